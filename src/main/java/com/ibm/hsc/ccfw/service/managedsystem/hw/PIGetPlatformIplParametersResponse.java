/*
 * Pairs a GetPlatformIplParametersResponseStatus with its PIGetPlatformIplParametersResponseData,
 * both fixed at construction and returned unchanged by the getters. Success is judged only by the
 * status object. The command name comes from the interface constant rather than from either part,
 * and tracing exposes both references in a map.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIGetPlatformIplParametersResponse implements
		GetPlatformIplParametersResponse {

    private GetPlatformIplParametersResponseStatus responseStatus = null;
    /**
     * Held as the concrete data class although getResponseData returns the interface type, so the
     * constructor accepts only this implementation.
     */
    private PIGetPlatformIplParametersResponseData responseData = null;

    /**
     * Constructor.
     * @param responseStatus
     * @param responseData
     */
    public PIGetPlatformIplParametersResponse(
            GetPlatformIplParametersResponseStatus responseStatus,
            PIGetPlatformIplParametersResponseData responseData) {
        super();
        // Both references are stored without null checks, so a null data object is simply returned
        // later.
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }

    /* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse#getResponseData()
	 */
	@Override
	public GetPlatformIplParametersResponseData getResponseData(){
        return this.responseData;
    }

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse#getResponseStatus()
	 */
    @Override
    public GetPlatformIplParametersResponseStatus getResponseStatus(){
        return this.responseStatus;
    }

    /* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse#commandCompletedSuccessfully()
	 */
    @Override
    public boolean commandCompletedSuccessfully(){
		// Delegates to the status, so a null status makes this throw NullPointerException.
		return responseStatus.commandCompletedSuccessfully();
	}

    public Map traceObjectAttributes(){
        // LinkedHashMap keeps insertion order, so trace output lists responseStatus before
        // responseData, and null values are kept as entries.
        LinkedHashMap attributeMap = new LinkedHashMap();
        attributeMap.put("responseStatus", this.responseStatus);
        attributeMap.put("responseData", this.responseData);

        return attributeMap;
    }

    /* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponse#getCommandName()
	 */
    public FspCommandName getCommandName(){
        return GetPlatformIplParametersResponse.COMMAND_NAME;
    }



}
