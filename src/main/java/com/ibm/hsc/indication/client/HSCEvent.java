package com.ibm.hsc.indication.client;

import com.ibm.hsc.rep.client.RClientObject;

import java.io.Serializable;

import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.client.CIMClient;

/**
 * When an event occurs, it is encapsulated in this class.
 *
 */
public class HSCEvent implements Serializable
{

  /**
   * A fixed value keeps serialized events readable after recompiling.
   */
  static final long serialVersionUID=50L;

        /**
         * one of the constant values that are defined in the interface HSCEventConstants.
         */
  protected int mEvtType;
        /**
         * class name that represents the type of the object on which the event of interest occurs.
         */
  protected String mObjType;

        /**
         * object before the event happens.
         */
  protected Object mOldObj;
        /**
         * object after the event happens.
         */
  protected Object mNewObj;
        /**
         * indicate the time at which the event occured.
         */
  protected long mTime;

	/**
	 * indicate the HSc server name (IP) which generates this event
	 */
	protected transient String mServerHostName;
	
	/**
	 * indicate the user key information including user name and password
	 */
	protected transient String mUserName = null;
	/**
	 * Host and credentials are transient, so a deserialized event has them as null until they are
	 * set again.
	 */
	protected transient String mPassword = null;

	/**
	 * indicate if the client is in debug mode
	 */
	public static transient boolean DebugEnabled = false;

  public HSCEvent(int evtType, String objType, Object oldObj, Object newObj, long time) {
		mEvtType = evtType;
		mObjType = objType;
		mOldObj = oldObj;
		mNewObj = newObj;
		mTime = time;
	}  
  
	public void setServerHostName(String hostname) {
		mServerHostName = hostname;
	}

	public void setUserPass(String user, String password){
	  // Only empty fields are filled, so the first values given are kept and later calls cannot
	  // replace them.
	  if (mUserName == null) mUserName = user;
	  if (mPassword == null) mPassword = password;
	}
	
	private CIMClient getCIMClient(String namespace){
		CIMClient client = null;
		
		try {
			CIMNameSpace my_namespace = new CIMNameSpace(mServerHostName, namespace);
			
			client = new CIMClient(my_namespace,mUserName, mPassword);
			return client;
		} catch (Throwable e) {
			// DebugEnabled is static, so one flag controls trace printing for every event.
			if (DebugEnabled)
				e.printStackTrace();
			return null;
		}			
	}

	private Object getCIMObject(Object rObject){
		CIMClient client = null;
		
		try {
			
			// Only RClientObject values are looked up on the server with the stored host and
			// credentials. Anything else is returned unchanged, and any failure yields null.
			if (rObject instanceof RClientObject){
				return ((RClientObject)rObject).getCIMInstance(mServerHostName, mUserName, mPassword);
			} else {
				return rObject;
			}
		} catch (Throwable e) {
			if (DebugEnabled)
				e.printStackTrace();
			return null;
		} finally {
			try {
				if (client!=null)
					client.close();
			} catch (Throwable e){
				e.printStackTrace();
			}
		}			
	}
	
		/**
		 * return the type of the event that occured.
		 *
		 * @returns event type
		 */
		public int getEventType() {
				return mEvtType;
		}

		/**
		 * returns class name of the type of the object on which the event ocurred.
		 *
		 * @return object type
		 */
		public String getObjectType() {
				return mObjType;
		}

		/**
		 * return an instance of the object that was in old state before an event happened.
		 *
		 * @return instance of CIM object
		 */
		public Object getOldObject() {
		// Makes a new lookup on every call and may return null. Use getOldRObject() for the stored
		// value.
		return getCIMObject(mOldObj);
		}

		public Object getOldRObject() {
			return mOldObj;
		}

		
		/**
		 * return the instance of the object that is in new state when an event (by this instance of event class) happend.
		 *
		 * @return instance of CIM object
		 */
		public Object getNewObject() {
				return getCIMObject(mNewObj);
		}

		public Object getNewRObject() {
			return mNewObj;
	}

		
		/**
		 * return the timestamp for this event.
		 *
		 * @return timestamp in long
		 */
		public long getTimestamp() {
				return mTime;
		}

		/**
		 * Currently, we only check obj type and event type. Queue should make sure the values are used properly.
		 *
		 * @return a key that is used to reflect both objict type and event type.
		 */
		public String getEventKey() {

		// Events with the same event type and object type share a key.
		return HSCSubscription.getEventKey(mEvtType, mObjType);
		}
}
