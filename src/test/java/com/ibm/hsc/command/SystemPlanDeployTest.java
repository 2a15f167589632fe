package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/** The deploy handle and deploy items of a system plan, as deploysysplan uses them. */
class SystemPlanDeployTest {

    @Test
    void aHandleWhoseCacheEntryIsGoneHasNoManagedSystemDataStore() {
        PIActionHandle handle = new PIActionHandle(System.nanoTime(), "a.sysplan", 0, "", "SYS1", false, false, false, false);

        assertNull(handle.getMngSysDataStore());
    }

    @Test
    void aFailingCommandOfAnItemBuiltWithoutStreamsIsReportedAsADeployFailure() {
        // a client of a managed system that answers nothing; the command fails on its missing options
        PIHSCCECClient cec = (PIHSCCECClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PIHSCCECClient.class}, (proxy, method, args) -> null);
        PISystemPlanDeployItem item = new PISystemPlanDeployItem("uid1", "lpar1", "Partition", "SYS1", cec) {};
        item.setDeployAction(new String[] {"mksyscfg"});

        assertThrows(PIHscClientException.class, item::createItemAction);
    }
}
