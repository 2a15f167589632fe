package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Helper to manage the BPA_POWER_STATUS
 */
public class BpaPowerStatus {

	private UnsignedInt8 mSysStatus;
	private UnsignedInt8 mBpaStatus;
	private UnsignedInt8 mBpcDcvp;
	private UnsignedInt16 mBpd1Dcvp;
	private UnsignedInt16 mBpd2Dcvp;
	private UnsignedInt16 mBpd3Dcvp;
	private UnsignedInt8 mReturnCode;

	// POWER_STATUS
	private static final String BPA_READ_POWER_STATUS = "BPA_READ_POWER_STATUS";
	private static final String RETURN_CODE = "RETURN_CODE";
	private static final String SYS_STATUS = "SYS_STATUS";
	private static final String BPA_STATUS = "BPA_STATUS";
	private static final String BPC_DCVP = "BPC_DCVP";
	private static final String BPD1_DCVP = "BPD1_DCVP";
	private static final String BPD2_DCVP = "BPD2_DCVP";
	private static final String BPD3_DCVP = "BPD3_DCVP";

	BpaPowerStatus() {
	}

	/**
	 * query the power status from the BPA
	 * 
	 * @param pm,
	 *            the reference point of the FSPCmdMgr
	 * @param slotId
	 *            which the BPA resides
	 * @return a reference to the BpaPowerStatus created
	 * @throws PIHscServerException
	 *             if the the command has failed
	 * @throws PIHscCmdMgrException
	 */
	BpaPowerStatus readPowerStatusCmd(FSPCmdMgr pm, String slotId) throws PIHscServerException,
			PIHscCmdMgrException {
		// The header is sent as signed decimal text; 0x97000000 exceeds Integer.MAX_VALUE, so the
		// argument is negative.
		int bpaHeader = 0x97000000;
		String[] cmdArgs = { Integer.toString(bpaHeader) };
		// This overload takes a slot id, unlike the BPA queries here that use doBPACommand.
		Hashtable response = pm.doFSPCommand(BPA_READ_POWER_STATUS, cmdArgs, slotId);
		// Any field absent from the response is stored as null; the casts throw if a value has
		// another type.
		mSysStatus = (UnsignedInt8) response.get(SYS_STATUS);
		mBpaStatus = (UnsignedInt8) response.get(BPA_STATUS);
		mBpcDcvp = (UnsignedInt8) response.get(BPC_DCVP);
		mBpd1Dcvp = (UnsignedInt16) response.get(BPD1_DCVP);
		mBpd2Dcvp = (UnsignedInt16) response.get(BPD2_DCVP);
		mBpd3Dcvp = (UnsignedInt16) response.get(BPD3_DCVP);
		mReturnCode = (UnsignedInt8) response.get(RETURN_CODE);
		// Returns this same object, so a second call overwrites the earlier readings.
		return this;
	}

	/**
	 * Return the RETURN_CODE of the BpaPowerStatus cmd
	 * 
	 * @return The return code
	 */
	public UnsignedInt8 getReturnCode() {
		return mReturnCode;
	}

	/**
	 * Return the system status of the BpaPowerStatus cmd
	 * 
	 * @return The system status
	 */
	public UnsignedInt8 getSysStatus() {
		return mSysStatus;
	}

	/**
	 * Return the BPA status of the BpaPowerStatus cmd
	 * 
	 * @return The BPA status
	 */
	public UnsignedInt8 getBpaStatus() {
		return mBpaStatus;
	}

	/**
	 * Return the BPC DC voltage of the BpaPowerStatus cmd
	 * 
	 * @return The BPC DC voltage
	 */
	public UnsignedInt8 getBpcDcvp() {
		return mBpcDcvp;
	}

	/**
	 * Return the BPD1 DC voltage of the BpaPowerStatus cmd
	 * 
	 * @return The BPD1 DC voltage
	 */
	public UnsignedInt16 getBpd1Dcvp() {
		return mBpd1Dcvp;
	}

	/**
	 * Return the BPD2 DC voltage of the BpaPowerStatus cmd
	 * 
	 * @return The BPD2 DC voltage
	 */
	public UnsignedInt16 getBpd2Dcvp() {
		return mBpd2Dcvp;
	}

	/**
	 * Return the BPD3 DC voltage of the BpaPowerStatus cmd
	 * 
	 * @return The BPD3 DC voltage
	 */
	public UnsignedInt16 getBpd3Dcvp() {
		return mBpd3Dcvp;
	}

}
