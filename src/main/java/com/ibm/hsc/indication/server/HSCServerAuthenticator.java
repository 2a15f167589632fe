/*
 * Serves CIM method calls that ask for an authentication key. initialize stores the CIMOM handle
 * and its internal instance provider, and cleanup shuts that provider down and clears both fields,
 * so cleanup relies on initialize having run first. invokeMethod reads a user name, a client time
 * and optional client details from the input parameters, then passes them to the
 * HSCEventIndicationMgr singleton, which produces the key.
 */
package com.ibm.hsc.indication.server;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbemcfg.GlobalConfig;

public class HSCServerAuthenticator implements MethodProvider {

    public static final int SUCCESSFUL = 0;
	public static final int FAIL = -1;
    
	private ProviderCIMOMHandle mCIMOMHandle = null; 
	private InstanceProvider mInstanceHandle = null;
 	
	public void initialize(CIMOMHandle cimomHandle) throws CIMException 
    {
        System.out.println("********************");
        System.out.println("In initialize...");
        mCIMOMHandle = (ProviderCIMOMHandle) cimomHandle;
        // The internal provider is kept so that cleanup can shut it down later.
        mInstanceHandle = mCIMOMHandle.getInternalProvider(); 
        System.out.println("End of initialize");
        System.out.println("********************");
	}
                                                                                                                                                             
    public void cleanup() throws CIMException
    {
        System.out.println("********************");
        System.out.println("In cleanup ... ");
        mInstanceHandle.cleanup();
        mInstanceHandle = null;
        mCIMOMHandle = null;
        System.out.println("End of cleanup");
        System.out.println("********************");
    }
    
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParms, Vector outParms) throws CIMException { 
	    
    // All three method names are handled the same way; any other name returns null.
    if(methodName.equals("getAuthenticationKey")||methodName.equals("getAuthenticationKey41")||methodName.equals("getAuthenticationKey71")) {
			
			CIMValue userCimv=null,timeCimv=null;
		    CIMValue ccimv=null,wasciimv=null;
	    	// This flag decides whether parameters arrive as bare CIMValues or as CIMProperty
	    	// wrappers whose value must be read out.
	    	if (GlobalConfig.callMethodsWithValues) {
	        	userCimv = (CIMValue)inParms.elementAt(0);
	        	timeCimv = (CIMValue)inParms.elementAt(1);
	        	// The first two parameters are required and the last two are optional; with three
	        	// parameters, client info is set and wasciId stays null.
	        	if (inParms.size()>2) {
		        	ccimv = (CIMValue)inParms.elementAt(2);
		        	if (inParms.size()>3) 
		        		wasciimv = (CIMValue)inParms.elementAt(3);
	             }
	    	}
	    	else {
	    		userCimv = ((CIMProperty)inParms.elementAt(0)).getValue();
	    		timeCimv = ((CIMProperty)inParms.elementAt(1)).getValue();
	    		if (inParms.size()>2) {
	       		 	ccimv = ((CIMProperty)inParms.elementAt(2)).getValue();
			        if (inParms.size()>3) 
			        	wasciimv = ((CIMProperty)inParms.elementAt(3)).getValue();
		    	}
	    	}
			String user = (String)userCimv.getValue();
		  	// The time arrives as an UnsignedInt64 and is reduced to a long.
		  	long clientTime = ((UnsignedInt64)timeCimv.getValue()).longValue();
			
		  	// This default text is used when the caller sends only two parameters.
		  	String  clientInfo = "Relsase 3 client didn't pass client info to the server\n"; 
		  	String wasciId = null;
		  	if (ccimv !=null)
		  		clientInfo = (String)ccimv.getValue();
		  	if (wasciimv !=null)
		  		wasciId = (String) wasciimv.getValue();
		  		
		  	String userAuthKey = HSCEventIndicationMgr.getInstance()
		                .getAuthKey(user,clientTime,clientInfo,wasciId);
		  	
	    	// The key is returned as the method result, and outParms is left untouched.
	    	return new CIMValue(userAuthKey);
    }
    else
		return null;
    }
}
