package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** ByteUtilities trims byte arrays and prints numbers as a fixed count of hex digits. */
class ByteUtilitiesTest {

    @Test
    void trimsAnArrayAndDropsExcessHexDigitsOnTheLeft() {
        assertArrayEquals(new byte[] {1, 2}, ByteUtilities.byteTrim(new byte[] {1, 2, 3}, 2));
        assertEquals("0A", ByteUtilities.toHexString(Integer.valueOf(10), 2));
        assertEquals("2C", ByteUtilities.toHexString(Integer.valueOf(300), 2));
    }
}
