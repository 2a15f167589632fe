package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message is a 16-byte header followed by optional parameter bytes. Byte 0 is the eyecatcher and
 * byte 1 is the header length. Bytes 2-3 hold the opcode, 4-5 the correlation token and 6-7 the
 * return code, all big-endian. Bytes 8-15 are left zero.
 */
public class SLICSerialCommandMessage {

	// static data
	private final static int HEADER_LENGTH                    = 16;	
	private final static byte EYECATCHER                        = (byte) 0xFF;
	private final static int MAX_MESSAGE_SIZE                 = 1024;
	
	// Opcodes for the messages
	private final static int INTERFACE_VERSION_OPCODE         = 0x0001;
	private final static int RAW_ECHO_OPCODE                  = 0x0002;
	private final static int GET_CONNECTION_STATS_OPCODE      = 0x0003;
	private final static int RESET_CONNECTION_OPCODE          = 0x0004;
	private final static int GET_DST_INFO_OPCODE              = 0x0005;
	private final static int GET_IDE_LAN_INFO_OPCODE          = 0x0006;
	private final static int CONFIGURE_CONSOLE_OPCODE         = 0x0008;
	private final static int ACTIVATE_CONSOLE_OPCODE          = 0x0009;
	private final static int FORCE_DISCONNECT_CONSOLE_OPCODE  = 0x000A;
	private final static int DUMP_VIOSLIP_FR_OPCODE           = 0x000B;
	
	// ACTIVATE_CONSOLE_OPCODE console types
	public final static byte GENESIS_CONSOLE_TYPE            = 0x00;
	public final static byte TWINAX_CONSOLE_TYPE             = 0x01;
	public final static byte DIRECT_OP_CONSOLE_TYPE          = 0x02;
	public final static byte LAN_OP_CONSOLE_TYPE             = 0x03;
	public final static byte HMC_OP_CONSOLE_TYPE             = 0x04;
	
	// Used to force a console (regardless of type) to initialize.
	private final static byte FORCE_CONSOLE_INIT             = (byte) 0xFF;
	
	// message data
	private byte[] m_messageData;
	
	//---------------------------------------------------------------------------
	// main
	//---------------------------------------------------------------------------
	public static void main(String[] args)
	{
	}

	//---------------------------------------------------------------------------
	// create static methods for message construction
	//---------------------------------------------------------------------------
	public static SLICSerialCommandMessage createGetInterfaceVersionRequest(int correlationToken) 
	{
		// A null parameter array builds a header-only message of exactly 16 bytes.
		return new SLICSerialCommandMessage(INTERFACE_VERSION_OPCODE,correlationToken,null);
	}

	public static SLICSerialCommandMessage createRawEchoRequest(int correlationToken, byte[] parmBytes) 
	{
		return new SLICSerialCommandMessage(RAW_ECHO_OPCODE,correlationToken,parmBytes);
	}

	public static SLICSerialCommandMessage createConnectionStatRequest(int correlationToken)
	{
		return new SLICSerialCommandMessage(GET_CONNECTION_STATS_OPCODE,correlationToken,null);
	}

	public static SLICSerialCommandMessage createResetConnectionRequest(int correlationToken)
	{
		return new SLICSerialCommandMessage(RESET_CONNECTION_OPCODE,correlationToken,null);
	}

	public static SLICSerialCommandMessage createDSTInfoRequest(int correlationToken)
	{
		return new SLICSerialCommandMessage(GET_DST_INFO_OPCODE,correlationToken,null);
	}

	public static SLICSerialCommandMessage createIdeLanInfoRequest(int correlationToken)
	{
		return new SLICSerialCommandMessage(GET_IDE_LAN_INFO_OPCODE,correlationToken,null);
	}

	public static SLICSerialCommandMessage createConfigureConsoleRequest(int correlationToken)
	{
		return new SLICSerialCommandMessage(CONFIGURE_CONSOLE_OPCODE,correlationToken,null);
	}

	public static SLICSerialCommandMessage createActivateConsoleRequest(int correlationToken,boolean activate)
	{
		// When activate is false, the four parameter bytes stay zero from array initialization.
		byte[]	parmBytes=new byte[4];

		if (activate) {
			parmBytes[3]=FORCE_CONSOLE_INIT;
			parmBytes[2]=FORCE_CONSOLE_INIT;
			parmBytes[1]=FORCE_CONSOLE_INIT;
			parmBytes[0]=FORCE_CONSOLE_INIT;
		}						

		return new SLICSerialCommandMessage(ACTIVATE_CONSOLE_OPCODE,correlationToken,parmBytes);
	}

	public static SLICSerialCommandMessage createForceDisconnectConsoleRequest(int correlationToken)
	{
		byte[]	parmBytes=new byte[4];
		
		parmBytes[3]=FORCE_CONSOLE_INIT;
		parmBytes[2]=FORCE_CONSOLE_INIT;
		parmBytes[1]=FORCE_CONSOLE_INIT;
		parmBytes[0]=FORCE_CONSOLE_INIT;

		return new SLICSerialCommandMessage(FORCE_DISCONNECT_CONSOLE_OPCODE,correlationToken,parmBytes);
	}
	
	/**
	 * The long is written big-endian as 8 bytes. For example, value 1 becomes 00 00 00 00 00 00 00
	 * 01.
	 */
	public static SLICSerialCommandMessage createDumpVIOSLIPFRRequest(int correlationToken, long value)
	{
		byte[]							parmBytes;
		ByteArrayOutputStream			byteStream;
		DataOutputStream				dataStream;
		
		// create byte stream to convert to bytes.
		byteStream=new ByteArrayOutputStream(8);
		dataStream=new DataOutputStream(byteStream);

		// write the 8 byte value to stream
		try {	
			dataStream.writeLong(value);
		} catch (IOException exception) {
			// If the write fails, the exception is only logged. The parameter array would then be
			// shorter than 8 bytes, and the message is still built.
			HMCLogger.info("acomutlL", "IOException: ", exception);
		}// end try to write to stream

		parmBytes=byteStream.toByteArray();
		return new SLICSerialCommandMessage(DUMP_VIOSLIP_FR_OPCODE,correlationToken,parmBytes);
	}

	//---------------------------------------------------------------------------
	// Constructors - can construct from an existing message or from pieces
	//---------------------------------------------------------------------------
	public SLICSerialCommandMessage(byte[] messageData,int offset,int length) 
	{
		// The range offset..offset+length must lie inside messageData. The bytes are copied, so
		// the caller may reuse its array afterwards.
		if (messageData == null || messageData.length < (offset+length)) {
			throw new IllegalArgumentException("SLICSerialCommandMessage: messageData.length is too short");
		}

		// Byte 1 is read as unsigned 0-255. It must be at least 16 and no more than length.
		int messageDataLength     = (messageData[offset+1] & 0xFF);

		// validate the message
		if ((messageData[offset]  != EYECATCHER) ||
			(messageDataLength    > length)      ||
			(messageDataLength    < HEADER_LENGTH)) {
			throw new IllegalArgumentException("SLICSerialCommandMessage: Invalid header data");
		}
		
		// the message passed in becomes my message
		m_messageData=new byte[length];
		System.arraycopy(messageData, offset, m_messageData, 0, length );
	}

	public SLICSerialCommandMessage(int opcode,int correlationToken,byte[] parmBytes)
	{
		int len=0;

		if (parmBytes!=null) {
			len=parmBytes.length;
		}

		// allocate space for entire message (including any parameter data past the header bytes)
		m_messageData=new byte[len+HEADER_LENGTH];

        // assign the eyecatcher
		m_messageData[0] = EYECATCHER;
		
		// assign the length
		m_messageData[1] = (byte) (HEADER_LENGTH);
		
		// assign the opcode
		m_messageData[2] = (byte) (0xFF & (opcode >> 8)); // high order byte
		m_messageData[3] = (byte) (0xFF & opcode);        // low order byte

		// assign the correlationID
		m_messageData[4] = (byte) (0xFF & (correlationToken >> 8));  // high order byte
		m_messageData[5] = (byte) (0xFF & correlationToken);         // low order byte
		
		// assign the return code (zero on create)
		m_messageData[6] = (byte) 0x00;
		m_messageData[7] = (byte) 0x00;

		if (len > 0) {
			// Copy the Parameter data bytes
			System.arraycopy(parmBytes, 0, m_messageData, HEADER_LENGTH, len );
		}
	}

	//---------------------------------------------------------------------------
	// public methods
	//---------------------------------------------------------------------------
	
	public int getCorrelationToken()
	{
		int CID;
		
		// Masking makes the result unsigned. For example, bytes 0xFF 0xFE give 65534, not a
		// negative number.
		CID     = (m_messageData[4] << 8) & 0xFF00;
		CID     += (m_messageData[5]) & 0x00FF;

		return CID;
	}

	public int getOpcode()
	{
		int opcode;
		
		opcode   = (m_messageData[2] << 8) & 0xFF00;
		opcode  += (m_messageData[3]) & 0x00FF;

		return opcode;
	}

	public int getReturnCode()
	{
		int RC;
		
		RC     = (m_messageData[6] << 8) & 0xFF00;
		RC    += (m_messageData[7] & 0x00FF);

		return RC;
	}

	// Get the raw message data bytes (that are past the header part of the message)
	public byte[] getParmBytes()
	{
		byte[] ParmData;
		
		// Parameters start at the header length in byte 1. The method returns null, not an empty
		// array, when there are no bytes past the header.
		int parmBytesOffset=(m_messageData[1] & 0xFF);
		if (parmBytesOffset>=m_messageData.length) {
			return null;
		}

		// allocate byte array to hold parm bytes
		ParmData=new byte[m_messageData.length-parmBytesOffset];

		// copy parm bytes to the new byte array
		System.arraycopy(m_messageData, parmBytesOffset, ParmData, 0, (m_messageData.length - parmBytesOffset) );

		return ParmData;
	}

	public byte[] getBytes()
	{
		// This returns the internal array itself, so writes through it change the message.
		return m_messageData;
	}

}
