/*
 * Turns the property bean from an FSP lock command into a command response. parse reads the return
 * code, builds the status from it and, for one code, adds owner details. The constructor then
 * stores the status, the details and the raw bean, which the two getters return.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspReleaseFspLockResponse extends PIFspCommandResponse {

	private PIFspAcquireFspLockResponseData aCmdResponseData = null;
	private PropertyBean pbResetServiceLock = null;
	
	static final PIFspReleaseFspLockResponse parse(PropertyBean mscReturn) 
	{
		// FSP_RC must be present and a Short, or the cast or the later intValue call throws.
		Short RC = (Short)mscReturn.getProperty("FSP_RC");
		PIFspCommandResponseStatus responseStatus = new PIFspCommandResponseStatus("Acquire FSP CM Service Lock", RC);
		PIFspAcquireFspLockResponseData responseData = null; 
		// Owner details are parsed only for RC 31. Every other code leaves the response data null.
		if (RC.intValue() == 31)
			responseData = PIFspAcquireFspLockResponseData.parse(mscReturn);
		
		return new PIFspReleaseFspLockResponse(responseStatus, responseData, mscReturn);
	}

	public PIFspReleaseFspLockResponse(PIFspCommandResponseStatus commandResponseStatus, PIFspAcquireFspLockResponseData responseData, PropertyBean mscReturn)
	{
		super(commandResponseStatus);
		
		// Keeps the raw bean regardless of the return code.
		this.pbResetServiceLock = mscReturn;
		
		if(responseData != null){
			this.aCmdResponseData = responseData;
		}
	}

	/**
	 * Null unless the return code was 31.
	 */
	public PIFspAcquireFspLockResponseData getResponseData()
	{
		return aCmdResponseData;
	}

	public PropertyBean getPropertyBean(){
		return pbResetServiceLock;
	}
	
}
