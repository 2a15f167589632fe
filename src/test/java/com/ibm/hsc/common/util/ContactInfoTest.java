package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ContactInfo sets and deletes a managed system's contact entries through the console's CIM
 * server, with the CIM client the console's own code opens. The CIM server (the console's schema,
 * no plugin, no login entry) runs in one process, ContactInfo, with its CIM access made the
 * tower's as PTower makes it, in a second.
 */
class ContactInfoTest {

    @Test
    void deletingTheContactInformationOfASystemReachesTheCimServer(@TempDir Path dir) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Path props = Files.writeString(dir.resolve("cim.properties"), "Port=" + port + "\n");
        Process server = java(props, "org.snia.wbemcmd.cimom.CIMServer").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            for (long end = System.currentTimeMillis() + 60_000;; Thread.sleep(200)) {
                try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                    break;
                } catch (java.io.IOException e) {
                    assertTrue(System.currentTimeMillis() < end && server.isAlive(), "the CIM server did not start");
                }
            }
            Process client = java(props, ContactInfoTest.class.getName(), "9117-570*10ABCDE").redirectErrorStream(true).start();
            String out = new String(client.getInputStream().readAllBytes());
            assertEquals(0, client.waitFor(), out);
            // the system has no contact entries: each delete finds none and leaves it so
            assertTrue(out.endsWith("deleted\n"), out);
        } finally {
            server.destroyForcibly().waitFor();
        }
    }

    /** The client: deletes the contact information of the system named. */
    public static void main(String[] args) throws Exception {
        PIHscUtil.initHscUtil(HscUtil.HU_CCFW);
        try {
            new ContactInfo((CustomerInfoData) null).deleteHSCInfo(args[0]);
            System.out.println("deleted");
        } catch (Exception e) {
            System.out.println("delete: " + e);
        }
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
