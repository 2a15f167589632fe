/*
 * Holds one additional-data entry from a firmware response, pairing a return code with a raw byte
 * array; both getters hand back the stored references, and the trace map lists them in insertion
 * order.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.AdditionalData;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Plugin for AdditionalDataStructure class
 */
public class PIAdditionalDataStructure implements AdditionalData {
	Integer rc = null;
	byte[] additionalData = new byte[0];

	/**
	 * Constructor
	 */
	public PIAdditionalDataStructure (Integer rc, byte[] additionalData) {
		this.rc = rc;
		// The empty-array default is overwritten here, so a null argument leaves this field null.
		this.additionalData = additionalData;
	}

	/**
	 * Get the return code
	 */
	public Integer getPHYPRc() {
		return this.rc;
	}

	/**
	 * Get the additional data
	 */
	public byte[] getAdditionalData() {
		return this.additionalData;
	}


	public Map traceObjectAttributes() {
		Map map = new LinkedHashMap();
		map.put("rc", this.rc);
		map.put("additionalData", this.additionalData);

		return map;
	}
}
