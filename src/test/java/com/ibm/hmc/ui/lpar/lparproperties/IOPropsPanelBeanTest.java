package com.ibm.hmc.ui.lpar.lparproperties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.server.AcmServerTest;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.io.StringReader;
import java.net.InetAddress;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class IOPropsPanelBeanTest
{
    @Test
    void aViewerGetsTheIOPoolButtonDisabled() throws Exception
    {
        // the console user of the access-control server of AcmServerTest, here a viewer
        AcmServerTest.startServer();
        assertEquals(0, new AcaClient(1).RegisterUser("acmtest", new String[] {"hmcviewer"}));
        Thread t = new Thread(() -> {
            // built as the partition properties tasklet builds it, in the viewer's request
            new UserContext("acmtest", InetAddress.getLoopbackAddress(), UserContext.TYPE_USER, null, Locale.ENGLISH)
                .attachToThread();
            IOPropsPanelBean bean = new IOPropsPanelBean(null, new Vector());
            UserTaskManager utm = new UserTaskManager(new StringReader(""), "LparProperties", null, "IO",
                new DataBean[] {bean}, Locale.ENGLISH, null);
            bean.setUserTaskManager(utm);
            bean.prepare();
            assertFalse(utm.isEnabled(bean.getMountPrefix() + "IOPoolBtn"));
        });
        Throwable[] failure = new Throwable[1];
        t.setUncaughtExceptionHandler((th, e) -> failure[0] = e);
        t.start();
        t.join();
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
    }
}
