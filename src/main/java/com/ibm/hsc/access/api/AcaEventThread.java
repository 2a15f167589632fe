/*
 * Runs a background listener on a second local connection, port 6289, that receives change events
 * for the client key obtained by AcaComm. initialize connects, sends the key in a packRequest(2)
 * message and reads one acknowledgment line. run then reads one event per line: lines containing
 * EV_DATA go to the protocol client, and the rest go to AcaCache.updateCache and propertyChanged.
 * propertyChanged parses the line into attribute pairs, fires a PropertyChangeEvent through a
 * UserProfilesPluginImpl and triggers auto replication for the changed role, group or user. The
 * listener reconnects when setup failed, after five null reads or after an exception in the loop,
 * and Finish ends the loop by clearing s_listening.
 */
package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.zGlue.UserProfilesPluginImpl;
import com.ibm.hsc.client.datarep.AccessRepDataManager;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.servlet.util.HMCSession;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class AcaEventThread extends Thread {
	
	/**
	 * Set only after the acknowledgment is read; run checks it on each pass to choose between
	 * reading, reconnecting and sleeping.
	 */
	private boolean			s_initialized = false;
	/**
	 * Volatile because Finish can be called from another thread, such as through AcaComm.Finish,
	 * and run must see the change.
	 */
	private volatile boolean	s_listening = true;
	private volatile boolean	s_finished = false;
	private Socket			s_Socket = null;
	private PrintWriter  	s_Out = null;
	private BufferedReader 	s_In = null;
	private String			m_clKey = null;
	private AcaProtoClient	s_Proto = null;
	
	private boolean isInitialized() {
		return s_initialized;
	}	
	
	/**
	 * The connection is attempted here, in the creating thread, before start; a failed setup
	 * leaves s_initialized false and run retries it.
	 */
	public AcaEventThread(String clKey) throws Exception {
		AcaTrace.IN("AcaEventThread");
		if(clKey == null) {
			throw new Exception("AcaEventThread:Null Client Key");
		}
		
		m_clKey = clKey;
		initEventThread();
		AcaTrace.OUT("AcaEventThread");
	}
	
	/**
	 * Only IOException is absorbed here and reported as false; any other exception goes to
	 * initEventThread, which finishes the thread.
	 */
	private boolean initialize() throws Exception {
		AcaTrace.IN("initialize");
		
		s_initialized = false;

		try {
			// Closes any earlier connection first and cleans the shared cache, on every reconnect
			// as well as on Finish.
			resetEventThread();
						
			AcaTrace.TRC("Host=" + InetAddress.getLocalHost().getHostName());
			AcaTrace.TRC("IP  =" + InetAddress.getLocalHost().getHostAddress());
			AcaTrace.TRC("Port=6288");
			
			s_Socket = new Socket("localhost.localdomain",6289);
			s_Out = new PrintWriter(s_Socket.getOutputStream(),true);
  			s_In  = new BufferedReader(new InputStreamReader(s_Socket.getInputStream()));
  		
  			//Send this client key to server
  			s_Proto = new AcaProtoClient(m_clKey);
  			s_Proto.packRequest(2);
  			
  			//Send Event Request to Server
			s_Out.println(s_Proto.getRequestPkg());
 
			//Server -> client acknowledgment
			String reply = s_In.readLine();
			// The acknowledgment line is handed to the protocol client; s_initialized turns true
			// only if this returns without an exception.
			s_Proto.unpackReply(reply);
			
			s_initialized = true;
	
		} catch(IOException ioe) {

			AcaTrace.ERR("IOException in initialize");
		}
	
		AcaTrace.OUT("initialize:"+s_initialized);	
		 		
		return s_initialized;
	}
	
	private void initEventThread() {
		AcaTrace.IN("initEventThread");
		
		try{
			// Two attempts in a row with no pause; if both fail, run sleeps 2 s per pass and calls
			// this again.
			if (! initialize()) {
				AcaTrace.DBG("Try initialize second time");
				initialize();
			}
		} 
		catch(Exception e)  {
			AcaTrace.ERR("Exception in initEventThread:"+e.getMessage());
			e.printStackTrace(AcaTrace.getOutWriter());
			// An unexpected setup error stops the listener for good, since Finish sets s_finished
			// and clears s_listening.
			this.Finish();
		}
		AcaTrace.OUT("initEventThread");	
	}
	
	private void resetEventThread() throws IOException {
		AcaTrace.IN("resetEventSocket");
		if(s_Socket != null) {
			s_Socket.close();
			s_Socket = null;
		}
		
		if(s_Out != null) {
			s_Out.close();
			s_Out = null;
		}
		
		if(s_In != null) {
			s_In.close();
			s_In = null;
		}
		
		// Reset sets listening back on unless Finish has been called, so the loop can end.
		s_listening = !s_finished;
		
		AcaCache Cache = AcaCache.getAcaCache();
		if(Cache != null){
			Cache.cleanCache();
		}
		AcaTrace.DBG("resetEventSocket");
	}
	
	public void Finish() {   
		AcaTrace.IN("AcaEventThread Finish!");			
		// Set before the reset so resetEventThread computes s_listening as false.
		s_finished = true;
		try {		
			// Closing the socket also makes a readLine blocked in run fail, so the loop gets to
			// check the cleared flag.
			resetEventThread();
			s_listening = false;
		} catch (Exception ioe) {
			ioe.printStackTrace(AcaTrace.getOutWriter());
		}
		AcaTrace.OUT("AcaEventThread Finish!");
	}

	@Override
	public void run() {
		AcaTrace.IN("=====> run() AcaEventThread starting");
		// Counts loop passes that read a line, null reads included; used only for tracing.
		int m_evNumber = 0; 	
		// Counts null reads; readLine returns null once the server has closed the stream, so with
		// a dead connection five quick passes reach the limit and force a reconnect.
		int failCount = 0;
		
		try {
			while(s_listening) {
					try {		
				if (! isInitialized()) {
					AcaTrace.DBG("isInitialized is false. initEventThread again");
					initEventThread();
				}
				
				if(isInitialized()) {
					String reply = s_In.readLine();
	  			
					AcaTrace.DBG(">>> ----- EVENT Count="+m_evNumber);
					if(reply == null) {
						failCount++;
					} else {
						
						AcaTrace.DBG("Event from Manager:" + reply);
						// Events with EV_DATA go to the protocol client, the rest are ACM changes
						if(reply.indexOf("EV_DATA") != -1) {
							s_Proto.unpackEvent(reply);
						}else {
							AcaTrace.DBG("Got event for ACM change");
							//Updating the cached data to get the latest values
							AcaCache.getAcaCache().updateCache(reply);
							propertyChanged(reply);
						}
						// Echo the event back to the server
						s_Out.println(reply);
						
					}
					m_evNumber++;
					if(failCount >= 5){
						failCount=0;
						AcaTrace.DBG("Socket read fails 5 times. initEventThread again");
						initEventThread();
					}
				} else {
					try {
						// With no connection, the loop waits 2 s before the next reconnect attempt
						// instead of polling a down server in a tight loop.
						Thread.currentThread().sleep(2000);
					} catch (InterruptedException ie) {
						AcaTrace.DBG("Interrupted n AcaEventThread while waiting to re-initialize, exiting");
						Finish();
					}
				}
					} catch(Exception eventException) {
						AcaTrace.ERR("Exception in AcaEventThread in while loop of run()." + "This will initEventThread again");
						// Any failure while reading or handling an event leads to a reconnect; the
						// loop keeps going while s_listening is true.
						initEventThread();
					}
			}
			
		}catch(Exception ioe) {
			ioe.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.ERR("Exception outside while block in run(): " + ioe.getMessage());
		}finally{
			AcaTrace.DBG("finally block");
			
			// Runs on every exit from the loop, normal or not, so the socket is closed when the
			// thread ends.
			Finish();
		}
	
		AcaTrace.OUT("=====> run() AcaEventThread over");
	
	}	
	// fires property change events for task roles, resource roles and users and triggers auto replication
	private void propertyChanged(String evData) {
		AcaTrace.IN("AcaEventThread.propertyChanged() evData:" + evData);
		//filter out checkaccess event
		String accessOpCode = "opCode=48";
		// Holds the event's attributes by name; e.g. "{opCode=30, userName=u1, roleName[1]=r1}"
		// becomes opCode→30, userName→u1, roleName[1]→r1.
		HashMap eventAttrs = new HashMap();
		UserProfilesPluginImpl	upi = new UserProfilesPluginImpl();
	
		AcaClient client = null;
		try {
			 // A fresh client for each event queries current roles and groups; if it cannot be
			 // created, the lists sent to listeners stay empty. It is finished on every path.
			 client = new AcaClient();
		} catch(IOException ioe) {
			AcaTrace.ERR("AcaEventThread.propertyChanged() Exception:" + ioe.getMessage());
			ioe.printStackTrace(AcaTrace.getOutWriter());	
		}
		try{
			//Removing the outer braces
			String data = evData.substring(1, evData.length()-1);
			//filter out checkaccess event not our concern
			if(data.indexOf(accessOpCode) != -1) {
				AcaTrace.OUT("Its a CheckAccess event. Not our concern");
				if(client != null) {
					client.Finish();
				}
				return ;
			}
			
			StringTokenizer tokenizer = new StringTokenizer(data);
			if(eventAttrs == null)
				eventAttrs = new HashMap();
			eventAttrs.clear();
			while(tokenizer.hasMoreTokens()) {
	    		// Passing "," switches the tokenizer to comma delimiters, and trim removes the
	    		// spaces around each pair. A pair with no '=' throws on arr[1], and a value
	    		// containing '=' keeps only the part before its second '='.
	    		String next = tokenizer.nextToken(",");
				String attrNval = next.trim();
				String[] arr = attrNval.split("=");
				eventAttrs.put(arr[0], arr[1]);		
			}
			// A missing or non-numeric opCode throws NumberFormatException, which the catch below
			// logs.
			int evType = Integer.parseInt((String)eventAttrs.get("opCode"));
			switch(evType) {
			case 10 :
				{
        			AcaTrace.DBG("Event for create Role");
				   String roleName  = (String)eventAttrs.get("roleName");
				   String roleParent = (String)eventAttrs.get("roleParent");
				   
				   ArrayList taskroles = new ArrayList();
				   if(client != null) {
						taskroles = AcaUtils.arrayToArrayList(client.GetRoles(""));
				   }
				   // The new value is the full current role list, not just the created role.
				   PropertyChangeEvent ev = new PropertyChangeEvent(upi,"TaskRolesModified",null,taskroles );
	  			   upi.fireEvent(ev);
					   //Triggering the auto replication for the taskrole  
				   AccessRepDataManager dataMngr = new AccessRepDataManager();
				   dataMngr.triggerAutoReplication(roleName, "taskrole", "create");
				}
					break;
			case 11 :
				{
					AcaTrace.DBG("Event for Delete Role");
					String roleName = (String)eventAttrs.get("roleName");
					
					PropertyChangeEvent ev = new PropertyChangeEvent(upi,"TaskRolesModified",null,roleName);
	  			
					upi.fireEvent(ev);
			   		//Triggering the auto replication for the taskrole  
			   		AccessRepDataManager dataMngr = new AccessRepDataManager();
			   		dataMngr.triggerAutoReplication(roleName, "taskrole", "delete");
				}
				break;
			case 12 :	
                {
					   String roleName  = (String)eventAttrs.get("roleName");
					   AcaTrace.DBG("Event for Modify Role:" + roleName);
					   
					   PropertyChangeEvent ev = new PropertyChangeEvent(upi,"TaskRolesModified",null,roleName);
		  			   
					   upi.fireEvent(ev);
				   	   //Triggering the auto replication for the taskrole  
				   	   AccessRepDataManager dataMngr = new AccessRepDataManager();
				       dataMngr.triggerAutoReplication(roleName, "taskrole", "change");		   
					   
				}   
				break;
			case 20 :
				
			case 23 :
				{
					String grpName  = (String)eventAttrs.get("groupName");
					AcaTrace.DBG("Event for Create/Modify Group "+ grpName);
					// Every key except opCode and groupName is taken as resource[i]; e.g. keys
					// opCode, groupName, resource[1] and resource[2] give 4 - 2 = 2.
					int totalResources = eventAttrs.keySet().size() - 2;
					Vector addResources = new Vector();
					for(int i=1; i <= totalResources; i++) {
						String key = "resource[" + i + "]";
						String resource = (String)eventAttrs.get(key);
	  	        		AcaTrace.DBG("Adding Resource:" + resource);
						addResources.addElement(resource);
					}	
				   	   			   
				   
				   	   ArrayList resources = new ArrayList();
				   	   if(client != null) {
					   // As for roles, listeners get the full current group list.
					   resources = AcaUtils.arrayToArrayList(client.GetGroups(""));
				   	   }
				   	   PropertyChangeEvent ev = new PropertyChangeEvent(upi,"ObjectRolesModified",null,resources);
			  			   
			   		   upi.fireEvent(ev);
			   		   //Triggering the auto replication for the resource role  
			   		   AccessRepDataManager dataMngr = new AccessRepDataManager();
			   		   dataMngr.triggerAutoReplication(grpName, "resourcerole", "create");			   
			     }	            
					break;
			case 21 :
				{
					String resource = (String)eventAttrs.get("groupName");
					AcaTrace.DBG("Event for Delete Group:"+resource);
					PropertyChangeEvent ev = new PropertyChangeEvent(upi,"ObjectRolesModified",null,resource);
		  			
					upi.fireEvent(ev);
			   		//Triggering the auto replication for the resource role  
					AccessRepDataManager dataMngr = new AccessRepDataManager();
					dataMngr.triggerAutoReplication(resource, "resourcerole", "delete");	
				}
				break;
			case 22 :
				{
					String resource = (String)eventAttrs.get("groupName");
					AcaTrace.DBG("Event for Modify Group "+resource);
					// Counts come from explicit fields here, so the number of map keys does not
					// matter.
					int totalAddResources = Integer.parseInt((String)eventAttrs.get("totalAddResources"));
					Vector addResources = new Vector();
					for(int i=1; i <= totalAddResources; i++) {
						String key = "addResource[" + i + "]";
						String addResource = (String)eventAttrs.get(key);
	  	        		AcaTrace.DBG("Adding Resource:" + addResource);
						addResources.addElement(addResource);
					}	
	        	
					int totalRemoveResources = Integer.parseInt((String)eventAttrs.get("totalRemoveResources"));
					Vector removeResources = new Vector();
					for(int i=1; i <= totalRemoveResources; i++) {
						String key = "removeResource[" + i + "]";
						String removeResource = (String)eventAttrs.get(key);
	  	        		AcaTrace.DBG("Adding Resource:" + removeResource);
						addResources.addElement(removeResource);
					}	
						   	   			   
				   
			   		PropertyChangeEvent ev = new PropertyChangeEvent(upi,"ObjectRolesModified",null,resource);
			  			//Triggering the auto replication for the resource role  		
			   		upi.fireEvent(ev);
			   		AccessRepDataManager dataMngr = new AccessRepDataManager();
			   		dataMngr.triggerAutoReplication(resource, "resourcerole", "change");			   
			     }	
				break;			
			case 30 :
				{
					AcaTrace.DBG("Event for add User");
					String userName = (String)eventAttrs.get("userName");
					// Only opCode and userName are subtracted as other keys, so three further keys
					// yield roleName[1] to roleName[3].
					int totalRoles = eventAttrs.keySet().size() - 2;
					ArrayList roles = new ArrayList();
					for(int i=1; i <= totalRoles; i++) {
						String key = "roleName[" + i + "]";
						String role = (String)eventAttrs.get(key);
						roles.add(role);
					}	
				   
					PropertyChangeEvent ev = new PropertyChangeEvent(upi,"UsersModified",null,userName);
		  			
					upi.fireEvent(ev);
					
					//Triggering the auto replication for the user  
					AccessRepDataManager dataMngr = new AccessRepDataManager();
					dataMngr.triggerAutoReplication(userName, "user", "create");	
				
				}
				break;
			case 31 :
				{
					AcaTrace.DBG("Event for remove User");
					String userName = (String)eventAttrs.get("userName");
					
					// Log out every session of the removed user
					Collection sessions = (Collection)HMCSession.getAllSessions();
					for(Iterator iter = sessions.iterator(); iter.hasNext(); ) {
						HMCSession session = (HMCSession)iter.next();
						if((session.getUserContext().getUserName()).equals(userName)) {
							session.destroy(8, true);
						}
					}
					
					PropertyChangeEvent ev = new PropertyChangeEvent(upi,"UsersModified",null,userName);
		  			
					upi.fireEvent(ev);
					
					//Triggering the auto replication for the user  
					AccessRepDataManager dataMngr = new AccessRepDataManager();
					dataMngr.triggerAutoReplication(userName, "user", "delete");	
				}
				break;
			case 32 :
				{
					AcaTrace.DBG("Event for User Assignment");
					String userName = (String)eventAttrs.get("userName");
					PropertyChangeEvent ev = new PropertyChangeEvent(upi,"UsersModified",null,userName);
		  			
					upi.fireEvent(ev);
					
					//Triggering the auto replication for the user  
					AccessRepDataManager dataMngr = new AccessRepDataManager();
					dataMngr.triggerAutoReplication(userName, "user", "change");	
					
				}
				break;
			case 37 :
				{
					AcaTrace.DBG("Event for Redefine User");
					String userName = (String)eventAttrs.get("userName");
					
					PropertyChangeEvent ev = new PropertyChangeEvent(upi,"UsersModified",null,userName);
				
					upi.fireEvent(ev);
					
					
					String newUserName = (String)eventAttrs.get("newValue");
					String changeType = (String)eventAttrs.get("changeType");
					AcaTrace.DBG("Kim redefinedUser:"+userName+" newName:"+newUserName+" changeType:"+changeType);
					// Replication is triggered only when data replication is enabled; listeners
					// are notified either way.
					if(DataRepApp.getDataRepApp().isDataRepEnabled()){
						// For change type "5" the old name is replicated as deleted and the new
						// name as created, 800 ms apart; the sleep blocks the event loop, so later
						// events wait.
						if(changeType.trim().equals("5")){
							//In this case need to trigger delete for old user and create for new user.
							AcaTrace.DBG("First Trigger:Delete "+userName);
							AccessRepDataManager dataMngr = new AccessRepDataManager();
							dataMngr.triggerAutoReplication(userName, "user", "delete");	
							Thread.sleep(800);
							AcaTrace.DBG("Second Trigger:Create "+newUserName);
							AccessRepDataManager createMngr = new AccessRepDataManager();
							createMngr.triggerAutoReplication(newUserName, "user", "create");				
						}
						else{
							AccessRepDataManager dataMngr = new AccessRepDataManager();
							dataMngr.triggerAutoReplication(userName, "user", "change");	
						}
						
					}
				}
				break;
			case 35 :
				{
					AcaTrace.DBG("Event for Purge Resources");
				}
				break;
			case 60 :
				{
					AcaTrace.DBG("Event for User Description Change");
					String userName = (String)eventAttrs.get("userName");
					PropertyChangeEvent ev = new PropertyChangeEvent(upi,"UsersModified",null,userName);
			  		
					upi.fireEvent(ev);
					
					//Triggering the auto replication for the user  
					AccessRepDataManager dataMngr = new AccessRepDataManager();
					dataMngr.triggerAutoReplication(userName, "user", "change");		   
				}
				break;
			// Unknown op codes are ignored without notifying listeners.
			default :
				break;
			}
		}catch(Exception ioe) {
			// Parsing and listener failures are logged and swallowed so one bad event does not
			// stop the loop.
			AcaTrace.ERR("AcaEventThread.propertyChanged() Exception:" + ioe.getMessage());
			ioe.printStackTrace(AcaTrace.getOutWriter());	
		}
		if(client != null) {
			client.Finish();
		}
		AcaTrace.OUT("AcaEventThread.propertyChanged()");	
	}
}
