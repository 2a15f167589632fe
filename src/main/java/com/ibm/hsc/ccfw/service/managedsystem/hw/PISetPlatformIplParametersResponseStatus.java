package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplParameters;
import com.ibm.hwmca.p.service.managedsystem.hw.SetPlatformIplParametersResponseStatus;

/**
 * The response status for a set platform IPL parameters command. This carries the superclass
 * data as well as the platform IPL parameters.
 */
public class PISetPlatformIplParametersResponseStatus extends PIFspCommandResponseStatus 
	implements SetPlatformIplParametersResponseStatus {
	
    private PlatformIplParameters platformIplParms = null;
	
	/**
	 * The command name.
	 */
	public final static FspCommandName COMMAND_NAME = FspCommandName.SET_PLATFORM_IPL_PARAMETERS;
	
	/**
	 * Creates an instance of a PISetPlatformIplParametersResponseStatus.
	 * 
	 * @param iplParms -
	 *            platform IPL parameters
	 * @param fspRc -
	 *            fsp return code from command execution
	 */
	public PISetPlatformIplParametersResponseStatus(PlatformIplParameters iplParms, Short fspRc) {
		super(COMMAND_NAME, fspRc);
		// The IPL parameters of the request are kept with the status so callers can read them
		// back.
		this.platformIplParms = iplParms;
	}

	public PlatformIplParameters getPlatformIplParms() {
		return platformIplParms;
	}
}
