package com.ibm.hsc.fsp.cmdhelpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/** FspLparVioSlotStates collects the slot states of a range in passes. */
class FspLparVioSlotStatesTest {

    @Test
    void aSingleSlotWithNoStateReturnedIsAskedForOnceWhileSlotsRemain() throws Exception {
        FSPCmdMgr mgr = new FSPCmdMgr(null) {
            boolean asked;

            public Hashtable doPhypCommand(String cmd, String[] args, int timeout, byte[] payload,
                    UnsignedInt32 ioSlotDrcNdx, UnsignedInt16 sniAdapterId, UnsignedInt16 rioBusNum,
                    UnsignedInt16 vioSlotNum) {
                assertFalse(asked, "the slot is asked for again");
                asked = true;
                Hashtable reply = new Hashtable();
                reply.put("CURRENT_MAX_SLOTS", new UnsignedInt16(20));
                reply.put("PENDING_MAX_SLOTS", new UnsignedInt16(20));
                reply.put("VSLOT_LIST_ID", new Object[0]);
                reply.put("REMAIN_SLOT", new UnsignedInt16(3));
                return reply;
            }
        };
        FspLparVioSlotStates states = new FspLparVioSlotStates();
        states.getFspLparVioSlotStatesCmd(mgr, new UnsignedInt16(1), new UnsignedInt16(5), new UnsignedInt16(5));
        assertEquals(0, states.getVioSlotStates().length);
    }
}
