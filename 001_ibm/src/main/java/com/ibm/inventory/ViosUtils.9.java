package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.command.PIVirtualIOServerCommand;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.jvm.util.ByteArrayOutputStream;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;
import java.io.PrintStream;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * This class provides a set of utility methods for the VIOS operations..
 * </p>
 */
public final class ViosUtils {
	private PIHSCCECClient cecClient;

	private String runVIOSQuery(String system, String partitionname, String cli) {
		log("ViosUtils::runVIOSQuery()", 10, 1);
		int retcode;
        PrintStream ps;
        ByteArrayOutputStream cliqueryout = new ByteArrayOutputStream();
        ps = new PrintStream(cliqueryout,true);
        boolean UseVservrCmdShell;
        UseVservrCmdShell = false;
        ViosUtils.log("ViosUtils::runVIOSQuery() cli : " + cli, 10, 3);
        retcode = executeVIOSCLI(cecClient,system,partitionname,cli,ps,UseVservrCmdShell);
        // On a non-zero return code the stream is left open and no partial output is returned.
        if(retcode != 0) {
        	ViosUtils.log("ViosUtils::runVIOSQuery() error : NON ZERO", 20, 2);
        	return null;
        }
        // Closing the auto-flushing stream before reading makes sure all command output is in the
        // buffer.
        ps.close();
        String output = new String(cliqueryout.toString());
        ViosUtils.log("ViosUtils::runVIOSQuery() cliqueryout : " + output, 10, 2);
        return output;
    }
	
	/**
	 * <p> Returns all slots (required and desired) assigned to a profile </p>
	 * 
	 * @param profile system object of profile whose slots are required
	 * @param ds datastore
	 * @return List slots assigned to this profile, or null if there are none
	 */
	public static List getAllSlotsAssignedByProfile(String profile, DataStore ds) throws PIHscClientException {
		log("ViosUtils::getAllSlotsAssignedByProfile()", 10, 1);
		List probable_slots = null;
		List required_slots, desired_slots;
		PartitionProfile cpp;
		try {
			// The cast fails for an object that is not a PartitionProfile; the catch below then
			// returns null.
			cpp = (PartitionProfile) ds.getSystemObject(profile);
			if (cpp == null) {
				log("ViosUtils::getAllSlotsAssignedByProfile() profile system object got is null",20,2);
				return null;
			}
			required_slots = cpp.getReferences_Slot_required();
			desired_slots = cpp.getReferences_Slot_desired();
			
			// When both lists exist, the desired slots are added into the list object that holds
			// the required slots, and that same object is returned.
			if(required_slots != null) {
				probable_slots = required_slots;
				if (desired_slots != null) {
					probable_slots.addAll(desired_slots);
				}
			} else {
				// Only desired slots, or neither list, fall through to here; the null case is
				// handled just below.
				probable_slots = desired_slots;
			}
			
			if (probable_slots == null) {
				log("ViosUtils::getAllSlotsAssignedByProfile() Profile does not own required or desired slots:",20,2);
				return null;
			}
		} catch (Exception e) {
			log("ViosUtils::getAllSlotsOwnedByProfile() Exception Occured:" + e.getMessage(), 20, 3);
			StackTraceElement trace[] = e.getStackTrace();
           	for (int i = 0; i < trace.length; i++) {
           		log("\n " + trace[i] , 20, 3);
           	}
			log("ViosUtils::getAllSlotsOwnedByProfile()",10,2);
			return null;
		}
		log("ViosUtils::getAllSlotsAssignedByProfile()",10,2);	
		return probable_slots;
	}
	
	private static int executeVIOSCLI( PIHSCCECClient client, String system,
			String partitionName, String cliCmd, PrintStream ps,
			boolean UseVservrCmdShell ) {
		ViosUtils.log("ViosUtils::executeVIOSCLI()", 10, 1);
		int retCode = 0;
		// Arguments are passed as separate elements, so the partition name and command text are
		// not split on spaces here.
		String[] programArgs = new String[7];
		programArgs[0] = "viosvrcmd";
		programArgs[1] = "-m";
		programArgs[2] = system;
		programArgs[3] = "-p";
		programArgs[4] = partitionName;
		programArgs[5] = "-c";
		programArgs[6] = cliCmd;

		// Builds "viosvrcmd -m <system> -p <partition> -c <command>" and runs it through the
		// router with the given shell flag.
		retCode = PIVirtualIOServerCommand.callCommandFromRouter(client, programArgs,
				ps, UseVservrCmdShell);
		ViosUtils.log("ViosUtils::executeVIOSCLI(): Return code after executing VIOSCLI : " + retCode, 10, 2);
		ViosUtils.log("ViosUtils::executeVIOSCLI()", 10, 2);
		return retCode;
	}
	
	/* Routine to TRACE any messages */	
	private static void log(String message, int level ,int op )
	{
		try
		{	
			SystemUtilities.TraceLVL lv = null;
			SystemUtilities.TraceOP operation=null;
			// Levels 10, 15, 20, 25 and 200 are mapped; any other value passes a null level.
			switch(level)
			{
				case 10 : lv = SystemUtilities.TraceLVL.LOW;  break;
				case 15 : lv = SystemUtilities.TraceLVL.MED;  break;
				case 20 : lv = SystemUtilities.TraceLVL.HIGH; break;		
				case 25 : lv = SystemUtilities.TraceLVL.HIGH1;break;
				case 200 : lv = SystemUtilities.TraceLVL.NOT; break;
				default :;
			}
			// Ops 1 to 4 are mapped; any other value passes a null operation.
			switch(op)
			{
				case 1 : operation = SystemUtilities.TraceOP.ENTER;  break;
				case 2 : operation = SystemUtilities.TraceOP.EXIT;  break;
				case 3 : operation = SystemUtilities.TraceOP.CONCAT; break;
				
				case 4 : operation = SystemUtilities.TraceOP.DONT;
				default :;
			}
			// Any exception from tracing is swallowed so logging can never break the caller.
			SystemUtilities.dbg(message,lv,operation,true);
		} catch(Exception e){}		
	}
	
	/* Checks whether the VIOS partition has an active RMC connection.
	 */	
	private boolean getVIOSRMCStatus(VIOServerPartitionProfile VIOS, String PartID) throws PIHscClientException {
		log("ViosUtils::getVIOSRMCStatus()",10,1);
		
		String partitionMarker = "Partition:<";
		String activeMarker = "Active:<";
		String lspartitionPrefix = "/opt/hsc/bin/lspartition -dlpar -c ";
		
		VIOServerPartition VIOSPart;
				
		com.ibm.p2v.viewer.csdmlbeans.system.System MSSystem;
		
		String MTM_MS = null;
			
		String lspartitionCommand = new String();
		
		String lspartitionOutput = new String();	
		String status = null;	
		boolean partitionFound = false;	
			
		/* Obtain the Partition Object on Which the VIOS Profile is found.
		 * Parent of the VIOS Profile is the VIOSPartition upon which the 
		 * profile exists.
		 */ 
		try {
			VIOSPart = (VIOServerPartition) VIOS.getParent();
			
			/* Obtain the Managed System details.
			 * Parent of the VIOS partition is the physical entity System.
			 */ 
			if (VIOSPart != null) {
				MSSystem = (com.ibm.p2v.viewer.csdmlbeans.system.System) VIOSPart.getParent();
			
				/* Obtain the Machine Type and Model information
				 * from the Description field of the Physical Entity system.
				 */ 
				if (MSSystem != null) {
				
					List propList = MSSystem.getPropValues_description();
					if (propList != null) {
						// An empty description list throws here; the outer catch logs it and the
						// method returns false.
						String unitDescription = (String) propList.get(0);
						ViosUtils.log("ViosUtils::getVIOSRMCStatus() unitDescription : " + unitDescription, 10, 3);
						// The command takes the description with '*' turned into '_', e.g. "A*B"
						// becomes "A_B".
						MTM_MS = unitDescription.replace('*', '_');
					} 
					ViosUtils.log("ViosUtils::getVIOSRMCStatus() MTM_MS : " + MTM_MS , 10, 3);
				}
			}
		
			
			/*********************************
			 * lspartition -dlpar -c Partition:<2*MTM*Sno>
			 * Active:<0> Has RMC connection: No
			 */ 
			lspartitionCommand = lspartitionPrefix + MTM_MS;
			ViosUtils.log("ViosUtils::getVIOSRMCStatus() lspartitionCommand : " + lspartitionCommand, 20, 3);
		
			String[] lspartition = { "/bin/sh", "-c", lspartitionCommand };			
						
			lspartitionOutput = executeCLI(lspartition);
			if(lspartitionOutput != null){		
				ViosUtils.log("ViosUtils::getVIOSRMCStatus() partID : " + PartID , 10, 3);	
				int neededStringIndex = -1;
				int start = 0;
				do {
					// Each match is read as "Partition:<ID*...", so the ID is the text between the
					// marker and the next '*'; for "Partition:<2*MTM*Sno>" the ID is "2".
					neededStringIndex = lspartitionOutput.indexOf(partitionMarker,start);				
					if (neededStringIndex != -1) {
						ViosUtils.log("ViosUtils::getVIOSRMCStatus() A neededStringIndex : " + neededStringIndex , 10, 3);
						start = neededStringIndex + partitionMarker.length();	
						neededStringIndex = lspartitionOutput.indexOf('*',start);
						if (neededStringIndex != -1) {
							ViosUtils.log("ViosUtils::getVIOSRMCStatus() B neededStringIndex : " + neededStringIndex , 10, 3);
							String partitionID = lspartitionOutput.substring(start,neededStringIndex);
							ViosUtils.log("ViosUtils::getVIOSRMCStatus() partitionID: " + partitionID, 10, 3);
							// The search resumes from the '*' so the next marker lookup never
							// revisits the current entry.
							start = neededStringIndex;
							if (PartID.equals(partitionID)) {		
							
								// The Active marker is searched forward from this entry, so the
								// first "Active:<" after the matching ID is taken as that
								// partition's state.
								neededStringIndex = lspartitionOutput.indexOf(activeMarker,start);
								if (neededStringIndex != -1) {
									ViosUtils.log("ViosUtils::getVIOSRMCStatus() C neededStringIndex : " + neededStringIndex , 10, 3);
									start = neededStringIndex + activeMarker.length();						
									// Only the single character after "Active:<" is read;
									// "Active:<1>" means an active RMC connection, any other digit
									// leaves the result false.
									status = lspartitionOutput.substring(start,start+1);	
									ViosUtils.log("ViosUtils::getVIOSRMCStatus() status: " + status, 10, 3);	
									// A non-digit here throws NumberFormatException, which the
									// outer catch logs, and the method then returns false.
									int pos = Integer.parseInt(status);
									start = start++;
									if (pos == 1) {
										partitionFound = true;	
									}
									// Stops at the first entry whose ID matches, whatever its
									// state.
									break;
								}
							}
						}
					}
				} while (neededStringIndex != -1);
			} else {
				ViosUtils.log("ViosUtils::getVIOSRMCStatus() lspartitionCommand failed..",20,2);			
			}
		}catch (Exception e) {
			ViosUtils.log("ViosUtils::getVIOSRMCStatus() Exception Occured: lspartition failed",20,2);
			StackTraceElement trace[] = e.getStackTrace();
           	for (int i = 0; i < trace.length; i++) {
           		log("\n " + trace[i] , 20, 3);
           	}
			
		}
			
		ViosUtils.log("ViosUtils::getVIOSRMCStatus() rmcActive : " + partitionFound, 10, 2);			
		return partitionFound;
	}
		
	/*
	 * Checks the VIOS partitions of the managed system and returns a comma separated list of those
	 * that are running with a profile other than their default profile, or null if there are none.
	 */ 
	public static String checkDefaultProfileActivation(String managedSystem) {
	
		log("ViosUtils::checkDefaultProfileActivation()", 10, 1);
		
		StringTokenizer tokens = null;
		String[] token = null;
		String mappingString = null;
		int numTokens = 0;
		// the managed system name is single-quoted so the shell takes it literally
		String quotedSystem = "'" + String.valueOf(managedSystem).replace("'", "'\\''") + "'";
		String lssyscfgString = new StringBuilder().append("lssyscfg -r ").append(" lpar").append(" -m ").append(quotedSystem)
                .append(" -F curr_profile,default_profile,lpar_env,name").toString();
		    
		log("ViosUtils::checkDefaultProfileActivation() lssyscfgCommand : " + lssyscfgString, 20, 3);
		String[] lssyscfgCommand = {"/bin/sh", "-c", lssyscfgString};
		mappingString = executeCLI(lssyscfgCommand);
		
		if (mappingString == null) {
			log("ViosUtils::checkDefaultProfileActivation() lssyscfg execution failed", 20, 2);
			return null;
		}
		
		StringBuffer defaultProfileMismatch = new StringBuffer();
       	tokens=new StringTokenizer(mappingString,"\n");	
       	while(tokens.hasMoreTokens()){        				
       		String tk = tokens.nextToken();   
       		// Lines starting with a comma have an empty current profile and are skipped.
       		if (tk.startsWith(",")) {
       			continue;
       		}
       		
       		token=tk.split(",");
       		numTokens = token.length;
       		
       		// Only lines with exactly the four requested fields are used; a name or profile
       		// containing a comma changes the count and the line is skipped.
       		if(numTokens != 4) {
       			log("ViosUtils::checkDefaultProfileActivation() Error processing the following token" + tk, 20, 3);
       			continue;
       		} else {
       			int status = 0;
       			// Only VIOS partitions are checked; other environments are ignored.
       			if (token[2].equals("vioserver")) {
	       			try {
		       			status = PISystemPlanUtils.getPartitionStatus(managedSystem, token[3]);
		       			log("ViosUtils::checkDefaultProfileActivation() Activation State for " + token[3] + " : " + status, 10, 3);
	       			} catch(PIHscClientException pe) {
	       				log("ViosUtils::checkDefaultProfileActivation() : Exception occurred" + pe.getMessage(), 20, 2);
	       				// A failed state lookup for any VIOS abandons the whole check, so no
	       				// partial list is returned.
	       				return null;
	       			}
	       			
       				// status 1: partition is running
       				if((status == 1) && (!token[0].equals(token[1]))) {
       					log("ViosUtils::checkDefaultProfileActivation() Active profile for the following VIOS Partition is NOT its Default Profile : " + token[3], 20, 2);
       					// Each name is followed by ", ", so a non-empty result always ends in a
       					// comma and a space, e.g. "vios1, vios2, ".
       					defaultProfileMismatch.append(token[3] + "," + " ");
       				}
       			}
       		}
       	}
       		
		log("ViosUtils::checkDefaultProfileActivation()", 10, 2);
		
		// An empty buffer means every running VIOS uses its default profile, which is reported as
		// null rather than an empty string.
		if(defaultProfileMismatch.length() > 0) {
			return defaultProfileMismatch.toString();
		} else {
			return null;
		}
	}
}
