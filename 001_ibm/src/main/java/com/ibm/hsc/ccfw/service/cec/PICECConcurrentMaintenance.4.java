package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.service.cec.fru.PIDefaultCecFru;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.VerifyUtils;

public abstract class PICECConcurrentMaintenance extends DefaultServiceableElementMaintenance
        implements ServiceableElementMaintenance, PAHscEventListener {

    /**
     * One trace utility shared by every procedure in the class.
     */
    protected static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    /**
     * Client used by all inner commands. It starts null and must be set before any fireCommand
     * runs, or each call throws NullPointerException.
     */
    protected PIHSCCECClient cecClient_ = null;

    /**
     * Base for procedures that add or restore partition resources; it shares the result handling
     * used by both.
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
            // A failed command only displays its result message; the method still returns true
            // whatever the flags say, so neither exit flag currently ends the parent operation.
            if (!(cmCmdResult.commandCompletedSuccessfully())) {
                displayTextMessage(cmCmdResult.getCommandResultMessage());
            }
            return true;
        }

    }

    /**
     * Assigns memory or processor resources to the named partition. A resType of 1 selects memory;
     * any other value selects processors.
     */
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

            // The resource type is part of the operation id, for example "AddNodeResources(1)" for
            // memory, so trace entries of the two variants can be told apart.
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

                // The 1 here must agree with the 1 that chose the busy message in the constructor,
                // or the message shown will not match the resource being assigned.
                if(resType_==1){
                	cimInstance = cecClient_.assignMemResources(lparName_, 0);
                }
                else{
                	// The processor assignment passes zero for every amount argument, just as the
                	// memory assignment passes zero.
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

    /**
     * Restores memory or processor resources. resourceType 1 selects memory and any other value
     * selects processors. queryType is passed through to the client.
     */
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

    /**
     * Activates the power domain and, when the call reports asynchronous work, waits for the
     * hypervisor completion events before returning.
     */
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

            PICmCommandResult result = null;

            try {
                // We have to wait for EVENT_PHYP_CCM_PHYP_STATUS_CHG events.
                PhypStatusChangeListener progressListener =
                        new PhypStatusChangeListener(operationId_);

                // The listener is built before systemLevelActivate is called, so no
                // EVENT_PHYP_CCM_IO_ASYNC_FINISH event sent in response to the call can arrive
                // before anyone is listening. It is null when no vary-on wait is needed.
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
                if (result.isAsyncForthcoming()) {
                    PETRACE_UTIL.trace(
                    userData, //traceId
                        2, // trcLevel
                        "XRVCMWRF", // compId
                        "-- ", // method
                        null, // headerText
                        TraceUtilFormat.SINGLE_LINE, 
                        "Waiting for EVENT_PHYP_CCM_PHYP_STATUS_CHG event completion.");
                    // Blocks until the status-change listener reports completion; the wait only
                    // happens when the command result says an asynchronous completion is coming.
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
                    // The asynchronous outcome is stored on the result even when the return code
                    // is a failure, so the caller evaluates the combined synchronous and
                    // asynchronous state.
                    result.setPhypStatusChangeAsyncResult(phypAsyncCompletionResult);

                    int phypRC = phypAsyncCompletionResult.getPhypAsyncRc();
                    boolean isSuccessQualified = phypAsyncCompletionResult.isSuccessQualified();

                    // Return codes 0 and 256 are both treated as success of the asynchronous
                    // operation; any other code skips the I/O-finish wait and the
                    // qualified-success message, and is left for the result object to evaluate.
                    if ((phypRC == 0) || (phypRC == 256)) {
                        // PHYP async operation succeeded.
                        if (waitForIoAsyncFinish) {
                            // Only reached when the partitions vary-on check said to wait;
                            // ioAsyncFinishListener is non-null in exactly that case, so this wait
                            // must stay inside the same waitForIoAsyncFinish guard.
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
                        if (isSuccessQualified) {
                            // A qualified success still counts as success but is shown to the user
                            // as a separate message; the result itself is unchanged.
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
                // The exception is folded into a failure result; any asynchronous wait already
                // started is abandoned with it.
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

    /**
     * Deactivates the power domain or a single hot FRU, then waits for the status-change
     * completion when asynchronous work is reported.
     */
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

            PICmCommandResult result = null;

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
                // Hot repair or upgrade FRUs go through deactivateHotFRU; every other element,
                // including a PIDefaultCecFru that is not a hot repair or upgrade, is deactivated
                // at power-domain level.
                if((serviceableElement instanceof PIDefaultCecFru)
                        && ((PIDefaultCecFru)serviceableElement).isHotRepairOrUpgrade()){
                	cimInstance = cecClient_.deactivateHotFRU(getPowerDomainLocation(), (short)getServiceType(serviceableElement));
                }
                else{
                	cimInstance = cecClient_.systemLevelDeactivate((short)getServiceType(serviceableElement), getPowerDomainLocation());
                }

                // Deactivation reuses the activate result type; the same result class carries both
                // the synchronous reply and the asynchronous completion.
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

                    // Same success rule as activation: return code 0 or 256. Unlike activation
                    // there is no I/O-finish wait after a deactivate.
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
           // A client exception becomes a failure result instead of propagating, so the command
           // driver always receives a result object from this method.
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

        public void performAdditionalGoodRcProcessing() {
            // Assumes "rvType" is always present in userData; a missing entry throws
            // NullPointerException on the equals call below.
            String problemType = (String)userData.get("rvType");

            // Post-activation verify only runs for MES installs of a FRU or an enclosure; other
            // service action types return without doing anything.
            if ((problemType.equals(ServiceActionType.MES_INSTALL_FRU.getValue())) ||
                (problemType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.getValue()))) {
                try {
                    // Verifies with a wait argument of 180, the unit being whatever VerifyUtils
                    // defines.
                    VerifyUtils.defaultVerifyWithWait(userData, 180);
                } catch (VerifyException maex) {
                    String resultCode = VerifyUtils.evaluateException(userData,
                                                                      maex);

                    // If the verify finds the same problem or a new one, the activation still
                    // counts as successful, and the user sees the qualified FSP success text.
                    // Other result codes are dropped silently.
                    if ((resultCode.equals("SAME_PROBLEM_DETECTED")) || (resultCode.equals("NEW_PROBLEM_DETECTED"))) {
                        // Display errors are swallowed so that the monitor cleanup and the
                        // verify-failure reset below always run.
                        try {
                            displayTextMessage(PICmText.QUALIFIED_FSP_SUCCESS.toString());
                        } catch (Throwable ignoredException) {
                            // Failure to display the message is ignored.
                        }
                    }
                }

                ProblemMonitor problemMonitor = (ProblemMonitor)userData.get("PROBLEM_MONITOR");

                // The problem monitor is cleared before it is stopped, and only if one was stored;
                // its absence is not an error.
                if (problemMonitor != null) {
                    problemMonitor.clear();
                    problemMonitor.stop();
                }

                // Clear the verify failure exception as it has been handled.
                userData.put("VERIFY_FAILURE_EXCEPTION", null);
            }
        }
    }

}
