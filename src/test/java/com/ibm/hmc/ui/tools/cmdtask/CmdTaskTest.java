package com.ibm.hmc.ui.tools.cmdtask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.tasklet.PanelTask;

import org.junit.jupiter.api.Test;

class CmdTaskTest
{
    @Test
    void aCommandThatCannotBeFoundShowsTheShellsErrorInsteadOfAnEmptyOutput() throws Exception
    {
        PanelTask task = (PanelTask) TaskStart.start(CmdTask.class.getName(), "hscroot", new ObjectId[0]);
        try
        {
            // with no user attached the task's run ends once its command panel is open
            task.waitForTaskToEnd();
            CmdWindowBean bean = (CmdWindowBean) task.getTasklet().getOpenBeans().get(0);
            bean.setCmdInputEdit("nosuchcommand");
            bean.getUserTaskManager().fireAction("CmdWindowPANEL.CommitButton");
            assertEquals(1, bean.getCmdOutputTableRowCount());
            String shown = bean.getCmdOutputTableRowAt(0)[0].getTitle();
            assertTrue(shown.contains("nosuchcommand") && shown.contains("not found"), shown);
        }
        finally
        {
            task.getHMCSession().destroy(0, true);
        }
    }
}
