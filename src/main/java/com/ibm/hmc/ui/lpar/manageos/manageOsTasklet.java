package com.ibm.hmc.ui.lpar.manageos;

import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

/**
 * OS management tasklet for the HMC GUI. 
 * <p>
 * Handles the requests posted by manageOsBean: launches the
 * wsmit browser for AIX or runs the manageLinux command for Linux.
 */
public class manageOsTasklet extends HSCPanelTasklet {

	/**
	* Trace masks...
	*/
	private static final String TRACE_MASKF = "JASMTSKF";
	private static final String TRACE_MASKT = "JASMTSKT";
	private static final String TRACE_MASKD = "JASMTSKD";

	private static final String AUIML_FILE_NAME = 
		"com.ibm.hmc.ui.lpar.manageos.res.manageos";
	
	private static final String INITIAL_PANEL  = "manageosMainPanel";
	private static final String LINUX_PANEL    = "LinuxPanel";
	
	private static final String BLANK_PATCH = "          ";
	
	/*
	* The infoTitle LocalizableText that will be the title for the
	* informational MessageBoxes.
	*/
	private static final LocalizableText infoTitle =
		new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"SFP_MESSAGE_INFO_TITLE");

	/*
	* The errorTitle LocalizableText that will be the title for the
	* error MessageBoxes.
	*/
	private static final LocalizableText errorTitle =
		new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle",
			"SFP_MESSAGE_ERROR_TITLE");
    /**
     * Properties...
     */
    private ObjectId targetObjectId = null;

    /*
    * Error IDs.
    */
    private static final short ERRID_0030 = 0x0030;
    private static final short ERRID_0031 = 0x0031;
    private static final short ERRID_0032 = 0x0032;
    private static final short ERRID_0033 = 0x0033;
    private static final short ERRID_0034 = 0x0034;
    private static final short ERRID_0035 = 0x0035;

    /*
	* Log information...
	*/
    private static ClassLogInfo _logInfo =
        new ClassLogInfo((byte) 0xA8, (byte) 0x80, "SFPUtilASM");
   
    /**
     * Class constructor. 
     */
    public manageOsTasklet() {
        Trace.trace(TRACE_MASKT, "<> manageOsTasklet c-tor");
    }

    /**
     * This method is called by the HMC framework when pending runtime TaskletRequests are present.<br><br>
     * 
     * There are four possible scenarios:<br>
     * 1. Construction of the initial panel<br>
     * 2. The user has selected Cancel<br>
     * 3. A valid TaskletRequest has been posted from the PanelBean<br>
     * 4. An invalid TaskletRequest has been sent from the PanelBean<br>
     * <br>
     *
     * @param taskletRequest
     *            request object, includes inter alia (Bean){TaskletRequest}
     * @param taskletResponse
     *            response object, includes inter alia (Bean){TaskletResponse.setDisposed|Terminate}
     *
     * @throws TaskletException
     */
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> managesTasklet.service()");
        String command = null;

        // (1) initial panel request
        if (taskletRequest.isInitialRequest()) {
            Trace.trace(TRACE_MASKF, "-> manageOsTasklet.isInitialRequest()");

            ObjectId[] targetIds = this.presentationTaskParms.getTargetIds();
            if (targetIds != null && targetIds.length > 0) {
                this.targetObjectId = targetIds[0];
                Trace.trace(TRACE_MASKF, "-- targetObjectId is not null...");
                CvManagedObjectManager cvMgr = CvManagedObjectManager.getManagedObjectManager();
                cvMgr.get(this.targetObjectId);

                // Open the OS selection panel, used for both AIX and Linux systems
                manageOsBean bean = new manageOsBean();
                bean.setBeanName("manageOsBean");
                LocalizableText locTitle = null;

                try {
                    taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, bean);
                } catch (Exception e) {
                    new AusMicrocodeLog(_logInfo, ERRID_0031, e)
                        .writeEntry(null);
                    HSCLocalizableMsg hscLocTitle =
                        new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages","0245",null);
                    showMessageBox(true, infoTitle, hscLocTitle);
                    taskletResponse.terminate();
                }
            } else {
                Trace.trace(TRACE_MASKF, "-- targetObjectId is null -> non-targetted launch...");
                taskletResponse.terminate();
            }
      Trace.trace(TRACE_MASKF, "<- manageOsTasklet.isInitialRequest()");
              
        // (2) cancel request. 
	} else if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
            Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
            taskletResponse.dispose();
    
    // (3) valid request from the bean...
	} else {
            Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
            command = null;
            String cmd = (String) taskletRequest.getData(manageOsBean.KEY_COMMAND);
            manageOsBean myBean = (manageOsBean) taskletRequest.getData(manageOsBean.KEY_BEAN);
            if (cmd == null) {
                cmd = "";
            }
            Trace.trace(TRACE_MASKF, "--> command=" + cmd);
            
            // (3a ) the command did not specify OK or CANCEL, so there is nothing to respond to...
            if (cmd.equals("")) {
                Trace.trace(TRACE_MASKF, "Unspecified command");
                taskletResponse.noAction();
            }
            // (3b ) the OK button event is received.
	    if (cmd.equals(manageOsBean.OK_BUTTON)) { 
                Trace.trace(TRACE_MASKF, "OK button found tasklet side.");
                
		try {
		String Ostype    = myBean.getOsType(); 
                String ipaddress = myBean.getipAddress(); 
                presentationTaskParms.setData("IPaddr", ipaddress);
		if(!"AIX".equals(Ostype)){
			showBusy();

          String password = myBean.getpassword();
          String program  = myBean.getprogram();
		  String[] cmd1 = {"manageLinux", ipaddress, program, password};
          CommandResult cmdResult = null;
			
          CommandSettings lsettings = new CommandSettings();
          lsettings.setTraceCmd(false);
          lsettings.setAsRoot(true);
          cmdResult = new Command(cmd1, lsettings).exec();

          Trace.trace(TRACE_MASKD, "Completed Command");
          Trace.trace(TRACE_MASKD, "RC="+cmdResult.getExitValue());		

		destroyBusyDialog();
		//check for error
        int rc = cmdResult.getExitValue();
		Trace.trace(TRACE_MASKD, "RC= "+rc);
		if( rc == 6){
		String msge = HSCResourceBundleUtil.getMessage("LPARBundle","OS_IP_BAD");              
               showMessageBox(true,
		       new LocalizableText(HSCResourceBundleUtil.getMessage("LPARBundle","OS_MANAGEMENT")),
                       new MessageText(null, BLANK_PATCH+msge),MsgType.ERROR_MESSAGE,null);
		}
		if( rc == 7){
		String msge = HSCResourceBundleUtil.getMessage("LPARBundle","OS_PASSWORD_BAD");              
               showMessageBox(true,
		       new LocalizableText(HSCResourceBundleUtil.getMessage("LPARBundle","OS_MANAGEMENT")),
                       new MessageText(null, BLANK_PATCH+msge),MsgType.ERROR_MESSAGE,null);
		}



		}else{
			Trace.trace(TRACE_MASKF, "-- begin browser launch");
			ClientUserContext user = ClientUserContext.getUserContext();

			if (user == null)
	    			throw new Exception("null user context");

			HMCSession session = user.getHMCSession();

            // launch the task... 
			TaskLauncher.startTask(presentationTaskParms,
							LaunchWSmitBrowser.class.getName(),
							session, false);
		   }
		} catch (Throwable t) {
		    if (t instanceof ThreadDeath) {
			throw (ThreadDeath) t;
		    }
		    Trace.trace(TRACE_MASKT, "Exception executing TaskLauncher for OS management task.");
		    Trace.trace(TRACE_MASKT, t);
		}
		Trace.trace(TRACE_MASKF, "-- done with browser launch");                
                taskletResponse.terminate();

            // (4) request from the bean is unknown to us...
	    } else {
                Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to osTasklet.");
                taskletResponse.noAction();
            } // END CHECK FOR KNOWN TASKLET REQUEST...
        } // END TASKLET REQUEST ROUTING...
        Trace.trace(TRACE_MASKT, "<- manageOsTasklet.service()");
    } // END SERVICE METHOD...

    /**
     * method to show busy dialog
     * 
     * @throws TaskletException
     */
    private void showBusy() throws TaskletException {
        String busyDialogMessage = null;
        String bddialogTitle = null;

        /* get the "launching Linux" message and title */
        busyDialogMessage = HSCResourceBundleUtil.getMessage(
            "LPARBundle",
          "LAUNCHING_LINUX");
        bddialogTitle = HSCResourceBundleUtil.getMessage(
            "LPARBundle",
          "LAUNCHING_TITLE");
        showBusyDialog(new LocalizableText(busyDialogMessage),new LocalizableText(bddialogTitle));
    }
    
    /** 
     * Exception logging service.  
     *    
     * @param  None 
     * @exception None 
     */
    public void logException(Throwable t) {

        Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + t);

        HException he = new HException(t);

        /*
        * Create an AusMicrocodeLog log to write out an entry with the
        * specified identifier, and including the thrown exception...
        */
        new AusMicrocodeLog(_logInfo, ERRID_0030, he)
            .writeEntry(null);

        Trace.trace(TRACE_MASKT, "<- manageOsTasklet.logException()");
    }
}
