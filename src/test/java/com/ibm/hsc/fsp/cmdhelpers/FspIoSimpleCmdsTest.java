package com.ibm.hsc.fsp.cmdhelpers;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/** A vary on/off the device answers with a non-zero error type fails instead of returning. */
class FspIoSimpleCmdsTest {

    private static FSPCmdMgr answering(final int errorType) {
        return new FSPCmdMgr(null) {
            public Hashtable doPhypCommand(String cmd, String[] args, int timeout, byte[] payload,
                    UnsignedInt32 ioSlotDrcNdx, UnsignedInt16 sniAdapterId, UnsignedInt16 rioBusNum,
                    UnsignedInt16 vioSlotNum) {
                Hashtable reply = new Hashtable();
                reply.put("ERROR_TYPE", Integer.valueOf(errorType));
                return reply;
            }
        };
    }

    @Test
    void varyOnOffThrowsOnAnErrorCode() {
        assertThrows(PIHscCmdMgrException.class, () -> FspIoSimpleCmds.getInstance().varyOnOffIoCmd(
                answering(3), new UnsignedInt16(1), new UnsignedInt16(1), new UnsignedInt32(0x21010001L),
                new UnsignedInt8((short) 0), new UnsignedInt8((short) 0)));
    }
}
