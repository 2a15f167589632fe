/*
 * Effector that, for each selected FRU carrying a config bean attached by PIGetSPCNCardConfigInfo,
 * writes the bean's drawer type, model and serial number, plus a unit ID built from them, through
 * the FRU's hardware interface. FRUs without a bean are skipped. Any failure for a FRU is wrapped
 * in an EffectorException and ends the run before later FRUs are handled. After the last FRU the
 * status variable is set to TMS_SET.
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

/**
 * Effector to initialize/update the FRU SPCN card type, model and serial number
 * 
 */
public class PISetSPCNCardTMS implements Effector {
	private static final String TRACE_MASKT = "XRVPTMST"; // Action Trace
	private static final String TRACE_MASKF = "XRVPTMSF"; // Level 1 process flow
	private static final String TRACE_MASKD = "XRVPTMSD"; // Level 2 process data

	/**
	 * @see com.ibm.hwmca.fw.service.statetransition.Effector#fire(com.ibm.hwmca.fw.service.statetransition.Context)
	 */
	public void fire(Context context) throws ValueException, EffectorException {
		
		Trace.trace(TRACE_MASKT, "-> PISetSPCNCardTMS.fire");		
		
		Map contextGlobals = context.getUserData();
		
		// get the SPCN card FRUs considered here
		List serviceableElements = (List)contextGlobals.get("SELECTED_FRUS");
		Iterator iter = serviceableElements.iterator();
		
		while(iter.hasNext()) {
			ServiceableElement nextFru = (ServiceableElement)iter.next();
			
			PIIODrawerConfigIdDataBean configInfo = (PIIODrawerConfigIdDataBean)nextFru.getProperty(PIGetSPCNCardConfigInfo.SPCN_CARD_CONFIG_INFO);
			
			// Only FRUs tagged by the query effector carry this bean; all others are passed over.
			if (configInfo != null)	{
				try {

					// Both casts assume a DefaultFru backed by PIIoConcurrentMaintenance; a
					// mismatch throws ClassCastException, which the catch below wraps.
					DefaultFru fru  = (DefaultFru)nextFru;
					ServiceableElementMaintenance hwInterface = fru.getHardwareInterface(contextGlobals);
					
					PIIoConcurrentMaintenance hw = (PIIoConcurrentMaintenance)hwInterface;

					String mtm4 = configInfo.getDrawerSerialNum();
					String mtm2 = configInfo.getDrawerType();
					String mtm3 = configInfo.getDrawerModel();
					// The unit ID is U followed by type, model and serial joined by dots; type
					// 5887, model 001 and serial ABC give U5887.001.ABC.
					String unitId = "U" + mtm2 + "." +  mtm3 + "." +  mtm4;
					// Arguments go in type, model, serial order, which differs from the order the
					// values were read above.
					hw.setIoDrawerMtms(mtm2, mtm3, mtm4, unitId);

				} catch (Exception e) {

					Trace.trace(TRACE_MASKT, "<-! PISetSPCNCardTMS.fire exception caught setting the I/O unit MTMS: " + e);
					Trace.trace(TRACE_MASKT, e);
					throw new EffectorException(e);
				}
				
			}
		}// while
		// Reached only when every tagged FRU was written without error.
		context.getVariable("SPCN_CARD_INFO_STATUS_VARIABLE").setValue("TMS_SET");
		Trace.trace(TRACE_MASKT, "<- PISetSPCNCardTMS.fire ");
	}
}
