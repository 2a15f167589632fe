package com.ibm.hmc.ui.sys.editmtms;

import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Panel Bean for the Edit MTMS task.
 *
 */
public class EditMTMSBean extends PanelBean implements DataBean, TaskActionListener, TaskSelectionListener
{

    /*
     * Private constants
     */
    private static final String                 TRACE_MASKD = "JEDTMBND";
    private static final String                 TRACE_MASKF = "JEDTMBNF";
    private static final String                 TRACE_MASKT = "JEDTMBNT";
    
    /* Misc. UI element names */
    private static final String                 ENCLOSURE_TABLE_NAME = "EnclosureTable";
    private static final String                 CURRENT_MTMS = "CurrentMTMS";
    private static final String                 CURRENT_CONFIG_ID = "CurrentConfigID";
    private static final String                 NEW_MTMS = "NewMTMS";
    private static final String                 NEW_CONFIG_ID = "NewConfigID";

    /* Command names for user actions */
    private static final String                 OK_BUTTON = "OKButton";
    private static final String                 DISOWN_BUTTON = "DisownButton";
    private static final String                 CANCEL_BUTTON = "CancelButton";
    private static final String                 REFRESH_BUTTON = "RefreshButton";
    private static final String                 CANCEL = "CANCEL";
    private static final String                 COMPLETE = "COMPLETE";
    
    private static final String                 KEY_BEAN = "DataBean";
    private static final String                 KEY_UPDATEDATA = "UpdateData";
    private static final String                 UNKNOWN = "Unknown";
    private static final String                 EVENT = "event";
    private static final String                 KEY_COMMAND = "Command";
    /**
     * These strings are looked up once, when the class loads, in the locale in effect at that
     * time.
     */
    private static final String                 UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");
    private static final String                 UNKNOWN_TEXT = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN_LBL", "Unknown");
    private static final String                 GOOD = "GOOD";
    private static final LocalizableText        titleText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE");

    /*
     * Private member data
     */
    private String                              m_sSelectedSystem;
    private String                              m_sUserDefinedName;

    private String                              m_sCurrentMTMS;
    private String                              m_sNewMTMS;
    private String                              m_sCurrentConfigID;
    private String                              m_sNewConfigID;
    /**
     * These transient fields are not serialized with the bean. After deserialization they are null
     * until they are set again.
     */
    private transient ItemDescriptor            [][] m_idEnclosureTable;
    private transient ColumnDescriptor          [] m_cdEnclosureTableStructure;
    private int                                 [] m_iEnclosureTableSelection;
    private String                              m_sCurrentEnclosureMTMS;
    private String                              m_sNewEnclosureMTMS;
    private String                              m_sCurrentEnclosureConfigID;
    private String                              m_sNewEnclosureConfigID;
    private String                              []m_sLocCode;
    private transient ItemDescriptor            []m_idLocCode;
    private String                              []m_sDescription;
    private transient ItemDescriptor            []m_idDescription;

    private PIIODrawerConfigIdDataBean          []m_EnclosureInfo; 
    private String                              []m_EnclosureTypes; 

    /**
     * Sets the selected system
     * 
     * @param system
     *            The system name
     * @throws IllegalUserDataException
     */
    public void setSelectedSystem(String system) throws IllegalUserDataException
    {
        m_sSelectedSystem = system;
    }

    /**
     * Gets the selected system
     * 
     * @return The system name
     */
    public String getSelectedSystem()
    {
        // The internal marker UNKNOWN is shown as the localized text. Any other value, including
        // null, is returned as it is.
        if (m_sSelectedSystem != null && m_sSelectedSystem.equals(UNKNOWN))
            return UNKNOWN_TRANS;
        else
            return m_sSelectedSystem;
    }

    /**
     * Sets the Current MTMS
     *
     * @param serialNumber
     *            The mtms of the drawer
     * @throws IllegalUserDataException
     */
    public void setCurrentMTMS(String serialNumber) throws IllegalUserDataException
    {
        m_sCurrentMTMS = serialNumber;
    }

    /**
     * Gets the Current MTMS
     * 
     * @return The mtms of the drawer
     */
    public String getCurrentMTMS()
    {
        return m_sCurrentMTMS;
    }

    /**
     * Sets the New MTMS
     *
     * @param serialNumber
     *            The mtms of the drawer
     * @throws IllegalUserDataException
     */
    public void setNewMTMS(String serialNumber) throws IllegalUserDataException
    {
        m_sNewMTMS = serialNumber;
    }

    /**
     * Gets the New MTMS
     * 
     * @return The mtms of the drawer
     */
    public String getNewMTMS()
    {
        return m_sNewMTMS;
    }

    /**
     * Sets the current Configuration ID
     *
     * @param configID
     *            The configuration ID
     * @throws IllegalUserDataException
     */
    public void setCurrentConfigID(String configID) throws IllegalUserDataException
    {
        m_sCurrentConfigID = configID;
    }

    /**
     * Gets the current Configuration ID
     * 
     * @return The configuration ID
     */
    public String getCurrentConfigID()
    {
        return m_sCurrentConfigID;
    }

    /**
     * Sets the new Configuration ID
     *
     * @param configID
     *            The configuration ID
     * @throws IllegalUserDataException
     */
    public void setNewConfigID(String configID) throws IllegalUserDataException
    {
        // This setter stores its argument without validation, unlike setNewEnclosureConfigID.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.setNewConfigID()");
        m_sNewConfigID = configID;
    }

    /**
     * Gets the new Configuration ID
     * 
     * @return The configuration ID
     */
    public String getNewConfigID()
    {
        return m_sNewConfigID;
    }

    /**
     * Sets the selection of the currently selected items in the enclosure table
     *
     * @param selected
     *            indices of the selected items
     * @throws IllegalUserDataException
     */
    public void setEnclosureTableSelection(int []selected) throws IllegalUserDataException
    {
        m_iEnclosureTableSelection = selected;
    }

    /**
     * Gets the current selection of the enclosure table
     *
     * @return selected indices of the selected items
     */
    public int []getEnclosureTableSelection()
    {
        return m_iEnclosureTableSelection;
    }

    /**
     * Sets a row in the enclosure table
     * 
     * @param row
     *            The row to set
     * @param data
     *            The data for this row
     * @throws IllegalUserDataException
     */
    public void setEnclosureTableRowAt(int row, ItemDescriptor []data) throws IllegalUserDataException
    {
        // row must be a valid index into m_idEnclosureTable. Otherwise an array exception is
        // thrown.
        m_idEnclosureTable[row] = data;
    }

    /**
     * Gets a row in the enclosure table
     * 
     * @param row
     *            The row to get
     * @return The data for this row
     */
    public ItemDescriptor[] getEnclosureTableRowAt(int row)
    {
        return m_idEnclosureTable[row];
    }

    /**
     * Gets the number of rows in the enclosure table
     * 
     * @return The number of rows
     */
    public int getEnclosureTableRowCount()
    {
        // A fixed zero is always returned. The table is filled through addRow in
        // updateEnclosurePanel, not through this count.
        return 0;
    }

    /**
     * Gets the row status for the enclosure table
     * 
     * @return The row status
     */
    public int getEnclosureTableRowStatus()
    {
        // A fixed status of 3 is always returned, whatever the table contains.
        return 3;
    }

    /**
     * Gets the column descriptors for the enclosure table
     * 
     * @return An array of ColumnDescriptor objects, or null if the default is used
     */
    public ColumnDescriptor[] getEnclosureTableRowStructure()
    {
        return m_cdEnclosureTableStructure;
    }

    /**
     * Sets the Current MTMS
     *
     * @param serialnumber
     *            The mtms of the enclosure
     * @throws IllegalUserDataException
     */
    public void setCurrentEnclosureMTMS(String serialnumber) throws IllegalUserDataException
    {
        m_sCurrentEnclosureMTMS = serialnumber;
    }

    /**
     * Gets the Current MTMS
     * 
     * @return The mtms of the enclosure
     */
    public String getCurrentEnclosureMTMS()
    {
        return m_sCurrentEnclosureMTMS;
    }

    /**
     * Sets the New MTMS
     *
     * @param newMTMS
     *            The mtms of the enclosure
     * @throws IllegalUserDataException 
     */
    public void setNewEnclosureMTMS(String newMTMS) throws IllegalUserDataException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.setNewEnclosureMTMS() " + newMTMS);
        // Empty input is stored as null rather than "". panelAction then counts the field as not
        // entered when it decides whether to post a request.
        if ( (newMTMS != null) && (newMTMS.length() != 0) ) 
        {                 
            if (parseNewMTMS(newMTMS) == null)
            {
                // Throwing leaves m_sNewEnclosureMTMS unchanged, so the previously stored value
                // remains.
                throw new IllegalUserDataException(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0202").toString());
            }
        }
        else {
            newMTMS = null;
        }
        m_sNewEnclosureMTMS = newMTMS;
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.setNewEnclosureMTMS()");
    }

    /**
     * Gets the New MTMS
     * 
     * @return The mtms of the enclosure
     */
    public String getNewEnclosureMTMS()
    {
        return m_sNewEnclosureMTMS;
    }

    /**
     * Sets the current Configuration ID
     *
     * @param configID
     *            The configuration ID
     * @throws IllegalUserDataException
     */
    public void setCurrentEnclosureConfigID(String configID) throws IllegalUserDataException
    {
        m_sCurrentEnclosureConfigID = configID;
    }

    /**
     * Gets the current Configuration ID
     * 
     * @return
     *            The configuration ID
     */
    public String getCurrentEnclosureConfigID()
    {
        return m_sCurrentEnclosureConfigID;
    }

    /**
     * Sets the new Configuration ID
     *
     * @param newConfigID
     *            The configuration ID
     * @throws IllegalUserDataException 
     */
    public void setNewEnclosureConfigID(String newConfigID) throws IllegalUserDataException
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.setNewEnclosureConfigID() " + newConfigID);
        // Same rule as for the MTMS: empty becomes null, and non-empty text must pass
        // checkConfigID or the setter throws without storing anything.
        if ( (newConfigID != null) && (newConfigID.length() != 0) ) 
        {
            if (!checkConfigID(newConfigID))
            {
                throw new IllegalUserDataException(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", "0203").toString());
            }
        }
        else {
            newConfigID = null;
        }
        m_sNewEnclosureConfigID = newConfigID;
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.setNewEnclosureConfigID()");

    }

    /**
     * Gets the new Configuration ID
     * 
     * @return
     *            The configuration ID
     */
    public String getNewEnclosureConfigID()
    {
        return m_sNewEnclosureConfigID;
    }

    /**
     * Gets the capabilities for this bean
     * 
     * @return The Capabilities object assigned to this bean, or null
     */
    public Capabilities getCapabilities()
    {
        // A null return tells the framework that this bean assigns no Capabilities.
        return null;
    }

    /**
     * Verifies the data in this bean before changes are made
     * 
     * @exception IllegalUserDataException If the data in this bean is in an invalid state, such that the changes should not be made
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        // No cross-field check is made here. Each value is validated in its own setter.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.verifyChanges()");
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.verifyChanges()");
    }

    /**
     * Sets the selection to be associated with the LocCodeList object
     * 
     * @param selection
     *            The array of strings representing the current selection of LocCodeList
     * @throws IllegalUserDataException
     */
    public void setLocCodeSelection(String [] selection) throws IllegalUserDataException
    {
        m_sLocCode = selection;
    }

    /**
     * Gets the selection associated with the LocCodeList object
     * 
     * @return An array of strings representing the current selection of LocCodeList
     */
    public String[] getLocCodeSelection()
    {
        return m_sLocCode;
    }

    /**
     * Sets the list to be associated with the LocCodeList object
     * 
     * @param items
     *            The array of ItemDescriptors representing the contents of LocCodeList
     * @throws IllegalUserDataException
     */
    public void setLocCodeList(ItemDescriptor [] items) throws IllegalUserDataException
    {
        m_idLocCode = items;
    }

    /**
     * Gets the list associated with the LocCodeList object
     * 
     * @return An array of ItemDescriptors representing the contents of LocCodeList
     */
    public ItemDescriptor[] getLocCodeList()
    {
        return m_idLocCode;
    }

    /**
     * Sets the selection to be associated with the DescriptionList object
     * 
     * @param selection
     *            The array of strings representing the current selection of DescriptionList
     * @throws IllegalUserDataException
     */
    public void setDescriptionSelection(String [] selection) throws IllegalUserDataException
    {
        m_sDescription = selection;
    }

    /**
     * Gets the selection associated with the DescriptionList object
     * 
     * @return An array of strings representing the current selection of DescriptionList
     */
    public String[] getDescriptionSelection()
    {
        return m_sDescription;
    }

    /**
     * Sets the list to be associated with the DescriptionList object
     * 
     * @param items
     *            The array of ItemDescriptors representing the contents of DescriptionList
     * @throws IllegalUserDataException
     */
    public void setDescriptionList(ItemDescriptor [] items) throws IllegalUserDataException
    {
        m_idDescription = items;
    }

    /**
     * Gets the list associated with the DescriptionList object
     * 
     * @return An array of ItemDescriptors representing the contents of DescriptionList
     */
    public ItemDescriptor[] getDescriptionList()
    {
        return m_idDescription;
    }

    /**
     * Sets the user defined name of the selected enclosure
     * 
     * @param newUserDefinedName
     *            The user defined name of the selected enclosure
     * @throws IllegalUserDataException
     */
    public void setUserDefinedName(String newUserDefinedName) throws IllegalUserDataException
    {
        m_sUserDefinedName = newUserDefinedName;
    }

    /**
     * Gets the user defined name of the selected enclosure
     * 
     */
    public String getUserDefinedName()
    {
        // The same UNKNOWN translation as in getSelectedSystem applies to the user-defined name.
        if (m_sUserDefinedName != null && m_sUserDefinedName.equals(UNKNOWN))
            return UNKNOWN_TRANS;
        else
            return m_sUserDefinedName;
    }

    /**
     * Sets the PIIODrawerConfigIdDataBeans of the enclosures
     * 
     * @param newEnclosureInfo
     *            The PIIODrawerConfigIdDataBeans of the enclosures
     * @throws IllegalUserDataException
     */
    public void setEnclosureInfo(PIIODrawerConfigIdDataBean[] newEnclosureInfo) throws IllegalUserDataException
    {
        m_EnclosureInfo = newEnclosureInfo;
    }

    /**
     * Gets the PIIODrawerConfigIdDataBeans of the enclosures
     * 
     */
    public PIIODrawerConfigIdDataBean [] getEnclosureInfo()
    {
        return m_EnclosureInfo;
    }

    /**
     * Sets the enclosure types of the enclosures
     * 
     * @param newEnclosureTypes
     *            The enclosure types of the enclosures
     * @throws IllegalUserDataException
     */
    public void setEnclosureTypes(String[] newEnclosureTypes) throws IllegalUserDataException
    {
        m_EnclosureTypes = newEnclosureTypes;
    }

    /**
     * Gets the enclosure types of the enclosures
     * 
     */
    public String[] getEnclosureTypes()
    {
        return m_EnclosureTypes;
    }

    /**
     * Loads data into this bean
     */
    public void load()
    {
    }

    /**
     * Saves the data in this bean
     */
    public void save()
    {
        // Nothing is saved here. The changes are carried to the tasklet by the request that
        // panelAction posts.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.save()");
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.save()");
    } 

    /**
     * Prepare this bean for display
     */
    public void prepare()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.prepare()");

        UserTaskManager utm = getUserTaskManager();

        // The OK button and both new fields stay disabled until a table row is selected.
        // selectionChanged switches them on and off.
        utm.setEnabled(OK_BUTTON, false);
        utm.setEnabled(NEW_MTMS, false);
        utm.setEnabled(NEW_CONFIG_ID, false);

        utm.addTaskSelectionListener(this, ENCLOSURE_TABLE_NAME);
        // The listener is registered before the table is filled, so selection changes caused by
        // filling the table are also reported to this bean.
        updateEnclosurePanel();

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.prepare()");
    }

    /**
     * Update this bean
     */
    public void update(Object data)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.update()");

        // data must be a HashMap. Any other type throws ClassCastException here, outside the try
        // block.
        EditMTMSBean updateBean = (EditMTMSBean)((HashMap)data).get(KEY_BEAN);
        String []msgArray = (String [])((HashMap)data).get(KEY_UPDATEDATA);

        if ((updateBean != null) && (msgArray != null))
        {
            try
            {
                // Only the first selected index is used. An empty or null selection throws, and
                // the catch below swallows it, so nothing on the panel changes.
                int iSelection = (updateBean.getEnclosureTableSelection())[0];
                if (Trace.LEVEL >= 1)
                    Trace.trace(TRACE_MASKT, "-- selection is " + iSelection);

                PIIODrawerConfigIdDataBean drawer = (updateBean.getEnclosureInfo())[iSelection];

                UserTaskManager utm = getUserTaskManager();

                // msgArray[0] reports the MTMS change and msgArray[1] the configuration ID change.
                // If either one is GOOD, the table is rebuilt from the returned bean. A null or
                // short msgArray throws and is swallowed.
                if ( (msgArray[0].equals(GOOD)) || (msgArray[1].equals(GOOD)) ) 
                {
                    setEnclosureInfo(updateBean.getEnclosureInfo());
                    setEnclosureTypes(updateBean.getEnclosureTypes());
                    updateEnclosurePanel();

                    if (msgArray[0].equals(GOOD))
                    {
                        // The format is type-model-serial joined with "-", the same as in
                        // selectionChanged, so the current MTMS field looks the same whichever
                        // path set it.
                        m_sCurrentEnclosureMTMS = drawer.getDrawerType() + "-" 
                            + drawer.getDrawerModel() + "-"
                            + drawer.getDrawerSerialNum();
                        utm.refreshElement(CURRENT_MTMS);
                    }
                    if (msgArray[1].equals(GOOD))
                    {
                        // The current ID is taken from the drawer looked up before the table was
                        // rebuilt. That drawer comes from the same array that setEnclosureInfo has
                        // just stored.
                        m_sCurrentEnclosureConfigID = drawer.getConfigId().toString();
                        utm.refreshElement(CURRENT_CONFIG_ID);
                    }
                }
            }
            catch (Exception e)
            {
                // Failures while applying an update are only traced. The panel keeps whatever
                // state it had reached when the exception was thrown.
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + e);
            }
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, "<- EditMTMSBean.update()");
        }
        else
        {
            if (Trace.LEVEL >= 1)
            {
                Trace.trace(TRACE_MASKT, "-- update parameter is null ");
                Trace.trace(TRACE_MASKT, "-- updateBean " + updateBean);
                Trace.trace(TRACE_MASKT, "-- msgArray " + msgArray);
            }
        }
    }

    /**
     * Update the 'EnclosureTable' panel
     */
    public void updateEnclosurePanel()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.updateEnclosurePanel");

        UserTaskManager utm = getUserTaskManager();
        Exception eException = null;
        try
        {
            PIIODrawerConfigIdDataBean [] piIODrawerBeanArray = getEnclosureInfo();
            String [] enclosureTypesArray = getEnclosureTypes();

            if ( (piIODrawerBeanArray != null) && (piIODrawerBeanArray.length > 0) )
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "-- piIODrawerBeanArray size = " + piIODrawerBeanArray.length);
                // All rows are built before any existing row is removed. If building fails, for
                // example because enclosureTypesArray is shorter than piIODrawerBeanArray, the
                // outer catch is reached and the table keeps its old rows.
                ArrayList rowsArray = new ArrayList();
                Random generator = new Random();

                // Build the array of rows to add with an associated id 
                //    (Add an id to the location code and enclosure type to ensure strings are unique)
                for (int i = 0; i < piIODrawerBeanArray.length; i++)
                {
                    ItemDescriptor enclosureInfoItem[] = new ItemDescriptor[2];
                    // nextInt may return a negative number. If it returns -42, the two ids are
                    // "enc-42" and "desc-42". Both cells of a row share one id, but rows get
                    // unrelated ids.
                    String id = String.valueOf(generator.nextInt());

                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "-- location code["+i+"] = " + piIODrawerBeanArray[i].getLocationCode());

                    enclosureInfoItem[0] = new ItemDescriptor("enc" + id, piIODrawerBeanArray[i].getLocationCode());
                    // selectionChanged reads this user object back from column 0 of the selected
                    // row, so column 0 must keep the PIIODrawerConfigIdDataBean.
                    enclosureInfoItem[0].setUserObject(piIODrawerBeanArray[i]);

                    // If we know the enclosure type, display it.
                    if (enclosureTypesArray != null)
                    {
                        // enclosureTypesArray is read with the same index as piIODrawerBeanArray,
                        // so the two arrays must run in parallel. A null or empty type, or a null
                        // array, shows UNKNOWN_TEXT.
                        if (enclosureTypesArray[i] != null && !enclosureTypesArray[i].equals(""))
                        {
                            enclosureInfoItem[1] = new ItemDescriptor("desc" + id, enclosureTypesArray[i]);
                        }
                        else
                        { // the enclosure type is not known
                            enclosureInfoItem[1] = new ItemDescriptor("desc" + id, UNKNOWN_TEXT);
                        }
                    }
                    else
                    {
                        enclosureInfoItem[1] = new ItemDescriptor("desc" + id, UNKNOWN_TEXT);
                    }

                    rowsArray.add(enclosureInfoItem) ;
                }

                // delete all rows from table
                try
                {
                    while (true)
                    {
                        // Every row is removed through index 0 until removeRow throws. The new
                        // rows are added inside the catch block, so they appear only after that
                        // exception has signalled an empty table.
                        utm.removeRow(ENCLOSURE_TABLE_NAME, 0);
                    }
                }
                catch (Exception e)
                {
                    // no more rows to delete
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "-- (expected) removeRow exception: " + e);

                    // add the rows to table
                    for (int i = 0; i < piIODrawerBeanArray.length; i++)
                    {
                        if (Trace.LEVEL >= 2)
                            Trace.trace(TRACE_MASKF, "-- now adding row #" + i);
                        // Rows are inserted at index i in rowsArray order, so table row i matches
                        // getEnclosureInfo()[i]. update relies on this when it uses the selected
                        // index into the enclosure info.
                        utm.addRow(ENCLOSURE_TABLE_NAME, i, (ItemDescriptor[])rowsArray.get(i));
                    }
                }
            } // end of if piIODrawerBeanArray not null
            else // there are no enclosures to add
            {
                // delete all rows from table
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF, "-- no FRUS can be added for this enclosure");
                    Trace.trace(TRACE_MASKF, "-- piIODrawerBeanArray is null or size = 0");
                }
                try
                {
                    // Same drain loop as above. Here the exception only ends the loop, and the
                    // table is left empty.
                    while (true)
                    {
                        utm.removeRow(ENCLOSURE_TABLE_NAME, 0);
                    }
                }
                catch (Exception e)
                {
                    // no more rows to delete
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "-- (expected) removeRow exception: " + e);
                }
            }
        }
        catch (Exception e)
        {
            // Unexpected failures while rebuilding the table are only traced. The rows present at
            // that moment stay as they are.
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + e);
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.updateEnclosurePanel");
    }
    
    public void panelAction(TaskActionEvent event)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.panelAction(TaskActionEvent) for " + this);

        PanelTaskletRequest request = new PanelTaskletRequest();
        String eventName = event.getActionCommand();
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "Command is " + eventName + ".");

        if (eventName.equals(CANCEL_BUTTON) || eventName.equals(CANCEL))
        {
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, "-- disposing " + this);

            // Cancel posts no request to the tasklet. The panel is only disposed.
            dispose();
        }
        else if (eventName.equals(OK_BUTTON) || eventName.equals(COMPLETE))
        {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "-- entering 'Ok' button processing...");

            try
            {
                UserTaskManager utm = getUserTaskManager();
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "-- utm is: " + utm);
                // storeAllElements pushes the panel values through the setters, which validate
                // them. If a setter throws, control jumps to the catch below and no request is
                // posted.
                utm.storeAllElements();

                if (Trace.LEVEL >= 2)
                {
                    Trace.trace(TRACE_MASKF, "-- new MTMS (bean side) " + getNewEnclosureMTMS());
                    Trace.trace(TRACE_MASKF, "-- new ConfigID (bean side) " + getNewEnclosureConfigID());  
                }

                // If the user has only changed one field, 
                //   and left the other empty, then send the request anyway
                if ( (getNewEnclosureMTMS() != null) ||
                     (getNewEnclosureConfigID() !=null) )
                {
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF, "-- sending request to tasklet");

                    // The tasklet receives this bean itself. The bean carries the selection, the
                    // enclosure info and both new values, and update later reads them back from a
                    // bean under KEY_BEAN.
                    request.setData(EVENT, OK_BUTTON);
                    request.setData(KEY_COMMAND, OK_BUTTON);
                    request.setData(KEY_BEAN, this);
                
                    // A request is posted when at least one of the two new values is non-null. If
                    // both are null, OK does nothing.
                    postTaskletRequest(request);
                }
            }
            catch (Exception e)
            {
                // Any failure during OK processing, including a validation exception from
                // storeAllElements, is only traced and the panel stays open.
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + e);
            }
        }
        else
        {
            // Commands other than cancel and OK are only traced and have no effect.
            if (Trace.LEVEL >= 1)
                Trace.trace(TRACE_MASKT, ">> Unknown cmd selected: " + eventName + ".");
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.panelAction()");
    }

    /**
     * Called by the user interface framework when a selection change on a task element occurs.
     * 
     * @param event The TaskSelectionEvent object describing the selection change
     */
    public void selectionChanged(TaskSelectionEvent event)
    {   
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.selectionChanged()");

        String elementName = event.getElementName();
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "-- event is from: " + elementName);

        UserTaskManager utm = getUserTaskManager();
        if (elementName.equals(ENCLOSURE_TABLE_NAME))
        {
            int rows[] = utm.getSelectedRows(ENCLOSURE_TABLE_NAME);
            if ((rows != null) && (rows.length != 0))
            {
                utm.setEnabled(OK_BUTTON, true);
                utm.setEnabled(NEW_MTMS, true);
                utm.setEnabled(NEW_CONFIG_ID, true);

                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF, "-- Item selected is: " + rows[0]);               
                // Only the first selected row is used when several rows are selected.
                ItemDescriptor[] col = utm.getRow(ENCLOSURE_TABLE_NAME,rows[0]);

                // Set "Current" fields with retrieved info from selected row
                PIIODrawerConfigIdDataBean piIODrawerConfigIdDataBean = (PIIODrawerConfigIdDataBean)(col[0].getUserObject());

                m_sCurrentEnclosureMTMS = piIODrawerConfigIdDataBean.getDrawerType() + "-" 
                    + piIODrawerConfigIdDataBean.getDrawerModel() + "-"
                    + piIODrawerConfigIdDataBean.getDrawerSerialNum();
                // getConfigId() must not return null. If it does, toString throws, and
                // selectionChanged has no catch, so the exception reaches the caller.
                m_sCurrentEnclosureConfigID = piIODrawerConfigIdDataBean.getConfigId().toString(); 

                // Clear "New" fields
                m_sNewEnclosureMTMS = null;
                m_sNewEnclosureConfigID = null;

                // Refresh all fields on panel
                utm.refreshElement(CURRENT_MTMS);
                utm.refreshElement(CURRENT_CONFIG_ID);
                utm.refreshElement(NEW_MTMS);
                utm.refreshElement(NEW_CONFIG_ID);
            }
            else
            {
                // With no row selected, OK and the edit fields are disabled. The values already
                // stored remain in the bean.
                utm.setEnabled(OK_BUTTON, false);
                utm.setEnabled(NEW_MTMS, false);
                utm.setEnabled(NEW_CONFIG_ID, false);
            }
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.selectionChanged()");
                                  
    }

    /**
     * Parse the Write MTMS input field into: TYPE, MODEL and SERIAL
     * 
     */
    public String[] parseNewMTMS(String newMTMS)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.parseNewMTMS()");

        String[] sReturnedStringArray = null; 

        try
        {
            if (newMTMS != null)
            {
                // Any character that is not a letter or digit acts as a separator.
                // "1234-567-89ABCDE" and "1234 567 89ABCDE" both give parts of length 4, 3 and 7
                // and are accepted. "1234--567-89ABCDE" gives an empty part, so there are four
                // parts and it is rejected. String.split drops trailing empty strings, so
                // "1234-567-89ABCDE-" is still accepted.
                String [] sCheckedInputArray = newMTMS.split("[^a-zA-Z0-9]");

                // Verify that the new MTMS follow the following format
                //    ....-...-.......   <--- default
                //    TYPE MODEL SERIAL
                if ( sCheckedInputArray.length == 3 &&
                     sCheckedInputArray[0].length() == 4 &&
                     sCheckedInputArray[1].length() == 3 &&
                     sCheckedInputArray[2].length() == 7 )

                {
                    // The returned array holds the three parts in type, model, serial order. It is
                    // null whenever the format check fails.
                    sReturnedStringArray = sCheckedInputArray;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure during parsing leads to a null result, which setNewEnclosureMTMS treats
            // as bad format.
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + e);
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.parseNewMTMS()");
        return sReturnedStringArray;
    }

    /**
     * Verify that the input configuration ID is a number and not too large
     * 
     */
    public boolean checkConfigID(String newConfigID) 
    {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.checkConfigID()");

        boolean bReturn = true;
        
        try
        {
            if (newConfigID == null)
            {         
                // A null ID is rejected here. setNewEnclosureConfigID never passes null, because
                // it maps null and empty input to null before calling this method.
                bReturn = false;
            }
            else
            {
                try
                {
                   // Only an upper limit is checked. "65536" passes and "65537" fails. Text that
                   // is not an integer, or that falls outside the int range, throws
                   // NumberFormatException and is rejected. A negative value such as "-5" passes
                   // this check.
                   if (new Integer(newConfigID).intValue() > 65536)
                       bReturn = false;
                } 
                catch (NumberFormatException ne)
                {
                   bReturn = false;
                }
                   
            }    
        }
        catch (Exception e)
        {
            // Any unexpected failure counts as an invalid ID, so the caller rejects the input
            // instead of storing it.
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught. e is: " + e);
            bReturn = false;
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.checkConfigID()");

        return bReturn;
    }
}
