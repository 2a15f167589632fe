/*
 * Wraps a numeric return code and an optional byte array of extra return data in a property bean,
 * and renders only the size of that data as text.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

public class PIMWUDataBean extends PropertyBean {
	private static final String PROP_RETURN_CODE = "PROP_RETURN_CODE";
	private static final String PROP_ADDITIONAL_RETURN_DATA = "PROP_ADDITIONAL_RETURN_DATA";

	private static final String [] SYS_PROP_REQ_KEYS = {
	    PROP_RETURN_CODE, PROP_ADDITIONAL_RETURN_DATA
	};
	
	public PIMWUDataBean(int return_code, byte[] additional_return_data) {
		super(SYS_PROP_REQ_KEYS);
		setProperty(PROP_RETURN_CODE, new Integer(return_code));
		// A null array is not stored, so the property stays unset.
		if (additional_return_data != null)
			setProperty(PROP_ADDITIONAL_RETURN_DATA, additional_return_data);
	}
	
	/* 
	 * Create an empty bean.
	 */
	public PIMWUDataBean() {
		super(SYS_PROP_REQ_KEYS);
	}

	public int getReturnCode() {
		return ((Integer)(getProperty(PROP_RETURN_CODE))).intValue();
	}
	
	public byte[] getAdditionalReturnData() {
		return (byte[])(getProperty(PROP_ADDITIONAL_RETURN_DATA));
	}
	
	@Override
	public String toString() {
		// Null and empty arrays both print the "no additional" text; a 16-byte array prints
		// "additional rtn code data size: 16".
		return (getAdditionalReturnData() == null || getAdditionalReturnData().length < 1 ? 
				"no additional rtn code data\n" : 
			"additional rtn code data size: " + getAdditionalReturnData().length + "\n"
			) ;
	}
	
}
