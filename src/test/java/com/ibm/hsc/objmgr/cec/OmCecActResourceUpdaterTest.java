package com.ibm.hsc.objmgr.cec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;

/** An I/O slot of a managed system moved from one fail-over pool to another. */
class OmCecActResourceUpdaterTest {

    private static final String NS = "root/ibmhscS1_0";
    private static final String CEC = "9117-MMA*POOLTEST";

    @Test
    void slotMovedToAnotherPoolIsInThatPoolOnly() throws Exception {
        RObject cec = new RObject(NS, RNameSpace.getInstance(NS).getClassId("IBMHSC_ComputerSystem"));
        cec.setProperty("CreationClassName", "IBMHSC_ComputerSystem");
        cec.setProperty("Name", CEC);
        cec.addInstance();
        RObject slot = new RObject(NS, 50);
        slot.setProperty("SystemCreationClassName", "IBMHSC_ComputerSystem");
        slot.setProperty("SystemName", CEC);
        slot.setProperty("CreationClassName", "IBMHSC_PCISlot");
        slot.setProperty("DeviceID", "553713665");
        slot.addInstance();
        try {
            Method add = OmCecActResourceUpdater.class.getDeclaredMethod("addIoSlotInFailOverAssoc",
                    RObject.class, UnsignedInt16.class);
            add.setAccessible(true);
            OmCecActResourceUpdater updater = new OmCecActResourceUpdater(OmCecMgrTest.managerOf(cec, cec.getObjectId()));
            add.invoke(updater, slot, new UnsignedInt16(1));
            add.invoke(updater, slot, new UnsignedInt16(2));

            Vector pools = slot.associators(140);
            assertEquals(1, pools.size());
            assertEquals("2", ((RObject) pools.get(0)).getProperty("CollectionID"));
        } finally {
            for (Object pool : slot.associators(140)) {
                ((RObject) pool).deleteInstance();
            }
            slot.deleteInstance();
            cec.deleteInstance();
        }
    }
}
