package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.log.Log;

import java.util.Date;

import org.junit.jupiter.api.Test;

class AusMicrocodeLogTest {

    @Test
    void writesAnEntryWithItsDataOnce() {
        Date before = new Date(System.currentTimeMillis() - 1000);
        ClassLogInfo info = new ClassLogInfo((byte) 0x5b, (byte) 0x11, "AusTest");
        Exception cause = new Exception("boom");

        AusMicrocodeLog entry = new AusMicrocodeLog(info, (short) 0x0007, cause);
        entry.add("first line");
        entry.writeEntry("host1");
        entry.writeEntry("again");

        Log[] written = Log.retrieve(Byte.valueOf((byte) 0x5b), null, null, before, null, null, null, null);
        assertEquals(1, written.length);
        assertSame(entry, written[0]);
        assertEquals(7, written[0].getReasonCode());
        assertEquals("AusTest", written[0].getName());
        String[] text = written[0].getText();
        assertEquals(2, text.length);
        assertEquals("first line", text[0]);
        assertEquals("host1", text[1]);
        assertSame(cause, written[0].getThrowable());
    }

    @Test
    void keepsTheReturnCodeOfAFailedCommand() {
        ClassLogInfo info = new ClassLogInfo((byte) 0x5c, (byte) 0x12, "AusRc");
        AusMicrocodeLog entry = new AusMicrocodeLog(info, (short) 0, (short) 2, 127, null);
        entry.writeEntry(AusMicrocodeLogAttributes.INFO_LOG, null);

        Log[] written = Log.retrieve(Byte.valueOf((byte) 0x5c), null, null, null, null, null, null, null);
        assertEquals(1, written.length);
        assertEquals(2, written[0].getReasonCode());
        assertTrue(written[0].getText()[0].contains("rc 127"), written[0].getText()[0]);
    }
}
