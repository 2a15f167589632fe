/*
 * Moves SNI adapters, named by DRC index strings, between partitions of one system through the
 * system manager's command helper. Before it moves an adapter, it checks the state of the
 * partition that owns it. checkSNIForAlloc is a dry run: it collects the ids of partitions that
 * would lose adapters, and throws if any of those owners is running. allocateSNI makes the
 * adapters match a requested list and releases adapters this partition holds but no longer wants;
 * allocateAllSNI gives every adapter to this partition. All three methods return at once when the
 * federation command is unsupported, and taking an adapter always writes flag 0 for the old owner
 * before flag 1 for this partition.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspSmaAssignInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspSmaInfo;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSniLparAssignment;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparSniAllocationUtils
{   
    /**
     * The partition that receives adapters. Its index is the owner id written by every assignment
     * and compared with each adapter's current owner.
     */
    OmLparMgr mLparMgr;
    /**
     * Taken from the partition manager in the constructor. It supplies the command helper, the
     * system name and the managers of other partitions.
     */
    OmCecMgr mCecMgr;

    public OmLparSniAllocationUtils(OmLparMgr lparMgr)
    {
        mLparMgr = lparMgr;
        mCecMgr = lparMgr.getCecMgr();
    }

    // checks if it's ok to assign the SNI adapters specified by the passed-in
    // drcIndexes.
    // throws an exception if the assignments are locked and can't be stolen.
    // returns a table containing the assignments. The Hashtable must be
    // passed to allocateSNI(Vector drcIndexes, Hashtable assignments).
    public Hashtable checkSNIForAlloc(Vector drcIndexes, HashSet lparIdsToSteal) throws PIHscServerException
    {
        // Returns null, not an empty table, here and for a null or empty list. Callers cannot tell
        // these cases apart from the result alone.
        if(mCecMgr.isFederationCommandSupported() == false)
            return null;

        HMCLogger.log("SMA: checkSNIForAlloc...");

        if(drcIndexes == null)
            return null;

        if(drcIndexes.size() == 0)
            return null;

        Hashtable assignments = new Hashtable();
        for( int i=0; i<drcIndexes.size(); i++ )
        {
            String drcIndexStr = (String)drcIndexes.elementAt(i);

            // Only the first assign record is used. An adapter with no record is left out of the
            // returned table entirely.
            FspSmaAssignInfo[] smaAssignInfo = mCecMgr.getCmdHelper().getSmaAssignInfo(new UnsignedInt32(drcIndexStr));
            if(smaAssignInfo != null && smaAssignInfo.length != 0)
            {
                // the adapter we want to assign may be assigned to another lpar
                UnsignedInt16 lparId = smaAssignInfo[0].getLparId();
                if(lparId.intValue() != mLparMgr.getLparIndex())
                {
                    OmLparMgr lpMgr = null;
                    UnsignedInt8 partState = null;

                    try
                    {
                        // The owner's manager is looked up by "<lparId>*<systemName>", so owner 3
                        // on system "S" gives the key "3*S"; the same key form is used in both
                        // allocate methods.
                        lpMgr = mCecMgr.getLparMgr(lparId.toString() + "*" + mCecMgr.getCecName());
                        partState = (UnsignedInt8)lpMgr.getObject().getProperty(R50Partition.Index_PartitionState);
                    }
                    catch(Throwable e)
                    {
                        e.printStackTrace();
                    }

                    // Only state 0 lets the adapter be taken. The owner id then goes into the
                    // caller's set, and repeats collapse because it is a HashSet.
                    if(partState.intValue() != 0) // a different lpar is running
                    {
                        throw(new PIHscServerException("064A",null));
                    }
                    HMCLogger.log("SMA: will steal from lpar " + lparId);
                    lparIdsToSteal.add(lparId);
                }

                HMCLogger.log("SMA: will assign " + drcIndexStr + " to " + mLparMgr.getLparIndex());
                // Adapters this partition already owns are also put in the table. The value is the
                // whole record array, keyed by the original index string.
                assignments.put(drcIndexStr,smaAssignInfo);
            }
        }
        return assignments;
    }
    // the drcIndexes vector contains a list of DrcIndexes. Each DrcIndex is a String.
    // set the current assignments to match the passed-in list
    public void allocateSNI(Vector drcIndexes, Hashtable assignments) throws PIHscServerException
    {
        if(mCecMgr.isFederationCommandSupported() == false)
            return;

        HMCLogger.log("SMA: allocating " + drcIndexes);
        // Loops over every adapter the system reports, not just the requested ones, so adapters
        // held here but not requested are released. For example, with the list {"100"}, where
        // adapter 100 belongs to stopped partition 2 and adapter 200 belongs to this partition,
        // 100 gets a release for 2 and then an assign, and 200 gets a release only.
        FspSmaInfo[] smaInfo = mCecMgr.getCmdHelper().getSmaInfo();
        if(smaInfo == null)
        {
            HMCLogger.log("SMA: no adapters found");
            return;
        }
        // One assignment object serves the whole loop. It is refreshed only for adapters whose
        // assignment was written.
        OmSniLparAssignment sniLparAssign = new OmSniLparAssignment(mCecMgr);
        for( int i=0; i<smaInfo.length; i++ )
        {
            boolean changed = false;
            UnsignedInt32 drcIndex = smaInfo[i].getDrcIndex();
            FspSmaAssignInfo[] smaAssignInfo = mCecMgr.getCmdHelper().getSmaAssignInfo(drcIndex);
            // the sni adapter is currently assigned
            if(smaAssignInfo != null && smaAssignInfo.length != 0)
            {
                UnsignedInt16 lparId = smaAssignInfo[0].getLparId();
                // A null list means nothing is requested, so every adapter owned by this partition
                // falls through to the release branch.
                if(drcIndexes != null && drcIndexes.contains(drcIndex.toString()))
                {
                    // An adapter already owned here gets no writes and no repository refresh.
                    if(lparId.intValue() == mLparMgr.getLparIndex())
                        continue;

                    // assignment is locked and can't be stolen
                    OmLparMgr lpMgr = null;
                    UnsignedInt8 partState = null;

                    try
                    {
                        lpMgr = mCecMgr.getLparMgr(lparId.toString() + "*" + mCecMgr.getCecName());
                        partState = (UnsignedInt8)lpMgr.getObject().getProperty(R50Partition.Index_PartitionState);
                    }
                    catch(Throwable e)
                    {
                        e.printStackTrace();
                    }

                    if(partState.intValue() != 0) // a different lpar is running
                    {
                        HMCLogger.log("SMA: " + drcIndex + " was allocated to a running lpar: "+lparId+". It can't be stolen.");
                        throw(new PIHscServerException("064A",null));
                    }

                    HMCLogger.log("stealing SMA: " + drcIndex + " lpar: " + lparId);
                    changed = true;
                    // The old owner's record is released first; the assign below then writes this
                    // partition's index with flag 1.
                    mCecMgr.getCmdHelper().setSmaAssignInfo(drcIndex,lparId,new UnsignedInt8((short)0));
                }
                // unassign sni adapter
                else if(lparId.intValue() == mLparMgr.getLparIndex())
                {
                    HMCLogger.log("unassign SMA: " + drcIndex + " lpar: " + lparId);
                    changed = true;
                    mCecMgr.getCmdHelper().setSmaAssignInfo(drcIndex,lparId,new UnsignedInt8((short)0));
                }
            }
            // assign sni adapter
            if(drcIndexes != null && drcIndexes.contains(drcIndex.toString()))
            {
                changed = true;
                HMCLogger.log("assign SMA: " + drcIndex + " lpar: " + mLparMgr.getLparIndex());
                mCecMgr.getCmdHelper().setSmaAssignInfo(drcIndex,new UnsignedInt16(mLparMgr.getLparIndex()),new UnsignedInt8((short)1));
            }

            if(changed)
                sniLparAssign.updateWithoutException(drcIndex);
        }
    }

    // gives all adapters to the lpar, stealing if necessary.
    // throws an exception if any of the adapters are locked and can't be stolen.
    //
    // assign all sni adapters to the lpar.  Steal as necessary
    public void allocateAllSNI() throws PIHscServerException
    {
        if(mCecMgr.isFederationCommandSupported() == false)
            return;

        HMCLogger.log("SMA: allocating all sma adapters to " + mLparMgr.getLparIndex());
        FspSmaInfo[] smaInfo = mCecMgr.getCmdHelper().getSmaInfo();
        if(smaInfo == null)
        {
            HMCLogger.log("SMA: no adapters found");
            return;
        }

        // The index is read once and used for every comparison and assign in the loop.
        int lparIndex = mLparMgr.getLparIndex();

        for( int i=0; i<smaInfo.length; i++ )
        {
            UnsignedInt32 drcIndex = smaInfo[i].getDrcIndex();
            FspSmaAssignInfo[] smaAssignInfo = mCecMgr.getCmdHelper().getSmaAssignInfo(drcIndex);
            // the adapter is currently assigned
            if(smaAssignInfo != null && smaAssignInfo.length != 0)
            {
                UnsignedInt16 lparId = smaAssignInfo[0].getLparId();
                // An adapter already owned here is skipped, so a second call makes no new writes
                // for it.
                if(lparId.intValue() == lparIndex)
                {
                    HMCLogger.log("SMA already assigned: " + drcIndex + " lpar: " + lparIndex);
                    continue;
                }

                // assignment is locked and can't be stolen
                OmLparMgr lpMgr = null;
    
                UnsignedInt8 partState = null;
                try
                {
                    lpMgr = mCecMgr.getLparMgr(lparId.toString() + "*" + mCecMgr.getCecName());
                    partState = (UnsignedInt8)lpMgr.getObject().getProperty(R50Partition.Index_PartitionState);
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                }

                if(partState.intValue() != 0) // a different lpar is running
                {
                    HMCLogger.log("SMA: " + drcIndex + " was allocated to a running lpar: "+lparId+". It can't be stolen");
                    // Adapters handled earlier in the loop keep their new owner, and the
                    // repository update below is never reached.
                    throw(new PIHscServerException("064A",null));
                }

                HMCLogger.log("stealing SMA: " + drcIndex + " lpar: " + lparId);
                mCecMgr.getCmdHelper().setSmaAssignInfo(drcIndex,lparId,new UnsignedInt8((short)0));
            }
            HMCLogger.log("assign SMA: " + drcIndex + " lpar: " + lparIndex);
            // Runs for every adapter not skipped above, including adapters with no current record.
            mCecMgr.getCmdHelper().setSmaAssignInfo(drcIndex,new UnsignedInt16(lparIndex),new UnsignedInt8((short)1));
        }

        // The repository is refreshed once, after all writes. A failure here is only logged, so
        // the writes already sent to the adapters stay in place.
        OmSniLparAssignment sniLparAssign = new OmSniLparAssignment(mCecMgr);
        try
        {
            sniLparAssign.update();
        }
        catch(Throwable e)
        {
            HMCLogger.log("SMA: partition activation failed updating repository");
            e.printStackTrace();
        }
    }
}
