/*
 * Effector that, for each selected FRU carrying a config bean attached by PIGetSPCNCardConfigInfo,
 * writes that bean's config ID to the I/O drawer at the bean's location code through the FRU's
 * hardware interface. FRUs without a bean are skipped. Any failure for a FRU is wrapped in an
 * EffectorException and ends the run, leaving FRUs after it unprocessed. After the last FRU the
 * status variable is set to CONFIG_ID_SET.
 */
package com.ibm.hsc.ccfw.service.io.effectors;

import com.ibm.hsc.ccfw.service.io.PIIoConcurrentMaintenance;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.service.statetransition.ValueException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Effector to initialize/update the SPCN card config ID
 * 
 */
public class PISetSPCNCardConfigId implements Effector {
	private static final String TRACE_MASKT = "XRVPSSCT"; // Action Trace
	private static final String TRACE_MASKF = "XRVPSSCF"; // Level 1 process flow
	private static final String TRACE_MASKD = "XRVPSSCD"; // Level 2 process data

	/**
	 * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(com.ibm.hwmca.fw.service.statetransition.Context)
	 */
	public void fire(Context context) throws ValueException, EffectorException {
		
		Trace.trace(TRACE_MASKT, "-> PISetSPCNCardConfigId");      
		
		Map contextGlobals = context.getUserData();
		
		// get the SPCN card FRUs considered here
		List serviceableElements = (List)contextGlobals.get("SELECTED_FRUS");
		Iterator iter = serviceableElements.iterator();
		
		while(iter.hasNext()) {
			
			ServiceableElement nextFru = (ServiceableElement)iter.next();
			
			PIIODrawerConfigIdDataBean configInfo = (PIIODrawerConfigIdDataBean)nextFru.getProperty(PIGetSPCNCardConfigInfo.SPCN_CARD_CONFIG_INFO);
			// Only FRUs tagged by the query effector carry this bean; all others are passed over.
			if (configInfo != null) {
				try {
					
					// Both casts assume a DefaultFru backed by PIIoConcurrentMaintenance; a
					// mismatch throws ClassCastException, which the catch below wraps.
					DefaultFru fru  = (DefaultFru)nextFru;
					ServiceableElementMaintenance hwInterface = fru.getHardwareInterface(contextGlobals);
					
					PIIoConcurrentMaintenance hw = (PIIoConcurrentMaintenance)hwInterface;
					
					UnsignedInt16 configId = configInfo.getConfigId();
					String SPCNCardLoc = configInfo.getLocationCode();
					// The unsigned 16-bit ID becomes an int in the range 0 to 65535, and it is
					// written to the bean's location, not the FRU's own LOCATION.
					hw.setIoDrawerConfigId(configId.intValue(),  SPCNCardLoc);
					
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "<-! PISetSPCNCardConfigId.fire exception caught setting the I/O unit configId: " + e);
					Trace.trace(TRACE_MASKT, e);
					throw new EffectorException(e);
				}
			}
		}// while
		// Reached only when every tagged FRU was written without error.
		context.getVariable("SPCN_CARD_INFO_STATUS_VARIABLE").setValue("CONFIG_ID_SET");
		
		Trace.trace(TRACE_MASKT, "<- PISetSPCNCardConfigId");
	}
}
