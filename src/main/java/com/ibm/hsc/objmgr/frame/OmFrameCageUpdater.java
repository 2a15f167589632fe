/*
 * Reconciles the cage instances linked to a frame object with the cage list in a BpaFrameInfo
 * report. Reported cages are keyed by cage id and system name. update walks the existing instances
 * reached through association 109. It deletes those whose Name is no longer a key, refreshes the
 * ones still reported through rebuildCage, and then creates an instance for each key that matched
 * none. Each change is followed by an indication through the frame manager's indication manager,
 * and a modify indication carries a clone of the prior object.
 */
package com.ibm.hsc.objmgr.frame;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.fsp.cmdhelpers.BpaCage;
import com.ibm.hsc.fsp.cmdhelpers.BpaFrameInfo;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OmFrameCageUpdater
{
    /**
     * Owning frame manager. It supplies the system name, the frame object and its id, and the
     * indication manager to every method here.
     */
    private OmFrameMgr mFrameMgr = null;
    
    OmFrameCageUpdater(OmFrameMgr _frameMgr)
    {
        mFrameMgr = _frameMgr;
    }
    
    /**
     * convert cage array to hashtable. 
     * the key is CageId*SystemName
     */
    private Hashtable getCageHash(BpaFrameInfo _frameInfo)
    {
        // Example: a cage with id 3 on system S gets the key "3*S", the same string createCage
        // stores as Name, so later updates can find the instance by its Name.
        BpaCage[] cageList = _frameInfo.getCageList();
        Hashtable hash = new Hashtable();
        
        // A null or empty cage list gives an empty table, so update then deletes every existing
        // cage instance.
        if ( (cageList != null) &&
             (cageList.length >= 1) )
        {
            String sysName = mFrameMgr.getSysName();
            
            for (int i=0; i < cageList.length; i++)
            {
                // Cages sharing an id map to one key; Hashtable.put keeps the later array entry.
                hash.put(cageList[i].getCageId().toString() + "*" + sysName, cageList[i]);
            }
            
            return hash;
        } else
        { 
            return hash;
        }
    }

    /**
     * update frame cage instances
     */
    void update(BpaFrameInfo _frameInfo) throws RException
    {
        Hashtable cageHash = getCageHash(_frameInfo);
        
        // get existing Cage instances
        Vector cageInsts = mFrameMgr.getObject().associators(109);
        
        if ( cageInsts != null )
        {
            HMCLogger.log("cageInsts " + cageInsts.size());
        } else
        {
            HMCLogger.log("cageInsts is null");
        }
        
        // Names of instances that were kept; the create pass skips these keys so a reported cage
        // never gets a second instance.
        Vector previousExistingCages = new Vector();
        
        if ( (cageInsts != null) &&
             (cageInsts.size() > 0) )
        {
            str:
            for (int i=0; i<cageInsts.size(); i++)
            {
                RObject rObj = (RObject)cageInsts.elementAt(i);
                String name = (String)rObj.getProperty("Name");
                // The stored Name is used directly as the lookup key, so only names of the form
                // cageId*sysName, with the current system name, can match; any other name leads to
                // deletion.
                BpaCage cage = (BpaCage)cageHash.get(name);
                
                HMCLogger.log("name " + name + " cage " + cage);
                
                if (cage == null)
                {
                    // cage no longer reported, remove its instance
                    rObj.deleteInstance();
                    // The delete indication carries no previous object.
                    mFrameMgr.getIndMgr().sendIndication(2,rObj,null);
                    continue str;                    
                } else
                {
                    // refresh the existing cage instance with the reported data
                    RObject previousObject = (RObject)rObj.clone();
                    
                    // The clone is taken before rebuildCage so the modify indication can carry the
                    // old values; it is sent only when rebuildCage reports a change.
                    if (rebuildCage(rObj, cage))
                    {
                        mFrameMgr.getIndMgr().sendIndication(4,rObj,previousObject);
                    }
                    
                    previousExistingCages.addElement(name);
                }
            }
        }
        
        // Second pass: every reported key not kept above gets a new instance.
        Enumeration keyEnum = cageHash.keys();
        while (keyEnum.hasMoreElements())
        {
            String key = (String)keyEnum.nextElement();
           
            if (previousExistingCages.indexOf(key) != -1)
            {
                continue;
            } else
            {
                createCage(key, (BpaCage)cageHash.get(key)); 
            }
        }
    }

    /**
     * create frame cage
     */
    private void createCage(String _key, BpaCage _newCage) throws RException
    {
        // Name is set before addInstance, while the other properties are written afterwards by
        // rebuildCage; its change result is ignored because the creation indication is sent in any
        // case.
        RObject rObj = new RObject("root/ibmhscS1_0",28);
        
        rObj.setProperty("Name",_key);
        rObj.addInstance();
        // Uses the same association number that update reads, so the next update finds this
        // instance.
        rObj.addAssociation(109,mFrameMgr.getObjectId());
        
        rebuildCage(rObj, _newCage);
        
        mFrameMgr.getIndMgr().sendIndication(1,rObj,null);
    }

    /**
     * set cage info on the cage instance,
     * returns true if any property changed
     */
    private boolean rebuildCage(RObject _cageInst, BpaCage _cage) throws RException
    {
        // ORs the change results of seven setProperty calls; every property is written even after
        // an earlier one has already changed.
        boolean indFlag = false;
        
        // cage type
        int buff = _cage.getCageType().intValue();
        if (_cageInst.setProperty("CageType",
                (_cage.getCageType())))
        {
            indFlag = true;
        }
        
        // cage status
        if (_cageInst.setProperty("CageStatus",
                (_cage.getCageStatus())))
        {
            indFlag = true;
        }
        
        // cage mtms
        if (_cageInst.setProperty("CageMtms",
                (_cage.getCageMtms())))
        {
            indFlag = true;
        }
        
        // cage loc code
        if (_cageInst.setProperty("LocationCode",
                (_cage.getCageLocationCode())))
        {
            indFlag = true;
        }
        
        // frame target loc code
        if (_cageInst.setProperty("FrameTargetLocationCode",
                (_cage.getFrameTargetLocationCode())))
        {
            indFlag = true;
        }
        
        // owner mtms
        if (_cageInst.setProperty("OwnerMtms",
                (_cage.getOwnerMtms())))
        {
            indFlag = true;
        }
        
        // owner loc code
        if (_cageInst.setProperty("OwnerLocationCode",
                (_cage.getOwnerLocationCode())))
        {
            indFlag = true;
        }
        
        return indFlag;
    }
}
