/*
 * Wraps the answer to a PHYP service procedure update command. parse takes the bean's return code
 * directly as the status, with no PHYP code lookup as in the begin and end responses. It pairs
 * that status with a data object that reads nothing from the bean. No FRU type or location code is
 * kept for this command.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIServiceProcedureUpdateResponse implements ServiceProcedureUpdateResponse {

	private ServiceProcedureUpdateResponseData responseData = null;
	private PIServiceProcedureUpdateResponseStatus responseStatus = null;
	private String responseMessage = null;


	public final static PIServiceProcedureUpdateResponse parse(PICmDataBean pi_cmdb) {

		PIServiceProcedureUpdateResponseData response_data = new PIServiceProcedureUpdateResponseData(pi_cmdb);
		// The bean code is narrowed to short, so a value outside the short range wraps; 40000
		// becomes -25536.
		Short pi_rc = new Short((short)pi_cmdb.getRc().intValue());
		PIServiceProcedureUpdateResponseStatus response_status = new PIServiceProcedureUpdateResponseStatus(pi_rc);
		return new PIServiceProcedureUpdateResponse(response_status, response_data);

	}

	public PIServiceProcedureUpdateResponse(PIServiceProcedureUpdateResponseStatus responseStatus, ServiceProcedureUpdateResponseData responseData) {
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}


	@Override
	public ServiceProcedureUpdateResponseData getResponseData()  {
		return this.responseData;
	}
	@Override
	public ServiceProcedureUpdateResponseStatus getResponseStatus()  {
		return this.responseStatus;
	}
	
	/**
	 * Success is decided entirely by the status object; the data object plays no part.
	 */
	@Override
	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
	}
	@Override
	public String getCommandResponseMessage()  {
		return this.responseMessage;
	}
	@Override
	public Map traceObjectAttributes()  {
		Map map = new LinkedHashMap();
		map.put("responseStatus", this.responseStatus);
		map.put("responseData", this.responseData);
		return map;
	}
	@Override
	public FspCommandName getCommandName() {
		return COMMAND_NAME;
	}
}
