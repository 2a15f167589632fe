/*
 * Builds an XML document of the profiles belonging to one named partition. The first token is the
 * partition name and the second the option. The partition is found by Name among IBMHSC_Partition
 * instances, and queryRefs fetches the IBMHSC_PartitionProfile objects that refer to its object
 * id. The user's access check filters these before they become beans and then XML, and getRC on
 * the same thread reports why a null document came back.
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

public class ApiGetAllLparProfsFromLpar {
  
  /**
   * Per-thread result code: 1 means a missing argument and 7 means no partition, no profiles or no
   * access.
   */
  static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
  
  public static int getRC() {
    return RC.get();
  }
   
  public static org.w3c.dom.Document createXMLDoc(StringTokenizer args, String user) {
    
    // Reset first, so a code from an earlier call on the same thread is not reported.
    RC.set(0);
    Vector qryRslt = null;
    Hashtable props = null;
    RObject obj = null;
    org.w3c.dom.Document xmlDoc = null;
    
    try {
      
      String lparname = args.nextToken();
      if (lparname==null) {
        RC.set(1);
        return null;     
      }
      
      ApiTrace.TRC("lparName: "+lparname);
      
      String option = args.nextToken();
      if (option==null) {
        RC.set(1);
        return null;
      }
  
      ApiTrace.TRC("option: "+option);
      
      int nifc = 1;
      String nameSpace = "root/ibmhscS1_0";
      int classind = RNameSpace.getInstance(nameSpace).getClassId("IBMHSC_Partition");  
      props = new Hashtable();
      props.put("Name",lparname);
      qryRslt = RUtils.queryMatched(nifc, nameSpace, classind, props);
      
      if (qryRslt == null || qryRslt.size() <= 0) {
        RC.set(7);
        return null;
      }
      
      // If several partitions share the name, only the first match is used.
      obj = (RObject)qryRslt.elementAt(0);
      
      int ni2 = 7;
      String nameSpace2 = "root/ibmhscS1_0";
      int classind2 = RNameSpace.getInstance(nameSpace2).getClassId("IBMHSC_PartitionProfile");
      qryRslt = RUtils.queryRefs(ni2,nameSpace2,classind2,obj.getObjectId(),null,null);
      
      if (qryRslt == null || qryRslt.size() <= 0) {
        RC.set(7);
        return null;
      } 
      
      qryRslt = ApiUtils.accessCheck(user,qryRslt);
      
 
      if (qryRslt == null) { 
         RC.set(7);
      }else{
         Vector beans = ApiUtils.createHSCLparProfileBeanVec(qryRslt,option);
         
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
