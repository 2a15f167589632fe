/*
 * Tailors the concurrent maintenance flow inherited from PICECConcurrentMaintenance by overriding
 * its hooks: service type 2 for every element, slot status bits read under the
 * "SLOT_STATUS_BIT_MASK" property, partitions using the resource varied on, and a system-level
 * deactivate that does nothing beyond tracing.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.Map;

public class PIGXPlusConcurrentMaintenance extends PICECConcurrentMaintenance {
    private static final String TRACE_MASKT = "XRVCMGXT";

    public PIGXPlusConcurrentMaintenance(String power, String serviceActionCode, boolean bContinuableSvcActn,
            String locationCodeAnnotation, ServiceableElement serviceableElement, Map mapOfUserData)
            throws ServiceableElementMaintenanceException {
        super(power, serviceActionCode, bContinuableSvcActn, locationCodeAnnotation, serviceableElement,
              mapOfUserData);
    }

    protected int getServiceType(ServiceableElement element)
            throws ServiceableElementMaintenanceException {
        // The element argument is not consulted, so every serviceable element reports the same
        // service type.
        return 2;
    }

    protected String getStatusBitMask() {
        // Property key that selects which status bits apply.
        return "SLOT_STATUS_BIT_MASK";
    }

    protected boolean varyOnPartitionsUsingResource() {
        return true;
    }

    /**
     * No-op; only traces the call.
     */
    public void systemLevelDeactivate(String svcActnCode)
            throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT, "<> PIGXPlusConcurrentMaintenance.systemLevelDeactivate("
            + svcActnCode + ") NO-OP");
    }
}
