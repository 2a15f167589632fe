/*
 * Chooses and holds the concurrent maintenance status of one FRU, taken from the repeated data of
 * a command property bean. The static factory picks a concrete subclass by service element domain
 * code, and the base constructor locates the row of the repeated data that the status refers to.
 * Subclasses then read that row's properties through the protected getters, which all index the
 * stored bean with the same row index. They build display arguments with
 * getStatusMessageArguments.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.BitSet;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PICmOperationStatus implements TraceUtilTraceable {

    private static final String TRACE_MASKT = "XRVCMOST";
    private static final String TRACE_MASKF = "XRVCMOSF";
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    /**
     * PropertyBean that represents the repeating data of the service operation status.
     */
    private PropertyBean pbRepeatingDataBean = null;
    /**
     * Row of the repeated data that every getter reads; it is 0 when no row matched or no repeated
     * data was present.
     */
    private int iLocCodeIndex;
    /**
     * Holds an unmodifiable view of the caller's map, used as trace context.
     */
    protected Map mapOfUserData = null;

    public static final PICmOperationStatus getCmOperationStatus(Map mapOfUserData, String strCommand, int iServiceElementDomain, String strPowerDomainLocation,
            PropertyBean cmCimCmdPropertyBean) {
        // Domain codes other than 1, 2, 3, 4, 5 and 10 fall through and the factory returns null,
        // so callers must check for it.
        PICmOperationStatus cmOperationStatus = null;
        // Picks the status implementation by service element domain code
        if (iServiceElementDomain == 3) {
            cmOperationStatus = new PIFspCmOperationStatus(mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean);
        } else if (iServiceElementDomain == 5) {
            cmOperationStatus = new PIClockCardCmOperationStatus(mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean);
        } else if (iServiceElementDomain == 2) {
            cmOperationStatus = new PIGXPlusCmOperationStatus(mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean);
        } else if (iServiceElementDomain == 1 || iServiceElementDomain == 10) {
            cmOperationStatus = new PINodeCmOperationStatus(mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean);
        } else if (iServiceElementDomain == 4) {
            cmOperationStatus = new PIOpPanelCmOperationStatus(mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean);
        }

        return cmOperationStatus;
    }

    PICmOperationStatus(Map mapOfUserData, String strLocCode, PropertyBean cmCimCmdPropertyBean) {

        // Collections.unmodifiableMap throws NullPointerException for a null map, so mapOfUserData
        // must not be null.
        this.mapOfUserData = Collections.unmodifiableMap(mapOfUserData);
        Short shRc;
        // The RC property must be present as a Short; a missing RC fails with NullPointerException
        // on intValue below.
        shRc = (Short) cmCimCmdPropertyBean.getProperty("RC");
        int iE01Index = 0;
        int iE02Index = 0;
        int iE03Index = 0;

        // Repeated data is read only when RC is 0 and REPEATED_DATA exists. Otherwise
        // pbRepeatingDataBean stays null, and the protected getters that dereference it must not
        // be called.
        if (shRc.intValue() == 0 && cmCimCmdPropertyBean.containsKey("REPEATED_DATA")) {
            pbRepeatingDataBean = (PropertyBean) cmCimCmdPropertyBean.getProperty("REPEATED_DATA");
            for (int i = 0; i < pbRepeatingDataBean.size(); i++) {
                String strLocCodeValue = (String) pbRepeatingDataBean.getProperty("LOC_CODE", i);
                // With a location code given, the first row whose LOC_CODE matches is chosen and
                // the scan stops; with no match the index stays 0.
                if (strLocCode != null) {
                    if (strLocCodeValue.equals(strLocCode)) {
                        iLocCodeIndex = i;
                        break;
                    }
                }
                else {
                    // Without a location code, each of the three fixed location code strings
                    // records the last row where it appears.
                    if (strLocCodeValue.equals("U1E01.NOT.INSTALLED")) {
                        iE01Index = i;
                    }
                    if (strLocCodeValue.equals("U1E02.NOT.INSTALLED")) {
                        iE02Index = i;
                    }
                    if (strLocCodeValue.equals("U1E03.NOT.INSTALLED")) {
                        iE03Index = i;
                    }
                }
            } // end for
            // Applied in E03, E02, E01 order so the later assignment wins. With E02 at row 4 and
            // E01 at row 7 the index becomes 7, and E01 takes precedence whenever present. A match
            // at row 0 is indistinguishable from no match, which leaves the index 0 anyway. When a
            // location code was given these indexes all stay 0 and nothing changes.
            if (iE03Index != 0) {
                iLocCodeIndex = iE03Index;
            }
            if (iE02Index != 0) {
                iLocCodeIndex = iE02Index;
            }
            if (iE01Index != 0) {
                iLocCodeIndex = iE01Index;
            }
        } // end if
    } // end ctor

    /**
     * Answers a flag indicating if the CM operation type is allowed for the indicated FRU.
     */
    public abstract boolean isCmOperationTypeAllowed();

    /**
     * Answers a flag indicating if it is permissible to proceed with the CM operation
     * for the indicated FRU.
     */
    public abstract boolean canProceedWithCmOperation();

    /**
     * Answers a message to be displayed to the user which indicates why it is not 
     * permissible to proceed with the CM operation.
     */
    public abstract LocalizableText getCanNotProceedWithCmOperationMsg();

    /**
     * Answers a flag indicating if it is permissible to proceed with a non-concurrent operation.
     */
    public abstract boolean canProceedWithNonConcurrentOperation();

    /**
     * Answers a flag indicating if the service action can be delayed.
     */
    public abstract boolean canDelayServiceAction();

    public abstract FruStatus getFruStatus();

    public abstract Short getConcurrentMaintenanceAvailabilityModifier();

    public abstract boolean isCmOperationPending();

    protected Short getAvailabilityModifierProperty(String strPropertyKey) {
        // These getters read the given property from the selected row and cast it; they need the
        // repeated data bean set by the constructor.
        return (Short) pbRepeatingDataBean.getProperty(strPropertyKey, iLocCodeIndex);
    }

    protected BitSet getStatusBitsProperty(String strPropertyKey) {
        return (BitSet) pbRepeatingDataBean.getProperty(strPropertyKey, iLocCodeIndex);
    }

    protected String getRepeatLocationCodeProperty(String strPropertyKey) {
        return (String) pbRepeatingDataBean.getProperty(strPropertyKey, iLocCodeIndex);
    }

    /*
     * Answers the raw repeating data bean for subclasses.
     */
    protected PropertyBean getRepeatedDataBean() {
        return pbRepeatingDataBean;
    }

    public Map traceObjectAttributes() {
        // The insertion order of the LinkedHashMap fixes the order in which attributes appear in
        // traces.
        LinkedHashMap traceAttrib = new LinkedHashMap();
        traceAttrib.put("pbRepeatingDataBean", pbRepeatingDataBean);
        traceAttrib.put("iLocCodeIndex", new Integer(iLocCodeIndex));
        return traceAttrib;
    }

    protected String[] getStatusMessageArguments(String strRefcodeType, String strLocCode, FruStatus fruStatus, Short shAvailabilityModifier) {
        PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "PICmOperationStatus",
                "getStatusMessageArguments", new String[] { "strRvType", "strFruLoccode", "fruStatus", "shAvailModifier", }, new Object[] { strRefcodeType,
                        strLocCode, fruStatus, shAvailabilityModifier, }, TraceUtilVoid.INSTANCE);

        // The six slots hold the location code, present, functional, availability for the action
        // type, the maintenance-disabled flag and the availability modifier. Missing values are
        // filled with n/a or, for the modifier, an empty string.
        String statusMessageArguments[] = new String[6];
        statusMessageArguments[0] = strLocCode;
        if (fruStatus != null) {
            statusMessageArguments[1] = String.valueOf(fruStatus.isFruPresent());
            statusMessageArguments[2] = String.valueOf(fruStatus.isFruFunctional());

            // The availability slot depends on the action type: repair and replace use concurrent
            // repair, MES install uses concurrent add, MES remove uses concurrent remove, and any
            // other type gives n/a. strRefcodeType is dereferenced here, so it must not be null
            // when fruStatus is present.
            if ((strRefcodeType.equals(ServiceActionType.REPAIR_PROBLEM.toString())) || (strRefcodeType.equals(ServiceActionType.REPLACE_FRU.toString()))) {
                statusMessageArguments[3] = String.valueOf(fruStatus.isAvailableForConcurrentRepair());
            } else if (strRefcodeType.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {
                statusMessageArguments[3] = String.valueOf(fruStatus.isAvailableForConcurrentAdd());
            } else if (strRefcodeType.equals(ServiceActionType.MES_REMOVE_FRU.toString())) {
                statusMessageArguments[3] = String.valueOf(fruStatus.isAvailableForConcurrentRemove());
            } else {
                statusMessageArguments[3] = "n/a";
            }

            statusMessageArguments[4] = String.valueOf(fruStatus.isConcurrentMaintenanceDisabled());
        } else {
            // Without a FRU status every status slot reads n/a, for example { loc, n/a, n/a, n/a,
            // n/a, "" } when the modifier is also null.
            statusMessageArguments[1] = "n/a";
            statusMessageArguments[2] = "n/a";
            statusMessageArguments[3] = "n/a";
            statusMessageArguments[4] = "n/a";
        }

        statusMessageArguments[5] = (shAvailabilityModifier != null) ? shAvailabilityModifier.toString() : "";

        PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "PICmOperationStatus",
                "getStatusMessageArguments", statusMessageArguments);

        return statusMessageArguments;
    }
}
