package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspReleaseFspServiceLockResponseData
{
	/* Instance variables */
	private PIFspToolType lockOwnerToolType = null;
	private PIFspFruType frutype = null;
	
	private String strLockOwnerClientId = null; 
	private String strLocationCode = null;

	public static PIFspReleaseFspServiceLockResponseData parse(PropertyBean bean)
	{
		PIFspReleaseFspServiceLockResponseData rfslResponseData = null;
		
		// Throws NullPointerException if FSP_LOCK_OWNER_TOOL_TYPE is absent, and
		// ClassCastException if it is not an Integer.
		PIFspToolType lockOwnerToolType_var = PIFspToolType.valueOf(((Integer)bean.getProperty("FSP_LOCK_OWNER_TOOL_TYPE")).intValue());
		
		// FSP_LOCK_OWNER_ID
		String strLockOwnerClientId_var = (String) bean.getProperty("FSP_LOCK_OWNER_ID");
		
		// FSP_LOC_CODE
		String sLocCode = (String)bean.getProperty("FSP_LOC_CODE");

		return rfslResponseData;
	}

	/**
	 * Creates an instance of PIFspReleaseFspServiceLockResponseData; the arguments are not stored.
	 * @param lockOwnerToolType PIFspToolType
	 * @param iLockOwnerClientId An int 
	 * @param frutype PIFspFruType 
	 * @param locationCode A string containing location code. 
	 */
	public PIFspReleaseFspServiceLockResponseData(PIFspToolType lockOwnerToolType, int iLockOwnerClientId, PIFspFruType frutype, String locationCode )
	{
	}


	/**
	 * Because the constructor stores nothing, this getter and the following getters return null.
	 */
	public PIFspFruType getFrutype() 
	{
		return frutype;
	}


	public String getILockOwnerClientId() 
	{
		return strLockOwnerClientId;
	}


	public PIFspToolType getLockOwnerToolType() 
	{
		return lockOwnerToolType;
	}


	public String getLocationCode() 
	{
		return strLocationCode;
	}

}
