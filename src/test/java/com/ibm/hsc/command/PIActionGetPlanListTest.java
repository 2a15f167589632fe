package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The plans of a system plan file in the console's plan folder, as lssysplan and the deploy wizard list them. */
class PIActionGetPlanListTest {

    private static final Path PLANS = Paths.get("/opt/hsc/data/sysplan");
    private final Path plan = PLANS.resolve("planlist" + System.nanoTime() + ".sysplan");

    @AfterEach
    void removePlan() throws Exception {
        Files.deleteIfExists(plan);
    }

    @Test
    void aPlanningToolPlanWithInvalidHardwareIsNotDeployable() throws Exception {
        String xml;
        try (InputStream in = getClass().getResourceAsStream("/plans/sample.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // made by the planning tool, which stamps its version, for hardware it could not validate
        xml = xml.replace("applicationName=\"HMC\" applicationVersion=\"V7R3.4.0\"",
                "applicationName=\"IBM System Planning Tool\" applicationVersion=\"2.08.134\"")
                .replace("\"valid_hardware\" datatype=\"boolean\"><Value>true", "\"valid_hardware\" datatype=\"boolean\"><Value>false");
        Files.createDirectories(PLANS);
        // zipped as the console writes a plan
        SysUtil.putCSDMLFileAsStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), plan.toString());

        Vector<?> plans = PIActionGetPlanList.getList(plan.getFileName().toString());

        assertEquals(1, plans.size());
        assertFalse(((PIActionPlanListEntry) plans.get(0)).isDeployable());
    }
}
