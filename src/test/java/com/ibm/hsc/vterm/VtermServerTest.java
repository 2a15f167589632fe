package com.ibm.hsc.vterm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The terminal server (port 9735, the code's own) answers a connection from another address with
 * its refusal; only connections from the console itself open sessions. Both ends stay on loopback:
 * the client binds 127.0.0.2, the server sees it as a remote peer.
 */
class VtermServerTest {

    @BeforeAll
    static void startServer() {
        Thread server = new Thread(new PIHSCVtermServerSock());
        server.setDaemon(true);
        server.start();
    }

    /** Connects from 127.0.0.2, waiting for the server to listen. */
    private static Socket connectFromAnotherAddress() throws Exception {
        for (int attempt = 0; ; attempt++) {
            Socket s = new Socket();
            try {
                s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 0));
                s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9735), 1000);
                return s;
            } catch (java.net.ConnectException notYetListening) {
                s.close();
                if (attempt == 50) {
                    throw notYetListening;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Returns the server's answer to a connection from another address. */
    private static String answer() throws Exception {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (Socket s = connectFromAnotherAddress()) {
            s.setSoTimeout(5000);
            InputStream in = s.getInputStream();
            for (int c; (c = in.read()) >= 0;) {
                answer.write(c);
            }
        }
        return new String(answer.toByteArray(), "UTF-16BE");
    }

    @Test
    void refusesAConnectionFromAnotherAddress() throws Exception {
        String text = answer();
        assertTrue(text.contains("The destination system is not allowing connections"), text);
    }

    @Test
    void goesOnAfterARefusedPeerLeftAtOnce() throws Exception {
        Socket gone = connectFromAnotherAddress();
        gone.setSoLinger(true, 0);
        gone.close(); // resets the connection before the refusal is written
        String text = answer();
        assertTrue(text.contains("The destination system is not allowing connections"), text);
    }
}
