package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListRequestType;
import com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponseStatus;

import java.util.Map;

/**
 * The command name is taken from GetLocationCodeListResponseStatus.COMMAND_NAME; the request type
 * and location code are kept only for tracing.
 */
public class PIGetLocationCodeListResponseStatus extends PIFspCommandResponseStatus
        implements
            GetLocationCodeListResponseStatus {
    private GetLocationCodeListRequestType requestType = null;
    private String locationCode = null;

    /**
     * @param requestType
     *        This is the type of request that was made that the status is being
     *        returned for.
     * @param locationCode
     *        This is the locatoin code that was specified in the request.
     * @param statusCode
     *        This is the status code returned from the request.
     */
    public PIGetLocationCodeListResponseStatus(GetLocationCodeListRequestType requestType,
            String locationCode, Short statusCode) {
        super(GetLocationCodeListResponseStatus.COMMAND_NAME, statusCode);
        this.locationCode = locationCode;
        this.requestType = requestType;
    }

    /**
     * The stored request type is not returned; this accessor always throws.
     */
    public GetLocationCodeListRequestType getLocationCodeListRequestType() {

        throw new UnsupportedOperationException(
                "The 'getLocationCodeListRequestType' method is not yet supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    public Map traceObjectAttributes() {
        // Extends the superclass trace map, so the status fields appear together with the location
        // code and request type.
        Map traceAttributesMap = super.traceObjectAttributes();

        traceAttributesMap.put("locationCode", this.locationCode);
        traceAttributesMap.put("requestType", this.requestType);

        return traceAttributesMap;
    }
}
