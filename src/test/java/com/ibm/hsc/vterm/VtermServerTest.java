package com.ibm.hsc.vterm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/**
 * The terminal server (port 9735, the code's own) answers a connection from another address with
 * its refusal; only connections from the console itself open sessions. Both ends stay on loopback:
 * the client binds 127.0.0.2, the server sees it as a remote peer.
 */
class VtermServerTest {

    @Test
    void refusesAConnectionFromAnotherAddress() throws Exception {
        Thread server = new Thread(new PIHSCVtermServerSock());
        server.setDaemon(true);
        server.start();

        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        for (int attempt = 0; attempt < 50; attempt++) {
            try (Socket s = new Socket()) {
                s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 0));
                s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9735), 1000);
                s.setSoTimeout(5000);
                InputStream in = s.getInputStream();
                for (int c; (c = in.read()) >= 0;) {
                    answer.write(c);
                }
                break;
            } catch (java.net.ConnectException notYetListening) {
                Thread.sleep(100);
            }
        }
        String text = new String(answer.toByteArray(), "UTF-16BE");
        assertTrue(text.contains("The destination system is not allowing connections"), text);
    }
}
