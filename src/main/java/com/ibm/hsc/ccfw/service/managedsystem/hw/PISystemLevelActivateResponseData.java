/*
 * Data part of the system level activate response with no state of its own. Its trace map holds a
 * single entry under the key COMMAND_NAME: the command name constant inherited from the
 * implemented interface.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISystemLevelActivateResponseData implements SystemLevelActivateResponseData {

	@Override
	public FspCommandName getCommandName() {
		return COMMAND_NAME;
	}


	@Override
	public Map traceObjectAttributes() {
		Map map = new LinkedHashMap();
		map.put("COMMAND_NAME", COMMAND_NAME);
		return map;
	}
}
