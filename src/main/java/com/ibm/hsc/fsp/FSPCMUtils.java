/*
 * Wakes a waiting request thread by interrupting it, logging first; a SecurityException from
 * interrupt is printed, not rethrown.
 */
package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;

public class FSPCMUtils {

	private FSPCMUtils() {}

	public static void wakeupReqThread(FSPCMReqTableEntry reqEntry) {
		try {
			HMCLogger.log("FSPCMRespThread:  waking up the request thread...");
			reqEntry.getReqThread().interrupt();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
	}
}
