package com.ibm.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * VPDRegistry finds a unit's slot table through SystemResolver, by type and model before type.
 */
class VPDRegistrySlotTypeTest {

    @Test
    void unitIsResolvedByTypeAndModelBeforeTypeAndUnknownUnitsHaveNoTable() throws Exception {
        // a model with its own entry, the other model of that type, and the type alone
        assertSame(MantisXG.class, SystemResolver.getMachine("U5097.001.1234567").getClass());
        assertSame(Mantis.class, SystemResolver.getMachine("u5097.002.1234567").getClass());
        assertSame(MantisXG.class, SystemResolver.getMachine("U5088.123.1234567").getClass());
        assertNull(SystemResolver.getMachine("U9999.001.1234567"));
        assertNull(SystemResolver.getMachine("U787C.001.1234567"));

        // the tables hold no slot data: a slot of a known unit is of unknown type, as one of an unknown unit
        Class<?> vpd = Class.forName("com.ibm.inventory.VPDRegistry");
        Object registry = vpd.getConstructors()[0].newInstance(null, null, new PrintStream(new ByteArrayOutputStream()), false, false, true);
        java.lang.reflect.Method slotType = vpd.getMethod("getSlotType", String.class, String.class, String.class);
        assertEquals(0, slotType.invoke(registry, "C1", "U789D.001.DQD1234", "P1"));
        assertEquals(0, slotType.invoke(registry, "C1", "U9999.001.DQD1234", "P1"));
    }
}
