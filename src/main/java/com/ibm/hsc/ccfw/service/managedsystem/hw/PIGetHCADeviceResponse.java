/*
 * Builds the response for an HCA device query from a single PIHCADevice. parse chooses the status
 * code from whether a device was supplied and always wraps the device, which may be null, as the
 * data. The GetHCADeviceResponse getters expose this pair. Equality, hashing and toString all
 * derive from the same two fields, and toString and hashCode go through the ordered trace map.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIGetHCADeviceResponse implements GetHCADeviceResponse {

    private PIGetHCADeviceResponseData responseData = null;
    private PIGetHCADeviceResponseStatus responseStatus = null;

    /**
     * A non-null device gives status code 0 and a null device gives 6. The data object is created
     * either way, so getResponseData never returns null from this path, and callers must check the
     * wrapped device instead.
     */
    public static PIGetHCADeviceResponse parse(PIHCADevice hcaDevice) {

        PIGetHCADeviceResponseStatus responseStatus = null;
        PIGetHCADeviceResponseData responseData = null;
        if (hcaDevice != null)
            responseStatus = new PIGetHCADeviceResponseStatus(new Short((short) 0));
        else
            responseStatus = new PIGetHCADeviceResponseStatus(new Short((short) 6));

        responseData = new PIGetHCADeviceResponseData(hcaDevice);

        return new PIGetHCADeviceResponse(responseStatus, responseData);

    }

    public PIGetHCADeviceResponse(PIGetHCADeviceResponseStatus responseStatus,
            PIGetHCADeviceResponseData responseData) {
        super();
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }

    public GetHCADeviceResponseStatus getResponseStatus() {
        return this.responseStatus;
    }

    public GetHCADeviceResponseData getResponseData() {
        return this.responseData;
    }

    public boolean commandCompletedSuccessfully() {
        // Delegates to the status object, so an instance built directly with a null status throws
        // NullPointerException here.
        return this.responseStatus.commandCompletedSuccessfully();
    }

    /**
     * Reports the HCA device command name.
     */
    public FspCommandName getCommandName() {
        return GetHCADeviceResponse.COMMAND_NAME;
    }

    @Override
    public boolean equals(Object obj) {
        boolean returnValue = false;
        // Equality is tested against GetHCADeviceResponse, comparing data and then status.
        if (obj != null && obj instanceof GetHCADeviceResponse) {
            returnValue = true;

            // Data is compared before status, and the other side's status is fetched only when the
            // data already matched; a null field matches only null on the other side.
            GetHCADeviceResponseData responseData = ((GetHCADeviceResponse) obj).getResponseData();

            returnValue &= (this.responseData == null) ? responseData == null : this.responseData
                    .equals(responseData);

            if (returnValue) {

                GetHCADeviceResponseStatus responseStatus =
                        ((GetHCADeviceResponse) obj).getResponseStatus();

                returnValue &= (this.responseStatus == null) ? responseStatus == null : this.responseStatus
                        .equals(responseStatus);
            }
        }
        return returnValue;
    }

    @Override
    public int hashCode() {
        // The hash comes from the trace string, so it depends on the string forms of status and
        // data rather than on their own hashCode methods.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        Map traceAttributesMap = traceObjectAttributes();
        return TraceUtil.getTraceUtil().buildTraceLineFromArray("PIGetCecStateResponse=",
                traceAttributesMap.entrySet().toArray(new Map.Entry[0]));
    }

    public Map traceObjectAttributes() {
        // LinkedHashMap keeps insertion order, so toString always lists the status before the
        // data.
        Map traceAttributesMap = new LinkedHashMap();

        traceAttributesMap.put("responseStatus", this.responseStatus);
        traceAttributesMap.put("responseData", this.responseData);
        return traceAttributesMap;
    }
}
