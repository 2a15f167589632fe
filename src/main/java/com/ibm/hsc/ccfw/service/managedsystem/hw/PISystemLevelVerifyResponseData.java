/*
 * Represents the data part of a system-level verify reply, which has no fields; it only reports
 * the command name constant inherited from its interface, both directly and as its one trace
 * attribute.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelVerifyResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISystemLevelVerifyResponseData implements SystemLevelVerifyResponseData {

    //
    // Public Methods
    //
    @Override
    public FspCommandName getCommandName() {
        return COMMAND_NAME;
    }

    public Map traceObjectAttributes() {
        Map hashMap = new LinkedHashMap();
        hashMap.put("COMMAND_NAME", COMMAND_NAME);
        return hashMap;
    }
}
