package com.ibm.hsc.client.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Each virtual ethernet client adapter of a migrating partition is one index of the bean. */
class PIMigVethCltBeanTest {

    @Test
    void eachAdapterKeepsItsOwnMacAddress() {
        PIMigVethCltBean bean = new PIMigVethCltBean();
        bean.addVethClient("2", false, "0A1B2C3D4E01");
        bean.addVethClient("3", true, "0A1B2C3D4E02");
        assertEquals("0A1B2C3D4E01", bean.getMacAddress(0));
        assertEquals("0A1B2C3D4E02", bean.getMacAddress(1));
    }
}
