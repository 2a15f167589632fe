/*
 * Panel bean for the dialog that shows the permanent processor CoD order code: the constructor
 * loads the localized lead-in text and a title ending with the CPC's user-defined name, and stores
 * the order data; prepare then sets that dialog caption and has the base class fill in the code
 * info.
 */
package com.ibm.hmc.ui.sys.cod.processor.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;

public class CoDPermanentProcCodeInfoPanelBean extends  CoDCodeInfoBasePanelBean
{
	private final String TRACE_MASKT = "CODMPCIT";
    // Title for the Dialog 
    private String m_DialogTitle;
    

    public CoDPermanentProcCodeInfoPanelBean(PICodOrderInfoDataBean odb, String cecuserdefined) 
    {
    	m_sLeadInLabel = getMessage("COD_SHOW_CODE_PROC_CUoD");
        m_DialogTitle = getMessage("COD_SHOW_CODE_CUoD_TITLE") + " " + cecuserdefined;
        setOrderbean(odb);
      }
    
	public void prepare() {
		super.prepare();
		final String method = "prepare";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, method + "->");
		getUserTaskManager().setCaptionText("CoDCodeInfoDialog", m_DialogTitle);
		setCodeInfoBean();
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, method + "<-");
	}

}
