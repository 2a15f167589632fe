/*
 * Ties the inherited PIRedundantFspLocationInfo behavior to the EclipzFspLocationInfo interface,
 * adding no state or logic of its own.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz;

import com.ibm.hsc.ccfw.service.managedsystem.hw.info.PIRedundantFspLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.FspInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.EclipzFspLocationInfo;

public class PIeclipzRedundantFspLocationInfo extends PIRedundantFspLocationInfo implements EclipzFspLocationInfo {

	public PIeclipzRedundantFspLocationInfo(EnclosureLocationInfo newParent, LocationCodeStructure aLocCode, FspInfoRecord record){
		// The parent enclosure, location code and FSP record go to the superclass unchanged, which
		// holds them.
		super(newParent, aLocCode, record);
	}
}
