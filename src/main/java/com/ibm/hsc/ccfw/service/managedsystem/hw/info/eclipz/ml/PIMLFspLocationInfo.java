/*
 * Pairs the inherited PIFspLocationInfo behavior with the MLFspLocationInfo interface for an ML
 * FSP location, adding no fields or methods of its own.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz.ml;

import com.ibm.hsc.ccfw.service.managedsystem.hw.info.PIFspLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml.MLFspLocationInfo;

public class PIMLFspLocationInfo extends PIFspLocationInfo implements MLFspLocationInfo {

	public PIMLFspLocationInfo(EnclosureLocationInfo newParent, LocationCodeStructure aLocCode){
		super(newParent, aLocCode);
	}

}
