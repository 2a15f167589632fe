/*
 * Backs the create/view panel for a virtual serial adapter. It holds the form state, fills the
 * server and client partition drop-downs from the partition set, and turns the user's choices into
 * a new PIVirtualSerialDataBean. The constructor builds the partition lists and stores any
 * existing bean. prepare() then loads the localized type names, copies an existing bean into the
 * fields, sets the caption and picks the default type. Every type change goes through
 * setEditType(), which re-runs refreshPanel() to show either the server-side or the client-side
 * groups, and submitNew() reads the same fields back to fill the new bean.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class VSerialAdapterPanelBean extends VIOAdapterBean {

  private boolean m_bRequiredAdapter;
  private String[] m_sConnectionGrpSelection;
  private String[] m_sEditConnectionGrpSelection;
  private String m_sClntPartition;
  private ValueDescriptor[] m_vdClntPartition;
  private int m_dClntSlot;
  private String m_sServerPartition;
  private ValueDescriptor[] m_vdServerPartition;
  private int m_dServerSlot;
  private String m_sEditType;
  private ValueDescriptor[] m_vdEditType;

  /**
   * Localized texts shown in place of a client slot or partition whose value equals ANY.
   */
  private final String ANY_SLOT_MESSAGE, ANY_PARTITION_MESSAGE;
  /**
   * Set through the protected setters before prepare(), which reads them to choose the default
   * type of a new adapter.
   */
  private boolean m_clientEnabled, m_serverEnabled;
  /**
   * When false, every refresh hides both the Required checkbox and its read-only text field.
   */
  private final boolean m_allowRequired;


  /**
   * Suffixes of the connection radio buttons; the mount prefix is put in front to form the
   * selection value, and endsWith() matches it back.
   */
  private static final String ANY_SELECTION = "EditAnyClnt";
  /**
   * Wildcard used for both partition ID and slot number; 65535 is the largest UnsignedInt16 value.
   */
  private static final int ANY = 65535;
  private static final String PARTITION_SELECTION = "EditClntConnectionGrp";
  // Localized type names, loaded from the resource bundle in prepare().
  private String CLIENT_TYPE;
  private String SERVER_TYPE;

  private static final String SERVER_GROUP = "EditServerLparGrp";
  private static final String CLIENT_GROUP = "EditClntLparGrp";
  private static final String PROPS_SERVER_LPAR = "PropsServerPartition";
  private static final String PROPS_SERVER_ADAPTER = "PropsServerAdatper";
  private static final String PROPS_CLIENT_LPAR = "PropsClntPartition";
  private static final String PROPS_CLIENT_SLOT = "PropsClntAdapter";
  private static final String REQUIRED_CHECKBOX = "EditRequired";
  private static final String REQUIRED_TEXT_FIELD = "PropsRequired";
  private static final String SERIAL_PANEL = "VSerialAdapter";
  /**
   * Static titles, overwritten from the common bundle by each constructor call.
   */
  private static String CREATE_SERIAL_TITLE;
  private static String VIEW_SERIAL_TITLE;
  private static String m_partitionName;

  /**
   * VSerialAdapterPanelBean
   * 
   * @param newBean - The PIVirtualSerialDataBean to be edited. Pass null if
   *        you have a new adapter
   * @param dSlotNumber - The new adapters slot number
   * @param partitionId - The partitional id.
   * @param slots - set of assigned slots for adapters on this partition
   * @param lpars - all partitions for rendering server/client partitions available
   * @param readOnly - whether or not the panel is read only
   * @param allowRequired
   * @param originalSlot
   */
  public VSerialAdapterPanelBean(final PIVirtualSerialDataBean newBean, // can
                                                                        // be
                                                                        // null
      final int dSlotNumber, final int partitionId, final Set<Integer> slots,
      final SortedSet<PILPARDataBean> lpars, final boolean readOnly,
      final boolean allowRequired, final int originalSlot, final VIORuleValidator validationRule,
      final int maxSlot, final byte supportMask, final String partitionName) {
    super(partitionId, slots, readOnly, originalSlot, validationRule, maxSlot, supportMask, 1);
    setBeanName("VSerialAdapterPanelBean");
    ANY_SLOT_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ANY_PARTITION_SLOT");
    ANY_PARTITION_MESSAGE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ANY_PARTITION");
    CREATE_SERIAL_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CREATE_SERIAL");
    VIEW_SERIAL_TITLE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VIEW_SERIAL");
    // setup() must run before populateSrvClntPartitions(), because setup() replaces both partition
    // lists with empty arrays.
    setup();
    m_allowRequired = allowRequired;
    m_partitionName = partitionName;
    populateSrvClntPartitions(lpars);
    // A new adapter takes the given slot. An existing one keeps its bean, which is read into the
    // fields only in prepare(), once the type names are loaded.
    if (newBean == null) {
      m_isNewAdapter = true;
      m_dSlotNumber = dSlotNumber;
    } else {
      this.m_newBean = newBean;
      m_isNewAdapter = false;
    }
  }

  public void prepare() {
    super.prepare();
    ResourceBundle rb =
        ResourceBundle.getBundle("com.ibm.hmc.ui.common.vio.res.VirtualIODialogs",
            userTaskManager.getLocale());
    // These must be loaded before populateBean() and setEditType(), since isClientAdapter()
    // matches the edit type against CLIENT_TYPE.
    CLIENT_TYPE = rb.getString("VSerialAdapter.ClientType.VALUE");
    SERVER_TYPE = rb.getString("VSerialAdapter.ServerType.VALUE");

    if (!m_isNewAdapter)
      populateBean();
    // Example: the name "lpar1" gives the caption suffix ": lpar1"; a null or empty name gives no
    // suffix.
    String pName = (m_partitionName == null || m_partitionName.length() == 0) ? "" : ": "
        + m_partitionName;
    if (m_isNewAdapter) {
      userTaskManager.setCaptionText(SERIAL_PANEL, CREATE_SERIAL_TITLE + pName);
      // Client is chosen only when client is enabled and server is not. Every other flag
      // combination, including both false, yields a server adapter that defaults to the
      // any-partition radio.
      if (m_clientEnabled && !m_serverEnabled) { // client
        setEditType(CLIENT_TYPE);
      } else { // server
        setConnectionGrpSelection(new String[] {getMountPrefix() + ANY_SELECTION});
        setEditType(SERVER_TYPE);
      }
    } else { // Edit mode
      userTaskManager.setCaptionText(SERIAL_PANEL, VIEW_SERIAL_TITLE + pName);
      refreshPanel();
    }
  }

  /**
   * Copies an existing bean into the form fields, chooses the edit type from the bean's device
   * attributes, and makes sure the bean's partition appears in the matching drop-down list.
   */
  private void populateBean() {
    log("-> populateBean()");
    PIVirtualSerialDataBean datab = (PIVirtualSerialDataBean) m_newBean;
    setRequiredAdapter(datab.isRequiredSlot());
    setSlotNumber(datab.getSlotNumber().intValue());
    m_originalSlot = getSlotNumber();
    UnsignedInt16 serverPartitionID = datab.getServerPartitionID();
    String serverPartitionName = datab.getServerPartitionName();
    if (PIVirtualSerialDataBean.isClientAdapter(datab.getDeviceAttributes())) {
      String partitionName = "";
      String partitionNameID = "";
      // Label format matches populateSrvClntPartitions(): the name "lpar2" with ID 5 gives
      // "lpar2(5)"; a null name gives just "5".
      if (serverPartitionName != null)
        partitionNameID = serverPartitionName + "(" + serverPartitionID + ")";
      else
        partitionNameID = String.valueOf(serverPartitionID);
      boolean bFound = false;
      // Searches with equals() against a descriptor built the same way as the list entries. If
      // none matches, the array is grown by one and the entry is appended at the end.
      for (int i = 0; i < m_vdClntPartition.length; i++) {
        if (m_vdClntPartition[i].equals(new ValueDescriptor(serverPartitionID.toString(),
            partitionNameID))) {
          bFound = true;
          break;
        }
      }
      if (!bFound) {
        log("Not found in dropdown list");
        ValueDescriptor[] newValueDescriptor = new ValueDescriptor[m_vdClntPartition.length + 1];
        int i = 0;
        for (i = 0; i < m_vdClntPartition.length; i++)
          newValueDescriptor[i] = m_vdClntPartition[i];
        newValueDescriptor[i++] = new ValueDescriptor(serverPartitionID.toString(), partitionNameID);
        m_vdClntPartition = newValueDescriptor;
      }
      // The stored selection is the label string; submitNew() later parses the ID and name back
      // out of it.
      setServerPartition(partitionNameID);
      setServerSlot(datab.getServerSlotNumber().intValue());
      setEditType(CLIENT_TYPE);
    } else {
      // For a server adapter, the bean's server fields hold the remote client slot and partition,
      // so they fill the client-side fields.
      UnsignedInt16 serverSlotNumber = datab.getServerSlotNumber();
      if (serverSlotNumber != null)
        setClntSlot(serverSlotNumber.intValue());
      setEditType(SERVER_TYPE);
      // Without a partition ID, the client partition, the list and the connection radio are all
      // left unchanged.
      if (serverPartitionID != null) {
        String partitionName = "";
        String partitionNameID = "";

        if (serverPartitionName != null)
          partitionNameID = serverPartitionName + "(" + serverPartitionID + ")";
        else
          partitionNameID = String.valueOf(serverPartitionID);

        setClntPartition(partitionNameID);
        boolean bFound = false;
        for (int i = 0; i < m_vdServerPartition.length; i++) {
          if (m_vdServerPartition[i].equals(new ValueDescriptor(String
              .valueOf(serverPartitionID), partitionNameID))) {
            bFound = true;
            break;
          }
        }
        if (!bFound) {
          log("Not found in dropdown list");
          ValueDescriptor[] newValueDescriptor =
              new ValueDescriptor[m_vdServerPartition.length + 1];
          int i = 0;
          for (i = 0; i < m_vdServerPartition.length; i++)
            newValueDescriptor[i] = m_vdServerPartition[i];
          newValueDescriptor[i++] =
              new ValueDescriptor(String.valueOf(serverPartitionID), partitionNameID);
          m_vdServerPartition = newValueDescriptor;
        }

        String mount = getMountPrefix();
        // A null mount prefix becomes empty, so the radio value is just the suffix.
        mount = (mount == null) ? "" : mount;
        log("populateBean() mountpre: " + mount);
        log("populateBean() serverPartId: " + serverPartitionID);
        // Example: ID 65535 selects the any-partition radio, while ID 7 selects the
        // specific-partition radio.
        if (serverPartitionID.intValue() == ANY) {
          setConnectionGrpSelection(new String[] {mount + ANY_SELECTION});
        } else {
          setConnectionGrpSelection(new String[] {mount + PARTITION_SELECTION});
        }
      }
    }
    log("<- populateBean()");
  }

  public void setRequiredAdapter(final boolean required) {
    m_bRequiredAdapter = required;
  }

  public boolean isRequiredAdapter() {
    return m_bRequiredAdapter;
  }

  public void setConnectionGrpSelection(String[] selection) {
    if (selection != null && selection.length > 0)
      log("setConnectionGrpSelection() " + selection[0]);
    m_sConnectionGrpSelection = selection;
  }

  public String[] getConnectionGrpSelection() {
    if (m_sConnectionGrpSelection != null && m_sConnectionGrpSelection.length > 0)
      log("getConnectionGrpSelection() seletion: " + m_sConnectionGrpSelection[0]);
    return m_sConnectionGrpSelection;
  }

  public void setEditConnectionGrpSelection(String[] selection) {
    m_sEditConnectionGrpSelection = selection;
  }

  public String[] getEditConnectionGrpSelection() {
    return m_sEditConnectionGrpSelection;
  }

  public ValueDescriptor[] getClntPartitionList() {
    return m_vdClntPartition;
  }

  public void setClntPartition(final String sID) {
    m_sClntPartition = sID;
  }

  public String getClntPartition() {
    return m_sClntPartition;
  }

  public void setClntSlot(final int dSlot) {
    m_dClntSlot = dSlot;
  }

  public int getClntSlot() {
    return m_dClntSlot;
  }

  public ValueDescriptor[] getServerPartitionList() {
    return m_vdServerPartition;
  }

  public void setServerPartition(final String sID) {
    m_sServerPartition = sID;
  }

  public String getServerPartition() {
    return m_sServerPartition;
  }

  public void setServerSlot(final int dSlot) {
    m_dServerSlot = dSlot;
  }

  public int getServerSlot() {
    return m_dServerSlot;
  }

  public String getPropsSlotID() {
    return String.valueOf(m_dSlotNumber);
  }

  // Adapter type shown in the properties group.
  public String getPropsType() {
    return m_sEditType;
  }

  public String getPropsRequired() {
    // TRUE and FALSE come from the base class.
    return m_bRequiredAdapter ? TRUE : FALSE;
  }

  // Client partition name for the properties panel
  public String getPropsClntPartition() {
    // The wildcard is detected from the client slot, not the partition ID. A slot of 65535 shows
    // the any-partition text whatever m_sClntPartition holds.
    if (m_dClntSlot == ANY)
      return ANY_PARTITION_MESSAGE;
    else
      return m_sClntPartition;
  }

  public String getPropsClientSlotID() {
    // Example: slot 65535 shows ANY_SLOT_MESSAGE, while slot 4 shows "4".
    if (m_dClntSlot == ANY)
      return ANY_SLOT_MESSAGE;
    else
      return String.valueOf(m_dClntSlot);
  }

  // Server partition name for the properties panel
  public String getPropsServerPartition() {
    return m_sServerPartition;
  }

  public String getPropsServerSlotID() {
    return String.valueOf(m_dServerSlot);
  }

  /**
   * @return The EditTypeList
   */
  public ValueDescriptor[] getEditTypeList() {
    return m_vdEditType;
  }

  public void setEditType(String type) {
    // Every type change re-applies the group visibility, so the panel switches between server-side
    // and client-side fields at once.
    m_sEditType = type;
    refreshPanel();
  }

  public String getEditType() {
    log("getEditType() " + m_sEditType);
    return m_sEditType;
  }

  /**
   * Shows the group that matches the current type and hides the other, then redraws all elements.
   */
  private void refreshPanel() {
    // Skipped while no task manager is attached, so setEditType() can be called before the panel
    // exists.
    if (userTaskManager != null) {
      try {
        userTaskManager.setShown(REQUIRED_CHECKBOX, m_allowRequired);
        userTaskManager.setShown(REQUIRED_TEXT_FIELD, m_allowRequired);
        // A client adapter needs its server chosen, so the server group and server properties are
        // shown; a server adapter shows the client group instead.
        userTaskManager.setShown(SERVER_GROUP, isClientAdapter());
        userTaskManager.setShown(CLIENT_GROUP, !isClientAdapter());
        userTaskManager.setShown(PROPS_SERVER_LPAR, isClientAdapter());
        userTaskManager.setShown(PROPS_SERVER_ADAPTER, isClientAdapter());
        userTaskManager.setShown(PROPS_CLIENT_LPAR, !isClientAdapter());
        userTaskManager.setShown(PROPS_CLIENT_SLOT, !isClientAdapter());
        userTaskManager.refreshAllElements();
      } catch (TaskDefinitionException e) {
        e.printStackTrace();
        log("refreshPanel() Exception: " + e.getMessage());
      }
    }
  }

  /**
   * Resets every form field to zero, an empty string or an empty array, so no getter returns null
   * before the data is loaded.
   */
  private void setup() {
    m_dSlotNumber = 0;
    m_sServerPartition = "";
    m_vdServerPartition = new ValueDescriptor[0];
    m_dServerSlot = 0;
    m_bRequiredAdapter = false;
    m_sConnectionGrpSelection = new String[0];
    m_sClntPartition = "";
    m_vdClntPartition = new ValueDescriptor[0];
    m_dClntSlot = 0;
  }

  /**
   * Matches by suffix of the localized client type; a null type counts as a server adapter.
   */
  private boolean isClientAdapter() {
    boolean bRet = false;
    if (m_sEditType != null)
      bRet = m_sEditType.endsWith(CLIENT_TYPE);
    return bRet;
  }

  /**
   * Reads only the first element of the selection, so the selection must hold at least one entry.
   * setup() leaves it empty until prepare() or populateBean() sets it.
   */
  private boolean isAnyPartitionConnection() {
    log("isAnyPartitionConnection() connect sel: " + getConnectionGrpSelection()[0]);
    return (getConnectionGrpSelection()[0].endsWith(ANY_SELECTION));
  }

  /**
   * Builds a fresh bean from the form fields, using the partition this panel edits and the chosen
   * slot.
   */
  protected void submitNew() {
    log("-> submitNew()");
    m_newBean = new PIVirtualSerialDataBean();
    PIVirtualSerialDataBean datab = (PIVirtualSerialDataBean) m_newBean;
    datab.setPartitionID(new UnsignedInt16(m_partitionId));
    datab.setSlotNumber(new UnsignedInt16(getSlotNumber()));
    datab.setRequired(new Boolean(isRequiredAdapter()));
    // HMC support is always written as 0.
    datab.setSupportsHMC(new UnsignedInt8((short) 0));
    log("   submitNew() good so far? :");
    // Client adapters connect to the chosen server; server adapters may accept any partition.
    if (isClientAdapter()) {
      // Device attribute 0 marks a client adapter and 1 marks a server adapter; populateBean()
      // reads the same attribute to tell them apart.
      datab.setDeviceAttributes(new UnsignedInt8((short) 0));
      datab.setServerPartitionID(returnPartitionIDFromString(getServerPartition()));
      datab.setServerPartitionName(returnPartitionNameFromString(getServerPartition()));
      datab.setServerSlotNumber(new UnsignedInt16(getServerSlot()));// may be 65535
      log("   submitNew() client good? :");
    } else {
      // Server
      datab.setDeviceAttributes(new UnsignedInt8((short) 1));
      if (isAnyPartitionConnection()) { // true based on radio select
        log("   submitNew() server any");

        // Any-partition server: both the remote slot and the remote partition are set to the 65535
        // wildcard, and no partition name is set.
        datab.setServerSlotNumber(new UnsignedInt16(ANY));
        log("   submitNew() server any slot num");
        datab.setServerPartitionID(new UnsignedInt16(ANY));
        log("   submitNew() server any part id");

      } else {
        // Specific partition: the remote slot comes from the client slot field, and the ID and
        // name are parsed from the client partition label.
        datab.setServerSlotNumber(new UnsignedInt16(getClntSlot()));
        datab.setServerPartitionID(returnPartitionIDFromString(getClntPartition()));
        datab.setServerPartitionName(returnPartitionNameFromString(getClntPartition()));
      }
      log("   submitNew() server good? :");
    }
    log("<- submitNew() bean:" + datab);
  }

  private void populateSrvClntPartitions(final SortedSet<PILPARDataBean> partitionList) {
    log("populateSrvClntPartitions() part: " + partitionList);
    // Two separate arrays with equal entries, so appending a missing entry to one list in
    // populateBean() leaves the other unchanged. Entries follow the set's sorted order, and an
    // empty set gives empty lists.
    m_vdServerPartition = new ValueDescriptor[partitionList.size()];
    m_vdClntPartition = new ValueDescriptor[partitionList.size()];
    int idx = 0;

    for (final PILPARDataBean partition : partitionList) {
      final int partId = partition.getLparID().intValue();
      // The value is the ID string and the label is "name(id)"; for example, value "3" with label
      // "vios1(3)".
      final String partnameID = partition.getUserDefinedName() + "(" + partId + ")";
      m_vdServerPartition[idx] = new ValueDescriptor(String.valueOf(partId), partnameID);
      m_vdClntPartition[idx] = new ValueDescriptor(String.valueOf(partId), partnameID);
      idx++;
    }
  }

  /**
   * Must be called before prepare() to affect the default type of a new adapter.
   */
  protected void setClientAdapterEnabled(boolean enabled) {
    m_clientEnabled = enabled;
  }

  protected void setServerAdapterEnabled(boolean enabled) {
    m_serverEnabled = enabled;
  }

}
