/*
 * Runs a wizard for adding hardware units to a managed system or frame. The initial request reads
 * the target's parallel lists of location codes and LED status, plus the positions of its
 * enclosures, into a new AddInstallFRUBean. It then opens the type-selection panel. Each later
 * request carries the bean and a "cmd" value that selects one of these actions: list unit types
 * for an enclosure, build the candidate location table, move between panels, or open the
 * service-action driver sub-tasklet. For a computer system, the read can also fetch GX+ slot and
 * node configuration and set aside slots that are not open for a concurrent add. The instance
 * fields isConcurrent, readinessReason, the two configuration arrays and the two set-aside lists
 * carry this state into later table builds and dialogs, so the initial request has to be served
 * first by the same instance.
 */
package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.service.ServicePanelBeanUtil;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.managedsystem.FactoryResolutionException;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemResolutionException;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigException;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruTableEntry;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.fw.util.MtmsParseException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.managedsystem.hw.DeviceSupportRole;
import com.ibm.hwmca.p.service.managedsystem.hw.FlexibleServiceProcessor;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusAddAvailabilityModifier;
import com.ibm.hwmca.p.service.managedsystem.hw.GXPlusConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigRequestData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigRequestData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionDependencyList;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionDependencyStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionReadinessReason;
import com.ibm.hwmca.p.service.managedsystem.hw.StatusBit;
import com.ibm.hwmca.xfw.service.ServiceInterfaceCreationException;
import com.ibm.hwmca.xfw.service.ServiceInterfaceObjectFactory;
import com.ibm.ui.framework.IllegalUserDataException;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AddFRUTasklet extends TargetedTasklet implements AddInstallHardwareConstants 
{
	/**
	 * Built with the three trace masks and used here only to create the CEC and frame clients in
	 * getCECEnclosureInfo and getFrameEnclosureInfo.
	 */
	private final AddInstallRemoveTaskletUtil addInstallRemoveTaskletUtil = new AddInstallRemoveTaskletUtil
													(
															TRACE_MASKT,
															TRACE_MASKD,
															TRACE_MASKF
													);

    /**
     * Fully qualified class name handed to DisplayAreaDescriptorDelegate in launchRepair, so the
     * driver is opened by name together with a parameter map.
     */
    private static final String                     RV_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet";

	/**
	 * Key in the SFPResourceBundle for the busy dialog title shown while getCECEnclosureInfo or
	 * getFrameEnclosureInfo reads hardware data; BUSY_CONTENT below supplies its body text.
	 */
	private static final LocalizableText            BUSY_TITLE = new com.ibm.hwmca.fw.util.LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TITLE");
	
	private static final LocalizableText            BUSY_CONTENT = new com.ibm.hwmca.fw.util.LocalizableText(
            "com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TEXT");
	
	
	/**
	 * In this class TRACE_MASKT marks method entry and exit traces and the service-processor
	 * details, TRACE_MASKF marks the step-by-step flow traces, and TRACE_MASKD is passed only to
	 * AddInstallRemoveTaskletUtil.
	 */
	private static final String         TRACE_MASKF = "JADFRTNF";
	private static final String         TRACE_MASKT = "JADFRTNT";
	private static final String         TRACE_MASKD = "JADFRTND";
	/**
	 * Shared TraceUtil, used where an array or a method's arguments are traced in formatted form,
	 * as in getValidFruTypes and the queryFRUs command.
	 */
	private static final TraceUtil _TRACE_UTIL = TraceUtil.getTraceUtil();

	// tag fields 
	private static final String			ENCL = "encl";
	/**
	 * Entries tagged ENCL are enclosures. Entries tagged SYS_TAG mark the system itself: both
	 * readers trace them and skip them without adding a location code or advancing the running
	 * index.
	 */
	private static final String			SYS_TAG = "sys";
	/**
	 * Placeholder kept in fruSuffixStatusArray of populateFRULocCodeTable for each valid slot
	 * suffix until an installed unit matches it. Slots that still hold it afterwards become
	 * unreported location codes in the table.
	 */
	private static final String			NOT_ADDED = "not_added";
	
	/**
	 * Location codes the CEC read dropped because the GX+ or node configuration marked them as not
	 * available for add. service appends them back to the bean's installed lists when the user
	 * picks "Continue non-Concurrently".
	 */
	private ArrayList ignoredLCsAL = new ArrayList(0);
	/**
	 * LED status values of the dropped locations, appended in the same order as ignoredLCsAL so
	 * that the two lists stay index-aligned with each other, and with the bean's lists once
	 * appended.
	 */
	private ArrayList ignoredStatusAL = new ArrayList(0);
	/**
	 * While true, getAllCECSysInfo asks the service processor for GX+ and node configuration, and
	 * populateFRULocCodeTable leaves GX and node slots out of the unreported location codes. It
	 * starts true and is only ever set to false: when concurrent add is not supported, or when the
	 * user picks the non-concurrent option.
	 */
	private boolean   isConcurrent = true;

	// class-specific error IDs
    private final static short                      ERRID_0010 = (short) 0x0010;
    /**
     * Error IDs for AusMicrocodeLog entries: 0x0010 in logException, 0x0011 when the initial
     * request fails, 0x0012 when reading CEC or frame enclosure data throws, and 0x0013 when no
     * client could be created.
     */
    private final static short                      ERRID_0011 = (short) 0x0011;
    private final static short                      ERRID_0012 = (short) 0x0012;
    private final static short                      ERRID_0013 = (short) 0x0013;

	/**
	 * Logging identity passed to every AusMicrocodeLog entry this class writes.
	 */
	private static ClassLogInfo	_logInfo = new ClassLogInfo
											(			 
													(byte) 0xa8,
													(byte) 0x81,
													"SFPAddHW"
		    								); 

    /**
     * Set by isCMSupported from the readiness query, or to PLATFORM_DOESNT_SUPPORT when concurrent
     * add is unsupported or the query fails. When it is not ALLOWED and the selected unit is a NIC
     * or GX card, the empty-table dialog shows the CM-not-available message with this value's
     * text.
     */
    private ServiceActionReadinessReason readinessReason = ServiceActionReadinessReason.ALLOWED;
    
    /**
     * Filled by getAllCECSysInfo only when CM is supported, the CEC is in one of the accepted
     * states and the command succeeds; it is reset to null when CM is unsupported. A non-null
     * value turns on the availability filter in getAllCECSysInfo and lets getModifierReason
     * explain why no GX slot can be added.
     */
    private GXPlusConfigStructure[] gxPlusConfigData = null;
    /**
     * Node configuration read alongside gxPlusConfigData. It may stay null even when
     * gxPlusConfigData is set; the node overload of findLocationCode then treats every location as
     * available.
     */
    private NodeConfigStructure[] nodeConfigData = null;
    
	public AddFRUTasklet()
	{
		Trace.trace(TRACE_MASKT,"<> AddFRUTasklet c-tor");
	}

	/* 	================================================================
	 *
	 *	MAIN HANDLER FOR THIS TASKLET.
	 * 
	 * 	================================================================  */
	public void service(PanelTaskletRequest taskletRequest,
			PanelTaskletResponse taskletResponse) throws TaskletException 
	{
		// Requests fall into three cases. The initial request builds and opens the first panel. A
		// dispose or cancel request only disposes. A command request is dispatched on the string
		// it carries under "cmd".
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.service(PanelTaskletRequest, PanelTaskletResponse)");
		
		String cmd = null;
        AddInstallFRUBean bean = null;
		
		// For the initial request, serviceInitialRequest creates a new bean and reads the target
		// hardware into it.
		if( taskletRequest.isInitialRequest() )
		{
			serviceInitialRequest( taskletResponse );
		}
		else
		{
			// Cancel and dispose are handled before the command is read, so any "cmd" sent with
			// them is ignored.
			if ( taskletRequest.isDisposed() || taskletRequest.isCanceled() ) 
			{
				Trace.trace(TRACE_MASKF, "-- taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
				
				// only do disposal here ...
				taskletResponse.dispose();
			}
			else 
			{
				Trace.trace(TRACE_MASKF, "-- a taskletRequest other than Cancel is pending");
				
				// Extract the command we need to process ...
				cmd = (String) taskletRequest.getData("cmd");
				
                // The panel sends its bean back with each command. The handlers below read and
                // change it, then return it through beanData or a replaced panel.
                bean = (AddInstallFRUBean) taskletRequest.getData("bean");
				Trace.trace(TRACE_MASKF, "-- command is " + cmd);
		            
				// A request without a command gets a no-action response and leaves the panel as it
				// is.
				if( cmd == null )
				{
					taskletResponse.noAction();
				}
				else
				{
					// must reference bean data sets in Map object as Bean method will be invoked from reflection() ...
					HashMap beanData = new HashMap();
					// beanData is what update hands back to the panel under the bean's name. It
					// always holds "cmd" and "bean", and queryFRUs adds the FRU descriptions under
					// "data".
					beanData.put("cmd", cmd);
					beanData.put("bean", bean);
					
		        	// For queryFRUs, the panel sends the chosen enclosure's location code under
		        	// "data", and the answer is the list of FRU descriptions FruConfig allows for
		        	// that enclosure. getValidFruTypes catches failures of that query and then
		        	// returns null or a partly filled array, so "data" can be null.
		        	if( cmd.equals("queryFRUs") )
		            {
						Trace.trace(TRACE_MASKF, "-- Query FRUs request found tasklet side.");
		            	// retrieve the selected enclosure from the tasklet request ...
		            	String selectedEnclosureLocationCode = (String) taskletRequest.getData("data");
		            	
		            	try
		            	{
		            		
		            		// populate the bean with available FRU type values ...
		            		String [] fruData = getValidFruTypes(selectedEnclosureLocationCode, bean);
		            		
		            		_TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "validFRUsToAddForEnclosure", TraceUtilFormat.MULTI_LINE, fruData);
		            		
		            		beanData.put("data", fruData);

		                	// update the panel bean with available FRU types ...
		                	taskletResponse.update( bean.getBeanName(), beanData);
		            	}
		            	catch( Exception e )
		            	{
		            		Trace.trace(TRACE_MASKF, "-- exception caught while querying FRUs for given enclosure, e is " + e);
		            		Trace.trace(TRACE_MASKF, e);
		            		// do nothing for now ...
		            		taskletResponse.noAction();
		            	}
	        		}
		            else if( cmd.equals("populateTable"))
		            {
						Trace.trace(TRACE_MASKF, "-- Populate location code table request found tasklet side.");
		            	// populateTable rebuilds the candidate location table in the bean. It then
		            	// either returns the table with update or, when the table is empty,
		            	// explains why in a dialog.
		            	try
		            	{
		            		// populate FRU table with all possible location codes/status values/FRU types ...
		            		populateFRULocCodeTable(bean);
	
		    				Trace.trace(TRACE_MASKF, "-- checking size of location code table.");
		            		// A null or empty table means no slot for the selected FRU type is
		            		// open for add, so the user is asked how to go on instead of being
		            		// shown an empty table.
		            		if ( bean.getFRUTableFRULocCodes() == null || bean.getFRUTableFRULocCodes().size() == 0 )
		            		{
		            			// pop up a warning dialog!
		            			MessageText summary = null;
		            			LocalizableText title = null;
		            			LocalizableText [] options = null;
		            			LocalizableText button = null;
		    					boolean concurrent = false;

		            			// which buttons do we show??
		    					if ( bean.getSelectedFRU().equals(RVUtility.getString("_descr.NIC_CARD"))
		    							|| bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM"))
		    							|| bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_TOP")) ) 
		    					{
		    						options = new LocalizableText[] { new com.ibm.hwmca.fw.util.LocalizableText("Delay"), 
		    														  new com.ibm.hwmca.fw.util.LocalizableText("Continue non-Concurrently") 
		    														};
		    						concurrent = true;
		    					}
		    					else 
		    					{
		    						options = new LocalizableText[] { new com.ibm.hwmca.fw.util.LocalizableText("Delay") }; 
		    					}

		    					// When the readiness query found concurrent add not possible, its
		    					// reason is shown. Otherwise getModifierReason supplies the text,
		    					// either derived from the GX+ slot data or as "UNKNOWN".
		    					if ( readinessReason != ServiceActionReadinessReason.ALLOWED
		    							&& concurrent == true )
		    					{
		    						// create the MessageText object
									Object[] args = new Object[] {readinessReason.toString()};
		    						summary = new MessageText
				            		(
				    					"com.ibm.hwmca.p.service.res.RVCMText",
				    					"CMNotAvailableForAdd.text",
				    					args,
										MsgType.ERROR_MESSAGE,
										"HSCM0003"
		    					    ); 

		    						title = new com.ibm.hwmca.fw.util.LocalizableText("CM Not Available for Add");

		    						button = showMessageBox(
		    								true,
		    								title,
		    								summary,
		    								MsgType.ERROR_MESSAGE,
		    								options
		    							);
		    					}
		    					else 
		    					{
		    						// create the MessageText object
									Object[] args = new Object[] {
										getModifierReason(bean.getSelectedSystem())};

								if (concurrent == true 
											&& bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM")) ||
											bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_TOP"))  ) {
									// GX bottom and GX top cards each have their own message key;
									// other FRU types use the general FrusNotAvailableForAdd text.
									if (bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM")))
										{
											summary = new MessageText
					            		(
					    					"com.ibm.hwmca.p.service.res.RVCMText",
					    					"HE_GXBottomNotAvailableForAdd.text",
					    					args,
											MsgType.ERROR_MESSAGE,
											"HSCM0001"
			    					    ); 
										}
									 else  {
										summary = new MessageText
											(
									    					"com.ibm.hwmca.p.service.res.RVCMText",
									    					"HE_GXTopNotAvailableForAdd.text",
									    					args,
															MsgType.ERROR_MESSAGE,
															"HSCM0001"
					    					    ); 
									}
								}
						     	else  {
						    		summary = new MessageText
				            		(
				    					"com.ibm.hwmca.p.service.res.RVCMText",
				    					"FrusNotAvailableForAdd.text",
				    					args,
										MsgType.ERROR_MESSAGE,
										"HSCM0001"
		    					    ); 
		    					}
		                        
		    						// Both non-CM message variants share this title; the CM case
		    						// above uses its own title.
		    						title = new com.ibm.hwmca.fw.util.LocalizableText("No FRUs Available for Add");

		    						button = showMessageBox(
		    								true,
		    								title,
		    								summary,
		    								MsgType.ERROR_MESSAGE,
		    								options
		    							);
		                      }

							  // check status ...
			            	  if ( options.length > 1 
			            			&& button.equals(options[1]) ) 
			            	  {
						           	// move the ignored FRUS back into the lists ... 
						           	ArrayList iLCsAL = bean.getInstalledLocCodes();
						           	ArrayList iStatusAL = bean.getInstalledStatus();
						           	// Choosing the second button adds the set-aside locations back
						           	// to the end of the installed lists, so the rebuild matches
						           	// them against the last enclosure's suffixes. For example,
						           	// with installed [U0, A, U1, B] and enclosure indexes [0, 2],
						           	// appending G gives [U0, A, U1, B, G], and the scan for U1
						           	// covers B and G.
						           	iLCsAL.addAll(ignoredLCsAL);
						           	iStatusAL.addAll(ignoredStatusAL);
							        bean.setInstalledLocCodes(iLCsAL);
							        bean.setInstalledStatus(iStatusAL);
				             	
			            		   	// update the list with ALL of the FRUS ...
			                   		isConcurrent = false;
				            		// With isConcurrent now false, the rebuild also lists
				            		// unreported GX and node slots. The flag stays false for later
				            		// commands of this instance.
				            		populateFRULocCodeTable(bean);

				            	// update the panel bean with available FRU types ...
			                	taskletResponse.update( bean.getBeanName(), beanData);
				             } 
			            	  else {
			            		  // With only Delay offered, or Delay chosen, the panel is left
			            		  // unchanged.
			            		  taskletResponse.noAction();	
			            	  }
		            	}
		            		else
		            		{
		            			// update the panel bean with the location code table ...
		            			taskletResponse.update( bean.getBeanName(), beanData);
		            		}
		            	}
		            	catch( Exception e )
		            	{
		            		// A failure anywhere in the table build or the dialog is only traced,
		            		// and the panel keeps its old table.
		            		Trace.trace(TRACE_MASKF, "-- exception caught while populating the 'Available FRU' table, e is " + e);
		            		Trace.trace(TRACE_MASKF, e);
		            		// do nothing for now ...
		            		taskletResponse.noAction();
		            	}
	        		}
		            else if( cmd.equals("LaunchProcedureButton") )
		            {
		            	// launchRepair sends no response when there are no pending location codes,
		            	// and any exception from it is only traced here.
		            	Trace.trace(TRACE_MASKF, "-- LaunchProcedure button found tasklet side.");
		            	try
		            	{
		            		// launch the service action for the pending location codes ...
		            		launchRepair(taskletRequest, taskletResponse, bean);
		            	}
		            	catch( Exception e )
		            	{
		            		Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is" + e);
		            		Trace.trace(TRACE_MASKF, e);
		            		// do nothing for now ...
		            	}
	        		}
		            else if ( cmd.equals("BackButton") )
		            {
						// Renaming the bean before the replace lets the type-selection panel pick
						// it up under the name it was first opened with in serviceInitialRequest.
						Trace.trace(TRACE_MASKF, "-- Back button pressed");
						// change the bean name and open first right-hand panel with current bean ...
                        bean.setBeanName("SelectFruTypeBean");
	                	taskletResponse.replace(
				        		"com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware",
				        		"AddInstallFRUSelectType",
	                			bean);
		            }
					else if ( cmd.equals("NextButton") )
		            {
						// NextButton builds the same table as populateTable and shows the same
						// dialog when the table is empty. On success it moves on to the
						// location-selection panel instead of updating the current panel, and this
						// path has no catch of its own.
						Trace.trace(TRACE_MASKF, "-- Next button pressed");
						// compute the first location code available for add
	            		populateFRULocCodeTable(bean);
	            		// trace out #locations
	            		if ( bean.getFRUTableFRULocCodes() == null ) {
	            			Trace.trace(TRACE_MASKF, "-- location code table is null.");
	            		}
	            		else if ( bean.getFRUTableFRULocCodes().size() == 0) {
	            			Trace.trace(TRACE_MASKF, "-- size of location code table is 0.");
	            		}
	            		else {
		            		Trace.trace(TRACE_MASKF, "-- size of location code table is: " + bean.getFRUTableFRULocCodes().size() );
	            		}

	            		// open right-hand panel with supplementary data set ...
	    				Trace.trace(TRACE_MASKF, "-- checking size of location code table.");
	            		if ( bean.getFRUTableFRULocCodes() == null || bean.getFRUTableFRULocCodes().size() == 0 )
	            		{
	            			// pop up a warning dialog!
	            			MessageText summary = null;
	            			LocalizableText title = null;
	            			LocalizableText [] options = null;
	            			LocalizableText button = null;
	    					boolean concurrent = false;

	            			// which buttons do we show??
	    					if ( bean.getSelectedFRU().equals(RVUtility.getString("_descr.NIC_CARD"))
	    							|| bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM"))
	    							|| bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_TOP")) ) 
	    					{
	    						options = new LocalizableText[] { new com.ibm.hwmca.fw.util.LocalizableText("Delay"), 
	    														  new com.ibm.hwmca.fw.util.LocalizableText("Continue non-Concurrently") 
	    														};
	    						concurrent = true;
	    					}
	    					else 
	    					{
	    						options = new LocalizableText[] { new com.ibm.hwmca.fw.util.LocalizableText("Delay") }; 
	    					}

	    					if ( readinessReason != ServiceActionReadinessReason.ALLOWED
	    							&& concurrent == true )
	    					{
	    						// create the MessageText object
								Object[] args = new Object[] {readinessReason.toString()};
	    						summary = new MessageText
			            		(
			    					"com.ibm.hwmca.p.service.res.RVCMText",
			    					"CMNotAvailableForAdd.text",
			    					args,
									MsgType.ERROR_MESSAGE,
									"HSCM0003"
	    					    ); 

	    						title = new com.ibm.hwmca.fw.util.LocalizableText("CM Not Available for Add");

	    						button = showMessageBox(
	    								true,
	    								title,
	    								summary,
	    								MsgType.ERROR_MESSAGE,
	    								options
	    							);
	    					}
	    					else 
	    					{
	    						// create the MessageText object
								Object[] args = new Object[] {
									getModifierReason(bean.getSelectedSystem())};

							if (concurrent == true 
										&& (bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM")) ||
										bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_TOP"))) ) {
								if (bean.getSelectedFRU().equals(RVUtility.getString("_descr.GX_CARD_BOTTOM"))) { 
									summary = new MessageText
					            		(
					    					"com.ibm.hwmca.p.service.res.RVCMText",
					    					"HE_GXBottomNotAvailableForAdd.text",
					    					args,
											MsgType.ERROR_MESSAGE,
											"HSCM0001"
	    					    ); 
								}
								else {
									summary = new MessageText
					            		(
					    					"com.ibm.hwmca.p.service.res.RVCMText",
					    					"HE_GXTopNotAvailableForAdd.text",
					    					args,
											MsgType.ERROR_MESSAGE,
											"HSCM0001"
	    					    ); 
								}
							}
							else
					    	{
					    		summary = new MessageText
			            		(
			    					"com.ibm.hwmca.p.service.res.RVCMText",
			    					"FrusNotAvailableForAdd.text",
			    					args,
									MsgType.ERROR_MESSAGE,
									"HSCM0001"
	    					    ); 
	    					} 
	    					
	    						title = new com.ibm.hwmca.fw.util.LocalizableText("No FRUs Available for Add");

	    						button = showMessageBox(
	    								true,
	    								title,
	    								summary,
	    								MsgType.ERROR_MESSAGE,
	    								options
	    							);
	    					}

						   // Continuing non-concurrently restores the set-aside locations and
						   // rebuilds the table with isConcurrent false. It then opens the
						   // location-selection panel even if the rebuilt table is still empty.
						   if ( options.length > 1 
			            			&& button.equals(options[1]) ) 
			            	  {
						           	// move the ignored FRUS back into the lists ... 
						           	ArrayList iLCsAL = bean.getInstalledLocCodes();
						           	ArrayList iStatusAL = bean.getInstalledStatus();
						           	iLCsAL.addAll(ignoredLCsAL);
						           	iStatusAL.addAll(ignoredStatusAL);
							        bean.setInstalledLocCodes(iLCsAL);
							        bean.setInstalledStatus(iStatusAL);
					        	
			            		   	// update the list with ALL of the FRUS ...
			                   		isConcurrent = false;
				            		populateFRULocCodeTable(bean);

			    	            	// The bean name is changed before each replace so that the
			    	            	// panel being opened binds to the bean under its own name.
			    	            	bean.setBeanName("AddInstallFRUSelectLocationBean");
			    	            	taskletResponse.replace(
					        			"com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware",
					        			"AddInstallFRUSelectLocation",
					        		    bean);

			                	
				             } 
			            	  else {
			            		  taskletResponse.noAction();	
			            	  }
		            	}
	            		else {
	    	            	// A non-empty table goes straight to the location-selection panel.
	    	            	bean.setBeanName("AddInstallFRUSelectLocationBean");
			              	taskletResponse.replace(
			        			"com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware",
			        			"AddInstallFRUSelectLocation",
			                	bean);
	                	}
		            }
				   
		            else if( cmd.equals("refreshBean") )
		            {
						// refreshBean returns the bean unchanged under the type-selection panel's
						// bean name, whatever name the bean currently carries.
						Trace.trace(TRACE_MASKF, "-- caught the refresh command posted from 2nd dialog...");
	                	
	                	// update the panel bean with available FRU types ...
	                	taskletResponse.update( "SelectFruTypeBean", beanData);
		            }
	            	else
	            	{
	            		// log warning that unknown tasklet call was sent here ...
	            		Trace.trace(TRACE_MASKF, "-- Unknown tasklet request sent to AddFRUTasklet.");
	            		// Unrecognised commands are traced and answered with no action.
	            		taskletResponse.noAction();
	            	}// end if 
				} // end else "no null command" ...
		  } // end else "regular processing mode" ...
		}
		
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.service(PanelTaskletRequest, PanelTaskletResponse)");
	}

	/* 	================================================================
	 *
	 *	collect the enclosure data of the target and open the FRU type
	 *	selection panel.
	 *
	 * 	================================================================ */
	private void serviceInitialRequest(PanelTaskletResponse response)
	throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "-> AddFRUTasklet.serviceInitialRequest(PanelTaskletResponse)");
            
		// init the bean 
        AddInstallFRUBean bean = new AddInstallFRUBean();
        // set up the panel bean name, here is where we choose the FRU type to be added 
        bean.setBeanName("SelectFruTypeBean");
		
		// Only the first target ID is looked up. Computer systems and frames each have their own
		// branch, and any other object type gets noAction.
		ObjectId [] targetIds = getPresentationTaskParms().getTargetIds();
        HwmcaObject hwmcaObj = CvManagedObjectManager.getManagedObjectManager().get(targetIds[0]);
    	
        HwmcaObject managedSystem = null;
        
		if( hwmcaObj instanceof CvComputerSystem )
		{
			managedSystem = (CvComputerSystem) hwmcaObj;
			
			String selectedSystemName = null;
			try
			{
				// get the selected system information from the CvComputerSystem ...
				selectedSystemName = ((CvComputerSystem) managedSystem).getName();
				
				// The enclosure read must run before getListOfInstallableFRUs, which looks up
				// types for the unique enclosure location codes this read stores in the bean.
				getCECEnclosureInfo(bean, (CvComputerSystem) managedSystem, selectedSystemName);

    			getListOfInstallableFRUs(bean);
            	// launch our bean ...
        		response.openModalChild( 
        				"com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", 
        				"AddInstallFRUSelectType", 
        				bean);
				
			}
			catch( Exception e )
			{
				Trace.trace(TRACE_MASKF, "-- exception during initial service request, e is " + e);
				// Log failure in Advanced Start Up code ...
				AusMicrocodeLog microcodeLogEntry = 
					new AusMicrocodeLog (
							_logInfo,
							ERRID_0011,
							e
						);
		                
				microcodeLogEntry.writeEntry(null);
	            
				// The message ID depends on the failure: the "CIMNullClient" message, thrown when
				// no client could be created, gives "0242". An UnknownHostException gives "0241",
				// a PIHscClientException gives "0243", and anything else gives "0245".
				String msg = "0245";
				
				if ( "CIMNullClient".equals(e.getMessage()) ) {
					msg = "0242";
					}
				else if ( e instanceof UnknownHostException ) {
					msg = "0241";
				}
				else if ( e instanceof PIHscClientException ) {
					msg = "0243";
				}
				
				// just log and show dialog box ...
				ServicePanelBeanUtil.showSFPErrorMessageBox( msg, this);
				
				// always show the first panel ...
				try {
					// Launch the Next Panel
		    		response.openModalChild( 
		    				"com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", 
		    				"AddInstallFRUSelectType", 
		    				bean);
        		
				} catch (Exception e1 ) {
					Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1);
					// The panel is opened even after a failed read, showing whatever the bean
					// holds. Only if opening it also fails is the tasklet terminated.
					response.terminate();
				} 
				
			}
		}
		else if( hwmcaObj instanceof CvFrame )
		{
			// The frame path mirrors the computer-system path and handles errors the same way, but
			// it reads through a frame client and getFrameEnclosureInfo.
			managedSystem = (CvFrame) hwmcaObj;
			
			String selectedSystemName = null;
			try
			{
				// get the selected frame information from the CvFrame ...
				selectedSystemName = ((CvFrame) managedSystem).getName();
				
				getFrameEnclosureInfo(bean, (CvFrame) managedSystem, selectedSystemName);
				
    			getListOfInstallableFRUs(bean);
            	// launch our bean ...
        		response.openModalChild( 
        				"com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", 
        				"AddInstallFRUSelectType", 
        				bean);
				
			}
			catch( Exception e )
			{
				Trace.trace(TRACE_MASKF, "-- exception during initial service request, e is " + e);
				// Log failure in Advanced Start Up code ...
				AusMicrocodeLog microcodeLogEntry = 
					new AusMicrocodeLog (
							_logInfo,
							ERRID_0011,
							e
						);
		                
				microcodeLogEntry.writeEntry(null);
	            
				String msg = "0245";
				
				if ( "CIMNullClient".equals(e.getMessage()) ) {
					msg = "0242";
					}
				else if ( e instanceof UnknownHostException ) {
					msg = "0241";
				}
				else if ( e instanceof PIHscClientException ) {
					msg = "0243";
				}
				
				// just log and show dialog box ...
				ServicePanelBeanUtil.showSFPErrorMessageBox( msg, this);
				
				// always show the first panel ...
				try {
					// Launch the Next Panel
		    		response.openModalChild( 
		    				"com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware", 
		    				"AddInstallFRUSelectType", 
		    				bean);
        		
				} catch (Exception e1 ) {
					Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1);
					response.terminate();
				} 
				
			}
		}
		else
		{
			// Targets that are neither a computer system nor a frame get no panel.
			response.noAction();
		}
			
		Trace.trace(TRACE_MASKF, "<- AddFRUTasklet.isInitialRequest()");
	}
	
	/**
	 * Stores the types of the unique installed enclosures in the bean.
	 * @param bean
	 * @throws TaskletException
	 */
	private void getListOfInstallableFRUs(AddInstallFRUBean bean)
	throws TaskletException
	{
        // store the locCodes of the primary enclosure ...
        String [] children = bean.getUniqueEnclosureLocCodes();
        
        // get the types of enclosures from locCodes and update the bean
        if ( children != null && children.length > 0 ) {
        	// getListOfEnclosureTypes turns each unique enclosure location code into its
        	// description. When the bean holds no unique enclosures, the installed enclosure types
        	// are left unset.
        	String [] enclosuresInCEC = getListOfEnclosureTypes(children, bean);
        	
    		if (enclosuresInCEC != null) {
    			for (int j = 0; j < enclosuresInCEC.length; j++) {
    				Trace.trace(TRACE_MASKF, "unique enclosure type returned: " + enclosuresInCEC[j]);
    			}
    		}
    		else {
    			Trace.trace(TRACE_MASKF, "unique enclosure type returned is null");
    		}
    		// A null result leaves any earlier value in the bean.
    		if (enclosuresInCEC != null) 
    			bean.setUniqueInstalledEnclosureTypes(enclosuresInCEC);
        }
	}

	/**
	 * Reads the enclosure information of the selected CEC into the bean.
	 * @param bean
	 * @param csRef
	 * @param selectedSystemName
	 * @throws Exception
	 */
	private void getCECEnclosureInfo(AddInstallFRUBean bean, CvComputerSystem csRef, String selectedSystemName)
	throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getCECEnclosureInfo(AddInstallFRUBean, CvComputerSystem, String)");

		Trace.trace(TRACE_MASKF, "-- selected system name is: " + selectedSystemName );
		// A null or empty name keeps the bean's existing selected system, and getAllCECSysInfo
		// then reads the system type from that value.
		if ( selectedSystemName != null
				&& selectedSystemName.length() != 0)
		{
			// update the bean in those cases where it's OK to use this
			bean.setSelectedSystem( selectedSystemName );
		}
        
        // Client for reading the hardware info of this system; when it is null, the else branch
        // logs and throws.
        PIHSCCECClient client = addInstallRemoveTaskletUtil.createCECClient(csRef);
        
        if( null != client )
        {
        	// The busy dialog is shown before the read and closed in finally on both success and
        	// failure, so an exception never leaves it open.
        	try
        	{
        		// pop up a busy dialog here ...
        		super.showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

        		// retrieve enclosure locCode information from CEC ...
        		// populate bean only on successful processing!!!
        		getAllCECSysInfo(client, bean);
				
        		Trace.trace(TRACE_MASKF, "-- getAllCECSysInfo() completed successfully");
			}
        	catch( Exception e )
        	{
        		Trace.trace(TRACE_MASKF, "-- exception caught during getAllCECSysInfo(), exception is: " + e );
        		Trace.trace(TRACE_MASKF, e);
        		// Log failure in Advanced Start Up code ...
        		AusMicrocodeLog microcodeLogEntry = 
        			new AusMicrocodeLog (
        					_logInfo,
        					ERRID_0012,
        					e
        				);
                    
                microcodeLogEntry.writeEntry(null);
                // Rethrown after logging so serviceInitialRequest can choose the user message.
                throw e;
            }
            finally
            {
            	// always close the busy dialog
            	super.destroyBusyDialog();
            }
        }
        else 
        {
            Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
            // Log failure in Advanced Start Up code ...
            AusMicrocodeLog microcodeLogEntry = 
            	new AusMicrocodeLog (
            			_logInfo,
            			ERRID_0013
            		);
                
            microcodeLogEntry.writeEntry(null);               
            
        	// serviceInitialRequest compares against this exact message text to choose message
        	// "0242".
        	throw new Exception( "CIMNullClient" );
        }
        
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getCECEnclosureInfo(AddInstallFRUBean, CvComputerSystem, String)");
	}
	
	/**
	 * Frame counterpart of getCECEnclosureInfo. It creates the client from the frame's name and
	 * shows the same busy dialog. It passes the frame itself to getAllFrameSysInfo, which needs
	 * the frame's machine type, model and serial number.
	 */
	private void getFrameEnclosureInfo(AddInstallFRUBean bean, CvFrame csRef, String selectedSystemName)
	throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getFrameEnclosureInfo(AddInstallFRUBean, CvFrame, String)");

		Trace.trace(TRACE_MASKF, "-- selected system name is: " + selectedSystemName );
		if ( selectedSystemName != null
				&& selectedSystemName.length() != 0)
		{
			// update the bean in those cases where it's OK to use this
			bean.setSelectedSystem( selectedSystemName );
		}
        
        PIHSCFrameClient client = addInstallRemoveTaskletUtil.createFrameClient(csRef.getName());
        
        if( null != client )
        {
        	try
        	{
        		// pop up a busy dialog here ...
        		super.showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

        		// retrieve enclosure locCode information from the frame ...
        		// populate bean only on successful processing!!!
        		getAllFrameSysInfo(csRef, client, bean);
				
        		Trace.trace(TRACE_MASKF, "-- getAllFrameSysInfo() completed successfully");
			}
        	catch( Exception e )
        	{
        		Trace.trace(TRACE_MASKF, "-- exception caught during getAllFrameSysInfo(), exception is: " + e );
        		Trace.trace(TRACE_MASKF, e);
        		// Log failure in Advanced Start Up code ...
        		AusMicrocodeLog microcodeLogEntry = 
        			new AusMicrocodeLog (
        					_logInfo,
        					ERRID_0012,
        					e
        				);
                    
                microcodeLogEntry.writeEntry(null);
                throw e;
            }
            finally
            {
            	// always close the busy dialog
            	super.destroyBusyDialog();
            }
        }
        else 
        {
            Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
            // Log failure in Advanced Start Up code ...
            AusMicrocodeLog microcodeLogEntry = 
            	new AusMicrocodeLog (
            			_logInfo,
            			ERRID_0013
            		);
                
            microcodeLogEntry.writeEntry(null);               
            
        	throw new Exception( "CIMNullClient" );
        }
        
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getFrameEnclosureInfo(AddInstallFRUBean, CvFrame, String)");
	}
	/**
	 * Reads the installed location codes and LED states of the CEC into the bean.
	 * @param client
	 * @param bean
	 * @throws Exception
	 */
	protected void getAllCECSysInfo( 
    		PIHSCCECClient client,
    		AddInstallFRUBean		bean
    		)
	throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> AddFRUThread.getAllCECSysInfo(PIHSCCECClient, AddInstallFRUBean)");
		
        PILEDDataBean hardwareInfo = null;
        
        String [] enclosures = null; 
        String [] locationCodes = null;
        Integer [] leds = null;
        
        ArrayList locCodes = new ArrayList();
        ArrayList status = new ArrayList();
        ArrayList uniqueEnclosureIndexes = new ArrayList();
        ArrayList uniqueEnclosureLocCodes = new ArrayList();
        ArrayList allEnclosureIndexes = new ArrayList();
        
		try
		{
			// The selected system string needs at least four characters. Its first four are
			// compared with characters 1 to 4 of each enclosure location code, and that comparison
			// only affects tracing. A shorter string throws StringIndexOutOfBoundsException, which
			// the catches below do not handle.
			String targetSystem = bean.getSelectedSystem();
			String selectedSystemType = targetSystem.substring(0, 4);
			
			// The returned bean holds three parallel arrays: an entry's tag, location code and LED
			// status share one index. The loop walks them by the length of the enclosures array.
			hardwareInfo = client.getAllHardwareInfo();
    		
    		enclosures = hardwareInfo.getEnclosures();
    		locationCodes = hardwareInfo.getLocationCodes();
    		leds = hardwareInfo.getLEDStatus();

			// If any of the three arrays is null, nothing is written to the bean, so it keeps its
			// earlier lists.
			if ( enclosures != null 
					&& locationCodes != null
					&& leds != null )
			{
				// The GX+ and node configuration is fetched only on a concurrent pass. Once
				// isConcurrent is false, the arrays keep whatever value they had.
				if (isConcurrent) {
					// do a look for GX bus info ...
					if ( isCMSupported(targetSystem) ) {
						// is system available?
						int targetState = -1;
						try {
							// A second client, created for the target system, reads the CEC state.
							// A failure leaves targetState at -1, which matches none of the
							// accepted states, so no configuration is read.
							PIHSCCECClient targetClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetSystem, true);
							targetState = targetClient.getCECDataBean(new String []{"state"}).getCecState().intValue();
						}
						catch (PIHscClientException pe) {
							Trace.trace(TRACE_MASKT, "-! AddFRUTasklet.getAllCECSysInfo caught exception " + pe);
						}
						
						// only these CEC states allow reading the GX+ and node configuration
						if ( targetState == 1
							||  targetState == 8
							||  targetState == 17
								) {
							// A failed command leaves the matching array as it was, which may be
							// null.
							GetGXPlusConfigResponse response = getGXPlusConfig(targetSystem);
							if (response.commandCompletedSuccessfully()) {
								gxPlusConfigData = response.getResponseData().getGXPlusConfigStructures();	
							}
							
							GetNodeConfigResponse response2 = getNodeConfig(targetSystem);
							if (response2.commandCompletedSuccessfully()) {
								nodeConfigData = response2.getResponseData().getNodeConfigStructures();
							}
						}
					}
					else {
						// Without CM support the pass becomes non-concurrent and drops both
						// arrays, so the loop below keeps every non-system location.
						isConcurrent = false;
						gxPlusConfigData = null;
						nodeConfigData = null;
					}
				}
				
				int enclosuresInCEC = 0;
				ArrayList uniqueEnclosureLocs = new ArrayList ();
				// currentFRU is the index the next kept entry will have in locCodes. It falls
				// behind i because system markers and set-aside locations are not added. For tags
				// [sys, encl, x, encl] with nothing set aside, i = 1, 2 and 3 land at 0, 1 and 2,
				// and allEnclosureIndexes becomes [0, 2].
				int currentFRU = 0;
				
				for ( int i = 0; i < enclosures.length; i++ ) 
				{                            
					if ( enclosures[i].equals(ENCL) )
					{
						if ( locationCodes[i].substring(1, 5).equals(selectedSystemType) )
						{
							Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: " + i);
						}

						// track the index of enclosure to help delineate the locCode and minimize the size 
						// of the FRU indexes ...
						enclosuresInCEC++;
						
						// Every enclosure, duplicate or not, is recorded here.
						// populateFRULocCodeTable walks these indexes, and isCurrentIndexAFRU uses
						// them as boundaries.
						allEnclosureIndexes.add( new Integer (currentFRU) );
						
						// check if we already have this enclosureType in our list of unique enclosures ...
						String locCode = (locationCodes[i]).substring(1, 9);
						
						// Enclosures are compared on characters 1 to 8 of the location code, so
						// each code must be at least nine characters long. Only the first
						// enclosure with a given key enters the unique lists; later ones are
						// traced but still recorded in allEnclosureIndexes and locCodes.
						if (uniqueEnclosureLocs.contains(locCode)) {
							StringBuffer details = new StringBuffer();
							details.append("-- duplicate enclosure found : " + "<" + locCode + ">");
							Trace.trace(TRACE_MASKF, details.toString());
						}
						else {
							StringBuffer details = new StringBuffer();
							details.append("-- new enclosure found : " + "<" + locCode + ">");
							Trace.trace(TRACE_MASKF, details.toString());
							// add enclosure type to bitstring check ...
							uniqueEnclosureLocs.add(locCode);
							// add index of unique enclosure ...
							uniqueEnclosureIndexes.add( new Integer (currentFRU) );
							// add first enclosure of that type to Unique enclosures loc code list ...
							uniqueEnclosureLocCodes.add( locationCodes[i] );
						}
						
						// Enclosures are kept in every case, whether or not configuration data is
						// present.
						locCodes.add(locationCodes[i]);
						status.add(leds[i]);
						
						currentFRU++;
					}
					else
					{
						// System markers are only traced. They get no location in locCodes and do
						// not advance currentFRU.
						if ( enclosures[i].equals(SYS_TAG) )
						{
							Trace.trace(TRACE_MASKF, "-- found the system identifier marker at index: " + i);
						}
						else {
							// check the status for isAvailable before adding it
							if (gxPlusConfigData!= null) {
								// so far so good
								boolean available = findLocationCode(gxPlusConfigData, locationCodes[i]);
								// A location is kept only if findLocationCode reports it available
								// in the GX+ data and then also in the node data. Set-aside
								// locations go to ignoredLCsAL and ignoredStatusAL without
								// advancing currentFRU, so the kept indexes stay contiguous.
								if (available) {
									// not done yet!
									// could be a node?
									available = findLocationCode(nodeConfigData, locationCodes[i]);
									if (available) {
										Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getAllCECSysInfo marking location " + currentFRU + " as available");
										locCodes.add(locationCodes[i]);
										status.add(leds[i]);
										currentFRU++;
									}
									else {
										Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getAllCECSysInfo marking location " + currentFRU + " as NOT available");
										ignoredLCsAL.add(locationCodes[i]);
										ignoredStatusAL.add(leds[i]);
									}
								}
								else {
									Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getAllCECSysInfo marking location " + currentFRU + " " +
											"as NOT available");
									ignoredLCsAL.add(locationCodes[i]);
									ignoredStatusAL.add(leds[i]);
								}
							}
						    // don't need to check Availability ...	
							else {
							// non-MES FRU, so add it to the list ...
								locCodes.add(locationCodes[i]);
								status.add(leds[i]);
								
								currentFRU++;
							}
						}
					}
					Trace.trace(TRACE_MASKF, "locCode/status/index is " + "<" + locationCodes[i] + "/" + leds[i] + "/" + i + ">");
				}// end for
				
				Trace.trace(TRACE_MASKF, "-- system contains " + enclosuresInCEC + " enclosures");
				Trace.trace(TRACE_MASKF, "-- system + enclosures + FRU count is " + enclosures.length);
			
				// update the bean ...
				bean.setInstalledLocCodes(locCodes);
				// locCodes and status are index-aligned, and every index in the two index lists
				// points into them. The bean's previous values are replaced, not merged.
				bean.setInstalledStatus(status);
				// update the enclosure indexes ...
				bean.setUniqueEnclosureIndexes(uniqueEnclosureIndexes);
				
				// store first enclosure locCode of each type of installed enclosure in bean ...
				bean.setUniqueEnclosureLocCodes((String[]) uniqueEnclosureLocCodes.toArray(new String[uniqueEnclosureLocCodes.size()]));
				
				// update the enclosure indexes for all enclosures ...
				bean.setAllEnclosureIndexes(allEnclosureIndexes);
			}
			
		}
		catch (PIHscClientException e)
		{
            // Client and user-data exceptions are printed and swallowed. The caller then treats
            // the read as successful, and the bean keeps its earlier lists.
            e.printStackTrace();
        }
		catch (IllegalUserDataException iude)
		{
			iude.printStackTrace();
		}
		
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getAllCECSysInfo(PIHSCCECClient, AddInstallFRUBean)");
	}
		
	/**
	 * Reads the installed location codes and LED states of the frame into the bean,
	 * adding the bpa enclosure and its FRUs when the frame does not report it.
	 * @param frame
	 * @param client
	 * @param bean
	 * @throws Exception
	 */
	private void getAllFrameSysInfo(CvFrame frame,
			PIHSCFrameClient client,
    		AddInstallFRUBean		bean
    		)
	throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getAllFrameSysInfo(CvFrame, PIHSCFrameClient, AddInstallFRUBean)");
		
        PILEDDataBean ledDB = null;
        
        String [] enclosures = null; 
        String [] locationCodes = null;
        Integer [] leds = null;
        
        ArrayList locCodes = new ArrayList();
        ArrayList status = new ArrayList();
        ArrayList uniqueEnclosureIndexes = new ArrayList();
        ArrayList uniqueEnclosureLocCodes = new ArrayList();
        ArrayList allEnclosureIndexes = new ArrayList();
        
        String bpaLocation = null;
        
		try
		{
			String targetSystem = bean.getSelectedSystem();
			// targetType is used only to trace which enclosure matches the system type.
			String targetType = targetSystem.substring(0, 4);
			int currentFRU = 0;
    		
			// for frame client, better to call getAllLocationCodes() ...
			try {
				// Unlike the CEC read, a failure here is traced and ignored. The lists keep what
				// was added before the failure, and the bpa enclosure is still appended below.
				ledDB = client.getAllLocationCodes();

				ArrayList uniqueEnclosureLocs = new ArrayList ();
				enclosures = ledDB.getEnclosures();
				locationCodes = ledDB.getLocationCodes();
				leds = ledDB.getLEDStatus();

				// Frames have no availability filter: every entry except the system marker is
				// kept.
				for ( int i = 0; i < enclosures.length; i++ ) {                            
					if ( enclosures[i].equals(ENCL) ) 
					{
						if (  locationCodes[i].substring(1, 5).equals(targetType) ) {
							Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: " + i);
						}
						
						allEnclosureIndexes.add( new Integer (currentFRU) );

						String locCode = (locationCodes[i]).substring(1, 9);
						
						if (uniqueEnclosureLocs.contains(locCode)) {
							StringBuffer details = new StringBuffer();
							details.append("-- duplicate enclosure found : " + "<" + locCode + ">");
							Trace.trace(TRACE_MASKF, details.toString());
						}
						else {
							StringBuffer details = new StringBuffer();
							details.append("-- new enclosure found : " + "<" + locCode + ">");
							Trace.trace(TRACE_MASKF, details.toString());
							// add enclosure type to bitstring check ...
							uniqueEnclosureLocs.add(locCode);
							// add index of unique enclosure ...
							uniqueEnclosureIndexes.add( new Integer (currentFRU) );
							// add first enclosure of that type to Unique enclosures loc code list ...
							uniqueEnclosureLocCodes.add( locationCodes[i] );
						}
						
						locCodes.add(locationCodes[i]);
						status.add(leds[i]);
						
						currentFRU++;
					}
					else {
						if ( enclosures[i].equals(SYS_TAG) ) {
							Trace.trace(TRACE_MASKF, "-- found the system identifier marker at index: " + i);
						}
						else {
							// non-MES FRU, so add it to the list ...
							locCodes.add(locationCodes[i]);
							status.add(leds[i]);
							
							currentFRU++;
						}
					}
					Trace.trace(TRACE_MASKF, "locCode/status/index is " + "<" + locationCodes[i] + "/" + leds[i] + "/" + i + ">");
				}
			} 
        	catch( Exception e )
        	{
				Trace.trace(TRACE_MASKF, "AddFRUTasklet.getAllFrameSysInfo caught exception " + e + ", continuing with processing" );
			}
			
        	// build the bpa location code from the frame mtms ...
			String machineType = frame.getMachineType();
			String model = frame.getModel();
			String sn = frame.getSerialNumber();
		    // For machine type "1234", model "ABC" and serial "XY12" this gives "U1234.ABC.XY12".
		    // The result is compared for equality with each location code read from the frame.
		    bpaLocation = 'U' + machineType + "." + model + "." + sn;
			
		    // add the "virtual" bpa enclosure if necessary ...
		    boolean addBpaLocation = true;
		    
		    // Linear search for an exact match; when the frame already reports the bpa location,
		    // nothing is added.
		    Iterator enIt = locCodes.iterator();
		    while (enIt.hasNext()) {
		    	String l = (String) enIt.next();
		    	// if matched then no need to add location ...
		    	if (l.equals(bpaLocation)) {
		    		addBpaLocation = false;
		    		break;
		    	}
		    }
		    Trace.trace(TRACE_MASKF, "-- frame bpaLocCode='" + bpaLocation + "'.");
		    Trace.trace(TRACE_MASKF, "-- addBPA status is <" + addBpaLocation + ">");

		    // currentFRU equals the number of entries kept so far, so the recorded index is the
		    // position the bpa location takes in locCodes. The bpa enclosure counts as unique and
		    // becomes the last entry in both index lists.
		    if ( addBpaLocation == true) {
		    	// index is location, so it should be lastindex + 1 ...
		    	Trace.trace(TRACE_MASKF, "-- bpa enclosure index is: " + currentFRU );
		    	// add the bpa location code info first ...
		    	locCodes.add(bpaLocation);
		    	// The enclosure gets status 0x40 and its units get 0x80. Under the 0xC0 mask in
		    	// populateFRULocCodeTable, a matched unit with 0x80 shows as "unknown".
		    	status.add(new Integer(0x40));	
		    	allEnclosureIndexes.add( new Integer (currentFRU) );
				uniqueEnclosureIndexes.add( new Integer (currentFRU) );
				// add first enclosure of that type to Unique enclosures loc code list ...
				uniqueEnclosureLocCodes.add( bpaLocation );

		    	// add FRU location code to map for fru list ...
		    	FruConfig frucfg = null;
		    	try 
		    	{
		    		// Here FruConfig is built from the frame's own machine type and model, not
		    		// from the selected system string.
		    		frucfg = new FruConfig(machineType, model);

		    		// Every unit FruConfig lists for the bpa location is appended right after it,
		    		// so populateFRULocCodeTable finds those suffixes already taken.
		    		Map fruMap = frucfg.queryEnclosureFruInfoMES(bpaLocation);

		    		// keys are FRU descriptions, values the lists of FRUs with that description
		    		Collection c = fruMap.values();
		    		if ( c != null ) {
		    			// for each list in each collection ...
		    			Iterator it = c.iterator();
		    			while ( it.hasNext() ) {		    				
		    				List fgis = (List) it.next();
		    				if ( fgis != null ) {
		    					Iterator fit = fgis.iterator();
		    					// for each FRU in each list ...
		    					while ( fit.hasNext() ) {

		    						FruGuiInfo fgi  = (FruGuiInfo) fit.next();

		    						String sfx = fgi.getLocationSuffix(); 
		    						Trace.trace(TRACE_MASKF, "-- bpa FRU added to location code list, sfx is: " + sfx);
		    						// The appended units follow the bpa enclosure without
		    						// advancing currentFRU, which is not read after this point.
		    						locCodes.add(bpaLocation + "-" + sfx);
		    						status.add(new Integer(0x80));
		    					}
		    				}
		    				else
		    				{
		    					Trace.trace(TRACE_MASKF, "-- fgis is null");

		    				}
		    			}
		    		}
		    		else
		    		{
		    			Trace.trace(TRACE_MASKF, "-- c is null");
		    		}	    		
		    	}
		    	catch ( Exception e ) {
		    		// On failure the bpa enclosure stays in the lists without any units.
		    		Trace.trace(TRACE_MASKF, "-- exception determining FRU suffixes, e is: " + e);
		    		Trace.trace(TRACE_MASKF, e);
		    	}
		    }
			
		    // update the desired bean data ...
		    bean.setInstalledLocCodes(locCodes);
			// The bean is written even when the inner read failed, so it may hold only the bpa
			// entries.
			bean.setInstalledStatus(status);

		    // update the enclosure indexes ... 
			bean.setUniqueEnclosureIndexes(uniqueEnclosureIndexes);

			// set unique locCodes in the bean ...
			bean.setUniqueEnclosureLocCodes((String[]) uniqueEnclosureLocCodes.toArray(new String[uniqueEnclosureLocCodes.size()]));

			// set all enclosure indexes in bean ...
			bean.setAllEnclosureIndexes(allEnclosureIndexes);
		}
		catch (Exception se )
		{
			// Only failures outside the inner read reach here, such as a selected system string
			// that is too short. They are rethrown for getFrameEnclosureInfo to log.
			Trace.trace(TRACE_MASKF, "-- exception invoking getAllHardwareInfo() cmd. Exception is: " + se);
			throw se;
		}
          
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getAllFrameSysInfo(CvFrame, PIHSCFrameClient, AddInstallFRUBean)");
	}

	
	/**
	 * Looks up the enclosure descriptions of the given location codes.
	 */
	private String [] getListOfEnclosureTypes(String [] locationCodeArray, AddInstallFRUBean bean)
	throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getListOfEnclosureTypes(String[], AddInstallFRUBean)");
		
		// An empty input returns an empty array. With entries, the array comes from FruConfig
		// instead.
		int length = locationCodeArray.length;
		String [] enclosures = new String [length];
		
		Trace.trace(TRACE_MASKF, "-- input enclosureLocCodes (String[]) array size is: " + length );
	
		// type and model of the selected system for FruConfig ...
		String targetSystem = bean.getSelectedSystem();
		// The selected system string is read as type in characters 0 to 3 and model in characters
		// 5 to 7, so it needs at least eight characters; "1234-ABC..." gives type "1234" and model
		// "ABC".
		String targetType = targetSystem.substring(0, 4);
		String targetModel = targetSystem.substring(5, 8);
		
		if( length > 0 )
		{
			try
			{
				FruConfig frucfg = new FruConfig(targetType, targetModel);
				// All location codes go to queryDescriptionsByLocation in one call, and its result
				// replaces the preallocated array.
				enclosures = frucfg.queryDescriptionsByLocation(locationCodeArray, null);
			}
			catch (Exception e) {
				StringBuffer sbuf = new StringBuffer(); 
				
				sbuf.append("Caught ").append(e.toString());

				_TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", "Throwing TaskletException", TraceUtilFormat.SINGLE_LINE, sbuf.toString());
				_TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", e, TaskletException.class);
				// Any lookup failure becomes a TaskletException carrying the original exception's
				// text; serviceInitialRequest catches it.
				throw new TaskletException(sbuf.toString());
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getListOfEnclosureTypes(String[], AddInstallFRUBean)");
		
		return enclosures;
	}

	/** 
	 * get the descriptions of the valid FRUs that can be added to a given enclosure ...
	 * @param enclosureLocationCode
	 * @return
	 */
	private String [] getValidFruTypes(String enclosureLocationCode,
			AddInstallFRUBean		bean
	)
	{
		_TRACE_UTIL.traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.MULTI_LINE, "AddFRUTasklet", "getValidFruTypes", new String [] {"enclosureLocationCode", "bean"}, new Object [] {enclosureLocationCode, bean}, TraceUtilVoid.INSTANCE);
		
		// type and model of the selected system for FruConfig ...
		String targetSystem = bean.getSelectedSystem();
		// Type and model are cut from the selected system string the same way as in
		// getListOfEnclosureTypes; a string that is too short throws before the guarded block.
		String targetType = targetSystem.substring(0, 4);
		String targetModel = targetSystem.substring(5, 8);
		
		Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + enclosureLocationCode + ">" );
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + targetType + "/" + targetModel );

		FruConfig frucfg = null;
		
		String [] fruData = null;
		
		try
		{
			frucfg = new FruConfig(targetType, targetModel);
			Map fruMap = frucfg.queryEnclosureFruInfoMES(enclosureLocationCode);
			// The result holds the map's keys in keySet order. Each key is the description of a
			// FRU type that may be added to this enclosure.
			Object [] array = fruMap.keySet().toArray();
			
			fruData = new String[array.length];
			
			for ( int i = 0 ; i < array.length; i++) 
			{
				fruData[i] = (String) array[i];
				Trace.trace(TRACE_MASKF, "-- FRU description added was <" + fruData[i] + ">" );
			}
		}

		catch (Exception e) {
			// Failures are only traced. The result is null if FruConfig creation or the query
			// failed; otherwise it is the filled array.
			Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + e + ">");
		}
		
		_TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "AddFRUTasklet", "getValidFruTypes", fruData);
		
		return fruData;
	}

	/**
	 * Builds three lists for the selected FRU type: table location codes, FRU types and status
	 * text. Each recorded enclosure whose description equals the bean's installed enclosure type
	 * gets its valid slot suffixes from FruConfig, and suffixes held by units listed after that
	 * enclosure are marked. The free suffixes are then listed as unreported location codes. For
	 * example, enclosure "U1" with suffixes [P1, P2] and an installed "U1-P1" yields "U1-P1" with
	 * its LED-derived status, then "U1-P2" with status "unknown".
	 */
	public void populateFRULocCodeTable(AddInstallFRUBean bean)
	{
		Trace.trace(TRACE_MASKT, "-> AddInstallFRUBean.populateFRULocCodeTable(AddInstallFRUBean)" );
		
		// One-element arrays reused for each single-location description lookup below.
		String [] sa = new String[1];
		String[] fruLocationCodeArray = new String [1];
		ArrayList arrayValidFRUSuffices = new ArrayList();
		ArrayList fruSuffixStatusArray = new ArrayList();
		Map fruFRUInfo = null;

		// type and model of the selected system for FruConfig ...
		String targetSystem = bean.getSelectedSystem();
	
		String targetType = targetSystem.substring(0, 4);
		String targetModel = targetSystem.substring(5, 8);
		
		Trace.trace(TRACE_MASKF, "-- FruConfig input system type/model is " + targetType + "/" + targetModel );

		// FruConfig is created outside the try, so only the query below is guarded.
		FruConfig frucfg = new FruConfig(targetType, targetModel);
		try {
			// If this query fails, fruFRUInfo stays null and no unreported location codes are
			// listed below.
			fruFRUInfo = frucfg.queryEnclosureFruInfo(targetSystem);
		}
		catch (Exception e1) {
			// ignored, the FRU info stays unset
		}
			
		// indexCount bounds every index into the bean's installed lists.
		int indexCount = bean.getInstalledLocCodes().size();
		// use "all" here!!!
		ArrayList installedEnclosureIndexesAL =  bean.getAllEnclosureIndexes();
		
		int eic = installedEnclosureIndexesAL.size();

		Trace.trace(TRACE_MASKF, "-- enclosure count to search against is " + eic );
		ArrayList installedLocCodes = bean.getInstalledLocCodes();
		// Enclosure description stored in the bean. Only enclosures whose FruConfig description
		// equals it exactly are searched.
		String enclosureTypeToSearch = bean.getInstalledEnclosures(); 
		Trace.trace(TRACE_MASKF, "-- enclosure type to search against is " + enclosureTypeToSearch );
		
		String enclosureType = null;

		ArrayList arrayFRULocCode = new ArrayList();
		ArrayList arrayFRUType = new ArrayList();
		ArrayList arrayFRUStatus = new ArrayList();		
		
		// 1. for each enclosure, compute its type
		// 2. if this enclosure type == enclosureTypeToSearch get the list of valid suffices
		//    determined via a call to FruConfig
		// 3. match the installed FRUs following the enclosure against these suffices
		// 4. add the suffices without an installed FRU as unreported location codes
		for( int i = 0; i < eic; i++ ) 
		{
			Integer currentEnclosureIndex = (Integer) installedEnclosureIndexesAL.get(i);
			Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "] value is " + currentEnclosureIndex );
			// Each recorded enclosure index is a position in the installed location list, as set
			// by the readers.
			String enclosureLocationCode = (String) installedLocCodes.get(currentEnclosureIndex.intValue());
			sa[0] = enclosureLocationCode;
			Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "]'s locCode is " + enclosureLocationCode );
			
			try {
				enclosureType = frucfg.queryDescriptionsByLocation(sa, null)[0];
				if (enclosureType.equals(enclosureTypeToSearch)) {
					// The MES FRU info for this enclosure is keyed by FRU description. When the
					// selected FRU has no entry, the null result throws on the iterator call, the
					// catch below traces it, and the enclosure contributes no suffixes.
					Collection fgis = (Collection) frucfg.queryEnclosureFruInfoMES(enclosureLocationCode).get(bean.getSelectedFRU());
					Iterator fit = fgis.iterator();
					while (fit.hasNext()) {
						FruGuiInfo fgi = (FruGuiInfo) fit.next();
						String sfx = fgi.getLocationSuffix();
						arrayValidFRUSuffices.add(sfx);
						fruSuffixStatusArray.add(NOT_ADDED);
						Trace.trace(TRACE_MASKF, "-- valid FRU suffix to add: " + sfx );
					}
				}
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- exception e: " + e );
				Trace.trace(TRACE_MASKF, e);
			}
			
			// enclosureType keeps the value from an earlier enclosure when the lookup above
			// throws, and is still null if the first lookup fails, in which case the enclosure is
			// skipped.
			if (enclosureType != null && enclosureType.equals(enclosureTypeToSearch) && currentEnclosureIndex.intValue() < indexCount) {
				
				Trace.trace(TRACE_MASKF, "-- current enclosure index is <" + currentEnclosureIndex.intValue() + ">" );

				// check each loc code up to the next enclosure for an added FRU ....
				for (int j = currentEnclosureIndex.intValue() + 1; j < indexCount && isCurrentIndexAFRU(j, bean); j++) 
				{
					// The scan starts right after the enclosure and stops at the next recorded
					// enclosure or the end of the list. With enclosure indexes [0, 3] and five
					// installed entries, enclosure 0 checks indexes 1 and 2, and enclosure 3
					// checks index 4.
					String fruLocationCode = (String) bean.getInstalledLocCodes().get(j);
					
					// The suffix is everything after the first '-'. A code without '-' is compared
					// whole, because indexOf returns -1 and the substring starts at 0.
					String sfx = fruLocationCode.substring(fruLocationCode.indexOf("-") + 1);
					Trace.trace(TRACE_MASKF, "-- possible FRU locCode is: <" + fruLocationCode + ">" );
					
					for (int m = 0 ; m < arrayValidFRUSuffices.size(); m++ ) {
						// Only the first matching suffix is marked; the break below ends the
						// search for this unit.
						if ( sfx.equals((String) arrayValidFRUSuffices.get(m))) {
							// a match ...
			            	String status = null;
			            	Integer locStatus = (Integer) bean.getInstalledStatus().get(j);
			            	Trace.trace(TRACE_MASKF, "-- locCode/status of index[" + j + "] is: " + fruLocationCode + "/" + locStatus );
			            	
			            	// Only bits 0xC0 of the LED status count: 0x00 gives "no", 0x40 gives
			            	// "yes", and 0x80 or 0xC0 give "unknown". A value of 0x41 still reads
			            	// as "yes".
			            	if ( (locStatus.intValue() & 0xC0) == 0 ) {
			            		status = "no";
			            	}
			            	else if ( (locStatus.intValue() & 0xC0) == 0x40) {
			            		status = "yes";
			            	}
			            	else {
			            		status = "unknown";
			            	}
			            	
			            	arrayFRUStatus.add(status);
			            	arrayFRULocCode.add(fruLocationCode);
			            	// The slot's NOT_ADDED placeholder is replaced by the unit's location
			            	// code, so the free-slot pass below skips it.
			            	fruSuffixStatusArray.set(m, fruLocationCode);
			            	
			            	fruLocationCodeArray[0] = fruLocationCode;
			            	
			            	try {
				            	String [] sa2 = frucfg.queryDescriptionsByLocation(fruLocationCodeArray, null);
				            	if ( sa2 != null && sa2.length > 0 ) 
				            		arrayFRUType.add(sa2[0]);
			            	}
			            	catch (Exception e1) {
		            			Trace.trace(TRACE_MASKF, "-- exception caught in queryDescriptionsByLocation(), e1: " + e1 );
		            			arrayFRUType.add("unknown");
		            		}
		            	
			            	break;
			    		}
					}
				}

				// so, check if we have any loc codes tagged "not_added"; if loc code not available for add, don't add it to 
				// the list!!!
				for (int ss = 0; ss < fruSuffixStatusArray.size(); ss++ ) {
					// Slots still holding NOT_ADDED have no unit listed after the enclosure, so
					// they become candidate locations.
					if ( fruSuffixStatusArray.get(ss).equals(NOT_ADDED) ) {
						String loc = (String ) arrayValidFRUSuffices.get(ss);
						
						String sx = null;
						// A null or empty suffix means the enclosure location code itself is the
						// slot.
						if  ( loc == null || loc.length() == 0) {
							sx = "";
						}
						else {
							sx = "-" + loc;
						}
						
						// For enclosure "U1" and suffix "P2" this gives "U1-P2".
						String locCode = enclosureLocationCode + sx;
						
						Trace.trace(TRACE_MASKF, "-- ignoredLCsAL checking isConcurrent" + isConcurrent);
						
						// isPseudoFru, isGX and isNode each iterate fruFRUInfo, so the slot is
						// skipped when queryEnclosureFruInfo failed above.
						if (fruFRUInfo != null && ! isPseudoFru(locCode, fruFRUInfo)) {
							// On a non-concurrent pass, every free slot that is not a pseudo FRU
							// is listed with status "unknown".
							if ( !isConcurrent  ) {
		        				arrayFRULocCode.add(locCode);
		        				arrayFRUStatus.add("unknown");
			            		Trace.trace(TRACE_MASKF, "-- unreported location code added: " + "<" + locCode + ">");
			            		fruLocationCodeArray[0] = locCode;
		        				
		        				try {
			            			String [] sa2 = frucfg.queryDescriptionsByLocation(fruLocationCodeArray, null);
		            				if ( sa2 != null && sa2.length > 0 )
		            					arrayFRUType.add(sa2[0]);
		        				}
		        				catch (Exception e1) {
			            			Trace.trace(TRACE_MASKF, "-- exception 2 caught in queryDescriptionsByLocation(), e2: " + e1 );
			            			arrayFRUType.add("unknown");
			            		}
							}
							else {
								// On a concurrent pass, free GX and node slots are left out as
								// well.
								if (!isGX(locCode, fruFRUInfo) && !isNode(locCode, fruFRUInfo)) {
								arrayFRULocCode.add(locCode);
		        				arrayFRUStatus.add("unknown");
			            		Trace.trace(TRACE_MASKF, "-- unreported location code added: " + "<" + locCode + ">");
			            		fruLocationCodeArray[0] = locCode;
		        				
		        				try {
			            			String [] sa2 = frucfg.queryDescriptionsByLocation(fruLocationCodeArray, null);
		            				if ( sa2 != null && sa2.length > 0 )
		            					arrayFRUType.add(sa2[0]);
		        				}
		        				catch (Exception e1) {
			            			Trace.trace(TRACE_MASKF, "-- exception 2 caught in queryDescriptionsByLocation(), e2: " + e1 );
			            			arrayFRUType.add("unknown");
			            		}
							}
							}
						}
					}
				}
			}	
			// Both suffix lists are cleared after each enclosure, so one enclosure's suffixes
			// never carry into the next.
			arrayValidFRUSuffices.clear();
			fruSuffixStatusArray.clear();
		}
		
		// update the fruValues and fruStatus bean entries ...
		bean.setFRUTableFRULocCodes(arrayFRULocCode);
		// The bean's three table lists are replaced in full; service treats an empty location list
		// as nothing to add.
		bean.setFRUTableFRUTypes(arrayFRUType);
		bean.setFRUTableFRUStatus(arrayFRUStatus);
		
		Trace.trace(TRACE_MASKT, "<- AddInstallFRUBean.populateFRULocCodeTable(AddInstallFRUBean)" );
	}
	/**
	 * Returns false if the given index is one of the enclosure indexes.
	 */
	private boolean isCurrentIndexAFRU(int index, AddInstallFRUBean bean)
	{
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isCurrentIndexAFRU(int, AddInstallFRUBean)" );
		
		boolean isFRU = true;
		
		int nextEnclosureIndex = 0;
		Trace.trace(TRACE_MASKF, "-- input index to verify against is: " + index );

		ArrayList allEnclosureIndexesAL =  bean.getAllEnclosureIndexes();
		
		// The early exit below relies on allEnclosureIndexes being in ascending order, which holds
		// because both readers append indexes as they grow. With [0, 3, 7], index 3 returns false
		// at the second entry, and index 5 stops at 7 and returns true.
		for ( int c = 0; c < allEnclosureIndexesAL.size(); c++ ) 
		{
			nextEnclosureIndex = ((Integer) allEnclosureIndexesAL.get(c)).intValue();
			
			Trace.trace(TRACE_MASKF, "-- next enclosure index is: " + nextEnclosureIndex );
			
			if( nextEnclosureIndex == index )
			{
				isFRU = false;
				Trace.trace(TRACE_MASKF, "-- this index is an enclosure!" );
				break;
			}
			
			if( nextEnclosureIndex > index )
			{
				// we should avoid extra linear seek if we have already missed the target ...
				break;
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isCurrentIndexAFRU(int, AddInstallFRUBean)" );

		return isFRU;
	}
	
	// launch the service action for the pending location codes
	private void launchRepair(PanelTaskletRequest taskletRequest, PanelTaskletResponse response, AddInstallFRUBean bean)
	throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.launchRepair(PanelTaskletResponse, AddInstallFRUBean)");
		
		// need to retrieve the current system MTMS
		String mtms = bean.getSelectedSystem();
		
		Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + mtms );

        // The location codes the user chose on the panel arrive under "pendingLocCodes". With
        // none, nothing is opened and the panel gets no response.
        String[] pendingLocCodes = (String[]) taskletRequest.getData("pendingLocCodes"); 
        
        if ( pendingLocCodes != null  && pendingLocCodes.length > 0) {
			HashMap parms = new HashMap();

			// The driver receives the action type, the selected system string and the chosen
			// locations under these keys.
			parms.put("rvType", ServiceActionType.MES_INSTALL_FRU.toString());
			parms.put("SYSTEM_MTMS", mtms);
			parms.put("LOCATIONS", pendingLocCodes);
	        
			Trace.trace(TRACE_MASKF, "AddFRUTasklet.launchRepair() launching subtasklet " + RV_TASKLET);
			try {
				// A failure to open the driver is traced and not passed on, so service's own catch
				// never sees it.
				response.openModalChild( 
						new DisplayAreaDescriptorDelegate( 
								RV_TASKLET, 
								parms));
			} catch (Exception ie ) {
				Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + ie);
			}
		}
		else {
			Trace.trace(TRACE_MASKF, "-- pending enclosure locCode array is null");
		}
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.launchRepair(PanelTaskletResponse, AddInstallFRUBean)");
	}

	/**
	 * Is CM API supported ... 
	 * @return
	 */
	private boolean isCMSupported(String targetMtms) {
		// Support means the platform reports concurrent add support for the GX+ adapter role; in
		// that case readinessReason records whether a concurrent operation is ready. A failed
		// support query returns false and leaves readinessReason unchanged. An exception is
		// traced, and whatever support value was reached by then is returned.
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isCMSupported" );
		boolean support = false;
		
		try {
			FlexibleServiceProcessor fsp = getFsp(targetMtms);
			QueryPlatformServiceActionSupportResponse response = fsp.queryPlatformServiceActionSupport();

			if (response.commandCompletedSuccessfully()) {
				// The FRU type ID of the GX+ adapter selects the DeviceSupportRole whose support
				// flag is read.
				DeviceSupportRole type = DeviceSupportRole.valueOf(FruType.GXPLUS_ADAPTER.getFruTypeId());
				support = response.getResponseData().getConcAddFruSupport(type);
				
				if (support) {
					QueryServiceActionReadinessResponse concurrentResponse = fsp.queryServiceActionReadiness(ServiceActionConcurrency.CONCURRENT_OPERATION);
					
					if (concurrentResponse.commandCompletedSuccessfully()) {
						readinessReason = concurrentResponse.getResponseData().getReadinessReason();
					}
					else {
						// notify CM not available for some reason unknown!
						readinessReason = ServiceActionReadinessReason.PLATFORM_DOESNT_SUPPORT;
					}
				}
				else {
					readinessReason = ServiceActionReadinessReason.PLATFORM_DOESNT_SUPPORT;
				}
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, "AddFRUTasklet.isCMSupported caught exception " + e );
		}
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isCMSupported(" + support + ")");
		return support;
	}
    
	/**
	 * Resolves the service processor interface for a system string. The string is parsed as MTMS,
	 * the system is looked up through ManagedSystemManager, and the interface is created by that
	 * system's ServiceInterfaceObjectFactory. Parse, lookup and creation failures are thrown to
	 * the caller.
	 */
	private FlexibleServiceProcessor getFsp(String targetMtms)
	throws MtmsParseException, ManagedSystemResolutionException, ManagedSystemConfigException, FactoryResolutionException, ServiceInterfaceCreationException {
		Mtms mtms = Mtms.parse(targetMtms);
        ServiceInterfaceObjectFactory ies =
            (ServiceInterfaceObjectFactory) ManagedSystemManager.getManager().getManagedSystem(
                    mtms.getMachineType(), mtms.getModel(), mtms.getSerialNumber()).getFactory(
                    "ServiceInterfaceObjectFactory");
        return (FlexibleServiceProcessor) ies
                    .createInterface(FlexibleServiceProcessor.class, mtms);
	}
	
	// used to create string for dialog when GX add fails
	private String getModifierReason(String targetMtms) {
		// Explains the first GX+ slot that is not available for add and whose modifier is neither
		// INVALID_FRU_STATE nor ADD_OTHER_FRUS_FIRST. Without configuration data the text is
		// "UNKNOWN".
		String modifierReason = "UNKNOWN";
		boolean foundSlot = false;
		// savePresent turns false when any slot examined, including the one found, lacks the
		// present bit. For example, two present slots that are both available for add give "All
		// available slots contain GX Bus Adapters"; if one lacked the present bit, the result
		// would be "UNKNOWN".
		boolean savePresent = true;
		
		if (gxPlusConfigData != null) {
			for (int i = 0; i < gxPlusConfigData.length; i++) {
				if (foundSlot) {
					break;
				}
				if (gxPlusConfigData[i].getSlotStatusBitmask().isPresent() != StatusBit.SET) {
					savePresent = false;
				}
				if ((gxPlusConfigData[i].getSlotStatusBitmask().isAvailableForAdd() != StatusBit.SET) &&
						(gxPlusConfigData[i].getAddAvailabilityModifier() != GXPlusAddAvailabilityModifier.INVALID_FRU_STATE) && 
						(gxPlusConfigData[i].getAddAvailabilityModifier() != GXPlusAddAvailabilityModifier.ADD_OTHER_FRUS_FIRST)) {
					// The outer test already excludes ADD_OTHER_FRUS_FIRST, so the dependency list
					// is used only for PENDING_SERVICE_ACTION. Any other modifier is reported by
					// name, together with the slot's location code.
					if ((gxPlusConfigData[i].getAddAvailabilityModifier() != GXPlusAddAvailabilityModifier.ADD_OTHER_FRUS_FIRST) &&
							(gxPlusConfigData[i].getAddAvailabilityModifier() != GXPlusAddAvailabilityModifier.PENDING_SERVICE_ACTION)) {
						modifierReason = FruType.GXPLUS_ADAPTER.toString() + " at " + gxPlusConfigData[i].getLocationCode() + ": " + gxPlusConfigData[i].getAddAvailabilityModifier().toString();
					}
					else {
						modifierReason = getFruDependencies(gxPlusConfigData[i].getLocationCode().format(), targetMtms).getDependencyString();
					}
					foundSlot = true;
				}
			}
			if (!foundSlot) {
				if (savePresent) {
					modifierReason = "All available slots contain GX Bus Adapters";
				}
			}
		}
		
		return modifierReason;
	}

    /**
     * Asks which FRUs a concurrent add of a GX+ adapter at the location depends on. The text lists
     * their location codes separated by "<br>", and the vector holds the same codes. On a failed
     * command or an exception, the text describes the failure and the vector stays empty.
     */
    protected ServiceActionDependencyList getFruDependencies(String locationCode, String targetMtms){
        QueryServiceActionFruDependenciesResponse fruDepResponse = null;
        
        String dependencyList;
        Vector depList = new Vector();
        
        try {
        	FlexibleServiceProcessor fsp = getFsp(targetMtms);
            fruDepResponse = fsp
                    .queryServiceActionFruDependencies(FruType.GXPLUS_ADAPTER,
                            ServiceActionConcurrency.CONCURRENT_OPERATION,
                            FspServiceActionType.ADD, locationCode);
            
            if (fruDepResponse.commandCompletedSuccessfully()) {
                dependencyList = "The following FRUs must be repaired before the fru at " + locationCode;
                
                ServiceActionDependencyStructure[] depStructures = fruDepResponse.getResponseData().getServiceActionDependencies();
                for (int i = 0; i < depStructures.length; i++) {
                    dependencyList += ("<br>" + depStructures[i].getLocationCode());
                    depList.add(depStructures[i].getLocationCode());
                }
            } else {
                dependencyList = "Error occurred obtaining FRU dependency list. status=" + fruDepResponse.getResponseStatus().getResponseStatus().intValue();
            }
        } catch (Exception e) {
            dependencyList = "Exception "+e+" occurred obtaining FRU dependency list";
        }
        
        return new ServiceActionDependencyList(dependencyList, depList);
    }

	/**
	 * Both configuration reads request CONCURRENT_OPERATION data and pass exceptions up to
	 * getAllCECSysInfo, whose catches stop only client and user-data exceptions.
	 */
	private GetGXPlusConfigResponse getGXPlusConfig(String targetMtms)
	throws Exception
	{
			Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getGXPlusConfig");
			FlexibleServiceProcessor fsp = getFsp(targetMtms);
			GetGXPlusConfigRequestData requestData = new GetGXPlusConfigRequestData(ServiceActionConcurrency.CONCURRENT_OPERATION);
			GetGXPlusConfigResponse gxPlusConfigResponse = fsp.getGXPlusConfig(requestData);
			Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getGXPlusConfig >> " + gxPlusConfigResponse);
			return gxPlusConfigResponse;
	}

	private GetNodeConfigResponse getNodeConfig(String targetMtms)
	throws Exception
	{
			Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getNodeConfig");
			FlexibleServiceProcessor fsp = getFsp(targetMtms);
			GetNodeConfigRequestData requestData = new GetNodeConfigRequestData(ServiceActionConcurrency.CONCURRENT_OPERATION);
			GetNodeConfigResponse nodeConfigResponse = fsp.getNodeConfig(requestData);
			Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getNodeConfig  >> " + nodeConfigResponse);
			return nodeConfigResponse;
	}

	/**
	 * Returns true unless a slot with exactly the target location code lacks the available-for-add
	 * bit. Matching slots are checked in order: a SET bit returns true at once, otherwise found
	 * becomes false and the search continues, so a later matching slot with the bit set still
	 * wins. A target absent from the array counts as available, and source must not be null.
	 */
	private boolean findLocationCode(GXPlusConfigStructure[] source, String target) {
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.findLocationCode(GXPlusConfigStructure[], String) target=" + target);
		boolean found = true;
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.findLocationCode source.length=" + source.length);
		for (int i = 0; i < source.length; i++) {
			Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.findLocationCode checking target=" + target + " against " + 
					source[i].getLocationCode()
					+ " isAvailableForAdd=" + source[i].getSlotStatusBitmask().isAvailableForAdd());
			if (source[i].getLocationCode().equals(target)) {
				if (source[i].getSlotStatusBitmask().isAvailableForAdd() == StatusBit.SET) {
					found = true;
					break;
				}
				found = false;
			}
		}
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.findLocationCode returns " + found + " for target " + target);
		return found;
	}

	/**
	 * Same rule for nodes, except that a null array counts as available and every matching node is
	 * checked, with the last one deciding.
	 */
	private boolean findLocationCode(NodeConfigStructure[] source, String target) {
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.findLocationCode(NodeConfigStructure[], String) target=" + target);
		boolean found = true;
		// source will be null if no nodes found 
		if (source != null) {
			for (int i = 0; i < source.length; i++) {
				NodeConfigStructure node = source[i];
				if (node.getNodeLocationCode().equals(target)) {
					StatusBit nodeAvailable = node.getNodeStatusBitmask().isAvailableForAdd();
					Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.findLocationCode:  target is a node");
					Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.findLocationCode:  target node is available for add = " + node
							.getNodeStatusBitmask().isAvailableForAdd());
					found = nodeAvailable == StatusBit.SET ? true : false;
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.findLocationCode >> " + found);
		return found;
	}

	/**
	 * Walks the FRU table entries in map iteration order; the first entry whose location suffix
	 * ends the location code decides. The code counts as GX only when that entry's FRU_TYPE_ID
	 * property is "2". An entry with an empty suffix matches any code, a code no entry matches is
	 * not GX, and the map's values must be ArrayLists of FruTableEntry.
	 */
	private boolean isGX(String locCode, Map fruFRUInfo) {
		boolean found = false;
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isGX fru=" + locCode);
		Iterator enu = fruFRUInfo.values().iterator();
		boolean TRUE = true;
		boolean FALSE = false;
		boolean done = FALSE;
		while (done == FALSE && enu.hasNext()) {
			ArrayList fruTableEntryList = (ArrayList) enu.next();
			Iterator enu2 = fruTableEntryList.iterator();
			while (done == FALSE && enu2.hasNext()) {
				FruTableEntry entry = (FruTableEntry) enu2.next();
				Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.isGX checking " + locCode + " against "
						+ entry.getLocationSuffix());
				if (locCode.endsWith(entry.getLocationSuffix())) {
					done = TRUE;
					Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.isGX FRU_TYPE_ID is " + entry.getProperties().get("FRU_TYPE_ID"));
					if (entry.getProperties().get("FRU_TYPE_ID") != null) {
						if (((String)entry.getProperties().get("FRU_TYPE_ID")).equals("2")) {
							found = TRUE;
						}
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isGX returns " + found + " for fru " + locCode);
		return found;
	}
	
	/**
	 * Same walk as isGX, but a FRU_TYPE_ID of "1" marks a node.
	 */
	private boolean isNode(String locCode, Map fruFRUInfo) {
		boolean found = false;
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isNode fru=" + locCode);
		Iterator enu = fruFRUInfo.values().iterator();
		boolean TRUE = true;
		boolean FALSE = false;
		boolean done = FALSE;
		while (done == FALSE && enu.hasNext()) {
			ArrayList fruTableEntryList = (ArrayList) enu.next();
			Iterator enu2 = fruTableEntryList.iterator();
			while (done == FALSE && enu2.hasNext()) {
				FruTableEntry entry = (FruTableEntry) enu2.next();
				Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.isNode checking " + locCode + " against "
						+ entry.getLocationSuffix());
				if (locCode.endsWith(entry.getLocationSuffix())) {
					done = TRUE;
					Trace.trace(TRACE_MASKT, "-- AddFRUTasklet.isNode FRU_TYPE_ID is " + entry.getProperties().get("FRU_TYPE_ID"));
					if (entry.getProperties().get("FRU_TYPE_ID") != null) {
					if (((String)entry.getProperties().get("FRU_TYPE_ID")).equals("1")) {
						found = TRUE;
					}
					}
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isNode returns " + found + " for fru " + locCode);
		return found;
	}

	// matches the location code against the FRU descriptions; FRU_TYPE_ID 200 marks a pseudo FRU
	private boolean isPseudoFru(String locCode, Map fruFRUInfo) {
		boolean found = false;
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.isPseudoFru fru=" + locCode);
		Iterator enu = fruFRUInfo.values().iterator();
		boolean TRUE = true;
		boolean FALSE = false;
		boolean done = FALSE;
		while (done == FALSE && enu.hasNext()) {
			ArrayList fruTableEntryList = (ArrayList) enu.next();
			Iterator enu2 = fruTableEntryList.iterator();
			while (done == FALSE && enu2.hasNext()) {
				FruTableEntry entry = (FruTableEntry) enu2.next();
				Trace.trace(TRACE_MASKT, "-- ReplaceFRUTasklet.isPseudoFru checking " + locCode + " against "
						+ entry.getDesc());
				// Unlike isGX and isNode, this compares the whole location code with the entry's
				// description, ignoring case, rather than with its suffix.
				if (locCode.equalsIgnoreCase(entry.getDesc())) {
					done = TRUE;
					Trace.trace(TRACE_MASKT, "-- ReplaceFRUTasklet.isPseudoFru FRU_TYPE_ID is " + entry.getProperties().get("FRU_TYPE_ID"));
					if (entry.getProperties().get("FRU_TYPE_ID") != null 
							&& (((String)entry.getProperties().get("FRU_TYPE_ID")).equals("200"))) {
										found = TRUE;
									}
				
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.isPseudoFru returns " + found + " for fru " + locCode);
		return found;
	}

	/* 	================================================================
	 *
	 *	Log the given Throwable.
	 *
	 *  input: e = Throwable containing the exception to be logged
	 *
	 * 	================================================================ */
	@Override
	public void logException(Throwable e)
	{
		// Wraps the throwable in an HException and writes it with error ID 0x0010.
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.logException(Throwable)");
		Trace.trace(TRACE_MASKT, "-- processing exception: " + e);
        HException hException = new HException(e);
        AusMicrocodeLog microcodeLogEntry = 
        	new AusMicrocodeLog (
        			_logInfo,
        			ERRID_0010,
        			hException
        	);

        microcodeLogEntry.writeEntry(null);
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.logException(Throwable)");
	}

}
