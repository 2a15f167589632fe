/*
 * Extends PIIoConcurrentMaintenance with a canIgnore override that decides, from a data bean's
 * OS400 return codes, whether a maintenance result may be ignored; the constructor only passes its
 * arguments to super.
 */
package com.ibm.hsc.ccfw.service.io;

import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.List;
import java.util.Map;

public class PITresIoConcurrentMaintenance extends PIIoConcurrentMaintenance {
	
	private static final String TRACE_MASKT = "XRVIOCMT";

	private static final String TRACE_MASKF = "XRVIOCMF";

	private static final String TRACE_MASKD = "XRVIOCMD";

	public PITresIoConcurrentMaintenance(String aHostname, String aMachineId, boolean aMachineIdtype, String aVersion, ServiceableElement aElement, Map aUserData)
	throws ServiceableElementMaintenanceException
	{
		super(aHostname, aMachineId, aMachineIdtype, aVersion, aElement, aUserData); 
	}// end ctor
	
	
	   /**
	    * The return code list is raw, so its elements are cast to Integer below.
	    */
	   @Override
	   @SuppressWarnings("unchecked")
	public boolean canIgnore(PIIOConcMaintDataBean aDataBean) {
	      // Zero codes are skipped, all lists are read in order, and only the last nonzero code
	      // counts: [783, 0] gives true, [783, 5] gives false and [5, 783] gives true. A null code
	      // array, or codes that are all zero, give false.
	      boolean ignore = false;
	      PETrace.petrace(userData, TRACE_MASKT, "-> PITresIoConcurrentMaintenance.canIgnore(dataBean)");
	      PIIOOS400RetCodes [] tmpRetCode = aDataBean.getOS400RetCodeList();

	      if (tmpRetCode != null) {
	         for (int i = 0; i < tmpRetCode.length; i++) {
	            List retCode;
	            retCode = tmpRetCode[i].getReturnCodesVec();
	            for (int j = 0; j < retCode.size(); j++) {
	               Integer tmpRetCodeInt = (Integer)retCode.get(j);
	               if (tmpRetCodeInt.intValue() != 0) {
	                  // the last nonzero OS400 return code decides:
	                  // only 783 can be ignored
	                  if (tmpRetCodeInt.intValue() ==
	                     783) {
	                     ignore = true;
	                  } else {
	                     ignore = false;
	                  } // end if return code is 783
	               }// end tmpRetCodeInt != 0

	            }// end for
	         }// end for
	      }// end tmpRetCode != null

	      PETrace.petrace(userData, TRACE_MASKT, "<- PIIoConcurrentMaintenance.canIgnore(dataBean) returns " + ignore);

	      return ignore;
	   } // end canIgnore


}
