/*
 * Drives a wizard that checks and sets up moving a logical partition to another managed system. It
 * runs in a validate-only mode or a migration mode, chosen by setIsMigration. The UI framework
 * reads and writes combo boxes, labels and tables through the bean getters and setters, sends
 * button events to panelAction, and in migration mode asks getNextGroup (the StateMachine method)
 * which page to show next. Validation comes from the LPAR client's validateOnly as a
 * PIMigPropBean, which is cached per destination title in m_propBeans. Its data fills the VLAN,
 * VSCSI, MSP and summary tables, and its error, detail and warning lists decide whether paging may
 * go on. setDestCEC needs the system list from setDestCECVecs or setDestCECs before it runs.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigMspMatchBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class MigrationBean extends PanelBean implements StateMachine
{

    /**
     * Trace component mask given to every Trace.trace call in this class, including those made
     * through debug.
     */
    private final String  TRACE_MASKT         = "JCECSTAT";
    private final String  TRACE_MASKD         = "JCECSTAD";

    /**
     * Element names matched in panelAction against the event's element name or action command;
     * only the Validate and Migrate names are compared there.
     */
    private final static String VIEW_LAN_BUTTON = "ViewLANButton";
    private final static String MIGRATE_BUTTON = "MigrateButton";
    private final static String VALIDATE_BUTTON = "ValidateButton";
    private final static String MIG_PAIRS_BUTTON = "MSPPairButton";
    private final static String CANCEL_BUTTON = "CancelButton";

    /**
     * Keys for data placed on a PanelTaskletRequest: requestPanelTasklet always sets the bean,
     * action and event, and sets the data key only when a value is passed.
     */
    private final String  BEAN_KEY            = "HMCTaskletData_Bean";
    private final String  EVENT_KEY           = "HMCTaskletData_Event";
    private final String  ACTION_KEY          = "HMCTaskletData_Action";
    private final String  DATA_KEY            = "HMCTaskletData_DataKey";
    /**
     * Action values sent through requestPanelTasklet: ERROR when the validation result carries
     * error text, EXCEPTION when the LPAR client call throws.
     */
    private final String  ERROR               = "HMCTaskletData_Error";
    private final String  EXCEPTION           = "HMCTaskletData_Exception";
    private final String  SIMPLE_VALIDATE     = "SimpleValidate";
    private final String  MSP_INFO            = "MSPInfo";
    private final String  VIO_SERVERS         = "VIOServers";
    /**
     * When panelAction sees this as the action command, it stores every element, the same as the
     * OK button.
     */
    private final String  PANELNAME           = "Migration_Wiz";

    /**
     * Page last chosen by getNextGroup and reported by getPageInfo; it starts at the first page,
     * index 0.
     */
    protected int         m_page              = 0;
    /**
     * Page indices compared in getNextGroup. MIG_ values belong to the active-migration path and
     * VAL_ values to the other path, so one number names different pages: 3 is the MSP page on one
     * path and the VLAN page on the other.
     */
    private static final int MIG_TYPE_PANEL      = 0;
    private static final int MIG_PROFILE_PANEL   = 1;
    private static final int MIG_DESTCEC_PANEL   = 2;
    private static final int MIG_MSP_PANEL       = 3;
    private static final int VAL_VLAN_PANEL      = 3;
    private static final int MIG_VLAN_PANEL      = 4;
    private static final int VAL_VSCSI_PANEL     = 4;
    private static final int MIG_VSCSI_PANEL     = 5;
    private static final int MIG_WAITTIME_PANEL  = 6;
    private static final int VAL_SUMMARY_PANEL   = 5;
    private static final int MIG_SUMMARY_PANEL   = 7;
    /**
     * Set by setMigrationState. It picks the path in getNextGroup, gates populateMSP and the MSP
     * part of the summary, and picks the ACTIVE or INACTIVE text in prepare.
     */
    private boolean                m_isActiveMigration = false;

    /**
     * Base name of the resource bundle getMessage reads; each key passed to getMessage must be in
     * it.
     */
    private final String AUIML_FILE           = "com.ibm.hmc.ui.lpar.mobility.res.LPARMigration";

    /**
     * Text built from the validation lists. isInError tests m_sErrorErrorMessage for non-null and
     * isInWarning tests m_sWarningMessage, so these two fields decide paging.
     */
    private String              m_sAllErrorMessage                 = null;
    private String              m_sErrorErrorMessage               = null;
    private String              m_sDetailErrorMessage              = null;
    private String              m_sWarningMessage                  = null;
	private String              m_sMigErrorCaption                 = null;

    /**
     * Title of the placeholder entry that setDestCEC puts first in the destination list outside
     * migration mode.
     */
    private final static String SELECT_FROM_LIST                 = "Select from list"; 


/* ==============================================================================
 Start of the Private Attributes
============================================================================== */
    private ValueDescriptor[]     m_cdDestCECComboBox                 = null;
    /**
     * Title of the chosen destination system (a user-defined name or the placeholder); it is the
     * key into both m_propBeans and cecNames.
     */
    private String                m_sDestCECComboBox                  = null;

    /**
     * Vector of PICECDataBean for the known managed systems, read by setDestCEC; it must hold the
     * source system for the entry count to match.
     */
    private Vector m_vCecBeanVector               = null;
    /**
     * Validation result now in use; the populate methods and summary read it, and each returns
     * early or skips its work when it is null.
     */
    private PIMigPropBean m_migPropBean = null;
    
    private Hashtable m_cecVSCSIVIOHash = new Hashtable();
    private ArrayList m_aVSCSISlotList = null;
    
    /**
     * Destination title to PIMigPropBean cache; setMigPropBean writes it and
     * checkIfAlreadyValidated reads it, and initializeAttrs does not clear it.
     */
    private Hashtable m_propBeans = new Hashtable();
    private Hashtable m_vscsiVIOHash = new Hashtable();
    /**
     * User-defined system name to internal name, filled by setDestCEC and read by
     * getInternalCecName to turn the combo title into the id that validateOnly needs.
     */
    private HashMap cecNames = new HashMap();
    private String m_sVIOSlotComboBox = null;
    private Hashtable vioServers = new Hashtable();
    /**
     * When true, getNextGroup just returns current + 1 and skips all checks and population.
     */
    private boolean m_testpurpose = false;

    /**
     * VIO server choices built by setVIOSlotTable: each title is a user-defined name and each user
     * object the internal name that setSlotInfo needs.
     */
    private ValueDescriptor[] m_cdVIOSlotComboBox                  = null;

    /**
     * Each table below keeps four fields: rows as ItemDescriptor[row][column], the row count the
     * framework asks for, the column structure, and the selected row indices the framework sets.
     */
    private ItemDescriptor[][]       m_idVLANTable             = null;
    private int                   m_iVLANTableRowCount        = 0;
    private ColumnDescriptor[]    m_cdVLANTableStructure      = null;
    private int[]                 m_iVLANTableSelection       = null;

    private ItemDescriptor[][]       m_idVLANSumTable          = null;
    private int                   m_iVLANSumTableRowCount     = 0;
    private ColumnDescriptor[]    m_cdVLANSumTableStructure   = null;
    private int[]                 m_iVLANSumTableSelection    = null;

    private ItemDescriptor[][]       m_idVSCSISumTable          = null;
    private int                   m_iVSCSISumTableRowCount   = 0;
    private ColumnDescriptor[]    m_cdVSCSISumTableStructure = null;
    private int[]                 m_iVSCSISumTableSelection  = null;

    private ItemDescriptor[][]       m_idMigStatusTable          = null;
    private int                   m_iMigStatusTableRowCount   = 0;
    private ColumnDescriptor[]    m_cdMigStatusTableStructure = null;
    private int[]                 m_iMigStatusTableSelection  = null;

    private boolean                m_isMSPInfoSet = false;
    /**
     * MSP table columns: 0 is the selection flag "true" or "false", 1 and 2 are the source and
     * destination MSP (title = user-defined name, user object = internal name), 3 and 4 are the
     * local and destination VASI slot ids.
     */
    private ItemDescriptor[][]       m_idMSPTable                = null;
    private int                   m_iMSPTableRowCount         = 0;
    private ColumnDescriptor[]    m_cdMSPTableStructure       = null;
     private int[]                 m_iMSPTableSelection       = null;

    /**
     * Slot table for the chosen VIO server, built by setSlotInfo with slot number, connection
     * state and client partition per row.
     */
    private ItemDescriptor[][]       m_idVSCSIVIOTable              = null;
    private int                   m_iVSCSIVIOTableRowCount       = 0;
    private ColumnDescriptor[]    m_cdVSCSIVIOTableStructure     = null;
    private int[]                 m_iVSCSIVIOTableSelection      = null;

    /**
     * VSCSI table columns: 0 local client adapter slot, 1 remote slot, 2 destination VIO server
     * with its internal name as user object; getVSCSITableInfo and the summary read these
     * positions.
     */
    private ItemDescriptor[][]       m_idVSCSITable                 = null;
    private int                   m_iVSCSITableRowCount          = 0;
    private ColumnDescriptor[]    m_cdVSCSITableStructure        = null;
    private int[]                 m_iVSCSITableSelection         = null;

    /**
     * Labels shown on the summary page; populateSummaryPanel fills most of them from the
     * validation result and the selected MSP row.
     */
    private String                m_sProfileName                      = null;
    private String                m_sSourceCECLabel                   = null;
    private String                m_sDestCECLabel                     = null;
    private String                m_sMigrationTypeLabel               = null; 
    private String                m_sSourceLPARLabel                  = null;
    private String                m_sMigLPARLabel                     = null;
    private String                m_sMigLPARId                        = null;
    private String                m_sMigState                         = null;
    private String                m_sLocalMSPLabel                    = null;
    private String                m_sDestMSPLabel                     = null;
    private String                m_sLocalVASILabel                   = null;
    private String                m_sDestVASILabel                    = null;
    private String                m_sWaitTimeLabel                    = null;
    private String[]              m_sAllProfilesRadioGroupSelection   = null;
    
    /**
     * Migration mode flag. It disables the Validate and Migrate branches of panelAction, drops the
     * placeholder in setDestCEC, and makes prepare register the state machine.
     */
    private boolean m_bIsMigration = false;
    /**
     * Last event received by panelAction; requestPanelTasklet sends it under EVENT_KEY, so it is
     * null until the first panel action.
     */
    private TaskActionEvent event = null;
    private Vector mspVec = null;
    /**
     * Client whose validateOnly produces the validation result; only the constructor taking a
     * client sets it.
     */
    private PIHSCLPARClient m_lparClient = null;
/* ==============================================================================
 End of the Private Attributes
============================================================================== */

    public void setAllProfilesRadioGroupSelection(String[] sAllProfilesRadioGroupSelection)
    {
        m_sAllProfilesRadioGroupSelection = sAllProfilesRadioGroupSelection;
    }

    public String[] getAllProfilesRadioGroupSelection()
    {
        return m_sAllProfilesRadioGroupSelection;
    }

    /**
     * Resets for a new pass: clearing the messages makes isInError and isInWarning false, dropping
     * m_migPropBean stops the populate methods, and initTables empties every combo and table.
     * getNextGroup calls this when the profile page is next; the m_propBeans cache is left as it
     * is.
     */
    public void initializeAttrs()
    {
        m_sAllErrorMessage = null;
        m_sDetailErrorMessage = null;
        m_sErrorErrorMessage = null;
        m_sWarningMessage = null;
        m_migPropBean = null;
        
        initTables();
    }

/* ==============================================================================
  Start of the Public 'get' and 'set' Methods
============================================================================== */

    public String getMigrationTypeLabel()
    {
        return m_sMigrationTypeLabel;
    }
    public void setMigrationTypeLabel(String sText)
    {
        m_sMigrationTypeLabel = sText;
    }
    
    public void setIsMigration(boolean isMigration)
    {
    	m_bIsMigration = isMigration;
    }
    
    public boolean isMigration()
    {
    	return m_bIsMigration;
    }

    public String getProfileName()
    {
        return m_sProfileName;
    }
    public void setProfileName(String sText)
          throws IllegalUserDataException
    {
        m_sProfileName = sText;
    }

    public String getSourceCECLabel()
    {
        return m_sSourceCECLabel;
    }
    public void setSourceCECLabel(String sText)
          throws IllegalUserDataException
    {
        m_sSourceCECLabel = sText;
    }

    public String getDestCECLabel()
    {
        return m_sDestCECLabel;
    }
    public void setDestCECLabel(String sText)
          throws IllegalUserDataException
    {
        m_sDestCECLabel = sText;
    }
    
    public String getMigLPARLabel()
    {
        return m_sMigLPARLabel;
    }
    
    public void setMigLPARLabel(String sText)
          throws IllegalUserDataException
    {
        m_sMigLPARLabel = sText;
    }

    
    public String getMigLPARId()
    {
        return m_sMigLPARId;
    }
    
    public void setMigLPARId(String sText)
          throws IllegalUserDataException
    {
        m_sMigLPARId = sText;
    }

    
    public String getMigState()
    {
        return m_sMigState;
    }
    
    public void setMigState(String sText)
          throws IllegalUserDataException
    {
        m_sMigState = sText;
    }

   
    public String getLocalMSPLabel()
    {
        return m_sLocalMSPLabel;
    }
     
    public void setLocalMSPLabel(String sText)
          throws IllegalUserDataException
    {
        m_sLocalMSPLabel = sText;
    }

    
    public String getDestMSPLabel()
    {
        return m_sDestMSPLabel;
    }
     
    public void setDestMSPLabel(String sText)
          throws IllegalUserDataException
    {
        m_sDestMSPLabel = sText;
    }

    
    public String getLocalVASILabel()
    {
        return m_sLocalVASILabel;
    }
     
    public void setLocalVASILabel(String sText)
          throws IllegalUserDataException
    {
        m_sLocalVASILabel = sText;
    }

   
    public String getDestVASILabel()
    {
        return m_sDestVASILabel;
    }
     
    public void setDestVASILabel(String sText)
          throws IllegalUserDataException
    {
        m_sDestVASILabel = sText;
    }


    public String getWaitTimeLabel()
    {
        return m_sWaitTimeLabel;
    }
     
    public void setWaitTimeLabel(String sText)
          throws IllegalUserDataException
    {
        m_sWaitTimeLabel = sText;
    }

    
    /*
     * VIO slot combo box
     */
    public ValueDescriptor[] getVIOSlotComboBoxList()
    {
        return m_cdVIOSlotComboBox;
    }
    public void setVIOSlotComboBoxList(ValueDescriptor[] cdComboBox)
    {
        m_cdVIOSlotComboBox = cdComboBox;
    }
    public String getVIOSlotComboBox()
    {
        return m_sVIOSlotComboBox;
    }
    /**
     * Keeps the chosen server title and reloads the slot table for that server, turning the title
     * into its internal name first.
     */
    public void setVIOSlotComboBox(String sValue)
    {
        m_sVIOSlotComboBox = sValue;
        setSlotInfo(getVIOSIntName(sValue));
    }
    
    /**
     * Walks the VIO combo entries for a title equal to vioName and returns that entry's
     * internal-name user object; with no match it returns the given string. The list must not be
     * null, which initTables and setVIOSlotTable ensure.
     */
    private String getVIOSIntName(String vioName) {
        for(int x = 0; x < m_cdVIOSlotComboBox.length; x++) {
            if(m_cdVIOSlotComboBox[x].getTitle().equals(vioName)) {
                return (String)m_cdVIOSlotComboBox[x].getUserObject();
            }
        }
        return vioName;
    }


    /*
     * Vlan
     */
    
    public void setVLANTableSelection(int[] iSelected)
          throws IllegalUserDataException
    {
        m_iVLANTableSelection = iSelected;
    }
    public int[] getVLANTableSelection()
    {
        return m_iVLANTableSelection;
    }
    public void setVLANTableRowAt(int iRowIndex, ItemDescriptor[] idRowValues)
    {
        m_idVLANTable[iRowIndex] = idRowValues;
    }
    public ItemDescriptor[] getVLANTableRowAt(int iRowIndex) {
        return m_idVLANTable[iRowIndex];
    }
    public int getVLANTableRowCount()
    {
        return m_iVLANTableRowCount;
    }
    public int getVLANTableRowStatus()
    {
        return 3;
    }
    public ColumnDescriptor[] getVLANTableRowStructure() {
        return m_cdVLANTableStructure;
    }
    public void setVLANTableRowStructure()
    {
        m_cdVLANTableStructure = null;
    }

      /*
       * VSCSIVIO
       */
      
      public void setVSCSIVIOTableSelection(int[] iSelected) {
          m_iVSCSIVIOTableSelection = iSelected;
      }
      public int[] getVSCSIVIOTableSelection() {
              return m_iVSCSIVIOTableSelection;
      }
      
      public void setVSCSIVIOTableRowAt( int iRowIndex, ItemDescriptor[] idRowValues) {
          m_idVSCSIVIOTable[iRowIndex] = idRowValues;
      }
      public ItemDescriptor[] getVSCSIVIOTableRowAt( int iRowIndex ) {
          return m_idVSCSIVIOTable[iRowIndex];
      }
      public int getVSCSIVIOTableRowCount()  {
          return m_iVSCSIVIOTableRowCount;
      }
      
      public int getVSCSIVIOTableRowStatus() {
          return 3;
      }
      
      public ColumnDescriptor[] getVSCSIVIOTableRowStructure() {
          return m_cdVSCSIVIOTableStructure;
      }
          

    /*
     * Status Table
     */
      
    public void setMigStatusTableSelection(int[] iSelected) {
        m_iMigStatusTableSelection = iSelected;
    }
    public int[] getMigStatusTableSelection() {
            return m_iMigStatusTableSelection;
    }
    
    public void setMigStatusTableRowAt( int iRowIndex, ItemDescriptor[] idRowValues) {
        m_idMigStatusTable[iRowIndex] = idRowValues;
    }
    public ItemDescriptor[] getMigStatusTableRowAt( int iRowIndex ) {
        return m_idMigStatusTable[iRowIndex];
    }
    public int getMigStatusTableRowCount()  {
        return m_iMigStatusTableRowCount;
    }
    
    public int getMigStatusTableRowStatus() {
        return 3;
    }
    
    public ColumnDescriptor[] getMigStatusTableRowStructure() {
        return m_cdMigStatusTableStructure;
    }
    
  
    /*
     * MSP Table
     */
    public void setMSPTableSelection(int[] iSelected) {
        m_iMSPTableSelection = iSelected;
    }
    public int[] getMSPTableSelection() {
            return m_iMSPTableSelection;
    }
    
    public void setMSPTableRowAt( int iRowIndex, ItemDescriptor[] idRowValues) {
        m_idMSPTable[iRowIndex] = idRowValues;
    }
    public ItemDescriptor[] getMSPTableRowAt( int iRowIndex ) {
        return m_idMSPTable[iRowIndex];
    }
    public int getMSPTableRowCount()  {
        return m_iMSPTableRowCount;
    }
    
    public int getMSPTableRowStatus() {
        return 3;
    }
    
    public ColumnDescriptor[] getMSPTableRowStructure() {
        return m_cdMSPTableStructure;
    }
    public void setMSPTableRowStructure() {
        m_cdMSPTableStructure = null;
    }

    /*
     * VSCSI Table
     */
    public void setVSCSITableSelection(int[] iSelected) {
        m_iVSCSITableSelection = iSelected;
    }
    public int[] getVSCSITableSelection() {
        return m_iVSCSITableSelection;
    }

    public void setVSCSITableRowAt( int iRowIndex, ItemDescriptor[] idRowValues) {
        m_idVSCSITable[iRowIndex] = idRowValues;
    }
    public ItemDescriptor[] getVSCSITableRowAt( int iRowIndex ) {
        return m_idVSCSITable[iRowIndex];
    }
    public int getVSCSITableRowCount()  {
        return m_iVSCSITableRowCount;
    }

    public int getVSCSITableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getVSCSITableRowStructure() {
        return m_cdVSCSITableStructure;
    }

    private void setVSCSITableRowStructure() {
    }

    /*
     * CEC Combo Boxes
     */
    public ValueDescriptor[] getDestCECComboBoxList()
    {
        return m_cdDestCECComboBox;
    }
    public void setDestCECComboBoxList(ValueDescriptor[] cdComboBox)
    {
        m_cdDestCECComboBox = cdComboBox;
    }
    public String getDestCECComboBox()
    {
    	// Traces every read so the selected destination can be followed in the trace log.
    	debug("getDestCECComboBox - " + m_sDestCECComboBox);
        return m_sDestCECComboBox;
    }
    
    public void setDestCECComboBox(String sValue)
          throws IllegalUserDataException
    {
        debug("setDestCECComboBox - " + sValue);
    	m_sDestCECComboBox = sValue;
    }


    /**
     * Builds the bean without an LPAR client; getMigPropBean uses m_lparClient, so paths that
     * validate need the constructor below.
     */
    public MigrationBean()
    {
        super();
        setBeanName("MigrationBean");
        m_lparClient = null;
    }
    
 
    public MigrationBean(PIHSCLPARClient lparClient ) 
    {
    	super();
        setBeanName("MigrationBean");
        m_lparClient = lparClient;
        
    }
    
    /**
     * Supplies the managed-system list that setDestCEC turns into combo entries; setDestCECs does
     * the same.
     */
    public void setDestCECVecs(Vector v)
    {
    	m_vCecBeanVector = v;
    }
    
    public MigrationBean ( PILPARDataBean bean  ) {
    }    
    
    
/* ==============================================================================
  Start of the Public Method Implementations from PanelBean
============================================================================== */
            

   public void panelAction( TaskActionEvent event )
   {
       // Handles each panel event. CANCEL and VLANCancelButton mark the request disposed; OK or
       // the panel name store all element values into the bean; outside migration mode Validate
       // stores only the profile name field and Migrate stores all elements. The event is also
       // kept for requestPanelTasklet.
       debug( "-> ENTER myMigrationBean panelAction()\n panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());
       this.event = event;
       
       PanelTaskletRequest taskletRequest = new PanelTaskletRequest();

       if(event.getActionCommand().equals("CANCEL")) {
           taskletRequest.setDisposed();
       } else if(event.getElementName().equals("OKButton") || event.getActionCommand().equals(PANELNAME)) {
            debug( "->myMigrationBean panelAction() FINISH ." + PANELNAME);
            userTaskManager.storeAllElements(); 
        } else if(!isMigration() && (event.getElementName().equals(VALIDATE_BUTTON) || event.getActionCommand().equals(VALIDATE_BUTTON)) ) {
            debug("VALIDATE pressed");
            userTaskManager.storeElement("DestProfNameLabel");
        } else if(!isMigration() && (event.getElementName().equals(MIGRATE_BUTTON) || event.getActionCommand().equals(MIGRATE_BUTTON)) ) {
            debug("Migrate button clicked");
            userTaskManager.storeAllElements();
        } else if(event.getElementName().equals("VLANCancelButton") ) {
           debug("IN VLAN CANCEL BUTTON");
           taskletRequest.setDisposed(); 
        } 
       
        // Event and bean go on the request in every branch, disposed or not, before it is posted.
        taskletRequest.setData("HMCTaskletData_Event", event);
        taskletRequest.setData("HMCTaskletData_Bean", this);
        taskletRequest.setData(BEAN_KEY, this);
        postTaskletRequest(taskletRequest);
   }

   /**
    * Returns the page index that getNextGroup last chose.
    */
   public int getPageInfo () {
       return m_page;
   }
   
   public String getMigErrorCaption()
   {
   	return m_sMigErrorCaption;
   }
   
    public void setMigErrorCaption(String sText)
    throws IllegalUserDataException
    {
    	m_sMigErrorCaption = sText;
    }
    
    public String getAllErrorMessage()
    {
        return m_sAllErrorMessage;
    }

    public void setAllErrorMessage(String sText)
    throws IllegalUserDataException
    {
        m_sAllErrorMessage = sText;
    }
    public String getDetailErrorMessage()
    {
        return m_sDetailErrorMessage;
    }

    public void setDetailErrorMessage(String sText)
    throws IllegalUserDataException
    {
        m_sDetailErrorMessage = sText;
    }
    public String getErrorErrorMessage() {
        return m_sErrorErrorMessage;
    }

    public void setErrorErrorMessage(String sText)
    throws IllegalUserDataException
    {
        m_sErrorErrorMessage = sText;
    }
    public String getWarningMessage()
    {
        return m_sWarningMessage;
    }

    public void setWarningMessage(String sText)
    throws IllegalUserDataException
    {
        m_sWarningMessage = sText;
    }

    
     /**
      * Replaces every combo list and table with a zero-length array, so code that loops over
      * lengths sees empty data instead of null.
      */
     public void initTables() {
         m_cdDestCECComboBox = new ValueDescriptor[0];
         m_cdVIOSlotComboBox = new ValueDescriptor[0];
         m_idVLANTable = new ItemDescriptor[0][0];
         m_cdVLANTableStructure = new ColumnDescriptor[0];
         m_iVLANTableSelection = new int[0];
         
         m_idVLANSumTable = new ItemDescriptor[0][0];
         m_cdVLANSumTableStructure = new ColumnDescriptor[0];
         m_iVLANSumTableSelection = new int[0];

         m_idVSCSITable = new ItemDescriptor[0][0];
         m_cdVSCSITableStructure = new ColumnDescriptor[0];
         m_iVSCSITableSelection = new int[0];
         
         m_idVSCSIVIOTable = new ItemDescriptor[0][0];
         m_cdVSCSIVIOTableStructure = new ColumnDescriptor[0];
         m_iVSCSIVIOTableSelection = new int[0];
         
         m_idVSCSISumTable = new ItemDescriptor[0][0];
         m_cdVSCSISumTableStructure = new ColumnDescriptor[0];
         m_iVSCSISumTableSelection = new int[0]; 
         
         m_idMigStatusTable = new ItemDescriptor[0][0];
         m_cdMigStatusTableStructure = new ColumnDescriptor[0];
         m_iMigStatusTableSelection = new int[0];
         
         m_idMSPTable = new ItemDescriptor[0][0];
         m_cdMSPTableStructure = new ColumnDescriptor[0];
         m_iMSPTableSelection = new int[0];         
             
     }
     
     private UserTaskManager getUTM(){
    	 return getUserTaskManager();
     }

    /**
     * Sets the state text from the bundle (ACTIVE or INACTIVE). Outside migration mode it builds
     * the destination list; in migration mode it registers this bean as the state machine.
     */
    public void prepare() {
    	
        if(isActiveMigration()) {
            setMigState(getMessage("ACTIVE"));
        } else {
            setMigState(getMessage("INACTIVE"));
        }
        
        if(!isMigration()) {
        	setDestCEC();
        } else {
        	setStateMachine();
        }
        
    }

    public void setVSCSIData()
    {
        // VSCSI rows are built only when a validation result with VSCSI data exists; otherwise the
        // table keeps its current contents.
        debug("Setting VSCSI Data");
        if (m_migPropBean != null && m_migPropBean.getVscsiBean() != null)
        {
            populateVSCSI();
        }
    }

   private void getVSCSIInfo() 
   {
   }
    
    // Set Dialog Caption
     public void setDialogCaption() {
         // Caption is the bundle text followed directly by the partition label, with no separator
         // added.
         StringBuffer cap = new StringBuffer();
         String label = getMessage("MigVerification.TEXT");
         cap.append(label);
         cap.append(getMigLPARLabel());
         getUTM().setCaptionText("MigVerification", cap.toString());
    } // end setDialogCaption
     
    public String getInternalCecName(String userDefName)
    {
    	// Returns "" when the map is null or empty, and null when a non-empty map has no such
    	// name; validateOnly then gets that value as the system id.
    	String intName = "";
    	if (cecNames!=null && !cecNames.isEmpty())
    	{
    		intName = (String)cecNames.get(userDefName);
    	}
    	return intName;
    }
    
     //   Set Destination CECs
     public void setDestCEC() {
    	// Builds destination entries from the system list, skipping the source. Example with three
    	// systems A (source), B, C: outside migration offset is 1 and length 3, giving
    	// [placeholder, B, C]; in migration offset is 0 and length 2, giving [B, C]. Entry titles
    	// are user-defined names and cecNames maps each to its internal name.
    	int offset = 1;
    	int numcecs = m_vCecBeanVector.size();
    	int numEntries = numcecs;
    	
    	debug("Setting DestCecs - size is " + numcecs);
    	if(numcecs  <=  0)
            return;
    	
    	// Migration mode drops the placeholder slot and one entry for the source, so length is
    	// size - 1 and filling starts at index 0.
    	if (isMigration())
    	{
    		offset = 0;
    		numEntries--;
    	}
    	
        m_cdDestCECComboBox = new ValueDescriptor[numEntries];
        
        // Without migration the first entry is the "Select from list" placeholder
        if (!isMigration())
        	m_cdDestCECComboBox[0] = new ValueDescriptor(getSourceCECLabel() , SELECT_FROM_LIST );
        
        // itr counts only kept systems, so entries land one after another even when the source
        // sits mid-list.
        int itr = 0;
        for(int i = 0; i < numcecs; i++) {
            PICECDataBean cecBean = (PICECDataBean)m_vCecBeanVector.elementAt(i);
            // Skips the source system and, when only one system is known, every entry; outside
            // migration a single system leaves just the placeholder.
            if (getSourceCECLabel().equals(cecBean.getUserDefinedName() ) || numcecs <= 1) 
            	continue;
     
            {
            	// Records the name mapping before the entry so getInternalCecName can resolve
            	// whichever title is chosen later.
            	cecNames.put(cecBean.getUserDefinedName(), cecBean.getInternalName());
            	m_cdDestCECComboBox[offset+itr] = new ValueDescriptor
                	( cecBean.getInternalName() , cecBean.getUserDefinedName() );
            	itr++;
            }
        }
        
        // Preselects the first entry: the placeholder outside migration, or the first other system
        // in migration mode; with zero entries nothing is selected.
        if (m_cdDestCECComboBox.length > 0)
        {
        	debug("Setting CEC Title - " + m_cdDestCECComboBox[0].getTitle() );
        	setDestCECComboBox(m_cdDestCECComboBox[0].getTitle());
        }

    }

    
    public void setEnablements() {
    }
    
    /**
     * Returns the MSP-info flag as stored in m_isMSPInfoSet.
     */
    public boolean getMSPInfo()
    {
        return m_isMSPInfoSet;
    }

    public void setMSPInfoVec(Vector v)
    {
        mspVec = v;
    }

    
    /**
     * Stores the active or inactive choice that getNextGroup, populateMSP and the summary branch
     * on.
     */
    public void setMigrationState(boolean val){
        m_isActiveMigration = val;
    }
    public boolean isActiveMigration(){
        return m_isActiveMigration;
    }
    
    /**
     * Returns {local, destination} internal MSP names from the user objects of the first row
     * flagged "true", or null when no row is flagged.
     */
    public String[] getSelMSPPair()
    {
        String [] selMSPPair = null;
        Vector v = new Vector();
        
        if(!anyMSPSelected())
            return selMSPPair;

        int index = getSelectedMSPIndex();
        
        String localMSP = (String)m_idMSPTable[index][1].getUserObject();
        String destMSP = (String)m_idMSPTable[index][2].getUserObject();
        
          selMSPPair = new String[] {localMSP,destMSP};
        return selMSPPair;
    }

    /**
     * True once any validation error text has been stored; initializeAttrs clears it.
     */
    public boolean isInError()
    {
        return m_sErrorErrorMessage != null;
    
    }
    
    public boolean isInWarning()
    {
        return m_sWarningMessage != null;
    
    }
    

    /**
     * Builds the status table with one row, Migration and Enabled, for setAbortedStatus to
     * overwrite.
     */
    private void setStatusTable() {
        
        String info = "Migration";
        String status = "Enabled";
        m_idMigStatusTable = new ItemDescriptor[1][2];
        m_idMigStatusTable[0][0] = new ItemDescriptor("MigAction"+info, info);
        m_idMigStatusTable[0][1] = new ItemDescriptor("MigStatusStatus", status);
        m_iMigStatusTableRowCount = 1;
        
    }
    public void setAbortedStatus(String name, String title)
    {
        // Creates the single row when the table is null or empty, so the two setTitle calls below
        // always have a row to change.
        if (m_idMigStatusTable == null || m_idMigStatusTable.length == 0)
            setStatusTable();
        m_idMigStatusTable[0][0].setTitle(name);
        m_idMigStatusTable[0][1].setTitle(title);
        getUTM().refreshElement("MigStatusTable");
    }
    
    public void processMigrationResult(PIMigPropBean migrationProperties) {

        // Fills the progress bar and merges the result's lists into the messages before the error
        // check reads them.
        setProgressBar("100");
        getErrorMessage(migrationProperties);
    	
        String name = getMessage("MIGRATION");
    	String completed = getMessage("COMPLETED");
    	String failed = getMessage("FAILED");
    	
        String title = "";
        
        // Any error text marks the row FAILED, otherwise COMPLETED; warnings still count as
        // completed.
        if(isInError())
        {
            setAbortedStatus(name,failed);
        }
        else
        {
           setAbortedStatus(name,completed);
           if(isInWarning())
           {
               title = getMessage("MIGRATION_SUCCESS_WARNING");
           }
        }
        // Finished run: Stop is turned off and Close turned on.
        getUTM().setEnabled("StopButton", false);
        getUTM().setEnabled("CloseButton", true);
    }
    
    /**
     * Changes the element's enabled state and refreshes it at once so the panel shows the change.
     */
    public void setEnabled(String itemName, boolean b) {
        userTaskManager.setEnabled(itemName, b);
        userTaskManager.refreshElement(itemName);
    }
    
    public void setSelected(String name, boolean s)
    {
        userTaskManager.setSelected(name, s);
        userTaskManager.refreshElement(name);
    }
    
    /**
     * Joins each list into newline-ended text. The detail list replaces m_sAllErrorMessage; errors
     * and warnings are appended to it. Example: details ["d"], errors ["e"], warnings [] gives all
     * "d\ne\n", detail "d\n", error "e\n", warning unchanged. An empty list leaves its field as it
     * was.
     */
    public void setErrorMessage(PIMigPropBean migPropBean)
    {
    	Vector v =  migPropBean.getErrorList();
    	
    	String errorText = "";
    	v = migPropBean.getDetailErrorList();
    	debug("Error Vector size is " + v.size());
    	if(v.size() > 0)
    	{
    		for(int index =0; index<v.size(); index++)
    		{
    			errorText += (String)v.elementAt(index) + "\n";
    		}
    		
    		m_sAllErrorMessage = errorText;
    		m_sDetailErrorMessage = errorText;
    	}
    	
    	
    	// Errors are appended after details, so the combined text lists details first.
    	errorText = "";
    	v = migPropBean.getErrorList();

    	if(v.size() > 0) {
    		for(int index =0; index<v.size(); index++)
    		{
    			errorText += (String)v.elementAt(index) + "\n";
    		}
    		
    		m_sAllErrorMessage += errorText;
    		m_sErrorErrorMessage = errorText;
    	}

    	
    	
    	// Warnings go last and also set m_sWarningMessage, which isInWarning tests.
    	v = migPropBean.getWarningList();
    	errorText = "";
    	if(v.size() > 0) {
    		for(int index =0; index<v.size(); index++)
    		{
    			errorText += (String)v.elementAt(index) + "\n";
    		}
    		
    		m_sAllErrorMessage += errorText;
    		m_sWarningMessage = errorText;
    	}
    	
    }

    
    public void populateVLAN()
    {
       	// Without a validation result the VLAN table is left as it is.
       	if (m_migPropBean == null) return;
       	
 
    	PIMigVlanBean vb = m_migPropBean.getVlanBean();
    	debug("VLAN BEAN is " + vb);
    	int numVlans = vb.size();
    	
    	// Count the table rows: one per destination VIOS of each VLAN
    	int rows = 0;
    	// Counts one row per destination VIO server for each VLAN, or one row when a VLAN lists
    	// none. Example: VLAN 10 with servers A and B and VLAN 20 with C gives 3 rows.
    	for (int i = 0; i < numVlans; i++) {
    		Vector wordVIOs = vb.getDestVioParUsrDefNames(i);
    		if(wordVIOs.size() != 0)
    		    rows = rows + wordVIOs.size();
    		else
    		    rows++;
    		
    	}
    	// Four columns: VLAN id, status, bridged, destination VIO server; status and bridged are
    	// fixed text.
    	m_idVLANTable = new ItemDescriptor[rows][4];
    	
    	String present = "Present";
    	String bridged = "Yes";
    	int jthRow =0;
    	for(int i = 0; i < numVlans; i++) {
    	    String id = vb.getVlanId(i);
    	    Vector intWordVIOs = vb.getDestVioParNames(i);
    	    Vector wordVIOs = vb.getDestVioParUsrDefNames(i);
    	    
    	    
    	    // Element ids start with the row index so rows showing the same VLAN id keep distinct
    	    // ids.
    	    m_idVLANTable[jthRow][0] = new ItemDescriptor(jthRow + "VLANID",id);
    	    m_idVLANTable[jthRow][1] = new ItemDescriptor(jthRow + "VLANStatus",present);
    	    m_idVLANTable[jthRow][2] = new ItemDescriptor(jthRow + "VLANBridged",bridged);
    	    // Shown title is the user-defined server name; the user object keeps the internal name
    	    // for getVLANTableInfo.
    	    m_idVLANTable[jthRow][3] = new ItemDescriptor(jthRow + "VLANTable"+(String)intWordVIOs.elementAt(0),(String)wordVIOs.elementAt(0));
        	m_idVLANTable[jthRow][3].setUserObject((String)intWordVIOs.elementAt(0));
        	// Each further server of the same VLAN gets its own row repeating the id, so VLAN 10
        	// with A and B fills rows 0 and 1 and VLAN 20 starts at row 2.
        	for(int jIndex = 1; jIndex < wordVIOs.size(); jIndex ++) {
        	    jthRow ++;
        	        m_idVLANTable[jthRow][0] = new ItemDescriptor(jthRow + "VLANID",id);
        	        m_idVLANTable[jthRow][1] = new ItemDescriptor(jthRow + "VLANStatus",present);
        	        m_idVLANTable[jthRow][2] = new ItemDescriptor( jthRow + jIndex +  "VLANBridged",bridged);
        	        m_idVLANTable[jthRow][3] = new ItemDescriptor(jthRow + "VLANTable"+(String)intWordVIOs.elementAt(jIndex),(String)wordVIOs.elementAt(jIndex));
        	        m_idVLANTable[jthRow][3].setUserObject((String)intWordVIOs.elementAt(jIndex));
        	}     	    
        	// Moves to the next free row after the VLAN's last server.
        	jthRow ++;
    	}
        debug("Populated VLAN Panel - size = " + numVlans);
    	// Row count is the total from the counting loop, so the framework reads exactly the rows
    	// filled above.
    	m_iVLANTableRowCount = rows;
    	
    }
    
    public void populateVSCSI(){
        
        debug("Populating VSCSI");

        // Needs a validation result; without one the table and slot combo keep their contents.
        if (m_migPropBean == null) return;
    	PIMigVscsiBean vscsiBean = m_migPropBean.getVscsiBean();

    	int numVSCSI = vscsiBean.size();
    	
    	// One row per VSCSI adapter, so the row index follows the adapter index.
    	m_idVSCSITable = new ItemDescriptor[numVSCSI][3];
    	
    	int jthRow = 0;
    	
    	// Get number of VIOs
    	int rows = 0;

    	String[] VIONames = null;
    	String[] VIOIntNames = null;
    	debug("Row size is "+  numVSCSI);
    	debug("VSCSI Bean is "+  vscsiBean);
    	
    	for (int i = 0; i < numVSCSI; i++) {
    		Vector destVIOs = vscsiBean.getDestVioParUsrDefNames(i);
    		debug("destVIOs "+ destVIOs);

    		if(destVIOs.size() != 0)
    		    rows = rows + destVIOs.size();
    		else
    		    rows++;
    	}
    	
    	
    	for(int i = 0; i < numVSCSI; i++) {
    	    String slotNumber = vscsiBean.getSrcClientAdapterId(i);
    	    String rslotNumber = vscsiBean.getSrcSvrRmtClientId(i) + "";
    	    Vector intDestVIOs = vscsiBean.getDestVioParNames(i);
    	    debug("destVIOIntNames "+ intDestVIOs);
    	    Vector destVIOs = vscsiBean.getDestVioParUsrDefNames(i);
    	    debug("destVIONames "+ destVIOs);
    	    
    	    // An adapter with no destination server still uses its index, leaving that row null so
    	    // later rows stay matched to adapter numbers.
    	    if(intDestVIOs.size() == 0 || destVIOs.size() == 0) {
	        	jthRow++;
	        	continue;
    	    }
    	    
    	    m_idVSCSITable[jthRow][0] = new ItemDescriptor(jthRow + slotNumber + "LSID",slotNumber);
    	    m_idVSCSITable[jthRow][1] = new ItemDescriptor(jthRow + rslotNumber + "RSID",rslotNumber);
    	    // Copies the server names into a String array, the form setVIOSlotTable takes.
    	    Object[] objArray = destVIOs.toArray();
    	    String[] parray = new String[objArray.length];
    	    System.arraycopy(objArray,0,parray,0,objArray.length);
    	    m_idVSCSITable[jthRow][2] = new ItemDescriptor(jthRow + "VSCSITable"+(String)intDestVIOs.elementAt(0),(String)destVIOs.elementAt(0));
        	m_idVSCSITable[jthRow][2].setUserObject((String)intDestVIOs.elementAt(0));
    	    // Only the first adapter's server list feeds the VIO slot combo; if that adapter had
    	    // none, VIONames stays null and setVIOSlotTable returns without change.
    	    if(i == 0) {
    	        VIONames = parray;
    	        objArray = intDestVIOs.toArray();
        	    parray = new String[objArray.length];
        	    System.arraycopy(objArray,0,parray,0,objArray.length);
        	    VIOIntNames = parray;
    	    }

        	for(int jIndex = 1; jIndex < destVIOs.size(); jIndex ++) {
        	        m_idVSCSITable[jthRow][0] = new ItemDescriptor(jthRow + slotNumber + "LSID",slotNumber);
        	        m_idVSCSITable[jthRow][1] = new ItemDescriptor(jthRow + rslotNumber + "RSID",rslotNumber);
        	        m_idVSCSITable[jthRow][2] = new ItemDescriptor(jthRow + jIndex +  (String)intDestVIOs.elementAt(jIndex),(String)destVIOs.elementAt(jIndex));
        	        m_idVSCSITable[jthRow][2].setUserObject((String)intDestVIOs.elementAt(jIndex));

        	}     	
        	jthRow++;
    	}
    	
    	// VIO slot combo box, only for migration
        if(isMigration())
            setVIOSlotTable(VIONames, VIOIntNames);

    	// Row count equals the adapter count, including rows left null.
    	m_iVSCSITableRowCount = numVSCSI;

    	// Refreshed after the data changes so the panel shows the new rows.
    	getUTM().refreshElement("VSCSITable");
    }
    
    
    private void setVIOSlotTable(String[] VIOName, String[] intName){
        // Nothing to build when the first adapter gave no servers; the old combo and slot table
        // stay.
        if(VIOName == null) return;
         
        // Entry ids add the index and name; the internal name at the same index becomes the user
        // object, so both arrays must be the same length.
        m_cdVIOSlotComboBox = new ValueDescriptor[VIOName.length];
        for(int index = 0; index <  VIOName.length; index ++) {
            m_cdVIOSlotComboBox[index] = new ValueDescriptor(index + "VIOLPARSlot"+VIOName[index],VIOName[index]);
            m_cdVIOSlotComboBox[index].setUserObject(intName[index]);
        }
        // Preselects the first server and loads its slots, matching what setVIOSlotComboBox does
        // for a user choice.
        m_sVIOSlotComboBox = VIOName[0];
        setSlotInfo(intName[0]);
    }

    private void setSlotInfo(String intName) {
        int numSlots;
        String status;
        String client;
            // Reads the first element of the lookup result as a map, takes only its first key, and
            // expects that key's value to be a Vector of PIVirtualSCSIDataBean.
            try {
                HashMap map = (HashMap)MigrationBean.getVirtualSCSIInfo(intName).get(0);
                Iterator iter = map.keySet().iterator();
                numSlots = map.size();
                
                if(iter.hasNext())
                {
                    String key = (String)iter.next();
                    Vector vscsiRows = (Vector)map.get(key);
                    
                    // Rebuilt only when the map has a key; an empty map leaves the previous slot
                    // table.
                    m_idVSCSIVIOTable = new ItemDescriptor[vscsiRows.size()][3];
                    for(int i = 0; i < vscsiRows.size(); i ++) {
                    
                        PIVirtualSCSIDataBean slotInfo = (PIVirtualSCSIDataBean)vscsiRows.elementAt(i);
                        String vioSlot = slotInfo.getSlotNumber().toString();
                        status = slotInfo.getConnectionStateString();
                        client = slotInfo.getActivePartitionName();
                        
                        // Element ids combine row index and slot number so two rows with the same
                        // slot still get distinct ids.
                        m_idVSCSIVIOTable[i][0] = new ItemDescriptor(i + "VSCIVIOSlot"+vioSlot,vioSlot);
                        m_idVSCSIVIOTable[i][1] = new ItemDescriptor(i + "STATUS"+vioSlot,status);
                        m_idVSCSIVIOTable[i][2] = new ItemDescriptor( i + "ClientPartition"+vioSlot,client);
                    }
            
                    // Any Throwable from the lookup or casts is caught below, leaving the slot
                    // table and its count as before.
                    m_iVSCSIVIOTableRowCount = vscsiRows.size();
                }
            }
            catch(Throwable e) {
                // slot info is optional; failures are ignored
             }

    }
    
    public static ArrayList getVirtualSCSIInfo(String cecName)
    throws Throwable {
        // Returns a new empty list whatever name is passed.
        return new ArrayList();
    }

    public void populateMSP() {
        // MSP pairing applies only to active migration; otherwise the MSP table is left untouched.
        if( m_isActiveMigration == false )    return;
        
        Trace.trace(TRACE_MASKT, "<- AlexMorgan  "+ "MyMigrationBean" + " populateMSP() " + "m_migPropBean: " + " " + m_migPropBean);
        
        // Both the validation result and its source MSP bean must be present before the table is
        // built.
        if( m_migPropBean != null)
        {
        if(m_migPropBean.getSrcMspBean() != null)
        {
        	populateMSPTable( m_migPropBean.getSrcMspBean() );
        }
        }
    }

    private void populateMSPTable(PIMigMspBean mspBean)
    {
    	int row = 0;
    	
    	int numSrcMsps =  mspBean.size();
    	debug("Number of source MSPs " + numSrcMsps);

 	Vector vec = new Vector();
    	
        // Collects one row per source MSP and matching destination MSP. Example: S1 with two
        // matches and S2 with one gives 3 rows; a source with a null or empty match bean adds
        // none.
        for( int i = 0; i < numSrcMsps; i++)
        {
        	PIMigMspMatchBean mmb = mspBean.getMspMatchBean(i);
        	int s = 0;
        	if(mmb != null)
        	{
        		if(mmb.size() > 0)
        			s = mmb.size(); 
        	}
        	
        	debug("Source MSP " + mspBean.getMspUsrDefName(0));
        	debug("Number of dest MSPs for source MSP " + s);
        	for(int index = 0; index < s; index ++)
        	{		
        		String[] str = new String[6];
        		
        		str[0] = mspBean.getMspUsrDefName(i);
        		str[1] = mspBean.getMspName(i);
        		str[2] = mmb.getRemoteMspUserDefinedName(index);
        		str[3] = mmb.getRemoteMspName(index);
        		debug("Dest MSP " + mmb.getRemoteMspName(index));
        		
        	    // The local VASI column takes the first slot id in the source MSP's list, so every
        	    // row for one source shows the same local VASI.
        	    Vector localVASIs = mspBean.getVasiSlotIds(i);
        	    str[4] = (Integer)localVASIs.elementAt(0) + "";
        		str[5] = mmb.getVasiSlotId(index) + "";
        		
        		vec.add(str);
        	}
        }
      
        // Builds the table only after counting, so the array fits the collected pairs exactly.
        int rows = vec.size();
    	debug("Number of MSP Rows to be added " + rows);
        m_idMSPTable = new ItemDescriptor[rows][5];

        for(int index = 0; index < rows; index ++)
        {		
    		String[] str = (String[])vec.elementAt(index);
    		// Only row 0 starts selected, so after population with any rows getSelectedMSPIndex
    		// gives 0 and paging past the MSP page is allowed.
    		String mspSelect = index == 0 ? "true" : "false";
        	m_idMSPTable[index][0] = new ItemDescriptor(index+"MSPSelect",mspSelect);
        	m_idMSPTable[index][1] = new ItemDescriptor(index+str[1],str[0]);
        	m_idMSPTable[index][1].setUserObject(str[1]);
        	m_idMSPTable[index][2] = new ItemDescriptor(index+"DestMSP"+index+str[3],str[2]);
        	m_idMSPTable[index][2].setUserObject(str[3]);
			m_idMSPTable[index][3] = new ItemDescriptor(index+"LOCALVASI",str[4]);
			m_idMSPTable[index][4] = new ItemDescriptor(index+"DESTVASI",str[5]+"");
        }
        m_iMSPTableRowCount = rows;
    }
    
    public void setDestCECs(Vector cecs)
    {
        // Same effect as setDestCECVecs: replaces the system list read by setDestCEC.
        m_vCecBeanVector = cecs;
    }
    
    

    // -Main taskletRequest method
    private void requestPanelTasklet( String ACTION_VALUE ) {
        // Posts an action with no extra data, so DATA_KEY is left off the request.
        requestPanelTasklet( ACTION_VALUE, null);
    }
    
    
    // -Main taskletRequest method
    private void requestPanelTasklet( String ACTION_VALUE, Object DATA_VALUE) {
        Trace.trace(TRACE_MASKT, "<- AlexTesting "+ "MyMigrationBean" + " requestPanelTasklet() " );
        
        // Each request carries the bean, action and last event; the source string ends in the
        // current time in milliseconds, so two requests from this bean get different sources.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData( BEAN_KEY,   this  );
        request.setData( ACTION_KEY, ACTION_VALUE );
        request.setData( EVENT_KEY, event );

        // DATA_VALUE usually an exception...
        if( DATA_VALUE != null )
            request.setData( DATA_KEY, DATA_VALUE );
        
        request.setSource("CreatePartitionBean" + "." + getBeanName() + "."  +  System.currentTimeMillis());
        
        postTaskletRequest(request);
    }
    
    public boolean checkIfAlreadyValidated()
    {
    	// Replaces the current result with the cached one for the chosen destination, or with null
    	// when none is cached, so a false return also clears m_migPropBean.
    	m_migPropBean = (PIMigPropBean)m_propBeans.get(m_sDestCECComboBox);
    	if (m_migPropBean != null)
    	 return true;
    	else{debug("Don't have property bean for " + m_sDestCECComboBox);
    	     return false;
    	    }
    }
    
    private void getMigPropBean()
    {
        try {
        	// Turns the combo title into the internal system id through cecNames before calling
        	// the client.
        	String targetCEC = getDestCECComboBox();
        	String cecID = getInternalCecName(targetCEC); 
        	Trace.trace(TRACE_MASKT, " MigrationTasklet:"+ "getMigPropBean cecID " + cecID +" targetCEC: " + targetCEC );
            
            // validateOnly is called with the internal id and an UnsignedInt16 of 0; if it throws,
            // m_migPropBean keeps its earlier value.
            m_migPropBean = m_lparClient.validateOnly(cecID, new UnsignedInt16("0"));
            debug("BEAN RETURNED\n" + m_migPropBean);
            Trace.trace(TRACE_MASKT, " MigrationTasklet:"+"getMigPropBean migPropBean " + m_migPropBean);
            // Caches the result under the current destination and builds the messages that
            // isInError and isInWarning read right after in getNextGroup.
            setMigPropBean( m_migPropBean );
            setErrorMessage( m_migPropBean );
            
        } catch (PIHscClientException e1) {
            // A client exception is forwarded as an EXCEPTION action with the exception as data,
            // and no messages change.
            debug("EXCEPTION MigrationTasklet: "+ e1);
            requestPanelTasklet(EXCEPTION, e1);
        }

    }
      
    public void setMigPropBean ( PIMigPropBean migPropBean ) {
        this.m_migPropBean = migPropBean;
        // Caches under m_sDestCECComboBox, so the destination must be chosen before calling; a
        // later call for the same destination replaces the entry.
        m_propBeans.put(m_sDestCECComboBox, m_migPropBean);
        debug(" MigrationBean setMigPropBean:  migPropBean " + m_migPropBean);
        
   }
    
    public void setProgressBar(String val)
    {
        // Sets the ProgressBar element from a string; processMigrationResult passes "100".
        getUTM().setValue("ProgressBar", val);
    }
    
    public boolean anyMSPSelected()
    {
        // Selection is read from the table's flag column, not from the framework's selection
        // array.
        int index = getSelectedMSPIndex();
        if( index == -1 ) return false;
        
        return true;
    }
    
    private int getSelectedMSPIndex()
    {
        // Returns the first row whose flag title is "true", or -1 when the table is null or no row
        // is flagged; with several flagged, the lowest index wins.
        if(m_idMSPTable != null)
        {
        for(int index = 0; index < m_idMSPTable.length; index ++)
        {
            if(m_idMSPTable[index][0].getTitle().equals("true"))
            {
                return index;
            }                    
        }
        }
        return -1;
    }

    /*
     * VSCSI      
     */
    private void setVSCSITable(String[] VIOName, boolean isTable){
       
        // Builds VSCSI rows from m_aVSCSISlotList; an empty list keeps the current table.
        ArrayList aVSCSISlotList = m_aVSCSISlotList;
        if ( aVSCSISlotList.size() <= 0 ) return;
          
          m_idVSCSITable = new ItemDescriptor[aVSCSISlotList.size()][3];
        
          for ( int slotIndex = 0; slotIndex < aVSCSISlotList.size(); slotIndex++ )
          {
              PIVirtualSCSIDataBean tempBean = ((PIVirtualSCSIDataBean)aVSCSISlotList.get( slotIndex ));
              String slotNumber = tempBean.getSlotNumber().toString();
              m_idVSCSITable[slotIndex][0] = new ItemDescriptor(slotIndex + "LocalSCSISlot",slotNumber);
              // Remote slot is the row index plus 2, so row 0 shows "2" and row 1 shows "3";
              // VIOName needs at least one entry per slot.
              m_idVSCSITable[slotIndex][1] = new ItemDescriptor(slotIndex + "RemoteSCSISlot",(slotIndex + 2) + "");
              m_idVSCSITable[slotIndex][2] = new ItemDescriptor(slotIndex + "RemoteVIOS",VIOName[slotIndex]);
              m_idVSCSITable[slotIndex][2].setUserObject(VIOName[slotIndex]);
              debug("VIO Server names " + VIOName[slotIndex]);
              
          }

          m_iVSCSITableRowCount = aVSCSISlotList.size();
          // Refreshes the panel only when asked, so a caller can build the rows without redrawing.
          if(isTable)
          getUTM().refreshElement("VSCSITable");
    }
    
    
    /*
     *         VSCSI Summary Table
     */
    
    public void setVSCSISumTableSelection(int[] iSelected) {
        m_iVSCSISumTableSelection = iSelected;
    }
    public int[] getVSCSISumTableSelection() {
            return m_iVSCSISumTableSelection;
    }
    
    public void setVSCSISumTableRowAt( int iRowIndex, ItemDescriptor[] idRowValues) {
        m_idVSCSISumTable[iRowIndex] = idRowValues;
    }
    public ItemDescriptor[] getVSCSISumTableRowAt( int iRowIndex ) {
        return m_idVSCSISumTable[iRowIndex];
    }
    public int getVSCSISumTableRowCount()  {
        return m_iVSCSISumTableRowCount;
    }
    
    
    public int getVSCSISumTableRowStatus() {
        return 3;
    }
    
    public ColumnDescriptor[] getVSCSISumTableRowStructure() {
        return m_cdVSCSISumTableStructure;
    }
    
    
    /*
     *         VLAN Summary Table
     */
   
    public void setVLANSumTableSelection(int[] iSelected)
    {
        m_iVLANSumTableSelection = iSelected;
    }
    public int[] getVLANSumTableSelection()
    {
        return m_iVLANSumTableSelection;
    }
    public void setVLANSumTableRowAt(int iRowIndex, ItemDescriptor[] idRowValues)
    {
        m_idVLANSumTable[iRowIndex] = idRowValues;
    }
    public ItemDescriptor[] getVLANSumTableRowAt(int iRowIndex)
    {
        return m_idVLANSumTable[iRowIndex];
    }
    public int getVLANSumTableRowCount()
    {
        return m_iVLANSumTableRowCount;
    }
    public int getVLANSumTableRowStatus()
    {
        return 3;
    }
    public ColumnDescriptor[] getVLANSumTableRowStructure()
    {
        return m_cdVLANSumTableStructure;
    }

    private void setVLANInfo(){
    }
      
    private String getMessage(String msg)
    {
        // Looks the key up in the current user's locale each call; ResourceBundle throws
        // MissingResourceException when the key is absent.
        return ResourceBundle.getBundle(AUIML_FILE, UserContext.getCurrentUserContext().getLocale()).getString (msg);
    }
    
     private String printMe(Object obj)
    {
        // Formats arrays for trace output as "[a, b]"; a two-dimensional table prints only its row
        // count, and anything else uses toString.
        StringBuffer str = new StringBuffer();
     
        if(obj instanceof String[])
        {
            String [] val = (String[])obj;
            
            str.append("[");
            for(int i = 0; i < val.length; i++)
        	{
        	    str.append(val[i]);
        	    if(i != val.length-1)
        	        str.append(", ");
        	}            
            str.append("]");
        }
        else if(obj instanceof int[])
        {
            int [] val = (int[])obj;
            str.append("[");
            
            for(int i = 0; i < val.length; i++)
        	{
        	    str.append(val[i]);
        	    if(i != val.length-1)
        	        str.append(", ");
        	}
            
            str.append("]");
        }
        else if(obj instanceof ItemDescriptor[])
        {
            ItemDescriptor [] val = (ItemDescriptor[])obj;
            str.append("[");
        	for(int i = 0; i < val.length; i++)
        	{
        	    str.append(val[i].getTitle());
        	    if(i != val.length-1)
        	        str.append(", ");
        	}
        	str.append("]");
        }
        else if(obj instanceof ItemDescriptor[][])
        {
            ItemDescriptor [][] val = (ItemDescriptor[][])obj;
        	str.append("TABLE " + String.valueOf(val.length));
        }
        else if(obj instanceof ColumnDescriptor[])
        {
            ColumnDescriptor [] val = (ColumnDescriptor[])obj;
        	str.append("[");
        	for(int i = 0; i < val.length; i++)
        	{
        	    str.append(val[i].getTitle());
        	    if(i != val.length-1)
        	        str.append(", ");
        	}
        	str.append("]");
        }
        else
        {
            str.append(obj.toString());
        }
            
        return str.toString();
        
    }
    
    
	private void debug(Object msg)
	{
	    // Every debug line goes to the same trace mask, prefixed with the class name.
	    Trace.trace(TRACE_MASKT, "MigrationBean: " + msg);
	}

	public boolean anyMSPsSelected() {
        // Same test as anyMSPSelected; getNextGroup calls this one.
        int index = getSelectedMSPIndex();
        if( index == -1 ) return false;
        
        return true;
    }
	
	public void populateSummaryPanel() {
	    // Needs a validation result; without one the summary labels and tables stay unchanged.
	    Trace.trace(TRACE_MASKT, "-> ENTER "+ "myMigrationBean" + "  populateSummaryPanel() " + " m_migPropBean " + m_migPropBean);
	    if( m_migPropBean == null )    return;
	    // Summary shows the destination partition id from the result, and the chosen destination
	    // title as the system label.
	    setMigLPARId(m_migPropBean.getDestLparId()+"");
	    setDestCECLabel(m_sDestCECComboBox);    
	    setProfileName(m_sProfileName);
	      
	    debug("-> ENTER "+ "myMigrationBean" + "  populateSummaryPanel() " + " m_isActiveMigration " + m_isActiveMigration);
	    // Wait time and MSP labels are set only for active migration; the wait time label is fixed
	    // at "5".
	    if(m_isActiveMigration) {
	        setWaitTimeLabel("5");
	        // false asks for displayed titles, so the summary shows user-defined MSP names, not
	        // internal ones.
	        Vector TableInfo = getMSPTableInfo(false);
	        if( TableInfo.size() > 0 ) {
	            String localMSP = (String) TableInfo.elementAt(0);
	            String destMSP = (String) TableInfo.elementAt(1);
	            setLocalMSPLabel(localMSP);          
	            setDestMSPLabel(destMSP);
	            String localVASI = (String) TableInfo.elementAt(2);
	            String destVASI = (String) TableInfo.elementAt(3);
	            setLocalVASILabel(localVASI);
	            setDestVASILabel(destVASI);
	        }
	    }

	    // Summary tables are copied from the VLAN and VSCSI tables, so those must be populated
	    // first.
	    populateSummaryTable();

	    	getUTM().refreshElement("VLANTable");
	    	getUTM().refreshElement("VSCSITable");
	 }

	 public void populateSummaryTable() {
	//    VLAN
	     
	    debug(" VSCSI TABLE LENGTH " + m_idVSCSITable.length );
	    // Two columns per VLAN row: the VLAN id from column 0 and the VIO server title from column
	    // 3, keeping the VLAN table's row order and count.
	    m_idVLANSumTable = new ItemDescriptor[m_idVLANTable.length][2];
	    for ( int vlanIndex = 0; vlanIndex < m_idVLANTable.length; vlanIndex++ )
	    {
	        m_idVLANSumTable[vlanIndex][0] = new ItemDescriptor("SumTabVlan" + vlanIndex +0  ,m_idVLANTable[vlanIndex][0].getTitle());
	        m_idVLANSumTable[vlanIndex][1] = new ItemDescriptor("SumTabVlan" + vlanIndex +1  ,m_idVLANTable[vlanIndex][3].getTitle());
	    }
	    m_iVLANSumTableRowCount = m_idVLANTable.length;


	//    VSCSI
	    m_idVSCSISumTable = new ItemDescriptor[m_idVSCSITable.length][3];
	    // All three VSCSI columns are copied as titles, one summary row per VSCSI row.
	    for ( int vscsiIndex = 0; vscsiIndex < m_idVSCSITable.length; vscsiIndex++ )
	    {
	        m_idVSCSISumTable[vscsiIndex][0] = new ItemDescriptor("SumTabVscsi" + vscsiIndex +0  ,m_idVSCSITable[vscsiIndex][0].getTitle());
	        m_idVSCSISumTable[vscsiIndex][1] = new ItemDescriptor("SumTabVscsi" + vscsiIndex +1  ,m_idVSCSITable[vscsiIndex][1].getTitle());
	        m_idVSCSISumTable[vscsiIndex][2] = new ItemDescriptor("SumTabVscsi" + vscsiIndex +2  ,m_idVSCSITable[vscsiIndex][2].getTitle());
	    }
	    // Summary row counts equal the source table lengths, not their stored row counts.
	    m_iVSCSISumTableRowCount = m_idVSCSITable.length;
	 }

	public Vector getMSPTableInfo(boolean mapMSPs) {
	    // Returned Vector order is local MSP, destination MSP, local VASI, destination VASI;
	    // populateSummaryPanel reads it by these positions.
	    String localMSPName = null;
	    String destMSPName = null;
	    String localSVASI = null;
	    String destVASI = null;

	    Hashtable m_vscsiVIOHash = new Hashtable();
	    Vector TableInfo = new Vector(); 
	    	
	    int index =  getSelectedMSPIndex();
	    // Returns an empty Vector when no MSP row is flagged, so callers check the size first.
	    if( index == -1 ) return TableInfo;
	    
	    // true gives internal names from the user objects, false gives the displayed user-defined
	    // titles.
	    if(mapMSPs)
	    {
	    	localMSPName = (String)m_idMSPTable[index][1].getUserObject();
	    	destMSPName = (String)m_idMSPTable[index][2].getUserObject();
	    }
	    else
	    {
	    	localMSPName = m_idMSPTable[index][1].getTitle();
	    	destMSPName= m_idMSPTable[index][2].getTitle();
	    }
		
        // VASI ids always come from the displayed titles, whatever mapMSPs is.
        localSVASI = m_idMSPTable[index][3].getTitle();
	    destVASI = m_idMSPTable[index][4].getTitle();


	     TableInfo.add(localMSPName);	
	     TableInfo.add(destMSPName);	
	     TableInfo.add(localSVASI);	
	     TableInfo.add(destVASI);	
	    
	    return TableInfo;
	}
	// Stateflow methods implemented here
	private void setStateMachine() {
     	// Registers only when no state machine is set, so calling prepare again keeps the first
     	// one.
     	if ( getUserTaskManager().getStateMachine() == null ) {
     		getUserTaskManager().setStateMachine(this);
     	}
     }

    
	// StateMachine methods
    public int getNextGroup(int current)
    {
        // Returns the page to show for the requested one and stores it in m_page. Pending error
        // text keeps the wizard where it is; the profile and destination pages reset or rebuild
        // data; later pages run validation or fill tables for whichever path is active. A page not
        // handled below returns m_page unchanged.
        debug("getNextGroup: Current is  " + current + " m_page is " + m_page);

        // Test mode skips every check and moves one page forward.
        if(m_testpurpose == true){
        m_page = current + 1;
        return m_page;
        }
        
        // Error text left from an earlier step blocks paging: the error is posted and the current
        // page stays.
        if (isInError())
        {
        	requestPanelTasklet(ERROR);
        	return m_page;	
        }
    	// Reaching the profile page starts over, clearing messages, validation and tables.
    	if(current == MIG_PROFILE_PANEL)
        {
        	initializeAttrs();
        	m_page = MIG_PROFILE_PANEL;
        }        
        else if(current == MIG_DESTCEC_PANEL)
        {
        	// Reaching the destination page rebuilds its list, which also resets the selection to
        	// the first entry.
        	setDestCEC();
        	m_page = MIG_DESTCEC_PANEL;        	
        }
        else if(isActiveMigration())
        {
        	// On the active path validation runs when moving to the MSP page, because MSP pairs
        	// come from its result.
        	if(current == MIG_MSP_PANEL)
        	{
        		getMigPropBean();
        		if (isInError())
        		{
        			requestPanelTasklet(ERROR);
        			// Validation errors send the wizard back to the destination page; m_page keeps
        			// its earlier value here.
        			return MIG_DESTCEC_PANEL;
        		}
        		if (isInWarning())
        		{
        		}
        		
        		populateMSP();
                m_page = MIG_MSP_PANEL;        	
        	}
        	else if (current == MIG_VLAN_PANEL)
        	{
        		// The VLAN page needs a flagged MSP row; without one the wizard stays on the MSP
        		// page.
        		if (!anyMSPsSelected())
        			m_page = MIG_MSP_PANEL;
        		else
        		{
        			if (m_migPropBean != null)
        			{
        				populateVLAN();
        			}
        			m_page = MIG_VLAN_PANEL;
        		}
        	}
        	else if (current == MIG_VSCSI_PANEL)
        	{
        		// VSCSI rows are built on arrival at the VSCSI page when a result exists; the page
        		// changes either way.
        		if (m_migPropBean != null)
        		{
        			populateVSCSI();
        		}
                m_page = current;        	
        	}
        	else if (current == MIG_WAITTIME_PANEL)
        	{
                m_page = current;        	
        	}
        	else if (current == MIG_SUMMARY_PANEL)
        	{
        		// The summary page is shown only when a result exists; otherwise m_page is not
        		// changed.
        		if (m_migPropBean != null)
        		{
        			populateSummaryPanel();
                    m_page = current;        	
        		}
        	}
        }
        
        else// gets called into path without active migration
        {
        	// Without active migration there is no MSP page, so validation runs when moving to the
        	// VLAN page, index 3 on this path.
        	if(current == VAL_VLAN_PANEL)
        	{
        		getMigPropBean();
        		if (isInError())
        		{
        			requestPanelTasklet(ERROR);
        			// On this path an error moves both m_page and the returned page back to the
        			// destination page.
        			m_page = MIG_DESTCEC_PANEL;
        			return MIG_DESTCEC_PANEL;
        		}
        		if (isInWarning())
        		{
        		}
        		
        		// Warnings do not stop paging; the VLAN rows are built from the new result.
        		populateVLAN();
                m_page = current;        	
        	}
        	else if (current == VAL_VSCSI_PANEL)
        	{
        		if (m_migPropBean != null)
        		{
        			populateVSCSI();
        		}
                m_page = current;        	
        	}
        	else if (current == VAL_SUMMARY_PANEL)
        	{
        		// As on the active path, the summary page needs a validation result.
        		if (m_migPropBean != null)
        		{
        			populateSummaryPanel();
                    m_page = current;        	
        		}
        	}
        }

        debug("<- getNextGroup returning page " + m_page ); 
        return m_page;
    }
    
    public int getGroupPosition( int current )
    {
        // Returns 2 whatever page is passed.
        return 2;
    }
    
    public Hashtable getVSCSITableInfo()
    {
    	// Maps each VSCSI row's remote slot title to its destination server's internal name; a
    	// repeated remote slot keeps the later row's server.
    	Hashtable retValue = new Hashtable(); 
    	
    	int length = m_idVSCSITable.length;
    	for(int i = 0; i < length; i++) {
    	    String key = m_idVSCSITable[i][1].getTitle();
    	    String value = m_idVSCSITable[i][2].getTitle();
    	    // The internal name from the user object replaces the title read above, so the map
    	    // holds internal names.
    	    value = (String)m_idVSCSITable[i][2].getUserObject();
    	    retValue.put(key,value);
    	}
    	return retValue;
    }
    
    public Hashtable getVLANTableInfo()
    {
    	// Maps VLAN id to the internal name of its server; a VLAN spread over several rows keeps
    	// only its last row, so VLAN 10 with A then B maps to B.
    	Hashtable retValue = new Hashtable(); 
    	
    	int length = m_idVLANTable.length;
    	for(int i = 0; i < length; i++) 
    	{
    	    String key = m_idVLANTable[i][0].getTitle();
    	    String value = m_idVLANTable[i][3].getTitle();
    	    // The internal name from the user object replaces the displayed title before storing.
    	    value = (String)m_idVLANTable[i][3].getUserObject();
    	    retValue.put(key,value);
    	}
    	return retValue;
    }

    
    private void getErrorMessage(PIMigPropBean migPropBean)
    {
    	// Works like setErrorMessage but appends the detail text to m_sAllErrorMessage instead of
    	// replacing it, so text from earlier validation stays in front.
    	Vector v =  migPropBean.getErrorList();
    	
    	String errorText = "";
    	v = migPropBean.getDetailErrorList();
    	if(v.size() > 0)
    	{
    		for(int index =0; index<v.size(); index++)
    		{
    			errorText += (String)v.elementAt(index) + "\n";
    		}
    		
    		// Details go first, then errors, then warnings, each ending in a newline.
    		m_sAllErrorMessage += errorText;
    		m_sDetailErrorMessage = errorText;
    	}
    	
    	
    	errorText = "";
    	v = migPropBean.getErrorList();

    	if(v.size() > 0) {
    		for(int index =0; index<v.size(); index++)
    		{
    			errorText += (String)v.elementAt(index) + "\n";
    		}
    		
    		// Storing any error text here is what makes isInError true and leads
    		// processMigrationResult to mark the run failed.
    		m_sAllErrorMessage += errorText;
    		m_sErrorErrorMessage = errorText;
    	}

    	
    	
    	v = migPropBean.getWarningList();
    	errorText = "";
    	if(v.size() > 0) {
    		for(int index =0; index<v.size(); index++)
    		{
    			errorText += (String)v.elementAt(index) + "\n";
    		}
    		
    		m_sAllErrorMessage += errorText;
    		m_sWarningMessage = errorText;
    	}
    	
    }

}
