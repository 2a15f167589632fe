/*
 * Applies Feature on Demand keys to a managed system, and reads back FoD order information and the
 * FoD history log, turning each result into CIM output parameters. Applying a key takes a CoD code
 * lock, opens a server async event subscription and sends the key. When no confirmation is needed,
 * it then waits for the completion event through the long-running-task hook this class implements.
 * The lock is released and the subscription closed in a finally block. Results go into outParams
 * either as bare CIMValues or as named CIMProperties, depending on
 * GlobalConfig.callMethodsWithValues. Command failures are mapped to server message IDs, using the
 * first extended error entry when one is present.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FspSvrAsyncSubscription;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspFoDHistoryLog;
import com.ibm.hsc.fsp.cmdhelpers.FspFoDInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspFoDOrderInfo;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecLongRunningTask;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * a utility class to handle Feature on Demand (FoD) codes
 */
public class PIFoDUtils implements OmCecLongRunningTask 
{
	//property file and values used for codkey async timeout
	private static final String TIMEOUT_PROPS_FILE = "/opt/hsc/data/hmc.properties";
	/**
	 * Property that holds the async wait timeout in seconds; setFoDKey1 multiplies a positive
	 * value by 1000, so 120 gives 120000 ms.
	 */
	private static final String TIMEOUT_KEY = "CodKeyAsyncTimeoutInSec";
	/**
	 * Used when the property is missing, unreadable, not a number or not positive: 300000 ms,
	 * which is 300 seconds.
	 */
	private static final int DEFAULT_TIMEOUT_MSEC = 300000;
	//constants for async event handling
	private static final int CONF_NEEDED = 1;
	/**
	 * Compared against the confirmation-needed value the key command returns; any other value
	 * takes the confirmation branch and skips the async wait.
	 */
	private static final int NO_CONF_NEEDED = 0;
	//constant - used to verify correct length of key string
	private static final int FOD_KEY_LENGTH = 34;
	//constants to identify confirmation messages
	private static final int FOD_CONFIRM_HEX_MSG = 0x1000;
	/**
	 * A caller's confirmation ID of 1000 is sent to the system as 0x1000 (4096), and a returned
	 * 0x1000 is handed back as 1000; other values pass through unchanged.
	 */
	private static final int FOD_CONFIRM_DEC_MSG = 1000;
	//constants for nls message bundle and nls msg ids
	private static final String COD_MSG_BUNDLE_FILE = "CoDMsgBundle";
	/**
	 * Message IDs in the CoD bundle for the key-info message that createInfoMsg picks by FoD type.
	 */
	private static final String FOD_APV_STANDARD_ENABLED = "100C";
	private static final String FOD_APV_ENTERPRISE_ENABLED = "1012";
	private static final String FOD_APV_ENTERPRISE_ENABLED_WITH_VRM = "1014";
	private static final String FOD_ENTERPRISE_ENABLED = "100D";
	private static final String WWPN_RENEWAL_ENABLED = "1016";
	private static final String FOD_UNKNOWN_ENABLED = "100E";

	/**
	 * Message IDs whose encoded text becomes the insert value of an extended-error message, chosen
	 * by the FoD type parsed from the error data.
	 */
	private static final String APV_STANDARD_ID = "100F";
	private static final String ENTERPRISE_ID = "1010";
	private static final String UNKNOWN_ID = "1011";
	private static final String APV_ENTERPRISE_ID = "1013";
	private static final String WWPN_RENEWAL_ID = "1015";

	/** applies an FoD key to the managed system.
	 * @param cecMgr OmCecMgr object
	 * @param inParams - input parameters
	 * @param outParams - output parameters
	 * @return CIMValue return code
	 */
	public static CIMValue setFoDKey(OmCecMgr cecMgr, Vector inParams, Vector outParams)
	throws PIHscServerException {

		// A fresh instance is needed because setFoDKey1 passes this to doLongRunningTask as the
		// task whose performLongRunningTask waits for the event.
		PIFoDUtils foDUtils = new PIFoDUtils();
		return foDUtils.setFoDKey1(cecMgr, inParams, outParams);
	}

	/** applies an FoD key to the managed system.
	 * @param cecMgr OmCecMgr object
	 * @param inParams - input parameters
	 * @param outParams - output parameters
	 * @return CIMValue return code
	 */
	private CIMValue setFoDKey1(OmCecMgr cecMgr, Vector inParams, Vector outParams)
	throws PIHscServerException {

		Trace.trace("apcshscT", "PIFoDUtils.setFoDKey ->");
		HMCLogger.log("PIFoDUtils.setFoDKey->");

		FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
		String hwRef = cecMgr.getCecName();
		UnsignedInt32 fodType = null;
		UnsignedInt8 additionalCaps = null;
		UnsignedInt8 confirmationNeededVal = null;
		UnsignedInt16 confirmationId = null;
		String keyInfoMsg = null;
		// Starts as the unknown-type message and is only replaced when no confirmation is needed
		// and the async event does not report failure, so the confirmation path returns this
		// default.
		String defaultMsg = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, UNKNOWN_ID);
		keyInfoMsg = defaultMsg;
		Lock cmdLock = null;
		int lockFlags = 0;
		FspLockHelper lockHelper = null;
		FspSvrAsyncSubscription subscriber = null;

		UnsignedInt8 dataType = null;
		UnsignedInt16 codType = null;
		String proposedKey = null;
		// Inputs are read by position: 0 is the data type, 1 the code type, 2 the key; in value
		// mode each element is a CIMValue, otherwise a CIMProperty that wraps one.
		if (GlobalConfig.callMethodsWithValues) 
		{
			dataType = (UnsignedInt8)((CIMValue)inParams.elementAt(0)).getValue();
			codType = (UnsignedInt16)((CIMValue)inParams.elementAt(1)).getValue();
			proposedKey = (String)((CIMValue)inParams.elementAt(2)).getValue();
		}
		else 
		{
			dataType = (UnsignedInt8)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
			codType = (UnsignedInt16)((CIMProperty)inParams.elementAt(1)).getValue().getValue();
			proposedKey = (String)((CIMProperty)inParams.elementAt(2)).getValue().getValue();
		}
		// Trimming happens before the length check, so surrounding blanks do not count toward the
		// 34 characters.
		proposedKey = proposedKey.trim();

		//retrieve timeout property from hmc properties file
		int timeoutVal = DEFAULT_TIMEOUT_MSEC;
		Properties props = new Properties();
		int sitTimeout = 0;
		try 
		{
			// Any failure here, including a missing file or a non-numeric value, is only logged
			// and leaves the default timeout in place.
			props.load(new FileInputStream(TIMEOUT_PROPS_FILE));
			String propVal = props.getProperty(TIMEOUT_KEY);
			if (propVal != null) {
				sitTimeout = Integer.parseInt(propVal);
			}
		}
		catch (Throwable t) 
		{
			HMCLogger.log("Error in reading hmc.properties file!");
		}
		if (sitTimeout > 0) {
			timeoutVal = sitTimeout * 1000;
		}
		HMCLogger.log("timeoutVal: " + timeoutVal);

		// A key of any length other than 34 after trimming is rejected with message A00A, with
		// "34" as its insert, before any lock is taken or command sent.
		if (proposedKey.length() != FOD_KEY_LENGTH) 
		{
			HMCLogger.log("Key is not right length!");
			String[] params = new String[1];
			params[0] = String.valueOf(FOD_KEY_LENGTH);
			throw new PIHscServerException("A00A", params, null);
		}

		String rbName = "root/ibmhscS1_0";
		// This lock is handed to doLongRunningTask together with the event wait.
		cmdLock = Lock.getInstance(rbName, hwRef);

		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), lockFlags);
		try 
		{
			// The CEC CoD code lock is taken before anything is sent to the system; the finally
			// block unlocks it on every exit from this try, including thrown errors.
			lockHelper.addCecCoDCodeLock(cecMgr.getObjectId(), 64, false);
			lockHelper.lock();

			//Immediately subscribe for FspSvrAsyncEvent without any sentinels
			try 
			{
				// The subscription is opened before the key is sent, so the wait below reads from
				// a subscription that already existed when the command ran; timeoutVal bounds that
				// wait.
				subscriber = cecMgr.subscribeSvrEvent(1, 0, timeoutVal);

				// Translates the caller's decimal confirmation ID into the hexadecimal form the
				// command takes, for example 1000 becomes 0x1000.
				if (codType.intValue() == FOD_CONFIRM_DEC_MSG) 
				{
					codType = new UnsignedInt16(FOD_CONFIRM_HEX_MSG);
				}
				FspFoDInfo foDInfo = cmdHelper.setFoDKey(dataType, codType, proposedKey);

				fodType = foDInfo.getFoDType();
				additionalCaps = foDInfo.getAdditionalCaps();
				confirmationNeededVal = foDInfo.getConfirmationNeededVal();
				confirmationId = foDInfo.getConfirmationId();

				Integer confirmNeeded = confirmationNeededVal.intValue();
				// Zero means the key takes effect without a confirmation step, so the method waits
				// for the async completion event; any other value returns at once with the
				// confirmation ID.
				if (confirmNeeded.intValue() == NO_CONF_NEEDED) 
				{
					HMCLogger.log("No confirmation needed - get async event!");
					Object[] svrEventArgs = new Object[1];
					svrEventArgs[0] = subscriber;

					// Blocks for up to the subscription timeout; a null result is treated as a
					// timeout and raised as 9003.
					byte[] hscSvrAsyncEventBytes = (byte[])cecMgr.doLongRunningTask(this, svrEventArgs, cmdLock);
					if (hscSvrAsyncEventBytes == null) 
					{
						HMCLogger.log("We timed out!");
						throw new PIHscServerException("9003", null);
					}
					PIParseResponse response = new PIParseResponse(hscSvrAsyncEventBytes);
					// If bit 13 is set, A009 is thrown even when bit 12 is also set; if neither
					// bit is set, the key is still reported as applied and the info message is
					// built.
					BitSet eventMask = cmdHelper.getCodAsyncEventData(response).getEventMask();

					//bit 13: key processing failed, bit 12: key processing succeeded
					if (eventMask.get(13)) 
					{
						HMCLogger.log("Key processing failed in async event!");
						throw new PIHscServerException("A009");
					}
					if (eventMask.get(12)) 
					{
						HMCLogger.log("Key Processing succeeded!");
					}

					keyInfoMsg = createInfoMsg(fodType, additionalCaps);
					HMCLogger.log("keyInfoMsg = " + keyInfoMsg);
				}
				else 
				{
					HMCLogger.log("Need confirmation!");
					HMCLogger.log("Confirmation ID: " + confirmationId);
					// Maps a returned 0x1000 back to 1000, so the caller sees the same decimal
					// form it sent.
					if (confirmationId.intValue() == FOD_CONFIRM_HEX_MSG) 
					{
						confirmationId = new UnsignedInt16(FOD_CONFIRM_DEC_MSG);
					}
				}
			}
			catch (Throwable t) 
			{
				throw t;
			}
			//set output params 
			UnsignedInt8 returnValue = new UnsignedInt8((short)0);
			// Four outputs in fixed order: FoD type, confirmation-needed flag, confirmation
			// message ID and key info message; the return value is 0 whenever this point is
			// reached.
			outParams.setSize(4);
			if (GlobalConfig.callMethodsWithValues) 
			{
				outParams.setElementAt(new CIMValue(fodType), 0);
				outParams.setElementAt(new CIMValue(confirmationNeededVal), 1);
				outParams.setElementAt(new CIMValue(confirmationId), 2);
				outParams.setElementAt(new CIMValue(keyInfoMsg), 3);
			}
			else 
			{
				outParams.setElementAt(new CIMProperty("FoDType", new CIMValue(fodType)), 0);
				outParams.setElementAt(new CIMProperty("ConfirmationNeeded", new CIMValue(confirmationNeededVal)), 1);
				outParams.setElementAt(new CIMProperty("ConfirmationMsgID", new CIMValue(confirmationId)), 2);
				outParams.setElementAt(new CIMProperty("KeyIDMessage", new CIMValue(keyInfoMsg)), 3);
			}
			return new CIMValue(returnValue);
		}
		catch (PIHscCmdMgrException cmdMgrExcep) 
		{
			HMCLogger.log("*** Error *** - FoD Set Key");
			cmdMgrExcep.printStackTrace();
			HSCLogUtils.serverLog(cmdMgrExcep, HSCLogUtils._CECClassLogInfo);
			// An extended error is mapped from its first error entry only; a non-null insert
			// value, even an empty one, is passed as the single message parameter.
			if (cmdMgrExcep.isExtendedError())
			{
				String[] msgInfo = getFoDExtendedErrorMsg(cmdMgrExcep.getExtendedError().getErrorAt(0));
				String msgId = msgInfo[0];
				if (msgInfo[1] == null) 
				{ //don't have any values to insert in msg
					throw new PIHscServerException(msgId, cmdMgrExcep);
				}
				else //plug message values into msg
				{
					String[] msgVals = new String[1];
					msgVals[0] = msgInfo[1];
					throw new PIHscServerException(msgId, msgVals, cmdMgrExcep);
				}
			}
			// Without extended error data, status 32808 becomes 9010 and every other status
			// becomes 9001.
			if (cmdMgrExcep.getStatus() == 32808) 
			{
				throw new PIHscServerException("9010", cmdMgrExcep);
			}
			else 
			{
				throw new PIHscServerException("9001", cmdMgrExcep);
			}
		}
		catch (PIHscServerException pihsce) 
		{
			// Server exceptions already carry a message ID, so they are rethrown as they are
			// rather than being wrapped as 9001 by the Throwable catch below.
			pihsce.printStackTrace();
			throw pihsce;
		}
		catch (Throwable t) 
		{
			HMCLogger.log("Error!");
			t.printStackTrace();
			PIHscServerException pihsce = new PIHscServerException("9001", t);
			throw pihsce;
		}
		finally 
		{
			// Runs on success and on every error thrown inside the try; the subscription is closed
			// only if it was opened.
			lockHelper.unlock();
			if (subscriber != null) 
			{
				subscriber.close();
			}
		}
	}

	/** waits for the callback from the FSP server.
	 * @param obj array holding the FspSvrAsyncSubscription object
	 */
	@Override
	public Object performLongRunningTask(Object[] obj)
	throws Throwable {
		// The single argument is the subscription set up by setFoDKey1; the result of getNextEvent
		// is returned as the event bytes, and setFoDKey1 treats null as a timeout.
		FspSvrAsyncSubscription subscription = (FspSvrAsyncSubscription)obj[0];

		HMCLogger.log("Calling getNextEvent!()");
		return subscription.getNextEvent();
	}

	/** Get order information from CoD code order_id.
	 * @param cecMgr OmCecMgr object
	 * @param inParams - input parameters
	 * @param outParams - output parameters
	 * @return CIMValue return code
	 */
	public static CIMValue getFoDOrderInfo(OmCecMgr cecMgr, Vector inParams, Vector outParams)
	throws PIHscServerException {
		Trace.trace("apcshscT", "PIFoDUtils.getFoDOrderInfo ->");
		HMCLogger.log("PIFoDUtils.getFoDOrderInfo->");

		FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
		try 
		{
			UnsignedInt32 orderId = null;
			if (GlobalConfig.callMethodsWithValues) 
			{
				// The order ID is input 0, either as a CIMValue or inside a CIMProperty, depending
				// on the call mode.
				orderId = (UnsignedInt32)((CIMValue)inParams.elementAt(0)).getValue();
			}
			else 
			{
				orderId = (UnsignedInt32)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
			}

			FspFoDOrderInfo foDOrderInfo = cmdHelper.getFoDOrderInfo(orderId);

			UnsignedInt8 format = foDOrderInfo.getFormat();
			String[] orderInfoList = foDOrderInfo.getOrderInfoList();

			//set output params 
			UnsignedInt8 returnValue = new UnsignedInt8((short)0);
			// Two outputs: the format byte and the order info strings as a string array.
			outParams.setSize(2);

			if (GlobalConfig.callMethodsWithValues) 
			{
				outParams.setElementAt(new CIMValue(format), 0);
				outParams.setElementAt(new CIMValue(orderInfoList, new CIMDataType(CIMDataType.STRING_ARRAY)), 1);
			}
			else 
			{
				outParams.setElementAt(new CIMProperty("Format", new CIMValue(format)), 0);
				outParams.setElementAt(new CIMProperty("FoDOrderInfoList", new CIMValue(orderInfoList, new CIMDataType(CIMDataType.STRING_ARRAY))), 1);
			}

			return new CIMValue(returnValue);
		}
		catch (PIHscCmdMgrException cmdMgrExcep) 
		{
			cmdMgrExcep.printStackTrace();
			HSCLogUtils.serverLog(cmdMgrExcep, HSCLogUtils._CECClassLogInfo);
			// Uses the same error mapping as key application, but no lock or subscription is
			// involved here.
			if (cmdMgrExcep.isExtendedError()) 
			{
				String[] msgInfo = getFoDExtendedErrorMsg(cmdMgrExcep.getExtendedError().getErrorAt(0));
				String msgId = msgInfo[0];
				if (msgInfo[1] == null) 
				{ //don't have any values to insert in msg
					throw new PIHscServerException(msgId, cmdMgrExcep);
				}
				else 
				{ //plug message values into msg
					String[] msgVals = new String[1];
					msgVals[0] = msgInfo[1];
					throw new PIHscServerException(msgId, msgVals, cmdMgrExcep);
				}
			}
			if (cmdMgrExcep.getStatus() == 32808) 
			{
				throw new PIHscServerException("9010", cmdMgrExcep);
			}
			else 
			{
				throw new PIHscServerException("9001", cmdMgrExcep);
			}
		}
		catch (Throwable t) 
		{
			HMCLogger.log("Error!");
			t.printStackTrace();
			PIHscServerException pihsce = new PIHscServerException("9001", t);
			throw pihsce;
		}
	}

	/** retrieve the system's Capacity on Demand history log.
	 */
	public static CIMValue getFoDHistoryLog(FspCmdHelper cmdHelper, Vector outParams)
	throws PIHscServerException {

		try 
		{
			FspFoDHistoryLog foDHistoryLog = cmdHelper.getFoDHistoryLog();

			// A zero count produces a one-element array holding fixed English text instead of
			// bundle messages, while EntryCount still reports 0.
			int intEntryCount = foDHistoryLog.getEntryCount().intValue();

			String[] foDHistLogEntries = null;
			if (intEntryCount != 0) 
			{
				UnsignedInt16[] fodMsgId = foDHistoryLog.getFoDMsgIds();
				String msgBundle = "CoDMsgBundle";
				String[] msgParm1 = foDHistoryLog.getMsgParm1s();
				String[] msgParm2 = foDHistoryLog.getMsgParm2s();
				String[] msgParm3 = foDHistoryLog.getMsgParm3s();

				foDHistLogEntries = new String[intEntryCount];
				// Entry i is built from message ID i, rendered as a hex string to key into the CoD
				// bundle, with the i-th element of each of the three parameter arrays as inserts;
				// each array must hold at least intEntryCount elements.
				for (int i=0;i<intEntryCount;i++) 
				{
					String msgId = ByteUtilities.toHexString(fodMsgId[i]);
					String[] values = new String[3];
					values[0] = msgParm1[i];
					values[1] = msgParm2[i];
					values[2] = msgParm3[i];

					foDHistLogEntries[i] = HSCResourceBundleUtil.encodeNLSMsg(msgBundle, msgId, null, values);
				}
			}
			else 
			{
				foDHistLogEntries = new String[1]; 
				foDHistLogEntries[0] = "The log is empty.";
			}

			//set output params 
			UnsignedInt8 returnValue = new UnsignedInt8((short)0);
			// Nine outputs: the wrap flag, the entry count, the entry messages, then six timestamp
			// arrays from year down to seconds, passed on as the log returned them.
			outParams.setSize(9);

			if (GlobalConfig.callMethodsWithValues) 
			{
				outParams.setElementAt(new CIMValue(foDHistoryLog.getLogWrappedVal(), new CIMDataType(CIMDataType.UINT8)), 0);
				outParams.setElementAt(new CIMValue(foDHistoryLog.getEntryCount(), new CIMDataType(CIMDataType.UINT16)), 1);
				outParams.setElementAt(new CIMValue(foDHistLogEntries, new CIMDataType(CIMDataType.STRING_ARRAY)), 2);
				outParams.setElementAt(new CIMValue(foDHistoryLog.getTimestampYears(), new CIMDataType(CIMDataType.UINT16_ARRAY)), 3);
				outParams.setElementAt(new CIMValue(foDHistoryLog.getTimestampMonths(), new CIMDataType(CIMDataType.UINT8_ARRAY)), 4);
				outParams.setElementAt(new CIMValue(foDHistoryLog.getTimestampDays(), new CIMDataType(CIMDataType.UINT8_ARRAY)), 5);
				outParams.setElementAt(new CIMValue(foDHistoryLog.getTimestampHours(), new CIMDataType(CIMDataType.UINT8_ARRAY)), 6);
				outParams.setElementAt(new CIMValue(foDHistoryLog.getTimestampMinutes(), new CIMDataType(CIMDataType.UINT8_ARRAY)), 7);
				outParams.setElementAt(new CIMValue(foDHistoryLog.getTimestampSeconds(), new CIMDataType(CIMDataType.UINT8_ARRAY)), 8);
			}
			else 
			{
				outParams.setElementAt(new CIMProperty("LogWrapValue", new CIMValue(foDHistoryLog.getLogWrappedVal(), new CIMDataType(CIMDataType.UINT8))), 0);
				outParams.setElementAt(new CIMProperty("EntryCount", new CIMValue(foDHistoryLog.getEntryCount(), new CIMDataType(CIMDataType.UINT16))), 1);
				outParams.setElementAt(new CIMProperty("HistLogEntries", new CIMValue(foDHistLogEntries, new CIMDataType(CIMDataType.STRING_ARRAY))), 2);
				outParams.setElementAt(new CIMProperty("TimestampYearList", new CIMValue(foDHistoryLog.getTimestampYears(), new CIMDataType(CIMDataType.UINT16_ARRAY))), 3);
				outParams.setElementAt(new CIMProperty("TimestampMonthList", new CIMValue(foDHistoryLog.getTimestampMonths(), new CIMDataType(CIMDataType.UINT8_ARRAY))), 4);
				outParams.setElementAt(new CIMProperty("TimestampDayList", new CIMValue(foDHistoryLog.getTimestampDays(), new CIMDataType(CIMDataType.UINT8_ARRAY))), 5);
				outParams.setElementAt(new CIMProperty("TimestampHourList", new CIMValue(foDHistoryLog.getTimestampHours(), new CIMDataType(CIMDataType.UINT8_ARRAY))), 6);
				outParams.setElementAt(new CIMProperty("TimestampMinuteList", new CIMValue(foDHistoryLog.getTimestampMinutes(), new CIMDataType(CIMDataType.UINT8_ARRAY))), 7);
				outParams.setElementAt(new CIMProperty("TimestampSecondList", new CIMValue(foDHistoryLog.getTimestampSeconds(), new CIMDataType(CIMDataType.UINT8_ARRAY))), 8);
			}

			return new CIMValue(returnValue);
		}
		catch (PIHscCmdMgrException cmdMgrExcep) 
		{
			cmdMgrExcep.printStackTrace();
			// The alreadyLogged flag keeps one exception from being written to the server log
			// twice.
			if (!cmdMgrExcep.alreadyLogged()) 
			{
				HSCLogUtils.serverLog(cmdMgrExcep, HSCLogUtils._CECClassLogInfo);
				cmdMgrExcep.setAlreadyLogged(true);
			}
			if (cmdMgrExcep.isExtendedError()) 
			{
				String[] msgInfo = getFoDExtendedErrorMsg(cmdMgrExcep.getExtendedError().getErrorAt(0));
				String msgId = msgInfo[0];
				if (msgInfo[1] == null) 
				{ //don't have any values to insert in msg
					throw new PIHscServerException(msgId, cmdMgrExcep);
				}
				else 
				{ //plug message values into msg
					String[] msgVals = new String[1];
					msgVals[0] = msgInfo[1];
					throw new PIHscServerException(msgId, msgVals, cmdMgrExcep);
				}
			}
			if (cmdMgrExcep.getStatus() == 32808) 
			{
				throw new PIHscServerException("9010", cmdMgrExcep);
			}
			// Only this method maps status 32769, to 0243; otherwise the mapping matches the other
			// two methods.
			if (cmdMgrExcep.getStatus() == 32769) 
			{
				throw new PIHscServerException("0243", cmdMgrExcep);
			}
			else 
			{
				throw new PIHscServerException("9001", cmdMgrExcep);
			}
		}
	}

	/** utility method to create the information message based on the code type.
	 * @param fodType - type of FoD code
	 * @param additionalCaps
	 */
	private static String createInfoMsg(UnsignedInt32 fodType, UnsignedInt8 additionalCaps) 
	{
		String keyMsg = null;
		// fodType is compared as a signed int, which is why the value with the top bit set is
		// matched as Integer.MIN_VALUE. additionalCaps is read only for type 32779, where caps 6
		// (6 & 4 = 4) selects the VRM variant 1014 and caps 3 (3 & 4 = 0) selects 1012.
		if ((fodType.intValue() == 3) ||
				(fodType.intValue() == 11))
		{ 
			HMCLogger.log("Advanced POWER Virtualization Standard Edition enabled!");
			keyMsg = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, FOD_APV_STANDARD_ENABLED);
		}
		else if (fodType.intValue() == 32779)
		{ 
			HMCLogger.log("Advanced POWER Virtualization Enterprise Edition enabled!");
			//additionalCaps value - bit 2 (0100) indicates that the key is for VRM
			if ((additionalCaps.shortValue() & 4) == 4)
			{
				// VRM + APV Enterprise code
				keyMsg = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, FOD_APV_ENTERPRISE_ENABLED_WITH_VRM);
			}
			else
			{
				// Normal Enterprise Edition code
				keyMsg = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, FOD_APV_ENTERPRISE_ENABLED);
			}
		}
		else if (fodType.intValue() == 4)
		{ 
			HMCLogger.log("Enterprise Enablement enabled!");
			keyMsg = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, FOD_ENTERPRISE_ENABLED);
		}
		else if (fodType.intValue() == Integer.MIN_VALUE)    //0x80000000
		{ 
			HMCLogger.log("WWPN renewal code accepted.");
			keyMsg = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, WWPN_RENEWAL_ENABLED);
		}
		else 
		{
			HMCLogger.log("Unknown Virtualization Engine systems technologies enabled!");
			keyMsg = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, FOD_UNKNOWN_ENABLED);
		}
		return keyMsg;
	}

	/** utility method to retrieve message id that should be returned.
	 * @param extError - info about the extended error
	 */
	private static String[] getFoDExtendedErrorMsg(CmdExtendedError extError) 
	{
		String msgId = null;
		//to keep track of the error type
		long longErrCode = 0L;
		// to hold the error data that may or may not have come back with the error
		byte[] errData = null;
		// hashtable to store results of parsing error data
		Hashtable errDataTable = null;
		// string that's used to plug into an NLS message
		String msgParamString = null;

		// Returns a two-element array: [0] is the message ID, never null, and [1] is the insert
		// text, which is null unless the code is one of the six listed below.
		longErrCode = extError.extractErrorCode();
		HMCLogger.log("Error code: " + longErrCode);
		// For these six codes the insert starts as an empty string, so callers always pass a
		// parameter. It gets a type name only when error data is present, parses, and holds one of
		// the four known FoD types.
		if (longErrCode == 1073750020L ||
				longErrCode == 1073750022L ||
				longErrCode == 1073750023L ||
				longErrCode == 1073750024L ||
				longErrCode == 1073750025L ||
				longErrCode == 1073750035L)
		{

			msgParamString = "";
			//check to see if there is any error data associated with the error
			errData = extError.getErrorParms();
			// getErrorParms must return a non-null array here, since its length is read directly.
			if (errData.length != 0) 
			{
				HMCLogger.log("There are error params!");
				try 
				{
					// A parse failure is only logged; the insert then stays empty and the message
					// ID is still chosen below.
					errDataTable = PIParseResponse.parseByCmd("FOD_EXT_ERR_DATA", errData);
					HMCLogger.log("Err data hashtable: " + errDataTable);
					UnsignedInt32 fodType = (UnsignedInt32) errDataTable.get("FOD_TYPE");
					int fodTypeInt = fodType.intValue();
					if (fodTypeInt == 3 ||
							fodTypeInt == 11)
					{ 
						msgParamString = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, APV_STANDARD_ID);
					}
					else if (fodTypeInt == 32779)
					{ 
						msgParamString = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, APV_ENTERPRISE_ID);
					}
					else if (fodTypeInt == 4)
					{ 
						msgParamString = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, ENTERPRISE_ID);
					}
					else if (fodTypeInt == Integer.MIN_VALUE)  //0x80000000 
					{ 
						msgParamString = HSCResourceBundleUtil.encodeNLSMsg(COD_MSG_BUNDLE_FILE, WWPN_RENEWAL_ID);
					}
				}
				catch (IOException ioe) 
				{
					HMCLogger.log("Error while parsing error data...");
					ioe.printStackTrace();
				}
			}
		}
		// Codes 1073750021 and 1073750037 share A003 with two of the six codes above but skip the
		// insert parsing, so their msgInfo[1] is null and callers throw without a parameter.
		if (longErrCode == 1073745921L)
		{
			msgId = "9015";
		}
		else if(longErrCode == 1073750020L
				|| longErrCode == 1073750021L
				|| longErrCode == 1073750024L
				|| longErrCode == 1073750037L)
		{
			msgId = "A003";
		}
		else if (longErrCode == 1073750022L) 
		{
			msgId = "A004";
		}
		else if (longErrCode == 1073750023L) 
		{
			msgId = "A005";
		}
		else if (longErrCode == 1073750025L) 
		{
			msgId = "A006";
		}
		else if (longErrCode == 1073750035L) 
		{
			msgId = "A007";
		}
		else if (longErrCode == 1073750041L) 
		{
			msgId = "A008";
		}
		else if (longErrCode == 1073754114L) 
		{
			msgId = "020D";
		}
		else if (longErrCode == 1073754117L ||
				longErrCode == 1073766401L) 
		{
			msgId = "9010";
		}
		else if (longErrCode == 1073758209L) 
		{
			msgId = "9003";
		}
		else if (longErrCode == 1073754116L) 
		{
			msgId = "A000";
		}
		else if (longErrCode == 1073758210L) 
		{
			msgId = "1552";
		}
		//any other error code is turned into a 9003
		if (msgId == null) 
		{
			// Any code not listed above falls back to 9003, the same ID that setFoDKey1 uses for
			// an async timeout.
			msgId = "9003";
		}

		//String array to hold both the msgId and any other values that may need to be
		//plugged into the msg
		String[] msgInfo = new String[2];
		msgInfo[0] = msgId;
		msgInfo[1] = msgParamString;

		return msgInfo;
	}   // end getFoDExtendedErrorMsg method
}
