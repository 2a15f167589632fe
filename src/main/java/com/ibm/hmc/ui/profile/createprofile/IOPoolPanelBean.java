/*
 * Backs a panel where a user keeps a list of I/O pool ids. The ids are held in two string lists,
 * shown both as a fixed number of single-cell table rows and as a numerically sorted descriptor
 * list, and edited with Add and Remove buttons. The constructor calls init, which reads the pool
 * maximum from the PICECDataBean, picks element names by action type and pre-creates blank rows.
 * panelAction routes button events: Add checks the entered id against the maximum, the 0–65534
 * range and duplicates before filling the first blank row, and Remove clears selected rows whose
 * descriptors are marked removable.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class IOPoolPanelBean extends ProfAbstractPanelBean {
  private static final String TRACE_MASKT = "AGLPIOPT";
  private static final String TRACE_MASKF = "AGLPIOPF";
  private static final String TRACE_MASKD = "AGLPIOPD";
  public static final String ACTION_CREATE = "CREATE";
  public static final String ACTION_PROPERTIES = "PROPERTIES";
  private static final String IOPOOLS_CLM = "IOPOOLS_CLM";
  private static final int MINIMUM_ROW_COUNT = 6;
  private static final String BUNDLE_FILE = "PIHSCCommonBundle";
  /**
   * Message text for a bad pool id, built with the bounds 0 and 65534, the same bounds parsePoolId
   * enforces.
   */
  private String m_RANGE_ERROR = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INVALID_POOL", null, new Object[]{"0", "65534"});

  private String m_sMaxIOPool;

  private String m_sIOPools;

  private String m_sLparPools[];
  private String m_systemPools[] = new String[0];
  private ItemDescriptor[] m_idLparPools;

  /**
   * One single-cell row per table line; a row whose title is "" counts as blank and can be filled
   * by Add.
   */
  private ItemDescriptor[][] m_idPoolList;
  /**
   * Row indexes into m_idPoolList, as handed in through setPoolListSelection and read by
   * performRemoveBtnAction.
   */
  private int m_iPoolListSelection[];

  private ValueDescriptor m_vdIOPools[];
  private PICECDataBean m_cecBean = null;
  /**
   * Ids loaded through setLparIOPoolList plus those added by Add; getLparPoolsList marks these as
   * removable.
   */
  private ArrayList<String> m_lparIOPoolsList = new ArrayList<String>();
  private String m_actionType = "";
  /**
   * Ids here are shown with an image and marked not removable, and win over the same id in
   * m_lparIOPoolsList.
   */
  private ArrayList<String> m_ioPoolsList = new ArrayList<String>();
  private boolean m_isModified = false;
  private int m_ioPoolCount = 0;

  /**
   * Element names matched by panelAction and set by init according to the action type.
   */
  private String ADD_BUTTON = "";
  private String REMOVE_BUTTON = "";
  private String IO_TABLE = "";
  private String IO_POOL_LIST = "";

  /**
   * Delegates with the properties action type.
   */
  public IOPoolPanelBean(HashMap panelData, String pageName, String propFileName, StateMachine stateMachine,
      boolean readOnlyMode, PICECDataBean cecBean) {
    this(panelData, pageName, propFileName, stateMachine, readOnlyMode, cecBean, ACTION_PROPERTIES);
  }

  public IOPoolPanelBean(HashMap panelData, String pageName, String propFileName, StateMachine stateMachine,
      boolean readOnlyMode, PICECDataBean cecBean, String actionType) {
    super(null);
    m_cecBean = cecBean;
    m_actionType = actionType;
    // init reads m_cecBean and m_actionType, so it has to run after both are assigned.
    init();
  }

  public void panelAction(TaskActionEvent evt) {
    final String METHOD_NAME = "panelAction";
    log(TRACE_MASKT, METHOD_NAME, "-> evt = " + evt);
    // Matching on the end of the name lets both "Add" and the prefixed "LparIOPool.Add" reach the
    // same handler.
    if (evt.getElementName().endsWith(ADD_BUTTON)) {
      performAddBtnAction();
    } else if (evt.getElementName().endsWith(REMOVE_BUTTON)) {
      performRemoveBtnAction();
    }
    log(TRACE_MASKT, METHOD_NAME, "<-");
  }

  public void save() {
    final String METHOD_NAME = "save";
    log(TRACE_MASKT, METHOD_NAME, "->");
    log(TRACE_MASKT, METHOD_NAME, "<-");
  }

  public String[] getLparIOPoolList() {
    final String METHOD_NAME = "getLparIOPoolList";
    log(TRACE_MASKT, METHOD_NAME, "->");
    // The set drops ids present in both lists; the returned array has no defined order.
    HashSet poolSet = new HashSet();
    for (String pool : m_ioPoolsList) {
      poolSet.add(pool);
    }
    for (String pool : m_lparIOPoolsList) {
      poolSet.add(pool);
    }
    String pools[] = (String[]) poolSet.toArray(new String[0]);
    for (int i = 0; i < pools.length; i++) {
      log(TRACE_MASKT, METHOD_NAME, "<> pools[" + i + "] = " + pools[i]);
    }
    return (String[]) poolSet.toArray(new String[0]);
  }

  public void setLparIOPoolList(String lparIOPools[]) {
    if (lparIOPools != null) {
      // Sorts the caller's array in place, then appends its entries after any already held,
      // keeping duplicates.
      Arrays.sort(lparIOPools);
      for (int i = 0; i < lparIOPools.length; i++) {
        m_lparIOPoolsList.add(lparIOPools[i]);
      }
    }
  }

  public int[] getPoolListSelection() {
    return m_iPoolListSelection;
  }

  public void setPoolListSelection(int[] poolSelection) throws IllegalUserDataException {
    int length = poolSelection.length;
    StringBuffer buf = new StringBuffer("GUI-CHY :: selected = {");
    for (int i = 0; i < length; i++) {
      buf.append(poolSelection[i]);
      if (i < (length - 1)) {
        buf.append(", ");
      }
    }
    buf.append("}");
    // Stores the caller's array itself.
    m_iPoolListSelection = poolSelection;
  }

  public ItemDescriptor[] getPoolListRowAt(int rowNum) {
    return (m_idPoolList[rowNum]);
  }

  public void setPoolListRowAt(int rowNum, ItemDescriptor[] item) {
    m_idPoolList[rowNum] = item;
  }

  public int getPoolListRowCount() {
    int rowCount = 0;
    if (m_idPoolList != null) {
      rowCount = m_idPoolList.length;
    }
    return rowCount;
  }

  public int getPoolListRowStatus() {
    return 3;
  }

  public String getMaxIOPool() {
    return m_sMaxIOPool;
  }

  public void setMaxIOPool(String maxIOPool) throws IllegalUserDataException {
    m_sMaxIOPool = maxIOPool;
  }

  public ValueDescriptor[] getIOPoolsList() {
    String delimiter = "*";
    // Rebuilt on each call; each value joins id and index with "*" so equal ids stay distinct,
    // e.g. pools {"3","7"} give values "3*0" and "7*1" with titles "3" and "7".
    m_vdIOPools = new ValueDescriptor[m_systemPools.length];
    for (int i = 0; i < m_systemPools.length; i++) {
      m_vdIOPools[i] = new ValueDescriptor(m_systemPools[i] + delimiter + i, m_systemPools[i]);
    }
    return m_vdIOPools;
  }

  public String getIOPools() {
    return m_sIOPools;
  }

  public void setIOPools(String pools) throws IllegalUserDataException {
    m_sIOPools = pools;
  }

  public void setSystemIOPools(String[] systemIOPools) {
    // A null argument leaves the previous array, initially empty, in place.
    if (systemIOPools != null) {
      m_systemPools = systemIOPools;
    }
  }

  /**
   * Rebuilds m_idLparPools from both lists, keyed by the id's integer value so ids sort
   * numerically: "10","9","2" come out as 2, 9, 10 rather than in string order. Ids that parse to
   * the same integer, such as "07" and "7", share one key and the later put replaces the earlier
   * one; a non-numeric id makes new Integer throw NumberFormatException.
   */
  public ItemDescriptor[] getLparPoolsList() {
    ItemDescriptor idLparPool;
    HashMap<Integer, ItemDescriptor> itemDescriptorMap = new HashMap<Integer, ItemDescriptor>();

    if (m_ioPoolsList.size() > 0) {
      for (String ioPool : m_ioPoolsList) {
        idLparPool = new ItemDescriptor(ioPool, ioPool, "images/D_adapter.t.gif");
        // Set to false; not user-removable
        idLparPool.setUserObject(new Boolean(false));
        // Map Integer to handle client sort
        itemDescriptorMap.put(new Integer(ioPool), idLparPool);
      }
    }
    if (m_lparIOPoolsList.size() > 0) {
      for (String ioPool : m_lparIOPoolsList) {
        // An id already in the non-removable list is shown once and keeps its non-removable flag.
        if (m_ioPoolsList.contains(ioPool)) {
          continue;
        }
        idLparPool = new ItemDescriptor(ioPool, ioPool);
        // Set to true; is user-removable
        idLparPool.setUserObject(new Boolean(true));
        // Map Integer to handle client sort
        itemDescriptorMap.put(new Integer(ioPool), idLparPool);
      }
    }
    if (itemDescriptorMap.size() > 0) {
      // Convert map to array and sort
      // This results in a sort by iop number (integer), which isn't technically accurate, but it's better than no sort at all
      Object[] keys = itemDescriptorMap.keySet().toArray(new Object[0]);
      Arrays.sort(keys);
      m_idLparPools = new ItemDescriptor[keys.length];
      for (int i = 0; i < m_idLparPools.length; i++) {
        m_idLparPools[i] = itemDescriptorMap.get((Integer) keys[i]);
      }
    } else {
      m_idLparPools = new ItemDescriptor[0];
    }
    return m_idLparPools;
  }

  public void setLparPoolsList(ItemDescriptor[] lparPoolIds) throws IllegalUserDataException {
    m_idLparPools = lparPoolIds;
  }

  /**
   * Shows disMsgKey as the message text; a null messageKey is replaced with a MAX_NUM_IO_POOLS
   * message with an empty argument. Failures from the message box are printed and not thrown.
   */
  private void displayError(String usrMsgKey, String disMsgKey, MessageText messageKey) {
    LocalizableText usrMsg = new LocalizableText(disMsgKey);
    if (messageKey == null) {
      Object[] values = {""};
      messageKey = new MessageText(BUNDLE_FILE, "MAX_NUM_IO_POOLS", values);
    }
    try {
      CommonMsgApp.showMessageBox(getUserTaskManager(), usrMsg, messageKey);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Searches m_idLparPools as last built by getLparPoolsList; returns null when no title matches,
   * which Remove treats as nothing to do.
   */
  private Object getUserObject(String name) {
    Object userObject = null;
    ItemDescriptor item;
    int length = (null == m_idLparPools) ? 0 : m_idLparPools.length;
    String title;
    for (int i = 0; i < length; i++) {
      item = m_idLparPools[i];
      title = item.getTitle();
      if (null != title && title.equals(name)) {
        userObject = item.getUserObject();
        break;
      }
    }
    return userObject;
  }

  @Override
  protected void init() {
    final String METHOD_NAME = "init";
    log(TRACE_MASKT, METHOD_NAME, "->");
    // The maximum falls back to "0" when the bean or its value is missing.
    if (m_cecBean != null) {
      if (m_cecBean.getMaxIOPools() != null)
        m_sMaxIOPool = m_cecBean.getMaxIOPools().toString();
      else
        m_sMaxIOPool = "0";
    } else {
      m_sMaxIOPool = "0";
    }
    if (ACTION_PROPERTIES.equals(m_actionType)) {
      ADD_BUTTON = "Add";
      REMOVE_BUTTON = "Remove";
      IO_TABLE = "IOPoolTable";
      IO_POOL_LIST = "IOPools";
    } else {
      ADD_BUTTON = "LparIOPool.Add";
      REMOVE_BUTTON = "LparIOPool.Remove";
      IO_TABLE = "LparIOPool.IOPoolTable";
      IO_POOL_LIST = "LparIOPool.IOPools";
    }
    m_sIOPools = "";
    m_vdIOPools = new ValueDescriptor[0];

    m_sLparPools = new String[0];
    m_idLparPools = new ItemDescriptor[0];
    // Row count is the larger of the maximum and 6: a maximum of "4" gives 6 rows and "16" gives
    // 16.
    int tempCount = Integer.parseInt(m_sMaxIOPool);
    if (tempCount < MINIMUM_ROW_COUNT)
      tempCount = MINIMUM_ROW_COUNT;
    m_idPoolList = new ItemDescriptor[tempCount][1];
    ItemDescriptor[] items = null;
    for (int j = 0; j < tempCount; j++) {
      items = new ItemDescriptor[1];
      // Each row starts with an empty title, which marks it blank for Add.
      items[0] = new ItemDescriptor(IOPOOLS_CLM + j, "");
      m_idPoolList[j] = items;
    }
    log(TRACE_MASKT, METHOD_NAME, "<-");
  }

  // Returns 0 for a valid pool id, 1 after reporting an invalid one
  private int parsePoolId(String str) {
    Integer poolId;
    String title = "PartProfWiz.LparIOPool.MaxIOPool";

    // Any non-digit, including a minus sign or a space, is rejected here; "" passes this test but
    // then fails in new Integer and is caught below, as is a digit string too long for an int.
    if (str.matches(".*[^0-9].*")) {
      displayError(title, m_RANGE_ERROR, null);
      // Each rejection also clears the entry field.
      setIOPools("");
      return 1;
    }
    try {
      poolId = new Integer(str);
      // Digits-only text still has to fall within 0–65534, so "70000" is rejected.
      if (poolId.intValue() < 0 || poolId.intValue() > 65534) {
        displayError(title, m_RANGE_ERROR, null);
        setIOPools("");
        return 1;
      }
    } catch (java.lang.NumberFormatException nfe) {
      displayError(title, m_RANGE_ERROR, null);
      setIOPools("");
      return 1;
    }
    return 0;
  }

  private void performAddBtnAction() {
    final String METHOD_NAME = "performAddBtnAction";
    log(TRACE_MASKT, METHOD_NAME, "->");
    // Stores the page's element values first so getIOPools returns what the user typed.
    getUserTaskManager().storeAllElements();
    String poolId = getIOPools();
    log(TRACE_MASKT, METHOD_NAME, "<> m_idLparPools.length = " + m_idLparPools.length + ", m_sMaxIOPool = " + m_sMaxIOPool);
    // Every pool the page hands on counts, those loaded through the setters as well as those added.
    if (getLparIOPoolList().length >= Integer.parseInt(m_sMaxIOPool)) {
      // With a maximum of "0" every Add is refused, since any length is at least 0; with a maximum
      // of 4 and four ids already held, the fifth is refused.
      Object[] values = {m_sMaxIOPool};
      displayError("PartProfWiz.LparIOPool.MaxIOPool",
          HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "MAX_NUM_IO_POOLS", null, values),
          new MessageText(BUNDLE_FILE, "MAX_NUM_IO_POOLS", values));
      return;
    }

    if (parsePoolId(poolId) > 0) {
      return;
    }

    // Duplicates are checked against both lists before the id is accepted.
    if (m_ioPoolsList.contains(poolId) || m_lparIOPoolsList.contains(poolId)) {
      displayError("PartProfWiz.LparIOPool.MaxIOPool",
          HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "DUPLICATE_POOL_ID", null, new Object[]{poolId}), null);
      return;
    }
    // Adding to this list is what makes getLparPoolsList mark the new id as removable.
    m_lparIOPoolsList.add(poolId);

    m_isModified = true;
    // The pool goes into the first blank row; the check above ensures the table still has one.
    int row = 0;
    while (!"".equals(m_idPoolList[row][0].getTitle())) {
      row++;
    }
    ItemDescriptor[] items = m_idPoolList[row];
    String temp = items[0].getTitle();
    items[0].setTitle(poolId);
    temp = items[0].getTitle();
    // m_ioPoolCount tracks rows filled by Add minus rows emptied by Remove.
    m_ioPoolCount++; 

    // Rebuild the pool list, then refresh all elements so the table shows it
     getLparPoolsList();
     getUserTaskManager().refreshAllElements();

    log(TRACE_MASKT, METHOD_NAME, "<-");
  }

  private void performRemoveBtnAction() {
    final String METHOD_NAME = "performRemoveBtnAction";
    log(TRACE_MASKT, METHOD_NAME, "->");
    // Each selected value indexes a row of m_idPoolList.
    int selection[] = getPoolListSelection();
    Object userObject = null;
    if ((selection != null) && (selection.length > 0)) {
      ItemDescriptor item;
      for (int i = 0; i < selection.length; i++) {
        item = m_idPoolList[selection[i]][0];
        String title = item.getTitle();
        // The removable flag is found by the row's title; a blank row matches no descriptor and is
        // skipped.
        userObject = getUserObject(title);
        log(TRACE_MASKT, METHOD_NAME, "<> userObj = " + userObject + " for the item: " + title);
        if (null != userObject) {
          boolean isUserRemovable = ((Boolean) userObject).booleanValue();
          if (!isUserRemovable) {
            // A non-removable id gets a message and its row stays filled.
            displayError(null,
                HSCResourceBundleUtil.getMessage(BUNDLE_FILE, "CANNOT_REMOVE_POOL_ID", null, new Object[]{item.getTitle()}),
                null);
          } else {
            // Drops the id from the list and blanks its row so a later Add can reuse the row.
            m_lparIOPoolsList.remove(item.getTitle());
            item.setTitle("");
            m_isModified = true;
            // Emptying any row lowers the count, and the next Add fills the first blank row.
            m_ioPoolCount--;
            // Clearing the stored selection does not stop the loop, which still walks the local
            // array taken before it.
            setPoolListSelection(new int[0]);
            getUserTaskManager().refreshAllElements();
          }
        }
      }
    }
    log(TRACE_MASKT, METHOD_NAME, "<-");
  }
  
  private void log(String maskID, String methodName, String message) {
    // Mask and method name are not used; only the message is logged
    log(message);
  }

}
