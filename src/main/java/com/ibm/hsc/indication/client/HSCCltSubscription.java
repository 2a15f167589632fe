/*
 * Base for client subscriptions: holds the event type, object type, subscribe flag, user, a
 * byte-shifted password, a subscription id and an auth key. Subclasses decide through handleEvent
 * how events are delivered and through copy how they are duplicated. getServerSub turns this
 * client view into a server-side HSCSubscription, picking the class by port.
 */
package com.ibm.hsc.indication.client;

import java.io.Serializable;

/**
* This is the base class for all subscription
*/
public abstract class HSCCltSubscription implements Serializable
{
	public static final int SUB_SEND_REQUEST = -1;
	public static final int SUB_FAILED = 0;
	public static final int SUB_SUCCESS = 1;
	public static final int RED_HAT_INDICATION_SERVER_PORT = 9198; //redhat

	protected int mEvtType;
	protected String mObjType;
	protected int mSubId;
	protected String mUserName;
	protected byte[] mPassword = null;
	protected boolean mSubscription;
	private String mAuthKey = null;
	
	public HSCCltSubscription(int evtType, String objType, boolean subFlag, String userName, String password)
	{
		mEvtType = evtType;
		mObjType = objType;
		mSubscription = subFlag;
		mUserName = userName;

		if (password != null)
			mPassword = passEncoding(password);
		// The id stays -1 until setSubId assigns one.
		mSubId = -1;
	}
	
	public String getAuthKey()
	{
		return mAuthKey;
	}
	
	public void setAuthKey(String authKey)
	{
		mAuthKey = authKey;
	}
	
	public abstract HSCCltSubscription copy();
	public abstract void handleEvent(HSCEvent evt, HSCSubscriptionMgr subMgr);
	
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
	
    private byte[] passEncoding(String password)
    {
    	// simple reversible byte shift, not an encryption
    	byte[] bytes = null;
    	try
    	{
    		bytes = password.getBytes("UTF-8");    	
        }
    	catch(Throwable t)
    	{
    		t.printStackTrace();
    	}
        // Each byte is raised by twice its index, wrapping on byte overflow. For ASCII "abc" the
        // bytes become a, d, g (offsets 0, 2, 4).
        for (int i = 0; i < bytes.length; i++)
	    {
		    bytes[i] += (i * 2);
	    }
        return bytes;
    } 
	
    private String passDecoding(byte[] codes) 
	{
        String ret = null;
        byte[] bytes = new byte[codes.length];
    	try
    	{
	        for (int i = 0; i < codes.length; i++)
	        {
			    bytes[i] = codes[i];
	        	// Subtracts the same per-index offsets that passEncoding added, so wrapped bytes
	        	// return to their original values before UTF-8 decoding.
	        	bytes[i] -= (i * 2);
	        }
	        ret = new String(bytes, "UTF-8");
    	}
    	catch(Throwable t)
    	{
    		t.printStackTrace();
    	}
    	return ret;
	}	
    
    public String getEventKey()
    {
        return getEventKey(mEvtType, mObjType);
    }

    public static String getEventKey(int evtType, String objType)
    {
        // The key is the object type, a hyphen and the event type: object type "X" with event type
        // 5 gives "X-5".
        return objType + "-" + evtType;
    }	
    
    
    public Object getServerSub(int port)
    {
    	// Port 9198 selects the rs6k HSCSubscription class and any other port the client package's
    	// HSCSubscription. Both are built with null user, password and handler, so only the auth
    	// key travels as a credential.
    	if (port == RED_HAT_INDICATION_SERVER_PORT)
    	{
    		com.ibm.hsc.cim.provider.rs6k.indication.client.HSCSubscription redHatSub = new com.ibm.hsc.cim.provider.rs6k.indication.client.HSCSubscription(mEvtType, mObjType, mSubscription, null, null, null);
    		redHatSub.setAuthKey(mAuthKey);
    		return redHatSub;
    	}
    	else
    	{
    		HSCSubscription bluesub = new HSCSubscription(mEvtType, mObjType, mSubscription, null, null, null);
     		bluesub.setAuthKey(mAuthKey);
     		return bluesub;
    	}
    }
}
