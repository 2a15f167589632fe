package com.ibm.hmc.ui.sys.cod.memory.trial;

import com.ibm.hmc.ui.sys.cod.common.CoDStopTrialBaseTasklet;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ResourceBundle;

public class CoDMemoryStopTrialTasklet extends CoDStopTrialBaseTasklet 
{
    private final String TRACE_MASKT = "CODPROVT";
	
    /**
     * Memory specific initialization code
     */
	@Override
	public void init() 
	{
        String methodName = "init()";
        logInfo(TRACE_MASKT, methodName, "->");

        ResourceBundle res;
		
        // These fields are read by the base stop trial tasklet; 2 selects memory as the resource
        // to stop.
        m_titleTextKey = "COD_MEMORY_TITLE"; // Order title
        res = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDStopTrial");
        m_confirmLabel = res.getString("StopTrialPanel.MemLabel.VALUE");
        m_stopResourceType = 2;
        m_errorTitleKey = "COD_MEM_STOP_TRIAL_CONFIRMATION_TITLE";

        logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Return boolean indicating whether a memory trial is running, the 
	 * prerequisite state for stopping the trial.
	 * 
	 * @return boolean True if memory trial is running; false otherwise
	 * @throws PIHscClientException
	 */
	@Override
	protected boolean isTrialRunning() throws PIHscClientException
	{
		String methodName = "isTrialRunning()";
		logInfo(TRACE_MASKT, methodName, "->");

		String [] attrKeys = { "mem_trial_state" };
		PICodMemInfoDataBean memInfoDataBean = null;
		byte trialState;
		
		memInfoDataBean = m_cecClient.getCodObject().getCodMemInfoDataBean(attrKeys);

	    // Only the "mem_trial_state" attribute was requested, so other getters on this bean are
	    // not filled in by this call.
	    trialState = memInfoDataBean.getTrialMemState().byteValue();

	    debug("Trial State is " + trialState);

	    logInfo(TRACE_MASKT, methodName, "<-");

	    // The bundle and key are set here so the base class can report "no trial running" when
	    // this returns false.
	    m_bundleName = "HSCCIMExceptionBundle";
		m_noTrialErrorKey = "9038";  // !!!!!! Hardcoded error key !!!!!!!
    
	    // a trial state of 0 means the trial is running
	    return (trialState == 0);
	}
}
