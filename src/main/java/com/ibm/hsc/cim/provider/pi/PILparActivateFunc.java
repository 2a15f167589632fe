/*
 * Activates a logical partition. ActivateEnv first reads the partition, its managed system and a
 * profile through the CIM handle, and holds the ID, system name, state codes and profile
 * properties that later steps read. activatePartition checks states and access. It then either
 * gives the partition every system resource for a full-system profile (doFsparResource) or
 * allocates the profile's processors, memory, I/O and virtual devices, taking them from other
 * partitions where needed (doNormalLparResource). Finally it sets the definition state, powers on,
 * records the activated profile and polls VSP attributes.
 */
package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.cim.provider.util.Access;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecInstUpdater;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50Partition;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvAvailableProcsAndMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.objmgr.lpar.OmLparActResourceUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparHCAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparHEAAllocationUtils;
import com.ibm.hsc.objmgr.lpar.OmLparSniAllocationUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.objmgr.lpar.ior.OmLparIorAct;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import java.util.HashSet;
import java.util.Set;
import org.snia.wbem.cim.UnsignedInt32;
import java.util.Iterator;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVirtualOptiConnect;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.CmdExtendedErrorList;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.fsp.cmdhelpers.FspISeriesPerfRanges;
import com.ibm.hsc.fsp.cmdhelpers.FspRequiredMemoryInfo;
import java.math.BigInteger;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;

/**
 * This class will deal with actual activation of partition. 
 * 
 */
public class PILparActivateFunc {

	/**
	 * Positions in the five-element array that getProfTagIOSetting returns, in the order that
	 * method fills it: load source, alternate load source, console, alternate console, then the
	 * ECS DRC index.
	 */
	private static final int m_loadSrcDrcIndex_ind = 0;

	private static final int m_altLoadSrcDrcIndex_ind = 1;

	private static final int m_consoleDrcIndex_ind = 2;

	private static final int m_altConsoleDrcIndex_ind = 3;

	private static final int m_ecsDrcIndex_ind = 4;
	/**
	 * Marker path a caller passes when no profile was chosen; every check compares it with equals.
	 * activatePartition treats it like null. ActivateEnv loads no profile properties for it,
	 * leaving profProps null and profType 0, so activatePartition builds a second environment with
	 * a null path before allocating resources.
	 */
	private static final CIMObjectPath PROF_PATH_NOT_SET = new CIMObjectPath(
			"$$Not$$Set$$");

	/**
	 * Boot-time values a caller may supply to override the profile. A field holding 0xff (255) or
	 * null counts as not given. doFsparUserSetAutoIpl, powerOnAndStayInMDC and the boot-mode
	 * comparison in activatePartition all test for 255 and then fall back to the profile or to the
	 * partition's current value.
	 */
	public static class ActivateOverrideAttrs
	{
		/**
		 * Starts the four override fields at 0xff, so an object built without further settings
		 * overrides nothing; PagingDeviceOption is left null.
		 */
		public ActivateOverrideAttrs ()
		{
			bootMode = new UnsignedInt8 ((short) 0xff);
			iplSource = new UnsignedInt8 ((short) 0xff);
			keylock = new UnsignedInt8 ((short) 0xff);
			hptRatio = new UnsignedInt8 ((short) 0xff);
		}
		/**
		 * Builds a one-line dump for logs. A null field prints an empty value after its label, and
		 * PagingDeviceOption is not included.
		 */
		public String toString ()
		{
			String s = "";
			s += ("bootMode = ");
			if (bootMode != null)
				s += (bootMode.toString ());
			s += ("; iplSource = ");
			if (iplSource != null)
				s += (iplSource.toString ());
			s += ("; keylock = ");
			if (keylock != null)
				s += (keylock.toString ());
			s += ("; hptRatio = ");
			if (hptRatio != null)
				s += (hptRatio.toString ());
			return s;
		}    
		
		/**
		 * These fields are public and activatePartition writes to them: for a partition of type
		 * 0x81 it resets bootMode to 0xff, and for any other type it resets iplSource to 0xff, so
		 * the caller's object is changed by the call.
		 */
		public UnsignedInt8 bootMode;
		public UnsignedInt8 iplSource;
		public UnsignedInt8 keylock;
		public UnsignedInt8 hptRatio;
		/** the caller's paging device option (bit 0: the FSP-style mode) */
		public UnsignedInt8 PagingDeviceOption;
            }

	/**
	 * Shortest form: passes activateParams as null. This also makes activatePartition run its
	 * VSP-attribute polling block, because that block runs whenever activateParams is null or
	 * empty.
	 */
	public static void activatePartition (CIMObjectPath lparPath,
			CIMObjectPath profPath,
			ActivateOverrideAttrs overrideAttrs,
			OmCecMgr cecMgr,
			ProviderCIMOMHandle cimHandle, 
			FspLockHelper flh)
	throws PIHscServerException
	{
		activatePartition (lparPath, profPath, overrideAttrs,
				cecMgr, cimHandle, flh, null);
	}

	/**
	 * Activates the partition as the full overload does. For activation type 1 (I/O resource
	 * collection) it returns the partition's IOR action, from which the caller collects the
	 * virtual terminal data; for any other type it returns null.
	 */
	public static OmLparIorAct activatePartition (CIMObjectPath lparPath,
			CIMObjectPath profPath,
			ActivateOverrideAttrs overrideAttrs,
			OmCecMgr cecMgr,
			ProviderCIMOMHandle cimHandle,
			FspLockHelper flh,
			Object workID,
			int activationType)
	throws PIHscServerException
	{
		// Delegates with no activation parameters and modeFSPStyle false.
		return activatePartition (lparPath, profPath, overrideAttrs, cecMgr, cimHandle, flh,
				workID, activationType, null, false);
	}

	/**
	 * The same, with the activation parameters the full overload takes; modeFSPStyle is the
	 * paging device option's FSP-style bit, also carried in overrideAttrs.PagingDeviceOption.
	 */
	public static OmLparIorAct activatePartition (CIMObjectPath lparPath,
			CIMObjectPath profPath,
			ActivateOverrideAttrs overrideAttrs,
			OmCecMgr cecMgr,
			ProviderCIMOMHandle cimHandle,
			FspLockHelper flh,
			Object workID,
			int activationType,
			Vector activateParams,
			boolean modeFSPStyle)
	throws PIHscServerException
	{
		// The activation runs to completion first, so the IOR action is built only after the
		// partition was powered on; any activation failure throws before it. An RException from
		// the partition manager lookup becomes error 2523, with the partition path as its insert.
		activatePartition (lparPath, profPath, overrideAttrs, cecMgr, cimHandle, flh, activateParams);
		if (activationType != 1)
			return null;
		try {
			return new OmLparIorAct (cecMgr.getLparMgr (lparPath));
		} catch (RException e) {
			throw new PIHscServerException ("2523", new String[] {lparPath.toString ()}, e);
		}
	}

	/**
	 * Activate the logical partition. This method will take the logical partition
	 * object path, profile object path (if set) and override attributes (if set)
	 * and determine how to activate the partition. 
	 * When profPath is null or PROF_PATH_NOT_SET, the preferred profile is used,
	 * or the partition is powered on in MDC when the CEC is in DPM mode.
	 * @param lparPath
	 * @param profPath
	 * @param overrideAttrs
	 * @param cecMgr
	 * @param cimHandle
	 * @param flh
	 * @param activateParams
	 * @throws PIHscServerException
	 */
	public static void activatePartition (CIMObjectPath lparPath,
			CIMObjectPath profPath,
			ActivateOverrideAttrs overrideAttrs,
			OmCecMgr cecMgr,
			ProviderCIMOMHandle cimHandle, 
			FspLockHelper flh,
			Vector      activateParams)
	throws PIHscServerException
	{
		// Entry trace and argument dump. The matching exit trace is in the finally block, so it is
		// written on success, on the early return and on failure.
		Trace.trace ("appahscT",
				"-> PILparActivateFunc.activatePartition");
		Trace.trace ("appahscF", "lparPath = " + lparPath); //$NON-NLS-1$
		Trace.trace ("appahscF", "profPath = " + profPath); //$NON-NLS-1$
		Trace.trace ("appahscF", "overrideAttrs = " + overrideAttrs); 
		Trace.trace ("appahscF", "cecMgr = " + cecMgr); //$NON-NLS-1$
		Trace.trace ("appahscF", "cimHandle = " + cimHandle); //$NON-NLS-1$
		// vals carries the partition ID and system name into every system event message below. It
		// is filled only after ActivateEnv was built and validateActiCond passed, so a failure in
		// those earlier steps logs event 2246 with null entries.
		String [] vals = new String [2];
		try {
			HMCLogger.log ("overrideAttrs = " + overrideAttrs);

			// Loads the partition, system and profile instances. A missing partition throws 2916,
			// a missing system 0228, and a missing or unresolvable profile 0626. With
			// PROF_PATH_NOT_SET no profile properties are loaded, so profProps is null and the
			// ProcMode check below is skipped.
			PILparActivateFunc.ActivateEnv activateEnvironment = new PILparActivateFunc.ActivateEnv (lparPath,
					profPath,
					cimHandle);
			Hashtable profProps = activateEnvironment.getProfProps ();
			// profile type 1 is the full system partition profile
			if (profPath != null && !profPath.equals (PROF_PATH_NOT_SET) && profProps != null && 
					activateEnvironment.getProfType() != 1) {
				// For a named profile that is not full-system, any ProcMode other than 0xff needs
				// a hypervisor that reports shared-processor capability. Otherwise the activation
				// stops with error 0281 before any state is changed.
				UnsignedInt8 procModeProp = (UnsignedInt8)profProps.get ("ProcMode");
				if (0xff != procModeProp.intValue () &&
						!cecMgr.getPhypNodeCapabilities ().isSharedProcessorCapable ()) {
					throw new PIHscServerException ("0281", null);
				}
			}

			// Throws unless the system state is 1 or 17 and the partition state is 0 or 6. For a
			// full-system profile it also throws if any partition of the system is in state 1, 2,
			// 3 or 8.
			activateEnvironment.validateActiCond ();
			UnsignedInt16 lparID = new UnsignedInt16 (activateEnvironment.getLparID ());
			boolean isMDCProfile = false ;


			vals[0] = lparID.toString();
			vals[1] = activateEnvironment.getCecName();
			int lparType = activateEnvironment.getLparType();
			// ActivateEnv sets type 0x81 (129) when the definition state is 129 or 130, so
			// isMDCProfile is true for exactly those two states. The branch below clears bootMode
			// for such partitions and iplSource for all others, so at most one of the two override
			// values reaches later steps.
			if (lparType == 0x81) isMDCProfile = true ;
			if (isMDCProfile)
			{
				//in the case of MDC, bootmode and other related params are ignored
				if (overrideAttrs != null)
					overrideAttrs.bootMode = new UnsignedInt8 ((short) 0xff);
			}
			else
			{
				if (overrideAttrs != null)
					overrideAttrs.iplSource = new UnsignedInt8 ((short) 0xff);
			}
			HMCLogger.log ("activateEnvironment.getCecState() = "+
					activateEnvironment.getCecState ());
			CIMObjectPath cecPath = activateEnvironment.getCecPath ();
			// System state 17 is the one logged as hypervisor standby. The hypervisor is asked to
			// move to state 2 before any resource is set; a failure of that request is logged as
			// event 2246 and reported as error 0234.
			if (activateEnvironment.getCecState () == 17)
			{
				HMCLogger.log ("PHYP STANDBY STATE ");

				try {
					cecMgr.getCmdHelper ().transitiionHypState (new UnsignedInt8 (
							(short) 2));
				} catch (Throwable t) {
					HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
							"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate", vals);
					 
					t.printStackTrace ();
					throw new PIHscServerException ("0234", t);
				} 
			}
			else
			if (activateEnvironment.getCecState () == 3)
			{
				PIHscProviderUtils.checkAndTransitProperState (cecMgr, cecPath,
						cimHandle, flh, false);

				int curState = cecMgr.getCecState();
				if (curState != 17 &&
						curState != 1 )
				{
					HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
							"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate since CEC is not in ready state", vals);
					throw new PIHscServerException ("0625", null);
				}
				
				if (curState ==   17 )
				{
					try {
						cecMgr.getCmdHelper ().transitiionHypState 
						(new UnsignedInt8 ((short) 2));
					} catch (Throwable t) {					 
						HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
								"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate as PHYP transition failed", vals);
						t.printStackTrace ();
						throw new PIHscServerException ("0234", t);
					} 				    
				}
			}


			// Determine whether the CEC is in DPM mode (Mode property 0)
			RObject cecObj = cecMgr.getObject ();
			// mode becomes 1 only when the system object exists and its Mode property is 0. A
			// missing object or property leaves 0, which takes the profile path below.
			int mode = 0;
			if (null != cecObj)
			{
				UnsignedInt8 curMode = (UnsignedInt8)cecObj.getProperty ("Mode");
				if(null != curMode)
				{
					if(curMode.intValue () == 0)
					{
						mode = 1;
					}
				}
			}
			


			// With no profile given, the next step depends on mode. In the mode flagged above, the
			// partition is powered on through powerOnAndStayInMDC, with isMDCProfile passed as
			// p_boolDefAttrs. The method then returns at once, before the definition state,
			// activated-profile record, VSP polling and success event below. Otherwise the
			// environment is rebuilt with a null path, so ActivateEnv looks up the partition's
			// default profile and loads its properties.
			if (profPath == null ||
					profPath.equals (PROF_PATH_NOT_SET))
			{
				if (mode != 0)
				{
					powerOnAndStayInMDC (lparID, overrideAttrs, isMDCProfile, cecMgr);
					return;
				}

				//if no prof path is set, we will use the preferred profile
				activateEnvironment = new PILparActivateFunc.ActivateEnv (lparPath,
						null, cimHandle);
			}

			// A full-system profile needs the caller to hold ActivateLparProfile access to every
			// partition of the system. Both lists are reduced to partition Name values and
			// compared, and a CIM error reading all partitions counts as an empty list. Example:
			// three partitions with access to two fails the size test with 1584. Equal sizes still
			// fail if any name is missing from the accessible list.
			if (activateEnvironment.getProfType () == 1)
			{
				CIMObjectPath cecCompSysPath = new CIMObjectPath ("IBMHSC_" +
						"CompSysPartition", cecPath.getNameSpace());
				Vector allLpars = null;
				try {
					allLpars = CimomWrapper.associatorsWithoutAccessChk (cimHandle, cecCompSysPath, cecPath, "IBMHSC_Partition",
							"GroupComponent", "PartComponent", true, true,
							(String [] )null);
				} catch (CIMException e) {
				}
				
				if (allLpars == null || allLpars.size () <= 0)
				{
					throw new PIHscServerException ("1584", null);
				}
				Vector accessibleLpars =
					Access.getLparObjWithAuthFromCec (cecPath,
							"ActivateLparProfile", cimHandle,  false);
				if (accessibleLpars == null || accessibleLpars.size () <= 0) 
				{
					HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
							"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate sue to insufficient access permission", vals);
					throw new PIHscServerException ("1584", null);
			
				}

				Vector accessibleLparNames = new Vector ();
				Vector allLparNames = new Vector();
				
				//get the name for each object rather than the object
				for (int i = 0 ; i < accessibleLpars.size (); i++)
				{
					accessibleLparNames.add (((CIMInstance)
							(accessibleLpars.elementAt (i))).getProperty ("Name").
							getValue().getValue());
				}
				
				for (int i = 0 ; i < allLpars.size (); i++)
				{
					allLparNames.add (((CIMInstance)
							(allLpars.elementAt (i))).getProperty ("Name").
							getValue().getValue());
				}
				
				
				HMCLogger.log ("accessibleLparNames = " + accessibleLparNames);
				HMCLogger.log ("allLpars = " + allLparNames);
				
				if(Trace.LEVEL >= 3 )
				{					
					Trace.trace ("appahscD",  "accessibleLparNames " + accessibleLparNames);
					Trace.trace ("appahscD",  "allLpars " + allLparNames);
				}
				
				if (allLparNames.size() > accessibleLparNames.size())
				{
					HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
							"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate due to insufficient permission", vals);
					throw new PIHscServerException ("1584", null);
				}
			
				for (int i = 0 ; i < allLparNames.size (); i++)
				{					
					if (-1 == accessibleLparNames.indexOf(allLparNames.elementAt(i)))
					{					
						HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
								"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate due to insufficient permission", vals);
						throw new PIHscServerException ("1584", null);
					
					}
				}

				// Reached only after every partition name passed the access check; takes every
				// system resource for this partition.
				doFsparResource (activateEnvironment, overrideAttrs);
			}

            else
            {
                //activate normal partition
                doNormalLparResource (lparPath, overrideAttrs, cecMgr, cimHandle, activateEnvironment, activateParams);
            }

			// This is the second half of a two-step definition state change. If the partition was
			// bootable, the resource methods first wrote the lower state of its pair (129, 1, 3 or
			// 65); here the partner is chosen by type: 1 to 2, 4 to 66, 65 to 4, 129 to 130.
			// Example: definition state 3 gives lparType 65 in ActivateEnv, so 4 is written here.
			// Any other type keeps 0.
			UnsignedInt8 newDefState = new UnsignedInt8 ((short) 0);

            switch (lparType) {
            case 1:
                newDefState = new UnsignedInt8 ((short) 2);
            break;
            case 4:
                newDefState = new UnsignedInt8 (
                        (short) 66);
                break;
            case 65:
                newDefState = new UnsignedInt8 (
                        (short) 4);
                break;
            case 129:
        		newDefState = new UnsignedInt8 (
        				(short) 130);
            	break;
            }

            // Written to the hypervisor first and outside any local catch, so a failure here
            // aborts the activation through the outer handler; the repository copy is updated
            // afterwards.
            cecMgr.getCmdHelper ().setLparSlotDefinitionState (lparID, newDefState);

            // Attempt to notify the system that the Definition State has
            // changed.  If this fails, indicate to incomplete state for the
            // CEC.
            try
            {
                // Mirrors the new definition state into the repository object. A modify indication
                // (type 4) carries a clone taken before the change. If any of this fails, the
                // system state is changed through setCecState(-1, 253), and a system modify
                // indication is sent only when that call returns true.
                HMCLogger.log("update to newDefState");
                OmLparMgr lparMgr =
                    cecMgr.getLparMgr (lparID + "*" + cecMgr.getCecName());
                // This code will update the Slot Definition State
                // Property in CIMOM with what exists in the HSC Repository
                RObject oldObj = (RObject) lparMgr.getObject ().clone ();
                HSCEventIndicationMgr indMgr = HSCEventIndicationMgr.getInstance ();
                lparMgr.getObject ().setProperty (
                        "DefinitionState", newDefState);
                indMgr.sendIndication (4, lparMgr.getObject (), oldObj);
            }
            catch (Throwable t)
            {
                // Put the CEC into incomplete state and notify the change.
            	HSCEventIndicationMgr.getInstance();
            	RObject 	oldObj 	= (RObject) cecMgr.getObject ().clone ();
            	if (cecMgr.getCecStateChangeAct().setCecState (-1, 253)) {
            		HMCLogger.log ("OmCecUpdater: put cec into incomplete state");
            		cecMgr.getIndMgr().sendIndication (4,
            				cecMgr.getObject (), oldObj);
            	}
            }

            // Power on the partition and pick up any changes to its
            // state and attributes in CIMOM.
            cecMgr.getCmdHelper ().powerOnPartition (lparID);


            // Reload the profile of only the partition being activated from PHYP
            // to sync up the Repository and Save Area with those values.
            HMCLogger.log("Calling reloadPartitionInfoProfFromPhyp to sync up Repository and Save Area with PHYP values.");
            // Partition managers are keyed by "<lparID>*<system name>", the same form as the
            // partition Name property parsed in ActivateEnv. The reload is skipped when no manager
            // is returned.
            OmLparMgr lparMgr =
            	cecMgr.getLparMgr (lparID + "*" +
            			cecMgr.getCecName());

            if(null != lparMgr)
            {
            	lparMgr.reloadPartitionInfoProfFromPhyp();
            }

			//update activated profile
			CIMObjectPath profPathForAct = activateEnvironment.getProfPath ();
			// Finds the partition's existing activated-profile associations. A CIM error is
			// treated as none, so a new association is created below.
			Vector activatedProf = null ;
			try {
				 
				activatedProf = CimomWrapper.referenceNames (cimHandle, new CIMObjectPath ("IBMHSC_ActivatedLparProfile",
						activateEnvironment.getNamespace ()), 
						lparPath, "Element");
			} catch (CIMException e1) 
			{
				
			}
			if(Trace.LEVEL >= 3 )
			{
				Trace.trace ("appahscD",  "activatedProf " + activatedProf);
			}

			// isSameRef is true when the first association's Setting key equals the profile used
			// here, which is the default profile if the environment was rebuilt. In that case the
			// record is left as is.
			boolean isSameRef = false ;
			if (activatedProf != null && !activatedProf.isEmpty ())
			{
				HMCLogger.log ("activatedProf = "+activatedProf);
				HMCLogger.log ("profPathForAct = "+profPathForAct);
				CIMObjectPath curActiRef = (CIMObjectPath)(
						activatedProf.firstElement ());
				Vector curKeys = curActiRef.getKeys ();
				if (curKeys != null && curKeys.size () > 0)
				{
					for (int i = 0; i < curKeys.size (); i ++)
					{
						CIMProperty curKey = (CIMProperty)(
								curKeys.elementAt (i));
						if (curKey.getName ().equals ("Setting") &&
								((CIMObjectPath)(curKey.getValue ().getValue ())).equals (
										profPathForAct))
						{
							isSameRef = true ;
						}
					}
				}
				// For a different profile, each listed association is deleted after an indication
				// of type 2 is sent; the replacement is created below.
				if (!isSameRef)
				{
					for (int i = 0; i < activatedProf.size (); i ++)
					{

						CIMInstance toBeRemovedInst = CimomWrapper.getInstance (
								cimHandle, curActiRef,
								((CIMOMHandle)cimHandle).getClass (curActiRef, false),
								false);
						cecMgr.getIndMgr ().sendIndication (
								2, toBeRemovedInst, null);
						CimomWrapper.deleteInstance (cimHandle,
								(CIMObjectPath)(activatedProf.elementAt (i)));
					}
				}
			}

			// Records the activated profile in the save area using the profile's SettingID. That
			// value must parse as an int, or a NumberFormatException ends the activation through
			// the outer handler.
			if (!isSameRef)
			{
				//save the set to hsc rep
				activateEnvironment.setActivatedLparProf (
						activateEnvironment.getLparID (), Integer.parseInt (
								(String)(activateEnvironment.getProfProps ().get (
										"SettingID"))));

				//create mapping instance
				CIMObjectPath anActiPath = new CIMObjectPath ("IBMHSC_ActivatedLparProfile",
						activateEnvironment.getNamespace ());
				// The new association instance takes its keys from its own Element and Setting
				// values. It is created through the CIM handle and then announced with an
				// indication of type 1.
				CIMInstance anActiInst =
					((CIMOMHandle)cimHandle).getClass (
							anActiPath, false).newInstance ();
				anActiInst.setProperty ("Element", new CIMValue (lparPath));
				anActiInst.setProperty ("Setting", new CIMValue (
						profPathForAct));
				anActiPath.setKeys (anActiInst.getKeyValuePairs ());

				CimomWrapper.createInstance (cimHandle, anActiPath, anActiInst);
				cecMgr.getIndMgr ().sendIndication (1,
						anActiInst, null);
			}

            // This block runs unless overrideAttrs is null and activateParams holds entries.
            if(overrideAttrs != null || activateParams == null || activateParams.isEmpty())
            {
            //Make sure that the target LPAR's boot mode in PHYP is set to
            //the one defined in the profile when an override boot mode
            //differs from it, and pick up the LPAR's VSP attributes.
            
            UnsignedInt8 profileBootMode, overrideAttrBootMode;
            // 255 marks a boot mode as not known. expectInconsisient becomes true only for a
            // non-MDC partition whose override boot mode is set and differs from the profile's
            // BootMode. Example: profile 1 with override 3 gives true, so after polling the
            // profile's mode 1 is written back to the hypervisor.
            profileBootMode = new UnsignedInt8((short)255);
            overrideAttrBootMode = new UnsignedInt8((short)255);
            
            boolean expectInconsisient = false;
            if (!isMDCProfile)
            {
            	try
            	{
            		profileBootMode = (UnsignedInt8)profProps.get("BootMode");   
            	}
            	catch(Throwable ex){}
            	
            	if(overrideAttrs != null)
                {
                	overrideAttrBootMode = overrideAttrs.bootMode;
                }
            	
            	if(profileBootMode != null && overrideAttrBootMode != null
            			&& !overrideAttrBootMode.equals(new UnsignedInt8((short)255))
            			&& !profileBootMode.equals(overrideAttrBootMode))
            	{
            		expectInconsisient = true;
            	}            
            }

            // Polls the hypervisor up to 15 times, sleeping 2000 ms after each read that reports
            // power state 0, so the wait is at most about 30 seconds. Each read copies boot mode,
            // IPL source, power-on-with-hypervisor, the service LED, power state and keylock into
            // the repository object.
            int timeoutCounter = 15;
            int sleepTime      = 2000;

            lparMgr =
                cecMgr.getLparMgr (lparID.toString() + "*" +
                                   cecMgr.getCecName());
            RObject      lparObj     = lparMgr.getObject();
            RObject      lparCopy    = (RObject)lparObj.clone();
            // lparChanged collects whether any setter reported a change across all reads; a single
            // modified indication against the copy taken before the loop follows the polling.
            boolean      lparChanged = false;

            for (int i = 0; i < timeoutCounter; i++)
            {
                // A failed read is printed and handled like an empty reply.
                FspVspAttr vspAttr = null;
                try{
                    vspAttr = cecMgr.getCmdHelper ().getLparVspAttributes (lparID);
                }
                catch(Throwable e){
                    e.printStackTrace();
                }

                // With no reply, fixed default attributes are used, so the repository still
                // receives values for this pass.
                if (null == vspAttr)
                {
                    //PHYP sent back nothing or the call failed; use default values.
                    vspAttr = new FspVspAttr
                        ( new UnsignedInt8((short)1)
                        , new UnsignedInt8((short)8)
                        , new UnsignedInt8((short)0)
                        , new UnsignedInt8((short)0)
                        , new UnsignedInt8((short)0)
                        , new UnsignedInt8((short)4)
                        );
                }

                if (lparObj.setProperty (R50Partition.Index_BootMode,
                                         vspAttr.getBootMode()))
                {
                    lparChanged = true;
                    HMCLogger.log ("BootMode = " + vspAttr.getBootMode());
                }
                if (lparObj.setProperty (R50Partition.Index_IPLSource,
                                         vspAttr.getIplSource()))
                {
                    HMCLogger.log ("IPLSource = " + vspAttr.getIplSource());
                    lparChanged = true;
                }
                if (lparObj.setProperty (R50Partition.Index_PowerOnWithHypervisor,
                                         vspAttr.getPowerOnWithHypervisor()))
                {
                    HMCLogger.log ("PowerOnWithHypervisor = " + vspAttr.getPowerOnWithHypervisor());
                    lparChanged = true;
                }

                if (lparObj.setProperty(R50Partition.Index_VirtualServiceAttLed,
                                        vspAttr.getVirtualServiceAttLed()))
                {
                    HMCLogger.log("VirtualServiceAttLed = " + vspAttr.getVirtualServiceAttLed());
                    lparChanged = true ;
                }

                // setLparState reports a change the same way the property setters do, so a power
                // state change alone also triggers the modified indication.
                if (lparMgr.setLparState (vspAttr.getPowerState ()))
                    lparChanged = true;

                if (lparObj.setProperty (R50Partition.Index_Keylock,
                                         vspAttr.getKeylock()))
                {
                    HMCLogger.log ("Keylock = " + vspAttr.getKeylock());
                    lparChanged = true;
                }

                // A nonzero power state ends the polling. An InterruptedException from the sleep
                // goes to the outer handler and fails the activation.
                if (vspAttr.getPowerState().intValue () !=
                    0)
                {
                    break;
                }
                else
                {
                    Thread.currentThread ();
                    Thread.sleep (sleepTime);
                }
            }

            if (lparChanged)
            {
                lparMgr.sendModifiedIndication (lparCopy);
            }

            // Writes only the profile's boot mode; every other attribute is sent as 255.
            if (expectInconsisient)
			{
            	FspVspAttr vspAttr = new FspVspAttr(
            			profileBootMode                            , 
            			new UnsignedInt8((short)255),      //IPL source
            			new UnsignedInt8((short)255),      //power on hyp
            			new UnsignedInt8((short)255),               //VSP att LED
    		            new UnsignedInt8((short)255),               //power state
    		            new UnsignedInt8((short)255));              //keylock
				cecMgr.getCmdHelper ().setLparVSPAttributes(
						lparID,vspAttr);
			}
            }

            
			//update cim objects
			try {
				// Refreshes the system's available hypervisor resource data and sends a modify
				// indication for the system object. Failures are printed and do not fail the
				// activation, which has already powered on.
				HSCEventIndicationMgr indMgr = HSCEventIndicationMgr.getInstance();
				RObject curObj = (RObject) cecMgr.getObject ().clone ();
				OmCecInstUpdater instUpdater = new OmCecInstUpdater (cecMgr);
				instUpdater.updatePhypAvailResData();

				indMgr.sendIndication (4, cecMgr.getObject(), curObj);
			} catch (Throwable e) {
				e.printStackTrace ();
			}
			// Success event 2245 is logged only on this path; the early return for the no-profile
			// case above does not reach it.
			HSCLogUtils.logSystemEventExtractUserName((short) 2245, 
					"Logical Partition " + vals[0]+" of CEC "+vals[1]+" has been  activated", vals);
			 
		} catch (Throwable t) {
			// Every failure logs event 2246. A PIHscServerException is rethrown unchanged;
			// anything else is replaced by error 05E9 built with no cause, so the original shows
			// only in the printed stack trace.
			t.printStackTrace ();
			HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
					"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate", vals);
			 
			if (!(t instanceof PIHscServerException))
				throw new PIHscServerException ("05E9", null);
			throw (PIHscServerException)t;
		} finally {
			Trace.trace ("appahscT",
			"PILparActivateFunc.activatePartition <- ");
		}
	}

	/**
	 * Do the resource activation for normal partition without activation parameters.
	 * @param lparPath
	 * @param overrideAttrs
	 * @param cecMgr
	 * @param cimHandle
	 * @param activateEnvironment
	 * @throws PIHscServerException
	 */
	public static void doNormalLparResource (CIMObjectPath lparPath,
			ActivateOverrideAttrs overrideAttrs, OmCecMgr cecMgr,
			ProviderCIMOMHandle cimHandle, ActivateEnv activateEnvironment
			) throws PIHscServerException
			{
		// Delegates with haIOAdapterTypes null, which reaches every allocation check below as a
		// null argument.
		doNormalLparResource(lparPath, overrideAttrs, cecMgr,
				cimHandle, activateEnvironment,  null);
			}

    /**
     * Allocates a normal partition's resources in a fixed order. It converts the profile data,
     * then checks I/O, processors, interactive performance, memory, BSR, huge pages and virtual
     * I/O. It marks partitions that lose resources, writes the pending values, then checks memory
     * again and settles the final desired amount. activatePartition passes its activateParams in
     * as haIOAdapterTypes. A failed check throws a PIHscServerException, and all except the BSR
     * check first log event 2246.
     */
    public static void doNormalLparResource(CIMObjectPath lparPath, ActivateOverrideAttrs overrideAttrs, OmCecMgr cecMgr, ProviderCIMOMHandle cimHandle, ActivateEnv actiEnvironment, Vector haIOAdapterTypes)
        throws PIHscServerException
    {
        Trace.trace("appahscT", "-> PILparActivateFunc.doNormalLparResources");
        Trace.trace("appahscF", new StringBuffer().append("lparPath = ").append(lparPath).toString());
        Trace.trace("appahscF", new StringBuffer().append("overrideAttrs = ").append(overrideAttrs).toString());
        Trace.trace("appahscF", new StringBuffer().append("cecMgr = ").append(cecMgr).toString());
        Trace.trace("appahscF", new StringBuffer().append("cimHandle = ").append(cimHandle).toString());
        Trace.trace("appahscF", new StringBuffer().append("actiEnvironment = ").append(actiEnvironment).toString());
        boolean rbContaminate = false;
        boolean isLpar3 = false;
        boolean isLpar1 = false;
        boolean isLpar4 = false;
        UnsignedInt16 lparID = new UnsignedInt16(actiEnvironment.getLparID());
        Hashtable profProps = actiEnvironment.getProfProps();
        String cecName = actiEnvironment.getCecName();
        int lparType = actiEnvironment.getLparType();
        String lparNamespace = lparPath.getNameSpace();
        String logSEStr = "";
        String additionalData[] = new String[2];
        additionalData[0] = lparID.toString();
        additionalData[1] = cecName;
        OmLparMgr lparMgr = null;
        // A failed lookup is only printed and leaves lparMgr null. The SNI, HCA and HEA helpers
        // and the definition-state update later still receive it.
        try {
            lparMgr = cecMgr.getLparMgr(new StringBuffer().append(lparID).append("*").append(cecMgr.getCecName()).toString());
        }
        catch (RException rex) {
            rex.printStackTrace();
        }
        // lparType is always one of the four values ActivateEnv produces, so exactly one flag is
        // set. rbContaminate drives tagged I/O and interactive performance, isLpar3 drives the
        // reserve memory handling, and all four choose the definition state written later.
        if (lparType == 129) {
            rbContaminate = true;
        }
        else if (lparType == 65) {
            isLpar4 = true;
        }
        else if (lparType == 4) {
            isLpar3 = true;
        }
        else if (lparType == 1) {
            isLpar1 = true;
        }
        // ioInfo is null when the profile has no IOSlots. checkIOForAlloc is then called with null
        // slot and pool lists, but still with the profile's I/O pools.
        DesiredRequiredIOVec ioInfo = convertIOConfigData(profProps);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("ioInfo ").append(ioInfo).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> ioInfo = ").append(ioInfo).toString());

        UnsignedInt32 profTagIOSettings[] = null;
        PIResourcesAllocationUtils.VirtualIOInfo profVIOSettings = convertVirtualIOInfo(profProps);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("profVIOSettings ").append(profVIOSettings).toString());

        // Tagged I/O DRC indexes are resolved only for rbContaminate partitions. For other types
        // profTagIOSettings stays null, and setPendingIO gets nulls in their place.
        if (rbContaminate) profTagIOSettings = getProfTagIOSetting(profProps, ioInfo, profVIOSettings, cecMgr, lparID);

        Vector profIOPoolVec = null;
        profIOPoolVec = (Vector)profProps.get("PartitionIOPools");

        PIResourcesAllocationUtils.AllocIOAndLparInfo ioConfigData = null;
        // The result holds this partition's slot allocation and, in lparIDs, the partitions whose
        // slots are taken; those IDs are added to notBootableLpars later.
        if (ioInfo != null) {
            ioConfigData = PIResourcesAllocationUtils.checkIOForAlloc(ioInfo.requiredIOs, ioInfo.requiredIOPools,
                    ioInfo.desiredIOs, ioInfo.desiredIOPools, 
                    profIOPoolVec, lparID, cecName, cimHandle, lparNamespace, haIOAdapterTypes);
        } else {
            ioConfigData = PIResourcesAllocationUtils.checkIOForAlloc(null, null,
                    null, null, 
                    profIOPoolVec, lparID, cecName, cimHandle, lparNamespace, haIOAdapterTypes);
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("ioConfigData ").append(ioConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> ioConfigData = ").append(ioConfigData).toString());

        FspLparProcessingInfo profProcInfo = convertProcInfo(profProps);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("profProcSettings ").append(profProcInfo).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> profProcSettings = ").append(profProcInfo).toString());

        PIResourcesAllocationUtils.AllocProcAndLparInfo procConfigData = PIResourcesAllocationUtils.checkProcForAllocation(profProcInfo, lparPath, cecName, cimHandle, haIOAdapterTypes);
        // A null result ends the activation with 03F4 after event 2246. Otherwise
        // procConfigData.lparIDs and lparProcTypes describe the partitions whose processors are
        // taken.
        if (procConfigData == null) {
            HMCLogger.log("ERROR: unable to allocate proc for partition");

            logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate due to insufficient configurable processors").toString();
            HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
            throw new PIHscServerException("03F4", null);
        }

        if (3 <= Trace.LEVEL)
            Trace.trace("appahscD", new StringBuffer().append("procConfigData ").append(procConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> procConfigData = ").append(procConfigData).toString());

        UnsignedInt16 desiredInteractivePerf = null;
        UnsignedInt16 minInteractivePerf = null;
        UnsignedInt16 maxInteractivePerf = null;
        UnsignedInt16 alloced5250CPW = null;
        PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo alloc5250CPWInfo = null;
        // Interactive performance is handled only for rbContaminate partitions, on a system whose
        // AllowHmcAssignInteractive property is true; any error reading that property leaves
        // false.
        boolean allowHmcAssignInteractive = false;
        try
        {
            allowHmcAssignInteractive = ((Boolean)cecMgr.getObject().getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
        }
        catch(Throwable e) {}

        if (rbContaminate && allowHmcAssignInteractive)
        {
            if (profProps.get("DesiredInteractivePerf") != null)
            {
                desiredInteractivePerf = (UnsignedInt16)profProps.get("DesiredInteractivePerf");
            }

            if (profProps.get("MinInteractivePerf") != null)
            {
                minInteractivePerf = (UnsignedInt16)profProps.get("MinInteractivePerf");
            }

            if (profProps.get("MaxInteractivePerf") != null)
            {
                maxInteractivePerf = (UnsignedInt16)profProps.get("MaxInteractivePerf");
            }

            // The check runs only when the profile has MinInteractivePerf, and it needs the
            // processing units granted above. When allocatedProcUnits is null, whole processors
            // are converted at 100 units each, so 3 processors become 300 units.
            if (null != minInteractivePerf)
            {

                UnsignedInt32 allocatedProcUnits = procConfigData.allocatedProcUnits;
                if (null == allocatedProcUnits)
                {
                    int allocatedProcs = procConfigData.allocatedProc.intValue();

                    allocatedProcUnits = new UnsignedInt32(allocatedProcs * 100);
                }

                alloc5250CPWInfo = PIResourcesAllocationUtils.checkInterPerfForAlloc(minInteractivePerf, desiredInteractivePerf, maxInteractivePerf, allocatedProcUnits, lparPath, cecName, cimHandle, haIOAdapterTypes);

                if (3 <= Trace.LEVEL)
                {
                    Trace.trace("appahscD", new StringBuffer().append("alloc5250CPWInfo ").append(alloc5250CPWInfo).toString());
                }
                HMCLogger.log(new StringBuffer().append("activatePartition -> alloc5250CPWInfo = ").append(alloc5250CPWInfo).toString());

                // The error inserts are the allocated performance, always "0.0", and the requested
                // minimum divided by 100; MinInteractivePerf 2550 gives "25.5".
                if (alloc5250CPWInfo == null)
                {
                    logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate due to insufficient interactive performance").toString();

                    HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);

                    String performanceAsPct = Double.toString(0);
                    String minInteractivePerfInPct = Double.toString(minInteractivePerf.intValue() / 100.0);

                    throw new PIHscServerException("03F7", new String[] { performanceAsPct, minInteractivePerfInPct }, null);
                }

                // A missing allocated value is treated as 0, which setPendingInteractivePerf later
                // receives as the desired amount.
                alloced5250CPW = alloc5250CPWInfo.allocated5250CPW;

                if (alloced5250CPW == null)
                {
                    alloced5250CPW = new UnsignedInt16(0);
                }
            }
        }

        // Memory is checked with the profile's minimum, desired and maximum plus the two reserve
        // triples, and isLpar3 is passed along. The reserve results are written later only for
        // isLpar3 partitions, through setMMLparPendingMemory.
        UnsignedInt32 profMinMem = (UnsignedInt32)profProps.get("MinimumMemory");
        UnsignedInt32 profDesiredMem = (UnsignedInt32)profProps.get("DesiredMemory");
        UnsignedInt32 profMaxMem = (UnsignedInt32)profProps.get("MaximumMemory");

        UnsignedInt32 res1MinMem = (UnsignedInt32)profProps.get("Reserve1MinMem");
        UnsignedInt32 res1MaxMem = (UnsignedInt32)profProps.get("Reserve1MaxMem");
        UnsignedInt32 res1CurrMem = (UnsignedInt32)profProps.get("Reserve1CurrMem");
        UnsignedInt32 res2MinMem = (UnsignedInt32)profProps.get("Reserve2MinMem");
        UnsignedInt32 res2MaxMem = (UnsignedInt32)profProps.get("Reserve2MaxMem");
        UnsignedInt32 res2CurrMem = (UnsignedInt32)profProps.get("Reserve2CurrMem");

        PIResourcesAllocationUtils.AllocMemAndLparInfo memConfigData = PIResourcesAllocationUtils.checkMemForAlloc(profMinMem, profDesiredMem, profMaxMem, res1MinMem, res1CurrMem, res1MaxMem, res2MinMem, res2CurrMem, res2MaxMem, lparPath, cecName, cimHandle, isLpar3, haIOAdapterTypes);
        // A null result ends the activation with 0617 after event 2246.
        if (memConfigData == null) {
            HMCLogger.log("ERROR: unable to allocate memory for partition");

            logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate since unable to allocate memory for partition ").toString();

            HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
            throw new PIHscServerException("0617", null);
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("memConfigData ").append(memConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> memConfigData = ").append(memConfigData).toString());

        // BSR arrays are checked only when the system supports them. A null result ends the
        // activation with 07CA, without the system event that the other checks log.
        PIBsrAllocationUtils.AllocBsrAndLparInfo bsrConfigData = null;
        cecMgr.getObject();

        UnsignedInt32 profBsr = null;
        if (cecMgr.isBsrSupported())
        {
            HMCLogger.log("activatePartition -> BSR is supported");
            profBsr = (UnsignedInt32)profProps.get("BSRArrays");

            HMCLogger.log(new StringBuffer().append("BSR.profBsr=").append(profBsr).toString());

            bsrConfigData = PIBsrAllocationUtils.checkBsrForAlloc(profBsr, lparPath, cecName, cimHandle, haIOAdapterTypes);

            if (bsrConfigData == null) {
                HMCLogger.log("ERROR: unable to allocate BSR for partition");

                throw new PIHscServerException("07CA", null);
            }

            if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("bsrConfigData ").append(bsrConfigData).toString());
            HMCLogger.log(new StringBuffer().append("activatePartition -> bsrConfigData = ").append(bsrConfigData).toString());
        }
        else
        {
            HMCLogger.log("activatePartition -> BSR is not supported");
        }

        PIResourcesAllocationUtils.AllocHugePageMemAndLparInfo hugePageMemConfigData = null;

        RObject cecObj1 = cecMgr.getObject();

        UnsignedInt16 profMinHugePageMem = null;
        UnsignedInt16 profDesiredHugePageMem = null;
        UnsignedInt16 profMaxHugePageMem = null;
        UnsignedInt8 cecHugePageCapability = null;

        try
        {
            // A read error on HugePageSupportFlag is printed and treated like no flag, which skips
            // the huge page check.
            cecHugePageCapability = (UnsignedInt8)cecObj1.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (cecHugePageCapability != null)
        {
            short cecHugePageCapabilityVal = cecHugePageCapability.shortValue();
            HMCLogger.log(new StringBuffer().append("HugePageCapability=").append(cecHugePageCapabilityVal).toString());

            // Huge page memory is checked only when the flag is 2. A null allocation ends the
            // activation with 0617, the same id as a memory failure.
            if (cecHugePageCapabilityVal == 2)
            {
                HMCLogger.log("HugePage is capable");

                profMinHugePageMem = (UnsignedInt16)profProps.get("MinimumHugePageMemory");
                profDesiredHugePageMem = (UnsignedInt16)profProps.get("DesiredHugePageMemory");
                profMaxHugePageMem = (UnsignedInt16)profProps.get("MaximumHugePageMemory");

                hugePageMemConfigData = PIResourcesAllocationUtils.checkHugePageMemForAlloc(profMinHugePageMem, profDesiredHugePageMem, profMaxHugePageMem, lparPath, cecName, cimHandle, haIOAdapterTypes);

                if (hugePageMemConfigData == null) {
                    HMCLogger.log("ERROR: unable to allocate huge page for partition");

                    logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate since unable to allocate huge page memory for partition ").toString();

                    HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
                    throw new PIHscServerException("0617", null);
                }

                if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("hugeMemConfigData ").append(hugePageMemConfigData).toString());
                HMCLogger.log(new StringBuffer().append("activatePartition -> hugePageMemConfigData = ").append(hugePageMemConfigData).toString());
            } else {
                HMCLogger.log("HugePage is not capable");
            }

        }

        // VLAN priority is checked only on systems that support VIO failover.
        if (!cecMgr.isVIOFailoverSupported())
        {
            HMCLogger.log("FAILOVER IS NOT SUPPORTED");
        }
        else
        {
            PIResourcesAllocationUtils.checkVLANPriority(profVIOSettings, cecMgr);
            HMCLogger.log("FAILOVER IS SUPPORTED");
        }

        // vSlotsToClear is carried to setPendingVIO at the end, after other partitions' virtual
        // Ethernet slots have been cleared.
        Set vSlotsToClear = PIResourcesAllocationUtils.checkVIOForAlloc(lparID, profVIOSettings, cimHandle, cecMgr);

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("vSlotsToClear ").append(vSlotsToClear).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> vSlotsToClear = ").append(vSlotsToClear).toString());

        HMCLogger.log(new StringBuffer().append("activatePartition -> profVIOSettings = ").append(profVIOSettings).toString());

        // notBootableLpars gathers the IDs of partitions that lose resources through VLAN
        // conflicts, SNI, HCA, HEA and physical I/O. Being a HashSet, it keeps each ID once even
        // when several checks report it.
        HashSet notBootableLpars = new HashSet();

        PIResourcesAllocationUtils.AllocVethAndLparInfo altConfigData = null;
        // VLAN configuration is checked only when the profile defines virtual Ethernet slots; its
        // vethToClear list is used after the other partitions were marked.
        if ((profVIOSettings.virtualLanSlotIDs != null) && (profVIOSettings.virtualLanSlotIDs.length > 0))
        {
            HMCLogger.log("PILparActivateFunc.doNormalLparResource() - veth needs to be checked");
            altConfigData = PIResourcesAllocationUtils.checkVLANConfig(lparID, profVIOSettings, cecMgr);

            if ((null != altConfigData) && (null != altConfigData.notBootableLpars))
            {
                for (int i = 0; i < altConfigData.notBootableLpars.length; i++) {
                    notBootableLpars.add(altConfigData.notBootableLpars[i]);
                }
            }

        }

        Vector sniRequestedIDs = (Vector)profProps.get("SNIDeviceID");

        OmLparSniAllocationUtils sniAllocationUtil = new OmLparSniAllocationUtils(lparMgr);
        // The SNI check receives the shared set; sniToAllocate is handed back to allocateSNI after
        // the pending values are written.
        Hashtable sniToAllocate = sniAllocationUtil.checkSNIForAlloc(sniRequestedIDs, notBootableLpars);

        HashSet notBootableLparsFromHCA = new HashSet();

        Vector hcaProperties = (Vector)profProps.get("HCAAdapters");

        OmLparHCAAllocationUtils hcaAllocationUtil = new OmLparHCAAllocationUtils(lparMgr);
        hcaAllocationUtil.checkHCAForNonBootableLpars(hcaProperties, notBootableLparsFromHCA);

        // addAll returns true only when at least one new ID was added, so the log line reports new
        // entries, not the call itself.
        if (notBootableLpars.addAll(notBootableLparsFromHCA))
        {
            HMCLogger.log("notBootableLparsFromHCA successfully added to notBootableLpars");
        }

        HashSet notBootableLparsFromHEA = new HashSet();
        Vector requestedLhea = (Vector)profProps.get("LHEALogicalPorts");

        OmLparHEAAllocationUtils heaAllocationUtil = new OmLparHEAAllocationUtils(lparMgr);
        try
        {
            // An RException from the HEA check becomes error 066A.
            heaAllocationUtil.checkHEAForNonBootableLpars(requestedLhea, notBootableLparsFromHEA);
        }
        catch(RException re) {
            re.printStackTrace();

            throw new PIHscServerException("066A", new String[] { "REPOSITORY ERROR IN HEA ACTIVATION" }, null);
        }

        if (notBootableLpars.addAll(notBootableLparsFromHEA))
        {
            HMCLogger.log("notBootableLparsFromHEA successfully added to notBootableLpars");
        }

        if ((null != ioConfigData) && (null != ioConfigData.lparIDs)) {
            for (int i = 0; i < ioConfigData.lparIDs.length; i++) {
                notBootableLpars.add(ioConfigData.lparIDs[i]);
            }
        }

        // lparProcTypes maps each partition that is losing processors to its processor type from
        // the allocation result.
        Hashtable lparProcTypes = new Hashtable();
        if (null != procConfigData.lparIDs) {
            for (int i = 0; i < procConfigData.lparIDs.length; i++) {
                lparProcTypes.put(procConfigData.lparIDs[i], procConfigData.lparProcTypes.get(procConfigData.lparIDs[i]));
            }
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("notBootableLpars ").append(notBootableLpars).toString());
        HMCLogger.log(new StringBuffer().append("notBootableLpars = ").append(notBootableLpars).toString());

        // Runs before this partition's own pending values are written below. The other partitions'
        // definition states and pending processors, memory, interactive performance, huge pages
        // and BSR arrays are lowered first.
        setStolenLparsToNotBootable(notBootableLpars, lparProcTypes, cecMgr, memConfigData, 
                procConfigData, alloc5250CPWInfo, lparID, hugePageMemConfigData, bsrConfigData);

        // For a bootable partition (definition state 130, 2 or 66), the lower state of its pair is
        // written first: 129 for rbContaminate, 1 for isLpar1, 3 for isLpar4, 65 for isLpar3. A
        // hypervisor failure logs event 2246 and throws 146D, unless it already is a
        // PIHscServerException.
        if (actiEnvironment.lparBootable()) {
            UnsignedInt8 profDefinitionState = null;

            if (rbContaminate)
                profDefinitionState = new UnsignedInt8((short)129);
            else if (isLpar1)
                profDefinitionState = new UnsignedInt8((short)1);
            else if (isLpar4)
                profDefinitionState = new UnsignedInt8((short)3);
            else if (isLpar3) {
                profDefinitionState = new UnsignedInt8((short)65);
            }
            try
            {
                cecMgr.getCmdHelper().setLparSlotDefinitionState(lparID, profDefinitionState);
            }
            catch (Throwable t) {
                logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate due to partition slot definition state ").toString();

                HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);

                if (!(t instanceof PIHscServerException)) {
                    throw new PIHscServerException("146D", t);
                }
                throw ((PIHscServerException)t);
            }

            // The repository copy is updated through OmLparActResourceUpdater and announced with a
            // modify indication; any failure here is ignored, since the hypervisor already holds
            // the state.
            try
            {
                HSCEventIndicationMgr indMgr = HSCEventIndicationMgr.getInstance();

                RObject oldLparObj = (RObject)lparMgr.getObject().clone();

                OmLparActResourceUpdater rsrcUpdater = new OmLparActResourceUpdater(lparMgr);

                rsrcUpdater.setLparDefState(profDefinitionState);

                indMgr.sendIndication(4, lparMgr.getObject(), oldLparObj);
            }
            catch (Throwable t) {  }

        }
        // This partition's pending values start with processors, from the check result and the
        // profile settings.
        PIResourcesAllocationUtils.setPendingProc(lparID, procConfigData, profProcInfo, cecMgr);

        // hptRatio is 255 unless the caller's override carries a non-null value; it goes to every
        // setPendingMemory call for this partition.
        UnsignedInt8 hptRatio = new UnsignedInt8((short)255);
        boolean steal = false;
        if (overrideAttrs != null) {
            hptRatio = overrideAttrs.hptRatio;
            if (hptRatio == null) {
                hptRatio = new UnsignedInt8((short)255);
            }
        }

        try
        {
            // The first memory write uses the profile minimum as both minimum and desired. On
            // error 0402, stealSysMem gets the exception, parses the amount from its message and
            // rewrites the pending memory; steal records that this happened.
            PIResourcesAllocationUtils.setPendingMemory(lparID, profMinMem, profMinMem, profMaxMem, hptRatio, cecMgr);
        } catch (PIHscServerException hscPiEx) {
            if (hscPiEx.getHscExId().equals("0402")) {
                stealSysMem(hscPiEx, hptRatio, lparID, profMinMem, profMaxMem, cecMgr, lparPath, cimHandle, haIOAdapterTypes);

                steal = true;
            }
        }

        // When other partitions lose huge page memory, this partition's pending huge page minimum
        // and desired are set to the profile minimum.
        boolean setPendingHugePageBack = false;
        if ((hugePageMemConfigData != null) && (hugePageMemConfigData.lparIDs != null))
        {
            HMCLogger.log(new StringBuffer().append("HPM.setting huge page mem back down to minimum on lpar ").append(lparID).toString());

            PIResourcesAllocationUtils.setPendingHugePageMemory(lparID, profMinHugePageMem, profMinHugePageMem, profMaxHugePageMem, cecMgr);

            setPendingHugePageBack = true;
        }

        boolean bsrChanged = false;
        // When other partitions lose BSR arrays, this partition's BSR assignment is set to the
        // profile's BSRArrays value.
        if ((bsrConfigData != null) && (bsrConfigData.lparIDs != null))
        {
            HMCLogger.log(new StringBuffer().append("BSR.setting bsr arrays back down to minimum on lpar ").append(lparID).toString());

            PIBsrAllocationUtils.setLparBsrAssignment(lparID, profBsr, cecMgr);

            bsrChanged = true;
        }

        // Pools are merged: current memberships first, then each profile pool not already present,
        // so current [1, 2] and profile [2, 3] give [1, 2, 3]. If the partition has no current
        // pools, the profile list is used as is. getCurLparIOPools returns an empty vector, not
        // null.
        Vector curLparIOPoolVec = getCurLparIOPools(lparPath, cimHandle);

        if ((curLparIOPoolVec != null) && (curLparIOPoolVec.size() > 0))
        {
            if ((profIOPoolVec != null) && (profIOPoolVec.size() > 0)) {
                for (int j = 0; j < profIOPoolVec.size(); j++) {
                    Object obj = profIOPoolVec.elementAt(j);
                    if (!curLparIOPoolVec.contains(obj)) {
                        curLparIOPoolVec.add(obj);
                    }
                }
            }
        } else curLparIOPoolVec = profIOPoolVec;

        // The merged list is set before the pending I/O is written, and the profile's own list
        // replaces it right after setPendingIO.
        PIResourcesAllocationUtils.setLparIOPools(lparID, curLparIOPoolVec, cecMgr);

        // rbContaminate partitions pass the five tagged I/O indexes in getProfTagIOSetting's
        // order; other types pass nulls.
        if (ioConfigData != null) {
            if (rbContaminate) {
                PIResourcesAllocationUtils.setPendingIO(lparID, ioConfigData, profTagIOSettings[0], profTagIOSettings[1], profTagIOSettings[2], profTagIOSettings[3], profTagIOSettings[4], cecMgr);
            }
            else {
                PIResourcesAllocationUtils.setPendingIO(lparID, ioConfigData, null, null, null, null, null, cecMgr);
            }
        }

        PIResourcesAllocationUtils.setLparIOPools(lparID, profIOPoolVec, cecMgr);

        // Interactive performance is written as the minimum, the allocated amount and the maximum,
        // under the same condition as the check above. When MinInteractivePerf was absent, the
        // minimum and allocated values are still null here.
        if ((rbContaminate) && (allowHmcAssignInteractive))
        {
            PIResourcesAllocationUtils.setPendingInteractivePerf(lparID, minInteractivePerf, alloced5250CPW, maxInteractivePerf, cecMgr);
        }

        // Virtual Ethernet slots taken from other partitions are cleared before this partition's
        // virtual I/O is written, with the slots collected by checkVIOForAlloc.
        if ((altConfigData != null) && (altConfigData.vethToClear != null)) {
            PIResourcesAllocationUtils.clearVIOs(altConfigData.vethToClear, cecMgr);
        }
        PIResourcesAllocationUtils.setPendingVIO(lparID, profVIOSettings, vSlotsToClear, cecMgr);

        // SNI and HCA allocation use the results of the checks made before the other partitions
        // were marked.
        sniAllocationUtil.allocateSNI(sniRequestedIDs, sniToAllocate);
        hcaAllocationUtil.allocateHCAAdapters(hcaProperties, haIOAdapterTypes);

        Vector requestedLheaCaps = (Vector)profProps.get("LHEACaps");
        Vector requestedDaughterCards = (Vector)profProps.get("LHEADaughterCardTypes");
        try
        {
            // HEA allocation error 0686 goes through stealSysMem like a memory shortage. An
            // RException becomes 066A, and any other server error is rethrown.
            heaAllocationUtil.allocateHEAAdapters(requestedLhea, requestedLheaCaps, requestedDaughterCards);
        }
        catch(RException e) {
            e.printStackTrace();

            throw new PIHscServerException("066A", new String[] { "REPOSITORY ERROR IN HEA ACTIVATION" }, null);
        }
        catch(PIHscServerException hscEx)
        {
            if (hscEx.getHscExId().equals("0686")) {
                stealSysMem(hscEx, hptRatio, lparID, profMinMem, profMaxMem, cecMgr, lparPath, cimHandle, haIOAdapterTypes);
                steal = true;
            } else {
                throw hscEx;
            }

        }

        // Boot mode, IPL source and keylock come from the override when one was given.
        // activatePartition has already cleared either bootMode or iplSource to 0xff, depending on
        // partition type.
        if (overrideAttrs != null) {
            PIResourcesAllocationUtils.setOtherLparConfigInfo(lparID, rbContaminate, profProps, overrideAttrs.bootMode, overrideAttrs.iplSource, overrideAttrs.keylock, cecMgr);
        }
        else
        {
            PIResourcesAllocationUtils.setOtherLparConfigInfo(lparID, rbContaminate, profProps, null, null, null, cecMgr);
        }

        // The second memory check runs after every other resource was written; a null result again
        // ends with 0617.
        memConfigData = PIResourcesAllocationUtils.checkMemForAlloc(profMinMem, profDesiredMem, profMaxMem, res1MinMem, res1CurrMem, res1MaxMem, res2MinMem, res2CurrMem, res2MaxMem, lparPath, cecName, cimHandle, isLpar3, haIOAdapterTypes);

        if (memConfigData == null) {
            HMCLogger.log("ERROR: unable to allocate memory for partition");

            logSEStr = new StringBuffer().append("Logical Partition ").append(additionalData[0]).append(" of CEC ").append(additionalData[1]).append(" is failed to activate since unable to allocate memory for partition ").toString();

            HSCLogUtils.logSystemEventExtractUserName((short)2246, logSEStr, additionalData);
            throw new PIHscServerException("0617", null);
        }

        if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("memConfigDataRd2 ").append(memConfigData).toString());
        HMCLogger.log(new StringBuffer().append("activatePartition -> memConfigDataRd2 = ").append(memConfigData).toString());

        HashSet bootableSet2 = new HashSet();
        if (null != memConfigData.lparIDs) {
            for (int i = 0; i < memConfigData.lparIDs.length; i++) {
                bootableSet2.add(memConfigData.lparIDs[i]);
            }
            // Only memory data is passed, so these partitions get the memory step-down plus the
            // plain definition-state step-down for the IDs in bootableSet2.
            setStolenLparsToNotBootable(bootableSet2, new Hashtable(), cecMgr, memConfigData, (PIResourcesAllocationUtils.AllocProcAndLparInfo)null, lparID);
        }

        // When less than the desired amount was granted, desired is capped at the minimum plus the
        // free hypervisor memory (available LMBs times LMB size). Example: LMB size 256 with 4
        // free LMBs gives 1024; with minimum 2048 and desired 4096, the sum 3072 is not above
        // 4096, so 3072 is used. An LMB size that cannot be read counts as 0, leaving just the
        // minimum.
        if (!memConfigData.allocatedMem.equals(profDesiredMem))
        {
            FspCecHvAvailableProcsAndMemory cecHvCurrAvailProcsAndMemInfo = cecMgr.getCmdHelper().getHypervisorAvailableProcsAndMemory();

            UnsignedInt16 lmbSize = null;
            try {
                lmbSize = (UnsignedInt16)cecObj1.getProperty(R50ComputerSystem.Index_LMBSize);
            } catch (RException re) {
                lmbSize = new UnsignedInt16(0);
            }

            long reserveActualCanBeAllocateForMem = cecHvCurrAvailProcsAndMemInfo.getCurAvailMem().longValue() * lmbSize.longValue();

            if (reserveActualCanBeAllocateForMem + profMinMem.longValue() > profDesiredMem.longValue())
                memConfigData.allocatedMem = profDesiredMem;
            else {
                memConfigData.allocatedMem = new UnsignedInt32(reserveActualCanBeAllocateForMem + profMinMem.longValue());
            }

        }

        try
        {
            // This is the final memory write, with the settled desired amount. Error 0402 carries
            // a number between the last two HSCExceptionDelimiter= markers of its message; any
            // other id is rethrown.
            PIResourcesAllocationUtils.setPendingMemory(lparID, profMinMem, memConfigData.allocatedMem, profMaxMem, hptRatio, cecMgr);
        }
        catch (PIHscServerException hscPiEx)
        {
            if (!hscPiEx.getHscExId().equals("0402")) {
                throw hscPiEx;
            }

            long parsedMem = 0L;
            String serverExpStr = hscPiEx.toString();

            HMCLogger.log(new StringBuffer().append("serverExpStr = ").append(serverExpStr).toString());
            // endIndex is the last marker and startIndex the one before it;
            // "...HSCExceptionDelimiter=512HSCExceptionDelimiter=" yields "512". With no marker,
            // endIndex is -1 and the search for a second marker also returns -1, so the original
            // error is rethrown.
            int endIndex = serverExpStr.lastIndexOf("HSCExceptionDelimiter=");
            HMCLogger.log(new StringBuffer().append("endIndex ").append(endIndex).toString());
            if (endIndex == 0) {
                throw hscPiEx;
            }

            int startIndex = serverExpStr.lastIndexOf("HSCExceptionDelimiter=", endIndex - 1);
            HMCLogger.log(new StringBuffer().append("startIndex = ").append(startIndex).toString());
            if (startIndex == -1) {
                throw hscPiEx;
            }

            // Equal positions mean nothing lies between the two markers; that case, like a value
            // that is not a long, rethrows the original error.
            int valStart = startIndex + "HSCExceptionDelimiter=".length();
            if (valStart == endIndex) {
                throw hscPiEx;
            }

            String val = serverExpStr.substring(valStart, endIndex);
            HMCLogger.log(new StringBuffer().append("val = ").append(val).toString());
            try {
                parsedMem = Long.parseLong(val);
            } catch (Throwable t) {
                throw hscPiEx;
            }

            // setAsidePHYPMem is asked for the parsed amount, and a null result ends with 0617.
            // The partitions in its result are marked not bootable, and the same pending values
            // are written again; a second failure propagates.
            PIResourcesAllocationUtils.AllocMemAndLparInfo memConfigData3 = PIResourcesAllocationUtils.setAsidePHYPMem(parsedMem, lparPath, cecName, cimHandle, haIOAdapterTypes);

            if (memConfigData3 == null) {
                HMCLogger.log("ERROR: unable to allocate memory for partition");
                throw new PIHscServerException("0617", null);
            }

            if (3 <= Trace.LEVEL) Trace.trace("appahscD", new StringBuffer().append("memConfigDataRd3 ").append(memConfigData3).toString());
            HMCLogger.log(new StringBuffer().append("activatePartition -> memConfigDataRd3 = ").append(memConfigData3).toString());

            HashSet bootableSet3 = new HashSet();
            if (null != memConfigData3.lparIDs) {
                for (int i = 0; i < memConfigData3.lparIDs.length; i++) {
                    bootableSet3.add(memConfigData3.lparIDs[i]);
                }

                setStolenLparsToNotBootable(bootableSet3, new Hashtable(), cecMgr, memConfigData3, (PIResourcesAllocationUtils.AllocProcAndLparInfo)null, lparID);
            }

            PIResourcesAllocationUtils.setPendingMemory(lparID, profMinMem, memConfigData.allocatedMem, profMaxMem, hptRatio, cecMgr);
        }

        // The reserve minimum, granted and maximum values are written only for isLpar3 (type 4)
        // partitions, after the main memory write.
        if (isLpar3) {
            PIResourcesAllocationUtils.setMMLparPendingMemory(lparID, res1MinMem, memConfigData.res1AllocatedMem, res1MaxMem, res2MinMem, memConfigData.res2AllocatedMem, res2MaxMem, cecMgr);
        }

        Trace.trace("appahscT", "PILparActivateFunc.doNormalLparResources");
    }
    /**
     * Given a serverExpStr from the FSP containing information about how
     * much memory needed to be stolen from the SystemMemory, try to
     * steal that amount from the system memory automatically.
     * @param serverExp
     * @param partitionId - ID of partition to activate
     * @param sharedMemLimit - the max amount of mem that partition will be limited for
     * @return true if the memory was stolen successfully; otherwise the exception
     *              is rethrown
     */
    private static boolean stealSysMem(PIHscServerException serverExp, UnsignedInt8 uncapWeight, UnsignedInt16 partitionId,
        UnsignedInt32 partitionMemcefAndFSPDeficit, UnsignedInt32 sharedMemLimit, OmCecMgr cecManager, CIMObjectPath hscPath, ProviderCIMOMHandle ch, Vector cfgData) throws PIHscServerException
    {
        // Parses the amount from the message in the same way doNormalLparResource does: the text
        // between the last two HSCExceptionDelimiter= markers, which must parse as a long. Any
        // other shape rethrows serverExp unchanged.
        String serverExpStr = serverExp.toString();
        HMCLogger.log("serverExpStr = " + serverExpStr);
        String HSCDelim = "HSCExceptionDelimiter=";

        // get the memory that needs to be stolen
        int delimIdx = serverExpStr.lastIndexOf(HSCDelim);
        HMCLogger.log("endIndex " + delimIdx);
        // A marker at position 0 has nothing before it; with no marker at all, delimIdx is -1 and
        // the next search returns -1, which also rethrows.
        if(delimIdx == 0){
            //Delimiter at the very start, nothing in front of it
            throw serverExp;
        }
        int idx = serverExpStr.lastIndexOf(HSCDelim, delimIdx-1);

        HMCLogger.log("startIndex = " + idx);
        if(idx == -1){
            throw serverExp;
        }
        //Make sure the format matches
        idx += HSCDelim.length();
        if(idx == delimIdx){
            throw serverExp;
        }

        String val = serverExpStr.substring(idx, delimIdx);
        HMCLogger.log("val = " + val);
        long memToSteal  = 0;
        try{
            memToSteal = Long.parseLong(val);
        }catch(Throwable t){
            throw serverExp;
        }

        // Callers pass the hpt ratio as uncapWeight, and the profile minimum and maximum memory as
        // partitionMemcefAndFSPDeficit and sharedMemLimit. A null result from setAsidePHYPMem ends
        // with 0617.
        PIResourcesAllocationUtils.AllocMemAndLparInfo memDataRd = PIResourcesAllocationUtils.setAsidePHYPMem(memToSteal, hscPath, cecManager.getCecName(), ch, cfgData);
        if(memDataRd == null){
            HMCLogger.log("ERROR: unable to allocate memory for partition");

            throw new PIHscServerException("0617", null);
        }
        if (3 <= Trace.LEVEL)
        {
            Trace.trace("appahscD", "memConfigDataRd3 "+memDataRd);
        }
        HMCLogger.log("activatePartition -> memConfigDataRd3 = " + memDataRd);

        //Once memory has been allocated to the partition, set any lpars that have had memory stolen
        // to not bootable
        HashSet partitionsNotBootable = new HashSet();
        // Only when the result lists partitions are they marked not bootable and the pending
        // memory rewritten, with the minimum as both minimum and desired; then true is returned.
        // Without a list the original error is rethrown, so the method does not return false.
        if(null != memDataRd.lparIDs){
            for(int i = 0; i < memDataRd.lparIDs.length; i++){
                partitionsNotBootable.add(memDataRd.lparIDs[i]);

                Hashtable props = new Hashtable();
                setStolenLparsToNotBootable(partitionsNotBootable, props, cecManager, memDataRd, (PIResourcesAllocationUtils.AllocProcAndLparInfo)null, partitionId);
            }
            PIResourcesAllocationUtils.setPendingMemory(partitionId, partitionMemcefAndFSPDeficit, partitionMemcefAndFSPDeficit,  sharedMemLimit, uncapWeight, cecManager);
            return true;
        }

        throw serverExp;
    }

    /**
     * Container class for desired and required IO slots
     */
    public static class DesiredRequiredIOVec{
        /**
         * desiredIOs[i] pairs with desiredIOPools[i], and requiredIOs[i] with requiredIOPools[i].
         * convertIOConfigData appends to both lists of a pair together, so their indexes line up.
         */
        public Vector desiredIOs;
        public Vector desiredIOPools;

        public Vector requiredIOs;
        public Vector requiredIOPools;

        /**
         * Null lists print as the bare label.
         */
        public String toString(){
            String s = "desiredIOs = ";
            String p = "desiredIOPools = ";
            String r = "requiredIOs = ";
            String q = "requiredIOPools = ";
            if(desiredIOs != null) s +=desiredIOs.toString();
            if(desiredIOPools != null)  p += desiredIOPools.toString();
            if(requiredIOs != null) r += requiredIOs.toString();
            if(requiredIOPools != null)  q += requiredIOPools.toString();

            return s + " " +  p + " " + r + " " + q;
        }
    }

    /**
     * Get the IO parameters from profile props to be used to activate the partition
     * @param profProps - profile properties of the partition being activated
     * @return an object containing params needed to activate the partition
     */
    public static DesiredRequiredIOVec convertIOConfigData(Hashtable profProps){
        Trace.trace("appahscT", "-> PILparActivateFunc.convertIOConfigData");
        Trace.trace("appahscF", "profProps = " + profProps);

        // IOSlots, IORequirement and IOPoolIDs are parallel lists indexed by slot position; only
        // IOSlots must be present.
        Vector ioSlots = (Vector)profProps.get("IOSlots");
        Vector ioReqs = (Vector)profProps.get("IORequirement");
        Vector ioPoolIDs = (Vector)profProps.get("IOPoolIDs");

        // A profile without IOSlots yields null, which makes doNormalLparResource call
        // checkIOForAlloc with null lists.
        if(null == ioSlots){
            Trace.trace("appahscT", "PILparActivateFunc.convertIOConfigData <- ");
            return null;
        }


        Vector desiredIOs = new Vector();
        Vector desiredIOPools = new Vector();
        Vector requiredIOs = new Vector();
        Vector requiredIOPools = new Vector();
        //Iterate through the array, checking each status
        for(int i = 0; i < ioSlots.size(); i++){
            UnsignedInt32 currSlot = (UnsignedInt32)ioSlots.elementAt(i);

            // A missing or short IORequirement list counts as "d", and a missing pool as 0xffff,
            // because the failed lookup is caught. Example: IOSlots [A, B, C] with IORequirement
            // ["r", "d"] puts A in required and B, C in desired. Only "r", in either case, marks a
            // slot required.
            String currReq = "d";
            try{
                currReq = (String) ioReqs.elementAt(i);
            }catch(Throwable t){}

            UnsignedInt16 currPool = new UnsignedInt16(0xffff);
            try{
                currPool = (UnsignedInt16) ioPoolIDs.elementAt(i);
            }catch(Throwable t){}

            if(currReq.equalsIgnoreCase("r")){
                requiredIOs.add(currSlot);
                requiredIOPools.add(currPool);
            }else{
                desiredIOs.add(currSlot);
                desiredIOPools.add(currPool);
            }
        }

        //Create the return object
        DesiredRequiredIOVec desAndReq = new DesiredRequiredIOVec();
        desAndReq.desiredIOs     = desiredIOs;
        desAndReq.desiredIOPools = desiredIOPools;
        desAndReq.requiredIOs    = requiredIOs;
        desAndReq.requiredIOPools = requiredIOPools;

        Trace.trace("appahscT", "PILparActivateFunc.convertIOConfigData <- ");
        return desAndReq;
    }

    /**
     * Get the ProcessingInfo params from profile props to be used to activate the partition
     * @param profProps - profile properties of the partition being activated
     * @return an object containing params needed to activate the partition
     */
    public static FspLparProcessingInfo convertProcInfo(Hashtable profProps){
        Trace.trace("appahscT", "-> PILparActivateFunc.convertProcInfo");
        Trace.trace("appahscF", "profProps = " + profProps);
        FspLparProcessingInfo procInfo = new FspLparProcessingInfo();

        //Get the processing info params out of the property table
        UnsignedInt8 procMode        = (UnsignedInt8)profProps.get("ProcMode");
        UnsignedInt8 sharingMode     = (UnsignedInt8)profProps.get("SharingMode");
        UnsignedInt16 minProcs        = (UnsignedInt16)profProps.get("MinimumCPUCount");
        UnsignedInt16 allocProcs      = (UnsignedInt16)profProps.get("DesiredCPUCount");
        UnsignedInt16 maxProcs        = (UnsignedInt16)profProps.get("MaximumCPUCount");
        // ProcMode must be present; a null value throws NullPointerException at the 255 test
        // below.
        UnsignedInt8 donorMode = null;

        //Put into procInfo object
        procInfo.setProcType(procMode);
        procInfo.setSharingMode(sharingMode);
        procInfo.setMinProcs(minProcs);
        procInfo.setAllocProcs(allocProcs);
        procInfo.setMaxProcs(maxProcs);
        // A ProcMode other than 255 copies the processing-unit range and uncapped weight, while
        // 255 copies only DonorMode. The whole-processor counts are copied in both cases.
        if(255 != procMode.intValue()){
            UnsignedInt32 minProcUnits     = (UnsignedInt32)profProps.get("MinProcUnit");
            UnsignedInt32 allocProcUnits   = (UnsignedInt32)profProps.get("DesiredProcUnit");
            UnsignedInt32 maxProcUnits     = (UnsignedInt32)profProps.get("MaxProcUnit");
            UnsignedInt8 uncappedWeight    = (UnsignedInt8)profProps.get("UncappedWeight");
    
            //Put these parameters into the FspLparProcessingInfo
            procInfo.setMinProcUnits(minProcUnits);
            procInfo.setAllocProcUnits(allocProcUnits);
            procInfo.setMaxProcUnits(maxProcUnits);
            procInfo.setUncappedWeight(uncappedWeight);
        }
        else {
            donorMode    = (UnsignedInt8)profProps.get("DonorMode");
            procInfo.setDonorMode(donorMode);
        }

        Trace.trace("appahscT", "PILparActivateFunc.convertProcInfo <-");
        return procInfo;
    }

    /**
     * Get the Virtual IO params from profile props to be used to activate the partition.
     * @param profProps - profile properties of the partition being activated
     * @return an object containing params needed to activate the partition
     */
    public static PIResourcesAllocationUtils.VirtualIOInfo convertVirtualIOInfo(Hashtable profProps){
        Trace.trace("appahscT", "-> PILparActivateFunc.convertVirtualIOInfo ");
        Trace.trace("appahscF", "profProps = " + profProps);

        // Each virtual device group is copied only when its adapter list is non-empty. Every
        // companion list of that group must then be present, since toArray is called on each one;
        // a missing one throws NullPointerException.
        PIResourcesAllocationUtils.VirtualIOInfo partitionVirIOs = new PIResourcesAllocationUtils.VirtualIOInfo();

        //try and get the maxVIOSlots, default is 4
        partitionVirIOs.maxVIOSlots = new UnsignedInt16(4);
        // MaxVirtualSlots replaces the default of 4 when the profile has it; getProfTagIOSetting
        // uses this limit for tagged slot numbers.
        UnsignedInt16 maxVIOSlots = (UnsignedInt16)profProps.get("MaxVirtualSlots");
        if( maxVIOSlots != null) partitionVirIOs.maxVIOSlots = maxVIOSlots;

        //Try getting the virtual scsi info out of the profile
        Vector virSCSIAdapters = (Vector)profProps.get("VirSCSIAdapters");
        Vector virSCSIDevAttrs = (Vector)profProps.get("VirSCSIDeviceAttributes");
        Vector virSCSIHMCCliAttrs = (Vector)profProps.get("VirSCSISupportHMCClients");
        Vector virSCSIServerLpars = (Vector)profProps.get("VirSCSIServerLPARs");
        Vector virSCSIServerSlotNum = (Vector)profProps.get("VirSCSIServerSlotNum");
        Vector virSCSISlotReqDesAttr = (Vector)profProps.get("VirSCSISlotReqDesAttribute");

        Vector virSerialAdapters = (Vector)profProps.get("VirSerialAdapters");
        Vector virSerialDeviceAttributes = (Vector)profProps.get("VirSerialDeviceAttributes");
        Vector virSerialSupportHMCClients = (Vector)profProps.get("VirSerialSupportHMCClients");
        Vector virSerialServerLPARs = (Vector)profProps.get("VirSerialServerLPARs");
        Vector virSerialServerSlotNum = (Vector)profProps.get("VirSerialServerSlotNum");
        Vector virSerialSlotReqDesButtribute = (Vector)profProps.get("VirSerialSlotReqDesAttribute");

        if(null != virSCSIAdapters && virSCSIAdapters.size() > 0){
            //Put the virt scsi into the object
            partitionVirIOs.virSCSIServerLPARs   =
                (UnsignedInt16[])virSCSIServerLpars.toArray( new UnsignedInt16[virSCSIServerLpars.size()]);
            partitionVirIOs.virSCSIServerSlotNum   =
                (UnsignedInt16[])virSCSIServerSlotNum.toArray( new UnsignedInt16[virSCSIServerSlotNum.size()]);
            partitionVirIOs.virSCSIAdapters   =
                (UnsignedInt16[])virSCSIAdapters.toArray( new UnsignedInt16[virSCSIAdapters.size()]);
            partitionVirIOs.virSCSIDeviceAttributes =
                (UnsignedInt8[])virSCSIDevAttrs.toArray(new UnsignedInt8[virSCSIDevAttrs.size()]);
            partitionVirIOs.virSCSISupportHMCClients   =
                (UnsignedInt8[])virSCSIHMCCliAttrs.toArray(new UnsignedInt8[virSCSIHMCCliAttrs.size()]);
            // A required flag is 2 for an "r" attribute, in any case, and 1 otherwise; the array
            // is sized by the attribute list, not the adapter list.
            partitionVirIOs.virSCSIRequired = new UnsignedInt8[virSCSISlotReqDesAttr.size()];
            for(int i = 0; i < virSCSISlotReqDesAttr.size(); i++){
                if(((String)virSCSISlotReqDesAttr.elementAt(i)).equalsIgnoreCase("r")){
                    partitionVirIOs.virSCSIRequired[i] = new UnsignedInt8((short)2);
                }else{
                    partitionVirIOs.virSCSIRequired[i] = new UnsignedInt8((short)1);
                }
            }
        }

        //Try reading out virtual vasi
        Vector virVASIAdapters = (Vector)profProps.get("VirVASIAdapters");

        // VASI adapters carry only slot numbers, so no companion lists are needed.
        if(null != virVASIAdapters && virVASIAdapters.size() > 0){
            //Put the virt vasi into the object
            partitionVirIOs.virVASIAdapters   =
                (UnsignedInt16[])virVASIAdapters.toArray( new UnsignedInt16[virVASIAdapters.size()]);
        }

        //Try reading out virtual serial
        if(null != virSerialAdapters && virSerialAdapters.size() > 0){
            //Put the virt serial into the object
            partitionVirIOs.virSerialServerLPARs   =
                (UnsignedInt16[])virSerialServerLPARs.toArray( new UnsignedInt16[virSerialServerLPARs.size()]);
            partitionVirIOs.virSerialServerSlotNum   =
                (UnsignedInt16[])virSerialServerSlotNum.toArray( new UnsignedInt16[virSerialServerSlotNum.size()]);
            partitionVirIOs.virSerialAdapters   =
                (UnsignedInt16[])virSerialAdapters.toArray( new UnsignedInt16[virSerialAdapters.size()]);
            partitionVirIOs.virSerialDeviceAttributes =
                (UnsignedInt8[])virSerialDeviceAttributes.toArray(new UnsignedInt8[virSerialDeviceAttributes.size()]);
            partitionVirIOs.virSerialSupportHMCClients   =
                (UnsignedInt8[])virSerialSupportHMCClients.toArray(new UnsignedInt8[virSerialSupportHMCClients.size()]);
            // Serial adapters get required flags the same way as SCSI: 2 for "r", 1 otherwise.
            partitionVirIOs.virSerialRequired = new UnsignedInt8[virSerialSlotReqDesButtribute.size()];
            for(int i = 0; i < virSerialSlotReqDesButtribute.size(); i++){
                if(((String)virSerialSlotReqDesButtribute.elementAt(i)).equalsIgnoreCase("r")){
                    partitionVirIOs.virSerialRequired[i] = new UnsignedInt8((short)2);
                }else{
                    partitionVirIOs.virSerialRequired[i] = new UnsignedInt8((short)1);
                }
            }
        }

        //Now get the props of the vlans out
        //required fields
        Vector lanSlotIDs = (Vector)profProps.get("VirtualLanSlotIDs");
        Vector ieees = (Vector)profProps.get("IEEE");
        Vector trunks = (Vector)profProps.get("VLANTrunkAdapter");
        Vector pVLANIDs = (Vector)profProps.get("PVLANID");
        Vector addVlanNums = (Vector)profProps.get("AddVlanNum");
        Vector vlanSlotReqDesAttributes = (Vector)profProps.get("VLANSlotReqDesAttribute");
        //optional fields
        Vector addVlans = (Vector)profProps.get("AddVlans");
	
        Vector trunkPrioritys = null;
        // VLANTrunkPriority is optional; trunkPriority stays unset when the profile lacks it.
        Object tmpTrunkPriority = profProps.get("VLANTrunkPriority");
        if (tmpTrunkPriority != null)
        {
        	trunkPrioritys = (Vector)tmpTrunkPriority;
        }

        //Now map the data onto the object
        if(null != lanSlotIDs && lanSlotIDs.size() > 0){
            //Now put them into the object
            partitionVirIOs.virtualLanSlotIDs  =
                (UnsignedInt16[])lanSlotIDs.toArray(new UnsignedInt16[lanSlotIDs.size()]);
            partitionVirIOs.ieee               =
                (UnsignedInt8[])ieees.toArray(new UnsignedInt8[ieees.size()]);
            partitionVirIOs.trunk              =
                (UnsignedInt8[])trunks.toArray(new UnsignedInt8[trunks.size()]);
	    
            partitionVirIOs.pVLANID            =
                (UnsignedInt16[])pVLANIDs.toArray(new UnsignedInt16[pVLANIDs.size()]);
            partitionVirIOs.addVlanNum         =
                (UnsignedInt16[])addVlanNums.toArray(new UnsignedInt16[addVlanNums.size()]);
            // The VLAN lists IEEE, VLANTrunkAdapter, PVLANID, AddVlanNum and
            // VLANSlotReqDesAttribute must all be present once slot IDs exist.
            partitionVirIOs.vEthernetRequired  = new UnsignedInt8[vlanSlotReqDesAttributes.size()];
            if(tmpTrunkPriority != null)
            	partitionVirIOs.trunkPriority = (UnsignedInt8[]) trunkPrioritys.toArray(new UnsignedInt8[trunkPrioritys.size()]);
            for(int i = 0; i < vlanSlotReqDesAttributes.size(); i++){
                if(((String)vlanSlotReqDesAttributes.elementAt(i)).equalsIgnoreCase("r")){
                    partitionVirIOs.vEthernetRequired[i] = new UnsignedInt8((short)2);
                }else{
                    partitionVirIOs.vEthernetRequired[i] = new UnsignedInt8((short)1);
                }
            }
	    
	    //add vlans
            boolean allZeroes = true;
            // addVlans is copied only when at least one addVlanNum is nonzero: [0, 0] leaves it
            // unset, while [0, 2] copies the AddVlans list, which must then be present.
            for(int i = 0; i < partitionVirIOs.addVlanNum.length; i++){
                if(partitionVirIOs.addVlanNum[i].intValue() != 0){
                    allZeroes = false;
                    break;
                }
            }
            if(allZeroes == false){
                partitionVirIOs.addVlans =
                    (UnsignedInt16[])addVlans.toArray(new UnsignedInt16[addVlans.size()]);
            }
        }

        //Map smca info onto allocation info obj
        Vector smcaVirSlotNums = (Vector)profProps.get("SMCAVirSlotNum");
        Vector smcaRIOBuses    = (Vector)profProps.get("SMCARIOBus");
        Vector smcaDRCIndexes  = (Vector)profProps.get("SMCADRCIndex");
        Vector smcaRemoteLpars     = (Vector)profProps.get("SMCARemoteLparID");
        Vector smcaRemoteSlots     = (Vector)profProps.get("SMCARemoteVirSlotNum");
        if(null != smcaVirSlotNums && smcaVirSlotNums.size() > 0){
            partitionVirIOs.virSMCASlotIDs =
                (UnsignedInt16[])smcaVirSlotNums.toArray(new UnsignedInt16[smcaVirSlotNums.size()]);
            partitionVirIOs.virSMCAHubDrcIndices =
                (UnsignedInt32[])smcaDRCIndexes.toArray(new UnsignedInt32[smcaDRCIndexes.size()]);
            partitionVirIOs.virSMCAIOBusIDs =
                (UnsignedInt32[])smcaRIOBuses.toArray(new UnsignedInt32[smcaRIOBuses.size()]);
            partitionVirIOs.virSMCARemoteLparIDs =
                (UnsignedInt16[])smcaRemoteLpars.toArray(new UnsignedInt16[smcaRemoteLpars.size()]);
            partitionVirIOs.virSMCARemoteSlotIDs =
                (UnsignedInt16[])smcaRemoteSlots.toArray(new UnsignedInt16[smcaRemoteSlots.size()]);
            // Every SMCA slot is marked required (2); the profile has no per-slot attribute for
            // it.
            partitionVirIOs.virSMCARequired = new UnsignedInt8[smcaVirSlotNums.size()];
            for(int i = 0; i < partitionVirIOs.virSMCARequired.length; i++){
                partitionVirIOs.virSMCARequired[i] = new UnsignedInt8((short)2);
            }
        }
	
        Trace.trace("appahscT", "PILparActivateFunc.convertVirtualIOInfo");
        return partitionVirIOs;
    }



    /**
     * Sets the given partitions to not bootable.
     *
     * @param spFailedPartitions list of spFailedPartitions
     * @param props profile properties of the partition to be activated
     * @param cecMgr handle to the systems om manager
     * @param memAndLparInfo memory allocation info, may be null
     * @param allocProcInfo processor allocation info, may be null
     * @throws PIHscServerException
     */
    public static void setStolenLparsToNotBootable(HashSet spFailedPartitions, Hashtable props, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo memAndLparInfo, PIResourcesAllocationUtils.AllocProcAndLparInfo allocProcInfo) throws PIHscServerException{
        // Delegates with no activating partition ID.
        setStolenLparsToNotBootable(spFailedPartitions, props, cecMgr, memAndLparInfo, allocProcInfo, null);
    }

    /**
     * Sets the given partitions to not bootable.
     *
     * @param spFailedPartitions list of spFailedPartitions
     * @param props profile properties of the partition to be activated
     * @param cecMgr handle to the systems om manager
     * @param memAndLparInfo memory allocation info, may be null
     * @param allocProcInfo processor allocation info, may be null
     * @param lparId id of lpar that is currently being activated
     * @throws PIHscServerException
     */
    public static void setStolenLparsToNotBootable(HashSet spFailedPartitions, Hashtable props, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo memAndLparInfo, PIResourcesAllocationUtils.AllocProcAndLparInfo allocProcInfo, UnsignedInt16 lparId) throws PIHscServerException{
        // Adds null 5250 CPW data.
        setStolenLparsToNotBootable(spFailedPartitions, props, cecMgr, memAndLparInfo, allocProcInfo, null, lparId);
    }

    /**
     * Sets the given partitions to not bootable.
     *
     * @param spFailedPartitions list of spFailedPartitions
     * @param props profile properties of the partition to be activated
     * @param cecMgr handle to the systems om manager
     * @param memAndLparInfo memory allocation info, may be null
     * @param allocProcInfo processor allocation info, may be null
     * @param cpwAllocInfo 5250 CPW allocation info, may be null
     * @param lparId id of lpar that is currently being activated
     * @throws PIHscServerException
     */
    public static void setStolenLparsToNotBootable(HashSet spFailedPartitions, Hashtable props, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo memAndLparInfo, PIResourcesAllocationUtils.AllocProcAndLparInfo allocProcInfo, PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo cpwAllocInfo, UnsignedInt16 lparId) throws PIHscServerException{
        // Adds null huge page and BSR data; every chain ends in the nine-argument form.
        setStolenLparsToNotBootable(spFailedPartitions, props, cecMgr, memAndLparInfo, allocProcInfo, cpwAllocInfo, lparId, null, null);
    }
	/**
	 * Lowers the definition state of partitions that lose resources and rewrites their pending
	 * values. Data sets run in order: processors, memory, BSR, huge pages, the lparIDs set
	 * (definition state only), then 5250 CPW. Each skips ID 0xFFFF and steps 2 to 1, 4 to 3, 0x42
	 * to 0x41 and 0x82 to 0x81. The hypervisor is written first; its failure throws 146D or the
	 * server exception, while repository and indication failures are ignored.
	 */
	public static void setStolenLparsToNotBootable (HashSet lparIDs, Hashtable lparProcTypes, OmCecMgr cecMgr, PIResourcesAllocationUtils.AllocMemAndLparInfo stolenMemData, PIResourcesAllocationUtils.AllocProcAndLparInfo stolenProcData, 
							PIResourcesAllocationUtils.Alloc5250CPWAndLparInfo stolen5250CPWData, UnsignedInt16 bootLparID, PIResourcesAllocationUtils.AllocHugePageMemAndLparInfo stolenHugePageMemData, PIBsrAllocationUtils.AllocBsrAndLparInfo stolenBsrData) throws PIHscServerException
	{
		Trace.trace("appahscT", "-> PILparActivateFunc.setStolenLparsToNotBootable");
		Trace.trace("appahscF", "lparIDs = "+lparIDs);
		Trace.trace("appahscF", "procTypes = "+lparProcTypes);
		Trace.trace("appahscF", "cecMgr = "+cecMgr);
		HMCLogger.log("setStolenLparsToNotBootable -->");
		HMCLogger.log("lparIDs = "+lparIDs);
		HMCLogger.log("procTypes = "+lparProcTypes);

		HMCLogger.log("stolenMemData = "+stolenMemData);
		HMCLogger.log("stolenProcData = "+stolenProcData);
		HMCLogger.log("stolen5250CPWData = "+stolen5250CPWData);
		HMCLogger.log("stolenHugePageMemData = "+stolenHugePageMemData);
		HMCLogger.log("stolenBsrData = "+stolenBsrData);
		// lparProcTypes is only traced; the processor type of each partition comes from
		// stolenProcData.
		if(stolenProcData != null && stolenProcData.lparIDs != null && stolenProcData.lparIDs.length > 0) 
		{
			UnsignedInt32 lparAlcProcUnits;
			UnsignedInt8 procType;
			
			boolean isNotBootableDueToProc = false;
			
			//we get here only if procs were taken from this lpar
			for (int i = 0; i < stolenProcData.lparIDs.length; i++)
			{	
				isNotBootableDueToProc = false;
				UnsignedInt16 currLpar = stolenProcData.lparIDs[i];
				if(!currLpar.equals(new UnsignedInt16(0xFFFF)))
				{	
					// A partition whose manager cannot be found is skipped, so its pending
					// processors are left unchanged.
					RObject lparObj = null; 
					try{
						OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
						lparObj = lparMgr.getObject();
					} catch (RException re)
					{
						//can happen if not bootable and proc definitions
						continue;
					}
					UnsignedInt32 zeroProcUnits = new UnsignedInt32(0);
					UnsignedInt16 zeroProcs = new UnsignedInt16(0);
					// A type that is neither null nor 255 takes the shared branch; null or 255
					// takes the whole-processor branch further below.
					procType = (UnsignedInt8)stolenProcData.lparProcTypes.get(currLpar);
					
					FspLparProcessingInfo lparProcessingInfo = new FspLparProcessingInfo();
					
					// When the partition stays bootable, unsetProcs (0xFFFF) and unsetProcUnits
					// (UnsignedInt32(-1)) are written as minimum and maximum; only the allocated
					// values carry the reduced amount.
					UnsignedInt32 unsetProcUnits = new UnsignedInt32(-1);
					UnsignedInt16 unsetProcs = new UnsignedInt16(0xFFFF);
					lparAlcProcUnits = (UnsignedInt32)stolenProcData.lparProcSettings.get(currLpar);
					
					// PendSharingMode is written back unchanged in every outcome; it stays 0 if
					// the read fails.
					UnsignedInt8 sharingMode = new UnsignedInt8((short)0);
					try
					{
						sharingMode = (UnsignedInt8)lparObj.getProperty("PendSharingMode");
					} catch (RException e){}

					if(procType != null && !procType.equals(new UnsignedInt8((short)255)))
					{
						//shared
						if(lparAlcProcUnits != null && !lparAlcProcUnits.equals(zeroProcUnits))
						{
							long minProcUnitValue = 0;
							long maxProcUnitValue = 0;
							int minProcs = 0;
							int maxProcs = 0;
							
							//need to find min proc units and min proc for the lpar
							
							try
							{
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								lparObj = lparMgr.getObject();
								UnsignedInt32 atrMinProcUnitsInt32 = (UnsignedInt32) lparObj.getProperty("PendMinProcUnits");
								if(null != atrMinProcUnitsInt32){
									minProcUnitValue = atrMinProcUnitsInt32.longValue();
								}
								UnsignedInt32 atrMaxProcUnitsInt32 = (UnsignedInt32) lparObj.getProperty("PendMaxProcUnits");
								if( null != atrMaxProcUnitsInt32 ){
									maxProcUnitValue = atrMaxProcUnitsInt32.longValue();
								}
								UnsignedInt16 atrMinProcsInt16 = (UnsignedInt16)lparObj.getProperty("PendMinProcs");
								if( null != atrMinProcsInt16){
									minProcs = atrMinProcsInt16.intValue();
								}
								UnsignedInt16 atrMaxProcsInt16 = (UnsignedInt16)lparObj.getProperty("PendMaxProcs");
								if( null != atrMaxProcsInt16){
									maxProcs = atrMaxProcsInt16.intValue();
								}
							} catch(Throwable e){
								e.printStackTrace();
							}
							boolean procErr = false;
							int newAlcProcs = 0;
							// Units below PendMinProcUnits are an error. Otherwise maxProcsByUnits
							// is the units divided by MinProcUnit (10 if unreadable), and alcProcs
							// is the units rounded up to whole processors. Example: 250 units give
							// 25 and 3. PendMinProcs 4 raises the count to 4, since 4 is at most
							// 25, while PendMaxProcs 2 makes 3 an error. Unreadable limits count
							// as 0, so an unreadable PendMaxProcs makes any positive count an
							// error.
							if(lparAlcProcUnits.longValue() < minProcUnitValue) 
							{
								procErr = true;
							} else 
							{
								int minProcUnit_int = 10;
								try
								{
									UnsignedInt16 minProcUnits = (UnsignedInt16)cecMgr.getObject().getProperty("MinProcUnit");
									minProcUnit_int = minProcUnits.intValue();
								} catch(Throwable e)
								{
									e.printStackTrace(); 
								}
								int maxProcsByUnits = (int)(lparAlcProcUnits.longValue()/minProcUnit_int);
								int alcProcs;
								//round the processing units up to whole processors
								if(lparAlcProcUnits.longValue() % 100 != 0)
								{
									alcProcs = (int)(lparAlcProcUnits.longValue()/100) + 1;
								} else
								{
									alcProcs = (int)(lparAlcProcUnits.longValue()/100);
								}
								if(alcProcs < minProcs) 
								{
									if(minProcs <= maxProcsByUnits) {
										newAlcProcs = minProcs;
									}
									else {
										procErr = true;
									}
								} else if(alcProcs > maxProcs)
								{
									procErr = true;
								} else 
									newAlcProcs = alcProcs;
							}
							// An error zeroes every processor value and sets processor type 0,
							// marking the partition not bootable. Otherwise the reduced counts are
							// written, with minimum and maximum left as the unset markers.
							if(procErr)
							{
								isNotBootableDueToProc = true;
								
								lparProcessingInfo.setMinProcs(zeroProcs);
								lparProcessingInfo.setAllocProcs(zeroProcs);
								lparProcessingInfo.setMaxProcs(zeroProcs);
								
								lparProcessingInfo.setMinProcUnits(zeroProcUnits);
								lparProcessingInfo.setAllocProcUnits(zeroProcUnits);
								lparProcessingInfo.setMaxProcUnits(zeroProcUnits);
								
								lparProcessingInfo.setProcType(new UnsignedInt8((short)0));
								lparProcessingInfo.setSharingMode(sharingMode);
							} else 
							{
								lparProcessingInfo.setMinProcs(unsetProcs);
								lparProcessingInfo.setAllocProcs(new UnsignedInt16(newAlcProcs));
								lparProcessingInfo.setMaxProcs(unsetProcs);
								
								lparProcessingInfo.setMinProcUnits(unsetProcUnits);
								lparProcessingInfo.setAllocProcUnits(lparAlcProcUnits);
								lparProcessingInfo.setMaxProcUnits(unsetProcUnits);
								
								lparProcessingInfo.setProcType(new UnsignedInt8((short)0));
								lparProcessingInfo.setSharingMode(sharingMode);
							}
						} else 
						{
							// Shared partition with no units left: all values are zero and the
							// partition is marked not bootable.
							lparProcessingInfo.setMinProcs(zeroProcs);
							lparProcessingInfo.setAllocProcs(zeroProcs);
							lparProcessingInfo.setMaxProcs(zeroProcs);
							
							lparProcessingInfo.setMinProcUnits(zeroProcUnits);
							lparProcessingInfo.setAllocProcUnits(zeroProcUnits);
							lparProcessingInfo.setMaxProcUnits(zeroProcUnits);
							
							lparProcessingInfo.setProcType(new UnsignedInt8((short)0));
							lparProcessingInfo.setSharingMode(sharingMode);
							
							isNotBootableDueToProc = true;
						}
					} else
					{	
						// Whole processors are the units divided by 100, rounded down, so 250
						// units leave 2 processors. Fewer than 100 units zero everything and mark
						// the partition not bootable; so do missing units, since the null read is
						// caught.
						long hsaProcUnits = 0;
						try{
							hsaProcUnits = lparAlcProcUnits.longValue();
						}catch(Throwable e){
						}
						if(hsaProcUnits == 0 || (hsaProcUnits/100) == 0)
						{
							lparProcessingInfo.setMinProcs(zeroProcs);
							lparProcessingInfo.setAllocProcs(zeroProcs);
							lparProcessingInfo.setMaxProcs(zeroProcs);
							
							lparProcessingInfo.setProcType(new UnsignedInt8((short)255));
							lparProcessingInfo.setSharingMode(sharingMode);
							
							isNotBootableDueToProc = true;
						} else 
						{
							lparProcessingInfo.setMinProcs(unsetProcs);
							lparProcessingInfo.setAllocProcs(new UnsignedInt16((int)lparAlcProcUnits.longValue()/100));
							lparProcessingInfo.setMaxProcs(unsetProcs);
							
							lparProcessingInfo.setProcType(new UnsignedInt8((short)255));
							lparProcessingInfo.setSharingMode(sharingMode);
						}
								
						// Donor mode is written only on systems that support shared dedicated
						// processors; PendDonorMode replaces the default 1 when it can be read.
						if(cecMgr.isLPARSharedDedicatedProcSupported() == true)
						{
							UnsignedInt8 donorMode = new UnsignedInt8((short)1);
							try
							{
								donorMode = (UnsignedInt8)lparObj.getProperty("PendDonorMode");
							}catch(RException e)
							{
								//donor doesn't exist
							}
							
							lparProcessingInfo.setDonorMode(donorMode);
						}
					}
					
					// The current definition state is read from the hypervisor for each partition,
					// not from the repository.
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					if(isNotBootableDueToProc)
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else
					{
						//bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}
					
					if(setDefState != 0) 
					{
						try
						{
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}
						if (setDefState != 0) {
							try{
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
								
								//before Config change
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								RObject previousLpar = (RObject)lparMgr.getObject().clone();
								
								//set Config change as happen
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					
					// Pending processors are written even when the definition state did not
					// change.
					PIResourcesAllocationUtils.setPendingProc(currLpar, lparProcessingInfo, cecMgr);
				}
			}
		}
		// lparMem, lparReserv1Mem and lparReserv2Mem are read by the same index as lparIDs. Zero
		// memory steps the state down. Nonzero memory steps state 0x42 to 0x41 only when either
		// reserve is zero.
		if(stolenMemData != null && stolenMemData.lparIDs != null && stolenMemData.lparIDs.length > 0)
		{
			UnsignedInt32 zeroMem = new UnsignedInt32(0);
			for (int i = 0; i < stolenMemData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolenMemData.lparIDs[i];
				if(!currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					//check first if lpar's min,max and desired memory should be updated with 0
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					if(zeroMem.equals(stolenMemData.lparMem[i]))
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x42 && (zeroMem.equals(stolenMemData.lparReserv1Mem[i]) || zeroMem.equals(stolenMemData.lparReserv2Mem[i])))
						{
							setDefState = 0x41;
						}
					}
					if(setDefState != 0) 
					{
						try
						{
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}
						if (setDefState != 0) {
							//before Config change
							RObject previousLpar = null;

							try{
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								previousLpar = (RObject)lparMgr.getObject().clone();
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					// Zero memory sets minimum, desired and maximum to 0. Otherwise desired gets
					// the reduced amount, with -1 markers for minimum and maximum. The hpt ratio
					// is sent as 255 in both cases.
					if(zeroMem.equals(stolenMemData.lparMem[i]))
					{
						PIResourcesAllocationUtils.setPendingMemory(currLpar, stolenMemData.lparMem[i], stolenMemData.lparMem[i], stolenMemData.lparMem[i], new UnsignedInt8((short)255), cecMgr);
					}
					else
					{
						UnsignedInt32 minMem = new UnsignedInt32(-1L);
						UnsignedInt32 reqMem = stolenMemData.lparMem[i];
						UnsignedInt32 maxMem = new UnsignedInt32(-1L);
						PIResourcesAllocationUtils.setPendingMemory(currLpar, minMem, reqMem, maxMem, new UnsignedInt8((short)255), cecMgr);
					}
					
					//set MM pending values to 0 if necessary
					if(lparDefState == 0x42 || lparDefState == 0x41)
					{
						// For states 0x42 and 0x41, as read before this step, the reserves are
						// written the same way. A zero reserve zeroes all three of its values, and
						// a nonzero one keeps -1 markers around the reduced amount.
						UnsignedInt32 zero = new UnsignedInt32(0);
						UnsignedInt32 negative = new UnsignedInt32(-1L);
						
						UnsignedInt32 minReserv1 = negative;
						UnsignedInt32 reqReserv1 = stolenMemData.lparReserv1Mem[i];
						UnsignedInt32 maxReserv1 = negative;
						
						if(zeroMem.equals(stolenMemData.lparReserv1Mem[i]))
						{
							minReserv1 = zero;
							maxReserv1 = zero;
						}
						
						UnsignedInt32 minReserv2 = negative;
						UnsignedInt32 reqReserv2 = stolenMemData.lparReserv2Mem[i];
						UnsignedInt32 maxReserv2 = negative;
						
						if(zeroMem.equals(stolenMemData.lparReserv2Mem[i]))
						{
							minReserv2 = zero;
							maxReserv2 = zero;
						}
						
						PIResourcesAllocationUtils.setMMLparPendingMemory(currLpar, minReserv1, reqReserv1, maxReserv1, minReserv2, reqReserv2, maxReserv2, cecMgr); 
					}
				}
			}
		}
		// BSR: a zero count steps the state down, and the reduced count is assigned whether or not
		// the state changed.
		if(stolenBsrData != null && stolenBsrData.lparIDs != null && stolenBsrData.lparIDs.length > 0)
		{
			UnsignedInt32 zeroMem = new UnsignedInt32(0);
			for (int i = 0; i < stolenBsrData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolenBsrData.lparIDs[i];
				if(currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					HMCLogger.log("BSR."+currLpar+" is 0xFFFF, so no need to set it to not bootable");
					continue;  // no need for un-allocated bsr device
				}else {
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					if(zeroMem.equals(stolenBsrData.lparBsr[i]))
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						//Bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}

					if(setDefState != 0) 
					{
						try
						{
							HMCLogger.log("BSR.setting lparID  "+currLpar+" to not bootable");
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}

						if (setDefState != 0) {
							//before Config change
							try{
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								RObject previousLpar = (RObject)lparMgr.getObject().clone();
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					HMCLogger.log("| BSR.setLparBsrAssignment "+stolenBsrData.lparBsr[i]+" on lpar "+currLpar);
					PIBsrAllocationUtils.setLparBsrAssignment(currLpar, stolenBsrData.lparBsr[i], cecMgr);

				} 
			}
		}

		if(stolenHugePageMemData != null && stolenHugePageMemData.lparIDs != null && stolenHugePageMemData.lparIDs.length > 0)
		{
			// Huge page counts are 16-bit. A zero count steps the state down, and minimum, desired
			// and maximum are all set to the reduced count.
			UnsignedInt16 zeroMem = new UnsignedInt16(0);
			for (int i = 0; i < stolenHugePageMemData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolenHugePageMemData.lparIDs[i];
				if(currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					HMCLogger.log("HPM."+currLpar+" is 0xFFFF, so no need to set it to not bootable");
					continue;
				}else {
					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					int setDefState = 0;
					boolean defStateHasChanged = false;
					if(zeroMem.equals(stolenHugePageMemData.lparMem[i]))
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						//Bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}

					if(setDefState != 0) 
					{
						try
						{
							HMCLogger.log("HPM.setting lparID  "+currLpar+"to not bootable");
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
						} catch (Throwable e)
						{
							if(!(e instanceof PIHscServerException))
							{
								throw new PIHscServerException("146D", e);
							} else
							{
								throw (PIHscServerException)e;
							}
						}

						if (setDefState != 0) {
							try{
								HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();

								//before Config change
								OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
								RObject previousLpar = (RObject)lparMgr.getObject().clone();

								//set Config change as happen
								lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
								//Send IE
								eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
							} catch (Throwable e){}
						}
					}
					HMCLogger.log("HPM.setPending "+stolenHugePageMemData.lparMem[i]+" on lpar "+currLpar);
					PIResourcesAllocationUtils.setPendingHugePageMemory(currLpar, stolenHugePageMemData.lparMem[i], stolenHugePageMemData.lparMem[i], stolenHugePageMemData.lparMem[i], cecMgr);
				} 
			}
		}

		
		// IDs passed in lparIDs are only stepped down; their pending values are not changed here.
		if(null !=  lparIDs){
			Iterator iter = lparIDs.iterator();
			while(iter.hasNext()){
				UnsignedInt16 currLpar = (UnsignedInt16) iter.next();
				if(currLpar.equals(new UnsignedInt16(0xFFFF))){
					continue;
				}

				int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
				int setDefState = 0;
				if(lparDefState == 2)
				{
					setDefState = 1;
				}
				else if(lparDefState == 4)
				{
					setDefState = 3;
				}
				else if(lparDefState == 0x42)
				{
					setDefState = 0x41;
				}
				else if(lparDefState == 0x82)
				{
					setDefState = 0x81;
				}
				else if(lparDefState == 0x81) 
				{
				}
				if(setDefState != 0) 
				{
					try
					{
						cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
					} catch (Throwable e)
					{
						if(!(e instanceof PIHscServerException))
						{
							throw new PIHscServerException("146D", e);
						} else
						{
							throw (PIHscServerException)e;
						}
					}
					if (setDefState != 0) {
						try{
							//before Config change
							HSCEventIndicationMgr eiMgr = HSCEventIndicationMgr.getInstance();
							OmLparMgr lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
							RObject previousLpar = (RObject)lparMgr.getObject().clone();

							//set Config change as happen
							lparMgr.getObject().setProperty("DefinitionState", new UnsignedInt8((short)setDefState));

							//Send IE
							eiMgr.sendIndication(4, lparMgr.getObject(), previousLpar);
						} catch (Throwable e){}
					}
				}
			}
		}
		
		
		
		RObject obj1 = cecMgr.getObject();
		boolean isHMCSupported1 = false;
		try{
			isHMCSupported1 = ((Boolean)obj1.getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
		}catch(Throwable e){
		}
		// 5250 CPW: a partition steps down only when its new setting is null or 0 and its
		// PendMinInteractivePerf is above 0. Here the hypervisor write, repository update and
		// indication share one try, so a failure in any of them throws 146D.
		if(stolen5250CPWData != null && stolen5250CPWData.lparIDs != null && stolen5250CPWData.lparIDs.length > 0)
		{
			for (int i = 0; i < stolen5250CPWData.lparIDs.length; i++)
			{
				UnsignedInt16 currLpar = stolen5250CPWData.lparIDs[i];
				if(!currLpar.equals(new UnsignedInt16(0xFFFF)))
				{
					HSCEventIndicationMgr eiMgr = null;
					RObject prevLparObj = null;

					int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(currLpar).intValue();
					OmLparMgr lparMgr;
					RObject lparObj;
					// A minimum that cannot be read stays 0, which keeps the partition bootable
					// and writes the setting as given.
					int intMin5250CPW  = 0;
					try
					{
						lparMgr = cecMgr.getLparMgr(currLpar+"*"+cecMgr.getCecName());
						lparObj = lparMgr.getObject();
					} catch (Throwable e)
					{
						//can happen if not bootable and 5250 CPW definitions
						continue;
					}
					try
					{
						UnsignedInt16 min5250CPW  = (UnsignedInt16)lparObj.getProperty("PendMinInteractivePerf");
						intMin5250CPW   = min5250CPW.intValue();
					} catch (RException e)
					{
					}

					boolean defStateHasChanged = false;
					int setDefState = 0;
					UnsignedInt16 lpar5250CPWSet = (UnsignedInt16)stolen5250CPWData.lpar5250CPWSettings.get(currLpar);
					if((lpar5250CPWSet == null || lpar5250CPWSet.equals(new UnsignedInt16(0))) && (intMin5250CPW > 0) )
					{
						if(lparDefState == 2)
						{
							setDefState = 1;
						}
						else if(lparDefState == 4)
						{
							setDefState = 3;
						}
						else if(lparDefState == 0x42)
						{
							setDefState = 0x41;
						}
						else if(lparDefState == 0x82)
						{
							setDefState = 0x81;
							defStateHasChanged = true;
						}
						else if(lparDefState == 0x81) 
						{
							defStateHasChanged = true;
						}
					} else 
					{
						//Bootable
						if(lparDefState == 0x82 || lparDefState == 0x81)
						{
							defStateHasChanged = true;
						}
					}
					if(setDefState != 0) 
					{
						try
						{
							cecMgr.getCmdHelper().setLparSlotDefinitionState(currLpar, new UnsignedInt8((short)setDefState));
							prevLparObj = (RObject)lparMgr.getObject().clone();
							eiMgr = HSCEventIndicationMgr.getInstance();

							//set Config change as happen
							lparObj.setProperty("DefinitionState", new UnsignedInt8((short)setDefState));
							
							//Send IE
							eiMgr.sendIndication(4, lparMgr.getObject(), prevLparObj);
						} catch (Throwable e)
						{
							throw new PIHscServerException("146D", e);
						}
					}
					// A zero setting with a positive minimum frees the partition's CPW. Any other
					// non-null setting is written as desired, with 0xFFFF minimum and maximum, and
					// a null setting writes nothing.
					if(lpar5250CPWSet != null)   // 5250 new value
					{						
						if (lpar5250CPWSet.equals(new UnsignedInt16(0)) && (intMin5250CPW > 0))
						{ // free the 5250 CPW of this lpar
							PIResourcesAllocationUtils.free5250CPW(currLpar,cecMgr);
						}
						else
						{
							UnsignedInt16 min5250CPW = new UnsignedInt16(0xFFFF);
							UnsignedInt16 req5250CPW = lpar5250CPWSet;
							UnsignedInt16 max5250CPW = new UnsignedInt16(0xFFFF);
							PIResourcesAllocationUtils.setPendingInteractivePerf(currLpar, min5250CPW, req5250CPW, max5250CPW, cecMgr);
						}
					}
				}
			}
		}
		
		Trace.trace("appahscT", "PILparActivateFunc.setStolenLparsToNotBootable <-");
		
	}

	/**
	 * Moves each listed partition whose I/O resources were taken over to its
	 * corresponding new definition state and sends a state change indication for it.
	 * 
	 * @param lparsWithStolenResources partition IDs; 0xFFFF entries are skipped
	 * @param cecMgr
	 * @throws PIHscServerException
	 */
	public static void setStolenLparsToNotBootable(ArrayList lparsWithStolenResources, 
			OmCecMgr cecMgr) throws PIHscServerException {
		// Uses the same step-down as the data-set form, written with decimal codes: 2 to 1, 4 to
		// 3, 66 to 65, 130 to 129; 129 and other states are left alone. A hypervisor failure
		// throws, while a failed repository update or indication has no effect.
		Iterator lparsWithStolenResourcesEnum = lparsWithStolenResources.iterator();
		while(lparsWithStolenResourcesEnum.hasNext()) {
			UnsignedInt16 lparID = (UnsignedInt16)lparsWithStolenResourcesEnum.next();
			if(lparID.equals(new UnsignedInt16(0xFFFF))) {
				//no stolen resources
				continue;
			}
			//map the current definition state of the partition to its new state
			int lparDefState = cecMgr.getCmdHelper().getLparSlotDefinitionState(lparID).intValue();
			int newLparDefState, bootable;
			newLparDefState = bootable = 0;
			if(lparDefState == 2) {
				newLparDefState = 1;
			} else if(lparDefState == 4) {
				newLparDefState = 3;
			} else if(lparDefState == 66) {
				newLparDefState = 65;
			} else if (lparDefState == 130) {
				newLparDefState = 129;
				bootable = 1;
			} else if (lparDefState == 129) {
				//just leave the values alone
				bootable = 1;
			}
			//set the new lpar state
			if(0 != newLparDefState) {
				//set the new state
				try {
					cecMgr.getCmdHelper().setLparSlotDefinitionState(lparID,
							new UnsignedInt8((short) newLparDefState));
				} catch (Throwable t) { 
					if(t instanceof PIHscServerException) {
						throw (PIHscServerException)t;
					}else {
						throw new PIHscServerException("146D", t);
					}
				}
				//raise a state changed indication for the lpar
				//if we haven't set the lpar state, don't send the indication
				if(0 != newLparDefState) {
					try {
						HSCEventIndicationMgr indMgr =
							HSCEventIndicationMgr.getInstance();
						OmLparMgr lparMgr = cecMgr.getLparMgr(lparID+"*"+cecMgr.getCecName());
						RObject oldLparObj = (RObject)lparMgr.getObject().clone();
						lparMgr.getObject().setProperty("DefinitionState",
								new UnsignedInt8((short) newLparDefState));
						indMgr.sendIndication(4,
								lparMgr.getObject(), oldLparObj);
					} catch (Throwable t){
						//ok if this fails
					}
				}
			}
		}
	}
    /**
     * For Full system partition active
     * Builds the list of PCI slots in the CEC's I/O drawers that are not allocated
     * to the partition being activated.
     * 
     * @param actiEnvironment
     * @return the slot IDs, or null if the I/O drawers cannot be found
     * @throws PIHscServerException
     */
    static UnsignedInt32[] getFsparIOSlots(ActivateEnv actiEnvironment) throws PIHscServerException {
    	// Walks every PCI slot of every I/O drawer associated with the system and keeps its
    	// DeviceID unless the slot's first associated partition is the activating partition on
    	// this system. A CIM error or null result for the drawer list returns null. Any failure
    	// while reading a drawer's slots becomes 03FA, unless it already is a server exception.
    	Trace.trace("appahscT", "-> PILparActivateFunc.getFsparIOSlots");
    	Trace.trace("appahscF", "actiEnvironment = "+actiEnvironment);
		CIMInstance slotInst = null;
		String sysName = null;
		int iParLoc = -1;
		int iParLpar = -1;
		Vector<UnsignedInt32> ioSlotVec = new Vector<UnsignedInt32>();
		String namespace = actiEnvironment.getNamespace();
		CIMOMHandle cimOmHdl = actiEnvironment.getCimHandle();
		String sysCecNam = actiEnvironment.getCecName();
		CIMObjectPath cecPath = actiEnvironment.getCecPath();
		CIMObjectPath assocPath = new CIMObjectPath("IBMHSC_UsingIODrawer", namespace);
		Vector<CIMObjectPath> ioUnitPathVec = null;
		try {
			ioUnitPathVec = CimomWrapper.associatorNames(cimOmHdl,assocPath, cecPath, "IBMHSC_IODrawer", "Antecedent", "Dependent");
		} catch (CIMException e){
			return null;
		}
		if (null == ioUnitPathVec) {
			return null;
		}
        if(Trace.LEVEL >= 3) {Trace.trace("appahscD", "ioUnitPathVec "+ioUnitPathVec);}

    	Enumeration ioUnitPahtEnum = ioUnitPathVec.elements();
		Vector<CIMInstance> partPahtVec = null;
		CIMObjectPath iut = null;
		while (ioUnitPahtEnum.hasMoreElements()){
			iut = (CIMObjectPath) ioUnitPahtEnum.nextElement();
			partPahtVec = null;
			try {
				Vector<CIMObjectPath> slotPathVec = CimomWrapper.associatorNames(cimOmHdl, new CIMObjectPath("IBMHSC_IODrawerSlot", namespace), iut, 
						"IBMHSC_PCISlot", "GroupComponent", "PartComponent");
					
					if (slotPathVec != null && slotPathVec.size() > 0){
						Enumeration pathselem = slotPathVec.elements();
						CIMObjectPath path;
	
						while (pathselem.hasMoreElements()){
							path = (CIMObjectPath)pathselem.nextElement();
							slotInst = CimomWrapper.getInstance(cimOmHdl, path, cimOmHdl.getClass(path, false), false);
							// DeviceID is a decimal string parsed as a long.
							UnsignedInt32 slotId = new UnsignedInt32(
									Long.parseLong((String) slotInst.getProperty("DeviceID").getValue().getValue()));
	
							partPahtVec = null;
							try {
								partPahtVec =  CimomWrapper.associators(cimOmHdl, new CIMObjectPath("IBMHSC_AllocatedSlot", namespace), path,
									"IBMHSC_Partition", "PartComponent", "GroupComponent", false, false, null);
							} catch (CIMException cimNotFound){
								partPahtVec = null;
							}
							
							// A slot with no owning partition is kept without further checks.
							if (null == partPahtVec || partPahtVec.size() <= 0){
								// The slot is not allocated to any partition,
								// so we directly add it into ioSlotVec
								ioSlotVec.add(slotId);
								continue;
							}
							
							// partition name format is <lparID>*<cecName>
							sysName = (String) partPahtVec.firstElement().getProperty("Name").getValue().getValue();
							// The owner name "3*sysA" gives partition 3 on system "sysA"; the slot
							// is dropped only when both match the activating partition.
							iParLoc = sysName.indexOf('*');
							iParLpar = Integer.parseInt(sysName.substring(0, iParLoc));
							sysName = sysName.substring(iParLoc +1);
							if (sysName.equals(sysCecNam)) {
								if (iParLpar != actiEnvironment.getLparID() ) {
									ioSlotVec.add(slotId);
								}
							} else {
									ioSlotVec.add(slotId);
							}
						}
					}
					
			} catch (Throwable t) {
				if (t instanceof PIHscServerException) {
					throw (PIHscServerException)t;
				}else {
					throw new PIHscServerException("03FA", null);
				}
			}
		}
		Trace.trace("appahscT", "PILparActivateFunc.getFsparIOSlots <-");
		// An empty array is returned when the drawers have no slots left.
		return ioSlotVec.toArray(new UnsignedInt32[ioSlotVec.size()]);
    }

    /**
     * Resolves the tagged I/O DRC indexes of a profile.
     * 
     * @return load source, alt load source, console, alt console and ECS DRC indexes
     * @throws PIHscServerException
     */
    static UnsignedInt32[] getProfTagIOSetting(
    		Hashtable profProps, DesiredRequiredIOVec ioInfo, 
    		PIResourcesAllocationUtils.VirtualIOInfo vioInfo,  
    		OmCecMgr cecMgr, 
    		UnsignedInt16 lparID) throws PIHscServerException {
    	// A true TaggedIOInfo entry makes that position's profile value a virtual slot number,
    	// turned into a DRC index through getVirtualIoDrcIndexAndName. An untagged value is kept
    	// only if it maps to a location code, or for the two consoles an HEA logical port. Missing
    	// values become 0, except the load source, which may stay null.
    	Trace.trace("appahscT", "-> PILparActivateFunc.getProfTagIOSetting");
    	Trace.trace("appahscF", "profProps = "+profProps);
    	Trace.trace("appahscF", "ioInfo = "+ioInfo);
    	Trace.trace("appahscF", "vioInfo = "+vioInfo);
    	Trace.trace("appahscF", "cecMgr = "+cecMgr);
    	Trace.trace("appahscF", "lparID = "+lparID);
		final int TAGGEDIO_INFO_FLAGS = 5;
		UnsignedInt32[] taggedIOs = new UnsignedInt32[TAGGEDIO_INFO_FLAGS];
		UnsignedInt32 loadSourceDRCIndex = null;
		UnsignedInt32 altLoadSourceDRCIndex = null;
		UnsignedInt32 consoleDRCIndex = null;
		UnsignedInt32 altConsoleDRCIndex = null;
		UnsignedInt32 ecsDRCIndex = null;
		//load source, alt load source, console, alt console, EcsDRC.
		
		boolean isTaggedIO ;
		boolean isFullSysPartProf;
		FspCmdHelper fspCmdHelper = cecMgr.getCmdHelper();
		// Tagged slot numbers must be below the profile's MaxVirtualSlots, which is 4 when vioInfo
		// or its value is missing.
		int iMaxViO = 4;
		if (vioInfo != null && null != vioInfo.maxVIOSlots) {
			iMaxViO = vioInfo.maxVIOSlots.intValue();
		}
		
		// FullSysPartProf must be present; a null value throws NullPointerException here.
		isFullSysPartProf = ((UnsignedInt8)profProps.get("FullSysPartProf")).intValue() == 1;
		Vector taggedIO = (Vector)profProps.get("TaggedIOInfo");

		int requiredIs2 = 0;
		//get load source
		loadSourceDRCIndex = (UnsignedInt32)profProps.get("LoadSourceDRCIndex");
		// On a system where isSquadronsCec is true, the profile must name a load source, else
		// 0629.
		if (cecMgr.isSquadronsCec() && loadSourceDRCIndex == null) {
			HMCLogger.log("ERROR: load source is not defined in the profile for OS400 partition");
			throw new PIHscServerException("0629",null);
		}
		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 0) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(0);
			if (null != boolObj && boolObj.booleanValue()){
				isTaggedIO = true;
			}
		}
		// An untagged load source counts as required when ioInfo lists it among the required
		// slots. A tagged one is matched against the virtual SCSI adapter slots; on a match it is
		// replaced by the slot's DRC index and counts as required when that adapter's flag is 2.
		// With vioInfo null, as from doFsparResource, it is kept unchanged.
		if (!isTaggedIO) {
		requiredIs2 = 0;
		if (null != ioInfo && ioInfo.requiredIOs.contains(loadSourceDRCIndex)) {
			requiredIs2 = 1;
		}
		} else {
		 //load source should be virtual scsi
			if (null != vioInfo){
				UnsignedInt16 drcIndex = new UnsignedInt16((int)loadSourceDRCIndex.longValue());	
				UnsignedInt16[] aVirScsi = vioInfo.virSCSIAdapters;
				if (null != aVirScsi && aVirScsi.length > 0) {
					int i = 0 ;
					for (; i < aVirScsi.length; i++ ) {
						if (drcIndex.equals(aVirScsi[i])) {
							Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID,drcIndex);
							loadSourceDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
							if (vioInfo.virSCSIRequired[i].intValue() == 2) {
								requiredIs2 = 1;
							}
							break;
						}
					}

				}
			}
		}
		// A present load source is not checked for a full-system profile. On an isSquadronsCec
		// system it must be required, else 0628. Elsewhere it must be required or 0, so a nonzero
		// index that is only desired fails with 0628.
		if (null != loadSourceDRCIndex) {
			if (isFullSysPartProf){
			} else if (cecMgr.isSquadronsCec()){
				if (0 == requiredIs2){
					throw new PIHscServerException("0628",null);
				}
			} else {
				//non-squadron model: a zero load source index is allowed
				if (0 == requiredIs2 && loadSourceDRCIndex.intValue() != 0){
					throw new PIHscServerException("0628", null); 
				}
			}
		}
		//get AltLoad source
		altLoadSourceDRCIndex = (UnsignedInt32)profProps.get("AltLoadSourceDRCIndex");
		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 1) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(1);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}

		// With 4 virtual slots, tagged value 5 fails with 0627, while tagged value 2 is replaced
		// by slot 2's DRC index.
		if (isTaggedIO && null != altLoadSourceDRCIndex) {
			if (altLoadSourceDRCIndex.longValue() >= 0
					&& altLoadSourceDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(altLoadSourceDRCIndex.intValue()));	
				altLoadSourceDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		// An untagged index with no location code becomes 0.
		if (null == altLoadSourceDRCIndex) {
			altLoadSourceDRCIndex = new UnsignedInt32(0);
		} else {
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(altLoadSourceDRCIndex);
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0)) {
				altLoadSourceDRCIndex = new UnsignedInt32(0);
			}
		}
		//get Console Index
		consoleDRCIndex = (UnsignedInt32)profProps.get("ConsoleDRCIndex");

		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 2) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(2);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}
		if (isTaggedIO && null != consoleDRCIndex) {
			if (consoleDRCIndex.longValue() >= 0
					&& consoleDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(consoleDRCIndex.intValue()));
				
				consoleDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		if (null == consoleDRCIndex) {
			consoleDRCIndex = new UnsignedInt32(0);
		} else {
			// A console index is also kept when it maps to an HEA logical port, even without a
			// location code.
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(consoleDRCIndex);
			UnsignedInt16 logicalPortID = cecMgr.heaLogicalPortDrcIndexToLogicalID(consoleDRCIndex);
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0) && null == logicalPortID) {
				consoleDRCIndex = new UnsignedInt32(0);
			}
		}
		//get AltConsole Index
		altConsoleDRCIndex = (UnsignedInt32)profProps.get("AltConsoleDRCIndex");
		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 3) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(3);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}
		if (isTaggedIO && null != altConsoleDRCIndex) {
			if (altConsoleDRCIndex.longValue() >= 0
					&& altConsoleDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(altConsoleDRCIndex.intValue()));
				altConsoleDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		if (null == altConsoleDRCIndex) {
			altConsoleDRCIndex = new UnsignedInt32(0);
		} else {
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(altConsoleDRCIndex);
			// Same rule as the console: an untagged index is kept if it has a location code or
			// maps to an HEA logical port.
			UnsignedInt16 logicalPortID = cecMgr.heaLogicalPortDrcIndexToLogicalID(altConsoleDRCIndex);
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0) && null == logicalPortID) {
				altConsoleDRCIndex = new UnsignedInt32(0);
			}
		}
		//get Ecs Index
		ecsDRCIndex = (UnsignedInt32)profProps.get("ECSDRCIndex");
		isTaggedIO = false;
		if (null != taggedIO && taggedIO.size() > 4) {
			Boolean boolObj = (Boolean)taggedIO.elementAt(4);
			if (null != boolObj && boolObj.booleanValue()) {
				isTaggedIO = true;
			}
		}
		if (isTaggedIO && null != ecsDRCIndex) {
			if (ecsDRCIndex.longValue() >= 0
					&& ecsDRCIndex.longValue() >= iMaxViO) {
				throw new PIHscServerException("0627", null);
			} else {
				Map attrs = fspCmdHelper.getVirtualIoDrcIndexAndName(lparID, new UnsignedInt16(ecsDRCIndex.intValue()));
				ecsDRCIndex = (UnsignedInt32)attrs.get("DRC_INDEX");
			}
		}
		// The ECS index follows the alternate load source rule: only a location code keeps an
		// untagged value.
		if (null == ecsDRCIndex) {
			ecsDRCIndex = new UnsignedInt32(0);
		} else {
			String antcdPhysLoc = cecMgr.drcIndexToLocationCode(ecsDRCIndex);
			if (!isTaggedIO && (null == antcdPhysLoc ||  antcdPhysLoc.trim().length() <= 0)) {
				ecsDRCIndex = new UnsignedInt32(0);
			}
		}
		// The order matches the m_*_ind constants and the argument order of setPendingIO and
		// doSetPendingIO.
		taggedIOs[0] = loadSourceDRCIndex; //load src
		taggedIOs[1] = altLoadSourceDRCIndex; //alt load src
		taggedIOs[2] = consoleDRCIndex; //console
		taggedIOs[3] = altConsoleDRCIndex; //altconsole
		taggedIOs[4] = ecsDRCIndex; //ecsIO
		Trace.trace("appahscT", "PILparActivateFunc.getProfTagIOSetting <-");
		return taggedIOs;
   }
    //----------------------------------------------------------------------
    static void doFsparUserSetAutoIpl(UnsignedInt16 lparIdUint16, Hashtable profProps,
        ActivateOverrideAttrs overrideAttrs, boolean isOS400, OmCecMgr cecMgr)
        throws PIHscServerException
    //----------------------------------------------------------------------
    {
        // Applies boot settings for a full-system activation. Each value is compared with the
        // repository copy; only when one differs (vspChange) are the VSP attributes written to the
        // hypervisor, mirrored into the repository and announced. doFsparResource passes its
        // isVDemand flag as isOS400, which chooses whether boot mode (false) or IPL source (true)
        // is honoured.
        Trace.trace("appahscT", "-> PILparActivateFunc.doFsparUserSetAutoIpl");
        Trace.trace("appahscF", "lparIdUint16 = " + lparIdUint16);
        Trace.trace("appahscF", "profProps = " + profProps);
        Trace.trace("appahscF", "overrideAttrs = " + overrideAttrs);
        Trace.trace("appahscF", "isOS400 = " + isOS400);
        Trace.trace("appahscF", "cecMgr = " + cecMgr);
        
        FspVspAttr vspAttr = new FspVspAttr();
        UnsignedInt8               bootMode=null;
        UnsignedInt8               iplSource=null;
        UnsignedInt8               keylock=null;
        int vspChange = 0;
        OmLparMgr  lparMgr = null;
        RObject    lparObject = null;
        UnsignedInt8         lparBootMode = null;
        UnsignedInt8         lparIplSource = null;
        UnsignedInt8         lparKeylock = null;
        UnsignedInt8         autoIplEnabled = null;
        UnsignedInt8         lparAutoIpl = null;
        UnsignedInt8         lparInfoFromFsp = null;


        try
        {
            // If the manager or any of these properties cannot be read, the method returns
            // quietly. None of the later settings is then applied: redundant path, processor
            // compatibility mode and the two pool settings.
            lparMgr =  cecMgr.getLparMgr(lparIdUint16 + "*" + cecMgr.getCecName());
            lparObject = lparMgr.getObject();
            lparBootMode = (UnsignedInt8)lparObject.getProperty("BootMode");
            lparIplSource =(UnsignedInt8)lparObject.getProperty("IPLSource");
            lparKeylock =(UnsignedInt8)lparObject.getProperty("Keylock");
            lparAutoIpl =(UnsignedInt8)lparObject.getProperty("PowerOnWithHypervisor");
            lparInfoFromFsp = (UnsignedInt8)lparObject.getProperty("RedundantPath");

        }
        catch (Throwable t)
        {
            HMCLogger.log("ERROR: extracting lpar manager/object");
            t.printStackTrace();
            return;
        }

        //11. Check User Specified boot Mode override
        if ( overrideAttrs != null )
        {
            bootMode = overrideAttrs.bootMode;
            iplSource = overrideAttrs.iplSource;
            keylock = overrideAttrs.keylock;
        }

        //12. Check/Normalize the bootMode/boot related fields
        if (!isOS400)
        {
            // Boot mode comes from the override unless that is null or 255, then from the profile;
            // a difference from the current value marks a change. With isOS400 set, 255 is sent.
            if (bootMode != null && bootMode.intValue() != 255)
            {
                vspAttr.setBootMode(bootMode);
            }
            else
            vspAttr.setBootMode((UnsignedInt8)profProps.get("BootMode"));

            if(!vspAttr.getBootMode().equals(lparBootMode))
            {
                HMCLogger.log("Boot mode changes vspAttr = " + vspAttr.getBootMode() + " cur " + lparBootMode);
                vspChange = 1;
            }
        }
        else
        {
            vspAttr.setBootMode(new UnsignedInt8((short)255));
        }
        // IPL source is sent only with isOS400 set and an override that is not 255; a difference
        // from the current value marks a change.
        if (!isOS400)
        {        
            vspAttr.setIplSource(new UnsignedInt8((short)255));
        }
        else
        {
            if (iplSource != null && iplSource.intValue() != 255)
            {
                vspAttr.setIplSource(iplSource);
                if(!(vspAttr.getIplSource().equals((lparIplSource))))
                    vspChange = 1;
            }
            else
            {
                vspAttr.setIplSource(new UnsignedInt8((short)255));
            }
        }

        // Keylock is taken only from a non-255 override; otherwise 255 is sent.
        if (keylock != null && keylock.intValue() != 255)
        {
            vspAttr.setKeylock(keylock);
            if(!(vspAttr.getKeylock().equals(lparKeylock)))
                vspChange = 1;
        }
        else
        {
            vspAttr.setKeylock(new UnsignedInt8((short)255));
        }

        // A profile without AutoIPLEnabled sends 1 without marking a change; a profile value that
        // differs from PowerOnWithHypervisor marks one.
        autoIplEnabled = (UnsignedInt8)profProps.get("AutoIPLEnabled");
        if ( autoIplEnabled == null )
            autoIplEnabled = new UnsignedInt8((short)1);
        else
            if (!autoIplEnabled.equals(lparAutoIpl))
               vspChange = 1;

        vspAttr.setAutoIpl(autoIplEnabled);

        OmLparActResourceUpdater lparActUpdater = new OmLparActResourceUpdater(lparMgr);

        try
        {
	        if(vspChange != 0)
	        {
	            HSCEventIndicationMgr eventMgr = HSCEventIndicationMgr.getInstance();
	            RObject oldLparRObj = (RObject)lparMgr.getObject().clone();
                cecMgr.getCmdHelper().setLparVSPAttributes(lparIdUint16, vspAttr);

	            lparActUpdater.updateVspAttr(vspAttr);
	
	            // 4 is the modify indication type
	            eventMgr.sendIndication(4, lparMgr.getObject(), oldLparRObj);
	        }
        }
        catch (PIHscCmdMgrException cmdEx)
        {
            // Command errors 1552 and 1400 become server error 146D; other command errors pass
            // through.
            if(cmdEx.getHscExId().equals("1552") || cmdEx.getHscExId().equals("1400"))
            {
                throw new PIHscServerException("146D",cmdEx);
            }
            else
            {
                throw cmdEx;
            }
        }

        
        UnsignedInt8 newDesiredRedundantPath = (UnsignedInt8)profProps.get("RedundantPath");
        // The redundant error path is written only when the profile has a value that differs from
        // the current RedundantPath and the system supports the setting.
        if ((newDesiredRedundantPath != null) && (lparInfoFromFsp.shortValue() != newDesiredRedundantPath.shortValue()))
        {
            if (cecMgr.isLPARRedundantErrorPathSupported())
            {
                try
                {
                    cecMgr.getCmdHelper().setLparRedundantErrorPath(lparIdUint16, newDesiredRedundantPath);
                    lparActUpdater.updateLparRedundantErrPath(newDesiredRedundantPath);
                }
                catch (PIHscCmdMgrException cmdEx)
                {
                    if(cmdEx.getHscExId().equals("1552") || cmdEx.getHscExId().equals("1400"))
                    {
                        throw new PIHscServerException("146D",cmdEx);
                    }
                    else
                    {
                        throw cmdEx;                   
                    }
                }
            }
            
        }

        //--- Update the Processor Compatibility Mode
        UnsignedInt8 newDesiredProcCompatMode = (UnsignedInt8)profProps.get("ProcessorMode");

        if (newDesiredProcCompatMode != null) {
          HMCLogger.log("In PILparActivatFunc.doFsparUserSetAutoIpl method ... "+
        		  "newDesiredProcCompatMode = "+newDesiredProcCompatMode.intValue());
        } else  {
          HMCLogger.log("In PILparActivatFunc.doFsparUserSetAutoIpl method ... "+
        		  "newDesiredProcCompatMode = null.");
        }
        // The processor compatibility mode update is called on every run that gets this far, with
        // a null mode when the profile lacks ProcessorMode.
        PIResourcesAllocationUtils.doProcCompatModeUpdate(lparIdUint16, cecMgr, newDesiredProcCompatMode);

        //--- Update the OptiConnect parameters
        if (isOS400)
        {
            Object hslObj = null;
            Object vOptiObj = null;
            try
            {
                vOptiObj = lparObject.getProperty("VirtualOptiConnect");
                hslObj = lparObject.getProperty("HSLOptiConnect");
                UnsignedInt8 hslFromFsp = (UnsignedInt8)hslObj;
                UnsignedInt8 virtualOptiConnectFromFsp = (UnsignedInt8)vOptiObj;
                UnsignedInt8 hslOptiConnect =  (UnsignedInt8)profProps.get("HSLOptiConnectPool");
                UnsignedInt8 virtualOptiConnect = (UnsignedInt8)profProps.get("VirtualOptiConnectPool");

                // For each pool setting, the profile value wins and marks a change when it differs
                // from the repository. Without a profile value the repository value is kept; when
                // both are missing, 1 (HSL) and 0 (virtual) are used and count as a change.
                boolean isChange = false;
                FspLparVirtualOptiConnect fspLparVirtualOptiConnect = new FspLparVirtualOptiConnect();
    
                if (hslOptiConnect != null)
                {
                    if (hslFromFsp == null ||  !hslOptiConnect.equals(hslFromFsp))
                    {
                        isChange = true;
                    }
                    fspLparVirtualOptiConnect.setHslOptiConnect(hslOptiConnect);
                }
                else
                    if (hslFromFsp != null)
                        fspLparVirtualOptiConnect.setHslOptiConnect(hslFromFsp);          
                    else
                    {
                        isChange = true;
                        fspLparVirtualOptiConnect.setHslOptiConnect(new UnsignedInt8((short)1));
                    }
                 
                if (virtualOptiConnect != null)
                {
                    if (virtualOptiConnectFromFsp == null ||  !virtualOptiConnectFromFsp.equals(virtualOptiConnect))
                    {
                        isChange = true;
                    }
                    fspLparVirtualOptiConnect.setVirtualOptiConnect(virtualOptiConnect);
                }
                else
                 if (virtualOptiConnectFromFsp != null)
                     fspLparVirtualOptiConnect.setVirtualOptiConnect(virtualOptiConnectFromFsp);
                 else
                 {
                     isChange = true;
                     fspLparVirtualOptiConnect.setVirtualOptiConnect(new UnsignedInt8((short)0));
                 }
                
                if(isChange)
                {
                    cecMgr.getCmdHelper().setLparVirtualOptiConnect(lparIdUint16, fspLparVirtualOptiConnect);
                    lparActUpdater.updateLparOptiSetting(fspLparVirtualOptiConnect.getVirtualOptiConnect(),
                                                              fspLparVirtualOptiConnect.getHslOptiConnect());
                }
            }
            catch (RException rex)
            {
                // property lookup failures are ignored
            }
            catch (PIHscCmdMgrException cmdEx)
            {
                // A failed property read skips the pool step, while errors 1552 and 1400 on the
                // write become 0639 with the partition ID.
                if(cmdEx.getHscExId().equals("1552") || cmdEx.getHscExId().equals("1400"))
                {
                    throw new PIHscServerException("0639",new String[] {lparIdUint16.toString()},cmdEx);
                }
                else
                {
                    throw cmdEx;
                }
            }
        }

        Trace.trace("appahscT", "PILparActivateFunc.doFsparUserSetAutoIpl <-");
    }

    //----------------------------------------------------------------------
    static void setOtherNotBootable(ProviderCIMOMHandle cimom,
                                    CIMObjectPath cecPath,
                                    int lparID,
                                    OmCecMgr cecMgr) throws PIHscServerException
    //----------------------------------------------------------------------
    {
        // Prepares a full-system activation by releasing the other partitions of the system. Each
        // partition except lparID has its pending 5250 CPW, processors, memory, huge pages and BSR
        // arrays freed where nonzero. Those in definition state 2, 130, 4 or 66 are collected and
        // stepped down at the end. No partitions found gives 2916; a missing Name or
        // DefinitionState gives 2523.
        Trace.trace("appahscT", "-> PILparActivateFunc.setOtherNotBootable");
        Trace.trace("appahscF", "cimHandle = " + cimom);
        Trace.trace("appahscF", "cecPath = " + cecPath);
        Trace.trace("appahscF", "lparId = " + lparID);
        Trace.trace("appahscF", "cecMgr = " + cecMgr);

        CIMObjectPath lparName = new CIMObjectPath("IBMHSC_CompSysPartition",cecPath.getNameSpace());

        Vector        vLparInstance = null;

        try
        {
            vLparInstance =
                CimomWrapper.associators(cimom,
                             lparName,
                                         cecPath,
                             null,
                             "GroupComponent",
                             "PartComponent",
                             true,
                             true,
                             null);
         }
         catch(CIMException ce)
         {
             vLparInstance = null;
         }

        // Did I get any back?
        if ((vLparInstance == null) || (vLparInstance.isEmpty()))
        {
              throw new PIHscServerException("2916",null);
        }

        // Parse through all of the instances.
        if (Trace.LEVEL>=3) Trace.trace("appahscD",   "lparInstVec " + vLparInstance);
        Enumeration vLparEnum = vLparInstance.elements();
        CIMInstance lpar = null;

        // some interim variables...
        int           otherLparID = -1;
        CIMValue      item = null;
        HashSet       otherLpars = new HashSet();
        Hashtable     otherPendProcModes = new Hashtable();
        int           otherState;
        String        otherLparName = null;

        CIMValue      item5250CPW = null;
        CIMValue item5250CPW2MEM = null;
        CIMValue hugePageInstVal = null;
        UnsignedInt16 numpages = null;

        // Get each instance of the partitions
        while (vLparEnum.hasMoreElements())
        {
            lpar = (CIMInstance)vLparEnum.nextElement();

            try
            {
                otherLparName = (String)lpar.getProperty("Name").getValue().getValue();
            }
            catch (NullPointerException npe)
            {
                throw new PIHscServerException("2523", new String[] {"R50Partition.Name"}, npe);
            }
            // The ID is the part of Name before "*", so "7*sysA" gives 7.
            otherLparID = Integer.parseInt(otherLparName.substring(0,otherLparName.indexOf("*")));

            // If the ID is the same, don't do anything.
            if (otherLparID == lparID)  continue;

            UnsignedInt16 otherLparId16 = new UnsignedInt16((short)otherLparID);

            // Get the state of the other lpar.
            try
            {
                otherState = ((UnsignedInt8)lpar.getProperty("DefinitionState").getValue().getValue()).intValue();
            }
            catch (NullPointerException npe)
            {
                throw new PIHscServerException("2523", new String[] {"R50Partition.DefinitionState"}, npe);
            }

            if (   otherState == 2
                || otherState == 130
                || otherState == 4
                || otherState == 66
               )
            {
                // PendProcMode is stored for each collected partition and passed on as
                // lparProcTypes, which the step-down method only traces.
                otherLpars.add(otherLparId16);
                // Remember the pending procmode
                otherPendProcModes.put(otherLparId16,
                    (UnsignedInt8)lpar.getProperty("PendProcMode").getValue().getValue());
            }

            /* If the system is interactive & CPW is not zero for the LPAR
             * then Free the particular lpart 5250 CPW & Memory
             */

            boolean interactive = false;
            RObject cecObject = null;
            try
            {
                cecObject = cecMgr.getObject();
                interactive = ((Boolean) cecObject.getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
            }
            catch (Throwable any)
            {
                // do nothing
            }

            // CPW is freed only when the system allows interactive assignment; that flag is read
            // again for each partition.
            item = lpar.getProperty("PendAllocInteractivePerf").getValue();
            if ( interactive && item !=null && ((UnsignedInt16)item.getValue()).intValue() != 0)
            {
                PIResourcesAllocationUtils.free5250CPW(otherLparId16, cecMgr);
            }

            // Check if PendAllocProcs is != 0
            item = lpar.getProperty("PendAllocProcs").getValue();
            // Processors are freed with the partition's pending processor mode, or null when it
            // has none.
            if (item != null && ((UnsignedInt16)item.getValue()).intValue() != 0)
            {
                UnsignedInt8 procMode = null;
                item = lpar.getProperty("PendProcMode").getValue();
                if (item != null)
                    procMode = (UnsignedInt8)item.getValue();

                PIResourcesAllocationUtils.freeProcs(otherLparId16, procMode, cecMgr);
            }

            // Check if any of the pending memory amounts is != 0
            item = lpar.getProperty("PendAllocMem").getValue();
            item5250CPW = lpar.getProperty("Reserve1PendAllocMem").getValue();
            item5250CPW2MEM = lpar.getProperty("Reserve2PendAllocMem").getValue();
            // Memory is freed when the main pending amount or either reserve is nonzero.
            if (  item  != null && ((UnsignedInt32)item.getValue()).longValue() != 0
                         ||
                item5250CPW != null && ((UnsignedInt32)item5250CPW.getValue()).longValue() != 0
                        ||
                item5250CPW2MEM != null && ((UnsignedInt32)item5250CPW2MEM.getValue()).longValue() != 0)
            {
                 PIResourcesAllocationUtils.freeMem(otherLparId16,cecMgr);
            }

            // Free the pending huge page regions when the system allows huge pages
            try
            {
                   // Huge pages are freed only when the system flag is 2 and the pending region
                   // count is nonzero; errors here are printed and skipped.
                   UnsignedInt8 tcompatibleFlag = (UnsignedInt8)cecObject.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
                   if(tcompatibleFlag != null && tcompatibleFlag.shortValue() == 2)
                   {
                       hugePageInstVal = lpar.getProperty("PendAllocHugePageRegions").getValue();
                       if(hugePageInstVal != null)
                       {
                         numpages = (UnsignedInt16)hugePageInstVal.getValue();
                         if(numpages.intValue() != 0)
                          {
                          PIResourcesAllocationUtils.freeHugePages(otherLparId16,cecMgr);
                          }
                       }
                   }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

// BSR

           if ( cecMgr.isBsrSupported() )
           {

            // BSR arrays are freed only on systems that support them, and only when the current
            // allocation is nonzero.
            item = lpar.getProperty("CurAllocBSRArrays").getValue();
            if(item!=null)
            {
                UnsignedInt32 allocBSRs = ((UnsignedInt32)item.getValue());
                if ( allocBSRs.intValue() !=0 ) {
                    PIBsrAllocationUtils.freeBsrs(otherLparId16,cecMgr);
                }
            }
          }

        } // end while

        // No memory or processor data is passed, so only the definition-state step-down runs for
        // the collected partitions.
        setStolenLparsToNotBootable(otherLpars, otherPendProcModes, cecMgr, null, null, new UnsignedInt16(lparID));

        Trace.trace("appahscT",   "PILparActivateFunc.setOtherNotBootable");
    }

	/**
	 * Runs in the actual Activate operation.
	 * Sets the resource.
	 */
	static void doFsparResource(ActivateEnv actiEnvironment, ActivateOverrideAttrs overrideAttrs)
	throws PIHscServerException
	{

        // Gives the activating partition every resource of the system, in order: release the other
        // partitions; set the lower definition state; make it the service partition where
        // applicable; write minimum memory; apply boot settings; set all I/O slots, SNI, HCA, HEA,
        // processors and interactive performance; then all memory, huge pages and BSR arrays. Each
        // hypervisor write precedes the repository update.
        Trace.trace("appahscT", "-> PILparActivateFunc.doFsparResource");
        Trace.trace("appahscF", "actiEnvironment = " + actiEnvironment);
        Trace.trace("appahscF", "overrideAttrs = " + overrideAttrs);

        OmCecMgr cecMgr = actiEnvironment.getCecMgr();
		RObject cecRO = cecMgr.getObject();
		FspCmdHelper cmd_helper_work = cecMgr.getCmdHelper();
		if (Trace.LEVEL >= 3)
			Trace.trace("appahscD", "cecMgr " + cecMgr);
		int lparID 					= actiEnvironment.getLparID();
		UnsignedInt16 lparIDOri 	= new UnsignedInt16(lparID);
		UnsignedInt32[] fspIOSlots 	= null;
		OmLparMgr om_lpar_mgr		= null;
		// A missing partition manager gives 2916.
		try {
			om_lpar_mgr = cecMgr.getLparMgr(lparIDOri+"*"+cecMgr.getCecName());
		}
		catch (Throwable ex) {
			throw new PIHscServerException("2916",null);
		}

		RObject lparObject = om_lpar_mgr.getObject();
		Hashtable profProps = actiEnvironment.getProfProps();
		int reqLparType = actiEnvironment.getLparType();
		boolean isVDemand = false;
		boolean isVDemandWithWS = false;
		boolean isOS400 = false;
		boolean isAIX = false;
		// Exactly one flag follows from lparType: 129 sets isVDemand, 1 isVDemandWithWS, 65
		// isOS400, 4 isAIX.
		if (reqLparType == 129)
			isVDemand = true;
		else if (reqLparType == 1)
			isVDemandWithWS = true;
		else if (reqLparType == 65)
			isOS400 = true;
		else if (reqLparType == 4)
			isAIX = true;

		// Try to turn off other non bootable lpars.
		// -----------------------------------------
		setOtherNotBootable(actiEnvironment.getCimHandle(), actiEnvironment.getCecPath(), lparID, cecMgr);

		// Writes the same lower definition state as doNormalLparResource (129, 1, 3 or 65, by
		// type); activatePartition writes the partner after this method returns.
		if (actiEnvironment.lparBootable()) {
			UnsignedInt8 reqLpardefstate = null;
			if (isVDemand) {
				reqLpardefstate = new UnsignedInt8((short) 129);
			} else if (isVDemandWithWS) {
				reqLpardefstate = new UnsignedInt8((short) 1);
			} else if (isOS400) {
				reqLpardefstate = new UnsignedInt8((short) 3);
			} else if (isAIX) {
				reqLpardefstate = new UnsignedInt8((short) 65);
			}
			try {
				cmd_helper_work.setLparSlotDefinitionState(lparIDOri, reqLpardefstate);
			} catch (Throwable hscExcpt) {
				if (hscExcpt instanceof PIHscServerException) {
					throw (PIHscServerException) hscExcpt;
				} else {
					throw new PIHscServerException("146D", hscExcpt);
				}
			}

			try {
				// send event indication after resource update
				HSCEventIndicationMgr hscEventIndicationMgr = HSCEventIndicationMgr.getInstance();
				RObject oldLparRO = (RObject) om_lpar_mgr.getObject().clone();

				OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
				resourceUpdater.setLparDefState(reqLpardefstate);

				hscEventIndicationMgr.sendIndication(4, om_lpar_mgr.getObject(), oldLparRO);
			} catch (Throwable t) { // ignore
			}
		}

		// if service lpar, try to set it
		UnsignedInt16 brand = null;
		// get brand.
		try {
			brand = (UnsignedInt16) cecRO.getProperty("Brand");
		} catch (Throwable ex) {
			// ignore
		}
		if (brand != null) {
			// The partition is made the service partition only when PIHscUtil.isISeriesBrand
			// accepts the system Brand, the type is isVDemand and ServiceAuthority is not already
			// true. An unreadable Brand skips this. Command errors 1552 and 1400 become 0233 with
			// the partition ID.
			if (PIHscUtil.isISeriesBrand(brand) && isVDemand) {
				boolean isService = false;
				try {
					isService = ((Boolean) lparObject.getProperty("ServiceAuthority")).booleanValue();
				} catch (Throwable ex) {
					// ignore error
				}
				if (isService == false) {
					try {
						cmd_helper_work.setServiceLparId(lparIDOri);
					} catch (PIHscCmdMgrException hscExcpt) {
						if (hscExcpt.getHscExId().equals("1552")
								|| hscExcpt.getHscExId().equals("1400")) {
							throw new PIHscServerException("0233", new String[] {"" + lparIDOri }, hscExcpt);
						} else {
							throw hscExcpt;
						}
					}

				}
			}
		}

		// try to write memory to FSP
		UnsignedInt8 reqAeState = null;
		// reqAeState is 1 for isVDemandWithWS or isOS400, 2 for isAIX and 3 for isVDemand; it goes
		// only to the required-memory query.
		if (isVDemandWithWS || isOS400) {
			reqAeState = new UnsignedInt8((short) 1);
		} else if (isAIX) {
			reqAeState = new UnsignedInt8((short) 2);
		} else if (isVDemand) {
			reqAeState = new UnsignedInt8((short) 3);
		}

		UnsignedInt32 fspPendMinMem = new UnsignedInt32(0);
		UnsignedInt32 fspPendAllocMem = new UnsignedInt32(0);
		UnsignedInt32 fspPendMaxMem = new UnsignedInt32(0);
		UnsignedInt32 fspInstalledMem = new UnsignedInt32(0);
		UnsignedInt32 fspInstalledRegions = new UnsignedInt32(0);
		long rsrcLMBSizeLong = 0;
		long fspConfigurableRegions = 0;
		UnsignedInt8 hptRatioUInt8 = new UnsignedInt8((short) 255); // init as auto;
		// hptRatio starts from the system's recommended ratio, with null, 0 or an exception giving
		// 255. An override replaces it, but an override of null, 0 or 255 falls back to the
		// recommendation again.
		try {
			hptRatioUInt8 = cecMgr.getRecommandedHptRatio();
			System.out.println("hptRatio 1 = " + hptRatioUInt8);
			if (hptRatioUInt8 == null || hptRatioUInt8.intValue()==0)
				hptRatioUInt8 = new UnsignedInt8((short) 255);
		} catch (Throwable t) {
			hptRatioUInt8 = new UnsignedInt8((short) 255);
		}

		if (overrideAttrs != null) {
			hptRatioUInt8 = overrideAttrs.hptRatio;
			if (hptRatioUInt8 == null || hptRatioUInt8.intValue()==0 || hptRatioUInt8.equals(new UnsignedInt8((short) 255))) {
				hptRatioUInt8 = cecMgr.getRecommandedHptRatio();
	            if (hptRatioUInt8 == null || hptRatioUInt8.intValue()==0)
	                hptRatioUInt8 = new UnsignedInt8((short) 255);
			}
		}

		try {
			fspPendMinMem = (UnsignedInt32) lparObject.getProperty("PendMinMem");
			fspPendAllocMem =  (UnsignedInt32) lparObject.getProperty("PendAllocMem");
			fspPendMaxMem =  (UnsignedInt32) lparObject.getProperty("PendMaxMem");
			fspInstalledMem = (UnsignedInt32) cecRO.getProperty("InstalledMemory");

			rsrcLMBSizeLong = 0;
			// Byte amounts become region counts by dividing by the LMB size: InstalledMemory 65536
			// with LMB size 256 gives 256 regions. A read failure, or a zero LMB size dividing,
			// keeps the values read so far and zeros for the rest.
			rsrcLMBSizeLong = ((UnsignedInt16) cecRO.getProperty(R50ComputerSystem.Index_LMBSize)).longValue();
			if(fspInstalledMem != null) {
                fspInstalledRegions = new UnsignedInt32(fspInstalledMem.longValue()/rsrcLMBSizeLong);
            }
			fspConfigurableRegions = ((UnsignedInt32)cecRO.getProperty("ConfigurableMem")).longValue() / rsrcLMBSizeLong;
		} catch (Throwable ex) {
			// ignore
		}

		FspRequiredMemoryInfo reqMemInfo = null;
		// The hypervisor reports the minimum regions needed when all installed regions are the
		// maximum; a command error becomes 0400.
		try {
			reqMemInfo = cmd_helper_work.getRequiredMinimumMemoryForMaximum(reqAeState, hptRatioUInt8,
					fspInstalledRegions, 0);
		} catch (PIHscCmdMgrException hscExcpt) {
			throw new PIHscServerException("0400", hscExcpt);
		}

		// The maximum is every installed region and the minimum is the reported requirement.
		UnsignedInt32 fspMaxMemRegion = fspInstalledRegions;
		UnsignedInt32 fspMinMemRegion = reqMemInfo.getReqMinMemRegionsAssignedToLpar();
		
		boolean needReReadMemInfo = false;

		// A first write, with the minimum as both minimum and desired, is made only when the
		// repository's pending minimum, desired or maximum differ from these values.
		// needReReadMemInfo then makes the final write below happen whenever the full amount
		// differs from the minimum.
		if ((fspPendMinMem.longValue() != fspMinMemRegion.longValue()*rsrcLMBSizeLong)
				|| (!fspPendAllocMem.equals(fspPendMinMem)) || (!fspPendMaxMem.equals(fspInstalledMem))) {
			cmd_helper_work.setLparPendingMemory(lparIDOri, hptRatioUInt8, fspMinMemRegion, fspMinMemRegion,
					fspMaxMemRegion);
			needReReadMemInfo = true;
		}
		// user may modify auto IPL flags
		doFsparUserSetAutoIpl(lparIDOri, profProps, overrideAttrs, isVDemand, cecMgr);

		// set elect err reporting if necessary.
		// the property must be partition profile attribute
		if (isVDemand && cecMgr.isLPARElectErrReportingSupported()) {
			// ElectErrReporting is handled only for isVDemand on a supporting system. A profile
			// without the value does nothing; a profile value that differs from the current one is
			// written and mirrored into the repository.
			UnsignedInt8 currentElectFlag = null;
			try {
				currentElectFlag =(UnsignedInt8) lparObject.getProperty("ElectErrReporting");
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			UnsignedInt8 setElectFlag = (UnsignedInt8) profProps.get("ElectErrReporting");
			if (setElectFlag == null) {
				setElectFlag = new UnsignedInt8((short) 0);
			} else if ((currentElectFlag.shortValue() != setElectFlag.shortValue()) && cecMgr.isLPARElectErrReportingSupported()) {
				try {
					cecMgr.getCmdHelper().setLparAttributes(lparIDOri, setElectFlag);
					OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
					resourceUpdater.updateLparElectErrReporting(setElectFlag);
				} catch (PIHscCmdMgrException hscExcpt) {
					if (hscExcpt.getHscExId().equals("1552")
							|| hscExcpt.getHscExId().equals("1400")) {
						throw new PIHscServerException("146D", hscExcpt);
					} else {
						throw hscExcpt;
					}
				}
			}
		}

		// Every slot from getFsparIOSlots is written with state 1. isVDemand also passes the
		// tagged I/O indexes, resolved without I/O or virtual I/O data.
		fspIOSlots = getFsparIOSlots(actiEnvironment);
		// all IO slots are set to Desired
		UnsignedInt8[] slotStates = new UnsignedInt8 [fspIOSlots.length];
		for(int i=0; i< fspIOSlots.length; i++) {
			slotStates[i] = new UnsignedInt8((short) 1);
		}

		if (isVDemand) {
			UnsignedInt32[] byDrcIndexsAry = getProfTagIOSetting(profProps, null, null, cecMgr, lparIDOri);
			PIResourcesAllocationUtils.doSetPendingIO(lparIDOri, fspIOSlots, slotStates, null, null, byDrcIndexsAry[0],
					byDrcIndexsAry[1], byDrcIndexsAry[2], byDrcIndexsAry[3], byDrcIndexsAry[4], cecMgr);
		} else {
			PIResourcesAllocationUtils.doSetPendingIO(lparIDOri, fspIOSlots, slotStates, null, null, null, null, null, null,
					null, cecMgr);
		}

		// Allocate SNI Resources here
		OmLparSniAllocationUtils sniAllocationUtils = new OmLparSniAllocationUtils(om_lpar_mgr);
		sniAllocationUtils.allocateAllSNI();
		// Allocate HCA Resources here
		@SuppressWarnings("unchecked")
		Vector hcaAdaptersVector = (Vector) profProps.get("HCAAdapters");
		OmLparHCAAllocationUtils hcaAllocationUtils = new OmLparHCAAllocationUtils(om_lpar_mgr);
		hcaAllocationUtils.allocateAllHCAAdapters(hcaAdaptersVector);

		// HEA Adapter Allocation for this lpar
    	HashSet notBootableLparsFromHEA = new HashSet();
    	OmLparHEAAllocationUtils heaAllocationUtils = new OmLparHEAAllocationUtils(om_lpar_mgr);
        try {
        	heaAllocationUtils.allocateAllHEAAdapters(notBootableLparsFromHEA);
    	} catch (RException rex) {
    		rex.printStackTrace();
    		throw new PIHscServerException("066A", new String[] { "REPOSITORY ERROR IN HEA ACTIVATION"} , null );    		
    	}
    	// Partitions that lose HEA resources are stepped down through the list form of
    	// setStolenLparsToNotBootable.
    	if(!notBootableLparsFromHEA.isEmpty()) {
    		// mark the lpars whose HEA resources were taken as not bootable
    		Iterator stolenLparsFromHEA = notBootableLparsFromHEA.iterator();
    		ArrayList lparIDsListNotBootable = new ArrayList();
    		while(stolenLparsFromHEA.hasNext()){
    			UnsignedInt16 lparID1 = (UnsignedInt16) stolenLparsFromHEA.next();
    			lparIDsListNotBootable.add(lparID1);
    		}
    		setStolenLparsToNotBootable(lparIDsListNotBootable, cecMgr);
    		HMCLogger.log("HEA : notBootableLparsFromHEA maked as non bootable -->"+notBootableLparsFromHEA);        		
    	}
		
		
		
		long procUnits = 0;
		long installedProcessors = 0;
		try {
			procUnits = ((UnsignedInt32) cecRO.getProperty("ConfigurableProcUnits")).longValue();
			installedProcessors = ((UnsignedInt32) cecRO.getProperty("InstalledProcessors")).longValue();
		} catch (Throwable ex) {
			// ignore
		}

		// ConfigurableProcUnits divisible by 100 gives dedicated processors, units / 100;
		// otherwise shared, with units / 100 + 1 processors and the exact units. Example: 800
		// gives 8 dedicated, 850 gives 9 shared processors with 850 units. A failed read leaves 0,
		// which counts as dedicated with 0 processors.
		long tmpVal = procUnits;
		tmpVal = tmpVal%100;
		boolean isDeditcatedProcessors = (tmpVal == 0)?true:false;

		FspISeriesPerfRanges minMaxProc = null;

		CIMObjectPath cecPath = actiEnvironment.getLparPath();

		// Confirms that the partition instance still exists; the variable named cecPath holds the
		// partition path. A CIM error gives 2916.
		CIMOMHandle cimHandle = actiEnvironment.getCimHandle();
		try {
			CimomWrapper.getInstance(cimHandle, cecPath, cimHandle.getClass(cecPath, false), false);
		} catch (CIMException e) {
			throw new PIHscServerException("2916",null);
		}

		PIResourcesAllocationUtils.AllocProcAndLparInfo procLparInfo = new PIResourcesAllocationUtils.AllocProcAndLparInfo();
		FspLparProcessingInfo lparProcInfo = new FspLparProcessingInfo();

		// The dedicated maximum is InstalledProcessors divided by 100. For shared processors, the
		// maximum count is getCodProcessorInfo's total divided by 100 and the maximum units are
		// that total itself. The minimum units come from MinProcUnit, or 10 if it is unreadable.
		if (isDeditcatedProcessors){
			procLparInfo.allocatedProc = new UnsignedInt16((int)(procUnits)/100);

			lparProcInfo.setProcType(new UnsignedInt8((short)255));
            lparProcInfo.setSharingMode(new UnsignedInt8((short)0));
            if(cecMgr.isLPARSharedDedicatedProcSupported()) {
                lparProcInfo.setDonorMode(new UnsignedInt8((short)0));
            }
            lparProcInfo.setMinProcs(new UnsignedInt16(1));
            lparProcInfo.setMaxProcs(new UnsignedInt16((int)installedProcessors/100));
            lparProcInfo.setAllocProcs(procLparInfo.allocatedProc);
		}else{
			procLparInfo.allocatedProc = new UnsignedInt16((int)(procUnits)/100+1);
			procLparInfo.allocatedProcUnits = new UnsignedInt32(procUnits);

			lparProcInfo.setProcType(new UnsignedInt8((short)0));
			lparProcInfo.setSharingMode(new UnsignedInt8((short)0));
			lparProcInfo.setMinProcs(new UnsignedInt16(1));
			lparProcInfo.setAllocProcs(procLparInfo.allocatedProc);
			lparProcInfo.setMaxProcs(new UnsignedInt16((int)(cmd_helper_work.getCodProcessorInfo().getTotalInstalledProcs()).longValue()/100));

			long minProcUnit = 10;
			try {
				minProcUnit = ((UnsignedInt32) cecMgr.getObject().getProperty("MinProcUnit")).longValue();
			} catch (Throwable ex) {
				minProcUnit = 10;
			}
			lparProcInfo.setMinProcUnits(new UnsignedInt32(minProcUnit));
			lparProcInfo.setAllocProcUnits(procLparInfo.allocatedProcUnits);
			lparProcInfo.setMaxProcUnits(cmd_helper_work.getCodProcessorInfo().getTotalInstalledProcs());
		}

		PIResourcesAllocationUtils.setPendingProc(lparIDOri, procLparInfo, lparProcInfo, cecMgr);

		// interactive performance
		boolean assignToCEC = false;
		try {
			assignToCEC = ((Boolean) cecRO.getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
		} catch (Throwable ex) {
			// ignore
		}
		// Applies only to isVDemand on a system that allows assignment. The valid range for all
		// installed processors is read, and minimum, desired and maximum become the range minimum,
		// maximum and maximum. A missing bound counts as 0; a command error is logged and becomes
		// 0401.
		if (isVDemand && assignToCEC) {
			try {
				minMaxProc = cmd_helper_work.getLparValidPerformanceRanges(cmd_helper_work.getCodProcessorInfo().getTotalInstalledProcs());
			} catch (PIHscCmdMgrException hscExcpt) {
				try {
					HSCLogUtils.serverLog(
							hscExcpt, HSCLogUtils._LPARClassLogInfo);
				} catch (Throwable logEx) {
				}

				throw new PIHscServerException("0401", hscExcpt);
			}
			UnsignedInt16 minIntPerf = new UnsignedInt16(0);
			UnsignedInt16 maxIntPerf = new UnsignedInt16(0);
			try {
				minIntPerf = minMaxProc.getMinIntPerf();
			} catch (Throwable ex) {
				minIntPerf = new UnsignedInt16(0);
			}
			try {
				maxIntPerf = minMaxProc.getMaxIntPerf();
			} catch (Throwable ex) {
				maxIntPerf = new UnsignedInt16(0);
			}

			PIResourcesAllocationUtils.setPendingInteractivePerf(lparIDOri, minIntPerf, maxIntPerf, maxIntPerf,
					cecMgr);
		}
		
		// This partition gets every configurable region minus the pending allocation the
		// hypervisor reports for partition ID 0. Example: 1000 configurable regions with 40
		// pending for ID 0 give 960 regions; at LMB size 256 that is 245760, the byte amount
		// compared with the repository.
		UnsignedInt32 currAutoManagedIntMem = cmd_helper_work.getCurrAndPendLparMem(new UnsignedInt16(0)).getPendAllocMem();

		// assign all MEMORY to current partition
		UnsignedInt32 fspNewAutoManagedIntMem = new UnsignedInt32(fspConfigurableRegions - currAutoManagedIntMem.longValue());
		UnsignedInt32 fspNewPendAllocMemRegion = new UnsignedInt32(fspNewAutoManagedIntMem.longValue()*rsrcLMBSizeLong);
		// Written when the first write happened and the full amount differs from the minimum, or
		// when the repository's pending minimum, desired or maximum differ.
		if ((needReReadMemInfo  && (fspNewPendAllocMemRegion.longValue() != (fspMinMemRegion.longValue()*rsrcLMBSizeLong)))|| 
				(fspPendMinMem.longValue() != (fspMinMemRegion.longValue()*rsrcLMBSizeLong)) ||
				(!fspPendAllocMem.equals(fspNewPendAllocMemRegion)) || (!fspPendMaxMem.equals(fspInstalledMem))) {
			try {
				// write min/max to FSP
				cmd_helper_work.setLparPendingMemory(lparIDOri, hptRatioUInt8, fspMinMemRegion, fspNewAutoManagedIntMem, fspMaxMemRegion);
			} catch (PIHscCmdMgrException hscExcpt) {
				// Command errors 1552 and 1400 become 061C.
				if(hscExcpt.getHscExId().equals("1552") || hscExcpt.getHscExId().equals("1400")){
					throw new PIHscServerException("061C",hscExcpt);
				}
				else if (hscExcpt.isExtendedError()) {
					CmdExtendedErrorList exErr = hscExcpt.getExtendedError();
					CmdExtendedError[] errs = exErr.getErrorArray();
					if (errs != null && errs.length > 0) {
						CmdExtendedError err1 = errs[0];
						// For extended error 1073799170, the parameters are read as a big-endian
						// two's-complement number (BigInteger's byte-array form) and multiplied by
						// the LMB size. getAdditionPhypMemNeeded's result is then subtracted from
						// the desired bytes. Example: 245760 desired and 1024 needed give 244736,
						// written as 956 regions at LMB size 256. A result below the minimum bytes
						// gives 03EC with both values.
						if (err1.extractErrorCode() == 1073799170L) {
							// not enough memory for hypervisor: retry with a reduced desired amount
							byte[] memValB = err1.getErrorParms();
							if (memValB != null && memValB.length > 0) {
								BigInteger memVal = new BigInteger(memValB);
								HMCLogger.log("memVal = "+memVal);
								long phyhpNeeded =PIResourcesAllocationUtils.getAdditionPhypMemNeeded(memVal.longValue()*rsrcLMBSizeLong, rsrcLMBSizeLong, cmd_helper_work);

								long newDesAmount = fspNewAutoManagedIntMem.longValue()*rsrcLMBSizeLong - phyhpNeeded;
								HMCLogger.log("newDesAmount = "+newDesAmount);
								if(newDesAmount < (fspMinMemRegion.longValue()*rsrcLMBSizeLong))
									throw new PIHscServerException("03EC",new String[] {Long.toString(newDesAmount),Long.toString((fspMinMemRegion.longValue()*rsrcLMBSizeLong))},null);
								try {
									cmd_helper_work.setLparPendingMemory(lparIDOri, hptRatioUInt8, fspMinMemRegion, new UnsignedInt32(newDesAmount/rsrcLMBSizeLong), fspMaxMemRegion);
									fspNewPendAllocMemRegion = new UnsignedInt32(newDesAmount);
								} catch (Throwable ex) {
									throw new PIHscServerException("061C", ex);
								}
							} else {
								throw new PIHscServerException("061C", hscExcpt);
							}
						} else {
							throw hscExcpt;
						}
					} else {
						throw hscExcpt;
					}
				} else {
					throw hscExcpt;
				}
			}

			try {
				// send event indication after resource update
				HSCEventIndicationMgr hscEventIndicationMgr = HSCEventIndicationMgr.getInstance();
				RObject oldLparRO = (RObject) om_lpar_mgr.getObject().clone();

				OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
				// The repository receives minimum and maximum in bytes, and the desired amount
				// actually written, reduced if the retry ran.
				resourceUpdater.updateLparPendMem(new UnsignedInt32(fspMinMemRegion.longValue()*rsrcLMBSizeLong), 
                					fspNewPendAllocMemRegion, 
                					new UnsignedInt32(fspMaxMemRegion.longValue()*rsrcLMBSizeLong));

				hscEventIndicationMgr.sendIndication(4, om_lpar_mgr.getObject(), oldLparRO);
			} catch (Throwable t) { // ignore
				t.printStackTrace();
			}
		}
	
		//set hugepage
		UnsignedInt8 hugePageCapability = null;
		try {
			hugePageCapability = 
				(UnsignedInt8) cecRO.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
		} catch (Exception t) { // ignore
			t.printStackTrace();
		}
		if (hugePageCapability != null) {
			short hugePageCapVal = hugePageCapability.shortValue();
			HMCLogger.log("HugePageCapability="+hugePageCapVal);
			// Huge pages, only when the system flag is 2: every configurable huge page region is
			// asked for, with the repository's pending minimum. The request is made when the
			// repository's pending desired or maximum differ from that count; if any repository
			// value is null, nothing is written.
			if (hugePageCapVal == 2) {

				// try to read min/max from repository

				UnsignedInt16 reposMinHugePageRegions = new UnsignedInt16(0);
				UnsignedInt16 reposDesiredHugePageRegions = new UnsignedInt16(0);
				UnsignedInt16 reposMaxHugePageRegions = new UnsignedInt16(0);
				UnsignedInt16 currHugePageRegions = new UnsignedInt16(0);
				int configHugePageRegions = 0;
				try {
					reposMinHugePageRegions =  (UnsignedInt16) lparObject.getProperty("PendMinHugePageRegions");
					reposDesiredHugePageRegions = (UnsignedInt16)lparObject.getProperty("PendAllocHugePageRegions");
					reposMaxHugePageRegions =  (UnsignedInt16)lparObject.getProperty("PendMaxHugePageRegions");

					UnsignedInt16 tmpObj = (UnsignedInt16)cecRO.getProperty("ConfigurableHugePageRegions");
					if (tmpObj != null) {
						configHugePageRegions = tmpObj.intValue();					
					}
				} catch (Throwable ex) {
					// ignore
				}
				currHugePageRegions = new UnsignedInt16(configHugePageRegions);

				// desired amount written back to the repository
				UnsignedInt16 newDesiredHugePageRegions = new UnsignedInt16(0);
				// all configurable huge page regions go to this partition
				UnsignedInt16 fspDesiredHugePageRegions = new UnsignedInt16(configHugePageRegions);

		        if ((reposMinHugePageRegions == null) || (reposDesiredHugePageRegions == null) || (reposMaxHugePageRegions == null)) // if cannot read from repository
				{
		        	// do not write to FSP
		        } else
				if ((!reposDesiredHugePageRegions.equals(fspDesiredHugePageRegions)) ||
                		(!reposMaxHugePageRegions.equals(fspDesiredHugePageRegions)))
				{
		        	try {
		                cmd_helper_work.setLparPendingHugePageMemory(lparIDOri, reposMinHugePageRegions, fspDesiredHugePageRegions, currHugePageRegions);
		            } catch (PIHscCmdMgrException hscExcpt) {
		                
		                if(hscExcpt.getHscExId().equals("1552") || hscExcpt.getHscExId().equals("1400")) {
		                    throw new PIHscServerException("061C",hscExcpt);
		                } else if (hscExcpt.isExtendedError()) {
		                    CmdExtendedErrorList exErr = hscExcpt.getExtendedError();
		                    CmdExtendedError[] errs = exErr.getErrorArray();
		                    if (errs != null && errs.length > 0) {
		                        CmdExtendedError err1 = errs[0];
		                        // This retry works like the memory retry but in huge page regions.
		                        // The error parameter is subtracted from the configurable count,
		                        // so 64 configurable with 8 needed gives 56. Falling below the
		                        // pending minimum gives 03EC.
		                        if (err1.extractErrorCode() == 1073799170L) {
		                            // not enough memory for hypervisor: retry with a reduced desired amount
		                            byte[] memValB = err1.getErrorParms();
		                            if (memValB != null && memValB.length > 0) {
										BigInteger memValB2 = new BigInteger(memValB);
										HMCLogger.log("memVal = " + memValB2);
										int additionPhypMemNeededLong = memValB2.intValue();

										int newDesAmountLong = fspDesiredHugePageRegions.intValue() - additionPhypMemNeededLong;

										HMCLogger.log("newDesAmount = " + newDesAmountLong);
										if (newDesAmountLong < reposMinHugePageRegions.intValue())
											throw new PIHscServerException("03EC", new String[]{
													Integer.toString(newDesAmountLong),
													Integer.toString(reposMinHugePageRegions.intValue())}, null);


		                                try {
		                                	cmd_helper_work.setLparPendingHugePageMemory(lparIDOri, reposMinHugePageRegions, new UnsignedInt16(newDesAmountLong), currHugePageRegions);
		                                	newDesiredHugePageRegions = new UnsignedInt16(newDesAmountLong);
		                                } catch (Throwable ex) {
		                                    throw new PIHscServerException("061C", ex);
		                                }
		                            } else {
		                                throw new PIHscServerException("061C", hscExcpt);
		                            }
		                        } else {
		                            throw hscExcpt;
		                        }
		                    } else {
		                        throw hscExcpt;
		                    }
		                } else {
		                    throw hscExcpt;
		                }
		            }
		        	try {
		        		// send event indication after resource update
		        		HSCEventIndicationMgr hscEventIndicationMgr = HSCEventIndicationMgr.getInstance();
		        		RObject oldLparRO = (RObject) om_lpar_mgr.getObject().clone();

		        		OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
		        		// The repository receives the pending minimum, newDesiredHugePageRegions,
		        		// and the configurable count as the maximum.
		        		resourceUpdater.updateLparPendHugePageMem(reposMinHugePageRegions, newDesiredHugePageRegions, currHugePageRegions);

		        		hscEventIndicationMgr.sendIndication(4, om_lpar_mgr.getObject(), oldLparRO);
		        	} catch (Throwable t) { // ignore
		        		t.printStackTrace();
		        	}
		        }
			}
		}

		// BSR arrays
		if (cecMgr.isBsrSupported()) {
			// BSR: every BSRArrayNum array is assigned to the partition when the repository's
			// CurAllocBSRArrays differs. A command error gives 07CB, and a repository failure is
			// only printed.
			UnsignedInt32 reposBSRArrays = new UnsignedInt32(0);
			int configBSRArraysVal = 0;
			try {
				reposBSRArrays = (UnsignedInt32) lparObject.getProperty("CurAllocBSRArrays");
				configBSRArraysVal = ((UnsignedInt32) cecRO.getProperty("BSRArrayNum")).intValue();
			} catch (Throwable ex) {
				// ignore
			}

			UnsignedInt32 configBSRArrays = new UnsignedInt32(configBSRArraysVal);
			if (!reposBSRArrays.equals(configBSRArrays)) {
				try {
					cmd_helper_work.setLparBsrAssignment(lparIDOri, configBSRArrays);
				} catch (PIHscCmdMgrException hscExcpt) {
					throw new PIHscServerException("07CB", hscExcpt);
				}
				try {
					// update the repository
					OmLparActResourceUpdater resourceUpdater = new OmLparActResourceUpdater(om_lpar_mgr);
					resourceUpdater.updateLparBsr(configBSRArrays);
				} catch (Throwable t) { // ignore
					t.printStackTrace();
				}
			}
		}

		Trace.trace("appahscT", "PILparActivateFunc.doFsparResource <-");
	}
    
    /**
     * Holds what the activation reads about the partition, its system and its profile, loaded once
     * by the constructor, so later changes on the system are not seen. activatePartition replaces
     * the instance when it switches to the default profile.
     */
    static class ActivateEnv {
        private int       m_cecState;
        private int       m_phypConfigMode;
        private int       m_lparType;
        private int       m_lparState;
        private int       m_lparMigState;
        private short     m_lparDefState;        
        private int       m_lparID;                   // partition ID        
        private Hashtable m_profProps;               //profile properties        
        private int       m_profType;                //profile type
        /**
         * Set only when a profile was loaded; setActivatedLparProf needs it.
         */
        private PIHMCSaveArea m_saveArea;
        private String    m_cecName;
        private ProviderCIMOMHandle  m_cimHandle;               
        private CIMObjectPath m_cecPath;
        private CIMObjectPath m_profPath;
        private CIMObjectPath m_lparPath;
        private String    m_namespace;
        
        
        /**
         * One-line dump for traces; null object fields print only their label.
         */
        public String toString() {
            String tmpStr = "";
            String cecStateStr = "cecState = ";
            String phypConfigModeStr = "phypConfigMode = ";
            String lparTypeStr = "lparType = ";
            String lparStateStr = "lparState = ";            
            String lparDefStateStr = "lparDefState = ";
            String lparIDStr = "lparIDStr = ";
            String profPropsStr = "profProps = ";
            String profTypeStr = "profTypeStr = ";
            String saveAreaStr = "saveArea = ";
            String cecNameStr = "cecName = ";
            String cimHandleStr = "cimHandle = ";
            String cecPathStr = "cecPath = ";            
            String profPathStr = "profPath = ";
            String lparPathStr = "lparPath = ";
            String namespaceStr = "namespaceStr = ";
            
            if (null != m_profProps) {
                profPropsStr += m_profProps.toString();
            }
            if (null != m_saveArea) {
                saveAreaStr += m_saveArea.toString();
            }
            if (null != m_cimHandle) {
                cimHandleStr += m_cimHandle.toString();
            }
            if (null != m_cecPath) {
                cecPathStr += m_cecPath.toString();
            }
            if (null != m_profPath) {
                profPathStr += m_profPath.toString();
            }
            if (null != m_lparPath) {
                lparPathStr += m_lparPath.toString();
            }

            tmpStr = tmpStr + cecStateStr + m_cecState + " " +
            phypConfigModeStr + m_phypConfigMode + " " +
            lparTypeStr + m_lparType + " " +
            lparStateStr + m_lparState + " " + 
            lparDefStateStr + m_lparDefState + " " + 
            lparIDStr + m_lparID + " " + 
            profPropsStr + " " + 
            profTypeStr + m_profType + " " + 
            saveAreaStr + " " +
            cecNameStr + m_cecName + " " +
            cimHandleStr + " " + 
            cecPathStr + " " + 
            profPathStr + " " +
            lparPathStr + " " +
            namespaceStr + m_namespace;
        
            return tmpStr;
        }
        
        ActivateEnv(CIMObjectPath p_lparPath, CIMObjectPath p_profPath, ProviderCIMOMHandle p_cimHandle) 
            throws PIHscServerException {
            CIMObjectPath myProfPath = p_profPath;
            CIMInstance   lparInst = null;
            CIMInstance   cecInst = null;
            CIMInstance   profInst = null;
 
            this.m_cimHandle = p_cimHandle;
            m_lparPath = p_lparPath;
            m_namespace = p_lparPath.getNameSpace();

            // getClass fetches the class definition that getInstance needs. A CIM error or a null
            // instance gives 2916.
            try {
                lparInst = CimomWrapper.getInstance(p_cimHandle, 
                                                    p_lparPath, 
                                                    ((CIMOMHandle) p_cimHandle).getClass(p_lparPath, false), false);            
            } catch(CIMException cimEx1) {
                HMCLogger.log("ERROR: cannot find partition isntance");
                throw (new PIHscServerException("2916", null));
            }
            if (null == lparInst) {
                HMCLogger.log("ERROR: cannot find partition isntance");
                throw (new PIHscServerException("2916", null));
            }
            if (3 <= Trace.LEVEL) {
                Trace.trace("appahscD", "lparInst " + lparInst);             
            }
            HMCLogger.log("ActivateEnv() -> lparInst = "+lparInst);
            
            String tmpStr = null;
            CIMProperty prop = null;
            CIMValue val = null;
            prop = lparInst.getProperty("Name");
            val = prop.getValue();
            tmpStr = (String)val.getValue();                                                
            // The partition Name has the form "<id>*<system name>": "5*sysA" gives ID 5 and system
            // "sysA", from which the system path is built.
            m_lparID = Integer.parseInt(tmpStr.substring(0, tmpStr.indexOf("*")));
            m_cecName = tmpStr.substring(tmpStr.indexOf("*") + 1);                
            m_cecPath = PIResourcesAllocationUtils.constructCecPath(m_cecName, this.m_namespace);            
            //Getting the managed system isntance            
            try {
                cecInst = CimomWrapper.getInstance(p_cimHandle, m_cecPath, 
                                                    ((CIMOMHandle) p_cimHandle).getClass(m_cecPath, false), false);            
            } catch(CIMException cimEx2) {
                HMCLogger.log("ERROR: managed system doesn't exist");
                throw (new PIHscServerException("0228", cimEx2));                
            }
            if (null == cecInst) {
                HMCLogger.log("ERROR: managed system doesn't exist");
                throw (new PIHscServerException("0228", null));                
            }
            if (3 <= Trace.LEVEL) {
                Trace.trace("appahscD", "cecInst " + cecInst);             
            }
            HMCLogger.log("ActivateEnv() -> cecInst = "+cecInst);                
                        
            //Getting the appropriate logical partition profile to be used for activation                                                
            prop = cecInst.getProperty("State");
            val = prop.getValue();                    
            // The system State is read once here; validateActiCond and activatePartition use this
            // stored value.
            m_cecState = ((UnsignedInt8)val.getValue()).intValue();
            // A null profile path selects the first profile linked through
            // IBMHSC_DefaultLparProfile; none, or a CIM error, gives 0626.
            if (null == p_profPath) {
                //Getting default profile instance
                final String assocName = "IBMHSC_DefaultLparProfile";                
                CIMObjectPath defProfInstPath = new CIMObjectPath(assocName, m_namespace);
                Vector defaultProfs = null;
             
                try {
                    defaultProfs = CimomWrapper.associatorNames(p_cimHandle, defProfInstPath, p_lparPath,             
                                                                                "IBMHSC_LparProfile", "Element",
                                                                                "Setting");
                } catch(CIMException cimEx3) {
                    HMCLogger.log("ERROR: cannot obtain default profile for partition for activation");
                    throw (new PIHscServerException("0626", null));
                }
                
                if (null == defaultProfs || defaultProfs.isEmpty()) {
                    HMCLogger.log("ERROR: cannot obtain default profile for partition for activation");
                    throw (new PIHscServerException("0626", null));
                }
                HMCLogger.log("ActivateEnv() -> defaultProfs = "+defaultProfs);                                
                if (3 <= Trace.LEVEL) {
                    Trace.trace("appahscD", "defaultProfs " + defaultProfs);             
                }                
                myProfPath = (CIMObjectPath)defaultProfs.firstElement();
            } //end if            
            this.m_profPath = myProfPath;
            
            // PROF_PATH_NOT_SET loads no profile, so profProps stays null and profType stays 0.
            if ((null != this.m_profPath) && (!this.m_profPath.equals(PROF_PATH_NOT_SET))) {
                try {
                    profInst = CimomWrapper.getInstance(p_cimHandle, myProfPath, 
                                            ((CIMOMHandle) p_cimHandle).getClass(myProfPath, false), false);
                } catch (CIMException cimEx4) {
                    HMCLogger.log("ERROR: cannot find the profile to activate the partition");
                    throw (new PIHscServerException("0626", null));
                }
                if (null == profInst) {
                    HMCLogger.log("ERROR: cannot find the profile to activate the partition");
                    throw (new PIHscServerException("0626", null));
                }
                if (3 <= Trace.LEVEL) {
                    Trace.trace("appahscD", "profInst " + profInst);             
                }
                HMCLogger.log("ActivateEnv() -> profInst = "+profInst);
            
                prop = profInst.getProperty("SettingID");
                val = prop.getValue();
                String profId = (String)val.getValue();                
                
                //Getting all the properties of the profile
                m_saveArea = PIHMCSaveArea.getPIHMCSaveAreaInstance(this.m_cecName);
                
                // Only non-null property values are stored, since Hashtable rejects null values
                // with NullPointerException; an absent or null profile property therefore reads
                // back as null from get.
                Vector profProperties = profInst.getProperties();
                m_profProps = new Hashtable(profProperties.size());
                for (int i = 0; i < profProperties.size(); i++) {
                    CIMProperty prof = (CIMProperty) profProperties.elementAt(i);
                    CIMValue profVal = prof.getValue();
                    if (null != profVal) {
                        Object tmpStr2 = profVal.getValue(); 
                        HMCLogger.log("PILPARProfileInstProv - createOrSetInstance: " +
                                      "VAL="+tmpStr2 + " : NAME="+prof.getName());
                        if (null != tmpStr2) {
                            m_profProps.put(prof.getName(), tmpStr2);
                        } //endif
                    } //endif
                } //endfor
                
                if (3 <= Trace.LEVEL) {
                    Trace.trace("appahscD", "m_profProps " + m_profProps);             
                }
            } //endif
            HMCLogger.log("ActivateEnv() -> profProps = "+m_profProps);                                            

            //Initializing partition parameters
            m_lparDefState = 
                ((UnsignedInt8)(lparInst.getProperty("DefinitionState")
                                        .getValue().getValue())).shortValue();
            // Definition state to partition type: 129 or 130 gives 129, 65 or 66 gives 4, 3 or 4
            // gives 65, and anything else gives 1.
            if ((130 == m_lparDefState) ||
                (129 == m_lparDefState)) {
                m_lparType = 129; 
            } else if ((65 == m_lparDefState) ||
                        (66 == m_lparDefState)) {
                m_lparType = 4; 
            } else if ((3 == m_lparDefState) ||
                       (4 == m_lparDefState)) {
                m_lparType = 65; 
            } else {
                m_lparType = 1; 
            } //endif            

            prop = lparInst.getProperty("PartitionState");
            val = prop.getValue();                    
            m_lparState = ((UnsignedInt8)val.getValue()).intValue();
            // Migration state defaults to 9 when the partition has no MigrationState value; it is
            // used only for the state text in validateActiCond's error.
            m_lparMigState = 9;
            prop = lparInst.getProperty("MigrationState");
            if (prop != null) {
                val = prop.getValue();
                if (val != null && val.getValue() != null) {
                    m_lparMigState = ((UnsignedInt8)val.getValue()).intValue();
                }
            }
            
            // profType stays 0 when no profile was loaded.
            if (null != profInst) {
                m_profType = ((UnsignedInt8)
                    (profInst.getProperty("FullSysPartProf")
                                                    .getValue().getValue())).intValue();
            }
        } //endConstructor
                
        /**
         * The system state must be 1 or 17, else 0625. The partition state must be 0 or 6, else
         * 05EA with a state text built from partition and migration state. For a full-system
         * profile, no partition may be in state 1, 2, 3 or 8 (0641), and finding no partitions
         * gives 2916. The activating partition is in that list but has already passed the 0-or-6
         * test.
         */
        void validateActiCond() throws PIHscServerException {
            HMCLogger.log("validateActiCond ->");
            Trace.trace("appahscT", "-> PILparActivateFunc.validateActiCond ");
            
            //Checking whether managed system is ready for activCond
            if ((1 != this.m_cecState) && 
                (17 != this.m_cecState)) {
        		throw (new PIHscServerException(
        		        "0625", null));
            } //endif
            
            //Checking whether LPAR is in correct state for activation
            if ((0 != this.m_lparState) && 
                (6 != this.m_lparState)) {
                final String[] lparState = new String[] {
                        LparState.getStateString(
                        new UnsignedInt8((short)this.m_lparState),
                        new UnsignedInt8((short)this.m_lparMigState))};
                throw (new PIHscServerException("05EA", lparState, null));
            } //endif
      
            if ((null != this.m_profPath) && (!this.m_profPath.equals(PROF_PATH_NOT_SET))) {
                //Need to check if partition profile is a full-system partition check
                //if this is the case then no other logical partition should be running at the time
                if ((1 == this.m_profType)) {
                    //Need to get parent logical partitions and check their state
                    CIMObjectPath compSysPartInstPath = 
                        new CIMObjectPath("IBMHSC_CompSysPartition", this.m_namespace);
                    Vector oParts = null;
                    
                    try {
                        oParts = CimomWrapper.associatorsWithoutAccessChk(
                                this.m_cimHandle, 
                                compSysPartInstPath, 
                                this.m_cecPath,
                                "IBMHSC_Partition",             
                                "GroupComponent", "PartComponent",
                                true, true, 
                                (String[]) null);
                    } catch(CIMException cimEx) {
                        oParts = null;
                    }                                       
                    
                    if ((null == oParts) || (oParts.isEmpty())) {
                        throw (new PIHscServerException("2916", null));
                    } else {
                        Enumeration oPartEnum = oParts.elements();
                        CIMInstance tmpInst = null;
                        CIMProperty tmpProp = null;
                        CIMValue tmpVal = null;
                        int partState = -1;
                        
                        while (oPartEnum.hasMoreElements()) {
                            tmpInst = (CIMInstance)oPartEnum.nextElement();
                            tmpProp = tmpInst.getProperty("PartitionState");
                            tmpVal = tmpProp.getValue();
                            partState = ((UnsignedInt8)tmpVal.getValue()).intValue();                    
                            
                            if ((1 == partState) ||
                                (2 == partState) ||
                                (3 == partState) ||
                                (8 == partState)) {
                                
                                throw (new PIHscServerException("0641", null));
                            } //endif
                        } //endwhile
                    } // endif                
                }//endif
            } //endif
            
            Trace.trace("appahscT", "<- PILparActivateFunc.validateActiCond");
        }
  
    
        CIMObjectPath getLparPath() {
            return this.m_lparPath;
        }
        
        ProviderCIMOMHandle getCimHandle() {
            return this.m_cimHandle;
        }
        
        /**
         * Looks the manager up by system name on each call.
         */
        OmCecMgr getCecMgr() {
            return OmCecMgr.getCecMgr(this.m_cecName);
        }
        
        CIMObjectPath getCecPath() {
            return this.m_cecPath;
        }
        
        String getCecName() {
            return this.m_cecName;
        }
        
        int getLparID() {
            return this.m_lparID;
        }
        
        int getLparType() {
            return this.m_lparType;
        }
        
        Hashtable getProfProps() {
            return this.m_profProps;
        }
        
        int getProfType() {
            return this.m_profType;
        }

        CIMObjectPath getProfPath() {
            return this.m_profPath;
        }
        
        int getCecState() {
            return this.m_cecState;
        }
        
        /**
         * Returns false when config mode 1 meets a full-system profile, or mode 2 meets any other
         * profile; true otherwise.
         */
        boolean shouldSwitchMode() {
            boolean retVal = true;

            if (((1 == this.m_phypConfigMode) &&
                 (1 == this.m_profType)) ||
                ((2 == this.m_phypConfigMode) &&
                 (1 != this.m_profType))) {
                retVal = false;
            } //endif
            
            return retVal;
        }
        
        /**
         * Bootable means definition state 130, 2 or 66.
         */
        boolean lparBootable() {
            boolean retVal = true;
            if ((130 != this.m_lparDefState) && 
                (2   != this.m_lparDefState) && 
                (66  != this.m_lparDefState) ) {
                retVal = false;
            } //endif
            return retVal;
        }
        
        String getNamespace() {
            return this.m_namespace;
        }
        
        boolean quickFspmBoot() {
            return false;            
        }

        /**
         * Needs m_saveArea, which exists only when a profile was loaded.
         */
        void setActivatedLparProf(int p_profID, int p_profType) throws PIHscServerException {
            this.m_saveArea.setActivatedLPARProfile(p_profID, p_profType);
        }
        
       
    } //end ActivateEnv class
    
    static void chkPhypRes() throws PIHscServerException{
    }

    /**
     * Reads the I/O failover pools the partition belongs to through IBMHSC_LparInIOFailOverPool,
     * converting each CollectionID string to a 16-bit pool ID. An error reading the association
     * gives an empty vector rather than null.
     */
    static Vector getCurLparIOPools(CIMObjectPath lparPath, ProviderCIMOMHandle cimHandle) {
        
        Vector retIOPools = new Vector();
    
        Vector oIOpoll = null;
        
        CIMObjectPath ioPoolName = new CIMObjectPath(
                "IBMHSC_LparInIOFailOverPool", lparPath.getNameSpace());        
        
        try {
            oIOpoll = CimomWrapper.associators(cimHandle,
                                               ioPoolName, 
                                               lparPath, null,              
                                               "Member", 
                                               "Collection",
                                               false, false, null);
            
        } catch (Throwable th) {
            oIOpoll=null;
        } //end try
        
        if ((null != oIOpoll) && (oIOpoll.size() > 0)) {
            int poolId = 0; 
            for (int i=0; i<oIOpoll.size(); i++) {
                poolId = Integer.parseInt((String)((CIMInstance)oIOpoll.elementAt(i))
                    .getProperty("CollectionID").getValue().getValue());
                retIOPools.add(new UnsignedInt16(poolId));
            }
        } //endif
            
        return retIOPools;        
    }
    
    /**
     * Performs the power on partition activation command
     * 
     * @param lparId          - partition to activate identifier
     * @param p_vspp          - VSP properties with which to activate the lpar
     * @param p_boolDefAttrs  - was default attribute values set or not
     * @param p_cecMgr        - manager of the managed system holding the partition
     * @throws PIHscServerException 
     */
    public static void powerOnAndStayInMDC(UnsignedInt16 lparId,
                                           ActivateOverrideAttrs p_vspp,
                                           boolean p_boolDefAttrs,
                                           OmCecMgr p_cecMgr   
                                            ) throws PIHscServerException {
        // Writes VSP attributes only when a caller value differs from the repository copy, then
        // powers on. When p_boolDefAttrs (isMDCProfile from activatePartition) is false, a non-255
        // boot mode is honoured. When it is true, boot mode goes as 255 and a non-255 IPL source
        // is honoured instead. Keylock is honoured in both cases, and auto IPL is 255.
        FspVspAttr vspAttr = new FspVspAttr();
        UnsignedInt8 bootMode   = null;
        UnsignedInt8 iplSource  = null;
        UnsignedInt8 kpLock     = null;
        UnsignedInt8 autoIpl    = null;
        UnsignedInt8 curBootMode    = null;
        UnsignedInt8 curIplSource   = null;
        UnsignedInt8 curKeylock = null;
        
        OmLparMgr lparMgr = null;                               
        boolean bUpdtFspAttr = false;
        
        try
        {
            // If the partition manager or its properties cannot be read, the method returns
            // without powering the partition on.
            lparMgr = p_cecMgr.getLparMgr(
                    new StringBuffer().append(lparId).append("*").append(p_cecMgr.getCecName())
                    .toString());

            // determine current/as-is values for vsp settings of lpar activation
            RObject obj = lparMgr.getObject();

            curBootMode = (UnsignedInt8) obj.getProperty("BootMode");
            curIplSource = (UnsignedInt8) obj.getProperty("IPLSource");
            curKeylock = (UnsignedInt8) obj.getProperty("Keylock");
            autoIpl = new UnsignedInt8((short) 255);
        } catch (Throwable e)
        {
            HMCLogger.log("ERROR: extracting lpar manager/object");
            e.printStackTrace();
            return;
        }
        
        if (null!=p_vspp) 
        {
            bootMode=p_vspp.bootMode;
            iplSource=p_vspp.iplSource;
            kpLock=p_vspp.keylock;
        }
        
        if (!p_boolDefAttrs) {

            boolean tmpBool = false;
            
            if (null != bootMode && bootMode.intValue() != 255) {
                vspAttr.setBootMode(bootMode);
            }
            else {
                vspAttr.setBootMode(new UnsignedInt8((short)255)); 
                tmpBool = true;
            }
            // No boot mode given means no change is recorded for it; a given mode that differs
            // from BootMode records one.
            if (!tmpBool && !vspAttr.getBootMode().equals(curBootMode)) {
                HMCLogger.log("Boot mode changes vspAttr = "+vspAttr.getBootMode()+" cur "+curBootMode);
                bUpdtFspAttr = true;
            }

        } else {
            vspAttr.setBootMode(new UnsignedInt8((short) 255)); 
        } // if bootMode

        // IPL source defaults to 0xFF
        vspAttr.setIplSource(new UnsignedInt8((short) 255)); 

        if (p_boolDefAttrs) {
        		if (iplSource != null && iplSource.intValue() != 255) {
                    vspAttr.setIplSource(iplSource);
                    if (null == curIplSource || !vspAttr.getIplSource().equals(curIplSource)) {
                        bUpdtFspAttr = true;
                    }
            } else {
                    vspAttr.setIplSource(new UnsignedInt8((short)255)); 
            }
        }
       
		// A non-255 keylock marks a change when the current keylock is missing or differs.
		if (kpLock != null && kpLock.intValue() != 255) {
            vspAttr.setKeylock(kpLock);
            if (null == curKeylock || !vspAttr.getKeylock().equals(curKeylock)) {
                bUpdtFspAttr = true;
            }
		} else {
            vspAttr.setKeylock(new UnsignedInt8((short)255)); 
		}
        

        vspAttr.setAutoIpl(autoIpl);

        OmLparActResourceUpdater actResUpd 
            = new OmLparActResourceUpdater(lparMgr);

        // now update the vsp attributes in the lpar instance with the values
        // entered in vsp
        if (bUpdtFspAttr) {
        
            try
            {
                HSCEventIndicationMgr iMgr = HSCEventIndicationMgr.getInstance();
                RObject oldInstance = (RObject) lparMgr.getObject().clone();
                p_cecMgr.getCmdHelper().setLparVSPAttributes(lparId, vspAttr);
                // update the lpar instance
                actResUpd.updateVspAttr(vspAttr);
                iMgr.sendIndication(4,
                           lparMgr.getObject(), oldInstance);
            } catch (PIHscCmdMgrException cmdMgrEx)
            {
                // Command errors 1552 and 1400 become 146D, and the partition is then not powered
                // on.
                if (cmdMgrEx.getHscExId().equals("1552") ||
                    (cmdMgrEx.getHscExId().equals("1400"))) {
                    //Transforming the exception info into new client exception
                    throw (new PIHscServerException("146D", cmdMgrEx));
                } else {
                    throw cmdMgrEx;
                }
            } 
        } // end if bUpdtFspAttr
        // Power-on runs whether or not any attribute was written.
        p_cecMgr.getCmdHelper().powerOnPartition(lparId);
    }
}
