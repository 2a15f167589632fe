package com.ibm.hmc.ui.sys.refcode;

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
class ServerRefCodeTaskTest
{
    @Test
    void forASystemTheConsoleDoesNotHoldTheHistoryClosesItsBusyDialogAndSaysSo() throws Exception
    {
        // the console's trace switches the framework's output off when it loads: load it first
        Class.forName("com.ibm.hsc.common.util.Trace");
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try
        {
            TaskStart.run(ServerRefCodeTask.class.getName(), "hscroot", new ObjectId[] {
                new ObjectId("com.ibm.hmc.cv.mom.CvComputerSystem{CreationClassName=IBMHSC_ComputerSystem,Name=Server-1}") });
        }
        finally
        {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        assertTrue(out.contains("BUSY     Retrieving the reference code history. Please standby. done"), out);
        assertTrue(out.contains("MSGBOX   Error: The managed system entered was not found."), out);
    }
}
