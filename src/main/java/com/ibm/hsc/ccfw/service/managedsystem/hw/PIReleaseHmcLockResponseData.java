/*
 * Wraps the HmcLockOwner reported by a release of the HMC lock. The owner is exposed through
 * getLockOwner and through a single-entry trace map keyed hmcLockOwner.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.HmcLockOwner;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseHmcLockResponseData;

import java.util.HashMap;
import java.util.Map;

public class PIReleaseHmcLockResponseData implements
		ReleaseHmcLockResponseData {

	private HmcLockOwner hmcLockOwner = null;
	
	public PIReleaseHmcLockResponseData(final HmcLockOwner hmcLockOwner){
		
		this.hmcLockOwner = hmcLockOwner;
	}

	public HmcLockOwner getLockOwner() {
		
		return hmcLockOwner;
	}

	/**
	 * TRACING
	 */
	public Map traceObjectAttributes() {
		
		// A plain HashMap is enough here because only one entry is traced, so entry order does not
		// matter.
		final Map map = new HashMap();
		
		map.put("hmcLockOwner", hmcLockOwner);
		
		return map;
	}

	
	public FspCommandName getCommandName(){
		
		return COMMAND_NAME;
	}
}
