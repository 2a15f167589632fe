package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Result of a reset service lock command, where success also needs the phyp lock return codes to
 * be empty and the maintenance phase decides several continue and delay answers.
 */
public class PICmResetServiceLockResult extends PICmServiceLockCommandResult
{
	
	private static final PETraceUtil PETRACE_UTIL= PETraceUtil.getTraceUtil();
	private static final String     TRACE_MASKT  = "XRVRSLRT";
	PICmPhase cmPhase=null;
	/**
	 * Keys are PICmPhypRc values and values are their message texts; empty means no phyp lock
	 * error was reported.
	 */
	private HashMap             hmPhypLockErrRcs= new HashMap();
	
	
	/**
	* Create a PICmResetServiceLockResult object.
	* 
	* @param mapOfUserData User Data Map
	* @param strCommand The command to be run
	* @param strPowerDomainLocation The bpc location of CEC
	* @param cmCimCmdPropertyBean the common bulk property for the command.
	*  
	*/
	public PICmResetServiceLockResult( Map mapOfUserData, String strCommand, String strPowerDomainLocation, PropertyBean cmCimCmdPropertyBean,PICmPhase cmPhase  )
  {
		super( mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean );
  	PETRACE_UTIL.traceMethod  ( mapOfUserData, 1,  TRACE_MASKT,"-> ",
  			TraceUtilFormat.MULTI_LINE, "PICmResetServiceLockResult", "ctor", new String[] {"mapOfUserData","strCommand","strPowerDomainLocation","cmCimCmdPropertyBean","bIsPostExchange"}, new Object[] {mapOfUserData.getClass(),strCommand,strPowerDomainLocation,cmCimCmdPropertyBean.getClass(),cmPhase},
  		      TraceUtilVoid.INSTANCE );
  	this.cmPhase=cmPhase;
  	// Must run before isServiceLockInUse below, because that check reads this map through
  	// commandCompletedSuccessfully.
  	this.hmPhypLockErrRcs= super.parsePhypLockRcs();
  	
  	
  	// Lock owner details are parsed only when the lock is reported as in use, so the owner stays
  	// null otherwise.
  	if( this.isServiceLockInUse() )
  	{
  		super.parseServiceLockOwner();
  	}
  	PETRACE_UTIL.traceMethod  ( mapOfUserData, 1,  TRACE_MASKT,"<- ",
  	        TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "PICmResetServiceLockResult",
  		      TraceUtilVoid.INSTANCE );
  }
	
	/**
	* Create a PICmResetServiceLockResult object.
	* 
	* @param mapOfUserData User Data Map
	* @param strCommand The command to be run
	* @param exceptionValue the exception that was thrown when trying to
	* run the command.
	*  
	*/
  public PICmResetServiceLockResult( Map mapOfUserData, String strCommand, PIHscClientException exceptionValue,PICmPhase cmPhase )
  {
  	// The exception form never parses phyp return codes, so the map stays empty and success
  	// depends only on the superclass.
  	super( mapOfUserData, strCommand, exceptionValue );
  	PETRACE_UTIL.traceMethod  ( mapOfUserData, 1,  TRACE_MASKT, "<> ", TraceUtilFormat.MULTI_LINE,
  	 "PICmResetServiceLockResult", "ctor", new String[] {"mapOfUserData","strCommand","piHscClientException","bIsPostExchange"}, new Object[] {mapOfUserData.getClass(),strCommand,exceptionValue,cmPhase}, TraceUtilVoid.INSTANCE );
  	this.cmPhase=cmPhase;
  }

  public boolean commandCompletedSuccessfully()
  {
  	
  	// A command that reached the FSP still counts as failed if any phyp lock return code was
  	// collected.
  	final boolean BRC= (super.commandCompletedSuccessfully() && this.hmPhypLockErrRcs.size() == 0);
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT,
  			"<> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "commandCompletedSuccessfully", new Boolean(BRC) );
  	return BRC;
  }

  public String getCommandResultMessage()
  {

  	String strRc = null;
  	// Phyp errors take priority over the superclass message because the superclass may report
  	// success for the same result.
  	if( this.hmPhypLockErrRcs.size() > 0 )
  	{
  		strRc = this.getPhypLockErrMsg();
  	}
  	else
  	{
  		strRc = super.getCommandResultMessage();
  	}
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"<> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "getCommandResultMessage", strRc );
  	return( strRc );
  } 

  public boolean canContinueAsNonConcurrentMaintenance()
  {

  	// Only the post FRU exchange phase allows non-concurrent maintenance, whatever the command
  	// outcome.
  	boolean brc = (cmPhase==PICmPhase.POST_FRU_EXCHANGE);
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"<> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "canContinueAsNonConcurrentMaintenance", new Boolean( brc ));
  	return( brc );
  }

  public boolean canContinueAsConcurrentMaintenance()
  {

	  // After the FRU exchange the operation may go on even when the reset failed.
	  boolean brc = (this.commandCompletedSuccessfully() || (cmPhase==PICmPhase.POST_FRU_EXCHANGE));
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"<> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "canContinueAsConcurrentMaintenance", new Boolean( brc ));
  	return( brc );
  }

  public boolean canRetryCommand()
  {
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"-> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "canRetryCommand", TraceUtilVoid.INSTANCE );
  	boolean canRetry = false;

  	// If the command did not complete successfully, the retry ability
  	// depends on how the command failed.
  	if( !this.commandCompletedSuccessfully() )
  	{

  		// If the command itself did not complete successfully, are we allowed to
  		// retry the command.
  		if( !super.commandCompletedSuccessfully() ) 
  		{
  			// The command itself failed, so the retry decision is left to the general command
  			// result rules.
  			canRetry = super.canRetryCommand();

  		} // end if the command itself did not complete successfully, are we allowed to
  		// retry the command.

  		// The command completed successfully (it talked to the FSP), but
  		// did we get a phyp return code error.
  		else 
  		{

  			// Check the return codes to see if we can retry the command 
  			// or not.  We will assume he can retry the command until
  			// we determine the command cannot be retried.
  			canRetry = true; 
  			// Retry is allowed only when every collected code is in the retryable set; one code
  			// outside it makes the answer false.
  			for( Iterator it = this.hmPhypLockErrRcs.keySet().iterator(); it.hasNext(); ) 
  			{
  				PICmPhypRc phypRc = ( PICmPhypRc ) it.next();

  				// Check to see if this PICmPhypRc allows him to retry the command or not.
  				canRetry = canRetry & 
  				( phypRc==PICmPhypRc.PHYP_RC_0x0300 ||
  						phypRc==PICmPhypRc.PHYP_RC_0x0301 ||
  						phypRc==PICmPhypRc.PHYP_RC_0x0305 ||
  						phypRc==PICmPhypRc.PHYP_RC_0x030A ||
  						phypRc==PICmPhypRc.PHYP_RC_0x030B );

  			} // end for each process each phyp error return code
  		} // end the command completed successfully (it talked to the FSP), but
  	} // end if the command did not complete successfully

  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"<- ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "canRetryCommand", new Boolean( canRetry ));
   	return( canRetry );

  } 

  public boolean canDelayServiceAction()
  {
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"-> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "canDelayServiceAction", TraceUtilVoid.INSTANCE );

  	boolean canDelay = false;

  	// In the post FRU exchange phase the service action can always be delayed, without looking at
  	// the command result.
  	if ( cmPhase==PICmPhase.POST_FRU_EXCHANGE)
  	{
  		canDelay=true;
  	}
  	else
  	{
  		// If the command did not complete successfully, the delay ability
  		// depends on how the command failed.
  		if ( !this.commandCompletedSuccessfully() )
  		{

  			// If the command itself did not complete successfully, are we allowed to
  			// delay the service action.
  			if( !super.commandCompletedSuccessfully() ) 
  			{

  				// Default the canceling of action
  				canDelay = super.canDelayServiceAction();

  			} // end if the command itself did not complete successfully

  			// The command completed successfully (it talked to the FSP), but
  			// did we get a phyp return code error.
  			else 
  			{

  				// Check the return codes to see if we can delay the service
  				// action or not.  We will assume we can delay the action
  				// until we determine we can't.
  				canDelay = true;
  				// Every code must allow delay; unlike retry, PHYP_RC_0x0301 is not in this set, so
  				// it blocks a delay.
  				for( Iterator it = this.hmPhypLockErrRcs.keySet().iterator(); it.hasNext(); ) 
  				{
  					PICmPhypRc phypRc = ( PICmPhypRc ) it.next();

  					// Check to see if this PICmPhypRc allows the service action to be delayed.
  					canDelay = canDelay & 
  					( phypRc==PICmPhypRc.PHYP_RC_0x0300 ||
  							phypRc==PICmPhypRc.PHYP_RC_0x0305 ||
  							phypRc==PICmPhypRc.PHYP_RC_0x030A ||
  							phypRc==PICmPhypRc.PHYP_RC_0x030B );
  				} 
  			}
  		}
  	}
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"<- ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "canDelayServiceAction", new Boolean( canDelay ));
  	return( canDelay );
  }


  public boolean canCmOperationProceed()
  {
  	// Same rule as canContinueAsConcurrentMaintenance.
  	boolean brc = (this.commandCompletedSuccessfully() || (cmPhase==PICmPhase.POST_FRU_EXCHANGE));
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"<> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "canCmOperationProceed", new Boolean( brc ));
  	return( brc );
  }

  /**
	* Is the power domain locked
	* 
	* @return Is the power domain locked
	*  
	*/
  public boolean isServiceLockInUse()
  {

  	boolean bIsInUse = false;
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT, 
  			"-> ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "isServiceLockInUse", TraceUtilVoid.INSTANCE );
  	// A full success, with no phyp codes, means the lock is reported as not in use.
  	if( this.commandCompletedSuccessfully() ) 
  	{
  		// do nothing to specify that the host lock was not in use.
  	}
  	else
  	{
  		if( !super.commandCompletedSuccessfully() ) 
  		{
  			// When the command itself failed, only these two return codes count as the lock being
  			// in use.
  			bIsInUse = super.getCommandResultReturnCode() == PICmCommandResultRc.HMC_LOCK_FAIILED || super.getCommandResultReturnCode() == PICmCommandResultRc.NO_MATCHING_LOCK  ;

  		}
    	else
      {
    	  bIsInUse = false;
  			for( Iterator it1 = this.hmPhypLockErrRcs.keySet().iterator(); it1.hasNext(); ) 
  			{
  				PICmPhypRc phypRc = ( PICmPhypRc ) it1.next();

  				// Any single PHYP_RC_0x030B among the collected codes marks the lock as in use.
  				bIsInUse = bIsInUse | phypRc==PICmPhypRc.PHYP_RC_0x030B;
  			} 
      }
  	} 
  	PETRACE_UTIL.traceMethod  ( super.getUserData(), 1,  TRACE_MASKT,
  			"<- ", TraceUtilFormat.SINGLE_LINE, "PICmResetServiceLockResult", "isServiceLockInUse", new Boolean( bIsInUse ));
  	return( bIsInUse );
  } 


  /**
   * Builds the phyp error message with the location as argument 0 and the code texts after it,
   * choosing the template by the number of codes.
   */
  public String getPhypLockErrMsg()
  {
  	
    int iMaxRc=10;
  	String strRc = null;
  	int iNumRcs = this.hmPhypLockErrRcs.size();
  	
  	// The array is sized by the full code count, but only the first nine texts are filled, so with
  	// more than nine codes the later slots stay null.
  	String [] ssMsgArgs=new String[iNumRcs+1];
  		
  	ssMsgArgs[0] = super.getPowerDomainLocation();
  	PICmPhypRc phypRc = null;
  	int jdx=1;
    // The loop stops when jdx reaches 10, so at most nine message texts go into slots 1 to 9.
    for( Iterator it = this.hmPhypLockErrRcs.values().iterator(); it.hasNext() & jdx <iMaxRc; jdx++ ) 
    {
    	ssMsgArgs[jdx]=(String)it.next();
    }

    if( iNumRcs == 1 ) 
  	{
  		strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_1_ERR_MSG.toString(), ssMsgArgs );
  	}
    else if( iNumRcs == 2 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_2_ERR_MSG.toString(), ssMsgArgs );
    	
    }
    else if( iNumRcs == 3 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_3_ERR_MSG.toString (), ssMsgArgs );
  	}
    else if( iNumRcs == 4 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_4_ERR_MSG.toString (), ssMsgArgs );

  	}
    else if( iNumRcs == 5 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_5_ERR_MSG.toString(), ssMsgArgs );

  	}
    else if( iNumRcs == 6 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_6_ERR_MSG.toString(), ssMsgArgs );

  	}
    else if( iNumRcs == 7 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_7_ERR_MSG.toString(), ssMsgArgs );

  	}
    else if( iNumRcs == 8 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_8_ERR_MSG.toString(), ssMsgArgs );

  	}
    else if( iNumRcs == 9 ) 
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_9_ERR_MSG.toString(), ssMsgArgs );

  	}
    else
  	{
    	strRc = MessageFormat.format( PICmText.RESET_SERVICE_LOCK_PHYP_RCS_10_ERR_MSG.toString(), ssMsgArgs );
  	}
  	return( strRc );
  	
  } 
	
	public Map traceObjectAttributes()
  {
		Map attributeMap = super.traceObjectAttributes();
		attributeMap.put( "cmPhase",this.cmPhase );
		attributeMap.put( "hmPhypLockErrRcs",this.hmPhypLockErrRcs );
		return( attributeMap );
  }
	
		
}
