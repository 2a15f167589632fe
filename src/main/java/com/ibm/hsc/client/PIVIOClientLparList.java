/*
 * Holds, under four fixed keys, an error code, a location code, a VIOS partition name and a Vector
 * of client partitions, all set once by the constructor and read back through casting getters.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.Vector;

public class PIVIOClientLparList extends PropertyBean {
	
	private static final String KEY_LOCATION_CODE = "LocationCode";
	private static final String KEY_VIOS_LPAR_NAME = "VIOSLparName";
	private static final String KEY_CLIENT_LPAR_LIST = "VIOClientLparList";
	private static final String KEY_ERROR_CODE = "ErrorCode";
	
	private static final String[] s_defaultKeys =
		{KEY_ERROR_CODE, KEY_LOCATION_CODE, KEY_VIOS_LPAR_NAME, KEY_CLIENT_LPAR_LIST};
	
	public PIVIOClientLparList(int errorCode, String locCode, String vios, Vector clientlpars) {
		super(s_defaultKeys);
		// The error code is boxed here and unboxed again in getErrorCode.
		setProperty(KEY_ERROR_CODE, new Integer(errorCode));
		setProperty(KEY_LOCATION_CODE, locCode);
		setProperty(KEY_VIOS_LPAR_NAME, vios);
		setProperty(KEY_CLIENT_LPAR_LIST, clientlpars);

	}
	
	public String getVIOSLparName() {
		return (String)getProperty(KEY_VIOS_LPAR_NAME);
	}
	
	public String getSlotLocCode() {
		return (String)getProperty(KEY_LOCATION_CODE);
	}

	public Vector getVioClientList() {
		return (Vector)getProperty(KEY_CLIENT_LPAR_LIST);
	}
	public int getErrorCode() {
		return ((Integer)getProperty(KEY_ERROR_CODE)).intValue();
	}
}
