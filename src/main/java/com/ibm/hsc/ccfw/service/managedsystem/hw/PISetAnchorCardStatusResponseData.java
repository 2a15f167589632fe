package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.SetAnchorCardStatusResponseData;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries no data; the trace map is always empty.
 */
public class PISetAnchorCardStatusResponseData  implements SetAnchorCardStatusResponseData {

	
	public PISetAnchorCardStatusResponseData() {
		
	}
	
	@Override
	public FspCommandName getCommandName() {
		// This returns the CEC state data command name, not the anchor card one.
		return GetCecStateResponseData.COMMAND_NAME;
	}
	
	@Override
	public Map traceObjectAttributes() {
		Map map = new HashMap();
		return map;
	}
}
