package com.ibm.hmc.logger;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HMCLoggerTest {

    @TempDir
    Path dir;

    @Test
    void writesThroughTheConfiguredAppendersAndRollsItsFile() throws Exception {
        File log = dir.resolve("test.log").toFile();
        Properties props = new Properties();
        props.setProperty("TEST_CAT.level", "INFO");
        props.setProperty("TEST_CAT.appender", "file, trace");
        props.setProperty("TEST_CAT.file", log.getPath());
        props.setProperty("TEST_CAT.maxFileSize", "300");
        props.setProperty("TEST_CAT.maxBackupIndex", "1");

        PropertyConfigurator configurator = new PropertyConfigurator();
        configurator.doConfigure(props);
        HMCLogger logger = configurator.getConfiguredLogger("TEST_CAT");

        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        Trace.setDefaultOutput(new PrintStream(trace, true));
        try {
            logger.log(Level.INFO_LEVEL, "MASK1", "first message");
            logger.log(Level.DEBUG_LEVEL, "MASK1", "below the level");
        } finally {
            Trace.setDefaultOutput(System.err);
        }

        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("MASK1 :: first message"), text);
        assertFalse(text.contains("below the level"), text);
        assertTrue(trace.toString().contains("first message"), trace.toString());

        for (int i = 0; i < 10; i++) {
            logger.log(Level.ERROR_LEVEL, "MASK2", "message number " + i);
        }
        File backup = new File(log.getPath() + ".1");
        assertTrue(backup.exists());
        assertFalse(new File(log.getPath() + ".2").exists());
        assertTrue(log.length() < 300);
        String all = new String(Files.readAllBytes(backup.toPath())) + new String(Files.readAllBytes(log.toPath()));
        assertTrue(all.contains("message number 9"), all);
        logger.closeAllAppenders();
    }
}
