/*
 * Answers a request for all partitions. It reads an option token, queries IBMHSC_Partition
 * instances with no property filter, applies the user's access check, and renders the resulting
 * partition beans as XML. A null or empty query, or a null access result, sets RC 7.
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
 * Returns all LPARs the user may access
 *
 */
public class ApiGetAllLpars {
  
  /**
   * Result code kept per thread: 1 for a missing option and 7 for no partitions or no access. Read
   * it with getRC on the thread that called createXMLDoc.
   */
  static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
  
  public static int getRC() {
    return RC.get();
  }
  
  public static org.w3c.dom.Document createXMLDoc (StringTokenizer args, String user) {
    
    Vector qryRslt = null;
    Hashtable props = null;
    org.w3c.dom.Document xmlDoc = null;
    // Reset before any work, so a code from an earlier call on the same thread is not reported.
    RC.set(0);
    
    try {
      
      String option = args.nextToken();
      if (option == null ) {
        RC.set(1);
        return null;
      }  
      
      ApiTrace.TRC("option: "+option);
      
      int nifc = 1;
      String nameSpace = "root/ibmhscS1_0";
      int classind = RNameSpace.getInstance(nameSpace).getClassId("IBMHSC_Partition");  
      qryRslt = RUtils.queryMatched(nifc, nameSpace, classind, props);
      if (qryRslt != null && qryRslt.size() > 0) {
        
        qryRslt = ApiUtils.accessCheck(user,qryRslt);
        
        if (qryRslt == null) { 
           RC.set(7);
        }else {
            // create Beans
	    Vector beans= ApiUtils.createHSCPartitionBeanVec(qryRslt,option);    		  
	    // convert Beans to XML
	    xmlDoc = ApiUtils.beanToXML(beans);
        }
      } else {
         RC.set(7);
      }      
    } catch (Throwable t) {
       // An exception leaves xmlDoc null and RC unchanged; the stack trace is logged.
       t.printStackTrace(ApiTrace.getOutWriter());
    }
    return xmlDoc;
  }
}
