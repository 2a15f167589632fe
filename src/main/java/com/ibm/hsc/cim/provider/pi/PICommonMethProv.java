/*
 * Answers the single CIM method GetCecTime by reading the CEC's time of day through its command
 * helper. The time is returned in milliseconds as a uint64 output parameter named CecTime.
 * initialize must run before cleanup, since cleanup releases the internal provider obtained there.
 * The uint8 status is 0 on success, 2 when the time could not be read and 1 for any other method
 * name.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.fsp.cmdhelpers.FspCecTime;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class PICommonMethProv implements MethodProvider {
	private static final String CLASS_NAME = "PICommonMethProv"; // for
																	// debugging

	private ProviderCIMOMHandle mCIMOMHandle = null;
	private InstanceProvider mInstanceHandle = null;

	public PICommonMethProv() {
		super();
	}

	public void initialize(CIMOMHandle handle) throws CIMException {
		HMCLogger.log("********************");
		HMCLogger.log("In initialize...");

		mCIMOMHandle = (ProviderCIMOMHandle) handle;
		mInstanceHandle = mCIMOMHandle.getInternalProvider();

		HMCLogger.log("End of initialize");
		HMCLogger.log("********************");
	}

	public void cleanup() throws CIMException {
		HMCLogger.log("********************");
		HMCLogger.log("In cleanup ... ");

		mInstanceHandle.cleanup();
		mInstanceHandle = null;
		mCIMOMHandle = null;

		HMCLogger.log("End of cleanup");
		HMCLogger.log("********************");
	}

	public CIMValue invokeMethod(CIMObjectPath op, String methodName,
			Vector inParams, Vector outParams) throws CIMException {
		HMCLogger.log("PICommonMethProv.invokeMethodImpl: method: " + methodName
				+ " op: " + op);

		int status = 0;

		// The name match is exact and case-sensitive. When the time read fails, CecTime is still
		// set, with a null value, so this method always leaves one element in outParams; other
		// names leave outParams untouched.
		if (methodName.equals("GetCecTime")) {
			OmCecMgr hscCecMgr = OmCecMgr.getCecMgr(getCecName(op));
			UnsignedInt64 cecTime = getCecTime(hscCecMgr);
			CIMValue retValue = null;
			if (cecTime != null) {
				retValue = new CIMValue(cecTime, new CIMDataType(CIMDataType.UINT64));
			} else {
				status = 2;
			}

			// Setup output parameters
			outParams.setSize(1); // The number of return arguments
			outParams.setElementAt(new CIMProperty("CecTime", retValue),
					0);
		} else {
			status = 1;
		}

		UnsignedInt8 ret_status = new UnsignedInt8((short) status);
		return new CIMValue(ret_status, new CIMDataType(CIMDataType.UINT8));
	}

	/**
	 * Any Throwable from the helper, including one caused by a null manager, is logged and turned
	 * into a null result. The millisecond count is passed as its decimal string, so 1500 ms
	 * becomes an UnsignedInt64 built from "1500".
	 */
	protected static UnsignedInt64 getCecTime(OmCecMgr cecMgr) {
		UnsignedInt64 cecTime = null;
		try {
			FspCecTime fspCecTime = cecMgr.getCmdHelper().getCecTimeOfDay(
					cecMgr.getCecName());
			long ts = fspCecTime.getTimeInMillis();
			cecTime = new UnsignedInt64(String.valueOf(ts));
			HMCLogger.log("cecTime: " + fspCecTime.toString());
			HMCLogger.log("cecTime=" + ts);
		} catch (Throwable t) {
			HMCLogger.log("cannot get cec time. return null to client.");
		}
		return cecTime;
	}

	/**
	 * Returns the value of the first key named Name as a String, or null when the path has no such
	 * key; a key of another type throws ClassCastException.
	 */
	private String getCecName(CIMObjectPath op) {
		Object[] ret = null;
		String name = null;
		Vector kv = op.getKeys();

		int size = kv.size();
		for (int i = 0; i < size; ++i) {
			CIMProperty cp = (CIMProperty) kv.elementAt(i);

			if (cp.getName().equals("Name")) {
				name = (String) cp.getValue().getValue();

				break;
			}
		}

		return name;
	}

	private void jdebug(String msg) {
		HMCLogger.log(CLASS_NAME + msg);
	}
}
