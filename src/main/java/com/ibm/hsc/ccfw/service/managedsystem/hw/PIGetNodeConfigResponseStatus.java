package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPurpose;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;

/**
 * This class contains the specific status information returned in the response
 * to a <code>GetNodeConfig</code> command.
 * <p>
 * The ServiceActionConcurrency and FruType query parameter fields passed in the constructor are
 * echoed back in the corresponding returned values.
 */
public class PIGetNodeConfigResponseStatus extends PIFspCommandResponseStatus implements GetNodeConfigResponseStatus {

	/**
	 * Both fields stay null unless the constructor is given non-null values; null is stored as
	 * passed.
	 */
	private ServiceActionConcurrency serviceActionConcurrency = null;
	private FruType fruType = null;

	/** 
	 * This constant identifies the command associated with these statuses.
	 */
	public static final FspCommandName COMMAND_NAME = FspCommandName.GET_NODE_CONFIG;
	
	/**
	 * The query parameters are echoed back unchanged through the getters; the status code goes to
	 * the superclass.
	 */
	public PIGetNodeConfigResponseStatus (ServiceActionConcurrency serviceActionConcurrency, FruType fruType, Short statusCode)
	{
		// The command name is always GET_NODE_CONFIG, so every instance reports the same command.
		super(COMMAND_NAME,statusCode);
		
	this.serviceActionConcurrency = serviceActionConcurrency;
	this.fruType = fruType;
		
	}

	/**
	 * Final so that subclasses cannot change the echoed query value.
	 */
	public final ServiceActionConcurrency getServiceActionConcurrency()
	{
		return this.serviceActionConcurrency;
	}
	
	public final FruType getFruType()
	{
		return this.fruType;
	}		
	
	/**
	 * Always SYSTEM, whatever query parameters were passed in.
	 */
	@Override
	public QueryPurpose getQueryPurpose() {
		return QueryPurpose.SYSTEM;
	}
	

}
