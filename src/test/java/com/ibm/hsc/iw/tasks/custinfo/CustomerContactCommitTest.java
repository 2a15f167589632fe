package com.ibm.hsc.iw.tasks.custinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The setup wizard's customer contact task walked as the wizard frame does it: each panel's bean
 * made from the task's token, filled in, its Next handed to the task, then the commit. With the
 * system at the administrator's mailing address, the commit gives the system that address.
 */
class CustomerContactCommitTest {

    @Test
    void commitRecordsTheContactAndGivesTheSystemTheAdministratorsAddress() throws Exception {
        CustomerContactTask task = new CustomerContactTask();
        WizardTaskState state = task.init(null);
        while (state.getNextPanel() != null) {
            WizardTaskBean bean = (WizardTaskBean) Class.forName(state.getNextPanel().getBeanClassName())
                    .getConstructor(Object.class).newInstance(state.getToken());
            bean.setUserTaskManager(new UserTaskManager(state.getNextPanel().getDataGroup(), null, null,
                    new DataBean[] {bean}, Locale.US, null, null));
            if (bean instanceof AdministratorBean1) {
                AdministratorBean1 admin = (AdministratorBean1) bean;
                admin.setCompanyName("Example Company");
                admin.setAdministratorName("Pat Admin");
                admin.setPhoneNumber("555-0100");
            } else if (bean instanceof AdministratorBean2) {
                AdministratorBean2 address = (AdministratorBean2) bean;
                address.setStreetAddress("1 Main Street");
                address.setCityLocality("Springfield");
                address.setPostalCode("12345");
            } else if (bean instanceof SystemBean) {
                ((SystemBean) bean).setUseAdminMailingAddress(true);
            }
            state = task.nextButtonHit(bean.nextButtonHit());
        }
        task.commit(state.getToken());

        CustomerInfoData recorded = CustomerInfoManager.getCustomerInfoManager().getCustomerInfo();
        assertEquals("Example Company", recorded.getAdminCompany());
        assertEquals("Pat Admin", recorded.getAdminName());
        assertEquals("555-0100", recorded.getAdminPhone());
        assertEquals("1 Main Street", recorded.getSystemStreetAddr());
        assertEquals("Springfield", recorded.getSystemCity());
        assertEquals("12345", recorded.getSystemPostalCode());
    }
}
