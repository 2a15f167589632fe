package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * clientEnum in a process of its own reaches the CIM server of another process on loopback, at the
 * port their configuration names: the CIM server (the console's schema, no plugin) runs in one
 * JVM, clientEnum in a second; the classes below the one named come back across.
 */
class ClientEnumTest {

    @Test
    void listsTheClassesOfTheCimServerOfAnotherProcess(@TempDir Path dir) throws Exception {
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
            Process client = java(props, "com.ibm.hsc.common.util.clientEnum", "localhost", "hscroot", "x",
                    "root/ibmhscS1_0", "CIM_PhysicalFrame").redirectErrorStream(true).start();
            String out = new String(client.getInputStream().readAllBytes());
            assertEquals(0, client.waitFor(), out);
            assertTrue(out.contains("\nclass CIM_Chassis : CIM_PhysicalFrame "), out);
            assertTrue(out.endsWith("+++++\n+++++\n+++++\n!!! Close session !!!\n"), out);
        } finally {
            server.destroyForcibly().waitFor();
        }
    }

    private static ProcessBuilder java(Path props, String... mainAndArgs) {
        String[] cmd = new String[4 + mainAndArgs.length];
        cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        cmd[1] = "-Dorg.snia.wbem.cimom.properties=" + props;
        cmd[2] = "-cp";
        cmd[3] = System.getProperty("java.class.path");
        System.arraycopy(mainAndArgs, 0, cmd, 4, mainAndArgs.length);
        return new ProcessBuilder(cmd);
    }
}
