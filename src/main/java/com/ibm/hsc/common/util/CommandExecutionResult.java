package com.ibm.hsc.common.util;

import com.ibm.hwmca.xfw.service.utils.RVCommonUtilityExecutionResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 * CommandExecutionResult is a class that represent status information for a particular command execution that
 * was dispatched by the xfw common utility services.
 * </p>
 */
public class CommandExecutionResult implements RVCommonUtilityExecutionResult {
    /**
     * The only constructor overwrites both defaults.
     */
    private boolean bCmdSucceeded = false;

    private String strFailureMsg = null;

    /**
     * This constructor constructs and instantiates a CommandExecutionResult class.
     *
     * @param commandSucceeded a boolean value indicating if the command was succussfully executed
     * @param failureMsg the message associated with the command execution results
     *
     */
    public CommandExecutionResult(boolean commandSucceeded, String failureMsg) {
        bCmdSucceeded = commandSucceeded;
        strFailureMsg = failureMsg;
    }

    /**
     * This method returns the status of this command execution.
     *
     * @return True if the command was successful, else
     * false indicating that some type of exceptional behavior occurred.
     */
    public boolean commandSucceeded() {
        return bCmdSucceeded;
    }

    /**
     * This method returns a String representation of the command execution results.
     * The contents of this string will vary depending on the command implementation.
     *
     * @return the String representation of any results available
     */
    public String getResultMessage() {
        // Returns the constructor's message unchanged on success and failure alike, including
        // null.
        return strFailureMsg;
    }

    /**
     * This method implementation is used to return a Map that contains the attributes of the object followed by values
     * of the attributes.  Map is used for trace purposes.
     *
     * @return    A Map representation of the attributes of the current object
     *     instance.
     */
    public Map traceObjectAttributes() {
        // LinkedHashMap keeps insertion order, so trace output always lists the success flag
        // before the message.
        Map objectAttributes = new LinkedHashMap();

        // The raw Map holds objects only, so the flag is boxed; keys match the field names.
        objectAttributes.put("bCmdSucceeded",new Boolean(bCmdSucceeded));
        // A null message is stored as a null value, which LinkedHashMap accepts.
        objectAttributes.put("strFailureMsg",strFailureMsg);
        return objectAttributes;
    }
}
