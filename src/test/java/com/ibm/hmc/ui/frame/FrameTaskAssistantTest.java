package com.ibm.hmc.ui.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.client.PICageInfoDataBean;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class FrameTaskAssistantTest
{
    private static PICageInfoDataBean cage(String name, int type)
    {
        return new PICageInfoDataBean(name, type, 0, "9119-595*0000001", "U0.1-P1", "U0.1", null, null);
    }

    @Test
    void eachCageIsFiledByTheHighDigitOfItsType()
    {
        PICageInfoDataBean bpa = cage("1*bpa", 0x00);
        PICageInfoDataBean cec = cage("2*cec", 0x10);
        PICageInfoDataBean io = cage("3*io", 0x21);
        PICageInfoDataBean empty = cage("4*none", 0xFF);
        Hashtable sorted = FrameTaskAssistant.sortCages(new PICageInfoDataBean[] {bpa, cec, io, empty});

        assertEquals(Arrays.asList(bpa), sorted.get(FrameTaskAssistant.BPA_CAGES));
        assertEquals(Arrays.asList(cec), sorted.get(FrameTaskAssistant.CEC_CAGES));
        assertEquals(Arrays.asList(io), sorted.get(FrameTaskAssistant.IO_CAGES));
        assertEquals(Arrays.asList(empty), sorted.get(FrameTaskAssistant.NOT_INSTALLED));
    }
}
