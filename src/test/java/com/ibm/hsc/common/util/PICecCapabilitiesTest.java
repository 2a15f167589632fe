package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.common.sys.SysCapabilities;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt8;

/** The API support a managed system's capability bytes give, as the FSP maintenance reads it. */
class PICecCapabilitiesTest {

    /** Capability bytes with bits 42 (byte 5, 0x20) and 68 (byte 8, 0x08) set, in as many bytes as asked. */
    private static SysCapabilities capabilities(int bytes) {
        UnsignedInt8[] caps = new UnsignedInt8[bytes];
        for (int i = 0; i < bytes; i++) {
            caps[i] = new UnsignedInt8((short) (i == 5 ? 0x20 : i == 8 ? 0x08 : i == 16 ? 0x20 : 0));
        }
        return new SysCapabilities(caps);
    }

    @Test
    void apiBitsAreReadAtTheirIndexesWhateverTheCapacity() {
        // 16 bytes hold 128 bits; the 17th byte sets bit 130 as well, so the set holds 192 bits.
        for (int bytes : new int[] { 16, 17 }) {
            SysCapabilities caps = capabilities(bytes);
            PICecCapabilities api = new PICecCapabilities(caps);

            assertTrue(caps.isNonConcurrentOperationSupported());
            assertTrue(api.nonConcurrentApiSupported(), bytes + " bytes");
            assertTrue(api.concurrentApiSupported(), bytes + " bytes");
        }
    }
}
