package com.ibm.hmc.cv.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.cv.mom.CvSystemPlan;
import com.ibm.hmc.cv.mom.CvSystemPlanProvider;
import com.ibm.hsc.command.SysUtil;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.ui.bonsai.config.BonsaiConfigException;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceTargetableParentTreeNode;
import com.ibm.hwmca.ui.bonsai.servlet.ControllerServlet;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;
import com.ibm.hwmca.ui.bonsai.table.ReferenceCodeTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.StatusAndAttentionLEDTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.TableRowPropertyMap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NavigationTreeTest {

    /** A frame as the object manager holds it. */
    public static class Frame extends ManagedObject {
        Frame(String name) {
            super(id(Frame.class, name));
            setStatus(Status.OPERATING);
        }
    }

    /** A partition with its attention LED and reference code. */
    public static class Partition extends ManagedObject {
        private final boolean led;
        private final String refCode;

        Partition(String name, boolean led, String refCode) {
            super(id(Partition.class, name));
            this.led = led;
            this.refCode = refCode;
            setStatus(Status.OPERATING);
        }

        public Boolean getVirtualServiceAttLed() { return led; }
        public String getOpPanelValue() { return refCode; }
        public Boolean getRefCodeTaskSupport() { return Boolean.FALSE; }
    }

    private static ObjectId id(Class c, String name) {
        ClassId cid = new ClassId(c);
        ObjectId id = new ObjectId(cid.getPackageName(), cid.getClassName());
        id.setKeyProperty("Name", name);
        return id;
    }

    private final List<ObjectId> added = new ArrayList<>();
    private final UserObject user = new UserObject("hscroot", Locale.US);

    private void add(ManagedObject o) {
        ManagedObjectManager.getManagedObjectManager().add(o);
        added.add(o.getObjectId());
    }

    /** Lays out the shipped node configuration where the framework reads it. */
    @BeforeAll
    static void layOutConfiguration() throws Exception {
        Path dir = Paths.get("/opt/ccfw/data");
        Files.createDirectories(dir);
        try (InputStream in = NavigationTreeTest.class.getResourceAsStream("/data/ccfw/resourcesnodes.properties")) {
            Path tmp = Files.createTempFile(dir, "resourcesnodes", ".tmp");
            Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
            Files.move(tmp, dir.resolve("resourcesnodes.properties"), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @AfterEach
    void removeObjects() {
        ManagedObjectManager.getManagedObjectManager().remove(added);
    }

    private static ResourcesNodeConfigBean config(String key, Class objects, Class factory, List columns, Set filters,
            Map attributes) {
        return new ResourcesNodeConfigBean(key, new ClassId(objects), factory.getName(), columns, filters, attributes);
    }

    /** The shipped configuration of the node (factory, columns, attributes), for the test's own objects. */
    private static ResourcesNodeConfigBean shipped(String key, Class objects, Set filters) throws Exception {
        for (ResourcesNodeConfigBean c : ResourcesNodeConfigBean.getResourcesNodeConfigs()) {
            if (c.getKey().equals(key)) {
                return new ResourcesNodeConfigBean(key, new ClassId(objects), c.getFactory().getClass().getName(),
                        c.getColumns(), filters, c.getAttributes());
            }
        }
        throw new AssertionError("no node " + key);
    }

    @Test
    void theUsersTreeAtLogOnHoldsTheNodeOfAnImportedPlan() throws Exception {
        Path plan = Files.createDirectories(Paths.get("/opt/hsc/data/sysplan")).resolve("tree" + System.nanoTime() + ".sysplan");
        // a plan as the console writes one: its CSDML zipped
        SysUtil.putCSDMLFileAsStream(new ByteArrayInputStream(("<CSDML><Description>Two partitions</Description><Audit>"
                + "<Application name=\"HMC\" version=\"V7R3\" svd_name=\"HMC\" svd_version=\"1.5\" date=\"0\"/>"
                + "</Audit></CSDML>").getBytes()), plan.toString());
        CvSystemPlanProvider provider = CvSystemPlanProvider.getCvSystemPlanProvider();
        ManagedObjectManager.getManagedObjectManager().addProvider(provider, new ClassId(CvSystemPlan.class));
        provider.updateSysPlanCache();
        try {
            BonsaiTreeNode root = ControllerServlet.buildUserTree(
                    new ClientUserContext("hscroot", InetAddress.getLoopbackAddress(), 9940));
            List groups = root.getChildren();
            assertEquals("[systems, partitions, frames, switches, sysplans]", groups.toString());
            SystemPlanMOTreeNode node = null;
            for (Object n : ((BonsaiTreeNode) groups.get(4)).getChildren()) {
                ObjectId id = ShortIdManager.getShortIdManager().getObjectId(((SystemPlanMOTreeNode) n).getShortId());
                if (plan.getFileName().toString().equals(id.getKeyProperty("Name")))
                    node = (SystemPlanMOTreeNode) n;
            }
            TableRowPropertyMap row = node.getTableProperties(user);
            assertEquals("[Description, Source, Version, LastModifiedDate]", row.keySet().toString());
            assertEquals("Two partitions", row.get("Description"));
            assertEquals("HMC 1.5", row.get("Version"));
        } finally {
            ManagedObjectManager.getManagedObjectManager().removeProvider(provider);
            Files.delete(plan);
            provider.updateSysPlanCache();
        }
    }

    @Test
    void factoriesBuildANodeForEachManagedObjectOfTwoKinds() throws Exception {
        add(new Frame("frame1"));
        add(new Partition("lpar1", true, "  B2001234 "));
        add(new Partition("lpar2", false, "00000000"));
        ResourceTargetableParentTreeNode root = new ResourceTargetableParentTreeNode("resources", null, Arrays.asList(
                shipped("frames", Frame.class, null),
                shipped("partitions", Partition.class, Set.of(new AttentionLEDFilter()))));

        root.refresh(user);

        // the partition whose attention LED is off is filtered out by the factory's LED filter
        List children = root.getChildren();
        assertEquals(2, children.size());
        FrameMOTreeNode frame = (FrameMOTreeNode) children.get(0);
        PartitionMOTreeNode lpar = (PartitionMOTreeNode) children.get(1);
        assertTrue(frame.getXMLKey().startsWith("frames-"));
        assertTrue(lpar.hasAttentionLEDs());

        TableRowPropertyMap frameRow = frame.getTableProperties(user);
        StatusAndAttentionLEDTableCellBean status = (StatusAndAttentionLEDTableCellBean) frameRow.get("UI-Status");
        assertEquals("Operating", status.getStatus());
        TableRowPropertyMap lparRow = lpar.getTableProperties(user);
        ReferenceCodeTableCellBean refCode = (ReferenceCodeTableCellBean) lparRow.get("OpPanelValue");
        assertEquals("B2001234", refCode.getReferenceCode());
        assertNull(refCode.getUrl());
        assertTrue(((StatusAndAttentionLEDTableCellBean) lparRow.get("UI-Status")).isAttentionLED());

        // a copy of the tree keeps the nodes' own kinds
        ResourceMOTreeNode copy = (ResourceMOTreeNode) lpar.getCopy(root, true);
        assertTrue(copy instanceof PartitionMOTreeNode);
        assertEquals(lpar.getShortId(), copy.getShortId());
    }

    @Test
    void frameFactoryRefusesAnAttentionLedSettingOtherThanTrueOrFalse() {
        add(new Frame("frame2"));
        ResourceTargetableParentTreeNode root = new ResourceTargetableParentTreeNode("resources", null, Arrays.asList(
                config("frames", Frame.class, FrameMOTreeNodeFactory.class, Arrays.asList("UI-Status"), null,
                        Map.of("include_attention_led", "yes"))));
        BonsaiConfigException e = assertThrows(BonsaiConfigException.class, () -> root.refresh(user));
        assertTrue(e.getMessage().contains("[yes]"));
    }
}
