/*
 * Builds an XML document of memory configuration for the computer systems the user may access. It
 * reads an option token, queries IBMHSC_ComputerSystem instances with no property filter, passes
 * them through the access check, and renders the resulting beans as XML. Callers read the outcome
 * through getRC on the same thread, right after createXMLDoc returns.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ApiGetAllCecMemConfig {
  
  /**
   * The result code is kept per thread, so each pool thread's getRC reads the code of its own
   * createXMLDoc.
   */
  static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
  
  public static int getRC() {
    return RC.get();
  }
  
  public static org.w3c.dom.Document createXMLDoc(StringTokenizer args, String user) {
    
    // Reset first, so a code left by an earlier request on a reused thread is not reported.
    RC.set(0);
    Vector qryRslt = null;
    Hashtable props = null;
    org.w3c.dom.Document xmlDoc = null;
    
    try {
     
      String option = args.nextToken();
      if (option == null) {
         RC.set(1);
         return null; 
      }        
    
      int nifc = 1;
      String nameSpace = "root/ibmhscS1_0";
      int classind = RNameSpace.getInstance(nameSpace).getClassId("IBMHSC_ComputerSystem");  
      qryRslt = RUtils.queryMatched(nifc, nameSpace, classind, props);
      
      if (qryRslt == null || qryRslt.size() <= 0) {
        return null;
      } 
      
      qryRslt = ApiUtils.accessCheck(user,qryRslt);
      
      if (qryRslt == null) { 
         RC.set(7);
      } else {      
         // create Beans
         Vector beans = ApiUtils.createCecMemoryConfigDataBeans(qryRslt,option);
         // convert Beans to XML
         xmlDoc = ApiUtils.beanToXML(beans);
      }
    } catch (Throwable t) {
       // An exception leaves xmlDoc null and RC at its current value; the stack trace goes to the
       // trace writer.
       t.printStackTrace(ApiTrace.getOutWriter());
    }  
    
    return xmlDoc;
  }

}
