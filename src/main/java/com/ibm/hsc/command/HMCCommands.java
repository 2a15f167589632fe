/*
 * Defines what a command object must offer: taking its parameters from a HashMap, running itself,
 * and printing its help.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;

import java.util.HashMap;

public interface HMCCommands
{
    public void performCommand() throws HSCException, RequiredParameterException;

    public void mapParameters(HashMap parms) throws RequiredParameterException;

    public void printHelp();
}
