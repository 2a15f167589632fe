package com.ibm.hmc.ui.sys.unit;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvIODrawer;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.cec.IdpCecIo;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/********************************************************************************
 * 
 * Description:
 *      Power on off unit task
 * 
 ********************************************************************************/
public class PowerOnOffUnitTasklet extends HSCPanelTasklet implements ServiceUtilErrorIds
{


	private static final String TRACE_MASKD = "JPWRXTKD" ;
	private static final String TRACE_MASKF = "JPWRXTKF" ;
	private static final String TRACE_MASKT = "JPWRXTKT" ;

	private static final String SFP_BUNDLE = "SFPResourceBundle";

	private static final LocalizableText titleText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
	"POWER_ON_OFF_TASK");
	private static final LocalizableText BUSY_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_SYSTEM_TITLE");
	private static final LocalizableText BUSY_CONTENT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_SYSTEM_TEXT");
	private static final LocalizableText CONFIRM_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
	"POWER_ON_OFF_TASK");

	private static final LocalizableText CONFIRM_POWER_ON = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CONFIRM_POWER_ON");
	private static final LocalizableText CONFIRM_POWER_OFF = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CONFIRM_POWER_OFF");


	/* name of auiml file */
	private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.unit.res.PowerOnOffUnit" ;
	/* name of initial panel */
	private static final String INITIAL_PANEL = "PowerOnOffUnit" ;
	/* name of Advanced Function panel */
	private static final String INITIAL_PANEL2 = "AdvancedFunctions" ;

	private static final boolean INITIATE_POWER_ON = true ;
	private static final boolean INITIATE_POWER_OFF = false ;

	private static final String RV_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";

	private FruConfig fc = null;
	private PowerOnOffUnitBean bean = null;

	private static ClassLogInfo _logInfo = new ClassLogInfo ( ( byte ) - 88 ,
			( byte ) - 128 , "SFPUtilPwr" );


	public PowerOnOffUnitTasklet ()
	{
		Trace.trace(TRACE_MASKT, "<> PowerOnOffUnitTasklet c-tor");
		// do nothing
	}

	public void service(PanelTaskletRequest taskletRequest,
			PanelTaskletResponse taskletResponse) throws TaskletException
			{
		Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitTasklet.service()");

		if ( taskletRequest.isInitialRequest () )
		{
			Trace.trace ( TRACE_MASKF , "-> PowerOnOffUnitTasklet.isInitialRequest()" );

			// Only the first target is used; any further selected systems are ignored by this
			// task.
			ObjectId id = presentationTaskParms.getTargetIds()[0];
			Trace.trace ( TRACE_MASKF , "--   mom id is " + id.toString() );

			CvManagedObjectManager mgObjMg = CvManagedObjectManager.getManagedObjectManager();
			CvComputerSystem cvComputerSystem = (CvComputerSystem)mgObjMg.get(id);
			String intName = cvComputerSystem.getIntName();

			Trace.trace(TRACE_MASKF, "-- selected system's internal name is: " + intName);

			try{
				
				// The busy dialog must be destroyed on both the success path and the catch path,
				// before any other dialog or panel is opened.
				showBusyDialog(BUSY_TITLE, BUSY_CONTENT);
				
				PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(id);
				Trace.trace ( TRACE_MASKF , "  obtained cecClient: " + cecClient);

				IdpCecIo idpCecIo = new IdpCecIo ( cecClient , new ArrayList () , new ArrayList () ,
						new ArrayList () , new ArrayList () , new ArrayList () , new ArrayList () );
				Hashtable drawerHash = idpCecIo.getIODrawerDataBeanHash ( true );

				// Slashes in the internal name become '*' before the name is stored in the bean,
				// so the panel and the repair-and-verify redirect get the starred form.
				if (intName.indexOf("/") != -1)
					intName = intName.replace('/','*');

				bean = new PowerOnOffUnitBean (drawerHash);
				bean.setBeanName("PowerOnOffUnitBean");
				bean.setSelectedSystem(intName);

				// Fixed offsets: type is characters 0-3, character 4 is skipped, and model is
				// characters 5-7. For example "ABCD*XYZ*1234" gives type "ABCD" and model "XYZ". A
				// name shorter than 8 characters throws here; the bean is already built, so the
				// catch below still opens the panel, but fc stays null.
				String sysType = intName.substring(0,4);
				String sysModel = intName.substring(5,8);

				Trace.trace(TRACE_MASKF, "-- selected system type/model is: " + sysType + "/" + sysModel);

				fc = new FruConfig(sysType,sysModel);

				destroyBusyDialog();
				
				// launch the PowerOnOffUnit panel, with the hardware
				// info bean
				taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, bean);
			}
			catch(Exception eX)
			{
				Trace.trace(TRACE_MASKF, "Unexpected exception in initial service request, e is " + eX);
				Trace.trace(TRACE_MASKF, eX);
				
				destroyBusyDialog();
				new AusMicrocodeLog ( _logInfo , ( short ) 114, eX ).writeEntry ( null );
				
				/* notify user of error condition */
				HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg (
						MsgType.ERROR_MESSAGE, "S",
						"com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0238",
					null );	
				showMessageBox ( true , titleText , SFPMsgKey );
				
				// A second attempt to open the panel after the error message. If that also fails,
				// the task is ended outright.
				try
				{
					// launch the PowerOnOffUnit panel anyway, to give the user something to work with
					taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, bean);
				}
				catch (Exception eXcpt1)
				{
					Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + eXcpt1);
					taskletResponse.terminate();	
				}	

			}

			Trace.trace(TRACE_MASKF, "<- PowerOnOffUnitTasklet.isInitialRequest()");  

		}//isInitialRequest
		else  //not an initial request, a response
		{

			Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + taskletRequest.getData("event") + ".");					

			//clear up this dialog after we are done interacting with the user,
			// when user presses OK or cancel.
			if ( ( taskletRequest.isDisposed() ) || (taskletRequest.isCanceled() ) )
			{
				Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");					

				// clean up, (OK) button pressed.
				taskletResponse.dispose();
			}
			else                                                
			{
				Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");					

				String event = ( String )taskletRequest.getData("event");
				String selectedLocation = (String)taskletRequest.getData("locCode");

				// create a hash map to use to pass values back to panel in
				//  response.update() in some cases.
				HashMap rVTaskletInput = new HashMap();

				// targNo is not read anywhere in this method.
				int targNo = 0;

				Trace.trace (TRACE_MASKF, "event is " + event);

				if ( event.equals ( "PowerOnButton" ) )
				{
					Trace.trace(TRACE_MASKF, "Power On button found tasklet side.");

					// before  we proceed, user must confirm this action 
					// was intNec.
					if (showConfirmMessageBox("PowerOnButton", selectedLocation))
					{ 

						try
						{
							// The system event is logged only after the redirect returns normally.
							// If launchRepair throws, no event is recorded and the user sees
							// message 0244 instead.
							launchRepair(taskletResponse, bean.getSelectedSystem(), selectedLocation, "PowerOnButton");
							String[] args = { selectedLocation };
							HSCLogUtils.logSystemEvent( ( short ) 2195,
									"Power On manually initiated for location " + selectedLocation + ".", args,
									null );
						} catch ( Exception eX )
						{
							Trace.trace ( TRACE_MASKF, "exception launching RV call, e is " + eX );
							HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
									"0244", null);
							showMessageBox(true, titleText, SFPMsgKey);

							taskletResponse.noAction();
						}				
					}	// end user pressed yes.
					else
					{
						// do response.no_action, on the taskletResponse.
						taskletResponse.noAction();	
					}


				}
				// chk if it's was the powerOff button
				// might change this string to bundle key.
				else if ( event.equals ( "PowerOffButton" ) )
				{
					Trace.trace(TRACE_MASKF, "Power Off button found tasklet side.");

					// before  we proceed, user must confirm this action 
					// was intNec.
					if (showConfirmMessageBox("PowerOffButton", selectedLocation))
					{ 

						try
						{
							// Same order as power on: redirect first, then log event 2196 only if
							// the redirect succeeded.
							launchRepair(taskletResponse, bean.getSelectedSystem(), selectedLocation, "PowerOffButton");
							String[] args = { selectedLocation };
							HSCLogUtils.logSystemEvent( ( short ) 2196,
									"Power Off manually initiated for location " + selectedLocation + ".", args,
									null );
						} catch ( Exception eX )
						{
							Trace.trace ( TRACE_MASKF, "exception launching RV call, e is " + eX );
							HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
									"0244", null);
							showMessageBox(true, titleText, SFPMsgKey);

							taskletResponse.noAction();
						}				
					}	// end user pressed yes.
					else
					{
						// do response.no_action, on the taskletResponse.
						taskletResponse.noAction();	
					}


				}
				//check if this is the loc code field selection, the power domain
				// state is sent back so the panel can enable/disable its buttons.
				else if ( event.equals ( "locCodeSel" ) )
				{
					//get the power domain through the fru config,
					// if the click was on the root, the location code
					// will be (root)
					// else, if can't get it via fru config, just use the string parsing technique

					boolean inPowerDomain = false;

					// If no owning frame is found for one of these drawer prefixes, theFru stays
					// null. The loop below then throws on theFru.length, and the catch decides the
					// power domain with the '-' parsing rule. The same fallback applies when fc is
					// null because the initial request failed.
					Object[] theFru = null;
					try
					{
						// check sel location code to see if it's a drawer from the
						//  Bonnie/Clyde systems,
						//  checking for Bonnie/Clyde is "U7040", "U5791", "U5794"
						//  if yes, then need to call fru config on this drawer
						//  belonging to the enclosing frame.
						if ((selectedLocation.startsWith("U7040")) ||
								(selectedLocation.startsWith("U5791")) ||
								(selectedLocation.startsWith("U5794")) )
						{
							Trace.trace (TRACE_MASKF, "-- Bonnie/Clyde drawer location, " + selectedLocation + " detected.");

							// For these prefixes the fru data comes from the owning frame's type
							// and model, not from the selected system's FruConfig.
							String owningFrame = determineFrameOwningBandC(selectedLocation);

							if (owningFrame != null)
							{
								String sysType = owningFrame.substring(0,4);
								String sysModel = owningFrame.substring(5,8);

								FruConfig frameFruConfig = new FruConfig(sysType,sysModel);

								theFru = frameFruConfig.queryInfoByLocation(new String[] { selectedLocation }, null);

							}	//end if owning frame found/not null
						}
						else
						{
							// this code is needed for all drawers EXCEPT the enclosures
							//  cec and io techs
							theFru = fc.queryInfoByLocation(new String[] { selectedLocation }, null);
						}

						// check thru result and determine if the entity is an Enclosure
						//  base on the return type of the GUI info  return.
						for (int q=0; q < theFru.length; q++)
						{   
							if (theFru[q] instanceof EnclosureGuiInfo) 
							{
								Trace.trace(TRACE_MASKF, "-- EnclosureGuiInfo returned, inPowerDomain is true.");
								inPowerDomain = true;
							}
							else if (theFru[q] instanceof FruGuiInfo) 
							{
								// OMIT call to isPowerBoundary for DCA's of
								//  Bonnie/Clyde drawers (location contains a '-').
								if (
										((selectedLocation.startsWith("U7040")) ||
												(selectedLocation.startsWith("U5791")) ||
												(selectedLocation.startsWith("U5794")) )
										&& (selectedLocation.indexOf("-") != -1)
								)
								{
									// bypass the call 
									Trace.trace(TRACE_MASKF, "-- bypassed the call to isPowerBoundary() for DCA, power domain set to true");

									// if it lives inside a DCA, it is
									//  in a "power domain", only the drawer
									//  itself is not.
									inPowerDomain = true;
								}
								else
								{
									// just use the value from checking power boundary
									inPowerDomain = (( FruGuiInfo ) theFru[q]).isPowerBoundary();
									Trace.trace(TRACE_MASKF, "-- FruGuiInfo returned, inPowerDomain is " + inPowerDomain);
								}
							}	// end else
							else
							{
								// user selected a non-Fru (CEC,IOD,etc.),
								// set power domain to false

								Trace.trace (TRACE_MASKF, "-- not a FruGuiInfo or EnclosureGuiInfo returned, inPowerDomain is false.");

								// if "root" was selected in tree, we should end
								//  up here ....since it has no GuiInfo.
								if ( selectedLocation.equals("root"))
								{
									inPowerDomain = false;
								}        
								else
								{
									// shud'nt this be caught in the if/ran above?
									if ( selectedLocation.indexOf("-") != -1)
									{
										// we have the '-' separator in the
										// location code, it's a fru
										// device and not an enclosure
										Trace.trace(TRACE_MASKF, "-- '-' char was found, location code is for a Fru, power domain set to false");
										inPowerDomain = false;
									}
									else
									{
										// the '-' separator wasn't found,
										// it's an enclosure
										Trace.trace(TRACE_MASKF, "-- '-' was NOT found, location code is for an enclosure, power domain set to true");

										// For these prefixes the drawer itself, with no '-', is
										// reported as not in a power domain. Other enclosures
										// without '-' are reported as in one.
										if ((selectedLocation.startsWith("U7040")) ||
												(selectedLocation.startsWith("U5791")) ||
												(selectedLocation.startsWith("U5794")) )
										{
											inPowerDomain = false;
										}
										else
										{
											inPowerDomain = true;
										}
									}		// end else

								}	// end else
							}	// end else
						}	//end  for-loop
					}
					catch (Exception eX)
					{
						Trace.trace (TRACE_MASKF, "-- exception calling FruConfig functions, e is " + eX);

						// if "root" was selected in tree, we should end
						//  up here, and have "root" as location code
						if ( selectedLocation.equals("root"))
						{
							inPowerDomain = false;
						}        
						else
						{
							if ( selectedLocation.indexOf("-") != -1)
							{
								// we have the '-' separator in the
								// location code, it's a fru
								// device and not an enclosure
								Trace.trace(TRACE_MASKF, "-- within exception, location code is for a Fru, power domain set to false");
								inPowerDomain = false;
							}
							else
							{
								// the '-' separator wasn't found,
								// it's an enclosure
								Trace.trace(TRACE_MASKF, "-- within exception, location code is for an enclosure, power domain set to true");
								inPowerDomain = true;
							}		// end else

						}	// end else

					}

					//response.update(...) a hash map consisting of
					//  these items only.
					rVTaskletInput.put("locCode", selectedLocation);
					// inPowerDomain is autoboxed to Boolean in the map. The panel reads "locCode"
					// and "pwrDomain" to enable or disable its buttons.
					rVTaskletInput.put("pwrDomain", inPowerDomain);
					taskletResponse.update(rVTaskletInput);
				}

				/* check if this is the advanced... button on the first
				 *  page
				 */
				else if ( event.equals ( "AdvancedButton" ) )
				{
					Trace.trace(TRACE_MASKF, "Advanced... button found tasklet side.");

					// we launch a new bean here, convert the 
					//  selected location code then into a 
					//  description, and pass all of this along.
					PowerOnOffUnitBeanAdv beanAdv = new PowerOnOffUnitBeanAdv ();
					beanAdv.setBeanName ( "PowerOnOffBeanAdv" );

					String selectedSystem = ( String ) taskletRequest.getData ( "selSys" );
					String theDescription = ( String )taskletRequest.getData("description");
					Trace.trace(TRACE_MASKF, "selSystem/description are <" + selectedSystem + "/" + theDescription + ">");

					// if description has been passed back, use it for this label/field.
					if ((theDescription != null) && (theDescription.length() != 0))
					{
						beanAdv.setDescription ( theDescription );
					}
					else
					{

						String[] descriptions = new String[1];
						String[] locCode = new String[1];
						locCode[0] = selectedLocation;
						try
						{


							if ((selectedLocation.startsWith("U7040")) ||
									(selectedLocation.startsWith("U5791")) ||
									(selectedLocation.startsWith("U5794")) )
							{

								// If the owning frame is not found, descriptions keeps its single
								// null entry, and the bean's description is set to null rather
								// than to the location code.
								String owningFrame = determineFrameOwningBandC(selectedLocation);

								if (owningFrame != null)
								{
									String sysType = owningFrame.substring(0,4);
									String sysModel = owningFrame.substring(5,8);

									FruConfig frameFruConfig = new FruConfig(sysType,sysModel);

									descriptions = frameFruConfig.queryDescriptionsByLocation(locCode, null);
								}
							} 
							else
							{
								descriptions = fc.queryDescriptionsByLocation(locCode, null);
							}

							beanAdv.setDescription(descriptions[0]);

						} catch (Exception eX)
						{
							// description could not be determined, 
							//  use the location code instead.
							Trace.trace(TRACE_MASKF, "-- exception caught. exception is: " + eX);
							// Any lookup failure, including a null fc, shows the raw location code
							// as the description.
							beanAdv.setDescription(selectedLocation);
						}


					}// end if description was null, or 0-length

					// pass the description, as well as the other stuff needed via 
					// the bean
					beanAdv.setSelectedSystem(selectedSystem);
					beanAdv.setLocCode(selectedLocation);

					// launch the AdvancedFunctions panel with the advanced bean
					taskletResponse.openModalChild( AUIML_FILE_NAME, INITIAL_PANEL2, beanAdv);
				}

				// other tasklet event checking for the radio buttons

				// Reset Service Lock radio button
				else if ( event.equals ( "ResetServiceLockRadioButton" ) )
				{
					Trace.trace(TRACE_MASKF, "Reset Service Lock button found tasklet side.");

					// before  we proceed, user must confirm this action 
					// was intNec.
					if (showConfirmMessageBox("ResetServiceLockRadioButton"))
					{ 

						try
						{
							// The advanced actions use bean.getSelectedSystem() from the initial
							// request, not the "selSys" value the advanced panel sends back. No
							// system event is logged for these actions.
							launchRepair(taskletResponse, bean.getSelectedSystem(), selectedLocation, "ResetServiceLockRadioButton");
						} catch ( Exception eX )
						{
							Trace.trace ( TRACE_MASKF, "exception launching RV call, e is " + eX );
							HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
									"0244", null);
							showMessageBox(true, titleText, SFPMsgKey);

							taskletResponse.noAction();
						}				
					}	// end user pressed yes.
					else
					{
						// do response.no_action, on the taskletResponse.
						taskletResponse.noAction();	
					}
				}
				// Set Service Lock radio button
				else if ( event.equals ( "SetServiceLockRadioButton" ) )
				{
					Trace.trace(TRACE_MASKF, "Set Service Lock button found tasklet side.");

					// before  we proceed, user must confirm this action 
					// was intNec.
					if (showConfirmMessageBox("SetServiceLockRadioButton"))
					{ 

						try
						{
							launchRepair(taskletResponse, bean.getSelectedSystem(), selectedLocation, "SetServiceLockRadioButton");
						} catch ( Exception eX )
						{
							Trace.trace ( TRACE_MASKF, "exception launching RV call, e is " + eX );
							HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
									"0244", null);
							showMessageBox(true, titleText, SFPMsgKey);

							taskletResponse.noAction();
						}				
					}	// end user pressed yes.
					else
					{
						// do response.no_action, on the taskletResponse.
						taskletResponse.noAction();	
					}
				}

				// Activate System Level button
				else if ( event.equals ( "SystemLevelActivateRadioButton" ) )
				{
					Trace.trace(TRACE_MASKF, "System Activate button found tasklet side.");

					// before  we proceed, user must confirm this action 
					// was intNec.
					if (showConfirmMessageBox("SystemLevelActivateRadioButton"))
					{ 

						try
						{
							launchRepair(taskletResponse, bean.getSelectedSystem(), selectedLocation, "SystemLevelActivateRadioButton");
						} catch ( Exception eX )
						{
							Trace.trace ( TRACE_MASKF, "exception launching RV call, e is " + eX );
							HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
									"0244", null);
							showMessageBox(true, titleText, SFPMsgKey);

							taskletResponse.noAction();
						}				
					}	// end user pressed yes.
					else
					{
						// do response.no_action, on the taskletResponse.
						taskletResponse.noAction();	
					}
				}

				// Display Service Effect button
				else if ( event.equals ( "DisplayServiceEffectRadioButton" ) )
				{
					Trace.trace(TRACE_MASKT, "DisplayServiceEffect button found tasklet side."); 

					// before  we proceed, user must confirm this action 
					// was intNec.
					if (showConfirmMessageBox("DisplayServiceEffectRadioButton"))
					{ 

						try
						{
							launchRepair(taskletResponse, bean.getSelectedSystem(), selectedLocation, "DisplayServiceEffectRadioButton");
						} catch ( Exception eX )
						{
							Trace.trace ( TRACE_MASKF, "exception launching RV call, e is " + eX );
							HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
									"0244", null);
							showMessageBox(true, titleText, SFPMsgKey);

							taskletResponse.noAction();
						}				
					}	// end user pressed yes.
					else
					{
						// do response.no_action, on the taskletResponse.
						taskletResponse.noAction();	
					}
				}

				// DeActivate System Level button
				else if ( event.equals ( "SystemLevelDeactivateRadioButton" ) )
				{
					Trace.trace(TRACE_MASKF, "System Deactivate button found tasklet side.");

					// before  we proceed, user must confirm this action 
					// was intNec.
					if (showConfirmMessageBox("SystemLevelDeactivateRadioButton"))
					{ 

						try
						{
							launchRepair(taskletResponse, bean.getSelectedSystem(), selectedLocation, "SystemLevelDeactivateRadioButton");
						} catch ( Exception eX )
						{
							Trace.trace ( TRACE_MASKF, "exception launching RV call, e is " + eX );
							HSCLocalizableMsg SFPMsgKey = new HSCLocalizableMsg(
									MsgType.ERROR_MESSAGE, "S",
									"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
									"0244", null);
							showMessageBox(true, titleText, SFPMsgKey);

							taskletResponse.noAction();
						}				
					}	// end user pressed yes.
					else
					{
						// do response.no_action, on the taskletResponse.
						taskletResponse.noAction();	
					}
				}
				else
				{
					//event not in list of responses to process...finish 
					//  with a no-op, and let the tasklet finish up.
					taskletResponse.noAction();
				}


			} // end else for "not disposed, or canceled"

		} // not an initial request, a response

		Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitTasklet.service()");  

			}





	/**
	 * Returns null when the CEC client gives no IO client. A client exception is rethrown as a
	 * plain Exception without its cause.
	 */
	public Hashtable getIODrawerData(String mtms) throws Exception
	{
		Hashtable ioHash = null;

		try
		{
			PIHSCCECClient cecClient = null;
			PIHSCIOClient client = null;
			cecClient = null;
			cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(mtms,true);

			client = cecClient.getIOClient(( String[] ) null, ( String[] ) null,
					( String[] ) null );
			if ( client != null )
			{
				ioHash = client.getIODrawerDataBeanHash(true);
			}
			else
				Trace.trace(TRACE_MASKF, "-- ioClient is null");
		}
		catch(PIHscClientException eX)
		{
			Trace.trace(TRACE_MASKF, "PIHscClientException while fetching IO client or IO drawer data: " + eX);
			throw new Exception("Error getting IO drawer data.");
		}
		return ioHash;
	}

	/**
	 * Advanced actions show a message without location arguments, so no location code is passed.
	 */
	private boolean showConfirmMessageBox(String whichButton)
	{
		return showConfirmMessageBox(whichButton, null);
	}

	/**
	 * Returns true only when the user picks Yes. A null result, any other button, or a
	 * TaskletException all count as No, so the caller takes no action.
	 */
	private boolean showConfirmMessageBox(String whichButton, String locCode) 
	{
		boolean retValue = false;

		LocalizableText resultText = null;
		OPSFMessageText text = null;
		// The location code goes in as the only message argument and may be null. The advanced
		// confirmation uses no arguments.
		String[] args = {locCode};


		//figure out which message box to launch based on the
		//  whichButton value
		if(whichButton.equals( "PowerOnButton"))
		{
			text = new OPSFMessageText(SFP_BUNDLE, "CONFIRM_POWER_ON", args, MsgType.QUESTION_MESSAGE);
		}
		else if (whichButton.equals( "PowerOffButton"))
		{
			text = new OPSFMessageText(SFP_BUNDLE, "CONFIRM_POWER_OFF", args, MsgType.QUESTION_MESSAGE);
		}
		else if (whichButton.equals( "ResetServiceLockRadioButton") ||
				whichButton.equals( "SetServiceLockRadioButton")||
				whichButton.equals( "SystemLevelActivateRadioButton") ||
				whichButton.equals( "DisplayServiceEffectRadioButton") ||
				whichButton.equals( "SystemLevelDeactivateRadioButton"))
		{
			// A button name not listed here leaves text null, and the null is passed straight to
			// showMessageBox.
			text = new OPSFMessageText(SFP_BUNDLE, "CONFIRM_ADVANCED_POWER_MSG", null, MsgType.QUESTION_MESSAGE);
		}
		// display the message box	
		try
		{
			resultText = showMessageBox ( true , CONFIRM_TITLE , text ,MsgType.QUESTION_MESSAGE, null);

			if (resultText != null)
			{
				if (resultText.equals(CommonMsgApp.YES_BUTTON))
				{
					retValue = true;     
				}
				else
					retValue = false;
			}
		}
		catch(TaskletException eX)
		{
			//tasklet exception
			Trace.trace(TRACE_MASKF, "TaskletException while showing confirm message box: " + eX);
			new AusMicrocodeLog ( _logInfo , ( short ) 113, eX ).writeEntry ( null );
		}

		return retValue;
	}    



	/**
	 * Hands control to the repair-and-verify tasklet, with the action type, system MTMS and a
	 * single-element location array as input. Exceptions are traced and rethrown so the caller can
	 * report message 0244.
	 */
	private void launchRepair(PanelTaskletResponse response, String mtms,
			String locCode, String whichDialog) throws Exception
			{
		Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitTasklet.launchRepair()");

		// set the input data for R and V

		Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + mtms);
		String[] locs = new String[1];
		locs[0] = locCode;

		Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " + locs[0]);

		HashMap rVTaskletInput = new HashMap();

		// set the rvType string, based on the button
		//  that was selected.
		if (whichDialog.equals("PowerOnButton"))
		{
			rVTaskletInput.put("rvType", "POWER_ON");
		}
		else if (whichDialog.equals("PowerOffButton"))
		{
			rVTaskletInput.put("rvType", "POWER_OFF");
		}
		else if (whichDialog.equals("ResetServiceLockRadioButton"))
		{
			rVTaskletInput.put("rvType", "RESET_SERVICE_LOCK");
		}
		else if (whichDialog.equals("SetServiceLockRadioButton"))
		{
			rVTaskletInput.put("rvType", "SET_SERVICE_LOCK");
		}
		else if (whichDialog.equals("SystemLevelActivateRadioButton"))
		{
			rVTaskletInput.put("rvType", "SYSTEM_LEVEL_ACTIVATE");
		}
		else if (whichDialog.equals("SystemLevelDeactivateRadioButton"))
		{
			rVTaskletInput.put("rvType", "SYSTEM_LEVEL_DEACTIVATE");
		}
		else if (whichDialog.equals("DisplayServiceEffectRadioButton"))
		{
			rVTaskletInput.put("rvType", "DISPLAY_SERVICE_EFFECT");
		}

		rVTaskletInput.put("SYSTEM_MTMS", mtms);    
		rVTaskletInput.put("LOCATIONS", locs); 

		Trace.trace ( TRACE_MASKF , "PowerOnOffUnitTasklet.launchRepair() launching subtasklet " + RV_TASKLET);
		try
		{
			response.redirect( RV_TASKLET, rVTaskletInput);

		} catch ( Exception e )
		{	
			Trace.trace ( TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e);
			throw e;
		}

		Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitTasklet.launchRepair()");
			}

	/**
	 * Description: determine which frame owns an IO drawer, uses the passed
	 *  location code for an IO drawer to do so.
	 * 
	 * If no frame name can be determined, this method
	 *  will return null for the frame name.
	 * 
	 * 
	 * @param locCode
	 */
	private String determineFrameOwningBandC(String locCode)
	{
		Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitTasklet.determineFrameOwningBandC");

		//return the frame name retrieved from the properties
		String frameName = null;

		FruGuiInfo fgi = null;
		// Any exception during the search is swallowed. The result is then whatever frame name was
		// read last, or null.
		try
		{
			ManagedObjectManager thisManager = ManagedObjectManager.getManagedObjectManager();

			// local copy of the I/O drawer child components of a CvFrame
			Set mySet;

			Set thisInventory = thisManager.getInventory ( new ClassId ( CvFrame.class ) );

			// outer loop 
			//  search through this frame, look at the I/O drawer that live underneath the frame.

			boolean locCodesMatch = false;

			for ( Iterator frameIterator = thisInventory.iterator() ; frameIterator.hasNext() ; )
			{
				CvFrame thisFrame = ( CvFrame ) frameIterator.next();
				frameName = thisFrame.getName();

				// Frames with a null name are skipped, but frameName keeps that null until the
				// next frame is read.
				if (frameName != null)
				{
					Trace.trace ( TRACE_MASKF , "-- Frame found, frame.getName() returns <" + frameName + ">");

					// for the frame obj we were given,
					//  get the IO drawers underneath it

					mySet = thisFrame.getIODrawers();

					CvIODrawer thisDrawer = null;

					// inner loop
					// for a frame, go through and inspect each
					//  io drawer underneath that frame
					for ( Iterator drawersIterator = mySet.iterator() ; drawersIterator.hasNext() ; )
					{
						thisDrawer = ( CvIODrawer ) drawersIterator.next();

						if (thisDrawer != null)
						{
							// construct the location code for that io drawer
							String drawerLocCode = "U" + 
							thisDrawer.getMachineType() + "." + 
							thisDrawer.getModel() + "." + 
							thisDrawer.getSerialNumber();

							Trace.trace ( TRACE_MASKF , "-- drawer locCode constructed is <" + drawerLocCode + ">");

							//  is this the right frame?
							//   if (passed loc code contains (constructed locCode)), then we found
							//  the right frame.
							if (locCode.indexOf(drawerLocCode) != -1)
							{
								locCodesMatch = true; 
								break;
							}
							else
								continue;
						}
					}	// end inner for-loop

					if (locCodesMatch)
					{
						// the owning frame is the frame object we saved
						//  off back in the outer loop.
						// we break out of the outer loop
						//  to return this to the caller.
						break; 
					}
					else
						continue;
				}	
			}	// end outer for-loop
			//  if no drawer matched, the name of the last frame
			//   inspected is returned.
		}
		catch ( Exception eX )
		{

			Trace.trace ( TRACE_MASKF , "--! Exception caught, e is <" + eX + ">");

		}

		if (frameName == null)
			Trace.trace ( TRACE_MASKF , "-- Frame name still null prior to exit...");

		Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitTasklet.determineFrameOwningBandC");

		return frameName;

	}	//end impl method

	/**
	 * Each exception passed in is wrapped in an HException and written to the microcode log under
	 * entry id 112.
	 */
	@Override
	public void logException ( Throwable exception )
	{
		Trace.trace ( TRACE_MASKT , "-> PowerOnOffUnitTasklet.logException()" );
		Trace.trace ( TRACE_MASKT , "processing exception: " + exception );

		HException hException = new HException ( exception );
		new AusMicrocodeLog ( _logInfo , ( short ) 112, hException ).writeEntry ( null );
		Trace.trace ( TRACE_MASKT , "<- PowerOnOffUnitTasklet.logException()" );
	}

}
