/*
 * Wraps the result of a Get Redundant FSP Information request in a command response. One parse
 * turns a client bean into a status plus parsed data. The other turns a client exception into a
 * status with no data.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

public class PIFspGetRedundantFspInfoResponse extends PIFspCommandResponse 
{	
	PIFspGetRedundantFspInfoResponseData getRedundantFspInfoRespData = null;

	static final PIFspGetRedundantFspInfoResponse parse(PIRedundantFspInfoBean mscReturn) 
	{
		PIFspGetRedundantFspInfoResponseData responseData = PIFspGetRedundantFspInfoResponseData.parse(mscReturn);
		
		// On this path the return code is fixed at zero rather than read from the bean.
		PIFspCommandResponseStatus responseStatus = new PIFspCommandResponseStatus("Get Redundant FSP Information", new Short((short) 0));
		
		return new PIFspGetRedundantFspInfoResponse(responseStatus, responseData);
	}
	
	static final PIFspGetRedundantFspInfoResponse parse( PIHscClientException hscce ) 
	{
		PIFspCommandResponseStatus responseStatus = PIFspCommandResponseStatus.parse("Get Exchange Inteface Capabilities", hscce);
		
		// Data stays null on the error path, so callers must check the status before using
		// getResponseData.
		return new PIFspGetRedundantFspInfoResponse(responseStatus,null);
	}

	public PIFspGetRedundantFspInfoResponse(PIFspCommandResponseStatus commandResponseStatus,
										PIFspGetRedundantFspInfoResponseData getRedundantFspInfoRespData)
	{
		super(commandResponseStatus);
		this.getRedundantFspInfoRespData = getRedundantFspInfoRespData;
	}
	
	public PIFspGetRedundantFspInfoResponseData getResponseData() 
	{
		return getRedundantFspInfoRespData;
	}	

}
