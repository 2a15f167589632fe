package com.ibm.hmc.common.util;

import java.util.ArrayList;

/**
 * Handles a group of commands to execute or roll back.
 * 
 */
public interface PIHSCCommandHandler
{
    /**
     * Add a command instance to the end of the stack of commands to execute or
     * rollback.
     * 
     * @param commandToAdd
     *            the representation of a command to exec or rollback.
     */
    public void addCommand( PIHSCCommand commandToAdd );

    /**
     * Indicates if any of the commands executed, after a call to execute(), did
     * not endorse success for their intended actions.
     */
    public boolean isExecutionFailed();

    /**
     * Indicates if any of the commands in this instance failed rollback.
     */
    public boolean isRollbackFailed();
    
    /**
     * Return a collection of commands which failed execution
     */
    public ArrayList<PIHSCCommand> getListOfCommandsFailed();
    
    /**
     * Return a collection of commands which failed rollback
     */
    public ArrayList<PIHSCCommand> getListOfCommandsFailedToRollback();

}
