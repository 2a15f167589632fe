package com.ibm.hmc.ui.admin.ldap;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LdapAdminTaskletTest
{
    @Test
    void aSearchBaseNotMadeOfDcPartsIsRefusedBeforeAnySettingChanges() throws Exception
    {
        // the console's trace switches the framework's output off when it loads: load it first
        Class.forName("com.ibm.hsc.common.util.Trace");
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            LdapAdminEditBean bean = new LdapAdminEditBean();
            bean.setEnable(true);
            bean.setPrimaryLdapUri("ldap://127.0.0.1");
            bean.setBaseDnEdit("ou=lab,dc=example");
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData(LdapAdminTasklet.EVENT_KEY, new TaskActionEvent(bean, "OkButton", AbstractLdapBean.OK_BUTTON));
            request.setData(LdapAdminTasklet.BEAN_KEY, bean);
            new LdapAdminTasklet().service(request, new PanelTaskletResponse());
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        assertTrue(out.contains("MSGBOX") && out.contains("LDAP_INVALID_SEARCH_BASE"), out);
        assertFalse(out.contains("LdapSettings"), out);
    }
}
