package com.ibm.hsc.ccfw.service.managedsystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hsc.client.PICECDataBean;

import java.util.BitSet;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt8;

/** The interface capabilities parsed from the capability bytes a managed system reports. */
class PIFspExchangeInterfaceCapabilitiesTest {

    @Test
    void capabilityBitsAreReadAtTheirIndexes() {
        // Bits 42 (byte 5, 0x20), 62 (byte 7, 0x02), 66 (byte 8, 0x20) and 68 (byte 8, 0x08).
        UnsignedInt8[] caps = new UnsignedInt8[16];
        for (int i = 0; i < caps.length; i++) {
            caps[i] = new UnsignedInt8((short) (i == 5 ? 0x20 : i == 7 ? 0x02 : i == 8 ? 0x28 : 0));
        }
        PICECDataBean bean = new PICECDataBean() {
            public BitSet getCecCapability() {
                return new SysCapabilities(caps);
            }
        };

        PIFspExchangeInterfaceCapabilities parsed = PIFspExchangeInterfaceCapabilities.parse(bean);

        assertTrue(parsed.concurrentApiSupported());
        assertTrue(parsed.getRedundantFspInformationVersion2Supported());
        assertTrue(parsed.activatePowerDomainVersion2Supported());
        assertTrue(parsed.nonConcurrentApiSupported());
    }
}
