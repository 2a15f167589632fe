package com.ibm.hsc.ccfw.tower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hsc.api.HmcPegasusApi;
import com.ibm.hsc.api.client.ApiConnection;
import com.ibm.hsc.rep.client.RConnection;
import com.ibm.hsc.rep.client.RQuery;
import com.ibm.hsc.rep.client.RResult;
import com.ibm.hsc.test.ConsoleFiles;
import com.ibm.hwmca.fw.task.TaskStart;

import hardwareserver.HardwareServer;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The console started as the framework starts it (PTower through the framework's start), in its own
 * process with the hardware server stand-in beside it; then one request to each of the repository,
 * API and command servers, and one task started in it by TaskStart with typed input. Destroying
 * the process stops every server the start started.
 */
class ConsoleStartTest {

    @Test
    void consoleStartsAndItsRepositoryApiAndCommandServersAnswer() throws Exception {
        ConsoleFiles.install();
        // another test run on this machine may hold the hardware server's port for a while
        HardwareServer hardwareServer = null;
        for (int i = 0; hardwareServer == null; i++) {
            try {
                hardwareServer = new HardwareServer(HardwareServer.PORT).start();
            } catch (java.net.BindException busy) {
                if (i == 600) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
        File log = File.createTempFile("console", ".log");
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process console = new ProcessBuilder(java,
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"),
                "com.ibm.hwmca.fw.system.ConsoleStart")
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            waitForPort(RConnection.DEFAULT_PORT);
            waitForPort(ApiConnection.DEFAULT_PORT);
            waitForPort(6198);

            // repository: the console's own instance, named by the hardware server's answer
            RConnection rep = new RConnection("localhost", RConnection.DEFAULT_PORT);
            rep.open();
            RResult result = rep.send(RQuery.newQueryMatchedIds("root/ibmhscS1_0", "IBMHSC_Console"));
            rep.close();
            assertEquals(1, ((Vector) result.getRetVal()).size());

            // API server: the console object, looked up as HmcPegasusApi does
            ApiConnection api = new ApiConnection("localhost", ApiConnection.DEFAULT_PORT);
            api.open();
            api.send("*\t" + (HmcPegasusApi.JAVA_API_MASK | 1) + "\t" + 0);
            api.getRC();    // a number: the server's return code
            api.close();

            // command server: lssysconn as the console's user root, answered through the
            // console's method provider (no managed system is connected); the console's own
            // object comes up a little after the command server does
            byte[] answer = lssysconn();
            for (long end = System.currentTimeMillis() + 60_000; answer[0] != 0
                    && System.currentTimeMillis() < end; answer = lssysconn()) {
                Thread.sleep(1000);
            }
            assertEquals(0, answer[0], new String(answer));
            assertEquals("No results found", new String(answer, 1, answer.length - 1).trim());

            // diffsysplan, routed to the plan comparison, which finds neither plan
            answer = command("diffsysplan\037-f\037none1.sysplan,none2.sysplan");
            assertEquals(1, answer[0]);
            assertEquals("Command line error CSDML files not found: none1.sysplan, none2.sysplan",
                    new String(answer, 1, answer.length - 1).trim());

            // a task started through the console (TaskStart) with the user's typed input: the
            // LDAP panel's values set and its OK pressed reach the tasklet, which applies them
            waitForPort(TaskStart.PORT);
            Process start = new ProcessBuilder(java, "-Djava.library.path=" + System.getProperty("java.library.path"),
                    "-cp", System.getProperty("java.class.path"), "com.ibm.hwmca.fw.task.TaskStart",
                    "com.ibm.hmc.ui.admin.ldap.LdapAdminTask", "hscroot").redirectErrorStream(true).start();
            try (OutputStream typed = start.getOutputStream()) {
                typed.write("Enable=true\nPrimaryLdapUri=ldap://127.0.0.1\nBaseDnEdit=dc=example,dc=com\nOkButton\nOK\n"
                        .getBytes());
            }
            String out = new String(start.getInputStream().readAllBytes());
            assertEquals(0, start.waitFor(), out);
            assertTrue(out.contains("LdapSettings, set, primary, ldap://127.0.0.1, basedn, dc=example,dc=com"), out);

            // a dump in /dump selected by typed input: the selection reaches the listener Manage
            // Dumps registered on its table, which hands it to the tasklet
            Path dump = Files.write(Paths.get("/dump/FSPDUMP.10ABCDE.00000001.20261212"), new byte[0]);
            try {
                out = taskStart("DumpTableSelection=0\n", java, "com.ibm.hmc.ui.sys.dump.ManageDumpsTask", "hscroot");
            } finally {
                Files.delete(dump);
            }
            assertTrue(out.endsWith("exit 0"), out);
            String selected = out.substring(out.indexOf("INPUT    DumpTableSelection=0"));
            assertTrue(selected.contains("-> DumpMainBean.selectionChanged()"), out);
            assertTrue(selected.contains("--> source=DumpDetails"), out);

            // a task whose tasklet fails (scheduled operations of a system the console doesn't hold) ends 1
            out = taskStart("", java, "com.ibm.hwmca.fw.schedops.ScheduledOperationsTask", "hscroot",
                    "com.ibm.hmc.cv.mom.CvComputerSystem{CreationClassName=IBMHSC_ComputerSystem,Name=Server-1}");
            assertTrue(out.endsWith("exit 1"), out);
            assertTrue(out.contains("TaskletException: no target of scheduled operations"), out);
        } finally {
            console.destroyForcibly().waitFor();
            hardwareServer.stop();
            log.delete();
        }
    }

    /** TaskStart's output for the typed input, then "exit" and its exit status. */
    private static String taskStart(String input, String java, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(java,
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), "com.ibm.hwmca.fw.task.TaskStart"));
        command.addAll(List.of(args));
        Process start = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream typed = start.getOutputStream()) {
            typed.write(input.getBytes());
        }
        String out = new String(start.getInputStream().readAllBytes());
        return out + "exit " + start.waitFor();
    }

    private static byte[] lssysconn() throws Exception {
        return command("lssysconn\037-r\037all");
    }

    private static byte[] command(String line) throws Exception {
        try (Socket s = new Socket("localhost", 6198)) {
            byte[] cmd = ("root\037en_US\0370\037NONE\037" + line).getBytes();
            OutputStream out = s.getOutputStream();
            out.write(cmd.length >> 8);
            out.write(cmd.length & 0xff);
            out.write(cmd);
            out.flush();
            return s.getInputStream().readAllBytes();
        }
    }

    private static void waitForPort(int port) throws Exception {
        long end = System.currentTimeMillis() + 120_000;
        while (true) {
            try (Socket s = new Socket("localhost", port)) {
                return;
            } catch (java.io.IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("nothing listens on " + port, e);
                }
                Thread.sleep(500);
            }
        }
    }
}
