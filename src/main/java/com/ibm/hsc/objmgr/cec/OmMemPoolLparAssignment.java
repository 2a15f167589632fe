package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Class for updating the AMS pool association to the LPARs
 */
public class OmMemPoolLparAssignment {

	private OmCecMgr mCecMgr;

	public OmMemPoolLparAssignment(OmCecMgr CecMgr) {
		mCecMgr = CecMgr;
	}

	/**
	 * This Api checks all the LPARs against their current ams pool and updates ams-pool assoc
	 * @return True:some associations were updated, False,otherwise
	 */
	public boolean update() throws RException, PIHscServerException {
		HMCLogger.log("Entering:OmMemPoolLparAssignment::udpate()");
		boolean partitionAssociated = false;
		RObject partition = null;
		// The numeric argument selects which association of the CEC object is followed; the same
		// number is used for the partition list in the processor-pool code.
		Vector partitionsVec = mCecMgr.getObject().associators(99);
		if (partitionsVec != null && !partitionsVec.isEmpty() == true) {
			// Every partition is visited even after one reports a change, so the result is true if
			// any single association changed.
			for (int i = 0; i < partitionsVec.size(); i++) {
				partition = (RObject) partitionsVec.elementAt(i);
				if (updatePoolLparAssociation(partition)) {
					partitionAssociated = true;
				}
			}
		}
		HMCLogger.log("Exiting:OmMemPoolLparAssignement::update(): changed: " + partitionAssociated);
		return partitionAssociated;
	}
	
	
	/**
	 * This Api finds thhe pool object of the lpar, if found creates Shared memory pool assoc between
	 * the lpar and pool object. A dedicated-memory lpar has its pool assoc deleted.
	 * @param lparObj:lpar object passed for generating mem pool assoc.
	 * @return True:if any changes were made to amspool-lparassoc,False:assoc remained same
	 */
	public boolean updatePoolLparAssociation(RObject lparObj) throws RException {
		HMCLogger.log("Entering:OmSharedMemPoolUtil::updatePoolLparAssociation()");
		boolean added = false;
		RObject pool = null;
		if (lparObj != null) {
			// A value of 255 marks dedicated memory; any other value is treated as the id of the
			// memory pool the partition currently uses.
			UnsignedInt8 shMemPoolID = (UnsignedInt8) lparObj.getProperty("CurrMemMode");
			if (shMemPoolID != null) {
				String lparName = (String) lparObj.getProperty(R50Partition.Index_UserDefinedName);
				if (shMemPoolID.intValue() == 255) { //Dedicated Mem Mode
					// Only an existing association is deleted, so a dedicated partition with no
					// pool link counts as unchanged.
					if (lparObj.hasAssociation(126)) {
						lparObj.deleteAssociations(126);
						added = true;
						HMCLogger.log("Deleting mem-pool association for Ded lpar:" + lparName);
					}	
				} else {
					pool = getPoolObject(shMemPoolID);
					if (pool != null) {
						// Assume a change until the check below finds the exact association
						// already present.
						added = true;
						if (lparObj.hasAssociation(126, pool.getObjectId())) {
							// the association already exists
							HMCLogger.log("There is a existing association between pool with ID "
								+ shMemPoolID.toString() + " and lpar " + lparName
								+ ". No change will be made.");
							added = false;
						} else if (lparObj.hasAssociation(126))  {
							lparObj.deleteAssociations(126);
							HMCLogger.log("Deleting association between Shared lpar "
								+ lparName + " and the old pool");
							added = true;
						}
						
						// Reached both when the old link was just deleted and when the partition
						// had no pool link at all.
						if (added) {
							// add the association
							HMCLogger.log("Adding association between pool with ID "
								+ shMemPoolID.toString() + " and lpar " + lparName);
							lparObj.addAssociation(126, pool.getObjectId());
						}
					} else {
						// The association is left untouched here and false is returned, so a
						// partition naming an unknown pool never loses its current link.
						HMCLogger.log("JDOE: " + "the lpar is associated with a mem pool that doesn't exist");
					}
				}
			}
		}
		HMCLogger.log("Exiting:OmSharedMemPoolUtil::updatePoolLparAssociation()");
		return added;
	}

	/**
	* This Api returns the Shared pool object, which associates to the CEC and is identified by the
	* poolID passed in as parameter.
	* @param poolID of the pool for which obj is required.
	* @return pool object:obj assoc to cec owing the pool id passed in.
	*/
	public RObject getPoolObject(UnsignedInt8 poolID) throws RException {
		Vector poolsVec;
		RObject poolObj = null;
		RObject pool = null;
		// Callers must pass a non-null id; a null one fails here before any lookup.
		int id = poolID.intValue();
		HMCLogger.log("Entering:OmSharedMemPoolUtil::getPoolObject() - request for pool id " + id);
		poolsVec = mCecMgr.getObject().associators(102);
		if (poolsVec != null && !poolsVec.isEmpty() == true) {
			for (int i = 0; i < poolsVec.size(); i++) {
				pool = (RObject) poolsVec.elementAt(i);
				UnsignedInt8 poolID8 = (UnsignedInt8) pool.getProperty(R50MemPool.Index_MemPoolID);
				// Every pool is expected to carry its id property; a missing one stops the search
				// with an exception.
				if (poolID8.intValue() == id) {
					poolObj = pool;
					break;
				}
			}
		}
		HMCLogger.log("Exiting:OmSharedMemPoolUtil:getPoolObject()");
		return poolObj;
	}

}
