/*
 * Configures the shared CoD settings task for utility processor capacity and turns one processor
 * info record into a settings panel bean. init() sets the resource file, panel, title and error
 * keys and the property keys to fetch. setPanelParameters() copies each value as text into the
 * bean and, where a value is missing or not required, sets the matching hide flag instead. The
 * bean's prepare() applies those flags later. isCapable() narrows the base capability check to
 * systems that support utility CoD processors.
 */
package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.util.BitSet;

import org.snia.wbem.cim.UnsignedInt8;

public class CoDProcessorUtilityCapacitySettingsTasklet extends CoDSettingsBaseTasklet {

	private static final String TRACE_MASKT = "CODMOOFT";
	protected static final String TRACE_MASKF = "CODMOOFF";
	protected static final String TRACE_MASKD = "CODMOOFD";

	// INIT
	@Override
	public void init() {
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.utility.res.CoDProcessorSettings";
		MAIN_PANEL = "UtilityCoDSettingsPanel";
		m_titleTextKey = "COD_PROCESSOR_UTILITY_CAPACITY_SETTING_TITLE";
		m_errorTitleKey = "UTILITY_PROC_SETTINGS_FAILED";
		m_isCoDProc = true;
		// BitSet(7) is only a size hint; set(4) and set(5) turn on those two indexes, and getKeys
		// turns that selection into m_keysWeNeed.
		BitSet keys = new BitSet(7);
		keys.set(4);
		keys.set(5);
		m_keysWeNeed = PICodProcInfoDataBean.getKeys(keys);
	}

	@Override
	protected PanelBean setPanelParameters(PICECDataBean systemBean, Object codObject) throws PIHscClientException {
		PanelBean panelBean = new CoDProcessorUtilityCapacitySettingsPanelBean();
		CoDProcessorUtilityCapacitySettingsPanelBean newPanelBean = (CoDProcessorUtilityCapacitySettingsPanelBean) panelBean; 
		// codObject must be a PICodProcInfoDataBean, or this cast throws ClassCastException.
		PICodProcInfoDataBean utilityCod = (PICodProcInfoDataBean) codObject;
		String sMethod = "UtlityCoD: setPanelParameters";
		logInfo(TRACE_MASKT, sMethod, "->");
		
		newPanelBean.setUtilityCodProcStatus(utilityCod.getUtilityCodStateString());
		
		UnsignedInt8 mcaUtilityCodState = (UnsignedInt8)utilityCod.getProperty("utility_state"); 
		// A missing state maps to -1, which never equals 6, so such a system is treated as not
		// running unlimited; a state of 6 gives codState 6 and true.
		short codState = (null != mcaUtilityCodState)?mcaUtilityCodState.shortValue():-1;

		// state 6: running unlimited
		newPanelBean.setRunningUnlimited(codState == 6);
		
		// We set all the correct, remaining parameters, making sure that we hide them appropriately if necessary (data is unavailable)
		newPanelBean.setUtilityCodDaysRemaining(((utilityCod.getUtilityDaysRemaining()).toString()));
		// toString() is called directly on these getters, so each must return a non-null value
		// here.
		newPanelBean.setUtilityCodProcAvailable(((utilityCod.getUtilityProcsAvail()).toString()));
		newPanelBean.setUtilityCodProc(((utilityCod.getUtilityProcsActivated()).toString()));
		// When minutes remaining is null, the usage limit is not read; the limit shows the "NONE"
		// message and the minutes field is hidden.
		if (utilityCod.getUtilityProcMinutesRemaining() != null){			
			newPanelBean.setUtilityCodProcMinutesRemaining(((utilityCod.getUtilityProcMinutesRemaining()).toString()));
			newPanelBean.setUtilityCodProcLimit(((utilityCod.getUtilityProcMinuteUsageLimit()).toString()));
		}
		else{
			newPanelBean.setHideProcMinField(true);
			newPanelBean.setUtilityCodProcLimit(CoDTaskAssistant.getMessage("NONE"));
		}
		newPanelBean.setUtilityCodProcMinutesThismonth(((utilityCod.getUtilityThisMonthUsage()).toString()));
		newPanelBean.setUtilityCodProcMinutesLastmonth(((utilityCod.getUtilityLastMonthUsage()).toString()));
		newPanelBean.setUtilityCodProcMinutesTotal(((utilityCod.getUtilityTotalProcMinutes()).toString()));
		newPanelBean.setUtilityCodUnrepotedProcMinutes(((utilityCod.getUtilityUnreportedProcMinutes()).toString()));
		newPanelBean.setUtilityCodProcReportingThreshold((utilityCod.getUtilityReportingThreshold()).toString());
		newPanelBean.setUtilityCodProcReportingLimit((utilityCod.getUtilityReportingLimit()).toString());
		
		// These two values feed only the trace line below and change nothing on the panel.
		int reportThresh = ((utilityCod.getUtilityReportingThreshold()).intValue());
		int unRepMin = utilityCod.getUtilityUnreportedProcMinutes();
		logInfo(TRACE_MASKT, "Rep Threshold "+ reportThresh, ", UnrepProcMin " + unRepMin);
		// Days to report is filled only when reporting is required; otherwise its string stays
		// null and its field is hidden.
		if (utilityCod.isUtilityReportingRequired()){
			newPanelBean.setUtilityCodProcDaysRemainingToReport(((utilityCod.getUtilityDaysToReport()).toString()));
		}
		else{
			newPanelBean.setHideProcDaysField(true);
		}
		// A null reporting date skips both setters, so the code and minutes strings stay null and
		// both fields are hidden together.
		if (utilityCod.getUtilityReportingCodeDateTime() != null){
			newPanelBean.setUtilityCodProcLastReportingCodeEntered((utilityCod.getUtilityReportingCodeDateTime()).toString());
			newPanelBean.setUtilityCodProcMinutesReported((utilityCod.getUtilityReportingCodeProcMinutes()).toString());
		}
		else{
			newPanelBean.setHideReportCodeFields(true);
		}
		logInfo(TRACE_MASKT, sMethod, "<-");
		return newPanelBean;
	}

	/**
	 * @param cecBean
	 *            the HMC CEC data bean
	 * @return true if this task is capable on action; this is done by looking at
	 *         the specialized CoD settings capabilities.
	 */
	@Override
	protected boolean isCapable(PICECDataBean cecBean) throws TaskletException {
		// The utility check runs only if the base check passes, so m_capErrorKey is set here only
		// for a system that passes the base check but lacks utility CoD processor support.
		boolean isCapable = super.isCapable(cecBean);
		if (isCapable && !cecBean.isCodUtilityProcCapable()) {
			m_capErrorKey = "NOT_UTILITY_COD_PROC_CAPABLE";
			isCapable = false;
		}
		return isCapable;
	}

	
}
