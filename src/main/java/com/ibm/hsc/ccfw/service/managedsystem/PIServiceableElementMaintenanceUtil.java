package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HmcConnectionState;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PICecCapabilities;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;

import java.util.Map;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * PIServiceableElementMaintenanceUtil contains utility methods for this package.
 */
public class PIServiceableElementMaintenanceUtil {

    // Initialize the Trace utility singleton.
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    // Trace Keywords
    private static final String TRACE_MASKT = "XRVPSMUT"; // <-> entry/exit and ***
    private static final String TRACE_MASKF = "XRVPSMUF"; // best for function
    // calls
    private static final String TRACE_MASKD = "XRVPSMUD"; // best for Debug

    // IDP client.
    private PIHSCCECClient cecClient = null;

    // CEC capabilities.
    private PICecCapabilities piCecCapabilities = null;

    /**
     * Constructs an PIServiceableElementMaintenanceUtil object.
     * 
     * @param userData the TCCF user data.
     * @param cecClient the HSC client.
     */
    public PIServiceableElementMaintenanceUtil(Map userData, PIHSCCECClient cecClient) {

        // piCecCapabilities is not set here; getCapabilities fills it on first use.
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "ctor", TraceUtilVoid.INSTANCE);

        this.cecClient = cecClient;
    }

    /**
     * Verifies the managed system is connected.
     * 
     * @param userData the TCCF user data.
     * @param strFspLocationCode the FSP location code.
     * @return true if the managed system is connected.
     * @throws ServiceableElementMaintenanceException
     */
    public boolean isManagedSystemConnected(Map userData, String strFspLocationCode)
            throws ServiceableElementMaintenanceException {

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "verifyManagedSystemConnected",
                new String[] { "userData", "strFspLocationCode" }, new Object[] { userData.getClass(),
                        strFspLocationCode }, TraceUtilVoid.INSTANCE);

        boolean bConnected = false;

        PISysConnStatusBean pisysConnStatic = null;

        try {
            // Holds the location code and connection state of each FSP.
            pisysConnStatic = cecClient.getConnectionStatus();

        } catch (PIHscClientException e) {
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF,
                    "<!- PIServiceableElementMaintenanceUtil.verifyManagedSystemConnected", e,
                    ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(e);
        }

        // If no FSP matches the location code, the method returns false, the same as a
        // disconnected FSP.
        final int numFsps = pisysConnStatic.size();
        for (int i = 0; i < numFsps; i++) {
            // Location codes must match exactly. A null entry at index i throws
            // NullPointerException; a null argument just never matches.
            if (pisysConnStatic.getLocCode(i).equals(strFspLocationCode)) {
                HmcConnectionState connState = HmcConnectionState.valueOf(pisysConnStatic.getConnState(i));
                PETRACE_UTIL.trace(userData, 2, TRACE_MASKF,
                        "-- PIServiceableElementMaintenanceUtil.verifyManagedSystemConnected  ", "connState",
                        TraceUtilFormat.SINGLE_LINE, connState);

                // Only LINE_UP counts as connected; every other state reports false.
                if (connState == HmcConnectionState.LINE_UP) {
                    bConnected = true;
                } else {
                    bConnected = false;
                }
                // Stops at the first FSP matching the location code; later duplicates are ignored.
                break;
            }
        }

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "verifyManagedSystemConnected",
                Boolean.valueOf(bConnected));

        return bConnected;
    }

    /**
     * Whether there is a redundant FSP
     * 
     * @param userData userData
     * @param strFspLocationCode FSP location code.
     * @return true if the system has been set up with redundant service processors.
     * @throws ServiceableElementMaintenanceException
     */
    public boolean hasRedundantFsp(Map userData, String strFspLocationCode) throws ServiceableElementMaintenanceException {

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "hasRedundantFsp",
                new String[] { "userData, strFspLocationCode" }, new Object[] { userData, strFspLocationCode },
                TraceUtilVoid.INSTANCE);

        boolean bRedundantFsp = false;

        try {
            // A secondary FSP status of 1 counts as a redundant FSP.
            bRedundantFsp = cecClient.getRedundantFspInfoExt().getSecFspStatus() == 1;

        } catch (PIHscClientException e) {
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF,
                    "<!- PIServiceableElementMaintenanceUtil.hasRedundantFsp", e,
                    ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(e);
        }

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "hasRedundantFsp",
                Boolean.valueOf(bRedundantFsp));

        return bRedundantFsp;
    }

    /**
     * Whether the CEC is at runtime.
     * 
     * @param userData the TCCF user data.
     * @param strFspLocationCode the FSP location code.
     * @return True if the CEC is at runtime.
     * @throws ServiceableElementMaintenanceException
     */
    public boolean isCecAtRuntimeState(Map userData, String strFspLocationCode)
            throws ServiceableElementMaintenanceException {

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "isCecAtRuntimeState",
                new String[] { "userData", "strFspLocationCode" }, new Object[] { userData, strFspLocationCode },
                TraceUtilVoid.INSTANCE);

        PICECDataBean cecDataBean = null;

        try {
            cecDataBean = cecClient.getCECDataBean();

        } catch (PIHscClientException e) {
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF,
                    "<!- PIServiceableElementMaintenanceUtil.isCecAtRuntimeState", e,
                    ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(e);
        }

        UnsignedInt8 uint8CecState = cecDataBean.getCecState();
        PETRACE_UTIL.trace(userData, 2, TRACE_MASKF,
                "-- PIServiceableElementMaintenanceUtil.isCecAtRuntimeState  ", "uint8CecState",
                TraceUtilFormat.SINGLE_LINE, uint8CecState);

        // CEC state 1 is the runtime state.
        boolean bRuntime = (1 == uint8CecState.intValue());

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "isCecAtRuntimeState",
                Boolean.valueOf(bRuntime));

        return bRuntime;
    }

    /**
     * The CEC capabilities.
     * 
     * @param userData the TCCF user data.
     * @return the CEC capabilities.
     * @throws ServiceableElementMaintenanceException
     */
    public PICecCapabilities getCapabilities(Map userData) throws ServiceableElementMaintenanceException {

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "getCapabilities", TraceUtilVoid.INSTANCE);

        // Not synchronized, so concurrent first calls may each fetch and build their own
        // capabilities; the last write wins.
        if (this.piCecCapabilities == null) {
            try {
                PICECDataBean cecDataBean = cecClient.getCECDataBean();
                piCecCapabilities = new PICecCapabilities(cecDataBean.getCecCapability());

            } catch (PIHscClientException e) {
                PETRACE_UTIL.trace(userData, 2, TRACE_MASKF,
                        "-- PIServiceableElementMaintenanceUtil.getCapabilities", e,
                        ServiceableElementMaintenanceException.class);

                // Unlike the other methods, this one wraps only a message string, so the original
                // exception's cause chain is lost.
                StringBuffer sbExcpDetails = new StringBuffer("Caught exception on call to the CIM provider ");
                sbExcpDetails.append("PICECDataBean.getCecCapability():  ").append(
                        e.getClass().getName());
                sbExcpDetails.append("  msgId=").append(e.getMsgId()).append(
                        "   message=\"");
                sbExcpDetails.append(e.getMessage()).append("\".");

                throw new ServiceableElementMaintenanceException(sbExcpDetails.toString());
            }
        }

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "PIServiceableElementMaintenanceUtil", "getCapabilities", piCecCapabilities);

        return piCecCapabilities;
    }
}
