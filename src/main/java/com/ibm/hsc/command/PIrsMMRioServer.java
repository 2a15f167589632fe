/*
 * Runs a blocking TCP object-stream server that answers topology queries for a named managed
 * system; it is started and queried through callCommandFromRouter. The router entry reads the
 * argument array, gets the one shared instance from getInstance, and then either reports the port
 * and running flag or calls startServer, which accepts clients one at a time in an endless loop.
 * Each client sends a String array of two to four elements, which is passed to the four-argument
 * performCommand; that method checks permission, creates a client for the system, calls the
 * matching RioTopology method and returns a Vector, which is written back as a single object.
 * Every step logs through trace and traceError to one append-only file, and manageTrace moves that
 * file to a backup at the end of each router call.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.RioTopology;
import com.ibm.hsc.client.RioNodeDataBean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

public class PIrsMMRioServer extends CommandImpl
{
	// VERSION
	public static String VERSION = "1.1";
	
	// Keyword constants
	static String rsMMRioServer = "rsMMRioServer";
	
	// Trace File
	static String TRACE_FILE = "/var/esshmc/log/rsMMRioServer.log";
	/**
	 * Destination of manageTrace's copy; FileOutputStream is opened without append, so each
	 * rotation overwrites the previous backup.
	 */
	static String TRACE_FILE_BKP = "/var/esshmc/log/rsMMRioServer.log.bkp";
	
	// Max size before creating new Backup. Units are in KB.
	static int MAX_TRACE_FILE_SIZE = 145;
	
	// Class Variables
	static PIHSCCECClient myClient = null;
	
	// Declare reusable tag for all rs commands 
	static String getIOHubs = "getIOHubs";
	/**
	 * These tags are matched case-sensitively with equals against the command element of a client
	 * request in performCommand; a command matching no tag yields an empty Vector.
	 */
	static String getRioBuses = "getRioBuses";
	static String getRioNodes = "getRioNodes";
	static String setMultiHubMode = "setMultiHubMode";
	static String getMultiHubMode = "getMultiHubMode";
	static String getPowerFaultStatus = "getPowerFaultStatus";
	static String getSPCNLoopStatus = "getSPCNLoopStatus";
	
	// The client object factory for creating the HSCCEC client.
	private static PIHSCClientObjectFactory s_factory = PIHSCClientObjectFactory.getInstance();
	
	// The HSCCEC client for communicating with the SP.
	private PIHSCCECClient m_CECClient = null;
	
	// If we are to stream the output back to the calling route
	static PrintStream m_outStream = null;
	
	// For status that is returned to the calling route
	static boolean m_writeStatus = false;
	
	// Status variables
	private boolean isRunning = false;
	/**
	 * Stays -1 until startServer runs, so getPort reports -1 for an instance that was never
	 * started.
	 */
	private int port = -1;
	
	/**
	 * Created lazily by getInstance and shared by every router call in the JVM, which is how
	 * -isRunning can see a server started by an earlier -start.
	 */
	private static PIrsMMRioServer instance = null;
	
	/**
	 * The stream and status flag are static, so assigning them through this sets them for the
	 * whole class; callers outside the package reach this only through getInstance.
	 */
	protected PIrsMMRioServer(PIHSCCECClient aCec, PrintStream outStream, boolean writeStatus)
	{
		this.m_CECClient = aCec;
		this.m_outStream = outStream;
		this.m_writeStatus = writeStatus;
	}
	
	/**
	 * Only the first call's arguments are kept; later calls return the existing instance and
	 * ignore aCec, outStream and writeStatus.
	 */
	public static PIrsMMRioServer getInstance(PIHSCCECClient aCec, PrintStream outStream, boolean writeStatus)
	{
		if (instance == null)
		{
			instance = new PIrsMMRioServer(aCec, outStream, writeStatus);
		}
		return instance;
	}

	// Usage text
	public static String USAGE =
			  "Usage: \n"
			+ "   rsMMRioServer -start <port>\n"
			+ "       Starts the MegaMouth CIMOM Socket Server used to communicate to base eClipz JVM.\n"
			+ "   rsMMRioServer -isRunning\n"
			+ "       If a server is running, returns the port\n"
			+ "   rsMMRioServer -v\n"
			+ "       Prints the running VERSION\n";
	
	// Called by Router
	public static int callCommandFromRouter(PIHSCCECClient aCec, String[] args, PrintStream outStream, boolean writeStatus)
	{
		trace("=> callCommandFromRouter");
		trace("args = " + arrayToString(args));
		
		// args[0] is never inspected, because options begin at args[1]; exit becomes 1 when
		// -isRunning finds no server or when an exception reaches the catch below.
		int exit = 0;
		
		try
		{
			// Nothing passed in. Print USAGE.
			if (args.length == 1)
			{
				outStream.println(" " + USAGE);
			}
			// Version
			else if (args.length == 2 && args[1].equalsIgnoreCase("-v"))
			{
				trace("### START MM RIO SERVER v" + VERSION + ": -v ###");
				
				outStream.println (" " + VERSION);
				
				trace("### END MM RIO SERVER ###");
			}
			// isRunning
			else if (args.length == 2 && args[1].equalsIgnoreCase("-isRunning"))
			{
				trace("### START MM RIO SERVER v" + VERSION + ": -isRunning ###");
				
				PIrsMMRioServer server = PIrsMMRioServer.getInstance(aCec, outStream, writeStatus);
				
				// Reads the field directly; it is true only while a startServer loop has a bound
				// socket.
				if (server.isRunning)
				{
					int port = server.getPort();
					outStream.println (" " + port);
					trace("Running on Port " + port);
				}
				else
				{
					trace("NOT Running.");
					
					outStream.println (" " + "Server not running.");
					exit = 1;
				}

				trace("### END MM RIO SERVER ###");
			}
			// Start Server
			else if (args.length == 3 && args[1].equalsIgnoreCase("-start"))
			{
				trace("### START MM RIO SERVER v" + VERSION + ": -start ###");
				
				PIrsMMRioServer server = PIrsMMRioServer.getInstance(aCec, outStream, writeStatus);
				
				// Check to see if running already, if not, start it.
				if (server.isRunning)
				{
					outStream.println (" Server already running on port " + server.getPort());
				}
				else
				{
					// A non-numeric port makes parseInt throw, which the catch reports with exit
					// 1; otherwise this call does not return while the server keeps accepting
					// clients, so the trace and manageTrace below run only after the server stops.
					server.startServer(Integer.parseInt(args[2]));
				}

				trace("### END MM RIO SERVER ###");
			}
			else
			{
				outStream.println(" " + USAGE);
			}
		}
		catch (Exception e)
		{
			trace("EXCEPTION!!!");
			traceError("ERROR, in method 'callCommandFromRouter'\n", e);
			exit = 1;
		}
		
		trace("<= callCommandFromRouter");
		
		// Rotation is checked once per router command, after all of that command's trace lines are
		// written.
		manageTrace();
		return exit;
	} // callCommandFromRouter
	
	// Print help to the given stream.
	public static void printHelp(PrintStream outStream, boolean writeStatus)
	{
		if (writeStatus)
		{
			// With writeStatus set, a NUL character is written before the usage text.
			outStream.print('\0');
		}
		
		outStream.print(USAGE);
	}
	
	/**
	 * Binds the port and serves clients one at a time on the caller's thread. A failure with one
	 * client is logged and the loop continues; only a bind or accept failure leaves the loop,
	 * clearing isRunning and closing the socket.
	 */
	private void startServer(int executePort)
	{
		trace("### START SERVER v" + VERSION + " ###");
		
		ServerSocket s = null;
		try
		{
			// The port is stored before binding, so getPort shows the requested port even if
			// binding then fails.
			port = executePort;
			s = new ServerSocket(port);
			
			while (true)
			{
				// Status
				this.isRunning = true;
				
				trace("Waiting for TCP connection on port " + port);
				// Blocks until a client connects; one connection is handled completely before the
				// next accept, so a slow client holds up all the others.
				Socket client = s.accept();
				trace("  connected to "+client.getInetAddress()+":"+client.getPort() );
				try
				{
	            
	        	// The resolveClass override admits only String[] and String; any other class in
	        	// the stream raises InvalidClassException, which the inner catch logs before
	        	// closing the connection without a reply.
	        	ObjectInputStream in = new ObjectInputStream(client.getInputStream())
	        	{
	        		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
	        		{
	        			String name = desc.getName();
	        			if (!name.equals(String[].class.getName()) && !name.equals(String.class.getName()))
	        			{
	        				throw new InvalidClassException(name, "Unexpected class in request");
	        			}
	        			return super.resolveClass(desc);
	        		}
	        	};
	        	// Constructing the ObjectInputStream above reads the client's stream header, so it
	        	// waits until the client has opened its own ObjectOutputStream.
	        	ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
	        	// Exactly one request is read per connection, and the socket is closed after the
	        	// single reply.
	        	String parms[] = (String[]) in.readObject();
	        	Collection response = null;
	        	
	        	// The element count selects the overload: two means no argument, three means one
	        	// argument and four means two; any other count leaves response null.
	        	if (parms.length == 2)
	        	{
	        		// 0 = Managed System
		        	// 1 = Command to Execute
	        		String managedSystem = parms[0];
	        		String command = parms[1];
	        		trace("-> Managed System: " + managedSystem);
	        		trace("-> Command to Execute: " + command);
	        		response = performCommand(managedSystem, command);
	        	}
	        	else if (parms.length == 3)
	        	{
	        		// 0 = Managed System
		        	// 1 = Command to Execute
	        		// 2 = Argument
	        		String managedSystem = parms[0];
	        		String command = parms[1];
	        		String arg = parms[2];
	        		trace("-> Managed System: " + managedSystem);
		        	trace("-> Command to Execute: " + command);
		        	trace("-> Argument: " + arg);
	        		response = performCommand(managedSystem, command, arg);
	        	}
	        	else if(parms.length == 4)
	        	{
	        		// 0 = Managed System
		        	// 1 = Command to Execute
	        		// 2 = Argument 1
	        		// 3 = Argument 2
	        		String managedSystem = parms[0];
		        	String command = parms[1];
		        	String arg1 = parms[2];
		        	String arg2 = parms[3];
	        		trace("-> Managed System: " + managedSystem);
		        	trace("-> Command to Execute: " + command);
		        	trace("-> Arguments: " + arg1 + ", " + arg2);
	        		response = performCommand(managedSystem, command, arg1, arg2);
	        	}
	        	else
	        	{
	        		trace("!!! ERROR, passed in parameters are incorrect: size = " + parms.length);
	        	}
	        	
	        	// A null response is written as a null reference, so a client sending a wrong
	        	// element count receives null, while a permission refusal or an unknown command
	        	// gives an empty Vector.
	        	out.writeObject(response);
	        	
	        	if (response != null)
	        	{
	        		trace("<- Response sent to Client: " + response.toString());
	        	}
	        	else
	        	{
	        		trace("<- Response sent to Client: null");
	        	}
	        	
	        	trace("  disconnect from client");
				}
				catch (Exception ce)
				{
					traceError("ERROR, handling client request\n", ce);
				}
				finally
				{
					// Closing in finally releases the socket whether or not the request succeeded.
					try { client.close(); } catch (IOException ioe) { }
				}
			}
		}
		catch (Exception e)
		{
			traceError("ERROR, running server\n", e);
			// Reached only when the bind or accept fails, because per-client errors are caught
			// inside the loop.
			this.isRunning = false;
			if (s != null)
			{
				try { s.close(); } catch (IOException ioe) { }
			}
		}
		
		trace("### END SERVER ###");
	}
	
	private Collection performCommand (String managedSystem, String command)
	{
		// Pads the missing arguments with null, which the four-argument method reads as "no
		// argument".
		return performCommand (managedSystem, command, null, null);
	}
	
	private Collection performCommand (String managedSystem, String command, String arg)
	{
		return performCommand (managedSystem, command, arg, null);
	}
	
	/**
	 * Builds the reply in a Vector. It stays empty on a permission refusal or an unknown command;
	 * if an exception is thrown partway through, it keeps whatever was added before the throw.
	 */
	private Collection performCommand (String managedSystem, String command, String arg1, String arg2)
	{
		trace("=> performCommand( " + managedSystem + ", " + command + ")");
		
		Vector output = new Vector();
		
		// The permission check runs before any client is created; a refusal returns the empty
		// Vector at once.
		if (!ciCheckPermit(getCurrentUser(),CommandImpl.WUISUBSYS, rsMMRioServer, null))
		{
			trace("!!!  Cannot access Permission!");
			return output;
		}
		else
		{
			trace("  Permission Granted...");
		}
				
		try
	    {	    	
			// Create the cec client
			m_CECClient = s_factory.createCECClient(managedSystem, false);

			// Check to see if we could create the client... we should always be able to create a client
			if(m_CECClient == null)
			{
				// A null client makes the getRioTopology call below throw, and the catch then
				// returns the output as it stands.
				trace("!!!  CEC Client is null!");
			}
			else
			{
				trace("  CEC Client created...");
			}

			// Get an instance of the RioTopology interface and store as local variable for easy referencing later
			RioTopology iRioTopology = m_CECClient.getRioTopology();
			trace("  Grabbed Rio Topology instance...");
			
			if (command.equals(getSPCNLoopStatus))
			{
				trace("  Calling 'getSPCNLoopStatus'...");
				// The int status is turned into its decimal string so that the reply holds only
				// Strings.
				int result = iRioTopology.getSPCNLoopStatus();
				output.add((result + ""));
				trace("  Done calling 'getSPCNLoopStatus'. Return = " + result);
			}
			else if (command.equals(getPowerFaultStatus))
			{
				trace("  Calling 'getPowerFaultStatus' with arg (" + arg1 + ")");
				output.add((iRioTopology.getPowerFaultStatus(arg1)));
				trace("  Done calling 'getPowerFaultStatus'.");
			}
			else if (command.equals(getIOHubs))
	    	{
				trace("  Calling 'getIOHubs'...");
				// Replaces output with the returned collection; if that collection is not a
				// Vector, the cast throws and the catch returns the still-empty output.
				output = (Vector) iRioTopology.getIOHubs((byte)0);
				trace("  Done calling 'getIOHubs'.");
	    	}
			else if (command.equals(getRioBuses) && arg1 == null)
			{
				trace("  Calling 'getRioBuses'...");
				// With no argument, buses are gathered from every hub; for example, hubs 1 and 2
				// with buses 0,1 and 2 give the reply "0","1","2".
				Collection ioHubs = iRioTopology.getIOHubs((byte)0);
				
				if (!ioHubs.isEmpty())
	        	{
					trace("  RIO hubs size = '" + ioHubs.size() + "'");
	        		trace("  RIO hubs = '" + ioHubs + "'");
				
	        		Iterator i = ioHubs.iterator(); 
	        		while (i.hasNext())
	        		{
	        			UnsignedInt32 ioHub = (UnsignedInt32) i.next();
	        			Vector<UnsignedInt32> ioHubBuses = (Vector<UnsignedInt32>) iRioTopology.getRioBuses(ioHub);
	        			
	        			for (UnsignedInt32 bus: ioHubBuses)
	        			{
	        				trace ("Adding RioTopology Bus: '" + bus + "'");
	        				output.add(bus.toString());
	        			}
	        		}
	        	}
	        	else 
	        	{
	        		trace("!!!  Results are Empty for 'getIOHubs'!");
	        	}	    
				
				trace("  Done calling 'getRioBuses'.");
			}
			// The argument is taken as the hub to list buses for
			else if (command.equals(getRioBuses) && arg1 != null)
			{
				trace("  Calling 'getRioBuses' for DrcIndex '" + arg1 + "'...");
				// With an argument, the hub list is used only to check that it is not empty; buses
				// are then read for the arg1 value, such as "5" giving getRioBuses(5), without
				// checking it against that list.
				Collection ioHubs = iRioTopology.getIOHubs((byte)0);
				
				if (!ioHubs.isEmpty())
	        	{
					trace("  RIO hubs size = '" + ioHubs.size() + "'");
	        		trace("  RIO hubs = '" + ioHubs + "'");
				
	        		Vector<UnsignedInt32> ioHubBuses = (Vector<UnsignedInt32>) iRioTopology.getRioBuses(new UnsignedInt32(arg1));
	        			
	        		for (UnsignedInt32 bus: ioHubBuses)
	        		{
	        			trace ("Adding RioTopology Bus: '" + bus + "'");
	        			output.add(bus.toString());
	        		}
	        	}
	        	else
	        	{
	        		trace("!!!  Results are Empty for 'getIOHubs'!");
	        	}	    
				
				trace("  Done calling 'getRioBuses'.");
			}
			else if (command.equals(getRioNodes))
			{
				trace("  Calling 'getRioNodes' with arg (" + arg1 + ")");
				// arg1 is read as the bus number whose nodes are listed.
				UnsignedInt32 busNumber = new UnsignedInt32(arg1);
				Collection<RioNodeDataBean> rioNodes = (Collection<RioNodeDataBean>) iRioTopology.getRioNodes(busNumber);
				
				// Setup for all of the RioNodeDataBeans
				for (RioNodeDataBean node: rioNodes)
				{
					// Each bean receives the shared static stream and its bus number, and the bean
					// object itself goes into the reply, so the client must be able to deserialize
					// RioNodeDataBean.
					node.setOutputStream(m_outStream);
					node.setBusNumber(busNumber);
				
					// Add actual bean to the response
					output.add(node);
					
					// For trace purposes, prepare to print bean contents
					// Send in the order you wish it to be printed and specify whether the output should have pretty formatting
					String[] orderedProperties = 
					{
						"DRC_INDEX",
						"LEADING_PORT_SPEED",
						
						"ENCLOSURE_LOC_CODE", 
						"TRAILING_LOC_CODE", 
						"LEADING_PORT_LOC_CODE",
						
						"LEADING_PORT_STATUS",
						"TRAILING_PORT_STATUS",
						
						"LEADING_PORT_TYPE",
						"LEADING_PORT_CABLE_ID",
						"NODE_TYPE",
						"NODE_FLAG",

						"POWER_CONTROL_SYSTEM_TYPE", 
						"POWER_CONTROL_SYSTEM_SERIAL",
						"FUNCTION_CONTROL_SYSTEM_TYPE",
						"FUNCTION_CONTROL_SYSTEM_SERIAL",
						
						"BUS_NUMBER",
						"LEADING_PORT_FLAG"
					};
					
					// A true for printLabels means it is pretty
					String printedItem = node.toString(orderedProperties, true, ",\n");
					// orderedProperties only shapes this trace text; it has no effect on what is
					// sent to the client.
					trace("  Added to output: '" + printedItem + "'");
				}
				trace("  Done calling 'getRioNodes'.");
			}
			// Sets the multi-hub mode of the given bus number
			else if (command.equals(setMultiHubMode))
	    	{
				UnsignedInt32 busNumber = new UnsignedInt32(arg1); 
				// arg2 is parsed as an int, so a non-numeric value throws into the catch; nothing
				// is added to output, so a successful set also replies with an empty Vector.
				int setting = Integer.parseInt(arg2);
				
				trace("  Calling 'setMultiHubMode' with args (" + busNumber + "," + setting +")");
				iRioTopology.setMultiHubMode(busNumber, setting);
				trace("  Done calling 'setMultiHubMode'.");
	    	}
			// Returns the multi-hub mode of the given bus number
			else if (command.equals(getMultiHubMode))
	    	{
				UnsignedInt32 busNumber = new UnsignedInt32(arg1);
				
				trace("  Calling 'getMultiHubMode' with arg (" + busNumber + ")");
				// The mode is returned as its decimal string.
				int mode = iRioTopology.getMultiHubMode(busNumber);
				output.add((mode + ""));
				trace("  Done calling 'getMultiHubMode'.");
	    	}
				
			// Print out contents of output 
			if (!output.isEmpty())
			{
				trace("output size = '" + output.size() + "'");
				trace("output = '" + output + "'");
			}
			else
			{
				trace("!!!  Results are Empty!");
			}
	    }
		catch (Exception e)
	    {
			// The error is only logged, and the caller still receives output.
			traceError("ERROR, running command '" + command + "'\n", e);
	    }
		
		trace("<= performCommand");
		
		return output;
	} // performCommand
	
	// Getters
	public int getPort()
	{
		return this.port;
	}

	public boolean isRunning()
	{
		return this.isRunning;
	}
	
	// External Trace to the local file. Include date
	public static void trace (String output)
	{		
		// Opens, appends one timestamped line and closes on every call, so each line is on disk at
		// once; write failures go to System.err and are never thrown to the caller.
		String file = TRACE_FILE;
		try
 		{
			File traceFile = new File (file);
			if (!traceFile.exists()) 
			{
				// A newly created file is then opened to all users by running chmod through
				// processRunner with show set to false, so processRunner writes no trace lines of
				// its own while trace is running.
				traceFile.createNewFile();
				// Make the new trace file writable by everyone
				processRunner("/bin/chmod 777 " + file, false);
			}
	  
			FileWriter filewriter = new FileWriter (file, true);
			BufferedWriter out = new BufferedWriter (filewriter);
			
			out.write(getTimeStamp() + " " + output + "\n");
			out.close();
		}
		catch (Exception e)
		{
			System.err.println("ERROR, Could not create/write to '" + file + "'\n" + e.getMessage());
			System.err.println(e.toString());
			e.printStackTrace(); 
		}
	}	
	
	// Output Error message passed in and Exception, full of info
	public static void traceError(String msg, Exception e)
	{	
		// After the loop, exceptionMessage holds the file, method and line of the last stack
		// frame, followed by the full printed stack trace.
		String message = "!!! " + msg;
		
		String exceptionMessage = "" + e.getMessage() + "\n";
		
		if (e != null)
		{
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++)
			{             
				exceptionMessage = 
					" File : "+ stackTrace[i].getFileName() + 
					" Method : "+ stackTrace[i].getMethodName() + 
					" Line : "+ stackTrace[i].getLineNumber();
			}
			
			// Print stack trace for full detail
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, true);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
			
			exceptionMessage += "\n" + sw.toString();
			
			message += "\n" + exceptionMessage;
		}
		
		// Add message to file
		String file = TRACE_FILE;
		try
 		{
			File traceFile = new File (file);
			// Same create-then-chmod step as in trace, so whichever of the two logs first creates
			// the file.
			if (!traceFile.exists()) 
			{
				traceFile.createNewFile();
				// Make the new trace file writable by everyone
				processRunner("/bin/chmod 777 " + file, false);
			}
	  
			FileWriter filewriter = new FileWriter (file, true);
			BufferedWriter out = new BufferedWriter (filewriter);
			
			out.write(getTimeStamp() + " " + message + "\n");
			out.close();
		}
		catch (Exception ee)
		{
			System.err.println("ERROR, Could not create/write to '" + file + "'\n" + ee.getMessage());
			System.err.println(e.toString());
			ee.printStackTrace(); 
		}
	}
	
	/**
	 * Reassigned on every getTimeStamp call, so the value it starts with is never used.
	 */
	private static Calendar timeRightNow= Calendar.getInstance();
	private static final int LIMIT_FOR_LEADING_ZERO = 10;
	
	/**
	 * Builds "year.month.day  hour:minute:second", with two spaces between date and time;
	 * Calendar.MONTH counts from zero, so a value of 0 is printed as "01".
	 */
	private static String getTimeStamp()
	{
		String outputDateTime = "";   
		
		timeRightNow= Calendar.getInstance();        
		
		outputDateTime += 
			String.valueOf(timeRightNow.get(Calendar.YEAR)) + "."
			+ insertLeadingZero(timeRightNow.get(Calendar.MONTH) + 1) + "."
			+ insertLeadingZero(timeRightNow.get(Calendar.DATE)) + "  "
			+ insertLeadingZero(timeRightNow.get(Calendar.HOUR_OF_DAY)) + ":"
			+ insertLeadingZero(timeRightNow.get(Calendar.MINUTE)) + ":"
			+ insertLeadingZero(timeRightNow.get(Calendar.SECOND));
		      
		return outputDateTime;
	} // getTimeStamp
	
	/**
	 * Inserts a leading 0 (zero) for single digit numbers.
	 * Used for making timestamps all the same length.
	 */
	private static String insertLeadingZero(int value)
	{
		String valueDateString = null; 
		
		// Pads values below 10 so that each field has two digits: 7 becomes "07" and 12 stays
		// "12".
		if (value < LIMIT_FOR_LEADING_ZERO)
		{
			valueDateString = new String("0" + String.valueOf(value)); 
		}
		else
		{
			valueDateString = String.valueOf(value);
		}
		
		return valueDateString;
	} // insertLeadingZero
	
	/*
	Executes a system command and returns the output
	*/
	private static String processRunner(String command, boolean show) 
	{
		// Only a true show traces the command and its output, which is how callers inside trace
		// avoid writing trace lines from here.
		if (show)
		{
			trace("=> processRunner(" + command + ")");
		}
		
		String commandOutput = "";
		
		try 
		{
			// Runtime.exec(String) splits the command on whitespace; only standard output is read,
			// and the method does not wait for the exit status.
			Process p = Runtime.getRuntime().exec(command);
			BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String commandReturn = "";
			
			// Read the output from the command
			while ((commandReturn = stdInput.readLine()) != null)
			{
				// Each line gets a trailing newline, and the last one is removed after the loop,
				// so output "a\nb\n" comes back as "a\nb".
				commandOutput = commandOutput + commandReturn + "\n";
			} 
			
			// Remove extra new lines at end.
			if (commandOutput.length() > 0 )
			commandOutput = commandOutput.substring(0,commandOutput.lastIndexOf('\n'));
			
		} 
		catch (Exception e) 
		{	
			if (show)
			{
				traceError("ERROR, running command '" + command + "'\n", e);
			}
		}
		
		if (show)
		{
			trace("Here is the standard output of the command:");
			trace(commandOutput);
		}
		
		return commandOutput;
	} // processRunner
	
	/*
	 * Copy trace File to bkp File and delete original.
	 */
	public static void manageTrace ()
	{
		trace("=> START manageTrace");
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		String fileLocation = TRACE_FILE;
		String newFileLocation = TRACE_FILE_BKP;
		
		File file = new File (fileLocation);
		trace("TRACE FILE: '" + fileLocation + "' SIZE: " + ((file.length()) / 1000) + " KB");
		
		// Size is measured in thousands of bytes using integer division: 146000 bytes gives 146,
		// which is above 145 and triggers a copy, while 145999 gives 145 and does not.
		if ((file.length()/1000) > MAX_TRACE_FILE_SIZE)
		{		
			try 
			{
				File newFile = new File (newFileLocation);
				
			    fis = new FileInputStream(file);
			    fos = new FileOutputStream(newFile);
			    // The file is copied in 1024-byte chunks, and only the count returned by read is
			    // written, so the last partial chunk is copied exactly.
			    byte[] buf = new byte[1024];
			    int i = 0;
			    while((i=fis.read(buf))!=-1) 
			    {
			      fos.write(buf, 0, i);
			    } 
			 	
			    fis.close();
			    fos.close();
			    
			    // After the delete, the next trace call finds no file, creates it and runs chmod
			    // again, so the success line below becomes the first line of the new log.
			    file.delete();
			    
			    trace("# Backup Successfull: '" + newFile.getName() + "'");
			    
			} 
			catch (IOException e) 
			{
				// If the copy fails, the original file is left in place and is checked again after
				// the next router call.
				trace("ERROR: Problem copying file." + e.toString());
			}
		}		
		
		trace("<= END manageTrace");
	} // manageTrace
	
	private static String arrayToString(String[] array)
	{
		String nicelyPrintedArray = "";
		
		// Joins the elements with ", " inside brackets, so {"rsMMRioServer","-start","5000"}
		// becomes "[rsMMRioServer, -start, 5000]"; the last element is appended after the loop so
		// that it has no trailing comma.
		for (int i = 0; i < array.length - 1; i++)
		{
			nicelyPrintedArray += array[i] + ", ";
		}
		nicelyPrintedArray += array[array.length - 1];
		
		nicelyPrintedArray = "[" + nicelyPrintedArray + "]"; 
		
		return nicelyPrintedArray;
	} // arrayToString
	
} // PIrsMMRioServer
