package com.ibm.hsc.objmgr.vspp;

import com.ibm.hsc.fsp.cmdhelpers.FspSharedProcPool;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.utilization.UtilizationDataCollection;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The OmVSPPInstUpdater object compares the instances we read from the
 * system FSP with the instances we have stored. New pools and pools whose
 * capacities changed are reported as a configuration change.
*/
public class OmVSPPInstUpdater
{

	/**
	 * Passed to the pool-name lookup and to the utilization reporter that updateChanges builds.
	 */
	private OmCecMgr  mCecMgr;

	/**
	 * Create a new OmVSPPInstUpdater object.
	*/
	public OmVSPPInstUpdater(OmCecMgr cecMgr)
	{
		mCecMgr = cecMgr;
	}

	/**
	 * Compare the stored VirtualProcessorPool instances with the
	 * information that was provided in the others parameter. If there
	 * are no changes, then this method does nothing. For each new pool, or
	 * pool whose capacities differ, a configuration change is reported.
	 * @param instances a Vector of RObject's, representing the instances of the
	 * CIM_VirtualProcessorPool class that we have stored.
	 * @param others a Hashtable representing the processor pool information
	 * read from the system FSP.
	 * @param maxNumPools the maximum number of pools the system supports.
	*/
	public void updateChanges(Vector instances, Hashtable others, UnsignedInt8 maxNumPools)
	{
		// Returns when no pool information was read; a null instances vector is treated as empty.
		if (null == others)
		{
			return;
		}

		// Map the stored instances by their shared processor pool id.
		Hashtable storedInsts = new Hashtable();
		for (int i = 0; null != instances && i < instances.size(); i++)
		{
			RObject stored = (RObject)instances.elementAt(i);
			try
			{
				// The key is the UnsignedInt8 pool id, so lookups below depend on UnsignedInt8
				// equality and hashCode. If two instances share an id, the later one replaces the
				// earlier.
				storedInsts.put((UnsignedInt8)stored.getProperty("SharedProcPoolId"), stored);
			}
			catch (RException ex)
			{
				// Instances without a readable pool id are skipped.
			}
		}

		OmSharedProcPoolUtils util = new OmSharedProcPoolUtils(mCecMgr);
		UnsignedInt8 poolId;
		FspSharedProcPool pool;
		RObject inst;
		UtilizationDataCollection utils = new UtilizationDataCollection(mCecMgr);

		// Loop through all of the possible shared pool id's, and get the stored instance for
		// it. If one doesn't exist, then the pool has been added and is reported.
		// If one does exist, we must compare it to what can be read from the system FSP,
		// and report it if there are differences.
		for (int i = 0; i < maxNumPools.intValue(); i++)
		{
			poolId = new UnsignedInt8((short)i);
			if (others.containsKey(poolId))
			{
				//Does this match a pool we have stored?
				//If not, it's a new pool.
				if (storedInsts.containsKey(poolId))
				{
					try
					{
						pool = (FspSharedProcPool)others.get(poolId);
						inst = (RObject)storedInsts.get(poolId);
						// Only the maximum and currently reserved capacities are compared; a pool
						// whose name changed but whose capacities did not is not reported.
						UnsignedInt32 fspMaxCap = pool.getMaxCapacity();
						UnsignedInt32 fspCurrCap = pool.getCurrReservedCapacity();

						UnsignedInt32 mxCap = (UnsignedInt32) inst.getProperty("MaxPoolCapacity");
						UnsignedInt32 crResCap =
							(UnsignedInt32) inst.getProperty("CurrReservedPoolCapacity");

						// The stored values may be null if a property is missing; equals then
						// returns false and the pool is reported as changed.
						if (!fspMaxCap.equals(mxCap) || !fspCurrCap.equals(crResCap))
						{
							// Report the changed pool capacities.
							utils.VSPPConfigChange(poolId, util.getSharedProcPoolName(poolId),
								pool.getMaxCapacity(), pool.getCurrReservedCapacity());
						}
					}
					catch (RException ex)
					{
						// The pool is left unchanged.
					}
				}
				else	// It IS a new pool...
				{
					pool = (FspSharedProcPool)others.get(poolId);

					String poolName;

					try
					{
						poolName = util.getSharedProcPoolName(poolId);
					}
					catch (RException ex)
					{
						// A new pool is still reported when its name cannot be looked up, using an
						// empty name.
						poolName = "";
					}
					utils.VSPPConfigChange(poolId, poolName,
						pool.getMaxCapacity(), pool.getCurrReservedCapacity());
				}
			}
		}//end for-loop
	}
}
