package com.ibm.hmc.ui.sys.service.replace;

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

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

/** 
 * Tasklet class for ReplaceEnclosure task
 */
public class ReplaceEnclosureTasklet extends TargetedTasklet implements
		ReplaceHardwareConstants
{
	/**
	 * Trace masks, in T/F/D order: method entry and exit, flow detail, data.
	 */
	private static final String TRACE_MASKT = "JRPENTKT";
	private static final String TRACE_MASKF = "JRPENTKF";
	private static final String TRACE_MASKD = "JRPENTKD";

	private static final String INITIAL_PANEL = "ReplaceEnclosure";

	private static final String RV_TASKLET = ServiceActionDriverTasklet.class
			.getName();

	// Busy title and content
	private static final LocalizableText BUSY_TITLE = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"BUSY_ENCLOSURE_TITLE");

	private static final LocalizableText BUSY_CONTENT = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"BUSY_ENCLOSURE_TEXT");

	/**
	 * This is set during the initial request. For a frame it holds the frame name. It is passed to
	 * client creation and reused on later calls, because the instance lives across requests.
	 */
	private String userDefinedName = null;

	// Object Type indicators
	private static final String ENCL = "encl";
	private static final String SYS_TAG = "sys";

	public static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";

	private String bpaType = null;
	private String bpaModel = null;
	private String bpaSerial = null;
	private String bpaMtms = null;

	/**
	 * These clients are cached across requests. Only the one that matches the target kind is ever
	 * created.
	 */
	private PIHSCCECClient r5Client = null;
	private PIHSCFrameClient r5fClient = null;

	/**
	 * This selects the CEC path (LED query) or the frame path (location-code query) when clients
	 * are built and enclosure data is fetched.
	 */
	private boolean TargetIsACec = false;

	private static final short ERRID_0000 = 0; // Common general Exception
	private static final short ERRID_0001 = 1; // CIM call failed.
	private static final short ERRID_0002 = 2; // Enclosure Query Failed.
	private static final short ERRID_0003 = 3; // CIM null Client
	private static final short ERRID_0004 = 4; // Exception in Tasklet Service.

	/**
	 * The log component IDs and name tag are passed to every AusMicrocodeLog entry this class
	 * writes.
	 */
	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8,
			(byte) 0x83, "SFPRepEncl"); // SF-P-R-E-ncl

	/**
	 * ReplaceEnclosureTasklet constructor.
	 */
	public ReplaceEnclosureTasklet()
	{
		Trace.trace(TRACE_MASKT,"<> ReplaceEnclosureTasklet c-tor");
	}

	/**
	 * @param taskletRequest
	 *            The tasklet request.
	 * @param taskletResponse
	 *            The tasklet response.
	 * @exception com.ibm.hwmca.fw.tasklet.TaskletException
	 *                Thrown on error.
	 */
	public void service(PanelTaskletRequest taskletRequest,
			PanelTaskletResponse taskletResponse) throws TaskletException
	{
		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.service()");

		// On the initial request the bean is built and the panel is opened. Later requests are
		// either dispose or cancel, or a panel command.
		if (taskletRequest.isInitialRequest())
		{

			Trace.trace(TRACE_MASKF,"-> ReplaceEnclosureTasklet.isInitialRequest()");

			// create initial panel bean
			ReplaceEnclosureBean replaceEnclosureBean = new ReplaceEnclosureBean();
			replaceEnclosureBean.setBeanName("ReplaceEnclosureBean");

			// get targeted object
			ObjectId targetId = getPresentationTaskParms().getTargetIds()[0];
			// Only the first target is used. Any further selected targets are ignored.
			HwmcaObject targetObject = CvManagedObjectManager
					.getManagedObjectManager().get(targetId);
			String selectedSystem = null;

			// depending upon the tasks launch context, build up the initial
			// panel data
			// bean...
			if ((targetObject instanceof CvComputerSystem)
					|| (targetObject instanceof CvFrame))
			{

				// first determine if we are dealing with a Cec or a Frame
				if (targetObject instanceof CvComputerSystem)
				{
					CvComputerSystem targetedHost = (CvComputerSystem) targetObject;
					selectedSystem = targetedHost.getName();
					userDefinedName = targetedHost.getUserDefinedName();
					TargetIsACec = true;
					Trace.trace(TRACE_MASKF,"-- target selected is a CEC");

				} else
				{
					CvFrame targetedFrame = (CvFrame) targetObject;
					selectedSystem = targetedFrame.getName();
					userDefinedName = targetedFrame.getName();
					bpaType = targetedFrame.getMachineType();
					bpaModel = targetedFrame.getModel();
					bpaSerial = targetedFrame.getSerialNumber();
					// This builds type.model.serial, for example "9119.FHA.0212345".
					// getAllFrameSysInfo later prefixes it with "U" to form the frame's own
					// location code.
					bpaMtms = bpaType + "." + bpaModel + "." + bpaSerial;
					TargetIsACec = false;
					Trace.trace(TRACE_MASKF,"-- target selected is a Frame");
				}

				Trace.trace(TRACE_MASKF,"-- selected system is: " + selectedSystem
						+ ", user defined name is: " + userDefinedName);

				// pass in the selected system mtms to the panel bean if
				// necessary

				if ((selectedSystem != null) && (selectedSystem.length() != 0))
				{
					replaceEnclosureBean.setSelectedSystem(selectedSystem);
				}
				try
				{
					// display a busy dialog
					showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

					getAllEnclosureInfo(replaceEnclosureBean, userDefinedName);

					// fetch the installed enclosure location codes from the
					// bean...
					ArrayList installedEnclosureLocCodes = replaceEnclosureBean
							.getInstalledEnclosureLocCodes();
					String[] typeMtmsDescription = null;

					// get type/model/serialNumbers & enclosure names for all
					// installed enclosures...
					if (installedEnclosureLocCodes != null
							&& installedEnclosureLocCodes.size() > 0)
					{
						// Descriptions are returned in the same order as the location codes. If
						// the query fails, the array holds only nulls.
						typeMtmsDescription = getListOfEnclosureTypes(
								(String[]) installedEnclosureLocCodes
										.toArray(new String[installedEnclosureLocCodes.size()]),
								replaceEnclosureBean);

						if (typeMtmsDescription != null)
							for (int i = 0; i < typeMtmsDescription.length; i++)
								Trace.trace(TRACE_MASKF,
										"enclosure type returned: "
												+ typeMtmsDescription[i]);
						if (typeMtmsDescription != null)
							replaceEnclosureBean
									.setInstalledEnclosureTypes(typeMtmsDescription);
					}
					
					taskletResponse.openModalChild("com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware", INITIAL_PANEL,
							replaceEnclosureBean);
					
					// close the busy dialog
					destroyBusyDialog();

				} catch (Exception e)
				{
					Trace.trace(TRACE_MASKF,"-- exception during initial service request, e is "
							+ e);
					// close the busy dialog
					destroyBusyDialog();
					
					//Write the error to the log
					AusMicrocodeLog entryBase = new AusMicrocodeLog(_logInfo,
							   ERRID_0001, e);
					entryBase.writeEntry(null);
					
					// update msgID if its different than general exception.
					String msgId = "0245";
					
					// These strings must match the exception messages thrown by
					// getAllEnclosureInfo and the create*Client methods.
					if ("CIMNullClient".equals(e.getMessage())) {
			               msgId = "0242";
			            } else if ("CIMBadClient".equals(e.getMessage())) {
			               msgId = "0243";
			            } else if (e instanceof UnknownHostException) {
			               msgId = "0241";
			            } else if (e instanceof PIHscClientException) {
			                msgId =
			                    ((PIHscClientException)e).getMsgId();
			                Trace.trace(TRACE_MASKF,
			                    "-- PIHscClientException msg ID is " +
			                     msgId);
			                // The client exception's own ID is traced only. The user always sees
			                // 0238 for this case.
			                msgId = "0238";
			            } 
					
					// show saved error message.
					ServicePanelBeanUtil.showSFPErrorMessageBox(msgId, this);

					// set the dialog back to initial panel.
					try
					{
						// The initial panel is reopened even after a failure, so the user still
						// gets the dialog. If that also fails, the task is terminated.
						taskletResponse.openModalChild("com.ibm.hmc.ui.sys.service.replace.res.ReplaceHardware", INITIAL_PANEL,
								replaceEnclosureBean);
					}
					catch (Exception e1)
					{
						Trace.trace(TRACE_MASKF,"Another exception caught during initial service request, e1 is "
								+ e1);
						// fail the popup
						taskletResponse.terminate(); 
					}

				}

			} else
			{
				taskletResponse.noAction();
			}

			Trace.trace(TRACE_MASKF,"<- ReplaceEnclosureTasklet.isInitialRequest()");

		} else if (taskletRequest.isDisposed() || taskletRequest.isCanceled())
		{
			Trace.trace(TRACE_MASKF,"taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
			taskletResponse.dispose("ReplaceEnclosureBean");
		} else
		{
			Trace.trace(TRACE_MASKF,"Some taskletRequest other than Cancel is pending.");
			// This assumes every non-initial request carries a "Command"; a missing one throws
			// NullPointerException. The "" command and unknown commands are ignored.
			String cmd = (String) taskletRequest.getData("Command");
			ReplaceEnclosureBean panelBean = (ReplaceEnclosureBean) taskletRequest
					.getData("DataBean");

			if (cmd.equals(""))
			{
				Trace.trace(TRACE_MASKF,"Unspecified command");
				taskletResponse.noAction();

			} else if (cmd.equals("LaunchProcedureButton"))
			{
				launchRepair( taskletResponse,panelBean);
			}
			else
			{
				Trace.trace(TRACE_MASKF,"Unknown tasklet request sent to ReplaceEnclosureTasklet.");
				taskletResponse.noAction();
			}

		}

		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.service()");
	}

	/**
	 * get all installed enclosure/frame information from the system
	 * 
	 */
	public void getAllEnclosureInfo(ReplaceEnclosureBean replaceEnclBean, String userDefinedName)
			throws Exception
	{
		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.getAllEnclosureInfo()");

		try
		{
			// the CEC supports the "lsled" command..and requires a CEC client
			// object to be created
			if ((r5Client != null) && (r5fClient != null))
			{
				Trace.trace(TRACE_MASKF,"-- CIM client instance has already been set");

			} else
			{
				if (TargetIsACec)
				{
					r5Client = createCECClient(userDefinedName);
				} 
				else
				{
					r5fClient = createFrameClient(userDefinedName);
				}
				Trace.trace(TRACE_MASKF,"-- CIM client value should now be set");
			}

			if ((r5Client != null) || (r5fClient != null))
			{
				try
				{
					if (TargetIsACec)
					{
						getInstalledEnclosureInfo(r5Client, replaceEnclBean);
					} else
					{
						getAllFrameSysInfo(r5fClient, replaceEnclBean);
					}
				} 
				catch (Exception e)
				{
					Trace.trace(TRACE_MASKF,"-- exception caught during getInstalledEnclosureInfo()/getAllFrameSysInfo(), exception is: "
							+ e);
					Trace.trace(TRACE_MASKF,e);
					
					//Write the exception
					AusMicrocodeLog entryBase = new AusMicrocodeLog(_logInfo,
							   ERRID_0002, e);
					entryBase.writeEntry(null);
					
					// rethrow the exception
					throw e;
				}

			} else
			{
				Trace.trace(TRACE_MASKF,"-- CIM client creation returned null");
				AusMicrocodeLog entryBase = new AusMicrocodeLog(_logInfo,
						   ERRID_0003);
				entryBase.writeEntry(null);
				throw new Exception("CIMNullClient");
				
			}
		} catch (Exception e)
		{
			Trace.trace(TRACE_MASKF,"-- unexpected exception caught, rethrowing..." + e);
			
			//Write the exception
			AusMicrocodeLog entryBase = new AusMicrocodeLog(_logInfo,
					   ERRID_0004, e);
			entryBase.writeEntry(null);
			
			throw e;
		}

		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.getAllEnclosureInfo()");

	}

	/**
	 * creates a CEC CIM client for "lsled" for the supplied Name
	 * 
	 * @param userDefinedName
	 * @return a PIHSC CECClient object to use for CIM calls
	 * @throws Exception
	 */
	private PIHSCCECClient createCECClient(String userDefinedName) throws Exception
	{
		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.createCECClient()");

		PIHSCCECClient r5Client = null;
		String theHostName = null;
		try
		{
			// determine the local hostname for establishing the CIM
			// (r5) client connection.
			theHostName = InetAddress.getLocalHost().getHostName();
			Trace.trace(TRACE_MASKF,"-- theHostName is: " + theHostName);

			try
			{
				r5Client = PIHSCClientObjectFactory.getInstance()
						.createCECClient(userDefinedName, false);
			} catch (Exception e)
			{
				Trace.trace(TRACE_MASKF,"-- Exception building the r5Client is: " + e);
				throw new Exception("CIMBadClient");
			}
		} catch (UnknownHostException e)
		{
			Trace.trace(TRACE_MASKF,"-- no HMC hostname, Exception is: " + e);
			throw e;
		}
		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.createCECClient()");
		return r5Client;
	}


	/**
	 * creates a Frame CIM client for "getAllHardwareInfo" for the supplied Name
	 * 
	 * @param userDefinedName
	 * @return a PIHSC FrameClient object to use for CIM calls
	 * @throws Exception
	 */
	private PIHSCFrameClient createFrameClient(String userDefinedName) throws Exception
	{
		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.createFrameClient()");

		PIHSCFrameClient r5fClient = null;

		String theHostName = null;

		try
		{
			// determine the local hostname for establishing the CIM
			// (r5) client connection.
			theHostName = InetAddress.getLocalHost().getHostName();
			Trace.trace(TRACE_MASKF,"-- theHostName is: " + theHostName);

			try
			{
				r5fClient = PIHSCClientObjectFactory.getInstance()
						.createFrameClient(userDefinedName, false);
			} catch (Exception e)
			{
				Trace.trace(TRACE_MASKF,"-- Exception building the r5fClient is: " + e);
				throw new Exception("CIMBadClient");
			}
		} catch (UnknownHostException e)
		{
			Trace.trace(TRACE_MASKF,"-- no HMC hostname, Exception is: " + e);
			throw e;
		}
		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.createCECClient()");
		return r5fClient;

	}

	/**
	 * get installed enclosure information for the cec as identified by the
	 * supplied PIHSCCECClient
	 * 
	 * @param r5Client
	 * @param panelBean
	 */
	protected void getInstalledEnclosureInfo(PIHSCCECClient r5Client,
			ReplaceEnclosureBean panelBean) throws Exception
	{
		Trace
				.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.getInstalledEnclosureInfo()");
		PILEDDataBean ledData = null;

		// initialize loc code array
		ArrayList locCodeList = new ArrayList();
		ArrayList mtmsList = new ArrayList();

		try
		{
			// On the CEC path, enclosures come from the LED data. A null location-code array
			// leaves the bean unchanged.
			ledData = r5Client.getEnclosureLEDInfo();

			String[] locCodes = ledData.getLocationCodes();

			if (locCodes != null)
			{
				for (int i = 0; i < locCodes.length; i++)
				{
					String locCode = locCodes[i];
					locCodeList.add(locCode);
					Trace.trace(TRACE_MASKF,"--locCode is <" + locCode + ">");
					// initialize mtms-descr arrays...
					String mtms = convertLocCodeToMtms(locCode);
					mtmsList.add(mtms);
				}
				Trace.trace(TRACE_MASKF,"-- system contains " + locCodes.length
						+ " enclosures");

				panelBean.setInstalledEnclosureLocCodes(locCodeList);
				panelBean.setInstalledEnclosureMTMS(mtmsList);

			} else
			{
				Trace.trace(TRACE_MASKF,"-- getLocationCodes() call returned null");
			}

		} catch (Exception e)
		{
			Trace.trace(TRACE_MASKF,"-- Exception invoking getEnclosureLEDInfo() cmd. Exception is: "
					+ e);
			throw e;
		}
		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.getInstalledEnclosureInfo()");
	}

	/**
	 * get the installed enclosure information for the frame as identified by
	 * the supplied Frame Client and panel bean mtms
	 * 
	 * @param r5fClient
	 * @param replaceEnclBean
	 */
	private void getAllFrameSysInfo(PIHSCFrameClient r5fClient,
			ReplaceEnclosureBean replaceEnclBean) throws Exception
	{
		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.getAllFrameSysInfo()");

		// initialize loc code array
		ArrayList locCodeList = new ArrayList();
		ArrayList mtmsList = new ArrayList();
		PILEDDataBean pihscFruConfigBean = null;

		try
		{

			// The system type is the first four characters of the selected system name. A name
			// shorter than 4 characters throws, and the catch rethrows it. With no selected system
			// set, this throws NullPointerException.
			String systemType = replaceEnclBean.getSelectedSystem().substring(
					0, 4);
			pihscFruConfigBean = r5fClient.getAllLocationCodes();
			// The two arrays are parallel: type[i] classifies locCode[i]. This loop assumes they
			// are the same length.
			String[] type = pihscFruConfigBean.getEnclosures();

			String[] locCode = pihscFruConfigBean.getLocationCodes();

			// collect the loc codes of all entries typed "encl"; "sys" markers
			// and other frus are bypassed
			for (int i = 0; i < type.length; i++)
			{
				if (type[i].equals(ENCL)) {
					// A match here is only traced. Matching enclosures are still added like any
					// other.
					if (locCode[i].substring(1, 5).equals(systemType)) {
						Trace.trace(TRACE_MASKF,"-- system returned as an enclosure detected at index: "+i);
					}
					Trace.trace(TRACE_MASKF,"-- enclosure detected : <" + locCode[i] + ">");
					// Unlike the CEC path, frame enclosures add no MTMS entry. Only the frame
					// itself, added below, gets one, so the two lists can differ in length.
					locCodeList.add(locCode[i]);

				} else if (type[i].equals(SYS_TAG))
				{
					Trace.trace(TRACE_MASKF,"-- found the system identifier marker at index: "+i+", bypassing...");
				
				} else
				{
					Trace.trace(TRACE_MASKF,"-- found a Fru at index <" + i
							+ ">, loc code is<" + locCode[i] + ">, bypassing...");
				}
			}

			// manually add the location code for the frame, if not already detected 
			String bpaLocCode = "U" + bpaMtms;
			boolean addBPA = true;

			for (int i = 0; i < locCodeList.size(); i++)
			{
				if (bpaLocCode.equals(locCodeList.get(i)))
				{
					addBPA = false;
					break;
				}
			}
			
			Trace.trace(TRACE_MASKF,"-- addBPA status is <" + addBPA + ">");
			
			if (addBPA)
			{
				locCodeList.add(bpaLocCode);
				mtmsList.add(convertLocCodeToMtms(bpaLocCode));
			}

			// now update the panel bean with the data for the
			// installed expansion enclosures...
			replaceEnclBean.setInstalledEnclosureLocCodes(locCodeList);
			replaceEnclBean.setInstalledEnclosureMTMS(mtmsList);

		} catch (Exception e)
		{
			Trace.trace(TRACE_MASKF,"-- Exception invoking getAllHardwareInfo() cmd. Exception is: "
					+ e);
			throw e;
		}
		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.getAllFrameSysInfo()");
	}

	/**
	 * Turns a location code into type-model/serial. For example, "U9119.FHA.0212345-P1" gives
	 * "9119-FHA/0212345". Inputs shorter than 17 characters return null rather than throw.
	 */
	private String convertLocCodeToMtms(String locCode)
	{
		String mtms = null;

		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.convertLocCodeToMtms()");

		Trace.trace(TRACE_MASKF,"-- input location code is: <" + locCode + ">");

		try
		{
			// assumes the loc code is of the form: nmtm.mdl.ssn...,
			// where 'n' is an ID char, and 'mtm', 'mdl' and 'ssn'
			// are the system type/model/serial numbers...

			String mtmsStr = locCode.substring(1, 17);
			String type = mtmsStr.substring(0, 4);
			String model = mtmsStr.substring(5, 8);
			String serialNumber = mtmsStr.substring(9);

			Trace.trace(TRACE_MASKF,"-- type/model/sn is <" + type + "/" + model
					+ "/" + serialNumber + ">");

			mtms = type + "-" + model + "/" + serialNumber;

		} catch (Exception e)
		{
			Trace.trace(TRACE_MASKF,"exception caught during convertLocCodeToMtms, e is: "
					+ e);
		}

		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.convertLocCodeToMtms()");
		return mtms;
	}

	/**
	 * get list of enclosure types and descriptions for the supplied array of
	 * locCodes
	 * 
	 * @param enclosureLocationCodes
	 * @param replaceEnclBean
	 * @return enclosureInfo
	 */
	private String[] getListOfEnclosureTypes(String[] enclosureLocationCodes,
			ReplaceEnclosureBean replaceEnclBean)
	{
		Trace
				.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.determineListOfEnclosureTypes()");

		int len = enclosureLocationCodes.length;
		String[] enclosureInfo = new String[len];

		Trace.trace(TRACE_MASKF,"-- input enclosureLocCodes (String[]) array size is: "
				+ len);

		String theSelectedSystem = replaceEnclBean.getSelectedSystem();

		// now get the subsystem info for the selected system
		String systemType = theSelectedSystem.substring(0, 4);
		String systemModel = theSelectedSystem.substring(5, 8);

		for (int i = 0; i < len; i++)
		{
			Trace.trace(TRACE_MASKF,"-- input enclosure location code[" + i + "] is <"
					+ enclosureLocationCodes[i] + ">");
		}

		Trace.trace(TRACE_MASKF,"-- input system type/model is " + systemType + "/"
				+ systemModel);

		// Callers only pass non-empty arrays, so this guard only matters for direct use.
		if (len > 0)
		{
			try
			{
				FruConfig frucfg = new FruConfig(systemType, systemModel);
				String[] description = frucfg
						.queryDescriptionsByLocation(enclosureLocationCodes,
								null);
				enclosureInfo = description;

			} catch (Exception e)
			{
				Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is <" + e
						+ ">");
			}

		}

		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.determineListOfEnclosureTypes()");

		return enclosureInfo;
	}

	/**
	 * Method launchRepair invokes the service action driver tasklet to open a
	 * legacy panel.
	 * 
	 * @param taskletResponse
	 * @param replaceEnclBean
	 */
	private void launchRepair(PanelTaskletResponse taskletResponse,
			ReplaceEnclosureBean replaceEnclBean)
	{
		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.launchRepair()");

		// get the tasklet parms from the bean for the selected system's mtms
		// data.

		String mtmsData = replaceEnclBean.getSelectedSystem();
		Trace.trace(TRACE_MASKF,"-- input mtms data for R/V call is : " + mtmsData);

		// get number of pending enclosure locCodes from the bean

		ArrayList pendingEnclosureLocCodes = replaceEnclBean
				.getPendingEnclosureLocCodes();

		if (pendingEnclosureLocCodes != null)
		{
			int length = pendingEnclosureLocCodes.size();
			String[] locationCodes = new String[length];

			for (int k = 0; k < length; k++)
			{
				locationCodes[k] = (String) pendingEnclosureLocCodes.get(k);
				Trace.trace(TRACE_MASKF,"-- input locCode data for R/V call is : "
						+ locationCodes[k]);
			}

			// The key names and the rvType value must match what the service action driver tasklet
			// reads.
			HashMap taskletParms = new HashMap();
			taskletParms
					.put("rvType",
							"REPLACE_ENCLOSURE");
			taskletParms.put("SYSTEM_MTMS", mtmsData);
			taskletParms.put("LOCATIONS", locationCodes);

			// invoke the service action driver tasklet to launch this dialog.
			Trace
					.trace(TRACE_MASKF,"RemoveFRUTasklet.launchRepair() now redirecting tasklet control...");
			try
			{
				taskletResponse
						.openModalChild(new DisplayAreaDescriptorDelegate(
								RV_TASKLET, taskletParms));
			} catch (Exception e)
			{
				Trace.trace(TRACE_MASKF,"-- unexpected exception while launching redirect dialog, e is "
						+ e);
			}
		} else
		{
			Trace.trace(TRACE_MASKF,"-- pending enclosure locCode array is null");
		}

		Trace.trace(TRACE_MASKT,"<- RepalceEnclosureTasklet.launchRepair()");
	}

	/**
	 * The exception is wrapped in an HException so it can be logged under the general-error ID.
	 */
	@Override
	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.logException()");
		Trace.trace(TRACE_MASKF,"processing exception: " + t);

		HException hexception = new HException(t);

		// create a new log entry and pass the exception
		AusMicrocodeLog entryBase = new AusMicrocodeLog(_logInfo, ERRID_0000,
				hexception);

		entryBase.writeEntry(null);
		
		Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureTasklet.logException()");
	}
}
