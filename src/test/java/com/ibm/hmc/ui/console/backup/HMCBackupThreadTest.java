package com.ibm.hmc.ui.console.backup;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The backup thread as the backup task starts it for an FTP backup: backuphdr (an appliance
 * program in /opt/hsc/bin, not on the tests' PATH) is run with the archive, type, server and user,
 * and the trace of its failure shows that command line.
 */
@ExtendWith(ConsoleFiles.class)
class HMCBackupThreadTest {

    @Test
    void anFtpBackupPutsNoPasswordOnItsCommandLine() throws Exception {
        HMCBackupFTPBean bean = new HMCBackupFTPBean();
        bean.setFTPServer("ftphost");
        bean.setFTPUserID("bkuser");
        bean.setFTPPassword("Secret123");
        bean.setFTPDescription("nightly");
        HashMap<String, Object> data = new HashMap<>();
        data.put("bean", bean);
        // the console's trace switches the framework's output off when it loads: load it first
        Class.forName("com.ibm.hsc.common.util.Trace");
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true, "UTF-8"));
        try {
            new HMCBackupThread(new PanelTasklet(), "FTPBackupPanel", data).run();
        } finally {
            Trace.setDefaultOutput(System.err);
        }
        String out = trace.toString("UTF-8");
        // the password goes to backuphdr's standard input
        assertTrue(out.contains("Cannot run [backuphdr, HMCBackup_") && out.contains(".tgz, 2, ftphost, bkuser]"), out);
        assertFalse(out.contains("Secret123"), out);
    }
}
