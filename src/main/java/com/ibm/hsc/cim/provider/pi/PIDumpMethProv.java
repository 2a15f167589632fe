/*
 * Runs dump operations for managed systems and frames as CIM method calls, writing results into
 * the caller's output vector and dump files under /dump. invokeMethodImpl first picks a side from
 * the method name or the first input parameters. It then looks up the IBMHSC_ComputerSystem or
 * IBMHSC_Frame instance, gets the OmSysMgr by that instance's name and requires the side to report
 * connection state 0. After those checks it calls the helper for the method name, and each helper
 * drives the manager's command helper. Per-call state sits in the instance fields cimObjPath and
 * m_userId, which every invocation overwrites. The static dumpTable stops two offloads of the same
 * dump file from running at once. Dump events are appended to /dump/dump.log.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.propertybean.cec.PIDumpInfoPropertyBean;
import com.ibm.hmc.propertybean.cec.PIDumpOwnershipInfoPropertyBean;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspFileInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspFileOpenResponse;
import com.ibm.hsc.lock.Lockable;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Supplies the two hooks taken from PIHscMProviderBase: getLockable, which gives no lockable
 * object, and invokeMethodImpl, which checks the target and dispatches by method name to the
 * public dump helpers below.
 */
public class PIDumpMethProv extends PIHscMProviderBase
{
    /**
     * Code returned, wrapped in an UnsignedInt8 CIMValue, by helpers that finish normally; query
     * helpers replace it with the dump count when that count is above zero.
     */
    public static final int SUCCESSFUL = 0;
    public static final int FAIL = -1;
    private static final String MOUNT_PARTITION = "/dump";
    /**
     * Suffix ReadDump appends to a dump file's name to find a partially written copy of the same
     * dump in /dump.
     */
    private static final String PARTIAL = ".PARTIAL";
    /**
     * Method names that invokeMethodImpl compares against the incoming methodName; a name matching
     * none of them, and not InitiateNodeControllerDump, is rejected with 1581.
     */
    private static final String INITIALIZE_DUMP = "InitializeDump";
    private static final String INITIALIZE_SP_DUMP = "InitializeSPDump";
    private static final String READ_DUMP = "ReadDump";
    private static final String QUERY_DUMP = "QueryDump";
    private static final String QUERY_DUMP_NEW = "QueryDumpNew";
    /**
     * Node controller location codes longer than this are rejected with 082C before any command is
     * sent; 79 characters passes, 80 fails.
     */
    private static final int NODE_CONTROLLER_LOC_CODE_MAX_LEN = 79;
    private static final String SET_DUMP_PARAMETERS = "SetDumpParameters";
    private static final String GET_DUMP_PARAMETERS = "GetDumpParameters";
    private static final String GET_DUMP = "GetDump";
    private static final String QUERY_DUMP_OWNERSHIP = "QueryDumpOwnership";
    private static final String QUERY_PENDING_DUMP_OWNERSHIP = "QueryPendingDumpOwnership";
    private static final String GET_DUMP_INFO = "GetDumpInfo";
    private static final String DUMP_FILE_SEPERATOR = "/";
    /**
     * Output parameter names: QueryDump fills noOfDumps and noTypes, and ReadDump fills
     * dumpFileName.
     */
    private static final String MOF_NO_OF_DUMPS = "noOfDumps";
    private static final String MOF_DUMP_NO_TYPES = "noTypes";
    private static final String MOF_DUMP_FILE_NAME = "dumpFileName";
    private static final String DUMP_SIZES = "dumpSizes";
    private static final String FILE_NAMES = "fileNames";

//	HMCLogger.log wrapper, prefixes the message with "DUMP."
	private void debug(String s)
    {
        HMCLogger.log("DUMP." + s);
    }

  /**
   * Set at the start of every invokeMethodImpl call and read later by ReadDump for memory
   * recovery, so it always holds the path of the most recent invocation on this instance.
   */
  private CIMObjectPath cimObjPath = null;
  /**
   * User name of the caller's principal, refreshed on each invocation; ReadDump's acknowledgement
   * reads this field rather than a parameter.
   */
  private String m_userId = "";

    /**
     * Returns null for every method name and parameter set, so no lock object is supplied for any
     * dump operation.
     */
    @Override
  	protected Lockable getLockable(String methodName, CIMObjectPath op,
            Vector inParams) throws PIHscServerException, CIMException
    {
		return null;
    }

    /**
     * The result starts at 1 and is replaced by whatever the chosen helper returns. A
     * PIHscServerException from any step reaches the caller unchanged so its specific code
     * survives, and any other Throwable is logged and rethrown as 1773.
     */
    @Override
    public CIMValue invokeMethodImpl(CIMObjectPath cop, String methodName,
                                     Vector inParams, Vector outParams) throws PIHscServerException
    {
        if (1 <= Trace.LEVEL) {
		Trace.trace("apcshscF", "cop = " + cop);
		Trace.trace("apcshscF", "methodName = " + methodName);
		Trace.trace("apcshscF", "inParams = " + inParams);
	    }

        HMCLogger.log("PIDumpMethProv.cop = " + cop);
	    HMCLogger.log("PIDumpMethProv.methodName = " + methodName);
	    HMCLogger.log("PIDumpMethProv.inParams = " + inParams);

	// Stored so ReadDump can pass the same object path to the memory recovery routine after a
	// system dump is read.
	this.cimObjPath = cop;

	m_userId = PIHmcAccessUtils.getUserNameFromPrincipal();
	debug("userID =" + m_userId);

	// Default result; only the GetDump branch leaves it in place, so that call answers 1.
	CIMValue returnValue = new CIMValue(new UnsignedInt8((short)1));

	try {

	    String 		side = null;

	    String nodeControllerLocCode = null;

	    //
	    // Determine the side (and in some cases also the matching fsp) for the operation
	    //

	    if (READ_DUMP.equals(methodName) || QUERY_DUMP_OWNERSHIP.equals(methodName)) {

	      //
	      // Get the side from the 2nd parameter for ReadDump and QueryDumpOwnership
	      //

	      side = ((String) ((CIMProperty)inParams.elementAt(1)).getValue().getValue());

	    } else if ("InitiateNodeControllerDump".equals(methodName)) {

		HMCLogger.log("Node --> Inside if block when methodName is InitializeNodeControllerDump");
		// The node controller dump takes its location code from the first parameter instead of a
		// side, so the side is forced to PRIMARY for the instance lookup and connection check.
		nodeControllerLocCode = ((String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue());
		side = "PRIMARY";

	    } else if ( GET_DUMP_PARAMETERS.equals(methodName) || SET_DUMP_PARAMETERS.equals(methodName) ||
		 GET_DUMP_INFO.equals(methodName) ) {

	     //
	     //
	     // - for SetDumpParameters and GetDumpParameters and GetDumpInfo, pick the primary FSP for the operation
	     //

	     side = "PRIMARY";

	    } else {

	      // Every other method, for example InitializeDump, QueryDump or
	      // QueryPendingDumpOwnership, reads the side from the first parameter; for
	      // QueryPendingDumpOwnership this side only drives the lookup and connection check,
	      // because the ownership query itself uses a blank side.
	      side = ((String) ((CIMProperty)inParams.elementAt(0)).getValue().getValue());

	    }
	    HMCLogger.log("side=" + side);

	    //
	    // Get the system or frame instance
	    //

	    CIMInstance inst = null;

	    // PRIMARY and SECONDARY address a computer system, while SIDE_A and SIDE_B address a
	    // frame; any other side leaves inst null.
	    if ( "PRIMARY".equals(side) || "SECONDARY".equals(side)) {

		  inst = CimomWrapper.getInstance(m_CimomHandle, cop,
					new CIMClass("IBMHSC_ComputerSystem"), false);
		  if (2 <= Trace.LEVEL){
		      Trace.trace("aphihscF", "cecInst = " + inst);
		  }
		  if(inst == null){
		  	String args1[] = new String[] {cop.toString()};
		  	// Only the computer system branch treats a missing instance as an error; the frame
		  	// branch goes on with a null instance.
		  	throw new PIHscServerException("1586", args1, null);
		  }

	    } else if ( "SIDE_A".equals(side) || "SIDE_B".equals(side) ) {

		  inst = CimomWrapper.getInstance(m_CimomHandle, cop,
					new CIMClass("IBMHSC_Frame"), false);
		  if (2 <= Trace.LEVEL){
		      Trace.trace("aphihscF", "frameInst = " + inst);
		  }

	    }

	    // Stays empty when no instance was found, and that empty string is then passed to
	    // OmSysMgr.getSysMgr.
	    String name = "";

	    if (inst != null) {

		name = (String) inst.getProperty("Name").
		  getValue().getValue();

	    }

	    if (2 <= Trace.LEVEL){
		   Trace.trace("aphihscF", "Name = " + name);
	    }

        debug("cecName=" + name);

	    //
	    // Get the OmSysMgr for the system
	    //

	    OmSysMgr sysMgr = OmSysMgr.getSysMgr(name);

	    // Logs the manager that all later steps use; a null manager here makes the next call fail
	    // inside its swallowing try block.
	    debug("sysMgr=" + sysMgr);

        // Any exception from getConnectionStates is swallowed and leaves this map empty, so the
        // lookup below finds no state and the side check rejects a known side.
        HashMap states = new HashMap();

	 	try
        {
	 		states = sysMgr.getConnectionStates();
	 	}catch (Exception e){}

        // The map is keyed by the side string, for example "PRIMARY" or "SIDE_A", and holds an
        // UnsignedInt16 state in which 0 means usable.
        UnsignedInt16 state = (UnsignedInt16) states.get(side);

		// A missing or non-zero state is rejected: frame sides throw 307A with argument "A" or
		// "B", and system sides throw 07C5. A side outside these four names is not rejected here.
		if ( (state == null) || (state.intValue() != 0) ) {

		  if ( "SIDE_A".equals(side) || "SIDE_B".equals(side) ) {

		    String s = "A";

		    if ( "SIDE_B".equals(side) )
		      s = "B";

		    String args[] = { s };
			 throw new PIHscServerException("307A", args, null);

		  } else if ( "PRIMARY".equals(side) || "SECONDARY".equals(side) )
			 throw new PIHscServerException("07C5", null, null);
		}

	   // This one capability flag does two jobs: it decides whether the ownership and parameter
	   // methods are allowed, failing with 0814 when they are not, and it decides whether the
	   // initialize and acknowledge commands receive the user name.
	   boolean dumpCommandsSupported = sysMgr.isDumpCommandsSupported();
	   debug(" checking dump support capability " + dumpCommandsSupported);

	    if (INITIALIZE_DUMP.equals(methodName)) {
            	debug("calling InitializeDump for side = " + side + " with userId= " + m_userId);
            returnValue = InitializeDump(sysMgr, side, m_userId);
	    } else if (INITIALIZE_SP_DUMP.equals(methodName)) {
            	debug("calling InitializeSPDump for side " + side);
            returnValue = InitializeSPDump(sysMgr, side, m_userId);
	    } else if("InitiateNodeControllerDump".equals(methodName)) {
		debug("Node --> calling InitializeNodeControllerDump for Location Code " + nodeControllerLocCode);
		returnValue = initiateNodeControllerDump(sysMgr, nodeControllerLocCode, m_userId, name);
            } else if (READ_DUMP.equals(methodName)) {
            // ReadDump parameters by position: 0 is the dump type name, 1 the side (already read
            // above), 2 an optional file id and 3 an optional sub id; the last two may be empty
            // strings.
            String dumpType  = (String) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
            String fileId = (String) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();
            String subId = (String) ((CIMProperty) inParams.elementAt(3)).getValue().getValue();
            debug("calling ReadDump with type as " + dumpType + " and side as " + side);
	        returnValue = ReadDump(sysMgr,dumpType, outParams, side, fileId, subId );
	    } else if (QUERY_DUMP_NEW.equals(methodName)) {
            debug("calling QueryDumpNew for side " + side);
            returnValue = QueryDumpNew(sysMgr,outParams, side);
        } else if (QUERY_DUMP.equals(methodName)) {
            debug("calling QueryDump for side " + side);
            returnValue = QueryDump(sysMgr,outParams, side);
	    } else if (QUERY_DUMP_OWNERSHIP.equals(methodName)) {
	       // Ownership queries, pending ownership queries and dump parameter reads and writes all
	       // need dump command support; without it the method name is reported back with 0814.
	       if(false == dumpCommandsSupported) {
   			String args[] = { methodName };
   			throw new PIHscServerException("0814", args, null);
	       }
            debug(" calling QueryDumpOwnership for ");
            String dumpType = (String) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
            returnValue = QueryDumpOwnership(sysMgr, inParams, outParams, dumpType, side);
	    } else if (QUERY_PENDING_DUMP_OWNERSHIP.equals(methodName)) {
	       if(false == dumpCommandsSupported)  {
	    		String args[] = { methodName };
		    	throw new PIHscServerException("0814", args, null);
	       }
            debug(" calling QueryPendingDumpOwnership");
	    	returnValue = QueryPendingDumpOwnership(sysMgr, inParams, outParams);
	    } else if (GET_DUMP_PARAMETERS.equals(methodName)) {
	    	if(false == dumpCommandsSupported) {
	    		String args[] = { methodName };
			    throw new PIHscServerException("0814", args, null);
	    	}
	    	debug(" calling GetDumpParamters");
	    	returnValue = GetDumpParameters(sysMgr, outParams);
	    } else if (SET_DUMP_PARAMETERS.equals(methodName)) {
	    	if(false == dumpCommandsSupported)  {
	    		String args[] = { methodName };
		    	throw new PIHscServerException("0814",args, null);
	        }
	        debug(" calling SetDumpParameters");
	    	returnValue = SetDumpParameters(sysMgr, inParams);
	    } else if (GET_DUMP_INFO.equals(methodName)) {
	       debug(" calling GetDumpInfo");
		   // GetDumpInfo takes the dump file name to look up from the first parameter.
		   String dumpFName = (String) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
	       returnValue =  GetDumpInfo(sysMgr, outParams, dumpFName);
	    }
	    else if (GET_DUMP.equals(methodName)) {
	       // Only logs; GetDump is not called here, so the result stays at the default 1.
	       debug(" calling GetDump");
	    }
	    else {
		String args[] = {
		    methodName
		};
		throw new PIHscServerException("1581", args, null);
	    }

	} catch (Throwable t) {
	    t.printStackTrace();

	    // Server exceptions, including the side and support checks above, pass through as they
	    // are; everything else is logged to the server log and wrapped as 1773.
	    if (t instanceof PIHscServerException)
            throw (PIHscServerException)t;

	    HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
	    throw new PIHscServerException("1773", t);

	} finally {
	    // Runs on success and on failure alike, so the exit trace is always written.
	    if (1 <= Trace.LEVEL) {
		Trace.trace("aphihscT", "<- invokeMethod." + methodName);
	    }
        HMCLogger.log("<- invokeMethod." + methodName);
	}

	return returnValue;
    }



    //
    // Maximum number of dumps kept: 2 for sp dumps, 4 for all other types.
    //
    private int getMaximumAllowableDumps(String dumpType) {

       int numAllowableDumps = 4;

       // The comparison is exact and untrimmed, so " sp" yields 4; ReadDump passes a trimmed type.
       if (dumpType.equals("sp")) {

	 numAllowableDumps = 2;

       }

       return numAllowableDumps;
    }

    /**
     * Sends an initialize command for the service processor dump on the given side and returns
     * SUCCESSFUL. The user name is included only when the system supports dump commands. A
     * PIHscServerException passes through unchanged, and any other failure is logged and becomes
     * 0605.
     */
    public CIMValue InitializeSPDump( OmSysMgr sys, String side, String user) throws PIHscServerException {

        debug ("in InitializeSPDump() for side " + side );

        CIMValue returnValue = null;

	   boolean dumpCommandsSupported = sys.isDumpCommandsSupported();

        try {
           if(dumpCommandsSupported)
              sys.getCmdHelper().initializeSPDump(side, user);
           else
              sys.getCmdHelper().initializeSPDump(side);

	       returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
    	}catch (Throwable e) {
    	    if (e instanceof PIHscServerException) {
                throw (PIHscServerException)e;
            }
            debug("Dump Service Processor - Initialize FSP Dump");
            e.printStackTrace();
            HMCLogger.log(" error = " + e.toString());
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("0605", e);
	    } finally{
            if(1 <= Trace.LEVEL){
                Trace.trace("aphihscT", "<- InitializeFSPDump");
            }
    	}
        return returnValue;
    }


    /**
     * Triggers a node controller dump and returns SUCCESSFUL. It first rejects a location code
     * longer than 79 characters with 082C, then rejects systems whose FSP capabilities lack node
     * controller dump support with 0825, naming the system. The cast to OmCecMgr means only system
     * managers can reach the command; other exceptions are wrapped as 1773 by invokeMethodImpl.
     */
    private CIMValue initiateNodeControllerDump(OmSysMgr sys, String nodeControllerLocCode, String user, String name) throws PIHscServerException {
	debug ("Node --> inside InitializeNodeControllerDump() for Location Code " + nodeControllerLocCode);

	    debug("Node --> nodeControllerLocCode.length " + nodeControllerLocCode.length());
	    if(nodeControllerLocCode.length() > NODE_CONTROLLER_LOC_CODE_MAX_LEN) {
	    	throw new PIHscServerException("082C", new String[]{nodeControllerLocCode}, null);
	    }
	    if(!sys.getFspCapabilities(false, null).isNodeControllerDumpSupported()) {
	    	debug("Node --> dumpNodeControllerCmdsSupport Not supported");
	    	throw new PIHscServerException("0825", new String[]{name}, null);
	    }
	    debug ("Node --> Before calling FSP Commandhelper initializeNodeControllerDump method");
	    ((OmCecMgr)sys).getCmdHelper().initiateNodeControllerDump(nodeControllerLocCode, user);
	return new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
    }



    /**
     * Starts a platform dump on the given side, adding the user name only when dump commands are
     * supported. A command manager error with status 210 is reported as 07CE, which this code logs
     * as dump initiation being deactivated. Any other command manager status becomes 0605.
     */
    public CIMValue InitializeDump( OmSysMgr sys, String side, String user) throws PIHscServerException {

        debug ("in InitializeDump() for side " + side );

        CIMValue returnValue = null;

	    boolean dumpCommandsSupported = sys.isDumpCommandsSupported();

	    try {

	        if (dumpCommandsSupported)
	          sys.getCmdHelper().initializeDump(side, user);
	        else
	          sys.getCmdHelper().initializeDump(side);

	        returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
	    } catch(PIHscCmdMgrException e){
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);

          // The PIHscCmdMgrException handler comes before the general Throwable handler, so the
          // status check sees command manager errors first.
          if(e.getStatus() == 210) {
            debug("Dump initiation deactivated...");
            throw new PIHscServerException("07CE", e);
          }

            throw new PIHscServerException("0605", e);

	    } catch (Throwable e) {
	        // Server exceptions raised inside the try keep their codes; any remaining Throwable is
	        // logged and reported as 0605.
	        if (e instanceof PIHscServerException) {
                throw (PIHscServerException)e;
            }
            HSCLogUtils.serverLog(e, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("0605", e);

	    } finally{
            if(1 <= Trace.LEVEL){
                Trace.trace("aphihscT", "<- InitializeDump");
            }
	    }
	    return returnValue;
    }

    /**
     * Opens the specified File.
     *
     * @param sys the system manager
     * @param file the file ID
     * @param subFileID the sub file ID
     * @param side the side the file is opened on
     */
    private FspFileOpenResponse openFile(OmSysMgr sys, int file,
                                         long subFileID, String side) throws PIHscServerException
    {
        // System managers use openFile and frame managers use openBpcFile, both with the same
        // arguments; a manager of any other type gets null back.
        FspFileOpenResponse openResp = null;

	if (sys instanceof OmCecMgr) {

	  openResp = ((OmCecMgr)sys).getCmdHelper().openFile(file,
                                          subFileID,
                                          (short)0x01, (short) 0,
                                          0L, (long)0, side);

	} else if (sys instanceof OmFrameMgr) {

	  openResp = ((OmFrameMgr)sys).getCmdHelper().openBpcFile(file,
                                          subFileID,
                                          (short)0x01, (short) 0,
                                          0L, (long)0, side);

	}

        return openResp;
    }

    /**
     * Closes the specified File.
     *
     * @param sys the system manager
     * @param file the file ID
     * @param subFileID the sub file ID
     * @param side the side the file is closed on
     * @throws PIHscServerException
     */
    private void closeFile(OmSysMgr sys, int file, long subFileID, String side) throws PIHscServerException
    {
	// Mirrors openFile: closeFile for systems, closeBpcFile for frames, and nothing at all for
	// other manager types.
	if (sys instanceof OmCecMgr) {

	  ((OmCecMgr)sys).getCmdHelper().closeFile(file, subFileID, 128L,
                                        side);

	} else if (sys instanceof OmFrameMgr) {

	  ((OmFrameMgr)sys).getCmdHelper().closeBpcFile(file, subFileID, 128L,
                                        side);

	}
    }

    /**
     * Acknowledges the specified dump.
     *
     * @param sys the system manager
     * @param file the file ID
     * @param subFileID the sub file ID
     * @param side the side of the dump
     * @param user the user acknowledging the dump
     * @throws PIHscServerException
     */
    private void acknowledgeDump(OmSysMgr sys, int file, long subFileID, String side, String user)
    throws PIHscServerException
    {

	// The capability flag selects the overload that also records the acknowledging user; for a
	// manager that is neither type, no acknowledgement is sent.
	boolean dumpCommandsSupported = sys.isDumpCommandsSupported();
	debug ("in acknowledgeDump() for side " + side );
	debug ("in acknowledgeDump() for side " + user);

	if (sys instanceof OmCecMgr) {
		if (dumpCommandsSupported)
		  ((OmCecMgr)sys).getCmdHelper().acknowledgeDump(file, subFileID, side, user);
		else
		  ((OmCecMgr)sys).getCmdHelper().acknowledgeDump(file, subFileID, side);
	} else if (sys instanceof OmFrameMgr) {
		if (dumpCommandsSupported)
		  ((OmFrameMgr)sys).getCmdHelper().acknowledgeDump(file, subFileID, side, user);
		else
		  ((OmFrameMgr)sys).getCmdHelper().acknowledgeDump(file, subFileID, side);
	}

    }

    /**
     * get the fileID  which is required in openFile()
     */
    private int getFileID(String dumpName){
        // Maps a dump type name, after trimming, to the file id used for listing and opening: "
        // sys " gives 8. Both "any" and "dump_all" map to 19, and unknown names give 0.
        // QueryPendingDumpOwnership's "0" falls into that unknown case.
        int fileID = 0 ;
        if("sp".equals(dumpName.trim())){
            fileID = 1;
        }
        else if("sys".equals(dumpName.trim())){
            fileID = 8;
        }
        else if("sma".equals(dumpName.trim())){
            fileID = 17;
        }
        else if("eventlog".equals(dumpName.trim())){
            fileID = 3;
        }
        else if("pss".equals(dumpName.trim())){
            fileID = 21;
        }
	    else if("any".equals(dumpName.trim())){
		fileID = 19;
	    }
	    else if("dump_all".equals(dumpName.trim())){
		fileID = 19;
	    }

        return fileID;
    }

    /**
     * get the dump Type
     */
    private String getDumpType(int fileId){
        // Reverse of getFileID, used by QueryDumpNew to label each listed dump; ids not handled
        // here give an empty string.
        String dumpType = "";
        if(fileId == 1 ){
            dumpType = "sp";
        }
        else if(fileId == 8){
            dumpType = "sys";
        }
        else if(fileId == 17){
            dumpType = "sma";
        }
        else if(fileId == 3){
            dumpType = "eventlog";
        }
        else if(fileId == 21){
            dumpType = "pss";
        }
	    // Id 19 matches both of these checks, so the second one wins and 19 is always labelled
	    // "dump_all", never "any".
	    if(fileId == 19) {
		dumpType = "any";
	    }
	    if(fileId == 19){
		dumpType = "dump_all";
	    }
        return dumpType;
    }

    /**
     * Queries the dumps available on the given side
     *
     * @return the number of available dumps, or 0 if there are none
     */
    public CIMValue QueryDump (OmSysMgr sysMgr, Vector args, String side)
	    throws PIHscServerException {

        // Lists every dump instance under file id 19 and counts the platform (8), FSP (1) and PSS
        // (21) entries; other ids count only toward the total. For ids [8, 1, 1, 17] it returns 4,
        // sets noOfDumps to 4 and sets noTypes to ["1","2","0"]. With an empty list it returns
        // SUCCESSFUL, which is 0.
        debug ("in QueryDump() for side " + side );

        // Platform dump
        int platformDumpCount=0 ;
        // FSP dump
        int fspDumpCount=0;
        // Phyp Program Status State
        int pssDumpCount = 0;

        CIMValue returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));

        long subId = 0 ;

        try{

            // gets the file instance list
            Vector fileInfoList = null;

            // The side decides whether the manager is cast to a system or a frame manager. Any
            // other side leaves the list null, which ends in 0613; a wrong cast also lands in the
            // catch below.
            if ( side.equals("PRIMARY") || side.equals("SECONDARY")) {

              fileInfoList = ((OmCecMgr)sysMgr).getCmdHelper().getBpcFileInstanceList( 19, subId, side);

            } else if ( side.equals("SIDE_A") || side.equals("SIDE_B") ) {

              fileInfoList = ((OmFrameMgr)sysMgr).getCmdHelper().getBpcFileInstanceList(19, subId, side);

            }

            //If fileInfoList is NULL then build a PI-1-SE exception
            //and throw it back to the PR
            if(null == fileInfoList){
                throw new PIHscServerException("0613");
            }
            //Iterate thru the list and figure out varios kinds of dump available
            debug("getFileInstanceList() returns : " + fileInfoList.size());
            int listSize = fileInfoList.size();
            for(int size = 0; size < listSize; size++){
                FspFileInfo fileInfo = (FspFileInfo)fileInfoList.get(size);
                if(fileInfo != null){
                    // Id 8 also reaches the else branch of the next check, but that branch only
                    // counts id 21, so each id is counted at most once.
                    if(fileInfo.getFileId() == 8){
                        platformDumpCount++;
                    }
                    if(fileInfo.getFileId() == 1){
                        fspDumpCount++;
                    }
                    else{
                        if(fileInfo.getFileId() == 21){
                            pssDumpCount++;
                        }
                    }
                }
            }
            debug("Available dumps : platform = " + platformDumpCount +
		  ", fsp = " + fspDumpCount + ", pss=" + pssDumpCount);

            int noDump = fileInfoList.size();
            if(noDump > 0){
                returnValue = new CIMValue(new UnsignedInt8((short)noDump));
            }

            // The count is narrowed to short before it becomes an UnsignedInt32.
            CIMValue rValue = new CIMValue(new UnsignedInt32((short)noDump),new CIMDataType(CIMDataType.UINT32));
            args.addElement(new CIMProperty(MOF_NO_OF_DUMPS,rValue));

            String[] types = new String[3];
            types[0] = platformDumpCount+"" ;
            types[1] = fspDumpCount+"";
            types[2] = pssDumpCount+"";

            CIMValue typeValue = new CIMValue(types,new CIMDataType(CIMDataType.STRING_ARRAY));
            args.addElement(new CIMProperty(MOF_DUMP_NO_TYPES,typeValue));
        }catch(Throwable t){

            // Before 0613 is thrown, zero counts are added to the output so the caller still
            // receives noOfDumps and noTypes.
            CIMValue lDnos = new CIMValue(new UnsignedInt32(0L),
                    new CIMDataType(CIMDataType.UINT32));
            args.addElement(new CIMProperty(MOF_NO_OF_DUMPS,lDnos));

            String[] lDtypes = new String[3];
            lDtypes[0] = 0 + "" ;
            lDtypes[1] = 0 + "";
            lDtypes[2] = 0 + "";
            CIMValue lDtnos = new CIMValue(lDtypes,new CIMDataType(CIMDataType.STRING_ARRAY));
            args.addElement(new CIMProperty(MOF_DUMP_NO_TYPES,lDtnos));

            throw new PIHscServerException("0613", t);
        }
        return returnValue;
    }


  /**
   * Lists the same id 19 instances as QueryDump, but returns each one as an encoded
   * PIDumpInfoPropertyBean string in the "dumps" output. The result is the dump count when it is
   * above zero, otherwise SUCCESSFUL.
   */
  public CIMValue QueryDumpNew(OmSysMgr sysMgr, Vector args, String side)
      throws PIHscServerException {

     debug("in QueryDumpNew() for side " + side);

     CIMValue returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));

     long subId = 0 ;

     try{

       // gets the file instance list
       Vector fileInfoList = null;

       if ( side.equals("PRIMARY") || side.equals("SECONDARY")) {

         fileInfoList = ((OmCecMgr)sysMgr).getCmdHelper().getBpcFileInstanceList( 19, subId, side);

       } else if ( side.equals("SIDE_A") || side.equals("SIDE_B") ) {

         fileInfoList = ((OmFrameMgr)sysMgr).getCmdHelper().getBpcFileInstanceList(19, subId, side);

       }

       //If fileInfoList is NULL then build a PI-1-SE exception
       //and throw it back to the PR

       if(null == fileInfoList){
         throw new PIHscServerException("0613");
       }
		//Iterate thru the list and figure out varios kinds of dump available
		debug("getFileInstanceList() returns : " + fileInfoList.size());
		int listSize = fileInfoList.size();
		String[] dumps = new String[listSize];
  	    for ( int iDump = 0; iDump < listSize; iDump++ ) {
          FspFileInfo fileInfo = (FspFileInfo)fileInfoList.get(iDump);
          // Each bean carries the type label, the file id as text and the sub id as text, so id 8
          // with sub id 3 becomes ("sys", "8", "3").
          String dumpType =  getDumpType(fileInfo.getFileId());
          String fileFormat =  Integer.toString(fileInfo.getFileId());
          String dumpId =  Long.toString(fileInfo.getSubId());

          PIDumpInfoPropertyBean dumpInfoPropBean =
            new PIDumpInfoPropertyBean(dumpType, fileFormat, dumpId);
          debug("Available dump[" + iDump + "]=" + dumpInfoPropBean);
          dumps[iDump] = dumpInfoPropBean.encode();

        }

        int noDump = fileInfoList.size();
        if(noDump > 0){
	        returnValue = new CIMValue(new UnsignedInt8((short)noDump));
        }



        CIMValue dumpInfoValue = new CIMValue(dumps,new CIMDataType(CIMDataType.STRING_ARRAY));
        args.addElement(new CIMProperty("dumps",dumpInfoValue));

    } catch(Throwable t){

      // On any failure, a single empty string is written to "dumps" before 0613 is thrown.
      CIMValue dumpInfoValue = new CIMValue(new String[] { "" },new CIMDataType(CIMDataType.STRING_ARRAY));
      args.addElement(new CIMProperty("dumps",dumpInfoValue));

      throw new PIHscServerException("0613", t);
    }
    return returnValue;
  }

  /**
   * Runs /opt/hsc/bin/clearDumpDir with a dump name and a keep count. "sp" with id 5 gives
   * FSPDUMP.5 and keep count 2, "sys" gives SYSDUMP.5 and keep count 4, and other types pass only
   * the count. Runtime.exec splits the string on whitespace, so the doubled spaces do not matter.
   * waitFor only blocks until the process ends, and its exit code is not examined.
   */
  private void freedUpDumpDir(String dumpType, String dumpId) throws PIHscServerException {
    debug("in freedUpDumpDir()");
    String cmd = "/opt/hsc/bin/clearDumpDir ";
    if("sp".equals(dumpType.trim())) {
        cmd += "  FSPDUMP." + dumpId;
        debug("cmd is " + cmd);
    } else if("sys".equals(dumpType.trim())) {
        cmd += "  SYSDUMP." + dumpId;
        debug("cmd is " + cmd);
    }
    try {
	  int allowableDump = getMaximumAllowableDumps(dumpType);
      debug("allowableDump = " + allowableDump);
      cmd = cmd + " " + allowableDump;
      java.lang.Process proc = null;
      try {
         debug("clearDumpDir  cmd is : " + cmd);
         proc = Runtime.getRuntime().exec(cmd);
         proc.waitFor();
      } catch (Throwable t1) {
        debug("error while running clearDumpDir cmd : " + t1.toString());
        t1.printStackTrace();
       HSCLogUtils.serverLog(t1, HSCLogUtils._PartActClassLogInfo);
       // Any failure to start the process or wait for it is logged and reported as 0608.
       throw new PIHscServerException("0608", t1);
      }
     }
    catch(PIHscServerException e1){
      debug("Error in freedUpDumpDir() : " + e1.toString());
      throw e1;
    }
  }

  /**
   * Static, so it is shared by every provider instance. It holds the names of dump files whose
   * offload is in progress, and ReadDump adds and removes each entry around its own read.
   */
  private static Hashtable dumpTable = new Hashtable();

  /**
   * Offloads dumps of the requested file id and sub id from the given side into files under /dump
   * and returns the last file's path in dumpFileName. For each listed instance with a non-zero
   * size, it claims the file name in dumpTable, opens and reads the file, and may acknowledge it
   * and reconcile a .PARTIAL copy. It then closes the file and releases the claim. When nothing is
   * listed, dumpFile stays null and the method ends with 0604.
   */
  public CIMValue ReadDump(OmSysMgr sysMgr,String dumpType, Vector args, String side, String atFileId, String atSubId)
      throws PIHscServerException {

    debug("Dump Extraction Starts for " + side);

    CIMValue returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
    // Becomes true only when another offload already holds the file name. The outer handler then
    // rethrows that 07CF as it is instead of turning it into 0604, unless the dump-size-zero flag
    // is set.
    boolean isSync = false;
    File dumpFile = null;




    try {
      if(1 <= Trace.LEVEL) {
        Trace.trace("aphihscT", "-> _readDump");
      }

      //Default values of operation parameters


      int fileId = 0;
      // An empty file id falls back to the type name mapping, while a non-numeric one throws
      // NumberFormatException, which the outer handler reports as 0604.
      if(atFileId.trim().length() == 0) {
        fileId = getFileID(dumpType.trim());
      } else {
        fileId = Integer.parseInt(atFileId);
      }

      String sysName = "";
      long subId = 0;

      if(atSubId.trim().length() > 0) {
        subId = Long.parseLong(atSubId);
      }

      // gets the file instance list
      Vector fileInfoList = new Vector();

      // For a manager that is neither type the list stays empty and sysName stays "", so no dump
      // is read.
      if (sysMgr instanceof OmCecMgr) {

        fileInfoList = ((OmCecMgr)sysMgr).getCmdHelper().
          getBpcFileInstanceList(
          fileId,
          subId, side);

        sysName = ((OmCecMgr)sysMgr).getSysName();

      } else if (sysMgr instanceof OmFrameMgr) {

        fileInfoList = ((OmFrameMgr)sysMgr).getCmdHelper().
          getBpcFileInstanceList(
          fileId,
          subId, side);

        sysName = ((OmFrameMgr)sysMgr).getSysName();

      }

      int numAvailable = fileInfoList.size();

      debug("Available subId for " + dumpType + " is : " + numAvailable);

      if(numAvailable > 0){
        for(int numDump = 0; numDump < numAvailable; ++numDump ){
          FspFileInfo fileInfo = (FspFileInfo)fileInfoList.elementAt(numDump);
          if (fileInfo.getFileSize() > 0) {
            // This name serves only as the dumpTable key and is replaced by the file readDumpFile
            // returns. The ids and size are joined without separators: system S1, side PRIMARY, id
            // 8, sub id 2 and size 1000 give S1.PRIMARY.8201000.
            dumpFile = new File(
              "/dump/" + sysName + "." + side + "." + Long.toString(fileInfo.getFileId())
              + Long.toString(fileInfo.getSubId()) + "0" + Long.toString(fileInfo.getFileSize()));
            String key = dumpFile.getName().trim();
            boolean busy = false;
            // The check and the insert happen together under this instance's monitor, so a second
            // caller on this instance sees the key and fails with 07CF.
            synchronized (this) {
              if (dumpTable.containsKey(key)) {
                debug("SYNC:there is an entry in " + dumpTable +
                      ", meaning dump offload is already in progress...");
                isSync = true;
                // Thrown before the inner try begins, so the finally below does not run and the
                // entry owned by the other offload stays in place.
                throw new PIHscServerException("07CF");
              }
              dumpTable.put(key, key);
              debug("SYNC:entry in dumpTable is " + dumpTable);
            }
            try {
              debug("Opening dump file for " + side);
              FspFileOpenResponse openResponse = openFile(sysMgr, fileInfo.getFileId(), fileInfo.getSubId(), side);
              // Set only after the open succeeds, so the finally closes only a file that was
              // actually opened.
              busy = true;
              int numAllowableDumps = getMaximumAllowableDumps(dumpType.trim());
              debug("Reading dump file for " + side);
              // Reads from offset 0 for the size the open response reports, and passes the keep
              // limit from getMaximumAllowableDumps (2 for sp, 4 otherwise).
              dumpFile =
                sysMgr.getCmdHelper().readDumpFile(fileInfo.getFileId(),
                                                   fileInfo.getSubId(),
                                                   0L,
                                                   openResponse.getFileSize(),
                                                   side, numAllowableDumps);

              if (dumpFile != null) {
                debug("Dump file is stored on " + dumpFile.getName());
                debug("Dump file size is : " + dumpFile.length());
              }

              // Defaults to true; each manager type can refuse invalidation, and in that case the
              // dump is neither acknowledged nor checked for a partial copy.
              boolean canInvalidate = true;

              if (sysMgr instanceof OmCecMgr)
                canInvalidate = ( (OmCecMgr) sysMgr).canInvalidateDump();
              else if (sysMgr instanceof OmFrameMgr)
                canInvalidate = ( (OmFrameMgr) sysMgr).canInvalidateDump();

              debug("sys.getCmdHelper().canInvalidateDump():" +
                    canInvalidate);
              if (canInvalidate) {
                debug("validating a dump after a read for " + side);
                acknowledgeDump(sysMgr,
                    fileInfo.getFileId(), fileInfo.getSubId(), side, m_userId);

                debug("dumpFile.getName().trim().length()=" +
                      dumpFile.getName().trim().length());
                // Only file names exactly 39 characters long are checked for a .PARTIAL companion.
                if (dumpFile.getName().trim().length() == 39) {
                  File partialFile =
                      new File("/dump/" +
                               dumpFile.getName().trim() +
                               PARTIAL);
                  if (partialFile != null && partialFile.exists()) {
                    debug("partial file " + partialFile.getName() +
                          " exists");
                    long actualFileLength = dumpFile.length();
                    long partialFileLength = partialFile.length();
                    debug("actualFileLength=" + actualFileLength +
                          ", partialFileLength=" +
                          partialFileLength);

                    // The longer copy is kept. If the read file has 800 bytes and the partial one
                    // 500, the partial file is deleted. If the read file has 500 and the partial
                    // 800, the read file is deleted and a ReadDump event records 500. Equal sizes
                    // keep both.
                    if (actualFileLength > partialFileLength) {
                      debug("about to delete partial file");
                      partialFile.delete();

                    }
                    else if (actualFileLength < partialFileLength) {
                      debug("about to delete actual file");
                      dumpFile.delete();
                      logDumpEvent("ReadDump",
                                   new Long(actualFileLength),
                                   new Integer(0),
                                   dumpFile.getName().trim(),
                                   sysMgr.getSysName());

                    }
                  }
                }
              }

            } catch (PIHscServerException fex) {
              debug("error in read dump filr or acknowledge ");

              fex.printStackTrace();
              HSCLogUtils.serverLog(fex,
                                    HSCLogUtils._PartActClassLogInfo);

              // Codes 0671 and 0672 pass through. Any other inner failure becomes 07C2 when the
              // manager reports a zero dump size, or 0604 otherwise, and the outer handler then
              // maps the result again.
              String exceptionID = fex.getHscExId();
              if (exceptionID.equals("0671") ||
                  exceptionID.equals("0672")) {
                //
                // Throw exception
                //
                throw fex;
              } else {
                boolean dumpSizeZeroFlag = false;
                if (sysMgr instanceof OmCecMgr) {
                  dumpSizeZeroFlag = ( (OmCecMgr) sysMgr).isDumpSizeZero();
                }
                else if (sysMgr instanceof OmFrameMgr) {
                  dumpSizeZeroFlag = ( (OmFrameMgr) sysMgr).isDumpSizeZero();
                }
                if (dumpSizeZeroFlag) {
                  throw new PIHscServerException("07C2", fex);
                }
                else {
                  throw new PIHscServerException("0604", fex);
                }
              }
            } finally {
              // Releases the claim even when the read fails, so a later call can retry the same
              // dump.
              if (dumpTable.containsKey(key)) {
                debug("SYNC:removing " + key + " from dumpTable");
                dumpTable.remove(key);
              }
              if (busy) {
                debug("Closing dump file for " + side);
                closeFile(sysMgr, fileInfo.getFileId(), fileInfo.
                          getSubId(), side);
              }
              // The text after the first '*' of the name is computed only for the debug log:
              // "ABC*123" gives "123", and a name without '*' is logged whole.
              String cecName = null;

              if (sysMgr instanceof OmCecMgr) {
                cecName = ( (OmCecMgr) sysMgr).getCecName();

              }
              else if (sysMgr instanceof OmFrameMgr) {
                cecName = ( (OmFrameMgr) sysMgr).getSysName();

              }

              if (cecName != null) {
                String snFspA = cecName.substring(cecName.indexOf("*") + 1,
                  cecName.length());
                debug("serial number is " + snFspA.trim());
              }
            }
          }
        }

        // After a system dump is read from a computer system, memory recovery runs with the object
        // path and CIMOM handle of this invocation.
        if ( (sysMgr instanceof OmCecMgr) &&
            (dumpType.trim().equals("sys"))) {
          debug("Calling Memory Recovery routine");
          PIDlparResourceSync.memoryRecoveryForDump( (OmCecMgr) sysMgr,
                                                    cimObjPath, m_CimomHandle);
        }

      } else {
        returnValue = new CIMValue(new UnsignedInt8((short)1));
      }
    }catch(Throwable t){
        // Outer mapping: a zero dump size always gives 07C2. Otherwise, when no concurrent offload
        // was detected, 0671 and 0672 pass through and anything else becomes 0604. When a
        // concurrent offload was detected, the server exception is rethrown unchanged.
        HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
	debug("stack trace in last throwable");
	t.printStackTrace();

	boolean dumpSizeZeroFlag = false;

	if (sysMgr instanceof OmCecMgr) {

	  dumpSizeZeroFlag = ((OmCecMgr)sysMgr).isDumpSizeZero();

	} else if (sysMgr instanceof OmFrameMgr) {

	  dumpSizeZeroFlag =
                    ((OmFrameMgr)sysMgr).isDumpSizeZero();

	}

	if (dumpSizeZeroFlag) {

	  throw new PIHscServerException("07C2", t);

	} else {

	  if (isSync == false) {

            if (t instanceof PIHscServerException)
            {
                String exceptionID = ((PIHscServerException)t).getHscExId();

                if (exceptionID.equals("0671") || exceptionID.equals("0672")) {
                    //
                    // Throw exception
                    //
                    throw (PIHscServerException)t;
                }
            }

                    throw new PIHscServerException("0604", t);
            }

            if (t instanceof PIHscServerException)
                    throw (PIHscServerException)t;

        }
    }finally{
	if(1 <= Trace.LEVEL){
	    Trace.trace("aphihscT", "<- ReadDump");
	}
    }

    // The output holds only the last dump file read, because each loop pass overwrites dumpFile.
    if (null != dumpFile) {

      String dumpFileName = dumpFile.toString();

      args.addElement(new CIMProperty(MOF_DUMP_FILE_NAME, new CIMValue(dumpFileName, new CIMDataType(CIMDataType.STRING))));

      return returnValue;

    } else {

	  throw new PIHscServerException("0604", null);

    }

  }

    // Queries the ownership information of the dumps of the given type
    public CIMValue QueryDumpOwnership(OmSysMgr sysMgr, Vector invokeVal, Vector args, String dumpType,
                                       String side )
	    throws PIHscServerException {
        HMCLogger.log ("-> QueryDumpOwnership");
        CIMValue returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));

    try {

      // The type name is mapped through getFileID, so "sys" queries id 8, and the "0" from
      // QueryPendingDumpOwnership queries id 0; the sub id is always 0.
      int fileId = getFileID(dumpType.trim());
      int subId = 0;

      UnsignedInt32 reqFileId = new UnsignedInt32(fileId);
      UnsignedInt32 reqSubId = new UnsignedInt32(subId);

      debug(" in QueryDumpOwnership(),calling fsp query dump ownership command");

      ArrayList quriedDumps = null;

      // For a manager that is neither type the list stays null, and the size call below fails;
      // that failure is reported as 0812.
      if (sysMgr instanceof OmCecMgr) {

        quriedDumps = ((OmCecMgr)sysMgr).getCmdHelper().queryDumpOwnershipInfoCmd(reqFileId, reqSubId, side);

      } else if (sysMgr instanceof OmFrameMgr) {

        quriedDumps = ((OmFrameMgr)sysMgr).getCmdHelper().queryDumpOwnershipInfoCmd(reqFileId, reqSubId, side);

      }


      // Each returned PIDumpOwnershipInfoPropertyBean is encoded into one string of the "dumps"
      // output, in the order the command returned them.
      String[] dumps = new String[quriedDumps.size()];
  	    for ( int iDump = 0; iDump < quriedDumps.size(); iDump++ ) {
  	  	  PIDumpOwnershipInfoPropertyBean dumpOwnershipInfoPropBean = (PIDumpOwnershipInfoPropertyBean)quriedDumps.get(iDump);
  		  debug("Available dump[" + iDump + "]=" + dumpOwnershipInfoPropBean);
  		  dumps[iDump] = dumpOwnershipInfoPropBean.encode();

  	  	}

  	  	// The result is the number of owned dumps when there are any, otherwise SUCCESSFUL.
  	  	if(quriedDumps.size() > 0){
  	  	   returnValue = new CIMValue(new UnsignedInt8((short)quriedDumps.size()));
  	    }

        CIMValue dumpInfoValue = new CIMValue(dumps,new CIMDataType(CIMDataType.STRING_ARRAY));
        args.addElement(new CIMProperty("dumps",dumpInfoValue));

	    // An event with status 0 is appended to the dump log only after the output has been
	    // filled.
	    logDumpEvent("QueryDumpOwnership", null, new Integer(0), null,sysMgr.getSysName());

    }catch(Throwable t){
    	// Server exceptions keep their code, and any other failure is logged and reported as 0812.
    	if (t instanceof PIHscServerException) {
                throw (PIHscServerException)t;
        }
        t.printStackTrace();
        HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
		CIMValue dumpInfoValue = new CIMValue(new String[] { "" },new CIMDataType(CIMDataType.STRING_ARRAY));
		throw new PIHscServerException("0812", t);
    } finally	{
    	if(1 <= Trace.LEVEL) {
    		Trace.trace("aphihscT", "<- QueryDumpOwnership overloaded method");
    	}
    }
    return returnValue;
  }


    // Queries the dump ownership information with file type "0" and a blank side
    public CIMValue QueryPendingDumpOwnership(OmSysMgr sysMgr, Vector invokeVal, Vector args)
	    throws PIHscServerException {
	// The count returned by the inner query is discarded, so this always answers SUCCESSFUL, while
	// the encoded ownership strings still reach args through the inner call.
	QueryDumpOwnership(sysMgr, invokeVal, args, "0", "");
	return new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
    }


 /**
  * Looks up the size text stored for the given dump file name in the manager's size table and
  * returns it as the single output value; a name with no entry gives a null value. A manager that
  * is neither type leaves the table null, and the lookup then fails.
  */
 public CIMValue GetDumpInfo(OmSysMgr sysMgr, Vector args, String fname) throws PIHscServerException {
 
	debug("in getDumpInfo()");

	Hashtable hashtable = null;
	
	if (sysMgr instanceof OmCecMgr) {
        hashtable = ((OmCecMgr)sysMgr).getDumpfileSizeHash();
      } else if (sysMgr instanceof OmFrameMgr) {
        hashtable = ((OmFrameMgr)sysMgr).getDumpfileSizeHash();
     }
	
	String lfileSize = (String)hashtable.get(fname);
	System.out.println ("fileSizeHash-->" + hashtable);
	//
	//
	// set value on args
	//
	//
	args.setSize(1);

	// The global setting decides whether outputs are bare CIMValues or named CIMProperty objects;
	// "fileSize" is used only in the named form.
	if (GlobalConfig.callMethodsWithValues) {

	  args.setElementAt(new CIMValue(lfileSize), 0);

	} else {

	  args.setElementAt(new CIMProperty("fileSize",
                      new CIMValue(lfileSize)), 0);

	}

    return new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
  }


    // Returns success without retrieving any dump
    public CIMValue GetDump(OmSysMgr sysMgr, Vector invokeVal, Vector args, String dumpType, String side )
	    throws PIHscServerException {
      return new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
  }



  /**
   * Reads three dump policy values from the system, in the order collection, hardware content and
   * hypervisor content, and returns them as UnsignedInt8 outputs. Settings [1, 2, 0] give outputs
   * 1, 2 and 0 at indexes 0 to 2. The manager must be a system manager because of the cast. Every
   * call, successful or not, is logged to the dump log.
   */
  public CIMValue GetDumpParameters(OmSysMgr sysMgr, Vector args)
	   throws PIHscServerException {

    // Set only once all three outputs are written; the finally reads it to log status 0 for
    // success or 1 for failure.
    boolean iSuccess = false;
	debug("in GetDumpParameters()");

	CIMValue returnValue = null;
        // Vector with all the dump parameters of the system same as returned by the query method
        Vector policySettings = null;
	try {
	    debug("calling getDumpParametersCmd()");
	    OmCecMgr sys2 = (OmCecMgr)sysMgr;
	    debug("sysMgr=" + sysMgr + ", getCmdHelper()=" + sys2.getCmdHelper());
	    policySettings = sys2.getCmdHelper().getDumpParametersCmd();
	    debug("policySettings=" + policySettings);
        returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));
	    // The command's vector must hold Integer values at indexes 0 to 2; a missing or
	    // differently typed element lands in the catch and becomes 0810.
	    Integer tempCollectionPolicy = (Integer)policySettings.elementAt(0);
	    Integer tempHardwareContentPolicy = (Integer)policySettings.elementAt(1);
	    Integer tempPhypContentPolicy = (Integer)policySettings.elementAt(2);
        int collectionPolicy = tempCollectionPolicy.intValue();
        int hardwareContentPolicy = tempHardwareContentPolicy.intValue();
        int phypContentPolicy = tempPhypContentPolicy.intValue();

        HMCLogger.log("GetDumpParameters, dumpCollectionPolicy= " + collectionPolicy);
	    HMCLogger.log("GetDumpParameters, hardwareContentPolicy=" + hardwareContentPolicy);
	    HMCLogger.log("GetDumpParameters, phypContentPolicy= " + phypContentPolicy);

	//
	//
	// set the args vector with the values
	//
	//

	args.setSize(3);

	if (GlobalConfig.callMethodsWithValues) {

	  args.setElementAt(new CIMValue(new UnsignedInt8((short)collectionPolicy)), 0);
	  args.setElementAt(new CIMValue(new UnsignedInt8((short)hardwareContentPolicy)), 1);
	  args.setElementAt(new CIMValue(new UnsignedInt8((short)phypContentPolicy)), 2);

	} else {

	  args.setElementAt(new CIMProperty("dumpCollectionPolicy",
                      new CIMValue(new UnsignedInt8((short)collectionPolicy))), 0);
	  args.setElementAt(new CIMProperty("hardwareContentPolicy",
                      new CIMValue(new UnsignedInt8((short)hardwareContentPolicy))), 1);
	  args.setElementAt(new CIMProperty("phypContentPolicy",
                      new CIMValue(new UnsignedInt8((short)phypContentPolicy))), 2);

	}

	iSuccess = true;
	} catch (Throwable t) {
		iSuccess = false;
		if (t instanceof PIHscServerException) {
			throw (PIHscServerException)t;
		} else {
            t.printStackTrace();
            HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("0810", t);
        }
    } finally	{
    	if(1 <= Trace.LEVEL) {
		Trace.trace("aphihscT", "<- GetPlatformSystemDumpParameters");
    	}

				// Because this logging sits in finally, failed reads are recorded too, with status
				// 1, before the exception leaves.
				if(iSuccess)
					logDumpEvent("GetDumpParameters", new Long(0L),new Integer(0), null,sysMgr.getSysName());
				else
					logDumpEvent("GetDumpParameters", new Long(0L),new Integer(1), null,sysMgr.getSysName());
    }
    return returnValue;
  }



 /**
  * Reads a change mask (UnsignedInt16) and three UnsignedInt8 policies from input positions 0 to 3
  * and sends them to the system's set command. Any other input type causes a ClassCastException,
  * which is reported as 0811. The dump log records the call only on success.
  */
 public CIMValue SetDumpParameters(OmSysMgr sysMgr, Vector invokeVal) throws PIHscServerException {

		debug("PIDumpMethProv.java, in SetDumpParameters()");

    	CIMValue returnValue = null;
	    try {

			// Int 16 value for dump parameters mask

				short nMask = 0;

				// The mask is turned into bytes and then a BitSet, and only BitSet indexes 15, 14
				// and 13 are examined below; every other input bit is dropped.
				byte[] maskBytes = ByteUtilities.shortToByteArray(((UnsignedInt16)((CIMProperty)invokeVal.elementAt(0)).getValue().getValue()).shortValue());
				BitSet changeMaskBits = ByteUtilities.byteArrayToBitSet(maskBytes);

				// The compound |= narrows the result back to short, so index 15 leaves only the
				// 0x8000 bit. With indexes 15 and 13 set, nMask holds the bits 0xA000.
				if(changeMaskBits.get(15))
						nMask |= 0xFFFF8000;

				if(changeMaskBits.get(14))
						nMask |= 0x00004000;

				if(changeMaskBits.get(13))
						nMask |= 0x00002000;

				System.out.println("\n set dump parameters, mask = " + nMask);

				UnsignedInt16 maskUInt16 = new UnsignedInt16(nMask);
				// Int 8 value for collection policy parameters
				UnsignedInt8 collectionPolicy =
					(UnsignedInt8)((CIMProperty)invokeVal.elementAt(1)).getValue().getValue();
				// Int 8 value for hardware policy parameters
				UnsignedInt8 hardwarePolicy =
					(UnsignedInt8)((CIMProperty)invokeVal.elementAt(2)).getValue().getValue();
				// Int 8 value for hypervisor content policy parameters
				UnsignedInt8 hypContentPolicy =
					(UnsignedInt8)((CIMProperty)invokeVal.elementAt(3)).getValue().getValue();



				debug("\n #set dump parameters, changeMask = " + maskUInt16);
				debug("\n #set dump parameters, collectionPolicy = " + collectionPolicy);
				debug("\n #set dump parameters, hardwarePolicy = " + hardwarePolicy);
				debug("\n #set dump parameters, hypContentPolicy = " + hypContentPolicy);



				((OmCecMgr)sysMgr).getCmdHelper().setDumpParametersCmd(maskUInt16, collectionPolicy,
							hardwarePolicy, hypContentPolicy);

				// Reached only when the command returns normally; a server exception from the
				// command passes through with its own code.
				returnValue = new CIMValue(new UnsignedInt8((short)PIDumpMethProv.SUCCESSFUL));

				logDumpEvent("SetDumpParameters", null, new Integer(0), null,sysMgr.getSysName());

		} catch (Throwable t) {
				if (t instanceof PIHscServerException) {
					throw (PIHscServerException)t;
				} else {
					t.printStackTrace();
					HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
					throw new PIHscServerException("0811", t);
				}
		} finally {
			if(1 <= Trace.LEVEL) {
					Trace.trace("aphihscT", "<- SetDumpParameters");
			}
		}

		return returnValue;

    }

    /**
     * Appends a multi-line record to /dump/dump.log, creating the file when it is missing. A null
     * size or status is written as 0, and the file name line appears only when a name is given. An
     * IOException is logged and swallowed, so a failed log write never fails the dump operation
     * that called it.
     */
    private void logDumpEvent(String eventName, Long expectedFSize, Integer status, String fileName,String fspName) {
        try{
            debug("in logDumpEvent");
    		File dumpLog = new File("/dump/" + "dump.log");
            if (!dumpLog.exists())
                dumpLog.createNewFile();
            if(status == null)
                status = new Integer(0);
            if(expectedFSize == null)
                expectedFSize = new Long(0);
    		// The FileWriter is opened in append mode, so earlier records are kept.
    		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(dumpLog,true)));
            debug("dump event log is " + dumpLog.getName());
    		String str = null;
            // The timestamp uses the default locale's short date and time format.
            str = "Date & Time        : "+ (DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.SHORT).format (new Date()));
            str   += "\nEvent Name         : "+eventName;

            if(fileName != null)
                str += "\nFile name          : "+fileName;

            str += "\nFSP name           : "+fspName;

            str += "\nExpected file size : "+expectedFSize.longValue() +" bytes";
            str += "\nStatus\t : "+status.intValue();
            str += "\n--------------------------------------------------------------------------------------";
            debug(" dump event log  entry is "+ str);
            debug("logging an dump event...");
            if(out != null)
            {
                out.println(str);
    			out.flush();
    			out.close();
                debug("dump event log is done.");
            }
        }catch(IOException ioe){
            debug("IOException in logDumpEvent : "+ioe.toString());
            ioe.printStackTrace();
        }
    }
}
