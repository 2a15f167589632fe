package com.ibm.hsc.objmgr.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The BPC hosts file: loading one that ends early, and saving after the last entry is deleted. */
class OmHostsInfoTest {

    @TempDir
    Path dir;

    private File file;
    private String saved;

    /** Points the hosts file at one in the test's folder. */
    @BeforeEach
    void useFileInTempDir() {
        file = dir.resolve("bpcHosts").toFile();
        saved = OmHostsInfo.BPC_HOSTS_FILE;
        OmHostsInfo.BPC_HOSTS_FILE = file.getPath();
    }

    @AfterEach
    void restoreHostsFile() {
        OmHostsInfo.BPC_HOSTS_FILE = saved;
    }

    @Test
    void loadsAFileThatEndsAfterItsHeader() throws Exception {
        // version 100, scheme 0, one host entry, no ID entries, and no records after the header
        Files.write(file.toPath(), new byte[] {0, 100, 0, 0, 0, 1, 0, 0});
        assertEquals(0, OmHostsInfo.loadBPCipList());
    }

    @Test
    void deletingTheLastEntryLeavesNoOldFileBehind() throws Exception {
        Files.write(file.toPath(), new byte[] {0, 100, 0, 0, 0, 0, 0, 1});
        OmHostsInfo.deleteBpcIpInfo((byte) 1, "0123456789ABCDEF");
        assertFalse(file.exists());
    }
}
