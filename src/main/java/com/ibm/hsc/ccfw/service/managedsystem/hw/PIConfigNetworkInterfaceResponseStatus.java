package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

public class PIConfigNetworkInterfaceResponseStatus extends PIFspCommandResponseStatus
	implements ConfigNetworkInterfaceResponseStatus
{
	private Throwable exception;
	public static final FspCommandName COMMAND_NAME = FspCommandName.CONFIG_NETWORK_INTERFACE;

	/**
	 * @param returnCode java.lang.Short
	 */
	public PIConfigNetworkInterfaceResponseStatus(java.lang.Short returnCode) {
		super(COMMAND_NAME, returnCode);
	} 
	
	/**
	 * Creates a failed status (return code 0xff) holding the given exception.
	 * @param exception the exception that caused the failure
	 */
	public PIConfigNetworkInterfaceResponseStatus(Exception exception) {
		// 0xff is the return code that marks a status created from an exception.
		super(COMMAND_NAME, (short)0xff);
		this.exception = exception;
	}
}
