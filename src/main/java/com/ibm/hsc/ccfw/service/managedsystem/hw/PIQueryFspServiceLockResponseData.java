/*
 * Turns the lock-owner and service-action fields of a CEC data bean into typed values. parse maps
 * each numeric code through its type's lookup and bundles concurrency, action type, FRU type and
 * location code into a ServiceActionStructure. It then constructs the data object, whose getters
 * return the stored values.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hwmca.fw.util.LocationCodeParseException;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.ToolType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIQueryFspServiceLockResponseData implements QueryFspServiceLockResponseData
{
    private ToolType toolType = null;
    private String clientID = null;
    private ServiceActionStructure serviceActionStructure = null;
    
    public PIQueryFspServiceLockResponseData (
            com.ibm.hwmca.p.service.managedsystem.hw.ToolType toolTypeIn,
            java.lang.String lockOwnerIdIn, com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionStructure serviceActionStructureIn )
    {
        toolType = toolTypeIn;
        // The lock owner id is stored as clientID, which getLockOwnerClientID returns.
        clientID = lockOwnerIdIn;
        serviceActionStructure = serviceActionStructureIn;
    }
    
    
    public static PIQueryFspServiceLockResponseData parse( final PICmDataBean cmDataBeanIn )
    {
        ServiceActionStructure serviceActionStructure = null;
        ToolType toolType = null;
        ServiceActionType actionType = null;
        ServiceActionConcurrency concurrency = null;
        String strLockOwnerclientId = null;
        FruType fruType = null;
        LocationCode lc = null;
 
        // Each numeric field is converted only when it is present. A missing field leaves null in
        // the result instead of failing, so getLockOwnerToolType can return null and null can be
        // passed into the structure.
        if ( cmDataBeanIn.getLockOwnerToolType() != null )
        {
            toolType = ToolType.valueOf( cmDataBeanIn.getLockOwnerToolType().intValue() );
        }
        if ( cmDataBeanIn.getServiceActionType() != null )
        {
            // The action type is narrowed to a byte and looked up with evaluate, while the other
            // codes use intValue and valueOf. Narrowing wraps values outside the byte range, for
            // example 200 becomes -56.
            actionType =
                ServiceActionType.evaluate(cmDataBeanIn.getServiceActionType().byteValue() );
        }
        if ( cmDataBeanIn.getServiceAction() != null )
        {
            concurrency =
                ServiceActionConcurrency.valueOf( cmDataBeanIn.getServiceAction().intValue() );
        }
        
        // The client id is copied without a null check and becomes the value of
        // getLockOwnerClientID.
        strLockOwnerclientId = cmDataBeanIn.getLockOwnerClientId();
        
        if ( cmDataBeanIn.getFruType() != null )
        {
            fruType = FruType.valueOf( cmDataBeanIn.getFruType().intValue() );
        }

        try {
            // The location code is not null-checked like the numeric fields. A
            // LocationCodeParseException is replaced by an IllegalArgumentException that quotes
            // the raw bean value, and the parse exception is not attached as its cause.
            lc = LocationCode.parse( cmDataBeanIn.getLocCode() );
        } catch ( LocationCodeParseException lce )
        {
            throw new IllegalArgumentException( 
                "The input parameter value PICmDataBean.getLocCode() (\"" + 
                cmDataBeanIn.getLocCode() + "\") " +
                "returns an invalid location code." );
        }
        
        // The structure's arguments are, in order, concurrency, action type, FRU type and location
        // code.
        serviceActionStructure = new ServiceActionStructure( concurrency, actionType, fruType, lc );
        return( new PIQueryFspServiceLockResponseData
                ( toolType, strLockOwnerclientId, serviceActionStructure ) );
    }
    
    
    public java.lang.String getLockOwnerClientID()
    {
        return( clientID );
    }
    
    
    public ToolType getLockOwnerToolType()
    {
        return( toolType );
    }
    
    
    /**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponseData#
	 * getServiceActionStructure()
	 */
	public ServiceActionStructure getServiceActionStructure()
	{
		return( serviceActionStructure );
	}


	public FspCommandName getCommandName()
    {
        return null;
    }
    
    
	/**
	 * Trace individual context attributes.
	 */
	public java.util.Map traceObjectAttributes()
	{
		// The LinkedHashMap keeps client id, tool type and structure in that order for tracing.
		Map attributes = new LinkedHashMap();
		attributes.put( "clientID", clientID );
		attributes.put( "toolType", toolType );
		attributes.put( "serviceActionStructure", serviceActionStructure );
		return( attributes );
	}
}
