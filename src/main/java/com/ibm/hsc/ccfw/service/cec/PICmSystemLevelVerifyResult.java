/*
 * Decides, after a system-level verify command, whether the FRU at the power domain location ended
 * in the expected state, and turns that into the success flag and message. The constructor reads
 * the FRU's status bits once from the command's repeated data. The overrides then combine the
 * superclass result with that status: they expect the FRU gone for an MES_REMOVE_FRU service
 * action, and present and functional for any other. Retry and delay decisions look only at the
 * superclass result.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.FruStatusFactory;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Map;

public class PICmSystemLevelVerifyResult extends PICmCommandResult {
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();
    
    private static final String FRU_NOT_FUNCTIONAL_AFTER_INSTALL_ERR_MSG =
        PICmText.FRU_NOT_FUNCTIONAL_AFTER_INSTALL_ERR_MSG.toString();
    private static final String FRU_NOT_PRESENT_AFTER_INSTALL_ERR_MSG =
        PICmText.FRU_NOT_PRESENT_AFTER_INSTALL_ERR_MSG.toString();

	/**
	 * Null when no repeated-data entry matches the location, or when built from an exception.
	 */
	private FruStatus fruStatus = null;
	/**
	 * Name of the repeated-data property that holds the status BitSet.
	 */
	private String strStatusBitMask = null;
	

	public PICmSystemLevelVerifyResult(Map	userData,
	                                   String	strCmCmd,
	                                   String	strPowerDomainLocation,
	                                   String   strStatusBitMask,
	                                   PropertyBean results) {
		super(userData,
		      strCmCmd,
		      strPowerDomainLocation, 
		      results);

        // Must be assigned before getFruStatus runs, because that method reads this property name.
        this.strStatusBitMask = strStatusBitMask;
        // getFruStatus returns null when the location is not among the repeated data. In that
        // case, the FRU is treated as not present.
        this.fruStatus = getFruStatus();
	}

    /**
     * fruStatus stays null here. A null status is treated as a FRU that is not present, and the
     * FRU checks run only after superclass success.
     */
    public PICmSystemLevelVerifyResult(Map userData,
                                       String strCmCmd,
                                       PIHscClientException phce) {
        super(userData, strCmCmd, phce);
    }

    public boolean commandCompletedSuccessfully() {
        // The FRU check can only turn a superclass success into failure; a superclass failure is
        // returned unchanged. userData must hold an rvType entry, since toString is called on it.
        boolean bCommandCompletedSuccessfully = super.commandCompletedSuccessfully();
        if (bCommandCompletedSuccessfully) {
            if (super.getUserData().get("rvType").toString().equals(ServiceActionType.
                                                                    MES_REMOVE_FRU.toString())) {
                bCommandCompletedSuccessfully = this.fruStatus == null || !this.fruStatus.isFruPresent();
            } else {
                bCommandCompletedSuccessfully = this.fruStatus != null &&
                        this.fruStatus.isFruPresent() && this.fruStatus.isFruFunctional();
            }
        }
        return bCommandCompletedSuccessfully;
    }

    public String getCommandResultMessage() {
        String strMsg = super.getCommandResultMessage();
        // The superclass message stays when that check failed. For a removal, a FRU that is still
        // present gets the not-present-after-install text with the location.
        if (super.commandCompletedSuccessfully()) {
            if (super.getUserData().get("rvType").toString().equals(ServiceActionType.
                                                                    MES_REMOVE_FRU.toString())) {
                if (this.fruStatus != null && this.fruStatus.isFruPresent()) {
                    strMsg =
                            MessageFormat.format(FRU_NOT_PRESENT_AFTER_INSTALL_ERR_MSG, super.getPowerDomainLocation());
                }
            } else {
                if (this.fruStatus == null || !this.fruStatus.isFruPresent()) {
                    strMsg =
                            MessageFormat.format(FRU_NOT_PRESENT_AFTER_INSTALL_ERR_MSG, super.getPowerDomainLocation());
                } else if (!this.fruStatus.isFruFunctional()) {
                    strMsg =
                            MessageFormat.format(FRU_NOT_FUNCTIONAL_AFTER_INSTALL_ERR_MSG, super.getPowerDomainLocation());
                }
            }

        }
        return strMsg;
    }

	public boolean canContinueAsNonConcurrentMaintenance() {
		return false;
	}

    public boolean canRetryCommand() {
        boolean bCanRetryCmCmd;
        // Uses the superclass outcome, so a failed FRU check alone never allows a retry.
        if (super.commandCompletedSuccessfully()) {
            bCanRetryCmCmd = false;
        } else {
            bCanRetryCmCmd = super.canRetryCommand();
        }
        return bCanRetryCmCmd;
    } 

	public boolean canDelayServiceAction() {
		// True whenever the superclass succeeded; otherwise the superclass answer.
		boolean bCanDelayCmOp = (super.commandCompletedSuccessfully() ? true : super.canDelayServiceAction());
        PETRACE_UTIL.traceMethod(super.getUserData(), 1, "XRVCMWRT",
                                 "<> ", TraceUtilFormat.SINGLE_LINE,
                                 "PICmSystemLevelVerifyResult", "canDelayServiceAction", new Boolean(bCanDelayCmOp));
        return bCanDelayCmOp;
	}


    public FruStatus getFruStatus() {
        PETRACE_UTIL.traceMethod(super.getUserData(), 1,
                                 "XRVCMWRT", "-> ",
                                 TraceUtilFormat.SINGLE_LINE, "PICmSystemLevelVerifyResult",
                                 "getFruStatus", TraceUtilVoid.INSTANCE);
        FruStatus fruStatus = null;
        // FRU_TYPE is unboxed before the index lookup, so that property must hold an Integer even
        // when the location is absent.
        int iFruType = ((Integer)super.getProperty("FRU_TYPE")).intValue();
        int iFruStatusIndex = super.getRepeatedDataIndex("LOC_CODE",
                                                         super.getPowerDomainLocation());

        // The BitSet at the entry whose LOC_CODE equals the location is interpreted by
        // FruStatusFactory for this FRU type; a negative index gives null.
        if (iFruStatusIndex >= 0){
            BitSet bsFru = (BitSet)super.getRepeatedDataProperty(this.strStatusBitMask, iFruStatusIndex);
            fruStatus = FruStatusFactory.getFruStatus(iFruType, super.getPowerDomainLocation(), bsFru);
        }
        PETRACE_UTIL.traceMethod(super.getUserData(), 1,
                                 "XRVCMWRT", "<- ",
                                 TraceUtilFormat.SINGLE_LINE, "PICmSystemLevelVerifyResult",
                                 "getFruStatus", fruStatus);
        return fruStatus;
    }
}
