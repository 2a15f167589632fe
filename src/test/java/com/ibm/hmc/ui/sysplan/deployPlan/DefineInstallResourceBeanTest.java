package com.ibm.hmc.ui.sysplan.deployPlan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.ui.sysplan.SystemPlanMessageEvent;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DefineInstallResourceBeanTest
{
    @Test
    void okWhenTheResourceCannotBeDefinedShowsTheFailureAndCommitsNothing() throws Exception
    {
        List<String> calls = new ArrayList<>();
        CustomizeOsInstallBean from = new CustomizeOsInstallBean(new DeployContextBean(), 0) {
            public PIActionableItemProfileOS getSelectedActionableItem() { return null; }
            public void commitChanges(PIActionableItemProfileOS pi) { calls.add("commit"); }
            protected void sendUpdatePanelRequest() { calls.add("refresh"); }
        };
        List<PanelTaskletRequest> posted = new ArrayList<>();
        DefineInstallResourceBean bean = new DefineInstallResourceBean(from) {
            public void postTaskletRequest(PanelTaskletRequest request) { posted.add(request); }
        };
        bean.setUserTaskManager(new UserTaskManager("DefineInstallResource", null, "Define", new DataBean[] {bean}, null, (UserTaskManager) null, null));
        bean.setResourceName("aix61");
        bean.setLocation("/tmp/no-such-install-location");
        bean.setDescription("");
        // no command server runs for the tests, so defsysplanres fails (or is not there at all)
        bean.panelAction(new TaskActionEvent(bean, DefineInstallResourceBean.OK_BUTTON, DefineInstallResourceBean.OK_BUTTON));
        assertEquals(List.of(), calls);
        assertEquals(1, posted.size());
        SystemPlanMessageEvent shown = (SystemPlanMessageEvent) posted.get(0).getData("SystemPlanMessageEvent");
        assertNotNull(shown, "no message for the failure: " + posted.get(0));
        assertEquals("MSGTXT_CMD_FAILURE", shown.getMsgKey());
        assertTrue(posted.get(0).getData("LAUNCH_PANEL_EVENT") == null, "the panel is closed: " + posted.get(0));
    }
}
