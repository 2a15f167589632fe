/*
 * Response data for the HCA-resource assignment command. It holds no fields, takes its command
 * name from PIAssignHCAResourcesResponseStatus and gives tracing an empty map.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.HashMap;
import java.util.Map;

public class PIAssignHCAResourcesResponseData
    implements AssignHCAResourcesResponseData
{
	public PIAssignHCAResourcesResponseData() {
		super();
	}

		/**
		 * @return FspCommandName
		 */
		public FspCommandName getCommandName() {
			// Returns the command name from PIAssignHCAResourcesResponseStatus.
			return PIAssignHCAResourcesResponseStatus.COMMAND_NAME;
		}

		/**
		 * @return Map
		 */
		public Map traceObjectAttributes() {
			// A new empty map on each call, so this data adds nothing to a trace.
			return new HashMap();
		}

}
