/*
 * Reuses the change-internal-code tasklet unchanged except for its busy title, which becomes a
 * localized system information title; the constructor traces its entry and exit.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class ViewSystemInfoTasklet extends ChangeInternalCodeTasklet
{
	
	private static final String TRACE_MASKT = "XUPDVSIT";
	private static final String TRACE_MASKF = "XUPDVSIF";
	private static final String TRACE_MASKD = "XUPDVSID";
	

	/**
	 * Constructor for the tasklet, sets the BusyTitle for this tasklet
	 */
	public ViewSystemInfoTasklet()
	{
		Trace.trace(TRACE_MASKT, "-> ViewSystemInfoTasklet constructor");

		// The superclass constructor has already run here, so this assignment replaces any busy
		// title it set.
		super.busyTitle = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
		        "SYSTEM_INFORMATION_TITLE");

		Trace.trace(TRACE_MASKT, "<- ViewSystemInfoTasklet constructor");
	}
}
