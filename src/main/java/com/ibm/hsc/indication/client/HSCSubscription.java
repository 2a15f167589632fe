/*
 * Serializable subscription record sent over the socket: HSCCltConnMonitor sends a dummy one as a
 * heartbeat, and HSCCltSubscription.getServerSub builds one for the server. It holds the same
 * fields as HSCCltSubscription plus an untyped transient handler, and it stores the password as a
 * shifted String instead of bytes.
 */
package com.ibm.hsc.indication.client;

import java.io.Serializable;

public class HSCSubscription implements
Serializable
{
	/**
	 * Fixed so both ends of the stream agree on the class version; changing it breaks
	 * deserialization of instances written with the old value.
	 */
	static final long serialVersionUID = 50L;
	public static final int SUB_SEND_REQUEST = -1;
	public static final int SUB_FAILED = 0;
	public static final int SUB_SUCCESS = 1;

	private int mEvtType;
	private String mObjType;
	private int mSubId;
	private String mUserName;
	private String mPassword = null;
	private boolean mSubscription;
	/**
	 * Transient, so the handler is not serialized and a received instance has null here.
	 */
	private transient Object mEvtHandler;
	private String mAuthKey = null; 
	
	public HSCSubscription(int evtType, String objType, boolean subFlag, String user, String password, Object eh)
	{
		mEvtType = evtType;
		mObjType = objType;
		mSubscription = subFlag;
		mUserName = user;
		if (password != null)
			mPassword = passEncoding(password);
		mSubId = -1;
		mEvtHandler = eh;
	}

	
	public String getAuthKey()
	{
		return mAuthKey;
	}
	
	public void setAuthKey(String authKey)
	{
		mAuthKey = authKey;
	}
	
	public HSCSubscription copy()
	{
		HSCSubscription copy = new HSCSubscription(mEvtType, mObjType, mSubscription, mUserName, getPassword(), mEvtHandler);
		copy.setSubId(mSubId);
		return copy;
	}

	public Object getHandler()
	{
		return mEvtHandler;
	}

	public int getEventType()
	{
		return mEvtType;
	}

	public String getObjectType()
	{
		return mObjType;
	}

	public boolean isSubscription()
	{
		return mSubscription;
	}

	public void setSubscription(boolean subFlag)
	{
		mSubscription = subFlag;
	}
	
	public String getUserName()
	{
		return mUserName;
	}

	public String getPassword()
	{
		if (mPassword != null)
			return passDecoding(mPassword);
		else
			return null;
	}

	public int getSubId()
	{
		return mSubId;
	}

	public void setSubId(int subId)
	{
		mSubId = subId;
	}
	
    private String passEncoding(String str) 
	{
    	// Uses the platform default charset both to get the bytes and to rebuild them. Each byte
    	// is raised by twice its index, so the byte at index 2 is raised by 4.
    	byte [] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) 
		{
			bytes[i] += (i * 2);
        }
        return new String(bytes);
	}
    
    private String passDecoding(String str) 
	{
        byte [] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) 
		{
			bytes[i] -= (i * 2);
        }
        return new String(bytes);
	}	
    
    public String getEventKey()
    {
        return getEventKey(mEvtType, mObjType);
    }

    public static String getEventKey(int evtType, String objType)
    {
        // Uses the same "objType-evtType" format as HSCCltSubscription, so keys from either class
        // match.
        return objType + "-" + evtType;
    }
}
