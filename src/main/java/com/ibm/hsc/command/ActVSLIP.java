/*
 * Keeps a set of partition console connections open through a hardware server on TCP port 8877,
 * and for partition 0 it also runs an IP configuration exchange over passthrough requests. main
 * parses the arguments into an array of ActVSLIPRecord and then loops forever: it connects,
 * fetches the gateway and subnet mask, and runs a polling loop. Each pass of that loop looks up
 * vports, sends open requests, sends the partition 0 list, remove and add requests, and reads
 * whatever replies are waiting. Each record's integer state is both its progress marker and the
 * trigger for the next request, and every state change prints a line to standard output. Any
 * exception drops the socket, resets the records that were not down, and retries after 15 seconds.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HardwareServerUtilities;
import com.ibm.hsc.vterm.VSerialSystemInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * All state lives in instance fields and the static flags, and it is touched only from the thread
 * running main, so no locking is used.
 */
public class ActVSLIP {
    
/**
 * Set by a --debug argument in parseCommandLine. While it is false, logTrace prints nothing, so
 * trace lines for arguments parsed before --debug are lost.
 */
private static  boolean debugFlag = false;
    
    // connection state codes
    private static final int CONNECTION_UP                 = 0;
    /**
     * Codes below CONNECTION_DOWN (128) mean open or in progress, and codes of 128 and up mean
     * down. sendOpenVirtualSerialRequests reopens any state of 128 or more, and
     * cleanupForHardwareServerDisconnect resets any state below 128, so a new code must fall on
     * the correct side of 128. This one is set when an open request has been written.
     */
    private static final int CONNECTION_UP_REQUESTED       = 1;
    
    //connection up special states
    private static final int CONNECTION_UP_BUT_INACTIVE    = 34;
    /**
     * Partition 0 only. State 34 means the console is open but no IP work has been done yet;
     * handlePHYPActivates turns it into a list request and state 35 while the list reply is
     * awaited.
     */
    private static final int CONNECTION_UP_LIST_REQUESTED  = 35;
    
    /**
     * Set from a list reply that holds an entry with PHYP_VSLIP_DRC. handlePHYPActivates then
     * sends a remove and moves to 37, and a successful remove reply goes back to 34 to list again.
     */
    private static final int CONNECTION_UP_BUT_HAS_DEFINED_IP = 36;
    private static final int CONNECTION_UP_CLEANUP_REQUESTED  = 37;

    /**
     * Set from a list reply without that entry. handlePHYPActivates then sends an add and moves to
     * 39, and a successful add reply sets CONNECTION_UP.
     */
    private static final int CONNECTION_UP_BUT_NEEDS_IP       = 38;
    /**
     * A failed list, remove or add reply only logs an error, so the record stays in 35, 37 or 39,
     * and handlePHYPActivates sends nothing further for those states.
     */
    private static final int CONNECTION_UP_CONFIG_REQUESTED   = 39;

        
    
    // connection down states
    private static final int CONNECTION_DOWN               = 128;
    private static final int CONNECTION_DOWN_GENESIS_STATE = 0x82;
    /**
     * Set by cleanupForHardwareServerDisconnect on each record that was below 128. Since 131 is at
     * least 128, the record is opened again once its vports are known.
     */
    private static final int CONNECTION_DOWN_HARDWARE_SERVER_IS_GONE = 0x83;
    /**
     * Set when the hardware server reports a console state change (major 160, minor 124). The next
     * pass reopens the record because 132 is at least 128.
     */
    private static final int CONNECTION_DOWN_WAS_CLOSED    = 132;
    private static final int CONNECTION_DOWN_PHYP_IS_NOT_RUNNING = 133;
          
  
    /**
     * Marks the partition 0 IP entry. It leads the remove and add payloads as a big-endian int,
     * and it is the value each list reply entry's first int is compared with.
     */
    private static final int PHYP_VSLIP_DRC=0x30000001;

    
    /**
     * Means a command or stream vport has not yet been learned from listCECs. updateVports fills
     * both, and cleanupForHardwareServerDisconnect sets them back to this value.
     */
    private static final int UNINITIALIZED_VPORT = -1;
    /**
     * Written as single bytes into the add payload; see sendAddIpConfigRequest.
     */
    private static final int SPEED_AUTO = 0;
    private static final int DUPLEX_AUTO= 0;
    
    
    
private static final int STATE_DOWN = 0x0000; // a state of 0 means the interface is admin down    
    private static final int STATE_UP   = 0x0001; // a state of 1 means the interface is admin up.
    private static final int STATE_UNKNOWN = 0xff;
    
    /**
     * Target and opcodes for the passthrough requests. processResponseMesssages dispatches replies
     * by comparing the reply's target and opcode with these same values.
     */
    private static final int LPAR_TARGET = 0x8001;
    private static final int LIST_IP_OPCODE = 0x0d01;
    private static final int ADD_IP_OPCODE = 0x8d02;
    private static final int REMOVE_IP_OPCODE = 0x8d03;
    
    
    /*
     ///////////////////////////////////////////////
     //
     //          private inner class
     //      represents what we know about each connection.
     //
     ///////////////////////////////////////////////
     */
    class ActVSLIPRecord
    {
        
        // the id of the managed system - what HMC calls the "servername"
        private String m_mtms;
        
        // the partition that owns this vslip connection
        private int m_partitionId;
        
        // each partition can be both a serial-over-lan client
        // and a VSLIP client.
        private int m_sessionId;
        
        
        //when we find it, the command vport of the primary serial over lan console
        //tells us which host machine we must talk to to operate on this vslip
        //connection.
        private long m_command_vport;
        
        
        //the stream vport is the vport that we need to send open or close vserial commands
        //to to operate on a vslip connection. We find out what it is by getting the listcecs
        //response from hardware server. It is the tty vport of the primary fsp.
        private long m_stream_vport;
        
        //the  current state for the connection to the hardware server
        private int m_connectionState;
        
        //the current binary IP address assigned to this partition (by us!)
        private byte[] m_ipaddressBinary;
        
        private String m_ipaddressStr;
        
        /**
         * CTOR
         * @param newMtms - the machine type model serial of the SP for this partition
         * @param newPartitionId - the partition id
         */
        public ActVSLIPRecord(String newMtms, int newPartitionId) {
            m_mtms=newMtms;
            m_partitionId = newPartitionId;
            // The session id is 1 for every record and is sent in each open request.
            m_sessionId = 1;
            m_command_vport = UNINITIALIZED_VPORT;
            m_stream_vport = UNINITIALIZED_VPORT;
            // CONNECTION_DOWN is 128, so sendOpenVirtualSerialRequests treats a new record as
            // needing an open as soon as updateVports gives it a stream vport.
            m_connectionState = CONNECTION_DOWN;
            m_ipaddressBinary = null;
        }
        
        public int getConnectionState() {
            return m_connectionState;
        }
        
        public String getMtms() {
            return m_mtms;
        }
        
        public int getPartitionId() {
            return m_partitionId;
        }
        
        
        public int getSessionId() {
            return m_sessionId;
        }
        
        public long getCommandVport() {
            return m_command_vport;
            
        }
        
        public long getStreamVport() {
            return m_stream_vport;
        }
        
        
        //dotted-decimal form of the stored ip address, or null if there is none
        
        public String getIPAddressStr()
        {
            // The address is null until an open response supplies one, and again after an open
            // request, a close or a disconnect clears it; printNewConnectionState then prints the
            // word null.
            if (m_ipaddressBinary==null)
            {
                return null;
            }
            StringBuffer ipAddress=new StringBuffer();
            
            // The & 0xff turns each signed byte into 0..255, so a stored byte of -64 prints as
            // 192. When the array is not null, it always holds exactly four bytes.
            ipAddress.append(m_ipaddressBinary[0] & 0xff);
            ipAddress.append(".");
            ipAddress.append(m_ipaddressBinary[1] & 0xff);
            ipAddress.append(".");
            ipAddress.append(m_ipaddressBinary[2] & 0xff);
            ipAddress.append(".");
            ipAddress.append(m_ipaddressBinary[3] & 0xff);
            return ipAddress.toString();
        }
        
        /**
         * Returns the stored array itself; sendAddIpConfigRequest writes its four bytes into the
         * add payload.
         */
        public byte[] getIPAddressBinary(){
            return m_ipaddressBinary;
        }
        
        /**
         *
         * @param newConnectionState
         * @param newBinaryIP the first four bytes are stored in reversed order;
         * null clears the stored address
         */
        public void setConnectionStateAndIPAddress(int newConnectionState,
                byte[] newBinaryIP) {
            m_connectionState = newConnectionState;
            if (newBinaryIP==null)
            {
                m_ipaddressBinary=null;
            }
            else
            {
                // A new four-byte array is built on each call, so later changes to the caller's
                // array, such as a response payload, do not reach the record. Only indices 0 to 3
                // of the argument are read, and a shorter argument throws
                // ArrayIndexOutOfBoundsException. Example: payload bytes 1,0,168,192 are stored as
                // 192,168,0,1.
                m_ipaddressBinary = new byte[4];
         
                m_ipaddressBinary[0]=newBinaryIP[3];
                m_ipaddressBinary[1]=newBinaryIP[2];
                m_ipaddressBinary[2]=newBinaryIP[1];
                m_ipaddressBinary[3]=newBinaryIP[0];
            }
           
            // Every state change prints a status line to standard output, including the ones made
            // through setConnectionState.
            printNewConnectionState();
        }
        
        public void setConnectionState(int newConnectionState) {
            // Passing the stored array back through setConnectionStateAndIPAddress reverses its
            // four bytes on every call. In the partition 0 exchange these calls come in pairs: 34
            // to 35 and back to 36 or 38, then 38 to 39 and on to 0, or 36 to 37 and back to 34.
            // As a result, the add request and the final up line both see the order the open
            // response produced.
            setConnectionStateAndIPAddress(newConnectionState, m_ipaddressBinary);
        }
        
        public void setCommandVport(long newCommandVport) {
            m_command_vport = newCommandVport;
        }
        
        public void setStreamVport(long newStreamVport) {
            m_stream_vport = newStreamVport;
        }
        
        public void printNewConnectionState(){
            // human-readable output
            if (getConnectionState() == CONNECTION_UP) {
                System.out.println(getPartitionId() + " "  +
                    getMtms() + " 0 " + getIPAddressStr());
            } else {
                System.out.print(getPartitionId() + " " +
                    getMtms() + " " +
                    Integer.toHexString(getConnectionState()) + " ");
                switch (getConnectionState()) {
                    case CONNECTION_UP_REQUESTED:
                        System.out.println("Connection up requested");
                        break;
                    case CONNECTION_DOWN:
                        System.out.println("Connection down");
                        break;
                    case CONNECTION_UP_BUT_INACTIVE:
                        System.out.println("Connection up but not yet activated.");
                        break;
                    case CONNECTION_DOWN_GENESIS_STATE:
                        System.out.println("Connection down genesis state");
                        break;
                    case CONNECTION_DOWN_HARDWARE_SERVER_IS_GONE:
                        System.out.println("Connection down hardware server is gone");
                        break;
                    case CONNECTION_DOWN_WAS_CLOSED:
                        System.out.println("Connection down because it was closed");
                        break;
                    case CONNECTION_DOWN_PHYP_IS_NOT_RUNNING:
                        System.out.println("Connection down because phyp is not running");
                        break;
                    case CONNECTION_UP_LIST_REQUESTED:
                        System.out.println("Checking list of previous activations.");
                        break;
                    case CONNECTION_UP_BUT_HAS_DEFINED_IP:
                        System.out.println("Connection has previous activations to cleanup.");
                        break;
                    case CONNECTION_UP_CLEANUP_REQUESTED:
                        System.out.println("Previous activation cleanup requested.");
                        break;
                    case CONNECTION_UP_BUT_NEEDS_IP:                      
                        System.out.println("Previous activations are cleaned up. Activate next.");
                        break;
                    case CONNECTION_UP_CONFIG_REQUESTED:
                        System.out.println("Activation of ip config requested.");
                        break;
                   
                    default:
                        System.out.println("Unknown connection state");
                }
            }
            
        }
    }
    
  
    /////////////////////////////////////////////////////////
    
    private String m_hdwrSvrIpAddress ="localhost";
    /**
     * Replaced on each connectToHardwareServer call and closed by
     * cleanupForHardwareServerDisconnect. The two streams below come from this socket and are
     * shared by every request writer and by processResponseMesssages.
     */
    private Socket m_hdwrSvrSocket;
    private InputStream m_socketInput;
    private DataOutputStream m_socketOutput;
    private static int m_hsCorrToken = 1;
    
    /**
     * Fixed after parseCommandLine, in argument order. Every loop walks it by index, and lookups
     * return the first match.
     */
    private ActVSLIPRecord[] m_vslipConnectionList;
    
    
    /**
     * Filled from the vslip query reply, with each four-byte field in reverse order, and written
     * as they are into add requests. Both stay null until initializeGatewayAndSubnet succeeds.
     */
    private byte[] m_subnetMask;
    private byte[] m_gateway;
    
 
    
    
    public static void main(String args[]) {
        // parseCommandLine must run first, because the outer loop returns at once when it finds no
        // records.
        ActVSLIP app = new ActVSLIP();
        app.parseCommandLine(args);
        app.manageHardwareServerConnectionOuterLoop();
    }
    ///////////////////////////////////////////
    //
    //      utility functions
    //
    //////////////////////////////////////////////
    
    private void logTrace(String msg) {
        if (debugFlag) {
            // The formatter is created on every call, and only while tracing is on; logError below
            // prints whatever debugFlag says.
            DateFormat df = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT, DateFormat.LONG);
            System.err.println("TRC@" + df.format(new Date())
            + ": " + msg);
        }
    }
    
    private void logError(String msg) {
        DateFormat df = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.LONG);
        System.err.println("ERR@" + df.format(new Date())
        + ": " + msg);
    }
    
    ///////////////////////////////////////////////////////////////
    
    
    
    private void parseCommandLine(String[] args) {
        
       // Arguments are handled in order. --hwsip=host replaces the default localhost, and a later
       // one wins. --debug turns tracing on from that point. Any argument with an asterisk after
       // position 0 becomes a record. Everything else is logged and skipped.
       String HWS_IP_Prefix="--hwsip=";
           
        //set default
        String HWS_IP=m_hdwrSvrIpAddress;
        
        int indexOfAsterisk;
        logTrace( "parsing command line. arg count = " +
                args.length);
        // With no arguments, only the usage line is logged; the empty list then makes
        // manageHardwareServerConnectionOuterLoop return.
        if (args.length == 0) {
            logError(
                    " Usage: actvslip DecimalPartitionId*machinetype-machinemodel*machineSerialNumber");
        }
        
        Vector<ActVSLIPRecord> conList = new Vector<ActVSLIPRecord>();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            
            // indexOf gives -1 when there is no asterisk and 0 for a leading one, and neither
            // passes the > 0 test below.
            indexOfAsterisk = arg.indexOf('*');
            if (arg.startsWith(HWS_IP_Prefix))
            {
                HWS_IP=arg.substring(HWS_IP_Prefix.length());
                m_hdwrSvrIpAddress=HWS_IP;
                logTrace( "parsed hwsip= '" + HWS_IP + "'");
                
            } else if (arg.equalsIgnoreCase("--debug"))
            {
                debugFlag = true;
                logTrace("debug tracing enabled!");  
            } else if (indexOfAsterisk > 0) {
                try {
                    // Only the first asterisk splits the argument, so "3*AAAA-BBB*1234567" gives
                    // partition 3 and mtms "AAAA-BBB*1234567". updateVports compares that whole
                    // mtms against m_type_model_serial.
                    String pidStr = arg.substring(0, indexOfAsterisk);
                    String typeModelSerialStr = arg.substring(indexOfAsterisk + 1);
                    // A non-numeric or out-of-range id throws NumberFormatException and the
                    // argument is skipped. Duplicate arguments become separate records.
                    int partitionId = Integer.parseInt(pidStr);
                    logTrace( "parsed pid=" + partitionId + " mtms='" + typeModelSerialStr + "'" );
                    
                    conList.add(
                            new ActVSLIPRecord(typeModelSerialStr, partitionId));
                } catch (IndexOutOfBoundsException ex) {
                    logError(arg +
                            " is not a valid parm of the form partitionid*type-model*serial");
                } catch (NumberFormatException nfe) {
                    logError(arg +
                            " is not a valid parm of the form partitionid*type-model*serial");
                }
            } else {
                logError(arg +
                        " is not a valid parm of the form partitionid*type-model*serial");
            }
        }
        
        m_vslipConnectionList =
                new ActVSLIPRecord[conList.size()];
        for (int i = 0; i < m_vslipConnectionList.length; i++) {
            m_vslipConnectionList[i] =
            conList.get(i);
        }
        
    }
    
    private void connectToHardwareServer()
            throws IOException {
        // The port is fixed at 8877. A host that cannot be resolved or reached throws IOException,
        // which the outer loop catches before retrying.
        m_hdwrSvrSocket = new Socket(m_hdwrSvrIpAddress, 8877);
        m_socketInput = m_hdwrSvrSocket.getInputStream();
        m_socketOutput = new DataOutputStream(
                m_hdwrSvrSocket.getOutputStream());
        
        
    }
    
    private void manageHardwareServerConnectionOuterLoop() {
        if (m_vslipConnectionList.length == 0) {
            logError("There are no VSLIP connections to manage.");
            return;
        }
        // Each pass opens a new socket. manageVSLIPConnectionsInnerLoop loops forever, so control
        // reaches the cleanup only through an exception. initializeGatewayAndSubnet may instead
        // end the process with System.exit.
        for (;;) {
            try {
                connectToHardwareServer();
                logTrace(
                        "connected to hws @ " + m_hdwrSvrIpAddress);
                initializeGatewayAndSubnet();
                manageVSLIPConnectionsInnerLoop();
            } catch (IOException e) {
                logError(
                        "IOException when talking to hardware server @ '" +
                        m_hdwrSvrIpAddress + "': " + e);
                e.printStackTrace();
            } catch (Throwable t) {
                logError("Unexpected exception when talking to hardware server: " + t);
                t.printStackTrace();
            }
            
            //if we get this far, the hardware server has deactivated us or is down.
            cleanupForHardwareServerDisconnect();
            
            // wait for 15 seconds
            // while hardware server is down
            try {
                // Waits 15000 ms between reconnect attempts.
                Thread.sleep(15000);
            } catch (Throwable t) {
                logError(
                        "Unexpected exception while sleeping: " + t);
            }
        }
    }
    
    private  void initializeGatewayAndSubnet() throws IOException{
        String gatewayStr=null;
        String subnetMaskStr=null;
        
        logTrace("initializeGatewayAndSubnet");
        // This exchange runs before the inner loop and reads the next message on the socket, so it
        // must finish before any open request is written. A reply other than major 16, minor 51
        // ends the process with exit code 1.
        HardwareServerMessage query =
                new HardwareServerMessage(
                        16,  // major opcode
                        50,  // vslip query
                        0, //vport,
                        0,  //correlator not meaningful for this request
                        null); //payload
        
        logTrace("sending vslipqeuery: " + query);
        m_socketOutput.write(query.toBytes());
        // Blocks until a whole reply has been read from the socket input.
        HardwareServerMessage response = new HardwareServerMessage(m_socketInput);
        logTrace(  "vslipqeuery response: " + response);
        if ((response.getMajorOpCode() !=  16) ||
                (response.getMinorOpCode() != 51)) // vslip query response with gateway and subnet mask
        {
            System.err.println("This hardware server doesn't support the vslip query.");
            System.exit(1);
        }
        //now, extract the gateway and subnet mask!
        byte[] response_payload=response.getPayload();
        // At least 16 payload bytes are required, and a shorter payload exits with code 1. Bytes 0
        // to 3 become the gateway and bytes 4 to 7 the mask, each reversed, so payload bytes
        // 1,0,168,192 give m_gateway 192,168,0,1.
        if (response_payload.length >= 16)
        {
            m_gateway=new byte[4];
           
            m_gateway[0]=response_payload[3];
            m_gateway[1]=response_payload[2];
            m_gateway[2]=response_payload[1];
            m_gateway[3]=response_payload[0];
            
            m_subnetMask=new byte[4];
           
            m_subnetMask[0]=response_payload[7];
            m_subnetMask[1]=response_payload[6];
            m_subnetMask[2]=response_payload[5];
            m_subnetMask[3]=response_payload[4];
            
            gatewayStr=HardwareServerMessage.bytesToIPv4String(response_payload, 0);
            subnetMaskStr=HardwareServerMessage.bytesToIPv4String(response_payload,4);
            logTrace("gateway ='" + gatewayStr + "' subnet mask='" + subnetMaskStr + "'");
        }
        else
        {
            System.err.println("Hardware server didn't return the full vslip query payload.");
            System.exit(1);
        }
        
    }
    
    
    private void  manageVSLIPConnectionsInnerLoop()
            throws IOException {
        
        logTrace("manageVSLIPConnectionsInnerLoop"
                );
        
        //here comes the inner loop
        boolean beenThereDoneThat = false;
        boolean allActiveSessionsAreUp=true;
        
        
        for (;;) {
            
            // only update lpar command and stream vports if
            // that info is not known.
            if (!beenThereDoneThat) {
                // updateVports returns true only when it finds every record already holding both
                // vports. After it fills them, one more pass calls it to confirm. From then on,
                // listCECs is not queried again until a reconnect re-enters this method with the
                // flag false.
                beenThereDoneThat = updateVports();
            }
            
            // Computed before this pass sends anything, so the sleep below reflects the states at
            // the start of the pass: 10 s when every record was CONNECTION_UP, otherwise 2 s.
            allActiveSessionsAreUp = true;
            for (int i = 0; allActiveSessionsAreUp &&
                    (i < m_vslipConnectionList.length);
                    i++) {
                
                if (m_vslipConnectionList[i].getConnectionState()
                != CONNECTION_UP) {
                    allActiveSessionsAreUp = false;
                }
            }
            
            
            // The order within a pass matters. Opens go out for down records with known vports,
            // then partition 0 requests for the states set by earlier replies, and then waiting
            // replies are read. Replies that have not arrived yet are read in a later pass.
            sendOpenVirtualSerialRequests();
            
            handlePHYPActivates();
            
            //once we've sent a list request to the phyp connections,
            // it's time to handle the hardware server incoming
            // responses.
            processResponseMesssages();
            
            try {
                if (allActiveSessionsAreUp) {
                    Thread.sleep(10000);
                } else {
                    logTrace("connections are not all up");
                    Thread.sleep(2000);
                }
            } catch (Throwable ex) {
                logError(
                        "Unexpected exception while sleeping: " + ex);
            }
        }
        
        
    }
    
    
    private boolean updateVports()
            throws IOException {
        logTrace("updateVports ->");
        boolean areVportsAllUp = true;
        
        // If any record is missing either vport, a listCECs query follows; otherwise the method
        // returns true at once.
        for (int j = 0; j < m_vslipConnectionList.length; j++) {
            if ((m_vslipConnectionList[j].getCommandVport()==UNINITIALIZED_VPORT) ||
                    (m_vslipConnectionList[j].getStreamVport()==UNINITIALIZED_VPORT)) {
                areVportsAllUp=false;
                break;
            }
        }
        if (areVportsAllUp) {
            return true;
        }
        // listCECs goes through a separate HardwareServerUtilities object built for the same host.
        // A null result leaves every vport unset, and the caller tries again on its next pass.
        HardwareServerUtilities hsUtil=new HardwareServerUtilities(m_hdwrSvrIpAddress);
       
        VSerialSystemInfo[] foo=hsUtil.listCECs();
        if (foo == null) {
            return false;
        }
        VSerialSystemInfo cec;
        for (int i=0; i < m_vslipConnectionList.length; i++) {
            if ((m_vslipConnectionList[i].getCommandVport()==UNINITIALIZED_VPORT) ||
                    (m_vslipConnectionList[i].getStreamVport()==UNINITIALIZED_VPORT)) {
                
                
                String mtms =m_vslipConnectionList[i].getMtms();
                // see if we have a vport for this server.
                
                for (int j = 0; j < foo.length; j++) {
                    cec = foo[j];
                    
                    // Compares against the whole mtms string from the argument. A record with no
                    // matching primary entry keeps -1 and is not opened. If several primary
                    // entries match, the last one in the array wins.
                    if (mtms.equals(cec.m_type_model_serial)) {
                        //This system has vports currently
                        // set the vport in our record
                
                        if (cec.isPrimaryFSP())
                            // connections are managed over the primary fsp.
                            // we assign the tty vport as stream vport and the
                            // non-tty vport as command vport.
                        {
                            m_vslipConnectionList[i].setStreamVport(cec.m_hardware_server_vport_tty);
                            m_vslipConnectionList[i].setCommandVport(cec.m_hardware_server_vport);
                            // it should now be possible to send open serial request (vslip needs the tty side)
                            // ipvslip uses the fsp vport.
                            logTrace("assigned vport " +
                                    m_vslipConnectionList[i].getCommandVport() +
                                    " to " + mtms);
                        }
                    }
                }
            }
        }
        // Returns false even after filling the vports, so the caller repeats the first check on
        // its next pass.
        return false;
    }
    
    private void sendOpenVirtualSerialRequests()
            throws IOException {
        logTrace("sendOpenVirtualSerialRequests ->");
        // open the serial over lan
        // connections, if not open.
        for (int i = 0; i < m_vslipConnectionList.length; i++) {
            if (m_vslipConnectionList[i].getStreamVport()
            != UNINITIALIZED_VPORT) {
                // Records without a stream vport are skipped. For the rest, any state of 128 or
                // above gets a new open request: the initial 128, a failure reset to 128, a close
                // at 132, or a disconnect at 131.
                if (m_vslipConnectionList[i].getConnectionState() >=
                        CONNECTION_DOWN) {
                    sendOpenVirtualSerialRequest(m_vslipConnectionList[i]);
                    // The address is cleared along with the state change, so the address in the
                    // open response replaces it.
                    m_vslipConnectionList[i].setConnectionStateAndIPAddress(
                            CONNECTION_UP_REQUESTED,
                            null);
                }
            }
        }
    }
    
    private void sendOpenVirtualSerialRequest(
            ActVSLIPRecord rec) throws IOException {
        
        logTrace(
                "sendOpenVirtualSerialRequest");
        // The partition id is passed twice, once as an int and once as a short.
        // processResponseMesssages finds the record by the reply's vport and takes the reply's
        // correlator as the partition id, so the record is found only when the reply carries the
        // partition id there. Type 0 and mode 3 are sent as given.
        HardwareServerMessage open_serial = HardwareServerMessage.buildVserialOpenRequest(
                rec.getStreamVport(),
                rec.getPartitionId(),
                (short) rec.getPartitionId(),
                (short) rec.getSessionId(),
                (short) 0, //type
                (short) 3 //mode
                );
        
        logTrace("sending open virtual serial request: " + open_serial);
        
        m_socketOutput.write(open_serial.toBytes());
        
    }
    
    private void handlePHYPActivates()
            throws IOException {
        logTrace("handlePHYPActivates ->");
        
        for (int j = 0; j < m_vslipConnectionList.length; j++) {
            // Handle general IP utilities in regard to PHYP states
           
            if (m_vslipConnectionList[j].getPartitionId() == 0) {
                
                // Only partition 0 records take part in the IP exchange; other partitions reach
                // CONNECTION_UP straight from the open response.
                int currentConnectionState=m_vslipConnectionList[j].getConnectionState();

                // Each case writes one request and then moves to the matching requested state, so
                // the request is not repeated on the next pass. States 35, 37 and 39 fall to the
                // default and wait for processResponseMesssages to move them.
                switch (currentConnectionState) {
                   
                    case (CONNECTION_UP_BUT_INACTIVE):
                        sendListIPConfigRequest(m_vslipConnectionList[j]);
                        m_vslipConnectionList[j].setConnectionState(CONNECTION_UP_LIST_REQUESTED);
                        break;
                    case (CONNECTION_UP_BUT_HAS_DEFINED_IP):
                        sendRemoveIPConfigRequest(m_vslipConnectionList[j]);
                        m_vslipConnectionList[j].setConnectionState(CONNECTION_UP_CLEANUP_REQUESTED);
                        break;
                    case(CONNECTION_UP_BUT_NEEDS_IP):                    
                        sendAddIpConfigRequest(m_vslipConnectionList[j]);
                        m_vslipConnectionList[j].setConnectionState(CONNECTION_UP_CONFIG_REQUESTED);
                        break;
                    default:
                        ; // nothing
                    
                }
            }
        }
    }
    
    private void sendListIPConfigRequest(ActVSLIPRecord record)
            throws IOException{
        logTrace(
                "sendListIPConfigRequest");
        // send list ip configuration message
        HardwareServerMessage list_ipconfig_req =
                HardwareServerUtilities.buildFspRequestMsg(
                record.getCommandVport(),
                LPAR_TARGET ,
                LIST_IP_OPCODE,
                0xCACABA,  // some token
                null);
        
        logTrace(
                "sending list ipconfig request: " + list_ipconfig_req);
        m_socketOutput.write(list_ipconfig_req.toBytes());
        
    }
    
    private void sendRemoveIPConfigRequest(ActVSLIPRecord record)
            throws IOException {
        logTrace("sendRemoveIPConfigRequest");
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(
                baos);
        
        // DataOutputStream writes the int big-endian, giving a four-byte payload that names the
        // entry to remove. The correlator is 0.
        dos.writeInt(PHYP_VSLIP_DRC);
        
        HardwareServerMessage remove_ipconfig_req =
                HardwareServerUtilities.buildFspRequestMsg(
                record.getCommandVport(),
                LPAR_TARGET,
                REMOVE_IP_OPCODE,
                0,
                baos.toByteArray());
        logTrace(
                "sending remove ipconfig request: " + remove_ipconfig_req);
        m_socketOutput.write(remove_ipconfig_req.toBytes());
        
        
    }
    
    
    
    
    private static String IPAddrToString(int ipaddr) {
        StringBuffer buf = new StringBuffer();
        buf.append("");
        buf.append(((ipaddr >> 24) & 0xff));
        buf.append(".");
        buf.append(((ipaddr >> 16) & 0xff));
        buf.append(".");
        buf.append(((ipaddr >> 8) & 0xff));
        buf.append(".");
        buf.append(((ipaddr) & 0xff));
        return buf.toString();
    }
    
    private void sendAddIpConfigRequest(ActVSLIPRecord record)
            throws IOException {
        logTrace("sendAddIpConfigRequest");
        //add IP configuration message
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
        // The add payload is 24 bytes: DRC, address, mask, gateway, the gateway again, then speed,
        // duplex, state and one zero byte. This is the same layout the list reply entries are read
        // with.
        dos.writeInt(PHYP_VSLIP_DRC);
        
        // Precondition: the record holds the address stored by its open response. A null array
        // makes write throw NullPointerException, which the outer loop handles like any other
        // failure.
        dos.write(record.getIPAddressBinary(),0,4);
        
        // m_subnetMask and m_gateway are the reversed copies made by initializeGatewayAndSubnet.
        dos.write(m_subnetMask,0,4);
        dos.write(m_gateway,0,4);
        
        dos.write(m_gateway,0,4);
        dos.writeByte(SPEED_AUTO);
        dos.writeByte(DUPLEX_AUTO);
        dos.writeByte(STATE_UP);
        dos.writeByte(0);
        
        HardwareServerMessage add_ipconfig_req =
                HardwareServerUtilities.buildFspRequestMsg(
                record.getCommandVport(),
                LPAR_TARGET,
                ADD_IP_OPCODE,
                0,  //no correlator
                baos.toByteArray());
        
        
        logTrace(
                "sending add ipconfig request: " + add_ipconfig_req);
        m_socketOutput.write(add_ipconfig_req.toBytes());
        
    }
    
    private ActVSLIPRecord
            getActVSLIPRecordFromVportAndPartition(long vport,
            int partition) {
        logTrace("getActVSLIPRecordFromVportAndPartition(" + vport + ", " + partition);
        
        
        for (int i = 0; i < m_vslipConnectionList.length; i++) {
            // Either vport matches, since opens go out on the stream vport and passthrough
            // requests on the command vport. The first record with that vport and partition wins,
            // and the method returns null when there is none.
            if (((m_vslipConnectionList[i].getCommandVport() ==
                    vport) ||
                    (m_vslipConnectionList[i].getStreamVport() ==
                    vport)) &&
                    (m_vslipConnectionList[i].getPartitionId()
                    == partition)) {
                return m_vslipConnectionList[i];
            }
        }
        return null;
    }
    
    private void processResponseMesssages() throws IOException {
        logTrace("processResponseMesssages");
        
        // Reads only while bytes are already buffered, so this loop does not wait for a reply that
        // has not begun to arrive. Each iteration builds one HardwareServerMessage from the
        // stream.
        while (m_socketInput.available() > 0) {
            HardwareServerMessage response = new HardwareServerMessage(
                    m_socketInput);
            logTrace(
                    "incoming response message: " + response);
            byte[] payload = response.getPayload();
            int correlator = response.getCorrelator();
        
            // The correlator is taken as the partition id here. For messages that do not carry
            // one, rec may be null; the async and passthrough branches below do their own lookups
            // instead.
            ActVSLIPRecord rec =
                    getActVSLIPRecordFromVportAndPartition(
                    response.getVport(),
                    correlator);
            logTrace(
                    "Incoming msg correlator = 0x" +
                    Long.toHexString(correlator));
            if (response.getMajorOpCode() ==
                    0x90)  // vserial command response
            {
                switch (response.getMinorOpCode()) {
                    case 5: // open vserial response
                        logTrace(
                                "Incoming open vserial response"
                                );
                        int new_state_to_set = 0;
                        String ip_address = "";
                        // An open reply needs at least four payload bytes, since the first four
                        // become the address. A null rec means no record matched the vport and
                        // correlator.
                        if ((payload.length < 4) || (rec == null)) {
                            logError(
                                    "open vserial response invalid");
                        } else {
                            // Partition 0 still needs its IP exchange, so it stops at 34; other
                            // partitions are done.
                            if (rec.getPartitionId() == 0) {
                                new_state_to_set =
                                        CONNECTION_UP_BUT_INACTIVE;
                            } else {
                               
                                new_state_to_set = CONNECTION_UP;
                            }
                     
                            // Example: a payload starting 1,0,168,192 stores 192,168,0,1, and a
                            // non-zero partition then prints as up with 192.168.0.1.
                            rec.setConnectionStateAndIPAddress(
                                    new_state_to_set,
                                    payload);
                        }
                        break;
                    case 6:
                    case 9:
                    case 12:
                    case 98:
                          logTrace(
                            "Incoming failure response:");
                        // Failure minors 6, 9, 12 and 98 act only on a record still in
                        // CONNECTION_UP_REQUESTED. Moving it to 128 makes the next pass resend the
                        // open; in any other state the reply is traced and ignored.
                        if ((rec != null) &&
                                (rec.getConnectionState() == CONNECTION_UP_REQUESTED)) {
                            rec.setConnectionState(CONNECTION_DOWN);
                        }
                        break;
                    
                    default:
                        logError("Unrecognized minor vserial incoming msg");
                }
            } else if (response.getMajorOpCode() ==
                    160) { // vserial management async message
                if (response.getMinorOpCode() ==
                        124) { // vserial state changed to down
                    logTrace(
                            "Incoming vserial state async - it must be down...");
                    payload = response.getPayload();
                    // The payload holds three unsigned 16-bit fields: the partition at offset 0,
                    // the session at 2 and the new state at 4. The lookup below uses this
                    // partition rather than the correlator.
                    if ((payload != null) && (payload.length >= 6)) {
                        int pid = HardwareServerMessage.bytesToUShort(payload, 0);
                        int sid = HardwareServerMessage.bytesToUShort(payload, 2);
                        int newstate = HardwareServerMessage.bytesToUShort(payload, 4);
                        logTrace(
                                "Incoming pid=" + pid + " sid=" + sid +
                                " newstate=" + newstate);
                        ActVSLIPRecord activeRec = getActVSLIPRecordFromVportAndPartition(
                                response.getVport(), pid);
                        // The record is marked closed (132) and its address cleared whatever
                        // newstate says, so the next pass reopens it.
                        activeRec.setConnectionStateAndIPAddress(CONNECTION_DOWN_WAS_CLOSED, null);
                        
                    }
                } else {
                    logError("Unrecognized minor async msg");
                }
            } else if (response.getMajorOpCode() ==
                    0x50) // fsp passthrough command response
            {
                HardwareServerUtilities.FspMessageLight fspMsg =
                      HardwareServerUtilities.getFspPassthroughResponseErrorCode(
                        response);
                // A non-zero parsingerror skips the reply with an error log, and the record keeps
                // its requested state.
                if (fspMsg.parsingerror == 0) {
                    if (fspMsg.target == LPAR_TARGET) {
                        // Passthrough replies are tied to the partition 0 record on that vport,
                        // since only partition 0 records send these requests.
                        ActVSLIPRecord phypRec=
                                getActVSLIPRecordFromVportAndPartition(response.getVport(),0);
                        
                        
                        if (fspMsg.opcode == ADD_IP_OPCODE) {
                            // validate response and set conn properties accordingly
                            if (fspMsg.status == 0) {
                                // Status 0 on an add completes the exchange. A non-zero status
                                // only logs, leaving the record in 39.
                                phypRec.setConnectionState(CONNECTION_UP);
                            } else {
                                logError(
                                        "Add IP Command failed with status:" +
                                        Integer.toHexString(fspMsg.status));
                            }
                        } else if (fspMsg.opcode ==
                                REMOVE_IP_OPCODE) {
                            // validate response and set conn properties accordingly
                            if (fspMsg.status == 0) {
                                //after removal, we need to re-list the ips.
                                phypRec.setConnectionState(CONNECTION_UP_BUT_INACTIVE);
                            } else {
                                logError(
                                        "Remove IP Command failed with status:" +
                                        Integer.toHexString(fspMsg.status));
                            }
                        } else if (fspMsg.opcode ==
                                LIST_IP_OPCODE) {
                            // validate response and set conn properties accordingly
                            if (fspMsg.status == 0) {
                                // determine if there are any IP's
                                ByteArrayInputStream bais = new ByteArrayInputStream(fspMsg.payload);
                                DataInputStream dis = new DataInputStream(bais);
                                // The list reply is big-endian: a four-byte entry count, then for
                                // each entry five ints (DRC, address, mask, two gateways) and four
                                // bytes. A payload shorter than the count implies throws
                                // EOFException, an IOException that ends this connection through
                                // the outer loop.
                                int numEntries = dis.readInt();
                                int drcish = 0;
                                int ipish = 0;
                                int maskish = 0;
                                int gatewayish1 = 0;
                                int gatewayish2 = 0;
                                int speedish = 0;
                                int duplexish = 0;
                                int stateish = 0;
                                boolean phypIPisThere=false;
                                for (int i = 0; i <
                                        numEntries; i++) {
                                    drcish = dis.readInt();
                                    ipish = dis.readInt();
                                    maskish = dis.
                                            readInt();
                                    gatewayish1 = dis.readInt();
                                    gatewayish2 = dis.readInt();
                                    speedish = dis.
                                            readByte() &
                                            0x00FF;
                                    duplexish = dis.
                                            readByte() &
                                            0x00FF;
                                    stateish = dis.
                                            readByte() &
                                            0x00FF;
                                    // Skips the fourth byte so the next entry starts at the right
                                    // offset; each entry is 24 bytes.
                                    dis.readByte();
                                    logTrace(
                                            "Found IP[" +
                                            i + "] DRC=0x" +
                                            Integer.
                                            toHexString(drcish) +
                                            " ip=" +
                                            IPAddrToString(ipish) +
                                            " mask=" +
                                            IPAddrToString(maskish) +
                                            " gw1=" +
                                            IPAddrToString(gatewayish1) +
                                            " gw2=" +
                                            IPAddrToString(gatewayish2));
                                  
                                    // Only the DRC decides; the address, mask and gateways are
                                    // read for the trace. Example: entries with DRCs X and
                                    // PHYP_VSLIP_DRC give HAS_DEFINED_IP, which leads to a remove,
                                    // a new list and then, once no entry matches, an add.
                                    if (drcish == PHYP_VSLIP_DRC) {
                                        phypIPisThere=true;
                                    }
                                 
                                }
                                
                                if (phypIPisThere)
                                {
                                 phypRec.setConnectionState(CONNECTION_UP_BUT_HAS_DEFINED_IP);
                                }
                                else
                                {
                                    //right id'd, but not defined
                                    phypRec.setConnectionState(CONNECTION_UP_BUT_NEEDS_IP);
                                }
                                
                             
                          
                            } else {
                                logError(
                                        "List IP Command failed with status:" +
                                        Integer.toHexString(fspMsg.status));
                            }
                        }
                    } else {
                        logError(
                                "unrecognized target " +
                                Integer.toHexString(fspMsg.target));
                    }
                } else {
                    logError(
                            "parsing error on message from FSP/PHYP.");
                }
            } else {
                logError("Unrecognized major opcode for incoming msg");
            }
            
        }
        
    }
    
    private void cleanupForHardwareServerDisconnect() {
        logTrace( "cleanupForHardwareServerDisconnect");
        // The socket is null only while no connect has succeeded yet. A failed close is logged,
        // and the reset below still runs.
        if (m_hdwrSvrSocket != null) {
            try {
                m_hdwrSvrSocket.close();
            } catch (IOException e) {
                logError("Unexpected exception while closing hardware server socket: " + e);
            }
        }
        // connections that were up are marked down and their vports forgotten
        for (int i = 0; i < m_vslipConnectionList.length; i++) {
            // Every record that is not already down is reset, including records in intermediate
            // states, so each of them is reopened after the reconnect.
            if (m_vslipConnectionList[i].getConnectionState() < CONNECTION_DOWN) {
                // State 0x83 is at least 128, so once updateVports finds the new vports, each
                // reset record is opened again. Records already at 128 or above keep their state
                // and vports.
                m_vslipConnectionList[i].setConnectionStateAndIPAddress(CONNECTION_DOWN_HARDWARE_SERVER_IS_GONE,
                        null);
                m_vslipConnectionList[i].setStreamVport(UNINITIALIZED_VPORT);
                m_vslipConnectionList[i].setCommandVport(UNINITIALIZED_VPORT);
            }
        }
    }
    
    
    

}
