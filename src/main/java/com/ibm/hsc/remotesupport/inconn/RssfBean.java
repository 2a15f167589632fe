package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.conndata.LparInfo;
import com.ibm.hwmca.fw.system.CommonSystem;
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
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class supports the bean component of a panel.
 */
public class RssfBean extends PanelBean
  implements InboundConnectivityConstants
{
  private static final String TRACE_MASKT = "JRCSRSBT";
  private static final String TRACE_MASKF = "JRCSRSBF";
  private static final String TRACE_MASKD = "JRCSRSBD";
  private static final ClassLogInfo classLogInfo = new ClassLogInfo((byte)-88, (byte)-124, "RCS-RssfBean");

  private List managedSystems;
  private CecInfo consoleInfo;

  private String[] m_sConnectionTypeSelection;
  private String m_sPppAddress;
  private boolean m_bAllowConsole;
  private boolean m_bAllowPartition;

  private String m_sManagedSystem;
  private transient ValueDescriptor[] m_vdManagedSystem;
  private transient ItemDescriptor[][] m_idPartitionsTable;
  private transient ColumnDescriptor[] m_cdPartitionsTableStructure;
  private int[] m_iPartitionsTableSelection;

  /**
   * Construct a bean instance.
   * 
   */
  public RssfBean()
  {
    Trace.trace(TRACE_MASKT, "<> RssfBean()");
  }

  /**
   * Set the selected elements of the connection-type group.
   * 
   * @param sConnectionTypeSelection an array containing the selected elements of the group
   * @throws IllegalUserDataException if the method fails to set the value
   */
  public void setConnectionTypeSelection(java.lang.String[] sConnectionTypeSelection)
    throws IllegalUserDataException
  {
    if (sConnectionTypeSelection.length >= 1)
      Trace.trace(TRACE_MASKF, "<> setConnectionTypeSelection(" + sConnectionTypeSelection[0] + ")");
    else
      Trace.trace(TRACE_MASKF, "<> setConnectionTypeSelection(none)");
    m_sConnectionTypeSelection = sConnectionTypeSelection;
  }

  /**
   * Retrieve the selected elements of the connection-type group.
   * 
   * @return an array containing the selected elements of the group
   */
  public java.lang.String[] getConnectionTypeSelection()
  {
    return m_sConnectionTypeSelection;
  }

  /**
   * Set the value of the PPP address.
   * 
   * @param sPppAddress the value
   * @throws IllegalUserDataException if the method fails to set the value
   */
  public void setPppAddress(java.lang.String sPppAddress)
    throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKF, "<> setPppAddress(" + sPppAddress + ")");
    // The value is stored upper-cased so that isPppAddressValid can check it against upper-case
    // hex digits only. A null argument throws NullPointerException here.
    m_sPppAddress = sPppAddress.toUpperCase();
  }

  /**
   * Retrieve the value of the PPP address.
   * 
   * @return the value
   */
  public String getPppAddress()
  {
    return m_sPppAddress;
  }

  /**
   * Set the flag for remote console access.
   * 
   * @param bAllowConsole true or false
   * @throws IllegalUserDataException if the method fails to set the value
   */
  public void setAllowConsole(boolean bAllowConsole)
    throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKF, "-> setAllowConsole(" + bAllowConsole + ")");
    m_bAllowConsole = bAllowConsole;
    updateUTMElements();
    Trace.trace(TRACE_MASKF, "<- setAllowConsole()");
  }

  /**
   * Retrieve the flag for remote console access.
   * 
   * @return true or false
   */
  public boolean isAllowConsole()
  {
    return m_bAllowConsole;
  }

  /**
   * Set the flag for remote partition access.
   * 
   * @param bAllowPartition true or false
   * @throws IllegalUserDataException if the method fails to set the value
   */
  public void setAllowPartition(boolean bAllowPartition)
    throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKF, "-> setAllowPartition(" + bAllowPartition + ")");
    m_bAllowPartition = bAllowPartition;
    updateUTMElements();
    Trace.trace(TRACE_MASKF, "<- setAllowPartition()");
  }

  /**
   * Retrieve the flag for remote partition access.
   * 
   * @return true or false
   */
  public boolean isAllowPartition()
  {
    return m_bAllowPartition;
  }

  /**
   * Retrieve the descriptors of the managed system combo box.
   * 
   * @return an array of descriptors
   */
  public ValueDescriptor[] getManagedSystemList()
  {
    return m_vdManagedSystem;
  }

  /**
   * Set the selected element of the managed system combo box.
   * 
   * @param sManagedSystem the selected managed system
   * @throws IllegalUserDataException if the method fails to set the selection
   */
  public void setManagedSystem(java.lang.String sManagedSystem)
    throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKF, "-> setManagedSystem(" + sManagedSystem + ")");
    m_sManagedSystem = sManagedSystem;
    // Changing the system reloads that system's partitions without resetting the other fields, and
    // drops any rows already selected.
    updateDataBeanInfo(false);
    updateUTMElements();
    Trace.trace(TRACE_MASKF, "<- setManagedSystem()");
  }

  /**
   * Retrieve the selected element of the managed system combo box.
   * 
   * @return the selected managed system
   */
  public java.lang.String getManagedSystem()
  {
    return m_sManagedSystem;
  }

  /**
   * Set the selected rows of the partitions table.
   * 
   * @param iPartitionsTableSelection an array containing the selected rows
   * @throws IllegalUserDataException if the method fails to set the value
   */
  public void setPartitionsTableSelection(int[] iPartitionsTableSelection)
    throws IllegalUserDataException
  {
    if (iPartitionsTableSelection != null
        && iPartitionsTableSelection.length > 0)
      Trace.trace(TRACE_MASKF, "-> setPartitionsTableSelection(" + iPartitionsTableSelection.length + ")");
    else
      Trace.trace(TRACE_MASKF, "-> setPartitionsTableSelection(none)");
    m_iPartitionsTableSelection = iPartitionsTableSelection;
    updateUTMElements();
    Trace.trace(TRACE_MASKF, "<- setPartitionsTableSelection()");
  }

  /**
   * Retrieve the selected rows of the partitions table.
   * 
   * @return an array containing the selected rows
   */
  public int[] getPartitionsTableSelection()
  {
    return m_iPartitionsTableSelection;
  }

  /**
   * Set the data on the specified row of the partitions table.
   * 
   * @param iRow the index of the row
   * @param idRow an array of descriptors
   * @throws IllegalUserDataException if the method fails to set the value
   */
  public void setPartitionsTableRowAt(int iRow, ItemDescriptor[] idRow)
    throws IllegalUserDataException
  {
    // Row access indexes the current table directly. An index at or beyond the row count throws
    // ArrayIndexOutOfBoundsException.
    m_idPartitionsTable[iRow] = idRow;
  }

  /**
   * Retrieve the data on the specified row of the partitions table.
   * 
   * @param iRow the index of the row
   * @return an array of descriptors
   */
  public ItemDescriptor[] getPartitionsTableRowAt(int iRow)
  {
    return m_idPartitionsTable[iRow];
  }

  /**
   * Retrieve the number of rows in the partitions table.
   * 
   * @return the number of rows
   */
  public int getPartitionsTableRowCount()
  {
    return m_idPartitionsTable.length;
  }

  /**
   * Indicate the availability of a partitions table.
   * 
   * @return the row status
   */
  public int getPartitionsTableRowStatus()
  {
    // This is a fixed status value reported to the framework for the table, regardless of its
    // contents.
    return 3;
  }

  /**
   * Retrieve the descriptors of the partitions table columns.
   * 
   * @return an array of descriptors
   */
  public ColumnDescriptor[] getPartitionsTableRowStructure()
  {
    return m_cdPartitionsTableStructure;
  }

  /**
   * The native data capture operation has not been implemented.
   * 
   * @return null
   */
  public Capabilities getCapabilities()
  {
    return null;
  }

  /**
   * The data verification operation has not been used.
   * 
   * @throws IllegalUserDataException if the method fails to get the source data
   */
  public void verifyChanges()
    throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "<> verifyChanges()");
  }

  /**
   * Perform initial loading functions.
   * Reset all panel data to its defaults.
   */
  public void load()
  {
    Trace.trace(TRACE_MASKT, "-> load()");
    // These defaults are empty arrays and strings rather than null, so the getters are usable
    // before prepare().
    m_sConnectionTypeSelection = new String[0];
    m_sPppAddress = "";
    m_bAllowConsole = false;
    m_bAllowPartition = false;
    m_sManagedSystem = "";
    m_vdManagedSystem = new ValueDescriptor[0];
    m_idPartitionsTable = new ItemDescriptor[0][0];
    m_cdPartitionsTableStructure = new ColumnDescriptor[0];
    m_iPartitionsTableSelection = new int[0];
    Trace.trace(TRACE_MASKT, "<- load()");
  }

  /**
   * Perform storage functions.
   * For the present, do nothing.
   */
  public void save()
  {
    Trace.trace(TRACE_MASKT, "<> save()");
  }

  /**
   * Set CEC information for the console.
   * 
   * @param consoleInfo CEC information of the console
   */
  public void setConsoleInfo(CecInfo consoleInfo)
  {
    Trace.trace(TRACE_MASKT, "<> setConsoleInfo(" + consoleInfo + ")");
    this.consoleInfo = consoleInfo;
  }

  /**
   * Set the list of managed systems as a list of CEC
   * information objects.
   * 
   * @param managedSystems list of systems
   */
  public void setManagedSystems(List managedSystems)
  {
    Trace.trace(TRACE_MASKT, "<> setManagedSystems(" + managedSystems.size() + ")");
    this.managedSystems = managedSystems;
  }

  /**
   * This method is invoked shortly before the bean is used by a panel.
   * 
   */
  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> prepare()");
    // prepare() does a full reset: the default connection type, the first managed system selected,
    // and no partitions selected.
    updateDataBeanInfo(true);
    updateUTMElements();
    Trace.trace(TRACE_MASKT, "<- prepare()");
  }

  /**
   * This method is invoked when an event occurs for a user task element
   * 
   * @param event encapsulation of input data generated by the event
   */
  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
    try
    {
      // Get the element that caused the event, if there is one
      String sElementName = event.getElementName();
      if (sElementName.endsWith("PrepareButton"))
      {
        // The address field is stored into the bean first so that the validation below sees what
        // the user typed, not the value from the last refresh.
        userTaskManager.storeElement(getMountPrefix() + "PppAddress");
        if (!isPppAddressValid())
        {
          String sKey = "INVALID_PPP_ADDR";
          LocalizableText lTitle = new LocalizableText(
            "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", sKey + ".TITLE");
          MessageText mText = new MessageText(
            "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", sKey + ".MSG");
          CommonMsgApp.showMessageBox(userTaskManager, lTitle, mText);
        }
        else if (m_iPartitionsTableSelection.length > 5)
        {
          String sKey = "MAX_PARTITIONS";
          LocalizableText lTitle = new LocalizableText(
            "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", sKey + ".TITLE");
          Object[] oArgs = new Object[2];
          oArgs[0] = new Integer(5);
          oArgs[1] = new Integer(m_iPartitionsTableSelection.length - 5);
          MessageText mText = new MessageText(
            "com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", sKey + ".MSG", oArgs);
          CommonMsgApp.showMessageBox(userTaskManager, lTitle, mText);
        }
        else
        {
          CecInfo cecInfo = null;
          // CecInfo stays null unless partition access is allowed and the selected managed system
          // is found. The request is still sent in that case, with a null "CecInfo" entry.
          if (m_bAllowPartition)
          {
            CecInfo ci = getCecInfo(m_sManagedSystem);
            if (ci != null)
            {
              List partitions = ci.getPartitions();
              List selectedPartitions = new ArrayList();
              // Selected row indexes are used as indexes into the partition list. This relies on
              // the table rows having been built in the same order as ci.getPartitions() by
              // updateDataBeanInfo.
              for (int i = 0; i < m_iPartitionsTableSelection.length; i++)
              {
                int iSelectedRow = m_iPartitionsTableSelection[i];
                LparInfo lparInfo = (LparInfo)partitions.get(iSelectedRow);
                selectedPartitions.add(lparInfo);
              }
              String cecType = ci.getType();
              String cecModel = ci.getModel();
              String cecSerial = ci.getSerial();
              String cecName = ci.getUserName();
              // Builds a new CecInfo holding only the selected partitions, copying the identifying
              // fields of the chosen system.
              cecInfo = new CecInfo(cecType, cecModel, cecSerial,
                                    cecName, selectedPartitions);
            }
          }
          PanelTaskletRequest request = new PanelTaskletRequest();
          request.setSource("RssfBean");
          request.setData("Source", "RssfPanel");
          request.setData("Command", "OpenSessionPanel");
          // Only the first selected connection type is sent. An empty selection throws here, and
          // the exception is logged by the catch below.
          request.setData("ConnectionType", m_sConnectionTypeSelection[0]);
          request.setData("PppAddress", m_sPppAddress);
          request.setData("AllowConsole", new Boolean(m_bAllowConsole));
          request.setData("AllowLpar", new Boolean(m_bAllowPartition));
          request.setData("ConsoleInfo", consoleInfo);
          request.setData("CecInfo", cecInfo);
          postTaskletRequest(request);
        }
      }
      else
        Trace.trace(TRACE_MASKF, "Unknown element");
    }
    catch (Exception e)
    {
      // Any failure while handling the event is logged rather than thrown, so the panel stays open
      // and no request is posted.
      new AusMicrocodeLog(classLogInfo, (short)5, e).writeEntryFromTaskletClient();
    }
    Trace.trace(TRACE_MASKT, "<- panelAction()");
  }

  /**
   * This method is invoked when a command from a parent container is
   * received.
   * 
   * @param event the encapsulation of input data generated by the container
   * @param container a reference to the container's bean component
   */
  public void parentalAction(TaskActionEvent event, PanelBean container)
  {
    Trace.trace(TRACE_MASKT, "-> parentalAction(" + event + ")");
    try
    {
      // Get the action command of the event, and provide a default value for it
      String command = event.getActionCommand();
      // A null command is treated the same as an empty one.
      if (command == null)
        command = "";
      Trace.trace(TRACE_MASKF, "command=" + command);
      if (command.equals(""))
        Trace.trace(TRACE_MASKF, "Unspecified command");
      else if (command.endsWith("ParentalCommit"))
      {
      }
      else
        Trace.trace(TRACE_MASKF, "Unknown command");
    }
    catch (Exception e)
    {
      new AusMicrocodeLog(classLogInfo, (short)5, e).writeEntryFromTaskletClient();
    }
    Trace.trace(TRACE_MASKT, "<- parentalAction()");
  }

  /**
   * This method is invoked when a task process sends an update.
   * 
   * @param updateObject an object containing data from the task process
   */
  public void update(Object updateObject)
  {
    Trace.trace(TRACE_MASKT, "-> update()");
    try
    {
      // The update object is assumed to be a HashMap. Any other type throws ClassCastException,
      // which is logged by the catch below.
      HashMap map = (HashMap)updateObject;
      String command = (String)map.get("Command");
      Trace.trace(TRACE_MASKF, "command=" + command);
      if (command == null || command.equals(""))
        Trace.trace(TRACE_MASKF, "Unspecified command");
      else
        Trace.trace(TRACE_MASKF, "Unknown command");
    }
    catch (Exception e)
    {
      new AusMicrocodeLog(classLogInfo, (short)5, e).writeEntryFromTaskletClient();
    }
    Trace.trace(TRACE_MASKT, "<- update()");
  }

  /**
   * Rebuilds the partitions table for the current managed system and always clears the row
   * selection. When bReset is true it also restores the default connection type (prefix + "Vpn"),
   * rebuilds the combo box list, and selects the first system, or "" if there are none.
   * setManagedSystems must be called before this method, or managedSystems.size() throws.
   */
  private void updateDataBeanInfo(boolean bReset)
  {
    Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + bReset + ")");

    int iManagedSystems = managedSystems.size();
    Trace.trace(TRACE_MASKF, "managedSystems=" + iManagedSystems);

    if (bReset)
    {
	  m_sConnectionTypeSelection = new String[]{getMountPrefix() + "Vpn"};
      if (iManagedSystems > 0)
      {
        m_vdManagedSystem = new ValueDescriptor[iManagedSystems];
        for (int i = 0; i < iManagedSystems; i++)
        {
          CecInfo ci = (CecInfo)managedSystems.get(i);
          String sDisplayName = ci.getDisplayName();
          m_vdManagedSystem[i] = new ValueDescriptor(null, sDisplayName);
          if (i == 0)
            m_sManagedSystem = sDisplayName;
        }
      }
      else
      {
        m_vdManagedSystem = new ValueDescriptor[0];
        m_sManagedSystem = "";
      }
    }

    // If the display name matches no managed system, the table is emptied instead of keeping the
    // rows of the previous system.
    CecInfo cecInfo = getCecInfo(m_sManagedSystem);
    if (iManagedSystems > 0
        && cecInfo != null)
    {
      List partitions = cecInfo.getPartitions();
      int iRows = partitions.size();
      Trace.trace(TRACE_MASKF, "partitions=" + iRows);
      m_idPartitionsTable = new ItemDescriptor[iRows][2];
      for (int i = 0; i < iRows; i++)
      {
        LparInfo partition = (LparInfo)partitions.get(i);
        String number = partition.getNumber();
        m_idPartitionsTable[i][0] = new ItemDescriptor(null, number);
        String userName = partition.getUserName();
        m_idPartitionsTable[i][1] = new ItemDescriptor(null, userName);
      }
    }
    else
    {
      m_idPartitionsTable = new ItemDescriptor[0][0];
    }
    // The selection is cleared because old row indexes would point at the wrong partitions once
    // the table is rebuilt.
    m_iPartitionsTableSelection = new int[0];
    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
  }

  /**
   * Enables the system combo box and the partitions table only when partition access is on.
   * Prepare is enabled by console access, or by partition access with at least one row selected.
   * This does nothing until a user task manager is attached.
   */
  private void updateUTMElements()
  {
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
    if (userTaskManager != null)
    {
      String sMountPrefix = getMountPrefix();
      boolean bPartitionTrue = false;
      if (m_iPartitionsTableSelection != null
          && m_iPartitionsTableSelection.length > 0)
        bPartitionTrue = true;
      boolean bPrepareEnabled = m_bAllowConsole
        || (m_bAllowPartition
            && bPartitionTrue);

      userTaskManager.setEnabled(sMountPrefix + "ManagedSystem",
                                 m_bAllowPartition);
      userTaskManager.setEnabled(sMountPrefix + "PartitionsTable",
                                 m_bAllowPartition);
      userTaskManager.setEnabled(sMountPrefix + "PrepareButton",
                                 bPrepareEnabled);

      // The following code is specifically for the HTML listbox.
      CommonSystem cs = CommonSystem.getCommonSystem();
      // In HTML mode the listbox selection mode is set through attribute 16: "MULTIPLE" when
      // partitions may be picked, "NONE" otherwise.
      if (cs.isUsingHTML())
      {
        String sSelectionMode = "NONE";
        if (m_bAllowPartition)
          sSelectionMode = "MULTIPLE";
        userTaskManager.setAttribute(sMountPrefix + "PartitionsTable",
                                     16, sSelectionMode);
      }
      userTaskManager.refreshElement(sMountPrefix + "ManagedSystem");
      userTaskManager.refreshElement(sMountPrefix + "PartitionsTable");
    }
    Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
  }

  /**
   * Returns the first managed system whose display name equals the argument, or null if none
   * matches. An empty list or a name of "" that matches nothing gives null.
   */
  private CecInfo getCecInfo(String sDisplayName)
  {
    CecInfo selCecInfo = null;
    // Traverse the list of available CecInfo objects, to find
    // the one with the specified display name.
    Iterator it = managedSystems.iterator();
    while (it.hasNext())
    {
      CecInfo ci = (CecInfo)it.next();
      if (ci.getDisplayName().equals(sDisplayName))
      {
        selCecInfo = ci;
        break;
      }
    }
    return selCecInfo;
  }

  /**
   * Accepts any address when the first selected connection type does not end in "PppAddress". For
   * a PPP selection the address must be exactly two characters from 0-9 or A-F, so "0A" passes and
   * "0G" or "A" fails. Lower case is accepted only because setPppAddress upper-cases its input.
   */
  private boolean isPppAddressValid()
  {
    // This trace reads element [0] before the length check below, so an empty selection array
    // throws here rather than falling through to the PPP checks.
    Trace.trace(TRACE_MASKF, "m_sConnectionTypeSelection=" + m_sConnectionTypeSelection[0]);
    Trace.trace(TRACE_MASKF, "m_sPppAddress=" + m_sPppAddress);
    boolean bValid = false;

    if (m_sConnectionTypeSelection.length >= 1
        && !m_sConnectionTypeSelection[0].endsWith("PppAddress"))
      bValid = true; // Not a PPP connection, empty OK
    else if (m_sPppAddress == null || m_sPppAddress.equals(""))
      bValid = false; // PPP but empty address
    else
    {
      // PPP address was specified, so validate users input
      bValid = true;
      if (m_sPppAddress.length() != 2)
        bValid = false; // Not exactly 2 digits
      else
        for (int i = 0; i < m_sPppAddress.length(); i++)
          if ("0123456789ABCDEF".indexOf(m_sPppAddress.charAt(i)) == -1)
          {
            bValid = false; // Non-hex digit
            break;
          }
    }
    return bValid;
  }
}
