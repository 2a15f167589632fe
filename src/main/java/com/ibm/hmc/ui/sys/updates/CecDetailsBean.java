package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Collections;
import java.util.List;

/**
 * This class instantiates model element attributes to be used on CecDetails panel.
 */
public class CecDetailsBean
    extends PanelBean
    implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    //-----------------------------------------------------------------
    //    Trace Declaration
    //-----------------------------------------------------------------

    /** Trace mask to get detail trace. */
    private static final String TRACE_MASKT = "XUPDCDBT";

    /** Trace mask get trace for method flow. */
    private static final String TRACE_MASKF = "XUPDCDBF";

    /** Trace mask get trace for variable values. */
    private static final String TRACE_MASKD = "XUPDCDBD";

    //-----------------------------------------------------------------
    //    Log Declaration
    //-----------------------------------------------------------------
    /** Log class information. */
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "CeCDetailsBean");


    //-----------------------------------------------------------------
    //    CEC Details Panel Declaration
    //-----------------------------------------------------------------
    /** Attribute assigned to 'TargetOutput' element. */
    private String              m_sTargetOutput;

    /** Attribute assigned to 'LocationOutput' element. */
    private String              m_sLocationOutput;

    /** Attribute assigned to 'InstallationOutput' element. */
    private String              m_sInstallationOutput;

    /** Attribute assigned to 'DetailsTable' element. */
    private List                m_idDetailsTable = Collections.EMPTY_LIST;

    /** Attribute assigned to the column structure of 'DetailsTable' element. */
    private ColumnDescriptor[]  m_cdDetailsTableStructure;

    /** Attribute assigned to the user selected rows of 'DetailsTable' element. */
    private int[]               m_iDetailsTableSelection;


    /**
     * Set the "Target Label" description value.
     * @param sTargetOutput Units to set.
     */
    public void setTargetOutput(String sTargetOutput) throws IllegalUserDataException {
        m_sTargetOutput = sTargetOutput;
    }

    /**
     * Get the current "Target" description value.
     * @return value representing the current target.
     */
    public String getTargetOutput() {
        return m_sTargetOutput;
    }

    /**
     * Set the "Location Label" description value.
     * @param sLocationOutput Units to set.
     */
    public void setLocationOutput(String sLocationOutput) throws IllegalUserDataException {
        m_sLocationOutput = sLocationOutput;
    }

    /**
     * Get the current "Location" description value.
     * @return value representing the current local.
     */
    public String getLocationOutput() {
        return m_sLocationOutput;
    }

    /**
     * Set the "Installation Label" description value.
     * @param sInstallationOutput Units to set.
     */
    public void setInstallationOutput(String sInstallationOutput) throws IllegalUserDataException {
        m_sInstallationOutput = sInstallationOutput;
    }

    /**
     * Get the current "Installation" description value.
     * @return value representing the installation.
     */
    public String getInstallationOutput() {
        return m_sInstallationOutput;
    }


    /**
     * Set the reference to the contents for "Details Table".
     * Each element(Object) in the list(List) represents a row in table.
     * As such, each element should be an array of String values for each column in table.
     * The given content is stored locally by reference.
     * @param list Content for table.  Must not be null(use empty List instead).
     */
    public void setDetailsTableList(List list) {
        m_idDetailsTable = list;
    }
    /**
     *  Set the user selected row.
     *  @param iSelection Array of indexes for rows that have been selected.
     */
    public void setDetailsTableSelection(int[] iSelection) throws IllegalUserDataException {
        m_iDetailsTableSelection = iSelection;
    }

    /**
     *  Get the user selected row.
     *  @return Array of indexes for rows that have been selected.
     */
    public int[] getDetailsTableSelection() {
        return m_iDetailsTableSelection;
    }

    /**
     * Model Server uses this method to set data into the model from a table row.
     * @param index The row in table to store data in.
     * @param itemTuple The data for each column in that row of table.
     */
    public void setDetailsTableRowAt(int index, ItemDescriptor[] itemTuple) {
        // if the table is read-only, then no need to do series of nullness and length validation.
    }

    /**
     * Model Server uses this method to get data from model for the given table row.
     * @param index The row in table that requesting data from.
     * @return array of ItemDescriptor for each data item in a given row of table.
     */
    public ItemDescriptor[] getDetailsTableRowAt(int index) {
        // Rows are read-only here, and each row must have seven entries: six Strings to display
        // plus an Integer real index at position 6.
        Object[] row = (Object[])m_idDetailsTable.get(index);
        ItemDescriptor[] descriptors = new ItemDescriptor[6];
        // The descriptor order matches the row order, but the column names are numbered
        // differently, so row entry 0 goes to Column6 and entry 1 to Column1.
        descriptors[0] = new ItemDescriptor("Column6"+index, (String)row[0]);
        descriptors[1] = new ItemDescriptor("Column1"+index, (String)row[1]);
        descriptors[2] = new ItemDescriptor("Column5"+index, (String)row[2]);
        descriptors[3] = new ItemDescriptor("Column2"+index, (String)row[3]);
        descriptors[4] = new ItemDescriptor("Column3"+index, (String)row[4]);
        descriptors[5] = new ItemDescriptor("Column4"+index, (String)row[5]);
        return descriptors;
    }

    /**
     * The number of rows in 'Details Table'.
     * @return Number of rows in table.
     */
    public int getDetailsTableRowCount() {
        // A null list counts as zero rows.
        return (null == m_idDetailsTable ? 0 : m_idDetailsTable.size());
    }

    /**
     * The get 'Details Table' rows status.
     * @return Rows status of table.
     */
    public int getDetailsTableRowStatus() {
        // The same fixed status value is returned for every row.
        return 3;
    }

    /**
     * Get the column structure used by table 'Details Table'.
     */
    public ColumnDescriptor[] getDetailsTableRowStructure() {
        return m_cdDetailsTableStructure;
    }

    //-----------------------------------------------------------------
    //    PanelBean Methods
    //-----------------------------------------------------------------

    /**
     * Get capabilities describing functions of this model.
     * @return model inventory's capabilities.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verify that data in the model does not violate any business rules.
     * Only verify data if it may be changed by user.  For instance, a <code>ModelRootBean</code>
     * only needs to verify its children, not itself, except in certain edge conditions.
     * If verification fails, throw an <code>IllegalUserDataException</code> that describes the
     * first reason validation failed.  For tables, it is typically useful to also provide
     * an array of <code>SymptomDescriptor</code> objects that describe all problems with that
     * table's row/column(s) that have been found.  This is passed into IllegalUserDataException
     * just prior to it being thrown.
     * @exception IllegalUserDataException Describes the first reason this model was not valid.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Load the model with required initial values.
     */
    public void load() {
        // Set column structure for "Details Table" table.
        m_cdDetailsTableStructure = null;

        // Set an attribute initially for element "Details Table".
        m_iDetailsTableSelection = new int[0];

    }

    /**
     * Save the model changes.
     */
    public void save() {
    }

    //-----------------------------------------------------------------
    //    TaskActionListener Methods
    //-----------------------------------------------------------------

    /**
     * This listener reports a task has been activated.
     * See <code>TaskActionEvent</code> for a list of all elements that can activate a task.
     * @param panelActionEvent Event that notifies user activated a panel method.
     */
    public void panelAction(TaskActionEvent panelActionEvent) {
        Trace.trace(TRACE_MASKT, "-> CecDetailsBean.panelAction()");
        try {
            String sActionCommand = panelActionEvent.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sActionCommand + "'.");

            // The Close button and a CANCEL command both dispose the panel without posting a
            // request.
            if(sActionCommand.endsWith("CloseButton") || sActionCommand.endsWith("CANCEL")){
                dispose();
            }
            else if(sActionCommand.endsWith("ViewDetailsButton")) {
                UserTaskManager utm = getUserTaskManager();
                // Storing all elements first makes the selection read below match what the user
                // currently has selected.
                utm.storeAllElements();
                int[] tableSelection = getDetailsTableSelection();
                // Details can be shown for exactly one row; zero or several rows produce a message
                // box instead.
                if (null != tableSelection && tableSelection.length == 1) {
                    int index = tableSelection[0];
                    Object[] FixPackData = (Object[])m_idDetailsTable.get(index);
                    // Index 6 holds the row's position in the caller's data, which is sent so the
                    // receiver does not depend on the display order.
                    Integer selectedIndex = (Integer)FixPackData[6];
                    Trace.trace(TRACE_MASKF, " [panelAction()] User selected row is '" +
                                index + "', which is LIC type '" + (String)FixPackData[0] +
                                "' with a real index of '" + selectedIndex + "'");
                    // Post a tasklet to drive the processing...
                    PanelTaskletRequest activeTasklet = new PanelTaskletRequest();
                    activeTasklet.setData("command", "ViewDetailsButton");
                    activeTasklet.setData("tableSelection", selectedIndex);
                    // Posting hands processing to the tasklet; this panel stays open.
                    postTaskletRequest(activeTasklet);
                } else if (null != tableSelection && tableSelection.length > 1) {
                    Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. More than one row was selected in the table.");

                    //  Show that more than one row was selected.
                    try{
                        CommonMsgApp.showMessageBox(getUserTaskManager(),
                                                    // Dialog Title Id
                                                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                        "UPD8001"),
                                                    // Msg Text
                                                    new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                    "UPD0044"));
                    } catch (HException he) {
                         Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", he);
                    }
                } else {
                    Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. No row was selected in the table.");

                    //  Show that no row was selected.
                    try{
                        CommonMsgApp.showMessageBox(getUserTaskManager(),
                                                    // Dialog Title Id
                                                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                        "UPD8001"),
                                                    // Msg Text
                                                    new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                                    "UPD0011"));
                    } catch (HException he) {
                         Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", he);
                    }
                }
            } else {
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            // Any failure is logged with this class's own identifier and closes the panel.
            new FrameworkLog(classLogInfo, (short) -1559, e).log();

            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- CecDetailsBean.panelAction()");
    }
}
