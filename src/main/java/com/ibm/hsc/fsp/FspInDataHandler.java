package com.ibm.hsc.fsp;

import com.ibm.hsc.common.util.HardwareServerMessage;

/**
 * Receives the hardware server messages of one vport. HWSvrSocket keeps one handler per vport
 * (vport 0 is the console's own), hands it every message for that vport and tells it when the
 * hardware server connection goes away.
 */
public interface FspInDataHandler {

	/**
	 * Called by the socket reader for each message of the handler's vport.
	 */
	public void handleInData(HardwareServerMessage msg);

	/**
	 * Called when the connection is lost.
	 * 
	 * @param hwsDown true when the hardware server connection itself went down
	 * @param changeNumber the ordering counter of the change (HWSvrSocket.getLastChangeCount)
	 */
	public void disconnect(boolean hwsDown, long changeNumber);
}
