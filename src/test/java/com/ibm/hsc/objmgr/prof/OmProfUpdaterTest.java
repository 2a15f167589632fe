package com.ibm.hsc.objmgr.prof;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt8;

/** A profile's virtual LAN slots without a switch ID get switch 0. */
class OmProfUpdaterTest {

    @Test
    void aMissingSwitchIdBecomesZeroAndTheOthersKeepTheirSlots() {
        Hashtable prop = new Hashtable();
        prop.put("VirtualLanSlotIDs", new Vector(Arrays.asList(2, 3, 4)));
        prop.put("vSwitchID", new Vector(Arrays.asList(null, new UnsignedInt8((short) 5), new UnsignedInt8((short) 6))));

        new OmProfUpdater().handleNullVSwitchIds(prop);

        assertEquals(new Vector(Arrays.asList(new UnsignedInt8((short) 0), new UnsignedInt8((short) 5),
                new UnsignedInt8((short) 6))), prop.get("vSwitchID"));
    }
}
