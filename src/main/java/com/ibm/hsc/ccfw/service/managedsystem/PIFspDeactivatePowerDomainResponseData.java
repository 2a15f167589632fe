package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.common.util.PropertyBean;

public class PIFspDeactivatePowerDomainResponseData {
	boolean bRemoveFru = false;

	public PIFspDeactivatePowerDomainResponseData(boolean bRemoveFru) {
		this.bRemoveFru = bRemoveFru;
	}

	/**
	 * Get whether the FRU should be removed.
	 * 
	 * @return flag indicating whether the FRU should be removed
	 */
	public boolean removeFru() {
		return bRemoveFru;
	}

	public static PIFspDeactivatePowerDomainResponseData parse(PropertyBean pbResponse) {
		// FRU_REMOVAL_INST must be a Byte; if it is absent the intValue() call below throws
		// NullPointerException.
		Byte byFruRemovalIndicator=(Byte) pbResponse.getProperty("FRU_REMOVAL_INST");
		// Only the value 1 means remove; 0, 2 or any other byte gives false.
		boolean removeFru=(byFruRemovalIndicator.intValue() == 1);
		return new PIFspDeactivatePowerDomainResponseData(
			removeFru);
	}
}
