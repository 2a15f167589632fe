package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.FspStatus;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.BitSet;
import java.util.Map;

/**
 * Holds the result of a concurrent maintenance status query for one FRU. Every result field is set
 * once in the constructor and only read afterwards; the getters return whatever the chosen branch
 * left, and the field defaults apply to any flag a branch does not set.
 */
public class PIFspCmOperationStatus extends PICmOperationStatus {
    private PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    //
    // Concurrent Repair Availability Modifiers.
    //
    protected static final Short CONC_REPAIR_MODIFIER_PROCEED               = new Short((short) 1);
    protected static final Short CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP     = new Short((short) 2);
    /**
     * Shares the value 2 with CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP. Which meaning applies
     * depends only on whether the FSP status reports the FRU as available for concurrent repair,
     * so the two must stay in separate branches.
     */
    protected static final Short CONC_REPAIR_MODIFIER_FRU_INITIALIZING      = new Short((short) 2);
    protected static final Short CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED      = new Short((short) 8);
    protected static final Short CONC_REPAIR_MODIFIER_NON_FSP_CM_OP_FAILED  = new Short((short) 17);
    
    private static final String TRACE_MASKT = "XRVCMGST";
    private static final String TRACE_MASKF = "XRVCMGSF";

    /**
     * All flags start false, so an object built from a failed command reports that neither a
     * concurrent nor a non-concurrent operation may proceed.
     */
    private boolean       bCanProceedWithCmOp         = false;
    private boolean       bCanProceedWithNonCmOp      = false;
    private LocalizableText ltCanNotProceedWithCmOpMsg  = null;
    private boolean       bIsCmOpTypeAllowed          = false;
    private boolean       bCanDelayCmOp               = false;
    private boolean       bIsCmOperationPending       = false;
    private FspStatus     fspStatus                   = null;
    private Short         shAvailModifier             = null;


    /**
     * This constructor will take in the properties required for creating a Status Object.
     * If the StatusObject does not have proper property implementation then it will fail on creation
     *
     * @param strUserData - User Data Map
     * @param strFruLocCode - Location Code of the FRU
     * @param strServiceActionType - Service Action Type
     * @param objProperties - Status Properties
     */
    PIFspCmOperationStatus(Map strUserData, String strFruLocCode, String strServiceActionType,
            PropertyBean objProperties) {
        super(strUserData, strFruLocCode, objProperties);

        //
        // Get the command return code from Status property object
        //
        Short shRc = (Short) objProperties.getProperty("RC");
        // The cast and the unboxing below assume the properties always carry a Short under "RC";
        // if it is absent the constructor throws a NullPointerException.
        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                "shRc", TraceUtilFormat.SINGLE_LINE, shRc);

        //
        // Check if service action type is "repair"
        // Set so it indicates this is a valid action without error for repair
        // and a error for any action that's not repair until validated.
        //
        bIsCmOpTypeAllowed = strServiceActionType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) ||
            strServiceActionType.equals(ServiceActionType.REPLACE_FRU.toString());

        //
        // Proceed with error checking if command did not fail
        //
        if (shRc.shortValue() == 0) {
            //
            // Check action type is repair or not allowed action fru location code.
            //
            if (strServiceActionType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) ||
                strServiceActionType.equals(ServiceActionType.REPLACE_FRU.toString())) {
                //
                // Set repair flag and parse this repair based on status
                //
                boolean isRepair = strServiceActionType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) ||
                    strServiceActionType.equals(ServiceActionType.REPLACE_FRU.toString()) ? true : false;

                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                        "isRepair", TraceUtilFormat.SINGLE_LINE, Boolean.valueOf(isRepair));

                // Repeats the value computed above; it changes nothing on this path.
                bIsCmOpTypeAllowed = true;

                //
                // Parse the repair operation from availability modifier and locaiton code
                //
                parseRepairAvailabilityModifier(strServiceActionType, strFruLocCode);
            } else if (strServiceActionType.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {
                //
                // Indicate repair operation is not allowed
                //
                bCanDelayCmOp = false;
                // An MES install or remove never runs as a concurrent operation here, but other
                // service actions may still go ahead.
                bCanProceedWithNonCmOp = true;
                bCanProceedWithCmOp = false;

                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                                    "isMESInstall", TraceUtilFormat.SINGLE_LINE, strServiceActionType
                                            .equals(ServiceActionType.MES_INSTALL_FRU.toString()) ? Boolean.valueOf(true)
                                            : Boolean.valueOf(false));

                bIsCmOpTypeAllowed = false;

                // fspStatus and shAvailModifier are still null at this point, because only the
                // repair path fills them in. The message arguments are built from those nulls.
                String[] strStatusMessageArguments =
                    super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode,
                        fspStatus, shAvailModifier);

                ltCanNotProceedWithCmOpMsg =
                    new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
                ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
            } else if (strServiceActionType.equals(ServiceActionType.MES_REMOVE_FRU.toString())) {
                //
                // Indicate repair operation is not allowed
                //
                bCanDelayCmOp = false;
                bCanProceedWithNonCmOp = true;
                bCanProceedWithCmOp = false;

                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                                    "isRemove", TraceUtilFormat.SINGLE_LINE, strServiceActionType
                                            .equals(ServiceActionType.MES_REMOVE_FRU.toString()) ? Boolean.valueOf(true)
                                            : Boolean.valueOf(false));

                bIsCmOpTypeAllowed = false;

                String[] strStatusMessageArguments =
                    super.getStatusMessageArguments(ServiceActionType.MES_REMOVE_FRU.toString(), strFruLocCode,
                        fspStatus, shAvailModifier);

                ltCanNotProceedWithCmOpMsg =
                    new LocalizableText(PICmText.CM_REMOVE_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
                ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
            } else {
                // An unknown action type with RC 0 is rejected by throwing. With a nonzero RC the
                // type is never examined, and no exception is thrown.
                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                        null, TraceUtilFormat.SINGLE_LINE,
                        "Throwing exception, the service action type is invalid:  " + strServiceActionType);
                throw new IllegalArgumentException("The service action type is invalid:  "
                    + strServiceActionType);
            } // end if
        } else {
            //
            // Make state visible and set return code message.
            //
            ltCanNotProceedWithCmOpMsg = new LocalizableText(PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG
                    .toString());
            // The first substitution is the fixed label "DisplayServiceEffect"; the second is the
            // failing return code, for example "-1".
            ltCanNotProceedWithCmOpMsg.setSubst(new String[] {
                "DisplayServiceEffect", shRc.toString()
            });
        } // end if
    } // end constructor

    /**
     * Return if the repair is allowed
     *
     * @return True if can proceed with Concurrent Operation
     */
    public boolean canProceedWithCmOperation() {
        return bCanProceedWithCmOp;
    } // end canProceedWithCmOperation

    /**
     * Return flag indicating it is ok to continue with another action before this action
     * is performed.
     *
     * @return True if another service action can be started concurrently with this action
     */
    public boolean canProceedWithNonConcurrentOperation() {
        return bCanProceedWithNonCmOp;
    }

    /**
     * Return error message if the repair cannot be performed.
     *
     * @return Error message if repair cannot be performed, null if can proceed with repair
     */
    public LocalizableText getCanNotProceedWithCmOperationMsg() {
        // Null only on the path where the repair may proceed (modifier PROCEED), and on no other
        // path.
        return ltCanNotProceedWithCmOpMsg;
    } // end getCanNotProceedWithCmOperationMsg

    /**
     * Return flag indicating if the passed in service operation type is allowed on the FRU
     *
     * @return return true if the repair operation type is allowed
     */
    public boolean isCmOperationTypeAllowed() {
        return bIsCmOpTypeAllowed;
    } // end isCmOperationTypeAllowed

    /**
     * Return flag indicating if the repair can be delayed or must be performed immeditely
     *
     * @return return true if the repair can be delayed
     */
    public boolean canDelayServiceAction() {
        return bCanDelayCmOp;
    } // end canDelayServiceAction

    /**
     * Return the FRU status.
     *
     * @return FRU's status
     */
    public FruStatus getFruStatus() {
        // Null unless the action was a repair or replace with RC 0, because only
        // parseRepairAvailabilityModifier sets it.
        return fspStatus;
    } // end getFruStatus

    /**
     * Return the Concurrent Maintenance availability modifier
     *
     * @return the Concurrent Maintenance availability modifier
     */
    public Short getConcurrentMaintenanceAvailabilityModifier() {
        // Null unless the FRU passed the disabled, presence and functional checks, because the
        // modifier is read only after them.
        return shAvailModifier;
    } // end getConcurrentMaintenanceAvailabilityModifier

    /**
     * Return tag indicating if a CM operation is pending.  This will be
     * set to true when the FRU's Concurrent Maintenance availability
     * modifier does not allow any other concurrent maintenance operation
     * due to a pending operation.
     *
     * @return return tag indicating if a concurrent maintenance operation is pending.
     */
    public boolean isCmOperationPending() {
        return bIsCmOperationPending;
    } // end isCmOperationPending

    /**
     * Parse repair availability modifier to see if repair can be invoked against
     * the passed in FRU.
     *
     * @param String strRvType - Service Action type
     * @param String strFruLocCode - FRU's location code
     */
    private void parseRepairAvailabilityModifier(String strRvType, String strFruLocCode) {
        // Decides the repair outcome from the FSP status bits first and from the availability
        // modifier second. Exactly one branch sets the flags and the message. The order of checks
        // matters: CM disabled wins over FRU absent, and that wins over FRU functional.
        PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE, "PIFspCmOperationStatus", "parseRepairAvailabilityModifier", new String[] { "strRvType", "strFruLocCode" }, new Object[] { strRvType, strFruLocCode }, TraceUtilVoid.INSTANCE);

        //
        // Get the FSP status bits from the CEC status property
        //
        BitSet bsStatusBits = super.getStatusBitsProperty("FSP_STATUS_BIT_MASK");

        //
        // Set FRU status using passed in location code and the portion of
        // the CEC status property we need.
        //
        fspStatus = new FspStatus(strFruLocCode, bsStatusBits);
        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                "this.fspStatus", TraceUtilFormat.MULTI_LINE, fspStatus);

        // When CM is disabled, the repair can neither run concurrently nor be delayed, but other
        // actions may continue.
        if (fspStatus.isConcurrentMaintenanceDisabled()) {
            //
            // CM disabled
            //
            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                    "fspStatus", TraceUtilFormat.SINGLE_LINE, "CM disabled.");
            bCanProceedWithCmOp = false;
            bCanProceedWithNonCmOp = true;
            bCanDelayCmOp = false;

            String[] strStatusMessageArguments =
                super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                    fspStatus, shAvailModifier);

            ltCanNotProceedWithCmOpMsg =
                new LocalizableText(PICmText.CM_REPAIR_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString());
            ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
        } else if (!fspStatus.isFruPresent()) {
            //
            // Send error messages if FRUs is not present.
            //
            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                    "fspStatus", TraceUtilFormat.SINGLE_LINE, "FRU is NOT present.");
            // Repair of a missing FRU can be delayed, unlike the disabled and functional cases.
            bCanProceedWithCmOp = false;
            bCanProceedWithNonCmOp = true;
            bCanDelayCmOp = true;

            String[] strStatusMessageArguments =
                super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                    fspStatus, shAvailModifier);

            ltCanNotProceedWithCmOpMsg =
                new LocalizableText(PICmText.CM_FRU_REPAIR_AVAIL_STATUS_FRU_NOT_PRESENT_ERR_MSG.toString());
            ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
        } else if (fspStatus.isFruFunctional() && !strRvType.equals(ServiceActionType.REPLACE_FRU.toString())) {
            //
            // Send error if FRU is functional and we are not doing replacement
            //
            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                    "fspStatus", TraceUtilFormat.SINGLE_LINE, "FRU is functional.");
            bCanProceedWithCmOp = false;
            bCanProceedWithNonCmOp = true;
            bCanDelayCmOp = false;

            String[] strStatusMessageArguments =
                super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                    fspStatus, shAvailModifier);

            ltCanNotProceedWithCmOpMsg =
                new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_REPAIR_DISALLOWED_ON_FUNCTIONAL_FRU_ERR_MSG
                        .toString());
            ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
        } else {
            //
            // Get the availability modifier value
            //
            shAvailModifier = super.getAvailabilityModifierProperty("CONC_REPAIR_AVAIL_MOD");

            // Unboxing throws a NullPointerException if the property is missing.
            short sConcRepairAvailMod = shAvailModifier.shortValue();
            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                    "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, shAvailModifier);

            if (fspStatus.isAvailableForConcurrentRepair()) {
                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                        "fspStatus", TraceUtilFormat.SINGLE_LINE,
                        "FRU is present and available for concurrent repair.");

                // Modifier 1 is the only value that lets the concurrent operation proceed.
                if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PROCEED.shortValue()) {
                    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                            "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
                            "Can proceed with repair.");

                    bCanProceedWithCmOp = true;
                    bCanProceedWithNonCmOp = true;
                    bCanDelayCmOp = true;
                } else if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP.shortValue()) {
                    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                            "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
                            "sConcRepairAvailMod = Concurrent repair is pending.");

                    // A pending operation is the only outcome that sets bIsCmOperationPending.
                    bIsCmOperationPending = true;
                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = true;
                    bCanDelayCmOp = true;

                    String[] strStatusMessageArguments =
                        super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                            fspStatus, shAvailModifier);

                    ltCanNotProceedWithCmOpMsg =
                        new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString());
                    ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
                } else {
                    // Any value other than 1 or 2 while the FRU is available blocks every
                    // operation, including non-concurrent ones.
                    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                            "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
                            "Unexpected Concurrent repair avail modifier value.");

                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = false;
                    bCanDelayCmOp = false;

                    String[] strStatusMessageArguments =
                        super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                            fspStatus, shAvailModifier);

                    ltCanNotProceedWithCmOpMsg =
                        new LocalizableText(PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
                    ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
                } // end if/else
            } else {
                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                        "fspStatus", TraceUtilFormat.SINGLE_LINE,
                        "FRU is present and not available for concurrent repair.");

                // When the FRU is not available, the value 2 means the FRU is initializing, not
                // that an operation is pending. All operations are blocked, but the repair can be
                // delayed.
                if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_FRU_INITIALIZING.shortValue()) {
                    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                            "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
                            "FRU initializing to a stable state.");

                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = false;
                    bCanDelayCmOp = true;

                    String[] strStatusMessageArguments =
                        super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                            fspStatus, shAvailModifier);

                    ltCanNotProceedWithCmOpMsg =
                        new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_FRU_INITIALIZING_MSG.toString());
                    ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
                } else if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED.shortValue()) {
                    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                            "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
                            "Concurrent repair not supported for FRU.");

                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = true;
                    // Modifiers 8 and 17 also mark the action type as not allowed, overriding the
                    // true set in the constructor.
                    bIsCmOpTypeAllowed = false;
                    bCanDelayCmOp = false;

                    String[] strStatusMessageArguments =
                        super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                            fspStatus, shAvailModifier);

                    ltCanNotProceedWithCmOpMsg =
                        new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
                    ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
                } else if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_NON_FSP_CM_OP_FAILED
                        .shortValue()) {
                    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                            "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
                            "Concurrent repair not supported for FRU.");

                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = true;
                    bIsCmOpTypeAllowed = false;
                    bCanDelayCmOp = false;

                    String[] strStatusMessageArguments =
                        super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                            fspStatus, shAvailModifier);

                    ltCanNotProceedWithCmOpMsg =
                        new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_NON_FSP_CM_OP_FAILED_ERR_MSG
                                .toString());
                    ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
                } else {
                    // Any other modifier value while the FRU is unavailable blocks every
                    // operation.
                    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
                            "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
                            "Unexpected repair avail modifier values.");

                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = false;
                    bCanDelayCmOp = false;

                    String[] strStatusMessageArguments =
                        super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode,
                            fspStatus, shAvailModifier);

                    ltCanNotProceedWithCmOpMsg =
                        new LocalizableText(PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
                    ltCanNotProceedWithCmOpMsg.setSubst(strStatusMessageArguments);
                } // end if/else
            } // end if/else
        } // end if/else

        PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE, "PIFspCmOperationStatus", "parseRepairAvailabilityModifier", TraceUtilVoid.INSTANCE);
    } // end parseRepairAvailabilityModifier

    /**
     * Method to trace the attributes of the object.
     *
     * @return Map containing attributes of the object
     */
    public Map traceObjectAttributes() {
        // Adds only some fields; the other flags are left out of the trace map.
        Map mapOfTraceObjectAttributes = super.traceObjectAttributes();

        mapOfTraceObjectAttributes.put("bCanProceedWithCmOp", new Boolean(bCanProceedWithCmOp));
        mapOfTraceObjectAttributes.put("ltCanNotProceedWithCmOpMsg", ltCanNotProceedWithCmOpMsg);
        mapOfTraceObjectAttributes.put("fspStatus", fspStatus);
        mapOfTraceObjectAttributes.put("shAvailModifier", shAvailModifier);

        return mapOfTraceObjectAttributes;
    } // end traceObjectAttributes

} // end class PIFspCmOperationStatus
