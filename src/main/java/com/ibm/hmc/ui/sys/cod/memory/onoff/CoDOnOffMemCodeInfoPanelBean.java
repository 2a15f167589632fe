/*
 * Sets up the code information panel for memory On/Off CoD. The constructor sets the lead-in text,
 * builds the dialog title from a message and the system name, and stores the order databean.
 * prepare then applies that title and fills the panel through setCodeInfoBean.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;

public class CoDOnOffMemCodeInfoPanelBean extends CoDCodeInfoBasePanelBean {

	private final String TRACE_MASKT = "CODOMCIT";
	
	private String  m_DialogTitle;
    
	public CoDOnOffMemCodeInfoPanelBean(PICodOrderInfoDataBean codBean, String cecName){
		super();
		m_sLeadInLabel = getMessage("COD_SHOW_CODE_MEM_ONOFF");
		m_DialogTitle = getMessage("COD_SHOW_CODE_ONOFF_TITLE") + " "+ cecName;
		setOrderbean(codBean);    		
	}

	/*
     * ========================================================================
     * =============== Initialize panel beans..
     * ========================================================================
     */
    /**
     * Setup static databeans for use by panel.
     */
    public void prepare() {

        // The base prepare runs before the caption is set and before setCodeInfoBean is called.
        super.prepare();
        
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "prepare->");
        getUserTaskManager().setCaptionText("CoDCodeInfoDialog", m_DialogTitle);
        setCodeInfoBean();
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "prepare<-");
    }

}
