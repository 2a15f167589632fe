package com.ibm.hsc.ccfw.service.cec;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * <p>The class represents the return code of the result of a
 * call to PowerSystems RAS CM subsystem.</p>
 */
public class PICmCommandResultRc implements Comparable, Serializable {

    /**
     * Value indicating the command completed successfully.
     */
    public static final PICmCommandResultRc COMMAND_COMPLETED_SUCCESSFULLY =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0000.getFspResponseStatusId());

    /**
     * Value indicating the command was aborted.
     */
    public static final PICmCommandResultRc COMMAND_ABORTED =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0300.getFspResponseStatusId());

    /**
     * Value indicating the CEC must be IPLed before retrying this operation.
     */
    public static final PICmCommandResultRc CEC_MUST_IPL_FIRST =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0301.getFspResponseStatusId());

    /**
     * Value indicating there is no matching lock.
     */
    public static final PICmCommandResultRc NO_MATCHING_LOCK =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0302.getFspResponseStatusId());

    /**
     * Value indicating the GX adapter slot is already reserved and this command cannot be run.
     */
    public static final PICmCommandResultRc GX_SLOT_ALREADY_RESERVED =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0303.getFspResponseStatusId());

    /**
     * Value indicating the GX adapter card is not compatible for enablement of a GX slot.
     */
    public static final PICmCommandResultRc INCOMPATIBLE_GX_ADAPTER =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0304.getFspResponseStatusId());

    /**
     * Value indicating the platform could not get enough TCE memory resources to enable a GX slot.
     */
    public static final PICmCommandResultRc NOT_ENOUGHT_TCE_MEMORY =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0305.getFspResponseStatusId());

    /**
     * Value indicating the CEC is in the process of initial program load or power off.
     */
    public static final PICmCommandResultRc IPL_OR_POWEROFF_IN_PROGRESS =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0306.getFspResponseStatusId());

    /**
     * Value indicating that a code update is in progress.
     */
    public static final PICmCommandResultRc CODE_UPDATE_IN_PROGRESS =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0307.getFspResponseStatusId());

    /**
     * Value indicating a system dump is in progress.
     */
    public static final PICmCommandResultRc SYSTEM_DUMP_IN_PROGRESS =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0308.getFspResponseStatusId());

    /**
     * Value indicating the Platform prohibits the associated function.
     */
    public static final PICmCommandResultRc PLATFORM_PROHIBITS =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0309.getFspResponseStatusId());

    /**
     * Value indicating that failover is in progress.
     */
    public static final PICmCommandResultRc FAILOVER_IN_PROGRESS =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x030A.getFspResponseStatusId());

    /**
     * Value indicating a hardware failure has occurred.
     */
    public static final PICmCommandResultRc HARDWARE_FAILURE =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x030B.getFspResponseStatusId());


    /**
     * Value indicating there is no outstanding domain lock
     */
    public static final PICmCommandResultRc NO_OUTSTANDING_LOCK =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x030C.getFspResponseStatusId());


    /**
     * Value indicating an invalid command sequence
     */
    public static final PICmCommandResultRc INVALID_COMMAND_SEQUENCE =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0004.getFspResponseStatusId());

    /**
     * Value indicating invalid data
     */
    public static final PICmCommandResultRc INVALID_DATA =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0003.getFspResponseStatusId());

    /**
     * Value indicating the PHYP is currently not ready
     */
    public static final PICmCommandResultRc PHYP_NOT_READY =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0016.getFspResponseStatusId());

    /**
     * Wraps FSP response status 0x0019.
     */
    public static final PICmCommandResultRc ACTION_NOT_ALLOWED_IN_THIS_STATE =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0019.getFspResponseStatusId());

    /**
     * Wraps FSP response status 0x001C.
     */
    public static final PICmCommandResultRc COMMAND_BUSY =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x001C.getFspResponseStatusId());

    /**
     * Wraps FSP response status 0x001F.
     */
    public static final PICmCommandResultRc HMC_LOCK_FAIILED =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x001F.getFspResponseStatusId());

    /**
     * Value indicating the return code is beyond the scope of valid FSP response status numbers
     */
    public static final PICmCommandResultRc UNKNOWN_RC =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_UNKNOWN.getFspResponseStatusId());


    /**
     * Wraps FSP response status 0x0315.
     */
    public static final PICmCommandResultRc CRITICAL_ERROR =
            new PICmCommandResultRc(FspResponseStatus.FSP_RESPONSE_STATUS_0x0315.getFspResponseStatusId());


    /**
     * The FSPResponse Status id.
     */
    private int iPICmCommandResultRcId = 0;


    /**
     * Private, so instances come only from the constants above and from valueOf for identifiers
     * that no constant lists.
     */
    private PICmCommandResultRc(int iPICmCommandResultRcId) {
        this.iPICmCommandResultRcId = iPICmCommandResultRcId;
    }

    /**
     * <p>Get the identifier.</p>
     *
     * @return int The identifier.
     */
    public int getPICmCommandResultRcId() {
        // The identifier is the FspResponseStatus id the instance was built from, not a separate
        // numbering.
        return iPICmCommandResultRcId;
    }

    /**
     * <p>Return a String representation of this object.</p>
     * <p>This method is used for tracing,
     * and is not intended to be human-readable.</p>
     *
     * @return String A string representation of this object.
     */

    public String toString() {

        // Produces text such as
        // "com.ibm.hsc.ccfw.service.cec.PICmCommandResultRc:PICmCommandResultRcId="5"" for
        // identifier 5.
        StringBuffer bfrString = new StringBuffer(this.getClass().getName());
        bfrString.append(":");
        bfrString.append("PICmCommandResultRcId=\"").append(iPICmCommandResultRcId).append("\"");
        return bfrString.toString();
    }

    /**
     * Returns the hash code for this object.
     *
     * @return int The hash code for this object.
     */
    public int hashCode() {
        // The hash is the identifier itself, so instances with the same identifier always hash
        // alike.
        return iPICmCommandResultRcId;
    }

    /**
     * Compares this object with the specified object to allow for ordering operations.
     *
     * @param obj the object to be compared
     * @return a positive integer if this object is greater than the other object,
     * a negative integer if this object is less than the other object,
     * or 0 if both objects are equal.
     * @throws ClassCastException -- the parameter is not an instance of PICmCommandResultRc.
     */
    public int compareTo(Object obj) {

        // Stays 0 when both identifiers are equal.
        int iStatus = 0;

        // A null argument is not an instance, so obj.getClass() below throws NullPointerException.
        if (!(obj instanceof PICmCommandResultRc)) {
            StringBuffer bfrException = new StringBuffer("The input object class=");
            bfrException.append(obj.getClass().getName());
            bfrException.append(" is not an instance of ");
            bfrException.append(this.getClass().getName());
        }

        // Any argument of another class throws ClassCastException here.
        PICmCommandResultRc Obj2 = (PICmCommandResultRc) obj;

        if (this.iPICmCommandResultRcId != Obj2.iPICmCommandResultRcId) {
            if (this.iPICmCommandResultRcId < Obj2.iPICmCommandResultRcId) {
                // Returns the extreme values rather than a difference, so no subtraction can
                // overflow; callers should test only the sign.
                iStatus = Integer.MIN_VALUE;
            } else if (this.iPICmCommandResultRcId > Obj2.iPICmCommandResultRcId) {
                iStatus = Integer.MAX_VALUE;
            }
        }

        return iStatus;
    }

    /**
     * Gets the unique type object based on the passed in integer.
     *
     * @param iPICmCommandResultRcIdParam the identifier
     * @return the matching constant, or a new instance for an unlisted identifier
     */
    public static final PICmCommandResultRc valueOf(int iPICmCommandResultRcIdParam) {

        // Identifiers are compared one at a time in this order; the first constant with a matching
        // identifier wins.
        PICmCommandResultRc cmCmdResultRc = null;

        if (iPICmCommandResultRcIdParam == COMMAND_COMPLETED_SUCCESSFULLY.getPICmCommandResultRcId()) {
            cmCmdResultRc = COMMAND_COMPLETED_SUCCESSFULLY;
        } else if (iPICmCommandResultRcIdParam == COMMAND_ABORTED.getPICmCommandResultRcId()) {
            cmCmdResultRc = COMMAND_ABORTED;
        } else if (iPICmCommandResultRcIdParam == CEC_MUST_IPL_FIRST.getPICmCommandResultRcId()) {
            cmCmdResultRc = CEC_MUST_IPL_FIRST;
        } else if (iPICmCommandResultRcIdParam == NO_MATCHING_LOCK.getPICmCommandResultRcId()) {
            cmCmdResultRc = NO_MATCHING_LOCK;
        } else if (iPICmCommandResultRcIdParam == GX_SLOT_ALREADY_RESERVED.getPICmCommandResultRcId()) {
            cmCmdResultRc = GX_SLOT_ALREADY_RESERVED;
        } else if (iPICmCommandResultRcIdParam == INCOMPATIBLE_GX_ADAPTER.getPICmCommandResultRcId()) {
            cmCmdResultRc = INCOMPATIBLE_GX_ADAPTER;
        } else if (iPICmCommandResultRcIdParam == NOT_ENOUGHT_TCE_MEMORY.getPICmCommandResultRcId()) {
            cmCmdResultRc = NOT_ENOUGHT_TCE_MEMORY;
        } else if (iPICmCommandResultRcIdParam == IPL_OR_POWEROFF_IN_PROGRESS.getPICmCommandResultRcId()) {
            cmCmdResultRc = IPL_OR_POWEROFF_IN_PROGRESS;
        } else if (iPICmCommandResultRcIdParam == CODE_UPDATE_IN_PROGRESS.getPICmCommandResultRcId()) {
            cmCmdResultRc = CODE_UPDATE_IN_PROGRESS;
        } else if (iPICmCommandResultRcIdParam == SYSTEM_DUMP_IN_PROGRESS.getPICmCommandResultRcId()) {
            cmCmdResultRc = SYSTEM_DUMP_IN_PROGRESS;
        } else if (iPICmCommandResultRcIdParam == PLATFORM_PROHIBITS.getPICmCommandResultRcId()) {
            cmCmdResultRc = PLATFORM_PROHIBITS;
        } else if (iPICmCommandResultRcIdParam == FAILOVER_IN_PROGRESS.getPICmCommandResultRcId()) {
            cmCmdResultRc = FAILOVER_IN_PROGRESS;
        } else if (iPICmCommandResultRcIdParam == HARDWARE_FAILURE.getPICmCommandResultRcId()) {
            cmCmdResultRc = HARDWARE_FAILURE;
        } else if (iPICmCommandResultRcIdParam == NO_OUTSTANDING_LOCK.getPICmCommandResultRcId()) {
            cmCmdResultRc = NO_OUTSTANDING_LOCK;
        } else if (iPICmCommandResultRcIdParam == INVALID_COMMAND_SEQUENCE.getPICmCommandResultRcId()) {
            cmCmdResultRc = INVALID_COMMAND_SEQUENCE;
        } else if (iPICmCommandResultRcIdParam == INVALID_DATA.getPICmCommandResultRcId()) {
            cmCmdResultRc = INVALID_DATA;
        } else if (iPICmCommandResultRcIdParam == ACTION_NOT_ALLOWED_IN_THIS_STATE.getPICmCommandResultRcId()) {
            cmCmdResultRc = ACTION_NOT_ALLOWED_IN_THIS_STATE;
        } else if (iPICmCommandResultRcIdParam == HMC_LOCK_FAIILED.getPICmCommandResultRcId()) {
            cmCmdResultRc = HMC_LOCK_FAIILED;
        } else if (iPICmCommandResultRcIdParam == PHYP_NOT_READY.getPICmCommandResultRcId()) {
            cmCmdResultRc = PHYP_NOT_READY;
        } else if (iPICmCommandResultRcIdParam == COMMAND_BUSY.getPICmCommandResultRcId()) {
            cmCmdResultRc = COMMAND_BUSY;
        } else if (iPICmCommandResultRcIdParam == CRITICAL_ERROR.getPICmCommandResultRcId()) {
            cmCmdResultRc = CRITICAL_ERROR;
        } else if (iPICmCommandResultRcIdParam == UNKNOWN_RC.getPICmCommandResultRcId()) {
            cmCmdResultRc = UNKNOWN_RC;
        } else {
            // Each call with an unlisted identifier builds a fresh instance, so two results for
            // the same unlisted identifier are different objects and only their identifiers
            // compare equal.
            cmCmdResultRc = new PICmCommandResultRc(iPICmCommandResultRcIdParam);
        }

        return cmCmdResultRc;
    }
    // end-valueOf(int)-----------------------------------

    /**
     * Prevent creating new object after de-serialization.
     *
     * @return The object, which is the real object from
     *         which the raw object was de-serialized.
     * @throws ObjectStreamException
     */
    public Object readResolve() throws ObjectStreamException {
        // Deserialization swaps the read copy for the shared constant with the same identifier, so
        // == checks against the constants still hold afterwards.
        return PICmCommandResultRc.valueOf(iPICmCommandResultRcId);
    }
    // end-readResolve()-------------------------------------


    /**
     * To return the error message of this command result return code
     *
     * @param cmDisplayCommandResult the command result
     * @return String
     */
    public final String getMessage(PICmCommandResult cmDisplayCommandResult) {
        // The message comes from the FspResponseStatus found for this same identifier, given the
        // command result it describes.
        return FspResponseStatus.valueOf(iPICmCommandResultRcId).getStatusMessage(cmDisplayCommandResult);
    }

}
// end-class()---------------------------------------------------------
