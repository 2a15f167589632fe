/*
 * Holds the lock owner reported for a lock-status command and returns it unchanged, along with a
 * trace map and the command name inherited from the implemented interface.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHmcLockStatusResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.HmcLockOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Underlying implementation over the Platform Interface to process the GetHmcLockStatusResponseData
 */
public class PIGetHmcLockStatusResponseData implements GetHmcLockStatusResponseData {
    private HmcLockOwner hmcLockOwner = null;

    public PIGetHmcLockStatusResponseData(HmcLockOwner hmcLockOwner) {
        this.hmcLockOwner = hmcLockOwner;
    }

    public HmcLockOwner getLockOwner() {
        return this.hmcLockOwner;
    }

    /**
     * The map has a single entry, so HashMap's lack of ordering does not affect trace output; a
     * null owner is stored as a null value.
     */
    public Map traceObjectAttributes() {
        Map result = new HashMap();
        result.put("hmcLockOwner", hmcLockOwner);
        return result;
    }

    public FspCommandName getCommandName() {
        return COMMAND_NAME;
    }
}
