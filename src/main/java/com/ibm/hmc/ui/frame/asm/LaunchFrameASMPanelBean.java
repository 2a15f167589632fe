package com.ibm.hmc.ui.frame.asm;

import com.ibm.hmc.ui.sys.asm.ASMBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;
import java.util.Set;

/**
 * This class is the bean associated with launching a ASM
 * window on a given frame
 * 
 */
public final class LaunchFrameASMPanelBean extends PanelBean
	implements ASMBean
	{
   private static final String OK_BUTTON     = "OKButton";
   private static final String CANCEL_BUTTON = "CancelButton";
   private static final String CANCEL        = "CANCEL";
   
   static final String LAUNCH_PANEL = "launch panel";

	private String m_selectedFrame;
	private String m_connAddress;
	private final ValueDescriptor [] m_connAddressList;
	private String m_sHmcIPAddr;
	private String m_HmcHostName;
	
	/**
	 * Creates a LaunchASMPanelBean that contains a set of valid
	 * frame connection addresses.
	 * 
	 * @param connAddrSet
	 *           A <code>Set</code> of <code>String</code> that represent
	 *           the connection addresses
	 */
	public LaunchFrameASMPanelBean(Set connAddrSet)
	{
		
		// The array is sized from the set, so every address fills one slot; ordering follows the
		// set's iterator.
		m_connAddressList = new ValueDescriptor[connAddrSet.size()];
		
		int num=0;
		for (Iterator i = connAddrSet.iterator(); i.hasNext();)
		{
			String addr = (String)i.next();
			// Each address is used as both the shown text and the value.
			m_connAddressList[num++] = new ValueDescriptor(addr, addr);
		}
		// Selections start empty rather than null until the panel stores user input.
		m_selectedFrame = "";
		m_connAddress = ""; 
		
		setBeanName("LaunchFrameASMPanelBean");
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void panelAction(TaskActionEvent action)
	{

		String componentName = action.getElementName();
		
      PanelTaskletRequest req = new PanelTaskletRequest();
      
		// A Cancel button or the CANCEL command disposes the tasklet; any other element that is
		// not OK posts a request carrying no data.
		if (componentName.endsWith(CANCEL_BUTTON) || action.getActionCommand().equals(CANCEL))
		{
			req.setDisposed();
		}
		else if (componentName.endsWith(OK_BUTTON))
		{
			// Panel values are copied into this bean before the tasklet reads them for the launch.
			userTaskManager.storeAllElements();
			req.setData(LAUNCH_PANEL, LAUNCH_PANEL);
		}
		postTaskletRequest(req);
	}

	/**
	 * @return Returns the selectedFrame.
	 */
	public String getSelectedFrame()
	{
		return m_selectedFrame;
	}
	/**
	 * @param frameName The selectedFrame to set.
	 */
	public void setSelectedFrame(String frameName)
	{
		m_selectedFrame = frameName;
	}
	/**
	 * @return Returns the selected connectionAddress
	 */
	public String getConnAddress()
	{
		return m_connAddress;
	}
	/**
	 * @param connAddr Identifies the frame connection which
	 * will be used for the ASM window.
	 */
	public void setConnAddress(String connAddr)
	{
		m_connAddress = connAddr;
	}
	
	/**
	 * Gets the list of valid frame connection
	 * addresses that can be used to launch a ASM background
	 * for a given frame.
	 * 
	 * @return ValueDescriptor[] 
	 */
	public ValueDescriptor[] getConnAddressList()
	{
		return m_connAddressList;
	}
	
	public String getHmcIPAddr()
	{
		return m_sHmcIPAddr;
	}

	public String getHmcHostname()
	{
		return m_HmcHostName;
	}

	public void setHmcHostname(String hmcHostName)
	{
		m_HmcHostName = hmcHostName;
	}

	public void setHmcIPAddr(String hmcIPAddr)
	{
		m_sHmcIPAddr = hmcIPAddr;
	}

	
	
}
