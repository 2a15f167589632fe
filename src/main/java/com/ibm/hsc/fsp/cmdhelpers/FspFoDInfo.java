/*
 * Sends a FoD key through the command manager's SET_FOD_KEY command and returns the reply's FoD
 * type, confirmation flag, confirmation id and additional capabilities in a new object.
 * setFoDKeyCmd turns the key string into zero-padded ASCII, hex-encodes it and passes it as a
 * string attribute with the key type and index. The command manager is kept in a field of the
 * instance the method is called on, while the results live only in the returned object.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspFoDInfo {
	// Constants/Enums
	private static final String SET_FOD_KEY = "SET_FOD_KEY";
	private static final String FOD_TYPE = "FOD_TYPE";
	private static final String CONFIRMATION_REQ = "CONFIRMATION_REQ";
	private static final String CONFIRMATION_ID = "CONFIRMATION_ID";
	private static final String ADDITIONAL_CAPS = "ADDITIONAL_CAPS";

	// Local Variables
	private UnsignedInt32 mFoDType = null;
	private UnsignedInt8 mConfirmationNeededVal = null;
	private UnsignedInt16 mConfirmationId = null;
	private UnsignedInt8 mAdditionalCaps = null;

	/**
	 * Set by setFoDKeyCmd on the calling instance and left unset in the returned object.
	 */
	private FSPCmdMgr mCmdMgr;

	// Other Methods

	public FspFoDInfo() {
	}

	public FspFoDInfo(UnsignedInt32 fodType, UnsignedInt8 confirmationNeeded,
			UnsignedInt16 confirmationId) {
		mFoDType = fodType;
		mConfirmationNeededVal = confirmationNeeded;
		mConfirmationId = confirmationId;
	}

	public FspFoDInfo setFoDKeyCmd(FSPCmdMgr phypCmdMgr, UnsignedInt8 keyType,
			UnsignedInt16 index, String key) throws PIHscCmdMgrException {
		mCmdMgr = phypCmdMgr;

		Hashtable setFodKeyOutput = null;
		// The key goes out as a hex string of its padded ASCII bytes, not as the raw text.
		String keyAscii = ByteUtilities.toHexString(this
				.javaToAsciiString(key));
		HMCLogger.log("Calling PHYP cmd...");

		setFodKeyOutput = mCmdMgr.doPhypCommand(SET_FOD_KEY, new String[] {
				keyType.toString(), index.toString(), keyAscii });

		HMCLogger.log("... Done!");

		FspFoDInfo returnObj = new FspFoDInfo((UnsignedInt32) setFodKeyOutput
				.get(FOD_TYPE),
				(UnsignedInt8) setFodKeyOutput.get(CONFIRMATION_REQ),
				(UnsignedInt16) setFodKeyOutput.get(CONFIRMATION_ID));
		// Set directly because the three-argument constructor does not take it.
		returnObj.mAdditionalCaps = (UnsignedInt8) setFodKeyOutput.get(ADDITIONAL_CAPS);

		return returnObj;
	}

	// Setters
	// None

	// Getters
	public UnsignedInt32 getFoDType() {
		return mFoDType;
	}

	public UnsignedInt8 getConfirmationNeededVal() {
		return mConfirmationNeededVal;
	}

	public UnsignedInt16 getConfirmationId() {
		return mConfirmationId;
	}

	/**
	 * The key's additional capabilities (bit 2: a key for virtual real memory); null when the
	 * answer holds none.
	 */
	public UnsignedInt8 getAdditionalCaps() {
		return mAdditionalCaps;
	}

	private final static byte[] javaToAsciiString(String input) {
		// The ASCII bytes are followed by at least one null byte and padded
		// with zero bytes up to a multiple of 4 bytes.

		byte[] ascii = null;
		int lengthWithNull = input.length() + 1;
		// The formula always adds 4 - (n % 4), which is between 1 and 4. For example, "ABCDE"
		// gives 6 bytes with the null and is padded to 8, while "ABC" gives 4, already a multiple
		// of 4, and still grows to 8.
		int lengthWithPad = lengthWithNull + (4 - (lengthWithNull % 4));
		ascii = new byte[lengthWithPad];

		byte[] ascii2 = null;
		try {
			ascii2 = input.getBytes("US-ASCII");
		}

		catch (UnsupportedEncodingException error) {
			error.printStackTrace();
			return (null);
		}

		// Only input.length() bytes are copied, and the rest of the array stays zero, which
		// supplies the terminator and the padding.
		System.arraycopy(ascii2, 0, ascii, 0, input.length());
		return (ascii);
	}
}
