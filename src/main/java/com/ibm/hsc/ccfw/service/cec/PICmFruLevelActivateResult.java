/*
 * Wraps the result of the FruLevelActivate command and refines the superclass verdicts with an FSP
 * asynchronous completion status, which is stored after construction through
 * setFspAsyncCompletionStatus. When the superclass reports success and a status other than
 * FSP_RESPONSE_STATUS_0x0000 is stored, success becomes false. In that case the retry, delay and
 * concurrent-continue answers come from whether that status is in one of three per-instance sets,
 * and the message comes from the status itself. In every other case the superclass answers stand.
 * A null status counts as success, so queries made before the status is set reflect only the base
 * command. The result also carries a new location code filled in from within the package.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;

import java.util.HashSet;
import java.util.Map;

/**
 * Command result of the FruLevelActivate command.
 */

public class PICmFruLevelActivateResult extends PICmCommandResult {

    /* ********************************************************************************* */
    /* *** Class constants ************************************************************* */
    /* ********************************************************************************* */
    public static final String COMMAND_NAME = "FruLevelActivate";
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();
    private static final String TRACE_MASKT = "XRVFLART";

    /* ********************************************************************************* */
    /* *** Instance attributes ********************************************************* */
    /* ********************************************************************************* */
    private FspResponseStatus fspResponseStatus = null;

    /**
     * The three sets are read only through contains() with the stored status, and only after the
     * base command succeeded with a non-zero status. A status absent from a set answers false for
     * that question.
     */
    private HashSet hsCanRetryResponseStatus = new HashSet();
    private HashSet hsCanDelayResponseStatus = new HashSet();
    private HashSet hsCanContinueConcResponseStatus = new HashSet();

    /**
     * Written by the package-private setNewLocationCode and read back through getNewLocationCode;
     * it stays null until set.
     */
    protected String newLocationCode = null;

/*********************************************************************************
 * Constructor for PICmFruLevelActivateResult.
 */
public PICmFruLevelActivateResult ( final Map mapOfUserData, 
                                    final String strCommand,
                                    final PIHscClientException pich_e ) {
  // Builds a failed-command result from the client exception; the FSP status stays null here.
  super(mapOfUserData, strCommand, pich_e);

  // The trace records Map.class in place of the map's contents.
  PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ",
                           TraceUtilFormat.MULTI_LINE, "PICmFruLevelActivateResult",
                           "PICmFruLevelActivateResult",
                           new String [] { "mapOfUserData"},
                           new Object [] { Map.class }, 
                           TraceUtilVoid.INSTANCE);
}

/*********************************************************************************
 * Constructor for PICmFruLevelActivateResult.
 */
public PICmFruLevelActivateResult ( final Map mapOfUserData, 
                                    final String strCommand, 
                                    final String strPowerDomainLocation, 
                                    final PropertyBean cmCimCmdPropertyBean) {
  // Builds a result from the command property bean for the given power domain location; the FSP
  // status is supplied later through setFspAsyncCompletionStatus.
  super(mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean);

  PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<> ctor ",
                           TraceUtilFormat.MULTI_LINE, "PICmFruLevelActivateResult",
                           "PICmFruLevelActivateResult",
                           new String [] { "mapOfUserData","strCommand","strPowerDomainLocation","cmCimCmdPropertyBean" },
                           new Object [] { Map.class, strCommand, strPowerDomainLocation, PropertyBean.class}, 
                           TraceUtilVoid.INSTANCE);
}

/*********************************************************************************
 * setFspAsyncCompletionStatus.
 */
 protected void setFspAsyncCompletionStatus (final FspResponseStatus _FspResponseStatus) {
  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<> ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "setFspAsyncCompletionStatus",
                           new String [] { "fspResponseStatus"},
                           new Object []{_FspResponseStatus}, 
                           TraceUtilVoid.INSTANCE);

  // The status is compared by reference against FSP_RESPONSE_STATUS_0x0000 in the query methods,
  // so only that constant instance counts as the zero status.
  this.fspResponseStatus = _FspResponseStatus;
}

/**
 * Answers true if the command completed successfully and the FSP response status,
 * when present, is 0x0000.
 * @return boolean
 */
public boolean commandCompletedSuccessfully () {

  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "-> ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "commandCompletedSuccessfully",
                           TraceUtilVoid.INSTANCE);

  // The base verdict is taken first and traced together with the current status, before the FSP
  // refinement below.
  boolean bCompletedSuccessfully = super.commandCompletedSuccessfully();
  PETRACE_UTIL.trace(super.getUserData(),2,"XRVCMWRF", "-- ","bCompletedSuccessfully",TraceUtilFormat.SINGLE_LINE,new Boolean(bCompletedSuccessfully));
  PETRACE_UTIL.trace(super.getUserData(),2,"XRVCMWRF", "-- ","this.fspResponseStatus",TraceUtilFormat.SINGLE_LINE,this.fspResponseStatus);

  // Success needs both the base command and the FSP status. Base true with status null or 0x0000
  // gives true, base true with any other status gives false, and base false stays false whatever
  // the status.
  if ( bCompletedSuccessfully ) {
    bCompletedSuccessfully = ( ((this.fspResponseStatus != null) ? (this.fspResponseStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x0000) : true ) );
  } /* endif */

  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<- ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "commandCompletedSuccessfully",
                           new Boolean(bCompletedSuccessfully));

  return bCompletedSuccessfully;
}

/**
 * @return boolean true if the the passthru command may be issued during 
 * non-concurrent maintenance of the indicated FRU/location.
* @see      PICmCommandResult.canContinueAsConcurrentMaintenance
*/

public boolean canContinueAsNonConcurrentMaintenance() {
 // This class answers false in every case.
 boolean canContinueAsNonConcurrentMaintenance = false;
   PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<> ",
                            TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                            "canContinueAsNonConcurrentMaintenance",
                            new Boolean( canContinueAsNonConcurrentMaintenance ) );

 return canContinueAsNonConcurrentMaintenance;
}

/**
 * @return boolean
 */
public boolean canRetryCommand ()  {

  boolean bCanRetry = false;

  PETRACE_UTIL.traceMethod(super.getUserData(),1,TRACE_MASKT,"-> ",TraceUtilFormat.SINGLE_LINE,"PICmFruLevelActivateResult",
                           "canRetryCommand",
                           TraceUtilVoid.INSTANCE);
  // Only a successful base command is judged by the FSP status; a failed one defers to the
  // superclass retry rules.
  if (super.commandCompletedSuccessfully()){
    // A null or zero status means there is nothing to retry, so bCanRetry keeps its false default.
    if ( ! ( (this.fspResponseStatus == null) || (this.fspResponseStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x0000) ) ) { 
      bCanRetry = this.hsCanRetryResponseStatus.contains(this.fspResponseStatus);
    } /* endif */
  } else {
    // With a failed base command the FSP status is ignored entirely.
    bCanRetry = super.canRetryCommand();
  }  
  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<- ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "canRetryCommand",
                           new Boolean(bCanRetry));

  return bCanRetry;                     
}

/**
 * @return boolean
 */
public boolean canDelayServiceAction() {

  boolean bCanDelay = false;

  PETRACE_UTIL.traceMethod(super.getUserData(),1,TRACE_MASKT,"-> ",TraceUtilFormat.SINGLE_LINE,"PICmFruLevelActivateResult",
                           "canDelayServiceAction",
                           TraceUtilVoid.INSTANCE);

  // Same pattern as canRetryCommand. With a successful base command, a null or zero status leaves
  // false and any other status is looked up in the delay set; a failed base command defers to the
  // superclass.
  if (super.commandCompletedSuccessfully()){
    if ( ! ( (this.fspResponseStatus == null) || (this.fspResponseStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x0000) ) ) {
      bCanDelay = this.hsCanDelayResponseStatus.contains(this.fspResponseStatus);
    } /* endif */
  } else {
    bCanDelay = super.canDelayServiceAction();
  }  

  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<- ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "canDelayServiceAction",
                           new Boolean(bCanDelay));

  return bCanDelay;
}

/**
 * @return boolean
 */
public boolean canContinueAsConcurrentMaintenance() {

  // Defaults to true, unlike the retry and delay answers, so a successful base command with a null
  // or zero status may continue concurrently.
  boolean bCanContinueAsConcurrentMaintenance = true;

  PETRACE_UTIL.traceMethod(super.getUserData(),1,TRACE_MASKT,"-> ",TraceUtilFormat.SINGLE_LINE,"PICmFruLevelActivateResult",
                           "canContinueAsConcurrentMaintenance",
                           TraceUtilVoid.INSTANCE);

  if (super.commandCompletedSuccessfully()){
    if ( ! ( (this.fspResponseStatus == null) || (this.fspResponseStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x0000) ) ) {
      // A non-zero status allows concurrent continuation only if it is in the concurrent-continue
      // set.
      bCanContinueAsConcurrentMaintenance = this.hsCanContinueConcResponseStatus.contains(this.fspResponseStatus);
    } /* endif */
  } else {
    // A failed base command takes the superclass answer, which may replace the true default.
    bCanContinueAsConcurrentMaintenance = super.canContinueAsConcurrentMaintenance();
  }  

  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<- ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "canContinueAsConcurrentMaintenance",
                           new Boolean(bCanContinueAsConcurrentMaintenance));

  return bCanContinueAsConcurrentMaintenance;
}

/**
 * @return java.lang.String
 */
public String getCommandResultMessage() {

  // Starts from the base message and replaces it with the status's own message, built with this
  // result as argument. The replacement happens only when the base command succeeded with a
  // non-zero status; otherwise the base message is returned.
  String strReturnMessage = super.getCommandResultMessage();

  if (super.commandCompletedSuccessfully()){
    if ( ! ( (this.fspResponseStatus == null) || (this.fspResponseStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x0000) ) ) {
        strReturnMessage = this.fspResponseStatus.getStatusMessage(this);
    } /* endif */
  }  

  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<> ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "getCommandResultMessage",
                           strReturnMessage);

  return strReturnMessage;

}

/**
 * @return FspResponseStatus
 */
public FspResponseStatus getFspAsyncCompletionStatus () {

  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<> ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "getFspAsyncCompletionStatus",
                           this.fspResponseStatus);

  // Null until setFspAsyncCompletionStatus has been called.
  return this.fspResponseStatus;
}

/**
 * Sets the new location code.
 */
void setNewLocationCode ( String newLocationCode ) {

  // Package-private, so only classes in this package can record the new location code.
  this.newLocationCode = newLocationCode;


  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<> ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "setNewLocationCode",
                           newLocationCode);

}

/**
 * @return java.lang.String
 */
protected String getNewLocationCode() {
  PETRACE_UTIL.traceMethod(super.getUserData(), 1, TRACE_MASKT, "<> ",
                           TraceUtilFormat.SINGLE_LINE, "PICmFruLevelActivateResult",
                           "getNewLocationCode",
                           TraceUtilVoid.INSTANCE);
  // Returns null if setNewLocationCode was never called.
  return this.newLocationCode;
}}
