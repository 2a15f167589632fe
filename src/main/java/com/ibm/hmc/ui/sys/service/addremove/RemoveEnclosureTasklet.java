package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.sys.service.CageInfo;
import com.ibm.hmc.ui.sys.service.ServicePanelBeanUtil;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Tasklet that provides support for the selector panel for remove of an
 * enclosure. HMC connectivity is required - this tasklet will not function
 * as it is intended without PIHSC.
 * 
 */
public class RemoveEnclosureTasklet extends TargetedTasklet implements RemoveHardwareConstants {

	private static final String TRACE_MASKD = "JRMENTKD";
	private static final String TRACE_MASKF = "JRMENTKF";
	private static final String TRACE_MASKT = "JRMENTKT";

	/**
	 * Shared helper, built once with this class's trace masks, so its trace output appears under
	 * the same masks as this tasklet.
	 */
	private static final AddInstallRemoveTaskletUtil ADD_INSTALL_REMOVE_TASKLET_UTIL = new AddInstallRemoveTaskletUtil(
			TRACE_MASKT, TRACE_MASKD, TRACE_MASKF);

	// -------------------------------------------
	// define instance vars for this tasklet class
	// -------------------------------------------
	private String userDefinedName = null;

	/**
	 * The CEC and frame clients are kept on the instance so later calls to getAllEnclosureInfo can
	 * reuse them instead of building a new connection.
	 */
	private PIHSCCECClient r5Client = null;

	private PIHSCFrameClient r5fClient = null;

	/**
	 * Set only on the CEC path and never cleared, so it decides which client getAllEnclosureInfo
	 * builds and queries for the rest of this instance's life.
	 */
	private boolean TargetIsACec = false;

	private static final String INITIAL_PANEL = "RemoveEnclosure";

	/**
	 * Class name of the tasklet that launchRepair opens as a modal child to run the remove
	 * procedure.
	 */
	private static final String RV_TASKLET = ServiceActionDriverTasklet.class
			.getName();

	private static final LocalizableText BUSY_TITLE = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"BUSY_ENCLOSURE_TITLE");

	private static final LocalizableText BUSY_CONTENT = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"BUSY_ENCLOSURE_TEXT");

	private static final String ENCL = "encl";

	private static final String SYS_TAG = "sys";

	/**
	 * Marker for an entry that is not a supported enclosure.
	 */
	public static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";

	/**
	 * Logging identity for every AusMicrocodeLog entry this class writes; the ERRID values below
	 * are scoped to it.
	 */
	private static ClassLogInfo _logInfo = new ClassLogInfo(
			(byte) -88, (byte) -126, "SFPRemEncl");

	private static final short ERRID_0000 = 0; //ffdc for something unexpected happened

	private static final short ERRID_0001 = 1; //HscClient failures

	private static final short ERRID_0002 = 2; //error invoking CIM

	private static final short ERRID_0003 = 3; //CIM client creation returned null

	private static final short ERRID_0004 = 4; //unexpected exception caught during call to retrieve all
	//enclosure info

	//----------------------------------
	// methods specific to this tasklet class
	//----------------------------------

	/**
	 * Constructs this instance.
	 */
	public RemoveEnclosureTasklet() {
		Trace.trace(TRACE_MASKT, "<> RemoveEnclosureTasklet c-tor");

	} //end of c-tor

	@Override
	public void logException(Throwable exception) {

		Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.logException()");
		Trace.trace(TRACE_MASKF, "processing exception: " + exception);

		HException hException = new HException(exception);
		// Every exception that reaches logException is recorded under ERRID_0000, whatever its
		// type.
		new AusMicrocodeLog(_logInfo, ERRID_0000, hException).writeEntry(null);

		Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.logException()");

	} //end of logException

	/**
	 * Handle initial request and user interaction response with the appropriate
	 * UI panel automatically being displayed.
	 * 
	 * @param taskletRequest
	 *            PanelTaskletRequest
	 * @param taskletResponse
	 *            PanelTaskletResponse
	 * @throws TaskletException
	 */
	public void service(PanelTaskletRequest taskletRequest,
			PanelTaskletResponse taskletResponse) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.service()");
		if (taskletRequest.isInitialRequest() == true) {
			Trace.trace(TRACE_MASKF,
					"-> RemoveEnclosureTasklet.isInitialRequest()");

			RemoveEnclosureBean removeEnclosureBean = null;
			CvManagedObjectManager moManager = CvManagedObjectManager
					.getManagedObjectManager();
			// this grabs the ID of the selected object - there actually can be
			// more than one
			// selected via the multiselect option - we are only dealing with
			// the first one selected
			// in this tasklet
			ObjectId[] theTargetIds = getPresentationTaskParms().getTargetIds();
			// Only the first selected target is used. An empty target array would throw here
			// before any panel opens.
			HwmcaObject indicatedObj = moManager
					.get(theTargetIds[0]);
			// A frame builds its bean from frame cage data through the shared helper; it does not
			// use the CIM clients below.
			if (indicatedObj instanceof CvFrame) {
				// for the Frame

				// display busy dialog while the bean is being built
				super.showBusyDialog(BUSY_TITLE, BUSY_CONTENT);
				String selectedSystemMTMS = ((CvFrame) indicatedObj).getName();
				removeEnclosureBean = createRemoveEnclosureBean(
						(CvFrame) indicatedObj, selectedSystemMTMS);
				// The busy dialog is not closed if createRemoveEnclosureBean throws, because there
				// is no try/finally here.
				super.destroyBusyDialog();

				//now tell the response to open the panel and display it...
				taskletResponse.openModalChild("com.ibm.hmc.ui.sys.service.addremove.res.RemoveHardware",
						INITIAL_PANEL, removeEnclosureBean);

			} else if (indicatedObj instanceof CvComputerSystem) {
				//for the CEC Enclosure type
				//indicatedObj is of type CvComputerSystem
				String selectedSystemMTMS = ((CvComputerSystem) indicatedObj).getName();
				removeEnclosureBean = new RemoveEnclosureBean();
				removeEnclosureBean.setBeanName("RemoveEnclosureBean");
				//CEC supports a user defined name
				userDefinedName = ((CvComputerSystem) indicatedObj).getUserDefinedName();
				//we are dealing with the CEC
				TargetIsACec = true;
				Trace.trace(TRACE_MASKF,
						"-- target selected is a CEC");
				Trace.trace(TRACE_MASKF,
						"-- selected system is: " + selectedSystemMTMS
								+ ", user defined name is: " + userDefinedName);

				// The selected system is left unset when the name is null or empty. Later
				// substring calls in getListOfEnclosureTypes depend on it being set.
				if (selectedSystemMTMS != null
						&& selectedSystemMTMS.length() != 0) {

					removeEnclosureBean.setSelectedSystem(selectedSystemMTMS);

				} //end of IF that defines the selected system name

				try {
					//HscClient code may take awhile to complete,
					//bust a busy dialog, and destroy it at the end
					showBusyDialog(BUSY_TITLE, BUSY_CONTENT);
					//this creates the HscClient connection
					getAllEnclosureInfo(removeEnclosureBean, userDefinedName);
					//at this point, method param enclosureBean should be loaded with all
					//necessary data.

					//now associate the enclosure locCodes with the appropriate
					//enclosure types for display in the wui panel
					ArrayList enclLocCodesList = removeEnclosureBean.getInstalledEnclosureLocCodes();
					// A CEC with no supported enclosures leaves the list null, so types are never
					// queried and the panel opens without them.
					if ((enclLocCodesList != null) && (enclLocCodesList.size() > 0)) {
						//now need to calculate the enclosure types
						String[] locCodeArrayForR5 = new String[enclLocCodesList.size()];
						// Converted to an array because FruConfig queries by a String array of
						// location codes.
						locCodeArrayForR5 = (String[]) enclLocCodesList.toArray(locCodeArrayForR5);
						String[] r5EnclosureTypes = getListOfEnclosureTypes(locCodeArrayForR5, removeEnclosureBean);
						if (r5EnclosureTypes != null) {
							for (int i = 0; i < r5EnclosureTypes.length; i++) {
								Trace.trace(TRACE_MASKF, "enclosure type returned: "
										+ r5EnclosureTypes[i]);
							}
						}

						//finally, set the array list of enclosure type data
						//to the bean for display in the wui panel
						if (r5EnclosureTypes != null) {
							// A null types array leaves the bean's existing types in place instead
							// of clearing them.
							removeEnclosureBean.setInstalledEnclosureTypes(r5EnclosureTypes);
						}
					}
					taskletResponse.openModalChild("com.ibm.hmc.ui.sys.service.addremove.res.RemoveHardware",
							INITIAL_PANEL, removeEnclosureBean);

					// Closed only after the panel is opened. The catch block closes it as well, so
					// the dialog never stays up after a failure.
					destroyBusyDialog();
				} catch (Exception e) {
					Trace
							.trace(
									TRACE_MASKF,
									"-- exception during initial service request, e is "
											+ e);
					destroyBusyDialog();

					//-- write the exception to the AUS log
					new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);

					String localMsgData = null;
					// These message texts must match exactly the ones thrown in
					// getAllEnclosureInfo and the create*Client methods. Renaming them there would
					// route those failures to the generic code 0245.
					if ("CIMNullClient".equals(e.getMessage())) {
						localMsgData = "0242";
					} else if ("CIMBadClient".equals(e.getMessage())) {
						localMsgData = "0243";
					} else if (e instanceof java.net.UnknownHostException) {
						localMsgData = "0241";
					} else if (e instanceof PIHscClientException) {
						String exceptionMsgId = ((PIHscClientException) e).getMsgId();
						Trace.trace(TRACE_MASKF, "-- PIHscClientException msg ID is "
								+ exceptionMsgId);
						// The PIHSC message ID is only traced. Every PIHscClientException maps to
						// the same code.
						localMsgData = "0238";
					} else {
						localMsgData = "0245";
					}

					ServicePanelBeanUtil.showSFPErrorMessageBox(localMsgData, this);

				} //end of catch block
			} else {
				taskletResponse.noAction();
			}

			Trace.trace(TRACE_MASKF,
					"<- RemoveEnclosureTasklet.isInitialRequest()");

		} //end of IF block that determines initial request
		else if ((!taskletRequest.isDisposed()) && (!taskletRequest.isCanceled())) {
			Trace.trace(TRACE_MASKF,
					"Some taskletRequest other than Cancel is pending.");
			//-----------------------------------------------------------------------------
			//this is a taskletRequest from the panel.  ascertain the cmd parm, and
			//then route accordingly
			//-----------------------------------------------------------------------------
			String Command = (String) taskletRequest.getData(("Command"));
			RemoveEnclosureBean enclBean = (RemoveEnclosureBean) taskletRequest
					.getData("bean");

			// An empty command does nothing. Only "LaunchProcedureButton" starts the remove
			// procedure.
			if (Command.equals("")) {
				Trace.trace(TRACE_MASKF, "Unspecified command");
				taskletResponse.noAction();
			} else if (Command.equals("LaunchProcedureButton")) {
				// -- get the data that was passed in from the bean about
				//the planned remove process
				//this data must be passed into the method which will
				//launch the deferred repair process
				launchRepair(taskletResponse, enclBean);

			} else {
				//-- unknown command processing.
				Trace.trace(TRACE_MASKF,
						"Unknown tasklet request sent to RemoveEnclosureTasklet.");
				taskletResponse.noAction();
			}
		} else {
			//-- taskletRequest.isDisposed() or isCanceled
			//-- issue taskletResponse.dispose()
			Trace
					.trace(TRACE_MASKF,
							"taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
			// Reached for both cancel and dispose. The bean is released by the same name that
			// setBeanName uses on the CEC path.
			taskletResponse.dispose("RemoveEnclosureBean");
		}

		Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.service()");

	}

	/**
	 * Supports gathering enclosure data for the selected target.
	 */
	public void getAllEnclosureInfo(RemoveEnclosureBean enclBean,
			String nameValueForSFP) throws Exception {
		Trace.trace(TRACE_MASKT,
				"-> RemoveEnclosureTasklet.getAllEnclosureInfo()");

		//
		//this check could be refined, but for now, if both r5Client and r5fClient
		//have a value, assume the CIM client is built and in the proper state
		//
		//if cim client has already been built, reuse it
		try {
			// Building is skipped only when both clients already exist. Otherwise the one client
			// that matches the target type is built.
			if (r5Client != null && r5fClient != null) {
				Trace.trace(TRACE_MASKF, "-- CIM client instance has already been set");
			} else {
				//not set yet, go create it please
				if (TargetIsACec == true) {
					//we are dealing with the CEC, build proper client
					r5Client = createCECClient(nameValueForSFP);
				} else {
					//we are dealing with a Frame, build proper client
					r5fClient = createFrameClient(nameValueForSFP);
				}
				Trace.trace(TRACE_MASKF, "-- CIM client value should now be set");
			}
			//validate client value
			if ((r5Client == null) && (r5fClient == null)) {
				Trace.trace(TRACE_MASKF,
						"-- CIM client creation returned null");
				new AusMicrocodeLog(_logInfo, ERRID_0003).writeEntry(null);
				throw new Exception("CIMNullClient");
			}

			try {
				//now invoke method to gather all enclosure data
				//to display in the panel
				if (TargetIsACec == true) {
					getInstalledEnclosureInfo(r5Client, enclBean); //gather data to build list in panel
				} else {
					getAllFrameSysInfo(r5fClient, enclBean);
				}

			} catch (Exception e) {
				Trace
						.trace(
								TRACE_MASKF,
								"-- exception caught during getInstalledEnclosureInfo()/getAllFrameSysInfo(), exception is: "
										+ e);
				Trace.trace(TRACE_MASKF, e);

				//-- write the exception to the AUS log
				new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);

				throw e;

			} //end of nested catch block

		} //end of try block
		catch (Exception e) {
			Trace
					.trace(TRACE_MASKF,
							"-- unexpected exception caught, rethrowing..." + e);

			//-- write the exception to the AUS log
			new AusMicrocodeLog(_logInfo, ERRID_0004, e).writeEntry(null);

			throw e;
		}

		Trace.trace(TRACE_MASKT,
				"<- RemoveEnclosureTasklet.getAllEnclosureInfo()");

	} //end of getAllEnclosureInfo

	/**
	 * Used to create the ArrayList objects contained in the bean when a FRAME
	 * is the target.
	 * 
	 * @throws TaskletException
	 */
	private RemoveEnclosureBean createRemoveEnclosureBean(CvFrame cvFrame,
			String mtms) throws TaskletException {

		RemoveEnclosureBean bean = new RemoveEnclosureBean();
		bean.setSelectedSystem(mtms);

		// Get installed enclosure (cage) information
		LinkedHashSet cageInfo = ADD_INSTALL_REMOVE_TASKLET_UTIL
				.getInstalledFrameCageInfo(cvFrame.getName(), cvFrame
						.getMachineType(), cvFrame.getModel(), cvFrame
						.getSerialNumber());

		int listSize = cageInfo.size();
		ArrayList locCodes = new ArrayList(listSize);
		ArrayList mtmsInfo = new ArrayList(listSize);
		Iterator iterator = cageInfo.iterator();
		PICageInfoDataBean nextBean = null;
		String nextBeanName = null;
		while (iterator.hasNext()) {
			nextBean = ((CageInfo) iterator.next()).getCageInfo();
			nextBeanName = (String) nextBean
					.getProperty("loc_code");
			locCodes
					.add(ADD_INSTALL_REMOVE_TASKLET_UTIL
							.trimLocationCode(nextBeanName));
			mtmsInfo.add((String) nextBean
					.getProperty("type_model_serial_num"));
		}

		// Determine the enclosure types
		String[] enclosureDescriptions = null;
		// The frame's own type and model select the FRU configuration used to describe each
		// enclosure location.
		FruConfig theFruConfig = new FruConfig(cvFrame.getMachineType(),
				cvFrame.getModel());
		// Passed as null, so the query runs with no version qualifier.
		String as400Version = null;

		try {
			enclosureDescriptions = theFruConfig
					.queryDescriptionsByLocation((String[]) locCodes
							.toArray(new String[0]), as400Version);

		} catch (Exception e) {
			StringBuffer buffer = new StringBuffer("-- Caught ");
			buffer.append(e.toString());
			buffer.append(" querying for FRU descriptions"
					+ " by location code.  Throwing TaskletException.");

			Trace.trace(TRACE_MASKF, buffer.toString());

			// Any query failure stops the frame path and is wrapped so service's TaskletException
			// contract holds.
			throw new TaskletException(e);
		}

		//setup the new installed FRU info
		bean.setInstalledEnclosureLocCodes(locCodes);
		bean.setInstalledEnclosureMTMS(mtmsInfo);
		bean.setInstalledEnclosureTypes(enclosureDescriptions);

		return bean;
	}

	/**
	 * Used to create the CEC Client.
	 * 
	 * @throws Exception
	 * @throws java.net.UnknownHostException
	 */
	private PIHSCCECClient createCECClient(String systemNameForSFP)
			throws Exception {
		Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.createCECClient()");

		PIHSCCECClient localCECClient = null;
		String theHostName = null;

		//--------------------------------------------
		// create the CEC client for CIM access
		//--------------------------------------------
		try {

			// The host name is only traced. The call matters because a failed lookup raises
			// UnknownHostException, which service reports as code 0241.
			theHostName = java.net.InetAddress.getLocalHost().getHostName();

			Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

			// create the client
			try {

				localCECClient = PIHSCClientObjectFactory.getInstance()
						.createCECClient(systemNameForSFP, false);

			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
				// Any factory failure is replaced by this fixed message so service can map it to
				// code 0243. The original exception survives only in the trace.
				throw new Exception("CIMBadClient");
			}

		} //end of try block
		catch (java.net.UnknownHostException e) {
			Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
			throw e;
		}

		Trace
				.trace(TRACE_MASKT,
						"<- RemoveEnclosureTasklet.createCECClient()");

		return localCECClient;
	}

	/**
	 * Used to create the Frame Client (R5F).
	 * 
	 * @throws Exception
	 * @throws java.net.UnknownHostException
	 */
	private PIHSCFrameClient createFrameClient(String systemNameForSFP)
			throws Exception {
		Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.createFrameClient()");

		PIHSCFrameClient localFrameClient = null;
		String theHostName = null;

		//--------------------------------------------
		// create the Frame client for CIM access
		//--------------------------------------------
		try {

			theHostName = java.net.InetAddress.getLocalHost().getHostName();

			Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

			// create the client
			try {

				localFrameClient = PIHSCClientObjectFactory.getInstance()
						.createFrameClient(systemNameForSFP, false);

			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- Exception building the r5fClient is: " + e);
				// Replaced with the same fixed message as the CEC client, so both failures map to
				// the same panel error.
				throw new Exception("CIMBadClient");
			}

		} //end of try block
		catch (java.net.UnknownHostException e) {
			Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
			throw e;
		}

		Trace
				.trace(TRACE_MASKT,
						"<- RemoveEnclosureTasklet.createCECClient()");

		return localFrameClient;
	}

	/**
	 * Supports gathering data about installed enclosures from what is returned
	 * from the CIM provider code.
	 * Note, ArrayList objects created in this code segment are loaded into the
	 * bean object.
	 */
	protected void getInstalledEnclosureInfo(PIHSCCECClient theClient,
			RemoveEnclosureBean enclBean) throws Exception {
		Trace.trace(TRACE_MASKT,
				"-> RemoveEnclosureTasklet.getInstalledEnclosureInfo()");

		//first, gather list of what is installed
		PILEDDataBean ledDataBean = null;

		ArrayList enclosureLocCodeList = new ArrayList();
		ArrayList enclosureMTMSList = new ArrayList();
		try {
			ledDataBean = theClient.getEnclosureLEDInfo();

			//now process the LED data bean that was built with enclosure info
			String[] locCodeArray = ledDataBean.getLocationCodes();
			// Only location codes with one of the listed prefixes are offered for removal. Each
			// accepted code adds one entry to both lists, so the lists stay index-aligned.
			if (locCodeArray != null) {
				//-- parse return data to create appropriate ArrayList of
				//   supported enclosures
				for (int i = 0; i < locCodeArray.length; i++) {
					// get the next location code that was returned from PIHsc
					String nextEnclosureLocCode = locCodeArray[i];
					// only include enclosures whose location code starts with
					// one of the supported type prefixes
					if ((nextEnclosureLocCode != null)
							&& ((nextEnclosureLocCode.startsWith("U5791"))
									|| (nextEnclosureLocCode.startsWith("U5794"))
									|| (nextEnclosureLocCode.startsWith("U5797"))
									|| (nextEnclosureLocCode.startsWith("U5798"))

							|| (nextEnclosureLocCode.startsWith("U7040"))
									|| (nextEnclosureLocCode.startsWith("U5803"))
									|| (nextEnclosureLocCode.startsWith("U5873"))
							)) {
						Trace.trace(TRACE_MASKF, "--add locCode [" + nextEnclosureLocCode + "]");
						enclosureLocCodeList.add(nextEnclosureLocCode);
						// May add null when the code is too short to convert, which keeps the two
						// lists the same length.
						enclosureMTMSList.add(convertLocCodeToMtms(nextEnclosureLocCode));
					} else {
						Trace.trace(TRACE_MASKF,
								"-- unsupported remove enclosure ["
										+ nextEnclosureLocCode + "]");
					}
				}

				//-- now setup ArrayList objects for the GUI section to use
				Trace.trace(TRACE_MASKF, "-- system contains "
						+ enclosureLocCodeList.size() + " supported enclosures");
				// With no supported enclosures the bean lists are not set at all, so service sees
				// them as null.
				if (enclosureLocCodeList.size() > 0) {
					enclBean.setInstalledEnclosureLocCodes(enclosureLocCodeList);
					enclBean.setInstalledEnclosureMTMS(enclosureMTMSList);
				}
			} else {
				Trace.trace(TRACE_MASKF,
						"-- getLocationCodes() call returned null");
			} //end of IF that checks if anything was even returned
		} catch (Exception e) {
			Trace
					.trace(TRACE_MASKF,
							"-- Exception invoking getEnclosureLEDInfo() cmd. Exception is: "
									+ e);

			throw e;
		} //end of catch block

		Trace.trace(TRACE_MASKT,
				"<- RemoveEnclosureTasklet.getInstalledEnclosureInfo()");

	} //end of getInstalledEnclosureInfo

	/**
	 * Supports HW which is mounted in a Frame.
	 */
	private void getAllFrameSysInfo(PIHSCFrameClient theClient, RemoveEnclosureBean enclBean)
			throws Exception {
		Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.getAllFrameSysInfo()");

		PILEDDataBean ledDataBean = null;

		//--------------------
		// now adjust mtms data to get system type
		//--------------------
		ArrayList enclosureLocCodeList = new ArrayList();
		ArrayList enclosureMTMSList = new ArrayList();
		try {
			String systemMTMS = enclBean.getSelectedSystem();
			//get just the first four digits representing the system type
			String just4Digits = systemMTMS.substring(0, 4);

			ledDataBean = theClient.getAllLocationCodes();

			String[] objectTypes = ledDataBean.getEnclosures();

			String[] locCodeArray = ledDataBean.getLocationCodes();

			//separate the returned objects and locCodes into the class data members
			for (int i = 0; i < objectTypes.length; i++) {

				if (objectTypes[i].equals(ENCL)) {
					// This comparison only adds a trace line. Matching entries are still added as
					// enclosures.
					if (locCodeArray[i].substring(1, 5).equals(just4Digits)) {
						Trace.trace(TRACE_MASKF,
								"-- system returned as an enclosure detected at index: "
										+ i);
					}
					Trace.trace(TRACE_MASKF, "-- enclosure detected : <"
							+ locCodeArray[i] + ">");
					// No MTMS is added for returned enclosures, so after this loop the MTMS list
					// holds only the frame entry added below.
					enclosureLocCodeList.add(locCodeArray[i]);
				} else if (objectTypes[i].equals(SYS_TAG)) {
					Trace.trace(TRACE_MASKF,
							"-- found the system identifier marker at index: "
									+ i + ", bypassing...");
				} //end of IF that determines if obj is an enclosure
				else {
					Trace.trace(TRACE_MASKF, "-- found a Fru at index <" + i
							+ ">, loc code is<" + locCodeArray[i]
							+ ">, bypassing...");

				} //end of ELSE that must be a FRU instance
			} //end of FOR loop that processes the returned location codes

			//--------------------------------------------------------------------------------------------
			// add the frame itself unless it was already returned as an enclosure
			String enclMTMS = enclBean.getSelectedSystem();
			// The frame is represented as "U" plus the selected system. It is added once, only if
			// the provider did not already return that exact code.
			String formattedBPASerialNum = "U" + enclMTMS;
			boolean addBPA = true;
			for (int j = 0; j < enclosureLocCodeList.size(); j++) {
				if (formattedBPASerialNum.equals(enclosureLocCodeList.get(j))) {
					addBPA = false;
				}
			}
			Trace.trace(TRACE_MASKF, "-- addBPA status is <" + addBPA + ">");
			if (addBPA == true) {
				enclosureLocCodeList.add(formattedBPASerialNum);
				enclosureMTMSList.add(convertLocCodeToMtms(formattedBPASerialNum));
			}

			enclBean.setInstalledEnclosureLocCodes(enclosureLocCodeList);
			enclBean.setInstalledEnclosureMTMS(enclosureMTMSList);

			//--------------------------------------------------------------------------------------------

		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
					"-- Exception invoking getAllHardwareInfo() cmd. Exception is: "
							+ e);

			throw e;
		} //end of catch block

		Trace.trace(TRACE_MASKT,
				"<- RemoveEnclosureTasklet.getAllFrameSysInfo()");

	}

	/**
	 * Used to convert a location code into type-model/serial mtms data.
	 * Note this method invocation will not throw an exception.  For an error
	 * (or processing exception), the return value will be null.
	 */
	private String convertLocCodeToMtms(String locCode) {

		String theNewMTMS = null;
		Trace.trace(TRACE_MASKT,
				"-> RemoveEnclosureTasklet.convertLocCodeToMtms()");

		Trace.trace(TRACE_MASKF, "-- input location code is: <" + locCode + ">");
		try {
			// Expects "U" + 4-char type + separator + 3-char model + separator + serial, and looks
			// at characters 1 to 16 only. For example, "U1234.ABC.5678901" becomes
			// "1234-ABC/5678901". Codes shorter than 17 characters throw here, and the method then
			// returns null.
			String justMtmsInfo = locCode.substring(1, 17);
			String type = justMtmsInfo.substring(0, 4);
			String model = justMtmsInfo.substring(5, 8);
			String serialNum = justMtmsInfo.substring(9);
			Trace.trace(TRACE_MASKF, "-- type/model/sn is <" + type + "/"
					+ model + "/" + serialNum + ">");

			theNewMTMS = type + "-" + model + "/" + serialNum;
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,
					"exception caught during convertLocCodeToMtms, e is: " + e);
		}

		Trace.trace(TRACE_MASKT,
				"<- RemoveEnclosureTasklet.convertLocCodeToMtms()");

		return theNewMTMS;
	}

	/**
	 * Supports calculating/determining the enclosure types of enclosures being
	 * removed from the system.
	 */
	private String[] getListOfEnclosureTypes(String[] enclosureLocCodes,
			RemoveEnclosureBean theBean) {
		Trace.trace(TRACE_MASKT,
				"-> RemoveEnclosureTasklet.determineListOfEnclosureTypes()");

		String r5EnclosureTypes[] = null;
		int enclosureCount = enclosureLocCodes.length;
		// The array is pre-sized, so an empty input returns an empty array and a failed query
		// returns all nulls of the input length.
		r5EnclosureTypes = new String[enclosureCount];

		Trace.trace(TRACE_MASKF,
				"-- input enclosureLocCodes (String[]) array size is: "
						+ enclosureCount);

		String mtmsAsString = theBean.getSelectedSystem();
		//now adjust mtms data to get system type
		String systemType = mtmsAsString.substring(0, 4);
		String systemModel = mtmsAsString.substring(5, 8);
		for (int i = 0; i < enclosureCount; i++) {
			Trace.trace(TRACE_MASKF, "-- input enclosure location code[" + i
					+ "] is <" + enclosureLocCodes[i] + ">");
		}
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + systemType
				+ "/" + systemModel);
		if (enclosureCount > 0) {
			try {
				FruConfig theFruConfig = new FruConfig(systemType, systemModel);
				// Query failures are only traced. The caller then gets the pre-sized array of
				// nulls instead of an exception.
				r5EnclosureTypes = theFruConfig.queryDescriptionsByLocation(
						enclosureLocCodes, null);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF,
						"-- unexpected exception caught, e is <" + e + ">");
			}
		}

		Trace
				.trace(TRACE_MASKT,
						"<- RemoveEnclosureTasklet.determineListOfEnclosureTypes()");

		return r5EnclosureTypes;
	}

	/**
	 * This method is used to launch the remove procedure.  There
	 * is specific data that we must send over to the R/V 'main' module prior
	 * to launching off into the deferred repair process.
	 */
	private void launchRepair(PanelTaskletResponse theResponse,
			RemoveEnclosureBean theBean) {
		Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.launchRepair()");

		//-- we must set mtms data, since REQUEST data is required
		String inputMTMS = theBean.getSelectedSystem();
		Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : "
				+ inputMTMS);

		//-- now get the location code data...
		ArrayList selectedArrayList = theBean.getPendingEnclosureLocCodes();
		// Nothing is launched when the panel supplied no pending enclosures.
		int locCodesArraySize = 0;
		if (selectedArrayList != null) {
			locCodesArraySize = selectedArrayList.size();
			String[] localLocCodeData = new String[locCodesArraySize];
			for (int i = 0; i < locCodesArraySize; i++) {
				localLocCodeData[i] = (String) selectedArrayList.get(i);

				// Only codes with these two prefixes get the suffix. All others go to the remove
				// procedure unchanged.
				if ((localLocCodeData[i].startsWith("U5803")) || (localLocCodeData[i].startsWith("U5873"))) {
					Trace.trace(TRACE_MASKF, "-- adding fru suffix to location code"); 
					localLocCodeData[i] = localLocCodeData[i] + "-REMOVE_UNIT";
				}

				Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : "
						+ localLocCodeData[i]);
			}

			//-- now, set up the HashMap object used by the R/V code, and
			//   then open the R/V tasklet
			HashMap hashMap = new HashMap();
			// These three entries are the whole request handed to the remove procedure: the
			// procedure type, the system MTMS and the selected locations.
			hashMap.put("rvType", "MES_REMOVE_ENCLOSURE");
			hashMap.put("SYSTEM_MTMS", inputMTMS);
			hashMap.put("LOCATIONS",localLocCodeData);

			DisplayAreaDescriptorDelegate daDelegate = null;

			Trace
					.trace(TRACE_MASKF,
							"RemoveFRUTasklet.launchRepair() now redirecting tasklet control...");

			//redirect tasklet control
			try {
				daDelegate = new DisplayAreaDescriptorDelegate(RV_TASKLET, hashMap);
				// A failure to open the procedure is only traced. The user gets no error panel
				// from this path.
				theResponse.openModalChild(daDelegate);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF,
						"-- unexpected exception while launching redirect dialog, e is "
								+ e);
			}

		} //end of IF block for selectedArrayList
		else {
			Trace.trace(TRACE_MASKF,
					"-- pending enclosure locCode array is null");
		}//end of ELSE block for selectedArrayList

		Trace.trace(TRACE_MASKT, "<- RepalceEnclosureTasklet.launchRepair()");

	}//end of launchRepair method

}
