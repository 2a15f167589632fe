package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import com.ibm.hsc.test.ConsoleFiles;

/**
 * Trace's program sets the console's trace level in /opt/hsc/data/traceLevel.dat and a later run
 * reports it; an unknown level changes nothing. The file is put back as it was.
 */
@ExtendWith(ConsoleFiles.class)
class TraceLevelTest {

    private static final Path LEVEL_FILE = Paths.get("/opt/hsc/data/traceLevel.dat");

    private static String run(String... args) throws Exception {
        String[] cmd = new String[5 + args.length];
        cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        cmd[1] = "-Djava.library.path=" + System.getProperty("java.library.path");
        cmd[2] = "-cp";
        cmd[3] = System.getProperty("java.class.path");
        cmd[4] = Trace.class.getName();
        System.arraycopy(args, 0, cmd, 5, args.length);
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1).trim();
        p.waitFor();
        return out;
    }

    @Test
    void setThenQuery() throws Exception {
        byte[] before = Files.exists(LEVEL_FILE) ? Files.readAllBytes(LEVEL_FILE) : null;
        try {
            assertEquals("Trace level set to debug.", run("set", "debug"));
            assertEquals("Trace level is 3.", run("query"));
            assertEquals("", run("set", "loud"));
            assertEquals("Trace level is 3.", run("query"));
        } finally {
            if (before != null) {
                Files.write(LEVEL_FILE, before);
            } else {
                new File(LEVEL_FILE.toString()).delete();
            }
        }
    }
}
