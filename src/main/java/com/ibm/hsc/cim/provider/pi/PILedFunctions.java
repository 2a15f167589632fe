/*
 * Implements CIM provider operations for service indicators (LEDs) and location-code data, on a
 * whole system through OmCecMgr or on a frame through OmFrameMgr. Each public operation reads its
 * inputs by position from a Vector. Those elements are bare CIMValue objects or named CIMProperty
 * objects, depending on the global CALL_BY_VALUE setting. The operation then sends one or more
 * commands through the manager's command helper, puts its results into the output Vector in a
 * fixed order, and returns a CIMValue holding PAD. All location-code queries go through the two
 * _getLocationCodeInfo overloads, and the GetAllLocCodeInfo and GetLedLocCodeInfo tables are built
 * by calling the smaller query methods and reading their outputs back by index. Command failures
 * are turned into localized text by _processException and rethrown as PIHscServerException. The
 * two partition LED operations are instance methods that depend on the manager and CIMOM handle
 * given to the constructor.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIFspString;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspLocationCodeInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;



/**
 * Almost every operation is static and gets its manager as a parameter, so one instance can serve
 * several managers. Only getLparSALeds and setLparSALeds use the instance fields. For most
 * operations there is a CEC overload and a frame overload. They share argument layouts and output
 * orders, but they call different command-helper methods, and the lookup helper returns an
 * Iterator for a CEC and a Vector for a frame.
 */
public class PILedFunctions
{
  /**
   * Passed to PILparInfo.getAuthLparList when partition names are resolved. Only the two-argument
   * constructor sets it.
   */
  private ProviderCIMOMHandle m_cimomHandle;
  /**
   * Gives the object id, the VSP attributes and the command helper used by the partition LED
   * methods. The static methods never read this field and use their own manager parameter instead.
   */
  private OmCecMgr            m_cecMgr;  

  /**
   * Passed with every trace message. The private trace helper forwards it unchanged to
   * Trace.trace.
   */
  private static final String TRACE_MASK = "apcshscT";


  /**
   * Read once, when the class loads. When true, each input and output is a bare CIMValue that is
   * known only by its position. When false, each is a CIMProperty that also carries one of the
   * property names declared below. Every operation branches on this flag in the same way, so a
   * caller must build inputs in the matching form and expect outputs in that form.
   */
  private static final boolean CALL_BY_VALUE =
    GlobalConfig.callMethodsWithValues;

  /**
   * Every public operation returns this value wrapped as an UnsignedInt8 CIMValue, whether or not
   * it produced output. Results reach the caller only through the output Vector, and failures only
   * through exceptions.
   */
  private static final int PAD = 0;


  private static final int PHY_SA_LED = 1;

  private static final int SYS_FLAG = 0;

  private static final String DUMMY_STRING = "000";


  private static final int IND_MASK = 1;


  /**
   * Fixed part of the set-identify-indicator command length. Both SetIdentifyIndicatorStates
   * overloads add it to the padded location length to fill args[0].
   */
  private static final int SET_IND_BASE_LEN = 10;

  /**
   * Size of the set-indicator argument array. The slots are: [0] total length, [1] option code,
   * [2] state, [3] raw location length, [4] padded length, [5] padded hex location. Both setter
   * overloads fill all six slots on every pass.
   */
  private static final int SET_IND_ARGS = 6;

  /**
   * Size of the get-indicator argument array. The CEC overload leaves the last slot null, and the
   * frame overload shifts its fields by one and so fills all four.
   */
  private static final int GET_IND_ARGS = 4;

  /**
   * Used only by the frame GetIdentifyIndicatorStates overload. It adds this value to the padded
   * location length to get args[0].
   */
  private static final int GET_IND_BASE_LEN = 4;

  /**
   * Fixed part of the location-code-info command length. Both _getLocationCodeInfo overloads add
   * it to the padded hex length.
   */
  private static final int GET_LOCCODE_INFO_LEN = 6;


  /**
   * Tags written to the EnclosureMap column of the GetAllLocCodeInfo table. The system row gets
   * SYS_TAG and each enclosure row gets ENCL. Child rows get their parent enclosure's location
   * code instead of a tag, so a client can group children under their enclosure.
   */
  public static final String SYS_TAG = "sys";

  public static final String ENCL = "encl";


  /**
   * These names are used only when CALL_BY_VALUE is false. They label output properties, so
   * changing one changes what a property-mode client must look up. By-value clients are unaffected
   * because they read outputs by position.
   */
  public static final String INDICATOR_LIST =
    "IndicatorStateList";

  public static final String LED_STATE_LIST =
    "LedStateList";

  public static final String ENCL_CODE_LIST =
    "EnclosureLocCodeList";

  public static final String FRU_TYPE_LIST =
    "FRUTypeList";

  /**
   * Same string as INDICATOR_LIST, so the two constants produce identical property names.
   */
  public static final String INDICATOR_STATE_LIST =
    INDICATOR_LIST;

  public static final String LOC_CODE_LIST =
    "LocCodeList";

  public static final String RESOURCE_STATUS_LIST =
    "ResourceStatusList";

  public static final String STATUS_LIST =
    "StatusList";

  public static final String LED_STATE =
    "LedState";

  public static final String SYS_LOC_CODE =
    "SystemLocationCode";

  public static final String FRU_TYPE =
    "FRUType";

  public static final String RESRC_STATUS =
    "Status";

  public static final String INDICATOR_STATE =
    "IndicatorState";

  /**
   * Name of the one input property that the GetAllLocCodeInfo overloads build for
   * GetEnclosureLocationCodeInfo. The callee reads element 0 by position and never checks this
   * name.
   */
  public static final String ENCLOSURE =
    "Enclosure";

  /**
   * Property name for the first column of the GetAllLocCodeInfo table, which holds the sys, encl
   * or parent-code entries.
   */
  public static final String ENCLOSURE_MAP =
    "EnclosureMap";



  /**
   * Option codes for the set-identify command. A client's type index selects one of them through
   * SET_INDICATOR_MAP, and the toString() of the selected code becomes args[1].
   */
  public static final UnsignedInt16 SET_ALL_SYS_INDICATORS =
    new UnsignedInt16( -32768 );


  public static final UnsignedInt16 SET_ALL_ENCL_INDICATORS =
    new UnsignedInt16( 0x4000 );

  public static final UnsignedInt16 SET_SINGLE_INDICATOR =
    new UnsignedInt16( 0x0001 );



  /**
   * Info-type codes sent as args[1] of the location-code-info command. SYS_LOC_INFO and
   * ENCL_LIST_INFO are built from the same numbers as SET_ALL_SYS_INDICATORS and
   * SET_ALL_ENCL_INDICATORS, but they belong to a different command. Changing one set does not
   * require changing the other.
   */
  public static final UnsignedInt16 SYS_LOC_INFO =
    new UnsignedInt16( -32768 );

  public static final UnsignedInt16 ENCL_LIST_INFO =
    new UnsignedInt16( 0x4000 );

  public static final UnsignedInt16 ALL_LOCCODE_INFO =
    new UnsignedInt16( 0x2000 );

  public static final UnsignedInt16 LC_CODE_INFO =
    new UnsignedInt16( 0x0100 );


  public static final UnsignedInt16 ABORT =
    new UnsignedInt16( 0x0001 );

  public static final UnsignedInt16 LOCCODE_LIST_ID =
    new UnsignedInt16( 0x000A );

  /**
   * Both SetIdentifyIndicatorStates overloads index this array directly with the client's type
   * value. Reordering the entries therefore changes which option each client value sends.
   */
  private static UnsignedInt16[] SET_INDICATOR_MAP =
  {
    SET_ALL_SYS_INDICATORS,
    SET_ALL_ENCL_INDICATORS,
    SET_SINGLE_INDICATOR,
  };


  /**
   * Command-helper status values that _processException recognizes. Each value selects one message
   * id below, and a status not listed here produces COMMAND_FAILED_ID.
   */
  private static final int INVALID_DATA =
    3;


  private static final int INVALID_INDICATOR_STATE =
    258;

  private static final int INDICATOR_BUSY =
    257;

  private static final int INDICATOR_CMMD_FAILED =
    261;


  private static final int INDICATOR_REQ_TYPE_NOT_SUPRTD =
    262;


  private static final int COMMAND_BUSY =
    28;



  /**
   * Bundle name passed to HSCResourceBundleUtil.encodeNLSMsg together with each message id below.
   */
  private static final String BUNDLE_FILE =
    "HSCCIMExceptionBundle";

  private static final String INVALID_DATA_ID =
    "3003";

  private static final String INVALID_INDICATOR_ID =
    "3004";

  private static final String INDICATOR_BUSY_ID =
    "3005";

  /**
   * Generic failure id. _processException uses it as its fallback text, and most catch (Throwable)
   * blocks in this class also pass it directly as the message id of the PIHscServerException they
   * throw.
   */
  private static final String COMMAND_FAILED_ID =
    "3002";

  private static final String INDICATOR_CMMD_FAILED_ID =
    "3006";

  private static final String INDICATOR_REQ_TYPE_ID =
    "3009";

  private static final String COMMAND_BUSY_ID =
    "3007";

  /**
   * Wrapper message thrown by both _getLocationCodeInfo overloads. Its only substitution argument
   * is the status text that _processException has already formatted.
   */
  private static final String FOLLOWING_ERRORS_ID =
    "3008";


  /**
   * Leaves both instance fields null. An instance built this way can still be used for the static
   * operations, but getLparSALeds and setLparSALeds read m_cecMgr and need the two-argument
   * constructor.
   */
  public PILedFunctions () {
  }
  /**
   * Stores the handle and manager that the partition LED methods use. The static operations ignore
   * both.
   */
  public PILedFunctions (ProviderCIMOMHandle cimomHandle,
                         OmCecMgr cecMgr)
  {
      m_cimomHandle = cimomHandle;
      m_cecMgr = cecMgr;
  }



  /**
   * Returns the first system location-code record as four outputs in this order: location code,
   * FRU type (CCIN), status, and indicator state. When the FSP returns no record, nothing is added
   * to outParams and the call still returns PAD.
   */
  public static CIMValue
    GetSystemLocationCodeInfo ( OmCecMgr cecMgr, Vector outParams )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetSystemLocationCodeInfo" );
    }

    String version = null;
    String sysId = null;
    String CEC = null;
    String myName = null;
    String newName = null;


    Iterator infoIter = null;

    try 
    {
      // A null location makes the lookup send no location bytes, so only the info type selects
      // what the command returns.
      infoIter = _getLocationCodeInfo( cecMgr, SYS_LOC_INFO, null );      

      if (( infoIter != null ) &&
          ( infoIter.hasNext() ))
      {
        // Only the first record from the iterator is read. Any further records stay unread.
        FspLocationCodeInfo locInfo = (FspLocationCodeInfo) infoIter.next();

        String sysLocCode = locInfo.getLocationCode();
        String FRUType    = locInfo.getCCIN();
        UnsignedInt8 status      = locInfo.getStatus();
        UnsignedInt8 indState    = locInfo.getIndicatorState();

        // Both branches add the same four values in the same order. In property mode each value
        // also carries a name, but GetAllLocCodeInfo still reads them by index, so the order
        // matters in both modes.
        if ( CALL_BY_VALUE )
        {
          outParams.add( new CIMValue( sysLocCode,
                                       new CIMDataType( 9 ))); 
          outParams.add( new CIMValue( FRUType,
                                       new CIMDataType( 9 ))); 
          outParams.add( new CIMValue( status,
                                       new CIMDataType( 1 ))); 
          outParams.add( new CIMValue( indState,
                                       new CIMDataType( 1 ))); 
        }
        else
        {
          outParams.add( new CIMProperty( SYS_LOC_CODE,
                                          new CIMValue( sysLocCode,
                                                        new CIMDataType( 9 )))); 

          outParams.add( new CIMProperty( FRU_TYPE,
                                          new CIMValue( FRUType,
                                                        new CIMDataType( 9 )))); 

          outParams.add( new CIMProperty( RESRC_STATUS,
                                          new CIMValue( status,
                                                        new CIMDataType( 1 )))); 

          outParams.add( new CIMProperty( INDICATOR_STATE,	
                                          new CIMValue( indState,
                                                        new CIMDataType( 1 )))); 
        }
      }
    }
    catch ( PIHscServerException sE )
    {
      // A server exception from the lookup already carries the formatted 3008 message. It is
      // passed on unchanged and not wrapped again.
      throw sE;
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
        // This trace text names GetLocCodeList, but the failure was raised in
        // GetSystemLocationCodeInfo.
        trace( TRACE_MASK, "PILedFunctions.GetLocCodeList *** Error ***" );
        e.printStackTrace();
      }
      // Any other throwable is logged under the CEC category and wrapped as message 3002. One
      // example is a ClassCastException, raised if the iterator yields something other than
      // FspLocationCodeInfo.
      HSCLogUtils.serverLog( e, HSCLogUtils._CECClassLogInfo );                              
      throw new PIHscServerException( COMMAND_FAILED_ID, e );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetSystemLocationCodeInfo" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  
  /**
   * Frame variant. When several records come back, the last one wins. Four outputs are always
   * added, and with no records they are null values.
   */
  public static CIMValue
    GetSystemLocationCodeInfo ( OmFrameMgr frameMgr, Vector outParams )
    throws PIHscServerException
  {
    
    // These four locals start as null. The outputs added below are built from whatever they hold
    // after the loop, so with no records every output wraps null.
    String SysLocCode = null;
    String FRUType    = null;
    UnsignedInt8 status      = null;
    UnsignedInt8 indState    = null;
    Vector infoVec    = null;

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetSystemLocationCodeInfo" );
    }

   
    try 
    {
      // The frame lookup returns a Vector. A null Vector skips the loop, but execution still
      // reaches the four adds below.
      infoVec = _getLocationCodeInfo( frameMgr, SYS_LOC_INFO, null );      

      if (( infoVec != null ))
      {
    	HMCLogger.log("********* BPA: GetSystemLocationCodeInfo:: LocationCodeInfo*******");
    	// Each pass overwrites all four locals, so after the loop they describe the last record.
    	// For example, records A then B yield B's code, FRU type, status and indicator state.
    	for(int i=0; i<infoVec.size(); i++)
    	{
    		FspLocationCodeInfo locInfo = (FspLocationCodeInfo)infoVec.get(i);

        // Written on every call, whatever the trace level, using the record's toString().
        HMCLogger.log("BPA location code = " + locInfo);
          
        SysLocCode = locInfo.getLocationCode();
        FRUType    = locInfo.getCCIN();
        status      = locInfo.getStatus();
        indState    = locInfo.getIndicatorState();
        
    	}
      }

      // Output order matches the CEC overload: location code, FRU type, status, indicator state.
      if ( CALL_BY_VALUE )
      {
        outParams.add( new CIMValue( SysLocCode,
                                     new CIMDataType( 9 ))); 
        outParams.add( new CIMValue( FRUType,
                                     new CIMDataType( 9 ))); 
        outParams.add( new CIMValue( status,
                                     new CIMDataType( 1 ))); 
        outParams.add( new CIMValue( indState,
                                     new CIMDataType( 1 ))); 
      }
      else
      {
        outParams.add( new CIMProperty( SYS_LOC_CODE,
                                        new CIMValue( SysLocCode,
                                                      new CIMDataType( 9 )))); 

        outParams.add( new CIMProperty( FRU_TYPE,
                                        new CIMValue( FRUType,
                                                      new CIMDataType( 9 )))); 

        outParams.add( new CIMProperty( RESRC_STATUS,
                                        new CIMValue( status,
                                                      new CIMDataType( 1 )))); 

        outParams.add( new CIMProperty( INDICATOR_STATE,	
                                        new CIMValue( indState,
                                                      new CIMDataType( 1 )))); 
      }
    }
    catch ( PIHscServerException sE )
    {
      throw sE;
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetLocCodeList *** Error ***" );
        e.printStackTrace();
      }
      // Unexpected failures on this path are logged under the frame category, before they are
      // wrapped as message 3002.
      HSCLogUtils.serverLog( e, HSCLogUtils._FrameClassLogInfo );                              
      throw new PIHscServerException( COMMAND_FAILED_ID, e );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetSystemLocationCodeInfo" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }


  /**
   * Adds four parallel arrays in this order: location codes, FRU types, statuses, and indicator
   * states. When there are no enclosures nothing is added, so callers must check the vector's size
   * before reading it. If outVec is null it is replaced locally, and the caller never sees the
   * results.
   */
  public static CIMValue
    GetEnclosureList ( OmCecMgr cecMgr, Vector outVec )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetEnclosureList" );
    }

    // Four lists filled together in one pass, so index k in each list describes the same record.
    ArrayList tList = new ArrayList();
    ArrayList cList = new ArrayList();
    ArrayList sList = new ArrayList();
    ArrayList iList = new ArrayList();

    Iterator infoIter = null;

    try
    {
      // Only PIHscServerException is caught in this method. If it has not been logged yet, it is
      // logged once, marked as logged and rethrown. Any other throwable from the code below, such
      // as a failed cast, leaves the method unwrapped.
      infoIter = _getLocationCodeInfo( cecMgr, ENCL_LIST_INFO, null );
    }
    catch ( PIHscServerException sE )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetEnclosureList *** Error ***" );
        sE.printStackTrace();
      }
      if ( ! sE.alreadyLogged() )
      {
        HSCLogUtils.serverLog( sE, HSCLogUtils._CECClassLogInfo );                                     
        sE.setAlreadyLogged( true );
      }
      throw sE;
    }


    
    
    if (( infoIter != null ) &&
        ( infoIter.hasNext() ))
    { 
      
      if ( outVec == null  )
      {
        outVec = new Vector ( 4 );
      }
 
      // The hasNext() check above has already consumed nothing, so this loop sees every record,
      // including the first.
      while( infoIter.hasNext() )
      {
        FspLocationCodeInfo locInfo = (FspLocationCodeInfo)infoIter.next();
        cList.add(locInfo.getLocationCode());
        iList.add(locInfo.getIndicatorState());
        tList.add(locInfo.getCCIN());
        sList.add(locInfo.getStatus());
      }

      // Typed target arrays make toArray return String[] and UnsignedInt8[], so these casts
      // succeed. The no-argument toArray() would return Object[], and the cast would throw.
      String[] cArr =     (String[])cList.toArray(new String[ cList.size() ]);
      String[] tArr =  (String[])tList.toArray(new String[ tList.size() ]);
      UnsignedInt8[] iArr = (UnsignedInt8[])iList.toArray(new UnsignedInt8[ iList.size() ]);
      UnsignedInt8[] sArr = (UnsignedInt8[])sList.toArray(new UnsignedInt8[ sList.size() ]);
      
      // Outputs go in this order: location codes, FRU types, statuses, indicator states. This
      // differs from the order in which the lists were filled, and GetAllLocCodeInfo depends on
      // the output order when it reads slots 0 to 3.
      if ( CALL_BY_VALUE )
      {
        outVec.add( new CIMValue( cArr,
                                  new CIMDataType( 29 )));

        outVec.add( new CIMValue( tArr,
                                  new CIMDataType( 29 )));

        outVec.add( new CIMValue( sArr,
                                  new CIMDataType( 21 )));

        outVec.add( new CIMValue( iArr,
                                  new CIMDataType( 21 )));
      }
      else
      {
        outVec.add( new CIMProperty( ENCL_CODE_LIST,
                                     new CIMValue( cArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( FRU_TYPE_LIST,
                                     new CIMValue( tArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( RESOURCE_STATUS_LIST,
                                     new CIMValue( sArr,
                                                   new CIMDataType( 21 ))));

        outVec.add( new CIMProperty( INDICATOR_STATE_LIST,
                                     new CIMValue( iArr,
                                                   new CIMDataType( 21 ))));
      }
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetEnclosureList" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  
  
  /**
   * Frame variant. Unlike the CEC version, it adds four arrays, which may be empty, whenever the
   * helper returned a non-null vector.
   */
  public static CIMValue
    GetEnclosureList ( OmFrameMgr frameMgr, Vector outVec )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetEnclosureList" );
    }

    ArrayList tList = new ArrayList();
    ArrayList cList = new ArrayList();
    ArrayList sList = new ArrayList();
    ArrayList iList = new ArrayList();

    // Holds the frame lookup result. The lookup can return null, which skips everything below,
    // including the outputs.
    Vector infoVec = null;

    try
    {
      // A lookup failure is handled the same way as in the CEC overload: it is logged at most once
      // and rethrown.
      infoVec = _getLocationCodeInfo( frameMgr, ENCL_LIST_INFO, null );
    }
    catch ( PIHscServerException sE )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetEnclosureList *** Error ***" );
        sE.printStackTrace();
      }
      if ( ! sE.alreadyLogged() )
      {
        // The frame path logs under the CEC log category, the same as the CEC variant.
        HSCLogUtils.serverLog( sE, HSCLogUtils._CECClassLogInfo );                                     
        sE.setAlreadyLogged( true );
      }
      throw sE;
    }

    
    // Four arrays are added whenever infoVec is non-null, even if it is empty. Callers of this
    // overload can therefore always read four slots when the lookup returned a Vector.
    if (( infoVec != null ))
    { 
      HMCLogger.log("********* BPA: GetEnclosureList:: LocationCodeInfo*******");
      for(int i=0; i<infoVec.size(); i++)
      {
        if ( outVec == null  )
        {
          outVec = new Vector ( 4 );
        }

        FspLocationCodeInfo locInfo = (FspLocationCodeInfo)infoVec.get(i);
        HMCLogger.log("BPA GetEnclosureList>>>>>>");
        HMCLogger.log("BPA LocationCodeInfo ... " + locInfo);
        
        cList.add(locInfo.getLocationCode());
        iList.add(locInfo.getIndicatorState());
        tList.add(locInfo.getCCIN());
        sList.add(locInfo.getStatus());
      }


      // toArray with a zero-length typed array allocates a new array of the same type and the
      // right size, so an empty list gives an empty typed array rather than null.
      String[] cArr =     (String[])cList.toArray(new String[0]);
      HMCLogger.log("CODES size = " +cArr.length);
      String[] tArr =  (String[])tList.toArray(new String[0]);
      UnsignedInt8[] iArr = (UnsignedInt8[])iList.toArray(new UnsignedInt8[0]);
      UnsignedInt8[] sArr = (UnsignedInt8[])sList.toArray(new UnsignedInt8[0]);
      
      // The output order is the same as in the CEC overload, so the frame GetAllLocCodeInfo reads
      // slots 0 to 3 the same way.
      if ( CALL_BY_VALUE )
      {
        
        outVec.add( new CIMValue( cArr,
                                  new CIMDataType( 29 )));
        

        outVec.add( new CIMValue( tArr,
                                  new CIMDataType( 29 )));

        outVec.add( new CIMValue( sArr,
                                  new CIMDataType( 21 )));

        outVec.add( new CIMValue( iArr,
                                  new CIMDataType( 21 )));
        
      }
      else
      {
        outVec.add( new CIMProperty( ENCL_CODE_LIST,
                                     new CIMValue( cArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( FRU_TYPE_LIST,
                                     new CIMValue( tArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( RESOURCE_STATUS_LIST,
                                     new CIMValue( sArr,
                                                   new CIMDataType( 21 ))));

        outVec.add( new CIMProperty( INDICATOR_STATE_LIST,
                                     new CIMValue( iArr,
                                                   new CIMDataType( 21 ))));
        
        
      }

    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetEnclosureList" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }

  /**
   * inVec[0] is the enclosure location code. This returns the same four parallel arrays for every
   * location inside that enclosure, and the list can include the enclosure's own entry.
   */
  public static CIMValue
    GetEnclosureLocationCodeInfo ( OmCecMgr cecMgr,
                                   Vector inVec,
                                   Vector outVec )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetEnclosureLocationCodeInfo" );
    }


    Iterator infoIter   = null;

    
    
    // The four lists are filled in step, so entry k in each list refers to the same location
    // record.
    ArrayList lList = new ArrayList();
    ArrayList iList = new ArrayList();
    ArrayList tList = new ArrayList();
    ArrayList sList = new ArrayList();


    PIFspString pifsLoc = null;

    try
    {
      String encl = null;

      if ( CALL_BY_VALUE )
      {
        // Only element 0 is read. In by-value mode it must be a CIMValue that wraps a String.
        // Anything else fails the cast and is reported as message 3002 by the catch (Throwable)
        // below.
        encl = (String) ((CIMValue) inVec.elementAt(0 )).getValue();
      }
      else
      {
        encl = (String)((CIMProperty) inVec.elementAt(0)).getValue().getValue();
      }

      // The PIFspString supplies the padded hex form and the raw and padded lengths that the
      // lookup places in args[2] to args[4].
      pifsLoc = new PIFspString( encl );

      // ALL_LOCCODE_INFO is sent together with the enclosure string, so the query is scoped to
      // that enclosure.
      infoIter = _getLocationCodeInfo( cecMgr, ALL_LOCCODE_INFO, pifsLoc );


      FspLocationCodeInfo locInfo = null;
      
      // A null iterator leaves the lists empty, and four zero-length arrays are still added below.
      // This differs from GetEnclosureList, which adds nothing in that case.
      if(infoIter != null)
      {
    	  
        while(infoIter.hasNext())
        {
          locInfo = (FspLocationCodeInfo)infoIter.next();
        
          lList.add(locInfo.getLocationCode());
          tList.add(locInfo.getCCIN());
          iList.add(locInfo.getIndicatorState());
          sList.add(locInfo.getStatus());
        
        }
      }

      // Presized typed arrays give exact-length String[] and UnsignedInt8[] results, which the
      // casts and the CIM array values need.
      UnsignedInt8[] iArr = (UnsignedInt8[]) iList.toArray(new UnsignedInt8[ iList.size() ]);
      UnsignedInt8[] sArr = (UnsignedInt8[]) sList.toArray(new UnsignedInt8[ sList.size() ]);
      String[]       tArr = (String[])tList.toArray(new String[ tList.size() ]);
      String[]       lArr = (String[])lList.toArray(new String[ lList.size() ]);
    
      // Replacing a null outVec only stops the adds from failing. The caller never sees the new
      // vector, so its results are dropped.
      if ( outVec == null )
      {
        outVec = new Vector ( 4 );
      }


      // The output order is location codes, FRU types, statuses, indicator states. The
      // GetAllLocCodeInfo child loops read these slots by index.
      if ( CALL_BY_VALUE )
      {
        outVec.add( new CIMValue( lArr,
                                  new CIMDataType( 29 )));

        outVec.add( new CIMValue( tArr,
                                  new CIMDataType( 29 )));

        outVec.add( new CIMValue( sArr,
                                  new CIMDataType( 21 )));

        outVec.add( new CIMValue( iArr,
                                  new CIMDataType( 21 )));
     
      }
      else
      {
        outVec.add( new CIMProperty( LOC_CODE_LIST,
                                     new CIMValue( lArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( FRU_TYPE_LIST,
                                     new CIMValue( tArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( RESOURCE_STATUS_LIST,
                                     new CIMValue( sArr,
                                                   new CIMDataType( 21 ))));

        outVec.add( new CIMProperty( INDICATOR_STATE_LIST,
                                     new CIMValue( iArr,
                                                   new CIMDataType( 21 ))));

      }
    }
    catch( PIHscServerException sE )
    {
      // A lookup failure keeps its 3008 message. Every other throwable is logged under the CEC
      // category and becomes message 3002.
      throw sE;
    }
    catch( Throwable t )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetEnclosureLocationCodeInfo **** Error ****" );
        t.printStackTrace();
      }
      // This log call runs whatever the trace level, unlike the stack trace above it.
      HSCLogUtils.serverLog( t, HSCLogUtils._CECClassLogInfo );     
      throw new PIHscServerException( COMMAND_FAILED_ID, t );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetEnclosureLocationCodeInfo" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  
  
  /**
   * Frame variant of GetEnclosureLocationCodeInfo. It produces the same output order.
   */
  public static CIMValue
    GetEnclosureLocationCodeInfo ( OmFrameMgr frameMgr,
                                   Vector inVec,
                                   Vector outVec )
    throws PIHscServerException
  {
    
    Vector infoVec = null;
    ArrayList lList = new ArrayList();
    ArrayList iList = new ArrayList();
    ArrayList tList = new ArrayList();
    ArrayList sList = new ArrayList();

    PIFspString pifsLoc = null;

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetEnclosureLocationCodeInfo" );
    }
    try
    {
      String encl = null;

      // Input handling is the same as in the CEC overload: element 0 holds the enclosure location
      // string.
      if ( CALL_BY_VALUE )
      {
        encl = (String) ((CIMValue) inVec.elementAt(0 )).getValue();
        
      }
      else
      {
        encl = (String)((CIMProperty) inVec.elementAt(0)).getValue().getValue();
      }

      pifsLoc = new PIFspString( encl );

      // The same enclosure-scoped ALL_LOCCODE_INFO query as the CEC overload, sent through the
      // frame command helper.
      infoVec = _getLocationCodeInfo( frameMgr, ALL_LOCCODE_INFO, pifsLoc );


      FspLocationCodeInfo locInfo = null;
      
      // Every record is logged without any trace check, and the four lists are filled in step.
      if(infoVec != null)
      {
    	  HMCLogger.log("********* BPA: GetEnclosureLocationCodeInfo:: LocationCodeInfo*******");
    	  for(int i=0; i< infoVec.size(); i++)
    	  {
          locInfo = (FspLocationCodeInfo)infoVec.get(i);
          HMCLogger.log("BPA GetEnclosureLocationCodeInfo >>> LocationCodInfo .." + locInfo);
          
          lList.add(locInfo.getLocationCode());
          tList.add(locInfo.getCCIN());
          iList.add(locInfo.getIndicatorState());
          sList.add(locInfo.getStatus());
        
    	  }
      }

      // Zero-length typed array arguments still give correctly typed results of the right size.
      UnsignedInt8[] iArr = (UnsignedInt8[]) iList.toArray(new UnsignedInt8[ 0 ]);
      UnsignedInt8[] sArr = (UnsignedInt8[]) sList.toArray(new UnsignedInt8[ 0 ]);
      String[]       tArr = (String[])tList.toArray(new String[0]);
      String[]       lArr = (String[])lList.toArray(new String[0]);
    
      if ( outVec == null )
      {
        outVec = new Vector ( 4 );
      }


      if ( CALL_BY_VALUE )
      {
        outVec.add( new CIMValue( lArr,
                                  new CIMDataType( 29 )));

        outVec.add( new CIMValue( tArr,
                                  new CIMDataType( 29 )));

        outVec.add( new CIMValue( sArr,
                                  new CIMDataType( 21 )));

        outVec.add( new CIMValue( iArr,
                                  new CIMDataType( 21 )));
     
      }
      else
      {
        outVec.add( new CIMProperty( LOC_CODE_LIST,
                                     new CIMValue( lArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( FRU_TYPE_LIST,
                                     new CIMValue( tArr,
                                                   new CIMDataType( 29 ))));

        outVec.add( new CIMProperty( RESOURCE_STATUS_LIST,
                                     new CIMValue( sArr,
                                                   new CIMDataType( 21 ))));

        outVec.add( new CIMProperty( INDICATOR_STATE_LIST,
                                     new CIMValue( iArr,
                                                   new CIMDataType( 21 ))));

      }
    }
    catch( PIHscServerException sE )
    {
      throw sE;
    }
    catch( Throwable t )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetEnclosureLocationCodeInfo **** Error ****" );
        t.printStackTrace();
      }
      // Unexpected failures here are logged under the CEC category, even though this is the frame
      // path.
      HSCLogUtils.serverLog( t, HSCLogUtils._CECClassLogInfo );     
      throw new PIHscServerException( COMMAND_FAILED_ID, t );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetEnclosureLocationCodeInfo" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }

  /**
   * Looks up FRU type, status and indicator state for each location code in inParams[0], sending
   * one LC_CODE_INFO command per code. It writes three arrays aligned with the input into output
   * slots 0 to 2, in this order: FRU types, statuses, indicator states. The location codes
   * themselves are not echoed back, so the caller pairs each result with its input by index.
   */
  public static CIMValue
    GetLocationCodeInfo ( OmCecMgr cecMgr,
                          Vector inParams,
			  Vector outParams )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetLocationCodeInfo" );
    }

    String locCode = null;


    UnsignedInt8 locStat = null;
    UnsignedInt8 idState = null;
    PIFspString pifsLoc  = null;

    UnsignedInt8[] states = null;
    UnsignedInt8[] lStats = null;

    String[] locCodes     = null;
    String[] type         = null;

    int len = 0;

    try 
    {

      // In by-value mode, element 0 must wrap a String[]. A Vector or any other type fails the
      // cast and is reported as message 3002.
      if ( CALL_BY_VALUE )
      {
	locCodes = (String[]) ((CIMValue) inParams.elementAt(0 )).getValue();
      }
      else
      {
	locCodes = (String[])((CIMProperty) inParams.elementAt(0)).getValue().getValue();
      }

      // A null location array fails here and is reported as message 3002. An empty array produces
      // empty result arrays.
      len = locCodes.length;

      // All three arrays have the input's length. Unfilled slots stay null, which keeps each
      // result at the same index as its input code.
      lStats = new UnsignedInt8[ len ];
      states = new UnsignedInt8[ len ];
      type   = new String [ len ];

      Iterator infoIter = null;

      // Each location sends its own command. The first failure stops the loop, and nothing is
      // written to outParams, even for the codes that succeeded.
      for ( int i=0; i < len; i++ )
      {
        try
        {
          pifsLoc = new PIFspString( locCodes[i] );
          infoIter = _getLocationCodeInfo( cecMgr, LC_CODE_INFO, pifsLoc );
        }
        catch ( PIHscServerException sE )
        {
          if ( tracing() )
          {
            trace( TRACE_MASK, "PILedFunctions.GetLocationCodeInfo *** Error ***" );                  
            sE.printStackTrace();
          }
          if ( ! sE.alreadyLogged() )
          {
            HSCLogUtils.serverLog( sE, HSCLogUtils._CECClassLogInfo );                                     
            sE.setAlreadyLogged( true );
          }
          // The rethrown server exception is caught again by the outer catch (Throwable) below,
          // which logs it and wraps it in a new message 3002. The formatted 3008 text then
          // survives only as the cause.
          throw sE;
        }

        // If a location yields no info, the entries at index i stay null, so each output array
        // stays aligned with the input location codes.
        if (( infoIter != null ) &&
            ( infoIter.hasNext() ))
        {       
          // Only the first record returned for each location is used.
          FspLocationCodeInfo locInfo = (FspLocationCodeInfo) infoIter.next();
          states[i] = locInfo.getIndicatorState();
          lStats[i] = locInfo.getStatus();
          type  [i] = locInfo.getCCIN();
        }
      }  

      // A null outParams is replaced, but the setElementAt calls below then fail on the empty
      // vector, as the existing note describes.
      if ( outParams == null  )
      {
        outParams = new Vector ( 3 );
      }

      if ( CALL_BY_VALUE )
      {
        // setElementAt needs outParams to already hold three elements, because it replaces slots 0
        // to 2 rather than appending. A new or shorter vector raises an exception, which is
        // reported as message 3002.
        outParams.setElementAt( new CIMValue( type,   new CIMDataType( 29 )), 0 );                             
        outParams.setElementAt( new CIMValue( lStats, new CIMDataType( 21 )), 1 );
        outParams.setElementAt( new CIMValue( states, new CIMDataType( 21 )), 2 );
      }
      else
      {
        outParams.setElementAt( new CIMProperty( FRU_TYPE_LIST,
                                                 new CIMValue( type,
                                                               new CIMDataType( 29 ))), 0 );

        outParams.setElementAt( new CIMProperty( STATUS_LIST,
                                                 new CIMValue( lStats,
                                                               new CIMDataType( 21 ))), 1 );

        outParams.setElementAt( new CIMProperty( INDICATOR_STATE_LIST,
                                                 new CIMValue( states,
                                                               new CIMDataType( 21 ))), 2 );
      }
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetLocationCodeInfo *** Error ***" );

        e.printStackTrace();
      }
      HSCLogUtils.serverLog( e, HSCLogUtils._CECClassLogInfo );                              
      // Every failure in this method ends here, including the server exceptions rethrown from the
      // inner catch.
      throw new PIHscServerException( COMMAND_FAILED_ID, e );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetLocationCodeInfo" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }


  /**
   * Sends the ABORT info type with no location. Any returned iterator is discarded, and only
   * failures are reported.
   */
  public static CIMValue
    AbortLocationCodeCommand ( OmCecMgr cecMgr )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.AbortLocationCodeCommand" );
    }

    // This call is not wrapped in a try. A failure leaves the method as the lookup's own
    // PIHscServerException, carrying message 3008.
    _getLocationCodeInfo ( cecMgr, ABORT, null );

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.AbortLocationCodeCommand" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }


  /**
   * Builds a flat table with the system entry first, then each enclosure, then each enclosure's
   * child locations. The five output arrays run in parallel. EnclosureMap holds "sys", "encl", or
   * the parent enclosure's location code for each row. For example, one enclosure with two
   * children produces 1 + 1 + 2 = 4 rows.
   */
  public static CIMValue
    GetAllLocCodeInfo ( OmCecMgr cecMgr, Vector outParams )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetAllLocCodes" );
    }

    String subject = null;
    String loc     = null;

    // Five parallel lists, one entry per table row. tList holds the EnclosureMap entry, lList the
    // location code, iList the indicator state, sList the status and cList the FRU type. Every row
    // adds to all five lists, so their indexes stay aligned, and the arrays built from them at the
    // end share one length.
    ArrayList tList = new ArrayList();
    ArrayList iList = new ArrayList();
    ArrayList lList = new ArrayList();
    ArrayList sList = new ArrayList();
    ArrayList cList = new ArrayList();

    UnsignedInt8 locStats = null;
    String tmp = null;

    // Used first for the system query. Later it is reassigned to a new vector for each enclosure.
    Vector thisOutParams = new Vector(0);

    try 
    {
      // A PIHscServerException from this call aborts the whole table and is rethrown after
      // tracing. Other throwables raised in this first try, such as a failed cast while reading
      // the outputs, are not caught here and leave the method unwrapped.
      GetSystemLocationCodeInfo( cecMgr, thisOutParams );                  
 
      // The system row is added only when GetSystemLocationCodeInfo returned all four values. The
      // indexes read below follow its output order: location code, FRU type, status, indicator
      // state.
      if (( thisOutParams != null) &&
          ( thisOutParams.size() > 3 ))
      {
        // The lists are filled in a different order than the output slots. Each list still
        // receives exactly one value for the system row.
        if ( CALL_BY_VALUE )
        {
          tList.add( SYS_TAG );
          lList.add( (String) ((CIMValue)thisOutParams.elementAt(0)).getValue() );
          iList.add( (UnsignedInt8) ((CIMValue)thisOutParams.elementAt(3)).getValue() );
          sList.add( (UnsignedInt8) ((CIMValue)thisOutParams.elementAt(2)).getValue() );
          cList.add( (String) ((CIMValue)thisOutParams.elementAt(1)).getValue() );
        }
        else
        {
          tList.add( SYS_TAG );
          lList.add( (String)((CIMProperty) thisOutParams.elementAt(0)).getValue().getValue() );
          iList.add( (UnsignedInt8)((CIMProperty) thisOutParams.elementAt(3)).getValue().getValue() );
          sList.add( (UnsignedInt8)((CIMProperty) thisOutParams.elementAt(2)).getValue().getValue() );
          cList.add( (String)((CIMProperty) thisOutParams.elementAt(1)).getValue().getValue() );
        }
      }
    }
    catch ( PIHscServerException sE )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetAllLocCodeInfo *** Error ***" );
        sE.printStackTrace();
      }            
      throw sE;
    }

    Vector enclDatVec = null;

    try
    {
      // A new vector is used because GetEnclosureList appends to it, and the reads below use
      // absolute slots 0 to 3.
      enclDatVec = new Vector ( 0 );

      PILedFunctions.GetEnclosureList ( cecMgr, enclDatVec );                  

      HMCLogger.log( "thisOutParams size "+enclDatVec.size() );                  

      // GetEnclosureList adds nothing when the FSP reports no enclosures. The size check skips
      // that case, so the table then holds only the system row.
      if (( enclDatVec != null ) &&
          ( enclDatVec.size() > 0 ))
      {
        HMCLogger.log( "thisOutParams"+enclDatVec );                  

        String[] locCodes     = null;
        String[] type         = null;

        UnsignedInt8[] statusList = null;
        UnsignedInt8[] indicatorStateList = null;

        // The slots follow GetEnclosureList's output order: 0 location codes, 1 FRU types, 2
        // statuses, 3 indicator states. The four arrays come from one pass, so they share one
        // length.
        if ( CALL_BY_VALUE )
        {
          locCodes  = (String[]) ((CIMValue) enclDatVec.elementAt(0 )).getValue();
          type =      (String[]) ((CIMValue) enclDatVec.elementAt(1 )).getValue();

          statusList =  (UnsignedInt8[]) ((CIMValue) enclDatVec.elementAt(2 )).getValue();
          indicatorStateList = 
            (UnsignedInt8[]) ((CIMValue) enclDatVec.elementAt(3 )).getValue();
        }
        else
        {
          locCodes  = (String[])((CIMProperty) enclDatVec.elementAt(0)).getValue().getValue();
          type =      (String[])((CIMProperty) enclDatVec.elementAt(1)).getValue().getValue();

          statusList =  (UnsignedInt8[])((CIMProperty) enclDatVec.elementAt(2)).getValue().getValue();
          indicatorStateList = 
            (UnsignedInt8[])((CIMProperty) enclDatVec.elementAt(3)).getValue().getValue();
        }

        Vector inParams = null;

        UnsignedInt8 encIndicatorState = null;
        UnsignedInt8 encRscStatus = null;

        UnsignedInt8 indicatorState = null;
        UnsignedInt8 locStatus = null;

        String encLocCode = null;
        String FRUType = null;
        String locCode = null;

        UnsignedInt8[] indicatorStates = null;
        UnsignedInt8[] resourceStatusList = null;

        String[] FRUTypeList = null;
        String[] locCodeList = null;


        // For each enclosure, its own row tagged ENCL is added first. Its contents are then
        // queried, and one row is added per child. Rows therefore appear grouped by enclosure, in
        // the order the enclosure list was returned.
        for ( int i = 0; i < locCodes.length; i++ )
        {
          encLocCode = locCodes[i];

          tList.add( ENCL );
          lList.add( encLocCode );

          FRUType               = type[i];
          encIndicatorState     = indicatorStateList[i];
          encRscStatus          = statusList[i];

          iList.add( encIndicatorState );
          sList.add( encRscStatus );
          cList.add( FRUType );


          // A one-element input built in the form GetEnclosureLocationCodeInfo reads: element 0
          // holds this enclosure's location code, as a CIMValue or as a CIMProperty named
          // ENCLOSURE.
          inParams = new Vector ( 0 );

          if ( CALL_BY_VALUE )
          {
            inParams.add( 0, new CIMValue( encLocCode ));
          }
          else
          {
            inParams.add( 0, new CIMProperty( ENCLOSURE, new CIMValue( encLocCode )));
          }

          try 
          {
            // A new output vector for each enclosure. GetEnclosureLocationCodeInfo appends to it,
            // so reusing the previous vector would leave the old arrays in slots 0 to 3.
            thisOutParams = new Vector ( 0 );

            GetEnclosureLocationCodeInfo( cecMgr, inParams, thisOutParams );                  

            // These are cleared so that no array from the previous enclosure can be read if this
            // enclosure's outputs cannot be read.
            indicatorState = null;
            locStatus = null;

            locCodeList = null;
            FRUTypeList = null;
 
            resourceStatusList = null;
            indicatorStates =  null;

            // thisOutParams was created just above, so this check always passes. The reads depend
            // on GetEnclosureLocationCodeInfo having added all four arrays, which it does whenever
            // it returns normally.
            if ( thisOutParams != null )
            {
              if ( CALL_BY_VALUE )
              {
                locCodeList  = (String[]) ((CIMValue) thisOutParams.elementAt(0 )).getValue();
                FRUTypeList =      (String[]) ((CIMValue) thisOutParams.elementAt(1 )).getValue();
            
                resourceStatusList =  (UnsignedInt8[]) ((CIMValue) thisOutParams.elementAt(2 )).getValue();
                indicatorStates = (UnsignedInt8[]) ((CIMValue) thisOutParams.elementAt(3 )).getValue();
              }
              else
              {
                locCodeList  = (String[])((CIMProperty) thisOutParams.elementAt(0)).getValue().getValue();
                FRUTypeList =      (String[])((CIMProperty) thisOutParams.elementAt(1)).getValue().getValue();
                resourceStatusList =  (UnsignedInt8[])((CIMProperty) thisOutParams.elementAt(2)).getValue().getValue();
                indicatorStates = (UnsignedInt8[])((CIMProperty) thisOutParams.elementAt(3)).getValue().getValue();
              }
            
              // A child row is skipped when its location code equals the enclosure's code, so each
              // enclosure appears only once. A null location code in the list throws here.
              for( int j = 0; j < locCodeList.length; j++ )
              {
                locCode = locCodeList[j];
            
                // The enclosure itself is already listed above
                if ( locCode.equals( encLocCode ))
                {
                  continue;
                }


                // A child row gets its parent enclosure's code as its EnclosureMap entry. For
                // example, with enclosure E holding children C1 and C2, the map column reads sys,
                // encl, E, E, and the location column reads the system code, E, C1, C2.
                tList.add( encLocCode );
                lList.add( locCode );
            
                indicatorState = indicatorStates[j];
                locStatus = resourceStatusList[j];
                tmp = FRUTypeList[j];
            
                iList.add( indicatorState );
                sList.add( locStatus );
                cList.add( tmp );
              }
            }
          }
          catch ( PIHscServerException sE )
          {
            if ( tracing() )
            {
              trace( TRACE_MASK, "PILedFunctions.GetAllLocCodeInfo *** Error ***" );
              sE.printStackTrace();
            }
            throw sE;
          }
        }
      }
    }
    catch ( PIHscServerException sE )
    {
      // Server exceptions from any step pass through with their original message. Neither catch
      // here writes a server log. Only trace output appears, and only when tracing is on.
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetAllLocCodeInfo *** Error ***" );
        sE.printStackTrace();
      }
      throw sE;
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetAllLocCodeInfo *** Error ***" );
        e.printStackTrace();
      }
      // Any other throwable, such as a failed cast or an index error while reading the helper
      // outputs, becomes message 3002.
      throw new PIHscServerException( COMMAND_FAILED_ID, e );
    }


    // A null outParams is replaced locally, so a caller that passed null receives nothing.
    if ( outParams == null )
    {
      outParams = new Vector ( 5 );
    }

    // All five arrays come from lists filled in step, so they have equal lengths. The output order
    // below is map, location codes, FRU types, statuses, indicator states. This differs from the
    // four-slot order of the helper methods.
    String[] EnclosureMap = ( String[] ) tList.toArray( new String[ 0 ] );
    String[] FRUTypeList = ( String[] ) cList.toArray( new String[ 0 ] );
    UnsignedInt8[] IndicatorStateList = ( UnsignedInt8[] ) 
      iList.toArray( new UnsignedInt8[ 0 ] );
    UnsignedInt8[] ResourceStatusList = ( UnsignedInt8[] )
      sList.toArray( new UnsignedInt8[ 0 ] );

    String[] LocCodeList = ( String[] ) lList.toArray( new String[ 0 ] );

    try 
    {
      // Uses add, so the five outputs are appended after anything the caller already placed in
      // outParams.
      if ( CALL_BY_VALUE )
      {
        outParams.add(  new CIMValue( EnclosureMap, new CIMDataType( 29 )) );                                 
        outParams.add(  new CIMValue( LocCodeList,  new CIMDataType( 29 )) );                                 
        outParams.add(  new CIMValue( FRUTypeList,  new CIMDataType( 29 )) );                                 
        outParams.add(  new CIMValue( ResourceStatusList, new CIMDataType( 21 ))); 
        outParams.add(  new CIMValue( IndicatorStateList, new CIMDataType( 21 ))); 
      }
      else
      {
        outParams.add(  new CIMProperty( ENCLOSURE_MAP,
                                         new CIMValue( EnclosureMap,
                                                       new CIMDataType( 29 )))); 
      
        outParams.add(  new CIMProperty( LOC_CODE_LIST,
                                         new CIMValue( LocCodeList,   
                                                       new CIMDataType( 29 ))));

        outParams.add(  new CIMProperty( FRU_TYPE_LIST,
                                         new CIMValue( FRUTypeList,
                                                       new CIMDataType( 29 ))));     

        outParams.add(  new CIMProperty( RESOURCE_STATUS_LIST,
                                         new CIMValue( ResourceStatusList, 
                                                       new CIMDataType( 21 ))));

        outParams.add(  new CIMProperty( INDICATOR_STATE_LIST,
                                         new CIMValue( IndicatorStateList,
                                                       new CIMDataType( 21 ))));      
      }
    }
    catch ( Throwable e )
    {
      // A packing failure is only logged and printed. The method still returns PAD, and outParams
      // can end up with fewer than five entries.
      HMCLogger.log( "GetAllLocCodeInfo....Error packing up stuff!!!!" );
      e.printStackTrace();
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetAllLocCodes" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  
  /**
   * Frame variant of GetAllLocCodeInfo. It has no system row, so the table starts with the first
   * enclosure.
   */
  public static CIMValue
    GetAllLocCodeInfo ( OmFrameMgr frameMgr, Vector outParams )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetAllLocCodes" );
    }

    String subject = null;
    String loc     = null;

    ArrayList tList = new ArrayList();
    ArrayList iList = new ArrayList();
    ArrayList lList = new ArrayList();
    ArrayList sList = new ArrayList();
    ArrayList cList = new ArrayList();

    UnsignedInt8 locStats = null;
    String tmp = null;
    
    
    // Written on every call, whatever the trace level.
    HMCLogger.log("*****************IN BPA LedFunctions");
    Vector enclDatVec = null;
    
    
    try
    {
      // A new vector, because the reads below use the absolute slots 0 to 3 that GetEnclosureList
      // appends.
      enclDatVec = new Vector ( 0 );

      PILedFunctions.GetEnclosureList ( frameMgr, enclDatVec );                  

      // The enclDatVec != null check is always true. If GetEnclosureList added nothing,
      // elementAt(0) throws, and the exception is reported as message 3002.
      if (( enclDatVec != null ))
      {
        String[] locCodes     = null;
        String[] type         = null;

        UnsignedInt8[] statusList = null;
        UnsignedInt8[] indicatorStateList = null;

        if ( CALL_BY_VALUE )
        {
          locCodes  = (String[]) ((CIMValue) enclDatVec.elementAt(0 )).getValue();
          type =      (String[]) ((CIMValue) enclDatVec.elementAt(1 )).getValue();

          statusList =  (UnsignedInt8[]) ((CIMValue) enclDatVec.elementAt(2 )).getValue();
          indicatorStateList = 
            (UnsignedInt8[]) ((CIMValue) enclDatVec.elementAt(3 )).getValue();
        }
        else
        {
          locCodes  = (String[])((CIMProperty) enclDatVec.elementAt(0)).getValue().getValue();
          type =      (String[])((CIMProperty) enclDatVec.elementAt(1)).getValue().getValue();

          statusList =  (UnsignedInt8[])((CIMProperty) enclDatVec.elementAt(2)).getValue().getValue();
          indicatorStateList = 
            (UnsignedInt8[])((CIMProperty) enclDatVec.elementAt(3)).getValue().getValue();
        }
        
        
        
        Vector inParams = null;

        UnsignedInt8 encIndicatorState = null;
        UnsignedInt8 encRscStatus = null;

        UnsignedInt8 indicatorState = null;
        UnsignedInt8 locStatus = null;

        String encLocCode = null;
        String FRUType = null;
        String locCode = null;

        UnsignedInt8[] indicatorStates = null;
        UnsignedInt8[] resourceStatusList = null;

        String[] FRUTypeList = null;
        String[] locCodeList = null;

        // Logs the enclosure count on every call.
        HMCLogger.log("LEDFUNCTIONS PROVIDER 1 = "+locCodes.length);
       for(int idx = 0; idx < locCodes.length; idx++)
       {
          encLocCode = locCodes[idx];

          tList.add( ENCL );
          lList.add( encLocCode );

          FRUType               = type[idx];
          encIndicatorState     = indicatorStateList[idx];
          encRscStatus          = statusList[idx];

          iList.add( encIndicatorState );
          sList.add( encRscStatus );
          cList.add( FRUType );

          HMCLogger.log("CUR ENCLOSURE = " + encLocCode);

          // Built the same way as in the CEC variant, with element 0 holding the enclosure code.
          inParams = new Vector ( 0 );

          if ( CALL_BY_VALUE )
          {
            inParams.add( 0, new CIMValue( encLocCode ));
          }
          else
          {
            inParams.add( 0, new CIMProperty( ENCLOSURE, new CIMValue( encLocCode )));
          }
          

          // Declared inside the loop, so each enclosure's outputs start in an empty vector.
          Vector thisOutParams = new Vector ( 0 );
          HMCLogger.log("BEGIN GET ENCLOSURE LOC CODE INFO");
          // This call has no try of its own. A failure reaches the method-level catches and aborts
          // the whole table.
          GetEnclosureLocationCodeInfo( frameMgr, inParams, thisOutParams );                  
          HMCLogger.log("DONE GET ENCLOSURE LOC CODE INFO");
          indicatorState = null;
          locStatus = null;

          locCodeList = null;
          FRUTypeList = null;
 
          resourceStatusList = null;
          indicatorStates =  null;

          // The vector was created just above, so this check always passes. The reads below need
          // the callee to have added all four arrays.
          if ( thisOutParams != null )
          {
            if ( CALL_BY_VALUE )
            {
              locCodeList  = (String[]) ((CIMValue) thisOutParams.elementAt(0 )).getValue();
              FRUTypeList =      (String[]) ((CIMValue) thisOutParams.elementAt(1 )).getValue();
          
              resourceStatusList =  (UnsignedInt8[]) ((CIMValue) thisOutParams.elementAt(2 )).getValue();
              indicatorStates = (UnsignedInt8[]) ((CIMValue) thisOutParams.elementAt(3 )).getValue();
            }
            else
            {
              locCodeList  = (String[])((CIMProperty) thisOutParams.elementAt(0)).getValue().getValue();
              FRUTypeList =      (String[])((CIMProperty) thisOutParams.elementAt(1)).getValue().getValue();
              resourceStatusList =  (UnsignedInt8[])((CIMProperty) thisOutParams.elementAt(2)).getValue().getValue();
              indicatorStates = (UnsignedInt8[])((CIMProperty) thisOutParams.elementAt(3)).getValue().getValue();
            }
          
            // Each kept child row is tagged with its enclosure's code and is appended to all five
            // lists in step. This loop also logs every location code it visits.
            for( int j = 0; j < locCodeList.length; j++ )
            {
              locCode = locCodeList[j];
              HMCLogger.log("&&&&&&&&&CUR LOC = "+locCode);

              // The enclosure itself is already listed above
              if ( locCode.equals( encLocCode ))
              {
                HMCLogger.log( "DevLocation code : "+locCode+"Enclosure code : "+encLocCode);
                continue;
              }


              tList.add( encLocCode );
              HMCLogger.log("******ADD TO LOCLIST");
              lList.add( locCode );
          
              indicatorState = indicatorStates[j];
              locStatus = resourceStatusList[j];
              tmp = FRUTypeList[j];
          
              iList.add( indicatorState );
              sList.add( locStatus );
              cList.add( tmp );
            }
          }
        }
      }
    }
    catch ( PIHscServerException sE )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetAllLocCodeInfo *** Error ***" );
        sE.printStackTrace();
      }
      throw sE;
    }
    catch ( Throwable e )
    {
      // No server log is written for either kind of failure here. Only trace output appears, and
      // only when tracing is on.
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetAllLocCodeInfo *** Error ***" );
        e.printStackTrace();
      }
      throw new PIHscServerException( COMMAND_FAILED_ID, e );
    }


    if ( outParams == null )
    {
      outParams = new Vector ( 5 );
    }

    // The arrays are built in a different statement order than in the CEC variant. The output
    // order below is the same.
    String[] FRUTypeList = ( String[] ) cList.toArray( new String[ 0 ] );
    String[] EnclosureMap = ( String[] ) tList.toArray( new String[0]);
    String[] LocCodeList = ( String[] ) lList.toArray( new String[ 0 ] );
    UnsignedInt8[] IndicatorStateList = ( UnsignedInt8[] ) 
      iList.toArray( new UnsignedInt8[ 0 ] );
    UnsignedInt8[] ResourceStatusList = ( UnsignedInt8[] )
      sList.toArray( new UnsignedInt8[ 0 ] );

    try 
    {
      if ( CALL_BY_VALUE )
      {
        outParams.add(  new CIMValue( EnclosureMap, new CIMDataType( 29 )) );                                 
        outParams.add(  new CIMValue( LocCodeList,  new CIMDataType( 29 )) );                                 
        outParams.add(  new CIMValue( FRUTypeList,  new CIMDataType( 29 )) );                                 
        outParams.add(  new CIMValue( ResourceStatusList, new CIMDataType( 21 ))); 
        outParams.add(  new CIMValue( IndicatorStateList, new CIMDataType( 21 ))); 
      }
      else
      {
        outParams.add(  new CIMProperty( ENCLOSURE_MAP,
                                         new CIMValue( EnclosureMap,
                                                       new CIMDataType( 29 )))); 
      
        outParams.add(  new CIMProperty( LOC_CODE_LIST,
                                         new CIMValue( LocCodeList,   
                                                       new CIMDataType( 29 ))));

        outParams.add(  new CIMProperty( FRU_TYPE_LIST,
                                         new CIMValue( FRUTypeList,
                                                       new CIMDataType( 29 ))));     

        outParams.add(  new CIMProperty( RESOURCE_STATUS_LIST,
                                         new CIMValue( ResourceStatusList, 
                                                       new CIMDataType( 21 ))));

        outParams.add(  new CIMProperty( INDICATOR_STATE_LIST,
                                         new CIMValue( IndicatorStateList,
                                                       new CIMDataType( 21 ))));      
      }
    }
    catch ( Throwable e )
    {
      HMCLogger.log( "GetAllLocCodeInfo....Error packing up stuff!!!!" );
      e.printStackTrace();
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetAllLocCodes" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  
  

  /**
   * Queries the enclosure list and then, for each enclosure, its child locations. A child row is
   * kept only when _isIndicator accepts a status value, and the result is written into output
   * slots 0 to 4 with setElementAt. The table layout is the same as GetAllLocCodeInfo, with
   * EnclosureMap first.
   */
  public static CIMValue
    GetLedLocCodeInfo ( OmCecMgr cecMgr, Vector outParams )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetLedLocationCodeInfo" );
    }

    ArrayList tList = new ArrayList();
    ArrayList lList = new ArrayList();
    ArrayList iList = new ArrayList();
    ArrayList sList = new ArrayList();
    ArrayList cList = new ArrayList();

    // A new vector for GetEnclosureList. Its contents are read only through _unpackInfo below.
    Vector enclDatVec = new Vector();

    String[] locCodes = null;
    UnsignedInt8[] iArr = null;
    String[] tArr     = null;
    UnsignedInt8[] sArr   = null;


    try 
    {
      // A server exception from this call leaves through the outer catch unchanged.
      PILedFunctions.GetEnclosureList ( cecMgr, enclDatVec );                  

      if ( enclDatVec != null )
      {
        // _unpackInfo has an empty body and Java passes array references by value, so locCodes,
        // tArr, sArr and iArr stay null after this call. The loop guarded by locCodes != null
        // therefore never runs, and the result lists hold nothing.
        _unpackInfo( enclDatVec, locCodes, tArr, sArr, iArr );

        Vector thisOutParams = new Vector();
        Vector inParams = new Vector( 1 );

        // Every later row depends on locCodes, tArr, sArr and iArr, so nothing below this check
        // runs while they are null.
        if ( locCodes != null )
        {
          for ( int i = 0; i < locCodes.length; i++ )
          {
            tList.add( ENCL );
            String encLocCode = locCodes[i];
            lList.add( encLocCode );
            iList.add( iArr[i] );
            cList.add( tArr[i] );
            sList.add( sArr[i] );

            if ( CALL_BY_VALUE )
            {
              inParams.setElementAt( new CIMValue( encLocCode ), 0 );
            }
            else
            {
              inParams.setElementAt( new CIMProperty( ENCLOSURE, new CIMValue( encLocCode )), 0 ); 
            }

            try 
            {
              GetEnclosureLocationCodeInfo( cecMgr, inParams, thisOutParams );                  

              String[] locCodeList = null;
              String[] FRUTList = null;
              UnsignedInt8[] resourceStatusList = null;
              UnsignedInt8[] indicatorStates = null;

              if ( thisOutParams != null )
              {
                // As at the outer call, _unpackInfo leaves locCodeList and the other arrays null.
                // The inner loop is only reached when locCodes is non-null, which the empty
                // _unpackInfo never allows.
                _unpackInfo( thisOutParams, locCodeList, FRUTList, resourceStatusList, indicatorStates );

                for( int j = 0; j < locCodeList.length; j++ )
                {
                  String locCode = locCodeList[j];

                  // The enclosure's own entry is skipped here. A location is kept only when
                  // _isIndicator accepts the status value passed to it.
                  if ( !locCode.equals( encLocCode ) && _isIndicator( resourceStatusList[i] ))
                  {
                    tList.add( encLocCode );
                    lList.add( locCode );
                    iList.add( indicatorStates[j] );
                    sList.add( resourceStatusList[j] );           
                    cList.add( FRUTList[j] );
                  }
                }
              }
            }
            catch ( PIHscServerException sE )
            {
              if ( tracing() )
              {
                trace( TRACE_MASK, "PILedFunctions.GetAllLocCodeInfo *** Error ***" );
                sE.printStackTrace();
              }
              throw sE;
            }
          }
        }
      }
    }
    catch ( PIHscServerException sE )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetLedLocCodeInfo *** Error ***" );
        sE.printStackTrace();
      }
      throw sE;
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
        trace( TRACE_MASK, "PILedFunctions.GetLedLocCodeInfo *** Error ***" );
        e.printStackTrace();
      }
      throw new PIHscServerException( COMMAND_FAILED_ID, e );
    }


    // Empty lists still produce zero-length arrays for all five slots.
    if ( outParams == null )
    {
      outParams = new Vector ( 5 );
    }

    String[] EnclosureMap = ( String[] ) tList.toArray( new String[ 0 ] );
    String[] FRUTypeList = ( String[] ) cList.toArray( new String[ 0 ] );
    UnsignedInt8[] IndicatorStateList = ( UnsignedInt8[] ) iList.toArray( new UnsignedInt8[ 0 ] );
    UnsignedInt8[] ResourceStatusList = ( UnsignedInt8[] ) sList.toArray( new UnsignedInt8[ 0 ] );
    String[] LocCodeList = ( String[] ) lList.toArray( new String[ 0 ] );

    if ( CALL_BY_VALUE )
    {
      // setElementAt requires outParams to already hold five elements. These values are built
      // without an explicit CIMDataType, unlike the other output builders in this class.
      outParams.setElementAt(  new CIMValue( EnclosureMap ), 0 );                                 
      outParams.setElementAt(  new CIMValue( LocCodeList ), 1 );                                 
      outParams.setElementAt(  new CIMValue( FRUTypeList ), 2 );                                 
      outParams.setElementAt(  new CIMValue( ResourceStatusList ), 3 ); 
      outParams.setElementAt(  new CIMValue( IndicatorStateList ), 4 ); 
    }
    else
    {
      outParams.setElementAt(  new CIMProperty( ENCLOSURE_MAP,
                                                new CIMValue( EnclosureMap )), 0 );
      
      outParams.setElementAt(  new CIMProperty( LOC_CODE_LIST,
                                                new CIMValue( LocCodeList )), 1 );
      
      outParams.setElementAt(  new CIMProperty( FRU_TYPE_LIST,
                                                new CIMValue( FRUTypeList )), 2 );
      
      outParams.setElementAt(  new CIMProperty( RESOURCE_STATUS_LIST,
                                                new CIMValue( ResourceStatusList )), 3 );
      
      outParams.setElementAt(  new CIMProperty( INDICATOR_STATE_LIST,
                                                new CIMValue( IndicatorStateList )), 4 );
    }
    
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetLedLocationCodeInfo" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  

  
  /**
   * inParams[0] is a Vector of partition names and inParams[1] is the authoritative flag. The
   * result is a single string output: the encoded PILEDDataBean.
   */
  public CIMValue getLparSALeds( Vector inParams, Vector outParams )
      throws PIHscServerException, RException, CIMException {
      if (tracing(Trace.LEVEL)) {
          trace(TRACE_MASK, "-> PILedFunctions.GetLparSALeds" );
      }
      // Element 0 must wrap a Vector of names and element 1 a Boolean. A null Boolean fails when
      // booleanValue() is called below.
      Vector userDefinedName = null;
      Boolean authoritative = null;
      if (CALL_BY_VALUE) {
          userDefinedName = (Vector)((CIMValue) inParams.elementAt(0)).getValue();
          authoritative = ((Boolean) ((CIMValue) inParams.elementAt(1)).getValue());
    }
    else
    {
        userDefinedName = (Vector)((CIMProperty) inParams.elementAt(0)).getValue().getValue();
        authoritative = ((Boolean) ((CIMProperty) inParams.elementAt(1)).getValue().getValue());
    }

      // Prints each requested name to standard output, whatever the trace level.
      for(int i=0;i < userDefinedName.size();i++)
          System.out.println(userDefinedName.get(i));
      // Works through the instance fields, so the object must have been built with the
      // two-argument constructor.
      PILEDDataBean lparLedInfo =getPartitionSALedState(userDefinedName, authoritative.booleanValue());

      // The only output is the bean's encode() string. In property mode it is named LedBean, a
      // literal used nowhere else in this class.
      if (CALL_BY_VALUE)
      {
          outParams.add(new CIMValue(lparLedInfo.encode(),new CIMDataType(CIMDataType.STRING)));
    }
    else
    {
        outParams.add(new CIMProperty(
                "LedBean",
                new CIMValue(lparLedInfo.encode(),new CIMDataType(CIMDataType.STRING)))
            );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }

    /**
     * Resolves the named partitions through PILparInfo. It then reads each partition's virtual
     * service-attention LED from its VSP attributes and builds three parallel arrays: partition
     * index, user-defined name, and LED state. The first command failure aborts the whole request.
     */
    private PILEDDataBean getPartitionSALedState(Collection userDefinedNames, boolean authoritative) throws PIHscServerException, RException, CIMException{
        // The manager's object path, the operation name and the caller's names and flag are passed
        // to PILparInfo.getAuthLparList, which returns the OmLparMgr objects that are processed
        // below.
        RObjectId objId = m_cecMgr.getObjectId();
        CIMObjectPath path = RCimUtils.getInstance().getCIMObjectPath(objId);
        LinkedList lparLedList = PILparInfo.getAuthLparList(m_cecMgr,path, "GetLparSALeds",m_cimomHandle,userDefinedNames, authoritative);
        // The three arrays are sized to the resolved list and filled at the same index, so entry i
        // describes one partition. If the list is empty, the bean is built from three empty
        // arrays.
        Integer[] id = new Integer[lparLedList.size()];
        String[] userDefinedName = new String[lparLedList.size()];
        Integer[] state = new Integer[lparLedList.size()];
        // LinkedList.get(i) walks the list from one end for each call, so this loop costs time
        // quadratic in the partition count.
        for(int i = 0; i <lparLedList.size(); i++)
        {
            try
            {
                OmLparMgr lparMgr = (OmLparMgr) lparLedList.get(i);
                UnsignedInt16 lparIndex = lparMgr.getLparIndexUint16();
                // One VSP-attribute read per partition, keyed by the partition's 16-bit index.
                FspVspAttr vspAtt = m_cecMgr.getVspAttributes(lparIndex);             
                UnsignedInt8 ledState = vspAtt.getVirtualServiceAttLed();
                state[i] = new Integer(ledState.intValue());
                userDefinedName[i] = lparMgr.getUserDefinedName();
                id[i] = new Integer(lparIndex.intValue());
            }
            catch ( PIHscCmdMgrException pEx )
            {
                if ( tracing() )
                {
                    trace( TRACE_MASK, "PILedFunctions.GetLparSALeds *** Error ***" );
                    pEx.printStackTrace();
                }
                // PIHscCmdMgrException can be rethrown under this method's throws clause, which
                // does not list it, so it is a subtype of one of the listed exceptions. It is
                // logged once here and then leaves unchanged.
                if ( ! pEx.alreadyLogged() )
                {
                    HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
                    pEx.setAlreadyLogged( true );
                }
                throw pEx;
            }
        }
        return new PILEDDataBean( id, userDefinedName, state );
    }
    
    /**
     * Reads names from slot 0, the authoritative flag from slot 1 and a Vector of states from slot
     * 2. It applies them through setPartitionSALedState and writes no outputs. Like getLparSALeds,
     * it needs an instance built with the two-argument constructor.
     */
    public CIMValue setLparSALeds( Vector inParams ) throws PIHscServerException, RException, CIMException
    {
        if ( tracing( Trace.LEVEL ) )
        {
            trace( TRACE_MASK, "-> PILedFunctions.SetLparSALeds" );
        }

        Vector   userDefinedName    = null;
        Boolean      authoritative  = null;
        Vector states = null;

        int len = 0;
        if ( CALL_BY_VALUE )
        {
            userDefinedName = (Vector) ((CIMValue)inParams.elementAt(0)).getValue();
            authoritative = (Boolean) ((CIMValue)inParams.elementAt(1)).getValue();
            // The states Vector must hold UnsignedInt8 values at the same positions as their
            // names, because setPartitionSALedState casts the entry found at each matched name's
            // index.
            states = (Vector) ((CIMValue)inParams.elementAt(2)).getValue();
        }
        else
        {
            userDefinedName = (Vector)((CIMProperty)inParams.elementAt(0)).getValue().getValue();
            authoritative = (Boolean) ((CIMProperty)inParams.elementAt(1)).getValue().getValue();
            states = (Vector) ((CIMProperty)inParams.elementAt(2)).getValue().getValue();
        }

        // A null authoritative Boolean fails here, before any partition is resolved.
        setPartitionSALedState(userDefinedName, states, authoritative.booleanValue()); 
        
        if ( tracing( Trace.LEVEL ) )
        {
            trace( TRACE_MASK, "<- PILedFunctions.SetLparSALeds" );
        }

        return new CIMValue( new UnsignedInt8( (short) PAD ));
    }

    /**
     * Sets the LED state for each matched partition. A requested name can match the partition's
     * user-defined name, its real name, or its partition id. The state used is the one at the same
     * position in the state list as the first matching name.
     */
    private void setPartitionSALedState(List userDefinedName, List state, boolean authoritative) throws PIHscServerException, RException, CIMException{
        // The same resolution as the getter, but with the operation name SetLparSALeds.
        RObjectId objId = m_cecMgr.getObjectId();
        CIMObjectPath path = RCimUtils.getInstance().getCIMObjectPath(objId);
        LinkedList users = PILparInfo.getAuthLparList(m_cecMgr,path, "SetLparSALeds",m_cimomHandle,userDefinedName, authoritative);
        // When no partition matches, the error lists every requested name in quotes, separated by
        // commas. The trailing comma is removed, which assumes at least one name was given,
        // because an empty list would call deleteCharAt(-1). The message is 8011 when
        // authoritative is true and 8012 otherwise.
        if(users.size() == 0)
        {
            StringBuffer users1 = new StringBuffer("");
            for(int i=0; i< userDefinedName.size();i++) {
                String temp = (String)userDefinedName.get(i);
                users1.append("\"" +temp + "\",");
            }
            users1.deleteCharAt(users1.length()-1);
            if(authoritative)
                throw new PIHscServerException( "8011",new String[]{users1.toString()},null);
            else
                throw new PIHscServerException( "8012",new String[]{users1.toString()},null);
        }
        // For each resolved partition, the requested names are scanned in order, and the scan
        // stops at the first name that matches.
        for(int i = 0; i <users.size(); i++)
        {
            OmLparMgr lparMgr = (OmLparMgr) users.get(i);
            String lparName = lparMgr.getUserDefinedName();
            String lparRealName = lparMgr.getLparName();
            // The partition id comes from the real partition name through LparUtils, so a client
            // may identify a partition by its id string as well as by either name.
            String id = LparUtils.getPartitionId(lparRealName);
			UnsignedInt16 lparIndex = lparMgr.getLparIndexUInt16();
            UnsignedInt8 stateValue = null;
            int found = 0;
            // Example: names ["a", "3"] with states [s0, s1]. A partition named "a" gets s0. A
            // partition with another name but id "3" gets s1. When both names match the same
            // partition, the earlier one wins.
            for(int j = 0; j < userDefinedName.size();j++){
                String temp = (String)userDefinedName.get(j);
                if(lparName.equals(temp) || lparRealName.equals(temp) || id.equals(temp)) {
                    found = 1;
                    stateValue = (UnsignedInt8) state.get(j);
                    break;
                }
            }
            // A resolved partition that matches none of the requested names is left unchanged.
            if(found == 1)
                try
                {
                    HMCLogger.log("id: "+ lparIndex + "  state: "+ stateValue);
                    // Only the LED field of the VSP attributes is filled in. All other fields are
                    // passed as null.
                    FspVspAttr vspAtt = new FspVspAttr(null,null,null,stateValue,null,null);
                    // Each matched partition gets its own command. A failure stops the loop, and
                    // the partitions already processed keep their new state.
                    m_cecMgr.getCmdHelper().setLparVSPAttributes(lparIndex, vspAtt);
                }
                catch ( PIHscCmdMgrException pEx )
                {
                    if ( tracing() )
                    {
                        trace( TRACE_MASK, "PILedFunctions.GetServiceLEDStates *** Error ***" );
                        pEx.printStackTrace();
                    }
                    if ( ! pEx.alreadyLogged() )
                    {
                        HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
                        pEx.setAlreadyLogged( true );
                    }
                    throw pEx;
                }
        }
    }

  /**
   * Reads an LED type from inVec slot 0, gets its state through getPlatformSALedFromFSP, and
   * inserts the state at the front of outVec. This method has no catch of its own: a malformed
   * input fails with a raw runtime exception, and a command failure passes through as the helper's
   * PIHscServerException.
   */
  public static CIMValue
    GetPlatformSALed ( OmCecMgr cecMgr,
                       Vector inVec,
		       Vector outVec )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.GetPlatformSALed" );
    }
    
    UnsignedInt8 type = null;

    if ( CALL_BY_VALUE )
    {
      type = (UnsignedInt8) ((CIMValue)inVec.elementAt(0)).getValue();
    }
    else
    {
      type = (UnsignedInt8)
	((CIMProperty)inVec.elementAt(0)).getValue().getValue();            
    }

    // The command failure is already converted to a localized message inside this helper.
    UnsignedInt8 ledStates = getPlatformSALedFromFSP( cecMgr, type );

    if ( CALL_BY_VALUE )
    {
	  // add(0, …) inserts at the front and shifts any existing entries. It does not replace slot
	  // 0.
	  outVec.add( 0, new CIMValue( ledStates, new CIMDataType( 1 )));
    }
    else
    {
      outVec.add( 0, new CIMProperty( LED_STATE, new CIMValue( ledStates, new CIMDataType( 1 ))));
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetPlatformSALed" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }

  /**
   * Reads the platform service-attention LED state for the requested type. A command failure is
   * rethrown with the localized text from _processException as its message.
   */
  public static UnsignedInt8 
    getPlatformSALedFromFSP ( OmCecMgr cecMgr, UnsignedInt8 type )
    throws PIHscServerException
  {
    UnsignedInt8 ledStates = null;
    StringBuffer errorMessage = new StringBuffer();    

    try
    {
      // Only PIHscCmdMgrException is handled here. Any other exception from the helper leaves the
      // method unchanged.
      ledStates = cecMgr.getCmdHelper().getServiceAttentionLedState( type );
    }
    catch ( PIHscCmdMgrException pEx )
    {
      if ( tracing() )
      {
	trace( TRACE_MASK, "PILedFunctions.GetPlatformSALedFromFSP *** Error ***" );
	pEx.printStackTrace();
      }
      if ( ! pEx.alreadyLogged() )
      {
	HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
	pEx.setAlreadyLogged( true );
      }

      // type.toString() runs before the call, so a null type here raises NullPointerException
      // instead of producing the formatted message. None of _processException's cases read the
      // type argument, so only the status selects the text.
      PILedFunctions._processException( errorMessage, null, null, type.toString(), pEx );
        
      // The localized text, including its trailing newline, is passed as the exception's first
      // argument, which is the argument that other throws in this class use for a message id.
      throw new PIHscServerException( errorMessage.toString(), pEx );													          
    }

    return ledStates;
  }

  

  /**
   * inVec[0] is the LED type and inVec[1] is the new state. Every failure, including the
   * already-formatted PIHscServerException thrown in the inner catch, reaches catch (Throwable)
   * below and is replaced by message 3002.
   */
  public static CIMValue
    SetPlatformSALed ( OmCecMgr cecMgr, Vector inVec )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.SetPlatformSALed" );
    }

    StringBuffer errorMessage = new StringBuffer();    

    try
    {
      UnsignedInt8 type  = null;
      UnsignedInt8 state = null;

      if ( CALL_BY_VALUE )
      {
	// Slot 0 is the LED type and slot 1 the new state. A wrong element type fails the cast and
	// ends up as message 3002.
	type  =  (UnsignedInt8) ((CIMValue)inVec.elementAt(0)).getValue();
	state =  (UnsignedInt8) ((CIMValue)inVec.elementAt(1)).getValue();
      }
      else
      {
	type  = (UnsignedInt8) ((CIMProperty)inVec.elementAt(0)).getValue().getValue();
	state = (UnsignedInt8) ((CIMProperty)inVec.elementAt(1)).getValue().getValue();
      }

      try
      {
	// A single command. Nothing is written to an output vector, and success is signalled only by
	// the PAD return.
	cecMgr.getCmdHelper().setServiceAttentionLedState( type ,
									  state );
      }
      catch ( PIHscCmdMgrException pEx )
      {
	if ( tracing() )
	{
	  trace( TRACE_MASK, "PILedFunctions.setPlatformSALeds *** Error ***" );
	  pEx.printStackTrace();
	}
	if ( ! pEx.alreadyLogged() )
	{
	  HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
	  pEx.setAlreadyLogged( true );
	}

	// The state and type strings fill the substitution arguments that _processException uses. Only
	// the INVALID_INDICATOR_STATE case reads the state argument.
	PILedFunctions._processException( errorMessage, null, state.toString(), type.toString(), pEx );
	
	throw new PIHscServerException( errorMessage.toString(), pEx );													          
      }
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
	trace( TRACE_MASK, "PILedFunctions.setPlatformSALed *** Error ***" );
	e.printStackTrace();
      }
      // Every failure, including the localized one thrown above, leaves as message 3002 with the
      // original exception as its cause.
      throw new PIHscServerException( COMMAND_FAILED_ID, e );     
    }
 
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.SetPlatformSAled" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }



  /**
   * Reads the identify-indicator state for each location string in inParams[0]. The states are
   * returned as a single UnsignedInt8 array in output slot 0, in input order. The first failing
   * location aborts the whole request.
   */
  public static CIMValue
    GetIdentifyIndicatorStates ( OmCecMgr cecMgr,
                                 Vector inParams,
                                 Vector outParams )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, 
             "-> PILedFunctions.GetIdentifyIndicatorStates" );
    }

    // A single buffer for the method. At most one message is ever appended, because the first
    // failure throws.
    StringBuffer errorMessage = new StringBuffer();    
    PIFspString fspString     = null;
    UnsignedInt8 state        = null;

    int index = 0;
    String loc  = null;

    ArrayList stateList = new ArrayList();

    try 
    {
      Vector locVec = null;
 
      if ( CALL_BY_VALUE )
      {
	locVec = 
	  (Vector) ((CIMValue)inParams.elementAt(0)).getValue();
      }
      else
      {
	locVec = 
	  (Vector) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();            
      }

      // GET_IND_ARGS is 4, but only slots 0 to 2 are filled here. Slot 3 stays null for the CEC
      // command.
      String[] args = new String[ GET_IND_ARGS ]; 

      // Locations are processed in input order. args is reused, and slots 0 to 2 are overwritten
      // on every pass.
      Iterator locIter = locVec.iterator();

      while ( locIter.hasNext() )
      {
	loc = (String)locIter.next();
  
	if ( tracing() )
	{
	  trace( TRACE_MASK, "Command args : location Code = " +
		 loc );
	}
	
	fspString    = new PIFspString( loc );

	// The raw length, padded hex and padded length all come from the same PIFspString, so the
	// three fields describe the same location.
	int dataLen  = fspString.getRawLength();
	String locHex = fspString.getPaddedHexString();
	int locLen   = fspString.getPaddedLength();
	
	// CEC layout: [0] raw length, [1] padded length, [2] padded hex. Unlike the frame overload, no
	// total-length field is sent.
	args[0] = Integer.toString( dataLen );
	args[1] = Integer.toString( locLen );
	args[2] = locHex;
	
	try
	{
	  state = cecMgr.getCmdHelper().getIdentifyIndicatorState( args );
          // index always equals the list size, so add(index, state) appends and keeps the states
          // in input order.
          stateList.add( index++, state );
	}
	catch ( PIHscCmdMgrException pEx )
	{
	  if ( tracing() )
	  {
	    trace( TRACE_MASK, "PILedFunctions.getIdentifyIndicatorStates *** Error ***" );
	    pEx.printStackTrace();
	  }
	  if ( ! pEx.alreadyLogged() )
	  {
	    HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
	    pEx.setAlreadyLogged( true );
	  }
	  PILedFunctions._processException( errorMessage, loc, null, null, pEx );
	  // This exception is caught by the outer catch (Throwable) and wrapped again as message 3002.
	  // The localized status text survives only as the cause.
	  throw new PIHscServerException( errorMessage.toString(), pEx );							          
	}
      }

      if ( outParams == null  )
      {
        outParams = new Vector ( 1 );
      }

      // An empty input Vector gives a zero-length array. The request still succeeds if slot 0 of
      // outParams already exists.
      UnsignedInt8[] states = ( UnsignedInt8[] ) stateList.toArray( 
                                                                   new UnsignedInt8[ 0 ] );

      if ( CALL_BY_VALUE )
      {
	// setElementAt needs outParams to already hold at least one element. When the vector is empty,
	// or is the new one created just above, it throws ArrayIndexOutOfBoundsException, which is
	// reported as message 3002.
	outParams.setElementAt(
			       new CIMValue(  states,
					      new CIMDataType( 21 )), 0 );
      }
      else
      {
	outParams.setElementAt( new CIMProperty( INDICATOR_STATE_LIST, 
						 new CIMValue( states, new CIMDataType( 21 ))), 0 );
      }
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
	trace( TRACE_MASK, 
	       "PILedFunctions.GetIndentifyIndicatorStates *** Error ***" );
	e.printStackTrace();
      }
      // No server log is written here, unlike the setter methods. The individual command failures
      // were logged in the inner catch.
      throw new PIHscServerException( COMMAND_FAILED_ID, e );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetIdentifyIndicatorStates" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  
  
  /**
   * Frame variant of GetIdentifyIndicatorStates. Its argument layout differs from the CEC variant:
   * slot 0 carries a total length, and the remaining fields shift by one.
   */
  public static CIMValue
    GetIdentifyIndicatorStates ( OmFrameMgr frameMgr,
                                 Vector inParams,
                                 Vector outParams )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, 
             "-> PILedFunctions.GetIdentifyIndicatorStates" );
    }

    StringBuffer errorMessage = new StringBuffer();    
    PIFspString fspString     = null;
    UnsignedInt8 state        = null;

    int index = 0;
        String loc  = null;

    ArrayList stateList = new ArrayList();

    try 
    {
      Vector locVec = null;
 
      if ( CALL_BY_VALUE )
      {
	locVec = 
	  (Vector) ((CIMValue)inParams.elementAt(0)).getValue();
      }
      else
      {
	locVec = 
	  (Vector) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();            
      }

      // All four slots are overwritten on each pass of the loop below.
      String[] args = new String[ GET_IND_ARGS ]; 

      Iterator locIter = locVec.iterator();

      while ( locIter.hasNext() )
      {
	loc = (String)locIter.next();
  
	if ( tracing() )
	{
	  trace( TRACE_MASK, "Command args : location Code = " +
		 loc );
	}
	
	// These two log lines run on every location, whatever the trace level.
	HMCLogger.log("^^^^^LOCCODE = '" + loc + "'");
	fspString    = new PIFspString( loc );
	
	HMCLogger.log("^^^^^FSPSTRING = " + fspString);

	int dataLen  = fspString.getRawLength();
	String locHex = fspString.getPaddedHexString();
	int locLen   = fspString.getPaddedLength();
	
        // The total length is GET_IND_BASE_LEN (4) plus the padded location length. For example,
        // 16 padded bytes give 20.
        args[0] = Integer.toString( GET_IND_BASE_LEN + locLen );
        args[1] = Integer.toString( dataLen );
        args[2] = Integer.toString( locLen );
        args[3] = locHex;
	
	try
	{
	  HMCLogger.log("##########ABOUT TO CALL COMAND HELPER");
	  // Frame command-helper call that takes the four-slot layout built above.
	  state = frameMgr.getCmdHelper().getBpaIdentifyIndicatorState( args );
	  
          stateList.add( index++, state );
	}
	catch ( PIHscCmdMgrException pEx )
	{
	  if ( tracing() )
	  {
	    trace( TRACE_MASK, "PILedFunctions.getIdentifyIndicatorStates *** Error ***" );
	    pEx.printStackTrace();
	  }
	  if ( ! pEx.alreadyLogged() )
	  {
	    HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
	    pEx.setAlreadyLogged( true );
	  }
	  // As in the CEC overload, this formatted exception is caught by the outer catch (Throwable)
	  // and wrapped as message 3002.
	  PILedFunctions._processException( errorMessage, loc, null, null, pEx );
	  throw new PIHscServerException( errorMessage.toString(), pEx );							          
	}
      }

      if ( outParams == null  )
      {
        outParams = new Vector ( 1 );
      }

      UnsignedInt8[] states = ( UnsignedInt8[] ) stateList.toArray( 
                                                                   new UnsignedInt8[ 0 ] );

      // The same single-slot output as the CEC overload, so outParams must already hold at least
      // one element.
      if ( CALL_BY_VALUE )
      {
	outParams.setElementAt(
			       new CIMValue(  states,
					      new CIMDataType( 21 )), 0 );
      }
      else
      {
	outParams.setElementAt( new CIMProperty( INDICATOR_STATE_LIST, 
						 new CIMValue( states, new CIMDataType( 21 ))), 0 );
      }
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
	trace( TRACE_MASK, 
	       "PILedFunctions.GetIndentifyIndicatorStates *** Error ***" );
	e.printStackTrace();
      }
      // All failures leave as message 3002, and no server log is written at this level.
      throw new PIHscServerException( COMMAND_FAILED_ID, e );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.GetIdentifyIndicatorStates" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }

    




  /**
   * Sends one set-indicator command for each location, in order. inParams holds, by position: [0]
   * location strings, [1] UnsignedInt8 states, and [2] UnsignedInt8 type indexes. Iteration stops
   * at the end of the shortest of the three vectors, so any extra entries are ignored. A failure
   * on one location stops the loop, and the earlier commands stay applied.
   */
  public static CIMValue 
    SetIdentifyIndicatorStates ( OmCecMgr cecMgr,
                                 Vector inParams )
    throws PIHscServerException
  {
    StringBuffer errorMessage = new StringBuffer();    

    String loc    = null;
    String state  = null;
    String ccin   = null;
    String locHex = null;

    int statusLen = SET_IND_ARGS -6;
    int locLen    = 0;
    int cmdLen    = 0;

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, 
             "-> PILedFunctions.SetIdentifyIndicatorStates" );
    }

    try 
    {
      String cmd = null;
      Vector locVec = null;
      Vector stateVec = null;
      Vector typeVec    = null;
 
      // The by-value branch reads slot 2 before slot 1. The slot meanings are the same in both
      // modes: [0] locations, [1] states, [2] type indexes.
      if ( CALL_BY_VALUE )
      {
	locVec = 
	  (Vector) ((CIMValue)inParams.elementAt(0)).getValue();      
	typeVec = 
	  (Vector) ((CIMValue)inParams.elementAt(2)).getValue();     
	stateVec = 
	  (Vector) ((CIMValue)inParams.elementAt(1)).getValue();     
      }
      else
      {
	locVec = 
	  (Vector) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
	stateVec = 
	  (Vector) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
	typeVec = 
	  (Vector) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();	
      }
      

      // The args array is reused across loop iterations. Every slot is overwritten on each pass,
      // so no value carries over from the previous location.
      String[] args = new String[ SET_IND_ARGS ]; 

      // The three iterators advance together, so the k-th location is paired with the k-th state
      // and the k-th type index.
      Iterator locIter   = locVec.iterator();
      Iterator stateIter = stateVec.iterator();
      Iterator typeIter  = typeVec.iterator();
      
      while ( locIter.hasNext() &&
	      stateIter.hasNext() &&
	      typeIter.hasNext() )
      {
	loc   = (String)locIter.next();
	state = ((UnsignedInt8)stateIter.next()).toString();

	// The type value is an index into SET_INDICATOR_MAP. Index 0 selects all system indicators, 1
	// all enclosure indicators, and 2 a single indicator. Any value of 3 or more throws
	// ArrayIndexOutOfBoundsException, which the outer catch turns into message 3002.
	UnsignedInt16 ledOption = 
	  PILedFunctions.SET_INDICATOR_MAP[((UnsignedInt8)
					    typeIter.next()).intValue()];

	// The decimal form of the selected option code is sent as args[1], and the same string is
	// later passed to _processException as its type argument.
	cmd = ledOption.toString();
	
	if ( tracing() )
	{
	  trace( TRACE_MASK, "Command args..\n" +
		 "location : " + loc +
		 "state : " + state +
		 "type : " + cmd );
	}
	
	// The location is converted once, and that one object supplies slots 3 to 5 and the length
	// used in slot 0.
	PIFspString pifsStr = new PIFspString( loc );
	locHex   = pifsStr.getPaddedHexString();
	HMCLogger.log("@@@@HEXSTRING = " + locHex);
	
	// Slots 1 to 5 are filled before slot 0, because slot 0 is derived from the padded length.
	args[1] = cmd;
	args[2] = state;
	args[3] = 
	  Integer.toString( pifsStr.getRawLength() );
	

	locLen = pifsStr.getPaddedLength();

	args[4] =  Integer.toString( locLen );
	args[5] =  locHex;

	// The command length is the padded location length plus SET_IND_BASE_LEN (10). For example, a
	// location padded to 16 bytes gives 26. args[0] is filled last because it depends on locLen.
	cmdLen = locLen + SET_IND_BASE_LEN;

	args[0] = Integer.toString( cmdLen );
	
	try
	{
	  // One command per location. Earlier locations are not rolled back if a later one fails.
	  cecMgr.getCmdHelper().setIdentifyIndicator( args );
	}
	catch ( PIHscCmdMgrException pEx )
	{
	  if ( tracing() )
	  {
	    trace( TRACE_MASK, "PILedFunctions.SetIdentifyIndicatorStates" +
		   " *** Error ***" );
	    pEx.printStackTrace();
	  }
	  if ( ! pEx.alreadyLogged() )
	  {
	    HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
	    pEx.setAlreadyLogged( true );
	  }
	  // The location, state and option strings are passed so that the INVALID_DATA and
	  // INVALID_INDICATOR_STATE messages can name them. _processException does not read the option
	  // argument.
	  PILedFunctions._processException( errorMessage, loc, state, cmd, pEx );
	  throw new PIHscServerException( errorMessage.toString(), pEx );							          
	}
      }
    }
    catch ( PIHscServerException sEx )
    {
      // Unlike the Get methods, this method passes server exceptions through, so callers see the
      // localized status text rather than message 3002.
      throw sEx;
    }
    catch ( Throwable e )
    {
      if ( tracing() )
      {
	trace( TRACE_MASK, "PILedFunctions.SetIdentifyIndicatorStates *** Error ***" );
	e.printStackTrace();
      }
      // Only unexpected throwables, such as a bad type index or a failed cast, are logged here
      // before becoming message 3002.
      HSCLogUtils.serverLog( e, HSCLogUtils._CECClassLogInfo );          

      throw new PIHscServerException( COMMAND_FAILED_ID, e );     
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.SetIdentifyIndicatorStates" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }
  
  /**
   * This is the frame variant of SetIdentifyIndicatorStates. It uses the same argument layout and
   * the same stop-on-first-failure behaviour, but sends the command through
   * setBpaIdentifyIndicator.
   */
  public static CIMValue 
  SetIdentifyIndicatorStates ( OmFrameMgr frameMgr,
          Vector inParams )
throws PIHscServerException
  {
      StringBuffer errorMessage = new StringBuffer();    

      String loc    = null;
      String state  = null;
      String ccin   = null;
      String locHex = null;

      int statusLen = SET_IND_ARGS -6;
      int locLen    = 0;
      int cmdLen    = 0;

      if ( tracing( Trace.LEVEL ) )
      {
          trace( TRACE_MASK, 
          "-> PILedFunctions.SetIdentifyIndicatorStates" );
      }

      try 
      {
          String cmd = null;
          Vector locVec = null;
          Vector stateVec = null;
          Vector typeVec    = null;

          // Input slots and casts are the same as in the CEC overload.
          if ( CALL_BY_VALUE )
          {
              locVec = 
                  (Vector) ((CIMValue)inParams.elementAt(0)).getValue();      
              typeVec = 
                  (Vector) ((CIMValue)inParams.elementAt(2)).getValue();     
              stateVec = 
                  (Vector) ((CIMValue)inParams.elementAt(1)).getValue();     
          }
          else
          {
              locVec = 
                  (Vector) ((CIMProperty) inParams.elementAt(0)).getValue().getValue();
              stateVec = 
                  (Vector) ((CIMProperty) inParams.elementAt(1)).getValue().getValue();
              typeVec = 
                  (Vector) ((CIMProperty) inParams.elementAt(2)).getValue().getValue();	
          }


          String[] args = new String[ SET_IND_ARGS ]; 

          Iterator locIter   = locVec.iterator();
          Iterator stateIter = stateVec.iterator();
          Iterator typeIter  = typeVec.iterator();

          while ( locIter.hasNext() &&
                  stateIter.hasNext() &&
                  typeIter.hasNext() )
          {
              loc   = (String)locIter.next();
              state = ((UnsignedInt8)stateIter.next()).toString();
              // The same table lookup as the CEC overload, done inline. A type index of 3 or more
              // fails the same way and becomes message 3002.
              cmd = 
                  PILedFunctions.SET_INDICATOR_MAP[((UnsignedInt8)
                          typeIter.next()).intValue()].toString();

              // Logs each command's inputs on every pass, whatever the trace level.
              HMCLogger.log("^^^^^^^CODE = "+loc);
              HMCLogger.log("^^^^^^^STATE = "+state);
              HMCLogger.log("^^^^^^TYPE = "+cmd);
              
              if ( tracing() )
              {
                  trace( TRACE_MASK, "Command args..\n" +
                          "location : " + loc +
                          "state : " + state +
                          "type : " + cmd );
              }

              PIFspString pifsStr = new PIFspString( loc );
              locHex = pifsStr.getPaddedHexString();
              
              args[1] = cmd;
              args[2] = state;
              args[3] = Integer.toString( pifsStr.getRawLength() );


              locLen = pifsStr.getPaddedLength();

              args[4] =  Integer.toString( locLen );
              args[5] =  locHex;

              // As in the CEC variant, the length is the padded location length plus 10.
              cmdLen = locLen + SET_IND_BASE_LEN;

              args[0] = Integer.toString( cmdLen );

              try
              {
                  // Frame command-helper call. The argument array is the same as in the CEC
                  // overload.
                  frameMgr.getCmdHelper().setBpaIdentifyIndicator( args );
              }
              catch ( PIHscCmdMgrException pEx )
              {
                  if ( tracing() )
                  {
                      trace( TRACE_MASK, "PILedFunctions.SetIdentifyIndicatorStates" +
                              " *** Error ***" );
                      pEx.printStackTrace();
                  }
                  if ( ! pEx.alreadyLogged() )
                  {
                      // Logged under the CEC category, even on this frame path.
                      HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
                      pEx.setAlreadyLogged( true );
                  }
                  PILedFunctions._processException( errorMessage, loc, state, cmd, pEx );
                  throw new PIHscServerException( errorMessage.toString(), pEx );							          
              }
          }
      }
      catch ( PIHscServerException sEx )
      {
          // Localized command failures pass through unchanged, as in the CEC overload.
          throw sEx;
      }
      catch ( Throwable e )
      {
          if ( tracing() )
          {
              trace( TRACE_MASK, "PILedFunctions.SetIdentifyIndicatorStates *** Error ***" );
              e.printStackTrace();
          }
          HSCLogUtils.serverLog( e, HSCLogUtils._CECClassLogInfo );          

          throw new PIHscServerException( COMMAND_FAILED_ID, e );     
      }

      if ( tracing( Trace.LEVEL ) )
      {
          trace( TRACE_MASK, "<- PILedFunctions.SetIdentifyIndicatorStates" );
      }

      return new CIMValue( new UnsignedInt8( (short) PAD ));
  }



  /**
   * Starts the lamp test. A command failure is logged once and then rethrown unchanged.
   */
  public static CIMValue 
    LampTest ( OmCecMgr cecMgr )
    throws PIHscServerException
  {
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions.LampTest" );
    }

    try
    {
      // This failure is not run through _processException, so callers get the command exception
      // itself, without a localized message.
      cecMgr.getCmdHelper().startLampTest();
    }
    catch ( PIHscCmdMgrException pEx )
    {
      if ( tracing() )
      {
        HMCLogger.log( "PILedFunctions.LampTest *** Error ***" );
        pEx.printStackTrace();
      }
      if ( ! pEx.alreadyLogged() )
      {
        HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
        pEx.setAlreadyLogged( true );
      }
      // The rethrow is allowed by the throws clause only because PIHscCmdMgrException is a subtype
      // of PIHscServerException.
      throw pEx;
    }		

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions.LampTest" );
    }

    return new CIMValue( new UnsignedInt8( (short) PAD ));
  }

  /**
   * The parameter has the same name as the TRACE_MASK constant and hides it inside this method.
   * Every caller passes the constant anyway.
   */
  private static void
    trace ( String TRACE_MASK,
	    String msg )
  {
    Trace.trace( TRACE_MASK,  msg );
  }

  /**
   * The no-argument form means trace level 3, so it is true only when Trace.LEVEL is 3 or higher.
   */
  private static boolean
    tracing ()
  {
    return tracing( 3 );
  }

  private static boolean
    tracing ( int level )
  {
    // Example: with Trace.LEVEL at 2, tracing() asks about level 3 and returns false. Calls
    // written as tracing(Trace.LEVEL) compare the level with itself, so they are always true, and
    // entry and exit traces always reach Trace.trace.
    return level <= Trace.LEVEL;
  }



  /**
   * Maps the command status to a localized message and appends it to errMsg followed by a newline.
   * Only some cases use loc and state, so callers may pass null for the fields that do not apply.
   * Any status not listed here falls back to message 3002.
   */
  private static void 
    _processException ( StringBuffer errMsg,
			String loc, 
			String state,
			String type, 
			PIHscCmdMgrException pEx ) 
  {
    // Stays null only until one of the cases below assigns it. Every case, including the default,
    // assigns it before the append.
    String str = null;

    switch ( pEx.getStatus() )
    {
    case INVALID_DATA:
      {
	// Message 3003 takes only the location. For lookups made without a location code, this is the
	// placeholder PIFspString's text.
	String[] subj = { loc };
	str = HSCResourceBundleUtil.encodeNLSMsg( BUNDLE_FILE,
						  INVALID_DATA_ID,
						  null,
						  subj );
	break;
      }
    case COMMAND_BUSY:
      {
	// COMMAND_BUSY and INDICATOR_BUSY produce messages without substitution arguments, so the
	// location and state are not shown.
	str = HSCResourceBundleUtil.encodeNLSMsg( BUNDLE_FILE,
						  COMMAND_BUSY_ID ); 
	break;
      }

    case INDICATOR_BUSY:
      {
	str = HSCResourceBundleUtil.encodeNLSMsg( BUNDLE_FILE,
						  INDICATOR_BUSY_ID ); 
	break;
      }

    case INVALID_INDICATOR_STATE:
      {

	// The substitution order is state first and then location, which must match the placeholders
	// in message 3004.
	String[] subj = {  state, loc };
	str = HSCResourceBundleUtil.encodeNLSMsg( BUNDLE_FILE,
						  INVALID_INDICATOR_ID,
						  null,
						  subj );
	
	 
	break;
      }

    case INDICATOR_CMMD_FAILED:
      {

	// This case expects the secondary status data to be a Hashtable whose STATUS_ORIGIN and
	// STATUS_CODE entries are UnsignedInt16. If either entry is missing, this line throws a
	// NullPointerException. Both values are rendered in hex.
	Hashtable ffdc = (Hashtable)pEx.getSecondaryStatusData();
	
	// Example: an origin of 0x1A and a code of 0x2F render as "[Origin: 1a, Code: 2f]".
	// Long.toHexString writes lowercase digits with no 0x prefix.
	String origin = 
	  "[Origin: " + 
	  Long.toHexString(((UnsignedInt16)
			    ffdc.get("STATUS_ORIGIN")).longValue()) +
	  ", Code: " +
	  Long.toHexString(((UnsignedInt16)
			    ffdc.get("STATUS_CODE")).longValue()) + "]";

	// The whole bracketed origin-and-code string is the one substitution argument for message
	// 3006.
	String[] subj = { origin };
	
	str = HSCResourceBundleUtil.encodeNLSMsg( BUNDLE_FILE,
						  INDICATOR_CMMD_FAILED_ID,
						  null,
						  subj );
	break;
      }

    case INDICATOR_REQ_TYPE_NOT_SUPRTD:
      {

	// No substitution arguments. The message names no location, state or type.
	str = HSCResourceBundleUtil.encodeNLSMsg( BUNDLE_FILE,
						  INDICATOR_REQ_TYPE_ID );
	break;
      }

    default:
      {
	// Reached for any status not matched above. The generic text carries no detail from the
	// exception.
	str = HSCResourceBundleUtil.encodeNLSMsg( BUNDLE_FILE,
						  COMMAND_FAILED_ID );
      }
    }

	// Appends rather than replaces. Each caller uses a fresh buffer and throws after one call, so
	// the buffer holds one message with a trailing newline.
	errMsg.append( str + "\n" );
  }

  /**
   * Builds the five-string argument array for the location-code-info command and returns the
   * iterator that the command helper yields. args[0] is the total command length:
   * GET_LOCCODE_INFO_LEN (6) plus the padded hex length. For example, a location string padded to
   * 16 bytes gives a length of 22.
   */
  private static Iterator 
    _getLocationCodeInfo ( OmCecMgr cecMgr, 
			   UnsignedInt16 infoType,
			   PIFspString locCode ) 
    throws PIHscServerException
  {
    // Shared by every CEC location-code query, including the system, enclosure-list,
    // per-enclosure, per-location and abort requests. Only the info type and the optional location
    // differ between them.
    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "-> PILedFunctions._getLocationCodeInfo" );
    }

    int hexLen =  0;
    int strLen =  0;
    String hex =  null;
    StringBuffer errorMessage = new StringBuffer();    

    // With no location code, both lengths stay 0 and the hex field is empty, so args[0] is just 6.
    // The placeholder PIFspString is used only to fill the error text built by _processException.
    if ( locCode == null )
    {		
      locCode = new PIFspString( "DummyString" );
      hex     = "";
    }
    else
    {
      hex = locCode.getPaddedHexString();
      strLen   = locCode.getRawLength();
      hexLen   = locCode.getPaddedLength();
    }

    Iterator infoIter = null;

    // Layout: [0] total length, [1] info-type code, [2] raw location length, [3] padded length,
    // [4] padded hex.
    String[] args = new String[ 5 ];

    args[0] = Integer.toString( GET_LOCCODE_INFO_LEN + hexLen );
    args[1] = infoType.toString();
    args[2] = Integer.toString( strLen );
    args[3] = Integer.toString( hexLen );
    args[4] = hex;

    try
    {
      // The helper's iterator is returned as is, and it may be null. Every caller in this class
      // checks for null before using it.
      infoIter = cecMgr.getCmdHelper().getLocationCodeInfo( args );
    }
    catch ( PIHscCmdMgrException pEx )
    {
      // This error is logged and its stack trace printed on every failure, whatever the trace
      // level. It is then logged once more when tracing is on.
      HMCLogger.log( "PILedFunctions._getLocationCodeInfo *** Error ***" );
      pEx.printStackTrace();

      if ( tracing() )
      {
        HMCLogger.log( "PILedFunctions._getLocationCodeInfo *** Error ***" );
        pEx.printStackTrace();
      }
      if ( ! pEx.alreadyLogged() )
      {
        HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
        pEx.setAlreadyLogged( true );
      }

      PILedFunctions._processException( errorMessage, locCode.toString(), null, infoType.toString(), pEx );
      String[] args1 = { errorMessage.toString() };

      // The formatted status text is wrapped as the only substitution argument of message 3008, so
      // callers see one combined message.
      throw new PIHscServerException( FOLLOWING_ERRORS_ID, 
                                      args1,
                                      null );
    }

    if ( tracing( Trace.LEVEL ) )
    {
      trace( TRACE_MASK, "<- PILedFunctions._getLocationCodeInfo" );
    }

    // The iterator is handed to the caller, which consumes it.
    return infoIter;
  }

  /**
   * This is the frame variant of the CEC lookup and builds the same argument layout. It differs in
   * two ways: the helper returns a Vector, and the empty location is sent as a single space rather
   * than an empty string.
   */
  private static Vector
    _getLocationCodeInfo( OmFrameMgr frameMgr,
                          UnsignedInt16 infoType,
                          PIFspString locCode )
  throws PIHscServerException
  {
      // A fresh buffer for each call. It is filled only on the failure path.
      StringBuffer errorMessage = new StringBuffer();

      int hexLen =  0;
      int strLen =  0;
      String hex =  null;
      Vector infoVec = null;

      if ( tracing( Trace.LEVEL ) )
      {
          trace( TRACE_MASK, "-> BPA PILedFunctions._getLocationCodeInfo" );
      }

      if ( locCode == null )
      {
    	  // Written on every call, whatever the trace level, as is the not-null log below.
    	  HMCLogger.log("LOCATION CODE IS NULL");
          locCode = new PIFspString( "DummyString" );
          hex     = " ";
      }
      else{
    	  HMCLogger.log("LOCATION CODE IS NOT NULL");
          hex = locCode.getPaddedHexString();
          strLen   = locCode.getRawLength();
          hexLen   = locCode.getPaddedLength();
      }


   // The same five-slot layout as the CEC overload. Only the empty hex value differs when there is
   // no location.
   String[] args = new String[ 5 ];
      

      args[0] = Integer.toString( GET_LOCCODE_INFO_LEN + hexLen );
      args[1] = infoType.toString();
      args[2] = Integer.toString( strLen);
      args[3] = Integer.toString(hexLen);
      args[4] = hex;

      try
      {
          // The frame helper returns a Vector rather than an Iterator, and the callers index it
          // directly.
          infoVec = frameMgr.getCmdHelper().getBpaLocationCodeInfo( args );
          // If getBpaLocationCodeInfo returns null, this logging line throws a
          // NullPointerException. That exception is not a PIHscCmdMgrException, so it passes out
          // of this method uncaught.
          HMCLogger.log("############_getLocationCOdeInfo size = "+infoVec.size());
      }
      catch ( PIHscCmdMgrException pEx )
      {
          HMCLogger.log( "BPA PILedFunctions._getLocationCodeInfo *** Error ***" );
          pEx.printStackTrace();

          if ( tracing() )
          {
              HMCLogger.log( "PILedFunctions._getLocationCodeInfo *** Error ***" );
              pEx.printStackTrace();
          }
          if ( ! pEx.alreadyLogged() )
          {
              // Logged under the CEC category on this frame path as well. The exception is then
              // wrapped in the same 3008 message as in the CEC overload.
              HSCLogUtils.serverLog( pEx, HSCLogUtils._CECClassLogInfo );
              pEx.setAlreadyLogged( true );
          }

          PILedFunctions._processException( errorMessage, locCode.toString(), null, infoType.toString(), pEx );
          String[] args1 = { errorMessage.toString() };

          throw new PIHscServerException( FOLLOWING_ERRORS_ID,
                  args1,
                  null );
      }

      if ( tracing( Trace.LEVEL ) )
      {
          trace( TRACE_MASK, "<- PILedFunctions._getLocationCodeInfo" );
      }

      // May be null when no exception was thrown. The frame callers check for null before reading
      // it.
      return infoVec;
  }

  /**
   * Packs the first byte of the BitSet into an UnsignedInt8. The value comes from ByteUtilities,
   * which turns the set bits into a one-byte array and then into a short.
   */
  private static UnsignedInt8
    _statusToUint8 ( BitSet status )
  {
      // The length argument 1 limits the conversion to a single byte, so only bits 0 to 7 of the
      // BitSet can affect the result.
      short statVal =
          ByteUtilities.byteArrayToShort( ByteUtilities.bitSetToByteArray( status, 1 ));

      return new UnsignedInt8( statVal );


  }


  // Does nothing; the arrays passed in are left unchanged.
private static void
    _unpackInfo ( Vector locVec,
                  String[] types,
                  String[] locCodes,
                  UnsignedInt8[] indicatorStates,
                  UnsignedInt8[] resourceStates )
  {
    
  }

  /**
   * Returns true only when bits 2 and 3 of the state, taken together under mask 12, equal 4: bit 2
   * set and bit 3 clear. For example, 5 (0101) gives 5 & 12 = 4, so true; 12 (1100) gives 12, so
   * false. A null state gives false.
   */
  private static boolean
    _isIndicator ( UnsignedInt8 state )
  {
    // Bits 0, 1 and 4 to 7 are ignored by this test. For example, 4, 5, 6 and 7 are all accepted.
    int MAGIC_MASK = 12;

    if ( state == null )
    {
      return false;
    }

    if ( (state.shortValue() & MAGIC_MASK )
         == 4 )
    {
      return true;
    }

    return false;
  }

}
