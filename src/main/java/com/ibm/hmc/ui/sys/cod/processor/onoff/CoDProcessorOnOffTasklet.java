/*
 * Fills the read-only panel that shows the On/Off processor settings. init sets the resource file,
 * panel, title and error keys and lists the processor info fields the panel needs.
 * setPanelParameters copies each field of the PICodProcInfoDataBean into a CoDProcessorOnOffBean
 * as text. isCapable adds an On/Off processor capability check on top of the base check.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * CoD Processor OnOff Tasklet
 *
 */
public class CoDProcessorOnOffTasklet extends CoDSettingsBaseTasklet
{
	private final String TRACE_MASKT = "CODPROOT";

	/**
	 * Set Tasklet specific values.
	 *
	 */
	public void init()
	{
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.onoff.res.CoDProcessorOnOff";
		MAIN_PANEL = "OnOffProcSettingsPanel";
		m_titleTextKey = "COD_PROCESSOR_ON_OFF_CAPACITY_SETTING_TITLE";
		m_errorTitleKey = "ONOFF_PROC_SETTINGS_FAILED";
		m_isCoDProc = true;
		String[] keysWeNeed = {"avail_procs_for_onoff", "onoff_request_proc_days_left",  
				"onoff_proc_day_hours_left", "onoff_proc_days_avail", "unreturned_onoff_procs", "proc_onoff_state"};
		m_keysWeNeed = keysWeNeed;
	}

	protected PanelBean setPanelParameters(PICECDataBean cecBean, Object cecObject)
	{
		CoDProcessorOnOffBean onOffBean = new CoDProcessorOnOffBean();
		PICodProcInfoDataBean codProcInfo = (PICodProcInfoDataBean)cecObject;
		String logMethod = "setOnOffCoDParameters";
		logInfo(TRACE_MASKT, logMethod, "->");
		
        onOffBean.setOnOffCoDProcsInUse(codProcInfo.getOnoffProcsActivated().toString());
        // The numeric state is narrowed to a byte and turned into a display label by
        // CoDTaskAssistant.
        onOffBean.setOnOffCoDStatusLabel(CoDTaskAssistant.convertOnOffState((byte)codProcInfo.getOnoffProcState().intValue()));
        onOffBean.setOnOffProcsAvailableForUse(codProcInfo.getOnoffProcsAvail().toString());
        onOffBean.setOnOffProcDaysRemainingInCurActivation(codProcInfo.getOnoffRequestProcDaysLeft().toString());
        onOffBean.setOnOffProcHoursRemaining(codProcInfo.getOnoffProcHoursLeft().toString());
        onOffBean.setOnOffProcDaysRemainingInCurEnablement(codProcInfo.getOnoffProcDaysAvail().toString());
        // A count of 0 or less hides the unreturned label when the bean prepares the panel; the
        // value is still set below.
        if (codProcInfo.getOnoffProcsUnreturned().intValue() <=0 )
        	onOffBean.setHideUnreturned(true);
        onOffBean.setOnOffUnreturnedProcDays(codProcInfo.getOnoffProcsUnreturned().toString());
		
		logInfo(TRACE_MASKT, logMethod, "<-");
		return onOffBean;
	}
	
	/**
	 * Check if CEC is capable.
	 */
	protected boolean isCapable(PICECDataBean cec) throws TaskletException
	{
		boolean returnCode = super.isCapable(cec);
		// The On/Off capability is checked only when the base check passed, so a base failure is
		// not overwritten.
		if (returnCode && (!cec.isCodOnOffProcCapable()))
		{
			m_capErrorKey="NOT_ONOFF_COD_PROC_CAPABLE"; 
			returnCode = false;
		}
		return returnCode;
	}
}
