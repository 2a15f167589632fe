/*
 * Exposes CIM method entry points for partition migration on one managed system, each taking the
 * system manager, an input vector and an output vector. Every public method checks the system
 * state through checkCecState before doing any work. It then reads its inputs from inArgs either
 * as bare CIMValues or as named CIMProperties, depending on GlobalConfig.callMethodsWithValues. It
 * calls the system manager or the console migration orchestrator and appends exactly one result to
 * outArgs in the same form. Every method returns goodResponse(), so callers find the real payload
 * only in outArgs; the three methods with try blocks rewrap any exception other than
 * PIHscServerException as code 9001.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.util.Access;
import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.client.migration.PIMigMultiplePropBean;
import com.ibm.hsc.client.migration.PIMigSysInfoPropBean;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMigOrchestrator;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.LinkedList;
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
 * Holds no per-call state of its own: each method works only on its arguments, the inherited
 * m_CimomHandle and the static console manager, so calls do not depend on one another or on their
 * order.
 */
public class PILparMigrationSysMethProv extends PIHscMProviderBase {

    private static final String CLASS = "PILparMigrationSysMethProv";
    private static final String CLASS_NAME = "PILparMigrationSysMethProv";

	/**
	 * Method:  getLparMigrationSystemInfo
	 */
	public CIMValue getLparMigrationSystemInfo(CIMObjectPath cop,
			OmCecMgr omCecMgr, Vector inArgs, Vector outArgs) throws RException, PIHscServerException, HSCException
	{
		Trace.trace("aplphscT", "PILparMigrationSysMethProv-> PILparMigrationSysMethProv.getLparMigrationSystemInfo" );
		HMCLogger.log("Entering PILparMigrationSysMethProv.getLparMigrationSystemInfo.");
		
		omCecMgr.getSysName();
		
		// The state check runs before any capability query; a failed repository read inside
		// checkCecState also ends in 9010, so the caller cannot tell a wrong state from a read
		// failure.
		if (!checkCecState(omCecMgr)) {
			throw new PIHscServerException("9010");
		}
		
		try {
			// Create a prop bean object and return it back.
			PIMigSysInfoPropBean sysInfo = new PIMigSysInfoPropBean();
			// These flags record which kinds of migration are supported, so that below only the
			// counts for supported kinds are copied from the capabilities.
			boolean inactiveSupport = false, activeSupport = false;
			
			if (omCecMgr.isInactiveLparMigrSupported()) {
				inactiveSupport = true;
				sysInfo.setInactiveMigrationCapability(new Boolean(true));
			} else {
				sysInfo.setInactiveMigrationCapability(new Boolean(false));
			}
			
			if (omCecMgr.isActiveLparMigrSupported()) {
				activeSupport = true;
				sysInfo.setActiveMigrationCapability(new Boolean(true));
			} else {
				sysInfo.setActiveMigrationCapability(new Boolean(false));
			}
			
			// With neither kind supported the method throws 029A with the system name; this
			// happens inside the try, but the catch rethrows PIHscServerException unchanged, so
			// 029A reaches the caller intact.
			if ((!inactiveSupport) && (!activeSupport)) {
				HMCLogger.log("The firmware level doesn't support migration at all.");
				throw new PIHscServerException("029A", new String [] {omCecMgr.getCecName()}, null);
			}

			// retrieve PHYP migration capability properties
			FspPhypMigCapabilities caps = null;
			// The capabilities are fetched once and shared by every setter below; processor and
			// firmware modes are set in all cases, while the max and current counts of an
			// unsupported kind stay unset in the bean.
			caps = omCecMgr.getCmdHelper().getPhypMigCapabilities();
			if (inactiveSupport) {
				sysInfo.setMaxSystemInactiveMigrations(caps.getSupportedInactMigs());
				sysInfo.setCurrentSystemInactiveMigrations(caps.getCurrentInactMigs());
			}
			if (activeSupport) {
				sysInfo.setMaxSystemActiveMigrations(caps.getSupportedActMigs());
				sysInfo.setCurrentSystemActiveMigrations(caps.getCurrentActMigs());
			}
			sysInfo.setSystemProcessorModes(caps.getProcessorModes());
			sysInfo.setSystemFirmwareModes(caps.getFirmwareModes());
			
			// The bean is serialized with encode and returned as one output of type code 9, either
			// bare or wrapped in a property named MigSysInfoPropBeanString, so the client must
			// read it in the same mode the server uses.
			String sysPropBeanStr = sysInfo.encode();
			if ( GlobalConfig.callMethodsWithValues == true ) {
				outArgs.add( new CIMValue( sysPropBeanStr, new CIMDataType( 9)));
			} else {
				outArgs.add( new CIMProperty(
								   "MigSysInfoPropBeanString",
								   new CIMValue( sysPropBeanStr, new CIMDataType( 9)) ));
			}
			
		}catch(Exception e) {
			// Any exception that is not already a PIHscServerException, from the firmware query or
			// from encoding, is printed and replaced by the generic 9001, which hides its detail
			// from the client.
			e.printStackTrace();
			if ( !(e instanceof PIHscServerException) )
				throw new PIHscServerException( "9001" );
			else
				throw (PIHscServerException)e;
		}
		
		Trace.trace("aplphscT", "PILparMigrationSysMethProv<- PILparMigrationSysMethProv.getLparMigrationSystemInfo" );
		HMCLogger.log("Exiting PILparMigrationSysMethProv.getLparMigrationSystemInfo ...");
		return goodResponse();
	}

	
	/**
	 * Method:  getMultipleLparsMigrationPartitionInfo
	 * 
	 * @param inArgs			// vector of CIMValue or CIMProperty input arguments
	 * @param outArgs			// vector receiving the encoded lpar migration info
	 */
	public CIMValue getMultipleLparsMigrationPartitionInfo(CIMObjectPath cop,
			OmCecMgr cecMgr, Vector inArgs, Vector outArgs) 
										throws PIHscServerException, RException, CIMException
	{
		Trace.trace("aplphscT", "PILparMigrationSysMethProv-> PILparMigrationSysMethProv.getMultipleLparsMigrationPartitionInfo" );
		HMCLogger.log("Entering PILparMigrationSysMethProv.getMultipleLparsMigrationPartitionInfo ...");
		
		Vector resultVector = new Vector();
		
		int cecStat = 1;
		
		if (!checkCecState(cecMgr)) {
			throw new PIHscServerException("9010");
		}
		
		// This is the same support check as in getLparMigrationSystemInfo, but it sits outside the
		// try, so 029A is thrown directly rather than through the catch.
		if (!cecMgr.isInactiveLparMigrSupported() && !cecMgr.isActiveLparMigrSupported()) {
			HMCLogger.log("The firmware level doesn't support migration at all.");
			throw new PIHscServerException("029A", new String [] {cecMgr.getCecName()}, null);
		}
		
		Vector inputLparNamesOrIds = null;
		boolean inputIsLparNamesNotIds = false;

		// Element 0 is a Vector of partition names or ids and element 1 a Boolean that chooses
		// which; both are read before the try, so a missing or wrongly typed argument raises its
		// runtime exception without the 9001 wrapping.
		if ( GlobalConfig.callMethodsWithValues == true ) {
		     inputLparNamesOrIds  = (Vector)(       (CIMValue)inArgs.elementAt(0)).getValue();
		     inputIsLparNamesNotIds = (boolean)((Boolean)((CIMValue)inArgs.elementAt(1)).getValue());
		} else {
	       inputLparNamesOrIds  = (Vector)(       (CIMProperty)inArgs.elementAt(0)).getValue().getValue();
	       inputIsLparNamesNotIds = (boolean)((Boolean)((CIMProperty)inArgs.elementAt(1)).getValue().getValue());
		}

		try {
			
			// check that none of the names/ids in input list are invalid before proceeding...
			if ((null != inputLparNamesOrIds) && (0 != inputLparNamesOrIds.size())) {		
				String invalidNameOrId = 
					lparListContainsInvalidLpar(cecMgr, cop, "getMultipleLparsMigrationPartitionInfo", 
												m_CimomHandle, inputLparNamesOrIds, inputIsLparNamesNotIds);
				// Only the first unmatched entry is reported: A209 carries it when the list holds
				// names, A20A when it holds ids.
				if (invalidNameOrId != null) {
					HMCLogger.log("Invalid lpar name/id specified in user request.");
					if (inputIsLparNamesNotIds) {
						throw new PIHscServerException("A209", new String [] {invalidNameOrId}, null);
					}
					else {
						throw new PIHscServerException("A20A", new String [] {invalidNameOrId}, null);
					}
				}
			}

			// return authorized list of lpar mgrs for this user, possibly reduced to include 
			// only the ones specifically requested by name/id.
			LinkedList lparList = PILparInfo.getAuthLparList(cecMgr, cop, "getMultipleLparsMigrationPartitionInfo", 
														  m_CimomHandle, inputLparNamesOrIds, inputIsLparNamesNotIds);
			
			PIMigLparInfoPropBean lparMigInfoPropBeanToReturnToClient = new PIMigLparInfoPropBean();

		    // One bean is passed through every call together with i, the partition's position in
		    // lparList, and the bean each call returns replaces it for the next round; with an
		    // empty list the bean is encoded empty.
		    for (int i = 0; i < lparList.size(); i++) {
		       OmLparMgr lparm = (OmLparMgr)lparList.get(i);

		       // Put migration related properties into the prop bean object.
		       lparMigInfoPropBeanToReturnToClient = 
		    	   		PILparMigrationMethProv.getLparMigInfo(cecMgr, lparm, lparMigInfoPropBeanToReturnToClient, i);
		    }
			HMCLogger.log("\nDumping lpar info property bean that we're RETURNING TO client: \n" + lparMigInfoPropBeanToReturnToClient.toString());
		    
		    String lparMigInfoPropBeanToReturnToClientAsString = lparMigInfoPropBeanToReturnToClient.encode();
		    
			// In property mode the encoded bean is named migLparInfoPropBeanString; the caller
			// must match this name.
			if ( GlobalConfig.callMethodsWithValues == true ) {
				outArgs.add( new CIMValue( lparMigInfoPropBeanToReturnToClientAsString, new CIMDataType( 9)));
			} else {
				outArgs.add( new CIMProperty(
						   "migLparInfoPropBeanString",
						   new CIMValue( lparMigInfoPropBeanToReturnToClientAsString, 
						   				 new CIMDataType( 9)) ));
			}

		} catch (Exception e) {
			e.printStackTrace();

			if ( !(e instanceof PIHscServerException) )
				throw new PIHscServerException( "9001" );
			else
				throw (PIHscServerException)e;
		}

		Trace.trace("aplphscT", "PILparMigrationSysMethProv<- PILparMigrationSysMethProv.getMultipleLparsMigrationPartitionInfo" );
		HMCLogger.log("Exiting PILparMigrationSysMethProv.getMultipleLparsMigrationPartitionInfo ...");
		return goodResponse();
	}
	
	public CIMValue migrremoteOperation(CIMObjectPath cop, OmCecMgr cecMgr,
			Vector inArgs, Vector outArgs)  throws PIHscServerException,
			RException, CIMException {
		
		HMCLogger.log("-> Entering PILparMigrationSysMethProv.migrremoteOperation ...");

		String xmlFilenameList = null;
		UnsignedInt16 uiDetailLevel = null;

		// fail unless the cec is in a state that allows migration
		if (!checkCecState(cecMgr)) {
			throw new PIHscServerException("9010");
		}
		
		if (!cecMgr.isInactiveLparMigrSupported() && !cecMgr.isActiveLparMigrSupported()) {
			HMCLogger.log("The firmware level doesn't support migration at all.");
			throw new PIHscServerException("029A", new String [] {cecMgr.getCecName()}, null);
		}

		// Element 0 is the XML filename list; element 1, the detail level, is optional and
		// defaults to 2 when absent, which selects the plain migrate branch below.
		if ( GlobalConfig.callMethodsWithValues == true ) {
			xmlFilenameList = (String) ((CIMValue) inArgs.elementAt(0))
					.getValue();
			if(inArgs.size()>1) {
				uiDetailLevel = (UnsignedInt16) ((CIMValue) inArgs.elementAt(1)).getValue();
			}else {
				uiDetailLevel = new UnsignedInt16(2);
			}
		} else {
			xmlFilenameList = (String) ((CIMProperty) inArgs.elementAt(0))
					.getValue().getValue();
			if(inArgs.size()>1) {
				uiDetailLevel = (UnsignedInt16) ((CIMProperty) inArgs
						.elementAt(1)).getValue().getValue();
			}else {
				uiDetailLevel = new UnsignedInt16(2);
			}
		}

		OmConsoleMigOrchestrator omCons = OmConsoleMgr
				.getConsoleMgr().getConsoleMigOrchestrator();
		String encoded=null;
		try {
			int opt = uiDetailLevel.intValue();

			HMCLogger.log("detail level: "+opt);
			
			if(xmlFilenameList!=null)
				HMCLogger.log(	"The xml data filename is "+xmlFilenameList);

			PIMigMultiplePropBean multiBean = null;
			
			// The detail level also chooses the operation: 101 to 199 recover, 201 to 299 query,
			// and any other value, including 100, 200, 300 and the default 2, the plain remote
			// migrate operation with the level passed unchanged.
			if ((opt > 100) && (opt < 200)) {
				// Subtracting 102 gives the inner detail level, so 105 becomes 3 and 102 becomes
				// 0, while 101 gives -1 and is reset to 2.
				opt = opt - 102;		//check for detail level operation
				if (opt < 0) {
					opt = 2;
				}
				encoded = omCons.migRecoverRemote(cecMgr, xmlFilenameList, opt);
			}
			else if ((opt > 200) && (opt < 300)) {
				// The query range uses the same mapping: 203 becomes 1, and 201 gives -1 and is
				// reset to 2.
				opt = opt - 202;		//check for detail level operation
				if (opt < 0) {
					opt = 2;
				}
				HMCLogger.log("#############The query operationt #############");
				encoded = omCons.migQueryRemote(cecMgr, xmlFilenameList, opt);
			}
			else {
				// Unlike the recover and query calls, this call passes the system name rather than
				// the manager object.
				encoded = omCons.migrateLparOperationRemote(cecMgr.getSysName(),
					xmlFilenameList, opt);
			}

			// The orchestrator's string result is returned as is; in property mode it is named
			// xmlFileOutputString.
			if (GlobalConfig.callMethodsWithValues == true)
				outArgs.add(new CIMValue(encoded, new CIMDataType(
						9)));
			else
				outArgs.add(new CIMProperty("xmlFileOutputString",
						new CIMValue(encoded, new CIMDataType(CIMDataType.STRING))));
		} catch (Exception e) {
			e.printStackTrace();

			if (!(e instanceof PIHscServerException))
				throw new PIHscServerException("9001");
			else
				throw (PIHscServerException) e;
		}

		Trace.trace("aplphscT",
				"PILparMigrationSysMethProv<- PILparMigrationSysMethProv.migrremoteOperation");
		HMCLogger.log("<- Exiting PILparMigrationSysMethProv.migrremoteOperation ...");

		return goodResponse();
	}
	

	public CIMValue validateMultipleLparMigrations(CIMObjectPath cop, OmCecMgr cecMgr,
			Vector inArgs, Vector outArgs)  throws PIHscServerException,
			RException, CIMException {
		
		HMCLogger.log("-> Entering PILparMigrationSysMethProv.validateMultipleLparMigrations ...");

		String multiMigPropBeanStringFromClt = null;		// encoded PIMigMultiplePropBean 
		UnsignedInt16 uiDetailLevel = null;					// detail level for validation
		UnsignedInt16 uiReturnTextLevel = null;				// text level for validation messages

		// fail unless the cec is in a state that allows migration
		if (!checkCecState(cecMgr)) {
			System.out.println("Source managed system not in operating or standby state.");
			throw new PIHscServerException("A228", new String [] {cecMgr.getCecName()}, null);
		}
	
		// Element 0 is an encoded PIMigMultiplePropBean and element 1 the required detail level;
		// element 2, the text level for messages, is optional and defaults to 5.
		if ( GlobalConfig.callMethodsWithValues == true ) {
			multiMigPropBeanStringFromClt = (String) ((CIMValue) inArgs.elementAt(0)).getValue();
			uiDetailLevel = 		 		  (UnsignedInt16) ((CIMValue) inArgs.elementAt(1)).getValue();
			if(inArgs.size()>2) {
				uiReturnTextLevel =			  (UnsignedInt16) ((CIMValue) inArgs.elementAt(2)).getValue();
			}else {
				//default = 5
				uiReturnTextLevel = 		  new UnsignedInt16(5);
			}
		} else {
			multiMigPropBeanStringFromClt = (String) ((CIMProperty) inArgs.elementAt(0)).getValue().getValue();
			uiDetailLevel = 		 		 (UnsignedInt16) ((CIMProperty) inArgs.elementAt(1)).getValue().getValue();
			if(inArgs.size()>2) {
				uiReturnTextLevel =			 (UnsignedInt16) ((CIMProperty) inArgs.elementAt(2)).getValue().getValue();
			}else {
				//default = 5
				uiReturnTextLevel = 		 new UnsignedInt16(5);
			}
			
		}

		// retrieve property bean from encoded String passed in from client
		PIMigMultiplePropBean multiMigPropBean = (PIMigMultiplePropBean) PropertyBean
			.decode(multiMigPropBeanStringFromClt);
		
		// The orchestrator validates the decoded bean with both levels, and the bean it returns
		// replaces the local one and is encoded back. This method has no try block, so decode or
		// validation exceptions escape without the 9001 wrapping.
		multiMigPropBean = OmConsoleMgr.getConsoleMgr().getConsoleMigOrchestrator().
											validateMultipleLpars(multiMigPropBean, uiDetailLevel.intValue(), uiReturnTextLevel.intValue());
		// A null result from validation is the only case this method turns into 9001.
		if (null == multiMigPropBean) {
			throw new PIHscServerException("9001");
		}
		// return the validated prop bean to the client
		String multiMigPropBeanString = multiMigPropBean.encode();
		
		// In property mode the validated bean is named multiMigPropBeanStringToClt.
		if (GlobalConfig.callMethodsWithValues == true)
			outArgs.add(new CIMValue(multiMigPropBeanString, new CIMDataType(CIMDataType.STRING)));
		else
			outArgs.add(new CIMProperty("multiMigPropBeanStringToClt",
					new CIMValue(multiMigPropBeanString, new CIMDataType(CIMDataType.STRING))));
		
		HMCLogger.log("<- Exiting PILparMigrationSysMethProv.validateMultipleLparMigrations.");

		return goodResponse();
	}
	

	// Clears the temporary partitions of the managed system and returns how many were cleared.
	public CIMValue clearTempralyPartitions(CIMObjectPath cop, OmCecMgr cecMgr,
			Vector inArgs, Vector outArgs)  throws PIHscServerException,
			RException, CIMException {
		
		HMCLogger.log("-> Entering PILparMigrationSysMethProv.clearTempralyPartitions ...");
		
		// fail unless the cec is in a state that allows migration
		if (!checkCecState(cecMgr)) {
			System.out.println("Source managed system not in operating or standby state.");
			throw new PIHscServerException("A228", new String [] {cecMgr.getCecName()}, null);
		}
		
		// Clearing happens only after the state check passes, so a system in any other state is
		// left untouched; the count that clearTempPartitions(true) returns is wrapped as
		// UnsignedInt16 for the reply.
		UnsignedInt16 tempPartitionsCleared = new UnsignedInt16(cecMgr.clearTempPartitions(true));
		
		// The count is returned as UINT16, named numOfTempPartitionsCleared in property mode.
		if (GlobalConfig.callMethodsWithValues == true)
		 	outArgs.add(new CIMValue(tempPartitionsCleared, new CIMDataType(CIMDataType.UINT16)));
		else
			outArgs.add(new CIMProperty("numOfTempPartitionsCleared",
				    new CIMValue( tempPartitionsCleared, new CIMDataType(CIMDataType.UINT16))));
		
		HMCLogger.log("<- Exiting PILparMigrationSysMethProv.clearTempralyPartitions.");

		return goodResponse();
	}
	

	// Returns the number of temporary partitions on the managed system.
	public CIMValue getTempralyPartitionNumber(CIMObjectPath cop, OmCecMgr cecMgr,
			Vector inArgs, Vector outArgs)  throws PIHscServerException,
			RException, CIMException {
		
		HMCLogger.log("-> Entering PILparMigrationSysMethProv.getTempralyPartitionNumber ...");
		
		// fail unless the cec is in a state that allows migration
		if (!checkCecState(cecMgr)) {
			System.out.println("Source managed system not in operating or standby state.");
			throw new PIHscServerException("A228", new String [] {cecMgr.getCecName()}, null);
		}
		
		// This only reads the count and changes nothing; it uses the same state check and A228
		// error as clearTempralyPartitions.
		UnsignedInt16 tempPartitions = new UnsignedInt16(cecMgr.getTempPartitionNum());
		
		// In property mode the count is named numOfTempPartitions.
		if (GlobalConfig.callMethodsWithValues == true)
		 	outArgs.add(new CIMValue(tempPartitions, new CIMDataType(CIMDataType.UINT16)));
		else
		 	outArgs.add(new CIMProperty("numOfTempPartitions",
						    new CIMValue( tempPartitions, new CIMDataType(CIMDataType.UINT16))));
		
		HMCLogger.log("<- Exiting PILparMigrationSysMethProv.getTempralyPartitionNumber.");

		return goodResponse();
	}

    /**
     * Prefixes the class name to a message before it goes to HMCLogger.
     */
    private void debug(String s)
    {
        HMCLogger.log("PILparMigrationSysMethProv: " + s);
    }
    
    /**
     * Reads the State property as an UnsignedInt8 and returns true only for values 1 and 17; any
     * other value logs and returns false. Any Throwable while reading, such as a cast failure or a
     * null value reaching intValue, is printed and becomes 9010, so callers always get either a
     * boolean or that code.
     */
    private boolean checkCecState(OmCecMgr mm) throws PIHscServerException
	{
		try {
			UnsignedInt8 v = (UnsignedInt8) mm.getProperty("State");
			HMCLogger.log(" cec " + mm.getSysName() + " state:" + v.intValue());
			int state = v.intValue();
			if(state != 1 && state!=17) {
				HMCLogger.log("phyp is not up stop checking");
				return false;
			}	
			else
				return true;
		}catch(Throwable e) {
			e.printStackTrace();
			HMCLogger.log("Exception was thrown when trying to get cec state from the repository.");
			throw new PIHscServerException("9010");
		}
	}
    
    
    /**
     *  Test list of names/ids from the client to determine if there
     *   are any names NOT representing lpars the user is authorized to see.
     * @param v1                     vector of strings of lpar names or ids to check.
     * @param partitionNamesNotIds   true to compare against "Name", false against "UserDefinedName"
     * @return the first name/id not found, or null if all were found.
     * @throws RException
     */
	private String lparListContainsInvalidLpar( 
			OmCecMgr mm, CIMObjectPath reference, String clientFunctName, ProviderCIMOMHandle ich, 
			Vector v1, 		// vector of strings of names or ids
			boolean partitionNamesNotIds)  throws RException
	{
		// Holds the first input entry with no authorized match; it stays null when every entry
		// matches.
		String searchFailedOnName = null;
		boolean listHasFaultyLparNames = false;
		
		//  build up list of lpars that we CAN see on the affected side
		//    of this migration - so we can tell if client is including any invalid partition names...
    	  LinkedList members = new LinkedList(); // the list
    	  mm.getLparMgrHash();

    	  // Find the Access object for the cec, then find the LparMgr.
    	  Vector access = Access
                  .getLparObjWithAuthFromCec(
                              reference,
			                  clientFunctName,
                              ich, true);

    	  // The authorized object paths from Access are mapped to this system's partition
    	  // managers; a path with no manager is logged and skipped, so no input entry can match
    	  // it.
    	  LinkedList lparMgrObjects = new LinkedList();
    	  if (null != access && 0 != access.size())
    	  {
    	     for (int i = 0; i < access.size(); i++ )
    	     {
    	        CIMObjectPath lOP = (CIMObjectPath)access.get(i);
    	        OmLparMgr lmgrObject = mm.getLparMgr( lOP );
    	        if ( null != lmgrObject ) {
    	        	lparMgrObjects.add(lmgrObject);
    	        } else {
    	            HMCLogger.log("PILparMigrationSysMethProv.listContainsInvalidLpar: " 
    	        	+ " lparMgr not found for lpar cimObjPath: " + lOP.toString() + " ... continuing ... ");
    	        } 
    	     } // end for
    	  }
    	
    	  //  create new list of name strings from the input list of lparMgr objects..
    	  //  this is the master list of partitions we can 
    	  //  authorize and see...
    	  Vector authorizedPartitions = new Vector();
    	  for (int i=0; i < lparMgrObjects.size(); i++) {
    		  OmLparMgr tmpLparMgr = (OmLparMgr)lparMgrObjects.get(i);
    		  String partName = "";
    		  // In name mode the Name property is cut at the first '*', so a stored "lp1*normal"
    		  // compares as "lp1"; a '*' at index 0 leaves the name whole because starIndx must
    		  // exceed 0.
    		  if (partitionNamesNotIds) {
    			  partName = (String) tmpLparMgr.getProperty("Name");
				  int starIndx = partName.indexOf('*');;
				  if (starIndx > 0) {
					  // remove *normal from partition name for client
					  partName = partName.substring(0,starIndx);
				  }
    		  } else {
				  partName = (String)tmpLparMgr.getProperty("UserDefinedName");
    		  }
    		  authorizedPartitions.add(partName);
    	  }
    	
    	  String searchString = null;
    	  
    	  //  now look for any names in the client's list NOT represented by at least
    	  //  one of these actual lpar managed objects - otherwise we have a faulty client name/list
    	  //   and abort...
    	  for (int j = 0; j < v1.size(); j++ ) {
        	  searchString = (String)v1.get(j);;
    		  if (!authorizedPartitions.contains(searchString)) {
        		  listHasFaultyLparNames = true;
        		  searchFailedOnName = searchString;                      			        
    			  break;
    		  }
    	  }
		
    	  if (listHasFaultyLparNames) {
            return searchFailedOnName;
    	  }
    	
    	  return null;
	}
	
}
