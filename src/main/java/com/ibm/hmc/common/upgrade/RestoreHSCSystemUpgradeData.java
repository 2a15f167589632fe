package com.ibm.hmc.common.upgrade;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class RestoreHSCSystemUpgradeData {
	// Constants
	private static final String HSC_EXCLUDE_FILE_LIST			= "/opt/hsc/data/hsc_exclude.list";
	private static final String SQUADS_WIZARD_FILE				= "/opt/hsc/data/GuidedSetupWizard.status";
	private static final String ECLIPZ_WIZARD_FILE				= "/opt/ccfw/data/GuidedSetupWizard.status";
	private static final String SQUADS_LANGUAGE_FILE			= "/etc/SuSEconfig/profile";
	private static final String ECLIPZ_LANGUAGE_FILE			= "/opt/ccfw/data/language";
	private static final String ETC_SUDOERS_FILE				= "/etc/sudoers";
	private static final String ETC_NTPCONF_FILE				= "/etc/ntp.conf";
	private static final String LOG_FILE						= "/var/hsc/log/sysUpgrade.log";
	private static final String WORKING_DIR						= "/tmp/restore/work";
	private static final String HOSTNAME						= "/etc/HOSTNAME";
	private static final String GROUP							= "/etc/group";
	private static final String PASSWD							= "/etc/passwd";
	private static final String SHADOW							= "/etc/shadow";
	private static final String NO_CONFLICT						= "no_conflict";
	// Vars
	public static final File tmpdir = new File("/tmp/");
	public BufferedWriter	restoreUpgradeLog			= null;
	// Archive file name var.
	private String archive							= null;
	// Main constructor
	public RestoreHSCSystemUpgradeData(String archFileName) {
		// Open the upgrade log file
		FileWriter fw;
		try {
			// Open the logging file
			fw						= new FileWriter(LOG_FILE);
			restoreUpgradeLog		= new BufferedWriter(fw);
			// Issue start logging message
			logIt("==== Start RestoreHSCSystemUpgradeData logging ====");
			// Set up our working directories
			executeCommand("mkdir -p " + WORKING_DIR);
			// Load the archive
			HSCTarFile	tarFile		= new HSCTarFile(archFileName);
			// Store the archive file name
			archive					= archFileName;
			// Merge the old group file with the existing group file (append only)
			logIt("About to invoke processGroup()...");
			processGroup();
			// Migrate the old user passwords with the newly installed properties intact
			logIt("About to invoke migratePasswd()...");
			migratePasswd();
			// Migrate the old user shadow file entries with new users being added
			logIt("About to invoke processShadow()...");
			processShadow();
			// Blow away the working directories we are finished with them.
			executeCommand("rm -fr /tmp/restore");
			// Restore all the data
			tarFile.restoreArchiveX(HSC_EXCLUDE_FILE_LIST);
			// Now do miscellaneous migration of configuration data
			doMiscMigration();
			// Reset the running hostname from /etc/HOSTNAME
			resetHostname();
			//Firewall change
			executeCommand("/opt/hsc/bin/updateFirewallRules");
		}
		catch(Exception e) {
			try {
				FileOutputStream fos		= new FileOutputStream("/tmp/RestoreHSCSystemUpgradeData.errlog");
				ObjectOutputStream oos		= new ObjectOutputStream(fos);
				oos.writeObject("Exception " + e + " caught in RestoreHSCSystemUpgradeData, file processed is <"+archFileName+">\n");
				oos.close();
			}
			catch(Exception e1) {
				System.out.println("Exception " + e1 + " caught in RestoreHSCSystemUpgradeData");
			}
		}
		finally {
			// Terminate the logging
			try {
				executeCommand("chown root.root /var/hsc/log/sysUpgrade.log");
				executeCommand("chmod 400 /var/hsc/log/sysUpgrade.log");
				logIt("==== End RestoreHSCSystemUpgradeData logging ====");
				restoreUpgradeLog.flush();
				restoreUpgradeLog.close();
			}
			catch(Exception e) {
				System.out.println("Error closing RestoreHSCSystemUpgrade log file");
			}
		}
	}
	// Method to process /etc/group.
	private void processGroup() throws Exception {
		logIt("--> Entering processGroup()");
		// Unpack the old group file.
		executeCommand("tar -xf " + archive + " --directory=" + WORKING_DIR + " " + GROUP);
		//...now begin file manipulation processing.
		FileReader fr 						= null;
		BufferedReader br 					= null;
		ArrayList usersAL					= null;
		ArrayList newGroupsDataAL 			= null;
		ArrayList oldGroupsDataAL 			= null;
		ArrayList mergedGroupsDataAL		= null;
		// build-up basic ArrayLists from the archived group file and the newly installed HSC code (current system).
		try {
			// Read in the existing archive group file 
			logIt("About to read " + WORKING_DIR + GROUP + "...");
	    	fr = new FileReader(WORKING_DIR + GROUP);
			br = new BufferedReader(fr);
			String lineRead				= null;
			usersAL 					= new ArrayList();
			oldGroupsDataAL 			= new ArrayList();
			newGroupsDataAL 			= new ArrayList();
			ArrayList usersInEntry		= null;
			
			while ((lineRead=br.readLine()) != null) {									// read a line entry
				logIt("line read in archive group file is <" + lineRead + ">");
				// tokenize string to obtain the group id.
				StringTokenizer st = new StringTokenizer(lineRead, ":");
				if (st.hasMoreTokens()) {
					// get archived group id and load it into an array
					String groupId = st.nextToken();
					newGroupsDataAL.add(groupId);
					// load the line entry
					oldGroupsDataAL.add(lineRead);
					// store the users in this entry
					usersInEntry	= buildUserArrayFromGroupEntry(lineRead);
					usersAL.add(usersInEntry);
				}
			}
			br.close();
			logIt("done reading archived " + GROUP + " file...");
			//...now open and process the newly installed /etc/group file.
			logIt("About to read current " + GROUP + "...");
	    	fr = new FileReader(GROUP);
			br = new BufferedReader(fr);
			ArrayList curGroupsDataAL = new ArrayList();
			ArrayList curGroupDataAL = new ArrayList();
			ArrayList curUsersAL = new ArrayList();
			ArrayList addUsersAL = null;
			while ((lineRead=br.readLine()) !=null) {
				//read a line entry
				logIt("line read in the current " + GROUP + " file is <" + lineRead + ">");
				// tokenize string to obtain the group id
				StringTokenizer st = new StringTokenizer(lineRead, ":");
				if (st.hasMoreTokens()) {
					// get group id and load it into an array
					String groupId = st.nextToken();
					curGroupsDataAL.add(groupId);
					// load the line entry
					curGroupDataAL.add(lineRead);
					// store the users in this entry
					addUsersAL	= buildUserArrayFromGroupEntry(lineRead);
					curUsersAL.add(addUsersAL);
				}
			}
			br.close();
			logIt("done reading newly installed " + GROUP + " file...");
			//=====
			//  MERGE PROCESSING...
			int curGroupsCount	= curGroupDataAL.size();
			logIt("current " + GROUP + " file contains " + curGroupsCount + " entries");
			// clone the current line data so the archived data can be merged into it
			mergedGroupsDataAL	= (ArrayList)curGroupDataAL.clone();
			logIt("current " + GROUP + " line data now cloned...");
			ArrayList oldUsersList		= null;
			ArrayList newUsersList		= null;
			String oldGroupEntry		= null;
			for(int i=0; i<newGroupsDataAL.size(); i++) {
				// traverse through each of the entries of the old array and try to find a match with the new array...
				//   -  if there is no match in the new array, just store the old array entry in the new array...
				//   -  otherwise, need to look at the users list for each...
				String oldGroup = (String)newGroupsDataAL.get(i);
				if (!curGroupsDataAL.contains(oldGroup)) {
					logIt("old group, " + oldGroup + ", missing from current array. Now being added...");
					// store old group data in new array
					mergedGroupsDataAL.add((String)oldGroupsDataAL.get(i));
				}
				else {
					logIt("duplicate group, <" + oldGroup + ">, detected. Now merging users in that group...");
					// find group to work with
					for(int j=0; j<curGroupDataAL.size(); j++) {
						String newGroupData		= (String)curGroupDataAL.get(j);
						// tokenize string to obtain the group id
						StringTokenizer st = new StringTokenizer(newGroupData, ":");
						if ((st != null) && (st.hasMoreTokens())) {
							String newGroup = st.nextToken();
							if (newGroup.equals(oldGroup)) {
								// found the index to the old group to be processed...
								logIt("found the index, " + j + ", into the current group that matches the archived group name...");
								// unload the users and process 
								oldUsersList	= (ArrayList)usersAL.get(i);
								newUsersList	= (ArrayList)curUsersAL.get(j);
								logIt("now processing users in current group name, " + newGroup + "...");
								//  Inner Loop - this loop examines the old userlist and builds up a merged list of users for this group
								for(int k=0; k<oldUsersList.size(); k++) {
									String oldUser	= (String)oldUsersList.get(k);
									if (!newUsersList.contains(oldUser)){		// is old usr also part of the newly installed group (i.e. new users list)
										logIt("adding user <" + oldUser + "> to the current list of users for the group <" + newGroup + ">.");
										oldGroupEntry	= (String)mergedGroupsDataAL.get(j);
										// since this is an old user, add this info to the new users list - need to check the form as well...
										String newEntry	= "";
										if (oldGroupEntry.endsWith(",") || oldGroupEntry.endsWith(":")) {
											newEntry	= oldGroupEntry + oldUser;
										}
										else if (oldGroupEntry.split(":", -1).length < 4) {
											newEntry	= oldGroupEntry + ":" + oldUser;
										}
										else{
											newEntry	= oldGroupEntry + "," + oldUser;
										}
										logIt("updated new group line entry is now <" + newEntry + ">.");
										// save it back into the merged data
										mergedGroupsDataAL.set(j, newEntry);
									}
								}
							}
						}
						else {
							logIt("unable to tokenize the current group line <" + newGroupData + "> continuing...");
						}
					}
				}
			}
			// create and write out a temporary file with the updated data
			File tmpGroup	= File.createTempFile("tmp","",tmpdir);
			FileWriter fwGroup		= new FileWriter(tmpGroup);
			BufferedWriter bwGroup	= new BufferedWriter(fwGroup);
			String lineEntry		= null;
			for(int i=0; i<mergedGroupsDataAL.size(); i++) {
				lineEntry	= (String)mergedGroupsDataAL.get(i);
				bwGroup.write(lineEntry, 0, lineEntry.length());
				bwGroup.newLine();
			}
			// close off the file
			bwGroup.flush();
			bwGroup.close();
			// move the temporary file to overwrite the existing /etc/group file
			executeCommand("mv " + tmpGroup.getPath() + " " + GROUP);

	  }
	  catch(Exception e) {
		   logIt("Exception caught during processing of group file(s). e is " + e);
	  }
	  logIt("<-- Exit processGroup()");
	}
	
	
	// Method to process /etc/passwd.
	private void migratePasswd() throws Exception {
		logIt("--> Entering migratePasswd()");
		FileReader fr 						= null;
		BufferedReader br 					= null;
		FileWriter fw						= null;
		BufferedWriter bw					= null;
		String	passwdLine					= null;
		ArrayList oldUserNames				= new ArrayList();
		ArrayList newUserNames				= new ArrayList();
		// 'Map's to hold old passwd data for reference later
		RestoreHMCPasswdData				rHMCData			= null;
		HashMap									uidmap				= null;
		HashMap									namemap				= null;
		String									curUID				= null;
		
		// Unpack the old passwd file.
		executeCommand("tar -xf " + archive + " --directory=" + WORKING_DIR + " " + PASSWD);
		// first build-up basic ArrayLists from newly installed HSC code
		try {
			// Create a temporary file based on this form of number.
			File tmpPassword				= File.createTempFile("tmp","",tmpdir);
			// Now create a file writer interface
			fw								= new FileWriter(tmpPassword);
			bw								= new BufferedWriter(fw);
   			fr = new FileReader(WORKING_DIR + PASSWD);
			br = new BufferedReader(fr);
			logIt("About to initially read " + WORKING_DIR + PASSWD + "...");
			while ((passwdLine=br.readLine()) !=null) {
				logIt("archived passwd file line read is <" + passwdLine + ">");
				// parse the line entry to obtain the user name
				String [] tempStr	= passwdLine.split(":");
				// store name
				oldUserNames.add(tempStr[0]);
				// Store entry in the passwd file (always now written from archive copy as the standard)
				bw.write(passwdLine, 0, passwdLine.length());
				bw.newLine();
			}
			// close off the file
			br.close();
			//...first build-up map otherwise you'll write dups in...
			//...build up initial list to hold new users...
   			fr = new FileReader(PASSWD);
			br = new BufferedReader(fr);
			uidmap								= new HashMap();
			namemap								= new HashMap();
			String[] curEntry					= null;
			// Loop through each of the lines in the file
			logIt("About to read " + PASSWD + "...");
			while ((passwdLine=br.readLine()) !=null) {
				logIt("current passwd file line read is <" + passwdLine + ">");
				rHMCData	= new RestoreHMCPasswdData();
				// split the passwd line
				curEntry	= passwdLine.split(":", -1);
				// extract the user name
				rHMCData.setUserName(curEntry[0]);
				newUserNames.add(curEntry[0]);
				// write it if it doesn't exist in the archive copy
				if (!oldUserNames.contains(curEntry[0])) {
					// users found only in the current passwd file are appended to the end of the working passwd file
					logIt("Unique user in current passwd file, " + curEntry[0] + ", now added to (end of) working passwd file...");
					bw.write(passwdLine, 0, passwdLine.length());
					bw.newLine();
				}
				rHMCData.setPassword(curEntry[1]);
				rHMCData.setUID(curEntry[2]);
				rHMCData.setGID(curEntry[3]);
				rHMCData.setGECOS(curEntry[4]);
				rHMCData.setDirectory(curEntry[5]);
				rHMCData.setShell(curEntry[6]);
				rHMCData.setDuplicateUser(NO_CONFLICT);
				rHMCData.setDuplicateUID(NO_CONFLICT);
				// store data into the maps
				uidmap.put(curEntry[2], rHMCData);
				namemap.put(curEntry[0], rHMCData);
			}
			// Close off the current passwd file
			br.close();
			// start next phase of effort...
    			// Read in the archive copy of the system passwd file
    			fr						= new FileReader(WORKING_DIR + PASSWD);
			br						= new BufferedReader(fr);
			// Buid-up a list of user entries from the archive file that need to have a duplicate UID check
			String		tempUserName	= null;
			String		tempUID			= null;
			logIt("About to re-read " + WORKING_DIR + PASSWD + " to look for conflicting UIDs...");
			while ((passwdLine=br.readLine()) !=null) {
				// split the passwd line
				curEntry	= passwdLine.split(":");
				tempUserName	= curEntry[0];
				tempUID			= curEntry[2];
		
				// Now determine what type of conflict, if any, exists...
				if (newUserNames.contains(tempUserName)) {
					// the user name exists, now check uids...if they differ
					// record the archived uid for this user
					rHMCData	= (RestoreHMCPasswdData)namemap.get(tempUserName);
					curUID		= rHMCData.getUID();
					if (curUID.equals(tempUID)) {
						logIt("duplicate user, " + tempUserName + ", detected with same UID - ignore & continue processing...");
					}
					else {
						logIt("duplicate user detected with different uid: " + tempUserName + ".");
						rHMCData.setDuplicateUser(tempUID);
					}
				}
				else {
					// check to see if this uid is part of an existing entry. If it is we have a conflict. If not,
					//   we can just append this archived entry to the end of the passwd file...
					if (uidmap.containsKey(tempUID)) {
						logIt("archived user " + tempUserName + " does not exist in the existing passwd file and it's UID, " + tempUID + ", is NOT unique");
						// Set duplicate uid conflict
						((RestoreHMCPasswdData)uidmap.get(tempUID)).setDuplicateUID(tempUID);
					}
					else {
						logIt("archived user " + tempUserName + " does not exist in the existing passwd file and it's UID, " + tempUID + ", is unique");
					}
				}
			}
			// close off this reader file
			br.close();
			// close off the working passwd file
			bw.flush();
			bw.close();
			// Copy the updated and overwrite the passwd file
			executeCommand("cp " + tmpPassword.getPath() + " " + PASSWD);
			// Blow away the password temporary file
			tmpPassword.delete();
			// Execute the command to synchronize the passwd to the disk
			executeCommand("sync");
			//...finish phase 2 here...
			postProcessPasswd(namemap);
		}
		catch(Exception e) {
		   	logIt("Exception caught during processing of /etc/passwd file(s). e is " + e);
			Trace.trace("JRESTORD", e);
		}
		logIt("<-- Exit migratePasswd()");
	}
	
	
	// Post-process the second phase of the passwd file migration effort.
	private void postProcessPasswd(HashMap namedata) {
		logIt("--> Entering postProcessPasswd()");
		RestoreHMCPasswdData 	restoreData 		= null;
		String 					uid1 = null; 
		String					uidToChange			= null;
		
		// Resolve user name and UID conflicts
		for (Iterator i=namedata.values().iterator(); i.hasNext();) {
			restoreData 			= (RestoreHMCPasswdData)i.next();
			
			String name				= restoreData.getDuplicateUser();
			if (!name.equals(NO_CONFLICT)) {
				// locate the uid this user has...
				uidToChange 		= restoreData.getUID();
				logIt("user conflict with uid " + name + ". uidToChange (chown only) is " + uidToChange);
				
				// use find to reach all file systems
				String[] find_chown	= new String[]{	"find", "/", "!", "-path", "/proc/*", "!", "-path", "/info/*",
													"-uid", uidToChange, "-exec", "chown", "--", name, "{}", "+"};
				executeCommand(find_chown);
			}
			else{
				uid1 				= restoreData.getDuplicateUID();
				if (!uid1.equals(NO_CONFLICT)) {
					logIt("uid conflict with UID: " + uid1 + ". Re-create this userid.");
					ArrayList parms	= new ArrayList();
					parms.add("useradd");
					String userName	= restoreData.getUserName();
					
					//save off existing shadow and group files and delete the user
					executeCommand("cp -p " + SHADOW + " " + SHADOW + ".tmp");
					executeCommand("cp -p " + GROUP  + " " + GROUP  + ".tmp");
						
					executeCommand(new String[]{"userdel", userName});
					
					String gid		= restoreData.getGID();
					if (gid.length() > 0) {
						parms.add("-g");
						parms.add(gid);
					}
					String gecos		= restoreData.getGECOS();
					if (gecos.length() > 0) {
						parms.add("-c");
						parms.add(gecos);
					}
					String home		= restoreData.getDirectory();
					if (home.length() > 0) {
						parms.add("-d");
						parms.add(home);
					}
					// Go ahead and update the shell too...might as well.
					String shell	= restoreData.getShell();
					if (shell.length() > 0) {
						parms.add("-s");
						parms.add(shell);
					}
					
					parms.add(userName);
					String[] addUser1		= (String[])parms.toArray(new String[parms.size()]);
					executeCommand(addUser1);
					
					//restore shadow and group files
					executeCommand("mv " + SHADOW + ".tmp" + " " + SHADOW);
					executeCommand("mv " + GROUP + ".tmp" + " " + GROUP);
					
					// use find to chown the files of the old uid to the re-created user
					uidToChange	= restoreData.getUID();
					String curUID	= findCurrentUID(userName);
					String[] find_chown1	= new String[]{	"find", "/", "!", "-path", "/proc/*", "!", "-path", "/info/*",
														"-uid", uidToChange, "-exec", "chown", "--", curUID, "{}", "+"};
					executeCommand(find_chown1);
				}
			}
		}
		logIt("");
		
		logIt(">> Phase 2, post-process " + PASSWD + " file for possible GID updates. About to read " + WORKING_DIR + PASSWD + "...");
		FileReader passwdfr 				= null;
		BufferedReader passwdbr				= null;
		String[] tokens1					= null;
		ArrayList oldPasswdMapAL			= null;
		HashMap nextMap						= null;
		ArrayList oldNumToNameAL			= null;
		ArrayList curNumToNameAL			= null;
		FileReader grpfr 					= null;
		BufferedReader grpbr				= null;
		FileReader fw1						= null;
		BufferedReader bw1					= null;
		
		// build-up arrays for easier processing in the GID update phase
		try {
			// Read in the current passwd file
			passwdfr 						= new FileReader(PASSWD);
			passwdbr 						= new BufferedReader(passwdfr);
			// create the needed array lists
			oldPasswdMapAL 					= new ArrayList();
			String lineRead					= null;
			String userId					= null;
			String groupId					= null;
			ArrayList uidAL					= new ArrayList();
			logIt("Map entries for oldPasswdMapAL are:");
			while((lineRead=passwdbr.readLine()) != null) {
				tokens1						= lineRead.split(":");
				userId 						= tokens1[0];
				groupId 					= tokens1[3];
				if (uidAL.contains(userId)) {
					logIt("?? skipping duplicate userId: " + userId);
					continue; 
				}
				uidAL.add(userId);
				nextMap 					= new HashMap();
				nextMap.put(groupId, userId);
				logIt(" (" + groupId + ", " + userId + ")");
				oldPasswdMapAL.add(nextMap);
			}
			passwdbr.close();
			
			fw1 						= new FileReader(WORKING_DIR + GROUP);
			bw1 							= new BufferedReader(fw1);
			// map the archived group numbers to their names
			oldNumToNameAL 					= new ArrayList();
			uidAL.clear();
			logIt("Still post-processing - about to read " + WORKING_DIR + GROUP + "...");
			logIt("Map entries for oldNumToNameAL are:");
			while((lineRead=bw1.readLine()) != null) {	 
				tokens1						= lineRead.split(":");
				if (tokens1.length > 2) {
					userId 					= tokens1[0];
					if (uidAL.contains(userId)) {
						logIt("?? skipping duplicate group name: " + userId);
						continue; 
					}
					uidAL.add(userId);
					groupId 				= tokens1[2];
					nextMap 				= new HashMap();
					nextMap.put(groupId, userId);
					logIt(" (" + groupId + ", " + userId + ")");
					oldNumToNameAL.add(nextMap);
				}
				else {
					logIt("possible syntax error in archived " + GROUP + " file - no numeric GID value specified");
				}
			}
			bw1.close();
			
			logIt("Still post-processing - about to read current " + GROUP + "...");
			grpfr							= new FileReader(GROUP);
			grpbr  							= new BufferedReader(grpfr);
			// now read in the newly installed group data for this system into another HashMap and ArrayList.
			curNumToNameAL 					= new ArrayList();
			uidAL.clear();
			logIt("Map entries for curNumToNameAL are:");
			while((lineRead=grpbr.readLine()) != null) {
				tokens1						= lineRead.split(":");
				if (tokens1.length > 2) {
					// this is indeed an entry containing usernames and numbers...
					userId 					= tokens1[0];
					if (uidAL.contains(userId)) {
						logIt("?? skipping duplicate group name: " + userId);
						continue; 
					}
					uidAL.add(userId);
					groupId 				= tokens1[2];
					nextMap 				= new HashMap();
					nextMap.put(userId, groupId);
					logIt(" (" + userId + ", " + groupId + ")");
					curNumToNameAL.add(nextMap);
				}
				else {
					logIt("possible syntax error in current " + GROUP + " file - no numeric GID value specified");
				}
				
			}
			grpbr.close();
			//...finally recreate the temporary password file for the GID update phase...
				
			HashMap tempHM						= null;
			HashMap tempHM2						= null;
			String passwdLine					= null;
			
			passwdfr 							= new FileReader(PASSWD);
			passwdbr 							= new BufferedReader(passwdfr);
			File tmpPassword					= File.createTempFile("tmp","",tmpdir);
			// Now create a file writer interface
			FileWriter fw						= new FileWriter(tmpPassword);
			BufferedWriter bw					= new BufferedWriter(fw);
			String groupName					= null;
			String newGID						= null;
			String[] psswdEntry					= null;
			boolean   bRecProcessed				= false;
			uidAL.clear();
			logIt(">> Re-processing the " + PASSWD + " file ...");
			while	((passwdLine =passwdbr.readLine()) != null) {
				bRecProcessed					= false;
				logIt("/etc/passwd file line read is <" + passwdLine + ">");
				psswdEntry						= passwdLine.split(":", -1);
				userId 							= psswdEntry[0];
				String userPasswd				= psswdEntry[1];
				String userUID					= psswdEntry[2];
				groupId 						= psswdEntry[3];
				String userGecos				= psswdEntry[4];
				String userHome					= psswdEntry[5];
				String userShell				= psswdEntry[6];
				if (uidAL.contains(userId)) {
					logIt("User <" + userId + "> is a duplicate entry in the passwd file and will be removed.");
					continue; 
				}
				uidAL.add(userId);
				
					// look up the archived group name for this GID
					
					for (int idx=0; idx<oldNumToNameAL.size(); idx++) {
						tempHM			= (HashMap)oldNumToNameAL.get(idx);
						if ((tempHM != null) && (tempHM.containsKey(groupId))) {
							groupName	= (String)tempHM.get(groupId);
							
							
							for (int jdx=0; jdx<curNumToNameAL.size(); jdx++) {
								tempHM2				= (HashMap)curNumToNameAL.get(jdx);
								if ((tempHM2 != null) && (tempHM2.containsKey(groupName))) {
									bRecProcessed	= true;
									// the group name exists in the current group file - check whether its GID matches,
									//   and if it does not, then construct a string to rewrite the entry...
									newGID			= (String)tempHM2.get(groupName);
									if (newGID.equals(groupId)) {
										// no groupId update required
										logIt("user match on " + userId + " with GID: " + groupId + " detected. No GID update required.");
										bw.write(passwdLine, 0, passwdLine.length());
										bw.newLine();
										break;
									}
									else {
										// the id update reqd
										logIt("!! --> updating GID for user " + userId + " from " + groupId + " to " + newGID);
										
										//construct rewrite entry and save it to temp file
										String newPasswdLine	= userId + ":" +
						                    		  userPasswd + ":" + 
						                    		  userUID + ":" +
						                    		  newGID	  + ":" +
						                    		  userGecos + ":" + 
						                    		  userHome + ":" + 
						                    		  userShell;				
										// write the line to the file...
										bw.write(newPasswdLine, 0, newPasswdLine.length());
										bw.newLine();
										
										break;
									}
									
								}
							}
						}
						
					}
				// write to file if no rewrite was necessary
				if (!bRecProcessed) {
					logIt("User <" + userId + "> group number not found in archived group file, re-write passwdLine as-is");
					bw.write(passwdLine, 0, passwdLine.length());
					bw.newLine();
				}
			}	
			//...finish up...
			passwdbr.close();
			// close off the file
			bw.flush();
			bw.close();
			// Now move the new one into the place of the original
			executeCommand("mv " + tmpPassword.getPath() + " " + PASSWD);
			tmpPassword.delete();
		}
		catch(Exception e) {
		   	logIt("Exception caught during processing of /etc/passwd file(s). e is " + e);
			Trace.trace("JRESTORD", e);
		}
		logIt("<-- Exit postProcessPasswd()");
	}
	
	
	// Find UID for user name
	private String findCurrentUID(String userName) {
		logIt("--> Entering findCurrentUID() - looking for UID for user: " + userName + "...");
		FileReader fr 						= null;
		BufferedReader br 					= null;
		String[] curEntry					= null;
		String uid							= null;
		String passwdLine					= null;
		try {
			// open the newly installed system's passwd file (top-half of phase II)
			fr = new FileReader(PASSWD);
			br = new BufferedReader(fr);
			logIt("About to read " + PASSWD + "...");
			while ((passwdLine=br.readLine()) !=null) {
				// split the passwd line
				curEntry	= passwdLine.split(":");
				if (curEntry.length > 2) {
					if (userName.equals(curEntry[0])) {
						uid	= curEntry[2];
						logIt("returning UID = " + uid + " for user " + userName);
						break;
					}
				}
			}
			// close off the reader file
			br.close();
		}
		catch(Exception e) {
			logIt("Exception caught reading /etc/passwd...");
			Trace.trace("JRESTORD", e);
		}
		logIt("<-- Exit findCurrentUID()");
		return uid;
	}
	
	
	// Method to process /etc/shadow.
	private void processShadow() throws Exception {
		logIt("--> Entering processShadow()");
		ArrayList archiveFileAL				= null;
		ArrayList currentAL					= null;
		// Unpack the old shadow file.
		executeCommand("tar -xf " + archive + " --directory=" + WORKING_DIR + " " + SHADOW);
		//...now begin shadow file processing.
		try {
			logIt("About to read current " + SHADOW + " file...");
			// get the current /etc/shadow file we're going to add entries to
			FileInputStream fis			= new FileInputStream(SHADOW);
			BufferedInputStream bis		= new BufferedInputStream(fis);
			currentAL					= new ArrayList();
			// loop through each of the entries...
			// use byte buffer to get each line (some lines might be longer than others...)
			int nxtchar					= 0;
			ByteBuffer	bb				= new ByteBuffer();
			while((nxtchar=bis.read()) != -1) {
				if (nxtchar==10) {
					// build entry with new entry read information
					currentAL.add(bb);
					// build a new byte buffer...
					bb			= new ByteBuffer();
					continue;
				}
				bb.append((byte)nxtchar);
			}
			if (bb.getSize() > 0) {
				currentAL.add(bb);
			}
			// close this file
			bis.close();
			//...close off what we just did...next we'll read the archive file...
			logIt("About to read " + WORKING_DIR + SHADOW + "...");
			fis							= new FileInputStream(WORKING_DIR + SHADOW);
			bis							= new BufferedInputStream(fis);
			archiveFileAL				= new ArrayList();
			nxtchar						= 0;
			bb							= new ByteBuffer();
			while((nxtchar=bis.read()) != -1) {
				if (nxtchar==10) {
					// build entry with new entry read information
					archiveFileAL.add(bb);
					// build a new byte buffer...
					bb			= new ByteBuffer();
					continue;
				}
				bb.append((byte)nxtchar);
			}
			// close of this file as well
			bis.close();
			if (bb.getSize() > 0) {
				archiveFileAL.add(bb);
			}
			// now loop through the two ArrayLists looking for possible duplicates between the existing
			//   /etc/shadow entries and the archived ones, adding in those users that do not exist in the
			//   archive copy to the end to be written out as part of the new shadow file.
			
			ByteBuffer bbold			= null;
			String oldLine				= null;
			String user					= null;
			boolean bFound				= false;
			StringTokenizer st1			= null;
			for(int i=0; i<currentAL.size(); i++) {
				bbold		= (ByteBuffer)currentAL.get(i);
				oldLine		= bbold.toString();	
				st1			= new StringTokenizer(oldLine, ":");
				if ((st1 != null) && (st1.hasMoreTokens())) {
					user	= st1.nextToken();
				}
				logIt("current user to look for in archived " + SHADOW + " file is <" + user + ">...");
				bFound		= false;
				for(int j=0; j<archiveFileAL.size(); j++) {
					ByteBuffer bbarch	= (ByteBuffer)archiveFileAL.get(j);
					String sBBuff		= bbarch.toString();
					if (sBBuff.startsWith(user+":")) {
						bFound	= true;
						logIt("user match detected in " + SHADOW + " file...");
						break;
					}
				}
				if (!bFound) {
					// if the user is determined not to exist in the archive form of /etc/shadow, go ahead and
					//   append this entry to it...
					archiveFileAL.add(bbold);
					// log it out...
					logIt("entry added to  to shadow file for user " + user);
				}
				else {
					logIt("...do not add shadow file entry for user " + user);
				}
			}
			// now create a file form of the archiveFileAL ArrayList
			bbold			= null;
			// create a temporary file to work with
			File tmpPassword				= File.createTempFile("tmp","",tmpdir);
			executeCommand("chmod 600 " + tmpPassword.getPath());
			// Now create a file writer interface
			FileOutputStream fos			= new FileOutputStream(tmpPassword);
			BufferedOutputStream bos		= new BufferedOutputStream(fos);
			for(int i=0; i<archiveFileAL.size(); i++) {
				bbold		= (ByteBuffer)archiveFileAL.get(i);
				bos.write(bbold.getByteArray(), 0, bbold.getSize());
				// write out the individual new line character
				bos.write((byte)10);
			}
			// close off the file
			bos.flush();
			bos.close();
			// execute the final copy command
			executeCommand("cp " + tmpPassword.getPath() + " " + SHADOW);
			tmpPassword.delete();
		}
	 	catch(Exception e) {
	    	logIt("Exception caught during processing of /etc/shadow file(s). e is " + e);
	    	Trace.trace("JRESTORD", e);
		}
		logIt("<-- Exit processShadow()");
	}
	
	
	// Separate out the user names for this group and load them into an ArrayList for later iterative access
	public ArrayList buildUserArrayFromGroupEntry(String groupline) {
		String usersStr 			= null;
		String[] usersInEntry 		= null;
		String[] tknStr				= null;
 	  	ArrayList returnAL			= new ArrayList();
		
		try {
			// split up the line based on colon delimitation
			tknStr		= groupline.split(":");
			if (tknStr.length > 2) {
				if (tknStr.length > 3) {
					usersStr	= tknStr[3];									// element 3 always contains the users in the group...
					logIt("userList from group entry <" + tknStr[0] + "> is: " + usersStr);
					// once retrieved a string, then tokenize it based on commas
					usersInEntry	= usersStr.split(",");
					// pull out each user and add it to the list of users in this group
					for (int ii=0; ii<usersInEntry.length; ii++) {
						returnAL.add(usersInEntry[ii]); 
					}
				}
				else{
					logIt("no users defined for group id: " + tknStr[2]);
				}
			}
			else {
				logIt("possible syntax error in /etc/group file - no GID value specified");
			}
		}
		catch(Exception e) {
			logIt("Exception caught during tokenizing of groups file. e is: " + e);
		}
 	  	return returnAL;
	}
	
	
	// Method to reset the running hostname from /etc/HOSTNAME
	private void resetHostname(){
		 // get hostname persisted in /etc/HOSTNAME
		 String hostname = "localhost";
	   
	   File f = new File(HOSTNAME);
	   if (f.exists() && f.isFile()){
	     try{
    		 BufferedReader br = new BufferedReader(new FileReader(f));
    		
    		 String line;
    		 if ((line=br.readLine()) != null){
    		   // read first line of file only
    		   hostname = line.trim();
    		   if(hostname.length() < 1) hostname = "localhost";
    		 }
    		 br.close();		
    	 }catch(Exception e){logIt("Exception reading "+HOSTNAME+" while resetting the hostname");}
    	}
    	// reset the hostname after archive restore
    	executeCommand("/bin/hostname "+hostname);
	}
	
	
	private void doMiscMigration() {
		logIt("--> Enter doMiscMigration()");
		// Handle the GuidedSetupWizard.status processing.
		File wizard					= null;
		wizard						= new File(SQUADS_WIZARD_FILE);
		if (wizard.exists() && wizard.isFile()) {
			executeCommand("mv " + SQUADS_WIZARD_FILE + " " + ECLIPZ_WIZARD_FILE);
		}
		else {
			logIt(SQUADS_WIZARD_FILE + " did not exist in the archive file");
		}
		//...end GuidedSetupWizard.status processing.
		// Handle the /etc/sudoers processing.
		File sudoersFile			= null;
		sudoersFile					= new File(ETC_SUDOERS_FILE);
		if (sudoersFile.exists() && sudoersFile.isFile()) {
			executeCommand("chmod 440 " + ETC_SUDOERS_FILE);
		}
		else {
			logIt(ETC_SUDOERS_FILE + " does not exist on the HMC");
		}
		//...end /etc/sudoers processing.
		// Handle the /etc/ntp.conf file processing.
		File ntpconfFile			= null;
		ntpconfFile					= new File(ETC_NTPCONF_FILE);
		if (ntpconfFile.exists() && ntpconfFile.isFile()) {				
			executeCommand("chmod 640 " + ETC_NTPCONF_FILE);
		}
		else {
			logIt(ETC_NTPCONF_FILE + " does not exist on the HMC");
		}
		//...end /etc/ntp.conf processing.
		// Handle the /etc/SuSEconfig/profile processing.
		File eclipzLang				= null;
		eclipzLang					= new File(ECLIPZ_LANGUAGE_FILE);
		if (!eclipzLang.exists()) {
			logIt(ECLIPZ_LANGUAGE_FILE + " does not exist on this HMC. Migrating /etc/SuSEConfig/profile now...");
			File squadsLang			= new File(SQUADS_LANGUAGE_FILE);
			if (squadsLang.exists() && squadsLang.isFile()) {
				FileReader fr 						= null;
				BufferedReader br 					= null;
				String lineRead						= null;
				String language						= null;
				try {
					fr 		= new FileReader(SQUADS_LANGUAGE_FILE);
					br 		= new BufferedReader(fr);
					while((lineRead=br.readLine()) != null) {
						logIt("Line read from " + SQUADS_LANGUAGE_FILE + " is " + lineRead);
						if (lineRead.startsWith("export LANG=")) {
							// locate the equals sign and move environment setting to lang var
							String tknStr		= lineRead.substring(lineRead.indexOf("=")+1).trim();
							logIt("language environment variable detected, env is: <" + tknStr + ">");
							// Now get quotes off the environment variable
							language			= tknStr.replace('\"',' ').trim();
							break;
						}			
					}
					// done with this - now close the file
					br.close();
					// now create a temporary file and write out to a local file
					File tmpLang			= File.createTempFile("tmp","",tmpdir);
					// Now create a file writer interface
					FileWriter fw			= new FileWriter(tmpLang);
					BufferedWriter bw1		= new BufferedWriter(fw);
					// write out the language setting to the language file on the HMC
					if (language != null) {
						bw1.write(language, 0, language.length());
					}
					else {
						logIt("system language environment variable is not set or null");
					}
					// add in a trailing new line just to be consistent with everything else on
					//   the HMC which has a terminating new line
					bw1.newLine();
					bw1.flush();
					bw1.close();
					// now move the temporary to the new location					
					executeCommand("mv " + tmpLang.getPath() + " " + ECLIPZ_LANGUAGE_FILE);
					tmpLang.delete();
					// fix up the permissions on the file so other tools can access this file
					executeCommand("chmod 644 " + ECLIPZ_LANGUAGE_FILE);
					// fix up ownership/group
					executeCommand("chown root.ccfw " + ECLIPZ_LANGUAGE_FILE);
				}
				catch(Exception e) {
					logIt("Exception processing " + SQUADS_LANGUAGE_FILE + " for language migration. e is " + e);
				}
			}
			else {
				logIt(SQUADS_LANGUAGE_FILE + " did not exist on the HMC, but it should. Bypassing " + 
					  "language update...");
			}
		}
		else {
			logIt(ECLIPZ_LANGUAGE_FILE+" already exists on this HMC - bypass the language migration.");
		}
		//...end /etc/SuSEconfig/profile and language migration processing.
		logIt("<-- Exit doMiscMigration()");
	}
	
	
	// Executes the command passed in and returns its exit code
	private int executeCommand(String cmd) {
		logIt("--> About to issue the command: <" + cmd + ">");
		int rc 			= 0;
		Process process = null;
		try {
			process	= Runtime.getRuntime().exec(cmd);
			while (true) {
				try {
					rc = process.waitFor();	
				} 
				catch (InterruptedException e) {
					continue;
				}
				catch (Exception e) {
					logIt("command exeption. e is " + e);
					rc = 99;
					continue;
				}
				if (rc != 0) {
					logIt("command failed, rc = " + rc + "...");
				} 
				else{
					logIt("command executed successfully, rc = " + rc + ".");
				}
				break;
			}
		}
	  	catch (Exception e1) {
			logIt("command exception. e1 is " + e1);
			rc = 98;
		}
		logIt("<-- exit executeCommand()");
	   	return rc;
	}	
	
	
	// Executes the command and arguments passed in and returns the exit code
	private int executeCommand(String[] cmd) {
		logIt("--> About to issue the command: <" + cmd[0] + ">, with the following args:");
		for (int ii=1; ii<cmd.length; ii++) {
			logIt(" " + cmd[ii]);
		}
		int rc 			= 0;
		Process process = null;
		try {
			process	= Runtime.getRuntime().exec(cmd);
			while (true) {
				try {
					rc = process.waitFor();	
				} 
				catch (InterruptedException e) {
					continue;
				}
				catch (Exception e) {
					logIt("command exeption. e is " + e);
					rc = 99;
					continue;
				}
				if (rc != 0) {
					logIt("command failed, rc = " + rc + "...");
				} 
				else{
					logIt("command executed successfully, rc = " + rc + ".");
				}
				break;
			}
		}
	  	catch (Exception e1) {
			logIt("command exception. e1 is " + e1);
			rc = 98;
		}
		logIt("<-- exit executeCommand()");
	   	return rc;
	}	
	
	
	// Write a message to the trace and to the upgrade log file
	private void logIt(String message) {
		Trace.trace("JRESTORD", "RestoreHSCSystemUpgradeData.logIt(), " + message);
		try {
			// create a new line for each entry for readability
			restoreUpgradeLog.write(message, 0, message.length());
			restoreUpgradeLog.newLine();
		}
		catch(Exception e) {
			System.out.println("Error attempting to append to log file");
		}
	}
	public static void main(String[] args) {
		try {
			RestoreHSCSystemUpgradeData restHSCdata	= new RestoreHSCSystemUpgradeData("/mnt/upgrade/SaveHSCSystemUpgradeData.tar");
		}
		catch(Exception e) {
			System.out.println(e);
		}
	}
	
	
	// Support class to write bytes to a ByteArray rather than directly to a file.
	// After they are all done - perform a write based on byte array
	public static class ByteBuffer {
		private byte[]		buffer	= new byte[256];
		private int			size	= 0;
		public void append(byte c) {
			if (buffer.length < size+1) {
				byte[] tmp = new byte[buffer.length+256];
				for (int i=0; i<buffer.length; i++) { tmp[i] = buffer[i]; }
				buffer 		= tmp;
			}
			buffer[size++]	= c;
		}
		public byte[] getByteArray() {
			byte[] tmp = new byte[size];
			for (int i=0; i<size; i++) {
				tmp[i] = buffer[i];
			}
			return tmp;
		}
		public int getSize() {
			return size;
		}
		public String toString() {
			return new String(getByteArray());
		}
	}
}
