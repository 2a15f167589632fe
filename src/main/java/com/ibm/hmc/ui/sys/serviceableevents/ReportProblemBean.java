/*
 * Panel bean for a problem report that holds the chosen problem type and a free-text description.
 * load seeds the choice with PowerChoice and clears the description. verifyChanges and save do
 * nothing, and getCapabilities returns null. panelAction reacts only to the request-service and
 * cancel buttons, and any other element is traced and ignored.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class ReportProblemBean extends PanelBean
{
    private static final String TRACE_MASKT = "JRPPDBNT" ;
    private static final String TRACE_MASKF = "JRPPDBNF" ;	
    private static final String TRACE_MASKD = "JRPPDBND" ;

    /**
     * Selection is kept as an array to match the choice control's setter. After load it holds
     * exactly one entry.
     */
    private String[] m_sProblemTypeChoiceSelection;
    private String m_sProblemDescriptionEdit;
    
    public String[] getProblemTypeChoiceSelection() {
        return m_sProblemTypeChoiceSelection;
    }

    public void setProblemTypeChoiceSelection(String[] m_sProblemTypeChoiceSelection) throws IllegalUserDataException {
        this.m_sProblemTypeChoiceSelection = m_sProblemTypeChoiceSelection;
    }
    
    public String getProblemDescriptionEdit() {
        return m_sProblemDescriptionEdit;
    }

    public void setProblemDescriptionEdit(String m_sProblemDescriptionEdit) throws IllegalUserDataException {
        this.m_sProblemDescriptionEdit = m_sProblemDescriptionEdit;
    }
    
    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void save() {
    }

    public void load() {
        m_sProblemTypeChoiceSelection = new String[] { "PowerChoice" };
        m_sProblemDescriptionEdit = "";

    }
    public void panelAction(TaskActionEvent event)
    {
		Trace.trace(TRACE_MASKT, ">> panelAction: ");
        UserTaskManager manager = (UserTaskManager)event.getSource();
        String elemName = event.getElementName();
        
        if (elemName.equals("RequestServiceButton"))
        {
			// Panel values are stored into the bean before it is posted, so the tasklet receives
			// the bean holding what the user entered.
			getUserTaskManager().storeAllElements();
            PanelTaskletRequest req = new PanelTaskletRequest();
            req.setData("event", event);
            req.setData("bean", this);  
            // The request carries both the triggering event and this bean, under the keys event
            // and bean.
            postTaskletRequest(req);
        }
        else if (elemName.equals("CancelButton"))
        {
        	try {
        		// Cancel asks for confirmation first, and the answer decides whether the panel is
        		// disposed.
        		LocalizableText result = CommonMsgApp.showMessageBox(manager, (new LocalizableText(BaseTextBundle.getBundleName(), "reptprob.general.title")), 
        				  (new MessageText("com/ibm/hwmca/base/res/message", "HRPP0001")) );
        		// A NO answer raises IllegalUserDataException and skips dispose. Any other answer
        		// disposes this bean.
        		if(result.equals(CommonMsgApp.NO_BUTTON)) {
        			Trace.trace(TRACE_MASKF, "throw IllegalUserDataException <-- panelAction()");
        			// User responded with NO, clicked on the Cancel button, abort changes
        			throw new IllegalUserDataException();
        		} else {
        			this.dispose();
        		}
        	}
        	catch (HException e)
        	{
        		// A failure to show the confirmation box is only traced, so the bean is neither
        		// disposed nor changed.
        		Trace.trace(TRACE_MASKT, e);
        	}
        }
		Trace.trace(TRACE_MASKT, "<< panelAction: ");
    }   
}
