package com.ibm.hmc.ui.sys.failover.setup;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.common.OPSFMessageText;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFspConfigInfoBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.StringReader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 *
 * This class handles processing needed to set up the service processor failover.
 *
 */

public class FailoverSetupTasklet extends HSCPanelTasklet {

    //----------------------------------------------------------------
    // class constants
    //----------------------------------------------------------------

	private static final String TRACE_MASKD = "JFSPFOTD";
	private static final String TRACE_MASKF = "JFSPFOTF";
	private static final String TRACE_MASKT = "JFSPFOTT";

	private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.failover.setup.res.FspSetupFailover";

    // initial panel
    private static final String INITIAL_PANEL = "set_up_service_processor_failover";

    // lssysconn command (display connections)
    private static final String LSSYSCONN = "/opt/hsc/bin/lssysconn";

    // The command to execute to enable/disable FSP failover.
    private static final String CHSYSCFG_CMD = "/opt/hsc/bin/chsyscfg";

    // chsyscfg command options (-m machine type/model*serial is separately added in)
    private static final String CHSYSCFG_OPTIONS = "-r sys -i \"sp_failover_enabled=";

    // Localizable texts for the confirmation message box
    private static final LocalizableText CONFIRM_FAILOVER_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CONFIRM_FAILOVER_TITLE");
    private static final LocalizableText CONFIRM_FSP_DISABLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "CONFIRM_FSP_DISABLE");

    private static final LocalizableText infoTitleText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","SFP_MESSAGE_INFO_TITLE");
    private static final LocalizableText errorTitleText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","SFP_MESSAGE_ERROR_TITLE");

    // Tasklet input keys/events
    static final String KEY_COMMAND = "Command";
    static final String KEY_BEAN = "DataBean";
    static final String EVENT = "event";

    // Microcode log error ids used by this package.
    private static final short ERRID_0080 = 0x0080;
    private static final short ERRID_0081 = 0x0081;
    private static final short ERRID_0082 = 0x0082;
    private static final short ERRID_0083 = 0x0083;

	// ClassLogInfo used to log errors to the microcode log.
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xa8, (byte)0x80, "SFPFailOver");

    /**
     * The client, bean and mtms are set on the initial request and reused on later requests of the
     * same tasklet instance.
     */
    private PIHSCCECClient cecClient = null;
    private PICECDataBean cecBean = null;
    private String mtms = null;

    private HSCLocalizableMsg msgText = null;

    private ObjectId targetObjectId = null;

    private Object targetData = null;

    // code to identify the type of fsp:

    public static final int TYPE_UNKNOWN = 2;
    public static final int TYPE_P5_FSP = 0;
    public static final int TYPE_P6_FSP = 1;
    /**
     * Set on each OK press from the CEC data; it stays false if that query throws before the flag
     * is assigned.
     */
    public boolean isEclipz = false;

    public FailoverSetupTasklet()
    {
        Trace.trace(TRACE_MASKT, "<> FailoverSetupTasklet c-tor");
    }


    /**
     * Opens the failover setup panel on the initial request and toggles the
     * service processor failover enablement when the OK button is pressed.
     */
    public void service(PanelTaskletRequest taskletRequest,
            PanelTaskletResponse taskletResponse) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> FailoverSetupTasklet.service()");

        /*---------------------------*/
        /* Process service() request */
        /*---------------------------*/

        if (taskletRequest.isInitialRequest())
        {
            Trace.trace(TRACE_MASKF, "-> FailoverSetupTasklet.isInitialRequest()");
            // Get the ids of the selected targets
            ObjectId[] targetIds = presentationTaskParms.getTargetIds();

            //--If not null, then retrieve the resource that is anticipated based upon the user interface selection.
            if ((targetIds != null) && (targetIds.length > 0))
            {
                // Only the first selected target is used; any other selections are ignored.
                targetObjectId = targetIds[0];
                Trace.trace(TRACE_MASKF, "-- targetObjectId is not null...");
                // Get managed object to be managed by this instance.
                targetData = CvManagedObjectManager.getManagedObjectManager().get(targetObjectId);

                //--If it WAS a CecSystem resource that the user invoked this against, then proceed to obtain its status.
                if (targetData instanceof CvComputerSystem)
                {
                    Trace.trace(TRACE_MASKF, "-- targetData indicates a CEC target selected.");
                    String userDefinedName = ((CvComputerSystem) targetData).getUserDefinedName();

                    // get machine type, model and serial number to allow us to construct the mt/ms*serial representation
                    String machineType = ((CvComputerSystem) targetData).getMachineType();
                    String machineModel = ((CvComputerSystem) targetData).getModel();
                    String serialNumber = ((CvComputerSystem) targetData).getSerialNumber();

                    // construct and save mt/ms*serial for later use in the chsyscfg command
                    mtms = new StringBuilder(machineType)
                        .append('-').append(machineModel).append('*').append(serialNumber).toString();
                    Trace.trace(TRACE_MASKF, "-- userDefinedName, MTMS is: " + userDefinedName + ", " + mtms);

                    //--Initialize the bean that will be used for managing state during the operation.
                    FailoverSetupBean fspFailoverBean = new FailoverSetupBean();
                    fspFailoverBean.setBeanName("FailoverSetupBean");
                    fspFailoverBean.setUserDefinedName(userDefinedName);
                    // Display form only: 9117-MMA*10ABCDE is shown as 9117-MMA/10ABCDE, while the
                    // field mtms keeps the '*' form for the command line.
                    fspFailoverBean.setSelectedSystem(mtms.replace('*', '/')); // we need mtms/ser to display so change '*' to '/'
                    // Get CEC connection information for the selected system
                    ArrayList connections = queryCECConnections();
                    fspFailoverBean.setCECConnections(connections);

                    try
                    {
                        // The client is kept in a field because the OK handling and
                        // isCECDumpInProgress use it again on later requests.
                        cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetObjectId);

                        PIRedundantFspInfoBean redundantFspInfo = cecClient.getRedundantFspInfoExt();
                        int enablement =  redundantFspInfo.getEnablementPolicy();
                        int status =  redundantFspInfo.getSecFspStatus();
                        int state =  redundantFspInfo.getSecFspState();
                        int reason =  redundantFspInfo.getReadinessReason();
                        Trace.trace(TRACE_MASKF, "-- FailoverSetupTasklet.service(), getRedundantFspInfoExt() returns: "
                            + "<enablement/status/state/reason> of <" + enablement + "/" + status + "/" + state + "/" + reason + ">");

                        // The panel reads the four values from this map under the keys enablement,
                        // status, state and reason; the OK handling reads enablement back from it.
                        HashMap pfmFspInfo = new HashMap();
                        pfmFspInfo.put("enablement", new Integer(enablement));
                        pfmFspInfo.put("status", new Integer(status));
                        pfmFspInfo.put("state", new Integer(state));
                        pfmFspInfo.put("reason", new Integer(reason));
                        fspFailoverBean.setRedundantFspInfo(pfmFspInfo);

                        // Open modal panel for the provider managed object type.
                        taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL,
                            fspFailoverBean);

                        // If we can get information, launch the panel even if the CEC dump is in progress. But show a warning message box.
                        if (isCECDumpInProgress()) {
                            this.msgText = new HSCLocalizableMsg(MsgType.WARNING_MESSAGE,
                                    "S",
                                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                    "0268",null);
                            this.showMessageBox(true, infoTitleText, this.msgText);
                        }
                    } catch (Exception exc)
                    {
                        Trace.trace(TRACE_MASKF, "Unexpected exception in initial service request, e is " + exc);
					    Trace.trace(TRACE_MASKF,  exc);
                        (new AusMicrocodeLog(_logInfo,ERRID_0081,exc)).writeEntry(null);
                        String errorId;
                        // If we could not retrieve the cec attributes, then check patterns to display a specific error
                        if (exc instanceof UnknownHostException) {
                            errorId = "0241";
                        }
                        else if (exc instanceof PIHscClientException) {
                            // Check if that CEC is dump in progress.
                            // The exception message contains Prefix HSCL022C.
                            if ( -1 != exc.getMessage().indexOf("HSCL022C") ) {
                                errorId = "0265";
                            }
                            else errorId = "0262";
                        }
                        else {
                            errorId = "0245";
                        }

                        this.msgText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                errorId,null);
                        this.showMessageBox(true, errorTitleText, this.msgText);

                        // Terminate the tasklet - no resources to be displayed.
                        taskletResponse.terminate();
                    }
                } else
                {
                    Trace.trace(TRACE_MASKF, "-- targetData indicates we are not a CEC.");
                    taskletResponse.noAction();
                }

            }
            //--otherwise, no target object was specified, so nothing is done.
            else
            {
                Trace.trace(TRACE_MASKF, "-- targetObjectId is null -> non-targetted launch...");
                taskletResponse.noAction();
            }
            Trace.trace(TRACE_MASKF, "<- FailoverSetupTasklet.isInitialRequest()");
        } else if (taskletRequest.isDisposed() || taskletRequest.isCanceled())
        {
            Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, so issue taskletResponse.dispose().");
            // Dispose the tasklet
            taskletResponse.dispose();
        } else
        {
            Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

            // The Command entry says which button caused the event; only OkButton does any work,
            // and every other value gets noAction.
            String event = (String)taskletRequest.getData(KEY_COMMAND);
            Trace.trace(TRACE_MASKF, "event is " + event);

            // Okay button was pressed.
            if (event.equals("OkButton")) {

                boolean initialSystemAttributesRetrievalFailed = false;

                // Create hash map for api output data.
                HashMap changedHash = new HashMap();

                try {

                    // Now make sure the CEC is in a state that we can access it.
                    cecBean = cecClient.getCECDataBean(new String[] {"is_eclipz_system", "state"});
                    isEclipz = cecBean.isEclipzSystem();

                    // The FSP B primary check and the CEC state check are made only when the
                    // system reports itself as Eclipz; for other systems nothing here can block
                    // the change.
                    if (isEclipz) {

                        Trace.trace(TRACE_MASKF, "-- cecBean.isEclipzSystem() returned <true>.");

                        // if FSP B is currently primary, advise the user and do not change the failover setting.
                        if (isFspBPrimary(cecClient.getRedundantFspInfoExt().getFspConfigData())) {
                            // This flag blocks the chsyscfg step below; it is set in each case
                            // that stops the change.
                            initialSystemAttributesRetrievalFailed = true;
                            String errorId = "0297";
                            msgText = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,
                                    "S",
                                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                    errorId, null);
                            this.showMessageBox(true, infoTitleText, msgText);
                        }

                        if (cecBean == null) {


                            Trace.trace(TRACE_MASKF, "-- CEC data bean returned null.");
                            initialSystemAttributesRetrievalFailed = true;

                            // We could not get attributes from the CEC. Throw exception here. The catch is in the outer block.
                            throw new Exception("cecBean is null");
                        }
                        // Get cec state. The failover setting is only changed when the state is 3.
                        int secFspCecState = cecBean.getCecState().intValue();
                        Trace.trace(TRACE_MASKF, "-- cecState is returned is " + secFspCecState);

                        // Any state other than 3 blocks the change and shows message 0301.
                        if ( secFspCecState != 3 ) {
                            initialSystemAttributesRetrievalFailed = true;
                            String errorId = "0301";
                            msgText = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,
                                    "S",
                                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                    errorId, null);
                            this.showMessageBox(true, infoTitleText, msgText);

                        }

                    }

                }
                catch (Exception exc) {
                    // The exception is traced and not re-thrown; the flag is set so the change
                    // does not go ahead unchecked.
                    initialSystemAttributesRetrievalFailed = true;
                    Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is :"  + exc);
					Trace.trace(TRACE_MASKF, exc);
                }

                // The change goes ahead only when none of the checks above set the flag.
                if (!initialSystemAttributesRetrievalFailed) {


                    // Receive current/old FSP info bean
                    FailoverSetupBean fspFailoverBean = (FailoverSetupBean)taskletRequest.getData(KEY_BEAN);
                    if (fspFailoverBean != null)
                    {
                        // Retrieve current FSP enablement value from old FspFailoverBean (not refreshed!)
                        Integer oldEnablementRetrieved = (Integer)fspFailoverBean.getRedundantFspInfo().get("enablement");
                        // Buffer for chsyscfg command execution
                        CommandResult chSysCfgCompleted = null;
                        String chSysCfgOptions = null;
                        String stateValueString = null; // for hmc on/off audit logging
                        // Determine what must be set
                        if (oldEnablementRetrieved.intValue() == 1)
                        {
                            Trace.trace(TRACE_MASKF, "Fsp failover is currently *enabled*, now attempting to issue command to disable it...");
                            // The trailing escaped quote closes the quote opened at the end of
                            // CHSYSCFG_OPTIONS, so the option becomes sp_failover_enabled=0 inside
                            // quotes.
                            chSysCfgOptions = "0\"";
                            stateValueString = "off";
                        } else
                        {
                            Trace.trace(TRACE_MASKF, "Fsp failover is currently *disabled*, now attempting to issue command to enable it...");
                            // As above, with 1 closing the quoted sp_failover_enabled setting.
                            chSysCfgOptions = "1\"";
                            stateValueString = "on";
                        }
                        // Stays false for an enable, because the confirmation box is shown only
                        // when disabling.
                        boolean userConfirmedDisable = false;
                        // Sets are always approved, only clears (disable) ask the user
                        if (chSysCfgOptions.startsWith("0"))
                        {
                            userConfirmedDisable = showConfirmMessageBox();
                        }

                        // A disable runs only when the user answered Yes in the confirmation box;
                        // an enable runs without that answer.
                        if (userConfirmedDisable || chSysCfgOptions.startsWith("1"))
                        {
                            String message = null;

                            String[] parms = new String[3];
                            parms[0] = fspFailoverBean.getSelectedSystem();

                            // Issue CLI command
                            try
                            {
                                // The command line is the fixed chsyscfg path, "-m" with the mtms
                                // saved at the initial request (type-model*serial), then the
                                // option prefix ending in an open quote, which chSysCfgOptions
                                // closes. For example, enabling on a 9117-MMA with serial 10ABCDE
                                // runs chsyscfg -m 9117-MMA*10ABCDE -r sys -i
                                // "sp_failover_enabled=1".
                                chSysCfgCompleted = Command.exec(CHSYSCFG_CMD + " -m " + mtms + " " + CHSYSCFG_OPTIONS + chSysCfgOptions);
                                int cmdReturnCode = chSysCfgCompleted.getExitValue();
                                if (cmdReturnCode == 0)
                                {
                                    Trace.trace(TRACE_MASKF, "FSP failover enablement command successfully completed");

                                    message = "Service Processor failover enablement command completed on selected system: "
                                        + parms[0] + ". State changed to: " + stateValueString;

                                    // parms holds the system, the requested state and the return
                                    // code, in that order; on success there is no return code, so
                                    // the third entry is null.
                                    parms[1] = stateValueString;
                                    parms[2] = null;

                                    // Log successful enablement command execution
                                    HSCLogUtils.logSystemEvent((short) 2200,
                                            message, parms, null);

                                    // The message matches the direction: 0259 for enable and 0263
                                    // for disable.
                                    if (chSysCfgOptions.startsWith("1")) {
                                        msgText = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,
                                                "S",
                                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                "0259",null);
                                    }
                                    else {
                                        msgText = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE,
                                                "S",
                                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                "0263",null);
                                    }
                                    this.showMessageBox(true, infoTitleText, msgText);

                                    // Now query PowerFW again for the new enablement state, so that it will be more current
                                    try
                                    {
                                        // After a successful change the redundant FSP data is read
                                        // again and sent back in changedHash, so the panel and the
                                        // next OK press use the new enablement rather than the
                                        // value read at launch.
                                        PIRedundantFspInfoBean redundantFspInfo = cecClient.getRedundantFspInfoExt();
                                        int enablement =  redundantFspInfo.getEnablementPolicy();
                                        int status =  redundantFspInfo.getSecFspStatus();
                                        int state =  redundantFspInfo.getSecFspState();
                                        int reason =  redundantFspInfo.getReadinessReason();
                                        Trace.trace(TRACE_MASKF, "-- FailoverSetupTasklet.service(), getRedundantFspInfoExt() now returns: "
                                            + "<enablement/status/state/reason> of <" + enablement + "/" + status + "/" + state + "/" + reason + ">");

                                        HashMap pfmFspInfo = new HashMap();
                                        pfmFspInfo.put("enablement", new Integer(enablement));
                                        pfmFspInfo.put("status", new Integer(status));
                                        pfmFspInfo.put("state", new Integer(state));
                                        pfmFspInfo.put("reason", new Integer(reason));
                                        fspFailoverBean.setRedundantFspInfo(pfmFspInfo);

                                        // changedHash holds the bean only when this refresh
                                        // succeeds; in every other path the update below sends an
                                        // empty map.
                                        changedHash.put(KEY_BEAN, fspFailoverBean);
                                    }
                                    catch (Exception exc) {
                                        (new AusMicrocodeLog(_logInfo,ERRID_0082,exc)).writeEntry(null);
                                        // The refreshing could not be performed, so display error.

                                        // first, determine resource id, then display error
                                        String errorId;
                                        if (exc instanceof PIHscClientException) {
                                            // Check if that CEC is dump in progress.
                                            if ( -1 != exc.getMessage().indexOf("HSCL022C") ) {
                                                errorId = "0267";
                                            }
                                            else errorId = "0262";
                                        }
                                        else errorId = "0245";

                                        msgText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                "S",
                                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                errorId,null);
                                        this.showMessageBox(true, errorTitleText, msgText);

                                    }

                                } else
                                {
                                    // On a non-zero exit only stderr is traced; the user sees a
                                    // fixed message picked by the direction, 0260 for enable and
                                    // 0264 for disable.
                                    String consoleOutput = chSysCfgCompleted.getStdErr();
                                    Trace.trace(TRACE_MASKF, "FSP failover enablement command failed. Stderr is <" + consoleOutput + ">");

                                    message = "Service Processor failover enablement command failed on selected system: "
                                        + parms[0] + ". State failed to change to: " + stateValueString
                                        + ", rc = " + cmdReturnCode;

                                    parms[1] = stateValueString;
                                    parms[2] = new Integer(cmdReturnCode).toString();

                                    // Log unsuccessful enablement command execution
                                    HSCLogUtils.logSystemEvent((short) 2201,
                                            message, parms, null);

                                    if (chSysCfgOptions.startsWith("1")) {
                                        msgText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                "S",
                                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                "0260",null);
                                    }
                                    else {
                                        msgText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                                "S",
                                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                "0264",null);
                                    }
                                    this.showMessageBox(true, errorTitleText, msgText);

                                }
                            } catch (Exception exc)
                            {
                                // Do not refresh here, the command is not processed, nothing has changed.
                                // Just write to the log and display error.
                                Trace.trace(TRACE_MASKF, "exception invoking the chsyscfg command, e is " + exc);
		  					    Trace.trace(TRACE_MASKF,  exc);

                                // Reached when running the command throws, so there is no exit
                                // code and the state may not have changed; the panel data is not
                                // refreshed.
                                message = "Service Processor failover enablement call took an exception for selected system: "
                                    + parms[0] + ". Exception is <" + exc + ">";

                                parms[1] = null;
                                parms[2] = null;

                                // Log unsuccessful enablement command execution
                                HSCLogUtils.logSystemEvent((short) 2202,
                                        message, parms, null);

                                msgText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                                    "S",
                                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                    "0261",null);
                                this.showMessageBox(true, errorTitleText, msgText);

                            }
                        } else {
                            Trace.trace(TRACE_MASKF, "-- user chose not to disable the service processor failover");
                        }
                    } else {
                        Trace.trace(TRACE_MASKF, "FspFailoverBean returned from client is null!");
                    }
                }

                // send results of processing back to presentation
                taskletResponse.update(changedHash);
            } else
            {
                taskletResponse.noAction();
            }
        }
        Trace.trace(TRACE_MASKT, "<- FailoverSetupTasklet.service()");
    }


    /**
     * Query a list of CEC connections. Create this by parsing the 'lssysconn' output.
     *
     * This method MUST NOT THROW AN EXCEPTION!
     *
     * An empty list is returned when the connections cannot be queried or parsed.
     */
    public ArrayList queryCECConnections() {

        Trace.trace(TRACE_MASKT, "-> FailoverSetupTasklet.queryConnections()");

        // we will return list of connections here (each connection data is set up as a HashMap)
        ArrayList connections = new ArrayList();

        // issue the 'lssysconn' command and parse the output
        String cmd = FailoverSetupTasklet.LSSYSCONN + " -r all";
        int rc = -1;
        try
        {
            CommandResult cmdRes = Command.exec(cmd);
            rc = cmdRes.getExitValue();
            // parse the output from the lssysconn command
            if (rc == 0)
            {
                String line;
                StringTokenizer tokens = null;
                // Turn output into buffered reader so we can scan it line-by-line
                String output = cmdRes.getStdOut();
                if (output != null)
                {
                    // Trimming drops a leading or trailing blank line, which would otherwise reach
                    // the loop as an empty line with no pairs.
                    output = output.trim();
                    BufferedReader reader = null;
                    try
                    {
                        reader = new BufferedReader(new StringReader(output));
                        while ((line = reader.readLine()) != null)
                        {
                            Trace.trace(TRACE_MASKF, "-- output line returned from 'lssysconn' command is <" + line + ">");
                            HashMap connection = new HashMap();
                            // we need to detect whether we are a cec connection - we will use this boolean
                            // to identify that for us.
                            boolean isCECConn = false;

                            // Parse the line based on the ',' delimiter which separates the key=value pairs, then scan
                            // to isolate key and value

                            tokens = new StringTokenizer(line, ",");
                            while (tokens.hasMoreTokens())
                            {
                                String keyValue = tokens.nextToken();

                                Trace.trace(TRACE_MASKF, "-- token from output line is <" + keyValue + ">");

                                // scan the key/value pair (key=value) to isolate items
                                StringTokenizer keyValueToks = new StringTokenizer(keyValue, "=");
                                if (keyValueToks.countTokens() == 2)
                                {
                                    String key = keyValueToks.nextToken();
                                    String value = keyValueToks.nextToken();
                                    Trace.trace(TRACE_MASKF, "-- attribute/value pair is " + key + "/" + value);
                                    // Set up the hash map
                                    connection.put(key, value);

                                    // check for cec connection using resource type ('sys' means CEC, 'frame' means BPA).
                                    if (key.equals("resource_type"))
                                    {
                                        if (value.equals("sys"))
                                        {
                                            Trace.trace(TRACE_MASKF, "->> CEC Fsp connection detected <<-");
                                            isCECConn = true;
                                        } else if (value.equals("frame"))
                                        {
                                            Trace.trace(TRACE_MASKF, "-- BPA Fsp connection detected, skip");
                                        }
                                    }

                                } else
                                {
                                    // Something we weren't expecting - just log & continue
                                    Trace.trace(TRACE_MASKF, "-- caught issue with 'lssysconn' output, ignoring...");
                                }
                            }
                            // made it through to end of the line, so add to list if cec connection...
                            if (isCECConn)
                            {
                                Trace.trace(TRACE_MASKF, "-- setting CEC connection map array");
                                connections.add(connection);
                            }
                        }
                    } catch (Exception exc)
                    {
                        // log disaster and continue
                        Trace.trace(TRACE_MASKF,  "-- exception occurred which processing results from 'lssysconn' call. Exception is " + exc);
						Trace.trace(TRACE_MASKF, exc);
                    } finally
                    {
                        // The reader is closed in finally so it is released even if parsing
                        // throws; a failure to close is only traced.
                        if (reader != null)
                        {
                            try
                            {
                                reader.close();
                            } catch (Exception ee)
                            {
                                Trace.trace(TRACE_MASKF, "-- exception occurred trying to close stream. Exception is: " + ee);
                            }
                        }
                    }
                }
            } else
            // non-zero return code
            {
                Trace.trace(TRACE_MASKF, "-- non-zero return code from 'lssysconn' command was " + rc);
            }
        } catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is " + e);
			Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT, "<- FailoverSetupTasklet.queryConnections()");
        // return connection data
        return connections;
    } // end of queryCECConnections method


    /**
     * Checks whether a dump is in progress on the CEC.
     *
     * @return true if the current CEC state indicates a dump in progress
     * @throws Exception
     */
    protected boolean isCECDumpInProgress() throws Exception
    {
        Trace.trace(TRACE_MASKT, "-> FailoverSetupTasklet.isCECDumpInProgress()");

        boolean bIsDumpInProgress = false;
        try {

            //--Obtain the updated state attribute for the CEC.
            this.cecBean = this.cecClient.getCECDataBean(new String[] {"state" });

            //--Only evaluate the state if the data bean was returned.
            if (this.cecBean != null) {
                //--Get the CEC state.
                int cecState = this.cecBean.getCecState().intValue();
                Trace.trace(TRACE_MASKF, "-- current cecState is <" + cecState + ">");

                //--Look at the CEC state for a dump being in progress.
                if (CecState.isDumpInProgress(cecState)) {
                    bIsDumpInProgress = true;
                }
            } //--if the cecBean was null...
            else {
                Trace.trace(TRACE_MASKF, "-- getCECDataBean(key) returned null databean");
            }
        }
        //--Just display a trace message if this happens. It won't be re-thrown.
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- getCECDataBean(key) failed, exception is " + e + ". Do not re-throw");
        }

        Trace.trace(TRACE_MASKT, "<- FailoverSetupTasklet.isCECDumpInProgress()");

        return(bIsDumpInProgress);
    }

    /*
     * Returns true if the fspConfig bean shows that FSP B is primary.
     */
    protected boolean isFspBPrimary(PIFspConfigInfoBean fspConfigInfoBean) {
        Trace.trace(TRACE_MASKT, "-> FailoverSetupTasklet.isFspBPrimary()");
        boolean isBPrimary = false;

        try {
            // get the number of FSPs to process
            int numberOfFSPs = fspConfigInfoBean.size();
            Trace.trace(TRACE_MASKF, "numberOfFSPs reported (valid for V3 firmware only) is " + numberOfFSPs);
            // Only entry 0 is examined; any further FSP entries do not affect the result.
            if (numberOfFSPs > 0) {
                int role = fspConfigInfoBean.getFspRole(0);
                int side = fspConfigInfoBean.getFspSide(0);
                Trace.trace(TRACE_MASKF, "role returned is " + role + ", side returned is " + side);

                if ((role == 1) &&
                    (side == 0)) {
                    isBPrimary = true;
                }
            }
            else {
                Trace.trace(TRACE_MASKF, "numberOfFSPs = 0, indicating this is not V3 firmware");
            }
        }
        catch (Exception exc) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught e is " + exc);
			Trace.trace(TRACE_MASKF, exc);
        }

        Trace.trace(TRACE_MASKT, "<- FailoverSetupTasklet.isFspBPrimary()");
        return isBPrimary;
    }

    // Creating, showing and evaluating MessageBox
    private boolean showConfirmMessageBox()
    {
        boolean chosenAnswer = false;
        LocalizableText theLocalizableText = null;
        //Arguments are irrelevant here
        String[] args = null;
        //CONFIRM_FSP_DISABLE is the key of the confirmation message
        OPSFMessageText message = new OPSFMessageText("SFPResourceBundle", "CONFIRM_FSP_DISABLE", args,MsgType.QUESTION_MESSAGE);
        try
        {
            //Here we get the localizable text of a clicked button
            theLocalizableText = showMessageBox(true, CONFIRM_FAILOVER_TITLE,
                    message, MsgType.QUESTION_MESSAGE, null);
            //The original localizable text which belongs to a button will be compared and answers handled.
            if (theLocalizableText != null && theLocalizableText.equals(CommonMsgApp.YES_BUTTON))
            {
                chosenAnswer = true;
            } else
            {
                chosenAnswer = false;
            }
        } catch(Exception ex)
        {
            Trace.trace(TRACE_MASKF, "Exception while showing confirm message box: " + ex);
            //If exception occurs false will be returned, otherwise the chosenAnswer
            chosenAnswer = false;

            (new AusMicrocodeLog(_logInfo,ERRID_0083, ex)).writeEntry(null);
        }
        return chosenAnswer;
    }

    @Override
    public void logException(Throwable th) {
        Trace.trace(TRACE_MASKT,"-> FailoverSetupTasklet.logException()");
        Trace.trace(TRACE_MASKT,"processing exception: " + th);
		HException hex = new HException(th);
        (new AusMicrocodeLog(_logInfo,ERRID_0080,hex)).writeEntry(null);
        Trace.trace(TRACE_MASKT,"<- FailoverSetupTasklet.logException()");
    }

}
