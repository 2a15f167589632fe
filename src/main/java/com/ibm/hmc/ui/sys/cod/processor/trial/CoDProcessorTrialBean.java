/*
 * Holds the text shown on the trial processor panel: the trial days and hours left, the processors
 * in use and a status label. Each value is a plain string kept exactly as given, with no parsing
 * or formatting here. Whoever fills the bean must supply text that is ready to show.
 */
package com.ibm.hmc.ui.sys.cod.processor.trial;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;

public class CoDProcessorTrialBean extends CecBasePanelBean implements CecTaskConstants {
	private static final String TRACE_MASKT = "CODPRSTT";
	/**
	 * Trial Processor Field
	 */
	private String m_trialProcsInUse;
	private String m_sTrialCoDDaysHoursRemaining;
	private String m_sTrialCoDProcsInUse;

	private String m_sTrialCoDProcStatusLabel;
	
	//Getters and Setters for Trial Bean fields

	public String getTrialInUse() {
		return m_trialProcsInUse;
	}

	public String getTrialCoDProcsInUse() {
		return m_sTrialCoDProcsInUse;
	}

	/**
	 * Stores the value unchanged, so null or empty text is kept as it is. Nothing in this method
	 * raises the declared exception.
	 */
	public void setTrialCoDProcsInUse(String string) throws IllegalUserDataException {
		m_sTrialCoDProcsInUse = string;

	}

	public String getTrialCoDDaysHoursRemaining() {
		return m_sTrialCoDDaysHoursRemaining;
	}

	public void setTrialCoDDaysHoursRemaining(String string)
			throws IllegalUserDataException {
		m_sTrialCoDDaysHoursRemaining = string;
	}


	public String getTrialCoDProcStatusLabel() {
		return m_sTrialCoDProcStatusLabel;
	}

	/**
	 * Unlike the other setters, this one declares no exception.
	 */
	public void setTrialCoDProcStatusLabel(String string) {
		m_sTrialCoDProcStatusLabel = string;
	}
	
}
