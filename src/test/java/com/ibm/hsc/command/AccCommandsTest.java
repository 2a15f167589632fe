package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.server.AcmServerTest;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The access-control commands against the access control manager of this test JVM. Their mains
 * end the process, so each runs in a JVM of its own, as the command does on the console.
 */
class AccCommandsTest {

    @BeforeAll
    static void server() throws Exception {
        AcmServerTest.startServer();
    }

    /** Runs the command's main with the given system property (or none) and answers exit code and output. */
    private static Object[] run(String property, Class<?> main, String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> cmd = new ArrayList<>(List.of(java,
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path")));
        if (property != null)
            cmd.add(property);
        cmd.add(main.getName());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write("1\n".getBytes(StandardCharsets.US_ASCII)); // rmaccfg's confirmation, if it asks
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        return new Object[] {p.waitFor(), out};
    }

    @Test
    void aCreatedTaskRoleIsListedChangedAndRemoved() throws Exception {
        assertEquals(0, run(null, AccCreateCfg.class, "-t", "taskrole",
                "-i", "name=cmdops,parent=hmcoperator,resources=cec:ListCECProperty+CECPowerOn")[0]);

        Object[] ls = run(null, AccList.class, "-t", "taskrole", "--filter", "taskroles=cmdops", "-F", "name:parent:resources");
        assertEquals(0, ls[0]);
        // a value holding the delimiter is quoted; the server keeps the tasks in order
        assertEquals("cmdops:hmcoperator:\"cec:CECPowerOn+ListCECProperty\"", ((String) ls[1]).trim());

        assertEquals(0, run(null, AccModify.class, "-t", "taskrole", "-i", "name=cmdops,resources=lpar:ListLPARProperty")[0]);
        ls = run(null, AccList.class, "-t", "taskrole", "--filter", "taskroles=cmdops", "-F", "resources");
        assertEquals("lpar:ListLPARProperty", ((String) ls[1]).trim());

        assertEquals(0, run(null, AccRemoveCfg.class, "-t", "taskrole", "-n", "cmdops")[0]);
        ls = run(null, AccList.class, "-t", "taskrole", "--filter", "taskroles=cmdops", "-F", "name");
        assertTrue(((String) ls[1]).trim().equals("No results found"), (String) ls[1]);
    }

    @Test
    void removingATaskRoleThatAUserHasNamesTheUserInTheConfirmation() throws Exception {
        assertEquals(0, run(null, AccCreateCfg.class, "-t", "taskrole",
                "-i", "name=cmdheld,parent=hmcviewer,resources=cec:ListCECProperty")[0]);
        AcaClient c = new AcaClient(1);
        try {
            assertEquals(0, c.RedefineUser("acmtest", new String[] {"cmdheld"}, 1));
        } finally {
            c.Finish();
        }

        Object[] rm = run(null, AccRemoveCfg.class, "-t", "taskrole", "-n", "cmdheld");
        assertEquals(0, rm[0]);
        assertEquals("Acc role delete confirm: acmtest", ((String) rm[1]).trim());
    }

    @Test
    void removingAnUnknownTaskRoleFailsWithTheServersMessage() throws Exception {
        Object[] rm = run(null, AccRemoveCfg.class, "-t", "taskrole", "-n", "nosuchrole");
        assertEquals(1, rm[0]);
        assertTrue(((String) rm[1]).startsWith("HSCL3510"), (String) rm[1]);
    }

    @Test
    void aUserAssignedAManagedSystemWhoseNameIsNotFoundIsListedWithItUnavailable() throws Exception {
        AcaClient c = new AcaClient(1);
        try {
            // the server adds the system's ALL_PARTITIONS entry; no CIM server knows the system's name
            String[] system = {"cec:root/ibmhscS1_0|9117-MMA*NOSUCH|IBMHSC_ComputerSystem"};
            c.CreateGroup("acmtest_MRES", system); // if the user has none yet
            assertEquals(0, c.RedefineGroup("acmtest_MRES", system));
        } finally {
            c.Finish();
        }

        Object[] ls = run(null, PIHMCUserList.class, "--filter", "names=acmtest", "-F", "name:resources");
        assertEquals(0, ls[0], (String) ls[1]);
        assertTrue(((String) ls[1]).contains("ALL_PARTITIONS*9117-MMA*NOSUCH|IBMHSC_Partition><UserDefinedName = Unavail resource>"), (String) ls[1]);
    }

    @Test
    void aUserWithoutTheAuthorityIsRefused() throws Exception {
        // as root the command runs for the real user the console names, here one without a role
        Object[] mk = run("-DHMCRealUser.name=acmtest", AccCreateCfg.class, "-t", "taskrole",
                "-i", "name=sneaky,parent=hmcviewer,resources=cec:ListCECProperty");
        assertEquals(1, mk[0]);
        assertTrue(((String) mk[1]).startsWith("HSCL350B"), (String) mk[1]);
        assertTrue(((String) run(null, AccList.class, "-t", "taskrole", "--filter", "taskroles=sneaky")[1])
                .contains("No results found"));
    }
}
