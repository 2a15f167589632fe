package com.ibm.hsc.client.rmc;

/**
 * handleEvent is called on the event reader thread while the manager's lock is held.
 */
public interface PIRmcEventHandler 
{
	/**
	 * Handle the incoming RMC stream data
	 * @param data the parsed event data
	 */
	public void handleEvent( PIRmcData data);
}
