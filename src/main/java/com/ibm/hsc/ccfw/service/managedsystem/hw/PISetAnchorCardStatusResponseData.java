/*
 * Empty data part of the set anchor card status response: it keeps no state, reports the
 * interface's command name and always returns an empty trace map.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SetAnchorCardStatusResponseData;

import java.util.HashMap;
import java.util.Map;

public class PISetAnchorCardStatusResponseData  implements SetAnchorCardStatusResponseData {

	
	public PISetAnchorCardStatusResponseData() {
		
	}
	
	@Override
	public FspCommandName getCommandName() {
		// This returns the set anchor card status command name.
		return SetAnchorCardStatusResponseData.COMMAND_NAME;
	}
	
	@Override
	public Map traceObjectAttributes() {
		return new HashMap();
	}
}
