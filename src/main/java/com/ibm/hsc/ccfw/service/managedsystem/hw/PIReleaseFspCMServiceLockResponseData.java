/*
 * Holds the lock-owner details reported with a release of the FSP CM service lock: tool type,
 * client ID, FRU type and location code. The static parse pulls them from a PropertyBean and
 * converts the integer codes into ToolType and FruType before calling the constructor. The
 * constructor stores the already-converted values as given.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspCMServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ToolType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIReleaseFspCMServiceLockResponseData implements
		ReleaseFspCMServiceLockResponseData {

	private ToolType toolType = null;

	private String clientID = null;

	private FruType fruType = null;

	private String locCode = null;

	public PIReleaseFspCMServiceLockResponseData(final ToolType toolType,

	final String clientID,

	final FruType fruType,

	final String locCode) {

		this.toolType = toolType;

		this.clientID = clientID;

		this.fruType = fruType;

		this.locCode = locCode;
	}

	/**
	 * Lock owner details are read only when the return code is non-zero.
	 */
	public static PIReleaseFspCMServiceLockResponseData parse(
			final PropertyBean props) {

		ToolType toolType = null;

		String clientID = null;

		FruType fruType = null;

		String locCode = null;

		// FSP_RC must be a Short. A missing value throws NullPointerException on intValue.
		final int rc = ((Short) props.getProperty("FSP_RC")).intValue();

		// With rc 0 nothing else is read and all four fields stay null. The response parse calls
		// this method only for rc 31, so from there this branch is always taken.
		if (rc != 0) {

			toolType = ToolType
					.valueOf((Integer) props.getProperty("FSP_LOCK_OWNER_TOOL_TYPE"));

			clientID = (String) props.getProperty("FSP_LOCK_OWNER_ID");

			// The explicit intValue call throws NullPointerException if FSP_FRU_TYPE is absent.
			fruType = FruType.valueOf(((Integer) props
					.getProperty("FSP_FRU_TYPE")).intValue());

			locCode = (String) props.getProperty("FSP_LOC_CODE");
		}

		return new PIReleaseFspCMServiceLockResponseData(toolType, clientID,
				fruType, locCode);

	}

	public String getLocationCode() {

		return locCode;
	}

	public String getLockOwnerClientID() {

		return clientID;
	}

	public ToolType getLockOwnerToolType() {

		return toolType;
	}

	public FruType getFruType() {

		return fruType;
	}

	public FspCommandName getCommandName() {

		return COMMAND_NAME;
	}

	public Map traceObjectAttributes() {

		// LinkedHashMap makes trace output list toolType, clientID, fruType and locCode in that
		// order.
		final Map map = new LinkedHashMap();

		map.put("toolType", toolType);

		map.put("clientID", clientID);

		map.put("fruType", fruType);

		map.put("locCode", locCode);

		return map;
	}

}
