package com.ibm.hsc.fsp.cmdhelpers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/** FspSharedMemPoolCmds reads a pool's partitions from a bitmap, the high bit of byte 0 for id 1. */
class FspSharedMemPoolCmdsTest {

    @Test
    void listsEveryPartitionWhoseBitIsSet() throws Exception {
        FSPCmdMgr mgr = new FSPCmdMgr(null) {
            public Hashtable doPhypCommand(String cmd, String[] args, int timeout, byte[] payload,
                    UnsignedInt32 ioSlotDrcNdx, UnsignedInt16 sniAdapterId, UnsignedInt16 rioBusNum,
                    UnsignedInt16 vioSlotNum) {
                Hashtable reply = new Hashtable();
                reply.put("TOTAL_LPARS_IN_POOL", new UnsignedInt16(4));
                reply.put("LEN_LPAR_BITMAP", new UnsignedInt16(2));
                reply.put("LPAR_BITMAP", new byte[] {(byte) 0x81, (byte) 0x80 | 0x40});
                return reply;
            }
        };
        UnsignedInt16[] ids = FspSharedMemPoolCmds.getInstance().listVRMPartitionsInPoolCmd(mgr,
                new UnsignedInt8((short) 0));
        assertArrayEquals(new UnsignedInt16[] {new UnsignedInt16(1), new UnsignedInt16(8),
                new UnsignedInt16(9), new UnsignedInt16(10)}, ids);
    }
}
