/*
 * Forwards platform and service-processor password checks and changes to the adapter for the
 * client's managed object. Each call returns the adapter's "returnCode" in a one-entry Hashtable.
 * The constructor caches the ObjectId and the router, so later calls reuse them.
 */
package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

public abstract class IdpPassword
{

	private IdpClient m_cecClient;
	/**
	 * Captured once at construction from the client rather than read on each call.
	 */
	private ObjectId clientId;
	private CvMethodRouter cv;
	
	
	//return codes
	public static final int SUCCESS = 0;
    public static final int PASSWORD_INCORRECT = 38;
    public static final int PASSWORD_INVALID = 40;
    public static final int PASSWORD_LOCKED = 515;
	
	
	//passwordType
	public static final int UPDATE_PLATFORM_PASSWORD = 1;
	public static final int UPDATE_ASM_GENERAL_PASSWORD = 2;
	public static final int UPDATE_ASM_ADMIN_PASSWORD = 3;
    
    private static final String CLASS_NAME = "IdpPassword";
    private static boolean debug = true;
	
	public IdpPassword(IdpClient client ){
		m_cecClient = client;
		clientId = m_cecClient.getObjectId();
		cv =CvMethodRouter.getMethodRouter();
	}

	/**
	* Method to check password 
	*
	* @param password the platform password
	* @return a hashtable holding the return code
	* @throws PIHscClientException
	*/
	public Hashtable platformPassword(String password) throws PIHscClientException
    {
		HashMap inParms=new HashMap();
		HashMap outParms=new HashMap();
		
		inParms.put("password", password);
	
		cv.callAdapterMethod(clientId, "platformPassword", inParms, outParms);
		
		Hashtable result = new Hashtable(1);
		// Hashtable rejects null values, so a reply without "returnCode" throws
		// NullPointerException here.
		result.put("returnCode", outParms.get("returnCode"));
		return result;
    }
	
	/**
	* Method to change password 
	*
	* @param passwordType
	* @param password
	* @param newPassword
	* @return a hashtable holding the return code
	* @throws PIHscClientException
	*/
	public Hashtable setPassword(short passwordType ,String password, String newPassword) throws PIHscClientException
    {
		HashMap inParms=new HashMap();
		HashMap outParms=new HashMap();
		
		// The type is sent as UnsignedInt8; the UPDATE_* constants give the values 1 to 3.
		inParms.put("passwordToUpdate", new UnsignedInt8(passwordType));
		inParms.put("currentPassword", password);
		inParms.put("newPassword", newPassword);

		cv.callAdapterMethod(clientId, "setPassword", inParms, outParms);
		
		Hashtable result = new Hashtable(1);
		result.put("returnCode", outParms.get("returnCode"));
		return result;
    }

	private static void debug(Object msg) {
	  if (debug) System.err.println(CLASS_NAME+": "+msg);
	}

	
}
