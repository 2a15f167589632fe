package com.ibm.hsc.common.util;

import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class SwitchVPDService
{
  private static final String TRACE_MASKF = "JVPDCMDF";
  private static final String TRACE_MASKT = "JVPDCMDT";
  private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

  private static final String VPDFS_COMMAND = "/opt/hsc/bin/vpdfs";

  private static final String    CAGE_TYPE_ARG                 = "-y";
  private static final String    CAGE_TYPE_ALL_VALUE           = "all";

  private static final String    FRAME_NUMBER_ARG              = "-f";
  private static final String    CAGE_NUMBER_ARG               = "-c";
  private static final String    PRIMARY_FRU_ARG               = "-r";
  private static final String    RISER_NUMBER_ARG              = "-h";
  private static final String    ADAPTER_NUMBER_ARG            = "-h";
  private static final String    NETWORK_NUMBER_ARG            = "-n";
  private static final String    SWITCH_MTMS_ARG               = "-m";
  private static final String    DATABASE_FILES_EXIST_ARG      = "-v";
  private static final String    DATABASE_FILES_EXIST_VALUE    = "database";
  private static final String    DATABASE_FILES_EXIST_OUTPUT   = "Database files "
		  												       + "exist";
  private static final String    DUMP_SWITCH_VPD_ARG           = "-x";
  private static final String    DUMP_SWITCH_VPD_VALUE         = "cluster";

  private static final String    VPD_DB_DUMP_SWITCH_MTMS_TOKEN = "switch mtms:";

  private static SwitchVPDService SWITCH_VPD_SERVICE_INSTANCE  = null;

  private static int MAX_NUM_SWITCH_ENCLOSURE_DCAS   =  2;
  private static int MAX_NUM_SWITCH_ENCLOSURE_RISERS = 16;

  /**
   * Returns a SwitchVPDService object.
   * @return A {@link com.ibm.hsc.common.util.SwitchVPDService}<tt>object</tt>.
   * @throws SwitchVPDServiceException if the service could not be instantiated properly
   **/
  public static final synchronized SwitchVPDService getService() throws
    SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "-> SwitchVPDService.getService()" );
    
    // The instance is created once, under the class lock, and only after both checks pass. A
    // failed check leaves it null, so the next call runs vpdfs again.
    if( SWITCH_VPD_SERVICE_INSTANCE == null )
    {
      File fileVPDFS = new File( VPDFS_COMMAND );
      String astrVPDFSCmd[];
      if( !fileVPDFS.exists() )
      {
        StringBuffer sbMsg = new StringBuffer( "The vpdfs command file - " ).append( VPDFS_COMMAND );
        sbMsg.append( " - used by this object to retrieve vital product data inputStream missing." );

        if( 2 <= Trace.LEVEL )
          Trace.trace( TRACE_MASKF, "-- " + sbMsg.toString() + "  Throwing SwitchVPDServiceException." );

        throw new SwitchVPDServiceException( sbMsg.toString() );
      }

      astrVPDFSCmd = new String[3];
      astrVPDFSCmd[0] = VPDFS_COMMAND;
      astrVPDFSCmd[1] = DATABASE_FILES_EXIST_ARG;
      astrVPDFSCmd[2] = DATABASE_FILES_EXIST_VALUE;
      // Results-not-found is not accepted here. The probe must print the exact sentence in its
      // first line, or the service is refused.
      String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, false );
      if( 	( strOutput == null ) || 
    		( strOutput.length <= 0 ) ||
    		( ! strOutput[0].equals( DATABASE_FILES_EXIST_OUTPUT ) ) )
      {
        StringBuffer sbMsg = new StringBuffer( "Instantiation of " );
        // The Class object is looked up lazily and cached in serviceClass. It is used only to put
        // the class name into the failure message.
        Class clsService = (serviceClass != null ?
          serviceClass : (serviceClass =
            classForName( "com.ibm.hsc.common.util.SwitchVPDService" )));
        sbMsg.append( clsService.getName() ).append( " failed:  The switch VPD database does not exist." );
        if( 2 <= Trace.LEVEL )
          Trace.trace( TRACE_MASKF, "-- " + sbMsg.toString() + "  Throwing SwitchVPDServiceException." );

        throw new SwitchVPDServiceException( sbMsg.toString() );
      }

      SWITCH_VPD_SERVICE_INSTANCE = new SwitchVPDService();
    }

    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "<- SwitchVPDService.getService()" );

    return SWITCH_VPD_SERVICE_INSTANCE;
  }

  /**
   * Creates a new instance of SwitchVPDService.  Private because
   * it must be created through the getService() method.
   */
  private SwitchVPDService ()
  {
  	if( 1 <= Trace.LEVEL )
  		Trace.trace( TRACE_MASKT, "<> SwitchVPDService.SwitchVPDService()" );
  }


  /**
   * Returns flag indicating whether the database contains any switch 
   * information.
   * @return A <tt>boolean</tt>.
   * @throws SwitchVPDServiceException if the query fails
   **/
  public boolean hasSwitches () throws SwitchVPDServiceException
  {
  	if( 1 <= Trace.LEVEL )
  		Trace.trace( TRACE_MASKT, "-> SwitchVPDService.hasSwitches()" );
  	
    boolean fSwitch = false;     // return value

    // Construct the vpdfs command string array with -y all argument
    String astrVPDFSCmd[] = new String[3];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = CAGE_TYPE_ALL_VALUE;


    // Query the vpd database for all switches
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check for results returned from vpd database query
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      // Search the results for any switches
      for( int iStrOutputIndex = 0; iStrOutputIndex < strOutput.length; iStrOutputIndex++ )
      {
        // Check if we are at the beginning of the switch results
        if( strOutput[iStrOutputIndex].startsWith( VPD_DB_DUMP_SWITCH_MTMS_TOKEN ) )
        {
          // There are switches found in the database
          fSwitch = true;
          break;
        }
      }
    }

    if( 1 <= Trace.LEVEL )
    	Trace.trace(TRACE_MASKT, "<- SwitchVPDService.hasSwitches()::" + fSwitch );
    
    return fSwitch;
  }

  /**
   * Returns a set of SwitchVPD objects, or null when no switch lines are found. In the -y all
   * dump, each line that starts with the MTMS token marks a switch, and the next line is parsed as
   * that switch's record.
   */
  public Set getSwitchVPD () throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "-> SwitchVPDService.getSwitchVPD()" );
    
    Set setSwitchVPD = null;     // return value

    // Construct the vpdfs command string array with -y all argument
    String astrVPDFSCmd[] = new String[3];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = CAGE_TYPE_ALL_VALUE;


    // Query the vpd database for all switches
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check for results returned from vpd database query
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      boolean switchFound = false;
      SwitchVPD switchVPD = null;
      HashSet switchVPDSet = new HashSet();

      // Search the results for any switches
      for( int iStrOutputIndex = 0; iStrOutputIndex < strOutput.length; iStrOutputIndex++ )
      {
        // Check if we are at the beginning of the switch results
        if( strOutput[iStrOutputIndex].startsWith( VPD_DB_DUMP_SWITCH_MTMS_TOKEN ) )
        {
          switchFound = true;
        }
        else if( switchFound )
        {
          // This handles only the line directly after a marker line, and the flag is then reset.
          // The call resolves to getSwitchVPD(String), so the trimmed line is passed back to vpdfs
          // as an MTMS to look up.
          switchVPD = getSwitchVPD( strOutput[iStrOutputIndex].trim() );
          // A lookup that finds no switch gives null and is skipped. It is not stored in the set.
          if( switchVPD != null )
          {
            switchVPDSet.add( switchVPD );
          }
          switchFound = false;
        }
      }
      // An empty result set is returned as null, never as an empty set.
      if( switchVPDSet.size() > 0 )
      {
        setSwitchVPD = switchVPDSet;
      }
    }
    if( 2 <= Trace.LEVEL )
    {
      if( setSwitchVPD != null )
      {
        StringBuffer sb = new StringBuffer();
        sb.append( "-- returning " ).append( setSwitchVPD.size() ).append( " switches:" );
        Trace.trace( TRACE_MASKF, sb.toString() );
        TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, setSwitchVPD );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "-- returning " );
      }
    }
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "<- SwitchVPDService.getSwitchVPD()" );
    
    return setSwitchVPD;
  }

  /**
   * Returns the switch MTMS of all switches in the machine as a string array.
   * @return A <tt>String array</tt> containing the switch MTMS of all switches 
   * installed in the  machine.
   * @throws SwitchVPDServiceException if the query fails
   **/
  public String[] getSwitchMTMS () throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "-> SwitchVPDService.getSwitchClusters()" );
    
    LinkedHashSet linkedHashSet = null;     // return value

    // Construct the vpdfs command string array with -y all argument
    String astrVPDFSCmd[] = new String[3];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = CAGE_TYPE_ALL_VALUE;


    // Query the vpd database for all switches
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check for results returned from vpd database query
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      boolean switchFound = false;

      // Search the results for any switches
      for( int iStrOutputIndex = 0; iStrOutputIndex < strOutput.length; iStrOutputIndex++ )
      {
        // Check if we are at the beginning of the switch results
        if( strOutput[iStrOutputIndex].startsWith( VPD_DB_DUMP_SWITCH_MTMS_TOKEN ) )
        {
          switchFound = true;
        }
        else if( switchFound )
        {
          String switchMTMS = strOutput[iStrOutputIndex].trim();
          if( linkedHashSet == null )
          {
            linkedHashSet = new LinkedHashSet();
          }
          linkedHashSet.add( switchMTMS );
          switchFound = false;
        }
      }
    }
    if( 2 <= Trace.LEVEL )
    {
      if( linkedHashSet != null )
      {
        StringBuffer sb = new StringBuffer();
        sb.append( "-- returning " ).append( linkedHashSet.size() ).append( " switches:" );
        Trace.trace( TRACE_MASKF, sb.toString() );
        TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, linkedHashSet );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "-- returning null" );
      }
    }

    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "<- SwitchVPDService.getSwitchClusters()" );

    return linkedHashSet != null ? (String[]) linkedHashSet.toArray( new String[linkedHashSet.size()] ) : null;
  }

  /**
   * Returns a Set of SwitchVPD objects containing data for the 
   * switches in the frame passed in.
   * @param frameNumber int containing the frame number.
   * @return A {@link java.util.Set}<tt>object</tt> containing
   * {@link com.ibm.hsc.common.util.SwitchVPD}<tt>objects</tt>.
   * The <tt>Set</tt> is <tt>null</tt> if there are no switches in the frame.
   * @throws SwitchVPDServiceException if the query fails
   */
  public Set getSwitchVPD (int frameNumber) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "-> SwitchVPDService.getSwitchVPD(" + frameNumber + ")" );
    
    Set setSwitchVPD = null;     // return values

    // Construct the vpdfs command string array for the given frame number
    // using the switch planar cage type.
    String astrVPDFSCmd[] = new String [5];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_PLANAR.getCageType();
    astrVPDFSCmd[3] = FRAME_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( frameNumber );

    // Query the database for the switches in the given frame
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switches
    // in the given frame
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      // Create a Set that can be used to hold the SwitchVPD objects
      // returned.  In this case the size will be equal to the number
      // of switch entries returned.
      setSwitchVPD = new HashSet( strOutput.length );

      // Walk through the vpd database output for the switches
      for( int i = 0; i < strOutput.length; i++ )
      {
        // Add the SwitchVPD object returned back to our Set
        setSwitchVPD.add( parseSwitchOutput( strOutput[i] ) );

      }

    }
    if( 2 <= Trace.LEVEL )
    {
      if( setSwitchVPD != null )
      {
        StringBuffer sb = new StringBuffer();
        sb.append( "-- returning " ).append( setSwitchVPD.size() ).append( " switches:" );
        Trace.trace( TRACE_MASKF, sb.toString() );
        TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, setSwitchVPD );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "-- returning " );
      }
    }
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "<- SwitchVPDService.getSwitchVPD(" + frameNumber + ")" );
    
    return setSwitchVPD;
  }

  /**
   * Returns a Set of SwitchEnclosureVPD objects containing data for all
   * switch enclosures.
   * @return A {@link java.util.Set}<tt>object</tt> containing
   * {@link com.ibm.hsc.common.util.SwitchEnclosureVPD}<tt>objects</tt>.
   * The <tt>Set</tt> is <tt>null</tt> if there are no switch enclosures.
   * @throws SwitchVPDServiceException if the query fails
   */
  public Set getSwitchEnclosures() throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "-> SwitchVPDService.getSwitchEnclosures()" );
    
    LinkedHashSet switchEnclosureSet = null;

    // Get all the switches
    Set switchesSet = getSwitchVPD();
    if( switchesSet != null )
    {
      switchEnclosureSet = new LinkedHashSet( switchesSet.size() );
      for( Iterator itSwitch = switchesSet.iterator(); itSwitch.hasNext(); )
      {
        SwitchVPD switchVpd = (SwitchVPD) itSwitch.next();
        int frameNumber = switchVpd.getFrameNumber();
        int enclosureCageNumber = switchVpd.getCageNumber();
        SwitchPlanarVPD switchPlanarVpd = getSwitchPlanarVPD( frameNumber, enclosureCageNumber );

        LinkedHashSet switchDcaVpdSet = null;
        LinkedHashSet switchRiserVpdSet = null;

        // DCA numbers 0 to 1 are probed. A missing DCA gives null and is left out, and the set
        // stays null if none is found.
        for( int dcaNumber = 0; dcaNumber < MAX_NUM_SWITCH_ENCLOSURE_DCAS; dcaNumber++ )
        {
          SwitchDcaVPD switchDcaVpd = getSwitchDcaVPD( frameNumber, enclosureCageNumber, dcaNumber );
          if( switchDcaVpd != null )
          {
            switchDcaVpdSet = ( switchDcaVpdSet != null ? switchDcaVpdSet : new LinkedHashSet( MAX_NUM_SWITCH_ENCLOSURE_DCAS ) );
            switchDcaVpdSet.add( switchDcaVpd );
          }
        }

        // Riser numbers 0 to 15 are probed, and the same null rules apply as for the DCAs.
        for( int riserNumber = 0; riserNumber < MAX_NUM_SWITCH_ENCLOSURE_RISERS; riserNumber++ )
        {
          SwitchRiserVPD switchRiserVpd = getSwitchRiserVPD( frameNumber, enclosureCageNumber, riserNumber );
          if( switchRiserVpd != null )
          {
            switchRiserVpdSet = ( switchRiserVpdSet != null ? switchRiserVpdSet : new LinkedHashSet( MAX_NUM_SWITCH_ENCLOSURE_RISERS ) );
            switchRiserVpdSet.add( switchRiserVpd );
          }
        }

        SwitchEnclosureVPD switchEnclosureVpd = new SwitchEnclosureVPD( switchVpd, switchPlanarVpd, switchDcaVpdSet, switchRiserVpdSet );
        switchEnclosureSet.add( switchEnclosureVpd );
      }
    }

    if( 2 <= Trace.LEVEL )
    {
      if( switchEnclosureSet != null )
      {
        StringBuffer sb = new StringBuffer();
        sb.append( "-- returning " ).append( switchEnclosureSet.size() ).append( " switch enclosures:" );
        Trace.trace( TRACE_MASKF, sb.toString() );
        TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, switchEnclosureSet );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "-- returning null" );
      }
    }

    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "<- SwitchVPDService.getSwitchEnclosures()" );
    
    return switchEnclosureSet;
  }

  /**
   * Returns a Set of SwitchVPD objects containing data for all the 
   * switches connected to the network number passed in.
   * @param iNetworkNumber int containing the network number.
   * @return A {@link java.util.Set}<tt>object</tt> containing
   * {@link com.ibm.hsc.common.util.SwitchVPD}<tt>objects</tt>.
   * The <tt>Set</tt> is <tt>null</tt> if there are no switches connected to
   * the network passed in.
   * @throws SwitchVPDServiceException if the query fails
   */
  public Set getSwitchesInNetwork( int iNetworkNumber ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.getSwitchesInNetwork(" ).append( iNetworkNumber );
      sb.append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    Set setSwitchVPD = null;     // return values

    // Construct the vpdfs command string array for the given network number
    // using the switch DCA cage type.
    String astrVPDFSCmd[] = new String [5];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    // The network query uses the switch DCA cage type, not the planar cage type. Each output line
    // is still parsed as a frame, cage, MTMS switch record.
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_DCA.getCageType();
    astrVPDFSCmd[3] = NETWORK_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( iNetworkNumber );

    // Query the database for the switches in the given network
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switches
    // in the given network
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      // Create a Set that can be used to hold the SwitchVPD objects
      // returned.  In this case the size will be equal to the number
      // of switch entries returned.
      setSwitchVPD = new HashSet( strOutput.length );

      // Walk through the vpd database output for the switches
      for( int i = 0; i < strOutput.length; i++ )
      {
        // Add the SwitchVPD object returned back to our Set
        setSwitchVPD.add( parseSwitchOutput( strOutput[i] ) );

      }

    }
    if( 2 <= Trace.LEVEL )
    {
      if( setSwitchVPD != null )
      {
        StringBuffer sb = new StringBuffer();
        sb.append( "-- returning " ).append( setSwitchVPD.size() ).append( " switches:" );
        Trace.trace( TRACE_MASKF, sb.toString() );
        TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, setSwitchVPD );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "-- returning null" );
      }
    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.getSwitchesInNetwork(" ).append( iNetworkNumber );
      sb.append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return setSwitchVPD;
  }

  /**
   * Returns a Set of SwitchVPD objects containing data for all the 
   * switches in the frame passed in.
   * @param iFrameNumber int containing the frame number.
   * @return A {@link java.util.Set}<tt>object</tt> containing
   * {@link com.ibm.hsc.common.util.SwitchVPD}<tt>objects</tt>.
   * The <tt>Set</tt> is <tt>null</tt> if there are no switches in the
   * given frame.
   * @throws SwitchVPDServiceException if the query fails
   */
  public Set getSwitchesInFrame( int iFrameNumber ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "-> SwitchVPDService.getSwitchesInFrame(" + iFrameNumber + ")" );
    
    Set setSwitchVPD = null;     // return values

    // Construct the vpdfs command string array for the given frame number
    // using the switch planar cage type.
    String astrVPDFSCmd[] = new String [5];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_PLANAR.getCageType();
    astrVPDFSCmd[3] = FRAME_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( iFrameNumber );

    // Query the database for the switches in the given frame
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switches
    // in the given frame
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      // Create a Set that can be used to hold the SwitchVPD objects
      // returned.  In this case the size will be equal to the number
      // of switch entries returned.
      setSwitchVPD = new HashSet( strOutput.length );

      // Walk through the vpd database output for the switches
      for( int i = 0; i < strOutput.length; i++ )
      {
        // Add the SwitchVPD object returned back to our Set
        setSwitchVPD.add( parseSwitchOutput( strOutput[i] ) );

      }

    }
    if( 2 <= Trace.LEVEL )
    {
      if( setSwitchVPD != null )
      {
        StringBuffer sb = new StringBuffer();
        sb.append( "-- returning " ).append( setSwitchVPD.size() ).append( " switches:" );
        Trace.trace( TRACE_MASKF, sb.toString() );
        TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, setSwitchVPD );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "-- returning null" );
      }
    }
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "<- SwitchVPDService.getSwitchesInFrame(" + iFrameNumber + ")" );
    
    return setSwitchVPD;
  }

  /**
   * Returns a Set of SwitchVPD objects containing data for all the 
   * switches connected to the adapter in the frame/cage passed in.
   * @param iFrameNumber int containing the frame number.
   * @param iCecCageNumber int containing the cage number.
   * @param iAdapterNumber int containing the adapter number.
   * @return A {@link java.util.Set}<tt>object</tt> containing
   * {@link com.ibm.hsc.common.util.SwitchVPD}<tt>objects</tt>.
   * The <tt>Set</tt> is <tt>null</tt> if there are no switches attached
   * to the given adapter.
   * @throws SwitchVPDServiceException if the query fails
   */
  public Set getSwitchesAttachedToAdapter( int iFrameNumber, int iCecCageNumber, int iAdapterNumber ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.getSwitchesAttachedToAdapter(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCecCageNumber ).append( ", " ).append( iAdapterNumber ).append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    Set setSwitchVPD = null;     // return values

    // Construct the vpdfs command string array for the given frame, cage
    // and adapter numbers using the switch planar cage type.
    String astrVPDFSCmd[] = new String [11];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_PLANAR.getCageType();
    astrVPDFSCmd[3] = FRAME_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( iFrameNumber );
    astrVPDFSCmd[5] = CAGE_NUMBER_ARG;
    astrVPDFSCmd[6] = String.valueOf( iCecCageNumber );
    astrVPDFSCmd[7] = PRIMARY_FRU_ARG;
    // The adapter filter passes the CEC adapter FRU type with -r and the adapter number with -h.
    // The -h flag is the same string as RISER_NUMBER_ARG.
    astrVPDFSCmd[8] = PrimaryFru.CEC_ADAPTER.getFruType();
    astrVPDFSCmd[9] = ADAPTER_NUMBER_ARG;
    astrVPDFSCmd[10] = String.valueOf( iAdapterNumber );

    // Query the database for the switches attached to the given adapter
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switches
    // attached to the given adapter
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      // Create a Set that can be used to hold the SwitchVPD objects
      // returned.  In this case the size will be equal to the number
      // of switch entries returned.
      setSwitchVPD = new HashSet( strOutput.length );

      // Walk through the vpd database output for the switches
      for( int i = 0; i < strOutput.length; i++ )
      {
        // Add the SwitchVPD object returned back to our Set
        setSwitchVPD.add( parseSwitchOutput( strOutput[i] ) );

      }

    }
    if( 2 <= Trace.LEVEL )
    {
      if( setSwitchVPD != null )
      {
        StringBuffer sb = new StringBuffer();
        sb.append( "-- returning " ).append( setSwitchVPD.size() ).append( " switches:" );
        Trace.trace( TRACE_MASKF, sb.toString() );
        TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, setSwitchVPD );
      }
      else
      {
        Trace.trace( TRACE_MASKF, "-- returning null" );
      }
    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.getSwitchesAttachedToAdapter(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCecCageNumber ).append( ", " ).append( iAdapterNumber ).append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return setSwitchVPD;
  }

  public SwitchPlanarVPD getSwitchPlanarVPD( int iFrameNumber, int iCageNumber ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.getSwitchPlanarVPD(" );
      sb.append( iFrameNumber ).append( "," ).append( iCageNumber ).append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    // Construct the vpdfs command string array for the given frame and
    // cage numbers using the switch planar cage and FRU types.
    String astrVPDFSCmd[] = new String [9];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_PLANAR.getCageType();
    astrVPDFSCmd[3] = FRAME_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( iFrameNumber );
    astrVPDFSCmd[5] = CAGE_NUMBER_ARG;
    astrVPDFSCmd[6] = String.valueOf( iCageNumber );
    astrVPDFSCmd[7] = PRIMARY_FRU_ARG;
    astrVPDFSCmd[8] = PrimaryFru.SWITCH_PLANAR.getFruType();

    // Query the database for the switch planar in the given frame and cage
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switch
    // planar in the given frame and cage
    SwitchPlanarVPD switchPlanarVpd = null;     // return values
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      // Only the first output line is used, and any extra lines are ignored.
      switchPlanarVpd = parseSwitchPlanarOutput( iFrameNumber, iCageNumber, strOutput[0] );
    }

    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.getSwitchPlanarVPD(" );
      sb.append( iFrameNumber ).append( "," ).append( iCageNumber ).append( ")::" );
      if( switchPlanarVpd != null )
      {
        switchPlanarVpd.traceContents( 1, TRACE_MASKT, sb.toString(), TraceUtilFormat.SINGLE_LINE );
      }
      else
      {
        sb.append( "null" );
        Trace.trace( TRACE_MASKT, sb.toString() );
      }
    }

    return switchPlanarVpd;
  }

  public SwitchDcaVPD getSwitchDcaVPD( int iFrameNumber, int iCageNumber, int iDcaNumber ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.getSwitchDcaVPD(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber ).append( ", " ).append( iDcaNumber ).append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    // Construct the vpdfs command string array for the given frame, cage
    // and DCA numbers using the switch DCA cage and FRU types.
    String astrVPDFSCmd[] = new String [11];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_DCA.getCageType();
    astrVPDFSCmd[3] = FRAME_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( iFrameNumber );
    astrVPDFSCmd[5] = CAGE_NUMBER_ARG;
    astrVPDFSCmd[6] = String.valueOf( iCageNumber );
    astrVPDFSCmd[7] = PRIMARY_FRU_ARG;
    astrVPDFSCmd[8] = PrimaryFru.SWITCH_DCA.getFruType();
    // The DCA number is sent with the riser flag. The two constants have the same value, -h.
    astrVPDFSCmd[9] = RISER_NUMBER_ARG;
    astrVPDFSCmd[10] = String.valueOf( iDcaNumber );

    // Query the database for the switch DCA
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switch DCA
    SwitchDcaVPD switchDcaVpd = null;     // return value
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      switchDcaVpd = parseSwitchDcaOutput( iFrameNumber, iCageNumber, iDcaNumber, strOutput[0] );
    }

    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.getSwitchDcaVPD(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber ).append( ", " ).append( iDcaNumber ).append( ")::" );
      if( switchDcaVpd != null )
      {
        switchDcaVpd.traceContents( 1, TRACE_MASKT, sb.toString(), TraceUtilFormat.SINGLE_LINE );
      }
      else
      {
        sb.append( "null" );
        Trace.trace( TRACE_MASKT, sb.toString() );
      }
    }

    return switchDcaVpd;
  }

  public SwitchRiserVPD getSwitchRiserVPD( int iFrameNumber, int iCageNumber, int iRiserNumber ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.getSwitchRiserVPD(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber ).append( ", " ).append( iRiserNumber ).append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    // Construct the vpdfs command string array for the given frame, cage
    // and riser numbers using the switch riser cage and FRU types.
    String astrVPDFSCmd[] = new String [11];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_RISER.getCageType();
    astrVPDFSCmd[3] = FRAME_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( iFrameNumber );
    astrVPDFSCmd[5] = CAGE_NUMBER_ARG;
    astrVPDFSCmd[6] = String.valueOf( iCageNumber );
    // In the riser query, -h comes before -r, which is the opposite order from the DCA query.
    astrVPDFSCmd[7] = RISER_NUMBER_ARG;
    astrVPDFSCmd[8] = String.valueOf( iRiserNumber );
    astrVPDFSCmd[9] = PRIMARY_FRU_ARG;
    astrVPDFSCmd[10] = PrimaryFru.SWITCH_RISER.getFruType();

    // Query the database for the switch riser
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switch riser
    SwitchRiserVPD switchRiserVpd = null;     // return values
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      switchRiserVpd = parseSwitchRiserOutput( iFrameNumber, iCageNumber, iRiserNumber, strOutput[0] );
    }

    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.getSwitchRiserVPD(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber ).append( ", " ).append( iRiserNumber ).append( ")::" );
      if( switchRiserVpd != null )
      {
        switchRiserVpd.traceContents( 1, TRACE_MASKT, sb.toString(), TraceUtilFormat.SINGLE_LINE );
      }
      else
      {
        sb.append( "null" );
        Trace.trace( TRACE_MASKT, sb.toString() );
      }
    }

    return switchRiserVpd;
  }

  /**
   * Returns a SwitchVPD object containing data for the switch
   * whose MTMS matches that passed in.
   * @param mtms String containing the switch machine type, model,
   * and serial number.
   * @return A {@link com.ibm.hsc.common.util.SwitchVPD}<tt>object</tt>.
   * The <tt>SwitchVPD</tt> is <tt>null</tt> if there is no switch 
   * whose MTMS matches that passed in.
   * @throws SwitchVPDServiceException if the query fails
   **/
  public SwitchVPD getSwitchVPD (String mtms) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, "-> SwitchVPDService.getSwitchVPD(" + mtms + ")" );
    
    // Construct the vpdfs command string array for the given switch machine
    // type, model, serial number.
    String astrVPDFSCmd[] = new String [5];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_PLANAR.getCageType();
    astrVPDFSCmd[3] = SWITCH_MTMS_ARG;
    // The mtms value becomes a single argv element. No shell is involved, so spaces inside it are
    // not split.
    astrVPDFSCmd[4] = mtms;

    // Query the database for the switch with the given MTMS
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switch
    // with the given MTMS
    SwitchVPD switchVpd = null;     // return values
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      switchVpd = parseSwitchOutput( strOutput[0] );
    }

    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.getSwitchVPD(" ).append( mtms );
      sb.append( ")::" );
      if( switchVpd != null )
      {
        switchVpd.traceContents( 1, TRACE_MASKT, sb.toString(), TraceUtilFormat.SINGLE_LINE );
      }
      else
      {
        sb.append( "null" );
        Trace.trace( TRACE_MASKT, sb.toString() );
      }
    }

    return switchVpd;
  }

  /**
   * Returns the switch in the given frame and cage as a SwitchVPD object.
   * @param frameNumber int containing the frame number.
   * @param cageNumber int containing the cage number.
   * @return A {@link com.ibm.hsc.common.util.SwitchVPD}<tt>object</tt>.
   * The <tt>SwitchVPD</tt> is <tt>null</tt> if there is no switch 
   * in the given frame and cage.
   * @throws SwitchVPDServiceException if the query fails
   **/
  public SwitchVPD getSwitchVPD (int frameNumber, int cageNumber) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.getSwitchVPD(" );
      sb.append( frameNumber ).append( "," ).append( cageNumber ).append( ")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    // Construct the vpdfs command string array for the given frame and
    // cage numbers using the switch planar cage type.
    String astrVPDFSCmd[] = new String [7];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = CAGE_TYPE_ARG;
    astrVPDFSCmd[2] = PrimaryFru.SWITCH_PLANAR.getCageType();
    astrVPDFSCmd[3] = FRAME_NUMBER_ARG;
    astrVPDFSCmd[4] = String.valueOf( frameNumber );
    astrVPDFSCmd[5] = CAGE_NUMBER_ARG;
    astrVPDFSCmd[6] = String.valueOf( cageNumber );

    // Query the database for the switch in the given frame and cage
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd, true );

    // Check if there were entries in the database returned for the switch
    // in the given frame and cage
    SwitchVPD switchVpd = null;     // return values
    if( ( strOutput != null ) && ( strOutput.length > 0 ) )
    {
      switchVpd = parseSwitchOutput( strOutput[0] );
    }

    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.getSwitchVPD(" ).append( frameNumber );
      sb.append( "," ).append( cageNumber ).append( ")::" );
      if( switchVpd != null )
      {
        switchVpd.traceContents( 1, TRACE_MASKT, sb.toString(), TraceUtilFormat.SINGLE_LINE );
      }
      else
      {
        sb.append( "null" );
        Trace.trace( TRACE_MASKT, sb.toString() );
      }
    }

    return switchVpd;
  }

  /**
   * Runs "vpdfs -x cluster" in the user.home directory. It expects the first stdout line to name
   * an .xml file and returns that file resolved against user.home. No output, or no .xml token in
   * that line, throws.
   */
  public File dumpSwitchVPDToFile () throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, new StringBuffer( "-> SwitchVPDService.dumpSwitchVPDToFile()" ).toString() );
    
    String strDefFilePath = System.getProperty( "user.home" );
    File fileDefFilePath = new File( strDefFilePath );

    String astrVPDFSCmd[] = new String[3];
    astrVPDFSCmd[0] = VPDFS_COMMAND;
    astrVPDFSCmd[1] = DUMP_SWITCH_VPD_ARG;
    astrVPDFSCmd[2] = DUMP_SWITCH_VPD_VALUE;

    // Results-not-found is not accepted for the dump.
    String strOutput[] = executeVPDFSCmd( astrVPDFSCmd,
      							  	      fileDefFilePath,
      							  	      false );
    if( ( strOutput == null ) || ( strOutput.length == 0 ) )
    {
      StringBuffer sbMsg = new StringBuffer( "runtime command='vpdfs -x cluster' returned zero output." );

      if( 2 <= Trace.LEVEL )
        Trace.trace( TRACE_MASKF, "-- " + sbMsg.toString() + "  Throwing SwitchVPDServiceException." );

      throw new SwitchVPDServiceException( sbMsg.toString() );
    }

    String strClusterFilename = parseSwitchClusterFilename( strOutput[0] );
    if( strClusterFilename == null )
    {
      StringBuffer sbMsg = new StringBuffer( "Unable to parse switch cluster filename from output of '" );
      sbMsg.append( astrVPDFSCmd[0] ).append( " " ).append( astrVPDFSCmd[1] ).append( " " );
      sbMsg.append( astrVPDFSCmd[2] ).append( "' command." );

      if( 2 <= Trace.LEVEL )
        Trace.trace( TRACE_MASKF, "-- " + sbMsg.toString() + "  Throwing SwitchVPDServiceException." );

      throw new SwitchVPDServiceException( sbMsg.toString() );
    }

    // The returned name is taken as relative to user.home, the same directory vpdfs was run in. An
    // absolute path in the output would not be handled as one.
    File fileClusterFilename = new File( strDefFilePath, strClusterFilename );

    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.dumpSwitchVPDToFile()::" );
      sb.append( fileClusterFilename.getPath() );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return fileClusterFilename;
  }

  /**
   * Reads every line of the dumped cluster file into an array. The file is left on disk
   * afterwards.
   */
  public String[] dumpSwitchVPD () throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, new StringBuffer( "-> SwitchVPDService.dumpSwitchVPD()" ).toString() );
    
    ArrayList alVPD = new ArrayList();
    BufferedReader brVPDFile = null;

    File switchClusterFile = dumpSwitchVPDToFile();

    try
    {
      brVPDFile = new BufferedReader( new FileReader( switchClusterFile ) );
      String strFileLine = null;
      while( ( strFileLine = brVPDFile.readLine() ) != null )
      {
        alVPD.add( strFileLine );
      }
    }
    catch( FileNotFoundException e )
    {
      StringBuffer sbMsg = new StringBuffer( "Caught " );
      sbMsg.append( e.toString() ).append( " trying to open file named " ).append( switchClusterFile ).append( "." );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, "-- " + sbMsg.toString() + "  Throwing SwitchVPDServiceException." );
        Trace.trace( TRACE_MASKF, e );
      }

      throw new SwitchVPDServiceException( sbMsg.toString() );
    }
    catch( IOException e )
    {
      StringBuffer sbMsg = new StringBuffer( "Caught " );
      sbMsg.append( e.toString() ).append( " trying to read file named " ).append( switchClusterFile ).append( "." );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, "-- " + sbMsg.toString() + "  Throwing SwitchVPDServiceException." );
        Trace.trace( TRACE_MASKF, e );
      }

      throw new SwitchVPDServiceException( sbMsg.toString() );
    }
    finally
    {
      try
      {
        // The reader is closed on both the success path and the failure paths. A failure to close
        // is only traced, so it never hides an earlier exception.
        if( brVPDFile != null )
        {
          brVPDFile.close();
          brVPDFile = null;
        }
      }
      catch( IOException e )
      {
        if( 2 <= Trace.LEVEL )
        {
          StringBuffer sbMsg = new StringBuffer( "-- failed to close " );
          sbMsg.append( switchClusterFile.getPath() ).append( " file." );
          Trace.trace( TRACE_MASKF, sbMsg.toString() );
        }
      }
    }

    if( 2 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-- returning switch VPD:" );
      Trace.trace( TRACE_MASKF, sb.toString() );
      TRACE_UTIL.trace( 2, TRACE_MASKF, "--   ", null, TraceUtilFormat.MULTI_LINE, alVPD );
    }
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, new StringBuffer( "<- SwitchVPDService.dumpSwitchVPD()" ).toString() );
    
    return (String[]) alVPD.toArray( new String[alVPD.size()] );
  }


  /**
   * Returns the first whitespace-separated token that ends in ".xml", or null when there is none.
   * For example, "Wrote foo.xml ok" gives "foo.xml".
   */
  private String parseSwitchClusterFilename( String strOutput )
  {
    StringTokenizer st = new StringTokenizer( strOutput );
    String strClusterFilename = null;
    while( st.hasMoreTokens() )
    {
      String strToken = st.nextToken();
      if( strToken.endsWith( ".xml" ) )
      {
        strClusterFilename = strToken;
        break;
      }
    }

    return strClusterFilename;
  }

  /**
   * Runs vpdfs through EExec and splits stdout into lines. Returns null when the command succeeds
   * with empty stdout, or when it reports results-not-found and fResultsNotFoundIsOK is true. Any
   * other return code throws a SwitchVPDServiceException, through handleError or through the
   * unknown-code path.
   */
  private static String[] executeVPDFSCmd( String astrVPDFSCmd[], boolean fResultsNotFoundIsOK ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, new StringBuffer( "-> SwitchVPDService.executeVPDFSCmd(String[], boolean)" ).toString() );
    
    if( 2 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-- executing external program:  " );
      for( int iVpdfsCmdArgIndex = 0; iVpdfsCmdArgIndex < astrVPDFSCmd.length; iVpdfsCmdArgIndex++ )
      {
        sb.append( astrVPDFSCmd[iVpdfsCmdArgIndex] ).append( " " );
      }
      Trace.trace( TRACE_MASKF, sb.toString() );
    }
    EExec exe = new EExec( astrVPDFSCmd );
    EExecResult exeResult = exe.exec();

    String outputLines[] = null;

    int iVPDFSCmdRc = exeResult.getRc();
    VPDFSCmdReturnCode enmVPDFSCmdRc;
    try
    {
      // valueOf throws IllegalArgumentException for a code with no matching enum constant. That
      // case is turned into a service exception whose message carries the command line and its
      // stderr.
      enmVPDFSCmdRc = VPDFSCmdReturnCode.valueOf( iVPDFSCmdRc );
    }
    catch( IllegalArgumentException e )
    {
      StringBuffer sbMsg = new StringBuffer( "unknown rc=" );
      sbMsg.append( iVPDFSCmdRc ).append( " returned from runtime command='" );
      for( int i = 0; i < astrVPDFSCmd.length; i++ )
      {
        sbMsg.append( astrVPDFSCmd[i] ).append( " " );
      }
      sbMsg.append( "', stderr='" ).append( exeResult.getStderr() ).append( "'." );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, sbMsg.toString() + "  Throwing SwitchVPDServiceException." );
        Trace.trace( TRACE_MASKF, e );
      }

      throw new SwitchVPDServiceException( sbMsg.toString(), e );
    }

    if( enmVPDFSCmdRc == VPDFSCmdReturnCode.SUCCESSFUL_COMPLETION )
    {
      String strOutput = exeResult.getStdout();

      if( strOutput != null && strOutput.length() > 0 )
      {
        // parseOutputLines trims the whole output first, so leading and trailing blank lines do
        // not become entries.
        outputLines = parseOutputLines( strOutput );
      }
    }
    else
    {

      // Check if the caller allows for RESULTS_NOT_FOUND_IN_VPD_DB
      // return code
      if( !( fResultsNotFoundIsOK ) || ( enmVPDFSCmdRc != VPDFSCmdReturnCode.RESULTS_NOT_FOUND_IN_VPD_DB ) )
      {
        handleError( enmVPDFSCmdRc, astrVPDFSCmd );
      }
    }

    if( 1 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKT, "<- SwitchVPDService.executeVPDFSCmd(String[], boolean)::" );
      TRACE_UTIL.trace( 1, TRACE_MASKT, "   ", null, TraceUtilFormat.MULTI_LINE, outputLines );
    }

    return outputLines;
  }

  /**
   * Run VPDFS command.
   *
   * @param astrVPDFSCmd[] A <code>String</code> array containing vpdfs
   *        command arguments to pass to runtime to issue to vpdfs.
   * @param fileDefFilePath A <code>File</code> containing the runtime
   *        working directory.
   * @param fResultsNotFoundIsOK A <code>boolean</code> set to true
   *        if executing the vpdfs command and it returns a return
   *        code of VPDFSCmdReturnCode.RESULTS_NOT_FOUND_IN_VPD_DB
   *        is acceptable to the caller.
   *
   * @return A <code>String[]</code> object containing the lines of output
   *         on STDOUT for the VPDFS_COMMAND command.
   *
   * @throws SwitchVPDServiceException
   */
  private String[] executeVPDFSCmd( String astrVPDFSCmd[], File fileDefFilePath, boolean fResultsNotFoundIsOK ) throws
    SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    	Trace.trace( TRACE_MASKT, new StringBuffer( "-> SwitchVPDService.executeVPDFSCmd(String[], File, boolean)" ).toString() );
    
    if( 2 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKF, new StringBuffer( "-- workingDirFile=" ).append( fileDefFilePath.getPath() ).toString() );
      TRACE_UTIL.trace( 2, TRACE_MASKF, "-- ", "astrVPDFSCmd", TraceUtilFormat.SINGLE_LINE, astrVPDFSCmd );
    }

    String strLines[] = null;

    // Create the errstream reader that will read lines from runtime
    // command process to suck them out of the output stream it's attached
    // to so it doesn't overfill if the command spews a lot of output
    // lines to STDERR.
    CommandStreamReader errorCmdStreamReader = null;

    // Create the outstream reader that will read lines from runtime
    // command process to suck them out of the output stream it's attached
    // to so it doesn't overfill if the command spews a lot of output
    // lines to STDOUT.
    CommandStreamReader outputCmdStreamReader = null;

    Process process = null;
    int iVPDFSCmdRc = 0;
    VPDFSCmdReturnCode enmVPDFSCmdRc;     // return code from vpdfs command
    // The IllegalArgumentException catch comes before the general Exception catch so that unknown
    // return codes get their own message, which includes the stderr lines.
    try
    {
      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, new StringBuffer( "-- Runtime runtime = Runtime.getRuntime();" ).toString() );
      }

      // Run the vpdfs program
      Runtime runTime = Runtime.getRuntime();
      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, new StringBuffer( "-- Process process = runtime.exec(astrVPDFSCmd, null, workingDirFile);" ).toString() );
      }

      // Execute the runtime command and get the process object for further information.
      process = runTime.exec( astrVPDFSCmd, null, fileDefFilePath );

      // Start a thread to suck out of error stream if it starts to fill up
      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, new StringBuffer( "-- errorCmdStreamReader = new CommandStreamReader(process.getErrorStream())" ).toString() );
      }
      errorCmdStreamReader = new CommandStreamReader( process.getErrorStream() );

      // Start a thread to suck out of output stream if it starts to fill up
      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF,
				    new StringBuffer( "-- outputCmdStreamReader = new CommandStreamReader(process.getInputStream());" ).
				    toString() );
      }
      outputCmdStreamReader = new CommandStreamReader( process.getInputStream() );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, new StringBuffer( "-- errorCmdStreamReader.start();" ).toString() );
      }
      errorCmdStreamReader.start();

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, new StringBuffer( "-- outputCmdStreamReader.start();" ).toString() );
      }
      outputCmdStreamReader.start();

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, new StringBuffer( "-- int iVPDFSCmdRc = process.waitFor()" ).toString() );
      }
      // Wait for the process to complete
      iVPDFSCmdRc = process.waitFor();

      // Wait for the stream readers to finish draining the process output
      errorCmdStreamReader.join();
      outputCmdStreamReader.join();

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, new StringBuffer( "-- iVPDFSCmdRc = " ).append( iVPDFSCmdRc ).toString() );
      }
      // Map the vpd query return code to one of our VPDFSCmdReturnCode
      // enum objects
      enmVPDFSCmdRc = VPDFSCmdReturnCode.valueOf( iVPDFSCmdRc );
    }
    catch( IllegalArgumentException e )
    {
      StringBuffer sbMsg = new StringBuffer( "unknown rc=" );
      sbMsg.append( iVPDFSCmdRc ).append( " returned from runtime command='" );
      for( int i = 0; i < astrVPDFSCmd.length; i++ )
      {
        sbMsg.append( astrVPDFSCmd[i] ).append( " " );
      }
      sbMsg.append( "', stderr=" );
      // This catch is reached only from valueOf, after both streams have been drained. The error
      // reader has therefore already been created and has finished.
      String strError[] = errorCmdStreamReader.getCommandOutput();
      if( strError != null )
      {
        for( int i = 0; i < strError.length; i++ )
        {
          sbMsg.append( strError[i] ).append( " " );
        }
      }
      sbMsg.append( "'." );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, sbMsg.toString() + "  Throwing SwitchVPDServiceException." );
        Trace.trace( TRACE_MASKF, e );
      }

      throw new SwitchVPDServiceException( sbMsg.toString(), e );
    }
    catch( Exception e )
    {
      StringBuffer sbMsg = new StringBuffer( "Caught exception " );
      sbMsg.append( e.toString() ).append( " attempting to execute runtime command='" );
      for( int i = 0; i < astrVPDFSCmd.length; i++ )
      {
        sbMsg.append( astrVPDFSCmd[i] ).append( " " );
      }
      sbMsg.append( "'." );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, sbMsg.toString() + "  Throwing SwitchVPDServiceException." );
        Trace.trace( TRACE_MASKF, e );
      }

      throw new SwitchVPDServiceException( sbMsg.toString(), e );
    }

    if( enmVPDFSCmdRc == VPDFSCmdReturnCode.SUCCESSFUL_COMPLETION )
    {
      // Unlike the EExec variant, stdout is not trimmed here. An empty stdout gives an empty
      // array, not null.
      strLines = outputCmdStreamReader.getCommandOutput();
      TRACE_UTIL.trace( 2, TRACE_MASKF, "-- ", "stdout", TraceUtilFormat.SINGLE_LINE, strLines );
    }
    else
    {

      // Check if the caller allows for RESULTS_NOT_FOUND_IN_VPD_DB
      // return code
      if( !( fResultsNotFoundIsOK ) || ( enmVPDFSCmdRc != VPDFSCmdReturnCode.RESULTS_NOT_FOUND_IN_VPD_DB ) )
      {
        TRACE_UTIL.trace( 2, TRACE_MASKF, "-- ", "stderr", TraceUtilFormat.SINGLE_LINE, errorCmdStreamReader.getCommandOutput() );

        handleError( enmVPDFSCmdRc, astrVPDFSCmd );
      }
    }
    if( 1 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKT, "<- SwitchVPDService.executeVPDFSCmd(String[], File, boolean)::" );
      TRACE_UTIL.trace( 1, TRACE_MASKT, "   ", null, TraceUtilFormat.MULTI_LINE, strLines );
    }

    return strLines;
  }

  /**
   * Parse newline separated lines out of output.
   *
   * @param strOutput A <code>String</code> containing newline
   *        separated output lines.
   *
   * @return A <code>String[]</code> object containing each output
   *         line in the passed in output.
   */
  private static String[] parseOutputLines( String strOutput )
  {
    ArrayList alOutputLines = new ArrayList();

    // Parse the lines out of the trimmed output.
    StringReader strReader = new StringReader( strOutput.trim() );
    BufferedReader brReader = new BufferedReader( strReader );
    String strOutputLine = null;
    try
    {
      while( ( strOutputLine = brReader.readLine() ) != null )
      {
        alOutputLines.add( strOutputLine );
      }
    }
    catch( IOException e )
    {
      if( 2 <= Trace.LEVEL )
      {
        StringBuffer sbMsg = new StringBuffer( "-- Caught IOException (msg=\"" );
        sbMsg.append( e.getMessage() ).append( "\") reading output lines from strOutput=\"" );
        sbMsg.append( strOutput ).append( "\"." );
        Trace.trace( TRACE_MASKF, sbMsg.toString() );
      }
    }

    // Finished parsing the output lines so return them back
    // to caller.
    return (String[]) alOutputLines.toArray( new String[alOutputLines.size()] );
  }

  /**
   * Parse switch VPD database query output text.
   *
   * @param strOutput A <code>String</code> containing a line of switch
   *        VPD database query output.
   *
   * @return A <code>SwitchVPD</code> object containing data object
   *         representation of the query line output.
   *
   * @throws SwitchVPDServiceException
   */
  private SwitchVPD parseSwitchOutput( String strOutput ) throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.parseSwitchOutput(\"" );
      sb.append( strOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    SwitchVPD switchVPD = null;      // return value

    // Use a whitespace delimited token iterator over vpd query
    // output line so we can parse out tokens.
    StringTokenizer st = new StringTokenizer( strOutput );

    try
    {
      int frameNumber = Integer.parseInt( st.nextToken() );
      int cageNumber = Integer.parseInt( st.nextToken() );
      String switchMTMS = st.nextToken();

      switchVPD = new SwitchVPD( frameNumber, cageNumber, switchMTMS );
    }
    catch( Exception e )
    {
      StringBuffer sbMsg = new StringBuffer( "-- Caught " );
      sbMsg.append( e.toString() ).append( " parsing the switch output." );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, e );
      }
      e.printStackTrace();

      throw new SwitchVPDServiceException( sbMsg.toString(), e );
    }

    if( 2 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKF, new StringBuffer( "-- returning " ).append( switchVPD.toString() ).toString() );
    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.parseSwitchOutput(\"" );
      sb.append( strOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return switchVPD;
  }

  private SwitchPlanarVPD parseSwitchPlanarOutput( int iFrameNumber, int iCageNumber, String strVPDDBOutput ) throws
    SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.parseSwitchPlanarOutput(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber );
      sb.append( ", \"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }
    // The planar has no instance number, so -1 is passed as the instance id.
    SwitchPlanarVPD switchPlanarVpd = (SwitchPlanarVPD) parseSwitchFruOutput( iFrameNumber,
																			  iCageNumber,
																			  -1,
																			  PrimaryFru.SWITCH_PLANAR,
																			  strVPDDBOutput );
    if( 2 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKF, new StringBuffer( "-- returning " ).append( switchPlanarVpd.toString() ).toString() );
    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.parseSwitchPlanarOutput(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber );
      sb.append( ", \"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return switchPlanarVpd;
  }

  private SwitchDcaVPD parseSwitchDcaOutput( int iFrameNumber, int iCageNumber, int iDcaNumber, String strVPDDBOutput ) throws
    SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.parseSwitchDcaOutput(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber );
      sb.append( ", \"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }
    SwitchDcaVPD switchDcaVpd = (SwitchDcaVPD) parseSwitchFruOutput( iFrameNumber, iCageNumber, iDcaNumber, PrimaryFru.SWITCH_DCA, strVPDDBOutput );
    if( 2 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKF, new StringBuffer( "-- returning " ).append( switchDcaVpd.toString() ).toString() );
    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.parseSwitchDcaOutput(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber );
      sb.append( ", \"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return switchDcaVpd;
  }

  private SwitchRiserVPD parseSwitchRiserOutput( int iFrameNumber, int iCageNumber, int iRiserNumber, String strVPDDBOutput ) throws
    SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.parseSwitchRiserOutput(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber );
      sb.append( ", \"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }
    SwitchRiserVPD switchRiserVpd = (SwitchRiserVPD) parseSwitchFruOutput( iFrameNumber, iCageNumber, iRiserNumber, PrimaryFru.SWITCH_RISER,
																		   strVPDDBOutput );
    if( 2 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKF, new StringBuffer( "-- returning " ).append( switchRiserVpd.toString() ).toString() );
    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.parseSwitchRiserOutput(" );
      sb.append( iFrameNumber ).append( ", " ).append( iCageNumber );
      sb.append( ", \"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return switchRiserVpd;
  }

  /**
   * Parse switch FRU VPD database query output text.
   *
   * @param strVPDDBOutput A <code>String</code> containing a line of
   *        switch FRU VPD database query output.
   * @param fru A <code>PrimaryFru</code> object representing the switch
   *        FRU whose VPD data are to be parsed.
   *
   * @return A <code>SwitchFruVPD</code> object containing data object
   *         representation of the query line output.
   *
   * @throws SwitchVPDServiceException
   */
  private SwitchFruVPD parseSwitchFruOutput( int iFrameNumber, int iCageNumber, int iFruInstanceId, PrimaryFru fru, String strVPDDBOutput )
    throws SwitchVPDServiceException
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.parseSwitchFruOutput(" );
      sb.append( "frame=" ).append( iFrameNumber ).append( ", " );
      sb.append( "cage=" ).append( iCageNumber ).append( ", " );
      sb.append( "fruId=" ).append( iFruInstanceId ).append( ", " );
      sb.append( "fruType=\"" ).append( fru.getFruType() ).append( "\", " );
      sb.append( "output=\"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    SwitchFruVPD switchFruVpd = null;      // return value

    // Use a whitespace delimited token iterator over vpd query
    // output line so we can parse out tokens.
    StringTokenizer st = new StringTokenizer( strVPDDBOutput );

    try
    {
      String strSwitchMTMS = st.nextToken();
      String strSwitchPartNumber = st.nextToken();
      String strSwitchSerialNumber = st.nextToken();
      String strSwitchCCIN = st.nextToken();

      switchFruVpd = getFruVPD( iFrameNumber,
							 iCageNumber,
							 iFruInstanceId,
							 fru,
							 strSwitchMTMS,
							 strSwitchPartNumber,
							 strSwitchSerialNumber,
							 strSwitchCCIN );
    }
    catch( Exception e )
    {
      StringBuffer sbMsg = new StringBuffer( "-- Caught " );
      sbMsg.append( e.toString() ).append( " parsing the switch output." );

      if( 2 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKF, e );
      }
      e.printStackTrace();

      throw new SwitchVPDServiceException( sbMsg.toString(), e );
    }

    if( 2 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKF, new StringBuffer( "-- returning " ).append( switchFruVpd.toString() ).toString() );
    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.parseSwitchFruOutput(" );
      sb.append( "frame=" ).append( iFrameNumber ).append( ", " );
      sb.append( "cage=" ).append( iCageNumber ).append( ", " );
      sb.append( "fruId=" ).append( iFruInstanceId ).append( ", " );
      sb.append( "fruType=\"" ).append( fru.getFruType() ).append( "\", " );
      sb.append( "output=\"" ).append( strVPDDBOutput ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return switchFruVpd;
  }

  /**
   * Builds the VPD subclass that matches the fru constant. Any other fru gives null. The planar
   * object does not take the instance id. The trace text here says parseSwitchPlanarOutput
   * whatever the fru type.
   */
  private SwitchFruVPD getFruVPD( int iFrameNumber, int iCageNumber, int iFruInstanceId, PrimaryFru fru, String strMtms, String strPartNumber,
							   String strSerialNumber, String strCCIN )
  {
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "-> SwitchVPDService.parseSwitchPlanarOutput(" );
      sb.append( "frameNo=" ).append( iFrameNumber ).append( ", " ).append( "cageNo=" ).append( iCageNumber );
      sb.append( ", fruId=" ).append( iFruInstanceId ).append( ", " ).append( "mtms=\"" ).append( strMtms );
      sb.append( "\", " ).append( "partNo=\"" ).append( strPartNumber ).append( "\", " ).append( "serialNo=\"" ).append( strSerialNumber );
      sb.append( "\", " ).append( "ccin=\"" ).append( strCCIN ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    SwitchFruVPD switchFruVpd = null;

    if( fru == PrimaryFru.SWITCH_PLANAR )
    {
      switchFruVpd = new SwitchPlanarVPD( iFrameNumber, iCageNumber, strMtms, strPartNumber, strSerialNumber, strCCIN );
    }
    else if( fru == PrimaryFru.SWITCH_RISER )
    {
      switchFruVpd = new SwitchRiserVPD( iFrameNumber, iCageNumber, strMtms, strPartNumber, strSerialNumber, strCCIN, iFruInstanceId );
    }
    else if( fru == PrimaryFru.SWITCH_DCA )
    {
      switchFruVpd = new SwitchDcaVPD( iFrameNumber, iCageNumber, strMtms, strPartNumber, strSerialNumber, strCCIN, iFruInstanceId );
    }
    if( 2 <= Trace.LEVEL )
    {
      Trace.trace( TRACE_MASKF, new StringBuffer( "-- returning " ).append( switchFruVpd.toString() ).toString() );

    }
    if( 1 <= Trace.LEVEL )
    {
      StringBuffer sb = new StringBuffer( "<- SwitchVPDService.parseSwitchPlanarOutput(" );
      sb.append( "frameNo=" ).append( iFrameNumber ).append( ", " ).append( "cageNo=" ).append( iCageNumber );
      sb.append( ", fruId=" ).append( iFruInstanceId ).append( ", " ).append( "mtms=\"" ).append( strMtms );
      sb.append( "\", " ).append( "partNo=\"" ).append( strPartNumber ).append( "\", " ).append( "serialNo=\"" ).append( strSerialNumber );
      sb.append( "\", " ).append( "ccin=\"" ).append( strCCIN ).append( "\")" );
      Trace.trace( TRACE_MASKT, sb.toString() );
    }

    return switchFruVpd;
  }

  /**
   * Throws the exception matching a failed vpdfs command.
   *
   * @param rmc A <code>VPDFSCmdReturnCode</code> containing the error
   *        return code for whatever it is we just did.
   *
   * @throws SwitchVPDServiceException
   */
  private static void handleError( VPDFSCmdReturnCode rmc, String astrVPDFSCmd[] ) throws SwitchVPDServiceException
  {
    StringBuffer sb = new StringBuffer();

    for( int i = 0; i < astrVPDFSCmd.length; i++ )
    {
      sb.append( astrVPDFSCmd[i] ).append( " " );
    }

    // This method never returns normally. It always throws the exception that create() builds from
    // the return code, with the command line as the message.
    throw SwitchVPDServiceException.create( sb.toString(), rmc );
  }

  /**
   * This subclass of Thread receives the output line stream
   * of the vpdfs command and collects the lines for later
   * retrieval as a String array.
   *
   */
  static class CommandStreamReader extends Thread
  {

    InputStream inputStream;
    ArrayList alOutputLine;

    /**
     * Initialize with a stream to read from.
     */
    CommandStreamReader( InputStream istream )
    {
      alOutputLine = new ArrayList();
      if( 1 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKT, new StringBuffer( "<> CommandStreamReader.CommandStreamReader(InputStream)" ).toString() );
      }

      inputStream = istream;
    }

    /**
     * Run read function.
     */
    public void run()
    {
      String line = null;

      // Read lines from the passed in input stream until the end
      // of the stream is reached.
      try
      {
        if( 2 <= Trace.LEVEL )
        {
          Trace.trace( TRACE_MASKF, new StringBuffer( "-- running..." ).toString() );
        }

        // Create reader to read lines from stream
        InputStreamReader isRead = new InputStreamReader( inputStream );
        BufferedReader brRead = new BufferedReader( isRead );

        // The stream is read until end of stream, which arrives when the child closes its side. An
        // IOException ends reading early, and only the lines collected so far are kept.
        while( ( line = brRead.readLine() ) != null )
        {
          if( 2 <= Trace.LEVEL )
          {
            StringBuffer sb = new StringBuffer( "-- adding line=\"" ).append( line );
            sb.append( "\"" ).append( " to my output array." );
            Trace.trace( TRACE_MASKF, sb.toString() );
          }

          // Save the output line in our output line array list
          alOutputLine.add( line );
        }
      }
      catch( IOException e )
      {
        if( 2 <= Trace.LEVEL )
        {
          Trace.trace( TRACE_MASKF, new StringBuffer( "-- Caught unexpected exception " ).append( e.toString() ).toString() );
        }
      }

    }

    /**
     * Called to return stuff we sucked out of the stream.
     *
     * @return List of output lines from vpdfs command.
     */
    public String[] getCommandOutput()
    {
      if( 1 <= Trace.LEVEL )
      {
        Trace.trace( TRACE_MASKT, "-> CommandStreamReader.getCommandOutput()" );
        Trace.trace( TRACE_MASKT, "<- CommandStreamReader.getCommandOutput()::" );

        TRACE_UTIL.trace( 1, TRACE_MASKT, "   ", null, TraceUtilFormat.MULTI_LINE, alOutputLine );
      }
      // This call is valid only after join(). Before that the list may still be changing on the
      // reader thread.
      return (String[]) alOutputLine.toArray( new String[alOutputLine.size()] );
    }

  }
  
  // Cached class object of this service
  static Class serviceClass;

  /**
   * Returns the class for the specified class name.
   * @param className a <code>String</code>.
   * @return a <code>Class</code> object.
   **/
  static Class classForName (String className)
  {
    try
    {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class is rethrown as NoClassDefFoundError, which is an Error and so does not
      // need to be declared.
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
