/*
 * Reconciles a frame's connection instances with the per-vport connection data reported by the
 * command manager. Existing instances reached through association 110 are matched by LocationCode
 * against each entry's location code, which getLocCode makes unique with the vport when the side
 * is unknown. Matches are refreshed by rebuildConn, instances with no match are deleted, and
 * entries left unmatched get a new instance from createConn. Each deletion, change or creation is
 * followed by an indication through the frame manager's indication manager. getLocCode is applied
 * in both passes so the compared keys agree.
 */
package com.ibm.hsc.objmgr.frame;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class OmFrameConnUpdater
{
    /**
     * Owning frame manager. It supplies the command manager, the frame object and its id, the
     * system name and the indication manager.
     */
    private OmFrameMgr mFrameMgr = null;
    
    OmFrameConnUpdater(OmFrameMgr _frameMgr)
    {
        mFrameMgr = _frameMgr;
    }

    /**
     * update frame connection instances
     */
    void update() throws RException
    {
        // A null result is treated as no connections, so every existing connection instance will
        // be deleted.
        Hashtable connInfoHash = mFrameMgr.getCmdMgr().getAllConnInfo();
        if ( connInfoHash == null )
        {
            connInfoHash = new Hashtable();
        }
        
        // get existing Connection instances
        Vector connInsts = mFrameMgr.getObject().associators(110);
        
        if ( connInsts != null )
        {
            HMCLogger.log("connInsts: " + connInsts.size());
        } 
        else
        {
            HMCLogger.log("connInsts is null");
        }
        
        // Location codes of kept instances; the create pass skips entries whose unique code is
        // listed here.
        Vector previousExistingLocCodes = new Vector();
        
        if ( (connInsts != null) &&
             (connInsts.size() > 0) )
        {
            str:
            for (int i=0; i<connInsts.size(); i++)
            {
                RObject rObj = (RObject)connInsts.elementAt(i);
                String locCode = (String)rObj.getProperty("LocationCode");
                FspQueryData connData = null;
                
                HMCLogger.log("locCode: " + locCode);
                
                // Every reported entry is scanned for each instance, and the scan does not stop at
                // a match, so each entry whose unique code equals this instance's code refreshes
                // it.
                Enumeration keyEnum = connInfoHash.keys();
                boolean foundQueryData=false;
                
                while ( keyEnum.hasMoreElements() )
                {
                    Integer vport = (Integer)keyEnum.nextElement();
                    connData = (FspQueryData)connInfoHash.get(vport);
                    
                    // get unique locCode if the current locCode is side unknown
                    String uniqueLocCode = getLocCode(connData.getLocationCode(), vport);
                    
                    // Example: an instance with LocationCode "SIDE_UNKNOWN_5" matches only the
                    // entry at vport 5 that reports SIDE_UNKNOWN.
                    if ( uniqueLocCode.equals(locCode) )
                    {
                        HMCLogger.log("found query data, update");
                        
                        // refresh the existing connection instance with the query data
                        RObject previousObject = (RObject)rObj.clone();
                        
                        // The clone is taken before rebuildConn so the modify indication carries
                        // the old values; it is sent only on a reported change.
                        if ( rebuildConn(rObj, connData) )
                        {
                            mFrameMgr.getIndMgr().sendIndication(4,rObj, previousObject);
                        }
                        
                        HMCLogger.log("Add to exist list");
                        previousExistingLocCodes.addElement(locCode);
                        
                        foundQueryData=true;
                    }
                }
                
                // No reported entry produced this instance's location code, so the instance is
                // removed and an indication without a previous object is sent.
                if (foundQueryData == false)
                {
                    HMCLogger.log("cannot find query data, remove conn inst");
                    
                    // if we cannot find query data, we need to delete connection instance
                    rObj.deleteInstance();
                    mFrameMgr.getIndMgr().sendIndication(2,rObj,null);
                    continue;
                }
            }
        }
        
        // create connection instances if we cannot find matching
        // instances
        
        Enumeration keyEnum = connInfoHash.keys();
        HMCLogger.log("end of update");

        // Second pass over the same table: the unique code is rebuilt the same way, and the
        // Integer vport is converted to UnsignedInt32 for the new instance.
        while (keyEnum.hasMoreElements())
        {
            Integer vport = (Integer)keyEnum.nextElement();
            FspQueryData connData = (FspQueryData)connInfoHash.get(vport);

            // get unique locCode if the current locCode is side unknown
            String uniqueLocCode = getLocCode(connData.getLocationCode(), vport);
            HMCLogger.log("check locCode: " + uniqueLocCode);
            
            if (previousExistingLocCodes.indexOf(uniqueLocCode) != -1)
            {
                HMCLogger.log("found in existing list, continue");
               continue;
            }
            else
            {
                HMCLogger.log("create new conn inst for vport" + vport);
                createConn(new UnsignedInt32(vport.intValue()), uniqueLocCode,connData);
            }
        }
    }
    
    /**
     * get unique loc code
     *
     * iff location code is side unknown
     */
    private String getLocCode(String _locCode, Integer _vport)
    {
        // Example: SIDE_UNKNOWN at vport 7 becomes "SIDE_UNKNOWN_7"; any other location code is
        // returned unchanged.
        if (_locCode.equals("SIDE_UNKNOWN"))
        {
            // if we retrieved side unknown, use vport id to create
            // unique location code
            return "SIDE_UNKNOWN_" + _vport;
        } else
        {
            return _locCode;
        }
    }

    /**
     * create frame connection
     */
    private void createConn(UnsignedInt32 _vport, String _locCode, FspQueryData _connData) throws RException
    {
        // SystemName, LocationCode and Vport are set before addInstance. The rest comes from
        // rebuildConn afterwards, and its change result is ignored because the creation indication
        // is sent in any case.
        RObject rObj = new RObject("root/ibmhscS1_0",30);
        
        rObj.setProperty("SystemName",mFrameMgr.getSysName());
        rObj.setProperty("LocationCode",_locCode);
        rObj.setProperty("Vport",_vport);
        
        rObj.addInstance();
        // Uses the same association number that update reads, so the next update finds this
        // instance.
        rObj.addAssociation(110,mFrameMgr.getObjectId());
               
        // set other connection data
        rebuildConn(rObj, _connData);
       
        // send indication
        mFrameMgr.getIndMgr().sendIndication(1,rObj,null);
    }
    
    /**
     * rebuild frame connection data,
     * returns true if any property changed
     */
    private boolean rebuildConn(RObject _connInst, FspQueryData _connData) throws RException
    {
        // ORs the results of four setProperty calls. ConnectionType is always written as the fixed
        // value 1, and Hostname and IPAddress both take the reported IP address.
        boolean indFlag = false;
        
        // set connection type
        if ( _connInst.setProperty("ConnectionType",new UnsignedInt16(1)) )
        {
            indFlag = true;
        }
        
        // set connection state
        if ( _connInst.setProperty("ConnectionState",_connData.getCmdServerConnState()) )
        {
            indFlag = true;
        }
        
        // set connection hostname
        if ( _connInst.setProperty("Hostname",_connData.getIpAddress()) )
        {
            indFlag = true;
        }
        
        // set connection ip address
        if ( _connInst.setProperty("IPAddress",_connData.getIpAddress()) )
        {
            indFlag = true;
        }
        
        return indFlag;
    }
}
