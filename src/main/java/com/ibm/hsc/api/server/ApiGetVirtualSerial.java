package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This class is the implementer of the API "ApiGetVirtualSerial"
 * 
 */

public class ApiGetVirtualSerial {

    static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0); 
    public static int getRC() {      return RC.get();    }


   /**
     * Method createXMLDoc
     * for the API input, create a XML object for the vector of the data beans get from the repository
     * @param st string tokenizer for the API input
     * @param user the username
     * @return Document: the XML document for data beans hosted by a Vector object
     * @returnc  0 - OK; 1 - Inpout error; 7 -- EntitleError
     */
   public static Document createXMLDoc(StringTokenizer st, String user) {

      String cecName = null;
      String option = null;
      Document xml = null;
      RC.set(0);

      try {
         cecName    = st.nextToken();
         option  = st.nextToken();

         if ((option == null) || (cecName == null)) { RC.set(1); return null; }

         ApiTrace.TRC("cecName: "+cecName);
         ApiTrace.TRC("option: "+option);

         int qFlags = 1;
         String nsName = "root/ibmhscS1_0";
         RNameSpace ns = RNameSpace.getInstance(nsName);
         int clsId = ns.getClassId("IBMHSC_ComputerSystem");
         Hashtable filter = new Hashtable();
        
         filter.put("Name", cecName);  // use exact-match
         Vector cslist =  RUtils.queryMatched(qFlags, nsName, clsId, filter);
         RObject cs;

         if (cslist!=null && cslist.size()>0) cs = (RObject) cslist.elementAt(0);
         else { RC.set(7); return null;}                // do not differentiate whether it is because of entitlement problem

         // the partition objects are on the other side of the IBMHSC_CompSysPartition association
         Vector allLparRefs  = RUtils.queryRefs(7, nsName, RNameSpace.getInstance(nsName).getClassId("IBMHSC_CompSysPartition"), cs.getObjectId(), null, null);
         Vector lparAllowedRefs = null;

         // check if the user has the right
         if (allLparRefs!=null && allLparRefs.size()>0) {
             lparAllowedRefs = ApiUtils.accessCheck(user, allLparRefs);
            if (lparAllowedRefs==null) {RC.set(7); return xml;} // no access
         } else { RC.set(7); return null;}               //  do not differentiate whether it is because of entitlement problem

           // now create the actual data beans
           Vector vec = ApiUtils.createVirtualSerialDataBeans(cs, lparAllowedRefs, option);

           if (vec == null) {
               RC.set(7);
               return null;
            }

           xml = ApiUtils.beanToXML(vec);

     } catch (Throwable ex) { ex.printStackTrace(ApiTrace.getOutWriter());}
   return xml;
   }
}
