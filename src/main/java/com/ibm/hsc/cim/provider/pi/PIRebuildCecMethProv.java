/*
 * Handles the rebuildcec method, which runs a CEC manager's updateCecAll or a frame manager's
 * updateFrameAll with true. The object path's Name key serves both as the locking ID and as the
 * key for finding the manager. invokeMethodImpl checks the method name, requires the manager to
 * report an available FSP, and then starts the full update. Unchecked failures are wrapped as
 * PIHscServerException code 01FF.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

public class PIRebuildCecMethProv extends PIHscMProviderBase
{

   
     public PIRebuildCecMethProv()
    {
    }

    /**
     * Gets the Locking ID string. This string uniquely identifies the resource.
     * 
     * @param OP
     *            CIMObjectPath
     * @param name
     *            String
     * @param parmInList
     *            Vector
     */

    public String getLockingID(CIMObjectPath OP, String name, Vector parmInList)
    {
               
        // The locking ID is the same Name value that invokeMethodImpl uses to find the manager.
        return _getObjectName(OP);
    }

    /**
     * The first key named exactly Name wins, and the result is null when there is none.
     */
    private String _getObjectName(CIMObjectPath OP)
    {
        CIMProperty cp = null;
        String prop = null;
        Vector keys = OP.getKeys();
        int numKeys = keys.size();
        for (int i = 0; i < numKeys; i++)
        {
            cp = (CIMProperty)keys.elementAt(i);
            String name = cp.getName();
            if (name.equals("Name"))
            {
                CIMValue cv = cp.getValue();
                prop = (String)cv.getValue();
                
                break;
            }
        }
        
        return prop;
    }

    /**
     * invokeMethodImpl
     * 
     * @param cimobj
     *            CIMObjectPath
     * @param name
     *            String
     * @param inParms
     *            Vector
     * @param parmOutList
     *            Vector
     * @return CIMValue
     * @exception PIHscServerException
     */

    public CIMValue invokeMethodImpl(CIMObjectPath cimobj, String name,
            Vector inParms, Vector parmOutList) throws PIHscServerException
    {
        String lockingId = null;

        try
        {
            // The name check applies only to computer-system and frame paths, compared
            // case-insensitively. For any other class name, every method name passes through.
            if ((cimobj.getObjectName().equalsIgnoreCase("ibmhsc_computersystem") || 
            	 cimobj.getObjectName().equalsIgnoreCase("ibmhsc_frame")) &&
                    !name.equalsIgnoreCase("rebuildcec"))
            {
                HMCLogger.log("Wrong method being called");
                Trace.trace("apcshscT", "<- PIRebuildCecMethProv-invokemethod");
                throw new PIHscServerException("1583", null);
            }
            
            HMCLogger.log("In RebuildCec...");
            lockingId = _getObjectName(cimobj);
            OmSysMgr obj2 = OmSysMgr.getSysMgr(lockingId); 
            // A missing manager and one without an available FSP both give code 022C.
            if(null == obj2 || !obj2.isFspAvailable())
            {
            	HMCLogger.log("RebuildCec: CEC/BPA not in correct state");
                throw new PIHscServerException("022C");            	
            }
            // Anything that is not a CEC manager is cast to a frame manager, so a different type
            // throws ClassCastException, which the catch turns into 01FF.
            if(obj2 instanceof OmCecMgr)
            	((OmCecMgr)obj2).updateCecAll(true);
            else
            	((OmFrameMgr)obj2).updateFrameAll(true);

            return new CIMValue(new UnsignedInt8((short)0));
        }
        catch (RuntimeException e)
        {
            // Unchecked failures, such as a failed cast, become code 01FF with the original
            // exception attached.
            throw new PIHscServerException("01FF", e);
        }
    }

}
