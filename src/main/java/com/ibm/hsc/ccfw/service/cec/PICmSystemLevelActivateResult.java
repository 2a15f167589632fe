/*
 * Turns the hypervisor return codes of a system-level activate or deactivate command, and any
 * later asynchronous completions, into one result: a success flag, a user message, and which
 * follow-up actions are allowed. The PropertyBean constructor first folds every return code into
 * the highest one seen, using processPhypRc(int, byte[]). It then builds at most one message from
 * that code, unless an asynchronous result is pending, and derives the four permission flags from
 * the code in processPhypRc(). The two async setters later append messages, raise iPhypRc when a
 * larger code arrives and derive the flags again, so getCommandResultMessage reflects everything
 * received so far. The exception constructor instead copies the flags from the superclass and
 * forces a failing code.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.xfw.service.PETrace;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements TraceUtilTraceable so that trace calls can print the fields listed in
 * traceObjectAttributes.
 */
public class PICmSystemLevelActivateResult extends PICmCommandResult implements TraceUtilTraceable{
    private static final String TRACE_MASKT = "XRVSLART";
    private static final String TRACE_MASKF = "XRVSLARF";
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();	    
    
	/**
	 * Highest hypervisor return code seen. It starts at 0, which means success, and 257 is never
	 * stored here. The exception constructor sets Integer.MAX_VALUE, so success is impossible and
	 * no async code can exceed it.
	 */
	int iPhypRc = 0;
	/**
	 * Extra response bytes of the entry that last raised iPhypRc, passed to the message text in
	 * createPhypRcMessage. It is always null for codes taken from a PIIOConcMaintDataBean.
	 */
	byte additionalPhypResponseData[] = null;
	/**
	 * Bus ids from a successful all-I/O-finish async result, held as decimal strings. It stays
	 * null until then, or when that result lists no ids.
	 */
	protected Vector<String> vVaryOnIOBusId = null;;
	/**
	 * The four permission flags below are derived together from iPhypRc in processPhypRc(), and
	 * must be derived again whenever iPhypRc changes.
	 */
	private boolean bCanRetryCmCmd = false;
	private boolean bCanDelayCmOp = false;
	private boolean bCanContinueCmOp = false;
	private boolean bCanCmOpProceed = false;
	/**
	 * Set once a code of 257 is seen. It suppresses the synchronous message, so the text comes
	 * from the async setters instead.
	 */
	private boolean bIsAsyncForthcoming = false;

	/**
	 * Messages in the order they were added. Its size picks the format template in
	 * getCommandResultMessage, which handles 1 to 10 entries.
	 */
	private ArrayList<String> alPhypRcMsg = new ArrayList<String>();

	/**
	 * A null results leaves iPhypRc at 0, so all flags report the success case.
	 */
	public PICmSystemLevelActivateResult(Map userData, String strCmCmd, String strPowerDomainLocation, PropertyBean results) {
	    super(userData, strCmCmd, strPowerDomainLocation, results);
	    processPhypRcs(results);
	}

	/**
	 * With no hypervisor code available, the flags come from the superclass's exception-based
	 * answers. Because the async setters update only on a larger code, they can add messages here
	 * but never change iPhypRc or the flags.
	 */
	public PICmSystemLevelActivateResult(Map userData, String strCmCmd, PIHscClientException phce) {
	    super(userData, strCmCmd, phce);
	    this.bCanContinueCmOp = super.canContinueAsConcurrentMaintenance();
	    this.bCanDelayCmOp = super.canDelayServiceAction();
	    this.bCanRetryCmCmd = super.canRetryCommand();
	    this.bCanCmOpProceed = super.canCmOperationProceed();
	    this.iPhypRc = Integer.MAX_VALUE;
	}

	/**
	 * Only the hypervisor code counts. A lone 257 leaves iPhypRc at 0, so this reports success
	 * until an async result raises the code.
	 */
	public boolean commandCompletedSuccessfully() {
		return (iPhypRc == 0);
	}

	public String getCommandResultMessage() {
	    String	strMsg = null;
		
		// An exception message takes priority over any return code.
		PIHscClientException phce = super.getException();
		if (phce != null) {
		    strMsg = phce.getMessage();
		} else if (iPhypRc == 0) {
		    strMsg = MessageFormat.format(PICmText.CM_COMMAND_RC_COMPLETED_SUCCESSFULLY_MSG.toString(), 
		                                  super.getConcurrentMaintenanceCommand());
		} else if (super.getConcurrentMaintenanceCommand().equals("SystemLevelActivate")) {
		    // Each stored message is one format argument, and the single-message template also
		    // gets the power domain location first. Zero messages, more than ten, or a command
		    // name other than the two checked here leave strMsg null. For example, two failed
		    // async results give two entries and use the _2_ template.
		    int iNbrOfPhypRcMsgs = alPhypRcMsg.size();
		    Object[] msgs = alPhypRcMsg.toArray(new String[iNbrOfPhypRcMsgs]);
		    
	        if (iNbrOfPhypRcMsgs == 1) {
		    		strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_1_ERR_MSG.toString(), super.getPowerDomainLocation(), msgs[0]);		    		
		    } else if (iNbrOfPhypRcMsgs == 2) {
		    		strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_2_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 3) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_3_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 4) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_4_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 5) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_5_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 6) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_6_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 7) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_7_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 8) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_8_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 9) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_9_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 10) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_ACTIVATE_PHYP_RCS_10_ERR_MSG.toString(), msgs);
            }
		} else if (super.getConcurrentMaintenanceCommand().equals("SystemLevelDeactivate")) {
            // Same template selection as for activate, using the deactivate templates.
            int iNbrOfPhypRcMsgs = alPhypRcMsg.size();
            Object[] msgs = alPhypRcMsg.toArray(new String[iNbrOfPhypRcMsgs]);
            
            if (iNbrOfPhypRcMsgs == 1) {
                    strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_1_ERR_MSG.toString(), super.getPowerDomainLocation(), msgs[0]);                 
            } else if (iNbrOfPhypRcMsgs == 2) {
                    strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_2_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 3) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_3_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 4) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_4_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 5) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_5_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 6) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_6_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 7) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_7_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 8) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_8_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 9) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_9_ERR_MSG.toString(), msgs);
            } else if (iNbrOfPhypRcMsgs == 10) {
                strMsg = MessageFormat.format(PICmText.SYSTEM_LEVEL_DEACTIVATE_PHYP_RCS_10_ERR_MSG.toString(), msgs);
            }
    } 
      
		return strMsg;
	}

	public Vector getVaryOnIOBusId() {
		// Returns a copy, so callers cannot change the stored list; null when no ids were
		// received.
		return (vVaryOnIOBusId != null ? new Vector<String>(vVaryOnIOBusId) : null);
	}

	public boolean canContinueAsNonConcurrentMaintenance() {
		// Always false, whatever the return code.
		return false;
	}

	public boolean canRetryCommand() {
		return bCanRetryCmCmd;
	}

	public boolean canDelayServiceAction() {
		return bCanDelayCmOp;
	}

	public boolean canContinueAsConcurrentMaintenance() {
		return bCanContinueCmOp;
	}

	public boolean canCmOperationProceed() {
		return bCanCmOpProceed;
	}

	/**
	 * Visible only inside the package; true once a 257 code appears among the synchronous results.
	 */
	boolean isAsyncForthcoming() {
		return bIsAsyncForthcoming;
	}

	void setPhypAllIoFinishAsyncResult(PhypAsyncCompletionResult phypAsyncCompletionResult) {
	    PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
	                             "-> ", TraceUtilFormat.MULTI_LINE,
	                             "PICmSystemLevelActivateResult", "setPhypAllIoFinishAsyncResult",
	                             new String[] { "phypAsyncCompletionResult" }, new Object[] { phypAsyncCompletionResult },
	                             TraceUtilVoid.INSTANCE);
	    
	    // The incoming code is compared with iPhypRc below in every branch, including a timeout.
	    int iPhypRcIn = phypAsyncCompletionResult.getPhypAsyncRc();
	    
		// A timeout adds its own message instead of code-based text.
		if (phypAsyncCompletionResult.asyncTimedOut()) {
		    String strMsg = MessageFormat.format(PICmText.PHYP_ASYNC_TIMEOUT_NO_VARYON_BUSIDS_ERR_MSG.toString(), 
		                                         super.getConcurrentMaintenanceCommand());
		    alPhypRcMsg.add(strMsg);
		} else if (iPhypRcIn == 0) {
			int[] iArray = phypAsyncCompletionResult.getVaryOnBusId();
			// A successful result replaces any earlier bus-id list rather than merging with it.
			vVaryOnIOBusId = null;
			// A null or empty array leaves the list null, not empty. For example, [3, 12] gives
			// ["3", "12"].
			if ((iArray != null) && (iArray.length > 0)) {
	           vVaryOnIOBusId = new Vector<String>(iArray.length);
	           for (int i = 0; i < iArray.length; i++) {
	               int iBusId = iArray[i];
	               vVaryOnIOBusId.add(new String("" + iBusId));
	           }
	        }
		} else {
		    // Any nonzero code is turned into text with the async response data, even when it does
		    // not exceed the current code.
		    PICmPhypRc cmPhypRc = PICmPhypRc.valueOf(iPhypRcIn);
		    alPhypRcMsg.add(cmPhypRc.getMessageText(phypAsyncCompletionResult.getPhypASyncRcResponseData()));
		}

		// Only a larger code replaces iPhypRc and derives the flags again. A later, smaller
		// failure adds a message but keeps the stricter flags: with a current 300 and an incoming
		// 5, iPhypRc stays 300.
		if (iPhypRcIn > iPhypRc) {
		    iPhypRc = iPhypRcIn;
			processPhypRc();
		}
		
	    PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
	                             "<- ", TraceUtilFormat.SINGLE_LINE,
	                             "PICmSystemLevelActivateResult", "setPhypAllIoFinishAsyncResult",
	                             TraceUtilVoid.INSTANCE);
	}

	/**
	 * Same flow as the all-I/O-finish handler but without bus ids, so a status change that ends
	 * with code 0 adds nothing.
	 */
	void setPhypStatusChangeAsyncResult(PhypAsyncCompletionResult phypAsyncCompletionResult) {
	    PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
	                             "-> ", TraceUtilFormat.MULTI_LINE,
	                             "PICmSystemLevelActivateResult", "setPhypStatusChangeAsyncResult",
	                             new String[] {"phypAsyncCompletionResult"}, new Object[] { phypAsyncCompletionResult },
	                             TraceUtilVoid.INSTANCE);

	    int iPhypRcIn = phypAsyncCompletionResult.getPhypAsyncRc();
	    
	    PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
	                       "this.iPhypRcIn", TraceUtilFormat.SINGLE_LINE, new Integer(iPhypRcIn));
	    // A timeout adds its message, and its code is still compared below.
	    if (phypAsyncCompletionResult.asyncTimedOut()) {
	        String strMsg = MessageFormat.format(PICmText.PHYP_ASYNC_TIMEOUT_NO_STATUS_CHANGE_ERR_MSG.toString(), 
	                                             super.getConcurrentMaintenanceCommand());
	        alPhypRcMsg.add(strMsg);
	    } else if (iPhypRcIn != 0) {
    	    PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
                       "this.iPhypRcIn != 0x00000000", TraceUtilFormat.SINGLE_LINE,
                       new Integer(iPhypRcIn));
	        PICmPhypRc cmPhypRc = PICmPhypRc.valueOf(iPhypRcIn);
	        PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
	                           "cmPhypRc", TraceUtilFormat.SINGLE_LINE, cmPhypRc);
	        alPhypRcMsg.add(cmPhypRc.getMessageText(phypAsyncCompletionResult.getPhypASyncRcResponseData()));
	    }

	    
	    // The flags are derived again only when the code rises, since processPhypRc() reads
	    // iPhypRc.
	    if (iPhypRcIn > iPhypRc) {
			iPhypRc = iPhypRcIn;
			processPhypRc();
        PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
                           "this.iPhypRc", TraceUtilFormat.SINGLE_LINE, new Integer(iPhypRc));
	    }

        PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
                                 "<- ", TraceUtilFormat.SINGLE_LINE,
                                 "PICmSystemLevelActivateResult", "setPhypStatusChangeAsyncResult",
                                 TraceUtilVoid.INSTANCE);
	}

	private void processPhypRcs(PropertyBean results) {
	    PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
                                 "-> ", TraceUtilFormat.SINGLE_LINE,
                                 "PICmSystemLevelActivateResult", "processPhypRcs",
                                 TraceUtilVoid.INSTANCE);

	    if (results != null) {
           PETrace.petrace(super.getUserData(), "PropertyBean: " + results);
           // For this bean type, only partition 0's codes are used, and no additional data is kept
           // with them.
           if (results instanceof PIIOConcMaintDataBean) {
              PETrace.petrace(super.getUserData(), "PropertyBean is a PIIOConcMaintDataBean" );
              PIIOOS400RetCodes[] pios400retcodes = ((PIIOConcMaintDataBean)results).getOS400RetCodeList();
              if ((pios400retcodes != null) && (pios400retcodes.length > 0)) {
                 for (int i = 0; i < pios400retcodes.length; i++) {
                    PIIOOS400RetCodes prc = pios400retcodes[i];
                    // Entries for any other partition ID are skipped.
                    if (prc.getPartitionID() == 0) {
                       for (Integer returncodes : (List<Integer>) prc.getReturnCodesVec()) {
                          processPhypRc(returncodes.intValue(), null);
                       }
                    }
                 }
              }
           } else if (results instanceof PICmDataBean) {
              // results.size() is taken as the number of indexed entries, each pairing a code with
              // its additional data.
              for(short i = 0; i < results.size(); i++) {
                 processPhypRc((((PICmDataBean)results).getPHYPRc(i)).intValue(), ((PICmDataBean)results).getAdditionalData(i));
              }
           }
           // Built after all codes are folded in, so the single message describes the highest
           // code. For example, codes 5, 257 and 300 give iPhypRc 300 but no message, because 257
           // marks an async result as pending.
           createPhypRcMessage();
            PETrace.petrace(super.getUserData(), "this.iPhypRc=" + this.iPhypRc);
        }
        // Process the PHYP return code again to set the flags
        // (e.g. bCanDelayCmOp)
        processPhypRc();
	    PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
                                 "<- ", TraceUtilFormat.SINGLE_LINE,
                                 "PICmSystemLevelActivateResult", "processPhypRcs",
                                 TraceUtilVoid.INSTANCE);
	}
	
	private void createPhypRcMessage() {
	    // Adds at most one message, and only for the highest code.
	    if ((iPhypRc > 0) && (!bIsAsyncForthcoming)) {
	        PICmPhypRc cmPhypRc = PICmPhypRc.valueOf(iPhypRc);
	        alPhypRcMsg.add(cmPhypRc.getMessageText(additionalPhypResponseData));
	    }
	}

	private void processPhypRc(int iPhypRcIn, byte additionalData[]) {
	    // Zero and negative codes are ignored. 257 only sets the async flag and never enters
	    // iPhypRc. Other codes keep the maximum along with its data, so when two entries share the
	    // highest code, the first entry's data is kept.
	    if (iPhypRcIn > 0) {
			// 257: an asynchronous result follows
			if (iPhypRcIn == 257) {
			    bIsAsyncForthcoming = true;
			} else {
			    if (iPhypRcIn > iPhypRc) {
					iPhypRc = iPhypRcIn;
					additionalPhypResponseData = additionalData;
				}
			}
		}
	}

	/**
	 * The getters only return the stored flags, so this must run after every change to iPhypRc.
	 */
	private void processPhypRc() {
	    PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
	                             "-> ", TraceUtilFormat.SINGLE_LINE,
	                             "PICmSystemLevelActivateResult", "processPhypRc", TraceUtilVoid.INSTANCE);
	    PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
                           "this.iPhypRc", TraceUtilFormat.SINGLE_LINE, new Integer(iPhypRc));


	    // Codes 0 through 767 allow proceed, continue and delay. Codes 768 to 1023 allow only
	    // delay. Exactly 1800000 allows retry and delay. Anything else, including 1024 and above
	    // and Integer.MAX_VALUE, allows nothing. Retry is false everywhere except 1800000.
	    if (iPhypRc == 0) {
			bCanCmOpProceed = true;
			bCanContinueCmOp = true;
			bCanDelayCmOp = true;
			bCanRetryCmCmd = false;
		} else if ((iPhypRc > 0) && (iPhypRc < 256)) {

			bCanCmOpProceed = true;
			bCanContinueCmOp = true;
			bCanDelayCmOp = true;
			bCanRetryCmCmd = false;
		} else if ((iPhypRc >= 256) &&
		        (iPhypRc < 512)) {

			bCanCmOpProceed = true;
			bCanContinueCmOp = true;
			bCanDelayCmOp = true;
			bCanRetryCmCmd = false;
		} else if ((iPhypRc >= 512) &&
		        (iPhypRc < 768)) {

			bCanCmOpProceed = true;
			bCanContinueCmOp = true;
			bCanDelayCmOp = true;
			bCanRetryCmCmd = false;
		} else if ((iPhypRc >= 768) &&
		        (iPhypRc < 1024)) {

			bCanCmOpProceed = false;
			bCanContinueCmOp = false;
			bCanRetryCmCmd = false;
			bCanDelayCmOp = true;
		} else if (iPhypRc == 1800000) {

			bCanCmOpProceed = false;
			bCanContinueCmOp = false;
			bCanRetryCmCmd = true;
			bCanDelayCmOp = true;
		} else {

			bCanCmOpProceed = false;
			bCanContinueCmOp = false;
			bCanRetryCmCmd = false;
			bCanDelayCmOp = false;
		}
		PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
                           "bCanCmOpProceed", TraceUtilFormat.SINGLE_LINE, new Boolean(bCanCmOpProceed));
	    PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
                           "bCanContinueCmOp", TraceUtilFormat.SINGLE_LINE, new Boolean(bCanContinueCmOp));
	    PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
                           "bCanRetryCmCmd", TraceUtilFormat.SINGLE_LINE, new Boolean(bCanRetryCmCmd));
	    PETRACE_UTIL.trace(super.getUserData(), 2, TRACE_MASKF, "-- ",
                           "bCanDelayCmOp", TraceUtilFormat.SINGLE_LINE, new Boolean(bCanDelayCmOp));
	    PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT,
                                 "<- ", TraceUtilFormat.SINGLE_LINE,
                                 "PICmSystemLevelActivateResult", "processPhypRc", TraceUtilVoid.INSTANCE);
	}
	    
	@Override
	public Map traceObjectAttributes() {
	    // The LinkedHashMap keeps insertion order, which fixes the order fields appear in trace
	    // output; the message list and bus-id vector are put in as the live objects.
	    LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
	    map.put("iPhypRc", new Integer(iPhypRc));
	    map.put("vVaryOnIOBusId", vVaryOnIOBusId);
	    map.put("bCanRetryCmCmd", new Boolean(bCanRetryCmCmd));
	    map.put("bCanDelayCmOp", new Boolean(bCanDelayCmOp));
	    map.put("bCanContinueCmOp", new Boolean(bCanContinueCmOp));
	    map.put("bCanCmOpProceed", new Boolean(bCanCmOpProceed));
	    map.put("bIsAsyncForthcoming", new Boolean(bIsAsyncForthcoming));
	    map.put("alPhypRcMsg", alPhypRcMsg);
	    return map;
	}


}
