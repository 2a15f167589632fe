/*
 * Wraps adapter calls for virtual ethernet data on the system identified by the client's object
 * id, sent through the shared CvMethodRouter. Each method builds an input map (or passes null),
 * calls a named adapter method and reads an encoded string from the output map. That string is
 * decoded either into PIVirtualEthernetDataBean objects or into a PropertyBean whose array
 * property feeds PIVirtualEthernetDataBean.buildEthernetBeans. The client is the only state the
 * methods share, and they can be called in any order.
 */
package com.ibm.hmc.idp.vio;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Virtual ethernet operations that interface with a physical system.
 */
public class IdpVioEthernet
{
  /**
   * Set once in the constructor; its object id addresses every adapter call made here.
   */
  private IdpClient m_idpClient;

  public IdpVioEthernet(  IdpClient client )
  {
      m_idpClient = client;
  }
 
  /**
   * The profileNames argument is not sent, so the result holds every bean the adapter returns
   * under "PIVirtualEthernetDataBeans", decoded in the order received.
   */
  public List getVirtualEthernetDataBeans( String[] profileNames )
      throws PIHscClientException
  {
      //Output Arguments */
      HashMap outArgs = new HashMap();
     
      List dataBeans = new ArrayList();
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                          "GetVirtualEthernetDataBeans",
                                                          (HashMap)null,
                                                          outArgs );
      // Each element is an encoded bean string, so an adapter reply of three strings yields a
      // three-element list in the same order.
      Vector ethernetBeans = (Vector)outArgs.get( "PIVirtualEthernetDataBeans" );
      for ( int i = 0; i < ethernetBeans.size(); i++ )
      {
          String base64Str = (String)ethernetBeans.get( i );
          PIVirtualEthernetDataBean ethernetBean = (PIVirtualEthernetDataBean)PIVirtualEthernetDataBean.decode( base64Str );

          dataBeans.add( ethernetBean );
      }
      return dataBeans;

  }

    /**
     * Reads the "SLOTS" array from the decoded "propBean" reply and turns it into the map built by
     * PIVirtualEthernetDataBean.buildEthernetBeans.
     */
    public HashMap getVirtualEthernetInfo()
        throws PIHscClientException
    {
        //Output Arguments */
        HashMap outArgs = new HashMap();

        HashMap retMap = new HashMap();
        String encodedBean = null;
        PropertyBean vios = null;
        PropertyBean[] lparList = null;

        CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                            "getVirtualEthernetInfo",
                                                            (HashMap)null,
                                                            outArgs );
        encodedBean  = (String)outArgs.get( "propBean" );
        PropertyBean propBeanEnc = PropertyBean.decode( encodedBean );
        PropertyBean slotInfo[] = (PropertyBean[])propBeanEnc.getProperty( "SLOTS" );
        // A missing or zero-length SLOTS array leaves retMap as the empty map created above, so
        // callers get an empty map rather than null.
        if ( slotInfo != null && slotInfo.length > 0 )
            retMap = PIVirtualEthernetDataBean.buildEthernetBeans(slotInfo);
        
        return retMap;
    
    }
    
  /**
   * Same decode path as getVirtualEthernetInfo, but it calls GetSystemVirtualEthernetInfo and
   * reads the "VLANS" array, passing it to the same builder used for slots.
   */
  public HashMap getVirtualLANInfo()
        throws PIHscClientException
      {
          //Output Arguments */
          HashMap outArgs = new HashMap();

          HashMap retMap = new HashMap();
          String encodedBean = null;
          PropertyBean vios = null;
          PropertyBean[] lparList = null;

          CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                              "GetSystemVirtualEthernetInfo",
                                                              (HashMap)null,
                                                              outArgs );
          encodedBean  = (String)outArgs.get( "propBean" );
          PropertyBean propBeanEnc = PropertyBean.decode( encodedBean );
          PropertyBean slotInfo[] = (PropertyBean[])propBeanEnc.getProperty( "VLANS" );
          // As with SLOTS, a null or empty VLANS array returns the empty map.
          if ( slotInfo != null && slotInfo.length > 0 )
              retMap = PIVirtualEthernetDataBean.buildEthernetBeans(slotInfo);
          
          return retMap;
      
      }
  /**
   * 
   * Get the virtual ethernet data beans for the given LPARs
   * 
   * @param uniqueDeviceIDs
   *          String[] Not sent to the adapter.
   * @param lparList
   *          String[] The LPARs you want to get the virtual ethernets for.
   * @param isLparIDs
   *          boolean True if lparList contains LPAR IDs rather than names.
   * @return A list of PIVirtualEthernetDataBean
   */
      
      public List getVirtualEthernetDataBean( String uniqueDeviceIDs[],
                                              String[] lparList,
                                              boolean isLparIDs )
              throws PIHscClientException
    {
	  // Unlike the slot filters elsewhere in this package, lparList is put into the input map
	  // exactly as given, with no null replacement.
	  List dataBeans = new ArrayList();
      //Input Arguments */
      HashMap inArgs = new HashMap(); 
      //Output Arguments */
      HashMap outArgs = new HashMap();
      inArgs.put( "lparList", lparList );
      // The ID flag travels under the key "m_isLparIDs", the key the adapter reads for this call.
      inArgs.put( "m_isLparIDs", isLparIDs );
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                          "getVirtualEthernetDataBean",
                                                          inArgs,
                                                          outArgs );
    
      // Each returned string is decoded into one bean and added in reply order.
      Vector ethernetBeans = (Vector)outArgs.get( "PIVirtualEthernetDataBeans" );
      for ( int i = 0; i < ethernetBeans.size(); i++ )
      {
    	  String base64Str = (String)ethernetBeans.get( i );
          PIVirtualEthernetDataBean ethernetBean = (PIVirtualEthernetDataBean)PIVirtualEthernetDataBean.decode( base64Str );
          dataBeans.add( ethernetBean );
      }
      return dataBeans;
    }
}
