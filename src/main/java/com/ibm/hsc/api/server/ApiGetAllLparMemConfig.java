/*
 * Builds an XML document of memory configuration for the partitions of one named system. The first
 * token names the system and the second is the option. The system is looked up by its Name
 * property, the IBMHSC_CompSysPartition objects referring to its object id are fetched with
 * queryRefs, and those are filtered by the user's access check, turned into beans and rendered as
 * XML. A null or empty lookup, a null access result or null beans each end with RC 7 and a null
 * document.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ApiGetAllLparMemConfig {
  
  /**
   * Per-thread result code: 1 means a missing argument and 7 means no system, no partitions, no access
   * or no beans.
   */
  static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
  
  public static int getRC() {
    return RC.get();
  }  
   
  public static org.w3c.dom.Document createXMLDoc(StringTokenizer args,String user) {
    // Reset first, so a code from an earlier call on the same thread is not reported.
    RC.set(0);
    Vector qryRslt = null;
    Hashtable props = null;
    RObject obj = null;
    org.w3c.dom.Document xmlDoc = null;
    
    try {
      
      String cecname = args.nextToken();
      String option = args.nextToken();
      if (option == null) {
        RC.set(1);
        return null;
      } 
      
      ApiTrace.TRC("cecName: "+cecname);
      ApiTrace.TRC("option: "+option);
      
      int nifc = 1;
      String nameSpace = "root/ibmhscS1_0";
      int classind = RNameSpace.getInstance(nameSpace).getClassId("IBMHSC_ComputerSystem");  
      props = new Hashtable();
      props.put("Name",cecname);
      qryRslt = RUtils.queryMatched(nifc, nameSpace, classind, props);
      if (qryRslt == null || qryRslt.size() <= 0) {
        RC.set(7);
        return null;
      } 
      // If several systems share the name, only the first match is used.
      obj = (RObject)qryRslt.elementAt(0);
      
      int ni2 = 7;
      String nameSpace2 = "root/ibmhscS1_0";
      int classind2 = RNameSpace.getInstance(nameSpace2).getClassId("IBMHSC_CompSysPartition");
      qryRslt = RUtils.queryRefs(ni2,nameSpace2,classind2,obj.getObjectId(),null,null);
      
      if (qryRslt == null || qryRslt.size() <= 0) {
        RC.set(7);
        return null;
      } 
      
      qryRslt = ApiUtils.accessCheck(user,qryRslt);
      
      if (qryRslt == null) { 
         RC.set(7);
      } else {
         // create Beans
         Vector beans = ApiUtils.createLparMemoryConfigDataBeans(qryRslt,option);
         if (beans == null) {
        	RC.set(7);
        	return null;
        }
         // convert Beans to XML
         xmlDoc = ApiUtils.beanToXML(beans);
      
      }           
    } catch (Throwable t) {
       // An exception leaves xmlDoc null and RC unchanged; the stack trace goes to the trace
       // writer.
       t.printStackTrace(ApiTrace.getOutWriter());
    }  
    return  xmlDoc;    
  }	 
}
