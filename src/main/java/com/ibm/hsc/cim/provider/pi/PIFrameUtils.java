package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIFDTDataBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PIMWUDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.HWSvrSocket;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.rep.RObject;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * This class contains methods that handle CIM method calls for frames.
 */
public class PIFrameUtils {

	// Lock action values accepted by the lock action command.
	private static final int SET_BPA_LOCK = 0;

	private static final int CLEAR_BPA_LOCK = 1;

	private static final int QUERY_BPA_LOCK = 2;

	private static final int RESET_BPA_LOCK = 3;
	
	/**
	 * Status value from the command layer meaning the exception's message payload holds a BPA
	 * error record that must be parsed for the real return code.
	 */
	private static final int STATUS_LOOK_AT_PAYLOAD = 6;

	// Property keys both in and out parameters
	private static final String RETURN_CODE = "RETURN_CODE";

	private static final String LOCK_OWNER = "LOCK_OWNER";

	private static final String ERROR_DATA = "ERROR_DATA";
	
	private static final String OWNING_MTMS = "OWNING_MTMS";

    private static final String LOCATION_CODE = "LOCATION_CODE";
	
	// Value used by lock action to indicate that it is owned
	private static final int OWNED = 1;

	private static final String MOF_ENV_INFO = "envInfo";

	// Return value types reported by power on cage
	private static final int RET_TYPE_BPA = 1;
	private static final int RET_TYPE_FSP = 2;
	private static final int RET_TYPE_NONE = 3;
	
	// invalid cage ID used in power on cage
	private static final int INVALID_CAGE_ID = 3;

	private static final String LOCK_ACTION = "LockAction";

	// Perform the specified lock action for this provider
	public static CIMValue bpaLockAction(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
		Trace.trace("apcshscT",
				"PIFrameUtils.bpaLockAction ->");
		HMCLogger.log("PIFrameUtils.bpaLockAction->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);
		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);
		UnsignedInt8 lockOwner = new UnsignedInt8((short) 0);
		String strOwner = "none";

		HMCLogger.log("Getting info out of inParams!");

		UnsignedInt8 lockAction = null;

		if (GlobalConfig.callMethodsWithValues) {
			lockAction = (UnsignedInt8) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			lockAction = (UnsignedInt8) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

		HMCLogger.log("lockAction value: " + lockAction);

		// The query and reset locks functions do not require an MTMS.
		String hmcMtms = null;
		// Only set and clear send the HMC MTMS; query and reset pass none, and any unknown action
		// also fetches the MTMS before falling through to the invalid branch.
		if (lockAction.intValue() != RESET_BPA_LOCK &&
				lockAction.intValue() != QUERY_BPA_LOCK) {
			// Get the HMC MTMS.
			hmcMtms = HWSvrSocket.getInstance().getHmcId();
			if (hmcMtms == null)
			{
				HMCLogger.log("HMC MTMS is null!");
                // With no HMC id a set or clear cannot name an owner, so the call fails with 3070
                // before any command is sent.
                throw new PIHscServerException("3070", null);
			}
		}


		// Go do the appropriate FSP command.
		UnsignedInt8 bpaRetCode = null;
		int lActionInt = lockAction.intValue();
		HMCLogger.log("Sending command to BPA");

		try
		{
			// An action outside 0 to 3 sends nothing and still returns code 0 with owner "none",
			// so a caller cannot tell it from a success by the return code.
			if (lActionInt == SET_BPA_LOCK)
			{
				bpaRetCode = cmdHelper.bpaSetLock(hmcMtms);
				retCode = new UnsignedInt16(bpaRetCode.intValue());
			}
			else if (lActionInt == CLEAR_BPA_LOCK )
			{
				bpaRetCode = cmdHelper.bpaClearLock(hmcMtms);
				retCode = new UnsignedInt16(bpaRetCode.intValue());
			}
			else if (lActionInt == QUERY_BPA_LOCK)
			{
				Hashtable rcHash = cmdHelper.bpaQueryLock();

				// Still need to get the ret code out of this so must be 8 bit.
				retCode = new UnsignedInt16(
					((UnsignedInt8)rcHash.get(RETURN_CODE)).intValue());
				// LOCK_OWNER is only read for the query action; for the other actions the reported
				// ownership stays 0.
				lockOwner = (UnsignedInt8)rcHash.get(LOCK_OWNER);
				if (lockOwner.intValue() == OWNED)
				{
					HMCLogger.log("Lock is owned!");
					strOwner = (String)rcHash.get(OWNING_MTMS);
				}
				else
				{
					strOwner = "none";
				}
			}
			else if (lActionInt == RESET_BPA_LOCK)
			{
				// No parameters to this reset lock, but the parsing of the return code...
				bpaRetCode = cmdHelper.bpaResetLock();
				retCode = new UnsignedInt16(bpaRetCode.intValue());
			}
			else
			{
				HMCLogger.log("Invalid lock action sent in!");
			}
			HMCLogger.log("Done sending command");
		}
		catch (PIHscCmdMgrException ex)
		{
			HMCLogger.log("**Error - bpa Lock Action");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("Got status value: " + status);
			// Only status 6 carries a payload with the BPA's own 8-bit code; for every other
			// status the status itself becomes the return code.
			if (status == STATUS_LOOK_AT_PAYLOAD)
			{
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();

				try
				{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_LOCK_ERR", msgData);

					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);
				
					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
				}
				catch (IOException ioex)
				{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();

					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}

				// Check if we need to extract the owning MTMS.
				if (lActionInt == SET_BPA_LOCK && bpaRetCode != null &&
					bpaRetCode.intValue() == 38)
				{
					// Yes, need to get it from the payload.
					byte[] extractData = ex.getMessagePayload();
					try
					{
						Hashtable lockHash = PIParseResponse.parseByCmd("BPA_SET_LOCK_ERR", extractData);
						strOwner = (String)lockHash.get(OWNING_MTMS);
					}
					catch (IOException ioex)
					{
						HMCLogger.log("!!!Error while parsing error data...");
						ioex.printStackTrace();
					}
				}
			}
			else
			{
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("retCode: " + retCode);
		HMCLogger.log("lockOwner: " + lockOwner);
		HMCLogger.log("PWANG: owningMtms: " + strOwner);

		// Format the outParams to return back to the client.
		outParams.setSize(4);
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.setElementAt(
					new CIMValue(retCode), 0);
			outParams.setElementAt(
					new CIMValue(errData), 1);
			outParams.setElementAt(
					new CIMValue(lockOwner), 2);
			outParams.setElementAt(
					new CIMValue(strOwner), 3);
		}
		else
		{
			outParams.setElementAt(new CIMProperty(
					"ReturnCode", 
					new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty(
					"ErrorData", 
					new CIMValue(errData)), 1);
			outParams.setElementAt(new CIMProperty(
					"LockOwnership", 
					new CIMValue(lockOwner)), 2);
			outParams.setElementAt(new CIMProperty(
					"OwningEntryMtms", 
					new CIMValue(strOwner)), 3);
		}

		// The method's own return value is always zero; real success or failure is carried in the
		// ReturnCode out parameter.
		return new CIMValue(new UnsignedInt8((short) 0));
	}


	// Query the redundancy status of the frame or domain.
	public static CIMValue queryFruRedundancy(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
		Trace.trace("apcshscT",
				"PIFrameUtils.queryFruRedundancy ->");
		HMCLogger.log("PIFrameUtils.queryFruRedundancy->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);

		HMCLogger.log("Getting info out of inParams!");
		String locCode = null;

		if (GlobalConfig.callMethodsWithValues) {
			locCode = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			locCode = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

		HMCLogger.log("domain loc code: " + locCode);

		UnsignedInt8 bpaRetCode = null;
		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);
		
		try
		{
				HMCLogger.log("Sending command to BPA");
			bpaRetCode = cmdHelper.queryRedundancy(locCode);
				HMCLogger.log("Done sending command");
			retCode = new UnsignedInt16(bpaRetCode.intValue());
		}
		catch (PIHscCmdMgrException ex)
		{
			HMCLogger.log("**Error - query FRU redundancy");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD)
			{
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();
				try
				{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
				
					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);

					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
					errData = (UnsignedInt8)hash.get(ERROR_DATA);
				}
				catch (IOException ioex)
				{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();

					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}
			}
			else
			{
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("Return code: " + retCode);
		HMCLogger.log("errData: " + errData);

		// Format the outParams to return back to the client.
		outParams.setSize(2);
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.setElementAt(
					new CIMValue(retCode), 0);
			outParams.setElementAt(
					new CIMValue(errData), 1);
		}
		else
		{
			outParams.setElementAt(new CIMProperty(
					"ReturnCode", 
					new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty(
					"ErrorData", 
					new CIMValue(errData)), 1);
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}
    
    
    
    // Get the redundancy information for the specified domain.
	public static CIMValue queryFruRedundancyV2(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {

        HMCLogger.log("PIFrameUtils::queryFruRedundancyV2()->");
		
		HMCLogger.log("Getting info out of inParams");
		String frameDom = null;

		if (GlobalConfig.callMethodsWithValues) {
			frameDom = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			frameDom = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

		HMCLogger.log("domain loc code: " + frameDom);

        // Perform a call to redundancy query.
		PIFrameReturnBean pirb = frameMgr.queryFruRedundancyV2(frameDom);
        // An empty string is returned when the frame manager gives no bean, so callers see an
        // empty encoding rather than a null.
        String strPIRB = "";
        if (pirb != null)
            strPIRB = pirb.encode();
		
		// Format the outParams to return back to the client.
		outParams.setSize(1);
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.setElementAt(
					new CIMValue(strPIRB), 0);
		}
		else
		{
			outParams.setElementAt(new CIMProperty(
					"encodedFrameReturnBean", 
					new CIMValue(strPIRB)), 0);
		}

        HMCLogger.log("<-PIFrameUtils::queryFruRedundancyV2()");
		return new CIMValue(new UnsignedInt8((short) 0));
	}
    
    
    
	// Check the health of the frame and return the encoded result.
	public static CIMValue checkFrameHealth(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
	
        HMCLogger.log("PIFrameUtils::checkFrameHealth()->");

		// The frame touched is an in parameter.
		HMCLogger.log("Getting info out of inParams");
		String frameTgt = null;

		if (GlobalConfig.callMethodsWithValues) {
			frameTgt = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			frameTgt = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

		HMCLogger.log("frame target: " + frameTgt);

        // Perform a call to check frame health.
		PIFrameReturnBean pirb = frameMgr.checkFrameHealth(frameTgt);
        // As in queryFruRedundancyV2, a null bean becomes an empty string in the single out slot.
        String strPIRB = "";
        if (pirb != null)
            strPIRB = pirb.encode();
		
		// Format the outParams to return back to the client.
		outParams.setSize(1);
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.setElementAt(
					new CIMValue(strPIRB), 0);
		}
		else
		{
			outParams.setElementAt(new CIMProperty(
					"encodedFrameReturnBean", 
					new CIMValue(strPIRB)), 0);
		}

        HMCLogger.log("<-PIFrameUtils::checkFrameHealth()");
		return new CIMValue(new UnsignedInt8((short) 0));
	}


    ////////////////////////////////////////////////////////
	//
	//  Deactivate the specified FRU.   See method activateFru for similar code.
	//
	/////////////////////////////////////////////////////////
	public static CIMValue deactivateFru(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams, boolean isBySide) throws PIHscServerException {
		Trace.trace("apcshscT",
				"PIFrameUtils.deactivateFru ->");
        HMCLogger.log("PIFrameUtils.deactivateFru ->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);

		String sideVal = null;
		HMCLogger.log("Getting info out of inParams!");

		String locCode = null;
		if (GlobalConfig.callMethodsWithValues) {
			locCode = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			locCode = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

        HMCLogger.log("domain loc code: " + locCode);

		// In by-side mode the side comes from slot 1; otherwise null is passed so the helper
		// deactivates without a side.
		if (isBySide)
		{
			if (GlobalConfig.callMethodsWithValues) {
				sideVal = (String) (
						(CIMValue) inParams
								.elementAt(1)).getValue();
			} else {
				sideVal = (String) (
						(CIMProperty) inParams
								.elementAt(1)).getValue().getValue();
			}

            HMCLogger.log("side: " + sideVal);
		}
		else
		{
            HMCLogger.log("not by side");

			sideVal = null;
		}
				
		UnsignedInt8 bpaRetCode = null;
		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);
		
		try
		{
			HMCLogger.log("Sending command to BPA");
			bpaRetCode = cmdHelper.deactivateFru(locCode, sideVal);
			HMCLogger.log("Done sending command");
			retCode = new UnsignedInt16(bpaRetCode.intValue());
		}
		catch (PIHscCmdMgrException ex)
		{
			HMCLogger.log("**Error - bpa deactivate FRU");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD)
			{
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();
				try
				{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
				
					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);

					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
					errData = (UnsignedInt8)hash.get(ERROR_DATA);
				}
				catch (IOException ioex)
				{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();

					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}
			}
			else
			{
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("Return code: " + retCode);
		HMCLogger.log("errData: " + errData);

		// Format the outParams to return back to the client.
		outParams.setSize(2);
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.setElementAt(
					new CIMValue(retCode), 0);
			outParams.setElementAt(
					new CIMValue(errData), 1);
		}
		else
		{
			outParams.setElementAt(new CIMProperty(
					"ReturnCode", 
					new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty(
					"ErrorData", 
					new CIMValue(errData)), 1);
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}


    ////////////////////////////////////////////////////////
	//
	//  Activate the specified FRU, usually after deactivating.  See method deactivateFru for similar code.
	//
	/////////////////////////////////////////////////////////
	public static CIMValue activateFru(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
		Trace.trace("apcshscT",
				"PIFrameUtils.activateFru ->");
        HMCLogger.log("PIFrameUtils.activateFru ->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);

		HMCLogger.log("Getting info out of inParams!");

		String locCode = null;
		if (GlobalConfig.callMethodsWithValues) {
			locCode = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			locCode = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

        HMCLogger.log("domain loc code: " + locCode);

		UnsignedInt8 bpaRetCode = null;
		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);


		try
		{
			HMCLogger.log("Sending command to BPA");
			bpaRetCode = cmdHelper.activateFru(locCode);
			HMCLogger.log("Done sending command");
			retCode = new UnsignedInt16(bpaRetCode.intValue());
		}
		catch (PIHscCmdMgrException ex)
		{
			HMCLogger.log("**Error - bpa activate FRU");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD)
			{
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();
				try
				{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
				
					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);

					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
					errData = (UnsignedInt8)hash.get(ERROR_DATA);
				}
				catch (IOException ioex)
				{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();

					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}
			}
			else
			{
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("Return code: " + retCode);
		HMCLogger.log("errData: " + errData);

		// Format the outParams to return back to the client.
		outParams.setSize(2);
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.setElementAt(
					new CIMValue(retCode), 0);
			outParams.setElementAt(
					new CIMValue(errData), 1);
		}
		else
		{
			outParams.setElementAt(new CIMProperty(
					"ReturnCode", 
					new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty(
					"ErrorData", 
					new CIMValue(errData)), 1);
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	////////////////////////////////////////////////////////
	//
	//  Simple debug
	//
	/////////////////////////////////////////////////////////
	private static void debug(String msg){
		HMCLogger.log("| FrameUtils." + msg);
	}
	
    ////////////////////////////////////////////////////////
	//
	//  Activate the specified FRU after an deactivation.
	//
	/////////////////////////////////////////////////////////
	public static CIMValue
	activateFruV0(OmFrameMgr frameMgr, Vector inParams, Vector outParams)
	throws PIHscServerException
	{
		Trace.trace("apcshscT",
			"PIFrameUtils.activateFruV0 ->");
        HMCLogger.log("PIFrameUtils.activateFruV0 ->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);

		HMCLogger.log("Getting info out of inParams!");

		String locCode = null;
		if (GlobalConfig.callMethodsWithValues) {
			locCode = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			locCode = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

        HMCLogger.log("domain loc code: " + locCode);

		UnsignedInt8 bpaRetCode = null;
		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);


		try
		{
			HMCLogger.log("Sending command to BPA");
			bpaRetCode = cmdHelper.activateFruV0(locCode);
			HMCLogger.log("Done sending command");
			retCode = new UnsignedInt16(bpaRetCode.intValue());
		}
		catch (PIHscCmdMgrException ex)
		{
			HMCLogger.log("**Error - bpa activate FRU V0");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD)
			{
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();
				try
				{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
				
					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);

					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
					errData = (UnsignedInt8)hash.get(ERROR_DATA);
				}
				catch (IOException ioex)
				{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();

					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}
			}
			else
			{
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("Return code: " + retCode);
		HMCLogger.log("errData: " + errData);

		// Format the outParams to return back to the client.
		outParams.setSize(2);
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.setElementAt(
					new CIMValue(retCode), 0);
			outParams.setElementAt(
					new CIMValue(errData), 1);
		}
		else
		{
			outParams.setElementAt(new CIMProperty(
					"ReturnCode", 
					new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty(
					"ErrorData", 
					new CIMValue(errData)), 1);
		}

		return new CIMValue(new UnsignedInt8((short)0));
	}

	
	/**
     * BPA Get miscellaneous CEC environmental information.
     * Special values 253, 254 and 255 are reported as "FD", "FE" and "FF".
	 */
	public static CIMValue getCecEnvironmentalInfo(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
		Trace.trace("apcshscT",
		           "PIFrameUtils.getCecEnvironmentalInfo ->");
		debug("in getCecEnvironmentalInfo()");

		try {
			
			/*
			 * Query the BPA for the CEC environmental information
			 */
			FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
			debug("Sending command to BPA");
			UnsignedInt8[] envInfo = cmdHelper.getCecEnvironmentalInfo();
			// Fixed at 17 entries; a reply longer than 17 throws an out-of-bounds error that is
			// caught and printed below, leaving outParams without the envInfo value, and a shorter
			// reply leaves trailing nulls.
			String[] envStrings = new String[17];
			for (int i=0;i<envInfo.length; i++){
				debug("envInfo["+i+"]="+envInfo[i].toString());
				// Values 253, 254 and 255 are turned into "FD", "FE" and "FF"; every other byte
				// keeps its decimal text, so 200 becomes "200".
				if (envInfo[i].shortValue() == 254){
					envStrings[i] = "FE";
				} else {
					if (envInfo[i].shortValue() == 255){
						envStrings[i] = "FF";
					} else
						if (envInfo[i].shortValue() == 253){
							envStrings[i] = "FD";
						} else {
							// leave unchanged
							envStrings[i] = envInfo[i].toString();
						}
				}
			}
			debug("Done sending command");
			// Format the outParams to return back to the client.
			if (GlobalConfig.callMethodsWithValues) {
				outParams.addElement(new CIMValue(envStrings,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
			} else {
				debug("adding out param");
				outParams.addElement(new CIMProperty(MOF_ENV_INFO, 
		                new CIMValue(envStrings, 
		                             new CIMDataType(CIMDataType.STRING_ARRAY))));
				debug("out param is "+outParams.toString());

			}

		} catch (Throwable e){
			e.printStackTrace();
		}
		
		return new CIMValue(new UnsignedInt8((short) 0));
	}


	/**
	 * BPA Get environmental information
	 * 
	 */
	public static CIMValue getEnvironmentalInfo(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
		debug("in getEnvironmentalInfo()");
		String frameLocationCode = null;

		if (GlobalConfig.callMethodsWithValues) {
			frameLocationCode = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			frameLocationCode = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

		try {
			/*
			 * Query the BPA for the environmental information
			 */
			FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
			debug("Sending command to BPA");
			UnsignedInt16[] envInfo = cmdHelper.getEnvironmentalInfo(frameLocationCode);
			if (envInfo == null) {
				debug("no data returned");
				// These 3088 exceptions are passed on to the caller by the Throwable handler below.
				throw new PIHscServerException("3088",null);
			}
			// Six readings are needed: voltages AB, BC, CA, then currents on phases A, B, C, each
			// placed in its own one-element string vector.
			if (envInfo.length < 6) {
				debug("return data length is not as expected");
				throw new PIHscServerException("3088",null);
			}
			for (int i=0;i<envInfo.length; i++){
				debug("envInfo["+i+"]="+envInfo[i].toString());
			}
			
			Vector voltAB = new Vector(1);
			Vector voltBC = new Vector(1);
			Vector voltCA = new Vector(1);
			Vector ampsA = new Vector(1);
			Vector ampsB = new Vector(1);
			Vector ampsC = new Vector(1);
			
			if (envInfo[0] != null) {
				voltAB.add(envInfo[0].toString());
			} else {
				voltAB.add("");
			}
			
			if (envInfo[1] != null) {
				voltBC.add(envInfo[1].toString());
			} else {
				voltBC.add("");
			}

			if (envInfo[2] != null) {
				voltCA.add(envInfo[2].toString());
			} else {
				voltCA.add("");
			}

			if (envInfo[3] != null) {
				ampsA.add((envInfo[3].toString()));
			} else {
				ampsA.add("");
			}

			if (envInfo[4] != null) {
				ampsB.add(envInfo[4].toString());
			} else {
				ampsB.add("");
			}

			if (envInfo[5] != null) {
				ampsC.add((envInfo[5].toString()));
			} else {
				ampsC.add("");
			}
			
			// Format the outParams to return back to the client.
			if (GlobalConfig.callMethodsWithValues) {
				outParams.addElement(new CIMValue(voltAB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(voltBC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(voltCA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(ampsA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(ampsB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(ampsC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
			} else {
				debug("adding out param");
				outParams.addElement(new CIMProperty("voltAB", 
		                                new CIMValue(voltAB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("voltBC", 
		                                new CIMValue(voltBC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("voltCA", 
		                                new CIMValue(voltCA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("ampsA", 
		                                new CIMValue(ampsA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("ampsB", 
		                                new CIMValue(ampsB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("ampsC", 
		                                new CIMValue(ampsC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				debug("out param is "+outParams.toString());
			}
		} catch (Throwable e){
			e.printStackTrace();
			if (e instanceof PIHscServerException)
				throw (PIHscServerException) e;
		}
		
			
		return new CIMValue(new UnsignedInt8((short) 0));
	}
    
    
    
    // Get environmental info with two values per reading.
     public static CIMValue getEnvironmentalInfoV2(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
                
        debug("Entering PIFrameUtils::getEnveironmentalInfoV2()");
        
        // Get frame set target.
        String frameTgtV2 = null;
		if (GlobalConfig.callMethodsWithValues) {
			frameTgtV2 = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			frameTgtV2 = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}
		
		try {
        
            // Perform a call to get environmental V2.
            UnsignedInt16[] envInfoV2 = frameMgr.getEnvironmentalInfoV2(frameTgtV2);
        
            // Check return data for sanity.
			if (envInfoV2 == null) {
				debug("no data returned");
				throw new PIHscServerException("3088",null);
			}
            
            // Six readings with two values each: 12 entries.
			if (envInfoV2.length < 12) {
				debug("data length is not as expected");
				throw new PIHscServerException("3088",null);
			}
            
            // Print out result for debugging purposes.
			for (int i=0;i<envInfoV2.length; i++){
				debug("envInfo[" + i + "] = " + envInfoV2[i].toString());
			}
            
            // Instantiate vectors to each of the values.
			Vector voltAB = new Vector(2);  // Each reading will have 2 values.
			Vector voltBC = new Vector(2);
			Vector voltCA = new Vector(2);
			Vector ampsA = new Vector(2);
			Vector ampsB = new Vector(2);
            Vector ampsC = new Vector(2);
			
			// Add each value to the proper location of the vector.
            if (envInfoV2[0] != null) 
                voltAB.add(envInfoV2[0].toString());
            else
                voltAB.add("");
            // Index 6 holds the second value for the same reading as index 0; readings i and i+6
            // pair up, for example voltBC gets indices 1 and 7.
            if (envInfoV2[6] != null)
                voltAB.add(envInfoV2[6].toString());
            else
                voltAB.add("");
			
			if (envInfoV2[1] != null) 
                voltBC.add(envInfoV2[1].toString());
            else
                voltBC.add("");
            if (envInfoV2[7] != null)
                voltBC.add(envInfoV2[7].toString());
            else
                voltBC.add("");

			if (envInfoV2[2] != null)
                voltCA.add(envInfoV2[2].toString());
            else
                voltCA.add("");
            if (envInfoV2[8] != null)
                voltCA.add(envInfoV2[8].toString());
            else
                voltCA.add("");

			if (envInfoV2[3] != null) 
                ampsA.add(envInfoV2[3].toString());
            else
                ampsA.add("");
            if (envInfoV2[9] != null)
                ampsA.add(envInfoV2[9].toString());
            else
                ampsA.add("");

			if (envInfoV2[4] != null)
                ampsB.add(envInfoV2[4].toString());
            else
                ampsB.add("");
            if (envInfoV2[10] != null)
                ampsB.add(envInfoV2[10].toString());
            else
                ampsB.add("");

			if (envInfoV2[5] != null)
                ampsC.add(envInfoV2[5].toString());
            else
                ampsC.add("");
            if (envInfoV2[11] != null)
                ampsC.add(envInfoV2[11].toString());
            else
                ampsC.add("");
			
			// Add values to outparams for return to client.
            if (GlobalConfig.callMethodsWithValues) {
				outParams.addElement(new CIMValue(voltAB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(voltBC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(voltCA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(ampsA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
				outParams.addElement(new CIMValue(ampsB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
                outParams.addElement(new CIMValue(ampsC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY)));
			} else {
				debug("adding out param");
				outParams.addElement(new CIMProperty("voltAB", 
		                                new CIMValue(voltAB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("voltBC", 
		                                new CIMValue(voltBC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("voltCA", 
		                                new CIMValue(voltCA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("ampsA", 
		                                new CIMValue(ampsA,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("ampsB", 
		                                new CIMValue(ampsB,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
				outParams.addElement(new CIMProperty("ampsC", 
		                                new CIMValue(ampsC,
		                                new CIMDataType(CIMDataType.STRING_ARRAY))));
                debug("out param is "+outParams.toString());
			}
        
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof PIHscServerException)
                throw (PIHscServerException) e;
        }
        
        // Return success always.
        return new CIMValue(new UnsignedInt8((short) 0));
    }
    
    
    
    // Set the BPC name and the frame number associated to this frame.
	public static CIMValue setFrameNumber(OmFrameMgr frameMgr, Vector inParams, Vector outParams) throws PIHscServerException {
		try	{
			Trace.trace("apcshscT", "PIFrameUtils.setFrameNumber ->");
			debug("in setFrameNumber()");
			FspCmdHelper cmdHelper = frameMgr.getCmdHelper();

			debug("Getting info out of inParams!");
			UnsignedInt16 frameNum;
			String frameName;

			if (GlobalConfig.callMethodsWithValues)	{
				frameNum = (UnsignedInt16) ((CIMValue) inParams.elementAt(0)).getValue();
				frameName = (String) ((CIMValue) inParams.elementAt(1)).getValue();
			} else {
				frameNum = (UnsignedInt16) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
				frameName = (String) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
			}

			/*
			 * Send the BPC name to the BPA unless it was not set
			 */
			if (!"$$Not$$Set$$".equals(frameName)) {
				// The literal "$$Not$$Set$$" marks a name the caller left unset; only a name
				// different from it, including null, reaches setBpcName.
				debug("Sending bpc name command to BPA");
				cmdHelper.setBpcName(frameName);
			}

			/*
			 * If the incoming frame number is zero - return immediately.
			 */
			if (frameNum.intValue() == 0) {
				// A frame number of zero skips the lock and the set frame number step entirely,
				// but the BPC name above has already been sent if it was not the unset marker.
				return new CIMValue(new UnsignedInt8((short) 0));
			}
				
			Vector inParameters = new Vector();
			Vector outParameters = new Vector();

        	// The lock is requested by calling bpaLockAction in-process, so its result comes back
        	// in outParameters rather than as the return value, which is always zero.
        	CIMValue lockAction = new CIMValue(new UnsignedInt8((short)SET_BPA_LOCK));

        	if (GlobalConfig.callMethodsWithValues)
        		inParameters.addElement(lockAction);
        	else
        		inParameters.addElement(new CIMProperty("LockAction", lockAction));

        	/*
        	 * Take the BPA lock before setting the frame number
        	 */
        	bpaLockAction(frameMgr,inParameters,outParameters);
			// Reads slot 0 as a CIMValue or a CIMProperty, matching GlobalConfig.callMethodsWithValues.
			int bpaLockRC = ((UnsignedInt16) (GlobalConfig.callMethodsWithValues ? (CIMValue) outParameters.elementAt(0) : ((CIMProperty) outParameters.elementAt(0)).getValue()).getValue()).intValue();
			if (bpaLockRC != 0) {
				// Return code 38 from a set lock is the same value bpaLockAction checks before
				// parsing the owning MTMS out of the payload, and here it maps to error 3086; any
				// other non-zero code maps to 3070.
				if (bpaLockRC == 38) {
					debug("Lock is not owned");
					throw new PIHscServerException("3086");
				} else {
					debug("set lock action failed");
					throw new PIHscServerException("3070");
        			}
			}
			// Stays false if setFrameNumber throws, so the finally block releases the lock only on
			// failure; on success the lock set above is left held.
			boolean frameNumberSet = false;
			try	{
				debug("Sending set frame number command to BPA");
				frameMgr.setFrameNumber(frameNum);
				debug("Done sending set frame number command");
				frameNumberSet = true;
			}	finally	{
				if (!frameNumberSet) {
					/*
					 * If set_frame_number fails, we need to clear the lock here
					 */
					try	{
		        		// Fresh vectors are needed because bpaLockAction sizes outParams to 4 and
		        		// overwrites slots 0 to 3, and the clear action must not see the earlier
		        		// set request.
		        		inParameters = new Vector();
		        		outParameters = new Vector();
	
		        		CIMValue lockAction2 = new CIMValue(new UnsignedInt8((short)CLEAR_BPA_LOCK));
	
		        		if (GlobalConfig.callMethodsWithValues)
		        			inParameters.addElement(lockAction2);
		        		else
		        			inParameters.addElement(new CIMProperty("LockAction", lockAction2));

		        		debug("Sending clear lock action command...");
		        		bpaLockAction(frameMgr,inParameters,outParameters);
		        		debug("Done sending clear lock action command...");
					}	catch (Throwable err2)	{
						// A failure while clearing the lock is only printed, so the original
						// exception from setFrameNumber is the one that propagates out of the
						// finally block.
						err2.printStackTrace();
		      		}
				}
			}
		}	catch (PIHscServerException e) {
			debug("Caught exception PIFrameUtils.setFrameNumber() ..............");
			e.printStackTrace();
			// Server exceptions, including the 3086 and 3070 lock failures, are rethrown to the
			// caller; any other Throwable is printed below and the method still reports success.
			throw(e);
		}	catch (Throwable err)	{
			err.printStackTrace();
		}
	
		// Return success always.
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	public static CIMValue addDrawer(OmFrameMgr frameMgr, Vector inParams, Vector outParams) throws PIHscServerException {
		Trace.trace("apcshscT", "PIFrameUtils.addDrawer ->");
		HMCLogger.log("PIFrameUtils.addDrawer ->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);

		HMCLogger.log("Getting info out of inParams!");
		String locCode = null;

		if (GlobalConfig.callMethodsWithValues) {
			locCode = (String) (
							(CIMValue) inParams.elementAt(0)).getValue();
		} else {
			locCode = (String) (
							(CIMProperty) inParams.elementAt(0)).getValue().getValue();
		}

		HMCLogger.log("frame loc code: " + locCode);

		UnsignedInt8 bpaRetCode = null;
		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);
		
		try	{
			HMCLogger.log("Sending command to BPA");
			bpaRetCode = cmdHelper.addDrawer(locCode);
			HMCLogger.log("Done sending command");
			retCode = new UnsignedInt16(bpaRetCode.intValue());
		}	catch (PIHscCmdMgrException ex)	{
			HMCLogger.log("**Error - add Drawer");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD) {
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();
				try	{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);
					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
					errData = (UnsignedInt8)hash.get(ERROR_DATA);
				}	catch (IOException ioex)	{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();
					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}
			} else {
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("Return code: " + retCode);
		HMCLogger.log("errData: " + errData);

		// Format the outParams to return back to the client.
		if (outParams.size()==0)
			outParams.setSize(2);

		if (GlobalConfig.callMethodsWithValues)	{
			outParams.setElementAt(new CIMValue(retCode), 0);
			outParams.setElementAt(new CIMValue(errData), 1);
		}	else	{
			outParams.setElementAt(new CIMProperty("ReturnCode", new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty("ErrorData", new CIMValue(errData)), 1);
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	
	/**
	 * powerOnCage() - check each named cage and report whether it is
	 * occupied, unowned and powered off. For cages that do not meet all
	 * three conditions, the power on command is sent to the BPA if the
	 * hypervisor of the named CEC is running, otherwise the add cage
	 * command is sent through the CEC. The per-cage results are returned
	 * in the out parameters.
	 **/
	public static CIMValue powerOnCage(OmFrameMgr frameMgr, Vector inParams, Vector outParams) throws PIHscServerException
	{
		Trace.trace("apcshscT", "PIFrameUtils.activateFru ->");
		HMCLogger.log("PIFrameUtils.powerOnCage ->");

		FspCmdHelper frameCmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("Frame cmdHelper: " + frameCmdHelper);
		HMCLogger.log("Getting info out of inParams!");

		try
		{		
			int numElements = 0; 
			Vector locCode;
			Vector CEName;
			if (GlobalConfig.callMethodsWithValues) 
				locCode = (Vector) (
						(CIMValue) inParams
								.elementAt(0)).getValue();
			else
				locCode = (Vector) (
						(CIMProperty) inParams
								.elementAt(0)).getValue().getValue();

			if (GlobalConfig.callMethodsWithValues) 
				CEName = (Vector) (
						(CIMValue) inParams
								.elementAt(1)).getValue();
			else
				CEName = (Vector) (
						(CIMProperty) inParams
								.elementAt(1)).getValue().getValue();


			// Cages and CEC names are matched by index, so CEName must be at least as long as
			// locCode.
			numElements= locCode.size(); 
			HMCLogger.log("The size of the cage name vector is :" + numElements);
			
			Boolean[] occupied = new Boolean[numElements];	//out
			Boolean[] unowned = new Boolean[numElements];	//out
			Boolean[] poweroff = new Boolean[numElements];	//out
			UnsignedInt8[] retValueType = new UnsignedInt8[numElements];	//out
			UnsignedInt16[] returnCode = new UnsignedInt16[numElements];	//out
			UnsignedInt8[] errorData = new UnsignedInt8[numElements];	//out
			
			for (int i = 0 ;i < numElements;i++)  // Looping for N number of cages, loc codes, for performing the check
			{
				occupied[i] = false;
				unowned[i] = false;
				poweroff[i] = false;
				
				String cageName = (String)locCode.elementAt(i);	
				HMCLogger.log("The cage name is :" + cageName);
				UnsignedInt8 cagetype = null;
				UnsignedInt16 cageStatus = null;
				String ownerMTMS = "";
				RObject objElement=frameMgr.getCageObject(cageName);
				// A cage missing from the repository is reported with return type NONE and code
				// INVALID_CAGE_ID, and is also treated as not occupied below.
				if(objElement == null) //check if the cage was not present in the db
				{
					retValueType[i] = new UnsignedInt8((short)RET_TYPE_NONE);
					returnCode[i] = new UnsignedInt16(INVALID_CAGE_ID);
					errorData[i] = new UnsignedInt8((short) 0);
				}
				else
				{
					//Set up the default value of the return type
					retValueType[i] = new UnsignedInt8((short)RET_TYPE_NONE);
					returnCode[i] = new UnsignedInt16(0);
					errorData[i] = new UnsignedInt8((short) 0);								
					cagetype = (UnsignedInt8) objElement.getProperty("CageType");
					cageStatus= (UnsignedInt16) objElement.getProperty("CageStatus");
					ownerMTMS = (String) objElement.getProperty("OwnerMtms");			
					
					// Cage type 255 means empty; an empty cage stays unoccupied and so goes on to
					// the power on or add cage step.
					if(!(cagetype.intValue() == 255))//check for empty
					{
						HMCLogger.log("Cage is occupied!");
						occupied[i] = true;
	
						if(ownerMTMS == null)
						{
							HMCLogger.log("Cage is unowned!");
							unowned[i] = true;
						}
											
						// Types 0 and 1 are never reported as powered off; for other types bit 1
						// of the status (value 2) marks power off, for example status 3 is off and
						// status 1 is not.
						if(!(cagetype.intValue() == 0) && !(cagetype.intValue() == 1) && ((cageStatus.intValue() & 2) != 0))
						{
							HMCLogger.log("Cage is powered off!");
							poweroff[i] = true;	
						}	
					}	
				}
				// Any cage failing one of the three checks is acted on, including cages missing
				// from the repository, where objElement is null and the BPA power on is skipped.
				if(!occupied[i] || !unowned[i] ||!poweroff[i])
				{	
					HMCLogger.log("The CEC name is :"+ (String)CEName.elementAt(i));
					OmCecMgr ceMgr=OmCecMgr.getCecMgr((String)CEName.elementAt(i));
					// When no CEC manager is found the cage keeps the default NONE type and the
					// code set earlier.
					if (ceMgr != null){
						if(objElement == null && ceMgr.isHypervisorRunning())
						{
							HMCLogger.log("Cage is not in the repository, no BPA Power On cmd");
						}
						else if(ceMgr.isHypervisorRunning() )
						{
							HMCLogger.log("PHYP is up hence sending the BPA Power On cmd");
							retValueType[i] = new UnsignedInt8((short)RET_TYPE_BPA);
							String currentLocCode =(String) objElement.getProperty("LocationCode");
							
							try {
							HMCLogger.log("Sending command to BPA");
							UnsignedInt8 bpcRc = frameCmdHelper.powerOnCageLocCode(currentLocCode);
							HMCLogger.log("Done sending command");
							returnCode[i] = new UnsignedInt16(bpcRc.intValue());
							
							}
							catch (PIHscCmdMgrException ex){
								HMCLogger.log("**Error - bpa deactivate FRU");
								ex.printStackTrace();
								int status = ex.getStatus();
								HMCLogger.log("status value: " + status);
								if (status == STATUS_LOOK_AT_PAYLOAD){
									// Look at the data in the message to see what we got back.
									byte[] msgData = ex.getMessagePayload();
									try{
										Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
									 	UnsignedInt8 bpaRetCode = null;
										// Still need to get the ret code out of this so must be 8 bit.
										bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);
					
										// Convert the 8 bit int into 16 bit number (force to unsigned).
										returnCode[i] = new UnsignedInt16(bpaRetCode.intValue());
										errorData[i] = (UnsignedInt8)hash.get(ERROR_DATA);
									}
									catch (IOException ioex){
										HMCLogger.log("!!!Error while parsing error data...");
										ioex.printStackTrace();
										returnCode[i] = new UnsignedInt16(status); // Default if cannot get any information out...
									}
								}
								else{
									returnCode[i] = new UnsignedInt16(status); // Use the status given back as the return code.
								}
							}
						}
						else
						{
							HMCLogger.log("PHYP is NOT up hence sending the ANN cmd");
							retValueType[i] = new UnsignedInt8((short)RET_TYPE_FSP);

							// The cage name has the form <cage id>*<frame type-model>*<frame serial>
							FspCmdHelper cpuAnnCmdHelper = ceMgr.getCmdHelper();
							// A cage name of the form "2*ABCD-EFG*1234567" gives logical cage id 2
							// and frame part "ABCD-EFG*1234567"; the first 8 characters form the
							// type-model and the text after the next '*' is the serial, joined as
							// "ABCD-EFG1234567".
							String frameMtmSerial = cageName.substring(cageName.indexOf('*')+1);
							short logicalCageId = Short.parseShort(cageName.substring(0,cageName.indexOf("*")));
							HMCLogger.log("The frame mtms is :" + frameMtmSerial);
							HMCLogger.log( "The cage id is :" + logicalCageId);
							String frameMtm = frameMtmSerial.substring(0,8);
							HMCLogger.log( "The mode & type of the frame mtms is :" + frameMtm);
							String frameSerial =frameMtmSerial.substring(frameMtmSerial.indexOf('*')+1);
							HMCLogger.log( "The serial number of the frame is :" + frameSerial);
							String frameMtmsStr=frameMtm.concat(frameSerial);
							HMCLogger.log( "The frame mtms for ANN cmd is: " + frameMtmsStr);
							int annCmdRc = cpuAnnCmdHelper.addCage(new UnsignedInt8(logicalCageId),frameMtmsStr);
							returnCode[i] = new UnsignedInt16(annCmdRc);
						}
					}	
				}
			}

			// Only an empty vector is resized; the six result arrays are then written to slots 0
			// to 5 in a fixed order.
			if (outParams.size() == 0)
				outParams.setSize(6);

			if (GlobalConfig.callMethodsWithValues) {
	            outParams.setElementAt(new CIMValue(occupied,new CIMDataType(CIMDataType.BOOLEAN_ARRAY)),0); 
	            outParams.setElementAt(new CIMValue(unowned,new CIMDataType(CIMDataType.BOOLEAN_ARRAY)),1); 
	            outParams.setElementAt(new CIMValue(poweroff,new CIMDataType(CIMDataType.BOOLEAN_ARRAY)),2); 
	            outParams.setElementAt(new CIMValue(retValueType,new CIMDataType(CIMDataType.UINT8_ARRAY)),3); 
	            outParams.setElementAt(new CIMValue(returnCode,new CIMDataType(CIMDataType.UINT16_ARRAY)),4); 
	            outParams.setElementAt(new CIMValue(errorData,new CIMDataType(CIMDataType.UINT8_ARRAY)),5); 
			}	else	{
				outParams.setElementAt(new CIMProperty("Occupied",
						new CIMValue(occupied,new CIMDataType(CIMDataType.BOOLEAN_ARRAY))), 0);
				outParams.setElementAt(new CIMProperty("Unowned",
						new CIMValue(unowned,new CIMDataType(CIMDataType.BOOLEAN_ARRAY))), 1);
				outParams.setElementAt(new CIMProperty("Poweroff",
						new CIMValue(poweroff,new CIMDataType(CIMDataType.BOOLEAN_ARRAY))), 2);
				outParams.setElementAt(new CIMProperty("RetValType",
						new CIMValue(retValueType,new CIMDataType(CIMDataType.UINT8_ARRAY))), 3);
				outParams.setElementAt(new CIMProperty("ReturnCode",
						new CIMValue(returnCode,new CIMDataType(CIMDataType.UINT16_ARRAY))), 4);
				outParams.setElementAt(new CIMProperty("ErrorData",
						new CIMValue(errorData,new CIMDataType(CIMDataType.UINT8_ARRAY))), 5);
			}
			HMCLogger.log("The outParam Vector is :" + outParams);
			return new CIMValue(new UnsignedInt8((short) 0));
		}catch (Throwable ex)	{
			ex.printStackTrace();
			// Server exceptions pass through unchanged; anything else, such as a bad cast or a
			// parse error in the cage name, becomes 3078.
			if (ex instanceof PIHscServerException)
			{
				throw (PIHscServerException)ex;
			}
			throw new PIHscServerException("3078", ex);
		}

	}

	public static CIMValue removeDrawer(OmFrameMgr frameMgr, Vector inParams, Vector outParams) throws PIHscServerException {
		Trace.trace("apcshscT", "PIFrameUtils.removeDrawer ->");
		HMCLogger.log("PIFrameUtils.removeDrawer ->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);

		HMCLogger.log("Getting info out of inParams!");
		String locCode = null;

		if (GlobalConfig.callMethodsWithValues) {
			locCode = (String) (
							(CIMValue) inParams.elementAt(0)).getValue();
		} else {
			locCode = (String) (
							(CIMProperty) inParams.elementAt(0)).getValue().getValue();
		}

		HMCLogger.log("frame loc code: " + locCode);

		UnsignedInt8 bpaRetCode = null;
		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);

		try	{
			HMCLogger.log("Sending command to BPA");
			bpaRetCode = cmdHelper.removeDrawer(locCode);
			HMCLogger.log("Done sending command");
			retCode = new UnsignedInt16(bpaRetCode.intValue());
		}	catch (PIHscCmdMgrException ex)	{
			HMCLogger.log("**Error - add Drawer");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD) {
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();
				try	{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);
					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
					errData = (UnsignedInt8)hash.get(ERROR_DATA);
				}	catch (IOException ioex)	{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();
					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}

			} else {
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("Return code: " + retCode);
		HMCLogger.log("errData: " + errData);

		// Format the outParams to return back to the client.
		if (outParams.size()==0)
			outParams.setSize(2);

		if (GlobalConfig.callMethodsWithValues)	{
			outParams.setElementAt(new CIMValue(retCode), 0);
			outParams.setElementAt(new CIMValue(errData), 1);
		} else {
			outParams.setElementAt(new CIMProperty("ReturnCode", new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty("ErrorData", new CIMValue(errData)), 1);
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	
	// Get location codes for the specified BPC side.
	public static CIMValue getBpcSideLocationCode(OmFrameMgr frameMgr, Vector inParams, Vector outParams) throws PIHscServerException {
		Trace.trace("apcshscT", "PIFrameUtils.getBpcSideLocationCode ->");
		HMCLogger.log("PIFrameUtils.getBpcSideLocationCode ->");

		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		HMCLogger.log("cmdHelper: " + cmdHelper);

		HMCLogger.log("Getting info out of inParams!");
		UnsignedInt8 cageId = null;
		String side = null;

		if (GlobalConfig.callMethodsWithValues) {
			cageId = (UnsignedInt8) (
							(CIMValue) inParams.elementAt(0)).getValue();
			side = (String) (
							(CIMValue) inParams.elementAt(1)).getValue();
		} else {
			cageId = (UnsignedInt8) (
							(CIMProperty) inParams.elementAt(0)).getValue().getValue();
			side = (String) (
							(CIMProperty) inParams.elementAt(1)).getValue().getValue();
		}

		HMCLogger.log("cage ID: " + cageId);
		HMCLogger.log("side: " + side);

		Hashtable rcHash = null;

		UnsignedInt16 retCode = new UnsignedInt16(0);
		UnsignedInt8 errData = new UnsignedInt8((short) 0);
		String locCode = null;

		try	{
			HMCLogger.log("Sending command to BPA");
			rcHash = cmdHelper.getBpcSideLocationCode(cageId, side);
			HMCLogger.log("Done sending command");
			// The 8-bit code from the reply is widened to 16 bits; the location code is only set
			// on this success path and is null otherwise.
			retCode = new UnsignedInt16(
				((UnsignedInt8)rcHash.get(RETURN_CODE)).intValue());
			locCode = (String)rcHash.get(LOCATION_CODE);
		}	catch (PIHscCmdMgrException ex)	{
			HMCLogger.log("**Error -  get location code");
			ex.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD) {
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex.getMessagePayload();
				try	{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);
					// Still need to get the ret code out of this so must be 8 bit.
					UnsignedInt8 tempCode = (UnsignedInt8)hash.get(RETURN_CODE);
					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(tempCode.intValue());
					errData = (UnsignedInt8)hash.get(ERROR_DATA);
				}	catch (IOException ioex)	{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex.printStackTrace();
					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}
			} else {
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}

		HMCLogger.log("Return code: " + retCode);
		HMCLogger.log("errData: " + errData);
		HMCLogger.log("Location code: " + locCode);

		// Format the outParams to return back to the client.
		outParams.setSize(3);
		if (GlobalConfig.callMethodsWithValues)	{
			outParams.setElementAt(new CIMValue(retCode), 0);
			outParams.setElementAt(new CIMValue(errData), 1);
			outParams.setElementAt(new CIMValue(locCode), 2);
		}	else	{
			outParams.setElementAt(new CIMProperty(
					"ReturnCode", new CIMValue(retCode)), 0);
			outParams.setElementAt(new CIMProperty(
					"ErrorData", new CIMValue(errData)), 1);
			outParams.setElementAt(new CIMProperty(
					"LocationCode", new CIMValue(locCode)), 2);
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}
	
	    /** Send the given offline message command to the BPA of this frame. */
    public static CIMValue 
    SendBPAOfflineMessage(OmFrameMgr frameMgr, Vector inParams, Vector outParams)
        throws PIHscServerException {
		UnsignedInt8 bpaRetCode = null;
		// Set to zero below before the command runs, so a code is always reported even when the
		// parse fails.
		UnsignedInt16 retCode = null;

        Trace.trace("apcshscT", "PIFrameUtils.SendBPAOfflineMessage ->");

        String msgCmd = null;

        if (GlobalConfig.callMethodsWithValues) {
            msgCmd = (String) (
                (CIMValue) inParams.elementAt(0)).getValue();
        } else {
            msgCmd = (String) (
                (CIMProperty) inParams.elementAt(0)).getValue().getValue();
        }

        HMCLogger.log("PIFrameUtils.SendBPAOfflineMessage ->");

        FspCmdHelper bpaFrame = frameMgr.getCmdHelper();
        HMCLogger.log("cmdHelper: " + bpaFrame);

		retCode = new UnsignedInt16(0);

		try
		{
		    HMCLogger.log("Sending command to BPA");
		    // The Eclipz flag is passed so the helper can choose the message form; the payload
		    // record is parsed with the general layout and its error data is not returned.
		    bpaRetCode = bpaFrame.sendBPAOfflineMessage(msgCmd, frameMgr.isEclipzFrame());
		    HMCLogger.log("Done sending command");
	  	    retCode = new UnsignedInt16(bpaRetCode.intValue());
		}
		catch (PIHscCmdMgrException ex1)
		{
			HMCLogger.log("**Error - Sending offline message");
			ex1.printStackTrace();

			// Look at status to see if this is a BPA BAD command.
			int status = ex1.getStatus();
			HMCLogger.log("status value: " + status);
			if (status == STATUS_LOOK_AT_PAYLOAD)
			{
				// Look at the data in the message to see what we got back.
				byte[] msgData = ex1.getMessagePayload();
				try
				{
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR", msgData);

					// Still need to get the ret code out of this so must be 8 bit.
					bpaRetCode = (UnsignedInt8)hash.get(RETURN_CODE);

					// Convert the 8 bit int into 16 bit number (force to unsigned).
					retCode = new UnsignedInt16(bpaRetCode.intValue());
				}
				catch (IOException ioex1)
				{
					HMCLogger.log("!!!Error while parsing error data...");
					ioex1.printStackTrace();

					// Default if cannot get any information out...
					retCode = new UnsignedInt16(status);
				}
			}
			else
			{
				// Use the status given back as the return code.
				retCode = new UnsignedInt16(status);
			}
		}
		HMCLogger.log("Return code: " + retCode);

		// Format the return code for the outParams to return back to the client.
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.add(new CIMValue(retCode));
		}
		else
		{
			outParams.add(new CIMProperty(
				"retCode", 
				new CIMValue(retCode)));
		}

        return new CIMValue(new UnsignedInt8((short) 0));

    }
	
	//--------------------------------------------------------
	// Query whether service processor power saver mode is supported
	//--------------------------------------------------------
    public CIMValue
    isServicePowerSaveModeSupported(OmFrameMgr frameMgr, Vector outParams) throws PIHscServerException
    {
        HMCLogger.log("Entering:PIFrameUtils::isServicePowerSaveModeSupported()");
        short retval = frameMgr.isServicePowerSaveModeSupported();
        HMCLogger.log("retval = " + retval);

		// Format the outParams to return back to the client.
		if (GlobalConfig.callMethodsWithValues)
		{
			// The short from the frame manager is wrapped as an unsigned 8-bit value and returned
			// in one slot.
			outParams.add(new CIMValue(new UnsignedInt8(retval)));
		}
		else
		{
			outParams.add(new CIMProperty(
				"isSupported", new CIMValue(new UnsignedInt8(retval))));
		}
        
        return new CIMValue(new UnsignedInt8((short) 0));
    
    }
    
    // Set service power save mode through the frame manager.
    public CIMValue
    setServicePowerSaveMode(OmFrameMgr frameMgr, Vector inParams) throws PIHscServerException
    {
        HMCLogger.log("Entering PIFrameUtils::setServicePowerSaveMode()");

		HMCLogger.log("Getting info out of inParams");
		String side = null;

		if (GlobalConfig.callMethodsWithValues) {
			side = (String) (
					(CIMValue) inParams
							.elementAt(0)).getValue();
		} else {
			side = (String) (
					(CIMProperty) inParams
							.elementAt(0)).getValue().getValue();
		}

		HMCLogger.log("domain loc code: " + side);

        // Exceptions from the frame manager propagate; on return the method always reports zero.
        frameMgr.setServicePowerSaveMode(side);
        
        HMCLogger.log("Exiting:PIFrameUtils::setServicePowerSaveMode()");
        // Always returns success.
        return new CIMValue(new UnsignedInt8((short) 0));
    
    }

  /*
   * Fill & Drain support
   * get control command for FDT
   * @param frameMgr - OMFrameMgr object for CEC where command to be sent
   * @param inParams - input parameter array
   * @param outParams - output parameter array
   * @return CIMValue - default; unused
   * @throw PIHscServerException - on error
   */
  @SuppressWarnings("unchecked")
  public static CIMValue
  getFDTControlCmd( OmFrameMgr frameMgr, Vector inParams, Vector outParams)
                  throws PIHscServerException{
    debug("Fill&Drain : in getFDTControlCmd()");
    
    UnsignedInt8 action = null;
    String frameId = null;
    // A default bean is kept if the command throws, so its encoding is still returned to the
    // caller with no sign of the failure.
    PIFDTDataBean pifdtBean = new PIFDTDataBean();
    // get input parameters and parse if necessary
    if (GlobalConfig.callMethodsWithValues) {
        action = (UnsignedInt8) ( (CIMValue) inParams.elementAt(0)).getValue();
    } else {
        action = (UnsignedInt8) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
    }
    if (GlobalConfig.callMethodsWithValues) {
    	frameId = (String) ((CIMValue) inParams.elementAt(1)).getValue();
    } else {
    	frameId = (String) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
    }
    
    FspCmdHelper fspCmdHlp;
    try{
      fspCmdHlp = frameMgr.getCmdHelper();
      debug("Sending FDT command to BPA");
      pifdtBean = fspCmdHlp.getFDTControlCmd(action, frameId);
    }catch (PIHscCmdMgrException ex){
      ex.printStackTrace();
    }
    String output = pifdtBean.encode();
    if (GlobalConfig.callMethodsWithValues) {
        outParams.add(new CIMValue(output, new CIMDataType(CIMDataType.STRING)));
    } else {
        outParams.add(new CIMProperty("fdtBean",new CIMValue(output, new CIMDataType(CIMDataType.STRING))));
    }
    return new CIMValue(new UnsignedInt8((short) 0));
  }
  
/*
 * Fill & Drain support
 * get control command for MWU
 * @param frameMgr - OMFrameMgr object for CEC where command to be sent
 * @param inParams - input parameter array
 * @param outParams - output parameter array
 * @return CIMValue - default; unused
 * @throw PIHscServerException - on error
 */
@SuppressWarnings("unchecked")
public static CIMValue
getMWUControlCmd( OmFrameMgr frameMgr, Vector inParams, Vector outParams)
                throws PIHscServerException{
  debug("Fill&Drain : in getMWUControlCmd()");
  
  UnsignedInt8 command = null;
  String frameId = null;
  UnsignedInt16 cageId = null;
  // As in getFDTControlCmd, a failed command leaves the default bean, whose encoding is returned
  // as if the call succeeded.
  PIMWUDataBean pimwuBean = new PIMWUDataBean();
  // get input parameters and parse if necessary
  if (GlobalConfig.callMethodsWithValues) {
	  command = (UnsignedInt8) ( (CIMValue) inParams.elementAt(0)).getValue();
  } else {
	  command = (UnsignedInt8) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
  }
  if (GlobalConfig.callMethodsWithValues) {
	  frameId = (String) ((CIMValue) inParams.elementAt(1)).getValue();
  } else {
	  frameId = (String) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
  }
  if (GlobalConfig.callMethodsWithValues) {
	  // Unlike getBpcSideLocationCode, the cage id here arrives as a 16-bit value in slot 2.
	  cageId = (UnsignedInt16) ( (CIMValue) inParams.elementAt(2)).getValue();
	} else {
	  cageId = (UnsignedInt16) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();
	}
  
  FspCmdHelper fspCmdHlp;
  try{
    fspCmdHlp = frameMgr.getCmdHelper();
    debug("Fill&Drain Sending MWU command to BPA");
    pimwuBean = fspCmdHlp.getMWUControlCmd(command, frameId, cageId);
  }catch (PIHscCmdMgrException ex){
    ex.printStackTrace();
  }
  String output = pimwuBean.encode();
  if (GlobalConfig.callMethodsWithValues) {
      outParams.add(new CIMValue(output, new CIMDataType(CIMDataType.STRING)));
  } else {
      outParams.add(new CIMProperty("mwuBean",new CIMValue(output,  new CIMDataType(CIMDataType.STRING))));
  }
  return new CIMValue(new UnsignedInt8((short) 0));
}

}
