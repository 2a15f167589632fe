package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.common.util.PIBuildCommandPacket;
import com.ibm.hsc.common.util.PIParseResponse;
import com.ibm.hsc.common.util.PropertiesLoader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility used to send command(s) to hardware server
 */
public class PILLCmd {

	//objects of connectivity to HW Server
	Socket m_hdwr_svrSocket = null;
	DataInputStream m_socketInput = null;
	DataOutputStream m_socketOutput = null;
	
	//local registered cache
	boolean m_isRegistered = false;
	
	//PILLCmd properties
	String m_vPort = null;
	String m_MTMS = "MY_CEC";
	String m_dataFile = null;
	String m_shell = null;
	
	//PIHSCCommand properties (properties file contains the data)
	Properties m_commandProperties = null;
	
	//PILLCmd properties (properties file contains the metadata)
	Properties m_pillCmdProperties = null;
	
	// Used as an easily identifiable sequence number for HW_SVR
	private int m_Count = 0;

	// m_cecVector is used so user can pick a CEC when running command line
	Vector m_cecVector = new Vector();
	
/**
 * Default constructor; only loads the properties and connects to the hardware server.
 */
private PILLCmd() {
	initialize();
}

/**
 * Closes the connection to the hardware server listener socket
 *
 */
private void closeSocket(){
	if (m_hdwr_svrSocket != null) {
		try {
			m_hdwr_svrSocket.close();
		}
		catch(Throwable t) {
			t.printStackTrace();
		}
	}
}

public PILLCmd(String vport, String dataFile, String shell) {
	m_vPort    = vport;
	m_dataFile = dataFile;
	m_shell    = shell;
	
	initialize();
}

/**
 * This will load the metadata and data file and establish a the connection to hardware server
 */
private void initialize() {
	
	// ESTABLISH CONNECTION TO HDWR_SVR;  Loop forever trying to connect
	try {
		// Any exception while loading the command properties or connecting ends the process,
		// because both sit in the same try.
		m_commandProperties = PropertiesLoader.openPropFile("/opt/hsc/data/PIHSCCommandPropFile");
		
		// Loop forever trying to connect
		while (m_hdwr_svrSocket==null){
	
			try {
				// Retries every 10 seconds, with no limit, until the local hardware server accepts
				// on port 8877.
				m_hdwr_svrSocket = new Socket(InetAddress.getLocalHost(), 8877);
				m_socketInput  = new DataInputStream (m_hdwr_svrSocket.getInputStream()); // Connectivity to hdwr_svr
				m_socketOutput = new DataOutputStream(m_hdwr_svrSocket.getOutputStream());
			} catch	(java.io.IOException e) {
				System.out.println("Connection failed to hardware server.  Trying again...");
				try {
					Thread.sleep(10000);	// milliseconds
				} catch	(java.lang.InterruptedException ie) {
					// ignored; the loop retries anyway
				}
			}
		}
	} catch(Exception e) {
		System.out.println("Error: PIHSCCommandPropFile, Property File Not found....");
		System.exit(1);
	}
	
	try 	{
		// Missing metadata only disables Smart mode; m_pillCmdProperties stays null and
		// getParameterFormats then finds no formats.
		m_pillCmdProperties = PropertiesLoader.openPropFile("/opt/hsc/data/PILLCmdPropFile");
	}
	catch (Exception e) {
		System.out.println("Warning: Unable to use Smart Mode - PILLCmdPropFile is not found.");
	}
}

/**
 * Runs the shell or the data file command depending on the given options, otherwise prints the usage.
 */
public void prepareCommand() {
	// list cecs will build m_cecVector at the same time
	String[] cecs = listCecs();
	
	// Usage is printed unless both -vport and -df were given or the shell was asked for.
	if ((m_vPort == null || m_dataFile == null) && m_shell == null) {
		System.out.println("Usage:  PILLCmd [-vport PORT# -df DataFile] | [-shell] \n\n" +
					      "The datafile contains the Hex data you wish to send.\n" +
					      "You must specify the vport and mtms of the system.\n" +
					      "The following is a list of CECs known to hardware server:\n");
		for (int i=0; i < cecs.length; i++) {
			System.out.println(cecs[i]);
		}
	} else if (m_shell != null) {
		  // run in interactive mode and allow user to specify a cec
		  InputStreamReader inputStreamReader = new InputStreamReader(System.in);
		  BufferedReader reader               = new BufferedReader(inputStreamReader);
		  String line                         = null;
	  
		  System.out.println("\nHMC Low Level Command Line Shell -- DO NOT SHIP!!!");
		  System.out.println(  "__________________________________________________\n");
		  System.out.println("List of Online CECs\n");
		  for (int i=0;i<cecs.length;i++) {
			  System.out.println((i + 1) + "\n" + cecs[i]);
		  }

		  // Prompt user to select a CEC.
		  System.out.print("\nEnter the number of the CEC to which you wish to connect.\nEnter Number ->");

		  int mode = -1;
		  try {
			  while ((line = reader.readLine()) != null) {                
				  try {
					  // if line entered is not an int go through loop again
					  mode = Integer.parseInt(line);
					  // make sure line entered corresponds to mode displayed
					  if (mode <= 0 || mode > cecs.length) {
						  System.out.print("Invalid number.  Try again.\nEnter Number ->");
					  } else {
						  // The prompt shows numbers from 1, while m_cecVector is indexed from 0.
						  mode--;	// int is the same as array number minus 1
						  break;
					  }
				  } catch (NumberFormatException nfe) {
						System.out.print("Invalid number.  Try again.\nEnter Number ->");
				  }            
			  }
		  } catch (IOException e) {
				e.printStackTrace();
				System.exit(1);
		  }
		  // mode must exist in m_cecVector
		  String[] cecArray = (String[])m_cecVector.elementAt(mode);
		  m_MTMS  = cecArray[0];
		  m_vPort = cecArray[1];

		  // run in shell mode
		  switch_modes();          
	  } else {
		  // vport and data file were given, so run the command
		  runCommand();
	  }
}

/**
* Allows user to input a CEC number so the command can be run against the correct system
* @param cecNumber java.lang.String   User entered and should correspond to listed CEC number
*/
private void fileCommand(String cecNumber) {
	// Need to initialize to bogus value.  It is assumed the user entered a valid number
	int cec = 0;
	try {
		cec = Integer.parseInt(cecNumber);
	} catch (NumberFormatException nfe) {
		System.out.println("ERROR: invalid cec number");
		System.exit(1);
	}

	// Need to make sure user entered corresponds to mode displayed
	cec--;	// integer is human readable; array need value - 1;
	// listCecs is called here for the first time on this object, which is what fills m_cecVector
	// for the lookup below.
	String[] cecs = listCecs();
	if (cec < 0 || cec >= cecs.length) {
		System.out.println("ERROR: invalid cec number");
		for (int i=0; i < cecs.length; i++) {
			System.out.println((i + 1) + ": " + cecs[i]);		// human readable
		}
		System.exit(1);
	} else {
		// mode must exist in m_cecVector
		String[] cecArray = (String[])m_cecVector.elementAt(cec);
		m_MTMS	= cecArray[0];
		m_vPort = cecArray[1];
		runCommand();
	}
}

/**
 * Prompts the user for the command entry mode and enters it.
 */
private void switch_modes() {
	System.out.println("\nEnter the Command Entry Mode < 1: Manual,  2: File,  3: Smart > ");
	System.out.print("Enter Mode ->");
	
	InputStreamReader inputStreamReader = new InputStreamReader(System.in);
	BufferedReader reader				= new BufferedReader(inputStreamReader);
	String line							= null;
	
	int mode = 0;
	try {
		while ((line = reader.readLine()) != null) {                
			try {
				// if line entered is not an int go through loop again
				mode = Integer.parseInt(line);
				// make sure line entered corresponds to mode displayed
				if (mode <= 0 || mode > 3) {
					System.out.print("Invalid number.  Try again.\nEnter Mode ->");
				} else {
					break;
				}                
			} catch (NumberFormatException nfe) {
				System.out.print("Invalid number.  Try again.\nEnter Mode ->");
			}            
		}        
	} catch (IOException e) {
		e.printStackTrace();
		System.exit(1);
	}
	// Assume all error reported above and just go to correct mode
	switch (mode) {
		case 1:
			ManualEntryMode();
			break;
		case 2:
			FileEntryMode();
			break;
		case 3:
			SmartEntryMode();
			break;
		default:
			break;
	}
}

/**  
 * this method provides an interface for user to input command manually.
 */             
private void ManualEntryMode(){     
	System.out.print("\nYOU ARE IN MANUAL ENTRTY MODE (Hidden Commands: switch, quit) ");
	System.out.print("\nEnter Command Manually (without spaces)");
	System.out.print("\n->");
	
	InputStreamReader inputStreamReader = new InputStreamReader(System.in);
	BufferedReader reader				= new BufferedReader(inputStreamReader);            
	String line							= null;
	
	try {
		while ((line = reader.readLine()) != null){
			if("exit".equalsIgnoreCase(line) || "quit".equalsIgnoreCase(line)) {
				System.exit(0);
			} else if ("switch".equalsIgnoreCase(line)) {
				switch_modes();
			} else if (line.length() > 1) {
				runManualCommand(line);
			} else {
				System.out.println("Error: Either Command is Invalid format  ");
				System.out.println("       or, Command length is not divisible by 2");
				System.out.println("       or, Command contains No. of bytes less than 40\n");
			}
			System.out.print("\nEnter Command Manually(without spaces)");
			System.out.print("\n->");
		}
	} catch (IOException e) {
		e.printStackTrace();
		System.exit(1);
	}
	System.exit(1);
}

/**
 * Lets the user enter the names of files containing command packets and sends them,
 * or list the files of a directory.
 */        
private void FileEntryMode() {
	System.out.print("\nYOU ARE IN FILE ENTRY MODE ( Hidden Commands: list,switch,quit)");
	System.out.println("\nEnter the file that contains the command packet.");
	System.out.print("->");
	
	InputStreamReader inputStreamReader = new InputStreamReader(System.in);
	BufferedReader reader 				= new BufferedReader(inputStreamReader);            
	String line 						= null;
	
	try {
		while ((line = reader.readLine()) != null) {
			if("exit".equalsIgnoreCase(line) || "quit".equalsIgnoreCase(line)) {
				System.exit(0);			
			} 
			else if ("switch".equalsIgnoreCase(line)) {
				switch_modes();
			} 
			else if (line.length() > 1) {
				if (line.startsWith("ls ") || line.startsWith("list ") || line.equalsIgnoreCase("ls") || line.equalsIgnoreCase("list")) {
					// display the current dir file in 2 columns
					String directory = "./";
					int spaceIndex = line.indexOf(' ');
					// "ls dir" lists dir; a plain "ls" or "list" has no space and keeps "./".
					if (spaceIndex != -1 && spaceIndex != line.length()) {
						directory = line.substring(spaceIndex + 1);
					}
					displayCurrentDirFiles(directory);
				} else {
					// Any other line of two or more characters is taken as a data file path;
					// m_dataFile keeps the last one entered.
					m_dataFile = line;
					runCommand();
				}
			}
			System.out.println("\nEnter the file that contains the command packet.");
			System.out.print("->");                    
		}
	} catch (IOException e) {
		e.printStackTrace();
		System.exit(1);
	}
}

/**
 * Lets the user enter a command name from the property file and its parameters, then sends it.
 */        
private void SmartEntryMode() {
	InputStreamReader inputStreamReader = new InputStreamReader(System.in);
	BufferedReader reader				= new BufferedReader(inputStreamReader);
	String line							= null;
	
	System.out.print("\nYOU ARE IN SMART ENTRY MODE (Hidden Commands: switch, quit) ");
	System.out.println("\n\n Enter the Command <from PIHSCCommandPropFile> ");
	System.out.print("->");
	
	try {            
		while ((line = reader.readLine()) != null){
			if("exit".equalsIgnoreCase(line) || "quit".equalsIgnoreCase(line)){
				System.exit(0);
			} else if ("switch".equalsIgnoreCase(line)) {
				switch_modes();
			} else if (line.length() > 3 && isValidCommand(line)){
				String cmdDesc = (String)m_commandProperties.get(line);
				System.out.println("  " + line + " = " + cmdDesc);
				
				String[] format = getParameterFormats(line);
				if (format == null) {
					System.out.println("Error: Parameter formats not found in PILLCmdPropFile");
					System.out.println("\n\n Enter the Command <from PIHSCCommandPropFile> ");
					System.out.print("->");
					continue;
				}
				String[] params = new String[format.length];
				
				String param = null;                    
				for (int i=0;i<format.length;i++){
					System.out.print("Enter  " + format[i] + " > ");
					// A blank entry leaves params[i] null, and it is still passed on to the packet
					// builder.
					if((param = reader.readLine()) != null){
						if("exit".equalsIgnoreCase(param) || "quit".equalsIgnoreCase(param)){
							System.exit(0);
						} else if(param.length() > 0){
							params[i] = param;
							System.out.println("\n params = " + params[i]);
						}
					}                   
				}			
				// now call method with entered parameters
				runSmartCommand(line,params);
			} else {
				System.out.println("Error: Command is not found in Property File  ");  
				System.out.println("       Check the Command properly and re-enter again.. ");  
			}
			System.out.println("\n\n Enter the Command <from PIHSCCommandPropFile> ");
			System.out.print("->");
		}
	}
	catch (IOException e)      {
		e.printStackTrace();
		System.exit(1);
	}
}

/**
 * Queries the hardware server for the known CECs and fills m_cecVector.
 * @return java.lang.String[]
 */
private String[] listCecs() {
	Vector retVec = new Vector();
	try {
		byte[] commandBytes = HardwareServerMessage.buildHSFspQuery().toBytes();
		m_socketOutput.write(commandBytes,0,commandBytes.length);
		m_socketOutput.flush();
			
		HardwareServerMessage responseMsg = new HardwareServerMessage(m_socketInput);
		byte[] response = responseMsg.toBytes();
	
		// Bytes 6..9 of the response hold the payload length as a little-endian 32-bit value; each
		// processor entry takes 4 bytes, so a length of 12 gives 3 processors.
		int numBytes = (response[6]&0xff | (response[7]&0xff)<<8 | (response[8]&0xff)<<16 | (response[9]&0xff)<<24);
		int numProcessors = numBytes/4;
	
		long[] processorVPorts = new long[numProcessors];
		for (int i = 0; i < numProcessors; i++) {
			// Processor i sits at byte 32 + 4*i, read little-endian: bytes 01 02 00 00 at offset
			// 32 give vport 0x0201 = 513.
			int index = 32 + (4 * i);	// 32 is the offset of processor info in the hdware svr response packet
			long processor = 0;
			processor += (response[index+3]&0xffL)<<24; 
			processor += (response[index+2]&0xffL)<<16;
			processor += (response[index+1]&0xffL)<<8;
			processor += response[index]&0xffL;
	
			processorVPorts[i] = processor;
		}
	
		// One query and one response per processor over the single shared socket; requests and
		// responses must stay strictly paired or later reads pick up the wrong packet.
		for (int i=0; i < processorVPorts.length; i++) {
			byte[] bytes = HardwareServerMessage.buildFspDataQuery((int)processorVPorts[i]).toBytes();
			m_socketOutput.write(bytes,0,bytes.length);
			m_socketOutput.flush();
	
			responseMsg = new HardwareServerMessage(m_socketInput);
			response = responseMsg.toBytes();
	
			int responseNumBytes = response[6]&0xff | (response[7]&0xff)<<8 | (response[8]&0xff)<<16 | (response[9]&0xff)<<24;
			// Bytes 32..33 hold a little-endian offset that is relative to byte 32, so a stored
			// value of 0x0010 points at byte 48.
			int responseOffset = 32 + ((((int)response[33])&0xff) << 8) + (((int)response[32])&0xff);
			// The MTMS field is preceded by a 2-byte little-endian length, so stepping back 2 lands
			// on that length; the string is then read from the 2 bytes after it.
			responseOffset -= 2; // this is the "size" of the field
			responseNumBytes = (((int)response[responseOffset+1])&0xff) << 8;			
			responseNumBytes += (((int)response[responseOffset])&0xff);
			String mtms = new String(response, responseOffset + 2, responseNumBytes);
			retVec.addElement("\tCEC MTMS:  " + mtms.trim() + "\n\tCEC VPort: " + processorVPorts[i] + "\n" + "___________________________________\n");
			// Entries are added in the same order as retVec, so list index i here and printed CEC
			// number i+1 refer to the same CEC; each call appends again, so only the first
			// listCecs call keeps the vector aligned with the array.
			m_cecVector.addElement(new String[]{mtms.trim(), "" + processorVPorts[i]});
		}
	}
	catch(IOException ioe) {ioe.printStackTrace();}
	
	String[] retString = new String[retVec.size()];
	retVec.copyInto(retString);
	return retString;
}

/**
 * Sends the hex data of m_dataFile as an FSP pass-through.
 */
private void runCommand() {
	Socket processorSocket = m_hdwr_svrSocket;
	System.out.println("mtms = " + m_MTMS + "  vport = " + m_vPort);
	try {
		DataOutputStream out = m_socketOutput;
		DataInputStream in = m_socketInput;
		
		// read data from the file
		File in_file = new File(m_dataFile);
		BufferedReader br = new BufferedReader(new FileReader(in_file));
		String s = null;
		Vector vec = new Vector();
		s = br.readLine();
		
		while (s != null) {
			StringTokenizer strtok = new StringTokenizer(s);
			while (strtok.hasMoreTokens()) {
				String token = strtok.nextToken();
				int k = 0;
				// Tokens are split on whitespace, and each must hold whole bytes, so "0A1" is
				// rejected before any data is sent.
				if ((token.length() % 2) != 0) {
					System.out.println("Error:  Invalid data file format. Token " + token + " not divisible by 2");
					return;
				}
				while (k < token.length()) {
					try {
						// Each pair of hex digits becomes one byte; values 0x80..0xFF wrap to
						// negative byte values through the cast.
						int val = Integer.parseInt(token.substring(k,(k+2)),16);
						vec.addElement(new Byte((byte) val));
						k += 2;
					}
					catch (NumberFormatException ex) {
						System.out.println("Error:  Invalid data file format.\n" + token.substring(k,(k+2)) + " cannot be converted to a byte");
						return;
					}
				}
			}
			
			s = br.readLine();
		}
		if (vec.size() < 1) {
			System.out.println("Error:  The datafile contained no data");
			return;
		}

		byte[] data = new byte[vec.size()];
		for (int i=0;i<vec.size();i++) {
			data[i] = ((Byte)vec.elementAt(i)).byteValue();
		}
		
		// m_Count is post-incremented so every packet sent in this session gets a new sequence
		// number starting at 0.
		byte[] bytes = HardwareServerMessage.buildFspPassthrough(Integer.parseInt(m_vPort), m_Count++, data).toBytes();
		System.out.println("Sending...\n" + new HexDump(bytes, true));
		m_socketOutput.write(bytes,0,bytes.length);
		m_socketOutput.flush();
		
		HardwareServerMessage responseMsg = new HardwareServerMessage(m_socketInput);
		System.out.println("hdwr_svr response = " + new HexDump(responseMsg.toBytes(),true));
	}
	catch (FileNotFoundException ffe) {
		System.out.println("The datafile " + m_dataFile + " was not found.  Please check the filename");
	}
	catch(IOException ioe) {ioe.printStackTrace();}
}

/**
 * manually command execution
 */
private void runManualCommand(String hexCommand) {
	Socket processorSocket = m_hdwr_svrSocket;
	System.out.println("mtms = " + m_MTMS + "  vport = " + m_vPort);
	try {
		DataOutputStream out = m_socketOutput;
		DataInputStream in = m_socketInput;
		
		Vector vec = new Vector();
		
		hexCommand = hexCommand.trim();
		// validate hex data
		if ((hexCommand.length() % 2 != 0) || hexCommand.length() < 40){
			System.out.println("Error: Either Command is Invalid format  ");  
			System.out.println("       or, Command length is not divisible by 2");
			System.out.println("       or, Command contains No. of bytes less than 40");
			return;
		}
		for (int k = 0; k < hexCommand.length(); k+=2) {
			try {
				int val = Integer.parseInt(hexCommand.substring(k,(k+2)),16);
				vec.addElement(new Byte((byte) val));
			}
			catch (NumberFormatException ex) {
				// A bad pair is reported but skipped, so the remaining bytes are still sent,
				// shorter by one byte per bad pair.
				System.out.println("Error:  Invalid data file format.\n" + hexCommand.substring(k,(k+1)) + " cannot be converted to a byte");
			}
		}
		byte[] data = new byte[vec.size()];
		for (int i=0;i<vec.size();i++) {
			data[i] = ((Byte)vec.elementAt(i)).byteValue();
		}
		
		byte[] bytes = HardwareServerMessage.buildFspPassthrough(Integer.parseInt(m_vPort), m_Count++, data).toBytes();
		System.out.println("Sending...\n" + new HexDump(bytes, true));
		m_socketOutput.write(bytes,0,bytes.length);
		m_socketOutput.flush();
		
		HardwareServerMessage responseMsg = new HardwareServerMessage(m_socketInput);
		System.out.println("hdwr_svr response = " + new HexDump(responseMsg.toBytes(),true));
	}
	catch (FileNotFoundException ffe) {
		System.out.println("..........");
	}
	catch(IOException ioe) {ioe.printStackTrace();}
}  

/**
 * performs simple check for validity of command
 */
private boolean isValidCommand(String cmdName){
	String cmdDesc = null;
	boolean isValidCmd = true;
	cmdDesc = (String)m_commandProperties.get(cmdName);  
	if(cmdDesc == null)
	return false;
	else
	return isValidCmd;
}

/**
 * fetch parameter format string from pillCmdProperties
 * generate String array and return so that user can be prompt to enter parameters based on this.
 */
private String[] getParameterFormats(String cmdName) {
	String xRefMachine = null;
	String params = (m_pillCmdProperties == null) ? null : (String)m_pillCmdProperties.get(cmdName);
	String[] formatArray = null;
	if (params != null) {
		StringTokenizer st;
		st = new StringTokenizer(params, ",");
		// CmdRefMach
		xRefMachine = st.nextToken();
		// enable on
		st.nextToken();
		// enable off
		st.nextToken();
		// connected on
		st.nextToken();
		// connected off
		st.nextToken();
		if (st.hasMoreTokens()) {
			String paramFormat = st.nextToken();
			st = new StringTokenizer(paramFormat, "+");
			Vector vec = new Vector(st.countTokens());
			while (st.hasMoreTokens()) {
				String temp = st.nextToken();
				// Parameters whose names start with PAD are padding and are not asked from the
				// user.
				if (!temp.startsWith("PAD")) {
					vec.addElement(temp);
				}
			}
			vec.trimToSize();
			formatArray =  new String[vec.size()];
			vec.copyInto(formatArray);
		} else {
			formatArray = new String[0];
		}
	}
	else {
		System.out.println("\n Ooops! this is null string-- method: getParameterFormats ");
	}
	// Null when the command has no entry; empty when it has no parameter field.
	return formatArray;
}

/**
 * Displays the file names in the current directory in two column format.
 */
private void displayCurrentDirFiles(String pDir){
	StringBuffer sb = new StringBuffer("");
	if (pDir == null || pDir.length() < 1){
		pDir = "./";//default dir. Current directory
	}
	File dirHandle = new File(pDir); 
	String [] fileNames = dirHandle.list();
	if (fileNames == null){
		System.out.println("Invalid directory name: " + pDir);
		return;
	}
	Arrays.sort(fileNames);//sort the recvd file names
	// With 5 files, mid becomes 3: three names on the left and two on the right.
	int mid = fileNames.length/2;
	int endIndex = mid;
	if (fileNames.length%2 != 0){
		mid++;//incr count ensuring that if file names is odd, one less displayed in right column
	}
	int cmdLen1 = 0, cmdLen2=0;
	boolean displayDone = false;
	/* Find the count of characters needed for the left column. */
	for (int i=0; i<mid; i++){
		if (fileNames[i].length() > cmdLen1){
			cmdLen1 = fileNames[i].length();
		}
	}

	/* Find the count of characters needed for the right column. */
	for (int i=mid; i<fileNames.length; i++){
		if (fileNames[i].length() > cmdLen2){
			cmdLen2 = fileNames[i].length();
		}
	}

	/* If two columns does not fit in one line, then we have to display each command on a new line. */
	if ((cmdLen1 + cmdLen2 + 2) > 80){
		displayDone = true;
	}

	/* Display the file names.*/
	if (displayDone){
		for (int i=0; i<fileNames.length; i++){
			sb.append(fileNames[i]).append("\n");
		}
	}else{
		for (int i=0; i<mid; i++){
			sb.append(fileNames[i]);
			/* Fill the space till it reach the left boundary */
			for (int j=fileNames[i].length(); j<cmdLen1+2; j++){
				sb.append(' ');
			}
			// With an odd count the last left row has no right partner, so no newline is written
			// after it.
			if (i+mid < fileNames.length){//the right column may have one entry less
				sb.append(fileNames[i+mid]).append("\n");
			}		
		}
	}
	System.out.println(sb.toString());
}

/**
 * Builds the command packet for the named command, sends it and prints the parsed response.
 */
private void runSmartCommand(String cmdName,String[] params) {
	Socket processorSocket = m_hdwr_svrSocket;
	System.out.println("mtms = " + m_MTMS + "  vport = " + m_vPort);
	try {
		DataOutputStream out = null;
		DataInputStream in   = null;
		byte[] commandPacket = PIBuildCommandPacket.buildCommand(cmdName,params,null); // blindly set component to null.		
		byte[] bytes = HardwareServerMessage.buildFspPassthrough(Integer.parseInt(m_vPort), m_Count++, commandPacket).toBytes();
		m_socketOutput.write(bytes,0,bytes.length);
		m_socketOutput.flush();

		HardwareServerMessage responseMsg = new HardwareServerMessage(m_socketInput);
		System.out.println("hdwr_svr response = " + new HexDump(responseMsg.toBytes(),true));
		
		// Verify for command specific success/failure
		int minorOC = responseMsg.getMinorOpCode();
		int majorOC = responseMsg.getMajorOpCode();
		// Only a response with major opcode 0x50 and minor opcode 0x61 is parsed further; other
		// opcodes are just dumped in hex.
		if (majorOC == 0x50 && minorOC == 0x61){
			PIParseResponse prsp = new PIParseResponse(responseMsg.getPayload());
			// if command executed successfully then...
			if (prsp.isNoErrorStatusResponse()) {
				Hashtable retData = prsp.getParsedData(cmdName);
				System.out.print("..printing... HashTable = " + retData);
			}
		}
	}catch (PIHscServerException hes) {
		hes.printStackTrace();
	}catch(Throwable t) {
		t.printStackTrace();
	}
}

/**
 * Standard usage method
 ***/
private final static void usage( ){
	String [] usages = {
		"-cec: cec number to connect (default = 1)",
		"-df: run in file with the specified file",
		"-list: list MTMS connections",
		"-vport: virtual port (must also specify -mtms",
		"-shell: run in interactive mode"};
	
	// A full instance is built just for the class name, so usage also waits on a hardware server
	// connection.
	PILLCmd pillcmd = new PILLCmd();
	
	String name = pillcmd.getClass().getName( );
	String usage = "java "+name+" [-shell | -df file -vport port | -list]";
	
	System.out.println("USAGE:\n"+usage);
	for( int i = 0; i < usages.length; i++) {	
		System.out.println("\t"+usages[i]);
	}
	System.exit( 1 );
}

/**
 * Displays a list of all the cecs.
***/
private static void showCECList( ){
	PILLCmd pillcmd = new PILLCmd();
	
	String[] cecList = pillcmd.listCecs();
	
	for( int i=0;i<cecList.length;i++){
		System.out.println((i + 1) + ": " + cecList[ i ]);
	}
	
	System.exit( 0 );
}

/**
 * Entry point; parses the command line options.
 */
public static void main(String[] args) {
	//PILLCmd parameters
	String vport = null;
	String datafile = null;
	String cmd = null;
	
	//get cec number from the command line
	String mtms = null;

	PILLCmd prepareCommand = null;
	
	try {
		if (args.length > 0) {
			for (int i=0; i < args.length; i++) {
				if ("-vport".equalsIgnoreCase(args[ i ]) && args.length > i + 1){
					vport = args[ i+1 ];
					i = i + 1;
				} else if ("-df".equalsIgnoreCase(args[ i ]) && args.length > i + 1){
					datafile = args[ i+1 ];
					i = i + 1;
				} else if ("-shell".equalsIgnoreCase(args[ i ])){
					cmd = args[ i ];
				} else if ("-cec".equalsIgnoreCase(args[ i ])){
					// "-cec" with no value after it throws ArrayIndexOutOfBoundsException, which
					// is caught below.
					mtms = args[ i+1 ];
					i = i + 1;
				} else if ("-list".equalsIgnoreCase(args[ i ])){
					// showCECList and usage both call System.exit, so later arguments are never
					// looked at.
					showCECList( );
				} else if ("-h".equalsIgnoreCase(args[i])) {
					usage( );
				} else if ("--help".equalsIgnoreCase(args[i])) {
					usage( );
				} else {
					usage( );
				}
			}
		}else{
			//if no command line is entered, default to run in interactive mode
			cmd = "-shell";
		}
		
		prepareCommand = new PILLCmd(vport, datafile, cmd);
		// Given -cec, the CEC is chosen by its number and m_dataFile is sent without any
		// prompting.
		if (null != mtms){
			prepareCommand.fileCommand(mtms);
		}else{
			prepareCommand.prepareCommand();
		}
	}catch(Throwable t) {
		t.printStackTrace();
	}finally{
		// Runs on normal exit and on any Throwable, but not after System.exit, which skips
		// finally.
		if(prepareCommand != null){
			prepareCommand.closeSocket();
		}
	}
}
}
