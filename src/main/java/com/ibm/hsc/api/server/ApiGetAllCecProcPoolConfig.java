/*
 * Builds an XML document of shared processor pools across the computer systems the user may
 * access. After reading the option token, it queries all systems and filters them by access. For
 * each remaining system it then queries IBMHSC_SharedProcPool instances whose SystemName equals
 * that system's Name property, and collects them into one vector. The collected pools become beans
 * and then XML; getRC on the same thread tells why a null document came back.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ApiGetAllCecProcPoolConfig {
  
  /**
   * Per-thread result code: 1 means a missing argument and 7 means no systems, no access or no pools.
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
  
      int nifc = 1;
      String nameSpace = "root/ibmhscS1_0";
      String option = args.nextToken();
      
      if (option == null) {
        RC.set(1);
        return null;
      }      
      
      int classind = RNameSpace.getInstance(nameSpace).getClassId("IBMHSC_ComputerSystem");  
      qryRslt = RUtils.queryMatched(nifc, nameSpace, classind, props);
  
      Vector beans = null;
      if (qryRslt == null || qryRslt.size() <= 0) {
        RC.set(7);
        return null;
      } 
  
    qryRslt = ApiUtils.accessCheck(user,qryRslt);
    
    
    
    // A null or an empty filtered list both end with RC 7 before any pool query runs.
    if (qryRslt == null || qryRslt.size() == 0) { 
       RC.set(7);
       return null;
	}  

    // collect the shared processor pools of every accessible system
    Vector allpool = new Vector();
    Enumeration eles = qryRslt.elements();
    while (eles.hasMoreElements()) {
     obj = (RObject) eles.nextElement();
    	int ni2 = 1;
    	String nameSpace2 = "root/ibmhscS1_0";
   		int classind2 = RNameSpace.getInstance(nameSpace2).getClassId("IBMHSC_SharedProcPool");
   		String sysName = (String)obj.getProperty("Name");
   		Hashtable sprops = new Hashtable();
   		sprops.put("SystemName",sysName);
   		Vector poolInfo = RUtils.queryMatched(ni2,nameSpace2,classind2,sprops);
   		// Systems without pools add nothing; for example, systems with 3 and 0 pools give a
   		// combined list of 3.
   		if ( poolInfo!=null && poolInfo.size() > 0 ) {
                	allpool.addAll(poolInfo);
   		}
   
    }
    if (allpool != null && allpool.size() > 0) { 
      beans = ApiUtils.createCecProcPoolDataBeans(allpool,option);
	    }
    else {
     RC.set(7);
     return null;
    }
    
    
    // convert Beans to XML
    xmlDoc = ApiUtils.beanToXML(beans);
    } catch (Throwable t) {
       // An exception leaves xmlDoc null and RC at its current value; the trace is written to the
       // trace writer.
       t.printStackTrace(ApiTrace.getOutWriter());
    }  
    return xmlDoc;
  }

}
