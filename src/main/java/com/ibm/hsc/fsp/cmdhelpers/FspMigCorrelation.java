package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *   Class for the GET_MIG_CORRELATION_DATA FSP cmd
 *  
 *  LPAR level migration correlation object
 *
 */
public class FspMigCorrelation {	
	/*
	 * Data members that define the GET_MIG_CORRELATION_DATA command
	 */
	private int mStatus;
	/**
	 * mStatus packs flags: bit 0x80 set means target, bit 0x40 set means active, and the low 6
	 * bits hold the migration status.
	 */
	private String mSerialNum;
	private UnsignedInt64 mStreamId;
	private UnsignedInt16 mLparId;
	private UnsignedInt16 mMspId;
	private byte[] mReserved;
	
	/**
	 * Package-private; instances are filled through getMigCorrelationDataCmd.
	 */
	FspMigCorrelation() {
		
	}

	/*
	 * get the FspMigCorrelation data
	 */
	private static final String GET_MIG_CORRELATION_DATA = "GET_MIG_CORRELATION_DATA";
	private static final String STATUS = "STATUS";
	private static final String SERIAL_NUM = "SERIAL_NUM";
	private static final String STREAM_ID = "STREAM_ID";
	private static final String LPAR_ID = "LPAR_ID";
	private static final String MSP_ID = "MSP_ID";
	private static final String OTHER = "OTHER";

	/**
	 * Fills this object from the response and returns this, so a failed call still leaves any
	 * fields set before the failure.
	 */
	FspMigCorrelation getMigCorrelationDataCmd(FSPCmdMgr aFspCmdMgr, UnsignedInt16 lparId)
										throws PIHscCmdMgrException {
	
		Hashtable results = null;
		String plist[] = new String[1];
		plist[0]  = lparId.toString();
		
		try {
			results = aFspCmdMgr.doPhypCommand(GET_MIG_CORRELATION_DATA, plist);
			
			mStatus = ((UnsignedInt8)results.get(STATUS)).intValue();
			// The serial bytes are decoded with the platform default charset.
			mSerialNum = new String((byte[])results.get(SERIAL_NUM));
			mStreamId = (UnsignedInt64)results.get(STREAM_ID);
			mLparId = (UnsignedInt16)results.get(LPAR_ID);
			mMspId = (UnsignedInt16)results.get(MSP_ID);
			mReserved = (byte[])results.get(OTHER);
			
		} catch (PIHscCmdMgrException aException) {
			CmdExtendedErrorList eObj = aException.getExtendedError();
			if (eObj != null) {
				CmdExtendedError[] errorArray = eObj.getErrorArray();

				if (errorArray != null && errorArray.length > 0) {
					// Only the first extended error is checked; the two codes below are turned
					// into empty data instead of an exception.
					long errCode = errorArray[0].extractErrorCode();
					HMCLogger.log("errCode: " + errCode);
					
					//	these error codes are treated as empty correlation data
					if (errCode == 0x4000000FL || errCode == 0x40000024L) {
						//	fill in the data with dummy data to initialize correlation object
						mStatus = 0x00;
						// These values make isEmpty() true; mMspId and mReserved keep whatever
						// they held before.
						mSerialNum = "0000000";
						mStreamId = new UnsignedInt64("0");
						mLparId = new UnsignedInt16(0);
						
						return this;
					}
				}
			}
			// Any other failure is printed and rethrown unchanged.
			aException.printStackTrace();
			throw aException;
		}
		
		return this;
	}
	
	public int getMigStatus() {
		// Example: status 0xC5 gives 0x05.
		int migStatus = (mStatus & 0x3F); //mask out first 2 bits
		return(migStatus);
	}
	
	public boolean isSource() {
		boolean status=false;
		// A clear 0x80 bit means source, so the empty status 0x00 reads as source.
		if((mStatus & 0x80) == 0) status=true;
		return(status);
	}
	
	public UnsignedInt64 getStreamId () {
		return(mStreamId);
	}
	
	public boolean isActive() {
		boolean status=false;
		
		if((mStatus & 0x40) != 0 ) status=true;
		
		return(status);
	}
	
	public String getOtherSideCecSerial() {
		return mSerialNum;
	}
	
	public UnsignedInt16 getOtherSideLparId() {
		return(mLparId);
	}
	
	public UnsignedInt16 getMspId() {
		return mMspId;
	}
	
	/*
	 * check whether the mig correlation data is empty
	 * an empty return has all data 0
	 */
	public boolean isEmpty() {
		// Requires mStreamId and mLparId to be non-null, which holds after either successful path
		// of getMigCorrelationDataCmd.
		if (mStatus == 0x00 && mStreamId.longValue() == 0 && mLparId.intValue() == 0) {
			return true;
		}
		return false;
	}

	
	/*
	 * build binary corrlation data
	 * 
	 * isSource:           true if source of migration
	 *                     false if target of migration
	 * isActive:           true if active migration
	 * streamID:           value passed in should already be in 
	 *                     correct form to pass to command 
	 *                     
	 * RemoteCec:          the 7 characters starting at index 9 of the CEC serial are used
	 * RemoteLpar:         remote LPAR ID
	 * mspId:              MSP ID, may be null
	 */
	public static byte[] buildCorrelationData(boolean isSource,
											  boolean isActive,
											  byte[] streamId,
											  String remoteCec,
											  int remoteLpar,
											  UnsignedInt16 mspId)
 {
		// Layout of the 32 bytes: [0] flags and status, [1..7] remote CEC serial, [8..15] stream
		// id, [16..17] remote LPAR, [18..19] MSP id; the rest stay 0.
		byte [] corrData = new byte[32];

		// Copies the last 8 bytes of streamId right-aligned into bytes 8..15 and zero-fills on the
		// left; longer input keeps only its low 8 bytes. Example: {0x12,0x34} gives bytes 14=0x12
		// and 15=0x34.
		int lStreamId = streamId.length;
		for (int i=0; i<8; i++)
		{
			if (i < lStreamId) {
				corrData[8+7-i] = streamId[lStreamId - i - 1];
			} else {
				corrData[8+7-i] = 0;
			}
		}
		
		// remoteCec must have at least 16 characters, or the loop reads past the 7 bytes and
		// throws.
		byte[] temp = remoteCec.substring(9).getBytes();
		for (int i=0; i<7; i++)
		{
			corrData[i+1] = temp[i];
		}

		// Big-endian 16-bit LPAR id; example 300 (0x012C) gives 0x01, 0x2C.
		corrData[16] = (byte)((remoteLpar >> 8) & 255);
		corrData[17] = (byte)(remoteLpar & 255);

		if (isActive == true) {
			// Flag byte: 0x80 marks target and 0x40 marks active, matching isSource() and
			// isActive(); the low 6 bits are left 0 for setStatus.
			corrData[0] = (byte)(isSource == true ? 0x40 : 0xC0);
		} else {
			corrData[0] = (byte)(isSource == true ? 0x00 : 0x80);
		}
		
		// Bytes 18, 19 are for msp_id; without an msp_id they stay 0
		if (mspId != null) {
			corrData = FspMigCorrelation.setMspId(mspId.intValue(),corrData);
		}
		
		return corrData;
	}
	
	/**
	 * Sets the status in the corrData field.  The status needs to be a value in the range 0-63
	 * 
	 * @param status - status to be set into the correlation data
	 * @param corrData - correlation data to be changed
	 * @return corrData- the correlation data, after modification
	 */
	public static byte[] setStatus(int status, byte[] corrData) {
		//make sure appropriate bits are zeroed
		corrData[0] = (byte) (corrData[0] & 0xC0);   // keep only the most significant 2 bits of corrData[0]
		//need to make sure status is restricted to the low 6 bits (maximum value 63)
		corrData[0] = (byte) (corrData[0] | ( (byte) (status & 0x3F) ) );
		// Modifies corrData in place and returns the same array; bits above the low 6 in status
		// are dropped, e.g. 70 becomes 6.
		return corrData;		
	}
	
	/**
	 * Sets the msp ID in the corrData field.  The msp ID should be in 2 bytes starting in buffer[18]
	 * 
	 * @param mspid - ID to be set into the correlation data
	 * @param corrData - correlation data to be changed
	 * @return corrData- the correlation data, after modification
	 */
	public static byte[] setMspId(int mspid, byte[] corrData) {
		// Big-endian; only the low 16 bits of mspid are kept. The array must have at least 20
		// bytes.
		corrData[18] = (byte) ( (mspid >> 8) & 255);
		corrData[19] = (byte) (mspid & 255);
		return corrData;		
	}


	
} //end FspMigCorrelation
