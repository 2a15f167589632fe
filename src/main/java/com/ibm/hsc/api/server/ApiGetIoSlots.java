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
 * This class retrieves a valid HMC CEC IOSlotDataBean by name and returns it to the web
 * service.
 * 
 */

public class ApiGetIoSlots {

	static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);

	public static int getRC() {
		return RC.get();
	}

	public static Document createXMLDoc(StringTokenizer tokenizer, String userid) {

		String name = null, option = null;
		Document doc = null;

		RC.set(0);
		// Tokenizing the input parameters
		try {
			name = tokenizer.nextToken();
			option = tokenizer.nextToken();
			if ((option == null)||(name == null)) {
				RC.set(1);
				return doc;
			} else {
				ApiTrace.TRC("cecName: " + name);
				ApiTrace.TRC("option: " + option);
			}
			int mode = 1; // mode for the queryMatched arguments
			// namespace and classname to be used for the queryMatched arguments
			String theNamespace = "root/ibmhscS1_0";
			int classId = RNameSpace.getInstance(theNamespace).getClassId("IBMHSC_ComputerSystem");

			// specifying the key
			Hashtable key = new Hashtable();
			key.put("Name", name);

			// get the computer system objects matching the name
			Vector vecComputerSystem = RUtils.queryMatched(mode, theNamespace, classId, key);

			// check for null and size
			if ((vecComputerSystem == null) || (vecComputerSystem.size() <= 0)) {
				RC.set(7);
				return doc;
			}
			// perform the security check. The userid can be null if basic
			// authentication is not used
			if (ApiUtils.accessCheck(userid, vecComputerSystem) == null) {
				RC.set(7);
				return doc;
			}

			Vector beanVec = ApiUtils.createIOSlotDataBeans((RObject) vecComputerSystem
					.elementAt(0), null, option);
			ApiTrace.TRC("beanVec: " + beanVec);
			// creating the XML doc with the above bean vector
			if (beanVec == null) {
				RC.set(7);
				return doc;
			}
			return ApiUtils.beanToXML(beanVec);
		} catch (Throwable e) {
			// Trace any failure, including XML conversion errors
			e.printStackTrace(ApiTrace.getOutWriter());
		}
		return doc;
	}
}
