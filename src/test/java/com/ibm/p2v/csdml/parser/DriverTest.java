package com.ibm.p2v.csdml.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ObjectReferenceNotFound;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.reader.CSDMLReader;
import com.ibm.p2v.csdml.reader.XMLFormatter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.system.System;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class DriverTest {

    private static final String BEANS = "com.ibm.p2v.viewer.csdmlbeans";

    private static String samplePlan() throws Exception {
        try (InputStream in = DriverTest.class.getResourceAsStream("/plans/sample.xml")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static DataStore parse(String xml) throws Exception {
        Driver driver = new Driver();
        driver.parseCSDMLFile(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), BEANS);
        return driver.getDataStore();
    }

    /** Checks the beans of the sample plan, as read from xml. */
    private static void checkSample(DataStore ds) {
        List systems = ds.getSystemObjects(System.CATEGORY, System.TYPE);
        assertEquals(1, systems.size());
        System sys = (System) systems.get(0);
        assertEquals("sys1", sys.getPropValue_name());
        assertEquals(Boolean.TRUE, sys.getPropValue_valid_hardware());

        List parts = sys.getChildren_Partition();
        assertEquals(2, parts.size());
        AIXLinuxPartition aix = (AIXLinuxPartition) parts.get(0);
        OS400Partition ipart = (OS400Partition) parts.get(1);
        assertEquals(Integer.valueOf(1), aix.getPropValue_id());
        assertSame(ipart, sys.getReference_Partition_service());

        // reference forward (partition -> its profile) and back (profile <- partition)
        AIXLinuxPartitionProfile prof = (AIXLinuxPartitionProfile) aix.getChildren_AIXLinuxPartitionProfile().get(0);
        assertSame(prof, aix.getReference_PartitionProfile_defaultProfile());
        assertEquals("norm", prof.getPropValue_boot_mode());
        Reference back = (Reference) prof.getReverseRefs(Partition.CATEGORY, Partition.TYPE).get(0);
        assertSame(aix, back.get_systemObject());
        assertEquals("defaultProfile", back.get_refType());
        assertSame(ipart.getChildren_OS400PartitionProfile().get(0), ipart.getReference_PartitionProfile_defaultProfile());

        // the card in its slot, and the profile's reference to that slot seen from the slot
        SystemUnit unit = (SystemUnit) sys.getChildren_SystemUnit().get(0);
        PCISlot slot = (PCISlot) ((Backplane) unit.getChildren_Backplane().get(0)).getChildren_Slot().get(0);
        PCILAN card = (PCILAN) slot.getChild_PCICard();
        assertSame(slot, card.getParent());
        assertEquals(Arrays.asList("5706", "1954"), card.getPropValues_featureCode());
        assertEquals("21010001", slot.getPropValue_drc_index());
        assertSame(slot, ((Reference) prof.getReferences_Slot_desired().get(0)).get_systemObject());
        Reference desired = (Reference) slot.getReverseRefs(PartitionProfile.CATEGORY, PartitionProfile.TYPE).get(0);
        assertSame(prof, desired.get_systemObject());
        assertEquals("desired", desired.get_refType());

        assertEquals("HMC", ds.getAuditLogArray()[0].getApplicationName());
        assertEquals("1.5", ds.getAuditLogArray()[0].getStructureValidationVersion());
    }

    @Test
    void samplePlanIsReadIntoBeansWithReferencesBothWays() throws Exception {
        checkSample(parse(samplePlan()));
    }

    /** A store written out through CSDMLReader reads back into the same beans. */
    @Test
    void writtenPlanReadsBack() throws Exception {
        StringWriter out = new StringWriter();
        try (CSDMLReader reader = new CSDMLReader(new XMLFormatter(), parse(samplePlan()), false)) {
            reader.transferTo(out);
        }
        checkSample(parse(out.toString()));
    }

    @Test
    void referenceToNoObjectFailsNamingIt() throws Exception {
        String xml = samplePlan().replace("refType=\"desired\" refId=\"4\"", "refType=\"desired\" refId=\"99\"");
        ObjectReferenceNotFound e = assertThrows(ObjectReferenceNotFound.class, () -> parse(xml));
        assertEquals("99", e.getRefId());
        assertTrue(e.getMessage().contains("99"), e.getMessage());
    }

    @Test
    void validateReportsABrokenRule() throws Exception {
        DataStore ds = parse(samplePlan());
        System sys = (System) ds.getSystemObject("1");
        String rule = "MinOccurs[1] for Property name has not been met.";
        ValidationException before = new ValidationException();
        sys.validate(new HashSet(), before);
        assertFalse(before.getMessage().contains(rule), before.getMessage());
        sys.removeProperty("name");
        ValidationException e = assertThrows(ValidationException.class, sys::validate);
        assertTrue(e.getMessage().contains(rule), e.getMessage());
    }
}
