/*
 * Caches CIM class definitions fetched from remote hosts, keyed by a per-host digest string plus
 * the class name. getCIMClass first gets the host's digest from getClassPropsDigest. That method
 * asks the console instance for the digest and, failing that, uses the first compatible name space
 * reported by the info name space, then caches the result per host. The class is then looked up
 * under digest+className and fetched with a CIMClient only on a miss. clear drops only the host's
 * digest, so the next call asks the host again, and a changed digest produces new class keys.
 */
package com.ibm.hsc.rep.client;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcfg.GlobalConfig;

public class CIMClassCache
{

   private Hashtable mClassPropsDigestHash = new Hashtable();
   private Hashtable mCimClassHash = new Hashtable();
   private static CIMClassCache sCache;
   
   private CIMClassCache()
   {
   }
   
   /**
    * Creates the one shared cache lazily. Both tables live in that instance for the life of the
    * process.
    */
   public static CIMClassCache getInstance()
   {
      if( sCache == null )
         sCache = new CIMClassCache();
      
      return sCache;
   }
   
   public void clear(String host)
   {
      mClassPropsDigestHash.remove(host);
      System.out.println(host + ": clear cached digest");
   }
   
   private String getClassPropsDigest(String nameSpaceId, String host, String username, String password) throws CIMException
   {
      // The digest table is keyed by host only, not by name space or credentials, so the first
      // digest cached for a host serves every later call to that host.
      String digest = (String)mClassPropsDigestHash.get(host);

      if( digest == null )
      {
         //get the digest of ibmhsc class props from HMC
         System.out.println(host + ": calling getDigestOfClassProps...");
         
         try
         {
            CIMNameSpace ns = new CIMNameSpace(host, nameSpaceId);
            CIMClient client = new CIMClient(ns, username, password);
            CIMObjectPath consolePath = (CIMObjectPath)client.enumInstances(new CIMObjectPath("IBMHSC_Console", nameSpaceId), true).nextElement();
            CIMValue result = client.invokeMethod(consolePath,"getDigestOfClassProps", new Vector(), new Vector());
            digest = (String)result.getValue();
            // The sentinel reply counts as no digest and sends control to the fallback below. Any
            // failure, including a reply with no value, is caught and leaves digest null.
            if(  digest.equals("$$Not$$Set$$") )
               digest = null; // digest not set
         } catch (Throwable t)
         {
            System.out.println("error in getDigestOfClassProps method call");
         }
         
         if( digest == null )
         {
            System.out.println("query HMC version because getDigestOfClassProps is not available");
            
            try {
               CIMNameSpace ns = new CIMNameSpace(host, "root/ibmhsc_info");
               CIMClient client = new CIMClient(ns, username, password);
               CIMObjectPath cimomInfoPath = (CIMObjectPath)client.enumInstances(new CIMObjectPath("IBMHSC_CimomInfo"), true).nextElement();
               
               Vector inputParams = new Vector();
               inputParams.add(new CIMProperty("HmcVersion", new CIMValue("_Current_HMC")));
               Vector outputParams = new Vector();
               client.invokeMethod(cimomInfoPath,"getCompatibleNameSpaces", inputParams, outputParams);
               
               Vector compatibleNss;
               // Depending on the global client setting, the output parameter comes back either as
               // a bare CIMValue or wrapped in a CIMProperty. Both shapes are unwrapped to reach
               // the Vector of name spaces.
               if( GlobalConfig.callMethodsWithValues )
               {
                  compatibleNss = (Vector)((CIMValue)(outputParams.get(0))).getValue();
               } else
               {
                  compatibleNss = (Vector)((CIMProperty)(outputParams.get(0))).getValue().getValue();
               }
               
               digest = (String)compatibleNss.elementAt(0);
            }
            catch( Throwable t )
            {
               System.out.println("error in getCompatibleNameSpaces method call");
               t.printStackTrace();
            }
         }

         // A null digest is not cached, so a failed lookup is tried again on the next call.
         if( digest != null )
            mClassPropsDigestHash.put(host, digest);
      } else
         System.out.println(host + ": using cached digest = " + digest);

      return digest;
   }
   
   public CIMClass getCIMClass(String nameSpaceId, String host, String username, String password, String className) throws CIMException
   {
      String digest = getClassPropsDigest(nameSpaceId, host, username, password);
      String key = digest + className;
      
      CIMClass cimClass = (CIMClass)mCimClassHash.get(key);
      
      if( cimClass == null )
      {
         System.out.println(host + ": calling getClass " + className);
         
         CIMNameSpace ns = new CIMNameSpace(host, nameSpaceId);
         cimClass = new CIMClient(ns, username, password).getClass(new CIMObjectPath(className, nameSpaceId), false);
         
         // With no digest the key begins with the text null. Classes fetched in that state are
         // returned but not stored.
         if( digest != null )
            mCimClassHash.put(key, cimClass);
      } else
         System.out.println(host + ": using cached CIMClass " + className);
      
      return cimClass;
   }
   
}
