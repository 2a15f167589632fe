/*
 * Requests network data for the frame's service network (PSN in the method names) through the
 * shared CvMethodRouter and returns it as beans decoded from encoded strings. Collection,
 * validation and suspension of automatic validation are each one adapter call, addressed by the
 * client's object id. No state is kept between calls, so the methods can run in any order.
 */
package com.ibm.hmc.idp.frame;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIPSNDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpPSNData {

 // Private data
    private IdpFrameClient m_client;
	/**
	 * Set in the constructor, but the public methods ask m_client for its object id again on each
	 * call instead.
	 */
	private ObjectId clientId;
	private CvMethodRouter cv;
	private String myClassName;
	
	// For debug
	private static boolean debug = true;

	
	//--------------------------------------------------------------------------
	// Constructor
	public IdpPSNData(IdpFrameClient client) {
		
		m_client = client;
		clientId = m_client.getObjectId();
		cv = CvMethodRouter.getMethodRouter();
		myClassName = this.getClass().getName();

	}
	

	public PIPSNDataBean collectPSNData() throws PIHscClientException{
        
     System.out.println("BPC: IdpPSNData = CollectNetworkData");

	 Map methodRet = new HashMap();
	
	 // This empty bean is always replaced by the decoded result below, so it is never what the
	 // caller receives.
	 PIPSNDataBean networkdata=new PIPSNDataBean();	   
	
	// Call callAdapterMethod with parms = null since the method collectPSNData
	// has no parameter
	 
	 cv.callAdapterMethod(m_client.getObjectId(),"CollectPSNData", null, methodRet);
	 
	 String encodedBeanString = (String)methodRet.get("networkDataBean");
	 
	 networkdata = (PIPSNDataBean)PIPSNDataBean.decode(encodedBeanString);
	      
	 return networkdata;

    }

    
	 public PIPSNDataBean validatePSNData(int actionFlags) throws PIHscClientException{
	        
	   Map methodArgs = new HashMap();
	   Map methodRet = new HashMap();    

	   PIPSNDataBean	   validatePsnData = null;

	   // actionFlags is narrowed to short and sent as an UnsignedInt8 under needReturn, so only
	   // its low bits reach the adapter.
	   methodArgs.put("needReturn", new UnsignedInt8((short) actionFlags));
	
	   cv.callAdapterMethod(m_client.getObjectId(),"ValidatePSNData",methodArgs,methodRet);
	   
	   String encodedValidationBeanString = (String)methodRet.get("validateDataBean");
	   
	   validatePsnData = (PIPSNDataBean)PIPSNDataBean.decode(encodedValidationBeanString);

	        return validatePsnData;
	    }
    
	 public UnsignedInt16 suspendAutoValidation() throws PIHscClientException{
	        
	   Map methodRet = new HashMap();       
	      
	   cv.callAdapterMethod(m_client.getObjectId(),"SuspendAutoValidation", null, methodRet);
	   
	        // Returns the raw CIM value without unwrapping it; it is null if the adapter does not
	        // set suspendInfo.
	        return (UnsignedInt16)methodRet.get("suspendInfo");
	    }
	 
	// -------------------------------------------------------------
	    
	    private void debug(Object m)
	    {
	        // Both helpers route through HMCLogger and are gated by the static debug flag, which
	        // is true.
	        if (debug) HMCLogger.log(myClassName + ": " + m);
	    }

	    private void info(Object m)
	    {
	        if (debug) HMCLogger.log(myClassName + ": " + m);
	    }

	}// IdpPSNData
