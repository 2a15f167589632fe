package com.ibm.hsc.security;

import com.ibm.hsc.objmgr.console.OmConsoleMgr;

import java.util.Enumeration;
import java.util.Hashtable;

import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.PluginServices;

/**
 * Plugin services for the CIM Server that forward init() and
 * cimomSocketIsReady() to each of the statically registered plugins.
 * The cimomSocketIsReady() notification runs on a separate thread.
 */

public class HscPluginServices extends Thread implements PluginServices {

    // plugins that are static initializers.
    protected static Hashtable plugins = new Hashtable();

    static
    {
        // The single registered plugin is stored under the namespace key.
        plugins.put("root/ibmhscS1_0", OmConsoleMgr.getConsoleMgr());
   }

   static PluginServices getServices(String name)
   {
      if(name == null) return null;
      // The cast fails at runtime unless the stored plugin object is itself an HscPluginServices.
      return (HscPluginServices)plugins.get(name);
   }

   public HscPluginServices()
   {
      System.err.println("HscPluginServices() Base class constructor");
   }

   public void init(CIMServer cimServer)
   {
      for (Enumeration e = plugins.elements() ; e.hasMoreElements() ;)
      {
         PluginServices ps = (PluginServices)e.nextElement();
         ps.init(cimServer);
      }
   }
   
   public void cimomSocketIsReady()
   {
      // Notify the plugins on a separate thread.
      start();
   }

   public void run()
   {
      for (Enumeration e = plugins.elements() ; e.hasMoreElements() ;)
      {
         PluginServices ps = (PluginServices)e.nextElement();
         ps.cimomSocketIsReady();
      }
   }

   public CIMServer getCimServer()
   {
       // always null in this base class
       return null;
   }
   
}
