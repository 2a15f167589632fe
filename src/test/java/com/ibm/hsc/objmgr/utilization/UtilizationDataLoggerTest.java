package com.ibm.hsc.objmgr.utilization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.hsc.test.ConsoleFiles;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** The purges of a managed system's utilization data files. */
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
