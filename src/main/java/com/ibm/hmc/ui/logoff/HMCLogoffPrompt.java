package com.ibm.hmc.ui.logoff;

/**
 * Extension point providing an additional prompt shown during logoff.
 */
public interface HMCLogoffPrompt
{
	/**
	 * Shows the prompt; returns false if the user cancels the logoff.
	 */
	public boolean showPrompt(int logoffAction);

}
