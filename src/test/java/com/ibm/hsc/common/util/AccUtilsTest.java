package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** AccUtils reads the values of a chaccfg/mkaccfg spec such as "name=r1,parent=hmcviewer". */
class AccUtilsTest {

    @Test
    void aTagWithoutValueReadsAsEmpty() {
        assertEquals("r1", AccUtils.parseStrData(AccUtils.NAME_TAG, "name= r1 ,parent=hmcviewer"));
        assertEquals("", AccUtils.parseStrData(AccUtils.NAME_TAG, "name=,parent=hmcviewer"));
        assertEquals("", AccUtils.parseStrData(AccUtils.PARENT_TAG, "name=r1,parent="));
    }
}
