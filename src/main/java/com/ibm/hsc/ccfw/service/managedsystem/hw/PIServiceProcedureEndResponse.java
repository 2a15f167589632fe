/*
 * Builds the response to a PHYP service procedure end command from a PICmDataBean, following the
 * same steps as the begin response. parse fills the data object from the bean's repeating list and
 * picks one status code for the status object, which also records the caller's FRU type. parse has
 * package access, so only code in this package can build a response from a bean.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIServiceProcedureEndResponse implements ServiceProcedureEndResponse {

	private PIServiceProcedureEndResponseData responseData = null;
	private PIServiceProcedureEndResponseStatus responseStatus = null;


	/**
	 * Status code rule: with bean code 0, one or more repeat entries and a non-null first PHYP
	 * code, that PHYP code is used; otherwise the bean code is. For rc 0, repeatNum 1 and PHYP
	 * code 12 the status is 12, and with that PHYP code null it is 0. Values are cast to short and
	 * wrap outside its range.
	 */
	final static PIServiceProcedureEndResponse parse(PICmDataBean pi_cmdb, FruType fruType) {

		PIServiceProcedureEndResponseData response_data = new PIServiceProcedureEndResponseData(pi_cmdb);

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

		PIServiceProcedureEndResponseStatus response_status = new PIServiceProcedureEndResponseStatus(fruType, pi_rc);
		return new PIServiceProcedureEndResponse(response_status, response_data);

	}

	public PIServiceProcedureEndResponse(PIServiceProcedureEndResponseStatus responseStatus, PIServiceProcedureEndResponseData responseData) {
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}


	@Override
	public ServiceProcedureEndResponseData getResponseData()  {
		return this.responseData;
	}
	@Override
	public ServiceProcedureEndResponseStatus getResponseStatus()  {
		return this.responseStatus;
	}
	
	@Override
	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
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
