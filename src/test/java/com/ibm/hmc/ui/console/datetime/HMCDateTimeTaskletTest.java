package com.ibm.hmc.ui.console.datetime;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** The date/time task as chhmc starts it: the new date, clock and time zone checked when it is made. */
class HMCDateTimeTaskletTest {

    @Test
    void refusesAnInvalidDateWithItsMessage() {
        // February has no 30th
        Exception e = assertThrows(Exception.class, () -> new HMCDateTimeTasklet("023012002025", "utc", null));
        assertEquals("Command line date and time parameter bad date and time", e.getMessage());
        // 2025 is no leap year, so February 29 is refused rather than rolled to March 1
        e = assertThrows(Exception.class, () -> new HMCDateTimeTasklet("022912002025", "utc", null));
        assertEquals("Command line date and time parameter bad date and time", e.getMessage());
        // while February 29 of the leap year 2024 is still taken
        assertDoesNotThrow(() -> new HMCDateTimeTasklet("022912002024", "utc", null));
        // a date shorter than mmddhhmm
        e = assertThrows(Exception.class, () -> new HMCDateTimeTasklet("0228", "utc", null));
        assertEquals("Command line date and time parameter bad date and time", e.getMessage());
        // a clock that is neither utc nor local
        e = assertThrows(Exception.class, () -> new HMCDateTimeTasklet("022812002025", "gmt", null));
        assertEquals("Command line date and time parameter bad clock", e.getMessage());
    }

    @Test
    void readsMonthDayTimeCenturyYearAndSeconds() throws Exception {
        Calendar c = new HMCDateTimeTasklet("022812002025", "utc", null).reformatDateTime("031514302025.30");
        assertEquals(2025, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(14, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
        assertEquals(30, c.get(Calendar.SECOND));
    }
}
