package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;

/**
 * Status for "Get GXPlus Config", with the command name fixed to GET_GXPLUS_CONFIG.
 */
public class PIGetGXPlusConfigResponseStatus
    extends PIFspCommandResponseStatus
    implements GetGXPlusConfigResponseStatus
{

    public static final FspCommandName COMMAND_NAME = FspCommandName.GET_GXPLUS_CONFIG;
    
    
    /**
     * Constructor of the <code>PIGetGXPlusConfigResponseStatus</code> class instance.
     * <p>
     * @param responseStatusValue - the raw FSP response status value associated with the 
     *        "Get GXPlus Config" Command, must be a non-null value.
     * <p>
     */
    public PIGetGXPlusConfigResponseStatus(Short responseStatusValue) 
    {
        // The base class rejects a null status value with IllegalArgumentException.
        super (COMMAND_NAME, responseStatusValue);
    }

	/**
	 * Returns the same constant on every call, whatever was passed when parsing.
	 */
	public ServiceActionConcurrency getServiceActionConcurrency() {
		// Fixed value, not taken from the command response
		return ServiceActionConcurrency.CONCURRENT_OPERATION;
	}


	/**
	 * Returns the same constant on every call, whatever FruType was given to the response parser.
	 */
	public FruType getFruType() {
		// Fixed value, not taken from the command response
		return FruType.GXPLUS_ADAPTER;
	}
	
}
