package com.ibm.hsc.dir.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

/** A Registry written to its bytes and read back holds the same entries. */
class RegistryTest {

    @Test
    void readsBackAStringOf200Characters() throws Exception {
        Registry written = new Registry();
        written.put("ms.description", "d".repeat(200));
        written.put("k".repeat(150), Long.valueOf(7));
        ByteBuffer bytes = written.getBytes();
        bytes.flip();
        Registry read = new Registry();
        read.readBytes(bytes);
        assertEquals("d".repeat(200), read.get("ms.description"));
        assertEquals(Long.valueOf(7), read.get("k".repeat(150)));
    }
}
