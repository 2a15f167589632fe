/*
 * Reads and resets a partition's entitled-memory figures for a CIM method provider. The
 * constructor resolves the partition from a CIM object path: it fetches the instance, takes the
 * numeric id from the Name property, and loads the partition object and manager from the OmCecMgr.
 * Each operation first takes an FSP partition lock through obtainLock. It then picks a data source
 * from getPartitionType: an RMC client to the partition, or PhypPipeUtils. It releases the lock in
 * a finally block through the shared m_fspLockHelper field. Both operations return a zero
 * UnsignedInt8 on success and throw PIHscServerException on failure.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PIEntitledMemBean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.client.rmc.VrmeCmdReturnData;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PIENTMemDetails 
{

    /**
     * Set by getRMCclient just before each RMC query and used by the call that follows it.
     */
    private PIHSCRMCClient m_rmcClient;
    // The base objects for this provider.
    private ProviderCIMOMHandle   m_CimomHandle;
    //lock type used by FspLockHelper
    private int  mLockType = 64;

    // CIM instances and cim paths stored locally for convenience.
    private CIMObjectPath   m_lparObjPath = null;

    // The server config that this provider is being used for.
    private OmCecMgr    m_cecMgr;

    /**
     * Full Name property of the partition instance; its text before the first '*' is the numeric
     * id, and the whole string identifies the partition to the RMC client and factory.
     */
    private String      m_lparIntName;
    private String      m_cecName;

    // fsp lock helper
    private FspLockHelper m_fspLockHelper = null;
    
    /**
     * Partition object that getPartitionType reads for its definition state.
     */
    private RObject m_lparObj;
    private int m_lparId;
    
    /**
     * UserDefinedName of the partition, used only as the argument of error messages.
     */
    private String m_lparName;
    /**
     * Partition manager, used for the running and DLPAR-capable checks.
     */
    private  OmLparMgr   m_lparMgr;

    /**
     * @param cecMgr
     * @param handle
     * @param path
     * @throws PIHscServerException
     * @throws CIMException
     */
    protected PIENTMemDetails(OmCecMgr cecMgr, ProviderCIMOMHandle handle, CIMObjectPath path) throws PIHscServerException, CIMException 
    {
        m_CimomHandle = handle;
        m_cecMgr = cecMgr;
        m_cecName = m_cecMgr.getCecName();
        
        m_lparObjPath = path;

        // A lookup failure is logged inside getCIMInstance and comes back as null, so it surfaces
        // here as a PIHscServerException.
        CIMInstance cim_LparInstance = getCIMInstance(m_lparObjPath, m_CimomHandle);
        if (cim_LparInstance == null)
        {
            throw new PIHscServerException("cant get lpar instance") ;
        }
        m_lparIntName =  (String)cim_LparInstance.getProperty("Name").getValue().getValue();
        m_lparName = (String)cim_LparInstance.getProperty("UserDefinedName").getValue().getValue();
        // Example: a Name of 5*abc gives id 5, while a Name without '*' makes indexOf return -1
        // and substring throw StringIndexOutOfBoundsException.
        UnsignedInt16 id = new UnsignedInt16( m_lparIntName.substring(0, m_lparIntName.indexOf("*")));
        m_lparId = id.intValue();
        
        try
        {
            m_lparObj = cecMgr.getLparObject(m_lparId);
            m_lparMgr = cecMgr.getLparMgr(m_lparId);
        }
        catch(RException rExc)
        {
            rExc.printStackTrace();
            // An RException from either lookup is reported as message 2916 without the original
            // cause attached.
            throw new PIHscServerException("2916", null);
        }
    }
    
    /**
     * Fetches the full instance for the path using the class definition read from the CIMOM; a
     * CIMException is logged and null is returned instead of thrown.
     */
    private CIMInstance getCIMInstance(CIMObjectPath objPath, ProviderCIMOMHandle cimomHandle) throws CIMException
    {
        CIMInstance CimInstance = null;
        
        try
        {
            CimInstance = CimomWrapper.getInstance(cimomHandle, 
                    objPath, cimomHandle.getClass(objPath, false), false);
        }
        catch(CIMException ex)
        {
            HSCLogUtils.serverLog(ex, HSCLogUtils._PartActClassLogInfo);
            HMCLogger.log("ERROR: cannot find partition instance");
        }
        
        return CimInstance;
    }
    
    /**
     * Returns 129 when DefinitionState is 129 or 130 and 1 for any other state; callers only test
     * for 1 to choose the RMC path.
     */
    private int getPartitionType() throws RException
    {
        int ret = 0;
        HMCLogger.log("getPartitionType()");
        short defState = ((UnsignedInt8) m_lparObj.getProperty(R50Partition.Index_DefinitionState)).shortValue();
        HMCLogger.log("defState = " + defState);
        if( (130!=defState) && (129!=defState) ) //RPA rpa partition
        {
            HMCLogger.log("getPartitionType() -> RPA partition");
            ret = 1;
        }
        //OS400/VSE partition
        else  
        {
            HMCLogger.log("getPartitionType() -> OS400 partition");
            ret = 129;
        }
        return ret;
    }
    
    /**
     * Resets the high-water mark under an exclusive lock. Type 1 partitions must be DLPAR capable
     * and get queryVrmeUsage with its first flag true; others get getVRMOptimalConfig with true.
     * The results of both calls are discarded, and an RMC failure becomes message A450.
     */
    protected CIMValue resetHighWaterMarckEntMem(  ) throws PIHscServerException, RException
    {
       
        try
        {
            // Exclusive lock (mode 64); the finally block releases it even when a check below
            // throws.
            obtainLock(false);
            if(1 == getPartitionType())
            {
                if(!m_lparMgr.isDlparCapable())
                {
                    throw new PIHscServerException("2957", new String[]{m_lparName}, null);
                }
                
                getRMCclient();
                m_rmcClient.queryVrmeUsage(m_lparIntName, true, false);
            }
            else
            {
                PhypPipeUtils phypUtils = new PhypPipeUtils(m_cecMgr);
                phypUtils.getVRMOptimalConfig(m_lparId, true, m_CimomHandle, m_cecMgr.getCmdHelper());
            }
        }  
        catch (HSCRMCException e)
        {
            e.printStackTrace();
            throw new PIHscServerException("A450", new String[] { m_lparName }, null);
        }
        finally
        {
            if (m_fspLockHelper != null)
                m_fspLockHelper.unlock();
        }
        
        return goodResponse();
    }
    
    
    /**
     * Fills outParams[0] with an encoded PIEntitledMemBean holding minimum, desired and
     * high-water-mark entitlement in megabytes, read under a shared lock; the partition must be
     * running, else message 0249.
     */
    protected CIMValue getEntitledMemDetails(Vector outParams) throws PIHscServerException, RException
    {
        // Clearing and sizing to one element lets setElementAt at index 0 below succeed whatever
        // the caller passed in.
        outParams.clear();
        outParams.setSize(1);      
        
        try
        {           
            if (!m_lparMgr.isLparRunning())
            {
                throw new PIHscServerException("0249", null);
            }
            
            // Shared lock (mode 0), since this operation only reads.
            obtainLock(true);
            int min = 0;
            int desired = 0;
            int highWaterMark = 0; 
            
            if(1 == getPartitionType())
            {
                if(!m_lparMgr.isDlparCapable())
                {
                    throw new PIHscServerException("2957", new String[]{m_lparName}, null);
                }
                
                getRMCclient();
                VrmeCmdReturnData usage = m_rmcClient.queryVrmeUsage(m_lparIntName, false, false);

                try
                {
                    // Byte counts are rounded up to whole megabytes.
                    min = (int)((usage.getMinEntitlement().longValue() + (1024L * 1024L - 1L)) / (1024L * 1024L));
                    // Example: 1048577 bytes gives (1048577 + 1048575) / 1048576 = 2 MB, exactly
                    // 1048576 gives 1, and 0 gives 0.
                    desired = (int)((usage.getDesiredEntitlement().longValue() + (1024L * 1024L - 1L)) / (1024L * 1024L));
                    highWaterMark = (int)((usage.getHighWaterMark().longValue() + (1024L * 1024L - 1L)) / (1024L * 1024L));
                }
                catch (Exception e)
                {
                    // Any failure reading the usage values, such as a null field, is reported as
                    // message 2957 for this partition.
                    throw new PIHscServerException("2957", new String[] { m_lparName }, null);
                }           
            }
            else
            { 
                PhypPipeUtils phypUtils = new PhypPipeUtils(m_cecMgr);
                // Called with false here, where resetHighWaterMarckEntMem passes true; the three
                // values from the returned table are rounded up to megabytes as above.
                Hashtable optConfig = phypUtils.getVRMOptimalConfig(m_lparId, false, m_CimomHandle, m_cecMgr.getCmdHelper());
                min = (int)((phypUtils.getMinEntitlement(optConfig).longValue() + (1024L * 1024L - 1L)) / (1024L * 1024L));
                desired = (int)((phypUtils.getOptimalEntitlement(optConfig).longValue() + (1024L * 1024L - 1L)) / (1024L * 1024L));
                highWaterMark = (int)((phypUtils.getHighWaterMark(optConfig).longValue() + (1024L * 1024L - 1L)) / (1024L * 1024L));            
            }
            
            // Each megabyte count is handed to UnsignedInt32 as its decimal string.
            PIEntitledMemBean bean = new PIEntitledMemBean(new UnsignedInt32(new Integer(min).toString()),new UnsignedInt32(new Integer(desired).toString()),new UnsignedInt32(new Integer(highWaterMark).toString()));
                     
            String strBean = bean.encode();
            
            // With callMethodsWithValues the bean string is returned as a bare value, otherwise
            // wrapped in a property named entitledMemBean.
            if (GlobalConfig.callMethodsWithValues) 
                outParams.setElementAt(new CIMValue(strBean, new CIMDataType(CIMDataType.STRING)), 0);
            else
                outParams.setElementAt(new CIMProperty("entitledMemBean", new CIMValue(strBean, new CIMDataType(CIMDataType.STRING))), 0);
            
            System.out.println("inside getEntitledMemDetails outparam " + outParams);
            
        }  
        catch (HSCRMCException e)
        {
            e.printStackTrace();
            throw new PIHscServerException("A44F", new String[] { m_lparName }, null);
        }
        finally
        {
            if (m_fspLockHelper != null)
                m_fspLockHelper.unlock();
        }
       
        return goodResponse();
    }
    
 
    /**
     * @param shared --
     * @throws RException
     * @throws PIHscServerException
     */
    private void obtainLock(boolean shared) throws RException, PIHscServerException
    {
        // A new helper replaces the field on every call, and the callers' finally blocks unlock
        // whichever helper is stored there.
        m_fspLockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(), mLockType);

        // Mode 0 requests a shared partition lock and 64 an exclusive one; the last argument is
        // false in both cases.
        if (shared)
            m_fspLockHelper.addLparLock(m_lparObjPath, 0, false);
        else
            m_fspLockHelper.addLparLock(m_lparObjPath, 64, false);

        m_fspLockHelper.lock();
        
        HMCLogger.log("FFG: Exit lockFSP");

    }

    /**
     * Zero as UnsignedInt8 is the success code both operations return.
     */
    private static CIMValue goodResponse() {

        return (new CIMValue(new UnsignedInt8((short)0)));

    } // end of goodResponse()
   
    /**
     * Creates a fresh RMC client for the partition through the factory for this system and stores
     * it in m_rmcClient; an HSCException becomes message 2952.
     */
    private void getRMCclient() throws PIHscServerException
    {
        PIHSCRMCClientFactory clientfactory = PIHSCRMCClientFactory.getInstance(m_cecName);
        
        try
        {
            m_rmcClient = clientfactory.createRMCClient(m_lparIntName);
        }
        catch(HSCException e)
        {
            e.printStackTrace();
            throw new PIHscServerException("2952", null);
        }
    
    } 
}
