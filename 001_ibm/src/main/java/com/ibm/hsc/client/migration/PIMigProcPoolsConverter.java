package com.ibm.hsc.client.migration;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Converts the shared processor pools of a migration between the nested Hashtable/Vector form
 * under the "ProcPools" key (a "ProcessorPool" list of pool_id/pool_name entries, as the shared
 * memory pools are kept under "SharedMemPools") and a PIMigProcPoolPropBean.
 */
public class PIMigProcPoolsConverter extends PIMigObjectConverter {

	/**
	 * Puts the pools of the bean into the hash, one entry per pool.
	 */
	public static void updateIVMHash(Hashtable hash, PIMigProcPoolPropBean sppBean) {
		Vector pools = new Vector();
		for (int i = 0; i < sppBean.size(); i++) {
			Hashtable pool = new Hashtable();
			if (sppBean.getProcPoolId(i) != -1) {
				pool.put(PIMigSchemaConstants.POOL_ID, String.valueOf(sppBean.getProcPoolId(i)));
			}
			if (sppBean.getProcPoolName(i) != null) {
				pool.put(PIMigSchemaConstants.POOL_NAME, sppBean.getProcPoolName(i));
			}
			pools.add(pool);
		}
		Hashtable procPools = new Hashtable();
		procPools.put(PIMigSchemaConstants.PROC_POOL, pools);
		hash.put(PIMigSchemaConstants.PROCESSOR_POOLS, procPools);
	}

	/**
	 * The pools the hash names, none selected; null when it names none.
	 */
	public static PIMigProcPoolPropBean getProcPoolsMappings(Hashtable hash) {
		Hashtable procPools = (Hashtable) hash.get(PIMigSchemaConstants.PROCESSOR_POOLS);
		if (procPools == null) {
			return null;
		}
		Vector pools = (Vector) procPools.get(PIMigSchemaConstants.PROC_POOL);
		if (pools == null || pools.size() == 0) {
			return null;
		}
		PIMigProcPoolPropBean sppBean = new PIMigProcPoolPropBean();
		for (int i = 0; i < pools.size(); i++) {
			Hashtable pool = (Hashtable) pools.elementAt(i);
			String id = (String) pool.get(PIMigSchemaConstants.POOL_ID);
			sppBean.addProcPool((id == null) ? -1 : Integer.parseInt(id),
					(String) pool.get(PIMigSchemaConstants.POOL_NAME));
		}
		return sppBean;
	}
}
