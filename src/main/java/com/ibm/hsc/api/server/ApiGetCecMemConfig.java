package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;
import com.ibm.hsc.api.common.ApiUtils;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RUtils;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This class gets the CEC memory config data beans and send it back to client.
 *
 * The input parameter string is expected to be in the following format
 * (delimiter is a single blank space): name option
 *
 * name Name of the CEC that the output bean array is for. option Option
 * passed on to the bean creation.
 */
public class ApiGetCecMemConfig {
	static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);

	public static int getRC() {
		return RC.get();
	}

	/**
	 * @param tokenizer
	 *            StringTokenizer
	 * @return Document
	 * 
	 */
	public static Document createXMLDoc(StringTokenizer tokenizer, String userid) {
		// String to hold name and passed parameters
		String name = null, option = null;
		Document doc = null;

		RC.set(0);

		// Tokenizing the input parameters
		try {
			name = tokenizer.nextToken();
			option = tokenizer.nextToken();
			if ((name == null) || (option == null)) {
				RC.set(1);
				return doc;
			} else {
				ApiTrace.TRC("cecName: " + name);
				ApiTrace.TRC("option: " + option);
			}

			Hashtable queryKeys = null;

			// Step 1 get CEC object based on the name
			queryKeys = new Hashtable();
			queryKeys.put("Name", name);
			Vector vector = RUtils.queryMatched(1,
					"root/ibmhscS1_0",
					RNameSpace.getInstance("root/ibmhscS1_0")
							.getClassId("IBMHSC_ComputerSystem"),
					queryKeys);
			if ((vector == null) || (vector.size() < 1)) {
				RC.set(7);
				return doc;
			}
			// perform the security check. The userid can be null if basic
			// authentication is not used
			vector = ApiUtils.accessCheck(userid, vector);
			if (vector == null) {
				RC.set(7);
				return doc;
			}

			return ApiUtils.beanToXML(ApiUtils.createCecMemoryConfigDataBeans(
					vector, option));
		} catch (Throwable e) {

			// Trace any failure, including XML conversion errors
			e.printStackTrace(ApiTrace.getOutWriter());

		}

		return doc;
	}

}
