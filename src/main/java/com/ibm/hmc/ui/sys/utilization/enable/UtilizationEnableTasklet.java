package com.ibm.hmc.ui.sys.utilization.enable;

import com.ibm.hmc.ui.sys.utilization.UtilizationSettingChangeTasklet;

/**
 * Extends base utilization setting tasklet to
 * enable utilization data collection
 *
 */
public class UtilizationEnableTasklet extends UtilizationSettingChangeTasklet 
{
	/**
	 * Passing true makes every UtilizationChange call an enable request.
	 */
	public UtilizationEnableTasklet() 
	{
		super(true);
	}
	
}
