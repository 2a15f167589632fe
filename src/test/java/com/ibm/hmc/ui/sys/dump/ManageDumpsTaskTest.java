package com.ibm.hmc.ui.sys.dump;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(ConsoleFiles.class)
class ManageDumpsTaskTest
{
    @Test
    void startedWithoutATargetTheDumpPanelOffersNoPlatformDumpOrDumpParameters() throws Exception
    {
        // the console's trace switches the framework's output off when it loads: load it first
        Class.forName("com.ibm.hsc.common.util.Trace");
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            TaskStart.run(ManageDumpsTask.class.getName(), "hscroot", new ObjectId[0]);
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        assertTrue(out.contains("PANEL    ManageDumps of com.ibm.hmc.ui.sys.dump.res.ManageDumps com.ibm.hmc.ui.sys.dump.DumpMainBean"), out);
        assertTrue(out.contains("getIsCecTargetted() = false"), out);
        assertTrue(out.contains("enabled ActionDumpMenu.ReqPlatform = false"), out);
        assertTrue(out.contains("enabled ActionDumpMenu.DumpParms = false"), out);
        // no dump is selected yet
        assertTrue(out.contains("enabled SelectedDumpMenu.CopyDump = false"), out);
    }
}
