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

/**
 * Base for CEC concurrent maintenance operations. Each maintenance step sends a CM command for one
 * power domain location and turns failures into ServiceableElementMaintenanceException. Subclasses
 * supply the service type and the partition vary-on policy.
 */
public abstract class PICECConcurrentMaintenance extends DefaultServiceableElementMaintenance implements
        ServiceableElementMaintenance, PAHscEventListener {

    //
    //exception for failure to query service lock
    //
    protected class QueryServiceLockException extends Exception {
        /**
         * Null when the failure came from an exception rather than from a command result, as in
         * queryServiceLock's catch path.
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

        public PICmQueryServiceLockResult getQueryServiceLockResult() {
            return cmQueryServiceLockResult;
        }

    }

    protected static final String TRACE_MASKT = "XRVCMWRT";
    protected static final String TRACE_MASKF = "XRVCMWRF";
    protected static final String TRACE_MASKD = "XRVCMWRD";
    protected static final int MAX_CM_CMD_RETRIES = 2;
    protected static final PETraceUtil PETRACE_UTIL = PETraceUtil
            .getTraceUtil();
    protected PIHSCCECClient cecClient_ = null;
    //
    //bus ids returned by system level activate, used to vary on I/O resources
    
    protected Vector vVaryOnIOBusId = null;
   

    //current object with service locks set
    protected CmServiceLockOwner cmSvcLockOwner = null;

    protected String hmcId = null;
    /**
     * Stays Integer.MIN_VALUE, and hmcId stays null, if no HMC entry is flagged as this HMC. Both
     * feed CmServiceLockOwner and the ownership checks.
     */
    protected int hmcToolType = Integer.MIN_VALUE;
    
    protected boolean delay_ = false;
    
    protected boolean exited_ = false;
    protected boolean concurrent_ = true;
    protected boolean doingFinalize = false;    
    protected boolean bCriticalErrorPosted_ = false;
    

    //HSC attribute ids
    protected final int PRESENT = 31;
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
    protected CurrentCecRunState cecRunState = CurrentCecRunState.CEC_NOT_RUNNING;
    protected PICmSystemLevelActivateResult systemLevelActivateResult = null;

    //
    //
    //
    public PICECConcurrentMaintenance(String hostId, String mtms,
            boolean bIsSerialNum, String version, ServiceableElement se,
            Map map) throws ServiceableElementMaintenanceException {
	
		
        // Any failure below, including a null client, reaches the Throwable catch and is rethrown
        // as ServiceableElementMaintenanceException, so a constructed instance always has a
        // non-null cecClient_.
        PETRACE_UTIL.traceMethod(userData, 1, TRACE_MASKT,
                "-> ctor ", TraceUtilFormat.MULTI_LINE,
                "PICECConcurrentMaintenance", "PICECConcurrentMaintenance",
                new String[] { "hostName", "cecName", "isMtmsName", "version",
                        "serviceableElement", "userData" }, new Object[] {
                        hostId, mtms, new Boolean(bIsSerialNum), version, se,
                        map }, TraceUtilVoid.INSTANCE);

        setServiceableElement(se);
        setUserData(map);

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
	
	                // If more than one entry is flagged as this HMC, the last one enumerated wins.
	                // An empty table leaves hmcId and hmcToolType at their defaults.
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
            // The cause is wrapped, so the null-client exception thrown above comes out nested
            // inside another ServiceableElementMaintenanceException.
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
            // Runs in the PRE_FRU_EXCHANGE phase. The two true flags are the same ones passed by
            // the other mutating commands in this class.
            PICmSetServiceLockResult result = (PICmSetServiceLockResult)
                    (new SetServiceLock(powerDomainLocation, PICmPhase.PRE_FRU_EXCHANGE)).processCMCommand(true, true);
           
            // The owner record is kept only on success. It holds the same tool type, HMC id,
            // service type and location that shouldServiceLockBeReset compares against.
            if(result.commandCompletedSuccessfully())
            {
            	cmSvcLockOwner = new
                        CmServiceLockOwner(hmcToolType, hmcId,getServiceType(
                               serviceableElement), powerDomainLocation);
            }
        } catch (Throwable t) {
            
            // Maintenance exceptions pass through unchanged so their messages reach the caller.
            // Anything else is traced and wrapped.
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

        // Uses fireCommand rather than processCMCommand, so a reported failure does not raise an
        // exception here; it is only traced.
        ResetServiceLock resetServiceLock = new
                ResetServiceLock(powerDomainLocation, PICmPhase.POST_FRU_EXCHANGE, true); 

        try {
            PICmResetServiceLockResult result = (PICmResetServiceLockResult) resetServiceLock
                    .fireCommand();

            // A failed reset does not propagate. Callers in error paths rely on this, so the
            // exception they rethrow is the original one.
            if (!result.commandCompletedSuccessfully()) {
                StringBuffer stringBuffer = new StringBuffer(
                        "PICECConcurrentMaintenance.resetServiceLock failed: "
                                + result.getCommandResultMessage());
                PETrace.petrace(userData, stringBuffer.toString());                
            }           
        }
        catch(ServiceableElementMaintenanceException e)
        {
        	//don't prompt user during cleanup for criticalError
        	if( ! isCriticalErrorDetectedPath() )
        	{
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

        QueryServiceLock queryServiceLock = new QueryServiceLock(powerDomainLocation);
        PICmQueryServiceLockResult result = null;

        result = null;
        try {
            // Read-only query, so both flags are false, unlike the mutating commands.
            result = (PICmQueryServiceLockResult) queryServiceLock
                    .processCMCommand(false, false);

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
                                
                // The result is carried in the exception so callers can inspect the return code.
                // The HSC client exception, when present, becomes the cause.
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
                // Thrown inside the try, but it is not a ServiceableElementMaintenanceException,
                // so the catch below does not intercept it.
                throw qslExcep;
            }
        }
        catch(ServiceableElementMaintenanceException e)
        {
        	StringBuffer stringBuffer = new StringBuffer("Caught");
        	stringBuffer.append(e.toString());
        	stringBuffer.append(" executing QueryServiceLock command.");
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, "-- ",
                    "Throwing QueryServiceLockException",
                     TraceUtilFormat.SINGLE_LINE, stringBuffer.toString());
            // No command result exists on this path, so the exception carries null; callers must
            // check getQueryServiceLockResult for null.
            throw new QueryServiceLockException(null,stringBuffer.toString(),e) ;
            	
        }
        
        // Always true at this point, since the failure branch threw. The returned owner info may
        // itself be null.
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
            String message = MessageFormat.format(
                    PICmText.CM_COMMAND_RC_NO_MATCHING_LOCK_W_RESPONSE_DATA_ERR_MSG.
                                toString(),                                
                                    new Object[] {location,
                            String.valueOf(owner.getLockOwnerToolType()),
                            owner.getLockOwnerId(),
                            String.valueOf(owner.getFruType()),
                            owner.getFruLocationCode() });

            // The prompt offers three buttons: free, delay, exit. Its boolean result is taken as
            // the decision to free the lock.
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

            // processCMCommand reports failure by throwing, so there is no result check here.
            fruLevelDeactivate.processCMCommand(true, true);
 
    
        } catch (Throwable t) {        	
                // The lock is released before rethrowing so that a failed step does not leave the
                // domain locked. resetServiceLock does not throw for a maintenance exception, so
                // the original error is the one rethrown.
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
            DisplayServiceEffectGeneral displayServiceEffectGeneral = new
                DisplayServiceEffectGeneral(powerDomainLocation);
        
            PICmDisplayServiceEffectResult result = (PICmDisplayServiceEffectResult)
            displayServiceEffectGeneral.processCMCommand(true, true);
            // set the concurrent field for system-level operations
            boolean concurrent = true;        
         
            if ((Object) this.serviceableElement instanceof DefaultSelectableConcurrencyFru ) {
                DefaultSelectableConcurrencyFru defaultSelectableConcurrencyFru =
                    (DefaultSelectableConcurrencyFru) (Object) this.serviceableElement;
                // check concurrent/non-concurrent status for fru level operations
                concurrent = defaultSelectableConcurrencyFru.isConcurrent();
            }
                // check current CM operation status reply
                if (!result.getCmOperationStatus().isCmOperationTypeAllowed()
                        || !concurrent) {
                    serviceEffect = "NON_CONCURRENT";
                }
                else {
                    serviceEffect = "CONCURRENT";
                }
         
        }
        catch(Throwable t)
        {
            
            // Even this query step releases the service lock on failure.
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
        // Intentionally does nothing and never throws.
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
            SystemLevelDeactivate sysDeactivate = new SystemLevelDeactivate(
                    powerDomainLocation);
                       
            sysDeactivate.processCMCommand(true, true);
        }
        catch(Throwable t) {
            PETRACE_UTIL.trace(userData, 2, TRACE_MASKF, " -- ", "Caught exception", TraceUtilFormat.SINGLE_LINE, t.toString());
            PETRACE_UTIL.trace(userData, t);
            // Tracing happens first, so the original cause is recorded even if the lock reset
            // prompts the user.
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
        
        // Unlike the other steps, this one does not reset the service lock when it fails.
        try {
                                          
            SystemLevelActivate sysLevelActivate =
                new SystemLevelActivate(powerDomainLocation);
            
            systemLevelActivateResult = (PICmSystemLevelActivateResult) sysLevelActivate.
                        processCMCommand(true, true);

            //ok if result was at least partially successful - individual units not marked unsuccessful
            if (systemLevelActivateResult.commandCompletedSuccessfully()
                    || systemLevelActivateResult.canCmOperationProceed()
                    || systemLevelActivateResult
                            .canContinueAsConcurrentMaintenance()) {
                PETrace.petrace(userData, TRACE_MASKF,
                        "PICECConcurrentMaintenance.systemLevelActivate worked, attempting to restore I/O resources");
                //
                //save returned busid's for vary on
                vVaryOnIOBusId = systemLevelActivateResult.getVaryOnIOBusId();
           
                restoreIOResources(powerDomainLocation);
            } // end if( result.commandCompletedSuccessfully() )
            else {
                // A result that fails all three checks is only traced. No exception is thrown, and
                // the I/O is not restored.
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
        	
            			
            if ( hasLed ) {
                try {
                    //
                    //powerDomainLocation is actually just svcLocCode for this type
                	if ( ledSetting ==  1 )
                	{
                		showBusy( new LocalizableText( "Turning on LED at location: " + powerDomainLocation ) );
                	}
                	else
                	{
                		showBusy( new LocalizableText( "Turning off LED at location: " + powerDomainLocation ) );
                	}
                    // The location is sent as-is, as a one-element array paired with one setting
                    // value.
                    cecClient_.setIdentifyLEDStates(new String[] { powerDomainLocation },
                										new Integer[] { new Integer(ledSetting) },
                										new Integer[] {new Integer(2)}   													 
                				);

                    destroyBusy();
                } // end try
                catch (Exception e) {
                	destroyBusy();
                    PETrace.petrace(userData, TRACE_MASKT,
                            "!!!PICECConcurrentMaintenance.identify exception caught (ignoring):"
                                    + e);
                    PETrace.petrace(userData,e);              

                    if (ledSetting == 1) {
                        displayActivateLEDFailed(powerDomainLocation);
                    }
                    else {
                        displayDeactivateLEDFailed(powerDomainLocation);
                    }
                } // end catch
                finally {
                	// The busy indicator is always dismissed on leaving the inner block, even if
                	// the failure display throws.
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

            fruLevelActivate.processCMCommand(true, true);

           
        } catch (Throwable t) {
            
                // The lock is released before rethrowing, matching elementLevelDeactivate.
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
     * Subclasses decide whether partitions using the resource are varied on.
     */
    protected abstract boolean varyOnPartitionsUsingResource();

}// end class PICECConcurrentMaintenance
