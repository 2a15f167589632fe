package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.updates.PIRVMethods;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.ccfw.service.managedsystem.hw.ServiceInterfaceObjectFactoryImpl;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CommandExecutionResult;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.RedundantFspUtil;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.ResultsAnd4ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.panel.TextAndWideGraphicDataBean;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.ValueException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.MtmsParseException;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLInstallServiceProcessorAssemblyAndBattery180;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLInstallServiceProcessorAssemblyAndBattery190;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLInstallServiceProcessorAssemblyAndBattery200;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLInstallServiceProcessorAssemblyAndBattery62;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLMonitorOpPanelSRC10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorAssembly07;
import com.ibm.hwmca.p.service.cec.panel.PBCommonTimeCriticalWarning10;
import com.ibm.hwmca.p.service.cec.panel.PBEnableServiceProcessorFailover;
import com.ibm.hwmca.p.service.cec.panel.PBMLChangePUIdentifierToB3;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly70;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly80;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly90;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly05;
import com.ibm.hwmca.p.service.cec.sqh.fru.SqHFsp;
import com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHCECPowerOn;
import com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHRemoveCECFSPCardWithPowerOff10;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultSelectableConcurrencyFru;
import com.ibm.hwmca.xfw.service.panel.PBCommonCecPartitionDeactivate;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * PIFspConcurrentMaintenance extends PICECConcurrentMaintenance with the concurrent maintenance
 * steps that are specific to FSP resources.
 */
public class PIFspConcurrentMaintenance extends PICECConcurrentMaintenance implements PAHscEventListener
{
    /**
     * MTMS or name of the managed system, exactly as given to the constructor. It is passed with
     * bIsMtmsName to every RedundantFspUtil built here, passed to PIRVMethods when polling
     * readiness, and parsed with Mtms.parse in prepareForFspRepairOperation and waitForState,
     * where a value that does not parse raises MtmsParseException.
     */
    private String strCecName = null;
    /**
     * Tells RedundantFspUtil whether strCecName holds an MTMS or a name; it is stored unchanged
     * from the constructor argument and never recomputed.
     */
    private boolean bIsMtmsName;
    /**
     * HMC host name, stored only after the constructor has checked that it is non-null, so it is
     * never null once construction succeeds.
     */
    private String strHmcHostName = null;

    /**
     * Role codes compared against the Short read from the FSP_ROLE entry of the service effect
     * data, or assigned from the FspConnectionMonitor fallback in prepareForFspRepairOperation.
     * Only FSP_ROLE_PRIMARY triggers the initial administrative failover.
     */
    private static final short FSP_ROLE_PRIMARY = 1;
    private static final short FSP_ROLE_BACKUP = 2;
    /**
     * Assigned when the connection monitor matches neither the primary nor the secondary location.
     * Because it is not null and not the primary code, prepareForFspRepairOperation then returns
     * its default successful result and no failover is attempted.
     */
    private static final short FSP_ROLE_UNKNOWN = (short) 0xff;
    
    //
    // Status messages.
    //
    private static final String DO_INITIAL_FAILOVER =
        "The FSP being repaired is the primary. Performing administrative failover to the backup FSP..."; //$NON-NLS-1$
    /**
     * Shown in the busy dialog by doFspFailover while the closing administrative failover is
     * scheduled, after activation and code synchronization have completed.
     */
    private static final String DO_FINAL_FAILOVER =
        "Performing final administrative failover..."; //$NON-NLS-1$
    /**
     * Busy text handed to the CMCommandDriver base through busyMessage_ in FspDeactivate.
     */
    private static final String FRU_LEVEL_DEACTIVATE =
        "FRU Level Deactivate in progress..."; //$NON-NLS-1$
    /**
     * Busy text handed to the CMCommandDriver base through busyMessage_ in FspActivate.
     */
    private static final String FRU_LEVEL_ACTIVATE =
        "FRU Level Activate in progress..."; //$NON-NLS-1$
    /**
     * Message of the exception getServiceEffect raises when the effect is NON_CONCURRENT and the
     * CEC client reports no support for non-concurrent replacement; the surrounding catch wraps it
     * again before it leaves the method.
     */
    private static final String NOT_NONCONCURRENT_CAPABLE =
        "The system indicated that is does not support non-concurrent guided replacement of this Fru."; //$NON-NLS-1$
    /**
     * Busy text shown for SqHFsp elements during cold activation while the listener created in
     * elementLevelDeactivate waits for its event.
     */
    private static final String WAITING_FOR_HW_EVENT =
        "Waiting for system to acknowledge FSP card added to the system."; //$NON-NLS-1$
    /**
     * Busy text shown in both the DHCP and static addressing branches for the whole reconnect
     * wait, up to the initial five minutes plus thirty one-minute polls.
     */
    private static final String WAIT_FOR_BACKUP_RECONNECT =
        "Waiting for backup FSP to reconnect to the HMC."; //$NON-NLS-1$
    /**
     * Traced when a 0x030E activate status leads to a code update, and shown in the busy dialog
     * while RedundantFspUtil.synchronizeCodeLevels runs in the cold flow.
     */
    private static final String CODE_UPDATE_IN_PROGRESS =
        "Performing code update to synchronize primary and backup FSP code levels."; //$NON-NLS-1$
    /**
     * Exit message used when thirty polls of queryBackupFspConnectionState all report not ready,
     * so the loop counter reaches 30 and the operation is exited.
     */
    private static final String ERROR_NO_RECONNECT =
        "Fsp did not reconnect to the HMC within the alotted time limit."; //$NON-NLS-1$
    
    /**
     * Guard for subscribeToFspEvent: once true, further calls on the same instance skip building
     * another handler and adding another subscription.
     */
    private boolean FspSubscription = false;
    /**
     * Created only in the cold flow by elementLevelDeactivate after a successful FspDeactivate
     * with a redundant FSP defined. elementLevelActivate reads it for SqHFsp elements, so
     * deactivate must run on the same instance before activate for that path.
     */
    private ActivateBackupFspAsyncListener asyncListener = null;
    /**
     * Handler built by subscribeToFspEvent with this object as its listener; it is set only on the
     * first call because of the FspSubscription guard.
     */
    private PAHscEventHandler heHandler = null;
    /**
     * Message of the exception thrown when ActivateBackupFspAsyncListener.waitForCompletion
     * returns false, that is, when no event arrived within its 60 waits or the first event was not
     * of type 312.
     */
    private static final String ERROR_FSP_TIMEOUT = "Backup FSP acknowledgement timeout";
        
    //
    // Flag to determine if redundant FSPs are active/defined.
    // 
    protected boolean redundantFspDefined = false;
    
    /**
     * denotes if we're running through the cold maintenance workflow (instead of concurrent).
     */
    private boolean bPerformingColdMaintenance = false;
    
    /**
     * Constructor
     * @param strHmcHostName the host name of the HMC
     * @param strManagedSystemMtmsOrName the MTMS or name of the managed system containing the resource to be serviced
     * @param bIsMtmsOrName flag passed along with the MTMS or name of the managed system
     * @param strCIMOMNamespace Namespace of the CIMOM
     * @param serviceableElement the element to be serviced
     * @param mapOfUserData state information provided by the Service Director for the current
     *   concurrent maintenance operation on the resource
     * @throws ServiceableElementMaintenanceException if a required input parameter is null
     */
    public PIFspConcurrentMaintenance(String strHmcHostName, String strManagedSystemMtmsOrName, boolean bIsMtmsOrName,
            String strCIMOMNamespace, ServiceableElement serviceableElement, Map mapOfUserData)
            throws ServiceableElementMaintenanceException
    {
        // Java requires the superclass call first, so the superclass receives the arguments before
        // any of the null checks below have run.
        super(strHmcHostName, strManagedSystemMtmsOrName, bIsMtmsOrName, strCIMOMNamespace, serviceableElement, mapOfUserData);
      
        // The map is checked first and traced through the global TraceUtil, whereas the later
        // checks pass mapOfUserData to PETRACE_UTIL once it is known to be non-null.
        if (mapOfUserData==null)
        {
        	// Each check throws before any field is assigned, so a failed construction leaves no
        	// object with partly stored state.
        	String strErrorMessage = "The 'mapOfUserData' input parameter must be a non-null value.";
        	TraceUtil.getTraceUtil().trace(2,
        								   "XRVCMWRF",
        								   "-- ", 
                                           "Throwing ServiceableElementMaintenanceException",
                                           TraceUtilFormat.SINGLE_LINE,
                                           strErrorMessage);
            throw new ServiceableElementMaintenanceException(strErrorMessage);
        }
        
        // The HMC host name must be present because it is stored in strHmcHostName below.
        if (strHmcHostName==null)
        {
			String strErrorMessage = "The 'strHmcHostName' input parameter must be a non-null value.";
			PETRACE_UTIL.trace(mapOfUserData,
							   2,
						       "XRVCMWRF",
						       "-- ", 
                   			   "Throwing ServiceableElementMaintenanceException",
                   			   TraceUtilFormat.SINGLE_LINE, 
                   			   strErrorMessage);
				throw new ServiceableElementMaintenanceException(strErrorMessage);   	
        }
    
        // A null namespace is rejected here even though this class only forwards it to the
        // superclass and the trace.
        if (strCIMOMNamespace==null)
        {
        	String strErrorMessage = "The 'strCIMOMNamespace' input parameter must be a non-null value.";
        	PETRACE_UTIL.trace(mapOfUserData,
        			           2,
                        	   "XRVCMWRF",
                               "-- ",
                               "Throwing ServiceableElementMaintenanceException",
                               TraceUtilFormat.SINGLE_LINE, 
                               strErrorMessage);
            throw new ServiceableElementMaintenanceException(strErrorMessage);
        }
          
        // serviceableElement is read later by getServiceEffect, prepareForFspRepairOperation,
        // beanSetup and the panel flows, so null is refused up front.
        if (serviceableElement==null)
        {
        	String strErrorMessage = "The 'serviceableElement' input parameter must be a non-null value.";
        	PETRACE_UTIL.trace(mapOfUserData,
        			           2,
                        	   "XRVCMWRF",
                               "-- ",
                               "Throwing ServiceableElementMaintenanceException",
                               TraceUtilFormat.SINGLE_LINE, 
                               strErrorMessage);
            throw new ServiceableElementMaintenanceException(strErrorMessage);       	
        }
        
		// Fields are assigned only after every argument has passed its check.
		this.strCecName = strManagedSystemMtmsOrName;
		this.bIsMtmsName = bIsMtmsOrName;
        this.strHmcHostName = strHmcHostName;
        
        // Determine if this system has a redundant FSP defined.
        try
        {
            // Queries the secondary FSP through the CEC client set up by the superclass
            // constructor; status, state and readiness reason are all traced, but only the status
            // decides redundantFspDefined.
            PIRedundantFspInfoBean redundantFspInfo = super.cecClient_.getRedundantFspInfoExt();
            
            int secFspStatus = redundantFspInfo.getSecFspStatus();
            int secFspState = redundantFspInfo.getSecFspState();        
            int readinessReason = redundantFspInfo.getReadinessReason();
            
            PETrace.petrace(super.userData, 
                            "XRVCMWRF",
                            "PIFspConcurrentMaintenance ctor, getRedundantFspInfoExt() returns:"
                                +" <status/state/reason> of "
                                +"<"+secFspStatus+"/"+secFspState+"/"+readinessReason+">");
                                
            // Only status 1 marks a redundant FSP as defined; for example status 0 or 2 leaves
            // redundantFspDefined false, which turns every cold-flow step into a traced no-op.
            if ( secFspStatus == 1 )
            {
                redundantFspDefined = true;
            }
            
            // Published in the shared user data under "redundantFspDefined" so other code holding
            // the same map can read the answer; when the query fails this key is not written at
            // all.
            super.userData.put("redundantFspDefined", new Boolean(redundantFspDefined));
        }
        catch (Throwable t)
        {
            // Any Throwable from the query is traced and swallowed, so construction still succeeds
            // with redundantFspDefined left at false.
            PETrace.petrace(super.userData, "PIMLFspConcurrentMaintenance ctor exception caught querying"
                            +" if redundant FSP available: "+t);
            PETrace.petrace(super.userData, t);
        }
        
		// Entry and exit trace of the constructor, logging the raw arguments rather than the
		// stored fields.
		PETRACE_UTIL.traceMethod(mapOfUserData, 
                                 1,
                                 "XRVCMWRT",
                                 "<> ",
                                 TraceUtilFormat.MULTI_LINE, 
                                 "PIFspConcurrentMaintenance", 
                                 "PIFspConcurrentMaintenance", 
                                 new String[] {"strCecName", 
                                               "bIsMtmsName",
                                               "strVersion", 
                                               "serviceableElement", 
                                               "mapOfUserData"},
                                 new Object[] {strManagedSystemMtmsOrName, 
                                               new Boolean(bIsMtmsOrName),
                                               strCIMOMNamespace, 
                                               serviceableElement, 
                                               mapOfUserData},
                                 TraceUtilVoid.INSTANCE);
    } 

    /**
     * Computes CONCURRENT only when the command reports the CM operation type as allowed and the
     * element is concurrent; otherwise NON_CONCURRENT. For example, allowed true with a
     * DefaultSelectableConcurrencyFru whose isConcurrent() is false yields NON_CONCURRENT. Unless
     * the command was delayed or exited, it then checks non-concurrent support and, for repair or
     * replace actions, prepares the FSP by failing over from a primary. The string is returned
     * even when the preparation exited the operation.
     */
    @Override
    public String getServiceEffect(String s) throws ServiceableElementMaintenanceException
    {
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
				"PIFspConcurrentMaintenance", "getServiceEffect", 
				new String[]{"strPowerDomainLocation"},
				new Object[]{s},
				TraceUtilVoid.INSTANCE);
		
    	// fireCommand in FspDisplayServiceEffectGeneral builds a
    	// PICmFspDisplayServiceEffectResult, which this cast reads through the display service
    	// effect result type.
    	PICmDisplayServiceEffectResult piCmCmdResult = (PICmDisplayServiceEffectResult) new FspDisplayServiceEffectGeneral(s).processCMCommand(true, true);
        
        // Defaults to concurrent; only a DefaultSelectableConcurrencyFru can switch this to false
        // through isConcurrent().
        boolean bIsConcurrentOperation = true;
        
    	if (this.serviceableElement instanceof DefaultSelectableConcurrencyFru)
    	{
    		bIsConcurrentOperation = ((DefaultSelectableConcurrencyFru)this.serviceableElement).isConcurrent();
    	}
        
		// Both conditions must hold for CONCURRENT; if either is false the effect is
		// NON_CONCURRENT.
		String strServiceEffect = piCmCmdResult.getCmOperationStatus().isCmOperationTypeAllowed() && bIsConcurrentOperation  ? "CONCURRENT"  : "NON_CONCURRENT";

		// delay_ and exited_ are set by the superclass flow, by doRetry's delay choice or by
		// exitCMOperation during processCMCommand; when either is set, the support check and the
		// failover are skipped and the computed effect is returned as is.
		if(!delay_ && !exited_) //If either of these flags are true, then the command has been delayed or exited
		{
			if( strServiceEffect.equals("NON_CONCURRENT") )
        	{
        		try
        		{
        			// A NON_CONCURRENT effect is allowed only when the CEC client reports support.
        			// The exception thrown for false is caught by the catch below and wrapped, so
        			// callers receive a ServiceableElementMaintenanceException whose cause carries
        			// NOT_NONCONCURRENT_CAPABLE.
        			boolean isCapable = super.cecClient_.isNonConcurrentOperationSupported();
        			
        			PETrace.petrace(super.userData,
        					        "XRVCMWRF",
        					        "getServiceEffect, bIsNonConcurrentCapable() returned "
        					        +isCapable);
        			
        			if ( !isCapable )
        			{
        				throw new ServiceableElementMaintenanceException( NOT_NONCONCURRENT_CAPABLE );
        			}
        		}
        		catch (Exception e)
        		{
        			PETrace.petrace(super.userData,
        							"XRVCMWRF",
        							"getServiceEffect, exception caught: "+e);
        			throw new ServiceableElementMaintenanceException(e);
        		}
        	}

			// The service action type comes from the shared user data under "rvType" and must be
			// present, since equals is called on it directly.
			String strServiceActionType = (String) super.userData.get("rvType");
	
			PETrace.petrace(super.userData,
					        "XRVCMWRF",
					        "getServiceEffect, serviceActionType: "+strServiceActionType);

			//If the service action type is MES Install/Remove, do not execute prepareForFspRepairOperation()
			if ( strServiceActionType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) || 
				 strServiceActionType.equals(ServiceActionType.REPLACE_FRU.toString())
			   )
			{
				// runs forced failover (if required) only for repair or exchange operation
				if (bIsConcurrentOperation)
				{
					// Failover is attempted only for concurrent operations; a non-concurrent one
					// is traced and left to the cold or non-concurrent flow.
					PETrace.petrace(super.userData,
									"XRVCMWRF",
			            "IsConcurrentOperation==true");
		
					//When servicing the current primary FSP, administrative failover must be initiated.
					CommandExecutionResult cmdResult = prepareForFspRepairOperation(piCmCmdResult);
		
					// A failed preparation exits the operation, which displays the result message,
					// sets the EXIT state variables and cleans up the FSP; the effect string is
					// still returned to the caller afterwards.
					if (cmdResult.commandSucceeded() )
					{
						PETrace.petrace(super.userData, "XRVCMWRF", "prepareForFspRepairOperation worked");
					}
					else
					{
						PETrace.petrace(super.userData, "XRVCMWRF", "prepareForFspRepairOperation failed, exiting");
						
						exitCMOperation(s, cmdResult.getResultMessage());
					}
				}
				else
				{
					PETrace.petrace(super.userData,
									"XRVCMWRF",
			            "IsConcurrentOperation==false");
				}
			}			
		}
		
		PETRACE_UTIL.traceMethod(super.userData, 1, "XRVCMWRT", "<- ", TraceUtilFormat.SINGLE_LINE,
				"PIFspConcurrentMaintenance", "getServiceEffect", strServiceEffect);
    	
    	// The returned value is either "CONCURRENT" or "NON_CONCURRENT", never anything else.
    	return strServiceEffect;
    }

    /**
     * This operation determines the role of the FSP being repaired.  If it is in the primary role, the
     * user is asked to close all virtual terminal consoles and an administrative failover to the backup FSP
     * is initiated, provided the backup FSP is failover capable, failover enabled and ready for failover.
     * Otherwise a failed CommandExecutionResult is returned.  The returned CommandExecutionResult indicates
     * if the code should continue executing the FSP FRU replacement operation.
     * 
     * @param cmCmdResult the display service effect result from which to get the information about which FSP is primary
     * @return CommandExecutionResult
     * @throws ServiceableElementMaintenanceException if any unexpected error is encountered
     */
    private CommandExecutionResult prepareForFspRepairOperation(PICmDisplayServiceEffectResult cmCmdResult)
            throws ServiceableElementMaintenanceException
    {
        // Only the command result message is traced, not the whole result object.
        PETRACE_UTIL.traceMethod(super.userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE, 
                                 "PIFspConcurrentMaintenance", 
                                 "prepareForFspRepairOperation", 
                                 new String[] {"cmCmdResult"},
                                 new Object[] {cmCmdResult.getCommandResultMessage()},
                                 TraceUtilVoid.INSTANCE);

        // Defaults to success with no message, so a backup or unknown role passes through and the
        // caller continues without any failover.
        CommandExecutionResult cmdResult = new CommandExecutionResult(true, null);
        
        try
        {
            // Get the display service effect single-repeated data's index within the command's repeatedData property.
            Short fspRole = (Short) cmCmdResult.getRepeatedDataProperty(
                             "FSP_ROLE",
                             cmCmdResult.getRepeatedDataIndex("FSP_ROLE",cmCmdResult.getPowerDomainLocation()));
                             
            // The role is read from the repeated data entry whose index matches this power domain
            // location. When that gives null, only SqHFsp elements get a second chance through the
            // FspConnectionMonitor; other elements keep null and reach the exception below.
            if ( fspRole == null )
            {
                //
                // The FSP query did not return role information for the FSP, so try to
                // obtain the role from the FSP connection monitor.
                //
                PETrace.petrace(this.userData,
                                "Unable to determine FSP role from FSP query - trying CIM"); //$NON-NLS-1$
                
                if ( this.serviceableElement instanceof SqHFsp )
                {
                    // Location code of the selected FSP, compared below with the location codes
                    // the connection monitor reports for the connected primary and secondary FSPs.
                    String location = (String)this.serviceableElement.getProperty("LOCATION"); //$NON-NLS-1$ 
                    
                    // strCecName must parse as an MTMS here; a name that does not parse raises
                    // MtmsParseException, which the catch below wraps.
                    Mtms atMtms = Mtms.parse(this.strCecName);
                    FspConnectionMonitor monitor = (FspConnectionMonitor)ServiceInterfaceObjectFactoryImpl.getInstance(
                            ).createInterface( FspConnectionMonitor.class, atMtms );
                    
                    // Primary is chosen only if the primary FSP is connected and its location
                    // equals this element's; for example a connected primary at another location
                    // falls through to the secondary test, and no match at all yields
                    // FSP_ROLE_UNKNOWN.
                    if ( monitor.isPrimaryFspConnected()
                        && location.equals(monitor.getPrimaryFspLocationCode()))
                    {
                        fspRole = new Short(FSP_ROLE_PRIMARY);
                    }
                    else if ( monitor.isSecondaryFspConnected()
                              && location.equals(monitor.getSecondaryFspLocationCode()) )
                    {
                        fspRole = new Short(FSP_ROLE_BACKUP);
                    }
                    else
                    {
                        fspRole = new Short(FSP_ROLE_UNKNOWN);
                    }
                }
            }
            
            // Still null means neither the command data nor the SqHFsp fallback yielded a role;
            // this exception leaves the method after the finally block has cleared any busy
            // dialog.
            if ( fspRole == null )
            {
                //
                // Throw an exception to indicate we could not determine the role of
                // the selected FSP.
                //
                throw new ServiceableElementMaintenanceException("Unable to determine FSP role for location: " //$NON-NLS-1$
                    +this.serviceableElement.getProperty("LOCATION") ); //$NON-NLS-1$ 
            }
            
            // The role is traced under the FSP_ROLE label before it is acted on.
            PETRACE_UTIL.trace(super.userData,
                               2,
                               "XRVCMWRF",
                               "-- ", 
                               "PICmConstants.FSP_ROLE", 
                               TraceUtilFormat.SINGLE_LINE, 
                               fspRole);
            
            // For a primary the checks run in a fixed order: failover capable, then failover
            // enabled, then backup ready. The first one that fails produces a failed result with
            // its own message, and only when all three pass is the failover started.
            if ( fspRole.shortValue() == FSP_ROLE_PRIMARY )
            {
                //
                // The FSP being repaired is the primary -- fail over to the backup FSP if it is able to.
                //
                RedundantFspUtil util = new RedundantFspUtil(strCecName, bIsMtmsName);
                
                // The trace calls isFspFailoverCapable() itself, so the capability is queried once
                // for the trace and again for the decision; the same holds for the two checks
                // below.
                PETRACE_UTIL.trace(super.userData,
                                   2,
                                   "XRVCMWRF",
                                   "-- ", 
                                   "redundantFspUtil.isFspFailoverCapable()", 
                                   TraceUtilFormat.SINGLE_LINE, 
                                   new Boolean(util.isFspFailoverCapable()));
                
                if ( util.isFspFailoverCapable() )
                {
                    PETRACE_UTIL.trace(super.userData,
                                       2,
                                       "XRVCMWRF",
                                       "-- ", 
                                       "redundantFspUtil.isFspFailoverEnabled()", 
                                       TraceUtilFormat.SINGLE_LINE, 
                                       new Boolean(util.isFspFailoverEnabled()));
                    
                    if ( util.isFspFailoverEnabled() )
                    {
                        //
                        // The backup FSP is configured for redundancy failover.
                        //
                        PETRACE_UTIL.trace(super.userData,
                                           2,
                                           "XRVCMWRF",
                                           "-- ", 
                                           "redundantFspUtil.isBackupFspReadyForFailover()", 
                                           TraceUtilFormat.SINGLE_LINE, 
                                           new Boolean(util.isBackupFspReadyForFailover()));
                        
                        // All three conditions hold here, so the user is told to close virtual
                        // terminal consoles before the failover starts.
                        if ( util.isBackupFspReadyForFailover() )
                        {
                            //
                            // The backup FSP is ready to take ownership - ask the user to close the virtual
                            // terminal consoles, then initiate the administrative failover.
                            //
                            displayTextMessage(PICmText.CLOSE_ALL_VTTY_CONSOLES_MSG.toString());  
                            
                            // Traced just before the administrative failover is started.
                            PETRACE_UTIL.trace(super.userData,
                                               2,
                                               "XRVCMWRF",
                                               "-- ", 
                                               null, 
                                               TraceUtilFormat.SINGLE_LINE, 
                                               "initiating AFO");
                            
                            // The busy dialog is shown only around the failover call; on this path
                            // destroyBusy then runs twice, here and in the finally block.
                            super.showBusy(new LocalizableText(DO_INITIAL_FAILOVER));
                            cmdResult = util.initiateAdministrativeFailover();
                            super.destroyBusy();
                        }
                        else
                        {
                            // The not-ready message takes no location argument, unlike the two
                            // messages below, which are formatted with the power domain location.
                            String errMsg = PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_READY_FOR_AFO_ERR_MSG.toString();
                            cmdResult = new CommandExecutionResult(false, errMsg);
                        }
                    }
                    else
                    {
                        // Failover capable but not enabled: the message is formatted with the
                        // power domain location through MessageFormat.
                        String errMsg = MessageFormat.format( 
                                          PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_FAILOVER_ENABLED_ERR_MSG.toString(),
                                          new Object[] { cmCmdResult.getPowerDomainLocation() });
                        cmdResult = new CommandExecutionResult(false, errMsg);
                    }
                }
                else
                {
                    // Backup not failover capable: the result is failed and getServiceEffect exits
                    // the operation with this message.
                    String errMsg = MessageFormat.format( 
                                      PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_FAILOVER_CAPABLE_ERR_MSG.toString(),
                                      new Object[] { cmCmdResult.getPowerDomainLocation() });
                    cmdResult = new CommandExecutionResult(false, errMsg);
                }
            }
        }
        catch (PIHscClientException fe)
        {
        	// Client errors during the role lookup or failover are traced and rethrown wrapped, so
        	// getServiceEffect sees them as exceptions rather than failed results.
        	PETRACE_UTIL.trace(super.userData,
                               2,
                               "XRVCMWRF",
                               "-- ",
                               fe,
                               ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(fe);
        }
        catch (MtmsParseException e)
        {
            // Raised by Mtms.parse when strCecName is not an MTMS; wrapped for the caller.
            PETRACE_UTIL.trace(userData, e);
            throw new ServiceableElementMaintenanceException(e);
        }
        catch (ServiceInterfaceCreationException e)
        {
            // Raised when the connection monitor interface cannot be created; wrapped for the
            // caller.
            PETRACE_UTIL.trace(userData, e);
            throw new ServiceableElementMaintenanceException(e);
        }
        finally
        {
            // Make sure to clean up the busy dialog
            super.destroyBusy();
        }

        PETRACE_UTIL.traceMethod(super.userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance", 
                                 "prepareForFspRepairOperation",
                                 cmdResult);
        // Success means the caller may continue with the replacement; failure carries the message
        // the caller shows when exiting.
        return cmdResult;
    }
    
    /**
     * In concurrent mode the lock is set by the superclass; during cold maintenance it is never
     * set, and the else branch only traces when no redundant FSP is defined, so cold maintenance
     * with a redundant FSP does nothing at all here. Any Throwable goes to
     * doCleanupAndRethrowException, which cleans up the FSP at this location and rethrows.
     */
    @Override
    public void setServiceLock(String strPowerDomainLocation)
                               throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(super.userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "setServiceLock", 
                                 new String[] {"strPowerDomainLocation"}, 
                                 new Object[] {strPowerDomainLocation}, 
                                 TraceUtilVoid.INSTANCE);
        
        try
        {
            //
            // The service lock is only set when not doing cold maintenance.
            //
            if ( !bPerformingColdMaintenance )
            {
                super.setServiceLock(strPowerDomainLocation);
            }
            else if ( !redundantFspDefined )
            {
                PETrace.petrace(super.userData,
                                "XRVCMWRF", 
                                "setServiceLock -- noop, redundantFspDefined = false"); //$NON-NLS-1$
            }
        }
        catch (Throwable gt)
        {
            doCleanupAndRethrowException(gt, strPowerDomainLocation);
        }
        
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "setServiceLock",
                                 TraceUtilVoid.INSTANCE);
    }
    
    /**
     * Mirrors setServiceLock: the superclass reset runs only outside cold maintenance, and any
     * Throwable cleans up the FSP at this location before being rethrown as a
     * ServiceableElementMaintenanceException.
     */
    @Override
    public void resetServiceLock(String strPowerDomainLocation)
                                 throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance", 
                                 "resetServiceLock", 
                                 new String[] {"strPowerDomainLocation"}, 
                                 new Object[] {strPowerDomainLocation}, 
                                 TraceUtilVoid.INSTANCE);
        
        try
        {
            //
            // The service lock is only reset when not doing cold maintenance.
            //
            if ( !bPerformingColdMaintenance )
            {
                super.resetServiceLock(strPowerDomainLocation);
            }
            else if ( !redundantFspDefined )
            {
                PETrace.petrace(super.userData,
                                "XRVCMWRF", 
                                "resetServiceLock -- noop, redundantFspDefined = false"); //$NON-NLS-1$
            }
        }
        catch (Throwable gt)
        {
            doCleanupAndRethrowException(gt, strPowerDomainLocation);
        }
        
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "resetServiceLock",
                                 TraceUtilVoid.INSTANCE);
    }
    
    /**
     * The directed panels are shown first in both modes, chosen by element type. Outside cold
     * maintenance the superclass then deactivates; in cold maintenance with a redundant FSP the
     * FSP is deactivated here and the event listener needed by elementLevelActivate is created;
     * without a redundant FSP the cold step is only traced.
     */
    @Override
    public void elementLevelDeactivate(String strPowerDomainLocation)
                                       throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "elementLevelDeactivate", 
                                 new String[] {"strPowerDomainLocation"}, 
                                 new Object[] {strPowerDomainLocation}, 
                                 TraceUtilVoid.INSTANCE);
        
        try
        {
            //
            // Show the pre-deactivate directed panels.
            //
            if (this.serviceableElement instanceof SqHFsp)
            {
            	// SqHFsp elements get the H panel flow; all other FSP elements get the ML panel
            	// flow.
            	invokeHPreDeactivateDirectedPanelFlow();
            }
            else
            {
                invokeMLPreDeactivateDirectedPanelFlow();
            }
                
            //
            // During cold maintenance the FSP is only deactivated here when a redundant FSP is defined.
            //
            if ( !bPerformingColdMaintenance )
            {
                // Concurrent path: the superclass performs the element level deactivate for this
                // location.
                super.elementLevelDeactivate(strPowerDomainLocation);
            }
            else
            {
                // Only with a redundant FSP defined does the cold flow deactivate the FSP here.
                if ( redundantFspDefined )
                {
                    //
                    // Deactivate the FSP, then start listening for the event that elementLevelActivate waits for.
                    //
                    PICmCommandResult cmdResult = null;
                    try
                    {
                        // The command is given the client and user data of this object; its
                        // fireCommand turns a client exception into a result instead of throwing.
                        FspDeactivate cmd = new FspDeactivate(strPowerDomainLocation, super.cecClient_, super.userData);
                        cmdResult = cmd.processCMCommand(true, true);
                
                        // A result that did not complete successfully becomes an exception, which
                        // the catch below lets through unchanged and the outer catch passes to
                        // doCleanupAndRethrowException.
                        if ( !cmdResult.commandCompletedSuccessfully() )
                        {
                            //
                            // Unable to deactivate FSP.
                            //
                            PETRACE_UTIL.trace(super.userData,
                                               2,
                                               "XRVCMWRF",
                                               "-- ", 
                                               null,
                                               TraceUtilFormat.SINGLE_LINE, 
                                               "deactiveFSP command did not execute successfully.");
                            
                            throw new ServiceableElementMaintenanceException("Unable to deactivate FSP."); //$NON-NLS-1$
                        }
                        
                        // The listener is created only after a successful deactivate. Its
                        // constructor subscribes to event type 312 and then sleeps ten seconds, so
                        // this step blocks before elementLevelDeactivate returns.
                        asyncListener = new ActivateBackupFspAsyncListener();
                    }
                    catch ( Throwable t )
                    {
                        // Exceptions already of the maintenance type pass through as they are; any
                        // other Throwable is traced and wrapped.
                        if ( t instanceof ServiceableElementMaintenanceException )
                            throw (ServiceableElementMaintenanceException)t;
                        
                        PETRACE_UTIL.trace(userData,
                                           2,
                                           "XRVCMWRF",
                                           "-- ", 
                                           t,
                                           ServiceableElementMaintenanceException.class);
                        
                        throw new ServiceableElementMaintenanceException(t);
                    }
                }
                else
                {
                    // Without a redundant FSP the cold deactivate is only traced, and
                    // asyncListener stays null.
                    PETrace.petrace(super.userData,
                                    "XRVCMWRF", 
                                    "elementLevelDeactivate -- noop, redundantFspDefined = false"); //$NON-NLS-1$
                }
            }
        }
        catch (Throwable gt)
        {
            // Any failure above, including from the panel flows, cleans up the FSP at this
            // location and is rethrown as a ServiceableElementMaintenanceException.
            doCleanupAndRethrowException(gt, strPowerDomainLocation);
        }
        
       PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE, 
                                 "PIFspConcurrentMaintenance",
                                 "elementLevelDeactivate", 
                                 TraceUtilVoid.INSTANCE);
    }
    
    /**
     * Outside cold maintenance the superclass performs the system level deactivate; in cold
     * maintenance the step is only traced. Failures clean up the FSP at this location and are
     * rethrown.
     */
    @Override
    public void systemLevelDeactivate(String strPowerDomainLocation)
                                      throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "systemLevelDeactivate", 
                                 new String[] {"strPowerDomainLocation"}, 
                                 new Object[] {strPowerDomainLocation}, 
                                 TraceUtilVoid.INSTANCE);
        
        try
        {
            if ( !bPerformingColdMaintenance )
            {
                super.systemLevelDeactivate(strPowerDomainLocation);
            }
            else
            {
                //
                // *ALWAYS* no-op for FSP cold repair.
                //
                PETrace.petrace(super.userData,
                                "XRVCMWRF",
                                "systemLevelDeactivate -- no-op for Fsp COLD repair"); //$NON-NLS-1$
            }
        }
        catch (Throwable gt)
        {
            doCleanupAndRethrowException(gt, strPowerDomainLocation);
        }
        
       PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "systemLevelDeactivate", 
                                 TraceUtilVoid.INSTANCE);
    }

    /** 
     * This method activates the FSP.  During concurrent maintenance the FRU level activate is run, with a
     * code level synchronization if the levels of the FSPs do not match, followed by the final administrative
     * failover.  During cold maintenance with a redundant FSP the FSP is activated, the HMC waits for the backup
     * FSP to reconnect, the code levels are synchronized and the final administrative failover is done.
     * 
     * @throws ServiceableElementMaintenanceException if any step of the activation fails
     */
    @Override
    public void elementLevelActivate(String strPowerDomainLocation)
                                     throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(super.userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "elementLevelActivate", 
                                 new String[] {"strPowerDomainLocation"}, 
                                 new Object[] {strPowerDomainLocation}, 
                                 TraceUtilVoid.INSTANCE);
        
        try
        {
            // Concurrent path: FruLevelActivate is first run with processCMCommand(false, false),
            // and its result decides between the final failover, a code update followed by a
            // retry, or exiting the operation.
            if ( !bPerformingColdMaintenance )
            {
                PICmFruLevelActivateResult result = null;
                
                // We call the inner class here to give us more control over the 
                // operation.
                FruLevelActivate activateFru = new FruLevelActivate(strPowerDomainLocation);
                
                // The cast reads the command result as a PICmFruLevelActivateResult so the FSP
                // asynchronous completion status can be examined.
                result =
                    (PICmFruLevelActivateResult)activateFru.processCMCommand(false,false);
    
                PETRACE_UTIL.trace(super.userData,
                                   2,
                                   "XRVCMWRF",
                                   "-- ", 
                                   "FruLevelActivate", 
                                   TraceUtilFormat.SINGLE_LINE, 
                                   result.getCommandResultMessage());
                
                // Only a failed activate needs the completion status; a successful one goes
                // straight to doFspFailover.
                if ( !result.commandCompletedSuccessfully() )
                {
                    //
                    // Check for code level mismatch - 0x030E returned from CCM.
                    //
                    FspResponseStatus rspStatus = result.getFspAsyncCompletionStatus();
                    
                    // The status message is built from the result and traced before the status is
                    // compared.
                    PETRACE_UTIL.trace(super.userData,
                                       2,
                                       "XRVCMWRF",
                                       "-- ", 
                                       "ActivatePowerDomainCmdCompletedStatus", 
                                       TraceUtilFormat.SINGLE_LINE, 
                                       rspStatus.getStatusMessage(result));
                    
                    // Status 0x030E is taken as a primary and backup code level mismatch; only
                    // this status leads to a code update and a retry, and any other failure is
                    // traced and the operation is exited.
                    if ( rspStatus == FspResponseStatus.FSP_RESPONSE_STATUS_0x030E )
                    {
                        //
                        // We know we had a code mismatch here.
                        // 
                        PETRACE_UTIL.trace(super.userData,
                                           2,
                                           "XRVCMWRF",
                                           "-- ", 
                                           null, 
                                           TraceUtilFormat.SINGLE_LINE, 
                                           CODE_UPDATE_IN_PROGRESS);
                        
                        // Client errors during the code update or the rerun are traced and
                        // rethrown wrapped.
                        try
                        {
                            // synchronizeCodeLevels(true) brings the primary and backup FSP code
                            // levels into line before the activate is retried.
                            RedundantFspUtil redundantFspUtil = new RedundantFspUtil(strCecName, bIsMtmsName);
                            CommandExecutionResult cmdResult = redundantFspUtil.synchronizeCodeLevels(true);
                            
                            // A failed synchronization exits the operation with the synchronizer's
                            // message; a successful one reruns the activate and then performs the
                            // final failover.
                            if ( !cmdResult.commandSucceeded() )
                            {
                                PETRACE_UTIL.trace(super.userData,
                                                   2,
                                                   "XRVCMWRF",
                                                   "-- ", 
                                                   null, 
                                                   TraceUtilFormat.SINGLE_LINE, 
                                                   "Code update failed, terminating CM operation.");
                                
                                exitCMOperation(strPowerDomainLocation, cmdResult.getResultMessage());
                            }
                            else
                            {
                                PETRACE_UTIL.trace(super.userData,
                                                   2,
                                                   "XRVCMWRF",
                                                   "-- ", 
                                                   null, 
                                                   TraceUtilFormat.SINGLE_LINE, 
                                                   "Re-executing FruLevelActivate following code level update.");
                                
                                // The rerun uses processCMCommand(true, true) and its result is
                                // not inspected; doFspFailover follows whatever it returns.
                                activateFru.processCMCommand(true, true);
                                
                                doFspFailover(strPowerDomainLocation);
                            }
                        }
                        catch (PIHscClientException sce)
                        {
                            // Client exceptions from RedundantFspUtil are traced and wrapped so
                            // the outer catch can clean up and rethrow.
                            PETRACE_UTIL.trace(super.userData,
                                               2,
                                               "XRVCMWRF",
                                               "-- ",
                                               sce,
                                               ServiceableElementMaintenanceException.class);
                            
                            throw new ServiceableElementMaintenanceException(sce);
                        }
                    }
                    else
                    {
                        // Any failure status other than 0x030E ends the operation with the
                        // activate command's own result message.
                        PETRACE_UTIL.trace(super.userData,
                                           2,
                                           "XRVCMWRF",
                                           "-- ", 
                                           null, 
                                           TraceUtilFormat.SINGLE_LINE, 
                                           "CM FruLevelActivate did not complete suyccessfully and FspResponse != 0x030E.");
                        
                        exitCMOperation(strPowerDomainLocation, result.getCommandResultMessage());
                    }
                }
                else
                {
                    // command succeeded, so attempt final administrative failover
                    doFspFailover(strPowerDomainLocation);
                }
                
            }
            else
            {
                // Cold flow: only with a redundant FSP defined does anything happen here;
                // otherwise the step is traced as a no-op.
                if ( redundantFspDefined )
                {
                    //
                    // Execute the FSP activate.
                    //
                    // DHCP is assumed unless the user data holds an explicit
                    // UsingDHCPForConnectivity choice; this value decides between the two
                    // reconnect branches below.
                    boolean requestDHCPAddresses = true; // default
                    
                    // The catch of this try only rethrows maintenance exceptions unchanged; the
                    // outer catch still routes them, and everything else, through
                    // doCleanupAndRethrowException.
                    try
                    {
                        //
                        // For SqH systems, wait for the system to acknowledge that the FSP card
                        // has been added to the system.
                        //
                        if ( this.serviceableElement instanceof SqHFsp )
                        {
                            // SqHFsp path: the busy dialog is shown while waiting for the
                            // acknowledgement event; the DHCP default stays true here.
                            super.showBusy(new LocalizableText(WAITING_FOR_HW_EVENT));
                            
                            try {
                            	// A fixed five-second pause before waiting on the listener; an
                            	// interrupt only shortens it.
                            	Thread.sleep(5000);
                            }
                            catch (InterruptedException e) 
                            {}
                            
                            // Uses the listener created by elementLevelDeactivate;
                            // waitForCompletion waits at most 60 times 15 seconds, 15 minutes in
                            // all, and returns false on timeout, so the dialog is closed and the
                            // timeout exception thrown.
                            if (!asyncListener.waitForCompletion()) {
                                //
                                // Throw exception to indicate timeout waiting for FSP acknowledgement event.
                                //
                                super.destroyBusy();
                                
                	            PETRACE_UTIL.trace(super.userData,
                                        2,
                                        "XRVCMWRF",
                                        "-- ",
                                        null,
                                        TraceUtilFormat.SINGLE_LINE,
                                        "elementLevelActivate - Did not receive the " +
                                        "EVENT_READY_TO_ACTIVATE_BACKUP_FSP_EVENT.  Throwing " +
                                        "ServiceableElementMaintenanceException( \"" + ERROR_FSP_TIMEOUT +
                                        "\" )");
                                // Leaves through the outer catch, which cleans up the FSP before
                                // rethrowing this exception.
                                throw new ServiceableElementMaintenanceException(ERROR_FSP_TIMEOUT);
                            }
                            
                            // Event received: the busy dialog is closed before the FSP activate
                            // command is sent.
                            super.destroyBusy();
                        }
                        else
                        {
                            //
                            // Use the DHCP/static addressing choice stored in the user data, if there is one.
                            //
                            Boolean bool = (Boolean)super.userData.get("UsingDHCPForConnectivity");
                            // A stored Boolean overrides the default; for example Boolean.FALSE
                            // sends the flow to the static addressing branch with its extra
                            // panels, while an absent key keeps DHCP.
                            if ( bool != null )
                            {
                                requestDHCPAddresses = bool.booleanValue();
                                PETRACE_UTIL.trace(super.userData,
                            			           2,
                            			           "XRVCMWRF",
                            			           "-- ",
                            			           null,
                            			           TraceUtilFormat.SINGLE_LINE,
                            			           "DHCP addressing to be used? => >>>"+requestDHCPAddresses+"<<<");
                            }
                        }

                        //
                        // Activate the FSP.
                        //
                        FspActivate cmd = new FspActivate(strPowerDomainLocation, super.cecClient_, super.userData);
                        // Sends the FSP activate through the client; the result reports whether
                        // the activate started.
                        PICmFruLevelActivateResult activateResult = (PICmFruLevelActivateResult)cmd.processCMCommand(true, true);
                
                        // Only a started activate leads to the reconnect wait; a failed one exits
                        // with the command's message.
                        if ( activateResult.commandCompletedSuccessfully() )
                        {
                            //
                            // Activate FSP command started okay -- wait (block) here until the backup
                            // (newly activated FSP) reconnects to the HMC.
                            //
                            if ( requestDHCPAddresses )
                            {
                                // DHCP branch: the dialog stays up for the initial five-minute
                                // sleep and all polls below.
                                super.showBusy(new LocalizableText(WAIT_FOR_BACKUP_RECONNECT));
                                
                                // Sleep for 5 minutes before polling for completion
                                try { Thread.sleep(5*60*1000); 
                                } catch ( InterruptedException idc ) {}
                                
                                // min counts polls made after the initial five-minute sleep. Each
                                // poll that reports not ready is followed by a one-minute sleep,
                                // and the loop stops once min reaches 30. For example, a reconnect
                                // seen on the third poll breaks with min 2, about seven minutes
                                // after the activate; thirty failed polls leave min at 30, about
                                // 35 minutes in all.
                                int min = 0;
                                do
                                {
                                    // queryBackupFspConnectionState swallows its own errors and
                                    // returns false, so a failing check counts as not reconnected
                                    // yet and polling continues.
                                    boolean result = queryBackupFspConnectionState();
        
                                    if ( result )
                                    {
                                        PETRACE_UTIL.trace(super.userData,
                                                           2,
                                                           "XRVCMWRF",
                                                           "-- ",
                                                           null,
                                                           TraceUtilFormat.SINGLE_LINE,
                                                           "backup FSP has re-connected after "+min+" minutes.");
                                        // Breaking leaves min below 30, which the test after the
                                        // loop reads as success.
                                        break;
                                    }
                                    
                                    // Also runs after the last failed poll, so a timeout costs one
                                    // further minute before the loop ends.
                                    try { Thread.sleep(60*1000); } 
                                    catch ( InterruptedException idc ) {}
                                }
                                while (++min < 30 );
                                // The dialog is closed whether or not the FSP reconnected.
                                super.destroyBusy();
        
                                // min below 30 happens only through the break above, meaning the
                                // backup FSP reported ready.
                                if ( min < 30 ) 
                                {
                                    //
                                    // Backup FSP reconnected to the HMC w/in 30 minutes.
                                    // Now synchronize code levels, then do the final failover.
                                    //  
                                    PETRACE_UTIL.trace(super.userData,
                                                       2,
                                                       "XRVCMWRF",
                                                       "-- ", 
                                                       null, 
                                                       TraceUtilFormat.SINGLE_LINE,
                                                       "Performing code update to synchronize primary and backup FSP code levels.");
                                    
                                    try
                                    {
                                        // A new busy dialog covers the code synchronization and
                                        // the FSP cleanup call.
                                        super.showBusy(new LocalizableText(CODE_UPDATE_IN_PROGRESS));
                                        
                                        RedundantFspUtil redundantFspUtil = new RedundantFspUtil(strCecName, bIsMtmsName);
                                        // Code levels are synchronized before the final failover
                                        // so both FSPs run the same level.
                                        CommandExecutionResult result = redundantFspUtil.synchronizeCodeLevels(true);
                                        
                                        // cleanupFsp runs for this location before the
                                        // synchronization result is checked, so it runs on success
                                        // and on failure alike.
                                        super.cecClient_.cleanupFsp(strPowerDomainLocation);
                                        
                                        // The dialog is closed before either exiting or starting
                                        // the failover, since doFspFailover shows its own busy
                                        // dialog.
                                        super.destroyBusy();
                                        
                                        // A failed synchronization exits with its message;
                                        // exitCMOperation then calls cleanupFsp once more through
                                        // doCleanup.
                                        if ( !result.commandSucceeded() )
                                        {
                                            PETRACE_UTIL.trace(super.userData,
                                                               2,
                                                               "XRVCMWRF",
                                                               "-- ", 
                                                               null, 
                                                               TraceUtilFormat.SINGLE_LINE,
                                                               "Code update failed, terminating CM operation.");
                                            exitCMOperation(strPowerDomainLocation, result.getResultMessage());
                                        }
                                        else
                                        {
                                            // Synchronized levels: the final administrative
                                            // failover makes the repaired FSP arrangement take
                                            // effect, or exits if the backup is not ready.
                                            doFspFailover(strPowerDomainLocation);
                                        }
                                    }
                                    catch (Exception exc)
                                    {
                                        // Any Exception from the synchronization, cleanup, exit or
                                        // failover closes the dialog and is rethrown wrapped in a
                                        // new ServiceableElementMaintenanceException.
                                        super.destroyBusy();
                                
                                        PETRACE_UTIL.trace(super.userData,
                                                           2,
                                                           "XRVCMWRF",
                                                           "-- ", 
                                                           exc, 
                                                           ServiceableElementMaintenanceException.class);
                                        throw new ServiceableElementMaintenanceException(exc);
                                    }
                                }
                                else
                                {
                                    //
                                    // Backup FSP didn't reconnect to the HMC (within the expected period of time).
                                    //
                                    PETRACE_UTIL.trace(super.userData,
                                                       2,
                                                       "XRVCMWRF",
                                                       "-- ", 
                                                       null, 
                                                       TraceUtilFormat.SINGLE_LINE,
                                                       "Fsp did not reconnect to HMC within the alotted time limit.");
                                    // No reconnect within the polling window: the operation is
                                    // exited with ERROR_NO_RECONNECT and the FSP is cleaned up.
                                    exitCMOperation(strPowerDomainLocation, ERROR_NO_RECONNECT);
                                }
                            }
                            else
                            {
                                //
                                // Static addressing: show the directed install panels, then wait for the
                                // backup FSP to reconnect as above.
                                //
                                invokeMLStaticIPPanelFlow();
                                
                                // Static addressing branch: after the directed install panels the
                                // wait is the same as the DHCP branch, a five-minute sleep
                                // followed by up to thirty one-minute polls.
                                super.showBusy(new LocalizableText(WAIT_FOR_BACKUP_RECONNECT));
                                
                                // Sleep for 5 minutes before polling for completion
                                try { Thread.sleep(5*60*1000); 
                                } catch ( InterruptedException idc ) {}
                                
                                // Same counter rule as the DHCP branch: min ends below 30 only
                                // when a poll reported the backup FSP ready.
                                int min = 0;
                                do
                                {
                                    // An error inside the query is reported as false, so it simply
                                    // counts as another not-ready poll.
                                    boolean result = queryBackupFspConnectionState();
        
                                    if ( result )
                                    {
                                        PETRACE_UTIL.trace(super.userData,
                                                           2,
                                                           "XRVCMWRF",
                                                           "-- ",
                                                           null,
                                                           TraceUtilFormat.SINGLE_LINE,
                                                           "backup FSP has re-connected after "+min+" minutes.");
                                        // Leaving early keeps min below 30, which selects the code
                                        // synchronization path below.
                                        break;
                                    }
                                    
                                    // One-minute pause between polls; interrupts are ignored and
                                    // the loop keeps counting.
                                    try { Thread.sleep(60*1000); } 
                                    catch ( InterruptedException idc ) {}
                                }
                                while (++min < 30 );
                                // The reconnect dialog is closed before the outcome is examined.
                                super.destroyBusy();
        
                                // Reached with min below 30 only after a successful poll; 30 means
                                // the time limit passed.
                                if ( min < 30 ) 
                                {
                                    //
                                    // Backup FSP reconnected to the HMC w/in 30 minutes.
                                    // Now synchronize code levels, then do the final failover.
                                    //  
                                    PETRACE_UTIL.trace(super.userData,
                                                       2,
                                                       "XRVCMWRF",
                                                       "-- ", 
                                                       null, 
                                                       TraceUtilFormat.SINGLE_LINE,
                                                       "Performing code update to synchronize primary and backup FSP code levels.");
                                    
                                    try
                                    {
                                        // Busy dialog for the code synchronization, closed again
                                        // before the result is acted on.
                                        super.showBusy(new LocalizableText(CODE_UPDATE_IN_PROGRESS));
                                        
                                        RedundantFspUtil redundantFspUtil = new RedundantFspUtil(strCecName, bIsMtmsName);
                                        // synchronizeCodeLevels(true) aligns the primary and
                                        // backup code levels before the failover.
                                        CommandExecutionResult result = redundantFspUtil.synchronizeCodeLevels(true);
                                        
                                        // Cleanup of this FSP location runs before the result is
                                        // checked, on both outcomes.
                                        super.cecClient_.cleanupFsp(strPowerDomainLocation);
                                        
                                        super.destroyBusy();
                                        
                                        // Failure exits with the synchronizer's message; success
                                        // proceeds to the final failover.
                                        if ( !result.commandSucceeded() )
                                        {
                                            PETRACE_UTIL.trace(super.userData,
                                                               2,
                                                               "XRVCMWRF",
                                                               "-- ", 
                                                               null, 
                                                               TraceUtilFormat.SINGLE_LINE,
                                                               "Code update failed, terminating CM operation.");
                                            exitCMOperation(strPowerDomainLocation, result.getResultMessage());
                                        }
                                        else
                                        {
                                            doFspFailover(strPowerDomainLocation);
                                        }
                                    }
                                    catch (Exception exc)
                                    {
                                        // Closes the dialog, then wraps whatever Exception arose
                                        // in a new ServiceableElementMaintenanceException.
                                        super.destroyBusy();
                                
                                        PETRACE_UTIL.trace(super.userData,
                                                           2,
                                                           "XRVCMWRF",
                                                           "-- ", 
                                                           exc, 
                                                           ServiceableElementMaintenanceException.class);
                                        throw new ServiceableElementMaintenanceException(exc);
                                    }
                                }
                                else
                                {
                                    //
                                    // Backup FSP didn't reconnect to the HMC (within the expected period of time).
                                    //
                                    PETRACE_UTIL.trace(super.userData,
                                                       2,
                                                       "XRVCMWRF",
                                                       "-- ", 
                                                       null, 
                                                       TraceUtilFormat.SINGLE_LINE,
                                                       "Fsp did not reconnect to HMC within the alotted time limit.");
                                    // The polling window ran out, so the operation ends with
                                    // ERROR_NO_RECONNECT.
                                    exitCMOperation(strPowerDomainLocation, ERROR_NO_RECONNECT);
                                }
                            }
                        }
                        else
                        {
                            // A failed activate exits the operation with the activate's message.
                            exitCMOperation(strPowerDomainLocation, activateResult.getCommandResultMessage());
                        }
                    }
                    catch ( ServiceableElementMaintenanceException ssme )
                    {
                        // Rethrown unchanged; the outer catch still performs the FSP cleanup
                        // before it reaches the caller.
                        throw ssme;
                    }
                }
                else
                {
                    // Without a redundant FSP the cold activate does nothing beyond this trace.
                    PETrace.petrace(super.userData,
                                    "XRVCMWRF", 
                                    "elementLevelActivate -- noop, redundantFspDefined = false"); //$NON-NLS-1$
                }
            }
            //
            // Clear the problems tracked by the problem monitor.
            //
            ProblemMonitor pm = (ProblemMonitor)super.userData.get("PROBLEM_MONITOR"); //$NON-NLS-1$
            // Cleared after every path that returns normally, including paths that called
            // exitCMOperation; only an exception skips it. The monitor must be in the user data
            // under "PROBLEM_MONITOR".
            pm.clear();
        }
        catch (Throwable gt)
        {
            // Any failure in the activate, including the timeout and the rethrown exceptions
            // above, cleans up the FSP at this location and is rethrown.
            doCleanupAndRethrowException(gt, strPowerDomainLocation);
        }
        
        PETRACE_UTIL.traceMethod(super.userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "elementLevelActivate", TraceUtilVoid.INSTANCE);
    }

    /**
     * Initiates the final administrative failover when a redundant FSP is defined and the backup FSP
     * is ready for failover; otherwise the CM operation is exited.
     * 
     * @param strPowerDomainLocation the power domain location
     * @throws ServiceableElementMaintenanceException if an unexpected error is encountered
     */
    protected void doFspFailover(String strPowerDomainLocation) throws ServiceableElementMaintenanceException
    {
    	// Entry trace; the power domain location is used only for the exit message and for
    	// cleanup.
    	PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "doFspFailover",
                                 TraceUtilVoid.INSTANCE);
        
        try
        {
            // Without a redundant FSP there is no backup to fail over to, so the method returns
            // silently after its trace.
            if ( redundantFspDefined )
            {
                try
                {
                    RedundantFspUtil redundantFspUtil = new RedundantFspUtil(strCecName, bIsMtmsName);
                    // Readiness is queried again at this point because the final failover needs a
                    // backup ready now, not only when the operation started.
                    boolean readyForFailover = redundantFspUtil.isBackupFspReadyForFailover();
                    
                    PETRACE_UTIL.trace(super.userData,
                                       2,
                                       "XRVCMWRF",
                                       "-- ", 
                                       "isBackupFspReadyForFailover", 
                                       TraceUtilFormat.SINGLE_LINE, 
                                       new Boolean(readyForFailover));
                    
                    // Ready backup: the failover is started; not ready: the operation is exited
                    // with an error message.
                    if ( readyForFailover )
                    {
                        //
                        // Schedule the administrative failover here.
                        //
                        super.showBusy(new LocalizableText(DO_FINAL_FAILOVER));
                        
                        CommandExecutionResult cmdResult = null;
                        // Starts the administrative failover through RedundantFspUtil and returns
                        // its command result.
                        cmdResult = redundantFspUtil.initiateAdministrativeFailover();
                            
                        PETRACE_UTIL.trace(super.userData,
                                           2,
                                           "XRVCMWRF",
                                           "-- ", 
                                           "initiateAdministrativeFailoverExecResult", 
                                           TraceUtilFormat.MULTI_LINE, 
                                           cmdResult);
                
                        // The failover result is only acted on when it failed, by exiting with its
                        // message; success returns normally.
                        if ( !cmdResult.commandSucceeded() )
                        {
                            //
                            // Failover not schedulable for some reason.
                            //
                            exitCMOperation(strPowerDomainLocation, cmdResult.getResultMessage());
                        }
                    }
                    else
                    {
                        //
                        // Backup FSP not (no longer) "ready to failover"
                        //
                        String errMsg = MessageFormat.format( 
                                          PICmText.FSP_GET_SVCE_EFFECT_FAILED_BKUP_NOT_FAILOVER_CAPABLE_ERR_MSG.toString(),
                                          new Object[] { strPowerDomainLocation });
                                          
                        // The message is formatted with the power domain location, then shown, the
                        // EXIT state set and the FSP cleaned up.
                        exitCMOperation(strPowerDomainLocation, errMsg);
                    }
                }
                catch (PIHscClientException fe)
                {
                	PETRACE_UTIL.trace(super.userData,
                                       2,
                                       "XRVCMWRF",
                                       "-- ", 
                                       fe, 
                                       ServiceableElementMaintenanceException.class);
                    // Client errors are traced and wrapped; the outer catch then cleans up and
                    // rethrows the wrapped exception unchanged.
                    throw new ServiceableElementMaintenanceException(fe);
                }
                finally
                 {
                     // The busy dialog is closed on every path, including the not-ready path where
                     // it was never shown.
                     super.destroyBusy();
                 }
            }
        }
        catch (Throwable gt)
        {
            // Every failure ends in doCleanupAndRethrowException, so callers always receive a
            // ServiceableElementMaintenanceException after the FSP cleanup.
            doCleanupAndRethrowException(gt, strPowerDomainLocation);
        }
        
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "doFspFailover",
                                 TraceUtilVoid.INSTANCE);
    }
    
    /**
     * Outside cold maintenance the system level activate command runs and its result is only
     * traced. That command sits outside the try, so an exception from it reaches the caller
     * without the FSP cleanup. The directed post-activate panels then run in both modes, chosen by
     * element type.
     */
    @Override
    public void systemLevelActivate(String strPowerDomainLocation)
                                    throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(super.userData,
                                 1,
                                 "XRVCMWRT",
                                 "-- ",
                                 TraceUtilFormat.SINGLE_LINE, 
                                 "PIFspConcurrentMaintenance",
                                 "systemLevelActivate", 
                                 new String[] {"strPowerDomainLocation"}, 
                                 new Object[] {strPowerDomainLocation}, 
                                 TraceUtilVoid.INSTANCE);
        //
        // The system level activate command is skipped during cold maintenance.
        //
        if ( !bPerformingColdMaintenance )
        {
            PICmSystemLevelActivateResult cmCmdResult = null;
            
            // Activate PowerDomain
            SystemLevelActivate activateSystem = new SystemLevelActivate(strPowerDomainLocation);
    
            // processCMCommand(true, true) runs the command; success or failure is not inspected
            // here beyond the trace.
            cmCmdResult = (PICmSystemLevelActivateResult)activateSystem.processCMCommand(true, true);
            
            PETRACE_UTIL.trace(super.userData,
                               2,
                               "XRVCMWRF",
                               "-- ", 
                               "piCmCmdResult", 
                               TraceUtilFormat.MULTI_LINE, 
                               cmCmdResult);
        }
    
        try
        {
    	    // SqHFsp elements get the H post-sync panels; all others get the ML post-activate
    	    // panels.
    	    if ( this.serviceableElement instanceof SqHFsp ) 
            {
                PETRACE_UTIL.trace(super.userData,
                                   2,
                                   "XRVCMWRF",
                                   "-- ", 
                                   null, 
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "invoking post-systemLevelActivate() panel flow for H systems.");
                // For H systems the panel list depends on redundantFspDefined: four panels without
                // a redundant FSP, one with.
                invokeHPostSyncDirectedPanelFlow();
            }
            else 
            {
                PETRACE_UTIL.trace(super.userData,
                                   2,
                                   "XRVCMWRF",
                                   "-- ", 
                                   null, 
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "invoking post-systemLevelActivate() panel flow for MLx systems.");
                // For ML systems the panel list depends on redundantFspDefined: four panels with a
                // redundant FSP, two without.
                invokeMLPostActivateDirectedPanelFlow();
            }
        }
        catch (Throwable gt)
        {
            // A panel flow failure cleans up the FSP at this location and is rethrown.
            doCleanupAndRethrowException(gt, strPowerDomainLocation);
        }
        
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE, 
                                 "PIFspConcurrentMaintenance",
                                 "systemLevelActivate", 
                                 TraceUtilVoid.INSTANCE);
    }
    
    /**
     * Outside cold maintenance the superclass verifies; during cold maintenance the step is only
     * traced. The argument is used as the location for cleanup when a failure is rethrown.
     */
    @Override
    public void systemLevelVerify(String strPowerDomainType)
                                  throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "systemLevelVerify",
                                 new String[] {"powerDomainLocation"}, 
                                 new Object[] {strPowerDomainType},
                                 TraceUtilVoid.INSTANCE);
        
        try
        {
            if ( !bPerformingColdMaintenance )
            {
                super.systemLevelVerify(strPowerDomainType);
            }
            else
            {
                //
                // *ALWAYS* no-op for FSP cold repair.
                //
                PETrace.petrace(super.userData,
                                "XRVCMWRF",
                                "systemLevelVerify -- no-op for Fsp COLD repair"); //$NON-NLS-1$
            }
        }
        catch (Throwable gt)
        {
            doCleanupAndRethrowException(gt, strPowerDomainType);
        }
        
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "systemLevelVerify",
                                 TraceUtilVoid.INSTANCE);
    }
    
    /**
     * Every FSP element gets service type 3 regardless of the argument;
     * FspDisplayServiceEffectGeneral casts it to short and passes it to displayServiceEffect.
     */
    @Override
    protected int getServiceType(ServiceableElement serviceableElement) throws ServiceableElementMaintenanceException
    {
        return 3;
    }

    /**
     * Name of the status bit mask handed to the PICmFspDisplayServiceEffectResult built in
     * FspDisplayServiceEffectGeneral.
     */
    @Override
    protected String getStatusBitMask()
    {
        return "FSP_STATUS_BIT_MASK";
    }

    /**
     * Answers false for every FSP element, whatever the element or mode.
     */
    @Override
    protected boolean varyOnPartitionsUsingResource()
    {
        return false;
    }

    /**
     * This method checks whether the backup FSP is connected and ready for update.
     * 
     * @return true if the backup FSP is ready for update, false otherwise (also when the check fails)
     * @throws ServiceableElementMaintenanceException declared for subclasses
     */
	protected boolean queryBackupFspConnectionState()
                                                 throws ServiceableElementMaintenanceException
    {
		PETRACE_UTIL.traceMethod(super.userData,
                                 1, 
                                 "XRVCMWRT", 
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                				 "PIFspConcurrentMaintenance",
                				 "queryBackupFspConnectionState",
                				 TraceUtilVoid.INSTANCE);

		// Starts false, so any path that does not reach the readiness check returns not ready.
		boolean readyForUpdate = false;
		try
		{
			// PIRVMethods is built from the managed system identity with true as its second
			// argument, and its readyForUpdate answer is taken as the backup FSP connection state.
			PIRVMethods rvMethods = new PIRVMethods(PIFspConcurrentMaintenance.this.strCecName, true);
			if ( rvMethods.readyForUpdate() )
			{
				readyForUpdate = true;
				PETrace.petrace(this.userData, "PIFspConcurrentMaintenanceFSPs.queryBackupFspConnectionState - ready.");
			}
			else
			{
				PETrace.petrace(this.userData, "PIFspConcurrentMaintenanceFSPs.queryBackupFspConnectionState - NOT ready.");
			}
		}
		catch (Throwable t)
		{
			// Every Throwable is traced and swallowed, so the polling loops in
			// elementLevelActivate see an error as one more not-ready poll.
			PETrace.petrace(this.userData, "Exception caught checking initial FSP readiness: "+t);
			PETrace.petrace(this.userData, t);
		}
		
		PETRACE_UTIL.traceMethod(super.userData,
                1, 
                "XRVCMWRT", 
                "<- ",
                TraceUtilFormat.SINGLE_LINE,
			    "PIFspConcurrentMaintenance",
			    "queryBackupFspConnectionState["+readyForUpdate+"]",
			    TraceUtilVoid.INSTANCE);
		
        // true only when readyForUpdate() returned true without an exception.
        return readyForUpdate;
    }
    
    /**
     * This method starts the subscription for the event raised when the system is ready to activate
     * the backup FSP.
     */
    public void subscribeToFspEvent()
    {
    	PETRACE_UTIL.traceMethod(super.userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaintenance",
                                 "subscribeToFspEvent",
                                 TraceUtilVoid.INSTANCE);
    	
		// The first call builds a handler and subscribes; later calls find FspSubscription true
		// and do nothing but trace.
		if (!FspSubscription)
		{
			PETRACE_UTIL.trace(super.userData, 2, "XRVCMWRF",
					"-- ", null, TraceUtilFormat.SINGLE_LINE, 
					"Starting a subscription for ready to activate backup Fsp event...");

			// This object is registered as the listener, with an empty Hashtable as the handler's
			// extra properties.
			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// Subscribes to event type 312 on IBMHSC_ComputerSystem, the same event that
			// ActivateBackupFspAsyncListener subscribes to and waits for.
			heHandler.addSubscription(312, 
									  "IBMHSC_ComputerSystem");
			
			// Set after the subscription is added, so a failure while subscribing leaves the guard
			// false and a later call tries again.
			this.FspSubscription = true;
		}
		PETRACE_UTIL.traceMethod(super.userData,
                				 1,
                				 "XRVCMWRT",
                				 "<- ",
                				 TraceUtilFormat.SINGLE_LINE, 
                				 "PIFspConcurrentMaintenance",
                				 "subscribeToFspEvent",
                				 TraceUtilVoid.INSTANCE);
    }

    /**
     * This operation displays the provided text (if any) to the SMT, then sets the state variables
     * that terminate the CM operation.  An exception is thrown if any state variables cannot be set
     * appropriately.
     * 
     * @param strPowerDomainType the location code of the power domain for which the operation should be done
     * @param strAbortServiceMsg a localized message that indicates why the service was aborted
     * @throws ServiceableElementMaintenanceException if the state variable values cannot be set
     */
    @Override
    protected void exitCMOperation(String strPowerDomainType,
                                   String strAbortServiceMsg)
    			                   throws ServiceableElementMaintenanceException
    {
    	// Entry trace of the two-argument overload, which displays the message and then delegates
    	// to the one-argument overload, which in turn calls the no-argument one.
    	PETRACE_UTIL.traceMethod(userData, 
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaiantenance", 
                                 "exitCMOperation",
                                 new String[] {"strPowerDomainLocation",
                                               "strAbortServiceMsg"}, 
                                 new Object[] {strPowerDomainType,
                                               strAbortServiceMsg}, 
                                 TraceUtilVoid.INSTANCE);
    	
    	// A null message skips the display and only the state change and cleanup happen.
    	if ( strAbortServiceMsg != null )
    	{
    	    PETRACE_UTIL.trace(super.userData,
                               2,
                               "XRVCMWRF",
                               "-- ", 
                               "strAbortServiceMsg",
                               TraceUtilFormat.SINGLE_LINE, 
                               strAbortServiceMsg);
    		displayTextMessage( strAbortServiceMsg );
    	}
    	// Delegates to the private overload that sets the EXIT state and then cleans up the FSP at
    	// this location.
    	exitCMOperation(strPowerDomainType);
    	PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE, 
                                 "PIFspConcurrentMaiantenance",
                                 "exitCMOperation",
                                 TraceUtilVoid.INSTANCE);
    }
    
    /**
     * This operation terminates the current concurrent maintenance operation and then cleans up the
     * FSP at the given location.
     * 
     * @param strPowerDomainType the power domain location for which this exit operation is 
     * to be performed.
     * @throws ServiceableElementMaintenanceException if the state variable values cannot be set
     */
    private void exitCMOperation(String strPowerDomainType)
                                 throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaiantenance",
                                 "exitCMOperation",
                                 new String[] {"strPowerDomainLocation"},
                                 new Object[] {strPowerDomainType},
                                 TraceUtilVoid.INSTANCE);
        
        // try/finally makes sure the FSP at this location is cleaned up even when the EXIT state
        // cannot be set and the no-argument overload throws.
        try
        {
            exitCMOperation();
        }
        finally
        {
            doCleanup(strPowerDomainType);
        }
        
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaiantenance",
                                 "exitCMOperation",
                                 TraceUtilVoid.INSTANCE);
    }

    /**
     * This operation sets the user selection and overall status state variables to 'EXIT',
     * which terminates the current concurrent maintenance operation.  An exception is thrown if
     * the state variable value cannot be set appropriately.
     * 
     * @throws ServiceableElementMaintenanceException if this method cannot set the state variable value appropriately
     */
    private void exitCMOperation()
                                 throws ServiceableElementMaintenanceException
    {
        PETRACE_UTIL.traceMethod(userData,
                                 1,
                                 "XRVCMWRT",
                                 "-> ",
                                 TraceUtilFormat.SINGLE_LINE,
                                 "PIFspConcurrentMaiantenance",
                                 "exitCMOperation",
                                 TraceUtilVoid.INSTANCE);
        try
        {
            // The state transition context must be stored in the user data under "STS_CONTEXT";
            // both EXIT values are written into it.
            Context context = (Context)super.userData.get("STS_CONTEXT");
            
            PETRACE_UTIL.trace(userData,
                               2,
                               "XRVCMWRF",
                               "-- ",
                               null,
                               TraceUtilFormat.SINGLE_LINE,
                               "Setting SD.USER_SELECTION_VARIABLE to EXIT");
            
            // The user selection variable is set first, then the overall status; a ValueException
            // from either skips setting exited_.
            context.getVariable("USER_SELECTION_VARIABLE").setValue("EXIT");
        	            
            PETRACE_UTIL.trace(userData,
                    2,
                    "XRVCMWRF",
                    "-- ",
                    null,
                    TraceUtilFormat.SINGLE_LINE,
                    "Setting OVERALL_STATUS_VARIABLE to EXIT");            
            
            // exited_ is set only after both variables accepted EXIT; getServiceEffect reads it to
            // skip its remaining steps.
            context.getVariable("OVERALL_STATUS_VARIABLE").setValue("EXIT");
            super.exited_ = true;
        }
        catch (ValueException ve)
        {
        	// A ValueException is traced and wrapped; the finally block below still runs.
        	PETRACE_UTIL.trace(super.userData,
                               2,
                               "XRVCMWRF",
                               "--", 
                               ve,
                               ServiceableElementMaintenanceException.class);
            throw new ServiceableElementMaintenanceException(ve);
        }
        finally
        {
            // The no-argument doCleanup passes null, so no FSP cleanup happens here beyond the
            // trace; the caller's finally performs the location-specific cleanup.
            doCleanup();
        }
        
        PETRACE_UTIL.traceMethod(userData,
                                 1, 
                                 "XRVCMWRT",
                                 "<- ",
                                 TraceUtilFormat.SINGLE_LINE, 
                                 "PIFspConcurrentMaintenance",
                                 "exitCMOperation",
                                 TraceUtilVoid.INSTANCE);
    }

    /**
     * Cleans up the FSP at the location, then throws: a ServiceableElementMaintenanceException is
     * rethrown as the same instance, and any other Throwable, for example a NullPointerException,
     * is wrapped in a new one. Every path ends in a throw, so the method never returns normally.
     */
    protected void doCleanupAndRethrowException(Throwable gt, String strPowerDomainLocation)
    
            throws ServiceableElementMaintenanceException
    {
        PETrace.petrace(super.userData, "<-! doCleanupAndRethrowException("+gt+","+strPowerDomainLocation+")");
        PETrace.petrace(super.userData, gt);
        
        doCleanup(strPowerDomainLocation);
        if (gt instanceof ServiceableElementMaintenanceException)
            throw (ServiceableElementMaintenanceException)gt;
        
        throw new ServiceableElementMaintenanceException(gt);
    }
    
    /**
     * Cleanup without a location, which only traces because the location-specific cleanup needs a
     * non-null location.
     */
    protected void doCleanup()
    {
        doCleanup(null);
    }
    
    /**
     * Calls cleanupFsp only when the CEC client exists and a location is given; errors from it are
     * traced and swallowed so the cleanup never replaces the exception a caller is about to
     * rethrow.
     */
    protected void doCleanup(String strPowerDomainType)
    {
        PETrace.petrace(super.userData, "-> doCleanup("+strPowerDomainType+")");
        
        //
        // If the cecClient is initialized, then clean up the FSP.
        //
        if ( super.cecClient_ != null
                && strPowerDomainType != null )
        {
            try
            {
                super.cecClient_.cleanupFsp(strPowerDomainType);
            }
            catch (Throwable t)
            {
                PETrace.petrace(super.userData, "doCleanup exception calling cecClient_.cleanupFsp in cleanup path (ignoring): "+t);
                PETrace.petrace(super.userData, t);
            }
        }
        
        PETrace.petrace(super.userData, "<- doCleanup("+strPowerDomainType+")");
    }
    
    /**
     * Builds the H pre-deactivate panel list and displays it. Without a redundant FSP it holds two
     * removal panels followed by the FSP card removal panel; with one it holds the card removal
     * panel followed by the time critical warning. Panel display errors are traced and rethrown
     * for the caller to clean up.
     */
    protected void invokeHPreDeactivateDirectedPanelFlow()
            throws Exception
    {

        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "-> ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokeHPreDeactivateDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
        
    	// Raw List, filled in the order the panels are meant to appear.
    	List panels = new ArrayList();
        // The two rack removal panels are added only when no redundant FSP is defined, ahead of
        // the card removal panel.
        if ( !redundantFspDefined )
        {
            panels.add(new PBSF2RackRemoveServiceProcessorAssembly05());
            panels.add(new PBMLRackRemoveServiceProcessorAssembly07());
        }
        
        // FSP card removal panel, filled in with the properties of the serviceable element.
        TextAndWideGraphicDataBean panel180 = new PBSqHRemoveCECFSPCardWithPowerOff10();
        // The panel may come without a data map; a new HashMap is created and set on the panel so
        // the substitution values below reach it.
        Map dp = panel180.getDataMap();
        if (dp==null)
        {
            dp = new HashMap();
            panel180.setDataMap(dp);
        }
        
        PETrace.petrace(super.userData, "XRVCMWRF", "-- panel substitution properties -> machinetype: "+serviceableElement.getProperties().get("ENCLOSURE_TYPE"));
        
        // Substitution values are copied from the element's properties; a property the element
        // lacks is put as null.
        dp.put("machinetype",serviceableElement.getProperties().get("ENCLOSURE_TYPE"));
        dp.put("model",serviceableElement.getProperties().get("ENCLOSURE_MODEL"));
        dp.put("serialnumber",serviceableElement.getProperties().get("ENCLOSURE_SERIAL"));
        dp.put("location",serviceableElement.getProperties().get("LOCATION"));
        dp.put("description",serviceableElement.getProperties().get("DESC"));
        dp.put("partnum",serviceableElement.getProperties().get("PART_NUM"));
        
        // The card removal panel is added in both cases, after any removal panels.
        panels.add(panel180);
        
        // The time critical warning closes the list only when a redundant FSP is defined.
        if ( redundantFspDefined )
        {
            panels.add(new PBCommonTimeCriticalWarning10());
        }
    
        try
        {
            // Hands the list, in the order built above, and the user data to
            // DefaultFru.displayCommonPanelSequence.
            DefaultFru.displayCommonPanelSequence(panels, userData);
        }
        catch ( Exception pssmse )
        {
            PETrace.petrace(this.userData, "Exception caught while processing pre-deactivate directed flow graphics: "+pssmse);
            PETrace.petrace(this.userData, pssmse);
            // Rethrown after tracing; elementLevelDeactivate catches it and cleans up the FSP.
            throw pssmse;
        }
        
        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "<- ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokeHPreDeactivateDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
        
    }
    
    /**
     * Builds the ML pre-deactivate panel list: the partition deactivation panel always, then the
     * time critical warning when a redundant FSP is defined, so one panel without a redundant FSP
     * and two with one.
     */
    protected void invokeMLPreDeactivateDirectedPanelFlow()
            throws Exception
    {
        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "-> ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokeMLPreDeactivateDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
        
    	List panels = new ArrayList();
        
        // partition deactivation panel
        panels.add(new PBCommonCecPartitionDeactivate());
        
        if ( redundantFspDefined ) {
            // time critical warning
            panels.add(new PBCommonTimeCriticalWarning10());
        }
        
        try
        {
            // Displays the list with the shared user data; failures are traced and rethrown below.
            DefaultFru.displayCommonPanelSequence(panels, userData);
        }
        catch ( Exception pssmse )
        {
            PETrace.petrace(this.userData, "Exception caught while processing pre-deactivate directed flow graphics: "+pssmse);
            PETrace.petrace(this.userData, pssmse);
            throw pssmse;
        }
        
        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "<- ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokeMLPreDeactivateDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
        
    }

    /**
     * Builds the H post-sync panel list: three install panels when no redundant FSP is defined,
     * then the CEC power-on panel in every case, so four panels or one.
     */
    protected void invokeHPostSyncDirectedPanelFlow()
            throws Exception
    {        
        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "-> ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokeHPostSyncDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
        
    	List panels = new ArrayList();
        
        // Install panels come only without a redundant FSP and always before the power-on panel.
        if ( !redundantFspDefined )
        {
            panels.add(new PBSF2RackInstallServiceProcessorAssembly70());
            panels.add(new PBSF2RackInstallServiceProcessorAssembly80());
            panels.add(new PBSF2RackInstallServiceProcessorAssembly90());
        }
        
        // CEC power-on panel
        panels.add(new PBSqHCECPowerOn());
        
        try
        {
            // Displays the list; an exception is traced and passed on to systemLevelActivate's
            // cleanup.
            DefaultFru.displayCommonPanelSequence(panels, userData);
        }
        catch ( Exception pssmse )
        {
            PETrace.petrace(this.userData, "Exception caught while processing post-activate directed flow graphics: "+pssmse);
            PETrace.petrace(this.userData, pssmse);
            throw pssmse;
        }
        
        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "<- ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokeHPostSyncDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
    }

    
    /**
     * Builds the ML post-activate panel list: with a redundant FSP, the PU identifier change and
     * failover enable panels come first; the two install panels follow in every case, giving four
     * panels or two.
     */
    protected void invokeMLPostActivateDirectedPanelFlow()
            throws Exception
    {
        
        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "-> ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokePostActivateDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
        
    	List panels = new ArrayList();

        if ( redundantFspDefined )
        {
            // directed flow for the PU identifier change and enabling service processor failover
            panels.add(new PBMLChangePUIdentifierToB3());
            panels.add(new PBEnableServiceProcessorFailover());
        }
        
        // directed flow for installing the service processor assembly
        panels.add(new PBMLInstallServiceProcessorAssemblyAndBattery180());
        // The install panels close the list in both cases.
        panels.add(new PBMLInstallServiceProcessorAssemblyAndBattery190());
        
        try
        {
            // Displays the list; errors are traced and rethrown for systemLevelActivate to clean
            // up.
            DefaultFru.displayCommonPanelSequence(panels, userData);
        }
        catch ( Exception pssmse )
        {
            PETrace.petrace(this.userData, "Exception caught while processing post-activate directed flow graphics: "+pssmse);
            PETrace.petrace(this.userData, pssmse);
            throw pssmse;
        }
        
        PETRACE_UTIL.traceMethod(super.userData,
                1,
                "XRVCMWRT",
                "<- ",
                TraceUtilFormat.SINGLE_LINE, 
                "PIFspConcurrentMaiantenance",
                "invokePostActivateDirectedPanelFlow",
                TraceUtilVoid.INSTANCE);
        
    }
    
    /**
     * Builds the static IP panel list: three install panels when a redundant FSP is defined and an
     * empty list otherwise. Its only caller here runs inside the redundantFspDefined branch of
     * elementLevelActivate, so on that path the list always holds the three panels.
     */
    protected void invokeMLStaticIPPanelFlow()
    throws Exception
	{
		PETRACE_UTIL.traceMethod(super.userData,
								 1,
								 "XRVCMWRT",
								 "-> ",
								 TraceUtilFormat.SINGLE_LINE, 
								 "PIFspConcurrentMaiantenance",
								 "invokeMLStaticIPPanelFlow",
								 TraceUtilVoid.INSTANCE);
		
    	List panels = new ArrayList();

		if ( redundantFspDefined )
		{
			//	directed flow for installing the Service Processor Card
			panels.add(new PBMLMonitorOpPanelSRC10());
			panels.add(new PBMLInstallServiceProcessorAssemblyAndBattery62());
			panels.add(new PBMLInstallServiceProcessorAssemblyAndBattery200());
		 }
		
		try
		{
			// Displays the panels; a failure is rethrown and ends the cold activate through
			// doCleanupAndRethrowException.
			DefaultFru.displayCommonPanelSequence(panels, userData);
		}
		catch ( Exception pssmse )
		{
			PETrace.petrace(this.userData, "Exception caught while processing post-activate directed flow graphics: "+pssmse);
			PETrace.petrace(this.userData, pssmse);
			throw pssmse;
		}
		
		PETRACE_UTIL.traceMethod(super.userData,
				1,
				"XRVCMWRT",
				"<- ",
				TraceUtilFormat.SINGLE_LINE, 
				"PIFspConcurrentMaiantenance",
				"invokeMLStaticIPPanelFlow",
				TraceUtilVoid.INSTANCE);
		
	}
    
    /**
     * This operation displays the results panel and evaluates the user's selection: continue, perform
     * cold maintenance, retry or delay.  If the retry button was selected, then this method returns TRUE,
     * and FALSE otherwise.  If no button was selected or an error occurs, the error is logged and an
     * exception is thrown.
     *
     * @param cmCmdResult     handle to the CM command result
     * @param propertiesBean  handle to the panel data bean
     * @return boolean      indicates if the user selected the retry button
     * @exception ServiceableElementMaintenanceException if an unexpected error is encountered
     */
    @Override
    protected boolean doRetry(PICmCommandResult cmCmdResult,
                              ResultsAnd4ButtonGroupDataBean propertiesBean)
    	                      throws ServiceableElementMaintenanceException
    {
    	// The location is taken from the command result so a delay choice can be recorded for the
    	// right power domain.
    	String strPowerDomainLocation = cmCmdResult.getPowerDomainLocation();
        boolean retryOp = false;
        try
        {
            // Get the shared Map of user data passed to all operation commands
            // The Map contains the display handle used for this UI interaction.
            Map ivUserData = this.userData;
            // Display the panel and wait for user response!
            ResultsAnd4ButtonGroupDataBean displayedPanel = null;
            // The display handle comes from the user data under "DISPLAY_HANDLE"; replace shows
            // the panel named by the bean's template and returns the bean holding the user's
            // selection.
            GenericGui ivDisplay = (GenericGui)ivUserData.get( "DISPLAY_HANDLE" );
            displayedPanel =
            (ResultsAnd4ButtonGroupDataBean)ivDisplay.replace(
                                               "com.ibm.hwmca.fw.service.panel.res.CommonPanels", 
                                               propertiesBean.getTemplateName(),
                                               propertiesBean,
                                               ivUserData);
            
            // delay_ is reset before each evaluation so it reflects only the choice made on this
            // panel, which getServiceEffect then reads.
            delay_ = false; //Default value, unless user delays
            
            // The radio buttons are tested in order from first to fourth and only the first
            // selected one acts.
            if ( displayedPanel.isFirstRadioButtonSelected() )
            {
            	// User has selected CONTINUE service action
            	PETrace.petrace(this.userData, "User has selected CONTINUE service action");                
            }
            else if ( displayedPanel.isSecondRadioButtonSelected() )
            {
            	// User has selected Cold Maintenance
            	PETrace.petrace(this.userData, "User has selected PERFORM COLD MAINTENANCE option");
            	// Sets the flag every lifecycle override checks, switching the rest of the
            	// operation to the cold flow; the method still returns false, so nothing is
            	// retried.
            	bPerformingColdMaintenance = true;
            }            
            else if ( displayedPanel.isThirdRadioButtonSelected() )
            {
                // User has selected RETRY Button
                PETrace.petrace(this.userData, "User has selected RETRY button");
                
                // The only choice that makes the method return true.
                retryOp = true;
            }
            else if ( displayedPanel.isFourthRadioButtonSelected() )
            {
            	// User has selected Delay
            	PETrace.petrace(this.userData, "User has selected DELAY button");
            	
            	// Delays the operation for this location with no message.
            	delayCMOperation(strPowerDomainLocation, null);
            	
            }
            else {
                // No buttons are selected ...
                StringBuffer sb = new StringBuffer("There were not buttons selected on the \"");
                sb.append(displayedPanel).append("\" panel.");
                PETrace.petrace(this.userData, sb.toString());
                // Thrown inside the try, so the catch below wraps it again and the caller receives
                // a ServiceableElementMaintenanceException wrapping this one.
                throw new ServiceableElementMaintenanceException(sb.toString());
            }
        } 
        catch (Exception  e1) 
        {
            // Every Exception from the display or the selection is traced and wrapped.
            PETrace.petrace(userData, e1);
            throw new ServiceableElementMaintenanceException(e1);
        }
        
        return retryOp;
    }
    
    /**
     * This operation creates an instance of the results and four button group panel
     * and initializes it with the properties provided by the cmCmdResult parameter.
     * An exception is thrown if none of the buttons can be enabled.
     * 
     * @param cmCmdResult the results of executing a CM operation
     * @param userPropertiesDefined if true, the delay button is enabled
     * @return propertiesBean the CMCMdResults panel data bean initialized from the CM
     * command execution result
     * @exception ServiceableElementMaintenanceException if none of the buttons can be enabled
     */
    @Override
    protected ResultsAnd4ButtonGroupDataBean beanSetup(PICmCommandResult cmCmdResult, boolean userPropertiesDefined) throws ServiceableElementMaintenanceException
    {
        // Enables the four buttons from the command result and marks the first enabled one as the
        // default selection; if none can be enabled it throws. For example, continue and cold
        // maintenance disabled with retry allowed makes RadioButton3 the default.
        PETRACE_UTIL.traceMethod(userData,
							     1,
							     "XRVCMWRT",
							     "-> ",
							     TraceUtilFormat.MULTI_LINE, 
                                 "PIFspConcurrentMaintenance", 
                                 "beanSetup", 
                                 new String[] {"cmCmdResult"}, 
                                 new Object[] {cmCmdResult.getClass().getName()}, 
                                 TraceUtilVoid.INSTANCE);
        
        // Now build the CM Results Panel for the user
        // to view/interact with.
        ResultsAnd4ButtonGroupDataBean propertiesBean = new ResultsAnd4ButtonGroupDataBean();
        
        // Get ready to suppress Legacy Panel button(s) that are not enabled
        final String Button1 = "RadioButton1"; //$NON-NLS-1$
        // Control names used both to disable buttons and to name the default selection.
        final String Button2 = "RadioButton2"; //$NON-NLS-1$
        final String Button3 = "RadioButton3"; //$NON-NLS-1$
        final String Button4 = "RadioButton4"; //$NON-NLS-1$

        // initialize default panel selection:
        String firstEnabledControl = null;
       
        // The cold maintenance button title depends on the service action type stored under
        // "rvType"; it is null for any type other than the four handled there.
        String performColdMaintenanceButtonTitle = getPerformColdMaintenanceButtonTitle();
        
        propertiesBean.setButtongroupTitle(PICmText.SELECT_RADIO_BUTTON_GROUP_TITLE.toString());
    
        //--------------------------------------------------
        // Enable/disable the Continue service action button
        //--------------------------------------------------
        propertiesBean.setRadioButton1Title(PICmText.CONTINUE_CM_OP_CONCURRENTLY_BUTTON_TITLE.toString());
        // Continue is enabled only when the result says the operation can go on concurrently, and
        // it then becomes the default.
        if (!cmCmdResult.canContinueAsConcurrentMaintenance())
        {
            propertiesBean.disableControl(Button1);
        }
        else
        {
            firstEnabledControl = Button1;
        }
        
        //--------------------------------------------------
        // Enable/disable the Perform Cold Maintenance button
        //--------------------------------------------------
        propertiesBean.setRadioButton2Title(performColdMaintenanceButtonTitle);
        // Cold maintenance stays disabled unless the result is the FSP-specific display service
        // effect result and that result reports it possible; any other result type disables the
        // second button.
        boolean canPerformColdMaintenance = false;
        
        if ( cmCmdResult instanceof PICmFspDisplayServiceEffectResult ) {
        	canPerformColdMaintenance = 
        		((PICmFspDisplayServiceEffectResult)cmCmdResult).canPerformColdMaintenance();
        }
        if ( !canPerformColdMaintenance ) {
            // cold maintenance is not possible
            propertiesBean.disableControl(Button2);
        }
        else {
            // Each later button becomes the default only when no earlier button was enabled.
            if ( firstEnabledControl == null) firstEnabledControl = Button2;
        }
        
        //--------------------------------------------------
        // Enable/disable the Retry Command Execution button
        //--------------------------------------------------
        propertiesBean.setRadioButton3Title(PICmText.RETRY_COMMAND_BUTTON_TITLE.toString());
        // Retry follows canRetryCommand; an enabled retry is the default only if the first two
        // buttons are disabled.
        if (!cmCmdResult.canRetryCommand())
        {
            propertiesBean.disableControl(Button3);
        }
        else
        {
            if ( firstEnabledControl == null) firstEnabledControl = Button3;
        }
        
        //--------------------------------------------------
        // Enable/disable the Delay Service Action button
        //--------------------------------------------------
        propertiesBean.setRadioButton4Title(PICmText.DELAY_CM_OP_BUTTON_TITLE.toString());
        // Delay is disabled only when the result forbids it and no user properties are defined;
        // either condition alone enables it.
        if (!cmCmdResult.canDelayServiceAction() && !userPropertiesDefined)
        {
        	propertiesBean.disableControl(Button4);
        }
        else
        {
            if ( firstEnabledControl == null) firstEnabledControl = Button4;
        }
        
        // At least one enabled button lets the panel be filled in; none leads to the exception
        // below.
        if ( firstEnabledControl != null )
        {
            //
            // Explicity set the first enabled button.
            //
            propertiesBean.setButtongroupSelection( new String[] { firstEnabledControl } );
            // The cancel button is hidden, so the user must choose one of the radio buttons.
            propertiesBean.hideCancelButton();;
            
            String location = (String)this.serviceableElement.getProperty("LOCATION"); //$NON-NLS-1$ 
            // A missing location shows as "N/A", and a missing description falls back to the
            // location; both missing gives "N/A" twice.
            if ( location == null ) location = "N/A"; //$NON-NLS-1$
            String description = (String)this.serviceableElement.getProperty("DESC"); //$NON-NLS-1$ 
            if ( description == null ) description = location;
            
            propertiesBean.setLocation(location);
            propertiesBean.setDescription(description);
            propertiesBean.setText(""); //$NON-NLS-1$
            // The command's result message fills the results area, with the text area set empty.
            propertiesBean.setResults(cmCmdResult.getCommandResultMessage());
        }
        else 
        {
        	// No Control could be enabled, so throw a ServiceableElementMaintenanceException()
        	StringBuffer strErrorMessage = 
			    new StringBuffer("ResultsAnd4ButtonGroupDataBean bean setup failed because none of");
            // Builds the error text for the case where no button could be enabled.
            strErrorMessage.append("the options can be enabled.");

            PETRACE_UTIL.trace(userData,
                     2,
                     "XRVCMWRF",
                     "-- ",
                     "throwing ServiceableElementMaintenanceException",
                     TraceUtilFormat.SINGLE_LINE,
                     strErrorMessage.toString());
        	PETRACE_UTIL.trace(userData,
				     2,
				     "XRVCMWRF",
				     "-- ",
				     "cmCmdResult",
				     TraceUtilFormat.SINGLE_LINE,
				     cmCmdResult);

            // Thrown after tracing both the message and the command result.
            throw new ServiceableElementMaintenanceException(strErrorMessage.toString());
        }
        
        PETRACE_UTIL.traceMethod(userData,
			     1,
			     "XRVCMWRT",
			     "-> ",
			     TraceUtilFormat.MULTI_LINE, 
                 "PIFspConcurrentMaintenance", 
                 "beanSetup", 
                 propertiesBean);
        
        return propertiesBean;
    }
    
    /**
     * This operation determines and returns the appropriate title based on the service action type
     * @return the appropriate title based on the service action type
     */
    private String getPerformColdMaintenanceButtonTitle()
	{
		// Stays null when the service action type matches none of the four types below.
		String performColdMaintenanceButtonTitle = null; 
		String strServiceActionType = (String) userData.get("rvType");
	
		// Repair and replace share the cold repair title; MES install and MES remove each get
		// their own title.
		if (strServiceActionType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) || 
				strServiceActionType.equals(ServiceActionType.REPLACE_FRU.toString())
		   )
		{
			performColdMaintenanceButtonTitle = PICmText.PERFORM_COLD_REPAIR_BUTTON_TITLE.toString();
		}
		else if (strServiceActionType.equals(ServiceActionType.MES_INSTALL_FRU.toString()))
		{
			performColdMaintenanceButtonTitle = PICmText.PERFORM_COLD_ADD_BUTTON_TITLE.toString();
		}
		else if (strServiceActionType.equals(ServiceActionType.MES_REMOVE_FRU.toString()))
		{
			performColdMaintenanceButtonTitle = PICmText.PERFORM_COLD_REMOVE_BUTTON_TITLE.toString();
		}
		
		return performColdMaintenanceButtonTitle;
	}
    
    
	//Waits for the primary FSP to connect and stores the connection state in the map under "connected"
	public void waitForState(int state, Map map)
    {
		// Entry trace; the state argument is passed unchanged to the connection monitor.
		PETRACE_UTIL.traceMethod(userData,
                1,
                "XRVCMWRT",
                "-> ",
                TraceUtilFormat.SINGLE_LINE, 
   				"PIFspConcurrentMaiantenance",
   				"waitForState",
   				TraceUtilVoid.INSTANCE);

		try {
			// strCecName must parse as an MTMS; a parse failure lands in the catch below and the
			// map is left unchanged.
			Mtms mtms = Mtms.parse(this.strCecName);
			FspConnectionMonitor connectionMonitor = (FspConnectionMonitor) ServiceInterfaceObjectFactoryImpl.getInstance().createInterface(FspConnectionMonitor.class, mtms);

			// Waiting is skipped when the primary FSP is already connected.
			if (!connectionMonitor.isPrimaryFspConnected())
			{
			    connectionMonitor.waitForPrimaryFspToConnect(state);
			}

			// The connection state is read again after any wait and stored as a Boolean under
			// "connected".
			boolean isConnected = connectionMonitor.isPrimaryFspConnected();
			map.put("connected", new Boolean(isConnected)); //$NON-NLS-1$
		}catch (Exception e)
		{
			// Any exception is traced and swallowed; callers then find no "connected" entry
			// written by this call.
			PETrace.petrace(this.userData, "XRVCMWRF", "PIFspConcurrentMaiantenance.waitForState(): Exception caught: "+e);
			PETrace.petrace(this.userData, "XRVCMWRF", e);
		}
		PETRACE_UTIL.traceMethod(userData,
                1,
                "XRVCMWRT",
                "<- ",
                TraceUtilFormat.SINGLE_LINE, 
   				"PIFspConcurrentMaiantenance",
   				"waitForState",
   				TraceUtilVoid.INSTANCE);
    }
    
    /**
     * As the name dictates, this inner class is responsible for activating the Fsp.
     */
    protected class FspActivate extends CMCommandDriver
    {
		/**
		 * Client and user data given by the creator, kept in fields of the inner class whose names
		 * match the outer class's fields.
		 */
		PIHSCCECClient cecClient_ = null;
		Map userData_ = null;
		
        /**
         * Sets the inherited busyMessage_ and operationId_ and keeps the client and user data the
         * command will use.
         */
        public FspActivate( String locationCode, PIHSCCECClient cecClient, Map userData )
        {
            super(locationCode);
            
            busyMessage_ = new LocalizableText(FRU_LEVEL_ACTIVATE);
            operationId_ = "activateFsp";
            
            cecClient_ = cecClient;
            userData_ = userData;
        }
        
        @Override
        public PICmCommandResult fireCommand()
                                              throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "-> ",
                                     TraceUtilFormat.SINGLE_LINE,
                                     "FspAeactivate",
                                     "fireCommand",
                                     TraceUtilVoid.INSTANCE);
            
            PICmFruLevelActivateResult piCmCmdResult = null;
            
            try
            {
                // The activate response bean is wrapped in a result for this location; a client
                // exception becomes a result built from the exception instead of being thrown, so
                // callers must check commandCompletedSuccessfully.
                PropertyBean activateBean = cecClient_.activateFsp(super.getPowerDomainLocation());
                piCmCmdResult = new PICmFruLevelActivateResult(this.userData_, "activateFsp", super.getPowerDomainLocation(), activateBean);
            }
            catch (PIHscClientException ce)
            {
                PETRACE_UTIL.trace(PIFspConcurrentMaintenance.this.userData,
                                   2,
                                   "XRVCMWRF",
                                   "-- ", 
                                   null, 
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception on call to PICmCIMClient.activateFsp:  "+ce);
                PETRACE_UTIL.trace(PIFspConcurrentMaintenance.this.userData, ce);
                
                // Result built from the exception, with the same operation id as the normal path.
                piCmCmdResult = new PICmFruLevelActivateResult(this.userData_, "activateFsp", ce);
            }
            
            PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "<- ",
                                     TraceUtilFormat.MULTI_LINE, 
                                     "FspActivate",
                                     "fireCommand",
                                     piCmCmdResult);
            return piCmCmdResult;
        }
    }
    
    /**
     * As the name dictates, this inner class is responsible for obtaining the general service effect
     * information pertaining to the FSP.  
     */
    protected class FspDisplayServiceEffectGeneral extends DisplayServiceEffectGeneral
    {
        /**
         * Uses the general display service effect command for this location, replacing only how
         * the command is fired.
         */
        public FspDisplayServiceEffectGeneral(String locationCode)
        {
            super(locationCode);
        }
        
        @Override
        public PICmCommandResult fireCommand()
                                  throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "-> ",
                                     TraceUtilFormat.SINGLE_LINE, 
                                     "FspDisplayServiceEffectGeneral",
                                     "fireCommand",
                                     TraceUtilVoid.INSTANCE);
            
            PICmFspDisplayServiceEffectResult cmCmdResult = null;
            
            try
            {
                // Asks the outer class's CEC client for the service effect with a first argument
                // of 0, the FSP service type from getServiceType and a null third argument.
                PICmDataBean command = PIFspConcurrentMaintenance.this.cecClient_.displayServiceEffect(
                                        (short) 0,
                                        (short) PIFspConcurrentMaintenance.this.getServiceType(PIFspConcurrentMaintenance.this.serviceableElement),
                                        null);
                // Non-concurrent support is queried here as well and stored in the result together
                // with the status bit mask name.
                boolean isCapable = PIFspConcurrentMaintenance.this.cecClient_.isNonConcurrentOperationSupported();
                
                cmCmdResult = 
                    new PICmFspDisplayServiceEffectResult(PIFspConcurrentMaintenance.this.userData, this.operationId_, super.getPowerDomainLocation(),
                                                              PIFspConcurrentMaintenance.this.getStatusBitMask(),
                                                              isCapable, command);
            }
            catch (PIHscClientException ce)
            {
                PETRACE_UTIL.trace(PIFspConcurrentMaintenance.this.userData,
                                   2,
                                   "XRVCMWRF",
                                   "-- ", 
                                   null, 
                                   TraceUtilFormat.SINGLE_LINE, 
                                   "Caught exception on call to PICmCIMClient.displayServiceEffect:  "+ce);
                PETRACE_UTIL.trace(PIFspConcurrentMaintenance.this.userData, ce);
                
                // A client exception becomes a result built from the exception, so
                // processCMCommand receives a result instead of an exception.
                cmCmdResult = new PICmFspDisplayServiceEffectResult(PIFspConcurrentMaintenance.this.userData, this.operationId_, ce);
            }

            PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "<- ",
                                     TraceUtilFormat.MULTI_LINE, "FspDisplayServiceEffectGeneral", "fireCommand", cmCmdResult);
            
            return cmCmdResult;
        }
    }
    
    /**
     * As the name dictates, this inner class is responsible for deactivating the Fsp Fru.
     */
    protected class FspDeactivate extends CMCommandDriver
    {
		/**
		 * Client and user data supplied by elementLevelDeactivate; fireCommand uses these fields
		 * for the call and the result.
		 */
		PIHSCCECClient cecClient_ = null;
		Map userData_ = null;
		
        /**
         * Sets the inherited busyMessage_ and operationId_ and keeps the client and user data for
         * fireCommand.
         */
        public FspDeactivate( String locationCode, PIHSCCECClient cecClient, Map userData )
        {
            super(locationCode);
            
            busyMessage_ = new LocalizableText(FRU_LEVEL_DEACTIVATE);
            operationId_ = "deactivateFsp";
            
            cecClient_ = cecClient;
            userData_ = userData;
        }
        
        @Override
        public PICmCommandResult fireCommand()
                                              throws ServiceableElementMaintenanceException
        {
            PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "-> ",
                                     TraceUtilFormat.SINGLE_LINE,
                                     "FspDeactivate",
                                     "fireCommand",
                                     TraceUtilVoid.INSTANCE);
            
            PICmPreExchangeCommandResult piCmCmdResult = null;
            
            try
            {
                // The deactivate response is wrapped in a pre-exchange result;
                // elementLevelDeactivate checks commandCompletedSuccessfully on it.
                PropertyBean deactivateBean = cecClient_.deactivateFsp(super.getPowerDomainLocation());
                piCmCmdResult =new PICmPreExchangeCommandResult(this.userData_, "deactivateFsp", super.getPowerDomainLocation(), deactivateBean);
            }
            catch (PIHscClientException ce)
            {
                PETRACE_UTIL.trace(this.userData_,
                        			  2,
                        			  "XRVCMWRF",
                        			  "-- ", 
                        			  null, 
                        			  TraceUtilFormat.SINGLE_LINE, 
                        			  "Caught exception on call to PICmCIMClient.FspDeactivate():  "+ce);
                PETRACE_UTIL.trace(this.userData_, ce);
                // Client exceptions become a result built from the exception rather than being
                // thrown.
                piCmCmdResult = new PICmPreExchangeCommandResult(this.userData_, "deactivateFsp", ce);
            }
            PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "<- ",
                                     TraceUtilFormat.MULTI_LINE,
			                         "FspDeactivate",
			                         "fireCommand",piCmCmdResult);
            return piCmCmdResult;
        }
    }

    /**
     * This inner class implements the PAHscEventListener interface and waits for the
     * event raised when the system is ready to activate the backup FSP.
     */
    protected class ActivateBackupFspAsyncListener implements PAHscEventListener
	{
	
		/**
		 * Events delivered to this listener. Collections.synchronizedCollection locks on the
		 * collection itself, so the explicit synchronized blocks on colHscEvent share the same
		 * lock as its own methods.
		 */
		private Collection colHscEvent = Collections.synchronizedCollection(new Vector());
	
		/**
		 * Subscribes to event type 312 on IBMHSC_ComputerSystem and then blocks for ten seconds
		 * before returning; the handler is kept only in a local variable.
		 */
		public ActivateBackupFspAsyncListener()
		{
			PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "-> ",
                                     TraceUtilFormat.SINGLE_LINE,
			                         "ActivateBackupFspAsyncListener",
			                         "ctor",
			                         TraceUtilVoid.INSTANCE);
			
			//
			// Register for the ready to activate backup FSP event.
			//
			PAHscEventHandler handler = PAHscEventHandler.buildHandler( this, new Hashtable() );
			handler.addSubscription( 312,
                                     "IBMHSC_ComputerSystem" );
			
    		try {
    			// Ten-second pause inside the constructor; an interrupt ends it early and is
    			// ignored.
    			Thread.sleep(10000);
    		}
    		catch (InterruptedException e) 
    		{}
    		
			PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "<- ",
                                     TraceUtilFormat.SINGLE_LINE,
			                         "ActivateBackupFspAsyncListener",
			                         "ctor",
			                         TraceUtilVoid.INSTANCE);
		}
	
		/**
		 * Waits for the first delivered event and reports true only when its type is 312. The
		 * method is synchronized on the listener, so wait() releases the monitor that
		 * hscEventOccured needs in order to store the event and call notify. Any Throwable is
		 * traced and wrapped.
		 */
		public synchronized boolean waitForCompletion() throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "-> ",
                                     TraceUtilFormat.SINGLE_LINE,
                			         "ActivateBackupFspAsyncListener",
                			         "waitForCompletion",
                			         TraceUtilVoid.INSTANCE);
			
			boolean completed = false;
			
			try
			{
				// Up to 60 passes, each waiting at most 15 seconds, for at most 15 minutes in all;
				// notify ends a wait early. For example, an event arriving during the third wait
				// is seen on the fourth pass, which breaks out of the loop.
				long cLoops = 0;
				
				for (; cLoops < 60; cLoops++)
				{
					if (colHscEvent.size() == 0)
					{
						try
						{
							PETrace.petrace( PIFspConcurrentMaintenance.this.userData, "XRVCMWRD",
								"ActivateBackupFspAsyncListener.waitForCompletion waiting 30 seconds for async event.");
							
							// Timed wait of 15 seconds on the listener's monitor; a timeout and a
							// notify both return here and the loop checks the collection again.
							wait(15 * 1000);
						}
						catch (InterruptedException ie)
						{
							PETrace.petrace( PIFspConcurrentMaintenance.this.userData, "XRVCMWRF",
								"ActivateBackupFspAsyncListener.waitForCompletion caught " +
								"InterruptedException " + ie);
						}
					}
					else
					{
						break;
					}
				}
				
				// The final check runs under the collection's lock so the size test and reading
				// the first event see one consistent state.
				synchronized (colHscEvent)
				{
					if (colHscEvent.size() == 0)
					{
						completed = false;
						
						// ------------------------------------------------------------
						// We timed out
						// ------------------------------------------------------------
						PETrace.petrace( PIFspConcurrentMaintenance.this.userData, "XRVCMWRF",
							"ActivateBackupFspAsyncListener.waitForCompletion " +
							"Timed out waiting for async");
					}
					else
					{
						// Only the first event in the collection is examined, and events are never
						// removed, so a later call would see the same first event.
						int iEventType = ((HSCEvent)colHscEvent.iterator().next()).getEventType();
						
					    PETRACE_UTIL.trace(PIFspConcurrentMaintenance.this.userData,
		                        			  2,
		                        			  "XRVCMWRF",
		                        			  "-- ", 
		                        			  "ActivateBackupFspAsyncListener.waitForCompletion eventType", 
		                        			  TraceUtilFormat.SINGLE_LINE, 
		                        			  new Integer(iEventType)); 
					    
						switch (iEventType)
						{
							// Type 312, the subscribed event, is the only success.
							case 312:
							{
		                        // --------------------------------------------------
		                        // Completed succesfully, return code good
		                        // --------------------------------------------------
								completed = true;
								break;
							}
							
							// Any other type reports failure.
							default:
							{
								completed = false;
								// JUST IN CASE: this shouldnt be reached
								PETrace.petrace( PIFspConcurrentMaintenance.this.userData, "XRVCMWRF",
								"ActivateBackupFspAsyncListener.waitForCompletion.waitForCompletion " +
								"UNMAPPED event type received???");
							}
						}
					}
				}
			}
			catch (Throwable t)
			{
				// Any Throwable raised while waiting or reading the event is traced and rethrown
				// wrapped.
				PETrace.petrace( PIFspConcurrentMaintenance.this.userData, "XRVCMWRF",
					"ActivateBackupFspAsyncListener.waitForCompletion exception caught: "+t);
				PETrace.petrace( PIFspConcurrentMaintenance.this.userData, t);
				
				throw new ServiceableElementMaintenanceException(t);
			}
	
			PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "<- ",
                                     TraceUtilFormat.SINGLE_LINE,
			                         "ActivateBackupFspAsyncListener",
			                         "waitForCompletion",
	                                 new Boolean(completed));
			
			return completed;
		}
	
		/**
		 * Stores the event and wakes a thread blocked in waitForCompletion. Both methods
		 * synchronize on the listener, so delivery waits until the waiting thread is inside wait()
		 * or has returned.
		 */
		@Override
		public synchronized void hscEventOccured(HSCEvent evt)
		{
			PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "-> ",
                                     TraceUtilFormat.SINGLE_LINE,
                			         "ActivateBackupFspAsyncListener",
            			             "hscEventOccured",
            			             new String[] {"evt"},
            			             new Object[] {evt},
            			             TraceUtilVoid.INSTANCE);
			
			synchronized (colHscEvent)
			{
				// The add runs under the collection's lock, matching the lock used by the final
				// check in waitForCompletion.
				colHscEvent.add(evt);
				
			    PETRACE_UTIL.trace(PIFspConcurrentMaintenance.this.userData,
                        			  2,
                        			  "XRVCMWRF",
                        			  "-- ", 
                        			  "ActivateBackupFspAsyncListener.hscEventOccurred - this.colHscEvent", 
                        			  TraceUtilFormat.SINGLE_LINE, 
                        			  colHscEvent);
				}
			
		    // notify runs while holding the listener's monitor, which the synchronized method
		    // provides; it wakes at most one waiting thread.
		    notify();
			PETRACE_UTIL.traceMethod(PIFspConcurrentMaintenance.this.userData,
                                     1,
                                     "XRVCMWRT",
                                     "<- ",
                                     TraceUtilFormat.SINGLE_LINE,
			                         "ActivateBackupFspAsyncListener",
			                         "hscEventOccured",
			                         TraceUtilVoid.INSTANCE);
		}
	
	}

}
