package com.ibm.hmc.ui.profile.createprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

class TagPanelBeansTest
{
    private final Vector<PIIOSlotDataBean> slots = new Vector<PIIOSlotDataBean>();
    private final Hashtable<String, PIIOSlotDataBean> systemSlots = new Hashtable<String, PIIOSlotDataBean>();
    private final PILPARProfileDataBean profile = new PILPARProfileDataBean();

    private void slot(String drc, String name, String desc, Boolean required)
    {
        PIIOSlotDataBean slot = new PIIOSlotDataBean();
        slot.setDrcIndex(drc);
        slot.setDrcName(name);
        slot.setPciClassInfo(desc);
        slots.add(slot);
        systemSlots.put(name, slot);
        if (required != null)
            ((Map) profile.getIoSlots()).put(new UnsignedInt32(drc),
                new PIProfileIOSlotDataBean(new UnsignedInt32(drc), new UnsignedInt16(0), required.booleanValue()));
    }

    private ProfileIOTagPanelBean tagPage(Vector<PIHEALogPortBean> ports)
    {
        profile.setIoSlots(new HashMap());
        slot("553713665", "U78A0.001-P1-C1", "Ethernet adapter", Boolean.TRUE);
        slot("553713666", "U78A0.001-P1-C2", "Twinax adapter", Boolean.FALSE);
        slot("553713667", "U78A0.001-P1-C3", "SCSI adapter", null);
        return new ProfileIOTagPanelBean(new HashMap(), "ProfileP05bTags", "ProfileP05bTags", null, false, profile, null,
            slots, ports, null);
    }

    @Test
    void consolePickedOnTheSlotPopupIsSavedUnlessTheHmcIsChosen()
    {
        ProfileIOTagPanelBean page = tagPage(new Vector<PIHEALogPortBean>());
        ProfileConSelectionPanelBean choice = new ProfileConSelectionPanelBean(new HashMap(), "Tag04ConSelection",
            "Tag04ConSelection", null, page);
        TagConsolePanelBean console = new TagConsolePanelBean(new HashMap(), "Tag05Console", "Tag05Console", null, page,
            systemSlots);
        console.prepare();

        choice.setConChoiceSelection(new String[] {"Tag04ConSelection.Tag"});
        assertTrue(choice.useIoDevice());
        // the popup lists the profile's slots, required and desired, not the third system slot
        console.updateIOSlotTable();
        assertEquals(2, console.getIOSlotListRowCount());
        assertEquals(HSCResourceBundleUtil.getMessage("ProfileBundle", "REQUIRED"), console.getIOSlotListRowAt(0)[3].getTitle());
        assertEquals(HSCResourceBundleUtil.getMessage("ProfileBundle", "DESIRED"), console.getIOSlotListRowAt(1)[3].getTitle());
        console.setIOSlotListSelection(new int[] {1});
        assertEquals("Twinax adapter", console.getConSlot());
        assertEquals("U78A0.001-P1-C2", console.getConLocCode());
        page.save();
        assertEquals(553713666L, profile.getConsoleDrcIndex().longValue());

        choice.setConChoiceSelection(new String[] {"Tag04ConSelection.HMC"});
        assertTrue(choice.useHMC());
        page.save();
        assertEquals(1L, profile.getConsoleDrcIndex().longValue());
    }

    @Test
    void logicalPortConsoleIsSavedByItsHexDrcIndexAndMarkedVirtual()
    {
        PIHEALogPortBean port = new PIHEALogPortBean();
        port.setLPortDrcIndex("23000011");
        Vector<PIHEALogPortBean> ports = new Vector<PIHEALogPortBean>();
        ports.add(port);
        ProfileIOTagPanelBean page = tagPage(ports);
        profile.setHEALogicalPorts(new String[] {"23000000/1/0/3/23000011"});
        TagConsoleLPPanelBean console = new TagConsoleLPPanelBean(new HashMap(), "Tag05ConsoleLogicalPort",
            "Tag05ConsoleLogicalPort", null, page, systemSlots, null);
        console.prepare();

        LHEAEntry entry = (LHEAEntry) console.getAddedLogicalPorts().values().iterator().next();
        console.updateLogicalPortsLabels(entry);
        page.save();
        assertEquals(0x23000011L, profile.getConsoleDrcIndex().longValue());
        assertEquals(ProfileIOTagPanelBean.VIRTUAL_DEVICE, profile.getTaggedIOInfo()[ProfileIOTagPanelBean.CONSOLE]);

        // removing it leaves no console device
        console.performClearBtnAction(null);
        page.save();
        assertNull(profile.getConsoleDrcIndex());
    }
}
