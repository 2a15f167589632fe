package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Hashtable;

/*
 * ACM support class 
 * 
 * This class keeps the cross reference between the client-cmd proxy and the
 * client-event proxy. It relies on KEY provided by the caller to access
 * the hashTable
 *
 */
public class AcmClientTbl {
	
	/**
	 * Both tables use the same key. An event entry shares its object with the command entry when
	 * that entry already exists.
	 */
	static Hashtable s_clientTable = new Hashtable(15);
	static Hashtable s_eventThreads = new Hashtable(15);
	
	private AcmThreadCmd m_cmdThread; // command socket
	private AcmThreadEvent m_evThread = null;
	
	AcmClientTbl () {
		m_cmdThread = null;
	}
	
	/*
	 * add thread
	 * 
	 * Add cmdSocketProxy to a hashtable with key, unless it is a simple client
	 * Entries added: K=XXX; V= {eventThread=null; cmdThread=YYYY}
	 * 
	 */
	public static void addCmdThread (String key, AcmThreadCmd evProxy) throws Exception {
		AcaTrace.IN ("addCmdThread key="+key);
		AcaTrace.TRC ("SIMPLE CLIENT="+evProxy.isSimpleClient ());
		
		// Simple clients are never recorded in the table.
		if (!evProxy.isSimpleClient ()) {
			AcmClientTbl tData = (AcmClientTbl) s_clientTable.get(key);
			AcaTrace.DBG ("obj="+tData);
			if (tData == null) {
				tData = new AcmClientTbl ();
			} 
			tData.m_cmdThread = evProxy;
			s_clientTable.put(key, tData);
		}
		AcaTrace.OUT ("addCmdThread");
	}

	/*
	 * add thread
	 * 
	 * Add eventServerSocket to a hashtable with key
	 * Entries added: K=XXX; V= {eventThread=ZZZ; cmdThread=YYYYY}
	 */
	public static void addEventThread (String key, AcmThreadEvent svProxy) throws Exception {
		AcaTrace.IN ("addEventThread key="+key);
		
		// The lookup is in the command table, so the event thread is attached to the existing
		// command entry's object.
		AcmClientTbl tData = (AcmClientTbl) s_clientTable.get(key);
		AcaTrace.DBG ("obj="+tData);
		if (tData == null) {
			tData = new AcmClientTbl ();
		} 
		tData.m_evThread = svProxy;
		s_eventThreads.put(key, tData);
		AcaTrace.OUT ("addEventThread key="+key);
	}
	
	public AcmThreadEvent geteventThread()
	{
		return m_evThread;
	}
	
	public static void removeClient(String key) {
		AcaTrace.IN ("removeClient key="+key);
		AcmClientTbl tData = (AcmClientTbl) s_clientTable.get(key);
		AcaTrace.DBG ("obj="+tData);
		if (tData != null) {
			tData.m_cmdThread = null;
			tData.m_evThread = null;
			s_clientTable.remove (key);
			s_eventThreads.remove (key);
		}
	}

	public static void removeCmdThread(String key) {
		AcaTrace.IN ("removeCmdThead key="+key);
		
		AcmClientTbl tData = (AcmClientTbl) s_clientTable.get (key);
		AcaTrace.DBG ("obj="+tData);
		if (tData != null) {
			tData.m_cmdThread = null;
			if (tData.m_cmdThread == null && tData.m_evThread == null) {
				s_clientTable.remove(key);
			}
			// Drops the key from both tables whatever the other thread's state.
			removeClient (key);
		}
	}
	
	public static void removeEventThread(String key) {
		AcaTrace.IN ("removeEventThread key="+key);
		
		AcmClientTbl tData = (AcmClientTbl) s_eventThreads.get (key);
		AcaTrace.DBG ("obj="+tData);
		
		if (tData != null ) {
			tData.m_evThread = null;
			if (tData.m_cmdThread == null && tData.m_evThread == null) {
				s_eventThreads.remove(key);
			}
			// removeClient looks only in s_clientTable. If no command entry exists for the key,
			// the event entry stays.
			removeClient (key);
		}
	}
	
	public static void printTable() {
		AcaTrace.TRC ("Client Hashtable content: ++++++++++++++++++++++++");
		AcaTrace.TRC ("size="+s_clientTable.size());
	}
	
	static Hashtable getEventThreads() {
		return s_eventThreads;
	}
}
