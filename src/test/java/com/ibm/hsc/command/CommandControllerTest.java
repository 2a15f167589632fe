package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The command server on its own port 6198, started as the console's start does
 * (getCommandController, start, then ready), with requests in its framing: a 2-byte length, then
 * user, locale, tty id, session id, command and arguments split by 0x1F; the answer is a status
 * byte and the command's output. Another test run on this machine may hold the port for a while: the start waits until
 * it is free.
 */
class CommandControllerTest {

    private static final String SERVER = "com.ibm.hsc.command.CommandController";

    private static Thread controller;

    @BeforeAll
    static void start() throws Exception {
        Class<?> c = Class.forName(SERVER);
        waitUntilThePortIsFree(600);
        controller = (Thread) c.getMethod("getCommandController", String[].class).invoke(null, (Object) null);
        controller.start();
        for (int i = 0; i < 300 && !(Boolean) c.getMethod("isCmdCtrlerReady").invoke(controller); i++) {
            Thread.sleep(100);
        }
        assertTrue((Boolean) c.getMethod("isCmdCtrlerReady").invoke(controller), "the command server did not start listening");
    }

    @AfterAll
    static void stop() throws Exception {
        controller.getClass().getMethod("stopCmdController").invoke(controller);
        // the accept loop looks at the stop when the next connection comes in
        new Socket(InetAddress.getLoopbackAddress(), 6198).close();
        controller.join(10000);
        // the loop leaves its listener socket to the collector: the port is free once it is closed
        waitUntilThePortIsFree(100);
    }

    /** Waits, a tenth of a second a try, until port 6198 can be bound (a socket left open is collected). */
    private static void waitUntilThePortIsFree(int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            System.gc();
            try (ServerSocket probe = new ServerSocket(6198)) {
                return;
            } catch (java.io.IOException busy) {
                Thread.sleep(100);
            }
        }
    }

    /** Sends one request from the given local address and answers the bytes the server sends back. */
    private static byte[] send(String from, String... fields) throws Exception {
        byte[] data = String.join("\u001f", fields).getBytes(StandardCharsets.ISO_8859_1);
        try (Socket s = new Socket()) {
            s.bind(new InetSocketAddress(InetAddress.getByName(from), 0));
            s.connect(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 6198), 5000);
            s.setSoTimeout(60000);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try {
                OutputStream out = s.getOutputStream();
                out.write(new byte[] {(byte) (data.length >> 8), (byte) data.length});
                out.write(data);
                out.flush();
                s.getInputStream().transferTo(answer);
            } catch (java.net.SocketException closed) {
                // a refused connection is closed at once: the write or the read may meet it
            }
            return answer.toByteArray();
        }
    }

    private static String text(byte[] answer) {
        return new String(answer, 1, answer.length - 1, StandardCharsets.ISO_8859_1);
    }

    @Test
    void aCommandLineRunsThroughTheRouterAndAnswersItsOutput() throws Exception {
        byte[] answer = send("127.0.0.1", "root", "en_US", "none", "none", "lshmc", "--help");
        assertTrue(answer.length > 1, "no answer");
        assertEquals(0, answer[0], text(answer));
        assertTrue(text(answer).startsWith("Usage: lshmc"), text(answer));
    }

    @Test
    void anUnknownCommandGetsTheRoutersError() throws Exception {
        byte[] answer = send("127.0.0.1", "root", "en_US", "none", "none", "lsnothing");
        assertTrue(answer.length > 1, "no answer");
        assertEquals(1, answer[0], text(answer));
        assertEquals("No such command error", text(answer).trim());
    }

    @Test
    void aRequestFromAnotherAddressIsRefused() throws Exception {
        // 127.0.0.2 is loopback too, but the server serves only 127.0.0.1
        assertEquals(0, send("127.0.0.2", "root", "en_US", "none", "none", "lshmc", "--help").length);
    }
}
