/*
 * Wraps the system properties query's return code as a command status, giving the superclass the
 * constant command name together with the code.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QuerySystemPropertiesResponseStatus;

public class PIQuerySystemPropertiesResponseStatus extends
		PIFspCommandResponseStatus implements QuerySystemPropertiesResponseStatus{

	public static final FspCommandName COMMAND_NAME = FspCommandName.QUERY_SYSTEM_PROPERTIES;

	public PIQuerySystemPropertiesResponseStatus(Short rc){
		super(PIQuerySystemPropertiesResponseStatus.COMMAND_NAME, rc);
	}
	 

}
