/*
 * Carries the status of the PHYP service procedure end command together with the FRU type and,
 * optionally, a location code. The fixed command name and the status code go to the parent class,
 * while the extra fields are set once in a constructor and only read afterwards.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponseStatus;

public class PIServiceProcedureEndResponseStatus extends PIFspCommandResponseStatus implements ServiceProcedureEndResponseStatus {

	private FruType fruType = null;
	private String locationCode = null; 
	public static final FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_END;


	/**
	 * Leaves the location code null; parse in the end response uses this form.
	 */
	public PIServiceProcedureEndResponseStatus(FruType fruType, Short responseStatus) {
		super( COMMAND_NAME, responseStatus );
		this.fruType = fruType;
	}
	
	/**
 	* Constructor with locationCode.
 	* @param responseStatus
 	*/
	public PIServiceProcedureEndResponseStatus(FruType fruType, String locationCode, Short responseStatus) {
		super( COMMAND_NAME, responseStatus );
		this.fruType = fruType;
		this.locationCode = locationCode;
	}

	@Override
	public final FruType getFruType() {
		return this.fruType;
	}
	
	@Override
	public final String getLocationCode() {
		return this.locationCode;
	}

}
