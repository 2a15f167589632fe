package com.ibm.hsc.iw.tasks.networksettings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The "configure another adapter" panel of the setup wizard, on its first visit.
 */
class NetworkSettings10BeanTest {

    @Test
    void firstVisitPreselectsTheFirstAdapterNotYetConfigured() {
        NetworkSettingsLANName configured = new NetworkSettingsLANName("001122334455", "eth0", 2);
        configured.setConfiguredThisSession(true);
        Vector names = new Vector();
        names.add(configured);
        names.add(new NetworkSettingsLANName("001122334466", "eth1", 2));

        NetworkSettings10Bean bean = new NetworkSettings10Bean();
        bean.setLANNames(names);
        bean.load();
        bean.prepare();

        assertArrayEquals(new int[] {1}, bean.getLANAdaptersSelection());
        assertTrue(bean.isConfigureAnotherAdapter());
    }
}
