package com.ibm.hmc.ui.sys.editmtms;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * The tasklet for editing the MTMS and config ID of the I/O enclosures of a system.
 */
public class EditMTMSTasklet extends HSCPanelTasklet implements ServiceUtilErrorIds
{
	/** Trace mask specific to this class */
	private static final String TRACE_MASKD = "JEDTMTKD";
	private static final String TRACE_MASKF = "JEDTMTKF";
	private static final String TRACE_MASKT = "JEDTMTKT";

	private static final LocalizableText titleText =
		new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"SFP_MESSAGE_INFO_TITLE");

	private static ClassLogInfo _logInfo =
		new ClassLogInfo((byte) -88, (byte) -128, "SFPUtilEDTM");

	/** AUIML file. */
	private static final String AUIML_FILE_NAME =
		"com.ibm.hmc.ui.sys.editmtms.res.EditMTMS";

	/**
	 * Panel names representing the different Panels (also known as Views in MVC terminology) of the
	 * EditMTMS dialog box.
	 */
	private static final String EDIT_ENCLOSURE_PANEL =
		"EditMTMSEnclosurePanel";

	private String userDefinedName = null;

	/** ObjectId of the managed system to be queried */
	private ObjectId targetObjectId;
	
	private PIHSCCECClient r5Client = null;

	/** PIHscCmdLineBundle string literal */
	private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

	/** OK button pressed by user */
	private static final String OK_BUTTON = "OKButton";
	
	/** Disown button pressed by user */
	private static final String DISOWN_BUTTON = "DisownButton";

	/** CANCEL button pressed by user */
	private static final String CANCEL_BUTTON = "CancelButton";

	/** REFRESH button pressed by user */
	private static final String REFRESH_BUTTON = "RefreshButton";

	private static final String NEW_MTMS = "NewMTMS";
	private static final String NEW_CONFIG_ID = "NewConfigID";
	private static final String CANCEL = "CANCEL";
	private static final String COMPLETE = "COMPLETE";
	private static final String EVENT = "event";

	/**
	 * Status stored in the update data when an operation succeeded.
	 */
	private static final String GOOD = "GOOD";
	

	/**
	 * Keys to access Map for data to be passed from/to View/Tasklet upon a request/response (that is, data passed in
	 * calls to taskletRequest.getData() and taskletResponse.update().
	 */
	private static final String KEY_SOURCE = "Source";
	private static final String KEY_COMMAND = "Command";
	private static final String KEY_EXCEPTION = "Exception";

	private static final String KEY_BEAN = "DataBean";

	private static final String KEY_UPDATEDATA = "UpdateData";
	
	/**
	 * Default Contructor.
	 */
	public EditMTMSTasklet()
	{
		super();
		Trace.trace(TRACE_MASKT, "<> EditMTMSTasklet c-tor");
	}

	/**
	 * Main method of the tasklet, responsible for handling data from the PanelTaskletRequest, calling the
	 * CEC client when necessary, and issuing a PanelTaskletResponse to update
	 * the view when necessary.
	 * 
	 * @param taskletRequest  the PanelTaskletRequest.
	 * @param taskletResponse the PanelTaskletResponse.
	 * @throws TaskletException if the Tasklet encounters an unrecoverable error.
	 */
	public void service(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.service()");

		if (taskletRequest.isInitialRequest()){
			Trace.trace(TRACE_MASKF, "-> EditMTMSTasklet.isInitialRequest()");

			// From the initial request, obtain the appropriate information to be able to exchange data with
			// the View.

			// create the EditMTMS bean
			EditMTMSBean theBean = new EditMTMSBean();

			theBean.setBeanName("EditMTMSBean");

			// Only the first target is used; the task acts on a single managed system.
			targetObjectId = presentationTaskParms.getTargetIds()[0];

			CvManagedObjectManager modtmp = CvManagedObjectManager.getManagedObjectManager();
			CvComputerSystem csys = (CvComputerSystem) modtmp.get(targetObjectId);
			String selectedSys = csys.getName();
			Trace.trace(TRACE_MASKF, "-- selected system name is: " + selectedSys);
			userDefinedName = csys.getUserDefinedName();
			Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);
			
			
			if (selectedSys != null && selectedSys.length() != 0)
			{
				theBean.setSelectedSystem(selectedSys);
			}
			
			if (userDefinedName != null && userDefinedName.length() != 0)
			{
				theBean.setUserDefinedName(userDefinedName);
			}

			// we need to detect if we're in a CIM connect error condition and
			// bring up an error message dialog for this.
			// locate the I/O enclosures for this system and cache them in the bean.

			try
			{
				// bring up a busy dialog while the command is executing
				showBusyDialog(
						new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
								"BUSY_ENCLOSURE_TITLE"), 
						new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
								"BUSY_ENCLOSURE_TEXT"));
				// Also sets r5Client, which the OK handler later relies on; if this lookup failed,
				// r5Client may be null and the later set calls fail into their own catch blocks.
				getAllEnclosureInfo(targetObjectId, theBean);
				destroyBusyDialog();
				
			}
			catch (Exception e)
			{
				String key = null;
		
				destroyBusyDialog();

				// log the exception to RAS.
				new AusMicrocodeLog(_logInfo, (short) 96, e).writeEntry(null);
				Trace.trace(TRACE_MASKF, "-- Message is " + e.getMessage());
				// The order matters: the "CIMNullClient" message is thrown by getAllEnclosureInfo
				// when createCECClient returns null, and it must be tested before the type checks.
				// Any exception not matched falls to the generic key 0245.
				if ("CIMNullClient".equals(e.getMessage())) key = "0242";
				else
				if (e instanceof UnknownHostException) key = "0241";
				else
				if (e instanceof PIHscClientException) key = "0243";
				else{
					// any other exception is unexpected
					key = "0245";
				}

				Trace.trace(TRACE_MASKF, "-- key is " + key);
				try
				{
					// write a pop-up for the detected exception
					HSCLocalizableMsg errMsg = 
						new HSCLocalizableMsg(
							MsgType.ERROR_MESSAGE,
							"S" , 
							"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
							key ,
							null);
					showMessageBox(true,titleText,errMsg);
				}
				catch (Exception excp)
				{
					Trace.trace(TRACE_MASKF, "-- showSFPErrorMessageBox() exception caught, e is " + excp);
				}
			}

			// Runs even when the lookup above failed, so the panel still opens with whatever the
			// bean holds, possibly no enclosure info.
			try
			{
				// have the response open the edit enclosure panel as a modal child.
				taskletResponse.openModalChild(
					AUIML_FILE_NAME,
					EDIT_ENCLOSURE_PANEL,
					theBean);
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF,"Exception caught while bringing up initial panel, e is "+ e);
				taskletResponse.terminate();
			}
		}
		else
		{
			
			Trace.trace(TRACE_MASKF,"taskletRequest.getData(command): "
					+ taskletRequest.getData(KEY_COMMAND)
					+ ".");

			if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled())
			{
				Trace.trace(TRACE_MASKF,"Some taskletRequest other than Cancel is pending.");

				String command = (String) taskletRequest.getData(KEY_COMMAND);

				Trace.trace(TRACE_MASKF,"Command is " + command);

				if (command == null){
					// there is a tasklet request outstanding and it is not a cancel request.
					taskletResponse.noAction();
				}
				else
				if (command.equals(OK_BUTTON) || command.equals(COMPLETE)){
					//save the changes before exiting :
					
					Trace.trace(TRACE_MASKF,"Processing Ok Button.");
					
				
					try
					{
						EditMTMSBean bean = (EditMTMSBean) taskletRequest.getData(KEY_BEAN);
						
						if (bean != null)
						{
							int[] rows = bean.getEnclosureTableSelection();
							// Assumes the view sent at least one selected row; an empty selection
							// throws here and is absorbed by the outer catch as noAction.
							int row = rows[0];
							
							Trace.trace(TRACE_MASKF,"New ConfigID is " + 
									bean.getNewEnclosureConfigID());
							Trace.trace(TRACE_MASKF,"New MTMS is " + 
									bean.getNewEnclosureMTMS());
							
							Trace.trace(TRACE_MASKF,"Selected row is " + row);
							String loc = bean.getEnclosureInfo()[row].getLocationCode();
							Trace.trace(TRACE_MASKF,"loccode is "+loc);
							
							// Status slots: data[0] is the MTMS result and data[1] the config ID
							// result. Each stays empty when that field was not changed, becomes
							// GOOD on success, or holds the exception message on failure.
							String data[] = new String[2];
							data[0] = "";
							data[1] = "";
														
							// bring up a busy dialog while the command is executing
							showBusyDialog(
									new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
											"BUSY_ENCLOSURE_TITLE"), 
											new LocalizableText(
											"com.ibm.hsc.common.bundles.SFPResourceBundle",
											"BUSY_SYSTEM_TEXT"));
								
							// first do the config ID if it has been modified.
							if (bean.getNewEnclosureConfigID() != null){
								
								Trace.trace(TRACE_MASKF,"Setting new ConfigID");
								
								try{
									// A non-numeric config ID throws NumberFormatException here,
									// which is recorded as that field's failure, not as a general
									// error.
									int num = (new Integer (bean.getNewEnclosureConfigID()));
									Trace.trace(TRACE_MASKF,"New ConfigID is " + num);
									r5Client.setIoDrawerConfigId(num,loc);
									data[1] = GOOD;
								}
								catch (Exception e){
									Trace.trace(TRACE_MASKF, "-- setIoDrawerConfigId() exception caught, e is"
											+ e);
									
									data[1] = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : e.toString();
							
									new AusMicrocodeLog(_logInfo,(short) 98,e).writeEntry(null);
								}
							}

							// next do the MTMS if it has been modified.
							if (bean.getNewEnclosureMTMS() != null){
								
								Trace.trace(TRACE_MASKF,"Setting new MTMS");
								
								try{
									String mtms = bean.getNewEnclosureMTMS();
									Trace.trace(TRACE_MASKF,"New MTMS is "+ mtms);
									String parsedMTMS[] = bean.parseNewMTMS(mtms);
									
									// When parseNewMTMS returns null, nothing is sent and data[0]
									// stays empty, so the MTMS is later reported as failed with a
									// blank reason.
									if (parsedMTMS != null){
										Trace.trace(TRACE_MASKF,"Parsed data is type/model/serial " 
												+ parsedMTMS[0] + "/"
												+ parsedMTMS[1] + "/"
												+ parsedMTMS[2]);
										Trace.trace(TRACE_MASKF,"r5Client " 
												+ r5Client);
										r5Client.setIoDrawerMtms(parsedMTMS[0], parsedMTMS[1], 
												parsedMTMS[2], loc);
										data[0] = GOOD;
									}
								}
								catch (Exception e){
									Trace.trace(TRACE_MASKF, "-- setIoDrawerMTMS() exception caught, e is"
											+ e);
									
									data[0] = (e.getLocalizedMessage() != null) ? e.getLocalizedMessage() : e.toString();

									new AusMicrocodeLog(_logInfo,(short) 97,e).writeEntry(null);
								}
							}
							
							Trace.trace(TRACE_MASKF, "-- before testing status");
							
							// The enclosure data is re-read only if at least one update succeeded;
							// a failure in that refresh shows 0245 but still lets the results
							// below be shown.
							if (data[0].equals(GOOD) || data[1].equals(GOOD)){
								// get the new data
								Trace.trace(TRACE_MASKF, "-- get the updated data");
								try{
									getAllEnclosureInfo(targetObjectId, bean);

								}
							 	catch (Exception e)
							 	{
							 		try
									{
										// write a pop-up saying we couldn't get the updated data
										HSCLocalizableMsg errMsg = 
											new HSCLocalizableMsg(
												MsgType.ERROR_MESSAGE,
												"S" , 
												"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
												"0245" ,
												null);
										showMessageBox(true,titleText,errMsg);
									}
									catch (Exception excp)
									{
										Trace.trace(TRACE_MASKF, "-- showSFPErrorMessageBox() exception caught, e is " + excp);
									}
							 	}
							}
							
							// The busy dialog is closed before the update and the popups; an
							// exception earlier in this block skips this, leaving only the outer
							// noAction.
							destroyBusyDialog();
							
							// update the panel with the new data.
							Trace.trace(TRACE_MASKF, "-- update the panel with the new data");
							HashMap taskletData = new HashMap();
							
							taskletData.put(KEY_BEAN, bean);
							taskletData.put(KEY_UPDATEDATA, data);
							// The view gets both the refreshed bean and the per-field status array
							// under the agreed keys.
							taskletResponse.update(taskletData);
							
							// now write a confirmation dialog to indicate success or failure of the requested operations
							
							boolean error = false;
							String messageForPopup = "";
							
							// show the config ID results if necessary
							if (bean.getNewEnclosureConfigID() != null){
								
								if (data[1].equals(GOOD)){
									Trace.trace(TRACE_MASKT, "-- Config ID update was good");
									LocalizableText temp = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
										"0204");
								
									messageForPopup = messageForPopup + temp.toString() + "\n";
								}
								else{
									Trace.trace(TRACE_MASKT, "-- Config ID update was bad");
									error = true;
									// config ID was modified but bad -- add error
									
									LocalizableText temp = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
										"0205");
								
									messageForPopup = messageForPopup + temp.toString() + "\n\n";
									
									messageForPopup = messageForPopup + data[1] + "\n\n";
									
									temp = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
										"0206");
								
									messageForPopup = messageForPopup + temp.toString() + "\n";
								
								
								}
								
							}
							
							// show the MTMS results
							if (bean.getNewEnclosureMTMS() != null){

								// Adds a blank line between the config ID and MTMS sections when
								// both were changed.
								if (bean.getNewEnclosureConfigID() != null){
									messageForPopup = messageForPopup + "\n" + "\n";
								}

								if (data[0].equals(GOOD)){
									Trace.trace(TRACE_MASKT, "-- MTMS update was good");
									LocalizableText temp = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
										"0200");
								
									messageForPopup = messageForPopup + temp.toString() + "\n";
								}
								else{
									Trace.trace(TRACE_MASKT, "-- MTMS update was bad");
									error = true;
									// MTMS was modified but bad -- add error
									
									LocalizableText temp = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
										"0201");
								
									messageForPopup = messageForPopup + temp.toString() + "\n\n";
									
									messageForPopup = messageForPopup + data[0] + "\n\n";
									
									temp = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
										"0206");
								
									messageForPopup = messageForPopup + temp.toString() + "\n";
								
								
								}
							}
							
							try
							{

								HSCLocalizableMsg msg = null;
								// An empty text means neither field was changed, so the separate
								// "nothing modified" message 0207 is shown. Otherwise 0208 wraps
								// the combined text, as an error if either update failed.
								if (messageForPopup.equals("")){
									// nothing was modified by the user
									msg = new HSCLocalizableMsg(
											MsgType.INFORMATION_MESSAGE,
											"S" , 
											"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
											"0207" ,
											null);
								}
								else
								if (error){
									// got an error
									msg = new HSCLocalizableMsg(
											MsgType.ERROR_MESSAGE,
											"S" , 
											"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
											"0208" ,
											new String[] { messageForPopup });
								}
								else{
									// we want to show success messages
									msg = new HSCLocalizableMsg(
											MsgType.INFORMATION_MESSAGE,
											"S" , 
											"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
											"0208" ,
											new String[] { messageForPopup });
								}
							
								showMessageBox(true,titleText,msg);
							}
							catch (Exception e)
							{
								Trace.trace(TRACE_MASKF,"-- showSFPErrorMessageBox() exception caught, e is " + e);
								
							}


						}
						else
						{
							Trace.trace(TRACE_MASKF,"-- bean is null");
							taskletResponse.noAction();
						}
					}
					catch (Exception e)
					{
						//unexpected exception here
						Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is"+e);
						taskletResponse.noAction();
					}
					
				}
				else{
					// unknown command
					Trace.trace(TRACE_MASKT,"Unknown tasklet request sent to ReplaceFRUTasklet.");
					taskletResponse.noAction();

				}				
			}
			else
			{
				// the view has been cancelled through the x, done by the user (X/) , or disconnected.
				Trace.trace(TRACE_MASKF,"taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
				// Cancel or dispose ends the tasklet without saving any pending edits.
				taskletResponse.dispose();
			}
		}
		Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.service()");
	}

	/**
	 * Connects to the system's CEC client, stores it in r5Client for later set calls, and loads
	 * the enclosure list and descriptions into the bean. When no enclosures are returned, the bean
	 * is left unchanged.
	 */
	protected void getAllEnclosureInfo(ObjectId target, EditMTMSBean bean)
	throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.getAllEnclosureInfo()");
		
		PIIODrawerConfigIdDataBean[] dataArray = null;

		try{
			r5Client = PIHSCClientObjectFactory.getInstance().createCECClient(target);
		
			// createCECClient() may return null without throwing; report this as an
			// exception so that the user will see an error dialog.
			if (null == r5Client)
			{
				Trace.trace(TRACE_MASKF,"-- createCECClient() returned a null but didn't throw an exception");
				// Create this message for use only by the tasklet. It is not an internationalized message.
				throw new Exception("CIMNullClient");

			}

			try
			{
				// request all keys
				dataArray = r5Client.getIoDrawerConfigIdAndMtms(PIIODrawerConfigIdDataBean.ALL_KEYS);

				if (dataArray != null && dataArray.length > 0){
				
					Trace.trace(TRACE_MASKF,"-- Number of PIIODrawerConfigIdDataBeans returned is " 
							+ dataArray.length);
				
					// find out how many I/O Enclosures there are. MTMS is type and model only.
					String loccode[] = null;
					int num = dataArray.length;
				
					String sys = bean.getSelectedSystem();
					// Assumes the system name holds type at 0-3 and model at 5-7, e.g.
					// "AAAA-BBB*..." gives "AAAA" and "BBB"; a shorter or null name throws, and
					// that aborts the whole lookup.
					String type = sys.substring(0, 4);
					String model = sys.substring(5, 8);
					
					Trace.trace(TRACE_MASKF,"-- MTMS is: " + sys);
					Trace.trace(TRACE_MASKF,"-- type is: " + type);
					Trace.trace(TRACE_MASKF,"-- model is: " + model);
					
					loccode = new String[num];
				
					// locate each one's location code
					for (int i=0; i<num; i++){
						
						Trace.trace(TRACE_MASKF,"-- loccode[" + i + "] is "+dataArray[i].getLocationCode());
						loccode[i] = dataArray[i].getLocationCode();
					}
				
					Trace.trace(TRACE_MASKF,"Before constructing FruConfig object, type/model = " +
						type + "/" + model);
					
					try{
						FruConfig fruConfig = new FruConfig(type, model);
					
						Trace.trace(TRACE_MASKF,"-- After FruConfig constructor" );
											
						String defaultString = null;
					
						// Asks for one description per location code; a null default is passed
						// through for locations with no match.
						String output[] = fruConfig.queryDescriptionsByLocation (loccode, defaultString);		
					
						Trace.trace(TRACE_MASKF,"-- Number of enclosure types returned from queryDescriptionsByLocation() is " 
							+ output.length);
						
						bean.setEnclosureTypes(output);
					}
					catch (Exception e){
						// A description lookup failure is not fatal: the types are cleared and the
						// enclosure info is still stored.
						Trace.trace(TRACE_MASKF,"-- Exception calling queryDescriptionsByLocation() " + e );
						// leave the enclosure types unset
						bean.setEnclosureTypes(null);
					}
				
					bean.setEnclosureInfo(dataArray);
				}
			}
			catch (Exception e){
				Trace.trace(TRACE_MASKF,"-- Exception invoking getIoDrawerConfigIdAndMtms(). Exception is: "+e );
				// Rethrown so the outer catch traces it again and service() can pick an error
				// message from the exception type.
				throw e;
			}
		}
		catch (Exception e){
			Trace.trace(TRACE_MASKF,"-- Exception invoking createCECClient(). Exception is: "+e);
			throw e;
		}
		
		Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.getAllEnclosureInfo()");

	}

	@Override
	public void logException(Throwable e)
	{
		Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: " + e);
		
		Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.logException()");
	}
}
