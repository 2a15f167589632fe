/*
 * Backs a panel for picking installed enclosures on the selected system and building a list of
 * pending replacements. The panel framework reads the installed-enclosure table and the
 * pending-actions table through the row, row-count and selection accessors, and writes selections
 * back through the selection setters. prepare registers this bean as selection listener on both
 * tables and disables the Add, Remove and LaunchProcedure buttons; selectionChanged then enables
 * buttons to match the current selection. panelAction copies selected installed rows into the
 * pending lists on Add, deletes pending rows on Remove, and posts a tasklet request for Cancel,
 * Finish and LaunchProcedure.
 */
package com.ibm.hmc.ui.sys.service.replace;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as its own selection listener for both tables once prepare has registered it, so one
 * instance holds both the table data and the button-state logic.
 */
public class ReplaceEnclosureBean extends PanelBean implements TaskSelectionListener, ReplaceHardwareConstants
{
  /**
   * Trace mask used by the level 1 entry, exit and property traces.
   */
  private static final String TRACE_MASKF = "JRPENBNF";
  /**
   * Trace mask used by the level 2 detail traces, such as unknown commands, row removals and
   * unexpected exceptions.
   */
  private static final String TRACE_MASKT = "JRPENBNT";

  /**
   * Element names that prepare passes when registering for selection events; selectionChanged
   * compares only against the enclosure table name and treats every other event as coming from the
   * pending-actions table.
   */
  protected static final String ENCLOSURE_TABLE_NAME         = "EnclosureTable";
  protected static final String PENDING_ACTIONS_TABLE_NAME   = "PendingActionsTable";

  // location codes (String), machine type/model/serial numbers (String) and types of the installed enclosures
  private ArrayList  m_alInstalledEnclosureLocCodes          = null;
  /**
   * Row i of the enclosure table is built from entry i of the location codes, this list and the
   * types array, so all three must have at least as many entries as the location code list, which
   * alone sets the row count.
   */
  private ArrayList  m_alInstalledEnclosureMTMS              = null;
  /**
   * Also read by getSelectedEnclosureDescriptions, which makes the type at a selected row index
   * the description that Add puts into the pending list.
   */
  private String[]   m_astrInstalledEnclosureTypes           = null;

  // location codes and descriptions (String) of the enclosures pending replacement
  private ArrayList  m_alPendingEnclosureLocCodes            = null;
  /**
   * Holds one description per pending location code at the same index; Add appends to both lists
   * together and Remove deletes the same index from both.
   */
  private ArrayList  m_alPendingEnclosureDescription         = null;

  /**
   * Set to a localized "Unknown" text by load when still null.
   */
  private String     m_sSelectedSystem;

  private transient ItemDescriptor[][] m_idEnclosureTable;
  /**
   * Row indices into the installed enclosure lists as stored by the framework; null means no row
   * is selected.
   */
  private int[]                        m_aiEnclosureTableSelection;

  private transient ItemDescriptor[][] m_idPendingActionsTable;
  /**
   * Row indices into the pending lists; the Remove action deletes exactly these rows.
   */
  private int[]                        m_aiPendingActionsTableSelection;

  /**
   * sets the value of the astrEnclosureType.
   *
   * @see #getInstalledEnclosureTypes()
   */
  public void setInstalledEnclosureTypes(String[] astrEnclosureType) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "setInstalledEnclosureTypes", new String[] {"astrEnclosureType"},
        new Object[] {astrEnclosureType}, TraceUtilVoid.INSTANCE);
    // Cleared first so that a null argument leaves the property null instead of keeping the
    // previous array.
    m_astrInstalledEnclosureTypes = null;

    if (astrEnclosureType != null)
      {
      // Copies the caller's array so later changes to it do not alter the table rows; the getter
      // likewise hands out a copy.
      m_astrInstalledEnclosureTypes = new String[astrEnclosureType.length];
      System.arraycopy(astrEnclosureType, 0, m_astrInstalledEnclosureTypes, 0, astrEnclosureType.length);
      }
    }
  /**
   * returns the value of the astrEnclosureType property, may be null if not set.
   *
   * @see #setInstalledEnclosureTypes(String[])
   */
  public String[] getInstalledEnclosureTypes()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getInstalledEnclosureTypes", m_astrInstalledEnclosureTypes);
    String[] returnArray  = null;

    if (m_astrInstalledEnclosureTypes != null)
      {
      returnArray = new String[m_astrInstalledEnclosureTypes.length];
      System.arraycopy(m_astrInstalledEnclosureTypes, 0, returnArray, 0, m_astrInstalledEnclosureTypes.length);
      }
    return returnArray;
    }
  /**
   * sets the value of the alEncLocCode.
   *
   * @see #getInstalledEnclosureLocCodes()
   */
  public void setInstalledEnclosureLocCodes(ArrayList alEncLocCode) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "setInstalledEnclosureLocCodes", new String[] {"alEncLocCode"},
        new Object[] {alEncLocCode}, TraceUtilVoid.INSTANCE);
    // The list is copied, so the caller's list and the bean's row data change independently; null
    // is stored as is and then yields zero enclosure table rows.
    m_alInstalledEnclosureLocCodes = alEncLocCode != null ? new ArrayList(alEncLocCode) : alEncLocCode;
    }
  /**
   * returns the value of the alEncLocCode property, may be null if not set.
   *
   * @see #setInstalledEnclosureLocCodes(ArrayList)
   */
  public ArrayList getInstalledEnclosureLocCodes()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "ReplaceEnclosureBean", "getInstalledEnclosureLocCodes", m_alInstalledEnclosureLocCodes);
    ArrayList returnValue = null;

    if (m_alInstalledEnclosureLocCodes != null)
      {
      // Returns a copy, so callers cannot add or remove table rows by changing the returned list.
      returnValue = new ArrayList(m_alInstalledEnclosureLocCodes);
      }
    return returnValue;
    }
  /**
   * sets the value of the alInstalledEnclosureMTMS.
   *
   * @see #getInstalledEnclosureMTMS()
   */
  public void setInstalledEnclosureMTMS(ArrayList alEncMTMS) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "setInstalledEnclosureMTMS", new String[] {"alInstalledEnclosureMTMS"},
        new Object[] {alEncMTMS}, TraceUtilVoid.INSTANCE);
    // Copied like the location codes; it must line up index by index with them because
    // getEnclosureTableRowAt reads both at the same row.
    m_alInstalledEnclosureMTMS = alEncMTMS != null ? new ArrayList(alEncMTMS) : alEncMTMS;
    }
  /**
   * returns the value of the alEncMTMS property, may be null if not set.
   *
   * @see #setInstalledEnclosureMTMS(ArrayList)
   */
  public ArrayList getInstalledEnclosureMTMS()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "getInstalledEnclosureMTMS", m_alInstalledEnclosureMTMS);
    return m_alInstalledEnclosureMTMS != null ? new ArrayList(m_alInstalledEnclosureMTMS) : null;
    }
  /**
   * sets the value of the alEncLocCodePending.
   *
   * @see #getPendingEnclosureLocCodes()
   */
  public void setPendingEnclosureLocCodes(ArrayList alEncLocCodePending) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "setPendingEnclosureLocCodes", new String[] {"alEncLocCodePending"},
        new Object[] {alEncLocCodePending}, TraceUtilVoid.INSTANCE);
    // Copied, so the Add action appends to the bean's own list; while this is null, Add takes the
    // branch that sets both pending lists from the selection.
    m_alPendingEnclosureLocCodes = alEncLocCodePending != null ? new ArrayList(alEncLocCodePending) : alEncLocCodePending;
    }
  /**
   * returns the location codes of the rows selected in the enclosure table.
   */
  public ArrayList getSelectedEnclosureLocCodes()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getSelectedEnclosureLocCodes", TraceUtilVoid.INSTANCE);
    ArrayList alEncLocCodeSelected = new ArrayList();
    int       iIndex               = 0;

    // Maps each stored row index to the installed location code at that index, in selection order;
    // for example selection {0, 2} over codes A, B, C yields [A, C]. Without a selection the
    // result is an empty list, never null, which the Add action and selectionChanged rely on.
    if (m_aiEnclosureTableSelection != null)
      {
      for (int i = 0; i < m_aiEnclosureTableSelection.length; i++)
        {
        iIndex = m_aiEnclosureTableSelection[i];
        alEncLocCodeSelected.add(m_alInstalledEnclosureLocCodes.get(iIndex));
        }
      }
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "getSelectedEnclosureLocCodes", alEncLocCodeSelected);
    return alEncLocCodeSelected;
    }
  /*
   * method to get the descriptor of the selected row in the enclosure table
   */
  public ArrayList getSelectedEnclosureDescriptions()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getSelectedEnclosureDescriptions", TraceUtilVoid.INSTANCE);
    ArrayList alEncDescriptionSelected = new ArrayList();
    int       iIndex                   = 0;

    if (m_aiEnclosureTableSelection != null)
      {
      for (int i = 0; i < m_aiEnclosureTableSelection.length; i++)
        {
        iIndex = m_aiEnclosureTableSelection[i];
        // Uses the same row indices as getSelectedEnclosureLocCodes, so both results line up index
        // by index, which Add needs to pair each code with its description.
        alEncDescriptionSelected.add(m_astrInstalledEnclosureTypes[iIndex]);
        }
      }
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "getSelectedEnclosureDescriptions", alEncDescriptionSelected);
    return alEncDescriptionSelected;
    }
  /*
   * method to get the complete list of enclosure LOC codes identified by the user to replace
   */
  public ArrayList getPendingEnclosureLocCodes()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "getPendingEnclosureLocCodes", m_alPendingEnclosureLocCodes);
    // Returns a copy; later Add and Remove changes to the bean's list do not show up in a copy
    // handed out earlier.
    return m_alPendingEnclosureLocCodes != null ? new ArrayList(m_alPendingEnclosureLocCodes) : null;
    }
  /**
   * sets the value of the alEncDescPending.
   *
   * @see #getPendingEnclosureDescription()
   */
  public void setPendingEnclosureDescription(ArrayList alEncDescriptionPending) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "setPendingEnclosureDescription", new String[] {"alEncDescPending"},
        new Object[] {alEncDescriptionPending}, TraceUtilVoid.INSTANCE);
    // Stores the caller's list itself, unlike the other list setters, so later Add and Remove
    // actions modify that same list object.
    this.m_alPendingEnclosureDescription = alEncDescriptionPending;
    }
  /**
   * returns the value of the alEncDescPending in the enclosure replace panel, may be null if not set.
   *
   * @see #setPendingEnclosureDescription(ArrayList)
   */
  public ArrayList getPendingEnclosureDescription()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
        "RemoveEnclosureBean", "getPendingEnclosureDescription", m_alPendingEnclosureDescription);
    return m_alPendingEnclosureDescription != null ? new ArrayList(m_alPendingEnclosureDescription) : null;
    }
  /**
   * sets the value of the strSelectedSystem.
   *
   * @see #getSelectedSystem()
   */
  public void setSelectedSystem(String strSelectedSystem) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "setSelectedSystem", new String[] {"strSelectedSystem"},
        new Object[] {strSelectedSystem}, TraceUtilVoid.INSTANCE);
    m_sSelectedSystem = strSelectedSystem;
    }

  /**
   * returns the value of the strSelectedSystem property.
   *
   * @see #setSelectedSystem(String)
   */
  public String getSelectedSystem()
    {
    return m_sSelectedSystem;
    }
  /** sets the selected property of the new value..
  *
  * may be *null*. In that case, no row is selected.
  *
  * @see #getEnclosureTableSelection()
  */
  public void setEnclosureTableSelection(int[] selected) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "setEnclosureTableSelection", new String[] {"selected"},
        new Object[] {selected}, TraceUtilVoid.INSTANCE);
    // Cleared first so null means no selection; Add and Remove pass null here once they are done
    // with the selection.
    m_aiEnclosureTableSelection = null;

    if (selected != null)
      {
      m_aiEnclosureTableSelection = new int[selected.length];
      System.arraycopy(selected, 0, m_aiEnclosureTableSelection, 0, selected.length);
      }
    }
  /**
   * Returns a copy of the stored indices, or null when nothing is selected.
   */
  public int[] getEnclosureTableSelection()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getEnclosureTableSelection", m_aiEnclosureTableSelection);
    int[] selection = null;

    if (m_aiEnclosureTableSelection != null)
      {
      selection = new int[m_aiEnclosureTableSelection.length];
      System.arraycopy(m_aiEnclosureTableSelection, 0, selection, 0, selection.length);
      }
    return selection;
    }

  /**
   * Row writes from the framework are ignored; the table's contents come only from the installed
   * enclosure properties.
   */
  public void setEnclosureTableRowAt(int index, ItemDescriptor[] rowDescriptors) throws IllegalUserDataException
    {
    }
  public ItemDescriptor[] getEnclosureTableRowAt(int index)
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
        "ReplaceEnclosureBean", "getEnclosureTableRowAt", new String[] {"index"}, new Object[] {new Integer(index)},
        TraceUtilVoid.INSTANCE);
    // Highest valid row index: the list size minus one, or 0 when the list is null or empty; for
    // four enclosures it is 3.
    int iLoopBreakIndex = (m_alInstalledEnclosureLocCodes == null || m_alInstalledEnclosureLocCodes.size() <= 0) ? 0 : m_alInstalledEnclosureLocCodes.size() - 1;

    if (index < 0 || index > iLoopBreakIndex)
      {
      StringBuffer buf = new StringBuffer("The input index=").append(iLoopBreakIndex);
      buf.append(" is not within the bounds [0..");
      buf.append(iLoopBreakIndex).append("] of the EnclosureTable table.");
      }
    // Reads the same index from all three installed collections, so they must have been set with
    // matching lengths.
    String locCode  = (String) m_alInstalledEnclosureLocCodes.get(index);
    String mtms     = (String) m_alInstalledEnclosureMTMS.get(index);
    String encType  = m_astrInstalledEnclosureTypes[index];

    // Each cell name carries the row index, for example "locCode2", "mtms2" and "desc2" for row 2,
    // so item names differ between rows.
    ItemDescriptor[] rowDesc = new ItemDescriptor[3];
    rowDesc[0] = new ItemDescriptor("locCode" + index, locCode);
    rowDesc[1] = new ItemDescriptor("mtms" + index, mtms);
    rowDesc[2] = new ItemDescriptor("desc" + index, encType);
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE, "ReplaceEnclosureBean",
        "getEnclosureTableRowAt", rowDesc);
    return rowDesc;
    }
  public int getEnclosureTableRowCount()
    {
    // Only the location code list sets the row count; the MTMS list and types array are not
    // consulted here.
    int iSizeLocCode = m_alInstalledEnclosureLocCodes != null ? m_alInstalledEnclosureLocCodes.size() : 0;
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getEnclosureTableRowCount", new Integer(iSizeLocCode));
    return iSizeLocCode;
    }

  public int getEnclosureTableRowStatus()
    {
    return 3;
    }

  /** sets the selected property of the new value..
  *
  * may be *null*. In that case, no row is selected.
  *
  * @see #getPendingActionsTableSelection()
  */
  public void setPendingActionsTableSelection(int[] selected) throws IllegalUserDataException
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "setPendingActionsTableSelection", new String[] {"selected"},
        new Object[] {selected}, TraceUtilVoid.INSTANCE);
    // Cleared first so null means no selection; the Remove action passes null after deleting the
    // selected rows.
    m_aiPendingActionsTableSelection = null;

    if (selected != null)
      {
      m_aiPendingActionsTableSelection = new int[selected.length];
      System.arraycopy(selected, 0, m_aiPendingActionsTableSelection, 0, selected.length);
      }
    }
  public int[] getPendingActionsTableSelection()
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getPendingActionsTableSelection", m_aiPendingActionsTableSelection);
    int[] selection = null;

    if (m_aiPendingActionsTableSelection != null)
      {
      selection = new int[m_aiPendingActionsTableSelection.length];
      System.arraycopy(m_aiPendingActionsTableSelection, 0, selection, 0, selection.length);
      }
    return selection;
    }

  /**
   * Row writes from the framework are ignored; the pending rows change only through the Add and
   * Remove actions and the pending setters.
   */
  public void setPendingActionsTableRowAt(int index, ItemDescriptor[] rowDescriptors) throws IllegalUserDataException
    {
    }
  public ItemDescriptor[] getPendingActionsTableRowAt(int index)
    {
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getPendingActionsTableRowAt", new String[] {"index"},
        new Object[] {new Integer(index)}, TraceUtilVoid.INSTANCE);
    // Same upper-bound rule as the enclosure table: the last index of the pending location codes,
    // or 0 when there are none.
    int iLoopBreakIndex = (m_alPendingEnclosureLocCodes == null || m_alPendingEnclosureLocCodes.size() <= 0) ? 0 : m_alPendingEnclosureLocCodes.size() - 1;

    if (index >= 0 && index <= iLoopBreakIndex)
      {
      // Reads the same index from both pending lists, which the Add and Remove actions keep
      // aligned.
      String locCode      = (String)m_alPendingEnclosureLocCodes.get(index);
      String description  = (String)m_alPendingEnclosureDescription.get(index);
      ItemDescriptor[] rowDesc = new ItemDescriptor[2];
      rowDesc[0] = new ItemDescriptor("locCodep" + index, locCode);
      rowDesc[1] = new ItemDescriptor("descp" + index, description);
      TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE,
          "RemoveEnclosureBean", "getPendingActionsTableRowAt", rowDesc);
      return rowDesc;
      }
    else
      {
      // An out-of-range index is traced at level 2 and then rejected with an
      // IllegalUserDataException carrying the same message; for index 5 with three pending rows
      // the message names the bounds [0..2].
      StringBuffer traceBuffer = new StringBuffer("the input index=").append(index);
      traceBuffer.append(" is not withing the bounds [0..").append(iLoopBreakIndex);
      traceBuffer.append("] of the ").append(ReplaceEnclosureBean.PENDING_ACTIONS_TABLE_NAME).append(" table.");
      TraceUtil.getTraceUtil().trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, traceBuffer);
      throw new IllegalUserDataException(traceBuffer.toString());
      }
    }
  public int getPendingActionsTableRowCount()
    {
    // The pending location code list alone sets the row count, so the description list must be at
    // least as long.
    int iSizeLocCode = m_alPendingEnclosureLocCodes != null ? m_alPendingEnclosureLocCodes.size() : 0;
    TraceUtil.getTraceUtil().traceMethod(1, TRACE_MASKT, "<> ", TraceUtilFormat.SINGLE_LINE,
        "RemoveEnclosureBean", "getPendingActionsTableRowCount", new Integer(iSizeLocCode));
    return iSizeLocCode;
    }
  public int getPendingActionsTableRowStatus()
    {
    return 3;
    }
  public com.ibm.ui.framework.Capabilities getCapabilities()
    {
    return null;
    }
  /**
   * No validation is done; any bean state is accepted.
   */
  public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException
    {
    }
  /**
   * sets a default name for the selected system if none is set
   */
  public void load()
    {
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureBean.load()");
      }
    // Fills in a localized default from the resource bundle key UNKNOWN, with "Unknown" as
    // fallback text, only when no system name has been set.
    if (m_sSelectedSystem == null)
      {
      m_sSelectedSystem = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");
      }
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureBean.load()");
      }
    }
  /**
   * Nothing is written back here; the tasklet gets the bean's state through the request posted in
   * panelAction, which carries this bean as DataBean.
   */
  public void save()
    {
    }
  /**
   * prepares the initial status of UI components
   */
  public void prepare()
    {
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.prepare()");
      TraceUtil.getTraceUtil().trace(1, ReplaceEnclosureBean.TRACE_MASKT, "-- ", "this", TraceUtilFormat.MULTI_LINE,
          this);
      }
    try
      {
      // From here on both tables report selection changes to selectionChanged, and the three
      // action buttons start disabled until a selection enables them.
      UserTaskManager utm = getUserTaskManager();
      utm.refreshAllElements();
      utm.addTaskSelectionListener(this, ReplaceEnclosureBean.ENCLOSURE_TABLE_NAME);
      utm.addTaskSelectionListener(this, ReplaceEnclosureBean.PENDING_ACTIONS_TABLE_NAME);
      utm.setEnabled("AddButton", false);
      utm.setEnabled("RemoveButton", false);
      utm.setEnabled("LaunchProcedureButton", false);
      }
    catch (Exception e)
      {
      // Any failure is only traced at level 2, so the panel still opens, possibly without
      // listeners or with buttons left as they were.
      if (Trace.LEVEL >= 2)
        {
        Trace.trace(TRACE_MASKF, "-- unexpected exception during prepare(): " + e);
        }
      }
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.prepare()");
      }
    }
  /**
   * takes the action requested by an action command in this task's view
   */
  public void panelAction(TaskActionEvent ev)
    {
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureBean.panelAction(TaskActionEvent) for " + this.getBeanName());
      }
    String elementName = ev.getElementName();
    if (Trace.LEVEL >= 2)
      {
      Trace.trace(TRACE_MASKF, "-- ReplaceEnclosureBean.panelAction element name is: " + elementName + ", 'this (bean)' is: " + this.getBeanName());
      }
    try
      {
      // Each request carries the pressed element name as Command and this bean as DataBean, so the
      // tasklet can read the pending lists from the bean.
      PanelTaskletRequest ptr = new PanelTaskletRequest();
      ptr.setData("Command", elementName);
      ptr.setData("DataBean", this);
      UserTaskManager utm = getUserTaskManager();
      // user selected Cancel Button:
      if (elementName.endsWith("CancelButton") || ev.getActionCommand().equals("CANCEL"))
        {
        // Cancel matches an element name ending in CancelButton or the CANCEL action command; the
        // request is marked disposed before it is posted.
        ptr.setDisposed();
        postTaskletRequest(ptr);
        }
      //user selected Finish button
      else if (elementName.endsWith("FinishButton") || ev.getActionCommand().equals("FINISH"))
        {
        // Handled the same way as Cancel; the tasklet can tell the two apart only by the Command
        // value.
        ptr.setDisposed();
        postTaskletRequest(ptr);
        }
      else if (elementName.equals("AddButton"))
        {
        if (Trace.LEVEL >= 2)
          {
          Trace.trace(TRACE_MASKF, "-- panelAction <Add> selected...");
          }
        // Both selected lists share the row order, so index i of each refers to the same
        // enclosure.
        ArrayList temp = getSelectedEnclosureLocCodes();
        ArrayList tempDescription = getSelectedEnclosureDescriptions();
        if (m_alPendingEnclosureLocCodes != null)
          {
          // Appends only location codes not already pending, each with the description at the same
          // index, so the two pending lists stay aligned and no enclosure is listed twice; for
          // pending [A] and selection [A, B], only B and its description are added.
          for (int i = 0; i < temp.size(); i++)
            {
            String selectedLocCode = (String)temp.get(i);
            if (!m_alPendingEnclosureLocCodes.contains(selectedLocCode))
              {
              m_alPendingEnclosureLocCodes.add(selectedLocCode);
              String selectedDescription = (String)tempDescription.get(i);
              m_alPendingEnclosureDescription.add(selectedDescription);
              }
            }
          }
        else
          {
          // With no pending list yet, both lists are taken from the selection as they are.
          setPendingEnclosureLocCodes(temp);
          setPendingEnclosureDescription(tempDescription);
          }
        // clear the selection on the table
        setEnclosureTableSelection(null);
        // Add stays off until selectionChanged sees a new selection, and LaunchProcedure is turned
        // on.
        utm.refreshAllElements();
        utm.setEnabled("LaunchProcedureButton", true);
        utm.setEnabled("AddButton", false);
        }
      else if (elementName.equals("RemoveButton"))
        {
        if (Trace.LEVEL >= 2)
          {
          Trace.trace(TRACE_MASKF, "-- panelAction <Remove> selected...");
          }
        int[] pendingRemoveSelection = getPendingActionsTableSelection();
        if (pendingRemoveSelection != null)
          {
          // Walks the selection from last to first so earlier removals do not shift the indices
          // still to be removed; with selection {1, 3}, row 3 goes before row 1. This works when
          // the indices come in ascending order.
          for (int i = pendingRemoveSelection.length - 1; i >= 0; i--)
            {
            StringBuffer traceBuffer = new StringBuffer("removing ").append(ReplaceEnclosureBean.PENDING_ACTIONS_TABLE_NAME);
            traceBuffer.append(" table row at index=").append(pendingRemoveSelection[i]).append(".");
            TraceUtil.getTraceUtil().trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, traceBuffer);
            // The int argument selects ArrayList.remove(int), removing by position, and the same
            // position is removed from both lists to keep them aligned.
            m_alPendingEnclosureLocCodes.remove(pendingRemoveSelection[i]);
            m_alPendingEnclosureDescription.remove(pendingRemoveSelection[i]);
            }
          }
        // clear the selection on the table
        setPendingActionsTableSelection(null);
        utm.refreshAllElements();
        utm.setEnabled("RemoveButton", false);
        // LaunchProcedure stays enabled only while pending rows remain.
        if (m_alPendingEnclosureLocCodes == null || m_alPendingEnclosureLocCodes.size() == 0)
          {
          utm.setEnabled("LaunchProcedureButton", false);
          }
        else
          {
          utm.setEnabled("LaunchProcedureButton", true);
          }
        }
      else if (elementName.equals("LaunchProcedureButton"))
        {
        if (Trace.LEVEL >= 2)
          {
          Trace.trace(TRACE_MASKF, "-- panelAction <Commit> selected...");
          }
        // Posted without setDisposed, unlike Cancel and Finish; Command and DataBean are set again
        // with the same values as above.
        ptr.setData("Command", elementName);
        ptr.setData("DataBean", this);
        postTaskletRequest(ptr);
        }
      else
        {
        if (Trace.LEVEL >= 2)
          {
          Trace.trace(TRACE_MASKF, "-- unknown cmd selected: <" + elementName + ">");
          }
        }
      }
    catch (IllegalUserDataException iude)
      {
      // Passed on to the framework; since panelAction declares no exceptions,
      // IllegalUserDataException must be an unchecked type for this to compile.
      throw iude;
      }
    catch (Exception e)
      {
      // Any other failure disposes the bean instead of propagating.
      dispose();
      }
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureBean.panelAction()");
      }
    }
  public void selectionChanged(TaskSelectionEvent ev)
    {
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "-> RemoveEnclosureBean.selectionChanged()");
      }
    String elementName = ev.getElementName();
    if (Trace.LEVEL >= 2)
      {
      Trace.trace(TRACE_MASKF, "-- event is from: " + elementName);
      }
    UserTaskManager utm = getUserTaskManager();
    // Stores all element values into the bean first, so the selection getters below read the
    // selection that raised this event.
    utm.storeAllElements();
    if (elementName.equals(ReplaceEnclosureBean.ENCLOSURE_TABLE_NAME))
      {
      ArrayList al = getSelectedEnclosureLocCodes();
      if (al.size() > 0)
        {
        if (m_alPendingEnclosureLocCodes != null)
          {
          // Add is enabled when at least one selected location code is not yet pending; the loop
          // stops at the first such code. For pending [A] and selection [A, B], the check gives
          // false for A and true for B.
          boolean bIsToEnableAddButton = false;
          // check if the selected row is not already into the the pending actions table
          for (Iterator il=al.iterator() ; il.hasNext() ; )
            {
            String strLoopEl = (String) il.next();
            bIsToEnableAddButton = !this.m_alPendingEnclosureLocCodes.contains(strLoopEl);
            if (Trace.LEVEL >= 2)
              {
              StringBuffer traceBuffer = new StringBuffer("!this.m_alPendingEnclosureLocCodes.contains(\"");
              traceBuffer.append(strLoopEl).append("\")=");
              traceBuffer.append(bIsToEnableAddButton);
              TraceUtil.getTraceUtil().trace(2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, traceBuffer);
              }
            if (bIsToEnableAddButton)
              {
              break;
              }
            }
          utm.setEnabled("AddButton", bIsToEnableAddButton);
          }
        else
          {
          // Without a pending list, any non-empty selection can be added.
          utm.setEnabled("AddButton", true);
          }
        }
      else
        {
        utm.setEnabled("AddButton", false);
        }
      }
    else
      {
      // Every event not from the enclosure table is handled as a pending-actions table event.
      int[] tmpSelection = getPendingActionsTableSelection();
      if (tmpSelection != null && tmpSelection.length != 0)
        {
        // A non-empty pending selection enables Remove and LaunchProcedure; an empty one disables
        // only Remove, leaving LaunchProcedure as it was.
        utm.setEnabled("RemoveButton", true);
        utm.setEnabled("LaunchProcedureButton", true);
        }
      else
        {
        utm.setEnabled("RemoveButton", false);
        }
      }
    TraceUtil.getTraceUtil().trace(2, TRACE_MASKF, "-- ", "this", TraceUtilFormat.MULTI_LINE, this);
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "<- RemoveEnclosureBean.selectionChanged()");
      }
    }
  /**
   * Only traces entry and exit; the model selection event is otherwise ignored.
   */
  public void selected(com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent event)
    {
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureBean.selected(" + event.toString() + ")");
      }
    if (Trace.LEVEL >= 1)
      {
      Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureBean.selected()");
      }
    }
}
