/*
 * Answers system and partition queries by running management commands (lssyscfg, lsrefcode) and
 * parsing their "?"-separated output. The constructor first authenticates the user through a
 * shadow-password match or a pamauth run, then creates an access client that the permission checks
 * use to drop systems and partitions the user is not assigned. getSystemInformation turns each
 * system line into a VSerialSystemInfo and merges vport data from the hardware server for primary
 * service processors. getPartitionInformation resolves a system by name or vport number and
 * returns only os400 partitions that have a reference code and a non-empty permission string.
 * m_helper is static, so every instance uses the helper passed to the latest constructor call.
 */
package com.ibm.hsc.vterm;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.util.HardwareServerUtilities;
import com.ibm.hsc.common.util.HscIdUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.rep.client.R50ClientQueryHelper;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;

class VSerialInfoCMDClient extends VSerialInfoClient
{


    // Internal constants
    private final static int STATE_READY                    = 0x01;
    private final static int STATE_NO_POWER                 = 0x03;
    private final static int STATE_INITIALIZING             = 0x06;
    private final static int STATE_ERROR                    = 0x0C;
    private final static int STATE_ERROR_DUMP_IN_PROCESS    = 0x0D;
    private final static int STATE_ERROR_TERMINATED         = 0x0E;
    private final static int STATE_CUOD_CTA                 = 0x0F;
    private final static int STATE_CUOD_RECOVERY            = 0x10;
    private final static int STATE_HYPERVISOR_STANDBY       = 0x11;
    private final static int STATE_POWER_OFF_IN_PROCESS     = 0x20;
    private final static int STATE_FSP_STATIC_FALLOVER_ERROR= 0x21;
    private final static int STATE_AUTH_DISCONNECTED        = 0xF0;
    private final static int STATE_AUTH_FAILED              = 0xF1;
    private final static int STATE_PW_UPDATES_REQD          = 0xF2;
    private final static int STATE_AUTH_CONNECTED           = 0xF3;
    private final static int STATE_INCOMPATIBLE             = 0xFA;
    private final static int STATE_RECOVERY                 = 0xFB;
    private final static int STATE_INCOMPLETE               = 0xFD;
    private final static int STATE_CONNECTIONLESS           = 0xFE;
    private final static int STATE_UNKNOWN                  = 0xFF;

    /** Mapping of CEC state names to state values. */
    private final static Map STATE_MAP;

    /** Mapping of partition state names to state values. */
    private final static Map PSTATE_MAP;

    private final static String CONN_STATE_PRIMARY = "PRIMARY";
    private final static String CONN_STATE_UNKNOWN = "UNKNOWN";

    /**
     * The commands print this text on stdout when nothing matched; each caller compares it to the
     * trimmed stdout and treats a match like a non-zero exit code, returning null.
     */
    private static final String NO_RESULTS="No results were found.";
    /**
     * Created in the constructor after login succeeds; stays null if AcaClient construction throws
     * IOException, in which case getCECPermissions reports every system as not assigned and
     * getPermissions returns an empty string for every partition.
     */
    private AcaClient                     m_acaClient              = null;


    static
    {
        // Keys must equal the state text in the lssyscfg state field exactly, since lookups are
        // case-sensitive; several names share a value, e.g. "Operating" and "Running" both map to
        // 0, and all three error texts map to 4.
        HashMap map = new HashMap(32);
        map.put(new String("Operating"),             new Integer(0));
        map.put(new String("Running"),               new Integer(0));
        map.put(new String("Power Off"),                 new Integer(3));
        map.put(new String("Initializing"),             new Integer(1));
        map.put(new String("Error"),                    new Integer(4));
        map.put(new String("Error - Dump in progress"), new Integer(4));
        map.put(new String("Error - Terminated"),       new Integer(4));
        map.put(new String("CUoD Click to Accept"),          new Integer(1));
        map.put(new String("On Demand Recovery"),         new Integer(4));
        map.put(new String("Standby"),               new Integer(6));
        map.put(new String("Power Off In Progress"),     new Integer(2));
        map.put(new String("Powering Off"),     new Integer(2));
        map.put(new String("Service Processor Failover In Progress"),     new Integer(4));
        map.put(new String("Incomplete"),            new Integer(4));
        map.put(new String("No Connection"), new Integer(5));
        map.put(new String("Recovery"),              new Integer(4));
        map.put(new String("Version Mismatch"),      new Integer(4));
        map.put(new String("Failed Authentication"), new Integer(5));
        map.put(new String("Pending Authentication - Password Updates Required"), new Integer(5));

        // Wrapping in an unmodifiable view lets the static map be read by all instances; a put
        // through STATE_MAP would throw UnsupportedOperationException.
        STATE_MAP = Collections.unmodifiableMap(map);

        // The same HashMap variable is reused for a fresh map, so STATE_MAP keeps its own entries
        // and is not affected by the puts below.
        map = new HashMap(32);
        map.put(new String("Not Activated"), new Integer(0));
        map.put(new String("Starting"), new Integer(1));
        map.put(new String("Running"), new Integer(2));
        map.put(new String("Shutting Down"), new Integer(3));
        map.put(new String("Error"), new Integer(4));
        map.put(new String("Open Firmware"), new Integer(8));
        // getPartitionInfo drops any partition whose state maps to 252, so "Not Available"
        // partitions never reach callers.
        map.put(new String("Not Available"), new Integer(252));

        PSTATE_MAP = Collections.unmodifiableMap(map);
    }

    private final static String CEC_AUTH_FAILED = "Failed Authentication";
    private final static String CEC_AUTH_PENDING = "Pending Authentication - Password Updates Required";
    private final static String CEC_CUOD_CTA = "CUoD Click to Accept";
    private final static String CEC_ERROR = "Error";
    private final static String CEC_ERROR_DUMP_IN_PROCESS = "Error - Dump in progress";
    private final static String CEC_ERROR_TERMINATED = "Error - Terminated";
    private final static String CEC_FSP_STATIC_FALLOVER_ERROR = "Service Processor Failover In Progress";
    private final static String CEC_INCOMPLETE = "Incomplete";
    private final static String CEC_INCOMPATIBLE = "Version Mismatch";
    private final static String CEC_INITIALIZING = "Initializing";
    private final static String CEC_NO_CONNECTION = "No Connection";
    private final static String CEC_NO_POWER = "Power Off";
    private final static String CEC_ON_DEMAND_RECOVERY = "On Demand Recovery";
    private final static String CEC_POWEROFF_IN_PROCESS = "Power Off In Progress";
    private final static String CEC_POWERING_OFF = "Powering Off";
    /**
     * Public so code outside this class can compare a system state string with the same text used
     * as a STATE_MAP key.
     */
    public final static String CEC_READY = "Operating";
    private final static String CEC_RUNNING = "Running";
    public final static String CEC_STANDBY = "Standby";
    private final static String CEC_STATE_RECOVERY = "Recovery";
    private final static String LPAR_STATE_NOT_ACTIVATED = "Not Activated"; 
    private final static String LPAR_STATE_RUNNING = "Running"; 
    private final static String LPAR_STATE_STARTING = "Starting"; 
    private final static String LPAR_STATE_SHUTDOWN = "Shutting Down"; 
    private final static String LPAR_STATE_UNAVAILABLE = "Not Available"; 
    private final static String LPAR_STATE_ERROR = "Error"; 
    private final static String LPAR_STATE_OPEN_FIRMWARE = "Open Firmware"; 

    /**
     * Compared with m_fsp_role of the hardware server entries; only entries with this role have
     * their vport data copied into the result.
     */
    private final static int CEC_ROLE_PRIMARY = 1;
    
    /**
     * Static and overwritten by each constructor call, so all instances log through, and read the
     * hardware server address from, the most recently supplied helper.
     */
    private static VSerialHelper m_helper = null;
    /**
     * Used by both getSystemInfo and getPartitionInfo when a state string is missing from its map,
     * giving 0xFF (255) instead of a mapped value.
     */
    private final static int  PARTITION_STATE_UNKNOWN             = 0xFF;

    protected VSerialInfoCMDClient(VSerialHelper pHelper, VSerialHelper.UPMapEntry pEntry)
        throws SecurityException
    {
    	// The superclass constructor runs first and is where m_entry, used by the permission
    	// methods, is expected to be available.
    	super(pHelper,pEntry);

        m_helper = pHelper;
        m_helper.logTrace(" new VSerialInfoCMDClient  call login ");
        // login throws SecurityException on failure, which ends construction before the access
        // client is created, so no unauthenticated instance exists.
        login(pEntry);
        
        m_helper.logTrace(" new VSerialInfoCMDClient  ");
        try{
            // An IOException here is only logged and the object is still built with a null client,
            // which makes later permission checks deny access.
            m_acaClient = new AcaClient();
        } catch(IOException ioe) {
        	m_helper.logTrace(" new VSerialInfoCMDClient ioexception ");
        	VSerialHelper.printTheStack(ioe);
        }
    }

    /**
     * Any object that is not a UPMapEntry is ignored without error; for a UPMapEntry the new
     * client is stored in the entry, and if login fails the SecurityException propagates and
     * setClient is never called.
     */
    public static void newInstance(VSerialHelper pHelper, Object pObject)
        throws SecurityException
    {
    	if(pObject instanceof VSerialHelper.UPMapEntry)
    	{
    		VSerialHelper.UPMapEntry mapEntry = (VSerialHelper.UPMapEntry)pObject;
    		mapEntry.setClient(new VSerialInfoCMDClient(pHelper,mapEntry));
    	}
    }

    public VSerialSystemInfo[] getSystemInformation()
        throws SecurityException
    {
    	CommandResult cecResult = null;
        VSerialSystemInfo[] cecs = null;

        // Each output line has the form type_model?serial_num?state?name, parsed later by
        // getSystemInfo.
        String cec = "lssyscfg -r sys -F type_model?serial_num?state?name";
        
        m_helper.logTrace(" exec "+cec);
        try{      	
        	cecResult = Command.exec(cec);
           	m_helper.logTrace("getStdOut()="+cecResult.getStdOut()+",getStdErr()="+cecResult.getStdErr());
           	int rc = cecResult.getExitValue();
           	m_helper.logTrace(" cecResult.getExitValue() "+rc);
           	// Any failure, including the no-results text, makes the whole method return null
           	// rather than an empty array.
           	if ( (rc != 0) || (cecResult.getStdOut().trim().equals(NO_RESULTS))) {
           		m_helper.logTrace("command failed, rc = "+rc);
           		m_helper.logTrace("fail stdout data is <"+cecResult.getStdOut().trim()+">");
           		m_helper.logTrace("fail stderr data is <"+cecResult.getStdErr().trim()+">");
           		return null;
           	}
           	m_helper.logTrace(" Command success "+cec);
        }
        catch (CommandException e) {      	
      	   m_helper.logTrace("command: "+cec+" got execption");
      	   return null;
        }

        // Parse through the line breaks.
        StringTokenizer numStr = new StringTokenizer(cecResult.getStdOut(), "\n");
        int countTokens = numStr.countTokens();
		String[] cecList = new String[numStr.countTokens()]; 
        m_helper.logTrace(" getSystemInformation  num tokens "+countTokens);
        if (countTokens > 0) {
            int i=0;
            for (i=0;i<countTokens;i++)
            {
               
               cecList[i] = numStr.nextToken();
               m_helper.logTrace(" getSystemInformation cecList[i] "+cecList[i]);
            } 
            

            // Sized for every line; entries rejected by getSystemInfo leave trailing null slots
            // that the compaction step below removes.
            VSerialSystemInfo[]	sysinfo = new VSerialSystemInfo[countTokens];
            
            int found_num = 0;
            if (cecList != null)
            {
             for (i = 0; i < countTokens; i++) {
               
            		 // getSystemInfo marks a system the user may not see, or whose permission
            		 // check threw CIMException, by returning an entry with a null
            		 // m_type_model_serial, which is skipped here.
            		 VSerialSystemInfo ss = getSystemInfo(cecList[i]);

            		 if(ss.m_type_model_serial == null)
            		 {
            			 m_helper.logTrace("sysinfo.m_type_model_serial == null NOT added to sysmap");
            		 } else {
            			 m_helper.logTrace("sysinfo  ADD add to sysmap");
            			 sysinfo[found_num] = ss;
            			 found_num++;
	            	 }

              
           }}
          // Copies the accepted entries into an exactly sized array, e.g. 3 lines with 1 rejected
          // gives found_num 2 and a 2-element array, and resets countTokens so the merge loop
          // below never reads past it.
          if(countTokens > found_num) {
             m_helper.logTrace("ADJUSTING count");
             // remap to length
          	 VSerialSystemInfo[] adjustedsysinfo = new VSerialSystemInfo[found_num];
          	 for(i=0;i<found_num;i++) {
          		 adjustedsysinfo[i] = sysinfo[i];
          	 }
          	 sysinfo = adjustedsysinfo;
          	 countTokens = found_num;
           	 m_helper.logTrace(" done remapping  sysinfo ");
          }

            // copy the hardware server vport data of the primary FSPs
            try {
				// Queries the hardware server at the helper's address for its own list of systems,
				// keyed by the same type-model*serial text that getSystemInfo builds.
				HardwareServerUtilities hsu = new HardwareServerUtilities(m_helper.getHSIPAddr());
				cecs = hsu.listCECs();              	
            	if(cecs != null && cecs.length != 0) {
              	  	m_helper.logTrace("getSystemInformation hdwr_svr returned " + cecs.length + " FSPs");
              	  		// Compares every hardware server entry with every accepted system; when
              	  		// several primary entries match one system, the last one's vport values
              	  		// win.
              	  		for(int i1=0;i1<cecs.length;i1++)
              	  			for(int i2=0;i2<countTokens;i2++)
              	  				if((cecs[i1].m_type_model_serial).equals(sysinfo[i2].m_type_model_serial))
              	  					if(cecs[i1].m_fsp_role == CEC_ROLE_PRIMARY)
              	  					{					
              	  						m_helper.logTrace("found match " + cecs[i1].m_type_model_serial + " fsp role : "+cecs[i1].m_fsp_role);
              	  						sysinfo[i2].m_hardware_server_vport_tty=cecs[i1].m_hardware_server_vport_tty;
              	  						sysinfo[i2].m_hardware_server_vport=cecs[i1].m_hardware_server_vport;
              	  						sysinfo[i2].m_fsp_role=cecs[i1].m_fsp_role;
              	  					}
                }
                else
                {
               	 // An empty or null list from the hardware server makes the method return null
               	 // even though lssyscfg found systems.
               	 m_helper.logTrace("No CECs exist");
                 return null;
                }
            }
            catch (IOException e)
            {
           	 m_helper.logTrace("Exception getting CEC list from hdwr_svr: " + e.getMessage());
           	 m_helper.printTheStack(e);
             return null;
            }
            return sysinfo;
       } else {
    	  m_helper.logTrace(" no entries returned");
    	  return null;
       }
    }

    protected VSerialSystemInfo getSystemInfo(String pInfo)
    {
        // Expects four "?"-separated fields; the first two are joined with "*", e.g.
        // "T1?S1?Operating?sysA" gives mtm "T1*S1", state 0 and name "sysA".
        StringTokenizer st = new StringTokenizer(pInfo, "?");
        // type_model?serial_num?state?name
        if (st.countTokens() > 0)
        {
            String mtm = st.nextToken();
            mtm+="*"+st.nextToken();
            String name_code = st.nextToken();
 			String cecName = st.nextToken();

            m_helper.logTrace("getSystemInfo: call get permissions ");
            try {
            	// A result of 1 means the user is not assigned this system or no access client
            	// exists, so a placeholder with null type-model-serial is returned for the caller
            	// to filter out.
            	int gotPerm = getCECPermissions(cecName);
            	if (gotPerm ==  1) {
            		m_helper.logTrace("getSystemInfo: call get permissions ");
            		return new VSerialSystemInfo(null,null,-1,-1,-1,0);
            	}

            } catch (CIMException e) {		
	           	m_helper.logTrace("getSystemInfo: got CIM execption");
	           	return new VSerialSystemInfo(null,null,-1,-1,-1,0);
            }
      

            // A state text not in STATE_MAP, e.g. a new firmware state, yields 0xFF instead of
            // failing.
            Integer istateint = (Integer)STATE_MAP.get(name_code);
            int istate = -1; 
            if(istateint == null) {
            	m_helper.logTrace("getSystemInfo: state was not found");
            	istate = PARTITION_STATE_UNKNOWN;
            }  else {
            	istate = istateint.intValue();
            }


            return new VSerialSystemInfo(mtm,cecName,istate,-1,-1,0);
        }
        m_helper.logTrace("getPartitionInfo: received null pInfo");
        // Reached only for an empty line, where the tokenizer finds no fields.
        return null;
    }

    /**
     * Obtains information on partitions associated with a specific CEC
     * @param id Name of CEC to query, or its hardware server vport number
     */

    public VSerialPartitionInfo[] getPartitionInformation(String id, int partitionId, boolean pnumOnly)
        throws SecurityException
    {
        String oppanelSRC = "";
        String lparname = "";
        String kkt = "";
        String cecName = id;
        StringTokenizer numStr = new StringTokenizer("");
        String[] pList=null;
        CommandResult cecResult = null;
        CommandResult opResult = null;
        SortedMap partitionMap = new TreeMap();
        long   m = -1;

        /*
        * check to see if the name is an integer
        */
        try {
       	   // A numeric id such as "123" is treated as a hardware server vport number; the resolved
       	   // system's type-model*serial text then replaces the id as cecName.
       	   m  = Integer.parseInt(id);
           // the name is a vport number, look up the type model and serial number which are the actual name
           HardwareServerUtilities hsu;
			try {
				hsu = new HardwareServerUtilities(m_helper.getHSIPAddr());
				// The key passed is the decimal text of the parsed number, so "0123" is looked up
				// as "123".
				VSerialSystemInfo oneCec=hsu.getSystemInfoFromKey(""+m);             
				if(oneCec == null) {
					// didn't find the vport
					m_helper.logTrace("CEC with vport "+m+" doesn't exist according to hdwr_svr");
					return null;
				}
				cecName = oneCec.m_type_model_serial;
			} catch (IOException e) {
                m_helper.logTrace("Exception getting CEC from hdwr_svr: " + e.getMessage());
           	    m_helper.printTheStack(e);
                return null;
			}
        } catch (NumberFormatException nfe) {
           // not a vport number, the name is used as given
        }

        m_helper.logTrace("Looking for Cec: " + cecName);
        // cecName is expected in the form type_model*serial_num; the two parts are only logged,
        // and the full text is passed to the -m option of the commands.
        StringTokenizer mtms = new StringTokenizer(cecName,"*");
		
        if (mtms.countTokens() > 0)
        {
            String mtm = mtms.nextToken();
            String sn = mtms.nextToken();

            m_helper.logTrace(" found mtm "+mtm+" sn "+sn);

            //  finds/validates the cec exists
            String cec = "lssyscfg -r sys -m "+cecName+" -F type_model?serial_num";
      
          	m_helper.logTrace(" exec "+cec);
         
          	try{
      	   	    cecResult = Command.exec(cec);       	
          	    m_helper.logTrace("getStdOut()="+cecResult.getStdOut()+",getStdErr()="+cecResult.getStdErr());
          	    int rc = cecResult.getExitValue();
          	    m_helper.logTrace(" cecResult.getExitValue() "+rc);
                if ( (rc != 0) || (cecResult.getStdOut().trim().equals(NO_RESULTS))){
                    m_helper.logTrace("command returned non-zero return code, rc = "+rc);
                    m_helper.logTrace("stdout data is <"+cecResult.getStdOut().trim()+">");
                    m_helper.logTrace("stderr data is <"+cecResult.getStdErr().trim()+">");

                    return null;
                } else {
                 	m_helper.logTrace(" Command success "+cec);
                }

             }
             catch (CommandException e) {      	
          	    m_helper.logTrace("command: "+cec+" got execption");
          	    return null;
             }


            // At least one token means lssyscfg printed a line for the system, which is taken as
            // proof that the name is valid.
            StringTokenizer pushStuff = new StringTokenizer(cecResult.getStdOut(), "?");

            if (pushStuff.countTokens() > 0)
            {
                m_helper.logTrace(" cec name valid");
                pList = new String[pushStuff.countTokens()];

            	// A partitionId of -1 requests every partition of the system; any other value is
            	// passed to the lpar_ids filter.
            	if (partitionId == -1) { // only mtms passed

            		// get list of partitions
            		m_helper.logTrace(" ONLY mtms provided");

                    opResult = null;

                    // Each output line has the form lpar_env?state?lpar_id?name, the layout
                    // getPartitionInfo parses.
                    cec = "lssyscfg -r lpar -m "+cecName+" -F lpar_env?state?lpar_id?name";
                
        	        m_helper.logTrace(" exec "+cec);
        	    
        	        try{
        	  		    opResult = Command.exec(cec);
        	    	    m_helper.logTrace("getStdOut()="+opResult.getStdOut()+",getStdErr()="+opResult.getStdErr());
        	    	    int rc = opResult.getExitValue();
                        m_helper.logTrace(" pResult.getExitValue() "+rc);
                        if ((rc != 0) || opResult.getStdOut().trim().equals(NO_RESULTS)) {
                              	   
                               	m_helper.logTrace("command returned non-zero return code, rc = "+rc);
                               	m_helper.logTrace("stdout data is <"+opResult.getStdOut().trim()+">");
                                m_helper.logTrace("stderr data is <"+opResult.getStdErr().trim()+">");
                                return null;
            	        }  else {
            	        	 m_helper.logTrace(" Command success "+cec);
            	        }

        	        }
                    catch (CommandException e) {      	
                       m_helper.logTrace("command: "+cec+" got execption");
                       return null;
                    }

        	        // Parse through the line breaks.
                    int i = 0;

                    if (opResult.getStdOut() != null) {
                    	// Splits the partition list into one entry per line; i ends as the number
                    	// of lines and bounds the loop below.
                    	numStr = new StringTokenizer(opResult.getStdOut(), "\n");

                    	if (numStr.countTokens() > 0) {
                    	  	pList = new String[numStr.countTokens()];
                    	}
                    	  	while (numStr.hasMoreTokens())
                    	    {
                    	      	m_helper.logTrace(Integer.toString(i));
                    	     	pList[i] = numStr.nextToken();
                    	     	m_helper.logTrace(pList[i]);
                    	  		i++;
                    	  	}
                    } else {
                    	return null;
                    }

                    int finder = i;
                    
                    VSerialPartitionInfo[] info = new VSerialPartitionInfo[finder + 1];
                    

                    for (i = 0; i < finder; i++) {
                    	// Returns null for partitions that are not os400, are "Not Available",
                    	// have no reference code or give the user no permissions, and those are
                    	// left out of the map.
                    	VSerialPartitionInfo partition = getPartitionInfo(cecName,partitionId,pList[i],pnumOnly);

                   		if (partition != null)
                    		// add to map, keyed and sorted by partition id
                    	{
                    		// Keying the TreeMap by Integer partition id returns partitions in
                    		// ascending id order, e.g. ids 7, 2, 5 come back as 2, 5, 7; a
                    		// repeated id replaces the earlier entry.
                    		partitionMap.put(Integer.valueOf(partition.m_partition_id),partition);
                        }

                    }

        			// Passing an array of exactly the map's size lets toArray fill and return that
        			// same array; an empty map gives a zero-length array, not null.
        			return (VSerialPartitionInfo[]) partitionMap.values().toArray(new VSerialPartitionInfo[partitionMap.size()]);

                 } else { // a single partition was requested


                     cec =  "lssyscfg -r lpar -m "+cecName+" -F lpar_env?state?lpar_id?name --filter lpar_ids="+partitionId;
          
                     try{
                   	    cecResult = Command.exec(cec);       	
                	    m_helper.logTrace("getStdOut()="+cecResult.getStdOut()+",getStdErr()="+cecResult.getStdErr());
                	    int rc = cecResult.getExitValue();
                	    m_helper.logTrace(" cecResult.getExitValue() "+rc);
                	    if ( (rc != 0) || (cecResult.getStdOut().trim().equals(NO_RESULTS))) { 

                           	m_helper.logTrace("command returned non-zero return code, rc = "+rc);
                          	m_helper.logTrace("stdout data is <"+cecResult.getStdOut().trim()+">");
                            m_helper.logTrace("stderr data is <"+cecResult.getStdErr().trim()+">");
                            return null;
                	     } else {
                	  	      m_helper.logTrace(" Command success "+cec);
                	     }

                 	 }
                     catch (CommandException e) {      	
                   	     m_helper.logTrace("command: "+cec+" got execption");
                   	     return null;
                 	 }

                     // The filtered command is expected to print one line for the requested id, so
                     // the whole trimmed stdout is parsed as that line.
                     String ttz = cecResult.getStdOut().trim();

                     VSerialPartitionInfo partition = getPartitionInfo(cecName,partitionId,ttz,pnumOnly);

        			 // The single element is null when getPartitionInfo rejects the partition, so
        			 // callers get a one-element array rather than null in that case.
        			 VSerialPartitionInfo[] mappedInfo = new VSerialPartitionInfo[1];
        			 mappedInfo[0] = partition;
        			 return mappedInfo;

                  }

            }else{
                m_helper.logTrace(" cec name NOT valid");
                return null;
            }
        } else {
            m_helper.logTrace("Parse of cec name failed");
        }
        return null;
    }

    protected VSerialPartitionInfo getPartitionInfo(String cecName, int partitionId, String pInfo, boolean pnumOnly)
    {
     CommandResult opResult = null;
     String oppanelSRC = "";
     String lparname="";
     String kkt="";

     m_helper.logTrace("getPartitionInfo: pInfo = "+pInfo);

     // Four fields are read in order; pid and pname are trimmed so stray spaces do not break
     // parseInt or the permission lookup by name.
     StringTokenizer st = new StringTokenizer(pInfo, "?");
     if (st.countTokens() > 0)
     {
    	 // lpar_env?state?lpar_id?name
    	 String ptype = st.nextToken();
    	 String state = st.nextToken();
    	 String pid = st.nextToken().trim();
    	 String pname = st.nextToken().trim();

    	 m_helper.logTrace(" found lparType="+ptype+" lparState="+state);
    	 m_helper.logTrace(" found lparId="+pid+" lparName="+pname);



         // Every other lpar_env value makes this method return null, so only os400 partitions
         // appear in results.
         if(ptype.equals("os400")) {
        	 // only os/400 partitions are returned
        	 m_helper.logTrace("getPartitionInfo: is an os/400 partition");
             // pid comes from the lpar_id field, so the partition id in the result is the number
             // the management command reports, e.g. "3" gives 3.
             int id = Integer.parseInt(pid);
             int istate = PARTITION_STATE_UNKNOWN;
             // A state missing from PSTATE_MAP keeps 0xFF; a known one is mapped, e.g. "Running"
             // gives 2 and "Open Firmware" gives 8.
             Integer qstate = (Integer)PSTATE_MAP.get(state);

             if(qstate == null) {
            	 m_helper.logTrace("getPartitionInfo: state was not found state  is "+istate);
             } else {
            	 istate = qstate.intValue();
            	 m_helper.logTrace("getPartitionInfo: state set to "+istate);
            	 if(istate == 252) {
            		 return null;  // skip partitions that are "Not Available"
            	 }
             }
             
             opResult = null;
             int rc = -1;
             

             oppanelSRC = "";
             // Fetches the partition's current reference code, which becomes oppanelSRC in the
             // result.
             String cec = "lsrefcode -r lpar  -m "+cecName+" -F refcode --filter lpar_ids="+pid; 
        	    
        	 try{
        	      opResult = Command.exec(cec);
        	      m_helper.logTrace("getStdOut()="+opResult.getStdOut()+",getStdErr()="+opResult.getStdErr());
        	      rc = opResult.getExitValue();
        	      m_helper.logTrace(" opResult.getExitValue() "+rc);
        	      // A non-zero exit code or the no-results text drops the partition entirely.
        	      if ( (rc != 0) || (opResult.getStdOut().trim().equals(NO_RESULTS))) { 
                           	   
                    	   m_helper.logTrace("command returned non-zero return code, rc = "+rc);
                    	   m_helper.logTrace("stdout data is <"+opResult.getStdOut().trim()+">");
                    	   m_helper.logTrace("stderr data is <"+opResult.getStdErr().trim()+">");

                    	   return null;
               	     } else {
               	    	 m_helper.logTrace(" Command success "+cec);
               	     }

            	 }
                 catch (CommandException e) {      	
                	 m_helper.logTrace("command: "+cec+" got execption");
            	 }


                 if(rc == 0)
                  {
               	   oppanelSRC = opResult.getStdOut();
               	   oppanelSRC = oppanelSRC.trim();
                  }

                String permissions = "";
                try {
              	  // if this fails need to exit
                	  m_helper.logTrace("getPartitonInfo: call get permissions ");
                      // An empty permission string means the user has no access to this partition,
                      // so it is dropped; a CIM failure is treated the same way.
                      permissions = getPermissions(cecName, pname);
                      if(permissions.equals("")) {
              	        return null;
                      }
              	  
                } catch (CIMException e) {	
              	   m_helper.logTrace("getPartitonInfo: got CIM execption");
              	   return null;
               }
      	       
      	       m_helper.logTrace("id="+id+" state="+istate+"  oppanelSRC"+oppanelSRC+" lparname="+pname+" permissions="+permissions);
      	       // Console state is always set to unknown here; the permission letters come from
      	       // getPermissions.
      	       return new VSerialPartitionInfo(id,istate,oppanelSRC,VSerialPartitionInfo.CONSOLE_STATE_UNKNOWN,"",pname,permissions);
      	    } else  {
                m_helper.logTrace("getPartitionInfo: is an NOT os/400 partition");
                return null;
            }
        }
        else
        {
           	 m_helper.logTrace("getPartitionInfo: received null pInfo");
        	 return null;
        }
    }




    protected void login(VSerialHelper.UPMapEntry pEntry)
    throws SecurityException
    {
    	boolean isValid = false;
    	CommandResult tyResult = null;
    	String u = pEntry.getU();
    	
    	// Built before the shadow check but only run when the fast path fails; passing an argument
    	// array to ProcessBuilder runs pamauth without a shell, so spaces or quotes in the user
    	// name or password stay within one argument.
    	String[] cmd = { "/opt/hsc/sbin/pamauth", "-a", "-u", String.valueOf(u), "-p", String.valueOf(pEntry.getP()) };

   	    // (short circuit) we can get the shadow password directly and if the client 			
   	    // password matches the shadow password then dont need to run the command			

   	    String tmp = AcaUtils.getShadowPwdByName(pEntry.getU());
   	    // The fast path succeeds only when the supplied password text equals the value AcaUtils
   	    // returns for the user, compared with String.equals.
   	    if(pEntry.getP().equals(tmp)) {
   	    	m_helper.logTrace(" Shadow check passed: on fastpath ");
   	    	isValid = true;	
   	    } else {

    	 m_helper.logTrace(" exec pamauth on user "+u);
    		
    	 try{
    		  
    		 ProcessBuilder pb = new ProcessBuilder(cmd);
    		 // Merging stderr into stdout leaves one stream to drain, so the child cannot block
    		 // writing to an unread error pipe.
    		 pb.redirectErrorStream(true);
    	     Process proc = pb.start();
    	     // Closing the child's stdin gives it end-of-file at once in case it tries to read
    	     // input.
    	     proc.getOutputStream().close();
    	     // The output must be read to end-of-file before waitFor; if the pipe buffer filled,
    	     // the child would block and waitFor would never return.
    	     discardOutput(proc);
    	     int rc = proc.waitFor();
    	     m_helper.logTrace(" cmdResult.getExitValue() ="+rc);
    	     // Only exit code 0 from pamauth counts as a valid login.
    	     if ( rc == 0) { 
   	    		isValid=true;    
    	     } else {
   	  		   isValid = false;    
    	     }
    	 }
         catch (IOException e) {      	
    	  	 m_helper.logTrace("command: pamauth ("+u+") got execption");
    	 }
         catch (InterruptedException e) {
    	  	 // Restores the interrupt flag that waitFor cleared so callers can still see the
    	  	 // interruption; the login then fails because isValid is still false.
    	  	 Thread.currentThread().interrupt();
    	  	 m_helper.logTrace("command: pamauth ("+u+") got execption");
    	 }
        } 
    	if(!isValid) {
		   // The SecurityException carries the message "Failed" and a Throwable with that same
		   // message as its cause.
		   Throwable xe = new Throwable("Failed");
           SecurityException se  = new SecurityException(xe.getMessage());
           se.initCause(xe);
           m_helper.logTrace("getPartitonInfo: login failed");
          
           throw se;
		 }

        m_helper.logTrace("VSerialInfoCMDClient: exit login "+isValid);	
	}

    /**
     * Reads and discards everything the process writes until end-of-file, in 512-byte chunks, and
     * closes the stream even if a read throws.
     */
    private static void discardOutput(Process proc) throws IOException
    {
        InputStream in = proc.getInputStream();
        try {
            byte[] buf = new byte[512];
            while (in.read(buf) != -1) {
                // output of the command is not used
            }
        } finally {
            in.close();
        }
    }


    /* Checks whether the user is assigned the given CEC
     *   1 if the assignment check returned non-zero or there is no access client
     *   0 otherwise
     */

    protected int getCECPermissions(String cecName)
    	throws CIMException
    { 
       //Initialize the stringBuffer
    	StringBuffer perms = new StringBuffer();
    
        // Without an access client the system is reported as not assigned by returning 1.
        if(null != m_acaClient) {
     
          R50ClientQueryHelper qHelper = new R50ClientQueryHelper();
    	  String resID = new String();
    	  HscIdUtils hscIdUtli = HscIdUtils.getInstance();

    	  // Resolves the system name to its repository object, then to the internal resource id
    	  // that the access client checks assignments against.
    	  RClientObjectId rObject = qHelper.getCECObjectId(cecName);
    	  CIMObjectPath objPath = rObject.getCIMObjectPath();
    	  resID = new String(PIHmcAccessUtils.getInternalResInstId(objPath));
    	  m_helper.logTrace("resourceID = "+resID);
    	  m_helper.logTrace("objPath = "+objPath);
    	  m_helper.logTrace("m_entry.getU() = "+m_entry.getU());
    	  m_helper.logTrace(" CEC call IsAssignedResource for "+cecName);
    	  // The user name comes from m_entry, the entry this client was created for; any non-zero
    	  // result from IsAssignedResource counts as not assigned.
    	  if(m_acaClient.IsAssignedResource(m_entry.getU(),"ProvPermission",resID) != 0){
    		  m_helper.logTrace(" CEC IsAssignedResource returns 1 for "+cecName);
    		  return 1;
    	  }   
    	} else {
    		return 1;
    	}

    	return 0;
    }

    
    protected String getPermissions(String cecName, String lparname)
		throws CIMException
    { 
       //Initialize the stringBuffer
    	StringBuffer perms = new StringBuffer();
    
        if(null != m_acaClient) {
     
          R50ClientQueryHelper qHelper = new R50ClientQueryHelper();
    	  String resID = new String();
    	  HscIdUtils hscIdUtli = HscIdUtils.getInstance();

    	  m_helper.logTrace("lparname = "+lparname);
    	  RClientObjectId rObject; 
    	  // An empty lparname selects the system object itself; otherwise the partition object is
    	  // found by system and partition name.
    	  if(lparname.equals(""))  {
    		  rObject = qHelper.getCECObjectId(cecName);
    	  } else {
    		  m_helper.logTrace("calling = qHelper.getPartitionObjectId ");	  
    		  String temp  = "\""+lparname+"\"";
    		  m_helper.logTrace("temp  = "+temp);	  

    		  rObject = qHelper.getPartitionObjectId(cecName,lparname);
    	  }
    	  m_helper.logTrace("calling = rObject.getCIMObjectPath");

  		  // A CIMException from either lookup propagates; getPartitionInfo then drops the
  		  // partition.
  		  CIMObjectPath objPath = rObject.getCIMObjectPath();
  		  
    	  resID = new String(PIHmcAccessUtils.getInternalResInstId(objPath));
    	  m_helper.logTrace("resourceID = "+resID);
    	  m_helper.logTrace("objPath = "+objPath);
    	  m_helper.logTrace("m_entry.getU() = "+m_entry.getU());
    	  m_helper.logTrace("IsAssignedResource for "+cecName+"  "+lparname);
    	  // If the user is not assigned the resource, no letters are appended and the empty string
    	  // is returned.
    	  if(m_acaClient.IsAssignedResource(m_entry.getU(),"ProvPermission",resID) == 0){

    		 m_helper.logTrace("IsAssignedResource returns 0");
    		 // For a system-level query the empty buffer is returned even when the user is
    		 // assigned, so this path never produces letters.
    		 if(lparname.equals("")) {
    			return perms.toString();
    		 }

    		 // a super role is given all access
    		 if ( m_acaClient.hasSuperRole(m_entry.getU())){
    		     return "A";
    		 }
    		  
    		  // Each action check that returns 0 adds one letter in a fixed order, C then W then
    		  // D; e.g. passing the Open5250VTerm and Delete5250VTerm checks but not
    		  // Connect5250VTerm gives "CD".
    		  if ( m_acaClient.CheckAccess(m_entry.getU(), "WUIPermission", resID, "Open5250VTerm") == 0) {
    			  perms.append("C");
    		  }
    		  
    		  if ( m_acaClient.CheckAccess(m_entry.getU(), "WUIPermission", resID, "Connect5250VTerm") == 0) {
    			  perms.append("W");
    		  }
    		 
    		
    		  if ( m_acaClient.CheckAccess(m_entry.getU(), "WUIPermission", resID, "Delete5250VTerm") == 0) {
    			  perms.append("D");
    		  }
    		  
    	  }
        }
        m_helper.logTrace("Permissions - infocmd client: "+perms.toString()+" for lpar="+lparname+" \n\n\n");
    	return perms.toString();
    }


    protected int convertSystemState(int fspState)
    {
    	// Returns 1 for every input; fspState is not read.
    	return 1;
    }
}
