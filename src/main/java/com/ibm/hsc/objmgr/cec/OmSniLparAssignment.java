/*
 * Keeps the repository's links between one CEC's adapter objects and its partition objects in line
 * with the assignment the FSP command helper reports. update() walks the adapters associated with
 * the CEC object through association 101. update(drcIndex) rebuilds one adapter's object id, and
 * updateWithoutException wraps that call; every path ends in update(RObject). That method compares
 * the partition linked through association 89 with the first assignment from the helper, then
 * deletes the old link and adds the new one, returning true only when a link was deleted or added.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspSmaAssignInfo;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50SNIAdapter;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class OmSniLparAssignment
{
    private OmCecMgr mCecMgr;
    private OmLparMgr mLparMgr;
    private RObject mCecObj;
    private RObject mLparObj;
    private RObjectId mLparOid;
    private FSPCmdMgr mFspCmdMgr;
    private FspCmdHelper mCmdHelper;
    
    /**
     * Caches the command manager, command helper and CEC object of the given manager once;
     * update(RObject) uses the cached helper on every call.
     */
    public OmSniLparAssignment(OmCecMgr cecMgr) 
    {
        mCecMgr = cecMgr;
        mFspCmdMgr = mCecMgr.getCmdMgr();
        mCmdHelper = mCecMgr.getCmdHelper();
        mCecObj = mCecMgr.getObject();
    }
    
    /**
     * Returns true if any adapter's link changed, and false when the CEC has no associated
     * adapters. The call sits before the assignment, so every adapter is still reconciled after
     * one has reported a change.
     */
    public boolean update() 
    	throws RException, PIHscServerException, PIHscCmdMgrException
    {
        boolean rc = false;
        
        // find all sni adapter associated to this cec
        Vector assocs = mCecMgr.getObject().associators(101);
        
        if (assocs != null && !assocs.isEmpty()) 
        {
            for (int i=0; i<assocs.size(); i++) 
            {
                RObject sniObj = (RObject) assocs.elementAt(i);
                if (update(sniObj)) 
                {
                	rc = true;
                }
            }
        }
        return rc;
        
    }
    
    /**
     * The key values are the CEC name, two fixed class names and the string form of the DRC index
     * as DeviceID. A null result from getObject is logged by update(RObject), which then returns
     * false.
     */
    public boolean update(UnsignedInt32 drcIndex) 
    	throws RException, PIHscServerException, PIHscCmdMgrException
    {
        //rebuild sni object
        RObjectId oid = new RObjectId("root/ibmhscS1_0", 53);
        oid.setKeyValue(R50SNIAdapter.Key_SystemName, mCecMgr.getCecName());
        oid.setKeyValue(R50SNIAdapter.Key_CreationClassName, "IBMHSC_SNIAdapter");
        oid.setKeyValue(R50SNIAdapter.Key_SystemCreationClassName, "IBMHSC_ComputerSystem");
        oid.setKeyValue(R50SNIAdapter.Key_DeviceID, drcIndex.toString());
        
        RObject sniObj = oid.getObject(); 
        return update(sniObj);
            
    }
    
    /**
     * Any Throwable, including runtime failures, is logged with its stack trace and turned into
     * false, so to the caller a failure looks the same as no change.
     */
    public boolean updateWithoutException(UnsignedInt32 drcIndex) 
    {
    	boolean rc = false;
        try {
            rc = update(drcIndex);
        } catch (Throwable th) {
            HMCLogger.log("SMA: updating repository failure for " + drcIndex);
            th.printStackTrace();
        }
        return rc;
    }
    
    public boolean update(RObject sniObj) 
    	throws RException, PIHscServerException, PIHscCmdMgrException
    { 
        boolean rc = false;
        if (sniObj == null) 
        {
            HMCLogger.log("sniObj=null...SOS");
            return false;
        }
        UnsignedInt32 drcIndex = (UnsignedInt32) 
        	sniObj.getProperty(R50SNIAdapter.Index_DRCIndex);
        
        // check object if assigned to lpar
        Vector assocs = sniObj.associators(89);
        UnsignedInt16 oshLparId = null;
        RObject oshLparObj = null;
        
        if (assocs != null && !assocs.isEmpty()) 
        {
            // Only the first linked partition is read; any further links through association 89
            // are neither compared nor removed.
            oshLparObj = (RObject) assocs.elementAt(0);
            String prpName = (String)oshLparObj.getProperty("Name");
            // Partition names have the form "<lpar id>*<cec name>": "12*SYS1" gives the substring
            // "12" and id 12. For a name without '*', indexOf returns -1, so substring throws and
            // the exception leaves this method.
            oshLparId = new UnsignedInt16(Integer.parseInt(prpName.substring(0,prpName.indexOf('*'))));
        }
        
        // check the SMA assign on the fsp
        UnsignedInt16 fspLparId = null;
        // Only the first returned assignment is used; a null or empty array leaves fspLparId null,
        // meaning the FSP reports no assignment.
        FspSmaAssignInfo assignArray[] = mCmdHelper.getSmaAssignInfo(drcIndex);
        if (assignArray != null && assignArray.length > 0) 
        {
            // assuming only one assignment for one adapter
            fspLparId = assignArray[0].getLparId();
        }
        
        // check for available lpar id
        if (oshLparId == null && fspLparId == null) 
        {
            // With neither side assigned nothing can change. In every other case except equal ids,
            // the old link, if any, is removed and the FSP's partition, if any, is linked.
            // Example: repository 3 and FSP 7 deletes the link to 3, adds one to 7 and returns
            // true.
            HMCLogger.log("SMA: no assignment for " + drcIndex);
            return rc;
        }
        
        // check for consistency
        if (oshLparId != null && fspLparId != null && oshLparId.equals(fspLparId)) 
        {
            HMCLogger.log("SMA: no change on assignment for " + drcIndex);
            HMCLogger.log("SMA: assigned lpar is " + fspLparId);
            return rc;
        }
        
        // add and remove association objects based on change
        
        // on the old association object
        if (oshLparObj != null) 
        {
            HMCLogger.log("SMA assignment change: remove " +
                    drcIndex + " - " + oshLparId);
            sniObj.deleteAssociation(89,
                    oshLparObj.getObjectId());
            rc = true;
        }
        
        // on the new association object
        if (fspLparId != null) 
        {
            HMCLogger.log("new SMA assignment: add " +
                    drcIndex + " - " + fspLparId);
            // lpar name is built as "<lpar id>*<cec name>"
            String cecName = mCecMgr.getCecName();
            // Builds the name in the same form that is parsed above, so FSP id 7 on CEC "SYS1"
            // gives "7*SYS1".
            String lparName = fspLparId + "*" + cecName;
            
            RObjectId lparOid = new RObjectId("root/ibmhscS1_0",
                    51);
            lparOid.setKeyValue(R50Partition.Key_Name, lparName);
            lparOid.setKeyValue(R50Partition.Key_CreationClassName,
                    "IBMHSC_Partition");
            RObject lparObj = lparOid.getObject();
            
            // If no partition object has that key, no link is added; rc is then true only if an
            // old link was just removed.
            if (lparObj != null) 
            {
                sniObj.addAssociation(89,
                        lparOid);
                rc = true;
            }
        }
        return rc;
    }
}
