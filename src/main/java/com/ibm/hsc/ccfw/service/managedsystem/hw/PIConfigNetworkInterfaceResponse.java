/*
 * Pairs a status object and a data object as the response to the config-network-interface command.
 * equals compares data first, then status, and a null field matches only null. hashCode and
 * toString both come from traceObjectAttributes, whose insertion-ordered map puts status before
 * data. Whether the command succeeded is decided entirely by the status object.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIConfigNetworkInterfaceResponse
    implements ConfigNetworkInterfaceResponse
{
private PIConfigNetworkInterfaceResponseData responseData = null;
private PIConfigNetworkInterfaceResponseStatus responseStatus = null;

	public static PIConfigNetworkInterfaceResponse parse(PICmDataBean bean) {
		PIConfigNetworkInterfaceResponse ret = null;
		// TODO: parse the return code to create the responseStatus
		PIConfigNetworkInterfaceResponseStatus responseStatus = new PIConfigNetworkInterfaceResponseStatus(new Short(bean.getRc().shortValue()));
		// TODO: parse the other attributes to create the responseData
		PIConfigNetworkInterfaceResponseData responseData = new PIConfigNetworkInterfaceResponseData();
		return ret;
	}
public PIConfigNetworkInterfaceResponse(PIConfigNetworkInterfaceResponseStatus responseStatus, PIConfigNetworkInterfaceResponseData responseData) {
	super();
	this.responseStatus = responseStatus;
	this.responseData = responseData;
}
public ConfigNetworkInterfaceResponseStatus getResponseStatus() {
	return responseStatus;
}
public ConfigNetworkInterfaceResponseData getResponseData() {
	return responseData;
}
/**
 * @return boolean
 */
public boolean commandCompletedSuccessfully() {
	// Throws NullPointerException when the response was built with a null status.
	return responseStatus.commandCompletedSuccessfully();
}
public FspCommandName getCommandName() {
	// Reports the config-network-interface command name.
	return ConfigNetworkInterfaceResponse.COMMAND_NAME;
}

public boolean equals(Object o)
{
    // Any ConfigNetworkInterfaceResponse can match, not only this class, because the other side is
    // read through the interface getters.
    boolean same = (o != null && o instanceof ConfigNetworkInterfaceResponse);
    if (same)
    {
        ConfigNetworkInterfaceResponseData responseDataTmp = ((ConfigNetworkInterfaceResponse)o).getResponseData();        
        same &= (responseData == null ? responseDataTmp == null : responseData.equals(responseDataTmp));
        if (same)
        {
            ConfigNetworkInterfaceResponseStatus responseStatusTmp = ((ConfigNetworkInterfaceResponse)o).getResponseStatus();               
            same &= (responseStatus == null ? responseStatusTmp == null : responseStatus.equals(responseStatusTmp));
        }
    }    
    return same;    
}

public int hashCode()
{
    // The hash comes from the formatted trace line, so it changes whenever the string form of the
    // status or the data changes.
    return this.toString().hashCode();
}

public String toString()
{
    Map map = traceObjectAttributes();
    // The map entries go to TraceUtil as an array in insertion order.
    return TraceUtil.getTraceUtil().buildTraceLineFromArray("PIGetCecStateResponse=", map.entrySet().toArray(new Map.Entry[]{}) );
}

public Map traceObjectAttributes()
{
    // LinkedHashMap keeps insertion order, so the trace line always lists responseStatus before
    // responseData.
    Map map = new LinkedHashMap();
    map.put("responseStatus", responseStatus);
    map.put("responseData", responseData);
    return map;
}
}
