package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Map;

/**
 * Result of restoring memory or CPU to lpars, where a DLPAR failure in any repeated data row makes
 * the whole command count as failed.
 */
public class PICmRestoreNodeResourceResult extends PICmCommandResult
{
	
	private static final String RESTORE_MEMORY_FAILED = "Failed to restore memory for one or more lpars.  View the trace log for details.";
	private static final String RESTORE_CPU_FAILED    = "Failed to restore CPU for one or more lpars.  View the trace log for details.";
	
	// The DLPAR failures
	private String strDlparFailureMsg = null;
	/**
	 * 1 means memory and 2 means CPU; the constructors reject any other value.
	 */
	private int iResourceType;
	
  // PICmRestoreNodeResourceResult
  public PICmRestoreNodeResourceResult( Map mapOfUserData, String strCommand, int iResourceType, PropertyBean cmCimCmdPropertyBean, String strPowerDomainLocation)
  {
  	super(   mapOfUserData, strCommand, strPowerDomainLocation, cmCimCmdPropertyBean );
  	// Checked before anything is stored, so a bad type never produces a half built result.
  	if( iResourceType != 1 && iResourceType != 2 )
  	{
  		StringBuffer buf = new StringBuffer( "The input int iResourceType=" ).append( iResourceType );
  		buf.append( " argument must be equal to PICmConstants.RTYPE_MEM=" ).append( 1 );
  		buf.append( " or PICmConstants.RTYPE_CPU" ).append( 2 );
  		throw new IllegalArgumentException( buf.toString() );
  	}
  	this.iResourceType = iResourceType;
  	
  	// Check to see if there were any failures with the dlpar transations.
  	this.processDlparOperationRcs();
  }

  // PICmRestoreNodeResourceResult
  public PICmRestoreNodeResourceResult( Map mapOfUserData, String strCommand, int iResourceType, PIHscClientException exceptionValue)
  {
  
  	super( mapOfUserData, strCommand, exceptionValue );
  	if( iResourceType != 1 && iResourceType != 2 )
  	{
  		StringBuffer buf = new StringBuffer( "The input int iResourceType=" ).append( iResourceType );
  		buf.append( " argument must be equal to PICmConstants.RTYPE_MEM=" ).append( 1 );
  		buf.append( " or PICmConstants.RTYPE_CPU" ).append( 2 );
  		throw new IllegalArgumentException( buf.toString() );
  	}
  	this.iResourceType = iResourceType;
  	
  	// Check to see if there were any failures with the dlpar transations.
  	this.processDlparOperationRcs();
  }

  public boolean canRetryCommand()
  {
  	boolean canRetry = false;
  	if( super.getCommandResultReturnCode() != PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY )
  	{
  		canRetry = super.canRetryCommand();
  	}
  	else
  	{
  		// If we have a dlpar failure, the command can never be retried.
  		if( this.strDlparFailureMsg != null )
  		{
  			canRetry = false;
  		}
  		else
  		{
  			canRetry = super.canRetryCommand();
  		}
  	}
    
  	return( canRetry );
  }

  public boolean canDelayServiceAction()
  {
  	boolean canDelayServiceAction = false;
  	if( super.getCommandResultReturnCode() != PICmCommandResultRc.COMMAND_COMPLETED_SUCCESSFULLY )
  	{
  		canDelayServiceAction = super.canDelayServiceAction();
  	}
  	else
  	{
  		// If we have a dlpar failure, the service action can never be delayed.
  		if( this.strDlparFailureMsg != null )
  		{
  			canDelayServiceAction = false;
  		}
  		else
  		{
  			canDelayServiceAction = super.canDelayServiceAction();
  		}
  	}
    return( canDelayServiceAction );
  }
 

  /**
   * This method will return the command result message.
   */
  public String getCommandResultMessage()
  {
    String strRc = null;

    // If we have a dlpar failure, then return the dlpar failure msg.
    if( this.strDlparFailureMsg != null )
    {
    	strRc = this.strDlparFailureMsg;
    }
    else
    {
    	strRc = super.getCommandResultMessage();
    }
    
    // return the command message
    return( strRc );
  }


  /**
   * This method will return if this command resulted in an error or not
   */
  public boolean commandCompletedSuccessfully()
  {
    // check to see if the command completed successfully
		boolean brc = (super.commandCompletedSuccessfully() && this.strDlparFailureMsg == null);
    return( brc );
  }

  /**
   * Sets strDlparFailureMsg when a row has a nonzero RCS value and a DLPAR_RCS value other than 0
   * or 21; the later failing rows only write the same text again.
   */
  private void processDlparOperationRcs()
  {

    // Look at each dl par operation
    // Are we using repeated data?
    PropertyBean repeatedData  = ( PropertyBean ) super.getProperty( "REPEATED_DATA" );
    // With no repeated data there is no DLPAR failure, and the message stays null.
    if( repeatedData != null )
    {
    	for( int i=0;i<repeatedData.size();i++ )
    	// for each repeated data element, get the return code.  It can be three return codes
    	{ if(( Integer) repeatedData.getProperty( "RCS", i ) !=0)
    	    {
    		            		
    		int dlparRC = ( Integer) repeatedData.getProperty( "DLPAR_RCS", i );
    		if( dlparRC != 0 && dlparRC!= 21 )
    		{
    			if( this.iResourceType == 1 )
    			{
    				
    				this.strDlparFailureMsg =this.RESTORE_MEMORY_FAILED;
    			}
    			else
    			{
   				
    				this.strDlparFailureMsg = this.RESTORE_CPU_FAILED;
    			}

    		} 
    		
    	    }
    	}
    }
    
  }

  
}
