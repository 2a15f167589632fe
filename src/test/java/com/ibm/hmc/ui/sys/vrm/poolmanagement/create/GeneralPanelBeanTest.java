package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

class GeneralPanelBeanTest
{
    private static GeneralPanelBean open(MemoryPoolContainer container) throws Exception
    {
        GeneralPanelBean bean = new GeneralPanelBean(container, true, new UnsignedInt32(65536));
        bean.setUserTaskManager(new UserTaskManager(new StringReader(""), "pool", null, "GeneralPanel",
            new DataBean[] {bean}, Locale.ENGLISH, null));
        bean.prepare();
        return bean;
    }

    @Test
    void poolSizesAreShownInWholeGbAnd128MbStepsAndSavedBackToThePool() throws Exception
    {
        MemoryPoolContainer container = new MemoryPoolContainer();
        container.createPool();
        container.getCurrentMemoryPool().setMemoryPoolSize(new UnsignedInt32(3455));
        container.getCurrentMemoryPool().setMemoryPoolMaxSize(new UnsignedInt32(7552));

        GeneralPanelBean bean = open(container);
        // 3455 MB is 3 GB and 383 MB, no 128 MB step: shown as 3 GB 0 MB; 7552 MB is 7 GB 384 MB
        assertEquals(3, bean.getDesiredPoolGBComboBox());
        assertEquals(0, bean.getDesiredPoolMBComboBox());
        assertEquals(7, bean.getMaximumPoolGBComboBox());
        assertEquals(384, bean.getMaximumPoolMBComboBox());

        bean.setDesiredPoolMBComboBox(256);
        bean.verifyChanges();
        bean.save();
        assertEquals(3 * 1024 + 256, container.getCurrMemPoolSize().intValue());
        assertEquals(7552, container.getCurrMemPoolMaxSize().intValue());
    }

    @Test
    void poolSizesOffThe128MbStepAreKeptWhenSavedUnedited() throws Exception
    {
        MemoryPoolContainer container = new MemoryPoolContainer();
        container.createPool();
        container.getCurrentMemoryPool().setMemoryPoolSize(new UnsignedInt32(3455));
        container.getCurrentMemoryPool().setMemoryPoolMaxSize(new UnsignedInt32(7551));

        GeneralPanelBean bean = open(container);
        bean.verifyChanges();
        bean.save();
        assertEquals(3455, container.getCurrMemPoolSize().intValue());
        assertEquals(7551, container.getCurrMemPoolMaxSize().intValue());
    }

    @Test
    void desiredPoolAboveMaximumOrBelow256MbIsRefused() throws Exception
    {
        MemoryPoolContainer container = new MemoryPoolContainer();
        container.createPool();
        GeneralPanelBean bean = open(container);

        bean.setDesiredPoolGBComboBox(2);
        bean.setMaximumPoolGBComboBox(1);
        IllegalUserDataException e = assertThrows(IllegalUserDataException.class, bean::verifyChanges);
        assertEquals("MaximumPoolGBCombo", e.getFailingElement());

        bean.setDesiredPoolGBComboBox(0);
        bean.setDesiredPoolMBComboBox(128);
        e = assertThrows(IllegalUserDataException.class, bean::verifyChanges);
        assertEquals("DesiredPoolGBCombo", e.getFailingElement());
    }

    @Test
    void pspPageTakesNoneAsThePrimaryPsp() throws Exception
    {
        MemoryPoolContainer container = new MemoryPoolContainer();
        container.createPool();
        PILPARDataBean vios = new PILPARDataBean();
        vios.setUserDefinedName("vios1");
        vios.setProperty(PILPARDataBean.VIOS_CAPABILITIES, new UnsignedInt16(0x200));
        PSPPanelBean bean = new PSPPanelBean(null, container, List.of(vios));
        bean.setUserTaskManager(new UserTaskManager(new StringReader(""), "pool", null, "PSPPanel",
            new DataBean[] {bean}, Locale.ENGLISH, null));

        bean.setPrimaryPSPSpinner(bean.NONE);
        assertEquals(bean.NONE, bean.getPrimaryPSPSpinner());
    }

    @Test
    void createPoolWizardHoldsEachPageBeanOnceInPageOrder() throws Exception
    {
        MemoryPoolContainer container = new MemoryPoolContainer();
        container.createPool();
        // the managed system offers one partition as a paging-server candidate
        PIHSCCECClient cec = (PIHSCCECClient) Proxy.newProxyInstance(PIHSCCECClient.class.getClassLoader(),
            new Class<?>[] {PIHSCCECClient.class}, (proxy, method, args) ->
                method.getName().equals("getCECDataBean") ? new PICECDataBean()
                : method.getName().equals("getLPARDataBeans")
                    ? new Vector<Object>(Boolean.TRUE.equals(args[1]) ? List.of(new PILPARDataBean()) : List.of())
                : null);
        CreatePoolTasklet tasklet = new CreatePoolTasklet(container, cec);
        tasklet.buildPanel(new PanelTaskletResponse(), false);

        // five pages, the group placeholders replaced by the beans
        assertEquals(5, tasklet.m_beanContainer.size());
        assertNotNull(tasklet.m_beanContainer.getPanelBean(CreatePoolTasklet.WELCOME_PAGE));
        assertSame(tasklet.m_beanContainer.getPanelBean(CreatePoolTasklet.WELCOME_PAGE),
            tasklet.m_beanContainer.getPanelBeanOnPage(0));
        assertSame(tasklet.m_generalBean, tasklet.m_beanContainer.getPanelBeanOnPage(1));
        assertSame(tasklet.m_pspBean, tasklet.m_beanContainer.getPanelBean(CreatePoolTasklet.PSP_PAGE));
        assertSame(tasklet.m_summaryBean, tasklet.m_beanContainer.getPanelBeanOnPage(4));
    }
}
