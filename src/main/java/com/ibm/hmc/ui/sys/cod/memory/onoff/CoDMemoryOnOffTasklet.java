/*
 * Drives the On/Off Capacity on Demand memory settings panel. On the initial request it obtains
 * the CEC client for the task, checks that the system supports CoD and On/Off CoD memory, reads
 * the On/Off memory attributes and shows them in a panel. processInitialRequest stores the client
 * in m_cecClient and getCoDMemBean reads it, so that method works only after the client has been
 * obtained. setOnOffCoDParameters turns the raw numbers into display strings on a
 * CoDMemoryOnOffBean, including the flag that hides the unreturned-memory row. Both capability
 * failures and client exceptions end the task through response.terminate.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Vector;

public class CoDMemoryOnOffTasklet extends CecBaseTasklet {

	private final String TRACE_MASKT = "CODPROOT";
	private final String AUIML_FILE = "com.ibm.hmc.ui.sys.cod.memory.onoff.res.CoDMemoryOnOff";
	private static final String MAIN_PANEL = "OnOffCoDPanel";
	
	/**
	 * Divisor applied to the raw memory amounts before they are labelled with GB_LABEL. Integer
	 * division drops any remainder.
	 */
	private static final int GB_PARAM = 1024;
	
	/**
	 * Set during processInitialRequest and reused by getCoDMemBean within the same request.
	 */
	private PIHSCCECClient m_cecClient = null;
	
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		
		String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");
		try {
			PresentationTaskParms presentationTaskParms = getPresentationTaskParms();
			
			Vector<PICodMemInfoDataBean> onOffCoDMemoryBeans = new Vector<PICodMemInfoDataBean>();
			
			//get basic CoD memory information 
			m_cecClient = CecTaskAssistant.obtainCECClient(presentationTaskParms);
			
			//extract the CEC data bean from the CEC client
			PICECDataBean cecBean =  m_cecClient.getCECDataBean();
			
			// checks that system is CoD and On/Off CoD memory capable
			if ( !isCapable ( cecBean ) ) {
				// isCapable has already shown its error messages, so the task simply ends without
				// a panel.
				response.terminate();
				return ;
			}
			
			PICodMemInfoDataBean onOffBean = getCoDMemBean();
			
			// The title joins the localized message and the system's user-defined name with a
			// single space.
			String title = (CoDTaskAssistant.getMessage("COD_MEMORY_ON_OFF_CAPACITY_SETTING_TITLE") + " " + m_cecClient.getUserDefinedName());
		
			CoDMemoryOnOffBean panelBean = new CoDMemoryOnOffBean();
			setOnOffCoDParameters(panelBean, onOffBean);
			// Replaces the display area with the AUIML panel MAIN_PANEL, backed by the filled
			// panelBean.
			response.replace(new DisplayAreaDescriptorData(AUIML_FILE,
					MAIN_PANEL, panelBean, new LocalizableText(title),
					null), null);
			
            
		} catch (PIHscClientException e) {
			logInfo(TRACE_MASKT, methodName, "<- (could not Show OnOff MS) " + e.getMessage());
			// A client failure while obtaining the client, reading the CEC bean or fetching memory
			// info ends up here, and the error box is shown before the task ends.
			showErrorBox(e, "ONOFF_MEM_SETTINGS_FAILED" );
			response.terminate();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		}
		
		logInfo(TRACE_MASKT, "processInitialRequest", "<-");
	}
	
	private PICodMemInfoDataBean getCoDMemBean ( ) throws PIHscClientException {
		// Names the attributes to retrieve into the memory info bean whose values
		// setOnOffCoDParameters later reads.
		return m_cecClient.getCodObject().getCodMemInfoDataBean
        	( new String[] {
        				"activated_onoff_mem",
        				"onoff_mem_days_avail",
        				"onoff_request_mem_days_left",
        				"onoff_mem_day_hours_left",
        				"mem_onoff_state",
        				"avail_mem_for_onoff",
        				"unreturned_onoff_mem"
        				});
	}
	
	private boolean isCapable ( PICECDataBean cecBean ) throws TaskletException {

		boolean bResult = true;
		// Both checks always run, so a system that fails both gets two separate error messages
		// before false is returned.
		if ( !cecBean.isCUoDCapable() ) {
			// not CUoD capable
			showErrorMessage( "NOT_COD_CAPABLE", "CEC_ERROR");
			bResult = false;
		}
		
		if ( !cecBean.isCodOnOffMemoryCapable() ) {
			// not On/Off CoD memory capable
			showErrorMessage("NOT_ONOFF_COD_MEMORY_CAPABLE", "CEC_ERROR");
			bResult = false;
		}
		
		return bResult;
	}

	private void setOnOffCoDParameters ( CoDMemoryOnOffBean panelBean, PICodMemInfoDataBean onOffBean ) {
		
		String methodName = "setOnOffCoDParameters";
		logInfo(TRACE_MASKT, methodName, "->");
		
		// For example, a raw value of 5632 divided by GB_PARAM gives 5. The panel shows 5 with the
		// GB label, and the remainder of 512 is lost.
		int iActivatedMemory	= onOffBean.getOnoffMemActivated().intValue()/GB_PARAM;
		
		int iState	= onOffBean.getOnoffMemState().intValue();
		
		int iAvailMemory		= onOffBean.getOnoffMemAvail().intValue() / GB_PARAM;
		
		int iUnreturnedMemory	= onOffBean.getOnoffMemUnreturned().intValue() / GB_PARAM;
		
		panelBean.setOnOffMemInUse(iActivatedMemory + " " + CoDTaskAssistant.GB_LABEL);
		// The state is cast to a byte before conversion, so only its low eight bits reach
		// convertOnOffState.
		panelBean.setOnOffMemStatus(CoDTaskAssistant.convertOnOffState((byte )iState));
		panelBean.setOnOffMemAvailableForOnOffUse(iAvailMemory + " " + CoDTaskAssistant.GB_LABEL);
		panelBean.setOnOffMemUnitSize(onOffBean.getOnoffMemoryUnit().toString());
		panelBean.setOnOffMemUnitDaysRemaininginCurActivation(onOffBean.getOnoffRequestMemDaysLeft().toString());
		panelBean.setOnOffHoursRemainingInCurDayPeriod(onOffBean.getOnoffMemHoursLeft().toString());
		panelBean.setOnOffMemUnitDaysRemainingInCurEnablement(onOffBean.getOnoffMemDaysAvail().toString());
		// Any raw value below 1024 also becomes 0 after division and hides the row; for example,
		// 512 gives 0.
		if ( iUnreturnedMemory <= 0 ) {
			panelBean.setHideUnreturned(true);
		}
		// The text is set even when the row is hidden, so the bean always holds a value for this
		// property.
		panelBean.setOnOffUnreturnedMemory( iUnreturnedMemory + " " + CoDTaskAssistant.GB_LABEL);
		logInfo(TRACE_MASKT, methodName, "<-");
	}
}
