/*
 * Keeps one table registry per HTTP session, where each table is filed under its id and its id
 * under the table's group name, plus a static, cross-session set of ids kept per thread.
 * getInstance finds the session's store or creates it, and addTable fills the three instance maps
 * together. On the static side, each thread gets a numbered string key through a ThreadLocal, and
 * that key selects an id set in IDSets. InitThread and SetIDsInThreadKey reset or switch the key,
 * and GetIDsFromThread reads a set by key from any thread.
 */
package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.table.Table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class TableStore
{
	public static final String COPYRIGHT = "(C)Copyright Example Corp. 2007";
	/**
	 * Session attribute name that getInstance uses both to look up and to store the per-session
	 * instance.
	 */
	public static String TABLE_STORE_ID = "__SPV_TABLESTORE__";

	/**
	 * The three maps are kept in step by addTable: id to Table, group name to a HashSet of ids,
	 * and id to group name.
	 */
	private HashMap  _tableMap   = null;
	private HashMap  _groupMap   = null;
	private HashMap  _groupIdMap = null;

	private HttpServletRequest _request = null;
	
	/**
	 * Holds the current thread's key into IDSets; null means the next GetIDsInThreadKey call
	 * allocates a new one.
	 */
	private static ThreadLocal KeyForThread = new ThreadLocal();
	/**
	 * Incremented only inside the class-locked GetIDsInThreadKey, so threads get distinct keys
	 * "1", "2", and so on.
	 */
	private static int NextThreadKey = 1;
	/**
	 * Keys in creation order, newest first, so the last element is the oldest set to evict.
	 */
	private static LinkedList IDSetKeys = new LinkedList();
	private static Map IDSets = new HashMap();
	public static Map ChainIDLists = new HashMap();

	private TableStore(HttpSession session){
		_tableMap   = new HashMap();
		_groupIdMap = new HashMap();
		_groupMap   = new HashMap();
	}
	
	/**
	 * Creates and stores a store only when the session has none, so later calls on the same
	 * session return that same instance.
	 */
	public static TableStore getInstance(HttpSession session){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "getInstance", session, 2);
		TableStore ts;
		ts = (TableStore)session.getAttribute(TABLE_STORE_ID);
		if(ts == null){
			ts = new TableStore(session);
			session.setAttribute(TABLE_STORE_ID, ts);
		}
		if (Logging.isLoggable(2))
			Logging.exit(TableStore.class, "getInstance", ts, 2);
		return ts;
	}
	
	public synchronized Table getTable(String id){
		if (Logging.isLoggable(2)){
			Logging.entry(TableStore.class, "getTable", id, 2);
			Logging.exit(TableStore.class, "getTable", _tableMap.get(id), 2);
		}
		return (Table)_tableMap.get(id);
	}

	/**
	 * The id is written into the table itself, and the table is sorted once here, at insertion.
	 */
	public synchronized void addTable(String id, Table table){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "addTable", new Object[]{id, table}, 2);
		String gName = table.getGroupName();
		table.setTableID(id);
		_tableMap.put(id, table);
		_groupIdMap.put(id, gName);
		HashSet tables = (HashSet)_groupMap.get(gName);
		if(tables == null){
			tables = new HashSet();
			_groupMap.put(gName, tables);
		}
		tables.add(id);
		table.sort();
		if (Logging.isLoggable(2))
			Logging.exit(TableStore.class, "addTable", null, 2);
	}

	public String getGroupForId(String id){
		if (Logging.isLoggable(2)){
			Logging.entry(TableStore.class, "getGroupForId", id, 2);
			Logging.exit(TableStore.class, "getGroupForId", _groupIdMap.get(id), 2);
		}
 		return (String)_groupIdMap.get(id);
	}

	/**
	 * Returns the set held in _groupMap itself, so changes made by the caller show up in the
	 * store; the result is null for a null or unknown group.
	 */
	public synchronized Set getTablesIdsInGroup(String gid){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "getTablesIdsInGroup", gid, 2);
		if(gid == null){
			if (Logging.isLoggable(2))
				Logging.exit(TableStore.class, "getTablesIdsInGroup", null, 2);
			return null;
		}
		if (Logging.isLoggable(2))
			Logging.exit(TableStore.class, "getTablesIdsInGroup", _groupMap.get(gid), 2);
		return (Set)(_groupMap.get(gid));
	}
	
	/**
	 * Example: once a 101st key creates its set, the set for the oldest key is removed, and a
	 * thread still holding that key later gets a fresh empty set.
	 */
	private synchronized static Set GetIDSet(){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "GetIDSet", 2);
		String	key	= GetIDsInThreadKey();
		HashSet idSet	= (HashSet) IDSets.get(key);
		if (idSet	== null){
			IDSetKeys.addFirst( key );
			idSet	= new HashSet();
			IDSets.put(key, idSet);
			// keep only the 100 most recently created sets
			while(IDSetKeys.size()> 100){
				IDSets.remove( IDSetKeys.removeLast() );
			}
		}
		if (Logging.isLoggable(2))
			Logging.exit(TableStore.class, "GetIDSet", idSet, 2);
		return idSet;

	}

	/**
	 * Ids added before this call stay in IDSets under the old key, but this thread no longer sees
	 * them.
	 */
	public synchronized static void InitThread(){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "InitThread", 2);
		KeyForThread.set( null );
	}

	public synchronized static boolean	AnyIDsInThread(){
		// When the thread has no key, the check stops before GetIDSet, so no key or set is
		// created.
		boolean anyIds = KeyForThread.get() != null && GetIDSet().isEmpty()==false;
		if (Logging.isLoggable(2))
			Logging.exit(TableStore.class, "AnyIDsInThread", new Boolean(anyIds), 2);
		return anyIds;
	}

	public static void		AddIDInThread( String id ){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "AddIDInThread", id, 2);
		GetIDSet().add( id );
	}

	/**
	 * Example: with NextThreadKey at 5, a thread's first call returns "5" and moves the counter to
	 * 6, and later calls keep returning "5".
	 */
	public synchronized static String	GetIDsInThreadKey(){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "GetIDsInThreadKey", 2);
		String key	= (String)KeyForThread.get();
		if (key == null) {
			key =  Integer.toString(NextThreadKey++);
			KeyForThread.set(key);
		}
		if (Logging.isLoggable(2))
			Logging.exit(TableStore.class, "GetIDsInThreadKey", key, 2);
		return key;
	}
	/**
	 * Lets this thread add to and read another thread's set by adopting that thread's key.
	 */
	public synchronized static void		SetIDsInThreadKey(String key){
		if (Logging.isLoggable(2))
			Logging.entry(TableStore.class, "SetIDsInThreadKey", key, 2);
		KeyForThread.set(key);
	}

	/**
	 * Returns null for a key that was never created or has been evicted.
	 */
	public static Set	GetIDsFromThread(String key){
		if (Logging.isLoggable(2)){
			Logging.entry(TableStore.class, "GetIDsFromThread", key, 2);
			Logging.exit(TableStore.class, "GetIDsFromThread", IDSets.get(key), 2);
		}
		return (HashSet) IDSets.get(key);
	}
}
