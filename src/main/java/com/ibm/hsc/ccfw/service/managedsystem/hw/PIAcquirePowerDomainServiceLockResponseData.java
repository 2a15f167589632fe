package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquirePowerDomainServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.AdditionalData;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FspHW plug-in for AcquirePowerDomainServiceLockResposenData
 */
public class PIAcquirePowerDomainServiceLockResponseData implements AcquirePowerDomainServiceLockResponseData {
            
    private String locCode = null;
    private Short repeatNum = null;
    /**
     * This empty default is replaced by the constructor argument, so it never applies; parse can
     * pass null.
     */
    private AdditionalData additionalData[] = new AdditionalData[0];
    
    /**
     * Build the response data.
     * 
     * @param locCode  the location code associated with the response
     * @param repeatNum  the number of additional data entries
     * @param additionalData    the additional data entries
     */
    public PIAcquirePowerDomainServiceLockResponseData (
            String locCode, 
            Short repeatNum,
            com.ibm.hwmca.p.service.managedsystem.hw.AdditionalData[] additionalData) {
        this.locCode = locCode;
        this.repeatNum = repeatNum;
        this.additionalData = additionalData;
    }
    
    /**
     * Parse the response data in the provided DataBean object.
     *  
     * @param dataBean the DataBean that contains the parms to the command
     * @return  the parsed response data
     */
    static public PIAcquirePowerDomainServiceLockResponseData parse (String locationCode, PICmDataBean dataBean) {
        Short rc = new Short (dataBean.getRc().shortValue());
        int repeatCnt = 0;
        AdditionalData additionalData[] = null;
        
        Byte[] reserved = new Byte[0];
        Integer[] additionalDataLength = new Integer[0];
                
        // Additional data is read only when the return code is non-zero; on success the array
        // stays null and repeatNum is stored as 0.
        if (rc.intValue() != 0) {
            if (dataBean.getRepeatNum() != null) {
                // If the repeat count is missing on failure, the result is an empty array, not
                // null.
                repeatCnt = dataBean.getRepeatNum().intValue ();
            }
            
            // Now walk the repeating array of additional data pieces
            additionalData = new AdditionalData[repeatCnt];
            for (int i = 0; i < repeatCnt; i++) {
                // Entry i pairs the PHYP return code and the data bytes at the same index; the
                // bean must hold at least repeatCnt entries.
                additionalData[i] = new PIAdditionalDataStructure(dataBean.getPHYPRc(i), dataBean.getAdditionalData(i));
            }
        }
                
        return new PIAcquirePowerDomainServiceLockResponseData (locationCode, 
                                                                new Short((short)repeatCnt),
                                                                additionalData);
    }
    
    /**
     * Get the location code.
     * 
     * @return the location code
     */
    public String getLocationCode() {
        return this.locCode;
    }
    
    /**
     * Get the additional data.
     * 
     * @return the additional data
     */
    public AdditionalData[] getAdditionalData() {
        return this.additionalData;
    }
    
	public Map traceObjectAttributes() {
		Map map = new LinkedHashMap();
		map.put("repeatNum", this.repeatNum);
        map.put("additionalData", this.additionalData);
        map.put("locCode", this.locCode);

        return map;
	}
    
	/**
     * Return the command name.
     * 
     * @return the command name.
     */
    public FspCommandName getCommandName() {
        return COMMAND_NAME;
    }
}
