package com.ibm.hsc.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.hsc.test.ConsoleFiles;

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

    @Test
    void anFtpImportWithNoFolderFetchesThePlanFromTheLoginFolder() throws Exception {
        ConsoleFiles.install();
        Path plan = Paths.get("/opt/hsc/data/sysplan", "ftptest.sysplan");
        Files.deleteIfExists(plan);
        List<String> seen = new ArrayList<>();
        try (ServerSocket ftp = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread server = new Thread(() -> serveOneFtpSession(ftp, seen));
            server.start();
            byte[] answer = send("127.0.0.1", "root", "en_US", "none", "none", "cpsysplan", "-o", "import", "-r", "ftp",
                "-f", "ftptest.sysplan", "-h", "127.0.0.1", "-u", "planuser", "--passwd", "planpw", "-p", String.valueOf(ftp.getLocalPort()));
            server.join(10000);
            assertTrue(answer.length > 0, "no answer");
            assertEquals(0, answer[0], text(answer) + " " + seen);
            assertTrue(seen.contains("RETR ftptest.sysplan") && seen.stream().noneMatch(c -> c.startsWith("CWD")), seen.toString());
            assertEquals("<SystemPlan/>", Files.readString(plan));
        } finally {
            Files.deleteIfExists(plan);
        }
    }

    /** A small FTP server for one session: it logs in anyone, has no folders and serves one plan in passive mode. */
    private static void serveOneFtpSession(ServerSocket ftp, List<String> seen) {
        try (Socket c = ftp.accept(); ServerSocket data = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            Writer out = new java.io.OutputStreamWriter(c.getOutputStream(), StandardCharsets.ISO_8859_1);
            out.write("220 ready\r\n");
            out.flush();
            for (String line; (line = in.readLine()) != null; out.flush()) {
                seen.add(line);
                String verb = line.split(" ")[0];
                if (verb.equals("USER")) out.write("331 password\r\n");
                else if (verb.equals("PASS")) out.write("230 in\r\n");
                else if (verb.equals("TYPE")) out.write("200 binary\r\n");
                else if (verb.equals("PASV"))
                    out.write("227 passive (127,0,0,1," + (data.getLocalPort() >> 8) + "," + (data.getLocalPort() & 0xFF) + ")\r\n");
                else if (verb.equals("RETR")) {
                    out.write("150 sending\r\n");
                    out.flush();
                    try (Socket d = data.accept()) {
                        d.getOutputStream().write("<SystemPlan/>".getBytes(StandardCharsets.ISO_8859_1));
                    }
                    out.write("226 sent\r\n");
                } else if (verb.equals("QUIT")) {
                    out.write("221 bye\r\n");
                    out.flush();
                    return;
                } else out.write("550 no such folder\r\n");
            }
        } catch (java.io.IOException e) {
            seen.add(e.toString());
        }
    }
}
