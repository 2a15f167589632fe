package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FspHW plug-in for ActivatePowerDomainResponseData
 */
public class PIActivatePowerDomainResponseData implements ActivatePowerDomainResponseData {

    /**
     * Stored as given; may be null when the caller has no count.
     */
    private Integer intNumProgressCodes = null;
    
    /**
     * set up response data
     */
    public PIActivatePowerDomainResponseData (Integer intNumProgressCodes) {
        this.intNumProgressCodes = intNumProgressCodes;
    }

    /**
     * Get the number of expected major progress codes
     */
    public Integer getExpectedNumberOfMajorProgressCodes () {
        return this.intNumProgressCodes;
    }

    /**
     * Get the command name.
     * 
     * @return the command name.
     */
    public FspCommandName getCommandName() {
        return COMMAND_NAME;
    }
    
    public Map traceObjectAttributes() {
    	Map map = new LinkedHashMap();
    	map.put("intNumProgressCodes", this.intNumProgressCodes);

    	return map;
    }
}
