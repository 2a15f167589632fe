package com.ibm.hsc.objmgr.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The BPC hosts file: loading one that ends early, and saving after the last entry is deleted. */
class OmHostsInfoTest {

    @TempDir
    Path dir;

    @Test
    void loadsAFileThatEndsAfterItsHeader() throws Exception {
        File file = dir.resolve("bpcHosts").toFile();
        // version 100, scheme 0, one host entry, no ID entries, and no records after the header
        Files.write(file.toPath(), new byte[] {0, 100, 0, 0, 0, 1, 0, 0});
        String saved = OmHostsInfo.BPC_HOSTS_FILE;
        OmHostsInfo.BPC_HOSTS_FILE = file.getPath();
        try {
            assertEquals(0, OmHostsInfo.loadBPCipList());
        } finally {
            OmHostsInfo.BPC_HOSTS_FILE = saved;
        }
    }

    @Test
    void deletingTheLastEntryLeavesNoOldFileBehind() throws Exception {
        File file = dir.resolve("bpcHosts").toFile();
        Files.write(file.toPath(), new byte[] {0, 100, 0, 0, 0, 0, 0, 1});
        String saved = OmHostsInfo.BPC_HOSTS_FILE;
        OmHostsInfo.BPC_HOSTS_FILE = file.getPath();
        try {
            OmHostsInfo.deleteBpcIpInfo((byte) 1, "0123456789ABCDEF");
            assertFalse(file.exists());
        } finally {
            OmHostsInfo.BPC_HOSTS_FILE = saved;
        }
    }
}
