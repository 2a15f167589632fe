package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Helper to manage the BPA_ACDL_INFO
 */
public class BpaAcdlInfo {

	private FruCode mFruList[] = null;
	private UnsignedInt8 mReturnCode;
	private UnsignedInt8 mBpaSide;
	private UnsignedInt8 mSystemStatusMode;
	private UnsignedInt8 mSystemStatusProgress;
	private UnsignedInt8 mNoOfFruCompleted;
	private UnsignedInt8 mNoOfFruToLoad;
	private UnsignedInt8 mNoOfFruInfo;

	// ACDL
	private static final String BPA_GET_ACDL_STATUS = "BPA_GET_ACDL_STATUS";
	private static final String BPA_HEADER = "BPA_HEADER";

	/**
	 * Constructor for this class
	 */
	BpaAcdlInfo() {
	}

	/**
	 * query code level information from the BPA
	 * 
	 * @param pm,
	 *            the reference point to the FSPCmdMgr
	 * @param fspGroupId,
	 *            the fspGroupId on which the BPA resides
	 * @return a reference to BpaAcdlInfo created
	 * @throws PIHscServerException
	 *             if any failure
	 */
	BpaAcdlInfo getAcdlStatusCmd(FSPCmdMgr pm, String fspGroupId) throws PIHscServerException {
		// The header is passed to the command as its signed decimal text; 0xA0000100 exceeds
		// Integer.MAX_VALUE, so the argument is a negative number.
		int bpaHeader = 0xA0000100;
		String[] cmdArgs = { Integer.toString(bpaHeader) };

		Hashtable response = pm.doBPACommand(BPA_GET_ACDL_STATUS, cmdArgs, 0, 1, fspGroupId);
		mReturnCode = (UnsignedInt8) response.get("RETURN_CODE");
		mBpaSide = (UnsignedInt8) response.get("BPA_SIDE");
		mSystemStatusMode = (UnsignedInt8) response.get("SYSTEM_STATUS_MODE");
		mSystemStatusProgress = (UnsignedInt8) response.get("SYSTEM_STATUS_PROGRESS");
		mNoOfFruCompleted = (UnsignedInt8) response.get("FRU_COMPLETED");
		mNoOfFruToLoad = (UnsignedInt8) response.get("FRU_TO_LOAD");

		// When the response has no CODE_LEVEL_LIST, mFruList keeps its earlier value, null on a
		// fresh object, so callers of getFruList must handle null.
		Object[] frulist = (Object[]) response.get("CODE_LEVEL_LIST");
		if (frulist != null) {
			HMCLogger.log("In the frulist.length: " + frulist.length);
			mFruList = new FruCode[frulist.length];
			mNoOfFruInfo = new UnsignedInt8((short) frulist.length);
			for (int i = 0; i < frulist.length; i++) {
				// Each entry is expected to be a Hashtable; any other element type throws
				// ClassCastException here.
				Hashtable fruCode = (Hashtable) frulist[i];
				mFruList[i] = new FruCode(fruCode);
			}
		}
		// Returns this same object, so repeated calls overwrite the fields of one instance.
		return this;
	}

	/**
	 * return the FRUs list information from the BPA
	 * 
	 * @return A list of {@link FruCode}
	 */
	public FruCode[] getFruList() {
		return mFruList;
	}

	/**
	 * Indicate which side is the BPA on
	 * 
	 * @return The BPA side
	 */
	public UnsignedInt8 getBpaSide() {
		return mBpaSide;
	}

	/**
	 * Indicate the status after the query
	 * 
	 * @return The return code
	 */
	public UnsignedInt8 getReturnCode() {
		return mReturnCode;
	}

	/**
	 * Indicate the system status mode
	 * 
	 * @return The system status mode
	 */
	public UnsignedInt8 getSystemStatusMode() {
		return mSystemStatusMode;
	}

	/**
	 * The system status progress
	 * 
	 * @return The system status progress
	 */
	public UnsignedInt8 getSystemStatusProgress() {
		return mSystemStatusProgress;
	}

	/**
	 * Number of FRUs that have been updated
	 * 
	 * @return the number of FRUs that have been updated
	 */
	public UnsignedInt8 getNoOfFruCompleted() {
		return mNoOfFruCompleted;
	}

	/**
	 * Number of FRUs to be updated
	 * 
	 * @return the number of FRUs to be updated
	 */
	public UnsignedInt8 getNoOfFruToLoad() {
		return mNoOfFruToLoad;
	}

	/**
	 * Number of FRU INFO is returned
	 * 
	 * @return the number of FRUs returned
	 */
	public UnsignedInt8 getNoOfFruInfo() {
		// mNoOfFruInfo is set from the CODE_LEVEL_LIST length, so this returns null when no list was returned.
		return mNoOfFruInfo;
	}

}
