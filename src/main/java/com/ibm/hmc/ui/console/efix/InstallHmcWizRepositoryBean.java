/*
 * Backs the repository-selection step of the same wizard. prepare() hides the internet radio
 * button. For events whose element name ends with WizSelectRepositoryPanel, parentalAction() turns
 * the selected radio button into the repository type media, server or internet and stores it in
 * the shared state machine. InstallHmcWizPackageBean reads that type there to choose its table
 * source and the confirm bean field, and for internet this bean also posts a tasklet request
 * naming the panel.
 */
package com.ibm.hmc.ui.console.efix;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class InstallHmcWizRepositoryBean extends PanelBean {
	private static final String TRACE_MASKT = "JEFIXWRT";
	private static final String TRACE_MASKF = "JEFIXWRF";
	private static final String TRACE_MASKD = "JEFIXWRD";
			
    // repository panel data:
    private String[] m_sRepositorySelectionButtonSelection;	

    /**
     * Names of the selected radio button elements. parentalAction() reads only element 0, so the
     * array must be non-null and non-empty before it runs.
     */
    public void setRepositorySelectionButtonSelection(String[] s) throws IllegalUserDataException {
        m_sRepositorySelectionButtonSelection = s;
	}

	public String[] getRepositorySelectionButtonSelection() {
	    return m_sRepositorySelectionButtonSelection;
	}

    public Capabilities getCapabilities() {
        return null;
    }


    @Override
    public void verifyChanges() throws IllegalUserDataException {
    }

    @Override
    public void save() {
    }

    @Override
    public void prepare() {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizRepositoryBean.prepare()");
    	// Any exception from setShown() is traced and swallowed, so prepare() always completes.
    	try {
			this.getUserTaskManager().setShown("HmcCorrectiveServiceWizard.WizSelectRepositoryPanel.InternetRadioButton", false); 
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF, "exception when calling utm.setShown(). e is: " + e);
    		Trace.trace(TRACE_MASKF, e);
    	}

    	Trace.trace(TRACE_MASKT, "<- InstallHmcWizRepositoryBean.prepare()");
        
        return;
    }

    public void parentalAction(TaskActionEvent event, PanelBean panel) {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizRepositoryBean.parentalAction()");
	    Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
	    Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
	    Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
	    Trace.trace(TRACE_MASKT, "source: " + event.getSource());
	    Trace.trace(TRACE_MASKT, "-----------");
        
	    if ( (event != null) && (event.getElementName().endsWith("WizSelectRepositoryPanel")) ) {
	    	Trace.trace(TRACE_MASKF, "incoming repository panel event received");
            if (panel instanceof InstallHmcWizWelcomeBean) {
		    	Trace.trace(TRACE_MASKF, "m_sRepositorySelectionButtonSelection[0] is: " + 
		    	        m_sRepositorySelectionButtonSelection[0]);
		    	String repoType = null;
		        
		    	// repository type is already set into m_sRepositorySelectionButtonSelection...
		    	InstallHmcWizWelcomeBean.InstallHmcWizStateMachine sm = (InstallHmcWizWelcomeBean.
		    	 InstallHmcWizStateMachine)getUserTaskManager().getStateMachine();
		       
		        // Matching uses the suffix of the button element name. Any button other than the
		        // internet or server one, including an unexpected name, maps to media.
		        if (m_sRepositorySelectionButtonSelection[0].endsWith("InternetRadioButton")) {
			    	Trace.trace(TRACE_MASKF, "Install HMC code from internet button selected");
			    	repoType = "internet";
		        } else if (m_sRepositorySelectionButtonSelection[0].endsWith("ServerRadioButton")) {
			    	Trace.trace(TRACE_MASKF, "Install HMC code from remote server button selected");
			    	repoType = "server";
		        } else {
			    	Trace.trace(TRACE_MASKF, "Install HMC code from media button selected");
			    	repoType = "media";
		        }
		        // These three strings are the ones InstallHmcWizPackageBean compares against in
		        // update() and parentalAction().
		        sm.setRepositoryType(repoType);
		        
		        // for the internet repository, request an internet query
            	if (repoType.equals("internet")) {
                    PanelTaskletRequest ptr = new PanelTaskletRequest("WizSelectRepositoryPanel");
            	    ptr.setData("panel", "WizSelectRepositoryPanel");

            	    Trace.trace(TRACE_MASKF, "-- about to postTaskletRequest() (for internet query)...");
            	    this.postTaskletRequest(ptr);
            	}
            	
            	
            } else {
            	Trace.trace(TRACE_MASKF, "This is quite unexpected!");
            }
        }
    	
    	Trace.trace(TRACE_MASKT, "<- InstallHmcWizRepositoryBean.parentalAction() for: " + this.getBeanName());
	       
    }

    public void panelAction(TaskActionEvent event) {
    	Trace.trace(TRACE_MASKT, "-> InstallHmcWizRepositoryBean.panelAction()");
	    Trace.trace(TRACE_MASKT, "actionCommand: " + event.getActionCommand());
	    Trace.trace(TRACE_MASKT, "currentElement: " + event.getCurrentElement());
	    Trace.trace(TRACE_MASKT, "elementName: " + event.getElementName());
	    Trace.trace(TRACE_MASKT, "source: " + event.getSource());
	    Trace.trace(TRACE_MASKT, "-----------");
	    
	    Trace.trace(TRACE_MASKT, "<- InstallHmcWizRepositoryBean.panelAction() for: " + this.getBeanName());
    }
}
