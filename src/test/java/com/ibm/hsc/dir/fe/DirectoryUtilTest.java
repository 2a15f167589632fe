package com.ibm.hsc.dir.fe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

/** DirectoryUtil reads the length-prefixed strings of stored directory objects. */
class DirectoryUtilTest {

    @Test
    void readsAStringWithAOneByteLengthAbove127() throws Exception {
        String text = "a".repeat(200);
        ByteBuffer bb = ByteBuffer.allocate(201).put((byte) 200).put(text.getBytes("US-ASCII")).rewind();
        assertEquals(text, DirectoryUtil.getShortString(bb));
    }
}
