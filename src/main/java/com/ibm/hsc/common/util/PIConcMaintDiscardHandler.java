package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscProviderConstants;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Response data from "hypervisor pipe subsystem" commands is sent as a series
 * of response records linked by a key. When a response record arrives that
 * has no known context, the rest of the data for its key is discarded.
 * 
 */
public class PIConcMaintDiscardHandler {
	private final static int SUCCESS = 0;
	private final static int FAIL = 1;
	private final static String DISCARD_REMAINING_RESP_DATA = "DISCARD_REMAINING_RESP_DATA";
	private String m_cecName;

	public PIConcMaintDiscardHandler(String cecName) {
		m_cecName = cecName;
	}

	/**
	 * Returns SUCCESS when there is nothing to discard (null table, non-success code or zero
	 * remaining length). FAIL is returned only when the discard command throws or reports a
	 * non-success return code.
	 */
	public int handleUnknownHypPipeResponse(int requestID, Hashtable retValueHT) {
		HMCLogger.info("acomutlD", "handling/discarding data from unknown response!");
		FSPCmdMgr fsp = null;
		Hashtable retVal = null;
		UnsignedInt32 keyID = findKeyID(retValueHT);
		
		if (keyID != null) {
			fsp = OmCecMgr.getCecMgr(m_cecName).getCmdMgr();
			try {
				// The key ID is passed as its decimal string form, because doFSPCommand takes a
				// String array of arguments.
				retVal = fsp.doFSPCommand(DISCARD_REMAINING_RESP_DATA, new String[] { keyID.toString() });
			} catch (Throwable t) {
				HMCLogger.info("acomutlL", "Could not discard remaining response data!", t);
				return FAIL;
			}
			UnsignedInt16 returnCode = (UnsignedInt16) retVal.get("RETURN_CODE");
			// The UnsignedInt16 objects are compared by value with equals(), so any instance
			// holding the success code matches the constant.
			if (PIHscProviderConstants.IO_CON_MAIN_SUCCESS.equals(returnCode)) {
				return SUCCESS;
			}
			HMCLogger.info("acomutlD", "Discard remaining resp. data call failed!");
			return FAIL;
		}
		return SUCCESS;
	}

	private UnsignedInt32 findKeyID(Hashtable retValueHT) {
		UnsignedInt32 keyID = null;
		if (retValueHT != null) {
			UnsignedInt16 returnCode = (UnsignedInt16) retValueHT.get("RETURN_CODE");
			HMCLogger.info("acomutlD", "HypPipeResponse return code: " + returnCode);
			if (PIHscProviderConstants.IO_CON_MAIN_SUCCESS.equals(returnCode)) {
				// This cast throws if LENGTH3 is missing, but only when the return code already
				// matched success.
				long dataLength = ((UnsignedInt32) retValueHT.get("LENGTH3")).longValue();
				HMCLogger.info("acomutlD", "Lenth of remaining data: " + dataLength);
				if (dataLength > 0) {
					keyID = (UnsignedInt32) retValueHT.get("KEY_ID");
					HMCLogger.info("acomutlD", "Key ID: " + keyID);
				}
			}
		}
		return keyID;
	}

}
