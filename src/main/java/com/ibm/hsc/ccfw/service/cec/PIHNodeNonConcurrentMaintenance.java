/*
 * Handles H node maintenance that is always treated as non-concurrent, built on
 * PIFruNonConcurrentMaintenance. The constructor stores its arguments and the user-data map.
 * getServiceEffect returns NON_CONCURRENT for any location, and elementLevelActivate runs only the
 * shared PIHNodeConcurrentMaintenance.doHNodePowerAddProcedure.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.Map;

/**
 * This class extends PIFruNonConcurrentMaintenance and implements non-concurrent
 * maintenance for the H node.
 *
 */
public class PIHNodeNonConcurrentMaintenance extends PIFruNonConcurrentMaintenance {
	/**
	 * Mask for every trace this class writes.
	 */
	private static final String TRACE_MASKT = "XRVCMNNT";

	private static final String TRACE_MASKF = "XRVCMNNF";

	private static final String TRACE_MASKD = "XRVCMNND";

	private String strCecName = null;

	private boolean bIsMtmsName;

	private String strHmcHostName = null;

	private String strCIMOMNamespace = null;

	// EXPOSED METHODS
	public PIHNodeNonConcurrentMaintenance(
			String strHmcHostName,
			String strCecName, 
	        boolean isMtmsName,
	        String strCIMOMNamespace,
			ServiceableElement serviceableElement,
	        java.util.Map mapOfUserData
			) 
	throws ServiceableElementMaintenanceException {
		
		super(strHmcHostName, strCecName,
				 isMtmsName,
				 strCIMOMNamespace,
				 serviceableElement,
				 mapOfUserData
		); 

		PETrace.petrace(mapOfUserData, TRACE_MASKT, "<>PIHNodeNonConcurrentMaintenance ctor, strCecName=" + strCecName);

		this.strCecName = strCecName;
		this.bIsMtmsName = isMtmsName;
		this.strHmcHostName = strHmcHostName;
		this.strCIMOMNamespace = strCIMOMNamespace;
		// The methods below trace through, and pass on, this same map.
		this.userData = mapOfUserData;
	}

	public String getServiceEffect(String strPowerDomainLocation)
			throws ServiceableElementMaintenanceException
	{
		PETrace.petrace(userData, TRACE_MASKT, "<>PIHNodeNonConcurrentMaintenance.getServiceEffect, return NON-CONCURRENT");

		// The location is not consulted.
		return "NON_CONCURRENT";
	}

	public void elementLevelActivate(String strPowerDomainLocation)
			throws ServiceableElementMaintenanceException
	{

		PETrace.petrace(userData, TRACE_MASKT, "-> PIHNodeNonConcurrentMaintenance.elementLevelActivate(" + strPowerDomainLocation + ")");

        // Unlike the concurrent class, this method does not check the overall status afterwards
        // and does not call any inherited activation.
        PIHNodeConcurrentMaintenance.doHNodePowerAddProcedure(
            userData,
            strPowerDomainLocation,
            serviceableElement
          );

		PETrace.petrace(userData, TRACE_MASKT, "<- PIHNodeNonConcurrentMaintenance.elementLevelActivate");
	} // end elementLevelActivate

}
