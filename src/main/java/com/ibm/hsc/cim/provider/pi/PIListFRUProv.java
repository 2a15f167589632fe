/*
 * Runs two extrinsic methods, QueryNodeControllerDump and QueryFSPInfo, against a managed system.
 * invokeMethodImpl resolves the object path to an IBMHSC_ComputerSystem instance through
 * CimomWrapper, reads its Name property, gets the OmSysMgr for that name, and hands off to one of
 * two helpers. Each helper casts the manager to OmCecMgr, runs a command-helper query, encodes
 * each result as a string with a bean's encode(), and appends one string-array CIMProperty to
 * outParms. Results come back only through outParms; the returned CIMValue is always the constant
 * 0, and failures are reported as PIHscServerException codes.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.PIFSPControllerInfoBean;
import com.ibm.hsc.client.PINodeControllerDumpInfoBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryNodeControllerDump;
import com.ibm.hsc.fsp.cmdhelpers.FspRedundantFspInfo;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

//*****************************************************************************
// <p>
// This class handles FRU extrinsic methods
// </p>
//*****************************************************************************

public class PIListFRUProv extends PIHscMProviderBase

{
    // Class attributes
	private static String FSP_PRIMARY   = "primary";
	/**
	 * These role labels are passed into PIFSPControllerInfoBean, so they become part of each
	 * encoded FSP entry.
	 */
	private static String FSP_SECONDARY = "secondary";
	
	//-----------------------------------------------------------------------
	//  Methods
	//-----------------------------------------------------------------------

	//-----------------------------------------------------------------------
	//
	// public CIMValue invokeMethodImpl( CIMObjectPath cop,
	//		String methodName,
	//		Vector inParms,
	//		Vector outParms )
	//
	//  Description: entry point to invoke the methods.
	//
	//
	//-----------------------------------------------------------------------
	@Override
	public CIMValue invokeMethodImpl( CIMObjectPath cop,
		String methodName,
		Vector inParms,
		Vector outParms) throws PIHscServerException, CIMException
	{
		// The trace category here is "apcshscF", different from the "aphihscF" used further down.
		if (Trace.LEVEL >= 1) {
			Trace.trace("apcshscF", "cop = " +cop);
			Trace.trace("apcshscF", "methodName = " +methodName);
			Trace.trace("apcshscF", "inParams = " +inParms);
		}
		// These HMCLogger lines are written on every call, whatever the trace level.
		HMCLogger.log("PIListFRUProv.cop = " +cop);
		HMCLogger.log("PIListFRUProv.methodName = " +methodName);		
		// retVal is never reassigned, so a successful call of either method returns 0.
		CIMValue retVal = new CIMValue( new UnsignedInt8( (short)0 ));
		String cecName;

		// equals is called on the literals, so a null methodName does not throw here; it falls
		// through to the 1581 error with a null argument.
		if (("QueryNodeControllerDump".equals( methodName )) ||
				("QueryFSPInfo".equals( methodName )))
		{
			/*
			 * Get the system name for the object node
			 */
			CIMInstance cecInst = CimomWrapper.getInstance( m_CimomHandle,
						cop, new CIMClass("IBMHSC_ComputerSystem"), false);

			if (Trace.LEVEL >= 2)  Trace.trace("aphihscF", "cecInst = " + cecInst);
			// A path that resolves to no instance is reported with code 1586 and the path text as
			// the message argument.
			if (cecInst == null) {
				String[] args = new String[1];
				args[0] = cop.toString();
				throw new PIHscServerException( "1586", args, null);
			}

			CIMProperty propName = cecInst.getProperty("Name");
			// The cast requires the Name value to be a String; that name keys the OmSysMgr lookup
			// below.
			cecName = (String)propName.getValue().getValue();


			// Found the computer system.  Now call the appropriate
			// command

			OmSysMgr sysMgr = OmSysMgr.getSysMgr( cecName );
			// The outer test already guarantees one of the two names, so the else-if branch below
			// is taken for every QueryFSPInfo call.
			if ("QueryNodeControllerDump".equals( methodName ))
			{
				if (!sysMgr.isNodeControllerSupported())
				{
					// The code reported for an unsupported node controller depends on
					// isSquadronsSys(): a result of 3 gives 082F, and any other value gives 0825.
					if (sysMgr.isSquadronsSys() == 3) 
					{
						String[] args = new String[1];
						args[0] = cecName;
						throw new PIHscServerException( "082F",
								args, null);
					}
					else 
					{
						String[] args = new String[1];
						args[0] = cecName;
						throw new PIHscServerException( "0825", args, null);
					}
				}
				debug( "NODE-- calling QueryNodeControllerDump");
				// Only reached when node controllers are supported, because both branches above
				// throw.
				queryNodeControllerDump( sysMgr, outParms );
			}
			else if ("QueryFSPInfo".equals( methodName )) {
				/*
				 * Get FSP Controller information
				 */
			    debug( "FSP --> calling queryFSPInfo");
			    queryFSPInfo( sysMgr, cecName, outParms );
			}
		}
		else
		{
			// Unknown method name
			String[] args = new String[1];
			args[0] = methodName;
			throw new PIHscServerException( "1581", args, null);
		}

      return retVal;        // Return

    } // end invokeMethodImpl

	//-----------------------------------------------------------------------
	// Name:        queryNodeControllerDump
	// Description: Make the HW Command and translate results in CIM methods
	// parameters: OmSysMgr sysMgr - the system, Vector outParms - output parms
	//-----------------------------------------------------------------------
   public void queryNodeControllerDump(OmSysMgr sysMgr,
                            java.util.Vector outParms)
    throws PIHscServerException
    {
    	HMCLogger.log("-> QueryNodeControllerDump");
    	FspQueryNodeControllerDump[] nd = null;
    	//Call CEC cmd helper
      	nd = ((OmCecMgr)sysMgr).getCmdHelper().queryNodeControllerDump();
      	// Set the parms..
      	int size = nd.length;
      	PINodeControllerDumpInfoBean nodeControllerDumpInfo = null;
      	// The array is sized to the result count and filled in order, so an empty result produces
      	// an empty string array rather than no property.
      	String []nodeControllerArray = new String[size];
      	
      	for (int i = 0; i < size; i++) 
  		{
      		UnsignedInt16 status =  nd[i].getStatus();
      		String locationCode =  nd[i].getLocationCode();
      		nodeControllerDumpInfo = new PINodeControllerDumpInfoBean(status, locationCode);
      		nodeControllerArray[i] = nodeControllerDumpInfo.encode();      		
      	} 
      	
      	// A single property named nodeControllerDump carries all entries, for example two entries
      	// when two node controllers report back.
      	CIMValue value = new CIMValue(nodeControllerArray, new CIMDataType(CIMDataType.STRING_ARRAY));
      	CIMProperty nodeControllerDumpProperty = new CIMProperty("nodeControllerDump",value);
      	outParms.addElement(nodeControllerDumpProperty);
        
    }
   
   /**
    * Builds the fspInfo output: the primary FSP always, plus the secondary when the redundancy
    * query reports one.
    */
   public void queryFSPInfo(OmSysMgr sysMgr, String cecName, java.util.Vector outParms)
   throws PIHscServerException
	   {
		   HMCLogger.log("NG --> QueryFSPInfo");
		   FspRedundantFspInfo redFspInfo = null;
		   PIFSPControllerInfoBean secFspInfo = null;
		   String secName = null;
		   short secFSPState;
		   //Call CEC cmd helper
		   if (sysMgr.getFspCapabilities(false,null).isGetRedundentFspInfoV4Supported())
		   {
			   // The V4 command is preferred when it is available; the V3 command is used only
			   // when V4 is not, and getFspCapabilities is queried a second time to decide that.
			   redFspInfo = ((OmCecMgr)sysMgr).getCmdHelper().getRedundantFspInfoV4();
		   }
		   else if (sysMgr.getFspCapabilities(false,null).isGetRedundentFspInfoCommandSupported())
		   {
			   redFspInfo = ((OmCecMgr)sysMgr).getCmdHelper().getRedundantFspInfoV3();
		   }	
		   else {
		   		// When neither command is supported, code 082F is thrown with the system name, the
		   		// same code the node controller path uses.
		   		HMCLogger.log("NG --> Inside else block");
	      		String[] args = new String[1];
	      		args[0] = cecName;
	      		HMCLogger.log("NG --> After CEC Name argument");
                throw new PIHscServerException( "082F", args, null);
            }
		   String primName = redFspInfo.getPrimaryFRULocationCode();
		   HMCLogger.log("DUMP - After the FSP Call");
		   // The primary entry is always built with state 4, whatever the query returned.
		   PIFSPControllerInfoBean primFspInfo = new PIFSPControllerInfoBean(primName, PIListFRUProv.FSP_PRIMARY, (short)4);
		   
		   // The secondary entry is added only when getSecFspStatus() is 1; any other status
		   // leaves secFspInfo null.
		   if (redFspInfo.getSecFspStatus().intValue() == 1) {
		    	HMCLogger.log("FSP Secondary FSP Supported");
		    	secName = redFspInfo.getSecondaryFRULocationCode();
		    	UnsignedInt8 readiness = redFspInfo.getReadiness();
		    	int reason = redFspInfo.getReason().intValue();
		    	// Readiness 1 or any listed reason gives state 4 before the reason checks below.
		    	// For example, reason 17 with readiness 0 gives 1, reason 13 gives 3 and reason 14
		    	// gives 2. An unlisted reason such as 11 is passed through unchanged as the state.
		    	if ((readiness.intValue()  == 1) || (reason == 3) || (reason == 5) || (reason == 6) || (reason == 7) || (reason == 8) || (reason == 9) || 
		    			(reason == 12) || (reason == 15) || (reason == 16) || (reason == 19)){//Failed
		    		secFSPState = 4;
		    	}
		    	else if ((reason == 10) || (reason == 17) || (reason == 18) || (reason == 20) || (reason == 21)) {//Ready
		    		secFSPState = 1;
		    	}
		    	else if (reason == 13) {//off
		    		secFSPState = 3;
		    	}
		    	else if (reason == 14) { // not present
		    		secFSPState = 2;
		    	}
		    	else
		    		secFSPState = (short)reason; 
		    	HMCLogger.log("secFSPState " + secFSPState);	
		    	secFspInfo = new PIFSPControllerInfoBean(secName, PIListFRUProv.FSP_SECONDARY, secFSPState);
		    }      
		   String fspInfoArray[];
		   // Entries are ordered with the primary first, so the array holds one or two strings.
		   if (secFspInfo != null) {
			   fspInfoArray = new String[]{primFspInfo.encode(), secFspInfo.encode()};
		   }
		   else {
			   fspInfoArray = new String[]{primFspInfo.encode()};
		   }
		   CIMValue value = new CIMValue(fspInfoArray, new CIMDataType(CIMDataType.STRING_ARRAY));
		   CIMProperty fspInfoProperty = new CIMProperty("fspInfo",value);
		   // As with the node controller dump, exactly one property is appended to outParms on
		   // success.
		   outParms.addElement(fspInfoProperty);
		   HMCLogger.log("NG --> before returning from QueryFSPInfo");
	   
   }
   private void debug(String string) 
   {
		// Every debug message goes to HMCLogger with the prefix "FRU.".
		HMCLogger.log("FRU." + string);
}

}
