package com.ibm.hmc.client.platform;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

/**
 * Enables, disables and queries SSH remote access.
 */
public abstract class SshRemoteAccess {

	private static final String ENABLED_STRING = "enabled";
	private static final String DISABLED_STRING = "disabled";
	
	private final static String FORCE_START = "force_start";
	private final static String FORCE_STOP = "force_stop";
	private final static String STATUS = "status";

	/**
	 * Built once when the class loads. The script path is passed to hscdc in encrypted form.
	 */
	private static final String SSH_COMMAND = "/opt/hsc/bin/hscdc" +
			" " + Crypt.encrypt("/etc/rc.d/hmcsshd");

	private static final String SSH_PROTOCOL = "changessh";
	
	/**
	 * Enables remote access.
	 * 
	 * @return exit value of the request, 1 on error.
	 */
	public static int enableRemoteAccess(){
		
		return performRequest(FORCE_START);
	}

	/**
	 * Disables remote access.
	 * 
	 * @return exit value of the request, 1 on error.
	 */
	public static int disableRemoteAccess(){

		return performRequest(FORCE_STOP);
	}

	/**
	 * Gets whether remote access is enabled or disabled.
	 * 
	 * @return current ssh remote access status.
	 */
	public static boolean isAccessEnabled(){
		
		// Any failure, including an exception, yields 1, so it reads as disabled.
		return (performRequest(STATUS) == 0);
	}

	/**
	 * Set the SSH communication protocol to the desired value.
	 * 
	 * @return exit value of changessh, 1 on error.
	 */
	public static int updateProtocol(final String protocol){
		HMCLogger.log("updateProtocol: " + protocol);
		CommandResult aResult = null;
		int resultInt = 0;
		
		try {
			
			final String cmdString = SSH_PROTOCOL + " " + protocol;
			HMCLogger.log("updateProtocol command= " +cmdString);
			aResult = Command.execAsRoot(cmdString);
			resultInt = aResult.getExitValue();
			HMCLogger.log("updateProtocol result= " + resultInt);
		} catch (Exception e) {
			e.printStackTrace();
			resultInt = 1;
		}
		
		return resultInt;
	}

	/**
	 * Returns the command's exit value, or 1 when running it throws.
	 */
	private static int performRequest(String args) {

		System.out.println("Remote access request: " + args);
		HMCLogger.log("Remote access request: " + args);
		
		CommandResult aResult = null;
		int resultInt = 0;
		try {
			aResult = Command.exec(SSH_COMMAND + " " + args);					
			resultInt = aResult.getExitValue();

			//log
			HMCLogger.log("Remote Access status: " + resultInt);
			System.out.println("Remote Access status: " + resultInt);
		} catch (Exception e) {
			e.printStackTrace();
			resultInt = 1;
		}

		return resultInt; 
	}
}
