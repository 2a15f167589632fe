/*
 * Builds command arguments for BPA operations, sends them through an FSPCmdMgr, and turns the
 * Hashtable it returns into a plain value, an array or a result bean. Most methods follow one
 * pattern: a header integer rendered as decimal text, sometimes followed by a length and a
 * location code, is passed to doBPACommand with a command name constant, and then RETURN_CODE or
 * named fields are read back from the response. Many methods return an UnsignedInt8 of 0 when the
 * response table is null, so a 0 result covers both a zero return code and a null response.
 * Side-aware methods either target one side through the five-argument doBPACommand or walk
 * owner.getConnectedLocCodes() and store each side's outcome in a PIFrameReturnBean by index. The
 * class holds no per-call state; the only shared state is the lazily created instance handed out
 * by getInstance.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIBpaAcdlInfoBean;
import com.ibm.hsc.client.PIBpaAcdlInfoBeanV2;
import com.ibm.hsc.client.PIFDTDataBean;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.client.PIFruCodeBean;
import com.ibm.hsc.client.PIFruCodeBeanV2;
import com.ibm.hsc.client.PIMWUDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Helper for simple BPA commands.
 * 
 */
public class BpaSimpleCmds
{

	// Static Constants

	final private int STATUS_LOOK_AT_PAYLOAD = 6;
	/**
	 * Return code, parsed out of an error payload, that queryFruRedundancyV2Cmd reports as
	 * MAILBOX_ERROR_OCCURRED instead of the exception's own command message.
	 */
	final private int MAILBOX_ERROR = 150;
	
	/**
	 * Command names passed as the first argument to doBPACommand or doFSPCommand; each is paired
	 * with its own header integer inside the method that uses it.
	 */
	private static final String BPA_GET_BPC_STATE = "BPA_GET_BPC_STATE";
	private static final String BPA_SEND_OFFLINE_MESSAGE = "BPA_SEND_OFFLINE_MESSAGE";
	private static final String BPA_SEND_OFFLINE_MESSAGE_DDV30 = "BPA_SEND_OFFLINE_MESSAGE_DDV30";
	private static final String BPA_HEADER = "BPA_HEADER";
	/**
	 * Keys read from the Hashtable that doBPACommand returns, and from the BPA_GEN_ERR table
	 * parsed out of an error payload.
	 */
	private static final String BPC_STATE = "BPC_STATE";
	private static final String RETURN_CODE = "RETURN_CODE";
	private static final String ERROR_DATA = "ERROR_DATA";
	private static final String STATUS = "STATUS";
	private static final String MAILBOX_ERROR_OCCURRED = "Mailbox error occurred";
	private static final String BPA_GET_FRAME_NUM = "BPA_GET_FRAME_NUM";
	private static final String FRAME_NUM = "FRAME_NUM";
	private static final String BPA_SET_FRAME_NUM = "BPA_SET_FRAME_NUM";
	private static final String BPA_SET_BPC_NAME = "BPA_SET_BPC_NAME";
	private static final String BPA_GET_ENV_INFO = "BPA_GET_ENV_INFO";

	/**
	 * Response keys for getEnvironmentalInfoCmd, read in this order into indices 0 to 5 of its
	 * result array.
	 */
	private static final String VOLT_AB = "VOLT_AB";
	private static final String VOLT_BC = "VOLT_BC";
	private static final String VOLT_CA = "VOLT_CA";
	private static final String AMPS_A = "AMPS_A";
	private static final String AMPS_B = "AMPS_B";
	private static final String AMPS_C = "AMPS_C";

	/**
	 * Command name and response keys for getEnvironmentalInfoCmdV2: the LINE_1 values fill indices
	 * 0 to 5 and the LINE_2 values fill indices 6 to 11, in the same volt-then-amps order as the
	 * single-line form.
	 */
	private static final String BPA_GET_ENV_INFO_V2 = "BPA_GET_ENV_INFO_V2";
	private static final String VOLT_AB_LINE_1 = "VOLT_AB_LINE_1";
	private static final String VOLT_BC_LINE_1 = "VOLT_BC_LINE_1";
	private static final String VOLT_CA_LINE_1 = "VOLT_CA_LINE_1";
	private static final String AMPS_A_LINE_1 = "AMPS_A_LINE_1";
	private static final String AMPS_B_LINE_1 = "AMPS_B_LINE_1";
	private static final String AMPS_C_LINE_1 = "AMPS_C_LINE_1";

	private static final String VOLT_AB_LINE_2 = "VOLT_AB_LINE_2";
	private static final String VOLT_BC_LINE_2 = "VOLT_BC_LINE_2";
	private static final String VOLT_CA_LINE_2 = "VOLT_CA_LINE_2";
	private static final String AMPS_A_LINE_2 = "AMPS_A_LINE_2";
	private static final String AMPS_B_LINE_2 = "AMPS_B_LINE_2";
	private static final String AMPS_C_LINE_2 = "AMPS_C_LINE_2";

	/**
	 * Command name and response keys for getCecEnvironmentalInfoCmd; its 17-slot array holds
	 * SYS_AMP_TEMP at index 0 and cages 0 to 15 at indices 1 to 16, so cage n sits at index n + 1.
	 */
	private static final String BPA_GET_CEC_ENV_INFO = "BPA_GET_CEC_ENV_INFO";
	private static final String SYS_AMP_TEMP = "SYS_AMP_TEMP";
	private static final String CAGE_0_AMP_TEMP = "CAGE_0_AMP_TEMP";
	private static final String CAGE_1_AMP_TEMP = "CAGE_1_AMP_TEMP";
	private static final String CAGE_2_AMP_TEMP = "CAGE_2_AMP_TEMP";
	private static final String CAGE_3_AMP_TEMP = "CAGE_3_AMP_TEMP";
	private static final String CAGE_4_AMP_TEMP = "CAGE_4_AMP_TEMP";
	private static final String CAGE_5_AMP_TEMP = "CAGE_5_AMP_TEMP";
	private static final String CAGE_6_AMP_TEMP = "CAGE_6_AMP_TEMP";
	private static final String CAGE_7_AMP_TEMP = "CAGE_7_AMP_TEMP";
	private static final String CAGE_8_AMP_TEMP = "CAGE_8_AMP_TEMP";
	private static final String CAGE_9_AMP_TEMP = "CAGE_9_AMP_TEMP";
	private static final String CAGE_10_AMP_TEMP = "CAGE_10_AMP_TEMP";
	private static final String CAGE_11_AMP_TEMP = "CAGE_11_AMP_TEMP";
	private static final String CAGE_12_AMP_TEMP = "CAGE_12_AMP_TEMP";
	private static final String CAGE_13_AMP_TEMP = "CAGE_13_AMP_TEMP";
	private static final String CAGE_14_AMP_TEMP = "CAGE_14_AMP_TEMP";
	private static final String CAGE_15_AMP_TEMP = "CAGE_15_AMP_TEMP";
	private static final String CAGE_16_AMP_TEMP = "CAGE_16_AMP_TEMP";

	/**
	 * Command names for the lock, redundancy, FRU, cage, drawer, ACDL, health and Fill & Drain
	 * methods below; the ones from RETURN_DATA on also include response and per-FRU keys.
	 */
	private static final String BPA_SET_LOCK = "BPA_SET_LOCK";
	private static final String BPA_CLEAR_LOCK = "BPA_CLEAR_LOCK";
	private static final String BPA_QUERY_LOCK = "BPA_QUERY_LOCK";
	private static final String BPA_RESET_LOCK = "BPA_RESET_LOCK";
	private static final String BPA_QUERY_FRU_REDUNDANCY = "BPA_QUERY_FRU_REDUNDANCY";
	private static final String BPA_QUERY_FRU_REDUNDANCY_V2 = "BPA_QUERY_FRU_REDUNDANCY_V2";
	private static final String BPA_DEACTIVATE_FRU = "BPA_DEACTIVATE_FRU";
	private static final String BPA_ACTIVATE_FRU = "BPA_ACTIVATE_FRU";
	private static final String BPA_START_ACDL = "BPA_START_ACDL";
	private static final String BPA_POWERON_CAGE = "BPA_POWERON_CAGE";
	private static final String BPA_POWEROFF_CAGE = "BPA_POWEROFF_CAGE";
	private static final String BPA_POWERON_UNOWNEDCAGE = "BPA_POWERON_UNOWNEDCAGE";
	private static final String BPA_POWER_ON_CAGE_LC = "BPA_POWER_ON_CAGE_LC";
	private static final String BPA_ADD_DRAWER = "BPA_ADD_DRAWER";
	private static final String BPA_REMOVE_DRAWER = "BPA_REMOVE_DRAWER";
	private static final String BPA_GET_BPC_LOC_CODE = "BPA_GET_BPC_LOC_CODE";
	private static final String BPA_CHECK_FRAME_HEALTH = "BPA_CHECK_FRAME_HEALTH";
	private static final String RETURN_DATA = "RETURN_DATA";
	private static final String BPA_GET_ACDL_STATUS = "BPA_GET_ACDL_STATUS";
	private static final String BPA_GET_ACDL_STATUS_V2 = "BPA_GET_ACDL_STATUS_V2";
	private static final String BPA_SIDE = "BPA_SIDE";
	private static final String SYSTEM_STATUS_MODE = "SYSTEM_STATUS_MODE";
	private static final String SYSTEM_STATUS_PROGRESS = "SYSTEM_STATUS_PROGRESS";
	private static final String FRU_COMPLETED = "FRU_COMPLETED";
	private static final String FRU_TO_LOAD = "FRU_TO_LOAD";
	private static final String CODE_LEVEL_LIST = "CODE_LEVEL_LIST";
	private static final String CODE_LEVEL_LIST_V2 = "CODE_LEVEL_LIST_V2";
	private static final String FRU_STATUS = "FRU_STATUS";
	private static final String ACT_CODE_LEVEL = "ACT_CODE_LEVEL";
	private static final String ACT_CODE_LEVEL_V2 = "ACT_CODE_LEVEL_V2";
	private static final String EXPECTED_CODE_LEVEL = "EXPECTED_CODE_LEVEL";
	private static final String EXPECTED_CODE_LEVEL_V2 = "EXPECTED_CODE_LEVEL_V2";
	private static final String ACT_CODE_LEVEL1 = "ACT_CODE_LEVEL1";
	private static final String EXPECTED_CODE_LEVEL1 = "EXPECTED_CODE_LEVEL1";
	private static final String LOC_CODE = "LOC_CODE";
	private static final String SUSPEND_AUTO_VALIDATION = "SUSPEND_AUTO_VALIDATION";
	private static final String BPA_SET_SERVICE_POWER_SAVE = "BPA_SET_SERVICE_POWER_SAVE";
	private static final String BPA_FDT_CONTROL = "BPA_FDT_CONTROL";
	private static final String BPA_MWU_PUMP_CONTROL = "BPA_MWU_PUMP_CONTROL";
	private static final String BPA_MWU_CONTROL = "BPA_MWU_CONTROL";
	private static final String BPA_FDT_CONTROL_NO_DATA = "BPA_FDT_CONTROL_NO_DATA";
	private static final String BPA_MWU_CONTROL_NO_DATA = "BPA_MWU_CONTROL_NO_DATA";
	
	// Static Data
	private static BpaSimpleCmds mInst = null;

	/**
	 * Returns the single instance of this class.
	 * 
	 * @return BpaSimpleCmds The single instance of this Class
	 */
	static BpaSimpleCmds getInstance()
	{

		// The instance is created on the first call and the same object is handed out on every
		// later call.
		if (mInst == null)
		{
			mInst = new BpaSimpleCmds();
		}
		return mInst;
	}

	/**
	 * Returns the BPC state of the server.
	 * 
	 * @param owner
	 *            The FSPCmdMgr object associated with the server which the BPC state is
	 *            obtained.
	 * @exception PIHscServerException
	 */
	UnsignedInt8 getBpcStateCmd(FSPCmdMgr owner) throws PIHscServerException
	{
		// The header is sent as the decimal text of the int, here "-1660944384"; the other methods
		// build their headers the same way, with either + "" or Integer.toString.
		String bpcCommand = -1660944384 + "";
		String[] bpcArgs = { bpcCommand };
		Hashtable resp = owner.doBPACommand(BPA_GET_BPC_STATE, bpcArgs, 0);
		// The BPC_STATE value is cast directly to UnsignedInt8, so the response table must already
		// hold that type under this key.
		return (UnsignedInt8)resp.get(BPC_STATE);
	}

	/**
	 * Returns the current frame number of the server.
	 * 
	 * @param owner
	 *            The FSPCmdMgr object associated with the server which the frame number
	 *            is obtained.
	 * @exception PIHscServerException
	 */
	UnsignedInt16 getFrameNumberCmd(FSPCmdMgr owner) throws PIHscServerException
	{
		String bpcCommand = 1677721600 + "";
		String[] bpcArgs = { bpcCommand };
		Hashtable resp = owner.doBPACommand(
				BPA_GET_FRAME_NUM, bpcArgs, 0);
		// FRAME_NUM is rebuilt from its string form instead of being cast, so any object whose
		// toString gives a number the UnsignedInt16 constructor accepts will work here.
		return new UnsignedInt16(resp.get(FRAME_NUM).toString());
	}

	/**
	 * Sets the server's frame number
	 * 
	 * @param owner
	 *            The FSPCmdMgr object associated with a server which the frame number is
	 *            set.
	 * @param frameNumber
	 * @exception PIHscServerException
	 */
	void setFrameNumberCmd(FSPCmdMgr owner, UnsignedInt16 frameNumber)
			throws PIHscServerException
	{
		String bpcCommand = 1660944384 + "";
		// The frame number travels as its decimal text after the header, for example {
		// "1660944384", "5" } for frame 5.
		String[] bpcArgs = { bpcCommand, frameNumber.toString() };
		owner.doBPACommand(BPA_SET_FRAME_NUM, bpcArgs, 0);
	}

	/**
	 * Sets the BPC name of a server.
	 * 
	 * @param owner
	 *            The FSPCmdMgr object associated with a server which BPC name is set.
	 * @param name
	 *            The new BPC name to set.
	 * @exception PIHscServerException
	 */
	void setBpcNameCmd(FSPCmdMgr owner, String name) throws PIHscServerException,
			PIHscCmdMgrException
	{
		// The name is converted by FspSimpleCmds.javaToFSPString and then rendered as hex text;
		// unlike the other methods, no header element is added and the command goes through
		// doFSPCommand, not doBPACommand.
		String convertedName = ByteUtilities.toHexString(FspSimpleCmds
				.javaToFSPString(name));
		String[] bpcArgs = { convertedName };
		owner.doFSPCommand(BPA_SET_BPC_NAME, bpcArgs, 0);
	}

	/**
	 * Returns six readings (three voltages, then three currents) for the given location code, or
	 * null when no response table comes back.
	 */
	UnsignedInt16[] getEnvironmentalInfoCmd(FSPCmdMgr owner, String locationCode)
			throws PIHscServerException
	{
		String header = 637534210 + "";
		String[] cmdContent = { header };
		// The five-argument overload passes 1 and the location code, so the request is sent to
		// that location and not through the default path that the three-argument calls use.
		Hashtable resp = owner.doBPACommand(BPA_GET_ENV_INFO, cmdContent, 0, 1,
				locationCode);

		if(resp == null) {
			HMCLogger.log("Error in Get Environmental Info cmd..");
			return null;
		}
		
		//Fish out the environmental info and store in UnsignedInt16 array
		UnsignedInt16[] envInfoArray = new UnsignedInt16[6];
		// Hashtable.get returns null for an absent key, so any slot whose field is missing from
		// the response is left null and not reported as an error.
		envInfoArray[0] = (UnsignedInt16) resp.get(VOLT_AB);
		envInfoArray[1] = (UnsignedInt16) resp.get(VOLT_BC);
		envInfoArray[2] = (UnsignedInt16) resp.get(VOLT_CA);
		envInfoArray[3] = (UnsignedInt16) resp.get(AMPS_A);
		envInfoArray[4] = (UnsignedInt16) resp.get(AMPS_B);
		envInfoArray[5] = (UnsignedInt16) resp.get(AMPS_C);
		return envInfoArray;
	}

	/**
	 * Same header and call shape as getEnvironmentalInfoCmd; only the command name differs, and it
	 * produces a 12-slot array covering two lines.
	 */
	UnsignedInt16[] getEnvironmentalInfoCmdV2(FSPCmdMgr owner, String locationCode)
			throws PIHscServerException
	{
		String header = 637534210 + "";
		String[] cmdContent = {header};
		Hashtable resp = owner.doBPACommand(BPA_GET_ENV_INFO_V2, cmdContent, 0, 1, locationCode);

		if (resp == null)
		{
			HMCLogger.log("Error in Get Environmental Info command V2...");
			return null;
		}

		// Fish out the environmental info and store in UnsignedInt16 array
		UnsignedInt16[] envInfoArray = new UnsignedInt16[12];
		envInfoArray[0] = (UnsignedInt16) resp.get(VOLT_AB_LINE_1);
		envInfoArray[1] = (UnsignedInt16) resp.get(VOLT_BC_LINE_1);
		envInfoArray[2] = (UnsignedInt16) resp.get(VOLT_CA_LINE_1);
		envInfoArray[3] = (UnsignedInt16) resp.get(AMPS_A_LINE_1);
		envInfoArray[4] = (UnsignedInt16) resp.get(AMPS_B_LINE_1);
		envInfoArray[5] = (UnsignedInt16) resp.get(AMPS_C_LINE_1);

		envInfoArray[6] = (UnsignedInt16) resp.get(VOLT_AB_LINE_2);
		envInfoArray[7] = (UnsignedInt16) resp.get(VOLT_BC_LINE_2);
		envInfoArray[8] = (UnsignedInt16) resp.get(VOLT_CA_LINE_2);
		envInfoArray[9] = (UnsignedInt16) resp.get(AMPS_A_LINE_2);
		envInfoArray[10] = (UnsignedInt16) resp.get(AMPS_B_LINE_2);
		envInfoArray[11] = (UnsignedInt16) resp.get(AMPS_C_LINE_2);
		return envInfoArray;
	}

	/**
	 * Reads temperatures without a location code, using a header that differs from the
	 * environmental commands above (637534209 against 637534210).
	 */
	UnsignedInt8[] getCecEnvironmentalInfoCmd(FSPCmdMgr owner)
			throws PIHscServerException
	{
		String header = 637534209 + "";
		String[] cmdContent = { header };
		Hashtable resp = owner.doBPACommand(BPA_GET_CEC_ENV_INFO, cmdContent, 0);

		if (resp == null)
		{
			HMCLogger.log("Error in Get Environmental Info cmd..");
			return null;
		}

		// Fish out the environmental info and store in UnsignedInt8 array
		UnsignedInt8[] envInfoArray = new UnsignedInt8[17];
		envInfoArray[0] = (UnsignedInt8) resp.get(SYS_AMP_TEMP);
		envInfoArray[1] = (UnsignedInt8) resp.get(CAGE_0_AMP_TEMP);
		envInfoArray[2] = (UnsignedInt8) resp.get(CAGE_1_AMP_TEMP);
		envInfoArray[3] = (UnsignedInt8) resp.get(CAGE_2_AMP_TEMP);
		envInfoArray[4] = (UnsignedInt8) resp.get(CAGE_3_AMP_TEMP);
		envInfoArray[5] = (UnsignedInt8) resp.get(CAGE_4_AMP_TEMP);
		envInfoArray[6] = (UnsignedInt8) resp.get(CAGE_5_AMP_TEMP);
		envInfoArray[7] = (UnsignedInt8) resp.get(CAGE_6_AMP_TEMP);
		envInfoArray[8] = (UnsignedInt8) resp.get(CAGE_7_AMP_TEMP);
		envInfoArray[9] = (UnsignedInt8) resp.get(CAGE_8_AMP_TEMP);
		envInfoArray[10] = (UnsignedInt8) resp.get(CAGE_9_AMP_TEMP);
		envInfoArray[11] = (UnsignedInt8) resp.get(CAGE_10_AMP_TEMP);
		envInfoArray[12] = (UnsignedInt8) resp.get(CAGE_11_AMP_TEMP);
		envInfoArray[13] = (UnsignedInt8) resp.get(CAGE_12_AMP_TEMP);
		envInfoArray[14] = (UnsignedInt8) resp.get(CAGE_13_AMP_TEMP);
		envInfoArray[15] = (UnsignedInt8) resp.get(CAGE_14_AMP_TEMP);
		envInfoArray[16] = (UnsignedInt8) resp.get(CAGE_15_AMP_TEMP);
		return envInfoArray;
	}

	// BPASessionCmds
	UnsignedInt8 bpaSetLockCmd(FSPCmdMgr owner, String mtms)
			throws PIHscServerException
	{
		// The four lock commands use the same header base and differ only in the last byte:
		// 0x13000000 for set, 0x13000001 for clear, 0x13000002 for query and 0x13000003 for reset.
		String header = Integer.toString(0x13000000);
		// Unlike the location-code commands, this length is the exact character count with no +1;
		// for example, a 12-character mtms is sent with length 12.
		UnsignedInt16 len = new UnsignedInt16(mtms.length());
		HMCLogger.log("length of HMC Mtms: " + len);

		String[] cmdContent = { header, len.toString(), mtms };
		Hashtable resp = owner.doBPACommand(BPA_SET_LOCK, cmdContent, 0);
		if (resp == null)
		{
			// A null response is turned into return code 0 instead of null, so callers always get
			// an object back.
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	UnsignedInt8 bpaClearLockCmd(FSPCmdMgr owner, String mtms)
			throws PIHscServerException
	{
		String header = Integer.toString(0x13000001);
		UnsignedInt16 len = new UnsignedInt16(mtms.length());
		HMCLogger.log("length of HMC Mtms: " + len);
		
		String[] cmdContent = { header, len.toString(), mtms };
		Hashtable resp = owner.doBPACommand(BPA_CLEAR_LOCK, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	/**
	 * Returns the raw response table unchanged, so callers read the lock fields themselves and
	 * must handle a null table.
	 */
	Hashtable bpaQueryLockCmd(FSPCmdMgr owner) throws PIHscServerException
	{
		String header = Integer.toString(0x13000002);

		String[] cmdContent = { header };
		return owner.doBPACommand(BPA_QUERY_LOCK, cmdContent, 0);
	}

	UnsignedInt8 bpaResetLockCmd(FSPCmdMgr owner) throws PIHscServerException
	{
		String header = Integer.toString(0x13000003);

		String[] cmdContent = { header };
		Hashtable resp = owner.doBPACommand(BPA_RESET_LOCK, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	// BPA redundancy Commands
	UnsignedInt8 queryRedundancyCmd(FSPCmdMgr owner, String locationCode)
			throws PIHscServerException
	{
		// Location-code commands send { header, length, code }, where length is one more than the
		// character count; for example "ABC" gives length 4.
		String header = Integer.toString(-1694498560);

		UnsignedInt8 len = new UnsignedInt8((short) (locationCode.length() + 1));
		HMCLogger.log("length of location code:" + len);
		String[] cmdContent = { header, len.toString(), locationCode };
		Hashtable resp = owner.doBPACommand(BPA_QUERY_FRU_REDUNDANCY, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	/**
	 * Sends the same header and content as queryRedundancyCmd, but to each connected side in turn,
	 * and collects every attempt in one PIFrameReturnBean by side index.
	 */
	PIFrameReturnBean queryFruRedundancyV2Cmd(FSPCmdMgr owner, String locationCode)
	{
		System.out.println("JDOE:queryFruRedundancyV2");
		String header = Integer.toString(-1694498560);
		UnsignedInt8 len = new UnsignedInt8((short) (locationCode.length() + 1));
		HMCLogger.log("JDOE: length of location code:" + len);
		String[] cmdContent = { header, len.toString(), locationCode };
		PIFrameReturnBean response = new PIFrameReturnBean();
		// The index i is both the position in connectedSides and the slot written in the response
		// bean, so slots match the order that getConnectedLocCodes returns.
		Vector connectedSides = owner.getConnectedLocCodes();
		// Sides are tried in turn until one answers
		for (int i = 0; i < connectedSides.size(); i++)
		{
			String currentSide = (String) connectedSides.get(i);
			try
			{
				// When a side answers, its data is stored and the loop stops. With two sides where
				// side 0 throws and side 1 answers, slot 0 keeps side 0's error details and slot 1
				// keeps the success.
				Hashtable resp = owner.doBPACommand(BPA_QUERY_FRU_REDUNDANCY_V2,
						cmdContent, 0, 1, currentSide);
				response.setFrameSide(currentSide, i);
				response.setReturnCode((UnsignedInt8) resp.get(RETURN_CODE), i);
				response.setReturnData((UnsignedInt8) resp.get(RETURN_DATA), i);
				response.setExceptionMessage(null, i);
				break;
			}
			catch (PIHscCmdMgrException e)
			{
				HMCLogger.log("queryFruRedundancyV2Cmd: caught PIHscCmdMgrException");
				e.printStackTrace();
				// The status value is only logged; the reported message is chosen from the return
				// code parsed out of the payload.
				int status = e.getStatus();
				UnsignedInt8 returncode = null;
				UnsignedInt8 errorData = null;
				HMCLogger.log("status value: " + status);
				byte[] messagePayload = e.getMessagePayload();
				try
				{
					// The error payload is parsed as a generic BPA error to get RETURN_CODE and
					// ERROR_DATA, so a failed side still reports codes in its slot.
					Hashtable hash = PIParseResponse.parseByCmd("BPA_GEN_ERR",
							messagePayload);
					returncode = (UnsignedInt8) hash.get(RETURN_CODE);
					errorData = (UnsignedInt8) hash.get(ERROR_DATA);
					HMCLogger
							.log("queryFruRedundancyV2Cmd:return code in payload: "
									+ returncode.intValue());
					// A payload return code of 150 replaces the exception's message with the fixed
					// mailbox text; any other code keeps e.getCommandMessage().
					if (returncode.intValue() == MAILBOX_ERROR)
						response.setExceptionMessage(MAILBOX_ERROR_OCCURRED, i);
					else
						response.setExceptionMessage(e.getCommandMessage(), i);
				}
				catch (IOException e1)
				{
					// When the payload cannot be parsed, the return code and error data stay null,
					// and those nulls are written to the slot below.
					HMCLogger.log("IOException while parsing error data...");
					e1.printStackTrace();
					response.setExceptionMessage(
							"IOException while parsing error data", i);
				}
				// These setters run in both the parsed and unparsed cases, so every failed side
				// still gets its side name recorded.
				response.setFrameSide(currentSide, i);
				response.setReturnCode(returncode, i);
				response.setReturnData(errorData, i);
			}
		}
		// When getConnectedLocCodes is empty, the loop never runs and the bean is returned with no
		// slots filled.
		return response;
	}

	// BPA redundancy Commands
	UnsignedInt8 deactivateFruCmd(FSPCmdMgr owner, String locationCode, String side)
			throws PIHscServerException
	{
		String header = Integer.toString(268435712);

		UnsignedInt8 len = new UnsignedInt8((short) (locationCode.length() + 1));
		HMCLogger.log("length of location code: " + len);
		String[] cmdContent = { header, len.toString(),
				locationCode };
		Hashtable resp = null;
		// A null side sends through the three-argument overload; a non-null side is passed with 1
		// to target that side.
		if (side == null)
		{
			resp = owner.doBPACommand(BPA_DEACTIVATE_FRU, cmdContent, 0);
			HMCLogger.log("JDOE: Finished Activate FRU!!");
		}
		else
		{
			resp = owner.doBPACommand(BPA_DEACTIVATE_FRU, cmdContent, 0, 1, side);
			HMCLogger.log("JDOE:Finished activate fru!");
		}

		// A null response still yields return code 0, the same as the other single-code methods.
		if (resp == null)
		{
			HMCLogger.log("JDOE:return null");

			return new UnsignedInt8((short) 0);
		}
		else
		{
			HMCLogger.log("JDOE:return resp is not null.");

			return (UnsignedInt8) resp.get(RETURN_CODE);
		}
	}

	UnsignedInt8 activateFruCmd(FSPCmdMgr owner, String locationCode)
			throws PIHscServerException
	{
		// activateFruCmd and activateFruV0Cmd send the same command name and content; only the
		// header's last bit differs (285212929 against 285212928).
		String header = Integer.toString(285212929);

		UnsignedInt8 len = new UnsignedInt8((short) (locationCode.length() + 1));
		HMCLogger.log("length of location code: " + len);
		String[] cmdContent = { header, len.toString(),
				locationCode };
		Hashtable resp = owner.doBPACommand(BPA_ACTIVATE_FRU, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	UnsignedInt8 activateFruV0Cmd(FSPCmdMgr owner, String locationCode)
			throws PIHscServerException
	{
		String header = Integer.toString(285212928);
		
		UnsignedInt8 len = new UnsignedInt8((short) (locationCode.length() + 1));
		HMCLogger.log("length of location code: " + len);
		String[] cmdContent = { header, len.toString(),
				locationCode };
		Hashtable resp = owner.doBPACommand(BPA_ACTIVATE_FRU, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	// Miscellaneous
	UnsignedInt8 startACDLCmd(FSPCmdMgr owner, String locationCode)
			throws PIHscServerException
	{
		// Only the header is sent; the location code selects where the command goes, not what goes
		// in the payload.
		String header = Integer.toString(-1610612735);

		String[] cmdContent = { header };
		Hashtable resp = owner.doBPACommand(BPA_START_ACDL, cmdContent, 0, 1,
				locationCode);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	// Utility functions
	void powerOnCageCmd(FSPCmdMgr owner, UnsignedInt8 cageID)
			throws PIHscServerException
	{
		// Power on and power off send the cage ID as decimal text after the header, and the
		// response is discarded, so only an exception from doBPACommand signals failure.
		String bpcCommand = -2113929216 + "";
		String[] bpcArgs = { bpcCommand, cageID.toString() };
		owner.doBPACommand(BPA_POWERON_CAGE, bpcArgs, 0);
	}

	void powerOffCageCmd(FSPCmdMgr owner, UnsignedInt8 cageID)
			throws PIHscServerException
	{
		String bpcCommand = -2130706432 + "";
		String[] bpcArgs = { bpcCommand, cageID.toString() };
		owner.doBPACommand(BPA_POWEROFF_CAGE, bpcArgs, 0);
	}

	void powerOnUnownedCageCmd(FSPCmdMgr owner) throws PIHscServerException
	{
		// The header here is 16 above the power-on-cage header, and no cage ID follows it.
		String bpcCommand = -2113929200 + "";
		String[] bpcArgs = { bpcCommand };
		owner.doBPACommand(BPA_POWERON_UNOWNEDCAGE, bpcArgs, 0);
	}

	UnsignedInt8 powerOnCageLocCodeCmd(FSPCmdMgr owner, String locationCode)
			throws PIHscServerException
	{
		// The header is 256 above the power-on-cage header, and it is followed by a length and a
		// location code instead of a cage ID.
		String header = Integer.toString(-2113928960);
		
		UnsignedInt8 len = new UnsignedInt8((short) (locationCode.length() + 1));
		HMCLogger.log("length of location code: " + len);
		String[] cmdContent = { header, len.toString(),
				locationCode };
		Hashtable resp = owner.doBPACommand(BPA_POWER_ON_CAGE_LC, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	UnsignedInt8 addDrawerCmd(FSPCmdMgr owner, String locCode)
			throws PIHscServerException
	{
		// The add and remove drawer commands use the location-code length rule above, with
		// different headers and command names.
		String header = Integer.toString(1090519296);
		UnsignedInt8 len = new UnsignedInt8((short) (locCode.length() + 1));
		HMCLogger.log("length of location code: " + len);
		String[] cmdContent = { header, len.toString(),
				locCode };
		Hashtable resp = owner.doBPACommand(BPA_ADD_DRAWER, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	UnsignedInt8 removeDrawerCmd(FSPCmdMgr owner, String locCode)
			throws PIHscServerException
	{
		String header = Integer.toString(1073742080);
		
		UnsignedInt8 len = new UnsignedInt8((short) (locCode.length() + 1));
		HMCLogger.log("length of location code: " + len);
		String[] cmdContent = { header, len.toString(), locCode };
		Hashtable resp = owner.doBPACommand(BPA_REMOVE_DRAWER, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);
	}

	Hashtable bpaGetBpcLocCodeCmd(FSPCmdMgr owner, UnsignedInt8 dec, String side)
			throws PIHscServerException
	{
		// A null side returns null before anything is sent. An exact, case-sensitive "SIDE_A"
		// sends 0x80 (128) as the last element; any other string, including "side_a", sends 0xC0
		// (192).
		String header = Integer.toString(939524096);
		int value;
		if (side == null)
			return null;
		if (side.equals("SIDE_A"))
			value = 0x80;
		else
			value = 0xC0;
		// The dec value goes between the header and the side value, and the same side string is
		// also used as the target of the five-argument call.
		String[] cmdContent = { header, dec.toString(), Integer.toString(value) };
		return owner.doBPACommand(BPA_GET_BPC_LOC_CODE, cmdContent, 0, 1, side);
	}

	// to send offline messages to the BPAs.
	public UnsignedInt8 sendBPAOfflineMessage(FSPCmdMgr owner,
			String frameLocationCode, boolean isECLIPZFrame) throws PIHscServerException
	{
		// Check what frame is it. If it is of squadrons frame, then send the
		// old command. if the frame is of eclipz frame, then send the DD
		// version 0x30 command
		// If the Frame is of Squadrons send DE command
		if (!isECLIPZFrame)
		{
			HMCLogger.log("Squadrons Frame, sending DE command");
			// The non-ECLIPZ path sends a second data element after the header and uses
			// BPA_SEND_OFFLINE_MESSAGE; the ECLIPZ path below sends the header alone under
			// BPA_SEND_OFFLINE_MESSAGE_DDV30.
			String header = Integer.toString(-570425344);
			
			String data = Integer.toString(69632);

			String[] cmdContent = { header, data };
			// Both paths target frameLocationCode and turn a null response into return code 0.
			Hashtable resp = owner.doBPACommand(BPA_SEND_OFFLINE_MESSAGE, cmdContent,
					0, 1, frameLocationCode);
			if (resp == null)
			{
				return new UnsignedInt8((short) 0);
			}
			else
				return (UnsignedInt8) resp.get(RETURN_CODE);

		}
		// If the Frame is of Eclipz, send DD version 30 h command to BPAs
		else
		{
			HMCLogger.log("Eclipz Frame, sending DD version 30 command");
			String header = Integer.toString(-587202512);
			
			String[] cmdContent = { header };
			Hashtable resp = owner.doBPACommand(BPA_SEND_OFFLINE_MESSAGE_DDV30,
					cmdContent, 0, 1, frameLocationCode);
			if (resp == null)
			{
				return new UnsignedInt8((short) 0);
			}
			else
				return (UnsignedInt8) resp.get(RETURN_CODE);
		}
	}

	/**
	 * Returns a PIFrameReturnBean instead of throwing for PIHscCmdMgrException: each failing side
	 * gets only its exception message in its slot, with no side name or return code set.
	 */
	public PIFrameReturnBean checkFrameHealth(FSPCmdMgr owner, String side)
	{
		HMCLogger.log("BPASimpleCmd::checkFrameHealth()");

		int header = -1711275776;
		String[] cmdContent;
		Hashtable resp = null;
		PIFrameReturnBean response = new PIFrameReturnBean();
		String header_in_String = Integer.toString(header);
		// A case-insensitive "SIDE_A" or "SIDE_B" queries just that side into slot 0; any other
		// value queries all connected sides. side must not be null, since equalsIgnoreCase is
		// called on it.
		if (side.equalsIgnoreCase("SIDE_A")
				|| side.equalsIgnoreCase("SIDE_B"))
		{
			cmdContent = new String[] {header_in_String};
			try
			{
				resp = owner.doBPACommand(BPA_CHECK_FRAME_HEALTH, cmdContent, 0, 1,
						side);
			
				response.setFrameSide(side, 0);
				response.setReturnCode((UnsignedInt8) resp.get(RETURN_CODE), 0);
				response.setReturnData((UnsignedInt8) resp.get(RETURN_DATA), 0);
				response.setExceptionMessage(null, 0);
			}
			catch (PIHscCmdMgrException e)
			{
				HMCLogger.log("**Error - check frame health");
				e.printStackTrace();
				e.getStatus();
				response.setExceptionMessage(e.getCommandMessage(), 0);
			}
		}
		else
		{
			Vector connectedSides = owner.getConnectedLocCodes();
			// Unlike queryFruRedundancyV2Cmd, this loop does not stop on success, so every
			// connected side is queried and gets slot i.
			for (int i = 0; i < connectedSides.size(); i++)
			{
				String currentSide = (String) connectedSides.get(i);
				cmdContent = new String[] { header_in_String };
				try
				{
					resp = owner.doBPACommand(BPA_CHECK_FRAME_HEALTH, cmdContent, 0, 1,
							currentSide);
					response.setFrameSide(currentSide, i);
					response.setReturnCode((UnsignedInt8) resp.get(RETURN_CODE), i);
					response.setReturnData((UnsignedInt8) resp.get(RETURN_DATA), i);
					response.setExceptionMessage(null, i);
				}
				catch (PIHscCmdMgrException e)
				{
					HMCLogger.log("**Error - check frame health");
					e.printStackTrace();
					e.getStatus();
					response.setExceptionMessage(e.getCommandMessage(), i);
				}
			}
		}

		return response;
	}

	/**
	 * Copies the ACDL summary fields straight from the response, then copies one entry per element
	 * of CODE_LEVEL_LIST into a PIFruCodeBean at the matching index.
	 */
	PIBpaAcdlInfoBean getAcdlStatusCmd(FSPCmdMgr owner, String side)
			throws PIHscServerException
	{
		String header = Integer.toString(-1610612480);

		String[] cmdContent = { header };
		PIBpaAcdlInfoBean response = new PIBpaAcdlInfoBean();
		// The result of doBPACommand is read right away with resp.get, so this method expects a
		// non-null table.
		Hashtable resp = owner.doBPACommand(BPA_GET_ACDL_STATUS, cmdContent, 0, 1, side);

		response.setReturnCode((UnsignedInt8) resp.get(RETURN_CODE));
		response.setBpaSide((UnsignedInt8) resp.get(BPA_SIDE));
		response.setSystemStatusMode((UnsignedInt8) resp.get(SYSTEM_STATUS_MODE));
		response.setSystemStatusProgress((UnsignedInt8) resp.get(SYSTEM_STATUS_PROGRESS));
		response.setNoOfFruCompleted((UnsignedInt8) resp.get(FRU_COMPLETED));
		response.setNoOfFruToLoad((UnsignedInt8) resp.get(FRU_TO_LOAD));

		PIFruCodeBean fruList = new PIFruCodeBean();
		// Each element of CODE_LEVEL_LIST is a Hashtable for one FRU; when the list is absent, an
		// empty PIFruCodeBean is still attached to the response.
		Object[] frulist = (Object[]) resp.get(CODE_LEVEL_LIST);

		if (frulist != null)
		{
			HMCLogger.log("In the frulist.length: " + frulist.length);
			for (int i = 0; i < frulist.length; i++)
			{
				Hashtable temp = (Hashtable) frulist[i];
				fruList.setFruStatus((UnsignedInt8) temp.get(FRU_STATUS), i);
				// Two pairs of 16-bit levels are stored for each FRU: ACT/EXPECTED_CODE_LEVEL and
				// ACT/EXPECTED_CODE_LEVEL1.
				fruList.setActualCodeLevel((UnsignedInt16) temp.get(ACT_CODE_LEVEL), i);
				fruList
						.setExpectedCodeLevel(
								(UnsignedInt16) temp.get(EXPECTED_CODE_LEVEL), i);
				fruList.setActualCodeLevel1(
						(UnsignedInt16) temp.get(ACT_CODE_LEVEL1), i);
				fruList.setExpectedCodeLevel1(
						(UnsignedInt16) temp.get(EXPECTED_CODE_LEVEL1), i);
				fruList.setLocCode((String) temp.get(LOC_CODE), i);
			}
		}
		response.setFruList(fruList);

		return response;
	}

	/**
	 * Uses the same header as getAcdlStatusCmd, but a different command name, and the per-FRU code
	 * levels are read as UnsignedInt32 from CODE_LEVEL_LIST_V2.
	 */
	PIBpaAcdlInfoBeanV2 getAcdlStatusCmdV2(FSPCmdMgr owner, String side)
			throws PIHscServerException
	{
		String header = Integer.toString(-1610612480);
		String[] cmdContent = { header };
		PIBpaAcdlInfoBeanV2 response = new PIBpaAcdlInfoBeanV2();
		Hashtable resp = owner.doBPACommand(BPA_GET_ACDL_STATUS_V2, cmdContent, 0, 1, side);

		response.setReturnCode((UnsignedInt8) resp.get(RETURN_CODE));
		response.setBpaSide((UnsignedInt8) resp.get(BPA_SIDE));
		response.setSystemStatusMode((UnsignedInt8) resp.get(SYSTEM_STATUS_MODE));
		response.setSystemStatusProgress((UnsignedInt8) resp.get(SYSTEM_STATUS_PROGRESS));
		response.setNoOfFruCompleted((UnsignedInt8) resp.get(FRU_COMPLETED));
		response.setNoOfFruToLoad((UnsignedInt8) resp.get(FRU_TO_LOAD));

		PIFruCodeBeanV2 fruList = new PIFruCodeBeanV2();
		Object[] frulist = (Object[]) resp.get(CODE_LEVEL_LIST_V2);

		if (frulist != null)
		{
			HMCLogger.log("In the frulist.length: " + frulist.length);
			for (int i = 0; i < frulist.length; i++)
			{
				Hashtable temp = (Hashtable) frulist[i];
				fruList.setFruStatus((UnsignedInt8) temp.get(FRU_STATUS), i);
				// The V2 entries carry one 32-bit actual and expected level each, in place of the
				// two 16-bit pairs of the first version.
				fruList.setActualCodeLevelV2((UnsignedInt32) temp.get(ACT_CODE_LEVEL_V2),
						i);
				fruList.setExpectedCodeLevelV2(
						(UnsignedInt32) temp.get(EXPECTED_CODE_LEVEL_V2), i);
				fruList.setLocCode((String) temp.get(LOC_CODE), i);
			}
		}
		response.setFruListV2(fruList);
		return response;
	}

	public BpcPSNRecord collectPSNDataCmd(FSPCmdMgr fspCmdMgr, int threshold)
			throws PIHscServerException, PIHscCmdMgrException
	{
		// Delegates to the BpcPSNRecord singleton; this class adds nothing to the call.
		return BpcPSNRecord.getInstance().collectPSNDataCmd(fspCmdMgr, threshold);
	}

	public BpcValidatePSNRecord validatePSNDataCmd(FSPCmdMgr fspCmdMgr, int retry)
			throws PIHscCmdMgrException, PIHscServerException
	{
		// Delegates to the BpcValidatePSNRecord singleton, passing retry through unchanged.
		return BpcValidatePSNRecord.getInstance().validatePSNDataCmd(fspCmdMgr, retry);
	}

	public UnsignedInt16 suspendAutoValidationCmd(FSPCmdMgr owner)
			throws PIHscCmdMgrException
	{
		HMCLogger.log("BPC: BpaSimpleCommands = suspendAutoValidation");
		String[] cmdContent = null;
		// No command content is sent (null), and the third argument is 3 * 60 * 1000 = 180000,
		// where every other call in this class passes 0.
		Hashtable resp = owner.doBPACommand(SUSPEND_AUTO_VALIDATION, cmdContent,
				3 * 60 * 1000);
		HMCLogger.log("BPC: PIPSNData = suspendAutoValidation resp " + resp);
		if (resp == null)
		{
			HMCLogger.log("Error in suspendAutoValidationCmd..");
			return null;
		}

		// ERROR_TYPE is read as an Integer. The (short) cast keeps its low 16 bits, so 65537, for
		// example, becomes 1.
		Integer returnValue = (Integer) resp.get("ERROR_TYPE");

		return new UnsignedInt16((short) returnValue.intValue());
	}

	public UnsignedInt8 setServicePowerSaveMode(FSPCmdMgr owner, String locationCode)
			throws PIHscCmdMgrException
	{
		HMCLogger.log("Entering:BpaSimpleCmds::setServicePowerSaveMode()");
		HMCLogger.log("Location code:" + locationCode);
		// Follows the location-code pattern: { header, length + 1, code }, with return code 0 for
		// a null response.
		String header = Integer.toString(-2030042880);
		
		UnsignedInt8 len = new UnsignedInt8((short) (locationCode.length() + 1));
		HMCLogger.log("length of location code:" + len);
		String[] cmdContent = { header
				, len.toString(), locationCode };
		Hashtable resp = owner.doBPACommand(BPA_SET_SERVICE_POWER_SAVE, cmdContent, 0);
		if (resp == null)
		{
			return new UnsignedInt8((short) 0);
		}
		else
			return (UnsignedInt8) resp.get(RETURN_CODE);

	}
	
	//Fill & Drain Application
	public PIFDTDataBean getFDTControlCmd(FSPCmdMgr owner, UnsignedInt8 code, String side)
	throws PIHscCmdMgrException
	{
		// The header comes from getFDTHeader; for example, code 12 gives 0x2D00010C, which is sent
		// as its decimal text.
		String header = Integer.toString(getFDTHeader(code));
		Hashtable resp = null;
		PIFDTDataBean dataBean = new PIFDTDataBean();

		HMCLogger.log("Fill&Drain BpaSimpleCmds FDT : header :" + header + ", lococde: " + side);
		
		// The side string is sent as the location code, with a length one more than its character
		// count.
		UnsignedInt8 len = new UnsignedInt8((short) (side.length() + 1));
		
		// Both branches build the same content. Code 12 uses BPA_FDT_CONTROL and every other code
		// uses BPA_FDT_CONTROL_NO_DATA, and code 12 is also the only case that reads STATUS below.
		if (code.intValue() == 12) {
			String[] cmdContent = { header, len.toString(), side };
			resp = owner.doBPACommand(BPA_FDT_CONTROL, cmdContent, 0);
		} else {
			String[] cmdContent = { header, len.toString(), side };
			resp = owner.doBPACommand(BPA_FDT_CONTROL_NO_DATA, cmdContent, 0);
		}
		
		// resp is used without a null check, so a null response table fails here.
		UnsignedInt8 returnCode = (UnsignedInt8) resp.get(RETURN_CODE);
		HMCLogger.log("Fill&Drain BpaSimpleCmds FDT: returnCode :" + returnCode);
		if (code.intValue() == 12) {
			// For code 12, the STATUS bytes are passed into the bean; for any other code, the bean
			// gets null data.
			byte[] data = (byte[]) resp.get(STATUS);
			dataBean = new PIFDTDataBean(returnCode.intValue(), data);
		} else {
			dataBean = new PIFDTDataBean(returnCode.intValue(), null);
		}

		return dataBean;
	}
	
	/**
	 * Maps codes 1 to 13 onto 0x2D000101 to 0x2D00010D, so the low byte equals the code; 0, 14 and
	 * any other value keep the base 0x2D000100.
	 */
	private int getFDTHeader(UnsignedInt8 code) {
		int header = 0x2D000100;
		
		switch (code.intValue()) {
		case 1: header = 0x2D000101; break;
		case 2: header = 0x2D000102; break;
		case 3: header = 0x2D000103; break;
		case 4: header = 0x2D000104; break;
		case 5: header = 0x2D000105; break;
		case 6: header = 0x2D000106; break;
		case 7: header = 0x2D000107; break;
		case 8: header = 0x2D000108; break;
		case 9: header = 0x2D000109; break;
		case 10: header = 0x2D00010A; break;
		case 11: header = 0x2D00010B; break;
		case 12: header = 0x2D00010C; break;
		case 13: header = 0x2D00010D; break;
		default: break;
		}
		
		return header;
	}
	
	PIMWUDataBean getMWUControlCmd(FSPCmdMgr owner, UnsignedInt8 code, String side, UnsignedInt16 si)
	throws PIHscCmdMgrException
	{
		// The header comes from getMWUHeader. Code 4 adds si after the location code and uses the
		// pump command name, code 6 uses BPA_MWU_CONTROL, and every other code uses the no-data
		// name.
		String header = Integer.toString(getMWUHeader(code));
		Hashtable resp = null;
		PIMWUDataBean dataBean;

		UnsignedInt8 len = new UnsignedInt8((short) (side.length() + 1));

		HMCLogger.log("Fill&Drain BpaSimpleCmds FDT : header :" + header + ", lococde: " + side);
		
		if (code.intValue() == 4) {
			String[] cmdContent = { header, len.toString(), side, si.toString()};
			resp = owner.doBPACommand(BPA_MWU_PUMP_CONTROL, cmdContent, 0);
		} else if (code.intValue() == 6) {
			String[] cmdContent = { header, len.toString(), side};
			resp = owner.doBPACommand(BPA_MWU_CONTROL, cmdContent, 0);
		} else {
			// len is rebuilt with the same value computed above, so this branch sends the same
			// length as the others.
			len = new UnsignedInt8((short) (side.length() + 1));
			String[] cmdContent = { header, len.toString(), side };
			resp = owner.doBPACommand(BPA_MWU_CONTROL_NO_DATA, cmdContent, 0);
		}

		UnsignedInt8 returnCode = (UnsignedInt8) resp.get(RETURN_CODE);
		HMCLogger.log("Fill&Drain BpaSimpleCmds MWU: returnCode :" + returnCode);
		// Only code 6 reads STATUS bytes into the bean; code 4 and the remaining codes get null
		// data, even though code 4 sends extra content.
		if (code.intValue() == 6) {
			byte[] mwudata = (byte[]) resp.get(STATUS);
			dataBean = new PIMWUDataBean(returnCode.intValue(),mwudata);
		} else {
			dataBean = new PIMWUDataBean(returnCode.intValue(),null);
		}

		return dataBean;
	}
	
	/**
	 * Maps codes 1 to 6 onto 0x2C000101 to 0x2C000106; any other value, such as 0 or 7, keeps the
	 * base 0x2C000100.
	 */
	private int getMWUHeader(UnsignedInt8 code) {
		int header = 0x2C000100;
		
		switch (code.intValue()) {
		case 1: header = 0x2C000101; break;
		case 2: header = 0x2C000102; break;
		case 3: header = 0x2C000103; break;
		case 4: header = 0x2C000104; break;
		case 5: header = 0x2C000105; break;
		case 6: header = 0x2C000106; break;
		default: break;
		}
		
		return header;
	}
}
