package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponseStatus;

/**
 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponseStatus
 */
public class PIQueryFspServiceLockResponseStatus extends PIFspCommandResponseStatus 
    implements QueryFspServiceLockResponseStatus
{
    /**
     * The status reports this name to the base class for every RC it wraps.
     */
    public static final FspCommandName COMMAND_NAME =
        FspCommandName.QUERY_FSP_SERVICE_LOCK;
    
    
    /**
     * Create a response status instance from the RC return value 
     * contained within a valid response buffer.
     * 
     * @param rcIn the short integer RC return value.
     */
    public PIQueryFspServiceLockResponseStatus( java.lang.Short rcIn )
    {
        // The RC is interpreted by PIFspCommandResponseStatus, which decides
        // commandCompletedSuccessfully.
        super(COMMAND_NAME,rcIn);    
    }
}
