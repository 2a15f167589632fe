package com.ibm.hmc.idp.client;

import com.ibm.hmc.cv.mom.CvConsole;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.idp.common.IdpSystem;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Vector;

/***
 * Connection Client for IDP. This client is the access mechanism for accessing connectivity data.
 */

public class IdpConnectionClient extends IdpClient implements PIHSCConnectionClient
{
    /**
     * Lazily created single instance, shared by all callers once getInstance succeeds.
     */
    private static IdpConnectionClient m_connectionClient = null;

    /**
     * Access IDP Connection Client managed object instance.
     */
    private IdpConnectionClient(CvConsole consoleObject)
    {
        super(consoleObject,null);
    }

    /**
     * Returns the IDP Connection Client Singleton instance associated with this client.
     * <p>
     * @return The IDP Connection Client singleton instance associated with this client
     * @exception PIHscClientException
     * <ul>
     *    <li>HSC251D - the console object is not available.</li>
     *</ul>
     */
    public synchronized static IdpConnectionClient getInstance() throws PIHscClientException
    {
        // Creation happens under the class lock, so only one instance is ever built. If the
        // console object is unavailable, nothing is cached and a later call tries again.
        if (null == m_connectionClient) {
            CvConsole consoleObject = CvManagedObjectManager.getManagedObjectManager().getConsoleObject();
            if (null == consoleObject) {
                // Error 251D is thrown when the manager has no console object yet.
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
            }
            m_connectionClient = new IdpConnectionClient(consoleObject);
        }
        return m_connectionClient;
    }

    /**
     * Collects connection data for all system connections
     * @param connectionTypes - currently ignored; all connections are collected.
     * @return a Vector containing all connections as a PIConnectionDataBean objects
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException if the collection fails
     */
    public Vector getConnectionDataBeans(String [] connectionTypes) throws PIHscClientException
    {
      // A new IdpSystem is built on each call, and the connectionTypes filter is not used.
      IdpSystem idpSystem = new IdpSystem(this);
      Vector connectionDataBeans = new Vector();
      idpSystem.listConnections(connectionDataBeans);
      return connectionDataBeans;
    }




    /**
     * Collects connection data for hardware server connections
     * @param connectionTypes - currently ignored; all hardware server connections are collected.
     * @return a Vector containing the connections as a PIConnectionDataBean objects
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException if the collection fails
     */
    public Vector getConnectionDataBeansCIMOnly(String [] connectionTypes) throws PIHscClientException
    {
       // Same as getConnectionDataBeans, except that only hardware server connections are listed.
       IdpSystem idpSystem = new IdpSystem(this);
       Vector connectionDataBeans = new Vector();
       idpSystem.listHdwrSvrConnections(connectionDataBeans);
       return connectionDataBeans;
    }
}
