/*
 * Data part of a release-power-domain-service-lock response: the location code, a repeat count and
 * an array of additional-data entries, which parse fills from a PICmDataBean only when the return
 * code is non-zero.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.AdditionalData;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleasePowerDomainServiceLockResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIReleasePowerDomainServiceLockResponseData implements
		ReleasePowerDomainServiceLockResponseData {

	private String locCode = null;
	private Short repeatNum = null;
	private AdditionalData[] additionalData = new AdditionalData[0];

	public PIReleasePowerDomainServiceLockResponseData(String locationCode, Short repeatNumNum, AdditionalData[] addlData) {
		this.locCode = locationCode;
		this.repeatNum = repeatNumNum;
		this.additionalData = addlData;
	}

	/**
	 * A return code of 0 yields repeatNum 0 and an empty array. Any non-zero code reads
	 * getRepeatNum() and builds one PIAdditionalDataStructure per index from getPHYPRc and
	 * getAdditionalData, so rc 5 with repeatNum 2 gives two entries, for indices 0 and 1.
	 */
	public static PIReleasePowerDomainServiceLockResponseData parse(
			String parsedLocCode, PICmDataBean picmDataBean) {
		
		Short rc = new Short(picmDataBean.getRc().shortValue());
		Short repeatNum = new Short((short)0);
		AdditionalData[] addlData = new AdditionalData[0];
		
		if(rc.intValue() != 0){
			repeatNum = new Short(picmDataBean.getRepeatNum().shortValue());
			// A negative repeat count throws NegativeArraySizeException when the array is created.
			addlData = new AdditionalData[repeatNum.intValue()];
			for(int xi =0; xi<repeatNum.intValue(); xi++){
				addlData[xi] = new PIAdditionalDataStructure(picmDataBean.getPHYPRc(xi),
															picmDataBean.getAdditionalData(xi));
			}
		}
		
		return new PIReleasePowerDomainServiceLockResponseData(
				parsedLocCode, repeatNum, addlData);
	}

	public String getLocationCode() {
		return this.locCode;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * object.
	 */
	public AdditionalData[] getAdditionalData() {
		return additionalData;
	}
	
		
	public FspCommandName getCommandName() {
		return ReleasePowerDomainServiceLockResponseData.COMMAND_NAME;
	}

	public Map traceObjectAttributes() {
		LinkedHashMap map = new LinkedHashMap();
		map.put("locCode ", this.locCode);
		map.put("repeatNum", this.repeatNum);
		map.put("additionalData", this.additionalData);

		return map;
	}

}
