/*
 * Fills the trial memory CoD settings panel. init points the base class at the panel resources and
 * the trial memory attribute keys. setPanelParameters turns one memory data bean into display
 * strings, and isCapable adds a further check on top of the base capability test.
 */
package com.ibm.hmc.ui.sys.cod.memory.trial;

import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDMemoryTrialTasklet extends CoDSettingsBaseTasklet 
{
	private final String TRACE_MASKT = "CODMESTT";
	/**
	 * Amounts from the data bean are divided by this before being shown with the GB label. Integer
	 * division drops the remainder, so 5120 shows as 5 and 1536 as 1.
	 */
	private final int GB_DIVISOR = 1024;
	
	@Override
	public void init() 
	{
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.memory.trial.res.CoDMemoryTrial";
		MAIN_PANEL = "TrialCoDPanel";
	    m_titleTextKey = "COD_MEMORY_TRIAL_CAPACITY_SETTING";
		m_errorTitleKey = "TRIAL_MEM_SETTINGS_FAILED";
		m_isCoDProc = false;
		m_keysWeNeed = new String[] { "activated_trial_mem", 
				                      "unreturned_trial_mem",
				                      "mem_trial_state",
				                      "mem_trial_days_left",
				                      "mem_trial_hours_left" };
	}

	@Override
	protected PanelBean setPanelParameters(PICECDataBean bean, Object dataBean) {
	      String methodName = "setTrialCoDParameters";
	      
	      logInfo(TRACE_MASKT, methodName, "->");
	      
	      CoDMemoryTrialBean panelBean = new CoDMemoryTrialBean();
	      // The cast is unchecked, so a data bean of another type throws ClassCastException here.
	      PICodMemInfoDataBean memDataBean = (PICodMemInfoDataBean)dataBean;
	      
	      int trialMemState = (memDataBean.getTrialMemState()).intValue();
	      int trialMemActivatedValue = (memDataBean.getTrialMemActivated()).intValue() / GB_DIVISOR;
	      int trialMemDaysLeft = (memDataBean.getTrialMemDaysLeft()).intValue();
	      int trialMemHoursLeft = (memDataBean.getTrialMemHoursLeft()).intValue();
	      int trialMemUnreturned = (memDataBean.getTrialMemUnreturned()).intValue() / GB_DIVISOR;   
	      
	      panelBean.setTrialCoDMemStatus(CoDTaskAssistant.convertTrialState((byte)trialMemState));
	      panelBean.setTrialCoDMemInUse(trialMemActivatedValue + " " + CoDTaskAssistant.GB_LABEL);
	      // Days and hours are shown as one field, e.g. 3 days and 5 hours gives 3/5.
	      panelBean.setTrialCoDDaysHoursRemaining(trialMemDaysLeft + "/" + trialMemHoursLeft);
	      panelBean.setTrialCoDUnreturnedMemory(trialMemUnreturned + " " + CoDTaskAssistant.GB_LABEL);
	      logInfo(TRACE_MASKT, methodName, "<-");

	      return (PanelBean)panelBean;
	}

	/**
	 * Is trial memory COD capable
	 * 
	 * @param bean PICECDataBean
	 * @return boolean True if trial memory COD capable
	 * @throws TaskletException
	 */
	protected boolean isCapable(PICECDataBean bean) throws TaskletException
	{
	    boolean isCapable = super.isCapable(bean);

	    if (isCapable)
	    {
	       // Checked only after the base test passes, so m_capErrorKey is set here only when the
	       // base test succeeded and this one failed.
	       if (!bean.isCodOnOffProcCapable())
	       {
	           m_capErrorKey = "NOT_TRIAL_COD_MEMORY_CAPABLE";
	           isCapable = false;
	       }
	    }

	    return(isCapable); 
	}
}
