/*
 * Sends COD key and activation-increment commands through doPhypCommand and wraps each reply
 * hashtable in a new FspCodInfo. The key commands turn the activation code into a zero-terminated,
 * zero-padded ASCII byte string, hex-encode it, and send it with the frame and slot numbers. They
 * then read the activation result fields; the V2 form also reads a message parameter list. The
 * increments command fills only the four increment fields through the four-argument constructor.
 * Each command method returns a fresh object rather than filling its receiver.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCodInfo {

	/**
	 * Only the two key commands set this, from their cmdMgr argument, and it is stored on the
	 * receiver, not on the returned object.
	 */
	private FSPCmdMgr mCmdMgr;

	/**
	 * Activation result fields, filled by the eight-argument constructor from a SET_COD_KEY or
	 * SET_COD_KEY_V2 reply.
	 */
	private UnsignedInt32 mProcsToBeActivated = null;
	private UnsignedInt32 mMemToBeActivated = null;
	private UnsignedInt16 mNumDaysToBeActivatedEnabled = null;
	private UnsignedInt8 mCodType = null;
	private UnsignedInt8 mCodResourceType = null;
	private UnsignedInt8 mEnableDisableVal = null;
	private UnsignedInt8 mConfirmationNeededVal = null;
	private UnsignedInt16 mConfirmationId = null;
	/**
	 * Parameter list length and values: zero and an empty array after SET_COD_KEY, the reply's
	 * list after SET_COD_KEY_V2, and null for any other construction.
	 */
	private UnsignedInt8 mParmListLength = null;
	private UnsignedInt16[] mParmList = null;
	
	// for GET_ACTIVATION_INCREMENTS
	private UnsignedInt16 mOnoffProcIncrement = null;
	private UnsignedInt16 mMeteredProcIncrement = null;
	private UnsignedInt16 mOnoffMemoryIncrement = null;
	private UnsignedInt16 mUtilityProcIncrement = null;

	/**
	 * Command names, and the keys read from the reply hashtables that doPhypCommand returns.
	 */
	private static final String SET_COD_KEY = "SET_COD_KEY";
	private static final String SET_COD_KEY_V2 = "SET_COD_KEY_V2";
	private static final String ERROR_TYPE = "ERROR_TYPE";
	private static final String ERROR_DATA = "ERROR_DATA";
	private static final String NUM_PROCS = "NUM_PROCS";
	private static final String AMT_MEM = "AMT_MEM";
	private static final String NUM_DAYS_ACTIVATED_ENABLED = "NUM_DAYS_ACTIVATED_ENABLED";
	private static final String COD_TYPE = "COD_TYPE";
	private static final String COD_RESOURCE_TYPE = "COD_RESOURCE_TYPE";
	private static final String ENABLED = "ENABLED";
	private static final String CONFIRMATION_REQ = "CONFIRMATION_REQ";
	private static final String CONFIRMATION_ID = "CONFIRMATION_ID";
	private static final String MSG_PARM_LIST_LENGTH = "MSG_PARM_LIST_LENGTH";
	private static final String PARM_LIST = "PARM_LIST";
	private static final String MSG_PARM = "MSG_PARM";

	private static final String GET_ACTIVATION_INCREMENTS = "GET_ACTIVATION_INCREMENTS";
	private static final String ONOFF_PROC_INCREMENT = "ONOFF_PROC_INCREMENT";
	private static final String METERED_PROC_INCREMENT = "METERED_PROC_INCREMENT";
	private static final String ONOFF_MEMORY_INCREMENT = "ONOFF_MEMORY_INCREMENT";
	private static final String UTILITY_PROC_INCREMENT = "UTILITY_PROC_INCREMENT";

	public FspCodInfo() {
	}

	/**
	 * Builds a key-command result; the parameter list stays null here, so each key command sets it
	 * afterwards.
	 */
	public FspCodInfo(UnsignedInt32 procsActivated, UnsignedInt32 memActivated, UnsignedInt16 daysLeft,
		UnsignedInt8 codType, UnsignedInt8 codResType, UnsignedInt8 codEnabled, UnsignedInt8 codConfNeeded,
		UnsignedInt16 codConfId) {
		setNumProcsToBeActivated(procsActivated);
		setAmtMemToBeActivated(memActivated);
		setNumDaysToBeActivatedEnabled(daysLeft);
		setCodType(codType);
		setCodResourceType(codResType);
		setEnableDisableVal(codEnabled);
		setConfirmationNeededVal(codConfNeeded);
		setConfirmationId(codConfId);
	}

	/**
	 * Builds an increments result; every activation and parameter-list field stays null.
	 */
	public FspCodInfo(UnsignedInt16 onoffProcIncrement, UnsignedInt16 meteredProcIncrement,
			UnsignedInt16 onoffMemoryIncrement, UnsignedInt16 utilityProcIncrement) {
			setOnoffProcIncrement(onoffProcIncrement);
			setMeteredProcIncrement(meteredProcIncrement);
			setOnoffMemIncrement(onoffMemoryIncrement);
			setUtilityProcIncrement(utilityProcIncrement);
	}

	/*
	 * SET_COD_KEY - Set COD activation key.
	 */
	public FspCodInfo setCodKeyCmd(FSPCmdMgr cmdMgr, UnsignedInt8 frameNumber, UnsignedInt16 slotNumber,
		String activationCode) throws PIHscCmdMgrException {
		mCmdMgr = cmdMgr;

		// convert activation code to ASCII
		String actCodeHex = ByteUtilities.toHexString(javaToAsciiString(activationCode));

		// Parameters are sent in the order frame number, slot number, then encoded code.
		Hashtable codInfo = mCmdMgr.doPhypCommand(SET_COD_KEY, new String[] { frameNumber.toString(),
			slotNumber.toString(), actCodeHex });
		FspCodInfo returnInfo = new FspCodInfo((UnsignedInt32) codInfo.get(NUM_PROCS),
			(UnsignedInt32) codInfo.get(AMT_MEM), (UnsignedInt16) codInfo.get(NUM_DAYS_ACTIVATED_ENABLED),
			(UnsignedInt8) codInfo.get(COD_TYPE), (UnsignedInt8) codInfo.get(COD_RESOURCE_TYPE),
			(UnsignedInt8) codInfo.get(ENABLED), (UnsignedInt8) codInfo.get(CONFIRMATION_REQ),
			(UnsignedInt16) codInfo.get(CONFIRMATION_ID));
		// For SET_COD_KEY - does not return Parm list
		returnInfo.setParmListLength(new UnsignedInt8((short) 0));
		// A zero length with an empty array gives callers a non-null list, the same shape as a V2
		// result with no parameters.
		returnInfo.setParmList(new UnsignedInt16[0]);
		
		return returnInfo;
	}
	
	/*
	 * SET_COD_KEY_V2 - Set COD activation key, also returns a message parm list.
	 */
	public FspCodInfo setCodKeyV2Cmd(FSPCmdMgr cmdMgr, UnsignedInt8 frameNumber, UnsignedInt16 slotNumber,
		String activationCode) throws PIHscCmdMgrException {
			mCmdMgr = cmdMgr;

			// convert activation code to ASCII
			String actCodeHex = ByteUtilities.toHexString(javaToAsciiString(activationCode));

			// Same encoding and parameter order as SET_COD_KEY; only the command name and the
			// extra list in the reply differ.
			Hashtable codInfo = mCmdMgr.doPhypCommand(SET_COD_KEY_V2, new String[] { frameNumber.toString(),
				slotNumber.toString(), actCodeHex });
			FspCodInfo returnInfo = new FspCodInfo((UnsignedInt32) codInfo.get(NUM_PROCS),
				(UnsignedInt32) codInfo.get(AMT_MEM), (UnsignedInt16) codInfo.get(NUM_DAYS_ACTIVATED_ENABLED),
				(UnsignedInt8) codInfo.get(COD_TYPE), (UnsignedInt8) codInfo.get(COD_RESOURCE_TYPE),
				(UnsignedInt8) codInfo.get(ENABLED), (UnsignedInt8) codInfo.get(CONFIRMATION_REQ),
				(UnsignedInt16) codInfo.get(CONFIRMATION_ID));
			// MSG_PARM_LIST_LENGTH sizes the array while the loop walks PARM_LIST, so the reply
			// must carry no more list elements than that length. Fewer elements leave trailing
			// nulls.
			UnsignedInt8 parmListLength = (UnsignedInt8)codInfo.get(MSG_PARM_LIST_LENGTH);
			returnInfo.setParmListLength(parmListLength);
			UnsignedInt16[] parmList = new UnsignedInt16[parmListLength.intValue()];
			Hashtable parms;
			Object[] paramArray = (Object[]) codInfo.get(PARM_LIST);
			// put parms in uint16 array
			for(int i = 0; i < paramArray.length; i++) {
				// Each list element is a hashtable holding one value under MSG_PARM.
				parms = (Hashtable) paramArray[i];
				parmList[i] = (UnsignedInt16)parms.get(MSG_PARM);
			}
			returnInfo.setParmList(parmList);
			
			return returnInfo;
		}

	/*
	 * GET_ACTIVATION_INCREMENTS - Get Activation Increments info for the server
	 */
	FspCodInfo getActivationIncrementsCmd(FSPCmdMgr cmdMgr) throws PIHscCmdMgrException {
		// No parameter tokens are sent, and only the four increment values are read from the
		// reply.
		Hashtable codIncrements = cmdMgr.doPhypCommand(GET_ACTIVATION_INCREMENTS, null);
		FspCodInfo incrementsInfo = new FspCodInfo((UnsignedInt16)codIncrements.get(ONOFF_PROC_INCREMENT),
		 (UnsignedInt16)codIncrements.get(METERED_PROC_INCREMENT), (UnsignedInt16)codIncrements.get(ONOFF_MEMORY_INCREMENT),
		 (UnsignedInt16)codIncrements.get(UTILITY_PROC_INCREMENT));
		
		return incrementsInfo;
	}

	/**
	 * The setters store whatever reference they are given, including null, and the getters return
	 * it unchanged.
	 */
	public UnsignedInt32 getNumProcsToBeActivated() {
		return mProcsToBeActivated;
	}

	public void setNumProcsToBeActivated(UnsignedInt32 numProcsToBeActivated) {
		this.mProcsToBeActivated = numProcsToBeActivated;
	}

	public UnsignedInt32 getAmtMemToBeActivated() {
		return mMemToBeActivated;
	}

	public void setAmtMemToBeActivated(UnsignedInt32 amtMemToBeActivated) {
		this.mMemToBeActivated = amtMemToBeActivated;
	}

	public UnsignedInt16 getNumDaysToBeActivatedEnabled() {
		return mNumDaysToBeActivatedEnabled;
	}

	public void setNumDaysToBeActivatedEnabled(UnsignedInt16 numDaysActiveEnabled) {
		this.mNumDaysToBeActivatedEnabled = numDaysActiveEnabled;
	}

	public UnsignedInt8 getCodType() {
		return mCodType;
	}

	public void setCodType(UnsignedInt8 codType) {
		this.mCodType = codType;
	}

	public UnsignedInt8 getCodResourceType() {
		return mCodResourceType;
	}

	public void setCodResourceType(UnsignedInt8 codResourceType) {
		this.mCodResourceType = codResourceType;
	}

	public UnsignedInt8 getEnableDisableVal() {
		return mEnableDisableVal;
	}

	public void setEnableDisableVal(UnsignedInt8 enableDisableVal) {
		this.mEnableDisableVal = enableDisableVal;
	}

	public UnsignedInt8 getConfirmationNeededVal() {
		return mConfirmationNeededVal;
	}

	public void setConfirmationNeededVal(UnsignedInt8 confirmationNeededVal) {
		this.mConfirmationNeededVal = confirmationNeededVal;
	}

	public UnsignedInt16 getConfirmationId() {
		return mConfirmationId;
	}

	public void setConfirmationId(UnsignedInt16 confirmationId) {
		this.mConfirmationId = confirmationId;
	}

	public UnsignedInt8 getParmListLength() {
		return mParmListLength;
	}

	public void setParmListLength(UnsignedInt8 parmListLength) {
		this.mParmListLength = parmListLength;
	}

	public UnsignedInt16[] getParmList() {
		return mParmList;
	}

	public void setParmList(UnsignedInt16[] parmList) {
		this.mParmList = parmList;
	}

	public UnsignedInt16 getOnoffProcIncrement() {
		return mOnoffProcIncrement;
	}

	public void setOnoffProcIncrement(UnsignedInt16 onoffProcIncrement) {
		this.mOnoffProcIncrement = onoffProcIncrement;
	}

	public UnsignedInt16 getMeteredProcIncrement() {
		return mMeteredProcIncrement;
	}

	public void setMeteredProcIncrement(UnsignedInt16 meteredProcIncrement) {
		this.mMeteredProcIncrement = meteredProcIncrement;
	}

	public UnsignedInt16 getOnoffMemoryIncrement() {
		return mOnoffMemoryIncrement;
	}

	/**
	 * This is the setter paired with getOnoffMemoryIncrement; the two-argument constructor calls
	 * it for the memory increment.
	 */
	public void setOnoffMemIncrement(UnsignedInt16 onoffMemoryIncrement) {
		this.mOnoffMemoryIncrement = onoffMemoryIncrement;
	}

	public UnsignedInt16 getUtilityProcIncrement() {
		return mUtilityProcIncrement;
	}

	public void setUtilityProcIncrement(UnsignedInt16 utilityProcIncrement) {
		this.mUtilityProcIncrement = utilityProcIncrement;
	}

	/**
	 * Builds the key-command byte buffer: the string's ASCII bytes, a zero terminator, then zero
	 * padding up to a multiple of 4.
	 */
	private static final byte[] javaToAsciiString(String issueString) {
		byte[] temp = null;
		// Length 5 gives tempLength 6 and a buffer of 6 + (4 - 2) = 8. Length 7 gives tempLength 8
		// and a buffer of 8 + (4 - 0) = 12, because a full 4 bytes are added when tempLength is
		// already aligned.
		int tempLength = 1 + issueString.length(); // add 1 to length for
													// trailing zero string
													// terminator
		temp = new byte[tempLength + (4 - (tempLength % 4))]; // pad with
																// zero bytes
																// to the next
																// 4-byte
																// boundary
		byte[] issueBytes = null;

		// 'US-ASCII' converts chars outside ASCII to 0x3f ('?')
		try {
			// US-ASCII is a charset every Java platform must provide, so the null return below is
			// reached only if this lookup fails.
			issueBytes = issueString.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			return null;
		}

		// Bytes past the copied characters stay zero from allocation, forming the terminator and
		// the padding.
		System.arraycopy(issueBytes, 0, temp, 0, issueString.length());

		return temp;
	}

}
