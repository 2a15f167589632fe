package com.ibm.hsc.dir.fe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** DirectoryUtil reads the length-prefixed strings of stored directory objects. */
class DirectoryUtilTest {

    @Test
    void readsAStringWithAOneByteLengthAbove127() throws Exception {
        byte[] text = new byte[200];
        Arrays.fill(text, (byte) 'a');
        ByteBuffer bb = ByteBuffer.allocate(1 + text.length);
        bb.put((byte) text.length).put(text).rewind();
        assertEquals(new String(text, "US-ASCII"), DirectoryUtil.getShortString(bb));
    }
}
