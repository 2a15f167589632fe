package com.ibm.hsc.common.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The migration message table maps a migration code to a message id, one code a line. */
class PIMigMsgLookupUtilsTest {

    @Test
    void blankLinesAreSkipped(@TempDir Path dir) throws Exception {
        Path dat = dir.resolve("MigrationMsgs.dat");
        Files.write(dat, "# code id bundle count\n0x3001 3001 HSCCIMExceptionBundle 0\n\n0x3002 3002 HSCCIMExceptionBundle 0\n".getBytes());
        PIMigMsgLookupUtils lookup = new PIMigMsgLookupUtils(dat.toString());
        assertEquals("3001", lookup.getMessageId("0x3001"));
        assertEquals("3002", lookup.getMessageId("0x3002"));
    }
}
