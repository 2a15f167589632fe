/*
 * Holds the lock-owner details returned for a query of the FSP CM service lock: tool type, client
 * ID, FRU type and location code. The static parse reads these from a PropertyBean keyed by FSP_*
 * property names and hands the raw values to the constructor. The constructor turns the two
 * integer codes into ToolType and FruType objects through their valueOf lookups. The getters and
 * traceObjectAttributes then return the stored values unchanged.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ToolType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIQueryFspCMServiceLockResponseData implements
		QueryFspCMServiceLockResponseData {

	
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseData#getLockOwnerClientID()
	 */
	public String getLockOwnerClientID(){
		return clientID;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseData#getFruType()
	 */
	public FruType getFruType(){
		return fruType;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseData#getLocationCode()
	 */
	public String getLocationCode(){
		return locCode;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseData#getLockOwnerToolType()
	 */
	public ToolType getLockOwnerToolType(){
		return toolType;
	}

	private ToolType toolType = null;
	
	private String clientID = null;
	
	private FruType fruType = null;
	
	private String locCode = null;
	
	/**
	 * The two integer codes are converted once here, so the getters return the converted ToolType
	 * and FruType objects and never see the raw ints.
	 */
	public PIQueryFspCMServiceLockResponseData(int toolType,
													 
													 String clientID,
													 
													 int fruType,
													 
													 String locCode){
		
		
		this.toolType = ToolType.valueOf(toolType);
		
		this.clientID = clientID;
		
		this.fruType = FruType.valueOf(fruType);
		
		this.locCode = locCode;
	}
	
	/**
	 * Lock owner details are read only when the return code is not 780.
	 */
	public static PIQueryFspCMServiceLockResponseData parse(PropertyBean props) {
		
		int toolType = 0;
		
		String clientID = null;
		
		int fruType = 0;
		
		String locCode = null;
		
		// FSP_RC must be stored as a Short. If it is absent, intValue is called on null and throws
		// NullPointerException.
		int rc = ((Short) props.getProperty("FSP_RC")).intValue();
		
		// With rc 780 no owner property is read, so the object is built from tool and FRU codes of
		// 0 and a null client ID and location code.
		if(rc!=780){
			
			// The Integer cast is auto-unboxed into an int. When rc is not 780, a missing
			// FSP_LOCK_OWNER_TOOL_TYPE or FSP_FRU_TYPE property therefore throws
			// NullPointerException.
			toolType = (Integer) props.getProperty("FSP_LOCK_OWNER_TOOL_TYPE");
			
			clientID = (String) props.getProperty("FSP_LOCK_OWNER_ID");
			
			fruType = (Integer) props.getProperty("FSP_FRU_TYPE");
			
			locCode = (String) props.getProperty("FSP_LOC_CODE");
		}
			
		
		return new PIQueryFspCMServiceLockResponseData(toolType, clientID, fruType, locCode);
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseData#getCommandName()
	 */
	public FspCommandName getCommandName(){
		
		return null;
	}
	
	public Map traceObjectAttributes(){
		// LinkedHashMap keeps insertion order, so trace output lists clientID, fruType, locCode
		// and toolType in that order.
		Map objectAttributes = new LinkedHashMap();
		
		objectAttributes.put("clientID", clientID);

		objectAttributes.put("fruType", fruType);

		objectAttributes.put("locCode", locCode);

		objectAttributes.put("toolType", toolType);
		
		
		
		return objectAttributes;
	}

}
