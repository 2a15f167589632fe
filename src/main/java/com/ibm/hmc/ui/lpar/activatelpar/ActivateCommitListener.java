package com.ibm.hmc.ui.lpar.activatelpar;

import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

/**
 * Notified when the activation of a partition is committed.
 */
public interface ActivateCommitListener {

	/**
	 * Called with the partition name and the response to write to once activation is committed.
	 */
	public void activateCommitted ( String partitionName, PanelTaskletResponse response );

}
