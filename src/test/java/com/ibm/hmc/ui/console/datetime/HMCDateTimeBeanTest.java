package com.ibm.hmc.ui.console.datetime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The date/time panel: every zone of the list offered, the console's current zone selected through the default-locale list. */
class HMCDateTimeBeanTest {

    @Test
    void listsTheZonesAndSelectsTheCurrentOne() throws Exception {
        HMCDateTimeBean bean = new HMCDateTimeBean();
        bean.setUserTaskManager(new UserTaskManager(HMCDateTimeBean.DATE_TIME_PANEL, new Properties(), "",
                new DataBean[] { bean }, Locale.ENGLISH, null, null));
        bean.setUS_timezone("Europe/Berlin");
        bean.prepare();
        // the "not initialized" choice and the 414 zones
        assertEquals(415, bean.getTimeZoneChoiceList().length);
        assertEquals("Europe/Berlin", bean.getTimeZoneChoice());
        assertEquals("Europe/Berlin", bean.getUSZoneFromNlsSelection());
    }
}
