package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PIIOSlotDataBean;

/**
 * An interface for getting the selected IOSlotDataBean
 */
public interface IOSlotPropertyViewer {
	/**
	 * return the IOslotDataBean selected in the table
	 */
	public PIIOSlotDataBean getSelectedSlot();
		

}
