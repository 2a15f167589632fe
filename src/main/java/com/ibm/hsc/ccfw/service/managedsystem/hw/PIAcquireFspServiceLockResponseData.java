package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hwmca.fw.util.LocationCodeParseException;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.ToolType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FspHW plug-in for AcquireFspServiceLockResposenData
 */
public class PIAcquireFspServiceLockResponseData implements AcquireFspServiceLockResponseData {
	private ToolType toolType = null;
	private String clientID = null;
	private ServiceActionStructure serviceActionStructure = null;
	
	/**
	 * Build the response data.
	 * 
	 * @param toolType	the service tool type of the lock owner
	 * @param clientID	the client ID of the lock owner
	 * @param serviceActionStructure	the lock owner's service action
	 */
	public PIAcquireFspServiceLockResponseData (
			ToolType toolType, 
			String clientID,
			ServiceActionStructure serviceActionStructure) {
		this.toolType = toolType;
		this.clientID = clientID;
		this.serviceActionStructure = serviceActionStructure;
	}
	
	/**
	 * Parse the response data in the provided DataBean object.
	 *  
	 * @param dataBean the DataBean that contains the parms to the command
	 * @return	the parsed response data
	 */
	static PIAcquireFspServiceLockResponseData parse (PICmDataBean dataBean) {
		ToolType toolType = null;
		String clientID = null;
		ServiceActionConcurrency serviceActionConcurrency = null;
		ServiceActionType serviceActionType = null;
		FruType fruType = null;
		LocationCode locCode = null;
		
		// Each optional field stays null when the bean does not supply it, so callers must handle
		// null tool type, action type, concurrency and FRU type.
		if (dataBean.getLockOwnerToolType() != null) 
			toolType = ToolType.valueOf (dataBean.getLockOwnerToolType().intValue());
		
		if (dataBean.getServiceActionType() != null)
			serviceActionType = ServiceActionType.evaluate (dataBean.getServiceActionType().byteValue());
		
		if (dataBean.getServiceAction() != null)
			serviceActionConcurrency = ServiceActionConcurrency.valueOf (dataBean.getServiceAction().intValue());
		
		clientID = dataBean.getLockOwnerClientId();
		
		if (dataBean.getFruType() != null)
			fruType = FruType.valueOf (dataBean.getFruType().intValue());
		
		// If the location code cannot be parsed, it becomes null instead of failing the whole
		// response.
		try {
			locCode = LocationCode.parse (dataBean.getLocCode());
		} catch (LocationCodeParseException e) {
			locCode = null;
		}
		
		// The structure is always built, even when all four parts are null, so
		// getServiceActionStructure never returns null after parse.
		ServiceActionStructure serviceActionStructure = new ServiceActionStructure (
				serviceActionConcurrency,
				serviceActionType,
				fruType,
				locCode
				);
		
		return new PIAcquireFspServiceLockResponseData (
				toolType,
				clientID,
				serviceActionStructure
				);
	}

	/**
	 * Get the client ID of the lock owner.
	 * 
	 * @return the client ID of the lock owner.
	 */
	public String getClientID() {
        return this.clientID;
    }
     
	/**
	 * Get the tool type of the lock owner.
	 * 
	 * @return the tool type of the lock owner.
	 */
	public ToolType getToolType() {
        return this.toolType;
    }

	/**
	 * Get the service action structure of the lock owner.
	 * 
	 * @return the service action structure of the lock owner.
	 */
	public ServiceActionStructure getServiceActionStructure() {
        return this.serviceActionStructure;
    }
    
    public Map traceObjectAttributes() {
        Map map = new LinkedHashMap();
        map.put("toolType", this.toolType);
        map.put("clientID", this.clientID);
        map.put("serviceActionStructure", this.serviceActionStructure);
        
        return map;
    }
    
	/**
	 * Return the command name.
	 * 
	 * @return the command name.
	 */
	public FspCommandName getCommandName() {
        return COMMAND_NAME;
    }

}
