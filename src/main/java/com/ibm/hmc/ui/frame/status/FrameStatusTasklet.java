package com.ibm.hmc.ui.frame.status;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConnectionClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.common.GeneralPanelTasklet;
import com.ibm.hmc.ui.frame.FrameTaskAssistant;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;

import java.util.Vector;

/**
 * This tasklet is responsible for creating the FrameStatusPanelBean and populating
 * its table model with data relevant to the selected frame.
 *
 */
public class FrameStatusTasklet extends GeneralPanelTasklet {

	protected static final String TRACE_MASKT   = "AGFRSTLT";   // trace entry, exit, throw
    protected static final String TRACE_MASKF   = "AGFRSTLF";   // trace e-c-a conditions
    protected static final String TRACE_MASKD   = "AGFRSTLD";       // trace detailed info
    protected static final String FRAME_STATUS_AUIML_SOURCE = "com.ibm.hmc.ui.sys.status.res.FailoverFSPPanel";
    protected static final String PANEL_NAME = "FailoverFrameFSPPanel";
	private static final String OK_BUTTON = "Button1";
           
	private PIHSCFrameClient m_frameClient = null;

	/**
	 * Method called by PanelTasklet's service() routine for init. Sets up panel
	 * name, title text, auiml refrerence, error text.
	 */
	public void init() {
		// Set up our panel.
		m_titleText = HSCResourceBundleUtil.getMessage("CECBundle", 
		"BULK_POWER_ASSEMBLY"); 

		m_errorTitle = HSCResourceBundleUtil.getMessage("CECBundle", 
		"CEC_ERROR");

		m_errorText = HSCResourceBundleUtil.getMessage("CECBundle", 
		"REDUNDANT_FSP_DIALOG_ERROR");

		m_auimlFile = FRAME_STATUS_AUIML_SOURCE;
		m_panelName = PANEL_NAME;
	}

	/**
	 * Called from service to set up the panel resources, etc.
	 */
	protected PanelBean setPanelParameters() throws PIHscClientException {
		debug("-> setPanelParameters()");

		// Obtain the frame client for the selected frame.
		m_frameClient = FrameTaskAssistant.obtainFrameClient(getPresentationTaskParms());

		// create a connection client
		PIHSCConnectionClient conClient =
			PIHSCClientObjectFactory.getInstance().createConnectionClient();

		m_objName = m_frameClient.getUserDefinedName();

		// Get the connection information for the frame
		Vector conBeans = 
			conClient.getConnectionDataBeansCIMOnly(PIConnectionDataBean.getDefaultKeys());

		FrameStatusPanelBean panelBean = 
			new FrameStatusPanelBean(conBeans, m_frameClient.getIntName());
		// The return value is ignored, because populateConnectionTable always returns true.
		panelBean.populateConnectionTable();
		
		debug("<- setPanelParameters()");
		return panelBean;
	}

	/**
	 * @see com.ibm.hmc.ui.common.GeneralPanelTasklet#getOkButton()
	 */
	protected String getOkButton() {
		return OK_BUTTON;
	}
}
