/*
 * Provides the shared base for results of service-lock commands. Its constructors either take a
 * command's property bean, handing the parent the key "FSP_RC", or wrap a client exception that
 * was thrown. Subclasses call parsePhypLockRcs to get a map from each nonzero hypervisor return
 * code to its message text. The reset-lock result treats an empty map as success. When their own
 * isServiceLockInUse holds, subclasses call parseServiceLockOwner; getServiceLockOwnerInfo then
 * returns the owner it built, or null.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CmServiceLockOwner;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;

import java.util.HashMap;
import java.util.Map;

/**
 * Each subclass must supply isServiceLockInUse and decide when to parse the lock owner, so this
 * class never parses the owner on its own.
 */
public abstract class PICmServiceLockCommandResult extends PICmCommandResult
{
	
	private static final PETraceUtil PETRACE_UTIL= PETraceUtil.getTraceUtil();
	private static final String     TRACE_MASKT  = "XRVSLCRT";
	private static final String     TRACE_MASKF  = "XRVSLCRF";
	private static final String     TRACE_MASKD  = "XRVSLCRD";
	
	// Device variables
  private CmServiceLockOwner cmServiceLockOwner=null;
  
  public PICmServiceLockCommandResult( Map mapOfUserData, String strCommand, String strPowerDomainLocation, PropertyBean cmCimCmdPropertyBean )
  {
  	super( "FSP_RC", mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean );
  
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, "<> ",
  	   		TraceUtilFormat.MULTI_LINE, "PICmServiceLockCommandResult", "ctor", new String[] {"mapOfUserData","strCommand","strPowerDomainLocation","cmCimCmdPropertyBean"}, new Object[] {mapOfUserData.getClass(),strCommand,strPowerDomainLocation,cmCimCmdPropertyBean.getClass()},
  		      TraceUtilVoid.INSTANCE );
  }
  /**
   * No properties are available on this path, so the lock owner stays null and parsing methods
   * have nothing to read.
   */
  public PICmServiceLockCommandResult( Map mapOfUserData, String strCommand, PIHscClientException exceptionValue )
  {
  	super( mapOfUserData, strCommand, exceptionValue );
  	

  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, "<> ",
 		   		TraceUtilFormat.MULTI_LINE, "PICmServiceLockCommandResult", "PICmServiceLockCommandResult", new String[] {"mapOfUserData","strCommand","piHscClientException"},
 		   			new Object[] {mapOfUserData.getClass(),strCommand,exceptionValue},
  		      TraceUtilVoid.INSTANCE );

  }

 




  
  protected void parseServiceLockOwner()
  {
  	
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT,
  			"-> ", TraceUtilFormat.SINGLE_LINE, "PICmServiceLockCommandResult", "parseServiceLockOwner", TraceUtilVoid.INSTANCE );
  	// The four owner properties are read with casts, so a value of a different type in the bean
  	// would throw ClassCastException here.
  	Integer iFspLockOwnerToolType   = ( Integer) super.getProperty( "FSP_LOCK_OWNER_TOOL_TYPE" );
  	String strFspLockOwnerId        = (String) super.getProperty( "FSP_LOCK_OWNER_ID" );
    Integer iFspFruType             = ( Integer) super.getProperty( "FSP_FRU_TYPE" );
    String  strFspFruLocCode        = (String) super.getProperty( "FSP_LOC_CODE" );
    
    PETRACE_UTIL.trace  ( super.getUserData(), 2,  TRACE_MASKF, "-- ",  "intLockOwnerToolType",
  			TraceUtilFormat.SINGLE_LINE,iFspLockOwnerToolType);
    PETRACE_UTIL.trace  ( super.getUserData(), 2,  TRACE_MASKF, "-- ",  "strLockOwnerId",
  			TraceUtilFormat.SINGLE_LINE,strFspLockOwnerId);
    PETRACE_UTIL.trace  ( super.getUserData(), 2,  TRACE_MASKF, "-- ",  "intFruType",
  			TraceUtilFormat.SINGLE_LINE,iFspFruType);
    PETRACE_UTIL.trace  ( super.getUserData(), 2,  TRACE_MASKF, "-- ",  "strFruLocCode",
  			TraceUtilFormat.SINGLE_LINE,strFspFruLocCode);
    // Make sure all the properties are returned from the anchor node.
   	if( iFspLockOwnerToolType != null && strFspLockOwnerId != null &&
   			iFspFruType  != null && strFspFruLocCode != null )
   	{
   		// The owner is built only when all four properties are present; if any is missing the
   		// field keeps its earlier value, which is null unless set by a prior call.
   		this.cmServiceLockOwner = new CmServiceLockOwner( iFspLockOwnerToolType.intValue(), strFspLockOwnerId, iFspFruType.intValue(), strFspFruLocCode );
   	}
   	PETRACE_UTIL.trace  ( super.getUserData(), 2,  TRACE_MASKF, "-- ",  "this.cmServiceLockOwner",
  			TraceUtilFormat.MULTI_LINE,this.cmServiceLockOwner);
    
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT,
  			"<- ", TraceUtilFormat.SINGLE_LINE, "PICmServiceLockCommandResult", "parseServiceLockOwner", TraceUtilVoid.INSTANCE );
  }
  
  /**
	* Is the power domain locked by an adapter
	* 
	* @return Is the power domain locked by an adapter
	*  
	*/
  public abstract boolean isServiceLockInUse();
  
  
	/**
	* Return the service lock owner
	* @return The power domain lock owner
	*/
  protected CmServiceLockOwner getServiceLockOwnerInfo()
  {	
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT,
  			"<> ", TraceUtilFormat.MULTI_LINE, "PICmServiceLockCommandResult", "getServiceLockOwnerInfo", this.cmServiceLockOwner );	
  	// Returns null when parseServiceLockOwner was never called or found an incomplete set of owner
  	// properties.
  	return( this.cmServiceLockOwner );
  }

 
  
 
  /**
   * This method will parse out the phyp return codes from the FSP lock command.
   */
  protected HashMap parsePhypLockRcs()
  {
  	
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"-> ", TraceUtilFormat.SINGLE_LINE, "PICmServiceLockCommandResult", "parsePhypLockRcs", TraceUtilVoid.INSTANCE );
  	// Create our phyp rc hashmap
  	HashMap hm= new HashMap();
  	
  	// Get the phyp return code
  	int intPhypRc    = 20;
  	Short objPhypRc  = ( Short ) super.getProperty( "PHYP_RC" );
  	// If PHYP_RC is absent the default 20 stays in place; being nonzero, it sends control into the
  	// error branch below.
  	if( objPhypRc != null ) intPhypRc = objPhypRc.intValue();
  	if( intPhypRc != 0 )
  	{
  		int intNumRcs  = 1;
  	  Short object = ( Short ) super.getProperty( "PHYP_NUM_RCS" );
  	  // Without a count there is no way to walk the repeated data, so a single entry for code 1
  	  // with fixed text is recorded instead.
  	  if( object == null ) 
  	  {
  	  	hm.put( PICmPhypRc.valueOf( 1 ), "Internal Locking Error" );
  	  }
  	  else
  	  {
  	  	intNumRcs = object.intValue();
  	  	for( int ii=0;ii<intNumRcs; ii++ )
  	  	{
  	  		int intValue = 20;
   	  		// A missing repeated entry keeps the default 20 and so counts as an error, while an
   	  		// entry of 0 is skipped.
   	  		Short value = ( Short ) super.getRepeatedDataProperty( "PHYP_RCS", ii );
   	  		if( value != null ) 
   	  		{
   	  			intValue = value.intValue();
   	  		}
   	  		if( intValue != 0 )
   	  		{
   	  			PICmPhypRc phypRc  = PICmPhypRc.valueOf( intValue );
   	    		// Keys are PICmPhypRc values, so duplicates collapse. For example, codes 0x0300,
   	    		// 0, 0x0300 give one entry, holding the text built from the last entry's
   	    		// additional data.
   	    		hm.put( phypRc, phypRc.getMessageText( ( String ) super.getRepeatedDataProperty( "PHYP_RCS_ADDL_DATA", ii ) ) );
  	  		}
  	  	}
  	  }
  	}
  	
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT,
  			"<- ", TraceUtilFormat.SINGLE_LINE, "PICmServiceLockCommandResult", "parsePhypLockRcs", hm );
  	// Return the commands phyp rcs
    return( hm );
  }

  
	/**
	 * Extends the parent's trace map with the lock owner; subclasses add their own fields on top
	 * of this map.
	 */
	public Map traceObjectAttributes()
  {
		Map attributeMap = super.traceObjectAttributes();
		attributeMap.put( "cmServiceLockOwner",this.cmServiceLockOwner );
		return( attributeMap );
  }
}
