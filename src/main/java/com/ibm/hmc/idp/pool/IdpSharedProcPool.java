package com.ibm.hmc.idp.pool;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.SharedProcPool;
import com.ibm.hsc.client.PISharedProcessorPoolDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * This class serves as the interface to setting and getting Shared Processor Pool configurations.
 */
public class IdpSharedProcPool
   implements SharedProcPool
{
  private PIHSCCECClient m_cecClient;
  /**
   * Cache of instances keyed by the client object, so its key equality decides when an instance is
   * reused. Entries are never removed.
   */
  private static Hashtable m_instances = new Hashtable();
  private ObjectId m_objectId;

  public IdpSharedProcPool( PIHSCCECClient cecClient )
  {
    m_cecClient = cecClient;
    m_objectId = m_cecClient.getObjectId();
  }

  /**
   * Get an instance of this class that is tied to the cecClient provided
   * 
   * @param cecClient PIHSCCECClient
   * @return the instance cached for the cecClient
   */
  public synchronized static SharedProcPool getInstance( PIHSCCECClient cecClient )
  {
    IdpSharedProcPool instance = (IdpSharedProcPool)( m_instances.get( cecClient ) );
    if ( null == instance )
    {
      instance = new IdpSharedProcPool( cecClient );
      m_instances.put( cecClient, instance );
    }
    return instance;
  }

  /**
   * Get the shared processor pool configuration(s) from HSC.
   * 
   * @param sharedProcPoolIDs String[] - array of shared proc pool IDs (optional)
   * @param sharedProcPoolNames String[] - array of shared proc pool names (optional)
   * @param unconfiguredPoolsAlso boolean - indicates if we want to get pools that are not
   *          configured for any LPARs
   * @return poolData PISharedProcessorPoolDataBean
   */
  public PISharedProcessorPoolDataBean getSharedProcPoolConfig( String[] sharedProcPoolIDs,
                                                                String[] sharedProcPoolNames,
                                                                boolean unconfiguredPoolsAlso )
      throws PIHscClientException
  {
      HashMap inArgs = new HashMap();
      // Null filters are sent as empty arrays so the adapter always receives an array under each
      // key.
      if ( null == sharedProcPoolIDs )
      {
         inArgs.put( "sharedProcPoolIDs", new String[0] );
      }
      else
      {
         inArgs.put( "sharedProcPoolIDs", sharedProcPoolIDs );
      }
      if ( null == sharedProcPoolNames )
      {
         inArgs.put( "sharedProcPoolNames", new String[0] );
      }
      else
      {
         inArgs.put( "sharedProcPoolNames", sharedProcPoolNames );
      }
      // Autoboxed to Boolean before it goes into the argument map.
      inArgs.put( "unconfiguredPoolsAlso", unconfiguredPoolsAlso);

      CvMethodRouter cv = CvMethodRouter.getMethodRouter();
      HashMap outArgs = new HashMap();
      cv.callAdapterMethod( m_objectId,
                            "GetSharedProcPoolData",
                            inArgs,
                            outArgs );
      // The reply carries the pool data as an encoded property bean string, which is decoded back
      // into a bean here.
      String propBeanStr = (String)outArgs.get( "sharedProcPoolBean" );
      return (PISharedProcessorPoolDataBean)PropertyBean.decode( propBeanStr );
  }

  /**
   * Set Shared Processor Pool data on the server. The bean is encoded and sent to the adapter.
   * 
   * @param bean PISharedProcessorPoolDataBean
   */
  public void setSharedProcPoolConfig( PISharedProcessorPoolDataBean bean )
      throws PIHscClientException
  {
      HashMap inArgs = new HashMap();

      // The bean travels as its encoded string form; a null bean fails here, before any adapter
      // call is made.
      inArgs.put( "sharedProcPoolBean", bean.encode() );
      // No output map is passed because nothing is read back from this call.
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_objectId,
                                                          "SetSharedProcPoolData",
                                                          inArgs,
                                                          null );

  }

}
