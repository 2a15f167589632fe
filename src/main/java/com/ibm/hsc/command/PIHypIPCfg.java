/*
 * A command-line tool that talks to a hardware server over one TCP socket. It can list, add,
 * remove, activate and deactivate hyp IP interfaces on an fsp chosen by vport, list fsps and PCI
 * bus slots, assign slots to partitions, and read or set tagged IO. main turns the arguments into
 * one action code plus its parameters, opens one PIHypIPCfg connection and dispatches to one
 * instance method. Most methods build a request with HardwareServerUtilities.buildFspRequestMsg,
 * pass it to sendAndRecieve, which writes it and then reads the next message from the same socket,
 * and give the reply to parseHwsResponse, which returns the payload or null. Reply data is read
 * big-endian from payload offset 24 onward.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HardwareServerUtilities;
import com.ibm.hsc.common.util.HexDump;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * This class is designed to facilitate in cli based construction and management of hardware server level ecid fsps and hyp ips.
 * all calls must reference the vport of the target ecid fsp - except for listCECs() which is used to get vport info about
 * all ecid fsps managed by the target hardware server instance.
 * main() has lots of of quick and dirty cli options to allow testing - need to add validators.
 */
public class PIHypIPCfg {

    /**
     * The socket and its two streams are created once in the constructor and shared by every
     * request this instance makes, so requests and replies alternate on one connection.
     */
    private Socket m_hdwr_svrSocket;
    private InputStream m_socketInput;
    /**
     * Only the output side is wrapped in a DataOutputStream; the raw input stream is handed to the
     * HardwareServerMessage constructor, which reads one reply from it.
     */
    private DataOutputStream m_socketOutput;
    private int m_hsCorrToken = 0x01;

    /**
     * Action codes set by main's argument loop and switched on after it; main starts with action
     * 0, which reaches the default case and prints help.
     */
    private static final int NONE = 0x0000;
    private static final int LISTIP = 0x0001;
    private static final int ADDIP = 0x0002;
    private static final int REMOVEIP = 0x0003;
    private static final int ACTIVATEIP = 0x0004;
    private static final int DEACTIVATEIP = 0x0005;
    private static final int LISTPCISLOTS = 0x0006;
    private static final int LISTCECS = 0x0007;
    private static final int SETPCISLOTOWNER = 0x0008;
    private static final int INIT_PHYP_PASSTHROUGH =0x0009;
    private static final int GETTAGS =0x000A;
    private static final int SETTAGS =0x000B;


    /**
     * Speed codes are the values carried in the one-byte speed field of HypIpConfigInfo; the _STR
     * forms are matched case-insensitively by main and printed by toString.
     */
    public static final int SPEED_AUTO = 0;
    public static final String SPEED_AUTO_STR = "AUTO";
    public static final int SPEED_4 = 1;
    public static final String SPEED_4_STR = "4";
    public static final int SPEED_10 = 2;
    public static final String SPEED_10_STR = "10";
    public static final int SPEED_16 = 3;
    public static final String SPEED_16_STR = "16";
    public static final int SPEED_100 = 4;
    public static final String SPEED_100_STR = "100";
    public static final int SPEED_1000 = 5;
    public static final String SPEED_1000_STR = "1000";

    public static final int DUPLEX_AUTO = 0;
    public static final String DUPLEX_AUTO_STR = "AUTO";
    public static final int DUPLEX_HALF = 1;
    public static final String DUPLEX_HALF_STR = "HALF";
    public static final int DUPLEX_FULL = 2;
    public static final String DUPLEX_FULL_STR = "FULL";

    /**
     * STATE_UNKNOWN is 0x00FF so that an unsigned 0xFF state byte, as read by the HypIpConfigInfo
     * stream constructor, matches it.
     */
    public static final int STATE_DOWN = 0;
    public static final String STATE_DOWN_STR = "DOWN";
    public static final int STATE_UP = 1;
    public static final String STATE_UP_STR = "UP";
    public static final int STATE_UNKNOWN = 0x00FF;
    public static final String STATE_UNKNOWN_STR = "UNKNOWN";

    /**
    * A utiltiy to format an int as a dot notation address.
    */
    public static String IPAddrToString(int ipaddr) {
        // Shifts each octet down and masks it to 8 bits, most significant first; for example
        // 0x0A0B0C01 gives 10.11.12.1. Masking after the shift keeps an address with a first octet
        // of 128 or more, which is a negative int, from printing a negative first part.
        return (new StringBuffer()).append((ipaddr>>24)&0x000FF).append('.')
               .append((ipaddr>>16)&0x0000FF).append('.')
               .append((ipaddr>>8)&0x000000FF).append('.')
               .append((ipaddr)&0x00000000FF).toString();
    }


    /**
    * Takes the dot-notation string inputed and converts to the int version.
    * Returns 0 if the string does not have four parts.
    */
    public static int StringToIPAddr(String ipaddr) {
        int retval=0;
        try {
            StringTokenizer st = new StringTokenizer(ipaddr, ".");
            // StringTokenizer treats consecutive dots as one separator, so empty parts are not
            // counted toward the four.
            if(4 != st.countTokens()) {
                System.out.println("Count tokens: " + st.countTokens());
                return 0;
            }
            while(st.hasMoreTokens()) {
                int temp = Integer.parseInt(st.nextToken());
                retval = retval<<8;
                retval = retval | (temp & 0x000000FF);
            }
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric octet, is logged and mapped to 0, the same
            // value the count check returns.
            System.err.println("StringToIPAddrError parseing '"+ipaddr+"' : " + e);
            e.printStackTrace(System.err);
            retval = 0;
        }
        return retval;
    }


    /**
     * One hyp IP interface record in a 24-byte wire layout: five big-endian ints (drc index,
     * address, mask, two gateways), then the speed, duplex and state bytes and one reserved byte.
     * The stream constructor and writeToDataOutputStream use the same field order, so a record
     * read by list has the layout that add sends.
     */
    public static class HypIpConfigInfo {
        public int m_drcIndex;
        public int m_ipAddr;
        public int m_mask;
        public int m_gateway1;
        public int m_gateway2;
        public int m_speed;                      // 1 byte
        public int m_duplex;                     // 1 byte
        public int m_state;                      // 1 byte
        //followed by 1 reserved byte

        public HypIpConfigInfo (DataInputStream dis) throws IOException {
            // Reads exactly 24 bytes and leaves the stream at the next record, which list relies
            // on to read records back to back.
            m_drcIndex = dis.readInt();
            m_ipAddr = dis.readInt();
            m_mask = dis.readInt();
            m_gateway1 = dis.readInt();
            m_gateway2 = dis.readInt();
            // Masking with 0xFF keeps the byte unsigned, so 0xFF becomes 255 (STATE_UNKNOWN)
            // instead of -1.
            m_speed = ((int)dis.readByte())&0x000000FF;
            m_duplex = ((int)dis.readByte())&0x000000FF;
            m_state = ((int)dis.readByte())&0x000000FF;
            // Consumes the reserved byte so that the next record starts at the correct offset.
            dis.readByte();
        }


        /**
         * Values are stored as given with no range check; the speed, duplex and state fields are
         * later cut to their low 8 bits by writeByte.
         */
        public HypIpConfigInfo(int drcIndex, int ipaddr, int mask, int gateway1, int gateway2, int speed, int duplex, int state) {
            m_drcIndex = drcIndex;
            m_ipAddr = ipaddr;
            m_mask = mask;
            m_gateway1 = gateway1;
            m_gateway2 = gateway2;
            m_speed = speed;
            m_duplex = duplex;
            m_state = state;
        }

        public void writeToDataOutputStream(DataOutputStream dos) throws IOException {
            dos.writeInt(m_drcIndex);
            dos.writeInt(m_ipAddr);
            dos.writeInt(m_mask);
            dos.writeInt(m_gateway1);
            dos.writeInt(m_gateway2);
            dos.writeByte(m_speed);
            dos.writeByte(m_duplex);
            dos.writeByte(m_state);
            // The reserved byte is always written as zero to complete the 24-byte record.
            dos.writeByte(0x00); // reserved
        }

        public String toString () {
            StringBuffer sb = new StringBuffer();

            sb.append("DRC,IP,Mask,GW1,GW2,Speed,Duplex,State=0x");
            sb.append(Integer.toHexString(m_drcIndex));
            sb.append(", " + IPAddrToString(m_ipAddr));
            sb.append(", " + IPAddrToString(m_mask));
            sb.append(", " + IPAddrToString(m_gateway1));
            sb.append(", " + IPAddrToString(m_gateway2));

            switch (m_speed) {
                case SPEED_AUTO: sb.append(", "+SPEED_AUTO_STR); break;
                case SPEED_4: sb.append(", "+SPEED_4_STR); break;
                case SPEED_10: sb.append(", "+SPEED_10_STR); break;
                case SPEED_16: sb.append(", "+SPEED_16_STR); break;
                case SPEED_100: sb.append(", "+SPEED_100_STR); break;
                case SPEED_1000: sb.append(", "+SPEED_1000_STR); break;
                // A code outside the table prints ERROR; the state case below also prints the raw
                // value, for example ERROR[7].
                default: sb.append(", ERROR");
            }

            switch (m_duplex) {
                case DUPLEX_AUTO: sb.append(", "+DUPLEX_AUTO_STR); break;
                case DUPLEX_HALF: sb.append(", "+DUPLEX_HALF_STR); break;
                case DUPLEX_FULL: sb.append(", "+DUPLEX_FULL_STR); break;
                default: sb.append(", ERROR");
            }

            switch (m_state) {
                case STATE_UNKNOWN: sb.append(", "+STATE_UNKNOWN_STR); break;
                case STATE_DOWN: sb.append(", "+STATE_DOWN_STR); break;
                case STATE_UP: sb.append(", "+STATE_UP_STR); break;
                default: sb.append(", ERROR["+m_state+"]");
            }

            return sb.toString();
        }
    }


    /***********************************************************************************************************
    * main
    ***********************************************************************************************************/
    public static void main (String args[]) {
        // Parses every argument before acting. A later action flag replaces an earlier one, and
        // parameters already set stay in place. After the loop the vport is checked and exactly
        // one action runs.
        String hwsipAddr = "localhost";
        int action = 0;
        int vport = -1;
        int slotpartition =-1;
        String drcindex_str=null;
        HypIpConfigInfo newIpCfgInfo = null;
        int[] drclist = null;

        // With no arguments only the usage text is printed.
        if(args.length == 0) {
            printHelp(null);
            System.exit(0);
        }

        for(int i=0; i<args.length; i++) {
            System.out.println("args["+i+"] = '"+args[i]+"'");
            //******** setip parm and vport - intended for all callers
            if("-hwsip".equalsIgnoreCase(args[i])) {
                // printHelp always exits, so the i++ below runs only when a parameter follows the
                // flag.
                if(i+1 >= args.length) printHelp("Error: -hwsip needs a parm");
                i++;
                hwsipAddr = args[i];
            } else if("-vport".equalsIgnoreCase(args[i])) {
                if(i+1 >= args.length)  printHelp("Error: -vport needs a parm");
                i++;
                // A non-numeric vport makes parseInt throw NumberFormatException, which is not
                // caught here and ends main.
                vport = Integer.parseInt(args[i]);
            //********  Hyp Ip commands
            } else if("-listip".equalsIgnoreCase(args[i])) {
                action = LISTIP;
            } else if("-addip".equalsIgnoreCase(args[i])) {
                action = ADDIP;
                System.out.println("al = "+args.length+" i = "+i);
                // -addip needs eight values after the flag: hex drc, ip, mask, gw1, gw2, speed,
                // duplex and state. The check requires index i+8 to exist.
                if(i+8 >= args.length) printHelp("Error: not enough arguments for -add.");
                i++;
                drcindex_str = args[i];
                int[] ipparms = new int[8];
                try {
                    // Long.parseLong accepts hex values up to FFFFFFFF, and the cast keeps their
                    // low 32 bits; Integer.parseInt would reject anything above 7FFFFFFF.
                    ipparms[0] = 0xFFFFFFFF & (int) Long.parseLong(drcindex_str, 16);
                } catch (Exception e) { printHelp("Error: Invalid drc index '"+drcindex_str+"'"); }
                try {
                    i++;  ipparms[1] = StringToIPAddr(args[i]);
                    i++;  ipparms[2] = StringToIPAddr(args[i]);
                    i++;  ipparms[3] = StringToIPAddr(args[i]);
                    i++;  ipparms[4] = StringToIPAddr(args[i]);
                    if(ipparms[1]==0 || ipparms[2]==0 || ipparms[3]==0 || ipparms[4]==0) {
                        printHelp("Error: Invalid ip address.");
                    }
                } catch (Exception e) {
                    printHelp("Error: Invalid ip address.");
                    System.out.println("IP address parse exception: "+e);
                    e.printStackTrace();
                }

                // The speed token is matched case-insensitively against the _STR constants and its
                // code is stored in ipparms[5]; duplex and state follow the same pattern in
                // ipparms[6] and ipparms[7].
                i++;  String speed = args[i];
                if(SPEED_AUTO_STR.equalsIgnoreCase(speed)) ipparms[5] = SPEED_AUTO;
                else if(SPEED_4_STR.equalsIgnoreCase(speed)) ipparms[5] = SPEED_4;
                else if(SPEED_10_STR.equalsIgnoreCase(speed)) ipparms[5] = SPEED_10;
                else if(SPEED_16_STR.equalsIgnoreCase(speed)) ipparms[5] = SPEED_16;
                else if(SPEED_100_STR.equalsIgnoreCase(speed)) ipparms[5] = SPEED_100;
                else printHelp("The speed parm '"+speed+"' is invalid.");

                i++;  String duplex = args[i];
                if(DUPLEX_AUTO_STR.equalsIgnoreCase(duplex)) ipparms[6] = DUPLEX_AUTO;
                else if(DUPLEX_FULL_STR.equalsIgnoreCase(duplex)) ipparms[6] = DUPLEX_FULL;
                else if(DUPLEX_HALF_STR.equalsIgnoreCase(duplex)) ipparms[6] = DUPLEX_HALF;
                else printHelp("The duplex parm '"+duplex+"' is invalid.");

                i++;  String state = args[i];
                if(STATE_UNKNOWN_STR.equalsIgnoreCase(state)) ipparms[7] = STATE_UNKNOWN;
                else if(STATE_DOWN_STR.equalsIgnoreCase(state)) ipparms[7] = STATE_DOWN;
                else if(STATE_UP_STR.equalsIgnoreCase(state)) ipparms[7] = STATE_UP;
                else printHelp("The state parm '"+state+"' is invalid.");

                // ipparms holds the values in constructor order: drc, ip, mask, gw1, gw2, speed,
                // duplex, state.
                newIpCfgInfo = new HypIpConfigInfo(ipparms[0], ipparms[1], ipparms[2], ipparms[3], ipparms[4], ipparms[5], ipparms[6], ipparms[7]);
                //******** Hyp IP commands that use drc index
            } else if("-removeip".equalsIgnoreCase(args[i])) {
                action = REMOVEIP;
                // The drc index is optional here. If it is missing, drcindex_str stays null and
                // drcindex stays 0 when the action runs.
                if(i+1 < args.length) {
                    i++;
                    drcindex_str = args[i];
                }
            } else if("-activateip".equalsIgnoreCase(args[i])) {
                action = ACTIVATEIP;
                if(i+1 < args.length) {
                    i++;
                    drcindex_str = args[i];
                }
            } else if("-deactivateip".equalsIgnoreCase(args[i])) {
                action = DEACTIVATEIP;
                if(i+1 < args.length) {
                    i++;
                    drcindex_str = args[i];
                }
            //******** list pci slots for debug
            } else if("-buslist".equalsIgnoreCase(args[i])) {
                // The -buslist parameter is a bus id that is parsed as decimal in the action
                // switch, not as a hex drc.
                action = LISTPCISLOTS;
                if(i+1 < args.length) {
                    i++;
                    drcindex_str = args[i];
                }
            } else if("-listcecs".equalsIgnoreCase(args[i])) {
                action = LISTCECS;
            } else if("-assignslot".equalsIgnoreCase(args[i])) {
                action = SETPCISLOTOWNER;
                // -assignslot takes a hex drc index followed by a decimal partition id or NONE.
                if(i+2 >= args.length) printHelp("Error: not enough arguments for -assignslot.");
                i++;
                drcindex_str = args[i];
                i++;  String part = args[i];
                if("NONE".equalsIgnoreCase(part)) {
                    // NONE maps to 0xFFFF, the value that printBusInfo shows as NONE. Numeric ids
                    // are masked to 16 bits, so 65537 becomes 1.
                    slotpartition  = 0x0000FFFF;
                } else {
                    try {
                        slotpartition  = Integer.parseInt(part) & 0x0000FFFF;
                    } catch (Exception e) { printHelp("Error: Invalid partition id '"+part+"'"); }
                }
            } else if("-inithyp".equalsIgnoreCase(args[i])) {
                action = INIT_PHYP_PASSTHROUGH;
            } else if("-gettags".equalsIgnoreCase(args[i])) {  //(int vport, int partitionId)
                action = GETTAGS;
                if(i+1 >= args.length) printHelp("Error: not enough arguments for -gettags.");
                i++;
                String part = args[i];
                if("NONE".equalsIgnoreCase(part)) {
                    slotpartition  = 0x0000FFFF;
                } else {
                    try {
                        slotpartition  = Integer.parseInt(part) & 0x0000FFFF;
                    } catch (Exception e) { printHelp("Error: Invalid partition id '"+part+"'"); }
                }
            } else if("-setconsoletag".equalsIgnoreCase(args[i])) {
                //(int vport, int partitionId, int[] drclist)
                action = SETTAGS;
                if(i+2 >= args.length) printHelp("Error: not enough arguments for -assignslot.");
                i++;
                drcindex_str = args[i];
                i++;  String part = args[i];
                // setTaggedIO writes exactly five drc entries, so the list is sized to five and
                // prefilled.
                drclist = new int[5];
                // Filler value for the drc list entries that are not set.
                for(int xx=0; xx<5; xx++) drclist[xx]=0x210F201F;
                if("NONE".equalsIgnoreCase(part)) {
                    slotpartition  = 0x0000FFFF;
                } else {
                    try {
                       slotpartition  = Integer.parseInt(part) & 0x0000FFFF;
                    } catch (Exception e) { printHelp("Error: Invalid partition id '"+part+"'"); }
                }
                try {
                    // The given drc goes into entry 2 of the five; the other entries keep the
                    // prefilled value.
                    drclist[2] = 0xFFFFFFFF & (int) Long.parseLong(drcindex_str, 16);
                } catch (Exception e) { printHelp("Error: Invalid drcindex '"+drcindex_str+"'"); }
            }
        }

        // A vport is required and must be positive for every action except -listcecs; the default
        // of -1 fails this check.
        if(vport <= 0 && action != LISTCECS) printHelp("Error: valid vport not selected.");

        try {
            // The constructor connects immediately, so a connection failure arrives here as an
            // IOException and is caught below.
            PIHypIPCfg test = new PIHypIPCfg( hwsipAddr );
            HypIpConfigInfo[] infos;
            int drcindex=0;
            if(drcindex_str !=null) {
                // Parsed as hex for the actions that take a drc index. It stays 0 when no drc
                // string was given.
                drcindex = 0xFFFFFFFF & (int) Long.parseLong(drcindex_str, 16);
            }
            switch (action) {
                case LISTIP:
                    infos = test.list(vport);
                    if (infos==null || infos.length==0) {
                        System.out.println("No hyp IP interfaces defined.");
                    } else {
                        for(int i=0; i<infos.length; i++) {
                            System.out.println("IFC["+i+"] " + infos[i].toString());
                        }
                    }
                    break;
                case ADDIP:
                    if(newIpCfgInfo == null) printHelp("Unexpected error: newIpCfgInfo is null");
                    test.add(vport, newIpCfgInfo);
                    break;
                case REMOVEIP:
                    test.remove(vport, drcindex);
                    break;
                case ACTIVATEIP:
                    // 1 activates and 0 deactivates; setActivationState sends the value as one
                    // byte.
                    test.setActivationState(vport, drcindex, 1);
                    break;
                case DEACTIVATEIP:
                    test.setActivationState(vport, drcindex, 0);
                    break;
                case LISTPCISLOTS:
                    // The bus id string is parsed again in base 10; the hex drcindex computed
                    // above is not used for this action.
                    test.printBusInfo(vport, (int)(0xFFFFFFFF & Long.parseLong(drcindex_str, 10)));
                    break;
                case LISTCECS:
                    test.listCECs();
                    break;
                case SETPCISLOTOWNER:
                    // drcindex 0 means no drc was given or 0 was given. slotpartition -1 means no
                    // partition was parsed, because NONE maps to 0xFFFF.
                    if(drcindex == 0 || slotpartition == -1) printHelp("Error: invalid drc or partitionid");
                    test.setSlotOwner(vport, drcindex, slotpartition);
                    break;
                case INIT_PHYP_PASSTHROUGH:
                    test.initPhypPassthrough(vport);
                    break;
                case GETTAGS:
                    test.getTaggedIO(vport, slotpartition);
                    break;
                case SETTAGS:
                    test.setTaggedIO(vport, slotpartition, drclist);
                    break;
                default:
                    printHelp("Error: no action selected.");
            }
        }  catch (IOException e) {
           System.err.println("PIHypIPCfg main IOException: " + e);
           e.printStackTrace();
        }
        System.out.println("done");
        // Exits with 0 even when an action only printed an error from parseHwsResponse.
        System.exit(0);
    }

    /**
    * Prints help and exits.
    */
    private static void printHelp(String detail) {
        // The detail text is printed both before and after the usage so it can be seen either way.
        // Every call ends the JVM with status 1, and callers rely on it not returning.
        if(detail != null) {
            System.out.println("******************************************************");
            System.out.println("* " + detail );
            System.out.println("******************************************************");
        }
        System.out.println( "Usage: PIHypIPCfg");
        System.out.println( "  -hwsip hwsipaddr");
        System.out.println( "     hwsipaddr = the ip of the HMC hardware server (default is localhost)");
        System.out.println( "  -vport port");
        System.out.println( "     port = vport of target cec (required for all opts except -listcecs)\n");
        System.out.println( "  [-listcecs]");
        System.out.println( "      get a list of fsps with vport and mtms");
        System.out.println( "  [-inithyp]");
        System.out.println( "      this must be done once per PHYP IPL or the other cmds will not work");
        System.out.println( "  [-buslist busid]");

        System.out.println( "  [-assignslot hexdrc partitionid");
        System.out.println( "     hexdrc = the drcindex in hexadecimal format");
        System.out.println( "     partitionid = the new owning partitionid in decimal format or 'NONE'");

        System.out.println( "  [-listip]");
        System.out.println( "  [-addip hexdrc ip mask gw1 gw2 speed duplex state]");
        System.out.println( "     ip = the ip address in dotted notation (ex. 10.10.10.10)");
        System.out.println( "     mask = the subnet mask in dotted notation (ex. 255.255.255.0)");
        System.out.println( "     gw1 = the first gateway in dotted notation (ex. 10.10.10.1)");
        System.out.println( "     gw2 = the second gateway");
        System.out.println( "     speed = interface speed [Auto, 4, 10, 16, 100, 1000]");
        System.out.println( "     duplex = interface duplex [Auto, Half, Full]");
        System.out.println( "     state  = initial interface state [Down, Up]");

        System.out.println( "  [-removeip hexdrc]");
        System.out.println( "  [-activateip hexdrc]");
        System.out.println( "  [-deactivateip hexdrc]");
        if(detail != null) {
            System.out.println("******************************************************");
            System.out.println("* " + detail);
            System.out.println("******************************************************");
        }
        System.exit(1);
    }

    public PIHypIPCfg( String partn_svr_ip_addr )
    throws IOException {
        // Opens a TCP connection to the given host on the fixed port 8877; the streams taken from
        // it are used by every later request.
        m_hdwr_svrSocket = new Socket(partn_svr_ip_addr,8877);
       	m_socketInput = m_hdwr_svrSocket.getInputStream();
		m_socketOutput = new DataOutputStream(m_hdwr_svrSocket.getOutputStream());
    }

    /**
      * Gets the configuration information for all hyp IPs on the given FSP.
      * Returns an array of the config info objects.
    */
    public HypIpConfigInfo[] list(int vport)
    throws IOException {
        HardwareServerMessage hmsg;
        byte[] msg = null;
        // The list request has no body, so null is passed as the message data.
        hmsg = HardwareServerUtilities.buildFspRequestMsg( vport, 0x8001, 0x0D01, msg);
        byte[] payload = parseHwsResponse(sendAndRecieve(hmsg));
        if(payload == null) return null;

        // parseHwsResponse guarantees at least 40 bytes, so the 4-byte count at offset 24 is
        // present. cnt records of 24 bytes follow; for example, a count of 2 puts the records at
        // bytes 28 to 75.
        ByteArrayInputStream bais = new ByteArrayInputStream(payload, 24, payload.length-24) ;
        DataInputStream dis = new DataInputStream(bais);
        int cnt = dis.readInt();
        // A count of zero returns an empty array. An error reply returns null earlier, and main
        // handles both. A payload shorter than the count implies throws EOFException.
        HypIpConfigInfo[] infos = new HypIpConfigInfo[cnt];

        for(int i=0; i<cnt; i++) {
            infos[i] = new HypIpConfigInfo(dis);
        }

        return infos;
    }


    /**
    * Adds a new hyp ip interface to the target ecid fsp.
    */
    public void add(int vport, HypIpConfigInfo newIpCfgInfo)
    throws IOException {
        HardwareServerMessage hmsg;
        byte[] msg = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The record is serialized into a memory buffer first so that the complete 24-byte body
        // can be passed to the message builder.
        newIpCfgInfo.writeToDataOutputStream(dos);
        msg = baos.toByteArray();
        hmsg = HardwareServerUtilities.buildFspRequestMsg( vport, 0x8001, 0x8D02, msg);
        // The reply is only checked and reported; add returns normally whether the fsp accepted
        // the request or not, and the same holds for remove, setActivationState and setSlotOwner.
        parseHwsResponse(sendAndRecieve(hmsg));
    }


    /**
    * Removes the hyp ip address with given drc index from the target ecid fsp.
    */
    public void remove(int vport, int drcIndex)
    throws IOException {
        HardwareServerMessage hmsg;
        byte[] msg = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The request body is just the 4-byte drc index.
        dos.writeInt(drcIndex);
        msg = baos.toByteArray();
        hmsg = HardwareServerUtilities.buildFspRequestMsg( vport, 0x8001, 0x8D03, msg);
        parseHwsResponse(sendAndRecieve(hmsg));
    }


    /**
    * Activate/Deactivates the hyp ip with the given drc index on the target ecid fsp.
    */
    public void setActivationState(int vport, int drcIndex, int active)
    throws IOException {
        HardwareServerMessage hmsg;
        byte[] msg = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The body is 8 bytes: the drc int, the active flag byte, a zero byte and a zero short.
        dos.writeInt(drcIndex);
        dos.writeByte(active);
        dos.writeByte(0x00);
        dos.writeShort(0x0000);
        msg = baos.toByteArray();
        hmsg = HardwareServerUtilities.buildFspRequestMsg(vport, 0x8001, 0x8D04, msg);
        parseHwsResponse(sendAndRecieve(hmsg));
    }


    public void printIOInfo(int vport)
    throws IOException {
        HardwareServerMessage hmsg;
        byte[] msg = null;
        // Requests the list of bus ids with no body. The reply holds a short count at offset 24,
        // then that many shorts.
        hmsg = HardwareServerUtilities.buildFspRequestMsg( vport, 0x8001, 0x0509, msg);
        byte[] payload = parseHwsResponse(sendAndRecieve(hmsg));
        if(payload != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(payload, 24, payload.length-24) ;
            DataInputStream dis = new DataInputStream(bais);
            short cnt = dis.readShort();

            int[] slots = new int[cnt];

            for(int i=0; i<cnt; i++) {
                // The short is sign-extended, so an id above 0x7FFF becomes negative before it is
                // passed to printBusInfo.
                slots[i] = (int) dis.readShort();
                System.out.println("BusId found: " + slots[i]);
            }
            for(int i=0; i<cnt; i++) {
                System.out.println("Info for bus: " + slots[i]);
                // Each bus costs another request and reply on the same socket, made only after all
                // ids have been read.
                printBusInfo(vport, slots[i]);
            }
        }
    }


    public void printBusInfo(int vport, int bus)
    throws IOException {
        HardwareServerMessage hmsg;
        byte[] msg = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The body is 8 bytes: the bus id as a short, the offset value 0x000A and a zero int of
        // flags.
        dos.writeShort(bus);
        dos.writeShort(0x000A); //offset
        dos.writeInt(0); //flags
        msg = baos.toByteArray();
        hmsg = HardwareServerUtilities.buildFspRequestMsg( vport, 0x8001, 0x0504, msg);
        byte[] payload = parseHwsResponse(sendAndRecieve(hmsg));
        if(payload != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(payload, 24, payload.length-24) ;
            DataInputStream dis = new DataInputStream(bais);
            // The slot count and slot size are shorts at offset 24. The size is discarded, and
            // each entry is read with a fixed 36-byte layout: owner shorts 4, offsets 4, location
            // 4, segment, bus, device and function 8, class bytes 2, power 2, then drc, ack and
            // size at 4 each.
            short slotCnt = dis.readShort();
            dis.readShort(); //slot size
            if(slotCnt == 0) {
                System.out.println("bus "+bus + " does not have any slots.");
            } else {
                System.out.println("Listing slots for bus number "+bus);
            }
            for(int i=0; i<slotCnt; i++) {
                // Owner fields are masked to unsigned 16 bits so that 0xFFFF compares equal and
                // prints as NONE.
                int cecpart = ((int)(dis.readShort())) & 0x0000FFFF;
                int partition = ((int)(dis.readShort())) & 0x0000FFFF;
                dis.readShort(); //drc buffer offset - not used.
                dis.readShort(); //drc buffer offset - not used.

                byte lbytes[] = new byte[4];
                dis.read(lbytes);
                String location = "???";
                // The four location bytes are decoded with the platform default charset; "???"
                // remains only if that decoding throws.
                try { location = new String(lbytes); } catch (Exception ee) {}
                dis.readShort(); //segment
                dis.readShort(); //bus number
                dis.readShort(); //device number
                dis.readShort(); //function number
                int pciclass = ((int)(dis.readByte())) & 0x000000FF;
                int pcisubclass = ((int)(dis.readByte())) & 0x000000FF;
                dis.readShort(); //power
                int drc = dis.readInt();
                dis.readInt(); //ack
                dis.readInt(); //size
                String lookup= null;
                // Only PCI class 2 gets a name. Subclass 0 is Ethernet and subclass 1 is Token
                // Ring, so class 2, subclass 0 prints "pciLookup = Ethernet".
                if(pciclass == 2) {
                    switch (pcisubclass) {
                        case 0: lookup = "Ethernet"; break;
                        case 1: lookup = "Token Ring"; break;
                        default: lookup = "Network controller";
                    }
                }
                System.out.print("  slot["+i+"] owner(c,p):"+ ((cecpart==0xFFFF)?"NONE":Integer.toString(cecpart))+", "+((partition==0xFFFF)?"NONE":Integer.toString(partition))+" location:"+location+" pciclass:"+Integer.toHexString(pciclass)+","+Integer.toHexString(pcisubclass)+" drc:"+Integer.toHexString(drc));
                if(lookup==null) {
                    System.out.println("");
                } else {
                    System.out.println("  pciLookup = "+lookup);
                }
            }
        }
    }

    public void setSlotOwner(int vport, int drcIndex, int partition)
    throws IOException {
        HardwareServerMessage hmsg;
        byte[] msg = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        // The body is 8 bytes: the drc int, the partition as a short (only its low 16 bits, so
        // 0xFFFF for NONE) and 0xFFFF for the cec part.
        dos.writeInt(drcIndex);
        dos.writeShort(partition);
        dos.writeShort(0xFFFF); //cec part
        msg = baos.toByteArray();
        hmsg = HardwareServerUtilities.buildFspRequestMsg( vport, 0x8001, 0x8504, msg);
        parseHwsResponse(sendAndRecieve(hmsg));
    }


    /**
    * Sends fsp query to hardware server
    * for each server managed ecid fsp - sends fsp data query to get mtms -
    * prints out info for each server managed fsp.
    */
    public void listCECs()
    throws IOException {
        // Uses hardware-server-level queries instead of buildFspRequestMsg. Replies are checked
        // only with isHSError, not with the fsp checks of parseHwsResponse.
        HardwareServerMessage hmsg = HardwareServerMessage.buildHSFspQuery();
        HardwareServerMessage response = sendAndRecieve(hmsg);
         if(response.isHSError()) {
            System.err.println("HS Response RC = 0x"+Integer.toHexString(response.getErrorCode()));
            System.err.println("HS Response: "+response.toString());
            return;
        }
        byte[] resp = response.getPayload();
        // The payload is a list of 4-byte unsigned vport numbers. Integer division drops any
        // trailing partial entry, so a 12-byte payload gives 3 vports.
        int[] vports = new int[resp.length/4];
        if(vports.length == 0) {
            System.out.println("No hardware server managed fsps were found.");
            return;
        } else {
            System.out.print("found "+vports.length+" vport(s)");
        }
        for(int i=0; i< vports.length; i++) {
            vports[i] = HardwareServerMessage.bytesToUInt(resp, 4*i);
        }
        System.out.println("");
        //Get the mtms for each vport found
        for(int i=0; i<vports.length; i++) {
            // One data query is sent per vport, one after another on the socket. The first error
            // reply stops the whole listing.
            response = sendAndRecieve(HardwareServerMessage.buildFspDataQuery(vports[i]));
            if(response.isHSError()) {
                System.err.println("HS Response RC = 0x"+Integer.toHexString(response.getErrorCode()));
                System.err.println("HS Response: "+response.toString());
                return;
            }
            resp = response.getPayload();
            //the mtms is a zero terminated string at the offset held in the first two bytes
            String mtms = null;
            // The 2-byte offset at the start of the payload locates the string. For example, with
            // an offset of 0x10 and the first zero byte at 0x21, mtms is the 17 bytes in between.
            // With no zero byte before the end, mtms stays null and "not found" is printed.
            int mtms_loc = HardwareServerMessage.bytesToUShort(resp, 0);
            for(int ptr=mtms_loc; ptr<resp.length; ptr++) {
                if( resp[ptr] == 0x00) {
                    mtms = new String( resp, mtms_loc, ptr-mtms_loc);
                    break;
                }
            }
            System.out.print("vport["+vports[i]+"] mtms: ");
            System.out.println( (mtms==null) ? "not found" : mtms );
        }
    }


    private void initPhypPassthrough(int vport)
    throws IOException {
        HardwareServerMessage hmsg;
        // Sent with no body and a different first code from the other fsp requests; the usage text
        // says the other commands depend on it.
        hmsg = HardwareServerUtilities.buildFspRequestMsg(vport, 0x0005, 0x000A, null);
        parseHwsResponse(sendAndRecieve(hmsg));
    }


    private void getTaggedIO(int vport, int partition)
    throws IOException {
        System.out.println("Tagged IO for ptn "+partition+" and vport "+vport);
        HardwareServerMessage hmsg;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The body is the partition as a 2-byte short.
        dos.writeShort(partition);
        hmsg = HardwareServerUtilities.buildFspRequestMsg(vport, 0x8001, 0x0505, baos.toByteArray());
        HardwareServerMessage rsp = sendAndRecieve(hmsg);
        byte[] payload = parseHwsResponse(rsp);
        // The raw reply is printed even when parseHwsResponse reported an error, before the null
        // check ends the method.
        System.out.println("response = "+rsp.toString());
        if(payload == null) return;
        ByteArrayInputStream bais = new ByteArrayInputStream(payload, 24, payload.length-24) ;
        DataInputStream dis = new DataInputStream(bais);
        // Six big-endian ints from offset 24 are printed in hex in the order received.
        System.out.println("        LS: "+Integer.toHexString(dis.readInt()));
        System.out.println("       ALS: "+Integer.toHexString(dis.readInt()));
        System.out.println("       Con: "+Integer.toHexString(dis.readInt()));
        System.out.println("      ACon: "+Integer.toHexString(dis.readInt()));
        System.out.println("       ECS: "+Integer.toHexString(dis.readInt()));
        System.out.println("Recent ALS: "+Integer.toHexString(dis.readInt()));
    }


    private void setTaggedIO(int vport, int partition, int[] drcs )
    throws IOException {
        System.out.println("Set Tagged IO for ptn "+partition+" and vport "+vport);
        HardwareServerMessage hmsg;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The body is 24 bytes: the partition short, a zero reserved short and five ints. drcs
        // must have at least five entries, or the loop throws ArrayIndexOutOfBoundsException.
        dos.writeShort(partition);
        dos.writeShort(0x0000); //reserved
        for(int xx=0; xx<5; xx++) {
            System.out.println("drclist["+xx+"] = "+Integer.toHexString(drcs[xx]));
            dos.writeInt(drcs[xx]);
        }
        hmsg = HardwareServerUtilities.buildFspRequestMsg(vport, 0x8001, 0x8505, baos.toByteArray());
        System.out.println("outbound msg = "+hmsg.toString());
        HardwareServerMessage rsp = sendAndRecieve(hmsg);
        parseHwsResponse(rsp);
        System.out.println("response = "+rsp.toString());
    }


    /**
    * Checks the returned hardware server message for a hardware server error and for an fsp error.
    * An fsp error is reported when the payload is shorter than 40 bytes, bytes 22 and 23 are not zero
    * or byte 0 is not 0xDE. On either error the error is printed and null is returned, else
    * the payload field of the hardware server message is returned.
    */
    private byte[] parseHwsResponse(HardwareServerMessage hwsr) {
        if(hwsr.isHSError()) {
            System.err.println("HS Response RC = 0x"+Integer.toHexString(hwsr.getErrorCode()));
            System.err.println("HS Response: "+hwsr.toString());
            return null;
        }
        //Check FSP error -- if success then bytes 22 and 23 are zero and byte 0 is 0xDE
        byte[] payload = hwsr.getPayload();
        // byte is signed in Java, so 0xDE reads back as a negative value and must be masked before
        // comparing. The 40-byte minimum covers the offset-24 reads that callers make.
        if(payload.length < 40 || payload[22] != 0 || payload[23] != 0 || (((int)payload[0])&0x000000FF) != 0xDE ) {
            System.err.println("FSP error response = "+new HexDump(payload));
            return null;
        }
        return payload;
    }


    /**
    * Writes request to hardware server; then reads hardware server response from the open socket.
    * @return hardware server message read from the socket.
    */
    private HardwareServerMessage sendAndRecieve(HardwareServerMessage msg)
    throws IOException {
        // Send generated hardware server message by writing out the message's byte form.
        m_socketOutput.write(msg.toBytes());
        // Writes the request, then blocks until the HardwareServerMessage constructor has read one
        // message from the socket. No reply is matched to its request, so each call takes whatever
        // message arrives next as its reply.
        return (new HardwareServerMessage(m_socketInput));
    }
}
