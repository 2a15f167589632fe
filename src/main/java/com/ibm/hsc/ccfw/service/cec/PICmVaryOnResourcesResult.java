package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class PICmVaryOnResourcesResult extends PICmCommandResult
{

	public PICmVaryOnResourcesResult(Map hscConfiguration,
			String command,
			String location,
			PropertyBean result)
	{
		super(hscConfiguration, command, location, result);
	
	}

	public PICmVaryOnResourcesResult(Map hscConfiguration,
			String command,
			PIHscClientException exception)
	{
		super(hscConfiguration, command, exception);
	}

	public boolean commandCompletedSuccessfully()
	{
		// Assume our return code is okay
		
		boolean rv = true;
		
		// First, if an exception occurred then the operation was 
		// not successful 
		
		if (getException() != null)
		   rv = false;
		else
		{
		   	// If no exception occurred, then check the return codes.  All 
		   	// of them must be zero for the operation to be successful 
		   	
			Iterator itr = ((Vector) getProperty("RCS")).iterator();
			
			// Stops at the first nonzero code; rv stays false from then on.
			while (itr.hasNext() && rv)
			{
				int r_Code = ((Integer) itr.next()).intValue();
				
				rv &= (r_Code == 0);
			
			}
		}		
		
		return rv;
	}

	/**
	 * Without an exception, this expects RCS, DLPAR_RCS, BUS_IDS, SLOT_NUMS and LPAR_NAMES to be
	 * vectors lined up by index. Each nonzero return code adds one row built from the entries at
	 * the same index.
	 */
	public String getCommandResultMessage()
	{
		String rv = null;
		
		if (commandCompletedSuccessfully())
		{
			// The command completed successfully
			
			Object objs[] = new Object[] { getConcurrentMaintenanceCommand() };			
			
			rv = MessageFormat.format(PICmText.CM_COMMAND_RC_COMPLETED_SUCCESSFULLY_MSG.toString(), objs);						
		}
		else
		{
			// See if there was an exception

			if (getException() != null)
			{
				// If there was an exception, then use the exception 
				// message for the message text 
				
				rv = getException().getMessage();
			}
			else
			{ 
				// Sort out the errors and build the message 

				Vector rCodes = (Vector) getProperty("RCS");

				Vector dlparRCodes = (Vector) getProperty("DLPAR_RCS");

				int index;
				
				// Create the vector for holding the message parameters 
				
				Vector msgPieces = new Vector();
				
				// Add the power domain location to the message
				
				msgPieces.add(0, getPowerDomainLocation());
				
				// Collects one row per failed resource 
				
				StringBuffer buf = new StringBuffer();
				
				// Vectors holding the resource information 

				Vector busIds = (Vector) getProperty("BUS_IDS");
				Vector slotNums = (Vector) getProperty("SLOT_NUMS");
				Vector lparNames = (Vector) getProperty("LPAR_NAMES");
				
				// Loop through the return codes and determine the text 
				
				for (int inx = 0; inx < rCodes.size(); inx++)
				{
				   // Retrieve return code for mapping 
				   
				   Integer rc = (Integer) rCodes.elementAt(inx);
				   
				   if (rc.intValue() != 0)
				   {
					   // Create the parameters for the error row message 

					   String recoveryParms [] = new String[4 + 1];
					   
					   index = 0;
											   
					   recoveryParms[index++] = lparNames.elementAt(inx).toString();
					   recoveryParms[index++] = slotNums.elementAt(inx).toString();
					   recoveryParms[index++] = busIds.elementAt(inx).toString();
					   recoveryParms[index++] = rc.toString();
					   recoveryParms[index++] = dlparRCodes.elementAt(inx).toString();
					   buf.append(MessageFormat.format(
							   PICmText.CM_VARYON_RESOURCES_FAILED_ROW.toString(), recoveryParms));
					   
				   }
				}
				
				// Add the failed rows to the message 
				
				msgPieces.add(buf.toString());

				// Create the VOR failed message from the collected pieces
				
				index = msgPieces.size();
				
				// toArray fills this array because its length matches the vector size, which is 2.
				Object obj[] = new Object[index];
				
				rv = MessageFormat.format(PICmText.CM_VARYON_RESOURCES_FAILED_MSG.toString(), 
										msgPieces.toArray(obj));
				
				
			}		    
		}		
		
		return rv;
	}

	public boolean canMaintenanceOperationProceed()
	{
		// Always return true.
		
		return true;
	}

	public boolean canContinueAsConcurrentMaintenance()
	{
		return true;
	}

	public boolean canCmOperationProceed()
	{
		return true;
	}

	public boolean canContinueAsNonConcurrentMaintenance()
	{
		return false;
	}

	public boolean canDelayServiceAction()
	{
		// VOR cannot be delayed 
		
		return false;
	}

	public boolean canRetryCommand()
	{
		// No retry option for VOR
		
		return false;
	}

}
