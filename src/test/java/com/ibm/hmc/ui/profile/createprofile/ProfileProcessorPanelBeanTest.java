package com.ibm.hmc.ui.profile.createprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.common.cec.PhypNodeCapabilities;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.io.StringReader;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

class ProfileProcessorPanelBeanTest
{
    @Test
    void wizardProcessorPageKeepsAnUncappedSharedProfileUncappedAndSavesRoundedProcessingUnits() throws Exception
    {
        PICECDataBean cec = new PICECDataBean();
        cec.setProperty(PICECDataBean.KEY_HYP_CONF_PROC_UNITS, new UnsignedInt32(800));
        cec.setProperty(PICECDataBean.KEY_CAPACITY_PROC_UNITS, new UnsignedInt32(800));
        cec.setProperty(PICECDataBean.KEY_HYP_MAX_I5OS_PROC_UNITS, new UnsignedInt16(0));
        cec.setProperty("PhypNodeCapabilities", new PhypNodeCapabilities(new UnsignedInt32(0)));
        PILPARProfileDataBean profile = new PILPARProfileDataBean();
        profile.setProcType(new UnsignedInt8((short) 0));
        profile.setSharingMode(new UnsignedInt8((short) 1));
        profile.setUncappedWeight(new UnsignedInt8((short) 200));

        // built as the create wizards build their processor page
        ProfileProcessorPanelBean bean = new ProfileProcessorPanelBean(null, cec, profile);
        UserTaskManager utm = new UserTaskManager(new StringReader(""), "wizard", null, "ProfileP03Processing",
            new DataBean[] {bean}, Locale.ENGLISH, null);
        bean.setUserTaskManager(utm);
        bean.prepare();
        assertTrue(bean.isUncapped());

        bean.setMinProcUnits(0.29);
        bean.setDesiredProcUnits(0.29);
        bean.setMaxProcUnits(0.57);
        bean.save();
        assertEquals(1, profile.getSharingMode().intValue());
        assertEquals(200, profile.getUncappedWeight().intValue());
        assertEquals(29, profile.getMinProcUnit().intValue());
        assertEquals(29, profile.getDesiredProcUnit().intValue());
        assertEquals(57, profile.getMaxProcUnit().intValue());
    }
}
