package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Represents a management console call-back session within the Inbound Connectivity category of the
 * Remote Support function area of WEBSM.  Manages the user interface to allow starting and stopping
 * of the session.
 */
public class CallBackSessionBean extends PanelBean implements InboundConnectivityConstants
{
    private static final long serialVersionUID = 3915350613242789873L;

    private static final String     TRACE_MASKT = "JRCSCSBT";   // trace path mask
    private static final String     TRACE_MASKF = "JRCSCSBF";   // trace failure/errors mask
    private static final String     TRACE_MASKD = "JRCSCSBD";   // trace detail info mask

    /** Class log information for use with logging. */
    private static final ClassLogInfo classLogInfo = new ClassLogInfo(
        (byte) 0xa8, (byte) 0x84, "RCS-CBaSBean");              // call-back session bean field values

    private CecInfo                 consoleInfo             = null; // console information

    private boolean                 sessionInProgress       = false;    // indicates if call-home session is in-progress
    private boolean                 sessionConnected        = false;    // indicates if call-home session is connected
    private boolean                 sessionStopping         = false;    // indicates if call-home session is stopping

    private Object                  statusLock;                         // lock for getting and updating status info
    private LocalizableText         enabledText             = new LocalizableText(
            "com.ibm.hsc.common.bundles.RemoteSupportBundle", "STATUS_ENABLED");
    private LocalizableText         disabledText            = new LocalizableText(
            "com.ibm.hsc.common.bundles.RemoteSupportBundle", "STATUS_DISABLED");

    // Declarations for member variable required by the WEBSM system...
    private String                  m_sConsole;             // console
    private String                  m_sSessionStatus;       // session status

    /** Creates an instance of the <b>CallBackSessionBean</b> class. */
    public CallBackSessionBean() {
        Trace.trace(TRACE_MASKT, "<> CallBackSessionBean()");
    }

    /**
     * Sets the <b>console</b>.
     *
     * @param tts the <b>console</b>
     * @throws IllegalUserDataException if the supplied <b>console</b> is not valid
     */
    public void setConsole(String tts) throws IllegalUserDataException {
        m_sConsole = tts;
    }

    /**
     * Returns the <b>console</b>.
     *
     * @return the <b>console</b>
     */
    public String getConsole() {
        return m_sConsole;
    }

    /**
     * Sets the <b>session status</b>.
     *
     * @param tts the <b>session status</b>
     * @throws IllegalUserDataException if the supplied <b>session status</b> is not valid
     */
    public void setSessionStatus(String tts) throws IllegalUserDataException {
        m_sSessionStatus = tts;
    }

    /**
     * Returns the <b>session status</b>.
     *
     * @return the <b>session status</b>
     */
    public String getSessionStatus() {
        return m_sSessionStatus;
    }

    /**
     * Returns the capabilities for data contained within the data bean.
     *
     * @return Capabilities instance that contains the capabilities for all data in the bean.
     * Note that if a particular Capabilities instance is not available, null should be returned
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Checks all inter-field dependencies for this data bean, and returns an
     * error, if one is detected.  This method should only be called from within
     * the context of a user initiated action.
     *
     * @exception IllegalUserDataException Thrown when a problem with the data is detected.
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    /**
     * Loads and formats the data into the DataBean.
     */
    @Override
    public void load() {
        Trace.trace(TRACE_MASKT, "-> load()");

        // Initialize data...
        m_sConsole = "";
        m_sSessionStatus = "";

        Trace.trace(TRACE_MASKT, "<- load()");
    }

    /**
     * Saves the data back to the table/service processor/device.
     */
    @Override
    public void save() {
        Trace.trace(TRACE_MASKT, "-> save()");
        Trace.trace(TRACE_MASKT, "<- save()");
    }

    /**
     * Stores information about the console.
     *
     * @param info information about the console
     */
    public void setConsoleInfo(CecInfo info) {
        Trace.trace(TRACE_MASKT, "<> setConsoleInfo(" + info + ")");
        consoleInfo = info;
    }

    /** Prepares this bean for usage */
    @Override
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");

        // Create a synchronization lock object...
        statusLock = new Object();

        // Populate console information...
        updateDataBeanInfo(true);

        // Update UTM elements...
        updateUTMElements();

        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Processes the user interface action.
     *
     * @param e the user interface action event to be processed.
     */
    public void panelAction(TaskActionEvent e) {
        Trace.trace(TRACE_MASKT, "-> panelAction(" + e + ")");

        try {
            String elementName = e.getElementName();

            // Matched by suffix because element names carry the panel's mount prefix, as set in
            // updateUTMElements.
            if (elementName.endsWith("StartButton"))
            {
                // Start button clicked, start the session then update the UI...
                if (!sessionInProgress) {
                    // Set session state indicators...
                    sessionInProgress = true;
                    // A fresh start clears the connected and stopping flags and the status text so
                    // output from an earlier session does not carry over.
                    sessionConnected = false;
                    sessionStopping = false;
                    m_sSessionStatus = "";

                    // Update UI...
                    updateUTMElements();

                    // Create and send the request tasklet...
                    PanelTaskletRequest tr = new PanelTaskletRequest();
                    tr.setSource("CallBackSessionBean");
                    tr.setData("Source", "CallBackSessionPanel");
                    tr.setData("Command", "Start");
                    tr.setData("ConsoleInfo", consoleInfo);
                    // The bean only posts the request; the tasklet creates and starts the session
                    // thread, and progress comes back through update().
                    postTaskletRequest(tr);
                }
            }
            else if (elementName.endsWith("StopButton"))
            {
                // Stop button clicked, stop the session...
                if (!sessionStopping) {
                    // Set session state indicator and provide status data...
                    sessionStopping = true;

                    // Appended under statusLock because update() may be adding status lines from
                    // the session thread at the same time.
                    LocalizableText stopLT = new LocalizableText(
                        "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", "SESSION_STOP");
                    // statusLock is created in prepare(), so a Stop click before prepare() would
                    // fail on a null lock and land in the catch below.
                    synchronized (statusLock) {
                        // m_sSessionStatus must not be null here; load() sets it to "" before
                        // first use.
                        m_sSessionStatus = m_sSessionStatus.concat("\n" + stopLT.toString());
                        updateUTMElements();
                    }
                }

                // Create and send the request tasklet...
                PanelTaskletRequest tr = new PanelTaskletRequest();
                tr.setSource("CallBackSessionBean");
                tr.setData("Source", "CallBackSessionPanel");
                tr.setData("Command", "Stop");
                postTaskletRequest(tr);
            }
            else if (elementName.endsWith("CancelButton"))
            {
                // Cancel button clicked, close this panel...
                PanelTaskletRequest tr = new PanelTaskletRequest();
                tr.setSource("CallBackSessionBean");
                tr.setData("Source", "CallBackSessionPanel");
                tr.setData("Command", "Cancel");
                postTaskletRequest(tr);
            }
            else
            {
                // Unsupported or invalid element, trace a failure message...
                Trace.trace(TRACE_MASKF, "Unknown element");
            }
        }
        catch (RuntimeException ex) {
            // Log error and close this panel...
            AusMicrocodeLog emLogEntry = new AusMicrocodeLog(classLogInfo, (short) 5, ex);
            // Any runtime failure while handling a click is logged and the panel is closed rather
            // than left in a half-updated state.
            emLogEntry.writeEntryFromTaskletClient();
            dispose();
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * Updates this DataBean.
     *
     * @param data the data to update this DataBean with
     */
    @Override
    public void update(Object data) {
        Trace.trace(TRACE_MASKT, "-> update");

        try {
            // The unchecked cast expects the map built by the tasklet; any other type throws
            // ClassCastException, which is logged before the panel is closed.
            HashMap<String, Object> requestData = (HashMap<String, Object>) data;

            // Get request command...
            String command = (String) requestData.get("Command");
            // A missing command is treated as empty so the equals() checks below cannot hit a
            // null.
            if (command == null) command = "";

            Trace.trace(TRACE_MASKF, "command=" + command);

            // Service call-home requests...
            if (command.equals("")) {
                // Specified command is unspecified...
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else if (command.equals("UpdateStatus")) {
                // Session status update...
                LocalizableText statusInfo = (LocalizableText) requestData.get("StatusInfo");
                if (statusInfo != null) {
                    synchronized (statusLock) {
                        // The first status line replaces the empty text; later lines are joined
                        // with a newline so each message shows on its own line.
                        if (m_sSessionStatus.equals("")) { m_sSessionStatus = statusInfo.toString(); }
                        else { m_sSessionStatus = m_sSessionStatus.concat("\n" + statusInfo.toString()); }
                        updateUTMElements();
                    }
                }
            }
            else if (command.equals("SessionOpen")) {
                // Session connected...
                sessionConnected = true;
                // Passing false leaves the console text unchanged; only prepare() rebuilds it from
                // consoleInfo.
                updateDataBeanInfo(false);
                updateUTMElements();
            }
            else if (command.equals("SessionComplete")) {
                // Session complete...
                sessionInProgress = false;
                // Once the session is complete, the start button is enabled again and a new
                // session can be started.
                sessionConnected = false;
                updateUTMElements();
            }
            else {
                // Specified command is unrecognized or unsupported...
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        }
        catch (RuntimeException e) {
            // Log error and close this panel...
            AusMicrocodeLog emLogEntry = new AusMicrocodeLog(classLogInfo, (short) 5, e);
            emLogEntry.writeEntryFromTaskletClient();
            // Logged with the same severity as in panelAction, and the panel is disposed.
            dispose();
        }

        Trace.trace(TRACE_MASKT, "<- update");
    }

    /**
     * Updates data bean values related to the console.
     *
     * @param configChanged true if console configuration changed
     */
    private void updateDataBeanInfo(boolean configChanged) {
        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + configChanged + ")");

        // Builds text of the form type-model/serial, for example a type, model and serial of 1234,
        // ABC and 0001 give "1234-ABC/0001"; consoleInfo must be set first.
        if (configChanged) {
            // Console configuration changed...
            m_sConsole = consoleInfo.getType() + "-" + consoleInfo.getModel()
                + "/" + consoleInfo.getSerial();
        }

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }

    /** Updates the state of the UI elements according to session status. */
    private void updateUTMElements() {
        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

        // Until the bean is attached to a task manager there are no UI elements to update, so this
        // is a no-op.
        if (userTaskManager != null) {
            // Update control status...
            String elementNamePrefix = getMountPrefix();

            // Only sessionInProgress decides which buttons are enabled; the connected and stopping
            // flags have no effect here.
            if (sessionInProgress) {
                // Started up so disable the start button and enable the stop button...
                userTaskManager.setEnabled(elementNamePrefix + "StartButton", false);
                userTaskManager.setEnabled(elementNamePrefix + "StopButton", true);
            }
            else {
                // Stopped so enable the start button and disable the stop button...
                userTaskManager.setEnabled(elementNamePrefix + "StartButton", true);
                userTaskManager.setEnabled(elementNamePrefix + "StopButton", false);
            }

            // Refresh UTM elements...
            userTaskManager.refreshAllElements();
        }

        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }
}
