/*
 * Carries the secondary status code and its origin for a set-FRU-identify-indicator-state command.
 * Both are stored as given, and the code may be null because it is a boxed Integer.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SecondaryStatusCodeOrigin;
import com.ibm.hwmca.p.service.managedsystem.hw.SetFruIdentifyIndicatorStateResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISetFruIdentifyIndicatorStateResponseData implements
		SetFruIdentifyIndicatorStateResponseData {

	private Integer secondaryStatusCode = null;

	private SecondaryStatusCodeOrigin secondaryStatusCodeOrigin = null;

	public PISetFruIdentifyIndicatorStateResponseData(
			Integer secondaryStatusCode,

			SecondaryStatusCodeOrigin secondaryStatusCodeOrigin) {

		this.secondaryStatusCode = secondaryStatusCode;

		this.secondaryStatusCodeOrigin = secondaryStatusCodeOrigin;
	}

	public FspCommandName getCommandName() {

		return COMMAND_NAME;
	}

	public Integer getSecondaryStatusCode() {

		return secondaryStatusCode;
	}

	public SecondaryStatusCodeOrigin getSecondaryStatusCodeOrigin() {

		return secondaryStatusCodeOrigin;
	}

	public Map traceObjectAttributes() {

		// LinkedHashMap makes trace output list secondaryStatusCode before
		// secondaryStatusCodeOrigin.
		final Map map = new LinkedHashMap();
		
		map.put("secondaryStatusCode", secondaryStatusCode);
		
		map.put("secondaryStatusCodeOrigin", secondaryStatusCodeOrigin);
		
		return map;
	}

	

}
