package com.ibm.hsc.access.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.test.ConsoleFiles;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The access control manager started on its ports with the shipped policy files, and a client
 * through AcaClient. The console's user list comes from /opt/hsc/bin/getUserList; here a script
 * in its place lists one user, acmtest.
 */
public class AcmServerTest {

    private static final Path DB_DIR = Paths.get(AcmUtils.ACM_DB_PATH);
    private static final Path USER_LIST = Paths.get("/opt/hsc/bin/getUserList");
    private static final Path USER_LIST_SAVED = Paths.get("/opt/hsc/bin/getUserList.acmtest");

    private static final String SN1 = "cec:root/ibmhsc|SN1|IBMHSC_ManagedSystem";
    private static final String SN2 = "cec:root/ibmhsc|SN2|IBMHSC_ManagedSystem";

    private static AcaClient client;
    private static boolean started;

    /** Starts the one server of the test JVM; the command tests (com.ibm.hsc.command) share it. */
    @BeforeAll
    public static void startServer() throws Exception {
        if (started)
            return;
        started = true;
        ConsoleFiles.install();
        for (String t : new String[] {"acmrole.tbl", "acmuser.tbl", "acmgroup.tbl"}) {
            Files.deleteIfExists(DB_DIR.resolve(t));
        }

        if (Files.exists(USER_LIST)) {
            Files.move(USER_LIST, USER_LIST_SAVED, StandardCopyOption.REPLACE_EXISTING);
        }
        Files.writeString(USER_LIST, "#!/bin/sh\necho 'acmtest:x:4242:Access test,'\n");
        USER_LIST.toFile().setExecutable(true);
        // the user list comes back once, when the JVM that shares the server ends
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                restoreUserList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        Thread server = new Thread(() -> AcmManager.main(new String[0]), "AcmManager");
        server.setDaemon(true);
        server.start();
        long end = System.currentTimeMillis() + 30000;
        while (client == null) {
            try {
                client = new AcaClient(1);
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
            }
        }
    }

    private static void restoreUserList() throws Exception {
        if (client != null)
            client.Finish();
        Files.deleteIfExists(USER_LIST);
        if (Files.exists(USER_LIST_SAVED))
            Files.move(USER_LIST_SAVED, USER_LIST);
    }

    private static Vector<String> tasks(String... t) {
        return new Vector<>(Arrays.asList(t));
    }

    @Test
    void createdRoleReadsBackWithItsPermissions() {
        AcaRole role = new AcaRole("operator2", "hmcoperator");
        role.setSubsystem("WUIPermission", "cec", tasks("ListCECProperty", "CECPowerOn"));
        assertEquals(0, client.CreateRole(role));

        AcaRole back = client.GetRoleProperty("operator2");
        assertEquals("hmcoperator", back.getParent());
        assertEquals(Set.of("ListCECProperty", "CECPowerOn"),
            new HashSet<>(back.getResourceProperty("WUIPermission", "cec")));
    }

    @Test
    void checkAccessFollowsTheAssignedResources() {
        assertEquals(0, client.RegisterUser("acmtest", new String[] {"hmcviewer"}));
        assertEquals(0, client.CreateGroup("lab", new String[] {SN1}));
        assertEquals(0, client.RedefineUserAssignment("acmtest", null, new String[] {"lab"}));

        assertEquals(0, client.IsAssignedResource("acmtest", "WUIPermission", SN1));
        assertNotEquals(0, client.IsAssignedResource("acmtest", "WUIPermission", SN2));
        // a task outside the user's role is refused on an assigned resource as well
        assertEquals(0, client.CheckAccess("acmtest", "WUIPermission", SN1, "ListCECProperty"));
        assertEquals(15, client.CheckAccess("acmtest", "WUIPermission", SN1, "CECPowerOn"));
    }

    @Test
    void aUsersDescriptionIsAnsweredByName() {
        // the reply carries the description "Access test" up to its first blank
        assertEquals("Access", client.GetUserInfo(1, "acmtest"));
    }

    @Test
    void deletingAGroupKeepsTheOtherGroupsInTheTable() throws Exception {
        assertEquals(0, client.CreateGroup("rack1", new String[] {SN1}));
        assertEquals(0, client.CreateGroup("rack2", new String[] {SN1}));
        assertEquals(0, client.DeleteGroup("rack2"));

        String table = Files.readString(DB_DIR.resolve("acmgroup.tbl"));
        assertTrue(table.contains("acmrgroup rack1 "), table);
        assertFalse(table.contains("rack2"), table);
    }

    @Test
    void aUserWhoseRoleIsDeletedReadsBackAsUndefined() throws Exception {
        AcaRole role = new AcaRole("dayshift", "hmcviewer");
        role.setSubsystem("WUIPermission", "cec", tasks("ListCECProperty"));
        assertEquals(0, client.CreateRole(role));
        assertEquals(0, client.RedefineUser("acmtest", new String[] {"dayshift"}, 1));
        assertEquals(0, client.DeleteRole("dayshift"));

        assertEquals("Undefined", client.GetUserInfo("acmtest").getFirstTaskRole());
    }

    @Test
    void aRoleWithAnUnknownParentIsRefused() {
        AcaRole role = new AcaRole("orphan", "nosuchrole");
        role.setSubsystem("WUIPermission", "lpar", tasks("ListLPARProperty"));
        assertEquals(16, client.CreateRole(role));
        assertFalse(client.isValidRole("orphan"));
    }

    @Test
    void aChangeReachesARegisteredEventClient() throws Exception {
        AcaClient.initNormalAcaClient();
        AcaClient events = AcaClient.getNormalAcaClient();
        assertNotNull(events);
        // the normal client keeps the role list in its cache, which only the server's events update
        assertFalse(Arrays.asList(events.GetRoles("")).contains("nightshift"));

        AcaRole role = new AcaRole("nightshift", "hmcviewer");
        role.setSubsystem("WUIPermission", "lpar", tasks("ListLPARProperty"));
        assertEquals(0, client.CreateRole(role));

        long end = System.currentTimeMillis() + 15000;
        while (!Arrays.asList(events.GetRoles("")).contains("nightshift") && System.currentTimeMillis() < end)
            Thread.sleep(100);
        assertTrue(Arrays.asList(events.GetRoles("")).contains("nightshift"));
    }

    @Test
    void anEventThreadWhosePortIsTakenEnds() throws Exception {
        // the server of this JVM holds the event port already
        AcmServerEvThread second = new AcmServerEvThread();
        second.setDaemon(true);
        second.start();
        second.join(5000);
        assertFalse(second.isAlive());
    }

    @Test
    void aPolicyGrantBlockLoadsIntoTheRoles(@TempDir Path dir) throws Exception {
        Path policy = dir.resolve("LabAccess.policy");
        Files.writeString(policy, "grant auditor:hmcviewer\n{\nWUIPermission frame ListFrameProperty,RefreshFrame\n};\n");

        assertEquals(0, AcmParser.loadPolicy(policy.toString(), 2));
        AcmRole role = AcmRole.getRole("auditor");
        assertNotNull(role);
        assertEquals("hmcviewer", role.getParent());
        assertEquals(1, role.checkPermit("WUIPermission", "frame:F1", "RefreshFrame", null));
        assertEquals(0, role.checkPermit("WUIPermission", "frame:F1", "FrameInitialize", null));
    }
}
