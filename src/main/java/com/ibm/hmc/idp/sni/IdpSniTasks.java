package com.ibm.hmc.idp.sni;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PISNIDevice;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class IdpSniTasks
{
  private String myClassName;
  protected IdpCecClient m_idpClient;
  private CvMethodRouter cv;
  private ObjectId clientId;
  /**
   * Debug output is on by default, so every call below writes to standard error.
   */
  private static boolean debug = true;

  public IdpSniTasks( IdpCecClient idpClient )
  {
    m_idpClient = idpClient;
    clientId = m_idpClient.getObjectId();
    cv = CvMethodRouter.getMethodRouter();
    myClassName = this.getClass().getName();
  }

  /**
   * Returns the SNI devices in the reverse of the order the adapter listed them, because the loop
   * walks the vector from its end.
   */
  public ArrayList getSNIDeviceInfo()
      throws PIHscClientException
  {

    debug( "getSNIDeviceInfo()" );
    HashMap outArgs = new HashMap();
    // A null input map is passed because this query takes no arguments.
    cv.callAdapterMethod( this.clientId,
                          "GetSNIDeviceInfo",
                          (HashMap)null,
                          outArgs );

    //Change the output to arraylist
    Vector devices = (Vector)outArgs.get( "sniDeviceList" );
    // vector returned is turned into an ArrayList of PISNIDevice
    ArrayList list = new ArrayList();
    PISNIDevice st = null;
    String deviceDetails = null;
    // A missing "sniDeviceList" entry makes devices null and throws here; an empty vector yields
    // an empty list.
    for ( int i = devices.size() - 1; i >= 0; i-- )
    {
      deviceDetails = (String)devices.get( i );
      st = new PISNIDevice( deviceDetails );
      list.add( st );
    }
    return list;

  }

  /**
   * 
   * Get the SNI devices owned by each of the given LPARs
   * 
   * @param lparList
   *          String[] The LPARs you want to get the devices for.
   * @param areLparIds
   *          boolean True if lparList contains LPAR IDs rather than names.
   * @return A hashmap keyed by LPAR with an ArrayList of its SNI devices as value
   */
  public HashMap getLparSNIDeviceInfo( String[] lparList,
                                       boolean areLparIds )
      throws PIHscClientException
  {

    HashMap inArgs = new HashMap( 2 );
    @SuppressWarnings( "unchecked" ) HashMap outArgs = new HashMap( 1 );
    @SuppressWarnings( "unchecked" ) HashMap lparDevices = new HashMap( 10 );
    inArgs.put( "lparList", lparList );
    inArgs.put( "isIds", areLparIds );
    cv.callAdapterMethod( this.clientId,
                          "GetLparSNIDeviceInfo",
                          inArgs,
                          outArgs );
    debug( "OutArgs are : " + outArgs );
    //Change the output to arraylist
    Vector devices = (Vector)outArgs.get( "sniDeviceList" );
    // vector returned is turned into an ArrayList of PISNIDevice
    ArrayList list = new ArrayList();
    PISNIDevice st = null;
    String deviceDetails = null;
    // Iterates backwards, so devices appear in reverse adapter order before they are assigned to
    // LPARs.
    for ( int i = devices.size() - 1; i >= 0; i-- )
    {
      deviceDetails = (String)devices.get( i );
      st = new PISNIDevice( deviceDetails );
      list.add( st );
    }

    ArrayList lparList2 = null;
    PISNIDevice snidevice = null;
    Iterator iter = null;
    String lparName = null;
    // A null lparList fails here after the adapter call has already been made.
    for ( int i = lparList.length - 1; i >= 0; i-- )
    {
      lparName = lparList[i];
      lparList2 = new ArrayList();
      for ( iter = list.iterator(); iter.hasNext(); )
      {
        snidevice = (PISNIDevice)iter.next();
        // Each device is removed once it is matched, so it is assigned to at most one LPAR. LPARs
        // are checked from the end of lparList, so a later entry claims a shared device first.
        if ( snidevice.isOwnedBy( lparName ))
        {
          lparList2.add( snidevice );
          iter.remove();
        }
      }
      // Every requested LPAR gets an entry, with an empty list if it owns no devices. Devices
      // matching no LPAR are dropped.
      lparDevices.put( lparName, lparList2 );
    }

    return lparDevices;
  }

  private void debug( Object info )
  {
    if ( debug )
    {
      System.err.println( myClassName + ": " + info );
    }
  }

  /**
   * Uses print rather than println, so consecutive messages run together on one line.
   */
  private void info( Object info )
  {
    if ( debug )
    {
      System.out.print( myClassName + ": " + info );
    }
  }
}
