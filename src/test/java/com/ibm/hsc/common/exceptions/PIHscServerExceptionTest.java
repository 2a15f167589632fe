package com.ibm.hsc.common.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** A server exception carries its message parameters to the client, an absent one included. */
class PIHscServerExceptionTest {

    @Test
    void anAbsentParameterIsCarried() {
        Vector parms = new Vector();
        parms.add("lpar1");
        parms.add(null);
        PIHscServerException e = new PIHscServerException("HSCCIMExceptionBundle", "3641", parms, null);
        String[] p = e.getParameters();
        assertEquals("2", p[5]);
        assertEquals("lpar1", p[6]);
        assertEquals("null", p[7]);
    }
}
