/*
 * Holds the result of a FRU dependency query: the FRU type, concurrency and action type the caller
 * asked about, plus one dependency entry per location code in the response bean. The static parse
 * method is the entry point the response class calls after a successful return code.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionDependencyStructure;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIQueryServiceActionFruDependenciesResponseData implements QueryServiceActionFruDependenciesResponseData {
	FruType fruType = null;
	ServiceActionConcurrency serviceActionConcurrency = null;
	FspServiceActionType serviceActionType = null;
	ServiceActionDependencyStructure[] dependencies = new ServiceActionDependencyStructure[0];
	
	static final PIQueryServiceActionFruDependenciesResponseData parse(PICmDataBean responseData, FruType fruType, ServiceActionConcurrency serviceActionConcurrency, FspServiceActionType serviceActionType) {
		return new PIQueryServiceActionFruDependenciesResponseData(responseData, fruType, serviceActionConcurrency,
				serviceActionType);
	}	
	
	public PIQueryServiceActionFruDependenciesResponseData(PICmDataBean responseData, FruType fruType, 
			ServiceActionConcurrency serviceActionConcurrency, FspServiceActionType serviceActionType) {
		// The three request values are kept as given rather than read from the bean, so they echo
		// what the caller queried.
		this.fruType = fruType;
		this.serviceActionConcurrency = serviceActionConcurrency;
		this.serviceActionType = serviceActionType;
		
		// The bean's repeat count sets the array length, and a location code is read for each
		// index from 0 to count minus 1. For example, a count of 3 reads indices 0, 1 and 2, and a
		// count of zero leaves an empty array.
		int numDependencies = responseData.getRepeatNum().intValue();
		this.dependencies = new ServiceActionDependencyStructure[numDependencies];
		for(int i = 0; i < numDependencies; i++){		
			this.dependencies[i]=new ServiceActionDependencyStructure(responseData.getLocCode(i));
		}
	}
	
	public FspCommandName getCommandName() {
		return QueryServiceActionFruDependenciesResponseData.COMMAND_NAME;
	}

	public ServiceActionDependencyStructure[] getServiceActionDependencies() {
		return this.dependencies;
	}

	public FruType getFruType() {
		return this.fruType;
	}

	public ServiceActionConcurrency getServiceActionConcurrency() {
		return this.serviceActionConcurrency;
	}

	public FspServiceActionType getServiceActionType() {
		return this.serviceActionType;
	}

	public Map traceObjectAttributes() {
		return new LinkedHashMap(); 
	}

}
