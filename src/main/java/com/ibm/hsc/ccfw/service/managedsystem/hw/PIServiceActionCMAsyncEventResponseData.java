/*
 * Holds the result fields that the event listener fills from SRC and completion events and that
 * callers read through the response data interface. The percent complete is fixed when the object
 * is built, while recovery status, location code, failure PLID and removal instruction are set
 * later by the listener. The PLID and removal instruction getters return 0 when nothing was set.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRecoveryStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionCMEventAsyncResponseData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * PI implementation for the service action command data
 */
public class PIServiceActionCMAsyncEventResponseData implements ServiceActionCMEventAsyncResponseData {

	/**
	 * Comes from NUM_PROGRESS_CODES or is 0, and SRC events never update it.
	 */
	private Integer intPercentComplete = null;
	private FspRecoveryStatus recoveryStatus = null;
	/**
	 * Stays "NOT_VALID" unless an activate completion event sets it, and that event can also set
	 * it to null.
	 */
	private String newLocationCode = "NOT_VALID" ;
	private UnsignedInt32 failurePLID = null;
	private Short fruRemovalInstruction = null;
	
	public PIServiceActionCMAsyncEventResponseData( Integer intPercentComplete ) {
		this.intPercentComplete = intPercentComplete;
	}
	
	/**
	 * Get method for the percent complete property
	 */
	public Integer getPercentComplete() {
		return this.intPercentComplete;
	}
	/**
	 * Returns the <code>FspCommandName</code> that matches the 
	 * method that generated this response data.
	 */
	public FspCommandName getCommandName() {
		return ActivatePowerDomainResponseData.COMMAND_NAME;
	}
	
	public void setNewLocationCode( String newLocationCode ) {
			this.newLocationCode = newLocationCode;
	}
	
	/**
	 * Returns the new location code reported by the completion event,
	 * "NOT_VALID" if none was set.
	 * @return The newLocationCode
	 */
	public String getNewLocationCode() {
		return this.newLocationCode;
	}
	
	public FspRecoveryStatus getRecoveryStatus() {
		return this.recoveryStatus;
	}
		
	public void setRecoveryStatus( FspRecoveryStatus fspRecoveryStatus ) {
		this.recoveryStatus = fspRecoveryStatus;
	}
	
	public Integer getFailurePLID() { 
		if ( failurePLID == null ) {
			return new Integer(0);
		} else {
			// The stored unsigned value is handed out through its intValue.
			return new Integer(failurePLID.intValue());
		}
	}
	
	public void setFailurePLID( UnsignedInt32 failurePLID ) { 
		this.failurePLID = failurePLID;
	}
	
	public void setFruRemovalInstruction( Short fruRemovalInstruction ) {
		this.fruRemovalInstruction = fruRemovalInstruction;
	}
	
	public Short getFruRemovalInstruction() {
		if ( fruRemovalInstruction == null ) {
			return new Short((short)0);
		} else {
			return fruRemovalInstruction;
		}
	}
	
	/**
	 * Only percent complete and recovery status appear in the trace, not the PLID, location code
	 * or removal instruction.
	 */
	public Map traceObjectAttributes() {
		Map objAttributeMap = new LinkedHashMap();
				
		objAttributeMap.put("intPercentComplete", this.intPercentComplete);
	
		objAttributeMap.put("recoveryStatus", this.recoveryStatus);
	
		return objAttributeMap;
	}

}
