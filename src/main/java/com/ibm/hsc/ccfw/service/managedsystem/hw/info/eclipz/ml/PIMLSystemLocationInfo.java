/*
 * Defines a system location for this platform family that adds MLSystemInfo to
 * PISystemLocationInfo. Both constructors hand every argument unchanged to the matching superclass
 * constructor. The override of addChildEnclosureLocationInfo only calls the superclass, so all
 * state and behaviour stay in PISystemLocationInfo.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz.ml;

import com.ibm.hsc.ccfw.service.managedsystem.hw.info.PIEnclosureLocationInfo;
import com.ibm.hsc.ccfw.service.managedsystem.hw.info.PISystemLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecPowerState;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplParameters;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml.MLSystemInfo;

public class PIMLSystemLocationInfo extends PISystemLocationInfo implements MLSystemInfo {

	public PIMLSystemLocationInfo(String type, LocationCodeStructure locCodeStruct,
			GetRedundantFspInfoResponseData grfirData,
			PlatformIplParameters platIplParms, CurrentCecPowerState powerState) {
		super(type, locCodeStruct, grfirData, platIplParms, powerState);
	}
	
	/**
	 * Same as the other constructor, except that it also passes an array of enclosure location
	 * infos to the superclass.
	 */
	public PIMLSystemLocationInfo(String type, LocationCodeStructure locCodeStruct,
			GetRedundantFspInfoResponseData grfirData, PIEnclosureLocationInfo[] enclosures,
			PlatformIplParameters platIplParms, CurrentCecPowerState powerState) {
		super(type, locCodeStruct, grfirData, enclosures, platIplParms, powerState);
	}

	/**
	 * Only delegates to the superclass, so adding a child behaves exactly as in
	 * PISystemLocationInfo.
	 */
	@Override
	protected void addChildEnclosureLocationInfo(EnclosureLocationInfo childInfo) {
		super.addChildEnclosureLocationInfo(childInfo);
	}

}
