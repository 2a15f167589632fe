package com.ibm.hsc.iw.tasks.connectivity;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *  This class contains the model for the configure dialup page.
 */
public class ConfigureDialUpBean extends WizardTaskBean implements ConnectivityConstants {
    private static final String TRACE_MASKD = "JIWZCDBD"; // JIWZCDBD - Trace DEBUG
    private static final String TRACE_MASKF = "JIWZCDBF"; // JIWZCDBF - Trace FUNC
    private static final String TRACE_MASKT = "JIWZCDBT"; // JIWZCDBT - Trace METHOD TRACE
    private String m_sDialPrefix = "";

    /**
     * All table state starts as empty arrays rather than null, so the count and selection getters
     * work before prepare() builds the table.
     */
    private ItemDescriptor[][] m_idPhoneNumbersTable = new ItemDescriptor[0][0];
    private ColumnDescriptor[] m_cdPhoneNumbersTableStructure = new ColumnDescriptor[0];
    private int[] m_iPhoneNumbersTableSelection = new int[0];
    private ChangeModemConfig modemConfigData = null;
    private boolean modemConfigChanged = false;
    private List phoneNumbers;
    private ConnectivityState connectivityState;

    // Data for the cascaded Add Panel
    List addPredefinedNumbers = null;
    List addAvailCountries = null;
    String addCountryCode = null;
    Map addAvailSubdivisions = null;
    String addSubdivCode = null;

    /** Creates new ConfigureDialUpBean */
    public ConfigureDialUpBean(Object o) {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> ConfigureDialUpBean()");

        // The constructor argument must be a ConnectivityInit; any other type fails the cast.
        ConnectivityInit ci = (ConnectivityInit)o;

        connectivityState = ci.getConnectivityState();
        modemConfigData = connectivityState.getModemConfigData();
        setDialPrefix(modemConfigData.getDialPrefix());
        setPhoneNumbers(ci.getOutConfigData().getPhoneInfo());
        addPredefinedNumbers = ci.getPredefinedNumbers();
        addAvailCountries = ci.getAvailableCountries();
        addCountryCode = ci.getCountryCode();
        addAvailSubdivisions = ci.getAvailableSubdivisions();
        addSubdivCode = ci.getSubdivCode();

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- ConfigureDialUpBean()");
    }

    /**
     *  Sets the value of the DialPrefix text box
     *
     * @param prefix The new prefix value
     *@throws IllegalUserDataException  This exception has occurred
     */
    public void setDialPrefix(String prefix) throws IllegalUserDataException {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> setDialPrefix(" + prefix + ")");
        m_sDialPrefix = prefix;
        updateUTMElements();
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- setDialPrefix()");

    }

    /**
     *  The getDialPrefix method
     *
     * @return The string containing the dial prefix
     */
    public String getDialPrefix() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> getDialPrefix() " + m_sDialPrefix);
        return m_sDialPrefix;
    }

    /**
     *  Sets the selected rows of the phone numbers table
     *
     * @param id The new selection
     *@throws IllegalUserDataException  This exception has occurred
     */
    public void setPhoneNumbersTableSelection(int[] id) throws IllegalUserDataException {
        if (1 <= Trace.LEVEL) {
            if (id != null && id.length > 0)
                Trace.trace(TRACE_MASKT,"-> setPhoneNumbersTableSelection(" +id[0]+ ")");
            else
                Trace.trace(TRACE_MASKT,"-> setPhoneNumbersTableSelection(none)");
        }
        m_iPhoneNumbersTableSelection = id;
        updateUTMElements();
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- setPhoneNumbersTableSelection()");
        // This second assignment repeats the one above.
        m_iPhoneNumbersTableSelection = id;
    }

    /**
     *  Gets the selected rows of the phone numbers table
     *
     * @return The selection
     */
    public int[] getPhoneNumbersTableSelection() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> getPhoneNumbersTableSelection()");
        return m_iPhoneNumbersTableSelection;
    }

    /**
     *  Sets a row of the phone numbers table
     *
     * @param row The row
     * @param id The row contents
     *@throws IllegalUserDataException  This exception has occurred
     */
    public void setPhoneNumbersTableRowAt(int row, ItemDescriptor id[]) throws IllegalUserDataException {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> setPhoneNumbersTableRowAt()");
        m_idPhoneNumbersTable[row] = id;
    }

    /**
     *  Gets a row of the phone numbers table
     *
     * @param row The row
     * @return The row contents
     */
    public ItemDescriptor[] getPhoneNumbersTableRowAt(int row) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> getPhoneNumbersTableRowAt()");
        return m_idPhoneNumbersTable[row];
    }

    /**
     *  Gets the number of rows in the phone numbers table
     *
     * @return The row count
     */
    public int getPhoneNumbersTableRowCount() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> getPhoneNumbersTableRowCount()");
        return m_idPhoneNumbersTable.length;
    }

    /**
     *  Gets the row status of the phone numbers table
     *
     * @return The row status
     */
    public int getPhoneNumbersTableRowStatus() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> getPhoneNumbersTableRowStatus()");
        // The row status is always 3 regardless of content.
        return 3;
    }

    /**
     *  Gets the column structure of the phone numbers table
     *
     * @return The column descriptors
     */
    public ColumnDescriptor[] getPhoneNumbersTableRowStructure() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> getPhoneNumbersTableRowStructure()");
        return m_cdPhoneNumbersTableStructure;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    /**
     *  Loads the model
     */
    public void load() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"-> load()");
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- load()");
    }

    /**
     *  Gets the phoneNumbers attribute of the ConfigureDialUpBean bean
     *
     * @return The phoneNumbers value
     */
    public List getPhoneNumbers() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> getPhoneNumbers()");
        return phoneNumbers;
    }

    /**
     *  Sets the phoneNumbers attribute of the ConfigureDialUpBean bean
     *
     * @param newPhoneNumbers The new phoneNumbers value
     */
    public void setPhoneNumbers(List newPhoneNumbers) {
        // Tracing calls size() on the argument, so a null list fails here even with tracing off
        // only when the level is at least 1.
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<> setPhoneNumbers(" + newPhoneNumbers.size() + ")");
        phoneNumbers = newPhoneNumbers;
    }

    /**
     *  This method will be called before the UTM renders the panel
     */
    public void prepare() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"-> prepare()");
        // Rebuilding with true selects the first number when any exist, before the buttons are
        // enabled from that selection.
        updateDataBeanInfo(true);
        updateUTMElements();
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- prepare()");
    }

    /**
     *  This method handles all actions from the UTM
     *
     * @param tae An event generated from the UTM
     */
    public void panelAction(TaskActionEvent tae) {

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> panelAction() : " + "\n\tBean Name     : " + getBeanName() + "\n\tCurrentElement: " + tae.getCurrentElement() + "\n\tElementName   : " + tae.getElementName() + "\n\tActionCommand : " + tae.getActionCommand());

        String eventName = tae.getElementName();
        Object panelModel = null;

        if (tae.getElementName().equals(getMountPrefix() + "AddButton1")) { 				//Add
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Configure phone number ADD button hit");
            // The Add panel gets the current prefix and the country, subdivision and
            // predefined-number data captured when this bean was built.
            display("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", "AddPhoneNumberPanel", "com.ibm.hsc.iw.tasks.connectivity.AddPhoneNumberBean", new AddPhonePrimer(getDialPrefix(),addAvailCountries,addCountryCode,addAvailSubdivisions,addSubdivCode,addPredefinedNumbers));

        } else if (tae.getElementName().equals(getMountPrefix() + "EditButton1")) {		//Edit
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Configure phone number EDIT button hit");
            int[] selRows = getPhoneNumbersTableSelection();
            // Only the first selected row is used by Edit, Remove, Up and Down; with no selection
            // the button does nothing.
            if (selRows.length >= 1) {
                int rowNum = selRows[0];
                display("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", "EditPhoneNumberPanel", "com.ibm.hsc.iw.tasks.connectivity.EditPhoneNumberBean", new AddEditPhoneInfo(getDialPrefix(), (PhoneInfo)phoneNumbers.get(rowNum), (PhoneInfo)null));
            }

        } else if (tae.getElementName().equals(getMountPrefix() + "RemoveButton1")) {	//Remove
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Configure phone number REMOVE button hit");
            int[] selRows = getPhoneNumbersTableSelection();
            if (selRows.length >= 1) {
                int rowNum = selRows[0];
                // Removal shifts later rows up, so the selected index is recomputed below rather
                // than kept; the table rows are rebuilt before the selection is set so
                // updateUTMElements sees the new size.
                phoneNumbers.remove(rowNum);
                updateDataBeanInfo(false);
                // The dangling else binds to the inner if, so the brace-free nesting reads: list
                // still non-empty selects the previous row (or row 0), emptied list clears the
                // selection. Adding braces must keep that pairing.
                if (phoneNumbers.size() >= 1)
                if (rowNum > 0)
                    selRows[0] = rowNum-1;
                else
                    selRows[0] = 0;
                else
                    selRows = new int[0];
                // Setting the selection also re-runs updateUTMElements, which re-evaluates Add
                // (now below the five-number limit) and the move buttons for the new position.
                setPhoneNumbersTableSelection(selRows);
            }

        } else if (tae.getElementName().equals(getMountPrefix() + "UpButton1")) {		//Move Up
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Configure phone number UP button hit");
            int[] selRows = getPhoneNumbersTableSelection();
            if (selRows.length >= 1) {
                int rowNum = selRows[0];
                // Row 0 cannot move up; the swap exchanges the selected entry with its neighbour
                // and the selection follows the moved entry.
                if (rowNum > 0) {
                    PhoneInfo swap = (PhoneInfo) phoneNumbers.get(rowNum-1);
                    phoneNumbers.set(rowNum-1, phoneNumbers.get(rowNum));
                    phoneNumbers.set(rowNum, swap);
                    updateDataBeanInfo(false);
                    selRows[0] = rowNum-1;
                    setPhoneNumbersTableSelection(selRows);
                }
            }

        } else if (tae.getElementName().equals(getMountPrefix() + "DownButton1")) {		//Move Down
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Configure phone number DOWN button hit");
            int[] selRows = getPhoneNumbersTableSelection();
            if (selRows.length >= 1) {
                int rowNum = selRows[0];
                // The last row cannot move down; for a list of 3, only rows 0 and 1 qualify.
                if (rowNum < phoneNumbers.size()-1) {
                    PhoneInfo swap = (PhoneInfo) phoneNumbers.get(rowNum+1);
                    phoneNumbers.set(rowNum+1, phoneNumbers.get(rowNum));
                    phoneNumbers.set(rowNum, swap);
                    updateDataBeanInfo(false);
                    selRows[0] = rowNum+1;
                    setPhoneNumbersTableSelection(selRows);
                }
            }

        } else if (tae.getElementName().equals(getMountPrefix() + "ModemConfigButton")) {		//ModemConfig
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Configure phone number MODEM CONFIG button hit");
            display("com.ibm.hsc.iw.tasks.connectivity.res.Connectivity", "ModemConfigPanel", "com.ibm.hsc.iw.tasks.connectivity.ModemConfigBean", modemConfigData);
        } else {
            // Unknown event
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown event received in panelAction()");
            // Any element name not matched above is written to the microcode log with the event
            // text, and the panel state is left unchanged.
            AusMicrocodeLog usMicrocodeLog = new AusMicrocodeLog(LOG_INFO_DIALUP, (short) 1, new Exception(tae.toString()));
            usMicrocodeLog.writeEntryFromTaskletClient();
        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- panelAction()");
    }

    /**
     *  This method is called when a displayed panel completes and returns object to this panel
     *
     * @param o The object returned from the task invocation
     */
    public void displayComplete(Serializable o) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"-> displayComplete()");
        // Add and edit both return AddEditPhoneInfo; a null old entry marks an add, a null new
        // entry means the panel was cancelled and the list is left alone.
        if (o instanceof AddEditPhoneInfo) {			// phone number changed
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "   displayComplete() - phone number changed");
            AddEditPhoneInfo num = (AddEditPhoneInfo)o;
            PhoneInfo updatedPhoneInfo = num.getNewPhoneInfo();
                    PhoneInfo originalPhoneInfo = num.getOldPhoneInfo();
            if (updatedPhoneInfo != null) {		// OK path
                        if (originalPhoneInfo == null) {	// Add
                            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "newNumber=" + updatedPhoneInfo);
                            phoneNumbers.add(updatedPhoneInfo);
                            updateDataBeanInfo(false);
                            // The new entry is appended, so it becomes the last row and is
                            // selected.
                            setPhoneNumbersTableSelection(new int[]{phoneNumbers.size()-1});
                        } else {				// Edit
                            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "updatedNumber=" + updatedPhoneInfo);
                            // The edited entry replaces the row that was selected when Edit was
                            // pressed; this relies on the selection not changing while the edit
                            // panel is shown.
                            int[] selRows = getPhoneNumbersTableSelection();
                            if (selRows.length >= 1) {
                                int rowNum = selRows[0];
                                phoneNumbers.set(rowNum, updatedPhoneInfo);
                            }
                            updateDataBeanInfo(false);
                            updateUTMElements();
                        }
                    }
                } else if (o instanceof ChangeModemConfig) {	// modem config has been changed
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "   displayComplete() - modem config changed");
            // The flag is only ever set, never cleared, so once the modem panel returns a config
            // the change is reported on both Next and Back.
            modemConfigChanged = true;
            modemConfigData = (ChangeModemConfig)o;
            // The modem config carries the dial prefix, so the prefix shown here follows whatever
            // that panel returned.
            setDialPrefix(modemConfigData.getDialPrefix());
                } else {				// CANCEL path
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "displayComplete CANCEL path");

        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT,"<- displayComplete()");
    }


    /**
     *  This method should handle events for the FORWARD button
     *
     * @return Object to be returned to the UTA
     *@throws WizardTaskException  This exception has occurred
     */
    public Serializable nextButtonHit() throws WizardTaskException {
        if (Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "-> nextButtonHit()");

        // Moving forward requires at least one dial-up number; an empty list raises the wizard
        // error and nothing is saved.
        if (phoneNumbers.size() < 1) { // If no phones in the list, we must Throw.
	    throw new WizardTaskException(
		    new LocalizableText("com.ibm.hsc.common.bundles.ConnectivityText","NO_DIALUP_ENTRY_TITLE",null),
		    new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","0605",null));
        }

        // The change notice is sent before the state is saved, on both Next and Back.
        if (modemConfigChanged)
            connectivityState.modemConfigHasChanged();
        connectivityState.saveDialUpState(modemConfigData, phoneNumbers);

        if (Trace.LEVEL>=1)
            Trace.trace(TRACE_MASKT, "<- nextButtonHit()");
        return connectivityState;
    }

    /**
     *  This method should handle events for the BACK button
     *
     * @return Object to be returned to the UTA
     */
    public Serializable backButtonHit() {
        if (Trace.LEVEL>=1) Trace.trace(TRACE_MASKT, "-> backButtonHit()");

        // Going back saves the current numbers and modem config too, with no check on the list
        // being empty, so edits survive returning to this page.
        if (modemConfigChanged)
            connectivityState.modemConfigHasChanged();
        connectivityState.saveDialUpState(modemConfigData, phoneNumbers);

        if (Trace.LEVEL>=1)
            Trace.trace(TRACE_MASKT, "<- backButtonHit()");
        return connectivityState;
    }

    /**
     *  The updateDataBeanInfo method rebuilds the phone numbers table rows from the phone number list
     *
     * @param includeLoadButton If true also resets the dial prefix, column structure and selection
     */
    private void updateDataBeanInfo(boolean includeLoadButton) {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo("+includeLoadButton+")");

        // Rows are rebuilt from scratch on every change, two columns per entry: phone number then
        // description. The list is the source of truth and the table is only its view.
        m_idPhoneNumbersTable = new ItemDescriptor[phoneNumbers.size()][2];

        for (int i = 0; i < phoneNumbers.size(); ++i) {
            PhoneInfo pi = (PhoneInfo) phoneNumbers.get(i);

            String his = pi.getPhoneNumber();
            m_idPhoneNumbersTable[i][0] = new ItemDescriptor(null,his);

            String desc = pi.getDescription();
            m_idPhoneNumbersTable[i][1] = new ItemDescriptor(null,desc);

        }

        // The full reset runs only from prepare(); selection after add, edit, remove and move is
        // left for the caller to set, so passing true there would jump the selection back to row
        // 0.
        if (includeLoadButton) {
            if (m_sDialPrefix == null)
                m_sDialPrefix = "";
            m_cdPhoneNumbersTableStructure = new ColumnDescriptor[0];
            if (phoneNumbers.size() >= 1)
                m_iPhoneNumbersTableSelection = new int[]{0};
            else
                m_iPhoneNumbersTableSelection = new int[0];

        }

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");

    }

    /**
     *  The updateUTMElements method enables or disables the buttons and refreshes the panel elements
     */
    private void updateUTMElements() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
        // The model is driven before the panel is rendered (the constructor calls setDialPrefix),
        // so element updates are skipped until a user task manager exists.
        if (userTaskManager != null) {
            String panelName = getMountPrefix();

            // phoneNumbers must already be set here; the constructor sets it only after
            // setDialPrefix, so this relies on the null manager check above.
            int sizeOfPhoneList = phoneNumbers.size();
            // At most five phone numbers can be added; Add is disabled once the list holds five,
            // so with four entries it stays enabled and a fifth add disables it.
            boolean enableAdd = (sizeOfPhoneList < 5);
            boolean enableEdit = m_iPhoneNumbersTableSelection.length >= 1;
            boolean disableMoveUp = false;
            boolean disableMoveDown = false;
            if (m_iPhoneNumbersTableSelection.length >= 1) {
                disableMoveUp = m_iPhoneNumbersTableSelection[0] == 0;
                // With a single entry the selected row 0 is both first and last, so Up and Down
                // are both disabled.
                disableMoveDown = m_iPhoneNumbersTableSelection[0] == sizeOfPhoneList-1;
            } else {
                disableMoveUp = true;
                disableMoveDown = true;
            }

            //Enable or Disable UTM Elements:
            userTaskManager.setEnabled(panelName + "AddButton1", enableAdd);
            userTaskManager.setEnabled(panelName + "EditButton1", enableEdit);
            userTaskManager.setEnabled(panelName + "RemoveButton1", enableEdit);
            userTaskManager.setEnabled(panelName + "UpButton1", enableEdit && !disableMoveUp);
            userTaskManager.setEnabled(panelName + "DownButton1", enableEdit && !disableMoveDown);

            //Refresh the modem group.
            userTaskManager.refreshElement(panelName + "ModemGroup");

            //Refresh the phone numbers table.
            userTaskManager.refreshElement(panelName + "PhoneNumbersTable");
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- updateUTMElements()");

    }

}
