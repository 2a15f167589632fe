package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFSPControllerInfoBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.propertybean.PICecPropertyBean;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The adapter for the HSC IDP CEC data.
 */
public class IdpCecData
{

    private IdpCecClient m_client;

    /**
     * Creates a new instance of IdpCecData
     * @param client reference to client
     */
    public IdpCecData( IdpCecClient client ) {
        m_client = client;
    }


    /**
     *
     * @return the eClipz system value reported by the adapter, or 2 if it reported none (unknown system type).
     * @throws <code>PIHscClientException</code> relating to HSC server/adapter interaction
     */
    public int isEClipzSystem() throws PIHscClientException
    {
         HashMap args = new HashMap();
         HashMap map = new HashMap();

         CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "isEClipzSystem",
            args,
            map
            );

        // The value 2 is returned whenever the adapter reports no eClipzSystem value; any reported
        // value is passed through as-is.
        int retVal = 2; // unknown system type


        // Get the results
        UnsignedInt8 tmp = (UnsignedInt8) map.get( "eClipzSystem" );
        if( tmp == null )
        {
            retVal = 2;
        }
        else
        {
            retVal = tmp.intValue();
        }

        return retVal;
    }


    /**
     * Gets the CECDataBean
     * @param filterKeys string list of filtering keys
     * @return the cecDatabean
     * @throws <code>PIHscClientException</code> relating to HSC server/adapter interaction
     */
    public PICECDataBean getCECDataBean( String[] filterKeys )
        throws PIHscClientException
    {
        PICECDataBean  bean = new PICECDataBean( m_client.getRClientObject() );
        // The filter keys are folded into a bit mask; a mask of zero means no keys are known, so
        // no adapter call is made.
        int mask = PICECDataBean.setKeyMask( filterKeys );

        // do not make the call if there are no keys to get
        if( mask == 0 )
        {
             // With no keys, the bean comes back without extended data and no server round trip is
             // made.
             return bean;
        }

        HashMap args = new HashMap();
        HashMap map = new HashMap();

        // The mask is sent as a 16-bit unsigned value, so it must fit in 0..65535.
        args.put( "mask", new UnsignedInt16( mask ));

        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "GetCECData",
            args,
            map );

        // Get results

        PICecPropertyBean cecPropertyBean =
            (PICecPropertyBean)PropertyBean.decode( (String)map.get( "propBean" ));

        // The decoded CEC properties are attached to a bean that is bound to this client's remote
        // object.
        bean.setExtendedData( cecPropertyBean );

        return bean;
     }

     /**
      * Sets the lparAvailPriorities
      * @param lparNames lpar data beans to be set
      * @throws <code>PIHscClientException</code> relating to HSC server/adapter interaction
      */
     public void setLparAvailPriorities( List lparNames )
          throws PIHscClientException
     {
         HashMap args = new HashMap();
         HashMap map = new HashMap();
         Object encodedBean = null;

         // Each element must be a PILPARDataBean; beans are encoded in list order before sending,
         // and a null list throws NullPointerException.
         Vector beans = new Vector( lparNames.size() );

         for( int i = 0; i < lparNames.size(); i++ )
         {
             encodedBean = ( (PILPARDataBean)lparNames.get( i ) ).encode();
             beans.add( encodedBean );
         }

         args.put( "LparBeans", beans );

         CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "SetLparAvailPriorities",
            args,
            map );

     }


     /**
      * Sets the CECDataBean
      * @param propertyBean property bean
      * @throws <code>PIHscClientException</code> relating to HSC server/adapter interaction
      */
     public void setCECDataBean( PICECDataBean propertyBean )
          throws PIHscClientException
     {
         HashMap args = new HashMap();

         // A null out-map is passed because this update reads nothing back.
         args.put( "propBean", propertyBean.encode() );

         CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "UpdateCecData",
            args,
            null );

     }

     /**
      * Gets the lpar profile data beans
      * @param filterKeys filter keys
      * @param lparNames lpar names
      * @param encode whether the lpar names are ids
      * @param profileNames profile names
      * @return the list of profile data beans.
      * @throws <code>PIHscClientException</code> relating to HSC server/adapter interaction
      */
     public Vector getLparProfileDataBeans( String[] filterKeys,
                                                String[] lparNames,
                                                boolean encode,
                                                Vector profileNames
     ) throws PIHscClientException
     {
         Vector beans;
         HashMap args = new HashMap();
         HashMap map = new HashMap();

         Vector profBeans = new Vector();
         if( null == profileNames )
         {
             // An empty vector means no filtering by profile name; a null vector is replaced so
             // the adapter never receives null.
             profileNames = new Vector( 0 );  // no filtering on profile names
         }

         // Unlike getLparDataBeans, filter keys are not defaulted here, and the mask goes out as a
         // 32-bit unsigned value.
         int mask = PILPARProfileDataBean.setKeyMask( filterKeys );
         args.put( "lparNames", lparNames );
         args.put( "mask", new UnsignedInt32( mask ));
         args.put( "isId", new Boolean( encode ));
         args.put( "profFilter", profileNames ); // pass in a vector of profile names to filter

         CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "GetProfileDataBeans",
            args,
            map );

         // Get results
         beans = (Vector)map.get( "profBeans" );
         // This throws NullPointerException if the adapter returned no profBeans entry; each
         // element is an encoded string.
         for( int i = 0; i < beans.size(); i++ )
         {
             profBeans.addElement( PILPARProfileDataBean.decode((String)beans.get( i )));
         }

         return profBeans;
     }

     /**
      * Gets a list of lpar data beans
      * @param lparNames lpar names
      * @param filterKeys filter keys
      * @param isID is id
      * @param timeout time out
      * @param blocking blocking
      * @param poolNames pool names
      * @param isProcPoolID is proc pool id
      * @return the vector of lpar data beans
      * @throws <code>PIHscClientException</code> relating to HSC server/adapter interaction
      */
     public Vector getLparDataBeans( String[] lparNames,
                                         String[] filterKeys,
                                         boolean isID,
                                         int timeout,
                                         boolean blocking,
                                         String[] poolNames,
                                         boolean isProcPoolID )
       throws PIHscClientException
     {
         HashMap args = new HashMap();
         HashMap map = new HashMap();

         String operation;
         Vector names = new Vector();
         Vector poolFilter = new Vector();
         Vector beans;

         //
         // copy the lpar names to a vector
         //
         if( lparNames != null && lparNames.length > 0 )
         {
             for( int i = 0; i < lparNames.length; i++ )
             {
                 names.add( lparNames[i] );
             }
         }

         // With no filter keys the default key set is used, so the mask is never built from an
         // empty list.
         if( null == filterKeys || filterKeys.length == 0 )
         {
             // default to all filtering keys if none were provided
             filterKeys = PILPARDataBean.getDefaultKeys();
         }
         int mask = PILPARDataBean.getMask( filterKeys );


         if( poolNames != null && poolNames.length > 0 )
         {
             for( int i = 0; i < poolNames.length; i++ )
             {
                 poolFilter.add( poolNames[i] );
             }
         }

         args.put( "LparNames", names );
         args.put( "IsID", new Boolean( isID ));
         args.put( "Mask", new UnsignedInt32( mask ));

         // Both operations take the pool filter and the pool-id flag; only the blocking call also
         // sends a timeout.
         if( blocking )
         {
             operation = "GetLparDataBeans";
             args.put( "Timeout", new UnsignedInt32( timeout ));
             args.put( "ProcPoolFilter", poolFilter );
             args.put( "IsProcPoolID", new Boolean( isProcPoolID ));
         }
         else
         {
             operation = "GetLparNonBlockingDataBeans";
             args.put( "ProcPoolFilter", poolFilter );
             args.put( "IsProcPoolID", new Boolean( isProcPoolID ));
         }

         CvMethodRouter.getMethodRouter().callAdapterMethod(
              m_client.getObjectId(),
              operation,
              args,
              map );

         // Get results
         beans = ( Vector )map.get( "LparDataBeans" );
         Vector beanList = new Vector();

         // decode each returned bean
         if( beans != null && beans.size() > 0 )
         {
             for( int i = 0; i < beans.size(); i++ )
             {
                 beanList.add( (PILPARDataBean)PILPARDataBean.decode( (String) beans.get( i )) );
             }
         }


         return beanList;
     }

     /**
      * Gets the IO data bean
      * @return the IO data bean
      * @throws <code>PIHscClientException</code> relating to HSC server/adapter interaction
      */
     public PIIODataBean getIODataBean()
       throws PIHscClientException
     {

         HashMap args = new HashMap();
         HashMap map = new HashMap();

         PIIODataBean bean;

         CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_client.getObjectId(),
            "GetIODataBean",
            args,
            map );

         // Get results
         bean = (PIIODataBean)PropertyBean.decode( (String)map.get( "propBean" ) );

         return bean;
     }


     public PIIODataBean IORCollectionForAllUnassignedIO() throws PIHscClientException
     {
         PIIODataBean bean = null;
         String encodedIoData = "";
         HashMap args = new HashMap();
         HashMap map = new HashMap();

         CvMethodRouter.getMethodRouter().callAdapterMethod(
             m_client.getObjectId(),
             "IORCollectionForAllUnassignedIO",
             args,
             map
         );

         // Get the results
         encodedIoData = (String) map.get( "encodedIODataBeanStr" );
         // An empty string means there is no unassigned IO data, and null is returned; a missing
         // key gives null, which is not equal to "" and so is passed to decode.
         if( !"".equals( encodedIoData ) )
         {
             bean = ( PIIODataBean )PropertyBean.decode( encodedIoData );
         }

         return bean;
     }

     public UnsignedInt32 getSPCNLoopStatus() throws PIHscClientException
     {
         HashMap map =  new HashMap();
         UnsignedInt32 spcnLoopStatus;

         // This call passes null arguments because the adapter method takes no inputs.
         HMCLogger.log("Calling CIM Method GetSPCNLoopStatus.");
         CvMethodRouter.getMethodRouter().callAdapterMethod(
                 m_client.getObjectId(),
                 "GetSPCNLoopStatus",
                 null,
                 map);

         // This is null if the adapter did not report spcnLoopStatus.
         spcnLoopStatus = (UnsignedInt32) map.get("spcnLoopStatus");
         return spcnLoopStatus;
     }

      /**
     * Queries the Frame Service Processor information.
     *
     * @return list of FSP controller info beans
     * @throws <code>PIHscClientException</code> relating to HSC server interaction
     */
    public ArrayList queryFSPInfo()
            throws PIHscClientException {
        HashMap args = new HashMap();
        HashMap map = new HashMap();
        ArrayList fspConInfoList = null;

        CvMethodRouter.getMethodRouter().callAdapterMethod(
                m_client.getObjectId(),
                "QueryFSPInfo",
                args,
                map);

        // A missing fspInfo entry makes the enumeration below throw NullPointerException.
        Vector<String> fspinfoBeans = (Vector<String>) map.get("fspInfo");
        fspConInfoList = new ArrayList();
        Enumeration enumerator = fspinfoBeans.elements();

        while (enumerator.hasMoreElements()) {
            String fspInfoStringBean = (String) enumerator.nextElement();
            // Each element is an encoded FSP controller bean, decoded in the order the adapter
            // returned it.
            fspConInfoList.add((PIFSPControllerInfoBean) PIFSPControllerInfoBean.decode(fspInfoStringBean));
        }

        return fspConInfoList;
    }


}
