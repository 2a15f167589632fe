package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.test.RecordingProgram;
import com.ibm.hwmca.fw.task.UserContext;

import hardwareserver.HardwareServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Commands with their own main that need no managed system, each in a JVM of its own as on the
 * console: two against the hardware server on 127.0.0.1:8877 (the stand-in, with no service
 * processor attached; another test run on this machine may hold the port with the same stand-in,
 * then that one answers), chsacfg keeping the SNMP trap destinations in the console's data
 * folder (run as root, the console's super user, as CI runs), and getupgfiles, getfile,
 * chhmcldap and mkmigrkeys handing their values to appliance programs (RecordingProgram stand-ins).
 */
class CommandMainsTest {

    private static HardwareServer hardwareServer;

    @BeforeAll
    static void start() {
        try {
            hardwareServer = new HardwareServer(HardwareServer.PORT).start();
        } catch (IOException portInUse) {
            hardwareServer = null;
        }
    }

    @AfterAll
    static void stop() {
        if (hardwareServer != null)
            hardwareServer.stop();
    }

    /** Runs the main with the arguments and answers exit code and output (standard out and error). */
    private static Object[] run(Class<?> main, String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> cmd = new ArrayList<>(List.of(java, "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        return new Object[] {p.waitFor(), out};
    }

    @Test
    void theHypervisorIpConfigurationListsNoServiceProcessors() throws Exception {
        Object[] r = run(PIHypIPCfg.class, "-listcecs");
        assertEquals(0, r[0], (String) r[1]);
        assertTrue(((String) r[1]).contains("No hardware server managed fsps were found."), (String) r[1]);
        assertTrue(((String) r[1]).trim().endsWith("done"), (String) r[1]);
    }

    @Test
    void theVirtualSlipActivationEndsWhenTheHardwareServerHasNoVslipQuery() throws Exception {
        // the stand-in answers the virtual-serial query of a port with its error reply
        Object[] r = run(ActVSLIP.class, "1*9117-570*10ABCDE");
        assertEquals(1, r[0], (String) r[1]);
        assertTrue(((String) r[1]).contains("This hardware server doesn't support the vslip query."), (String) r[1]);
    }

    private static Properties load(File file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    @Test
    void theServiceAgentConfigurationAddsAndRemovesAnSnmpTrapDestinationInItsFile() throws Exception {
        File traps = new File("/opt/ccfw/data/snmp.traps.properties");
        traps.getParentFile().mkdirs();
        boolean existed = traps.exists();
        // an address of this run only, so another run on this machine keeps its own
        String address = "trapsink-" + ProcessHandle.current().pid() + ".invalid";

        // events split by blanks or commas, kept comma-separated under the address
        Object[] r = run(PIChangeServiceAgentConfig.class, "-t", "snmp", "-o", "add", "-a", address, "--events", "HSCE2123, HSCE2124");
        assertEquals(0, r[0], (String) r[1]);
        assertEquals("HSCE2123,HSCE2124", load(traps).getProperty(address));

        r = run(PIChangeServiceAgentConfig.class, "-t", "snmp", "-o", "add", "-a", address, "--events", "HSCE2123");
        assertEquals(1, r[0], (String) r[1]);
        assertTrue(((String) r[1]).contains("SNMP address already exists"), (String) r[1]);
        assertEquals("HSCE2123,HSCE2124", load(traps).getProperty(address));

        r = run(PIChangeServiceAgentConfig.class, "-t", "snmp", "-o", "remove", "-a", address);
        assertEquals(0, r[0], (String) r[1]);
        assertNull(load(traps).getProperty(address));

        r = run(PIChangeServiceAgentConfig.class, "-t", "snmp", "-o", "remove", "-a", address);
        assertEquals(1, r[0], (String) r[1]);
        assertTrue(((String) r[1]).contains("SNMP address not found"), (String) r[1]);

        if (!existed && load(traps).isEmpty())
            traps.delete();
    }

    /** Runs the router's main for a console user (the arguments after the first) as the command server does. */
    static class AsUser {
        public static void main(String[] args) {
            new UserContext(args[0], InetAddress.getLoopbackAddress(), UserContext.TYPE_USER, null, Locale.getDefault()).attachToThread();
            CmdLineRouter.main(Arrays.copyOfRange(args, 1, args.length));
        }
    }

    // A password with a '$' in it reaches the appliance program as typed, each value one argument.

    @Test
    void theUpgradeFilesFetchHandsThePasswordAsTyped() throws Exception {
        try (RecordingProgram systemSettings = new RecordingProgram("SystemSettings")) {
            Object[] r = run(PIGetUpgrFiles.class, "-h", "127.0.0.1", "-u", "nobody", "--passwd", "pa$word1", "-d", "/tmp/x/upg");
            assertEquals(0, r[0], (String) r[1]);
            assertEquals(List.of("getupgradefiles", "127.0.0.1", "nobody", "pa$word1", "/tmp/x/upg"), systemSettings.arguments());
        }
    }

    @Test
    void theKeyFileFetchFromAServerHandsThePasswordAsTyped() throws Exception {
        try (RecordingProgram getLdapCACert = new RecordingProgram("getLdapCACert")) {
            Object[] r = run(CmdLineRouter.class, "getfile", "-t", "ldapcacert", "-l", "s", "-h", "127.0.0.1", "-u", "nobody", "--passwd", "pa$word1", "-f", "ca.pem");
            assertEquals(0, r[0], (String) r[1]);
            assertEquals(List.of("ca.pem", "127.0.0.1", "nobody", "pa$word1"), getLdapCACert.arguments());
        }
    }

    @Test
    void theLdapConfigurationHandsThePeerCertificateCheckToLdapSettings() throws Exception {
        try (RecordingProgram ldapSettings = new RecordingProgram("LdapSettings")) {
            Object[] r = run(CmdLineRouter.class, "chhmcldap", "-o", "s", "--primary", "ldap://127.0.0.1", "--basedn", "dc=example", "--tlscheckpeer", "1");
            assertEquals(0, r[0], (String) r[1]);
            assertEquals(List.of("set", "tlscheckpeer", "1"), ldapSettings.arguments());
        }
    }

    @Test
    void theMigrationKeyCreationHandsThePasswordAsTyped() throws Exception {
        try (RecordingProgram makesshkey = new RecordingProgram("makesshkey")) {
            Object[] r = run(AsUser.class, "hscroot", "mkmigrkeys", "--ip", "127.0.0.1", "-u", "nobody", "--passwd", "pa$word1");
            assertEquals(0, r[0], (String) r[1]);
            assertEquals(List.of("hscroot", "nobody", "127.0.0.1", "pa$word1", "false", "rsa", "true"), makesshkey.arguments());
        }
    }
}
