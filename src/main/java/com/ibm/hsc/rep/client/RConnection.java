/*
 * Holds one client socket to a host and port and exchanges serialized Java objects over it. Call
 * open before send; send writes one request and blocks until a reply object arrives, and close
 * ends the socket.
 */
package com.ibm.hsc.rep.client;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * The REP client-server connection. This version uses simple object
 * streams over sockets.
 */
public class RConnection {
    public static final int DEFAULT_PORT = 6060;

    String m_hostname;

    int m_port;

    Socket m_sock;

    ObjectInputStream m_ois;

    ObjectOutputStream m_oos;

    public RConnection(String hostname) {
        m_hostname = hostname;
        m_port = DEFAULT_PORT;
    }

    public RConnection(String hostname, int port) {
        m_hostname = hostname;
        m_port = port;
    }

    public void open() throws Exception {
        m_sock = new Socket(m_hostname, m_port);
        // The ObjectInputStream constructor reads the peer's stream header, so open blocks here
        // until the server has written its header.
        m_ois = new ObjectInputStream(m_sock.getInputStream());
        m_oos = new ObjectOutputStream(m_sock.getOutputStream());
    }

    public RResult send(Object req) throws Exception {
        RResult res;

        System.out.println("??????? sending out req object");
        m_oos.writeObject(req);
        System.out.println("###### send out req object finished");
        // Blocks for the reply; a reply that is not an RResult throws ClassCastException.
        res = (RResult) m_ois.readObject();
        System.out.println("###### got the result back");

        return res;
    }

    public void close() {
        try {
            // Closing the socket also closes both object streams; if open was never called, the
            // exception is caught and only the message printed.
            m_sock.close();
        } catch (Exception e) {
            System.out.println("RConnection: failed to close socket");
        }
    }
}
