/*
 * Tells an external status-change script when a CEC or LPAR becomes active, goes down or is
 * deleted, and resets dynamic LPAR capabilities when a CEC is rebuilt. Each public entry point
 * maps its input to a private handler, using the CecState or LparState predicates where a state
 * value is given. Each handler joins a fixed script prefix, the single-quoted identifier and a
 * trailing " &" into one command line. It runs that line through Command.execAsRoot and traces the
 * output. The class holds no mutable state, and each entry point catches every Throwable, so
 * callers never see a failure.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

/**
 * This class handles the sending of the DMS notification for changes in state of the CEC and LPARs
 */
public class RmcNotify
{
	
	/* DMS Notification commands */
	private final static String 		DMS_CMD 				= "/opt/csm/csmbin/partitionStatusChangeEvent.pl ";
	/**
	 * Each notification prefix ends in a space so the quoted identifier becomes a separate
	 * argument: NOTF_DMS_LPAR_DEL plus 'lp1*8233*ABC' gives "...delete partition 'lp1*8233*ABC'".
	 */
	private final static String 		NOTF_DMS_LPAR_DEL 		= DMS_CMD+"delete partition ";
	private final static String			NOTF_DMS_LPAR_ACT		= DMS_CMD+"activate partition ";
	private final static String			NOTF_DMS_LPAR_DEACT		= DMS_CMD+"deactivate partition ";
	private final static String			NOTF_DMS_CEC_ACT		= DMS_CMD+"activate cec ";
	private final static String			NOTF_DMS_CEC_DEACT		= DMS_CMD+"deactivate cec ";
	private final static String			NOTF_DMS_CEC_DEL		= DMS_CMD+"delete cec ";
	/* Reset dlpar supported capabilities */
	private final static String 		LSPARTITION				= "/usr/sbin/rsct/bin/lspartition ";
	private final static String 		LPARCMD_RESET			= LSPARTITION + "-dlparreset ";

	
	
	/* run in background */
	private static final String B_GROUND = " &";
				
	/**
	 * CEC_StateChange
	 * a new state Change for the CEC MTMS
	 * @param newState 			the new CEC state
	 * @param mtms 				cec mt-ms
	 */
	public static void CecStateChange(int newState, String mtms)
	{
		TRC("->> CecStateChange MTMS="+mtms+" newState="+newState);
		try
        {
		   	// The operating check comes first; a state that is neither operating nor power-off nor
		   	// power-off-in-progress only produces a trace line.
		   	if (CecState.isOperating(newState)) 
		   	{
		   		// operating 
		   		dmsrmCecActivated(mtms);
		   	} 
		   	else if (CecState.isPowerOffInProgress(newState) || CecState.isPowerOff(newState)) 
		   	{
		   		// down 
		   		dmsrmCecDeactivated(mtms);
		   	} 
		   	else 
		   	{
		   		TRC("No action for state="+newState);
		   	}
        }
        catch (Throwable e) 
        {
        	// A CommandException from the handler, or any other Throwable, is printed and
        	// swallowed so the caller carries on.
        	e.printStackTrace();
        }      	
        TRC("<<- CecStateChange");
	}
	
	/**
	 * CecDelete
	 * Cec is being deleted from HSC
	 * @param mtms
	 */
	public static void CecDelete(String mtms)
	{
	  	TRC("->> CecDelete MTMS="+mtms);
	  	try
	  	{
	  		// The CEC identifier is passed as it is; only dmsrmCecDeleted's quoting is applied to
	  		// it.
	  		dmsrmCecDeleted(mtms);
       	}
        catch (Throwable e) 
        {
        	e.printStackTrace();
        }

		TRC("<<- CecDelete MTMS="+mtms);
	}
	
	/**
	 * CecRebuild
	 * Resets the dlpar capabilities of the CEC and notifies DMS that the CEC is active
	 * @param mtms
	 */
	public static void CecRebuild(String mtms)
	{
		TRC("->> CecRebuild");
		try 
		{
			// lspartition -dlparreset
			lparcmdResetDlparCap(mtms);
			
			// notify DMS of the CEC status actives
		  	dmsrmCecActivated(mtms);
		} 
		catch (Throwable e) 
		{
			TRC("RmcNotify.CecRebuild Exception!");
			e.printStackTrace();
		}
		
		TRC("<<- CecRebuild");
	}
	
	/**
	 * LparStateChange
	 * Handle new LPAR state change
	 * @param newState  the new lpar state (MC NISPOS)
	 * @param mtms the lpar ID <lparName>*<cecMT>*<cecMS>
	 */
	public static void LparStateChange(int newState,String mtms)
	{
		TRC("->> LparStateChange LparMTMS="+mtms+" newState="+newState);
		try
        {
			// A firmware power-on and a full power-on both count as activation and send the same
			// notice.
			if (LparState.isStatePowerOnFirmware(newState) || LparState.isLparPowerOn(newState))
			{
				// power on
				dmsrmLparActivated(mtms);
			}
			else if (LparState.isLparPowerOff(newState))
			{
				// power off
				dmsrmLparDeactivated(mtms);
			}
			else if (LparState.isLparPowerOff(newState)) 
			{
				// deleted down
		   		dmsrmLparDeleted(mtms);
			} 
			else 
			{
				// States that match no predicate send nothing; deletion is reported through
				// LparDelete.
				TRC("No action for state "+newState);
			}
        } 
		catch (Throwable e) {
			TRC("RmcNotify.LparStateChange Exception!");
			e.printStackTrace();
		}        	
        
		TRC("<<- LparStateChange");
	}
	
	/**
	 * LparDelete
	 * @param mtms
	 */
	public static void LparDelete(String mtms)
	{
		TRC("->> LparDelete LparMTMS="+mtms);
	  	try
	  	{
	  		dmsrmLparDeleted(mtms);
       	}
        catch (Throwable e) 
        {
        	e.printStackTrace();
        }

		TRC("<<- LparDelete");
	}
	
	
	// ===============================
	// handlers
	// ===============================
	
	/**
	 * dmsrmLparDeleted send dms event for lpar deleted
	 * @param mtms
	 * @throws CommandException 
	 */
	private static void dmsrmLparDeleted(String mtms) throws CommandException
	{
		TRC("->> dmsrmLparDeleted "+mtms);
		CommandResult cmdRes = null;
		String[] mtmsInfo = mtms.split("//*");
		// Single quotes keep the '*' separators of an identifier such as lp1*8233*ABC from being
		// read as shell wildcards.
		String cmd = 	NOTF_DMS_LPAR_DEL 		+ shellQuote(mtms) 		+ B_GROUND;
		TRC("cmd="+cmd);
		// The trailing " &" asks the shell to start the script in the background.
		cmdRes = Command.execAsRoot(cmd);
		printExecOutput(cmdRes);
		TRC("<<- dmsrmLparDeleted "+cmdRes);
	}

	
	private static void dmsrmLparActivated(String mtms) throws CommandException
	{
		TRC("->> dmsrmLparActivate "+mtms);
		CommandResult cmdRes = null;
		String cmd = null;
		String[] mtmsInfo = mtms.split("//*");
		cmd = 	NOTF_DMS_LPAR_ACT		+ shellQuote(mtms) 		+ B_GROUND;
		TRC("cmd="+cmd);
		cmdRes = Command.execAsRoot(cmd);
		printExecOutput(cmdRes);
		TRC("<<- dmsrmLparActivate "+cmdRes);
	}
	
	private static void dmsrmLparDeactivated(String mtms) throws CommandException
	{
		TRC("->> dmsrmLparDeactivated "+mtms);
		CommandResult cmdRes = null;
		String cmd = null;
		String[] mtmsInfo = mtms.split("//*");
		cmd = 	NOTF_DMS_LPAR_DEACT		+ shellQuote(mtms) 		+ B_GROUND;
		TRC("cmd="+cmd);
		cmdRes = Command.execAsRoot(cmd);
		printExecOutput(cmdRes);
		TRC("<<- dmsrmLparDeactivated "+cmdRes);
	}
	
	
	/**
	 * Both CecStateChange and CecRebuild reach this handler, so a rebuild reports the CEC as
	 * active whatever its power state.
	 */
	private static void dmsrmCecActivated(String mtms) throws CommandException
	{
		TRC("->> dmsrmCecActivated "+mtms);
		CommandResult cmdRes = null;
		String cmd = null;
		String[] mtmsInfo = mtms.split("//*");
		cmd = 	NOTF_DMS_CEC_ACT		+ shellQuote(mtms) 		+ B_GROUND;
		TRC("cmd="+cmd);
		cmdRes = Command.execAsRoot(cmd);
		printExecOutput(cmdRes);
		TRC("<<- dmsrmCecActivated cmdRes="+cmdRes);
	}

	private static void dmsrmCecDeactivated(String mtms) throws CommandException
	{
		TRC("->> dmsrmCecDeactivated "+mtms);
		CommandResult cmdRes = null;
		String cmd = null;
		String[] mtmsInfo = mtms.split("//*");
		cmd = 	NOTF_DMS_CEC_DEACT		+ shellQuote(mtms) 		+ B_GROUND;
		TRC("cmd="+cmd);
		cmdRes = Command.execAsRoot(cmd);
		printExecOutput(cmdRes);
		TRC("<<- dmsrmLparCecDeactivated "+cmdRes);
	}
	
	private static void dmsrmCecDeleted(String mtms) throws CommandException
	{
		TRC("->> dmsrmCecDeleted "+mtms);
		CommandResult cmdRes = null;
		String cmd = null;
		cmd = 	NOTF_DMS_CEC_DEL		+ shellQuote(mtms) 		+ B_GROUND;
		TRC("cmd="+cmd);
		cmdRes = Command.execAsRoot(cmd);
		printExecOutput(cmdRes);
		TRC("<<- dmsrmLparCecDeleted "+cmdRes);
	}
	

	private static void lparcmdResetDlparCap(String mtms)
	{
		TRC("->> lparcmdResetDlparCap "+mtms);
		Process proc = null;
		String cmd;
		try
		{
			// The identifier's separators become underscores for the -c argument, so
			// "8233-E8B*10ABCDE" becomes "8233-E8B_10ABCDE".
			String cmdMtms = mtms.replace('*','_');	// have to reformat mtms
			// This string is built only for the trace and log lines; the exec call below uses its
			// own argument array.
			cmd = "/opt/hsc/bin/lspartition -c " + cmdMtms + " -dlparreset";

			TRC("cmd="+cmd);
			// The array form passes each argument straight to the program with no shell, so no
			// quoting is needed here. The process is not waited on, so "...Done!" is logged once
			// it has been started.
			proc = Runtime.getRuntime().exec(new String[] { "/opt/hsc/bin/lspartition", "-c", cmdMtms, "-dlparreset" });
			HMCLogger.log(cmd);
			HMCLogger.log("...Done!");
		}
		catch (Throwable e)
		{
			TRC("Get Exception: lspartition -dlparreset!");
			e.printStackTrace();
			// Besides the stack trace, the failure also goes to the server log under the CEC log
			// category.
			HSCLogUtils.serverLog(e,HSCLogUtils._CECClassLogInfo);
		}
		TRC("<<- lparcmdResetDlparCap");
	}

	private static void printExecOutput(CommandResult cmdRes)
	{
		// A null result produces no trace lines.
		if (cmdRes==null)
		{
			return;
		}
		TRC("stdOut="+cmdRes.getStdOut());
		TRC("stdErr="+cmdRes.getStdErr());
	}	
	
	private static void TRC(String s)
	{
		// All trace output goes to standard output with the RMC_NOTF: prefix.
		System.out.println("RMC_NOTF:"+s);
	}

	private static String shellQuote(String s)
	{
		// Each embedded quote is closed, escaped and reopened, so a'b becomes 'a'\''b'. A null
		// argument becomes the text 'null' through String.valueOf.
		return "'" + String.valueOf(s).replaceAll("'", "'\\\\''") + "'";
	}

}
