package com.ibm.hmc.ui.sys.utilization.disable;

import com.ibm.hmc.ui.sys.utilization.UtilizationSettingChangeTasklet;

/**
 * Extends base utilization setting tasklet to
 * disable utilization data collection
 *
 */
public class UtilizationDisableTasklet extends UtilizationSettingChangeTasklet 
{
	/**
	 * Passing false makes every UtilizationChange call a disable request.
	 */
	public UtilizationDisableTasklet() 
	{
		super(false);
	}
	
}
