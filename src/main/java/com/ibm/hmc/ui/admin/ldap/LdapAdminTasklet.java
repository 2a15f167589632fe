package com.ibm.hmc.ui.admin.ldap;

import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hsc.client.datarep.LdapCfgRepMgr;
import com.ibm.hsc.ldap.PILdapClient;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Hashtable;

/**
 * Drives the LDAP configuration panel: shows the console's LDAP settings (as lshmcldap lists them)
 * in LdapAdminEditBean and, on OK, applies the edited settings as chhmcldap does.
 */
public class LdapAdminTasklet extends LoggingEnabledTasklet {
    private static final String TRACE_MASKT = "LDAPADMT";

    public static final String EVENT_KEY = "HmcTaskletData_Event";
    public static final String BEAN_KEY = "HmcTaskletData_Bean";
    public static final String LDAP_ADMIN_AUIML_SOURCE = "com.ibm.hmc.ui.admin.ldap.res.LdapAdmin";
    public static final String LDAP_ADMIN_EDIT_PANEL = "LdapAdminEditPanel";

    private static final LocalizableText TITLE =
        new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle", "LDAP_CONFIGURATION");

    /** The settings read when the panel opened. */
    private boolean m_bConfigured;
    private String m_sBackup;

    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> service()");
        try {
            TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);
            if (request.isDisposed() || request.isCanceled()) {
                response.dispose();
            } else if (request.isInitialRequest()) {
                processInitialRequest(response);
            } else if (event != null) {
                String actionCommand = event.getActionCommand();
                Trace.trace(TRACE_MASKT, "   actionCommand = " + actionCommand);
                if (AbstractLdapBean.CLOSE_BUTTON.equals(actionCommand)
                        || AbstractLdapBean.CANCEL_BUTTON.equals(actionCommand)) {
                    response.dispose();
                } else if (AbstractLdapBean.OK_BUTTON.equals(actionCommand)) {
                    // The panel stays open when a setting is refused.
                    if (processOKButton((LdapAdminEditBean) request.getData(BEAN_KEY))) {
                        response.dispose();
                    }
                }
            }
        } finally {
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        Trace.trace(TRACE_MASKT, "<- service()");
    }

    private void processInitialRequest(PanelTaskletResponse response) {
        Hashtable config = PILdapClient.getConfig();
        m_bConfigured = "true".equals(config.get(PILdapClient.IS_CONFIG));
        m_sBackup = (String) config.get(PILdapClient.BACKUP);

        LdapAdminEditBean editBean = new LdapAdminEditBean();
        editBean.setPrimaryLdapUri((String) config.get(PILdapClient.PRIMARY));
        editBean.setBackupLdapUri(m_sBackup);
        editBean.setBaseDnEdit((String) config.get(PILdapClient.BASEDN));
        editBean.setLoginAttributeEdit((String) config.get(PILdapClient.LOGINATTRIBUTE));
        editBean.setSecureConnectionCheckbox("1".equals(config.get(PILdapClient.SSL)));
        editBean.setEnable(m_bConfigured);
        Trace.trace(TRACE_MASKT, "   configured = " + m_bConfigured);

        response.replace(LDAP_ADMIN_AUIML_SOURCE, LDAP_ADMIN_EDIT_PANEL, editBean);
    }

    /**
     * Applies the panel's settings in chhmcldap's order. Answers false when the base DN is refused
     * or a setting fails (a message box tells which).
     */
    private boolean processOKButton(LdapAdminEditBean bean) throws TaskletException {
        if (!bean.isEnable()) {
            if (m_bConfigured && PILdapClient.RemoveLdap() != 0) {
                return showError(PILdapClient.LDAP_ENABLED);
            }
        } else {
            String baseDn;
            try {
                baseDn = bean.verifyBaseDn(bean.getBaseDnEdit());
            } catch (IllegalUserDataException e) {
                Trace.trace(TRACE_MASKT, "   base DN refused: " + e.getMessage());
                showMessageBox(true, TITLE, new MessageText(null, e.getMessage(), null, MsgType.ERROR_MESSAGE, " "),
                        MsgType.ERROR_MESSAGE, null);
                return false;
            }
            String primary = bean.getPrimaryLdapUri();
            String backup = bean.getBackupLdapUri();
            String loginAttribute = bean.getLoginAttributeEdit();

            if (!m_bConfigured) {
                if (PILdapClient.EnableLdap(primary, baseDn) != 0) {
                    return showError(PILdapClient.PRIMARY);
                }
            } else {
                if (PILdapClient.SetPrimary(primary) != 0) {
                    return showError(PILdapClient.PRIMARY);
                }
                if (PILdapClient.SetBaseDn(baseDn) != 0) {
                    return showError(PILdapClient.BASEDN);
                }
            }
            if (backup != null && backup.length() > 0) {
                if (PILdapClient.SetBackup(backup) != 0) {
                    return showError(PILdapClient.BACKUP);
                }
            } else if (m_sBackup != null && m_sBackup.length() > 0) {
                if (PILdapClient.RemoveBackup() != 0) {
                    return showError(PILdapClient.BACKUP);
                }
            }
            if (loginAttribute != null && loginAttribute.length() > 0
                    && PILdapClient.SetLoginAttribute(loginAttribute) != 0) {
                return showError(PILdapClient.LOGINATTRIBUTE);
            }
            if (PILdapClient.SetSsl(bean.isSecureConnectionCheckbox() ? "1" : "0") != 0) {
                return showError(PILdapClient.SSL);
            }
        }
        new LdapCfgRepMgr().triggerAutoReplication();
        return true;
    }

    private boolean showError(String setting) throws TaskletException {
        Trace.trace(TRACE_MASKT, "   failed: " + setting);
        showMessageBox(true, TITLE,
                new MessageText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle", "COMMAND_LDAP_FAIL",
                        new Object[] { setting }),
                MsgType.ERROR_MESSAGE, null);
        return false;
    }
}
