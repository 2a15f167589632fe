package com.ibm.hsc.objmgr.lpar.migration.ffj;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.rmc.MigMgrReturnData;
import com.ibm.hsc.client.rmc.MigMoverReturnData;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.client.rmc.PIHSCRMCClientImpl;
import com.ibm.hsc.client.rmc.PIRmcEventHandler;
import com.ibm.hsc.client.rmc.RmcCmdReturnData;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * Wraps the RMC migration commands sent to partitions. Each command's two return codes become a
 * boolean, the returned data or null. Failures are reported to the migration property bean as
 * NLS-encoded messages from HSCCIMExceptionBundle.
 */
public class OmLparMigRmcCmdHelper {

	private PIHSCRMCClient mRmcClient = null;
	private PIMigPropBean mMigPropBean = null;
	private OmLparMigController mController = null;

	/**
	 * Constructor 
	 * @param controller
	 * OmLparMigController instance
	 * @param msgOption
	 * int, see msp api document for what messages can be captured for this
	 * constant.
	 * @param msgFlag
	 * boolean to turn on/off getting info messages. 
	 * @throws HSCException
	 * @throws PIHscServerException
	 */
	OmLparMigRmcCmdHelper(OmLparMigController controller, int msgOption, boolean msgFlag) 
			throws HSCException, PIHscServerException {

		// Map the special option values -1 and 0 to the client's message options
		if (msgOption == -1) {
			// The value -1 is replaced by 5 and 0 by 1, and any other value is passed to the
			// client unchanged. The two checks cannot chain, because 5 is not 0.
			msgOption = 5;
		}

		if (msgOption == 0) {
			msgOption = 1;
		}

		mController = controller;
		// The property bean is only taken from a non-null controller. With a null controller,
		// addError and logDetailError drop their reports silently.
		if (mController != null)
			mMigPropBean = mController.getMigPropBean();

		// Each helper creates its own migration client, and the message option is applied to that
		// client alone.
		mRmcClient = PIHSCRMCClientFactory.getInstance().createMigrationClient();
		mRmcClient.setCmdMsgOption(msgOption, msgFlag);
	}

	/**
	 * Uses exchange-capabilities option 1 against the named VIOS. A return of 0 means either that
	 * the command failed or that no capabilities string came back. Callers cannot tell these apart
	 * from a zero capability value.
	 */
	public int getExchangeViosCapability(OmLparMgr mgr, String ViosName)
			throws PIHscServerException {
		MigMgrReturnData returnData = null;
		int retValue = 0;

		returnData = (MigMgrReturnData) mRmcClient.rmcExchangeCapabilities(1,
				mgr.getLparName(), ViosName);

		// A call counts as failed when either the RMC transport or the OS command returns nonzero.
		// Every method in this class uses the same test.
		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			logDetailError(mgr, returnData);
			return(0);
		}

		String viosCaps = returnData.getViosCaps();
		if (viosCaps != null) {
			if (viosCaps.endsWith("\n")) {
				// Strips the first two characters and the trailing newline before parsing as hex,
				// so a reply of "0x1f\n" becomes "1f", which is 31. A reply without a trailing
				// newline is parsed whole, prefix included. A value that is not valid hex throws
				// NumberFormatException, which is unchecked and reaches the caller.
				viosCaps = viosCaps.substring(2, viosCaps.length() - 1);
			}
			retValue = Integer.parseInt(viosCaps, 16);
		}

		HMCLogger.log("getExchangeViosCapability() <- retValue = " + retValue);
		return(retValue);
	}

	/**
	 * Gets the attributes for the specified adapter.
	 * 
	 * If an error occurs, it is reported to the migration property bean.
	 * 
	 * @param mgr
	 *            - OmLparMgr instance
	 * @param adapterId -
	 *            Select adapter by device location code.
	 * @param adapterType -
	 *            This should be set to null unless this method is called during
	 *            live swapping.
	 * @return deviceDescription - a string describing the adapter
	 * @throws PIHscServerException
	 */
	public String getAdapter(OmLparMgr mgr, String adapterId, String adapterType)
			throws PIHscServerException {
		// Reports failures to the property bean and passes no VDevice option.
		return getAdapter(mgr, adapterId, adapterType, null, true);
	}

	public String getAdapter(OmLparMgr mgr, String adapterId,
			String adapterType, boolean throwExceptionPerCaller)
			throws PIHscServerException {
		// Passes no VDevice option, so the three-argument rmcGetAdapter form is used.
		return getAdapter(mgr, adapterId, adapterType, null, throwExceptionPerCaller);
	}

	/**
	 * 
	 * Gets the attributes for the specified adapter.
	 * 
	 * If an error occurs, it is reported to the migration property bean as
	 * an error or a warning.
	 * 
	 * @param mgr
	 *            - OmLparMgr instance
	 * @param adapterId -
	 *            Select adapter by device location code.
	 * @param adapterType -
	 *            This should be set to null unless this method is called during
	 *            live swapping.
	 * @param option -
	 *            VDevice ID
	 * @param throwExceptionPerCaller -
	 *            to mark as should report migration error or migration warning
	 * @return deviceDescription - a string describing the adapter
	 * @throws PIHscServerException
	 */
	public String getAdapter(OmLparMgr mgr, String adapterId,
			String adapterType, String option, boolean throwExceptionPerCaller)
			throws PIHscServerException {
		MigMgrReturnData returnData = null;
		boolean isWarningOS = false;

		// A non-null option selects the overload that passes the VDevice ID.
		if (option != null)
			returnData = mRmcClient.rmcGetAdapter(mgr
					.getLparName(), adapterId, adapterType, option);
		else
			returnData = mRmcClient.rmcGetAdapter(mgr
					.getLparName(), adapterId, adapterType);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A27C";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[4];
			msgArgs[0] = adapterId;
			msgArgs[1] = lparName;
			msgArgs[2] = returnData.getCmdString();
			msgArgs[3] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());

			if (throwExceptionPerCaller == true)
			{
			     // A failure is downgraded to a warning only when RMC itself succeeded,
			     // adapterType is non-null and the command return code is between 1 and 63. An
			     // RMC-level failure, or any call where adapterType is null, is always reported as
			     // an error.
			     if ((returnData.getRmcReturnCode() == 0) && (adapterType != null))
			     {
			     	if (returnData.getCmdReturnCode() > 0 &&
			     		returnData.getCmdReturnCode() < 64)
			     		isWarningOS = true;
			     }

			    // The warning, like an error, is dropped when no property bean was supplied.
			    if (isWarningOS)
				  addWarning(error);
			    else
				  addError(error);
			   
			}

			// The detail error is logged regardless of throwExceptionPerCaller
			logDetailError(mgr, returnData);
			// Null means failure. The detail error has already been logged to the bean when one is
			// set.
			return null;
		}

		return returnData.getDeviceDescription();
	}

	/**
	 * This methods find a specified number of devices of the specified category
	 * that can be migrated.
	 * 
	 * @param mgr
	 *            -:
	 * @param category -
	 *            String, device category
	 * @param count -
	 *            int, number of devices required
	 * @return true if successful, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean findDevices(OmLparMgr mgr, String category, int count)
			throws PIHscServerException {
		MigMgrReturnData returnData = null;

		returnData = mRmcClient
				.rmcFindDevices(mgr.getLparName(), category, count);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {
			// Return code 91 with a successful RMC call only adds warning A2C1. The method still
			// returns false, as for every other failure, and the warning is dropped when no property
			// bean is set.
			if ((returnData.getRmcReturnCode() == 0)
					&& (returnData.getCmdReturnCode() == 91))
			{

				String id = "HSCCIMExceptionBundle";
				String msgId = "A2C1";

				String lparNlsName = mgr.getUserDefinedName()
						+ " (Partition ID: " + mgr.getLparIndex() + ")";
				String lparName = mgr.getUserDefinedName();

				String msgArgs[] = new String[2];
				msgArgs[0] = lparName;
				msgArgs[1] = returnData.getAixStandardErr();

				String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId,
						null, msgArgs);

				addWarning(error);

			}
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			logDetailError(mgr, returnData);
			return false;
		}

		return true;

	}

	/**
	 * Locks the source adapter to the specified partition.
	 * 
	 * @param mgr
	 *            -:
	 * @param adapterLocCode -
	 *            String, physical/device location code of physical adapter
	 * @param migId -
	 *            migration ID
	 * @param lockFlag -
	 *            boolean, cleanup flag passed to the command
	 * @return true if successful, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean lockSrcAdapter(OmLparMgr mgr, String adapterLocCode,
			UnsignedInt64 migId, boolean lockFlag) throws PIHscServerException {
		MigMgrReturnData returnData = null;

		HMCLogger.log("cleanup: " + lockFlag);

		// The migration ID is sent as lowercase hex with a 0x prefix, so 255 becomes "0xff". The
		// other migration commands format it the same way.
		returnData = mRmcClient.rmcLockSourceAdapter(mgr.getLparName(),
				adapterLocCode, "0x" + migId.toString(16), lockFlag);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {
			String id = "HSCCIMExceptionBundle";
			String msgId = "A27D";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[4];
			msgArgs[0] = adapterLocCode;
			msgArgs[1] = lparName;
			msgArgs[2] = returnData.getCmdString();
			msgArgs[3] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;

	}

	/**
	 * Locks the target adapter to the specified partition.
	 * 
	 * @param mgr
	 *            -:
	 * @param adapterLocCode -
	 *            String, physical/device location code of physical adapter
	 * @param migId -
	 *            migration ID
	 * @return true if successful, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean lockTargetAdapter(OmLparMgr mgr, String adapterLocCode,
			UnsignedInt64 migId) throws PIHscServerException {
		MigMgrReturnData returnData = null;

		// Target locking always passes true as the flag, while source locking lets the caller
		// choose.
		returnData = mRmcClient.rmcLockTargetAdapter(mgr.getLparName(),
				adapterLocCode, "0x" + migId.toString(16), true);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A27E";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[4];
			msgArgs[0] = adapterLocCode;
			msgArgs[1] = lparName;
			msgArgs[2] = returnData.getCmdString();
			msgArgs[3] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;
	}

	/**
	 * Sets the attributes for the specified adapter.
	 * 
	 * @param mgr
	 *            -:
	 * @param adapterId -
	 *            Select adapter by device location code.
	 * @param adapterAttributes -
	 *            String, semicolon separated list of name/value pairs.
	 * @return true if command is successfully initiated
	 * @throws PIHscServerException
	 */
	public boolean setAdapter(OmLparMgr mgr, String adapterId,
			String adapterAttributes) throws PIHscServerException {
		MigMgrReturnData returnData = null;

		returnData = mRmcClient.rmcSetAdapter(
				mgr.getLparName(), adapterId, adapterAttributes);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A27F";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[4];
			msgArgs[0] = adapterId;
			msgArgs[1] = lparName;
			msgArgs[2] = returnData.getCmdString();
			msgArgs[3] = returnData.getAixStandardErr();

			// Command return code 91 is reported with a different message
			if ((returnData.getRmcReturnCode() == 0)
					&& (returnData.getCmdReturnCode() == 91))
				msgId = "A2C0";

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;
	}

	/**
	 * Clears the attributes for the specified adapter.
	 * 
	 * @param mgr
	 *            -:
	 * @param adapterId -
	 *            Select adapter by device location code.
	 * @return true if successfully cleared
	 * @throws PIHscServerException
	 */
	public boolean clearAdapter(OmLparMgr mgr, String adapterId)
			throws PIHscServerException {
		MigMgrReturnData returnData = null;

		returnData = mRmcClient.rmcClearAdapter(mgr.getLparName(), adapterId);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A280";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[4];
			msgArgs[0] = adapterId;
			msgArgs[1] = lparName;
			msgArgs[2] = returnData.getCmdString();
			msgArgs[3] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;
	}

	/**
	 * This method gets the current status for the migration referred to by
	 * migration ID migId. If migration cmd is successful, check migration state
	 * to see if migration running.
	 * 
	 * @param mgr
	 *            -:
	 * @param migId -
	 *            migration id return from rmc migrcfg
	 * @return true if successful, false if migration not started or error
	 * @throws PIHscServerException
	 */
	public boolean queryMigration(OmLparMgr mgr, UnsignedInt64 migId)
			throws PIHscServerException {
		MigMgrReturnData returnData = null;

		// At most 30 queries. Each command return code 3 sleeps 10 seconds and tries again, so a
		// migration that never leaves that state is given about 300 seconds. Any other failure
		// ends the loop at once with an error.
		for (int i = 0; i < 30; i++) {

			returnData = mRmcClient.rmcQueryMigration(mgr.getLparName(),
					"0x" + migId.toString(16));

			// Command return code 3: wait and query again
			if ((returnData.getRmcReturnCode() == 0)
					&& (returnData.getCmdReturnCode() == 3)) {
				try {
					Thread.currentThread();
					// An interrupt during the wait is swallowed and the loop just moves on to the
					// next query, so the thread's interrupt status is not kept.
					Thread.sleep(10000);
				} catch (Exception e) {
				}
				continue;
			}

			if ((returnData.getRmcReturnCode() == 0)
					&& (returnData.getCmdReturnCode() == 0)) {
				return true;
			}

			String id = "HSCCIMExceptionBundle";
			String msgId = "A281";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId,
					null, msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger
					.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		// Reached only when every attempt returned code 3. Then false is returned with no error
		// added to the property bean and no detail error logged.
		HMCLogger.log("retry 10 times for the query migration cmd");
		return false;

	}

	/**
	 * Runs the migration check command on the partition.
	 * 
	 * @param mgr
	 *            -:
	 * @param migId -
	 *            int, passed to the migration check command
	 * @return true if successful, false if migration not started or error
	 * @throws PIHscServerException
	 */
	public boolean checkMigration(OmLparMgr mgr, int migId)
			throws PIHscServerException {
		RmcCmdReturnData returnData = null;

		// Unlike the other commands, this migration ID is an int passed as is, not converted to a
		// hex string.
		returnData = mRmcClient.rmcMigCheck(mgr.getLparName(), migId);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A282";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;
	}

	/**
	 * This method prepares the source partition and MSP for migration
	 * 
	 * @param mgr
	 *            -:
	 * @param migType -
	 *            int, the type of migration
	 * @param migId -
	 *            migration id return from rmc migrcfg
	 * @param destMgr -
	 *            OmLparMgr for destination system
	 * @return true if successful, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean prepareForMigration(OmLparMgr mgr, int migType,
			UnsignedInt64 migId, OmLparMgr destMgr) throws PIHscServerException {
		RmcCmdReturnData returnData = null;
		// The destination partition index is sent as the decimal string of its unsigned 16-bit
		// value.
		UnsignedInt16 destLparIndex = destMgr.getLparIndexUint16();

		returnData = mRmcClient.rmcMigPrepare(mgr.getLparName(), destLparIndex
				.toString(), "0x" + migId.toString(16), migType);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A283";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;

	}

	/**
	 * This method starts the migration process on a source partition or the msp
	 * in a partition.
	 * 
	 * @param mgr
	 *            -:
	 * @param physLocCode -
	 *            String, physical/device location code of physical adapter
	 * @param migId -
	 *            migration id return from rmc migrcfg
	 * @param ipAddr -
	 *            String, IP address passed to the command
	 * @param destMgr -
	 *            OmLparMgr for destination system
	 * @param migFlags -
	 *            int, to provide any additional information required
	 * @param rmcEventHandler -
	 *            handler for RMC events
	 * @return true if successful, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean startSrcMigration(OmLparMgr mgr, String physLocCode,
			UnsignedInt64 migId, String ipAddr, OmLparMgr destMgr,
			int migFlags, PIRmcEventHandler rmcEventHandler)
			throws PIHscServerException {

		UnsignedInt16 destLparIndex = destMgr.getLparIndexUint16();
		MigMoverReturnData returnData = null;

		// The literal "8" is passed as is, and the destination index comes from destMgr.
		returnData = mRmcClient.rmcStartMigSource(mgr.getLparName(),
				physLocCode, "8", "0x"
						+ migId.toString(16), destLparIndex.toString(), ipAddr,
				migFlags, rmcEventHandler);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A284";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;

	}

	/**
	 * This method starts the migration process on a destination partition or
	 * the msp in a partition.
	 * 
	 * @param mgr
	 *            -:
	 * @param physLocCode -
	 *            String, physical/device location code of physical adapter
	 * @param migId -
	 *            migration id from rmc migrate
	 * @param ipAddr -
	 *            String, IP address passed to the command
	 * @param srcMgr -
	 *            OmLparMgr for source system
	 * @param rmcEventHandler -
	 *            handler for RMC events
	 * @return RMC return data, or null if an error occured
	 * @throws PIHscServerException
	 */
	public MigMoverReturnData startDestMigration(OmLparMgr mgr,
			String physLocCode, UnsignedInt64 migId, String ipAddr,
			OmLparMgr srcMgr, PIRmcEventHandler rmcEventHandler)
			throws PIHscServerException {

		MigMoverReturnData returnData = null;
		// Despite its name, destLparIndex holds the index of srcMgr. Here, and in the end, abort,
		// suspend and stats commands, it is the partner partition's index that is sent.
		UnsignedInt16 destLparIndex = srcMgr.getLparIndexUint16();

		returnData = mRmcClient.rmcStartMigTarget(mgr.getLparName(),
				physLocCode, "8", "0x"
						+ migId.toString(16), destLparIndex.toString(), ipAddr,
				rmcEventHandler);

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A285";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			// Returns the full mover data on success so the caller can read its fields. Null means
			// the command failed.
			return null;
		}

		return returnData;
	}

	/**
	 * This method completes the migration process on a source or destination
	 * partition or the msp in a partition.
	 * 
	 * @param mgr
	 *            - OmLparMgr for the msp to route the end migration command
	 * @param migId -
	 *            migration id received from migrcfg cmd
	 * @param srcMgr -
	 *            OmLparMgr whose partition index is passed to the command
	 * @return true if successful, false if function errors
	 * @throws PIHscServerException
	 */
	public boolean endMigration(OmLparMgr mgr, UnsignedInt64 migId,
			OmLparMgr srcMgr) throws PIHscServerException {

		MigMoverReturnData returnData = null;
		UnsignedInt16 destLparIndex = srcMgr.getLparIndexUint16();

		returnData = mRmcClient.rmcEndMigration(mgr.getLparName(), "0x"
				+ migId.toString(16), destLparIndex.toString());

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A286";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			// Command return code 7 is accepted as success: no error is added, no detail error is
			// logged, and true is returned. The check ignores the RMC return code, so code 7
			// alongside a nonzero RMC code is also treated as success.
			if (returnData.getCmdReturnCode() == 7) {
				HMCLogger.log("rmc return 7. assume the msp already did the cleanup");
			} else {
				addError(error);
				logDetailError(mgr, returnData);
				return false;
			}
		}

		return true;
	}

	/**
	 * This method aborts the migration process on a source partition or the msp
	 * in a partition.
	 * 
	 * @param mgr
	 *            -:
	 * @param migId -
	 *            migration id from rmc migrate
	 * @param srcMgr -
	 *            OmLparMgr whose partition index is passed to the command
	 * @return true if migration aborted, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean abortMigration(OmLparMgr mgr, UnsignedInt64 migId,
			OmLparMgr srcMgr) throws PIHscServerException {

		MigMoverReturnData returnData = null;
		UnsignedInt16 destLparIndex = srcMgr.getLparIndexUint16();

		returnData = mRmcClient.rmcAbortMigration(mgr.getLparName(), "0x"
				+ migId.toString(16), destLparIndex.toString());

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A287";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;
	}

	/**
	 * This method tells the destination msp that the selected source partition
	 * is a candidate for migration.
	 * 
	 * @param mgr
	 *            -:
	 * @param migId -
	 *            migration id from rmc migrate
	 * @param srcMgr -
	 *            OmLparMgr whose partition index is passed to the command
	 * @return true if successful, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean suspendMigPartition(OmLparMgr mgr, UnsignedInt64 migId,
			OmLparMgr srcMgr) throws PIHscServerException {

		MigMoverReturnData returnData = null;
		UnsignedInt16 destLparIndex = srcMgr.getLparIndexUint16();

		returnData = mRmcClient.rmcSuspendable(mgr.getLparName(), "0x"
				+ migId.toString(16), destLparIndex.toString());

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A288";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			logDetailError(mgr, returnData);
			return false;
		}

		return true;
	}

	/**
	 * This method retrieves statistics from a msp in an partition.
	 * 
	 * @param mgr
	 *            -:
	 * @param migId -
	 *            migration id from rmc migrate
	 * @param srcMgr -
	 *            OmLparMgr whose partition index is passed to the command
	 * @return RMC return data, or null if an error occured
	 * @throws PIHscServerException
	 */
	public MigMoverReturnData sendMigStats(OmLparMgr mgr, UnsignedInt64 migId,
			OmLparMgr srcMgr) throws PIHscServerException {

		MigMoverReturnData returnData = null;
		UnsignedInt16 destLparIndex = srcMgr.getLparIndexUint16();

		returnData = mRmcClient.rmcMigStats(mgr.getLparName(), "0x"
				+ migId.toString(16), destLparIndex.toString());

		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			// Stats failures add only a detail error, built with the internal partition name
			// instead of the user-defined name, and never call addError. A stats failure therefore
			// does not add a migration error.
			if (mMigPropBean != null)
				mMigPropBean.addDetailErrorUsingId("A289", new String[] {
						mgr.getLparName(), returnData.getCmdString(),
						returnData.getAixStandardErr() });

			logDetailError(mgr, returnData);
			return null;
		}

		return returnData;
	}

	/**
	 * This method verifies the network connectivity between to partitions.
	 * 
	 * @param mgr
	 *            - OmLparMgr
	 * @param targetIP -
	 *            String, first IP address passed to the command
	 * @param sourceIP -
	 *            String, second IP address passed to the command
	 * @return true if ping OK, false if error occured
	 * @throws PIHscServerException
	 */
	public boolean testMigration(OmLparMgr mgr, String targetIP, String sourceIP)
			throws PIHscServerException {

		MigMoverReturnData returnData = null;

		returnData = mRmcClient.rmcTestMigrationIP(mgr.getLparName(), targetIP,
				sourceIP);
		// A ping failure adds an error but logs no detail error, unlike the other commands.
		if ((returnData.getRmcReturnCode() != 0)
				|| (returnData.getCmdReturnCode() != 0)) {

			String id = "HSCCIMExceptionBundle";
			String msgId = "A28A";

			String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
					+ mgr.getLparIndex() + ")";
			String lparName = mgr.getUserDefinedName();

			String msgArgs[] = new String[3];
			msgArgs[0] = lparName;
			msgArgs[1] = returnData.getCmdString();
			msgArgs[2] = returnData.getAixStandardErr();

			String error = HSCResourceBundleUtil.encodeNLSMsg(id, msgId, null,
					msgArgs);

			HMCLogger.log("rmc command " + returnData.getCmdString()
					+ " failed.");
			HMCLogger.log("rmc cmd failed \n" + returnData.getErrorString());
			addError(error);
			return false;
		}

		return true;
	}

	/**
	 * getLparIpAddr
	 * 
	 * @param mgr
	 *            The OmLparMgr of the partition to be queried for ip address,
	 *            either source or dest
	 * @return String[] - containing the IP address for the msp on the
	 *         partition.
	 * @throws PIHscServerException
	 */
	public String[] getLparIpAddresses(OmLparMgr mgr)
			throws PIHscServerException {
		String ipAddr = null;

		String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
				+ mgr.getLparIndex() + ")";
		HMCLogger.log("try to get ip address for " + lparNlsName);

		// Called statically on the implementation class, not through mRmcClient, so the message
		// options set in the constructor do not apply.
		ipAddr = PIHSCRMCClientImpl.rmcGetLparIP(mgr.getLparName());

		HMCLogger.log("msp ip for " + lparNlsName + " is: " + ipAddr);

		// Always a one-element array, even when the lookup gave null.
		return (new String[] { ipAddr });

	}

	/**
	 * Errors are dropped when no property bean exists, so commands can run before a bean is
	 * available.
	 */
	private void addError(String message) {
		if (mMigPropBean != null) {
			mMigPropBean.addError(message);
		}
	}

	/**
	 * Warnings, like errors, are dropped when no property bean exists.
	 */
	private void addWarning(String message) {
		if (mMigPropBean != null) {
			mMigPropBean.addWarning(message);
		}
	}

	/**
	 * Records the full RMC result under message A29A. Its six arguments are partition name,
	 * command, RMC code, OS code, standard out and standard error. It is also written to the log
	 * only when a bean exists, because the method returns before logging otherwise.
	 */
	private void logDetailError(OmLparMgr mgr, RmcCmdReturnData returnData) {

		if (mMigPropBean == null)
			return; // no progress bean set yet, just return.

		String lparNlsName = mgr.getUserDefinedName() + " (Partition ID: "
				+ mgr.getLparIndex() + ")";

		String lparName = mgr.getUserDefinedName();

		String id = "HSCCIMExceptionBundle";
		String msgId = "A29A";

		String msgArgs[] = new String[6];
		msgArgs[0] = lparName;
		msgArgs[1] = returnData.getCmdString();
		msgArgs[2] = Integer.toString(returnData.getRmcReturnCode());
		msgArgs[3] = Integer.toString(returnData.getCmdReturnCode());
		msgArgs[4] = returnData.getAixStandardOut();
		msgArgs[5] = returnData.getAixStandardErr();

		String errorString = HSCResourceBundleUtil.encodeNLSMsg(id, msgId,
				null, msgArgs);

		HMCLogger
				.log("RMC call to partition " + lparNlsName + " failed.  The "
						+ "command is: " + returnData.getCmdString()
						+ "\n The RMC return code is: "
						+ returnData.getRmcReturnCode()
						+ "\n The OS command return code is: "
						+ returnData.getCmdReturnCode()
						+ "\n The OS standard out is: "
						+ returnData.getAixStandardOut()
						+ "\n The OS standard err is: "
						+ returnData.getAixStandardErr());

		mMigPropBean.addDetailError(errorString);

	}

}
