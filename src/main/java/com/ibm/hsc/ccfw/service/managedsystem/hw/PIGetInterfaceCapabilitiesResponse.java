/*
 * Builds the response for an interface-capabilities command from a PICECDataBean: parse reads the
 * data part from the bean and pairs it with a status object, and the pair is then exposed through
 * the interface getters. Success checks go to the status part, and tracing lists status before
 * data.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIGetInterfaceCapabilitiesResponse implements GetInterfaceCapabilitiesResponse {
    private PIGetInterfaceCapabilitiesResponseData responseData = null;
    private PIGetInterfaceCapabilitiesResponseStatus responseStatus = null;

    /**
     * Only the data comes from the bean; the status is always created with return code 0 whatever
     * the bean holds, and if the data parse throws, no response is built.
     */
    static final PIGetInterfaceCapabilitiesResponse parse(PICECDataBean bean) {
        PIGetInterfaceCapabilitiesResponseData responseData = null;
        PIGetInterfaceCapabilitiesResponseStatus responseStatus = null;
        Short returnCode = new Short((short) 0);
        responseData = PIGetInterfaceCapabilitiesResponseData.parse(bean);
        responseStatus = new PIGetInterfaceCapabilitiesResponseStatus(returnCode);
        return new PIGetInterfaceCapabilitiesResponse(responseStatus, responseData);
    }

    public PIGetInterfaceCapabilitiesResponse(PIGetInterfaceCapabilitiesResponseStatus responseStatus,
            PIGetInterfaceCapabilitiesResponseData responseData) {
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }

    public GetInterfaceCapabilitiesResponseData getResponseData() {
        return this.responseData;
    }

    public GetInterfaceCapabilitiesResponseStatus getResponseStatus() {
        return this.responseStatus;
    }

    public boolean commandCompletedSuccessfully() {
        return responseStatus.commandCompletedSuccessfully();
    }

    /**
     * The constant is read through the interface name, so this is the interface's COMMAND_NAME
     * rather than the status class's field of the same name.
     */
    public FspCommandName getCommandName() {
        return GetInterfaceCapabilitiesResponse.COMMAND_NAME;
    }

    public Map traceObjectAttributes() {
        Map result = new LinkedHashMap();
        result.put("responseStatus", responseStatus);
        result.put("responseData", responseData);
        return result;
    }
}
