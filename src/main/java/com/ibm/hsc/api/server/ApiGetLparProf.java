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
 * This class finds an LPAR profile object given the LPAR name and the profile name.
 *
 * The input parameter string is expected to be in the following format
 * (delimiter is a single blank space)
 * lparName profName option
 *
 * lparName Name of the LPAR that contains the profile to the output bean array is for.
 * profName Name of the LPAR profile to get.
 * option Option passed on to the bean creation.
 */
public class ApiGetLparProf{
	static ThreadLocal<Integer> RC = ThreadLocal.withInitial(() -> 0);
	
	public static int getRC(){
		return RC.get();
	}
	
	/**
	 * @param tokenizer StringTokenizer
	 * @return Document
	 */
	public static Document createXMLDoc(StringTokenizer tokenizer, String userid)   {
		// String to hold name and passed parameters
		String partName = null,profName = null,option = null;
		Document doc = null;
		
		RC.set(0);
		// Tokenizing the input parameters
		try{
			partName = tokenizer.nextToken();
			profName = tokenizer.nextToken();
			option = tokenizer.nextToken();
			
			// Check to see that the tokens indeed exist
			if ((partName == null)||(profName == null)||(option == null)) {
				RC.set(1);
				return doc;
			}
			else {
				ApiTrace.TRC("lparName: " + partName);	
				ApiTrace.TRC("profName: " + profName);
				ApiTrace.TRC("option: " + option);
				}

			int mode = 1; // mode for the queryMatched arguments
			// namespace and classname to be used for the queryMatched arguments
			String theNamespace = "root/ibmhscS1_0";
			int classId = RNameSpace.getInstance(theNamespace).getClassId("IBMHSC_LparProfile");

			// specifying the key
			Hashtable key = new Hashtable();
			key.put("PartitionName", partName);
			key.put("UserDefinedName", profName);

			// get all matched objects
			Vector vec = RUtils.queryMatched(mode, theNamespace, classId, key);

			//check for null and size
			if((vec == null)||(vec.size() <= 0))
			{
				RC.set(7);
				return doc;
			}
			
			vec = ApiUtils.accessCheck(userid, vec);
			if (vec == null) {
				RC.set(7);
				return doc;
			}
			Vector beanVec = ApiUtils.createHSCLparProfileBeanVec(vec,option);

			//creating the XML doc with the above bean vector
			return ApiUtils.beanToXML(beanVec);
		}catch(Throwable e){ 
			
			//Trace any failure, including XML conversion errors
			e.printStackTrace(ApiTrace.getOutWriter());
			
		}		
		return doc;
	}

}
