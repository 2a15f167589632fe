package com.ibm.hsc.iw.tasks.serviceagent;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;

/**
 * Wizard page that collects up to two authorized user IDs and copies them into the shared
 * ServiceAgentState.
 */
public class AuthorizationBean extends WizardTaskBean implements ServiceAgentConstants
{
    private static final String TRACE_MASKT = "JIWZAUBT"; //!<Trace mask for trace points
    private static final String TRACE_MASKD = "JIWZAUBD"; //!<Trace mask for data
    private static final String TRACE_MASKF = "JIWZAUBF"; //!<Trace mask for forced trace

    private ServiceAgentState state;
    /**
    * This class specifies the variable to the attribute m_sAuthorizeUser1.
    */
    private String m_sAuthorizeUser1;

    /**
    * This class specifies the variable to the attribute m_sAuthorizeUser2.
    */
    private String m_sAuthorizeUser2;

    /**
    * Constructor for class
    * Constructs a new, preinitialized instance from the provided wizard state
    */
    public AuthorizationBean(Object stateObj)
    {
        super();
        // stateObj must be a non-null ServiceAgentState. Anything else throws ClassCastException
        // or NullPointerException here.
        state = (ServiceAgentState)stateObj;
        setAuthorizeUser1(state.getId1());
        setAuthorizeUser2(state.getId2());
    }

    /**
    * The setter for the private attribute m_sAuthorizeUser1.
    * @param m_sAuthorizeUser1 Mapping to AuthorizationBean.m_sAuthorizeUser1
    */
    public void setAuthorizeUser1(String m_sAuthorizeUser1) throws IllegalUserDataException
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"->setAuthorizeUser1("+m_sAuthorizeUser1+")");
        }
        // Null is kept as null and other values are trimmed. A blank ID therefore becomes "",
        // which nextButtonHit treats the same as null.
        if (m_sAuthorizeUser1 != null)
        {
            m_sAuthorizeUser1 = m_sAuthorizeUser1.trim();
        }
        this.m_sAuthorizeUser1 = m_sAuthorizeUser1;
    }

    /**
    * The getter for the m_sAuthorizeUser1 attribute.
    * @return AuthorizationBean.m_sAuthorizeUser1 A reference to the mapped element. May be null.
    */
    public String getAuthorizeUser1()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"<->getAuthorizeUser1() returning "+m_sAuthorizeUser1);
        }
        return m_sAuthorizeUser1;
    }

    /**
    * The setter for the private attribute m_sAuthorizeUser2.
    * @param m_sAuthorizeUser2 Mapping to AuthorizationBean.m_sAuthorizeUser2
    */
    public void setAuthorizeUser2(String m_sAuthorizeUser2) throws IllegalUserDataException
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"->setAuthorizeUser2("+m_sAuthorizeUser2+")");
        }
        if (m_sAuthorizeUser2 != null)
        {
            m_sAuthorizeUser2 = m_sAuthorizeUser2.trim();
        }
        this.m_sAuthorizeUser2 = m_sAuthorizeUser2;
    }

    /**
    * The getter for the m_sAuthorizeUser2 attribute.
    * @return AuthorizationBean.m_sAuthorizeUser2 A reference to the mapped element. May be null.
    */
    public String getAuthorizeUser2()
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,"<->getAuthorizeUser2() returning "+m_sAuthorizeUser2);
        }
        return m_sAuthorizeUser2;
    }

    /**
    * Return this beans Capabilities.
    * @return Always null.
    */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
    * Prepares the bean for use.
    */
    public void prepare()
    {
        Capabilities capabilities = null;
        if (Trace.LEVEL >= 2)
        {
            Trace.trace(TRACE_MASKF, "-> prepare()");
        }

        //  Disable user ID's fields and notify user if no connectivity
        if ( ! state.isServiceConnectivityConfigured() )
        {
            UserTaskManager tm = getUserTaskManager();
            if (tm != null)
            {
                // Field names are prefixed with the mount prefix, so they must match the IDs used
                // by the panel definition.
                tm.setEnabled(getMountPrefix()+"GUI_IDC_USER1_TEXT_FIELD", false);
                tm.setEnabled(getMountPrefix()+"GUI_IDC_USER2_TEXT_FIELD", false);
                //  Tell the user to set up service connectivity first.
                try
                {
                    showMessageBox(
                        tm,
                        new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText",
                                            "INFO_TITLE"),
                        new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,"W",
                        "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                        "0429",null));
                }
                catch (HException e) 
                {
                    // Only logged; the panel continues.
                    new AusMicrocodeLog(LOG_INFO, (short) 6, e)
                        .writeEntryFromTaskletClient();
                }
            }
            else
            {
                // microcode log...we didn't get a reference to the Task Manager
                new AusMicrocodeLog(LOG_INFO,(short) 7)
                    .writeEntryFromTaskletClient();
            }

        }
        if (Trace.LEVEL >= 2)
        {
            Trace.trace(TRACE_MASKF, "<- prepare()");
        }
    }

    /**
    * Loads the values into the bean.
    */
    public void load()
    {
    }

    /**
    * Starts executing methods defined by the event.
    * This panel has no local action, so every event is logged as unknown.
    * @param event The event received that needs to take action on.
    *              Cannot be null.
    */
    public void panelAction(TaskActionEvent event)
    {
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,
                "->panelAction() : " + "\n\tBean Name     : "
                              + getBeanName()
                              + "\n\tCurrentElement: "
                              + event.getCurrentElement()
                              + "\n\tElementName   : "
                              + event.getElementName()
                              + "\n\tActionCommand : "
                              + event.getActionCommand()
            );
        }
        if (2 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
        }
        // Write a microcode log entry (information only) about this event
        new AusMicrocodeLog(LOG_INFO, (short) 4, new Exception(event.toString()))
            .writeEntryFromTaskletClient();
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT,"<-panelAction(...)");
        }
    }

    /**
     * Stores the user IDs into the wizard state and passes it on.
     */
    public Serializable nextButtonHit() throws  WizardTaskException{
        // ID 2 without ID 1 is rejected with message 0419. Only ID 1, both IDs, or neither are
        // allowed.
        if(getAuthorizeUser2() != null && getAuthorizeUser2().length() > 0 &&
            (getAuthorizeUser1() == null || getAuthorizeUser1().length()==0)){
            // There is a second id but no first id.  That is not valid.
            throw new  WizardTaskException(new LocalizableText("com.ibm.hsc.common.bundles."+
                                    "ServiceAgentText","ERROR_BOX_LABEL",null),
                new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,"W",
                "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
                "0419",null));
 
        }
        // Copy both user IDs into the state object.
        state.setId1(getAuthorizeUser1());
        // The state object is changed in place and returned, so later pages see the same instance.
        state.setId2(getAuthorizeUser2());
        return state;
    }
    
    /*
     *  Called when the user hits the back button.
     *  Stores the user IDs into the wizard state and passes it back.
     */
    public Serializable backButtonHit(){
        // Going back does no validation, so an ID 2 without an ID 1 is kept in state until Next is
        // pressed again.
        state.setId1(getAuthorizeUser1());
        state.setId2(getAuthorizeUser2());
        return state;
        
    }

}
