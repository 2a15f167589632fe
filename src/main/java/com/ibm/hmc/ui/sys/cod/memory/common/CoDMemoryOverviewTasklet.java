/*
 * Builds the memory Capacity on Demand overview panel for one system. getCoDBean asks the CoD
 * object only for the attributes that match the system's capability flags. setPanelParameters then
 * turns the returned megabyte counts into gigabyte strings, works out inactive and temporary
 * memory, and fills a two-row table with on/off and trial status. isCapable adds a check on top of
 * the base class: a system without permanent memory capability is refused with the
 * NOT_COD_MEM_CAPABLE key. init sets the resource file, main panel and message keys that the base
 * tasklet reads.
 */
package com.ibm.hmc.ui.sys.cod.memory.common;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.ItemDescriptor;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CoDMemoryOverviewTasklet extends CoDSettingsBaseTasklet {
	private final String TRACE_MASKT = "CODPROVT";
	private static final String NOTSUPPORTED = "Not supported"; //$NON-NLS-1$
	/**
	 * Table columns are, in order: type title, amount, state.
	 */
	private static final int COLUMN_COUNT = 3;
	private static final int ROW_COUNT = 2;
	/**
	 * Megabytes per gigabyte, used by formatMemoryString for its conversion.
	 */
	private static final int GB_DIVISOR = 1024;


	@Override
	public void init() {
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.memory.common.res.CoDMemoryOverview";
		MAIN_PANEL = "OverviewPanel";
		m_titleTextKey = "COD_MEMORY_CAPACITY_SETTING_TITLE";
		m_errorTitleKey = "COD_CAPACITY_SETTINGS";
		m_isCoDProc = false;
	}

	@Override
	protected Object getCoDBean(PICECDataBean cecData)
			throws PIHscClientException {
		CodObject codObject = m_cecClient.getCodObject();

		// The capability flags are checked independently, so the list gets one group of names for
		// each capability that is set, and it is empty when none is set.
		ArrayList<String> attributes = new ArrayList<String>();
		if(cecData.isCodPermanentMemoryCapable()) {
			attributes.add("installed_mem");
			attributes.add("deconfig_mem");
			attributes.add("perm_mem");
		}
		if (cecData.isCodOnOffMemoryCapable()) {
			attributes.add("mem_onoff_state");
			attributes.add("activated_onoff_mem");
		}
		if (cecData.isCodChangeOnOffMemoryCapable()) {
			// Will still use onoff attributes in the table; just doubling-up
			attributes.add("mem_onoff_state");
			attributes.add("activated_onoff_mem");
		}
		if (cecData.isCodTrialMemoryCapable()) {
			attributes.add("mem_trial_state");
			attributes.add("activated_trial_mem");
		}
		// The array is sized to the list, so its order is the order in which the attributes were
		// added above.
		return codObject.getCodMemInfoDataBean(attributes
				.toArray(new String[attributes.size()]));
	}

	@Override
	protected PanelBean setPanelParameters(PICECDataBean cecData, Object bean) {
		logInfo(TRACE_MASKT, "setOverviewParameters", "->");
		CoDMemoryOverviewBean panelBean = new CoDMemoryOverviewBean();
		PICodMemInfoDataBean memBean = (PICodMemInfoDataBean) bean;
		logInfo(TRACE_MASKT, "Memory Bean", memBean.toString());
		// get installed Mem
		int installed = memBean.getInstalledMem().intValue();
		panelBean.setInstalledMemory(formatMemoryString(installed) + " " + CoDTaskAssistant.GB_LABEL); //$NON-NLS-1$
		// get deconfig Mem
		int deconfigMem = memBean.getDeconfigMem().intValue();
		panelBean.setDeconfiguredMemory(formatMemoryString(deconfigMem) + " " + CoDTaskAssistant.GB_LABEL); //$NON-NLS-1$
		// The numeric value is stored as well, so the panel bean's prepare can hide the
		// deconfigured label when it is not positive.
		panelBean.setDeconfigMemVal(deconfigMem);	
		// get MemInUse
		int permInUse = memBean.getPermMem().intValue();
		panelBean.setMemPermInUse(formatMemoryString(permInUse) + " " + CoDTaskAssistant.GB_LABEL); //$NON-NLS-1$
		
		// get temporary Mem values
		int onoffMem = 0;
		// On/off and trial amounts count only when their capability is set, and negative readings
		// are clamped to 0, so they never reduce the used total.
		if (cecData.isCodOnOffMemoryCapable()) {
			onoffMem = memBean.getOnoffMemActivated().intValue();			
		}
		if(onoffMem < 0) {
			onoffMem = 0;
		}
		int trialMem = 0;
		if (cecData.isCodTrialMemoryCapable()) {
			trialMem = memBean.getTrialMemActivated().intValue();			
		}
		if(trialMem < 0) {
			trialMem = 0;
		}
		// Example: installed 8192, permanent 4096, on/off 1024, trial 0 gives used 5120. Inactive
		// is then 3072 (shown as "3") and temporary is 1024 (shown as "1").
		int used = permInUse + onoffMem + trialMem;
		
		// get inactive Mem
		int inactiveMem = 0;		
		
		// When used memory reaches or exceeds installed memory, inactive stays 0 instead of going
		// negative.
		if(used < installed) {
			inactiveMem = installed - used;
		}
		
		panelBean.setInactiveMemory(formatMemoryString(inactiveMem) + " " + CoDTaskAssistant.GB_LABEL); //$NON-NLS-1$
		panelBean.setTemporaryMemory(formatMemoryString(onoffMem + trialMem) + " " + CoDTaskAssistant.GB_LABEL); //$NON-NLS-1$

		setTableValues(cecData, memBean, panelBean);
		logInfo(TRACE_MASKT, "setOverviewParameters", "<-");
		return panelBean;
	}
	
	private void setTableValues(PICECDataBean cecData,
			PICodMemInfoDataBean memBean, CoDMemoryOverviewBean panelBean) {
		logInfo(TRACE_MASKT, "setTableValues", "->");
		// The table holds the two rows filled below.
		ItemDescriptor[][] tableValues = new ItemDescriptor[ROW_COUNT][COLUMN_COUNT];

		// Onoff and trial rows are always added; unsupported ones show "Not supported"
		tableValues[0] = getOnOffRow(memBean, cecData.isCodOnOffMemoryCapable());
		tableValues[1] = getTrialRow(memBean, cecData.isCodTrialMemoryCapable());

		panelBean.setMemTableList(tableValues);
		logInfo(TRACE_MASKT, "setTableValues", "<-");
	}
	
	private ItemDescriptor[] getOnOffRow(PICodMemInfoDataBean memBean, boolean supported) {
		String typeOnOff = CoDTaskAssistant.getMessage("COD_ONOFF_TITLE");
		ItemDescriptor[] idArray = new ItemDescriptor[COLUMN_COUNT];
		idArray[0] = new ItemDescriptor("OnoffType", typeOnOff);
		if(supported) {
			// The converted state text is also appended to the descriptor name, so each state
			// value yields a distinct item name.
			String state = CoDTaskAssistant.convertOnOffState(memBean.getOnoffMemState().byteValue());
			int enabled = memBean.getOnoffMemActivated().intValue();
			idArray[1] = new ItemDescriptor("OnoffMemCount", formatMemoryString(enabled) + " " + CoDTaskAssistant.GB_LABEL); 
			idArray[2] = new ItemDescriptor("OnOffState" + state, state);
		} else {
			// An unsupported row shows a bare "0" with no GB label, and its state column shows
			// "Not supported".
			idArray[1] = new ItemDescriptor("OnoffMemCount", "0");
			idArray[2] = new ItemDescriptor("OnOffState", NOTSUPPORTED); //$NON-NLS-1$
		}
		return idArray;
	}
	
	private ItemDescriptor[] getTrialRow(PICodMemInfoDataBean memBean, boolean supported) {
		String typeTrial = CoDTaskAssistant.getMessage("COD_TRIAL_TITLE");
		ItemDescriptor[] idArray = new ItemDescriptor[COLUMN_COUNT];
		idArray[0] = new ItemDescriptor("TrialCod", typeTrial);
		if(supported) {
			// Same layout as the on/off row, built from the trial state and the trial activated
			// amount.
			String state = CoDTaskAssistant.convertTrialState(memBean.getTrialMemState().byteValue());
			int enabled = memBean.getTrialMemActivated().intValue();
			idArray[1] = new ItemDescriptor("TrialCodCount", formatMemoryString(enabled) + " " + CoDTaskAssistant.GB_LABEL); 
			idArray[2] = new ItemDescriptor("TrailState" + state, state);
		} else {
			idArray[1] = new ItemDescriptor("TrialCodCount", "0");
			idArray[2] = new ItemDescriptor("TrialCodState", NOTSUPPORTED); //$NON-NLS-1$
		}
		return idArray;
	}
	
	/**
	 * Convert from int MB to string to display GB with 2 decimal places
	 * @param mem int mem value in MBs
	 * @return string mem value in GBs
	 */
	private String formatMemoryString(int mem) {
        // Zero and negative values skip the conversion and come back as their plain integer text.
        if(mem > 0) {
            double gb = (double)mem / GB_DIVISOR;
            int wholeGb = mem / GB_DIVISOR;
            // Whole gigabytes print with no decimals. For example, 2048 gives 2.0 against 2, which
            // match, so the result is "2". 1536 gives 1.5, so it goes through DecimalFormat and
            // becomes "1.50".
            if(wholeGb == gb) {
                return wholeGb + "";
            } else {
                try {
                    // The default DecimalFormat follows the default locale, so grouping and
                    // decimal separators can differ, for example "1,500.00" for 1536000.
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setMinimumFractionDigits(2);
                    String formatted = df.format(gb).toString();
                    debug("formatted string : " + formatted);
                    return formatted;
                } catch (Exception e) {
                    debug("setFormat failed for : " + gb);
                    // If formatting fails, the raw megabyte number is returned, without
                    // conversion.
                    return mem + "";
                }
            }
            
        }
        return mem + "";
	}
	
	@Override
	protected boolean isCapable(PICECDataBean cecData) throws TaskletException {
		// The base checks run first; only if they pass is permanent memory capability also
		// required.
		boolean capable = super.isCapable(cecData);
		if(capable && !cecData.isCodPermanentMemoryCapable()) {
			m_capErrorKey = "NOT_COD_MEM_CAPABLE";
			capable = false;
		}
		return capable;
	}
	
}
