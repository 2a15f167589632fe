package com.ibm.hmc.ui.sys.authpwd;

import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.common.IdpPassword;
import com.ibm.hmc.ui.sys.common.CecBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Updates the passwords of a managed system through its CEC client. The system's state chooses the
 * panel: pending authentication opens the wizard with a page per password still to be set (HMC
 * access, ASM general, ASM administrator), failed authentication asks for the HMC access password
 * to log in with, and any other state changes the HMC access password.
 */
public class UpdateManagedSystemPasswordTasklet extends CecBaseTasklet {

    private static final String TRACE_MASKT = "JUPDPWTT";

    private static final String AUIML_SOURCE = "com.ibm.hmc.ui.sys.authpwd.res.UpdateManagedSystemPassword";
    private static final String MAIN_PANEL = "UpdatePasswordMainPanel";
    private static final String LOGIN_PANEL = "LoginPasswordPanel";
    private static final String CHANGE_PANEL = "ChangePasswordPanel";
    private static final String EVENT_KEY = "HMCTaskletData_Event";

    private static final String CEC_BUNDLE = "com.ibm.hsc.common.bundles.CECBundle";
    private static final String EXC_BUNDLE = "com.ibm.hsc.common.bundles.HSCExceptionBundle";

    /** Bits of the system's password status, as for a frame: a set bit marks a password to set. */
    private static final int PLATFORM_PASSWD_BIT_INDEX = 15;
    private static final int ASM_GENERAL_PASSWD_BIT_INDEX = 14;
    private static final int ASM_ADMIN_PASSWD_BIT_INDEX = 13;

    /** Password types of setPassword, each with the value it replaces while authentication is pending. */
    private static final short PLATFORM = 1;
    private static final short ASM_GENERAL = 2;
    private static final short ASM_ADMIN = 3;

    private PIHSCCECClient m_cecClient;
    private PICECDataBean m_cecBean;
    private UpdateManagedSystemPasswordBean m_bean;
    private int m_state;

    private LocalizableText m_title;
    private MessageText m_msg;

    protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
        throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> processInitialRequest()");
        try {
            m_cecClient = CecTaskAssistant.obtainCECClient(getPresentationTaskParms());
            m_cecBean = m_cecClient.getCECDataBean(new String[] { "state", "name", "cecName", "password_status" });
        } catch (PIHscClientException e) {
            Trace.trace(TRACE_MASKT, "<- processInitialRequest() no managed system: " + e.getMessage());
            showErrorBoxWithId(e, CEC_BUNDLE, "UPDATE_PASSWD_ERROR_TITLE");
            response.terminate();
            return;
        }
        m_state = m_cecBean.getCecState().intValue();
        Trace.trace(TRACE_MASKT, "   state = " + m_state);

        if (m_state == CecStateText.STATE_PW_UPDATES_REQD || m_state == CecStateText.STATE_AUTH_CONNECTED) {
            m_bean = newBean(1);
            BitSet status = m_cecBean.getPasswordStatus();
            DisplayAreaDescriptorData main =
                new DisplayAreaDescriptorData(AUIML_SOURCE, MAIN_PANEL, m_bean, null, MAIN_PANEL);
            ArrayList kids = new ArrayList(3);
            String[] pages = { "PlatformPasswordPanel", "ASMGeneralPanel", "ASMAdminPanel" };
            int[] bits = { PLATFORM_PASSWD_BIT_INDEX, ASM_GENERAL_PASSWD_BIT_INDEX, ASM_ADMIN_PASSWD_BIT_INDEX };
            for (int i = 0; i < pages.length; i++) {
                if (status == null || status.get(bits[i])) {
                    kids.add(new DisplayAreaDescriptorData(AUIML_SOURCE, pages[i], m_bean, null, pages[i], MAIN_PANEL));
                }
            }
            response.replace(main, (DisplayAreaDescriptorData[]) kids.toArray(new DisplayAreaDescriptorData[kids.size()]));
        } else {
            m_bean = newBean(0);
            boolean failed = m_state == CecStateText.STATE_AUTH_FAILED || m_state == CecStateText.STATE_AUTH_DISCONNECTED;
            response.replace(AUIML_SOURCE, failed ? LOGIN_PANEL : CHANGE_PANEL, m_bean);
        }
        Trace.trace(TRACE_MASKT, "<- processInitialRequest()");
    }

    private UpdateManagedSystemPasswordBean newBean(int type) {
        UpdateManagedSystemPasswordBean bean = new UpdateManagedSystemPasswordBean(type);
        bean.setManagedSysName(m_cecBean.getUserDefinedName());
        bean.setManagedSysIntName(m_cecBean.getInternalName());
        return bean;
    }

    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);
        if (event == null || request.isDisposed() || request.isCanceled() || request.isInitialRequest()) {
            super.service(request, response);
            return;
        }
        Trace.trace(TRACE_MASKT, "-> service() " + event.getElementName() + " " + event.getActionCommand());
        m_title = null;
        m_msg = null;
        showPerformingBusyDialog();
        try {
            if (m_bean.getLoginPlatformPassword() != null) {
                loginUpdate();
            } else if (m_bean.getCurrentPlatformPassword() != null) {
                changeUpdate();
            } else {
                pendingUpdate();
            }
        } catch (PIHscClientException e) {
            logException(TRACE_MASKT, "service", "password update failed", e);
            m_title = new LocalizableText(CEC_BUNDLE, "UPDATE_PASSWD_ERROR_TITLE");
            m_msg = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
        }
        destroyBusyDialog();
        // Without a message the update is done and the task ends; otherwise the panel stays.
        if (m_msg == null) {
            response.dispose();
        } else {
            showMessageBox(true, m_title, m_msg, null, null);
            response.noAction();
        }
        Trace.trace(TRACE_MASKT, "<- service()");
    }

    /** Failed authentication: logs in with the HMC access password. */
    private void loginUpdate() throws PIHscClientException {
        int rc = CecTaskAssistant.platformPassword(m_cecClient, m_bean.getLoginPlatformPassword());
        if (rc == IdpPassword.PASSWORD_INCORRECT) {
            setMessage("UPDATE_PASSWD_INCORRECT_ERROR_TITLE", EXC_BUNDLE, "1991", null);
        } else if (rc != 0) {
            setMessage(PLATFORM, rc);
        }
    }

    /** Changes the HMC access password; on 38 retries with the new one as current, since another console may have set it. */
    private void changeUpdate() throws PIHscClientException {
        String name = m_bean.getManagedSysName();
        String newPwd = m_bean.getNewPlatformPassword();
        int rc = CecTaskAssistant.setPassword(m_cecClient, PLATFORM, m_bean.getCurrentPlatformPassword(), newPwd, name);
        if (rc == IdpPassword.PASSWORD_INCORRECT) {
            rc = CecTaskAssistant.setPassword(m_cecClient, PLATFORM, newPwd, newPwd, name);
            if (rc != 0) {
                setMessage("UPDATE_PASSWD_INCORRECT_ERROR_TITLE", EXC_BUNDLE, "1990", null);
            }
        } else if (rc != 0) {
            setMessage(PLATFORM, rc);
        }
    }

    /**
     * Pending authentication: sets each password entered, in the order HMC access, ASM administrator,
     * ASM general, stopping at the first error. A password refused with 38 was set elsewhere in the
     * meantime: the others go on, then the system is reconnected to reset its password status.
     */
    private void pendingUpdate() throws PIHscClientException {
        String name = m_bean.getManagedSysName();
        short[] types = { PLATFORM, ASM_ADMIN, ASM_GENERAL };
        String[] current = { "$$Not$$Set$$", "admin", "general" };
        String[] entered = { m_bean.getNewPlatformPassword(), m_bean.getNewAsmAdminPassword(), m_bean.getNewAsmGeneralPassword() };
        ArrayList<String> updated = new ArrayList<String>(3);
        ArrayList<String> failed = new ArrayList<String>(3);
        for (int i = 0; i < types.length && m_msg == null; i++) {
            if (entered[i] == null) {
                continue;
            }
            int rc = CecTaskAssistant.setPassword(m_cecClient, types[i], current[i], entered[i], name);
            if (rc == 0) {
                updated.add(passwordName(types[i]));
            } else if (rc == IdpPassword.PASSWORD_INCORRECT) {
                failed.add(passwordName(types[i]));
            } else {
                setMessage(types[i], rc);
            }
        }
        if (m_msg != null || failed.isEmpty()) {
            return;
        }
        String[] args = updated.isEmpty()
            ? new String[] { String.join(", ", failed) }
            : new String[] { String.join(", ", updated), String.join(", ", failed) };
        boolean reset;
        try {
            reset = CecTaskAssistant.reconnectSystem(m_cecClient, m_bean.getManagedSysIntName(), name);
        } catch (PIHscClientException e) {
            reset = false;
        }
        String id = reset ? (updated.isEmpty() ? "1995" : "1996") : (updated.isEmpty() ? "1997" : "1998");
        setMessage("UPDATE_PASSWD_INCORRECT_ERROR_TITLE", EXC_BUNDLE, id, args);
    }

    /** The message for a failed update of one password: no connection, invalid length or any other error. */
    private void setMessage(short type, int rc) {
        int i = type == PLATFORM ? 0 : (type == ASM_GENERAL ? 1 : 2);
        if (rc == 0x203) {
            setMessage("UPDATE_PASSWD_ERROR_TITLE", "com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "0240",
                       new Object[] { passwordName(type) });
        } else if (rc == IdpPassword.PASSWORD_INVALID) {
            setMessage("UPDATE_PASSWD_INVALID_ERROR_TITLE", EXC_BUNDLE, new String[] { "1992", "1993", "1994" }[i],
                       UpdateManagedSystemPasswordBean.getNLSMessageArgs());
        } else {
            setMessage("UPDATE_PASSWD_ERROR_TITLE", EXC_BUNDLE, new String[] { "1978", "1979", "197A" }[i], null);
        }
    }

    private void setMessage(String titleKey, String bundle, String id, Object[] args) {
        Trace.trace(TRACE_MASKT, "   message " + id);
        m_title = new LocalizableText(CEC_BUNDLE, titleKey);
        m_msg = CecTaskAssistant.createErrorMessageText(bundle, id, args);
    }

    private static String passwordName(short type) {
        String key = type == PLATFORM ? "HMC_ACCESS" : (type == ASM_GENERAL ? "ASM_GENERAL" : "ASM_ADMIN");
        return HSCResourceBundleUtil.getMessage("CECBundle", key);
    }
}
