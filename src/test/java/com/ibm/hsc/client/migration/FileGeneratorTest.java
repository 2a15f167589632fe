package com.ibm.hsc.client.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FileGenerator writes a bean tree to a text file and reads it back. */
class FileGeneratorTest {

    @Test
    void aBeanWithTwoNestedBeansOfOneTypeIsReadBack(@TempDir Path dir) throws Exception {
        PIMigVlanBean vlan = new PIMigVlanBean();
        for (String key : PIMigVlanBean.MIG_VLAN_KEYS)
            vlan.setProperty(key, "v");
        PIMigVethCltBean veth = new PIMigVethCltBean();
        veth.addVethClient("C1", false, "M1");
        vlan.setProperty(PIMigVlanBean.MIG_VLAN_ETH_CLIENT_BEAN, veth);
        vlan.setVlanId("2", 1);
        String file = dir.resolve("vlan.txt").toString();
        new FileGenerator().generate(vlan, file);

        Vector read = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new FileGenerator().reverseEngineer(file));

        assertEquals(1, read.size());
        PIMigVlanBean back = (PIMigVlanBean) read.get(0);
        assertEquals("C1", ((PIMigVethCltBean) back.getProperty(PIMigVlanBean.MIG_VLAN_ETH_CLIENT_BEAN, 0)).getVethCltAdapterId(0));
    }
}
