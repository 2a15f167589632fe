/*
 * Panel for the extra properties of an IOP-capable slot: capability rows, type-model and serial
 * number. It keeps no copies of those values. Every capability-list, type-model and serial
 * accessor forwards to the PhysicalIOPropertiesPanelBean given at construction, so both panels
 * read and write the same state. Its only logic of its own is in prepare, which runs the
 * superclass prepare and then hides the IOP capabilities element when the slot is not an IOP.
 */
package com.ibm.hmc.ui.common.ioproperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

public final class IOSlotInfoOS400PanelBean extends PanelBean {

  private static final String TRACE_MASKT = "AGLPIOPT";
  private PhysicalIOPropertiesPanelBean m_parentPanel = null;
  private final PIIOSlotDataBean m_slotBean;

  

  /**
   * The parent must be non-null, because every forwarding accessor dereferences it. The slot bean
   * is read only to test whether the slot is an IOP.
   */
  public IOSlotInfoOS400PanelBean( PhysicalIOPropertiesPanelBean parent, PIIOSlotDataBean slotBean)
  {

	  this.m_parentPanel = parent;
	  this.m_slotBean = slotBean;
	  this.setBeanName("IOSlotInfoOS400PanelBean");
  }

public void panelAction(TaskActionEvent evt)
  {
    System.out.println("GUI-CHY :: panelAction() with evt: " + evt);
  }
  
  
  @Override
  public void prepare()
  {
    logInfo(TRACE_MASKT, "prepare", "->");
    super.prepare();
    init();
    logInfo(TRACE_MASKT, "prepare", "<-");
  }
  
  public int[] getCapabilitiesListSelection()
  {
    return m_parentPanel.getCapabilitiesListSelection();
  }
  
  public void setCapabilitiesListSelection(int[] value)
    throws IllegalUserDataException
  {
	  m_parentPanel.setCapabilitiesListSelection(value);
  }
  
  /**
   * The row must exist in the parent's list, which the parent's init builds.
   */
  public ItemDescriptor[] getCapabilitiesListRowAt(int row)
  {
    return m_parentPanel.getCapabilitiesListRowAt(row);
  }
  
  public void setCapabilitiesListRowAt(int row, ItemDescriptor[] value)
  {
	  m_parentPanel.setCapabilitiesListRowAt(row, value);
  }
  
  /**
   * Reports 0 until the parent's init has built its list.
   */
  public int getCapabilitiesListRowCount()
  {
    return m_parentPanel.getCapabilitiesListRowCount();
  }

  public int getCapabilitiesListRowStatus()
  {
    return m_parentPanel.getCapabilitiesListRowStatus();
  }
  
  public String getTypeModel()
  {
    return m_parentPanel.getTypeModel();
  }
  
  public void setTypeModel(String value)
    throws IllegalUserDataException
  {
	  m_parentPanel.setTypeModel(value);
  }
  
  public String getSerialNumber()
  {
    return m_parentPanel.getSerialNumber();
  }
  
  public void setSerialNumber(String value)
    throws IllegalUserDataException
  {
	  m_parentPanel.setSerialNumber(value);
  }
  

  private void init()
  {
    logInfo(TRACE_MASKT, "init", "->");
    // For an IOP slot the capabilities element keeps whatever visibility it already had.
    if (!m_slotBean.isIOP())
    {
      logInfo(TRACE_MASKT, "init",  "GUI-CHY :: CREATELPAR : Slot is not an IOP");
      userTaskManager.setShown(getMountPrefix() + "IOPCapabilities", false);
    }
    logInfo(TRACE_MASKT, "init", "<-");
  }
 
  private void logInfo(String comp, String method, String message)
  {
    // Each log line is the trace mask, two spaces, the bean name, a colon, the method and the
    // message.
    HMCLogger.info("GUI_SERVER", comp + "  " + getBeanName() + ": " + method + " " + message);
  }
}
