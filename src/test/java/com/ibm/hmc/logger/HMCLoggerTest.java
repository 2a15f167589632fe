package com.ibm.hmc.logger;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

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

    @Test
    void logsWhileAnotherThreadRemovesAllAppenders() throws Exception {
        HMCLogger logger = new HMCLogger("TEST_RACE");
        CountDownLatch closing = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        logger.addAppender(new ConsoleAppender(new HMCStandardLayout()) {
            public void close() {
                closing.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        // removeAllAppenders holds the logger while it closes the appender
        Thread remover = new Thread(logger::removeAllAppenders);
        remover.start();
        closing.await();
        Throwable[] thrown = new Throwable[1];
        Thread writer = new Thread(() -> {
            try {
                logger.log(Level.INFO_LEVEL, "MASK3", "logged while the appenders go");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        writer.start();
        while (writer.getState() != Thread.State.BLOCKED && writer.isAlive()) {
            Thread.sleep(10);
        }
        release.countDown();
        writer.join();
        remover.join();
        assertNull(thrown[0]);
    }
}
