package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Process-wide singleton. dataChanged is synchronized, so the shared eventData table is rebuilt
 * and broadcast by one caller at a time.
 */
public class AcmCacheData {
	/*
	 * ACM: cache data
	 * 
	 * This class encapsulates on how ACM cache the updated data
	 * It would be logical to keep cached data and notification
	 * in here only. E.G. access operations would pass the 
	 * data it would like to cache through dataChanged() of this class. 
	 * It would determine what cache data to prepare. 
	 * 
	 */ 
	
	private Hashtable eventData = new Hashtable();
	private int m_opCode = 0;
	
	private static AcmCacheData m_cacheData = new AcmCacheData ();
	
	public static AcmCacheData getInstance ()
	{
		return m_cacheData;
	}
	
	/*
	 * Notify caller data has changed and collect data
	 * 
	 * The caller would give opcode and the arguments
	 * collect data for the possible cache.
	 * 
	 */
	synchronized void dataChanged (int opCode, Vector args)
	{
		AcaTrace.IN("AcmCacheData.dataChanged opCode:"+opCode);
		
		m_opCode = opCode;
		
		// prepare the data for the possible cache per opCode
		
		try {
			// always reset first
			eventData.clear();
			
			// Every recognised opCode stores "opCode" in the table. An unrecognised opCode leaves
			// the table empty after the clear, but the empty table is still broadcast below.
			switch (m_opCode) {
			
				case 10: // create role
					AcaTrace.DBG("Event for Create Role");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("roleName", args.elementAt(0));
					eventData.put ("roleParent", args.elementAt(1));
					break;
		
				case 11: // delete role
					AcaTrace.DBG("Event for Delete Role");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("roleName", args.elementAt(0));
					break;
	
				case 12: // modify role
					AcaTrace.DBG("Event for Modify Role");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("roleName", args.elementAt(0));
					break;
					
				case 20: // create group
				case 23:
					AcaTrace.DBG("Event for Create Group");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("groupName", args.elementAt(0));
					
					// Resource keys start at 1 because args[0] is the group name. For example,
					// args ["g","r1","r2"] gives resource[1]=r1 and resource[2]=r2.
					int i = 0;
					for (i=1; i < args.size(); i++) {
						String rname = (String)args.elementAt(i);
						eventData.put ("resource["+i+"]", rname);
					}
					break;
					
				case 21: // delete group
					AcaTrace.DBG("Event for Delete Group");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("groupName", args.elementAt(0));
					break;
					
				case 22: // modify group
					AcaTrace.DBG("Event for Modify Group");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("groupName", args.elementAt(0));

					/*
					 * Modify Group avoids using the multiple 
					 * add/remove events down the layers. The list
					 * is kept in a fixed data structure to avoid
					 * justering the cached data.
					 */
					Vector addList = (Vector) args.elementAt(1);
					int k = 1;
					for (String rName : (Vector<String>) addList) {
						eventData.put ("addResource["+k+"]", rName);
						k++;
					}
					// k ends one past the number of entries. Two adds leave k=3, so the total is
					// "2"; an empty list gives "0". The total is stored as a String.
					eventData.put("totalAddResources", String.valueOf(k-1));
					
					Vector removeList = (Vector) args.elementAt(2);
					k = 1;
					for (String rName : (Vector<String>) removeList) {
						eventData.put ("removeResource["+k+"]", rName);
						k++;
					}
					eventData.put("totalRemoveResources", String.valueOf(k-1));		

					break;
	
				case 30: // add user
					AcaTrace.DBG("Event for add User");
					String userName = (String)args.elementAt(0);
	
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("userName", args.elementAt(0));

					int j = 1;
					for (j=1; j < args.size(); j++) {
						String ruleName = (String)args.elementAt(j);
						eventData.put ("roleName["+j+"]", ruleName);
					}
					break;
	
				case 31: // remove user
					AcaTrace.DBG("Event for remove User");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("userName", args.elementAt(0));
					break;					
					
				case 32: // user assignment
					AcaTrace.DBG("Event for User Assignment");
					eventData.put ("opCode", new Integer(m_opCode));
					//target user
					eventData.put ("userName", args.elementAt(1));
					break;
	
				case 35: // purge resources
					AcaTrace.DBG("Event for Purge Resources");
					eventData.put ("opCode", new Integer(m_opCode));
					break;
	
				case 37: // redefine user
					AcaTrace.DBG("Event for Redefine User");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("userName", args.elementAt(0));
					eventData.put ("newValue", args.elementAt(1));
					eventData.put ("changeType", args.elementAt(2));
					break;
					
				case 60: // user description change
					AcaTrace.DBG("Event for User Description change");
					eventData.put ("opCode", new Integer(m_opCode));
					eventData.put ("userName", args.elementAt(0));
					break;
	
				case 48: // resource access
					AcaTrace.DBG("Event for access checking");
					// eventData now refers to the table returned by the parser, and opCode is
					// added to that table.
					eventData = AcmParser.getCompressedRoleFiles();
					// always add opCode to event data
					eventData.put ("opCode", new Integer(m_opCode));
					break;
	
				default:
					//for unrecognized opCode. We don't do any caching
					break;
			}
			//now broadcast data
			AcmServerEvThread.broadcastEvent (eventData);
		} catch (Exception e) {
			// Any exception, such as a missing argument index, skips the broadcast and is only
			// traced.
			AcaTrace.ERR("Got Exception");
		}
		
		AcaTrace.OUT("AcmCacheData.dataChanged");
	}
}
