package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;

/*
 * This class retrieves a valid HMC HSC_Console DataBean and returns it to the web
 * service.
 * 
 */

public class ApiGetConsoleObj {

	static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
	
	public static int getRC(){
		return RC.get();
	}

	public static Document createXMLDoc(StringTokenizer tokenizer, String userid) {

		Document doc = null;

		RC.set(0);
		try {
			int mode = 1; // mode for the queryMatched arguments
			// namespace and classname to be used for the queryMatched arguments
			String theNamespace = "root/ibmhscS1_0";
			int classId = RNameSpace.getInstance(theNamespace).getClassId("IBMHSC_Console");

			// specifying the key
			Hashtable key = null;

			// get all console objects
			Vector vec = RUtils.queryMatched(mode, theNamespace, classId, key);
			Vector beanVec = ApiUtils.createHSCConsoleBeanVec(vec);

			// check for null and size
			if ((vec == null) || (vec.size() <= 0)) {
				RC.set(7);
				return doc;
			}
			
			// creating the XML doc with the above bean vector
			return ApiUtils.beanToXML(beanVec);
		} catch (Throwable e) {
			// Trace any failure, including XML conversion errors
			e.printStackTrace(ApiTrace.getOutWriter());
		}
		return doc;
	}
}
