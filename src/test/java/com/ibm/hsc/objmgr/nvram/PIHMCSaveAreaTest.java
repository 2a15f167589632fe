package com.ibm.hsc.objmgr.nvram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.be.LocalFile;
import com.ibm.hsc.dir.be.PersistentBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
    private Object saveArea(String file) throws Exception {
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

    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    void profileSavedIsReadBackFromTheServiceProcessorFileAndItsLocalCopy() throws Exception {
        Object area = saveArea("nvram");
        call(area, "setPartitionInfo", 1, "lpar1", (short) 1);
        Hashtable props = new Hashtable();
        props.put("DesiredProcs", new UnsignedInt16(2));
        int id = (Integer) call(area, "createLPARProfile", 1, "normal", props);
        call(area, "setDefaultLPARProfile", 1, id);

        Object again = saveArea("nvram");
        Hashtable prof = (Hashtable) call(again, "getLPARProfile", id);
        assertEquals("normal", prof.get("UserDefinedName"));
        assertEquals(new UnsignedInt16(2), prof.get("DesiredProcs"));
        assertEquals(Boolean.TRUE, prof.get("isDefault"));
        assertEquals("lpar1", ((Vector) call(again, "getPartitionInfo", 1)).elementAt(0));
        assertTrue((Boolean) call(again, "isDuplicatedAtPartition", 1, "normal"));

        // a fresh save area rebuilt from the local copy holds the same profile
        Object restored = saveArea("other");
        call(restored, "buildNVRAMFromLocalCopy", new File(mirrorDir, "backupFile"), true, true);
        assertEquals("normal", ((Hashtable) call(restored, "getLPARProfile", id)).get("UserDefinedName"));
    }

    @Test
    void removingAProfileDropsItFromSystemProfilesAndStaleSavesAreRefused() throws Exception {
        Object area = saveArea("nvram");
        int id = (Integer) call(area, "createLPARProfile", 1, "normal", new Hashtable());
        call(area, "setActivatedLPARProfile", 1, id);
        Hashtable sys = new Hashtable();
        Vector list = new Vector();
        list.add(Integer.valueOf(id));
        sys.put("ProfileList", list);
        int sysId = (Integer) call(area, "createSysProfile", "all", sys);

        // another console changes the profile after this one read it
        Hashtable read = (Hashtable) call(area, "getActivatedLPARProfile", 1);
        Object other = saveArea("nvram");
        call(other, "saveLPARProfile", "normal", id, new Hashtable(), null);
        assertEquals(Boolean.FALSE, call(area, "saveLparProfileIfSameVersion", "normal", id, read, null));

        call(area, "removeLPARProfile", id);
        assertNull(call(area, "getActivatedLPARProfile", 1));
        assertTrue(((Vector) ((Hashtable) call(area, "getSysProfile", sysId)).get("ProfileList")).isEmpty());
    }

    @Test
    void priorityRestoreKeepsBothProfilesThatShareASettingId() throws Exception {
        Object area = saveArea("nvram");
        int b = (Integer) call(area, "createLPARProfile", 2, "b", new Hashtable());
        call(area, "setDefaultLPARProfile", 2, b);
        File backup = dir.resolve("backup").toFile();
        Files.copy(new File(mirrorDir, "backupFile").toPath(), backup.toPath());

        call(area, "initialize");
        int a = (Integer) call(area, "createLPARProfile", 1, "a", new Hashtable());
        assertEquals(b, a);
        call(area, "setDefaultLPARProfile", 1, a);
        Hashtable sys = new Hashtable();
        Vector list = new Vector();
        list.add(Integer.valueOf(a));
        sys.put("ProfileList", list);
        int sysId = (Integer) call(area, "createSysProfile", "all", sys);

        // the backup's entries win
        call(area, "priorityRestore", new File(mirrorDir, "backupFile"), backup, 2, null);
        assertEquals("a", ((Hashtable) call(area, "getDefaultLPARProfile", 1)).get("UserDefinedName"));
        assertEquals("b", ((Hashtable) call(area, "getDefaultLPARProfile", 2)).get("UserDefinedName"));
        Object inSys = ((Vector) ((Hashtable) call(area, "getSysProfile", sysId)).get("ProfileList")).elementAt(0);
        assertEquals("a", ((Hashtable) call(area, "getLPARProfile", inSys)).get("UserDefinedName"));
    }

    @Test
    void backupLargerThanTheSaveAreaIsRefused() throws Exception {
        File big = dir.resolve("big").toFile();
        try (FileOutputStream out = new FileOutputStream(big)) {
            out.write(new byte[NVRAM_SIZE + 1]);
        }
        Object area = saveArea("nvram");
        Exception e = assertThrows(Exception.class, () -> call(area, "buildNVRAMFromLocalCopy", big, true, true));
        assertEquals("com.ibm.hsc.common.exceptions.PIHscServerException", e.getClass().getName());
    }
}
