package com.ibm.hsc.client.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** getDecodedBytes(String,int) splits decoded data into segments that getEncodedString(Vector) joins again. */
class PIMigObjectConverterTest {

    private static void assertRoundTrip(int length, int maxSize) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++)
            data[i] = (byte) (i + 1);
        String encoded = PIMigObjectConverter.getEncodedString(data);
        Vector segments = PIMigObjectConverter.getDecodedBytes(encoded, maxSize);
        assertEquals((length + maxSize - 1) / maxSize, segments.size(), length + " bytes in segments of " + maxSize);
        assertEquals(encoded, PIMigObjectConverter.getEncodedString(segments), length + " bytes in segments of " + maxSize);
    }

    @Test
    void segmentsNotAMultipleOfThreeKeepEveryByte() {
        assertRoundTrip(10, 4);
        assertRoundTrip(7, 6);
        assertRoundTrip(3000, 1024);
    }

    @Test
    void dataFillingTheLastSegmentExactlyIsSplit() {
        assertRoundTrip(4, 4);
        assertRoundTrip(12, 4);
        assertRoundTrip(2048, 1024);
    }
}
