/*
 * Builds an HTML report of a managed system's RIO and IB/12X topology and echoes the same values
 * to a console stream. The router calls callCommandFromRouter, which parses -m and -o into fields;
 * performCommand then checks permission and parameters, creates a CEC client and runs
 * getRioTopology with flag m or f, which chooses between the "orig" and "curr" report file under
 * /opt/hsc/data. getRioTopology walks hubs, then buses, then nodes from one RioTopology, splits
 * each node bean's name=value string, turns raw codes into display text and writes one table row
 * per node. Static helpers append timestamped lines to a shared trace log, and manageTrace copies
 * that log to a backup and deletes it once it passes a size limit.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.RioTopology;
import com.ibm.hsc.client.RioNodeDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Writes the RIO and IB/12X topology of a managed system to an HTML file for display in the GUI.
 */
public class PICECRioTopology extends CommandImpl {

	
	// ------------------------------
	// --- Members
	
	public static String VERSION = "1.4"; 
	// Logging Data Members
	static String TRACE_FILE = "/opt/hsc/data/ecRioTopo.log"; 			// Trace file
	/**
	 * manageTrace copies the whole trace file here once it exceeds MAX_TRACE_FILE_SIZE.
	 * FileOutputStream opens this path without append, so each backup replaces the one before it.
	 */
	static String TRACE_FILE_BKP = "/opt/hsc/data/ecRioTopo.log.bkp"; 	// Trace file backup
	/**
	 * This limit is compared against the trace length divided by 1000, so it counts decimal
	 * kilobytes. A 146,000-byte log gives 146, which is above 145 and triggers a backup; 145,999
	 * bytes gives 145 and does not.
	 */
	static int MAX_TRACE_FILE_SIZE = 145; 								// in KB, trace file size above which it is backed up
	
	/**
	 * Holds the value of -m. It is used both to name the output file and to ask the factory for
	 * the CEC client.
	 */
	private String m_managedSystem;
	/**
	 * Holds the value of -o. performCommand acts only when it is exactly "m" or "f", matched
	 * case-sensitively, although getRioTopology itself compares its flag ignoring case.
	 */
	private String m_operation; 
	/**
	 * The field is static, so every instance shares it and each constructor call overwrites it.
	 * getRioTopology, checkParameters and the usage text all print to whichever stream was stored
	 * last.
	 */
	static PrintStream m_outStream;
	static boolean m_writeStatus;
	/**
	 * The parsed option map from callCommandFromRouter, passed unchanged to the permission check
	 * in performCommand.
	 */
	private HashMap m_inputParameters;		// Input parameters
	private Vector m_input;
	private String m_delimiter = ",";
	/**
	 * Set from the router's args[0] and given to the permission check as the command name.
	 */
	private String m_commandName = null;
	
	/**
	 * Starts as the client handed in by the router. performCommand replaces it with one the
	 * factory creates for m_managedSystem before any topology query runs.
	 */
	private PIHSCCECClient m_CECClient = null;
	private static PIHSCClientObjectFactory s_factory = null;
	/**
	 * Option table handed to PIHMCCommandUtils.parseParameters and filled in the static block.
	 */
	private static HashMap s_validParms = new HashMap();
		
	// Input/output flags
	private static final String MFG = "m";
	/**
	 * MFG and FIELD are the only flags performCommand passes to getRioTopology, selecting the
	 * original and the current report file respectively.
	 */
	private static final String FIELD = "f";
	
	
	// ---------------------------
	// --- Logging Date
	
	private static Calendar timeRightNow; 	// Use: timeRightNow.get(Calendar.YEAR), timeRightNow.get(Calendar.MONTH)
	/**
	 * insertLeadingZero pads any value below this with one "0", so month, day, hour, minute and
	 * second always appear as two digits in trace stamps.
	 */
	private static final int LIMIT_FOR_LEADING_ZERO = 10; 			// Time values less then 10 need to be appended with a '0' (of type: String!)
	
	 
	
	
	static {
		
		// Each accepted option is a key mapped to null; -m and -o are the only two registered.
		s_validParms.put("-m", null); //-m <managed system>
		s_validParms.put("-o", null); //-o <operation>
		
		// The factory is obtained once per class load and shared by every command run.
		// performCommand uses it to build the CEC client for each managed system.
		s_factory = PIHSCClientObjectFactory.getInstance();
	   
	   // --------------------------------------------------
	   // Initialize the Timestamp Date
	   
   	   timeRightNow = Calendar.getInstance();
	   
	}
	
	
	// --------------------------------------------------------------
	// --- Constructor, called by callCommandFromRouter.
	
	private PICECRioTopology(PIHSCCECClient m_CECClient, PrintStream m_outStream, boolean m_writeStatus)
	{
		// The client passed here is only a starting value, because performCommand overwrites it
		// before it is used.
		this.m_CECClient = m_CECClient;
		// Writing the static stream through "this" means the most recently constructed instance
		// decides where every instance prints.
		this.m_outStream = m_outStream;
		this.m_writeStatus = m_writeStatus;
	}


	// ---------------------------------------------------
	// --- Builds the topology HTML file and console output
	
	 private int getRioTopology(String flag) throws PIHscClientException 
	 {

	        // Writes the report in two passes, RIO then IB/12X, and echoes every value to
	        // m_outStream. Every exception inside the main try is caught, printed and traced but
	        // never rethrown, so the method returns 0 whether or not the file was completed. The
	        // caller learns of a failure only from the console and the trace log. manageTrace runs
	        // at the end of every call, on success and on failure alike.
	        trace("=> getRioTopology( " + flag + " )");

	        // -- Call out the whoami command query.
	        trace("Running 'whoami'...");
	        // whoami runs through processRunner, and its output only goes to the trace log. If the
	        // command fails, processRunner returns an empty string instead of throwing, so the
	        // report still gets written.
	        String cecUserName = processRunner("whoami", false); // false: no verbose tracing
	        trace("Return '" + cecUserName + "'");
	        
	        //===========================================
	        // --- HTML strip cell stylin'
	        
	        // Header cell style
	        String headerCell = "<TH ALIGN='left' STYLE='font-family:Helvetica, Arial, sans-serif;font-size:12;height: 100%;padding-left: 4px;color: rgb(0, 0, 0);white-space: normal;border-style: solid;border-color:rgb(255, 255, 255) rgb(140, 166, 214) rgb(140, 166, 214) rgb(255, 255, 255);border-width: 1px;background-color: rgb(209, 217, 232);'><B>";        
	        // Same style as headerCell but with COLSPAN=2. It is used for the power- and
	        // function-controlling CEC headers, each of which covers a type column and a serial
	        // column.
	        String headerCellSpan = "<TH ALIGN='left' STYLE='font-family:Helvetica, Arial, sans-serif;font-size:12;height: 100%;padding-left: 4px;color: rgb(0, 0, 0);white-space: normal;border-style: solid;border-color:rgb(255, 255, 255) rgb(140, 166, 214) rgb(140, 166, 214) rgb(255, 255, 255);border-width: 1px;background-color: rgb(209, 217, 232);' COLSPAN=2><B>";
	        // Closes both header cell variants, ending the bold tag that each of them opens.
	        String headerClose = "</B></TH>\n";
	        	        
	        // Topology file names: original (manufacturing) and current (field)
	        String origFileName = "origRioCfgGUI"; 
	        // The file written is this base name plus "." plus the managed system, for example
	        // "currRioCfgGUI.MT*MS" for -o f, resolved inside /opt/hsc/data.
	        String currFileName = "currRioCfgGUI"; 
	        
	        // Int date stamp
	        Date date = new Date();        
	        
	        // One try covers the whole report, so the first failure stops both passes. The catch
	        // below then sorts the exception by type.
	        try 
	        {
	            BufferedWriter out = null; 
	            // "f" selects the current file and "m" the original one. FileWriter is opened with
	            // append false, so any earlier report for the same system is truncated.
	            if (flag.equalsIgnoreCase("f"))
	            {
	                out = new BufferedWriter(new FileWriter(dataFile(currFileName + "." + m_managedSystem), false));
	            }
	            else if (flag.equalsIgnoreCase("m"))
	            {
	                out = new BufferedWriter(new FileWriter(dataFile(origFileName + "." + m_managedSystem), false));
	            }
	            else
	            {
	                // Any other flag prints usage and returns 0 without creating a file.
	                // performCommand never reaches this branch, because it calls getRioTopology
	                // only with MFG or FIELD.
	                this.m_outStream.println("Usage: getriotopology -m MT*MS -o m|f");
	                this.m_outStream.println("\t[ -m <managed system> ]");
	                this.m_outStream.println("\t[ -o <operation> ] ");
	                this.m_outStream.println("\t[ f - field ]");
	                this.m_outStream.println("\t[ m - manufacturing]");
	                this.m_outStream.println("\t[ --help ]");

	                return 0;
	            }

	            // The HTML and BODY opened here are closed only after both passes, just before the
	            // writer is closed.
	            out.write("<HTML><BODY>\n");
	            
	            // Beginning of requested RIO Topology
	            trace("PICECRioTopology.java version '" + VERSION +"', flag '"+flag + "'\n");
	            // The same heading goes to the trace log and to the console.
	            trace("TOPOLOGY DETAILS FOR MANAGED SYSTEM '" + this.m_managedSystem + "'");
	            m_outStream.println("TOPOLOGY DETAILS FOR MANAGED SYSTEM '" + this.m_managedSystem + "'");
	            m_outStream.println("=====================================================");

                // One topology object serves both passes, and every hub, bus and node query below
                // goes through it.
                RioTopology rt = m_CECClient.getRioTopology();


	            // i == 1: RIO pass, i == 0: IB/12X pass
	            int i =1;
	            // i is 1 on the first pass and 0 on the second. It selects the hub kind, the
	            // message keys, the column set and the spacer width, while busHeader labels the
	            // console and trace lines.
	            String busHeader = "RIO";
	            // There are exactly two passes. typeCounter 0 keeps the RIO defaults, and
	            // typeCounter 1 switches to IB/12X before anything is written for that pass.
	            for (int typeCounter = 0; typeCounter < 2; typeCounter++)
                {
                    if (typeCounter == 1)
                    {
                        i = 0;
                        busHeader = "IB/12X";
                    }

	                // Each pass starts with a two-cell title table: the localized request line
	                // with the date, then the managed system name.
	                out.write("<TABLE CELLSPACING=0 CELLPADDING=0 BORDER=0>\n<TR>\n");
	                out.write("<TD STYLE='font-family:Helvetica, Arial, sans-serif; font-size:12; height: 100%; padding-left: 2px; color: rgb(44, 86, 127)'>\n");

	                // The same Date is used for both passes, so both titles show the moment the
	                // method started.
	                Object[] args = {(Object) date.toString()};
	                String rioreq = null;
	                Collection rsvpHubs = null;
	                if (i == 1)
	                {
                        // The byte argument selects the hub kind: 0 on this RIO pass, 1 on the
                        // IB/12X pass below.
                        rsvpHubs = rt.getIOHubs((byte) 0);
	                    // The RIO title message is filled with the date string as its argument,
	                    // then written into the title cell.
	                    rioreq = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_REQUEST", "NLS_MESSAGE_NOT_FOUND", args);
	                    out.write(rioreq + "\n");
	                    trace("RioTopology was requested on: " + date.toString() + "\n");
	                }
	                else
	                {
                        // IB/12X hubs come from the same topology object, asked with hub kind 1.
                        rsvpHubs = rt.getIOHubs((byte) 1);
	                    rioreq = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_12X", "NLS_MESSAGE_NOT_FOUND", args);
	                    out.write(rioreq + "\n");
	                    trace("12X Topology was requested on: " + date.toString() + "\n");
	                }

	                out.write("</TD>\n");
	                out.write("<TD STYLE='font-family:Helvetica, Arial, sans-serif; font-size:12; height: 100%; padding-left: 2px; color: rgb(0, 0, 128)'> &gt; <B>\n"); // Output the Managed System Name

	                // Build Managed System MTMS Request out String
	                Object[] args2 = {(Object) m_managedSystem};
	                // The managed system name is the argument of the second title cell's message.
	                String mtmsReq = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_MANAGED_SYSTEM_MTMS", "NLS_MESSAGE_NOT_FOUND", args2);
	                out.write(mtmsReq + "\n");
	                
	                // Closing the title table and drawing a navy rule separates the title from the
	                // hub data, or from the no-topology notice.
	                out.write("</B></TD>\n</TR>\n</TABLE>\n<HR noshade COLOR=#000080>");
	                
	                // output text to trace file
	                trace("Managed System MTMS: " +m_managedSystem +"\n");
	                
	                // A non-empty hub collection produces a table. An empty one takes the else
	                // branch, which writes a red "no topology" block instead.
	                if (!rsvpHubs.isEmpty())
	                {

	                    // The console receives the hub count and the collection's own string form
	                    // before any bus is listed.
	                    this.m_outStream.println(busHeader + " hubs size = '" + rsvpHubs.size() + "'");
	                    this.m_outStream.println(busHeader + " hubs = '" + rsvpHubs + "'");

	                    // One table per pass holds every bus of every hub. Each bus adds its own
	                    // header row, its node rows and a spacer row.
	                    out.write("<TABLE CELLSPACING=0 CELLPADDING=2>\n");
	                    for (Iterator it = rsvpHubs.iterator(); it.hasNext();)
	                    {
	                        // Hub entries are cast to UnsignedInt32, and so are bus entries at
	                        // 223. Any other element type raises a ClassCastException, which the
	                        // outer catch reports and which ends the report.
	                        UnsignedInt32 rsvpHubNum = (UnsignedInt32) it.next();

	                        // The nesting goes hub, then its buses, then each bus's nodes at 353,
	                        // so a bus shared by two hubs would be printed under each of them.
	                        Collection rsvpBuses = rt.getRioBuses(rsvpHubNum);
	                        for (Iterator it2 = rsvpBuses.iterator(); it2.hasNext();)
	                        {
	                            UnsignedInt32 busNum = (UnsignedInt32) it2.next();

	                            m_outStream.println(busHeader + " Topology Bus: '" + busNum + "'");
	                            trace(busHeader + " Topology Bus: '" + busNum + "'" +"\n");
	                            m_outStream.println("=======================");
	                            trace("=======================" +"\n");

	                            // Opens this bus's header row. The headers must line up
	                            // one-for-one with the non-empty names in outColumns, counting
	                            // each COLSPAN=2 header as two columns.
	                            out.write("<TR>\n");

	                            // Bean fields to output, one per column; empty entries are skipped
	                            String[] outColumns;

	                            // Build the RIO column headers
	                            if (i == 1)
	                            {
	                                // On the RIO pass, 11 single-width headers plus 2 double-width
	                                // ones give 15 columns. That matches the 15 non-empty names in
	                                // outColumns and the COLSPAN=15 spacer row.
	                                String topoHeader = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_BUSNUMBER");
	                                out.write(headerCell + topoHeader + headerClose);

	                                String topoHeaderLeadingPortFlag = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_PORT_FLAG");
	                                out.write(headerCell + topoHeaderLeadingPortFlag + headerClose);

	                                // Build Node Type request out string
	                                String topoHeaderType = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NODE_TYPE");
	                                out.write(headerCell + topoHeaderType + headerClose);

	                                // Build Header for Enclosure data members
	                                String topoHeaderEnc = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_ENCLOSURE");
	                                out.write(headerCell + topoHeaderEnc + headerClose);

	                                String topoHeaderLeadingPortLoc = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LEADING_PORT_LOCATION_CODE");
	                                out.write(headerCell + topoHeaderLeadingPortLoc + headerClose);

	                                String topoHeaderLeadingPortStatus = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LEADING_PORT_STATUS");
	                                out.write(headerCell + topoHeaderLeadingPortStatus + headerClose);

	                                String topoHeaderTrailingPortLoc = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_TRAILING_PORT_LOCATION_CODE");
	                                out.write(headerCell + topoHeaderTrailingPortLoc + headerClose);

	                                String topoHeaderTrailingPortStatus = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_TRAILING_PORT_STATUS");
	                                out.write(headerCell + topoHeaderTrailingPortStatus + headerClose);

	                                String topoHeaderCableId = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_CABLE_ID");
	                                out.write(headerCell + topoHeaderCableId + headerClose);

	                                String topoHeaderLinkSpeed = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LINK_SPEED");
	                                out.write(headerCell + topoHeaderLinkSpeed + headerClose);

	                                String topoHeaderLinkPortType = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LINK_TYPE");
	                                out.write(headerCell + topoHeaderLinkPortType + headerClose);

	                                // Power and function controlling CEC headers span two columns (type and serial)
	                                String topoHeaderPowerControl = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_POWER_CONTROLLING_CEC");
	                                out.write(headerCellSpan + topoHeaderPowerControl + headerClose);

	                                String topoHeaderFunctControl = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_FUNCTION_CONTROLLING_CEC");
	                                out.write(headerCellSpan + topoHeaderFunctControl + headerClose);

	                                // Positions in this array matter: the translation code below
	                                // selects outColumns[1], [2], [5], [7], [8], [9] and [10] by
	                                // index, so reordering the array changes which value gets
	                                // which translation.
	                                outColumns = new String[]{
	                                		"BUS_NUMBER"
	                                		, "LEADING_PORT_FLAG"
	                                		, "NODE_TYPE"
	                                		, "ENCLOSURE_LOC_CODE"
	                                		, "LEADING_PORT_LOC_CODE"
	                                	    , "LEADING_PORT_STATUS"
	                                		, "TRAILING_LOC_CODE"
	                                	    , "TRAILING_PORT_STATUS"
	                                		, "LEADING_PORT_CABLE_ID"
	                                		, "LEADING_PORT_SPEED"
	                                		, "LEADING_PORT_TYPE"  
	                                		, "POWER_CONTROL_SYSTEM_TYPE"
	                                	    , "POWER_CONTROL_SYSTEM_SERIAL"
	                                		, "FUNCTION_CONTROL_SYSTEM_TYPE"
	                                	    , "FUNCTION_CONTROL_SYSTEM_SERIAL"
	                                		};
	                                
	                            } else
	                            {
	                            		// The IB/12X pass leaves out the node type, cable ID and
	                            		// link type headers. That gives 8 single-width headers
	                            		// plus 2 double-width ones, 12 columns in all.
	                            		String topHeader = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_BUSNUMBER");
	                                    out.write(headerCell + topHeader + headerClose);
	                               
	                                    String topHeaderLPFlag = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_PORT_FLAG");
	                                    out.write(headerCell + topHeaderLPFlag + headerClose);

	                                    // Build Header for Enclosure data members
	                                    String topHeaderEnc = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_ENCLOSURE");
	                                    out.write(headerCell + topHeaderEnc + headerClose);
	                                    
	                                    String topHeaderLPLoc = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LEADING_PORT_LOCATION_CODE");
	                                    out.write(headerCell + topHeaderLPLoc + headerClose);
	                                    
	                                    String topHeaderLPStatus = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LEADING_PORT_STATUS");
	                                    out.write(headerCell + topHeaderLPStatus + headerClose);
	                                    
	                                    String topHeaderTLoc = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_TRAILING_PORT_LOCATION_CODE");
	                                    out.write(headerCell + topHeaderTLoc + headerClose);
	                                    
	                                    String topHeaderTStatus = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_TRAILING_PORT_STATUS");
	                                    out.write(headerCell + topHeaderTStatus + headerClose);	                                    

	                                    String topHeaderLinkSpeed = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LINK_SPEED");
	                                    out.write(headerCell + topHeaderLinkSpeed + headerClose);

	                                    // Power and function controlling CEC headers span two columns (type and serial)
	                                    String topoHeaderPowerControl = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_POWER_CONTROLLING_CEC");
	                                    out.write(headerCellSpan + topoHeaderPowerControl + headerClose);

	                                    String topoHeaderFunctControl = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_FUNCTION_CONTROLLING_CEC");
	                                    out.write(headerCellSpan + topoHeaderFunctControl + headerClose);
	                                    
	                                    // This array keeps the same length and positions as the
	                                    // RIO array so the index-based translations still line up.
	                                    // The three empty slots (2, 8 and 10) are skipped when
	                                    // cells are written, leaving 12 cells. Because those slots
	                                    // are empty, the node type, cable and port-type
	                                    // translations cannot match a named field on this pass.
	                                    outColumns = new String[]{
				                                		"BUS_NUMBER"
				                                		, "LEADING_PORT_FLAG"
				                                		, ""
				                                		, "ENCLOSURE_LOC_CODE"
				                                		, "LEADING_PORT_LOC_CODE"
				                                	    , "LEADING_PORT_STATUS"
				                                		, "TRAILING_LOC_CODE"
				                                	    , "TRAILING_PORT_STATUS"
				                                		, ""
				                                		, "LEADING_PORT_SPEED"
				                                		, ""  
				                                		, "POWER_CONTROL_SYSTEM_TYPE"
				                                	    , "POWER_CONTROL_SYSTEM_SERIAL"	
				                                		, "FUNCTION_CONTROL_SYSTEM_TYPE"
				                                	    , "FUNCTION_CONTROL_SYSTEM_SERIAL"
	                                		};
	                                } // end else

	                                // The header row is closed before any node row is written.
	                                out.write("</TR>\n");

	                                // These are the nodes on this bus. Each element is cast to
	                                // RioNodeDataBean below.
	                                Collection RioDevices = rt.getRioNodes(busNum);

	                                // The flag resets for every bus, so each bus's first node row
	                                // is white and its second is grey.
	                                boolean isOddRow = true;
	                                for (Iterator it3 = RioDevices.iterator(); it3.hasNext();) 
	                                {
	                                    RioNodeDataBean b = (RioNodeDataBean) it3.next();

	                                    // The bean receives the console stream and the current bus
	                                    // number before toString, so the bus number it reports is
	                                    // the one this loop is on.
	                                    b.setOutputStream(m_outStream);
	                    		        b.setBusNumber(busNum);
	                    		            
	                    		        boolean addColumnName = true; 
	                    		        String delimiter = ",";
	                    		        int alignNum = 0;
	                    		        // The bean is asked for exactly the columns in outColumns,
	                    		        // with names included and "," as the delimiter. The
	                    		        // parsing below treats the result as comma-separated
	                    		        // name=value items, so an item "LEADING_PORT_FLAG=128"
	                    		        // yields the name LEADING_PORT_FLAG and the value 128.
	                    		        String myRio = b.toString(outColumns, addColumnName,  delimiter);
	                                    trace("myRio = '" + myRio + "'" + "\n");
	                                    
	                                    // The split is made at every comma, so each array entry
	                                    // should hold a single name=value pair.
	                                    String items[] = myRio.split(",");
	                                    
	                                    // Raw leading port flag, used to tell internal connections from missing cables
	                                    String fieldLeadingFlag = "";

	                                    // Gut the bean <data type>=<value> string and build out buffer
	                                    Map abCollection = new HashMap<>();
	                                    
	                                    // Each item is split at "=", and its name and value are
	                                    // trimmed. The value is translated to display text and
	                                    // stored by name in abCollection, where a later item with
	                                    // the same name replaces an earlier one.
	                                    for (int n = 0; n < items.length; n++)
	                                    { 
	                                    	// For example, " NODE_TYPE = 2 " splits into "
	                                    	// NODE_TYPE " and " 2 ", which are trimmed to
	                                    	// NODE_TYPE and 2. The node type branch then replaces
	                                    	// 2 with the remote bridge text.
	                                    	String[] bv = items[n].split("=");
	                                    	String fieldName = null;
	                                    	String fieldValue = null;
	                                    	if (null != items[n]) 
	                                    	{ 	
	                                    		if (bv.length == 1) 
	                                    		{
	                                    			// An item with no "=" is stored under its untrimmed
	                                    			// text with a null value, so containsKey still finds
	                                    			// it when cells are written.
	                                    			abCollection.put(bv[0], fieldValue);

	                                    		} else
	                                    		{ 

	                                    			if (bv[0] != null) 
	                                    			{ 
	                                    				fieldName = bv[0].trim();
	                                    			} 
	                                    			if (bv[1] != null)
	                                    			{ 
	                                    				fieldValue = bv[1].trim();
	                                    			} 
	                                    			
	                             			
	                                    			// Translate raw values into display text
	                                    			if (fieldName.equalsIgnoreCase(outColumns[1])) 
	                                    			{ 
	                                    				// The raw flag is kept before it is translated,
	                                    				// because the cable ID branch needs it to tell code
	                                    				// 15 on an internal port apart from code 15 with no
	                                    				// cable.
	                                    				fieldLeadingFlag = fieldValue;
	                                    				// A flag of 0 shows the external text and 128 the
	                                    				// internal text. Any other value, including null,
	                                    				// shows the null-string message.
	                                    				if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("0")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_EXTERNAL");
	                                    				}
	                                    				else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("128")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_INTERNAL");
	                                    				}
	                                    				else 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NULL_STRING");
	                                    				}
	                                    			}
	                                    			else if (fieldName.equalsIgnoreCase(outColumns[2])) 
	                                    			{ 
	                                    				// Node type codes 0 to 3 map to the local bridge,
	                                    				// local NIC, remote bridge and remote NTC texts. Any
	                                    				// other value, including null, shows the unknown
	                                    				// text; for example, "2" becomes
	                                    				// RIO_TOPOLOGY_REMOTE_BRIDGE.
	                                    				if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("0")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LOCAL_BRIDGE");
	                                    				}
	                                    				else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("1")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LOCAL_NIC");
	                                    				}
	                                    				else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("2")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_REMOTE_BRIDGE");
	                                    				}
	                                    				else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("3")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_REMOTE_NTC");
	                                    				}
	                                    				else 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_UNKNOWN_STRING");
	                                    				}
	                                    			}
	                                    			else if (fieldName.equalsIgnoreCase(outColumns[5]) || fieldName.equalsIgnoreCase(outColumns[7])) 
	                                    			{ 
	                                    				// Leading and trailing port status share one
	                                    				// mapping: 0 is operational, 1 failed and 2
	                                    				// degraded. Anything else shows the null-string
	                                    				// text.
	                                    				if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("0")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_OPERATIONAL");
	                                    				}
	                                    				else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("1")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_FAILED");
	                                    				}
	                                    				else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("2")) 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_DEGRADED");
	                                    				}
	                                    				else 
	                                    				{ 
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NULL_STRING");
	                                    				}
	                                    			}
	                            					else if (fieldName.equalsIgnoreCase(outColumns[8])) 
	                            					{ 
	                            						// Cable ID codes 0 to 14 are shown as fixed English
	                            						// cable labels, not bundle messages. Only 15, 255
	                            						// and unmatched values use localized texts.
	                            						if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("0")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO15m";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("1")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO Resv1";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("2")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO6m";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("3")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO Resv2";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("4")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G Resv1";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("5")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G10m";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("6")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G8m";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("7")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G Resv2";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("8")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G Resv3";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("9")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G15m";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("10")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G Resv4";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("11")) 
	                            						{ 
	                            							fieldValue  = "RIO-G to RIO-G Resv5";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("12")) 
	                            						{ 
	                            							fieldValue  = "RIO-G3_5m";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("13")) 
	                            						{ 
	                            							fieldValue  = "RIO-G1m";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("14")) 
	                            						{ 
	                            							fieldValue  = "RIO-G Resv1";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("15") && fieldLeadingFlag.equalsIgnoreCase("128")) 
	                            						{ 
	                            							fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_INTERNAL");
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("15")) 
	                            						{ 
	                            							fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NO_CABLE");
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("255")) 
	                            						{ 
	                            							fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_UNKNOWN_CABLE_LENGTH");
	                            						}
	                            						else 
	                            						{ 
	                            							fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NULL_STRING");
	                            						}
	                            					}
	                            					else if (fieldName.equalsIgnoreCase(outColumns[9])) 
	                            					{ 
	                            						// Link speed codes 0 to 2 are RIO rates, and 3 to 6
	                            						// are SDR widths. Codes 13 to 16 and 19 to 22 map to
	                            						// the same DDR widths, so "14" and "20" both show
	                            						// "4X-DDR". 255 is unknown, and any other value
	                            						// shows the null-string text.
	                            						if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("0")) 
	                            						{ 
	                            							fieldValue  = "500MB/sec";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("1")) 
	                            						{ 
	                            							fieldValue  = "250MB/sec";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("2")) 
	                            						{ 
	                            							fieldValue  = "1GB/sec";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("3")) 
	                            						{ 
	                            							fieldValue  = "1X-SDR";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("4")) 
	                            						{ 
	                            							fieldValue  = "4X-SDR";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("5")) 
	                            						{ 
	                            							fieldValue  = "8X-SDR";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("6")) 
	                            						{ 
	                            							fieldValue  = "12X-SDR";
	                            						}
	                            						else if ( (null != fieldValue) && (fieldValue.equalsIgnoreCase("19") || fieldValue.equalsIgnoreCase("13")))  
	                            						{ 
	                            							fieldValue  = "1X-DDR";
	                            						}
	                            						else if ( (null != fieldValue) && (fieldValue.equalsIgnoreCase("20") || fieldValue.equalsIgnoreCase("14"))) 
	                            						{ 
	                            							fieldValue  = "4X-DDR";
	                            						}
	                            						else if ( (null != fieldValue) && (fieldValue.equalsIgnoreCase("21") || fieldValue.equalsIgnoreCase("15"))) 
	                            						{ 
	                            							fieldValue  = "8X-DDR";
	                            						}
	                            						else if ( (null != fieldValue) && (fieldValue.equalsIgnoreCase("22") || fieldValue.equalsIgnoreCase("16"))) 
	                            						{ 
	                            							fieldValue  = "12X-DDR";
	                            						}
	                            						else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("255")) 
	                            						{ 
	                            							fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_UNKNOWN_STRING");
	                            						}
	                            						else 
	                            						{ 
	                            							fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NULL_STRING");
	                            						}
	                            					}
	                                    			else if (fieldName.equalsIgnoreCase(outColumns[10])) 
	                            					{ 
	                                    				
	                                    				// Port type 1 is copper and 2 is optical. Every
	                                    				// other value, null included, shows the null-string
	                                    				// text.
	                                    				if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("1")) 
	                                    				{ 
	                                    					fieldValue  = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LEADING_PORT_TYPE_COPPER");
	                                    				}
	                                    				else if ( (null != fieldValue) && fieldValue.equalsIgnoreCase("2")) 
	                                    				{ 
	                                    					fieldValue  = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_LEADING_PORT_TYPE_OPTICAL");
	                                    				}
	                                    				else 
	                                    				{
	                                    					fieldValue  =  HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NULL_STRING");
	                                    				}
	                                    			}
	                            					else if (  (fieldName.equalsIgnoreCase(outColumns[3]))
	                            							|| (fieldName.equalsIgnoreCase(outColumns[5]))
	                            							|| (fieldName.equalsIgnoreCase(outColumns[6]))
	                            							|| (fieldName.equalsIgnoreCase(outColumns[11]))   
	                            							|| (fieldName.equalsIgnoreCase(outColumns[12])) 
	                            							|| (fieldName.equalsIgnoreCase(outColumns[13]))   
	                            							|| (fieldName.equalsIgnoreCase(outColumns[14]))
	                            					       ) 
	                            					{  
	                            						// The enclosure, location code and
	                            						// controlling-system fields have no mapping, so
	                            						// whatever value was parsed is stored unchanged.
	                            						if (null == fieldValue) 
	                            						{ 
	                            							HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RIO_TOPOLOGY_NULL_STRING");
	                            						} 
	                            								
	                            					}
	                            					
	                            					// Every parsed name=value item is stored, including
	                            					// names that are not in outColumns. Those extra
	                            					// names never reach the HTML, because only
	                            					// outColumns entries are written as cells.
	                            					abCollection.put(fieldName, fieldValue);
	                                    		}
	                                    		
	                            			}
	                                    }
	                                    
	                                    // Odd rows get a white background (255) and even rows a
	                                    // light grey one (240). Both share the same cell border
	                                    // style.
	                                    String cellBackgroundOdd = "<TD ALIGN='center' STYLE='font-family:Helvetica, Arial, sans-serif; font-size:12; height: 100%; padding-left: 2px; color: rgb(0, 0, 0); white-space: normal; border-style: solid; border-color:rgb(255, 255, 255) rgb(209, 217, 232) rgb(209, 217, 232) rgb(255, 255, 255); border-width: 1px; overflow: hidden;background-color: rgb(255, 255, 255); color: rgb(0, 0, 0);'>";
	                                    String cellBackgroundEven = "<TD ALIGN='center' STYLE='font-family:Helvetica, Arial, sans-serif; font-size:12; height: 100%; padding-left: 2px; color: rgb(0, 0, 0); white-space: normal; border-style: solid; border-color:rgb(255, 255, 255) rgb(209, 217, 232) rgb(209, 217, 232) rgb(255, 255, 255); border-width: 1px; overflow: hidden;background-color: rgb(240, 240, 240); color: rgb(0, 0, 0);'>";
	                                    String cellBackground = null;
	                                    String cell = "</TD>\n";

	                                    // The background is chosen once per node, so every cell in
	                                    // a row shares it.
	                                    if (isOddRow)
	                                    {
	                                        cellBackground = cellBackgroundOdd;
	                                    } else
	                                    {
	                                        cellBackground = cellBackgroundEven;
	                                    }

	                                    // One cell per non-empty column, in column order
	                                    for (int j = 0; j < outColumns.length; j++)
	                                    {
	                                        // Empty column names are skipped. This is how the
	                                        // IB/12X pass drops its three unused columns while
	                                        // keeping the array positions of the others.
	                                        if (!outColumns[j].equals(""))
	                                        {
	                                            // A column the bean did not report still gets an
	                                            // empty &nbsp; cell, so later cells stay under their
	                                            // headers.
	                                            if (abCollection.containsKey(outColumns[j]) == false)
	                                            {
	                                                // A missing column is still listed on the console,
	                                                // with an empty value, so the console output shows
	                                                // the same column set as the HTML.
	                                                m_outStream.println(outColumns[j] + " = ''");
	                                                out.write(cellBackground + "&nbsp;" + cell);
	                                            } else
	                                            {
	                                                m_outStream.println(outColumns[j] + " = '" + abCollection.get(outColumns[j]) + "'");
	                                                // The stored value, already translated where a
	                                                // mapping exists, is written into the cell exactly
	                                                // as it is.
	                                                out.write(cellBackground + abCollection.get(outColumns[j]) + cell);
	                                            }
	                                        }
	                                    }
	                                    
	                                    out.write("</TR>\n");
	                                    // Flipping the flag after each node gives the alternating
	                                    // row colours within the bus.
	                                    isOddRow = !isOddRow;
	                                    
	                                }
	                                
	                                // The spacer row spans the column count of the pass: 15 for
	                                // RIO and 12 for IB/12X. It separates one bus from the next.
	                                if (i == 1) 
	                                { 
	                                    out.write("<TR>\n<TD COLSPAN=15 HEIGHT=13></TD>\n</TR>\n");
	                                }else
	                                { 
	                                	out.write("<TR>\n<TD COLSPAN=12 HEIGHT=13></TD>\n</TR>\n");
	                                
	                                }
	                                
	                        }

	                    }
	                    
	                    // The table opened before the hub loop closes only after every hub and bus
	                    // has been written.
	                    out.write("</TABLE>\n");
	                    
	                } else
	                {
	                    // With no hubs, the console, the HTML and the trace each get a notice
	                    // naming the bus type and the managed system.
	                    this.m_outStream.println("=== NO " + busHeader + " TOPOLOGY DETECTED ON MANAGED SYSTEM " + m_managedSystem + " ===");

	                    out.write("<TABLE CELLSPACING=0 CELLPADDING=0 BORDER=0>\n<TR>\n");
	                    out.write("<TD STYLE='font-family:Helvetica, Arial, sans-serif; font-size:12; height: 100%; padding-left: 2px; color: rgb(255, 0, 0)'><B>\n");

	                    Object[] noTopArgs = {(Object) m_managedSystem};

	                    String noTop = null;
	                    if (i == 1)
	                    {
	                        // The message key differs by pass, and both messages take the managed
	                        // system as their argument.
	                        noTop = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "NO_RIO_TOPOLOGY_DETECTED", "NLS_MESSAGE_NOT_FOUND", noTopArgs);
	                        out.write("== " + noTop + " ==\n");
	                    }
	                    else
	                    {
	                        noTop = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "NO_12X_TOPOLOGY_DETECTED", "NLS_MESSAGE_NOT_FOUND", noTopArgs);
	                        out.write("== " + noTop + " ==\n");
	                    }

	                    out.write("</B></TD>\n");
	                    out.write("</TR>\n</TABLE>\n<BR>\n");

	                    trace("=== NO " + busHeader + 	" TOPOLOGY DETECTED ON MANAGED SYSTEM " + m_managedSystem + " ===" +"\n");
	                
	                }

	                // A line break separates the two passes in the HTML.
	                out.write("<BR>\n");
	            }


	            // The document is closed only after both passes. close() also flushes the buffered
	            // writer, so on this path the file is complete.
	            out.write("</BODY></HTML>\n");

	            out.close();
	        }
	        catch (Exception x) 
	        {
	            // IOException, which includes a dataFile rejection, only goes to the console and
	            // to the standard error stack trace. PIHscClientException and every other
	            // exception are also written to the trace log, and for client exceptions the
	            // message ID and the exception ID are traced as well.
	            if (x instanceof IOException)
	            {
	                m_outStream.println("Exception caught: " + x.toString());
	                x.printStackTrace();
	            }
	            else if (x instanceof PIHscClientException)
	            {
	                traceError("Exception caught: " + x.toString(),x);
	                m_outStream.println("Exception caught: " + x.toString());
	                x.printStackTrace();
	                PIHscClientException hscEx = (PIHscClientException)x;
	                trace("DETAILS:");
	                trace("getMessage(): " + hscEx.getMessage());
	                trace("getMsgId(): " + hscEx.getMsgId());
	                trace("getHscExId(): " + hscEx.getHscExId());
	            }
	            else
	            {
	    		    traceError("Exception caught: " + x.toString(),x);
	                m_outStream.println("Exception caught: " + x.toString());
	                x.printStackTrace();                
	            }
	        }

	        // manageTrace runs after every call, including after a caught failure, so the log size
	        // is checked once per report.
	        manageTrace();
	        trace("<=getRioTopology\n");
	        return 0;
	    }
	
	
	 // ----------------------------------
	 // --- Resolves a file name inside /opt/hsc/data
	 
	 private static File dataFile(String fileName) throws IOException
	 {
	        // Resolves the name against /opt/hsc/data and rejects any name whose canonical path is
	        // not strictly inside that directory. Because File.separator is appended to the base,
	        // a sibling such as /opt/hsc/data2, or the directory itself, also fails.
	        // "origRioCfgGUI.MT*MS" resolves to /opt/hsc/data/origRioCfgGUI.MT*MS and is accepted;
	        // a name with enough "../" segments to climb out throws IOException.
	        File baseDir = new File("/opt/hsc/data");
	        File file = new File(baseDir, fileName);
	        // getCanonicalPath resolves "." and ".." segments and symbolic links, so the
	        // comparison is made on the real location of both paths.
	        String basePath = baseDir.getCanonicalPath();
	        if (!file.getCanonicalPath().startsWith(basePath + File.separator))
	        {
	            throw new IOException("File name '" + fileName + "' resolves outside " + basePath);
	        }
	        return file;
	 }
	
	
	 // ----------------------------------
	 // --- Checks permission and parameters, then runs the requested operation
	 
	 private int performCommand() throws PIHscClientException {
		 
	        // Steps run in this order: permission, parameters, client creation, operation. A
	        // refused or malformed call therefore never reaches the client factory.
	        int rc = 0; 
	
	    	// check if user is authorized to do this command
			if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
			{
			    // Exception ID 350B, whose message callCommandFromRouter prints as it stands.
			    throw new PIHscClientException("350B", "AcaMessages", "350B");
		       
			}
		
			// checkParameters throws only for an empty -m. A missing or wrong -o is reported on
			// the console, and execution continues.
			this.checkParameters();
		
			// -- create the client for the target Central Electronic Complex (CEC)
			m_CECClient = s_factory.createCECClient(m_managedSystem, false);
			
			if (m_CECClient == null)
			    {
			    	String [] args = {m_managedSystem};
			    	// A null client from the factory becomes exception ID 8000, with the managed
			    	// system as its argument. The router prints that exception's message directly.
			    	throw new PIHscClientException("8000", "HSCExceptionBundle", "8018", args, null); 
			        
			    }
		    	
	    	// The match is exact and case-sensitive. Any other -o value runs neither branch and
	    	// leaves rc at 0.
	    	if("m".equals(m_operation))
	    	{
	    		rc = getRioTopology(MFG); 
	    		
	    	}else if("f".equals(m_operation))
	    	{
	    		rc = getRioTopology(FIELD); 
	    	}
		                
	        // rc comes from getRioTopology, which returns 0 on every path shown, or stays 0 when
	        // no operation ran.
	        return rc;

	}
	 
	 
	 // -------------------------------------------
	 // --- Parameter check
	    
	    private void checkParameters() throws PIHscClientException {
	 
	        String errorParms = "";
	    
	        // The operation must be either 'm' or 'f'
	        if (m_operation == null || !(m_operation.equals("m")  || m_operation.equals("f")))
	        {
	            // A null -o and a value other than "m" or "f" both print this message.
	            m_outStream.println(" " + "Must have -o operation");
	            errorParms = errorParms + ", " + "-o";
	        }        
	        
	        // A null or empty -m prints a message here. Which of those cases also throws is
	        // decided just below.
	        if (m_managedSystem == null || m_managedSystem.length() == 0)
	        {
	            m_outStream.println(" " + "Must have -m managed system");
	            errorParms = errorParms + ", " + "-m";
	        }
	    
	        // Only the empty-string case throws, with REQUIRED_PARMS_ERROR naming -m. A null -m
	        // gets past this check.
	        if (m_managedSystem != null && (m_managedSystem.length() == 0 ))
	        {
	            System.out.println(" " + "If -m make sure it has a value.");
	            String[] args1 = {"-m"};
	    		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args1, null);
	        }
	    }
	    
	    
	    // --------------------------------------------------
	    // --- Maps CLI paramters to the member fields. 
	    
	    private void mapParameters(HashMap args) throws PIHscClientException {
	        // The whole map is kept for the permission check. -m and -o are read as Strings, and
	        // an option that was not given leaves its field null.
	        m_inputParameters = args;      
	        
	        m_managedSystem = (String)args.get("-m");
	        m_operation = (String)args.get("-o");        
	    }
	    
	    
	    // --------------------------
	    // --- Print the help dialog.
	   
        public static void printHelp(PrintStream out, boolean showNUL)
        {
            // When showNUL is set, a NUL character is written before the usage text.
            if (showNUL)
            {
                out.print((char) 0); 								// For the wui
            }
            // This usage text matches the one getRioTopology prints for an unknown flag, but also
            // adds descriptions of each option.
            out.println(" Usage: getriotopology -m MT*MS -o m|f");
            out.println("\t[ -m <managed system> ]");
            out.println("\t[ -o <operation> ] ");
            out.println("\t[ f - field ]");
            out.println("\t[ m - manufacturing]");
            out.println("\t[ --help ]");
            out.println();
            out.println(" -m\t - <managed system>  - the source managed system's MT*MS");
            out.println(" -o\t - the operation to perform:");
            out.println("  f\t - creates the current RIO Topology configuration file to display in the GUI.");        
            out.println("  m\t - creates the original RIO Topology configuration file to display in the GUI.");
            out.println("       \t  !!The -m option is ONLY used by DS2107/DS8K(Megamouth) manufacturing.");

        }
        
        
	    // ------------------------------------------------
	    // --- Entry point used by the command router.
	    // --- args[0] is the command name, the rest are the command parameters.
	    
		public static int callCommandFromRouter(PIHSCCECClient CECClient, String[] args, PrintStream out, boolean doWui)
		{
			// Parses the router's arguments, runs the command and turns every caught exception
			// into console text and rc 1. When doWui is set, a character with value 1 is written
			// before the error text.
			boolean doWuiNotification;
			int argCount = getArgCount(args); //includes the command name
			int count = 0;
			int rc = 0;
			
	        doWuiNotification = doWui;
			
			// parms receives the arguments after the command name, in their original order.
			List parms = new ArrayList(args.length);
			// The instance is built before parsing so the parsed values can be stored in its
			// fields.
			PICECRioTopology rio_topo = new PICECRioTopology(CECClient, out, doWuiNotification);
		
			try
			{
				// args[0] is read inside the try, so an empty args array ends in the generic catch
				// with rc 1.
				rio_topo.m_commandName = args[0];
				// skip index 0, the command name
				for(int i = 1; i < args.length; i++)
				{
					parms.add(args[i]);
				}
				
				// Options are parsed against s_validParms. Any exception raised here or later is
				// handled by the catches below.
				HashMap parmMap = PIHMCCommandUtils.parseParameters(parms, s_validParms);
				rio_topo.mapParameters(parmMap);
				// performCommand's return value becomes rc on the success path.
				rc = rio_topo.performCommand();
		
			}
			catch (PIHscClientException exc)
			{
		            // For a WUI caller, a character with value 1 is written before the error text.
		            // The success path writes nothing extra.
		            if (doWuiNotification)
		               out.print((char) 01); //notify the wui
		            
		            // The stack trace goes to System.out, not to the stream the caller passed in.
		            exc.printStackTrace(System.out);
		            if ("8000".equals(exc.getHscExId()))
		            {
		                // hsc exception id (8000): print the message as is
		                out.println(exc.getMessage());
		            
		            }
		    		// 350B exception	
		            else if ("350B".equals(exc.getHscExId())) 
		            {
		            	// Like 8000, the 350B case prints the exception's own message unchanged.
		            	out.println(exc.getMessage());
		            
		            }
		            
		            else
		            {
		            	// Use the exception's message, or the generic localized message if it has none
		            	String message = exc.getMessage();
		            	// A null or empty message is replaced by the generic localized text for
		            	// 8016, so the caller always sees some error line.
		            	if (message == null || message.length() == 0)
		            	{
		            		message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
		            	}
		            	out.println(message);
		            }
		                
		            // always set this as having problems
		            rc = 1;
			}
			catch (Exception exc)
			{
			        // Non-client exceptions get the same WUI marker, but their own message is
			        // never shown; the generic 8016 text is printed instead.
			        if (doWuiNotification)
			           out.print((char) 01); // return error message
		            
		            exc.printStackTrace(System.out);
		            
		            // If this is an regular exception then just look up the generic localized message
		            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
		            
		            // always set this as having problems
		            rc = 1;
			}
		
			// Returns 0 when performCommand finished, and 1 when any exception was caught.
			return rc;	
		}
		
		
		// -------------------------
		// --- Helper Utilities (1) 
		
	    /** 
	     * Date Time and String helper methods. 
	    **/
		private static String getTimeStamp()
		{
			// A fresh Calendar on each call replaces the static timeRightNow, so each stamp
			// reflects the moment of the trace. The result is the year, dot-separated month and
			// day, two spaces, then hh:mm:ss; Calendar.MONTH is zero-based, so index 2 gives "03",
			// and 9 seconds gives "09".
			timeRightNow = Calendar.getInstance();
			
			// insert leading zero on Month, Day, Hour, Minute & Seconds if their value is less than '10', use insertLeadingZero method
			String m_tMonth = insertLeadingZero(timeRightNow.get(Calendar.MONTH)+1); // Zero indexed
			String m_tDay = insertLeadingZero(timeRightNow.get(Calendar.DAY_OF_MONTH)); // Format: (01 - 31)
			String m_tHour = insertLeadingZero(timeRightNow.get(Calendar.HOUR_OF_DAY)); // 24 hours: (Format: 00 - 23) (12 PM hour = 12)
			String m_tMin = insertLeadingZero(timeRightNow.get(Calendar.MINUTE)); // (Format: 00 - 59)
			String m_tSec = insertLeadingZero(timeRightNow.get(Calendar.SECOND)); // ( Format: 00 - 59)
			
			// Get formated date
			String formatedDate = ( timeRightNow.get(Calendar.YEAR)
			           +"." + m_tMonth
			           +"." + m_tDay
			           +"  " + m_tHour
			           +":" + m_tMin
			           +":" + m_tSec			           
			           );
			
			return formatedDate;
		}
		
	    // --------------------------------------------
	    // --- Puts a 0 in Strings less than 10 
		
		private static String insertLeadingZero(int timeCategory)
		{
			String category;
			
			// For example, 7 becomes "07" and 10 stays "10". Every field getTimeStamp passes in is
			// 0 or more, so the result is always two digits.
			if (timeCategory < LIMIT_FOR_LEADING_ZERO)
			{
				category = new String("0" + String.valueOf(timeCategory));
			}
			else
			{
				category = String.valueOf(timeCategory);
			}
			return category;
		}
	    
	    
	    // --------------------------------------------
	    // --- Appends a timestamped line to the trace file.
	    
	    public static void trace(String cmdTxt)
	    {    
	    	// Opens, appends to and closes the file on every call, so each line is written as soon
	    	// as it is logged. Failures go to System.err and never reach the caller.
	    	String traceFile_Local = TRACE_FILE;
	    	
	        try 
	        {
	             
	            // Create file if it does not exist
	            File tfile = new File(traceFile_Local);
	            // A missing file is created and given mode 664 through processRunner.
	            // processRunner runs here without verbose tracing, so it never calls back into
	            // trace.
	            if(!tfile.exists())
	            {
	            	tfile.createNewFile();
	                processRunner("/bin/chmod 664 "+traceFile_Local,false);
	            }
	            
	            // Opened in append mode so earlier lines survive. Only manageTrace truncates the
	            // log, by deleting it.
	            FileWriter fstream = new FileWriter(traceFile_Local, true); // true tells to append data.
	            BufferedWriter out = new BufferedWriter(fstream);
	            out.write(getTimeStamp() + " " + cmdTxt + "\n");
	            //Close the output stream
	            out.close();
	        }
	        catch (Exception e)
	        {
	            System.err.println("ERROR, Could not create/write to '" + traceFile_Local + "'" + "\n" +  e.getMessage());
	            System.err.println(e.toString());
	            e.printStackTrace();
	        }
	    }
		

	    // -------------------------
	    // --- Error Handling Trace
	    // --- Prints pretty stack traces.
	    
	    public static void traceError(String errMsg, Exception e1)
	    {    

	        // Builds "!!! " plus the message, followed by the exception's message and its stack
	        // trace, and appends all of it as one timestamped entry.
	        String importanceMark = "!!! ";
	        String fullError = importanceMark + errMsg;
	        String stackTrace = "" +e1.getMessage() + "\n";

	        for(StackTraceElement l_tStackElement : e1.getStackTrace())
	        {
				stackTrace = (" File : "  + l_tStackElement.getFileName() +
							" Method : " + l_tStackElement.getMethodName() +
							" Line : "	 + l_tStackElement.getLineNumber()
						);
			}
			// Printing the stack trace into a StringWriter captures the whole trace as text for
			// the log entry.
			StringWriter l_tWriter = new StringWriter();
			PrintWriter l_tPrinter = new PrintWriter(l_tWriter,true);
			e1.printStackTrace(l_tPrinter);
			l_tPrinter.flush();
			l_tWriter.flush();
			
			String postScript = stackTrace + "\n" + l_tWriter.toString();

	        if (e1 != null){
	
	            fullError = importanceMark + errMsg + "\n" + postScript;
	            
	        }	
	        
	        String traceFile_Local = TRACE_FILE;
	    	        
			try 
			{					
	             
	            // Create file if it does not exist
	            File tfile = new File(traceFile_Local);
	            // Uses the same create-if-missing step as trace, with the chmod run through
	            // processRunner without verbose tracing.
	            if(!tfile.exists())
	            {
	            	tfile.createNewFile();
	                processRunner("/bin/chmod 777 "+traceFile_Local,false);
	            }
	            
	            FileWriter fstream = new FileWriter(traceFile_Local, true); // true tells to append data.
	            BufferedWriter out = new BufferedWriter(fstream);
	            // One timestamp starts the entry. The stack lines that follow carry no stamps of
	            // their own.
	            out.write(getTimeStamp()+" " + fullError + "\n");
	            //Close the output stream
	            out.close();
	        	
	        } catch (Exception e)
	        {
	        	
	            // A write failure is printed to System.err together with the original exception,
	            // and is not rethrown.
	            System.err.println("ERROR, Could not create/write to '" + traceFile_Local + "'" + "\n" +  e.getMessage());
	            System.err.println(e1.toString());
	            e.printStackTrace();
	        }
	        
	    }
	    
	    
	    
	    // -----------------------------------
	    // --- Runs a command and returns its standard output
	    
	    private static String processRunner(String path, boolean verbaseOutput) 
	    { 
	        // Runtime.exec(String) splits the command at whitespace and runs it without a shell,
	        // so pipes and quoting are not interpreted. Only standard output is read.
	        if(verbaseOutput) trace("=> processRunner(" + path + ")");

	        String returnStr = "";
	        String line = "";
	        
	        Process process = null;
	        
	        try 
	        {
	        	process = Runtime.getRuntime().exec(path);	        	
	            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));

	            	            
	           // Reads until standard output closes, joining lines with "\n".
	           while ((line = output.readLine()) != null) 
	           {

	                returnStr += (line + "\n");
	           }
	 
	           //Cut off the last \n character
	           if (returnStr.length() > 0)
	           {
	               // Removes the final newline, so output "root\n" becomes "root". Empty output
	               // stays "".
	               returnStr = returnStr.substring(0, returnStr.lastIndexOf('\n'));
	           }

	        }
	        catch(Exception e)
	        {    
	        	// Exceptions are only traced when verbose is set. Either way the method returns
	        	// whatever output it had collected, possibly "".
	        	if(verbaseOutput) traceError("ERROR, running command '" + path + "'" + "\n", e);
	            
	        } 
	        if(verbaseOutput)
	        {
	            trace("Here is the standard output of the command:");
	            trace(returnStr);
	        }
			return returnStr; 
	        
	  } 
	    
	    
	    // ------------------------------------
	    // --- Log maintaince and copy handling
	    
	    public static void manageTrace()
	    {   
	        // These trace lines are themselves appended to the file being measured, so they count
	        // toward its size.
	        trace("=> START manageTrace");

	        FileInputStream inStream = null;
	        FileOutputStream outStream = null;
	        String traceFile_Local = TRACE_FILE;
	        String traceFileBkp_Local = TRACE_FILE_BKP;
	         
	        File traceFile = new File(traceFile_Local);
	         
	        // Integer division truncates: 146,999 bytes gives 146, and anything under 1000 bytes
	        // gives 0.
	        long fSize = (traceFile.length() / 1000);
	         
	        trace("TRACE FILE: '" + traceFile_Local + "' SIZE: " + fSize + " KB");
	         
	        // Above the limit, the log is copied to the backup path and then deleted. The next
	        // trace call creates a fresh log with mode 664.
	        if (fSize > MAX_TRACE_FILE_SIZE)
	        {
	            try
	            {
	                File tfileBkp = new File(traceFileBkp_Local);
	                 
	                inStream = new FileInputStream(traceFile);
	                outStream = new FileOutputStream(tfileBkp);
	                 
	                // The copy proceeds in chunks of up to 1024 bytes. Only the bytes each read
	                // actually returns are written.
	                byte[] buffer = new byte[1024];
	                 
	                int length;
	                //copy the file content in bytes
	                while ((length = inStream.read(buffer)) != -1)
	                {
	                    outStream.write(buffer, 0, length);
	                }
	                 
	                inStream.close();
	                outStream.close();
	                // Deleting after both streams are closed means the backup is complete before
	                // the original log goes away.
	                traceFile.delete();
	                 
	                // This line is the first entry of the new, empty log.
	                trace("# Backup Successfull: '" + tfileBkp.getName() + "'");
	                 
	            } catch(IOException ioe)
	            {
	                // If the copy fails, the delete is never reached and the original log stays in
	                // place. The failure is written into that same log.
	                trace("ERROR: Problem copying file." + ioe.toString());
	            }
	        }
	         
	        // This closing line is appended to whichever log exists at that moment: the original
	        // one, or the fresh one started after a backup.
	        trace("<= END manageTrace");
	     }

}
