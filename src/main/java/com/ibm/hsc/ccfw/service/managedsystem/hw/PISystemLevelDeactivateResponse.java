/*
 * Pairs the status and data parts of a system-level deactivate reply into one response object. The
 * status part decides whether the command succeeded. The data part carries nothing beyond its
 * command name. Both parts are exposed through the interface getters and a trace map, and neither
 * is copied when stored.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelDeactivateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelDeactivateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelDeactivateResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISystemLevelDeactivateResponse implements SystemLevelDeactivateResponse {

    //
    // Private Fields
    //
    private PISystemLevelDeactivateResponseData responseData = null;
    private PISystemLevelDeactivateResponseStatus responseStatus = null;

    //
    // Public Constructors
    //
    public PISystemLevelDeactivateResponse(PISystemLevelDeactivateResponseStatus aResponseStatus, PISystemLevelDeactivateResponseData aResponseData) {
        // Both arguments are stored as given, with no null check; a null status is accepted here
        // but makes commandCompletedSuccessfully throw NullPointerException later.
        responseStatus = aResponseStatus;
        responseData = aResponseData;
    }

    //
    // Public Methods
    //

    public SystemLevelDeactivateResponseData getResponseData() {
        return responseData;
    }

    public SystemLevelDeactivateResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public boolean commandCompletedSuccessfully() {
        return responseStatus.commandCompletedSuccessfully();
    }

    public Map traceObjectAttributes() {

        // LinkedHashMap keeps insertion order, so trace output always lists the status before the
        // data.
        Map hashMap = new LinkedHashMap();
        hashMap.put("responseStatus", responseStatus);
        hashMap.put("responseData", responseData);
        return hashMap;

    }

    @Override
    public FspCommandName getCommandName() {
        return COMMAND_NAME;
    }
}
