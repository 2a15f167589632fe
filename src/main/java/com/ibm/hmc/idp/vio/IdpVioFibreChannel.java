package com.ibm.hmc.idp.vio;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the entry point to the virtual Fiber Channel objects.
 */
public class IdpVioFibreChannel
{
  private IdpClient m_idpClient;

  public IdpVioFibreChannel(  IdpClient client )
  {
      m_idpClient = client;
  }

  /*
   * This method returns a vector of PIVirtualFCDataBeans for the given slots and LPARs
   */
  public Vector getVFCDataBeansForCEC( String[] slotFilter,
                                       String[] lparNames,
                                       boolean isID )
      throws PIHscClientException
  {
      //Input Arguments */
      HashMap inArgs = new HashMap(); 
      //Output Arguments */
      HashMap outArgs = new HashMap();

      Vector pIVirtualSlotDataBeans = new Vector();

      // Null filters are turned into empty arrays so the adapter always receives arrays.
      if( null== slotFilter )
          slotFilter = new String[0];
      if( null== lparNames )
          lparNames = new String[0];
      inArgs.put( "slotFilter", slotFilter );
      inArgs.put( "lparNames", lparNames );
      inArgs.put( "isID", isID );
         
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                          "getVFCDataBeans",
                                                          inArgs,
                                                          outArgs );
         
      Vector dataBeanWrappers = (Vector)outArgs.get( "encodedDataBeans" );

      for ( int i = 0; i < dataBeanWrappers.size(); i++ )
      {
          String base64Str = (String)dataBeanWrappers.get( i );
          // Decoding goes through PIVirtualSlotDataBean; the result must really be an FC bean, or
          // the cast throws ClassCastException.
          PIVirtualFCDataBean pIVirtualFCDataBean = (PIVirtualFCDataBean)PIVirtualSlotDataBean.decode( base64Str );
          pIVirtualSlotDataBeans.add( pIVirtualFCDataBean );
      }

    return pIVirtualSlotDataBeans;
  }

  /**
   * Get the iterator of slot data beans for the given list of slots on the system. slotFilter
   * contains list of busid's
   * 
   * @param slotFilter
   *          String[] array of slots to get the data beans for
   * @return java.util.Iterator object of the beans found
   */
  public Iterator getVFCDataBeans( String[] slotFilter )
      throws PIHscClientException
  {
      //Input Arguments */
      HashMap inArgs = new HashMap(); 
      //Output Arguments */
      HashMap outArgs = new HashMap();

      ArrayList pIVirtualSlotDataBeans = new ArrayList();

      // Uses the same adapter method as getVFCDataBeansForCEC but sends no LPAR filter or isID
      // flag.
      if( null== slotFilter )
          slotFilter = new String[0];
      inArgs.put( "slotFilter", slotFilter );

      CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                          "getVFCDataBeans",
                                                          inArgs,
                                                          outArgs );

      Vector dataBeanWrappers = (Vector)outArgs.get( "encodedDataBeans" );

      for ( int i = 0; i < dataBeanWrappers.size(); i++ )
      {
          String base64Str = (String)dataBeanWrappers.get( i );
          PIVirtualFCDataBean pIVirtualFCDataBean = (PIVirtualFCDataBean)PIVirtualSlotDataBean.decode( base64Str );
          pIVirtualSlotDataBeans.add( pIVirtualFCDataBean );
      }

    // Returns an iterator over a private list, so removing through it does not affect the adapter
    // data.
    return pIVirtualSlotDataBeans.iterator();
  }

}
