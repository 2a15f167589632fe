package com.ibm.hmc.ui.sys.cod.processor.trial;

import com.ibm.hmc.ui.sys.cod.common.CoDStopTrialBaseTasklet;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.UserContext;

import java.util.ResourceBundle;

/**
 * This tasklet allows the user to stop the Trial Capacity On Demand Processor resource
 * if one is currently running.
 * 
 */
public class CoDProcessorStopTrialTasklet extends CoDStopTrialBaseTasklet {

    private final String TRACE_MASKT = "CODPROVT";
    
    /**
     * Processor specific initialization for the stop trial
     */
    public void init() {
    	String METHOD_NAME = "init()";
    	logInfo(TRACE_MASKT, METHOD_NAME, "->");
    	
    	m_titleTextKey = "COD_PROCESSOR_TITLE";
    	
    	// The confirmation label is read in the current user's locale.
    	m_confirmLabel = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDStopTrial",
    			UserContext.getCurrentUserContext().getLocale()).getString("StopTrialPanel.ProcLabel.VALUE");
    	
    	// Resource type 1 selects the processor trial for the stop request.
    	m_stopResourceType = 1;
    	
    	m_errorTitleKey = "COD_PROC_STOP_TRIAL_CONFIRMATION_TITLE";
    	
    	logInfo(TRACE_MASKT, METHOD_NAME, "<-");
    }

    /**
     * Determines whether a trial is currently running.<br>
     * <b>Precondition:</b> m_cecClient != null<br>
     * 
     * @return True if a trial is currently running, otherwise false.
     * @throws PIHscClientException
     */
    protected boolean isTrialRunning() throws PIHscClientException {
    	String METHOD_NAME = "isTrialRunning()";
    	logInfo(TRACE_MASKT, METHOD_NAME, "->");
    	 
    	String[] keysWeNeed = {"proc_trial_state"};
    	// Only the trial state key is requested from the CoD object.
    	PICodProcInfoDataBean codBean = m_cecClient.getCodObject().getCodProcInfoDataBean(keysWeNeed);
        byte trialState = codBean.getTrialProcState().byteValue();
        
        debug("Trial State is " + trialState);
        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
        // These keys are set before the result is returned, so the caller can report the no-trial
        // error whichever state comes back.
        m_bundleName = "HSCCIMExceptionBundle";
        m_noTrialErrorKey = "9037";
        
        // A state of 0 is treated as a running trial.
        return (trialState == 0);
    }
}
