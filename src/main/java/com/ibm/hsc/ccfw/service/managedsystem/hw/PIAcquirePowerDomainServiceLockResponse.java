package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FspHw plug-in for AcquirePowerDomainServiceLockResponse
 */
public class PIAcquirePowerDomainServiceLockResponse implements AcquirePowerDomainServiceLockResponse {
    private PIAcquirePowerDomainServiceLockResponseData responseData = null;
    private PIAcquirePowerDomainServiceLockResponseStatus responseStatus = null;
    
    /**
     * Parse a response from an HE.
     * 
     * @param locationCode  the location code that we requested to have locked
     * @param dataBean  the raw response from the HE
     * @return the parsed response, including the attributes passed in
     */
    static public final PIAcquirePowerDomainServiceLockResponse parse (String locationCode, PICmDataBean dataBean) {
        // Pack up the task-specific status and data separately
        Short rc = new Short (dataBean.getRc().shortValue());
        // The location code comes from the request, and the same value goes into both the status
        // and the data.
        PIAcquirePowerDomainServiceLockResponseStatus status = new PIAcquirePowerDomainServiceLockResponseStatus (locationCode, rc);
        PIAcquirePowerDomainServiceLockResponseData data = PIAcquirePowerDomainServiceLockResponseData.parse (locationCode, dataBean);

        // Package it all up and hand it back.
        return new PIAcquirePowerDomainServiceLockResponse (status, data);
    }

    /**
     * Construct this object with the response status and data
     * 
     * @param responseStatus
     * @param responseData
     */
    public PIAcquirePowerDomainServiceLockResponse (PIAcquirePowerDomainServiceLockResponseStatus responseStatus, 
            PIAcquirePowerDomainServiceLockResponseData responseData) {
        // Save the response status and data objects.
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }
    
    /**
     * Get the response data or null if none was returned.
     * 
     * @return the response data
     */
    public AcquirePowerDomainServiceLockResponseData getResponseData() {
        return this.responseData;
    }
    
    /**
     * Get the response status
     * 
     * @return the response status
     */
    public com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponseStatus getResponseStatus() {
        return this.responseStatus;
    }
    
    /**
     * Get the command name.
     * 
     * @return the command name
     */
    @Override
    public FspCommandName getCommandName() {
        // Returns this response's own power domain service lock command name.
        return AcquirePowerDomainServiceLockResponse.COMMAND_NAME;
    }
    
    /**
     * Determine whether or not the command completed successfully.
     * @return true if the command completed successfully
     */
    @Override
    public boolean commandCompletedSuccessfully() {
        return this.responseStatus.commandCompletedSuccessfully();
    }
    
    
    /**
     * deprecated
     * 
     * @return a fixed placeholder message
     */
    public String getCommandResponseMessage() {
        // Always returns the fixed text "deprecated" and never reports anything from the response.
        return "deprecated";
    }
    
    public Map traceObjectAttributes() {
        Map map = new LinkedHashMap();
        map.put("responseStatus", this.responseStatus);
        map.put("responseData", this.responseData);
        
        return map;
    }

}
