package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.xfw.service.TraceAware;

import java.util.Map;

/**
 * The Class PIFspGetInterfaceCapabilitiesResponse.
 */
public class PIFspGetInterfaceCapabilitiesResponse extends PIFspCommandResponse implements TraceAware {
    /**
     * Stays null when the response was built from an exception, so callers of getResponseData must
     * check for null.
     */
    PIFspExchangeInterfaceCapabilities exchangeInterfaceCapabilities = null;

    /**
     * Parses the PICECDataBean to return the PIFspGetInterfaceCapabilitiesResponse
     * 
     * @param data the data to parse
     * @return the PIFspGetInterfaceCapabilitiesResponse from the PIFspGetInterfaceCapabilities and the return code
     */
    static final PIFspGetInterfaceCapabilitiesResponse parse(PICECDataBean data) {
        // Reaching this overload means the command call succeeded, so the capabilities are parsed
        // from the data bean and the status is built directly.
        PIFspExchangeInterfaceCapabilities capabilities = PIFspExchangeInterfaceCapabilities.parse(data);
        // A successful reply carries no code of its own; a return code of 0 is stamped on to mark
        // success.
        Short returnCode = new Short((short) 0);
        PIFspCommandResponseStatus status = new PIFspCommandResponseStatus("Get Interface Capabilities", returnCode);
        return new PIFspGetInterfaceCapabilitiesResponse(status, capabilities);
    }

    /**
     * Parses the exception to return the PIFspGetInterfaceCapabilitiesResponse
     * 
     * @param exception the exception
     * @return PIFspGetInterfaceCapabilitiesResponse
     */
    static final PIFspGetInterfaceCapabilitiesResponse parse(PIHscClientException exception) {
        // The status, including any return code, comes from the exception, and no capabilities are
        // attached.
        PIFspCommandResponseStatus status = PIFspCommandResponseStatus.parse("Get Exchange Inteface Capabilities",
                exception);
        return new PIFspGetInterfaceCapabilitiesResponse(status, null);
    }

    /**
     * Constructs a PIFspGetInterfaceCapabilitiesResponse object.
     * 
     * @param status the status of the command from the response
     * @param exchangeInterfaceCapabilities the response data from the command
     */
    public PIFspGetInterfaceCapabilitiesResponse(PIFspCommandResponseStatus status,
                                                 PIFspExchangeInterfaceCapabilities exchangeInterfaceCapabilities) {
        super(status);
        this.exchangeInterfaceCapabilities = exchangeInterfaceCapabilities;
    }

    /**
     * Gets the PIFspExchangeInterfaceCapabilities
     * 
     * @return PIFspExchangeInterfaceCapabilities
     */
    public PIFspExchangeInterfaceCapabilities getResponseData() {
        return this.exchangeInterfaceCapabilities;
    }

    /**
     * @see com.ibm.hwmca.xfw.service.TraceAware#traceObjectAttributes()
     */
    @SuppressWarnings("unchecked")
    public Map traceObjectAttributes() {
        // Adds this class's field to the map built by the superclass, so the superclass must
        // return a mutable map.
        Map traceMap = super.traceObjectAttributes();
        traceMap.put("exchangeInterfaceCapabilities", this.exchangeInterfaceCapabilities);
        return traceMap;
    }

}
