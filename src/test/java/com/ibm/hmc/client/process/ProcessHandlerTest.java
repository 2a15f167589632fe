package com.ibm.hmc.client.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class ProcessHandlerTest {

    /** 20000 lines of 9 characters on standard output, 5000 on standard error: more than a pipe holds. */
    private static final String CHILD = "i=0; while [ $i -lt 20000 ]; do echo out-line; i=$((i+1)); done;"
            + " i=0; while [ $i -lt 5000 ]; do echo err-line >&2; i=$((i+1)); done; exit 3";

    @Test
    void keepsTheWholeOutputOfAChildThatWritesMoreThanAPipeHolds() throws Exception {
        Process p = new ProcessBuilder("sh", "-c", CHILD).start();
        try {
            ProcessHandler ph = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new ProcessHandler(p));
            assertEquals(3, ph.getExitValue());
            assertEquals("out-line\n".repeat(20000), ph.getStdOut());
            assertEquals("err-line\n".repeat(5000), ph.getStdErr());
        } finally {
            p.destroyForcibly();
        }
    }

    @Test
    void keepsTheWholeOutputWithATimeoutToo() throws Exception {
        Process p = new ProcessBuilder("sh", "-c", CHILD).start();
        try {
            ProcessHandler ph = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> new ProcessHandler(p, 30000));
            assertEquals(3, ph.getExitValue());
            assertEquals("out-line\n".repeat(20000), ph.getStdOut());
            assertEquals("err-line\n".repeat(5000), ph.getStdErr());
        } finally {
            p.destroyForcibly();
        }
    }

    @Test
    void aChildStillRunningWhenTheTimeoutPassesEndsWithANonZeroExitValue() throws Exception {
        Process p = new ProcessBuilder("sh", "-c", "echo started; exec sleep 30").start();
        try {
            ProcessHandler ph = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new ProcessHandler(p, 500));
            assertNotEquals(0, ph.getExitValue());
            assertEquals("started\n", ph.getStdOut());
        } finally {
            p.destroyForcibly();
        }
    }
}
