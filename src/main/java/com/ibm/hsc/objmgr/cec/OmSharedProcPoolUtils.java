package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIClusterModifier;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50SharedProcPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmSharedProcPoolUtils {

	private OmCecMgr mCecMgr = null;

	// by defult all shared processor pool names are prefixed with the following string
	private static final String DEFAULT_POOL_NAME = "DefaultPool";
	private static final String SINGLE_DIGIT_POOL_NAME_PREFIX = "SharedPool0";
	private static final String DOUBLE_DIGIT_POOL_NAME_PREFIX = "SharedPool";

	/**
	 * Constructor, Creates a new instance of the OmSharedProcPoolUtils class
	 */
	public OmSharedProcPoolUtils(OmCecMgr CecMgr) {
		mCecMgr = CecMgr;
	}

	/**
	 * returns the default proc pool name.
	 * @param : int poolId 
	 * @return : default proc pool name.
	 * @exception :none
	 */
	public String getDefaultPoolName(int poolId) {
		String defaultPoolName = null;
		// Example: 0 gives "DefaultPool", 7 gives "SharedPool07", 12 gives "SharedPool12", so ids
		// 0 to 99 all get two-digit names.
		if (poolId == 0) {
			defaultPoolName = DEFAULT_POOL_NAME;
		} else if (poolId < 10) {
			defaultPoolName = SINGLE_DIGIT_POOL_NAME_PREFIX + poolId;
		} else {
			defaultPoolName = DOUBLE_DIGIT_POOL_NAME_PREFIX + poolId;
		}
		return defaultPoolName;
	}

	/**
	 * This Api returns the Pool Object for the pool id passed in as parameter.
	 * @param poolID has the pool id whose object is required.
	 * @return pool object :obj whose pool id is the same as the poolID passed in.
	 */
	public RObject getPoolObject(UnsignedInt8 poolID) throws RException {
		Vector poolsVec;
		RObject poolObj = null;
		RObject pool = null;
		int id = poolID.intValue();
		HMCLogger.log("OmSharedProcPoolUtils::getPoolObject - request for pool id " + id);
		poolsVec = mCecMgr.getObject().associators(103);
		if (poolsVec != null && !poolsVec.isEmpty() == true) {
			for (int i = 0; i < poolsVec.size(); i++) {
				pool = (RObject) poolsVec.elementAt(i);
				UnsignedInt8 poolID8 = (UnsignedInt8) pool.getProperty(
					R50SharedProcPool.Index_SharedProcPoolId);
				if (poolID8.intValue() == id) {
					poolObj = pool;
					break;
				}
			}
		}
		return poolObj;
	}

	/**
	 * returns the entitlement of the pool with  ID = poolID
	 * @param : poolID
	 * @return : proc processor pool entitlement.
	 * @exception :RException
	 */
	public UnsignedInt32 getSharedProcPoolEntitlement(
		UnsignedInt8 poolID) throws RException {
		UnsignedInt32 reservedCap;
		UnsignedInt32 partitionCns;
		int total = 0;
		Vector partitionsVec;
		RObject pool = null;
		RObject mSrcRObj = null;

		pool = getPoolObject(poolID);

		if (null == pool) {  // Pool is not configured
			// An unknown pool reports zero entitlement rather than failing.
			return new UnsignedInt32(0);
		}

		// getting the reserved pool capacity
		reservedCap = (UnsignedInt32) pool.getProperty(
			R50SharedProcPool.Index_PendReservedPoolCapacity);
		if (null != reservedCap) {
			total += reservedCap.intValue();
		}
		// getting the allocated processor units
		partitionsVec = pool.associators(127);
		if (partitionsVec != null && !partitionsVec.isEmpty() == true) {
			for (int i = 0; i < partitionsVec.size(); i++) {
				mSrcRObj = (RObject) partitionsVec.elementAt(i);
				partitionCns = (UnsignedInt32) mSrcRObj.getProperty(
					R50Partition.Index_PendAllocProcUnits);
				if (null != partitionCns) {
					total += partitionCns.intValue();
				}
			}
		}
		HMCLogger.log("Entitlement of pool with ID " + poolID.intValue() + "=" + total);
		return new UnsignedInt32(total);
	}

	/**
	 * Returns the id of the shared proc pool with the given name.
	 * @param : poolName - String
	 * @return : pool id, or null if no pool has that name
	 * @exception :RException
	 */
	public UnsignedInt8 getSharedProcPoolId(String poolName)
		throws RException {
		UnsignedInt8 poolID = null;
		String mSharedProcPoolName = "";
		if (null == poolName) {
			throw new RException("R_ERR_INVALID_PARAMETER");
		}

		// The returned id is the position in this list, not the pool's id property; a pool with a
		// null name throws a NullPointerException.
		Vector sharedPoolsVec = mCecMgr.getObject().associators(103);
		for (int i = 0; i < sharedPoolsVec.size(); i++) {
			RObject mProcPoolSrcRobj = (RObject) sharedPoolsVec.elementAt(i);
			mSharedProcPoolName = (String) mProcPoolSrcRobj.getProperty(
				R50SharedProcPool.Index_SharedProcPoolName);
			if (mSharedProcPoolName.equals(poolName)) {
				// The cast through byte wraps positions above 127 into negative values before they
				// are widened to short.
				poolID = new UnsignedInt8((short) (byte) i);
				break;
			}
		}
		return poolID;
	}

	/**
	* returns the shared processor pool name.
	* @param : poolID
	* @return : String - proc pool name.
	* @exception :RException
	*/
	public String getSharedProcPoolName(UnsignedInt8 poolID) 
		throws RException {
		String poolName = null;
		RObject pool = null;
		if (null == poolID) {
			throw new RException("R_ERR_INVALID_PARAMETER");
		}
		pool = getPoolObject(poolID);
		if (pool != null) {
			poolName = (String) pool.getProperty(R50SharedProcPool.Index_SharedProcPoolName);
		}
		return poolName;
	}

	/**
	 * returns Sum Of PendPoolCapacity units of Configured pools
	 * @exception :RException
	 */
	public int getSumOfSppResProcCapacity() throws RException {
		HMCLogger.log("Inside the getAllSPPReservePoolCapacity()");
		int sumOfReserveSPPCap = 0;
		Vector sppVec = mCecMgr.getObject().associators(103);
		RObject mSPPSrcRObj = null;

		if (null != sppVec && !sppVec.isEmpty()) {
			for (int j = 0; j < sppVec.size(); j++) {
				mSPPSrcRObj = (RObject) sppVec.elementAt(j);
				// Every pool must carry this property; a null value throws a NullPointerException
				// instead of being skipped.
				sumOfReserveSPPCap += ((UnsignedInt32) mSPPSrcRObj.getProperty(
					"PendReservedPoolCapacity")).intValue();
			}
			HMCLogger.log("sumOfReserveSPPCap : " + sumOfReserveSPPCap + " Proc Units");
			return sumOfReserveSPPCap;
		}

		//CEC doesnt support proc pool, return 0
		return sumOfReserveSPPCap;
	}

	/**
	 * Gets the SUm Pending Allocated processors of Partitions in Given Pool
	 * @param poolID - id of the pool
	 * @return SumPendAllocProcOfPartitionsInPool - int
	 * @exception :RException
	 */
	public int getSumPendLparOfSharedProcPool(UnsignedInt8 poolID)
		throws RException, PIHscServerException, PIHscCmdMgrException {

		Vector partitionsVec;
		int total = 0;
		UnsignedInt32 pendAllocProc;
		RObject mSrcRObj = null;
		if (null == poolID) {
			throw new RException("R_ERR_INVALID_PARAMETER");
		}

		// The pool must exist; an unknown id causes a NullPointerException on the next line.
		RObject pool = getPoolObject(poolID);

		partitionsVec = pool.associators(127);

		if (null != partitionsVec && !partitionsVec.isEmpty()) {

			// retrieve where to get the pending allocation.
			for (int j = 0; j < partitionsVec.size(); j++) {
				mSrcRObj = (RObject) partitionsVec.elementAt(j);
				pendAllocProc = (UnsignedInt32) mSrcRObj.getProperty(
					R50Partition.Index_PendAllocProcUnits);
				if (null != pendAllocProc) {
					total += pendAllocProc.intValue();
				}
			}
			return total;
		}

		//no partitions in the pool, return 0
		return total;
	}

	/**
	 * Checks whether there is capacity configured for specified pool.
	 * @param : poolId
	 * @return : boolean
	 * @exception :RException
	 */
	public boolean isSharedProcPoolConfigured(UnsignedInt8 poolId)
		throws RException, PIHscServerException,
		PIHscCmdMgrException {

		UnsignedInt32 maxPoolCap;
		boolean mSPPConfigured = false;

		if (null == poolId) {
			throw new RException("R_ERR_INVALID_PARAMETER");
		}
		RObject pool = getPoolObject(poolId);
		if (pool != null) {
			maxPoolCap = (UnsignedInt32) pool.getProperty(
				R50SharedProcPool.Index_MaxPoolCapacity);
			// A pool counts as configured only when its maximum capacity is present and non-zero.
			if (null != maxPoolCap && 0 != maxPoolCap.intValue()) {
				mSPPConfigured = true;
			}
		}

		return mSPPConfigured;
	}

	/**
	 * Sets shared proc pool name at CEC level.
	 * @param boolean fromSaveArea
	 */
	public boolean setSharedProcPoolNames(boolean fromSaveArea)
		throws RException, PIHscServerException, PIHscCmdMgrException {

		boolean changed = false;
		Vector procPoolsVec = mCecMgr.getObject().associators(103);

		if (procPoolsVec == null || procPoolsVec.size() == 0) {
			//CEC doesnt support proc pool, return false
			HMCLogger.log("CEC doesn't support proc pool, return false");
			return false;
		}

		HashMap poolNames = new HashMap();
		// When fromSaveArea is true the map stays empty, so every pool is reset to its default
		// name.
		if (fromSaveArea == false) {
			poolNames = mCecMgr.getSaveArea().getAllSharedProcPoolNames();
		}

		RObject pool = null;
		UnsignedInt8 poolId = null;
		String newValue = null;
		short count = 0;

		for (count = 0; count < procPoolsVec.size(); count++) {
			pool = (RObject) procPoolsVec.elementAt(count);
			poolId = (UnsignedInt8) pool.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
			// The saved names are looked up using the pool id object as the key, so a match relies
			// on equals and hashCode of that id type.
			Object savedName = poolNames.get(poolId);
			newValue = (null == savedName) ? null : savedName.toString();
			if (null == newValue) {
				newValue = this.getDefaultPoolName(poolId.intValue());
			}
			// The result is true if setProperty reported a change for any pool.
			if (pool.setProperty(R50SharedProcPool.Index_SharedProcPoolName,
				newValue)) {
				changed = true;
			}
		}

		return changed;
	}

	/**
	 * Check whether this lpar is in this pool.
	 * @param : poolID
	 * @param : lparId - int
	 * @return : boolean
	 * @exception PIHscServerException
	 */
	public boolean isLparInThePool(UnsignedInt8 poolID, int lparId)
		throws RException, PIHscServerException {

		String name = "";
		// The pool must exist, otherwise a NullPointerException is thrown.
		RObject pool = this.getPoolObject(poolID);
		Vector lpars = pool.associators(127);

		if (null == lpars || lpars.isEmpty()) {
			return false;
		}

		// get the properties of each partition
		for (int i = 0; i < lpars.size(); i++) {
			RObject lpar = (RObject) lpars.elementAt(i);
			try {
				name = (String) lpar.getProperty("Name");
			} catch (RException re) {
				throw new PIHscServerException("2523",
					new String[] { "R50Partition.Name" }, re);
			}
			// The partition id is parsed out of the partition's name; a non-numeric result throws
			// NumberFormatException.
			String parId = LparUtils.getPartitionId(name);
			if (Integer.parseInt(parId) == lparId) {
				return true;
			}
		}
		return false;
	}

	public boolean updateAssociation(RObject lparObj) throws RException {
		boolean added = false;
		RObject pool = null;
		if (lparObj != null) {
			// The pending processor mode doubles as the pool id when the partition is not
			// dedicated.
			UnsignedInt8 poolID = (UnsignedInt8) lparObj.getProperty(R50Partition.Index_PendProcMode);
			if (poolID != null) {
				String lparName = (String) lparObj.getProperty(R50Partition.Index_UserDefinedName);
				if(LparProc.isProcModeDedicated(poolID.intValue())) { //Dedicated proc mode
					// Deleting an association here still returns false, unlike the memory-pool
					// version, which reports the delete as a change.
					if (lparObj.hasAssociation(127)) {
						lparObj.deleteAssociations(127);
						HMCLogger.log("Deleting association between Ded lpar "
							+ lparName + " and pool with ID" + poolID.toString());
					}
				} else {
					pool = getPoolObject(poolID);
					if (pool != null) {
						added = true;
						if (lparObj.hasAssociation(127, pool.getObjectId())) {
							// the association already exists
							HMCLogger.log("There is a existing association between pool with ID "
								+ poolID.toString() + " and lpar " + lparName);
							added = false;
						} else if (lparObj.hasAssociation(127))  {
							lparObj.deleteAssociations(127);
							HMCLogger.log("Deleting association between Shared lpar " + lparName + " and pool");
							added = true;
						}
						if (added) {
							// add the association
							HMCLogger.log("Adding association between pool with ID "
								+ poolID.toString() + " and lpar " + lparName);
							lparObj.addAssociation(127, pool.getObjectId());
						}
					}
				}
			}
		}
		return added;
	}

	/**
	* This valid pools of the Cec which are not in dedicated mode are checked for the capacity and the pool ids are
	* returned as an array
	* @return Arraylist with all poolids that ae configured.
	* @exception RException
	*/
	public ArrayList getConfiguredSharedProcPoolIds() throws RException {
		ArrayList ids = new ArrayList(10);
		RObject pool = null;
		Vector poolsVec = mCecMgr.getObject().associators(103);

		// A missing list is an error here, while an empty list simply yields no ids.
		if (null == poolsVec) {
			throw new RException("R_ERR_REFERENCED_OBJECT_NOT_FOUND");
		}

		// gather the info for each pool
		int len = poolsVec.size();
		for (int i = 0; i < len; i++) {
			UnsignedInt32 maxPoolCap;
			pool = (RObject) poolsVec.elementAt(i);
			maxPoolCap = (UnsignedInt32) pool.getProperty(
				R50SharedProcPool.Index_MaxPoolCapacity);
			// Every pool must have a maximum capacity and, when configured, an id; a missing value
			// aborts the whole scan.
			if (null == maxPoolCap) {
				throw new RException("R_ERR_NOT_FOUND");
			}

			if (0 != maxPoolCap.intValue()) {
				// the pool has been configured
				UnsignedInt8 poolID = (UnsignedInt8) pool.getProperty(R50SharedProcPool.Index_SharedProcPoolId);
				if (null == poolID) {
					throw new RException("R_ERR_NOT_FOUND");
				}

				ids.add(poolID);
			}
		}
		return ids;
	}

	/**
	 * This validates the input pool id, changes the pool assoc and the associates the lpar with the new pool
	 * @param bean The client databean that has the required data that is to be validated and set.
	 */
	public void changePoolAssociation(PILPARDataBean bean)
		throws RException, PIHscServerException {
		HMCLogger.log("In function changePoolAssociation ");
		RObject target = null;
		UnsignedInt8 newPoolID;
		UnsignedInt8 currPoolId;
		UnsignedInt32 newCapacity;
		UnsignedInt32 sppEntitlement;
		UnsignedInt32 maxCap;
		RObject mPartitionSrcRObj;
		newPoolID = bean.getPendProcType();
		String poolName = bean.getPendSharedPoolName();
		// A pool name given in the bean overrides the numeric pool type; an unknown name leads to
		// the "362A" error below.
		if (poolName != null) {
			newPoolID = this.getSharedProcPoolId(poolName);
		}
		if (newPoolID == null) {
			throw new PIHscServerException("362A",
				new String[] { }, null);
		}
		if (!this.isSharedProcPoolConfigured(newPoolID)) {
			throw new PIHscServerException("3601",
				new String[] { newPoolID.toString() }, null);
		}
		mPartitionSrcRObj = mCecMgr.getLparObject(bean.getLparID().intValue());
		currPoolId = (UnsignedInt8) mPartitionSrcRObj.getProperty("PendProcMode");
		// Nothing is validated or changed when the partition already has the target pool or has no
		// pending mode.
		if (currPoolId != null && currPoolId.intValue() != newPoolID.intValue()) {
			//the pool id has been changed which means we need to adjust the pool's entitlement
			//get the target pool
			target = this.getPoolObject(newPoolID);
			if (null == target) {
				throw new RException("R_ERR_REFERENCED_OBJECT_NOT_FOUND");
			}
			//verify that the max pool capacity won't be exceeded
			HMCLogger.log("Got the pool Object");
			sppEntitlement = this.getSharedProcPoolEntitlement(newPoolID);
			newCapacity = bean.getPendAllocProcUnits();
			maxCap = (UnsignedInt32) target.getProperty(R50SharedProcPool.Index_MaxPoolCapacity);
			if (newCapacity == null || target == null
				|| sppEntitlement == null || maxCap == null ) {
				throw new PIHscServerException(
					"3616",
					new String[] { }, null);
			}
			// The new units are added on top of the pool's current pending entitlement. For
			// example, entitlement 300 plus 150 new units against a maximum of 400 is rejected.
			if (newCapacity.intValue() + sppEntitlement.intValue() > maxCap.intValue()) {
				throw new PIHscServerException("362B",
					new String[] { }, null);
			}
			if (!wlmValidity(bean)) {
				throw new PIHscServerException("362C",
					new String[] { }, null);
			}
			//ok now associate the lpar with the new pool
			HMCLogger.log("Update the poolID of the partition in changePoolAssociation ");
			// Only the pool id is changed; 65535, -1 and 0 are passed for the remaining processor
			// settings exactly as shown.
			mCecMgr.getCmdHelper().setLparPendingSharedProcessors(bean.getLparID(), 
				newPoolID, new UnsignedInt16(65535), 
				new UnsignedInt16(65535), new UnsignedInt16(65535), 
				new UnsignedInt32(-1L), new UnsignedInt32(-1L), 
				new UnsignedInt32(-1L), new UnsignedInt8((short) 0));
		}
	}

	/**
	 * This function takes the LPAR ID and find out if the lpar belongs to any WLM Groups.if it does
	 * then it validates that no other lpars belonging to this Group is in different pool and in shared mode.
	 * @param lparId Id of the lpar whose WLM data is validated.
	 * @param defaultPoolId Default pool to which the lpar should be added if there are no conflict with the WLM data.
	 * @return Pool other than defaultPool if a shared lpar of the WLM group is in another pool
	 */
	public UnsignedInt8 checkWlmDataforSPP(UnsignedInt16 lparId, 
		UnsignedInt8 defaultPoolId) throws RException, PIHscServerException {
		RObject wlmAssociatedObjects = null;
		RObject partition = PIClusterModifier.getWlmObject(lparId, mCecMgr);
		if (partition != null) {
			wlmAssociatedObjects = partition;
			Vector partitions = wlmAssociatedObjects.associators(129);
			if (partitions != null) {
				for (int i = 0; i < partitions.size(); i++) {
					RObject lpar = (RObject) partitions.elementAt(i);
					UnsignedInt8 curProcMode = (UnsignedInt8) lpar.getProperty(
						"CurProcMode");
					// Returns the first non-dedicated group member whose current pool differs from
					// the default pool.
					if (curProcMode != null && !LparProc.isProcModeDedicated(
						curProcMode.intValue()) && !curProcMode.equals(defaultPoolId)) {
						return curProcMode;
					}
				}
			}
		}
		return defaultPoolId;
	}

	/**
	 * Checks the WLM participation of the lpar with cluster group of other lpars in the cec
	 * and returns true if there are no conflicts with the wlm data.
	 * @param bean Databean corresponding to the lpar details whose wlm data needs to be validated 
	 * @return false if another shared lpar is in the same cluster group, true otherwise
	 */
	public boolean wlmValidity(PILPARDataBean bean) throws RException, PIHscServerException {
		HMCLogger.log("in wlmValidity()");
		RObject partition = null;
		boolean result = true;
		// Get References of Partitions associated with this Management System.
		Vector lparsVec = mCecMgr.getObject().associators(99);
		int clusterGroup = mCecMgr.getLparMgr(
			bean.getLparID().intValue()).getClusterGroup().intValue();

		for (int i = 0; i < lparsVec.size(); i++) {
			partition = (RObject) lparsVec.elementAt(i);
			String name = (String) partition.getProperty(R50Partition.Index_Name);
			// The partition id is again parsed from the partition name, and a null current
			// processor mode would fail just below.
			int lparId = Integer.parseInt(LparUtils.getPartitionId(name));
			if (lparId == bean.getLparID().intValue()) {
				continue;
			}
			UnsignedInt8 curProcMode = (UnsignedInt8) partition.getProperty(R50Partition.Index_CurProcMode);
			if (LparProc.isProcModeDedicated(curProcMode.intValue())) {
				continue;
			}
			int clusterId = mCecMgr.getLparMgr(lparId).getClusterGroup().intValue();
			HMCLogger.log("ClusterGroup of lpar with id " + lparId + " is " + clusterId);
			// Cluster group 65535 is never treated as a shared group, so partitions carrying it
			// never conflict.
			if (clusterId == clusterGroup && clusterId != 65535 ) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * This function returns the Shared proc pool id to whoch a lpar belongs
	 * @param lparId id of the lpar. 
	 * @return Returns pool id 
	 */
	public UnsignedInt8 getPoolIdFromLparId(UnsignedInt16 lparId) {
		RObject poolObj = null;
		UnsignedInt8 procPoolId = null;
		try {
			// An empty association list makes firstElement throw, and that exception, like any
			// other, results in null being returned.
			poolObj = (RObject) mCecMgr.getLparMgr(lparId.intValue()).getObject().associators(
				127).firstElement();
			if (poolObj == null) {
				return null;
			}
			procPoolId = (UnsignedInt8) poolObj.getProperty(
				"SharedProcPoolId");
		} catch (Exception re) {
			procPoolId = null;
		}
		return procPoolId;
	}

	public boolean checkPoolFilterForLpar(Vector setPoolCols, boolean isID, PILPARDataBean bean)
		throws RException, PIHscServerException {
		if (isID) {
			String[] cols_pool = (String[]) setPoolCols.toArray(new String[setPoolCols.size()]);
			int[] poolIds = new int[cols_pool.length];
			for (int i = 0; i < cols_pool.length; i++) {
				poolIds[i] = Integer.parseInt(cols_pool[i]);
				// Every listed id must be a configured pool; an unconfigured id fails the whole
				// filter even when an earlier id matched.
				boolean isSPPConf = this.isSharedProcPoolConfigured(new UnsignedInt8(cols_pool[i]));
				if (isSPPConf == false) {
					throw new PIHscServerException(
						"3607",
						new String[] {cols_pool[i]}, null);
				}
			}

			for (int j = 0; j < poolIds.length; j++) {
				if (bean.getCurProcType().intValue() == poolIds[j]
					|| bean.getPendProcType().intValue() == poolIds[j]) {
					return true;
				}
			}
		} else {
			for (int i = 0; i < setPoolCols.size(); i++) {
				// In the name branch, the method returns on the first matching configured name, so
				// later names are not validated.
				UnsignedInt8 pid = this.getSharedProcPoolId(setPoolCols.get(i).toString());
				boolean issppconf = false;
				if (pid != null) {
					issppconf = this.isSharedProcPoolConfigured(pid);
				}
				if (pid != null && issppconf == true) {
					if (setPoolCols.get(i).equals(bean.getProperty("curr_shared_proc_pool_name"))
						|| setPoolCols.get(i).equals(
						bean.getProperty("pend_shared_proc_pool_name"))) {
						return true;
					}
				} else {
					throw new PIHscServerException(
						"3607",
						new String[] {setPoolCols.get(i).toString()}, null);
				}
			}
		}
		return false;
	}

}
