package com.ibm.hmc.idp.vio;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PIVirtualSCSIAdapterDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Virtual SCSI adapter information and data beans that can be used to configure virtual scsi
 * adapters
 */
public class IdpVioScsi
{
  private IdpClient m_idpClient;
  /**
   * The lsmap command prints colon-delimited fields, which parseVirtualSCSIAdapterOutput splits on
   * ':'.
   */
  private static final String LS_MAP_COMMAND = "lsmap -fmt : -plc ";
  /**
   * The slot name is joined into a shell command line, so only letters, digits, '.', '_' and '-'
   * are accepted.
   */
  private static final Pattern LOCATION_CODE_PATTERN = Pattern.compile( "[A-Za-z0-9._-]+" );

  public IdpVioScsi(  IdpClient client )
  {
      m_idpClient = client;
  }

  public ArrayList getArrayListVirtualSCSIDataBeans( String[] slotFilter )
      throws PIHscClientException
  {
    // 65535 sets all 16 low bits of the mask, which the adapter receives as an unsigned 32-bit
    // value.
    return getArrayListVirtualSCSIDataBeans( slotFilter,
                                             65535 );
  }

  public ArrayList getArrayListVirtualSCSIDataBeans( String[] slotFilter,
                                                     int mask )
      throws PIHscClientException

  {
      //Input Arguments */
      HashMap inArgs = new HashMap(); 
      //Output Arguments */
      HashMap outArgs = new HashMap();

      ArrayList arrayList = new ArrayList();
      if( null== slotFilter )
          slotFilter = new String[0];
      inArgs.put( "slotFilter", slotFilter );
      inArgs.put( "mask", new UnsignedInt32( mask ) );      
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                          "GetVirtualSCSIDataBeans",
                                                          inArgs,
                                                          outArgs );
      Vector dataBeanWrappers = (Vector)outArgs.get( "encodedDataBeans" );
      for ( int i = 0; i < dataBeanWrappers.size(); i++ )
      {
          String encodedBean = (String)dataBeanWrappers.get( i );
          // Decoding goes through PIVirtualSerialDataBean; each result must be a SCSI bean or the
          // cast fails.
          PIVirtualSCSIDataBean dataBean = (PIVirtualSCSIDataBean)PIVirtualSerialDataBean.decode( encodedBean );
           arrayList.add( dataBean );
      }
      return arrayList;
  }

  /**
   * Get the iterator of Virtual SCSI slot data beans for the given list of slots on the system.
   * 
   * @param slotFilter
   *          String[] array of slots to get the data beans for
   * @return java.util.Iterator object of the beans found
   */
  public Iterator getVirtualSCSIDataBeans( String[] slotFilter )
      throws PIHscClientException
  {
    ArrayList list = getArrayListVirtualSCSIDataBeans( slotFilter );
    return list.iterator();
  }

  /**
   * Get the iterator of Virtual SCSI slot data beans for the given list of slots on the system.
   * 
   * @param slotFilter
   *          String[] array of slots to get the data beans for
   * @return java.util.Iterator object of the beans found
   */
  public Iterator getVirtualSCSIDataBeans( String[] slotFilter,
                                           int mask )
      throws PIHscClientException
  {
    ArrayList list = getArrayListVirtualSCSIDataBeans( slotFilter,
                                                       mask );
    return list.iterator();
  }

  /**
   * Get the backing device list for the specified virtual SCSI adapter and parent lpar. The parent
   * lpar must be an VIO server and the passed in slotName must be a valid virtual SCSI server
   * adapter. The Adapter object has the id, numSlots and server flag for each adapter. The mapping
   * under the VirtualSCSIBackingDevice object
   * 
   * @param slotName
   *          String of the slot to be queried
   * @return virtualSCSIAdapters java.util.Vector of Adapter objects for each virtual SCSI server
   *         adapter.
   */
  public Vector getVirtualSCSIBackingDevices( String slotName )
  {
    Vector virtualSCSIAdapters = new Vector();
    // A null name or one failing the pattern returns an empty vector without running any command.
    if ( slotName == null || !LOCATION_CODE_PATTERN.matcher( slotName ).matches() )
    {
      return virtualSCSIAdapters;
    }
    try
    {
      // Runs "ioscli lsmap -fmt : -plc <slotName>" inside the virtual IO server.
      String results = new IdpVioCommon( m_idpClient ).runVirtualServerCommand( LS_MAP_COMMAND
                                                                                + slotName );
      // An empty vector is returned both when the command fails and when the output has too few
      // fields.
      virtualSCSIAdapters = parseVirtualSCSIAdapterOutput( results );
    }
    catch ( PIHscClientException e )
    {
      //  Discard the exception and return an empty vector
    }
    return virtualSCSIAdapters;
  }

  /**
   * 
   * Get the virtual SCSI information from the system
   * 
   * @return A hashap containing the virtual SCSI adapters. The key is the slot and the value is a
   *         PIVirtualSCSIAdapterBean
   */
  public HashMap getVirtualSCSIInfo()
      throws PIHscClientException
  {
      //Output Arguments */
      HashMap outArgs = new HashMap();
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                          "getVirtualSCSIInfo",
                                                          (HashMap)null,
                                                          outArgs );

    // Unlike getVirtualSCSIServerInfo, a missing "propBean" is not checked here and fails inside
    // decode.
    String encodedBean = (String)outArgs.get( "propBean" );
    PropertyBean propBeanEnc = PropertyBean.decode( encodedBean );
    PropertyBean slotInfo[] = (PropertyBean[])propBeanEnc.getProperty( "SLOTS" );
    HashMap retMap = new HashMap();
    if ( slotInfo != null && slotInfo.length > 0 )
    {
      retMap = PIVirtualSCSIDataBean.buildSCSIDataBeans( slotInfo );
    }
    return retMap;
  }

  /**
   * Get the virtual SCSI server information of the running LPARs
   * 
   * @return A hashmap built from the running LPARs, empty if nothing was returned
   */
  public HashMap getVirtualSCSIServerInfo()
      throws PIHscClientException
  {
    //Input Arguments */
    HashMap inArgs = new HashMap();
    //Output Arguments */
    HashMap outArgs = new HashMap();

    HashMap retMap = new HashMap();
    String encodedBean = null;
    PropertyBean vios = null;
    PropertyBean[] lparList = null;

    CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                        "GetSystemSCSIServerInfo",
                                                        inArgs,
                                                        outArgs );
    encodedBean = (String)outArgs.get( "propBean" );
    // A missing bean yields an empty map rather than an error.
    if ( encodedBean == null )
    {
      return new HashMap();
    }
    PropertyBean propBeanEnc = null;
    try
    {
      propBeanEnc = PropertyBean.decode( encodedBean );
    }
    catch ( Throwable e )
    {
      // Any decode failure, including runtime errors, is rethrown as a client exception with its
      // original cause.
      throw new PIHscClientException( "7000",
                                      "CIMExceptionBundle",
                                      e.getMessage(),
                                      null,
                                      e );
    }
    PropertyBean[] runLpars = (PropertyBean[])propBeanEnc.getProperty( "RUNNING_LPARS" );
    if ( runLpars != null && runLpars.length > 0 )
    {
      retMap = PIVirtualSCSIDataBean.buildSCSIDataBeans( runLpars );
    }
    return retMap;
  }

  /**
   * 
   * Get the list of Virtual IO servers and clients you can do a create DLPAR operation on
   * 
   * @return A hashmap with two properties first is IO_SERVERS - a vector of IO servers second is
   *         IO_CLIENTS - a vector of IO client LPARS
   */
  public HashMap getVIOLpars()
      throws PIHscClientException
  {
    //Output Arguments */
    HashMap outArgs = new HashMap();

    CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                        "GetVIOLpars",
                                                        (HashMap)null,
                                                        outArgs );

    String encodedBean = (String)outArgs.get( "propBean" );
    PropertyBean propBeanEnc = PropertyBean.decode( encodedBean );

    HashMap retMap = new HashMap();
    // Values are stored exactly as decoded, so either entry may be null if the bean lacks that
    // property.
    retMap.put( "IO_SERVERS",
                propBeanEnc.getProperty( "IO_SERVERS" ) );
    retMap.put( "IO_CLIENTS",
                propBeanEnc.getProperty( "IO_CLIENTS" ) );
    return retMap;
  }

  private Vector parseVirtualSCSIAdapterOutput( String output )
  {
    PIVirtualSCSIAdapterDataBean virtualSCSIAdapter = null;
    String vhost = null;
    String status = null;
    String vmid = null;
    String lunDeviceType = null;
    String backingDevice = null;
    String lun = null;
    Vector tokenVector = null;
    Vector virtualSCSIAdapterVector = new Vector();
    //  aix returns : delimited fields with id, mapping
    StringTokenizer tokenizer = new StringTokenizer( output,
                                                     ":" );
    //  We need to skip the friendly name header and bypass mappings to LPARS that
    //  have been created but are not running.  This is done by using <= 6
    if ( tokenizer.countTokens() > 6 )
    {
      //  We need to skip the first 3 fields
      for ( int i = 0; i < 3; i++ )
      {
        tokenizer.nextToken();
      }
      // Stops once 3 or fewer tokens remain, so a trailing partial group is ignored.
      while ( tokenizer.countTokens() > 3 )
      {
        //  We need to skip the id
        tokenizer.nextToken();
        //  LPAR ID
        vmid = tokenizer.nextToken();
        //  Numeric Status/no physical volume      or logical volume
        status = tokenizer.nextToken();
        // vhost                                          VTD
        vhost = tokenizer.nextToken();
        // Only the vhost, status and LPAR id of each group are kept; the leading id token is
        // discarded.
        virtualSCSIAdapter = new PIVirtualSCSIAdapterDataBean( vhost,
                                                               status,
                                                               vmid );
        virtualSCSIAdapterVector.add( virtualSCSIAdapter );
      }
    }
    return virtualSCSIAdapterVector;
  }

  public Iterator getVirtualSCSIDataBean( String[] slotFilter,
                                          int mask,
                                          String[] lparList,
                                          boolean areLparIds )
      throws PIHscClientException
  {
      
    ArrayList list = getArrayListVirtualSCSIDataBean( slotFilter,
                                                      mask,
                                                      lparList,
                                                      areLparIds );
    return list.iterator();
  }
  
  public ArrayList getArrayListVirtualSCSIDataBean( String[] slotFilter,
                                                    int mask,
                                                    String[] lparList,
                                                    boolean areLparIds )
      throws PIHscClientException

  {
      //Input Arguments */
      HashMap inArgs = new HashMap(); 
      //Output Arguments */
      HashMap outArgs = new HashMap();
      
      // Only slotFilter is replaced when null; a null lparList is sent to the adapter unchanged.
      if( null== slotFilter )
          slotFilter = new String[0];
      
      ArrayList arrayList = new ArrayList();
      inArgs.put( "slotFilter", slotFilter );
      // The mask is sent as a CIM unsigned 32-bit value, matching
      // getArrayListVirtualSCSIDataBeans.
      inArgs.put( "mask", new UnsignedInt32( mask ) );
      inArgs.put( "lparList", lparList );
      inArgs.put( "m_isLparIDs", areLparIds );
      
      CvMethodRouter.getMethodRouter().callAdapterMethod( m_idpClient.getObjectId(),
                                                          "getVirtualSCSIDataBean",
                                                          inArgs,
                                                          outArgs );
      Vector dataBeanWrappers = (Vector)outArgs.get( "encodedDataBeans" );
      for ( int i = 0; i < dataBeanWrappers.size(); i++ )
      {
          String encodedBean = (String)dataBeanWrappers.get( i );
          PIVirtualSCSIDataBean dataBean = (PIVirtualSCSIDataBean)PIVirtualSerialDataBean.decode( encodedBean );
          arrayList.add( dataBean );
      }
      return arrayList;
  }

}
