/*
 * Bundles the status object and the data object for one lock-status command into a single
 * response, exposing each through the interface getters. Success is decided entirely by the status
 * object, and tracing reports both parts in a fixed order.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHmcLockStatusResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHmcLockStatusResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHmcLockStatusResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIGetHmcLockStatusResponse implements GetHmcLockStatusResponse {
    private PIGetHmcLockStatusResponseStatus responseStatus = null;
    private PIGetHmcLockStatusResponseData responseData = null;

    public PIGetHmcLockStatusResponse(PIGetHmcLockStatusResponseStatus responseStatus, PIGetHmcLockStatusResponseData responseData) {
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }

    public GetHmcLockStatusResponseData getResponseData() {
        return this.responseData;
    }

    /**
     * LinkedHashMap keeps insertion order, so traces always list responseStatus before
     * responseData; a null part is stored as a null value.
     */
    public Map traceObjectAttributes() {
        Map result = new LinkedHashMap();
        result.put("responseStatus", responseStatus);
        result.put("responseData", responseData);
        return result;
    }

    public GetHmcLockStatusResponseStatus getResponseStatus() {
        return responseStatus;
    }

    /**
     * Delegates to the status object, so a response built with a null status throws
     * NullPointerException here.
     */
    public boolean commandCompletedSuccessfully() {
        return responseStatus.commandCompletedSuccessfully();
    }

    public FspCommandName getCommandName() {
        return COMMAND_NAME;
    }
}
