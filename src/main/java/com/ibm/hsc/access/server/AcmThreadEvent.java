package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class AcmThreadEvent extends Thread {
    private boolean m_listening;
    private Socket m_Socket = null;
    private PrintWriter m_Out = null;
    private BufferedReader m_In = null;
    private AcmProtoServer m_Proto = null;

    public String getKey() {
        AcaTrace.DBG("AcmThreadEvent:getKey mProto = " + m_Proto);
        if (m_Proto == null) {
            AcaTrace.ERR("AcmThreadEvent:getKey mProto is null");
            return null;
        } else
            return (m_Proto.getKey());
    }

    public void CloseSocket() throws Exception {
        m_Socket.close();
    }

    public AcmThreadEvent(Socket socket)
            throws Exception {
        try {
            String clientIp = socket.getInetAddress().getHostAddress();
            // The local address is only traced. If getLocalHost throws UnknownHostException, the
            // constructor takes the same path as a rejected client.
            String localIp = InetAddress.getLocalHost().getHostAddress();
            AcaTrace.TRC("AcmThreadEvent: Client IP= " + clientIp);
            AcaTrace.TRC("AcmThreadEvent: Local  IP= " + localIp);

            if (!clientIp.equals("127.0.0.1"))
                throw new UnknownHostException("Unknown Host in AcmThreadEvent");
            m_listening = true;
            m_Socket = socket;
            m_Out = new PrintWriter(m_Socket.getOutputStream(), true);  // OUT
            m_In = new BufferedReader(new InputStreamReader(m_Socket.getInputStream())); // IN
            m_Proto = new AcmProtoServer();


            String lineIn;
            // No key is set here, so getKey returns whatever the protocol object holds after
            // unpacking this line. If the client sends nothing, no reply is written, but the
            // object is still built.
            if ((lineIn = m_In.readLine()) != null) {
                m_Proto.unpackRequest(lineIn);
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
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            socket.close();
            // Wrapped, so that a SocketException of this client does not end the accept loop.
            throw new Exception(e);
        }
    }


    /**
     * Each field is set to null after it is closed, so a repeated call skips those steps. m_Proto
     * is kept so that getKey still works for the removal from AcmClientTbl.
     */
    public void Finish() {
        AcaTrace.IN("AcmThreadEvent Finish");
        m_listening = false;
        try {
            if (m_Socket != null) {
                m_Socket.close();
                m_Socket = null;
            }
            if (m_Out != null) {
                m_Out.close();
                m_Out = null;
            }
            if (m_In != null) {
                m_In.close();
                m_In = null;
            }
            AcmClientTbl.removeEventThread(getKey());
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
        }
    }

    public void processEvent(Hashtable event) throws Exception {
        AcaTrace.IN("Processing Event");
        // The "opCode" entry must be an Integer. A missing entry makes the unboxing throw, and the
        // exception goes back to the caller.
        int opCode = (Integer) event.get("opCode");
        AcaTrace.DBG("Event opCode:" + opCode);
        switch (opCode) {
            case 10:
            case 11:
            case 12:
            case 20:
            case 21:
            case 22:
            case 23:
            case 30:
            case 31:
            case 32:
            case 35:
            case 37:
            case 48:
            case 60:
                // For the op codes listed above, the Hashtable's own toString text is sent as it
                // is.
                AcaTrace.DBG("AccessManager Event");
                m_Out.println(event);
                AcaTrace.DBG("cache data is sent");
                break;
            default:
                // For any other op code, the package is built from the op code alone, so the other
                // entries in the event are not sent.
                m_Proto.packEvent(opCode);
                m_Out.println(m_Proto.getEventPkg());
                break;
        }
        // the client must acknowledge every event
        if (m_In.readLine() == null) {
            // Only end of stream counts as a failure. The content of a returned line is not
            // checked, and the read blocks the broadcasting thread until the client answers.
            AcaTrace.ERR("Client Acknowledgement failure. Socket will be closed.");
            this.Finish();
        }
    }

    /**
     * m_listening is checked every 5 seconds, so after Finish clears it the loop ends within that
     * time. The finally block then calls Finish again, which finds the fields already null.
     */
    public void run() {
        AcaTrace.IN("=====> run() starting in AcmThreadEvent!");
        try {
            while (m_listening) {
                Thread.sleep(5000);
            }
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
        } //catch
        finally {
            this.Finish();
        }//finally
        AcmClientTbl.removeEventThread(getKey());
        AcaTrace.OUT("<===== run() over in AcmThreadEvent!");
    }
}//class
