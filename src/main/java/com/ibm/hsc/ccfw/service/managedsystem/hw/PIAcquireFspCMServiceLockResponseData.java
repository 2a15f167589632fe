/*
 * Holds the lock details read from an FSP response: tool type, client ID, FRU type and location
 * code. The parse method reads these from PropertyBean keys only when the FSP_RC return code is
 * 0x1F. Otherwise it returns an object whose four fields are all null, so callers must allow null
 * from every getter.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspCMServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ToolType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIAcquireFspCMServiceLockResponseData implements AcquireFspCMServiceLockResponseData
{

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Member data
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private ToolType toolType = null;
	private String clientID = null;
	private FruType fruType = null;
	private String locCode = null;

	// ///////////////////////////////////////////////////////////////////////////////////////
	//  Constructors
	// ///////////////////////////////////////////////////////////////////////////////////////

	public PIAcquireFspCMServiceLockResponseData(ToolType toolType, String clientID, FruType fruType, String locCode)
	{
		this.toolType = toolType;
		this.clientID = clientID;
		this.fruType = fruType;
		this.locCode = locCode;
	}
	
	/**
	 * Rechecks the return code itself, so it can be called with any bean, not only from the
	 * response parse that has already filtered on 0x1F.
	 */
	static PIAcquireFspCMServiceLockResponseData parse(PropertyBean bean)
	{
		ToolType toolType = null;
		String clientID = null;
		FruType fruType = null;
		String locCode = null;

		// As in the response parse, FSP_RC must be a non-null Short, or this line or the next
		// throws.
		Short returnCode = (Short) bean.getProperty("FSP_RC");
		if (returnCode.intValue() == 0x1F)
		{
			// Tool and FRU type arrive as Integer properties and are converted through the valueOf
			// lookups of ToolType and FruType; the location code here comes from the bean, not
			// from a caller argument.
			toolType = ToolType.valueOf((Integer) bean.getProperty("FSP_LOCK_OWNER_TOOL_TYPE"));
			clientID = (String) bean.getProperty("FSP_LOCK_OWNER_ID");
			fruType = FruType.valueOf((Integer) bean.getProperty("FSP_FRU_TYPE"));
			locCode = (String) bean.getProperty("FSP_LOC_CODE");
		}

		return new PIAcquireFspCMServiceLockResponseData(toolType, clientID, fruType, locCode);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	//  Public methods
	// ///////////////////////////////////////////////////////////////////////////////////////
	
	public String getClientID() {
		return clientID;
	}

	public FruType getFruType() {
		return fruType;
	}

	public String getLocationCode() {
		return locCode;
	}

	public ToolType getToolType() {
		return toolType;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Public methods from Traceable
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public Map traceObjectAttributes()
	{
		// Insertion order in the LinkedHashMap fixes the trace order of the four fields.
		Map map = new LinkedHashMap();

		map.put( "toolType", toolType);
		map.put( "clientID", clientID);
		map.put( "fruType", fruType);
		map.put( "locCode", locCode);

		return map;
	}

	public FspCommandName getCommandName()
	{
		return AcquireFspCMServiceLockResponseData.COMMAND_NAME;
	}
}
