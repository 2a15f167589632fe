/*
 * Response data for the config-network-interface command. It holds no fields, reports the command
 * name defined on its interface and gives tracing a fresh empty map on each call.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.HashMap;
import java.util.Map;

public class PIConfigNetworkInterfaceResponseData
    implements ConfigNetworkInterfaceResponseData
{
	public PIConfigNetworkInterfaceResponseData() {
		super();
	}

		/**
		 * @return FspCommandName
		 */
		public FspCommandName getCommandName() {
			return ConfigNetworkInterfaceResponseData.COMMAND_NAME;
		}

		/**
		 * @return Map
		 */
		public Map traceObjectAttributes() {
			return new HashMap();
		}

}
