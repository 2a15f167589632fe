package com.ibm.hsc.common.util;

/**
 *       LogShellEvent represents the class of the JSch scheduled ops log shell event
 * process.  It is called from scripts that are run by scheduled operation entries
 * within the Job Scheduler.  
 *     Only the backup scheduled operation is logged.
 */
public class LogShellEvent
{
	/**
	 *   Return values.
	 */
	public static final int		RETURN_OK 		   = 0;
	/**
	 * Exit status used when logging the event fails with any Throwable.
	 */
	public static final int		RETURN_INTERNAL_ERROR    = 176;
	
	private static final String       TRACE_MASKD                   = "JSCHOPSD"; // Debug
	private static final String       TRACE_MASKF                   = "JSCHOPSF"; // Flow
	private static final String       TRACE_MASKT                   = "JSCHOPST"; // Trace

	/**
	 * The default constructor is disabled.
	 */
	private LogShellEvent()
	{
	}

	/**
	 *  Logger entry point. 
	 */
	public static void main( String[] args )
	{
		/******************************************************************************************
		 *   Two string arguments are expected.  First parameter
		 *       scheduledOperationEntry script return code:	zero if no error; non-zero if error
		 *   Second parameter
		 *       scheduledOperationEntry script command name:	Currently only the value for the backup task is supported.
		 *
 		 ******************************************************************************************/
		if (Trace.LEVEL >= 2)
		{
			StringBuffer input = new StringBuffer();
			for (int i = 0; i < args.length; i += 1)
			{
				input.append(' ');
				input.append(args[i]);
			}
			Trace.trace(TRACE_MASKF, "LogShellEvent called with the following parameters :" + input.toString());
		}
		
		String scheduledOpReturnCode;
		String scheduledOpScriptName;
		
		// Missing arguments print usage and still exit with success, so calling scripts do not see
		// a failure.
		if ( args.length < 2 )
		{
			displayHelp();
			doExit( RETURN_OK );
		}

		// The two arguments are trimmed before use, so surrounding spaces do not break the
		// return-code parse.
		scheduledOpReturnCode = args[0].trim();
		scheduledOpScriptName = args[1].trim();
				
		try {
			// If zero rc, write success message
			if ( new Integer(scheduledOpReturnCode).intValue() == 0 )
			{
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "LogShellEvent: Sched Op execution success");
				new	AusSystemEventLog( new AusEventText((short) 2065), "SchedOpBOK").writeEntry();
			}
			// Else write failure message
			else
			{
				// A non-numeric return code throws NumberFormatException before this branch and
				// exits with 176 instead of logging a failure event.
				String[] parms = new String[]{scheduledOpReturnCode};
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "LogShellEvent: Sched Op execution failure");
				new	AusSystemEventLog( new AusEventText((short) 2066, parms), "SchedOpBFail").writeEntry();
			}
			// System.exit here ends the process, so the catch below only sees errors raised while
			// writing the log.
			doExit( RETURN_OK );
		}
		catch (Throwable t)
		{
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "LogShellEvent exception: " + t);
			doExit( RETURN_INTERNAL_ERROR);
		}
		
	} // End of main	

	/**
	 * Exits the process with the specified code.
	 *
	 * @param code the exit code.
	 */
	private static void doExit( int code )
	{
		if (Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKD, "LogShellEvent returning with an exit status of " + code + ".");
		// This ends the JVM, so no code after a doExit call ever runs.
		System.exit( code );
	}

	/**
	 * Prints the command's usage/help file.
	 */
	private static void displayHelp()
	{
		System.out.println("Usage : The LogShellEvent command accepts the following options:" );
		System.out.println("        <scheduled operation script return code> <scheduled operation type>");
		System.out.println("            Where first argument is the zero/non-zero retrurn code of the scheduled op");
		System.out.println("            script that was just run, and the second argument is the indicator of which");
		System.out.println("            scheduled op just executed. Currently, only the backup task is supported.");
		System.out.println("");
	}
	
	
}
