package com.ibm.hmc.ui.sys.cod.processor.trial;

import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This tasklet retrieves the data that is displayed on the Trial Capacity On Demand Processor
 * settings panel, as well as the error Strings to display if an error occurs. The data is
 * stored in an AUIML bean.
 */
public class CoDProcessorTrialTasklet extends CoDSettingsBaseTasklet
 {
    private final String TRACE_MASKT = "CODPRSTT";
    
    /**
     * Allows subclasses to initialize member variables
     */
    public void init() {
        AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.trial.res.CoDProcessorTrial";
        MAIN_PANEL = "TrialCoDProcSettingsPanel";
        m_titleTextKey = "COD_PROCESSOR_TRIAL_CAPACITY_SETTING_TITLE";
        m_errorTitleKey = "TRIAL_PROC_SETTINGS_FAILED";
        m_isCoDProc = true;
        // These keys name the data fetched for the panel; setPanelParameters reads the activated
        // count, state, and days and hours left from it.
        String[] tmp = { "activated_trial_procs",
                         "unreturned_trial_procs",
                         "proc_trial_state",
                         "proc_trial_days_left",
                         "proc_trial_hours_left",
                        };
        m_keysWeNeed = tmp;
    }
    
    /**
     * Builds the CoDProcessorTrialBean from the trial processor data.
     * 
     * @param cecBean A bean that contains information about the CEC we're processing
     * @param codObject The data bean containing all the CoD information
     * @return The PanelBean with the trial data set
     */
    protected PanelBean setPanelParameters(PICECDataBean cecBean, Object codObject) {
    	String METHOD_NAME = "setTrialCoDParameters";
    	logInfo(TRACE_MASKT, METHOD_NAME, "->");
    	
        CoDProcessorTrialBean proc = new CoDProcessorTrialBean();

        // Obtain the current trial state
        PICodProcInfoDataBean p = (PICodProcInfoDataBean)codObject;
        // The raw state byte is turned into display text for the status label.
        String state = CoDTaskAssistant.convertTrialState(p.getTrialProcState().byteValue());        
        
        // Set the values obtained on the panel
        String tmpStr = p.getTrialProcsActivated().toString();
        String daysLeft = p.getTrialProcsDaysLeft().toString();
        proc.setTrialCoDProcStatusLabel(state);
        proc.setTrialCoDProcsInUse(tmpStr);
        // Example: 3 days and 5 hours left are shown as "3/5".
        proc.setTrialCoDDaysHoursRemaining(daysLeft + "/" + p.getTrialProcsHoursLeft().toString());
        proc.setTrialCoDProcsInUse(p.getTrialProcsActivated().toString());
        
        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
        
        return proc;
    }
    
    /**
     * Allows subclasses to do any specialized capability checking before the
     * initial data for a panel is generated
     * 
     * @param cecBean A bean that contains information about the CEC we're processing
     * @return true if we should continue processing, false otherwise.
     * @throws TaskletException
     */
    protected boolean isCapable(PICECDataBean cecBean) throws TaskletException {
    	
		// The trial check only runs if the base checks passed, so an earlier error key is kept.
		boolean ok = super.isCapable(cecBean);
		
		// If this CEC is not trial CoD processor capable, report the error
		if (ok && !cecBean.isCodTrialProcCapable()) {
			m_capErrorKey = "NOT_TRIAL_COD_PROC_CAPABLE";
			ok = false;
		}
		
		return ok;
    }
    
}
