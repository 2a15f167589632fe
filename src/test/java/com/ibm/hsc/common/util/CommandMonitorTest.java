package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** CommandMonitor runs a command to its end and keeps its output for the caller. */
class CommandMonitorTest {

    @Test
    void finishesACommandWithMoreOutputThanAPipeHoldsAndKeepsTheOutput() throws Exception {
        CommandMonitor cm = new CommandMonitor();
        assertEquals(0, cm.exec("head -c 300000 /dev/zero", 10000));
        assertEquals(300000, cm.getProcess().getInputStream().readAllBytes().length);
    }
}
