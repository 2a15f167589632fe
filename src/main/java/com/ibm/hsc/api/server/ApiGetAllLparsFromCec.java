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
 * This class retrieves all of the lpars for a given CEC and send it back to the
 * requesting client.
 *
 * The input parameter string is expected to be in the following format
 * (delimiter is a single blank space): cecName option
 *
 * cecName Name of the CEC that the output bean array is for. option Option
 * passed on to the bean creation.
 */
public class ApiGetAllLparsFromCec {
	static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);

	/**
	 * Convenient method to get API util's RC.
	 * 
	 * @return int
	 */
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
		String cecName = null, option = null;
		Document doc = null;

		RC.set(0);

		// Tokenizing the input parameters
		try {
			cecName = tokenizer.nextToken();
			option = tokenizer.nextToken();
			if ((cecName == null) || (option == null)) {
				RC.set(1);
				return doc;
			} else {
				ApiTrace.TRC("cecName: " + cecName);
				ApiTrace.TRC("option: " + option);
			}

			// Step 1 get CEC object based on the name
			Hashtable queryKeys = null;
			queryKeys = new Hashtable();
			queryKeys.put("Name", cecName);
			Vector vector = RUtils.queryMatched(1,
					"root/ibmhscS1_0",
					RNameSpace.getInstance("root/ibmhscS1_0")
							.getClassId("IBMHSC_ComputerSystem"),
					queryKeys);
			if ((vector == null) || (vector.size() < 1)) {
				RC.set(7);
				return doc;
			}
			RObject cecObj = (RObject) vector.elementAt(0);
			// get all the partitions
			vector = RUtils.queryRefs(7, "root/ibmhscS1_0",
					RNameSpace
							.getInstance("root/ibmhscS1_0")
							.getClassId("IBMHSC_CompSysPartition"),
					cecObj.getObjectId(), null, null);
			if ((vector == null) || (vector.size() < 1)) { // no success
				RC.set(7);
				return doc;
			}
			// perform the security check against the list of partitions
			// The userid can be null if basic authentication is not used
			Vector permitted = ApiUtils.accessCheck(userid, vector);
			if (permitted == null) {
				RC.set(7);
				return doc;
			}
			// convert the vector in permitted to list of HSC_Partition
			// databeans. This is the list of databeans that will be sent back
			// to the client.
			return ApiUtils.beanToXML(ApiUtils.createHSCPartitionBeanVec(
					permitted, option));
		} catch (Throwable e) {
			// Trace any failure, including XML conversion errors
			e.printStackTrace(ApiTrace.getOutWriter());
		}
		return doc;
	}
}
