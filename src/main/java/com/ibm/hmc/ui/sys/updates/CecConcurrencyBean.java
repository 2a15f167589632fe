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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class instantiates model element attributes to be used on CecConcurrency panel.
 */
public class CecConcurrencyBean
    extends PanelBean
    implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    //-----------------------------------------------------------------
    //    Trace Declaration
    //-----------------------------------------------------------------

    /** Trace mask to get detail trace. */
    private static final String TRACE_MASKT = "XUPDCCBT";

    /** Trace mask get trace for method flow. */
    private static final String TRACE_MASKF = "XUPDCCBF";

    /** Trace mask get trace for variable values. */
    private static final String TRACE_MASKD = "XUPDCCBD";

    //-----------------------------------------------------------------
    //    Log Declaration
    //-----------------------------------------------------------------
    /** Log class information. */
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "CecConcurrencyBean");


    //-----------------------------------------------------------------
    //    CONCURRENY Panel Declaration
    //-----------------------------------------------------------------

    /** Attribute assigned to 'LocationOutput' element. */
    private String              m_sLocationOutput;

    /** Attribute assigned to 'ConcurrencyTable' element. */
    private List                m_idConcurrencyTable = Collections.EMPTY_LIST;

    /** Attribute assigned to the column structure of 'ConcurrencyTable' element. */
    private ColumnDescriptor[]  m_cdConcurrencyTableStructure;

    /** Attribute assigned to the user selected rows of 'ConcurrencyTable' element. */
    private int[]               m_iConcurrencyTableSelection;

    /** Attribute assigned to 'InstallationBGCommand' element. */
    private String[]            m_sInstallationBGSelection;


    /** Attribute used to set "most concurrent" for all targets */
    private int                 concurrencyOfAllTargets       = 0;
    /** Attribute used to set current install type */              
    private int                 currentInstallType;
    /** Attribute indicating one or more targets are disruptive and one or more are not */
    private boolean             isMixedConcurrency            = false; 
    /** Attribute indicating Deferred is not allowed for all targets */
    private boolean             isDeferredAllowed             = true;
    /** Attribute indicating all targets in no power state */
    private boolean             allTargetsInNoPowerState      = true;
    /** Attribute indicating all targets require user control of power */
    private boolean             userPowerControl              = false;
    
    /**
     * Set the flag that indicates the deferred is allowed for all targets
     * @param deferred Flag indicating the deferred is allowed for all targets
     */
    public void setDeferredAllowed(boolean deferred) {
        isDeferredAllowed = deferred;
        Trace.trace(TRACE_MASKT, "<> CecConcurrencyBean.setDeferredAllowed()");
    }

    /**
     * Set the flag that indicates all targets in no power state
     * @param noPower Flag indicating all targets in no power state
     */
    public void setAllTargetsInNoPowerState(boolean noPower) {
        allTargetsInNoPowerState = noPower;
        Trace.trace(TRACE_MASKT, "<> CecConcurrencyBean.setAllTargetsInNoPowerState()");
    }
    
    /**
     * Set the flag that indicates all targets require user control of power
     * @param userPowerControl Flag indicating all targets require user control of power
     */
    public void setUserPowerControl(boolean userPowerControl) {
        this.userPowerControl = userPowerControl;
        Trace.trace(TRACE_MASKT, "<> CecConcurrencyBean.setUserPowerControl()");
    }

    /**
     * Set the "Location Label" description value.
     * @param sLocationOutput Unit to set.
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
     * Set the reference to the contents for "Concurrency Table".
     * Each element(Object) in the list(List) represents a row in table.
     * As such, each element should be an array of String values for each column in table.
     * The given content is stored locally by reference.
     * @param list Content for table.  Must not be null(use empty List instead).
     */
    public void setConcurrencyTableList(List list) {
        m_idConcurrencyTable = list;
    }

    /**
     *  Set the user selected row.
     *  @param iSelection Array of indexes for rows that have been selected.
     */
    public void setConcurrencyTableSelection(int[] iSelection) throws IllegalUserDataException {
        m_iConcurrencyTableSelection = iSelection;
    }

    /**
     *  Get the user selected row.
     *  @return Array of indexes for rows that have been selected.
     */
    public int[] getConcurrencyTableSelection() {
        return m_iConcurrencyTableSelection;
    }

    /**
     * Model Server uses this method to set data into the model from a table row.
     * @param index The row in table to store data in.
     * @param itemTuple The data for each column in that row of table.
     */
    public void setConcurrencyTableRowAt(int index, ItemDescriptor[] itemTuple) throws IllegalUserDataException {
        // The row is changed in place and must already exist; an index past the list end throws
        // IndexOutOfBoundsException.
        Object[] row = (Object[])m_idConcurrencyTable.get(index);
        
        // Only the first column is taken from the UI; the other columns, including the hidden
        // index at position 3, keep their loaded values.
        row[0] = itemTuple[0].getTitle();
        Trace.trace(TRACE_MASKD," [setConcurrencyTableRowAt()] input selection value:" + (String)row[0]);

        // Setting the same array back is needed only if the list does not hold rows by reference;
        // an unmodifiable list such as the empty default would throw here.
        m_idConcurrencyTable.set(index, row);
    }

    /**
     * Model Server uses this method to get data from model for the given table row.
     * @param index The row in table that requesting data from.
     * @return array of ItemDescriptor for each data item in a given row of table.
     */
    public ItemDescriptor[] getConcurrencyTableRowAt(int index) {
        // Each row must have at least three String entries for display; a fourth entry holds the
        // target's real index and is not shown.
        Object[] row = (Object[])m_idConcurrencyTable.get(index);
        ItemDescriptor[] descriptors = new ItemDescriptor[3];
        descriptors[0] = new ItemDescriptor("Column1"+index, (String)row[0]);
        descriptors[1] = new ItemDescriptor("Column2"+index, (String)row[1]);
        descriptors[2] = new ItemDescriptor("Column3"+index, (String)row[2]);
        return descriptors;
    }

    /**
     * The number of rows in 'Concurrency Table'.
     * @return Number of rows in table.
     */
    public int getConcurrencyTableRowCount() {
        // A null list counts as zero rows even though the setter asks callers never to pass null.
        return (null == m_idConcurrencyTable ? 0 : m_idConcurrencyTable.size());
    }

    /**
     * The get 'Concurrency Table' rows status.
     * @return Rows status of table.
     */
    public int getConcurrencyTableRowStatus() {
        // The same fixed status value is returned for every row.
        return 3;
    }

    /**
     * Get the column structure used by table 'Concurrency Table'.
     */
    public ColumnDescriptor[] getConcurrencyTableRowStructure() {
        return m_cdConcurrencyTableStructure;
    }

    /**
     * Set the current command whe InstallationBG table selection changes.
     * @param sCommand Current command to be set.
     */
    public void setInstallationBGSelection(String[] sCommand) throws IllegalUserDataException {
        m_sInstallationBGSelection = sCommand;
    }

    /**
     * Get the description of the user selected value.
     * @return by reference set of Strings representing a user selected value of
     *                 InstallationBG command.
     */
    public String[] getInstallationBGSelection() {
        return m_sInstallationBGSelection;
    }

    /**
     * Set the mixed concurrency flag - whether some targets are concurrent and some are not
     * @param mixedConcurrency Flag indicating when mixed concurrency is expected
     */
    public void setMixedConcurrencyFlag(boolean mixedConcurrency) {
        isMixedConcurrency = mixedConcurrency;
    }

    /**
     * Set the concurrency field - used to determine the most concurrent setting for the selected targets
     * @param concurrency Indicator for the most concurrent setting across all targets
     * 2 - concurrent, 3 - disruptive
     */
    public void setConcurrencyOfAllTargets(int concurrency) {
        concurrencyOfAllTargets = concurrency;
    }
    
    /**
     * Set the current install type - to determine what to set as the default selection
     * @param type Indicator for the chosen install type
     * 2 - deferred, 3 or 4 - disruptive, else - immediate
     */
    public void setCurrentInstallType (int type) {
        currentInstallType = type;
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
        // Set column structure for "Concurrency Table" table.
        m_cdConcurrencyTableStructure = null; 
            
        // Set an attribute initially for element "Concurrency Table".
        m_iConcurrencyTableSelection = new int[0];
    }

    /**
     * Prepare the model and the user task manager for use by a view.
     * Generally, put extra code in here when user task manager needs to be manipulated.
     */
    public void prepare() {
        // Enablement and the default selection are computed from the flags set before the panel is
        // shown, so all setters must be called before prepare.
        Trace.trace(TRACE_MASKF, "<> CecConcurrencyBean.prepare()");
        
        // Modify the User Task Manager now because updates should be made to the
        // UI right before a panel's contents are loaded and visible.

        UserTaskManager utm = getUserTaskManager();

        // Turn on the Msg2Label field if some targets are concurrent and some are not
        utm.setShown(this.getMountPrefix() + "Msg2Label", isMixedConcurrency);
        
        // set radio button disable.it is based on all selected concurrency.
        switch (concurrencyOfAllTargets) {
            // Concurrency 2 means every target is concurrent.
            case 2: 
                // All targets concurrent: only immediate installation is offered.
                utm.setEnabled(this.getMountPrefix() + "InstallOnlyItem", false);
                // Both disruptive options are disabled because no target needs a disruptive
                // install.
                utm.setEnabled(this.getMountPrefix() + "DisruptiveHMCPowerItem", false);
                utm.setEnabled(this.getMountPrefix() + "DisruptiveUserPowerItem", false);
                break;
            // Concurrency 3 means at least one target is disruptive.
            case 3: 
                // Immediate installation is not offered.
                utm.setEnabled(this.getMountPrefix() + "InstallActivateItem", false);
                // Deferred install is allowed only when every target permits it.
                utm.setEnabled(this.getMountPrefix() + "InstallOnlyItem", this.isDeferredAllowed);
                // User-controlled power is offered only if at least one target is not in the
                // no-power state.
                utm.setEnabled(this.getMountPrefix() + "DisruptiveUserPowerItem", !this.allTargetsInNoPowerState); 
                break;
            // Any other value, including the initial 0, leaves immediate and HMC-power disruptive
            // enabled.
            default:
                utm.setEnabled(this.getMountPrefix() + "InstallOnlyItem", this.isDeferredAllowed);
                utm.setEnabled(this.getMountPrefix() + "DisruptiveUserPowerItem", !this.allTargetsInNoPowerState); 
                break;
        }

        // Set the default installation type selection.
        if (currentInstallType == 2)
            // deferred
            m_sInstallationBGSelection = new String[] {this.getMountPrefix() + "InstallOnlyItem"};
        else if (currentInstallType == 3 || currentInstallType == 4) {
            // Install types 3 and 4 both map to a disruptive choice; the power-control flag picks
            // which one.
            if (userPowerControl)
                // disruptive
                m_sInstallationBGSelection = new String[] {this.getMountPrefix() + "DisruptiveUserPowerItem"};
            else
                // disruptive
                m_sInstallationBGSelection = new String[] {this.getMountPrefix() + "DisruptiveHMCPowerItem"};
        } else
            // immediate.
            m_sInstallationBGSelection = new String[] {this.getMountPrefix() + "InstallActivateItem"};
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
        Trace.trace(TRACE_MASKT, "-> CecConcurrencyBean.panelAction()");
        try {
            String sActionCommand = panelActionEvent.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + sActionCommand + "'.");
            UserTaskManager utm = getUserTaskManager();
            // Storing all elements first pulls the current table selection and radio choice into
            // the bean before they are read below.
            utm.storeAllElements();

            if(sActionCommand.endsWith("CancelButton") || sActionCommand.endsWith("CANCEL")){
                dispose();
            }
            else if(sActionCommand.endsWith("OKButton")) {
               PanelTaskletRequest activeTasklet = new PanelTaskletRequest();
                activeTasklet.setData("command", "OKButton");

               // Need to parse out the values so we can send it on without the
               // extra stuff (for labeling). We send the displayed value plus
               // the hidden value so we know which one we touched.

               int tableSize = m_idConcurrencyTable.size();
               // Each entry pairs the displayed value with the hidden real index so the receiver
               // knows which target was changed.
               List modeList = new ArrayList(tableSize);
               for (int r=0; r<tableSize; r++){
                   Object[] thisMode = (Object[])m_idConcurrencyTable.get(r);
                   // Every row must have a fourth element holding the real index or this throws
                   // and the panel is disposed.
                   modeList.add(new Object[] {thisMode[0], thisMode[3]});
               }

               activeTasklet.setData("target", modeList);
               // Pass on the selected installation type.
               activeTasklet.setData("instType", m_sInstallationBGSelection[0]);
               // Posting hands processing to the tasklet; this panel stays open until it is
               // disposed elsewhere.
               postTaskletRequest(activeTasklet);
           }
           else if(sActionCommand.endsWith("ViewInfoButton")) {
               int[] tableSelection = getConcurrencyTableSelection();
               // Details can be shown for exactly one row; zero or several rows produce a message
               // box instead.
               if (null != tableSelection && tableSelection.length == 1) {
                   PanelTaskletRequest activeTasklet = new PanelTaskletRequest();
                   activeTasklet.setData("command", "ViewInfoButton");
                   int index = tableSelection[0];
                   Object[] Mode = (Object[])m_idConcurrencyTable.get(index);
                   // Index 3 holds the target's position in the caller's data, which can differ
                   // from its row position in the table.
                   Integer selectedIndex = (Integer)Mode[3];
                   Trace.trace(TRACE_MASKF, " [panelAction()] User selected row is '" +
                               index + "', which is target '" + (String)Mode[0] +
                               "' with a real index of '" + selectedIndex + "'");
                   // The real index is sent, not the table row index, so the receiver can locate
                   // the target whatever the display order.
                   activeTasklet.setData("tableSelection", selectedIndex);
                   // Need to parse out the values so we can send it on without the
                   // extra stuff (for labeling). We send the displayed value plus
                   // the hidden value so we know which one we touched.

                   int tableSize = m_idConcurrencyTable.size();
                   List modeList = new ArrayList(tableSize);
                   for (int r=0; r<tableSize; r++){
                       Object[] thisMode = (Object[])m_idConcurrencyTable.get(r);
                       modeList.add(new Object[] {thisMode[0], thisMode[3]});
                   }
                   activeTasklet.setData("target", modeList);
                   // Pass on the selected installation type.
                   activeTasklet.setData("instType", m_sInstallationBGSelection[0]);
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
           // Any failure is logged with its own log identifier and closes the panel, so the user
           // never sees a half-processed action.
           Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
           new FrameworkLog(classLogInfo, (short) -1560, e).log();
           dispose();
       }
       Trace.trace(TRACE_MASKT, "<- CecConcurrencyBean.panelAction()");
    }
}
