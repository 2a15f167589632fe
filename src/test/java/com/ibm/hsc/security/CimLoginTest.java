package com.ibm.hsc.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.server.AcmServerTest;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * A CIM client of another process logs in through the console's login configuration (cimom.config's
 * CimomLogin: HscLoginModule, its password checked by the native hsclogin against the account's
 * shadow entry, its roles from the access-control server of this test JVM) and its calls are
 * checked by the console's permission module (cim.properties' PermissionModule). A wrong password
 * is refused; with the right one a read of the console is answered and a write refused, as the
 * user's role, hmcviewer, grants.
 */
class CimLoginTest {

    /** The console user of the access-control server of AcmServerTest, here with an account of its own. */
    private static final String USER = "acmtest";
    private static final String PASSWORD = "Lgn-4711x";

    @Test
    void aWrongPasswordIsRefusedAndTheRightOneIsAnsweredAsThatUser(@TempDir Path dir) throws Exception {
        AcmServerTest.startServer();
        run("userdel", USER);
        assertEquals(0, run("useradd", "-M", "-s", "/usr/sbin/nologin", USER));
        Process server = null;
        AcaClient acm = new AcaClient(1);
        try {
            // the account's password is what the login checks
            Process chpasswd = new ProcessBuilder("chpasswd").start();
            chpasswd.getOutputStream().write((USER + ":" + PASSWORD + "\n").getBytes());
            chpasswd.getOutputStream().close();
            assertEquals(0, chpasswd.waitFor());
            assertEquals(0, acm.RegisterUser(USER, new String[] {"hmcviewer"}));

            int port;
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            Path props = Files.writeString(dir.resolve("cim.properties"),
                    "PermissionModule=com.ibm.hsc.security.HscAccessPlugins\nPort=" + port + "\n");
            Path login = Paths.get(CimLoginTest.class.getResource("/data/hsc/cimom.config").toURI());
            server = java(props, "-Djava.security.auth.login.config=" + login, "org.snia.wbemcmd.cimom.CIMServer")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            for (long end = System.currentTimeMillis() + 60_000;; Thread.sleep(200)) {
                try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                    break;
                } catch (java.io.IOException e) {
                    assertTrue(System.currentTimeMillis() < end && server.isAlive(), "the CIM server did not start");
                }
            }

            String wrong = client(props, "wrong-" + PASSWORD);
            assertTrue(wrong.contains("read: CIM_ERR_ACCESS_DENIED: log-in of " + USER + " failed"), wrong);

            String right = client(props, PASSWORD);
            assertTrue(right.contains("read: 0 instances"), right);
            assertTrue(right.contains("write: CIM_ERR_ACCESS_DENIED: invokeMethod DeleteCEC"), right);
        } finally {
            if (server != null) {
                server.destroyForcibly().waitFor();
            }
            run("userdel", USER);
            acm.Finish();
        }
    }

    /** Runs the client below in a process of its own as USER with that password; answers its output. */
    private static String client(Path props, String password) throws Exception {
        Process p = java(props, CimLoginTest.class.getName(), USER, password).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    /** The client: reads the console's instances, then calls a console method that writes. */
    public static void main(String[] args) throws Exception {
        String ns = "root/ibmhscS1_0";
        CIMClient c = new CIMClient(new CIMNameSpace("localhost", ns), args[0], args[1]);
        CIMObjectPath console = new CIMObjectPath("IBMHSC_Console", ns);
        try {
            int n = 0;
            for (java.util.Enumeration e = c.enumInstances(console, true); e.hasMoreElements(); e.nextElement()) {
                n++;
            }
            System.out.println("read: " + n + " instances");
        } catch (Exception e) {
            System.out.println("read: " + e.getMessage());
        }
        console.addKey("CreationClassName", new CIMValue("IBMHSC_Console"));
        console.addKey("Name", new CIMValue("*"));
        try {
            c.invokeMethod(console, "DeleteCEC", new Vector(), new Vector());
            System.out.println("write: answered");
        } catch (Exception e) {
            System.out.println("write: " + e.getMessage());
        }
    }

    private static int run(String... cmd) throws Exception {
        return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }

    private static ProcessBuilder java(Path props, String... mainAndArgs) {
        String[] cmd = new String[5 + mainAndArgs.length];
        cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        cmd[1] = "-Djava.library.path=" + System.getProperty("java.library.path");
        cmd[2] = "-Dorg.snia.wbem.cimom.properties=" + props;
        cmd[3] = "-cp";
        cmd[4] = System.getProperty("java.class.path");
        System.arraycopy(mainAndArgs, 0, cmd, 5, mainAndArgs.length);
        return new ProcessBuilder(cmd);
    }
}
