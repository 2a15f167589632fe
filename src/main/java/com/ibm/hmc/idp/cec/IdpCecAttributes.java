package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.propertybean.cec.PIOptiConnectPropertyBean;
import com.ibm.hsc.client.PIHSLOptiDataBean;
import com.ibm.hsc.client.PIVirtualOptiDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The adapter for the HSC IDP CEC attributes.
 */
public class IdpCecAttributes
{
    private IdpCecClient m_cecClient;

    /**
      * Creates a new instance of IdpCecAttributes
      * @param client reference to client
      */
     public IdpCecAttributes( IdpCecClient client ) {
         m_cecClient = client;
     }

     /**
      * Gets the Opti Pool beans
      * @param requestType request type (1 = HSL, 2 = virtual)
      * @param poolIds Pool ids sent to cec
      * @param lpars lpars clients to get the names of
      * @return the opti data beans matching the request type.
      * @throws <code>PIHscClientException</code> relating to HSC server interaction
      */
     public Vector getOptiDataBean( int requestType,
                                       String[] poolIds,
                                       Vector lpars ) throws PIHscClientException
     {
         // Results come back through the out-map filled by callAdapterMethod; args carries the
         // inputs under the key names the adapter method expects.
         HashMap map, args;
         String[] lparNames;
         Vector beanList;

         map = new HashMap();
         args = new HashMap();

         beanList = new Vector();

         // convert ids to vector of strings
         Vector<String> poolIdVec = new Vector();
         if( null != poolIds )
         {
             for( int i = 0; i < poolIds.length; i++ )
             {
                 poolIdVec.add( poolIds[i] );
             }
         }

         // convert parameter from Vector to an array of strings
         if( null != lpars && lpars.size() > 0 )
         {
             lparNames = new String[ lpars.size() ];
             for( int i = 0; i < lpars.size(); i++ )
             {
                 // Every element must be a PIHSCLPARClient, or the cast throws ClassCastException.
                 lparNames[i] = ( (PIHSCLPARClient)lpars.get(i) ).getLPARDataBean().getUserDefinedName();
             }
         }
         else
         {
             lparNames = new String[0];
         }

         // Package up the arguments in a map for the adapter.
         args.put( "requestType", new UnsignedInt8( ( short )requestType ));
         args.put( "poolIds", poolIdVec );
         args.put( "lparNames", lparNames );

         CvMethodRouter.getMethodRouter().callAdapterMethod(
                 m_cecClient.getObjectId(),
                 "GetOptiConnectData",
                 args,
                 map );

         // Get results
         String results = (String)map.get( "optiBean" );

         // Decode results into appropriate bean(s).
         PIOptiConnectPropertyBean propsBean =
             (PIOptiConnectPropertyBean)PIOptiConnectPropertyBean.decode( results );

         // Package up the returned data in specified bean.
         HashMap data = propsBean.getIOPoolDataMap();
         // Each key of the decoded map is a pool id, and its value maps Integer LPAR ids to LPAR
         // names.
         Set set = data.keySet();
         Iterator itr = set.iterator();
         while( itr.hasNext() )
         {
             String id = (String)itr.next();
             HashMap lparSet = (HashMap) data.get( id );
             Set lp = lparSet.keySet();
             // Ids and names are read from the same key array, so index i in both output arrays
             // refers to the same LPAR.
             Integer[] k = (Integer[])lp.toArray( new Integer[lp.size()] );
             String[] lparIdArray = new String[k.length];
             String[] lparNameArray = new String[k.length];
             for( int i = 0; i < k.length; i++ )
             {
                 // LPAR ids are turned into strings, so an id of 5 becomes "5".
                 lparIdArray[i] = k[i].toString();
                 lparNameArray[i] = (String) lparSet.get( k[i] );
             }

             // Any request type other than 1 or 2 adds no beans, and the returned vector is empty.
             if( requestType == 2 )
             {
                 PIVirtualOptiDataBean bean = new PIVirtualOptiDataBean();
                 bean.setPoolID( id );
                 bean.setLparIDs( lparIdArray );
                 bean.setLparNames( lparNameArray );
                 beanList.addElement( bean );
             }
             else if( requestType == 1 )
             {
                 PIHSLOptiDataBean bean = new PIHSLOptiDataBean();
                 bean.setPoolID( id );
                 bean.setLparIDs( lparIdArray );
                 bean.setLparNames( lparNameArray );
                 beanList.addElement( bean );
             }
         }

         return beanList;
     }

     /**
      * Queries the optimal interactive range
      * @param procUnits proc units
      * @return the min and max interactive ranges
      * @throws <code>PIHscClientException</code> relating to HSC server interaction
      */
     public UnsignedInt16[] queryOptimalInteractiveRange( UnsignedInt32 procUnits )
       throws PIHscClientException
     {
        HashMap args = new HashMap();
        HashMap map = new HashMap();

        // The processor unit count is passed through unchanged; the adapter returns the range in
        // the out-map.
        args.put( "ProcUnits", procUnits );


        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_cecClient.getObjectId(),
            "QueryOptimalInteractivePerformanceRange",
            args,
            map );

        // Get the results
        UnsignedInt16[] results = new UnsignedInt16[2];

        // Index 0 holds the minimum and index 1 the maximum; either entry is null if the adapter
        // left that key unset.
        results[0] = (UnsignedInt16) map.get( "MinInteractive" );
        results[1] = (UnsignedInt16) map.get( "MaxInteractive" );

        return results;
     }

     /**
      * Queries the required minimum memory for max
      * @param partitionType partition type
      * @param maxMemory max memory
      * @return the required minimum memory
      * @throws <code>PIHscClientException</code> relating to HSC server interaction
      */
     public UnsignedInt32 queryRequiredMinMemoryForMax( UnsignedInt8 partitionType,
                                                              UnsignedInt32 maxMemory )
       throws PIHscClientException
     {
        HashMap args = new HashMap();
        HashMap map = new HashMap();

        args.put( "PartitionType", partitionType );
        args.put( "MaxMemory", maxMemory );

        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_cecClient.getObjectId(),
            "QueryRequiredMinMemoryForMax",
            args,
            map );

        // Get results
        return (UnsignedInt32) map.get( "MinMemory" );
    }

    /**
     * Sets the virtual ethernetMacaddress prefix
     * @param prefix prefix
     * @throws <code>PIHscClientException</code> relating to HSC server interaction
     */
    public void setVirtualEthernetMACAddressPrefix( String prefix )
       throws PIHscClientException
    {
        HashMap args = new HashMap();
        HashMap map = new HashMap();

        args.put( "Prefix", prefix );

        // No output values are read, so the out-map here only receives whatever the adapter
        // writes.
        CvMethodRouter.getMethodRouter().callAdapterMethod(
            m_cecClient.getObjectId(),
            "SetVirtualEthernetMACAddressPrefix",
            args,
            map );

    }


}
