/*
 * Drives an FSP service-processor maintenance operation on top of PIFspMaintenance by overriding
 * its element-level and system-level hooks. The constructor validates its inputs, asks the CEC
 * client whether a redundant second FSP exists, and records the answer in redundantFspDefined and
 * in userData. That flag decides which directed-flow panels the pre-deactivate and
 * post-system-activate steps show. performPostDeactivateFspProcessing creates the
 * ActivateBackupFspAsyncListener, which subscribes to HSC event type 312, and
 * performPreActivateFspProcessing later blocks on that listener, so the deactivate hook must run
 * before the pre-activate hook. After activation the code waits for the FSP's IP address and
 * reconnection and runs a code update; the system-level activate step ends with a password resync
 * through the console client.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.MicrocodeLogAttributes;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.TextAndWideGraphicDataBean;
import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;
import com.ibm.hwmca.fw.service.panel.TextOnlyOKButtonDataBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorAssembly07;
import com.ibm.hwmca.p.service.cec.panel.PBFSPConnectionResync10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly70;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly80;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly90;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly05;
import com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHCECPowerOn;
import com.ibm.hwmca.p.service.cec.sqh.panel.PBSqHRemoveCECFSPCardWithPowerOff10;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Besides inherited state, each instance holds three values: the CEC name later passed to
 * resyncPassword, the async listener (null until performPostDeactivateFspProcessing assigns it),
 * and redundantFspDefined (false unless the constructor's redundancy query reports secondary FSP
 * status 1). The public element-level and system-level methods only add entry and exit tracing
 * around the superclass versions. The behaviour specific to this class sits in the protected
 * perform...Processing hooks and the panel helpers.
 */
public class PIHFspMaintenance extends PIFspMaintenance
{
	
	// Instance data
	// ---------------------------------------- 
	private String                         strCecName                 = null;
	
	/**
	 * Busy-indicator text that performPreActivateFspProcessing shows while it waits for the
	 * listener to see the hardware event.
	 */
	private static final String WAITING_FOR_HW_EVENT = "Waiting for system to acknowledge FSP card added to the system.";
	
	/**
	 * Async. HW event listener for synchronous service operations
	 */
	private ActivateBackupFspAsyncListener asyncListener = null;
	
	/**
	 * Error text
	 */
	private static final String ERROR_FSP_TIMEOUT = "Backup FSP acknowledgement timeout";
	
	/**
	 * boolean to indicate whether redundant FSP is defined
	 */
	protected boolean redundantFspDefined = false;



	/**
	 * 
	 * @param  String                         strHmcHostName
	 * @param  String                         strCecName
	 * @param  String                         strCIMOMNamespace
	 * @param  ServiceableElement             serviceableElement
	 * @param  Map                            mapOfUserData
	 * @exception ServiceableElementMaintenanceException
	 */
	public PIHFspMaintenance( String                         strHmcHostName, 
	                     String                         strCecName, 
	                     boolean                        bIsMtmsName, 
	                     String                         strCIMOMNamespace,
	                     ServiceableElement             serviceableElement,
	                     Map                            mapOfUserData )
		throws ServiceableElementMaintenanceException
	{
		// ---------------------------------------- 
		super( strHmcHostName, strCecName, bIsMtmsName, strCIMOMNamespace, serviceableElement, mapOfUserData );

		// ---------------------------------------- 
		// Validate the input parameters.
		// ---------------------------------------- 
		if ( mapOfUserData == null )
		{
			// mapOfUserData is checked first, and its failure is traced through TraceUtil
			// directly. The later checks hand the map, by then known to be non-null, to
			// PETRACE_UTIL. The superclass constructor has already run with these arguments before
			// any check here, and strCecName and bIsMtmsName are not checked at all.
			String strMsg = "The 'mapOfUserData' input parameter must be a non-null value.";
			TraceUtil.getTraceUtil().trace( 2, "XRVCMWRF", "-- ", 
			                  "Throwing ServiceableElementMaintenanceException", 
			                  TraceUtilFormat.SINGLE_LINE, strMsg );
			throw new ServiceableElementMaintenanceException( strMsg );
		}
		// Each failed check traces its message and throws, so no instance is built with a null
		// host name, namespace or serviceable element.
		if ( strHmcHostName == null )
		{
			String strMsg = "The 'strHmcHostName' input parameter must be a non-null value.";
			PETRACE_UTIL.trace( mapOfUserData, 2, "XRVCMWRF", "-- ", 
			                  "Throwing ServiceableElementMaintenanceException", 
			                  TraceUtilFormat.SINGLE_LINE, strMsg );
			throw new ServiceableElementMaintenanceException( strMsg );
		}
		if ( strCIMOMNamespace == null )
		{
			String strMsg = "The 'strCIMOMNamespace' input parameter must be a non-null value.";
			PETRACE_UTIL.trace( mapOfUserData, 2, "XRVCMWRF", "-- ", 
			                  "Throwing ServiceableElementMaintenanceException", 
			                  TraceUtilFormat.SINGLE_LINE, strMsg );
			throw new ServiceableElementMaintenanceException( strMsg );
		}
		if ( serviceableElement == null )
		{
			String strMsg = "The 'serviceableElement' input parameter must be a non-null value.";
			PETRACE_UTIL.trace( mapOfUserData, 2, "XRVCMWRF", "-- ", 
			                  "Throwing ServiceableElementMaintenanceException", 
			                  TraceUtilFormat.SINGLE_LINE, strMsg );
			throw new ServiceableElementMaintenanceException( strMsg );
		}

        // ----------------------------------------
		// Fill in the instance data members.
		// ---------------------------------------- 
		this.strCecName = strCecName;
		// bIsMtmsName, strHmcHostName and strCIMOMNamespace are not declared in this class, so
		// these assignments write inherited fields.
		this.bIsMtmsName = bIsMtmsName;
		this.strHmcHostName = strHmcHostName;
		this.strCIMOMNamespace = strCIMOMNamespace;

		// ---------------------------------------- 
		// Determine if we have a redundant second FSP.
		// ---------------------------------------- 
		try
		{
		    // cecClient_ comes from the superclass. Any failure in this query, including one
		    // caused by a missing client, is caught below.
		    PIRedundantFspInfoBean rfiBean = this.cecClient_.getRedundantFspInfoExt();
		    int status = rfiBean.getSecFspStatus();
		    int state = rfiBean.getSecFspState();
		    int readinessReason = rfiBean.getReadinessReason();
		    PETrace.petrace( userData, "XRVCMWRF", "PIHFspMaintenance ctor, getRedundantFspInfoExt() returns: <status/state/reason> of <" + status + "/" + state + "/" + readinessReason + ">" );
		    // Only secondary FSP status 1 marks a redundant FSP; state and readiness reason are
		    // traced but take no part in the decision. For example, status 1 gives true whatever
		    // the state is, while status 0 or 2 leaves the flag false.
		    if( status == 1 )
		    {
		        this.redundantFspDefined = true;
		    }
		    // The flag is published into userData as a Boolean so that other code sharing that map
		    // can read it. It is put only when the query succeeds.
		    this.userData.put( "redundantFspDefined", new Boolean( this.redundantFspDefined ) );
		}
		catch( Throwable t )
		{
		    // catch everything...
		    PETrace.petrace( userData, "PIHFspMaintenance ctor exception caught querying if redundant FSP available: " + t );
		    // Every Throwable from the query is swallowed after tracing. A failed query leaves
		    // redundantFspDefined false and writes no "redundantFspDefined" entry to userData, so
		    // the operation proceeds down the non-redundant panel flows.
		    PETrace.petrace( userData, t );
		}

		// ---------------------------------------- 
		// Finish the trace.
		// ---------------------------------------- 
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, 
		                       "XRVCMWRT", "<> ", 
		                       TraceUtilFormat.MULTI_LINE, 
		                       "PIHFspMaintenance", "PIHFspMaintenance", 
		                       new String[]{ "strCecName", "bIsMtmsName", 
		                                     "strVersion", "serviceableElement", 
		                                     "mapOfUserData" }, 
		                       new Object[]{ strCecName, new Boolean(bIsMtmsName), 
		                                     strCIMOMNamespace, serviceableElement, 
		                                     mapOfUserData }, 
		                       TraceUtilVoid.INSTANCE );
	}


	/**
	 * Adds entry and exit tracing around the superclass element-level activate. An exception from
	 * the superclass passes through and skips the exit trace.
	 */
	public void elementLevelActivate( String strPowerDomainLocation )
		throws ServiceableElementMaintenanceException 
	{
		PETRACE_UTIL.traceMethod( userData, 1, 
		                       "XRVCMWRT", "-> ", 
		                       TraceUtilFormat.SINGLE_LINE, 
		                       "PIHFspMaintenance", "elementLevelActivate", 
		                       new String[]{ "strPowerDomainLocation" }, 
		                       new Object[]{ strPowerDomainLocation }, 
		                       TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Invoke superclass processing.
		// ---------------------------------------- 
		super.elementLevelActivate( strPowerDomainLocation );
		
		PETRACE_UTIL.traceMethod( userData, 1, 
		                       "XRVCMWRT", "<- ", 
		                       TraceUtilFormat.SINGLE_LINE, 
		                       "PIHFspMaintenance", "elementLevelActivate", 
		                       TraceUtilVoid.INSTANCE );
	} // PIHFspMaintenance.elementLevelActivate( String )



	/**
	 * Same wrapper pattern for element-level deactivate; the trace records are written under the
	 * class name string given in the calls.
	 */
	public void elementLevelDeactivate( String strPowerDomainLocation )
		throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod( userData, 1, 
		                       "XRVCMWRT", "-> ", 
		                       TraceUtilFormat.SINGLE_LINE, 
		                       "PIMLFspMaintenance", "elementLevelDeactivate", 
		                       new String[]{ "strPowerDomainLocation" }, 
		                       new Object[]{ strPowerDomainLocation }, 
		                       TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Invoke superclass processing.
		// ---------------------------------------- 
		super.elementLevelDeactivate( strPowerDomainLocation );
		
		PETRACE_UTIL.traceMethod( userData, 1, 
		                       "XRVCMWRT", "<- ", 
		                       TraceUtilFormat.SINGLE_LINE, 
		                       "PIMLFspMaintenance", "elementLevelDeactivate", 
		                       TraceUtilVoid.INSTANCE );
	} // PIHFspMaintenance.elementLevelDeactivate( String )


	
    /**
     * Blocks, with a busy indicator showing, until the listener created by
     * performPostDeactivateFspProcessing reports the expected hardware event. asyncListener must
     * already be set, so this hook depends on performPostDeactivateFspProcessing having run
     * earlier on the same object. In the worst case the method takes the 5 s sleep plus 60 waits
     * of 15 s inside waitForCompletion, about 905 s in all.
     */
    protected void performPreActivateFspProcessing( String strPowerDomainLocation )
        throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
		PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "-> ",
		                       TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPreElementLevelActivateProcessing",
		                       new String[]{ "strPowerDomainLocation" }, new Object[]{ strPowerDomainLocation }, 
		                       TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Active service operation into modal wait state, and allow for sync HW event processing.
		// ---------------------------------------- 
		super.showBusy( new LocalizableText( WAITING_FOR_HW_EVENT ) );
		
	    // ----------------------------------------
	    // Wait for CSM to process these above events
	    // ----------------------------------------
	    final int MILLISECONDS_TO_SLEEP = 5000;
	    // The fixed 5-second pause gives CSM time to handle the preceding events before polling
	    // starts. An interrupt only ends the pause early and is otherwise ignored.
	    try
	    {
	        Thread.sleep( MILLISECONDS_TO_SLEEP );
	    }
	    catch ( InterruptedException e )
	    {
	    }		

        // ----------------------------------------
	    // Wait until we get the synchronous callbacks from CSM.
	    // ----------------------------------------
	    if ( !asyncListener.waitForCompletion() )
	    {
	    	// The busy indicator is removed before throwing so the timeout does not leave the
	    	// modal wait on screen; the success path below removes it as well.
	    	super.destroyBusy();
	        PETRACE_UTIL.trace( super.userData, 2, "XRVCMWRF", "-- ", null,
	                             TraceUtilFormat.SINGLE_LINE, "performPreActivateFspProcessing - Did not receive the EVENT_READY_TO_ACTIVATE_BACKUP_FSP_EVENT.  Throwing ServiceableElementMaintenanceException( \"" + ERROR_FSP_TIMEOUT + "\" )" );
	        // A false result covers both a timeout and a first event of a type other than 312.
	        // Both end this step with ERROR_FSP_TIMEOUT.
	        throw new ServiceableElementMaintenanceException( ERROR_FSP_TIMEOUT );
	    }

		// no longer in modal wait just turn off indicators meter
        // ----------------------------------------
		// Turn off the indicators meter, which was used for Async processing.
        // ----------------------------------------
        super.destroyBusy();
        
        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "<- ",
                               TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPreElementLevelActivateProcessing",
                               TraceUtilVoid.INSTANCE );
    } // PIHFspMaintenance.performPreActivateFspProcessing( String )

    
	
    /**
     * Runs after the FSP is activated. It first waits, through the superclass, for the FSP to come
     * online with an IP address, then for the backup FSP to reconnect to the HMC, and only then
     * updates code. If either wait fails, control goes to exitMaintenanceOperation with
     * ERROR_NO_RECONNECT and then on to the exit trace, so whether this method returns normally
     * depends on exitMaintenanceOperation.
     */
    protected void performPostActivateFspProcessing( String strPowerDomainLocation )
        throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
		PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "-> ",
		                       TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPreElementLevelActivateProcessing",
		                       new String[]{ "strPowerDomainLocation" }, new Object[]{ strPowerDomainLocation }, 
		                       TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Query the cec, and wait until the FSP comes online with an IP address.
		// ---------------------------------------- 
		if( super.queryCSMAndWaitForIPAddress() )
		{
	        // ----------------------------------------
	        // Wait for the backup FSP to connect to the HMC.
	        // ----------------------------------------
			
			if( this.waitForBackupFspToReconnect() )
			{
		        // ----------------------------------------
				// Once connected, we can update.
		        // ----------------------------------------
				PETRACE_UTIL.trace( super.userData, 2, "XRVCMWRF", "-- ", null,
				                  TraceUtilFormat.SINGLE_LINE, "Performing code update to synchronize primary and backup FSP code levels." );
			    // The code update runs only after reconnection because it synchronizes the code
			    // levels of the primary and backup FSP, which needs the backup reachable.
			    performCodeUpdateAndFailover( strPowerDomainLocation );

			    // isUsingDhcpForIpAddress returns true in this class, so unless a subclass
			    // overrides it, the password resync panel follows every successful code update.
			    if( this.isUsingDhcpForIpAddress() )
			    {
				    // ----------------------------------------
				    // Display success message and ask customer to perform task/reboot for password_resync
				    // ----------------------------------------
			    	displayPasswordResyncPanel();
			    }
			}
			else
			{
				// The no-reconnect and cancel branches pass the same ERROR_NO_RECONNECT text on;
				// only these trace lines tell the two causes apart.
				PETRACE_UTIL.trace( super.userData, 2, "XRVCMWRF", "-- ", null,
				                  TraceUtilFormat.SINGLE_LINE, "Fsp did not reconnect to HMC within the alotted time limit." );
				exitMaintenanceOperation( strPowerDomainLocation, PICmText.ERROR_NO_RECONNECT.toString() );
			}
		}
		else
		{
			// A false return from queryCSMAndWaitForIPAddress is treated as the user cancelling
			// the repair.
			PETRACE_UTIL.trace( super.userData, 2, "XRVCMWRF", "-- ", null,
			                  TraceUtilFormat.SINGLE_LINE, "User canceled the repair operation." );
			exitMaintenanceOperation( strPowerDomainLocation, PICmText.ERROR_NO_RECONNECT.toString() );
		}

        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "<- ",
                               TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPreElementLevelActivateProcessing",
                               TraceUtilVoid.INSTANCE );
    } // PIHFspMaintenance.performPostActivateFspProcessing( String )

    
	
    /**
     * Creates the listener right after deactivation so the subscription to event 312 is in place
     * before the new FSP is activated and acknowledges. Constructing it blocks this thread for
     * about 10 seconds. Running this hook again replaces the listener, and with it any events the
     * old one had collected.
     */
    protected void performPostDeactivateFspProcessing( String strPowerDomainLocation )
	    throws ServiceableElementMaintenanceException
	{
	    //---------------------------------------- 
	    // Trace entry into this method.
	    //---------------------------------------- 
		PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "-> ",
		                       TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPostDeactivateFspProcessing",
		                       new String[]{ "strPowerDomainLocation" }, new Object[]{ strPowerDomainLocation }, 
		                       TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Create Async listener.
		// ---------------------------------------- 
		asyncListener = new ActivateBackupFspAsyncListener();

		// ---------------------------------------- 
		// Finish trace.
		// ---------------------------------------- 
		PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "<- ",
	                              TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPostDeactivateFspProcessing", 
	                              TraceUtilVoid.INSTANCE );
	} // PIHFspMaintenance.performPostDeactivateFspProcessing( String )

	
	
    /**
     * Shows the directed-flow panels the user follows before the FSP card is removed. Without a
     * redundant FSP, two rack removal panels come first, so the sequence has three panels; with a
     * redundant FSP only the card-removal panel is shown.
     */
    protected void performPreDectivateFspProcessing( String strPowerDomainLocation )
    	throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
		PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "-> ",
		                       TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPreDectivateFspProcessing", 
	                           new String[]{ "strPowerDomainLocation" }, new Object[]{ strPowerDomainLocation }, 
	                           TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Display Pre-Deactivate Directed Flow Panels
		// ---------------------------------------- 
		
		List panelList = new ArrayList();
			
		if( this.redundantFspDefined == false )
		{
			panelList.add( new PBSF2RackRemoveServiceProcessorAssembly05() );
			panelList.add( new PBMLRackRemoveServiceProcessorAssembly07() );
		}
		// The card-removal panel gets its substitution values through its data map. The keys set
		// here take the enclosure type, model, serial number, location, description and part
		// number from the serviceable element's properties.
		final TextAndWideGraphicDataBean remSqhCecFspCardBean = new PBSqHRemoveCECFSPCardWithPowerOff10();
		Map map = remSqhCecFspCardBean.getDataMap();
		// If the panel has no map yet, a new one is created and attached before filling it. An
		// existing map is filled in place, and put replaces any value already stored under the
		// same key.
		if ( map == null ) 
		{
			map = new HashMap();
			remSqhCecFspCardBean.setDataMap( map );  
		}
		// Only the machine type is traced; the other five values go into the map without a trace
		// line.
		Trace.trace( "XRVCMWRF", "-- panel substitution properties -> machinetype: " + serviceableElement.getProperties().get("ENCLOSURE_TYPE"));
		map.put( "machinetype" , serviceableElement.getProperties().get("ENCLOSURE_TYPE") );
		map.put( "model"       , serviceableElement.getProperties().get("ENCLOSURE_MODEL") );
		map.put( "serialnumber", serviceableElement.getProperties().get("ENCLOSURE_SERIAL") );
		map.put( "location"    , serviceableElement.getProperties().get("LOCATION") );
		map.put( "description" , serviceableElement.getProperties().get("DESC") );
		map.put( "partnum"     , serviceableElement.getProperties().get("PART_NUM") );
		// Added last, so with or without redundancy this is the final panel in the sequence.
		panelList.add( remSqhCecFspCardBean );
				

		try 
		{
			// Exceptions from the panel sequence are traced and rethrown wrapped in
			// ServiceableElementMaintenanceException, so the caller sees a single exception type.
			DefaultFru.displayCommonPanelSequence( panelList, this.userData );
		} 
		catch ( Exception e ) 
		{		
    		PETrace.petrace( userData, "Exception caught while processing pre-deactivate directed flow graphics: " + e );
    		PETrace.petrace( userData, e );
			throw new ServiceableElementMaintenanceException( e );
		}

        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( super.userData, 1, "XRVCMWRT", "<- ",
                               TraceUtilFormat.SINGLE_LINE, "PIHFspMaintenance", "performPreDectivateFspProcessing", 
                               TraceUtilVoid.INSTANCE );
	}
	
    /**
     * Trace-only wrapper around the superclass system-level deactivate. Exceptions from the
     * superclass propagate and skip the exit trace.
     */
    public void systemLevelDeactivate( String strPowerDomainLocation )
        throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT", "-> ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspMaintenance", "systemLevelDeactivate", 
                               new String[]{ "strPowerDomainLocation" }, 
                               new Object[]{ strPowerDomainLocation }, 
                               TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Invoke superclass processing.
		// ---------------------------------------- 
		super.systemLevelDeactivate( strPowerDomainLocation );

        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT", "<- ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspMaintenance", "systemLevelDeactivate", 
                               TraceUtilVoid.INSTANCE );
    } // PIHFspMaintenance.systemLevelDeactivate( String )


    /**
     * Same wrapper for system-level activate. The perform...SystemLevelActivateProcessing hooks
     * below are not called from here directly, so when they run is decided by the superclass.
     */
    public void systemLevelActivate( String strPowerDomainLocation )
        throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( super.userData, 1, 
                               "XRVCMWRT", "-- ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspMaintenance", "systemLevelActivate", 
                               new String[]{ "strPowerDomainLocation" }, 
                               new Object[]{ strPowerDomainLocation }, 
                               TraceUtilVoid.INSTANCE );

    	// ---------------------------------------- 
    	// Invoke superclass processing.
    	// ---------------------------------------- 
    	super.systemLevelActivate( strPowerDomainLocation );
		
        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT", "<- ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspMaintenance", "systemLevelActivate", 
                               TraceUtilVoid.INSTANCE );
    } // PIHFspMaintenance.systemLevelActivate( String )

    
    /**
     * Same trace-only wrapper for system-level verify.
     */
    public void systemLevelVerify( String strPowerDomainLocation )
        throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT", "-> ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspMaintenance", "systemLevelVerify", 
                               new String[]{ "strPowerDomainLocation" }, 
                               new Object[]{ strPowerDomainLocation }, 
                               TraceUtilVoid.INSTANCE );

        // ---------------------------------------- 
		// Invoke superclass processing.
		// ---------------------------------------- 
		super.systemLevelVerify( strPowerDomainLocation );
		
        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT", "<- ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspMaintenance", "systemLevelVerify", 
                               TraceUtilVoid.INSTANCE );
    } // PIHFspMaintenance.systemLevelVerify( String )


    /**
     * Does nothing beyond a NOOP trace and does not call any superclass version, so no other
     * pre-activate work happens at this point.
     */
    protected void performPreSystemLevelActivateProcessing( String strPowerDomainLocation )
    	throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT",       "-> ", 
                               TraceUtilFormat.SINGLE_LINE,      
                               "PIHFspConcurrentMaiantenance", "performPretSystemLevelActivateProcessing", 
                               new String[]{ "strPowerDomainLocation" }, new Object[]{ strPowerDomainLocation }, 
                               TraceUtilVoid.INSTANCE );
        
        //---------------------------------------- 
        // Nothing to do here.
        //---------------------------------------- 
        PETRACE_UTIL.trace( super.userData, 2, "XRVCMWRF", "-- ", null, 
                             TraceUtilFormat.SINGLE_LINE, "NOOP" );
		
        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT", "<- ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspConcurrentMaiantenance", "performPretSystemLevelActivateProcessing", 
                               TraceUtilVoid.INSTANCE );
    } // PIHFspMaintenance.performPreSystemLevelActivateProcessing( String )


    /**
     * After system-level activation, walks the user through the reinstall panels and then resyncs
     * the FSP password for strCecName. Without a redundant FSP four panels are shown, with the
     * power-on panel third; with a redundant FSP only the power-on panel is shown. The resync runs
     * only if displayCommonPanelSequence returns without throwing.
     */
    protected void performPostSystemLevelActivateProcessing( String strPowerDomainLocation )
    	throws ServiceableElementMaintenanceException
    {
        //---------------------------------------- 
        // Trace entry into this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT",       "-> ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspConcurrentMaiantenance", "performPostSystemLevelActivateProcessing", 
                               new String[]{ "strPowerDomainLocation" }, new Object[]{ strPowerDomainLocation }, 
                               TraceUtilVoid.INSTANCE );

		// ---------------------------------------- 
		// Display Post-Activate Directed Flow Panels
		// ---------------------------------------- 
		
		List panelList = new ArrayList();
			
		if( this.redundantFspDefined == false )
		{
			panelList.add( new PBSF2RackInstallServiceProcessorAssembly70() );
			panelList.add( new PBSF2RackInstallServiceProcessorAssembly80() );
			panelList.add( new PBSqHCECPowerOn() );
			panelList.add( new PBSF2RackInstallServiceProcessorAssembly90() );
		}
		else
		{
			panelList.add( new PBSqHCECPowerOn() );
		}

		try 
		{
			DefaultFru.displayCommonPanelSequence( panelList, this.userData );
			
			// ---------------------------------------- 
			// Perform the password resync for FSP.
			// ---------------------------------------- 
			Trace.trace( "XRVCMWRF", "-- creating console client for re-sync password call..." );
			// A fresh console client is created from the factory for this call. strCecName is the
			// value given to the constructor, which never checked it for null.
			final int rc = PIHSCClientObjectFactory.getInstance().createConsoleClient().resyncPassword( strCecName );
			// Return codes 0 and 5 are both treated as success.
			if ( rc == 0 || rc == 5 )
	    	{
		    	PETrace.petrace( this.userData, "-- password re-sync/remove stale IP addr command completed successfully" );	                    	
	    	}else
	    	{
	    		// Any other code, for example rc 1, is only traced and logged as informational
	    		// message 3993. The operation continues and this method still returns normally.
	    		PETrace.petrace( this.userData, "-- rc from resyncPassword() call was <" + rc + ">" );
	    		logInformational( (short) 3993 );
	    	}
			    	    	
		} 
		catch ( Exception e ) 
		{
    		PETrace.petrace( userData, "Exception caught while processing post-activate directed flow graphics: " + e );
    		PETrace.petrace( userData, e );
			// Anything thrown by the panels, the client factory or resyncPassword ends up here and
			// is wrapped, so a failed resync call after the panels still fails this step.
			throw new ServiceableElementMaintenanceException( e );
		}
		
        //---------------------------------------- 
        // Trace exit from this method.
        //---------------------------------------- 
        PETRACE_UTIL.traceMethod( userData, 1, 
                               "XRVCMWRT",       "<- ", 
                               TraceUtilFormat.SINGLE_LINE, 
                               "PIHFspConcurrentMaiantenance", "performPostSystemLevelActivateProcessing", 
                               TraceUtilVoid.INSTANCE );
    } //  PIHFspMaintenance.performPostSystemLevelActivateProcessing( String )
        
	
    /**
     * Wraps the message as HTML and shows it in an OK-button panel through the GUI handle stored
     * in userData under "DISPLAY_HANDLE".
     */
    protected void displayTextMessage( String strTextMessage )
    	throws ServiceableElementMaintenanceException
    {
		String htmlTextMessage = makeHTML( strTextMessage );
		TextOnlyOKButtonDataBean textOnlyOKButtonPanel = new TextOnlyOKButtonDataBean();
		// makeHTML is applied a second time here, but it sees the "<html>" prefix added by the
		// first call and returns the string unchanged.
		textOnlyOKButtonPanel.setText( makeHTML( htmlTextMessage ) );
		// The cast sits outside the try, and only HException is caught below. Any other exception,
		// from the cast or from replace being called on a missing handle, propagates to the
		// caller.
		GenericGui genericGui = (GenericGui) userData.get( "DISPLAY_HANDLE" );
		try
		{
			textOnlyOKButtonPanel = (TextOnlyOKButtonDataBean) 
						genericGui.replace( "com.ibm.hwmca.fw.service.panel.res.CommonPanels", 
									textOnlyOKButtonPanel.getTemplateName(), textOnlyOKButtonPanel, userData );
		}
		catch( HException e )
		{
			// An HException from the GUI is only printed to standard error, after which the method
			// returns normally.
			e.printStackTrace();
		}
    } // PIHFspMaintenance.displayTextMessage( String )


    
    /**
     * Shows the FSP connection resync panel with an empty data map, so this code gives the panel
     * no substitution values. performPostActivateFspProcessing calls it after the code update when
     * isUsingDhcpForIpAddress is true.
     */
    protected void displayPasswordResyncPanel() throws ServiceableElementMaintenanceException
    {
	    TextOnlyDataBean panel = new PBFSPConnectionResync10();
	    Map map                = new HashMap();
	    panel.setDataMap( map );
		
	    try
	    {
	       // Here the handle lookup and cast are inside the try, so a missing or wrong-typed
	       // display handle also becomes a ServiceableElementMaintenanceException.
	       GenericGui genericGui = (GenericGui) userData.get( "DISPLAY_HANDLE" );
	       panel                 = (TextOnlyDataBean) genericGui.replace(  "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
		                                                               panel.getTemplateName(), panel, userData );
	    }
	    catch (Exception e)
	    {
	    	Trace.trace( "XRVCMWRT", "<-GuiHandle.replace exception caught: " + e );
	    	Trace.trace( "XRVCMWRT", e );
	        throw new ServiceableElementMaintenanceException( e );
	    }
	
	    return;
	}

    
    /**
     * Turns plain text into a single HTML paragraph with line breaks; text that already starts
     * with "<html>" is returned unchanged. strMessage must be non-null because startsWith is
     * called on it. Example: "Step 1\nStep 2" becomes "<html><body><p>Step 1<br>Step
     * 2</p></body></html>".
     */
    protected static String makeHTML( String strMessage )
    {
        // ----------------------------------------
        // If we are already HTML, just return.
        // ----------------------------------------
        if ( strMessage.startsWith( "<html>" ) )
        {
            // The prefix test is exact and case-sensitive, so "<HTML>" or leading whitespace
            // counts as plain text and gets wrapped again.
            return strMessage;
        }

        // ----------------------------------------
        // Put the open/close HTML tags around the
        // message.
        // ----------------------------------------
        String temp = "<html><body><p>" + strMessage + "</p></body></html>";

        // ----------------------------------------
        // Replace the newlines with <br>
        // ----------------------------------------
        String endOfLine = "\n";
        // Each pass replaces the first remaining "\n" and searches again from the start, and the
        // loop ends because every pass removes one newline. Only "\n" is matched, so in "\r\n" the
        // carriage return stays in the output.
        for ( int idx = temp.indexOf( endOfLine ); idx != -1; idx = temp
                .indexOf( endOfLine ) )
        {
            String left = temp.substring( 0, idx );
            String right = temp.substring( idx + 1 );
            temp = left + "<br>" + right;
        }

        // ----------------------------------------
        // Return the HTML string.
        // ----------------------------------------
        return temp;
    } // PIHFspMaintenance.makeHTML( String )



    /**
     * Decides whether performPostActivateFspProcessing shows the password resync panel. This class
     * always answers true; a subclass can override it to skip the panel.
     */
    protected boolean isUsingDhcpForIpAddress()
    {
        return true;
    } // PIHFspMaintenance.isUsingDhcpForIpAddress()


    
	/**
	 * Collects HSC events delivered by the event handler and lets one thread block until at least
	 * one arrives. waitForCompletion and hscEventOccured are both synchronized on the listener,
	 * and the wait() inside waitForCompletion releases that monitor, which is what lets
	 * hscEventOccured run and notify the waiter. Events are added but never removed, so once any
	 * event has arrived, every later waitForCompletion call returns at once based on the type of
	 * that first event.
	 */
	protected class ActivateBackupFspAsyncListener 
		implements PAHscEventListener
	{
	    /**
	     * Events received
	     */
	    private Collection <HSCEvent> colHscEvent;
	    
	    /**
	     * The collection is created first, before this object is handed to the handler. The
	     * handler is built with this listener and an empty Hashtable and subscribed to event type
	     * 312 for the IBMHSC_ComputerSystem class. The constructor then sleeps 10 seconds, so
	     * creating a listener blocks the calling thread for that long.
	     */
	    public ActivateBackupFspAsyncListener()
		{
            // ----------------------------------------
	        // Create an initialize our internal collection for events. 
            // ----------------------------------------
	        this.colHscEvent = Collections.synchronizedCollection( new Vector() );
			
		    // ----------------------------------------
		    // Trace entry into method
		    // ----------------------------------------
	        PETRACE_UTIL.traceMethod( userData, 1, 
	                               "XRVCMWRT", "-> ", 
	                               TraceUtilFormat.SINGLE_LINE, 
	                               "ActivateBackupFspAsyncListener", "ctor", 
	                               TraceUtilVoid.INSTANCE );
        		    
			// ----------------------------------------
			// Create the event handler and add subscriptions.
			// ----------------------------------------
		    PAHscEventHandler evtHdlr = PAHscEventHandler.buildHandler( this, new Hashtable() );
		    
		    // ----------------------------------------
	        // Subscribe to this event type and CIM class
		    // ----------------------------------------
		    evtHdlr.addSubscription( 312, "IBMHSC_ComputerSystem" );

			// ----------------------------------------
			// We must add a pause in order to give the event handlers time to 
			// start up and finish processing the above subscriptions
			// ----------------------------------------
		    try
		    {
		        // ----------------------------------------
		        // Pause for 10 sec. to allow subscriptions to
		        // finish getting processed.
		        // ----------------------------------------
		        final long msBeforeContinuing = 10 * 1000;
		        // An interrupt only shortens the pause. Because the sleep clears the thread's
		        // interrupt flag when it throws, that flag is left cleared, and construction
		        // continues either way.
		        Thread.sleep( msBeforeContinuing );
		    }
		    catch( InterruptedException e )
		    {
		        // ok
		    }
		    
		    // ----------------------------------------
		    // Finish tracing method
		    // ----------------------------------------
	        PETRACE_UTIL.traceMethod( userData, 1, 
	                               "XRVCMWRT", "<- ", 
	                               TraceUtilFormat.SINGLE_LINE, 
	                               "ActivateBackupFspAsyncListener", "ctor", 
	                               TraceUtilVoid.INSTANCE );
		}
		
		/**
		 * Synchronizes on the instance.  This means that only one hscEventOccured() call
		 * will be in the system at any given time.
		 * @return true means event was received; false means time out waiting.
		 */
		synchronized public boolean waitForCompletion()
		    throws ServiceableElementMaintenanceException
		{
			// ----------------------------------------
		    // Trace entry into method.
			// ----------------------------------------
	        PETRACE_UTIL.traceMethod( userData, 1, 
	                               "XRVCMWRT", "-> ", 
	                               TraceUtilFormat.SINGLE_LINE, 
	                               "ActivateBackupFspAsyncListener", "waitForCompletion", 
	                               TraceUtilVoid.INSTANCE );

	        // ----------------------------------------
			// Variables.
			// ----------------------------------------
	        final long seconds = 15;
	        // Each wait lasts 15 000 ms and at most 60 waits happen, so the total wait is bounded
	        // by 900 000 ms, which is 15 minutes.
	        final long msBeforeContinuing = seconds * 1000;
			final int looptime = 60;
			boolean rc;
	    
			try
			{
	            // ----------------------------------------
			    // Loop waiting for completion of some event(s), loops (iterations) times,
	            // timing out every msBeforeContinuing milliseconds.
	            // ----------------------------------------
			    for ( int i = 0; i < looptime && colHscEvent.size() == 0; i++ )
			    {
			        // The loop condition rechecks the collection before each wait. An event that
			        // arrived before this method took the monitor ends the loop without waiting,
			        // and a wake-up with nothing collected just leads to the next wait. An
			        // InterruptedException is traced, and the interrupted wait still counts as one
			        // of the 60.
			        try
			        {
			            PETrace.petrace( userData, "XRVCMWRD", 
			                             "ActivateBackupFspAsyncListener.waitForCompletion waiting 30 seconds for async event." );
			            wait( msBeforeContinuing );
			        }
			        catch ( InterruptedException e )
			        {
			            PETrace.petrace( userData, "XRVCMWRF", 
	                                     "ActivateBackupFspAsyncListener.waitForCompletion caught InterruptedException " +
			                             e );
			        }
			    }
	            // ----------------------------------------
			    // Guard access to the collection.
	            // ----------------------------------------
			    synchronized( colHscEvent )
			    {
		            // ----------------------------------------
				    // Determine if we got what we were looking for.
		            // ----------------------------------------
			    	if ( colHscEvent.size() == 0 )
			        {
	                    // An empty collection after the loop means all 60 waits passed without an
	                    // event, so the result is false.
	                    PETrace.petrace( userData, "XRVCMWRF", 
	                                     "ActivateBackupFspAsyncListener.waitForCompletion Timed out waiting for async" );
				        rc = false;
					}
			        else
			        {
	                    // ----------------------------------------
			            // Get the type of the first event received.
	                    // ----------------------------------------
			            int intEventType = colHscEvent.iterator().next().getEventType();
			            
	                    // Only the first event added decides the result; later events in the
	                    // collection are ignored. Iterating a synchronizedCollection must be done
	                    // while holding its lock, which the enclosing synchronized block provides.
	                    PETRACE_UTIL.trace( userData, 2, "XRVCMWRF", "-- ", 
	                                        "ActivateBackupFspAsyncListener.waitForCompletion eventType", 
	                                        TraceUtilFormat.SINGLE_LINE, new Integer( intEventType ) );

	                    // ----------------------------------------
	                    // Determine if this is the subscribed event type.
	                    // ----------------------------------------
		                if ( intEventType == 312 )
		                {
		                    // 312 is the event type the constructor subscribed to, so a matching
		                    // first event counts as the acknowledgement.
		                    rc = true;
		                }
		                else
		                {
		                    PETrace.petrace( userData, "XRVCMWRF", 
	                                         "ActivateBackupFspAsyncListener.waitForCompletion." +
		                                     "waitForCompletion UNMAPPED event type received???" );
		                    // Any other first event type returns false, which
		                    // performPreActivateFspProcessing treats the same as a timeout.
		                    rc = false;
		                }                
			        }
			    }
			}
		    catch( Throwable t )
		    {
			    // ----------------------------------------
		        // Trace exception and re-throw.
			    // ----------------------------------------
		        PETrace.petrace( userData, "XRVCMWRF", 
		                         "ActivateBackupFspAsyncListener.waitForCompletion exception caught: " + t  );
		        PETrace.petrace( userData, t );
		        // Any Throwable from tracing, waiting or reading the collection is wrapped, so
		        // callers only handle ServiceableElementMaintenanceException.
		        throw new ServiceableElementMaintenanceException( t );
		    }
		    
	        // ----------------------------------------
		    // Return to caller.
	        // ----------------------------------------
	        PETRACE_UTIL.traceMethod( userData, 1, 
	                               "XRVCMWRT", "<- ", 
	                               TraceUtilFormat.SINGLE_LINE, 
	                               "ActivateBackupFspAsyncListener", "waitForCompletion", 
	                               new Boolean( rc ) );
		    // rc is set on every path that reaches this line, because each branch above assigns it
		    // and the catch always throws.
		    return rc;
		} // ActivateBackupFspAsyncListener.waitForCompletion()
	    
	    
	    /**
	     * Synchronizes on the instance, which means that only one hscEventOccured() call
	     * will be in the system at any given time.
	     */
	    synchronized public void hscEventOccured( HSCEvent evt )
	    {
	        // ----------------------------------------
	        // Trace entry into method.
	        // ----------------------------------------
	        PETRACE_UTIL.traceMethod( userData, 1, 
	                               "XRVCMWRT", "-> ", 
	                               TraceUtilFormat.SINGLE_LINE, 
	                               "ActivateBackupFspAsyncListener", "hscEventOccured", 
	                               new String[]{ "evt" }, 
	                               new Object[]{ evt }, 
	                               TraceUtilVoid.INSTANCE );

	        // ----------------------------------------
	        // Add this event to our local collection.
	        // ----------------------------------------
	        synchronized( colHscEvent )
	        {
	            // The add is done under the collection's lock, the same lock waitForCompletion
	            // holds while reading the collection.
	            colHscEvent.add( evt );
	            // After this trace and leaving the collection lock, notify() wakes one thread
	            // blocked in waitForCompletion. Calling notify requires holding this object's
	            // monitor, which the synchronized method supplies.
	            PETRACE_UTIL.trace( userData, 2, "XRVCMWRF", "-- ", 
	                                "ActivateBackupFspAsyncListener.hscEventOccurred - this.colHscEvent", 
	                                TraceUtilFormat.SINGLE_LINE, this.colHscEvent );
	        }
	        // ----------------------------------------
	        // Wake up threads waiting to process.
	        // ----------------------------------------
	        notify();
	        
	        // ----------------------------------------
	        // Return to caller.
	        // ----------------------------------------
	        PETRACE_UTIL.traceMethod( userData, 1, 
	                               "XRVCMWRT", "<- ", 
	                               TraceUtilFormat.SINGLE_LINE, 
	                               "ActivateBackupFspAsyncListener", "hscEventOccured", 
	                               TraceUtilVoid.INSTANCE );
	    } // ActivateBackupFspAsyncListener.hscEventOccured( HSCEvent )
	} // ActivateBackupFspAsyncListener
	
	

    /**
     * Log an informational XRVF message.
     * 
     * @param diagnosticCode
     *            the diagnostic code to log
     */
    public static void logInformational( short diagnosticCode )
    {
        // Writes one informational framework log entry for the given diagnostic code.
        // performPostSystemLevelActivateProcessing uses it with 3993 when resyncPassword returns a
        // code other than 0 or 5. New log info, attribute and log objects are built on every call,
        // so the method keeps no state between calls.
        Trace.trace( "XRVCMWRT", "-> logInformational() code = "
                + diagnosticCode );
        // The class log info and the attributes are fixed for every call; only the diagnostic code
        // varies.
        FrameworkClassLogInfo info = new FrameworkClassLogInfo(
                (byte) 2,
                "XRVF" );
        MicrocodeLogAttributes attribs = new MicrocodeLogAttributes(
                false );
        FrameworkLog frwkLog = new FrameworkLog( info, diagnosticCode );
        frwkLog.log( attribs );
        Trace.trace( "XRVCMWRT", "<- logInformational()" );
    }

	

} // class PIHFspMaintenance
