/*
 * Builds the data part of a release-FSP-service-lock response: the lock owner's tool type and
 * client ID taken from a PICmDataBean, plus a ServiceActionStructure. That structure combines the
 * caller's concurrency, action and FRU types with a parsed location code. parse does the
 * extraction and picks the location code, preferring the bean's and falling back to the caller's
 * chassis location. The constructor just stores the three values, which the getters and
 * traceObjectAttributes return unchanged.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.fw.util.LocationCode;
import com.ibm.hwmca.fw.util.LocationCodeParseException;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseReason;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.ToolType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIReleaseFspServiceLockResponseData implements
        ReleaseFspServiceLockResponseData {

    private ToolType toolType = null;
    private String clientID = null;
    private ServiceActionStructure serviceActionStructure = null;

    public PIReleaseFspServiceLockResponseData(ToolType toolType_a,
            String clientID_a,
            ServiceActionStructure serviceActionStructure_a) {
        this.toolType = toolType_a;
        this.clientID = clientID_a;
        this.serviceActionStructure = serviceActionStructure_a;
    }

    /**
     * Requires a non-null bean; the concurrency, action and FRU types go into the
     * ServiceActionStructure as given, with no checks here.
     */
    public static PIReleaseFspServiceLockResponseData parse(
            PICmDataBean picmDataBean, ReleaseReason operType,
            ServiceActionConcurrency concurType, ServiceActionType cmType,
            FruType fruType, String systemUnderChassisLocCode) {

        /* Init everything for convenience */
        LocationCode locationCode = null;
        ToolType toolType_a = null;
        ServiceActionStructure serviceActionStructure = null;

        /* Obtain the tool type from the BW */
        if (picmDataBean.getLockOwnerToolType() != null)
            toolType_a = ToolType.valueOf(picmDataBean.getLockOwnerToolType().intValue());

        /* Obtain the client ID string from the BW */
        String clientID_a = picmDataBean.getLockOwnerClientId();

        /* Build the location code */
        try {
            // Location code fallback: if the bean's code parses it is used, and if not,
            // systemUnderChassisLocCode is tried. So an unparseable bean code with a valid chassis
            // code still yields a structure located at the chassis code.
            locationCode = LocationCode.parse(picmDataBean.getLocCode());
        } catch (LocationCodeParseException lcpe) {
            /*
             * Try to use the information from the call if the LocationCode
             * object does not parse
             */
            try {
                locationCode = LocationCode
                        .parse(systemUnderChassisLocCode);
            } catch (LocationCodeParseException lcpe2) {
                // Reached only when both codes fail to parse; the message quotes only the bean's
                // value, not the chassis code that also failed.
                String errorMsg = "The input parameter value PICmDataBean.getLocCode() "
                        + "(\""
                        + picmDataBean.getLocCode()
                        + "\") returns an invalid location code.";
                throw new IllegalArgumentException(errorMsg);
            }
        }

        /* Build the ServiceActionStructure */
        serviceActionStructure = new ServiceActionStructure(concurType,
                cmType, fruType, locationCode);

        /*
         * Build this object now that all the query result values have been
         * obtained
         */
        PIReleaseFspServiceLockResponseData retVal = new PIReleaseFspServiceLockResponseData(
                toolType_a, clientID_a, serviceActionStructure);

        return retVal;
    }

    public String getLockOwnerClientID() {
        return this.clientID;
    }

    public ToolType getLockOwnerToolType() {
        return this.toolType;
    }

    public ServiceActionStructure getServiceActionStructure() {
        return this.serviceActionStructure;
    }

    public FspCommandName getCommandName() {
        return ReleaseFspServiceLockResponseData.COMMAND_NAME;
    }

    public Map traceObjectAttributes() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("toolType", this.toolType);
        map.put("clientID", this.clientID);
        map.put("serviceActionStructure", this.serviceActionStructure);

        return map;
    }

}
