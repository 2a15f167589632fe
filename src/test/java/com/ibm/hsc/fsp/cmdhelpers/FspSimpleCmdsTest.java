package com.ibm.hsc.fsp.cmdhelpers;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/** A dump command the service processor refuses fails instead of returning as started. */
class FspSimpleCmdsTest {

    private static FSPCmdMgr refusing(final int status) {
        return new FSPCmdMgr(null) {
            public Hashtable doFSPCommand(String cmd, String[] args, int timeout, Object payload,
                    int sendType, String target) throws PIHscCmdMgrException {
                throw new PIHscCmdMgrException(cmd, status);
            }
        };
    }

    @Test
    void serviceProcessorDumpRefusedWithAnotherStatusThrows() {
        assertThrows(PIHscCmdMgrException.class, () -> FspSimpleCmds.getInstance()
                .dumpServiceProcessor(refusing(6), "U78A0.001.DNWGGRS-P1-C1", "root"));
    }

    @Test
    void systemDumpRefusedWithExtendedErrorsThrows() {
        assertThrows(PIHscCmdMgrException.class, () -> FspSimpleCmds.getInstance()
                .initializeDumpCmd(refusing(33006), "U78A0.001.DNWGGRS-P1-C1", "root"));
    }

    @Test
    void dumpParametersRefusedWithExtendedErrorsThrow() {
        assertThrows(PIHscCmdMgrException.class, () -> FspSimpleCmds.getInstance().setDumpParametersCmd(
                refusing(33006), new UnsignedInt16(7), new UnsignedInt8((short) 1),
                new UnsignedInt8((short) 1), new UnsignedInt8((short) 1)));
    }
}
