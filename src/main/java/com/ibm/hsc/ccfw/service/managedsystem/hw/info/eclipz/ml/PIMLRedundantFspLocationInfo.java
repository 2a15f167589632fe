/*
 * Pairs PIRedundantFspLocationInfo, which keeps all the stored data, with the
 * MLRedundantFspLocationInfo interface; this class answers that interface's IP address assignment
 * query by throwing instead of returning a value.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info.eclipz.ml;

import com.ibm.hsc.ccfw.service.managedsystem.hw.info.PIRedundantFspLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.FspIPAddressAssignmentCapabilities;
import com.ibm.hwmca.p.service.managedsystem.hw.FspInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.info.EnclosureLocationInfo;
import com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml.MLRedundantFspLocationInfo;

public class PIMLRedundantFspLocationInfo extends PIRedundantFspLocationInfo implements MLRedundantFspLocationInfo {

	/**
	 * This constructor takes the location code first and the parent last, the reverse of the
	 * superclass, so the arguments are reordered when passed up.
	 */
	public PIMLRedundantFspLocationInfo(LocationCodeStructure aLocCode, FspInfoRecord record, EnclosureLocationInfo newParent){
		super(newParent, aLocCode, record);
	}

	/**
	 * Every call throws UnsupportedOperationException and nothing is ever returned.
	 */
	public FspIPAddressAssignmentCapabilities getIPAddressAssignmentCapabilities() {

		throw new UnsupportedOperationException("The 'getIPAddressAssignmentCapabilities' method is not yet supported.");  
	}
}
