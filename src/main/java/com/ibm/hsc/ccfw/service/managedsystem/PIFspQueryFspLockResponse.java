/*
 * Builds the response to a Query FSP CM Service Lock request from a property bean. The FSP_RC
 * property becomes the status, and lock details are parsed only when that code is zero. The raw
 * bean is kept as well, so callers can read properties the data object does not extract.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspQueryFspLockResponse extends PIFspCommandResponse {

	private PropertyBean pbSetServiceLock = null;
	private PIFspQueryFspLockResponseData queryFspLockResponseData = null; 
	
	static final PIFspQueryFspLockResponse parse(PropertyBean mscReturn) 
	{
		// FSP_RC must be present as a Short, since a missing value throws NullPointerException at
		// intValue below.
		Short RC = (Short)mscReturn.getProperty("FSP_RC");
		PIFspCommandResponseStatus responseStatus = new PIFspCommandResponseStatus("Query FSP CM Service Lock", RC);
		PIFspQueryFspLockResponseData responseData = null; 
		if (RC.intValue() == 0)
			responseData = PIFspQueryFspLockResponseData.parse(mscReturn);
		return new PIFspQueryFspLockResponse(responseStatus, responseData, mscReturn);
	}

	public PIFspQueryFspLockResponse(PIFspCommandResponseStatus commandResponseStatus, PIFspQueryFspLockResponseData queryFspLockResponseData, PropertyBean mscReturn)
	{
		super(commandResponseStatus);
		
		this.pbSetServiceLock = mscReturn;
		
		if(queryFspLockResponseData != null){
			this.queryFspLockResponseData = queryFspLockResponseData;
		}
	}

	public PIFspQueryFspLockResponseData getResponseData()
	{
		return queryFspLockResponseData;
	}

	public PropertyBean getPropertyBean(){
		return pbSetServiceLock;
	}
	
}
