/*
 * Wraps the outcome of a release-FSP-service-lock command as a status part and a data part, both
 * built by parse from the same PICmDataBean. The status carries the return code and decides
 * success, while the data carries the lock owner and service-action details. The response itself
 * only holds the two parts and forwards to them.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspServiceLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseReason;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIReleaseFspServiceLockResponse implements
        ReleaseFspServiceLockResponse {

    private PIReleaseFspServiceLockResponseData responseData = null;
    private PIReleaseFspServiceLockResponseStatus responseStatus = null;

    public static final PIReleaseFspServiceLockResponse parse(
            ReleaseReason operType, ServiceActionConcurrency concurType,
            ServiceActionType cmType, FruType fruType,
            String systemUnderChassisLocCode, PICmDataBean picmDataBean) {

        // Status is built before data, so a bean without a return code fails before any
        // location-code parsing. An IllegalArgumentException from the data parse, thrown when
        // neither location code parses, propagates to the caller and no response is returned.
        PIReleaseFspServiceLockResponseStatus fspCommandResponseStatus = new PIReleaseFspServiceLockResponseStatus(
                operType, picmDataBean);
        PIReleaseFspServiceLockResponseData fspCommandResponseData = PIReleaseFspServiceLockResponseData
                .parse(picmDataBean, operType, concurType, cmType, fruType,
                        systemUnderChassisLocCode);

        return new PIReleaseFspServiceLockResponse(fspCommandResponseStatus,
                fspCommandResponseData);
    }

    public PIReleaseFspServiceLockResponse(
            PIReleaseFspServiceLockResponseStatus responseStatusVal,
            PIReleaseFspServiceLockResponseData responseDataVal) {
        this.responseStatus = responseStatusVal;
        this.responseData = responseDataVal;
    }

    public ReleaseFspServiceLockResponseData getResponseData() {
        return this.responseData;
    }

    /**
     * Returns the interface's own constant rather than asking the status object for its command
     * name.
     */
    public FspCommandName getCommandName() {
        return ReleaseFspServiceLockResponse.COMMAND_NAME;
    }

    public ReleaseFspServiceLockResponseStatus getResponseStatus() {
        return this.responseStatus;
    }

    /**
     * Success is decided entirely by the status part, so the response must have been built with a
     * non-null status or this call throws NullPointerException.
     */
    public boolean commandCompletedSuccessfully() {
        return this.responseStatus.commandCompletedSuccessfully();
    }

    public String getCommandResponseMessage() {
        return "deprecated";
    }

    public Map traceObjectAttributes() {
        // LinkedHashMap keeps status before data in the trace output.
        Map map = new LinkedHashMap();
        map.put("responseStatus", this.responseStatus);
        map.put("responseData", this.responseData);

        return map;
    }

}
