/*
 * Obtains an auth key for a subscription client, either from a local event indication manager or
 * by sending the client's details to a remote server over an RConnection. setSubscriptionMgrInfo
 * must run first, because it fills the local address, creation time, client info, remote host and
 * namespace that both authenticate methods read.
 */
package com.ibm.hsc.indication.client;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.rep.client.RConnection;
import com.ibm.hsc.rep.client.RHscSignal;

import java.net.InetAddress;
import java.util.Vector;

/**
* HSCCltAuthenticatorImpl represents the default implementation for HSCCltAuthenticator.
*
*/
public class HSCCltAuthenticatorImpl implements HSCCltAuthenticator
{
	/**
	 * Default namespace, replaced only when setSubscriptionMgrInfo receives a non-null one.
	 */
	private String mNameSpace = "root/ibmhscS1_0";
	private String mLocalHostName = null;
	private String mRemoteHostName = null;
	private long mCreationTime;
	private String mClientInfo = null;
	
	public HSCIndicationErrLogger mErrLogger = null;
	
	public void setSubscriptionMgrInfo(String remoteHostName, String nameSpace, String clientInfo, HSCIndicationErrLogger errLogger, String localHostName)
	{
		try
		{
			mErrLogger = errLogger;
			mCreationTime = System.currentTimeMillis();
			mLocalHostName = localHostName;
			if (mLocalHostName == null)
				mLocalHostName = InetAddress.getLocalHost().getHostName();
	
			// get the ip address of localHostName
			InetAddress localAddr = InetAddress.getByName(mLocalHostName);
			HSCSubscriptionMgrImpl.println("localHostName" + localAddr);
			// The stored local name is replaced by the address text, so both authenticate calls
			// send an IP address rather than a host name.
			mLocalHostName = localAddr.getHostAddress();
			mRemoteHostName = remoteHostName;		
			mClientInfo = clientInfo;
			if (nameSpace != null)
				mNameSpace = nameSpace;
		}
		catch(Throwable t)
		{
			// Any failure, such as an unresolvable host, is logged and swallowed. Fields assigned
			// before the failure keep their new values and the rest keep their earlier ones.
			HSCSubscriptionMgrImpl.println(HSCSubscriptionMgrImpl.getStackTrace(t));
			if (errLogger != null)
				errLogger.logException(t);
		}
	}
	
	public void reset() {}

	public String authenticate(String authCredentials, IHSCEventIndicationMgr eventMgr)
	{
		// Unlike the remote variant, this passes the current time rather than the time saved by
		// setSubscriptionMgrInfo.
		long creationTime = System.currentTimeMillis();
		return eventMgr.getAuthKey(mLocalHostName, creationTime, mClientInfo, authCredentials);
	}

	/* send the credentials to the remote server on port 6060 and return the auth key it answers with */
	public String authenticate(String authCredentials, String authMechanism, boolean passAffiliation) throws HSCException
	{
		String ret = null;
		RConnection client = new RConnection(mRemoteHostName, 6060);
		try
		{
			client.open();
			int signal = 16;
			Vector args = new Vector();
			args.addElement(mLocalHostName); // localIpAddr
			args.addElement("" + mCreationTime);
			args.addElement(mClientInfo);
			args.addElement(authCredentials);
			Vector responseArgs = (Vector) client.send(RHscSignal.createSignal(signal, mNameSpace, null, args)).getRetVal();
			client.close();
			// A response with fewer than two elements yields null; otherwise the key is element 1.
			// Any exception is printed and also yields null.
			if (responseArgs.size() < 2)
				return null;
			ret = (String) responseArgs.elementAt(1);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}	
		return ret;
	}
}
