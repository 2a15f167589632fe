/*
 * Release FSP service lock response that carries only the base command status.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

public class PIFspReleaseFspServiceLockResponse extends PIFspCommandResponse {

	public PIFspReleaseFspServiceLockResponse(PIFspCommandResponseStatus commandResponseStatus)
	{
		super(commandResponseStatus);
	}
}
