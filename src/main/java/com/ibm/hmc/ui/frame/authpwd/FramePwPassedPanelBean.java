/*
 * Backs a panel where the user enters a current password, a new password and the new one again for
 * a platform. Each setter checks the length with the base class rule and throws
 * IllegalUserDataException without storing the value. On the OK button the new and repeated
 * passwords must match before postRequest is called with false. Cancel calls postRequest with true
 * and checks nothing. prepare runs the base prepare and then init, which reads the managed system
 * name from the frame bean.
 */
package com.ibm.hmc.ui.frame.authpwd;

import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

// @formatter:on

public class FramePwPassedPanelBean extends FramePwdUpdateBasePanelBean {

    // Trace variables
    private static final String TRACE_MASKT = "AGFRAUPT";
    private static final String TRACE_MASKF = "AGFRAUPF";
    private static final String TRACE_MASKD = "AGFRAUPD";

    // Button Elements
    protected static final String OK_BUTTON = "Button1";
    protected static final String CANCEL_BUTTON = "Button2";

    // OK state

    private String m_currPlatformPwd = null; // current Platform password
    /**
     * On OK this is compared only with the verification password; nothing here compares the
     * current password with anything.
     */
    private String m_newPlatformPwd = null; // new Platform password
    private String m_verPlatformPwd = null; // verification Platform password

    // PUBLIC METHODS ---------------------------------------------------------------------------------------------------- 
    protected FramePwPassedPanelBean(PIFrameDataBean frameBean) {

        super(frameBean);
        setBeanName("FramePwPassedPanelBean");
    }

    public void panelAction(TaskActionEvent evt) {

        String methodName = "panelAction";

        logInfo(TRACE_MASKT, methodName, "-> evt = " + evt);
        System.out.println("GUI-CHY :: AUTHPWD : evt = " + evt);

        // Buttons are matched by name suffix, so a qualified name ending in Button1 counts as OK;
        // other elements only produce trace output.
        if (evt.getElementName().endsWith(OK_BUTTON)) {
            performOKBtnAction(evt);
        } else if (evt.getElementName().endsWith(CANCEL_BUTTON)) {
            performCancelBtnAction(evt);
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    public void prepare() {

        String methodName = "prepare";
        logInfo(TRACE_MASKT, methodName, "->");
        super.prepare();
        init();
        logInfo(TRACE_MASKT, methodName, "<-");
    }

    public String getCurrentPlatformPassword() {
        return m_currPlatformPwd;
    }

    public void setCurrentPlatformPassword(String currPlatformPass) throws IllegalUserDataException {

        // In a non-DBCS locale 63 characters pass and 64 fail; in ja_JP, ko_KR, zh_CN or zh_TW the
        // limits are 2 and 31.
        if (isPasswordLengthOK(currPlatformPass)) {
            m_currPlatformPwd = currPlatformPass;
        }
        else {
            // The message arguments are the minimum and maximum for the current locale, such as 4
            // and 63.
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199B", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    public String getNewPlatformPassword() {
        return m_newPlatformPwd;
    }

    public void setNewPlatformPassword(String newPlatformPass) throws IllegalUserDataException {

        if (isPasswordLengthOK(newPlatformPass)) {
            m_newPlatformPwd = newPlatformPass;
        }
        else {
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199B", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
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
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199B", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            throw new IllegalUserDataException(message.toString());
        }
    }

    // PROTECTED METHODS ---------------------------------------------------------------------------------------------------
    protected void init() {
        super.init();
    }

    // PRIVATE METHODS ---------------------------------------------------------------------------------------------------
    /**
     * ACTION occurs when the user clicks on the "Proceed" button.
     * @param evt
     */
    private void performOKBtnAction(TaskActionEvent evt) {

        // Validation runs first, so a mismatch throws out of this method and no request is posted.
        validateVerificationPasswords();
        postRequest(evt, this, false);
    }

    /**
     * ACTION occurs when the user clicks on the "Cancel" button.
     * @param evt
     */
    private void performCancelBtnAction(TaskActionEvent evt) {
        postRequest(evt, this, true);
    }

    /**
     * This method is to validate the password and verification password
     */
    private void validateVerificationPasswords() {

        // Stays null unless the check fails; the null test below decides whether to throw.
        LocalizableText message = null;
        String failingElement = null;

        // First validate Platform password and its verification
        if (!getNewPlatformPassword().equals(getVerifyPlatformPassword())) {

            // String.equals is exact and case-sensitive, so "Secret1" and "secret1" count as a
            // mismatch.
            message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "198D");
            // Attached to the exception through setFailingElement, so the error points at the
            // verification field.
            failingElement = "VerifyPlatformPassword";
        }

        // Throw an exception if any error message is generated
        if (message != null) {
            IllegalUserDataException ex = new IllegalUserDataException(message.toString());
            ex.setFailingElement(failingElement);
            // The exception passes up through performOKBtnAction and panelAction, so postRequest
            // is never reached.
            throw ex;
        }
    }
}
// @formatter:off
