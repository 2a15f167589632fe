/*
 * Records the return-code status of a get-FSP-config command with a fixed command name. It also
 * keeps the query purpose supplied by the caller, so that purpose can be read back along with the
 * status.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPurpose;

public class PIGetFspConfigResponseStatus extends PIFspCommandResponseStatus
		implements GetFspConfigResponseStatus {
	
    private QueryPurpose queryPurpose = null;
    
	public final static FspCommandName COMMAND_NAME = FspCommandName.GET_FSP_CONFIG;
	
	/**
	 * 
	 * @param queryPurpose
	 * @param rc
	 */
	public PIGetFspConfigResponseStatus(QueryPurpose queryPurpose, Short rc) {
		super(COMMAND_NAME, rc);
		// Stored as given, with no check, so it may be null.
		this.queryPurpose = queryPurpose;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponseStatus#getQueryPurpose()
	 */
	public QueryPurpose getQueryPurpose() {
		return queryPurpose;
	}

}
