/*
 * Declares one callback that receives the eligible partition beans, the selected option string and
 * a panel tasklet response.
 */
package com.ibm.hmc.ui.lpar.shutdownlpar;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

public interface ShutdownCommitListener {
	
	public void shutdownCommitted(PILPARDataBean[] eligibleLparBeans,
			String selectedOption, PanelTaskletResponse resp);
}
