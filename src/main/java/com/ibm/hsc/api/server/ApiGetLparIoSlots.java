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

/*
 * This class retrieves a valid HMC LPAR IOSlotDataBean object by LPAR name and returns it
 * to the web service.
 * 
 */

public class ApiGetLparIoSlots {

	static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);

	public static int getRC() {
		return RC.get();
	}

	public static Document createXMLDoc(StringTokenizer tokenizer, String userid) {

		String lparName = null, option = null;
		Document doc = null;

		RC.set(0);
		// Tokenizing the input parameters
		try {
			lparName = tokenizer.nextToken();
			option = tokenizer.nextToken();
			// the CEC name is the part of the LPAR name after the '*'
			String cecName = lparName.substring(lparName.indexOf("*")+1);
			if ((option == null)||(lparName == null)||(cecName == null)) {
				RC.set(1);
				return doc;
			} else {
				ApiTrace.TRC("lparName: " + lparName);
				ApiTrace.TRC("cecName: " + cecName);
				ApiTrace.TRC("option: " + option);
			}

			// Get the target partition object

			int mode = 1; // mode for the queryMatched arguments
			// namespace and classname to be used for the queryMatched arguments
			String theNamespace = "root/ibmhscS1_0";
			RNameSpace namespace = RNameSpace.getInstance(theNamespace);
			int classId = namespace.getClassId("IBMHSC_Partition");

			// specifying the key
			Hashtable key = new Hashtable();
			key.put("Name", lparName);

			// get the partition objects matching the name
			Vector vec = RUtils.queryMatched(mode, theNamespace, classId,key);

			// check for null and size
			if ((vec == null) || (vec.size() <= 0)) {
				RC.set(7);
				return doc;
			}
			// perform the security check. The userid can be null if basic
			// authentication is not used
			if (ApiUtils.accessCheck(userid, vec) == null) {
				RC.set(7);
				return null;
			}

			// The first element is the partition object of interest
			RObject lparObject = (RObject)vec.elementAt(0);
			
			mode =1; 		// reset the mode
			classId = namespace.getClassId("IBMHSC_ComputerSystem");
			key = new Hashtable();
			key.put("Name", cecName);

			// get the CEC object matching the CEC name
			vec = RUtils.queryMatched(mode, theNamespace, classId, key);
					
			RObject obj = (RObject) vec.elementAt(0);
			Vector beanVec = ApiUtils
					.createIOSlotDataBeans(obj, lparObject, option);
			ApiTrace.TRC("beanVec: " + beanVec);

			// creating the XML doc with the above bean vector
			return ApiUtils.beanToXML(beanVec);
		} catch (Throwable e) {
			// Trace any failure, including XML conversion errors
			e.printStackTrace(ApiTrace.getOutWriter());
		}
		return doc;
	}
}
