/*
 * Fetches HCA device data by calling the adapter method GetHCADeviceInfo with no input map. It
 * then wraps each encoded string from the returned "hcaDeviceList" Vector in a PIHCADevice, in
 * list order. Log lines are written only while the static debug flag is true.
 */
package com.ibm.hmc.idp.hca;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHCADevice;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class IdpHcaTasks 
{
	protected IdpCecClient m_idpClient = null;
	private ObjectId clientId = null;
    private CvMethodRouter cv = null;
	private String myClassName = null;
    private static boolean debug = true;

	/**
	 * Reads the client's object id once, so a null client fails here with a NullPointerException;
	 * every later adapter call is addressed with that id.
	 */
	public IdpHcaTasks (IdpCecClient client)
	{
		this.m_idpClient = client;
		this.clientId = m_idpClient.getObjectId();
		this.cv = CvMethodRouter.getMethodRouter();
		this.myClassName = this.getClass().getName();
	}
	

    public ArrayList getHCADeviceInfo() throws PIHscClientException
    {
    	debug("getHCADeviceInfo()");

    	HashMap outLoopParams = new HashMap();
    	
    	this.cv.callAdapterMethod(this.clientId, "GetHCADeviceInfo", (HashMap)null, outLoopParams);
    	Vector v = (Vector)outLoopParams.get("hcaDeviceList");
    	
    	ArrayList l = new ArrayList();
    	Object b = null;
    	// Walks the vector from the first element to the last, so the returned list keeps
    	// the adapter's order; a missing "hcaDeviceList" entry makes v null and fails here.
    	for(int i = 0; i < v.size(); ++i) {
    		String encoded_bean = (String)v.get(i);
    		b = new PIHCADevice("sys", encoded_bean);
    		l.add(b);
    	}
    	
    	return l;
    }

   
	private void debug(Object message)
	{
		if (debug) {
			HMCLogger.log(myClassName + ": " + message);
		}
	}
}
