/*
 * Joins the status and data parts of a system-level verify reply into a single response object.
 * Success is judged only by the status part, and the data part adds nothing but its command name.
 * Both parts are handed out through the interface getters and listed in a trace map.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelVerifyResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelVerifyResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelVerifyResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISystemLevelVerifyResponse implements SystemLevelVerifyResponse {

    //
    // Private Fields
    //
    private PISystemLevelVerifyResponseData responseData = null;
    private PISystemLevelVerifyResponseStatus responseStatus = null;

    //
    // Public Constructors
    //
    public PISystemLevelVerifyResponse(PISystemLevelVerifyResponseStatus aResponseStatus, PISystemLevelVerifyResponseData aResponseData) {
        // The references are kept exactly as passed; a null status is not rejected here, but
        // commandCompletedSuccessfully would then throw NullPointerException.
        responseStatus = aResponseStatus;
        responseData = aResponseData;
    }

    //
    // Public Methods
    //

    public SystemLevelVerifyResponseData getResponseData() {
        return responseData;
    }

    public SystemLevelVerifyResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public boolean commandCompletedSuccessfully() {
        return responseStatus.commandCompletedSuccessfully();
    }

    public Map traceObjectAttributes() {

        // Insertion order is preserved by LinkedHashMap, so the status entry always comes before
        // the data entry in traces.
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
