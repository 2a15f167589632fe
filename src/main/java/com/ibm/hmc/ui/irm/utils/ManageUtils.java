/*
 * Runs a shell command through Command.exec and splits its standard output into lines, returned as
 * a Vector of Strings. Each runCommand call also records in isExitCodeValid whether the command
 * finished with exit value 0. Callers read that flag right after the call to tell an empty result
 * from a failed one.
 */
package com.ibm.hmc.ui.irm.utils;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.Vector;

public class ManageUtils {
    //AUIML
    public static final String AUIML_SOURCE = "com.ibm.hmc.ui.irm.res.IRMAuiml";
    public static final String EVENT = "EVENT";
    public static final String LAUNCH_PANEL_EVENT = "LAUNCH_PANEL_EVENT";
    public static final String UPDATE_PANEL_EVENT = "UPDATE_PANEL_EVENT";
    public static final String BEAN = "BEAN";
    public static final String MANAGE_PANEL = "ManagePanel";
    public static final String ADD_PANEL = "AddPanel";
    public static final String REMOVE_PANEL = "RemovePanel";
    public static final String IMAGE_BASE_PATH = "/extra/csminstall";

	/**
	 * Trace mask for normal tracing.
	 */
	public static final String TRACE_MASKT = "LDWGUI T";
	
	/**
	 * Trace mask for verbose tracing.
	 */
	public static final String TRACE_MASKD = "LDWGUI D";
	
	/**
	 * Trace mask for unexpected/serious errors.
	 */
    public static final String TRACE_MASKF = "LDWGUI F";
    
    /**
     * 7,200,000 milliseconds, passed to Command.exec along with every command.
     */
    private static final int TWOHOURS = 2*60*60*1000; //2 hours in millis

    /**
     * Starts true and is rewritten by each runCommand call; it becomes false after an exception or
     * a non-zero exit value.
     */
    private boolean isExitCodeValid = true;

    public boolean isExitCodeValid() {
    	return isExitCodeValid;
    }

	public Vector runCommand(String command) {
		Trace.trace(TRACE_MASKT, "-> ManageUtils.runCommand()");

		CommandResult result = null;
		String stdOut = null;
		Vector outputList = new Vector();
		try {
			result = Command.exec(command, TWOHOURS);
			stdOut = result.getStdOut();
		} catch (CommandException cmdEx) {
			Trace.trace(TRACE_MASKF, "ManageUtils.runCommand: Exception ", cmdEx);
		}
		
		// A CommandException leaves result null, so the method returns an empty Vector and sets
		// the flag to false.
		if(result != null && result.getExitValue() == 0) {
			int pos = 0;
			int index = 0;
			// Only newline-terminated text becomes an entry: "a\nb\n" yields "a" and "b", while
			// "a\nb" yields just "a". Empty lines between newlines are kept as empty strings.
			while (index != -1) {
				index = stdOut.indexOf('\n', pos);
				if (index != -1) {
            		outputList.add(stdOut.substring(pos, index));
					pos = index + 1;
				}
				if (pos >= stdOut.length()) {
					break;
				}
			}
			isExitCodeValid = true;	
		} else {
			isExitCodeValid = false;
		}
		Trace.trace(TRACE_MASKT, "<- ManageUtils.runCommand()");
		return outputList;
	}

}
