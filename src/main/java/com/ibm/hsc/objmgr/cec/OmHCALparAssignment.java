/*
 * Reconciles the repository associations between HCA adapters and partitions with each adapter's
 * list of assigned LPAR IDs. The no-argument update walks every adapter associated with the CEC
 * object, then calls clearHCANonConfigAssignment on the command helper. The drcIndex overloads
 * build the adapter's object ID from the CEC name and drcIndex and delegate to the RObject
 * overload. That overload first deletes associations to partitions whose ID is no longer listed,
 * then adds associations for listed IDs not yet associated. Each update reports whether any
 * association was added or removed.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50HCAAdapter;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class OmHCALparAssignment
{
    private OmCecMgr mCecMgr = null;
    private boolean      mClearNonConfigHCA = false;
    
	public OmHCALparAssignment(OmCecMgr cecMgr)
	{
		mCecMgr = cecMgr;
	}
	
    public boolean update() throws RException, PIHscServerException, PIHscCmdMgrException
    {
        boolean mdfd = false;
        final String methodName = "->> OmHCALparAssignment.update()";
        DBG(methodName);
        
        RObject cecObj = mCecMgr.getObject();
        Vector hcaObjVec = cecObj.associators(93);
        DBG("oldHcaObjVec = " + hcaObjVec);
        if ((hcaObjVec != null) && (!hcaObjVec.isEmpty()))
        {
            for (int i=0; i<hcaObjVec.size(); i++)
            {
                RObject hcaObj = (RObject)hcaObjVec.elementAt(i);
                // Every adapter is processed even after one reports a change; mdfd only records
                // whether any did.
                if (update(hcaObj))
                    mdfd = true;
            }
        }
        // This CEC-wide call runs even when the CEC has no associated adapters.
        mCecMgr.getCmdHelper().clearHCANonConfigAssignment();
        
        DBG("<<- OmHCALparAssignmentu.pdate() changed " + mdfd); 
        return mdfd;
    }
    
	public boolean update(UnsignedInt32 drcIndex) throws RException, PIHscServerException, PIHscCmdMgrException
	{
        DBG("update drcIndex=" + drcIndex);
		// The DeviceID key is drcIndex's string form, and the other keys fix the adapter class and
		// the owning system; if getObject returns null, the RObject overload returns false.
		RObjectId hcaObjId = new RObjectId("root/ibmhscS1_0", 33);
		hcaObjId.setKeyValue(R50HCAAdapter.Key_SystemName, mCecMgr.getCecName());
		hcaObjId.setKeyValue(R50HCAAdapter.Key_CreationClassName, "IBMHSC_HCAAdapter");
		hcaObjId.setKeyValue(R50HCAAdapter.Key_SystemCreationClassName, "IBMHSC_ComputerSystem");
		hcaObjId.setKeyValue(R50HCAAdapter.Key_DeviceID, drcIndex.toString());
		RObject hcaObj = hcaObjId.getObject();
		return update(hcaObj);
	}
	
    public boolean updateWithoutException(UnsignedInt32 drcIndex)
    {
        DBG("updateWithoutException drcIndex=" + drcIndex);
        boolean mdfd = false;
        try
		{
            // Catching Throwable means callers get false rather than any exception or error when
            // the lookup or update fails.
            mdfd = update(drcIndex);
		}
		catch(Throwable ex)
		{
			DBG("HCA: updating repository failure for " + drcIndex);
			ex.printStackTrace();
		}
        return mdfd;
    }
    
	public boolean update(RObject hcaObj) throws RException, PIHscServerException, PIHscCmdMgrException
	{
        final String methodName = "->> update with RObject=";
        DBG(methodName + hcaObj);
        
        if (hcaObj == null)
        {
            DBG("WARN::hcaObj=null in OmHCALparAssignment...");
            return false;
        }
        DBG("hcaObj=" + hcaObj.toString());
        
        boolean mdfd = false;
        final String PARTITION_NAME_PROPERTY = "Name";

        String ss = (String) hcaObj.getProperty(R50HCAAdapter.Index_DeviceID);
        // drcIndex is used only in the debug messages below.
        UnsignedInt32 drcIndex = new UnsignedInt32(ss);
                        
		Vector oldHcaObjVec = hcaObj.associators(88);
		
		UnsignedInt16 oldLparId = null;
		UnsignedInt16 oldLparId1 = null;
		
		Vector newHCALparidVector = (Vector) hcaObj.getProperty(R50HCAAdapter.Index_ListOfAssignedLPARIDs);
		UnsignedInt16 newHCALparid1 = null;
		
		if ((oldHcaObjVec != null) && !oldHcaObjVec.isEmpty())
		{
            for (int i=0; i<oldHcaObjVec.size(); i++)
            {
            	RObject partOldHcaObj = (RObject)oldHcaObjVec.elementAt(i);
	    		String partitionName = (String) partOldHcaObj.getProperty(PARTITION_NAME_PROPERTY);
	    		// Partition names are the LPAR ID, an asterisk and the CEC name, so "5*cecA"
	    		// yields ID 5; a name with no '*' makes indexOf return -1 and substring throw.
	    		oldLparId = new UnsignedInt16(Integer.parseInt(partitionName.substring(0, partitionName.indexOf('*'))));
	    		
	    		// A null assigned-ID list removes every existing association; contains depends on
	    		// UnsignedInt16 equality with the listed IDs.
	    		if ((newHCALparidVector == null) || (!newHCALparidVector.contains(oldLparId)))
	    		{
		    		DBG("HCA assignment change: remove " + drcIndex + " - " + oldLparId);
	        		hcaObj.deleteAssociation(88, partOldHcaObj.getObjectId());        		
	        		mdfd = true;
	    		}
	    		else
	    		{
		    		DBG("HCA: Current assignment has the Old LparID = " + oldLparId);
	    		}
            } 
		}

		// Re-reads the associations after the deletions, so the add step compares only against
		// partitions that are still associated.
		Vector partObjVec1 = hcaObj.associators(88);
		
        // With a null list nothing is added, so after the deletions above the adapter has no
        // partition associations.
        if((newHCALparidVector != null))
        {
        	if ((partObjVec1 != null) && !partObjVec1.isEmpty())
    		{
    			Vector oldLparIdVec = new Vector();
        		for (int i=0; i<partObjVec1.size(); i++)
        		{       			        		
	        		RObject partOldHcaObj = (RObject)partObjVec1.elementAt(i);
		    		String partitionName = (String) partOldHcaObj.getProperty(PARTITION_NAME_PROPERTY);
		    		oldLparId1 = new UnsignedInt16(Integer.parseInt(partitionName.substring(0, partitionName.indexOf('*'))));
		    		if (oldLparId1 != null)
		    			oldLparIdVec.add(oldLparId1);
		   		}
        		// add associator(s)
	    		String cecName = mCecMgr.getCecName();
	    		for (int i=0; i<newHCALparidVector.size(); i++)
	    		{
	    			newHCALparid1 = (UnsignedInt16)newHCALparidVector.elementAt(i);
	    			// Skips IDs that are already associated, so no duplicate association is added;
	    			// with old IDs {2,5} and new {2,7}, only 7 is added.
	    			if (oldLparIdVec.contains(newHCALparid1))
	    				continue;
	    			
	    			DBG("new HCA assignment: add " + drcIndex + " - " + newHCALparid1);
	    			// Builds the key in the same ID*CEC form that the removal step parses.
	    			String partitionName = new String(newHCALparid1 + "*" + cecName);
	        		RObjectId partitionObjectId = new RObjectId("root/ibmhscS1_0", 51);
	        		partitionObjectId.setKeyValue(R50Partition.Key_Name, partitionName);
	        		partitionObjectId.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
	        		
	        		// An association is added only when the partition exists in the repository; a
	        		// missing partition is skipped and leaves mdfd unchanged.
	        		if (partitionObjectId.getObject() != null)
	        		{
				        hcaObj.addAssociation(88, partitionObjectId);
				        mdfd = true;
	        		}	        		
	    		}
    		}
        	else
        	{
	    		// With no surviving associations, every listed ID is a candidate, so this branch
	    		// has no skip check.
	    		String cecName = mCecMgr.getCecName();
	    		for (int i=0; i<newHCALparidVector.size(); i++)
	    		{
	    			newHCALparid1 = (UnsignedInt16)newHCALparidVector.elementAt(i);
	    			
	    			DBG("new HCA assignment: add " + drcIndex + " - " + newHCALparid1);
	    			String partitionName = new String(newHCALparid1 + "*" + cecName);
	        		RObjectId partitionObjectId = new RObjectId("root/ibmhscS1_0", 51);
	        		partitionObjectId.setKeyValue(R50Partition.Key_Name, partitionName);
	        		partitionObjectId.setKeyValue(R50Partition.Key_CreationClassName, "IBMHSC_Partition");
	        		
	        		if (partitionObjectId.getObject() != null)
	        		{
				        hcaObj.addAssociation(88, partitionObjectId);
				        mdfd = true;
	        		}		        		
	    		}        		
	    	}
        }
        
        DBG("<<- update with RObject change " + mdfd); 
			  
        return mdfd;                
	} 
    private void DBG(String msg)
    {
        HMCLogger.log("OmHCALparAssignment::" + msg);
    }
        
}
