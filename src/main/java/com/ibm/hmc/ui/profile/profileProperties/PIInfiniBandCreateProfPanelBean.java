/*
 * Builds and manages a five-column table of InfiniBand host channel adapters for a partition
 * profile being created, and writes the chosen assignments back into the new profile on save.
 * prepare calls init, which splits the profile's stored HCA strings on "/" into a map keyed by
 * adapter ID, seeds m_assignedAdapters, and adds one row per device in the CEC's device list plus
 * one row for each stored assignment that matches no device. Selecting a row recomputes the GUID
 * range, index and default capability from that row's entry; configConfirmed copies those values
 * into the entry and the row, and the clear button undoes them. m_assignedAdapters is the state
 * that save turns into the profile's adapter list, so every path that assigns or clears must keep
 * it in step with the row titles.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.ui.profile.createprofile.HCADevEntry;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class handles the GUI logic for displaying InfiniBand Panel. And this
 * panel will be used by Create Profile Panel.
 * 
 */
public class PIInfiniBandCreateProfPanelBean extends PIProfAbstractPanelBean
{
  private static final String IBCONFIG_BTN = "IBConfigBtn";
  /**
   * Element names here are joined with getMountPrefix() before being passed to userTaskManager, so
   * the same panel can be mounted under different prefixes.
   */
  private static final String IBADAPTER_TBL = "IBAdapterTbl";
  private static final String BTN_GRP = "BtnGrp";

  /**
   * Message keys in ProfileBundle; setInfiniBandAllowed picks one of them as the panel
   * description.
   */
  private static final String INFINIBAND_LEADIN = "INFINIBAND_LEADIN";
  private static final String INFINIBAND_NOTALLOWED = "INFINIBAND_NOTALLOWED";
  private static final String PROFILE_BUNDLE = "ProfileBundle";
  
  /**
   * Panel/Child action string
   * 
   */
  protected static final String PANEL_EVENT = "Panel_Event";
  /**
   * Keys under which performConfigBtnAction stores the event, this bean and the dialog bean in the
   * tasklet request.
   */
  protected static final String PANEL_BEAN = "Panel_Bean";
  protected static final String CHILD_PANEL_BEAN = "Child_Panel_Bean";
  
  /**
   * Each row built by addOneHCARow holds exactly this many descriptors, one per index constant
   * below.
   */
  private static final int COLUMN_COUNT = 5;

  /** ItemDescriptor prefixes for displaying the adapter table */
  private static final String PHY_LOC_CLM = "PHY_LOC_CLM";
  /**
   * Each prefix is joined with the adapter ID to give every cell a distinct descriptor name, e.g.
   * GUID_CLM plus the adapter ID.
   */
  private static final String INDX_CLM = "logDX_CLM";
  private static final String GUID_CLM = "GUID_CLM";
  private static final String CAPABILITY_CLM = "CAPABILITY_CLM";
  private static final String MANAGED_CLM = "MANAGED_CLM";
  /** Index of infinibandAdapter table's columns */
  private static final int PHY_LOC_INDEX = 0;
  private static final int INDX_INDEX = 1;
  private static final int GUID_INDEX = 2;
  private static final int CAPABILITY_INDEX = 3;
  private static final int MANAGED_INDEX = 4;
  /** Button names */
  private static final String CONFIGURE_BUTTON = "IBConfigBtn";
  /**
   * prepare joins both names with the mount prefix into m_configButton and m_clearButton, which
   * panelAction matches by suffix.
   */
  private static final String CLEAR_BUTTON = "IBClearBtn";

  
  /** Bundle for YES/NO */
  private static final String COMBNDL = "HSCCommonBundle";
  /** Bundle for UNASSIGNED */
  private static final String LPARBNDL = "LPARBundle";
  /** Label for YES in Managed Column */
  private final String m_YES = HSCResourceBundleUtil.getMessage(COMBNDL, "YES");
  /** Label for NO in Managed Column */
  private final String m_NO = HSCResourceBundleUtil.getMessage(COMBNDL, "NO");
  /** Label for unassigned ports display */
  private final String m_UNASSIGNED = HSCResourceBundleUtil.getMessage(
      LPARBNDL, "UNASSIGNED");
  /** label for capabilities of an HCA port */
  private final String m_HIGH_CAP = HSCResourceBundleUtil.getMessage(LPARBNDL,
      "HIGH");
  /**
   * Capability labels are localized text; the constructor pairs each label with a numeric code in
   * both directions.
   */
  private final String m_LOW_CAP = HSCResourceBundleUtil.getMessage(LPARBNDL,
      "LOW");
  private final String m_MEDIUM_CAP = HSCResourceBundleUtil.getMessage(
      LPARBNDL, "MEDIUM");
  private final String m_DEDICATED_CAP = HSCResourceBundleUtil.getMessage(
      LPARBNDL, "DEDICATED");
   
  /** Capability label to capability value */
  private final Map m_capabilityMap;
  
  /** Capability value to capability label */
  protected final Map m_capabilityStrMap;

  /**
   * Selectors for throwHCAException, choosing which localized message is built.
   */
  private static final int THROW_HCA_NOT_MANAGED = 1;
  private static final int THROW_HCA_BAD_GUID_IDX = 2;

  /**
   * Both stay null until prepare runs, so panelAction relies on prepare having been called first.
   */
  private String m_configButton = null;
  private String m_clearButton = null;
  /** Selected adapter list */
  private int[] m_iAdapterListSelection;
  /** InfiniBand adapter list */
  private ItemDescriptor[][] m_idAdapterList;
  /** Full system partition FLAG */
  private boolean m_partitionType = false;
  /** GUI running in ReadOnly mode? */
  protected boolean m_readOnly = false;
  /** CEC Data Bean */
  protected PICECDataBean m_cecBean = null;
  /** GUID index range of the selected adapter */
  private String m_sGUIDRange = "0";
  /** Initial GUID index */
  private static final String INITIAL_IDX = "1";
  private static final int DEFAULT_INDEX = 1;
  /** Current GUID index */
  private String m_dGUIDIndex = INITIAL_IDX;
  /** Maximum GUID index */
   private int m_dGUIDIndexMax = 0;
  /** Current GUID to be displayed */
  private double m_dGUID = 1.23456789E8;
  /** Current capability */
  private String m_sCapability;
  /** Map for Assigned HCA device for GUI */
  private final Map m_assignedAdapters;
  /** HCA device list */
  private final List m_deviceList;
  /** Description on InfiniBand Panel */
  private String description;
  
  /**
   * Creates the panel bean for the given CEC and profile.
   */
  public PIInfiniBandCreateProfPanelBean(boolean readOnly,
      PICECDataBean cecBean, PILPARProfileDataBean profileBean)
  {
    super(profileBean);
    setBeanName("PIInfiniBandCreateProfPanelBean");
    m_readOnly = readOnly;
    m_cecBean = cecBean;
    // init and initAssignedAdapters walk this list by position and cast each element to
    // PIHCADevice.
    m_deviceList = cecBean.getHCADevList();
    m_capabilityMap = new HashMap();
    // Codes run from 1 for low to 4 for dedicated; the reverse map below turns the numeric third
    // field of a stored assignment into a label, e.g. "2" gives the medium label.
    m_capabilityMap.put(m_HIGH_CAP, new Integer(3));
    m_capabilityMap.put(m_LOW_CAP, new Integer(1));
    m_capabilityMap.put(m_MEDIUM_CAP, new Integer(2));
    m_capabilityMap.put(m_DEDICATED_CAP, new Integer(4));

    m_capabilityStrMap = new HashMap();
    m_capabilityStrMap.put(new Integer(3), m_HIGH_CAP);
    m_capabilityStrMap.put(new Integer(1), m_LOW_CAP);
    m_capabilityStrMap.put(new Integer(2), m_MEDIUM_CAP);
    m_capabilityStrMap.put(new Integer(4), m_DEDICATED_CAP);
    // Keyed by device ID, one HCADevEntry per adapter that the profile or the user has assigned.
    m_assignedAdapters = new HashMap();
  }
  
  /**
   * Applies the GUID index and capability held in m_dGUIDIndex and m_sCapability (loaded by
   * selectionChanged and set through the setters) to the adapter in the first selected row.
   */
  public void configConfirmed()
  {
    log("configConfirmed");
    HCADevEntry hcaEntry = getCurrentHCADevice();
    if (hcaEntry == null)
    {
      log("Failed to get the current HCA device");
      return;
    }
    // The index string is parsed and re-formatted, so a non-numeric value throws
    // NumberFormatException here; "03" would become "3".
    String gIndex = new Integer(m_dGUIDIndex).toString();
    log("gIndex = " + gIndex + ", capability = " + m_sCapability);
    String devId = hcaEntry.getDeviceID();
    log("devId = " + devId);
    Object cachedKey = null;
    HCADevEntry devEntry = hcaEntry;
    if (m_assignedAdapters.containsKey(devId))
    {
      devEntry = (HCADevEntry) m_assignedAdapters.get(devId);
      
    }
    // The index is turned into a GUID key through the entry's own map; the key is stored on the
    // entry and shown through displayGuid.
    String gKey = devEntry.getGUIDNumMap(new Integer(gIndex));
    devEntry.setGUID(gKey);
    devEntry.setCapability(m_sCapability);
    
    m_assignedAdapters.put(devId, devEntry);
    
    log("add to assignedAdapters dev=" + devId + " hca=" + devEntry);

    // The managed column is not touched; only columns 0 to 3 change.
    ItemDescriptor[] row = getCurrentRow();

    row[0].setUserObject(devEntry);
    row[1].setTitle(gIndex);
    row[2].setTitle(devEntry.displayGuid(gKey));
    row[3].setTitle(devEntry.getCapability());

    // Without the refresh the table keeps showing the old titles.
    userTaskManager.refreshAllElements();
    log("configConfirmed");
  }
  
  public String getClearBtnName()
  {
    return m_clearButton;
  }
  
  public String getConfigBtnName()
  {
    return m_configButton;
  }
  
  /**
   * Get actiion from panel/child and do some action
   */
   public void panelAction(TaskActionEvent event)
  {
    String pEvent = event.getElementName();
    // Element names arrive with the mount prefix, so endsWith matches the prefixed button names
    // built in prepare; the clear button is checked first.
    if (pEvent != null && pEvent.endsWith(m_clearButton))
    {
      performClearBtnAction();
    }
    else if (pEvent != null && pEvent.endsWith(m_configButton))
    {
      performConfigBtnAction(event);
    }
    else
    {
      // Any other element name is only logged.
      log("WARN: Unrecognized action! " + pEvent);
    }
    return;
  }
  
  protected void performConfigBtnAction(TaskActionEvent event)
      throws IllegalUserDataException
  {
    
    try
    {
      PIIBConfigDialogPanelBean iBConfigDialogBean = new PIIBConfigDialogPanelBean(
          this);
      // The selection is reloaded before the dialog opens, so the range, index and capability
      // fields describe the adapter being configured.
      int[] selectedEadapter = this.getAdapterListSelection();
      this.selectionChanged(selectedEadapter);
      TRC("select=" + selectedEadapter);
      PanelTaskletRequest request = new PanelTaskletRequest();
      // Set current event to the request
      request.setData(PANEL_EVENT, event);
      // Set current panel bean to the request
      request.setData(PANEL_BEAN, this);
      // Set the child panel bean to the request
      request.setData(CHILD_PANEL_BEAN, iBConfigDialogBean);
      // Post the tasklet request, then UI framework will invide tasklet
      // to trigger the child panel(IBConfgiDialog).
      postTaskletRequest(request);
    }
    catch (Throwable t)
    {
      // Failures are only traced and printed; no exception reaches the caller.
      TRC("could not trigger the child dialog, t=" + t);
      t.printStackTrace();
    }
    return;
  }
  
  /**
   * Clear the entry..
   */
  private void performClearBtnAction()
  {
    log("performClearBtnAction");
    try
    {
      // Works on the first selected row; a null row (nothing selected) takes the warning branch.
      ItemDescriptor[] row = this.getCurrentRow();
      if (row != null && row.length >= 0)
      {
        ItemDescriptor currHCADev = row[0];
        HCADevEntry hcaEntry = (HCADevEntry) currHCADev.getUserObject();
        String key = hcaEntry.getDeviceID();
        // The result of the removal decides whether titles are reset, so a row that was never
        // assigned keeps its titles.
        Object removed = m_assignedAdapters.remove(key);
        log("currHCADev=" + currHCADev);
        log("removed key=" + removed);
        log("currHCADev=" + hcaEntry);
        if (removed != null)
        {
          hcaEntry = (HCADevEntry) currHCADev.getUserObject();
          hcaEntry.setGUID(null);
          hcaEntry.setCapability(null);
          currHCADev.setUserObject(hcaEntry);
          
          row[INDX_INDEX].setTitle(m_UNASSIGNED);
          row[GUID_INDEX].setTitle(m_UNASSIGNED);
          row[CAPABILITY_INDEX].setTitle(m_UNASSIGNED);
        }
        // Clear the selection and change the status of the button
        userTaskManager.setSelectedRows(getMountPrefix() + IBADAPTER_TBL, null);
        userTaskManager.refreshAllElements();
      }
      else
      {
        log("performClearBtnAction WARN: Invalid current row!");
      }
    }
    catch (Exception e)
    {
      log("WARN: Getting exception in performClearBtnAction");
      e.printStackTrace();
    }
    log("performClearBtnAction");
  }
  
  public void prepare()
  {
      super.prepare();
      // init builds m_idAdapterList, which every table accessor and the selection handlers index
      // into.
      init();
      m_configButton = getMountPrefix() + CONFIGURE_BUTTON;
      m_clearButton = getMountPrefix() + CLEAR_BUTTON;
      // Read-only mode keeps the table visible but hides both buttons, so no assignment can be
      // changed.
      if (m_readOnly)
      {
          userTaskManager.setAttribute(getMountPrefix() + IBADAPTER_TBL,
                  16,
                  "NONE");
          userTaskManager.setShown(getMountPrefix() + BTN_GRP, false);
      }
  }
  
  /**
   * Save the selected InfiniBand adapter into new LPAR bean
   */
  public void save()
  {
    super.save();
    log("save");
    // One slot per assigned adapter; with nothing assigned an empty array is written, leaving the
    // profile with no HCA adapters.
    String[] adaList = new String[m_assignedAdapters.size()];
    Iterator it = m_assignedAdapters.values().iterator();
    Object key = null;
    HCADevEntry hcaEntry = null;
    int cnt = 0;
    try
    {
      while (it.hasNext())
      {
        hcaEntry = (HCADevEntry) it.next();
        // Entries come out in HashMap order, so the saved order is not tied to table order.
        String entry = hcaEntry.getProfileEntry();
        adaList[cnt] = entry;
        log("<> save configured dev: " + adaList[cnt]);

        cnt++;        
      } // END-while
      m_newProfileBean.setHCAAdapters(adaList);
    }
    catch (Exception e)
    {
      // If any entry fails, setHCAAdapters is skipped and the profile keeps its previous list.
      log("WARNlogG: save() get Exception!");
      e.printStackTrace();
    }

    log("saveconfigured dev count=" + adaList.length);
  }

  /**
   * @return the iAdapterListSelection
   */
  public int[] getAdapterListSelection()
  {
    int[] selElem = null;
    // Null before userTaskManager exists; getCurrentRow and selectionChanged treat null as no
    // selection.
    if (userTaskManager != null)
      selElem = userTaskManager.getSelectedRows(getMountPrefix()
          + IBADAPTER_TBL);
    return selElem;
  }

  /**
   * @param current
   *          the iAdapterListSelection to set
   */
  public void setAdapterListSelection(int[] current)
      throws IllegalUserDataException
  {
    // Configure is enabled only when at least one row is selected and no selected row shows the NO
    // label; a row with an empty managed title (allowed was null) still counts as configurable.
    String mountPoint = getMountPrefix();
    log("->> setAdapterListSelection");
    // The "Configure" button is enabled only if every selected adapter is
    // managed.
    if (current.length > 0)
    {
      boolean adapterConfigurable = true;
      for (int i = 0; i < current.length; i++)
      {
        String status = m_idAdapterList[current[i]][MANAGED_INDEX].getTitle();
        if (m_NO.equalsIgnoreCase(status))
          adapterConfigurable = false;
      }
      userTaskManager.setEnabled(mountPoint + CONFIGURE_BUTTON,
          adapterConfigurable);
      userTaskManager.refreshElement(mountPoint + CONFIGURE_BUTTON);
    }
    else
    {
      userTaskManager.setEnabled(mountPoint + CONFIGURE_BUTTON, false);
      userTaskManager.refreshElement(mountPoint + CONFIGURE_BUTTON);
    }
    m_iAdapterListSelection = current;
    // Loads the first selected row's values so the dialog opens with them.
    this.selectionChanged(m_iAdapterListSelection);
  }
  
  public ItemDescriptor[] getAdapterListRowAt(int rowIndex)
  {
    // No bounds check; rowIndex must be below getAdapterListRowCount().
    return (m_idAdapterList[rowIndex]);
  }
  
  public void setAdapterListRowAt(int rowIndex, ItemDescriptor[] row)
  {
    m_idAdapterList[rowIndex] = row;
  }
  
  /**
   * Zero before init, or when init built no rows and left m_idAdapterList null.
   */
  public int getAdapterListRowCount()
  {
    int count = 0;
    if (m_idAdapterList != null)
    {
      count = m_idAdapterList.length;
    }
    return count;
  }
  
  public int getAdapterListRowStatus()
  {
    return 3;
  }
  
  public String getGUIDRange()
  {
    // Formatted as "min - max" by selectionChanged; "0" until a row with an entry is selected.
    log("getGUIDRange=" + m_sGUIDRange);
    return m_sGUIDRange;
  }
  
  public int getGUIDIndex()
  {
    log("getGUIDIndex()=" + m_dGUIDIndex);
    int gIdx = 0;
    // A null or empty index reads as 0, which setGUIDIndex would reject.
    if (m_dGUIDIndex != null && m_dGUIDIndex.length() > 0)
      gIdx = Integer.parseInt(m_dGUIDIndex);
    return gIdx;
  }
  
  public void setGUIDIndex(int GUIDIndex) throws IllegalUserDataException
  {
    
    log("setGUIDIndex()=" + GUIDIndex);
    // Accepted range is 1 to m_dGUIDIndexMax inclusive; with a maximum of 16, 17 is rejected, and
    // before any selection the maximum is 0 so every value is rejected.
    if (GUIDIndex <= 0 || GUIDIndex > m_dGUIDIndexMax)
    {
      throwHCAException(THROW_HCA_BAD_GUID_IDX, "", Integer
          .toString(GUIDIndex));
    }
    m_dGUIDIndex = Integer.toString(GUIDIndex);
  }
  
  public String getCapability()
  {
    log("getCapability()=" + m_sCapability);
    return m_sCapability;
  }
  
  public void setCapability(String capability) throws IllegalUserDataException
  {
    log("setCapability()=" + capability);
    // Stored without validation; configConfirmed copies it into the entry as given.
    m_sCapability = capability;
  }
  
  public boolean getPartitionType()
  {
    return m_partitionType;
  }
  
  public void setPartitionType(boolean sys)
  {
    m_partitionType = sys;
    return;
  }
  
  /**
   * Returns the same flag as getPartitionType; selectionChanged uses it to choose the default
   * capability.
   */
  public boolean isFullSystemLpar()
  {
    return m_partitionType;
  }
  
  /**
   * Null when nothing is selected, and also for rows built from stored assignments with no
   * matching device, whose user object is null.
   */
  private HCADevEntry getCurrentHCADevice()
  {
    log("getCurrentHCADevice");
    HCADevEntry currHCADev = null;
    ItemDescriptor[] row = getCurrentRow();
    if (row == null)
    {
      return currHCADev;
    }
    currHCADev = (HCADevEntry) row[0].getUserObject();
    return currHCADev;
  }
  
  /**
   * Only the first selected index is used, even when several rows are selected.
   */
  private ItemDescriptor[] getCurrentRow()
  {
    log("getCurrentRow");
    ItemDescriptor[] row = null;
    int[] iSel = getAdapterListSelection();
    if (iSel != null && iSel.length > 0)
    {
      int l = iSel[0];
      log("rowIndex=" + l);
      row = m_idAdapterList[l];
    }
    log("getCurrentRow=" + row);
    return row;
  }
  
  protected void init()
  {
    log("init");
    try
    {
      int deviceCount = m_deviceList.size();
      // A fresh map is parsed here; initAssignedAdapters parses its own copy, so removals below do
      // not affect it.
      Map curHCAAsgn = getCurrentAssignent(this.m_newProfileBean);
      List dataList = new ArrayList();
      
      initAssignedAdapters();
      for (int i = 0; i < deviceCount; i++)
      {
        PIHCADevice hcaDev = (PIHCADevice) m_deviceList.get(i);
        String adapterId = hcaDev.getAdapterID();
        // Passed to addOneHCARow, where "1" shows the YES label in the managed column.
        String tempLoc = hcaDev.getAllowed();
        String loc = hcaDev.getLocCode();
        log("adapterID=" + adapterId + " locCode=" + loc);
        String gIndex = m_UNASSIGNED;
        String gKey = m_UNASSIGNED;
        String capability = m_UNASSIGNED;
        String temp = m_UNASSIGNED;
        if (curHCAAsgn != null)
        {
          log("GUI-BTT : Remove adapter " + adapterId + " from curHCAAsgn");
          // Removing rather than reading consumes each matched assignment, so whatever is left
          // after the loop refers to adapters in no device.
          String[] str = (String[]) curHCAAsgn.remove(adapterId);
          if (str != null)
          {
            HCADevEntry ent = new HCADevEntry(hcaDev);
            gKey = ent.displayGuid(str[1]);
            gIndex = ent.getGUIDMap(str[1]);
            // str[2] contains value, not String;
            // for example, "1".
            capability = (String) m_capabilityStrMap.get(Integer.valueOf(str[2]));
            temp = str[1];
          }
        }
        adapterId = hcaDev.getAdapterID();
        // The row gets its own entry, separate from the one initAssignedAdapters stored in the
        // map, with the index (or the unassigned label) as its GUID; configConfirmed later swaps
        // in the map's entry.
        HCADevEntry ent = new HCADevEntry(hcaDev);
        ent.setGUID(gIndex);
        ent.setCapability(capability);
        ItemDescriptor[] newRow = addOneHCARow(ent, loc, tempLoc, adapterId,
            gIndex, gKey, capability);
        if (newRow != null)
        {
          dataList.add(newRow);
        }
      } // END-for
      
      log("ArrayList size=" + dataList.size());
      log("Remained curHCAAsgn=" + curHCAAsgn);
      // Remaining assignments refer to adapters not in the device list
      if (curHCAAsgn != null && curHCAAsgn.size() > 0)
      {
        log("Stale HCA assignment? num=" + curHCAAsgn.size());
        Collection values = curHCAAsgn.values();
        Iterator it = values.iterator();
        while (it.hasNext())
        {
          String[] str = (String[]) it.next();
          String indx = m_UNASSIGNED;
          String gguid = m_UNASSIGNED;
          String gcap = m_UNASSIGNED;
          String hca2Ent = "Undefined";
          // Rows for leftover assignments carry no entry in column 0, index "-1", location
          // "Undefined" and allowed "0", so their managed column shows NO and Configure stays
          // disabled when they are selected.
          HCADevEntry hcaEntry = new HCADevEntry(m_UNASSIGNED, m_UNASSIGNED,
              m_UNASSIGNED);
          if (str != null)
          {
            indx = "-1";
            hca2Ent = str[0];
            gguid = hcaEntry.displayGuid(str[1]);

            // str[2] contains value, not String;
            // for example, "1".
            gcap = (String) m_capabilityStrMap.get(Integer.valueOf(str[2]));
          }
          ItemDescriptor[] newRow = addOneHCARow(null, "Undefined", "0",
              hca2Ent, indx, gguid, gcap);
          if (newRow != null)
            dataList.add(newRow);
        }
      }
      // Finally create InfiniBand adapter list.
      if (dataList.size() > 0)
      {
        // Built only when at least one row exists; otherwise m_idAdapterList stays null and the
        // row count is 0.
        m_idAdapterList = new ItemDescriptor[dataList.size()][COLUMN_COUNT];
        for (int j = 0; j < dataList.size(); j++)
        {
          ItemDescriptor[] row = (ItemDescriptor[]) dataList.get(j);
          m_idAdapterList[j] = row;
        }
      }
    /* if system is running in shared memory mode, then disable infiniband adaptors */
      if (m_newProfileBean.isMemModeShared()) {
          setInfiniBandAllowed(false);          
      }
    }
    catch (Exception e)
    {
      log("WARN: get Exception!");
      e.printStackTrace();
    }
    log("init");
  }
  
  private void selectionChanged(int[] iSelect)
  {
    log("selectionChanged");
    // Null or empty selection leaves the previous range, index and capability untouched.
    if (iSelect == null || iSelect.length == 0)
    {
      log("WARN: selectionChanged Invalid selection!");
      log("<-");
      return;
    }
    int l = iSelect[0];
    ItemDescriptor[] row = m_idAdapterList[l];
    HCADevEntry hcaEntry = (HCADevEntry) row[0].getUserObject();
    log("currHCADev = " + hcaEntry);
    if (hcaEntry == null)
    {
      log("WARN: selectionChanged row has no device entry!");
      return;
    }
    // For example a minimum of "1" and a maximum of "16" give "1 - 16".
    StringBuffer range = new StringBuffer();
    range.append(hcaEntry.getMinIndex()).append(" - ").append(
        hcaEntry.getMaxIndex());
    m_sGUIDRange = range.toString();
    // The index restarts at "1" for each selection and is replaced below when the entry already
    // has a GUID.
    m_dGUIDIndex = "1";
    
    m_dGUID = 1f;
    try
    {
      // A maximum that is not a number, such as the unassigned label, falls back to 1, so only
      // index 1 passes setGUIDIndex.
      m_dGUIDIndexMax = Integer.parseInt(hcaEntry.getMaxIndex());
    }
    catch (NumberFormatException nfe)
    {
      log("Looks like it's unassigned");
      m_dGUIDIndexMax = 1;
      nfe.printStackTrace();
    }
    log("<> m_sGUIDRange = " + m_sGUIDRange + ", m_dGUIDIndex = "
        + m_dGUIDIndex + ", m_dGUIDIndexMax = " + m_dGUIDIndexMax);
    // First the stored GUID key is mapped to its index through getGUIDMap; if that is not numeric,
    // the stored value itself is taken as the index, which covers row entries whose GUID was set
    // to an index in init.
    if (hcaEntry.getGuid() != null)
    {
      String gKey = hcaEntry.getGuid();
      String temp = hcaEntry.getGUIDMap(gKey);
      log("gKey=" + gKey);
      try
      {
        m_dGUID = Long.parseLong(hcaEntry.getGUIDMap(gKey));
        log("gKey=" + gKey + ", temp=" + temp + ", m_dGUID=" + m_dGUID);
        m_dGUIDIndex = hcaEntry.getGUIDMap(gKey);
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
        try
        {
          m_dGUID = Long.parseLong(gKey);
          m_dGUIDIndex = gKey;
        }
        catch (NumberFormatException nfe)
        {
          nfe.printStackTrace();
        }
      }
    }
    //Set to admin selected value if any. Otherwise, it defaults to low or
    //dedicated
    if (hcaEntry.getCapability() != null && !"0".equals(hcaEntry.getCapability()))
    {
      m_sCapability = hcaEntry.getCapability();
    }
    else
    {
      m_sCapability = isFullSystemLpar() ? m_DEDICATED_CAP : m_LOW_CAP;
    }
    log("m_partitionType isFullSystem?= " + m_partitionType);
    log("m_sGUIDRange = " + m_sGUIDRange);
    log("m_sCapability = " + m_sCapability);
    log("m_dGUIDIndex = " + m_dGUIDIndex);
    log("m_dGUIDIndexMax=" + m_dGUIDIndexMax);
    log("m_dGUID= " + m_dGUID);
    log("selectionChanged");
    return;
  }
  
  private void initAssignedAdapters()
  {
    String devId = null;
    String gKey = null;
    String gIndex = null;
    String capability = null;
    // Only adapters present in the device list are stored; leftover assignments are shown by init
    // as rows without an entry.
    Map asgnList = getCurrentAssignent(this.m_newProfileBean);
    log("initAssignedAdapter asgnList=" + asgnList);
    if (asgnList == null || asgnList.size() == 0)
    {
      log("initAssignedAdapters - no assigned HCAs");
      return;
    }
    try
    {
      for (int i = 0; i < m_deviceList.size(); i++)
      {
        PIHCADevice tmp = (PIHCADevice) m_deviceList.get(i);
        log("hcaDev=" + tmp);
        // Null elements in the device list are skipped.
        if (tmp == null)
          continue;
        devId = tmp.getAdapterID();
        gIndex = m_UNASSIGNED;
        gKey = m_UNASSIGNED;
        if (asgnList != null)
        {
          // Instead of getting, it is removed, if there are no duplicate
          // devId registered, then the asgnList map will be empty at the end;
          // otherwise, there will be entries in it indicating stale HCAs are
          // registered into the profile.
          String[] str = (String[]) asgnList.remove(devId);
          if (str != null)
          {
            HCADevEntry ent = new HCADevEntry(tmp);
            // The stored GUID is put into display form and passed to stripGuid, and the capability
            // code is mapped to its label before the entry is stored under its adapter ID.
            gKey = ent.displayGuid(str[1]);
            // str[2] contains value, not String;
            // for example, "1".
            capability = (String) m_capabilityStrMap.get(Integer.valueOf(str[2]));
            ent.stripGuid(gKey);
            ent.setCapability(capability);
            log("adapterId=" + devId + " is being assigned.");
            m_assignedAdapters.put(devId, ent);
          }
        }
      }
    }
    catch (Exception e)
    {
      // An exception stops the loop; adapters stored before it stay in the map.
      e.printStackTrace();
    }
    log("initAssignedAdapter");
    return;
  }
  
  private void throwHCAException(int which, String p1, String val)
      throws IllegalUserDataException
  {
    log("throwHCAException p1=" + p1 + " p2=" + val);
    // Both known selectors always throw; any other value returns normally. p1 fills the
    // not-managed message and val fills the bad-index message.
    if (which == THROW_HCA_NOT_MANAGED)
    {
      MessageFormat mf = new MessageFormat(HSCResourceBundleUtil.getMessage(
          "CECBundle", "HCA_NOT_MANAGED"));
      String hcaNotManaged = mf.format(new String[] { p1 });
      log("WARN: hcaNotManaged = " + hcaNotManaged);
      throw new IllegalUserDataException(hcaNotManaged);
    }
    else if (which == THROW_HCA_BAD_GUID_IDX)
    {
      MessageFormat mf = new MessageFormat(HSCResourceBundleUtil.getMessage(
          "HSCExceptionBundle", "2404"));
      String invalidHCAIndex = mf.format(new String[] { val });
      log("WARN: invalidHCAIndex= " + invalidHCAIndex);
      IllegalUserDataException iude = new IllegalUserDataException(
          invalidHCAIndex);
      iude.printStackTrace();
      throw iude;
    }
    return;
  }
  
  private ItemDescriptor[] addOneHCARow(HCADevEntry hcaEntry, String physLoc,
      String allowed, String adapterId, String idx, String guid,
      String capability)
  {
    // Columns are placed by index constant, not by creation order; allowed "1" gives YES, any
    // other non-null value NO, and null an empty title. Returns null on failure and callers skip
    // null rows.
    log("NEWSTUFF addOneHCARow locCode=" + physLoc);
    try
    {
      ItemDescriptor[] row = new ItemDescriptor[COLUMN_COUNT];
      ItemDescriptor hcaDevDesc = new ItemDescriptor(PHY_LOC_CLM + adapterId, physLoc);
      log("assgnIdx=" + idx + " GUID=" + guid + " cap=" + capability + "hcaEntry=" + hcaEntry);
      hcaDevDesc = new ItemDescriptor(PHY_LOC_CLM + adapterId, physLoc);
      hcaDevDesc.setUserObject(hcaEntry);
      row[PHY_LOC_INDEX] = hcaDevDesc;
      log("PIHCADevice.adapterID=" + adapterId);
      log("row[0] = " + row[PHY_LOC_INDEX]);
      ItemDescriptor gDesc = new ItemDescriptor(GUID_CLM + adapterId, guid);
      row[GUID_INDEX] = gDesc;
      log("row[2] = " + row[GUID_INDEX]);
      ItemDescriptor idxDesc = new ItemDescriptor(INDX_CLM + adapterId, idx);
      row[INDX_INDEX] = idxDesc;
      log("row[1] = " + row[INDX_INDEX]);
      ItemDescriptor capDesc = new ItemDescriptor(CAPABILITY_CLM + adapterId,
          capability);
      row[CAPABILITY_INDEX] = capDesc;
      log("row[3] = " + row[CAPABILITY_INDEX]);
      String state = "";
      if (allowed != null)
      {
        state = allowed.equals("1") ? m_YES : m_NO;
      }
      ItemDescriptor manageDesc = new ItemDescriptor(MANAGED_CLM + adapterId,
          state);
      row[MANAGED_INDEX] = manageDesc;
      log("row[4] = " + row[MANAGED_INDEX]);
      return row;
    }
    catch (Exception e)
    {
      log("WARN: Getting exception!");
      e.printStackTrace();
    }
    return null;
  }
  
  private Map getCurrentAssignent(PILPARProfileDataBean lProfBean)
  {
    log("getCurrentAssignment");
    // Returns null, not an empty map, for a null bean or an empty adapter list.
    Map assgnHCAs = null;
    if (lProfBean == null)
    {
      return assgnHCAs;
    }

    String[] curAsgn = lProfBean.getHCAAdapters();
    if (curAsgn == null || curAsgn.length == 0)
    {
      return assgnHCAs;
    }

    assgnHCAs = new HashMap();

    for (int i = 0; i < curAsgn.length; i++)
    {
      if (curAsgn[i] == null)
        continue;

      // A stored string such as "dev1/key/2" splits into three fields and is keyed by "dev1" with
      // the whole array as value; fewer than three fields are logged and dropped, and a repeated
      // adapter ID keeps the last one.
      String[] hcaInfo = curAsgn[i].split("/");
      if (hcaInfo == null || hcaInfo.length < 3)
      {
        log("WARN: Invalid assgnHCAs[]?=" + curAsgn[i]);
      }
      else
      {
        assgnHCAs.put(hcaInfo[0], hcaInfo);
      }

    }
    log("getCurrentAssignent" + assgnHCAs);
    return assgnHCAs;
  }
  
  private void TRC(String msg)
  {
    
      // Writes straight to standard output, unlike log().
      System.out.println("HCA-GUI-2: PIInfiniBandCreateProf..." + msg);
  }

  /**
   * @param isAllowed
   */
  public void setInfiniBandAllowed(boolean isAllowed) {
      //set infiniband leadin based on whether feature is allowed or not
      if (isAllowed) {
          // Allowing only sets the lead-in text and shows the sections; cleared assignments are
          // not restored.
          description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, INFINIBAND_LEADIN);
      }
      else {
          // The selected row is cleared first through the clear action, then the loop below resets
          // every other assigned row.
          description = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, INFINIBAND_NOTALLOWED);
          //clear infiniband assignments, if any
          performClearBtnAction();
          // Every other assigned row is shown as unassigned too, and the map is emptied, so save
          // writes no adapters.
          for (int i = 0; m_idAdapterList != null && i < m_idAdapterList.length; i++)
          {
            ItemDescriptor[] row = m_idAdapterList[i];
            HCADevEntry hcaEntry = (HCADevEntry) row[0].getUserObject();
            if (hcaEntry != null && m_assignedAdapters.remove(hcaEntry.getDeviceID()) != null)
            {
              hcaEntry.setGUID(null);
              hcaEntry.setCapability(null);
              row[INDX_INDEX].setTitle(m_UNASSIGNED);
              row[GUID_INDEX].setTitle(m_UNASSIGNED);
              row[CAPABILITY_INDEX].setTitle(m_UNASSIGNED);
            }
          }
          // Empties any map entries that matched no row, so save writes an empty adapter list.
          m_assignedAdapters.clear();
      }
      // Without a userTaskManager only the description and the data change; nothing is shown or
      // hidden.
      if (userTaskManager != null) {
          //display/hide the InfiniBand section based on whether feature is allowed or not
          userTaskManager.setShown(getMountPrefix() + BTN_GRP, isAllowed);
          userTaskManager.setShown(getMountPrefix() + IBADAPTER_TBL, isAllowed);
          
      }
  }

  /**
   * @return the description
   */
  public String getDescription() {
      // Null until setInfiniBandAllowed or setDescription sets it.
      return description;
  }

  /**
   * @param description the description to set
   */
  public void setDescription(String description) {
      this.description = description;
  }
}
