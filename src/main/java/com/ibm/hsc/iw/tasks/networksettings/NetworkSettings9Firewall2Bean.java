/*
 * Backs a firewall step of a network-settings wizard with two tables: the applications that can be
 * opened, taken from a NetworkApplicationConfig array, and the allowed firewall rules, kept as a
 * list of NetAppFirewallRule. panelAction handles the panel's buttons by element-name suffix: it
 * adds a rule open to every source address, opens a modal panel to collect address/mask pairs that
 * displayComplete turns into rules, or removes the selected rule. Each edit sets two change flags,
 * and updateNetworkInterfaceInformation writes the rule list back into the interface information
 * and clears one of them. Callers must supply the settings config, the interface information and
 * the applications before prepare runs and before any button is pressed. nextButtonHit and
 * backButtonHit return a copy that shares this bean's rule list and arrays.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.settings.network.NetAppFirewallRule;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.config.NetworkApplicationConfig;
import com.ibm.hwmca.base.settings.network.config.NetworkSettingsConfig;
import com.ibm.hwmca.base.settings.network.config.PortConfig;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Current Applications and Applications Allowed tables each have their own group of selection,
 * row, row count, row status and row structure accessors. Changes to the rule list happen inside
 * synchronized blocks on this bean, the same lock the Applications Allowed accessors take.
 */
public class NetworkSettings9Firewall2Bean extends WizardTaskBean implements NetworkSettingsConstants {

  /**
   * Every constructor stamps this name on the bean, and the Object constructor compares a passed
   * bean's name against it before copying from that bean.
   */
  public static final String BEAN_NAME = "NetworkSettings9Firewall2Bean";
  
  /**
   * TRACE_MASKT goes with most level-1 entry traces and TRACE_MASKF with level-2 detail traces.
   */
  private static final String TRACE_MASKT = "JNSWNSXT";
  private static final String TRACE_MASKF = "JNSWNSXF";
  private static final String TRACE_MASKD = "JNSWNSXD";

  // errors and exceptions for audit microcode log
  static final short ERRID_0001 = 0x0001;
  /**
   * The codes mark where a log entry came from: 0001 is an unknown element in panelAction, 0002 is
   * a bean of another name passed to the Object constructor, 0003 is a bean with a null or empty
   * name, 0004 is an exception caught in panelAction, and 0005 is a missing resource bundle in
   * prepare.
   */
  static final short ERRID_0002 = 0x0002;
  static final short ERRID_0003 = 0x0003;
  static final short ERRID_0004 = 0x0004;
  static final short ERRID_0005 = 0x0005;
   

  /**
   * Passed to every AusMicrocodeLog entry this class writes.
   */
  static ClassLogInfo LOG_INFO = new ClassLogInfo((byte)0xa8, (byte)0x7e, "NetSetXBean");


  /**
   * panelAction matches these with endsWith, so only the end of an element name decides which
   * action runs; "AllowIncomingByIPAddress" does not end with "AllowIncoming", so the two button
   * checks do not overlap.
   */
  private static final String ALLOW_INCOMING_BUTTON = "AllowIncoming";
  private static final String ALLOW_INCOMING_BY_IPADDRESS_BUTTON = "AllowIncomingByIPAddress";
  private static final String REMOVE_BUTTON = "Remove";
  private static final String APPLICATIONS_ALLOWED= "ApplicationsAllowed";

  // Current Applications - table variables
  private ItemDescriptor[][] m_idCurrentApplications;
  /**
   * The item and structure arrays are only reset to empty here and in load. Rows are built on
   * request from the application array and the rule list, so these arrays never hold table
   * contents.
   */
  private ColumnDescriptor[] m_cdCurrentApplicationsStructure;
  /**
   * Holds the row indexes the user picked in Current Applications; the button handlers read only
   * element 0.
   */
  private int[] m_iCurrentApplicationsSelection;

  // Applications Allowed - table variables
  private ItemDescriptor[][] m_idApplicationsAllowed;
  /**
   * The same pattern as above for the Applications Allowed table, whose rows come from the
   * firewall rule list.
   */
  private ColumnDescriptor[] m_cdApplicationsAllowedStructure;
  /**
   * Only element 0 is used, by the Remove action, as a position in the rule list.
   */
  private int[] m_iApplicationsAllowedSelection;

  // Software Data Members
  private ArrayList                      m_alFirewallRules;
  /**
   * Row i of the Current Applications table and selection index i both refer to entry i of this
   * array.
   */
  private NetworkApplicationConfig[]     m_oNetworkApplicationConfig;
  private NetworkInterfaceInformation    m_oNetworkInterfaceInformation;
  /**
   * The modal bean and the chosen application entry are set when the by-address action opens the
   * modal, and displayComplete reads the entry afterwards to build rules, so the modal must be
   * opened through panelAction first.
   */
  private NetworkSettings9FirewallModalBean m_oNetworkSettings9FirewallModalBean;
  private NetworkApplicationConfig       m_oNetworkApplicationConfigEntry;
  private NetworkSettingsConfig          m_oNetworkSettingsConfig;
  /**
   * Stays empty until setNetworkSettingsConfig supplies a non-null name, and prepare loads the
   * bundle under this name.
   */
  private String                         m_sResourceBundleName;
  private NetworkSettingsLANName         m_oLANName;
  /**
   * m_bChangeFlag is set on any edit and is cleared only by constructors.
   * m_bChangedSinceLastUpdate is also cleared by updateNetworkInterfaceInformation, so it marks
   * edits not yet written back.
   */
  private boolean                        m_bChangeFlag;
  private boolean                        m_bChangedSinceLastUpdate;

  /**
   * Starts with empty arrays and a null rule list. Until setNetworkInterfaceInformation runs, the
   * Applications Allowed table therefore reports zero rows.
   */
  public NetworkSettings9Firewall2Bean() 
  {

    if (Trace.LEVEL >= 1) 
    {
      Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2BeanBean Default Constructor");
    }

    m_idCurrentApplications                 = new ItemDescriptor[0][0];
    m_cdCurrentApplicationsStructure        = new ColumnDescriptor[0];
    m_iCurrentApplicationsSelection         = new int[0];
    m_idApplicationsAllowed                 = new ItemDescriptor[0][0];
    m_cdApplicationsAllowedStructure        = new ColumnDescriptor[0];
    m_iApplicationsAllowedSelection         = new int[0];
    m_alFirewallRules                       = null;
    m_oNetworkApplicationConfig             = new NetworkApplicationConfig[0];
    m_oNetworkSettingsConfig                = null;
    m_oNetworkInterfaceInformation          = null;
    m_oNetworkSettings9FirewallModalBean    = null;
    m_oNetworkApplicationConfigEntry        = null;
    m_sResourceBundleName                   = "";
    m_oLANName                              = null;
    m_bChangeFlag                           = false;
    m_bChangedSinceLastUpdate               = false;

    this.setBeanName(BEAN_NAME);

  }

  /**
   * Copies the source's state through bean9Copy but starts with both change flags cleared, so the
   * new bean reports no changes even though it shares the source's rule list.
   */
  public NetworkSettings9Firewall2Bean(NetworkSettings9Firewall2Bean aNetworkSettings9Firewall2Bean) 
  {

    if (Trace.LEVEL >= 1) 
    {
      Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean NetworkSettings9Firewall2Bean Constructor");
    }

    bean9Copy(aNetworkSettings9Firewall2Bean);
    m_bChangeFlag = false;
    m_bChangedSinceLastUpdate = false;
  }

  /**
   * Like the copy constructor, but both change flags are carried over from the source.
   */
  public NetworkSettings9Firewall2Bean(NetworkSettings9Firewall2Bean aNetworkSettings9Firewall2Bean, boolean bPreserveChange) 
  {

    if (Trace.LEVEL >= 1) 
    {
      Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean NetworkSettings9Firewall2Bean Constructor - preserve change flag");
    }

    bean9Copy(aNetworkSettings9Firewall2Bean);
    m_bChangeFlag = aNetworkSettings9Firewall2Bean.isChanged();
    m_bChangedSinceLastUpdate = aNetworkSettings9Firewall2Bean.isChangedSinceLastUpdate();

  }

  /**
   * nextButtonHit and backButtonHit use this constructor. The argument is cast to PanelBean before
   * anything else, so an object of another type throws ClassCastException.
   */
  public NetworkSettings9Firewall2Bean (Object aNetworkSettings9Firewall2Bean) 
  {

    if (Trace.LEVEL >= 1) 
    {
      Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean Object Constructor");
    }

    String sBeanName = ((PanelBean)aNetworkSettings9Firewall2Bean).getBeanName();
    if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean Object passed is: " + sBeanName);}

    // A null or empty name falls to the last branch, which sets defaults and logs ERRID_0003.
    if ((sBeanName != null) && (sBeanName.length() > 0)) {

      // Only a bean carrying this class's name is cast and copied with its flags; any other name
      // gets default state plus an ERRID_0002 entry that records the name.
      if (sBeanName.equals(BEAN_NAME))
      {
        bean9Copy((NetworkSettings9Firewall2Bean)aNetworkSettings9Firewall2Bean);
        m_bChangeFlag = ((NetworkSettings9Firewall2Bean)aNetworkSettings9Firewall2Bean).isChanged();
        m_bChangedSinceLastUpdate = ((NetworkSettings9Firewall2Bean)aNetworkSettings9Firewall2Bean).isChangedSinceLastUpdate();
      }
      else
      {
        m_idCurrentApplications                 = new ItemDescriptor[0][0];
        m_cdCurrentApplicationsStructure        = new ColumnDescriptor[0];
        m_iCurrentApplicationsSelection         = new int[0];
        m_idApplicationsAllowed                 = new ItemDescriptor[0][0];
        m_cdApplicationsAllowedStructure        = new ColumnDescriptor[0];
        m_iApplicationsAllowedSelection         = new int[0];
        m_alFirewallRules                       = null;
        m_oNetworkApplicationConfig             = new NetworkApplicationConfig[0];
        m_oNetworkSettingsConfig                = null;
        m_oNetworkInterfaceInformation          = null;
        m_oNetworkSettings9FirewallModalBean    = null;
        m_oNetworkApplicationConfigEntry        = null;
        m_sResourceBundleName                   = "";
        m_oLANName                              = null;
        m_bChangeFlag                           = false;
        m_bChangedSinceLastUpdate               = false;

        this.setBeanName(BEAN_NAME);

        if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean ERROR - incorrect object passed on object constructor:" + sBeanName);}
        // The name is wrapped in an Exception so that it appears in the log entry.
        AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0002, 
              new Exception(sBeanName));
        log.writeEntryFromTaskletClient();
      }

    } else {

      m_idCurrentApplications                 = new ItemDescriptor[0][0];
      m_cdCurrentApplicationsStructure        = new ColumnDescriptor[0];
      m_iCurrentApplicationsSelection         = new int[0];
      m_idApplicationsAllowed                 = new ItemDescriptor[0][0];
      m_cdApplicationsAllowedStructure        = new ColumnDescriptor[0];
      m_iApplicationsAllowedSelection         = new int[0];
      m_alFirewallRules                       = null;
      m_oNetworkApplicationConfig             = new NetworkApplicationConfig[0];
      m_oNetworkSettingsConfig                = null;
      m_oNetworkInterfaceInformation          = null;
      m_oNetworkSettings9FirewallModalBean    = null;
      m_oNetworkApplicationConfigEntry        = null;
      m_sResourceBundleName                   = "";
      m_oLANName                              = null;
      m_bChangeFlag                           = false;
      m_bChangedSinceLastUpdate               = false;

      this.setBeanName(BEAN_NAME);

      if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean ERROR - incorrect object passed on object constructor");}
      AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0003);
      log.writeEntryFromTaskletClient();
      
    }

  }

  /**
   * Copies references, not contents: the selection arrays, rule list, application array, interface
   * information, settings config and LAN name all come from the source's getters, which return its
   * fields, so both beans share the same objects. For example, a rule added to one bean's list
   * shows up in the other. The item and structure arrays start empty, the modal bean and chosen
   * entry start null, and the bean name is taken from the source. The change flags are left for
   * the calling constructor to set.
   */
  private void bean9Copy(NetworkSettings9Firewall2Bean aNetworkSettings9Firewall2Bean) {
  
    m_idCurrentApplications               = new ItemDescriptor[0][0];
    m_cdCurrentApplicationsStructure      = new ColumnDescriptor[0];
    m_iCurrentApplicationsSelection       = aNetworkSettings9Firewall2Bean.getCurrentApplicationsSelection();
    m_idApplicationsAllowed               = new ItemDescriptor[0][0];
    m_cdApplicationsAllowedStructure      = new ColumnDescriptor[0];
    m_iApplicationsAllowedSelection       = aNetworkSettings9Firewall2Bean.getApplicationsAllowedSelection();
    m_alFirewallRules                     = aNetworkSettings9Firewall2Bean.getFirewallRules();
    m_oNetworkApplicationConfig           = aNetworkSettings9Firewall2Bean.getNetworkApplicationConfig();
    m_oNetworkInterfaceInformation        = aNetworkSettings9Firewall2Bean.getNetworkInterfaceInformation();
    m_oNetworkSettings9FirewallModalBean  = null;
    m_oNetworkApplicationConfigEntry      = null;
    m_oNetworkSettingsConfig              = aNetworkSettings9Firewall2Bean.getNetworkSettingsConfig();
    m_sResourceBundleName                 = aNetworkSettings9Firewall2Bean.getResourceBundleName();
    m_oLANName                            = aNetworkSettings9Firewall2Bean.getLANName();

    this.setBeanName(aNetworkSettings9Firewall2Bean.getBeanName());

  }


  //Ownership accessors and mutators
  public void setCurrentApplicationsSelection(int[] selectedApplications) throws IllegalUserDataException
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setCurrentApplicationsSelection called");}

    // Stored as given, null included; the button handlers in panelAction check for null and an
    // empty array before using element 0.
    m_iCurrentApplicationsSelection = selectedApplications;

    if (selectedApplications != null)
    {
      if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " setCurrentApplicationsSelection selected not null");}
      if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " setCurrentApplicationsSelection selected length = " + selectedApplications.length);}
      if ((selectedApplications.length > 0) && (Trace.LEVEL >= 2)) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " setCurrentApplicationsSelection selected[0] = " + selectedApplications[0]);}
    }
    else
    {
      if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " setCurrentApplicationsSelection selected null");}
    }

  }

  public int[] getCurrentApplicationsSelection()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getCurrentApplicationsSelection called");}

    return m_iCurrentApplicationsSelection;

  }

  /**
   * Only traces. The new row is not stored, so editing a row through this method changes nothing.
   */
  public void setCurrentApplicationsRowAt(int index, ItemDescriptor[] newRow) throws IllegalUserDataException
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setCurrentApplicationsRowAt called - SHOULD NOT BE CALLED");}

  }

  /**
   * Builds a two-cell row from application entry index: its name, and a port string in which each
   * port is written as number:type followed by a space. Type 1 gives tcp, 2 gives udp and 3 gives
   * icmp, and any other type leaves nothing after the colon. For example, ports 22 (type 1) and
   * 161 (type 2) give "22:tcp 161:udp " with a trailing space.
   */
  public ItemDescriptor[] getCurrentApplicationsRowAt(int index)
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getCurrentApplicationsRowAt called");}
    
    int i;
    StringBuffer sbPortString;
    ItemDescriptor idRow[] = new ItemDescriptor[2];

    idRow[0] = new ItemDescriptor();
    idRow[1] = new ItemDescriptor();

    // An index at or past the end of the array returns the two empty descriptors created above
    // instead of failing.
    if ((m_oNetworkApplicationConfig != null) && (index < m_oNetworkApplicationConfig.length))
    {
      // name column name
      idRow[0] = new ItemDescriptor("one" + index,m_oNetworkApplicationConfig[index].getName());

      // build port string column
      sbPortString = new StringBuffer();
      PortConfig[] oPortsArray = m_oNetworkApplicationConfig[index].getPortsArray();
      for (i=0;i<oPortsArray.length;i++)
      {
        sbPortString.append(oPortsArray[i].getNumber());
        sbPortString.append(":");
        switch (oPortsArray[i].getType())
        {
          case 1: sbPortString.append("tcp");
                  break;
          case 2: sbPortString.append("udp");
                  break;
          case 3: sbPortString.append("icmp");
                  break;
        }
        sbPortString.append(" ");
      }

      // Item ids combine a column prefix with the index, for example "one3" and "two3" for row 3.
      idRow[1] = new ItemDescriptor("two" + index,sbPortString.toString());
    }
        
    return idRow;

  }

  /**
   * No shown path sets this array to null: constructors start it empty, bean9Copy takes a source's
   * array, and setNetApps ignores null, so the length can be read directly.
   */
  public int getCurrentApplicationsRowCount()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getCurrentApplicationsRowCount called");}

    return m_oNetworkApplicationConfig.length;

  }

  /**
   * Returns the same constant for every call; this method does not look at any row.
   */
  public int getCurrentApplicationsRowStatus()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getCurrentApplicationsRowStatus called");}

    return 3;

  }

  /**
   * Returns the structure array that load and the constructors reset to empty; this class defines
   * no columns.
   */
  public ColumnDescriptor[] getCurrentApplicationsRowStructure()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getCurrentApplicationsRowStructure called");}

    return m_cdCurrentApplicationsStructure;

  }

  /**
   * Synchronized on the bean, the same lock panelAction and displayComplete hold while changing
   * the rule list.
   */
  public synchronized void setApplicationsAllowedSelection(int[] selectedApplications) throws IllegalUserDataException
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setApplicationsAllowedSelection called");}

    m_iApplicationsAllowedSelection = selectedApplications;

  }

  public synchronized int[] getApplicationsAllowedSelection()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getApplicationsAllowedSelection called");}

    return m_iApplicationsAllowedSelection;

  }

  /**
   * Only traces; allowed rows are changed only through the button actions, never by editing a row.
   */
  public synchronized void setApplicationsAllowedRowAt(int index, ItemDescriptor[] newRow) throws IllegalUserDataException
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setApplicationsAllowedRowAt called - SHOULD NEVER BE CALLED");}

  }

  public synchronized ItemDescriptor[] getApplicationsAllowedRowAt(int index)
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getApplicationsAllowedRowAt called");}

    ItemDescriptor idRow[] = new ItemDescriptor[3];

    // An index at or past the end of the list, or a null list, gives three empty cells.
    if ((m_alFirewallRules != null) && (index < m_alFirewallRules.size()))
    {
      NetAppFirewallRule oFirewallRule = (NetAppFirewallRule)m_alFirewallRules.get(index);
      NetworkApplicationConfig oNetworkApplicationConfigEntry = m_oNetworkSettingsConfig.getNetApp(oFirewallRule.getAppId());
      String sAppName = oFirewallRule.getAppId();
      if (oNetworkApplicationConfigEntry != null)
      {
        sAppName = oNetworkApplicationConfigEntry.getName();
      }

      idRow[0] = new ItemDescriptor("1" + index,sAppName);
      idRow[1] = new ItemDescriptor("2" + index,oFirewallRule.getPort());
      idRow[2] = new ItemDescriptor("3" + index,oFirewallRule.getSourceAddr() + "/" + oFirewallRule.getSourceAddrMask());
    }
    else
    {
      idRow[0] = new ItemDescriptor();
      idRow[1] = new ItemDescriptor();
      idRow[2] = new ItemDescriptor();
    }
  
    return idRow;

  }

  /**
   * A null list, as in a freshly built bean, counts as zero rows.
   */
  public synchronized int getApplicationsAllowedRowCount()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getApplicationsAllowedRowCount called");}

    if (m_alFirewallRules != null)
    {
      return m_alFirewallRules.size();
    }
    else
    {
      return 0;
    }
    

  }

  public synchronized int getApplicationsAllowedRowStatus()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getApplicationsAllowedRowStatus called");}

    return 3;

  }

  public ColumnDescriptor[] getApplicationsAllowedRowStructure()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getApplicationsAllowedRowStructure called");}

    return m_cdApplicationsAllowedStructure;

  }

  /**
   * Returns the live list, not a copy; bean9Copy, updateBean and updateNetworkInterfaceInformation
   * all share it through this getter.
   */
  public synchronized ArrayList getFirewallRules()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getFirewallRules called");}
    return m_alFirewallRules;
  }

  /**
   * Replaces the whole list and sets both change flags; only updateBean calls this method.
   */
  private synchronized void setFirewallRules(ArrayList alFirewallRules)
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setFirewallRules called");}
    m_alFirewallRules = alFirewallRules;
    m_bChangeFlag = true;
    m_bChangedSinceLastUpdate = true;
  }

  /**
   * Private; only bean9Copy reads the array through this getter.
   */
  private NetworkApplicationConfig[] getNetworkApplicationConfig()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getNetworkApplicationConfig called");}
    return m_oNetworkApplicationConfig;
  }

  public NetworkInterfaceInformation getNetworkInterfaceInformation()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getNetworkInterfaceInformation called");}
    return m_oNetworkInterfaceInformation;
  }

  public NetworkSettingsLANName getLANName()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getLANName called");}
    return m_oLANName;
  }

  public void setLANName( NetworkSettingsLANName aLANName)
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setLANName called");}
    m_oLANName = aLANName;
  }

  public String getResourceBundleName()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getResourceBundelName called returning: " + m_sResourceBundleName);}
    return m_sResourceBundleName;
  }

  public NetworkSettingsConfig getNetworkSettingsConfig()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " getNetworkSettingsConfig called");}
    return m_oNetworkSettingsConfig;
  }

  /**
   * Reports whether any edit has happened since construction, because no method other than a
   * constructor clears this flag.
   */
  public boolean isChanged()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " isChanged returning " + m_bChangeFlag);}
    return m_bChangeFlag;
  }

  /**
   * Reports whether there are edits that updateNetworkInterfaceInformation has not yet written
   * back.
   */
  public boolean isChangedSinceLastUpdate()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " isChangedSinceLastUpdate returning " + m_bChangedSinceLastUpdate);}
    return m_bChangedSinceLastUpdate;
  }

  /**
   * This panel supplies no task capabilities, so it returns null.
   */
  public Capabilities getCapabilities()
  {

    // no Task capabilities to update
    return null;

  }

  /**
   * Clears the table item arrays, the structures and both selections. The rule list and
   * application array are kept, so rows still show, but a button pressed before the user picks a
   * row again gets the "not selected" message.
   */
  @Override
  public void load()
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " load called");}

    // Reset each Table variable
    m_idCurrentApplications = new ItemDescriptor[0][0];
    m_cdCurrentApplicationsStructure = new ColumnDescriptor[0];
    m_iCurrentApplicationsSelection = new int[0];
    synchronized (this)
    {
      m_idApplicationsAllowed = new ItemDescriptor[0][0];
      m_cdApplicationsAllowedStructure = new ColumnDescriptor[0];
      m_iApplicationsAllowedSelection = new int[0];
    
    }

  }

  /**
   * Hands the wizard a new bean built through the Object constructor. Because the name matches
   * BEAN_NAME, the change flags are kept and the rule list is shared with this bean.
   */
  @Override
  public Serializable nextButtonHit() throws WizardTaskException 
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " nextButtonHit called");}

    return new NetworkSettings9Firewall2Bean((Object) this);

  }

  /**
   * Same copy path as nextButtonHit, so edits made on this panel survive moving backwards.
   */
  @Override
  public Serializable backButtonHit() 
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " backButtonHit called");}

    return new NetworkSettings9Firewall2Bean((Object) this);

  }

  /**
   * Takes selections and the rule list from another bean only when that bean has unwritten
   * changes. setFirewallRules then marks this bean as changed, so a later
   * updateNetworkInterfaceInformation writes the taken list out.
   */
  public void updateBean(NetworkSettings9Firewall2Bean aTable9Bean)
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " updateBean called");}

    if (aTable9Bean.isChangedSinceLastUpdate())
    {
      setCurrentApplicationsSelection(aTable9Bean.getCurrentApplicationsSelection());
      setApplicationsAllowedSelection(aTable9Bean.getApplicationsAllowedSelection());
      setFirewallRules(aTable9Bean.getFirewallRules());
    }
  }

  /**
   * A null argument is ignored and the earlier array is kept, which keeps
   * getCurrentApplicationsRowCount from failing.
   */
  public void setNetApps(NetworkApplicationConfig[] aNetworkApplicationConfig)
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setNetApps called");}

    if (aNetworkApplicationConfig != null)
    {
      m_oNetworkApplicationConfig = aNetworkApplicationConfig;
    }
    
  }

  /**
   * The argument must not be null because it is dereferenced at once. The rules are copied into a
   * new ArrayList, so additions and removals on this panel do not touch the interface's own list
   * until updateNetworkInterfaceInformation writes them back. A null list becomes an empty list.
   * The change flags are not touched.
   */
  public void setNetworkInterfaceInformation(NetworkInterfaceInformation aNetworkInterfaceInformation)
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " setNetworkInterfaceInformation called");}

    // make a copy of firewall rules
    List alRules = aNetworkInterfaceInformation.getFirewallRules();
    if (alRules != null)
    {
      m_alFirewallRules = new ArrayList(alRules);
    }
    else
    {
      m_alFirewallRules = new ArrayList();
    }

    m_oNetworkInterfaceInformation = aNetworkInterfaceInformation;
  }

  /**
   * Writes back only when there are unwritten edits. It passes this bean's own list object, not a
   * copy made here, and then clears only the since-last-update flag, so isChanged still reports
   * true.
   */
  public void updateNetworkInterfaceInformation(NetworkInterfaceInformation aNetworkInterfaceInformation)
  {
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " updateNetworkInterfaceInformation called");}

    if (isChangedSinceLastUpdate())
    {
      // only update changed (replace the list in the interface information)
      aNetworkInterfaceInformation.setFirewallRules(getFirewallRules());
      m_bChangedSinceLastUpdate = false;
    }
  }

  /**
   * @param aNetworkSettingsConfig The networkSettingsConfig object to set.
   */
  public void setNetworkSettingsConfig(NetworkSettingsConfig aNetworkSettingsConfig) 
  {
    // The argument must not be null because it is dereferenced. Call this before prepare, which
    // needs the bundle name, and before the Applications Allowed rows are built, since they look
    // up application names here.
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2BeanBean" + " setNetworkSettingsConfig called");}

    m_oNetworkSettingsConfig = aNetworkSettingsConfig;

    // get the resource bundle name
    if (m_oNetworkSettingsConfig.getResourceBundleName() != null)
    {
      m_sResourceBundleName = m_oNetworkSettingsConfig.getResourceBundleName();
    }
    if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2BeanBean" + " setNetworkSettingsConfig ResourceBundleName: " + m_sResourceBundleName);}
  
  }

  /**
   * Chooses the action by the end of the event's element name. Any exception raised inside the try
   * block is caught and logged as ERRID_0004 rather than passed on to the caller, and a null event
   * is only traced.
   */
  public void panelAction(TaskActionEvent event)
  {

    if (Trace.LEVEL >= 1) { 
          Trace.trace(TRACE_MASKT, "->panelAction() : " + 
                      "\n\tBean Name     : " + this.getBeanName() +
                      "\n\tCurrentElement: " + event.getCurrentElement() +
                      "\n\tElementName   : " + event.getElementName() +
                      "\n\tActionCommand : " + event.getActionCommand());
    }

    if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction before try");}

    try
    {
      if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction inside try");}
    
      if (event != null)
      {

        if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction event not null");}

        String sElementName = event.getElementName();
        String sActionCommand = event.getActionCommand();
        // The local manager is used only for the error message boxes, while table refreshes go
        // through the userTaskManager field.
        UserTaskManager utm = this.getUserTaskManager();
      
        if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction elementName = >" + sElementName + "<");}
      
        // if the allow incoming button is press add port rule for applications selected
        if (sElementName.endsWith(ALLOW_INCOMING_BUTTON))
        {
      
          // A rule is built only when the selection is non-null and non-empty and its first index
          // falls within the application array; otherwise a warning box is shown and the rule list
          // stays unchanged.
          if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction " + ALLOW_INCOMING_BUTTON);}

          // is an application selected
          if ((this.m_iCurrentApplicationsSelection != null) && 
                (this.m_iCurrentApplicationsSelection.length > 0) &&
                (this.m_iCurrentApplicationsSelection[0] < m_oNetworkApplicationConfig.length))
          {

            // get the available application selected
            int iNetAppIndex = this.m_iCurrentApplicationsSelection[0];
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction index = " + iNetAppIndex);}
            // Only the first selected application is used, even if several rows are selected.
            NetworkApplicationConfig oNetworkApplicationConfigEntry = m_oNetworkApplicationConfig[iNetAppIndex];

            int i;

            // build the port strings
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKT, "--NetworkSettings9Firewall2Bean" + " panelAction build the port string");}
            // The rule's protocol comes from the first port alone and applies to every port
            // listed. For example, ports 20 (type 1) and 21 (type 2) give protocol "tcp" with
            // ports "20,21". A type outside 1 to 3 keeps "tcp". An application with no ports makes
            // oPortsArray[0] throw, and the outer catch logs that case as ERRID_0004.
            StringBuffer sbPorts = new StringBuffer();
            PortConfig[] oPortsArray = oNetworkApplicationConfigEntry.getPortsArray();
            String sPortType = "tcp";
            switch (oPortsArray[0].getType())
            {
              case 1: sPortType = "tcp";
                      break;
              case 2: sPortType = "udp";
                      break;
              case 3: sPortType = "icmp";
                      break;
            }
            // Joins the port numbers with commas and adds no trailing comma, so ports 20 and 21
            // give "20,21".
            for (i=0;i<oPortsArray.length;i++)
            {
              sbPorts.append(oPortsArray[i].getNumber());
              if ((i+1) != oPortsArray.length)
              {
                sbPorts.append(",");
              }
            }

            // build the firewall rule
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction build the firewall rule");}
            NetAppFirewallRule oNetAppFirewallRule = new NetAppFirewallRule(oNetworkApplicationConfigEntry.getApplicationID(),
                                                                            m_oNetworkInterfaceInformation.getIfname(),
                                                                            "0.0.0.0","0.0.0.0",sPortType,sbPorts.toString());
            // contains relies on NetAppFirewallRule.equals, so a rule equal to one already listed
            // is skipped: the flags stay unchanged and no refresh happens.
            if (!m_alFirewallRules.contains(oNetAppFirewallRule))
            {
              if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction add the rule");}
              // Adding under the bean lock keeps the synchronized Applications Allowed getters
              // from reading the list halfway through a change.
              synchronized(this)
              {
                m_alFirewallRules.add(oNetAppFirewallRule);
              }
              m_bChangeFlag = true;
              m_bChangedSinceLastUpdate = true;
              if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction refresh table");}
              if (this.userTaskManager != null)
              {
                if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction userTaskManager not null");}
                // Redraws the panel so the new row appears in the Applications Allowed table.
                this.userTaskManager.refreshAllElements();
              }

            }
            else
            {
              if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction add rule duplicate");}
            }

            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction end of " + ALLOW_INCOMING_BUTTON);}
          }
          else
          {
            if (utm != null)
            {
              if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction " + ALLOW_INCOMING_BUTTON + " ERROR - CurrentApplication not selected");}
              showMessageBox(utm,
                          new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE",null),
                          new HSCLocalizableMsg( MsgType.ERROR_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1085",null));
            }
          }
        }
        else if (sElementName.endsWith(ALLOW_INCOMING_BY_IPADDRESS_BUTTON))
        {
          // Saves the chosen application entry in a field, because displayComplete needs it after
          // the modal closes, and then shows the modal panel with a copy of the prepared modal
          // bean.
          if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction " + ALLOW_INCOMING_BY_IPADDRESS_BUTTON);}

          // is an application selected
          if ((this.m_iCurrentApplicationsSelection != null) && 
                (this.m_iCurrentApplicationsSelection.length > 0) &&
                (this.m_iCurrentApplicationsSelection[0] < m_oNetworkApplicationConfig.length))
          {
            // get the available application selected
            int iNetAppIndex = this.m_iCurrentApplicationsSelection[0];
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction index = " + iNetAppIndex);}

            m_oNetworkApplicationConfigEntry = m_oNetworkApplicationConfig[iNetAppIndex];

            // build the modal class
            m_oNetworkSettings9FirewallModalBean = new NetworkSettings9FirewallModalBean();
            // The modal bean is given the application name and LAN name for display only; ports
            // and protocol are added later from the saved entry.
            m_oNetworkSettings9FirewallModalBean.setApplicationName(m_oNetworkApplicationConfigEntry.getName());
            m_oNetworkSettings9FirewallModalBean.setLANName(m_oLANName);

            // display the modal class
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction put up modal panel");}
            this.display(
                          "com.ibm.hsc.iw.tasks.networksettings.res.NetworkSettings",
                          "network_settings9_firewall_modal",
                          "com.ibm.hsc.iw.tasks.networksettings.NetworkSettings9FirewallModalBean",
                          new NetworkSettings9FirewallModalBean(m_oNetworkSettings9FirewallModalBean));

            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction end of " + ALLOW_INCOMING_BY_IPADDRESS_BUTTON);}

          }
          else
          {
            if (utm != null)
            {
              if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction " + ALLOW_INCOMING_BY_IPADDRESS_BUTTON + " ERROR - CurrentApplication not selected");}
              showMessageBox(utm,
                          new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE",null),
                          new HSCLocalizableMsg( MsgType.ERROR_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1086",null));
            }
          }
        }
        else if (sElementName.endsWith(REMOVE_BUTTON))
        {
          // remove the rule from the list
          if ((this.m_iApplicationsAllowedSelection != null) && 
                (this.m_iApplicationsAllowedSelection.length > 0) &&
                (this.m_iApplicationsAllowedSelection[0] < m_alFirewallRules.size()))
          {
            // The index is a primitive int, so ArrayList.remove(int) removes by position; the
            // check above keeps it below the list size.
            synchronized (this)
            {
              m_alFirewallRules.remove(m_iApplicationsAllowedSelection[0]);
            }

            // Both flags are set so that the removal is reported by isChanged and written back by
            // updateNetworkInterfaceInformation.
            m_bChangeFlag = true;
            m_bChangedSinceLastUpdate = true;

            if (this.userTaskManager != null)
            {
              if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction userTaskManager not null");}
              this.userTaskManager.refreshAllElements();
            }

          }
          else
          {
            if (utm != null)
            {
              if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction " + REMOVE_BUTTON + " ERROR - application not selected");}
              showMessageBox(utm,
                          new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText", "NETWORKSETTINGS_ERROR_TITLE",null),
                          new HSCLocalizableMsg( MsgType.ERROR_MESSAGE,"W","com.ibm.hsc.common.bundles.GuidedSetupWizardMessages","1087",null));
            }
          }
        }

        else
        {
          // Elements whose names end with none of the three button suffixes are logged as
          // ERRID_0001 and otherwise ignored.
          if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");}
          AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0001);
          log.writeEntryFromTaskletClient();
        }
        
      }

    } catch (Exception oException) {

      // Covers failures such as a rule list that is still null or an application with no ports, so
      // the panel keeps running after the error is logged.
      if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction Exception " + oException.toString());}
      AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0004, oException);
      log.writeEntryFromTaskletClient();

    }

    if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " panelAction(...)");}

  }

  /**
   * Handles the bean returned from the modal. Only a bean whose name passes checkToken is used; a
   * null or differently named bean adds nothing. The port string is still built first from
   * m_oNetworkApplicationConfigEntry, which panelAction must already have set, in the same way as
   * in panelAction.
   */
  @Override
  public void displayComplete(Serializable modalBean)
  {

    // get modal panel class, check token for modal panel to make sure
    // this is the correct bean
    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " displayComplete called");}

    NetworkSettings9FirewallModalBean aNetworkSettings9FirewallModalBean = null;

    if(modalBean != null && checkToken((PanelBean) modalBean, "NetworkSettings9FirewallModalBean")) 
    {
      aNetworkSettings9FirewallModalBean = (NetworkSettings9FirewallModalBean)modalBean;
    }
    
    int i;

    // build the port strings
    if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " displayComplete build the port string");}
    StringBuffer sbPorts = new StringBuffer();
    PortConfig[] oPortsArray = m_oNetworkApplicationConfigEntry.getPortsArray();
    String sPortType = "tcp";
    // As in panelAction, the protocol comes only from the first port, and any type other than 1 to
    // 3 leaves "tcp".
    switch (oPortsArray[0].getType())
    {
      case 1: sPortType = "tcp";
              break;
      case 2: sPortType = "udp";
              break;
      case 3: sPortType = "icmp";
              break;
    }
    for (i=0;i<oPortsArray.length;i++)
    {
      sbPorts.append(oPortsArray[i].getNumber());
      if ((i+1) != oPortsArray.length)
      {
        sbPorts.append(",");
      }
    }

    if (aNetworkSettings9FirewallModalBean != null)
    {
      ArrayList alAddresses = aNetworkSettings9FirewallModalBean.getHostsArrayList();

      int iAddressesSize = alAddresses.size();
      // Rules are added only when the modal reports a change and returned at least one address.
      // The flags are then set and the panel refreshed even when every entry turned out to be a
      // duplicate.
      if ( (aNetworkSettings9FirewallModalBean.isChanged()) && (iAddressesSize>0) )
      {

        NetAppFirewallRule oNetAppFirewallRule;
        String sAddress;
        String sMask;
        int iSplit;

        for (i=0;i<iAddressesSize;i++)
        {
          // each entry has the form address/mask
          sAddress = (String)alAddresses.get(i);
          iSplit = sAddress.indexOf("/");
          sMask = sAddress.substring(iSplit+1);
          sAddress = sAddress.substring(0,iSplit);

          // build the firewall rule
          if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " displayComplete build the firewall rule for adr = " + sAddress + " mask = " + sMask);}

          oNetAppFirewallRule = new NetAppFirewallRule(m_oNetworkApplicationConfigEntry.getApplicationID(),
                                                      m_oNetworkInterfaceInformation.getIfname(),
                                                      sAddress,sMask,sPortType,sbPorts.toString());
          // Duplicates are detected with NetAppFirewallRule.equals, so repeating an address that
          // is already allowed does not add a second row.
          if (!m_alFirewallRules.contains(oNetAppFirewallRule))
          {
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " displayComplete add the rule");}
            synchronized(this)
            {
              m_alFirewallRules.add(oNetAppFirewallRule);
            }
          }
          else
          {
            if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " displayComplete rule duplicate");}
          }
        }
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
        if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " displayComplete refresh table");}
        if (userTaskManager != null)
        {
          if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " displayComplete userTaskManager not null");}
          userTaskManager.refreshAllElements();
        }

      }
      
    }

  }

  /**
   * Loads the bundle named by m_sResourceBundleName and hands it to every application entry, so
   * setNetworkSettingsConfig and setNetApps must run before this. If the bundle cannot be found,
   * the event is logged as ERRID_0005 and the entries keep whatever bundle they had before.
   */
  @Override
  public void prepare()
  {

    if (Trace.LEVEL >= 1) { Trace.trace(TRACE_MASKT, "->NetworkSettings9Firewall2Bean prepare called");}

    ResourceBundle oResourceBundle;
    try
    {
      oResourceBundle = ResourceBundle.getBundle(m_sResourceBundleName);

      // set all the application names from the available application list
      for (int i=0; i<m_oNetworkApplicationConfig.length;i++)
      {
        m_oNetworkApplicationConfig[i].setResourceBundle(oResourceBundle);
      }

    } catch (MissingResourceException oMissingResourceException) {

      if (Trace.LEVEL >= 2) { Trace.trace(TRACE_MASKF, "--NetworkSettings9Firewall2Bean" + " prepare ERROR MissingResourceException setting bundle: " + oMissingResourceException);}
      AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, ERRID_0005, oMissingResourceException);
      log.writeEntryFromTaskletClient();

    }

  }

  // Checks whether the bean's name matches the given token
  public boolean checkToken(PanelBean bean, String token) {
 
    // Both names are trimmed before comparing, so " NetworkSettings9FirewallModalBean " matches
    // the token "NetworkSettings9FirewallModalBean"; the comparison is case-sensitive.
    if (Trace.LEVEL >= 1) 
    {
      Trace.trace(TRACE_MASKT, "<->NetworkSettings9Firewall2Bean" + " checkToken called to see if " + bean.getBeanName() + " is a " + token + " bean");
    }

    if (bean.getBeanName().trim().equals(token.trim())) {
      return true;
    } else {
      return false;
    }

  }

}
