package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.FruStatusFactory;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

/**
 * <P>You can use the cmServiceEffectResult class to determine
 * the status of an operation (concurrent or non-concurrent).
 * Cmservice effect result extends pi cm pre exchange command result
 * and sets the results of the pre exchange fields.</P>
 */
public class PICmDisplayServiceEffectResult extends PICmPreExchangeCommandResult implements TraceUtilTraceable {

    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    private PICmOperationStatus cmOperationStatus = null;
    private String strRvType = null;
    private String strFruStatusBitsKey = null;
    private int iFruType;

    /**
     * Construct a PICmDisplayServiceEffectResult.
     *
     * @param mapOfUserData             PROD User Data
     * @param strCommand                CM FunctionID
     * @param strRsrcIdentifierParam    ResourceIdentifier
     * @param strFruStatusBitsKeyParam  Key of the FRU status bits in the repeated data blocks
     * @param cmCimCmdPropertyBeanParam CM CIM Command Property Bean
     */

    public PICmDisplayServiceEffectResult(Map mapOfUserData, String strCommand, String strRsrcIdentifierParam,
                                          String strFruStatusBitsKeyParam, PropertyBean cmCimCmdPropertyBeanParam) {

        // The superclass must store the user data and property bean first, because getUserData,
        // getProperty and getPropertyBean below read from it.
        super(mapOfUserData, strCommand, strRsrcIdentifierParam, cmCimCmdPropertyBeanParam);

        PETRACE_UTIL.traceMethod(mapOfUserData, 1, "XRVCMWRT", "<> ",
                TraceUtilFormat.MULTI_LINE, "PICmDisplayServiceEffectResult", "ctor",
                new String[]{"mapOfUserData", "strCommand", "strPowerDomainLocation", "strFruStatusBitsKey",
                        "cmCimCmdPropertyBean"},
                new Object[]{mapOfUserData, strCommand, strRsrcIdentifierParam, strFruStatusBitsKeyParam,
                        cmCimCmdPropertyBeanParam},
                TraceUtilVoid.INSTANCE);

        // Read from the user data after super has stored it; it is null when the map has no
        // "rvType" entry.
        strRvType = (String) super.getUserData().get("rvType");
        strFruStatusBitsKey = strFruStatusBitsKeyParam;
        // Must run after strRvType is set, since the operation status is computed from it.
        this.processPropertyBean();

    }

    /**
     * Construct a PICmDisplayServiceEffectResult.
     *
     * @param mapOfUserData    PROD User Data
     * @param strCommand       Command Name
     * @param cmClientExcParam CM Client Exception
     */
    public PICmDisplayServiceEffectResult(Map mapOfUserData, String strCommand,
                                          PIHscClientException cmClientExcParam) {

        // This path never runs processPropertyBean, so cmOperationStatus stays null and iFruType
        // stays 0.
        super(mapOfUserData, strCommand, cmClientExcParam);

        PETRACE_UTIL.traceMethod(mapOfUserData, 1, "XRVCMWRT", "<> ",
                TraceUtilFormat.MULTI_LINE, "PICmDisplayServiceEffectResult", "ctor",
                new String[]{"mapOfUserData", "strCommand", "piHscClientException",},
                new Object[]{mapOfUserData, strCommand, cmClientExcParam}, TraceUtilVoid.INSTANCE);

    }

    /**
     * Return true if the command was completed successfully, false otherwise.
     *
     * @return boolean The status of the command.
     */

    public boolean commandCompletedSuccessfully() {

        // The && stops before cmOperationStatus is touched whenever the superclass reports
        // failure.
        boolean commandCompletedSuccessfully = (super.commandCompletedSuccessfully() && cmOperationStatus.canProceedWithCmOperation());

        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT", "<> ",
                TraceUtilFormat.SINGLE_LINE, "PICmDisplayServiceEffectResult", "commandCompletedSuccessfully",
                new Boolean(commandCompletedSuccessfully));

        return commandCompletedSuccessfully;
    }


    public boolean canCmOperationProceed() {

        // Same test as commandCompletedSuccessfully, traced under its own name.
        boolean canCmOperationProceed = (super.commandCompletedSuccessfully() && cmOperationStatus.canProceedWithCmOperation());

        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT", "<> ",
                TraceUtilFormat.SINGLE_LINE, "PICmDisplayServiceEffectResult", "canCmOperationProceed",
                new Boolean(canCmOperationProceed));

        return canCmOperationProceed;
    }

    /**
     * Returns a message which describes the CM command result.
     *
     * @return String  The message describing the result of the CM command.
     */
    public String getCommandResultMessage() {

        String commandResultMessage = super.getCommandResultMessage();
        // The message is replaced only when the command itself succeeded but the operation status
        // forbids going on; otherwise the superclass message stands.
        if (super.commandCompletedSuccessfully() && !cmOperationStatus.canProceedWithCmOperation()) {
            commandResultMessage = cmOperationStatus.getCanNotProceedWithCmOperationMsg().toString();
        }

        return commandResultMessage;
    }

    public boolean canContinueAsNonConcurrentMaintenance() {
        boolean canContinueAsNonConcurrentMaintenance;
        // The operation status decides only after a successful command; a failed command defers to
        // the superclass answer.
        if (super.commandCompletedSuccessfully()) {
            canContinueAsNonConcurrentMaintenance = cmOperationStatus.canProceedWithNonConcurrentOperation();
        } else {
            canContinueAsNonConcurrentMaintenance = super.canContinueAsNonConcurrentMaintenance();
        }

        return canContinueAsNonConcurrentMaintenance;
    }


    public boolean canDelayServiceAction() {
        boolean canDelayServiceAction;
        // Same split as canContinueAsNonConcurrentMaintenance: the operation status decides only
        // after a successful command.
        if (super.commandCompletedSuccessfully()) {
            canDelayServiceAction = cmOperationStatus.canDelayServiceAction();
        } else {
            canDelayServiceAction = super.canDelayServiceAction();
        }

        return canDelayServiceAction;
    }

    /**
     * Get the cms operation status.
     *
     * @return cmOperationStatus
     * @see PICmOperationStatus
     */
    public PICmOperationStatus getCmOperationStatus() {
        return cmOperationStatus;
    }

    /**
     * Boolean to indicate that this CimCmd resulted in a
     * critical error.
     *
     * @return true indicates a critical error has occurred, false otherwise.
     */
    public boolean isCriticalError() {

        // This result type always reports no critical error.
        return false;
    }

    /**
     * Returns an instance of <code>Map</code> to be used for
     * tracing by the <code>PETraceUtil.traceObject()</code> methods.
     *
     * @return an instance of <code>Map</code> where the
     *         keys are the attribute names and the objects are
     *         the values of the attributes.
     * @see com.ibm.hsc.common.util.TraceUtilTraceable
     */
    public Map traceObjectAttributes() {

        Map mapOfObjectAttributes = super.traceObjectAttributes();

        mapOfObjectAttributes.put("cmOperationStatus", cmOperationStatus);
        mapOfObjectAttributes.put("strRvType", strRvType);
        mapOfObjectAttributes.put("strFruStatusBitsKey", strFruStatusBitsKey);
        // Boxed because the map holds objects.
        mapOfObjectAttributes.put("iFruType", new Integer(iFruType));

        return mapOfObjectAttributes;
    }

    /**
     * Processes the property bean.
     */
    private void processPropertyBean() {

        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT", "-> ",
                TraceUtilFormat.SINGLE_LINE, "PICmDisplayServiceEffectResult", "processPropertyBean", TraceUtilVoid.INSTANCE);

        // FRU_TYPE must be an Integer in the property bean; another type throws ClassCastException
        // and an absent value throws NullPointerException.
        iFruType = ((Integer) super.getProperty("FRU_TYPE")).intValue();

        // Built from the power domain location, FRU type, rvType and property bean, so all of them
        // must be ready before this call.
        cmOperationStatus = PICmOperationStatus.getCmOperationStatus(super.getUserData(),
                super.getPowerDomainLocation(),
                iFruType,
                strRvType,
                super.getPropertyBean());

        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT", "<- ",
                TraceUtilFormat.SINGLE_LINE, "PICmDisplayServiceEffectResult", "processPropertyBean", TraceUtilVoid.INSTANCE);
    }

    /**
     * Builds one FRU status per repeated data block from its status bits and location code.
     *
     * @return the list of FRU statuses
     */
    public List getAllFruStatus() {

        Object fruStatus = null;
        BitSet fruStatusBits = null;
        String strLocationCode = null;

        ArrayList fruStatuses = new ArrayList();
        // One FRU status per repeated data block; with zero blocks the list is empty.
        for (int i = 0; i < super.getNumRepeatedDataBlocks(); ++i) {
            // Looked up under the key given to the constructor, so the bits read depend on the
            // caller's choice of key.
            fruStatusBits = (BitSet) super.getRepeatedDataProperty(strFruStatusBitsKey, i);
            strLocationCode = (String) super.getRepeatedDataProperty("LOC_CODE", i);
            fruStatus = FruStatusFactory.getFruStatus(iFruType, strLocationCode, fruStatusBits);
            fruStatuses.add(fruStatus);
        }

        return fruStatuses;
    }

}
