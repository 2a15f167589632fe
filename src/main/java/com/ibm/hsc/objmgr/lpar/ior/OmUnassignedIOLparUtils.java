/*
 * Creates, configures and deletes a partition that gathers the I/O slots of a managed system.
 * createIORPartition takes the next free partition id and defines its slot state through the
 * command helper. When the hypervisor reports one specific extended error, it frees memory and
 * retries that step once. It then registers a partition manager and records the partition in the
 * save area. numberIORPassesRequired splits the system's drawers into groups of drawersPerIOR,
 * createIORProfile builds a profile listing the slots of one group, and deleteIORPartition waits
 * for the partition to stop before deleting it under a CEC lock.
 */
package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIPartitionInstProvUtils;
import com.ibm.hsc.cim.provider.pi.PIResourcesAllocationUtils;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PISystemException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class OmUnassignedIOLparUtils {
	/**
	 * Fixed user-defined name given to each partition this class creates, looks up or records in
	 * the save area.
	 */
	private final String IOR_UNASSIGNED_SLOT_COLLECTION_LP_NAME = "IOR Collection LP";
	private OmCecMgr mCecMgr;
	private FspCmdHelper mCmdHelper;
	private String mUserDefName = IOR_UNASSIGNED_SLOT_COLLECTION_LP_NAME;
	/**
	 * Drawer group size: each profile built by createIORProfile covers at most this many drawers.
	 */
	private final static int drawersPerIOR = 10;
	
	/**
	 * Every method goes through the given CEC manager, so it must not be null; its command helper
	 * is cached here.
	 */
	public OmUnassignedIOLparUtils(OmCecMgr cecMgr)
	{
		mCecMgr = cecMgr;
		mCmdHelper = cecMgr.getCmdHelper();
	}
	
	public OmLparMgr createIORPartition() throws PIHscServerException, RException, CIMException{
		HMCLogger.log("Jordan: in createIORPartition");
		// A value of -1 means no partition id is free, and the method fails before any hypervisor
		// state is changed.
		int availParId = mCecMgr.getNextAvailParId();
		if (availParId == -1)
			throw new PIHscServerException("05EB", null);
		
	    RObject lparObject = null;
        
	    UnsignedInt8 osType = new UnsignedInt8((short) 2);
	    
		UnsignedInt8 lparDevCom = new UnsignedInt8((short) 18);
		OmLparMgr lparMgr = null;
		
		// Partition names take the form id*cecName, e.g. id 5 on CEC "sys1" gives "5*sys1"; the
		// same form is rebuilt in createIORProfile and deleteIORPartition to reach this partition.
		String lparName = availParId + "*" + mCecMgr.getCecName();
	           
	    HMCLogger.log("Unassigned IO: lparIndex=" + availParId);
	    HMCLogger.log("Unassigned IO: userDefName=" + mUserDefName);
	    HMCLogger.log("Unassigned IO: osType=" + osType);
		
	    int prop;
	    
	    prop = 0x40;
	    try{
	    	// First attempt to define the slot; command-manager failures are logged and rethrown
	    	// unchanged.
	    	mCecMgr.getCmdHelper().setLparSlotDefinitionState(new UnsignedInt16(availParId), lparDevCom);
	    }catch( PIHscCmdMgrException e){
	    	HMCLogger.log("SetLparSlotDefinition failed - IOR Partition not created");
	    	e.printStackTrace();
	    	throw e;
	    }catch (PISystemException pse){
	    	// Stays true unless the memory-recovery path below completes its retry, in which case
	    	// the system exception is absorbed and creation continues.
	    	boolean goodCmdLMBRelease = true;
	    	if (pse.isExtendedError())
	    	{
	    		CmdExtendedError extErrStack[] = pse.getExtendedError().getErrorArray();
				if ( extErrStack != null  && extErrStack.length > 0 )
				{
					// Only the first entry of the extended error stack is compared with the error
					// code.
					CmdExtendedError extErr = extErrStack[0];
					long errCode = extErr.extractErrorCode();

					HMCLogger.log("errCode = " + errCode + 
							"\nPIHscConstants.PHYP_EXT_ERR_ERROR  |0xE002 = "+
							1073799170L);

			    	
					if ( errCode == 1073799170L )
					{
				
						// the error parms hold the number of LMBs needed, as a big endian number
						byte[] parms = extErr.getErrorParms();
						if (parms!=null && parms.length>0)
						{
							UnsignedInt16 lmbSize = null;
							try {
								lmbSize = (UnsignedInt16) mCecMgr.getObject()
										.getProperty("LMBSize");
						
							} catch (Throwable t) {
								throw new PIHscServerException("2523", new String[]{"R50ComputerSystem.LMBSize"}, t);
						
							}
				    	
							// BigInteger reads the bytes as a signed big-endian value, e.g. {0x00,
							// 0x04} gives 4 LMBs; with an LMBSize of 256 the product 1024 is
							// passed as the memory to find.
							BigInteger bi = new BigInteger(parms);
							HMCLogger.log( "memVal = " + bi );				
							// Turns the raw memory need into the additional hypervisor memory that
							// must be taken from other partitions.
							long phypMemNeeded = PIResourcesAllocationUtils.getAdditionPhypMemNeeded(
								bi.longValue() * lmbSize.longValue(), lmbSize.longValue(), mCecMgr.getCmdHelper() );
				    				    		        		
				    		String namespace = "root/ibmhscS1_0";
				        
				    		CIMObjectPath objectPath = 
				    				RCimUtils.getInstance().getCIMObjectPath( mCecMgr.getObjectId() );
				    		ProviderCIMOMHandle handle = 
				    				OmConsoleMgr.getConsoleMgr().getCIMOMHandle(objectPath);
				        
				    		String cecName = mCecMgr.getCecName();
				    		// Takes that memory through the CIMOM handle found for this CEC's
				    		// object path, in the fixed namespace above.
				    		PIPartitionInstProvUtils.stealMemForCreateLpar( phypMemNeeded, new UnsignedInt16(availParId),
				    				cecName, handle, namespace, mCecMgr);

							// Retry of the slot definition; an exception thrown here propagates
							// out of the catch block.
							mCecMgr.getCmdHelper().setLparSlotDefinitionState(new UnsignedInt16(availParId), lparDevCom);
				    				    			    		
							goodCmdLMBRelease = false;
						}
						
					}
					
				}
			
				// Reached only for extended errors; the original exception is rethrown unless the
				// retry above succeeded.
				if (goodCmdLMBRelease) throw pse;
	    	}
	    }

	    
	    try{
	    	// The manager is added to the CEC before the definition state and the hypervisor-side
	    	// name are set.
	    	lparMgr = OmLparMgr.createLparMgr(mCecMgr, lparName, mUserDefName );
		    lparObject = lparMgr.getObject();
		    if(lparMgr!=null)
		    	HMCLogger.log("Jordan: The lpar manager for IOR partrition is not null");
		    else
		    	HMCLogger.log("Jordan: The lpar manager for IOR partition is null");
		    mCecMgr.addLparMgr(lparMgr);
		    lparObject.setProperty(R50Partition.Index_DefinitionState, lparDevCom);
		    mCecMgr.getCmdHelper().setLparName(new UnsignedInt16(availParId), mUserDefName);
	    }catch (PIHscCmdMgrException e){
	    	HMCLogger.log("SetLparName failed - IOR Partition already exists");
	    	e.printStackTrace();
	    	// Resets the slot definition state to 0 before rethrowing, so the id reserved above is
	    	// not left defined.
	    	mCecMgr.getCmdHelper().setLparSlotDefinitionState(new UnsignedInt16(availParId), new UnsignedInt8((short)0));
	    	throw e;
	    }

		try{
		    // Records the new partition's name and a type of 2 in the save area; on failure the
		    // partition is deleted again and a generic creation error is raised.
		    mCecMgr.getSaveArea().setPartitionInfo(availParId, mUserDefName, (short) 2);

		}catch (PIHscServerException e)
		{
			e.printStackTrace();
			HMCLogger.log("Jordan: In create IOR Partition - Save Area failed - cleaning save area");
			mCecMgr.deleteLpar(lparName,true);
			
			throw new PIHscServerException("05EB", null);
		}

		return lparMgr;
	}
	

	
	/**
	 * Ceiling division of the drawer count by drawersPerIOR, e.g. 25 drawers give 25/10 = 2 with
	 * remainder 5, so 3 passes; a null drawer set gives 0.
	 */
	public int numberIORPassesRequired() throws PIHscServerException, RException
	{
		int drawerSize = 0;
		RObject compSys = mCecMgr.getObject();
		Vector drawers = compSys.associators(143);
		int numberIORPasses = 0;
		if (drawers == null)
		{
			HMCLogger.log("Drawer set is empty");
			return 0;
		}
		else
		{
			HMCLogger.log(drawers.size() + " drawers present");
		}
		numberIORPasses = drawers.size()/drawersPerIOR;
		if (drawers.size() % drawersPerIOR !=0)
		numberIORPasses++;
		HMCLogger.log("Need "+numberIORPasses+" IOR partitions");
		return numberIORPasses;
	}
	
	
	/**
	 * Builds and stores the default profile for partition lparIndex, covering drawer group
	 * iorSetNumber. When FC is true, each slot with a DeviceID is included; otherwise only slots
	 * with no associated partition are. Returns the profile name, which ends with the group
	 * number.
	 */
	public String createIORProfile(int lparIndex, boolean FC, int iorSetNumber) throws PIHscServerException, RException
	{
		UnsignedInt8 propFalse = new UnsignedInt8( (short) 0 );		
		UnsignedInt8 propTrue = new UnsignedInt8( (short) 255);
		UnsignedInt16 zeroProp = new UnsignedInt16(0);
		String settingId = String.valueOf( 65535 );
		String profileName = "IOR_default_profile" + iorSetNumber;
		int slots =0;
		// All three memory values use the larger of 128 and the LMB size, e.g. an LMB size of 256
		// gives 256, and 64 gives 128.
		int lmbSize = ((UnsignedInt16)mCecMgr.getProperty(R50ComputerSystem.Index_LMBSize)).intValue();
		int memSize = 128; //128Mb is the fallback size, though let's take the LMB size should exceed that. 
		memSize = Math.max(memSize, lmbSize);
		HMCLogger.log("Jordan: The memory size is going to be set to  "+ memSize +" with the LBM being " + lmbSize );
		String lparName = lparIndex + "*" + mCecMgr.getCecName();

		Vector vec = null;

		Hashtable profileHash = new Hashtable();
		
		profileHash.put( "PartitionCreationClassName", "IBMHSC_Partition" );
		profileHash.put( "PartitionName",  lparName); 
		profileHash.put( "SettingID", settingId );
		profileHash.put( "UserDefinedName", profileName );
		profileHash.put( "FullSysPartProf", propFalse );
				
		// Processing-unit limits of 50, 100 and 100 are set only when the hypervisor can share
		// processors; otherwise only the two mode values are set.
		if( mCecMgr.getPhypNodeCapabilities().isSharedProcessorCapable() )
		{
			
			profileHash.put( "ProcMode", new UnsignedInt8( (short) 0 ) );
			profileHash.put( "SharingMode", propFalse );
			
			profileHash.put( "MinProcUnit", new UnsignedInt32( 50 ) );
			profileHash.put( "DesiredProcUnit", new UnsignedInt32( 100 ) );
			profileHash.put( "MaxProcUnit", new UnsignedInt32( 100 ) );

		} 
		else
		{
			profileHash.put( "ProcMode", new UnsignedInt8( (short) 255 ) );
				profileHash.put( "SharingMode", new UnsignedInt8( (short) 0 ) );
		}
	
		profileHash.put( "DesiredCPUCount", new UnsignedInt16( 1 ) );
		profileHash.put( "MinimumCPUCount", new UnsignedInt16( 1 ) );
		profileHash.put( "MaximumCPUCount", new UnsignedInt16( 1 ) );
		profileHash.put( "DesiredMemory", new UnsignedInt32( memSize ) );
		profileHash.put( "MinimumMemory", new UnsignedInt32( memSize ) );
		profileHash.put( "MaximumMemory", new UnsignedInt32( memSize ) );
	
		// Initialize the following properties for all profiles
		profileHash.put( "DonorMode", propFalse );
		profileHash.put( "BootMode", propTrue);
		profileHash.put( "SFPSurveillance", propFalse );
		profileHash.put( "AutoIPLEnabled", propTrue);
		profileHash.put( "ProcessorMode", FspLparCompatibilityModes.DEFAULT_PROC_COMPAT_MODE_UINT8);
		// Offset by the partition index, e.g. index 3 gives 32771.
		profileHash.put( "EWLMGroupID", new UnsignedInt16(32768 + lparIndex) );
		
		
		Vector iOSlots = new Vector();
		Vector iORequirements = new Vector();
		Vector iOPoolIDs = new Vector();
		
		try {
			RObject compSys = mCecMgr.getObject();
			Vector drawers = compSys.associators(143);

			if (drawers != null)
			{
				HMCLogger.log("Jordan: Drawers are not null. The size is "+drawers.size());
				Enumeration drawersEnum = drawers.elements();
				while (drawersEnum.hasMoreElements())
				{
					RObject drawer = (RObject) drawersEnum.nextElement();
					// Counts drawers from 1 as they are enumerated, so group =
					// (count-1)/drawersPerIOR; the 11th drawer gives (11-1)/10 = group 1.
					slots++;
					
					int currentDrawerSet = (slots-1) / drawersPerIOR;

					if (currentDrawerSet != iorSetNumber)
					{
						continue;
					}
					else 
					{
						// Taking the assumption that an IO card can never span from one drawer to the another
						Vector sList = drawer.associators(116);

						if (sList==null)
						{
							continue;
						}
							
						HMCLogger.log("Jordan: Number of slots in the drawer is " + sList.size());
						Enumeration sEnum = sList.elements();
						while (sEnum.hasMoreElements())
						{
							RObject slot = (RObject) sEnum.nextElement();
							String s = (String)slot.getProperty("DrcName");

							HMCLogger.log("Jordan: checking slotName " + s + " for lpars" );
							if (FC)
							{
							
								String id = (String) slot.getProperty("DeviceID");
								if (id==null)
								{
									HMCLogger.log("Jordan: Slot "+ s +" device id was null");
									continue;
								}
								
								// The DeviceID string is parsed as the slot's DRC index; each
								// accepted slot adds one entry to each of the three vectors,
								// keeping them the same length.
								UnsignedInt32 indexofAvailUnassignedSlot = new UnsignedInt32(id);
								
								iOSlots.add(indexofAvailUnassignedSlot);
								iORequirements.add("R");
								iOPoolIDs.add(new UnsignedInt16(0xFFFF));
								
								HMCLogger.log("Jordan: Added slot with drc index "+indexofAvailUnassignedSlot);
							}
							else{
							
								// Any associated partition marks the slot as in use, and it is
								// skipped.
								Vector partitionsWithUnassignedslots = slot.associators(90);
								
								if (partitionsWithUnassignedslots!=null && partitionsWithUnassignedslots.size()!=0)
								{
									HMCLogger.log("Jordan: Not an unassigned slot. The associated lpar size is: "+partitionsWithUnassignedslots.size());
									continue;
								}
								
								String id = (String) slot.getProperty("DeviceID");
								if (id==null)
								{
									HMCLogger.log("Jordan: Unassigned Slot "+ s +" device id was null");
									continue;
								}
								
								UnsignedInt32 indexofAvailUnassignedSlot = new UnsignedInt32(id);
								
								iOSlots.add(indexofAvailUnassignedSlot);
								iORequirements.add("R");
								iOPoolIDs.add(new UnsignedInt16(0xFFFF));
								
								HMCLogger.log("Jordan: Added unassigned slot with drc index "+indexofAvailUnassignedSlot);
							}
							
						}
						
					}
				}
			}
		} catch (RException e) {
			e.printStackTrace();
			throw new PIHscServerException("2521", null);
		}
		
		// Stored as parallel vectors, where entry i of each describes the same slot.
		profileHash.put("IOSlots", iOSlots);
		profileHash.put("IORequirement", iORequirements);
		profileHash.put("IOPoolIDs", iOPoolIDs);


		try {
			// The save area returns the new profile's setting id, which is made the partition's
			// default and later used to find its profile manager.
			int iProfSettingId = mCecMgr.getSaveArea().createLPARProfile( lparIndex, profileName, profileHash );

			mCecMgr.getSaveArea().setDefaultLPARProfile( lparIndex, iProfSettingId  );
			
			OmLparMgr lparMgr = OmLparMgr.createLparMgr(mCecMgr, lparName, profileName);
			if (lparMgr == null)
			{
				HMCLogger.log("Jordan: in IOR Create profile : could not get lpar manager for "+lparName);
			}
			RObject lparObject = lparMgr.getObject();
			Vector profs = lparObject.associators(137);
			int numProfiles = 0;
			if (profs!=null)
			{
				numProfiles = profs.size();
				HMCLogger.log("Jordan: The number of profiles associated with partition " + lparMgr.getLparName() + " is " + numProfiles);
			}
			else
			{
				HMCLogger.log("Jordan: The number of profiles associated with partition " + lparMgr.getLparName() + " is " + "null");
			
			}

		    OmProfMgr profMgr = OmProfMgr.getProfMgr(lparMgr, String.valueOf(iProfSettingId));
		    if (profMgr==null)
		    {
		    	HMCLogger.log("Jordan: The prof manager for IOR partition is null");
		    }
		    else
		    {
		    	HMCLogger.log("Jordan: Got profile manager for setting id "+iProfSettingId);
				// The partition indication is sent whenever a profile manager is found, but the
				// profile indication only when updateProf reports success.
				mCecMgr.getIndMgr().sendIndication(1, lparMgr.getObject(), null );
				HMCLogger.log("Jordan: sent Partition creation Indication Event");
		    	
		    	if(profMgr.updateProf(profileHash))
		        {
					mCecMgr.getIndMgr().sendIndication(1, profMgr.getObject(), null );
					HMCLogger.log("Jordan: sent profile creation Indication Event");
		        }
		    }
			
		} 
		catch (RException e) {
			HMCLogger.log("Jordan: Caught RException while updating repository");
			e.printStackTrace();
			throw new PIHscServerException("2521", null);

		} catch (PIHscServerException e) {
			e.printStackTrace();
			HMCLogger.log("Jordan: Caught general exception while updating repository");
			throw new PIHscServerException("07DB", null);
		}
		
		
		HMCLogger.log("Jordan: IOR Profile created");

		return profileName;
	}

	/**
	 * Requires a running hypervisor. Server and repository exceptions are rewrapped and rethrown,
	 * while interrupts and any other Throwable are only logged, so the method then returns
	 * normally.
	 */
	public void deleteIORPartition(int lparIndex) throws RException, PIHscServerException{
		FspLockHelper lockHelper = null;
		try{ 
			if (!mCecMgr.isHypervisorRunning()){
				HMCLogger.log("deleteIORPartition: Cec is not running - aborting");  
				throw new PIHscServerException( "025D", null, null );
			}
			String lparName = lparIndex + "*" + mCecMgr.getCecName();

			OmLparMgr lparMgr = OmLparMgr.createLparMgr(mCecMgr, lparName, mUserDefName);

			// The wait happens before the lock is taken, so the CEC lock is not held during the
			// sleep loop.
			waitForIORPartitionOff(lparMgr);

			// Set only after construction, so the finally block unlocks only when a helper exists.
			lockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 64);
			lockHelper.addCecLock(mCecMgr.getObjectId());
			HMCLogger.log("deleteIORPartition: obtain FSP CEC lock");
			lockHelper.lock();
			
			HMCLogger.log("deleteIORPartition: Deleting lpar");
			lparMgr.deleteLparWithPhypDeletion(true);
			
	    } catch (InterruptedException e) {
             HMCLogger.log("deleteIORPartition interrupt!!");
			e.printStackTrace();
		} 
		catch (PIHscServerException e) {
			e.printStackTrace();
			HMCLogger.log("deleteIORPartition: Caught general exception");
			throw new PIHscServerException(e.getMessage()); 
		}
		catch (RException e) {
			e.printStackTrace();
			HMCLogger.log("deleteIORPartition: Caught RException");
			throw new PIHscServerException("2521"); 
		}
	    catch (Throwable e) {
          HMCLogger.log("deleteIORPartition general exception!!");
  		e.printStackTrace();
	    }

		finally{
			HMCLogger.log("deleteIORPartition: release FSP CEC lock");
            if (lockHelper != null) lockHelper.unlock();
        }
    }
	/**
	 * Reads the state first, sleeps 10 s, then accepts only states 0, 2 or 3 and throws for any
	 * other. It polls every 10 s while the state is 2 or 3 and sleeps a final 10 s, so every
	 * successful return takes at least 20 s.
	 */
	public void waitForIORPartitionOff(OmLparMgr lparMgr) throws RException, PIHscServerException, InterruptedException
	{
		HMCLogger.log("waitForIORPartitionOff lparMgr: "+lparMgr);
		
		int lparState = lparMgr.getLparState().intValue();
		HMCLogger.log("waitForIORPartitionOff: initial wait");

		Thread.sleep(10000);

		HMCLogger.log("lparState: " + lparState);

		if ((lparState != 3) && (lparState != 0)
				&& (lparState != 2)) {
			HMCLogger.log("IOR partition not in good state, aborting. State= " + lparState);
			throw new PIHscServerException(
					"025D", null, null);
		}
		while((lparState == 3) ||(lparState == 2))
		{			

			HMCLogger.log("waitForIORPartitionOff: Waiting for IOR partitin to power off");
			Thread.sleep(10000);
			lparState = lparMgr.getLparState().intValue();
		}
			Thread.sleep(10000);
	}
}
