package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Locale;

/**
 * SFPSettingsBean supports the setting up of the administration parameters
 * for the SFP surveillance capabilities.
 *
 */
public class SFPSettingsBean extends PanelBean
{
  // CallHome
  private transient ActionDescriptor[] m_adSurveillanceNotificationMenu;
  //SFPCallHome Action Context Menu
  private transient ActionDescriptor[] m_adSurveillanceMenu;

  private transient ItemDescriptor[] m_idSurveillanceNotificationCECTable;
  private transient ColumnDescriptor[] m_cdSurveillanceNotificationCECTableStructure;
  private int[] m_iSurveillanceNotificationCECTableSelection;
  private String m_sSurveillanceNotificationSortByComboBox;
  private transient ValueDescriptor[] m_cdSurveillanceNotificationSortByComboBox;

  //SFPCallHome Table and ComboBox
  private transient ItemDescriptor[] m_idCallHomeCECTable;
  private transient ColumnDescriptor[] m_cdCallHomeCECTableStructure;
  private int[] m_iCallHomeCECTableSelection;
  private String m_sCallHomeSortByComboBox;
  private transient ValueDescriptor[] m_cdCallHomeSortByComboBox;

  private int m_dSurveillanceDisconnectedTimer;
  private int m_dSurveillanceConnectedTimer;
  private int m_dSurveillanceOutageIntervalTimer;

  //SFPLanSurveillance Table and Combo Box
  private transient ItemDescriptor[] m_idSurveillanceCECTable;
  private transient ColumnDescriptor[] m_cdSurveillanceCECTableStructure;
  private int[] m_iSurveillanceCECTableSelection;
  //~Surveillance
  private String m_sSurveillanceSortByComboBox;
  private transient ValueDescriptor[] m_cdSurveillanceSortByComboBox;

  private SFPSettingsInformation surveillanceSettings;

  private boolean writeAccess = false;
  private int machineCount = 0;

  /**
   * These names must match the element names in the panel definition; the task manager looks
   * elements up by these strings.
   */
  static public final String  CALL_HOME_CEC_TABLE_NAME = "SFPCallHome" + "." + "CallHomeCECTable";
  static public final String  SURVEILLANCE_CEC_TABLE_NAME = "SFPLanSurveillance" + "." + "SurveillanceCECTable";

  static public final String  SURVEILLANCE_NOTIFICATION_CEC_TABLE_NAME = "SFPLanSurveillanceNotification" + "." +
                                                       					  "SurveillanceNotificationCECTable";

  static public final String  SURVEILLANCE_COMBOBOX_NAME = "SFPLanSurveillance" + "." +
                                                           "SurveillanceSortByComboBox";

  static public final String  SURVEILLANCE_NOTIFICATION_COMBOBOX_NAME = "SFPLanSurveillanceNotification" + "." +
                                                                        "SurveillanceNotificationSortByComboBox";

  static public final String  SURVEILLANCE_CONNECTED_NAME = "SFPLanSurveillance" + "." +
                                                            "SurveillanceConnectedTimer";

  static public final String  SURVEILLANCE_DISCONNECTED_NAME = "SFPLanSurveillance" + "." +
                                                               "SurveillanceDisconnectedTimer";

  static public final String  SURVEILLANCE_INTERVAL_NAME = "SFPLanSurveillance" + "." +
                                                           "SurveillanceOutageIntervalTimer";

  static public final String  OK_BUTTON = "OK";

  static public final String  SURVEILLANCE_ENABLE_BUTTON = "SurveillanceEnableButton";

  static public final String  SURVEILLANCE_DISABLE_BUTTON = "SurveillanceDisableButton";

  static public final String	SURVEILLANCE_TOGGLE = "SFPLanSurveillance.SurveillanceContextMenu.SurveillanceToggle";

  static public final String	SURVEILLANCE_NOTIFICATION_TOGGLE = "SFPLanSurveillanceNotification.SurveillanceNotificationContextMenu.SurveillanceNotificationToggle";

  /**
   * The enabled, disabled and unknown labels serve two roles: localized text in the table, and US
   * English values in the stored settings.
   */
  static final LocalizableText ENABLED_LABEL =
    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "ENABLED_LBL");

  static final LocalizableText DISABLED_LABEL =
    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "DISABLED_LBL");

  static final LocalizableText UNKNOWN_LABEL =
    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "UNKNOWN_LBL");

  // Machine Column Number
  /**
   * Column number for Machine Name in the table
   */
  public static final int MACHINE_NAME_COLUMN = 0;
  /**
   * Column number for State in the table
   */
  public static final int STATE_COLUMN        = 1;
  /**
   * Column number for Machine id (type/model * serial) in the table
   */
  public static final int MACHINE_ID_COLUMN   = 2;

  /**
   * Trace masks; level 1 traces method entry and exit, level 2 adds detail.
   */
  private static final String TRACE_MASKD = "JSFPSETD";
  private static final String TRACE_MASKF = "JSFPSETF";
  private static final String TRACE_MASKT = "JSFPSETT";

  /**
   * Creates the bean with the given settings and grants write access.
   * - settings - information about CEC states
   */
  public SFPSettingsBean(SFPSettingsInformation settings)
  {
    if (2 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKF, "->SFPSettingsBean(settings)");
    }//end if

    surveillanceSettings = settings;

    // Every bean built by this constructor has write access, and nothing in this class clears it.
    writeAccess = true;

    if (2 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKF, "<-SFPSettingsBean(settings)");
    }//end if
  }//end method SFPSettingsBean

  /**
   * Gets the structure of the SFP Lan Surveillance Notification  Table
   * Each of the structure is of ColumnDescriptor type.
   *
   * @return  Returns all columns with table header string and size
   */
  public ColumnDescriptor[] getSurveillanceNotificationCECTableRowStructure()
  {
      return m_cdSurveillanceNotificationCECTableStructure;
  }//end getSurveillanceNotificationCECTableRowStructure

  /**
   * Current Row Status
   * @return row sttaus
   */
  public int getSurveillanceNotificationCECTableRowStatus()
  {
   // Returns a fixed status of 3 for every row, whatever the data.
   return 3;
  }//end getSurveillanceNotificationCECTableRowStatus


  /**
   * Gets the row count of the SFP Lan Surveillance Notification Table.
   * @return  Returns the row count
   */
  public int getSurveillanceNotificationCECTableRowCount()
  {
      // Always reports zero rows; the visible rows come from addRow calls on the user task manager
      // in populateChoices.
      return 0;
  }// end getSurveillanceNotificationCECTableRowCount

  /**
   * Gets row details of the specified row of the SFP Lan Surveillance Notification
   * table.
   *
   * @param   row Row index
   * @return  Returns the row as an array of items
   */
  public ItemDescriptor[] getSurveillanceNotificationCECTableRowAt(int row)
  {

      // The row index is ignored, and the same stored array is returned for every row.
      return m_idSurveillanceNotificationCECTable;
  }//end getSurveillanceNotificationCECTableRowAt

  /**
   * Sets the row details for the specified row of the SFP Lan Surveillance Notification Table.
   *
   * @param   row Row index
   * @param   item Row details as an array of items
   * @exception ../framework/ui/IllegalUserDataException
   */
  public void setSurveillanceNotificationCECTableRowAt(int row,
                                                       ItemDescriptor[] item)
      throws IllegalUserDataException
  {
      // The row index is ignored; the given array replaces the single stored row.
      m_idSurveillanceNotificationCECTable = item;
  }// end setSurveillanceNotificationCECTableRowAt

  /**
   * Gets the current selections in the SFP Lan Surveillance Notification Table.
   * Returns an array with the row index that is selected.
   *
   * @return Returns an array with the row index that is selected, or
   *         null if no rows are selected
   */

  public int[] getSurveillanceNotificationCECTableSelection()
  {
      return m_iSurveillanceNotificationCECTableSelection;
  }// end getSurveillanceNotificationCECTableSelection

  /**
   * Save the selctions in the SurveillanceNotificationCEC Table List Box.
   * @param   selected Array of selected rows in the table
   */
  public void setSurveillanceNotificationCECTableSelection(int[] selected )
    throws IllegalUserDataException
  {
      m_iSurveillanceNotificationCECTableSelection=selected;
  }//end setSurveillanceNotificationCECTableSelection

  /**
   * Get the item selected in the Surveillance Notification SortBy Combobox
   */
  public String getSurveillanceNotificationSortByComboBox()
  {
      return m_sSurveillanceNotificationSortByComboBox;
  }//end getSurveillanceNotificationSortByComboBox
  /**
   *  Select the item in the Surveillance Notification SortBy Combo box
   */
  public void setSurveillanceNotificationSortByComboBox(String selection)
    throws IllegalUserDataException
  {
    m_sSurveillanceNotificationSortByComboBox =selection;
  }//end setSurveillanceNotificationSortByComboBox

  /**
   * Get the SurveillanceNotification SortBy Combox Box List
   */
  public ValueDescriptor[] getSurveillanceNotificationSortByComboBoxList()
  {
      return   m_cdSurveillanceNotificationSortByComboBox ;
  }//end getSurveillanceNotificationSortByComboBoxList

  /**
   * Gets the structure of the SFP Lan CallHome  Table
   * Each of the structure is of ColumnDescriptor type.
   *
   * @return  Returns all columns with table header string and size
   */
  public ColumnDescriptor[] getCallHomeCECTableRowStructure()
  {
      return m_cdCallHomeCECTableStructure;
  }// end getCallHomeCECTableRowStructure

  /**
   *SFP Lan CallHome Table Status
   */
  public int getCallHomeCECTableRowStatus()
  {
      // Returns a fixed status of 3 for every row, whatever the data.
      return 3;
  }
  /**
   * Gets the row count of the SFP Lan CallHome Table.
   * @return  Returns the row count
   */
  public int getCallHomeCECTableRowCount()
  {
      // Always reports zero rows.
      return 0;
  }//end getCallHomeCECTableRowCount

  /**
   * Gets row details of the specified row of the SFP Lan CallHome
   * table.
   *
   * @param   row Row index
   * @return  Returns the row as an array of items
   */
  public ItemDescriptor[] getCallHomeCECTableRowAt(int row)
  {

      // The row index is ignored, and the same stored array is returned for every row.
      return m_idCallHomeCECTable;
  }//end getCallHomeCECTableRowAt

  /**
   * Sets the row details for the specified row of the SFP Lan CallHome Table.
   *
   * @param   row Row index
   * @param   item Row details as an array of items
   * @exception ../framework/ui/IllegalUserDataException
   */
  public void setCallHomeCECTableRowAt(int row,
                                   ItemDescriptor[] item)
      throws IllegalUserDataException
  {
      // The row index is ignored; the given array replaces the single stored row.
      m_idCallHomeCECTable = item;
  }//end setCallHomeCECTableRowAt



  /**
   * Gets the current selections in the SFP Lan CallHome Table.
   * Returns an array with the row index that is selected.
   *
   * @return Returns an array with the row index that is selected, or
   *         null if no rows are selected
   */

  public int[] getCallHomeCECTableSelection()
  {
      return m_iCallHomeCECTableSelection;
  }//end getCallHomeCECTableSelection

  /**
   * Save the selctions in the CallHomeCEC Table List Box.
   * @param   selected Array of selected rows in the table
   */

  public void setCallHomeCECTableSelection(int[] selected )
    throws IllegalUserDataException
  {
      m_iCallHomeCECTableSelection = selected;
  }//end setCallHomeCECTableSelection


  /**
   * Get the item selected in the CallHome SortBy Combobox
   */
  public String getCallHomeSortByComboBox()
  {
      return m_sCallHomeSortByComboBox;
  }//end getCallHomeSortByComboBox
  /**
   *  Select the item in the CallHome SortBy Combo box
   */

  public void setCallHomeSortByComboBox(String selection)
    throws IllegalUserDataException
  {
    m_sCallHomeSortByComboBox =selection;
  }//end setCallHomeSortByComboBox

  /**
   * Get the CallHome SortBy Combox Box List
   */
  public ValueDescriptor[] getCallHomeSortByComboBoxList()
  {
      return   m_cdCallHomeSortByComboBox ;
  }//end getCallHomeSortByComboBoxList

  /**
   * Get the Surveillance Disconnected timer.
   */
  public int getSurveillanceDisconnectedTimer()
  {
    return m_dSurveillanceDisconnectedTimer;
  }//end getSurveillanceDisconnectedTimer


  /**
   * Set the SurveillanceDisconnectedTimer.
   */
  public void setSurveillanceDisconnectedTimer(int interval)
    throws IllegalUserDataException
  {
    m_dSurveillanceDisconnectedTimer = interval;
  }//end setSurveillanceDisconnectedTimer

  /**
   * Get the Surveillance Connected timer.
   */
  public int getSurveillanceConnectedTimer()
  {
    return m_dSurveillanceConnectedTimer;
  }//end getSurveillanceConnectedTimer


  /**
   * Set the SurveillanceConnectedTimer.
   */
  public void setSurveillanceConnectedTimer(int interval)
    throws IllegalUserDataException
  {
    m_dSurveillanceConnectedTimer = interval;
  }//end setSurveillanceConnectedTimer

  /**
   * Get the Surveillance Outage Interval timer.
   */
  public int getSurveillanceOutageIntervalTimer()
  {
    return m_dSurveillanceOutageIntervalTimer;
  }//end getSurveillanceOutageIntervalTimer


  /**
   * Set the Surveillance Outage Interval timer.
   */
  public void setSurveillanceOutageIntervalTimer(int interval)
    throws IllegalUserDataException
  {
    m_dSurveillanceOutageIntervalTimer = interval;
  }//end setSurveillanceOutageIntervalTimer

  /**
   * Gets the structure of the SFPLanSurveillance  Table
   * Each of the structure is of ColumnDescriptor type.
   *
   * @return  Returns all columns with table header string and size
   */
  public ColumnDescriptor[] getSurveillanceCECTableRowStructure()
  {
      return m_cdSurveillanceCECTableStructure;
  }// end getSurveillanceCECTableRowStructure

  /**
   *SFPLanSurveillance Table Status
   */
  public int getSurveillanceCECTableRowStatus()
  {
      // Returns a fixed status of 3 for every row, whatever the data.
      return 3;
  }
  /**
   * Gets the row count of the SFPLanSurveillance Table.
   * @return  Returns the row count
   */
  public int getSurveillanceCECTableRowCount()
  {
    // Always reports zero rows; the table is filled through addRow in populateChoices instead.
    return 0;
  }//end getSurveillanceCECTableRowCount

  /**
   * Gets row details of the specified row of the SFPLanSurveillance
   * table.
   *
   * @param   row Row index
   * @return  Returns the row as an array of items
   */
  public ItemDescriptor[] getSurveillanceCECTableRowAt(int row)
  {

      // The row index is ignored, and the same stored array is returned for every row.
      return m_idSurveillanceCECTable;
  }//end getSurveillanceCECTableRowAt

  /**
   * Sets the row details for the specified row of the SFPLanSurveillance Table.
   *
   * @param   row Row index
   * @param   item Row details as an array of items
   * @exception ../framework/ui/IllegalUserDataException
   */
  public void setSurveillanceCECTableRowAt(int row,
                                   ItemDescriptor[] item)
      throws IllegalUserDataException
  {
      // The row index is ignored; the given array replaces the single stored row.
      m_idSurveillanceCECTable = item;
  }//end setSurveillanceCECTableRowAt



  /**
   * Gets the current selections in the SFPLanSurveillance Table.
   * Returns an array with the row index that is selected.
   *
   * @return Returns an array with the row index that is selected, or
   *         null if no rows are selected
   */

  public int[] getSurveillanceCECTableSelection()
  {
      return m_iSurveillanceCECTableSelection;
  }//end getSurveillanceCECTableSelection

  /**
   * Save the selctions in the SurveillanceCEC Table List Box.
   * @param   selected Array of selected rows in the table
   */

  public void setSurveillanceCECTableSelection(int[] selected )
    throws IllegalUserDataException
  {
      m_iSurveillanceCECTableSelection=selected;
  }//end setSurveillanceCECTableSelection

  /**
   * Get the item selected in the SFPLanSurveillance SortBy Combobox
   */
  public String getSurveillanceSortByComboBox()
  {
      return m_sSurveillanceSortByComboBox;
  }//end getSurveillanceSortByComboBox
  /**
   *  Select the item in the SFPLanSurveillance SortBy Combo box
   */

  public void setSurveillanceSortByComboBox(String selection)
    throws IllegalUserDataException
  {
    m_sSurveillanceSortByComboBox =selection;
  }//end setSurveillanceSortByComboBox

  /**
   * Get the SFPLanSurveillance SortBy Combox Box List
   */
  public ValueDescriptor[] getSurveillanceSortByComboBoxList()
  {
      return   m_cdSurveillanceSortByComboBox ;
  }// end getSurveillanceSortByComboBoxList

  /**
   * Get the Context Menu for the SFP Lan Surveillance CEC Table
   */
  public ActionDescriptor[] getSurveillanceMenuList()
  {
	  return m_adSurveillanceMenu;
  }//getSurveillanceMenuList

  /**
   * Get the Context Menu for the SFP Lan Surveillance Notification CEC Table
   */
  public ActionDescriptor[] getSurveillanceNotificationMenuList()
  {
	  return m_adSurveillanceNotificationMenu;
  }//getSurveillanceNotificationMenuList

  /**
   * Gets the capabilities associated with this container task.
   * @return Returns <code>null</code>
   */
  public Capabilities getCapabilities()
  {
    return null;
  }//end getCapabilities

  /**
   * This method is called by the Panel Task Manager.  This will pre-initialize
   * the data in the UI window elements by calling populateChoices.
   */
  public void prepare()
  {
    // Without write access only OK is disabled; the enable and disable buttons are left in their
    // default state. With access, all three are enabled.
    if (!hasWriteAccess())
    {
      getUserTaskManager().setEnabled(OK_BUTTON, false);
    }//end if
    else
    {
      getUserTaskManager().setEnabled(OK_BUTTON, true);
      getUserTaskManager().setEnabled(SURVEILLANCE_ENABLE_BUTTON, true);
      getUserTaskManager().setEnabled(SURVEILLANCE_DISABLE_BUTTON, true);
    }//end else

    try
    {
      // A failure while filling the panel is shown to the user rather than thrown, so prepare
      // always returns normally.
      populateChoices();
    }//end try
    catch(SFPException s)
    {
      if (2 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKF,"SFPSettingsBean.populateChoices() caught SFPException: " + s.toString());
      }//end if
      showSFPErrorWindowMessageModal(s.getKey());
    }//end catch
  }//end prepare

  /**
   * Save the selections to the SFPSettingsInformation object.
   */
  private SFPSettingsInformation saveChoices()
    throws SFPException
  {
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT, "->SFPSettingsBean.saveChoices()");
    }//end if

    SFPSettingsInformation settings = new SFPSettingsInformation();

    try
    {
      settings.connected = getSurveillanceConnectedTimer();
      settings.disconnected = getSurveillanceDisconnectedTimer();
      settings.interval = getSurveillanceOutageIntervalTimer();

      // size the CEC array correctly
      settings.stateInformation = new CECStateInformation[machineCount];

      if (2 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKF, "SFPSettingsBean.saveChoices() about to build CECStateInformation objects");
      }//end if

      // get Locale to compare disabled/enabled text strings
      Locale curLocale = this.getUserTaskManager().getLocale();

      // fill in the CECs into their respective tables
      for (int i=0; i < settings.stateInformation.length; i++)
      {
        CECStateInformation cecInfo = new CECStateInformation();
        settings.stateInformation[i] = cecInfo;

        if (2 <= Trace.LEVEL)
        {
          Trace.trace(TRACE_MASKF, "SFPSettingsBean.saveChoices() about to fetch row " + i);
        }//end if

        // Rows are read back from the user task manager rather than from this bean's row fields,
        // so what is saved is whatever the table holds after enable/disable edits.
        ItemDescriptor[] tableRow = getUserTaskManager().getRow(SURVEILLANCE_CEC_TABLE_NAME, i);

        // Machine id title has the form model-type/serial
        String title = tableRow[MACHINE_ID_COLUMN].getTitle();
        // The machine id title is split at the first "/": the text before it becomes the
        // model-type and the text after it becomes the serial. For example, "TTTT-MMM/SSSSSSS"
        // gives "TTTT-MMM" and "SSSSSSS". A title with no "/" makes indexOf return -1, so
        // substring(0, -1) throws; the catch below turns that into SFPException "0150".
        int middle = title.indexOf("/");
        String modelType = title.substring(0, middle);
        String serialNum = title.substring(middle + 1);

        cecInfo.machineModelType = modelType;
        cecInfo.machineSerial = serialNum;
        cecInfo.machineName = tableRow[MACHINE_NAME_COLUMN].getTitle();

        if (2 <= Trace.LEVEL)
        {
          Trace.trace(TRACE_MASKF, "SFPSettingsBean.saveChoices() state for " + title
                      + " from table is " + tableRow[STATE_COLUMN].getTitle());
        }//end if

        // The table shows the state in the user's locale, so it is compared against the label in
        // that same locale. Only an exact match with the disabled label is saved as disabled. Any
        // other text, including the unknown label, is saved as enabled.
        if (DISABLED_LABEL.toString(curLocale).equals(tableRow[STATE_COLUMN].getTitle()))
        {
          // always save disabled/enabled in English
          cecInfo.surveillanceState = DISABLED_LABEL.toString(Locale.US);
        }//end if
        else
        {
          // always save disabled/enabled in English
          cecInfo.surveillanceState = ENABLED_LABEL.toString(Locale.US);
        }//end else
        if (2 <= Trace.LEVEL)
        {
          Trace.trace(TRACE_MASKF, "SFPSettingsBean.saveChoices() saving state for " + title
                      + " as " + cecInfo.surveillanceState);
        }//end if
        //Since we make one button for enable/disable, copy it to callhome
        cecInfo.callHomeState = cecInfo.surveillanceState;

      } // end for
    } // end try
    catch (Exception e)
    {
      if (2 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKT, "SFPSettingsBean.saveChoices() caught Exception");
        Trace.trace(TRACE_MASKT, "SFPSettingsBean.saveChoices() throwing SFPException");
      }//end if
      // Any failure while reading rows, parsing ids or building settings is reported under the
      // single key "0150", with the cause attached. No partial settings object is returned.
      throw new SFPException("0150", e);
    }//end catch
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT, "<-SFPSettingsBean.saveChoices()");
    }//end if
    return settings;
  }//end saveChoices


  /**
   * This method fills the CEC table and the timers from the
   * settings provided to this bean.
   */
    public void populateChoices()
       throws SFPException
    {

      if (1 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKT, "-> SFPSettingsBean.populateChoices()");
      }//end if

      try
      {
	// nothing to fill in without settings
	if (surveillanceSettings == null)
        {
          if (2 <= Trace.LEVEL)
          {
            Trace.trace(TRACE_MASKF, "SFPSettingsBean.populateChoices() No Settings were provided to SFPSettingsBean");
          }//end if
          return;
        }//end if

        // fill CEC table
        CECStateInformation[] cecInfo = surveillanceSettings.stateInformation;

        // A null CEC array leaves the table empty and machineCount unchanged, but the timers are
        // still loaded below.
        if (cecInfo == null)
        {
          if (2 <= Trace.LEVEL)
          {
            Trace.trace(TRACE_MASKF, "SFPSettingsBean.populateChoices() No CECs were provided to SFPSettingsBean");
          }//end if
        }//end if
        else
        {
          machineCount = cecInfo.length;

          if (2 <= Trace.LEVEL)
          {
            Trace.trace(TRACE_MASKF, "SFPSettingsBean.populateChoices() Number of entries in CEC table is " + machineCount);
          }//end if

          // get Locale to set disabled/enabled text strings
          Locale curLocale = this.getUserTaskManager().getLocale();

          // fill in the CECs into the table

          for (int i=0; i < machineCount; i++)
	  {
            ItemDescriptor[] tableRow = new ItemDescriptor[3];

            // Each item id has the form table.row.column; for example, row 2 of the machine name
            // column gets "SFPLanSurveillance.SurveillanceCECTable.2.0".
            tableRow[MACHINE_NAME_COLUMN]
		= new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_NAME_COLUMN,
	  			     cecInfo[i].machineName);

            String surveillanceState = cecInfo[i].surveillanceState;
            LocalizableText text = UNKNOWN_LABEL;
            // Stored states are compared in US English, the same form saveChoices writes. Any
            // other value, null included, is shown with the unknown label, and the enable/disable
            // action later refuses that row.
            if (ENABLED_LABEL.toString(Locale.US).equals(surveillanceState))
            {
              text= ENABLED_LABEL;
            } //end if
            else if (DISABLED_LABEL.toString(Locale.US).equals(surveillanceState))
            {
              text =DISABLED_LABEL;
            } //end else
            tableRow[STATE_COLUMN]
		= new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + STATE_COLUMN,
				     text.toString(curLocale));

            tableRow[MACHINE_ID_COLUMN]
		= new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_ID_COLUMN,
				     cecInfo[i].getMachineId());

            // Rows are added at index i, in the order of the stateInformation array. saveChoices
            // relies on row i matching CEC i.
            getUserTaskManager().addRow(SURVEILLANCE_CEC_TABLE_NAME, i, tableRow);

          }//end for
        }//end else

        // load times
        setSurveillanceConnectedTimer(surveillanceSettings.connected);
        setSurveillanceDisconnectedTimer(surveillanceSettings.disconnected);
        setSurveillanceOutageIntervalTimer(surveillanceSettings.interval);

        // Redraws the panel so the added rows and timer values become visible.
        getUserTaskManager().refreshAllElements();
      }//end try
      catch(Exception e)
	{
          if (1 <= Trace.LEVEL)
          {
            Trace.trace(TRACE_MASKT, "<-SFPSettingsBean.populateChoices() caught Exception: " + e);
          }//end if
          // Every failure in filling the panel is reported under key "0149". prepare catches this
          // and shows it as a modal error.
          throw new SFPException("0149", e);
	}//end catch

      if (1 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKT, "<- SFPSettingsBean.populateChoices()");
      }//end if
      return;
   }//end populateChoices


   /**
    * Synchronized on the bean, so the flag is read under the same lock as other synchronized
    * access to this instance.
    */
   public synchronized boolean hasWriteAccess()
   {
     if (1 <= Trace.LEVEL)
     {
       Trace.trace(TRACE_MASKT, "-> SFPSettingsBean.hasWriteAccess(), writeAccess is " + writeAccess);
       Trace.trace(TRACE_MASKT, "<- SFPSettingsBean.hasWriteAccess()");
     }//end if
     return writeAccess;
  }//end hasWriteAccess


   /**
    * This method is called by the panel task manager when a task
    * entry is initiated via a click of a button or by a double
    * click from the context menu.
    * @param evt  An instance of TaskActionEvent passed into this method to
    *             provide the elements via a get method.
    */
  public void panelAction(TaskActionEvent evt)
  {
    String eltName;

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT, "panelAction( " + evt + " )");
      Trace.trace(TRACE_MASKT, "panelAction( " + evt.getElementName() + " )");
    }//end if

    eltName = evt.getElementName();

    // Cancel disposes of the panel without saving or posting any request.
    if (eltName.equals("Cancel"))
    {
      // nothing changes
      dispose();
      return;
    }//end if


    else if (eltName.equals(OK_BUTTON))
    {
      if (2 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKF, "OK pushed");
      }//end if

      // force values in capture box back into backing data structure
      getUserTaskManager().storeAllElements();

    try
    {
      surveillanceSettings = saveChoices();
    }//end try
    catch(SFPException s)
    {
      if (2 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKF,"SFPSettingsBean.saveChoices() caught SFPException: " + s.toString());
      }//end if
      // On a save failure the error is shown and the panel stays open. No request is posted and
      // the stored settings keep their previous value.
      showSFPErrorWindowMessageModal(s.getKey());
      return;
    }//end catch

      // construct the dispatch request to the tasklet
      PanelTaskletRequest request = new PanelTaskletRequest();
      request.setData("event", evt);
      request.setData("action", "ok");
      // The request carries the freshly built settings, which also replace this bean's copy, so a
      // later populateChoices would show what was saved.
      request.setData("settings", surveillanceSettings);

      // send the request here
      postTaskletRequest(request);
    }//end else if
    else if (eltName.equals(SURVEILLANCE_ENABLE_BUTTON) || eltName.equals(SURVEILLANCE_DISABLE_BUTTON))
    {
      // force values in modifyable boxes back into backing data structure
      getUserTaskManager().storeAllElements();
      // One action handles both buttons. The label chosen here is the only difference between
      // enabling and disabling.
      LocalizableText stateText = ENABLED_LABEL;
      if (eltName.equals(SURVEILLANCE_DISABLE_BUTTON))
      {
        stateText = DISABLED_LABEL;
      }

      int[] selected = getUserTaskManager().getSelectedRows(SURVEILLANCE_CEC_TABLE_NAME);
      int numSel = selected.length;
      if (1 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKF, "Number of selected rows is " + numSel);
      }//end if

     // With nothing selected, error "0096" is posted through the tasklet instead of changing any
     // row.
     if (numSel == 0)
      {
        // Zero machines were selected.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("event", evt);
        request.setData("action", "errorMessage");
        request.setData("msgkey", "0096");

        // send the message request here
        postTaskletRequest(request);
      }//end if
      else
      {

          // get Locale to test for disabled/enabled strings
          Locale curLocale = this.getUserTaskManager().getLocale();

          for (int i=0; i < numSel; i++)
	  {
	    if (2 <= Trace.LEVEL)
            {
	      Trace.trace(TRACE_MASKF, "Parsing selected index: " + i); }
	      ItemDescriptor[] row = getUserTaskManager().getRow(SURVEILLANCE_CEC_TABLE_NAME, selected[i]);

	      // A row whose state reads as unknown in the current locale is not changed, and error
	      // "0060" is posted for it. Other selected rows in the same action are still updated, so
	      // one action can post this error several times.
	      if (UNKNOWN_LABEL.toString(curLocale).equals(row[STATE_COLUMN].getTitle())) {
	       //Machine state is "Unknown", display error panel.

      	       PanelTaskletRequest request = new PanelTaskletRequest();
               request.setData("event", evt);
               request.setData("action", "errorMessage");
               request.setData("msgkey", "0060");

               // send the message request here
               postTaskletRequest(request);

	      } else{

                if (2 <= Trace.LEVEL)
                {
                  Trace.trace(TRACE_MASKF, "SFPSettingsBean.panelAction() setting state for row " + selected[i] + " to " + stateText.toString(curLocale));
                }//end if
                // The new state is written in the user's locale, which is the form saveChoices
                // expects when it maps the text back to English.
                row[STATE_COLUMN].setTitle(stateText.toString(curLocale));
                getUserTaskManager().setRow(SURVEILLANCE_CEC_TABLE_NAME, selected[i], row);
	      }

        }//end for
      }//end else
      // force update to table with new values
      getUserTaskManager().refreshAllElements();
    }

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT, "<- SFPSettingsBean().panelAction");
    }//end if


  }//end method panelAction

    /**
   * showSFPErrorWindow inserts the SFP prefix on the message id and then
   * displays the error message box for it.
   */
 private void showSFPErrorWindowMessageModal(String key)
 {

   StringBuffer sbKey = new StringBuffer("HSC");
   sbKey.append("S");
   // pad the key with leading zeros to a total of 9 characters
   int ikey = key.length();
   // Zero-pads the key to five digits after the "HSCS" prefix. For example, key "0150" gives
   // "HSCS00150", which is 9 characters. Keys already five or more characters long are appended
   // unpadded.
   while (ikey < 5)
   {
     sbKey.append('0');
     ikey += 1;
   }
   sbKey.append(key);

   // The unpadded key looks up the message text, and the padded id is what is displayed as the
   // message number.
   MessageText mt = new MessageText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages", key, null,
                                    MsgType.ERROR_MESSAGE, sbKey.toString());

  //error title
  LocalizableText headerLine2 =
    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SFP_MESSAGE_ERROR_TITLE");

   try
   {
      CommonMsgApp.showMessageBox(getUserTaskManager(), headerLine2, mt);
   }
   catch(HException h)
   {
       // A failure to show the message box is only traced; the caller continues as if it had been
       // shown.
       if (2 <= Trace.LEVEL)
      {
        Trace.trace(TRACE_MASKT, "SFPSettingsBean cannot display message " + key +": " + h);
      }//end if
   }
 }//end of showSFPErrorWindowMessageModal
}//end class SFPSettingsBean
