package com.ibm.hmc.ui.profile.createprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.StringReader;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;

class IOPoolPanelBeanTest
{
    @Test
    void addStopsAtTheMaximumCountingThePoolsTheProfileAlreadyHas() throws Exception
    {
        PICECDataBean cec = new PICECDataBean();
        cec.setProperty(PICECDataBean.KEY_HYP_MAX_IO_POOLS, new UnsignedInt16(2));
        IOPoolPanelBean bean = new IOPoolPanelBean(null, "IOPool", null, null, false, cec);
        UserTaskManager utm = new UserTaskManager(new StringReader(""), "IOPool", null, "IOPool",
            new DataBean[] {bean}, Locale.ENGLISH, null);
        bean.setUserTaskManager(utm);
        // the profile already has two pools, the system's maximum
        bean.setLparIOPoolList(new String[] {"1", "2"});

        bean.setIOPools("3");
        bean.panelAction(new TaskActionEvent(bean, "Add", "Add"));

        assertEquals(2, bean.getLparIOPoolList().length);
    }
}
