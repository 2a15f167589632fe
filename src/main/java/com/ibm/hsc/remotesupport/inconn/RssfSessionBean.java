/*
 * Holds the state of a remote-support session panel: console status text, managed-system name, a
 * three-column partitions table and a growing session status log. panelAction turns Start, Stop
 * and Cancel button presses into tasklet requests. update applies the "UpdateStatus",
 * "SessionOpen" and "SessionComplete" messages that RssfSessionThread posts to "RssfSessionBean".
 * The flags sessionInProgress, sessionConnected and sessionStopping decide the enabled/disabled
 * status text and which panel elements are enabled. The UTM setters must supply consoleInfo before
 * prepare runs, and prepare creates the statusLock that the status-log updates synchronize on.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.conndata.LparInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.List;

public class RssfSessionBean
    extends PanelBean
    implements InboundConnectivityConstants
{

    /**
     * Trace masks: T is used for method entry and exit and for the UTM setters, F for detail
     * traces such as field setters, command values and unknown elements.
     */
    private static final String TRACE_MASKT = "JRCSRSBT";
    private static final String TRACE_MASKF = "JRCSRSBF";
    private static final String TRACE_MASKD = "JRCSRSBD";
    /**
     * Passed to AusMicrocodeLog when update or panelAction catches a RuntimeException.
     */
    private static final ClassLogInfo classLogInfo = new ClassLogInfo((byte)-88,
        (byte)-124, "RCS-RsvSBean");

    /**
     * Connection data stored by the UTM setters and copied unchanged into the Start request.
     */
    private String connectionType;
    private String pppAddress;
    /**
     * True only when console access is allowed; gates the enabled console status text and the
     * ConsoleStatus element.
     */
    private boolean consoleAccess = false;
    /**
     * Together with a non-null managedSystemInfo, gates building the partitions table and enabling
     * ManagedSystem and PartitionsTable.
     */
    private boolean lparAccess = false;
    private CecInfo consoleInfo = null;
    private CecInfo managedSystemInfo = null;
    /**
     * Set by a Start press and cleared by SessionComplete; while true, Start is disabled, Stop is
     * enabled and further Start presses are ignored.
     */
    private boolean sessionInProgress = false;
    /**
     * Set by SessionOpen and cleared by Start and SessionComplete; picks the enabled or disabled
     * text for the console and for every partition row.
     */
    private boolean sessionConnected = false;
    /**
     * Set by the first Stop press and reset only by Start, so the stop message is appended once
     * per session.
     */
    private boolean sessionStopping = false;
    /**
     * Created in prepare; guards appends to m_sSessionStatus and the element refresh that follows,
     * in both update and the Stop branch.
     */
    private Object statusLock;

    /**
     * Resolved with toString on each updateDataBeanInfo call, not cached as strings.
     */
    private LocalizableText enabledText =
        new LocalizableText("com.ibm.hsc.common.bundles.RemoteSupportBundle", "STATUS_ENABLED");
    private LocalizableText disabledText =
        new LocalizableText("com.ibm.hsc.common.bundles.RemoteSupportBundle", "STATUS_DISABLED");

    // Main panel info
    // These instance variables hold the state of the data portion
    private String m_sConsoleStatus;
    private String m_sManagedSystem;
    /**
     * Rows of [partition number, user name, status], rebuilt by updateDataBeanInfo.
     */
    private transient ItemDescriptor[][] m_idPartitionsTable;
    private transient ColumnDescriptor[] m_cdPartitionsTableStructure;
    private int[] m_iPartitionsTableSelection;
    /**
     * Newline-separated log of status messages for the current session.
     */
    private String m_sSessionStatus;

    public RssfSessionBean()
    {

        Trace.trace(TRACE_MASKT, "<> RssfSessionBean()");
    }

    public void setConsoleStatus(String p_sConsoleStatus) throws IllegalUserDataException
    {

        Trace.trace(TRACE_MASKF, "<> setConsoleStatus(" + p_sConsoleStatus + ")");
        m_sConsoleStatus = p_sConsoleStatus;
    }

    public String getConsoleStatus()
    {

        return m_sConsoleStatus;
    }

    public void setManagedSystem(String p_sManagedSystem) throws IllegalUserDataException
    {

        Trace.trace(TRACE_MASKF, "<> setManagedSystem(" + p_sManagedSystem + ")");
        m_sManagedSystem = p_sManagedSystem;
    }

    public String getManagedSystem()
    {

        return m_sManagedSystem;
    }

    public void setPartitionsTableSelection(int[] s) throws IllegalUserDataException
    {

        m_iPartitionsTableSelection = s;
    }

    public int[] getPartitionsTableSelection()
    {

        return m_iPartitionsTableSelection;
    }

    /**
     * Replaces one row in place; the index must be below the current row count or the array access
     * throws.
     */
    public void setPartitionsTableRowAt(int p_iRowIndex, ItemDescriptor[] p_idRowData) throws IllegalUserDataException
    {

        m_idPartitionsTable[p_iRowIndex] = p_idRowData;
    }

    public ItemDescriptor[] getPartitionsTableRowAt(int p_iRowIndex)
    {

        return m_idPartitionsTable[p_iRowIndex];
    }

    public int getPartitionsTableRowCount()
    {

        return m_idPartitionsTable.length;
    }

    public int getPartitionsTableRowStatus()
    {

        return 3;
    }

    public ColumnDescriptor[] getPartitionsTableRowStructure()
    {

        return m_cdPartitionsTableStructure;
    }

    public void setSessionStatus(String s) throws IllegalUserDataException
    {

        m_sSessionStatus = s;
    }

    public String getSessionStatus()
    {

        return m_sSessionStatus;

    }

    public Capabilities getCapabilities()
    {

        return null;
    }

    /**
     * Only traces entry and exit; no validation is done, so it never throws.
     */
    public void verifyChanges() throws IllegalUserDataException
    {

        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    /**
     * Gives every panel field an empty, non-null value, which the string comparisons and
     * concatenation on m_sSessionStatus depend on.
     */
    public void load()
    {

        Trace.trace(TRACE_MASKT, "-> load()");

        m_sConsoleStatus = "";
        m_sManagedSystem = "";

        m_idPartitionsTable = new ItemDescriptor[0][0];
        m_cdPartitionsTableStructure = new ColumnDescriptor[0];
        m_iPartitionsTableSelection = new int[0];

        m_sSessionStatus = "";

        Trace.trace(TRACE_MASKT, "<- load()");
    }

    /**
     * Only traces; nothing is persisted.
     */
    public void save()
    {

        Trace.trace(TRACE_MASKT, "-> save()");
        Trace.trace(TRACE_MASKT, "<- save()");
    }

    //////////////////////////////////////////////////////////////////////
    //  UTM interfaces
    //////////////////////////////////////////////////////////////////////

    public void setConnectionType(String _connectionType)
    {

        // The thread chooses a dial path when its connection type ends in "PppAddress".
        Trace.trace(TRACE_MASKT, "<> setConnectionType(" + _connectionType + ")");
        connectionType = _connectionType;
    }

    public void setPppAddress(String _pppAddress)
    {

        Trace.trace(TRACE_MASKT, "<> setPppAddress(" + _pppAddress + ")");
        pppAddress = _pppAddress;
    }

    public void setConsoleAccess(boolean isConsoleAccess)
    {

        Trace.trace(TRACE_MASKT, "<> setConsoleAccess(" + isConsoleAccess + ")");
        consoleAccess = isConsoleAccess;
    }

    public void setLparAccess(boolean isLparAccess)
    {

        Trace.trace(TRACE_MASKT, "<> setLparAccess(" + isLparAccess + ")");
        lparAccess = isLparAccess;
    }

    public void setConsoleInfo(CecInfo _consoleInfo)
    {

        Trace.trace(TRACE_MASKT, "<> setConsoleInfo(" + _consoleInfo + ")");
        consoleInfo = _consoleInfo;
    }

    public void setManagedSystemInfo(CecInfo _managedSystemInfo)
    {
        // A null value is allowed; the managed system and partitions table then stay disabled and
        // are not rebuilt.
        if (_managedSystemInfo != null)
        {
            Trace.trace(TRACE_MASKT, "<> setManagedSystemInfo(" + _managedSystemInfo + ")");
        }
        else
        {
            Trace.trace(TRACE_MASKT, "<> setManagedSystemInfo(none)");
            
        }

        managedSystemInfo = _managedSystemInfo;
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    public void prepare()
    {

        Trace.trace(TRACE_MASKT, "-> prepare()");

        // The lock must exist before an UpdateStatus message or a Stop press synchronizes on it,
        // so prepare has to run before either.
        statusLock = new Object();

        // Reads consoleInfo without a null check, so setConsoleInfo must have been called first.
        updateDataBeanInfo(true);
        updateUTMElements();

        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#update(java.lang.Object)
     */
    public void update(Object args)
    {

        Trace.trace(TRACE_MASKT, "-> update");

        try
        {
            // A non-HashMap argument throws ClassCastException, which the catch below logs before
            // disposing the bean.
            HashMap params = (HashMap)args;

            String command;

            command = (String)params.get("Command");

            // A missing command is treated like an empty one and only traced.
            if (command == null)
            {
                command = "";
            }
            Trace.trace(TRACE_MASKF, "command=" + command);

            if (command.equals(""))
            {
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else if (command.equals("UpdateStatus"))
            {
                LocalizableText statusText = (LocalizableText)params.get("StatusInfo");

                if (statusText != null)
                {
                    // Shares statusLock with the Stop branch of panelAction, so appends from both
                    // paths do not interleave.
                    synchronized (statusLock)
                    {
                        // The first message replaces the empty log and later ones follow a
                        // newline, e.g. "A" then "B" gives "A\nB".
                        if (m_sSessionStatus.equals(""))
                        {
                            m_sSessionStatus = statusText.toString();
                        }
                        else
                        {
                            m_sSessionStatus = m_sSessionStatus.concat("\n" + statusText.toString());
                        }

                        updateUTMElements();
                    }
                }
            }
            else if (command.equals("SessionOpen"))
            {
                // From now on the console (if consoleAccess) and every partition row show the
                // enabled text.
                sessionConnected = true;

                updateDataBeanInfo(false);
                updateUTMElements();
            }
            else if (command.equals("SessionComplete"))
            {
                // Clearing both flags re-enables Start, disables Stop and switches the statuses
                // back to disabled.
                sessionInProgress = false;
                sessionConnected = false;

                updateDataBeanInfo(false);
                updateUTMElements();
            }
            else
            {
                Trace.trace(TRACE_MASKF, "Unknown command");
            }

        }
        catch (RuntimeException e)
        {
            // Any runtime failure writes a log entry and disposes the bean; the exit trace still
            // runs.
            new AusMicrocodeLog(classLogInfo, (short)5, e).writeEntryFromTaskletClient();
            dispose();
        }

        Trace.trace(TRACE_MASKT, "<- update");
    }

    public void panelAction(TaskActionEvent event)
    {

        Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");

        try
        {
            // Matched by suffix because updateUTMElements addresses the same elements as the mount
            // prefix plus the element name.
            String source = event.getElementName();
            PanelTaskletRequest request;

            if (source.endsWith("StartButton"))
            {
                // disable
                if (!sessionInProgress)
                {
                    sessionInProgress = true;
                    sessionConnected = false;
                    sessionStopping = false;

                    // Clears the log so the first UpdateStatus message of the new session is
                    // stored without a leading newline.
                    m_sSessionStatus = "";

                    // Flips Start off and Stop on before the request is posted.
                    updateUTMElements();

                    // send request
                    request = new PanelTaskletRequest();
                    request.setSource("RssfSessionBean");
                    request.setData("Source", "RssfSessionPanel");
                    request.setData("Command", "Start");
                    request.setData("ConnectionType", connectionType);
                    request.setData("PppAddress", pppAddress);
                    request.setData("AllowConsole", new Boolean(consoleAccess));
                    request.setData("ConsoleInfo", consoleInfo);
                    // The managed system goes out under the key "CecInfo" and may be null.
                    request.setData("CecInfo", managedSystemInfo);

                    postTaskletRequest(request);
                }
            }
            else if (source.endsWith("StopButton"))
            {
                // disable
                if (!sessionStopping)
                {
                    sessionStopping = true;

                    LocalizableText statusText =
                        new LocalizableText("com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", "SESSION_STOP");

                    synchronized (statusLock)
                    {
                        m_sSessionStatus = m_sSessionStatus.concat("\n" + statusText.toString());

                        updateUTMElements();
                    }
                }

                // send request
                request = new PanelTaskletRequest();
                request.setSource("RssfSessionBean");
                request.setData("Source", "RssfSessionPanel");
                request.setData("Command", "Stop");

                postTaskletRequest(request);
            }
            else if (source.endsWith("CancelButton"))
            {
                // send request
                request = new PanelTaskletRequest();
                request.setSource("RssfSessionBean");
                request.setData("Source", "RssfSessionPanel");
                request.setData("Command", "Cancel");

                postTaskletRequest(request);
            }
            else
            {
                Trace.trace(TRACE_MASKF, "Unknown element");
            }

        }
        catch (RuntimeException e)
        {
            new AusMicrocodeLog(classLogInfo, (short)5, e).writeEntryFromTaskletClient();
            dispose();
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * Builds the console status and partitions table from the UTM data and the session flags. For
     * example, a console display name "X" with access allowed and a connected session gives "X "
     * plus the enabled text. Without LPAR access or managed-system info, the managed-system name
     * and table keep their previous values.
     */
    private void updateDataBeanInfo(boolean refreshPartitionsTable)
    {

        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + refreshPartitionsTable + ")");

        // ------------------------------------------------------------------------------

        // Console status
        String consoleName = consoleInfo.getDisplayName();
        String enabled = enabledText.toString();
        String disabled = disabledText.toString();

        // The console shows enabled only when access is allowed and the session is connected;
        // every other case shows disabled.
        if (consoleAccess)
        {
            if (sessionConnected)
            {
                m_sConsoleStatus = consoleName + " " + enabled;
            }
            else
            {
                m_sConsoleStatus = consoleName + " " + disabled;
            }
        }
        else
        {
            m_sConsoleStatus = consoleName + " " + disabled;
        }

        // ------------------------------------------------------------------------------

        // LPAR status

        if (lparAccess && (managedSystemInfo != null))
        {
            // Managed System
            m_sManagedSystem = managedSystemInfo.getDisplayName();

            // ------------------------------------------------------------------------------

            // Partitions table
            List lParList = managedSystemInfo.getPartitions();

            int numLpars = lParList.size();
            Trace.trace(TRACE_MASKF, "partitions=" + numLpars);

            // Replaces the table with one row of three cells per partition; an empty partition
            // list yields an empty table.
            m_idPartitionsTable = new ItemDescriptor[numLpars][3];
            for (int i = 0; i < numLpars; i++)
            {
                // Each list element must be an LparInfo, or the cast throws into the caller's
                // RuntimeException handler.
                LparInfo lpar = (LparInfo)lParList.get(i);

                String lparNum = lpar.getNumber();
                m_idPartitionsTable[i][0] = new ItemDescriptor(null, lparNum);

                String lparName = lpar.getUserName();
                m_idPartitionsTable[i][1] = new ItemDescriptor(null, lparName);

                String status = null;
                if (sessionConnected)
                {
                    status = enabled;
                }
                else
                {
                    status = disabled;
                }
                m_idPartitionsTable[i][2] = new ItemDescriptor(null, status);
            }
        }

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }

    /**
     * Applies the session flags to the panel elements and then refreshes them all; when
     * userTaskManager is null it only traces.
     */
    private void updateUTMElements()
    {

        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

        if (userTaskManager != null)
        {
            String pageId = getMountPrefix();

            // Status Tables (note that you can have both enabled)
            if (consoleAccess)
            {
                userTaskManager.setEnabled(pageId + "ConsoleStatus", true);
            }
            else
            {
                userTaskManager.setEnabled(pageId + "ConsoleStatus", false);
            }

            // The console and partition areas are set independently, so both can be enabled
            // together.
            if (lparAccess && (managedSystemInfo != null))
            {
                userTaskManager.setEnabled(pageId + "ManagedSystem", true);

                userTaskManager.setEnabled(pageId + "PartitionsTable", true);
            }
            else
            {
                userTaskManager.setEnabled(pageId + "ManagedSystem", false);

                userTaskManager.setEnabled(pageId + "PartitionsTable", false);
            }

            // Start/Stop buttons 
            if (sessionInProgress)
            {
                userTaskManager.setEnabled(pageId + "StartButton", false);
                userTaskManager.setEnabled(pageId + "StopButton", true);
            }
            else
            {
                userTaskManager.setEnabled(pageId + "StartButton", true);
                userTaskManager.setEnabled(pageId + "StopButton", false);
            }

            // Runs after all enable changes so the panel shows them in one refresh.
            userTaskManager.refreshAllElements();
        }

        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }

}
