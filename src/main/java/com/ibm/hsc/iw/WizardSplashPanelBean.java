/*
 * Backs the wizard splash panel. It holds a show-again flag, true by default, and turns the OK
 * action and the cancel-button action into tasklet requests that carry the flag as Data. Each
 * request is named by the unique bean name, a dot and the action, and it carries Source and Action
 * entries. The load, save, verification and capabilities methods do no work.
 */
package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCPanelBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

public class WizardSplashPanelBean extends HSCPanelBean
                                       implements WizardConstants
{
	private static final String TRACE_MASKT = "JIWZSPLT";
	private static final String TRACE_MASKD = "JIWZSPLD";
	private static final String TRACE_MASKF = "JIWZSPLF";

    /**
     * Sent as Data with both the OK request and the cancel-button request; it changes only through
     * setShowAgainCheckBox.
     */
    private boolean m_bShowAgainCheckBox = true;


    public WizardSplashPanelBean()
    {
        super();

        // Every instance gets the same fixed bean name.
        this.setBeanName("WizardSplashPanel"); //$NON-NLS-1$

        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<->WizardSplashPanelBean()");

    }

    public static void main(String[] args)
    {
        return;

    }

    /**
     * Dispatches on the action command. Only OKButton and CANCEL are handled; any other command is
     * traced and logged.
     */
    public void panelAction(TaskActionEvent taskActionEvent)
    {
        String action    = null;
        Vector renderInfo = null;
        String selected   = null;

        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"->panelAction() : " + '\n' +
                                    "\tBean Name     : " + getBeanName() + '\n' +
                                    "\tCurrentElement: " + taskActionEvent.getCurrentElement() + '\n' +
                                    "\tElementName   : " + taskActionEvent.getElementName() + '\n' +
                                    "\tActionCommand : " + taskActionEvent.getActionCommand());

        String taskElement = taskActionEvent.getElementName();
        String task = taskActionEvent.getActionCommand();

        // Example: with unique bean name U, the request is named U.OKButton, Action is OKButton
        // and Data is the current show-again flag.
        if(task.equals("OKButton"))
        {
            // Pass the "show again" setting back to the tasklet.
            PanelTaskletRequest request = new PanelTaskletRequest(getUniqueBeanName() +
                                                                  '.' +
                                                                  taskActionEvent.getActionCommand());

            request.setData("Source", getUniqueBeanName() );
            request.setData("Action", taskActionEvent.getActionCommand() );

            request.setData("Data", isShowAgainCheckBox());

            postTaskletRequest(request);
        }

        else if(task.equals("CANCEL"))
        {

            // A CANCEL from the cancel button posts CANCEL_SPLASH so that the tasklet still gets
            // the flag. A CANCEL from any other element only disposes the panel and posts nothing.
            if( ("CancelButton".equals(taskElement)) )
            {
                //Tell the tasklet the splash panel was cancelled,
                //  along with the "show again" setting.
                PanelTaskletRequest request = new PanelTaskletRequest(getUniqueBeanName() +
                                                                      '.' +
                                                                      "CANCEL_SPLASH");

                request.setData("Source", getUniqueBeanName() );
                request.setData("Action", "CANCEL_SPLASH");

                request.setData("Data", isShowAgainCheckBox());

                postTaskletRequest(request);
            }
            else
            {
                this.dispose();
            }
        }
        else
        {
            if(Trace.LEVEL >= 2) //Trace error or exception
            {
                Trace.trace(TRACE_MASKF,"Unknown event received in panelAction(...).");
            }

            // Logged at info level from the tasklet client side, after the trace above.
            new AusMicrocodeLog(LOG_INFO,
                                (short)7).writeEntryFromTaskletClient();
        }

        if(Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"<-panelAction(...)");
        }

        return;

    }

    public Capabilities getCapabilities()
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<->getCapabilities()");

        return null;
    }

    /**
     * No data is loaded, saved or checked, so setShowAgainCheckBox is the only way the flag
     * changes.
     */
    public void load()
    {
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<->load()");

        return;
    }

    public void save()
    {
    }

    public void verifyChanges() throws IllegalUserDataException
    {
        return;
    }

    /**
     * @param newM_bShowAgainCheckBox boolean
     */
    public void setShowAgainCheckBox(boolean newM_bShowAgainCheckBox) throws IllegalUserDataException
    {
        // Declares IllegalUserDataException, but it accepts any value and never throws.
        if(Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<->setShowAgainCheckBox(" + newM_bShowAgainCheckBox + ")");

        m_bShowAgainCheckBox = newM_bShowAgainCheckBox;
    }

    /**
     * @return boolean
     */
    public boolean isShowAgainCheckBox()
    {

        // Copied to a local so that the value traced and the value returned are the same.
        boolean bShowAgainCheckBox = m_bShowAgainCheckBox;

        if(Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"<->isShowAgainCheckBox() returning " +
                                     bShowAgainCheckBox);
        }

        return bShowAgainCheckBox;
    }
}
