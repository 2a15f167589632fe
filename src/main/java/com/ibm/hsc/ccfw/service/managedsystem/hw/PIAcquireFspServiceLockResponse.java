package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspServiceLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FspHw plug-in for AcquireFspServiceLockResponse
 */
public class PIAcquireFspServiceLockResponse implements AcquireFspServiceLockResponse {

	/**
	 * The data part comes from the bean whatever the return code, so it may describe the current
	 * lock owner after a failed acquire.
	 */
	private PIAcquireFspServiceLockResponseData responseData = null;
	private PIAcquireFspServiceLockResponseStatus responseStatus = null;
    
	/**
	 * Parse a response from an HE.
	 * 
	 * @param dataBean	the raw response from the HE
	 * @param fruType	the FRU type that we requested to have locked
	 * @param locationCode	the location code that we requested to have locked
	 * @return	the parsed response, including the attributes passed in
	 */
	static public final PIAcquireFspServiceLockResponse parse (PICmDataBean dataBean, FruType fruType, String locationCode) {
		// Pack up the task-specific status and data separately
		Short rc = new Short (dataBean.getRc().shortValue());
		// The FRU type and location code are the values from the request, not the response; the
		// status records what was asked for.
		PIAcquireFspServiceLockResponseStatus status = new PIAcquireFspServiceLockResponseStatus (fruType, locationCode, rc);
		PIAcquireFspServiceLockResponseData data = PIAcquireFspServiceLockResponseData.parse (dataBean);

		// Package it all up and hand it back.
		return new PIAcquireFspServiceLockResponse (status, data);
	}

	/**
	 * Construct this object with the response status and data
	 * 
	 * @param responseStatus
	 * @param responseData
	 */
	public PIAcquireFspServiceLockResponse (PIAcquireFspServiceLockResponseStatus responseStatus, 
			PIAcquireFspServiceLockResponseData responseData) {
		// Save the response status and data objects.
        this.responseStatus = responseStatus;
        this.responseData = responseData;
	}
	
	/**
	 * Get the response data or null if none was returned.
	 * 
	 * @return the response data
	 */
	public AcquireFspServiceLockResponseData getResponseData() {
        return this.responseData;
    }
    
	/**
	 * Get the response status
	 * 
	 * @return the response status
	 */
	public AcquireFspServiceLockResponseStatus getResponseStatus() {
        return this.responseStatus;
    }
	
	/**
	 * Get the command name.
	 * 
	 * @return the command name
	 */
	@Override
	public FspCommandName getCommandName() {
        // Uses the interface's constant instead of the status class's COMMAND_NAME.
        return AcquireFspServiceLockResponse.COMMAND_NAME;
    }
	
	/**
	 * Determine whether or not the command completed successfully.
	 * @return true if the command completed successfully
	 */
	@Override
	public boolean commandCompletedSuccessfully() {
		// Throws NullPointerException if the object was constructed with a null status.
		return this.responseStatus.commandCompletedSuccessfully();
	}
	
    public Map traceObjectAttributes() {
        Map map = new LinkedHashMap();
        map.put("responseStatus", this.responseStatus);
        map.put("responseData", this.responseData);
        
        return map;
    }
}
