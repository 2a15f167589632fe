package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** PparInfoPacker packs partition maps into strings that unpackInfo reads back. */
class PparInfoPackerTest {

    private static Hashtable partition(String loc, Short sniMode) {
        Hashtable map = new Hashtable();
        map.put("PhysicalLocationCode", loc);
        map.put("PartitionName", "p" + loc);
        map.put("UserDefinedName", "u" + loc);
        map.put("BootMode", Short.valueOf((short) 1));
        map.put("ServiceAuthority", Short.valueOf((short) 0));
        if (sniMode != null) {
            map.put("SNIConfigMode", sniMode);
        }
        return map;
    }

    @Test
    void partitionWithSniModeOffKeepsTheNextPartitionsDevices() throws Exception {
        Hashtable second = partition("B", Short.valueOf((short) 1));
        second.put("SNIDeviceID", new String[] {"dev1"});
        second.put("SNIWindows", new String[] {"4096"});
        PparInfoPacker packer = new PparInfoPacker();
        assertEquals(0, packer.unpackInfo(packer.packInfo(new Hashtable[] {partition("A", Short.valueOf((short) 0)), second})));

        assertEquals(Short.valueOf((short) 0), packer.getAProperty("A", "SNIConfigMode"));
        assertEquals(0, ((String[]) packer.getAProperty("A", "SNIDeviceID")).length);
        assertArrayEquals(new String[] {"dev1"}, (String[]) packer.getAProperty("B", "SNIDeviceID"));
        assertArrayEquals(new Integer[] {Integer.valueOf(4096)}, (Integer[]) packer.getAProperty("B", "SNIWindows"));
    }

    @Test
    void partitionWithoutSniModeAfterSixWithItStillUnpacks() throws Exception {
        Hashtable[] maps = new Hashtable[7];
        for (int i = 0; i < 6; i++) {
            maps[i] = partition("L" + i, Short.valueOf((short) 1));
        }
        maps[6] = partition("L6", null);
        PparInfoPacker packer = new PparInfoPacker();
        assertEquals(0, packer.unpackInfo(packer.packInfo(maps)));
        assertEquals("pL6", packer.getAProperty("L6", "PartitionName"));
        assertNull(packer.getAProperty("L0", "SNIConfigMode"));
    }
}
