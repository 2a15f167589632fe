/*
 * Lists media devices by running a discovery program and reading its output as pairs of device
 * name and numeric type code. For each pair it adds a mount point taken from /etc/fstab (skipped
 * for hard disks) and a localized description of the type code, then prints every device either
 * with all four default keys or with the keys chosen by -F. callCommandFromRouter drops the
 * command name, parses the options, and stores them with mapParameters. performCommand then checks
 * the options and the user's permission before doMediaDeviceList runs. Any failure prints a
 * message and returns 1.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class PIMediaDevList extends CommandImpl {
	protected static final String TRACE_MASKT = "LSMEDEVT";
	protected static final String TRACE_MASKF = "LSMEDEVF";
	protected static final String TRACE_MASKD = "LSMEDEVD";
	protected static final boolean SHOW_STACK_TRACE = false;	

	// allow key=value output to return the following "default keys"
	private static final String DEVICE = "device";
	private static final String MOUNT_POINT = "mount_point";
	private static final String TYPE = "type";
	private static final String DESCRIPTION = "description"; 
	/**
	 * The order here is the column order when -F is absent, and the same array is the set of keys
	 * that -F may name.
	 */
	private static final String[] s_defaultKeys =  
	{ DEVICE, MOUNT_POINT, TYPE, DESCRIPTION };
	
	private static final String MOUNT_POINT_FILE = "/etc/fstab";
	/**
	 * Both ';' and newline act as separators, so the output becomes one flat sequence that
	 * alternates device name and type code; for example "dev1;1\ndev2;6\n" yields dev1, 1, dev2,
	 * 6.
	 */
	private static final String DISCOVER_DEVICES_DELIMITERS = ";\n";
	/**
	 * The second token of each pair is compared against these codes; only HARD_DISK changes how
	 * the mount point is filled in.
	 */
	private static final int CD_DVD = 1;
	private static final int FLOPPY = 2;
	private static final int USB_MEMORY = 3;
	private static final int USB_FLOPPY = 4;
	private static final int UNKNOWN = 5;
	private static final int HARD_DISK = 6;
	
	// number of allowed command line parameters
	private static final int NUM_VALID_PARMS = 2;

	// command members
	private String m_format;
	private boolean m_header;

	// parameters of interest
	private static HashMap s_validParms = new HashMap(NUM_VALID_PARMS + 3, .5f);
	static {
		s_validParms.put("-F", null);
		s_validParms.put("--header", null);
	}

	// delimiter used for comma separated key=value output (-F option)
	private String m_delimiter = ",";

	private PrintStream m_out;
	private boolean m_writeStatus;
	private String m_commandName = null; // passed to ciCheckPermit
	private HashMap m_inputParameters; 
	
	private PIMediaDevList(PrintStream out, boolean writeStatus ) {
		m_out = out;
		m_writeStatus = writeStatus;
	}

	/**
	 * Process the command request.
	 */
	private void doMediaDeviceList() throws PIHscClientException {

		String[] keys = null;
		// Process -F parm for custom key=value output
		if ((m_format != null) && (m_format.length() > 0)) {
			// need to determine the delimiter from the content
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, s_defaultKeys, s_defaultKeys.length);
			// An empty result means no delimiter could be found in the -F text.
			if (m_delimiter.length() == 0) {
				// no delimiter could be determined,
				// so revert to the default delimiter
				m_delimiter = ",";
			}
			// do the parse and check for valid keys
			keys = PICmdOutputUtils.checkKeys(s_defaultKeys, m_format, m_delimiter);

		} else {
			// Without -F, all four keys are printed.
			keys = s_defaultKeys;		// return all available keys
		}

		Vector mediaDevices = getMediaDeviceList();

		// Passing m_format == null tells printResults to use the comma-separated style.
		// m_writeStatus goes along with it, because no success status byte is written by
		// callCommandFromRouter.
		PICmdOutputUtils.printResults(m_out, m_writeStatus, mediaDevices.elements(),
				keys , m_delimiter,  m_header,
				m_format == null  /* is comma sep style */);
	}

	private Vector getMediaDeviceList(){ 
		Vector mediaDevs = new Vector();
		Runtime runTime = Runtime.getRuntime(); 
		ProcessHandler processHandler = null;
		try {
			// The discovery program runs once per invocation with fixed arguments.
			Process p = runTime.exec("/opt/hsc/bin/discover_devices --all");
			processHandler = new ProcessHandler(p);
		} catch (IOException e) {
			e.printStackTrace(System.out);
			String errorReason = e.getMessage();
			System.out.println(errorReason);
		} catch (InterruptedException e) {
			e.printStackTrace(System.out);
			String errorReason = e.getMessage();
			System.out.println(errorReason);
		}
		// processHandler stays null when exec threw. That case and a nonzero exit both return an
		// empty list, so the command prints no devices instead of failing.
		if (processHandler == null || processHandler.getExitValue() != 0) {
			return mediaDevs;
		}
		StringTokenizer tokens = 
		      new StringTokenizer(processHandler.getStdOut(), DISCOVER_DEVICES_DELIMITERS);
		while(tokens.hasMoreTokens()) {
			PIHMCStringDataBean mediaDevData = new PIHMCStringDataBean(s_defaultKeys,false);
			String deviceName = tokens.nextToken();
			// A blank device token stops parsing and returns the devices collected so far.
			if (deviceName.trim().equals("")){
				return mediaDevs;
			}
			mediaDevData.setKeyValue(DEVICE, deviceName);
			String deviceType = tokens.nextToken();
			// The type is compared as text with "6". A type of "6" stores a null mount point,
			// while "1" searches fstab for the device name.
			if (!deviceType.equals((new Integer(HARD_DISK)).toString())) {
				mediaDevData.setKeyValue(MOUNT_POINT, getMountPoint(deviceName));
			} else {
				mediaDevData.setKeyValue(MOUNT_POINT, null);
			}
			mediaDevData.setKeyValue(TYPE, deviceType);
			mediaDevData.setKeyValue(DESCRIPTION, getDeviceTypeDescription(deviceType));
			mediaDevs.addElement(mediaDevData);
		}
		return mediaDevs;
	}
	
	/**
	 * Splits each fstab line on whitespace and takes the token after a token equal to deviceName;
	 * for example, "dev1 /media/cdrom auto" gives "/media/cdrom". Returns "" when no line matches
	 * or the file cannot be read.
	 */
	private String getMountPoint(String deviceName) {
		FileReader mountPointFile = null;
		BufferedReader bufferedReadMountPointFile = null;
		String mountPoint = "";
		try {
			mountPointFile = new FileReader(MOUNT_POINT_FILE);
			bufferedReadMountPointFile = new BufferedReader(mountPointFile);
			String line = null;
			while ((line = bufferedReadMountPointFile.readLine()) != null) {
				StringTokenizer t = new StringTokenizer(line);
				while (t.hasMoreTokens()){
					String token = t.nextToken();
					if (deviceName.equals(token)){
						mountPoint = t.nextToken();
					}
				}
				// Stops at the first line that produced a mount point.
				if (!mountPoint.equals("")){
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace(System.out);
			String errorReason = e.getMessage();
			System.out.println(errorReason);
		} 
		return mountPoint;
	}
	
	private String getDeviceTypeDescription(String type){
		String description;
		int key;
		try {
			// A type that is not a number gets the same unknown description as an unlisted code.
			key = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			return HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "UNKNOWN_DEVICE");	
		}
		switch (key) {
			case CD_DVD:
				description = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CD_DVD_DEVICE");
				break;
			case HARD_DISK:
				description = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "HARD_DISK_DEVICE");
				break;
			case FLOPPY:
				description = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "FLOPPY_DEVICE");
				break;
			case USB_MEMORY:
				description = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USB_MEMORY_DEVICE");
				break;
			case USB_FLOPPY:
				description = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USB_FLOPPY_DEVICE");
				break;
			// UNKNOWN (5) has no case of its own and lands here.
			default:
				description = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "UNKNOWN_DEVICE");
		}
		return description;
	}

	// Perform the command
	private void performCommand() throws PIHscClientException {

		// check paramaters
		checkParameters();

		// check permissions
		if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
			throw new PIHscClientException("350B", 
			                               "AcaMessages",
			                               "350B");
		}

		// process the request
		doMediaDeviceList();
	}
	
	/** 
	 * Check for valid input parameters. 
	 */
	private void checkParameters() throws PIHscClientException {
		// check for header option format
		if (m_header && (m_format == null)) {
			// --header is only accepted together with -F, since the comma-separated style has no
			// header.
			throw new PIHscClientException("8000", 
										   "PIHscCmdLineBundle",
										   "INVALID_HEADER_PARM", null, null);
		}
	}

	// copy all the parameters into object variables for easy processing
	private void mapParameters(HashMap parms) {
		// save pointer for passing to ciCheckPermit
		m_inputParameters = parms;
		m_format = (String) parms.get("-F");
	    // Only the presence of --header matters; its value is ignored.
	    m_header = (String)parms.get("--header") != null;
	}

	/**
	 * Print command usage
	 */
	public static void printHelp(PrintStream out, boolean status) {

		String method = "printHelp";
		logInfo(TRACE_MASKT, null, method, "-> out = " + out + ", status = " + status);

		if(status) {
			// When status output is on, a zero byte marks success before the help text.
			out.print('\0');
		}
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSMEDIADEV_HELP"));

		logInfo(TRACE_MASKT, null, method, "<-");
	}

	/**
	 * Call the command from the router code.
	 */
	public static int callCommandFromRouter(String[] argv, PrintStream out, boolean status) {

		String method = "callCommandFromRouter";
		int argc = getArgCount(argv);
		logInfo(TRACE_MASKT, null, method, "-> argc = " + argc + ", out = " + out + ", status = " + status);

		int returnCode = 0;
		List cmdParms = new ArrayList(argv.length);

		// create a command instance for this invocation
		PIMediaDevList command = new PIMediaDevList(out, status);
		// argv[0] is the command name passed to the permission check. It is excluded from the
		// parameters that get parsed.
		command.m_commandName = argv[0]; 
		
		String errorMsg = null;	
		
		try {    	
			// remove command name from the arg list
			for (int i=1; i<argv.length; i++) {
				cmdParms.add(argv[i]);
			}

			// parse the parameters
			HashMap inputParams = PIHMCCommandUtils.parseParameters(cmdParms, s_validParms);
			// store parameter values in the command objet
			command.mapParameters(inputParams);
			// process the command
			command.performCommand();
			
		} catch (PIHscClientException e) {
			
			// A 0x01 byte marks failure. Clearing status ensures the byte is written only once.
			if(status) {
				out.print((char)1);
				status = false;
			}
			
			e.printStackTrace(System.out);	
			// Exceptions with id 8000 or 350B already carry a user message. Any other exception
			// with an empty message falls back to the generic 8016 text.
			if ("8000".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else if ("350B".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else {
				errorMsg = e.getMessage();
				if ((errorMsg == null) || (errorMsg.length() == 0)) {
					//Unhandled exception message. Look up generic message and display.
					errorMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				}
				out.println(errorMsg);
			}			

			returnCode = 1;
			

		} catch (Exception e) {

			if(status) {
				out.print((char)1);
				status = false;
			}

			//Unhandled exception message. Look up generic message and display.
			e.printStackTrace(System.out);	
			errorMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
			out.println(errorMsg);
			
			returnCode = 1;

		} 

		logInfo(TRACE_MASKT, null, method, "<- (rc=" + returnCode + ")");

		return returnCode;
	}
}
