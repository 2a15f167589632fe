/*
 * Brings the CEC's shared processor pool objects in line with the pool data that the command
 * helper reports. update() indexes the reported pools by id, then walks ids 0 to one less than the
 * system's maximum pool count. If no pool objects are associated with the CEC yet, it creates one
 * for each id; otherwise it hands the pools to the VSPP instance updater and then refreshes the
 * capacity properties of each existing pool. Any id that the helper did not report is treated as a
 * zero-initialized pool. updatePoolName() is separate and hands pool naming to the shared pool
 * utilities.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspSharedProcPool;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.objmgr.vspp.OmVSPPInstUpdater;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50SharedProcPool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCecProcPoolUpdater {
    private OmCecMgr   mCecMgr;
    private FspCmdHelper mCmdHelper;
    private PIHMCSaveArea mSaveArea;

    public OmCecProcPoolUpdater (OmCecMgr aMgr) {
        mCecMgr    = aMgr;
        mCmdHelper = mCecMgr.getCmdHelper();
    }
    OmCecProcPoolUpdater(){}
    boolean update() throws RException, PIHscServerException, PIHscCmdMgrException {
        HMCLogger.log("OmCecProcPoolUpdater.update()---<<<");
        boolean retvalue             = false;
        ArrayList lstSharedProcPool = mCmdHelper.getSharedProcPoolInfo(null);
        Hashtable htbl              = new Hashtable();
        if (lstSharedProcPool != null && lstSharedProcPool.size() != 0) {
        	for (int i = 0; i < lstSharedProcPool.size(); i++) {
        		FspSharedProcPool sharedProcPool = (FspSharedProcPool)lstSharedProcPool.get(i);
        		// Pools are keyed by their id, so if an id appears twice the later pool in the
        		// list wins. Later lookups build new UnsignedInt8 keys, so a match depends on
        		// UnsignedInt8 comparing by value.
        		htbl.put(sharedProcPool.getSharedProcPoolId(), sharedProcPool);
        	}
        }


        // Association 103 is the same link that createNewSharedProcPool adds from each new pool to
        // the CEC.
        Vector vSharedProcPool = mCecMgr.getObject().associators(103);
        UnsignedInt8 maxPools  = (UnsignedInt8)mCecMgr.getProperty(R50ComputerSystem.Index_MaxProcPools);

        mCecMgr.getSharedProcPoolUtils();

        // This is the first-time path. With maxPools 4 and reported ids 0 and 2, pools 0 and 2 are
        // built from the helper's data and pools 1 and 3 from initZero pools. The method returns
        // true whenever maxPools is above zero.
        if (vSharedProcPool == null || vSharedProcPool.isEmpty()) {
            for(int i=0;i<maxPools.intValue();i++) {
                UnsignedInt8  poolId = new UnsignedInt8((short)i);
                if (lstSharedProcPool != null && htbl.containsKey(poolId)) {
                    FspSharedProcPool pool = (FspSharedProcPool)htbl.get(poolId);

                    this.createNewSharedProcPool(pool);
                }
                else {
					createNewSharedProcPool(new FspSharedProcPool().initZero(poolId));
                }
                retvalue = true;
            }
        }
        else {
        	// The VSPP updater runs before the capacity refresh. The loop then treats vector
        	// element i as pool id i, so the vector must hold at least maxPools entries in id
        	// order.
        	OmVSPPInstUpdater sharedPoolInstUpdater = new OmVSPPInstUpdater(mCecMgr);
        	sharedPoolInstUpdater.updateChanges(vSharedProcPool, htbl, maxPools);
            for(int i=0;i<maxPools.intValue();i++) {
                boolean hasChanges = false;
                UnsignedInt8 poolId  = new UnsignedInt8((short)i);
                if (htbl.containsKey(poolId)) {
					hasChanges = updateSharedProcPool((RObject)vSharedProcPool.elementAt(i),
													  (FspSharedProcPool)htbl.get(poolId));

                } else {
					hasChanges = updateSharedProcPool((RObject)vSharedProcPool.elementAt(i), new FspSharedProcPool().initZero(poolId));
                }
				// A change to any single pool makes update() return true.
				if (hasChanges) retvalue = true;
            }
        }

        return retvalue;
    }

    /**
     * Calls setSharedProcPoolNames with true when the save area holds no shared pool entries and
     * with false otherwise, and returns its result.
     */
    boolean updatePoolName() throws RException, PIHscServerException
    {
        HMCLogger.log("OmCecProcPoolUpdater::updatePoolName()");
        boolean retvalue = false;
    	mSaveArea = mCecMgr.getSaveArea();

		OmSharedProcPoolUtils spUtil = mCecMgr.getSharedProcPoolUtils();

        if (0 ==mSaveArea.getSharedProcPoolCount())
        {
        			retvalue = spUtil.setSharedProcPoolNames(true);
        }
        else
        {
        			retvalue = spUtil.setSharedProcPoolNames(false);
        }

	    return retvalue;

    }

    private void createNewSharedProcPool(FspSharedProcPool pool) throws RException, PIHscServerException {
        HMCLogger.log("OmCecProcPoolUpdater.createNewSharedProcPool()----<<<");

        // Builds a class-54 instance in the root/ibmhscS1_0 namespace. The association to the CEC
        // is added only after addInstance has stored the instance.
        RObject o = new RObject("root/ibmhscS1_0", 54);
        o.setProperty("SharedProcPoolId", pool.getSharedProcPoolId());
        o.setProperty("SystemName",       mCecMgr.getCecName());
        // Pool 0 takes its maximum capacity from the system's maximum processing units, with both
        // reserved capacities set to zero. Every other pool copies all three values from the
        // helper's record.
        if (pool.getSharedProcPoolId().intValue() == 0) {
            o.setProperty(R50SharedProcPool.Index_MaxPoolCapacity,            mCecMgr.getProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity));
            o.setProperty(R50SharedProcPool.Index_CurrReservedPoolCapacity,   new UnsignedInt32 (0L));
            o.setProperty(R50SharedProcPool.Index_PendReservedPoolCapacity,   new UnsignedInt32 (0L));
		} else
		{
					o.setProperty(R50SharedProcPool.Index_MaxPoolCapacity,
								pool.getMaxCapacity());
					o.setProperty(R50SharedProcPool.Index_CurrReservedPoolCapacity,
								pool.getCurrReservedCapacity());
					o.setProperty(R50SharedProcPool.Index_PendReservedPoolCapacity,
								pool.getPendReservedCapacity());

		}
        o.addInstance();

        o.addAssociation(103, mCecMgr.getObjectId());
        HMCLogger.log("OmCecProcPoolUpdater.createNewSharedProcPool()---->>>");
    }

    /**
     * A true result from setProperty counts as a change. Pool 0 refreshes only its maximum
     * capacity and always returns true, before the exit log line.
     */
    boolean updateSharedProcPool(RObject o, FspSharedProcPool pool) throws RException, PIHscServerException {
        boolean retvalue = false;
        HMCLogger.log("OmCecProcPoolUpdater.updateSharedProcPool()----<<<");
        if (pool.getSharedProcPoolId().intValue() == 0) {
						if (o.setProperty(R50SharedProcPool.Index_MaxPoolCapacity,            mCecMgr.getProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity))){


        }
			return true;
        }
		else
		{
					// For any other pool, each of the three capacities is set, and the method
					// returns true if any one of those sets reports true.
					if (o.setProperty(R50SharedProcPool.Index_MaxPoolCapacity,            pool.getMaxCapacity()))
								retvalue = true;
					if (o.setProperty(R50SharedProcPool.Index_CurrReservedPoolCapacity,   pool.getCurrReservedCapacity()))
								retvalue = true;
					if (o.setProperty(R50SharedProcPool.Index_PendReservedPoolCapacity,   pool.getPendReservedCapacity()))
								retvalue = true;
		}
        HMCLogger.log("OmCecProcPoolUpdater.updateSharedProcPool()---->>>");
        return retvalue;
    }
}
