package com.ibm.hsc.objmgr.lpar.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.hsc.client.migration.PIMigDestViosBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** A vscsi attempt that leads nowhere leaves the dest VIOS hosts as it found them. */
class OmLparMigVscsiTest {

    @Test
    void failedAttemptPutsBackSlotsListsAndSelection() {
        // adapter 1 can go to vios X or Y, adapter 2 only to X; X has one free slot, Y none
        PIMigVfcBean vscsi = new PIMigVfcBean();
        vscsi.setSrcClientAdapterId("1", 0);
        vscsi.setDestViosParNames(new Vector(Arrays.asList("X", "Y")), 0);
        vscsi.setSrcClientAdapterId("2", 1);
        vscsi.setDestViosParNames(new Vector(Arrays.asList("X")), 1);
        PIMigDestViosBean hosts = new PIMigDestViosBean();
        hosts.setDestViosName("X", 0);
        hosts.setDestViosNumAvailSlots(1, 0);
        hosts.setSrcPossibleClientAdapterIds(new Vector(Arrays.asList("1", "2")), 0);
        hosts.setDestViosName("Y", 1);
        hosts.setDestViosNumAvailSlots(0, 1);
        hosts.setSrcPossibleClientAdapterIds(new Vector(Arrays.asList("1")), 1);
        PIMigPropBean bean = new PIMigPropBean();
        bean.setVscsiBean(vscsi);
        bean.setDestViosBean(hosts);

        // adapter 1 on X leaves adapter 2 without a slot
        assertFalse(OmLparMigVscsi.getInstance().resolveUnresolvableAdapters(bean));

        assertEquals(1, hosts.getDestViosNumAvailSlots(0));
        assertEquals(Arrays.asList("1", "2"), hosts.getSrcPossibleClientAdapterIds(0));
        assertEquals(Arrays.asList("1"), hosts.getSrcPossibleClientAdapterIds(1));
        assertNull(vscsi.getSelDestViosParName(0));
    }
}
