package com.ibm.hmc.ui.sys.shareProcPool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.client.PISharedProcessorPoolDataBean;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

class ShareProcessorPoolViewPanelBeanTest
{
    @Test
    void aModifiedPoolKeepsItsReservedProcessorUnitsInThePoolTable()
    {
        PISharedProcessorPoolDataBean pools = new PISharedProcessorPoolDataBean();
        String[] names = {"DefaultPool", "SharedPool01"};
        for (int i = 0; i < names.length; i++)
        {
            pools.setSharedProcPoolId(new UnsignedInt8((short) i), i);
            pools.setSharedProcPoolName(names[i], i);
            pools.setMaxProcUnits(new UnsignedInt32(400), i);
            pools.setCurrReservedProcUnits(new UnsignedInt32(0), i);
            pools.setPendReservedProcUnits(new UnsignedInt32(0), i);
        }
        ShareProcessorPoolViewPanelBean view = new ShareProcessorPoolViewPanelBean(pools, null);

        // the pool as the tasklet reads it back after the user set its reserve to 0.29
        PISharedProcessorPoolDataBean modified = new PISharedProcessorPoolDataBean();
        modified.setSharedProcPoolId(new UnsignedInt8((short) 1));
        modified.setSharedProcPoolName("SharedPool01");
        modified.setMaxProcUnits(new UnsignedInt32(400));
        modified.setCurrReservedProcUnits(new UnsignedInt32(29));
        modified.setPendReservedProcUnits(new UnsignedInt32(29));
        view.updatePoolViewTbl(modified, "POOL_NAME_CLMSharedPool01");

        assertEquals(29, pools.getCurrReservedProcUnits(1).intValue());
        assertEquals(29, pools.getPendReservedProcUnits(1).intValue());
    }
}
