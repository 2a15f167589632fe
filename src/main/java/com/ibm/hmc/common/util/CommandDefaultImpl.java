package com.ibm.hmc.common.util;

import com.ibm.hsc.rep.RException;

/**
 * Provides a default implementation of the methods in PIHSCCommand. 
 */
public class CommandDefaultImpl implements PIHSCCommand
{


	//execution status
	CmdStatus executionStatus = CmdStatus.pending;


	/** 
	 * Run the command. 
	 * Must be a blocking call. Handle the work done, if any, here.
	 * 
	 * @throws RException If something rules out the execution.
	 * @throws CommandException If there is anything wrong with the command or its arguments.
	 * */
	public boolean execute() throws CommandException,RException
	{
		// The default reports failure, so a subclass that does not override execute makes an
		// atomic handler roll back.
		return false;
	}

	/** 
	 * Get current execution status of command
	 */

	public CmdStatus getExecutionStatus()
	{
		return executionStatus;
	}

	/** 
	 * Roll back a prior succeeded execute. 
	 * Any changes done with the successful execute must be reversed.
	 * 
	 */
	public boolean rollback() throws CommandException,RException
	{
		// The default rollback reports failure, which a handler records as a rollback failure.
		return false;
	}

	/**
	 * Sets current execution status of the command(to be used by the client handler) 
	 *
	 */
	public void setExecutionStatus(CmdStatus status)
	{
		executionStatus = status;
	}

	public String getErrorMsg() {
		// Null means no message is available.
		return null;
	}

	public String getStdErr() {
		return null;
	}

}
