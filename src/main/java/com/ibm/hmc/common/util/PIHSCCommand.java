package com.ibm.hmc.common.util;

import com.ibm.hsc.rep.RException;

/**
 * 
 * Interface (command pattern) for carrying out various operations against Hsc.
 * An implementation encapsulates the details of one operation, which can then
 * be executed and, if it succeeded, rolled back.
 * 
 */

public interface PIHSCCommand {

	//a type safe enum for returning exec status of a command(post exec method)
	public enum CmdStatus {
		/**
		 * A command starts pending; handlers move it to executionSuccess or executionFailed, and
		 * rollback then to rollbackSuccess or rollbackFailed.
		 */
		pending, executionFailed,executionSuccess, rollbackFailed,rollbackSuccess 
	}

	
	/** 
	 * Run the operation represented by this command.
	 * Must be a blocking call. Handle the work done, if any, here.
	 * 
	 * @throws CommandException Problems constructing the arguments for the command or in the command execution process
	 * @throws RException Problems indicated by Hsc
	 * */
	public abstract boolean execute() throws CommandException, RException;

	/** 
	 * Set the current execution Status for the command
	 */
	public void setExecutionStatus(CmdStatus status);


	/** 
	 * Get the current execution Status for the command.
	 */
	public CmdStatus getExecutionStatus();


	/** 
	 * Roll back a prior successful execute.
	 * Any changes done with the successful execute must be reversed.
	 * 
	 * @throws CommandException Problems constructing the arguments for the command or in the command execution process
	 * @throws RException Problems indicated by Hsc
	 */
	public abstract boolean rollback() throws CommandException,RException;

	/** 
	 * Returns the error message description for the Command, if any.
	 * 
	 */
	String getErrorMsg();

	/** 
	 * Returns stderr data associated with the cmd execution
	 */
	String getStdErr();
	
}
