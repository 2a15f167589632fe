/*
 * Turns the coolant list of a system properties bean into CoolantType values, one per entry and in
 * the same order, and exposes the first of them.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.CoolantType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QuerySystemPropertiesResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt8;

public class PIQuerySystemPropertiesResponseData implements
		QuerySystemPropertiesResponseData {
	private CoolantType[] coolantType = null;

	static final PIQuerySystemPropertiesResponseData parse(
			PIQuerySysPropDataBean fspResponse) {
		PIQuerySystemPropertiesResponseData o = null;
		// Each unsigned 8-bit entry is read with byteValue and mapped through
		// CoolantType.evaluate. An empty list yields an empty array, and then getCoolantType
		// throws ArrayIndexOutOfBoundsException.
		UnsignedInt8[] coolantList = fspResponse.getCoolantList();

		CoolantType[] coolantTypes = new CoolantType[coolantList.length];

		for (int i = 0; i < coolantList.length; i++) {
			coolantTypes[i] = CoolantType.evaluate(coolantList[i].byteValue());
		}

		o = new PIQuerySystemPropertiesResponseData(coolantTypes);
		return o;
	}

	public PIQuerySystemPropertiesResponseData(CoolantType[] coolantType) {
		this.coolantType = coolantType;
	}

	public FspCommandName getCommandName() {
		return QuerySystemPropertiesResponseData.COMMAND_NAME;
	}

	public CoolantType getCoolantType() {
		return coolantType[0]; //we only care about the first entry in the array
	}

	public Map traceObjectAttributes() {
		LinkedHashMap hm = new LinkedHashMap();
		// The whole array is stored as the trace value, not just the first entry that
		// getCoolantType returns.
		hm.put("coolantType", this.coolantType);
		return hm;
	}

}
