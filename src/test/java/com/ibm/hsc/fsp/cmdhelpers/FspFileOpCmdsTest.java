package com.ibm.hsc.fsp.cmdhelpers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt32;

/** A short read or write after a full chunk still moves the whole file, no more and no less. */
class FspFileOpCmdsTest {

    /** 65535 - 50, the chunk the command size allows */
    private static final int CHUNK = 65485;

    /** An FSP file that takes the first chunk whole and then at most 40 bytes a command. */
    private static class ShortFsp extends FSPCmdMgr {
        final byte[] file = new byte[CHUNK + 100];
        int calls;

        ShortFsp() {
            super(null);
        }

        public FspCecInterfaceImplLimits getInterfaceLimits() {
            return new FspCecInterfaceImplLimits(this);
        }

        public Hashtable doFSPCommand(String cmd, String[] args, String locCode) {
            int offset = Integer.parseInt(args[2]);
            int len = Math.min(Integer.parseInt(args[3]), file.length - offset);
            if (calls++ > 0) {
                len = Math.min(len, 40);
            }
            Hashtable reply = new Hashtable();
            byte[] data = new byte[len];
            System.arraycopy(file, offset, data, 0, len);
            reply.put("DATA", data);
            reply.put("LENGTH", new UnsignedInt32(len));
            return reply;
        }

        public Hashtable doFSPCommand(String cmd, String[] args) {
            int offset = Integer.parseInt(args[2]);
            int len = Integer.parseInt(args[3]);
            if (calls++ > 0) {
                len = Math.min(len, 40);
            }
            System.arraycopy(ByteUtilities.hexStringToByteArray(args[4]), 0, file, offset, len);
            Hashtable reply = new Hashtable();
            reply.put("LENGTH_WRITTEN", new UnsignedInt32(len));
            return reply;
        }
    }

    private static byte[] sample(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 7 + i / 251);
        }
        return bytes;
    }

    @Test
    void readsTheWholeFileAfterAShortRead() throws Exception {
        ShortFsp fsp = new ShortFsp();
        byte[] expected = sample(fsp.file.length);
        System.arraycopy(expected, 0, fsp.file, 0, expected.length);

        assertArrayEquals(expected, FspFileOpCmds.getInstance().readFileCmd(fsp, 1, 0, 0, expected.length));
    }

    @Test
    void writesTheWholeFileAfterAShortWrite() throws Exception {
        ShortFsp fsp = new ShortFsp();
        byte[] data = sample(fsp.file.length);

        assertEquals(data.length, FspFileOpCmds.getInstance().writeFileCmd(fsp, 1, 0, 0, data.length, data));
        assertArrayEquals(data, fsp.file);
    }
}
