/*
 * Builds the result of a Get Fsp Config command from a PropertyBean. parse reads the RC into a
 * status and, on success, reads the per-FSP entries, which the constructor stores in a Vector.
 * getResponseData then keys those entries by location code. getPropertyBean exposes the source
 * bean, which is kept only when the command succeeded.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * <pre>
 * PIFspGetFspConfigResponse.java
 *
 *  Contains the response to a Get Fsp Config command.
 *
 * </pre>
 */
 
public class PIFspGetFspConfigResponse extends PIFspCommandResponse
{
	
	private PropertyBean pbGetFspConfig = null;

	private Vector vCmdResponseData = null;
	
	/**
	 * 
	 * Method used to parse PropertyBean and populate PIFspGetFspConfigResponse object.
	 * 
	 * @param pb - PropertyBean from which the PIFspGetFspConfigResponse should be parsed.
	 * 
	 * @return A PIFspGetFspConfigResponse
	 */
	static final PIFspGetFspConfigResponse parse(PropertyBean pb) {
		PIFspGetFspConfigResponse retval;
		PIFspGetFspConfigResponseData[] responseData = PIFspGetFspConfigResponseData.parse(pb);
		Short rc = (Short) pb.getProperty("RC");
		PIFspCommandResponseStatus commandStatus = new PIFspCommandResponseStatus("Get Fsp Config", rc);
		// On failure, the response gets an empty entry list and pbGetFspConfig stays null, so
		// getPropertyBean returns null.
		if (commandStatus.commandCompletedSuccessfully()) {
			PIFspGetFspConfigResponseData[] responseData1 = PIFspGetFspConfigResponseData.parse(pb);
			retval = new PIFspGetFspConfigResponse(commandStatus, responseData1);
			retval.pbGetFspConfig = pb; 
		}
		else {
			retval = new PIFspGetFspConfigResponse(commandStatus, null);
		}
		return retval;
	}

	///////////////////////////////////////////////////////////////////////////////

	public PIFspGetFspConfigResponse(PIFspCommandResponseStatus cStatus, PIFspGetFspConfigResponseData[] rData)
	{
		super(cStatus);
		int i;
		if (rData != null) {
			// Copies the array elements into the Vector, so reassigning slots in the caller's
			// array later does not change the response.
			vCmdResponseData = new Vector(rData.length);
			for (i = 0; i < rData.length; ++i) {
				vCmdResponseData.add(rData [i]);
			}
		}
		else {
			// A null array becomes an empty Vector, so getResponseData and tracing never meet a
			// null list.
			vCmdResponseData = new Vector(0);
		}
	}
	public Map getResponseData()
	{
		// Builds a new map on each call. If two entries share a location code, the later one in
		// the Vector replaces the earlier, so the map can hold fewer entries than the Vector.
		HashMap hm = new HashMap(vCmdResponseData.size());
		for(Iterator i = vCmdResponseData.iterator(); i.hasNext();) {
			PIFspGetFspConfigResponseData cmdResponseData = (PIFspGetFspConfigResponseData)i.next();
			hm.put(cmdResponseData.getLocationCode(),cmdResponseData);
		}
		return hm;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	
	public PropertyBean getPropertyBean()
	{
		return pbGetFspConfig;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandResponse#traceObjectAttributes()
	 */
	public Map traceObjectAttributes() {
		Map map = super.traceObjectAttributes();
		map.put("vCmdResponseData", vCmdResponseData);
		
		return map;
	}
}
