package com.ibm.hmc.common.util;

import com.ibm.hsc.rep.RException;

import java.util.ArrayList;

/**
 * A ComplexCommandImpl satisfies the PIHSCCommand interface by handing off the
 * work to a CommandHandler object. This allows a 'command' implementation to
 * take care of a grouping of other commands.
 */
public class ComplexCommandImpl extends CommandDefaultImpl implements PIHSCCommandHandler {

	/**
	 * Always atomic, so a failing member rolls back the members before it.
	 */
	CommandHandler cmdHandler = null;

	/**
	 * ctor. Creates an atomic handler for the given commands.
	 */

	public ComplexCommandImpl( PIHSCCommand[] commands ){
		cmdHandler = new CommandHandler(true,commands);
	}

	public boolean execute() throws CommandException,RException{
		// A failed inner execute already rolls back its members; if an outer handler then calls
		// rollback, the inner pass skips them by status.
		return cmdHandler.execute();
	}

	public boolean rollback() throws CommandException,RException{
		return cmdHandler.rollback();
	}

	public  void addCommand(PIHSCCommand commandToAdd){
		cmdHandler.addCommand(commandToAdd);
	}

	public ArrayList<PIHSCCommand> getListOfCommandsFailed(){
		return cmdHandler.getListOfCommandsFailed();
	}
	
	public ArrayList<PIHSCCommand> getListOfCommandsFailedToRollback(){
		return cmdHandler.getListOfCommandsFailedToRollback();
	}

	public  boolean isExecutionFailed(){
		return cmdHandler.isExecutionFailed();
	}

	public  boolean isRollbackFailed(){
		return cmdHandler.isRollbackFailed();
	}
	
	public String toString() {
		// Reaches into the handler's list directly; package access makes this possible.
		return cmdHandler.listOfCommands.toString();
	}
}
