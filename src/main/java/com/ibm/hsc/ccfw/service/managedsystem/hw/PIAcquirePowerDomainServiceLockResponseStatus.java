package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

/**
 * FspHw plug-in for AcquirePowerDomainServiceLockResponseStatus
 * 
 * @see com.ibm.hsc.ccfw.service.managedsystem.hw.PIFspCommandResponseStatus
 */
public class PIAcquirePowerDomainServiceLockResponseStatus extends PIFspCommandResponseStatus implements AcquirePowerDomainServiceLockResponseStatus {
    private String locationCode = null;
    public static final FspCommandName COMMAND_NAME = FspCommandName.ACQUIRE_POWER_DOMAIN_SERVICE_LOCK;
    
    /**
     * Set up response status for acquire power domain service lock.
     * @param locationCode the location code associated with the response
     * @param rc the return code from the request
     */
    public PIAcquirePowerDomainServiceLockResponseStatus (String locationCode, Short rc) {
        super (COMMAND_NAME, rc);
        this.locationCode = locationCode;
    }
    
    /**
     * Get the location code associated with the response.
     * @return the associated location code
     */
    public String getLocationCode() {
        return this.locationCode;
    }
}
