/*
 * Implements the lshsc inventory command: it takes single-letter flags, runs the one requested
 * query and returns its text output together with a numeric return code. callCommandFromRouter
 * creates a tasklet and prints a status marker plus either the output or the code. performCommand
 * runs processArgs into a StringWriter and stores the text as the single element of taskletOutput.
 * processArgs validates the flags and then calls one list method. The list methods fetch data
 * through CIMUtils, QueryParts or the external lspartition program. They write semicolon-delimited
 * type:value pairs, raw VPD text, or XML built with the Xerces DOM when -x is set. Static fields
 * carry the -x setting and the last -c machine type-model and serial from argument parsing to the
 * XML builders.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.command.HMCCommandsTask;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.monitor.MonitorUtils;
import com.ibm.hwmca.base.monitor.ObjectWrapper;
import com.ibm.hwmca.fw.HException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each instance holds only its argument array. Parsing and output are done by static methods that
 * share the static fields below, so those fields are common to every instance in the JVM.
 */
public class ListHSC extends HMCCommandsTask {
/**
 * Error codes are bases spaced 16 apart. processArgs adds the 1-based position of the offending
 * argument, so 64 + 3 = 67 means an unknown flag in the third argument. The position fits in the
 * low four bits only for the first 15 arguments.
 */
public static final int RETURN_OK = 0;
public static final int RETURN_EXTRANEOUS = 16;
public static final int RETURN_INSUFFICIENT = 32;
public static final int RETURN_DUPLICATE = 48;
public static final int RETURN_UNKNOWN = 64;
public static final int RETURN_INVALID = 80;
public static final int RETURN_CONFLICT = 96;
public static final int RETURN_NO_MTMS = 112;
public static final int RETURN_CLIENT_EXCEPTION = 144;
public static final int RETURN_UNKNOWN_ERROR = 160;
public static final int RETURN_INTERNAL_ERROR = 176;
public static final int RETURN_HSC_EXCEPTION = 192;
public static final int RETURN_NO_COREQ_PARM = 208; // -w flag must be used with -c flag
/**
 * Flag letters are the second character of an argument. They double as Character keys in the
 * processArgs table and as labels in its switch statements.
 */
private static final char INVENTORY_SCOUT_PARM = 'i';
private static final char OBJECT_TYPE_ALL_PARM = 'a';
private static final char OBJECT_TYPE_PARM = 't';
private static final char CEC_PARM = 'c';
private static final char IO_DRAWER_PARM = 'd';
private static final char RESOURCE_ID_PARM = 'r';
private static final char CEC_MODE_PARM = 'm';
private static final char VPD_INFO_PARM = 'v';
private static final char PARTITION_INFO_PARM = 'p';
private static final char QUERY_PART_INFO_PARM = 'w';
private static final char FILENAME_PARM = 'f';
private static final char XML_OUTPUT_PARM = 'x';
/**
 * An underscore separates type-model from serial in the -c input. A hyphen joins them in XML
 * output, and an asterisk joins them for QueryParts.partitionInfo.
 */
private static final char MTMS_SEPARATOR_CHAR = '_';
private static final char OUT_MTMS_SEPARATOR_CHAR = '-';
private static final char CIM_MTMS_SEPARATOR_CHAR = '*';
private static final char TYPE_AND_VALUE_SEPARATOR_CHAR = ':';
private static final char TYPE_AND_VALUE_DELIMETER_CHAR = ';';
private static final char VALUE_PAIRS_DELIMETER_CHAR = ';';
/**
 * These are the first value of each type:value pair written by writeTypeValuePairs. listType
 * accepts only the CEC and BPA strings.
 */
public static final String CEC_TYPE_STRING = "0";
public static final String IO_DRAWER_TYPE_STRING = "1";
public static final String BPA_TYPE_STRING = "3";
/**
 * listMode prints one of these: the first when the CEC is not in SMP mode, the second when it is.
 */
private static final String CEC_PARTITIONED_CHAR = "0";
private static final String CEC_NOT_PARTITIONED_CHAR = "1";
/**
 * The masks tag trace output: D for data written at level 3 and above, F for flow detail at level
 * 2, and T for entry and exit at level 1.
 */
private static final String TRACE_MASKD = "JLSTHSCD";
private static final String TRACE_MASKF = "JLSTHSCF";
private static final String TRACE_MASKT = "JLSTHSCT";
private static String _unallocResXml = null;
/**
 * processArgs sets this from xmlFlagGiven on every run. listVPD and listAdapters read it to choose
 * XML over plain text.
 */
private static boolean _xmlOutput = false;
/**
 * These are set only when a -c flag is parsed. Because they are static, a later command without -c
 * still sees the previous command's values; both start as empty strings.
 */
private static String _cecMTMS = "";
private static String _outCecMTMS = "";

/**
 * This is the argument list without the command name; callCommandFromRouter strips element 0
 * before building the instance.
 */
private String[] args = null;

private ListHSC(String[] args) {
super();
this.args = args;
}

/**
 * The setter writes the static field shared by all instances. processArgs overwrites it from the
 * -x flag on each run, so a value set here does not survive into the next parse.
 */
public void setXmlOutput(boolean xmlOutput) {
_xmlOutput = xmlOutput;
}

/**
 * Returns 0 on success or a code from the constants above, with command output appended to writer.
 * The method works in passes: record each flag's position and value, reject conflicting action
 * flags, parse -c, check -f's partner flags, then dispatch to the single action.
 */
private static int processArgs(String[] args, StringWriter writer) {

//Hashtable lookup of parms
Hashtable parms = null;
int tmpInt;
char tmpChar;
Parameter tmpParm;
//MTM and serial number parsed from the -c flag
String[] cecParts = null;

//Only one of the flags a d m p r t v w may be used at a time
Parameter otherFlags = null;


// Tracing rebuilds the argument list only at level 2 and above, which avoids the string work
// otherwise.
if ( Trace.LEVEL >= 2 ) {
StringBuffer argsString = new StringBuffer();
for (tmpInt=0; tmpInt<args.length; tmpInt++) {
argsString.append(' ');
argsString.append(args[tmpInt]);
}
Trace.trace(TRACE_MASKF,"processArgs called with the following parameters :" +argsString.toString());
}



//If no parms are specified, just display the help information
if ( args.length == 0 ) {
// With no arguments the method prints usage and succeeds. Malformed arguments never show help;
// they return a code instead.
displayHelp(writer);
return RETURN_OK;
}

//Create hash table of parm chars and Parameter objects
parms = new Hashtable();
// Only -t, -c and -f take a value, given either joined ("-t0") or as the next argument; every
// other flag must stand alone. A count of 0 means the flag has not been seen yet, which is how
// duplicates are detected.
parms.put(new Character(INVENTORY_SCOUT_PARM),
new Parameter(false, 0));
parms.put(new Character(OBJECT_TYPE_ALL_PARM),
new Parameter(false, 0));
parms.put(new Character(OBJECT_TYPE_PARM),
new Parameter(true, 0));
parms.put(new Character(CEC_PARM),
new Parameter(true, 0));
parms.put(new Character(IO_DRAWER_PARM),
new Parameter(false, 0));
parms.put(new Character(RESOURCE_ID_PARM),
new Parameter(false, 0));
parms.put(new Character (CEC_MODE_PARM),
new Parameter(false, 0));
parms.put(new Character (VPD_INFO_PARM),
new Parameter(false, 0));
parms.put(new Character (PARTITION_INFO_PARM),
new Parameter(false, 0));
parms.put(new Character (QUERY_PART_INFO_PARM),
new Parameter(false, 0));
parms.put(new Character (FILENAME_PARM),
new Parameter(true, 0));
parms.put(new Character (XML_OUTPUT_PARM),
new Parameter(false, 0));

//Loop over input args
for ( tmpInt=1; tmpInt<=args.length; tmpInt++ ) {
// tmpInt is the 1-based position used in error codes. When a flag takes its value from the next
// argument, tmpInt skips past it, so values count as positions too. In "-i -c 7043-150_1234567
// -d", -d is position 4.
String arg = args[tmpInt-1].trim();
if ( Trace.LEVEL >= 2 )
Trace.trace(TRACE_MASKF,"processing arg " +arg);
//Args must begin with a minus char
if ( arg.charAt(0) != '-' )
return RETURN_INVALID + tmpInt;
//Extract the parm char and get the Parameter object
if ( arg.length() <= 1 )
return RETURN_INSUFFICIENT + tmpInt;
// The character after the minus selects the flag, and anything after it is treated as a joined
// value. For example, "-q" at position 2 is not in the table and returns 64 + 2 = 66.
tmpChar = arg.charAt(1);
Character tmpCharObj = new Character(tmpChar);
tmpParm = (Parameter)parms.get(tmpCharObj);
//Unknown parm char
if ( tmpParm == null )
return RETURN_UNKNOWN + tmpInt;
//Dup parm char
if ( tmpParm.getCount() != 0 )
return RETURN_DUPLICATE + tmpInt;
//Extra info follows the parm char in the same arg
if ( arg.length() > 2 ) {
//If this parm is defined NOT to have any extra info then this
//is a invalid arg.
if ( tmpParm.getExtraInfoRequired() == false )
return RETURN_EXTRANEOUS + tmpInt;
//Set the extra info to the remaining characters in this arg.
tmpParm.setExtraInfo(arg.substring(2));
//Update the tmpParm count to know where the parm appeared in order.
tmpParm.setCount(tmpInt);
}
//Parm char only, no extra info in this arg
else {
//If this parm is defined to have extra info then take it
//from the next arg.
if ( tmpParm.getExtraInfoRequired() ) {
// A value-taking flag in the last argument has nothing to take. For example, "-c" at position 3
// returns 32 + 3 = 35.
if ( (tmpInt + 1) > args.length )
return RETURN_INSUFFICIENT + tmpInt;
//Update the tmpParm count to know where the parm appeared in order.
tmpParm.setCount(tmpInt);
//Set the extra info to the next arg value.
tmpInt = tmpInt + 1;
// The next argument is taken as the value even if it begins with a minus. "-c -d" makes "-d" the
// MTMS, which has no underscore, so parseMTMS later returns 80 plus -c's position.
tmpParm.setExtraInfo(args[tmpInt-1].trim());
}
else {
//Update the tmpParm count to know where the parm appeared in order.
tmpParm.setCount(tmpInt);
}
}
//IF this is the extra info for a CEC parm, extract the
//CEC MTMS for later processing.
if ( tmpCharObj.equals(new Character(CEC_PARM)) ) {
// Both the separate-argument form ("-c", "7043-150_1234567") and the joined form
// "-c7043-150_1234567" fill these statics, and the XML builders read _outCecMTMS.
_cecMTMS = tmpParm.getExtraInfo();
//Keep the CEC MTMS with the output separator for the XML output.
_outCecMTMS = parseMTMS(_cecMTMS).replace(MTMS_SEPARATOR_CHAR,OUT_MTMS_SEPARATOR_CHAR);
}
}


//Check that only one of the flags a d m p r t v w has been used
Enumeration otherEnum = parms.keys();
// Only the eight action flags count here; -i, -c, -f and -x fall to the default case and may
// accompany one action.
while ( otherEnum.hasMoreElements() ) {
tmpChar = ((Character)otherEnum.nextElement()).charValue();
tmpParm = (Parameter)parms.get(new Character(tmpChar));
if ( tmpParm.getCount() > 0 ) {
switch (tmpChar) {
case OBJECT_TYPE_ALL_PARM :
case IO_DRAWER_PARM :
case CEC_MODE_PARM :
case PARTITION_INFO_PARM :
case RESOURCE_ID_PARM :
case OBJECT_TYPE_PARM :
case VPD_INFO_PARM :
case QUERY_PART_INFO_PARM :
// The first action flag found is kept. A second one returns 96 plus the larger of the two
// positions, so the result does not depend on Hashtable order. For example, "-i -d -r -cX" gives
// 96 + 3 = 99.
if ( otherFlags == null ) {
otherFlags = tmpParm;
}
else {
// Conflicting flags, report the offset of the later one
return RETURN_CONFLICT + Math.max(
tmpParm.getCount(),
otherFlags.getCount());
}
break;
default:
break;
} // end switch over flag chars for checking they appear once
}
} // end while over flag chars for checking they appear once


// If the c flag was specified then parse it out.
Parameter cecMtmsParm = (Parameter)parms.get(new Character(CEC_PARM));
// Once this step succeeds, cecParts is non-null exactly when -c was given. The later "cecParts ==
// null" checks rely on that to detect a missing -c.
if ( cecMtmsParm != null && cecMtmsParm.getCount() > 0 ) {
   try {
      cecParts = parseMTMS(cecMtmsParm);
   }
   catch(HException hEx) {
      // parseMTMS(Parameter) throws only with a decimal code as the message, so the code parses
      // back into an int.
      return Integer.parseInt(hEx.getMessage());
   }
}

// Check to see if the filename flag was specified and extract the file name if so
String CFGfileName = null;
// -f needs both -w and -c. A missing partner returns 208 plus -f's position; for example, "-w -f
// x" puts -f at position 2 and gives 210. A blank value, such as a whitespace-only next argument
// trimmed to "", returns 32 plus its position.
Parameter objectTypeMyParm = (Parameter)parms.get(new Character(FILENAME_PARM));
if ( objectTypeMyParm != null && objectTypeMyParm.getCount() > 0 ) {
	CFGfileName = objectTypeMyParm.getExtraInfo();
	if (CFGfileName != null && CFGfileName.length() != 0) {
		// Check to see if the -w flag was specified
		Parameter objectTypeMyWParm = (Parameter)parms.get(new Character(QUERY_PART_INFO_PARM));
		if ( objectTypeMyWParm == null || objectTypeMyWParm.getCount() == 0 ) {
			return RETURN_NO_COREQ_PARM + objectTypeMyParm.getCount();
		}
		else {
	         //Check to see if the -c flag was specified
	         Parameter objectTypeMyCParm = (Parameter)parms.get(new Character(CEC_PARM));
	         if ( objectTypeMyCParm == null || objectTypeMyCParm.getCount() == 0 ) {
	            return RETURN_NO_COREQ_PARM + objectTypeMyParm.getCount();
	         }
		}
	}
	else {
		return RETURN_INSUFFICIENT + objectTypeMyParm.getCount();
	}
}
	// Check for the -x parameter. Remember this for later for the XML output
_xmlOutput = xmlFlagGiven(parms);

PIHscUtil.initHscUtil(3);



//Loop over evaluated input args
Enumeration argEnum = parms.keys();
// The -x setting is already known from xmlFlagGiven before this loop. Hashtable order may reach
// the -v or -d case, which return at once, before the -x case. At most one action case runs, and
// each action case returns, so the first one reached decides the result.
while ( argEnum.hasMoreElements() ) {

tmpChar = ((Character)argEnum.nextElement()).charValue();
tmpParm = (Parameter)parms.get(new Character(tmpChar));
if ( tmpParm.getCount() > 0 ) {
	switch(tmpChar) {
		// -i on its own, or with only -x, prints "0". With -c and no action flag it breaks so the
		// -c case lists components; with an action flag it breaks and leaves output to that case.
		// No action case requires -i.
		case INVENTORY_SCOUT_PARM :
		// -i without any other action flag or -c just reports 0
			if ( otherFlags == null ) {
				Parameter cecCheckParm = (Parameter)parms.get(new Character(CEC_PARM));
				// The -c entry is always put in the table above, so this branch is reached only if
				// the table setup changes.
				if ( cecCheckParm == null )
					return RETURN_INTERNAL_ERROR;
				if ( cecCheckParm.getCount() == 0 ) {
					doPrint("0",writer);
					if ( Trace.LEVEL >= 3 )
						Trace.trace(TRACE_MASKD,"writing result : 0");
					return RETURN_OK;
				}
			}
		break;
		case RESOURCE_ID_PARM :	// The HSCs managing the CEC
		// A null cecParts means -c was absent, so the code adds -r's position. For example, "-i
		// -r" gives 112 + 2 = 114.
		if ( cecParts == null )
		return RETURN_NO_MTMS + tmpParm.getCount();
		try {
			listHSCs(cecParts[0], cecParts[1], writer);
			return RETURN_OK;
		}
		catch(PIHscClientException pEx) { 
			traceException(pEx);
			return RETURN_CLIENT_EXCEPTION;
		}
		case CEC_MODE_PARM :
		if ( cecParts == null )
		return RETURN_NO_MTMS + tmpParm.getCount();
		try {
			listMode(cecParts[0], cecParts[1], writer);
			return RETURN_OK;
		}
		catch(PIHscClientException pEx) { 
			traceException(pEx);
			return RETURN_CLIENT_EXCEPTION;
		}
		// -v needs no -c. listVPD returns false for an empty or null VPD and for a failed XML
		// build, and both become 160.
		case VPD_INFO_PARM :
		try {
			if ( listVPD(writer) == false )
			return RETURN_UNKNOWN_ERROR;
			else
			return RETURN_OK;
		}
		catch(PIHscClientException pEx) { 
			traceException(pEx);
			return RETURN_CLIENT_EXCEPTION;
		}
		// This runs the external lspartition program with the underscore form of the MTMS and
		// prints its stdout verbatim, treating null as empty. Its exit status is returned
		// unchanged as this command's code, and nothing is printed when that status is non-zero.
		case PARTITION_INFO_PARM :
			if ( cecParts == null )
			return RETURN_NO_MTMS + tmpParm.getCount();
			ObjectWrapper objWrap = new ObjectWrapper();
			ObjectWrapper errWrap = new ObjectWrapper();
			String lspartionCmdLine[] = new String[4];
			lspartionCmdLine[0] = "/opt/hsc/bin/lspartition";
			lspartionCmdLine[1] = "-i";
			lspartionCmdLine[2] = "-c";
			lspartionCmdLine[3] = cecParts[0] + MTMS_SEPARATOR_CHAR + cecParts[1];
			int ret = MonitorUtils.execute(lspartionCmdLine, objWrap, errWrap);
			if (ret == 0) {
			if ( Trace.LEVEL >= 2 ){
				Trace.trace(TRACE_MASKF,"writing result : " + objWrap.getObject() );
			}
			String invInfoString = (String)objWrap.getObject();
			if ( invInfoString == null ) {
				invInfoString = "";
			}
			doPrint(invInfoString,writer);
		}
		else {
			if ( Trace.LEVEL >= 2 ){
			Trace.trace(TRACE_MASKF,"got error RC of " + ret );
			}
		}
		return ret;
		// cecParts is non-null here because -c was counted and parsed above. When an action flag
		// is also present, this case only breaks and leaves the output to that flag.
		case CEC_PARM:
			// -c without any other action flag lists the components of the CEC
			if ( otherFlags == null ) {
				try {
					listComponents(cecParts[0], cecParts[1], writer);
					return RETURN_OK;
				}
				catch(PIHscClientException pEx) { 
					traceException(pEx);
					return RETURN_CLIENT_EXCEPTION;
				}
			}
		break;
		// The -f value was already captured in CFGfileName and checked; only the -w case uses it.
		case FILENAME_PARM :
		break;
		// -d lists unallocated adapters, as XML when -x was given, and needs -c for the CEC.
		case IO_DRAWER_PARM :
		if ( cecParts == null )
		return RETURN_NO_MTMS + tmpParm.getCount();
		try {
			listAdapters(cecParts[0], cecParts[1], writer);
			return RETURN_OK;
		}
		catch(PIHscClientException pEx) { 
			traceException(pEx);
			return RETURN_CLIENT_EXCEPTION;
		}
		// -a needs no -c; it lists every CEC followed by every BPA.
		case OBJECT_TYPE_ALL_PARM :
		try {
			listAllTypes(writer);
			return RETURN_OK;
		}
		catch(PIHscClientException pEx) { 
			traceException(pEx);
			return RETURN_CLIENT_EXCEPTION;
		}
		case OBJECT_TYPE_PARM :
		// The value cannot be null once -t was counted, but a blank next argument trims to "" and
		// returns 32 plus -t's position.
		String requestedTypeString = tmpParm.getExtraInfo();
		if ( requestedTypeString != null && requestedTypeString.length() > 0 ) {
			// Only digits pass here. listType then accepts just CEC_TYPE_STRING or
			// BPA_TYPE_STRING, so "-t1" passes this loop but makes listType throw
			// IllegalArgumentException, which is reported as RETURN_INVALID.
			for (int charNum = 0; charNum < requestedTypeString.length(); charNum++) {
				if ( !Character.isDigit(requestedTypeString.charAt(charNum)) )
				return RETURN_INVALID + tmpParm.getCount();
			}
			try {
				listType(requestedTypeString, true, writer);
				return RETURN_OK;
			}
			catch(IllegalArgumentException iaEx) {
				return RETURN_INVALID + tmpParm.getCount();
			}
			catch(PIHscClientException pEx) { 
				traceException(pEx);
				return RETURN_CLIENT_EXCEPTION;
			}
		}
		else
		return RETURN_INSUFFICIENT + tmpParm.getCount();
		// The -f check covered -c only when -f was given, so -c is checked again here. Without it,
		// "-w" alone returns 208 + 1 = 209. The CEC is passed as MTM*SN, and CFGfileName is null
		// when -f is absent.
		case QUERY_PART_INFO_PARM:
		try {
//		 Check to see if the -c flag was specified
			Parameter cecParm = (Parameter)parms.get(new Character(CEC_PARM));
			if ( cecParm == null || cecParm.getCount() == 0 ) {
				return RETURN_NO_COREQ_PARM + tmpParm.getCount();
			}
			QueryParts.partitionInfo(cecParts[0] + CIM_MTMS_SEPARATOR_CHAR + cecParts[1], 
			CFGfileName, writer);
			return RETURN_OK;
		}
		catch(PIHscClientException pEx) { 
			traceException(pEx);
			return RETURN_CLIENT_EXCEPTION;
		}
		// The flag has already been applied through xmlFlagGiven. Since -x is not an action, the
		// loop continues to the next flag.
		case XML_OUTPUT_PARM:
		_xmlOutput = true;
		break;
		default:
		//This indicates an incompatible implementation. Any parm added to the parm hash
		//to which does not have an action should be caught here.
		return RETURN_INTERNAL_ERROR;
	}
}
}

// This is reached when no case produced output, for example "-x" alone, which returns 176.
return RETURN_INTERNAL_ERROR;
}


// Runs a set of lshsc commands for stand alone testing.
public static void main(String[] args) {

// The test driver needs exactly one argument, the CEC MTMS, which is placed after "-c" in each
// command below.
if ( args.length != 1 ) {
System.out.println("Usage: java " + ListHSC.class.getName() + " MTMSOfCEC");
System.out.println(" for example, java " + ListHSC.class.getName() + "9406-52H_EMULATO");
System.exit(1);
}

// Each line runs the lshsc program as a child process through runCommand and prints its exit value
// and output. Together they cover the flag combinations in the help text, with and without -x.
runCommand(new String[] { "lshsc", "-i", "-t"+CEC_TYPE_STRING });
runCommand(new String[] { "lshsc", "-i", "-t"+BPA_TYPE_STRING });
runCommand(new String[] { "lshsc", "-i", "-a" });
runCommand(new String[] { "lshsc", "-i", "-c"+args[0] });
runCommand(new String[] { "lshsc", "-i", "-d", "-c"+args[0] });
runCommand(new String[] { "lshsc", "-i", "-d", "-c"+args[0], "-x" });
runCommand(new String[] { "lshsc", "-i", "-r", "-c"+args[0] });

runCommand(new String[] { "lshsc", "-i", "-m", "-c"+args[0] });

runCommand(new String[] { "lshsc", "-i", "-v" });

runCommand(new String[] { "lshsc", "-i", "-v", "-x" });
runCommand(new String[] { "lshsc", "-i", "-p", "-c"+args[0] }); // Get Partition Info
runCommand(new String[] { "lshsc", "-i" });

runCommand(new String[] { "lshsc", "-i", "-w", "-c"+args[0] });

runCommand(new String[] { "lshsc", "-i", "-w", "-c"+args[0], "-f/tmp/ListHSC.fil" });

// This last call uses a flag letter that is not in the table, so it exercises the unknown-flag
// return code.
runCommand(new String[] { "lshsc", "-i", "-b???-???_???????" });
}
/**
 * Returns true only if -x was counted during parsing. It scans all keys and stops at the first
 * match.
 */
private static boolean xmlFlagGiven(Hashtable parms) {
char tmpChar;
Parameter tmpParm;
boolean result;

result = false;
Enumeration argEnum = parms.keys();
while ( argEnum.hasMoreElements() ) {
tmpChar = ((Character)argEnum.nextElement()).charValue();
tmpParm = (Parameter)parms.get(new Character(tmpChar));
if ( tmpParm.getCount() > 0 ) {
if (tmpChar ==( XML_OUTPUT_PARM )) {
result = true;
break;
}
}
}

return result;

}

/**
 * Splits the -c value at its first underscore into {type-model, serial}. For example,
 * "7043-150_1234567" gives {"7043-150", "1234567"}. A failure throws an HException whose message
 * is the return code: 32 plus the -c position for an empty value, or 80 plus that position for a
 * malformed one.
 */
private static String[] parseMTMS(Parameter cecParm) throws HException {

String mtms[] = null;
String mtm = null;
String sn = null;
int seperatorIndex = 0;

String mtmsStr = cecParm.getExtraInfo();
if ( mtmsStr == null || mtmsStr.length() <= 0 )
throw new HException(String.valueOf(RETURN_INSUFFICIENT+cecParm.getCount()));
// indexOf finds the first underscore, so in "A_B_C" the serial is "B_C". A leading underscore, as
// in "_123", leaves an empty type-model and is rejected.
seperatorIndex = mtmsStr.indexOf(MTMS_SEPARATOR_CHAR);
if ( seperatorIndex == -1 )
throw new HException(String.valueOf(RETURN_INVALID+cecParm.getCount()));
if ( seperatorIndex <= 0 )
throw new HException(String.valueOf(RETURN_INVALID+cecParm.getCount()));
mtm = mtmsStr.substring(0,seperatorIndex);
// A separator at the last index means an empty serial, as in "7043-150_", and is rejected.
if ( seperatorIndex >= (mtmsStr.length()-1) )
throw new HException(String.valueOf(RETURN_INVALID+cecParm.getCount()));
sn = mtmsStr.substring(seperatorIndex + 1);
mtms = new String[]{mtm,sn};

return mtms;
}



/**
 * CECs are written first. If none were written, the BPA call gets noDataValue true, so two empty
 * lists still yield a single ";", while CECs with no BPAs yield only the CEC pairs, for example
 * "0:A;".
 */
private static void listAllTypes(StringWriter writer)
  throws PIHscClientException {

	// Get the list of CECs and BPAs and
	// write them to the writer.
	
	final Vector cecVector = CIMUtils.getCECs();
	boolean noValues;

	noValues = !writeTypeValuePairs(CEC_TYPE_STRING, cecVector, false, writer);

	final Vector serviceProcVector = CIMUtils.getBPAs();
	writeTypeValuePairs(BPA_TYPE_STRING, serviceProcVector, noValues, writer);
}
 
/**
 * Returns whether anything was written. noDataValue true makes an empty list print ";" instead of
 * nothing.
 */
private static boolean listType(String type, boolean noDataValue, StringWriter writer)
  throws PIHscClientException {

	// Get the list of managed objects whose object type matches the
	// input type and write them to the writer.

	Vector vector = null;

// && binds tighter than ||, so this throws for null or for any value other than the CEC and BPA
// strings; processArgs maps the exception to 80 plus -t's position.
if ( type == null ||
type.equals(CEC_TYPE_STRING) == false &&
type.equals(BPA_TYPE_STRING) == false )
throw new IllegalArgumentException(type);

if ( type.equals(CEC_TYPE_STRING) ) {
	vector = CIMUtils.getCECs();
} else if ( type.equals(BPA_TYPE_STRING) ) {
	vector = CIMUtils.getBPAs();
}

return writeTypeValuePairs(type, vector, noDataValue, writer);
}
 
/**
 * Lists the CEC's I/O drawers (type 1) and then its BPAs (type 3). The noValues flag is passed on
 * so that a CEC with neither still prints a single ";".
 */
private static void listComponents(String mtm, String sn, StringWriter writer) throws PIHscClientException {

// Get the list of components and write them to the writer.

Vector ioDrawerVector = null;
boolean noValues;

ioDrawerVector = CIMUtils.getIODrawers(mtm,sn);
noValues = !writeTypeValuePairs(IO_DRAWER_TYPE_STRING, ioDrawerVector, false, writer);

final Vector bpaVector = CIMUtils.getBPAs(mtm,sn);

writeTypeValuePairs(BPA_TYPE_STRING, bpaVector, noValues, writer);
}

/**
 * Converts the -c value to output form with a hyphen. For example, "7043-150_1234567" becomes
 * "7043-150-1234567". StringTokenizer skips empty tokens, so "_123" gives "123-".
 */
private static String parseMTMS(String mtmsStr) {

String mtms = "";
StringTokenizer st = null;
// A missing token ends the conversion silently and keeps what was built: "ABC" gives "ABC-", and
// "" gives "".
try {
st = new StringTokenizer(mtmsStr,"_");
String mtm = st.nextToken();
mtms = mtm + OUT_MTMS_SEPARATOR_CHAR;
String sn = st.nextToken();
mtms += sn;}
catch (Throwable th) {
}
return mtms;
}


/**
 * Builds the inventory XML for the VPD text. The top Resource is named by _outCecMTMS, so it
 * depends on -c having been given. Returns null when building or
 * serializing fails, and listVPD turns that null into RETURN_UNKNOWN_ERROR.
 */
private static String createVpdXml(String vpd) {
	Document doc;
Hashtable vpdTable;

String xml = null;
Element rootElement;
Element resourceSetElement;
Element resourceElement;
Element resourceListElement;
Element propElement;
Element valElement;
String cecDisplayName;
String cecUniqueId;

// extractVPDData runs outside the try, so an exception while parsing the VPD text reaches the
// caller instead of producing a null result.
vpdTable = extractVPDData(vpd);

try {
doc = new DocumentImpl();
				
rootElement = doc.createElement("com.ibm.inventory");
rootElement.setAttribute("version","1.0");
				
resourceSetElement = doc.createElement("ResourceSet");
resourceSetElement.setAttribute("class","com.ibm.inventory.Hardware");
resourceSetElement.setAttribute("type","Hardware");
resourceSetElement.setAttribute("version","1.0");
rootElement.appendChild(resourceSetElement);
					
resourceElement = doc.createElement("Resource");
// The top Resource uses the hyphenated -c value. Its attributes and text are "" if no -c has been
// parsed in this JVM.
resourceElement.setAttribute("displayName",_outCecMTMS);
resourceElement.setAttribute("uniqueId",_outCecMTMS);
resourceElement.appendChild(doc.createTextNode(_outCecMTMS));
resourceSetElement.appendChild(resourceElement);
									
resourceListElement = doc.createElement("ResourceList");
resourceListElement.setAttribute("displayName","Enclosures");
resourceElement.appendChild(resourceListElement);
									
resourceElement = doc.createElement("Resource");
// The first *DS line names the enclosure Resource. Its uniqueId joins *TM and *SE with a hyphen;
// for example, "7040-61D" and "0000004" give "7040-61D-0000004".
cecDisplayName = (String)vpdTable.get("*DS");
resourceElement.setAttribute("displayName",cecDisplayName);
cecUniqueId = (String)vpdTable.get("*TM") + OUT_MTMS_SEPARATOR_CHAR + (String)vpdTable.get("*SE");
resourceElement.setAttribute("uniqueId",cecUniqueId);
resourceElement.appendChild(doc.createTextNode(cecDisplayName));
resourceListElement.appendChild(resourceElement);

// Each Property carries its two-letter VPD key as text and a child Value holding the matching
// table entry, looked up with the key prefixed by an asterisk.
propElement = doc.createElement("Property");
propElement.setAttribute("name","TM");
propElement.setAttribute("displayName","Machine type-model");
propElement.appendChild(doc.createTextNode("TM"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*TM")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);

propElement = doc.createElement("Property");
propElement.setAttribute("name","SE");
propElement.setAttribute("displayName","Machine Serial Number");
propElement.appendChild(doc.createTextNode("SE"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*SE")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);

propElement = doc.createElement("Property");
propElement.setAttribute("name","MN");
propElement.setAttribute("displayName","Manufacturer");
propElement.appendChild(doc.createTextNode("MN"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*MN")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);

propElement = doc.createElement("Property");
propElement.setAttribute("name","PN");
propElement.setAttribute("displayName","Part Number");
propElement.appendChild(doc.createTextNode("PN"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*PN")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);

propElement = doc.createElement("Property");
propElement.setAttribute("name","SZ");
propElement.setAttribute("displayName","Size");
propElement.appendChild(doc.createTextNode("SZ"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*SZ")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);

propElement = doc.createElement("Property");
propElement.setAttribute("name","OS");
propElement.setAttribute("displayName","Operating System");
propElement.appendChild(doc.createTextNode("OS"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*OS")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);

propElement = doc.createElement("Property");
propElement.setAttribute("name","NA");
propElement.setAttribute("displayName","Network Address");
propElement.appendChild(doc.createTextNode("NA"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*NA")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);

propElement = doc.createElement("Property");
propElement.setAttribute("name","RM");
// The RM property's display name comes from the second *DS line, which extractVPDData stores under
// "*DS2".
propElement.setAttribute("displayName",(String)vpdTable.get("*DS2"));
propElement.appendChild(doc.createTextNode("RM"));					
valElement = doc.createElement("Value");
valElement.setAttribute("type","string");
valElement.appendChild(doc.createTextNode((String)vpdTable.get("*RM")));
propElement.appendChild(valElement);						
resourceElement.appendChild(propElement);
									
doc.appendChild(rootElement);

// The serializer writes the root element into a StringWriter, and that text becomes the return
// value.
OutputFormat format  = new OutputFormat(doc);
StringWriter w = new StringWriter();
XMLSerializer ser = new XMLSerializer(w,format);
ser.asDOMSerializer();
ser.serialize( doc.getDocumentElement() );
xml = w.toString();
}
catch (Exception ex) {
// Any DOM or serializer failure is traced and leaves xml null.
traceException(ex);
}
return xml;
}
 
/**
 * Parses VPD text, one "key value" pair per line, into a table. Lines are split on '\n', and
 * StringTokenizer drops empty lines.
 */
private static Hashtable extractVPDData(String vpdData) {

Hashtable table = null;
StringTokenizer st = null;
String line = null;
String key = null;
String val = null;
int cnt = 0;
table = new Hashtable();
st = new StringTokenizer(vpdData,"\n");
while (st.hasMoreTokens()) {
line = st.nextToken();
// Splits at the first space. For example, "*DS SCSI bus controller" gives key "*DS" and value
// "SCSI bus controller". Each line must contain a space, because substring(0, -1) throws.
cnt = line.indexOf(' ');
key = line.substring(0,cnt);
val = line.substring(cnt+1,line.length());
// A repeated key is stored with "2" appended, so two *DS lines become *DS and *DS2. A third
// occurrence also maps to *DS2 and replaces the second value.
if (table.containsKey(key)) {
key += "2";
}
table.put(key,val);
}
return table;

}



/**
 * Returns false when the VPD is null or empty, or when XML was requested but could not be built;
 * processArgs turns false into 160.
 */
private static boolean listVPD(StringWriter writer)
  throws PIHscClientException {

	// Get the VPD information for the HMC and
	// write it to the writer.

	final String vpd = CIMUtils.getVPD();
	// When the text is empty, nothing is written at all, not even a delimiter.
	if ( vpd != null && vpd.length() > 0 ) {
		if(_xmlOutput){
			final String xml = createVpdXml(vpd);
			if ( xml == null )
				return false;
			doPrint(xml,writer);
		}	
		else {
			if ( Trace.LEVEL >= 3 ){
				Trace.trace(TRACE_MASKD,"writing result : " + vpd );
	    	}
	    	doPrint(vpd,writer);
		}
		return true;
	}
	else
    	return false;
}



 
/**
 * Writes each element as "type:value;". For example, type "0" with values A and B gives
 * "0:A;0:B;". A null or empty vector writes nothing unless noDataValue is true, in which case it
 * writes ";". Returns true if anything, including that lone ";", was written.
 */
private static boolean writeTypeValuePairs(final String type, final Vector vector, boolean noDataValue, StringWriter writer) {

	// Write the vector of type and MTMS pairs to the writer.
	boolean wroteSomething = false;
	String value = null;

	if ( vector != null ) {
		final Enumeration valueEnum = vector.elements();
		while ( valueEnum.hasMoreElements() ) {
			value = (String)valueEnum.nextElement();
			// Elements are cast to String, so the vector must hold only strings.
			doPrint(type + TYPE_AND_VALUE_SEPARATOR_CHAR + value + TYPE_AND_VALUE_DELIMETER_CHAR,writer);
			if ( Trace.LEVEL >= 3 ){
				Trace.trace(TRACE_MASKD,"writing result : " + type + TYPE_AND_VALUE_SEPARATOR_CHAR + value + TYPE_AND_VALUE_DELIMETER_CHAR );
			}
			wroteSomething = true;
		}
	}

	if ( wroteSomething == false && noDataValue == true ) {
		doPrint(TYPE_AND_VALUE_DELIMETER_CHAR, writer);
		if ( Trace.LEVEL >= 3 ){
			Trace.trace(TRACE_MASKD,"writing result : " + TYPE_AND_VALUE_DELIMETER_CHAR );
		}
		wroteSomething = true;
	}

	return wroteSomething;
}


/**
 * Writes each entry as "key:value;" in Hashtable order, or a single ";" when the table is null or
 * empty.
 */
private static void writeValuePairs(final Hashtable table, StringWriter writer) {
	boolean wroteSomething = false;
	String key = null;
	String value = null;

	if ( table != null ) {
		final Enumeration keyEnum = table.keys();
		while ( keyEnum.hasMoreElements() ) {
			key = (String)keyEnum.nextElement();
			value = (String)table.get(key);
			doPrint(key + TYPE_AND_VALUE_SEPARATOR_CHAR + value + VALUE_PAIRS_DELIMETER_CHAR,writer);
			if ( Trace.LEVEL >= 3 ){
				Trace.trace(TRACE_MASKD,"writing result : " + key + TYPE_AND_VALUE_SEPARATOR_CHAR + value + VALUE_PAIRS_DELIMETER_CHAR );
			}
			wroteSomething = true;
		}
	}

	if ( wroteSomething == false ) {
		doPrint(VALUE_PAIRS_DELIMETER_CHAR, writer);
		if ( Trace.LEVEL >= 3 ){
			Trace.trace(TRACE_MASKD,"writing result : " + VALUE_PAIRS_DELIMETER_CHAR );
		}
	}
}


/**
 * Treats each vector element as a Hashtable and flattens all their entries into one "key:value;"
 * sequence, with no separator between tables. It writes ";" only when no table contributed an
 * entry.
 */
private static void writeValuePairs(final Vector vector, StringWriter writer) {
	boolean wroteSomething = false;
	String key = null;
	String value = null;
	Enumeration keyEnum = null;
	Enumeration mainEnum = null;
	Hashtable table = null;

	if ( vector != null ) {
		mainEnum = vector.elements();
		while ( mainEnum.hasMoreElements() ) {
			table = (Hashtable)mainEnum.nextElement();
			keyEnum = table.keys();
			while ( keyEnum.hasMoreElements() ) {
				key = (String)keyEnum.nextElement();
				value = (String)table.get(key);
				doPrint(key + TYPE_AND_VALUE_SEPARATOR_CHAR + value + VALUE_PAIRS_DELIMETER_CHAR,writer);
				if ( Trace.LEVEL >= 3 ){
					Trace.trace(TRACE_MASKD,"writing result : " + key + TYPE_AND_VALUE_SEPARATOR_CHAR + value + VALUE_PAIRS_DELIMETER_CHAR );
				}
				wroteSomething = true;
			}
		}
	}
	if ( wroteSomething == false ) {
		doPrint(VALUE_PAIRS_DELIMETER_CHAR, writer);
		if ( Trace.LEVEL >= 3 ){
			Trace.trace(TRACE_MASKD,"writing result : " + VALUE_PAIRS_DELIMETER_CHAR );
		}
	}
}
/**
 * Groups VPD strings by the value of their *SE line. The result maps each serial to a Vector of
 * parsed tables in input order, and a string without *SE is dropped. Lines are parsed as in
 * extractVPDData, including the "2" suffix for repeated keys.
 */
private static Hashtable extractUnallocRes(Vector unallocRes) {
Hashtable table;

table = null;
table = new Hashtable();
int elemCnt;
for ( elemCnt=0; elemCnt<unallocRes.size(); elemCnt++ ) {
Hashtable currTable = new Hashtable();
String vpdData = (String)unallocRes.elementAt(elemCnt);
StringTokenizer st = new StringTokenizer(vpdData,"\n");
String key;
String val;
int cnt;
String line;
String sn = null;
while (st.hasMoreTokens()) {
line = st.nextToken();
cnt = line.indexOf(' ');
key = line.substring(0,cnt);
val = line.substring(cnt+1,line.length());
if (currTable.containsKey(key)) {
key += "2";
}
currTable.put(key,val);
// The serial is checked after the "2" suffix is applied, so only the first *SE line of a string
// sets the group.
if ( key.equals("*SE") ) {
sn = val;
}
}
// A new serial gets a new Vector. An existing one is appended to and put back under the same key.
if ( sn != null ) {
Vector keyVector = (Vector)table.get(sn);
if ( keyVector == null ) {
keyVector = new Vector();
}
keyVector.addElement(currTable);
table.put(sn,keyVector);
}
}
return table;
}

// Sample unallocated adapter VPD entries for testing the XML output.
private static Vector dummyMethod() {
Vector unallocRes = null;

// extractUnallocRes would group these entries under three serials: 0000004, 4337315 and 0000999.
// The first entry has no *SE line and would be dropped.
unallocRes = new Vector();
unallocRes.addElement("*FC ????????\n" +
"*VC 20.0\n" +
"*N2 Fri Oct 10 18:40:59 CDT 2003\n");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200n\n");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1n"+
"*VI 100\n");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200\n");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200\n");


unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS ISA bridge\n"+
"*TM 7040-681\n"+
"*SE 4337315\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 610");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Other Communications Device\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 71280");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS PCI-to-PCI bridge\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 640");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000999\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");



unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1*VI 200");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1*VI 100");

unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS SCSI bus controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 100");
unallocRes.addElement("*FC ????????\n"+
"*VB Unallocated Adapter\n"+
"*DS Ethernet controller\n"+
"*TM 7040-61D\n"+
"*SE 0000004\n"+
"*YL U7040.61D.020D59A-P2-I1\n"+
"*VI 200");
return unallocRes;
}

/**
 * Builds the -d XML: the hyphenated -c value at the top, one enclosure Resource per serial group,
 * and under each an "Unallocated Resources" list with one Resource per adapter. Any exception is
 * swallowed and returns null, which listAdapters treats as nothing to print.
 */
private static String createUnallocResXml(Vector unallocRes) {
String xml;
Document doc;
Hashtable unallocResHash;

xml = null;

	// Group the adapters by the serial number of their enclosure
	unallocResHash = null;
	// Hashtable order decides the order of the enclosures in the output.
	unallocResHash = extractUnallocRes(unallocRes);
				
	try {
	doc = new DocumentImpl();
					
	Element rootElement = doc.createElement("com.ibm.inventory");
	rootElement.setAttribute("version","1.0");
												
	Element resourceSetElement = doc.createElement("ResourceSet");
	resourceSetElement.setAttribute("class","com.ibm.inventory.Hardware");
	resourceSetElement.setAttribute("type","Hardware");
	resourceSetElement.setAttribute("version","1.0");
	resourceSetElement.setAttribute("timestamp","1234567890123");
	rootElement.appendChild(resourceSetElement);
										
	Element resourceElement = doc.createElement("Resource");
	resourceElement.setAttribute("displayName",_outCecMTMS);
	resourceElement.setAttribute("uniqueId",_outCecMTMS);
	resourceElement.appendChild(doc.createTextNode(_outCecMTMS));
	resourceSetElement.appendChild(resourceElement);
																					
	Element resourceListElement = doc.createElement("ResourceList");
	resourceListElement.setAttribute("displayName","Enclosures");
	resourceElement.appendChild(resourceListElement);
													
	Vector enclosureVector = null;
	Hashtable enclTable = null;
	Enumeration enclTableEnum= unallocResHash.keys();
	while ( enclTableEnum.hasMoreElements() ) {
	String uid = (String)enclTableEnum.nextElement();
	enclosureVector = (Vector)unallocResHash.get(uid);
	// Every group holds at least one table, because extractUnallocRes adds a table whenever it
	// creates a group. The group's first adapter supplies the enclosure's name.
	enclTable = (Hashtable)enclosureVector.elementAt(0);
																																		
	resourceElement = doc.createElement("Resource");
	String dn = (String)enclTable.get("*TM");
	dn += OUT_MTMS_SEPARATOR_CHAR;
	dn += uid;
	dn = (String)enclTable.get("*YL");
	StringTokenizer tokenizer = null;
	// The name is the *YL text before its first hyphen. For example, "U7040.61D.020D59A-P2-I1"
	// gives "U7040.61D.020D59A". A missing *YL makes the tokenizer throw, and the catch leaves dn
	// null.
	try {
	// The enclosure is named by the first part of the location code
	tokenizer = new StringTokenizer(dn,"-");
	dn = tokenizer.nextToken();
	}
	catch (Throwable th) {
	}
	resourceElement.setAttribute("displayName",dn);
	resourceElement.setAttribute("uniqueId",dn);
	resourceElement.appendChild(doc.createTextNode(dn));
	resourceListElement.appendChild(resourceElement);
	Element adapterListElement = doc.createElement("ResourceList");
	adapterListElement.setAttribute("displayName","Unallocated Resources");
	resourceElement.appendChild(adapterListElement);
																																					
	int ctr;
	Element resourceElem = null;
	Hashtable adapterTable = null;
	String unallocDN = null;
	Element propElement = null;
	Element valElement = null;
	// Each adapter becomes a Resource named by its *DS, with uniqueId set to its *YL and holding
	// YL and VI properties.
	for ( ctr=0; ctr<enclosureVector.size(); ctr++ ) {
	adapterTable = (Hashtable)enclosureVector.elementAt(ctr);
					
	resourceElem = doc.createElement("Resource");
	unallocDN = (String)adapterTable.get("*DS");
	resourceElem.setAttribute("displayName",unallocDN);
	resourceElem.setAttribute("uniqueId",(String)adapterTable.get("*YL"));
	resourceElem.appendChild(doc.createTextNode(unallocDN));
	adapterListElement.appendChild(resourceElem);

	propElement = doc.createElement("Property");
	propElement.setAttribute("name","YL");
	propElement.setAttribute("displayName","Hardware Location Code");
	propElement.appendChild(doc.createTextNode("YL"));					
	valElement = doc.createElement("Value");
	valElement.setAttribute("type","string");
	valElement.appendChild(doc.createTextNode((String)adapterTable.get("*YL")));
	propElement.appendChild(valElement);						
	resourceElem.appendChild(propElement);

	propElement = doc.createElement("Property");
	propElement.setAttribute("name","VI");
	propElement.setAttribute("displayName","Vendor ID");
	propElement.appendChild(doc.createTextNode("VI"));					
	valElement = doc.createElement("Value");
	valElement.setAttribute("type","string");
	valElement.appendChild(doc.createTextNode((String)adapterTable.get("*VI")));
	propElement.appendChild(valElement);						
	resourceElem.appendChild(propElement);
	}
	}
																		
	doc.appendChild(rootElement);
	
	OutputFormat format  = new OutputFormat(doc);
	StringWriter w = new StringWriter();
	XMLSerializer ser = new XMLSerializer(w,format);
	ser.asDOMSerializer();
	ser.serialize( doc.getDocumentElement() );
	xml = w.toString();
	}
	catch (Exception ex) {
	}

return xml;
}


/**
 * A null vector from CIMUtils writes nothing, and processArgs still returns 0. In text mode the
 * VPD strings are written back to back, exactly as returned.
 */
private static void listAdapters(String mtm, String sn, StringWriter writer) throws PIHscClientException {


// Get the information for the unallocated adapters in the CEC
// and write it to the writer.

Vector unallocRes = null;
Enumeration adapterEnum;
String adapterString = null;

unallocRes = CIMUtils.getUnallocatedIODrawers(mtm,sn);

if ( unallocRes != null ) {
	// The XML ends with a newline, written by doPrintln; in XML mode a null build result prints
	// nothing.
	if(_xmlOutput){
		String xml = createUnallocResXml(unallocRes);
		if ( xml != null )
			doPrintln(xml,writer);
	}
	else {
		adapterEnum = unallocRes.elements();
		while ( adapterEnum.hasMoreElements() ) {
			adapterString = (String)adapterEnum.nextElement();
			doPrint(adapterString,writer);
			if ( Trace.LEVEL >= 3 ){
				Trace.trace(TRACE_MASKD,"writing result : " + adapterString );
			}
	    }
	}
	}
}

/**
 * The result vector holds one Hashtable per console and is flattened into "key:value;" pairs. A
 * null result writes a single ";".
 */
private static void listHSCs(String mtm, String sn, StringWriter writer) throws PIHscClientException {

//Get the information for the HSCs managing the CEC
//and write it to the writer.

Vector hscVector = null;

hscVector = CIMUtils.getHSCs(mtm,sn);

if ( hscVector != null ) 
	writeValuePairs(hscVector,writer);
else {
	doPrint(VALUE_PAIRS_DELIMETER_CHAR,writer);

	if ( Trace.LEVEL >= 3 )
		Trace.trace(TRACE_MASKD,"writing result : " + VALUE_PAIRS_DELIMETER_CHAR );
}
}

/**
 * SMP mode prints "1" (not partitioned); anything else prints "0".
 */
private static void listMode(String mtm, String sn, StringWriter writer) throws PIHscClientException {

if ( CIMUtils.isInSMPMode(mtm,sn) )
	doPrint(CEC_NOT_PARTITIONED_CHAR, writer);
else
	doPrint(CEC_PARTITIONED_CHAR, writer);
}



/**
 * Does nothing below trace level 2. Otherwise it records the message, through getMessage for
 * PIHscClientException and toString for other exceptions, and then the full stack trace.
 */
private static void traceException(Exception ex) {

if ( Trace.LEVEL >= 2 ) {
Trace.trace(TRACE_MASKF,"Exception caught while processing the lshsc command : ");
if ( ex instanceof PIHscClientException ) {
PIHscClientException pEx = (PIHscClientException)ex;
Trace.trace(TRACE_MASKF, pEx.getMessage());
}
else 
Trace.trace(TRACE_MASKF,ex.toString());
StringWriter writer = new StringWriter();
PrintWriter printWriter = new PrintWriter(writer);
ex.printStackTrace(printWriter);
Trace.trace(TRACE_MASKF,writer.getBuffer().toString());	
}
}

/**
 * The option text builds in the type and mode constants, so the help follows any change to those
 * values.
 */
private static void displayHelp(StringWriter writer) {

doPrintln("Usage : The lshsc command accepts the following options:",writer);
doPrintln("        -i -tx",writer);
doPrintln("            Displays a list of all managed objects, of type x, known by the local",writer);
doPrintln("            HMC. The information is displayed as a pair of values separated by a colon",writer);
doPrintln("            where the first value is the type of object and the second value is specific",writer);
doPrintln("            to the type of object. The value pairs are in turn separated by a semicolon.",writer);
doPrintln("            Currently the supported value of x are 0 to display a list of CECs and 3 to",writer);
doPrintln("            display a list of BPAs. Also, currently the second value of the pair returned",writer);
doPrintln("            is the MTMS of the managed object.",writer);
doPrintln("        -i -a",writer);
doPrintln("            Displays a list of all managed objects known by the local HMC. The format",writer);
doPrintln("            of the information displayed is identical to that returned when the -i -tx options",writer);
doPrintln("            are used. Currently only information about type "+CEC_TYPE_STRING+" (CEC) and type "+BPA_TYPE_STRING+" (BPA)",writer);
doPrintln("            managed objects are displayed.",writer);
doPrintln("        -i -c<MTMS>",writer);
doPrintln("            Displays a list of all components known by the specified CEC. The format of",writer);
doPrintln("            the information displayed is identical to that returned when the -i -tx options",writer);
doPrintln("            are used. Currently, only type "+IO_DRAWER_TYPE_STRING+" (I/O drawer) and type "+BPA_TYPE_STRING+" (BPA) components are",writer);
doPrintln("            displayed. Note, any internal I/O drawers, indicated with a MTMS that is",writer);
doPrintln("            the same as the CEC, will not be displayed.",writer);
doPrintln("        -i -d -c<MTMS> [-x]",writer);
doPrintln("            Displays information, in VPD format, about all unallocated adapters for the",writer);
doPrintln("            specified CEC. The information for each unallocated adapter is separated by a",writer);
doPrintln("            semicolon. The format of the displayed information is as follows:",writer);
doPrintln("               *FC ????????",writer);
doPrintln("               *DS Unallocated Adapter",writer);
doPrintln("               *TM <Model/Type of I/O Drawer>",writer);
doPrintln("               *SN <Serial Number of I/O Drawer>",writer);
doPrintln("               *YL <Location Code of Adapter>",writer);
doPrintln("               *VI <PCI Class Code/Vendor ID>",writer);
doPrintln("            Alternatively, XML output is displayed if -x is provided.",writer);
doPrintln("        -i -r -c<MTMS>",writer);
doPrintln("            Displays information about all Hardware Management Consoles controlling",writer);
doPrintln("            the specified CEC where the CEC is controlled by the Hardware Management Console",writer);
doPrintln("            running this command. The information is displayed as a pair of values separated",writer);
doPrintln("            by a colon where the first value is the IP address of the HMC and the second",writer);
doPrintln("            value is the MTMS of the HMC. The value pairs are in turn separated by a",writer);
doPrintln("            semicolon. The HMC running this command is returned as the first pair of values.",writer);
doPrintln("        -i -m -c<MTMS>",writer);
doPrintln("            Displays the number "+CEC_PARTITIONED_CHAR+" if the specified CEC was booted in partitioned mode;",writer);
doPrintln("            displays the number "+CEC_NOT_PARTITIONED_CHAR+" if not.",writer);
doPrintln("        -i -v [-x]",writer);
doPrintln("            Displays the Hardware Management Console's hardware VPD information in RPA VPD",writer);
doPrintln("            format.  Alternatively, XML output is displayed if -x is provided.",writer);
doPrintln("        -i -p -c<MTMS>",writer);
doPrintln("            Displays information about the partitions that are associated with the CEC",writer);
doPrintln("            specified. The information is displayed as 3 values separated by colons where",writer);
doPrintln("            the first value is the partition number, the second value is the IP address of",writer);
doPrintln("            the partition and the third value is the state of the partition as documented",writer);
doPrintln("            for the lspartition command. The information about each partition is in turn separated",writer);
doPrintln("            by a semicolon. Note, if the CEC is in SMP mode, the partition number will be 0.",writer);
doPrintln("        -i",writer);
doPrintln("            Displays the number 0. This can be used to verify that the lshsc command",writer);
doPrintln("            is working properly.",writer);
doPrintln("        -w -c<MTMS>",writer);
doPrintln("            Displays configuration information about the partition running or booting in the",writer);
doPrintln("            CEC specified.",writer);
doPrintln("        -w -c<MTMS> -f< file>",writer);
doPrintln("            Writes configuration information, to the file specified, about the partition",writer);
doPrintln("            running or booting in the CEC specified.",writer);
doPrintln("        -x  Output in XML format.  Only valid for -v and -d flags.",writer);
doPrintln("",writer);
doPrintln("",writer);
doPrintln("",writer);
doPrintln("Notes : The format of the MTMS option is the machine type and model followed by an underscore",writer);
doPrintln("        character followed by the serial number (e.g. 7043-150_1234567).",writer);
doPrintln("",writer);
doPrintln("        The options may be specified in any order.",writer);
doPrintln("",writer);
doPrintln("        A return code other than 0 indicates an error.",writer);
doPrintln("",writer);
doPrintln("",writer);
}

/**
 * Holds one flag's parse state; processArgs keeps one instance per flag letter.
 */
private static class Parameter {
private boolean extraInfoRequired = false;
/**
 * 0 means the flag has not been seen. Otherwise this is the 1-based position of the flag argument
 * itself, not of its value, and it is added to error codes.
 */
private int argCount = 0;
private String extraInfo = null;

private Parameter(boolean extraInfoRequired, int argCount) {
super();
this.extraInfoRequired = extraInfoRequired;
this.argCount = argCount;
extraInfo = null;
}

private int getCount() {
return argCount;
}

private void setCount(int argCount) {
this.argCount = argCount;
}

private boolean getExtraInfoRequired() {
return extraInfoRequired;
}

private void setExtraInfoRequired(boolean extraInfoRequired) {
this.extraInfoRequired = extraInfoRequired;
}

private String getExtraInfo() {
return extraInfo;
}

private void setExtraInfo(String extraInfo) {
this.extraInfo = extraInfo;
}
}

/**
 * Strips cmdLine[0] and runs the remaining arguments as a tasklet, then prints to out. On success
 * it prints the output text; otherwise it prints the return code in decimal. When
 * prependStatusChar is true, the output is preceded by char 0 for success or char 1 for failure.
 */
public static int callCommandFromRouter(final String[] cmdLine,
                                        PrintStream out,
                                        boolean prependStatusChar) {

	final String[] parms = new String[cmdLine.length-1];
	ListHSC tasklet = null;
	int rc;

	System.arraycopy(cmdLine, 1, parms, 0, parms.length);

	if ( Trace.LEVEL >= 1 ) {
		final StringBuffer buffer = new StringBuffer();
		for (int i=0; i<parms.length; i++) {
			buffer.append(' ');
			buffer.append(parms[i]);
		}
		Trace.trace(TRACE_MASKT,"->callCommandFromRouter("+buffer.toString()+")");
	}

	try {

		tasklet = new ListHSC(parms);
		rc = tasklet.invokeViaTasklet();
		if ( Trace.LEVEL >= 2 )
			Trace.trace(TRACE_MASKF,"invokeViaTasklet returned with a rc of " + rc);

		//Write the rc and the output (if applicable)
		if ( rc == RETURN_OK ) {
			if ( prependStatusChar ) {
				// The status byte comes before the text, so a reader can tell success from failure
				// before parsing anything else.
				out.print((char)0);
			}

		if ( Trace.LEVEL >= 2 ) {
			if ( tasklet.taskletOutput != null && 
			tasklet.taskletOutput.size() == 1)
			Trace.trace(TRACE_MASKF,"taskletOutput is Vector with first element of " + tasklet.taskletOutput.elementAt(0));
		}
			// performCommand adds exactly one element to taskletOutput, and that element is the
			// whole text written by processArgs.
			out.print(tasklet.taskletOutput.elementAt(0));
		}
		//Indicate a failure in writing the rc
		else {
			if ( prependStatusChar )
				out.print((char)0x01);
			// On failure only the code is printed, even though performCommand also added it to
			// taskletOutput.
			out.print(rc);
		}

	} // end no exception thrown in the tasklet command processing

	//Exception occurred while initializing or while processing the tasklet command
	catch(PIHscClientException pEx) {
		// Exceptions from creating or running the tasklet map to fixed codes, 144 for client
		// exceptions and 192 for HSC exceptions, without any argument position.
		traceException(pEx);
		//Write the failure status and the rc
		rc = RETURN_CLIENT_EXCEPTION;
		if ( prependStatusChar )
			out.print((char)0x01);
		out.print(rc);
	}
	catch(HSCException hEx) {
		traceException(hEx);
		//Write the failure status and the rc
		rc = RETURN_HSC_EXCEPTION;
		if ( prependStatusChar )
			out.print((char)0x01);
		out.print(rc);
	}

	// Leave function with a rc.
	if ( Trace.LEVEL >= 1 )
		Trace.trace(TRACE_MASKT,"<-callCommandFromRouter() returning " + rc);
	return rc;
}

/**
 * Runs processArgs and stores the code in taskletRC. It then adds the writer's full text to
 * taskletOutput as one element, so callers read element 0.
 */
@Override
public void performCommand() {


if ( Trace.LEVEL >= 1 )
Trace.trace(TRACE_MASKT,"->performCommand()");

StringWriter tmpWriter = new StringWriter();
taskletRC = processArgs(args,tmpWriter);
if ( Trace.LEVEL >= 2 )
Trace.trace(TRACE_MASKF,"processArgs returned " + taskletRC);

// On failure the decimal code is appended after any partial output. For example, "-i -r" with no
// -c leaves "114" in the text.
if ( taskletRC != 0 )
doPrint(String.valueOf(taskletRC), tmpWriter);

if ( Trace.LEVEL >= 2 )
Trace.trace(TRACE_MASKF,"stringWriter has " + tmpWriter.getBuffer().toString());
tmpWriter.flush();
taskletOutput.add(tmpWriter.toString());

if ( Trace.LEVEL >= 1 ) {
Trace.trace(TRACE_MASKT,"for this object " + this + " taskletRC is " + taskletRC);

if ( taskletOutput != null && taskletOutput.size() == 1)
Trace.trace(TRACE_MASKT,"taskletOutput is Vector with first element of " + taskletOutput.elementAt(0));
Trace.trace(TRACE_MASKT,"<-performCommand()");
}

}
/**
 * StringWriter.flush does nothing, so the text is visible in the buffer as soon as it is written.
 */
private static void doPrint(String string, StringWriter writer) {

	writer.write(string);
	writer.flush();
}

private static void doPrintln(String string, StringWriter writer) {

	writer.write(string);
	writer.write('\n');
	writer.flush();
}

/**
 * This char overload writes the single delimiter character used when a list is empty.
 */
private static void doPrint(char chr, StringWriter writer) {

	writer.write(chr);
	writer.flush();
}


private static void printStackTrace(Throwable th, StringWriter w) {

	th.printStackTrace(new PrintWriter(w));
}

/**
 * Runs params as a child process through MonitorUtils.execute. It prints the exit value, and
 * prints stdout and stderr only when they were captured as non-null strings.
 */
private static void runCommand(String[] params) {

ObjectWrapper stdout = new ObjectWrapper();
ObjectWrapper stderr = new ObjectWrapper();
int rc = MonitorUtils.execute(params, stdout, stderr);
StringBuffer argList = new StringBuffer();
for (int i=0; i<params.length; i++) {
argList.append(' ');
argList.append(params[i]);
}
System.out.println("Command " + argList.toString() + " returned with an exit value of " + rc);
String stdoutString = (String)stdout.getObject();
if ( stdoutString != null )
System.out.println("Stdout is " + stdoutString);
String stderrString = (String)stderr.getObject();
if ( stderrString != null )
System.out.println("Stderr is " + stderrString);
}
} // End class
