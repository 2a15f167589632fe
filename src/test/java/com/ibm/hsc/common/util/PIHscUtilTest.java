package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** PIHscUtil pads message IDs to four hex digits and accepts printable ASCII names only. */
class PIHscUtilTest {

    @Test
    void padsMessageIdsToFourHexDigits() {
        assertEquals("2100", PIHscUtil.getStringMsgIdFromShortMsgId((short) 0x2100));
        assertEquals("0021", PIHscUtil.getStringMsgIdFromShortMsgId((short) 0x21));
        assertEquals("0000", PIHscUtil.getStringMsgIdFromShortMsgId((short) 0));
    }

    @Test
    void refusesANameWithNonAsciiCharacters() throws Exception {
        assertFalse(PIHscUtil.nameHasCorrectCharacters("lpar\u00e9"));
    }
}
