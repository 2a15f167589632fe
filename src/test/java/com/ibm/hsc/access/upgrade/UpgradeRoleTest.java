package com.ibm.hsc.access.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** UpgradeRole's main ends the process itself, so it runs in a JVM of its own on the real table. */
class UpgradeRoleTest {

    private static final Path TABLE = Paths.get(UpgradeRole.ACM_ROLE_TBL);
    private static final Path BACKUP = Paths.get(UpgradeRole.ACM_ROLE_TBL + ".bk");

    @BeforeEach
    @AfterEach
    void clean() throws Exception {
        Files.createDirectories(TABLE.getParent());
        Files.deleteIfExists(TABLE);
        Files.deleteIfExists(BACKUP);
    }

    private static int runUpgradeRole() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                UpgradeRole.class.getName()).inheritIO().start().waitFor();
    }

    @Test
    void oldTableBecomesGrantBlocksAndIsKept() throws Exception {
        String old = "Role operator_custom\n"
                + "WebSMPermission LPARMObjActDispInfo ActivatePartition\n"
                + "WebSMPermission CECMObjActDispInfo ServProcStatus\n"
                + "Role viewer_custom\n"
                + "CMDPermission lpar lssyscfg\n";
        Files.writeString(TABLE, old);

        assertEquals(0, runUpgradeRole());

        String table = Files.readString(TABLE);
        assertTrue(table.startsWith(UpgradeRole.ACM_API_VERSION + "\n"), table);
        assertTrue(table.contains("grant operator_custom\n{\n"
                + "WUIPermission\tcec\tChangeCECProperty\n\n"
                + "WUIPermission\tlpar\tActivateLPAR\n\n};\n"), table);
        assertTrue(table.contains("grant viewer_custom\n{\n"
                + "WUIPermission\tcec\tListCECProperty\n\n"
                + "WUIPermission\tlpar\tListLPARProperty\n\n};"), table);
        assertEquals(old, Files.readString(BACKUP));
    }

    @Test
    void upgradedTableIsLeftAlone() throws Exception {
        String upgraded = UpgradeRole.ACM_API_VERSION + "\ngrant r\n{\nWUIPermission\tcec\tPowerOnCEC\n\n};\n";
        Files.writeString(TABLE, upgraded);

        assertEquals(0, runUpgradeRole());

        assertEquals(upgraded, Files.readString(TABLE));
        assertFalse(Files.exists(BACKUP));
    }
}
