package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHmcLockStatusResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.HmcLockType;

/**
 * Underlying implementation over the Platform Interface of the GetHmcLockStatusResponseStatus service object
 *
 */
public class PIGetHmcLockStatusResponseStatus extends PIFspCommandResponseStatus implements GetHmcLockStatusResponseStatus {
    private HmcLockType hmcLockType = null;

    /**
     * Passed to the superclass so every instance reports GET_HMC_LOCK_STATUS as its command.
     */
    public static final FspCommandName COMMAND_NAME = FspCommandName.GET_HMC_LOCK_STATUS;

    /**
     * Create a new object representing the return information for the GetHmcLockStatusResponseStatus command.
     *
     * @param hmcLockType the type of HMC lock
     * @param returnCode  success or failure.
     */
    public PIGetHmcLockStatusResponseStatus(HmcLockType hmcLockType, Short returnCode) {
        // The return code goes to the superclass unchanged; the lock type is held only in this
        // class.
        super(COMMAND_NAME, returnCode);

        this.hmcLockType = hmcLockType;
    }

    public HmcLockType getHmcLockType() {
        return this.hmcLockType;
    }
}
