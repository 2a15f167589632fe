package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.util.Localizable;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.Locale;
import java.util.prefs.Preferences;

/**
 * A localizable text object for HMC version.  The substitution
 * variables are [0]=version
 */
public class PIConsoleVersionRetriever implements Localizable {

	private String _version = null;

    /** Trace Mask FROM */
    private static final String TRACE_MASKF = "JCCHHMCF";
    
    // The cached possibly localized version of the information
    private LocalizableText _lt;
    
	/**
	 * Retrieves the current console version and stores it as the substitution value.
	 */
    public PIConsoleVersionRetriever(Preferences user) {
    	// The text object is created before the command runs, so a substitution value is set even
    	// when the command fails.
    	_lt = new LocalizableText(user);

		// The command used to retrieve the version info
		String cmd = "/opt/hsc/bin/hsc curr_version";

		// Remains "Unknown" on a nonzero exit code or any exception, so setSubst always receives a
		// non-null value.
		String version = "Unknown";
		CommandResult cr = null;

		try
		{
			// execute the command
			cr = Command.exec(cmd);
			// grab the exit code
			int rc = cr.getExitValue();

			// Stdout is used as returned, so any trailing newline from the command stays in the
			// version string.
			if(rc == 0)
			version = cr.getStdOut();
		}
		catch(CommandException ce)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "Caught CommandException while getting version: ", ce);
		}
		catch(Exception e)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "Caught exception while getting version: ", e);
		}
		
		// The version is substitution slot [0], as the class comment describes.
		_lt.setSubst(new String[] {version.toString()});
    }

	/**
	 * Returns the version information, post string format
     * which will be further re-substituted upon request
	 */ 
	public String toUnlocalizedString() {
		return _lt.toUnlocalizedString();
	}
	/**
	 * Returns the version information based on the Preferences locale,
     * pre-string formated.
	 */ 
	public String toString()  {
		return _lt.toString();
	}
	/**
	 * Returns the version information based on the Preferences locale
     * with the very last step of string formatting applied.  This
     * method can be called multiple times to output the string in
     * different locales.
	 */ 
	public String toString(Locale locale) {
		return _lt.toString(locale);
	}
}
