package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The deploy handle and deploy items of a system plan, as deploysysplan uses them. */
class SystemPlanDeployTest {

    @Test
    void aHandleWhoseCacheEntryIsGoneHasNoManagedSystemDataStore() {
        PIActionHandle handle = new PIActionHandle(System.nanoTime(), "a.sysplan", 0, "", "SYS1", false, false, false, false);

        assertNull(handle.getMngSysDataStore());
    }
}
