package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * Response to the Deactivate Power Domain command
 *
 */
public class PIFspDeactivatePowerDomainResponse extends PIFspCommandResponse {


    /**
     * PropertyBean representing the deactivate power domain response from the FSP.
     */
    private PropertyBean pbDeactivatePowerDomain = null;
    private PIFspDeactivatePowerDomainResponseData aCmdResponseData = null; 

    /**
     * Builds the response from the raw bean; the data is parsed first, so a bean without
     * FRU_REMOVAL_INST fails before the RC is read.
     */
    static final PIFspDeactivatePowerDomainResponse parse (PropertyBean pbDeactivatePowerDomain) {
		PIFspDeactivatePowerDomainResponseData data=PIFspDeactivatePowerDomainResponseData.parse(pbDeactivatePowerDomain);
		// RC must be stored as a Short; any other type throws ClassCastException here.
		Short shRC=(Short)pbDeactivatePowerDomain.getProperty("RC");
		PIFspCommandResponseStatus status=new PIFspCommandResponseStatus("Deactivate Power Domain", shRC);
		PIFspDeactivatePowerDomainResponse resp=new PIFspDeactivatePowerDomainResponse(status, data, pbDeactivatePowerDomain);
		// Repeats what the constructor already stores; the bean passed in becomes the one returned
		// by getPropertyBean().
		resp.pbDeactivatePowerDomain=pbDeactivatePowerDomain;
		return resp;
    }
 	
	  /**
     * Constructor.
     * 
     * @param status command response status
     * @param aCmdResponseData parsed response data, ignored if null
     * @param pbDeactivatePowerDomain raw response PropertyBean
     */
    public PIFspDeactivatePowerDomainResponse (PIFspCommandResponseStatus status, PIFspDeactivatePowerDomainResponseData aCmdResponseData, PropertyBean pbDeactivatePowerDomain)  {
        super(status);
        this.pbDeactivatePowerDomain=pbDeactivatePowerDomain;
    	// A null argument leaves the field at its null default, so getResponseData() can return
    	// null.
    	if(aCmdResponseData!=null) this.aCmdResponseData=aCmdResponseData;
    }

    /**
     * Get the parsed response data.
     * 
     * @return the response data, or null if none was given
     */
    public PIFspDeactivatePowerDomainResponseData getResponseData () {
        return aCmdResponseData;
    }

    /**
     * Returns the same bean that was handed in, not a copy.
     */
    public PropertyBean getPropertyBean() {
        return pbDeactivatePowerDomain;
    }
}
