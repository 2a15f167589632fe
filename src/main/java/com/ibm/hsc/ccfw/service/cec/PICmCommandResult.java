package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.xfw.service.PETrace;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract  class PICmCommandResult implements TraceUtilTraceable
{
    /*--------------------------------------------*
     *  constants                                 *
     *--------------------------------------------*/

    /*--------------------------------------------------------------
     * CM service traces
     *--------------------------------------------------------------*/

    private static final PETraceUtil             PETRACE_UTIL   = PETraceUtil.getTraceUtil();
    protected static final String                TRACE_MASKT    = "XRVCMWRT";   //mask for entry/exit traces
    protected static final String                TRACE_MASKF    = "XRVCMWRF";   //mask for flow/debug traces
    protected static final String                TRACE_MASKD    = "XRVCMWRD";

    /*--------------------------------------------*
     *  attributes                                *
     *--------------------------------------------*/

    /*--------------------------------------------------------------
     * A reference to the PropertyBean failed command results from
     * a Concurrent Maintenance command operation.
     *--------------------------------------------------------------*/

    private PropertyBean                         pbCmCmdResult                   = null;


    /*--------------------------------------------------------------
     * A HashMap of user data information to be kept by this
     * PICmCommandResult instance.
     *--------------------------------------------------------------*/

    private java.util.HashMap                    hmUserData                      = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Failed But Can Be Retried'
     * return codes.
     *--------------------------------------------------------------*/

    private HashSet<PICmCommandResultRc>         hsRetryCmdRcs                   = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Appropriately Failed But Can
     * Continue With a Delayed Start Of Service Action Mechanism'
     * return codes.
     *--------------------------------------------------------------*/

    private HashSet                              hsDelayCmdRcs                   = null;


    /*--------------------------------------------------------------
     * A PropertyBean instance that contains 'Repeated Data' that
     * was received from an HWMCA CIM operation.  This PropertyBean
     * will be null if 'Repeated Data' was not received in response
     * to an HWMCA CIM operation.
     *--------------------------------------------------------------*/

    private PropertyBean                         pbRepeatedData                  = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Appropriately Failed But Can
     * Continue As Non Concurrent Maintenance' return codes.
     *--------------------------------------------------------------*/

    private HashSet                              hsCanContinueNonConcurrentCmdRcs = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Appropriately Failed But Can
     * Continue As Concurrent Maintenance' return codes.
     *--------------------------------------------------------------*/

    private HashSet                              hsCanContinueConcurrentCmdRcs   = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Failed But Can Be Retried'
     * messages.
     *--------------------------------------------------------------*/

    private HashSet                              hsRetryMsgId                    = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Failed But Can Continue With A
     * Delayed Start Of Service Action' messages.
     *--------------------------------------------------------------*/

    private HashSet                              hsDelayMsgId                    = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Failed But Can Continue As
     * Non Concurrent Maintenance' messages.
     *--------------------------------------------------------------*/

    private HashSet                              hsCanContinueNonConcurrentMsgId = null;


    /*--------------------------------------------------------------
     * A HashSet of valid 'Command Failed But Can Continue As
     * Concurrent Maintenance' messages.
     *--------------------------------------------------------------*/

    private HashSet                              hsCanContinueConcurrentMsgId    = null;


    /*--------------------------------------------------------------
     * A reference to the PIHscClientException that caused this
     * Concurrent Maintenance command operation to fail.
     *--------------------------------------------------------------*/

    private PIHscClientException                 piHscClientException            = null;


    /*--------------------------------------------------------------
     * A String literal that contains the Concurrent Maintenance
     * command that failed.
     *--------------------------------------------------------------*/

    private String                               strCommand                      = null;
    private String                               strPowerDomainLocation          = null;


    /*--------------------------------------------------------------
     * A member setup to avoid repitively calling the method to
     * map the failed command return code from the command results.
     *--------------------------------------------------------------*/

    private PICmCommandResultRc                  cmCmdResultRc                   = null;


    /**
     * This stays Integer.MAX_VALUE until getCommandReturnCodeFromBean runs. That happens only in
     * the PropertyBean constructors, so an instance built from a PIHscClientException keeps this
     * value. If the return code can't be read, it is set to the id of
     * COMMAND_COMPLETED_SUCCESSFULLY.
     */
    private int                                  iCmdRc                          = Integer.MAX_VALUE;    //Holds command return code when Property Bean represents an HWMCA CIM operation


    /*--------------------------------------------------------------
     * The key of the property in the command result PropertyBean
     * that holds the return code of the executed command.
     *--------------------------------------------------------------*/

    private String                               strRcPropertyKey                = "RC";


    /*--------------------------------------------*
     *  constructors / initialization             *
     *--------------------------------------------*/

    /**
     * Contructs a <CODE>PICmCommandResult</CODE> object upon which to 
     * operate.
     *
     * @param  strRcPropertyKey        Identifies the property in the PropertyBean parameter that contains the return code of the command executed
     * @param  mapUserData             Key/value pairs defined by this service that will be added to client exceptions if one is thrown
     * @param  strCommand              The command to be executed
     * @param  pbCmCmdResult           The results from a Concurrent Maintenance command operation
     *                                 (or a command other than an 'Update Memory Configuration' command)
     *                                 that was contained in a PropertyBean instance.
     *
     * @exception  IllegalArgumentException
     *                If the input <CODE>Map</CODE> or <CODE>PropertyBean</CODE>
     *                or <CODE>String strCommand</CODE> argument is null or is
     *                not an instance of <CODE>Map</CODE>, <CODE>PropertyBean</CODE>,
     *                or <CODE>String</CODE>
     */

    public
    PICmCommandResult(String strRcPropertyKey, Map mapUserData, String strCommand, String strPowerDomainLocation, PropertyBean pbCmCmdResult) {
        Set set = null;

        PETrace.petrace(mapUserData, "ABC - bean contents: " + pbCmCmdResult);

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(mapUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.MULTI_LINE,
                                "PICmCommandResult",
                                "PICmCommandResult",
                                new String[]{"strRcPropertyKey", "mapOfUserData", "strCommand", "strPowerDomainLocation", "cmCimCmdPropertyBean"},
                                new Object[]{strRcPropertyKey, Map.class, strCommand, strPowerDomainLocation, PropertyBean.class},
                                TraceUtilVoid.INSTANCE);

        // The map is checked before anything else, because every later trace call receives
        // mapUserData.
        if (null == mapUserData)
        {
            StringBuffer sb = new StringBuffer("The input 'Map mapOfUserData' argument must be an instance (non-null) of ")
                .append(Map.class.getName());

            TraceUtil.getTraceUtil().trace(2, 
                                           TRACE_MASKF, 
                                           "-- ", 
                                          "Throwing IllegalArgumentException", 
                                           TraceUtilFormat.SINGLE_LINE, 
                                           sb);

            throw new IllegalArgumentException( sb.toString() );
        }

        if (null == pbCmCmdResult)
        {
            StringBuffer sb = new StringBuffer("The input 'PropertyBean pbCmCmdResult' argument must be an instance (non-null) of ")
                .append(PropertyBean.class.getName());

            PETRACE_UTIL.trace(mapUserData, 
                               2, 
                               TRACE_MASKF, 
                               "-- ", 
                               "Throwing IllegalArgumentException", 
                               TraceUtilFormat.SINGLE_LINE, 
                               sb.toString());

            throw new IllegalArgumentException( sb.toString() );
        }

        if (null == strCommand)
        {
            StringBuffer sb = new StringBuffer("The input 'String strCommand' argument must be an instance (non-null) of ")
                .append(String.class.getName());

            PETRACE_UTIL.trace(mapUserData, 
                               2, 
                               TRACE_MASKF, 
                               "-- ", 
                               "Throwing IllegalArgumentException", 
                               TraceUtilFormat.SINGLE_LINE, 
                               sb.toString());

            throw new IllegalArgumentException( sb.toString() );
        }



        /*--------------------------------------------------------------
         * Initialize this.strRcPropertyKey.
         *--------------------------------------------------------------*/

        this.strRcPropertyKey = (null != strRcPropertyKey) ? strRcPropertyKey : "RC" ;



        /*--------------------------------------------------------------
         * Perform presistence of the failed Concurrent Maintenance
         * command results.
         *--------------------------------------------------------------*/

        /*--------------------------------------------------------------
         * Direct mapping of all attribute values.
         *--------------------------------------------------------------*/

        this.pbCmCmdResult = pbCmCmdResult;
        // This call must stay after pbCmCmdResult and strRcPropertyKey are assigned, because it
        // reads both to find and map the return code. It also sets iCmdRc as a side effect.
        this.cmCmdResultRc = getCommandReturnCodeFromBean();
        this.piHscClientException = null;

        /*--------------------------------------------------------------
         * Persist UserData.  There is always Assurance that the 
         * input 'mapUserData' is a non-null instance of 
         * java.util.Map.
         *--------------------------------------------------------------*/

        this.hmUserData = new HashMap(mapUserData);


        /*--------------------------------------------------------------
         * Persist the string command.
         *--------------------------------------------------------------*/

        this.strCommand = strCommand;
        this.strPowerDomainLocation = strPowerDomainLocation;


        /*--------------------------------------------------------------
         * Persist any 'Repeated Data' received in response to the CM
         * command execution.  If no 'Repeated Data' was received,
         * then assign null (default value) to this.pbRepeatedData.
         *--------------------------------------------------------------*/

        this.pbRepeatedData = (pbCmCmdResult.containsKey("REPEATED_DATA"))? (PropertyBean)pbCmCmdResult.getProperty("REPEATED_DATA"): null;

        PETRACE_UTIL.trace(this.hmUserData,
                                2, 
                                TRACE_MASKF, 
                                "-- ", 
                                "this.pbRepeatedData", 
                                TraceUtilFormat.SINGLE_LINE, 
                                this.pbRepeatedData);


        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but can
         * be retried.
         *--------------------------------------------------------------*/

        set = getRetryCmdRcs();

        // The overridable getter is copied into a set this instance owns. A null from an override
        // becomes an empty set, so the later contains() calls never see a null set.
        this.hsRetryCmdRcs = (null != set)? new HashSet<PICmCommandResultRc>(set) : new HashSet<PICmCommandResultRc>(0) ;


        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but allow
         * a delayed start of the service action.
         *--------------------------------------------------------------*/

        set = getDelayServiceActionCmdRcs();

        // A null from the override becomes an empty set. The same applies to every set built
        // below.
        this.hsDelayCmdRcs = (null != set)? new HashSet(set) : new HashSet(0) ;



        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but can
         * be continued as non-concurrent maintenance.
         *--------------------------------------------------------------*/

        set = getContinueNonConcurrentCmdRcs();

        this.hsCanContinueNonConcurrentCmdRcs = (null != set)? new HashSet(set) : new HashSet(0) ;



        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but can
         * be continued as concurrent maintenance.
         *--------------------------------------------------------------*/

        set = getContinueConcurrentCmdRcs();

        this.hsCanContinueConcurrentCmdRcs = (null != set)? new HashSet(set) : new HashSet(0) ;



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail but can be continued as retry failure.
         *--------------------------------------------------------------*/

        set = getRetryCmdExceptionId();

        this.hsRetryMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail but can be continued as delay failure.
         *--------------------------------------------------------------*/

        set = getDelayServiceActionExceptionIds();

        this.hsDelayMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail but can be continued as non-
         * concurrent maintenance.
         *--------------------------------------------------------------*/

        set = getContinueNonConcurrentExceptionIds();

        this.hsCanContinueNonConcurrentMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail but can be continued as concurrent
         * maintenance.
         *--------------------------------------------------------------*/

        set = getContinueConcurrentExceptionIds();

        this.hsCanContinueConcurrentMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(mapUserData,
                                 1,
                                 TRACE_MASKT,
                                 "<- ",
                                 TraceUtilFormat.MULTI_LINE,
                                 "PICmCommandResult",
                                 "PICmCommandResult",
                                 TraceUtilVoid.INSTANCE);
        return;
    }



    /**
     * Contructs a <CODE>PICmCommandResult</CODE> object upon which to 
     * operate.
     *
     * @param  mapUserData             Key/value pairs defined by this service that will be added to client exceptions if one is thrown
     * @param  strCommand              The command to be executed
     * @param  pbCmCmdResult           The results from a Concurrent Maintenance command operation
     *                                 (or a command other than an 'Update Memory Configuration' command)
     *                                 that was contained in a PropertyBean instance.
     *
     * @exception  IllegalArgumentException
     *                If the input <CODE>Map</CODE> or <CODE>PropertyBean</CODE>
     *                or <CODE>String strCommand</CODE> argument is null or is
     *                not an instance of <CODE>Map</CODE>, <CODE>PropertyBean</CODE>,
     *                or <CODE>String</CODE>
     */

    public
    PICmCommandResult(Map mapUserData, String strCommand,String strPowerDomainLocation, PropertyBean pbCmCmdResult) {
        // The full constructor runs first with the default "RC" key. Its own entry and exit traces
        // therefore appear before this constructor's traces.
        this("RC", mapUserData, strCommand, strPowerDomainLocation, pbCmCmdResult);

        PETRACE_UTIL.traceMethod(mapUserData,
                1,
                TRACE_MASKT,
                "-> ",
                TraceUtilFormat.MULTI_LINE,
                "PICmCommandResult",
                "ctor",
                new String[]{"mapOfUserData", "strCommand", "strPowerDomainLocation", "cmCimCmdPropertyBean"},
                new Object[]{Map.class, strCommand, strPowerDomainLocation, PropertyBean.class},
                TraceUtilVoid.INSTANCE);

        PETRACE_UTIL.traceMethod(mapUserData,
                1,
                TRACE_MASKT,
                "<- ",
                TraceUtilFormat.MULTI_LINE,
                "PICmCommandResult",
                "PICmCommandResult",
                            TraceUtilVoid.INSTANCE);

        return;
    }



    /**
     * Contructs a <CODE>PICmCommandResult</CODE> object upon which to 
     * operate.
     *
     * @param  mapUserData             Key/value pairs defined by this service that will be added to client exceptions if one is thrown
     * @param  strCommand              The command to be executed
     * @param  piHscClientException    The <CODE>PIHscClientException</CODE> instance
     *                                 that contains command results from an HWMCA CIM
     *                                 operation that failed resulting in a
     *                                 <CODE>PIHscClientException</CODE> to be thrown.
     *
     * @exception  IllegalArgumentException
     *                If the input <CODE>Map</CODE> or <CODE>PIHscClientException</CODE>
     *                or <CODE>String strCommand</CODE> argument is null or is
     *                not an instance of <CODE>Map</CODE>, <CODE>PIHscClientException</CODE>,
     *                or <CODE>String</CODE>
     */

    public
    PICmCommandResult(Map mapUserData,String strCommand, PIHscClientException piHscClientException) {
        Set set = null;

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.MULTI_LINE,
                                "PICmCommandResult",
                                "PICmCommandResult",
                                new String[]{"mapOfUserData", "strCommand", "piHscClientException"},
                                new Object[]{(null != mapUserData) ? mapUserData.getClass() : null, strCommand, piHscClientException},
                                TraceUtilVoid.INSTANCE);


        // The checks here run in the order exception, map, command, unlike the bean constructor.
        // These throws are not traced.
        if (null == piHscClientException)
        {
            StringBuffer sb = new StringBuffer("The input PIHscClientException argument must be an instance (non-null) of ")
                .append( PIHscClientException.class.getName() );

            throw new IllegalArgumentException( sb.toString() );
        }


        if (null == mapUserData)
        {
            StringBuffer sb = new StringBuffer("The input Map argument must be an instance (non-null) of ")
                .append( Map.class.getName() );

            throw new IllegalArgumentException( sb.toString() );
        }



        if (null == strCommand)
        {
            StringBuffer sb = new StringBuffer("The input 'String strCommand' argument must be an instance (non-null) of ")
                .append(String.class.getName());

            throw new IllegalArgumentException( sb.toString() );
        }



        /*--------------------------------------------------------------
         * Perform presistence of the failed Concurrent Maintenance
         * command results.
         *--------------------------------------------------------------*/

        /*--------------------------------------------------------------
         * Direct mapping of all attribute values.
         *--------------------------------------------------------------*/

        this.pbCmCmdResult = null;
        // pbCmCmdResult stays null in this constructor. That null is what every query method uses
        // to choose the message-id path. cmCmdResultRc, pbRepeatedData and strPowerDomainLocation
        // also remain null.
        this.piHscClientException = piHscClientException;


        /*--------------------------------------------------------------
         * Persist UserData.  There is always Assurance that the 
         * input 'mapUserData' is a non-null instance of 
         * java.util.Map.
         *--------------------------------------------------------------*/

        this.hmUserData = new HashMap(mapUserData);


        /*--------------------------------------------------------------
         * Persist the string command.
         *--------------------------------------------------------------*/
        this.strCommand = strCommand;



        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but can
         * be retried.
         *--------------------------------------------------------------*/

        set = getRetryCmdRcs();
        this.hsRetryCmdRcs = (null != set)? new HashSet<PICmCommandResultRc>(set) : new HashSet<PICmCommandResultRc>(0) ;


        /*--------------------------------------------------------------
         * Query the Set of messages associated with operations that
         * fail but can be retried; this result is not kept.
         *--------------------------------------------------------------*/

        set = getRetryCmdExceptionId();



        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but allow
         * a delayed start of the service action.
         *--------------------------------------------------------------*/

        set = getDelayServiceActionCmdRcs();
        this.hsDelayCmdRcs = (null != set)? new HashSet(set) : new HashSet(0) ;

        
        
        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but can
         * be continued as non-concurrent maintenance.
         *--------------------------------------------------------------*/

        set = getContinueNonConcurrentCmdRcs();
        this.hsCanContinueNonConcurrentCmdRcs = (null != set)? new HashSet(set) : new HashSet(0) ;



        /*--------------------------------------------------------------
         * Persist the Set of CM command return codes
         * associated with CM command operations that fail but can
         * be continued as concurrent maintenance.
         *--------------------------------------------------------------*/

        set = getContinueConcurrentCmdRcs();
        this.hsCanContinueConcurrentCmdRcs = (null != set)? new HashSet(set) : new HashSet(0) ;



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail and can be retried.
         *--------------------------------------------------------------*/

        set = getRetryCmdExceptionId();
        this.hsRetryMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail but allow a delayed start of the
         * service action.
         *--------------------------------------------------------------*/

        set = getDelayServiceActionExceptionIds();
        this.hsDelayMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail but can be continued as non-
         * concurrent maintenance.
         *--------------------------------------------------------------*/

        set = getContinueNonConcurrentExceptionIds();
        this.hsCanContinueNonConcurrentMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Persist the Set of messages associated with
         * operations that fail but can be continued as concurrent
         * maintenance.
         *--------------------------------------------------------------*/

        set = getContinueConcurrentExceptionIds();
        this.hsCanContinueConcurrentMsgId = (null != set)? new HashSet(set) : new HashSet(0);



        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                 1,
                                 TRACE_MASKT,
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PICmCommandResult",
                                 "PICmCommandResult",
                                 TraceUtilVoid.INSTANCE);
    }



    /*--------------------------------------------*
     *  internal methods                          *
     *--------------------------------------------*/


    /**
     * Extenders may override this method to retrieve the HWMCA CIM 
     * operation command return codes for commands that fail but can
     * be retried on the assumption that a subsequent retry will cause
     * the command to execute successfully.
     *
     * @return  The Set of command return codes (type <CODE>PICmCommandResultRc</CODE>)
     *          that map to command operations that are retryable.
     */

    protected Set<PICmCommandResultRc>
    getRetryCmdRcs() {
        // A subclass that overrides this replaces the whole default set. NO_MATCHING_LOCK appears
        // here and in the delay set, so a result with that code is both retryable and delayable.
        final int INITIAL_CAPACITY = 10;
        final Set<PICmCommandResultRc> set = new HashSet<PICmCommandResultRc>(INITIAL_CAPACITY);
        set.add(PICmCommandResultRc.COMMAND_BUSY);
        set.add(PICmCommandResultRc.HARDWARE_FAILURE);
        set.add(PICmCommandResultRc.NO_MATCHING_LOCK);
        set.add(PICmCommandResultRc.HMC_LOCK_FAIILED);
        set.add(PICmCommandResultRc.NO_OUTSTANDING_LOCK);
        return set;
    }

    /**
     * Returns the Set of command operation return codes for command
     * operations that fail but allow a delayed start of the service
     * action.
     * <p>
     * Extenders may override this method to retrieve the HWMCA CIM 
     * operation command return codes for commands that fail but
     * allow a delayed start of the service action.
     *
     * @return  The Set of command return codes (type <CODE>PICmCommandResultRc</CODE>)
     *          that allow the service action to be delayed.
     */

    protected Set<PICmCommandResultRc>
    getDelayServiceActionCmdRcs() {
        final int INITIAL_CAPACITY = 10;
        final Set<PICmCommandResultRc> set = new HashSet<PICmCommandResultRc>(INITIAL_CAPACITY);
        // These codes make canDelayServiceAction() true and therefore keep isFatalError() false.
        set.add(PICmCommandResultRc.CEC_MUST_IPL_FIRST);
        set.add(PICmCommandResultRc.PHYP_NOT_READY);
        set.add(PICmCommandResultRc.COMMAND_ABORTED);
        set.add(PICmCommandResultRc.NO_MATCHING_LOCK);
        set.add(PICmCommandResultRc.IPL_OR_POWEROFF_IN_PROGRESS);
        set.add(PICmCommandResultRc.CODE_UPDATE_IN_PROGRESS);
        set.add(PICmCommandResultRc.SYSTEM_DUMP_IN_PROGRESS);
        set.add(PICmCommandResultRc.FAILOVER_IN_PROGRESS);
        
        return set;
    }

    /**
     * Returns the Set of command operation return codes for command
     * operations that fail but can be continued as non-concurrent
     * maintenance.
     * <p>
     * Extenders should override this method to retrieve the HWMCA CIM 
     * operation command return codes for commands that fail but 
     * can be continued as non-concurrent maintenance.
     *
     * @return  An empty Set.
     */

    protected Set
    getContinueNonConcurrentCmdRcs() {
        // With this default, canContinueAsNonConcurrentMaintenance() is always false unless a
        // subclass overrides it.
        return new HashSet(0);
    }



    /**
     * Returns the Set of command operation return codes for command
     * operations that fail but can be continued as concurrent
     * maintenance.
     * <p>
     * Extenders should override this method to retrieve the HWMCA CIM 
     * operation command return codes for commands that fail but 
     * can be continued as concurrent maintenance.
     *
     * @return  An empty Set.
     */

    protected Set
    getContinueConcurrentCmdRcs() {
        // With this default, canContinueAsConcurrentMaintenance() is always false unless a
        // subclass overrides it.
        return new HashSet(0);
    }



    /**
     * Extenders may override this method to retrieve the message
     * IDs for commands that fail but can be retried on the assumption
     * that a subsequent retry will cause the command to execute successfully.
     *
     * @return  An empty Set of message IDs (type <CODE>String</CODE>).
     */

    protected Set
    getRetryCmdExceptionId() {
        // By default no message id is retryable, so an exception-built result is retryable only
        // through an override.
        return new HashSet(1);
    }



    /**
     * Extenders may override this method to retrieve the message
     * IDs for commands that fail but allow a delayed start of the
     * service action.
     *
     * @return  An empty Set of message IDs (type <CODE>String</CODE>).
     */

    protected Set
    getDelayServiceActionExceptionIds() {
        return new HashSet(1);
    }


    /**
     * Extenders should override this method to retrieve the message
     * IDs for commands that fail but can be continued as non-
     * concurrent maintenance.
     * <p>
     * The default is no message IDs.
     *
     * @return  An empty Set.
     */

    protected Set
    getContinueNonConcurrentExceptionIds() {
        return new HashSet(0);
    }



    /**
     * Extenders should override this method to retrieve the message
     * IDs for commands that fail but can be continued as concurrent
     * maintenance.
     * <p>
     * The default is no message IDs.
     *
     * @return  An empty Set.
     */

    protected Set
    getContinueConcurrentExceptionIds() {
        return new HashSet(0);
    }



    /**
     * Retrieves a copy of the <CODE>HashMap</CODE> of data that the
     * user of this service has provided encapsulated in
     * <CODE>java.util.Map</CODE> parameter passed to the constructor
     * of this instance.  Note that this data will be copied into client
     * exceptions should one be thrown.
     * <p>
     * There is always an assurance that the <CODE>HashMap</CODE>
     * returned from this method will not be null.
     *
     * @return  A copy of the <CODE>HashMap</CODE> contained within
     *          this <CODE>PICmCommandResult</CODE> instance.
     */

    protected Map
    getUserData() {
        // A fresh copy is returned, so callers cannot change the user data held by this instance.
        return new HashMap(this.hmUserData);
    }



    /*--------------------------------------------*
     *  public methods                            *
     *--------------------------------------------*/


    /*--------------------------------------------------------------
     * The following set of methods are defined to provide the
     * clients of PICmCommandResult type objects with a semantically
     * rich way of determining if the Concurrent Maintenance
     * operation can continue.
     *--------------------------------------------------------------*/

    /**
     * Provides a way to interrogate if the Concurrent Maintenance 
     * command operation executed successfully.
     * <p>
     * Note that if the <CODE>PropertyBean pbCmCmdResult</CODE> 
     * attribute of this object is null, this instance was built from
     * a <CODE>PIHscClientException</CODE> and this method returns false.
     *
     * @return  True if the command executed succeeded, false if the
     *          command was not executed successfully.
     */

    public boolean
    commandCompletedSuccessfully() {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "commandCompletedSuccessfully",
                                TraceUtilVoid.INSTANCE);


        boolean boolCmdRcSuccessful = false;

        if (null != pbCmCmdResult)
        {
            // A null cmCmdResultRc can only occur without a bean, and the guard above already
            // returns false in that case.
            boolCmdRcSuccessful = (cmCmdResultRc == PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY);
        }



        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "commandCompletedSuccessfully",
                                new Boolean(boolCmdRcSuccessful));

        return boolCmdRcSuccessful;
    }



    /**
     * Provides a way to interrogate if the Concurrent Maintenance 
     * command operation was appropriately failed but can be continued
     * as Non-Concurrent Maintenance.
     * <P>
     * Note that extenders must define the associated return codes
     * that allow the failed Concurrent Maintenance command to be
     * continued as non-concurrent maintenance
     * return value(s) associated with the <CODE>getContinueNonConcurrentCmdRcs</CODE>
     * method that each extender must override.
     * <p>
     * By default there are no Non-Concurrent return codes returned
     * by the default implementation of the <CODE>getContinueNonConcurrentCmdRcs</CODE>
     * method.
     *
     * @return  True if the Concurrent Maintenance command was appropriately
     *          failed but can be continued as Non-Concurrent Maintenance.
     */

    public boolean canContinueAsNonConcurrentMaintenance() {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                1,
                TRACE_MASKT,
                "-> ",
                TraceUtilFormat.SINGLE_LINE,
                "PICmCommandResult",
                "canContinueAsNonConcurrentMaintenance",
                TraceUtilVoid.INSTANCE);


        boolean boolCanContinueNonConcurrentMaintenance = false;
        int iCmdRc = 0;

        // Exactly one of pbCmCmdResult and piHscClientException is set, depending on the
        // constructor used. The else branch therefore relies on the exception being non-null,
        // which that constructor enforces. Return-code sets apply to bean results, and message-id
        // sets apply to exception results.
        if (null != pbCmCmdResult)
        {
            boolCanContinueNonConcurrentMaintenance = hsCanContinueNonConcurrentCmdRcs.contains(cmCmdResultRc);
        }
        else
        {
            String strExceptionId = piHscClientException.getMsgId();
            boolCanContinueNonConcurrentMaintenance = hsCanContinueNonConcurrentMsgId.contains(strExceptionId);
        }



        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "canContinueAsNonConcurrentMaintenance",
                                new Boolean(boolCanContinueNonConcurrentMaintenance));

        return boolCanContinueNonConcurrentMaintenance;
    }



    /**
     * Interrogates if the Concurrent Maintenance command execution failed 
     * but can be continued in a Concurrent Maintenance mode.
     * <P>
     * Note that extenders must define the associated return codes
     * that define a set of HWMCA CIM command operation return
     * codes that allow the failed Concurrent Maintenance command 
     * operation to proceed in a Concurrent Maintenance mode.  This is
     * accomplished by defining the non-null return value(s) associated
     * with the <CODE>getContinueConcurrentCmdRcs</CODE>
     * method that each extender must override.
     * <p>
     * By default there are no Concurrent return codes returned
     * by the default implementation of the <CODE>getContinueConcurrentCmdRcs</CODE>
     * method.
     *
     * @return  True if the Concurrent Maintenance command operation
     *          failed can be continued as Concurrent Maintenance operation,
     *          false if cannot.
     */

    public boolean canContinueAsConcurrentMaintenance() {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                            1,
                            TRACE_MASKT,
                            "-> ",
                            TraceUtilFormat.SINGLE_LINE,
                            "PICmCommandResult",
                            "canContinueAsConcurrentMaintenance",
                            TraceUtilVoid.INSTANCE);


        boolean boolCanContinueConcurrentMaintenance = false;
        int iCmdRc = 0;

        // This follows the same bean-or-exception split as canContinueAsNonConcurrentMaintenance.
        if (null != pbCmCmdResult)
        {
            boolCanContinueConcurrentMaintenance = hsCanContinueConcurrentCmdRcs.contains(cmCmdResultRc);
        }
        else
        {
            String strExceptionId = piHscClientException.getMsgId();
            boolCanContinueConcurrentMaintenance = hsCanContinueConcurrentMsgId.contains(strExceptionId);
        }



        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "canContinueAsConcurrentMaintenance",
                                new Boolean(boolCanContinueConcurrentMaintenance));

        return boolCanContinueConcurrentMaintenance;
    }



    /**
     * Indicates if the associated command operation that failed can
     * be retried on the assumption that a subsequent retry could
     * be successful.
     *
     * @return  True  The command can be retried,
     *          false The command cannot be retried.
     */

    public boolean canRetryCommand()
    {
        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "canRetryCommand",
                                TraceUtilVoid.INSTANCE);


        boolean boolCanRetryCommand = false;
        int iCmdRc = 0;

        // This follows the same bean-or-exception split. Bean results match against hsRetryCmdRcs,
        // and exception results match on message id.
        if (null != pbCmCmdResult)
        {
            boolCanRetryCommand = hsRetryCmdRcs.contains(cmCmdResultRc);
        }
        else
        {
            String strExceptionId = piHscClientException.getMsgId();
            boolCanRetryCommand = hsRetryMsgId.contains(strExceptionId);
        }



        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "canRetryCommand",
                                new Boolean(boolCanRetryCommand) );

        return boolCanRetryCommand;
    }



    /**
     * Indicates if the associated command operation that failed
     * allows the start of the service action to be delayed.
     *
     * @return  True  The service action can be delayed,
     *          false The service action cannot be delayed.
     */

    public boolean canDelayServiceAction()
    {
        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "canDelayServiceAction",
                                TraceUtilVoid.INSTANCE);


        boolean boolCanDelayserviceAction = false;
        int iCmdRc = 0;

        // This follows the same bean-or-exception split. For example, a bean whose code maps to
        // SYSTEM_DUMP_IN_PROGRESS returns true with the default sets.
        if (null != pbCmCmdResult)
        {
            boolCanDelayserviceAction = hsDelayCmdRcs.contains(cmCmdResultRc);
        }
        else
        {
            String strExceptionId = piHscClientException.getMsgId();
            boolCanDelayserviceAction = hsDelayMsgId.contains(strExceptionId);
        }


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "canDelayServiceAction",
                                new Boolean(boolCanDelayserviceAction) );

        return boolCanDelayserviceAction;
    }



    /**
     * The Concurrent Maintenace Command operation has failed
     * and cannot be continued in a non-concurrent maintenance
     * or concurrent maintenance mode.
     * <p>
     * A client HSC application should query the interface 
     * <CODE>canCmOperationProceed()</CODE> to determine 
     * if the command executed successfully and should therefore
     * continue running as a Concurrent Maintenance operation.
     *
     * @return  False if the failure can be continued but
     *          true if it cannot be continued.
     */

    public boolean
    isFatalError() {
        
        // The error is fatal only when all five checks are false. A single retry, delay or
        // continue code, or success, makes it non-fatal. Each check emits its own entry and exit
        // traces.
        final boolean boolCmOperationCannotProceedConcurrent
            = !commandCompletedSuccessfully() &&
              !canContinueAsNonConcurrentMaintenance() &&
              !canContinueAsConcurrentMaintenance() &&
              !canDelayServiceAction() && 
              !canRetryCommand();


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "isFatalError",
                                new Boolean(boolCmOperationCannotProceedConcurrent) );


        return boolCmOperationCannotProceedConcurrent;
    }



    /**
     * Same as <CODE>isFatalError</CODE>.
     *
     * @return  The result of <CODE>isFatalError</CODE>.
     */

    public boolean
    isCriticalError() {
        return isFatalError();
    }




    /**
     * A semantically rich method that indicates if the Concurrent 
     * Maintenance operation was successful and can proceed with
     * a Concurrent Maintenance operation.
     *
     * @return  True if the caller to this method can proceed with
     *          a Concurrent Maintenance operation, false if the
     *          caller to this method cannot proceed with a Concurrent
     *          Maintenance operation.
     */
    public boolean
    canCmOperationProceed() {

        /*--------------------------------------------------------------
         * The CM operation can proceed only if the command
         * completed successfully.
         *--------------------------------------------------------------*/

        final boolean boolCanCmOperationProceed = commandCompletedSuccessfully();


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "canCmOperationProceed",
                                new Boolean(boolCanCmOperationProceed) );


        return boolCanCmOperationProceed;
    }



    /**
     * Retrieves the result message of the command.
     * <p>
     * This method returns a <CODE>String</CODE> that presents
     * a clearly defined command failure result based on the return
     * code of the failed command.
     * <P>
     * If this instance was built from a <code>PIHscClientException</code>,
     * the message of that exception is returned.
     *
     * @return The presentable result message associated with the
     *         failed command identified in this object.
     */

    public String
    getCommandResultMessage() {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getCommandResultMessage",
                                TraceUtilVoid.INSTANCE);


        String strCmdFailedRcErrMsg = null;

        if (null != pbCmCmdResult)
        {
            // An unmapped code falls back to the generic text with the raw number. For example, a
            // return code of 99 that maps to UNKNOWN_RC gives a message built from strCommand and
            // "99". Mapped codes build their own text through getMessage(this).
            strCmdFailedRcErrMsg = (cmCmdResultRc != PICmCommandResultRc.UNKNOWN_RC)
                ? cmCmdResultRc.getMessage(this)
                : MessageFormat.format(PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString(),
                new Object[]{strCommand, String.valueOf(iCmdRc)});
        }
        else
        {
            // An instance built from an exception has no return code, so the exception's own
            // message is used.
            strCmdFailedRcErrMsg = piHscClientException.getMessage();
        }


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getCommandResultMessage",
                                strCmdFailedRcErrMsg);


        return strCmdFailedRcErrMsg;
    }



    /**
     * Retrieves the return value of the given name from the property bean.
     * <P>
     * Important but often confusing is the fact that the same property
     * can have two different values: a) an actual value and b) null.  
     * If the property is found in the 
     * <CODE>PropertyBean pbCmCmdResult</CODE> associated with this instance
     * then the calling code will receive the object returned from this method
     * whose value is equal to the value of the specifed property.  If this
     * property is not found in the <CODE>PropertyBean</CODE> associated
     * with this instance, than the client will receive null.
     * <p>
     * Note also that if the <CODE>PropertyBean pbCmCmdResult</CODE> 
     * attribute of this object is null, this instance was built from
     * a <CODE>PIHscClientException</CODE> and this method returns null.
     * <p>
     * Therefore a 'null' returned value does not tell whether the
     * property <CODE>strPropertyName</CODE> is missing or has a null value.
     *
     * @param  strPropertyName         The name of the property whose value
     *                                 is to be retrieved.
     *                                 
     * @return A reference to the <CODE>Property</CODE>
     *         having the name <CODE>strPropertyName</CODE>, or return 
     *         null if the property does not exist,
     *         or return a null if the return value defined by the 
     *         property whose name is <CODE>strPropertyName</CODE> is null
     */

    protected Object
    getProperty(String strPropertyName)
    {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getProperty",
                                new String[]{"strPropertyName"},
                                new Object[]{strPropertyName},
                                TraceUtilVoid.INSTANCE);


        // The containsKey guard makes a missing key and a missing bean both return null, the same
        // as a stored null value.
        final Object objReturnValue = (null != pbCmCmdResult && pbCmCmdResult.containsKey(strPropertyName))
                                      ? pbCmCmdResult.getProperty(strPropertyName)
                                      : null;


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.MULTI_LINE,
                                "PICmCommandResult",
                                "getProperty",
                                objReturnValue);


        return objReturnValue;
    }



    /**
     * Returns the number of 'Repeated Data' blocks received in 
     * response to the CM command operation execution.
     * <p>
     * Of course if no 'Repeated Data' blocks were received 
     * in response to the CM command operation, 0 will be
     * returned.
     *
     * @return The number of 'Repeated Data' blocks received in response to
     *         the CM command operation execution
     */

    protected int
    getNumRepeatedDataBlocks() {
        // Without Repeated Data this returns 0, which gives the same result as
        // getRepeatedDataSize() without its trace.
        final int iRepeatedDataSize = (pbRepeatedData != null) 
                                      ? pbRepeatedData.size()
                                      : 0;

        return iRepeatedDataSize;
    }



    /**
     * Retrieves the 'Repeated Data Property' having the name 
     * <CODE>strPropertyName</CODE> from the <CODE>iPropertyIndex</CODE> 
     * block of the 'Repeated Data'.
     * <P>
     * Important but often confusing is the fact that the same property
     * can have two different values: a) an actual value and b) null 
     * value.  If the property <CODE>strPropertyName</CODE> is found in the 
     * 'Repeated Data' associated with this instance then the calling code
     * will receive the object returned from this method.  If this property
     * is not found in the 'Repeated Data', than the client will receive null.
     * <p>
     * Note also that if no 'Repeated Data' exists, which is always the
     * case when this instance was built from a
     * <CODE>PIHscClientException</CODE>, this method returns null.
     *
     * @param  strPropertyName         The name of the property whose value
     *                                 is to be retrieved.
     * @param  iPropertyIndex          The index that identifies the desired
     *                                 'Repeated Data' block.
     *                                 
     * @return A reference to the <CODE>Property</CODE> having the name 
     *         <CODE>strPropertyName</CODE> in the <CODE>iPropertyIndex</CODE> 
     *         block of the 'Repeated Data', or return null 
     *         if the property does not exist in the <CODE>iPropertyIndex</CODE> 
     *         block or does not have a value
     */

    protected Object
    getRepeatedDataProperty(String strPropertyName, int iPropertyIndex) {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getRepeatedDataProperty",
                                new String[]{"strPropertyName", "iPropertyIndex"},
                                new Object[]{strPropertyName, new Integer(iPropertyIndex)},
                                TraceUtilVoid.INSTANCE);


        // Without Repeated Data this returns null for any name and index.
        final Object objReturnValue = (pbRepeatedData != null)
                                      ? pbRepeatedData.getProperty(strPropertyName, iPropertyIndex)
                                      : null;


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getRepeatedDataProperty",
                                objReturnValue);


        return objReturnValue;
    }



    /**
     * Returns the values of the 'Repeated Data Property'
     * <CODE>strPropertyName</CODE> from every 'Repeated Data' block,
     * in block order, contained in a <CODE>java.util.List</CODE>.
     * <p>
     * The list returned will be empty if no 'Repeated Data' exists
     * or the 'Repeated Data' contains no blocks.
     *
     * @param strPropertyName the key value to search for 
     * @return A reference to the <CODE>List</CODE> of the property values,
     *         one per 'Repeated Data' block.
     */

    protected List<Object>
    getRepeatedDataProperties(String strPropertyName) {

        List<Object> values = new ArrayList<Object>();
        if (pbRepeatedData != null) {
            // One entry is added per block, nulls included, so the list size always equals the
            // block count and index i matches block i.
            for (int idx = 0; idx < pbRepeatedData.size(); idx++) {
                final Object value = pbRepeatedData.getProperty(strPropertyName,idx);
                values.add(value);
            }
        }

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                1,
                TRACE_MASKT,
                "<> ",
                TraceUtilFormat.MULTI_LINE,
                "PICmCommandResult",
                "getRepeatedDataProperties",
                new String[]{"strPropertyName"},
                new Object[]{strPropertyName},
                values);


        return values;
    }


    /**
     * Retrieves the size of the 'Repeated Data' of this object.
     * <p>
     * If no 'Repeated Data' exists, then 0 is returned.
     *
     * @return The size of this objects 'Repeated Data'.
     */

    protected int
    getRepeatedDataSize() {
        final int iRepeatedDataSize = (null != pbRepeatedData)
                                      ? pbRepeatedData.size()
                                      : 0 ;


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getRepeatedDataSize",
                                new Integer(iRepeatedDataSize));


        return iRepeatedDataSize;
    }



    /**
     * Returns the index of the last 'Repeated Data Block' contained
     * in the 'Repeated Data' of this object whose 'LOC_CODE' property
     * equals <CODE>objPropertyValue</CODE>.
     *
     * @param  strPropertyKey          The property key; it is only traced.
     * @param  objPropertyValue        The non-null property value
     *                                 to look for.
     *
     * @return The index of the matching 'Repeated Data' block, or
     *         <CODE>Integer.MIN_VALUE</CODE> if no 'Repeated Data' exists
     *         or no block matches.
     */

    protected int
    getRepeatedDataIndex(String strPropertyKey, Object objPropertyValue) {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getRepeatedDataIndex",
                                new String[]{"strPropertyKey", "objPropertyValue"},
                                new Object[]{strPropertyKey, objPropertyValue},
                                TraceUtilVoid.INSTANCE);

        // Integer.MIN_VALUE means not found, and the negative test below relies on it. Valid block
        // indices are 0 or greater.
        int iIndex = Integer.MIN_VALUE;


        PETRACE_UTIL.trace(hmUserData,
                                2, 
                                TRACE_MASKF, 
                                "-- ", 
                                "this.pbRepeatedData == null", 
                                TraceUtilFormat.SINGLE_LINE, 
                                new Boolean(pbRepeatedData == null));


        if (pbRepeatedData != null)
        {
            for (int iblock = 0; iblock < pbRepeatedData.size(); iblock++)
            {
                // Matching always uses the "LOC_CODE" property of each block, whatever
                // strPropertyKey holds.
                Object obj = pbRepeatedData.getProperty("LOC_CODE", iblock);

                PETRACE_UTIL.traceMethod(hmUserData,
                                        1,
                                        TRACE_MASKT,
                                        "-- ",
                                        TraceUtilFormat.SINGLE_LINE,
                                        "PICmCommandResult",
                                        "getRepeatedDataIndex",
                                        obj);

                // A null objPropertyValue throws NullPointerException here once at least one block
                // exists. A null LOC_CODE in a block simply does not match.
                if (objPropertyValue.equals(obj))
                {
                    PETRACE_UTIL.trace(hmUserData,
                                            2, 
                                            TRACE_MASKF, 
                                            "-- ", 
                                            "return value iIndex", 
                                            TraceUtilFormat.SINGLE_LINE, 
                                            new Integer(iIndex));

                    // There is no break, so the scan runs to the end and the last matching block
                    // wins. For example, matches at blocks 1 and 3 return 3.
                    iIndex = iblock;
                }
            }

            // This is reached with a negative index only when no block matched, which includes
            // zero blocks.
            if (iIndex < 0)
            {
                PETRACE_UTIL.trace(hmUserData,
                                        2, 
                                        TRACE_MASKF, 
                                        "-- ", 
                                        "Index NOT found, this.pbRepeatedData", 
                                        TraceUtilFormat.MULTI_LINE, 
                                        pbRepeatedData);

            }
        }


        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getRepeatedDataIndex",
                                new Integer(iIndex));


        return iIndex;
    }



    /**
     * Returns the <CODE>PICmCommandResultRc</CODE> value that maps
     * to the return code of the command.
     * <p>
     * Note that if the <CODE>PropertyBean pbCmCmdResult</CODE> 
     * attribute of this object is null, this instance was built from
     * a <CODE>PIHscClientException</CODE> and this method returns null.
     *
     * @return The <CODE>PICmCommandResultRc</CODE> instance 
     *         that maps to the return code of the command, or null.
     */


    public PICmCommandResultRc
    getCommandResultReturnCode() {   

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getCommandResultReturnCode",
                                cmCmdResultRc);

        // This is null for an instance built from an exception.
        return cmCmdResultRc;
    }



    /**
     * Returns this object's reference to the <CODE>PropertyBean pbCmCmdResult</CODE>
     * member.  Note that null is returned if this instance was built
     * from a <CODE>PIHscClientException</CODE>.
     *
     * @return  A reference to the <CODE>PropertyBean pbCmCmdResult</CODE>
     *          that encapsulates the CM command execution results.
     */

    protected PropertyBean
    getPropertyBean() {
        return pbCmCmdResult;
    }



    /**
     * Returns this object's reference to the <CODE>PIHscClientException piHscClientException</CODE>
     * member.  Note that null is returned if this instance was built
     * from a <CODE>PropertyBean</CODE>.
     *
     * @return  A reference to the <CODE>PIHscClientException</CODE>
     *          that caused the CM command execution to fail.
     */

    protected PIHscClientException
    getException()
    {
        return piHscClientException;
    }



    /**
     * Retrieves the concurrent maintenance command that failed.
     *
     * @return  The <CODE>String</CODE> instance that contains the literal
     *          value of the CM command that failed.
     */

    public String
    getConcurrentMaintenanceCommand() {
        return strCommand;
    }

    /**
     * Retrieves the power domain location of the command.
     *
     * @return  The <CODE>String</CODE> instance that contains the
     *          power domain location, or null if none was given.
     */

    public String
    getPowerDomainLocation() {
        return strPowerDomainLocation;
    }

    /*--------------------------------------------*
    * Overrides of TraceUtilTraceable interfaces*
    *--------------------------------------------*/

    /**
    * Retrieves this objects attributes to display their contents 
    * when this this object is traced via the various object tracing 
    * methods.
    *
    * @return  A <CODE>Map</CODE> instance of this objects attributes
    */

    @Override
    public Map
    traceObjectAttributes() {

    /*--------------------------------------------------------------
     * Create the return <CODE>Map</CODE> of this objects attributes
         * to associated values.
     *--------------------------------------------------------------*/

        Map traceMap = new HashMap();
        // strRcPropertyKey, cmCmdResultRc and the return-code and message-id sets are not part of
        // the traced attributes.
        traceMap.put("pbCmCmdResult"          , pbCmCmdResult);
        traceMap.put("hmUserData"             , hmUserData);
        traceMap.put("piHscClientException"   , piHscClientException);
        traceMap.put("strCommand"             , strCommand);
        traceMap.put("strPowerDomainLocation" , strPowerDomainLocation);

        return traceMap;
    }



    /*--------------------------------------------*
     * Private methods.                           *
     *--------------------------------------------*/


    /**
     * Reads the return code stored under the key <CODE>strRcPropertyKey</CODE>
     * in <CODE>PropertyBean pbCmCmdResult</CODE> and maps it to its
     * <CODE>PICmCommandResultRc</CODE>.
     * <p>
     * If the return code cannot be read as an <CODE>Integer</CODE>,
     * the result defaults to 
     * <CODE>PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY</CODE>.
     *
     * @return  The <CODE>PICmCommandResultRc</CODE> instance that
     *          encapsulates the Concurrent Maintenance Command return
     *          code value, or null if <CODE>this.pbCmCmdResult</CODE>
     *          is null.
     */

    private PICmCommandResultRc
    getCommandReturnCodeFromBean() {

        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getCommandReturnCode",
                                TraceUtilVoid.INSTANCE);

        PICmCommandResultRc result = null;

        if (null != pbCmCmdResult)
        {
            Integer intCmdRc = null;
            try
            {
                // A value that is not an Integer throws ClassCastException here, and a null value
                // throws NullPointerException at intValue(). Both land in the catch below, and the
                // result becomes COMMAND_COMPLETED_SUCCESSFULLY rather than a failure.
                intCmdRc = (Integer)pbCmCmdResult.getProperty(strRcPropertyKey);

                iCmdRc = intCmdRc.intValue();

                PETRACE_UTIL.trace(hmUserData,
                                        2, 
                                        TRACE_MASKF, 
                                        "-- ", 
                                        "this.iCmdRc", 
                                        TraceUtilFormat.SINGLE_LINE, 
                                        new Integer(this.iCmdRc));

                result = PICmCommandResultRc.valueOf(iCmdRc);
            }
            catch (Exception e)
            {
                StringBuffer sb = new StringBuffer("Caught ").append( e.toString() );
                sb.append(" executing this.pbCmCmdResult.getProperty(")
                    .append( strRcPropertyKey )
                    .append(").  ");

                sb.append("The return code will default to PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY.");

                PETRACE_UTIL.trace(hmUserData,
                                        2, 
                                        TRACE_MASKF, 
                                        "-- ", 
                                        null, 
                                        TraceUtilFormat.SINGLE_LINE, 
                                        sb);

                // A return code that can't be read counts as success, so
                // commandCompletedSuccessfully() and canCmOperationProceed() return true for it.
                result = PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY;

                // This keeps iCmdRc consistent with the defaulted result, so any later formatting
                // of the raw code shows the success id.
                this.iCmdRc = result.getPICmCommandResultRcId();
            }
        }



        /*--------------------------------------------------------------
         * Trace this method.
         *--------------------------------------------------------------*/

        PETRACE_UTIL.traceMethod(hmUserData,
                                1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICmCommandResult",
                                "getCommandReturnCode",
                                result);

        return result;
    }
}
