package com.ibm.hsc.iw.tasks.changepw;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;

/**
 * Maintains the page state of the change password wizard task
 *  
 */
public class ChangePasswordBean extends WizardTaskBean 
                               implements ChangePasswordConstants
{
    /**
     * Trace tags for this bean; F is used at level 2, T at level 1.
     */
    private final static String TRACE_MASKD = "JIWZCPBD";   // Debug Level
    private final static String TRACE_MASKF = "JIWZCPBF";   // Function (entry/exit) Level
    private final static String TRACE_MASKT = "JIWZCPBT";   // Trace Level
    
    /**
     * Shared state list. The bean reads and replaces only the entry at the current index.
     */
    private ChangePasswordStates states = null;
    private String  m_sNewPassword         = null;  // New password
    private String  m_sNewPasswordRetyped = null;  // Retyped new password
    private String  m_sRole               = null;  // Role field -- display only

    /**
     * The argument must be a ChangePasswordStates, or the cast throws ClassCastException. Null
     * passwords in the current state become "" so the page fields never show null.
     */
    public ChangePasswordBean(final Object states)
    {
        ChangePasswordState state                   = null;
        String              newPassword             = null;
        String              newPasswordRetyped      = null;

        this.states = (ChangePasswordStates) states;
        state = this.states.get(this.states.getCurrentIndex());

        newPassword = state.getNewPassword();
        if (newPassword != null)
        {
            setNewPassword(newPassword);
        }
        else
        {
            setNewPassword("");
        }

        newPasswordRetyped = state.getNewPasswordRetyped();
        if (newPasswordRetyped != null)
        {
            setNewPasswordRetyped(newPasswordRetyped);
        }
        else
        {
            setNewPasswordRetyped("");
        }

        // The role field is display only; it is built from the state's roles, for example
        // {"a","b"} becomes "a, b".
        setRole(ChangePasswordState.rolesAsString(state.getRoles()));
    }

    /**
     * Set method for New Password field
     * @param the HMC user's new password
     * @throws IllegalUserDataException if field is not valid
     */
    public void setNewPassword ( String newPassword ) throws IllegalUserDataException 
    {
        m_sNewPassword = newPassword;
    }

    /**
     * Get method for New Password field
     */
    public String getNewPassword () 
    { 
        return m_sNewPassword;
    }
 
    /**
     * Set method for Retyped New Password field
     * @throws IllegalUserDataException if field is not valid
     */
    public void setNewPasswordRetyped ( String newPasswordRetyped ) throws IllegalUserDataException 
    {
        m_sNewPasswordRetyped = newPasswordRetyped;
    }

    /**
     * Get method for Retyped New Password field
     */
    public String getNewPasswordRetyped () 
    { 
        return m_sNewPasswordRetyped;
    }
    
    /**
     * Set method to store role value
     */
    public void setRole ( final String sRole )
                             throws IllegalUserDataException 
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "->setRole(" +sRole + ")");
        }
        m_sRole = sRole;
        return;
    }
    
    /**
     * Get method for Role
     */
    public String getRole () 
    { 
        if (1 <= Trace.LEVEL)
        {
                Trace.trace(TRACE_MASKT, "<->getRole() returning " +m_sRole);
        }        
        return m_sRole;
    }

    /**
     * Returns null; no capabilities are supplied for this page.
     */
    public com.ibm.ui.framework.Capabilities getCapabilities()
    {
        return null;
    }
    
    /**
    * This method is called prior to the page 
    * being displayed on the client.
    */        
    public void prepare()
    {       
        if (2 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "-> prepare()");
        }
        
        if (2 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "<- prepare()");
        }
        return;
    }   
    
    public void load()
    {
    }
    
     /**
    * This method gets invoked when a button is clicked on a page associated
    * with this task bean model. Overload the method if the event needs to 
    * be handled instead of passing it to panelAction()
    */
    public void panelAction(TaskActionEvent event)
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT ,"->panelAction() : " + 
                           "\n\tBean Name     : " + this.getBeanName() +
                           "\n\tCurrentElement: " + event.getCurrentElement() + 
                           "\n\tElementName   : " + event.getElementName() + 
                           "\n\tActionCommand : " + event.getActionCommand());
        }

        // Unknown event
        if (2 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
        }
            
        // Write to AusMicrocode log that an unknown event was received.
        final AusMicrocodeLog ausLog = new AusMicrocodeLog(LOG_INFO, (short) 1);
        ausLog.writeEntryFromTaskletClient();

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, "<-panelAction(...)");
        }
        return;
    }

    /**
     * This method gets invoked when "next" button clicked. 
     * Checks that the the new password and verify new password
     * fields match. If they do not, a WizardTaskException 
     * is thrown and the error info is displayed to the user.
     * 
     * @throws WizardTaskException 
     */
    public Serializable nextButtonHit() throws WizardTaskException
    {
        ChangePasswordState state  = null;
        ChangePasswordState newState = null;
        boolean      doPasswordsMatch = false;
        
        state = this.states.get(this.states.getCurrentIndex());

        // An empty string counts the same as null, so a blank first field falls into the no-change
        // branch.
        if (m_sNewPassword != null && m_sNewPassword.length() > 0)
        {
            // Check if passwords match ...
            if (state.isCaseSensitive())
            {
                // all letters are case sensitive
                doPasswordsMatch = m_sNewPassword.equals(m_sNewPasswordRetyped);
            }
            else
            {
                // lower case
                doPasswordsMatch= m_sNewPassword.equalsIgnoreCase(m_sNewPasswordRetyped);
            }

            if (!doPasswordsMatch)
            {
                final LocalizableText winTitleText = new LocalizableText("com.ibm.hsc.common.bundles.ChangePasswordText", "PASSWORD_ERROR_TITLE", null);
                final HSCLocalizableMsg lclizableMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, 
                                                                             "W", 
                                                                             "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", 
                                                                             "0201", 
                                                                             null);

                throw new WizardTaskException(winTitleText, lclizableMsg);
            }

            // If the passwords match, check if new password is valid

            try
            {
                // validatePasswordInput() throws exception when the password
                // is invalid
                PIUserUtils.validatePasswordInput(state.getUserId(), 
                                                  m_sNewPassword, 
                                                  m_sNewPassword);
            }
            catch (PIHscClientException piException)
            {
                if (2 <= Trace.LEVEL)
                {
                    Trace.trace(TRACE_MASKF, "validatePasswordInput() threw the exception: ", piException);
                }
                final LocalizableText winTitleText = new LocalizableText("com.ibm.hsc.common.bundles.ChangePasswordText", "PASSWORD_ERROR_TITLE", null);
                final HSCLocalizableMsg lclizableMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, 
                                                    "W", 
                                                    "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", 
                                                    "0108", 
                                                    new String[]{piException.getMessage()});
                
                throw new WizardTaskException(winTitleText, lclizableMsg);
            }
            newState = new ChangePasswordState ( state.getUserId(), 
                                                 m_sNewPassword,
                                                 m_sNewPasswordRetyped,
                                                 state.getRoles(),
                                                 state.isCaseSensitive()
                                                );
        }
        else
        {
            // New Password entry was null or empty but re-type entry is NOT.
            if (m_sNewPasswordRetyped != null && m_sNewPasswordRetyped.length() > 0)
            {
                final LocalizableText winTitleText = new LocalizableText("com.ibm.hsc.common.bundles.ChangePasswordText", "PASSWORD_ERROR_TITLE", null);
                final HSCLocalizableMsg lclizableMsg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, 
                                                                             "W", 
                                                                             "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", 
                                                                             "0203", 
                                                                             null);

                throw new WizardTaskException(winTitleText, lclizableMsg);

            }

            // Both passwords are stored as null, not "", so a later bean shows "" through the null
            // handling in its constructor.
            newState = new ChangePasswordState ( state.getUserId(), 
                                                 null,
                                                 null,
                                                 state.getRoles(),
                                                 state.isCaseSensitive()
                                                );
        }

        // The new state replaces the current entry before the list is returned to the framework.
        this.states.set(this.states.getCurrentIndex(), newState);

        return this.states;
    }

    /**
     * This method gets invoked by framework when "back" button hit. 
     * Stores the entered passwords in the current state without validating them.
     */
    public Serializable backButtonHit()
    {
        ChangePasswordState state  = null;
        ChangePasswordState newState = null;

        state = this.states.get(this.states.getCurrentIndex());

        newState = new ChangePasswordState (state.getUserId(), 
                             m_sNewPassword, 
                             m_sNewPasswordRetyped,
                             state.getRoles(),
                             state.isCaseSensitive()
                            );
        this.states.set(this.states.getCurrentIndex(), newState);

        return this.states;
    }

}
