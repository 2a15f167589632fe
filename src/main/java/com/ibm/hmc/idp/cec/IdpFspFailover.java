package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.TaskLockManager;

import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Thin wrapper that sends FSP failover and redundancy requests to the adapter of one CEC client
 * through the method router.
 */
public class IdpFspFailover
{
    private IdpCecClient m_cecClient;

    public IdpFspFailover(IdpCecClient cecClient)
    {
        this.m_cecClient = cecClient;
    }

    /**
     * Initiates an administrative failover request, taking the task lock first
     * @throws PIHscClientException
     */
    public void administrativeFailover() throws PIHscClientException
    {
        // With the lock taken, a failed call releases it here, but a successful call leaves it
        // held.
        administrativeFailover(true);
    }

    /**
     * Initiates an administrative failover request
     * without taking the task lock
     * @throws PIHscClientException
     */
    public void administrativeFailoverNoLock() throws PIHscClientException
    {
        // Neither takes nor releases the task lock, so the caller decides whether it is held.
        administrativeFailover(false);
    }

    /**
     * Initiates a code update failover request
     * @throws PIHscClientException
     */
    public void codeUpdateFailover() throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        // No inputs are passed and the output map is never read; errors reach the caller only as
        // PIHscClientException.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "CodeUpdateFailover", input, output);
    }

    /**
     * gets the redundant fsp information.
     * @return redundantFspHash
     *             "enable" - policy setting for setting failover.
     *             "restriction" - policy setting restricting operations.
     *             "readiness" - how ready the redundant Fsp is if the user requests a failover.
     *             "reason" - reason for the readiness value.
     * @throws PIHscClientException 
     */
    public Hashtable getRedundantFspInfo() throws PIHscClientException
    {
        // Throws from the adapter call propagate unchanged, so the table is built only after a
        // successful query.
        PIRedundantFspInfoBean redundantFspInfo = getRedundantFspInfoExt();

        Hashtable redundantFspInfoHash = new Hashtable();

        // Each policy value is boxed as Integer under a fixed key, so callers cast the table
        // entries back to Integer.
        redundantFspInfoHash.put( "enable", new Integer( redundantFspInfo.getEnablementPolicy() ) );
        redundantFspInfoHash.put( "restriction", new Integer( redundantFspInfo.getRestricatedFuncPolicy() ) );
        redundantFspInfoHash.put( "readiness", new Integer( redundantFspInfo.getReadiness() ) );
        redundantFspInfoHash.put( "reason", new Integer( redundantFspInfo.getReadinessReason() ) );

        return redundantFspInfoHash;
    }

    /**
     * gets the redundant fsp information.
     * @return redundantFspInfoBean: info bean class.
     * @throws PIHscClientException
     */
    public PIRedundantFspInfoBean getRedundantFspInfoExt() throws PIHscClientException
    {
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetRedundantFspInfo", input, output);

        // The bean arrives as an encoded string under "redundantFspInfoBean" and is decoded here.
        return (PIRedundantFspInfoBean) PIRedundantFspInfoBean.decode( (String) output.get( "redundantFspInfoBean" ) );
    }

    /**
     * sets the redundant fsp policy
     * @param enablePolicy: Policy setting for setting failover.
     * @param restrictionPolicy: Policy setting restricting operations.
     * @throws PIHscClientException
     */
    public void setRedundantFspPolicy(
            int enablePolicy,
            int restrictionPolicy) throws PIHscClientException
    {     
        HashMap input = new HashMap();
        HashMap output = new HashMap();
        
        // Both policies are sent as UnsignedInt16, so callers must pass values that fit that type.
        input.put( "enable", new UnsignedInt16( enablePolicy ) );
        input.put( "restriction", new UnsignedInt16( restrictionPolicy ) );
        
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "SetRedundantFspPolicy", input, output);       
    }

    /**
     * Shared body of both public failover entry points; doTaskLock selects whether the task lock
     * guards the request.
     */
    private void administrativeFailover(boolean doTaskLock) throws PIHscClientException
    {

        HashMap input = new HashMap();
        HashMap output = new HashMap();

        if (doTaskLock) {     // only disruptive request needs to set lock
           // set this task lock for disruptive request
           String returnedString = null;
           // A non-null return means the lock was not granted and holds the text used for the
           // error.
           returnedString = TaskLockManager.lock(m_cecClient);

           // process exception
           if (returnedString != null) {
              String[] args = {returnedString};
              // Thrown before the adapter call, so nothing is sent and nothing needs unlocking.
              throw new PIHscClientException("0278", "HSCCIMExceptionBundle", "0278", args);
           }
        }

        try {
            CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "AdministrativeFailover", input, output);
        } catch (PIHscClientException e) {
            // Release only a lock this call took; the no-lock path never touches a lock held by
            // someone else.
            if  (doTaskLock)  {
                // unlock previous locking since request got exception
                TaskLockManager.unlock(m_cecClient);
            }
            // Rethrown so the caller still sees the adapter failure after the lock is released.
            throw e;
        }
    }

}
