/*
 * Gives GetGXPlusConfigResponseData a shape whose parser and every accessor throw
 * UnsupportedOperationException. PIGetGXPlusConfigResponse.parse calls this parse first. That call
 * therefore throws before the return code is read from the bean, and no response object is built.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;

import java.util.Map;

public class PIGetGXPlusConfigResponseData 
    implements GetGXPlusConfigResponseData
{
	
	
	/**
	 * Neither argument is read, so the throw happens for any bean and any concurrency value, null
	 * included.
	 */
	static final PIGetGXPlusConfigResponseData parse(PICmDataBean rspData, ServiceActionConcurrency serviceActionConcurrency) 
	{
				
		throw new UnsupportedOperationException("The 'getGXPlusConfigStructures' method is not yet supported.");
	}	

	/**
	 * Throws for every location code, null included, rather than reporting a slot as absent.
	 */
	public GXPlusConfigStructure getGXPlusConfigStructure( LocationCode locationCode) 
	{
		
		throw new UnsupportedOperationException("The 'getGXPlusConfigStructure' method is not yet supported.");
	}


    /**
     * Not supported; always throws <code>UnsupportedOperationException</code>.
     * <p>
     * @return never returns normally.
     * <p>
     */
    @Override
    public GXPlusConfigStructure[] getGXPlusConfigStructures()
    {
        throw new UnsupportedOperationException("The 'getGXPlusConfigStructures' method is not yet supported.");
    }


    /**
     * Not supported; always throws <code>UnsupportedOperationException</code>.
     * <p>
     * @return never returns normally.
     * <p>
     */
    public FspCommandName getCommandName() 
    {
        // The command name is not available here, so callers must take it from the response
        // object, which returns its COMMAND_NAME constant.
        throw new UnsupportedOperationException("The 'getCommandName' method is not yet supported.");
    }
    

    /**
     * Not supported; always throws <code>UnsupportedOperationException</code>.
     */
	public Map traceObjectAttributes() {
		throw new UnsupportedOperationException("The 'traceObjectAttributes' method is not yet supported.");
	}
	
	
}
