/*
 * Drives a modal panel task that collects VPD from the one managed system picked as the task
 * target, then reports the outcome to the user. On the initial request, service checks that the
 * first target is a CvComputerSystem with a name, machine type, model and serial number, keeps a
 * ManagedSystemInfo for it, and opens the first panel with a VpdBean. A later OK request turns the
 * chosen radio button into a media number and starts a VpdCollectionThread with the stored
 * ManagedSystemInfo, so the initial request must have succeeded first. Success, warning, error and
 * exception commands each show a message box and then close the panel or leave it open.
 */
package com.ibm.hmc.ui.sys.vpd;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class handles most of the logic for the VpdTask.
 *
 */
public class VpdTasklet extends HSCPanelTasklet
{

    /**
     * Tracing information.
     */
    private final static String TRACE_MASKD = "JISCVPDD";
 
    /**
     * Trace information.
     */
    private final static String TRACE_MASKF = "JISCVPDF";

    /**
     * Trace information.
     */
    private final static String TRACE_MASKT = "JISCVPDT";

    /**
     * The AUI ML file name.
     */
    private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.vpd.res.vpd";

    /**
     * The initial panel id.
     */
    private static final String INITIAL_PANEL = "vpdPanel1";

    /**
     * OK Button ID.
     */
    static final String OK_BUTTON = "OKButton";

    /**
     * Command response indicating Success.
     */
    static final String CMD_RSP_SUCCESS = "success";

    /**
     * Command response indicating Warning.
     */
    static final String CMD_RSP_WARNING = "warning";

    /**
     * Command response indicating an Error occurred.
     */
    static final String CMD_RSP_ERROR = "error";

    /**
     * Command response indicating a VPD collection Exception.
     */
    static final String CMD_RSP_EXCEPTION = "exception";

    /**
     * Offload result: no error.
     */
    static final int OFFLOAD_NO_ERROR = 0;

    /**
     * Offload result: compression error.
     */
    static final int OFFLOAD_COMPRESSION_ERROR = 1;

    /**
     * Offload result: free space error.
     */
    static final int OFFLOAD_FREESPACE_ERROR = 2;

    /**
     * Offload result: copy error.
     */
    static final int OFFLOAD_COPYHOME_ERROR = 3;

    /**
     * Offload result: checksum error.
     */
    static final int OFFLOAD_CHECKSUM_ERROR = 4;

    /**
     * Offload result: other exception.
     */
    static final int OFFLOAD_OTHER_EXCEPTION = 5;

    /**
     * Offload result: media error.
     */
    static final int MEDIA_ERROR = 6;

    /**
     * Title for Dialog displaying information
     */
    private static final LocalizableText infoTitle
        = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
        "VPD_MESSAGE_INFO_TITLE");

    /**
     * Title for Dialog displaying warnings
     */
    private static final LocalizableText warningTitle
        = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
        "VPD_MESSAGE_WARNING_TITLE");

    /**
     * Title for Dialog displaying errors
     */
    private static final LocalizableText errorTitle
        = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
        "VPD_MESSAGE_ERROR_TITLE");

    /**
     * The ObjectId of the target (CEC) for the VPD collection operation.
     */
    private ObjectId targetObjectId = null;

    /**
     * Encapsulated information for Managed System target of VPD collection.
     */
    private ManagedSystemInfo managedSystemInfo = null;

    /**
     * Constant for ERRID_0000
     */
    private final static short ERRID_0000 = 0;

    /**
     * Constant for ERRID_0001
     */
    private final static short ERRID_0001 = 1;

    /**
     * Constant for ERRID_0002
     */
    private final static short ERRID_0002 = 2;

    /**
     * Constant for ERRID_0003
     */
    private final static short ERRID_0003 = 3;

    /**
     * Logging class info
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xa8,
        (byte) 109, "iscvpdTask");

    /**
     * Constructor
     */
    public VpdTasklet()
    {
        // The constructor only traces; the target and the managed-system state are filled in
        // later, by the initial request that service handles.
        Trace.trace(TRACE_MASKT, "<> VpdTasklet c-tor");
    }

    /**
     * Handles requests coming from AUI while the task is launched by HMC Tasks.
     *
     * @param taskletRequest Object representing the request.
     * @param taskletResponse Object representing the response.
     *
     * @throws TaskletException Thrown if errors occur in the tasklet.
     */
    public void service
    (
    	PanelTaskletRequest taskletRequest,
    	PanelTaskletResponse taskletResponse
    )
        throws TaskletException
    {
        // Each call takes one of three paths: the initial request sets up the target and opens the
        // panel, a live request (neither disposed nor canceled) is dispatched on its command
        // string, and a disposed or canceled request just disposes the panel.
        Trace.trace( TRACE_MASKT, "-> VpdTasklet.service()" );

        // On initial request, issue the openModalChild to begin the panel presentation...
        if ( taskletRequest.isInitialRequest() ) {
            Trace.trace( TRACE_MASKF, "-> VpdTasklet.isInitialRequest()" );
        	// Initial request
            ObjectId[] targetCandidates = super.presentationTaskParms.getTargetIds();
            // A launch with no target leaves nothing to collect from, so the task ends before any
            // panel is shown.
            if ( (targetCandidates == null) || (targetCandidates.length <= 0) ) {
                Trace.trace( TRACE_MASKF, "-- targetObjectId is null -> non-targetted launch..." );
                taskletResponse.terminate();
            }

            else {
                // Only the first candidate is used; any further targets passed to the task are
                // ignored.
                targetObjectId = targetCandidates[0];
                Trace.trace( TRACE_MASKF, "-- targetObjectId is not null..." );

                // The id is resolved through the managed object manager, and only a
                // CvComputerSystem result goes on; a null lookup also falls to the final else,
                // because instanceof is false for null.
                HwmcaObject targetData = CvManagedObjectManager.getManagedObjectManager().get( targetObjectId );
                if (targetData instanceof CvComputerSystem) {
                    Trace.trace( TRACE_MASKF, "-- targetData indicates a CEC target selected." );
                    // This bean carries the selected-system text into the panel that
                    // openModalChild opens further down.
                    VpdBean vpdBean = new VpdBean();
                    vpdBean.setBeanName("VpdBean");

                    // Suss out system-generated ID
                    String value = null;
                    String selectedSystem = ((CvComputerSystem) targetData).getName();
                    Trace.trace( TRACE_MASKF, "-- selected system return from targetData is: <" + selectedSystem + ">" );
                    // A missing or empty name stops the task with error message 0290 before any
                    // panel opens.
                    if ( (selectedSystem == null) || (selectedSystem.length() <= 0) ) {
                        HSCLocalizableMsg localizableMessage = null;
                        localizableMessage = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0290", null );
                        showMessageBox(true, errorTitle, localizableMessage);
                        taskletResponse.terminate();
                    }

                    // Verify machine type, model and serial number are obtainable (and pass along to bean for convenience)...
                    else {
                        // The plain name is set first and is later replaced by the
                        // type-model*serial string, once all three parts are known to be present.
                        vpdBean.setSelectedSystem( selectedSystem );
                        // The ManagedSystemInfo is kept in a field because the OK request arrives
                        // on a later service call and hands it to the collection thread; it is
                        // built before the null checks below, so it exists even when those checks
                        // end the task.
                        managedSystemInfo = new ManagedSystemInfo( (CvComputerSystem)targetData );
                        String mType = ((CvComputerSystem) targetData).getMachineType();
                        String model = ((CvComputerSystem) targetData).getModel();
                        String serialNumber = ((CvComputerSystem) targetData).getSerialNumber();
                        // Only null parts are rejected here; an empty string passes the check and
                        // ends up in the identifier as it is.
                        if ( (mType == null) || (model == null) || (serialNumber == null) ) {
                            HSCLocalizableMsg localizableMessage = null;
                            localizableMessage = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0289", null );
                            showMessageBox(true, errorTitle, localizableMessage);
                            taskletResponse.terminate();
                        }
                        else {
                            // For example, machine type 9119, model FHB and serial 1234567 give
                            // the string 9119-FHB*1234567.
                            value = mType + "-" + model + "*" + serialNumber;
                            Trace.trace( TRACE_MASKF, "-- selected system MTMS is: " + value );

                            vpdBean.setSelectedSystem( value );

                            try {
                                // Opens the first panel from the resource file as a modal child,
                                // with the prepared bean as its data.
                                taskletResponse.openModalChild( AUIML_FILE_NAME, INITIAL_PANEL, vpdBean );
                            }

                            catch (Exception e) {
                                // If the panel cannot be opened, the user sees error 0061, the
                                // exception is logged under ERRID_0001, and the response is
                                // noAction instead of terminate.
                                HSCLocalizableMsg localizableMessage = null;
                                localizableMessage = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "S", "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0061", null );
                                showMessageBox(true, errorTitle, localizableMessage);
                                AusMicrocodeLog ausLog = new AusMicrocodeLog( _logInfo, ERRID_0001, e );
                                ausLog.writeEntry( AusMicrocodeLogAttributes.INFO_ERROR_LOG, null );
                                taskletResponse.noAction();
                            }
                        }

                    }
                }

                else {
                    // A target that is not a computer system ends the task without showing any
                    // message.
                    Trace.trace( TRACE_MASKF, "-- targetData indicates an unsupported target selected." );
                    taskletResponse.terminate();
                }

            }

            Trace.trace( TRACE_MASKF, "<- VpdTasklet.isInitialRequest()" );
        }

        // Bean not cancelled entirely, so process.
        else if ( (! taskletRequest.isDisposed()) && (! taskletRequest.isCanceled()) ) {
            Trace.trace( TRACE_MASKF, "Some taskletRequest other than Cancel is pending." );
            // The command and the radio-button selection both come from the posted data; a missing
            // command becomes the empty string, so the equals checks below never see null.
            String cmd = (String) taskletRequest.getData( VpdBean.KEY_COMMAND );
            String sel = (String) taskletRequest.getData( VpdBean.KEY_SELECTION );
            if ( cmd == null ) {
                cmd = "";
            }
            Trace.trace( TRACE_MASKF, "-- command sent to tasklet is: " + cmd );

            // Command unspecified
            if ( cmd.equals("") ) {
                Trace.trace( TRACE_MASKF, "-- unspecified command sent to tasklet" );
                taskletResponse.noAction();
            }

            // OK found on AUI side, launch the VPD collection thread
            if ( cmd.equals(OK_BUTTON) ) {
                Trace.trace( TRACE_MASKF, "OK button found tasklet side." );

                // 0 means no output media selected
                int output_media = 0;
                
                // Maps the chosen radio button to the media number handed to the collection
                // thread: diskette gives 1, DVD gives 3 and memory key gives 8, while any other
                // value leaves 0.
                if ( sel.equals(VpdBean.DISKETTE_RADIO_BUTTON) )
                    output_media = 1;
                else if ( sel.equals(VpdBean.DVD_RADIO_BUTTON) )
                    output_media = 3;
                else if ( sel.equals(VpdBean.MEMKEY_RADIO_BUTTON) )
                    output_media = 8;
                else
                    Trace.trace( TRACE_MASKF, "-- indeterminate media selection, should never occur." );


                // The thread starts only when there is a media number. The tasklet answers
                // noAction at once, so the panel stays up while collection runs, and the later
                // response commands are handled by the branches below.
                if ( output_media != 0 ) {
                    Trace.trace( TRACE_MASKF, "-- about to launch vpd collection thread..." );
                    // The bean posted with this request is passed to the thread, not the one built
                    // on the initial request, together with this tasklet and the stored
                    // ManagedSystemInfo.
                    VpdBean incomingBean = (VpdBean) taskletRequest.getData( VpdBean.KEY_BEAN );
                    VpdCollectionThread vctThread = new VpdCollectionThread( this, incomingBean, this.managedSystemInfo, output_media );
                    vctThread.setName( "VpdCollectionThread" );
                    vctThread.start();
                    taskletResponse.noAction();
                }

                else {
                    Trace.trace( TRACE_MASKF, "-- no output media specified" );
                    taskletResponse.noAction();
                }

            }

            // command == success
            else if (cmd.equals(CMD_RSP_SUCCESS)) {
                // The message key is read from the request, so the text of the information box
                // depends on what was posted under KEY_CMDERRKEY; the panel is disposed
                // afterwards.
                String key = (String) taskletRequest.getData( VpdBean.KEY_CMDERRKEY );
                HSCLocalizableMsg localizableMessage = new HSCLocalizableMsg( MsgType.INFORMATION_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", key, null );
                showMessageBox(true, infoTitle, localizableMessage);
                taskletResponse.dispose();
            }

            // command == warning
            else if (cmd.equals(CMD_RSP_WARNING)) {
                // Works like success, except that the text posted under KEY_CMDERRMSG fills the
                // single substitution in the warning message.
                String key = (String) taskletRequest.getData( VpdBean.KEY_CMDERRKEY );
                String msg = (String) taskletRequest.getData( VpdBean.KEY_CMDERRMSG );
                HSCLocalizableMsg localizableMessage = new HSCLocalizableMsg( MsgType.WARNING_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", key, new String[]{msg} );
                showMessageBox(true, warningTitle, localizableMessage);
                taskletResponse.dispose();
            }

            // command == error
            else if (cmd.equals(CMD_RSP_ERROR)) {

                // Keep the specific message key only for certain internal errors; otherwise use a generic key with the error text...
                int rc = ((Integer) taskletRequest.getData( VpdBean.KEY_CMDERRNUM )).intValue();
                String key = (String) taskletRequest.getData( VpdBean.KEY_CMDERRKEY );
                String msg = null;
                // Return codes 111, 121, 124 and 125 keep the posted key with a null substitution.
                // Any other code, 7 for example, replaces the key with 0169 and inserts the posted
                // error text. In every case the error box is shown, ERRID_0002 is logged and the
                // panel is disposed.
                switch (rc) {
                    case 111:
                    case 121:
                    case 124:
                    case 125:
                        break;
                    default:
                        key = "0169";
                        msg = (String) taskletRequest.getData( VpdBean.KEY_CMDERRMSG );
                        break;
                }

                HSCLocalizableMsg localizableMessage = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", key, new String[]{msg} );
                showMessageBox(true, errorTitle, localizableMessage);
                AusMicrocodeLog ausLog = new AusMicrocodeLog( _logInfo, ERRID_0002 );
                ausLog.writeEntry( null );
                taskletResponse.dispose();
            }

            // command == exception
            else if (cmd.equals(CMD_RSP_EXCEPTION)) {

                // Get to tasklet work as specifically as we can...
                String key = null;
                // errorNotInfo chooses between an error box that is also logged under ERRID_0003
                // and a plain information box; disposeFormType set to true keeps the panel open
                // with noAction instead of disposing it.
                boolean errorNotInfo = true;
                boolean disposeFormType = false;

                // Offload result and partial-restore flag from the collection thread
                int offload = ((Integer) taskletRequest.getData( VpdBean.KEY_OFFLOAD )).intValue();
                Trace.trace( TRACE_MASKF, "-- offload value returned from run thread is " + offload );
                // This flag, read from KEY_PARTIAL, chooses between two keys in the free space,
                // compression, copy and fallback branches; true always picks the higher-numbered
                // key.
                boolean completeMTMSRestore = ((Boolean) taskletRequest.getData( VpdBean.KEY_PARTIAL )).booleanValue();

                // Free space error
                if ( offload == OFFLOAD_FREESPACE_ERROR ) {
                    // Example: a free space result (2) with the flag true shows error 0180, logs
                    // ERRID_0003 and leaves the panel open.
                    if ( completeMTMSRestore )
                        key = "0180";
                    else
                        key = "0179";
                    disposeFormType = true;
                }

                // Compression error
                else if ( offload == OFFLOAD_COMPRESSION_ERROR ) {
                    // A compression error shows 0182 or 0181 as a logged error and then disposes
                    // the panel.
                    if ( completeMTMSRestore )
                        key = "0182";
                    else
                        key = "0181";
                }

                // Checksum error
                else if ( offload == OFFLOAD_CHECKSUM_ERROR ) {
                    // A checksum error uses 0183 whatever the flag says, and leaves the panel
                    // open.
                    key = "0183";
                    disposeFormType = true;
                }

                // Copy error
                else if ( offload == OFFLOAD_COPYHOME_ERROR ) {
                    if ( completeMTMSRestore )
                        key = "0178";
                    else
                        key = "0177";
                    // A copy error is the only result shown as information, so no log entry is
                    // written; the panel is then disposed.
                    errorNotInfo = false;
                }

                // Media error
                else if ( offload == MEDIA_ERROR) {
                    // The media branch sets no key and builds its own message: a nonzero media
                    // value is inserted into error 0174 and the panel is disposed, while zero
                    // shows nothing and keeps the panel open.
                    Integer media = (Integer) taskletRequest.getData( VpdBean.KEY_MEDIA_ERROR );
                    if (media.intValue() != 0) {
                        HSCLocalizableMsg localizableMessage = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0174", new String[]{media.toString()});
                        showMessageBox(true, errorTitle, localizableMessage);

                    } else
                        disposeFormType = true;

                }

                // Any other offload result
                else {
                    // Any offload value not matched above, such as OFFLOAD_OTHER_EXCEPTION, gives
                    // 0176 or 0175 as a logged error, and the panel is disposed.
                    if ( completeMTMSRestore )
                        key = "0176";
                    else
                        key = "0175";
                }

                // The media branch has already shown any message it needs, so it skips this shared
                // message step; every other branch has set a key to show here.
                if (offload != MEDIA_ERROR) {
	                if ( errorNotInfo ) {
	                    HSCLocalizableMsg localizableMessage = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", key, null );
	                    showMessageBox(true, errorTitle, localizableMessage);
	                    new AusMicrocodeLog( _logInfo, ERRID_0003 ).writeEntry( null );
	                } else {
	                    HSCLocalizableMsg localizableMessage = new HSCLocalizableMsg( MsgType.INFORMATION_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", key, null );
	                    showMessageBox(true, infoTitle, localizableMessage);
	                }
                }

                // Keep the panel open for these cases; otherwise dispose it.
                if ( disposeFormType ) {
                    // Free space, checksum, and a media result with value zero end here, and the
                    // panel stays open.
                    taskletResponse.noAction();
                }

                else {
                    taskletResponse.dispose();
                }
            }

            // Unsupported command
            else {
                // An unknown command is answered with noAction and leaves the panel as it is.
                Trace.trace( TRACE_MASKT, "Unknown tasklet request sent to VpdTasklet." );
                taskletResponse.noAction();
            }

        }

        // Request disposed or canceled
        else {
            Trace.trace( TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose()." );

            // A disposed or canceled request closes the panel without reading any of its posted
            // data.
            taskletResponse.dispose();
        }

        Trace.trace(TRACE_MASKT, "<- VpdTasklet.service()" );
    }

    /**
     * This method logs the exception with the error log server.
     *
     * @param aException The exception to be logged.
     */
    public void logException
    (
    	Throwable aException
    )
    {
        Trace.trace(TRACE_MASKT, "-> VpdTasklet.logException()" );
        Trace.trace(TRACE_MASKT, "processing exception: " + aException );
        // The throwable is wrapped in an HException and written to the log under ERRID_0000, an id
        // that service never uses, so these entries stay separate from the panel's own errors.
        HException hException = new HException( aException );

        AusMicrocodeLog ausLog = new AusMicrocodeLog( _logInfo, ERRID_0000, hException );
        ausLog.writeEntry( null );
        Trace.trace(TRACE_MASKT, "<- VpdTasklet.logException()" );
    }

} // End class VpdTasklet
