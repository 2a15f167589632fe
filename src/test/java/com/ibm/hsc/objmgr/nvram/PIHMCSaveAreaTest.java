package com.ibm.hsc.objmgr.nvram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.be.LocalFile;
import com.ibm.hsc.dir.be.PersistentBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snia.wbem.cim.UnsignedInt16;

/**
 * The save area over a stand-in for the service processor's file, with its local copy.
 */
class PIHMCSaveAreaTest {

    private static final int NVRAM_SIZE = 512 * 1024;

    @TempDir
    Path dir;

    private final String cecId = "9117-MMA*TEST" + System.nanoTime();
    private final String mirrorDir = "/var/hsc/profiles/" + cecId;

    @AfterEach
    void removeLocalCopy() {
        new File(mirrorDir, "backupFile").delete();
        new File(mirrorDir).delete();
    }

    /** The service processor's file stands in as a local file; its open and close modes are the processor's. */
    private PIHMCSaveArea saveArea(String file) throws Exception {
        PersistentBuffer nvram = new LocalFile(dir.resolve(file).toString(), (byte) 2, NVRAM_SIZE) {
            public void open(short mode) throws DirectoryException {
                open();
            }

            public void close(short mode) throws DirectoryException {
                close();
            }
        };
        return new PIHMCSaveArea(cecId, nvram);
    }

    @Test
    void profileSavedIsReadBackFromTheServiceProcessorFileAndItsLocalCopy() throws Exception {
        PIHMCSaveArea area = saveArea("nvram");
        area.setPartitionInfo(1, "lpar1", (short) 1);
        Hashtable props = new Hashtable();
        props.put("DesiredProcs", new UnsignedInt16(2));
        int id = area.createLPARProfile(1, "normal", props);
        area.setDefaultLPARProfile(1, id);

        PIHMCSaveArea again = saveArea("nvram");
        Hashtable prof = again.getLPARProfile(id);
        assertEquals("normal", prof.get("UserDefinedName"));
        assertEquals(new UnsignedInt16(2), prof.get("DesiredProcs"));
        assertEquals(Boolean.TRUE, prof.get("isDefault"));
        assertEquals("lpar1", again.getPartitionInfo(1).elementAt(0));
        assertTrue(again.isDuplicatedAtPartition(1, "normal"));

        // a fresh save area rebuilt from the local copy holds the same profile
        PIHMCSaveArea restored = saveArea("other");
        restored.buildNVRAMFromLocalCopy(new File(mirrorDir, "backupFile"), true, true);
        assertEquals("normal", restored.getLPARProfile(id).get("UserDefinedName"));
    }

    @Test
    void removingAProfileDropsItFromSystemProfilesAndStaleSavesAreRefused() throws Exception {
        PIHMCSaveArea area = saveArea("nvram");
        int id = area.createLPARProfile(1, "normal", new Hashtable());
        area.setActivatedLPARProfile(1, id);
        Hashtable sys = new Hashtable();
        Vector list = new Vector();
        list.add(Integer.valueOf(id));
        sys.put("ProfileList", list);
        int sysId = area.createSysProfile("all", sys);

        // another console changes the profile after this one read it
        Hashtable read = area.getActivatedLPARProfile(1);
        PIHMCSaveArea other = saveArea("nvram");
        other.saveLPARProfile("normal", id, new Hashtable(), null);
        assertFalse(area.saveLparProfileIfSameVersion("normal", id, read, null));

        area.removeLPARProfile(id);
        assertNull(area.getActivatedLPARProfile(1));
        assertTrue(((Vector) area.getSysProfile(sysId).get("ProfileList")).isEmpty());
    }

    @Test
    void priorityRestoreKeepsBothProfilesThatShareASettingId() throws Exception {
        PIHMCSaveArea area = saveArea("nvram");
        int b = area.createLPARProfile(2, "b", new Hashtable());
        area.setDefaultLPARProfile(2, b);
        File backup = dir.resolve("backup").toFile();
        Files.copy(new File(mirrorDir, "backupFile").toPath(), backup.toPath());

        area.initialize();
        int a = area.createLPARProfile(1, "a", new Hashtable());
        assertEquals(b, a);
        area.setDefaultLPARProfile(1, a);
        Hashtable sys = new Hashtable();
        Vector list = new Vector();
        list.add(Integer.valueOf(a));
        sys.put("ProfileList", list);
        int sysId = area.createSysProfile("all", sys);

        // the backup's entries win
        area.priorityRestore(new File(mirrorDir, "backupFile"), backup, 2, null);
        assertEquals("a", area.getDefaultLPARProfile(1).get("UserDefinedName"));
        assertEquals("b", area.getDefaultLPARProfile(2).get("UserDefinedName"));
        Integer inSys = (Integer) ((Vector) area.getSysProfile(sysId).get("ProfileList")).elementAt(0);
        assertEquals("a", area.getLPARProfile(inSys).get("UserDefinedName"));
    }

    @Test
    void backupLargerThanTheSaveAreaIsRefused() throws Exception {
        File big = dir.resolve("big").toFile();
        try (FileOutputStream out = new FileOutputStream(big)) {
            out.write(new byte[NVRAM_SIZE + 1]);
        }
        PIHMCSaveArea area = saveArea("nvram");
        Exception e = assertThrows(Exception.class, () -> area.buildNVRAMFromLocalCopy(big, true, true));
        assertEquals("com.ibm.hsc.common.exceptions.PIHscServerException", e.getClass().getName());
    }
}
