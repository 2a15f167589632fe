/*
 * Wraps HMCLogger so each message is prefixed with the calling method's name, with variants for
 * throwables and byte arrays.
 */
package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;

public class LogUtils {

	public static void log(String methodName, String message) {
		HMCLogger.log(methodName + " " + message);
	}

	public static void log(String methodName, Throwable th) {
		HMCLogger.log(methodName);
		HMCLogger.log(th);
	}

	/**
	 * Logs the length, then every byte as a signed value with its index on one line.
	 */
	public static void print(String methodName, byte[] data) {
		StringBuffer buffer = new StringBuffer();
		log(methodName, "data.length = " + data.length);
		for (int i = 0; i < data.length; i++) {
			buffer.append(" data[" + i + "] " + data[i]);
		}
		
		log(methodName, buffer.toString());
	}

}
