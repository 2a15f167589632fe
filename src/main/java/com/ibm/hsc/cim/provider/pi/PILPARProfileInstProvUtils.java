/*
 * Validates partition profile CIM instances before they are created or changed, and removes the
 * CIM associations of profiles that are being deleted. checkProfProperties is the entry point for
 * validation. It reads FullSysPartProf and PartitionName, finds the CEC and LPAR managers, then
 * routes to fullResLparProfChecks or normLparProfChecks. Both routes run commonLparProfChecks, and
 * the normal route adds memory, huge page, BSR, processor, interactive and virtual IO checks.
 * Every check throws PIHscServerException with a message ID on the first rule it finds broken.
 * Several checks also write defaults back onto the instance, and the virtual IO checks share one
 * list of slot numbers already taken.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspISeriesPerfRanges;
import com.ibm.hsc.objmgr.OmHEAUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmMemPoolLparAssignment;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50HEA;
import com.ibm.hsc.rep.v50.R50LogicalPort;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Stateless helper: every member is static, and the only shared data are the two ElectErrReporting
 * constants, so callers need no instance and calls keep no state between them.
 */
public class PILPARProfileInstProvUtils
{
   /**
    * These two values are the only ones checkProfProperties accepts for ElectErrReporting. When
    * the property cannot be read, the local default of 0 equals ELECT_ERR_REPORTING_NOT_CAPABLE
    * and therefore passes.
    */
   public final static short ELECT_ERR_REPORTING_CAPABLE = 1;
   public final static short ELECT_ERR_REPORTING_NOT_CAPABLE = 0;


   /** Method to verify illegal modification to an existing LPAR profile
     * Rules:
     * - the default profile of the LPAR cannot be modified
     * - the active profile cannot be changed while its LPAR is not in
     *   state 0.
     * <br><b>Throws:</b>
     *      <ul><li>PIHscCmdMgrException <i> - if underlying command throws 
     *               this exception</i></li>
     *          <li>PIHscServerException - if illegal modification or
     *                                     error occurs</li>
     *      </ul>
   */ 
   public static void checkTaskPrereqs(CIMObjectPath cop, ProviderCIMOMHandle cimomHandle, String fullPartName,
         OmCecMgr cecMgr, PIHMCSaveArea pihmcSave, boolean newProfile)
            throws PIHscServerException, PIHscCmdMgrException
   {
      // Reads the stored profile and the CEC state first, then applies three rules in order: the
      // CEC state must be accepted, an existing profile must not be the partition's default
      // profile, and an active existing profile needs its partition in state 0.
      HMCLogger.log("Entering PILPARProfileInstProvUtils.checkTaskPrereqs");

      CIMInstance profInst = null;
      String userDefName = "", settingID = "";
      int class_ = 0;

      // A CIMException from the instance lookup or from reading the properties becomes message
      // 1585. A property that is missing or not a String fails with an unchecked exception
      // instead, which this catch does not turn into 1585.
      try
      {
         // get the profInst CIMObjectPath using getInstance
         profInst = CimomWrapper.getInstance(cimomHandle,
                 cop, cimomHandle.getClass(cop, false),
                false);

         //get userDefName
         CIMProperty prop = profInst.getProperty("UserDefinedName");
         CIMValue val = prop.getValue();
         Object objValue = val.getValue();
         userDefName = (String)objValue;

         //get settingID
         prop = profInst.getProperty("SettingID");
         val = prop.getValue();
         objValue = val.getValue();
         settingID = (String)objValue;

         // The CEC state is read inside the same try as the profile, so UserDefinedName is already
         // filled in for the 05E8 message when the state check fails.
         class_ = cecMgr.getCecState();
      }
      catch (CIMException ex)
      {
         throw new PIHscServerException("1585", ex);
      }

      // CEC must be in one of the accepted states
      if ((class_ != 1) && (class_ != 17))
      {
         // Only CEC states 1 and 17 pass. Any other state, for example 2, throws 05E8 with the
         // profile name and the text that PIHscProviderUtils.mapStateStr gives for that state.
         throw new PIHscServerException("05E8",
            new String[] {userDefName, PIHscProviderUtils.mapStateStr(class_)}, null);

      }
      
      // New profiles skip both the default-profile rule and the active-profile rule, because
      // neither can apply to a profile that does not exist yet.
      if (!newProfile)
         {
          	 int lparPartID = PIPartitionInstProvUtils.getIntPartId(fullPartName);
             HMCLogger.log("prof2:  partID = " + lparPartID);
             // The default profile comes from the CEC save area, keyed by the partition number
             // that getIntPartId takes from fullPartName. A null table means no default is
             // recorded, so the comparison is skipped.
             Hashtable defProfProps = pihmcSave.getDefaultLPARProfile(lparPartID);
             if (defProfProps != null)
             {
                HMCLogger.log("prof2:  defProfProps = " + defProfProps);
                int defProfID = ((UnsignedInt16)defProfProps.get("SettingID")).intValue();
                // The SettingID key is a String, so it is parsed before it is compared with the
                // UnsignedInt16 stored for the default. For example "2" against a default of 2
                // throws 07D2. A non-numeric SettingID ends here with a NumberFormatException.
                int profID = Integer.parseInt(settingID);
                if (profID == defProfID)
                {                	
                	// prevent modification of the default profile
                    throw new PIHscServerException("07D2", null);
                }
         }
      }

      // theActiveProfile returns false when its lookup fails, so a failed association query skips
      // this state check instead of blocking the change.
      if (!newProfile && PILPARProfileInstProvUtils.theActiveProfile(cimomHandle, cop))
      {
         // getLPARState returns -1 when no partition is linked, which also counts as not 0. An
         // active profile with no readable partition is therefore refused with 07D1.
         int lparState = PILPARProfileInstProvUtils.getLPARState(cop, cimomHandle);
         if (lparState != 0)
         {
            throw new PIHscServerException("07D1", new String[] {userDefName}, null);
         }
      }

      HMCLogger.log("Exiting checkTaskPrereqs");     
   }


	/**
	 * Delete ALL associations where the one end points to the
	 * passed in CIMObjectPath.
	 * Used when:
	 * Deleting a Profile:
	 * (PartitionProfile to PLRParts, &
	 * ActiveProf to ActLPARParts,)
	 * For LPARSys Delete/Modify:
	 *  (AllProfile to PlannedLPARParts)
	 *
	 * <br><b>Throws:</b>
         *      <ul><li>CIMException <i> - if call to CIM Objects handle throws
         *              this exception</i></li>
         *      </ul>
	 */
	public  static void delActiveProfAss( ProviderCIMOMHandle cimomHandle,  CIMObjectPath prof)
		throws CIMException
        {
		// get the active profile associations of the profile and delete them
		HMCLogger.log("JPDelete:  Entering delActiveProfAss");

		// Finds every IBMHSC_ActivatedLparProfile reference that names prof in namespace
		// root/ibmhscS1_0 and hands the whole list to deleteAllElements, so only the association
		// instances are removed. Any CIMException from either call propagates to the caller.
		PIPartitionInstProvUtils.deleteAllElements(cimomHandle,
			            CimomWrapper.referenceNames(cimomHandle,
                                    new CIMObjectPath("IBMHSC_ActivatedLparProfile",
					"root/ibmhscS1_0"),
				   prof, null));
		HMCLogger.log("JPDelete:  Exiting delActiveProfAss");
	}
	/**
	 * Delete the association between the Sys Profile and X.
	 * Delete the System Profile if there are no more links to LPAR Profiles
	 * Sys Profile can be left with no LPARProfiles associated if only deleting a
	 * partition whose profile is not in the sys profile
	 * Used when: Deleting a Partion or User Profile.
	 * Logically (LPARsys Profile to User Profile,
	 * to Partitioned LPARsys Profile)
	 *
	 * <br><b>Throws:</b>
         *      <ul><li>CIMException <i> - if call to CIM Objects handle throws
         *              this exception</i></li>
         *      </ul>
	 */
	public static void delSysProfAss(ProviderCIMOMHandle cimomHandle, CIMObjectPath x)
			throws PIHscServerException,  CIMException
	{

		// For each system profile that contains the profile x, either removes the system profile
		// entirely or takes x out of it. Whether it is removed depends on whether any
		// IBMHSC_InSysProfile references to that system profile remain.
		HMCLogger.log("JPDelete:  Entering delSysProfAss");
		Enumeration innerInstences = null;
		CimomWrapper.referenceNames(cimomHandle,
				new CIMObjectPath("IBMHSC_InSysProfile", 
                                "root/ibmhscS1_0"),
				x, null);
    
        // Collects the object paths of the IBMHSC_SystemProfile instances linked to x through
        // IBMHSC_InSysProfile, with PartComponent and GroupComponent passed as the two roles. The
        // loop below works on these paths one by one.
        Vector y = CimomWrapper.associatorNames(cimomHandle,
				new CIMObjectPath("IBMHSC_InSysProfile",
                "root/ibmhscS1_0"),
				x,
				"IBMHSC_SystemProfile",
				"PartComponent",
				"GroupComponent");
    
        int ii;
        for (ii = 0; ii < y.size(); ii++)
		{
			CIMObjectPath currentObject;
			currentObject = (CIMObjectPath) y.elementAt(ii);

			// The remaining IBMHSC_InSysProfile references of this system profile are read fresh
			// for each element, so the decision below sees the current association state.
			innerInstences = CimomWrapper.referenceNames(cimomHandle,
                                                   new CIMObjectPath("IBMHSC_InSysProfile",
				                                                       "root/ibmhscS1_0"),
				                    currentObject, null).elements();
			HMCLogger.log("inSysProf enumeration: " + innerInstences);
			// An empty reference list means nothing links to the system profile any more, so
			// PISysProfileUtils deletes it together with its associations, and the save area is
			// not touched here.
			if (innerInstences.hasMoreElements()== false)
			{
				/* no more profiles linked to this system profile,
				 * so remove it
				 */
				PISysProfileUtils.deleteSysProfAndAssocs( currentObject, cimomHandle);
        }
			else
			{
				//there is still an element here
				HMCLogger.log("there's an element in here!");
				// Only the first remaining reference is read, and only so that it can be logged;
				// the work below uses x and the system profile path, not this element.
				CIMObjectPath partProfile = (CIMObjectPath)innerInstences.nextElement();
				HMCLogger.log("element: " + partProfile);
				//get the system profile number and the CEC name
				CIMInstance sysProfInst = CimomWrapper.getInstance(cimomHandle,
					currentObject,
					new CIMClass("IBMHSC_SystemProfile"), false);

                // The system profile's Name is parsed as its number and SystemName gives the CEC
                // name. A Name that is not numeric, for example "A", stops the method with a
                // NumberFormatException before anything is changed.
                Object ID = sysProfInst.getProperty(
                                    "Name").getValue().getValue();
                String sysProfId = (String) ID;                                
                int sysProfIdNum = Integer.parseInt(sysProfId);
        
                ID = sysProfInst.getProperty(
                                "SystemName").getValue().getValue();

                String cecName = (String) ID;
                              
				HMCLogger.log("sysProfId: " + sysProfId);
				HMCLogger.log("cecName: " + cecName);
				//get the profile number
                CIMInstance sysProfsysProfInst = CimomWrapper.getInstance(cimomHandle,
					x, new CIMClass("IBMHSC_LparProfile"),
					false);

                // x itself is read as an IBMHSC_LparProfile to get its SettingID, the number under
                // which the save area lists the profile inside the system profile.
                String profameID = (String) sysProfsysProfInst.getProperty(
                                           "SettingID").getValue().getValue();                             

				HMCLogger.log("profSettingID: " + profameID);
				int profID = Integer.parseInt(profameID);
                
				//remove the profile from the system profile in NVRAM
                PIHMCSaveArea pihmcSave = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
				// The save-area record is changed first. PISystemProfUpdater then runs with the
				// system profile instance that was read before the change, so the CIM side is
				// refreshed from the new save-area contents.
				pihmcSave.deleteLparProfileFromSysProfile(sysProfIdNum, profID);

				HMCLogger.log("Removed profile association from sys profile in NVRAM");
				//after doing this, call the sys profile updater
                new PISystemProfUpdater(cimomHandle, currentObject, sysProfInst).update();

			}

		}
			HMCLogger.log("JPDelete:  Exiting delSysProfAss");

	 }

	/**
	 * Delete the association between this Profile and the
	 * Partition Partitioned LPARsys;
	 * Delete the Profile not the Partition.
	 * Logically ( PartProf to PartitionedPart)
	 * Used when: Removing an LPAR Partition
	 *
	 * <br><b>Throws:</b>
         *      <ul><li>CIMException <i> - if call to CIM Objects handle throws
         *              this exception</i></li>
         *      </ul>
	 */

	public static void delProfLPARAss(ProviderCIMOMHandle cimomHandle, CIMObjectPath prof)
		throws CIMException
	{
		// remove the associations between the profile and its partition
		HMCLogger.log("JPDelete:  Entering delProfLPARAss");
		// Same pattern as delActiveProfAss, but over IBMHSC_PartitionProfile: every reference
		// naming prof is deleted, which unlinks the profile from its partition without deleting
		// the partition.
		PIPartitionInstProvUtils.deleteAllElements(cimomHandle,
			CimomWrapper.referenceNames(cimomHandle,
			                            new CIMObjectPath(
	                                      "IBMHSC_PartitionProfile",
	                                       "root/ibmhscS1_0"), prof, null));

		HMCLogger.log("JPDelete:  Exiting delProfLPARAss");
	}

	/**
	 * Determine if the profile is currently activated linked to a LPARPart
	 * <br><b>Returns:</b>
         *      <ul><li>true if Profile currently linked to ActEthPrt</li>
         *          <li>false otherwise</ul>
	 */
	public static boolean theActiveProfile(ProviderCIMOMHandle cimomHandle, CIMObjectPath prof)
	{
		// Starts as false, so a failed lookup and an empty result give the same answer.
		boolean curActive = false;
		HMCLogger.log("JPDelete:  Entering theActiveProfile");

		try
		{
			Vector actLPARParts =
				CimomWrapper.referenceNames(cimomHandle,
			  new CIMObjectPath("IBMHSC_ActivatedLparProfile",
				"root/ibmhscS1_0"), prof, null);

                   // A null result and an empty result both leave curActive false. One or more
                   // IBMHSC_ActivatedLparProfile references make the profile count as active.
                   if (actLPARParts != null && actLPARParts.isEmpty() == false)
				   curActive = true;
		}
		catch (CIMException ciex)
		{
			// A CIMException is treated as "not active" and is not rethrown, so callers such as
			// checkTaskPrereqs cannot tell a failed query from an inactive profile.
			curActive = false;
		}

		HMCLogger.log("JPDelete:  Exiting theActiveProfile");
		return curActive;
	}

   	/**
	 * Determine the State of the LPARPart associated with
	 * profile provided.  If there is no current LPAR Part then
	 * return -1
	 * <br><b>Returns:</b>
         *      <ul><li>int - STATE of associated LPARPart</li>
         *          <li> -1 - no current partition associated with Profile</li>
         *      </ul>
	 */
	public static  int getLPARState (CIMObjectPath userProfile, CIMOMHandle cimomHandle)
			throws  PIHscServerException
	{
		// Stays -1 when no partition instance is found, which is the "no partition" result
		// described in the Javadoc.
		int lparState = -1;
		CIMInstance partInstance = null;
		try
		{
			// Asks for full partition instances, not just their names, through
			// IBMHSC_PartitionProfile, because PartitionState must be read from the instance
			// itself.
			Vector lpars = CimomWrapper.associators(cimomHandle,
				new CIMObjectPath("IBMHSC_PartitionProfile",
						     "root/ibmhscS1_0"),
			userProfile, null, null, null, false, false, null);
			if (lpars != null)
			{
				int firstElement = 0;
				Enumeration lparenum = lpars.elements();
				// Each associated instance overwrites partInstance, so with several partitions the
				// one enumerated last decides the returned state.
				while (lparenum.hasMoreElements())
				{
				   CIMInstance next =(CIMInstance)lparenum.nextElement();
				   HMCLogger.log("Next element " + firstElement++ + " = " + next);
					partInstance = next;
				}
			}
		}
		catch (CIMException ex)
		{
			ex.printStackTrace();
			throw new PIHscServerException("1585", ex);
		}
         // partInstance is the last partition associated with the profile
		if (partInstance!= null) {
			try
			{
				// PartitionState must be an UnsignedInt8. A missing property, a null value or
				// another type ends in message 2523, which names R50Partition.PartitionState.
				UnsignedInt8 uint8State = (UnsignedInt8)partInstance.
	                          getProperty("PartitionState").getValue().
	                          getValue();
                lparState = uint8State.intValue();
            	HMCLogger.log("LPAR State = " +lparState);
         	}
         	catch (Throwable t)
         	{
            	throw new PIHscServerException("2523", 
            		new String[] {"R50Partition.PartitionState"},
            		t);
			}
		}
		HMCLogger.log("LEAVING getLPARState, lparState = " + lparState);
		return lparState;

	}

	/**
	* Get the integer SettingID of the profile from the keys of its
	* object path, or -1 if it cannot be determined
	*/
   	public static int getProfID(CIMObjectPath cop)
   	{
      // Returns -1 when there is no SettingID key, or when reading or parsing it fails. For
      // example, the keys {Name, SettingID="5"} give 5.
      int profID = -1;
      try
      {
         Vector profKeysVec = cop.getKeys();
	 int profKeysVecSize = profKeysVec.size();
	 int keyIter = 0;
	 while (keyIter < profKeysVecSize)
	 {
            CIMProperty prop = (CIMProperty)profKeysVec.elementAt(keyIter);
            // Keys are compared by exact, case-sensitive name, and the method returns on the first
            // SettingID found, so any later keys are never looked at.
            if (prop.getName().equals("SettingID"))
            {
               String profIDString = (String)prop.getValue().getValue();
               profID = Integer.parseInt(profIDString);
	       return profID;
            }
	    else keyIter++;
	 }
      }
      catch (Exception e)
      {
         // Any exception here, such as a non-numeric SettingID or a value that is not a String, is
         // printed and swallowed, and profID keeps the -1 it had before parsing.
         e.printStackTrace();
      }
      return profID;
   }
	 
	/***
	 * printVector
	 *
	 * @param cop vector of CIMObjectPath elements to log
	 * @param vectorName header line to log
	 */
	private static void printVector(Vector cop, String vectorName)
	{
	  HMCLogger.log(vectorName);
		
		// The header line is logged even when the vector is null or empty; only the per-element
		// lines are skipped.
		if (cop == null || cop.size() < 1)
			return;
			
		Enumeration ce = cop.elements();
		
		while (ce != null && ce.hasMoreElements())
		{
			CIMObjectPath ccp = (CIMObjectPath)ce.nextElement();
			HMCLogger.log("JPD: PrintVector:  ------------ Next Element -----------");
			HMCLogger.log("JPD: PrintVector:  nameSpace = " + ccp.getNameSpace());
			HMCLogger.log("JPD: PrintVector:  cp        = " + ccp);
			HMCLogger.log("JPD: PrintVector:  -------------------------------------");
		}
	}
	
    public static void checkProfProperties(CIMInstance profInst, CIMInstance oldProfInst)
    throws PIHscServerException, RException
    {
		// Resolves the CEC and partition managers that every later check needs, validates
		// ElectErrReporting when the partition supports it, and then runs exactly one of the
		// full-system or normal check sets.
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkProfProperties ->");
		Trace.trace("appphscF", "profInst = "+profInst);
		Trace.trace("appphscF", "oldProfInst = "+oldProfInst);
		HMCLogger.log("profInst = "+profInst);
		
		// Any FullSysPartProf failure leaves this false, so profiles without the property, or with
		// an unreadable value, are checked as normal profiles.
		boolean fullSysPartProf = false;
		short elecErrReporting = 0;
		
		CIMProperty prop = null;
		CIMValue v = null;
		
		try
		{
		   // A nonzero FullSysPartProf means a full-system profile, for example 1. Only the value
		   // 0 selects the normal path.
		   UnsignedInt8 uint8Val = null;
		   //get FullSysPartProf
           uint8Val = (UnsignedInt8)
                      profInst.getProperty("FullSysPartProf").
                          getValue().getValue();
           if (uint8Val.intValue() != 0) fullSysPartProf = true;
		}
		catch (Throwable t)
		{
		}
		
		// PartitionName is required: without it the CEC and the partition cannot be found, so any
		// read failure becomes message 2523.
		String partName = "";
		
		try
		{	
		//get PartitionName which is cecName*partID, an example is 51-abcde*1
		CIMProperty partNameProp = profInst.getProperty("PartitionName");
	      CIMValue partNameVal = partNameProp.getValue();
	      Object tempPartObj = partNameVal.getValue();
			partName = (String)tempPartObj;
		}
		catch (Throwable t)
		{
            throw new PIHscServerException("2523", 
            		new String[] {"R50LparProfile.PartitionName"},t);
		}
				
		if (3 <= Trace.LEVEL) Trace.trace("appphscD", "partitionName = "+partName);
		HMCLogger.log("partitionName = "+partName);
		//this expects partName to be formatted with cecName*partID, that is 51-abcde*1
		String cecName = partName.substring(partName.indexOf('*')+1);
		//get OmCecMgr instance of the cec that the profile is in
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
		
		 // The CEC name is the text after the first '*' of PartitionName, so "3*cecA" gives
		 // "cecA". A name with no '*' gives an indexOf of -1 plus 1, which is 0, so the whole name
		 // is used. An unknown CEC throws 0228 with that name.
		 if (null == cecMgr) {
			throw new PIHscServerException("0228",
			                               new String[] { cecName },
		                                   null);
		}
		 
		//get OmLparMgr instance of the partition that the profile is attached to
		OmLparMgr omLparMgr = null;
	      // The partition manager is looked up by the full PartitionName, not by its parts. An
	      // RException is swallowed, so it shows up only as the null check below.
	      try {
	         omLparMgr = cecMgr.getLparMgr(partName);
	      }
	      catch (RException re)
	      {
	      }

	      // A missing partition manager and a lookup failure both end in message 2916 with the
	      // full partition name.
	      if (null == omLparMgr)
	      {
	         throw new PIHscServerException("2916", 
	         		new String[] { partName },
	         		null);
	      }
          	
           // ElectErrReporting is validated only when the partition manager reports support.
           // Otherwise the property is ignored entirely, whatever value it holds.
           if (omLparMgr.isElectErrReportingSupported())
           {
                    try
	            	{
	              	   //get ElecErrReporting
	              	   prop = profInst.getProperty("ElectErrReporting");
	                	v = prop.getValue();
	                	Object objValue = v.getValue();
                    	// When the property is missing or not an UnsignedInt8, the catch below
                    	// keeps the default 0, which is then accepted as NOT_CAPABLE.
                    	elecErrReporting = ((UnsignedInt8)objValue).shortValue();
			   	}
	               catch (Throwable t)
	               {
	                  HMCLogger.log("required value has not given taking default-morgan = " + elecErrReporting);
	               }

                       // Only 0 and 1 are allowed; for example 2 throws 0056.
                       if ((elecErrReporting != ELECT_ERR_REPORTING_CAPABLE) && (elecErrReporting != ELECT_ERR_REPORTING_NOT_CAPABLE))
                       {
                        	HMCLogger.log("Invalid value for Elect Err reporting- morgan");
                        	throw new PIHscServerException("0056", null);
                       } 
           }
        	
   
		// Exactly one check set runs. Both run commonLparProfChecks, so the full-system route only
		// adds its own rule before the common checks.
		if (fullSysPartProf)
		  fullResLparProfChecks( profInst, oldProfInst, omLparMgr, cecMgr );
		else 
		  normLparProfChecks( profInst, oldProfInst, omLparMgr, cecMgr );
			
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkProfProperties");
    }

    private static void commonLparProfChecks(CIMInstance profInst, CIMInstance oldProfInst, OmLparMgr omLparMgr, 
    										 OmCecMgr cecMgr)
    throws PIHscServerException, RException
    {
		// Runs the checks shared by full-system and normal profiles. A blank or unreadable
		// UserDefinedName stops everything with 05A0 before any other check runs.
		String userDefName = "";
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.commonLparProfChecks ->");
		//get UserDefinedName		
		try
		{
	    	CIMProperty prop = profInst.getProperty("UserDefinedName");
	    	userDefName = (String)prop.getValue().getValue();
		}
		catch (Throwable t)
		{
			throw new PIHscServerException("05A0",t);
		}
		    
	    // A name that is only whitespace counts as blank and takes the 05A0 branch at the end, the
	    // same as an unreadable name.
	    if (null != userDefName && userDefName.trim().length() > 0)
	    {
    		validateProfUserDefName(userDefName);
    		
				// osType is the partition's type number taken from extractOsType. Value 0 means
				// the definition state was not recognised, which makes several OS-specific
				// branches below do nothing.
				int osType = extractOsType(omLparMgr);
				RObject cecObj = cecMgr.getObject();
				int lmbSize = 0;
				long maxSysMem = 0;

				//get LMBSize
				try {
					// LMBSize is required because memory values are checked as multiples of it; a
					// read failure becomes 2523 naming R50ComputerSystem.LMBSize.
					UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("LMBSize");
					lmbSize = uint16Val.intValue();
				} 
				catch (Throwable t)
				{
					throw new PIHscServerException("2523",
						new String[] {"R50ComputerSystem.LMBSize"},
						t);
				}
				//get MaxSysMemCapactity, which is expressed as lmb units so convert to bytes
				try {
					// MaxSysMemCapacity is multiplied by lmbSize, for example 4096 × 256 =
					// 1,048,576. A read failure is ignored and leaves 0.
					UnsignedInt32 uint32Val = (UnsignedInt32)cecObj.getProperty("MaxSysMemCapacity");
					maxSysMem = uint32Val.longValue() * lmbSize;
				}
				catch (Throwable t)
				{
				}

				// The checks run in this order and the first failure stops the rest. checkIO can
				// write a MemMode default of 255 onto the instance, which checkLHEA, checkHCA and
				// reserveMemChecks then read.
				checkIO(osType, profInst, oldProfInst, cecMgr, omLparMgr);
				checkLHEA(profInst, oldProfInst, cecMgr);
				checkSNI(osType, profInst, cecMgr);
				checkHCA(profInst, cecMgr);
				reserveMemChecks(osType, lmbSize, maxSysMem, profInst, cecMgr);
				checkOptiSetting(osType, profInst, cecMgr);
				checkPolicies(osType, profInst, cecMgr);
				checkPowerControllingLpars(osType, profInst, cecMgr);					
				checkCompatibilityModes(profInst, cecMgr, omLparMgr);
		
	    }
	    else
	    {
              // Reached for a null or whitespace-only UserDefinedName, which gets the same message
              // as a name that could not be read.
              throw new PIHscServerException("05A0", null);	
	    }	
		    
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.commonLparProfsChecks");
    }

    private static void fullResLparProfChecks(CIMInstance profInst, CIMInstance oldProfInst, OmLparMgr omLparMgr, 
    										OmCecMgr cecMgr )
    throws PIHscServerException, RException
    {
    	// Adds one rule to the common checks, and only for osType 129: a full-system profile is
    	// refused when the CEC reports MaxI5OSProcUnits above 0.
    	Trace.trace("appphscT", "PILPARProfileInstProvUtils.fullResLparProfChecks ->");	
		
	// For every other osType, including 0, this rule is skipped and the method goes straight to
	// commonLparProfChecks.
	if (PILPARProfileInstProvUtils.extractOsType(omLparMgr) == 129)
	{
	    //get maximum I5OS proc units, which is expressed as 100th of a proc unit
            int maxI5OSProcUnits = 0;
	    RObject cecObj = cecMgr.getObject();
            try 
	    {
                 UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("MaxI5OSProcUnits");
		 maxI5OSProcUnits = uint16Val.intValue();	
	    }
	    catch (Throwable t)
	    {
                throw new PIHscServerException("2523",
                                               new String[] {"R50ComputerSystem.MaxI5OSProcUnits"},
                	t);
	    }
			
	    // MaxI5OSProcUnits is required here (2523 on failure). Any positive value, for example 50,
	    // rejects the profile with 0650 before the common checks run.
	    if (maxI5OSProcUnits > 0)
	    {
		HMCLogger.log ("OS/400 profile not allowed to be full system on pSeries!");
		throw new PIHscServerException("0650", null);
	    }
        }

        commonLparProfChecks(profInst, oldProfInst, omLparMgr, cecMgr );
       
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.fullResLparProfChecks");	
    }
    
    public static void normLparProfChecks(CIMInstance profInst, CIMInstance oldProfInst, OmLparMgr omLparMgr, 
    									  OmCecMgr cecMgr)
    throws PIHscServerException, RException
    {
		// Runs the common checks first, then the memory, shared-memory, huge page, BSR, processor,
		// interactive and virtual IO checks, in that order.
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.normalLparProfChecks ->");
		// Because the common checks run first, their failures take priority over every check below
		// in this method.
		commonLparProfChecks(profInst, oldProfInst, omLparMgr, cecMgr );
	
		int osType = extractOsType(omLparMgr);
		RObject cecObj = cecMgr.getObject();
		int lmbSize = 0;
		long maxSysMem = 0;

		//get LMBSize
		try {
			UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("LMBSize");
			lmbSize = uint16Val.intValue();
		} catch (Throwable t)
		{
			throw new PIHscServerException("2523",
				new String[] {"R50ComputerSystem.LMBSize"},
				t);
		}
		//get MaxSysMemCapactity, which is expressed as lmb units so convert to bytes
		try {
			UnsignedInt32 uint32Val =(UnsignedInt32)cecObj.getProperty("MaxSysMemCapacity");
			maxSysMem = uint32Val.longValue() * lmbSize;
		} catch (Throwable t)
		{
		}
	
		// normalLparMemChecks validates the partition's own minimum, desired and maximum memory.
		// vrmLparMemChecks then validates shared-memory settings and writes their defaults onto
		// the instance.
		normalLparMemChecks(osType, lmbSize, maxSysMem, profInst, cecMgr);
		vrmLparMemChecks(profInst, cecMgr, omLparMgr);
		
		// check Huge page and BSR settings if it's supported
		UnsignedInt8 val = null;
		// A failure to read HugePageSupportFlag is printed and leaves val null, which skips the
		// huge page checks.
		try {
			val = (UnsignedInt8) cecObj.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Huge page checks run only when the flag equals 2; any other value, and an unreadable
		// flag, skip them.
		if (val != null && val.shortValue() == 2)
		{			
			// MaxNumberHugePages defaults to 0 when unreadable, so any positive huge page request
			// then fails the system limit in hugePageMemValChecks with 0407.
			int maxHugePages = 0;
			try
			{
				UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("MaxNumberHugePages");
				maxHugePages = uint16Val.intValue();
			}
			catch (Throwable t)
			{
			}
			normalLparHugePageMemChecks(maxHugePages, profInst, cecMgr);
		}
		
		// The BSR checks run only when the CEC manager reports support. BSRArrayNum defaults to 0
		// when unreadable, so any positive BSRArrays value then fails with 0408.
		if (cecMgr.isBsrSupported())
		{
			int maxBsr = 0;
			try
			{
				UnsignedInt32 uint32Val = (UnsignedInt32)cecObj.getProperty("BSRArrayNum");
				maxBsr = uint32Val.intValue();
			}
			catch (Throwable t)
			{
			}
			normalLparBsrChecks(maxBsr, profInst, cecMgr);
		}
	
		// The virtual IO check runs last because it may write the default MaxVirtualSlots onto the
		// instance, and it needs osType and the partition manager for the per-adapter rules.
		checkProcSettings(profInst, cecMgr, osType);
		interactiveSettingCheck(osType, profInst, cecMgr);
		checkVirtualIOSetting(osType, profInst, cecMgr, omLparMgr);

		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.normLparProfChecks");
    }

	public static void checkVirtualIOSetting(int osType, CIMInstance lparProfInst, OmCecMgr cecMgr,
											 OmLparMgr omLparMgr)
	throws PIHscServerException, RException
	{
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkVirtualIOSetting ->");
		Trace.trace("appphscF", "PILPARProfileInstProvUtils.lparType"+osType);

		// -1 marks "not given": it stays -1 when the property, its value or the number inside it
		// is null.
		int maxVirSlot = -1;
		
		CIMProperty max_vir_slots_prop = lparProfInst.getProperty("MaxVirtualSlots");
  		if(max_vir_slots_prop != null)
  		{
  			CIMValue max_vir_slots_value = max_vir_slots_prop.getValue();
  			if (max_vir_slots_value != null)
  			{
  				UnsignedInt16 uint16 = (UnsignedInt16) max_vir_slots_value.getValue();
  				if (uint16 != null)
  					maxVirSlot = uint16.intValue();
  			}
  		}
  
  		// When no limit is given, the partition manager's default is used and written back onto
  		// the instance, so the saved profile carries an explicit MaxVirtualSlots.
  		if (maxVirSlot == -1)
  		{
  		  maxVirSlot = omLparMgr.getDefaultMaxVioSlotNum();
  		  //set the default maximum virtual slots for profiles that don't specify it
  		  lparProfInst.setProperty("MaxVirtualSlots", 
  		                           new CIMValue(new UnsignedInt16(maxVirSlot)));
  		}
  		else
  		{
  		  // A value given in the profile is not used as it stands: checkMaxVioSlotNum decides
  		  // whether it is allowed and may throw.
  		  omLparMgr.checkMaxVioSlotNum( maxVirSlot );
  		}
		
  		// One shared list collects every virtual slot number. Because serial, SCSI, FC and
  		// Ethernet add to it in this order, a slot reused by any two adapter types is caught with
  		// 1514 in the later of the two checks.
  		Vector adapterSlotsTaken = new Vector();
  		checkVirSerialSettings(lparProfInst, maxVirSlot, cecMgr, adapterSlotsTaken, omLparMgr);
  		checkVirScsiSettings(lparProfInst, maxVirSlot, cecMgr, adapterSlotsTaken, omLparMgr);
  		checkVirFcSettings(lparProfInst, maxVirSlot, cecMgr, adapterSlotsTaken, omLparMgr);
  		checkVirEthernetSettings(lparProfInst, maxVirSlot, cecMgr, adapterSlotsTaken);

		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkVirtualIOSetting");
	}

    public static void checkProcSettings(CIMInstance lparProfInst, OmCecMgr cecMgr, int osType)
    throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkProcSettings ->");	

		// Integer CPU counts are checked first. The dedicated branch (procMode 255) then checks
		// system limits, while the shared branch checks pool ids, processing units in hundredths
		// and per-virtual-processor limits.
		int minProc = 0;
		int desProc = 0;
		int maxDedicatedProc = 0;
		int minProcUnit = 0;
		int maxProc = 0;
		int maxI5OSProcUnits = 0;
		int sharedMode = 0;

		RObject cecObj = cecMgr.getObject();
		if (3 <= Trace.LEVEL) Trace.trace("appphscD", "cecObject = "+cecObj);
			
	    // All five profile values below (the three CPU counts, ProcMode and SharingMode) are
	    // required; any of them missing or of the wrong type throws 07E2.
	    int procMode = 0;
	    int maxProcPools = 0;

	    //get MinimumCPUCount
	    try {
			//since cim types are signed, need an intermediate unsigned type for conversions
			UnsignedInt16 uint16Val = (UnsignedInt16)lparProfInst.getProperty("MinimumCPUCount").getValue().getValue();
	    	minProc = uint16Val.intValue();
	    }
	    catch (Throwable t)
	    {
		   throw new PIHscServerException("07E2", null);
	    }
	
	    //get DesiredCPUCount
	    try {
			UnsignedInt16  uint16Val = (UnsignedInt16)lparProfInst.getProperty("DesiredCPUCount").getValue().getValue();
	    	desProc = uint16Val.intValue();
	    }
	    catch (Throwable t)
	    {
		   throw new PIHscServerException("07E2", null);
	    }
	
	    //get MaximumCPUCount
	    try {
			UnsignedInt16 uint16Val = (UnsignedInt16)lparProfInst.getProperty("MaximumCPUCount").getValue().getValue();
	    	maxProc = uint16Val.intValue();
	    }
	    catch (Throwable t)
	    {
		   throw new PIHscServerException("07E2", null);
	    }
		
		//get ProcPoolMode
		try {
			UnsignedInt8 uint8Val = (UnsignedInt8)lparProfInst.getProperty("ProcMode").getValue().getValue();
			procMode = uint8Val.shortValue();
		}
		catch (Throwable t)
		{
		   throw new PIHscServerException("07E2", null);
		}
		//get SharingMode
		try {
			UnsignedInt8 uint8Val = (UnsignedInt8)
				lparProfInst.getProperty("SharingMode").getValue().getValue();
			sharedMode = uint8Val.intValue();
		}
		catch (Throwable t)
		{
		   throw new PIHscServerException("07E2", null);
		}
	
		//get MaximumI5OSCPUCount
		if (osType == 129)
		{
			// MaxI5OSProcUnits is read only for osType 129 and is then required (1585). For every
			// other osType it stays 0, which disables the i5OS limits below.
			try
			{
				UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("MaxI5OSProcUnits");
				maxI5OSProcUnits = uint16Val.intValue();
			}
		    catch (Throwable t)
		    {
		       throw new PIHscServerException("1585", null);
		    }
		}
		
	    // The counts must satisfy 0 < min ≤ des ≤ max. For example 1/2/4 passes, while 0/1/2 and
	    // 3/2/4 throw 07DD. This also ensures the divisions by minProc, desProc and maxProc
	    // further down never divide by zero.
	    if (minProc > desProc || desProc > maxProc || minProc <= 0)
	    {
		throw new PIHscServerException("07DD", null);
	    }
	
	    // ConfigurableProcUnits is in hundredths of a processor. It stays 0 when unreadable, so
	    // noConfigPU is then true.
	    long configProcUnits = 0;
	    try
	    {
			UnsignedInt32 uint32Val = (UnsignedInt32)cecObj.getProperty("ConfigurableProcUnits");
			configProcUnits = uint32Val.longValue();
	    }
	    catch (Throwable t)
	    {
	    }
	    // noConfigPU is true when fewer than 100 units are configurable: 50 / 100 is 0 in integer
	    // division, which counts as no whole processor.
	    boolean noConfigPU = false;
	    if (configProcUnits / 100 <= 0)
	    {
			noConfigPU = true;
	    }
	    
	    // ProcMode 255 takes the dedicated branch (the code marks it NO_PROCESSOR_POOL); any other
	    // value is treated as a shared processor pool number.
	    if (procMode == 255)
	    {
			//NO_PROCESSOR_POOL
			if (noConfigPU)
			{
				throw new PIHscServerException("1456", null);
			}
			// maxI5OSProcUnits is in hundredths, so 250 allows at most 2 dedicated processors; a
			// maxProc of 3 throws 0651 with "2".
			if (osType == 129 && maxI5OSProcUnits > 0)
			{
				if (maxProc > (maxI5OSProcUnits / 100 ))
				{
					throw new PIHscServerException("0651", 
							new String[] {Integer.toString(maxI5OSProcUnits / 100)}, null);
				}
			}
			// MaxSysProcUnitsCapacity also stays 0 when unreadable, so maxProc > 0 then always
			// fails here with 1456.
			long sysProcUnits = 0;
			try
			{
				UnsignedInt32 uint32Val = (UnsignedInt32)cecObj.getProperty("MaxSysProcUnitsCapacity");
				sysProcUnits = uint32Val.longValue();
			}
			catch (Throwable t)
			{
			}
		
			if (maxProc > sysProcUnits / 100)
			{
				throw new PIHscServerException("1456", null);
			}
			// MaxDedicatedProcPerPartition works the same way: an unreadable value leaves 0 and
			// any maxProc then exceeds it.
			try
			{
				UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("MaxDedicatedProcPerPartition");
				maxDedicatedProc = uint16Val.intValue();
			}
			catch (Throwable t)
			{
			}
			if (maxProc > maxDedicatedProc)
			{
				throw new PIHscServerException("1456", null);
			}
		      // SharingMode must be 0 or 1 on the dedicated path too; any other value throws 0621
		      // here instead of the 0622 used on the shared path.
		      if (sharedMode != 0 && sharedMode != 1)
		      {
		         throw new PIHscServerException("0621", null);
		      }
		
		      //check DonorMode settings
		      if (cecMgr.isLPARSharedDedicatedProcSupported())
		      {
		         // DonorMode is read and required only when the CEC supports shared dedicated
		         // processors; its value must be 0 or 1, else 0621.
		         int donorMode = 0;
		         try {
		    		UnsignedInt8 uint8 = (UnsignedInt8)lparProfInst.getProperty("DonorMode").getValue().getValue();
		    		donorMode = uint8.intValue();
		         }
		         catch (Throwable t)
		         {
					throw new PIHscServerException("07E2", null);
		         }
		         if (donorMode != 1 && donorMode != 0 )
		         {
		            throw new PIHscServerException("0621", null);
		         }
		      }
	    } else {

			// A shared-pool profile needs a node that can share processors; otherwise 0281 is
			// thrown before any pool value is read.
			if (!cecMgr.getPhypNodeCapabilities().isSharedProcessorCapable()) {
				throw new PIHscServerException("0281", null);
			}
			
			//get MaxProcPools
			try
			{
				// MaxProcPools stays 0 when unreadable, which makes every procMode fail the pool
				// bound below with 1469.
				UnsignedInt8 uint8Val= (UnsignedInt8)cecObj.getProperty("MaxProcPools");
				maxProcPools = uint8Val.intValue();
			}
			catch (Throwable t)
			{
			}
				
			// Pool numbers count from 0, so with 4 pools ProcMode may be 0 to 3 and 4 throws 1469.
			if (procMode >= maxProcPools)
			{
				throw new PIHscServerException("1469", null);
			}
	
			// With shared processor pool support, SharedProcPoolId must also be below the pool
			// count and must name a pool configured on the CEC.
			if (cecMgr.isSharedProcPoolSupported()) {
			    //check shared proc pool id settings	
			    HMCLogger.log("PILPARProfileInstProvUtils::checkProcSettings - PHYP supports SPP");
			    UnsignedInt8 sppID  = null;
			    sppID = (UnsignedInt8)lparProfInst.
	 							       getProperty("SharedProcPoolId").getValue().getValue();
			    //getSharedProcPoolID
			    HMCLogger.log("Checking if the shared proc pool id (" + sppID + " is within limits.");
				if (sppID.intValue() >= maxProcPools) {
					throw new PIHscServerException("1469", null);
				}

				// check if the specified pool id is configured in the system 
				HMCLogger.log("checking if specified pool id is configured "+sppID);
				// An RException from the configuration query becomes 3602. A pool that is not
				// configured throws 3601 with its id; that exception is not an RException, so this
				// catch does not replace it.
				OmSharedProcPoolUtils sppUtils = cecMgr.getSharedProcPoolUtils();
			    try
			    {
			    	if (!sppUtils.isSharedProcPoolConfigured(sppID)) {
			    		HMCLogger.log("SPP_NOT_CONFIGURED "+sppID);
				    	throw new PIHscServerException("3601",
			    			new String [] { sppID.toString() }, null);
			    	}
			    } catch (RException pre) {
			    	HMCLogger.log("Failed to check if SPP is configured ");
		      		throw new PIHscServerException("3602", null);
			    }
			    	
			}
				    
			// Processing units are in hundredths of a processor, for example 150 = 1.5 processors.
			// All three are required (07E2).
			long minProcUnitsL = 0L;
			long desProcUnitsL = 0L;
			long maxProcUnitsL = 0L;
	
		    //get MinProcessingUnits
		    try {
				UnsignedInt32 uint32Val = (UnsignedInt32)lparProfInst.getProperty("MinProcUnit").getValue().getValue();
				minProcUnitsL = uint32Val.longValue();
		    }
		    catch (Throwable t)
		    {
			   throw new PIHscServerException("07E2", null);
		    }
		    //getDesiredProcessingUnits
		    try {
			UnsignedInt32 uint32Val = (UnsignedInt32)lparProfInst.getProperty("DesiredProcUnit").getValue().getValue();
				desProcUnitsL = uint32Val.longValue();
		    }
		    catch (Throwable t)
		    {
			   throw new PIHscServerException("07E2", null);
		    }
		    //get MaximumProcessingUnits
		    try {
				UnsignedInt32 uint32Val = (UnsignedInt32)lparProfInst.getProperty("MaxProcUnit").getValue().getValue();
				maxProcUnitsL = uint32Val.longValue();
		    }
		    catch (Throwable t)
		    {
			   throw new PIHscServerException("07E2", null);
		    }	    	
			    
		    // UncappedWeight is optional; null means the weight checks below are skipped.
		    UnsignedInt8 unCappedW = null;
		    try
		    {
				unCappedW = (UnsignedInt8)lparProfInst.getProperty("UncappedWeight").getValue().getValue();
		    }
		    catch (Throwable t) {}
			// For osType 129 the maximum units may not exceed MaxI5OSProcUnits; for example 150
			// allowed and 200 requested throws 0652 with "1.5".
			if (osType == 129 && maxI5OSProcUnits > 0)
			{
				if (maxProcUnitsL > maxI5OSProcUnits)
				{
					throw new PIHscServerException("0652", 
							new String[] {Double.toString((double)maxI5OSProcUnits / 100)}, null);
				}
			}
	    // Units must satisfy 0 < min ≤ des ≤ max, otherwise 0622.
	    if (minProcUnitsL > desProcUnitsL
		|| desProcUnitsL > maxProcUnitsL
		|| minProcUnitsL <= 0)
	    {
		throw new PIHscServerException("0622", null);
	    }
	
	    //getMinimumProccessingUnitPerVirtualProcessor
	   try {
		// MinProcUnit is the smallest share, in hundredths, one virtual processor may get; it
		// stays 0 when unreadable, which removes the lower bound in the next check.
		UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("MinProcUnit");
		minProcUnit = uint16Val.intValue();
	    }
	    catch (Throwable t)
	    {
	    }
	
	    // Each level's units divided by its CPU count must lie between MinProcUnit and 100. With
	    // MinProcUnit 10, 150 units over 2 CPUs gives 75 and passes; 150 over 1 CPU gives 150 and
	    // fails (0622). The division is integer, so 199/2 gives 99.
	    if (minProcUnitsL / minProc > 100 
		|| minProcUnitsL / minProc < minProcUnit
		|| desProcUnitsL / desProc > 100
		|| desProcUnitsL / desProc < minProcUnit
		|| maxProcUnitsL / maxProc > 100
		|| maxProcUnitsL / maxProc < minProcUnit)
	    {
		throw new PIHscServerException("0622", null);
	    }
	
	    // MaxVirProcPerPartition stays 0 when unreadable, so any maxProc then fails with 1456.
	    int maxVirProcsPerPartition = 0;
	    //getMaximumVirtualProcessors
	    try
	    {
		UnsignedInt16 uint16Val = (UnsignedInt16)cecObj.getProperty("MaxVirProcPerPartition");
	    	maxVirProcsPerPartition = uint16Val.intValue();
	    }
	    catch (Throwable t)
	    {
	    }
	    if (maxProc > maxVirProcsPerPartition)
	    {
		throw new PIHscServerException("1456", null);
	    }
	
	    // SharingMode must be 0 (capped) or 1 (uncapped) on this path, otherwise 0622.
	    if (sharedMode != 0 && sharedMode != 1)
		throw new PIHscServerException("0622", null);
	
	    // A capped profile may leave UncappedWeight out, but when it is given it must be 0.
	    if (sharedMode == 0)
	    {
			//check uncapped weight setting because it is a capped profile
			if (unCappedW != null)
			{
			  if (unCappedW.intValue() != 0)
			  throw new PIHscServerException("0622", null);
	        }
	    }
	    else
	    { //UNCAPPED
			// Uncapped sharing needs at least one whole configurable processor (see noConfigPU
			// above), otherwise 147D.
			if (noConfigPU)
			{
			  throw new PIHscServerException("147D", null);
			}
	
			//check uncapped weight setting because it is a shared/uncapped profile
			if (unCappedW != null)
			{
			  if (unCappedW.intValue() > 255 )
			  {
			  throw new PIHscServerException("0622", null);
			  }
			}
	
			// For osType 129 the uncapped maximum CPU count, scaled to hundredths, may not exceed
			// the limit: 3 CPUs is 300, which fails against 250 with 0653 and "2".
			if (osType == 129 && maxI5OSProcUnits > 0)
			{
				if ((maxProc * 100) > maxI5OSProcUnits)
				{
				   throw new PIHscServerException("0653", 
						new String[] {Integer.toString(maxI5OSProcUnits / 100)}, null);
				}
			}
	    }
	    }
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkProcSettings");
    }
    
    public static void checkVirSerialSettings(CIMInstance lparProfInst, int VIO, OmCecMgr cecMgr,
    		Vector takenAdapterSlots, OmLparMgr omLparMgr) throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkVirSerialSettings ->");
		Trace.trace("appphscF", "PILPARProfileInstProvUtils.maxVirSlot = "+VIO);

		// The six serial vectors run in parallel: index ii of each describes the same adapter.
		// Each is optional here, and completeness is enforced below.
		Vector vserver_lpars = null;
		Vector vserver_slots = null;
		Vector vslots = null;
		Vector vdevattrs = null;
		Vector vhmcs = null;
		Vector vslotattrs = null;

		boolean restrictedAdapter = false;
		boolean vioSerialAllowed = true;
		extractOsType(omLparMgr);
		String name = null;
		int partID = 0;
		// The partition number is the text before the first '*' of PartitionName, for example
		// "3*cecA" gives 3. Any failure leaves 0.
		try
		{
			name = (String) lparProfInst.getProperty("PartitionName").getValue().getValue();
			partID = Integer.parseInt(name.substring(0,name.indexOf('*')));
				
		}
		catch (Throwable e) {}

	
		//PROPERTY SET 1
		try
		{
			// Each vector is read on its own, so a missing property leaves only that vector null
			// without affecting the others.
			vserver_lpars = (Vector) lparProfInst.getProperty("VirSerialServerLPARs").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vserver_slots = (Vector) lparProfInst.getProperty("VirSerialServerSlotNum").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vslots = (Vector) lparProfInst.getProperty("VirSerialAdapters").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vdevattrs = (Vector) lparProfInst.getProperty("VirSerialDeviceAttributes").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vhmcs = (Vector) lparProfInst.getProperty("VirSerialSupportHMCClients").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vslotattrs = (Vector) lparProfInst.getProperty("VirSerialSlotReqDesAttribute").getValue().getValue();
		}
		catch (Throwable e) {}

		// No serial data at all is valid. Otherwise every vector must be present and non-empty
		// (061A) and all six must have the same length (061A).
		if ( ( (vserver_lpars == null || vserver_lpars.size() == 0) &&
		     ( vserver_slots == null || vserver_slots.size() == 0) &&
		     ( vslots == null || vslots.size() == 0) &&
		     ( vdevattrs == null || vdevattrs.size() == 0) &&
		     ( vhmcs == null || vhmcs.size() == 0) &&
		     ( vslotattrs == null || vslotattrs.size() == 0) ) )
		{
		 // this is fine
		}
		else if ( ( (vserver_lpars == null || vserver_lpars.size() == 0) ||
		     ( vserver_slots == null || vserver_slots.size() == 0) ||
		     ( vslots == null || vslots.size() == 0) ||
		     ( vdevattrs == null || vdevattrs.size() == 0) ||
		     ( vhmcs == null || vhmcs.size() == 0) ||
		     ( vslotattrs == null || vslotattrs.size() == 0) ) )
		{
			// Any one vector missing or empty while another holds entries counts as an incomplete
			// adapter record.
			throw new PIHscServerException("061A",  null);
		}
		else if ( !( (vserver_lpars.size() == vserver_slots.size()) &&
		             (vserver_slots.size() == vslots.size() ) &&
					 (vserver_slots.size() == vdevattrs.size() ) &&
					 (vserver_slots.size() == vhmcs.size() ) &&
					 (vserver_slots.size() == vslotattrs.size() ) ) )
		{
			// Different lengths would make index ii refer to different adapters in different
			// vectors, so the check refuses them before the loop.
			throw new PIHscServerException("061A", null);
		}
		else
		{
			// restrictedAdapter is reset for each adapter, so a reserved slot affects only the
			// rules checked for its own index.
			for (int ii = 0; ii < vslots.size(); ii++)
	    	{
				restrictedAdapter = false;
				UnsignedInt16 csl = (UnsignedInt16) vslots.elementAt(ii);
				if ( csl != null)
				{
			       // Slot numbers run from 0 to VIO - 1; with VIO 10, slot 10 throws 1515.
			       if (csl.intValue() >= VIO)
    				{
		    	   		throw new PIHscServerException("1515", null);
	        		}
        			else
        			{
		           		// Because the list is shared, a slot already used by an earlier adapter of
		           		// any type throws 1514. New slots are added immediately, so later adapters
		           		// see them.
		           		if (takenAdapterSlots.contains(csl))
        		    	{
                    		throw new PIHscServerException("1514", null);
	        	    	}
		        	   	else 
        		    	{
		            		// Serial adapters, unlike the other types, may use slots 0 and 1.
		            		// Those slots are only marked restricted here, and the rules below
		            		// then limit them.
		            		takenAdapterSlots.add(csl);
						    // slots 0 and 1 are reserved adapters
						    if (csl.intValue() == 0 ||
						       	csl.intValue() == 1 )
						       	restrictedAdapter = true;
		            }
        		} 
				} // end if (csl != null)
				
			
				UnsignedInt8 attrdevice = (UnsignedInt8) vdevattrs.elementAt(ii);
				if ( attrdevice !=  null)
				{
					UnsignedInt16 serverLPAR = (UnsignedInt16) vserver_lpars.elementAt(ii);
					UnsignedInt16 serverSlot = (UnsignedInt16) vserver_slots.elementAt(ii);
					// Device attribute 0 marks a server adapter. It may not sit in slot 0 or 1
					// (07DF) and needs a real server partition and slot.
					if (attrdevice.intValue() == 0)
					{
						if (restrictedAdapter)
						{
						   throw new PIHscServerException("07DF", null);
						}
						if (vioSerialAllowed == false)
						{
						   throw new PIHscServerException("07C1", null);
						}
						// must be valid partID and slot if server serial port
						if (serverLPAR == null || serverLPAR.equals(new UnsignedInt16(0xffff)) ||  /* NOPARTITION */
				            serverSlot == null || serverSlot.equals(new UnsignedInt16(0xffff)) )     /*NOSLOT*/
						{
					       // A null entry, or the 0xffff value the code marks NOPARTITION or
					       // NOSLOT, leaves a server adapter without its counterpart.
					       throw new PIHscServerException(
					                           "061A", null);
						}
						// A server adapter that names its own partition and its own slot would
						// connect to itself, so it is refused with 061A.
						if ( partID == serverLPAR.intValue() &&  csl.equals(serverSlot) )
						{
							throw new PIHscServerException(
								"061A", null);
						}
					}
					else if ( serverLPAR != null && serverSlot != null) //client adapter
				    {
				     	// A client adapter that gives 0xffff for both partition and slot has no
				     	// fixed counterpart, which is accepted.
				     	if (serverLPAR.equals(new UnsignedInt16(0xffff)) && serverSlot.equals(new UnsignedInt16(0xffff)))
			    		{
		            		 // no partition and no slot given for the client adapter
                        } else 
                        {
                        	// Giving 0xffff for only one of the two is inconsistent and throws
                        	// 061A; the self-connection rule then applies as for servers.
                        	if ( serverLPAR.equals(new UnsignedInt16(0xffff))  
					        		           || serverSlot.equals(new UnsignedInt16(0xffff)) )
     						{ //part serial slot and server serial slot
							  throw new PIHscServerException(
									"061A", null);
							}
							if ( partID == serverLPAR.intValue() && csl.equals(serverSlot) )
							{
								throw new PIHscServerException(
									"061A", null);
							}
                        }
					} // end condition where client serial port
					else if (restrictedAdapter == false)
					{
						// A client entry whose server partition or slot is null is accepted only
						// in the reserved slots 0 and 1.
						throw new PIHscServerException(
							          "061A", null);
				  	}
				}
				
				//Slot Req Attribute
				String attr = (String) vslotattrs.elementAt(ii);
				// The requirement attribute must be "r" or "d", in either case; for example "R"
				// passes and "x" throws 061A.
				if (!attr.equalsIgnoreCase("r") &&
	        		!attr.equalsIgnoreCase("d"))
  		   			throw new PIHscServerException("061A", null);

			    //HMC Flag
  		     	UnsignedInt8 supportHMC = (UnsignedInt8) vhmcs.elementAt(ii);
			    // The flag from VirSerialSupportHMCClients may be null, 0 or 1; for example 2
			    // throws 061A.
			    if (supportHMC != null && supportHMC.intValue() != 0x1 &&  supportHMC.intValue() != 0x0)
		    		throw new PIHscServerException("061A", null);

			    // Reserved slots 0 and 1 may not have this flag set to 0; null is still accepted.
			    if (restrictedAdapter)
			    {
		    		if (supportHMC!=null && supportHMC.intValue() == 0x0)
			    		throw new PIHscServerException("07DF", null);
			    }
				
   			} // end for (int ii = 0; ii < vslots.size; ii++)
			
			Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkVirSerialSettings");
		} 
    }
    
    public static void checkVirScsiSettings(CIMInstance lparProfInst, int VIO, OmCecMgr cecMgr,
    		Vector takenAdapterSlots, OmLparMgr omLparMgr) throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkVirScsiSettings ->");
		
		// The SCSI vectors also run in parallel, like the serial ones. ioServerCapable, set below
		// from osType, decides whether client adapters are allowed.
		Vector vscsi_server_lpars = null;
		Vector vscsi_server_slots = null;
		Vector vscsi_dev_attrs = null;
		Vector vscsi_hmc = null;
		Vector vscsi_slot_req = null;
		Vector vscsi_adapter = null;
		
		boolean ioServerCapable = true;
		int osType = extractOsType(omLparMgr);
		String name = null;
		int partID = 0;
		// The partition number is taken the same way as for serial adapters; any failure leaves 0.
		try
		{
			name = (String) lparProfInst.getProperty("PartitionName").getValue().getValue();
			partID = Integer.parseInt(name.substring(0,name.indexOf('*')));
				
		}
		catch (Throwable e) {}

		// osType 129 asks the node capabilities, osType 65 keeps true, and every other type,
		// including 0, may not act as an IO server.
		if (osType == 129)
		{
			ioServerCapable = cecMgr.getPhypNodeCapabilities().isOS400IoServerCapable();
		} else if (osType != 65)
		{
		  ioServerCapable = false;
		}
	
		//PROPERTY SET 2
		try
		{
			vscsi_server_lpars = (Vector) lparProfInst.getProperty("VirSCSIServerLPARs").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vscsi_server_slots = (Vector) lparProfInst.getProperty("VirSCSIServerSlotNum").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vscsi_adapter = (Vector) lparProfInst.getProperty("VirSCSIAdapters").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vscsi_dev_attrs = (Vector) lparProfInst.getProperty("VirSCSIDeviceAttributes").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vscsi_hmc = (Vector) lparProfInst.getProperty("VirSCSISupportHMCClients").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vscsi_slot_req = (Vector) lparProfInst.getProperty("VirSCSISlotReqDesAttribute").getValue().getValue();
		}
		catch (Throwable e) {}

		// Same completeness rule as for serial adapters: all six vectors empty, or all present and
		// of equal length, else 061A.
		if ( ( (vscsi_server_lpars == null || vscsi_server_lpars.size() == 0) &&
					( vscsi_server_slots == null || vscsi_server_slots.size() == 0) &&
					( vscsi_adapter == null || vscsi_adapter.size() == 0) &&
					( vscsi_dev_attrs == null || vscsi_dev_attrs.size() == 0) &&
					( vscsi_hmc == null || vscsi_hmc.size() == 0) &&
					( vscsi_slot_req == null || vscsi_slot_req.size() == 0) ) )
		{
		 // this is fine
		}
		else if ( ( (vscsi_server_lpars == null || vscsi_server_lpars.size() == 0) ||
				     ( vscsi_server_slots == null || vscsi_server_slots.size() == 0) ||
				     ( vscsi_adapter == null || vscsi_adapter.size() == 0) ||
				     ( vscsi_dev_attrs == null || vscsi_dev_attrs.size() == 0) ||
				     ( vscsi_hmc == null || vscsi_hmc.size() == 0) ||
				     ( vscsi_slot_req == null || vscsi_slot_req.size() == 0) ) )
		{
			throw new PIHscServerException("061A",  null);
		}
		else if ( !( (vscsi_server_lpars.size() == vscsi_server_slots.size()) &&
					          (vscsi_server_slots.size() == vscsi_adapter.size() ) &&
							  (vscsi_server_slots.size() == vscsi_dev_attrs.size() ) &&
							  (vscsi_server_slots.size() == vscsi_hmc.size() ) &&
							  (vscsi_server_slots.size() == vscsi_slot_req.size() ) ) )
		{
			throw new PIHscServerException("061A", null);
		}
		else
		{
			for (int ii = 0; ii < vscsi_adapter.size(); ii++)
	    	{
				// Slots get the same range and duplicate checks as serial adapters, but here slots
				// 0 and 1 are refused outright with 07DF, after the slot has been added to the
				// shared list.
				UnsignedInt16 csl = (UnsignedInt16) vscsi_adapter.elementAt(ii);
		    	if (csl!=null)
		    	{ 
		       		if (csl.intValue() >= VIO)
		    		{
		    	   		throw new PIHscServerException("1515", null);
	        		}
        			else
	        		{
		           		if (takenAdapterSlots.contains(csl))
        	    		{
                    		throw new PIHscServerException("1514", null);
	                	}
		            	else 
						{

							takenAdapterSlots.add(csl);
		                	if (csl.intValue() == 0 ||
						       		csl.intValue() == 1 )
							{ 
		                  		throw new PIHscServerException(
							    "07DF", null);
                    		}
		            	}
	    			}
			    }

		    	UnsignedInt8 attrdevice = (UnsignedInt8) vscsi_dev_attrs.elementAt(ii);
		    	if (attrdevice !=  null)
		    	{
					UnsignedInt16 tempserver_lpar = (UnsignedInt16) vscsi_server_lpars.elementAt(ii);
		    		UnsignedInt16 tempserver_slot = (UnsignedInt16) vscsi_server_slots.elementAt(ii);
		    		// Attribute 0 marks a server adapter: it needs a real server partition and
		    		// slot, not 0xffff, and may not point at itself.
		    		if (attrdevice.intValue() == 0) //vio server device
		    		{
		    	    	if (tempserver_lpar == null || tempserver_lpar.equals(new UnsignedInt16(0xffff)) || /*NOPARTITION*/
		    			    tempserver_slot == null || tempserver_slot.equals(new UnsignedInt16(0xffff)) )    /*NOSLOT*/
		    		    {
		    	    	  	throw new PIHscServerException("061A", null);
		    		    }

		    		    if (partID == tempserver_lpar.intValue() &&  
		    	        		csl.equals(tempserver_slot))
		    		    {
		    		    	throw new PIHscServerException("061A", null);
		    		    }

		    		}
		            else // client adapter
		    		{
		    	    	// Client adapters need either a storage brand or an IO-server-capable
		    	    	// partition type. An RException while reading the brand keeps brand 0, and
		    	    	// whether 0 counts as a storage brand is decided by
		    	    	// PIHscUtil.isStorageBrand.
		    	    	UnsignedInt16 brand = new UnsignedInt16(0);
						try {
							brand = cecMgr.getBrand();
						} catch (RException r)
						{
							
						}
		    	        if (
		    		    	PIHscUtil.isStorageBrand(brand) == false &&
		    				ioServerCapable == false)
		    		    {
		    		    	throw new PIHscServerException("07C0", null);
		    		    }

		                // Unlike serial clients, a SCSI client with a null server partition or
		                // slot is always refused, even in slots 0 and 1.
		                if (tempserver_lpar == null || tempserver_slot == null)
		            	{
				        	throw new PIHscServerException("061A", null);
		            	}

		    	    	// 0xffff for both partition and slot is accepted, as for serial clients;
		    	    	// only one of them being 0xffff, or a self-connection, throws 061A.
		    	    	if (!(tempserver_lpar.equals(new UnsignedInt16(0xffff))
		    	    			&& tempserver_slot.equals(new UnsignedInt16(0xffff))))
		    	    	{
		    	    		if ( tempserver_lpar.equals(new UnsignedInt16(0xffff))  /*NOPARTITION*/
				                                || tempserver_slot.equals(new UnsignedInt16(0xffff)) )     /*NOSLOT*/
				    		{
				    			throw new PIHscServerException("061A", null);
				    		}
		    		    	if (partID == tempserver_lpar.intValue() &&  csl.equals(tempserver_slot))
		    		    	{
		    	    	  		throw new PIHscServerException("061A", null);
		    		    	}
		    	    	}
		    	    }
				
				} // end device attribute null
				

			    //HMC Flag
	    			UnsignedInt8 supportHMC = (UnsignedInt8) vscsi_hmc.elementAt(ii);
	    		// The flag from VirSCSISupportHMCClients may be null, 0 or 1. SCSI adapters get no
	    		// reserved-slot flag rule.
	    		if (supportHMC != null && supportHMC.intValue() != 0x1 &&
	        		supportHMC.intValue() != 0x0)
	    		throw new PIHscServerException("061A", null);

			    //Slot Req Attribute
			    String attr = (String) vscsi_slot_req.elementAt(ii);
	    		// The requirement attribute is checked last, in the same way as for serial
	    		// adapters.
	    		if (!attr.equalsIgnoreCase("r") &&
	        					!attr.equalsIgnoreCase("d"))
	    	    throw new PIHscServerException("061A", null);
				
    		} // end for (int ii = 0; ii < vscsi_adapter.size(); ii++)
			// The vectors are logged only after every SCSI adapter has passed, so a refused
			// profile leaves no such log lines.
			HMCLogger.log("===== PILPARProfileInstProvUtils: =======");
			HMCLogger.log("VirSCSIServerLPARs = "+ vscsi_server_lpars);
			HMCLogger.log("VirSCSIServerSlotNum = "+ vscsi_server_slots);
			HMCLogger.log("VirSCSIAdapters = "+ vscsi_adapter);
			Trace.trace("appphscT", "<- PILPARProfileInstProv.checkVirScsiSettings");

		} // end else where we need full record for setting
    }

    public static void checkVirFcSettings(CIMInstance lparProfInst, int VIO, OmCecMgr cecMgr,
    		Vector takenAdapterSlots, OmLparMgr omLparMgr) throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkVirfcSettings ->");
		
		// Seven parallel vectors describe the virtual FC adapters; the two WWPN vectors are
		// checked only for presence and length.
		Vector vfc_lpars = null;
		Vector vfc_slots = null;
		Vector vslot_nums = null;
		Vector vdev_attrs = null;
		Vector vslot_req_attr = null;
		Vector vwwpn1_attrs = null;
		Vector vwwpn2_attrs = null;
		
		boolean fcTransportAllowed = true;
		int osType = extractOsType(omLparMgr);
		String name = null;
		int partID = 0;
		try
		{
			name = (String) lparProfInst.getProperty("PartitionName").getValue().getValue();
			partID = Integer.parseInt(name.substring(0,name.indexOf('*')));
				
		}
		catch (Throwable e) {} 

		// Only osType 65 keeps fcTransportAllowed true. For 129 it becomes false after the
		// capabilities are read, and any other type is false as well.
		if (osType == 129)
		{
			cecMgr.getPhypNodeCapabilities();
			fcTransportAllowed = false;
		} else if (osType != 65)
		{
		  fcTransportAllowed = false;
		}
	
		try
		{
			vfc_lpars = (Vector) lparProfInst.getProperty("VirFCConnectingLpars").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vfc_slots = (Vector) lparProfInst.getProperty("VirFCConnectingSlots").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vslot_nums = (Vector) lparProfInst.getProperty("VirFCSlotNum").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vdev_attrs = (Vector) lparProfInst.getProperty("VirFCDeviceAttributes").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vslot_req_attr = (Vector) lparProfInst.getProperty("VirFCSlotReqDesAttribute").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vwwpn1_attrs = (Vector) lparProfInst.getProperty("VirFCWWPN1").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			vwwpn2_attrs = (Vector) lparProfInst.getProperty("VirFCWWPN2").getValue().getValue();
		}
		catch (Throwable e) {}

		// Same completeness rule as the other adapter types, here over seven vectors.
		if ( ( (vfc_lpars == null || vfc_lpars.size() == 0) &&
		     ( vfc_slots == null || vfc_slots.size() == 0) &&
		     ( vslot_nums == null || vslot_nums.size() == 0) &&
             ( vdev_attrs == null || vdev_attrs.size() == 0) &&
		     ( vslot_req_attr == null || vslot_req_attr.size() == 0) &&
		     ( vwwpn1_attrs == null || vwwpn1_attrs.size() == 0) &&
		     ( vwwpn2_attrs == null || vwwpn2_attrs.size() == 0) ) )
		{
		 // this is fine
		}
		else if ( ( (vfc_lpars == null || vfc_lpars.size() == 0) ||
		     ( vfc_slots == null || vfc_slots.size() == 0) ||
		     ( vslot_nums == null || vslot_nums.size() == 0) ||
		     ( vdev_attrs == null || vdev_attrs.size() == 0) ||
		     ( vslot_req_attr == null || vslot_req_attr.size() == 0) ||
		     ( vwwpn1_attrs == null || vwwpn1_attrs.size() == 0) ||
		     ( vwwpn2_attrs == null || vwwpn2_attrs.size() == 0) ) )
		{
			throw new PIHscServerException("061A",  null);
		}
		else if ( !( (vfc_lpars.size() == vfc_slots.size()) &&
					          (vfc_slots.size() == vslot_nums.size() ) &&
		             		  (vfc_slots.size() == vdev_attrs.size() ) &&
		            		  (vfc_slots.size() == vslot_req_attr.size() ) &&
		             		  (vfc_slots.size() == vwwpn1_attrs.size() ) &&
		             		  (vfc_slots.size() == vwwpn2_attrs.size() ) ) )
		{
			throw new PIHscServerException("061A", null);
		}
		else
		{
			for (int ii = 0; ii < vslot_nums.size(); ii++)
			{
				// Slot checks match the SCSI ones: range against VIO (1515), duplicates across
				// types (1514), and slots 0 and 1 refused (07DF).
				UnsignedInt16 adaptervalue = (UnsignedInt16)vslot_nums.elementAt(ii);
	    		if (adaptervalue!=null)
	    		{ 
	        		if (adaptervalue.intValue() >= VIO)
	    			{
	    	    		throw new PIHscServerException("1515", null);
            		}
        			else
		        	if (takenAdapterSlots.contains(adaptervalue))
            		{
	        	    	throw new PIHscServerException("1514", null);
                	}
	            	else 
					{
	            		takenAdapterSlots.add(adaptervalue);
		                if (adaptervalue.intValue() == 0 ||
					            adaptervalue.intValue() == 1 )
						{ 
		                	throw new PIHscServerException(
						"07DF", null);
            			}
	            	}
    			}

				// FC adapters always need a connecting partition and slot: there is no 0xffff
				// wildcard here, unlike serial and SCSI clients.
				UnsignedInt16 connectingLpar = (UnsignedInt16) vfc_lpars.elementAt(ii);
				UnsignedInt16 connectingSlot = (UnsignedInt16) vfc_slots.elementAt(ii);
				if (connectingLpar == null || connectingLpar.equals(new UnsignedInt16(0xffff)) ||
					connectingSlot == null || connectingSlot.equals(new UnsignedInt16(0xffff)))
				{
					throw new PIHscServerException("061A", null);
				}
				// A connection to its own partition and slot is refused, as for the other adapter
				// types.
				if (partID == connectingLpar.intValue() && adaptervalue.equals(connectingSlot))
				{
					throw new PIHscServerException("061A", null);
				}

		    	// Device attribute 1 is refused (A4C1) when fcTransportAllowed is false. For
		    	// example an osType 129 profile using 1 fails.
		    	UnsignedInt8 connectingDev = (UnsignedInt8) vdev_attrs.elementAt(ii);
	    		if (connectingDev != null && connectingDev.intValue() == 1 && fcTransportAllowed == false)
    			{
					throw new PIHscServerException("A4C1", null);
    			}
				// Attribute 0 is refused (A4C2) when fcTransportAllowed is true, so osType 65
				// profiles must use 1. Values other than 0 and 1 pass both tests.
				if (connectingDev != null && connectingDev.intValue() == 0 && fcTransportAllowed == true)
				{
					throw new PIHscServerException("A4C2", null);
				}
		    	
		        //Slot Req Attribute
		        UnsignedInt8 reqAttr = (UnsignedInt8) vslot_req_attr.elementAt(ii);
	    		// For FC the requirement attribute is an UnsignedInt8 that must be 0 or 1, not the
	    		// "r"/"d" strings used elsewhere.
	    		if (reqAttr.intValue() != 0x0 &&
	        		reqAttr.intValue() != 0x1)
	    		throw new PIHscServerException("061A", null);
				
    		} 
			HMCLogger.log("===== PILPARProfileInstProvUtils: =======");
			HMCLogger.log("VirFCConnectingLPARs = "+ vfc_lpars);
			HMCLogger.log("VirFCConnectingSlotNum = "+ vfc_slots);
			HMCLogger.log("VirFCAdapters = "+ vslot_nums);
			Trace.trace("appphscT", "<- PILPARProfileInstProv.checkVirFcSettings");		
		}
    }

    public static void checkVirEthernetSettings(CIMInstance lparProfInst, int VIO, OmCecMgr cecMgr,
    		Vector takenAdapterSlots) throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkVirEthernetSettings ->");		

		// VLAN adapters are described by parallel vectors. AddVlanNum gives each adapter's count
		// of extra VLAN ids, and AddVlans lists all those ids together for every adapter.
		Vector vlanslots = null;
		Vector ieees = null;
		Vector trunkadapters = null;
		Vector trunkpriorities = null;
		Vector pvlans = null;
		Vector vswitchIDs = null;
		Vector addvlannums = null;
		Vector addvlans = null;
		Vector slotReqAttrs = null;

		try
		{
			vlanslots = (Vector) lparProfInst.getProperty("VirtualLanSlotIDs").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			ieees = (Vector) lparProfInst.getProperty("IEEE").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			trunkadapters = (Vector) lparProfInst.getProperty("VLANTrunkAdapter").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			trunkpriorities = (Vector) lparProfInst.getProperty("VLANTrunkPriority").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			slotReqAttrs = (Vector) lparProfInst.getProperty("VLANSlotReqDesAttribute").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			pvlans = (Vector) lparProfInst.getProperty("PVLANID").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			// When vSwitchID is present but has a null value, one entry of 0 is put in. The size
			// test below then accepts it only for a profile with exactly one VLAN adapter.
			vswitchIDs = (Vector) lparProfInst.getProperty("vSwitchID").getValue().getValue();
			HMCLogger.log("RILEY: vswitchID is: "+vswitchIDs);
			// no vSwitch IDs given: assume a CEC without vSwitch support
			// and use vSwitch 0
			if(vswitchIDs == null)
			{
				vswitchIDs = new Vector();
				vswitchIDs.addElement(new UnsignedInt8((short)0));
			}
		}
		catch (Throwable e) {}
		try
		{
			addvlannums = (Vector) lparProfInst.getProperty("AddVlanNum").getValue().getValue();
		}
		catch (Throwable e) {}
		try
		{
			addvlans = (Vector) lparProfInst.getProperty("AddVlans").getValue().getValue();
		}
		catch (Throwable e) {}

		// AddVlans is left out of the completeness and length tests because its length is the sum
		// of the counts, checked after the loop. trunkpriorities is read but takes no part in
		// these checks.
		if ( ( (vlanslots == null || vlanslots.size() == 0) &&
		     ( ieees == null || ieees.size() == 0) &&
		     ( trunkadapters == null || trunkadapters.size() == 0) &&
		     ( pvlans == null || pvlans.size() == 0) &&
		     ( vswitchIDs == null || vswitchIDs.size() == 0) &&
		     ( addvlannums == null || addvlannums.size() == 0) &&
             ( addvlans == null || addvlans.size() == 0) &&
		     ( slotReqAttrs == null || slotReqAttrs.size() == 0) ) )
		{
		 // this is fine
		}
		else if ( ( (vlanslots == null || vlanslots.size() == 0) ||
		     ( ieees == null || ieees.size() == 0) ||
		     ( trunkadapters == null || trunkadapters.size() == 0) ||
		     ( pvlans == null || pvlans.size() == 0) ||
		     ( vswitchIDs == null || vswitchIDs.size() == 0) ||
		     ( addvlannums == null || addvlannums.size() == 0) ||
		     ( slotReqAttrs == null || slotReqAttrs.size() == 0) ) )
		{
			// Any required vector missing or empty while another holds entries throws 061A.
			throw new PIHscServerException("061A",  null);
		}
		else if ( !( (vlanslots.size() == ieees.size()) &&
		             		  (vlanslots.size() == trunkadapters.size() ) &&
                     		  (vlanslots.size() == pvlans.size() ) &&
		             		 ( vlanslots.size() == vswitchIDs.size()) &&
		             		  (vlanslots.size() == addvlannums.size() )  &&
		             		  (vlanslots.size() == slotReqAttrs.size() ) ) )
		{
			// The required vectors must all have the same length as the slot list.
			throw new PIHscServerException("061A", null);
		}
		else
		{
			int totalUserVID = 0;
			int maxVID = 0;
			// MaxVLANIDsPerPort is the per-adapter limit used below; it stays 0 when unreadable.
			try {
				maxVID = ((UnsignedInt16)cecMgr.getObject().
					getProperty("MaxVLANIDsPerPort")).intValue();
			}
			catch (Throwable t) {}
			for (int ii = 0; ii < vlanslots.size(); ii++)
			{
				// Slots get the same checks as SCSI and FC: below VIO (1515), not taken by another
				// adapter (1514), and not 0 or 1 (07DF).
				UnsignedInt16 adapterValue = (UnsignedInt16) vlanslots.elementAt(ii);
                if (adapterValue !=null)
				{
		    		int av = adapterValue.intValue();
		        	if (av >= VIO)
		    			{
		    	    		throw new PIHscServerException("1515", null);
	            		}
	        			else
		    			{
						if (takenAdapterSlots.contains(adapterValue))
	            		{
		        	    	throw new PIHscServerException("1514", null);
	                	}
		            	else 
						{
		            		takenAdapterSlots.add(adapterValue);
			                if (av == 0 ||
						       	av == 1 )
							{ 
			                	throw new PIHscServerException(
								"07DF", null);
                    		}
		            	}
	    			}
	    		} 
				
				// The IEEE flag must be 0 or 1, otherwise 061A.
				UnsignedInt8 thisBool = (UnsignedInt8) ieees.elementAt(ii);
				if (thisBool != null)
				{
					int av = thisBool.intValue();
					UnsignedInt16 adaptervalue = (UnsignedInt16) addvlannums.elementAt(ii);
					 if (av != 0 &&
		     			av != 1 )
		    			throw new PIHscServerException("061A", null);
				
					
 					// With IEEE 0 the adapter may not declare extra VLAN ids: a non-null count
 					// other than 0 throws 061A.
 					if (av == 0)
					{
						if (adaptervalue != null &&
							adaptervalue.intValue() != 0)
						throw new PIHscServerException("061A", null);
					} 
					else
					{
						if (adaptervalue != null)
						{
							// With IEEE 1 each count is added to totalUserVID and must stay below
							// maxVID; with maxVID 20 up to 19 are allowed.
							int addvlanc = adaptervalue.intValue();
							totalUserVID = totalUserVID + addvlanc;
							if (addvlanc  > maxVID - 1)
							{
								throw new PIHscServerException("061A", null);
							}
							
						}
					}
     			} 
				
				// Slot Req/Des attr
				String attr = (String)slotReqAttrs.elementAt(ii);
				// The requirement attribute must be "r" or "d", in either case.
				if (!attr.equalsIgnoreCase("r") &&
					!attr.equalsIgnoreCase("d"))
					throw new PIHscServerException("061A", null);

			}
			
			// AddVlans must hold exactly as many ids as all counts together: counts 2 and 3
			// require 5 entries. A missing AddVlans passes only when that sum is 0.
			if ( addvlans == null)
			{
				if (totalUserVID != 0)
					{
						throw new PIHscServerException("061A", null);
					}
			}
			else if (addvlans.size() != totalUserVID)
					{
						throw new PIHscServerException("061A", null);
					}
			Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkVirEthernetSettings ->");		
		}
    }

    public static void checkOptiSetting(int osType, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkOptiSetting ->");		

		// Both pool values are optional; null means "not set" and passes every test in this
		// method.
		UnsignedInt8 uint8Val = null;
		//get VirtualOptiConnectPool
		try {
			uint8Val = (UnsignedInt8)
			lparProfInst.getProperty("VirtualOptiConnectPool").getValue().getValue();
		} catch(Throwable t) {}

		UnsignedInt8 uint8Val2 = null;
		//get HSLOptiConnectPool
		try {
			uint8Val2 = (UnsignedInt8)
			lparProfInst.getProperty("HSLOptiConnectPool").getValue().getValue();
		} catch(Throwable t) {}

		// osTypes 1 and 65 may not use either pool: any nonzero value throws 0640.
		if (osType == 1 || osType == 65 )
		{
			if ((uint8Val != null && uint8Val.intValue() != 0) || (uint8Val2 != null && uint8Val2.intValue() != 0))
			{
				throw new PIHscServerException("0640", null);
			}
		}
		else if (osType == 4)
		{
			// osType 4 may use HSL pools but not virtual pools. Other types, such as 129, skip
			// this rule.
			if (uint8Val!= null && uint8Val.intValue() != 0)
				throw new PIHscServerException("0640", null);
		}

		//do we have opti capable cec if the number of opti io devices > 0?
		int maxVirOptiPools = 0;
		// The CEC maxima stay 0 when unreadable, so any nonzero pool request then fails below.
		int maxHSLOptiPools = 0;
		RObject cecObj = cecMgr.getObject();
		// get MaxVirOptiPools
       	try
		{
  			UnsignedInt8 uint8 = (UnsignedInt8) cecObj.getProperty("MaxVirOptiPools");
			maxVirOptiPools = uint8.intValue();
		}
		catch (Throwable t)
		{
		}

		// get MaxHSLOptiPools
		try
		{
			UnsignedInt8 uint8_2 = (UnsignedInt8) cecObj.getProperty("MaxHSLOptiPools");
			maxHSLOptiPools = uint8_2.intValue();
		}
		catch (Throwable t)
		{
		}

		// Each pool value may not exceed the CEC's maximum: the virtual pool throws 147E and the
		// HSL pool 147F. For example 3 against a maximum of 2 fails.
		if (uint8Val!=null && uint8Val.intValue() > maxVirOptiPools)
		{
		   throw new PIHscServerException("147E", null);
		}
		if (uint8Val2!=null && uint8Val2.intValue() > maxHSLOptiPools)
		{
		   throw new PIHscServerException("147F", null);
		}
				
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkOptSettings");
    }

    public static void checkPolicies(int osType, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkPolicies ->");

		// The same variable is reused for each policy property, which is why it is reset to null
		// before each read.
		UnsignedInt8 ival = null;
		//getBootMode
		try {
			ival = (UnsignedInt8)lparProfInst.getProperty("BootMode").getValue().getValue();
		} catch(Throwable t){}
	
		// BootMode is required only for osTypes 1, 65 and 4; other types, including 0 and 129,
		// skip this check.
		if (osType == 1 || 
            osType == 65 ||
            osType == 4   )
	    {
			if (ival == null)		
			{
			    throw new PIHscServerException("061B", null);
			}
			else 
			{
				int bootMode = ival.intValue();

				// The accepted values are 1 to 5; for example 0 or 6 throws 061B.
				if (bootMode != 1 &&
				    bootMode != 3 &&
				    bootMode != 5 &&
				    bootMode != 2 &&
				    bootMode != 4)
				{
					throw new PIHscServerException("061B", null);
				}
			}
		}
		 
		//check autoIPL settings
		ival = null;
		try {
			ival = (UnsignedInt8)lparProfInst.getProperty("AutoIPLEnabled").getValue().getValue();
		} catch(Throwable t){}
        
		// AutoIPLEnabled may be left out; when present it must be 0 or 1.
		if (ival != null && ival.intValue() != 0 && ival.intValue() != 1)
		{
			throw new PIHscServerException("061B", null);
		}
	
		//check SFP surveillance settings
		ival = null;
		try {
			ival = (UnsignedInt8)lparProfInst.getProperty("SFPSurveillance").getValue().getValue();
		} catch(Throwable t){}
		
		if (ival != null && ival.intValue() != 0 && ival.intValue() != 1)
		{
			throw new PIHscServerException("061B", null);
		}
	
		//check Redundant Error Path settings
		ival = null;
		try {
			ival = (UnsignedInt8)lparProfInst.getProperty("RedundantPath").getValue().getValue();
		}catch(Throwable t){}
    	
		// With redundant error path support, RedundantPath must be 0 or 1 when present.
		if (ival != null && ival.intValue() != 0 && ival.intValue() != 1 &&
				cecMgr.isLPARRedundantErrorPathSupported())
		{
			throw new PIHscServerException("061B", null);
		}

		// Without support, only 0 or an absent value is accepted, so 1 is refused here even though
		// the previous test would allow it.
		if (cecMgr.isLPARRedundantErrorPathSupported() == false &&
				ival != null && ival.intValue() != 0)
		{
			throw new PIHscServerException("061B", null);
		}
					
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkPolicies");
    }

    public static void checkPowerControllingLpars(int osType, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkPowerControllingLpars ->");

		// An absent or empty HostingPartitions list needs no check and skips the CEC lookup.
		Vector controllingIDs = null;	
		try {
			controllingIDs = (Vector)lparProfInst.getProperty("HostingPartitions").getValue().getValue();
		} catch(Throwable t){}

		// The number of hosting partitions listed may not exceed MaxHostingLpars, for example
		// three against a maximum of 2 throws 146E.
		if (controllingIDs != null && controllingIDs.size() > 0)
		{
			int maxSysContLpar = 0;
			RObject cecObj = cecMgr.getObject();
			// get MaxHostingLPARs
			try
			{
				UnsignedInt16 uint16 = (UnsignedInt16) cecObj.getProperty("MaxHostingLpars");
				maxSysContLpar = uint16.intValue();
			}
			catch (Throwable t)
			{
			}

			// An unreadable maximum stays 0, so any non-empty list then fails.
			if (controllingIDs.size() > maxSysContLpar)
			{
				   throw new PIHscServerException("146E", null);
			}

		}
		Trace.trace("appphscT", "<- PILPARProfileInstProv.checkingPowerControllingLpars");
    }
    
	public static void validateProfUserDefName(String userDefName)
		throws PIHscServerException
	{
		// The length limits apply to the trimmed name, but PIHscProviderUtils.validateUserDefName
		// is given the name exactly as passed in.
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.validateProfUserDefName ->");	
		// A trimmed length of 32 or more throws 059F with the name and 31; for example "  abc  "
		// trims to 3 characters and passes.
		if(userDefName.trim().length() > 31)
		    throw new PIHscServerException("059F",
			           new String[] {userDefName,
                                  Integer.toString(31)}, null);

		// A null name fails earlier with a NullPointerException, so this branch only sees
		// whitespace-only names.
		if(userDefName.trim().length() <= 0)
	    		throw new PIHscServerException("05A0", null);
		    PIHscProviderUtils.validateUserDefName(userDefName);
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.validateProfUserDefName");
	}
	 
	private static void checkIO(int osType, CIMInstance lparProfInst, CIMInstance oldlparProfInst,
								OmCecMgr cecMgr, OmLparMgr omLparMgr)
    throws PIHscServerException, RException
    {
		// Validates physical IO slots, their requirement attributes and pool ids, the special
		// slots given as DRC indexes, and the partition's IO pool list. An unchanged value from
		// the old profile is accepted even when the CEC no longer knows its location.
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.checkIO ->");
		// The manager's default slot count is used only when MaxVirtualSlots cannot be read. This
		// check runs before checkVirtualIOSetting writes that default onto the instance.
		int VIO = omLparMgr.getDefaultMaxVioSlotNum();
		int maxIoPools=0;
    	try {
      			//get MaxVirtualSlots
      			VIO = ((UnsignedInt16)lparProfInst.
          				getProperty("MaxVirtualSlots").
          					getValue().getValue()).intValue();
        } catch (Throwable t) {}
    	// MaxNumberOfIoPools stays 0 when unreadable, so any pool id other than 0xffff then fails
    	// with 1468.
    	try {
			   	//get MaximumNumberOfIoPools
		   	maxIoPools = ((UnsignedInt16)cecMgr.getObject().
						getProperty("MaxNumberOfIoPools")).intValue();    		
        } catch (Throwable t) {}
     
		// This flag is read separately from checkProfProperties, so both agree only as long as
		// both treat a nonzero FullSysPartProf as full-system.
		boolean fullResProf = false;
                try {
                        UnsignedInt8 val = 
                        	(UnsignedInt8)
                        	lparProfInst.getProperty("FullSysPartProf").getValue().getValue();	
                        if (val.intValue() != 0)
                        {
                                fullResProf = true;
                        }
                } 
                catch (Throwable t)
                {
                }
                
		// A null slotNums means no physical slots, which skips the slot loop below.
		Vector slotNums = null;
   		try{
        	slotNums = (Vector) lparProfInst.getProperty("IOSlots").getValue().getValue();
    	}
		catch (Throwable e) {}
		
		// A null old instance, as for a new profile, or a missing IOSlots property leaves this
		// list empty, so no slot is accepted just because the old profile had it.
		Vector oldslotNums = new Vector();
		try{
        	oldslotNums = (Vector)oldlparProfInst.getProperty("IOSlots").getValue().getValue();
    	}
		catch (Throwable e) {}
		if (oldslotNums == null)
			oldslotNums = new Vector();


		Vector slotReqAttrs = null;
   		try{
        	slotReqAttrs = (Vector) lparProfInst.getProperty("IORequirement").getValue().getValue();
    	}
		catch (Throwable e) {}

		// get IOPoolID
		Vector ioPoolID = null;
		try{
        	ioPoolID = (Vector) lparProfInst.getProperty("IOPoolIDs").getValue().getValue();
    	}
		catch (Throwable e) {}

		// get MemMode
		CIMValue memModeVal = lparProfInst.getProperty("MemMode").getValue();
		UnsignedInt8 memMode = null;
		// With shared memory pool support, a MemMode that counts as shared in LparMem forbids
		// physical slots, requirement attributes and IO pool ids (11C2). An absent MemMode is set
		// to 255.
		if (cecMgr.isSharedMemPoolsSupported())
		{
			if (memModeVal!=null)
			{
				memMode = (UnsignedInt8) memModeVal.getValue();
				if ( LparMem.isMemModeShared(memMode.intValue()) &&
						((slotNums != null && slotNums.size() > 0) ||
						 (slotReqAttrs != null && slotReqAttrs.size() > 0) ||
						 (ioPoolID != null && ioPoolID.size() > 0)))
				{
					throw new PIHscServerException("11C2");
				}				
			}
			else 
			{
				lparProfInst.setProperty("MemMode", new CIMValue(new UnsignedInt8((short)255)));
			}
		}

		//get IOPools
		Vector ioPools = new Vector();
   		try{
        	ioPools = (Vector) lparProfInst.getProperty("PartitionIOPools").getValue().getValue();
    	}
		catch (Throwable e) {}
		// A null IO pool list is replaced by an empty one, so contains() below can be called and
		// simply finds nothing.
		if (ioPools == null)		
		{
			ioPools = new Vector();
		}

		// The five special slots are DRC indexes: load source, alternate load source, console,
		// alternate console and ECS. Each is optional and null when unreadable.
		UnsignedInt32 loadSourceUint = null;
    	try{
       		loadSourceUint = (UnsignedInt32)lparProfInst.getProperty("LoadSourceDRCIndex").getValue().getValue();
    	}
		catch (Throwable t) {}
		UnsignedInt32 altLoadSourceUint = null;
		try{
       			altLoadSourceUint = (UnsignedInt32)lparProfInst.getProperty("AltLoadSourceDRCIndex").getValue().getValue();
    	}
		catch (Throwable t) {}
		UnsignedInt32 consoleSlotUint = null;
		try{
      		consoleSlotUint = (UnsignedInt32)lparProfInst.getProperty("ConsoleDRCIndex").getValue().getValue();
    	}
		catch (Throwable t) {}
		UnsignedInt32 altConsoleSlotUint = null;
		try{
     			altConsoleSlotUint = (UnsignedInt32)lparProfInst.getProperty("AltConsoleDRCIndex").getValue().getValue();
    	}
		catch (Throwable t) {}
		UnsignedInt32 os400SysPortUint = null;
   		try{
		      	os400SysPortUint = (UnsignedInt32)lparProfInst.getProperty("ECSDRCIndex").getValue().getValue();
    	}
		catch (Throwable t) {}
    	    
    		//taggedIOInfo array
		Vector taggedIOInfo = null;
   		try{
        	taggedIOInfo = (Vector)lparProfInst.getProperty("TaggedIOInfo").getValue().getValue();
    	}
		catch (Throwable e) {}

   		//get old load source slot
		UnsignedInt32 oldloadSourceUint = null;
		// The old profile's values let a slot that no longer resolves to a location code pass as
		// long as it is unchanged.
		try {        	
		    oldloadSourceUint = (UnsignedInt32)oldlparProfInst.getProperty("LoadSourceDRCIndex").getValue().getValue();
		} catch (Throwable t){}
	
    		//get old alt load source slot

		UnsignedInt32 oldaltLoadSourceUint = null;
   		try{
      		oldaltLoadSourceUint = (UnsignedInt32)oldlparProfInst.getProperty("AltLoadSourceDRCIndex").getValue().getValue();
    	} catch (Throwable t) {}

    		//get old console slot
		UnsignedInt32 oldconsoleSlotUint = null;
   		try{
      		oldconsoleSlotUint =(UnsignedInt32)oldlparProfInst.getProperty("ConsoleDRCIndex").getValue().getValue();
    	} catch (Throwable t) {}

    	//get old alt console
		UnsignedInt32 oldaltConsoleSlotUint = null;
   		try{
      		oldaltConsoleSlotUint =  (UnsignedInt32)oldlparProfInst.getProperty("AltConsoleDRCIndex").getValue().getValue();
    	} catch (Throwable t) {}

	    	//get old ECS slot

		UnsignedInt32 oldos400SysPortUint = null;
   		try{
      		oldos400SysPortUint = (UnsignedInt32)oldlparProfInst.getProperty("ECSDRCIndex").getValue().getValue();
    	} catch (Throwable t) {}

		// HEA logical port DRC indexes are also accepted as console slots, so their table is kept;
		// a null table becomes an empty one.
		Hashtable heaTable = cecMgr.getHEALogicalPortTable();
		if (heaTable == null)
			heaTable = new Hashtable();

		// pool id meaning "no pool"
		UnsignedInt16 noPoolId = new UnsignedInt16(0xffff);

		// Requirement attributes and pool ids are optional lists, but when given they must have at
		// least one entry per slot (0619). Extra entries are ignored.
		if (slotNums != null)
		{
		    boolean lPartReqAttr = false, lPartPoolID = false;

		    //check number of slot req attribs/pool ids
		    if (slotReqAttrs != null && slotReqAttrs.size()>0)
		    {
				if (slotReqAttrs.size() < slotNums.size())
					throw new PIHscServerException("0619", null);
			}
			else
			{
				lPartReqAttr = true;
			}
		    
			if (ioPoolID != null && ioPoolID.size() > 0 )
			{
				if (ioPoolID.size() < slotNums.size())
	            	throw new PIHscServerException("0619", null);
			}
			else
	    	{
		    	lPartPoolID = true;
			}

        	// Each slot must resolve to a location code or already be in the old profile;
        	// otherwise 150D gives the index in hex, for example 21010003.
        	for (int ii = 0; ii< slotNums.size(); ii++)
			{
				UnsignedInt32 slotNum = (UnsignedInt32)slotNums.elementAt(ii);
				if ( cecMgr.drcIndexToLocationCode(slotNum) == null &&
						   oldslotNums.contains(slotNum)==false )
                {
            		throw new PIHscServerException("150D",
													   new String[]{Long.toHexString(slotNum.longValue())}, null);
	            }
	
		    	// The requirement attribute for this slot must be "r" or "d", in either case,
		    	// otherwise 0619.
		    	if (!lPartReqAttr)
				{
		        	String attr = (String)slotReqAttrs.elementAt(ii);
		        	if (!attr.equalsIgnoreCase("r") &&
	             					!attr.equalsIgnoreCase("d"))
				throw new PIHscServerException("0619", null);
				}
                            
		    	// A pool id of 0xffff means no pool. Any other id must be below maxIoPools (1468)
		    	// and listed in PartitionIOPools; otherwise 150C gives the slot's full location
		    	// code.
		    	if (!lPartPoolID)
				{
		        	// check threshhold of paritionIOPools
			   	UnsignedInt16 itemLong = (UnsignedInt16) ioPoolID.elementAt(ii);
		    		if ( itemLong != null &&
					itemLong.equals(noPoolId) == false &&
					itemLong.intValue() >= maxIoPools)
		            	throw new PIHscServerException("1468", null);
				if (itemLong.equals(noPoolId) == false &&
					ioPools.contains(itemLong) == false &&
					slotNums.size()>ii)
				{
					String locCode = cecMgr.drcIndexToFullLocCode(slotNum);
					throw new PIHscServerException("150C",
						new String[] { locCode }, null);
				}
			}
		}
	    
	}
	
    // osTypes 1, 65 and 4 may not set any of the five special slots: any nonzero index throws
    // 07E5.
    if (osType == 1 || 
	   osType == 65 ||
           osType == 4 )
    {
		if (loadSourceUint != null && loadSourceUint.longValue() != 0 ||
		altLoadSourceUint!= null && altLoadSourceUint.longValue() != 0||
		consoleSlotUint != null && consoleSlotUint.longValue() != 0 ||
		altConsoleSlotUint != null && altConsoleSlotUint.longValue() != 0 ||
		os400SysPortUint != null && os400SysPortUint.longValue() != 0
        )
		{
		     throw new PIHscServerException("07E5", null);
		}
    }
	else if (osType == 129)
	{
		// For osType 129 a load source is required on CECs where isSquadronsCec is true (0629),
		// and TaggedIOInfo is always required (07E5).
		if (loadSourceUint == null && cecMgr.isSquadronsCec())
		 throw new PIHscServerException("0629", null);
				
		if (taggedIOInfo == null)
			throw new PIHscServerException("07E5", null);
		
		// Entries 0 to 4 of TaggedIOInfo belong to the load source, alternate load source,
		// console, alternate console and ECS, in that order. True means tagged to a virtual slot,
		// false means a physical one.
		if (fullResProf == false)
		{
			if (cecMgr.isSharedMemPoolsSupported())
			{
				// In a shared-memory profile an untagged special slot with a nonzero index would
				// be a physical IO slot, which shared memory forbids (11C2).
				CIMValue val = lparProfInst.getProperty("MemMode").getValue();
				if (val != null && LparMem.isMemModeShared(((UnsignedInt8) val.getValue()).intValue()))
				{					
					// untagged IO slots are not allowed in a shared memory profile
					for (int i = 0; i < taggedIOInfo.size(); i++)
					{
						Boolean val2 = (Boolean) taggedIOInfo.elementAt(i);
						debug("checkIO: ", "i = "+i);
						debug("checkIO: ", "val = "+val2);

						if (
							(val2 != null) &&
							(val2.booleanValue() == false))
						{
							boolean invalid = false;
							if (i == 0)
							{
								if (loadSourceUint != null && loadSourceUint.longValue() != 0)
									invalid = true;
							} else if (i == 1)
							{
								if (altLoadSourceUint != null && altLoadSourceUint.longValue() != 0)
									invalid = true;
							} else if (i == 2)
							{
								if (consoleSlotUint != null && consoleSlotUint.longValue() != 0)
									invalid = true;
							} else if (i == 3)
							{
								if (altConsoleSlotUint != null && altConsoleSlotUint.longValue() != 0)
									invalid = true;
							} else if (i == 4 && os400SysPortUint != null && os400SysPortUint.longValue() != 0)
							{
								invalid = true;
							}
							if (invalid)
							{
								throw new PIHscServerException("11C2");
							}
						}
					}
				}
			}				
		
			// The load source must be marked required ("r") wherever it is configured. The next
			// two branches decide where to look, based on entry 0 of TaggedIOInfo.
			boolean loadSourceRequired = false;
			boolean isTagged0 = false;	
			if (taggedIOInfo != null && taggedIOInfo.size() > 0)
			{
				Boolean val = (Boolean) taggedIOInfo.elementAt(0);
				if (val != null &&
					val.booleanValue() == true)
				{
					isTagged0 = true;
				}
			} 

			if (isTagged0 == false)
			{
				// the load source must be a required slot in the IO slots
				if (slotNums != null)
				{
					// An untagged load source is looked up among the physical slots. Its attribute
					// is the one at the same index, and it counts as "d" when no attribute exists.
					int index = slotNums.indexOf(loadSourceUint);
					if (index != -1)
					{
						String attr = "d";		// default to desired
						if ((slotReqAttrs != null) &&
							(slotReqAttrs.size() > index))
							try {
								attr = (String) slotReqAttrs.elementAt(index);
							} catch (Throwable t){}
						if (attr.equalsIgnoreCase("r"))
						{
							loadSourceRequired = true;
						}
					}
				}
			} else { // the load source is a virtual SCSI adapter slot
				// A tagged load source is looked up among the virtual SCSI adapters, using the DRC
				// index value as a slot number, together with that adapter's requirement
				// attribute.
				Vector vios_adapters = new Vector();
				try{
					vios_adapters = (Vector) lparProfInst.getProperty("VirSCSIAdapters").getValue().getValue();
				}catch(Throwable t) {}
				Vector slot_req_attrs = new Vector();
				try{
					slot_req_attrs = (Vector) lparProfInst.getProperty("VirSCSISlotReqDesAttribute").getValue().getValue();
				}catch(Throwable t) {}
				if (vios_adapters != null && vios_adapters.size() > 0 && loadSourceUint != null)
				{
					int index = vios_adapters.indexOf(new UnsignedInt16(loadSourceUint.intValue()));
					if (index != -1 && slot_req_attrs != null && slot_req_attrs.size() > index)
					{
						String slot_attr = "d";
						try { slot_attr = (String)slot_req_attrs.elementAt(index); } catch(Throwable t) {}
						if (slot_attr != null && slot_attr.equalsIgnoreCase("r"))
						{
							loadSourceRequired = true;
						}
					}
				}
			}
				
			// Only CECs where isSquadronsCec is true need this: a nonzero load source that was not
			// found as required throws 0628.
			if (loadSourceRequired == false && cecMgr.isSquadronsCec()
					&& loadSourceUint!= null && loadSourceUint.intValue() != 0)
			{
				throw new PIHscServerException("0628", null);
			} 				 	
		 	
			boolean isTagged1 = false;	
			if (taggedIOInfo != null && taggedIOInfo.size() > 1)
			{
				Boolean val = (Boolean) taggedIOInfo.elementAt(1);
				if (val != null &&
					val.booleanValue() == true)
				{
					isTagged1 = true;
				}
			}
		
			// A tagged special slot must be a virtual slot below VIO, otherwise 0627. An untagged
			// one must resolve to a location code or be unchanged from the old profile, otherwise
			// 07E5. The console, alternate console and ECS blocks below follow the same pattern.
			if (isTagged1)
			{	
				if (altLoadSourceUint != null && altLoadSourceUint.longValue() >= 0 &&
				altLoadSourceUint.longValue() >= VIO)
				{
					throw new PIHscServerException("0627", null);
				}
			} else {
				if (
					(altLoadSourceUint != null && altLoadSourceUint.longValue() != 0) &&
					(cecMgr.drcIndexToLocationCode(altLoadSourceUint) == null) &&
					altLoadSourceUint.equals(oldaltLoadSourceUint) == false)
				{
					throw new PIHscServerException("07E5", null);
				}
			}

											
			boolean isTagged2 = false;
			if (taggedIOInfo != null && taggedIOInfo.size() > 2)
			{
				Boolean val = (Boolean) taggedIOInfo.elementAt(2);
				if (val != null &&
					val.booleanValue() == true)
				{
					isTagged2 = true;
				}
			}
		
			if (isTagged2)
			{	
				if (consoleSlotUint != null && consoleSlotUint.longValue() >= 0 &&
					consoleSlotUint.longValue() >= VIO)
				{
					throw new PIHscServerException("0627", null);
				}
			} else {
				// An untagged console is also accepted when it is a known HEA logical port.
				if ((consoleSlotUint != null && consoleSlotUint.longValue() != 0)
            			&& cecMgr.drcIndexToLocationCode(consoleSlotUint) == null &&
						heaTable.containsKey(consoleSlotUint) == false &&
						consoleSlotUint.equals(oldconsoleSlotUint) == false )
				{
			        throw new PIHscServerException("07E5", null);

        		}
			}

					
			boolean isTagged3 = false;								
			if (taggedIOInfo != null && taggedIOInfo.size() > 3)
			{
				Boolean val = (Boolean) taggedIOInfo.elementAt(3);
				if (val != null &&
					val.booleanValue() == true)
				{
					isTagged3 = true;
				}
			}
	
			if (isTagged3)
			{		
				if (altConsoleSlotUint != null && altConsoleSlotUint.longValue() >= 0 &&
				altConsoleSlotUint.longValue() >= VIO)
				{
					throw new PIHscServerException("0627", null);
				}
			} else {
				if ((altConsoleSlotUint != null && altConsoleSlotUint.longValue() != 0)
            			&& cecMgr.drcIndexToLocationCode(altConsoleSlotUint) == null &&
	         				altConsoleSlotUint.equals(oldaltConsoleSlotUint) ==false )
    			{
		        	throw new PIHscServerException("07E5", null);
        		}
			}

					
			boolean isTagged4 = false;	
			if (taggedIOInfo != null && taggedIOInfo.size() > 4)
			{
				Boolean val = (Boolean) taggedIOInfo.elementAt(4);
				if (val != null &&
					val.booleanValue() == true)
				{
					isTagged4 = true;
				}
			}
		
			if (isTagged4)
			{		
				if (os400SysPortUint != null && os400SysPortUint.longValue() >= 0 &&
					os400SysPortUint.longValue() >= VIO)
				{
					throw new PIHscServerException("0627", null);
				}
			} else {
				if ((os400SysPortUint != null && os400SysPortUint.longValue() != 0) && 
	            		cecMgr.drcIndexToLocationCode(os400SysPortUint) == null &&
	            		os400SysPortUint.equals(oldos400SysPortUint) == false )
    			{
		        	throw new PIHscServerException("07E5", null);
	        	}
			}
					
		} else { // fullResProf
		
			// Full-system profiles skip the tagged checks for everything except the console. A
			// changed load source that does not resolve throws 0628; the other special slots throw
			// 07E5.
			if (loadSourceUint != null && loadSourceUint.longValue() != 0 &&
				(cecMgr.drcIndexToLocationCode(loadSourceUint)==null) &&
	        	loadSourceUint.equals(oldloadSourceUint) == false)
			{
				throw new PIHscServerException("0628", null);
			}

			if (altLoadSourceUint != null && altLoadSourceUint.longValue() != 0 &&
				cecMgr.drcIndexToLocationCode(altLoadSourceUint)==null &&
				altLoadSourceUint.equals(oldaltLoadSourceUint) == false)
			{
				throw new PIHscServerException("07E5", null);
			}
						
			boolean isTagged2 = false;	
			if (taggedIOInfo != null && taggedIOInfo.size() > 2)
			{
				Boolean val = (Boolean) taggedIOInfo.elementAt(2);
				if (val != null &&
					val.booleanValue() == true)
				{
					isTagged2 = true;
				}
			}

			if (isTagged2)
			{
				// A tagged console in a full-system profile may only be 0 or 1; anything larger
				// throws 0627.
				if (consoleSlotUint != null && consoleSlotUint.longValue() > 1)
				{
					throw new PIHscServerException("0627", null);
				}
			} else {

				if ((consoleSlotUint != null && consoleSlotUint.longValue() != 0)
		            		&& cecMgr.drcIndexToLocationCode(consoleSlotUint) == null
							&& heaTable.containsKey(consoleSlotUint) == false
							&& consoleSlotUint.equals(oldconsoleSlotUint) == false)
           		{
					throw new PIHscServerException("07E5", null);
				}
			}

			if ((altConsoleSlotUint != null && altConsoleSlotUint.longValue() != 0)
	            	&& cecMgr.drcIndexToLocationCode(altConsoleSlotUint) == null &&
	            	altConsoleSlotUint.equals(oldaltConsoleSlotUint) == false)
				{
		        throw new PIHscServerException("07E5", null);
    		}
						
			if ((os400SysPortUint != null && os400SysPortUint.longValue() != 0)
            		&& cecMgr.drcIndexToLocationCode(os400SysPortUint) == null &&
            		os400SysPortUint.equals(oldos400SysPortUint) == false)
			{
		        throw new PIHscServerException("07E5", null);
			}
		} // end else for fully resourced profile
	}
		
	// This runs for every osType: each pool id in PartitionIOPools must be below maxIoPools,
	// otherwise 1468.
	if (ioPools != null && ioPools.size() > 0)
	{
		for (int i = 0; i < ioPools.size(); i++)
		{
			UnsignedInt16 item = (UnsignedInt16) ioPools.elementAt(i);
			if (item.intValue() >= maxIoPools)
			{
				throw new PIHscServerException("1468", null);
			}
		}
	}


		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.checkIO");
    }

   public static void checkLHEA(CIMInstance lparProfInst, CIMInstance oldlparProfInst, OmCecMgr cecMgr)
   throws PIHscServerException {
      // Converts both instances to RObjects and checks every HEA logical port in LHEALogicalPorts
      // against the CEC's HEA tables and the HEA's own port lists. Ports from the old profile are
      // accepted even when the CEC tables lack them.
      RObject profObj = null;
      RObject oldProfObj = null;
      
      debug("PILPARProfileInstProvUtils.checkLHEA()",
            "oldProfInst is "+(oldlparProfInst==null ? "" : "not ")+"null");
      
      // A CIMException while converting either instance becomes 2521. The old instance is
      // converted only when one is given.
      try {
         profObj = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", lparProfInst);
         if (oldlparProfInst != null) {
            oldProfObj = RCimUtils.getInstance().createRObject("root/ibmhscS1_0", oldlparProfInst);
         }
      } catch (CIMException ce) {
         throw new PIHscServerException("2521", null, ce);
      }
      
      debug("PILPARProfileInstProvUtils.checkLHEA()",
            "profObj = "+profObj);
      if (oldProfObj != null) {
         debug("PILPARProfileInstProvUtils.checkLHEA()",
               "oldProfObj = "+oldProfObj);
      }

      // The checks run only when both LHEALogicalPorts and LHEACaps are non-empty. With either one
      // missing or empty, nothing in this method is checked.
      if (profObj != null) {   
         List HEAList = new ArrayList();
         List capsHEAList = new ArrayList();
         List lheaPorts = new ArrayList();
         List profilePortGroupIDs = new ArrayList();
         List profilePhysicalPortIDs = new ArrayList();
         List oldHEAList = new ArrayList();
         List oldLHEAPorts = new ArrayList();
         
		 ArrayList heaParts = null;
		 try {
			 Vector logicalPorts = (Vector) profObj.getProperty("LHEALogicalPorts");
			 Vector caps = (Vector) profObj.getProperty("LHEACaps");
			 if (logicalPorts != null && logicalPorts.size() > 0 && caps != null && caps.size() > 0)
			 {
		 	Enumeration e1 = logicalPorts.elements();
		 	while (e1.hasMoreElements())
		 	{			
				// Each port string is split by OmHEAUtils.parseHeaStr. Fields 0, 1, 2 and 4 are
				// parsed as hex (HEA DRC index, port group, physical port, logical port DRC
				// index), for example "2A" becomes 42. The four lists stay index-aligned.
				heaParts = OmHEAUtils.getInstance().parseHeaStr((String) e1.nextElement());
				HEAList.add(new UnsignedInt32(Long.parseLong((String)heaParts.get(0),16)));
				profilePortGroupIDs.add(new UnsignedInt8(Short.parseShort((String)heaParts.get(1),16)));
				profilePhysicalPortIDs.add(new UnsignedInt8(Short.parseShort((String)heaParts.get(2),16)));
				lheaPorts.add(new UnsignedInt32(Long.parseLong((String)heaParts.get(4),16)));
		 	}
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "heaList = "+HEAList);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "profilePortGroupIDs = "+profilePortGroupIDs);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "profilePhysicalPortIDs = "+profilePhysicalPortIDs);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "lheaPorts = "+lheaPorts);
		
			// HEA ports on a CEC without HEA support throw 065B.
			if (!cecMgr.isHEASupported() && (HEAList.isEmpty() ==false) ) {
				throw new PIHscServerException("065B",null);
			}
              
				CIMValue cp = null;
				cp = lparProfInst.getProperty("MemMode").getValue();

			// A shared-memory profile may not have HEA ports (11CA).
			if ( cecMgr.isSharedMemPoolsSupported() && cp != null
					&& LparMem.isMemModeShared(((UnsignedInt8) cp.getValue()).intValue())
					&& HEAList.isEmpty() ==false ) {
                debug("PILPARProfileInstProvUtils.checkLHEA()",
                     "HEA settings not allowed for SMP profile !");
				throw new PIHscServerException("11CA");
			}

			 // Only field 0 of each LHEACaps entry, the HEA DRC index, is kept; it is used in the
			 // final check that every capability has a port.
			 for (Enumeration e2 = caps.elements();e2.hasMoreElements();)
			 {
				 heaParts = OmHEAUtils.getInstance().parseHeaStr((String) e2.nextElement());
				 capsHEAList.add(new UnsignedInt32(Long.parseLong((String)heaParts.get(0),16)));
			 }
             debug("PILPARProfileInstProvUtils.checkLHEA()",
                   "capsHEAList = "+capsHEAList);
		
		   	 // Old-profile HEA and logical port indexes are collected so that unchanged entries
		   	 // pass the table checks below.
		   	 if (oldProfObj != null) {
				Vector oldLogicalPorts = (Vector) oldProfObj.getProperty("LHEALogicalPorts");					
				if (oldLogicalPorts != null && oldLogicalPorts.size() > 0)
				{			
					for (Enumeration e3 = oldLogicalPorts.elements(); e3.hasMoreElements();)
					{
						heaParts = OmHEAUtils.getInstance().parseHeaStr((String) e3.nextElement());
						oldHEAList.add(new UnsignedInt32(Long.parseLong((String)heaParts.get(0),16)));				
						oldLHEAPorts.add(new UnsignedInt32(Long.parseLong((String)heaParts.get(4),16)));
					}
                    debug("PILPARProfileInstProvUtils.checkLHEA()",
                          "oldHEAList = "+oldHEAList);
                    debug("PILPARProfileInstProvUtils.checkLHEA()",
                          "oldLHEAPorts = "+oldLHEAPorts);
				}
		   	}

			Hashtable heaTable = cecMgr.getHEADrcIndexTable();
			Hashtable lheaPortTable = cecMgr.getHEALogicalPortTable();
			if (heaTable == null)
			heaTable = new Hashtable();
		    if (lheaPortTable == null)
			lheaPortTable = new Hashtable(); 

			OmHEAUtils utils = new OmHEAUtils(cecMgr);
			// previousIndex() after next() gives the current index, which is used to read the
			// matching logical port, port group and physical port from the parallel lists.
			ListIterator li = HEAList.listIterator();
			while (li.hasNext())
			{
            UnsignedInt32 heaDrc = (UnsignedInt32) li.next();
            UnsignedInt32 logPortDrc = (UnsignedInt32) lheaPorts.get(li.previousIndex());
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "checking heaDRCIndex "+heaDrc);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "checking logPortDRCIndex "+logPortDrc);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "heaTable = "+heaTable);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "lheaPortTable = "+lheaPortTable);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "oldHEAList = "+oldHEAList);
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "oldLHEAPorts = "+oldLHEAPorts);
           
				// The HEA must be in the CEC's DRC table or in the old profile, otherwise 065C
				// with the hex index.
				if (heaTable.containsKey(heaDrc) == false &&
			       	oldHEAList.contains(heaDrc) == false) {
				throw new PIHscServerException("065C",
				 		new String[]{Long.toHexString(heaDrc.longValue())}, null); 
			  	}
            
				// The logical port must be in the CEC's port table or in the old profile,
				// otherwise 065D.
				if (lheaPortTable.containsKey(logPortDrc) == false &&
                    oldLHEAPorts.contains(logPortDrc) == false) {
               String[] msgSubs = new String[] {Long.toHexString(logPortDrc.longValue()), Long.toHexString(heaDrc.longValue())};
					throw new PIHscServerException("065D", msgSubs, null);
			  	}
            
            RObject hea = utils.getHEARObject(heaDrc);
				debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "validating ports on "+hea+"...");
            
				UnsignedInt8[] portGroupIDs = (UnsignedInt8[]) hea.getProperty(R50HEA.Index_PortGroupIDs);
				UnsignedInt8[] physicalPortIDs = (UnsignedInt8[]) hea.getProperty(R50HEA.Index_PhysicalPortIDs);
            	
				// portGroupIDs and physicalPortIDs are parallel arrays on the HEA. The first
				// search finds the first entry with the wanted port group (066C when none).
				int check1 = -1;
				for (int s = 0; s < portGroupIDs.length; s++)
				{
					if (portGroupIDs[s].shortValue() == ((UnsignedInt8) profilePortGroupIDs.get(li.previousIndex())).shortValue())
					{
						check1 = s;
						break;
					}
				}
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "portGroupIndex = "+check1);
				if (check1 == -1)
				{
               String[] msgSubs = new String[] {Integer.toHexString(((UnsignedInt8) profilePortGroupIDs.get(li.previousIndex())).intValue()),
                                                Long.toHexString(heaDrc.longValue())};
					throw new PIHscServerException("066C", msgSubs, null);
				}
				// The second search starts at that entry and needs both the physical port and the
				// port group to match at the same position (066D when none).
				int check2 = -1;
				for (int tt = check1; tt < physicalPortIDs.length; tt++)
				{
					if (physicalPortIDs[tt].shortValue() == ((UnsignedInt8) profilePhysicalPortIDs.get(li.previousIndex())).shortValue() &&
					    portGroupIDs[tt].shortValue() == ((UnsignedInt8) profilePortGroupIDs.get(li.previousIndex())).shortValue() )
					{
						check2 = tt;
						break;
					}
				}
            debug("PILPARProfileInstProvUtils.checkLHEA()",
                  "physicalPortIndex = "+check2);
				if (check2 == -1)
				{
               String[] msgSubs = new String[] {Integer.toHexString(((UnsignedInt8) profilePhysicalPortIDs.get(li.previousIndex())).intValue()),
                                       Integer.toHexString(((UnsignedInt8) profilePortGroupIDs.get(li.previousIndex())).intValue()),
                                       Long.toHexString(heaDrc.longValue())};
					throw new PIHscServerException("066D", msgSubs, null);
				}


				//the logical port must exist on the HEA
				boolean contains = false;
            
            // The logical port must be one of the HEA's associated logical ports, matched by hex
            // Name and port group (066E). When associators returns null, this check is skipped.
            Vector existingPorts = hea.associators(113);
            if (existingPorts != null) {
               for (Enumeration ep2=existingPorts.elements();ep2.hasMoreElements();) {
                  RObject logicalPort = (RObject) ep2.nextElement();
                  debug("PILPARProfileInstProvUtils.checkLHEA()", "checking "+logicalPort);
                  if (logPortDrc.longValue() == Long.parseLong((String)logicalPort.getProperty(
                        R50LogicalPort.Index_Name),16) &&
                      portGroupIDs[check2].shortValue() == ((UnsignedInt8) logicalPort.getProperty(
                        R50LogicalPort.Index_PortGroupID)).shortValue()) {
                     contains = true;
                     break;
                  }
               }
               debug("PILPARProfileInstProvUtils.checkLHEA()", "oldProfInst does "+
                  (contains ? "" : "not exist"));
            
				if (contains == false)
				{
               String[] msgSubs = new String[] {Long.toHexString(logPortDrc.longValue()), 
                                         Integer.toHexString(portGroupIDs[check2].intValue()),
                                         Long.toHexString(heaDrc.longValue())};
					throw new PIHscServerException("066E", msgSubs, null);
				}
            }

			}
			// Every HEA named in LHEACaps must also have a logical port in LHEALogicalPorts;
			// otherwise 065E gives the index in decimal.
			ListIterator capsIter = capsHEAList.listIterator();
			while (capsIter.hasNext())

			{ 
				if (HEAList.contains((UnsignedInt32) capsIter.next()) == false)
				throw new PIHscServerException("065E", new String[]{Long.toString(((UnsignedInt32) capsHEAList.get(capsIter.previousIndex())).longValue())}, null);
			}
			 }
		} catch (RException r) {
         throw new PIHscServerException("2521", null, r);
      }
	}
	}

	public static void checkSNI(int osType, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws PIHscServerException
	{
		// An absent or empty SNIDeviceID list needs no check.
		Vector SNICommands = null;
	    try {
	    	SNICommands = (Vector)lparProfInst.getProperty("SNIDeviceID").getValue().getValue();
    	} catch(Throwable t){}
   
	    if (SNICommands != null && SNICommands.size() > 0)
	    {
			// SNI devices need both federation command capabilities on the CEC (07E8), checked
			// before the OS type.
			if (! cecMgr.isFederationD1CommandCapable() || !cecMgr.isFederationD2CommandCapable()) {
        		throw new PIHscServerException("07E8", null);
			}
				
			// Only osTypes 1, 65 and 4 may have SNI devices (07E9).
			if (osType != 1 && 
			osType != 65 &&
            osType != 4 )
		    {
				// have an SNI adapter and no capable OS
		        throw new PIHscServerException("07E9", null);
			}
		}
	}

	public static void checkHCA( CIMInstance profInst, OmCecMgr cecMgr ) throws PIHscServerException, RException {
		// An absent or empty HCAAdapters list passes without reading MemMode.
		Vector hcaObjs = null;
		
		try {
			hcaObjs = (Vector)profInst.getProperty("HCAAdapters").getValue().getValue();
		} catch (Throwable t){}
        
		if (hcaObjs != null && hcaObjs.size() > 0) {
			CIMValue cp = null;
			
			// get MemMode
			cp = profInst.getProperty("MemMode").getValue();
			// A shared-memory profile may not have HCA adapters (11CB).
			if ( cecMgr.isSharedMemPoolsSupported() && cp != null
					&& LparMem.isMemModeShared(((UnsignedInt8) cp.getValue()).intValue()) && !hcaObjs.isEmpty() ) {
	            debug("PILPARProfileInstProvUtils.checkHCA()",
	                 "HCA settings not allowed for SMP profile !");
				throw new PIHscServerException("11CB", null);
			}
       }
    }

	public static void taggedIOCheck(int osType, CIMInstance lparProfInst)
    throws PIHscServerException
    {
		// Applies the first special-slot rules of checkIO on their own, without needing the CEC or
		// the old profile.
		UnsignedInt32 loadSourceUint = null;
    	try {
       		loadSourceUint = (UnsignedInt32)lparProfInst.
				getProperty("LoadSourceDRCIndex").getValue().getValue();
    	}catch (Throwable t) {}

		UnsignedInt32 altLoadSourceUint = null;
		try {
       		altLoadSourceUint =	(UnsignedInt32)	lparProfInst.
                   getProperty("AltLoadSourceDRCIndex").getValue().getValue();
    	}catch (Throwable t) {}

		UnsignedInt32 consoleSlotUint = null;
		try {
      		consoleSlotUint = (UnsignedInt32)
				lparProfInst.getProperty("ConsoleDRCIndex").getValue().getValue();
    	}catch (Throwable t) {}

		UnsignedInt32 altConsoleSlotUint = null;
		try {
     			altConsoleSlotUint =
				(UnsignedInt32)lparProfInst.getProperty("AltConsoleDRCIndex").getValue().getValue();
    	}catch (Throwable t) {}

		UnsignedInt32 os400SysPortUint = null;
		try {
      		os400SysPortUint =
				(UnsignedInt32)lparProfInst.getProperty("ECSDRCIndex").getValue().getValue();
    	}catch (Throwable t) {}

    	//taggedIOInfo array
		Vector taggedIOInfo = null;
   		try{
        	taggedIOInfo = (Vector)lparProfInst.getProperty("TaggedIOInfo").getValue().getValue();
    	}catch (Throwable e) {}
   
		// osTypes 1, 65 and 4 may not set any special slot: any nonzero index throws 07E5.
		if (osType == 1 || 
                    osType == 65 ||
                    osType == 4 )
        {
			if (loadSourceUint != null && loadSourceUint.longValue() != 0 ||
				altLoadSourceUint != null && altLoadSourceUint.longValue() != 0 ||
				consoleSlotUint != null && consoleSlotUint.longValue() != 0 ||
				altConsoleSlotUint != null && altConsoleSlotUint.longValue() != 0 ||
				os400SysPortUint != null && os400SysPortUint.longValue() != 0)
			{
				throw new PIHscServerException("07E5", null);
		    	}
        	}
			else if (osType == 129)
			{
		    	// Unlike checkIO, osType 129 always needs a load source here, whatever the CEC.
		    	if (loadSourceUint == null)
					throw new PIHscServerException("0629", null);
					
				if (taggedIOInfo == null)
					throw new PIHscServerException("07E5", null);
			}
   	}

	public static void normalLparMemChecks(int osType, int lmbSize, long maxSysMem, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.normalLparMemChecks ->");

		// The three values are unwrapped without a null check, so a missing one fails with an
		// unchecked exception, not a PIHscServerException.
		UnsignedInt32 min = null;
		UnsignedInt32 des = null;
		UnsignedInt32 max = null;

   		//getMinMem
    	try
		{
      			min = (UnsignedInt32)lparProfInst.
          				getProperty("MinimumMemory").getValue().getValue();
        } catch (Throwable t) {}
	    
		//getDesMem
        try
		{
		    	des = (UnsignedInt32)lparProfInst.
        			getProperty("DesiredMemory").getValue().getValue();

        } catch (Throwable t){}		    

		//getMaxMem
    	try
		{
      			max = (UnsignedInt32)lparProfInst.
          				getProperty("MaximumMemory").getValue().getValue();
        } catch (Throwable t){}

		// Passing false means the partition's own minimum must be above 0, unlike the
		// reserved-memory checks.
		memValChecks(min.longValue(), des.longValue(), max.longValue(), lmbSize, maxSysMem, osType, cecMgr, false);
				
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.normalLparMemChecks");
    }

	public static void normalLparHugePageMemChecks(int maxHugePages, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws RException, PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.normalLparHugePageMemChecks ->");

		// The three values are checked only when all three are present; if any one is missing, the
		// checks are skipped and a log line is written.
		UnsignedInt16 uint16Min = null;
		UnsignedInt16 uint16Des = null;
		UnsignedInt16 uint16Max = null;
		
		{

			//get minHugePageMem
			try
			{
				uint16Min = (UnsignedInt16)lparProfInst.getProperty("MinimumHugePageMemory").getValue().getValue();
			}
			catch (Throwable t)
			{
			}
		    
			//getDesHugePageMem
			try
			{
				uint16Des = (UnsignedInt16)lparProfInst.getProperty("DesiredHugePageMemory").getValue().getValue();
			}
			catch (Throwable t)
			{
			}		    
			
			//get maxHugePageMem
			try
			{
				uint16Max = (UnsignedInt16)lparProfInst.getProperty("MaximumHugePageMemory").getValue().getValue();
			}
			catch (Throwable t){}
			if (uint16Min != null && uint16Des != null && uint16Max != null)
			{
				HMCLogger.log(" huge page memory settings"  +
						", minMem=" + uint16Min.intValue() +
						" desMem=" + uint16Des.intValue() +
						" maxMem=" + uint16Max.intValue());
				
				// All three at 0 or less means huge pages are not configured. Only the
				// shared-memory test is skipped then; the range checks still run.
				boolean hp_memory_configured = true;
				if (uint16Min.intValue() <= 0 && uint16Des.intValue() <= 0 && uint16Max.intValue() <= 0) hp_memory_configured = false;
				if (hp_memory_configured)
				{
					CIMValue cp = null;
					UnsignedInt8 memMode = null;
					cp = lparProfInst.getProperty("MemMode").getValue();
					// Configured huge pages are refused in a shared-memory profile (11C7).
					if ( (cecMgr.isSharedMemPoolsSupported() && cp != null) ) {
						memMode = (UnsignedInt8) cp.getValue();
						if( memMode!= null && LparMem.isMemModeShared(memMode.intValue()) )
						{
							throw new PIHscServerException("11C7", null);
						}
			
					}
				}
				
				// 0/0/0 passes these checks; a request of 2/4/8 against a system maximum of 6
				// fails with 0407.
				hugePageMemValChecks(uint16Min.intValue(),uint16Des.intValue(),uint16Max.intValue(),maxHugePages);
			}
			else
			{
				HMCLogger.log("| HPM.min or des or max huge page is NULL, no need to check the values");
			}
		}
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.normalLparHugePageMemChecks");
    }

	public static void normalLparBsrChecks(int maxNumBsr, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws RException, PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.normaLparBsrChecks ->");

		// Only BSRArrays is checked: an absent value skips everything, and a value of 0 skips only
		// the shared-memory test.
		UnsignedInt32 uint32Bsr = null;
		
		//getDesBsr
		{
			try
			{
				uint32Bsr = (UnsignedInt32)lparProfInst.getProperty("BSRArrays").getValue().getValue();
			}
			catch (Throwable t){}
		    
			if (uint32Bsr != null)
			{
				HMCLogger.log(" Bsr setting" +
						", desBsr=" + uint32Bsr.intValue());
				
				// A positive BSR count is refused in a shared-memory profile (11C9).
				boolean bsr_configured = true;
				if (uint32Bsr.intValue() <= 0) bsr_configured = false;
				if (bsr_configured)
				{
					CIMValue cp = null;
					UnsignedInt8 memMode = null;
					cp = lparProfInst.getProperty("MemMode").getValue();
					if ( (cecMgr.isSharedMemPoolsSupported() && cp != null) ) {
						memMode = (UnsignedInt8) cp.getValue();
						if( memMode!= null && LparMem.isMemModeShared(memMode.intValue()) )
						{
							throw new PIHscServerException("11C9", null);
						}
			
					}
				}
				// The count may not exceed the system maximum; 3 against 2 throws 0408.
				bsrValChecks(uint32Bsr.intValue(), maxNumBsr);
			}

		}
		
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.normalLparBsrChecks");
    }

	private static void reserveMemChecks(int osType, int lmbSize, long maxSysMem, CIMInstance lparProfInst, OmCecMgr cecMgr)
    throws RException, PIHscServerException
    {
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.reserveMemChecks ->");

		// The six reserved-memory values are optional at read time; whether they are required
		// depends on osType below.
		UnsignedInt32 suint1 = null;//rev1MinMem
		UnsignedInt32 suint2 = null;//rev1DesMem
		UnsignedInt32 suint3 = null;//rev1MaxMem
		UnsignedInt32 suint4 = null;//rev2MinMem
		UnsignedInt32 suint5 = null;//rev2DesMem
		UnsignedInt32 suint6 = null;//rev2MaxMem
		UnsignedInt8 memModeUint8 = null;

		try
		{
      			suint2 = (UnsignedInt32)lparProfInst.getProperty("Reserve1CurrMem").getValue().getValue();
        } catch (Throwable t){}

		try
		{
      			suint1 = (UnsignedInt32)lparProfInst.getProperty("Reserve1MinMem").getValue().getValue();
        } catch (Throwable t){}

		try
		{
      			suint3 = (UnsignedInt32)lparProfInst.getProperty("Reserve1MaxMem").getValue().getValue();
        } catch (Throwable t){}	    
		
		
		try
		{
      			suint5 = (UnsignedInt32)lparProfInst.getProperty("Reserve2CurrMem").getValue().getValue();
        } catch (Throwable t){}	    

		try
		{
      			suint4 = (UnsignedInt32)lparProfInst.getProperty("Reserve2MinMem").getValue().getValue();
        } catch (Throwable t){}	    

		try
		{
      			suint6 = (UnsignedInt32)lparProfInst.getProperty("Reserve2MaxMem").getValue().getValue();
		        } catch (Throwable t){}

		// osTypes 1, 65 and 129 may not reserve memory: any nonzero value throws 0617. osType 0
		// skips both branches.
		if (osType == 1 || 
                    osType == 65 ||
                    osType == 129 )
		{
			if (suint1 != null && suint1.longValue() != 0 ||
				suint2 !=null && suint2.longValue() != 0  ||
				suint3 !=null && suint3.longValue() != 0  ||
				suint4 !=null && suint4.longValue() != 0 ||
				suint5 !=null && suint5.longValue() != 0 ||
				suint6 !=null && suint6.longValue() != 0)
			{
				throw new PIHscServerException("0617", null);
			}
		}
		else if (osType == 4)
		{
			//checking the first set of mem setting
			if (suint1 == null || suint2 ==null || suint3 ==null )
			{
				// For osType 4 all three values of the first set are required (07E6), and all
				// three of the second set further down (07E7).
				throw new PIHscServerException("07E6", null);
			}
			
        		HMCLogger.log(" Reserved memory setting" +
				", rev1MinMem=" + suint1.longValue());
			HMCLogger.log(" Reserved memory setting" +
                     		", rev1DesMem=" + suint2.longValue());
        		HMCLogger.log(" Reserved Memory setting" +
				", rev1MaxMem=" + suint3.longValue());

			CIMValue cp = null;
			// get MemMode
           cp = lparProfInst.getProperty("MemMode").getValue();

			// In a shared-memory profile any positive reserved value throws 11CE. MemMode is read
			// again as a number here; when pools are not supported it stays null and this test is
			// skipped for both sets.
			if ( (cecMgr.isSharedMemPoolsSupported() && cp != null) ) {
				memModeUint8 = (UnsignedInt8)
				lparProfInst.getProperty("MemMode").getValue().getValue();
			
				if ((suint1.longValue() > 0 ||
                     		suint2.longValue() > 0 ||
                         suint3.longValue() > 0 ) &&
					memModeUint8 != null &&  LparMem.isMemModeShared(memModeUint8.intValue())) {
            				throw new PIHscServerException("11CE", null);
				}
			}
			
			// true allows a reserved minimum of 0, which memValChecks would otherwise refuse.
			memValChecks(suint1.longValue(), suint2.longValue(), suint3.longValue(), lmbSize, maxSysMem, osType, cecMgr, true);

			//checking the second set of mem setting
			if (suint4 == null || suint5 ==null || suint6 ==null )
			{
				throw new PIHscServerException("07E7", null);
			}
			
        		HMCLogger.log(" Reserved memory setting" +
				", rev2MinMem=" + suint4.longValue());
			HMCLogger.log(" Reserved memory setting" +
                     		", rev2DesMem=" + suint5.longValue());
        		HMCLogger.log(" Reserved memory setting" +
				", rev2MaxMem=" + suint6.longValue());

			// The second set gets the same shared-memory test, using the MemMode read for the
			// first set.
			if (cecMgr.isSharedMemPoolsSupported() && cp != null
                			&& (suint4.longValue() > 0 ||
                    			suint5.longValue() > 0 ||
                    			suint6.longValue() > 0) &&
					memModeUint8 != null &&  LparMem.isMemModeShared(memModeUint8.intValue()))
			{
           			throw new PIHscServerException("11CE", null);
			}
			
			// Both sets must pass the same size and ordering rules as the partition's own memory.
			memValChecks(suint4.longValue(), suint5.longValue(), suint6.longValue(), lmbSize, maxSysMem, osType, cecMgr, true);			
		}	
		Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.reservedMemChecks");
    }

	public static void memValChecks(long min, long des, long max, int lmbSize, long maxSysMem, int lparType, OmCecMgr cecMgr, boolean specialRes)
    throws PIHscServerException
	{
		// Checks alignment to the LMB size, then ordering, then the minimum the firmware requires
		// for the chosen maximum.
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.memValChecks ->");

		// Each value must be a whole multiple of lmbSize; with 256, 1024 passes and 1000 throws
		// 0229 with "1000" and "256".
		if (min%lmbSize != 0)
		   throw new PIHscServerException("0229",
		   		new String [] { String.valueOf(min), String.valueOf(lmbSize)}, null);
		if (des%lmbSize != 0)
		   throw new PIHscServerException("0229",
		   		new String [] { String.valueOf(des), String.valueOf(lmbSize)}, null);
		if (max%lmbSize != 0)
		   throw new PIHscServerException("0229",
		   		new String [] { String.valueOf(max), String.valueOf(lmbSize)}, null);
		    
		// The values must satisfy 0 ≤ min ≤ des ≤ max; for normal memory (specialRes false) min
		// must also be above 0, else 0617.
		if (min < 0 || min > des || des > max)
		{
			throw new PIHscServerException("0617", null);
		}
		else if (specialRes == false  && (min <= 0))
		{
			throw new PIHscServerException("0617", null);
		}	

		// The osType is reduced to the type number the command helper expects: 1 or 65 gives 1, 4
		// gives 2, 129 gives 3, and anything else 0.
		int lparTypeHex = 0;
		if (lparType == 1 || lparType == 65)
		{
			lparTypeHex = 1;
		} else if (lparType == 4)
		  { 
		  	lparTypeHex = 2;
		} else if (lparType == 129)
		{
			lparTypeHex = 3;
		}
		// maxSysMem is not used in this method; the upper bound comes only from the firmware
		// minimum below.
		FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
		long reqMinMem = 0L;
		// The helper gets the maximum in LMB regions and returns the minimum number of regions,
		// which is multiplied back. For example max 8192 with LMB 256 is 32 regions; a reply of 4
		// gives 1024.
		try {
			reqMinMem = cmdHelper.getRequiredMinimumMemoryForMaximum(
			   		new UnsignedInt8((short)lparTypeHex),
			   		cecMgr.getRecommandedHptRatio(), 
			   		new UnsignedInt32(max/lmbSize), 0)
			   		.getReqMinMemRegionsAssignedToLpar().longValue() * lmbSize;
		}
		catch (Throwable t1) 
		{
		}

		// Any failure of the helper leaves reqMinMem 0, which skips this check. Otherwise a min of
		// 512 against 1024 throws 0618 with "1024".
		if (reqMinMem > min)
		{
			throw new PIHscServerException("0618", new String[]{String.valueOf(reqMinMem)}, null);
		}

		Trace.trace("appphscT", "<- PILPARProfileInstProv.memValChecks");
	}

	public static void bsrValChecks(int bsr, int max) throws PIHscServerException {
		Trace.trace("appphscT",
               "PILPARProfileInstProvUtils.bsrValChecks ->");

		// bsr equal to max still passes; only a larger count throws.
		if (bsr > max) {
			throw new PIHscServerException("0408", null);
		}

		Trace.trace("appphscT",
               "<-PILPARProfileInstProvUtils.bsrValChecks");
	}

	public static void hugePageMemValChecks(int minHugePageMem, int desHugePageMem, int maxHugePageMem, int maxSysHugePageMem)
	throws PIHscServerException
	{
		Trace.trace("appphscT", "PILPARProfileInstProvUtils.hugePageMemValChecks ->");
		
		// Huge page values must satisfy 0 ≤ min ≤ des ≤ max, otherwise 07C6.
		if (minHugePageMem <0 || minHugePageMem > desHugePageMem || desHugePageMem > maxHugePageMem)
		{
			throw new PIHscServerException("07C6", null);
		}
		
		// Each of the three values must also fit the system maximum, otherwise 0407.
		if (  (minHugePageMem > maxSysHugePageMem)
			||(desHugePageMem > maxSysHugePageMem)
			||(maxHugePageMem > maxSysHugePageMem)) {
			throw new PIHscServerException("0407", null);
		}		
		
		Trace.trace("appphscT", "<-PILPARProfileInstProvUtils.hugePageMemValChecks");
	}

	/**
	 * check the compatibility modes setting of partition 
	 */
	public static void checkCompatibilityModes(CIMInstance lparProfInst, OmCecMgr cecMgr, OmLparMgr lparMgr)
	throws PIHscServerException, RException 
	{
		Trace.trace("appphscT",
				"PILPARProfileInstProvUtils.compatibilityModesCheck ->");

		// ProcessorMode is optional; null is replaced with the default below when the CEC supports
		// compatibility modes.
		UnsignedInt8 uint8 = null;
		// get ProcessorMode
		try {
			uint8 = (UnsignedInt8) lparProfInst.getProperty("ProcessorMode").getValue().getValue();
		} catch (Throwable t) {
		}

		// An RException while reading support becomes 2523.
		boolean phypExCaps = false;
		try {
			phypExCaps = cecMgr.isProcessorModeSupported();
		} catch (RException e) {
		   throw new PIHscServerException("2523", 
		   		new String[] {"R50ComputerSystem.Index_PhypExCaps"},e);
		}

		// Without support the profile value is left untouched, even when it is null or 64.
		if (phypExCaps == false) {
			HMCLogger.log( "Partition processor compatibility modes are not supported on this server. Returning from PILPARProfileInstProvUtils.checkCompatibilityModes.");
			return;
		}
		UnsignedInt8 DefaultProcMode = new UnsignedInt8((short)63);
		// A null or 64 value is replaced with 63 and written back, so the saved profile has an
		// explicit mode.
		if (uint8 == null || (uint8.intValue() == 64)) {
			HMCLogger.log("PILPARProfileInstProvUtils.checkCompatibilityModes: Profile proc compat mode value is null or not set (64). Resetting value to default (63).");
			uint8 = DefaultProcMode;
			lparProfInst.setProperty("ProcessorMode",new CIMValue(DefaultProcMode));
		}

		// For a partition that isThisOs400Lpar reports true for, only the default 63 is allowed
		// (05A2).
		if (lparMgr.isThisOs400Lpar() ) {
			// check that the OS/400 profile has the default ProcMode setting 
			if (uint8.equals(DefaultProcMode)) {
                  HMCLogger.log("ProcMode is Default");
				return;
			} else {
                  HMCLogger.log("ProcMode is Not Default");
				throw new PIHscServerException("05A2", null);
			}
		}
		// Other partitions need their requested mode inside the CEC's supported set: the value is
		// turned into a one-bit mask with PIResourcesAllocationUtils.convertProcCompatModeBit.
		long supportedModes = cecMgr.getSupportedProcCompatModes().longValue();
		// turn the bit value into a mask
		long requestedMode = PIResourcesAllocationUtils.convertProcCompatModeBit(uint8).longValue();
		// The mask must be fully covered by the supported bits; with supported 0b0111, 0b0100
		// passes and 0b1000 throws 05A1.
		if ((supportedModes & requestedMode) != requestedMode) {
			throw new PIHscServerException("05A1", null);
		} else {
			return;
		}

	}

   public static void interactiveSettingCheck(int lparType, CIMInstance lparProfInst, OmCecMgr cecMgr)
   throws PIHscServerException
   {
      Trace.trace("appphscT", "PILPARProfileInstProvUtils.interactiveSettingCheck ->");
      
      // Values left unset count as 0; the uint16 holders remember which properties were actually
      // given.
      int minIntPerf = 0, desIntPerf = 0, maxIntPerf = 0;
      FspISeriesPerfRanges lparPerfRanges = null;
      UnsignedInt16 minIntPerfUint16 = null;
      UnsignedInt16 desIntPerfUint16 = null;
      UnsignedInt16 maxIntPerfUint16 = null;
      long maxProcUnits = 0L;

      //get value of procMode setting (dedicated or shared)
      short procMode = ((UnsignedInt8)lparProfInst.getProperty("ProcMode").
      			 getValue().getValue()).shortValue();
    
      // The processor maximum is turned into hundredths: dedicated mode 255 multiplies the CPU
      // count, for example 4 gives 400, while shared mode reads MaxProcUnit, which is already in
      // hundredths.
      if (procMode == 255)
      {
         int maxProcUnits2 = ((UnsignedInt16)lparProfInst.getProperty("MaximumCPUCount").getValue().getValue()).intValue();
         maxProcUnits = (long) maxProcUnits2 * (long) 100;
      }
      else
      {
      	 // MaxProcUnit is in 100ths of units
         maxProcUnits = ((UnsignedInt32)lparProfInst.getProperty("MaxProcUnit").getValue().getValue()).longValue();
      }

      //get min_interactive_perf setting
      try
      {
        	minIntPerfUint16 = (UnsignedInt16)lparProfInst.getProperty("MinInteractivePerf").getValue().getValue();
          if (null != minIntPerfUint16){
            minIntPerf = minIntPerfUint16.intValue();
          }
      } catch (Throwable t) {}

      //get des_interactive_perf setting
      try
      {
        	desIntPerfUint16 = (UnsignedInt16)lparProfInst.getProperty("DesiredInteractivePerf").getValue().getValue();
          if (null != desIntPerfUint16){
            desIntPerf = desIntPerfUint16.intValue();
          }
      } catch (Throwable t){}

      //get max_interactive_perf setting
      try
      {
        	maxIntPerfUint16 = (UnsignedInt16)lparProfInst.getProperty("MaxInteractivePerf").getValue().getValue();
          if (null != maxIntPerfUint16){
            maxIntPerf = maxIntPerfUint16.intValue();
          }
      } catch (Throwable t) {}

    
      // Either all three interactive values are given or none: none returns at once, one or two
      // throw 07DE.
      if (minIntPerfUint16 == null && desIntPerfUint16 == null && maxIntPerfUint16 == null)
	  {
		// all of the interactive perf properties have not been specified, return
		return;
	  }
	  else if (minIntPerfUint16 == null || desIntPerfUint16 == null || maxIntPerfUint16 == null)
	  {
		//only 1 or 2 of the interactive perf properties have been specified, throw an exception
	   	 throw new PIHscServerException("07DE", null);
 	  }

      // osTypes 1, 65 and 4 may only use 0 for all three; others need 0 ≤ min ≤ des ≤ max.
      if (lparType == 1 || lparType == 65 || lparType == 4 )
      {
	  	 if (minIntPerf != 0|| desIntPerf != 0|| maxIntPerf != 0)
	  	 {
			// invalid ranges
			HMCLogger.log("minInteractiveVal = "+minIntPerf);
			HMCLogger.log("desInteractiveVal = "+desIntPerf);
			HMCLogger.log("maxInteractiveVal = "+maxIntPerf);
			throw new PIHscServerException("07DE", null);
	  	 }
      }
	  else if (minIntPerf> desIntPerf || desIntPerf> maxIntPerf || minIntPerf < 0)
      {
		// invalid range which has been specified
        	throw new PIHscServerException("07DE", null);
      }

   // The firmware ranges apply only when the CEC allows this system to assign interactive
   // performance; an unreadable flag counts as false.
   boolean controlByHmc = false;

	// get controlling partition interactive perf setting
	try
	{
		controlByHmc = ((Boolean)cecMgr.getObject().
			getProperty("AllowHmcAssignInteractive")).booleanValue();
	}
	catch (Throwable t)
	{
	}
	
	if (controlByHmc == true)
	{
	      FspCmdHelper cmdHelper = cecMgr.getCmdHelper();

	      //get valid performance ranges
	      try
	      {
	       	 // A command failure is logged, and lparPerfRanges stays null.
	       	 lparPerfRanges = cmdHelper.getLparValidPerformanceRanges(new UnsignedInt32(maxProcUnits));
	      }
	      catch (PIHscCmdMgrException e2) 
		  {
	      	try { HSCLogUtils.serverLog(e2, HSCLogUtils._LPARClassLogInfo);}
			catch (Throwable t3) {}
	      }

		// Without ranges both bounds stay 0, so any max above 0 then throws 03F6.
		int minRange = 0;
		int maxRange = 0;
		if (null != lparPerfRanges)
		{
		   	minRange = lparPerfRanges.getMinIntPerf().intValue();
  		 	maxRange = lparPerfRanges.getMaxIntPerf().intValue();
   		}
     	// A min below the range throws 03F8 and a max above it throws 03F6, each with the bound;
     	// for example max 60 against 50 gives "50".
     	if (minIntPerf < minRange )
       	{
      		throw new PIHscServerException("03F8", new String[]{String.valueOf(minRange)}, null);
  		}
      	if (maxIntPerf > maxRange)
      	{
      		throw new PIHscServerException("03F6", new String[]{String.valueOf(maxRange)}, null);
      	}
	}
      Trace.trace("appphscT", "<- PILPARProfileInstProvUtils.interactiveSettingCheck");
   }

	public static int extractOsType(OmLparMgr lparMgr) {
		// Maps the partition's DefinitionState pairs to the osType numbers used throughout this
		// file.
		RObject lparObj = lparMgr.getObject();
		int defState = 0;
		
		try { defState = ((UnsignedInt8) lparObj.getProperty("DefinitionState")).intValue(); }
		catch (Throwable tt) {}
		int osType = 0;
		// 1 or 2 gives 1, 3 or 4 gives 65, 65 or 66 gives 4, and 129 or 130 gives 129.
		if (defState == 1 || defState == 2)
		{
			osType = 1;
		} else if (defState == 3 || defState == 4)
		{
			osType = 65;
		} else if (defState == 65 || defState == 66)
		{
			osType = 4;
		} else if (defState == 129 || defState == 130)
		{
			osType = 129;
		}
		// An unreadable or unlisted state returns 0, which no OS-specific branch in this file
		// matches.
		return osType;
	}
	
	private static void debug(String where, String message) {
		// Extra newlines set each message apart in the log, with its location first.
		HMCLogger.log("\n" + where + " - " + message + "\n");
	}

	private static void vrmLparMemChecks(CIMInstance lparProfInst, OmCecMgr cecMgr, OmLparMgr omLparMgr)
    throws RException, PIHscServerException
	{
		// MemMode decides the path: absent sets the default 255 and checks nothing else; any other
		// value is checked against shared-memory support.
		CIMValue cp = null;
		UnsignedInt8 memMode = null;
		cp = lparProfInst.getProperty("MemMode").getValue();
		// The value is cast without a null check.
		if ( cp != null ) {
			memMode = (UnsignedInt8) cp.getValue();

			if (cecMgr.isSharedMemPoolsSupported() )
			{
				// 255 is the value this file writes as the default MemMode; any other value, with
				// shared pools supported, brings in all the shared-memory rules below.
				if (memMode.shortValue()!= 255) 
				{
					debug("vrmLparmemChecks", "memMode="+memMode);					 

					int osType = extractOsType(omLparMgr);
					debug("vrmLparmemChecks", "osType="+osType); 
					// osType 65 may not use a non-default MemMode (11CC).
					if (osType == 65) 
					{
						  throw new PIHscServerException("11CC",null);
					 }

					// shared memory requires a shared processor mode
					CIMValue pv = lparProfInst.getProperty("ProcMode").getValue();
					// These rules also need ProcMode to be present (11B4) and not 255 (11B3).
					if ( pv == null ) {
						throw new PIHscServerException("11B4");
					}else{
						UnsignedInt8 pm = (UnsignedInt8) pv.getValue();
						if (pm.shortValue() == 255) {
							throw new PIHscServerException("11B3"); 
						}					
					}

					// Pool ids count from 0 and must be below the supported number of pools,
					// otherwise 11B0.
					int maxPools = cecMgr.getMaxMemPoolsSupported();			
					
					// get memPoolId
					cp = lparProfInst.getProperty("MemPoolId").getValue();
					if ( cp != null ) {											
						UnsignedInt8 poolId = (UnsignedInt8) cp.getValue();	
						debug("vrmLparmemChecks", "poolId="+poolId);						
						if (poolId.shortValue() >= maxPools)
						{							
							throw new PIHscServerException("11B0",null);
						}
					} else {
						// no pool id given, so assume the default pool
						lparProfInst.setProperty("MemPoolId", new CIMValue(new UnsignedInt8((short)0)));
						// A missing pool id is set to 0 and read back, so the pool lookup below
						// always has a value.
						cp = lparProfInst.getProperty("MemPoolId").getValue();
						debug("vrmLparmemChecks", "defaultin pool id="+cp.getValue());
					}
					// The pool id must name an existing pool, otherwise 11C6 with its id.
					OmMemPoolLparAssignment aLSPCU = new OmMemPoolLparAssignment(cecMgr);
					UnsignedInt8 poolId = (UnsignedInt8)cp.getValue();
					RObject pool = aLSPCU.getPoolObject(poolId);
				  	 if(pool == null) {
						throw new PIHscServerException(
													"11C6",
													new String[] { poolId.toString() }, null);
				  	 }

				 	 // Set the VRM Weight attribute to the default value (128)  
					 // if the "VRM Weight" attribute hasn't been used
					 cp = lparProfInst.getProperty("VRMWeight").getValue();
					 // VRMWeight defaults to 128 and PSPUsage to 0 when absent; given values are
					 // not checked here.
					 if (cp == null ){
						 lparProfInst.setProperty("VRMWeight", new CIMValue(new UnsignedInt8((short)128)));
					 }

					 // Set the PSP usage attribute to the default value (0)  
					 // if the attribute hasn't been used
					 cp = lparProfInst.getProperty("PSPUsage").getValue();
					 if (cp == null ){
						 lparProfInst.setProperty("PSPUsage", new CIMValue(new UnsignedInt8((short)0)));
					 } 

					 //set entitled mode to default 0 if not specified
					 cp = lparProfInst.getProperty("EntitledMode").getValue();
					 // EntitledMode defaults to 0 and is read back, because the EntMem rules below
					 // depend on it.
					 if (cp == null){
					 	lparProfInst.setProperty("EntitledMode", new CIMValue(new UnsignedInt8((short)0)));
					 	cp = lparProfInst.getProperty("EntitledMode").getValue();
				 	 } 

					// EntMem must exist exactly when entitledMode is set 
					 if ( lparProfInst.getProperty("EntMem").getValue() == null ){
						// EntMem must be given exactly when EntitledMode is 1: missing with 1
						// throws 11B2, present with 0 throws 11B1.
						if (((UnsignedInt8)cp.getValue()).shortValue() == 1)
						{
							throw new PIHscServerException("11B2",null);	
						}
					 } else {						 
						if (((UnsignedInt8)cp.getValue()).shortValue() == 0)
						{
							throw new PIHscServerException("11B1");
						}						
					 }
					 // With EntitledMode 1, EntMem must be above 0 and at most DesiredMemory;
					 // desired 4096 allows 2048 but throws 11C4 for 8192.
					 if (((UnsignedInt8)cp.getValue()).shortValue() == 1 && pool != null) 
					 {						 
						 long entMem =((UnsignedInt32)lparProfInst.getProperty("EntMem").getValue().getValue()).longValue();						 
						 if (entMem > ((UnsignedInt32)lparProfInst.getProperty("DesiredMemory").getValue().getValue()).longValue() || entMem == 0)
						 {
							 throw new PIHscServerException(
									 					"11C4"); 
						 }
					 }
				} 
			} 
			else {	// vrm not supported
				// Without shared pool support any MemMode other than 255 throws 11C5.
				if (memMode.shortValue() != 255)
				{
					throw new PIHscServerException(
											"11C5", null);
				}

			}			
		} else { 			
			// A missing MemMode is set to 255, so later readers always find a value.
			lparProfInst.setProperty("MemMode", new CIMValue(new UnsignedInt8((short)255)));
		}
	} 

}
