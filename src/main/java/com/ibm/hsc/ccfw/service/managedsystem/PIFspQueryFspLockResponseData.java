/*
 * Holds lock owner details (tool type, owner id, FRU type, location code) pulled from a property
 * bean and stored as raw ints and strings.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspQueryFspLockResponseData {

	private int toolType = 0;
	private String clientID = null;
	private int fruType = 0;
	private String locCode = null;
	
	
	/**
	 * @param toolType - FSP_LOCK_OWNER_TOOL_TYPE
	 * @param FSP_LOCK_OWNER_ID - FSP_LOCK_OWNER_ID
	 * @param fruType - FSP_FRU_TYPE
	 * @param locCode - FSP_LOC_CODE
	 * 
	 */
	public PIFspQueryFspLockResponseData(int toolType, String FSP_LOCK_OWNER_ID, int fruType, String locCode) {
		super();
		this.toolType = toolType;
		this.clientID = FSP_LOCK_OWNER_ID;
		this.fruType = fruType;
		this.locCode = locCode;
	}
	
	public static PIFspQueryFspLockResponseData parse(PropertyBean bean){
		int toolType = 0;
		String clientID = null;
		int fruType = 0;
		String locCode = null;
		
		Short RC = (Short)bean.getProperty("FSP_RC");
		// A return code of 780 skips the owner fields and leaves them 0 and null. Any other code,
		// including 0, requires FSP_LOCK_OWNER_TOOL_TYPE and FSP_FRU_TYPE to be Integer values, or
		// unboxing throws.
		if(RC.intValue() != 780){
			toolType = ((Integer)bean.getProperty("FSP_LOCK_OWNER_TOOL_TYPE")).intValue();
			clientID = (String)bean.getProperty("FSP_LOCK_OWNER_ID");
			fruType = ((Integer)bean.getProperty("FSP_FRU_TYPE")).intValue();
			locCode = (String)bean.getProperty("FSP_LOC_CODE");
		}
		return new PIFspQueryFspLockResponseData(toolType, clientID, fruType, locCode);
	}
	
}
