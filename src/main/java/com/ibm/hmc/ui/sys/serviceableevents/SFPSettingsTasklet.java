package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * This is the tasklet that works behind the scenes for the SFP surveillance
 * settings panel.
 */
public class SFPSettingsTasklet extends HSCPanelTasklet implements ServiceUtilErrorIds {

	private final static String TRACE_MASKF = "JSFPSETF";
	private final static String TRACE_MASKT = "JSFPSETT";
	private final static String TRACE_MASKD = "JSFPSETD";
	private final static String SETTINGS_BEAN = "Partition Surveillance Settings";

	public SFPSettingsTasklet() throws Throwable {
		super();
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<> SFPSettingsTasklet.SFPSettings()");
		}
	}
	
	/**
	 * Build the settings from the persisted timers and the managed CECs. A CEC
	 * without a saved state is set to enabled.
	 */
	public static synchronized SFPSettingsInformation getConnectionValues() throws SFPException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPSettingsTasklet.getConnectionValues()");
		}
		int savedCecs=0;
		SFPSettingsInformation info = new SFPSettingsInformation();
		try {
			SFPSettingsData data = (new SFPSettingsData()).getConnectionData();
			if (data!=null){
				info.connected = data.settings.getConnectedTimer();
				info.disconnected = data.settings.getDisconnectedTimer();
				info.interval = data.settings.getIntervalTimer();
				// This throws NullPointerException if the saved settings have a null
				// stateInformation. That exception is caught below and reported as "0149".
				savedCecs=data.settings.getCecStateInformation().length;
			}
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "Number of saved CECs was " + savedCecs);
			}
			Vector<String[]> targets=null;
			try{
				targets = SFPSettingsTasklet.getTargets();
			} catch (SFPException sfpe) {
				// Failures from getTargets are logged at level 2 here and rethrown. The outer
				// SFPException handler then logs them a second time at level 1.
				AusMicrocodeLog _logmc = new AusMicrocodeLog(SFPSettingsTask._logInfo, (short) 2, sfpe);
				_logmc.writeEntry(null);
				if (1 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKT, "<- SFPSettingsTasklet.getConnectionValues() getTargets() failed with exception " + sfpe);
				}
				throw sfpe;
			}
			int numbercecs = (targets==null) ? 0 : targets.size();
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "SFPSettingsTasklet.getConnectionValues() number of cecs is " + numbercecs);
			}
			// The result has one entry per CEC in the current inventory. Saved CECs that are no
			// longer managed are dropped. For example, with 3 saved CECs and 2 present, the array
			// has 2 entries.
			info.stateInformation=new CECStateInformation[numbercecs];
			for (int i=0; i< numbercecs; i++){
				CECStateInformation state=new CECStateInformation();
				// The element order comes from getTargets: name, then type-model, then serial.
				String[] strs= targets.get(i);
					state.machineName=strs[0];
					state.machineModelType=strs[1];
					state.machineSerial=strs[2];
				if (1 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKT, "stateInformation():"+"  \n  Name=" + state.machineName + "\n  ModelType=" + state.machineModelType + "\n  SN=" + state.machineSerial);
				}
				// Here "enabled" means that no saved state was found. It is not the surveillance
				// state itself. If several saved entries share a machine id, the last one wins.
				boolean enabled=true;
				for (int j=0; j<savedCecs; j++){
					// data is not null whenever savedCecs is greater than 0, because savedCecs is
					// only set inside the null check.
					if (state.getMachineId().equals(data.settings.stateInformation[j].getMachineId())){
						state.surveillanceState=data.settings.stateInformation[j].surveillanceState;
						enabled=false;
						if (2 <= Trace.LEVEL) {
							Trace.trace(TRACE_MASKF, "State for " + state.machineName+" = "+state.surveillanceState);
						}
					}
				}
				if (enabled){
					if (2 <= Trace.LEVEL) {
						Trace.trace(TRACE_MASKF, "State for " + state.machineName+" set to Enabled");
					}
					// The label is stored in US-English form so the saved state does not depend on
					// the user's locale.
					state.surveillanceState=SFPSettingsBean.ENABLED_LABEL.toString(Locale.US);
				}
				info.stateInformation[i]=state;
			}
		} catch (SFPException e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Error doing SFPSettings.getConnectionData() " + e);
			}
			AusMicrocodeLog _logmc = new AusMicrocodeLog(SFPSettingsTask._logInfo, (short) 1, e);
			_logmc.writeEntry(null);
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "<-SFPSettingsTasklet.getConnectionValues() with error reading persistence data.");
			}
			throw e;
		} catch (Exception e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Exception in getConnectionValues()  " + e);
			}
			AusMicrocodeLog _logmc = new AusMicrocodeLog(SFPSettingsTask._logInfo, (short) 1, e);
			_logmc.writeEntry(null);
			throw new SFPException("0149", e);
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPSettingsTasklet.getConnectionValues()");
		}
		return info;
	}

	/**
	 * Persist the timer values and the CEC states, then notify the listeners
	 * of the timer changes.
	 * @param info
	 *            the information used by the SFP task to monitor the CECs.
	 */
	private static void setConnectionValues(SFPSettingsInformation info) throws SFPException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPSettingsTasklet.setConnectionValues()");
		}
		try {
			SFPSettingsData data = new SFPSettingsData();
			// Listeners are notified only after the write succeeds, so a failed save leaves the
			// running timers unchanged.
			data.setConnectionData(info);
			// This trace call has no level check, so it runs at every trace level.
			Trace.trace(TRACE_MASKF, "Notifying listeners of timer changes");
			ConnectionMonitorManager.getConnectionMonitorManager().notifyTimersChanged(info.getConnectedTimer(), info.getDisconnectedTimer(), info.getIntervalTimer());
		} catch (SFPException e) {
		if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,"Exception doing Persistence.write " + e); }
			AusMicrocodeLog _logmc = new AusMicrocodeLog(SFPSettingsTask._logInfo, (short) 1, e);
			_logmc.writeEntry(null);
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT,"<-SFPSettingsTasklet.setConnectionValues() with Persistence exception");}
			throw e;
		} catch (Exception e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,"Exception doing Persistence.write " + e); }
			AusMicrocodeLog _logmc = new AusMicrocodeLog(SFPSettingsTask._logInfo, (short) 1, e);
			_logmc.writeEntry(null);
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT,"<-SFPSettingsTasklet.setConnectionValues() with Persistence exception");}
			throw new SFPException("0149", e);
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPSettingsTasklet.setConnectionValues()");
		}
	}

	/**
	 * This method is the brains of the tasklet object. The service() method
	 * provides the mapping of the requests (e.g. take an action) to the service
	 * methods for the tasklet.
	 * @param request
	 *            the request to be serviced
	 * @param response
	 *            the response to get sent back
	 * @throws TaskletException
	 *             an exception occured while processing element ( can be data
	 *             or being inited )
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		if (request.isInitialRequest()) {
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "SFPSettingsTasklet.service() (initial request) ptp= '" + presentationTaskParms + "'");
				Trace.trace(TRACE_MASKT, "SFPSettingsTasklet.service() (initial request) req-data= '" + request.getDataMap() + "'");
			}
			SFPSettingsInformation info = null;
			try {
				info = getConnectionValues();
			} catch (SFPException e) {
				if (2 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKF, "Exception getting surveillance information: " + e);
				}
				// If loading fails the panel is never opened and the task simply stops here.
				showErrorMessageBox("0149", new Object[] { e.toString() });
				response.noAction();
				return; // break out of service
			}
			PanelBean settings = new SFPSettingsBean(info);
			settings.setBeanName(SETTINGS_BEAN);
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "Launching SFPSettings Bean");
			}
			response.replace("com.ibm.hmc.ui.sys.serviceableevents.res.SFPSurveillance", "SFPLanSurveillance", settings);
		} else {
			serviceNonInitialRequest(request, response);
		}
	}

	/**
	 * Handle all of the non-initial requests that the settings panel can send
	 * @param request
	 *            the request to service
	 * @param response
	 *            the response to send back
	 * @throws TaskletException
	 *             an exception has occured during the servicing of the request
	 *             that the request must forward on
	 */
	private void serviceNonInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPSettingsTasklet.serviceNonInitialRequest()");
		}
		// Dispose and cancel requests carry no "event" data. They must be handled before the cast
		// below.
		if (request.isDisposed() || request.isCanceled()) {
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "dispose or cancel specified");
			}
			response.terminate();
		} else {
			TaskActionEvent event = (TaskActionEvent) request.getData("event");
			if (event.getElementName().equals("Cancel")) {
				if (3 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKD, "event from panel was Cancel");
				}
				response.terminate();
			} else {
				if (2 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKF, "event from panel was " + event.getElementName());
				}
				String action = (String) request.getData("action");
				// The panel sends "errorMessage" to have the tasklet show one of its messages.
				// Nothing is saved in that case and the panel stays open.
				if (action.equals("errorMessage")) {
					String msgKey = (String) request.getData("msgkey");
					showErrorMessageBox(msgKey);
					response.noAction();
					return;
				}
				// The panel is expected to return the whole SFPSettingsInformation, including the
				// CEC states, under "settings".
				SFPSettingsInformation info = (SFPSettingsInformation) request.getData("settings");
				try {
					setConnectionValues(info);
				} catch (SFPException e) {
					if (2 <= Trace.LEVEL) {
						Trace.trace(TRACE_MASKF, "Exception saving Surveillance settings " + e);
					}
					showErrorMessageBox("0150", new Object[] { e.toString() });
					// On a save failure the panel stays open so the user can retry.
					response.noAction();
					return;
				}
				response.terminate();
			}
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPSettingsTasklet.serviceNonInitialRequest()");
		}
	}
	

	/**
	 * Collect the user defined name, machine type-model and serial number of
	 * each CEC that we know about.
	 * @return a collection of string arrays, one for each CEC.
	 * @throws SFPException
	 *             an exception occured accessing the CEC's.
	 */
	public static Vector<String[]> getTargets() throws SFPException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> SFPSettingsTasklet.getTargets()");
		}
		Vector<String[]> targets = new Vector<String[]>();
		int cecs = 0;
		try {
			Set<CvComputerSystem> objects = CvManagedObjectManager.getManagedObjectManager().getInventory(new ClassId(CvComputerSystem.class));
			for (CvComputerSystem system : objects) {
				// The array holds name, "type-model" and serial in that order. getConnectionValues
				// reads them by index, so keep the order.
				String[] strs = new String[] { system.getUserDefinedName(), system.getMachineType() + "-" + system.getModel(), system.getSerialNumber() };
				targets.add(strs);
				if (3 <= Trace.LEVEL) {
					// The trace labels do not match the fields: strs[0] is the user name and
					// strs[1] is the type-model.
					Trace.trace(TRACE_MASKD, "-- CEC found, MTMS: " + strs[0] + " UserName: " + strs[1]);
				}
				cecs++;
			}
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "-- total objects retrieved is: " + cecs);
			}
		} catch (Exception e) {
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "Exception getting CEC Information: " + e);
			}
			// Only the exception text is kept. The original cause is not chained.
			throw new SFPException(e.toString());
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SFPSettingsTasklet.getTargets()");
		}
		return targets;
	}

	/**
	 * Simple overload of the logException() method to log the error
	 * indicated by "ex".
	 */
	public void logException(Throwable ex) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPSettingsTasklet.logException(" + ex + ")");
		}
		AusMicrocodeLog _logmc = new AusMicrocodeLog(SFPSettingsTask._logInfo, (short) 3, ex);
		_logmc.writeEntry(null);
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-SFPSettingsTasklet.logException");
		}
	}

	public void init()throws TaskletException {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<->SFPSettingsTasklet.init() redirect data = '" + getRedirectData() + "'");
		}
		super.init();
	}

	/**
	 * Show the message box that tells us that the SFP settings task had a
	 * problem.
	 * @param messageID
	 *            the identifier of the error that occured.
	 */
	private void showErrorMessageBox(String messageID) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-> showErrorMessageBox(" + messageID + ")");
		}
		showErrorMessageBox(messageID, null);
	}

	/**
	 * show the message box with extra text inserted into it based on the
	 * information passed into the subs parameter.
	 * @param messageID
	 *            the identifier of this error.
	 * @param subs
	 *            a collection of objects that the message will be formatted
	 *            with.
	 */
	private void showErrorMessageBox(String messageID, Object[] subs) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-> showErrorMessageBox(" + messageID + ",subs)");
		}
		LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE");
		HSCLocalizableMsg msg = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "Z", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", messageID, subs);
		showErrorMessageBox(title, msg);
	}

	/**
	 * show the message box
	 * @param title
	 *            the title bar of the message box
	 * @param message
	 *            the text to show in the message box.
	 */
	private void showErrorMessageBox(LocalizableText title, HSCLocalizableMsg message) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-> showErrorMessageBox(" + title + "," + message + ")");
		}
		try {
			// A failure to show the box is only traced, so the caller always goes on to its
			// response.
			showMessageBox(true, title, message);
		} catch (TaskletException e) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "TaskletException while showing error message box: " + e);
			}
		}
	}
}
