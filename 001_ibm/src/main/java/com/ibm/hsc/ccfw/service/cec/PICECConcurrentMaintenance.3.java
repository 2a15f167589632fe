package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CmServiceLockOwner;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.cec.fru.PIDefaultCecFru;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * This holds the shared state the inner command drivers read: the client handle, the vary-on bus
 * ids and the identity of this HMC. Subclasses are expected to fill these in before any command
 * runs.
 */
public abstract class PICECConcurrentMaintenance 
    extends DefaultServiceableElementMaintenance 
    implements ServiceableElementMaintenance,
               PAHscEventListener
{
    //--------------------------------------------------------------------
    // class constants
    //--------------------------------------------------------------------
    
    /** constant for constructing our standard PETRACE_UTIL objects */
    protected static final PETraceUtil PETRACE_UTIL = 
        PETraceUtil.getTraceUtil();

    //--------------------------------------------------------------------
    // class attributes
    //--------------------------------------------------------------------
    
    /** handle for the HSC/HMC client interface */
    protected PIHSCCECClient cecClient_ = null;
    
    /** vector of varyon I/O busid related to this fru */
    protected Vector  vVaryOnIOBusId = null;
    
    /** id of this HMC, used to check service lock ownership */
    protected String hmcId = null;
    
    /** tool type of this HMC, used to check service lock ownership */
    protected int hmcToolType = Integer.MIN_VALUE;


    /**
     * Subordinate method to set the service lock for this operation.
     */
    protected class SetServiceLock
            extends CMCommandDriver
    {
        private PICmPhase cmPhase = null;
        
        /**
         * The power domain location is used for the busy message and for the client call. cmPhase
         * is only handed on to the result objects and to any ResetServiceLock started from here.
         */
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
                
                // A failed client call is wrapped in a result object instead of being thrown.
                // processCMCommand then sees it as an unsuccessful command and can retry or report
                // it.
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
         * The exitCMCmdOnFailure and exitCMOpCannotProceed arguments are only traced. Result
         * handling here always passes true for both.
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
                // At most two attempts are made. The loop ends early once completedSuccessfully is
                // true, and every path except a reset of this HMC's own lock sets it true. So the
                // second attempt happens only after that reset succeeds, or when the lock is in
                // use with no owner info.
                for (int commandAttemptIndex = 0;
                     (commandAttemptIndex < 2) && (!completedSuccessfully);
                     commandAttemptIndex++)
                {
                    showBusy(busyMessage_);
                    // The cast assumes fireCommand in this class always builds a
                    // PICmSetServiceLockResult, which it does on both the success and the
                    // exception paths.
                    cmCmdResult = (PICmSetServiceLockResult) fireCommand();
                    destroyBusy();
                    
                    completedSuccessfully = 
                        cmCmdResult.commandCompletedSuccessfully();

                    if (!completedSuccessfully)
                    {
                        if (cmCmdResult.isCriticalError())
                        {
                            postCriticalErrorDetected(cmCmdResult.getCommandResultMessage());
                            // A critical error has already been posted, so the loop is marked
                            // complete to stop any retry. The returned result still reports the
                            // unsuccessful command to the caller.
                            completedSuccessfully = true;
                        }
                        else if (cmCmdResult.isServiceLockInUse())
                        {
                            PETRACE_UTIL.trace(userData, 2,
                                               "XRVCMWRF", "-- ",
                                               "cmCmdResult.isServiceLockInUse()",
                                               TraceUtilFormat.SINGLE_LINE,
                                               "true");
                            
                            CmServiceLockOwner cmSvcLockOwner = 
                                cmCmdResult.getServiceLockOwnerInfo();
                            PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "--",
                                               "cmSvcLockOwner",
                                               TraceUtilFormat.MULTI_LINE,
                                               cmSvcLockOwner);
                            
                            // When the lock is in use but no owner info comes back,
                            // completedSuccessfully stays false. The command is then fired once
                            // more, or the loop ends after the second attempt with the failed
                            // result.
                            if (cmSvcLockOwner != null)
                            {
                                // Ownership is decided by both the tool type and the id of this
                                // HMC. Both fields must be set before this runs, or a lock this
                                // HMC holds is treated as someone else's.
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
                
                // destroyBusy also runs in the finally block. Calling it here as well clears the
                // busy indicator before the exception leaves this method, so it has to tolerate
                // being called more than once.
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
                // Query type 1 is sent along with the power domain location of this operation.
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
                
                // On success, the result is returned without any further handling.
                if (displayServiceEffectResult.commandCompletedSuccessfully() == false)
                {
                    PICmOperationStatus cmOpStatus = 
                        displayServiceEffectResult.getCmOperationStatus();
                    // A pending CM operation may be left over from a lock this HMC still holds. It
                    // is handled by querying the lock owner rather than by the generic result
                    // processing.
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
         * This handles a service-effect query that failed because a CM operation is pending.
         * Either this HMC's own lock is reset, or the failure goes to normal result handling. If
         * the lock query itself fails, the failure is processed as usual.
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
                
                // With no owner info, nothing is done and the pending failure is not reported
                // further.
                if (cmSvcLockOwner != null)
                {
                    if (cmSvcLockOwner.isServiceLockOwner(hmcToolType, hmcId))
                    {
                        if (shouldServiceLockBeReset("DisplayServiceEffect",
                                                     super.getPowerDomainLocation(),
                                                     cmSvcLockOwner))
                        {
                            // The result of the reset is ignored. The service-effect query is not
                            // fired again after this reset.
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
                // Query type 0 with a null location asks for the service effect without naming a
                // power domain. The power domain location is still attached to the result below.
                // DisplayServiceEffectSystem passes query type 1 and its own location instead.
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
         * queryType_ is passed unchanged to the client on every fire of this command.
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
                
                // A client failure is turned into a failed result instead of an exception, the
                // same as in the other command drivers.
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
            super(powerDomainLocation, queryType);
        }
        
        protected PropertyBean doCommand()
                throws PIHscClientException
        {
            return null;
        }
    }        
    
    /**
     * Exception to convey the failure condition of the CM_QUERY_SERVICE_LOCK
     * command.
     */
    protected class QueryServiceLockException
        extends Exception
    {
        private PICmQueryServiceLockResult cmQueryServiceLockResult = null;

        public QueryServiceLockException(PICmQueryServiceLockResult cmQueryServiceLockResult,
                                         String message)
        {
            super(message);
            this.cmQueryServiceLockResult = cmQueryServiceLockResult;
        }
        
        public QueryServiceLockException(PICmQueryServiceLockResult cmQueryServiceLockResult,
                                         String message, Throwable throwable)
        {
            super(message, throwable);
            this.cmQueryServiceLockResult = cmQueryServiceLockResult;
        }
        
        public PICmQueryServiceLockResult getQueryServiceLockResult()
        {
            return this.cmQueryServiceLockResult;
        }
    }
}
