package com.ibm.hsc.client.rmc;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.jupiter.api.Test;

/** The event manager taking the sockets its listener hands over. */
class PIRmcEventMgrTest {

    @Test
    void aNewSocketIsTakenWhileThePreviousOneIsBeingRead() throws Exception {
        PIRmcEventMgr mgr = PIRmcEventMgr.getInstance();
        InetAddress lo = InetAddress.getLoopbackAddress();
        try (ServerSocket server = new ServerSocket(0, 2, lo);
                Socket c1 = new Socket(lo, server.getLocalPort()); Socket s1 = server.accept();
                Socket c2 = new Socket(lo, server.getLocalPort()); Socket s2 = server.accept()) {
            assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
                mgr.setSocket(s1);
                Thread.sleep(500); // the reader is now reading s1
                mgr.setSocket(s2);
            });
        }
    }
}
