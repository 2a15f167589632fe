package com.ibm.hmc.ui.console.schedops.schedulables;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableConfigManager;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.test.ConsoleFiles;

/**
 * Scheduled operations: the operations offered for a target class are the ones the shipped
 * schedulables.properties names, and the console (HMC) offers its own; an operation runs on the
 * scheduler's thread when it is due, and its result (here the schedulable's failure: the backup
 * handler, chhwres and chsysstate, appliance programs in /opt/hsc/bin, are not on the tests'
 * PATH) is kept with it.
 */
@ExtendWith(ConsoleFiles.class)
class ScheduledOperationsTest {

    @Test
    void theConsoleIsOfferedTheOperationsTheFileNames() {
        Collection offered = SchedulableConfigManager.getSchedulableDescriptors(HMC.class.getName());
        assertEquals(1, offered.size());
        assertInstanceOf(BackupCritDataPSchedulable.Descriptor.class, offered.iterator().next());
        assertTrue(SchedulableConfigManager.getSchedulableDescriptors("no.such.Target").isEmpty());
    }

    @Test
    void aConsoleBackupRunsWhenDueAndItsResultIsKept(@TempDir Path backupDir) throws Exception {
        OperationTarget console = HMC.getHMC();
        SchedulableDescriptor descriptor = (SchedulableDescriptor) console.getSchedulables().iterator().next();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("TYPE", "FS_ITEM");
        parameters.put("DIRECTORY", backupDir.toString());
        parameters.put("SERVER", "localhost");
        parameters.put("RESOURCE", backupDir.toString());
        parameters.put("FILESYSTEM", "nfs");
        parameters.put("MOUNT_OPTIONS", "");
        ScheduledOperation op = new ScheduledOperation(descriptor.createSchedulable(console), console, parameters);

        console.getScheduler().schedule(op, new Date(System.currentTimeMillis() + 300));
        assertEquals(ScheduledOperation.SCHEDULED, op.getState());
        assertTrue(op.waitForEnd(20000));

        assertTrue(HMCScheduler.getHMCScheduler().getScheduledOperations().contains(op));
        assertEquals(ScheduledOperation.FAILED, op.getState());
        assertInstanceOf(SchedulableException.class, op.getFailure());
        // the backup file is named in the folder the operation's DIRECTORY gives
        assertTrue(op.getFailureMessage().contains("backuphdr, " + backupDir + "/HMCBackup_"), op.getFailureMessage());
    }

    @Test
    void anFtpBackupPutsNoPasswordOnItsCommandLine() throws Exception {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("TYPE", "FTP_ITEM");
        parameters.put("SERVER", "ftphost");
        parameters.put("USERID", "bkuser");
        parameters.put("PASSWORD", "Secret123");
        // the console's schedulable and its copy in websm.launch run backuphdr alike
        for (Schedulable backup : List.of(new BackupCritDataPSchedulable(),
                new com.ibm.hsc.websm.launch.schedops.schedulables.BackupCritDataPSchedulable())) {
            ScheduledOperation op = new ScheduledOperation(backup, null, parameters);
            HMCScheduler.getHMCScheduler().schedule(op, new Date());
            assertTrue(op.waitForEnd(20000));

            assertEquals(ScheduledOperation.FAILED, op.getState());
            // the command is backuphdr ARCHIVE 2 SERVER USER: the password goes to its standard input
            assertTrue(op.getFailureMessage().contains(".tgz, 2, ftphost, bkuser]"), op.getFailureMessage());
            assertFalse(op.getFailureMessage().contains("Secret123"), op.getFailureMessage());
        }
    }

    @Test
    void anOperationOnAMissingManagedSystemEndsFailedWithItsMessage() throws Exception {
        DynamicReconfigData data = new DynamicReconfigData();
        data.put(DynamicReconfigData.KEY_SYSTEM_MTMS, "9117-MMA*NOSUCH");
        data.put(DynamicReconfigData.KEY_SOURCE_NAME, "lpar1");
        data.put(DynamicReconfigData.KEY_RESOURCE, DynamicReconfigData.TYPE_MEM);
        data.put(DynamicReconfigData.KEY_MEMORY, "256");
        data.put(DynamicReconfigData.KEY_OPERATION, DynamicReconfigData.TYPE_ADD);
        ScheduledOperation op = new ScheduledOperation(new DynamicReconfigSchedulable(), null, data);

        HMCScheduler.getHMCScheduler().schedule(op, new Date());
        assertTrue(op.waitForEnd(20000));

        assertEquals(ScheduledOperation.FAILED, op.getState());
        assertTrue(op.getFailureMessage().contains("chhwres, -m, 9117-MMA*NOSUCH, -p, lpar1, -r, mem, -q, 256, -o, a"),
                op.getFailureMessage());
    }

    @Test
    void anOperatingSystemShutdownAsksForTheOsShutdown() throws Exception {
        CvComputerSystem system = named(CvComputerSystem.class, "Server-1");
        CvPartition partition = new CvPartition() {
            public String getUserDefinedName() { return "lpar1"; }
            public CvComputerSystem getCec() { return system; }
        };
        // the console's schedulable and its copy in websm.launch run chsysstate alike
        for (Schedulable shutdown : List.of(new OpSysShutdownPSchedulable(),
                new com.ibm.hsc.websm.launch.schedops.schedulables.OpSysShutdownPSchedulable())) {
            ScheduledOperation op = new ScheduledOperation(shutdown, partition, new HashMap<String, String>());
            HMCScheduler.getHMCScheduler().schedule(op, new Date());
            assertTrue(op.waitForEnd(20000));

            assertEquals(ScheduledOperation.FAILED, op.getState());
            assertTrue(op.getFailureMessage().contains("chsysstate, -r, lpar, -m, Server-1, -n, lpar1, -o, osshutdown]"),
                    op.getFailureMessage());
        }
    }

    /** A console object of the class with the user-defined name, made without the object manager. */
    private static <T extends CvProvidedObject> T named(Class<T> type, String name) throws Exception {
        Constructor<T> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        T object = c.newInstance();
        RClientObject properties = new RClientObject();
        properties.setProperty("UserDefinedName", name);
        Field f = CvProvidedObject.class.getDeclaredField("mObj");
        f.setAccessible(true);
        f.set(object, properties);
        return object;
    }
}
