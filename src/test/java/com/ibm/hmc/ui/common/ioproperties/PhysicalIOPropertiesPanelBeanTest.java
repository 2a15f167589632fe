package com.ibm.hmc.ui.common.ioproperties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;

class PhysicalIOPropertiesPanelBeanTest
{
    @Test
    void aPoolIdThatIsNoNumberIsRefusedOnItsFieldAndTheSlotKeepsItsPool()
    {
        PIIOSlotDataBean slot = new PIIOSlotDataBean();
        slot.setIoPool(new UnsignedInt16(2));
        PhysicalIOPropertiesPanelBean bean = new PhysicalIOPropertiesPanelBean(slot);

        IllegalUserDataException refused = assertThrows(IllegalUserDataException.class, () -> bean.setIOPoolID("pool3"));
        assertEquals("IOPoolID", refused.getFailingElement());
        assertEquals(2, slot.getIoPool().intValue());
    }
}
