package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** DateFormatter converts date and time values exactly to the second. */
class DateFormatterTest {

    @Test
    void convertsDateTimeValuesWithoutMilliseconds() {
        DateFormatter f = new DateFormatter(Locale.US, "***", null);
        assertEquals(0, f.getDateTimeInMillis(2020, 1, 2, 3, 4, 5) % 1000);
        assertEquals(0, f.getDateTime(2020, 1, 2, 3, 4, 5).getTime() % 1000);
    }
}
