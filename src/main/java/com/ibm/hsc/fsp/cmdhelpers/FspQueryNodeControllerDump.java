/*
 * Wraps a parsed response hashtable and keeps its LOCATION_CODE string and STATUS value; either is
 * null when its key is absent.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

public class FspQueryNodeControllerDump {

	private String mLocCode;
	private UnsignedInt16 mStatus;

	private static final String LOCATION_CODE = "LOCATION_CODE";
	private static final String STATUS = "STATUS";
	
	public FspQueryNodeControllerDump(Hashtable r) {
		// The casts throw ClassCastException if other types are stored under these keys.
		this.mLocCode = (String)r.get(LOCATION_CODE);
		this.mStatus = (UnsignedInt16)r.get(STATUS);
	}

	public String getLocationCode() {
		return mLocCode;
	}
	
	public UnsignedInt16 getStatus() {
		return mStatus;
	}
}
