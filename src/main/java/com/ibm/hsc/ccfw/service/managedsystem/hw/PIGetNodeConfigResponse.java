/*
 * Answers the GetNodeConfigResponse contract without holding any fields. Each method throws
 * UnsupportedOperationException whose message names that method, so an instance yields neither
 * node configuration data nor a status. Unlike PIGetPlatformIplParametersResponse, no constructor
 * takes a status or data object, so there is nothing to delegate to.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponseStatus;

import java.util.Map;

/** 
 * This response contains the node configuration information returned for each node
 * in the system provided requested criteria is met.
 */
public class PIGetNodeConfigResponse implements GetNodeConfigResponse {

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse#getResponseData()
	 */
	@Override
	public GetNodeConfigResponseData getResponseData() {
		throw new UnsupportedOperationException("The 'getResponseData' method is not yet supported.");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse#getResponseStatus()
	 */
	public GetNodeConfigResponseStatus getResponseStatus() {
		throw new UnsupportedOperationException("The 'getResponseStatus' method is not yet supported.");
	}

	/**
	 * Throws instead of returning false, so a caller testing for success gets an exception rather
	 * than a failure result.
	 */
	@Override
	public boolean commandCompletedSuccessfully() {
		throw new UnsupportedOperationException("The 'commandCompletedSuccessfully' method is not yet supported.");
	}

	public FspCommandName getCommandName() {
		throw new UnsupportedOperationException("The 'getCommandName' method is not yet supported.");
	}

	/**
	 * Trace code calling this receives the exception, not a map of attributes.
	 */
	public Map traceObjectAttributes() {
		throw new UnsupportedOperationException("The 'traceObjectAttributes' method is not yet supported.");
	}

}
