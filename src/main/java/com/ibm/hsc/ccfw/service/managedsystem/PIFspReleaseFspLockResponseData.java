/*
 * Holds lock owner details for a release FSP lock result, with the tool and FRU types converted to
 * their typed forms through valueOf. parse fills the fields from a property bean, and the getters
 * return them as stored. An instance can also be built directly from already typed values.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspReleaseFspLockResponseData {

	private PIFspToolType toolType = null;			//FSP_LOCK_OWNER_TOOL_TYPE
	private String clientID = null;					//FSP_LOCK_OWNER_ID
	private PIFspFruType fruType = null;			//FSP_FRU_TYPE
	private String locCode = null;					//FSP_LOC_CODE
	
	
	/**
	 * @param toolType - FSP_LOCK_OWNER_TOOL_TYPE
	 * @param FSP_LOCK_OWNER_ID - FSP_LOCK_OWNER_ID
	 * @param fruType - FSP_FRU_TYPE
	 * @param locCode - FSP_LOC_CODE
	 * 
	 */
	public PIFspReleaseFspLockResponseData(PIFspToolType toolType, String FSP_LOCK_OWNER_ID, PIFspFruType fruType, String locCode) {
		super();
		this.toolType = toolType;
		this.clientID = FSP_LOCK_OWNER_ID;
		this.fruType = fruType;
		this.locCode = locCode;
	}
	
	public static PIFspReleaseFspLockResponseData parse(PropertyBean bean){
		PIFspToolType toolType = null;			//FSP_LOCK_OWNER_TOOL_TYPE
		String clientID = null;					//FSP_LOCK_OWNER_ID
		PIFspFruType fruType = null;			//FSP_FRU_TYPE
		String locCode = null;					//FSP_LOC_CODE
		
		Short RC = (Short)bean.getProperty("FSP_RC");
		// Owner fields are read only for a nonzero FSP_RC, and when it is 0 every field stays
		// null, so users of the getters must allow for null. On the nonzero path the two type
		// properties must be Integer values, or the cast or unboxing throws.
		if(RC.intValue() != 0){
			toolType = PIFspToolType.valueOf(((Integer)bean.getProperty("FSP_LOCK_OWNER_TOOL_TYPE")).intValue());
			clientID = (String)bean.getProperty("FSP_LOCK_OWNER_ID");
			fruType = PIFspFruType.valueOf(((Integer)bean.getProperty("FSP_FRU_TYPE")).intValue());
			locCode = (String)bean.getProperty("FSP_LOC_CODE");
		}
		return new PIFspReleaseFspLockResponseData(toolType, clientID, fruType, locCode);
	}
	
	public String getClientID() {
		return clientID;
	}
	public PIFspFruType getFruType() {
		return fruType;
	}
	public String getLocCode() {
		return locCode;
	}
	public PIFspToolType getToolType() {
		return toolType;
	}
	
}
