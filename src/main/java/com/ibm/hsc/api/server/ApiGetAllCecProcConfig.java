/*
 * Builds an XML document of processor configuration for the computer systems the user may access.
 * It reads an option token, queries IBMHSC_ComputerSystem instances with no property filter, keeps
 * those passing the access check, and renders the resulting beans as XML. The code reached on
 * failure is read through getRC on the same thread.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ApiGetAllCecProcConfig {
  
  /**
   * Per-thread result code; 1 means a missing argument and 7 means nothing found or no
   * access.
   */
  static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
  
  public static int getRC() {
    return RC.get();
  }
  
  public static org.w3c.dom.Document createXMLDoc(StringTokenizer args, String user) {
    
    // Reset first, so a code from an earlier call on a pooled thread does not carry over.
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
        RC.set(7);
        return null;
      } 
      
      qryRslt = ApiUtils.accessCheck(user,qryRslt);
      
      if (qryRslt == null) { 
         RC.set(7);
      } else {
         // create Beans
         Vector beans = ApiUtils.createCecProcConfigDataBeans(qryRslt,option);
         // convert Beans to XML
         xmlDoc = ApiUtils.beanToXML(beans);
      }
    } catch (Throwable t) {
       // An exception leaves xmlDoc null and RC unchanged, so a caller may see 0 together with a
       // null document.
       t.printStackTrace(ApiTrace.getOutWriter());
    }  
    
    return xmlDoc;
  }

}
