package com.ibm.hmc.ui.lpar.dlpar.vrm;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * DLPARVRMTasklet
 */
public class DLPARVRMTasklet extends LoggingEnabledTasklet {

	/**
	 * Constants
	 */
	private static final String AUIML_SOURCE = "com.ibm.hmc.ui.lpar.dlpar.vrm.res.DLPARVRM";
	
	/**
	 * The main entry point of the tasklet (required by the Tasklet interface).
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		// This tasklet reads the event under a key that differs from the one the panel bean posts,
		// so the event logged here may be null.
		TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
	
		log("-> service()" + " event  = " + event + ", isDisposed: " + request.isDisposed() + ", isCanceled: " + request.isCanceled() + "  request data: " + request.getDataMap());

		if (request.isDisposed() || request.isCanceled()) {
			log("   service() calling response.dispose() now ...");
			response.dispose();
		}
		else if (request.isInitialRequest()) {
			processInitialRequest(response);
		}

		// Just in case ...
		if (!response.isResponseSet()) {
			response.noAction();
		}
	}

    /**
     * This method logs an exception to the microcode log, the console and the GUI server log.
     */
    @Override
    public void logException(Throwable error) {
	    	// Uses error ID 513, separate from the task's own ID.
	    	AusMicrocodeLog hmcLog = new AusMicrocodeLog (HSCLogUtils._CECClassLogInfo, (short) 513, error);
	    	hmcLog.log();
	    	error.printStackTrace();
	    	log("logException" + ": " + error.getMessage());
	  }
	
	/**
	 * This method logs a message.
	 *
	 * @param msg the message to be logged.
	 */
	private void log( String msg ) {
		HMCLogger.info("GUI_SERVER", "DLPARVRM", msg);
	}

	/*
	 * Methods used in the tasklet
	 */
	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
		PresentationTaskParms presentationTaskParms = getPresentationTaskParms();
		// The target IDs are read but not used; the panel does not depend on the target.
		presentationTaskParms.getTargetIds();
		
		log("-> processInitialRequest parms = >" + presentationTaskParms + "<");

		// Puts the panel into the frame area with an empty list of extra display areas.
		response.replace(new DisplayAreaDescriptorData(AUIML_SOURCE,
									"DLPARVRM",
									new DLPARVRMPanelBean(),
									null,
									"frame"),
									new DisplayAreaDescriptorData[] {});
	}
}
