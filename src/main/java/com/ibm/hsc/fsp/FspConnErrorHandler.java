/*
 * Callbacks told, with a timestamp, when the system or hardware server disconnects.
 */
package com.ibm.hsc.fsp;

public interface FspConnErrorHandler {
	public void sysDisconnected(long timestamp);
	public void hwSrvDisconnected(long timestamp);
}
