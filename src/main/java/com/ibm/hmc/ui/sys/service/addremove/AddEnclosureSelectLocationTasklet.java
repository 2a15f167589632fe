package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.ui.sys.service.CageInfo;
import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.util.HashMap;

/**
 * This tasklet is used to prompt the customer for selection of the location
 * at which an enclosure will be installed.
 * 
 * On the initial request this tasklet will launch the "AddInstallEnclosureSelectLocation" panel
 * using replace. An AddInstallEnclosureSelectLocationBean must be passed as redirect data.
 * 
 * The panel will set the action commands "BackButton" and "LaunchProcedureButton" depending on
 * the customer's actions. The "BackButton" action command will be intercepted and the
 * AddEnclosureSelectFrameTasklet will be called using redirect.
 * The "LaunchProcedureButton" action command will be intercepted and the "MES_INSTALL_ENCLOSURE"
 * R/V procedure will be launched using redirect.
 */
public class AddEnclosureSelectLocationTasklet extends PanelTasklet implements AddInstallHardwareConstants {

	private final AddInstallRemoveTaskletUtil addInstallRemoveTaskletUtil = new AddInstallRemoveTaskletUtil(TRACE_MASKT, TRACE_MASKD, TRACE_MASKF);
	private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
	private static final String RV_TASKLET = ServiceActionDriverTasklet.class.getName();
	
	
	/**
	 * AddEnclosureSelectLocationTasklet constructor (required by tasklet framework).
	 */
	public AddEnclosureSelectLocationTasklet() {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<> AddEnclosureSelectLocationTasklet c-tor");
		}
	}

	
	/**
	 * The tasklet service() method required to run a tasklet within the tasklet framework.
	 * This is the method that will be called by the tasklet framework.
	 * 
	 * @param  panelTaskletRequest      the tasklet request object
	 * @param  panelTaskletResponse     the tasklet response object
	 * 
	 * @throws TaskletException
	 */
	public void service(PanelTaskletRequest panelTaskletRequest, PanelTaskletResponse panelTaskletResponse)
	                    throws TaskletException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> AddEnclosureSelectLocationTasklet.service(PanelTaskletRequest, PanelTaskletResponse)");
		}
		
		// The initial-request check comes first, so cancel and dispose are only looked at on later
		// requests, and every other request is taken as a GUI action.
		if (panelTaskletRequest.isInitialRequest()) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- tasklet request is initial request.");
			}
			serviceInitialRequest(panelTaskletResponse);
		}
		else if (panelTaskletRequest.isDisposed() || panelTaskletRequest.isCanceled()) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- tasklet request is cancel or dispose request, calling taskletResponse.dispose().");
			}
			panelTaskletResponse.dispose();
		}
		else {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- taskletRequest must be the result of a GUI interaction, calling code to service GUI action request.");
			}
			serviceActionRequest(panelTaskletRequest, panelTaskletResponse);
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- AddEnclosureSelectLocationTasklet.service(PanelTaskletRequest, PanelTaskletResponse)");
		}
	}
	

	/**
	 * This method is called to service an INITIAL request.
	 * 	
	 * It will launch the AddInstallEnclosureSelectLocation panel using replace.
	 * It will use the redirect data in the PanelTaskletRequest as the panel data.
	 * 
	 * @param   panelTaskletResponse  a PanelTaskletResponse
	 * 
	 * @throws TaskletException  if an expected unrecoverable exception occurs
	 */
	private void serviceInitialRequest(PanelTaskletResponse panelTaskletResponse) throws TaskletException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> AddEnclosureSelectLocationTasklet.serviceInitialRequest(PanelTaskletRequest, PanelTaskletResponse)");
		}

		AddInstallEnclosureSelectLocationBean addInstallEnclosureSelectLocationBean = null;
		
		try {
			// The redirect data must be an AddInstallEnclosureSelectLocationBean. A
			// ClassCastException here is turned into a TaskletException, so the framework sees one
			// exception type for bad input.
			addInstallEnclosureSelectLocationBean = (AddInstallEnclosureSelectLocationBean)super.getRedirectData();
		}
		catch (ClassCastException cce) {
			StringBuffer errMsg = new StringBuffer("Caught ClassCastException (").append(cce.getMessage());
			errMsg.append(") retrieving AddInstallEnclosureSelectLocationBean instance from request data with key ");
			errMsg.append("bean").append(".");

			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- " + errMsg.toString() + "  Throwing TaskletException");
			}
			throw new TaskletException(errMsg.toString());
		}
		
		// A redirect with no data casts to null without error, so it is rejected here rather than
		// failing later when the bean is read.
		if (addInstallEnclosureSelectLocationBean == null) {
			StringBuffer errMsg = new StringBuffer("Missing required request data (instance of ");
			errMsg.append(AddInstallEnclosureSelectLocationBean.class.getName()).append(").");

			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- " + errMsg.toString() + "  Throwing TaskletException");
			}
			throw new TaskletException(errMsg.toString());
		}
		FrameInfo frameInfo = addInstallEnclosureSelectLocationBean.getFrameInfo();
		EnclosureGuiInfo enclosureGuiInfo = addInstallEnclosureSelectLocationBean.getEnclosureGuiInfo();
		
		// The frame's name, machine type, model and serial number feed the cage lookup below, so a
		// missing frame stops the tasklet before the panel is shown.
		if (frameInfo == null) {
			StringBuffer errMsg = new StringBuffer("A frame must be selected in the ");
			errMsg.append(AddInstallEnclosureSelectLocationBean.class.getName());
			errMsg.append(" passed as initialization data to this tasklet.");

			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- " + errMsg.toString() + "  Throwing TaskletException");
			}
			throw new TaskletException(errMsg.toString());
		}
		
		// The cage information is stored on the bean before replace() hands the bean to the panel,
		// so the panel has it when it first displays.
		addInstallEnclosureSelectLocationBean.setFrameCageInfo(addInstallRemoveTaskletUtil. 
		                                                         getFrameCageInfoForEnclosure(enclosureGuiInfo.getType(), frameInfo.getName(),
		                                                                                      frameInfo.getMachineType(), frameInfo.getModel(),
		                                                                                      frameInfo.getSerialNumber()));
		if (2 <= Trace.LEVEL) {
			StringBuffer logMsg = new StringBuffer("-- launching the ").append("AddInstallEnclosureSelectLocation");	
			logMsg.append(" panel.");
			Trace.trace(TRACE_MASKF, logMsg.toString());
		}

		// launch the panel
		panelTaskletResponse.replace("com.ibm.hmc.ui.sys.service.addremove.res.InstallAddHardware",
		                             "AddInstallEnclosureSelectLocation",
		                             addInstallEnclosureSelectLocationBean);

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- AddEnclosureSelectLocationTasklet.serviceInitialRequest(PanelTaskletRequest, PanelTaskletResponse)");
		}
	}


	/*******************************************************************************************************
	 * serviceActionRequest      
	 *
	 * This method processes action requests that came directly from the associated GUI or from a
	 * grandparent tasklet that was called using redirect.
	 * 
	 * @param   panelTaskletRequest   a PanelTaskletRequest
	 * @param   panelTaskletResponse  a PanelTaskletResponse
	 * 
	 * @throws TaskletException
	 *******************************************************************************************************/
	private void serviceActionRequest(PanelTaskletRequest panelTaskletRequest,
	                                  PanelTaskletResponse panelTaskletResponse) throws TaskletException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> AddEnclosureSelectLocationTasklet.serviceActionRequest(PanelTaskletRequest, PanelTaskletResponse)");
		}

		// determine the action that occurred
		String action = (String)panelTaskletRequest.getData("cmd");

		if (2 <= Trace.LEVEL) {
			StringBuffer logMsg = new StringBuffer("-- panelTaskletRequest is the result of '");
			logMsg.append(action).append("' action.");
			Trace.trace(TRACE_MASKF, logMsg.toString());
		}

		// Only "BackButton" and "LaunchProcedureButton" lead anywhere; the command comes from the
		// request data at key "cmd".
		if (action.equals("BackButton")) {
			serviceBackButtonClickedAction(panelTaskletRequest, panelTaskletResponse);
		}
		else if (action.equals("LaunchProcedureButton")) {
			serviceLaunchProcedureButtonClickedAction(panelTaskletRequest, panelTaskletResponse);
		}
		else {
			if (2 <= Trace.LEVEL) {
				StringBuffer logMsg = new StringBuffer("-- '");
				logMsg.append(action).append("' action currently not supported by this tasklet.");
				logMsg.append("  No action will be taken.");
				Trace.trace(TRACE_MASKF, logMsg.toString());
			}
			// Any other command leaves the current panel as it is.
			panelTaskletResponse.noAction();
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- AddEnclosureSelectLocationTasklet.serviceActionRequest(PanelTaskletRequest, PanelTaskletResponse)");
		}
	}
	
	
	/**
	 * This method is called to service an action request that indicates the user
	 * clicked the 'Back' button.
	 * 
	 * It will call the AddEnclosureSelectFrameTasklet using redirect, passing the
	 * panel bean held by the request's AddInstallEnclosureSelectLocationBean as
	 * the request data.
	 * 
	 * @param  panelTaskletRequest	the tasklet request
	 * @param  panelTaskletResponse	the tasklet response
	 * 
	 * @throws TaskletException
	 */
	private void serviceBackButtonClickedAction(PanelTaskletRequest panelTaskletRequest, 
	                                            PanelTaskletResponse panelTaskletResponse) throws TaskletException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> AddEnclosureSelectFrameTasklet.serviceBackButtonClickedAction(PanelTaskletRequest, PanelTaskletResponse)");
		}
		
		// On later requests the panel bean comes back as request data at key "bean", not as
		// redirect data.
		AddInstallEnclosureSelectLocationBean panelBean = (AddInstallEnclosureSelectLocationBean)(panelTaskletRequest.getData("bean"));
		
		// Without the bean there is no frame-selection panel bean to return to, so this is treated
		// as unrecoverable.
		if (panelBean == null) {
			StringBuffer errMsg = new StringBuffer("Missing required PanelTaskletRequest data (instance of ");
			errMsg.append(AddInstallEnclosureSelectLocationBean.class.getName()).append(") at key ");
			errMsg.append("bean").append(".");
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- " + errMsg.toString() + "  Throwing TaskletException.");
			}
			throw new TaskletException(errMsg.toString());	
		}
		
		if (2 <= Trace.LEVEL) {
			StringBuffer logMsg = new StringBuffer("-- launching the ").append("AddInstallEnclosureSelectFrame");
			logMsg.append(" panel.");
			Trace.trace(TRACE_MASKF, logMsg.toString());
		}

		StringBuffer logMsg = new StringBuffer("-- launching subtasklet ");
		logMsg.append(AddEnclosureSelectFrameTasklet.class.getName()).append(".");
		Trace.trace(TRACE_MASKF, logMsg.toString());
		
		// redirect including task parms, modal
		panelTaskletResponse.redirect(AddEnclosureSelectFrameTasklet.class.getName(), panelBean.getPanelBean(),
		                              super.presentationTaskParms, null, true);

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- AddEnclosureSelectFrameTasklet.serviceBackButtonClickedAction(PanelTaskletRequest, PanelTaskletResponse)");
		}
	}


	/*******************************************************************************************************
	 * serviceLaunchProcedureButtonClickedAction.
	 *
	 * This method is called to service an action request that indicates the user
	 * clicked the Launch Procedure (run repair procedure) button.
	 * 
	 * R/V will be chained using redirect.
	 * 
	 * These parameters will be passed using the PanelTaskletResponse.redirect() data:
	 * <BR><UL>
	 * <LI><B>rvType:</B> MES_INSTALL_ENCLOSURE</LI>
	 * <LI><B>SYSTEM_MTMS:</B> machine type, model, and serial number of selected system</LI>
	 * <LI><B>FRAME_LOCATIONS:</B> The frame location code of the selected frame</LI>
	 * <LI><B>LOCATIONS:</B> The display location code of the enclosure</LI>
	 * </UL></BR>
	 * 
	 * 
	 * @param  panelTaskletRequest   the tasklet request
	 * @param  panelTaskletResponse  the tasklet response
	 * 
	 * @throws TaskletException
	 *******************************************************************************************************/
	private void serviceLaunchProcedureButtonClickedAction(PanelTaskletRequest panelTaskletRequest, 
	                                                       PanelTaskletResponse panelTaskletResponse) throws TaskletException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> AddEnclosureSelectLocationTasklet.serviceLaunchProcedureButtonClickedAction(PanelTaskletRequest, PanelTaskletResponse)");
		}

		// The bean carries the user's choices: the selected system, the enclosure and the frame
		// cage pending action.
		AddInstallEnclosureSelectLocationBean addInstallEnclosureSelectLocationBean = (AddInstallEnclosureSelectLocationBean)panelTaskletRequest.getData("bean");
		String systemMtms = addInstallEnclosureSelectLocationBean.getSelectedSystem();
		if (2 <= Trace.LEVEL) {
			StringBuilder logMsg = new StringBuilder("-- input mtms data for R/V call is : ").append(systemMtms);
			Trace.trace(TRACE_MASKF, logMsg.toString());
		}

		EnclosureGuiInfo enclosureGuiInfo = addInstallEnclosureSelectLocationBean.getEnclosureGuiInfo();
		
		// This is the frame cage the user picked on the panel. Null means nothing is pending, and
		// no procedure can be launched without it.
		CageInfo frameCageInfo = addInstallEnclosureSelectLocationBean.getSelectedFrameCageInfoPendingAction();
		
		// The procedure takes arrays of location codes. This task always passes exactly one frame
		// and one enclosure.
		String[] frameLocations = new String[1];
		String[] enclosureLocations = new String[1];
		
		if (frameCageInfo == null) {
			StringBuffer errMsg = new StringBuffer("The AddInstallEnclosureBean does not have any enclosures pending action.");
			TRACE_UTIL.trace(2, TRACE_MASKF, "--", "throwing TaskletException", 
					TraceUtilFormat.SINGLE_LINE, errMsg.toString());
			throw new TaskletException(errMsg.toString());
		}
		
		// get the display location code for the chosen enclosure
		String enclosureDisplayLocCode = new AddInstallRemoveBeanUtil(TRACE_MASKT, TRACE_MASKF, TRACE_MASKD).
                                               getDisplayLocationCode(enclosureGuiInfo);
		
		// The frame location code is read from the cage's "frame_loc_code" property and cast to
		// String.
		String fameLocCode = (String)(frameCageInfo.getCageInfo().getProperty("frame_loc_code"));
		frameLocations[0] = fameLocCode;
		enclosureLocations[0] = enclosureDisplayLocCode;
		if (2 <= Trace.LEVEL) {
			StringBuilder logMsg = new StringBuilder("-- input data for R/V call is : ");
			logMsg.append("frameLocCode=").append(fameLocCode).append("  ");
			logMsg.append("enclosureLocCode=").append(enclosureDisplayLocCode);
			Trace.trace(TRACE_MASKF, logMsg.toString());
		}

		// package up data to send to R/V
		HashMap<String,Object> hasParms = new HashMap<String,Object>();
		// These keys and values are the inputs the repair procedure receives, as listed in this
		// method's description.
		hasParms.put("rvType", "MES_INSTALL_ENCLOSURE");
		hasParms.put("SYSTEM_MTMS", systemMtms);
		hasParms.put("LOCATIONS", enclosureLocations);
		hasParms.put("FRAME_LOCATIONS", frameLocations);
		
		// launch the R/V procedure (using redirect)
		if (2 <= Trace.LEVEL) {
			StringBuffer logMsg = new StringBuffer("AddEnclosureTasklet.launchRepair() launching subtasklet ");
			logMsg.append(RV_TASKLET);
			Trace.trace(TRACE_MASKF, logMsg.toString());
		}
		try {
			// RV_TASKLET holds the ServiceActionDriverTasklet class name, and the redirect hands
			// control and the parameter map to that tasklet.
			panelTaskletResponse.redirect(RV_TASKLET, hasParms);
		}
		catch (Exception e) {
			StringBuffer errMsg = new StringBuffer("-- unexpected exception while launching redirect dialog, e is ");
			errMsg.append(e);
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "-- " + errMsg.toString() + "  Throwing TaskletException");
			}
			throw new TaskletException(errMsg.toString());
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- AddEnclosureSelectLocationTasklet.serviceLaunchProcedureButtonClickedAction(PanelTaskletRequest, PanelTaskletResponse)");
		}
	}


	/**
	 * Logs the given throwable to the AusMicrocodeLog.
	 * 
	 * In all cases, the data is logged as a HException.
     *
     * @param   t        The throwable to log
     */
	@Override
	public void logException(Throwable t){
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> AddEnclosureSelectLocationTasklet.logException()");
		}
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "-- logging exception: " + t);
		}
		// Every throwable is wrapped in an HException, so the log entry always has the same type
		// whatever was thrown.
		HException he = new HException(t);
		
	    // The log entry uses this class's ClassLogInfo and error id 0.
	    AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_DEFAULT, he);
	    log.writeEntry(null);
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- AddEnclosureSelectLocationTasklet.logException()");
		}
	}


	private static final String TRACE_MASKD = "JADENSLD";
	private static final String TRACE_MASKF = "JADENSLF";
	private static final String TRACE_MASKT = "JADENSLT";

	/**
	 * The log component values are fixed for this class and shared by every instance.
	 */
	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) -127, "SFPAddHW");
	private static final short ERRID_DEFAULT = 0;
}
