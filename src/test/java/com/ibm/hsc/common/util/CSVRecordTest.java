package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** CSVRecord with the trim option splits at the delimiter and trims only around each cell. */
class CSVRecordTest {

    @Test
    void trimsCellsButKeepsWhitespaceDelimitersAndQuotedText() {
        assertEquals(Arrays.asList("a", "b", "c"),
                Arrays.asList(new CSVRecord(" a\tb \tc", CSVRecord.TRIM, "\t").toArray()));
        assertEquals(Arrays.asList("x, y", "z"),
                Arrays.asList(new CSVRecord("\"x, y\", z", CSVRecord.TRIM).toArray()));
    }
}
