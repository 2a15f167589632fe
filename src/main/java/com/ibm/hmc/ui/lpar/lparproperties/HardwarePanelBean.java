package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * A placeholder panel bean in which every lifecycle method does nothing and getCapabilities
 * returns null.
 */
public class HardwarePanelBean extends AbstractLparPanelBean
{       
	public HardwarePanelBean(PILPARDataBean lparDataBean)
	{
		super(lparDataBean);
	}
	/**
	 * Load the panel from the data bean
	 */
	public void load() {};
	
	public Capabilities getCapabilities() { return null; }
	
	public void verifyChanges() {};
	
	// post-verification cleanup/save
	public void save() {};
	
	// panel push button press
	public void panelAction(TaskActionEvent ae) {};
	
}
