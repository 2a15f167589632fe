package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Vector;

public class AcmThreadCmd extends Thread {
    private boolean m_listening;
    private Socket m_Socket = null;
    private PrintWriter m_Out = null;
    private BufferedReader m_In = null;
    private AcmProtoServer m_Proto = null;

    /**
     * Returns null when m_Proto was never created, for example when opening the streams failed in
     * the constructor and the failure was swallowed there.
     */
    public String getKey() {
        AcaTrace.DBG("AcmThreadCmd:getKey mProto = " + m_Proto);
        if (m_Proto == null) {
            AcaTrace.ERR("AcmThreadCmd:getKey mProto is null");
            return null;
        } else
            return (m_Proto.getKey());
    }

    /**
     * Any op code other than 0 counts as a simple client.
     */
    public boolean isSimpleClient() {
        if (m_Proto.getOpCode() == 0) return false;
        return true;
    }

    /**
     * The caller's key is stored on the protocol object after the first line is unpacked, and
     * getKey later reads it back from there.
     */
    public AcmThreadCmd(Socket socket, String key)
            throws Exception {
        try {
            String clientIp = socket.getInetAddress().getHostAddress();
            AcaTrace.TRC("AcmThreadCmd: Client IP= " + clientIp);
            // Only loopback clients are accepted; for any other address the socket is closed and the
            // exception passed on.
            if (!clientIp.equals("127.0.0.1"))
                throw new UnknownHostException("Unknown Host in AcmThreadCmd");
            m_listening = true;
            m_Socket = socket;
            m_Out = new PrintWriter(m_Socket.getOutputStream(), true);  // OUT
            m_In = new BufferedReader(new InputStreamReader(m_Socket.getInputStream())); // IN
            m_Proto = new AcmProtoServer();
            AcaTrace.DBG("AcmThreadCmd: Ready to read first package from the client...");
            String lineIn;
            // If the client closes before sending anything, Finish clears m_listening, so run
            // leaves its loop at once.
            if ((lineIn = m_In.readLine()) == null)
                this.Finish();
            else {
                m_Proto.unpackRequest(lineIn);
                m_Proto.setKey(key);
                m_Proto.packReply();
                m_Out.println(m_Proto.getReplyPkg());
            }
        } catch (UnknownHostException ioe) {
            ioe.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got UnknownHostException: " + ioe.getMessage());
            socket.close();
            throw ioe;
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("AcmThreadCmd Got Exception: " + e.getMessage());
        }
    }

    /**
     * Clearing the flag ends run's loop after the current pass. Closing the socket makes a
     * readLine blocked in run throw SocketException.
     */
    public void Finish() {
        AcaTrace.IN("AcmThreadCmd Finish!");
        m_listening = false;
        try {
            m_Socket.close();
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Finish Got Exception: " + e.getMessage());
        }

    }

    public void run() {

        AcaTrace.IN("=====> run() CMD Thread new in AcmThreadCmd!");
        String lineIn;
        // Counts null or empty reads over the whole connection and is never reset by good
        // requests. Once the stream ends, every readLine returns null at once, so five quick
        // passes reach the limit and call Finish.
        int ii = 0;
        while (m_listening) {
            try {
                if (((lineIn = m_In.readLine()) == null) || (lineIn.length() == 0)) {
                    if (++ii >= 5) {
                        Finish();
                    }
                } else {
                    m_Proto.unpackRequest(lineIn);
                    m_Proto.processRequest();
                    m_Proto.packReply();
                    m_Out.println(m_Proto.getReplyPkg());

                    /* Notify the cache about changed data */
                    HashMap result = m_Proto.getEventData();
                    // The op code arrives as a String. "0" means the request changed nothing. Any
                    // other value is parsed and passed to the cache singleton together with the
                    // "values" vector.
                    String opCode = (String) result.get("opCode");
                    AcaTrace.DBG("OpCode:" + result);
                    if (!opCode.equals("0")) {
                        int opCodeEvent = Integer.parseInt(opCode);
                        Vector additionalData = (Vector) result.get("values");
                        AcmCacheData.getInstance().dataChanged(opCodeEvent, additionalData);
                    }

                    // The terminate flag is checked only after the reply is written and the cache
                    // is notified, so the client still gets its answer before the socket closes.
                    if (m_Proto.m_terminate) {
                        this.Finish();
                    }

                }
            }// try
            catch (SocketException se) {
                se.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got SocketException: " + se.getMessage());
                this.Finish();
                break;
            }
            catch (Exception e) {
                e.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got Exception1: " + e.getMessage());
                // The client receives a reply carrying return code 50 instead of no answer. If
                // even packing that reply fails, the connection is ended.
                m_Proto.setReturnCode(50);
                try {
                    m_Proto.packReply();
                } catch (Exception e2) {
                    e.printStackTrace(AcaTrace.getOutWriter());
                    AcaTrace.WARN("Got Exception2: " + e.getMessage());
                    this.Finish();
                    break;
                }
                m_Out.println(m_Proto.getReplyPkg());
            }
        }

        // This runs however the loop ended, and it uses the key stored on the protocol object.
        AcmClientTbl.removeCmdThread(m_Proto.getKey());
        AcaTrace.OUT("<==== run() CMD Thread over in AcmThreadCmd!");
    }
}//class
