package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.FspStatus;
import com.ibm.hwmca.xfw.service.TraceAware;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds FRU configuration status and the concurrent maintenance availability modifiers. Any field
 * may be null, since the constructor takes the values as given.
 */
public class PIFspGetFruConfigResponseData implements TraceAware
{
    //
    // The configuration status for the FSP.
    //
    private FspStatus fspStatus = null;
    
    //
    // Availability modifier indicating whether or not concurrent maintenance
    // repair operations are allowed for the FSP.
    //
    private Short shCmRepairAvailMod = null;

    //
    // Availability modifier indicating whether or not concurrent maintenance
    // add operations are allowed for the FSP.
    //
    private Short shCmAddAvailMod = null;

    //
    // Availability modifier indicating whether or not concurrent maintenance
    // remove operations are allowed for the FSP.
    //
    Short shCmRemoveAvailMod = null;
    
    public PIFspGetFruConfigResponseData(FspStatus fspStatus, 
    				Short shCmRepairAvailMod, Short shCmAddAvailMod, 
    				Short shCmRemoveAvailMod)
    {
	this.fspStatus = fspStatus;
	this.shCmRepairAvailMod = shCmRepairAvailMod;
	this.shCmAddAvailMod = shCmAddAvailMod;
	this.shCmRemoveAvailMod = shCmRemoveAvailMod;
    } // End ctor

    public Short getConcurrentRepairAvailabilityModifier()
    {
	return this.shCmRepairAvailMod;
    }

    public Short getConcurrentAddAvailabilityModifier()
    {
   	return this.shCmAddAvailMod;
    }

    public Short getConcurrentRemoveAvailabilityModifier()
    {
   	return this.shCmRemoveAvailMod;
    }

    /**
     * Returns the FspStatus held in this object, typed as FruStatus. This only compiles if
     * FspStatus is assignable to FruStatus.
     */
    public FruStatus getStatusBitmask()
    {
   	return this.fspStatus;
    }
    
    /**
     * Null values are put into the map as they are, so trace output can show null modifiers.
     */
    @SuppressWarnings("unchecked")
	public Map traceObjectAttributes()
    {
        Map map = new LinkedHashMap();
        
        map.put("fspStatus", this.fspStatus);
        map.put("shCmRepairAvailMod", this.shCmRepairAvailMod);
        map.put("shCmAddAvailMod", this.shCmAddAvailMod);
        map.put("shCmRemoveAvailMod", this.shCmRemoveAvailMod);
        
        return map;
    }
} // End, class PIFspGetFruConfigResponseData
