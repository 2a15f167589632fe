package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is used to communicate with the Hardware Server.
 * It contains methods to create a hsc mssage as well as accessors
 * to extract information from such a message.
 */


public class HardwareServerMessage {

			    private static boolean mDumpComplete = false;
				static {
					try {
						mDumpComplete =  (new java.io.File("/opt/hsc/data/completeDump")).exists();
					}
					catch (Throwable t) {
						HMCLogger.info("acomutlL","Exception: ",t);
						mDumpComplete = false;
					}
				}
				
				public static void setCompleteDump(boolean val) {
					mDumpComplete = val;
				}
				
				public static boolean getCompleteDump() {
					return mDumpComplete;
				}



	/*
	 * Payloads for the FSP list query.
	 */
	public static final byte LPAR_MANAGED[] = new byte[]{0,0,0,0};
	public static final byte NETWORK_MANAGED[] = new byte[]{1,0,0,0};



    public static boolean isCSM()
    {
    if (new java.io.File("/opt/hsc/data/hmcType.properties").exists()) {
            return false;
        } else {
            return true;
        }
    }


	/**
	 * Build a Hardware Server "Query Supported Protocol Version Number" message
	 * <pre>
	 * Major Op Code: 	HS_MAJ_QUERY (0x10)
	 * Minor Op Code: 	HS_MIN_QUERY_VERSION_REQ (0x1d)
	 * Virtual Port: 	0
	 * Physical Port:	n/a
	 * Correlator:		0
	 * Payload: 		n/a
	 * </pre>
	 */

    	public static HardwareServerMessage buildHSVersionQuery(){
            return  (new HardwareServerMessage(
            HS_MAJ_QUERY,
            HS_MIN_QUERY_VERSION_REQ,
            0,
            0,
            null)); //empty message
        };



	/**
	 * Build a Hardware Server CSP query
	 * <pre>
	 * Major Op Code: 	HS_MAJ_QUERY (0x10)
	 * Minor Op Code: 	HS_MIN_QUERY_CSP_LIST_REQ (0x14)
	 * Virtual Port: 	0
	 * Physical Port:	n/a
	 * Correlator:		0
	 * Payload: 		n/a
	 * </pre>
	 */

    	public static HardwareServerMessage buildHSCspQuery()
    	{
            return  (new HardwareServerMessage(
            HS_MAJ_QUERY,
            HS_MIN_QUERY_CSP_LIST_REQ,
            0,
            0,
            null)); //empty message
       	}

	/*
	* Builds an FSP list query; the payload depends on whether this is a CSM install.
	*/

	public static HardwareServerMessage buildHSFspQuery() {

	if (!isCSM()) {
            return new HardwareServerMessage(
            HS_MAJ_QUERY,
            HS_MIN_QUERY_FSP_LIST_REQ,
            0,
            0,
            HardwareServerMessage.LPAR_MANAGED);
	}
	else
	{
	return new HardwareServerMessage(
	HS_MAJ_QUERY,
	HS_MIN_QUERY_FSP_LIST_REQ,
	0,
	0,
       HardwareServerMessage.NETWORK_MANAGED);
	}
	}
	/**
	 * Build a Hardware Server FSP data query
	 * <pre>
	 * Major Op Code: 	HS_MAJ_QUERY (0x10)
	 * Minor Op Code:	HS_MIN_QUERY_FSP_DATA_REQ (0x23)
	 * Virtual Port: 	specified vport
	 * Physical Port:	n/a
	 * Correlator:		0
	 * Payload: 		n/a
	 * </pre>
	 */

	public static HardwareServerMessage buildFspDataQuery(long vport) {
		return  (new HardwareServerMessage(
		HS_MAJ_QUERY,
		HS_MIN_QUERY_FSP_DATA_REQ
	,	vport
		,0,
		null));	//empty message
	}

	/**
	 * Build a Hardware Server FSP pass through message.
	 * <pre>
	 * Major Op Code: 	HS_MAJ_FSP_PASS_THROUGH (0x50)
	 * Minor Op Code: 	HS_MIN_FSP_REQ (0x60)
	 * Virtual Port: 	specific vport (>0)
	 * Physical Port:	0
	 * Correlator:		0
	 * Payload: 		FSP message
	 * </pre>
	 */

	public static HardwareServerMessage buildFspPassthrough (long vport, byte[] msg){
		return new HardwareServerMessage(
		HS_MAJ_FSP_PASS_THROUGH
		,HS_MIN_FSP_REQ,
		vport,
		0,
		msg);
	}

	/**
	 * Build a Hardware Server FSP pass through message.
	 * <pre>
	 * Major Op Code: 	HS_MAJ_FSP_PASS_THROUGH (0x50)
	 * Minor Op Code: 	HS_MIN_FSP_REQ (0x60)
	 * Virtual Port: 	specific vport (>0)
	 * Physical Port:	0
	 * Correlator:		specified value
	 * Payload: 		FSP message
	 * </pre>
	 */
	public static HardwareServerMessage buildFspPassthrough (long vport, int correlator, byte[] msg)
	{
		return new HardwareServerMessage(
		HS_MAJ_FSP_PASS_THROUGH
		,HS_MIN_FSP_REQ,
		vport,
		correlator,
		msg);
	}

	public static HardwareServerMessage buildFspPassthrough (long vport, int correlator, byte[] msg, short flags)
	{
		return new HardwareServerMessage (
		HS_MAJ_FSP_PASS_THROUGH,
		HS_MIN_FSP_REQ,
		vport,
		correlator,
		msg,
		flags);
	}

    /**
    * Build a message for use as a custom message
    * This allows the creation of messages for any of the HWS major and minor
    * opcodes with either no payload, or
    * a specified byte[] payload
    */
	public static HardwareServerMessage buildCustomHWSMessage(
    int majorOpCode,
    int minorOpCode,
    long vport,
    int correlator,
    byte[] payload)
	{
		return new HardwareServerMessage(
    	majorOpCode,
		minorOpCode,
		vport,
		correlator,
		payload);
	}

	/**
	 * Build a Hardware Server Asynchronous Data Registration Request
	 * <pre>
	 * Major Op Code: 	HS_MAJ_REGISTER
	 * Minor Op Code: 	HS_MIN_REGISTER_ASYNC_REQUEST
	 * Virtual Port:	the virtual port
	 * Physical Port:	0
	 * Correlator:		caller specified
	 * Payload: 		n/a
	 * </pre>
	 */
    	public static HardwareServerMessage buildAsyncRegistrationRequest(
		long vport,
		int correlator)
    	{
		return new HardwareServerMessage(
        	HS_MAJ_REGISTER,
        	HS_MIN_REGISTER_ASYNC_REQUEST,
		vport,
        	correlator,
		null);
	}


	/**
	 * Build a Hardware Server CIM Client Daemon Registration Request
	 * <pre>
	 * Major Op Code: 	HS_MAJ_REGISTER
	 * Minor Op Code: 	HS_MIN_REGISTER_CIM_CLIENTD_REQUEST
	 * Virtual Port:	0
	 * Physical Port:	0
	 * Correlator:		caller specified
	 * Payload: 		n/a
	 * </pre>
	 */

	public static HardwareServerMessage buildCIMClientDaemonRegistrationRequest(
		int correlator)
	{
		return new HardwareServerMessage(
        	HS_MAJ_REGISTER,
		HS_MIN_REGISTER_CIM_CLIENTD_REQUEST,
		0,
		correlator,
		null);
    	}

	/**
	 * Build a Megamouth RPC Registration Request
	 * <pre>
	 * Major Op Code: 	HS_MAJ_REGISTER
	 * Minor Op Code: 	HS_MIN_REGISTER_RPC_OUT_REQUEST
	 * Virtual Port:	0
	 * Physical Port:	0
	 * Correlator:		caller specified
	 * Payload: 		n/a
	 * </pre>
	 */

	public static HardwareServerMessage buildMegamouthRPCRegistrationRequest(
		int correlator)
	{
	return new HardwareServerMessage(
		HS_MAJ_REGISTER,
        	HS_MIN_REGISTER_RPC_OUT_REQUEST,
		0,
		correlator,
		null);
	}



	/**
     * Build a Virtual Serial Protocol List Request
	 * <pre>
	 * Major Op Code:	HS_MAJ_VSERIAL (0x90)
     * Minor Op Code:	HS_MIN_VSERIAL_LIST_REQUEST (0x1)
	 * Virtual Port: 	specific value
	 * Physical Port:	0
	 * Correlator:		a caller specified value
	 * Payload: 		n/a
	 * </pre>
     */
	public static HardwareServerMessage buildVserialListRequest( long vport , int correlator)
	{
		return new HardwareServerMessage(
		HS_MAJ_VSERIAL,
		HS_MIN_VSERIAL_LIST_REQUEST,
		vport,
		correlator,
		null);
	}



    /**
     * @return a Virtual Serial Open Protocol Request.
     *
     *<pre>
     *
	 * Major Op Code:	HS_MAJ_VSERIAL 	    (0x90)
     *<p>
     * Minor Op Code:	HS_MIN_VSERIAL_OPEN_REQUEST (0x4)
     * <p>
     * Virtual Port: 	vport
     * <p>
     * Physical Port:	0
     * <p>
	 * Correlator:		a caller specified value
     * <p>
	 * Payload: 		the four following two-byte fields:
     * <p>
	 *			Max Buffer Length
	 *			Buffer Count
	 *			Output Window Size
	 *			Input Window Size
	 * </pre>
     */


	public static HardwareServerMessage buildVserialOpenRequest(long vport, int correlator, short maxBufferLength, short bufferCount,short outputWindowSize, short inputWindowSize)
	{
		byte opTda[] = new byte[8];
       	shortToBytes(maxBufferLength,opTda,0);
       	shortToBytes(bufferCount,opTda,2);
       	shortToBytes(outputWindowSize,opTda,4);
       	shortToBytes(inputWindowSize,opTda,6);

		return new HardwareServerMessage(
		HS_MAJ_VSERIAL,
		HS_MIN_VSERIAL_OPEN_REQUEST,
		vport,
		correlator,
		opTda);
	}

    /**
     * @return an authenticated Virtual Serial Open Protocol Request.
     *
     *<pre>
     *
	 * Major Op Code:	HS_MAJ_VSERIAL 	    (0x90)
     *<p>
     * Minor Op Code:	HS_MIN_VSERIAL_OPEN_REQUEST (0x4)
     * <p>
     * Virtual Port: 	vport
     * <p>
     * Physical Port:	0
     * <p>
	 * Correlator:		a caller specified value
     * <p>
	 * Payload: 		the four two-byte fields of the open request,
	 *			the auth type byte, a reserved byte, the two-byte
	 *			auth string length (including terminator),
	 *			and the null-terminated auth string
	 * </pre>
     */

        public static HardwareServerMessage buildVserialAuthenticatedOpenRequest(long vport, int correlator, short maxBufferLength, short bufferCount,short outputWindowSize, short inputWindowSize, byte authType, String authString) {

		byte[] u =authString.getBytes();
        	byte opTda[] = new byte[8+5+u.length];
       	 	shortToBytes(maxBufferLength,opTda,0);
       	 	shortToBytes(bufferCount,opTda,2);
       	 	shortToBytes(outputWindowSize,opTda,4);
       	 	shortToBytes(inputWindowSize,opTda,6);

		opTda[8]=authType;

		//clear reserved byte
		opTda[9]=0;
		HardwareServerMessage.shortToBytes(
		(short)(u.length+1),opTda,10);

		//auth str
		System.arraycopy(u,0,opTda,12,u.length);

		//null char terminator
		opTda[12+u.length]=0;

		return new HardwareServerMessage(
		HS_MAJ_VSERIAL,
		HS_MIN_VSERIAL_OPEN_REQUEST,
		vport,
		correlator,
		opTda);
	}



	/**
     * @return a Virtual Serial Close Protocol Request Message.
	 *
	 * This method is used to close a Virtual Serial connection
     * given a correlator and a connection number
     *
     * Typically, a "normal" shutdown should be sent with forceImmediate=false.
     * If the caller is going to shutdown the TCP/IP socket
     * immediately after sending the close message, a forced close
     * should be sent instead.
     *
     *<pre>
     *
	 * Major Op Code:	HS_MAJ_VSERIAL 	    (0x90)
     *<p>
     * Minor Op Code:	HS_MIN_VSERIAL_CLOSE_REQUEST (0x7)
     * <p>
     * Virtual Port: 	vport
     * <p>
     * Physical Port:	0
     * <p>
	 * Correlator:		a caller specified value
     * <p>
	 * Payload: 		the three following two-byte fields:
     * <p>
	 *			Connection Number
	 *			TCP Connection Number
	 *			Force Close Type (0x0=Normal Shutdown,
     *                 0xFF = Force Immediate Shutdown)
     *
	 * </pre>
     */

	public static HardwareServerMessage buildVserialCloseRequest(long vport, int correlator, short connectionNumber, short tcpConnectionNumber, boolean forceImmediateShutdown)
	{
		byte opTda[] = new byte[6];
       	shortToBytes (connectionNumber,opTda,0);
       	shortToBytes (tcpConnectionNumber,opTda,2);
		int shutdownType = forceImmediateShutdown?255:0;
		shortToBytes ( (short) shutdownType, opTda,4);

		return new HardwareServerMessage(
		HS_MAJ_VSERIAL,
		HS_MIN_VSERIAL_CLOSE_REQUEST,
		vport,
		correlator,
		opTda);
	}


	/**
     * @return a Virtual Serial Write Message.
	 *
	 * This method is used to send an output stream to a Virtual Serial Port
     *
     *<pre>
     *
	 * Major Op Code:	HS_MAJ_VSERIAL 	    (0x90)
     *<p>
     * Minor Op Code:	HS_MIN_VSERIAL_WRITE_REQUEST (0xA)
     * <p>
     * Virtual Port: 	vport
     * <p>
     * Physical Port:	0
     * <p>
	 * Correlator:		a caller specified value
     * <p>
	 * Payload: 		the following fields:
     * <p>
	 *			Connection Number (two bytes)
     *			TCP Connection Number (two bytes)
	 *			Length (two bytes)
     *		    Data
	 * </pre>
     * @param dataToWrite output bytes to be sent
     * @param dataLength  the number of bytes of dataToWrite to send
     */

	public static HardwareServerMessage buildVserialWrite(long vport, int correlator, short connectionNumber, short tcpConnectionNumber, byte[] dataToWrite, int dataLength)
    {
		byte opTda[] = new byte[dataLength + 6];
       	shortToBytes (connectionNumber,opTda,0);
       	shortToBytes (tcpConnectionNumber,opTda,2);
		shortToBytes( (short) dataLength, opTda, 4);
	    System.arraycopy(dataToWrite,0,opTda, 6, dataLength);

		return new HardwareServerMessage(
		HS_MAJ_VSERIAL,
		HS_MIN_VSERIAL_WRITE_REQUEST,
		vport,
		correlator,
		opTda);

	}



	/** General header information is contained in the first 32
     *	bytes of a HS message.  The first 4 bytes are used as a
     *  "separation marker".  This is followed by a byte major opcode, a byte minor opcode,
     *  a 4-byte payload length, a 4-byte virtual port, a 2-byte flags field
     *  and a 4-byte correlator ID.
    */
	private static final int HS_HEADER_LENGTH=32;


	/** Every HS Message starts with 4 bytes of 0xAB */
    public static final byte HS_PACKET_HEADER_BYTE= (byte) 0xAB;




	/*
	 * Major OpCodes are used to distinguish different operations
	 * which are communicated in HS Packets
	 */

	public static final int HS_MAJ_QUERY = 0x10;
	public static final int HS_MAJ_REGISTER = 0x20;
	public static final int HS_MAJ_CSP_PASS_THROUGH = 0x40;
	public static final int HS_MAJ_FSP_PASS_THROUGH = 0x50;
	public static final int HS_MAJ_IB_PASS_THROUGH = 0x60;
	public static final int HS_MAJ_BPA_PASS_THROUGH = 0x80;
	public static final int HS_MAJ_VSERIAL = 0x90;
	public static final int HS_MAJ_ASYNCH = 0xA0;
	public static final int HS_MAJ_ERROR = 0xB0;


	/*  Minor OpCodes are used to further qualify the
	 * Major OpCodes
	 */

  /**
	 * Minor OpCodes when the
	 * Major OpCode is HS_MAJ_QUERY (0x10)
	 */

  	// Query BPA Lists

	public static final int HS_MIN_QUERY_BPA_LIST_REQ = 0x11;
	public static final int HS_MIN_QUERY_BPA_LIST_RSP = 0x12;
	public static final int HS_MIN_QUERY_BPA_LIST_ERR = 0x13;

	// Query CSP Lists

	public static final int HS_MIN_QUERY_CSP_LIST_REQ = 0x14;
	public static final int HS_MIN_QUERY_CSP_LIST_RSP = 0x15;
	public static final int HS_MIN_QUERY_CSP_LIST_ERR = 0x16;

	// Query Global CSP Lists

	public static final int HS_MIN_QUERY_GLOBAL_CSP_LIST_REQ = 0x17;
	public static final int HS_MIN_QUERY_GLOBAL_CSP_LIST_RSP = 0x18;
	public static final int HS_MIN_QUERY_GLOBAL_CSP_LIST_ERR = 0x19;

	// Query Global BPA Lists

	public static final int HS_MIN_QUERY_GLOBAL_BPA_LIST_REQ = 0x1a;
	public static final int HS_MIN_QUERY_GLOBAL_BPA_LIST_RSP = 0x1b;
	public static final int HS_MIN_QUERY_GLOBAL_BPA_LIST_ERR = 0x1c;

	// Query Version Lists

	public static final int HS_MIN_QUERY_VERSION_REQ = 0x1d;
	public static final int HS_MIN_QUERY_VERSION_RSP = 0x1e;
	public static final int HS_MIN_QUERY_VERSION_ERR = 0x1f;

	// Query FSP Lists

	public static final int HS_MIN_QUERY_FSP_LIST_REQ = 0x20;
	public static final int HS_MIN_QUERY_FSP_LIST_RSP = 0x21;
	public static final int HS_MIN_QUERY_FSP_LIST_ERR = 0x22;

	// Query FSP Data Lists

	public static final int HS_MIN_QUERY_FSP_DATA_REQ = 0x23;
	public static final int HS_MIN_QUERY_FSP_DATA_RSP = 0x24;
	public static final int HS_MIN_QUERY_FSP_DATA_ERR = 0x25;

	// Query Virtual Serial SLIP

	public static final int HS_MIN_QUERY_VSLIPD_REQ = 0x32;
	public static final int HS_MIN_QUERY_VSLIPD_RSP = 0x33;
	public static final int HS_MIN_QUERY_VSLIPD_ERR = 0x34;


  /**
	 * Minor OpCodes when the
	 * Major OpCode is HS_MAJ_REGISTER (0x20)
	 */

	//  Register File name Monitor

	public static final int HS_MIN_REGISTER_FNM_REQ = 0x31;
	public static final int HS_MIN_REGISTER_FNM_RSP = 0x32;
	public static final int HS_MIN_REGISTER_FNM_ERR = 0x33;

	//  Register HDWR Server
	public static final int HS_MIN_REGISTER_HDWR_SVR_REQ = 0x34;
	public static final int HS_MIN_REGISTER_HDWR_SVR_RSP = 0x35;
	public static final int HS_MIN_REGISTER_HDWR_SVR_ERR = 0x36;

	//  Register EventLog
	public static final int HS_MIN_REGISTER_EL_REQ = 0x37;
	public static final int HS_MIN_REGISTER_EL_RSP = 0x38;
	public static final int HS_MIN_REGISTER_EL_ERR = 0x39;




	// Register Asynchronous Messages

	public static final int HS_MIN_REGISTER_ASYNC_REQUEST=0x40;
	public static final int HS_MIN_REGISTER_ASYNC_RESPONSE=0x41;
	public static final int HS_MIN_REGISTER_ASYNC_FAILURE=0x42;

	// Register Remote Procedure Call
	// (aka "Megamouth")

	public static final int HS_MIN_REGISTER_RPC_OUT_REQUEST=0x43;
	public static final int HS_MIN_REGISTER_RPC_OUT_RESPONSE=0x44;
	public static final int HS_MIN_REGISTER_RPC_OUT_FAILURE=0x45;


	// Register CIM Client Daemon

	public static final int HS_MIN_REGISTER_CIM_CLIENTD_REQUEST=0x46;
	public static final int HS_MIN_REGISTER_CIM_CLIENTD_RESPONSE=0x47;
	public static final int HS_MIN_REGISTER_CIM_CLIENTD_FAILURE=0x48;
	//
	// Minor OpCodes for use when
	// the Major OpCode is HS_MAJ_BPA_PASS_THROUGH
	//

	public static final int HS_MIN_BPA_REQ = 0x73;
	public static final int HS_MIN_BPA_RSP = 0x74;
	public static final int HS_MIN_BPA_ERR = 0x75;

	// BPA opcodes

	public static final int HS_MIN_BPA_NO_DATA_REQ = 0x51;
	public static final int HS_MIN_BPA_NO_DATA_RSP = 0x52;
	public static final int HS_MIN_BPA_NO_DATA_ERR = 0x53;
	public static final int HS_MIN_BPA_DATA_REQ =0x54;
	public static final int HS_MIN_BPA_DATA_RSP = 0x55;
	public static final int HS_MIN_BPA_DATA_ERR = 0x56;

	public static final int HS_MIN_BPA_ADDBPC_REQ = 0x76;
	public static final int HS_MIN_BPA_ADDBPC_RES = 0x77;
	public static final int HS_MIN_BPA_ADDBPC_ERR = 0x6e;

	public static final int HS_MIN_BPA_CHG_PWD_REQ = 0x7c;
	public static final int HS_MIN_BPA_CHG_PWD_RES = 0x7d;
	public static final int HS_MIN_BPA_CHG_PWD_ERR = 0x7e;

	public static final int HS_MIN_BPA_RMBPC_REQ = 0x7c;
	public static final int HS_MIN_BPA_RMBPC_RES = 0x7d;
	public static final int HS_MIN_BPA_RMBPC_ERR = 0x7e;


	public static final int HS_MIN_BPA_PLATPWD_REQ = 0x7f;
	public static final int HS_MIN_BPA_PLATPWD_RES = 0x80;
	public static final int HS_MIN_BPA_PLATPWD_ERR = 0x81;

	// CSP opcodes

	public static final int HS_MIN_CSP_REQ = 0x57;
	public static final int HS_MIN_CSP_RSP = 0x58;
	public static final int HS_MIN_CSP_ERR = 0x59;

	//
	// Minor OpCodes for use when
	// the Major OpCode is HS_MAJ_IB_PASS_THROUGH
	//

	public static final int HS_MIN_IB_ADDIB_REQ = 0x01;
	public static final int HS_MIN_IB_ADDIB_RES = 0x02;
	public static final int HS_MIN_IB_ADDIB_ERR = 0x03;

	//
	// Minor OpCodes for use when
	// the Major OpCode is HS_MAJ_FSP_PASS_THROUGH
	//

	public static final int HS_MIN_FSP_REQ = 0x60;
	public static final int HS_MIN_FSP_RSP = 0x61;
	public static final int HS_MIN_FSP_ERR = 0x62;

	public static final int HS_MIN_FSP_ADDCEC_REQ = 0x63;
	public static final int HS_MIN_FSP_ADDCEC_RES = 0x64;
	public static final int HS_MIN_FSP_ADDCEC_ERR = 0x65;


	public static final int HS_MIN_FSP_CHG_PW_REQ = 0x66;
	public static final int HS_MIN_FSP_CHG_PW_RES = 0x67;
	public static final int HS_MIN_FSP_CHG_PW_ERR = 0x68;

	public static final int HS_MIN_FSP_RMCEC_REQ = 0x69;
	public static final int HS_MIN_FSP_RMCEC_RES = 0x6a;
	public static final int HS_MIN_FSP_RMCEC_ERR = 0x6b;


 	public static final int HS_MIN_FSP_PLATPWD_REQ = 0x6c;
 	public static final int HS_MIN_FSP_PLATPWD_RES = 0x6d;
 	public static final int HS_MIN_FSP_PLATPWD_ERR = 0x6e;

	public static final int HS_MIN_FSP_PLATFORM_PASSWORD = 0x63;
	public static final int HS_MIN_FSP_SET_PASSWORD = 0x66;

	//
	// Minor OpCodes for use when
	// the Major OpCode is HS_MAJ_ASYNCH
	//

	public static final int HS_MIN_CSP_ASYNC = 0x70;
	public static final int HS_MIN_BPA_ASYNC = 0x71;
	public static final int HS_MIN_BPA_UP_ASYNC = 0x72;
	public static final int HS_MIN_BPA_DOWN_ASYNC = 0x73;
	public static final int HS_MIN_CSP_UP_ASYNC = 0x74;
	public static final int HS_MIN_CSP_DOWN_ASYNC = 0x75;
	public static final int HS_MIN_FSP_ASYNC = 0x7a;
	public static final int HS_MIN_FSP_VPORT_CHANGE_ASYNC = 0x7b;
	public static final int HS_MIN_VSERIAL_CHANGE_ASYNC = 0x7c;


	/*
	//  Hardware server message minor opCodes within the vserial group
	*/

	public static final int HS_MIN_VSERIAL_LIST_REQUEST=1;
	public static final int HS_MIN_VSERIAL_LIST_RESPONSE=2;
	public static final int HS_MIN_VSERIAL_LIST_FAILURE=3;

	public static final int HS_MIN_VSERIAL_OPEN_REQUEST=4;
	public static final int HS_MIN_VSERIAL_OPEN_RESPONSE=5;
	public static final int HS_MIN_VSERIAL_OPEN_FAILURE=6;

	public static final int HS_MIN_VSERIAL_CLOSE_REQUEST=7;
	public static final int HS_MIN_VSERIAL_CLOSE_RESPONSE=8;
	public static final int HS_MIN_VSERIAL_CLOSE_FAILURE=9;

	public static final int HS_MIN_VSERIAL_WRITE_REQUEST=10;
	public static final int HS_MIN_VSERIAL_WRITE_RESPONSE=11;
	public static final int HS_MIN_VSERIAL_WRITE_FAILURE=12;

	public static final int HS_MIN_VSERIAL_INBOUND = 13;




    //  Codes used with the HS_MIN_VSERIAL_LIST_RESPONSE message
    public static final short VSERIAL_RAW_PROTOCOL = 0x0001;
    public static final short VSERIAL_SLIP_PROTOCOL = 0x0002;

	// Vserial authentication types
   	public static final byte VSERIAL_CE_AUTH_TYPE=4;
   	public static final byte VSERIAL_DEV_AUTH_TYPE=5;



    /** Virtual Serial State Definitions */

	public static final int VSERIAL_STATE_DOWN = 0x0;
    public static final int VSERIAL_STATE_FORCED_CLOSE = 0x1;
    public static final int VSERIAL_STATE_UP = 0x2;





	//  Some HS Return codes

	public static final int HS_RC_INVALID_PACKET = 1000;
	public static final int HS_RC_INVALID_MAJOR_OPCODE= 1001;
	public static final int HS_RC_INVALID_MINOR_OPCODE= 1002;
	public static final int HS_RC_BAD_VPORT = 1003;
	public static final int HS_RC_MSG_TIMEOUT = 1004;
	public static final int HS_RC_BPA_REJECTED_PACKET = 1005;
	public static final int HS_RC_BPA_REJECTED_BUSY = 1006;

    /** Forced Close Value */
    public static final short VSERIAL_FORCE_CLOSE = (short) 0xFF;

	// Private members

	/** raw header and payload bytes */

	private byte[] m_bytes;




	/**
	 * Reads a complete HardwareServerMessage (header and payload) from the stream.
	 */
    public HardwareServerMessage(InputStream in) throws IOException{


		byte[] header = new byte[HS_HEADER_LENGTH];
		int offset = 0;
		int rc = HS_HEADER_LENGTH;

		// Read the HardwareServerMessage header to determine length of rest of data
		while( offset < HS_HEADER_LENGTH )
        {
			rc = in.read(header, offset, HS_HEADER_LENGTH - offset);
            if ( rc < 0 )
			{
                throw new IOException("end of input");
            }
            offset = offset + rc;
        }

		// Get parm length
		int parmLen = bytesToUInt(header,6) & 0x00ffffff; // only use low 24bits
        System.out.println("\n 128K,Debug, HardwareServerMessage, parmLen="+parmLen);
		m_bytes = new byte[HS_HEADER_LENGTH + parmLen];

		System.arraycopy(header,0,m_bytes,0,HS_HEADER_LENGTH);


		// Now we have complete header data.  Finish reading message data
		while ( offset < m_bytes.length )
		{
			rc = in.read(m_bytes, offset, m_bytes.length - offset);
			if ( rc < 0 )
			{
				throw new IOException("end of input");
			}
 			offset = offset + rc;
		}
    }



	/**
	 * Constructs a new HardwareServerMessage complete with header
	 * and payload.
	 *
	 * The constructor HardwareServerMessage(int,int,long,int,byte[],short)
	 * additionally sets the flags field of the header.
	 */
    public HardwareServerMessage (
						int majorOpCode,
                        int minorOpCode,
                        long vport,
                        int correlator,
                        byte[] payload)
	{
		System.out.println("\n 128K,Debug, ->HardwareServerMessage");
        int payloadLen = payload != null ?  payload.length : 0;
		m_bytes = new byte[HS_HEADER_LENGTH+ payloadLen];
		m_bytes[3]= HS_PACKET_HEADER_BYTE;
        m_bytes[2]= HS_PACKET_HEADER_BYTE;
        m_bytes[1]= HS_PACKET_HEADER_BYTE;
        m_bytes[0]= HS_PACKET_HEADER_BYTE;

        m_bytes[4]= (byte) (majorOpCode & 0x000000ff);
        m_bytes[5]= (byte) (minorOpCode & 0x000000ff);
        intToBytes( payloadLen, m_bytes, 6);
		longIntToBytes( vport, m_bytes, 10);
        m_bytes[14]=0;
        m_bytes[15]=0;
        intToBytes( correlator, m_bytes, 16);

        if ( payload != null)
        {
            System.arraycopy( payload, 0, m_bytes, HS_HEADER_LENGTH,payload.length);
        }
	}

    public HardwareServerMessage (
						int majorOpCode,
                        int minorOpCode,
                        long vport,
                        int correlator,
                        byte[] payload,
                        short flags)
        {
            this(
			majorOpCode,
			minorOpCode,
			vport,
			correlator,
			payload);
            shortToBytes(flags,this.m_bytes,14);
	}


	// Writes message
    public void writeMessage(OutputStream out) throws IOException
    {
			out.write(m_bytes);
            out.flush();
    }


	// Extract accessors

    public byte[] toBytes()
	{
        return m_bytes;
	}


    public byte[] getPayload()
    {
        byte[] rval = new byte[m_bytes.length - HS_HEADER_LENGTH];
        System.arraycopy( m_bytes, HS_HEADER_LENGTH, rval, 0, rval.length);
        return rval;
    }


			public int getMajorOpCode ()
			{
				return (m_bytes[4] & 0x000000ff);
			}

			public int getMinorOpCode()
			{
    	    	  return  (m_bytes[5] & 0x000000ff);
			}



    		public int getCorrelator()
			{
            	return bytesToUInt(m_bytes, 16);
			}

            public int getVirtualPort()
			{
				return bytesToUInt(m_bytes, 10);
			}


    	public byte[] getVirtualPortInByteArray()
    	{
        	byte[] vPort = new byte[4];
			vPort[0] = m_bytes[10];
            vPort[1] = m_bytes[11];
            vPort[2] = m_bytes[12];
            vPort[3] = m_bytes[13];
        	return vPort;
        }

    public boolean isHSError()
	{
		if (   HardwareServerMessage.HS_MAJ_ERROR == getMajorOpCode())
        {
        	return true;
        }
        return false;
	}


    	public byte[] getFspUniqueId()
    	{
        	byte[] fspUniqueId = new byte[4];
            fspUniqueId[0] = m_bytes[40];
            fspUniqueId[1] = m_bytes[41];
            fspUniqueId[2] = m_bytes[42];
            fspUniqueId[3] = m_bytes[43];
            return fspUniqueId;
    	}

    	/**
         * Inspects the payload flag byte to determine if this message is async or solicited
        */
    	public boolean isAsyncData()
    	{
        	if (m_bytes.length < 45)
            {
            		return false;
            }
            int tdaFlag = (m_bytes[44] & 0x000000ff);
			HMCLogger.info("acomutlD","async flag "+tdaFlag);
            // async only if neither flag bit 0x4 nor 0x40 is set
            return (((tdaFlag & 0x4) == 0) && ((tdaFlag & 0x40) == 0));
    	}

    /**
     * get Error Code
     *
     */

    public int getErrorCode()
    {
    	int errorCode = 0;
        if(m_bytes.length > HS_HEADER_LENGTH+4)
        {
	        errorCode = bytesToUInt(m_bytes,32);
        }
		return errorCode;
    }


		/**
		 * @return the virtual port from the header, or -1 if the message is too short
		 */
		public long getVport() {
			if ( m_bytes.length >= 12 )
			{
				return bytesToUInt( m_bytes, 10 );
			}
			return -1;
		}

    	public boolean hasFSPMessage()
		{
			boolean rval = false;
			if(HS_MAJ_FSP_PASS_THROUGH == getMajorOpCode()
			&& (
							HS_MIN_FSP_REQ == getMinorOpCode()
						|| HS_MIN_FSP_RSP == getMinorOpCode()
					)
				)
			{
				rval = true;
			}
			return rval;
		}

    /**
     * Returns formatted String containing HS message (header and payload) data,
	 * plus FSP message data (if present).
	 * @return a formatted string showing an HS message for debugging purposes.
	 */

    public String prettyPrintMessage() {


	      StringBuffer sb = new StringBuffer();
	      if ( HscPrintStream.isTraceActive()  ) {
            sb.append("\nHS Message:\n");
            sb.append(" Major = 0x").append(Integer.toHexString(getMajorOpCode()));
            sb.append(" Minor = 0x").append(Integer.toHexString(getMinorOpCode()));
            sb.append(" Correlator = 0x").append(Integer.toHexString(getCorrelator()));
            sb.append(" vPort = 0x").append(Integer.toHexString(getVirtualPort()));
            sb.append("\n HS Header:");
            sb.append(new HexDump( m_bytes, 0, HS_HEADER_LENGTH, mDumpComplete));
            sb.append("\n HS Payload:");
            if(hasFSPMessage()) {
                    sb.append(prettyPrintFSPMessage());
			} else {
     				sb.append(new HexDump( m_bytes, HS_HEADER_LENGTH, m_bytes.length - HS_HEADER_LENGTH, mDumpComplete));
            }
	    }

		return sb.toString();

    }


    /**
     * @return a formatted debug string displaying the FSP Message,
	 * or an empty string.
     */
    public String prettyPrintFSPMessage() {


      StringBuffer sb = new StringBuffer();

      if ( HscPrintStream.isTraceActive()  ) {
            sb.append("\n  FSP Message:");
            sb.append(new HexDump( m_bytes, HS_HEADER_LENGTH, m_bytes.length - HS_HEADER_LENGTH, mDumpComplete));
 	    }

      return sb.toString();


    }




	  /**
     * Returns formatted String containing HS message (header and payload) data,
	 * plus FSP message data (if present).
	 * @return a formatted string showing an HS message for debugging purposes.
	 */
    public String toString()
    {
		return prettyPrintMessage();
    }


	/**
	 * Writes the low 4 bytes of src into dest at offset, least significant byte first.
	 */
	public static final void intToBytes( int src, byte[] dest, int offset)
	{
		dest[offset] = (byte) (( src & 0x000000ff));
		dest[offset+1] = (byte) (( src>>8  & 0x000000ff));
		dest[offset+2] = (byte) (( src>>16 & 0x000000ff));
		dest[offset+3] = (byte) (( src>>24 & 0x000000ff));
	}

	public static final void longIntToBytes( long src, byte[] dest, int offset)
	{
		dest[offset] = (byte) (( src & 0x00000000000000ff));
		dest[offset+1] = (byte) (( src>>8  & 0x00000000000000ff));
		dest[offset+2] = (byte) (( src>>16 & 0x00000000000000ff));
		dest[offset+3] = (byte) (( src>>24 & 0x00000000000000ff));
	}

	public static final void  shortToBytes( short src, byte[] dest, int offset)
	{
		dest[offset] = (byte) (( src & 0x000000ff));
		dest[offset+1] = (byte) (( src>>8  & 0x000000ff));
	}


    /**
     * Converts the four bytes at offset (least significant first) into an int.
	 * @param b the byteArray to convert
	 * @param offset the offset within the byte[ ] to start the conversion
	 * @return the int value
     */
    public final static int bytesToUInt(byte[] b, int offset)
    {
        return ( (b[offset] & 0x000000ff)) |
                ( (b[offset+1] & 0x000000ff) << 8 ) |
                ( (b[offset+2] & 0x000000ff) << 16 ) |
                ( (b[offset+3] & 0x000000ff) << 24 );

    }
/**
 * Converts four bytes at offset into an unsigned value held in a long
 * @param b byte array to convert
 * @param offset starting element
 * @return unsigned value as long
 */

   	public final static long bytesToUInt32(byte[] b, int offset)
    {
        return bytesToUInt( b,offset ) &  0x00000000ffffffffL;
    }
/**
 * Returns the four bytes at offset as a dotted IPv4 address string
 * @param b byte array
 * @param offset starting element
 * @return IP address string, beginning with the byte at offset+3
 * and ending with the byte at offset
 */

   public final static String bytesToIPv4String(byte b[], int offset)
	{
       	StringBuffer rval = new StringBuffer();
        rval.append (b[offset+3] & 0x000000ff );
		rval.append(".");
        rval.append (b[offset+2] & 0x000000ff );
		rval.append(".");
        rval.append (b[offset+1] & 0x000000ff );
		rval.append(".");
        rval.append (b[offset+0] & 0x000000ff );
        return rval.toString();
    }


/**
 * Converts two bytes at offset (least significant first) to an unsigned int
 * @param b byte array
 * @param offset starting element
 * @return unsigned 16-bit value
 */
   	public final static int bytesToUShort(byte[] b, int offset)
    {
        return (  (b[offset] & 0x000000ff) +
                        ( (b[offset+1] & 0x000000ff)) * 0x100 );
    }

    public static void main(String[] args) {
	System.out.println("HSMessage Unit Test");

//test vserial auth msg
	String authstr="authstr";
        HardwareServerMessage authmsg=
	buildVserialAuthenticatedOpenRequest(
	4,
	0xcabcab,
	(short)8,
	(short)7,
	(short)6,
	(short)5,
	HardwareServerMessage.VSERIAL_CE_AUTH_TYPE,
	authstr);
	System.out.println("authmsg "+authmsg.toString());


//test conversions
		byte[] test = new byte[8];
		for (int k=0;k<test.length;k++){
			test[k]=(byte)(17+k);
		}

		System.out.println("byte array = "+new HexDump(test));

		System.out.println("uint0-3 = 0x"+Integer.toHexString(bytesToUInt(test,0)));
		System.out.println("ushort4-5 = 0x"+Integer.toHexString(bytesToUShort(test,4)));

		test = new byte[8];
		shortToBytes((short)0x1234,test,2);
		System.out.println("short 0x1234 to array[2-3] = "+new HexDump(test));


		test = new byte[8];
		intToBytes(0x12345678,test,2);
		System.out.println("int 0x12345678 to array[2-5] = "+new HexDump(test));

		test = new byte[8];
		intToBytes(18,test,2);
		System.out.println("int 0x12 to array[2-5] = "+new HexDump(test));
    }



 }
