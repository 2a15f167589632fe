package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.Vector;

/**
 * Class representation of the result of comparing system plan data
 * to the actual configuration
 *
 */
public class PISystemPlanCompResult implements Serializable
{

    /**
     * Bundle name shared by callers that look up command line messages for compare results.
     */
    public final static String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    
    /**
     * boolean as to whether the system configuration matched (is same) as the
     * plan.
     */
    private boolean _same = false;
    
    /**
     * Vector of messages containing the result of comparing the system plan
     * and the actual system.
     */
    private Vector _compareMessages = new Vector();


    /**
     * constructor
     * 
     * @param  same boolean
     * @param  compareMessages used for display
     */
    public PISystemPlanCompResult(boolean same, String[] compareMessages)
    {
         // Tracing is checked before building the message, so the string concatenation costs
         // nothing when tracing is off.
         if (PISystemPlanUtils.isTracing())
         {
        	 // A null compareMessages array throws here when tracing is on and in the loop below
        	 // otherwise.
        	 PISystemPlanUtils.cliPushTrace("PISystemPlanCompResult: valid"+
                  same + 
                  " # messages "+compareMessages.length);
		 }
		 _same = same;
         // Messages are copied in array order; an empty array leaves the result with no messages.
         for (int i = 0; i < compareMessages.length; i++)
         {
             _compareMessages.add(compareMessages[i]);
         }
         if (PISystemPlanUtils.isTracing())
         {
        	 PISystemPlanUtils.cliPopTrace("PISystemPlanCompResult");
		 }
    } 
     
    /**
     * constructor
     */
    public PISystemPlanCompResult()
    {
         // This push and pop have nothing between them, so the trace shows an empty constructor
         // entry.
         if (PISystemPlanUtils.isTracing())
         {
            PISystemPlanUtils.cliPushTrace("PISystemPlanCompResult");
		 }
		 if (PISystemPlanUtils.isTracing())
         {
            PISystemPlanUtils.cliPopTrace("PISystemPlanCompResult");
		 }
    }
    /**gets the same field
	 * @return Returns the same.
	 */
	public boolean isSame() {
         if (PISystemPlanUtils.isTracing())
         {
        	 PISystemPlanUtils.cliPushTrace("PISystemPlanCompResult:isSame");
		 }
         if (PISystemPlanUtils.isTracing())
         {
        	 // The pop message carries the returned value, so the trace shows the result without a
        	 // separate log line.
        	 PISystemPlanUtils.cliPopTrace("PISystemPlanCompResult:isSame " + _same);
		 }
		 return _same;
	}
	/**sets the same field
	 * @param same The same to set
	 */
	public void setSame(boolean same) {
         if (PISystemPlanUtils.isTracing())
         {
        	 PISystemPlanUtils.cliPushTrace("PISystemPlanCompResult:setSame "+same);
		 }
		_same = same;
         if (PISystemPlanUtils.isTracing())
         {
        	 PISystemPlanUtils.cliPopTrace("PISystemPlanCompResult:setSame");
		 }
	}
	/** gets the natural language description of the compare results
	 * @return Returns the compare messages.
	 */
	public Vector getCompareMessages() {
         if (PISystemPlanUtils.isTracing())
         {
        	 PISystemPlanUtils.cliPushTrace("PISystemPlanCompResult:getCompareMessages");
		 }
         if (PISystemPlanUtils.isTracing())
         {
        	 // The trace records only the count, not the messages themselves.
        	 PISystemPlanUtils.cliPopTrace("PISystemPlanCompResult:getCompareMessages # messages:"+_compareMessages.size());
		 }
		// The live Vector is returned, so changes by the caller alter this result, including its
		// later message count.
		return _compareMessages;
	}
	
	/** adds a message to the compareMessages vector
	 * @param message to add
	 */
	public void addCompareMessage(String message) {
         if (PISystemPlanUtils.isTracing())
         {
        	 PISystemPlanUtils.cliPushTrace("PISystemPlanCompResult:addCompareMessage: "+message);
		 }
		_compareMessages.add(message);
         if (PISystemPlanUtils.isTracing())
         {
        	 PISystemPlanUtils.cliPopTrace("PISystemPlanCompResult:addCompareMessage # messages:"+_compareMessages.size());
		 }
	}
}
