/*
 * Backs a panel that takes one login platform password and then lets the user proceed or cancel.
 * The framework calls prepare, which runs the base prepare and then init to load the managed
 * system name from the frame bean. Setting the password checks its length with the base class
 * rule. panelAction sends a button event to postRequest, whose third argument is false for the OK
 * button and true for Cancel.
 */
package com.ibm.hmc.ui.frame.authpwd;

import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

// @formatter:on

public class FramePwFailedPanelBean extends FramePwdUpdateBasePanelBean {

    // Trace variables
    private static final String TRACE_MASKT = "AGFRAUFT";
    private static final String TRACE_MASKF = "AGFRAUFF";
    private static final String TRACE_MASKD = "AGFRAUFD";

    // Button Elements
    protected static final String OK_BUTTON = "Button1";
    protected static final String CANCEL_BUTTON = "Button2";

    /**
     * Stays null until setLoginPlatformPassword accepts a value, so the getter can return null.
     */
    private String m_loginPlatformPwd = null; // login platform password

    // PUBLIC METHODS ---------------------------------------------------------------------------------------------------- 
    protected FramePwFailedPanelBean(PIFrameDataBean frameBean) {
        super(frameBean);
        setBeanName("FramePwFailedPanelBean");
    }

    public void panelAction(TaskActionEvent evt) {

        String methodName = "panelAction";

        logInfo(TRACE_MASKT, methodName, "-> evt = " + evt);
        System.out.println("GUI-CHY :: AUTHPWD : evt = " + evt);

        // Matching by suffix lets a qualified element name that ends in Button1, such as one with
        // a panel prefix, still count as OK; any other element only produces trace output.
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

    public String getLoginPlatformPassword() {
        return m_loginPlatformPwd;
    }

    public void setLoginPlatformPassword(String loginPlatformPass) throws IllegalUserDataException {

        // In a non-DBCS locale the allowed range is 4 to 63 characters, so "abc" fails; null is
        // treated as length 0 and fails too.
        if (isPasswordLengthOK(loginPlatformPass)) {
            m_loginPlatformPwd = loginPlatformPass;
        }
        else {
            // The message arguments are the minimum and maximum for the current locale, for
            // example 2 and 31 in ja_JP.
            LocalizableText message = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle", "199B", FramePwdUpdateBasePanelBean.getNLSMessageArgs());
            // When this is thrown, the stored password keeps its previous value.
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
        postRequest(evt, this, false);
    }

    /**
     * ACTION occurs when the user clicks on the "Cancel" button.
     * @param evt
     */
    private void performCancelBtnAction(TaskActionEvent evt) {
        postRequest(evt, this, true);
    }
}
// @formatter:off
