package com.ibm.hmc.ui.console.datetime;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NtpBean extends PanelBean
{
    // HMC Trace
    private static final String TRACE_MASKT = "JDATTIMT";
    private static final String TRACE_MASKF = "JDATTIMF";
    private static final String TRACE_MASKD = "JDATTIMD";

    // Panel name constants
    public static final String NTP_SERVER_PANEL = "NtpPanel";

    // Panel Controls
    public static final String REMOVE_NTP_SERVER_BUTTON = "RemoveButton";
    public static final String ADD_NTP_SERVER_BUTTON    = "AddButton";
    public static final String ENABLE_NTP_CHECKBOX      = "EnableNtp";
    public static final String TIMESERVER_TABLE_NAME    = "CurrentTimeServerTable";
    public static final String SET_BEAN                 = "SetBean";

    // text strings used for generating localized messages to the user
    private static final LocalizableText NTP_PROTOCOL_VERSION_NOT_SPECIFIED_MSG_TEXT = new LocalizableText("com.ibm.hsc.common.bundles.DateTimeText", "NTP_PROTOCOL_NOT_SPECIFIED_MSG");
    private static final LocalizableText NTP_ENABLED_MSG_TEXT                        = new LocalizableText("com.ibm.hsc.common.bundles.DateTimeText", "NTP_ENABLED_MSG");
    private static final LocalizableText NTP_DISABLED_MSG_TEXT                       = new LocalizableText("com.ibm.hsc.common.bundles.DateTimeText", "NTP_DISABLED_MSG");

    // bean data
    // NTP Panels
    private transient ItemDescriptor[][] m_idNtpServers;
    private transient ColumnDescriptor[] m_cdNtpServersStructure;
    private          int[]                m_iNtpServersSelection;
    private          String               m_sNtpEnableStatus;
    private          boolean              m_bEnableNtpCheckbox;

    // number of columns for the NTP Servers table
    private static final int NUM_TABLE_COLUMNS = 2;

    // updated NTP data info saved after Add/Remove buttons are selected
    private ArrayList    m_alNtpTimeServers      = null;
    private ArrayList    m_alNtpProtocolVersion  = null;
    private String       m_sSelectedNtpServer;          // a value of 'null' means no choice has been made
    
    ////////////////////////////////////////////////////////////////////
    // Data
    ////////////////////////////////////////////////////////////////////


    public void setNtpServersSelection(int[] iSelected) throws IllegalUserDataException
    {
        // anything in the bean that wants to know if a row has been selected or not
        // can get it from here

        Trace.trace(TRACE_MASKT, "-> NtpBean.setNtpServersSelection()");
        m_iNtpServersSelection = iSelected;

        // determine if there is a selected row, and which one it is
        UserTaskManager m = getUserTaskManager();
        int selectedServerIndex[] = null;
        selectedServerIndex = m.getSelectedRows(this.getMountPrefix() + TIMESERVER_TABLE_NAME);

        // enable/disable the remove button based upon the selection status
        if (selectedServerIndex != null && selectedServerIndex.length != 0)
        {
            // get the TimeServer data from the selected timeServer row
            int iIndex = selectedServerIndex[0];
            ItemDescriptor[] serverInfo = m.getRow(this.getMountPrefix() + TIMESERVER_TABLE_NAME, iIndex);
            // Column 0 of a table row holds the server name that prepare() and update() put there
            // as the first item.
            String selectedServer = serverInfo[0].getTitle();
            this.setSelectedNtpServer(selectedServer);

            this.userTaskManager.setEnabled((this.getMountPrefix() + REMOVE_NTP_SERVER_BUTTON), true);
        }
        else
        {
            this.userTaskManager.setEnabled((this.getMountPrefix() + REMOVE_NTP_SERVER_BUTTON), false);
        }

        Trace.trace(TRACE_MASKT, "<- NtpBean.setNtpServersSelection()");
    }

    public int [] getNtpServersSelection()
    {
        return m_iNtpServersSelection;
    }

    /**
     * m_idNtpServers is never allocated in this class, so this accessor and the getter below
     * depend on the array being set elsewhere.
     */
    public void setNtpServersRowAt(int iRow, ItemDescriptor[] id) throws IllegalUserDataException
    {
        m_idNtpServers[iRow] = id;
    }

    public ItemDescriptor[] getNtpServersRowAt(int iRow)
    {
        return m_idNtpServers[iRow];
    }
    
    /**
     * Always returns 0, whatever the lists hold; the table rows are added directly through the
     * UserTaskManager in prepare() and update().
     */
    public int getNtpServersRowCount()
    {
        return 0;
    }

    public int getNtpServersRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor [] getNtpServersRowStructure()
    {
        return m_cdNtpServersStructure;
    }

    public void setNtpEnableStatus(String sNtpEnableStatus) throws IllegalUserDataException
    {
        m_sNtpEnableStatus = sNtpEnableStatus;
    }

    public String getNtpEnableStatus()
    {
        return m_sNtpEnableStatus;
    }

    public void setEnableNtpCheckbox(boolean bEnableNtpCheckbox) throws IllegalUserDataException
    {
        m_bEnableNtpCheckbox = bEnableNtpCheckbox;
        Trace.trace(TRACE_MASKF, "NtpBean.setEnableNtpCheckbox() called, value set to: " + m_bEnableNtpCheckbox);
    }

    public boolean isEnableNtpCheckbox()
    {
        return m_bEnableNtpCheckbox;
    }

    /**
     * The list is stored by reference; it has to line up index for index with the protocol version
     * list.
     */
    public void setNtpTimeServers (ArrayList alNtpTimeServers)
    {
        m_alNtpTimeServers = alNtpTimeServers;
    }

    public ArrayList getNtpTimeServers ()
    {
        return m_alNtpTimeServers;
    }

    /**
     * Entries are read as Integer values, with 99 meaning that no version was specified.
     */
    public void setNtpProtocolVersions (ArrayList alProtocolVersion)
    {
        m_alNtpProtocolVersion = alProtocolVersion;
    }

    public ArrayList getNtpProtocolVersions ()
    {
        return m_alNtpProtocolVersion;
    }

    /**
     * Set the currently selected Ntp TimeServer
     *
     * @param selectedNtpServer
     * @throws IllegalUserDataException
     */
    public void setSelectedNtpServer(String selectedNtpServer) throws IllegalUserDataException {
        m_sSelectedNtpServer = selectedNtpServer;
    }

    /**
     * Get the currently selected Ntp TimeServer
     *
     * @return selectedNtpServer (may be null)
     */
    public String getSelectedNtpServer() {
        return m_sSelectedNtpServer;
    }

    ////////////////////////////////////////////////////////////////////
    // Required Bean interface methods
    ////////////////////////////////////////////////////////////////////

    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * No data needs to be validated for this bean, so this method does nothing.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        // no code here yet
    }
    
    public void load ()
    {
        // no code here yet
    }
    
    public void save ()
    {
        // no code here yet
    }

    /**
     * Builds the server table from the bean's lists and sets the NTP status text; the Remove
     * button starts disabled because no row is selected yet.
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "-> NtpBean.prepare()");
        ItemDescriptor[]          rowdata = null;  // used to hold data row-by-row
        ArrayList<ItemDescriptor[]> alRowdata = null;  // used to build rows for TimeServer table

        try {
            // ensure the "Remove" button is NOT enabled at this point...
            userTaskManager.setEnabled((getMountPrefix() + REMOVE_NTP_SERVER_BUTTON), false);

            // create and populate the ItemDescriptor array elements for TimeServer table
            int numRows = getNtpTimeServers().size();
            Trace.trace(TRACE_MASKF, "-- number of defined NTP servers is: " + numRows);
            if (numRows > 0)
            {
                alRowdata = new ArrayList<ItemDescriptor[]>(numRows);

                // get the locale
                Locale tmpLocale = getUserTaskManager().getLocale();

                // LOOP to populate the TimeServer table
                for (int i=0; i<numRows; i++) {
                    String trace = "";
                    String tsNtpServer  = (String)  getNtpTimeServers().get(i);
                    // The protocol list is read by the same index as the server list, so both
                    // lists must have the same length and order; a shorter protocol list throws
                    // here, and prepare() then traces the exception and stops filling rows.
                    Integer tsProtocol  = (Integer) getNtpProtocolVersions().get(i);
                    trace = "NTP server/protocol version";
                    Trace.trace(TRACE_MASKF, "-- <" +trace+ " is> is: <" + tsNtpServer + "/" + tsProtocol + ">");
                    
                    // create and fill an ItemDescriptor for this row (time server)
                    rowdata = new ItemDescriptor[2];
                    String rowNumStr = String.valueOf(i);
                    // Item names take the form "row.column", e.g. row 3 gives "3.0" for the server
                    // and "3.1" for the protocol.
                    rowdata[0] = new ItemDescriptor(rowNumStr + "." + String.valueOf(0), tsNtpServer);
                    // A protocol version of 99 is shown as the localized "not specified" text
                    // instead of the number; any other value is shown as its decimal string.
                    if (tsProtocol.intValue() == 99) {
                        // protocol is not specified, display localized message
                        rowdata[1] = new ItemDescriptor(rowNumStr + "." + String.valueOf(1), 
                                                NTP_PROTOCOL_VERSION_NOT_SPECIFIED_MSG_TEXT.toString(tmpLocale));
                    }
                    else  {
                        rowdata[1] = new ItemDescriptor(rowNumStr + "." + String.valueOf(1), tsProtocol.toString());
                    }

                    // add the row (i.e., rowdata) to the ArrayList
                    alRowdata.add(rowdata);
                } // FOR loop

            } else {
                Trace.trace(TRACE_MASKF, "-- NTPBean.prepare() - numRows = 0");
            }

            // add the TimeServer rows to the panel's TimeServer table itself
            for (int i=0; i<numRows; i++) {
                // Rows are added only after every row has been built, so an exception while
                // building adds none of them; alRowdata stays null only when numRows is 0, and
                // then this loop does not run.
                userTaskManager.addRow (getMountPrefix() + TIMESERVER_TABLE_NAME, i,
                                        alRowdata.get(i));
            }

            // update the enabled/disabled status text on the panel
            Locale tmpLocale = getUserTaskManager().getLocale();
            // The status text follows the checkbox value held by the bean, not the current state
            // of the panel control.
            if (isEnableNtpCheckbox()) {
                // NTP is currently enabled
                setNtpEnableStatus(NTP_ENABLED_MSG_TEXT.toString(tmpLocale));
            } else {
                setNtpEnableStatus(NTP_DISABLED_MSG_TEXT.toString(tmpLocale));
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- NtpBean prepare() exception, " + e);
            Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT, "<- NtpBean.prepare()");
    }

    /**
     * Expects a HashMap holding "cmd" and "bean" entries, where "bean" is an NtpBean; other
     * argument types fail with a ClassCastException.
     */
    public void update(Object args)
    {
        Trace.trace(TRACE_MASKT, "-> NtpBean.update()");
        String   cmd  = null;  // the command passed to update() 
        
        HashMap inHash = (HashMap)args;

        // strip out the command from the guts
        cmd = (String)inHash.get("cmd");
        
        // get the bean passed in from the parent
        NtpBean ntpBean = (NtpBean)inHash.get("bean");
        // A missing command becomes an empty string, so the equals() check below cannot throw on
        // null.
        if (cmd == null) cmd = "";
        Trace.trace(TRACE_MASKF, "-- update: command is: " + cmd);

        // this is used to issue inline updates directly to the UserTaskManager when
        // appropriate
        UserTaskManager m = getUserTaskManager();

        // on a refresh, we need to start by emptying the time server table rows
        if (cmd.equals("refreshNtpServerTable"))  {
            // The lists are taken over by reference from the bean passed in with the request and
            // are not copied.
            setNtpTimeServers(ntpBean.getNtpTimeServers());
            setNtpProtocolVersions(ntpBean.getNtpProtocolVersions());

            try {
                // keep removing the first row until the table is empty and an exception is thrown
                while (true)  {
                   // Removes row 0 until the framework throws once the table is empty; that
                   // exception is the only exit from this loop, and everything after it runs in
                   // the catch block, so an empty table still leads to the rebuild.
                   m.removeRow(this.getMountPrefix() + TIMESERVER_TABLE_NAME, 0);
                }

            } catch (Exception e) {  // exception expected, continue processing

                // ensure the "Remove" button is NOT enabled at this point...
                userTaskManager.setEnabled((getMountPrefix() + REMOVE_NTP_SERVER_BUTTON), false);

                // create and populate the ItemDescriptor array elements for TimeServer table
                int numRows = getNtpTimeServers().size();

                ArrayList<ItemDescriptor[]> m_alNtpServerRowdata = null;  // used to build rows for TimeServer table
                ItemDescriptor[]          m_rowdata = null;  // used to hold data row-by-row

                if (numRows > 0)  {

                    Trace.trace(TRACE_MASKF, "-- updated number of NTP servers is: " + numRows);
                    m_alNtpServerRowdata = new ArrayList<ItemDescriptor[]>(numRows);
                    
                    // get the locale
                    Locale tmpLocale = getUserTaskManager().getLocale();

                    // LOOP to populate the TimeServer table
                    for (int i=0; i<numRows; i++) {
                        String trace = "";
                        String tsNtpServer  = (String)  getNtpTimeServers().get(i);
                        Integer tsProtocol  = (Integer) getNtpProtocolVersions().get(i);
                        trace = "NTP server/protocol version";
                        Trace.trace(TRACE_MASKF, "-- <" +trace+ " is> is: <" + tsNtpServer + "/" + tsProtocol + ">");
                        
                        // create and fill an ItemDescriptor for this row (time server)
                        m_rowdata = new ItemDescriptor[2];
                        String rowNumStr = String.valueOf(i);
                        m_rowdata[0] = new ItemDescriptor(rowNumStr + "." + String.valueOf(0), tsNtpServer);
                        if (tsProtocol.intValue() == 99) {
                            // protocol is not specified, display localized message
                            m_rowdata[1] = new ItemDescriptor(rowNumStr + "." + String.valueOf(1), 
                                                    NTP_PROTOCOL_VERSION_NOT_SPECIFIED_MSG_TEXT.toString(tmpLocale));
                        }
                        else  {
                            m_rowdata[1] = new ItemDescriptor(rowNumStr + "." + String.valueOf(1), tsProtocol.toString());
                        }

                        // add the row (i.e., rowdata) to the ArrayList
                        m_alNtpServerRowdata.add(m_rowdata);
                    } // FOR loop

                } else {
                    Trace.trace(TRACE_MASKF, "-- NTPBean.update() - no NTP servers remain in table");
                }

                // add the TimeServer rows to the panel's TimeServer table itself
                for (int i=0; i<numRows; i++) {
                    m.addRow (getMountPrefix() + TIMESERVER_TABLE_NAME, i,
                                            m_alNtpServerRowdata.get(i));
                } // for

                // ensure we reset the table's SelectedRows index variable
                m.setSelectedRows(this.getMountPrefix() + TIMESERVER_TABLE_NAME, null);

            } // end catch
        } // end if

        Trace.trace(TRACE_MASKT, "<- NtpBean.update()");
    }

    /**
     * Only the Add and Remove buttons post a request; all other elements are ignored.
     */
    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACE_MASKT, "-> NtpBean.panelAction() for " + getBeanName());
        String      elementName     = null;  // used to strip name of the panel button/checkbox/element selected by user
        
        PanelTaskletRequest pt = new PanelTaskletRequest();       // payload for PanelBean update
        
        // get the element name for this panel action
        elementName = event.getElementName();
        
        // We want to bypass this whole routine if not one of our buttons.
        Trace.trace(TRACE_MASKF, " panelAction() elementName is " + elementName + " and cmd is " + event.getActionCommand());
        
        try {

            // for the Add/Remove buttons, store the current field values and post the request
            if (   (elementName.endsWith(ADD_NTP_SERVER_BUTTON))
                || (elementName.endsWith(REMOVE_NTP_SERVER_BUTTON))) {

                Trace.trace(TRACE_MASKF, "-- about to post 'Add'/'Remove' NTP button selection...");
                UserTaskManager m = (UserTaskManager) event.getSource();
                // All panel fields are stored into the bean before it is posted, so the receiver
                // sees the values currently on screen.
                m.storeAllElements();
                
                // build payload for the PanelTasketRequest
                if (elementName.endsWith(ADD_NTP_SERVER_BUTTON)) {
                    pt.setData("cmd", ADD_NTP_SERVER_BUTTON);
                } else {
                    pt.setData("cmd", REMOVE_NTP_SERVER_BUTTON);
                }
                // The bean itself is sent as the payload; the receiver reads the server and
                // protocol lists from it.
                pt.setData("bean", this);

                // default the current panel to the NtpPanel
                pt.setData("panel", NTP_SERVER_PANEL);

                postTaskletRequest(pt);
            }
            
        } catch (IllegalUserDataException aue) {
            // ignore this
            Trace.trace(TRACE_MASKF, "-- IllegalUserDataException detected, bypassing...");
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception occurred, e is: " + e);
            Trace.trace(TRACE_MASKF, "-- unexpected exception occurred, e is: " + e);
            dispose();
        }

        Trace.trace(TRACE_MASKT, "<- NtpBean.panelAction()");
    }

    public void parentalAction(TaskActionEvent event, PanelBean pb)
    {
        Trace.trace(TRACE_MASKT, "-> NtpBean.parentalAction()");

        String cmd = event.getElementName();
        Trace.trace(TRACE_MASKT, "NtpBean.parentalAction() : " + cmd);
        PanelTaskletRequest updatePB = new PanelTaskletRequest(NTP_SERVER_PANEL);

        // Only OK stores the table and the checkbox and posts them with SET_BEAN; any other parent
        // action changes nothing.
        if (cmd.endsWith("OkButton"))
        {
            userTaskManager.storeElement((getMountPrefix() + TIMESERVER_TABLE_NAME));
            userTaskManager.storeElement((getMountPrefix() + ENABLE_NTP_CHECKBOX));
            updatePB.setData("cmd", SET_BEAN);
            updatePB.setData("bean", this);
            updatePB.setData("panel", NTP_SERVER_PANEL);
            postTaskletRequest(updatePB);
        }

        // we don't store anything or take ANY action if parental cancel was selected...

        Trace.trace(TRACE_MASKT, "<- HMCDateTimeBean.parentalAction()");
    }
}
