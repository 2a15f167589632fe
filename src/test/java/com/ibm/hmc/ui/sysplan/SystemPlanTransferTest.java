package com.ibm.hmc.ui.sysplan;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hmc.ui.sysplan.exportPlan.SystemPlanSender;
import com.ibm.hmc.ui.sysplan.importPlan.SystemPlanReceiver;
import com.ibm.p2v.csdml.parser.Driver;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The export and import tasklets' file transfer: a plan sent from the plan folder and received back. */
class SystemPlanTransferTest {

    private static final Path PLANS = Paths.get("/opt/hsc/data/sysplan");
    private final String stem = "contest" + System.nanoTime();
    private final Path exported = PLANS.resolve(stem + "a.sysplan");
    private final Path imported = PLANS.resolve(stem + "b.sysplan");

    @AfterEach
    void removePlans() throws Exception {
        Files.deleteIfExists(exported);
        Files.deleteIfExists(imported);
    }

    /** Copies the plan of the sender to the receiver under the name the browser gives it. */
    private static String transfer(SystemPlanSender sender, String key, SystemPlanReceiver receiver, String name)
            throws Exception {
        try (InputStream in = sender.getInputStream(key);
             OutputStream out = receiver.getOutputStream("MSGTXT_IMPORT_BROWSER", name, "application/octet-stream")) {
            if (out == null)
                return receiver.getErrorMessage();
            in.transferTo(out);
        }
        return null;
    }

    @Test
    void anExportedPlanImportedAgainReadsBackTheSamePlan() throws Exception {
        Files.createDirectories(PLANS);
        byte[] plan;
        try (InputStream in = getClass().getResourceAsStream("/plans/sample.xml")) {
            plan = in.readAllBytes();
        }
        Files.write(exported, plan);

        SystemPlanReceiver receiver = new SystemPlanReceiver();
        assertNull(transfer(new SystemPlanSender(exported.getFileName().toString()), exported.getFileName().toString(),
                receiver, "C:\\plans\\" + imported.getFileName()));
        assertEquals(imported.getFileName().toString(), receiver.getFilename());
        assertEquals(imported.toString(), receiver.getFullFilename());
        assertArrayEquals(plan, Files.readAllBytes(imported));

        Driver driver = new Driver();
        try (InputStream in = Files.newInputStream(imported)) {
            driver.parseCSDMLFile(in, "com.ibm.p2v.viewer.csdmlbeans");
        }
        assertEquals(1, driver.getDataStore().getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
                com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).size());

        // importing under a name the console already has is refused, and the plan stays as it was
        SystemPlanReceiver again = new SystemPlanReceiver();
        String refusal = transfer(new SystemPlanSender(exported.getFileName().toString()),
                exported.getFileName().toString(), again, imported.getFileName().toString());
        assertTrue(refusal.contains(imported.getFileName().toString()), refusal);
        assertEquals("", again.getFullFilename());
        assertArrayEquals(plan, Files.readAllBytes(imported));
    }
}
