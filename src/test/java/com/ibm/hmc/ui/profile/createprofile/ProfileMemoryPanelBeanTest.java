package com.ibm.hmc.ui.profile.createprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hmc.common.cec.PhypCapabilities;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.io.StringReader;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

class ProfileMemoryPanelBeanTest
{
    @Test
    void wizardMemoryPageSplitsTheProfileInGbAndRegionStepsAndSavesTheTotalsBack() throws Exception
    {
        PICECDataBean cec = new PICECDataBean();
        cec.setProperty(PICECDataBean.KEY_HYP_MEM_REG_SIZE, new UnsignedInt16(256));
        cec.setProperty(PICECDataBean.KEY_INSTALLED_MEM, new UnsignedInt32(16384));
        cec.setProperty(PICECDataBean.KEY_HYP_CONF_MEM, new UnsignedInt32(10000));
        cec.setProperty(PICECDataBean.KEY_HYP_MEM, new UnsignedInt32(512));
        cec.setProperty("PhypExchangeCapabilities", new PhypCapabilities());
        PILPARProfileDataBean profile = new PILPARProfileDataBean();
        profile.setMinMem(new UnsignedInt32(5376));
        profile.setDesiredMem(new UnsignedInt32(8448));
        profile.setMaxMem(new UnsignedInt32(16640));

        // built as the create wizards build their memory page
        ProfileMemoryPanelBean bean = new ProfileMemoryPanelBean(null, cec, profile, new ProfileMemoryBasicPanelBean(profile));
        UserTaskManager utm = new UserTaskManager(new StringReader(""), "wizard", null, "ProfileP02Memory",
            new DataBean[] {bean}, Locale.ENGLISH, null);
        bean.setUserTaskManager(utm);
        bean.prepare();

        assertEquals(5, bean.getMinMemoryGB());
        assertEquals(256, bean.getMinMemoryMB());
        assertEquals(8, bean.getDesiredMemoryGB());
        assertEquals(16, bean.getMaxMemoryGB());
        assertEquals("9488", bean.getAvailableMem());
        // MB spinners step by the region size and stop a region below a GB; min and desired GB stop
        // at the configurable memory in whole GB
        assertEquals("256", utm.getAttribute("DesiredMemoryMB", 30));
        assertEquals("768", utm.getAttribute("DesiredMemoryMB", 29));
        assertEquals("9", utm.getAttribute("MinMemoryGB", 29));

        bean.setDesiredMemoryGB(6.5);
        bean.setDesiredMemoryMB(512);
        bean.save();
        assertEquals(7 * 1024 + 512, profile.getDesiredMem().intValue());
        assertEquals(5376, profile.getMinMem().intValue());
        assertEquals(16640, profile.getMaxMem().intValue());
    }
}
