/*
 * Stands for the data part of a system-level deactivate reply, which holds no fields of its own;
 * it reports only the command name constant inherited from its interface, both directly and as its
 * single trace attribute.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelDeactivateResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISystemLevelDeactivateResponseData implements SystemLevelDeactivateResponseData {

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
