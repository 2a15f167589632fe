package com.ibm.hmc.ui.sys.dump;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hsc.test.RecordingProgram;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.TaskStart;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.UserTaskManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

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

    @Test
    void refreshWithADumpFileNamedWithoutItsIdKeepsThePanelOpen() throws Exception
    {
        // the table takes the id of a dump in /dump from the file name's third field: this one has two
        Path dump = Files.write(Paths.get("/dump/SYSDUMP.10ABCDE"), new byte[0]);
        try
        {
            PanelTask task = (PanelTask) TaskStart.start(ManageDumpsTask.class.getName(), "hscroot", new ObjectId[0]);
            try
            {
                task.waitForTaskToEnd();
                PanelBean main = task.getTasklet().getOpenBeans().get(0);
                main.getUserTaskManager().fireAction("RefreshButton");
                assertFalse(main.isDisposed());
            }
            finally
            {
                task.getHMCSession().destroy(0, true);
            }
        }
        finally
        {
            Files.deleteIfExists(dump);
        }
    }

    @Test
    void ftpOfADumpHandsFtpDumpToServerAPasswordAndAFolderHoldingSpacesAsOneArgumentEach() throws Exception
    {
        Path dump = Files.write(Paths.get("/dump/FSPDUMP.10ABCDE.00000001.20261212"), new byte[0]);
        try (RecordingProgram ftpDumpToServer = new RecordingProgram("ftpDumpToServer"))
        {
            PanelTask task = (PanelTask) TaskStart.start(ManageDumpsTask.class.getName(), "hscroot", new ObjectId[0]);
            try
            {
                task.waitForTaskToEnd();
                PanelBean main = task.getTasklet().getOpenBeans().get(0);
                // the user selects the dump's row, as DumpTableSelection=0 typed does
                UserTaskManager.setProperty(main, "DumpTableSelection", "0");
                main.getUserTaskManager().typed("DumpTableSelection", "0");
                main.getUserTaskManager().fireAction("SelectedDumpMenu.FTPDump");
                DumpFTPBean ftp = (DumpFTPBean) task.getTasklet().getOpenBeans().get(1);
                ftp.setdumpfilename("FSPDUMP.10ABCDE.00000001.20261212");
                ftp.setftpserver("127.0.0.1");
                ftp.setftpuserid("dumpuser");
                ftp.setftppassword("open sesame");
                ftp.setftpdirectory("service dumps");
                ftp.getUserTaskManager().fireAction("OKButton");
            }
            finally
            {
                task.getHMCSession().destroy(0, true);
            }
            assertEquals(Arrays.asList("FSPDUMP.10ABCDE.00000001.20261212", "127.0.0.1", "dumpuser", "open sesame", "service dumps"),
                ftpDumpToServer.arguments());
        }
        finally
        {
            Files.deleteIfExists(dump);
        }
    }
}
