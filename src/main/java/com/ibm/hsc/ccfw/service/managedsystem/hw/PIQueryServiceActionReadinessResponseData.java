package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionReadinessReason;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIQueryServiceActionReadinessResponseData implements QueryServiceActionReadinessResponseData{
	
	//This is an internal field containing the return code from the FSP as a 
	//parsed short.
	short rc = 0;

	//This is an internal field containing the readiness reason derived from
	//the reason code of the FSP response.
	ServiceActionReadinessReason reasonCode = null;
	
	//This is the method used by the FspClient to generate a new 
	//QueryServiceActionReadinessResponseData object from the response data bean.
	static final PIQueryServiceActionReadinessResponseData parse(PICmDataBean pimbean){
		return new PIQueryServiceActionReadinessResponseData(pimbean);
	}
	
	//This method sets the Return Code and the readiness reason of this object
	//based on the values of the Fsp's response; without a Reason Code the
	//reason is ALLOWED.
	public PIQueryServiceActionReadinessResponseData(PICmDataBean pimbean) {
		// The reason is decoded no matter what the return code is.
		this.rc = pimbean.getRc().shortValue();
		if(pimbean.getReasonCode() != null){
			// The integer reason code is mapped through valueOf. How unmapped values are handled
			// depends on ServiceActionReadinessReason.
			this.reasonCode = ServiceActionReadinessReason.valueOf(pimbean.getReasonCode().intValue());
		}else{
			this.reasonCode = ServiceActionReadinessReason.ALLOWED;
		}
	}
	
	public FspCommandName getCommandName() {
		return QueryServiceActionReadinessResponseData.COMMAND_NAME;
	}

	public ServiceActionReadinessReason getReadinessReason() {
		return this.reasonCode;
	}

	public Map traceObjectAttributes() {
		LinkedHashMap hm = new LinkedHashMap();
		hm.put("rc", new Short(this.rc));
		hm.put("reasonCode", this.reasonCode);
		return hm;
	}

}
