/*
 * Serves PUser objects to the managed-object framework, keeping them in a static map keyed by user
 * name. getPUser checks that map first, then persistent storage under a key built from the name's
 * hash, and otherwise creates a new PUser and persists the default Bonsai settings for it. The
 * inventory methods list users through PIUserUtils.getUserList, parse each entry and resolve it
 * through getPUser. The property getters and setters first resolve the object with get(oid), which
 * checks the class name and HMC membership, and then hand the call to the PUser. The listener
 * methods register nothing.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.userprof.UserAttributes;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProvider;
import com.ibm.hwmca.fw.managed.NoSuchObjectIdException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.settings.user.BonsaiUserSettings;
import com.ibm.hwmca.fw.settings.user.DefaultUserSettings;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.UUID;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class PUserProvider implements HwmcaObjectProvider {

	/**
	 * Masks passed to Trace.trace: TRACE_MASKT carries entry, exit, cache and error messages, and
	 * TRACE_MASKD carries per-object detail and reflection error text.
	 */
	private final static String TRACE_MASKT = "JPUSRPVT";
	private static final String TRACE_MASKF = "JPUSRPVF";
	private static final String TRACE_MASKD = "JPUSRPVD";

	/**
	 * Each provider instance has its own monitor, and getPropertyChangeMonitor returns this same
	 * object on every call.
	 */
	private Object mPropertyChangeMonitor = new Object();

	private HashMap mPropertyChangeSupportMap = new HashMap();

	/**
	 * Static, so every provider instance shares it. getPUser adds entries, and only get removes
	 * one, when the user is no longer an HMC user. It is a plain HashMap, so an entry stays until
	 * that removal.
	 */
	private static HashMap mPUserWeakInventory = new HashMap();


	/**
	 * Add a property change listener.
	 *
	 * @param oid
	 *            <code>ObjectId</code> of object to add listener to
	 * @param l
	 *            a property change listener
	 */
	public void addPropertyChangeListener(ObjectId oid,
			PropertyChangeListener l) {
		// Passes a null property name to the three-argument overload. That overload has an empty
		// body, so no listener is ever kept.
		addPropertyChangeListener(oid, null, l);
	}

	/**
	 * Add a property change listener. Does nothing.
	 *
	 * @param oid
	 *            <code>ObjectId</code> of object to add listener to
	 * @param prop
	 *            name of property to add property change listener to
	 * @param l
	 *            a property change listener
	 */
	public void addPropertyChangeListener(ObjectId oid, String prop,
			PropertyChangeListener l) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.hwmca.fw.managed.HwmcaObjectProvider#removePropertyChangeListener(com.ibm.hwmca.fw.managed.ObjectId,
	 *      java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(ObjectId oid,
			PropertyChangeListener l) {
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.hwmca.fw.managed.HwmcaObjectProvider#removePropertyChangeListener(com.ibm.hwmca.fw.managed.ObjectId,
	 *      java.lang.String, java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(ObjectId oid, String prop,
			PropertyChangeListener l) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getPropertyChangeMonitor()
	 */
	public Object getPropertyChangeMonitor() {
		return mPropertyChangeMonitor;
	}

	/**
	 * getPUser() Returns a PUser for a given user. The cache is checked
	 * first, then persistent storage is read; if none exists, a new one is
	 * created.
	 */
	public static PUser getPUser(String aUser) {

		Trace.trace(TRACE_MASKT, "-> getPUser(" + aUser + ")");

		PUser myUser = null;

		try {

			// A cache hit returns the stored instance without touching persistent storage, so
			// changes saved elsewhere are only seen through that same object.
			if (mPUserWeakInventory.containsKey(aUser)) {
				myUser = (PUser) mPUserWeakInventory.get(aUser);
				Trace.trace(TRACE_MASKT, aUser
						+ " is obtained from Cache");
			} else {
				Trace.trace(TRACE_MASKT, aUser
						+ " is not available from Cache");
				// The storage key uses the absolute hash of the name: a name whose hashCode is -42
				// is looked up as "com.ibm.hsc.ccfw.mom.PUser.42". A null aUser throws here, and
				// the catch below swallows it, so the method returns null.
				int itemLefts = Math.abs(aUser.hashCode());

				String persistObId = "com.ibm.hsc.ccfw.mom.PUser." + itemLefts;

				// Storage is read only when the key already exists, so a missing key goes straight
				// to the new-user branch.
				if (PersistenceManager.getPersistenceManager().contains(
						persistObId)) {
					Trace.trace(TRACE_MASKT, aUser
							+ " exists in persistence storage");

					/*
					 * Switch the user context to read from the persist store
					 */
					UserContext currentContext = switchUserType();

					// The read runs under the context that switchUserType attached. The finally
					// block reattaches the caller's context even when read throws, so the thread
					// never keeps the switched context.
					try {
						myUser = (PUser) PersistenceManager
								.getPersistenceManager()
								.read(persistObId);
					} finally {
						// restore current context
						currentContext.attachToThread();
					}

					// A null read still yields a fresh PUser, but this path does not persist
					// default settings the way the not-found branch does.
					if (null != myUser) {
						Trace.trace(TRACE_MASKT,
								"Read from persistant data is success");
					} else {
						Trace.trace(TRACE_MASKT,
								"Read from persistant data is null");
						myUser = new PUser(aUser);
					}
				} else {
					Trace.trace(TRACE_MASKT, aUser
							+ " doesn't exist in persistence storage");

					// Only this branch seeds a brand-new user with the default Bonsai settings,
					// and only when a default template exists.
					myUser = new PUser(aUser);

					BonsaiUserSettings defaultBonsaiSettings = getDefaultBonsaiSettings();

					if ( null != defaultBonsaiSettings ) {

						/*
						 * persist the default user settings for the new user
						 */
						myUser.persistUserSettings( defaultBonsaiSettings );
					}
				}
			}
		} /**
		 * Trap failures in the persistent storage read
		 */
		catch (Exception be) {
			// Every exception, including a failing read or settings persist, is traced and
			// swallowed. If the failure came after myUser was assigned, that PUser is still cached
			// and returned.
			Trace.trace(TRACE_MASKT, "Exception : " + be.toString());
		}

		/**
		 * If we understand the user then add them to the inventory
		 */
		if ((null != myUser)
				&& (!mPUserWeakInventory.containsKey(aUser))) {
			// A null result is never cached, so the next call for the same name tries storage
			// again.
			mPUserWeakInventory.put(aUser, myUser);
			Trace.trace(TRACE_MASKT,
					aUser + " is added to the Cache");
		}

		Trace.trace(TRACE_MASKT, "<- getPUser(" + myUser + ")");
		return myUser;
	}

	/**
	 * Function switchUserType attaches a new user context of type 3 with the
	 * current user's id, address, id and locale, used to read the persistent
	 * data.
	 *
	 * @return UserContext (old) the context that was current before the switch
	 */
	private static UserContext switchUserType() {
		// The new context copies the caller's user id, address, ID and locale and changes only the
		// type, so the persistence read still runs as the same user.
		UserContext oldContext = UserContext.getCurrentUserContext();

		String name = oldContext.getUserid();
		InetAddress addr = oldContext.getAddress();
		oldContext.getType();
		UUID uuid = oldContext.getID();
		Locale locale = oldContext.getLocale();

		int newType = 3;

		UserContext userContext = new UserContext( name, addr, newType,
				uuid, locale );
		// This replaces the thread's context. The caller must later call attachToThread on the
		// returned old context to restore it, as getPUser does in its finally block.
		userContext.attachToThread();
		return oldContext;
	}

	/**
	 * savePersistData() saving the persist object pointed by userAttributes
	 * UserAttributes - where all user persist parameters are embedded
	 */

	public static void savePersistData(UserAttributes userAttributes)
	throws Exception {

		String aUser = userAttributes.getUserid();

		Trace.trace(TRACE_MASKT, "=> PUserProvider:savePersistData for "
				+ aUser);

		// A userAttributes object without a user id fails here, before getPUser could cache
		// anything for it.
		if (null == aUser) {
			throw new HException("User name property of object is null");
		}
//		If in case user is not present in persist store, add him in it
        PUser myUser = getPUser(aUser);
        // Locks on the object that setAutoPersist(false) returns. The setters below run with
        // auto-persist off, followed by one explicit persist().
        synchronized (myUser.setAutoPersist(false)) {
            try {
                myUser.setSessionTimeOut(userAttributes.getSessionTimeOut());
                myUser.setVerifyTimeOut(userAttributes.getVerifyTimeOut());
                myUser.setIdleTimeOut(userAttributes.getIdleTimeOut());
                myUser.setMinimumPasswordChangeTime(userAttributes.getMinimumPasswordChangeTime());
                myUser.setDisableForInactivityDays(userAttributes.getDisableForInactivityDays());
                myUser.setDisableForInactivity(userAttributes.getDisableForInactivity());
                myUser.setRemoteAccess(userAttributes.isRemoteAccessPermitted()); // user attributes for remote access
                myUser.persist();
            } catch (Exception e) {
            	e.printStackTrace();
                Trace.trace(TRACE_MASKT, " savePersistData Exception: " + e.toString() + " for (" + aUser + ")");
                // Any setter or persist failure is printed and traced, then reported to the caller
                // as NoSuchObjectIdException naming the user.
                throw new NoSuchObjectIdException("savePersistData failed for (" + aUser + ")");
            }finally{
                // Auto-persist is turned back on whether or not persist succeeded, so a failed
                // save does not leave the PUser in manual mode.
                myUser.setAutoPersist(true);
            }
        }

        Trace.trace(TRACE_MASKT, "<= PUserProvider.savePersistData");

	}

	/*
	 * GetUserList() - public call that obtains all the users in System
	 * Starts transaction before making the User List
	 */

	public static ArrayList getUserList() {
		Trace.trace(TRACE_MASKT, "-> getUserList()");

		String lUser = null;
		String lAuthenticationLevel = null;
		String lAuthenticationInterfaces = null;
		String lEnabled = null;
		String lImmutableUserCode = null;

		StringTokenizer st = null;

		ArrayList lUsers = new ArrayList();


		/**
		 * Use Performance to get the list of user list.
		 */
		int transactionID = Performance.startTransaction("getUserList()",
				5);
		// The call to PIUserUtils is timed as a Performance transaction, and the transaction ends
		// before the parsing starts.
		Vector userList = PIUserUtils.getUserList();
		Performance.endTransaction(transactionID);

		if (null != userList) {
			Enumeration _enum = userList.elements();
			for (; _enum.hasMoreElements();) {
				String aUser = (String) _enum.nextElement();

				// Each entry is colon-separated as name, authentication level, enabled flag and an
				// optional fourth token. For example "alice:2:true" gives name alice and an
				// immutable code of "". An entry with fewer than three tokens makes nextToken
				// throw NoSuchElementException, which is not caught here.
				st = new StringTokenizer(aUser, ":");
				lUser = st.nextToken();
				lAuthenticationLevel = st.nextToken();
				lEnabled = st.nextToken();
				if (st.hasMoreTokens()) {
					lImmutableUserCode = st.nextToken();
				} else {
					lImmutableUserCode = "";
				}

				// A user that getPUser fails on is left out.
				PUser pUser = getPUser(lUser);
				if (pUser != null) {
					lUsers.add(pUser);
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- getUserList()");
		// The list is never null. It is empty when PIUserUtils returns null or every getPUser call
		// fails.
		return lUsers;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.hwmca.fw.managed.HwmcaObjectProvider#get(com.ibm.hwmca.fw.managed.ObjectId)
	 */
	public HwmcaObject get(ObjectId oid) {
		String userId = null;
		PUser myUser = null;

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> getabcd(" + oid + ")");
		// Only an ObjectId whose class name is exactly PUser's is resolved. Any other class falls
		// through and the method returns null without throwing.
		try {
			// verify the class is correct
			if (PUser.class.getName().equals(oid.getFullClassName())) {
				/**
				 * break it down to the ID KEY and determine if it is correct
				 */
				userId = (String) oid.getKeyProperty("UserName");

				Trace.trace(TRACE_MASKT, " User " + userId);

				if (null == userId) {
					throw new HException(
					"User name property of object is null");
				} else if (!PIUserUtils.isHMCUser(userId)) {
					// A name missing from ACM is evicted from the shared cache, so a later
					// getPUser for it rebuilds the object instead of returning the stale entry.
					Trace.trace(TRACE_MASKT, userId
							+ " doesn't exist in ACM");
	
					if (mPUserWeakInventory.containsKey(userId)) {
						mPUserWeakInventory.remove(userId);
						Trace.trace(TRACE_MASKT, userId
								+ " removed from Cache");
					}
	
					throw new NoSuchObjectIdException(userId
							+ " doesn't exist in ACM");
				} else {
					myUser = PUserProvider.getPUser(userId);
				}
			} else {
				Trace.trace(TRACE_MASKT, "ObjectId does not correspond to PUser");
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<- Object " + oid + " Not Found");
			// Every failure inside the try, whether a null name, a non-HMC user or an error from
			// getPUser, reaches the caller as NoSuchObjectIdException naming the oid.
			throw new NoSuchObjectIdException("Object " + oid + " Not Found");
		}
		// This is null for a non-PUser class, or for an HMC user whose getPUser call failed.
		return myUser;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getInventory(com.ibm.hwmca
	 * .fw.managed.ClassId)
	 */
	public Set getInventory(ClassId cid) {

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getInventory(" + cid + ")");
		}

		// The work is done by addPUserObjects, which leaves the set empty when cid does not match
		// PUser.
		HashSet results = new HashSet();
		addPUserObjects(results, cid);
		return results;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getInventory(com.ibm.hwmca
	 * .fw.managed.ClassId[])
	 */
	public Set getInventory(ClassId[] classes) {

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getInventory(" + classes + ")");
		}

		HashSet results = new HashSet();

		// Each matching ClassId fetches the whole user list again. Cached users come back as the
		// same instances, so the set holds them once.
		for (int i = 0; i < classes.length; i++) {
			addPUserObjects(results, classes[i]);
		}

		return results;
	}

	/**
	 * private helper method to add PUser objects
	 *
	 */
	private void addPUserObjects(HashSet results, ClassId cid) {
		ArrayList objs = null;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> addPUserObjects(" + results + ")"
					+ " class name " + cid.getFullClassName());
		}

		try {
			// Users are added only when cid's class name passes PUser.CLASS_ID.isInstanceOf. Other
			// classes leave results unchanged.
			if (PUser.CLASS_ID.isInstanceOf(cid.getFullClassName()))

			{
				objs = getUserList();
				if (objs != null) {
					for (Iterator it = objs.iterator(); it.hasNext();) {

						PUser nextobj = (PUser) it.next();

						Trace.trace(TRACE_MASKT, "Adding user:"
								+ nextobj.getUserName());
						results.add(nextobj);
					} // end of for loop
				} else {
					Trace.trace(TRACE_MASKT,
							"PUser.getUserList returned null ");
				}
				Trace.trace(TRACE_MASKT, "<- addPUserObjects(" + results + ")");
			}
		} catch (Exception e) {
			// Failures, such as a malformed user-list entry, are only traced. Results keeps
			// whatever was added before the failure.
			Trace.trace(TRACE_MASKT, "<- addPUserObjects(" + e.getMessage()
					+ ")");

		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getInventoryObjectIds()
	 */
	public Set getInventoryObjectIds() {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getInventoryObjectIds()");
		}

		HashSet results = new HashSet();
		// Without a ClassId argument, the method lists the object IDs of all users under PUser's
		// own class id.
		addPUserObjectIds(results, PUser.CLASS_ID);
		return results;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getInventoryObjectIds(com
	 * .ibm.hwmca.fw.managed.ClassId)
	 */
	public Set getInventoryObjectIds(ClassId cid) {

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getInventoryObjectIds(" + cid + ")");
		}
		HashSet results = new HashSet();
		addPUserObjectIds(results, cid);
		return results;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getInventoryObjectIds(com
	 * .ibm.hwmca.fw.managed.ClassId[])
	 */
	public Set getInventoryObjectIds(ClassId[] classes) {

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getInventoryObjectIds(" + classes
					+ ")");
		}

		HashSet results = new HashSet();

		for (int i = 0; i < classes.length; i++) {
			addPUserObjectIds(results, classes[i]);
		}
		return results;
	}

	/**
	 * private helper method to add PUser object IDs
	 *
	 */
	private void addPUserObjectIds(HashSet results, ClassId cid) {
		ArrayList objs = null;
		PUser nextobj = null;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> addPUserObjectIds(" + results + ")"
					+ " classname " + cid.getFullClassName());
		}

		try {
			// This uses the same class test as addPUserObjects, so both inventory methods list the
			// same users.
			if (PUser.CLASS_ID.isInstanceOf(cid.getFullClassName()))

			{
				objs = getUserList();
				if (objs != null) {
					for (Iterator it = objs.iterator(); it.hasNext();) {

						nextobj = (PUser) it.next();

						Trace.trace(TRACE_MASKD, "Adding object ID for user :"
								+ nextobj);

						// The set holds each PUser's ObjectId instead of the object itself.
						results.add(nextobj.getObjectId());
					} // end of for loop
				}
			}
		} catch (Exception e) {
			// As in addPUserObjects, an exception is traced and the IDs added so far are kept.
			Trace.trace(TRACE_MASKT, "<- addPUserObjectIds(" + e.getMessage()
					+ ")");

		}
		Trace.trace(TRACE_MASKT, "<- addPUserObjectIds(" + results + ")");

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getProperties(java.util.
	 * List, java.lang.String[])
	 */
	public Map getProperties(List l, String[] names) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getProperties(List,String[])");
		}

		Map m = new HashMap();

		// Every element of l must be an ObjectId, or the cast throws ClassCastException. A
		// NoSuchObjectIdException from get also propagates and stops the loop.
		int size = l.size();

		for (int i = 0; i < size; i++) {
			ObjectId obj = (ObjectId) l.get(i);
			// The value is null when the object does not resolve to a PUser or its property read
			// failed.
			m.put(obj, getProperties(obj, names));
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- getProperties()");
		}
		return m;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getProperties(com.ibm.hwmca
	 * .fw.managed.ObjectId, java.lang.String[], java.lang.Object[])
	 */
	public Object[] getProperties(ObjectId oid, String[] names, Object[] values) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<> getProperties(ObjectId,String[],Object[])");
		}

		Map m = null;
		m = getProperties(oid, names);

		// values must be at least names.length long. When no map comes back, values is returned
		// unchanged.
		if (m != null) {
			for (int i = 0; i < names.length; i++) {
				// A name missing from the map sets that slot to null.
				values[i] = m.get(names[i]);
			}
		}
		return values;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getProperties(com.ibm.hwmca
	 * .fw.managed.ObjectId, java.lang.String[])
	 */
	public Map getProperties(ObjectId oid, String[] names) {
		HwmcaObject obj = null;
		Map m = null;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getProperties(" + oid + ", " + names
					+ ")");
		}

		// get throws NoSuchObjectIdException for an unknown user and returns null for other
		// classes, so only a resolved PUser is read.
		obj = get(oid);
		if (obj != null) {
			try {
				// A reflection failure is only traced, and null is returned as if the object were
				// missing.
				m = obj.getProperties(names);
			} catch (NoSuchMethodException nsme) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, nsme.getMessage());
			} catch (InvocationTargetException e) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, e.getMessage());
			}
		}
		return m;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#getProperty(com.ibm.hwmca
	 * .fw.managed.ObjectId, java.lang.String)
	 */
	public Object getProperty(ObjectId oid, String name) {
		HwmcaObject obj = null;
		Object o = null;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> getProperty(" + oid + ", " + name
					+ ")");
		}

		obj = get(oid);
		if (obj != null) {
			try {
				// As in getProperties, a reflection failure leaves o null and is only traced.
				o = obj.getProperty(name);
			} catch (NoSuchMethodException nsme) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, nsme.getMessage());
			} catch (InvocationTargetException e) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, e.getMessage());
			}
		}
		return o;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#setProperties(com.ibm.hwmca
	 * .fw.managed.ObjectId, java.util.Map)
	 */
	public void setProperties(ObjectId oid, Map props) {

		HwmcaObject obj = null;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> setProperties(" + oid + ", " + props
					+ ")");
		}

		obj = get(oid);

		if (obj != null) {
			try {
				// A setter failure is traced and not reported to the caller, so callers cannot
				// tell a failed write from a successful one.
				obj.setProperties(props);
			} catch (NoSuchMethodException nsme) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, nsme.getMessage());
			} catch (InvocationTargetException e) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, e.getMessage());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.ibm.hwmca.fw.managed.HwmcaObjectProvider#setProperty(com.ibm.hwmca
	 * .fw.managed.ObjectId, java.lang.String, java.lang.Object)
	 */
	public void setProperty(ObjectId oid, String name, Object value) {
		HwmcaObject obj = null;

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> setProperty(" + oid + ", " + name
					+ ", " + value + ")");
		}

		obj = get(oid);
		if (obj != null) {
			try {
				// A single-property write follows the same rule: a NoSuchMethodException or
				// InvocationTargetException is only traced.
				obj.setProperty(name, value);
			} catch (NoSuchMethodException nsme) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, nsme.getMessage());
			} catch (InvocationTargetException e) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, e.getMessage());
			}
		}
	}

	/**
	 * Inventory by target system id; always returns an empty set.
	 *
	 */
	public Set<HwmcaObject> getInventoryByTargetIds(Set<String>  targetIds) {
		// The target ids are ignored.
		return Collections.emptySet();
	}

	/**
	 * Get the default bonsai settings template.
	 *
	 * @return bonsaiSettings the settings
	 */
	private static BonsaiUserSettings getDefaultBonsaiSettings() {
		if (3 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<>getDefaultBonsaiSettings()");
		}

		BonsaiUserSettings bonsaiSettings = null;

		String className = BonsaiUserSettings.class.getName();
		// The template is looked up by the BonsaiUserSettings class name in the default user
		// settings and cast to that type. getPUser persists it for new users only when it is not
		// null.
		bonsaiSettings = (BonsaiUserSettings) DefaultUserSettings.getDefaultUserSettings().getUserSettings(className);

		return bonsaiSettings;
	}

	/**
	 * Get the factory default bonsai settings template.
	 *
	 * @return bonsaiSettings the settings
	 */
	private static BonsaiUserSettings getFactoryDefaultBonsaiSettings() {
		if (3 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<>getFactoryDefaultBonsaiSettings()");
		}

		BonsaiUserSettings bonsaiSettings = null;

		Map allSettings = DefaultUserSettings.getDefaultUserSettings().getOriginalUserSettings();
		if ( null == allSettings ) {
			Trace.trace(TRACE_MASKT, " allSettings is null");
			return null;
		}

		UserSettings usersettings = (UserSettings) allSettings.get( BonsaiUserSettings.class.getName());
		if (null == usersettings) {
			Trace.trace(TRACE_MASKT, " bonsai settings is null");
			return null;
		}

		/**
		 * clone it so you can change the specific settings as desired.
		 */
		bonsaiSettings = (BonsaiUserSettings) usersettings.clone();

		return bonsaiSettings;
	}


	public static void main(String[] args) {
		Iterator userObjIDsIter = null;
		Iterator userObjIter = null;

		ObjectId userObjID = null;
		HwmcaObject user = null;


		// Exercises the inventory paths outside the framework: first every user ObjectId, then
		// every PUser from getInventory.
		PUserProvider myBlade = new PUserProvider();
		for (userObjIDsIter = myBlade.getInventoryObjectIds()
		.iterator(); userObjIDsIter.hasNext();) {
			userObjID = (ObjectId) userObjIDsIter.next();
			System.out.println(userObjID);
		}

		for (userObjIter = myBlade
				.getInventory(PUser.CLASS_ID).iterator(); userObjIter
				.hasNext();) {
			user = (HwmcaObject) userObjIter.next();
			System.out.println(user);

		}

		// Casting to HwmcaObjectProvider calls the same method, so the user objects print a second
		// time.
		for (userObjIter = ((HwmcaObjectProvider) myBlade)
				.getInventory(PUser.CLASS_ID).iterator(); userObjIter
				.hasNext();) {
			user = (HwmcaObject) userObjIter.next();
			System.out.println(user);

		}

	}

}
