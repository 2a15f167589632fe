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

/**
 * This class will deal with actual activation of partition. 
 * 
 */
public class PILparActivateFunc {

	private static final int m_loadSrcDrcIndex_ind = 0;

	private static final int m_altLoadSrcDrcIndex_ind = 1;

	private static final int m_consoleDrcIndex_ind = 2;

	private static final int m_altConsoleDrcIndex_ind = 3;

	private static final int m_ecsDrcIndex_ind = 4;
	private static final CIMObjectPath PROF_PATH_NOT_SET = new CIMObjectPath(
			"$$Not$$Set$$");

	/**
	 * Every field starts at 0xff, which the activation code treats as not overridden.
	 */
	public static class ActivateOverrideAttrs
	{
		public ActivateOverrideAttrs ()
		{
			bootMode = new UnsignedInt8 ((short) 0xff);
			iplSource = new UnsignedInt8 ((short) 0xff);
			keylock = new UnsignedInt8 ((short) 0xff);
			hptRatio = new UnsignedInt8 ((short) 0xff);
		}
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
		
		public UnsignedInt8 bootMode;
		public UnsignedInt8 iplSource;
		public UnsignedInt8 keylock;
		public UnsignedInt8 hptRatio;
            }

	/**
	 * Same as the full overload with no activation parameters.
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
		Trace.trace ("appahscT",
				"-> PILparActivateFunc.activatePartition");
		Trace.trace ("appahscF", "lparPath = " + lparPath); //$NON-NLS-1$
		Trace.trace ("appahscF", "profPath = " + profPath); //$NON-NLS-1$
		Trace.trace ("appahscF", "overrideAttrs = " + overrideAttrs); 
		Trace.trace ("appahscF", "cecMgr = " + cecMgr); //$NON-NLS-1$
		Trace.trace ("appahscF", "cimHandle = " + cimHandle); //$NON-NLS-1$
		String [] vals = new String [2];
		try {
			HMCLogger.log ("overrideAttrs = " + overrideAttrs);

			PILparActivateFunc.ActivateEnv activateEnvironment = new PILparActivateFunc.ActivateEnv (lparPath,
					profPath,
					cimHandle);
			Hashtable profProps = activateEnvironment.getProfProps ();
			// profile type 1 is the full system partition profile
			if (profPath != null && !profPath.equals (PROF_PATH_NOT_SET) && profProps != null && 
					activateEnvironment.getProfType() != 1) {
				UnsignedInt8 procModeProp = (UnsignedInt8)profProps.get ("ProcMode");
				if (0xff != procModeProp.intValue () &&
						!cecMgr.getPhypNodeCapabilities ().isSharedProcessorCapable ()) {
					throw new PIHscServerException ("0281", null);
				}
			}

			activateEnvironment.validateActiCond ();
			UnsignedInt16 lparID = new UnsignedInt16 (activateEnvironment.getLparID ());
			boolean isMDCProfile = false ;


			vals[0] = lparID.toString();
			vals[1] = activateEnvironment.getCecName();
			int lparType = activateEnvironment.getLparType();
			if (lparType == 0x81) isMDCProfile = true ;
			// For type 0x81 the boot mode override is cleared, otherwise the IPL source override
			// is cleared, so only the attribute that fits the partition type reaches PHYP.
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
			// CEC state 17 is treated as PHYP standby; PHYP is moved to state 2 before activation,
			// and any failure is logged and reported as 0234.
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
				// For CEC state 3 the CEC is first moved to a proper state, and activation goes on
				// only when it reaches 17 or 1; a CEC left in 17 still needs the PHYP transition.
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
			// mode is 1 only when the CEC object exists and its Mode property is 0; a missing
			// object or property leaves it 0.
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
			


			if (profPath == null ||
					profPath.equals (PROF_PATH_NOT_SET))
			{
				// With no profile given and mode set, the partition is powered on in MDC and all
				// later steps, including the definition state update, are skipped.
				if (mode != 0)
				{
					powerOnAndStayInMDC (lparID, overrideAttrs, isMDCProfile, cecMgr);
					return;
				}

				//if no prof path is set, we will use the preferred profile
				activateEnvironment = new PILparActivateFunc.ActivateEnv (lparPath,
						null, cimHandle);
			}

			if (activateEnvironment.getProfType () == 1)
			{
				// A full system partition profile takes over every partition in the CEC, so the
				// caller must hold ActivateLparProfile authority on each one; a failed association
				// query counts as no partitions and gives 1584.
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
				
				// The size comparison rejects early, and the loop below still catches a name
				// missing from the accessible set when the sizes are equal.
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

				doFsparResource (activateEnvironment, overrideAttrs);
			}

            else
            {
                //activate normal partition
                doNormalLparResource (lparPath, overrideAttrs, cecMgr, cimHandle, activateEnvironment, activateParams);
            }

			// Definition state is derived from the partition type, for example type 4 becomes 66
			// and type 129 becomes 130; any other type stays 0.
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

            cecMgr.getCmdHelper ().setLparSlotDefinitionState (lparID, newDefState);

            // Attempt to notify the system that the Definition State has
            // changed.  If this fails, indicate to incomplete state for the
            // CEC.
            try
            {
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
            	// When notification fails, the CEC is put into state 253 so the CIMOM view is
            	// known to be out of date; the indication is sent only when that state change
            	// succeeded.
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
            OmLparMgr lparMgr =
            	cecMgr.getLparMgr (lparID + "*" +
            			cecMgr.getCecName());

            if(null != lparMgr)
            {
            	lparMgr.reloadPartitionInfoProfFromPhyp();
            }

			//update activated profile
			CIMObjectPath profPathForAct = activateEnvironment.getProfPath ();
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
				// When the existing association points at a different profile, every old
				// association is deleted and an indication is sent before a new one is created;
				// deletion happens before creation so at most one activated profile remains per
				// partition.
				if (!isSameRef)
				{
					for (int i = 0; i < activatedProf.size (); i ++)
					{

						// The removal indication always carries the first reference's instance,
						// while the deletion walks every element of activatedProf.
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

			// When the activated profile is unchanged, both the repository record and the
			// association are left as they are, so repeated activations with the same profile
			// create no duplicate.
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
				CIMInstance anActiInst =
					((CIMOMHandle)cimHandle).getClass (
							anActiPath, false).newInstance ();
				anActiInst.setProperty ("Element", new CIMValue (lparPath));
				anActiInst.setProperty ("Setting", new CIMValue (
						profPathForAct));
				anActiPath.setKeys (anActiInst.getKeyValuePairs ());

				// The Setting key is compared with profPathForAct, which comes from the
				// environment rebuilt for the preferred profile when profPath was unset, so the
				// new association names the profile actually used.
				CimomWrapper.createInstance (cimHandle, anActiPath, anActiInst);
				cecMgr.getIndMgr ().sendIndication (1,
						anActiInst, null);
			}

            // Polling and boot mode restore are skipped only when no override attributes were
            // given and activation parameters are present.
            if(overrideAttrs != null || activateParams == null || activateParams.isEmpty())
            {
            //Make sure that the target LPAR's boot mode in PHYP is set to
            //the one defined in the profile when an override boot mode
            //differs from it, and pick up the LPAR's VSP attributes.
            
            UnsignedInt8 profileBootMode, overrideAttrBootMode;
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
            	
            	// 255 marks an override as unset, so only a real override that differs from the
            	// profile's BootMode triggers the later reset.
            	if(profileBootMode != null && overrideAttrBootMode != null
            			&& !overrideAttrBootMode.equals(new UnsignedInt8((short)255))
            			&& !profileBootMode.equals(overrideAttrBootMode))
            	{
            		expectInconsisient = true;
            	}            
            }

            int timeoutCounter = 15;
            int sleepTime      = 2000;

            lparMgr =
                cecMgr.getLparMgr (lparID.toString() + "*" +
                                   cecMgr.getCecName());
            RObject      lparObj     = lparMgr.getObject();
            RObject      lparCopy    = (RObject)lparObj.clone();
            boolean      lparChanged = false;

            // Polls PHYP up to 15 times, 2000 ms apart (about 30 seconds at most), until the
            // reported power state is nonzero; a partition still at 0 after the last try is left
            // as is with no error.
            for (int i = 0; i < timeoutCounter; i++)
            {
                FspVspAttr vspAttr = null;
                try{
                    vspAttr = cecMgr.getCmdHelper ().getLparVspAttributes (lparID);
                }
                catch(Throwable e){
                    e.printStackTrace();
                }

                // A failed or empty VSP query is replaced by fixed defaults whose power state is
                // 0, so the loop keeps polling instead of ending early.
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

                if (lparMgr.setLparState (vspAttr.getPowerState ()))
                    lparChanged = true;

                if (lparObj.setProperty (R50Partition.Index_Keylock,
                                         vspAttr.getKeylock()))
                {
                    HMCLogger.log ("Keylock = " + vspAttr.getKeylock());
                    lparChanged = true;
                }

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

            // A single modified indication is sent after polling, comparing against the copy taken
            // before the loop, so several property changes across attempts produce one
            // notification.
            if (lparChanged)
            {
                lparMgr.sendModifiedIndication (lparCopy);
            }

            // When an override boot mode was applied, PHYP is set back to the profile's boot mode
            // after the partition has started; 255 in every other field leaves those attributes
            // unchanged.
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
				HSCEventIndicationMgr indMgr = HSCEventIndicationMgr.getInstance();
				RObject curObj = (RObject) cecMgr.getObject ().clone ();
				OmCecInstUpdater instUpdater = new OmCecInstUpdater (cecMgr);
				instUpdater.updatePhypAvailResData();

				indMgr.sendIndication (4, cecMgr.getObject(), curObj);
			} catch (Throwable e) {
				e.printStackTrace ();
			}
			HSCLogUtils.logSystemEventExtractUserName((short) 2245, 
					"Logical Partition " + vals[0]+" of CEC "+vals[1]+" has been  activated", vals);
			 
		} catch (Throwable t) {
			t.printStackTrace ();
			HSCLogUtils.logSystemEventExtractUserName((short) 2246, 
					"Logical Partition " + vals[0]+" of CEC "+vals[1]+" is failed to activate", vals);
			 
			// Every failure logs event 2246; PIHscServerException passes through unchanged, and
			// any other throwable is replaced by 05E9 without its cause.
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
		doNormalLparResource(lparPath, overrideAttrs, cecMgr,
				cimHandle, activateEnvironment,  null);
			}
}
