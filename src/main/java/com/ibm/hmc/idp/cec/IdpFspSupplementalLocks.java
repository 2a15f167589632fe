package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.FspSupplementalLocks;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Tracks the request id returned for each supplemental lock this instance set, keyed by provider
 * lock id.
 */
public class IdpFspSupplementalLocks implements FspSupplementalLocks
{
    /**
     * Sentinel for unknown lock types; every public method checks for it before calling the
     * adapter.
     */
    private static final UnsignedInt16 UNASSIGNED_LOCK = new UnsignedInt16( 0xFFFF );
    
    //provider lock type ids
    private static final UnsignedInt16 PA_LOCK = new UnsignedInt16( 0x1 );    
    /**
     * Declared but never returned by getLockObjectId, because type 2 maps to PA_LOCK.
     */
    private static final UnsignedInt16 DUMP_LOCK = new UnsignedInt16( 0x2 );

    private static final UnsignedInt16 CODE_UPDATE_LOCK = new UnsignedInt16( 0x3 );
    private static final UnsignedInt16 COLD_POWER_OFF_LOCK = new UnsignedInt16( 0x4 );

    /**
     * Maps provider lock id (UnsignedInt16) to request id (UnsignedInt32); entries exist only for
     * locks set here.
     */
    private HashMap m_fspLocks;
    private IdpCecClient m_client;
    
    /**
     * Constructor for objects of this class
     * @param client: IdpCecClient instance
     */
    public IdpFspSupplementalLocks(IdpCecClient client)
    {
        m_client = client;
        m_fspLocks = new HashMap();
    }
    
    /**
     * returns the mtms for the HMC holding the lock type
     * @param lockType: supplemental type to return info for
     * @return mtms: Machine type, model, serial of the HMC holding
     * the supplemental lock, or HMC that holds the supplemental lock
     * @throws PIHscClientException
     */
    public String getHMCLockOwner(int lockType) throws PIHscClientException
    {
        // An unknown type is reported as error "0262" here, whereas the other methods return false
        // for it.
        UnsignedInt16 lockObj = getLockObjectId(lockType);
        
        if(lockObj.equals(UNASSIGNED_LOCK))
        {
            throw new PIHscClientException("0262", "HSCCIMExceptionBundle", "0262");
        }
        
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        
        input.put("LockType", lockObj);
        
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "QuerySupplementalLock", input, output);        
        
        String hmcMtms = (String)output.get("HmcMtms");

        // Any stored request id that no longer matches the provider's is dropped, so
        // isLocked(type, false) then reports false.
        checkRequestId(lockObj, (UnsignedInt32)output.get("LockRequestId"));
        
        return hmcMtms; 
    }

    /**
     * returns if the supplemental lock is held.
     * @param lockType: supplemental type to return info for
     * @param checkHMCOwner: if true then verify that the HMC holds the lock
     * @return true if the lock is held by the HMC 
     * @throws PIHscClientException
     */
    public synchronized boolean isLocked(int lockType, boolean checkHMCOwner) throws PIHscClientException
    {
         UnsignedInt16 lockObj = getLockObjectId(lockType);
        
        if(lockObj.equals(UNASSIGNED_LOCK))
        {
            return false;
        }
        
        if(checkHMCOwner)
        {
            // "No Hmc Owner" is the string that marks a free lock; any other owner text counts as
            // locked.
            return (!getHMCLockOwner(lockType).equals("No Hmc Owner"));
        }
        
        // Without the owner check, the answer comes only from the local map, with no adapter call.
        return m_fspLocks.containsKey(lockObj);
    }

    /**
     * releases the supplemental lock
     * @param lockType: type of lock to release.
     * @param force: force the removal of lock.
     * @return true if the lock is released.
     * @throws PIHscClientException
     */
    public boolean releaseLock(int lockType, boolean force) throws PIHscClientException
    {
        //only release the lock if client holds lock
        UnsignedInt16 lockObj = getLockObjectId(lockType);
        
        if(lockObj.equals(UNASSIGNED_LOCK))
        {
            return false;
        }
        
        // Id 0 is sent only on a forced release when no id is stored.
        UnsignedInt32 requestId = new UnsignedInt32(0);
        
        {
            UnsignedInt32 tmp = getRequestId(lockObj); 
            HashMap input = new HashMap();
            
            if(null == tmp)
            {                
                //without a stored request id only a forced release goes on, using id 0
                if(!force)
                {
                    // An unforced release without a stored id returns false and never reaches the
                    // adapter.
                    return false;
                }
            }
            else
            {
                requestId = tmp;
            }    
            
            input.put("LockType", lockObj);
            input.put("ForceFlag", force);
            input.put("LockRequestId", requestId);
            
            // The output map is null, so no response data is read from this call.
            CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "ReleaseSupplementalLock", input, null);
            
            //don't really need the request id, so remove it
            removeRequestId(lockObj);
        }
        // True means the request was sent; an adapter error propagates as an exception instead.
        return true;
    }

    /**
     * sets the supplemental lock if available
     * @param lockType: type of lock to set.
     * @param force: force the removal of lock.
     * @return true if the lock was set.
     * @throws PIHscClientException
     */
    public boolean setLock(int lockType, boolean force) throws PIHscClientException
    {
        UnsignedInt16 lockObj = getLockObjectId(lockType);
        
        if(lockObj.equals(UNASSIGNED_LOCK))
        {
            return false;
        }
            
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        
        input.put("LockType", lockObj);
        input.put("ForceFlag", force);
        
        try
        {
            CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "SetSupplementalLock", input, output);
        }
        catch(PIHscClientException e)
        {
            // Error ids "025A" and "025F" count as a lock conflict and yield false; every other
            // error is rethrown.
            if (e.getHscExId().equals("025A") || e.getHscExId().equals("025F"))
            {
                HMCLogger.log("IdpFspSupplementalLocks: Lock conflict for lock type: " + lockType);
                return false;
            }
            else
            {
                throw e;
            }
        }
        
        // The id is stored only after a successful set, and later releases reuse it.
        setRequestId(lockObj, (UnsignedInt32)output.get("LockRequestId"));
        
        return true;
    }
    
    /**
     * converts the lock types into provider lock object ids
     * @param lockType: lock type received from client 
     *      the dump lock maps to the PA lock id
     * @return UnsignedInt16 lock object.
     */
    private UnsignedInt16 getLockObjectId(int lockType)
    {
        UnsignedInt16 lockId;
        
        // Types 1 and 2 share PA_LOCK, so setting one also shows as held for the other.
        switch(lockType)
        {
            case 1:
                lockId = PA_LOCK;
                break;
                
            case 2:
                lockId = PA_LOCK;
                break;
            
            case 3:
                lockId = CODE_UPDATE_LOCK;
                break;
                
            case 4:
                lockId = COLD_POWER_OFF_LOCK;
                break;
                
            default:
                lockId = UNASSIGNED_LOCK;
                HMCLogger.log("IdpFspSupplementalLocks: invalid lock: " + lockType);
                
                break;
        }
        
        return lockId;
    }
    
    /**
     * checks that the request has is valid, clears it otherwise
     * @param lockObj: lock object key to check for request id; flushes the key if id invalid. 
     * @param requestId: request id to check.
     */
    private synchronized void checkRequestId(UnsignedInt16 lockObj, UnsignedInt32 requestId)
    {
        //keep the same if match
        if(m_fspLocks.containsKey(lockObj) && 
                !((UnsignedInt32)m_fspLocks.get(lockObj)).equals(requestId))
        {
            //keep it unless it doesn't match the new request id
            m_fspLocks.remove(lockObj);
        }
    }

    /**
     * if there's a request id for this lock return it
     * @param lockObj: lock to return lock request id for.
     *          returns null if this doesn't exist
     * @return request id
     */    
    private synchronized UnsignedInt32 getRequestId(UnsignedInt16 lockObj)
    {
        // Null means no lock of this id was set here or its id was discarded.
        return (UnsignedInt32)m_fspLocks.get(lockObj);
    }
    
    /**
     * removes the supplemental lock request.
     * @param lockObj: removes this supplemental lock key.
     */
    private synchronized void removeRequestId(UnsignedInt16 lockObj)
    {
        Object objs = m_fspLocks.get(lockObj);
        
        if(null != objs)
        {
            m_fspLocks.remove(lockObj);
        }
    }

    /**
     * sets or adds the request id for the lock type if required
     * @param lockObj
     * @param requestId
     */
    private synchronized void setRequestId(UnsignedInt16 lockObj, UnsignedInt32 requestId)
    {
        // Replaces any earlier id for the same lock, so only the latest request is remembered.
        m_fspLocks.put(lockObj, requestId);
    }
}
