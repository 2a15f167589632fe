package com.ibm.hsc.objmgr.utilization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.test.ConsoleFiles;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.junit.jupiter.api.extension.ExtendWith;

/** The purges of a managed system's utilization data files, and the records written to them. */
@ExtendWith(ConsoleFiles.class)
class UtilizationDataLoggerTest {

    private static final String MTMS = "9999-TST*PURGE";

    @Test
    void aPurgeWritesOverTheTemporaryFileALastPurgeLeft() throws Exception {
        Path dir = Files.createDirectories(Paths.get("/opt/hsc/data/utilization", MTMS));
        Path props = Paths.get("/opt/hsc/data/hmc.properties");
        boolean ownProps = !Files.exists(props);
        if (ownProps)
            Files.createFile(props);
        try {
            UtilizationDataLogger logger = UtilizationDataLogger.getInstance(MTMS);
            for (String kind : new String[] {"_H", "_S"}) {
                Path data = dir.resolve(MTMS + kind);
                byte[] kept = fileWithOneRecord();
                Files.write(data, kept);
                Files.write(dir.resolve(MTMS + kind + ".new"), new byte[] {1, 2, 3, 4});

                if (kind.equals("_H"))
                    logger.purgeHourlyLog();
                else
                    logger.purgeSnapshotLog();

                assertArrayEquals(kept, Files.readAllBytes(data), kind);
                assertFalse(Files.exists(dir.resolve(MTMS + kind + ".new")), kind);
            }
        } finally {
            for (String kind : new String[] {"_H", "_S", "_H.new", "_S.new"})
                Files.deleteIfExists(dir.resolve(MTMS + kind));
            Files.delete(dir);
            if (ownProps)
                Files.delete(props);
        }
    }

    @Test
    void aFullSampleOfASystemNotRunningLeavesTheStreamToTheNextRecord() throws Exception {
        Path file = Files.createTempFile("util", ".dat");
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file.toFile())));
            try {
                for (int id = 1; id <= 2; id++) {
                    UtilizationEvent event = new UtilizationEvent();
                    event.setEventType(new UnsignedInt16(0xC304));
                    event.setRecordId(new UnsignedInt32(id));
                    event.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
                    event.setCECstate(new UnsignedInt8((short) 0));
                    assertTrue(event.preProcessEventRec());
                    event.writeRecord(out);
                }
            } finally {
                out.close();
            }
            // two header-only records of 33 bytes each
            assertEquals(2 * UtilizationEvent.EVENT_HEADER_SIZE_3_4, Files.size(file));
        } finally {
            Files.delete(file);
        }
    }

    /** A file header and one record of now, which a purge keeps. */
    private static byte[] fileWithOneRecord() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0xABCDABCD);
        out.writeShort(8);
        out.writeShort(1);
        out.writeInt(0xBABABBBC);
        out.writeShort(0x8101);
        out.writeInt(1);
        out.writeInt(26);
        out.writeLong(System.currentTimeMillis());
        out.writeInt(42);
        return bytes.toByteArray();
    }
}
