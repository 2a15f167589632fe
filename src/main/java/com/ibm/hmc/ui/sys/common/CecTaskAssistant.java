package com.ibm.hmc.ui.sys.common;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import org.snia.wbem.cim.UnsignedInt16;

/**
 *  This is a helper class for the task layer CEC-related components. It helps these prcesses 
 *  in accessing the CIM client by providing convenience functions whch hide the 
 *  details from obtaining the CIM objects/clients that must be passed as parameters 
 *  to the methods of the actual CEC cliet
 *
 */ 
public class CecTaskAssistant implements CecTaskConstants
{  
    /**
     * Trace mask
     */
    private static final String TRACE_MASKD = "JCECCTAD" ;
    
    // The constructor for CecTaskAssistant is kept private so that no instances
    // of this class can be created
    private CecTaskAssistant()
    {
    }
    
    /**
      * Returns a PIHSCCECClient instance for the CEC whose MOM ID is 
      * stored in parms' first target object.
      * 
      * @param parms Task parameters containing the MOM ID as a target object
      * @return The PIHSCCECClient instance
     * @throws PIHscClientException 
      */
     public static PIHSCCECClient obtainCECClient(PresentationTaskParms parms) throws PIHscClientException
     {
         // Only the first target id is used. An empty target array throws
         // ArrayIndexOutOfBoundsException.
         log("-> obtainCECClient()");
         ObjectId[] tgts = parms.getTargetIds();
         ObjectId oid = tgts[0];
         log("  mom id is " + oid.toString());
         PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(oid);
         log("<- obtainCECClient()");
         return cecClient;
     }
     
     /**
      * Invokes CIM to set the CEC passwords
      * @param client The client to be used for the operation 
      * @param passwdToUpdate Identifies which password is to be updated
      * @param oldPassword The text of the old password
      * @param newPassword The new password
      * @return The operation status
      * @throws PIHscClientException 
      */
     public static int setPassword(PIHSCCECClient client, short passwdToUpdate,  
                                    String oldPassword, String newPassword) throws PIHscClientException
     {
         // A null system name makes the five-argument form fetch the user-defined name from the
         // CEC.
         return setPassword(client, passwdToUpdate, oldPassword, newPassword,
                 null);
     }
     
     /**
      * Invokes CIM to set the CEC passwords
      * @param client The client to be used for the operation 
      * @param passwdToUpdate Identifies which password is to be updated
      * @param oldPassword The text of the old password
      * @param newPassword The new password
      * @param userSystemName The name of the system to be used in logger call
      * @return The operation status
      * @throws PIHscClientException 
      */
     public static int setPassword(PIHSCCECClient client, short passwdToUpdate,  
                                    String oldPassword, String newPassword, String userSystemName)
     throws PIHscClientException
     {
         log("-> setPassword(passwdToUpdate:" + passwdToUpdate + ", userSystemName:" + userSystemName + ")");
         String userDefinedName = userSystemName;
         
         // This is an extra call to the CEC, made only when the caller did not supply a name for
         // the event log.
         if( userDefinedName == null )
         {
             String cecPropertyList[] = {
                     "name"
             };
             PICECDataBean dataBean = client.getCECDataBean(cecPropertyList);
             userDefinedName = dataBean.getUserDefinedName();
         }
         UserContext userContext = UserContext.getCurrentUserContext();
         String userid = userContext.getUserid();
         boolean passwordChangeSuccess = false;
         UnsignedInt16 ret = null;
         int rc;
         
         try {
             log(" About to set password");
             // The result map's "returnCode" entry is cast to UnsignedInt16. A value of 0 counts
             // as success.
             ret = (UnsignedInt16)client.setPassword(
                     passwdToUpdate, oldPassword, newPassword).get("returnCode");
             passwordChangeSuccess = (ret.intValue() == 0);
             rc = ret.intValue();
             log(" rc is " + rc);
         } catch( PIHscClientException e ) {
             new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 259, e).log();
             log("<- setPassword() throwing " + e);
             throw e;
         } finally { 
             // The finally block records exactly one system event per call: 2257 on success, and
             // 2258 on any other return code or when setPassword throws.
             if( passwordChangeSuccess ) 
             {
                 HSCLogUtils.logSystemEvent((short) 2257, 
                         "User name "+userid+" : Changed managed system password "+userDefinedName,
                         new String[] { userDefinedName }, userid);
             } 
             else 
             {
                 HSCLogUtils.logSystemEvent((short) 2258, 
                         "User name "+userid+" : Changed managed system password failed "+userDefinedName,
                         new String[] { userDefinedName }, userid);
             }
         }
         // rc is always assigned here, because the catch block rethrows.
         log("<- setPassword() returns " + rc);
         return rc;
     }
     
     /**
      * Invokes CIM to set the CEC platform password
      * @param client The client to be used for the operation 
      * @param password The new password
      * @return The operation status
      * @throws PIHscClientException 
      */
     public static int platformPassword(PIHSCCECClient client, String password)
     throws PIHscClientException
     {
         log("-> platformPassword()");
         // Returns the raw "returnCode" of the call. This method does not check it or log a system
         // event.
         UnsignedInt16 ret = (UnsignedInt16)client.platformPassword(password).get("returnCode");
         log("<- platformPassword() returns " + ret.intValue());
         return ret.intValue();
     }
     
     /**
      * Reconnects a CEC, reading its key and name from the client
      * @param client The client to be used for the operation 
      * @return The operation status
      * @throws PIHscClientException 
      */
     public static boolean reconnectSystem(PIHSCCECClient client)
     throws PIHscClientException
     {
         return reconnectSystem(client, null, null);
     }
     
     /**
      * Reconnects a CEC
      * @param client The client to be used for the operation
      * @param cecName The key of the CEC to be reconnected
      * @param userDefinedName The name of the CEC to be used within the SYSEV record (can be null, but then
      *        'client' must not be null)
      * @return The operation status
      * @throws PIHscClientException 
      */
     public static boolean reconnectSystem(PIHSCCECClient client, String cecName, String userDefinedName)
     throws PIHscClientException
     {
         log("-> reconnectSystem(" + cecName + ")");
         // If either value is missing, both properties are read in one call. In that case client
         // must not be null.
         if (cecName == null || userDefinedName == null)
         {
             final String[] props = {"cecName", "name"};
             PICECDataBean dataBean = client.getCECDataBean(props);
             if (cecName == null)
                 cecName = dataBean.getInternalName();
             if (userDefinedName == null)
                 userDefinedName = dataBean.getUserDefinedName();
         }
         PIHSCConsoleClient consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
         boolean res = false;
         try {
             log(" About to reset CEC " + cecName);
             // (short) 1 is passed through unchanged as the third argument.
             res = consoleClient.deleteOrResetCec(cecName, null, (short) 1);
         } finally {
             log(" res is " + res);
             // The finally block logs event 2228 on success and 2229 otherwise, even when
             // deleteOrResetCec throws, since res then stays false.
             int msgIndex = (res ? 2228 : 2229);
             UserContext userContext = UserContext.getCurrentUserContext();
             String userid = userContext.getUserid();
             HSCLogUtils.logSystemEvent((short) msgIndex, "", new String[] { userDefinedName }, userid);
         }
         log("<- reconnectSystem(" + cecName + ") returning " + res);
         return res;
     }
    
    /**
     * Builds an error MessageText using the normalized bundle name. args may be null.
     */
    public static MessageText createErrorMessageText(String bundleName, String msgKey, 
                                                     Object args[])
    {
        StringBuffer messageIDBegin = new StringBuffer("HSC");
        int nbrMsgChars = msgKey.length();
        int NumberOfDigits=5;
        for (int i = nbrMsgChars; i < NumberOfDigits; i++)
        {
            messageIDBegin.append('0');
        }
        messageIDBegin.append(msgKey);
        // Create a MessageText instance using the normalized bundle name
        return new MessageText(normalizeBundleName(bundleName), msgKey, args,
                               MsgType.ERROR_MESSAGE, " "); //$NON-NLS-1$
    }
    
    public static MessageText createErrorMessageText(String bundleName, String msgKey)
    {
        return createErrorMessageText(bundleName, msgKey, null);        
    }
    
    /**
     * A bare name such as "CECBundle" becomes "com.ibm.hsc.common.bundles.CECBundle". Null, and
     * names containing '.' or '/', are returned unchanged.
     */
    private static String normalizeBundleName(String name)
    {
        // Prefix a bare bundle name with the common bundles package
        if(name != null && name.indexOf('.') == -1 && 
                name.indexOf('/') == -1)
        {
            name = "com.ibm.hsc.common.bundles." + name;  //$NON-NLS-1$
        }
        
        return name;
    }
    
    /**
     * A client exception is logged and reported as "not supported" rather than thrown.
     */
    public static boolean isMigrationSupported()
    {
    	boolean supported = false;
    	try {
    		PIHSCConsoleClient console = PIHSCClientObjectFactory.getInstance().createConsoleClient();
    		supported = console.supportLparMigration();
    	} 
    	catch( PIHscClientException e ) 
    	{
    		log("isMigrationSupported() Exception:"+e.getMessage() );
    	}
    	return supported;
    }
    
    /**
     * Reads only the capability property. A client exception is logged and treated as "not
     * capable".
     */
    public static boolean isIORCapable(PIHSCCECClient cecClient)
    {
    	boolean supported = false;
    	
    	try {
    		String[] propertyKeys = {
    				"KEY_PHYP_CAPABILITY"
    		};
    		
    		PICECDataBean cecDataBean = cecClient.getCECDataBean(propertyKeys);
    		supported = cecDataBean.isIORCapable();
    	} 
    	catch( PIHscClientException e ) 
    	{
    		log("isIORCapable() Exception:"+e.getMessage() );
    	}
    	return supported;
    }

    
    /**
     * Internal debug tracing method.
     * 
     * @param msg
     */
    private static void log(String msg)
    {
        // Each message goes both to the HMC logger and to the framework trace under the same mask.
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
        Trace.trace(TRACE_MASKD, msg);
    }

    
}
