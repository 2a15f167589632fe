/*
 * Talks to a hardware server over a TCP socket to list the service processors it can reach and to
 * wrap or unwrap service processor passthrough messages. An instance holds one socket, which
 * listCECs opens on first use; each request is written whole and its single response is then read
 * back before the next request goes out. listCECs first asks for the list of vports, then sends
 * one data query per vport and turns each reply into a VSerialSystemInfo. The static builders and
 * parser frame the inner 24-byte request header and check the same framing in replies, and main
 * offers a small command-line front end.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.vterm.VSerialSystemInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

//! Methods for getting data from hardware server using the passthrough.
public class HardwareServerUtilities {

	/**
	 * The top byte tags where an error came from (hardware server, service processor or local
	 * parsing), leaving the low bits free for a code, as getFspPassthroughResponseErrorCode does
	 * with the hardware server code.
	 */
	public static final long HWS_ERROR_CODE_MASK	   = 0x0100000000000000L;
	public static final long FSP_ERROR_CODE_MASK	   = 0x0200000000000000L;
	public static final long FSP_PARSE_ERROR_MASK	   = 0x0300000000000000L;

	private String m_hdwrSvrIpAddress;  //!< IP address for hardware server

	private Socket m_hdwrSvrSocket;  //!< Socket used to communicate with the hardware server
	private InputStream		m_socketInput;   //!< Input Stream through which the hardware server communicates results
	private DataOutputStream m_socketOutput;  //!< Output Stream through which the HSC sends commands to the hardware server

	/**
	 * Static, so the counter is shared by every instance; the post-increment in buildFspRequestMsg
	 * hands out 1, 2, 3 and so on across the whole process.
	 */
	private static int m_hsCorrToken = 1;  //!< Unique identifier for correlating HSC commands and hardware server responses

	private static final int NONE = 0;
	private static final int LISTCECS = 7;

	/**
	 * Parsed view of a passthrough reply; parsingerror stays 0 on success, and payload is set only
	 * when parsing gets all the way through.
	 */
	public static class FspMessageLight {
		public long parsingerror;
	    public int  opcode;
	    public int	target;
	    public int	status;
	    public int	correlationtoken;
	    public int	flags;
	    public byte	payload[];

	    public String toString() {
	    	String sPayload;
	    	// The hex dump is built only while tracing is on, so plain logging prints an empty
	    	// payload.
	    	if (HscPrintStream.isTraceActive()) sPayload = new HexDump(payload).toString();
	    	else sPayload = "";
			return new String("tg,op,ct,st,pe=0x" + Integer.toHexString(target)+
					                            ","+ "0x" + Integer.toHexString(opcode)+
					                            ","+ "0x" + Integer.toHexString(correlationtoken)+
					                            ","+ "0x" + Integer.toHexString(status)+
					                            ","+ "0x" + Long.toHexString(parsingerror)+
					          "  payload:" + sPayload);
			}
	}

	/**
	 * Flags are acted on left to right, so -hwsip must come before -listcecs to take effect; for
	 * example "-listcecs -hwsip host" queries localhost.
	 */
	public static void main(String []args) {
		String sip="localhost";
		int cmd = NONE;
		String targetStr=null;
		if (args.length == 0) {
			HardwareServerUtilities.printHelp(null);
			System.exit(0);
		}

		//Parse the args
		for (int i = 0; i < args.length; i++) {
			System.out.println("args["+i+"] = '"+args[i]+"'");
			if ("-hwsip".equalsIgnoreCase(args[i])) {
				// printHelp ends the process with status 1, so the increment below is never
				// reached when the value is missing.
				if (i+1 >= args.length) HardwareServerUtilities.printHelp("Error: -hwsip needs a parm");
				sip = args[++i];
			} else if ("-listcecs".equalsIgnoreCase(args[i])) {
				cmd = LISTCECS;
				try {
					HardwareServerUtilities hwsu =  new HardwareServerUtilities(sip);
					VSerialSystemInfo []fsps = hwsu.listCECs();
					if (fsps == null || fsps.length == 0)System.out.println("no fsps found");
					else for (int j=0; j <fsps.length; j++) System.out.println("fsp["+j+"]="+fsps[j]);
				} catch (IOException ioe) {
					HMCLogger.info("acomutlL", "HardwareServerUtilities main IOException: ",ioe);
				}
			}
		}
		System.out.println("done");
		System.exit(0);
	}

	/**
	 * Always exits, with status 1, even when called with no error for the no-argument case in
	 * main.
	 */
	private static void printHelp(String err)
	{
	  if (err != null) {
  	    System.out.println("******************************************************");
  	    System.out.println("* " + err);
  	    System.out.println("******************************************************");
	  }
	  System.out.println("Usage: HardwareServerUtilities");
	  System.out.println("  -hwsip hwsipaddr");
	  System.out.println("     hwsipaddr = the ip of the HMC hardware server (default is localhost)");
	  System.out.println("  [-listcecs]");
	  System.out.println("      get a list of fsps with vport and mtms");
	  if (err != null) {
	    System.out.println("******************************************************");
	    System.out.println("* " + err);
	    System.out.println("******************************************************");
	  }
	  System.exit(1);
	}


	/**
	 * Constructor
	 *
	 * @param hsIpAddr IP address for hardware server
	 * @exception IOException
	 */
	public HardwareServerUtilities(String hsIpAddr) throws IOException {
		m_hdwrSvrIpAddress = hsIpAddr;
	}

	//! Open a socket connection to the hardware server
	/**
	 * @exception IOException
	 */
	public void connect() throws IOException {
		// Streams are kept in fields so sendAndRecieve can reuse this one connection for every
		// request.
		m_hdwrSvrSocket = new Socket(m_hdwrSvrIpAddress, 8877);  // hardware server port
		m_socketInput 	= m_hdwrSvrSocket.getInputStream();
		m_socketOutput  = new DataOutputStream(m_hdwrSvrSocket.getOutputStream());
	}

	/**
	 * A key that parses as a non-negative integer is matched against both the vport and the tty
	 * vport; any other key, including "-5" which parses to a negative number, is compared
	 * case-insensitively with the type-model-serial. Each call runs a full listCECs round trip.
	 */
	public VSerialSystemInfo getSystemInfoFromKey(String key) throws IOException {
		if (key == null) return null;

		int vport = -1;
		try {
			vport = Integer.parseInt(key);
		} catch (Exception e) {
			// key is not an int... can't translate it but can check mtms match...
		}

		VSerialSystemInfo []fsps = listCECs();
		if (fsps == null) return null;
		if (vport >=0) {
			for (int i=0; i<fsps.length; i++)
				if (fsps[i] != null && (vport == fsps[i].m_hardware_server_vport || vport == fsps[i].m_hardware_server_vport_tty))
					return fsps[i];
		} else {
			for (int i=0; i<fsps.length; i++)
				if (fsps[i] != null && key.equalsIgnoreCase(fsps[i].m_type_model_serial))
					return fsps[i];
		}
		return null;
	}


	//! Query the HMC for a list of fsps that are accessible via the HMCs hardware server
	/**
	 * @exception IOException
	 */
	public VSerialSystemInfo []listCECs() throws IOException {
		// Connects lazily, so callers need not call connect first.
		if (m_hdwrSvrSocket == null) connect();

		HardwareServerMessage resp = sendAndRecieve(HardwareServerMessage.buildHSFspQuery());

		if (resp.isHSError()) {
		    throw new IOException("Error communicating with hardware server: HS Response RC = 0x" +Integer.toHexString(resp.getErrorCode()));
		}

	    byte []payload=resp.getPayload();

		// Each vport is a 4-byte unsigned value; a 14-byte payload gives 3 vports and the trailing
		// 2 bytes are ignored, while fewer than 4 bytes returns null.
		long []vports = new long[payload.length/4];
		if (vports.length == 0) return null;

	    for (int i=0; i<vports.length; i++) vports[i] = HardwareServerMessage.bytesToUInt(payload, i*4);

		// A vport whose query fails leaves a null slot here, which is why callers check each entry
		// for null.
		VSerialSystemInfo []cecs = new VSerialSystemInfo[vports.length];
		for (int i = 0; i < vports.length; i++) {
			resp = sendAndRecieve(HardwareServerMessage.buildFspDataQuery(vports[i]));
			if (resp.isHSError()) {
				System.err.println("HS Response vport[" + vports[i] + "] RC = 0x" +Integer.toHexString(resp.getErrorCode()));
			} else {
				payload=resp.getPayload();
				int ptr=0;
				int len = HardwareServerMessage.bytesToUShort(payload,ptr);
				// payload= <length><xxxxxxx><configstr>\0<syscfg_xml>
				String sSysCfg = "";
				// sysid and session keep these defaults when the reported length is under 24 and
				// the fixed fields are not parsed.
				int sysid = -1;
				int session = 1;
				if (len >=24) {
					int version = HardwareServerMessage.bytesToUShort(payload,ptr+4);
					int procCount = HardwareServerMessage.bytesToUShort(payload,ptr+6);
					int memBlocks = HardwareServerMessage.bytesToUShort(payload,ptr+8);
					int memMby = HardwareServerMessage.bytesToUShort(payload,ptr+10);
					sysid = HardwareServerMessage.bytesToUInt(payload,ptr+12);
					int timeout = HardwareServerMessage.bytesToUShort(payload,ptr+16);
					int statusCount = HardwareServerMessage.bytesToUShort(payload,ptr+18);
 				String uuid = new String(payload,ptr+20,2);
					int sysNameLen = HardwareServerMessage.bytesToUShort(payload,ptr+22);
 				String sysName = new String(payload,ptr+24,sysNameLen-1);
					int sysModelLen = HardwareServerMessage.bytesToUShort(payload,ptr+24+sysNameLen);
					session = HardwareServerMessage.bytesToUShort(payload,len+sysModelLen+32);
					if (sysModelLen > 0) {
						String sysModel = new String(payload,ptr+26+sysNameLen,sysModelLen-1);
					}
				}

				// The config string runs from offset len up to the first zero byte; if no zero
				// byte follows, sSysCfg stays empty.
				for (int i2=len; i2<payload.length; i2++) if (payload[i2]==0) {
					sSysCfg = new String(payload,len,i2-len);
					break;
				}

				cecs[i] = new VSerialSystemInfo(sSysCfg,"TODO:",0,vports[i],sysid, session);
			}
		}
		return cecs;
	}

    /**
     * Takes the next value of the shared counter as the correlation token.
     */
    public static HardwareServerMessage buildFspRequestMsg(long vport, int opCode, int target, byte []payload) {
    	return buildFspRequestMsg(vport,opCode,target,(m_hsCorrToken++), payload);
    }

    public static HardwareServerMessage buildFspRequestMsg(
			long vport, int opCode, int target, int corrToken, byte []payload) {
		if (payload==null) payload = new byte[]{};
		try {
			// The inner payload is padded to at least 16 bytes: a 10-byte payload gets 6 zero
			// bytes and msgLen 24+10+6=40, while a 20-byte payload gets none and msgLen 44.
			int extraBytes = (payload.length >= 16 ? 0 : 16-payload.length);
			int msgLen = 24 + payload.length + extraBytes;

			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			DataOutputStream ds  = new DataOutputStream(bs);

			// The header fields below add up to 24 bytes (4+4+4+2+1+1+4+2+2), which is the 24 used
			// in msgLen.
			ds.writeInt(0xdecaff00);			// decaff00
			ds.writeInt(msgLen);				// message length
			ds.writeInt(corrToken);				// message counter
			ds.writeShort(opCode);				// opcode
			// The flag byte depends only on whether the opcode is 0x8000 or above.
			ds.writeByte(opCode >= 0x8000 ? 0x80 : 0x08);  // flags
			ds.writeByte(extraBytes);			// limitBytes
			ds.writeInt(0);						// timespec
			ds.writeShort(target);				// 16 bit target
			ds.writeShort(0);					// reserved
			ds.write(payload);
			for(int i=0; i<extraBytes; i++) ds.writeByte(0);

			return HardwareServerMessage.buildFspPassthrough(
					vport,corrToken,bs.toByteArray());
		} catch (IOException e) {
			System.err.println("Error building request message: "+e);
		}
		return null;
    }

    /**
     * Never throws and never returns null; failures are reported through parsingerror, and payload
     * stays null on every failure path.
     */
    public static FspMessageLight getFspPassthroughResponseErrorCode(HardwareServerMessage rsp) {
		FspMessageLight fspMsg = new FspMessageLight();

		if (rsp.isHSError() ||
		   (rsp.getMajorOpCode()==80 && rsp.getMinorOpCode()==98)) {  //0x50<<8|0x62
			fspMsg.parsingerror = HWS_ERROR_CODE_MASK | rsp.getErrorCode();
			return fspMsg;
		} else  if (rsp.getMajorOpCode()!=80 || rsp.getMinorOpCode()!=97) {  //0x50<<8|0x61
			fspMsg.parsingerror = HWS_ERROR_CODE_MASK;
			return fspMsg;
		}

		byte []payload = rsp.getPayload();
		// Forty bytes is the smallest reply this parser accepts: a 24-byte header plus the 16-byte
		// minimum padded payload that the builder produces.
		if (payload.length < 40) {
			fspMsg.parsingerror = FSP_PARSE_ERROR_MASK;
			return fspMsg;
		}

		ByteArrayInputStream bs = new ByteArrayInputStream(payload);
		DataInputStream ds  = new DataInputStream(bs);

		try {
			if (ds.readInt() != 0xdecaff00) {
				fspMsg.parsingerror = FSP_PARSE_ERROR_MASK;
				return fspMsg;
			}

			// The reply header is read as target, flags, limit, timespec, opcode and status, which
			// is not the same field order the builder writes.
			int hdrlength = ds.readInt();
			fspMsg.correlationtoken= ds.readInt() & 0xffffffff;
			fspMsg.target  = ds.readShort() & 0xffff;
			fspMsg.flags   = ds.readByte() & 0xff;
			int limit      = ds.readByte() & 0xff;
			                ds.readInt();		//timespec
			fspMsg.opcode  = ds.readShort() & 0xffff;
			fspMsg.status  = ds.readShort() & 0xffff;

			// For example, hdrlength 40 with limit 6 gives 10 payload bytes, copied from offset
			// 24; a negative result or one running past the received bytes is treated as a parse
			// error.
			int fspPayloadLen = hdrlength-limit-24;  //subtract 24 for hdr length and limit bytes
			if (fspPayloadLen < 0 || fspPayloadLen > payload.length-24) {
				fspMsg.parsingerror = FSP_PARSE_ERROR_MASK;
				return fspMsg;
			}

			fspMsg.payload = new byte[fspPayloadLen];
			System.arraycopy(payload,24,fspMsg.payload,0,fspMsg.payload.length);

			return fspMsg;
		} catch (IOException e) {
			fspMsg.parsingerror = FSP_PARSE_ERROR_MASK;
			return fspMsg;
		}
    }

	// send a message to the hardware server and read its response
	private HardwareServerMessage sendAndRecieve(
			HardwareServerMessage hsReq) throws IOException {
		// send message over socket to the hardware server
		m_socketOutput.write(hsReq.toBytes());

		// read the response over the socket
		return new HardwareServerMessage(m_socketInput);

	}
}
