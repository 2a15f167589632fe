package com.ibm.hmc.ui.sys.dump;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.ccfw.pa.system.PIMachineSystem;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.InvalidFileSystemException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.util.DumpInfo;
import com.ibm.hwmca.xfw.pa.util.PADump;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is the tasklet for manage system dumps panel
 * 
 */

public class ManageDumpsTasklet extends HSCPanelTasklet implements
        DumpConstants, ServiceUtilErrorIds {

    /* titles and texts for the busy dialogs */
    private static final LocalizableText BUSY_TITLE =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
            "BUSY_DUMP_TITLE");
    /**
     * The second title/text pair brackets dumpToFTPRequest in service and the third brackets
     * dumpToDVDRequest. The first pair is shown during the initial load and again by refreshMain,
     * so a dialog title tells which long operation is running.
     */
    private static final LocalizableText BUSY_TITLE_2 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
            "BUSY_DUMP2_TITLE");
    private static final LocalizableText BUSY_TITLE_3 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
            "BUSY_DUMP3_TITLE");

    private static final LocalizableText BUSY_TEXT =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
            "BUSY_DUMP_TEXT");
    private static final LocalizableText BUSY_TEXT_2 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
            "BUSY_DUMP2_TEXT");
    private static final LocalizableText BUSY_TEXT_3 =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
            "BUSY_DUMP3_TEXT");

    /**
     * Shown in place of a value that can't be determined: the reporting HMC hostname when the
     * local host lookup fails, and the MTMS of a stray dump whose header can't be read when
     * DumpInfo reported no dumps at all.
     */
    static final String     UNKNOWN            = HSCResourceBundleUtil.getMessage("PlatformBundle", "UNKNOWN_STATUS_KEY", "Unknown");

    /**
     * Used as the title of every message box this tasklet shows, whether the message is
     * informational or an error.
     */
    private static final LocalizableText msgTitle     =
        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
            "MANAGE_DUMPS_TASK_NAME");

    /**
     * Run as "lssysconn -r all" by queryConnections. Each output line is parsed into key=value
     * pairs to build the CEC and BPA connection lists.
     */
    private static final String LSSYSCONN = "lssysconn";

    /**
     * Run as "lsdump -h" for the offload status menu item. Trimmed stdout or stderr is passed as
     * the single argument of the message shown.
     */
    private static final String LSDUMP = "lsdump";

    /**
     * Program run with an argument array by dumpToFTPRequest. Its exit value is switched on to
     * pick the message id shown after a failed transfer.
     */
    private static final String HMC_FTP_DUMP_PGM = "ftpDumpToServer";

    /**
     * Searched with "grep ipHMC ... -q" on the initial request. grep -q prints nothing and exits 0
     * only when a line matches, which is the only outcome that keeps is_ipHMC true.
     */
    private static final String HMCTYPE_FILE = "/opt/hsc/data/hmcType.properties";

    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

    /**
     * The trailing slash lets callers build a full path by plain concatenation, e.g.
     * DUMP_DIRECTORY + "NAME" gives "/dump/NAME". Directory scanning, call home, copy and delete
     * all rely on this form.
     */
    public static final String DUMP_DIRECTORY = "/dump/";

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    public static final Integer MAX_CALL_HOME_FILESIZE = new Integer(5*1024*1024);

    /**
     * The grep, cp and rm commands are built as single strings and passed to Command.exec. File
     * names taken from beans are concatenated into those strings as they are.
     */
    public static final String LINUX_GREP_CMD = "grep";

    public static final String LINUX_CP_CMD = "cp";

    public static final String LINUX_RM_CMD = "rm";

    /**
     * Set by checkForNonReportedDumps and stored as the "which HMC" value of every stray dump it
     * adds. The initial-request path in service declares its own local of the same name for the
     * reporting HMC shown on the panel, so that path does not read this field.
     */
    private String thisHMCHostName = null;

    /**
     * CEC client. It is replaced each time a non-PWRDUMP dump is requested, and the first
     * DumpParms command creates it from targetObjectId. The doPlatformDump path reads CEC state
     * and the op panel value through it right after creating it.
     */
    private PIHSCCECClient r5Client = null;

    /**
     * Created once from targetObjectId by the DumpParms command and then kept. The SystemDumpParms
     * response calls setDumpParameters on it, so that response only works after the parameters
     * panel was opened through this tasklet instance.
     */
    private PIHSCSysClient sysClient = null;

    /**
     * True when the last client built was a CEC client, false when a frame client was built for
     * PWRDUMP. It decides whether CEC state and the op panel value are queried before a dump is
     * started.
     */
    private boolean TargetIsACec;

    /**
     * Set on the initial request only. Later it picks which initiate panel opens: "doPlatformDump"
     * when true, "doPlatformMMDump" otherwise.
     */
    private boolean is_ipHMC;

    /**
     * The first target id of a targeted launch, stays null for a non-targeted launch. It is used
     * again when the DumpParms command creates the CEC client.
     */
    private ObjectId targetObjectId = null;

    /**
     * Managed object looked up for targetObjectId. It supplies machine type, model and serial for
     * the default list selection in the initiate panel, cast to CvComputerSystem or else to
     * CvFrame.
     */
    private Object targetData = null;

    /**
     * Passed to every AusMicrocodeLog entry this class writes. Each call site adds its own short
     * entry code and, in most cases, the exception.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo ((byte) 0xa8, (byte) 0x80, "SFPUtilDump");

    /**
     * constructor
     */
    public ManageDumpsTasklet() {
        // Every trace call in this class is guarded by a level check, so the StringBuffer messages
        // are only built when tracing at that level or finer is on.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<> ManageDumpsTasklet c-tor");
        }
    }

    /**
     * the main service method of this tasklet
     * 
     * @param taskletRequest
     *            The request object with which the tasklet is called
     * @param taskletResponse
     *            The response object to be used by the tasklet
     * 
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *                if an error occurs in the tasklet
     */
    public void service(PanelTaskletRequest taskletRequest,
        PanelTaskletResponse taskletResponse) throws TaskletException {

        // Three-way dispatch: the initial request builds and opens the main panel, a dispose or
        // cancel disposes it, and any other request is routed first on "Source" and then, for the
        // main panel, on "Command". Each branch must end with a response call (open, update,
        // dispose, noAction or terminate).
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",  "-> ManageDumpsTasklet.service()");
        }

        // This path runs once per launch. It fixes is_ipHMC, targetObjectId and targetData, which
        // all later requests read.
        if (taskletRequest.isInitialRequest()) {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF",
                    "-> ManageDumpsTasklet.isInitialRequest()");
            }

            /* create the main panel bean */
            DumpMainBean dumpMainBean = new DumpMainBean();
            // The bean name is the key later used by taskletResponse.update when the refresh and
            // delete paths push new data into this panel.
            dumpMainBean.setBeanName("DumpMainBean");

            // determine if HMC running on is an ipHMC
            is_ipHMC = true;
            // is_ipHMC was set true just above, so if Command.exec throws, the console is treated
            // as an ipHMC. Only a grep that runs and exits nonzero clears the flag.
            try {
                // Exit values from grep -q: 0 when "ipHMC" is found, 1 when it isn't, 2 on errors
                // such as a missing file. Any nonzero value is handled the same way below.
                CommandResult cmdresult = Command.exec(LINUX_GREP_CMD + " ipHMC " + HMCTYPE_FILE + " -q");
                int exitV = cmdresult.getExitValue();
                if (exitV != 0) {
                    // not at ipHMC
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace(
                                "JDMPTSKF",
                                new StringBuffer(
                                    "getExitValue() from grep command is ")
                                    .append(exitV).toString());
                    }
                    is_ipHMC = false;
                }
            } catch (Exception cmdex) {
                if (2 <= Trace.LEVEL) {
                    Trace
                        .trace(
                            "JDMPTSKF",
                            new StringBuffer(
                                "exception caught issuing 'Command', exception is ")
                                .append(cmdex).toString());
                    Trace.trace("JDMPTSKF", cmdex);
                }
            }

            // check for target of CEC or frame, instead of non-targetting
            boolean targettingSelectedCec = true;
            boolean targettingSelectedFrame = false;

            // Only the first target id is used even when the launch carries several.
            ObjectId[] tids = presentationTaskParms.getTargetIds();
            if (tids != null && tids.length > 0) {
                // there's a selected target behind this session
                targetObjectId = tids[0];
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF",
                        "-- targetObjectId is not null...");
                }

                // determine if this is a CEC or frame target
                targetData =
                    CvManagedObjectManager.getManagedObjectManager().get(
                        targetObjectId);
                // A CvComputerSystem target keeps the defaults (CEC true, frame false). A CvFrame
                // target flips both. Any other managed object type also leaves the CEC flag true.
                if (targetData instanceof CvComputerSystem) {
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace("JDMPTSKF",
                                "-- targetData indicates a CEC target selected.");
                    }
                }
                if (targetData instanceof CvFrame) {
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace("JDMPTSKF",
                                "-- targetData indicates a Frame target selected.");
                    }
                    targettingSelectedCec = false;
                    targettingSelectedFrame = true;
                }
            } else {
                // no target involved in this launch
                if (2 <= Trace.LEVEL) {
                    Trace
                        .trace("JDMPTSKF",
                            "-- targetObjectId is null -> non-targetted launch...");
                }
                // Both flags false marks a launch with no selected object. The panel receives the
                // two flags through the bean set just below.
                targettingSelectedCec = false;
                targettingSelectedFrame = false;
            }
            // These flags are the only way the panel learns the launch kind. The later menu
            // handlers decide on targetData directly instead.
            dumpMainBean.setIsCecTargetted(targettingSelectedCec);
            dumpMainBean.setIsFrameTargetted(targettingSelectedFrame);

            // determine all the dump files in the /dump directory

            try {
                // queryConnections runs before populateDumpTable on purpose. It catches its own
                // failures and always stores the connection lists, so when populateDumpTable
                // throws (including the no-dumps case) the panel opened from the catch block still
                // has the CEC and BPA lists.
                this.showBusyDialog(BUSY_TITLE, BUSY_TEXT);

                // query the connection info from 'lssysconn' output
                queryConnections(dumpMainBean);

                /* populate the dump table */
                populateDumpTable(dumpMainBean);

                // Determine the HMC's hostname
                String thisHMCHostName = UNKNOWN;
                // Any exception from the lookup, not only UnknownHostException, leaves the UNKNOWN
                // text in place, so this step never aborts the launch.
                try {
                    thisHMCHostName = InetAddress.getLocalHost().getHostName();
                } catch (Exception uhe) {
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace(
                                "JDMPTSKF",
                                new StringBuffer(
                                    "-- exception determining this HMC's hostname. Exception is: ")
                                    .append(uhe).toString());
                    }
                    // display <unknown> for the hostname
                }
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", new StringBuffer(
                        "-- this HMC's hostname should be displayed as <")
                        .append(thisHMCHostName).append(">").toString());
                }

                // Because populateDumpTable runs earlier in this try block, an exception from it
                // skips this call, and the panel opened from the catch below gets no reporting HMC
                // value from this path.
                dumpMainBean.setReportingHMC(thisHMCHostName);

                /* open the child panel */
                taskletResponse.openModalChild("com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                    "ManageDumps", dumpMainBean);

                destroyBusyDialog();

            } catch (Exception e) {
                if (3 <= Trace.LEVEL) {
                    Trace
                        .trace("JDMPTSKD",
                            new StringBuffer(
                                "-- exception during initial service request, e is ")
                                .append(e).toString());
                }

                // catch the PA exception, and continue to populate & launch
                this.destroyBusyDialog();

                // The literal comes first in equals, so an exception with a null message simply
                // falls through to the error-message branch.
                if ("NoDumpsAvailable".equals(e.getMessage())) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF",
                            "-- no dumps available on the HMC");
                    }
                } else {
                    // Message id selection: the default and "PAStructError" both give "0245", an
                    // UnknownHostException gives "0241", a PIHscClientException gives "0243". The
                    // first match in this order wins.
                    String msgID = "0245";
                    if ("PAStructError".equals(e.getMessage())) {
                        msgID = "0245";
                    } else if (e instanceof UnknownHostException) {
                        msgID = "0241";
                    } else if (e instanceof PIHscClientException) {
                        msgID = "0243";
                    }
                    HSCLocalizableMsg visibleText =
                        new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "S",
                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", msgID, null);
                    showMessageBox(true, msgTitle, visibleText);
                    // The entry records the original exception and is written only in the error
                    // case, not for the no-dumps case.
                    new AusMicrocodeLog(_logInfo, 
                                        (short) 33, e).writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
                }

                // try to launch the panel anyway
                try {
                    // The main panel is opened even after a failure so the user still sees
                    // whatever lists were filled. Only if opening it throws is the tasklet
                    // terminated.
                    taskletResponse.openModalChild("com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                        "ManageDumps", dumpMainBean);

                } catch (Exception e1) {
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace("JDMPTSKF",
                                new StringBuffer(
                                    "Another exception caught during initial service request, e1 is ")
                                    .append(e1).toString());
                    }
                    // the panel cannot be launched at all
                    taskletResponse.terminate();
                }
            }
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF",
                    "<- ManageDumpsTasklet.isInitialRequest()");
            }
        } else if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
            if (2 <= Trace.LEVEL) {
                Trace
                    .trace("JDMPTSKF",
                        "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
            }
            // dispose the panel
            taskletResponse.dispose();
        } else {

            // some taskletRequest beside initialRequest or Cancel is pending.
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF",
                    "Some taskletRequest other than Cancel is pending.");
            }

            // Child panels and the main panel send their identity as "Source" and their action as
            // "Command". A null source is normalised to "" below, so string compares can't throw.
            String command = (String) taskletRequest.getData("Command");
            String source = (String) taskletRequest.getData("Source");

            if (source == null) {
                source = "";
            }
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer("--> source=")
                    .append(source).toString());
            }
            // After noAction for an empty source, no later branch matches "", so control reaches
            // the final else, which only traces.
            if (source.equals("")) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "Unspecified source");
                }
                taskletResponse.noAction();
            }

            /*
             * Hashmap helps request invoker distinguish the incoming response
             */
            HashMap dataHashMap = new HashMap();
            // This map is what update responses and the helper methods receive. Branches add
            // "DataBean" and, in the dump request path, "fspType", "machineType", "model",
            // "serial" and "userDefName".
            dataHashMap.put("Command", command);
            dataHashMap.put("Source", source);

            if (source.equals("ManageDumps")) {
                // Response came from Main panel

                if (command == null) {
                    command = "";
                }
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", new StringBuffer("--> command=")
                        .append(command).toString());
                }
                // An empty command gets noAction and then matches none of the command checks
                // below, so nothing else is sent.
                if (command.equals("")) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "Unspecified command");
                    }
                    taskletResponse.noAction();
                }

                // refreshMain catches all of its own failures, so this path always ends with an
                // update response carrying the same bean, refreshed or with empty lists.
                if (command.equals("RefreshButton")) {
                    // user hit the refresh button

                    // get the bean
                    DumpMainBean dumpBean =
                        (DumpMainBean) taskletRequest.getData("DataBean");

                    /* method exception covered in this method */
                    refreshMain(dumpBean);

                    // update the bean
                    dataHashMap.put("DataBean", dumpBean);
                    // set update response
                    taskletResponse
                        .update(dumpBean.getBeanName(), dataHashMap);

                }
                // user selects Request Platform Dump, Request Power Dump, or
                // Request SP Dump menu item
                else if (command.equals("ActionDumpMenu.ReqPlatform")
                    || command.equals("ActionDumpMenu.ReqPwr")
                    || command.equals("ActionDumpMenu.ReqSP")) {
                    // create the bean
                    DumpInitiateBean dumpBean = new DumpInitiateBean();
                    dumpBean.setBeanName("DumpInitiateBean");

                    // determine the dump type to request
                    if (command.equals("ActionDumpMenu.ReqPlatform")) {
                        dumpBean.setDumpType("sys");
                    } else if (command.equals("ActionDumpMenu.ReqSP")) {
                        dumpBean.setDumpType("sp");
                    } else if (command.equals("ActionDumpMenu.ReqPwr")) {
                        dumpBean.setDumpType("pss");
                    }

                    // get the CEC/BPA arraylists to pass onto the Init bean
                    DumpMainBean dumpMainBean =
                        (DumpMainBean) taskletRequest.getData("DataBean");

                    // The trace calls size() on the CEC list. queryConnections always sets that
                    // list, possibly empty, on every bean it fills.
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(
                            "JDMPTSKF",
                            new StringBuffer(
                                "CEC arrayList from main bean is <")
                                .append(dumpMainBean.getCECConnections())
                                .append(">, size is ").append(
                                    dumpMainBean.getCECConnections().size())
                                .toString());
                    }

                    // The initiate panel gets the same connection lists the main panel holds, so
                    // its system list matches what lssysconn reported at the last load or refresh.
                    dumpBean.setCECConnections(dumpMainBean.getCECConnections());
                    dumpBean.setBPAConnections(dumpMainBean.getBPAConnections());

                    // set the list box to default the target CEC/BPA
                    String defMachType = "";
                    String defModel = "";
                    String defSerial = "";
                    // The default selection text is built from the target object. Any targetData
                    // that is not a CvComputerSystem is cast to CvFrame.
                    if (targetData instanceof CvComputerSystem) {
                        defMachType =
                            ((CvComputerSystem) targetData).getMachineType();
                        defModel = ((CvComputerSystem) targetData).getModel();
                        defSerial =
                            ((CvComputerSystem) targetData).getSerialNumber();
                    } else {
                        defMachType = ((CvFrame) targetData).getMachineType();
                        defModel = ((CvFrame) targetData).getModel();
                        defSerial = ((CvFrame) targetData).getSerialNumber();
                    }

                    // The format is "type-model/serial". For example type 1234, model ABC and
                    // serial 0000001 give "1234-ABC/0000001", the same form readDumpForMtms
                    // produces from a dump header.
                    StringBuffer bufss =
                        new StringBuffer().append(defMachType).append("-")
                            .append(defModel).append("/").append(defSerial);

                    dumpBean.setDefaultListSelection(bufss.toString());

                    // Open the Dump Initiate Panel
                    if (is_ipHMC) {
                        // Only the ipHMC flag picks between the two initiate panel ids. Both get
                        // the same bean.
                        taskletResponse.openModalChild(
                            "com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                            "doPlatformDump", dumpBean);
                    } else {
                        taskletResponse.openModalChild(
                            "com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                            "doPlatformMMDump", dumpBean);
                    }
                } else if (command.equals("SelectedDumpMenu.CopyDump")) {
                    // open the copy dump panel for the selected dump
                    DumpCopyBean copyDumpBean = new DumpCopyBean();
                    // For the copy, FTP and delete panels, each selected field is copied from the
                    // main bean with null replaced by "", so the child panels never receive null
                    // for these fields.
                    copyDumpBean.setBeanName("DumpCopyBean");
                    DumpMainBean dumpMainBean =
                        (DumpMainBean) taskletRequest.getData("DataBean");

                    String selWhichHMC = dumpMainBean.getSelectedWhichHMC();
                    if (selWhichHMC != null) {
                        copyDumpBean.setdumphmc(selWhichHMC);
                    } else {
                        copyDumpBean.setdumphmc("");
                    }
                    String selDumpMTMS = dumpMainBean.getSelectedDumpMTMS();
                    if (selDumpMTMS != null) {
                        copyDumpBean.setmanagedsystem(selDumpMTMS);
                    } else {
                        copyDumpBean.setmanagedsystem("");
                    }
                    String selProblemNumber = dumpMainBean.getSelectedProblemNumber();
                    if (selProblemNumber != null) {
                        copyDumpBean.setproblemnumber(selProblemNumber);
                    } else {
                        copyDumpBean.setproblemnumber("");
                    }
                    String selDumpType = dumpMainBean.getSelectedDumpType();
                    if (selDumpType != null) {
                        copyDumpBean.setdumptype(selDumpType);
                    } else {
                        copyDumpBean.setdumptype("");
                    }
                    String selDumpDate = dumpMainBean.getSelectedDumpDate();
                    if (selDumpDate != null) {
                        copyDumpBean.setdumptime(selDumpDate);
                    } else {
                        copyDumpBean.setdumptime("");
                    }
                    String selDumpSize = dumpMainBean.getSelectedDumpSize();
                    if (selDumpSize != null) {
                        copyDumpBean.setdumpsize(selDumpSize);
                    } else {
                        copyDumpBean.setdumpsize("");
                    }
                    String selDumpFileName = dumpMainBean.getSelectedDumpFileName();
                    if (selDumpFileName != null) {
                        copyDumpBean.setdumpfilename(selDumpFileName);
                    } else {
                        copyDumpBean.setdumpfilename("");
                    }

                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", new StringBuffer(
                            "Dump to Media fields are <").append(selWhichHMC)
                            .append(", ").append(selDumpMTMS).append(", ")
                            .append(selProblemNumber).append(", ").append(selDumpType)
                            .append(", ").append(selDumpDate).append(", ")
                            .append(selDumpSize).append(", and ")
                            .append(selDumpFileName).append(">").toString());
                    }

                    // The bean goes into the map for tracing consistency with other branches.
                    // openModalChild below receives the bean itself, not the map.
                    dataHashMap.put("DataBean", copyDumpBean);
                    // The panel id "copyDumpFile" matches the Source value checked by the branch
                    // that performs the copy when this panel responds.
                    taskletResponse.openModalChild(
                        "com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                        "copyDumpFile", copyDumpBean);
                } else if (command.equals("SelectedDumpMenu.FTPDump")) {
                    // open the FTP dump panel for the selected dump
                    DumpFTPBean ftpDumpBean = new DumpFTPBean();
                    // Same field copying as the copy panel. The FTP server, user, password and
                    // directory are left for the FTP panel to fill in before it responds with
                    // source "ftpDumpFile".
                    ftpDumpBean.setBeanName("DumpFTPBean");
                    DumpMainBean dumpMainBean =
                        (DumpMainBean) taskletRequest.getData("DataBean");

                    String selWhichHMC = dumpMainBean.getSelectedWhichHMC();
                    if (selWhichHMC != null) {
                        ftpDumpBean.setdumphmc(selWhichHMC);
                    } else {
                        ftpDumpBean.setdumphmc("");
                    }
                    String selDumpMTMS = dumpMainBean.getSelectedDumpMTMS();
                    if (selDumpMTMS != null) {
                        ftpDumpBean.setmanagedsystem(selDumpMTMS);
                    } else {
                        ftpDumpBean.setmanagedsystem("");
                    }
                    String selProblemNumber = dumpMainBean.getSelectedProblemNumber();
                    if (selProblemNumber != null) {
                        ftpDumpBean.setproblemnumber(selProblemNumber);
                    } else {
                        ftpDumpBean.setproblemnumber("");
                    }
                    String selDumpType = dumpMainBean.getSelectedDumpType();
                    if (selDumpType != null) {
                        ftpDumpBean.setdumptype(selDumpType);
                    } else {
                        ftpDumpBean.setdumptype("");
                    }
                    String selDumpDate = dumpMainBean.getSelectedDumpDate();
                    if (selDumpDate != null) {
                        ftpDumpBean.setdumptime(selDumpDate);
                    } else {
                        ftpDumpBean.setdumptime("");
                    }
                    String selDumpSize = dumpMainBean.getSelectedDumpSize();
                    if (selDumpSize != null) {
                        ftpDumpBean.setdumpsize(selDumpSize);
                    } else {
                        ftpDumpBean.setdumpsize("");
                    }
                    String selDumpFileName = dumpMainBean.getSelectedDumpFileName();
                    if (selDumpFileName != null) {
                        ftpDumpBean.setdumpfilename(selDumpFileName);
                    } else {
                        ftpDumpBean.setdumpfilename("");
                    }

                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", new StringBuffer(
                            "FTP dump bean fields are <").append(selWhichHMC)
                            .append(", ").append(selDumpMTMS).append(", ")
                            .append(selProblemNumber).append(", ").append(selDumpType)
                            .append(", ").append(selDumpDate).append(", ")
                            .append(selDumpSize).append(", and ")
                            .append(selDumpFileName).append(">").toString());
                    }

                    dataHashMap.put("DataBean", ftpDumpBean);
                    // The panel id "ftpDumpFile" matches the source handled by the branch that
                    // calls dumpToFTPRequest.
                    taskletResponse.openModalChild(
                        "com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                        "ftpDumpFile", ftpDumpBean);
                } else if (command.equals("SelectedDumpMenu.DeleteDump")) {
                    // open the delete dump panel for the selected dump
                    DumpDeleteBean delDumpBean = new DumpDeleteBean();
                    // Unlike the copy and FTP beans, the delete bean stores the file name through
                    // setdumpname. dumpDeleteRequest reads it back with getdumpname.
                    delDumpBean.setBeanName("DumpDeleteBean");
                    DumpMainBean dumpMainBean =
                        (DumpMainBean) taskletRequest.getData("DataBean");

                    String selWhichHMC = dumpMainBean.getSelectedWhichHMC();
                    if (selWhichHMC != null) {
                        delDumpBean.setdumphmc(selWhichHMC);
                    } else {
                        delDumpBean.setdumphmc("");
                    }
                    String selDumpMTMS = dumpMainBean.getSelectedDumpMTMS();
                    if (selDumpMTMS != null) {
                        delDumpBean.setmanagedsystem(selDumpMTMS);
                    } else {
                        delDumpBean.setmanagedsystem("");
                    }
                    String selProblemNumber = dumpMainBean.getSelectedProblemNumber();
                    if (selProblemNumber != null) {
                        delDumpBean.setproblemnumber(selProblemNumber);
                    } else {
                        delDumpBean.setproblemnumber("");
                    }
                    String selDumpType = dumpMainBean.getSelectedDumpType();
                    if (selDumpType != null) {
                        delDumpBean.setdumptype(selDumpType);
                    } else {
                        delDumpBean.setdumptype("");
                    }
                    String selDumpDate = dumpMainBean.getSelectedDumpDate();
                    if (selDumpDate != null) {
                        delDumpBean.setdumptime(selDumpDate);
                    } else {
                        delDumpBean.setdumptime("");
                    }
                    String selDumpSize = dumpMainBean.getSelectedDumpSize();
                    if (selDumpSize != null) {
                        delDumpBean.setdumpsize(selDumpSize);
                    } else {
                        delDumpBean.setdumpsize("");
                    }
                    String selDumpFileName = dumpMainBean.getSelectedDumpFileName();
                    if (selDumpFileName != null) {
                        delDumpBean.setdumpname(selDumpFileName);
                    } else {
                        delDumpBean.setdumpname("");
                    }

                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", new StringBuffer(
                            "Delete dump bean fields are <").append(selWhichHMC)
                            .append(", ").append(selDumpMTMS).append(", ")
                            .append(selProblemNumber).append(", ").append(selDumpType)
                            .append(", ").append(selDumpDate).append(", ")
                            .append(selDumpSize).append(", and ")
                            .append(selDumpFileName).append(">").toString());
                    }

                    dataHashMap.put("DataBean", delDumpBean);
                    // The panel id "deleteDump" matches the source of the branch that runs rm and
                    // then refreshes the main panel.
                    taskletResponse.openModalChild(
                        "com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                        "deleteDump", delDumpBean);
                } else if (command.equals("SelectedDumpMenu.CallHomeDump")) {
                    // send the selected dump to the service provider
                    DumpMainBean dumpMainBean =
                        (DumpMainBean) taskletRequest.getData("DataBean");
                    // Only the MTMS is checked before calling home. The problem number and file
                    // name go to callHomeDump as they are.
                    String selDumpMTMS = dumpMainBean.getSelectedDumpMTMS();
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", new StringBuffer(
                            "selected dump file MTMS to call home is: ")
                            .append(selDumpMTMS).toString());
                    }

                    // A dump whose header couldn't be read carries an MTMS such as "null" or
                    // "null-null/null" (see checkForNonReportedDumps and readDumpForMtms).
                    // indexOf("null") blocks both, and they get the same error as a null MTMS.
                    if (selDumpMTMS != null && -1 == selDumpMTMS.indexOf("null")) {
                        // Return code 0 shows information "0170" and return code 1 shows error
                        // "0171". Any other value shows no message, and the main panel is left in
                        // place by noAction either way.
                        int callHomeRc = callHomeDump(dumpMainBean);
                        if (callHomeRc == 0) {
                            HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.INFORMATION_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0170", null);
                            this.showMessageBox(true, msgTitle, visibleText);
                        } else if (callHomeRc == 1) {
                            HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0171", null);
                            this.showMessageBox(true, msgTitle, visibleText);
                        }
                    } else {
                        // the dump's system is not known
                        HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                            MsgType.ERROR_MESSAGE, "S",
                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                            "0171", null);
                        this.showMessageBox(true, msgTitle, visibleText);
                    }
                    taskletResponse.noAction();
                } else if (command.equals("ActionDumpMenu.DumpParms")) {
                    // query the current dump parameters and open the dump parms panel
                    DumpParamBean dumpParamBean = new DumpParamBean();
                    // User roles of the current user are stored so the parameters panel can decide
                    // per user what to offer.
                    dumpParamBean.setBeanName("DumpParamBean");
                    dumpParamBean.setUserRoles(PIUserUtils.getUserRoles(
                        UserContext.getCurrentUserContext().getUserid()));

                    try {
                        // The clients are built only on the first DumpParms command of this
                        // tasklet instance. Later commands reuse sysClient even though r5Client
                        // may have been replaced by a dump request since then.
                        if (sysClient == null) {
                            TargetIsACec = true;
                            r5Client =
                                PIHSCClientObjectFactory.getInstance()
                                    .createCECClient(targetObjectId);
                            if (r5Client == null) {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace("JDMPTSKF",
                                        "-- unable to createCECClient, value returned null.");
                                }
                                throw new PIHscClientException(
                                    "null CEC client instance returned");
                            }
                            sysClient =
                                PIHSCClientObjectFactory.getInstance()
                                    .createSysClient(r5Client);
                        }

                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF",
                                "about to call the sysClient.getDumpParamaters() API...");
                        }
                        // At least three entries are needed: index 0 collection policy, 1 hardware
                        // content policy, 2 hypervisor content policy, as the trace labels them.
                        // Null or a length of 2 or less shows error "0281" instead of opening the
                        // panel.
                        String[] dumpParms = sysClient.getDumpParameters();
                        if (dumpParms != null && dumpParms.length > 2) {
                            if (2 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKF", new StringBuffer(
                                    "-- collection policy is <").append(dumpParms[0])
                                    .append(">, hardware policy is <").append(dumpParms[1])
                                    .append(">, and pHyp policy is <").append(dumpParms[2])
                                    .append(">").toString());
                            }
                            dumpParamBean.setUS_dumpCollectionPolicy(dumpParms[0]);
                            dumpParamBean.setUS_dumpHardwareContentPolicy(dumpParms[1]);
                            dumpParamBean.setUS_dumpHypContentPolicy(dumpParms[2]);

                            dataHashMap.put("DataBean", dumpParamBean);
                            taskletResponse.openModalChild(
                                "com.ibm.hmc.ui.sys.dump.res.ManageDumps",
                                "SystemDumpParms", dumpParamBean);
                        } else {
                            if (2 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKF",
                                    "-- returned dump policy data is malformed.");
                            }
                            if (dumpParms == null) {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace("JDMPTSKF",
                                        "-- policy data returned is null.");
                                }
                            } else if (2 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKF", new StringBuffer(
                                    "-- policy data value count returned was ")
                                    .append(dumpParms.length).toString());
                            }
                            HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0281", null);
                            this.showMessageBox(true, msgTitle, visibleText);
                            taskletResponse.noAction();
                        }
                    } catch (PIHscClientException pe) {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF", new StringBuffer(
                                "-- exception caught from policy query call. e is ")
                                .append(pe).toString());
                            Trace.trace("JDMPTSKF", pe);
                        }
                        HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                            MsgType.ERROR_MESSAGE, "S",
                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                            "0281", null);
                        this.showMessageBox(true, msgTitle, visibleText);
                        taskletResponse.noAction();
                    } catch (Exception e) {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF", new StringBuffer(
                                "-- unexpected exception caught. e is ")
                                .append(e).toString());
                            Trace.trace("JDMPTSKF", e);
                        }
                        HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                            MsgType.ERROR_MESSAGE, "S",
                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                            "0281", null);
                        this.showMessageBox(true, msgTitle, visibleText);
                        taskletResponse.noAction();
                    }
                } else if (command.equals("StatusDumpMenu.OffloadItem")) {
                    // show the dump offload status reported by 'lsdump -h'
                    try {
                        // lsdump runs synchronously. The outcome is shown in one message box:
                        // "0284" with the trimmed stdout, "0285" with the trimmed stderr, or
                        // "0286" if Command.exec throws.
                        CommandResult cmdresult = Command.exec(LSDUMP + " -h");
                        int exitV = cmdresult.getExitValue();
                        if (exitV == 0) {
                            if (2 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKF",
                                    "'lsdump -h' command successfully executed");
                            }
                            String stdOut = cmdresult.getStdOut();
                            String offloadInfo;
                            if (stdOut != null && stdOut.length() > 0) {
                                offloadInfo = stdOut.trim();
                            } else {
                                offloadInfo = "";
                            }
                            HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.INFORMATION_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0284", new Object[] { offloadInfo });
                            this.showMessageBox(true, msgTitle, visibleText);
                        } else {
                            if (2 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKF", new StringBuffer(
                                    "getExitValue() from lsdump command is ")
                                    .append(exitV).toString());
                            }
                            String stdErr = cmdresult.getStdErr();
                            String errInfo;
                            if (stdErr != null && stdErr.length() > 0) {
                                errInfo = stdErr.trim();
                            } else {
                                errInfo = "";
                            }
                            HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0285", new Object[] { errInfo });
                            this.showMessageBox(true, msgTitle, visibleText);
                        }
                    } catch (Exception cmdex) {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF", new StringBuffer(
                                "exception caught issuing 'Command', exception is ")
                                .append(cmdex).toString());
                            Trace.trace("JDMPTSKF", cmdex);
                        }
                        HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                            MsgType.ERROR_MESSAGE, "S",
                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                            "0286", null);
                        this.showMessageBox(true, msgTitle, visibleText);
                    }
                    // Whatever the outcome above, the main panel gets noAction, since the status
                    // is shown only in a message box.
                    taskletResponse.noAction();
                }
            } else if (source.equals("doPlatformDump")) {
                // response came from Request Platform Dump panel

                // supply the hashmap details to the response details
                DumpInitiateBean dumpBean =
                    (DumpInitiateBean) taskletRequest.getData("DataBean");
                // The bean comes back from the initiate panel with the chosen system and dump
                // type. It goes into the map because initiateDumpRequest reads it from there.
                dataHashMap.put("DataBean", dumpBean);

                String systemName;
                int delim_pos = -1;
                // A selected string with a comma carries extra text after the comma. For example
                // "1234-ABC/0000001,x" yields system name "1234-ABC/0000001", and only then is
                // "fspType" copied from the request into the map.
                String sys_MTMS = dumpBean.getSelectedSystem();
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF",
                        "-- managed system selected for dump is <" + sys_MTMS
                            + ">");
                }
                // strip out the sysName part of the MTMS field
                if ((delim_pos = sys_MTMS.indexOf(",")) != -1) {
                    systemName = sys_MTMS.substring(0, delim_pos);
                    Integer targetFsp =
                        (Integer) taskletRequest.getData("fspType");
                    // Only this path stores fspType. initiateDumpRequest unboxes it for FSPDUMP to
                    // choose the PRIMARY or SECONDARY service processor, 0 meaning PRIMARY.
                    dataHashMap.put("fspType", targetFsp);
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace(
                                "JDMPTSKF",
                                new StringBuffer(
                                    "-- ...in initiate SP dump path, target is : ")
                                    .append(targetFsp).toString());
                    }
                } else {
                    systemName = sys_MTMS;
                }

                // separate out the mtms data from the systemName returned
                // machine type is in chars 0-3
                dataHashMap.put("machineType", systemName.substring(0, 4));
                // model is in chars 5-7
                dataHashMap.put("model", systemName.substring(5, 8));
                // serial # is in chars 9 - end
                dataHashMap.put("serial", systemName.substring(9));

                // replace the '/' within the MTMS with '*' for the client name
                systemName = systemName.replace('/', '*');
                // The type, model and serial keys are taken from fixed positions before the '/' is
                // replaced: "1234-ABC/0000001" gives 1234 (0-3), ABC (5-7) and 0000001 (9 onward).
                // The name passed to the client then becomes "1234-ABC*0000001".
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF",
                        "-- managed system name for client is <" + systemName
                            + ">");
                }

                // The dump type read back from the returned bean drives both the client choice
                // below and the API call in initiateDumpRequest.
                String dumpType = dumpBean.getDumpType();

                String userDefinedName = null;

                try {
                    PIHSCSysClient dumpSysClient;
                    // PWRDUMP targets a frame, so a frame client is built and TargetIsACec becomes
                    // false. Every other type builds a CEC client and stores it in r5Client for
                    // the state queries below.
                    if (dumpType.equals("PWRDUMP")) {
                        TargetIsACec = false;
                        PIHSCFrameClient frClient =
                            PIHSCClientObjectFactory.getInstance()
                                .createFrameClient(systemName, true);
                        dumpSysClient =
                            PIHSCClientObjectFactory.getInstance()
                                .createSysClient(frClient);
                    } else {
                        TargetIsACec = true;
                        r5Client =
                            PIHSCClientObjectFactory.getInstance()
                                .createCECClient(systemName, true);
                        if (r5Client == null) {
                            // throw exception so that it hits the later catch statements
                            if (2 <= Trace.LEVEL) {
                                Trace
                                    .trace(
                                        "JDMPTSKF",
                                        "-- unable to createCECClient, value returned null.");
                            }
                            throw new PIHscClientException(
                                "null CEC client instance returned");
                        }
                        dumpSysClient =
                            PIHSCClientObjectFactory.getInstance()
                                .createSysClient(r5Client);
                    }

                    // The user-defined name goes into the map as "userDefName".
                    // initiateDumpRequest uses it as the system name of the problem target.
                    userDefinedName = dumpSysClient.getUserDefinedName();
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF",
                            "-- userDefined name of sysClient is "
                                + userDefinedName);
                    }

                    dataHashMap.put("userDefName", userDefinedName);

                    // check the CEC state to determine if the dump can be initiated
                    int sysStateFromPI = 1;
                    // sysStateFromPI starts at 1 and is replaced only for CEC targets. For a frame
                    // target the three state checks below are evaluated against that starting
                    // value.
                    if (TargetIsACec) {
                        // Only the "state" attribute is requested. A null bean is turned into an
                        // exception so the outer catch shows "0245" and logs it, rather than going
                        // on with the starting state.
                        PICECDataBean databeanCEC = r5Client.getCECDataBean(new String[]{"state"});
                        if (databeanCEC != null) {
                            sysStateFromPI = databeanCEC.getCecState().intValue();
                        }
                        else {
                            if (2 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKF",
                                        "-- CEC data bean returned null.");
                            }
                            throw new Exception("null CEC bean");
                        }
                    }

                    // A second query fetches just the op panel value. Frame targets skip it and
                    // use UNKNOWN_TRANS, which only appears in the "cannot communicate" message.
                    PICECDataBean cecBean = TargetIsACec ? r5Client.getCECDataBean(new String [] {"op_panel_value"} ) : null;
                    String opPanelVal  = "";

                    if (cecBean != null) {
                        opPanelVal = cecBean.getOpPanelVal();
                    } else {
                        opPanelVal = UNKNOWN_TRANS;
                    }
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF",
                                new StringBuffer(
                                        "-- Op Panel value from getCecOpPanelValue() call is <")
                                        .append(opPanelVal).append(">")
                                        .toString());
                    }

                    // The checks run in this order and the first match wins: cannot communicate
                    // ("0254" with the op panel value), powered off or powering off for any type
                    // except FSPDUMP ("0253"), dump already in progress ("0292"). Otherwise the
                    // dump is started.
                    if (CecState.canCommunicate(sysStateFromPI) == false) {
                        // communication with the system is not possible
                        HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE,
                                "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0254",
                                new Object[] { opPanelVal });
                        this.showMessageBox(true, msgTitle, visibleText);

                        // we don't want the init panel to be launched
                        taskletResponse.noAction();

                    } else if ((CecState.isPowerOff(sysStateFromPI) || CecState
                            .isPowerOffInProgress(sysStateFromPI))
                            && !dumpType.equals("FSPDUMP")) {
                        // only an SP dump is possible when not powered on
                        HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0253", null);
                        this.showMessageBox(true, msgTitle, visibleText);

                        // we don't want the init panel to be launched
                        taskletResponse.noAction();

                    } else if (CecState.isDumpInProgress(sysStateFromPI)) {
                        // already a dump in progress
                        HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.ERROR_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0292", null);
                        this.showMessageBox(true, msgTitle, visibleText);
                        // we don't want the init panel to be launched
                        taskletResponse.noAction();
                    } else {
                        // if the exception is caught, the error msg should be displayed otherwise dump message should appear
                        try {

                            /*
                             * normal path, create the dump problem and then actually
                             * initiate the dump request based on the dump type
                             */
                            initiateDumpRequest(dumpSysClient, dataHashMap);

                            // Success shows "0130". Multiple response mode is needed so that
                            // dispose can target the initiate panel by bean name while the main
                            // panel stays open.
                            HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                MsgType.INFORMATION_MESSAGE, "S",
                                "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                "0130", null);
                            this.showMessageBox(true, msgTitle, visibleText);

                            taskletResponse.setMultipleResponseMode();

                            // At this point, we can dispose this Initiate
                            // launched panel
                            taskletResponse.dispose(dumpBean.getBeanName());

                        } catch (Exception e) {
                            if (2 <= Trace.LEVEL) {
                                Trace
                                        .trace(
                                                "JDMPTSKF",
                                                new StringBuffer(
                                                        "-- exception caught while initiating a dump, e is: ")
                                                        .append(e).toString());
                            }

                            // initiateDumpRequest throws Exception("PA_ERROR") when creating or
                            // adding the problem fails, and that maps to "0132". An exception
                            // rethrown from the dump API call keeps its own message and maps to
                            // "0245".
                            String exceptionMsg = "0245";
                            if (e.getMessage().equals("PA_ERROR")) {
                                exceptionMsg = "0132";
                            }

                            HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                                    MsgType.ERROR_MESSAGE, "S",
                                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                    exceptionMsg, null);
                            this.showMessageBox(true, msgTitle, visibleText);
                            new AusMicrocodeLog(_logInfo,
                                    (short) 35, e).writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);

                            // we don't want the init panel to be launched
                            taskletResponse.noAction();

                        }
                    }
                } catch (Exception e) {
                    // This catch covers client creation, the user-defined name and the state
                    // queries. UnknownHostException gives "0241". PIHscClientException gives
                    // "0243", including the one thrown when a null CEC client comes back.
                    // Everything else gives "0245".
                    if (2 <= Trace.LEVEL) {
                        Trace
                                .trace(
                                        "JDMPTSKF",
                                        new StringBuffer(
                                                "-- CEC/Sys client caught prior to initiating the dump. Exception is: ")
                                                .append(e).toString());
                        Trace.trace("JDMPTSKF", e);
                    }
                    String exceptionMsg = "0245";
                    if (e instanceof UnknownHostException) {
                        exceptionMsg = "0241";
                    } else if (e instanceof PIHscClientException) {
                        exceptionMsg = "0243";
                    }
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                            MsgType.ERROR_MESSAGE, "S",
                            "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                            exceptionMsg, null);
                    this.showMessageBox(true, msgTitle, visibleText);
                    new AusMicrocodeLog(_logInfo, (short) 34,
                            e).writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);

                    taskletResponse.noAction();
                }
            }
            // COPY DUMP PANEL
            else if (source.equals("copyDumpFile")) {
                // response came from copy dump panel
                DumpCopyBean copyDumpBean = (DumpCopyBean)taskletRequest.getData("DataBean");

                // The copy panel's bean is put under "DataBean" because dumpToDVDRequest reads it
                // from the map and accepts either a DumpCopyBean or a DumpDVDOffloadBean.
                dataHashMap.put("DataBean", copyDumpBean);

                String actionMsgID = null;

                try {
                    // dumpToDVDRequest catches its own errors and always returns a map, so the
                    // busy dialog is closed on that path. The catch here covers anything else
                    // thrown around it.
                    this.showBusyDialog(BUSY_TITLE_3, BUSY_TEXT_3);
                    HashMap cpDumpHashMap = dumpToDVDRequest(dataHashMap, DUMP_DIRECTORY);
                    this.destroyBusyDialog();

                    // The local command variable is reused to hold the helper's result, replacing
                    // the command value sent with the request.
                    command = (String) cpDumpHashMap.get("Command");
                    actionMsgID = (String) cpDumpHashMap.get("Exception");
                } catch (Exception cpdume) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", new StringBuffer(
                            "-- unexpected exception, e is: ").append(cpdume).
                            toString());
                    }
                }

                // DoDumpPanelUpdate shows the helper's message id as information and disposes.
                // PostDumpError shows it as an error and leaves the copy panel open, so the user
                // can retry, e.g. after inserting media.
                if (command.equals("DoDumpPanelUpdate")) {
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.INFORMATION_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", actionMsgID,
                        null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    // success, dispose of the copy dump panel
                    taskletResponse.dispose();
                } else if (command.equals("PostDumpError")) {
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                        "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", actionMsgID, null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    // failure, don't dispose of the copy dump panel
                    taskletResponse.noAction();
                }
            }
            // FTP DUMP PANEL
            else if (source.equals("ftpDumpFile")) {
                // response came from FTP dump panel
                DumpFTPBean cpDumpBean = (DumpFTPBean)taskletRequest.getData("DataBean");

                // Same flow as the copy branch, but dumpToFTPRequest needs a DumpFTPBean because
                // it casts the "DataBean" entry to that type directly.
                dataHashMap.put("DataBean", cpDumpBean);

                String actionMsgID = null;

                try {
                    this.showBusyDialog(BUSY_TITLE_2, BUSY_TEXT_2);
                    HashMap ftpDumpHashMap = dumpToFTPRequest(dataHashMap);
                    this.destroyBusyDialog();

                    command = (String) ftpDumpHashMap.get("Command");
                    actionMsgID = (String) ftpDumpHashMap.get("Exception");
                } catch (Exception cpdume) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", new StringBuffer(
                            "-- unexpected exception, e is: ").append(cpdume).
                            toString());
                    }
                }

                if (command.equals("DoDumpPanelUpdate")) {
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.INFORMATION_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", actionMsgID,
                        null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    // success, dispose of the FTP dump panel
                    taskletResponse.dispose();
                } else if (command.equals("PostDumpError")) {
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                        "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", actionMsgID, null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    // failure, don't dispose of the FTP dump panel
                    taskletResponse.noAction();
                }
            } else if (source.equals("deleteDump")) {
                // response came from delete dump panel
                // supply the hashmap details to the response details
                DumpDeleteBean delDumpBean =
                    (DumpDeleteBean) taskletRequest.getData("DataBean");

                dataHashMap.put("DataBean", delDumpBean);
                // Deletion runs without a busy dialog. dumpDeleteRequest always returns a map with
                // both keys set, so actionCmd is one of the two values checked below.
                HashMap deleteDumpHashMap = dumpDeleteRequest(dataHashMap);

                String actionCmd = (String) deleteDumpHashMap.get("Command");
                String actionMsgID = (String) deleteDumpHashMap.get("Exception");

                // On success, multiple response mode allows three steps in one reply: the message,
                // disposing the delete panel by bean name, and updating the main panel.
                if (actionCmd.equals("DoDumpPanelUpdate")) {
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.INFORMATION_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", actionMsgID,
                        null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    taskletResponse.setMultipleResponseMode();

                    // At this point, we can dispose this Delete launched panel
                    taskletResponse.dispose(delDumpBean.getBeanName());

                    // refresh the main panel
                    DumpMainBean dumpBean = new DumpMainBean();
                    // A fresh bean is filled instead of reusing the panel's own bean, because the
                    // delete response carries only the DumpDeleteBean. The name must match
                    // "DumpMainBean" for the update to reach the main panel.
                    dumpBean.setBeanName("DumpMainBean");
                    refreshMain(dumpBean);

                    // take the hashmap and add the bean and the command
                    deleteDumpHashMap.put("DataBean", dumpBean);
                    // The update carries Command "RefreshButton", the same value the refresh
                    // path's update carries, along with the rebuilt bean.
                    deleteDumpHashMap.put("Command", "RefreshButton");
                    taskletResponse
                        .update(dumpBean.getBeanName(), deleteDumpHashMap);
                } else if (actionCmd.equals("PostDumpError")) {
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
                        "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", actionMsgID, null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    // failure, don't dispose of the delete dump panel
                    taskletResponse.noAction();
                }
            } else if (source.equals("SystemDumpParms")) {
                // response came from Dump Parms panel

                // get the data fields from the request
                String[] dumpParmArray =
                    (String[]) taskletRequest.getData("dumpParms");
                // Three entries are read from the panel's array. Any of them may be null, which
                // leaves the matching API argument null when setDumpParameters is called.
                String dumpCollParm = dumpParmArray[0];
                String dumpHardParm = dumpParmArray[1];
                String dumpPhypParm = dumpParmArray[2];

                if (1 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKT", new StringBuffer(
                        "about to set dump parameters with <").append(
                        dumpCollParm).append(", ").append(dumpHardParm).append(
                        ", ").append(dumpPhypParm).append(">").toString());
                }

                // use the parameters to send the appropriate data to the setDumpParameters() API
                try {
                    // The panel strings are compared with the values under keys CP0/CP1, HP0/HP1
                    // and PP0 to PP5 of this bundle, so the panel and this mapping must share the
                    // same bundle text.
                    ResourceBundle rb =
                        ResourceBundle.getBundle("com.ibm.hmc.ui.sys.dump.res.DumpParmList",
                            new Locale("", "", ""));

                    UnsignedInt8 dumpCollParm_API = null;
                    UnsignedInt8 dumpHardParm_API = null;
                    UnsignedInt8 dumpPhypParm_API = null;

                    // map the dumpCollParm value from the panel into one of the values supported by the API
                    if (dumpCollParm != null) {
                        // Collection policy: text equal to CP0 maps to DUMP_ENABLED and CP1 to
                        // DUMP_DISABLED. Any other non-null text throws "bad parm1", which the
                        // generic catch turns into error "0283".
                        if (dumpCollParm.equals((String) rb.getObject("CP0"))) {
                            dumpCollParm_API = DUMP_ENABLED;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm1 CP0");
                            }
                        } else if (dumpCollParm.equals((String) rb.getObject("CP1"))) {
                            dumpCollParm_API = DUMP_DISABLED;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm1 CP1");
                            }
                        } else {
                            // bad value from panel
                            throw new Exception("bad parm1");
                        }
                    }

                    // map the dumpHardParm value from the panel into one of the values supported by the API
                    if (dumpHardParm != null) {
                        // Hardware content: HP0 maps to DUMP_HW_AUTOMATIC and HP1 to
                        // DUMP_HW_MAXIMUM. Unmatched text throws "bad parm2" before any API call,
                        // so no parameters change.
                        if (dumpHardParm.equals((String) rb.getObject("HP0"))) {
                            dumpHardParm_API = DUMP_HW_AUTOMATIC;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm2 HP0");
                            }
                        } else if (dumpHardParm.equals((String) rb.getObject("HP1"))) {
                            dumpHardParm_API = DUMP_HW_MAXIMUM;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm2 HP1");
                            }
                        } else {
                            // bad value from panel
                            throw new Exception("bad parm2");
                        }
                    }

                    // map the dumpPhypParm value from the panel into one of the values supported by the API
                    if (dumpPhypParm != null) {
                        // Hypervisor content offers six choices, PP0 to PP5, each mapped to its
                        // own DUMP_FW_ constant. All three mappings finish before the single
                        // setDumpParameters call, so a bad third value also blocks the first two.
                        if (dumpPhypParm.equals((String) rb.getObject("PP0"))) {
                            dumpPhypParm_API = DUMP_FW_AUTOMATIC;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm3 PP0");
                            }
                        } else if (dumpPhypParm.equals((String) rb.getObject("PP1"))) {
                            dumpPhypParm_API = DUMP_FW_MAXIMUM;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm3 PP1");
                            }
                        } else if (dumpPhypParm.equals((String) rb.getObject("PP2"))) {
                            dumpPhypParm_API = DUMP_FW_PHYSICAL_IO;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm3 PP2");
                            }
                        } else if (dumpPhypParm.equals((String) rb.getObject("PP3"))) {
                            dumpPhypParm_API = DUMP_FW_VIRTUAL_IO;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm3 PP3");
                            }
                        } else if (dumpPhypParm.equals((String) rb.getObject("PP4"))) {
                            dumpPhypParm_API = DUMP_FW_HPS_CLUSTER;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm3 PP4");
                            }
                        } else if (dumpPhypParm.equals((String) rb.getObject("PP5"))) {
                            dumpPhypParm_API = DUMP_FW_INFINIBAND_IO;
                            if (1 <= Trace.LEVEL) {
                                Trace.trace("JDMPTSKT",
                                    "using dump parm3 PP5");
                            }
                        } else {
                            // bad value from panel
                            throw new Exception("bad parm3");
                        }
                    }

                    // make the call, using the parms mapped to the API values
                    sysClient.setDumpParameters(dumpCollParm_API,
                        dumpHardParm_API, dumpPhypParm_API);

                    // Reaching here means setDumpParameters on the sysClient created by the
                    // DumpParms command returned normally. The parameters panel is then disposed
                    // after message "0282".
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.INFORMATION_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0282", null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    taskletResponse.dispose();

                } catch (PIHscClientException pe) {
                    if (1 <= Trace.LEVEL) {
                        Trace
                            .trace("JDMPTSKT",
                                new StringBuffer(
                                    "unexpected exception caught. pe is ")
                                    .append(pe).append(", message is: ")
                                    .append(pe.getMessage()).toString());
                        Trace.trace("JDMPTSKT", pe);
                    }

                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0283", null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    // failure, don't dispose of the dump parms panel
                    taskletResponse.noAction();
                } catch (Exception e) {
                    if (1 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKT", new StringBuffer(
                            "unexpected exception caught. e is ").append(e).
                            toString());
                        Trace.trace("JDMPTSKT", e);
                    }

                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0283", null);
                    this.showMessageBox(true, msgTitle, visibleText);

                    // failure, don't dispose of the dump parms panel
                    taskletResponse.noAction();
                }
            } else {
                // An unknown source only leaves a trace; this branch sends no response call.
                if (1 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKT",
                        "Unknown tasklet request sent to ManageDumpsTasklet.");
                }
            }
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- ManageDumpsTasklet.service()");
        }
    }

    /**
     * populateDumpTable method used to get dump info from PA layer, and save results off into the bean for later use by
     * the dump panels
     * 
     */
    private void populateDumpTable(DumpMainBean dumpMainBean)
        throws Exception {

        // The bean's dump lists are set to new empty lists first, so a failure or an empty result
        // leaves no rows from a previous load in a reused bean (refreshMain passes the panel's
        // existing bean). PA rows come first, then checkForNonReportedDumps appends files found
        // only on disk.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> ManageDumpsTasklet.populateDumpTable()");
        }

        // set up the no-dumps-available-to-display flags, to be returned by the call
        boolean noDumpsAvail = false;
        // errExcept carries the message of the exception thrown at the end. Callers match on
        // "NoDumpsAvailable" to tell "nothing to list" apart from real failures.
        String errExcept = null;

        // create the arraylists for the panel
        dumpMainBean.setDumpMTMS(new ArrayList());
        // Seven lists are reset here. checkForNonReportedDumps reads getDumpName() to skip files
        // already listed, so the name list must start empty or hold only this load's PA names.
        dumpMainBean.setDumpType(new ArrayList());
        dumpMainBean.setWhichHMC(new ArrayList());
        dumpMainBean.setProblemNumber(new ArrayList());
        dumpMainBean.setDumpDate(new ArrayList());
        dumpMainBean.setDumpSize(new ArrayList());
        dumpMainBean.setDumpName(new ArrayList());

        try {
            // query the PA layer
            PADump dumpStruct = DumpInfo.getDumpData();

            if (dumpStruct != null) {

                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF",
                        "-- PADump structure returned is non-null");
                }

                // create the arrays for returning the dump info for the table
                ArrayList mt_ms_ArrayList = new ArrayList();
                ArrayList dumpTypeArrayList = new ArrayList();
                ArrayList pNumArrayList = new ArrayList();
                ArrayList dumpDateArrayList = new ArrayList();
                ArrayList dumpSizeArrayList = new ArrayList();
                ArrayList whichHMCArrayList = new ArrayList();
                ArrayList dumpNameArrayList = new ArrayList();
                ArrayList dumpCallHomeListArrayList = new ArrayList();

                // parse the data from the return structure
                String[] mt_ms_paData = dumpStruct.getOwningSystem();
                String[] dType_paData = dumpStruct.getDumpType();
                Integer[] pNum_paData = dumpStruct.getProblemNumber();
                Calendar[] dumpDate_paData = dumpStruct.getDumpDate();
                String[] dumpSize_paData = dumpStruct.getRawDumpSize();
                String[] dumpHMCName_paData = dumpStruct.getHMCContainingDump();
                String[] dumpName_paData = dumpStruct.getDumpName();

                // The PADump arrays are parallel: index i of each describes the same dump. The
                // loop is bounded by the name array, so every other array must be at least that
                // long.
                if (dumpName_paData != null) {
                    // for each member of the struct, populate back into the arrays
                    for (int i = 0; i < dumpName_paData.length; i++) {
                        mt_ms_ArrayList.add(mt_ms_paData[i]);
                        dumpTypeArrayList.add(dType_paData[i]);
                        pNumArrayList.add(pNum_paData[i]);
                        dumpDateArrayList.add(dumpDate_paData[i]);
                        dumpSizeArrayList.add(dumpSize_paData[i]);
                        whichHMCArrayList.add(dumpHMCName_paData[i]);
                        dumpNameArrayList.add(dumpName_paData[i]);

                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF",
                                new StringBuffer(
                                    "-- type:hostname:pNum:size:name:fsp is <")
                                    .append(dType_paData[i]).append(":")
                                    .append(dumpHMCName_paData[i]).append(":")
                                    .append(pNum_paData[i]).append(":").append(dumpSize_paData[i]).append(":")
                                    .append(dumpName_paData[i]).append(":")
                                    .append(mt_ms_paData[i]).append(">")
                                    .toString());
                        }

                        // checks for 'CALL HOME' column
                        Boolean callHomeResult = Boolean.FALSE;
                        try {
                            // The call home flag comes from reading the dump's own header on disk.
                            // Any exception, for example a file PA still reports but which is gone
                            // from /dump, leaves Boolean.FALSE.
                            callHomeResult = readDumpForCallHome(DUMP_DIRECTORY + dumpName_paData[i]);
                        } catch (Exception e) {
                            // unreadable dump header, not eligible for call home
                        }
                        dumpCallHomeListArrayList.add(callHomeResult);
                    }
                    // update the bean
                    dumpMainBean.setDumpMTMS(mt_ms_ArrayList);
                    // The new lists replace the bean's lists wholesale before the stray-file scan,
                    // so the scan sees exactly the PA names from this load.
                    dumpMainBean.setDumpType(dumpTypeArrayList);
                    dumpMainBean.setProblemNumber(pNumArrayList);
                    dumpMainBean.setDumpDate(dumpDateArrayList);
                    dumpMainBean.setDumpSize(dumpSizeArrayList);
                    dumpMainBean.setWhichHMC(whichHMCArrayList);
                    dumpMainBean.setDumpName(dumpNameArrayList);
                    dumpMainBean.setCallHomeStatus(dumpCallHomeListArrayList);

                    // now, if there are stray dumps in /dump that the PA is not reporting on,
                    // those dumps' data need to be appended to the arrays in the bean
                    checkForNonReportedDumps(dumpMainBean);
                } else {
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace(
                                "JDMPTSKF",
                                "-- PA oddity -> paDump struct is non-null, but no dump files returned");
                    }

                    // Null names from a non-null structure are handled like a null structure: only
                    // files found on disk can fill the table, and zero of them means
                    // "NoDumpsAvailable".
                    int extraDumpsCount = checkForNonReportedDumps(dumpMainBean);
                    if (extraDumpsCount == 0) {
                        // no stray dumps to display in the table
                        noDumpsAvail = true;
                        errExcept = "NoDumpsAvailable";
                    }
                }
            } else {
                /** the PA returns a null structure */
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF",
                        "-- paDump struct is null. no data returned");
                }

                /*
                 * scrape the dump directory for stray dump files; if there are NO
                 * stray dumps, throw the exception
                 */
                int extraDumpsCount = checkForNonReportedDumps(dumpMainBean);
                if (extraDumpsCount == 0) {
                    // no stray dumps to display in the table
                    noDumpsAvail = true;
                    errExcept = "NoDumpsAvailable";
                }
            }

        } catch (Exception e) {
            // Every exception from the queries is rethrown unchanged. The no-dumps exception is
            // thrown after this try, so it is not traced as unexpected.
            if (2 <= Trace.LEVEL) {
                Trace
                    .trace("JDMPTSKF",
                        new StringBuffer(
                            "-- unexpected exception querying dumps, e is: ")
                            .append(e).toString());
                Trace.trace("JDMPTSKF", e);
            }

            /** errors are always thrown */
            throw e;
        }

        /** no dumps to display */
        if (noDumpsAvail) {
            // Thrown only when neither DumpInfo nor the directory scan produced a row.
            throw new Exception(errExcept);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "<- ManageDumpsTasklet.populateDumpTable()");
        }
    }

    /**
     * method used to check for stray dump files in /dump, and if they aren't reported by the PA, they should also be
     * displayed in the dump table
     * 
     */
    private int checkForNonReportedDumps(DumpMainBean dumpMainBean)
        throws TaskletException {

        // Returns how many files were added. Only regular files whose names start with SYSDUMP,
        // FSPDUMP, HWUDUMP or PWRDUMP count, and names already in the bean's name list are
        // skipped. Two nearly identical branches handle "PA listed some dumps" and "PA listed
        // none"; they differ only in the MTMS used when the header can't be read.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "-> ManageDumpsTasklet.checkForNonReportedDumps()");
        }

        File[] allDumps = null;

        ArrayList mt_ms_ArrayList = new ArrayList();
        ArrayList dumpTypeArrayList = new ArrayList();
        ArrayList pNumArrayList = new ArrayList();
        ArrayList dumpDateArrayList = new ArrayList();
        ArrayList dumpSizeArrayList = new ArrayList();
        ArrayList whichHMCArrayList = new ArrayList();
        ArrayList dumpNameArrayList = new ArrayList();
        ArrayList dumpCallHomeStsArrayList = new ArrayList();

        // Read once, before anything is appended, so files added during this scan are never
        // compared against each other.
        ArrayList existingDumpNames_ArrayList = dumpMainBean.getDumpName();

        // determine the hostname of this HMC
        try {
            // The hostname is looked up on each scan and stored in the field, then recorded as the
            // HMC holding every stray dump.
            String hName = InetAddress.getLocalHost().getHostName();
            thisHMCHostName = hName;
        } catch (Exception uhe) {
            thisHMCHostName = UNKNOWN;
        }

        // scrape the /dump directory
        File dumpDir = new File(DUMP_DIRECTORY);
        allDumps = dumpDir.listFiles();

        for (int j = 0; j < allDumps.length; j++) {
            // Subdirectories and other non-regular entries are skipped by isFile() before any name
            // check.
            if (allDumps[j].isFile()) {
                // only files beginning with SYSDUMP | FSPDUMP | HWUDUMP | PWRDUMP are dumps
                String dName = allDumps[j].getName();

                // All four prefixes are seven characters long, so substring(0, 7) below yields the
                // prefix itself, e.g. "FSPDUMP", as the dump type of a stray file.
                if (dName.startsWith("SYSDUMP") || dName.startsWith("FSPDUMP")
                    || dName.startsWith("HWUDUMP")
                    || dName.startsWith("PWRDUMP")) {
                    // a dump file, handled below
                } else {
                    // must be some other kind of file
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF",
                            "-- non-dump file found in /dump directory, filename is <"
                                + dName + ">, bypassing...");
                    }
                    continue;
                }

                // check the file name against each existing dump name from the bean list
                boolean isFound = false;

                // Linear search over the PA names with exact, case-sensitive equals. A file is
                // stray only if no PA entry has the identical name.
                if (existingDumpNames_ArrayList != null && existingDumpNames_ArrayList.size() > 0) {
                    for (int k = 0; k < existingDumpNames_ArrayList.size(); k++) {
                        // skip over the dumps that PA is returning
                        if (((String) existingDumpNames_ArrayList.get(k))
                            .equals(dName)) {
                            isFound = true;
                            break;
                        }
                    }

                    if (!isFound) {
                        // dump file not returned from PA, add to bean lists
                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF",
                                new StringBuffer(
                                    "-- this dump not returned from PA returned, adding new dump file named <")
                                    .append(dName).append(">").toString());
                        }

                        // read the system MTMS from the dump header
                        String sysMTMS = null;
                        try {
                            sysMTMS = readDumpForMtms(allDumps[j].getAbsolutePath());
                        }
                        catch (Exception subex) {
                            // In this branch an unreadable header gives the literal "null". The
                            // call home command in service then refuses the dump because its MTMS
                            // contains "null".
                            sysMTMS = "null";
                        }

                        mt_ms_ArrayList.add(sysMTMS);
                        dumpTypeArrayList.add(dName.substring(0, 7));
                        whichHMCArrayList.add(thisHMCHostName);

                        // Stray files have no problem record, so 0 fills the problem number
                        // column.
                        pNumArrayList.add(new Integer(0)); // shows up as 0 for problem number
                        Calendar cal = null;
                        try {
                            // The dump time comes from the header's BCD stamp. If reading fails,
                            // for example on a truncated file, the file's modification time is
                            // used instead.
                            cal = readDumpForCalendar(allDumps[j].getAbsolutePath());
                        }
                        catch (Exception ex) {
                            // fall back to the file's modification time
                            long longForm = allDumps[j].lastModified();
                            cal = Calendar.getInstance();
                            cal.setTimeInMillis(longForm);
                        }

                        dumpDateArrayList.add(cal);
                        // Size is the file length in bytes as a decimal string. The size list
                        // holds strings, like the PA raw sizes.
                        dumpSizeArrayList.add(Long.toString(allDumps[j].length()));
                        dumpNameArrayList.add(dName);

                        // checks for 'CALL HOME' column
                        Boolean callHomeResult = Boolean.FALSE;
                        try {
                            callHomeResult = readDumpForCallHome(allDumps[j].getAbsolutePath());
                        } catch (Exception e) {
                            // unreadable dump header, not eligible for call home
                        }
                        dumpCallHomeStsArrayList.add(callHomeResult);
                    }
                } else {
                    // no dumps returned from PA, add all dumps
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF",
                            new StringBuffer(
                                "-- no dumps from PA returned, adding new dump file named <")
                                .append(dName).append(">").toString());
                    }

                    // read the system MTMS from the dump header
                    String sysMTMS = null;
                    try {
                        sysMTMS = readDumpForMtms(allDumps[j].getAbsolutePath());
                    }
                    catch (Exception subex) {
                        // With no PA dumps, an unreadable header gives the UNKNOWN text instead of
                        // "null", so call home is not blocked by the "null" check in this case.
                        sysMTMS = UNKNOWN;
                    }

                    mt_ms_ArrayList.add(sysMTMS);
                    dumpTypeArrayList.add(dName.substring(0, 7));
                    whichHMCArrayList.add(thisHMCHostName);

                    pNumArrayList.add(new Integer(0)); // shows up as 0 for problem number
                    Calendar cal = null;
                    try {
                        cal = readDumpForCalendar(allDumps[j].getAbsolutePath());
                    }
                    catch (Exception ex) {
                        // fall back to the file's modification time
                        long longForm = allDumps[j].lastModified();
                        cal = Calendar.getInstance();
                        cal.setTimeInMillis(longForm);
                    }

                    dumpDateArrayList.add(cal);

                    dumpSizeArrayList.add(Long.toString(allDumps[j].length()));
                    dumpNameArrayList.add(dName);
                    Boolean callHomeResult = Boolean.FALSE;
                    try {
                        callHomeResult = readDumpForCallHome(allDumps[j].getAbsolutePath());
                    } catch (Exception e) {
                        // unreadable dump header, not eligible for call home
                    }

                    dumpCallHomeStsArrayList.add(callHomeResult);
                }
            }
        }

        // number of stray dump files added
        int fileCount = dumpNameArrayList.size();

        // if fileCount > 0, scraper found stray dump files
        if (fileCount > 0) {
            // fileCount counts only files added by this scan, not the PA rows already in the bean.
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer("-- ").append(
                    fileCount).append(
                    " dump files added to bean").toString());
            }
            // Each list is fetched, extended and set back. Setting it back keeps the result right
            // whether the getter hands out the bean's own list or a copy.
            if (existingDumpNames_ArrayList != null && existingDumpNames_ArrayList.size() > 0) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- prior arraylist data from bean exists");
                }
                // update the lists by copying each value into a new index of the lists
                for (int ddx = 0; ddx < fileCount; ddx++) {
                    ArrayList targetList = null;

                    targetList = dumpMainBean.getDumpMTMS();
                    targetList.add(mt_ms_ArrayList.get(ddx));
                    dumpMainBean.setDumpMTMS(targetList);

                    targetList = dumpMainBean.getDumpType();
                    targetList.add(dumpTypeArrayList.get(ddx));
                    dumpMainBean.setDumpType(targetList);

                    targetList = dumpMainBean.getProblemNumber();
                    targetList.add(pNumArrayList.get(ddx));
                    dumpMainBean.setProblemNumber(targetList);

                    targetList = dumpMainBean.getDumpDate();
                    targetList.add(dumpDateArrayList.get(ddx));
                    dumpMainBean.setDumpDate(targetList);

                    targetList = dumpMainBean.getDumpSize();
                    targetList.add(dumpSizeArrayList.get(ddx));
                    dumpMainBean.setDumpSize(targetList);

                    targetList = dumpMainBean.getWhichHMC();
                    targetList.add(whichHMCArrayList.get(ddx));
                    dumpMainBean.setWhichHMC(targetList);

                    targetList = dumpMainBean.getDumpName();
                    targetList.add(dumpNameArrayList.get(ddx));
                    dumpMainBean.setDumpName(targetList);

                    targetList = dumpMainBean.getCallHomeStatus();
                    targetList.add(dumpCallHomeStsArrayList.get(ddx));
                    dumpMainBean.setCallHomeStatus(targetList);
                }
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- NO prior arraylist data from bean exists");
                }

                // just copy all the arraylists into the bean
                for (int ddx = 0; ddx < fileCount; ddx++) {
                    // With no prior rows, the local lists become the bean's lists. Each pass
                    // assigns the same eight lists, so the result equals a single assignment.
                    dumpMainBean.setDumpMTMS(mt_ms_ArrayList);
                    dumpMainBean.setDumpType(dumpTypeArrayList);
                    dumpMainBean.setProblemNumber(pNumArrayList);
                    dumpMainBean.setDumpDate(dumpDateArrayList);
                    dumpMainBean.setDumpSize(dumpSizeArrayList);
                    dumpMainBean.setWhichHMC(whichHMCArrayList);
                    dumpMainBean.setDumpName(dumpNameArrayList);

                    dumpMainBean.setCallHomeStatus(dumpCallHomeStsArrayList);
                }
            }
        } else {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF",
                    "-- no unreported dump files added to bean info");
            }
        }

        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF",
                new StringBuffer("-- return of ").append(fileCount).append(
                    " additional dumps in /dump dir not reported by PA")
                    .toString());
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "<- ManageDumpsTasklet.checkForNonReportedDumps()");
        }

        return fileCount;
    }

    /**
     * initiateDumpRequest method used to create the dump problem and initiate the dump through the system client, and
     * throw any exception that might need to be displayed
     * 
     */
    public void initiateDumpRequest(PIHSCSysClient sysClient, HashMap dataMap)
        throws Exception {

        // Builds a PIMachineSystem from the map keys "machineType", "model", "serial" and
        // "userDefName", creates a "DumpProblem" for it and adds it to the ProblemManager before
        // the dump API is called. Failures in the problem steps become Exception("PA_ERROR"); a
        // failure in the API call is rethrown as it is.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "-> ManageDumpsTasklet.initiateDumpRequest()");
        }

        int initRqst = 0;
        Exception preException = null;

        DumpInitiateBean dumpBean =
            (DumpInitiateBean) dataMap.get("DataBean");
        String dumpType = dumpBean.getDumpType();
        String initiateType = null;
        // initiateType is only traced. The API call below is chosen from dumpType directly.
        if (dumpType.equals("SYSDUMP")) {
            initiateType = "sys";
        } else if (dumpType.equals("FSPDUMP")) {
            initiateType = "sp";
        } else if (dumpType.equals("PWRDUMP")) {
            initiateType = "pss";
        }

        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", new StringBuffer(
                "-- initiateType is: <").append(initiateType).append(">")
                .toString());
        }

        PIMachineSystem target = new PIMachineSystem();
        target.setMachineType((String) dataMap.get("machineType"));
        target.setMachineModel((String) dataMap.get("model"));
        target.setMachineSerial((String) dataMap.get("serial"));

        target.setSystemName((String) dataMap.get("userDefName"));

        try {
            // The factory is looked up for this specific target, and the created problem's failing
            // system is set to the same target.
            ProblemFactory probFact = (ProblemFactory) ServiceInterfaces
                .getFactory(target, "ProblemFactory");

            Problem problem = probFact.createProblem(target,
                                                     "DumpProblem");
            ((CommonProblem)problem).setFailingSystem(target);

            ProblemManager pb = ProblemManager.getProblemManager();
            // The problem is added before the dump starts, and no step in this method removes it
            // when the dump call fails.
            pb.add(problem);

            // perform the actual dump request here, based on the type
            try {
                if (dumpType.equals("SYSDUMP")) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- about to initiate SYSDUMP...");
                    }

                    // A SYSDUMP always goes to "PRIMARY" through initializeDump; only SP dumps let
                    // the caller pick a side.
                    sysClient.initializeDump("PRIMARY");
                } else if (dumpType.equals("FSPDUMP")) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- about to initiate an FSPDUMP...");
                    }

                    // determine whether this is the primary or secondary fsp and then make the call
                    if (((Integer) dataMap.get("fspType")).intValue() == 0) {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF",
                                "-- target for SP dump is PRIMARY.");
                        }

                        sysClient.initializeSPDump("PRIMARY");
                    } else {
                        if (2 <= Trace.LEVEL) {
                            Trace.trace("JDMPTSKF",
                                "-- target for SP dump is SECONDARY.");
                        }

                        sysClient.initializeSPDump("SECONDARY");
                    }
                } else if (dumpType.equals("PWRDUMP")) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "-- about to initiate an PWRDUMP...");
                    }
                    // PWRDUMP goes through initializeSPDump with "SIDE_A" on a client built from a
                    // frame client.
                    sysClient.initializeSPDump("SIDE_A");
                } else {
                    // An unrecognised type makes no API call, and the system event below is still
                    // written for it.
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", new StringBuffer(
                            "-- unknown dump type requested - <").append(
                            dumpType).append(">").toString());
                    }
                }

                // log the system event for requesting the dump
                String[] dumpLogEvents = new String[1];
                // The dump type is passed both in the event text and as the single event
                // parameter.
                dumpLogEvents[0] = dumpType;

                HSCLogUtils.logSystemEvent(
                    (short) 2194,
                    new StringBuffer("Dump type ").append(dumpType).append(
                        " was manually initiated.").toString(), dumpLogEvents,
                    null);

            } catch (Exception newe) {
                // catch any API exceptions that get thrown
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", new StringBuffer(
                        "-- exception initiating the dump, e is ").append(newe)
                        .toString());
                    Trace.trace("JDMPTSKF", newe);
                }
                // The exception is only recorded here and thrown after the outer try. Throwing it
                // inside would let the outer catch replace it with "PA_ERROR".
                initRqst = 1;
                preException = newe;
            }
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- exception with the problem factory, e is " + e);
                Trace.trace("JDMPTSKF", e);
            }

            // Every problem-factory failure is reduced to this one message, which service maps to
            // message "0132".
            throw new Exception("PA_ERROR");
        }

        if (initRqst != 0) {
            // return the exception to the dialog
            throw preException;
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "<- ManageDumpsTasklet.initiateDumpRequest()");
        }
    }

    /**
     * dumpToDVDRequest method used to copy the selected dump file to the dvd drive, and return any exception that might
     * need to be displayed
     * 
     */
    private static HashMap dumpToDVDRequest(HashMap dataMap,
        String dmpDirectory) {

        // Static, so it touches no instance state. It locks the preferred media device, mounts it
        // read-write if needed, copies the file with cp -P and returns the map service reads. The
        // finally block always tries to unmount and unlock.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "-> ManageDumpsTasklet.dumpToDVDRequest()");
        }

        String command = null;
        String actionMsgID = null;

        MediaDeviceIdentifier devIdentifier = null;
        MediaDevice mediaDev = null;

        Object bean = dataMap.get("DataBean");
        String fileName = null;
        String destFileName = null;
        // Any bean that is not a DumpCopyBean is cast to DumpDVDOffloadBean, which can also supply
        // a different name for the copy on the media.
        if (bean instanceof DumpCopyBean) {
            fileName = ((DumpCopyBean) bean).getdumpfilename();
        } else {
            fileName = ((DumpDVDOffloadBean) bean).getDumpFileName();
            destFileName = ((DumpDVDOffloadBean) bean).getDestFileName();
        }

        if (3 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKD", new StringBuffer(
                "-- dump file to copy is: ").append(fileName).toString());
        }

        try {
            // find and lock the preferred dvd device
            MediaServices mediaServices = MediaServices.getMediaServices();
            devIdentifier = mediaServices
                .getPreferredDevice(3);

            mediaDev = mediaServices.requestLock(
                new LocalizableText("Manage Dumps"), devIdentifier);

            // Mounting is skipped when the device is already mounted, and unmounting in finally
            // happens either way.
            if (!mediaDev.isMounted()) {
                mediaDev.mountReadWrite();
            }
            String mountPath = mediaDev.getMountPoint().getPath();
            if (2 <= Trace.LEVEL) {
                Trace
                    .trace(
                        "JDMPTSKF",
                        new StringBuffer(
                            "-- DVD media was mounted successfully, mount point is: <")
                            .append(mountPath).append(">").toString());
            }

            // copy the dump file onto the media
            try {

                String cmd = "";
                if (destFileName != null) {
                    // cp -P does not follow a symbolic link given as the source. For example
                    // "/dump/" + "NAME" is copied to "<mount>/NAME", or to "<mount>/<dest>" when a
                    // destination name was given.
                    cmd = LINUX_CP_CMD + " -P " + dmpDirectory + fileName + " " + mountPath + "/" + destFileName;
                } else {
                    cmd = LINUX_CP_CMD + " -P " + dmpDirectory + fileName + " " + mountPath + "/" + fileName;
                }

                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", new StringBuffer(
                        "-- command to be issued is: ").append(cmd).toString());
                }

                CommandResult cmdresult = Command.exec(cmd);
                int exitV = cmdresult.getExitValue();
                // Exit 0 gives DoDumpPanelUpdate with "0143". Any nonzero exit or exception from
                // exec gives PostDumpError with "0141".
                if (exitV == 0) {
                    // command successful
                    if (2 <= Trace.LEVEL) {
                        Trace.trace("JDMPTSKF", "command returned successfully.");
                    }

                    command = "DoDumpPanelUpdate";
                    actionMsgID = "0143";
                } else {
                    if (2 <= Trace.LEVEL) {
                        Trace
                            .trace(
                                "JDMPTSKF",
                                new StringBuffer(
                                    "command returned non-zero return code, rc = ")
                                    .append(exitV).toString());
                        Trace
                            .trace(
                                "JDMPTSKF",
                                new StringBuffer("stderr data is <").append(
                                    (cmdresult.getStdErr()).trim()).append(
                                    ">").toString());
                    }
                    command = "PostDumpError";
                    actionMsgID = "0141";
                }
            } catch (Exception cmdex) {
                // some failure occurred, report it to the user
                if (2 <= Trace.LEVEL) {
                    Trace
                        .trace(
                            "JDMPTSKF",
                            new StringBuffer(
                                "exception caught issuing 'Command', exception is ")
                                .append(cmdex).toString());
                    Trace.trace("JDMPTSKF", cmdex);
                }
                command = "PostDumpError";
                actionMsgID = "0141";
            }
        }
        catch (MediaDeviceLockException mdle) {
            // Catch clauses are tried in order: lock, write-protected, no media and invalid file
            // system each get their own id ("0136" to "0138", "0142"). Only MediaDeviceException
            // writes a log entry ("0139"), and anything else gives "0140".
            command = "PostDumpError";
            actionMsgID = "0136";
        } catch(MediaWriteProtectedException mwpe) {
            command = "PostDumpError";
            actionMsgID = "0137";
        } catch (NoMediaPresentException nmpe) {
            command = "PostDumpError";
            actionMsgID = "0138";
        } catch (InvalidFileSystemException ifse) {
            command = "PostDumpError";
            actionMsgID = "0142";
        } catch (MediaDeviceException mde) {
            command = "PostDumpError";
            actionMsgID = "0139";
            new AusMicrocodeLog(_logInfo, (short) 37, mde).writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG,null);
        } catch (Exception e) {
            command = "PostDumpError";
            actionMsgID = "0140";
        } finally {
            // release the device
            try {
                // The nested try/finally makes unlock run even when unmount throws. If the lock
                // was never obtained, mediaDev is null, and that exception is also only traced
                // here.
                try {
                    // unmount to finish write
                    mediaDev.unmount();
                } finally {
                    // unlock the device
                    mediaDev.unlock();
                }
            } catch (Exception ex1) {
                if (2 <= Trace.LEVEL) {
                    Trace
                            .trace(
                                    "JDMPTSKF",
                                    new StringBuffer(
                                            "-- exception occurred attempting to unmount/unlock DVD: ")
                                            .append(ex1).toString());
                }
            }
        }

        // The result map always holds both keys. service uses "Command" to choose dispose or
        // noAction and "Exception" as the message id.
        HashMap results = new HashMap();
        results.put("Command", command);
        results.put("Exception", actionMsgID);
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "<- ManageDumpsTasklet.dumpToDVDRequest()");
        }
        return results;
    }

    /**
     * dumpToFTPRequest method used to copy the selected dump file to destination specified by the user, and return any exception
     * that might need to be displayed
     * 
     */
    private static HashMap dumpToFTPRequest(HashMap dataMap) {
        // Static. It builds the argument array for the FTP program from the DumpFTPBean and maps
        // the exit value to a message id. The directory is appended as a sixth argument only when
        // it is non-empty.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> ManageDumpsTasklet.dumpToFTPRequest()");
        }

        String command = null;
        String actionMsgID = null;

        // get the information for the FTP command
        DumpFTPBean bean = (DumpFTPBean) dataMap.get("DataBean");
        String fileName = bean.getdumpfilename();
        String serverDestination = bean.getftpserver();
        String userDestination = bean.getftpuserid();
        String pwDestination = bean.getftppassword();
        String directory = bean.getftpdirectory();

        try {
            String[] cmd;
            String cmdDBG = "";
            // the traced form of the command hides the password
            if ((directory != null) && (directory.length() != 0)) {
                cmd =
                    new String[] {HMC_FTP_DUMP_PGM, fileName, serverDestination, userDestination,
                        pwDestination, directory};
                // The traced copy of the command shows "<password>" in place of the password.
                // Together with setTraceCmd(false), this keeps the password out of the trace text
                // built here.
                cmdDBG =
                    HMC_FTP_DUMP_PGM + " " + fileName + " " + serverDestination + " " + userDestination + " " +
                        "<password> " + directory;
            } else {
                cmd = new String[] {HMC_FTP_DUMP_PGM, fileName, serverDestination, userDestination, pwDestination};
                cmdDBG = HMC_FTP_DUMP_PGM + " " + fileName + " " + serverDestination + " " + userDestination + " " +
                "<password>";
            }
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer(
                    "-- cmd to be issued is: ").append(cmdDBG).toString());
            }

            CommandSettings cmd_settings = new CommandSettings();
            cmd_settings.setTraceCmd(false);
            Command cmdArg0 = new Command( cmd, cmd_settings );

            CommandResult cmdresult = cmdArg0.exec();
            int exitV = cmdresult.getExitValue();

            if (exitV == 0) {
                // command successful
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "command returned successfully.");
                }

                command = "DoDumpPanelUpdate";
                actionMsgID = "0252";
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", new StringBuffer(
                        "command returned non-zero return code, rc = ")
                        .append(exitV).toString());
                    Trace.trace("JDMPTSKF", new StringBuffer("stdout data is <")
                            .append((cmdresult.getStdOut()).trim()).append(
                                    ">").toString());
                    Trace.trace("JDMPTSKF", new StringBuffer("stderr data is <")
                        .append((cmdresult.getStdErr()).trim()).append(
                            ">").toString());
                }

                // The "0141" default is always replaced, since the switch has a default. Exit 1,
                // 10, 11, 12 give "0246"; 2 gives "0247"; 5 gives "0251"; 6 or 7 gives "0248"; 8
                // or 9 gives "0249"; 21 to 24 give "0250". Any other nonzero exit gives "0245" and
                // a log entry, e.g. exit 7 shows "0248".
                command = "PostDumpError";
                actionMsgID = "0141";

                // map the return code to the message to display
                switch ( exitV )
                {
                case 1: case 10: case 11: case 12:
                  actionMsgID = "0246";
                  break;
                case 2:
                  actionMsgID = "0247";
                  break;
                case 5:
                {
                  actionMsgID = "0251";
                  break;
                }
                case 6: case 7:
                {
                  actionMsgID = "0248";
                  break;
                }
                case 8: case 9:
                {
                  actionMsgID = "0249";
                  break;
                }
                case 21: case 22: case 23: case 24:
                {
                  actionMsgID = "0250";
                  break;
                }
                default:
                {
                  actionMsgID = "0245";
                  new AusMicrocodeLog(_logInfo, (short) 38).writeEntry(null);
                  break;
                }
                }
            }

        } catch (Exception e) {
            // An exception from building or running the command gives PostDumpError with "0140",
            // so the FTP panel stays open.
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer(
                    "unexpected exception caught. e is ").append(e)
                    .toString());
            }
            command = "PostDumpError";
            actionMsgID = "0140";
        }

        HashMap results = new HashMap();
        results.put("Command", command);
        results.put("Exception", actionMsgID);
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- ManageDumpsTasklet.dumpToFTPRequest()");
        }

        return results;
    }

    /**
     * Deletes DUMP_DIRECTORY + name with rm and reports the result in the same map form as the
     * copy helpers: exit 0 gives "0144", nonzero gives "0145", an exception gives "0146". rm is
     * used without -f, so a missing file returns nonzero and shows "0145".
     */
    private HashMap dumpDeleteRequest(HashMap dataMap) {

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "-> ManageDumpsTasklet.dumpDeleteRequest()");
        }

        String command = null;
        String actionMsgID = null;

        // get the name of the dump file
        DumpDeleteBean bean = (DumpDeleteBean) dataMap.get("DataBean");
        String fileName = bean.getdumpname();

        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", new StringBuffer(
                "-- dump file to delete is: ").append(fileName).toString());
        }

        try {

            // The file name from the bean is appended to the path as it is, e.g. "rm /dump/NAME".
            String cmd = LINUX_RM_CMD + " " + DUMP_DIRECTORY + fileName;

            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer(
                    "-- cmd to be issued is: ").append(cmd).toString());
            }

            CommandResult cmdresult = Command.exec(cmd);
            int exitV = cmdresult.getExitValue();
            if (exitV == 0) {
                // command successful
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "command returned successfully.");
                }

                command = "DoDumpPanelUpdate";
                actionMsgID = "0144";
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", 
                        new StringBuffer("command returned non-zero return code, rc = ")
                        .append(exitV).toString());
                    Trace.trace("JDMPTSKF", 
                        new StringBuffer("stdout data is <")
                            .append((cmdresult.getStdOut()).trim()).append(">").toString());
                    Trace.trace("JDMPTSKF", 
                        new StringBuffer("stderr data is <")
                        .append((cmdresult.getStdErr()).trim()).append(">").toString());
                }

                command = "PostDumpError";
                actionMsgID = "0145";
            }
        } catch (Exception cmdex) {
            // some failure occurred, report it to the user
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer(
                        "unexpected exception caught. e is ").append(cmdex)
                        .toString());
            }
            command = "PostDumpError";
            actionMsgID = "0146";
        }

        HashMap results = new HashMap();
        results.put("Command", command);
        results.put("Exception", actionMsgID);
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "<- ManageDumpsTasklet.dumpDeleteRequest()");
        }
        return results;
    }

    // collects the CEC and BPA connections, each as a map of the attribute/value
    // pairs of a line of the 'lssysconn' output
    private void queryConnections(DumpMainBean dumpBean) throws Exception {

        // Each line of "lssysconn -r all" is split on ',' into key=value pairs stored in one map
        // per line. Lines with resource_type "sys" join the CEC list and "frame" the BPA list; all
        // other lines are dropped. Every failure is caught here, and both lists are always stored
        // on the bean, possibly empty.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> ManageDumpsTasklet.queryConnections()");
        }

        ArrayList cecOptions_ArrayList = new ArrayList();
        ArrayList bpaOptions_ArrayList = new ArrayList();

        String lssysConnCmd = LSSYSCONN + " -r all";
        CommandResult cmdresult;
        BufferedReader cmdStdOutReader = null;

        try {
            cmdresult = Command.exec(lssysConnCmd);
            int cmdRC = cmdresult.getExitValue();
            if (cmdRC == 0) {
                // command successful, process the output
                String input = cmdresult.getStdOut();

                if (input != null) {
                    // Trimming the whole output removes only leading and trailing blank text;
                    // inner empty lines still reach the loop and produce maps with no
                    // resource_type, which are dropped.
                    input = input.trim();
                    try {
                        // wrap stdout in a BufferedReader to use readLine() below
                        cmdStdOutReader = new BufferedReader(new StringReader(input));

                        String cmdOutLine = null;

                        while ((cmdOutLine = cmdStdOutReader.readLine()) != null) {
                            if (2 <= Trace.LEVEL) {
                                Trace
                                    .trace("JDMPTSKF",
                                        new StringBuffer(
                                            "-- output line returned from 'lssysconn' command is <")
                                            .append(cmdOutLine).append(">")
                                            .toString());
                            }

                            // process the line into tokens, assuming output is one-line with ',' delimiters
                            HashMap selOption_HashMap = new HashMap();
                            boolean isCecConn = false;
                            boolean isBpaConn = false;

                            StringTokenizer tokenizer = new StringTokenizer(cmdOutLine, ",");

                            // now go through each token
                            while (tokenizer.hasMoreTokens()) {
                                String token = tokenizer.nextToken();

                                if (2 <= Trace.LEVEL) {
                                    Trace.trace("JDMPTSKF", new StringBuffer(
                                        "-- token from output line is <")
                                        .append(token).append(">").toString());
                                }

                                // split the token into value pairs
                                StringTokenizer options =
                                    new StringTokenizer(token, "=");

                                // Exactly two '='-separated tokens are required. StringTokenizer
                                // skips empty tokens, so "key=" gives 1 and "a=b=c" gives 3, and
                                // both pairs are ignored while the rest of the line is still
                                // parsed.
                                if (options.countTokens() == 2) {
                                    String key = options.nextToken();
                                    String value = options.nextToken();

                                    if (2 <= Trace.LEVEL) {
                                        Trace
                                            .trace(
                                                "JDMPTSKF",
                                                new StringBuffer(
                                                    "-- attribute/value pair is ")
                                                    .append(key).append("/")
                                                    .append(value).toString());
                                    }

                                    // store this pair away
                                    selOption_HashMap.put(key, value);

                                    // if this is a resource_type, check that the pair value is sys/frame
                                    if (key.equals("resource_type")) {
                                        // Only the exact lowercase values "sys" and "frame" set a
                                        // flag. The pair is stored in the map whatever its value.
                                        if (value.equals("sys")) {
                                            isCecConn = true;
                                            if (2 <= Trace.LEVEL) {
                                                Trace.trace("JDMPTSKF",
                                                    "->> CEC Fsp connection detected <<-");
                                            }
                                        } else if (value.equals("frame")) {
                                            isBpaConn = true;
                                            if (2 <= Trace.LEVEL) {
                                                Trace.trace("JDMPTSKF",
                                                    "-- BPA Fsp connection detected");
                                            }
                                        }
                                    }
                                } else {
                                    // something is wrong with the output, go to the next token
                                    if (2 <= Trace.LEVEL) {
                                        Trace
                                            .trace("JDMPTSKF",
                                                "-- caught issue with 'lssysconn' output, ignoring...");
                                    }
                                }
                            }

                            // A line that somehow set both flags goes to the CEC list only, since
                            // the CEC check comes first.
                            if (isCecConn) {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace("JDMPTSKF", "-- setting CEC connection map array");
                                }
                                cecOptions_ArrayList.add(selOption_HashMap);
                            } else if (isBpaConn) {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace("JDMPTSKF", "-- setting BPA connection map array");
                                }
                                bpaOptions_ArrayList.add(selOption_HashMap);
                            }
                        }
                    } catch (Exception cEx) {
                        if (2 <= Trace.LEVEL) {
                            Trace
                                .trace(
                                    "JDMPTSKF",
                                    new StringBuffer(
                                        "-- exception occurred which processing results from 'lssysconn' call. Exception is ")
                                        .append(cEx).toString());
                            Trace.trace("JDMPTSKF", cEx);
                        }
                    } finally {
                        // Closing the StringReader-backed reader releases no system resource, but
                        // the finally keeps the reader closed on every path.
                        if (cmdStdOutReader != null) {
                            cmdStdOutReader.close();
                        }
                    }
                }
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", new StringBuffer(
                        "-- non-zero execResult from 'lssysconn' command was ")
                        .append(cmdRC).toString());
                }
                // These two traces are not wrapped in the level check used elsewhere, so the
                // stdout and stderr text is built on every nonzero exit.
                Trace.trace("JDMPTSKF", new StringBuffer("stdout data is <")
                    .append((cmdresult.getStdOut()).trim()).append(">")
                    .toString());
                Trace.trace("JDMPTSKF", new StringBuffer("stderr data is <")
                    .append((cmdresult.getStdErr()).trim()).append(">")
                    .toString());
            }
        } catch (Exception cswitchex) {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer(
                    "-- unexpected exception caught. e is ").append(
                    cswitchex).toString());
            }
        }

        // Set unconditionally, so a failed or empty lssysconn run leaves empty lists rather than
        // the bean's earlier ones.
        dumpBean.setCECConnections(cecOptions_ArrayList);
        dumpBean.setBPAConnections(bpaOptions_ArrayList);

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                "<- ManageDumpsTasklet.queryConnections()");
        }
    }

    /**
     * refreshMain method used to get dump info from PA layer, and save results off into the bean for later use by the main panel
     * 
     */
    private void refreshMain(DumpMainBean dumpBean) {

        // Repeats the initial load (connections, then the dump table) on an existing bean, with
        // its own busy dialog. All failures are turned into message boxes here, so callers always
        // go on to send their update response.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> ManageDumpsTasklet.refreshMain()");
        }

        /* re-populate the dump table */
        try {
            this.showBusyDialog(BUSY_TITLE, BUSY_TEXT);

            // query the connection info from 'lssysconn' output
            queryConnections(dumpBean);

            populateDumpTable(dumpBean);

            this.destroyBusyDialog();
        } catch (Exception e) {
            if (3 <= Trace.LEVEL) {
                Trace
                    .trace("JDMPTSKD",
                        new StringBuffer(
                            "-- exception during refresh of main panel, e is ")
                            .append(e).toString());
            }

            // catch the PA exception, fix the dialog manually
            try {
                this.destroyBusyDialog();

                // Unlike the initial load, the no-dumps case shows information message "0291"
                // here, because the user asked for a refresh and expects a result.
                if (e.getMessage().equals("NoDumpsAvailable")) {
                    // no dumps are available, display INFO, NOT error
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.INFORMATION_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                        "0291", null);
                    this.showMessageBox(true, msgTitle, visibleText);
                } else {
                    // Same id selection as service: "0245" by default, "0241" for
                    // UnknownHostException, "0243" for PIHscClientException, with a log entry for
                    // each error.
                    String msgID = "0245";
                    if (e.getMessage().equals("PAStructError")) {
                        msgID = "0245";
                    } else if (e instanceof UnknownHostException) {
                        msgID = "0241";
                    } else if (e instanceof PIHscClientException) {
                        msgID = "0243";
                    }
                    HSCLocalizableMsg visibleText = new HSCLocalizableMsg(
                        MsgType.ERROR_MESSAGE, "S",
                        "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", msgID, null);
                    this.showMessageBox(true, msgTitle, visibleText);
                    new AusMicrocodeLog(_logInfo, (short) 36, e).writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
                }
            } catch (Exception e1) {
                if (3 <= Trace.LEVEL) {
                    Trace
                        .trace("JDMPTSKD",
                            new StringBuffer(
                                "-- exception rerfreshing dialog, e2 is ")
                                .append(e1).toString());
                }
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- ManageDumpsTasklet.refreshMain()");
        }
    }

    /**
     * Sends the selected dump file to the service agent through ESASendEEDRequest with the dump's
     * MTMS, problem number and "/dump/" path, and returns the agent's return code unchanged.
     * service shows a message only for 0 and 1.
     */
    private int callHomeDump(DumpMainBean bean) {

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> ManageDumpsTasklet.callHomeDump()");
        }

        String dumpMTMS = bean.getSelectedDumpMTMS();
        String prob_number = bean.getSelectedProblemNumber();
        // The path is built from the selected file name alone, so only dumps in /dump can be sent.
        String fileName = DUMP_DIRECTORY + bean.getSelectedDumpFileName();

        if (2 <= Trace.LEVEL) {
            Trace
                .trace("JDMPTSKF", new StringBuffer(
                    "-- input parms to call home API are <").append(dumpMTMS)
                    .append(":").append(prob_number).append(":").append(
                        fileName).append(">").toString());
        }

        int execResult = ServiceAgentUtils
                .ESASendEEDRequest(4, dumpMTMS, prob_number, "", new File(fileName));
        if (2 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKF", new StringBuffer(
                "ManageDumpsTasklet.callHomeDump() ESASendRequest for ")
                .append( fileName ).append( " completed with rc ").append(
                        execResult).toString());
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- ManageDumpsTasklet.callHomeDump()");
        }

        return execResult;
    }

    // reads the system type-model/serial from the first dump data section of the dump file
    private String readDumpForMtms(String dumpFileName) throws Exception {
        // Returns "type-model/serial", or null when a failure is caught (the failure is traced,
        // not thrown). Reading is sequential: the 64-byte header is skipped, whole sections are
        // consumed until one reports id 1, and the MTMS fields are read from the bytes right after
        // that section.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> ManageDumpsTasklet.readDumpForMtms()");
        }

        String sysInfo = null;
        final int dump_xmit_header_len = 64;
        FileInputStream fileIn = null;
        try {
            File dumpFile = new File(dumpFileName);
            fileIn = new FileInputStream(dumpFile);
            DataInputStream input = new DataInputStream(fileIn);
            // skip the dump xmit header
            int skippedBytes = input.skipBytes(dump_xmit_header_len);
            // DataInputStream.skipBytes can skip fewer bytes at end of file. A file shorter than
            // 64 bytes fails here instead of being misread.
            if (skippedBytes != dump_xmit_header_len) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", new StringBuffer("skipBytes() failed to skip the requested number of bytes; requested=")
                        .append( dump_xmit_header_len )
                        .append( "; actual=" ).append( skippedBytes )
                        .toString() );
                }
                throw new IOException( "skipBytes() failed to skip the requested number of bytes" );
            }

            // read through the sections until a dump data section is found
            do {
                // readDumpSectionHeader returns true when it fails before reading the section id,
                // because its result starts as true. A truncated file therefore ends this loop
                // instead of looping forever.
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- reading new dump section..." );
                }
            } while ( !readDumpSectionHeader(input) );

            String[] mtms = readDumpHeaderGetMtms(input);
            // If readDumpHeaderGetMtms failed part way, its unfilled entries are null, and the
            // concatenation gives e.g. "null-null/null". The call home check in service rejects
            // that text.
            sysInfo = mtms[0] + "-" + mtms[1] + "/" + mtms[2];
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- internal dump MTMS is " + sysInfo);
            }

            //Close the file
            fileIn.close();
        } catch (Exception vpdEx) {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", "-- unexpected exception e is " + vpdEx);
                Trace.trace("JDMPTSKF", vpdEx);
            }
            fileIn.close();
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- ManageDumpsTasklet.readDumpForMtms()");
        }
        return sysInfo;
    }

    // reads the system type/model/serial from the dump file and checks whether the dump can be called home
    private Boolean readDumpForCallHome(String dumpFileName) throws Exception {
        // Uses the same section walk as readDumpForMtms, then asks ServiceAgentUtils.ESACheckRSF
        // whether this type, model and serial qualify. Any caught failure gives Boolean.FALSE.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "-> ManageDumpsTasklet.readDumpForCallHome()");
        }

        Boolean returnStatus = Boolean.FALSE;
        final int dump_xmit_header_len = 64;

        FileInputStream fileIn = null;
        try {
            File dumpFile = new File(dumpFileName);
            fileIn = new FileInputStream(dumpFile);
            DataInputStream input = new DataInputStream(fileIn);
            // skip the dump xmit header
            int skippedBytes = input.skipBytes(dump_xmit_header_len);

            if (skippedBytes != dump_xmit_header_len) {
                if (2 <= Trace.LEVEL) {
                    Trace
                            .trace(
                                    "JDMPTSKF",
                                    new StringBuffer(
                                            "skipBytes() failed to skip the requested number of bytes; requested=")
                                            .append(dump_xmit_header_len)
                                            .append("; actual=").append(
                                                    skippedBytes).toString());
                }
                throw new IOException(
                        "skipBytes() failed to skip the requested number of bytes");
            }

            // read through the sections until a dump data section is found
            do {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- reading new dump section...");
                }
            } while (!readDumpSectionHeader(input));

            String[] mtms = readDumpHeaderGetMtms(input);
            String sysType = mtms[0];
            String sysModel = mtms[1];
            String sysSerial = mtms[2];
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF",
                        new StringBuffer(
                                "dump was for system (type/model/serial): <")
                                .append(mtms[0]).append("/")
                                .append(mtms[1]).append("/").append(
                                        mtms[2]).append(">").toString());

            }
            // Close the file
            fileIn.close();
            // The file is closed before the service agent check, so the dump isn't held open while
            // that call runs.
            returnStatus = ServiceAgentUtils.ESACheckRSF(sysType, sysModel,
                    sysSerial);
        } catch (Exception vpdEx) {
            if (2 <= Trace.LEVEL) {
                Trace
                        .trace("JDMPTSKF",
                                "-- unexpected exception e is " + vpdEx);
                Trace.trace("JDMPTSKF", vpdEx);
            }
            fileIn.close();
            returnStatus = Boolean.FALSE;
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "<- ManageDumpsTasklet.readDumpForCallHome()");
        }
        return returnStatus;
    }

    // Retrieves the date/time from the dump
    private Calendar readDumpForCalendar(String dumpFileName) throws Exception {
        // Uses the same section walk, then decodes the BCD timestamp. Unlike the other two readers
        // it rethrows every failure, so checkForNonReportedDumps can fall back to the file's
        // modification time.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "-> ManageDumpsTasklet.readDumpForCalendar()");
        }

        Calendar returnStatus = Calendar.getInstance();

        final int dump_xmit_header_len = 64;

        FileInputStream fileIn = null;
        Calendar globalCal = null;
        try {
            File dumpFile = new File(dumpFileName);
            fileIn = new FileInputStream(dumpFile);
            DataInputStream input = new DataInputStream(fileIn);
            // skip the dump xmit header
            int skippedBytes = input.skipBytes(dump_xmit_header_len);
            if (skippedBytes != dump_xmit_header_len) {
                if (2 <= Trace.LEVEL) {
                    Trace
                            .trace(
                                    "JDMPTSKF",
                                    new StringBuffer(
                                            "skipBytes() failed to skip the requested number of bytes; requested=")
                                            .append(dump_xmit_header_len)
                                            .append("; actual=").append(
                                                    skippedBytes).toString());
                }
                throw new IOException(
                        "skipBytes() failed to skip the requested number of bytes");
            }

            // read through the sections until a dump data section is found
            do {
                if (2 <= Trace.LEVEL) {
                    Trace.trace("JDMPTSKF", "-- reading new dump section...");
                }
            } while (!readDumpSectionHeader(input));

            // read the date/time stamp of the dump
            Calendar bcdTime = readDumpHeaderGetCalendar(input);
            globalCal = bcdTime;

            //Close the file
            fileIn.close();
        } catch (Exception vpdEx) {
            if (2 <= Trace.LEVEL) {
                Trace
                        .trace("JDMPTSKF",
                                "-- unexpected exception e is " + vpdEx);
                Trace.trace("JDMPTSKF", vpdEx);
            }
            fileIn.close();
            throw vpdEx;
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "<- ManageDumpsTasklet.readDumpForCalendar()");
        }
        return globalCal;
    }

    //reads the dump section header and returns 'true' if the type of that section is 'dump data' (type = 1) : else returns false
    private boolean readDumpSectionHeader(DataInputStream dump) throws Exception {

        // Reads one 20-byte section header (8 + 2 + 2 + 4 + 4 bytes) and skips the section's data.
        // It returns whether the 4-byte id equals 1. Failures are traced and swallowed, and the
        // result is then whatever was known: true if the id was never read.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "-> ManageDumpsTasklet.readDumpSectionHeader()");
        }

        boolean isDumpDataSection = true;

        final int longSize = 8;
        final int bytesSectionSize = 2;
        final int idGenesis = 2;
        final int countSize = 4;
        final int bytesIdSize = 4;

        int dumpSectionHeaderSize = 
            longSize //The EIB
            + bytesSectionSize //The length of this section
            + idGenesis //The id genesis
            + countSize //the save area count 
            + bytesIdSize; //the save area id

        try {
            skipBytes( dump, longSize ); //EIB is unneeded
            // readUnsignedShort reads two big-endian bytes as 0 to 65535. This size includes the
            // 20 header bytes, e.g. 0x0040 = 64 means 44 data bytes are skipped below.
            final int dumpSectionSize = dump.readUnsignedShort();
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer("-- dumpSectionSize is ")
                        .append( dumpSectionSize )
                        .toString());
            }
            skipBytes( dump, idGenesis + countSize ); //idGenesis and count are not needed here
            final int idGenesis2_dumpData = 1;
            final int idInDump = dump.readInt();
            isDumpDataSection = ( idInDump == idGenesis2_dumpData );
            // A size below 20 makes the skip count negative. DataInputStream.skipBytes returns 0
            // for that, and the helper then throws, which the catch below absorbs.
            final int sectionDataSize = dumpSectionSize - dumpSectionHeaderSize; //The # of bytes of data in this dump section
            skipBytes( dump, sectionDataSize );
        } catch (Exception ex) {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer("-- unexpected exception e is ")
                        .append( ex )
                        .toString());
                Trace.trace("JDMPTSKF", ex);
            }
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "<- ManageDumpsTasklet.readDumpSectionHeader()");
        }
        return isDumpDataSection; 
    }

    //reads the dump header (dump data section) and returns the system type/model/serial in a return String array
    //    the array will contain 3 entries: 
    //    index 0 = system type
    //    index 1 = system model
    //    index 2 = system serial
    private String[] readDumpHeaderGetMtms(DataInputStream dump) {
        // Consumes 32 + 4 + 4 + 24 + 32 + 7 = 103 bytes: a 32-byte header block holding type and
        // model at its start, 32 padding bytes, then a 7-byte serial. Entries left unread on a
        // failure stay null in the returned array.
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "-> ManageDumpsTasklet.readDumpHeaderGetMtms()");
        }

        String returnMtms[] = new String [3]; 

        final int bytesMtmsHeader = 32;
        final int bytesPadding = 32; 
        final int bytesSystemModel = 4;
        final int bytesSystemSerial = 7;

        try {
            skipBytes( dump, bytesMtmsHeader );
            // The type buffer is sized with bytesSystemModel; both fields are 4 bytes, so the type
            // and model buffers are the same size.
            byte[] systemTypeBuf = new byte[ bytesSystemModel ];
            byte[] systemModelBuf = new byte [ bytesSystemModel ];
            byte[] systemSerialBuf = new  byte [ bytesSystemSerial ];

            dump.readFully( systemTypeBuf, 0, systemTypeBuf.length);
            dump.readFully( systemModelBuf, 0, systemModelBuf.length );
            // The first 8 bytes of the second 32-byte block were read as type and model, so 32 - 4
            // - 4 = 24 bytes remain to skip before the padding.
            skipBytes( dump, bytesMtmsHeader - bytesSystemModel - bytesSystemModel );
            skipBytes( dump, bytesPadding );
            dump.readFully( systemSerialBuf, 0, systemSerialBuf.length );

            // new String(byte[]) decodes with the platform default charset. The model keeps only
            // its last three characters through substring(1), matching the three-character model
            // positions that service expects.
            returnMtms[0] = new String( systemTypeBuf );
            returnMtms[1]  = new String ( systemModelBuf ).substring( 1 );
            returnMtms[2] = new String( systemSerialBuf );

        } catch (Exception ex) {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer("-- unexpected exception e is ")
                        .append( ex )
                        .toString());
                Trace.trace("JDMPTSKF", ex);
            }
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "<- ManageDumpsTasklet.readDumpHeaderGetMtms()");
        }
        return returnMtms;
    }

    //reads the dump header (dump data section) and returns the timestamp as a Calendar
    //  conversion from BCD to calendar occurs during the read of the input stream
    private Calendar readDumpHeaderGetCalendar(DataInputStream dump) throws Exception {
        // Skips the 8-byte EIB, reads 8 bytes as BCD and turns each byte into two hex digits, so
        // the 16-digit string reads directly as decimal fields. Only the first 14 digits are used:
        // year (4), month, day, hour, minute, second (2 each).
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "-> ManageDumpsTasklet.readDumpHeaderGetCalendar()");
        }

        Calendar returnCalendar = Calendar.getInstance();

        final int longSize = 8; 

        try {
            skipBytes( dump, longSize ); //EIB is unneeded
            //This read is a BCD for year, month, day, hour, minute, second
            byte[] bcdBuf = new byte[8]; 

            dump.readFully( bcdBuf, 0, bcdBuf.length );
            //Convert the BCD timestamp into a readable date
            StringBuffer bcdDate = new StringBuffer();
            for(int i = 0; i < bcdBuf.length; i++) {
                // Bytes of 0x80 or more are negative as Java bytes and expand to eight hex digits.
                // The parsed fields stay below that range (a month byte is at most 0x12, a minute
                // at most 0x59), and only the unused last two bytes could expand.
                String tmpStr = Integer.toHexString(new Byte(bcdBuf[i]).intValue());
                if (tmpStr.length() == 1) {
                    // Padding keeps two digits per byte, e.g. 0x05 gives "5", which becomes "05",
                    // so every field stays at its fixed offset.
                    tmpStr = "0" + tmpStr;
                }
                bcdDate.append(tmpStr);
            }
            final String bcdTime = bcdDate.toString();
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer("-- bcdDate is <")
                        .append( bcdTime )
                        .append(">")
                        .toString());
            }
            String year = bcdTime.substring(0, 4); //year
            String month = bcdTime.substring(4, 6); //month
            String date = bcdTime.substring(6, 8); //day of month
            String hour = bcdTime.substring(8, 10); //hour
            String minute = bcdTime.substring(10, 12); //minute
            String second = bcdTime.substring(12, 14); //second

            // new Integer(String) parses in decimal, so "08" is 8. A non-BCD nibble such as "1a"
            // throws NumberFormatException, which is rethrown below.
            Integer intYear = new Integer( year );
            Integer intMonth = new Integer( month );
            Integer intDate = new Integer( date );
            Integer intHour = new Integer( hour );
            Integer intMinute = new Integer( minute );
            Integer intSecond = new Integer( second );
            // Calendar months count from 0, so BCD month "12" is set as 11. The other fields are
            // used as they are.
            returnCalendar.set( intYear.intValue(), intMonth.intValue() - 1, intDate.intValue(), intHour.intValue(), intMinute.intValue(), intSecond.intValue() );
        } catch (Exception ex) {
            if (2 <= Trace.LEVEL) {
                Trace.trace("JDMPTSKF", new StringBuffer("-- unexpected exception e is ")
                        .append( ex )
                        .toString());
                Trace.trace("JDMPTSKF", ex);
            }
            throw ex;
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT",
                    "<- ManageDumpsTasklet.readDumpHeaderGetCalendar()");
        }
        return returnCalendar;
    }

    /**
     * DataInputStream.skipBytes may return fewer than requested at end of file. Turning that into
     * an IOException stops the section walk from continuing at a misaligned offset; on success it
     * returns the requested count.
     */
    private int skipBytes(DataInputStream input, int requestedBytes) throws IOException {

        int actualSkippedBytes = input.skipBytes( requestedBytes );
        if (actualSkippedBytes != requestedBytes) {
            if (2 <= Trace.LEVEL) {
                Trace.trace( "JDMPTSKF", new StringBuffer( "skipBytes() failed to skip the requested number of bytes; " )
                                                    .append( "requested=" ).append( requestedBytes )
                                                    .append( "; actual=" ).append( actualSkippedBytes )
                                                    .toString() );
            }
            throw new IOException( "skipBytes() failed to skip the requested number of bytes" );
        }
        return actualSkippedBytes; 
    }

    /**
     * Wraps any Throwable in an HException and writes one log entry with _logInfo. It only traces
     * and logs, and it does not rethrow.
     */
    public void logException(Throwable e) {

        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "-> ManageDumpsTasklet.logException()");
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "processing exception: " + e);
        }
        HException hEx = new HException(e);
        new AusMicrocodeLog(_logInfo, (short) 32, hEx).writeEntry(null);
        if (1 <= Trace.LEVEL) {
            Trace.trace("JDMPTSKT", "<- ManageDumpsTasklet.logException()");
        }
    }

}
