/*
 * Accepts event-channel connections from local clients and fans server events out to them. The
 * constructor binds a loopback-only listening socket, and run blocks in accept, wrapping each
 * connection in an AcmThreadEvent and registering it in AcmClientTbl under that thread's key.
 * broadcastEvent is static and independent of the listener: it walks every registered event thread
 * and hands it the event. Finish stops the loop by clearing m_listening and closing the socket.
 */
package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collection;
import java.util.Hashtable;

public class
        AcmServerEvThread extends Thread {
    private ServerSocket s_Socket = null;
    private boolean m_listening;

    public AcmServerEvThread() throws Exception {
        AcaTrace.IN("AcmServerEvThread.");
        try {
            // Set before binding; a failed bind clears it again so run does not loop on a null
            // socket.
            m_listening = true;
            // The field starts as null, so the bind always runs here. It uses port 6289 with a
            // backlog of 50 and listens only on the loopback address.
            if (s_Socket == null)
                s_Socket = new ServerSocket(6289, 50, java.net.InetAddress.getLoopbackAddress());
        }//try
        catch (Exception e) {
            m_listening = false;
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
        }
        AcaTrace.OUT("AcmServerEvThread.");
    }


    /**
     * Closing the socket makes a pending accept in run throw SocketException, so the loop ends
     * without waiting for another client. If the bind failed, s_Socket is null and the resulting
     * exception is only traced.
     */
    public void Finish() {
        AcaTrace.IN("AcmServerEvThread Finish!");
        m_listening = false;
        try {
            s_Socket.close();
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
        }

    }

    /**
     * A single try surrounds the loop, so an exception from one client's thread ends delivery to
     * the clients after it and is only traced.
     */
    public static void broadcastEvent(Hashtable event) {
        AcaTrace.IN("AcmServerEvThread.broadcastEvent()");
        AcmThreadEvent eventThread = null;
        try {
            Hashtable eventTable = AcmClientTbl.getEventThreads();
            AcaTrace.DBG("Size of eventTable : " + eventTable.size());
            for (AcmClientTbl client : (Collection<AcmClientTbl>) eventTable.values()) {

                eventThread = client.geteventThread();
                // processEvent writes the event and then waits for the client's acknowledgement
                // line, so clients are served one after another on the caller's thread.
                eventThread.processEvent(event);
            }
        } catch (Exception ex) {
            AcaTrace.ERR("Exception in processing Event Thread");
        }
    }

    public void run() {

        AcaTrace.IN("=====> Run AcmServerEvThread!");
        while (m_listening) {
            try {
                // The AcmThreadEvent constructor does the loopback check and the first
                // request/reply exchange on this thread. A rejected or failed client throws into
                // the generic catch below, and the loop keeps accepting.
                AcmThreadEvent newClnt = new AcmThreadEvent(s_Socket.accept());
                AcmClientTbl.addEventThread(newClnt.getKey(), newClnt);
                AcaTrace.TRC("AcmServerEvThread: Got a client EVENT Socket");
            }// try
            catch (SocketException se) {
                se.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got SocketException: " + se.getMessage());
                // Calling Finish here clears m_listening, so a broken listening socket ends the
                // loop instead of spinning.
                Finish();
            }
            catch (Exception e) {
                e.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got Exception1: " + e.getMessage());
            }
        }

        try {
            s_Socket.close();
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception2: " + e.getMessage());
        }
        AcaTrace.OUT("<==== Run AcmServerEvThread");
    }
}//class
