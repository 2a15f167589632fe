/*
 * Builds the response to a PHYP service procedure begin command from a PICmDataBean and answers
 * queries on it. parse reads the bean once: the data object takes the repeating category and
 * qualifier list, and one status code is chosen for the status object, which also carries the
 * caller's FRU type. Success checks come from the status object, and the command name comes from
 * the implemented interface.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIServiceProcedureBeginResponse implements ServiceProcedureBeginResponse {

	private ServiceProcedureBeginResponseData responseData = null;
	private PIServiceProcedureBeginResponseStatus responseStatus = null;
	private String responseMessage = null;


	/**
	 * Picks the status code: when the bean's own code is 0 and at least one repeat entry exists
	 * with a non-null first PHYP code, that PHYP code wins, and every other case uses the bean
	 * code. Example: rc 0, repeatNum 2, PHYP code 5 gives 5; rc 0, repeatNum 0 gives 0; rc 3 gives
	 * 3. Codes are narrowed to short, so 70000 would wrap to 4464.
	 */
	public final static PIServiceProcedureBeginResponse parse(PICmDataBean pi_cmdb, FruType fruType) {

		PIServiceProcedureBeginResponseData response_data = new PIServiceProcedureBeginResponseData(pi_cmdb);

		Short pi_rc = new Short((short)(-1));

		// on success, the first PHYP return code (if any) takes precedence over the bean's return code
		if (pi_cmdb.getRc()==0)
		{
			if (pi_cmdb.getRepeatNum()!=null)
			{
				if (pi_cmdb.getRepeatNum()>=1)
				{
					if (pi_cmdb.getPHYPRc(0) != null)
					{
						pi_rc = new Short((short)((pi_cmdb.getPHYPRc(0)).intValue()));
					}
					else
						pi_rc = new Short((short)pi_cmdb.getRc().intValue());
				}
				else
					pi_rc = new Short((short)pi_cmdb.getRc().intValue());
			}
			else
				pi_rc = new Short((short)pi_cmdb.getRc().intValue());

		}
		else
			pi_rc = new Short((short)pi_cmdb.getRc().intValue());

		PIServiceProcedureBeginResponseStatus response_status = new PIServiceProcedureBeginResponseStatus(fruType, pi_rc);
		return new PIServiceProcedureBeginResponse(response_status, response_data);

	}

	public PIServiceProcedureBeginResponse(PIServiceProcedureBeginResponseStatus responseStatus, ServiceProcedureBeginResponseData responseData) {
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}


	@Override
	public ServiceProcedureBeginResponseData getResponseData()  {
		return this.responseData;
	}
	@Override
	public ServiceProcedureBeginResponseStatus getResponseStatus()  {
		return this.responseStatus;
	}
	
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
