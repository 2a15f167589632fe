/*
 * Effector that, for each selected FRU whose CONFIG_UPDATE_REQUIRED property is TRUE or YES in any
 * case, finds the I/O drawer config bean for that FRU's location and attaches it to the FRU under
 * SPCN_CARD_CONFIG_INFO. The hardware is queried once, through the first flagged FRU's interface,
 * and every later flagged FRU is matched against that same result. A flagged FRU that is not a
 * DefaultFru, a failed query or a location with no matching bean stops the run with an
 * EffectorException. On completion the status variable is set to QUERIED; the config ID and TMS
 * effectors read the property attached here.
 */
package com.ibm.hsc.ccfw.service.io.effectors;

import com.ibm.hsc.ccfw.service.io.PIIoConcurrentMaintenance;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.service.statetransition.ValueException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Effector to get current SPCN card config info for selected FRU set.
 */
public class PIGetSPCNCardConfigInfo implements Effector {
	
	private static final String TRACE_MASKT = "XRVPSCIT";   // Action Trace
	private static final String TRACE_MASKF = "XRVPSCIF";   // Level 1 process flow
	private static final String TRACE_MASKD = "XRVPSCID";   // Level 2 process data
	
	// key to fru property that will contain the queried SPCN card config data
	public static String SPCN_CARD_CONFIG_INFO = "SPCN_CARD_CONFIG_INFO";
	
	/**
	 * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(com.ibm.hwmca.fw.service.statetransition.Context)
	 */
	public void fire(Context theContext) throws ValueException, EffectorException {
		
		Trace.trace(TRACE_MASKT, "<> PIGetSPCNCardConfigInfo"); 

		Map contextGlobals = theContext.getUserData();

		// get the SPCN considered here
		List serviceableElements = (List)contextGlobals.get("SELECTED_FRUS");
		// The user data must hold a SELECTED_FRUS list; a missing entry fails here with a
		// NullPointerException.
		Iterator iter = serviceableElements.iterator();
		
		List FRUsToDo = new LinkedList();
		PIIODrawerConfigIdDataBean dataBeans[]  = null;  // will contain the dataBean queried
		
		// Cleared on the first flagged FRU so the hardware is queried once; unflagged FRUs do not
		// clear it.
		boolean firstTime = true;
		while(iter.hasNext()) {

			ServiceableElement nextFru = (ServiceableElement)iter.next();
			
			String updRequired = (String)nextFru.getProperty("CONFIG_UPDATE_REQUIRED");
			// A null value, or any value other than TRUE or YES, leaves the FRU untouched and
			// without a config bean.
			if (updRequired == null || 
					(!(updRequired.toUpperCase().equals("TRUE")) &&
							!(updRequired.toUpperCase().equals("YES"))) ) {
				
				Trace.trace(TRACE_MASKT, "PIGetSPCNCardConfigInfo.fire ignoring Fru at location: " +
						nextFru.getProperty("LOCATION") +
				", not tagged as a CONFIG_UPDATE_REQUIRED");
				continue;
			}
			
			if (nextFru instanceof DefaultFru) {
				
				if (firstTime) {
					firstTime = false;
					DefaultFru fru  = (DefaultFru)nextFru;
					ServiceableElementMaintenance hwInterface = null;
					try {
						hwInterface = fru.getHardwareInterface(contextGlobals);
					} catch (Exception e) {
						Trace.trace(TRACE_MASKT, "<-! PIGetSPCNCardConfigInfo.fire exception caught getting FRU hardware interface: " + e);
						Trace.trace(TRACE_MASKT, e);
						throw new EffectorException(e);
					}
					
					// The query below needs the I/O concurrent maintenance interface; any other
					// interface ends the run.
					if (!(hwInterface instanceof PIIoConcurrentMaintenance)) {
						Trace.trace(TRACE_MASKT, "<-! PIGetSPCNCardConfigInfo.fire Fru's hardware interface is not an instance of PIIoConcurrentMaintenance: " + nextFru);
						throw new EffectorException("Fru's hardware interface is not an instance of PIIoConcurrentMaintenance: " + nextFru);
					}
					
					PIIoConcurrentMaintenance hw = (PIIoConcurrentMaintenance)hwInterface;
					
					try {
						dataBeans = hw.getIoDrawerConfigIdAndMtms(PIIODrawerConfigIdDataBean.getExtendedKeys());
						
					} catch(ServiceableElementMaintenanceException sme) {
						Trace.trace(TRACE_MASKT, "<-! PIGetSPCNCardConfigInfo.fire exception caught querying config info: " + sme);
						Trace.trace(TRACE_MASKT, sme);
						throw new EffectorException(sme);
					}
					
				}// first time

				// LOCATION must be set on a flagged FRU, since it is upper-cased without a null
				// check.
				String spcnLocation = (String) nextFru.getProperty("LOCATION");

				// compare location codes in upper case
				spcnLocation = spcnLocation.toUpperCase();
				
				// now find what matches this SPCN location
				for (int index = 0; index < dataBeans.length ; index++) {
					
					// Prefix match: a FRU location U1.AB-P1 matches a bean location U1.AB, and the
					// first matching bean in array order wins.
					if (!spcnLocation.startsWith(dataBeans[index].getLocationCode().toUpperCase()))
						continue;
					
					// found it
					nextFru.putProperty(SPCN_CARD_CONFIG_INFO, dataBeans[index]);
					break;
				}
				
				// in case none found? 
				if (nextFru.getProperty(SPCN_CARD_CONFIG_INFO) == null) {
					String excp = "SPCN card location (" + spcnLocation + ") not found in queried config data";
					Trace.trace(TRACE_MASKT, "<-! PIGetSPCNCardConfigInfo.fire " + excp);
					throw new EffectorException(excp);
				}
			}
			else { // not a DefaultFru 
				Trace.trace(TRACE_MASKT, "<-! PIGetSPCNCardConfigInfo.fire Found a CONFIG_UPDATE_REQUIRED Fru which is NOT a DefaultFru: " + nextFru); 
				throw new EffectorException("Found a CONFIG_UPDATE_REQUIRED Fru which is NOT a DefaultFru: " + nextFru);
			}
		}// while
		// Set even when no FRU was flagged and nothing was queried.
		theContext.getVariable("SPCN_CARD_INFO_STATUS_VARIABLE").setValue("QUERIED");
		 
	}
	
	private static void dumpConfigInfo(PIIODrawerConfigIdDataBean dataBeans[]) {
	}
}
