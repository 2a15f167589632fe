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
 * This class is the implementer of the API "ApiGetLparVirtualSerial"
 * 
 */

public class ApiGetLparVirtualSerial {

    static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
    public static int getRC() {      return RC.get();    }

    /**
      * Method  createXMLDoc
      *   create a XML object for the data beans get from the repository
      * @param st a string tokenizer for the API input (the LPAR name; the option)
      * @param user   the username
      * @return Document: XML document for data beans hosted by a vector
      * @returnc  0 - OK; 1 - Inpout error; 7 -- EntitleError
      */
   public static Document createXMLDoc(StringTokenizer st, String user)  {
      String cecName = null;
      String lparName = null;
      String option = null;
      Document xml = null;
      RC.set(0);

      try {
         lparName = st.nextToken();
         option = st.nextToken();

         // the system name is taken from the text following '*' in the first token
         cecName = lparName.substring((lparName.indexOf("*")+ 1) );

         if ((lparName == null) || (option == null) || (cecName == null)) {
            RC.set(1); return null;
         }

         ApiTrace.TRC("lparName: "+lparName);         ApiTrace.TRC("cecName: "+cecName);         ApiTrace.TRC("option: "+option);

         int qFlags = 1;
         String nsName = "root/ibmhscS1_0";
         RNameSpace ns = RNameSpace.getInstance(nsName);
         int clsId = ns.getClassId("IBMHSC_Partition");
         Hashtable filter = new Hashtable();

         filter.put("Name", lparName);  // use exact-match
         Vector lpars =  RUtils.queryMatched(qFlags, nsName, clsId, filter);
         RObject lr;

         if (lpars!=null && lpars.size()>0) {
            Vector allowedLpars = ApiUtils.accessCheck(user, lpars);
            if (allowedLpars==null) {RC.set(7); return xml;} // no access
            lr = (RObject)lpars.elementAt(0);
         } else { RC.set(7);  return null;}       // do not differentiate whether it is because of entitlement

         qFlags = 1;
         clsId = ns.getClassId("IBMHSC_ComputerSystem");
         ns = RNameSpace.getInstance(nsName);
         filter = new Hashtable();

         filter.put("Name", cecName);  // use exact-match

         Vector ceclist =  RUtils.queryMatched(qFlags, nsName, clsId, filter);
         RObject cs = (RObject) ceclist.elementAt(0);

         // now create the actual data beans
         Vector vec = ApiUtils.createLparVirtualSerialDataBeans(cs, lr, option);
         ApiTrace.TRC("beanVec: "+vec);
         xml = ApiUtils.beanToXML(vec);
      } catch (Throwable ex) { ex.printStackTrace(ApiTrace.getOutWriter()); }
     return xml;
   }
}
