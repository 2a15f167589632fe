/*
 * Handles a CIM method call that shuts down or reboots the operating system of one logical
 * partition. osShutdownReboot reads the reboot and hard-shutdown flags from inParams and resolves
 * the partition manager from lparPath. It holds a migration lock on the partition through
 * FspLockHelper while rmcOsShutdown sends the shutdown over RMC, and releases the lock in a
 * finally block. rmcOsShutdown checks that the CEC is ready and that the partition can do an OS
 * shutdown, logs a system event for success or failure, and returns the RMC result table. The Rc,
 * CmdRc and Stdout entries of that table are added to outParams either as bare values or as named
 * properties, depending on GlobalConfig.callMethodsWithValues.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/**
 *
 * Shuts down or reboots the OS on the LPAR.
 *
 */

public class PIOSShutdownReboot {


	/**
	 * Expects inParams to hold at least two entries: index 0 is the reboot flag and index 1 the
	 * hard-shutdown flag, each a Boolean wrapped in a CIMValue or a CIMProperty. When outParams is
	 * non-null it receives three entries in this order: Rc, CmdRc, CmdRetMsg.
	 */
	public static void osShutdownReboot(
			CIMObjectPath                  lparPath,
			OmCecMgr                       cecMgr,
			ProviderCIMOMHandle            cimomHandle,
			String                         nameSpace,
			Vector                         inParams,
			Vector                         outParams)  throws PIHscServerException {
		int rc =0 ;
		int CmdRc =0;

		HMCLogger.log("****************************************************************");
		HMCLogger.log("-> PIOShutdownReboot");

		Trace.trace("aposhscT", "-> PIOSShutdownReboot");
		Trace.trace("aposhscF","lparPath = "+lparPath);
		Trace.trace("aposhscF","cecMgr = "+cecMgr);
		Trace.trace("aposhscF","cimHandle = "+cimomHandle);
		Trace.trace("aposhscF","namespace = "+nameSpace);
		Trace.trace("aposhscF","inParams = "+inParams);
		Trace.trace("aposhscF","outParams"+outParams);
		HMCLogger.log("\nShutdownOS - inParams = " + inParams );
		// Fewer than two parameters is rejected before any cast, so elementAt(1) below cannot go
		// out of range.
		if( inParams.size() < 2 ) {
			throw new PIHscServerException("01FB",null);
		}

		boolean setReboot = false;
		boolean issueHardShutdown = false;
		// The same flag picks the input shape here and the output shape below: bare CIMValues by
		// position, or CIMProperty objects whose value must be unwrapped once more.
		if (GlobalConfig.callMethodsWithValues == true) {
			CIMValue cv = (CIMValue)inParams.elementAt(0);
			setReboot = ((Boolean)cv.getValue()).booleanValue();

			CIMValue cv1 = (CIMValue)inParams.elementAt(1);
			issueHardShutdown = ((Boolean)cv1.getValue()).booleanValue();
		}
		else {
			CIMProperty cp = (CIMProperty)inParams.elementAt(0);
			CIMProperty cp1 = (CIMProperty)inParams.elementAt(1);
			setReboot = ((Boolean)cp.getValue().getValue()).booleanValue();
			issueHardShutdown = ((Boolean)cp1.getValue().getValue()).booleanValue();

		}

		// A null path and a partition that the CEC manager cannot resolve both end in the same
		// error code.
		if (   null == lparPath) {
			throw new PIHscServerException("2916",null);
		}

		OmLparMgr lparMgr = null;
		try {
			lparMgr = cecMgr.getLparMgr(lparPath);

		} catch (RException e1) {
			e1.printStackTrace();
		}
		if( null == lparMgr ) {
			throw new PIHscServerException("2916",null);
		}

		FspLockHelper  fspLockHelper = null;
		Object         lockingKey = null;
		Hashtable hash;
		try{
			// Hold a migration lock on the partition while the OS is shut down
			try {
				// The lock is taken before the RMC call and released in the finally block, so it
				// is freed whether rmcOsShutdown returns or throws. Lock failures map to two error
				// codes: one for the helper's own exception and one for a repository exception.
				fspLockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
				fspLockHelper.addMigrationLock(lparMgr.getObject().getObjectId());
				fspLockHelper.lock(0, 1);
			} catch (PIHscServerException e) {
				e.printStackTrace();
				throw new PIHscServerException("A203",null);
			} catch (RException e) {
				e.printStackTrace();
				throw new PIHscServerException("2521",null,null);
			}

			hash = rmcOsShutdown(cecMgr, lparMgr, setReboot, issueHardShutdown);
		}
		finally {
			// fspLockHelper is still null only if the lock setup failed before it was assigned. An
			// unlock failure is printed and not rethrown, so it cannot hide the shutdown result or
			// an exception already propagating.
			if(fspLockHelper != null) {
				try {
					fspLockHelper.unlock();
				} catch (PIHscServerException e) {
					e.printStackTrace();
				}
			}
		}

		// Reaching this point means rmcOsShutdown returned a table. A missing Rc entry is reported
		// as 0; a present one must be an Integer and is sent as an unsigned 32-bit CIM value.
		Object rcObj =  hash.get("Rc");
		HMCLogger.log("ShutdownOS - Rc = " + rcObj);

		if(Trace.LEVEL>=3) {
			Trace.trace("aposhscT", "Rc =" + rcObj);
		}
		if (null != outParams) {
			CIMValue cv;
			if(rcObj != null)
				cv = new CIMValue(new UnsignedInt32(((Integer)rcObj).intValue()));
			else
				cv = new CIMValue(new UnsignedInt32((long)0));

			if (GlobalConfig.callMethodsWithValues == true) {
				outParams.add(cv);
			}
			else {
				CIMProperty cp = new CIMProperty("Rc", cv);
				outParams.add(cp);
			}
		}

		rcObj =  hash.get("CmdRc");
		HMCLogger.log("ShutdownOS - CmdRc = " +rcObj);
		if(Trace.LEVEL>=3) {
			Trace.trace("aposhscT", "CmdRc ="+ rcObj);
		}

		if (null != outParams) {
			CIMValue cv;
			if(rcObj != null)
				cv = new CIMValue(new UnsignedInt32(((Integer)rcObj).intValue()));
			else
				cv = new CIMValue(new UnsignedInt32((long)0));
			if (GlobalConfig.callMethodsWithValues == true) {
				outParams.add(cv);
			}
			else {
				CIMProperty cp = new CIMProperty("CmdRc", cv);
				outParams.add(cp);
			}
		}
		// Stdout that is empty or only whitespace becomes "0", and a missing Stdout also becomes
		// "0" below, so any CmdRetMsg that is sent has text; for example "  " is sent as "0".
		rcObj =  hash.get("Stdout");
		if(rcObj != null && ((String)rcObj).trim().length() == 0) {

			rcObj = "0";
		}

		HMCLogger.log("ShutdownOS - CmdRetMsg = " +rcObj);
		if(Trace.LEVEL>=3) {
			Trace.trace("aposhscT", "CmdRetMsg ="+ rcObj);
		}
		if (null != outParams) {
			CIMValue cv;
			if(rcObj != null)
				cv = new CIMValue((String)rcObj, new CIMDataType(CIMDataType.STRING));
			else
				cv = new CIMValue("0", new CIMDataType(CIMDataType.STRING));

			if (GlobalConfig.callMethodsWithValues == true) {
				outParams.add(cv);
			}
			else {
				CIMProperty cp = new CIMProperty("CmdRetMsg", cv);
				outParams.add(cp);
			}
		}

		Trace.trace("aposhscT", "<- PIOSShutdownReboot");
		HMCLogger.log("<- PIOShutdownReboot");
		HMCLogger.log("****************************************************************");
		return;
	}

	/**
	 * Checks state before contacting the partition: the CEC must be ready and the partition must
	 * report OS-shutdown capability, each failure with its own error code. The immediate flag goes
	 * to rmcShutdownOp first, and doReboot second.
	 */
	public static Hashtable rmcOsShutdown( OmCecMgr cecMgr, OmLparMgr lparMgr, boolean doReboot, boolean immediate) throws PIHscServerException {
		if(!cecMgr.isCECInReadyState()) {
			throw new PIHscServerException("0DB6",null);
		}
		if( !lparMgr.isOSShutdownCapable()) {
			throw new PIHscServerException("0DB4",null);
		}

		Object pfd1 = null;
		String filename = null;
		String filename1 = null;

		Hashtable hash = null;
		// Holds the partition and CEC names for the event text and arguments. An entry is still
		// null in the catch blocks if the exception came from a name lookup before that entry was
		// set.
		String[] logResources = new String[2];
		String lparName ="";

		try {

			String cecName = (String) cecMgr.getProperty("Name");
			lparName  = (String) lparMgr.getProperty("Name");
			logResources[0] = lparName;
			logResources[1] = cecName;

			// The RMC client factory is keyed by CEC name, and the client by partition name.
			hash = PIHSCRMCClientFactory.getInstance(cecName).createRMCClient(lparName).rmcShutdownOp(immediate, doReboot);

			// Event 2241 records the success. Both catch blocks record event 2242 before
			// converting the exception.
			HSCLogUtils.logSystemEventExtractUserName((short) 2241,"Logical Partition "+logResources[0]+" of CEC "+logResources[1]+" has been shutdown using OS Shutdown command ",logResources);

			HMCLogger.log("rmc return: "+hash.toString());

			return hash;
		}
		catch (RException e) {
			HSCLogUtils.logSystemEventExtractUserName((short) 2242,"Logical Partition "+logResources[0]+" of CEC "+logResources[1]+" is failed to shutdown using OS Shutdown command",logResources);

			// Repository errors keep the original exception as the cause. Other HSC errors are
			// printed and written to the server log, then replaced by a new error code.
			throw new PIHscServerException("2523",new String[] {"Name"},e);
		}
		catch(HSCException ex) {
			HSCLogUtils.logSystemEventExtractUserName((short) 2242,"Logical Partition "+logResources[0]+" of CEC "+logResources[1]+" is failed to shutdown using OS Shutdown command",logResources);

			ex.printStackTrace();
			HSCLogUtils.serverLog(ex,HSCLogUtils._OSResetClassLogInfo);

			throw new PIHscServerException("062E",null);
		}

	}

}
