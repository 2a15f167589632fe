/*
 * Pairs the status with the optional data of a release of the FSP CM service lock. The
 * package-private parse reads FSP_RC from the result map. It builds a status from that code plus
 * the caller's FRU type, location code and force flag. It parses the data only when the code is 31
 * and leaves it null otherwise. The success check is delegated to the status object.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspCMServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspCMServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspCMServiceLockResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIReleaseFspCMServiceLockResponse implements
		ReleaseFspCMServiceLockResponse {

	private PIReleaseFspCMServiceLockResponseData responseData = null;

	private PIReleaseFspCMServiceLockResponseStatus responseStatus = null;

	/**
	 * Response data is parsed only when the return code is 31.
	 */
	static final PIReleaseFspCMServiceLockResponse parse(final FruType ft,
			final String loc, final boolean force, final PropertyBean resultMap) {

		// FSP_RC must be stored as a Short. If it is absent, fspRc is null and the intValue call
		// in the test below throws NullPointerException.
		final Short fspRc = (Short) resultMap.getProperty("FSP_RC");

		PIReleaseFspCMServiceLockResponse rs = null;

		final PIReleaseFspCMServiceLockResponseStatus responseStatus = new PIReleaseFspCMServiceLockResponseStatus(
				ft, loc, force, fspRc);

		PIReleaseFspCMServiceLockResponseData responseData = null;

		// Only return code 31 leads to PIReleaseFspCMServiceLockResponseData.parse. That method's
		// own rc != 0 test is then always true, so all four owner properties are read.
		if (fspRc.intValue() == 31) {

			responseData = PIReleaseFspCMServiceLockResponseData
					.parse(resultMap);
		}

		rs = new PIReleaseFspCMServiceLockResponse(responseStatus, responseData);

		return rs;
	}

	public PIReleaseFspCMServiceLockResponse(
			final PIReleaseFspCMServiceLockResponseStatus responseStatus,
			final PIReleaseFspCMServiceLockResponseData responseData) {

		this.responseStatus = responseStatus;

		this.responseData = responseData;

	}

	public ReleaseFspCMServiceLockResponseData getResponseData() {

		return responseData;
	}

	/**
	 * COMMAND_NAME is not declared in this class, so it resolves to the constant inherited through
	 * the implemented response interface.
	 */
	public FspCommandName getCommandName() {

		return COMMAND_NAME;
	}

	public ReleaseFspCMServiceLockResponseStatus getResponseStatus() {

		return responseStatus;
	}

	/**
	 * Throws NullPointerException if the object was built through the public constructor with a
	 * null status.
	 */
	public boolean commandCompletedSuccessfully() {

		return responseStatus.commandCompletedSuccessfully();
	}

	public Map traceObjectAttributes() {

		// LinkedHashMap keeps the status entry ahead of the data entry in trace output. The data
		// entry may be null.
		final Map map = new LinkedHashMap();

		map.put("responseStatus", responseStatus);

		map.put("responseData", responseData);

		return map;
	}

}
