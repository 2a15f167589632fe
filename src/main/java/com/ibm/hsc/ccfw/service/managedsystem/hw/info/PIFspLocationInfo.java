/*
 * Location info for an FSP. It adds nothing to the FRU location info it extends and passes the
 * parent enclosure and location-code structure straight to it.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info;

import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.FspLocationInfo;

public class PIFspLocationInfo extends PIFruLocationInfo implements
		FspLocationInfo
{

	public PIFspLocationInfo(
			EnclosureLocationInfo parentEnclosureLocationInfo,
			LocationCodeStructure locationCodeStruct)
	{
		super(parentEnclosureLocationInfo, locationCodeStruct);

	}

}
