package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;

/**
 * This class is the main entry point of the java part of ACM
 *
 * <p>ACM Server listens on a fixed port for incoming command
 * connections. For each connection it creates a command thread
 * to handle the communication with the ACM client; a single
 * server event thread is started once for all clients.
 * </p>
 *
 */

class AcmManager {
	
	private static AcmManager s_acmgr = null;
	
	private static final SecureRandom s_keyRandom = new SecureRandom ();
	
	static boolean finishInit = false;
	
	public static AcmManager getAcmgr() {
		return s_acmgr;
	}
	
	protected static boolean isInitDone () {
		return finishInit;
	}
	
	/*
	 * static Init ACM. This will prepare the RuleSets and ACM Data
	 */
	static synchronized AcmManager initAcManager (String sohHost) throws IOException, Exception {
		
		AcaTrace.IN ("initAcManager id="+sohHost);
		int rc = 0;
		
		// Only the first call does the full load. Later calls with a host reload that subsystem
		// only; later calls with null just redo the DB writes and dumps.
		if ( s_acmgr == null) {
			s_acmgr = new AcmManager ();
			// init default roles
			AcaTrace.TRC ("INIT DEFAULT ROLE ***********************");
	    	// Each failed load step sets its own bit. For example, failing the customized roles
	    	// and the users gives 0x04|0x10 = 0x14. rc is not returned.
	    	rc |= (AcmRole.initDefaultRoles () < 0) ? 0x01 : 0;
			AcaTrace.TRC ("INIT LOAD ADDITIONAL ROLE ***************");
	    	rc |= (AcmRole.loadAdditionRoles () < 0)? 0x02 : 0;
			// lock all default roles leading to skip further update of default roles
			AcmRole.lockupRoles ();
			// load customized role if any
			AcaTrace.TRC ("INIT LOAD CUSTOMIZED ROLE ***************");
	    	rc |= (AcmRole.loadCustomizedRoles () != 0) ? 0x04 : 0;
			// load resources to subGroup and resourceGroup
			AcaTrace.TRC ("INIT LOAD RESOURCE GROUPS ***************");
	    	rc |= (AcmParser.loadResourceGroups () != 0) ? 0x08 : 0;
			// load all hmc user infos in System
			AcaTrace.TRC ("INIT LOAD HMC USERS *********************");
	    	rc |= (AcmUser.loadHmcUsers () <= 0) ? 0x10 : 0;
			// load all user assignments if any
			AcaTrace.TRC ("INIT LOAD USER ASSIGNMENTS **************");
	    	rc |= (AcmParser.loadUserAssignments  () < 0) ? 0x20 : 0;
		} else if (sohHost != null ) {
			// do re-initialization locally
			if (AcmRegistry.reloadSubSystem (sohHost) != 1) {
				// TBD return with error.
			}
		}
			
		// Set even when load steps failed, so isInitDone only means the call completed.
		finishInit = true;
		
		// write updated user instance into DB
		AcmUser.writeUpdatedUsersIntoDB ();
		AcmMrGroup.writeUpdatedGroupsToDB ();
		// dump latest user lists
		AcmUser.dumpUserList (1);
		AcmMrGroup.dumpMrGroups ();
		
		AcaTrace.OUT ("initAcManager id="+sohHost);
		
		return s_acmgr;
	}
	
	/*
	 * static clean up all memory containers
	 */
	static void cleanup () {
		// clean up
		AcmRegistry.cleanRegistry ();
		AcmUser.cleanUserLists ();
		AcmRole.cleanRoleList ();
		//make sure static data is cleared
		AcmRuleSet.cleanRuleSets ();
		s_acmgr = null;
	}
	
	private AcmManager () {
		// do nothing for now
	}
	
	private static String GenerateKey () {
		String key = null;
		// The key is a random int plus the current millis, for example "42_1000", so two
		// connections in the same millisecond still differ.
		key = Integer.toString (s_keyRandom.nextInt ());
		key += "_"+Long.toString (System.currentTimeMillis ());
		AcaTrace.TRC ("GenerateKey="+key);
		return key;
	}
	
	public static void main (String[] args) {
		
		ServerSocket listenSo = null;
		AcmServerEvThread evSo = null;
		AcmClientTbl client = null;
		boolean listeningOn = false;
		
		AcaTrace.setFromServer ();
		
		client = new AcmClientTbl ();
		try {
			// AcManager has to be initialized first
			initAcManager (null);
			
			AcaTrace.TRC ("Create Server listening Sockets");
			if (listenSo == null ) {
				listenSo = new ServerSocket (6288, 50, java.net.InetAddress.getLoopbackAddress ());
				// accept waits at most 50 s. The timeout is caught in the loop, so printTable runs
				// at least that often.
				listenSo.setSoTimeout (50000);
			}
			
			if (evSo == null) {
				// create event thread. 
				evSo = new AcmServerEvThread ();
			}
			
			// Set only after the socket and the event thread are both built. A failure before this
			// skips the accept loop.
			listeningOn = true;
		} catch (IOException e) {
			e.printStackTrace (AcaTrace.getOutWriter ());
			AcaTrace.WARN ("Got IOException: "+e.getMessage ());
			AcaTrace.WARN ("Can't listen to 6288");
			AcaTrace.WARN ("--- Is there another ACM Server running?");
		} catch (Exception ex) {
			ex.printStackTrace (AcaTrace.getOutWriter ());
			AcaTrace.WARN ("Got Exception: "+ex.getMessage ());
			AcaTrace.WARN ("Can't listen to 6288");
			AcaTrace.WARN ("--- Is there another ACM Server running?");
		}
		// The event thread starts whenever it was created, even if listening failed.
		if (evSo != null) evSo.start ();
			/*
			 * This socket is to listen to incoming command requests 
			 * from external clients. Each connection has a command 
			 * thread to handle the IO.
			 */
			AcaTrace.TRC ("Listen to client CMD connection...");
			
			while (listeningOn) {
				try {
					client.printTable ();
					//Accept the command request
					Socket cmdClient = listenSo.accept ();
					AcaTrace.DBG ("----------- Got a client CMD Socket");
					
					String key = GenerateKey ();
					AcmThreadCmd cmdSoProxy = new AcmThreadCmd (cmdClient, key);
					// add the the client table
					client.addCmdThread (key, cmdSoProxy);
					cmdSoProxy.start ();
	
				} catch (SocketException se) {
					se.printStackTrace (AcaTrace.getOutWriter ());
					AcaTrace.WARN ("Got SocketException: "+se.getMessage ());
				} catch (SocketTimeoutException ste) {
					AcaTrace.WARN ("Got SocketTimeoutException "+ste.getMessage ());
				} catch (Exception ec) {
					ec.printStackTrace (AcaTrace.getOutWriter ());
					AcaTrace.WARN ("AcmManager Got Exception: "+ec.getMessage ());
				}
			}
		try {
			if (listenSo!=null) listenSo.close ();
			if (evSo!=null) evSo.Finish ();
		} catch (Exception e) {
			e.printStackTrace (AcaTrace.getOutWriter ());
			AcaTrace.WARN ("Fail to close sockets: "+e.getMessage ());
		}
		
	}
}
