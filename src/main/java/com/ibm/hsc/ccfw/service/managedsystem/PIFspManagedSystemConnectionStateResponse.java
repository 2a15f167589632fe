/*
 * Response for a connection state request that holds only the base status.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

public class PIFspManagedSystemConnectionStateResponse extends PIFspCommandResponse {

	public PIFspManagedSystemConnectionStateResponse(PIFspCommandResponseStatus commandResponseStatus) {
		super(commandResponseStatus);
	}
}
