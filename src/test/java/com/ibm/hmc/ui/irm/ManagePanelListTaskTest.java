package com.ibm.hmc.ui.irm;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.ui.irm.beans.AddRscBean;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ManagePanelListTaskTest
{
    @Test
    void startedForAUserTheTaskShowsItsResourceListWithWhatItsBeanLoaded() throws Exception
    {
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            TaskStart.run(ManagePanelListTask.class.getName(), "hscroot", new ObjectId[0]);
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        assertTrue(out.contains("PANEL    ManagePanel of com.ibm.hmc.ui.irm.res.IRMAuiml com.ibm.hmc.ui.irm.beans.ManagePanelListBean"), out);
        // no install resources on this machine: the bean loads an empty resource table
        assertTrue(out.contains("getListTableRowCount() = 0"), out);
        assertTrue(out.contains("getExistingOSRes() = []"), out);
    }

    @Test
    void okOnTheAddPanelWithAnOsThatNoInstallImageMatchesAddsNothingAndClosesThePanel() throws Exception
    {
        PanelTask task = (PanelTask) TaskStart.start(ManagePanelListTask.class.getName(), "hscroot", new ObjectId[0]);
        try
        {
            // with no user attached the task's run ends once its list panel is open
            task.waitForTaskToEnd();
            PanelTasklet tasklet = task.getTasklet();
            tasklet.getOpenBeans().get(0).getUserTaskManager().fireAction("AddButton1");
            AddRscBean add = (AddRscBean) tasklet.getOpenBeans().get(1);
            // no install images on this machine (no lsvalidos): a local RHEL 5.1 matches none
            add.setAddChoiceGroupSelection(new String[] {AddRscBean.LOCAL_GROUP});
            add.setOSNameCombo1("RHEL");
            add.setOSVersionCombo1("5.1");
            assertDoesNotThrow(() -> add.getUserTaskManager().fireAction(AddRscBean.OK_BUTTON));
            assertTrue(add.isDisposed());
        }
        finally
        {
            task.getHMCSession().destroy(0, true);
        }
    }
}
