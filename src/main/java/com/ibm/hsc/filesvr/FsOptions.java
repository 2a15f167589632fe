/*
 * Parses command-line arguments for the client and server into option values and selection flags,
 * then exposes them through getters. processOptions walks the array once. Each option that takes a
 * value hands off to a helper, which asks getParameter for the next argument and returns the index
 * of the last argument it consumed, so the loop skips past it. Unknown options print a message and
 * clear the validity flag, and arguments not starting with '-' are skipped. Field defaults stay in
 * force for any option not given, and the two help printers only write usage text.
 */
package com.ibm.hsc.filesvr;

import java.io.File;

public class FsOptions
{
    // Command line option names
    private final static String traceOptionName		= "-trace";
    private final static String hmcOptionName		= "-host";
    private final static String portOptionName		= "-port";
    private final static String listOptionName		= "-list";
    private final static String readOptionName		= "-get";
    private final static String outputDirOptionName	= "-dir";
    private final static String helpOptionName		= "-help";
    private final static String typeOptionName		= "-type";
    private final static String scanOptionName		= "-scan";

    // Options  (defaults specified here)
    private String hmcName		= "host01.example";
    private int port			= 2125;
    private String fileName		= "SYSDUMP.100072A.00000003.20040625105112";
    private String outputDirectory	= ".";
    private String scanString		= null;
    private int fileType		= 0; // 0 = any
    
    // Booleans
    private boolean trace		= false;
    private boolean read		= false;
    private boolean list		= false;
    private boolean help		= false;
    private boolean hmc			= false;
    private boolean dir			= false;
    private boolean valid		= true;
    private boolean type		= false;
    private boolean scan		= false;

    // Help format type
    private int helpType		= 0;
    
    // Constructor
    public FsOptions()
    {
	// The default output directory becomes '.' followed by the platform separator, matching the
	// trailing separator that processOutputDirOption adds to user values, so callers can append a
	// file name directly.
	outputDirectory += File.separator;
    }
    
    // Process command line options
    public void processOptions(String[] args)
    {
	// Option names match case-insensitively; when a value option is repeated the later value wins,
	// while flags just stay true.
	for (int i=0; i < args.length; i++) {
	    // An empty argument or one without a leading '-' is skipped here, which also covers a
	    // stray value left behind when a helper did not consume it.
	    if (((args[i].length() >= 1)) && (args[i].charAt(0) == '-')) {
		if (args[i].equalsIgnoreCase(traceOptionName)) {
		    trace = true;
		} else if (args[i].equalsIgnoreCase(hmcOptionName)) { 
		    i = processHmcOption(args, i);
		} else if (args[i].equalsIgnoreCase(portOptionName)) { 
		    i = processPortOption(args, i);
		} else if (args[i].equalsIgnoreCase(listOptionName)) { 
		    list = true;
		} else if (args[i].equalsIgnoreCase(readOptionName)) { 
		    i = processReadOption(args, i);
		} else if (args[i].equalsIgnoreCase(outputDirOptionName)) { 
		    i = processOutputDirOption(args, i);
		} else if (args[i].equalsIgnoreCase(typeOptionName)) { 
		    i = processTypeOption(args, i);
		} else if (args[i].equalsIgnoreCase(scanOptionName)) { 
		    i = processScanOption(args, i);
		} else if (args[i].equalsIgnoreCase(helpOptionName)) {
		    help = true;
		} else {
		    // Any dash-prefixed word not listed above is reported and marks the whole set invalid,
		    // but parsing continues so every bad argument gets reported.
		    System.out.println(args[i] + " is not a valid parameter.");
		    valid = false;
		}
	    }
	}
    }
    
    // Process -host command line parameter
    private int processHmcOption(String[] args, int index)
    {
	String value = null;
	// retval stays at the option's own index when no value follows, so the loop resumes at the
	// next argument, which is then parsed as an option itself.
	int retval = index;

	index++;
	if ((value = getParameter(args, index)) != null) {
	    hmcName = value;
	    hmc = true;
	    retval = index;
	}
	
	return(retval);
    }

    // Process -port command line parameter
    private int processPortOption(String[] args, int index)
    {
	String value = null;
	int retval = index;
	int tmpport = 0;

	index++;
	if ((value = getParameter(args, index)) != null) {
	    try {
		// A value that is not a decimal integer leaves the port at its previous value (2125 by
		// default) yet is still consumed; for example '-port abc' keeps 2125 and skips 'abc'.
		port = Integer.parseInt(args[index]);
	    } catch (NumberFormatException nfe) {
	    }
	    retval = index;
	}
	
	return(retval);
    }
    
    // Process -get command line parameter
    private int processReadOption(String[] args, int index)
    {
	String value = null;
	int retval = index;

	index++;
	if ((value = getParameter(args, index)) != null) {
	    read = true;
	    fileName = value;
	    retval = index;
	}
	
	return(retval);
    }
    
    // Process -dir command line parameter
    private int processOutputDirOption(String[] args, int index)
    {
	String value = null;
	int retval = index;

	index++;
	if ((value = getParameter(args, index)) != null) {
	    outputDirectory = value;
	    // getParameter only returns non-empty values, so reading the last character cannot fail;
	    // '-dir dumps' gets the separator appended, while a value already ending in it is kept as
	    // is.
	    if (value.charAt(value.length() - 1) != File.separatorChar) {
		outputDirectory += File.separator;
	    }
	    dir = true;
	    retval = index;
	}
	
	return(retval);
    }

    // Process -type command line parameter
    private int processTypeOption(String[] args, int index)
    {
	String value = null;
	int retval = index;

	index++;
	if ((value = getParameter(args, index)) != null) {
	    type = true;
	    if (value.equalsIgnoreCase("any")) {
		fileType = 0;
	    } else if (value.equalsIgnoreCase("sys")) {
		fileType = 1;
	    } else if (value.equalsIgnoreCase("sp")) {
		fileType = 2;
	    } else if (value.equalsIgnoreCase("log")) {
		fileType = 3;
	    } else {
		// An unknown name still consumes the argument but clears both the type flag and overall
		// validity, leaving fileType at its previous value.
		System.out.println(value + " is not a valid type.  Supported types: any, sys, sp, or log");
		valid = false;
		type = false;
	    }
	    retval = index;
	}
	
	return(retval);
    }

    // Process -scan command line parameter
    private int processScanOption(String[] args, int index)
    {
	String value = null;
	int retval = index;

	index++;
	if ((value = getParameter(args, index)) != null) {
	    // -scan takes two values, file name then search string. fileName is overwritten as soon as
	    // the first is found, but scan is selected and the index advanced past both only when the
	    // second is present too; with one value the index stays put and the main loop later skips
	    // the file name.
	    fileName = value;
	    index++;
	    if ((value = getParameter(args, index)) != null) {
		scanString = value;
		scan = true;
		retval = index;
	    }
	}
	
	return(retval);
    }

    // Returns the command line argument if one exists at the specified index
    private String getParameter(String[] args, int index)
    {
	// Callers advance index by one from a valid position, so it can reach args.length but not pass
	// it; null comes back there, on an empty string, or when the next word starts with '-', so a
	// following option is never taken as a value.
	if (index == args.length) {
	    return null;
	}

	if ((args[index].length() > 0) && (args[index].charAt(0) != '-')) {
	    return args[index];
	} else {
	    return null;
	}
    }
    
    // Public methods for querying options
    public boolean traceSelected() { return trace; }
    public String getHmc() { return hmcName; }
    public int getPort() { return port; }
    public boolean listSelected() { return list; }
    public boolean readSelected() { return read; }
    public boolean scanSelected() { return scan; }
    public String getFileName() { return fileName; }
    public String getOutputDir() { return outputDirectory; }
    public boolean helpSelected() { return help; }
    public boolean hmcSelected() { return hmc; }
    public boolean dirSelected() { return dir; }
    /**
     * False once any unknown option or bad -type value was seen; later arguments do not reset it.
     */
    public boolean isValid() { return valid; }
    public int getFileType() { return fileType; }
    public String getScanString() { return scanString; }
    
    public void printClientHelp()
    {
	System.out.println("Usage: ");
	System.out.println("    FsClient -host hostName {-list | -read fileName} -type filetype");
	System.out.println("            [-trace | -dir directory | -port portNumber | -help]");
	System.out.println("");
	System.out.println("Parameters:");
	System.out.println("    -host hostName      Specifies a host to supply files");
	System.out.println("    -list               Prints out a list of available files on the host");
	System.out.println("    -get fileName       Reads file from host and stores data in a ");
	System.out.println("                        local file with same name.");
	System.out.println("    -trace              Prints trace data.");
	System.out.println("    -dir directory      Specifies a directory where the local file ");
	System.out.println("                        will be stored.");
	System.out.println("    -port portNumber    Changes the port used to communicate with host. ");
	System.out.println("                        Default value: 2125");
	System.out.println("    -type filetype      Sets the type of file that will be returned from");
	System.out.println("                        -list. Values: any, sys, sp, log");
	System.out.println("    -help               Prints this help message");
	System.out.println("");
	System.out.println("Examples:");
	System.out.println("    > java com.ibm.hsc.filesvr.FsClient       ...Print list of files on");
	System.out.println("      -host host01 -list                         host01");
	System.out.println("    > java com.ibm.hsc.filesvr.FsClient       ...copy SYSDUMP1 from");
	System.out.println("      -host host01 -read SYSDUMP1 -dir dumps\\    host01 to dumps\\SYSDUMP1");
	System.out.println("                                                 on local machine");
    }
    
    public void printServerHelp()
    {
	System.out.println("Usage: ");
	System.out.println("    FsServer [-trace | -dir directory | -port portNumber | -help]");
	System.out.println("");
	System.out.println("Parameters:");
	System.out.println("    -trace              Prints trace data.");
	System.out.println("    -dir directory      Specifies a directory where the local files ");
	System.out.println("                        are stored.");
	System.out.println("    -port portNumber    Changes the port used to communicate. ");
	System.out.println("                        Default value: 2125");
	System.out.println("    -help               Prints this help message");
	System.out.println("");
    }
}
