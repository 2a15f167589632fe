/*
 * Handles the panel step where the console is chosen from a table of logical ports. The chosen
 * port's id, location code and DRC index are written into m_parentBean's console fields, and the
 * ConSlot and ConLocCode labels are refreshed. Both the I/O slot table update and the slot label
 * update have empty bodies here, so only the logical port path is active. The Remove action
 * deselects the table and blanks the stored values.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Hashtable;

public class TagConsoleLPPanelBean extends ProfileTagChildBasePanelBean implements IOSlotPropertyViewer
{

	private final static String TRACE_MASKT = "AGLPTCST";
	private final static String TRACE_MASKF = "AGLPTCSF";
	private final static String TRACE_MASKD = "AGLPTCSD";
    /**
     * Used only by updateLogicalPortsTable, which passes it to the base class with the flag set to
     * true.
     */
    private PIHSCCECClient m_cecClient;
	
	public TagConsoleLPPanelBean(HashMap panelBeans, String name, String panelName, StateMachine stateMachine,
			ProfileIOTagPanelBean parentBean, Hashtable desiredPropertyTemplatesTable,PIHSCCECClient client)
	{
		super(panelBeans, name, panelName, stateMachine, parentBean, desiredPropertyTemplatesTable);
        m_cecClient=client;
	}
	
	public void panelAction(TaskActionEvent evt) 
	{
		final String METHOD = "panelAction";
		logInfo(TRACE_MASKT, METHOD, "->");

		// Only element names ending in "Remove" are handled; a null event is ignored.
		if (evt != null && evt.getElementName().endsWith("Remove"))
		{
			performClearBtnAction(evt);
		}
		logInfo(TRACE_MASKT, METHOD, "<-");
	}

	public void prepare()
	{
		System.out.println("calling prepare() in TagConsoleLPPanelBean");
		super.prepare();
		init();
	}
	
	/**
	 * The body is empty, so this panel never fills an I/O slot table.
	 */
	public void updateIOSlotTable()
	{
	}
	
	public void updateLogicalPortsTable()
	{
	    System.out.println("TagConsoleLPPanelBean.updateLogicalPortsTable() ->");
        updateLogicalPortsTable(true, m_cecClient);
	}
	
	/**
	 * These accessors use the parent's console fields, which are separate from the alternate
	 * console fields that TagAltConsolePanelBean uses.
	 */
	public String getConDrc()
	{
		return m_parentBean.getConDrc();
	}
	
	public void setConDrc(String conDrc)
	{
		m_parentBean.setConDrc(conDrc);
	}
	
	public String getConSlot()
	{
		return m_parentBean.getConsoleDescription();
	}
	
	public void setConSlot(String conSlot) throws IllegalUserDataException
	{
		m_parentBean.setConsoleDescription(conSlot);
	}
	
	public String getConLocCode()
	{
		return m_parentBean.getConsoleLocationCode();
	}
	
	public void setConLocCode(String conLocCode) throws IllegalUserDataException
	{
		m_parentBean.setConsoleLocationCode(conLocCode);
	}

	protected void updateLabels(PIIOSlotDataBean data) 
	{
		return;
	}

	/**
	 * A null port leaves the values unchanged. Otherwise the port id is stored as the console
	 * description, and entry 2 of m_phyIoMap is flagged as a virtual device.
	 */
	protected void updateLogicalPortsLabels(LHEAEntry logPort) 
	{
		debug("in updateLabels()");

		if (logPort == null)
		{
			return;
		}

		String slot = logPort.getLogicalPortId();
		String locCode = logPort.getLogicalPortLocCode();
		String drc = logPort.getLogicalPortDrcIndex();
		setConSlot(slot);
		setConLocCode(locCode);
		setConDrc(drc);
		m_phyIoMap[2] = VIRTUAL_DEVICE;

		refreshElement("ConSlot");
		refreshElement("ConLocCode");
	}
	
	protected void init()
	{
		final String METHOD = "init";
		logInfo(TRACE_MASKT, METHOD, "->");

		logInfo(TRACE_MASKT, METHOD, "<-");
	}

	private void debug(final String msg)
	{
		System.out.println("DevTrace:HEA:TagConsoleLPPanelBean." + msg);
	}
	
	/**
	 * The event is not read. An empty index array deselects every row, then the slot and location
	 * code are set to empty strings and the DRC to null.
	 */
	protected void performClearBtnAction(TaskActionEvent evt) 
	{
		debug("performClearBtnAction()");
		int[] indexes = new int[0];
	
		setLogicalPortsSelection(indexes);
		setConSlot("");
		setConLocCode("");
		setConDrc(null);
		refreshElement("LogicalPort");
		refreshElement("ConSlot");
		refreshElement("ConLocCode");	
	}
}
