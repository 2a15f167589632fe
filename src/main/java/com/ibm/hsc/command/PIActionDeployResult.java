package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class will hold the API call result of the processActionDeploy
 * of the PIDeviceMgr.  The result contains the return code and 
 * a list of messages.
 */
public class PIActionDeployResult implements Serializable {

    //members
	private String _uid = "";                       // uid of the deployed system
    /**
     * Starts at SUCCESSFUL until the constructor or setRc assigns it.
     */
    private int _rc = 0;                            // return code of the deploy operation
    private Vector _resultMessages = new Vector();  // list of resultant messages
    /**
     * Zero marks success; any other return code is treated as a failure whose reasons are in the
     * result messages.
     */
    public static final int SUCCESSFUL = 0;         // return code of a successful deploy

    /**
     * Constructor
     * @param uid String uuid of the deployed system
     * @param rc int return code of the deploy operation
     * @param message String resultant message of the deploy operation
     */
    public PIActionDeployResult(String uid,
                                int rc,
                                String message) {
                   
        if(PISystemPlanUtils.isTracing()){        
            PISystemPlanUtils.cliPushTrace("PIActionDeployResult:" + uid + "," + rc + "," + message);
        }
        
        // set return code and id
        _uid = uid;
        // The return code is stored as given; callers compare it against SUCCESSFUL, and setRc can
        // replace it later.
        _rc = rc;
        
        // add submitted message to list
        addResultMessage(message);
        
        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPopTrace("PIActionDeployResult");
        }
    }

    /**
     * Get the id
     * @return String id
     */
    public String getId() {
        
        if(PISystemPlanUtils.isTracing()){        
            PISystemPlanUtils.cliPushTrace("PIActionDeployResult:getId");
        }        
            
        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPopTrace("PIActionDeployResult:getId: " + _uid);
        }        
        
        return _uid;
    }

    /**
     * Get the return code
     * @return int return code
     */
    public int getRc() {
        
        if(PISystemPlanUtils.isTracing()){        
            PISystemPlanUtils.cliPushTrace("PIActionDeployResult:getRc");
        }
        
        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPopTrace("PIActionDeployResult:getRc: " + _rc);
        }        
        
    	return _rc;
    }
    
    /**
     * Set the return code
     * @param rc       new return code
     */
    protected void setRc(int rc) {
        
        if(PISystemPlanUtils.isTracing()){        
            PISystemPlanUtils.cliPushTrace("PIActionDeployResult:setRc" + rc); 
        }
        
        _rc = rc;
        
        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPopTrace("PIActionDeployResult:setRc");
        }          
    }

    /**
     * Get the resultant messages - in case of failure, these messages
     * will describe why it failed
     * @return Vector of result messages
     */
    public Vector getResultMessages() {
        
        if(PISystemPlanUtils.isTracing()){        
            PISystemPlanUtils.cliPushTrace("PIActionDeployResult:getResultMessages"); 
        }
        
        if(PISystemPlanUtils.isTracing()){
            PISystemPlanUtils.cliPopTrace("PIActionDeployResult:getResultMessages: " + _resultMessages.size());
        }          
        
        // The live Vector is returned, so changes made by the caller show up in this result.
        return _resultMessages;
    }

    /**
     * Add a result message to the list
     * @param message  result message
     */
    public void addResultMessage(String message) {
        
        if(PISystemPlanUtils.isTracing()){        
            // Tracing is pushed and popped before the add, so the size in the pop trace is the
            // count before this message.
            PISystemPlanUtils.cliPushTrace("PIActionDeployResult:addResultMessage: " + message);
        }  
        
        if(PISystemPlanUtils.isTracing()){        
            PISystemPlanUtils.cliPopTrace("PIActionDeployResult:addResultMessage" + _resultMessages.size());
        } 
        
        // A null message is appended as is, so the list may hold null entries; the constructor
        // always adds one entry, so the list is never empty after construction.
        _resultMessages.add(message);
    }
}
