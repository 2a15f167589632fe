/*
 * Answers a request for the computer systems a user may access. It reads one option token, queries
 * every IBMHSC_ComputerSystem instance with no property filter, and applies the access check for
 * the user. It then builds one computer-system bean per remaining result with that option, and
 * converts the beans to an XML document. The result code for a null document is read through getRC
 * on the same thread.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * returns all manageable systems the user may access
 *
 */
public class ApiGetAllCecs {
  
  /**
   * Per-thread result code: 1 means a missing option and 7 means no systems or
   * no access.
   */
  static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
  
  public static int getRC() {
    return RC.get();
  }
  
  public static org.w3c.dom.Document createXMLDoc(StringTokenizer args, String user) {
    
    // Reset at the start, so a code from an earlier call on a reused thread does not leak into
    // this one.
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
         Vector beans = ApiUtils.createHSCComputerSystemBeanVec(qryRslt,option);
         // convert Beans to XML
         xmlDoc = ApiUtils.beanToXML(beans);
      }
    } catch (Throwable t) {
       // An exception leaves xmlDoc null and RC unchanged; the stack trace is written to the trace
       // writer.
       t.printStackTrace(ApiTrace.getOutWriter());
    }  
    
    return xmlDoc;
  }

}
