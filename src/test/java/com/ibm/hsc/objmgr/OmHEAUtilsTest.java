package com.ibm.hsc.objmgr;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.rep.RObject;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/** The slot lock of an HEA logical port, held by a console. */
class OmHEAUtilsTest {

    private static final String NS = "root/ibmhscS1_0";

    @Test
    void currentLockOfAnotherConsoleIsNotOwned() throws Exception {
        RObject port = new RObject(NS, 43);
        port.setProperty("CurLockOwnerClass", new UnsignedInt8((short) 1));
        port.setProperty("CurLockOwnerId", new UnsignedInt16(2));
        port.setProperty("PendLockOwnerClass", new UnsignedInt8((short) 0));

        assertFalse(OmHEAUtils.ownSlotLock(port, 1, 5, OmHEAUtils.DLPAR_ADD));
        assertTrue(OmHEAUtils.ownSlotLock(port, 2, 5, OmHEAUtils.DLPAR_ADD));
    }
}
