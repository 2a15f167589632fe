package com.ibm.hmc.ui.sysplan.importPlan;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ImportSystemPlanTaskTest
{
    @Test
    void startedForAUserTheTaskOpensTheImportPanelWithMediaChosen() throws Exception
    {
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            TaskStart.run(ImportSystemPlanTask.class.getName(), "hscroot", new ObjectId[0]);
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        assertTrue(out.contains("PANEL    ImportSystemPlan of com.ibm.hmc.ui.sysplan.importPlan.res.ImportSystemPlanAuiml"), out);
        // a client on loopback is local: no browser upload, removable media chosen
        assertTrue(out.contains("shown ImportBrowserGroup = false"), out);
        assertTrue(out.contains("selected ImportMediaGroup = true"), out);
    }
}
