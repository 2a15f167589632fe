package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Hardware;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/** The deploy handle, deploy items and compare rules of a system plan, as deploysysplan uses them. */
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

    @Test
    void aReferencedUnitWithoutAnIdentifyingRuleIsFoundWhenTheOtherSystemHasItsEqual() throws Exception {
        // the validation rules give an expansion unit no identifying rule
        PICompRulesList rules = new PICompRulesList("Validate");
        PICompRuleObjRef shared = new PICompRuleObjRef(ExpansionUnit.TYPE, "shared", "CSDML_FILE_SHARED_LABEL", true, "NoSizeCompare", true);

        assertEquals(0, shared.compareReferenceList(rules, sharing(true), sharing(true), "System").size());
        assertEquals(1, shared.compareReferenceList(rules, sharing(true), sharing(false), "System").size());
    }

    /** A system sharing an expansion unit whose backplane P1 has PCI slot C1, with a device in it or not. */
    private static SystemObject sharing(boolean withDevice) throws Exception {
        SystemObject unit = hardware(ExpansionUnit.TYPE, null), backplane = hardware(Backplane.TYPE, "P1"),
                slot = hardware(PCISlot.TYPE, "C1");
        unit.addChild(backplane);
        backplane.addChild(slot);
        if (withDevice)
            slot.addChild(hardware(Device.TYPE, null));
        SystemObject sys = new SystemObject(0, "sys");
        sys.addRef(unit, "shared");
        return sys;
    }

    private static SystemObject hardware(String type, String name) throws Exception {
        SystemObject o = new SystemObject(Hardware.CATEGORY, type + name);
        o.setType(type);
        o.addPropertyValue(PCISlot.TYPE.equals(type) ? "number" : "name", name);
        return o;
    }
}
