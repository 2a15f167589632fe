/*
 * Memory variant of the stop-trial task. init gives the base tasklet a title, a confirmation label
 * read from the CoDStopTrial resource bundle in the current user's locale, the resource type value
 * 2, and an error title key. isTrialRunning queries only the memory trial state attribute and
 * reports the trial as running when that state is 0.
 */
package com.ibm.hmc.ui.sys.cod.memory.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDStopTrialBaseTasklet;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.UserContext;

import java.util.ResourceBundle;

public class CoDMemoryStopTrialTasklet extends CoDStopTrialBaseTasklet {
	private final String TRACE_MASKT = "CODPROVT";
	@Override
	public void init() {
		String method="init()";
		logInfo(TRACE_MASKT, method, "->");
		m_titleTextKey = "COD_MEMORY_TITLE";
		// ResourceBundle.getBundle and getString throw MissingResourceException if the bundle or
		// the key cannot be found for the locale.
		final ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDStopTrial",
				UserContext.getCurrentUserContext().getLocale());
		m_confirmLabel = 
				bundle.getString("StopTrialPanel.MemLabel.VALUE");
		m_stopResourceType = 2;
		m_errorTitleKey = "COD_MEM_STOP_TRIAL_CONFIRMATION_TITLE";
		logInfo(TRACE_MASKT, method, "<-");
	}
	
	@Override
	protected boolean isTrialRunning() throws PIHscClientException {
		String method="isTrialRunning()";
		logInfo(TRACE_MASKT, method, "->");
		// The filter names the only attribute read below.
		String[] filter = {"mem_trial_state"};
		CodObject codObject = m_cecClient.getCodObject();
		PICodMemInfoDataBean memInfo = codObject.getCodMemInfoDataBean(filter);
		byte memState = memInfo.getTrialMemState().byteValue();
		
		debug("Trial State is " + memState);
		logInfo(TRACE_MASKT, method, "<-");
		// state 0 means the trial is on
		return (memState == 0);
	}

}
