package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Converts the shared processor pools of a migration between the IVM hashtable form (a
 * "ProcPools" entry holding a Vector of "ProcessorPool" entries, each with "pool_id" and
 * "pool_name") and a PIMigProcPoolPropBean, in both directions.
 */
public class PIMigProcPoolsConverter extends PIMigObjectConverter {

	/**
	 * @return the pools of the hash, none selected; null when the hash has no "ProcPools" entry
	 */
	public static PIMigProcPoolPropBean getProcPoolsMappings(Hashtable ivmHash)
			throws PIHscServerException {
		Hashtable poolsHash = (Hashtable) ivmHash.get(PIMigSchemaConstants.PROCESSOR_POOLS);
		if (poolsHash == null) {
			return null;
		}
		PIMigProcPoolPropBean sppBean = new PIMigProcPoolPropBean();
		Vector pools = (Vector) poolsHash.get(PIMigSchemaConstants.PROC_POOL);
		if (pools == null) {
			return sppBean;
		}
		for (int i = 0; i < pools.size(); i++) {
			Hashtable pool = (Hashtable) pools.elementAt(i);
			String poolId = (String) pool.get(PIMigSchemaConstants.POOL_ID);
			sppBean.addProcPool(poolId == null ? -1 : toInt(poolId),
					(String) pool.get(PIMigSchemaConstants.POOL_NAME));
		}
		return sppBean;
	}

	/**
	 * Puts the pools of the bean into the hash as its "ProcPools" entry.
	 */
	public static void updateIVMHash(Hashtable ivmHash, PIMigProcPoolPropBean sppBean)
			throws PIHscServerException {
		Vector pools = new Vector();
		for (int i = 0; i < sppBean.size(); i++) {
			Hashtable pool = new Hashtable();
			setPropHashWithStr(pool, PIMigSchemaConstants.POOL_ID,
					Integer.toString(sppBean.getProcPoolId(i)));
			setPropHashWithStr(pool, PIMigSchemaConstants.POOL_NAME, sppBean.getProcPoolName(i));
			pools.add(pool);
		}
		Hashtable poolsHash = new Hashtable();
		setPropHash(poolsHash, PIMigSchemaConstants.PROC_POOL, pools);
		setPropHash(ivmHash, PIMigSchemaConstants.PROCESSOR_POOLS, poolsHash);
	}
}
