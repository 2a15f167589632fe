package com.ibm.hmc.ui.irm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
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
}
