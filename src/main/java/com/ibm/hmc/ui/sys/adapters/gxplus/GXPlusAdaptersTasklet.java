package com.ibm.hmc.ui.sys.adapters.gxplus;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.common.GeneralPanelTasklet;
import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelBean;

import java.util.BitSet;
import java.util.Vector;

/**
 * Tasklet for invoking GX Plus Adapters Panel
 */
public class GXPlusAdaptersTasklet extends GeneralPanelTasklet {

	private static final String TRACE_MASKD = "JADPSNIT";

	private static int TYPE_GENERAL = 0;

        /**
         * Passed to displayServiceEffect as the request type for GX Plus slot data.
         */
        private static int CM_GXPLUS = 2;

	private static final short TASKLET_ERRID = 0x101;

	// Name of the AUIML file checked into the server classes that
	// defines the Panels
	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.adapters.gxplus.res.GXPlusPanel";
	   
	// Standard Name of the Panel in the GXPlusPanel.auiml file
	private static final String PANEL_NAME = "GXPlusAdapterPanel";

	/*
	 * Initialize this task method.
	 */
	public void init() {

		m_auimlFile = AUIML_FILE;
		m_panelName = PANEL_NAME;
		m_titleText = getAuimlMessage(PANEL_NAME + ".TEXT");
		m_errorTitle = HSCResourceBundleUtil.getMessage("CECBundle",
				"CEC_ERROR");
		m_errorText = HSCResourceBundleUtil.getMessage("CECBundle",
		"GXPLUS_DIALOG_ERRIR");
	}


	/**
	 * Only hands the raw slot vector to the bean; the table rows are built when the bean's prepare
	 * runs.
	 */
	protected PanelBean setPanelParameters() throws PIHscClientException {

		debug("-> processInitialRequest()");

                Vector vGXPlus = getGXPlusPropertyBean();
                
		GXPlusAdaptersBean gxPlusBean = new GXPlusAdaptersBean();

		gxPlusBean.setGXPlusVector(vGXPlus);

		debug("<- processInitialRequest()");
		return gxPlusBean;

	}

        /**
         * getGXPlusPropertyBean
         *
         * @return Vector 
         * @throws PIHscClientException
         * 
         *          The GX plus adapters
         */
        public Vector getGXPlusPropertyBean() throws PIHscClientException {

                ObjectId targetIds[] = null;
                // Only the first target is queried, so one CEC per panel.
                targetIds = m_presentationParms.getTargetIds();

                PIHSCCECClient client = PIHSCClientObjectFactory.getInstance().createCECClient(
                                targetIds[0]);

		//---------------------------
		// call CEC to get adapter data
		//---------------------------
                
		debug("GXPANEL :  Getting GX Plus Adapter Beans");

                PICmDataBean dataBean = client.displayServiceEffect((short) CM_GXPLUS,
                                (byte) 1);

                debug("GXPANEL :  getGXPlusPropertyBean : p = " + dataBean + "  and  p.size = " + dataBean.size());
                
                Integer rc = dataBean.getRc();
              
                // Any non-zero return code fails the panel; 777 means the function is not
                // supported, and every other code shows a generic get-failure text.
                if (!rc.equals(0)) {
                    
                    String errorMsg = null;
                    
                    if (rc == 777) {
                        errorMsg = HSCResourceBundleUtil.getMessage("CECBundle", "CM_NOT_SUPPORTED");
                    }
                    else {
                        errorMsg = HSCResourceBundleUtil.getMessage("CECBundle", "CM_GET_FAILED");
                    }

                    Vector vParms = new Vector();
                    vParms.add(errorMsg);

                    // The chosen message goes in as the single parameter of the dialog error text.
                    throw new PIHscClientException("CECBundle", "GXPLUS_DIALOG_ERRIR", vParms);
                }

	        //----------------------------------------------------
						//  Skip if no data in the vector
	        //----------------------------------------------------
		
                if (dataBean.size() <= 0) {

			debug("Returned GX vector size is zero");
			return (new Vector());
                }

		//--------------------------------------------------------
                // Success:  Get the data from the PI Vector and populate
		// the Vector that will be passed to present the data
		//--------------------------------------------------------

                return getVectorInfo(dataBean);

	}
        /**
         * getVectorInfo
         * Populate a vector for presentation with the adapter and its status
         *
         * @return Vector of GX plus descriptors
         */
        private Vector getVectorInfo(PICmDataBean dataBean) {


		Vector vInfo = new Vector();

                // Results returned depend on FruType()
                Integer fruType = dataBean.getFruType();
                Short iterationCount = dataBean.getRepeatNum();

		// Loops over the repeat count reported by the bean, not over the bean size.
		for (int i = 0; i < iterationCount.shortValue(); i++)
		{
        		// Only FRU type 2 entries are collected; for any other type the result is empty.
        		if (fruType.intValue() == 2)
                        {
				// Extract the data
                             	String loc = dataBean.getLocCode(i);
                                BitSet mask = dataBean.getStatusBitmask(i);

                            	Byte adap = dataBean.getPopAdapterType(i);
    
    		     		//----------------------------------------------------------
    		     		// set this GXPlus vector with the Loc code, status mask
				// and the adapter type: Passed as a vector of vectors
     		     		//----------------------------------------------------------
    		     		Vector vGXPlus = new Vector();
			
    			 	// This order of location, mask, type is the order the bean reads back by
    			 	// index.
    			 	vGXPlus.add (loc);  
    	             		vGXPlus.add (mask);  
    	             		vGXPlus.add (adap);  
    			
		    		vInfo.add (vGXPlus);
 
                	} // if
    		 } // for
		 return (vInfo);
	}

}
