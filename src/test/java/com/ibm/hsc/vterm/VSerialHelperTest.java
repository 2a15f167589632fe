package com.ibm.hsc.vterm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

/**
 * The virtual-serial helper writes to a partition's session only for a client that logged in: a
 * command without a valid auth token sends nothing to the hardware server, and the log-in of a
 * user with no shadow entry fails without ending the helper. The helper runs as its
 * own program on standard input; the hardware server is a listener on 127.0.0.3:8877 that counts
 * the bytes it gets.
 */
class VSerialHelperTest {

    /** Runs the helper on the input; returns its answers (standard error), the bytes sent and its exit status. */
    private static String[] run(String input) throws Exception {
        try (ServerSocket hardwareServer = new ServerSocket()) {
            hardwareServer.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.3"), 8877));
            AtomicLong received = new AtomicLong();
            Thread reader = new Thread(() -> {
                try (Socket s = hardwareServer.accept(); InputStream in = s.getInputStream()) {
                    byte[] buf = new byte[512];
                    for (int n; (n = in.read(buf)) >= 0;) {
                        received.addAndGet(n);
                    }
                } catch (java.io.IOException e) {
                    // the listener closed
                }
            });
            reader.start();
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path"), VSerialHelper.class.getName(),
                    "--ip", "127.0.0.3", "--trace", "0")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            p.getOutputStream().write(input.getBytes(StandardCharsets.ISO_8859_1));
            p.getOutputStream().close();
            String answers = new String(p.getErrorStream().readAllBytes(), StandardCharsets.ISO_8859_1);
            int status = p.waitFor();
            reader.join(10000);
            return new String[] { answers, String.valueOf(received.get()), String.valueOf(status) };
        }
    }

    @Test
    void writetextWithoutALogInSendsNothing() throws Exception {
        String[] result = run("writetext 1 1 1 hello\nwritetext 1 1 1 1 hello\nexit\n");
        assertEquals("0", result[1], result[0]);
        assertTrue(result[0].contains("fffc - java.lang.SecurityException: authentication failed"), result[0]);
    }

    @Test
    void sendslicWithoutALogInSendsNothing() throws Exception {
        String[] result = run("sendslic 1 1 1 5\nsendslic 1 1 1 1 5\nexit\n");
        assertEquals("0", result[1], result[0]);
        assertTrue(result[0].contains("fffc - java.lang.SecurityException: authentication failed"), result[0]);
    }

    @Test
    void authOfAUserWithNoShadowEntryFailsAndTheHelperGoesOn() throws Exception {
        String[] result = run("auth vshelpernosuchuser secret\nsysinfo 1\nexit\n");
        assertTrue(result[0].contains("fffc - authentication failed"), result[0]);
        assertTrue(result[0].contains("fffc - java.lang.SecurityException: Not authorized"), result[0]);
        assertEquals("0", result[2], result[0]);
    }

    @Test
    void logOpenWithoutALogInIsRefusedAndTheHelperGoesOn() throws Exception {
        String[] result = run("log-open 1 user sys1 ptn1 0\nlog-open 1x user sys1 ptn1 0\nsysinfo 1\nexit\n");
        assertTrue(result[0].contains("fffc - java.lang.SecurityException: authentication failed"), result[0]);
        assertTrue(result[0].contains("ffff - java.lang.NumberFormatException"), result[0]);
        assertEquals("0", result[2], result[0]);
    }

    @Test
    void aLongSessionGoesOnAnswering() throws Exception {
        StringBuilder input = new StringBuilder();
        for (int i = 0; i < 70000; i++) {
            input.append("trace 0\n");
        }
        String[] result = run(input + "sysinfo 1\nexit\n");
        assertTrue(result[0].contains("fffc - java.lang.SecurityException: Not authorized"), result[0]);
        assertEquals("0", result[2], result[0]);
    }
}
