package com.ibm.hmc.ui.sys.vpd;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilTraceable;
import com.ibm.hsc.common.util.TraceUtilVoid;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Value holder for one managed system, built either from a CEC object or from a switch cluster
 * MTMS string. Equality, hash and toString all go through getMTMS(), so the machine type and model
 * must be set before any of them is called.
 */
public class ManagedSystemInfo implements Serializable, TraceUtilTraceable
{
  /*-------------------------------------------------------------------  ------
   * Constants.
   *---------------------------------------------------------------------------
   */
  // Serialization.
  static final long serialVersionUID = -787775304302777252L;
    
  // String tokenization delimiters.
  private static final String MTMS_DELIMITERS = "-/*.";
  /**
   * Joins type and model in getMTM(), e.g. "9119" and "595" give "9119-595".
   */
  private static final char MTM_OUT_DELIMITER_CHAR = '-';
  /**
   * Joins MTM and serial in getMTMS() for a CEC, e.g. "9119-595" and "0212345" give
   * "9119-595_0212345".
   */
  private static final char MS_OUT_DELIMITER_CHAR = '_';

  // Special values for switch cluster information.
  private static final String SWITCH_CLUSTER_DESCRIPTION =
    HSCResourceBundleUtil.getMessage( "SFPResourceBundle",
                                      "HPS_CLUSTER",
                                      "High Performance Switch Cluster" );
  /**
   * MessageFormat pattern whose {0} is filled with getMTM(), e.g. "9119-595_CLUSTER" with the
   * default pattern.
   */
  private static final String SWITCH_CLUSTER_MTMS_FORMAT =
    HSCResourceBundleUtil.getMessage( "SFPResourceBundle",
                                      "HPS_CLUSTER_MTMS_FORMAT",
                                      "{0}_CLUSTER" );

  // Text constants for display.
  private static final String BLANK_MTMS_COLUMN = "                    ";

  /*-------------------------------------------------------------------  -----
   * Tracing.
   *---------------------------------------------------------------------------
   */
  // Component (class group) tracing categories.
  private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
  private static final String TRACE_MASKD = "JISMSDID";
  private static final String TRACE_MASKF = "JISMSDIF";
  private static final String TRACE_MASKT = "JISMSDIT";  /* entry/exit */
    
  /*---------------------------------------------------------------------------
   * Instance fields.
   *---------------------------------------------------------------------------
   */
  // Managed system MTMS (as components).
  private String strMachineType = null;
  /**
   * Null until a constructor runs; both constructors set all three MTMS parts together.
   */
  private String strModel = null;
  private String strSerialNumber = null;

  // Managed system information.
  private String strDescription = null;
  /**
   * Compared by identity in getMTMS(); ManagedSystemType.readResolve keeps that working after
   * deserialization.
   */
  private ManagedSystemType managedSystemType = null;
        
        
  /**
   *  New ManagedSystemInfo utility class having the specified managed system
   *  information.
   *
   *  @param cecInfo  The computer system whose information is to be retrieved.
   */
  public ManagedSystemInfo( CvComputerSystem cecInfo )
  {
    // debug tracing...
    StringBuffer cecKeywordString = new StringBuffer();
    cecKeywordString.append("{machineName=\"");
    cecKeywordString.append(cecInfo.getUserDefinedName());
    cecKeywordString.append("\", ");
    cecKeywordString.append("type=\"");
    cecKeywordString.append(cecInfo.getMachineType());
    cecKeywordString.append("\", ");
    cecKeywordString.append("model=\"");
    cecKeywordString.append(cecInfo.getModel());
    cecKeywordString.append("\", ");
    cecKeywordString.append("serialNum=\"");
    cecKeywordString.append(cecInfo.getSerialNumber());
    cecKeywordString.append("\"}");
    TRACE_UTIL.traceMethod( 1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "ManagedSystemInfo",
                                "ManagedSystemInfo",
                                new String[] { "cecInfo" },
                                new Object[] { cecKeywordString },
                                TraceUtilVoid.INSTANCE );
                
    // From the CEC information we have, get MTMS components.
    strMachineType = cecInfo.getMachineType();
    // Values are taken as they are, with no checking, so a null part shows as "null" in getMTM()
    // and getMTMS().
    strModel =  cecInfo.getModel();
    strSerialNumber = cecInfo.getSerialNumber();
    strDescription = cecInfo.getUserDefinedName();
    // Always CEC on this path; only the String constructor yields SWITCH_CLUSTER.
    managedSystemType = ManagedSystemType.CEC;

    // Traced only after every field is set, because tracing this object reads its attributes.
    TRACE_UTIL.trace( 2,
                      TRACE_MASKF,
                      "-- ",
                      "this",
                      TraceUtilFormat.MULTI_LINE,
                      this );
    TRACE_UTIL.traceMethod( 1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "ManagedSystemInfo",
                                "ManagedSystemInfo",
                                TraceUtilVoid.INSTANCE );
  } // end ManagedSystemInfo(CvComputerSystem) constructor.


  /**
   *  New ManagedSystemInfo utility class having the specified Machine Type
   *  Model and Serial Number, specified as a delimited string.  This
   *  method expects the Machine Type, Model and Serial Number to be valid,
   *  but makes no attempt to validate them.
   *
   *  @param strSwitchMTMS The Machine Type Model and Serial Number for the
   *                  ManagedSystem for which we want to construct a
   *                  ManagedSystemInfo display utility class.
   */
  public ManagedSystemInfo( String strSwitchMTMS )
  {
    try
    {
      // For switch cluster, string formatted as Type-Model-Serial.
      StringTokenizer stComponents =
        new StringTokenizer(strSwitchMTMS, MTMS_DELIMITERS);
      // Fewer than three tokens makes nextToken throw, and a null input fails here too; either way
      // the catch reports it as IllegalArgumentException.
      strMachineType = stComponents.nextToken();
      strModel =  stComponents.nextToken();
      strSerialNumber = stComponents.nextToken();

      // Finally, special strings for HPS switch cluster.
      strDescription = SWITCH_CLUSTER_DESCRIPTION;
      // Set last, so a parse failure never leaves a half-built object with a type.
      managedSystemType = ManagedSystemType.SWITCH_CLUSTER;
    }
    catch (Exception ex)
    {
      // Trace the parsing failure.
      TRACE_UTIL.trace(2, TRACE_MASKF, "-- ", ex, IllegalArgumentException.class);

      // Provide some additional assistance.
      StringBuffer sb = new StringBuffer("Caught exception parsing input switch mtms=\"");
      // The raw input goes into the message so the failing value can be seen in the log.
      sb.append(strSwitchMTMS);
      sb.append("\":  ");
      sb.append(ex.toString());
      throw new IllegalArgumentException(sb.toString());
    } // end try/catch.
  } // end ManagedSystemInfo(String) constructor.


  /**
   *  Returns the managed system Machine Type Model and Serial Number.  We do
   *  this using unique designations for CEC and HPS switch cluster.  For
   *  switch cluster, we instantiate the string using fixed format, and for CEC
   *  we merely string the MTM together with the SN.
   *
   *  @return The MTMS for this managed system information object.
   */
  public String getMTMS()
  {
    // Assume don't know.
    String strMTMS = null;

    // For switch cluster, we have a special string.
    if (managedSystemType == ManagedSystemType.SWITCH_CLUSTER)
    {
      // Fill the MTM into the switch cluster format from the resource bundle.
      strMTMS = MessageFormat.format(SWITCH_CLUSTER_MTMS_FORMAT,
                                     new String[] { getMTM() } );
        } // end if switch cluster.

        // For everything else, a string assembly using components.
        else
        {
          // Fields with inout delimiters.
          StringBuffer sbMTMS = new StringBuffer(getMTM());
            
          // Serial number field.
          sbMTMS.append(MS_OUT_DELIMITER_CHAR);
          // Not used for the switch cluster string, so a cluster's serial number never appears in
          // getMTMS().
          sbMTMS.append(strSerialNumber);
            
          // Done with all the pieces.
          strMTMS=sbMTMS.toString();
        } // end if not switch cluster.

        // Return what we built.
        return strMTMS;
  } // end getMTMS().


    /**
   *  Returns description of managed system.
   *
   *  @return The description of the managed system.
   */
  public String getDescription()
  {
    // For a switch cluster this is always the localized cluster description, not a user-defined
    // name.
    return strDescription;
  } // end getDescription().


    /**
   *  Returns unique managed system type.
   *
   *  @return The descriptive managed system type.
   */
  public ManagedSystemType getManagedSystemType()
  {
    return managedSystemType;
  } // getManagedSystemType().


  /**
   *  Returns machine type of managed system.
   *
   *  @return The machine type.
   */
  public String getMachineType()
  {
    return strMachineType;
  } // end getMachineType().


  /**
   *  Returns model of managed system.
   *
   *  @return The model.
   */
  public String getModel()
  {
    return strModel;
  } // end getModel().

    
  /**
   *  Returns the machine type and model of the Managed System.
   *
   *  @return The managed system machine type and model.
   */
  public String getMTM()
  {
    // Start with machine type and model.
    StringBuffer sbMTM = new StringBuffer(strMachineType);
    // Type comes first, then the delimiter, then the model; the model is never omitted, so the
    // output always holds one '-'.
    sbMTM.append(MTM_OUT_DELIMITER_CHAR);
    sbMTM.append(strModel);
        
    // Return what we built.
    return sbMTM.toString();
  } // end getMTM().
    
    
  /**
   *  Returns serial number of managed system.
   *
   *  @return The serial number.
   */
  public String getSerialNumber()
  {
    return strSerialNumber;
  } // end getSerialNumber().


    /**
     *  Returns the Machine Type, Model, Serial Number, and Description of this
     *  managed system information object as a single display line.  This will use
     *  the MTMS for the string identifier, followed spaces as needed, followed by
     *  a description.
     *
     *  @return The display line for the system's Machine Type, Model, Serial Number,
     *          and Description.
     */
  public String toDisplayString()
  {
    // MTMS with spaces to line
    StringBuffer sbDisplayLine = new StringBuffer(getMTMS());
    // Pads to 20 columns only when the MTMS is shorter than 19 characters. An MTMS of exactly 19
    // characters gets no padding, and a longer one runs straight into the description with no
    // space.
    if (sbDisplayLine.length() < BLANK_MTMS_COLUMN.length() - 1)
    {
      // With a 16-character MTMS this appends 4 spaces, so the description starts in column 21.
      sbDisplayLine.append(BLANK_MTMS_COLUMN.substring(sbDisplayLine.length()));
    }
        
    // Finally the description.
    sbDisplayLine.append(strDescription);

    // Return what we built.
    return sbDisplayLine.toString();
  } // end toDisplayString().


  /**
   *  Returns the hash code for this Managed System Information object, which we
   *  use the toString() representation as created by this class.
   *
   *  @return The hash code.
   */
  public int hashCode()
  {
    // Built from toString(), so it agrees with equals(); the serial number of a switch cluster
    // does not count.
    return this.toString().hashCode();
  } // end hashCode()


    /**
     *  Returns whether or not an input object is an equal managed system
     *  information object
     *
     *  @return true if this object is equal, else false.
    */
  public boolean equals(Object objectInput)
  {
    // Assume not.
    boolean bEquals = false;

    // Only need to check for instance if it might be.
    if (objectInput instanceof ManagedSystemInfo)
    {
        // Not equal means not equal.
        bEquals = this.toString().equals(objectInput.toString());
    } // end if.

    // Return what we found.
    return bEquals;
  } // end equals().

      
    /**
     *  Returns the string representation of this managed system information
     *  object, made of its MTMS, description and managed system type.
     *
     *  @return The string representation of this object.
     */
  public String toString()
  {
    // Each quote opened in this string is left open, and the class name is included. Both are part
    // of what equals() and hashCode() compare, so changing the format changes identity.
    StringBuffer toStringBuf = new StringBuffer(this.getClass().getName());
    toStringBuf.append(":[");
    toStringBuf.append("mtms=\"");
    toStringBuf.append(getMTMS());
    toStringBuf.append(", ");
    toStringBuf.append("description=\"");
    toStringBuf.append(strDescription);
    toStringBuf.append(", ");
    toStringBuf.append("managedSystemType=\"");
    // Throws NullPointerException if the type was never set, and so would equals() and hashCode().
    toStringBuf.append(managedSystemType.getManagedSystemTypeId());
    toStringBuf.append("]");
        
    return toStringBuf.toString();
  } // end toString()


    /**
     *  Retuns the Machine Type and Model portion of a Machine Type, Model, and
     *  Serial Number identifier for a managed system.  This method makes no attempt
     *  to validate the input argument.
     *
     *  @param strMTMS The Machine Type, Model, and Serial Number to get the
     *                  Machine Type and Model for.
     *  @return The Machine Type and Model for the input Machine Type, Model, and
     *          Serial Number identifier.
     */
  public String getMTM(String strMTMS)
  {
    // Entry trace.
    TRACE_UTIL.traceMethod( 1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "ManagedSystemInfo",
                                "getMTM",
                                new String[] { "strMTMS" },
                                new Object[] { strMTMS },
                                TraceUtilVoid.INSTANCE );

    // Collects whatever machine type and model tokens are found.
    StringBuffer sbMTM = new StringBuffer();
    // A null strMTMS throws here, before the try block, so that case is not caught.
    StringTokenizer stComponents =
          new StringTokenizer(strMTMS, MTMS_DELIMITERS);
        
    // Missing tokens are not an error: one token gives "9119-", and no tokens give "".
    try
    {
      // Parse the tokens for machine type and model.
      sbMTM.append(stComponents.nextToken());
      // Appended only after the first token is read, so a trailing '-' means the model was
      // missing.
      sbMTM.append(MTM_OUT_DELIMITER_CHAR);
      sbMTM.append(stComponents.nextToken());
    } // end try...
    catch (Exception ex)
    {
      // Missing tokens: return what was parsed so far.
      if (2 <= Trace.LEVEL)
      {
        // The message is built only when the trace level is 2 or higher, so nothing is built
        // otherwise.
        StringBuffer trace = new StringBuffer("-- Caught ");
        trace.append(ex.toString());
        trace.append(" trying to get MTM tokens from input mtms=\"");
        trace.append(strMTMS);
        trace.append("\":  returning \"");
        trace.append(sbMTM.toString());
        trace.append("\"");
        Trace.trace(TRACE_MASKF, trace.toString());
      } // end if tracing...
    } // end catch...
        
    // Exit trace.
    TRACE_UTIL.traceMethod( 1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "ManagedSystemInfo",
                                "getMTM",
                                sbMTM.toString() );

    // Return whatever was found.
    return sbMTM.toString();
  } // end getMTM(String)
    
    
  /**
   *  Returns the Serial Number of this managed system.  The input argument
   *  is only traced; it is not parsed.
   *
   *  @param strMTMS The Machine Type, Model, Serial Number identifier.
   *  @return The serial number of this managed system.
   */
  public String getSerialNumber(String strMTMS)
  {
    // Entry trace.
    TRACE_UTIL.traceMethod( 1,
                                TRACE_MASKT,
                                "-> ",
                                TraceUtilFormat.SINGLE_LINE,
                                "ManagedSystemInfo",
                                "getSerialNumber",
                                new String[] { "strMTMS" },
                                new Object[] { strMTMS },
                                TraceUtilVoid.INSTANCE );

    // Simple.
    String strSN = strSerialNumber;
        
    // Exit trace.
    TRACE_UTIL.traceMethod( 1,
                                TRACE_MASKT,
                                "<- ",
                                TraceUtilFormat.SINGLE_LINE,
                                "ManagedSystemInfo",
                                "getSerialNumber",
                                strSN );
        
    // It's a wrap.
    return strSerialNumber;
  } // end getSerialNumber(String)


  /*---------------------------------------------------------------------------
   * Tracing methods.
   *---------------------------------------------------------------------------
   */
  /**
   *  Returns the attributes of this object for tracing.
   *
   *  @return The attributes of this object, in a new Map object.  Once this
   *          mapping is created, it is otherwise independent of this object, and
   *          modifications to it do not affect the object itself.
   */
  public Map traceObjectAttributes()
  {
    // Assemble attributes.
    LinkedHashMap attributesMap = new LinkedHashMap();

    // Assemble Machine Type Model and Serial Number attribute.
    attributesMap.put("strMachineType", strMachineType);
    attributesMap.put("strModel", strModel);
    attributesMap.put("strSerialNumber", strSerialNumber);
            
    // Description of Managed System.
    attributesMap.put("strDescription", strDescription);
            
    // Set the unique managed system type.
    attributesMap.put("managedSystemType", managedSystemType);
            
    // Return the attributes.
    return attributesMap;
  } // end traceObjectAttributes()

} // end class ManagedSystemInfo
