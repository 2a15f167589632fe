package com.ibm.hmc.idp.common;

import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.command.PIHMCCommandUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Lazily created singleton with no per-call state; the methods only change the beans passed in.
 */
public class IdpLparMigUtils {
	
	// ==========================================================
	//                  Private members.
	// ==========================================================
	
	// Valid adapter type values.
	private static final int ADAPTER_TYPE_VSCSI = 0;
	private static final int ADAPTER_TYPE_VFC = 1;
	
	private static IdpLparMigUtils s_lparMigUtil = null;
	
	//	==========================================================
	//                  Private constructor.
	// ==========================================================
	private IdpLparMigUtils() {
	}
	
	//	==========================================================
	//                  Public members.
	// ==========================================================

	/**
	 * Static accessor.
	 * @return an instance of this class.
	 */
	public static synchronized IdpLparMigUtils getInstance() {
		// The synchronized accessor keeps two threads from each creating an instance.
		if (s_lparMigUtil == null) {
			s_lparMigUtil = new IdpLparMigUtils();
		}
		return s_lparMigUtil;
	}
	
	
	/**
	 * Helper method to add Vscsi adapters to PIMigVscsiBean.
	 * @param migBean
	 * @param adaptersInfo
	 * @param viosSuffix Vios suffix to be added to vios partition name. 
	 */
	public void addVscsiAdapters(PIMigVscsiBean migBean, Map adaptersInfo, String viosSuffix)
	{
		// Vscsi adapter values.
		if (migBean == null || adaptersInfo == null || adaptersInfo.size() == 0) {
			return;
		}
		
		addAdapters(ADAPTER_TYPE_VSCSI, migBean, adaptersInfo, viosSuffix);
	}
	
	/**
	 * Helper method to add Vfc adapters to PIMigVscsiBean.
	 * @param migBean
	 * @param adaptersInfo
	 * @param viosSuffix Vios suffix to be added to vios partition name. 
	 */
	public void addVfcAdapters(PIMigVscsiBean migBean, Map adaptersInfo, String viosSuffix)
	{
		// Vfc adapter values.
		if (migBean == null || adaptersInfo == null || adaptersInfo.size() == 0) {
			return;
		}
		
		addAdapters(ADAPTER_TYPE_VFC, migBean, adaptersInfo, viosSuffix);
	}

	/**
	 * Helper method to calculate useRedundantPspValue.
	 * @param redundancyPolicy
	 * @return useRedundantPsValue derived from redundancyPolicy parameter.
	 */
	public int getUseRedundantPspValue(UnsignedInt16 redundancyPolicy)
	{
		// A null or unrecognised policy gives 0. The three known policies map to 1, 2 and 3.
		int value = 0;
		if (redundancyPolicy != null) {
			if (PIHMCCommandUtils.NO_CONFIGURE_REDUNDANCY.equals(redundancyPolicy)) {
				value = 1;
			} else if (PIHMCCommandUtils.CONFIGURE_REDUNDANCY.equals(redundancyPolicy)) {
				value = 2;
			} else if (PIHMCCommandUtils.IF_POSSIBLE_CONFIGURE_REDUNDANCY.equals(redundancyPolicy)) {
				value = 3;
			}
		}
		return value;	
	}
	
	
    /**
     * Helper method to update SelAMSPricPSpotId and SelAMSPriPSpotName
     * in PIMigSharedMemLparBean properly. 
     * 
     * @param migBean
     * @param amsId
     * @param amsName
     */
	public void updateAMSSelection(PIMigSharedMemLparBean migBean, String amsId, String amsName)
	{
		if (migBean == null) {
			return;
		}
		
		if (amsId != null) {
			// Integer.parseInt throws NumberFormatException on a non-numeric id. The name is then
			// left unchanged.
			migBean.setSelPriPspId(Integer.parseInt(amsId));
		}
		
		if (amsName != null) {
			migBean.setSelPriPspUsrDefName(amsName);
		}
	}
	
	
	// ==========================================================
	//                  Private helper methods. 
	// ==========================================================
	
	/**
	 * Helper method to add Vfc, Vscsi adapters to PIMigVscsiBean.
	 * 
	 * @param adapterType Valid adapter type values are ADAPTER_TYPE_VSCSI, or ADAPTER_TYPE_VFC. 
	 * @param migBean
	 * @param adaptersInfo
	 * @param viosSuffix Vios suffix to be added to vios partition name. 
	 */
	private void addAdapters(int adapterType, PIMigVscsiBean migBean, Map adaptersInfo, 
	                         String viosSuffix)
	{
		// New adapters are appended after the entries already in the bean. For example, a size of
		// 2 with three adapters writes slots 2, 3 and 4.
		int size = migBean.size();
		
		int i = 0;
		Collection allVals = adaptersInfo.values();
		// i counts map values in iteration order, so the slot order follows the Map's own
		// ordering.
		for (Iterator iter = allVals.iterator(); iter.hasNext(); i++) {
			// Each value must be a String array of at least three elements: source info, display
			// name and partition name.
			String[] params = (String[])iter.next();
			
			// Add source Vscsi/Vfc adapter infos.
			if (adapterType == ADAPTER_TYPE_VSCSI) {
				migBean.setSrcVscsiInfo(params[0], null, null, size + i);
			} else if (adapterType == ADAPTER_TYPE_VFC) {
				((PIMigVfcBean)migBean).setSrcVfcInfo(params[0], null, null, 
				                                     PIMigVfcBean.MIG_VFC_WWPNS_NO_VALUE,
				                                     size + i);
			} else {
			    // Under an unknown type nothing is written for this value, but i still advances
			    // and leaves a gap.
			    continue;
			}
						
			// Add selected destination vios partition (displayname) of Vscsi/Vfc adapter.
			String usrDefName = params[1];
			// An empty display name is stored as null, not as an empty string.
			if (usrDefName.length() == 0) {
				usrDefName = null;
			}
			migBean.setSelDestViosParUsrDefName(usrDefName, size + i);
		    
			// Add selected destination vios partition name of Vscsi/Vfc adapter.
			String selDestViosParName = null;
			String parName = params[2];
			if (parName.length() != 0) {
			    // For example, partition "vios1" with suffix "s" becomes "vios1*s". An empty name
			    // is stored as null.
			    selDestViosParName = parName + "*" + viosSuffix;
		    }
			migBean.setSelDestViosParName(selDestViosParName, size + i);												
			
		}
	}
	
	
}
