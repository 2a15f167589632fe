package com.ibm.hmc.ui.frame.authpwd;

import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

// @formatter:on

public class FramePwPendingPanelBean extends FramePwdUpdateBasePanelBean {

    // Trace variables
    private static final String TRACE_MASKT = "AGFRAURT";
    private static final String TRACE_MASKF = "AGFRAURF";
    private static final String TRACE_MASKD = "AGFRAURD";

    // Action commands handled by this panel.
    protected static final String OK_COMMAND = "UpdatePasswordMainPanel";
    protected static final String CANCEL_COMMAND = "CANCEL";

    /**
     * Index of the page holding the first mismatch, or -1 when none; it is written by validation
     * and read once, then reset, by the state machine.
     */
    private int m_failingPage = -1;

    // OK state
    private String m_newPlatformPwd = null; // new Platform password
    private String m_verPlatformPwd = null; // verification Platform password

    private String m_newAsmGeneralPwd = null; // new ASM General password
    private String m_verAsmGeneralPwd = null; // verification ASM General password

    private String m_newAsmAdminPwd = null; // new ASM Admin password
    private String m_verAsmAdminPwd = null; // verification ASM Admin password

    // PUBLIC METHODS ---------------------------------------------------------------------------------------------------- 
    protected FramePwPendingPanelBean(PIFrameDataBean frameBean) {

        super(frameBean);
        setBeanName("FramePwPendingPanelBean");
    }

    public void panelAction(TaskActionEvent evt) {

        String methodName = "panelAction";

        logInfo(TRACE_MASKT, methodName, "-> evt = " + evt);
        System.out.println("GUI-CHY :: AUTHPWD : evt = " + evt);

        // This panel dispatches on the action command rather than the element name, and unlike the
        // other panels it logs no exit trace.
        if (evt.getActionCommand().equals(CANCEL_COMMAND)) {
            performCancelBtnAction(evt);
        } else if (evt.getActionCommand().equals(OK_COMMAND)) {
            performOKBtnAction(evt);
        }
    }

    public void prepare() {

        String methodName = "prepare";
        logInfo(TRACE_MASKT, methodName, "->");
        super.prepare();
        init();
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    public String getNewPlatformPassword() {
        return m_newPlatformPwd;
    }

    /**
     * Setters here report failures with message 199D instead of 199B; null and out-of-range
     * lengths are both rejected and leave the old value in place.
     */
    public void setNewPlatformPassword(String newPlatformPass) throws IllegalUserDataException {

        if (isPasswordLengthOK(newPlatformPass)) {
            m_newPlatformPwd = newPlatformPass;
        }
        else {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199D", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    public String getVerifyPlatformPassword() {
        return m_verPlatformPwd;
    }

    public void setVerifyPlatformPassword(String verPlatformPass)
            throws IllegalUserDataException {

        if (isPasswordLengthOK(verPlatformPass)) {
            m_verPlatformPwd = verPlatformPass;
        }
        else {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199D", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    public String getNewAsmGeneralPassword() {
        return m_newAsmGeneralPwd;
    }

    public void setNewAsmGeneralPassword(String newAsmGeneralPass) throws IllegalUserDataException {

        if (isPasswordLengthOK(newAsmGeneralPass)) {
            m_newAsmGeneralPwd = newAsmGeneralPass;
        }
        else {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199D", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    public String getVerifyAsmGeneralPassword() {
        return m_verAsmGeneralPwd;
    }

    public void setVerifyAsmGeneralPassword(String verAsmGeneralPass)
            throws IllegalUserDataException {

        if (isPasswordLengthOK(verAsmGeneralPass)) {
            m_verAsmGeneralPwd = verAsmGeneralPass;
        }
        else {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199D", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    public String getNewAsmAdminPassword() {
        return m_newAsmAdminPwd;
    }

    public void setNewAsmAdminPassword(String newAsmAdminPass) throws IllegalUserDataException {

        if (isPasswordLengthOK(newAsmAdminPass)) {
            m_newAsmAdminPwd = newAsmAdminPass;
        }
        else {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199D", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    public String getVerifyAsmAdminPassword() {
        return m_verAsmAdminPwd;
    }

    public void setVerifyAsmAdminPassword(String verAsmAdminPass)
            throws IllegalUserDataException {

        if (isPasswordLengthOK(verAsmAdminPass)) {
            m_verAsmAdminPwd = verAsmAdminPass;
        }
        else {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199D", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    // PROTECTED METHODS ---------------------------------------------------------------------------------------------------
    // Override
    protected void init() {
        super.init();

        // We only want to set the state machine once (per instance of this Task Bean)
        if (getUserTaskManager().getStateMachine() != null) {
            return;
        }

        // Set a state machine to determine which page is next in the sequence of pages.
        // Here we want to add a state machine that only increments until a failure
        // is found during validation.
        getUserTaskManager().setStateMachine(new StateMachine() {

            public int getGroupPosition(int pageRequested) {

                // Every requested page is placed in the same group position.
                return 2;
            }

            // On a failed validation, navigation returns to the failing page once; resetting to -1
            // makes the next call follow the requested page again.
            public int getNextGroup(int currentPageNum) {

                if (m_failingPage == -1) // no failing page. Return requested page.
                {
                    return currentPageNum;
                }
                else // validation failed at failing page. Return failing page.
                {
                    int failPage = m_failingPage;
                    m_failingPage = -1;

                    return failPage;
                }
            }
        });
    }

    // PRIVATE METHODS ---------------------------------------------------------------------------------------------------
    /**
     * ACTION occurs when the user clicks on the "Cancel" button.
     * @param evt
     */
    private void performCancelBtnAction(TaskActionEvent evt) {
        postRequest(evt, this, true);
    }

    /**
     * ACTION occurs when the user clicks on the "Proceed" button.
     * @param evt
     */
    private void performOKBtnAction(TaskActionEvent evt) {

        // A mismatch throws here, so postRequest never runs and m_failingPage stays set for the
        // state machine.
        validateVerificationPasswords();
        postRequest(evt, this, false);
    }

    /**
     * This method is a utility to validate the password and verification password
     */
    private void validatePlatformPasswords() {
        System.out.println("GUI-CHY :: AUTHPWD : validatePlatformPasswords() ->");

        if (!m_newPlatformPwd.equals(m_verPlatformPwd)) {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "198D");
            String failingElement = "UpdatePasswordMainPanel.PlatformPasswordPanel.VerifyPlatformPasswdLabel";
            IllegalUserDataException ex = new IllegalUserDataException(message.toString());
            ex.setFailingElement(failingElement);
            System.out.println("GUI-CHY :: AUTHPWD : throw IllegalUserDataException with msg = " + message + ", failingElement = " + failingElement);
            throw ex;
        }
    }

    /**
     * This method is to validate the new password and its verification password
     */
    private void validateVerificationPasswords() {

        // Counts only the password sections that hold a value, so a page index skips absent
        // sections. For example, with no platform password and a mismatch in ASM General, the
        // failing page is 0.
        int currPage = -1;

        LocalizableText message = null;
        String failingElement = null;
        // Cleared first so a failure left over from an earlier Proceed cannot redirect navigation.
        m_failingPage = -1;

        // First validate Platform password and its verification
        String newPasswd = getNewPlatformPassword();
        String verPasswd = getVerifyPlatformPassword();
        // A null new password means the section is absent, so it takes no page index and is not
        // compared.
        if (newPasswd != null) {
            // This element is present on the page
            currPage++;

            if (!newPasswd.equals(verPasswd)) {
                message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "198D");
                failingElement = "UpdatePasswordMainPanel.PlatformPasswordPanel.VerifyPlatformPasswdLabel";
                m_failingPage = currPage; // page with this error
            }
        }

        // Now validate ASM General password and its verification
        newPasswd = getNewAsmGeneralPassword();
        verPasswd = getVerifyAsmGeneralPassword();
        // Only the first mismatch is reported; once a message exists, later sections are not
        // checked or counted.
        if ((message == null) && (newPasswd != null)) {
            // This element is present on the page
            currPage++;

            if (!newPasswd.equals(verPasswd)) {
                message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "198E");
                failingElement = "UpdatePasswordMainPanel.ASMGeneralPanel.VerifyASMGeneralPasswdLabel";
                m_failingPage = currPage; // page with this error
            }
        }

        // Now validate ASM Admin password and its verification
        newPasswd = getNewAsmAdminPassword();
        verPasswd = getVerifyAsmAdminPassword();
        if ((message == null) && (newPasswd != null)) {
            // This element is present on the page
            currPage++;

            if (!newPasswd.equals(verPasswd)) {
                message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "198F");
                failingElement = "UpdatePasswordMainPanel.ASMAdminPanel.VerifyASMAdminPasswdString";
                m_failingPage = currPage; // page with this error
            }
        }

        // Throw an exception if any error message is generated
        if (message != null) {
            IllegalUserDataException ex = new IllegalUserDataException(message.toString());
            ex.setFailingElement(failingElement);
            throw ex;
        }
        // Don't forget that the state machine (set in init()) will handle updating the correct page if we get to here.
    }
}
// @formatter:off
