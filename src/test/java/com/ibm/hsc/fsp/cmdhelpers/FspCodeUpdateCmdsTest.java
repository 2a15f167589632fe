package com.ibm.hsc.fsp.cmdhelpers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.cim.provider.pi.PIHscProviderConstants;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/** A hypervisor file written in blocks arrives whole when the target takes part of a block. */
class FspCodeUpdateCmdsTest {

    @Test
    void writesEveryByteWhenTheTargetWritesLessThanABlock(@TempDir File dir) throws Exception {
        byte[] image = new byte[250];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        File file = new File(dir, "lid");
        Files.write(file.toPath(), image);
        byte[] written = new byte[image.length];

        // the target takes at most 60 bytes a command
        FSPCmdMgr target = new FSPCmdMgr(null) {
            public Hashtable doPhypCommand(String cmd, String[] args) {
                int offset = Integer.parseInt(args[2]);
                int len = Math.min(Integer.parseInt(args[3]), 60);
                System.arraycopy(ByteUtilities.hexStringToByteArray(args[4]), 0, written, offset, len);
                Hashtable reply = new Hashtable();
                reply.put("RETURN_CODE", PIHscProviderConstants.IO_CON_MAIN_SUCCESS);
                reply.put("LENGTH_WRITTEN", new UnsignedInt32(len));
                return reply;
            }
        };

        // blocks of 150 - 50 = 100 bytes
        assertEquals(PIHscProviderConstants.IO_CON_MAIN_SUCCESS, FspCodeUpdateCmds.writePhypFileCmd(target, "s",
                new UnsignedInt16(1), new UnsignedInt32(2), new UnsignedInt32(0), new UnsignedInt32(150), file));
        assertArrayEquals(image, written);
    }
}
