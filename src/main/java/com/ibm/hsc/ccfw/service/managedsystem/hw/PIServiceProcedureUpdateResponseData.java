/*
 * Empty data part of the service procedure update response: the bean passed in is ignored, the
 * repeat count is always 0 and the trace map is always empty, so the response carries only its
 * status.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseData;

import java.util.HashMap;
import java.util.Map;

public class PIServiceProcedureUpdateResponseData implements ServiceProcedureUpdateResponseData {
	

	public PIServiceProcedureUpdateResponseData(PICmDataBean pi_cmdb) {
		
	}

	@Override
	public FspCommandName getCommandName() {
		return COMMAND_NAME;
	}
	@Override
	public int getRepeatNum() {
		return 0;
	}

	@Override
	public Map traceObjectAttributes() {
		return new HashMap();
	}

}
