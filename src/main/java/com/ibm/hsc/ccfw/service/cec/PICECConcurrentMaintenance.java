/*
 * Runs the concurrent maintenance steps for a CEC serviceable element through a CEC client. These
 * steps cover the service lock, service-effect queries, system-level deactivate and activate, LED
 * identify, I/O vary-on, and node resource assignment or restore. Each command is an inner
 * CMCommandDriver whose fireCommand wraps the client reply, or the client exception, in a result.
 * processCMCommand fires it at most twice, and processCMCommandResult turns a failure into a panel
 * offering continue, retry, delay or exit. The lock owner, the delay, exit and critical-error
 * flags, and the saved I/O bus ids are shared in instance fields. Listener classes block on
 * wait/notify for asynchronous completion events.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PIHscInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CmServiceLockOwner;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecPowerState;
import com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecRunState;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultSelectableConcurrencyFru;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.panel.ResultsAnd4ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.panel.TextOnlyOKButtonDataBean;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.cec.fru.PIDefaultCecFru;
import com.ibm.hsc.client.PIDataBean;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.VerifyUtils;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.indication.client.HSCEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import org.snia.wbem.cim.UnsignedInt16;
import java.util.ArrayList;
import java.util.BitSet;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hwmca.fw.service.panel.GenericGuiPanelBean;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.ValueException;
import com.ibm.hwmca.p.service.panel.PBAllocateResourceSelection;
import com.ibm.hwmca.p.service.panel.PBFullSystemProfile;
import com.ibm.hwmca.p.service.panel.PBMDCMode;
import com.ibm.hwmca.p.service.panel.PBSelectPartition;
import com.ibm.hwmca.p.service.panel.PBSelectProfile;
import java.util.HashMap;
import com.ibm.hwmca.fw.service.managedsystem.FactoryResolutionException;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.CecStateSummary;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponse;
import com.ibm.hwmca.p.service.panel.PBUseDLPAR;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.ServiceInterfaceObjectFactory;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.TraceReturnVoid;

/**
 * Subclasses supply three things through abstract methods. getServiceType gives the service type
 * sent with every lock, effect and activate command. varyOnPartitionsUsingResource decides whether
 * I/O is varied on after activation. getStatusBitMask gives the mask used to build service-effect
 * results. The class is also a PAHscEventListener itself, which subscribeToFSPConnectionEvents
 * relies on.
 */
public abstract class PICECConcurrentMaintenance extends DefaultServiceableElementMaintenance implements
        ServiceableElementMaintenance, PAHscEventListener {

    //
    //exception for failure to query service lock
    //
    protected class QueryServiceLockException extends Exception {
        /**
         * Holds the failed result behind a QueryServiceLockException, or null when the exception
         * wraps an error from running the command, because then no result exists. The exception
         * extends Exception, not ServiceableElementMaintenanceException, so catch blocks for the
         * latter let it pass and callers must catch it by name, as processCmOpPendingCmdResult
         * does.
         */
        private PICmQueryServiceLockResult cmQueryServiceLockResult = null;

        /**
         * constructor
         */
        public QueryServiceLockException(
                PICmQueryServiceLockResult cmQueryServiceLockResult, String msg) {
            super(msg);
            this.cmQueryServiceLockResult = cmQueryServiceLockResult;
        }

        /**
         * constructor
         */
        public QueryServiceLockException(
                PICmQueryServiceLockResult cmQueryServiceLockResult,
                String msg, Throwable throwable) {
            super(msg, throwable);
            this.cmQueryServiceLockResult = cmQueryServiceLockResult;
        }

		/**
		* Method to retrieve the PICmQueryServiceLockResult object 
		* <p>
		*
		* @return the result of the QueryServiceLock command
		*/
        public PICmQueryServiceLockResult getQueryServiceLockResult() {
            return cmQueryServiceLockResult;
        }

    }

    /**
     * TRACE_MASKT goes with method entry and exit traces, TRACE_MASKF with flow and failure
     * traces, and TRACE_MASKD with detail. The inner classes pass the same string literals
     * directly instead of these constants.
     */
    protected static final String TRACE_MASKT = "XRVCMWRT";
    protected static final String TRACE_MASKF = "XRVCMWRF";
    protected static final String TRACE_MASKD = "XRVCMWRD";
    protected static final int MAX_CM_CMD_RETRIES = 2;
   // Common service trace component
    protected static final PETraceUtil PETRACE_UTIL = PETraceUtil
            .getTraceUtil();
   /**
    * CEC client interface.
    */
    protected PIHSCCECClient cecClient_ = null;
    //
    //bus ids returned by system level activate, used to vary on I/O resources
    
    protected Vector vVaryOnIOBusId = null;
   

    //current object with service locks set
    protected CmServiceLockOwner cmSvcLockOwner = null;

    /** id of this HMC, used to check service lock ownership */
    protected String hmcId = null;
    /**
     * Tool type of this HMC, read in the constructor from the HMC information entry flagged as
     * this HMC. It keeps Integer.MIN_VALUE when no entry is flagged. Together with hmcId it is
     * what isServiceLockOwner compares to decide whether an existing lock belongs to this HMC.
     */
    protected int hmcToolType = Integer.MIN_VALUE;
    
    /**
     * Set by delayCMOperation. Both doRetry methods clear it before acting on the user's choice,
     * so it stays set only when delay was picked. While it is true,
     * restoreNodeResources(String,int) restores nothing.
     */
    protected boolean delay_ = false;
    
    /**
     * Set true only by exitCMOperation(String), after both state-transition variables have been
     * set to EXIT.
     */
    protected boolean exited_ = false;
    protected boolean concurrent_ = true;
    protected boolean doingFinalize = false;    
    /**
     * Set by postCriticalErrorDetected and read through isCriticalErrorDetectedPath. Once it is
     * true, CMCommandDriver.processCMCommand fires no further commands and returns null, and
     * resetServiceLock no longer prompts when the reset throws. Nothing in this class clears it
     * again.
     */
    protected boolean bCriticalErrorPosted_ = false;
    

    //HSC attribute ids
    protected final int PRESENT = 31;
    /**
     * These are bit positions in a FRU state BitSet, the same positions getFruStateText reads.
     * Position 31 is present, 30 functional, 29 repair allowed, 28 add allowed, 27 remove allowed
     * and 26 concurrent maintenance disabled.
     */
    protected final int FUNCTIONAL = 30;
    protected final int REPAIR_ALLOWED = 29;
    protected final int ADD_ALLOWED = 28;
    protected final int REMOVE_ALLOWED = 27;
    protected final int CONC_MAINT_DISABLED = 26;

    
    //HSC result codes
    protected final short PROCEED = 1;
    protected final short IN_PROGRESS = 2;
    protected final short OTHER_REPAIR_REQUIRED_FIRST = 3;
    protected final short NOT_SUPPORTED = 8;
    protected final short MAX_CONFIG_REACHED = 9;
    protected final short SKIP_INSTALL = 10;
    
    //
    //initialized to bad values in case fields are used incorrectly
    //
    protected CurrentCecPowerState cecPowerState = CurrentCecPowerState.CEC_POWERED_OFF;
    /**
     * Both fields start as powered off and not running until canPerformServiceAction reads the
     * real CEC state. That method also resets them to these values when the FSP reports an error
     * state.
     */
    protected CurrentCecRunState cecRunState = CurrentCecRunState.CEC_NOT_RUNNING;
    /**
     * Last result of systemLevelActivate, handed out by getSystemLevelActivateResult. It stays
     * null until systemLevelActivate has run its command.
     */
    protected PICmSystemLevelActivateResult systemLevelActivateResult = null;

    //
    //
    //
    public PICECConcurrentMaintenance(String hostId, String mtms,
            boolean bIsSerialNum, String version, ServiceableElement se,
            Map map) throws ServiceableElementMaintenanceException {
	
		
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ctor ", TraceUtilFormat.MULTI_LINE,
                "PICECConcurrentMaintenance", "PICECConcurrentMaintenance",
                new String[] { "hostName", "cecName", "isMtmsName", "version",
                        "serviceableElement", "userData" }, new Object[] {
                        hostId, mtms, new Boolean(bIsSerialNum), version, se,
                        map }, TraceUtilVoid.INSTANCE);

        // The element and user data are stored before the client is created, because
        // getServiceType, the panels and every later trace read these fields.
        setServiceableElement(se);
        setUserData(map);

        // Every failure in this block is caught by the Throwable handler below and rethrown
        // wrapped in a new ServiceableElementMaintenanceException. That includes the exception
        // thrown here for a null client, which therefore ends up wrapped twice.
        try {
            // create the CEC client
            cecClient_ = PIHSCClientObjectFactory.getInstance()
                    .createCECClient(mtms, bIsSerialNum);
            if (cecClient_ == null) {
                PETrace
                        .petrace(userData,
                                TRACE_MASKF,
                                "<-! PICECConcurrentMaintenance ctor, unable to create PIHSCCECClient (null returned)");
                throw new ServiceableElementMaintenanceException(
                        "PICECConcurrentMaintenance ctor, unable to create PIHSCCECClient (null returned)");
            } else {
                PETrace.petrace(userData, TRACE_MASKF,
                        "PICECConcurrentMaintenance ctor, PIHSCCECClient created");
	
	                // The table can hold entries for several HMCs; only entries whose
	                // getThisHmcBool is true set hmcId and hmcToolType. If several are flagged,
	                // the last one enumerated wins. With an empty table both fields keep their
	                // initial values, null and Integer.MIN_VALUE.
	                Hashtable hmcInfo = cecClient_.getHmcInformation();
	
	                if (!hmcInfo.isEmpty()) {
	                    Enumeration hmcEnum = hmcInfo.elements();
	                    PIHscInfoDataBean infoBean = null;
	                    while (hmcEnum.hasMoreElements()) {
	                        infoBean = (PIHscInfoDataBean) hmcEnum.nextElement();
	                        if (infoBean.getThisHmcBool()) {
	                            hmcId = infoBean.getHmcId();
	                            
	                            hmcToolType = infoBean.getToolType().intValue();
	                        }
	                    }
	                }
	                PETrace.petrace(userData, TRACE_MASKF,
	                        "PICECConcurrentMaintenance ctor, HSC MTMS="
	                                + hmcId);
		}	
        }
        catch (Throwable t) {
            PETrace.petrace(userData, TRACE_MASKT,
                    "<-! PICECConcurrentMaintenance ctor, exception caught in ctor: "
                            + t);
            PETrace.petrace(userData, t);
            throw new ServiceableElementMaintenanceException(t);
        }
        PETRACE_UTIL
                .traceMethod(userData, 1, TRACE_MASKT, "<- ctor ",
                        TraceUtilFormat.MULTI_LINE,
                        "PICECConcurrentMaintenance",
                        "PICECConcurrentMaintenance", TraceUtilVoid.INSTANCE);
    } // end PICECConcurrentMaintenance ctor

 
  
    /**
     * sets the service lock to the specified powerDomainLocation
     */
    @Override
    public void setServiceLock(String powerDomainLocation)
            throws ServiceableElementMaintenanceException {
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance", "setServiceLock",
                new String[] { "powerDomainLocation" }, new Object[] { powerDomainLocation },
                TraceUtilVoid.INSTANCE);

        try {
            // SetServiceLock overrides processCMCommand with up to two attempts, and can offer to
            // free a stale lock that this HMC still holds. That override does not read the two
            // flags; it always passes true to processCMCommandResult.
            PICmSetServiceLockResult result = (PICmSetServiceLockResult)
                    (new SetServiceLock(powerDomainLocation, PICmPhase.PRE_FRU_EXCHANGE)).processCMCommand(true, true);
           
            // The owner is recorded only on success. finalize, delayCMOperation and
            // exitCMOperation use a non-null cmSvcLockOwner to know a lock must be freed. A result
            // that failed without an exception leaves the field unchanged and this method returns
            // normally.
            if(result.commandCompletedSuccessfully())
            {
            	cmSvcLockOwner = new
                        CmServiceLockOwner(hmcToolType, hmcId,getServiceType(
                               serviceableElement), powerDomainLocation);
            }
        } catch (Throwable t) {
            
            // A ServiceableElementMaintenanceException is rethrown as it is, so the caller sees
            // the original message. Any other throwable is traced and wrapped.
            if(t instanceof ServiceableElementMaintenanceException)
            {
                throw (ServiceableElementMaintenanceException)t;
            }
            PETRACE_UTIL
                    .trace(userData, 2, TRACE_MASKF, "-- ",
                            t, ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(t);
        }
        
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance",
                "setServiceLock", TraceUtilVoid.INSTANCE);
    }

    /**
     * releases service lock 
     */
    @Override
    public void resetServiceLock(String powerDomainLocation)
            throws ServiceableElementMaintenanceException {
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance", "resetServiceLock",
                new String[] { "powerDomainLocation" }, new Object[] { powerDomainLocation },
                TraceUtilVoid.INSTANCE);

        // Built with force reset true and the POST_FRU_EXCHANGE phase. fireCommand is called
        // directly, so there is exactly one attempt, no busy panel and no options prompt.
        ResetServiceLock resetServiceLock = new
                ResetServiceLock(powerDomainLocation, PICmPhase.POST_FRU_EXCHANGE, true); 

        try {
            PICmResetServiceLockResult result = (PICmResetServiceLockResult) resetServiceLock
                    .fireCommand();

            // A failed reset is only traced and cmSvcLockOwner stays set, so finalize or a later
            // exit or delay tries the reset again. A successful reset clears the owner.
            if (!result.commandCompletedSuccessfully()) {
                StringBuffer stringBuffer = new StringBuffer(
                        "PICECConcurrentMaintenance.resetServiceLock failed: "
                                + result.getCommandResultMessage());
                PETrace.petrace(userData, stringBuffer.toString());                
            } else {
                cmSvcLockOwner = null;
            }
        }
        catch(ServiceableElementMaintenanceException e)
        {
        	//don't prompt user during cleanup for criticalError
        	if( ! isCriticalErrorDetectedPath() )
        	{
        		// The prompt is skipped once a critical error was posted, because
        		// postCriticalErrorDetected itself ends in exitCMOperation, which calls this
        		// method again while a lock is recorded. The panel has a single option, and its
        		// answer is ignored.
        		prompt(e.getMessage(),PICmText.COMPLETE_CM_OP_FORCE_LOCK_RESET_BUTTON_TITLE.toString(), null, null,
        				0);
        	}//end if()
        }//end catch(ServiceableElementMaintenanceException)
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance",
                "resetServiceLock", TraceUtilVoid.INSTANCE);
    }

    /**
     * queries service lock state for the specified powerDomainLocation
     */
    protected CmServiceLockOwner queryServiceLock(String powerDomainLocation)
            throws QueryServiceLockException {        
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance", "queryServiceLock",
                new String[] { "powerDomainLocation" }, new Object[] { powerDomainLocation },
                TraceUtilVoid.INSTANCE);

        CmServiceLockOwner slo = null;

        // The location only labels the result; QueryServiceLock.fireCommand asks the client
        // without any location.
        QueryServiceLock queryServiceLock = new QueryServiceLock(powerDomainLocation);
        PICmQueryServiceLockResult result = null;

        result = null;
        try {
            // This runs through the base CMCommandDriver.processCMCommand with both exit flags
            // false, so a failure prompts only if the result itself offers options. On the
            // critical-error path that method fires nothing and returns null.
            result = (PICmQueryServiceLockResult) queryServiceLock
                    .processCMCommand(false, false);

            // A failed query becomes a QueryServiceLockException carrying the result, with the
            // client exception as cause when there is one. The message reads like: The
            // QueryServiceLock command failed with rc=, then the return code id, then the quoted
            // result message. Because it is not a ServiceableElementMaintenanceException, it
            // passes straight through the catch below.
            if( ! result.commandCompletedSuccessfully()) 
            {
                StringBuffer stringBuffer = new StringBuffer(
                        "The QueryServiceLock command failed with rc=" );
                stringBuffer.append( result.getCommandResultReturnCode().getPICmCommandResultRcId() );
                stringBuffer.append(", \"");
                stringBuffer.append(result.getCommandResultMessage());
                stringBuffer.append("\"");
                //
                //get underlying cause if any
                //
                PIHscClientException hmcClientException = result.getException();
                                
                QueryServiceLockException qslExcep = null;
                if (hmcClientException == null) {
                    qslExcep = new QueryServiceLockException(result,
                            stringBuffer.toString());
                }
                else {
                    
                    qslExcep = new QueryServiceLockException(result,
                            stringBuffer.toString(), hmcClientException);
                }                
                PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ",
                                "Throwing QueryServiceLockException",
                                TraceUtilFormat.SINGLE_LINE, stringBuffer.toString());
                throw qslExcep;
            }
        }
        catch(ServiceableElementMaintenanceException e)
        {
        	// An error while running the command becomes a QueryServiceLockException with a null
        	// result and the original exception as cause.
        	StringBuffer stringBuffer = new StringBuffer("Caught");
        	stringBuffer.append(e.toString());
        	stringBuffer.append(" executing QueryServiceLock command.");
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ",
                    "Throwing QueryServiceLockException",
                     TraceUtilFormat.SINGLE_LINE, stringBuffer.toString());
            throw new QueryServiceLockException(null,stringBuffer.toString(),e) ;
            	
        }
        
        // Only a successful query reaches this point, so the owner info from the result is
        // returned. Callers such as processCmOpPendingCmdResult treat a null owner as nothing to
        // act on.
        if (result.commandCompletedSuccessfully()) {
            slo = result.getServiceLockOwnerInfo();
       }
        
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.MULTI_LINE, "PICECConcurrentMaintenance",
                "queryServiceLock", slo);
        return slo;
    }

    /**
     * decides whether to reset service lock owner or not
     * 
     */
    private boolean shouldServiceLockBeReset(String location,
            String powerDomainLocation, CmServiceLockOwner owner)
            throws ServiceableElementMaintenanceException {
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance", "shouldServiceLockBeReset",
                new String[] { "powerDomainLocation", "cmServiceLockOwner" },
                new Object[] { powerDomainLocation, owner },
                TraceUtilVoid.INSTANCE);

        // Returns true only when the lock belongs to this HMC (same tool type and id) but was
        // taken for another service type or location, and the user then picks the first option,
        // free the lock. A lock held by another HMC, or one already matching this element, returns
        // false without any prompt.
        boolean freeServiceLock = false;
        //
        //lock owned by this HMC but for a different serviceable element
        //
        if (owner.isServiceLockOwner(hmcToolType, hmcId)
                && ! owner.isServiceLockOwnedFor(getServiceType(
                       serviceableElement), powerDomainLocation)) {
            //
            //unusual case where need to ask user if should go ahead and free
            //
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", null,
                    TraceUtilFormat.SINGLE_LINE,
                    "The service lock is for CM operation on different fru, prompting user to see if it should be freed.");
            // The message is filled with the caller's label, such as SetServiceLock or
            // DisplayServiceEffect, plus the owner's tool type, id, FRU type and FRU location
            // code, so the user can see what holds the lock.
            String message = MessageFormat.format(
                    PICmText.CM_COMMAND_RC_NO_MATCHING_LOCK_W_RESPONSE_DATA_ERR_MSG.
                                toString(),                                
                                    new Object[] {location,
                            String.valueOf(owner.getLockOwnerToolType()),
                            owner.getLockOwnerId(),
                            String.valueOf(owner.getFruType()),
                            owner.getFruLocationCode() });

            // iTrueOption 0 makes prompt return true only for the first option. Choosing delay or
            // exit returns false, and this method takes no delay or exit action itself.
            freeServiceLock = prompt(message, PICmText.FREE_SERVICE_LOCK_BUTTON_TITLE.toString(),
                                PICmText.DELAY_CM_OP_BUTTON_TITLE.toString(), 
                                PICmText.EXIT_CONCURRENT_MAINTENANCE_OPERATION_BUTTON_TITLE.toString(), 0);
        }// end if (owner.isServiceLockOwner(hmcToolType, hmcId))

        PETRACE_UTIL
                .traceMethod(userData, 1, TRACE_MASKT, "<- ",
                        TraceUtilFormat.SINGLE_LINE,
                        "PICECConcurrentMaintenance",
                        "shouldServiceLockBeReset", new Boolean(
                                freeServiceLock));

        return freeServiceLock;
    }

    /**
     * fire a command to disconnect i/o at the specified powerDomainLocation
     */
    public void elementLevelDeactivate(String powerDomainLocation)
            throws ServiceableElementMaintenanceException {
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 TRACE_MASKT,
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PICECConcurrentMaintenance",
                                 "elementLevelDeactivate",
                                 new String[] {"powerDomainLocation"},
                                 new Object[] {powerDomainLocation},
                                 TraceUtilVoid.INSTANCE);
        try {
            //
            //disconnect I/O for the specified powerDomainLocation
            //

            FruLevelDeactivate fruLevelDeactivate = new FruLevelDeactivate(
                    powerDomainLocation);

            // fireCommand issues no CM command and returns no result, so there is no result check here.
            fruLevelDeactivate.fireCommand();
 
    
        } catch (Throwable t) {        	
                // Any failure frees the service lock before rethrowing, so a failed deactivate
                // does not leave this element's lock held.
                resetServiceLock(powerDomainLocation);        	

            if( t instanceof ServiceableElementMaintenanceException )
            {
                throw (ServiceableElementMaintenanceException)t;
            }
            PETRACE_UTIL
                    .trace(userData, 2, TRACE_MASKF, "-- ",
                            t, ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(t);

        }

        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "<- ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance",
                "elementLevelDeactivate", TraceUtilVoid.INSTANCE);
        return;

    }


    //
    //handle ServiceableElementMaintenance interface
    //

    /**
     * gets the service effect (concurrent or nonconcurrent)
     */
    public String getServiceEffect(String powerDomainLocation)
            throws ServiceableElementMaintenanceException {
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance", "getServiceEffect",
                new String[] { "powerDomainLocation" }, new Object[] { powerDomainLocation },
                TraceUtilVoid.INSTANCE);
        
        String serviceEffect = null; // return value

        try {
            // DisplayServiceEffectGeneral overrides processCMCommand with a single attempt. A
            // failed query can lead to the options prompt or, when a CM operation is pending, to
            // freeing this HMC's stale lock.
            DisplayServiceEffectGeneral displayServiceEffectGeneral = new
                DisplayServiceEffectGeneral(powerDomainLocation);
        
            PICmDisplayServiceEffectResult result = (PICmDisplayServiceEffectResult)
            displayServiceEffectGeneral.processCMCommand(true, true);
            // set the concurrent field for system-level operations
            boolean concurrent = true;        
         
            // Only a DefaultSelectableConcurrencyFru can force a non-concurrent answer through its
            // own flag. Other elements keep concurrent true and depend on the command reply alone.
            if ((Object) this.serviceableElement instanceof DefaultSelectableConcurrencyFru ) {
                DefaultSelectableConcurrencyFru defaultSelectableConcurrencyFru =
                    (DefaultSelectableConcurrencyFru) (Object) this.serviceableElement;
                // check concurrent/non-concurrent status for fru level operations
                concurrent = defaultSelectableConcurrencyFru.isConcurrent();
            }
                // check current CM operation status reply
                if (!result.getCmOperationStatus().isCmOperationTypeAllowed()
                        || !concurrent) {
                    // For example, if the reply allows the operation type but
                    // switchToNonConcurrent has called setConcurrent(false) on the FRU, the answer
                    // is NON_CONCURRENT. Both conditions must hold for CONCURRENT.
                    serviceEffect = "NON_CONCURRENT";
                }
                else {
                    serviceEffect = "CONCURRENT";
                }
         
        }
        catch(Throwable t)
        {
            
            // As in the other entry points, a failure frees the lock before the exception leaves
            // this method.
            resetServiceLock(powerDomainLocation);        	          	
            
	        if( t instanceof ServiceableElementMaintenanceException )
	        {
	            throw (ServiceableElementMaintenanceException)t;
	        }
	        PETRACE_UTIL
	                .trace(userData, 2, TRACE_MASKF, "-- ",
	                        t, ServiceableElementMaintenanceException.class);
	        throw new ServiceableElementMaintenanceException(t);
        }
        
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "<- ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance",
                "getServiceEffect", serviceEffect);

        return serviceEffect;
    }

    /**
     * system-level verification phase, nothing to do
     */
    public void systemLevelVerify(String powerDomainLocation)
            throws ServiceableElementMaintenanceException {
        // This phase needs no command, so the method returns at once.
        return;
    }

    /**
     * fire the command to cause CEC hardware to be cleaned up before performing
     * maintenance *
     */
    public void systemLevelDeactivate(String powerDomainLocation)
        throws ServiceableElementMaintenanceException {
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ", TraceUtilFormat.SINGLE_LINE,
                "PICECConcurrentMaintenance", "systemLevelDeactivate",
                new String[] { "powerDomainLocation" }, new Object[] { powerDomainLocation },
                TraceUtilVoid.INSTANCE);
        
        try {
            // SystemLevelDeactivate.fireCommand blocks on the status-change events when the reply
            // says they will follow. The base processCMCommand may prompt and fire it a second
            // time.
            SystemLevelDeactivate sysDeactivate = new SystemLevelDeactivate(
                    powerDomainLocation);
                       
            sysDeactivate.processCMCommand(true, true);
        }
        catch(Throwable t) {
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, " -- ", "Caught exception", TraceUtilFormat.SINGLE_LINE, t.toString());
            PETRACE_UTIL.trace(userData, t);
            // The exception is traced twice and the lock is freed before it is rethrown.
            resetServiceLock(powerDomainLocation);
            if (t instanceof ServiceableElementMaintenanceException) {
                throw (ServiceableElementMaintenanceException) t;
            }
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ", t,
                ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(t);
        }
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "<- ", TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance",
                "systemLevelDeactivate", TraceUtilVoid.INSTANCE);      
    }

    /**
     * fire command to activate power to the specified powerDomainLocation
     */
    @Override
    public void systemLevelActivate(String powerDomainLocation)
            throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT,
                "-> PICECConcurrentMaintenance.systemLevelActivate("
                        + powerDomainLocation + ")");
        
        try {
                                          
            SystemLevelActivate sysLevelActivate =
                new SystemLevelActivate(powerDomainLocation);
            
            // Kept in a field so that getSystemLevelActivateResult can hand it to callers after
            // this method has returned.
            systemLevelActivateResult = (PICmSystemLevelActivateResult) sysLevelActivate.
                        processCMCommand(true, true);

            //ok if result was at least partially successful - individual units not marked unsuccessful
            if (systemLevelActivateResult.commandCompletedSuccessfully()
                    || systemLevelActivateResult.canCmOperationProceed()
                    || systemLevelActivateResult
                            .canContinueAsConcurrentMaintenance()) {
                // Any of the three checks is enough. For example, a reply that did not complete
                // but still allows continuing concurrently still restores I/O. Otherwise the
                // failure is only traced and no exception is raised.
                PETrace.petrace(userData, TRACE_MASKF,
                        "PICECConcurrentMaintenance.systemLevelActivate worked, attempting to restore I/O resources");
                //
                //save returned busid's for vary on
                vVaryOnIOBusId = systemLevelActivateResult.getVaryOnIOBusId();
           
                // vVaryOnIOBusId must be set first, because restoreIOResources and the
                // VaryOnResources constructor read it to decide whether there is anything to vary
                // on.
                restoreIOResources(powerDomainLocation);
            } // end if( result.commandCompletedSuccessfully() )
            else {
                PETrace
                        .petrace(userData, 
                                TRACE_MASKF,
                                "PICECConcurrentMaintenance.systemLevelActivate failed");
            }
        }
        catch(Throwable t)
        {
            if( t instanceof ServiceableElementMaintenanceException )
            {
                throw (ServiceableElementMaintenanceException)t;
            }
            PETRACE_UTIL
                    .trace(userData, 2, TRACE_MASKF, "-- ",
                            t, ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(t);
        }
        PETrace.petrace(userData, TRACE_MASKT,
                "<- PICECConcurrentMaintenance.systemLevelActivate("
                        + powerDomainLocation + ")");
    } //end systemLevelActivate

    /**
     * sets the identify state (on/off) for the specified power domain
     */
    @Override
    public void identify(String powerDomainLocation, int ledSetting)
            throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT,
                "-> PICECConcurrentMaintenance.identify(" + powerDomainLocation
                        + "," + ledSetting + ")");
        try {
            //
            //if has_led attribute is set true, process command
            //   else no-op the command
            
            boolean hasLed = ( this.serviceableElement != null ) &&
                				( this.serviceableElement.getProperty("HAS_LED") != null )  &&
                					((Boolean)this.serviceableElement.getProperty("HAS_LED")).booleanValue();
        	
            			
            // The LED is driven only when the element exists and its HAS_LED property is Boolean
            // true. A missing or false property makes the call a traced no-op.
            if ( hasLed ) {
                try {
                    //
                    //powerDomainLocation is actually just svcLocCode for this type
                	if ( ledSetting ==  1 )
                	{
                		// A ledSetting of 1 counts as on, both for this busy text and for choosing
                		// the failure panel; any other value counts as off.
                		showBusy( new LocalizableText( "Turning on LED at location: " + powerDomainLocation ) );
                	}
                	else
                	{
                		showBusy( new LocalizableText( "Turning off LED at location: " + powerDomainLocation ) );
                	}
                    // powerDomainLocation is passed as the location code of the single LED to set,
                    // and ledSetting as its requested state.
                    cecClient_.setIdentifyLEDStates(new String[] { powerDomainLocation },
                										new Integer[] { new Integer(ledSetting) },
                										new Integer[] {new Integer(2)}   													 
                				);

                    destroyBusy();
                } // end try
                catch (Exception e) {
                	// A failed LED call is not rethrown: the busy panel is closed and a failure
                	// panel shown instead. destroyBusy also runs in finally, so it is called twice
                	// on each path.
                	destroyBusy();
                    PETrace.petrace(userData, TRACE_MASKT,
                            "!!!PICECConcurrentMaintenance.identify exception caught (ignoring):"
                                    + e);
                    PETrace.petrace(userData,e);              

                    if (ledSetting == 1) {
                        // displayActivateLEDFailed can end the operation when the user picks exit.
                        // The exception it may throw leaves through the outer handler.
                        displayActivateLEDFailed(powerDomainLocation);
                    }
                    else {
                        displayDeactivateLEDFailed(powerDomainLocation);
                    }
                } // end catch
                finally {
                	destroyBusy();
                }
            } // end if (hasLed)
            else {
                PETrace.petrace(userData, TRACE_MASKF,
                        "PICECConcurrentMaintenance.identify HAS_LED == false, NO-OP");
            } // end else
        }
        catch(Throwable t)
        {
            if( t instanceof ServiceableElementMaintenanceException )
            {
                throw (ServiceableElementMaintenanceException)t;
            }
            PETRACE_UTIL
                    .trace(userData, 2, TRACE_MASKF, "-- ",
                            t, ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(t);
        }
        PETrace.petrace(userData, TRACE_MASKT,
                "<- PICECConcurrentMaintenance.identify(" + powerDomainLocation
                        + "," + ledSetting + ")");
        return;
    } //end identify()
 
    
    /**
     * fire a command to activate i/o at the specified powerDomainLocation
     */
    @Override
    public void elementLevelActivate(String powerDomainLocation)
            throws ServiceableElementMaintenanceException {
        PETrace.petrace(userData, TRACE_MASKT,
                "-> PICECConcurrentMaintenance.elementLevelActivate("
                        + powerDomainLocation + ")");
        try {
            FruLevelActivate fruLevelActivate = new FruLevelActivate(
                    powerDomainLocation);

            // FruLevelActivate.fireCommand only creates an FSP event listener, which sleeps about
            // 10 seconds while subscribing, and returns null. No CM command is sent and the result
            // is not examined.
            fruLevelActivate.fireCommand();

           
        } catch (Throwable t) {
            
                // The lock is freed on failure, as in elementLevelDeactivate.
                resetServiceLock(powerDomainLocation);
            
            if( t instanceof ServiceableElementMaintenanceException )
            {
                throw (ServiceableElementMaintenanceException)t;
            }
            PETRACE_UTIL
                    .trace(userData, 2, TRACE_MASKF, "-- ",
                            t, ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(t);
        }

        PETrace.petrace(userData, TRACE_MASKT,
                "<- PICECConcurrentMaintenance.elementLevelActivate("
                        + powerDomainLocation + ")");
        return;
    }

   
    //
    //generic helpers for subclasses
    //
    //subclasses supply implementations
    protected abstract int getServiceType(ServiceableElement serviceableElement)
            throws ServiceableElementMaintenanceException;

    /**
     * When this is true, four things follow. Activation keeps the returned I/O bus ids,
     * SystemLevelActivate waits for the all-I/O finish event, VaryOnResources sends those ids, and
     * assignIOResources and restoreIOResources act. When it is false, all four are skipped.
     */
    protected abstract boolean varyOnPartitionsUsingResource();

   
   

	/**
	 * Sets up the ResultsAnd3ButtonGroupDataBean by setting up the radio buttons and button titles.
	 * 
	 * @return ResultsAnd3ButtonGroupDataBean is the bean that is used for the ResultsAnd3ButtonGroup barebone template
	 */
	protected ResultsAnd3ButtonGroupDataBean beanSetup(String strErrMsg)
	{
	  // Builds the three-option error panel used by retryProfileSaveError. Button 1 is continue
	  // non-concurrently, button 2 is retry and preselected, and button 3 is delay, with Cancel
	  // hidden. The error text goes into the results area and the text area is left empty.
	  ResultsAnd3ButtonGroupDataBean bean = new ResultsAnd3ButtonGroupDataBean();

      bean.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());

      // Call is to continue the operation as Non-concurrent
      bean.setRadioButton1Title(PICmText.CONTINUE_CM_OP_NON_CONCURRENTLY_BUTTON_TITLE.toString());
      // Call is to Retry a command.
      bean.setRadioButton2Title(PICmText.RETRY_COMMAND_BUTTON_TITLE.toString());
      // Call is to Delay the CM operation.
      bean.setRadioButton3Title(PICmText.DELAY_CM_OP_BUTTON_TITLE.toString());
      bean.setButtongroupSelection(new String[] { "RadioButton2" });
      bean.hideCancelButton();
		
	  // We shouldn't assume that the location or description are always included in the
	  // service element properties...
      String strLocation = (String) serviceableElement.getProperty("LOCATION");
	  // LOCATION falls back to unknown and DESC falls back to the location. For example, an
	  // element with only LOCATION set shows that code in both fields.
	  if (strLocation == null) 
	  {
	    strLocation = "unknown";
	  }
	  String strDescription = (String) serviceableElement.getProperty("DESC");
	  if (strDescription == null)
	  {
	    strDescription = strLocation;
	  }
	  
      bean.setLocation(strLocation); 
      bean.setDescription(strDescription); 
	  bean.setText("");
   	  bean.setResults(strErrMsg);

      return bean;
	}

	/**
	 * Sets up the 4 button group bean, enabling only the options that the command result allows.
	 * @param cmCmdResult
	 * @param bCanDelayCMOperation
	 * @return ResultsAnd4ButtonGroupDataBean - 4 button group
	 */
	protected ResultsAnd4ButtonGroupDataBean beanSetup(PICmCommandResult cmCmdResult, boolean bCanDelayCMOperation) throws ServiceableElementMaintenanceException
	{
      PETRACE_UTIL.traceMethod( userData,
                                1,
                                "XRVCMWRT",
                                "-> ",
                                TraceUtilFormat.MULTI_LINE,
                                "PICECConcurrentMaintenance",
                                "beanSetup",
                                new String[]{"cmCmdResult"},
                                new Object[]{cmCmdResult.getClass().getName()},
                                TraceUtilVoid.INSTANCE
                              );

	  // Each of the four options is enabled only if the result allows it, and the first enabled
	  // one becomes the preselection. For example, a result that cannot continue concurrently but
	  // can continue non-concurrently and retry has button 1 disabled and button 2 preselected.
	  ResultsAnd4ButtonGroupDataBean bean = new ResultsAnd4ButtonGroupDataBean();

      bean.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());
      
      boolean bEnabled = false;
      String strRadioButtonEnable = null;

      // PI_CM_RadioButton_1
      bean.setRadioButton1Title(PICmText.CONTINUE_CM_OP_CONCURRENTLY_BUTTON_TITLE.toString());
      bEnabled = cmCmdResult.canContinueAsConcurrentMaintenance();
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton1");
      }
      else
      {
        strRadioButtonEnable = "RadioButton1";
      }

      // PI_CM_RadioButton_2
      bean.setRadioButton2Title(PICmText.CONTINUE_CM_OP_NON_CONCURRENTLY_BUTTON_TITLE.toString());
      bEnabled = cmCmdResult.canContinueAsNonConcurrentMaintenance();
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton2");
      }
      else if ( strRadioButtonEnable == null )
      {
        strRadioButtonEnable = "RadioButton2";
      }

      // PI_CM_RadioButton_3 
      bean.setRadioButton3Title(PICmText.RETRY_COMMAND_BUTTON_TITLE.toString());
      bEnabled = cmCmdResult.canRetryCommand();
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton3");
      }
      else if ( strRadioButtonEnable == null )
      {
        strRadioButtonEnable = "RadioButton3";
      }

      // PI_CM_RadioButton_4 
      bean.setRadioButton4Title(PICmText.DELAY_CM_OP_BUTTON_TITLE.toString());
      // Delay is enabled when the result allows it or the caller says so.
      // CMCommandDriver.processCMCommandResult always passes true, so on that path delay is always
      // available and the exception below is never reached from there.
      bEnabled = cmCmdResult.canDelayServiceAction() || bCanDelayCMOperation;
      if ( !bEnabled )
      {
        bean.disableControl( "RadioButton4");
      }
      else if ( strRadioButtonEnable == null )
      {
        strRadioButtonEnable = "RadioButton4";
      }
      
      // At least one of the options must be enabled; the first enabled one is preselected
      if ( strRadioButtonEnable != null )
      {
        bean.setButtongroupSelection(new String[] { strRadioButtonEnable });
        bean.hideCancelButton();
        
        // We shouldn't assume that the location or description are always included in the
        // service element properties...
        String strLocation = (String) serviceableElement.getProperty("LOCATION");
        if (strLocation == null) 
        {
            strLocation = "unknown";
        }
        String strDescription = (String) serviceableElement.getProperty("DESC");
        if (strDescription == null)
        {
            strDescription = strLocation;
        }

        bean.setLocation(strLocation); 
        bean.setDescription(strDescription); 
        bean.setText("");

        // The results area shows the command's own result message.
        bean.setResults(cmCmdResult.getCommandResultMessage());
      }
      else
      {
        // The bean setup has failed. None of the options can be enabled.
        StringBuffer sbText = new StringBuffer("ResultsAnd4ButtonGroupDataBean bean setup failed because none of");
        sbText.append(" the options can be enabled.");
        
        PETRACE_UTIL.trace( userData, 
                            2, 
                            "XRVCMWRF", 
                            "-- ", 
                            "throwing ServiceableElementMaintenanceException", 
                            TraceUtilFormat.SINGLE_LINE,
                            sbText.toString()
                          );
        // Thrown only when no option can be enabled, which needs bCanDelayCMOperation false and a
        // result that forbids all four choices.
        throw new ServiceableElementMaintenanceException(sbText.toString());
      }
	  
	  PETRACE_UTIL.traceMethod( userData,
                                1,
                                "XRVCMWRT",
                                "-> ",
                                TraceUtilFormat.MULTI_LINE,
                                "PICECConcurrentMaintenance",
                                "beanSetup",
                                bean
                              );

      return bean;      
	}

	/**
	 * Shows a three-option panel with the given titles, hiding any option passed as null, and
	 * returns true only if the user picks the option at index iTrueOption (0, 1 or 2). For
	 * example, prompt(msg, free, delay, exit, 0) is true only when free is chosen. Any other index
	 * preselects the third option and yields false. A failure to show the panel also yields false.
	 */
	protected boolean prompt(String strMsgText, String strOption1, String strOption2, String strOption3, int iTrueOption)
	{

        PETRACE_UTIL.traceMethod( userData,
                                  1,
                                  "XRVCMWRT",
                                  "-> ",
                                  TraceUtilFormat.MULTI_LINE,
                                  "PICECConcurrentMaintenance",
                                  "prompt",
                                  new String[]{"strMsgText", "strOption1", "strOption2", "strOption3", "iTrueOption"},
                                  new Object[] { strMsgText, 
                                                 strOption1, 
                                                 strOption2,
                                                 strOption3,
                                                 new Integer(iTrueOption)
                                               },
                                  TraceUtilVoid.INSTANCE
                                );
	
	  ResultsAnd3ButtonGroupDataBean bean = new ResultsAnd3ButtonGroupDataBean();

	  // This text is overwritten with an empty string further down; the message reaches the user
	  // through setResults.
	  bean.setText(strMsgText);
      bean.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());
	  if ( strOption1 != null )
      {
        bean.setRadioButton1Title(strOption1);
      }
      else
      {
        bean.hideControl("RadioButton1");
      }
      
	  if ( strOption2 != null )
	  {
        bean.setRadioButton2Title(strOption2);
      }
      else
      {
        bean.hideControl("RadioButton2");
      }
      
      if ( strOption3 != null )
      {
        bean.setRadioButton3Title(strOption3);
      }
      else
      {
        bean.hideControl("RadioButton3");
      }
      
	  if (iTrueOption == 0)
      {
        bean.setButtongroupSelection(new String[] { "RadioButton1" });
      }
	  else if (iTrueOption == 1)
	  {
        bean.setButtongroupSelection(new String[] { "RadioButton2" });
      }
      else
      {
        bean.setButtongroupSelection(new String[] { "RadioButton3" });
      }
      
      bean.hideCancelButton();
		
      // We shouldn't assume that the location or description are always included in the
      // service element properties...
      String strLocation = (String) serviceableElement.getProperty("LOCATION");
      if (strLocation == null) 
      {
          strLocation = "unknown";
      }
      String strDescription = (String) serviceableElement.getProperty("DESC");
      if (strDescription == null)
      {
          strDescription = strLocation;
      }

      bean.setLocation(strLocation); 
	  bean.setDescription(strDescription); 
	  	
	  bean.setText("");
   	  bean.setResults(strMsgText);

	  boolean bReturnValue = false;
	  try
	  {
		// DISPLAY_HANDLE in userData is the GenericGui used for every panel in this class. replace
		// returns the bean holding the user's selection, which is read right after.
		GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));

		ResultsAnd3ButtonGroupDataBean newBean;
		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
		newBean = (ResultsAnd3ButtonGroupDataBean) displayHandle.replace( strCommonPanelPackage, 
		                                                                  bean.getTemplateName(), 
		                                                                  bean, 
		                                                                  userData );

		if (
			  (newBean.isFirstRadioButtonSelected() && (iTrueOption == 0)) ||
			  (newBean.isSecondRadioButtonSelected() && (iTrueOption == 1)) ||
			  (newBean.isThirdRadioButtonSelected() && (iTrueOption == 2))
		   )
		{
		  bReturnValue = true;
		}
	  }
	  catch (Exception e)
	  {
        // Any failure to display the panel counts as not choosing the true option
        bReturnValue = false;
	  }
      
      PETRACE_UTIL.traceMethod( userData,
                                1,
                                "XRVCMWRT",
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "PICECConcurrentMaintenance",
                                "prompt",
                                new Boolean(bReturnValue)
                              );
	  return bReturnValue;
	}
    
    /**
     * Finalize method to free the lock if it has not yet been freed.
     * @throws Throwable
     */
    protected void finalize() throws Throwable
    {
        // Runs when the garbage collector reclaims this object. If a lock recorded by
        // setServiceLock was never cleared, it is reset at the owner's FRU location code.
        PETRACE_UTIL.traceMethod( userData,
                                  1,
                                  "XRVCMWRT",
                                  "<> ",
                                  TraceUtilFormat.SINGLE_LINE,
                                  "PICECConcurrentMaintenance",
                                  "finalize",
                                  TraceUtilVoid.INSTANCE
                                );

        // If the service action has not already freed the lock because the
        // action has not yet been started or the service action completed
        // abnormally, free the lock.
        if ( cmSvcLockOwner != null )
        {
             PETRACE_UTIL.trace( userData,
                                 2,
                                 "XRVCMWRF",
                                 "-- ",
                                 "freeing CM lock for cmSvcLockOwner",
                                 TraceUtilFormat.MULTI_LINE,
                                 cmSvcLockOwner
                               );
            // resetServiceLock clears cmSvcLockOwner only when the reset succeeds. A failure is
            // traced, and prompts the user unless a critical error has been posted.
            resetServiceLock( cmSvcLockOwner.getFruLocationCode() );
        }
    }
    
    
    /**
     * Handles if the user has pressed on the retry or the Proceed(NON-CONCURRENT) or the Delay
     * 
     * @param bean
     *            newly created bean to display for retry
     * @return true if the user selected retry, otherwise false
     * @throws ServiceableElementMaintenanceException
     */
    protected boolean doRetry(ResultsAnd3ButtonGroupDataBean bean, String strPowerDomainLocation) throws ServiceableElementMaintenanceException
    {
        // Shows the panel built by beanSetup(String) and acts on the choice. Retry returns true,
        // delay calls delayCMOperation, and anything else, including the first option, switches to
        // non-concurrent. Any exception, even one raised by delayCMOperation, makes this method
        // return false instead of propagating.
        ResultsAnd3ButtonGroupDataBean retBean;
        boolean retValue = false;
        try
        {
            GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));

    		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
    		retBean = (ResultsAnd3ButtonGroupDataBean) displayHandle.replace( strCommonPanelPackage, 
    		                                                                  bean.getTemplateName(), 
    		                                                                  bean, 
    		                                                                  userData );
        	
        	// Cleared before handling the choice, so only a delay picked on this panel leaves
        	// delay_ set.
        	delay_ = false;
            if (retBean.isSecondRadioButtonSelected())
            {
                // User has selected Retry button
            	retValue = true;
            	PETrace.petrace(userData, "User has selected RETRY button");
            }
            else if (retBean.isThirdRadioButtonSelected())
            {
            	// User has selected Delay button
                PETrace.petrace(userData, "User has selected DELAY button");
                delayCMOperation(strPowerDomainLocation, null);
            }
            else
            {
            	// User has selected Proceed Non-Concurrent button
                PETrace.petrace(userData, "User has selected PROCEED as NONCONCURRENT service action");
                switchToNonConcurrent(strPowerDomainLocation);
            }
            
        }
        catch (Exception e)
        {
            retValue = false;
        }
        return retValue;
    }

    /**
     * Acts on the choice from the beanSetup(PICmCommandResult, boolean) panel and returns true
     * only for retry, which processCMCommandResult turns into another attempt. Continue
     * concurrently does nothing more, and non-concurrent frees the lock and clears the FRU's
     * concurrent flag. Delay and exit set the state-transition variables and free the lock.
     * Exceptions, including those from exitCMOperation, are swallowed and give false.
     */
    protected boolean doRetry(PICmCommandResult cmCmdResult, ResultsAnd4ButtonGroupDataBean bean) throws ServiceableElementMaintenanceException
    {
        ResultsAnd4ButtonGroupDataBean retBean;
        
        // The location used for switching, delaying or exiting comes from the result, not from the
        // driver that fired the command.
        String strPowerDomainLocation = cmCmdResult.getPowerDomainLocation(); 
        
        boolean retValue = false;
        
        try
        {
            GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));
    		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
    		retBean =  (ResultsAnd4ButtonGroupDataBean) displayHandle.replace( strCommonPanelPackage, 
    		                                                                   bean.getTemplateName(), 
    		                                                                   bean, 
    		                                                                   userData );
        	
        	delay_ = false;
        	
        	if (retBean.isFirstRadioButtonSelected())
        	{
                // User has selected Proceed Concurrent button
        		PETrace.petrace(userData, "User has selected PROCEED as CONCURRENT service action");
        	}
        	else if (retBean.isSecondRadioButtonSelected())
        	{
                // User has selected Proceed Non-Concurrent button
                PETrace.petrace(userData, "User has selected PROCEED as NONCONCURRENT service action");
                switchToNonConcurrent(strPowerDomainLocation);
        	}
        	else if (retBean.isThirdRadioButtonSelected())
            {
                // User has selected Retry button
            	retValue = true;
        		PETrace.petrace(userData, "User has selected RETRY button");
            }
            else if (retBean.isFourthRadioButtonSelected())
            {
                // User has selected Delay button
                PETrace.petrace(userData, "User has selected DELAY button");
                delayCMOperation(strPowerDomainLocation, null);
            }
            else  
        	{
                // User has selected Exit button
                PETrace.petrace(userData, "User has selected EXIT service action");
                // Reached when none of the four options reports as selected.
                exitCMOperation(strPowerDomainLocation);
        	}
        }
        catch (Exception e)
        {
            retValue = false;
        }
        return retValue;
    }

    // Renders the text with basic HTML rather than just plain text
    protected void displayTextMessage(String strText)
    	throws ServiceableElementMaintenanceException
    {
    	// makeHTML leaves text that already starts with an html tag unchanged, so the second
    	// makeHTML call below adds nothing more. A display error is printed and not rethrown.
    	String strHtmlText = makeHTML(strText);

        TextOnlyOKButtonDataBean textOnlyOKButtonDataBean = new TextOnlyOKButtonDataBean();
        textOnlyOKButtonDataBean.setText(makeHTML(strHtmlText));
        GenericGui displayHandle = ((GenericGui)userData.get("DISPLAY_HANDLE"));
        try
        {
    		String strCommonPanelPackage = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";
    		textOnlyOKButtonDataBean =  (TextOnlyOKButtonDataBean )displayHandle.replace( strCommonPanelPackage, 
    		                                                                              textOnlyOKButtonDataBean.getTemplateName(),
    		                                                                              textOnlyOKButtonDataBean, 
    		                                                                              userData 
    		                                                                            );
        }
        catch (HException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Driver for the service lock query. It uses the base processCMCommand, so a failed query may
     * prompt through processCMCommandResult before queryServiceLock turns it into an exception.
     */
    protected class QueryServiceLock 
    	extends CMCommandDriver
    {
    	
        public QueryServiceLock( String strPowerDomainLocation )
        {
        	super( strPowerDomainLocation );
            busyMessage_ = PICmText.PERFORMING_QUERY_SERVICE_LOCK_BUSY_MSG;
            operationId_ = "QueryServiceLock";
        }

    	/**
    	 *  Proxy for the queryServiceLock call on the CEC client.
		 *  
		 * @return PICmCommandResult instance holding the query service lock result
         *
         * @throws ServiceableElementMaintenanceException
         */
    	public PICmCommandResult fireCommand()
        	throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "-> ",
                                      TraceUtilFormat.SINGLE_LINE,
                                      "QueryServiceLock",
                                      "fireCommand",
                                      TraceUtilVoid.INSTANCE
                                    );

            Object serviceLock = null;
            PICmQueryServiceLockResult queryServiceLockResult;
            try
            {
               // The client query takes no location; the driver's location is only recorded in the
               // result. A client exception becomes a result built from that exception instead of
               // propagating, as in each fireCommand in this class.
               PICmDataBean cmDataBean = PICECConcurrentMaintenance.this.cecClient_.queryServiceLock();
                
                queryServiceLockResult = 
                    new PICmQueryServiceLockResult( PICECConcurrentMaintenance.this.userData,
                                                    super.getOperationId(), 
                                                    super.getPowerDomainLocation(),
                                                    cmDataBean
                                                  );            
            }
            catch (PIHscClientException piCmClientException)
            {
               PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData, 
                                   2, 
                                   "XRVCMWRF", 
                                   "-- ", 
                                   null,
                                   TraceUtilFormat.SINGLE_LINE,
                                   "Caught exception on call to PICmCIMClient.QueryServiceLock:  "+piCmClientException
                                 );
                PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData,
                                    piCmClientException
                                  );
                queryServiceLockResult = 
                	new PICmQueryServiceLockResult( PICECConcurrentMaintenance.this.userData,
                									operationId_,
                									piCmClientException
                								  );
            }
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "<- ",
                                      TraceUtilFormat.MULTI_LINE,
                                      "QueryServiceLock",
                                      "fireCommand",
                                      queryServiceLockResult                                      
                                    );
            return( queryServiceLockResult );
        }
    }

    /**
     * Driver that frees the lock for this element's service type at its location, optionally
     * forced, and tags the result with the CM phase the caller gives.
     */
    protected class ResetServiceLock 
    	extends CMCommandDriver
    {
		private PICmPhase cmPhase = null;
		private boolean forceReset = false;

        public ResetServiceLock( String strPowerDomainLocation, PICmPhase phase, boolean doForceReset )
        {
        	super( strPowerDomainLocation );
            busyMessage_ = new LocalizableText( MessageFormat.format( PICmText.PERFORMING_RESET_SERVICE_LOCK_BUSY_MSG.toString(), strPowerDomainLocation));
            operationId_ = "ResetServiceLock";
            cmPhase = phase;
            forceReset = doForceReset;
        }

    	/**
    	 *  Proxy for the resetServiceLock call on the CEC client.
		 *  
		 * @return PICmCommandResult instance indicating the success or failure of
		 * resetting the service lock.
         *
         * @throws ServiceableElementMaintenanceException
         */
    	public PICmCommandResult fireCommand()
        	throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "-> ",
                                      TraceUtilFormat.SINGLE_LINE,
                                      "ResetServiceLock",
                                      "fireCommand",
                                      TraceUtilVoid.INSTANCE
                                    );

            Object serviceLock = null;
			PICmResetServiceLockResult resetServiceLockResult;
            try
            {
                // The service type from the subclass is narrowed to short for the client call, and
                // forceReset is passed through as a Boolean.
                PICmDataBean cmBean = PICECConcurrentMaintenance.this.cecClient_.resetServiceLock((short)PICECConcurrentMaintenance.this.getServiceType(PICECConcurrentMaintenance.this.serviceableElement),
                															super.getPowerDomainLocation(),
						                              					  	new Boolean(forceReset));
                
                resetServiceLockResult = 	new PICmResetServiceLockResult( PICECConcurrentMaintenance.this.userData,
                														 super.getOperationId(),
                														 super.getPowerDomainLocation(),
																		 cmBean,
																		 cmPhase
                														);
            }
            catch (PIHscClientException piCmClientException)
            {
                PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData, 
                                    2, 
                                    "XRVCMWRF", 
                                    "-- ", 
                                    null,
                                    TraceUtilFormat.SINGLE_LINE,
                                    "Caught exception on call to PICmCIMClient.ResetServiceLock:  "+piCmClientException
                                  );
                PETRACE_UTIL.trace( PICECConcurrentMaintenance.this.userData,
                                    piCmClientException
                                  );
                resetServiceLockResult = 	new PICmResetServiceLockResult( PICECConcurrentMaintenance.this.userData,
						                    								 operationId_,
						                    								 piCmClientException,
																			 cmPhase
                															);
            }
            PETRACE_UTIL.traceMethod( PICECConcurrentMaintenance.this.userData,
                                      1,
                                      "XRVCMWRT",
                                      "<- ",
                                      TraceUtilFormat.MULTI_LINE,
                                      "ResetServiceLock",
                                      "fireCommand",
                                      resetServiceLockResult                                      
                                    );
            return( resetServiceLockResult );
        }
    }


    /**
     * Subordinate method to set the service lock for this operation.
     */
    protected class SetServiceLock
            extends CMCommandDriver
    {
        private PICmPhase cmPhase = null;
        
        public SetServiceLock(String powerDomainLocation, PICmPhase cmPhase)
        {
            super(powerDomainLocation);
            busyMessage_ = new LocalizableText(MessageFormat.format(
                                                    PICmText.PERFORMING_SET_SERVICE_LOCK_BUSY_MSG.toString(), 
                                                    powerDomainLocation));
            operationId_ = "SetServiceLock";
            this.cmPhase = cmPhase;
        }
        
        public PICmCommandResult fireCommand()
                throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
                                     TraceUtilFormat.SINGLE_LINE, 
                                     "SetServiceLock",
                                     "fireCommand",
                                     TraceUtilVoid.INSTANCE);
            
            PICmCommandResult cmSetServiceLockResult = null;
            
            //----------------------------------------------------------------
            // attempt to call the CM command via CMI
            //----------------------------------------------------------------
            PICmDataBean dataBean = null;
            try
            {
                dataBean = cecClient_.setServiceLock((short) getServiceType(serviceableElement), 
                		                             getPowerDomainLocation());

                cmSetServiceLockResult = 
                    new PICmSetServiceLockResult(userData, 
                                                 super.getOperationId(),
                                                 getPowerDomainLocation(), 
                                                 dataBean,
                                                 cmPhase);
            }
            catch (PIHscClientException exception)
            {
                PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception on call to " +
                                   "PICmCIMClient.setServiceLock:  " + 
                                   exception);
                PETRACE_UTIL.trace(userData, exception);
                
                cmSetServiceLockResult = 
                    new PICmSetServiceLockResult(userData, operationId_, 
                                                 exception, cmPhase);
            }
            
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "SetServiceLock",
                                     "fireCommand",
                                     cmSetServiceLockResult);
            
            return cmSetServiceLockResult;
        }
        
        /**
         * Overrides the base loop with up to two attempts, stopping as soon as
         * completedSuccessfully is true. A critical error posts the error panel and stops. A lock
         * already held by this HMC for another element can be freed after asking the user, and a
         * successful reset allows one more attempt. A lock held elsewhere goes to the usual
         * options prompt. The last result is returned even if it failed.
         */
        protected PICmCommandResult processCMCommand(
                boolean exitCMCmdOnFailure, boolean exitCMOpCannotProceed)
                throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
                    TraceUtilFormat.MULTI_LINE, 
                    "SetServiceLock",
                    "processCMCommand",
                    new String[] { "bExitCMCmdOnFailure", 
                                   "bExitCMOpCannotProceed" },
                    new Object[] { new Boolean(exitCMCmdOnFailure),
                                   new Boolean(exitCMOpCannotProceed) },
                    TraceUtilVoid.INSTANCE);
            
            PICmSetServiceLockResult cmCmdResult = null;
            
            boolean completedSuccessfully = false;
            try
            {
                // For example, attempt 1 finds this HMC's stale lock, the user frees it and the
                // reset succeeds. completedSuccessfully then becomes false, so attempt 2 sets the
                // lock again. No third attempt follows, whatever attempt 2 returns.
                for (int commandAttemptIndex = 0;
                     (commandAttemptIndex < 2) && (!completedSuccessfully);
                     commandAttemptIndex++)
                {
                    showBusy(busyMessage_);
                    cmCmdResult = (PICmSetServiceLockResult) fireCommand();
                    destroyBusy();
                    
                    // A result that completed successfully ends the loop at once.
                    completedSuccessfully = 
                        cmCmdResult.commandCompletedSuccessfully();

                    if (!completedSuccessfully)
                    {
                        if (cmCmdResult.isCriticalError())
                        {
                            postCriticalErrorDetected(cmCmdResult.getCommandResultMessage());
                            // Marked done so the loop stops. The caller still sees an unsuccessful
                            // result and records no owner.
                            completedSuccessfully = true;
                        }
                        else if (cmCmdResult.isServiceLockInUse())
                        {
                            PETRACE_UTIL.trace(userData, 2,
                                               "XRVCMWRF", "-- ",
                                               "cmCmdResult.isServiceLockInUse()",
                                               TraceUtilFormat.SINGLE_LINE,
                                               "true");
                            
                            // This local shadows the cmSvcLockOwner field. It is the owner
                            // reported by the failed set, and the field is not changed here.
                            CmServiceLockOwner cmSvcLockOwner = 
                                cmCmdResult.getServiceLockOwnerInfo();
                            PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "--",
                                               "cmSvcLockOwner",
                                               TraceUtilFormat.MULTI_LINE,
                                               cmSvcLockOwner);
                            
                            // With no owner info, the attempt counts as failed and the loop tries
                            // once more without prompting.
                            if (cmSvcLockOwner != null)
                            {
                                // Ownership is judged by the HMC tool type and id read in the
                                // constructor.
                                if (cmSvcLockOwner.isServiceLockOwner(hmcToolType, hmcId))
                                {
                                    if (shouldServiceLockBeReset(
                                            "SetServiceLock",
                                            super.getPowerDomainLocation(),
                                            cmSvcLockOwner))
                                    {
                                        // retry setting the lock only if our own stale lock was reset
                                        completedSuccessfully = 
                                            !((PICmResetServiceLockResult)
                                                new ResetServiceLock(
                                                    cmSvcLockOwner.getFruLocationCode(),
                                                    cmPhase, true).processCMCommand(true, true))
                                                .commandCompletedSuccessfully();
                                    }
                                    else 
                                        completedSuccessfully = true;
                                }
                                else
                                    completedSuccessfully = 
                                        super.processCMCommandResult(cmCmdResult, true, true);
                            }
                        }
                        else 
                            completedSuccessfully = 
                                super.processCMCommandResult(cmCmdResult, true, true);
                    }
                }
            }
            catch (ServiceableElementMaintenanceException exception)
            {
                PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception processing CM command:  " + 
                                   exception.toString());
                
                // destroyBusy runs here and again in finally, and the exception is rethrown
                // unchanged.
                destroyBusy();
                throw exception;
            }
            finally
            {
                destroyBusy();
            }
            
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "SetServiceLock",
                                     "processCMCommand",
                                     cmCmdResult.getCommandResultMessage());
                                    
            return cmCmdResult;
        }
    }
    
    /**
     * Subordinate method to gather the service effect of service that is 
     * to be performed.
     */
    protected class DisplayServiceEffectSystem
            extends CMCommandDriver
    {
        public DisplayServiceEffectSystem(String powerDomainLocation)
        {
            super(powerDomainLocation);
            busyMessage_ = PICmText.PERFORMING_SYSTEM_LEVEL_VERIFICAITON_BUSY_MSG;
            operationId_ = "DisplayServiceEffect";
        }
        
        public PICmCommandResult fireCommand()
                throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
                                     TraceUtilFormat.SINGLE_LINE, 
                                     "DisplayServiceEffectSystem",
                                     "fireCommand",
                                     TraceUtilVoid.INSTANCE);
            
            PICmCommandResult cmCmdResult = null;
            
            //----------------------------------------------------------------
            // attempt to call the CM command via CMI
            //----------------------------------------------------------------
            PICmDataBean dataBean = null;
            try
            {
                // The system variant sends 1, the element's service type and this driver's
                // location, and wraps the reply in a PICmSystemLevelVerifyResult built with the
                // subclass status mask.
                dataBean = cecClient_.displayServiceEffect(
                                            (short) 1,
                                            (short) getServiceType(serviceableElement), 
                                            getPowerDomainLocation());
            
                cmCmdResult = 
                    new PICmSystemLevelVerifyResult(userData, operationId_,
                                                    getPowerDomainLocation(), 
                                                    getStatusBitMask(),
                                                    dataBean);
            }
            catch (PIHscClientException exception)
            {
                PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception on call to " +
                                   "PICmCIMClient.displayServiceEffect:  " + 
                                   exception);
                PETRACE_UTIL.trace(userData, exception);
                
                cmCmdResult = new PICmSystemLevelVerifyResult(userData, operationId_,
                                                              exception);
            }
            
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "DisplayServiceEffectSystem",
                                     "fireCommand",
                                     cmCmdResult);
            
            return cmCmdResult;
        }
    }
    
    /**
     * Subordinate method to gather the service effect of service that is 
     * to be performed.
     */
    protected class DisplayServiceEffectGeneral
            extends CMCommandDriver
    {
        public DisplayServiceEffectGeneral(String powerDomainLocation)
        {
            super(powerDomainLocation);
            busyMessage_ = new LocalizableText("Querying service effect " +
                                                      "for location: " +
                                                      powerDomainLocation);
            operationId_ = "DisplayServiceEffectSystem";
        }
        
        /**
         * Fires the query exactly once. A failed reply with a pending CM operation goes to
         * processCmOpPendingCmdResult, and any other failure goes to processCMCommandResult. Its
         * retry answer is not used here, so the query is not fired again.
         */
        protected PICmCommandResult processCMCommand(boolean exitCMCmdOnFailure,
                                                     boolean exitCMOpCannotProceed)
                throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "DisplayServiceEffectGeneral",
                                     "processCMCommand",
                                     new String[] { "bExitCMCmdOnFailure", 
                                                    "bExitCMOpCannotProceed" },
                                     new Object[] { new Boolean(exitCMCmdOnFailure),
                                                    new Boolean(exitCMOpCannotProceed) },
                                     TraceUtilVoid.INSTANCE);
            
            PICmDisplayServiceEffectResult displayServiceEffectResult;
            
            try
            {
                showBusy(busyMessage_);
                
                displayServiceEffectResult = 
                    (PICmDisplayServiceEffectResult) fireCommand();
                
                destroyBusy();
                
                if (displayServiceEffectResult.commandCompletedSuccessfully() == false)
                {
                    PICmOperationStatus cmOpStatus = 
                        displayServiceEffectResult.getCmOperationStatus();
                    if ((cmOpStatus != null) && 
                        cmOpStatus.isCmOperationPending())
                    {
                        PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
                                           "cmOpStatus.isCmOperationPending()",
                                           TraceUtilFormat.SINGLE_LINE,
                                           "true");
                        
                        processCmOpPendingCmdResult(displayServiceEffectResult);
                    }
                    else 
                        processCMCommandResult(displayServiceEffectResult, true, true);
                }
            }
            catch (ServiceableElementMaintenanceException exception)
            {
                PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception processing CM command:  " + 
                                   exception.toString());
                
                destroyBusy();
                throw exception;
            }
            finally
            {
                destroyBusy();
            }
            
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "DisplayServiceEffectGeneral",
                                     "processCMCommand",
                                     displayServiceEffectResult.getCommandResultMessage());
            
            return displayServiceEffectResult;
        }
        
        /**
         * Finds who holds the lock. If it is this HMC, the user may free it through
         * shouldServiceLockBeReset; if it is another holder, the options prompt is shown for the
         * original result. A failed query also shows that prompt. A null owner means nothing is
         * done.
         */
        protected void processCmOpPendingCmdResult(
                PICmDisplayServiceEffectResult displayServiceEffectResult)
                throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "DisplayServiceEffectGeneral",
                                     "processCmOpPendingCmdResult",
                                     TraceUtilVoid.INSTANCE);
            
            try
            {
                CmServiceLockOwner cmSvcLockOwner = 
                    queryServiceLock(super.getPowerDomainLocation());
                PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "--",
                                   "cmSvcLockOwner",
                                   TraceUtilFormat.MULTI_LINE,
                                   cmSvcLockOwner);
                
                if (cmSvcLockOwner != null)
                {
                    if (cmSvcLockOwner.isServiceLockOwner(hmcToolType, hmcId))
                    {
                        if (shouldServiceLockBeReset("DisplayServiceEffect",
                                                     super.getPowerDomainLocation(),
                                                     cmSvcLockOwner))
                        {
                            // The reset uses the owner's FRU location code rather than this
                            // driver's location, since the stale lock may belong to a different
                            // FRU.
                            new ResetServiceLock(cmSvcLockOwner.getFruLocationCode(),
                                                 PICmPhase.PRE_FRU_EXCHANGE, true).processCMCommand(true, true);
                        }
                    }
                    else
                        super.processCMCommandResult(displayServiceEffectResult, true, true);
                }
            }
            catch (QueryServiceLockException exception)
            {
                PETRACE_UTIL.trace(userData, exception);
                super.processCMCommandResult(displayServiceEffectResult, true, true);
            }
            
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "DisplayServiceEffectGeneral",
                                     "processCmOpPendingCmdResult",
                                     TraceUtilVoid.INSTANCE);
        }
        
        public PICmCommandResult fireCommand()
                throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
                                     TraceUtilFormat.SINGLE_LINE, 
                                     "DisplayServiceEffectSystem",
                                     "fireCommand",
                                     TraceUtilVoid.INSTANCE);
            
            PICmDisplayServiceEffectResult cmCmdResult = null;

            //----------------------------------------------------------------
            // attempt to call the CM command via CMI
            //----------------------------------------------------------------
            PICmDataBean dataBean = null;
            try
            {
                // Unlike DisplayServiceEffectSystem, this sends 0 and a null location to the
                // client. The driver's location is only stored in the result.
                dataBean = cecClient_.displayServiceEffect(
                                            (short) 0, 
                                            (short) getServiceType(serviceableElement), null);

            
                cmCmdResult = 
                    new PICmDisplayServiceEffectResult(userData, 
                                                       operationId_, 
                                                       super.getPowerDomainLocation(),
                                                       getStatusBitMask(),
                                                       dataBean);
            }
            catch (PIHscClientException exception)
            {
                PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception on call to " +
                                   "PICmCIMClient.displayServiceEffect:  " + 
                                   exception);
                PETRACE_UTIL.trace(userData, exception);
                
                cmCmdResult = 
                    new PICmDisplayServiceEffectResult(userData, operationId_,
                                                       exception);
            }
            
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "DisplayServiceEffectSystem",
                                     "fireCommand",
                                     cmCmdResult);
            
            return cmCmdResult;
        }
    }
    
    /**
     * Class used to perform the vary on resource processing.
     */
    protected class VaryOnResources
            extends ResourceAllocationProcedure
    {
        /**
         * Query type passed straight to the client; assignIOResources and restoreIOResources pass
         * the element's service type here.
         */
        protected int queryType_;
     
        protected String[] astrVaryOnBusId = null;
        
        public VaryOnResources(String powerDomainLocation, int queryType)
        {
            super(powerDomainLocation);
            
            new StringBuffer("Varying on I/O resources for ").append(powerDomainLocation).append(" power domain");
            
            LocalizableText text = new LocalizableText(PICmText.VARY_ON_RESOURCES_BUSY_MSG.toString());
            text.setSubst(new String[] { powerDomainLocation });
            busyMessage_ = text;
            operationId_ = "VaryOnResources";
            queryType_ = queryType;
            
            //Convert vector to string array
            if (varyOnPartitionsUsingResource() && 
                vVaryOnIOBusId != null && 
                vVaryOnIOBusId.size() > 0)
                astrVaryOnBusId = 
                    (String[])vVaryOnIOBusId.toArray(new String[vVaryOnIOBusId.size()]);
            else
                astrVaryOnBusId = new String[0];

            // Bus ids are copied from vVaryOnIOBusId, which systemLevelActivate fills, only when
            // partitions are varied on and the vector is not empty; otherwise an empty array is
            // sent. For example, a vector of two ids yields a two-element array traced as index 0
            // and index 1.
            for (int i = 0; i < astrVaryOnBusId.length; i++)
                PETrace.petrace(userData, "VaryOnResources.astrVaryOnBusId[" 
                                          + i + "]=" + astrVaryOnBusId[i]);                
        }
        
        protected PropertyBean doCommand()
                throws PIHscClientException
        {
            return null;
        }
        
        public PICmCommandResult fireCommand()
                throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "VaryOnResources",
                                     "fireCommand",
                                     TraceUtilVoid.INSTANCE);
            
            PICmVaryOnResourcesResult cmCmdResult = null;
            
            //----------------------------------------------------------------
            // attempt to call the (CMI) command
            //----------------------------------------------------------------
            PICmDataBean dataBean = null;
            try
            {
                Object prop = null;

                // hot repair or upgrade FRUs are activated instead of varied on
                if (((Object) serviceableElement instanceof PIDefaultCecFru) &&
                    ((PIDefaultCecFru) (Object) serviceableElement).isHotRepairOrUpgrade())
                {
                    // Hot repair or upgrade FRUs use activateHotFRU with the same arguments
                    // instead of varyOnResources. The reply is wrapped in the same result class
                    // either way.
                    dataBean = cecClient_.activateHotFRU(queryType_, astrVaryOnBusId);
                }
                else 
                {
                    dataBean = cecClient_.varyOnResources(queryType_, astrVaryOnBusId);
                }

                cmCmdResult = 
                    new PICmVaryOnResourcesResult(userData, 
                                                  operationId_, 
                                                  super.getPowerDomainLocation(),
                                                  dataBean);
            }
            catch (PIHscClientException exception)
            {
                PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception on call to " +
                                   "PICmCIMClient.VaryOnResources:  " + 
                                   exception);
                PETRACE_UTIL.trace(userData, exception);
                
                cmCmdResult = new PICmVaryOnResourcesResult(userData, operationId_,
                                                            exception);
            }

            PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "VaryOnResources",
                                     "fireCommand",
                                     cmCmdResult);
            
            return cmCmdResult;
        }
        
        
    }
    
    
    /**
     * Class used to perform the I/O resource allocation processing.
     */
    protected class AddIOResources
            extends VaryOnResources
    {        
        public AddIOResources(String powerDomainLocation, int queryType)
        {
            // Behaves exactly like VaryOnResources; assignIOResources uses it under this name.
            super(powerDomainLocation, queryType);
        }
        
        protected PropertyBean doCommand()
                throws PIHscClientException
        {
            return null;
        }
    }        

    /**
     * Base for the resource commands. Its processCMCommandResult always returns true, so the base
     * processCMCommand fires these commands once and shows a failure as a plain message panel
     * instead of the options prompt.
     */
    protected abstract class ResourceAllocationProcedure extends CMCommandDriver {
        /**
         * Constructor for ResourceAllocationProcedure.
         */
        public ResourceAllocationProcedure(String str) {
            super(str);
        }

        /**
         * Purpose: abstracted processing for any PICmCommandResult.
         *
         * @param  cmCmdResult               the command result.
         * @param  bExitCMOpOnCmdFailure     whether or not to exit the parent CM operation on
         *                                   failure of the associated command.
         * @param  bExitCMOpOnCannotProceed  whether or not to exit the parent CM operation on
         *                                   cannot-proceed result from the associated command.
         *
         * @return  always true.
         *
         * @throws  ServiceableElementMaintenanceException
         */
        protected boolean processCMCommandResult(PICmCommandResult cmCmdResult,
                                                 boolean bExitCMOpOnCmdFailure,
                                                 boolean bExitCMOpOnCannotProceed)
                throws ServiceableElementMaintenanceException {
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "-> ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "CMCommandDriver", //mqClass
                "ResourceAllocationProcedure", //methodName
                new String[] { "cmCmdResult", "bExitCMOpOnCmdFailure", "bExitCMOpOnCannotProceed" },
                new Object[] { cmCmdResult.getCommandResultMessage(),
                        new Boolean(bExitCMOpOnCmdFailure), new Boolean(bExitCMOpOnCannotProceed) },
                TraceUtilVoid.INSTANCE);
            // No prompt or exit happens here. Callers check commandCompletedSuccessfully
            // themselves and decide whether to exit.
            if (!(cmCmdResult.commandCompletedSuccessfully())) {
                displayTextMessage(cmCmdResult.getCommandResultMessage());
            }
            return true;
        }

    }

    protected class AddNodeResources extends ResourceAllocationProcedure {
        /** specifies the type of resources (1 for memory, otherwise processors)
         *  currently being added by this procedure.
         */
        protected int resType_ = 0;

        protected String lparName_ = null;

        /**
         * Constructor for AddNodeResources.
         */
        public AddNodeResources(String location, String lparName, int resType) {
            super(location);

            // Set the resource type.
            resType_ = resType;

            LocalizableText busyMessage = null;

            // resType 1 means memory and any other value means processors; assignNodeResources
            // passes 2 first and then 1.
            if (resType_ == 1) {
                busyMessage = new LocalizableText(
                        PICmText.ADD_NODE_RESOURCES_MEMORY_BUSY_MSG.toString());
                busyMessage.setSubst(new String[] {location});
            } else {
                busyMessage = new LocalizableText(
                        PICmText.ADD_NODE_RESOURCES_CPU_BUSY_MSG.toString());
                busyMessage.setSubst(new String[] {location});
            }
            busyMessage_ = busyMessage;

            lparName_ = lparName;

            // For example, resType 2 gives the operation id AddNodeResources(2), which also names
            // the trace entries of fireCommand.
            operationId_ = "AddNodeResources(" + resType_ + ")";
        }

        /**
         * Purpose: fire the AddNodeResources operation.
         */
        public PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException {
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "-> ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                operationId_, //mqClass
                "fireCommand", //methodName
                TraceUtilVoid.INSTANCE);
            PICmCommandResult result = null;

            try {
                PICmDataBean cimInstance = null;

                // Resources are assigned to the partition named lparName; the remaining arguments
                // are fixed values in this code.
                if(resType_==1){
                	cimInstance = cecClient_.assignMemResources(lparName_, 0);
                }
                else{
                	cimInstance = cecClient_.assignProcessorResources(lparName_, (short)0, 0L, 0, 0);
                }

                result = new PICmAddNodeResourcesResult(userData,
                                                        operationId_,
                                                        resType_,
                                                        cimInstance,
                                                        getPowerDomainLocation());
            } catch (PIHscClientException cce) {
                result = new PICmAddNodeResourcesResult(userData,
                                                        operationId_,
                                                        resType_,
                                                        cce);
            }
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "<- ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                operationId_, //mqClass
                "fireCommand", //methodName
                result);
            return result;
        }

    }

    protected class RestoreNodeResource extends ResourceAllocationProcedure {
        /** indicates the query type passed on when restoring the resources.
         */
        protected int queryType_;

        /** specifies the type of resources (1 for memory, otherwise processors)
         *  currently being restored by this procedure.
         */
        protected int resourceType_ = 0;

        /**
         * Constructor for RestoreNodeResource.
         */
        public RestoreNodeResource(String mySystemName, int queryType, int resourceType) {
            super(mySystemName);

            // Set the busy message.
            LocalizableText busyMessage = null;

            // resourceType 1 selects the memory busy text, and any other value the processor text.
            if (resourceType == 1) {
                busyMessage = new LocalizableText(
                    PICmText.RESTORE_NODE_RESOURCES_MEMORY_BUSY_MSG.toString());
                busyMessage.setSubst(new String[] {mySystemName});
            } else {
                busyMessage = new LocalizableText(
                    PICmText.RESTORE_NODE_RESOURCES_CPU_BUSY_MSG.toString());
                busyMessage.setSubst(new String[] {mySystemName});
            }
            busyMessage_ = busyMessage;

            operationId_ = "RestoreNodeResource";

            // Set the appropriate query type.
            queryType_ = queryType;

            // Set the appropriate resource type.
            resourceType_ = resourceType;
        }

        /**
         * Purpose: fire the RestoreNodeResource operation.
         */
        public PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException {
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "-> ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "RestoreNodeResource", //mqClass
                "fireCommand", //methodName
                TraceUtilVoid.INSTANCE);

            PICmCommandResult result = null;

            try {
                // queryType is narrowed to short. restoreNodeResources passes the element's
                // service type as the query type.
                PICmDataBean cimInstance =
                	    cecClient_.restoreNodeResource((short)queryType_, resourceType_);

                result = new PICmRestoreNodeResourceResult(userData, 
                                                           operationId_,
                                                           resourceType_,
                                                           cimInstance,
                                                           getPowerDomainLocation());
            } catch (PIHscClientException cce) {
                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    null, // headerText
                    TraceUtilFormat.SINGLE_LINE, 
                    "Caught exception on call to PICmCIMClient.restoreNodeResource:  " + cce);
                PETRACE_UTIL.trace(userData, cce);
                result = new PICmRestoreNodeResourceResult(userData,
                                                           operationId_,
                                                           resourceType_,
                                                           cce);
            }
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "<- ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "RestoreNodeResource", //mqClass
                "fireCommand", //methodName
                result);
            return result;
        }

    }

    protected class SystemLevelActivate extends CMCommandDriver {
        /**
         * Constructor for SystemLevelActivate.
         */
        public SystemLevelActivate(String mySystemName) {
            super(mySystemName);

            // Set the busy message.
            busyMessage_ =
                    new LocalizableText(
                        "Integrating new resources into the system ...");

            operationId_ = "SystemLevelActivate";
        }

        /**
         * Purpose: fire the SystemLevelActivate operation.
         */
        public PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException {
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "-> ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "SystemLevelActivate", //mqClass
                "fireCommand", //methodName
                TraceUtilVoid.INSTANCE);

            // Determine whether we have to wait for EVENT_PHYP_CCM_IO_ASYNC_FINISH events.
            boolean waitForIoAsyncFinish = varyOnPartitionsUsingResource();

            PICmSystemLevelActivateResult result = null;

            try {
                // We have to wait for EVENT_PHYP_CCM_PHYP_STATUS_CHG events.
                PhypStatusChangeListener progressListener =
                        new PhypStatusChangeListener(operationId_);

                // Both listeners are created before the command is sent so their subscriptions
                // exist when the asynchronous events arrive; each constructor sleeps about 10
                // seconds for this. The I/O finish listener exists only when
                // varyOnPartitionsUsingResource is true.
                PhypAllIoAsyncFinishListener ioAsyncFinishListener =
                        (waitForIoAsyncFinish) ? new PhypAllIoAsyncFinishListener(operationId_) : null;

                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    null, // headerText
                    TraceUtilFormat.SINGLE_LINE, 
                    "Calling PICmCIMClient.SystemLevelActivate");
                // Call the CEC client's systemLevelActivate.
                PICmDataBean cimInstance = 
                		cecClient_.systemLevelActivate((short) getServiceType(serviceableElement), getPowerDomainLocation());

                result = new PICmSystemLevelActivateResult(userData,
                                                           operationId_,
                                                           getPowerDomainLocation(),
                                                           cimInstance);
                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    "SystemLevelActivate results", // headerText
                    TraceUtilFormat.MULTI_LINE, 
                    result.getCommandResultMessage());

                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    "isAsyncForthcoming", // headerText
                    TraceUtilFormat.SINGLE_LINE, 
                    new Boolean(result.isAsyncForthcoming()));
                // Waiting happens only when the reply says asynchronous events will follow.
                // Otherwise the synchronous result is returned at once.
                if (result.isAsyncForthcoming()) {
                    PETRACE_UTIL.trace(
                    userData, //traceId
                        2, // trcLevel
                        "XRVCMWRF", // compId
                        "-- ", // method
                        null, // headerText
                        TraceUtilFormat.SINGLE_LINE, 
                        "Waiting for EVENT_PHYP_CCM_PHYP_STATUS_CHG event completion.");
                    progressListener.waitForCompletion();
                    
                    PhypAsyncCompletionResult phypAsyncCompletionResult =
                            progressListener.getPhypAsyncCompletionResult();
                    PETRACE_UTIL.trace(
                    userData, //traceId
                        2, // trcLevel
                        "XRVCMWRF", // compId
                        "-- ", // method
                        "progressListener.getPhypAsyncCompletionResult()", // headerText
                        TraceUtilFormat.MULTI_LINE, 
                        phypAsyncCompletionResult);
                    result.setPhypStatusChangeAsyncResult(phypAsyncCompletionResult);

                    int phypRC = phypAsyncCompletionResult.getPhypAsyncRc();
                    boolean isSuccessQualified = phypAsyncCompletionResult.isSuccessQualified();

                    // Only codes 0 and 256 take the success path. Any other code, including the
                    // 32765 to 32767 codes the listener sets for wrong state, no connection or
                    // timeout, is only stored in the result for the caller to inspect.
                    if ((phypRC == 0) || (phypRC == 256)) {
                        // PHYP async operation succeeded.
                        if (waitForIoAsyncFinish) {
                            // ioAsyncFinishListener is non-null exactly when waitForIoAsyncFinish
                            // is true, which this branch has just checked.
                            ioAsyncFinishListener.waitForCompletion();
                            
                            PhypAsyncCompletionResult ioFinishAsyncCompletionResult =
                                    ioAsyncFinishListener.getPhypAsyncCompletionResult();
                            PETRACE_UTIL.trace(
                            userData, //traceId
                                2, // trcLevel
                                "XRVCMWRF", // compId
                                "-- ", // method
                                "ioAsyncFinishListener.getPhypAsyncCompletionResult()", // headerText
                                TraceUtilFormat.MULTI_LINE, 
                                ioFinishAsyncCompletionResult);
                            result.setPhypAllIoFinishAsyncResult(ioFinishAsyncCompletionResult);
                        }
                        // A qualified success, flagged when a status event carried a non-zero
                        // return code of 511 or less, is reported with a message panel but still
                        // counts as success.
                        if (isSuccessQualified) {
                            displayTextMessage(PICmText.QUALIFIED_PHYP_SUCCESS.toString());
                        }
                    }
                }
            } catch (PIHscClientException cce) {
                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    null, // headerText
                    TraceUtilFormat.SINGLE_LINE, 
                    "Caught exception on call to PICmCIMClient.SystemLevelActivate:  " + cce);
                PETRACE_UTIL.trace(userData, cce);
                result = new PICmSystemLevelActivateResult(userData, operationId_, cce);
            }
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "<- ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "SystemLevelActivate", //mqClass
                "fireCommand", //methodName
                result);
            return result;
        }

    }

    protected class SystemLevelDeactivate extends CMCommandDriver {
        /**
         * Constructor for SystemLevelDeactivate.
         */
        public SystemLevelDeactivate(String mySystemName) {
            super(mySystemName);

            // Set the busy message.
            busyMessage_ = new LocalizableText(
                         "Deactivate power domain for location " + mySystemName);

            operationId_ = "SystemLevelDeactivate";

        }

        /**
         * Purpose: fire the SystemLevelDeactivate operation.
         */
        public PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException {
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "-> ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "SystemLevelDeactivate", //mqClass
                "fireCommand", //methodName
                TraceUtilVoid.INSTANCE);

            // The deactivate reply is also wrapped in PICmSystemLevelActivateResult, which
            // supplies isAsyncForthcoming and the async result setter used below.
            PICmSystemLevelActivateResult result = null;

            try {
                // We have to wait for EVENT_PHYP_CCM_PHYP_STATUS_CHG events.
                PhypStatusChangeListener progressListener =
                        new PhypStatusChangeListener(operationId_);

                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    null, // headerText
                    TraceUtilFormat.SINGLE_LINE, 
                    "Calling PICmCIMClient.SystemLevelDeactivate");
                // Hot repair or upgrade FRUs are deactivated individually.
                PIDataBean cimInstance = null;
                // Hot repair or upgrade FRUs use deactivateHotFRU, which takes the location first
                // and the service type second. The reply is wrapped the same way in both cases.
                if((serviceableElement instanceof PIDefaultCecFru)
                        && ((PIDefaultCecFru)serviceableElement).isHotRepairOrUpgrade()){
                	cimInstance = cecClient_.deactivateHotFRU(getPowerDomainLocation(), (short)getServiceType(serviceableElement));
                }
                else{
                	cimInstance = cecClient_.systemLevelDeactivate((short)getServiceType(serviceableElement), getPowerDomainLocation());
                }

                result = new PICmSystemLevelActivateResult(userData,
                                                           operationId_,
                                                           getPowerDomainLocation(),
                                                           cimInstance);

                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    "SystemLevelDeactivate results", // headerText
                    TraceUtilFormat.MULTI_LINE, 
                    result.getCommandResultMessage());

                PETRACE_UTIL.trace(
                userData, //traceId
                    2, // trcLevel
                    "XRVCMWRF", // compId
                    "-- ", // method
                    "isAsyncForthcoming", // headerText
                    TraceUtilFormat.SINGLE_LINE, 
                    new Boolean(result.isAsyncForthcoming()));
                    // Unlike activate, there is no I/O finish wait; only the status-change
                    // completion is awaited.
                    if (result.isAsyncForthcoming()) {
                    PETRACE_UTIL.trace(
                    userData, //traceId
                        2, // trcLevel
                        "XRVCMWRF", // compId
                        "-- ", // method
                        null, // headerText
                        TraceUtilFormat.SINGLE_LINE, 
                        "Waiting for EVENT_PHYP_CCM_PHYP_STATUS_CHG event completion.");
                    progressListener.waitForCompletion();
                    PhypAsyncCompletionResult phypAsyncCompletionResult =
                            progressListener.getPhypAsyncCompletionResult();
                   PETRACE_UTIL.trace(
                   userData, //traceId
                       2, // trcLevel
                       "XRVCMWRF", // compId
                       "-- ", // method
                       "progressListener.getPhypAsyncCompletionResult()", // headerText
                       TraceUtilFormat.MULTI_LINE, 
                       phypAsyncCompletionResult);
                    result.setPhypStatusChangeAsyncResult(phypAsyncCompletionResult);

                    int phypRC = phypAsyncCompletionResult.getPhypAsyncRc();
                    boolean isSuccessQualified = phypAsyncCompletionResult.isSuccessQualified();

                    if ((phypRC == 0) || (phypRC == 256)) {
                        // PHYP async operation succeeded.
                        // Send back the qualified phyp success message.
                        if (isSuccessQualified) {
                            displayTextMessage(PICmText.QUALIFIED_PHYP_SUCCESS.toString());
                        }
                    }
                    }
               } catch (PIHscClientException cce) {
               PETRACE_UTIL.trace(
               userData, //traceId
                   2, // trcLevel
                   "XRVCMWRF", // compId
                   "-- ", // method
                   null, // headerText
                   TraceUtilFormat.SINGLE_LINE, 
                   "Caught exception on call to PICmCIMClient.SystemLevelDeactivate:  " + cce);
           PETRACE_UTIL.trace(userData, cce);
           result = new PICmSystemLevelActivateResult(userData, operationId_, cce);
          }
           PETRACE_UTIL.traceMethod(
           userData, //traceId
               1, // trcLevel
               "XRVCMWRT", // compId
               "<- ", // method
               TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
               "SystemLevelDeactivate", //mqClass
               "fireCommand", //methodName
               result);
        return result;
    }

}

    protected class FruLevelDeactivate extends CMCommandDriver {
        /**
         * Constructor for FruLevelDeactivate.
         */
        public FruLevelDeactivate(String name) {
            super(name);

            // Set the busy message.
            busyMessage_ = new LocalizableText(
                         "FRU Level Deactivate in progress...");

            operationId_ = "FRULevelDeactivate";
        }

        /**
         * Purpose: fire the FruLevelDeactivate operation; no command is issued and the
         * result is null.
         */
        public PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException {
            
        	PETRACE_UTIL.traceMethod(
            userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "-> ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "FruLevelDeactivate", //mqClass
                "fireCommand", //methodName
                TraceUtilVoid.INSTANCE);

            // No command is fired and null is returned, which elementLevelDeactivate does not
            // examine. Only fireCommand may be used on this driver, since processCMCommand reads
            // the result's message and needs a non-null result.
            PICmCommandResult result = null;

            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "<- ", // method
                TraceUtilFormat.MULTI_LINE, // traceUtilFormat
                "FruLevelDeactivate", //mqClass
                "fireCommand", //methodName
                result);
            return result;
        }

    }

   protected class FruLevelActivate extends CMCommandDriver {
       /**
         * Constructor for FruLevelActivate.
         */
        public FruLevelActivate(String name) {
            super(name);

            // Set the busy message.
            busyMessage_ = new LocalizableText(
                "FRU Level Activate in progress");

            operationId_ = "FRULevelActivate";
        }

        /**
         * Purpose: fire the FruLevelActivate operation; no command is issued and the
         * result is null.
         */
        public PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException {
            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "-> ", // method
                TraceUtilFormat.SINGLE_LINE, // traceUtilFormat
                "FruLevelActivate", //mqClass
                "fireCommand", //methodName
                TraceUtilVoid.INSTANCE);

            // Create the FSP async listener.
            new FSPAsyncListener();

            // The FSP listener created just above is not stored, so this method does not wait on
            // it. As in FruLevelDeactivate, the null result means processCMCommand must not be
            // used on this driver.
            PICmCommandResult result = null;

            PETRACE_UTIL.traceMethod(
                userData, //traceId
                1, // trcLevel
                "XRVCMWRT", // compId
                "<- ", // method
                TraceUtilFormat.MULTI_LINE, // traceUtilFormat
                "FruLevelActivate", //mqClass
                "fireCommand", //methodName
                result);
            return result;
        }

        /**
         * Hook that the base processCMCommandResult runs after a successful reply that can
         * proceed. For MES installs of a FRU or an enclosure it verifies with
         * VerifyUtils.defaultVerifyWithWait using 180. It shows the qualified FSP message when the
         * same or a new problem is detected. Then it stops the problem monitor and clears the
         * stored verify exception.
         */
        public void performAdditionalGoodRcProcessing() {
            String problemType = (String)userData.get("rvType");

            if ((problemType.equals(ServiceActionType.MES_INSTALL_FRU.getValue())) ||
                (problemType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue()))) {
                try {
                    VerifyUtils.defaultVerifyWithWait(userData, 180);
                } catch (VerifyException maex) {
                    String resultCode = VerifyUtils.evaluateException(userData,
                                                                      maex);

                    if ((resultCode.equals("SAME_PROBLEM_DETECTED")) || (resultCode.equals("NEW_PROBLEM_DETECTED"))) {
                        try {
                            displayTextMessage(PICmText.QUALIFIED_FSP_SUCCESS.toString());
                        } catch (Throwable ignoredException) {
                            // Failure to display the message is ignored.
                        }
                    }
                }

                ProblemMonitor problemMonitor = (ProblemMonitor)userData.get("PROBLEM_MONITOR");

                if (problemMonitor != null) {
                    problemMonitor.clear();
                    problemMonitor.stop();
                }

                // Clear the verify failure exception as it has been handled.
                userData.put("VERIFY_FAILURE_EXCEPTION", null);
            }
        }
    }

	protected class FSPAsyncListener implements PAHscEventListener
	{

		/**
		 * Events delivered by hscEventOccured are buffered here until waitForCompletion drains
		 * them. Every access also takes this collection's lock.
		 */
		private Collection eventsReceived = Collections.synchronizedCollection(new Vector()); 
		/**
		 * Set from NEW_LOCATION_CODE of the completion event and read through getNewLocationCode;
		 * null until such an event is processed.
		 */
		private String newLocationCode = null;

		public String getNewLocationCode() 
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "getNewLocationCode", TraceUtilVoid.INSTANCE);
			return newLocationCode;
		}

		private PAHscEventHandler heHandler = null;
		/**
		 * Ids returned by addSubscription, kept so that the finally block of waitForCompletion can
		 * remove both subscriptions.
		 */
		private int srcEventId1, srcEventId2;

		public FSPAsyncListener() {
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "FSPAsyncListener", TraceUtilVoid.INSTANCE);
			// Subscribes this listener to events 306 and 307 of IBMHSC_ComputerSystem, which
			// waitForCompletion treats as progress SRCs and completion. It then sleeps 10 seconds
			// so the subscriptions are in place before the caller continues.
			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// Progress SRC events and completion events of the computer system.
			srcEventId1 = heHandler.addSubscription(306, "IBMHSC_ComputerSystem");
			srcEventId2 = heHandler.addSubscription(307, "IBMHSC_ComputerSystem");
			// Allow time for handler to subscribe to the indication.
			try {Thread.sleep(10000);} catch (InterruptedException e) {}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "FSPAsyncListener", TraceUtilVoid.INSTANCE);
		}

		/**
		 * Blocks until a completion event (307) arrives, no event comes for 30 minutes (60 waits
		 * of 30 seconds), or more major progress codes than expected have been seen. It returns
		 * the status mapped from the completion event, FSP_RESPONSE_STATUS_0x0007 on timeout,
		 * FSP_RESPONSE_STATUS_0x0006 for an unmapped status, and null when the progress count
		 * alone ends the loop. Subscriptions are removed and the progress panel closed on every
		 * exit.
		 */
		public synchronized FspResponseStatus waitForCompletion(int numProgressCodesExpected) throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "waitForCompletion", 
					new String[] {"numProgressCodesExpected"},
					new Object[] {new Integer(numProgressCodesExpected)}, TraceUtilVoid.INSTANCE);	
			FspResponseStatus status = null;
			int numProgressCodesReceived = 0;
			String majorProgressSrc = "none received";
			String minorProgressSrc = "none received";
			boolean bContinue = false;

			startProgress();
			try
			{				
				// Show the resource as active even when no progress codes are expected.
				int percentComplete = 1;
				// Shows the first step straight away, before any event, so the user sees activity
				// even when no progress codes are expected.
				updateProgress(numProgressCodesExpected, percentComplete, majorProgressSrc, minorProgressSrc);
				
				do
				{
					// wait releases the listener's monitor, which hscEventOccured needs in order
					// to add an event and notify. An event that arrived earlier is seen by the
					// size check without any waiting.
					for (int waitCount = 0; waitCount < 60 ; waitCount++) 
					{
						if (eventsReceived.size() == 0) {
							try {
								PETrace.petrace(userData, "XRVCMWRD",
									"FSPAsyncListener.waitForCompletion waiting 30 seconds for async event."); 
								wait(30000);
							} catch (InterruptedException e) {
								PETrace.petrace(userData, "XRVCMWRF",
									"FSPAsyncListener.waitForCompletion caught InterruptedException "+e);
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"FSPAsyncListener.waitForCompletion - this.colEventsReceived", 
										TraceUtilFormat.MULTI_LINE,  eventsReceived);
							}
						} else
							break;
					}
					// For example, with 2 codes expected, major codes 1 and 2 keep the loop going
					// because 2 is not above 2. A third major code ends it, with the status still
					// null unless a completion event came in the same batch.
					synchronized (eventsReceived) {
						if(eventsReceived.size() == 0) {
							PETrace.petrace(userData, "XRVCMWRF",
									"FSPAsyncListener.waitForCompletion Timed out waiting for asyncs. "+
									"numProgressCodesExpected="+numProgressCodesExpected+",numProgressCodesReceived="+numProgressCodesReceived);
							status = FspResponseStatus.FSP_RESPONSE_STATUS_0x0007;
							bContinue = true;
						} else
						{
							for (Iterator itrEvents = eventsReceived.iterator(); itrEvents.hasNext();)
							{
								HSCEvent evt = (HSCEvent) itrEvents.next();
								int eventType = evt.getEventType();
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"FSPAsyncListener.waitForCompletion evt", TraceUtilFormat.SINGLE_LINE,  evt);
								if(eventType == 306) {
									Map oldObject = (Map) evt.getOldObject();
									// SRC_TYPE 1 counts as a major progress code and advances the
									// step count; every other type only updates the minor SRC
									// text. Both take characters 40 to 70 of SRC_DATA, which
									// therefore must be at least 71 characters long.
									int intSrcType = ((Integer) oldObject.get("SRC_TYPE")).intValue();
									PETrace.petrace(userData, "XRVCMWRF",
											"FSPAsyncListener.waitForCompletion SRC_TYPE="+intSrcType);
									if (intSrcType == 1) {
										numProgressCodesReceived++;
										String resultArea = (String) oldObject.get("SRC_DATA");
										majorProgressSrc = resultArea.substring(40, 71);
										PETrace.petrace(userData, "XRVCMWRF",
												"FSPAsyncListener.waitForCompletion major progress SRC="+majorProgressSrc);
									} else  {
										String resultArea = (String) oldObject.get("SRC_DATA");
										minorProgressSrc = resultArea.substring(40, 71);
										PETrace.petrace(userData, "XRVCMWRF",
												"FSPAsyncListener.waitForCompletion minor progress SRC="+minorProgressSrc);
									}
								} else if(eventType == 307) {
									Map oldObject = (Map) evt.getOldObject();
									PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
											"FSPAsyncListener.waitForCompletion EVENT_FSP_CCM_APD_COMP_EVENT oldObject", TraceUtilFormat.SINGLE_LINE,  oldObject);
									UnsignedInt16 uintStatusCode = (UnsignedInt16) oldObject.get("STATUS");
									PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
											"FSPAsyncListener.waitForCompletion uintStatusCode", TraceUtilFormat.SINGLE_LINE,  uintStatusCode);
									// A null from valueOf for an unknown code is mapped to
									// FSP_RESPONSE_STATUS_0x0006. The same event supplies the new
									// location code.
									status = FspResponseStatus.valueOf(uintStatusCode.intValue());
									if (status == null) status = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;
									newLocationCode = (String) oldObject.get("NEW_LOCATION_CODE");
									bContinue = true;
								} else {
									PETrace.petrace(userData, "XRVCMWRF",
											"FSPAsyncListener.waitForCompletion UNMAPPED event type received???");
								}
								// Progress is refreshed after each event, and each refresh sleeps
								// one second.
								updateProgress(numProgressCodesExpected, numProgressCodesReceived, majorProgressSrc, minorProgressSrc);
							}
							// Drained events are cleared while the collection lock is still held,
							// so no event is processed twice.
							eventsReceived.clear();
						}
					}	
				} while (bContinue == false && numProgressCodesReceived <= numProgressCodesExpected);
			}
			catch (Throwable e)
			{
				PETrace.petrace(userData, "XRVCMWRF",
						"FSPAsyncListener.waitForCompletion exception caught: "+e);
				PETrace.petrace(userData, e);
				if (e instanceof ServiceableElementMaintenanceException)
				{
					throw (ServiceableElementMaintenanceException) e;
				}
				else
				{
					throw new ServiceableElementMaintenanceException(e);
				}
			} finally {
				try {
					heHandler.removeSubscription(srcEventId1);
					heHandler.removeSubscription(srcEventId2);
				} catch (Exception e) {
					PETrace.petrace(userData, "XRVCMWRF",
							"FSPAsyncListener.waitForCompletion exception removing event registration substriptions: "+e);
					PETrace.petrace(userData, "XRVCMWRF", e);
				}
				try {
					endProgress();
					PETrace.petrace(userData, "XRVCMWRF",
							"FSPAsyncListener.waitForCompletion end progress complete");
				} catch (Throwable e) {}
			}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "waitForCompletion", status);
			return status;
		}

		/**
		 * Synchronized on the listener so notify can wake waitForCompletion. An event arriving
		 * while the waiter processes a batch blocks here until the waiter is back in wait or has
		 * returned.
		 */
		public synchronized void hscEventOccured(HSCEvent evt)
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<> ",  
					TraceUtilFormat.SINGLE_LINE, "FSPAsyncListener", "hscEventOccured", 
					new String[] {"evt"},  new Object[] {evt}, TraceUtilVoid.INSTANCE);
			synchronized(eventsReceived) {
				eventsReceived.add(evt);
				PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
						"hscEventOccurred - this.colEventsReceived", TraceUtilFormat.MULTI_LINE,  eventsReceived);
			}
			notify();
		}
	}

	protected class PhypStatusChangeListener implements PAHscEventListener
	{
		
		private String strCmCommand = null;
		private Collection colEventsReceived = Collections.synchronizedCollection(new Vector()); 
		private PhypAsyncCompletionResult phypAsyncCompletionChgResult = null;

		private PAHscEventHandler heHandler = null;
		private int srcEventId;

		public PhypStatusChangeListener(String strCmCommand) {
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "--> ctor ", TraceUtilFormat.SINGLE_LINE,
					"PhypStatusChgAsyncListener", "PhypStatusChgAsyncListener", 
					new String[] {"strCMCommand"}, new Object[] {strCmCommand}, TraceUtilVoid.INSTANCE);
			this.strCmCommand = strCmCommand;

			// Subscribes to event 310 of IBMHSC_ComputerSystem, the status-change event
			// SystemLevelActivate waits for. It then sleeps 10 seconds for the subscription to
			// take effect.
			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// PHYP call status percentage events of the computer system.
			srcEventId = heHandler.addSubscription(310, "IBMHSC_ComputerSystem");
			// Allow time for handler to subscribe to the indication.
			try {Thread.sleep(10000);} catch (InterruptedException e) {}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<-- ctor ", TraceUtilFormat.SINGLE_LINE,
					"PhypStatusChgAsyncListener", "PhypStatusChgAsyncListener", 
					TraceUtilVoid.INSTANCE);
		}

		/**
		 * Loops until phypAsyncCompletionChgResult holds an outcome. The code is 32766 when the
		 * service action can no longer proceed and the HMC is not connected, and 32765 when it can
		 * no longer proceed but is connected. It is 32767 when a pass sees no event, the event's
		 * own code when that exceeds 511, and 0 when an event reports 100 percent.
		 */
		public synchronized void waitForCompletion() throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", 
					TraceUtilFormat.SINGLE_LINE, "PhypStatusChgAsyncListener", "waitForCompletion", 
					TraceUtilVoid.INSTANCE);	
			boolean successQualified = false;
			int progressCount = 0;
			int percentComplete = 0;
			startProgress();
			try
			{
				updateProgress(percentComplete);

				boolean asyncsCompleted = false;
				do
				{
					try {
						// Every pass begins with a wait of up to 300000 ms, which is five minutes;
						// a notify from hscEventOccured ends it early.
						wait(300000);
					} catch (InterruptedException e) {
						PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  null, TraceUtilFormat.SINGLE_LINE,
								"PhypStatusChgAsyncListener.waitForCompletion caught InterruptedException "+e);
						PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
								"PhypStatusChgAsyncListener number of colEventsReceived", TraceUtilFormat.MULTI_LINE,  
								colEventsReceived.size());		
					}
					
					synchronized(colEventsReceived) {

						// The CEC state is checked first on every pass, so a CEC that stopped
						// running or lost its connection ends the wait even while events are
						// queued.
						if (canPerformServiceAction(userData) == false) {
							asyncsCompleted = true;
							if (isHmcConnectedToManagedSystem(0, userData) == false) {
								phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 32766,
										PICmPhypRc.PHYP_RC_NO_CONNECTION.getMessageText((String) null).getBytes());
							} else {
								phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 32765,  
										PICmPhypRc.PHYP_RC_WRONG_STATE.getMessageText((String) null).getBytes());
							}
						} else if(colEventsReceived.size() == 0) {
							PETrace.petrace(userData, "XRVCMWRF",
									"PhypStatusChgAsyncListener.waitForCompletion Timed out waiting for asyncs. "+
									"percentComplete="+percentComplete+".");
							asyncsCompleted = true;
							phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 32767, null);
						}
						else {
							for (Iterator itrEvents = colEventsReceived.iterator(); itrEvents.hasNext();) {
								HSCEvent hscEvent = (HSCEvent) itrEvents.next();
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"PhypStatusChgAsyncListener.waitForCompletion  hscEvent", TraceUtilFormat.MULTI_LINE,  hscEvent);		
								int evtType = hscEvent.getEventType();
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"PhypStatusChgAsyncListener.waitForCompletion evtType", TraceUtilFormat.SINGLE_LINE,  evtType);		
								if(evtType == 310) {
									Hashtable htStatusChg = (Hashtable) hscEvent.getOldObject();
									PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
											"PhypStatusChgAsyncListener.waitForCompletion htStatusChg", TraceUtilFormat.MULTI_LINE,  htStatusChg);		
	
									int returnCode = ((Integer) htStatusChg.get("RETURN_CODE")).intValue();
									byte[] addlReturnCodeData = (byte []) htStatusChg.get("ADDL_RETURN_CODE_DATA");
	
									// For example, events with return codes 0 at 40 percent, 4 at
									// 70 percent and 0 at 100 percent give result code 0 with
									// successQualified true. A single event with code 600 ends at
									// once with 600 and its extra data.
									if (returnCode > 511)
									{
										asyncsCompleted = true;
										phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 
												returnCode, addlReturnCodeData);
									} else {
										if(returnCode != 0) {
											successQualified = true;
										}
										percentComplete = ((Short) htStatusChg.get("PERCENTAGE")).intValue();
										updateProgress(percentComplete);
	
										if(percentComplete == 100)
										{
											asyncsCompleted = true;
											phypAsyncCompletionChgResult =
												new PhypAsyncCompletionResult(strCmCommand, 0, addlReturnCodeData);
											phypAsyncCompletionChgResult.setSuccessQualified(successQualified);
										}
	
										PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
												"asyncsCompleted", TraceUtilFormat.SINGLE_LINE,  new Boolean(asyncsCompleted));		
										PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
												"percentComplete", TraceUtilFormat.SINGLE_LINE,  new Integer(percentComplete));		
									}
								}
								else
								{
									PETrace.petrace(userData, "XRVCMWRF",
											"PhypStatusChgAsyncListener.waitForCompletion UNMAPPED event type received???");
								}
							}
							// Remove events from collection.
							colEventsReceived.clear();
						}
	
					}


				} while (!asyncsCompleted);
			}
			catch (Throwable e)
			{
				PETrace.petrace(userData, "XRVCMWRF",
						"PhypStatusChgAsyncListener.waitForCompletion exception caught: "+e);
				PETrace.petrace(userData, e);
				if (e instanceof ServiceableElementMaintenanceException)
				{
					throw (ServiceableElementMaintenanceException) e;
				}
				else
				{
					throw new ServiceableElementMaintenanceException(e);
				}
			} finally {
				try {
					heHandler.removeSubscription(srcEventId);
				} catch (Exception e) {
					PETrace.petrace(userData, "XRVCMWRF",
							"PhypStatusChgAsyncListener.waitForCompletion exception removing event registration substription: "+e);
					PETrace.petrace(userData, "XRVCMWRF", e);
				}
				try {
					endProgress();
					PETrace.petrace(userData, "XRVCMWRF",
							"PhypStatusChgAsyncListener.waitForCompletion end progress complete");
				} catch (Throwable e) {}
			}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ", TraceUtilFormat.SINGLE_LINE,
					"PhypStatusChgAsyncListener", "waitForCompletion", TraceUtilVoid.INSTANCE);
		}

		public synchronized void hscEventOccured(HSCEvent evt)
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<> ",  
					TraceUtilFormat.MULTI_LINE, "PhypStatusChgAsyncListener", "hscEventOccured", 
					new String[] {"evt"},  new Object[] {evt}, TraceUtilVoid.INSTANCE);
			synchronized(colEventsReceived) {
				colEventsReceived.add(evt);
				notify();
			}
		}

		/**
		 * Null until waitForCompletion has stored an outcome.
		 */
		public PhypAsyncCompletionResult getPhypAsyncCompletionResult()
		{
			return phypAsyncCompletionChgResult;
		}

	}

	protected class PhypAllIoAsyncFinishListener implements PAHscEventListener {

		private String strCmCommand = null;
		private Collection colEventsReceived = Collections.synchronizedCollection(new Vector());
		private PhypAsyncCompletionResult phypAsyncFinishResult = null;
		private PAHscEventHandler heHandler = null;
		private int srcEventId = 0;

		/**
		 * PE Trace Constant
		 */
		private static final String PEC = "XRVCMWRT";

		/**
		 * @param strCmCommand
		 */
		public PhypAllIoAsyncFinishListener(String strCmCommand) {
			super();
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "--> ctor ",
					TraceUtilFormat.SINGLE_LINE, "PhypAllIoAsyncFinishListener", "PhypAllIoAsyncFinishListener",
					new String[] { "strCMCommand" }, new Object[] { strCmCommand }, TraceUtilVoid.INSTANCE);
			this.strCmCommand = strCmCommand;

			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// Subscribes to event 308 of IBMHSC_ComputerSystem, handled below as
			// EVENT_PHYP_CCM_ALL_IO_ASYNC_FINISH, then sleeps 10 seconds.
			srcEventId = heHandler.addSubscription(308, "IBMHSC_ComputerSystem");
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
			}
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<-- ctor ",
					TraceUtilFormat.SINGLE_LINE, "PhypAllIoAsyncFinishListener", "PhypAllIoAsyncFinishListener",
					TraceUtilVoid.INSTANCE);
		}

		/**
		 * @throws ServiceableElementMaintenanceException
		 */
		public synchronized void waitForCompletion() throws ServiceableElementMaintenanceException {
			// Ends in one of three ways. A 308 event gives result code 0 with the event's int
			// array. If the service action can no longer proceed, the code is 32766 when the HMC
			// is not connected and 32765 otherwise. If no event arrives within 30 minutes, the
			// code is 32767. Other event types are traced and the loop waits again. The
			// subscription is removed on every exit, and unlike the other listeners no progress
			// panel is used.
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, PEC, "-> ", TraceUtilFormat.SINGLE_LINE,
					"PhypAllIoAsyncFinishListener", "waitForCompletion", TraceUtilVoid.INSTANCE);

			// flag used to determine if the events were received or timed out.
			boolean bAsyncCompleted = false;

			try {
				do {
					// i counts milliseconds, from 0 to 1800000 in steps of 30000. That gives 60
					// waits of 30 seconds, ended early by an event or by canPerformServiceAction
					// turning false.
					for (int i = 0; i < 1800000; i += 30000) {
						if ((colEventsReceived.size() == 0) && canPerformServiceAction(userData)) {
							try {
								PETrace.petrace(userData, "XRVCMWRD",
										"PhypAllIoAsyncFinishListener.waitForCompletion waiting 30 seconds for async event.");
								wait(30000);
							} catch (InterruptedException e) {
								PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
										TraceUtilFormat.SINGLE_LINE,
										"PhypAllIoAsyncFinishListener.waitForCompletion caught InterruptedException "
												+ e);
								PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
										"PhypAllIoAsyncFinishListener.waitForCompletion colEventsReceived.size()",
										TraceUtilFormat.MULTI_LINE, new Integer(colEventsReceived.size()));
							}
						} else {
							break;
						}
					}

					synchronized (colEventsReceived) {
						// Check for a user driven restart or stop
						if (!canPerformServiceAction(userData)) {
							bAsyncCompleted = true;

							if (!isHmcConnectedToManagedSystem(0, userData)) {
								phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 32766, null);
							} else {
								phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 32765, null);
							}
						} else {
							// if no event has been received, the wait timed out
							if (colEventsReceived.size() == 0) {
								PETrace.petrace(userData, "XRVCMWRF",
										"PhypAllIoAsyncFinishListener.waitForCompletion Timed out waiting for asyncs.");
								bAsyncCompleted = true;
								phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 32767, null);
							} else {
								for (Iterator iterAsyncEvents = colEventsReceived.iterator(); iterAsyncEvents
										.hasNext();) {
									HSCEvent hscEvent = (HSCEvent) iterAsyncEvents.next();
									PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
											"PhypAllIoAsyncFinishListener.waitForCompletion hscEvent",
											TraceUtilFormat.MULTI_LINE, hscEvent);

									int iEventType = hscEvent.getEventType();

									PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
											"eventType", TraceUtilFormat.SINGLE_LINE, new Integer(iEventType));
									if (iEventType == 308) {
										PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
												"iEventType", TraceUtilFormat.SINGLE_LINE,
												"EventSubscription.EVENT_PHYP_CCM_ALL_IO_ASYNC_FINISH");
										int[] idle = (int[]) hscEvent.getOldObject();
										phypAsyncFinishResult = new PhypAsyncCompletionResult(strCmCommand, 0, null,
												idle);
										PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
												"evt.getOldObject()", TraceUtilFormat.MULTI_LINE, idle);

										bAsyncCompleted = true;
										PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
												"bAsyncCompleted", TraceUtilFormat.SINGLE_LINE, new Boolean(
														bAsyncCompleted));
										continue;
									}

									PETrace.petrace(userData, "XRVCMWRF",
											"PhypAllIoAsyncFinishListener.waitForCompletion UNMAPPED event type received???");
								}
							}
						}
					}
				} while (!bAsyncCompleted);
			} catch (Throwable t) {
				if (t instanceof ServiceableElementMaintenanceException) {
					throw (ServiceableElementMaintenanceException) t;
				}
				PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
						t,
						ServiceableElementMaintenanceException.class);
				throw new ServiceableElementMaintenanceException(t);
			} finally {
				try {
					heHandler.removeSubscription(srcEventId);
				} catch (Exception e) {
					PETrace
							.petrace(
									userData,
									"XRVCMWRF",
									"PhypAllIoAsyncFinishListener.waitForCompletion exception removing event registration substriptions: "
											+ e);
					PETrace.petrace(userData, "XRVCMWRF", e);
				}

			}
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, PEC, "<- ", TraceUtilFormat.SINGLE_LINE,
					"PhypAllIoAsyncFinishListener", "waitForCompletion", TraceUtilVoid.INSTANCE);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.hsc.ccfw.pa.util.PAHscEventListener#hscEventOccured(com.ibm.hsc.indication.client.HSCEvent)
		 */
		@Override
		public synchronized void hscEventOccured(HSCEvent hscEvent) {
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, PEC, "<> ", TraceUtilFormat.MULTI_LINE,
					"PhypAllIoAsyncFinishListener", "hscEventOccured", new String[] { "hscEvent" },
					new Object[] { hscEvent }, TraceUtilVoid.INSTANCE);

			synchronized (colEventsReceived) {
				colEventsReceived.add(hscEvent);
			}
			notify();
		}

		public PhypAsyncCompletionResult getPhypAsyncCompletionResult() {
			return (phypAsyncFinishResult);
		}
	}

	/**
	 * Base for every CM command. Subclasses set busyMessage_ and operationId_ in their constructor
	 * and implement fireCommand. processCMCommand runs the fire-and-check loop, and
	 * processCMCommandResult decides whether to stop or fire again.
	 */
	protected abstract class CMCommandDriver {
		/**
		 * busyMessage_ is shown while fireCommand runs, and operationId_ labels the results and
		 * traces. Both must be set by each subclass constructor after super.
		 */
		protected LocalizableText busyMessage_;
		protected String operationId_;
		protected String powerDomainLocation_;

		public CMCommandDriver(String powerDomainLocation) {
			powerDomainLocation_ = powerDomainLocation;
		}

		public abstract PICmCommandResult fireCommand() throws ServiceableElementMaintenanceException;

		/**
		 * Hook called after a successful reply that allows proceeding; FruLevelActivate overrides
		 * it.
		 */
		public void performAdditionalGoodRcProcessing() {
		}

		public String getOperationId() {
			return (operationId_);
		}

		protected String getPowerDomainLocation() {
			return (powerDomainLocation_);
		}

		/**
		 * Returns the last result, or null without firing anything when a critical error has
		 * already been posted. Despite its name, bRetry true means stop. The loop fires again only
		 * when processCMCommandResult returns false, for example after the user chose retry, and
		 * never more than twice.
		 */
		protected PICmCommandResult processCMCommand(boolean bExitCMCmdOnFailure, boolean bExitCMOpCannotProceed)
				throws ServiceableElementMaintenanceException {
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
					TraceUtilFormat.MULTI_LINE, "CMCommandDriver", "processCMCommand", new String[] {
							"bExitCMCmdOnFailure", "bExitCMOpCannotProceed" }, new Object[] {
							new Boolean(bExitCMCmdOnFailure), new Boolean(bExitCMOpCannotProceed) },
					TraceUtilVoid.INSTANCE);

			PICmCommandResult cmResult = null;

			boolean bRetry = isCriticalErrorDetectedPath();// true if
			// critical path
			// is detected.

			if (bRetry) {
				PETrace.petrace(userData, "XRVCMWRF",
						"CMCommandDriver.processCMCommand critical path cleanup detected");
			} else {
				try {
					for (int i = 0; i < 2 && !bRetry; i++) {
						showBusy(busyMessage_);

						// fireCommand must return a non-null result here, because its message is
						// traced at once.
						cmResult = fireCommand();
						PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
								"cmCommandDriver.fireCommand()", TraceUtilFormat.MULTI_LINE, cmResult
										.getCommandResultMessage());
						destroyBusy();

						bRetry = processCMCommandResult(cmResult, bExitCMCmdOnFailure, bExitCMOpCannotProceed);
					}
				} catch (ServiceableElementMaintenanceException exc) {
					PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
							TraceUtilFormat.SINGLE_LINE, "Caught exception processing CM command:  " + exc.toString());
					destroyBusy();
					throw exc;
				} finally {
					destroyBusy();
				}
			}
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
					TraceUtilFormat.MULTI_LINE, "CMCommandDriver", "processCMCommand",
					(cmResult == null ? "null" : cmResult.getCommandResultMessage()));
			return cmResult;
		}

		/**
		 * Returns true to stop the loop. On failure, a critical error posts the error panel and
		 * stops. If options exist or exit is requested, the four-option panel is shown and only a
		 * retry choice returns false; otherwise false is returned and the caller fires once more.
		 * A success that can proceed runs the good-result hook and stops, and one that cannot
		 * proceed prompts the same way when options exist.
		 */
		protected boolean processCMCommandResult(PICmCommandResult cmCmdResult, boolean bExitCMOpOnCmdFailure,
				boolean bExitCMOpOnCannotProceed) throws ServiceableElementMaintenanceException {
			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ",
					TraceUtilFormat.SINGLE_LINE, "CMCommandDriver", "processCMCommandResult", new String[] {
							"cmCmdResult", "bExitCMOpOnCmdFailure", "bExitCMOpOnCannotProceed" }, new Object[] {
							cmCmdResult.getCommandResultMessage(), new Boolean(bExitCMOpOnCmdFailure),
							new Boolean(bExitCMOpOnCannotProceed) }, TraceUtilVoid.INSTANCE);

			boolean bRetry = false;
			if (!cmCmdResult.commandCompletedSuccessfully()) {
				// Either a fatal error or the caller's flag counts as an exit reason, so the panel
				// is shown even when the result allows nothing else.
				boolean bExitCMOp = cmCmdResult.isFatalError() || bExitCMOpOnCmdFailure;
				if (cmCmdResult.isCriticalError()) {
					postCriticalErrorDetected(cmCmdResult.getCommandResultMessage());
					bRetry = true;
				} else if (cmCmdResult.canRetryCommand() || cmCmdResult.canContinueAsNonConcurrentMaintenance()
						|| cmCmdResult.canContinueAsConcurrentMaintenance() || cmCmdResult.canDelayServiceAction()
						|| bExitCMOp) {
					ResultsAnd4ButtonGroupDataBean rab = beanSetup(cmCmdResult, true);
					PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
							TraceUtilFormat.SINGLE_LINE, "CM operation failed, prompting user for next action");
					bRetry = !doRetry(cmCmdResult, rab);
				} else {
					PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
							TraceUtilFormat.SINGLE_LINE,
							"CM operation failed and the command can not be retried, the CM operation can not be delayed, "
									+ "the 'CM operation can be continued despite the error, and the CM operation can not "
									+ "be exited, so the error will not be displayed by this method.");
				}
			} else {
				if (cmCmdResult.canCmOperationProceed()) {
					PETrace
							.petrace(
									userData,
									"XRVCMWRF",
									"PICECConcurrentMaintenance.CMCommandDriver.processCMCommand("
											+ cmCmdResult.getPowerDomainLocation() + ") successful");
					bRetry = true;

					performAdditionalGoodRcProcessing();
				} else {
					if (cmCmdResult.canRetryCommand() || cmCmdResult.canContinueAsNonConcurrentMaintenance()
							|| cmCmdResult.canContinueAsConcurrentMaintenance() || cmCmdResult.canDelayServiceAction()
							|| bExitCMOpOnCannotProceed) {
						PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
								TraceUtilFormat.SINGLE_LINE,
								"Can not proceed with CM operation - probably due to command response status - prompting user for next action");
						ResultsAnd4ButtonGroupDataBean rab = beanSetup(cmCmdResult, true);
						bRetry = !doRetry(cmCmdResult, rab);
					} else {
						PICECConcurrentMaintenance.PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ", null,
								TraceUtilFormat.SINGLE_LINE,
								"Can not proceed with CM operation - probably due to command response status - caller has indicated exit option should not be offered for this case.");
					}
				}
			}

			PICECConcurrentMaintenance.PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ",
					TraceUtilFormat.SINGLE_LINE, "CMCommandDriver", "processCMCommandResult", new Boolean(bRetry));
			return bRetry;
		}
	}

	/**
	 * This method serves to free the service lock when we have an error out and don't wish to continue the operation.
	 */
	protected void switchToNonConcurrent(String unitName) {
		// Frees the lock, ignoring any failure, and then in finally marks a selectable-concurrency
		// FRU as non-concurrent. As a result, getServiceEffect reports NON_CONCURRENT afterwards.
		PETrace.petrace(userData, "XRVCMWRF", "<> PICECConcurrentMaintenance.switchToNonConcurrent");

		try {
			resetServiceLock(unitName);
		} catch (Throwable t) {
			PETrace
					.petrace(
							userData,
							"XRVCMWRF",
							"PICECConcurrentMaintenance.switchToNonConcurrent, exception caught freeing service lock (ignorning): "
									+ t);
			PETrace.petrace(userData, t);
		} finally {
			if (serviceableElement instanceof DefaultSelectableConcurrencyFru) {
				((DefaultSelectableConcurrencyFru) serviceableElement).setConcurrent(false);
			}
		}
	}

	/**
	 * Make a call to this service to update a progress display showing the percent complete of the current operation.
	 * 
	 * @param percentComplete
	 *            - the percent complete to display.
	 */
	protected void updateProgress(int percentComplete) {
		// Replaces the busy panel with the percent text, for example Percent Complete=40, then
		// sleeps one second. Every update therefore slows the waiting loop by that much.
		String progressTextHtml = "<html><body>" + "<p>Percent Complete=" + percentComplete + "</p>" + "</body></html>";
		destroyBusy();
		showBusy(new LocalizableText(progressTextHtml));

		// Slow things down a bit
		try {
			java.lang.Thread.sleep(1000);
		} catch (InterruptedException ie) {
			PETrace.petrace(userData, "XRVCMWRF", "caught InterruptedException " + ie);
		}
	}

	/*
	 * Shows the current step of the total number of steps together with the last major and minor progress SRCs.
	 */
	protected void updateProgress(int totalSteps, int currentStep, String majorSrc, String minorSrc) {
		// For example, (4, 2, ...) shows Step 2 of 4, while equal values show Final step instead.
		// The major and minor SRC texts are displayed as given.
		String progressTextHtml = "<html><body>" + "<p>Step " + currentStep + " of " + totalSteps + "</p>" + "<p></p>"
				+ "<p>Last Major Progress SRC=" + majorSrc + "</p>" + "<p>Last Minor Progress SRC=" + minorSrc + "</p>"
				+ "</body></html>";

		if (totalSteps == currentStep) {
			progressTextHtml = "<html><body>" + "<p>Final step</p>" + "<p></p>" + "<p>Last Major Progress SRC="
					+ majorSrc + "</p>" + "<p>Last Minor Progress SRC=" + minorSrc + "</p>" + "</body></html>";
		}
		destroyBusy();
		showBusy(new LocalizableText(progressTextHtml));

		// Slow things down a bit
		try {
			java.lang.Thread.sleep(1000);
		} catch (InterruptedException ie) {
			PETrace.petrace(userData, "XRVCMWRF", "caught InterruptedException " + ie);
		}
	}

	/*
	 * Keeps the last progress shown for 6 seconds before closing it.
	 */
	protected void endProgress() {
		try {
			// Keeps the last progress panel visible for six seconds before closing it.
			java.lang.Thread.sleep(6000);
		} catch (InterruptedException ie) {
			PETrace.petrace(userData, "XRVCMWRF", "caught InterruptedException " + ie);
		}
		destroyBusy();
	}

	protected void startProgress() {
		// Closes any busy panel so the progress panels start from a clean display.
		destroyBusy();
	}

	protected abstract String getStatusBitMask();

	/**
	 * Builds a Yes/No line for each of the six bit positions named by the PRESENT to
	 * CONC_MAINT_DISABLED fields. For example, bits 31 and 30 set and the rest clear give Yes for
	 * present and functional and No for the four concurrent lines. The text is traced and
	 * returned.
	 */
	protected String getFruStateText(BitSet pFruState) {
		String strStateText = "";
		strStateText += "  Present: ";
		if (pFruState.get(31)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Functional: ";
		if (pFruState.get(30)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent repair allowed: ";
		if (pFruState.get(29)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent remove allowed: ";
		if (pFruState.get(27)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent add allowed: ";
		if (pFruState.get(28)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}

		strStateText += "  Concurrent maintenance disabled: ";
		if (pFruState.get(26)) {
			strStateText += "Yes\n";
		} else {
			strStateText += "No\n";
		}
		PETrace.petrace(userData, "XRVCMWRF", "FRU state:\n" + strStateText);
		return (strStateText);
	}

	/**
	 * Restore the node resources of the given type to the original node.
	 * 
	 * @throws ServiceableElementMaintenanceException
	 */
	protected void restoreNodeResources(String strSystemName, int enumResourceType)
			throws ServiceableElementMaintenanceException {
		// Nothing is done after a delay was chosen. The service type is passed as the query type,
		// and the DLPAR return codes in the reply are checked; any errors are only traced.
		if (!delay_) {
			RestoreNodeResource restoreNodeResource = new RestoreNodeResource(strSystemName,
					getServiceType(serviceableElement), enumResourceType);
			PICmCommandResult restoreResult = restoreNodeResource.processCMCommand(true, true);
			PropertyBean restoreResultBean = restoreResult.getPropertyBean();
			DlparError errors[] = processDlparReturnCodes(restoreResultBean);
			if (errors.length > 0) {

				PETRACE_UTIL.trace(userData, 1, "XRVCMWRT", "-- ",
						"RestoreNodeResource PICmConstants.RTYPE_MEM errors", TraceUtilFormat.MULTI_LINE, errors);
			}
		}
	}

	/**
	 * Collects one DlparError for each REPEATED_DATA row whose RCS value is neither 0 nor 21,
	 * reading DLPAR_RCS, LPAR_NAMES and MESSAGES at the same index. For example, RCS values 0, 7
	 * and 21 yield one error, for row 1. Without REPEATED_DATA the result is an empty array, not
	 * null.
	 */
	private DlparError[] processDlparReturnCodes(PropertyBean pb) {
		DlparError[] ret = null;
		ArrayList v = new ArrayList();
		PropertyBean pb1 = (PropertyBean) pb.getProperty("REPEATED_DATA");
		if (pb1 != null) {
			for (int i = 0; i < pb1.size(); i++) {
				int iRc = ((Integer) pb1.getProperty("RCS", i)).intValue();
				if ((iRc != 0) && (iRc != 21)) {
					int iDlparRc = ((Integer) pb1.getProperty("DLPAR_RCS", i)).intValue();
					String strLparName = (String) pb1.getProperty("LPAR_NAMES", i);
					String strMessageText = (String) pb1.getProperty("MESSAGES", i);
					v.add(new DlparError(iRc, iDlparRc, strLparName, strMessageText));
				}
			}
		}
		ret = ((DlparError[]) v.toArray(new DlparError[v.size()]));
		return (ret);
	}

	/**
	 * This function is used to terminate the current CM operation by setting the
	 * user selection and overall status variables to EXIT and releasing the
	 * service lock if one is held.
	 * <p>
	 *
	 * @param strPowerDomainLocation The power domain location of the service lock
	 * @param strAbortServiceMsg The message to display prior to exiting the CM Operation
	 * @throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
	 */
	protected void exitCMOperation(String strPowerDomainLocation, String strAbortServiceMsg)
	   throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
			new String[] {"strPowerDomainLocation", "strAbortServiceMsg"},
			new Object[] {strPowerDomainLocation, strAbortServiceMsg},
			TraceUtilVoid.INSTANCE);

	  // The optional message is shown on an OK panel before the state is switched to EXIT and the
	  // lock is freed.
	  if (strAbortServiceMsg!=null)
	  {
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "-- ",
		   "strAbortServiceMsg", TraceUtilFormat.SINGLE_LINE, strAbortServiceMsg);
	  	
 		displayTextMessage(strAbortServiceMsg);
	  }
		
	  exitCMOperation(strPowerDomainLocation);

	  PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
		 "<- ",
		 TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
		 TraceUtilVoid.INSTANCE);
	}
	
	/**
	 * Sets USER_SELECTION_VARIABLE and OVERALL_STATUS_VARIABLE in the STS_CONTEXT context to EXIT
	 * and marks exited_. A ValueException is wrapped and rethrown. In every case the lock is freed
	 * in finally if one is recorded, using the passed location rather than the owner's.
	 */
	private void exitCMOperation(String strPowerDomainLocation)
	   throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
			new String[] {"strPowerDomainLocation"},
			new Object[] {strPowerDomainLocation},
			TraceUtilVoid.INSTANCE);

	  try
	  {
		Context cx = (Context)
		   super.userData.get("STS_CONTEXT");

		PETRACE_UTIL.trace(super.userData, 2,
		   "XRVCMWRF", "-- ",
		   null, TraceUtilFormat.SINGLE_LINE,
		   "Setting SD.USER_SELECTION_VARIABLE to EXIT");

		cx.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");

		PETRACE_UTIL.trace(super.userData, 2,
		   "XRVCMWRF", "-- ",
		   null, TraceUtilFormat.SINGLE_LINE,
		   "Setting OVERALL_STATUS_VARIABLE to EXIT");

		cx.getVariable("OVERALL_STATUS_VARIABLE").setValue("EXIT");

		exited_ = true;
	  }
	  catch (ValueException v)
	  {
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "--", v,
		   ServiceableElementMaintenanceException.class);
		throw new ServiceableElementMaintenanceException(v);
	  }
	  finally
	  {
		// resetServiceLock may itself prompt if the reset throws, unless a critical error has been
		// posted.
		if (cmSvcLockOwner != null)
		{
			resetServiceLock(strPowerDomainLocation);
		}
	  }

	  PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
		 "<- ",
		 TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "exitCMOperation",
		 TraceUtilVoid.INSTANCE);
	}

	/**
	 * This function is used to delay the current CM operation until later.
	 * <p>
	 * @param strPowerDomainLocation The power domain location of the service lock
	 * @param strDelayServiceMsg The message to display prior to delaying the service, if any.
	 * @throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
	 */
	
	protected void delayCMOperation(String strPowerDomainLocation, String strDelayServiceMsg)
	   throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException
	{
	  // Sets both state-transition variables to DELAY and sets delay_, then shows the optional
	  // message with a single option whose answer is ignored. The lock is freed in finally
	  // whenever one is recorded, even if setting a variable failed.
	  try
	  {
		Context cx = (Context)super.userData.get("STS_CONTEXT");
		cx.getVariable("USER_SELECTION_VARIABLE").setValue("DELAY");
		cx.getVariable("OVERALL_STATUS_VARIABLE").setValue("DELAY");
		delay_ = true;

		if (strDelayServiceMsg!=null)
		{
			PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "-- ",
		   "strDelayServiceMsg", TraceUtilFormat.SINGLE_LINE, strDelayServiceMsg);

		   prompt(strDelayServiceMsg,
				PICmText.DELAY_CONCURRENT_MAINTENANCE_OPERATION_BUTTON_TITLE.toString(),
				null, null, 0);
		}

	  }
	  catch (ValueException v)
	  {
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
		   "--", v, ServiceableElementMaintenanceException.class);
		throw new ServiceableElementMaintenanceException(v);
	  }
	  finally
	  {
		if (cmSvcLockOwner != null)
		{
			resetServiceLock(strPowerDomainLocation);
		}
	   }
	}

	/**
	 * Holds a DLPAR error: the return codes, the name of the partition
	 * and the error message.
	 */
	class DlparError implements TraceUtilTraceable
	{
		private int iErrRcs = -1;
		private int iDlparErrRcs = -1;
		private String strLparName = null;
		private String strDlparErrorMessage = null;


		/**
		 * Constructor to initiate the object.
		 */
		DlparError(int iErrRcs, int iDlparErrRcs, String strLparName, 
			String strDlparErrorMessage)
		{
			this.iErrRcs = iErrRcs;
			this.iDlparErrRcs = iDlparErrRcs;
			this.strLparName = strLparName;
			this.strDlparErrorMessage = strDlparErrorMessage;
		}

		/**
		 * Method to get the error return code
		 * <p>
		 * @return The iErrRcs.
		 */
		public int getErrRcs()
		{
			return this.iErrRcs;
		}

		/**
		 * Method to get the DLPAR error return code
		 * <p>
		 * @return The DLPAR error.
		 */
		public int getDlparErrRcs()
		{
			return this.iDlparErrRcs;
		}

		/**
		 * Method to get the LPAR name that encountered the DLPAR error
		 * <p>
		 * @return The LPAR name
		 */
		public String getLparName()
		{
			return this.strLparName;
		}

		/**
		 * Method to get the DLPAR error message
		 * <p>
		 * @return The DLPAR error message
		 */
		public String getDlparErrorMessage()
		{
			return this.strDlparErrorMessage;
		}
		
		
		 /**
		 * Return a Map containing objectified attributes and objects to be used
		 * for tracing entry/exit of a method call.
		 * <p>
		 * @return Map Object containing objectified attributes and objects for tracing
		 */
		@Override
		public Map traceObjectAttributes()
		{
			// Gives the trace utility the four fields by name when DlparError objects are traced,
			// as restoreNodeResources does.
			HashMap<String, Object> hmTraceObjectAttributes
				= new HashMap<String, Object>();

			hmTraceObjectAttributes.put("iErrRcs",
				new Integer(this.iErrRcs));
			
			hmTraceObjectAttributes.put("iDlparErrRcs",
				new Integer(this.iDlparErrRcs));
			
			hmTraceObjectAttributes.put("strLparName",
			this.strLparName);

			hmTraceObjectAttributes.put("strDlparErrorMessage",
				this.strDlparErrorMessage);

			return hmTraceObjectAttributes;
		}
	}	// class DlparError

	/**
	 * Values of assignType for assignNewResources: I/O only, node resources only, or both. Any
	 * value other than 0 or 1 is handled like ASSIGN_IO_AND_CEC.
	 */
	protected final short ASSIGN_IO_ONLY = 0;
	protected final short ASSIGN_CEC_ONLY = 1;
	protected final short ASSIGN_IO_AND_CEC = 2;
	
	/**
	 * Same text as the message useDLPAROnError displays.
	 */
	private	static final String resourceAllocationErrorText = 
		"An error has occurred reassigning I/O resources to the active partition(s).\n" +
		"Recovery: Use standard DLPAR and profile management functions.";
	

	/**
	 * Ask the user for a powered-on partition, assign the I/O and/or node
	 * resources to it and save the configuration to a profile; otherwise
	 * fall back to DLPAR.
	 */	
	protected void assignNewResources(String strPowerDomainLocation, short assignType)
		throws ServiceableElementMaintenanceException
	{
		String selectedPartitionName = null;
		GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
		int systemType = 255;
		Object inputBean = null;
		// The value of resourceAllocationSupported selects the path. Values 1 and 2 show an
		// informational panel and return, any other value except 0 returns silently, and 0
		// continues to partition selection. From here on, every throwable ends in useDLPAROnError
		// instead of propagating.
		try
		{
			// determine system config type - normal mode, MDC mode   or full system mode
			short configType = cecClient_.resourceAllocationSupported();
			
			// 1: partition in MDC mode
			if(configType == 1 )
			{
				PETrace.petrace(userData,"system config type PARTITION_IN_MDC_MODE");

				inputBean = new PBMDCMode();
				guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", ((PBMDCMode)inputBean).getTemplateName(), 
							 (GenericGuiPanelBean) inputBean, userData);

				return;
			}
			else // 2: partition in full system profile mode
				if(configType == 2)
				{
					PETrace.petrace(userData,"system config type PARTITION_IN_FULLSYS_MODE");
	
					inputBean = new PBFullSystemProfile();
					guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", ((PBFullSystemProfile)inputBean).getTemplateName(), 
								 (GenericGuiPanelBean) inputBean, userData);
					return;
				}
				else // anything other than 0 (normal mode) is not handled
					if(configType != 0)
					{
						return;
					}
			
			PETrace.petrace(userData,"system config type PARTITION_IN_NORMAL_MODE");
								
			// get all the partitions and their state
			Vector fullListLPARBeans = cecClient_.getLPARDataBeans(null, false);
			if(fullListLPARBeans == null)
			{
				PETrace.petrace(userData,"getLPARDataBeans returned NULL - use DLPAR");
				useDLPAR();
				return;
			}
	
			// check at least one partition is powered on
			Vector dataForAutoPeer = new Vector();
			// Each powered-on partition becomes a one-column table row holding its name;
			// partitions that are off are only traced.
			Enumeration el = fullListLPARBeans.elements();
			while ( el.hasMoreElements() )
			{
				PILPARDataBean partitionData = (PILPARDataBean) el.nextElement();
				String lparName = partitionData.getUserDefinedName();
				PETrace.petrace(userData,"dump of data for partition[" + lparName + "]");
				PETrace.petrace(userData,partitionData.toString());
				if( partitionData.isStatePowerOn() )
				{
					Vector value = new Vector();
					value.add( lparName );
					dataForAutoPeer.add( value );
				}
				else
				{
					PETrace.petrace(userData,"partition[" + lparName + "] not powered on");
				}
			}
			
			// With no partition powered on, automatic assignment is not offered and the user is
			// sent to DLPAR.
			if(dataForAutoPeer.size() == 0)
			{
				PETrace.petrace(userData,"none of the partitions returned were powered on - use DLPAR");
				useDLPAR();
				return;
			}
			
			// ask the user if they want auto peer assignment; the second radio button declines it
			PBAllocateResourceSelection uOptions = new PBAllocateResourceSelection();
			uOptions = (PBAllocateResourceSelection) 
							guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", uOptions.getTemplateName(),
											  uOptions, userData);
			// Any answer other than the second option accepts automatic assignment.
			boolean useAutoAssignment = !uOptions.isSecondRadioButtonSelected();
	
			if(useAutoAssignment == false)
			{
				PETrace.petrace(userData,"user chose not to have auto allocation - use DLPAR");
				useDLPAR();
				return;
			}
	
			// ask the user to select a partition
			PBSelectPartition sPartition = new PBSelectPartition();
			Vector headingSelectLpar = new Vector();
			
			headingSelectLpar.add("Partition Name");
			sPartition.setRowData(dataForAutoPeer);
			sPartition.setColumnData(headingSelectLpar);
			// The selection panel is shown again until a row is chosen. The first column of the
			// first selected row is taken as the partition name.
			do
			{
				sPartition = (PBSelectPartition) 
								guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", sPartition.getTemplateName(),
												  sPartition, userData);
				int mrow[] = sPartition.getTableSelection();
				if( mrow != null )
				{
					if( mrow.length > 0 )
					{
						selectedPartitionName = (String) 
							(sPartition.getFruTableVectorRowAt(mrow[0]).elementAt(0));
					}
				}
			} while( selectedPartitionName == null );			
			
			// assign node resources only
			if( assignType == ASSIGN_CEC_ONLY)
			{
				// ASSIGN_CEC_ONLY adds only processors and memory. The final else covers
				// ASSIGN_IO_AND_CEC and any other value, doing I/O first and node resources
				// second, and every path then asks to save a profile.
				assignNodeResources(strPowerDomainLocation, selectedPartitionName,
				                    getServiceType(this.serviceableElement));
			}
			else 
				if( assignType == ASSIGN_IO_ONLY)
				{
					// allocate the I/O resources
					assignIOResources(strPowerDomainLocation, selectedPartitionName,
									  getServiceType(this.serviceableElement)); 
				}
				else	// both I/O and CEC allocate
				{
					// allocate the I/O resources
					assignIOResources(strPowerDomainLocation, selectedPartitionName,
									  getServiceType(this.serviceableElement));
	
					// then the node resources
					assignNodeResources(strPowerDomainLocation, selectedPartitionName, 
										getServiceType(this.serviceableElement));
				}
			
			// save the new configuration to a profile
			saveToProfile(selectedPartitionName);
			return;
		}
		catch (Throwable th)
		{
			PETrace.petrace(userData,"exception caught " + th);
			PETrace.petrace(userData,th);
			useDLPAROnError();
			return;
		}
	}

	protected void saveToProfile(String lparName) throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "saveToProfile",
			TraceUtilVoid.INSTANCE);

		GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
		// Keeps asking for a profile name until the save succeeds or the user declines a retry. A
		// blank or missing name leaves retry true, so the panel is simply shown again with no
		// error.
		boolean retry = true;
		
		do
		{	
			try
			{
				// ask the user for the profile name
				PBSelectProfile sProfile = new PBSelectProfile();
				sProfile = (PBSelectProfile) 
								guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", sProfile.getTemplateName(),
												  sProfile, userData);
				String selectedProfile = sProfile.getEditBoxText();
	
				if( selectedProfile != null )
				{
					selectedProfile = selectedProfile.trim();
					if( selectedProfile.length() != 0 )
					{
						PETrace.petrace(userData,"creating profile[" + selectedProfile + "] under partition[" +
												 lparName + "]");
						// A non-zero RC shows DESCRIPTION through retryProfileSaveError; an
						// exception shows its message the same way.
						PropertyBean properties = cecClient_.saveCurrentConfigToProfile(lparName, selectedProfile);
						int rc = ((Integer)properties.getProperty("RC")).intValue();
						String description = (String) properties.getProperty("DESCRIPTION");
						if( rc != 0 )
						{
							PETrace.petrace(userData,"creating profile[" + selectedProfile + "] under partition[" +
													 lparName + "] FAILED, rc=" + rc + ",msg=" + description);
							retry = retryProfileSaveError(description);
						}
						else
						{
							retry = false;
							PETrace.petrace(userData,"profile creation successful");
						}
					}
				}
			}
			catch(Throwable th)
			{
				PETrace.petrace(userData,"exception caught saving config to new profile: " + th);
				PETrace.petrace(userData,th);
				retry = retryProfileSaveError(th.getMessage());
			}
		}
		while( retry ); // ask again until the profile is saved or the user gives up

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "saveToProfile",
			TraceUtilVoid.INSTANCE);
	}

	// if really have error then display the error and see if the
	// user would like to try again
	protected boolean retryProfileSaveError(String errorMessage)
	{
		// Uses the three-option bean with delay disabled and the first option renamed Proceed;
		// only the second option, retry, returns true. Declining, or failing to show the panel,
		// also shows the DLPAR recovery message.
		boolean retry = false;
		GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");

		// ask the user whether to retry
		ResultsAnd3ButtonGroupDataBean uOptions;
		
		String msg = "Error encountered creating new profile:\n\n" + errorMessage;	
		uOptions = beanSetup(msg);
		uOptions.disableControl("RadioButton3");
		uOptions.setCaption("RadioButton1",
				  "Proceed");
		try
		{
			uOptions = (ResultsAnd3ButtonGroupDataBean) guiHandle.
						replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", uOptions.getTemplateName(), 
								uOptions, userData);
			retry = uOptions.isSecondRadioButtonSelected();
		}
		catch(Throwable th)
		{
			PETrace.petrace(userData,"exception displaying error screen: " + th);
			PETrace.petrace(userData,th);
			retry = false;
		}
		
		if( retry == false )
		{
			PETrace.petrace(userData,"user chose not to retry - tell the to use DLPAR");
			useDLPAROnError();
		}
		
		return retry;
	}

	protected void assignIOResources(String strPowerDomainLocation, String lparName, int serviceType)
		throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignIOResources",
			TraceUtilVoid.INSTANCE);
		PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
			"-- ",
			"this.vVaryOnIOBusId", TraceUtilFormat.SINGLE_LINE, this.vVaryOnIOBusId);

		// only assign the I/O when partitions are varied on and there are I/O buses to vary on
		if ((varyOnPartitionsUsingResource())
		&& (vVaryOnIOBusId != null)
		&&  (vVaryOnIOBusId.size() > 0))
		{
            // AddIOResources runs once through ResourceAllocationProcedure, which shows any
            // failure as a message. That failure then ends the whole operation below.
            ResourceAllocationProcedure rap_inst = null;
            rap_inst = (ResourceAllocationProcedure) this.new AddIOResources(
                                                           strPowerDomainLocation,
                                                           serviceType);

            // call the RAP routine
            PICmVaryOnResourcesResult result = (PICmVaryOnResourcesResult)
            				rap_inst.processCMCommand(false, false);


			// exit the CM operation if the command failed
			if (result.commandCompletedSuccessfully() == false)
			{
				PETRACE_UTIL.trace(super.userData, 2,
					"XRVCMWRF", "-- ",
					"PICmVaryOnResourcesResult", TraceUtilFormat.SINGLE_LINE,
					result.getCommandResultReturnCode());

				// The exit message names AssignIOResources and the numeric return code id.
				// exitCMOperation shows it, sets the state to EXIT and frees the lock.
				exitCMOperation(strPowerDomainLocation,
					MessageFormat.format
						(PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString(),
						"AssignIOResources",
						String.valueOf(result.getCommandResultReturnCode().getPICmCommandResultRcId())));
			}
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignIOResources",
			TraceUtilVoid.INSTANCE);
	}

	protected void assignNodeResources(String strPowerDomainLocation, String lparName, int serviceType)
		throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignNodeResources",
			TraceUtilVoid.INSTANCE);
		// Runs two passes, processors (type 2) and then memory (type 1). A failed pass exits the
		// operation and sets small, which stops the loop, so memory is not added when processors
		// failed.
		int typeOfResource = 2; // resource type for the first pass (RTYPE_CPU)

		String description = "RTYPE_CPU";
		boolean small = false;
		for(int ii=0; ii<2 && small == false; ii++)
		{
			PICmAddNodeResourcesResult result = (PICmAddNodeResourcesResult)(
				this.new AddNodeResources(strPowerDomainLocation, lparName, typeOfResource)).
					processCMCommand(false, false);

			// check the results
	  		if (result.commandCompletedSuccessfully() == false)
	  		{
		  			small = true;
		  			PETRACE_UTIL.trace(super.userData,
		  								    2,
											    "XRVCMWRF",
											    "-- ",
										 		"PICmAddNodeResourcesResult",
										  	 TraceUtilFormat.SINGLE_LINE,
												    result.getCommandResultReturnCode());
	
					String buffer = new String();
					// With a return code, the message shows its id; without one, it shows the
					// result message instead.
					if (result.getCommandResultReturnCode() != null)
					{
		  			buffer =MessageFormat.format(
		  			            PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString(),
									      "AddNodeResources(" + description + ") ",
								    String.valueOf(result.getCommandResultReturnCode().getPICmCommandResultRcId()));
					}
					else
					{
		  			buffer =MessageFormat.format(
		  			        PICmText.CM_COMMAND_FAILED_WITH_ERR_MSG.toString(),
									      "AddNodeResources(" + description + ") ",
									      result.getCommandResultMessage());
					}
	
					exitCMOperation(strPowerDomainLocation, buffer);
	  		}
	  		typeOfResource = 1; // memory on the second pass
	  		description = "RTYPE_MEM";
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "assignNodeResources",
			TraceUtilVoid.INSTANCE);
	}

	protected void restoreNodeResources(String strPowerDomainLocation)
		throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"-> ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "restoreNodeResources",
			TraceUtilVoid.INSTANCE);

		boolean exit = false;
		// Uses the same two passes as assignNodeResources, processors then memory, and stops after
		// the first failure. Here the message always uses the return code id.
		int calledRAP = 2; // resource type for the first pass (RTYPE_CPU)
		String description = "RTYPE_CPU";
		for(int ii = 0; ii < 2 && exit == false; ii++)
		{
			PICmRestoreNodeResourceResult result = (PICmRestoreNodeResourceResult) 
				(this.new RestoreNodeResource(strPowerDomainLocation,
										getServiceType(serviceableElement), calledRAP)).processCMCommand(false, false);

			// check the results
	  		if (result.commandCompletedSuccessfully() == false)
	  		{
		  			exit = true;
		  			PETRACE_UTIL.trace(super.userData,
		  				2, "XRVCMWRF",
						"-- ", "PICmRestoreNodeResourceResult",
						TraceUtilFormat.SINGLE_LINE, result.getCommandResultReturnCode());

	  			exitCMOperation(strPowerDomainLocation,
		  			MessageFormat.format(
		  				PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString(),
					"RestoreNodeResource(" + description + ") ",
				    String.valueOf(result.getCommandResultReturnCode().getPICmCommandResultRcId())));
	  		}
	  		calledRAP = 1; // memory on the second pass
	  		description = "RTYPE_MEM";
		}

		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT",
			"<- ",
			TraceUtilFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "restoreNodeResources",
			TraceUtilVoid.INSTANCE);

	}
    
  protected void restoreIOResources(
    String strFRULocCode) throws ServiceableElementMaintenanceException
  {
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "-> ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "restoreIOResources",
      TraceUtilVoid.INSTANCE);
   
    PETRACE_UTIL.trace(userData, 2,
      "XRVCMWRF", "-- ",
      "this.vVaryOnIOBusId", TraceUtilFormat.SINGLE_LINE,
      this.vVaryOnIOBusId);
    
    // Acts only when partitions are varied on and activation returned bus ids, and varies the I/O
    // on only if at least one partition is powered on. A listing error or a failed vary on shows
    // the DLPAR recovery message and the method returns normally.
    if (varyOnPartitionsUsingResource() &&
       (this.vVaryOnIOBusId != null) && 
       (this.vVaryOnIOBusId.size() > 0))
    {
      GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");

      boolean isLparRunning = false;
      try
      {
        // The configuration type is only traced here; unlike in assignNewResources, it does not
        // change the path taken.
        short sysCfgType = this.cecClient_.resourceAllocationSupported();

        if ( sysCfgType == 0 )
        {
          PETrace.petrace(userData, "system config type PARTITION_IN_NORMAL_MODE");
        }
        else if ( sysCfgType == 1 )
        {
          PETrace.petrace(userData, "system config type PARTITION_IN_MDC_MODE");
        }
        else if ( sysCfgType == 2 )
        {
          PETrace.petrace(userData, "system config type PARTITION_IN_FULLSYS_MODE");
        }
        
        Vector vLPARDataBeans = this.cecClient_.getLPARDataBeans(null, false);
        if (vLPARDataBeans == null) {
            PETrace.petrace(userData, "getLPARDataBeans returned NULL");
        } else {
            Vector partitionNames = new Vector();
            Enumeration e = vLPARDataBeans.elements();
            while (e.hasMoreElements()) {
            	PILPARDataBean bean = (PILPARDataBean) e.nextElement();
            	String name = bean.getUserDefinedName();
            	PETrace.petrace(userData, "dump of data for partition[" + name + "]");
            	PETrace.petrace(userData, bean.toString());
            	if (bean.isStatePowerOn()) {
            		isLparRunning = true;
            		PETrace.petrace(userData, "partition[" + name + "] is running");
            	}
            }
            if (!isLparRunning) {
            	PETrace.petrace(userData, "none of the partitions returned were powered on.");
            }
        }
      }
      catch (Throwable t)
      {
        PETrace.petrace(userData, "exception caught " + t);
        PETrace.petrace(userData, t);
                    
        // After an exception, isLparRunning stays false unless a powered-on partition was already
        // found, so the vary on is then skipped.
        useDLPAROnError();
      }
      
      if (isLparRunning) {
          // VaryOnResources runs once through ResourceAllocationProcedure. A failure is first
          // shown as a message panel and then followed by the DLPAR message below.
          PICmVaryOnResourcesResult voResult =
          	(PICmVaryOnResourcesResult)
              new VaryOnResources(strFRULocCode,
                getServiceType(this.serviceableElement)).
                  processCMCommand(false, false);
          
          if (voResult.commandCompletedSuccessfully()) {
              PETrace.petrace(userData, "Vary On for restored I/O resources completed successfully!");
           
          } else {
              PETRACE_UTIL.trace(userData, 2,
                      "XRVCMWRF", "-- ",
                      "PICmVaryOnResourcesResult",
                      TraceUtilFormat.SINGLE_LINE,
                      voResult.getCommandResultReturnCode());
                  
              useDLPAROnError();
          }
      }
    }
    
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "<- ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "restoreIOResources",
      TraceUtilVoid.INSTANCE);
  }

  /**
   * Shows the panel telling the user to use DLPAR; display errors are only traced.
   */
  protected void useDLPAR() {
      GenericGui gui = (GenericGui) userData.get("DISPLAY_HANDLE");

      try
      {
          PBUseDLPAR dataBean =
              new PBUseDLPAR();
          gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", dataBean.getTemplateName(), dataBean, userData);

      }
      catch (Throwable t)
      {
          PETrace.petrace(userData, "exception displaying panel PBUseDLPAR: " + t);
          PETrace.petrace(userData, t);
      }
  }
  
  // invoke when unable to vary on I/O; tells the user to use DLPAR and profile management instead.
  protected void useDLPAROnError() {
      // Display errors are traced, so this fallback does not throw.
      try
      {     
          displayTextMessage(
          "An error has occurred reassigning I/O resources to the active partition(s).\n" +
          "Recovery: Use standard DLPAR and profile management functions."
          );
      }
      catch (Throwable t)
      {
          PETrace.petrace(userData, "exception displaying panel useDLPAROnError: " + t);
          PETrace.petrace(userData, t);
      }         
  }
  
  protected void displayDeactivateLEDFailed(
    String strFRULocCode)
  {
    //Start trace instrumentation...
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "-> ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "displayDeactivateLEDFailed",
      new String[]{"strFRULocCode"},
      new Object[]{strFRULocCode},
      TraceUtilVoid.INSTANCE);
        
    TextOnlyOKButtonDataBean dataBean = new TextOnlyOKButtonDataBean();
    
        // Each branch below replaces this initial text.
        String strLEDDeactivateFailedMessage = "Placeholder";

        // rvType is compared by identity. Install, repair and the third comparison use the add-FRU
        // LED off text, and any other value uses the remove-FRU text.
        ServiceActionType rvType = (ServiceActionType)
                userData.get("rvType");

        if (rvType == ServiceActionType.MES_INSTALL_FRU)
        {
                strLEDDeactivateFailedMessage = MessageFormat.format(
                                PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),
                                new Object[]{strFRULocCode});
        } 
        else if (rvType == ServiceActionType.REPAIR_PROBLEM)
        { 
                strLEDDeactivateFailedMessage = MessageFormat.format(  
                                PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),  
                                new Object[]{strFRULocCode});  
        } 
        else if (rvType == ServiceActionType.REPLACE_FRU.getValue()) 
        { 
                strLEDDeactivateFailedMessage = MessageFormat.format(  
                                PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),  
                                new Object[]{strFRULocCode});
        }         
        else
        {
                strLEDDeactivateFailedMessage = MessageFormat.format(
                                PICmText.CM_REMOVE_FRU_SET_IDENTIFY_LED_STATE_OFF_FAILED.toString(),
                                new Object[]{strFRULocCode});
        }

    dataBean.setText(strLEDDeactivateFailedMessage);
    dataBean.setPanelTitle(
      PICmText.LED_DEACTIVATION_FAILED_PANEL_TITLE.toString());

    GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
    try
    {
      PETRACE_UTIL.trace(userData, 2,
        "XRVCMWRF", "-- ",
        "TextOnlyOKButtonDataBean",
        TraceUtilFormat.SINGLE_LINE,
        strLEDDeactivateFailedMessage);
        
      // The answer is not used, and an HException from the panel is only traced.
      dataBean = (TextOnlyOKButtonDataBean)
        gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
          dataBean.getTemplateName(), dataBean, userData);
    }
    catch (HException hex)
    {
      PETRACE_UTIL.trace(userData, hex);
    }
    
    PETRACE_UTIL.traceMethod(userData, 1,
      "XRVCMWRT", "<- ",
      TraceUtilFormat.SINGLE_LINE,
      "PICECConcurrentMaintenance",
      "displayDeactivateLEDFailed",
      TraceUtilVoid.INSTANCE);
  }
  
  protected void displayActivateLEDFailed(
    String strFRULocCode) throws ServiceableElementMaintenanceException
  {
    String strLEDFailedMessage = "Placeholder";
    ServiceActionType rvType = (ServiceActionType)
            userData.get("rvType");

    // Install uses the add-FRU text, repair and the third comparison use the repair-FRU text, and
    // any other value uses the remove-FRU text.
    if (rvType == ServiceActionType.MES_INSTALL_FRU)
    {
            strLEDFailedMessage = MessageFormat.format(
                            PICmText.CM_ADD_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),
                            new Object[]{strFRULocCode});
    } 
    else if (rvType == ServiceActionType.REPAIR_PROBLEM) {
        strLEDFailedMessage = MessageFormat.format(  
                PICmText.CM_REPAIR_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),  
                new Object[]{strFRULocCode});  
    }             
    else if (rvType == ServiceActionType.REPLACE_FRU.getValue())
    {
        strLEDFailedMessage = MessageFormat.format(  
                PICmText.CM_REPAIR_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),  
                new Object[]{strFRULocCode});  
    }
    else
    {
            strLEDFailedMessage = MessageFormat.format(
                            PICmText.CM_REMOVE_FRU_SET_IDENTIFY_LED_STATE_ON_FAILED.toString(),
                            new Object[]{strFRULocCode});
    }
    
    // The first option continues. Choosing exit, or any panel failure, since prompt then returns
    // false, ends the operation through exitCMOperation.
    if(!prompt(strLEDFailedMessage,
      PICmText.CONTINUE_CM_OP_BUTTON_TITLE.toString(),
      PICmText.EXIT_CONCURRENT_MAINTENANCE_OPERATION_BUTTON_TITLE.toString(),
      null, 0))
    {
      // Exit from CM operation wrapper 
      exitCMOperation(strFRULocCode);
    }
  }
  
  /**
   * Returns true if a critical error has been detected in the path of
   * this service action.
   */
  protected synchronized boolean isCriticalErrorDetectedPath() {
      // Synchronized with postCriticalErrorDetected, so a flag set by one thread is seen by
      // drivers running on another.
      return bCriticalErrorPosted_;
  }

  
  /**
   * Put up a panel describing a critical error, then exit the operation.
   */
  protected synchronized void postCriticalErrorDetected(String strErrorExplanation) {
      // The flag is set before anything is shown. Drivers started meanwhile, and the
      // resetServiceLock reached through exitCMOperation, then already take the critical-error
      // path.
      this.bCriticalErrorPosted_ = true;
          
      GenericGui gui = (GenericGui)userData.get("DISPLAY_HANDLE");
      
      // Shows the critical-error text with Help and Cancel hidden and a Details option.
      TextOnlyDataBean dataBean = new TextOnlyDataBean();
      dataBean.setText(PICmText.CRITICAL_ERROR_DETECTED_TEXT.toString());
      dataBean.enableControl("ButtonPrevious"); // details
      dataBean.setCaption("ButtonPrevious", "Details");
      dataBean.hideHelpButton(); dataBean.hideCancelButton();
      
      try {
          dataBean = (TextOnlyDataBean) gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                  dataBean.getTemplateName(), dataBean, userData);
          
          // The Details option reuses the ButtonPrevious control; choosing it shows the
          // explanation as HTML on an OK panel.
          String result = dataBean.getElementName();
          if (result.equals("ButtonPrevious")) { 
              // user requests details
              TextOnlyOKButtonDataBean dataBean2 = new TextOnlyOKButtonDataBean();
              // allow HTML
              String text2 = makeHTML(strErrorExplanation);
              dataBean2.setText(text2); // details
              gui.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                dataBean2.getTemplateName(), dataBean2, userData); // display details
          }
      }
      catch (Throwable t) {
          PETrace.petrace(userData, "Excpetion caught displaying error panel (and ignored): " + t);
          PETrace.petrace(userData, t);
      }
          
      // Terminate the operation; failures here are traced and ignored.
      try {
          // The operation is exited with the element's LOCATION property, or with **not set** when
          // there is no element. Any failure is traced and ignored.
          String loc = "**not set**";
          if (this.serviceableElement != null) {
              loc = (String) this.serviceableElement.getProperty("LOCATION");
          }
          exitCMOperation(loc);
      }
      catch (Throwable t) {
          PETrace.petrace(userData, "Exception caught terminating service action (ignored): " + t);
          PETrace.petrace(userData, t);
      }
  }
  
  
  /**
   * Subscribes this instance to modify (4), add (1) and delete (2) events for IBMHSC_Connection.
   * The events arrive in hscEventOccured below, which only traces them.
   */
  protected void subscribeToFSPConnectionEvents() {
      
      Hashtable subscriptionKeysUsed = new Hashtable();
      
      PAHscEventHandler evtHandler = PAHscEventHandler.buildHandler(this, subscriptionKeysUsed);
      
      PETrace.petrace(userData,
              "XRVCMWRF",
              "Starting a subscription to MODIFY events.");
      evtHandler.addSubscription(4 /* modify */, "IBMHSC_Connection");
      
      PETrace.petrace(userData,
              "XRVCMWRF",
              "Starting a subscription to ADD events.");
      evtHandler.addSubscription(1 /* add */, "IBMHSC_Connection");
      
      PETrace.petrace(userData,
              "XRVCMWRF",
              "Starting a subscription to DELETE events.");
      evtHandler.addSubscription(2 /* delete */, "IBMHSC_Connection");
  }
  
  
  @Override
  public void hscEventOccured(HSCEvent e) 
  {
      
      String objType = null; 
      Object newObj = null;      
      
      PETrace.petrace(userData, "XRVCMWRT", "-> hscEventOccured()");
      
      PETrace.petrace(userData, "XRVCMWRD", "key: " + e.getEventKey());
      
      // 4 = modify, 1 = add, 2 = delete
      int evtType = e.getEventType();
      // Only traces the event. For connection objects it logs the old and new objects and the new
      // object's class; other object types and event types are just noted, and no state changes.
      if ((evtType == 4) || (evtType == 1) ||
          (evtType == 2))
      {
          if (evtType == 4) {
          PETrace.petrace(userData, "XRVCMWRF",
              "evtType = EVENT_MODIFY_OBJECT");
          }
          if (evtType == 1) {
          PETrace.petrace(userData, "XRVCMWRF",
              "evtType = EVENT_ADD_OBJECT");
          }
          if (evtType == 2) {
          PETrace.petrace(userData, "XRVCMWRF",
              "evtType = EVENT_DELETE_OBJECT");
          }

          objType = e.getObjectType();
          
          PETrace.petrace(userData, "XRVCMWRD", "objectType=[" + objType + "]");
          
          if (objType.equals("IBMHSC_Connection")) {
              newObj = e.getNewObject();
              Object oldObj = e.getOldObject();
              
              PETrace.petrace(userData, "async OLD object: " + oldObj);
              PETrace.petrace(userData, "async NEW object: " + newObj);
              
              if (newObj != null) {
                  String clsName = newObj.getClass().getName();
                  PETrace.petrace(userData, "XRVCMWRD", "getNewObject returned a class [" + clsName + "]");
              }
          }
          else {
              PETrace.petrace(userData, "XRVCMWRF", "objectType not a connection object");
          }
              
      }
      else {
          PETrace.petrace(userData, "XRVCMWRF", "unknown event type: " + evtType);
      }
      
      
      PETrace.petrace(userData, "XRVCMWRT", "<- hscEventOccured()");
  }
  
  /**
   * Wraps plain text in an HTML body and turns line breaks into &lt;br&gt;.
   * Text that already starts with &lt;html&gt; is returned unchanged.
   */
  protected static String makeHTML(String text) {
      // For example, the text a, newline, b becomes a paragraph holding a and b separated by a br
      // element, inside html and body elements. Each pass replaces the first remaining newline, so
      // the loop ends once none are left. text must not be null.
      if (!text.startsWith("<html>")) {
          text = "<html><body><p>" + text + "</p></body></html>";
          for (int idx = text.indexOf("\n"); idx != -1; idx = text.indexOf("\n")) {
              String head = text.substring(0, idx);
              String tail = text.substring(idx + 1);
              text = head + "<br>" + tail;
          }
      }
      return text;
  }

  protected boolean canPerformServiceAction(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "canPerformServiceAction", TraceReturnVoid.INSTANCE);
	  // Returns true only if the primary FSP is connected now, with timeout 0 so there is no
	  // waiting, and the CEC reports powered on with PHYP_FUNCTIONAL run state. It also stores the
	  // power and run state read from the CEC, resetting them to off and not running on an FSP
	  // error. Any exception while reading the state gives false.
	  boolean bResult = true;
	  if (!isHmcConnectedToManagedSystem(0, params)) {
		  bResult = false; // partially connected. Let caller warn of this condition
		  
	  } else {
		  GetCecStateResponse cecStateResponse = null;
		  try {
			  FlexibleServiceProcessor fspIfc = getFspInterface(params);
			  cecStateResponse = fspIfc.getCecState();
			  if ( cecStateResponse.getResponseData().getCecStateSummary() 
					  == CecStateSummary.FSP_ERROR ) {
				  bResult = false;
				  
				  cecPowerState = CurrentCecPowerState.CEC_POWERED_OFF;
				  cecRunState = CurrentCecRunState.CEC_NOT_RUNNING;
			  } else {
				  cecPowerState =
					  cecStateResponse.getResponseData().getCurrentCecPowerState();
				  cecRunState = 
					  cecStateResponse.getResponseData().getCurrentCecRunState();
				  if ((cecPowerState != CurrentCecPowerState.CEC_POWERED_ON)
						  || (cecRunState != CurrentCecRunState.PHYP_FUNCTIONAL)) {
					  bResult = false;
				  }
			  }
		  } catch(Exception ex) {
			  PETrace.trace(2, "XRVCMWRF", "<-- ", ex, Exception.class, params);
			  bResult = false;
		  }
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "canPerformServiceAction", bResult);
	  return bResult;
  }
  protected FlexibleServiceProcessor getFspInterface(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getFspInterface", TraceReturnVoid.INSTANCE);
	  // Requests a new FSP interface using the managed system type, model and serial from params,
	  // and stores it in params under the interface class name.
	  setUserData(params);
	  FlexibleServiceProcessor result = null;
	  ServiceInterfaceObjectFactory factory = getServiceInterfaceObjectFactory(params);
	  try {
		  String mstype = (String) params.get("MANAGED_SYSTEM_TYPE");
		  String mtm = (String) params.get("MANAGED_SYSTEM_MODEL");
		  String serialno = (String) params.get("MANAGED_SYSTEM_SERIAL");
		  result = (FlexibleServiceProcessor) factory.createInterface(FlexibleServiceProcessor.class,
				  mstype, mtm, serialno);
		  params.put(FlexibleServiceProcessor.class.getName(), result);
	  } catch (ServiceInterfaceCreationException sice) {
		  PETrace.trace(2, "XRVCMWRF", "<!- ", sice, ServiceableElementException.class, params);
		  throw new ServiceableElementException(sice);
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getFspInterface", result);
	  return result;
  }
  protected boolean isHmcConnectedToManagedSystem(int timeoutMilliseconds, Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "haveFspConnection", 
			  new String[]{"fspConnectionTimeout"}, new Object[]{new Integer(timeoutMilliseconds)}, TraceReturnVoid.INSTANCE);
	  
	  // A timeout of 0 returns the current connection state at once; a positive value waits up to
	  // that many milliseconds for the primary FSP to connect.
	  boolean bResult = false;
	  FspConnectionMonitor fsp = getFspConnectionMonitorInterface(params);
	  if (fsp.isPrimaryFspConnected()) {
		  bResult = true;
	  } else {
		  if (timeoutMilliseconds > 0) {
			  bResult = fsp.waitForPrimaryFspToConnect(timeoutMilliseconds);
		  }
	  }
	  
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", 
			  "haveFspConnection", bResult);
	  return bResult;
  }
  
  protected FspConnectionMonitor getFspConnectionMonitorInterface(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getFspConnectionMonitorInterface", TraceReturnVoid.INSTANCE);
	  FspConnectionMonitor result = null;
	  ServiceInterfaceObjectFactory factory = getServiceInterfaceObjectFactory(params);
	  try {
		  ManagedSystem mr = (ManagedSystem) params.get("MANAGED_SYSTEM");
		  String mstype = (String) params.get("MANAGED_SYSTEM_TYPE");
		  String mtm = (String) params.get("MANAGED_SYSTEM_MODEL");
		  String serialno = (String) params.get("MANAGED_SYSTEM_SERIAL");
		  result = (FspConnectionMonitor) factory.createInterface(FspConnectionMonitor.class,
				  mstype, mtm, serialno);
		  params.put(FspConnectionMonitor.class.getName(), result);
	  } catch (ServiceInterfaceCreationException sice) {
		  PETrace.trace(2, "XRVCMWRF", "<!- ", sice, ServiceableElementException.class, params);
		  throw new ServiceableElementException(sice);
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", 
			  TraceFormat.SINGLE_LINE, "PICECConcurrentMaintenance", "getFspConnectionMonitorInterface", result);
	  return result;
  }
  
  public ServiceInterfaceObjectFactory getServiceInterfaceObjectFactory(Map params) throws ServiceableElementException {
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "--> ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getServiceInterfaceObjectFactory", TraceReturnVoid.INSTANCE);
	  setUserData(params);
	  // The factory is looked up in params first. If none is found, it is resolved from
	  // MANAGED_SYSTEM and stored in params, and a resolution failure becomes a
	  // ServiceableElementException.
	  ServiceInterfaceObjectFactory siof = 
		  (ServiceInterfaceObjectFactory) params.get(ServiceInterfaceObjectFactory.class);
	  if (siof == null) {
		  try {
			  ManagedSystem msys = (ManagedSystem) params.get("MANAGED_SYSTEM");
			  siof = (ServiceInterfaceObjectFactory) msys.getFactory("ServiceInterfaceObjectFactory");
			  params.put(ServiceInterfaceObjectFactory.class.getName(), siof);
		  } catch (FactoryResolutionException fre) {
			  PETrace.trace(2, "XRVCMWRF", "<-- ", fre, ServiceableElementException.class, params);
			  throw new ServiceableElementException(fre);
		  }
	  }
	  PETrace.traceMethod(params, 1, "XRVCMWRT", "<-- ", TraceFormat.SINGLE_LINE, 
			  "PICECConcurrentMaintenance", "getServiceInterfaceObjectFactory", siof);
	  return siof;
  }
  
  public PICmSystemLevelActivateResult getSystemLevelActivateResult() {
	  // Null until systemLevelActivate has stored a result.
	  return systemLevelActivateResult;
  }
}// end class PICECConcurrentMaintenance
