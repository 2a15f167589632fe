/*
 * Wraps the FSP capabilities read from a PICECDataBean in a PIInterfaceCapabilities and exposes
 * them as GetInterfaceCapabilitiesResponseData, with the command name and a trace map holding the
 * same object.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.InterfaceCapabilities;

import java.util.HashMap;
import java.util.Map;

public class PIGetInterfaceCapabilitiesResponseData
        implements
            GetInterfaceCapabilitiesResponseData {

    private PIInterfaceCapabilities interfaceCapabilities = null;

    /**
     * Package-private factory. The bean must be non-null because its capabilities are read at once
     * and passed as the PIInterfaceCapabilities constructor argument.
     */
    static final PIGetInterfaceCapabilitiesResponseData parse(PICECDataBean pIDataBean) {
        PIInterfaceCapabilities interfaceCapabilities =
                new PIInterfaceCapabilities(pIDataBean.getFspCapabilities());

        return new PIGetInterfaceCapabilitiesResponseData(interfaceCapabilities);
    }

    public PIGetInterfaceCapabilitiesResponseData(PIInterfaceCapabilities interfaceCapabilities) {
        this.interfaceCapabilities = interfaceCapabilities;
    }

    public InterfaceCapabilities getInterfaceCapabilities() {
        return this.interfaceCapabilities;
    }


    public FspCommandName getCommandName() {
        // COMMAND_NAME resolves to the constant inherited from
        // GetInterfaceCapabilitiesResponseData, since this class declares none of its own.
        return COMMAND_NAME;
    }
    
    /** 
     * {@inheritDoc}
     */
    public Map traceObjectAttributes() {
        Map traceAttributesMap = new HashMap();
        
        traceAttributesMap.put("interfaceCapabilities", this.interfaceCapabilities);
        
        return traceAttributesMap;
    }
}
