package com.ibm.hsc.fsp;

import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;

/**
 * Told by HWSvrSocket about the connections of the hardware server: new or changed vports
 * (managed systems' service processors), and the hardware server connection coming and going.
 */
public interface FspConnListener {

	/**
	 * A message that reports a new vport or a change of its connection state.
	 */
	public void foundNewVport(HardwareServerMessage message);

	/**
	 * Query data of a vport to process again, as if it had just been reported.
	 */
	public void procMessage(FspQueryData queryData, int virtualPort);

	/**
	 * The socket to the hardware server is set up and its vports were queried.
	 */
	public void hardwareServerConnected();

	/**
	 * The socket to the hardware server failed.
	 */
	public void hardwareServerDisconnected();
}
