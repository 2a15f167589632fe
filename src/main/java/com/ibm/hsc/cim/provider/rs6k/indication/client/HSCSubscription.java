/*
 * Holds one event subscription: event type, object type, a subscribe flag, user name, password, an
 * auth key and a callback handler. Every new instance starts with id SUB_SEND_REQUEST until
 * setSubId stores another. The password is kept only in shifted form and shifted back by
 * getPassword. The handler is transient, so a deserialized instance has a null handler.
 */
package com.ibm.hsc.cim.provider.rs6k.indication.client;

import com.ibm.hsc.indication.client.HSCEventHandler;

import java.io.Serializable;

public class HSCSubscription implements Serializable {
	
	public static final int SUB_SEND_REQUEST = -1;
	public static final int SUB_FAILED = 0;
	public static final int SUB_SUCCESS = 1;

	// subscription info: event, object type, callback handler, user name, password
	private int mEvtType;
	private String mObjType;
	private boolean mSubscription;
	private String mUserName;
	private String mPassword = null;
	private int mSubId;
	private String mAuthKey = null;
	private transient HSCEventHandler mEvtHandler;
	
	public HSCSubscription(int evtType, String objType, boolean subscription, String userName, String password, HSCEventHandler handler) {
		mEvtType=evtType; mObjType=objType; mSubscription=subscription; mUserName=userName;
		if(password!=null)
			mPassword = passEncoding(password);
		mSubId = SUB_SEND_REQUEST;
		mEvtHandler = handler;
	}

	public String getAuthKey() {
		return mAuthKey;
	}
	public void setAuthKey(String authKey) {
		mAuthKey = authKey;
	}


	public HSCSubscription copy() {
		// Passes the decoded password so the new constructor encodes it once more instead of
		// shifting it twice; the handler object is shared, not duplicated.
		HSCSubscription sub = new HSCSubscription(mEvtType, mObjType, mSubscription, mUserName, getPassword(), mEvtHandler);
		sub.setSubId(mSubId);
		return sub;
	}
	
	public HSCEventHandler getHandler() {
		return mEvtHandler;
	}
	public int getEventType() {
		return mEvtType;
	}
	public String getObjectType() {
		return mObjType;
	}
	public boolean isSubscription() {
		return mSubscription;
	}
	public void setSubscription(boolean subscription) {
		mSubscription=subscription;
	}
	public String getUserName() {
		return mUserName;
	}
	public String getPassword() {
		if (mPassword!=null)
			return passDecoding(mPassword);
		else return null;
	}
	public int getSubId() {
		return mSubId;
	}
	public void setSubId(int subId) {
		mSubId = subId;
	}
	
	private String passEncoding(String str) {
		byte[] bs = str.getBytes();
		for (int i=0; i<bs.length;i++)
			bs[i] += (i*2);
		return new String(bs);
	}
	
	private String passDecoding(String str) {
		byte[] bs = str.getBytes();
		for (int i=0; i<bs.length;i++)
			bs[i] -= (i*2);
		return new String(bs);
	}
	public String getEventKey() {
		return getEventKey(mEvtType, mObjType);
	}
	public static String getEventKey(int evtType, String objType) {
		// For object type "X" and event type 5 this gives "X-5".
		return objType + "-" + evtType;
	}
}
