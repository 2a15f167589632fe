package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.FspCommandResponseDataParseException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PIGetRedundantFspInfoResponse.java
 *
 * This file implements the Get Redundant FSP Information interface.
 *
**/

public class PIGetRedundantFspInfoResponse implements
		GetRedundantFspInfoResponse {

	// private instance variables
	private PIGetRedundantFspInfoResponseData responseData = null;
	private PIGetRedundantFspInfoResponseStatus responseStatus = null;
	private GetRedundantFspInformationCommandVersion cmdVersion = null;

	/**
	 * This static method will return the data and status fields that are
	 * received in the callback.
	 * 
	 * @param version
	 *            - command version
	 * @param response
	 *            - response data
	 * @return - parsed data from the response
	 */
	static final PIGetRedundantFspInfoResponse parse(
			GetRedundantFspInformationCommandVersion version,
			PIRedundantFspInfoBean response)
			throws FspCommandResponseDataParseException {

		// Any FspCommandResponseDataParseException from the data parse passes through, and then no
		// response is built.
		PIGetRedundantFspInfoResponseData responseData = PIGetRedundantFspInfoResponseData.parse(response, version);

		// The status is always created with the value 0; none is read from the bean
		PIGetRedundantFspInfoResponseStatus status = new PIGetRedundantFspInfoResponseStatus(
				new Short((short) 0));

		// The same version is given to both the data parse and the response.
		return new PIGetRedundantFspInfoResponse(version, status, responseData);
	}

	/**
	 * Constructor
	 * 
	 * @param version
	 *            - command version
	 * @param response
	 *            - response status
	 * @param data
	 *            - response data
	 */
	public PIGetRedundantFspInfoResponse(
			GetRedundantFspInformationCommandVersion version,
			PIGetRedundantFspInfoResponseStatus response,
			PIGetRedundantFspInfoResponseData data) {
		this.responseStatus = response;
		this.responseData = data;
		this.cmdVersion = version;

	}

	/**
	 * This method returns the command name
	 * 
	 * @return the command name
	 */
	public FspCommandName getCommandName() {
		return GetRedundantFspInfoResponse.COMMAND_NAME;
	}

	/**
	 * This method returns the response status
	 * 
	 * @return the response status
	 */
	@Override
	public GetRedundantFspInfoResponseStatus getResponseStatus() {
		return this.responseStatus;
	}

	/**
	 * This method returns the status of the command
	 * 
	 * @return boolean
	 *         <UL>
	 *         <LI>true - if command completed successfully</LI>
	 *         <LI>false - if command did not complete successfully</LI>
	 *         </UL>
	 */
	@Override
	public boolean commandCompletedSuccessfully() {
		// Throws NullPointerException if the instance was built with a null status.
		return responseStatus.commandCompletedSuccessfully();
	}

	/**
	 * This method returns the response data
	 * 
	 * @return the response data
	 */
	@Override
	public GetRedundantFspInfoResponseData getResponseData() {
		return this.responseData;
	}

	/**
	 * Returns the command version
	 * 
	 * @return the command version
	 */
	public GetRedundantFspInformationCommandVersion getCommandVersion() {
		return this.cmdVersion;
	}

	/**
	 * Returns a map of objects to be used in a trace message
	 * 
	 * @return the attributes of this response
	 */
	public Map traceObjectAttributes() {
		Map objects = new LinkedHashMap();
		objects.put("responseStatus", responseStatus);
		objects.put("responseData", responseData);
		objects.put("cmdVersion", cmdVersion);
		return objects;
	}

	/**
	 * Returns true if input object is logically equal to this object
	 * 
	 * @param object
	 *            to compare with this object
	 * @return true if the objects are equal
	 */
	@Override
	public boolean equals(Object object) {
		// Uses Object.equals, so the result is true only when both refer to the same instance. The
		// cast and the version check below only run in that case and cannot change the result.
		boolean result = super.equals(object);
		if (result) {
			PIGetRedundantFspInfoResponse resp = (PIGetRedundantFspInfoResponse) object;
			result = this.cmdVersion.equals(resp.cmdVersion);
		}

		return result;
	}

	/**
	 * Returns a trace string for this object.
	 * 
	 * @return the String representation of this object
	 */
	@Override
	public String toString() {
		Map map = traceObjectAttributes();
		// A zero-length array makes toArray create a new array of the right size and type.
		Map.Entry[] array = new Map.Entry[0];
		array = (Map.Entry[]) map.entrySet().toArray(array);
		TraceUtil traceutil = TraceUtil.getTraceUtil();
		return traceutil.buildTraceLineFromArray("", array);
	}

}
