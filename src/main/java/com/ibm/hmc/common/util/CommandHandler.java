/*
 * Executes the stored commands in list order, recording each outcome through setExecutionStatus,
 * and keeps the index it reached in lastCommand so rollback can walk backward from there. Rollback
 * reverts only commands whose status is executionSuccess, so a failed command and any command
 * never reached are left alone. The failure flags and both failure lists only grow; nothing resets
 * them, so a second execute on the same handler carries earlier results forward.
 */
package com.ibm.hmc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.rep.RException;

import java.util.ArrayList;

/**
 * CommandHandler is a PIHSCCommandHandler implementation that executes a list
 * of commands in order. If it is atomic, the first failed command makes it roll
 * back the commands executed before it, in reverse order.
 *  
 * Commands that failed execution are reported by getListOfCommandsFailed and
 * commands that failed rollback by getListOfCommandsFailedToRollback.
 */
public class CommandHandler implements PIHSCCommandHandler  {
    ArrayList<PIHSCCommand> listOfCommands = null;
    ArrayList<PIHSCCommand> listOfCommandsFailed = new ArrayList<PIHSCCommand>();
    ArrayList<PIHSCCommand> listOfCommandsFailedToRollback = new ArrayList<PIHSCCommand>();
    
    
    boolean atomic =true;
    
    boolean executionFailed = false;
    boolean rollbackFailed = false;
    
    public ArrayList<PIHSCCommand> getListOfCommandsFailed(){
    	return listOfCommandsFailed;
    }
    
    public ArrayList<PIHSCCommand> getListOfCommandsFailedToRollback(){
    	return listOfCommandsFailedToRollback;
    }

    /**
     * Index reached by execute. Before any run it is -1, which makes rollback do nothing and
     * return true; after a complete run it equals the list size, so rollback covers every command.
     */
    int lastCommand = -1;
	
	public boolean isAtomic(){
		return atomic;
	} 

	public CommandHandler(boolean atomic){
		this.atomic = atomic;
		listOfCommands = new ArrayList<PIHSCCommand>();
	}

	public CommandHandler(boolean atomic, ArrayList<PIHSCCommand> commands){
		this.atomic = atomic;
		// The caller's list is kept rather than copied, so later addCommand calls change that same
		// list. A null list here is the case the checks in execute and rollback report.
		listOfCommands = commands;
	}
	
	public CommandHandler(boolean atomic, PIHSCCommand[] commands ){
		this.atomic = atomic;
		listOfCommands = new ArrayList<PIHSCCommand>();
	     for (int i=0;i<commands.length;i++)
	    	 listOfCommands.add(commands[i]);
	     
	}

	
	public void addCommand(PIHSCCommand commandToAdd){
		listOfCommands.add(commandToAdd);
	}

	public boolean execute() throws CommandException,RException{
		boolean status = true;
		if(listOfCommands==null){
		   throw new CommandException("No Command to Execute");
		}
		
		PIHSCCommand commandTmp;
		int numCommands = listOfCommands.size();
		for(lastCommand=0;lastCommand<numCommands;lastCommand++){
			
			commandTmp = listOfCommands.get(lastCommand);
			// Null entries are skipped: they get no status and do not count as failures.
			if (commandTmp != null) {
					// In atomic mode an exception thrown by a command rolls back the earlier
					// commands before it escapes.
					boolean executed;
					try {
						executed = commandTmp.execute();
					} catch (Throwable t) {
						if (atomic) {
							executionFailed = true;
							commandTmp.setExecutionStatus(PIHSCCommand.CmdStatus.executionFailed);
							listOfCommandsFailed.add(commandTmp);
							HMCLogger.log("entering rollback");
							rollback();
						}
						// The original throwable is rethrown after any rollback, unless rollback
						// itself throws first.
						throw t;
					}
					// In non-atomic mode a false result is recorded and the loop continues, so
					// every command is tried before false is returned. Example: in atomic mode, if
					// the third of five commands fails, break leaves lastCommand at 2 and rollback
					// reverts commands 1 and then 0.
					if (!executed) {
						status = false;
						executionFailed = true;
						commandTmp.setExecutionStatus(PIHSCCommand.CmdStatus.executionFailed);
	                    listOfCommandsFailed.add(commandTmp);
						if(atomic){
							HMCLogger.log("entering rollback");
							rollback();
							break;
						}
					}
					else
						commandTmp.setExecutionStatus(PIHSCCommand.CmdStatus.executionSuccess);
			}
		}
		
		return status;
	}

	public boolean rollback() throws CommandException,RException{
		boolean status = true;

		if(listOfCommands==null){
			throw new CommandException("No Command to Rollback");
		}
		
		int rollbackcount = lastCommand;

		PIHSCCommand commandTmp;
		HMCLogger.log("number last command "+rollbackcount);
		while (--rollbackcount >= 0) {
			commandTmp = listOfCommands.get(rollbackcount);
			HMCLogger.log("rollbackcount "+rollbackcount+" before calling roll back "+ (commandTmp != null ? commandTmp.getErrorMsg() : null));
			HMCLogger.log(" cmd.getExecutionStatus() "+(commandTmp != null ? commandTmp.getExecutionStatus() : null));
			if (commandTmp != null 
					&& (commandTmp.getExecutionStatus() == PIHSCCommand.CmdStatus.executionSuccess)) {

				boolean tmp = commandTmp.rollback();
				HMCLogger.log("roll back called and status "+ tmp);
				// A false rollback is recorded and the walk continues with the earlier commands.
				// An exception from a command's rollback stops the walk instead.
				if  (!tmp) {
					HMCLogger.log("roll back failed");
					status = false;
					rollbackFailed = true;
					commandTmp.setExecutionStatus(PIHSCCommand.CmdStatus.rollbackFailed);
					listOfCommandsFailedToRollback.add(commandTmp);
				}
				else 
					commandTmp.setExecutionStatus(PIHSCCommand.CmdStatus.rollbackSuccess);
			}
		}
		
		return status;
	}
	
	/**
    * isExecutionFailed
    * 
    * see PIHSCCommandHandler.isExecutionFailed
    */
	public  boolean isExecutionFailed(){
		return executionFailed;
	}

	/**
    * isRollbackFailed
    * 
    * see PIHSCCommandHandler.isRollbackFailed
    */
	public  boolean isRollbackFailed(){
		return rollbackFailed;
	}
}
