package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents a result of setting a PHYP service lock.
 */
public class
    PICmSetServiceLockResult extends PICmServiceLockCommandResult
    implements TraceUtilTraceable
    {
    /**
     * The trace utility instance used by the tracer.
     */
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();
    /**
     * A constant String containing this class's unique 8 character Maskt.
     */
    private static final String TRACE_MASKT = "XRVSSLRT";
    /**
     * The maintenance phase in which the set service lock command
     * was issued.  When the phase is PRE_FRU_EXCHANGE the service
     * action may be delayed and may continue as a non-concurrent
     * maintenance action.
     */
    PICmPhase                       cmPhase                 = null;
    /**
     * Contains PHYP service lock return code errors parsed from the
     * command return, keyed by their PHYP return code with the
     * corresponding message text as value.  A non-empty map indicates
     * that the set service lock request has not been successfully met.
     */
    private HashMap                 hmPhypLockErrRcs        = new HashMap();

    /**
     * PICmSetServiceLockResult constructor.
     * 
     * @param hmUserData - user data
     * @param strCommand            
     *          a PICmInternelCmd that represents the command.
     * @param strPowerDomainLocation            
     *          the power domain location if relevant to the command's result
     * @param cmCimCmdPropertyBean
     *          a property bean containing relavant properties of the 
     *          cim command that has been executed.
     * @param cmPhase 
     *          the maintenance phase in which the set service lock
     *          command was issued.
     */
    public
        PICmSetServiceLockResult(Map hmUserData,
                                 String strCommand,
                                 String strPowerDomainLocation,
                                 PropertyBean cmCimCmdPropertyBean,
                                 PICmPhase cmPhase)
        {
        super(hmUserData,
              strCommand,
              strPowerDomainLocation,
              cmCimCmdPropertyBean);
        //Trace call to this method.
        PETRACE_UTIL.traceMethod(hmUserData,
                                 1,
                                 TRACE_MASKT,
                                 "-> ", //strPrefixOp
                                 TraceUtilFormat.MULTI_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "ctor", //strSubjectId
                                 new
                                     String[]
                                     {
                                     "mapOfUserData", //0
                                     "strCommand", //1
                                     "strPowerDomainLocation", //2
                                     "cmCimCmdPropertyBean", //3
                                     "bIsPostExchange" //4
                                     },
                                 new
                                     Object[]
                                     {
                                     hmUserData.getClass(), //o0
                                     strCommand, //o1
                                     strPowerDomainLocation, //o2
                                     cmCimCmdPropertyBean.getClass(), //o3
                                     cmPhase //o4
                                     },
                                 TraceUtilVoid.INSTANCE); //tracable
        // The phase is stored before any result evaluation, although the checks in this
        // constructor do not read it.
        this.cmPhase = cmPhase;

        // The error map must be parsed before isServiceLockInUse is called below, because that
        // method reads it through commandCompletedSuccessfully; swapping the two steps would test
        // an empty map and report the lock as not in use.
        this.hmPhypLockErrRcs =
            super.parsePhypLockRcs();
        // The lock owner is parsed only when the lock is found to be held by someone, either
        // through a 0x030B return code or through an HMC_LOCK_FAIILED or NO_MATCHING_LOCK result.
        if(this.isServiceLockInUse())
            {
            super.parseServiceLockOwner();
            }
        //Trace exit from this method.
        PETRACE_UTIL.traceMethod(hmUserData,
                                 1,
                                 TRACE_MASKT,
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PICmSetServiceLockResult",
                                 "PICmSetServiceLockResult",
                                 TraceUtilVoid.INSTANCE);
        return ;
        }

    /**
     * PICmSetServiceLockResult constructor.
     * 
     * @param hmUserData - user data
     * @param strCommand            
     *          a PICmInternelCmd that represents the command.
     * @param piHscClientException            
     *          the exception that caused this command to not 
     *          successfully set the service lock.
     * @param cmPhase 
     *          the maintenance phase in which the set service lock
     *          command was issued.
     */
    public
        PICmSetServiceLockResult(Map hmUserData,
                                 String strCommand,
                                 PIHscClientException piHscClientException,
                                 PICmPhase cmPhase)
        {
        // The exception constructor does no return code parsing, so the error map stays empty and
        // the outcome rests only on the superclass result for the exception.
        super(hmUserData,
              strCommand,
              piHscClientException);
        //Trace call to this method.
        PETRACE_UTIL.traceMethod(hmUserData,
                                 1,
                                 TRACE_MASKT,
                                 "<> ", //strPrefixOp
                                 TraceUtilFormat.MULTI_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "ctor", //strSubjectId
                                 new
                                     String[]
                                     {
                                     "mapOfUserData", //0
                                     "strCommand", //1
                                     "piHscClientException", //2
                                     "bIsPostExchange" //3
                                     },
                                 new
                                     Object[]
                                     {
                                     hmUserData.getClass(), //o0
                                     strCommand, //o1
                                     piHscClientException, //o2
                                     cmPhase //o3
                                     },
                                 TraceUtilVoid.INSTANCE); //tracable
        // The phase is stored here so that canDelayServiceAction can still return true for
        // PRE_FRU_EXCHANGE when the command threw an exception.
        this.cmPhase = cmPhase;
        return ;
        }

    /**
     * Determines if this command ran to completion without incurring any errors.
     * Besides the underlying command completing successfully, no PHYP
     * service lock return code errors may have been reported.
     *
     * @return - <b>true</b> if the command ran to completion 
     *           and without further error, otherwise <b>false</b> if
     *           it did not.
     */
    public boolean
        commandCompletedSuccessfully()
        {//If the command completed successfully, verify the correct phyp 
         //return codes were satisfied.
        boolean bCommandCompletedSuccessfully = false;
        //Get the underlying set service lock command completion result.
        bCommandCompletedSuccessfully = super.commandCompletedSuccessfully();
        //Determine if the phyp service lock return codes were satisfied.
        bCommandCompletedSuccessfully =
            bCommandCompletedSuccessfully && 
            (this.hmPhypLockErrRcs.size() == 0);
        //Trace this method return value.
        PETRACE_UTIL.traceMethod
            (super.getUserData(),
             1,
             TRACE_MASKT,
             "<> ", //strPrefixOp
             TraceUtilFormat.SINGLE_LINE, //strFormat
             "PICmSetServiceLockResult", //strSubjectMsgNm
             "commandCompletedSuccessfully", //strSubjectId
             new Boolean(bCommandCompletedSuccessfully));
        return bCommandCompletedSuccessfully;
        }

    /**
     * Returns the message, if any, describing the results of the commnad.  When
     * the result is not a critical error and PHYP service lock return code
     * errors were reported, a message describing those errors is returned.
     * 
     * @return a String containing the message describing the results of the 
     *         command.
     */
    public String
        getCommandResultMessage()
        {
        String strCommandResultMessage = super.getCommandResultMessage();
        //Verify the command has not been identified as a critical error.
        if(!this.isCriticalError())
            {
            //Using the return set of phyp service lock rc's from PHYP, asses
            //the command result.  If the returned hash map of phyp rc's is
            //empty then the command has ran to successful completion.  If
            //not their is at least one underlying phyp return code that
            //indicates the command result is not as requested from the
            //set service lock.
            if(this.hmPhypLockErrRcs.size() == 0)
                { //The command has ran successfully.
                // This reads the same superclass message that was already fetched above, so the
                // result does not change.
                strCommandResultMessage =
                    super.getCommandResultMessage();
                }
            else
                { //Additional processing is required of these phyp return  
                  //codes in order to be represent as to be meningfull to the user.
                strCommandResultMessage = this.getPhypLockErrMsg();
                }
            }
        //Trace this method return value
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "<> ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "getCommandResultMessage", //strSubjectId
                                 strCommandResultMessage);
        return strCommandResultMessage;
        }

    /**
     * Determines if this command being able to proceed as a valid 
     * non-concurrent maintenance action is achievable.  This
     * method should only be used by commands that will execute
     * outside a concurrent maintenance environment.
     * 
     * @return - Returns <b>true</b> if the set service lock command
     *           was issued in the PRE_FRU_EXCHANGE phase, 
     *           otherwise <b>false<b> is returned.
     */
    public boolean
        canContinueAsNonConcurrentMaintenance()
        {
        //Trace this method.
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "<> ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "canContinueAsNonConcurrentMaintenance", //strSubjectId
                                 new Boolean
                                     (this.cmPhase == PICmPhase.PRE_FRU_EXCHANGE));
        // Only the phase is checked here, and the command result is not considered.
        return this.cmPhase == PICmPhase.PRE_FRU_EXCHANGE;
        }

    /**
     * Determines if the setting of service lock commad a concurrent maintenance
     * environment can proceed in a manner that is valid for a concurrent maintenance
     * action.
     * 
     * @return - <b>true</b> if the command completed succcessfully and 
     *           service lock has now been acquired, otherwise <b>false</b>
     *           returned to indicate the service lock was not able to be 
     *           acquired that meets the conditions of the concurrent 
     *           service lock command.
     */
    public boolean
        canContinueAsConcurrentMaintenance()
        {
        //Determine if the command completed successfully.
        boolean bCommandCompletedSuccessfully = this.commandCompletedSuccessfully();
        //trace this method
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "<> ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "canContinueAsConcurrentMaintenance", //strSubjectId
                                 new Boolean(bCommandCompletedSuccessfully));
        // This has the same meaning as commandCompletedSuccessfully; it is traced under its own
        // name.
        return bCommandCompletedSuccessfully;
        }

    /**
     * Determines if this command can be retried.
     * A command is eligible to be retried when failure of the
     * command does not indicate a critical error and it is expectable
     * that it could execute again without repairing some component
     * or status condition related to the commmand.
     * 
     * @return - <b>true</b> if a retry of the set service lock
     *           command is valid, otherwise <b>false</b> is returned.
     */
    public boolean
        canRetryCommand()
        {
        boolean bCanRetryCommand = false;
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "-> ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "canRetryCommand", //strSubjectId
                                 TraceUtilVoid.INSTANCE);
        //First verify that the command was able to execute to completion.  If it was there is
        //no reason to retry the command.
        if(this.commandCompletedSuccessfully())
            {
            // A command that fully succeeded is never retried.
            bCanRetryCommand = false;
            }
        else
            {//If the executuin of the command threw an exception that resulted 
             //in the executing of the command being aborted prematurely then see
             //if it can be retried.
            if(!super.commandCompletedSuccessfully())
                {
                bCanRetryCommand = super.canRetryCommand();
                }
            else
                {//A retry is only valid if every underlying phyp service lock
                 //return code is one of the retryable codes 0x0300, 0x0301,
                 //0x0305, 0x030A or 0x030B.
                bCanRetryCommand = true;
                // The loop keeps going after a non-retryable code is seen, but the AND keeps the
                // result false once it has become false. An empty map cannot reach this branch,
                // because an empty map with a successful base command means overall success.
                Iterator itrPhypLockErrs = this.hmPhypLockErrRcs.keySet().iterator();
                while(itrPhypLockErrs.hasNext())
                    {
                    PICmPhypRc cmPhypRc = (PICmPhypRc)itrPhypLockErrs.next();
                    // The retryable set is 0x0300, 0x0301, 0x0305, 0x030A and 0x030B. For example,
                    // codes {0x0300, 0x030B} allow a retry, while {0x0300, 0x0302} do not.
                    bCanRetryCommand =
                        bCanRetryCommand &
                            (
                             cmPhypRc == PICmPhypRc.PHYP_RC_0x0300 ||
                             cmPhypRc == PICmPhypRc.PHYP_RC_0x0301 ||
                             cmPhypRc == PICmPhypRc.PHYP_RC_0x0305 ||
                             cmPhypRc == PICmPhypRc.PHYP_RC_0x030A ||
                             cmPhypRc == PICmPhypRc.PHYP_RC_0x030B
                            );
                    }
                }
            }
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "<- ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "canRetryCommand", //strSubjectId
                                 new Boolean(bCanRetryCommand));
        return bCanRetryCommand;
        }

    /**
     * Determines if the result of the setting of a service lock command
     * results in an unrecoverable error.
     * 
     * @return - <b>true</b> if the result of the set service lock command
     *           cannot be recovered from and service lock was not 
     *           acquired, otherwise <b>false</b> is returned.
     */
    public boolean
        isCriticalError()
        {
        boolean iIsCriticalError = false;
        PICmCommandResultRc cmCommandResultRc = this.getCommandResultReturnCode();
        // A null return code is treated as not critical.
        if(cmCommandResultRc != null &&
           cmCommandResultRc.compareTo(PICmCommandResultRc.CRITICAL_ERROR) == 0)
            {
            iIsCriticalError = true;
            }
        return iIsCriticalError;
        }

    /**
     * Determines if a set service lock action can be delayed such that 
     * a no work environment is required in order to proceed with the
     * service action.
     * 
     * @return - <b>true</b> if the CEC can be proceed in a non 
     *           slap-down state, otherwise <b>false</b> is 
     *           returned.
     */
    public boolean
        canDelayServiceAction()
        { //If the set service lock command completed successfully then this
          //service action is able to continue without the system being slap
          //down (powered off).
        boolean bCanDelayServiceAction = this.commandCompletedSuccessfully();
        //If this instance represents a set service lock command issued in
        //the PRE_FRU_EXCHANGE phase this method always returns true.
        if(this.cmPhase == PICmPhase.PRE_FRU_EXCHANGE)
            {
            bCanDelayServiceAction = true;
            }
        else
            {//This instance represents a command that has been executed
             //but upon completion hints in some potential action that will
             //provide better insight into alleviation the requirement for 
             //slap down.
            if(!this.commandCompletedSuccessfully())
                {//Test for a valid psuedo MC return  before testing for incidental 
                 //HSC exceptions.
                if(!super.commandCompletedSuccessfully())
                    {
                    bCanDelayServiceAction = super.canDelayServiceAction();
                    }
                else
                    {
                    //The PHYP return codes were parsed but did not achieve
                    //the set service lock request.  This method will return
                    //true ONLY if all of the corresponding return codes are
                    //0x0300, 0x0305, 0x030A or 0x030B.
                    bCanDelayServiceAction = true;
                    // The delayable set matches the retryable set except that it leaves out
                    // 0x0301, so a 0x0301 error can be retried but does not allow the action to be
                    // delayed.
                    Iterator itrPhypLockErrs = this.hmPhypLockErrRcs.keySet().iterator();
                    while(itrPhypLockErrs.hasNext())
                        {
                        PICmPhypRc cmPhypRc = (PICmPhypRc)itrPhypLockErrs.next();
                        bCanDelayServiceAction = 
                            bCanDelayServiceAction &
                                (
                                 cmPhypRc == PICmPhypRc.PHYP_RC_0x0300 || 
                                 cmPhypRc == PICmPhypRc.PHYP_RC_0x0305 ||
                                 cmPhypRc == PICmPhypRc.PHYP_RC_0x030A ||
                                 cmPhypRc == PICmPhypRc.PHYP_RC_0x030B
                                );
                        }
                    }
                }
            }
        //Trace this method.
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "<- ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "canDelayServiceAction", //strSubjectId
                                 new Boolean(bCanDelayServiceAction));
        return bCanDelayServiceAction;
        }

    /**
     * Determines if a CM action can proceed.  In the case of set
     * service lock command the result indicates that a CM process
     * can be performed w/o incident.
     * 
     * @return - boolean - <b>true</b> if the CEC is service locked
     *           and a CM operation can be performed, otherwise 
     *           <b>false</b> is returned if a CM action is not
     *           allowed on the target designated at locate code.
     */
    public boolean
        canCmOperationProceed()
        {
        // A CM operation may go ahead only under the same combined success rule as
        // commandCompletedSuccessfully.
        boolean bCanCmOperationProceed = this.commandCompletedSuccessfully(); 
        //Trace this method.
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "<> ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "canCmOperationProceed", //strSubjectId
                                 new Boolean(bCanCmOperationProceed));
        return bCanCmOperationProceed;
        }
    
    /**
     * Determines if the setting of the concurrent service lock to a given
     * CEC or REC, resulted in determining the service lock is alreay being 
     * service locked.
     * 
     * @return - boolean - <b>true</b> is returned to indicate that the given 
     *           CEC or REC is in a service locked state, otherwise returns
     *           <b>false<b> is returned if the system is not in a service
     *           locked state and this result may be due to some underlying
     *           error in the processing of teh setting a concurrent service
     *           lock.
     */
    public boolean
        isServiceLockInUse()
        {
        boolean bServiceLockInUse = false;
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "-> ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "isServiceLockInUse", //strSubjectId
                                 TraceUtilVoid.INSTANCE);
        // Overall success means the lock was acquired by this request, so it is not reported as in
        // use by another holder.
        if(this.commandCompletedSuccessfully())
            {
            bServiceLockInUse = false;
            }
        else
            {//This is for the case that the service lock command failed
             //completely.
            if(!super.commandCompletedSuccessfully())
                {
                // These are reference comparisons against the result code constants; a null return
                // code yields false.
                bServiceLockInUse = 
                    ((super.getCommandResultReturnCode() == PICmCommandResultRc.HMC_LOCK_FAIILED) ||
                     (super.getCommandResultReturnCode() == PICmCommandResultRc.NO_MATCHING_LOCK));
                }
            else
                {
                // This branch is reached only with a non-empty map, because a successful base
                // command and an empty map make commandCompletedSuccessfully true.
                Iterator itrPhypLockErrs = this.hmPhypLockErrRcs.keySet().iterator();
                while(itrPhypLockErrs.hasNext())
                    {
                    PICmPhypRc cmPhypRc = (PICmPhypRc)itrPhypLockErrs.next();
                    // The lock counts as in use if any reported code is 0x030B, no matter which
                    // other codes appear with it.
                    bServiceLockInUse |= (cmPhypRc == PICmPhypRc.PHYP_RC_0x030B);
                    }
                }
            }
        //Trace this method.
        PETRACE_UTIL.traceMethod(super.getUserData(),
                                 1,
                                 TRACE_MASKT,
                                 "<- ", //strPrefixOp
                                 TraceUtilFormat.SINGLE_LINE, //strFormat
                                 "PICmSetServiceLockResult", //strSubjectMsgNm
                                 "isServiceLockInUse", //strSubjectId
                                 new Boolean(bServiceLockInUse));
        return bServiceLockInUse;
        }
    
    /*
     * Returns the formatted phyp service lock return code error message.
     * 
     * @return String - the message, chosen by the number of phyp return
     *                  code errors, bound with the power domain location
     *                  and the return code messages.
     */
    private String
        getPhypLockErrMsg()
        {
        // This method is only reached with a non-empty map, so the count is at least 1 and the
        // one-error message is the smallest case.
        int iPhypLockErrs  = this.hmPhypLockErrRcs.size();
        //Construct a string array that will be used as the parameter source to be
        //added to the message when formatting it.  Pass in the location code as the
        //first bound parameter, then additional bind data will be applied in 
        //accordance with the various messages as they are constructed.
        //At most the first nine return code messages are bound.
        String arrayPhypRcBindData [] = new String[iPhypLockErrs + 1]; 
        arrayPhypRcBindData[0] = this.getPowerDomainLocation();
        PICmPhypRc cmPhypRc = null;
        Iterator itrPhypLockErrs = this.hmPhypLockErrRcs.values().iterator();
        // Both conditions use the non-short-circuit & operator, so hasNext is evaluated on every
        // pass. At most nine messages are copied into slots 1 to 9; with twelve errors, slots 10
        // to 12 stay null and only the first nine are bound.
        for(int iIndex = 1; itrPhypLockErrs.hasNext() & (iIndex < 10); iIndex++)
            {
            // The bound messages follow the iteration order of the HashMap values, which is not
            // tied to the order in which the return codes were reported.
            arrayPhypRcBindData[iIndex] = (String)itrPhypLockErrs.next();
            }
        String strPhypLockErrMsg = "";
        if(iPhypLockErrs == 1)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_1_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 2)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_2_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 3)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_3_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 4)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_4_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 5)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_5_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 6)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_6_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 7)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_7_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 8)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_8_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
        if(iPhypLockErrs == 9)
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_9_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        else
            {
            strPhypLockErrMsg = 
                MessageFormat.format(PICmText.SET_SERVICE_LOCK_PHYP_RCS_10_ERR_MSG.toString(),
                                     arrayPhypRcBindData);
            }
        return strPhypLockErrMsg;
        }

    /**
     * Get the attributes that should be displayed as part of a trace for an
     * object of this type.
     * <p>
     * Add an attribute to the map with the key
     * being the attribute's name identifier and the value being 
     * an instance of java.lang.Object being the current value of the 
     * attribute.
     * 
     * @return Map that contains the objects attributes.  Should
     *         not return null.
     */
    public Map
        traceObjectAttributes()
        {
        // The map comes from the superclass and is extended in place with this class's two fields.
        Map mapRetObjAttr = super.traceObjectAttributes();
        mapRetObjAttr.put("cmPhase",cmPhase);
        // The live error map is placed in the trace map itself, so its current contents are what
        // get traced.
        mapRetObjAttr.put("hmPhypLockErrRcs",hmPhypLockErrRcs);
        return mapRetObjAttr;
        }//End of method traceObjectAttributes().
    }//End of class definition PICmSetServiceLockResult.
