/*
 * Drives an I/O-reporting (IOR) activation of one partition and turns the slot data it yields into
 * beans. One of the public activate methods first takes the FSP CEC lock and calls the private
 * IORActivate. That method checks the CEC and partition state, builds the VTermClientThread, moves
 * the hypervisor to ready if needed, optionally allocates resources and powers the partition on in
 * IOR mode. VtermCollection or appendVtermCollection then starts that same client, stores its
 * system objects in the HMC directory under a separate IOR lock, rebuilds the CEC IOR view and
 * builds the result. createIODataBean matches the collected slots against the CEC's bus and slot
 * objects.
 */
package com.ibm.hsc.objmgr.lpar.ior;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecIorUpdate;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50PCISlot;
import com.ibm.hsc.util.ior.IORHelper;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparIorAct {
	/**
	 * Set to true only when OmLparIorRes.allocateResource() returns 1 during IORActivate; it is
	 * never reset on this instance.
	 */
	private boolean mUsingMinRes = false;
	private OmCecMgr mCecMgr;
	private OmLparMgr mLparMgr;
	private FspCmdHelper mCmdHelper;
	private UnsignedInt16 mLparId;

	/**
	 * These CEC values are read once in the constructor, so later changes on the CEC are not seen
	 * by this instance.
	 */
	private UnsignedInt32 mCecAvailProcUnits;
	private UnsignedInt32 mCecConfigurableMem;
	private UnsignedInt32 mCecAvailMem;
	private int mLMBSize;
	private UnsignedInt8 mHptRatio;
	/**
	 * Shared between the activate step, which creates the client, and the collection step, which
	 * starts it; the collection methods need it to be non-null.
	 */
	private VTermClientThread mVTermClient;	//  loading and data collection
	/**
	 * Passed to powerOnPartition as the power-on mode for every IOR activation.
	 */
	private static UnsignedInt8 IOR_LPAR_MODE = new UnsignedInt8((short) 1);
	/**
	 * Written into the IOR_DATA_STATUS property by createIODataBean: MATCH when every collected
	 * slot matched a CEC slot, NOT_MATCH when at least one did not.
	 */
	private static final int IOR_DATA_MATCH = 0x01;	//  data from collection and predefined data match
	private static final int IOR_DATA_NOT_MATCH = 0x00;
	private static final int IOR_LPAR_NOT_BOOTABLE = 0x11;	//  slot is not bootable, no predefined info
	private static final int IOR_LPAR_VALID = 0x12;			//  ready for IOR activation
	public final static String IOR_LOCK = "##IOR_LOCK##";
	public final static long IOR_LOCK_TIMEOUT = 1000;
	
	/**
	 * Caches the managers, the command helper, the partition index and several CEC properties. The
	 * casts assume each property is present with the expected type; a missing LMBSize gives a
	 * NullPointerException here.
	 */
	public OmLparIorAct(OmLparMgr vLparMgr) throws RException {
		mLparMgr = vLparMgr;
		mCecMgr = mLparMgr.getCecMgr();
		mCmdHelper = mCecMgr.getCmdHelper();
		mLparId = mLparMgr.getLparIndexUInt16();
		mCecAvailProcUnits = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_PendAvailProcUnits);
		mCecConfigurableMem = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_ConfigurableMem);
		mCecAvailMem = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_PendAvailMem);
		mLMBSize = ((UnsignedInt16) mCecMgr.getProperty(R50ComputerSystem.Index_LMBSize)).intValue();
		mHptRatio = mCecMgr.getRecommandedHptRatio();
	}

	/**
	 * Lets a caller provide the client that VtermCollection or appendVtermCollection will start,
	 * without going through IORActivate.
	 */
	public void setVTermClient(VTermClientThread newClient) {
		mVTermClient = newClient;
	}
	
	/**
	 * Activates with no profile; the OmProfMgr overload still builds an OmLparIorRes, so resource
	 * allocation is still attempted.
	 */
	public PIIODataBean IORActivateLparProfile() throws PIHscServerException, RException {
		return IORActivateLparProfile((OmProfMgr) null);
	}
	
	/**
	 * Looks up the profile by name, then checks that the hypervisor is running before any lock is
	 * taken.
	 */
	public PIIODataBean IORActivateLparProfile(String settingName) throws PIHscServerException, RException {
		String instanceId = mLparMgr.getProfileId(settingName);
		if (instanceId == null) {
			HMCLogger.log("profile not found: " + settingName);
			String strings[] = new String[1];
			strings[0]= settingName;
			// The profile name is passed as the only message argument of the 800F error.
			throw new PIHscServerException("800F", strings, null);
		}
		OmProfMgr profMgr = OmProfMgr.getProfMgr(mLparMgr, instanceId);
		if (!mLparMgr.getCecMgr().isHypervisorRunning()) {
		    throw new PIHscServerException("025D", null, null);
		}
		return IORActivateLparProfile(profMgr);
	}

	/**
	 * Activation and collection happen in two stages: the CEC lock covers only the activation, and
	 * it is released before VtermCollection, which takes its own IOR lock.
	 */
	public PIIODataBean IORActivateLparProfile(OmProfMgr profMgr) throws PIHscServerException, RException {
		if (profMgr != null) {
			HMCLogger.log("OmLparIorAct: lparId=" + mLparId + " profileID=" + profMgr.getSettingID());
		}
		// The lock is released in the finally block, so an exception thrown by IORActivate still
		// frees the CEC.
		FspLockHelper lockInfo = new FspLockHelper(mCecMgr.getFspLockMgr(), 192);
		lockInfo.addCecLock(mCecMgr.getObjectId());
		try
		{
			HMCLogger.log("IORActivateLparProfile: obtain FSP CEC lock");
			lockInfo.lock();
			// resInfo is never null on this path, so a slot definition state that needs a bootable
			// preset is accepted here.
			IORActivate(new OmLparIorRes(mLparMgr, profMgr), profMgr);
		} finally
		{
			HMCLogger.log("IORActivateLparProfile: release FSP CEC lock");
			lockInfo.unlock();
		}
		
		//  read the IOR data created by activating the lpar
		return VtermCollection();
	}

	//  code collection only, just power the lpar on in lpar mode
	public void IOROnlyActivateLparProfile(String settingName) throws PIHscServerException, RException {
		// Same lookup and hypervisor check as the String overload of IORActivateLparProfile, but
		// it does not collect data afterwards; a caller must run VtermCollection or
		// appendVtermCollection later on this instance.
		String instanceId = mLparMgr.getProfileId(settingName);
		if (instanceId == null) {
			HMCLogger.log("profile not found: " + settingName);
			String strings[] = new String[1];
			strings[0]= settingName;
			throw new PIHscServerException("800F", strings, null);
		}
		OmProfMgr profMgr = OmProfMgr.getProfMgr(mLparMgr, instanceId);
		if (!mLparMgr.getCecMgr().isHypervisorRunning()) {
		    throw new PIHscServerException("025D", null, null);
		}
		IOROnlyActivateLparProfile(profMgr);
	}

	//  code collection only, just power the lpar on in lpar mode
	public void IOROnlyActivateLparProfile(OmProfMgr profMgr) throws PIHscServerException, RException {
		// Powers the partition on under the CEC lock and returns; mVTermClient is left set for a
		// later collection call.
		if (profMgr != null) {
			HMCLogger.log("OmLparIorAct: lparId=" + mLparId + " profileID=" + profMgr.getSettingID());
		}
		FspLockHelper lockInfo = new FspLockHelper(mCecMgr.getFspLockMgr(), 192);
		lockInfo.addCecLock(mCecMgr.getObjectId());
		try
		{
			HMCLogger.log("IORActivateLparProfile: obtain FSP CEC lock");
			lockInfo.lock();
			IORActivate(new OmLparIorRes(mLparMgr, profMgr), profMgr);
		} finally
		{
			HMCLogger.log("IORActivateLparProfile: release FSP CEC lock");
			lockInfo.unlock();
		}
	}

	/**
	 * Activates with no profile and no resources: the empty-slot count uses the partition's own
	 * slots, and a partition whose slot definition state needs a preset fails with A408.
	 */
	public PIIODataBean IORActivate() throws PIHscServerException, RException {
		FspLockHelper lockInfo = new FspLockHelper(mCecMgr.getFspLockMgr(), 192);
		lockInfo.addCecLock(mCecMgr.getObjectId());
		try
		{
			HMCLogger.log("IORActivate: obtain FSP CEC lock");
			lockInfo.lock();
			IORActivate(null, null);
		} finally
		{
			HMCLogger.log("IORActivate: release FSP CEC lock");
			lockInfo.unlock();
		}
		
		//  read the IOR data created by activating the lpar
		return VtermCollection();
	}

	/**
	 * Every check that can throw runs before the hypervisor transition, and the transition and
	 * resource allocation run before the slot state is set and the partition is powered on.
	 * Throwing early leaves the CEC and partition unchanged.
	 */
	private void IORActivate(OmLparIorRes resInfo, OmProfMgr profInfo) throws PIHscServerException, RException {	
		HMCLogger.log("OmLparIorAct: IORActivate lparId=" + mLparId);
		
		//  check if the PHYP is in standby or ready state, if this is not the case IOR cannot be done
		int cecState = mCecMgr.getCecState();
			// Only CEC state 17 (standby) or 1 (ready) is accepted. The partition must also be in
			// state 0 (off) and the CEC must report IOR support, or the matching error is thrown.
			if ((cecState != 17) && (cecState != 1))		{
				HMCLogger.log("OmLparIorAct: PHYP is not ready. No IOR collection can be done.");
				throw new PIHscServerException("0223", null);
			}
		//  check if lpar is power off, if this is not the case return, IOR cannot be done
		if (mLparMgr.getLparState().intValue() != 0) {
			HMCLogger.log("OmLparIorAct: LPAR is not powered off. No IOR activation can be done.");
			throw new PIHscServerException("A409", null);
		}
		//  check if IOR is support in this cec, if not return, IOR cannot be done
		if (!mCecMgr.isIORSupported()) {
			HMCLogger.log("OmLparIorAct: IOR not supported on the CEC " + mCecMgr.getSysName());
			throw new PIHscServerException("A401", null, null);
		}
		
		// A null TPO time skips the check. Otherwise it is in seconds and must be at least 1800
		// (30 minutes), so 1799 is rejected with A404 and 1800 passes.
		UnsignedInt32 physTPOTime = mCmdHelper.getPartitionTPOCmd(mLparId);
		HMCLogger.log("OmLparIorAct: TPO Time= " + physTPOTime);
		if (null != physTPOTime) {
			int tporc = physTPOTime.intValue();
			HMCLogger.log("OmLparIorAct: TPOSecs= " + tporc);
			//  If we have less than 30 minutes of TPO time, we don't do the activation
			if (tporc < 1800) { // TPO Time is in seconds
				HMCLogger.log("OmLparIorAct: IOR Terminated due to TPO under 30 minutes");
				throw new PIHscServerException("A404", null, null);
			}
		}
		
		// The profile's object id, or null, decides how the slot count is taken; with bConnect
		// false, getNumbOfEmptySlots counts the partition's own slots in either case.
		int numSlots = 0;
		if (profInfo != null) {
			numSlots = getNumbOfEmptySlots(false, profInfo.getObjectId());
		}
		else {
			numSlots = getNumbOfEmptySlots(false, null);
		}
		// The system name must contain '*'. For "AAAA-BBB*1234567", indexOf gives 8, so typeModel
		// is "AAAA-BBB" and serialNum is "1234567". With no '*', indexOf returns -1 and
		// substring(0, -1) throws.
		String sysName = mCecMgr.getSysName();
		
		int env = sysName.indexOf("*");
		String typeModel = sysName.substring(0, env);
		String serialNum = sysName.substring(env+1);

		HMCLogger.log("OmLparIorAct: typeModel=" + typeModel);
		HMCLogger.log("OmLparIorAct: serial=" + serialNum);
		HMCLogger.log("OmLparIorAct: numSlots=" + numSlots);
		
		//  start the V-Term client on localhost
		mVTermClient = new VTermClientThread("localhost", typeModel, serialNum, mLparId.intValue(), numSlots);
		//  query the currently open V-Term connections
		mVTermClient.queryOpenConnections();		
				
		//  if the CEC is in PHYP standby, move it to PHYP ready
		if (cecState == 17)	{
		    HMCLogger.log("IOR: cec in PHYP Standby");
			// From standby the hypervisor is moved with state argument 2 and then polled for up to
			// 60 seconds; any Throwable from the transition is wrapped in a 0234 error.
			try {
			    mCecMgr.getCmdHelper().transitiionHypState(new UnsignedInt8((short)2));
			} catch (Throwable t) {
				t.printStackTrace();
				throw new PIHscServerException("0234", t);
			}
		    //  wait for the cec to become ready
			if (!waitUntilCecReady(60)) {
			    HMCLogger.log("CEC is not ready after 60 secs");
			    throw new PIHscServerException("0234", null);
			}
		} else if (cecState == 1)	{
		    //  ready for IOR
		} else {
			HMCLogger.log("OmLparIorAct: PHYP is not ready. No IOR collection can be done.");
			throw new PIHscServerException("0223", null);
		}
		
		// Resources are allocated only when a resource helper was given; a return of 1 marks that
		// minimum resources were used.
		if (resInfo != null) {
			//  allocate processor and memory for the lpar to be activated
			if (resInfo.allocateResource() == 1) {
				//  we have allocated minimum resources
				mUsingMinRes = true;
			}
		}
			
		    //  move a bootable prepared slot definition state to its active counterpart
	    	int slotDefState = mCmdHelper.getLparSlotDefinitionState(mLparId).intValue();
	    	// Each accepted state is raised by one to its active form (1 to 2, 3 to 4, 17 to 18,
	    	// 65 to 66, 129 to 130). Any other state leaves the value at 0, and
	    	// setLparSlotDefinitionState is not called.
	    	int lpar_dfn_preset_bootable_val = 0;
			if (slotDefState == 1)			//1 -> 2
				lpar_dfn_preset_bootable_val = 2;
			else if (slotDefState == 129)		//129 -> 130
				lpar_dfn_preset_bootable_val = 130; 
			else if (slotDefState == 3)		//3 -> 4
				lpar_dfn_preset_bootable_val = 4;
			else if (slotDefState == 65)	//65 -> 66
				lpar_dfn_preset_bootable_val = 66;
			else if (slotDefState == 17)			//17 -> 18
				lpar_dfn_preset_bootable_val = 18;
			
			// Set the lpar slot definition state, which requires a profile
			if  ((lpar_dfn_preset_bootable_val != 0) )
			{
			  // A preset state can only be set on the profile path; without a resource helper the
			  // activation stops with A408 before power-on.
			  if (resInfo == null) {
				HMCLogger.log("OmLparIorAct: lpar not bootable");
				throw new PIHscServerException("A408", null, null);
			  }
			  HMCLogger.log("OmLparIorAct: set lpar slot definition state to " + lpar_dfn_preset_bootable_val);
			  mCmdHelper.setLparSlotDefinitionState(mLparId, new UnsignedInt8((short) lpar_dfn_preset_bootable_val));
			}
			
			//  power the LPAR on in IOR mode
			HMCLogger.log("OmLparIorAct: powerOnPartition...");
			// Power-on is the last step; it happens only after every check, the hypervisor
			// transition and the slot state update have succeeded.
			mCmdHelper.powerOnPartition(mLparId, IOR_LPAR_MODE);
		}

	/**
	 * Starts the client created by IORActivate or given through setVTermClient and reads its
	 * result. The directory update, the CEC rebuild and the bean creation all depend on a result
	 * of 0; any other code throws with that code in the message.
	 */
	public PIIODataBean VtermCollection() throws PIHscServerException, RException {
		HMCLogger.log("OmLparIorAct: start of VtermCollection");
		//  read the IOR data
		mVTermClient.start();
		PIIODataBean ioDataBean = null;
		PIIORSlotBean slotBean;
		ResultWrapper wrap = mVTermClient.getData(); 
		// A result of 0 counts as success; every other value goes to the else branch.
		if (wrap.getResult() == 0) {
			HMCLogger.log("Data collection SUCCESSFUL");
			slotBean = wrap.getSlotBean();
			wrap.printSlotBean(slotBean);
		    int lockResource = 192;
		    FspLockHelper lock = new FspLockHelper(mCecMgr.getFspLockMgr(), lockResource);
		    // The IOR lock is added with false, a different call from the CEC lock used during
		    // activation; it covers only the directory update.
		    lock.addIorCecLock(mCecMgr.getObjectId(),lockResource, false);
		    try {

			    HMCLogger.log("IORActivate:: obtain FSP IOR write lock");
				lock.lock();
				
				HMCDirectory hmcDir = mCecMgr.getHMCDirectory();
				if(hmcDir==null){
				    HMCLogger.log("OmLparIorAct: HMCDirectory is null");
				} else {
				    HMCLogger.log("OmLparIorAct: trying to update the IOR Section");
					IORSection iorSection = null;
				    // Section id 1 holds the IOR data. If it is missing, a new compressed ZIP
				    // IORSection is created with id 1; otherwise the existing section is wrapped.
				    Section dataSection = hmcDir.getSectionById(1);
				    if(dataSection == null) {
				    	//  create a new IOR section
				    	iorSection = new IORSection(new UnsignedInt16(1), new UnsignedInt32(1024L), 
				    			IORSection.IOR_EYE_CATCHER, new UnsignedInt32(1L), 
				    			IORSection.IOR_MAX_LENGTH, Section.COMPRESSION_ON, Section.ZIP, HMCDirectory.NONE, 
				    			mCecMgr, hmcDir);
				    	// If the directory does not accept the new section, iorSection is set to
				    	// null, so no update is made and collection still goes on to the rebuild.
				    	if (!hmcDir.addSection(iorSection)){
				    		iorSection = null;
				    	}
				    } else {				    			    	
				    	HMCLogger.log("Section fields : ");
				    	HMCLogger.log("section.bcompressed = " + dataSection.isCompressed());
				    	HMCLogger.log("section.compressionType = " + dataSection.getCompressionType());
				    	//  wrap the existing section
				    	iorSection = new IORSection(dataSection, mCecMgr, hmcDir);	
				    }
				    // A null HMC directory only logs a message; the rebuild and the bean creation
				    // still run after the lock is released.
				    if (iorSection != null) {
				    	iorSection.update(wrap.getSystemObjects());
				    }
				}
			} finally {
				  // Unlocking in finally frees the IOR lock even when the section update throws;
				  // the rebuild below runs after it is released.
				  lock.unlock();
				  HMCLogger.log("IORActivate:: release FSP IOR write lock");
			}


	    	
	    	// Assume the update is to everything (i.e. we have collected everything) so
	    	// we can do a full rebuild
	        (new OmCecIorUpdate(mCecMgr)).rebuild(slotBean, true);
			
			// The returned bean can be null when createIODataBean finds no slots in the collected
			// data.
			ioDataBean = createIODataBean(slotBean);
			HMCLogger.log("OmLparIorAct: ioDataBean=" + ioDataBean);
			HMCLogger.log("OmLparIorAct: end of VtermCollection");
		} else {
			HMCLogger.log("Failure in Data Collection " + wrap.getResult());	
			// The error code from the wrapper is only put into the message text.
			throw new PIHscServerException("VTerm IOR Data collection failed with errorCode " + wrap.getResult());
		}
		
		return ioDataBean;
	}
	
	/**
	 * Same collection, directory update and rebuild as VtermCollection, but it returns the
	 * collected system objects merged into the caller's collection instead of an IO data bean.
	 */
	public Collection appendVtermCollection(Collection existed) throws PIHscServerException, RException {
		HMCLogger.log("OmLparIorAct: start of appendVtermCollection");
		//  read the IOR data
		mVTermClient.start();
		PIIORSlotBean slotBean;
		ResultWrapper wrap = mVTermClient.getData(); 
		if (wrap.getResult() == 0) {
			HMCLogger.log("Data collection SUCCESSFUL");
			slotBean = wrap.getSlotBean();
			wrap.printSlotBean(slotBean);
		    int lockResource = 192;
		    FspLockHelper lock = new FspLockHelper(mCecMgr.getFspLockMgr(), lockResource);
		    lock.addIorCecLock(mCecMgr.getObjectId(),lockResource, false);
		    try {

			    HMCLogger.log("IORActivate:: obtain FSP IOR write lock");
				lock.lock();
				
				HMCDirectory hmcDir = mCecMgr.getHMCDirectory();
				if(hmcDir==null){
				    HMCLogger.log("OmLparIorAct: HMCDirectory is null");
				} else {
				    HMCLogger.log("OmLparIorAct: trying to update the IOR Section");
					IORSection iorSection = null;
				    Section dataSection = hmcDir.getSectionById(1);
				    if(dataSection == null) {
				    	//  create a new IOR section
				    	iorSection = new IORSection(new UnsignedInt16(1), new UnsignedInt32(1024L), 
				    			IORSection.IOR_EYE_CATCHER, new UnsignedInt32(1L), 
				    			IORSection.IOR_MAX_LENGTH, Section.COMPRESSION_ON, Section.ZIP, HMCDirectory.NONE, 
				    			mCecMgr, hmcDir);
				    	if (!hmcDir.addSection(iorSection)){
				    		iorSection = null;
				    	}
				    } else {				    			    	
				    	HMCLogger.log("Section fields : ");
				    	HMCLogger.log("section.bcompressed = " + dataSection.isCompressed());
				    	HMCLogger.log("section.compressionType = " + dataSection.getCompressionType());
				    	//  wrap the existing section
				    	iorSection = new IORSection(dataSection, mCecMgr, hmcDir);	
				    }
				    if (iorSection != null) {
				    	iorSection.update(wrap.getSystemObjects());
				    }
				}
			} finally {
				  lock.unlock();
				  HMCLogger.log("IORActivate:: release FSP IOR write lock");
			}
	    	
	    	// Assume the update is to everything (i.e. we have collected everything) so
	    	// we can do a full rebuild
	        (new OmCecIorUpdate(mCecMgr)).rebuild(slotBean, true);
	        
	        // We need to merge the CSDML that the IORRep provided with the CSDML
	        // we have for the target partition
	        Collection rebuildCSDML;
			// A failure in the merge is not passed on: the caller gets its own collection back
			// unchanged.
			CSDMLMerger merger = new CSDMLMerger();
			try {
				rebuildCSDML = merger.mergeSystemObjects(wrap.getSystemObjects(), existed);
			} catch (Exception e) {
				HMCLogger.log("appendVtermCollection: Merge of CSDML data failed. Details "+ e.getMessage());
				rebuildCSDML = existed;
			}
			
			HMCLogger.log("OmLparIorAct: end of appendVtermCollection");
			return rebuildCSDML;
		} else {
			HMCLogger.log("Failure in Data Collection " + wrap.getResult());	
			throw new PIHscServerException("VTerm IOR Data collection failed with errorCode " + wrap.getResult());
		}
	}

	/**
	 * Polls the CEC state every 6 seconds until it reads 1. It returns false on timeout or on
	 * interrupt.
	 */
	private boolean waitUntilCecReady(int seconds){
		boolean isReady = false;
		int stateChangeWaitTime = 6000;
		int stateFailure = 999999;
		
		// For 60 seconds, 60000 / 6000 gives 10 polls. A value under 6 seconds gives 0 polls and
		// returns false at once.
		int maxCycles = (seconds* 1000)/stateChangeWaitTime;
		for(int i=0;i<maxCycles;i++){
			int newstate = stateFailure;
			try {
			    // An exception from getCecState counts as a failed reading and polling goes on, so
			    // one failed query does not end the wait.
			    newstate = mCecMgr.getCecState(); 
			} catch (Exception e){
			    HMCLogger.log("exception while calling getCecState():" + e.toString());
			    newstate = stateFailure;
			}
			
			if (newstate == 1){ //CEC_READY
			    isReady = true;
			    HMCLogger.log("cec is ready for IOR activation");
			    break;
			}
			try {
				Thread.currentThread();
				// An interrupt ends the wait at once and returns false, the same as a timeout.
				Thread.sleep(stateChangeWaitTime);
			} catch(InterruptedException e){
				e.printStackTrace();
				break;
			}
		}
		return isReady;
	}

	/**
	 * Matches each collected IOR slot to a CEC PCI slot in two passes per bus, fills one indexed
	 * entry of a PIIOSlotDataBean per match, and copies unmatched IOR slots into a separate
	 * PIIORSlotBean. Returns null for null or empty input.
	 */
	public PIIODataBean createIODataBean(PIIORSlotBean slotBean)
			throws RException {
		HMCLogger.log("->OmLparIorAct::createIODataBean()");
		// A null or empty slot bean returns null at once, before any CEC objects are read.
		if (slotBean == null) {
			HMCLogger.log("OmLparIorAct::createIODataBean(): input is null or size is 0, return null");
			HMCLogger.log("<-OmLparIorAct::createIODataBean()");
			return null;
		}
		if (slotBean.size() == 0) {
			HMCLogger.log("OmLparIorAct::createIODataBean(): input is null or size is 0, return null");
			HMCLogger.log("<-OmLparIorAct::createIODataBean()");
			return null;
		}
		PIIOSlotDataBean slotdData = new PIIOSlotDataBean();
		PIIORSlotBean addedSlots = new PIIORSlotBean();
		Vector busses = null;
		Vector phbSlots = null;
		Vector lpioSlots = null;
		// Holds the DRC index of every IOR slot that matched; used after both passes to find what
		// is left unmatched.
		Vector matchedDrcIndex = new Vector();
		int slotIndex = -1;
		int addedSlotIndex = -1;

		// get all the system slots
		Vector vsms = mCecMgr.getObject().associators(143);
		// slotIndex and addedSlotIndex start at -1 and are raised before each write, so the first
		// entry is 0 and the entries stay dense.
		if (vsms != null) {
			for (int i = 0; i < vsms.size(); i++) {
				RObject rSms = (RObject) vsms.elementAt(i);
				String SlotLocationCode = " ";
				// The system slot's location code becomes the unit location and unit id for every
				// slot matched under it.
				SlotLocationCode = (String) rSms.getProperty("LocationCode");
				// get all the busses connected with this system slot
				busses = rSms.associators(115);
				if (busses != null) {
					if(busses.size() > 0) {
						for (int j = 0; j < busses.size(); j++){
							RObject rbus = (RObject) busses.elementAt(j);
							String busId = " ";
							busId = (String) rbus.getProperty("DeviceID");
							String busLoc = " ";
							busLoc = (String) rbus.getProperty("LocationCode");
							String busDrcIndex = " ";
							// The bus DRC index is compared as a decimal string, so the IOR slot's
							// DRC index has to use the same string form to match.
							busDrcIndex = ((UnsignedInt32) rbus.getProperty("DrcIndex")).toString();
							HMCLogger.log("createIODataBean: looking at Bus drc index:"+busDrcIndex);
							boolean matched = false;
							boolean phbNoNeedToProcess = false;
							int k = 0;
							// Only the first IOR slot whose DRC index equals the bus's is used;
							// the break after it ends this loop whether or not a slot name
							// matched.
							for (; k < slotBean.size(); k++) {
								String ior_DrcIndex = slotBean.getDrcIndex(k);
								HMCLogger.log("createIODataBean: trying to match bus drc index with IOR slot drc index:"+ior_DrcIndex);
								if (ior_DrcIndex.equals(busDrcIndex)) {
									//  get the PHB slot under the matched bus
									HMCLogger.log("matched a PHB bus, get the PHB slot");
									phbSlots = rbus.associators(139);
									// A matching bus with no slots sets the flag that skips the
									// second pass for this bus.
									if(phbSlots == null || phbSlots.size()==0) {
										HMCLogger.log("No slot under matched bus, break out the loop.");
										phbNoNeedToProcess = true;
										break;
									}
									if(phbSlots.size()>1) {
										HMCLogger.log("Warning:More than one slot under matched bus, unexpected result.");
									}
									// Get the first slot which match the drc_name in slotBean
									for(int m=0;m < phbSlots.size();m++){
										// Within the matched bus, the first slot whose DrcName
										// equals the IOR slot's name is taken; slots with a null
										// name are skipped.
										RObject slot = (RObject) phbSlots.elementAt(m);
										String drcName = (String)slot.getProperty(R50PCISlot.Index_DrcName);
										String slotDrcName = slotBean.getDrcName(k);
										if(drcName != null){
											if(drcName.equals(slotDrcName)){
												slotIndex++;
												//  save the matched IOR slot drc index
												matchedDrcIndex.add(ior_DrcIndex);
												HMCLogger.log("createIODataBean:matched PHB slot:"+slotDrcName);
												
												// set the unit location and id
												if (!SlotLocationCode.equals("%EMPTY%")) {
													// The placeholder "%EMPTY%" is stored as a single
													// space in both fields.
													slotdData.setProperty("unit_phys_loc",SlotLocationCode,slotIndex);
													slotdData.setProperty("unit_id",SlotLocationCode, slotIndex);
												} else {
													slotdData.setProperty("unit_phys_loc", " ", slotIndex);
													slotdData.setProperty("unit_id", " ", slotIndex);
												}
												// set bus id
												slotdData.setProperty("bus_id", busId, slotIndex);
												populateIOSlotDBWithPCIAndIORSlots(slotdData, slotIndex, slot, slotBean, k);
												break;
											}
										}
									}
									// Leaves the IOR slot loop after the first matching DRC index,
									// even if no slot name matched it.
									break;
								}
							}
							// The second pass runs unless the first pass found a matching bus with
							// no slots; it compares each slot's DeviceID with the IOR DRC indexes.
							if(phbNoNeedToProcess == false && matched == false){
								//  get the LPIO slots
								lpioSlots = rbus.associators(139);
								//  match the slot device ID (LPIO slot) with the IOR slot DRC index
								if(lpioSlots != null && lpioSlots.size() > 0){
									// Here every IOR entry with an equal index is recorded, not
									// only the first, and a different DRC name only logs a
									// warning.
									for(int m=0;m< lpioSlots.size();m++){
										RObject slot = (RObject) lpioSlots.elementAt(m); 
										String PCIDeviceID= " ";
										PCIDeviceID = (String)slot.getProperty("DeviceID");
										HMCLogger.log("createIODataBean:PCI slot device id:"+PCIDeviceID);
										for(k=0;k<slotBean.size();k++){
											String iorSlotDrcIndex = slotBean.getDrcIndex(k);
											HMCLogger.log("createIODataBean: IOR slot drc index:"+iorSlotDrcIndex);
											
											if(iorSlotDrcIndex.equals(PCIDeviceID))	{
												String lpioSlotDrcName = " " ;
												lpioSlotDrcName = (String)slot.getProperty("DrcName");
												String ior_DrcName = slotBean.getDrcName(k);
												if(lpioSlotDrcName == null || !lpioSlotDrcName.equals(ior_DrcName)) {
													HMCLogger.log("Warning: PCI slot and IOR slot have matched DRC Index but unmatched DRC name");
												}
												HMCLogger.log("createIODataBean():: found a match for: deviceID "+PCIDeviceID );
												
												// slotIndex is shared with the first pass, so
												// entries from both passes are numbered in one
												// sequence.
												slotIndex++;
												//  Save the matched IOR slot drc index
												matchedDrcIndex.add(iorSlotDrcIndex);
												
												// set the unit location and id
												if (!SlotLocationCode.equals("%EMPTY%")) {
													slotdData.setProperty("unit_phys_loc",SlotLocationCode,slotIndex);
													slotdData.setProperty("unit_id",SlotLocationCode, slotIndex);
												} else {
													slotdData.setProperty("unit_phys_loc", " ", slotIndex);
													slotdData.setProperty("unit_id", " ", slotIndex);
												}
												// set bus id
												slotdData.setProperty("bus_id", busId, slotIndex);
												populateIOSlotDBWithPCIAndIORSlots(slotdData, slotIndex, slot, slotBean, k);
											}
										}	
									}
								}
							}
						}
					}
				}	
						
			}
		}
		
		//   All (busses and slot) for all slots have been processed, is there still some IOR data left?
		for(int k=0;k<slotBean.size();k++) {
		
			String  unmatchedIorSlotDrcIndex = slotBean.getDrcIndex(k);
			// Any IOR entry whose DRC index was never recorded is copied field by field into
			// addedSlots. With 3 collected slots of which 2 matched, addedSlotIndex ends at 0 and
			// the status becomes NOT_MATCH.
			if(!matchedDrcIndex.contains(unmatchedIorSlotDrcIndex)) {
				HMCLogger.log("createIODataBean::Unmatched ior slot drc index! drc index = " 
						+ unmatchedIorSlotDrcIndex);
				addedSlotIndex++;
				addedSlots.setDrcIndex(unmatchedIorSlotDrcIndex, addedSlotIndex);
				addedSlots.setDrcName(slotBean.getDrcName(k), addedSlotIndex);
				addedSlots.setDescription(slotBean.getDescription(k), addedSlotIndex);
				addedSlots.setTimestamp(slotBean.getTimestamp(k), addedSlotIndex);
				addedSlots.setSlotType(slotBean.getSlotType(k), addedSlotIndex);
				addedSlots.setIsBusSlot(slotBean.getIsBusSlot(k), addedSlotIndex);
				addedSlots.setDeviceBean(slotBean.getDeviceBean(k), addedSlotIndex);			
			}
		}
		// Both beans are returned together; ADD_IOR_SLOT_BEAN can be empty when every slot
		// matched.
		if ((slotIndex != -1) || (addedSlotIndex != -1)){
			PIIODataBean ioDataBean = new PIIODataBean();
			if(addedSlotIndex == -1){
				ioDataBean.setProperty("IOR_DATA_STATUS", new Integer(IOR_DATA_MATCH));
				HMCLogger.log("createIODataBean status:data matched");
			} else {
				ioDataBean.setProperty("IOR_DATA_STATUS", new Integer(IOR_DATA_NOT_MATCH));
				HMCLogger.log("createIODataBean status:data didn't match");
			}
			ioDataBean.setProperty("SLOT_BEAN", slotdData);
			ioDataBean.setProperty("ADD_IOR_SLOT_BEAN", addedSlots);
			HMCLogger.log("<-OmLparIorAct::createIODataBean()");
			return ioDataBean;
		} else {
			slotdData = null;
			addedSlots = null;
			HMCLogger.log("createIODataBean returned null");
			HMCLogger.log("<-OmLparIorAct::createIODataBean()");
			return null;
		}
	}

	/**
	 * Copies one CEC slot's PCI, VPD, ownership and pool properties into entry slotIndex, then
	 * attaches a one-entry IOR slot bean built from collected entry k.
	 */
	private void populateIOSlotDBWithPCIAndIORSlots(PIIOSlotDataBean slotdData,
			int slotIndex, RObject slot, PIIORSlotBean slotBean, int k)
			throws RException {
		// Only the first associated pool is used; with none, the pool id is stored as null.
		Vector pools = slot.associators(140);
		UnsignedInt16 collectionID = null;
		if( pools != null && pools.size()>0){
			RObject pool = (RObject) pools.get(0);
			UnsignedInt16 tempId = (UnsignedInt16) pool.getProperty("CollectionID");
			collectionID = tempId;
		}
		slotdData.setProperty("slot_io_pool_id",collectionID, slotIndex);
		
		String slotLocation = " ";
		slotLocation = (String)slot.getProperty("SlotLocation");
		slotdData.setProperty("phys_loc",slotLocation, slotIndex);
		UnsignedInt16 vendorId = null;
		vendorId = (UnsignedInt16)slot.getProperty("VendorID");
		slotdData.setProperty("pci_vendor_id",vendorId, slotIndex);
		UnsignedInt16 deviceId = null;
		deviceId = (UnsignedInt16)slot.getProperty("PCIDeviceID");
		slotdData.setProperty("pci_device_id",deviceId, slotIndex);
		UnsignedInt16 subVendorId = null;
		subVendorId = (UnsignedInt16)slot.getProperty("SubsystemVendorID");
		slotdData.setProperty("pci_subs_vendor_id",subVendorId, slotIndex);
		UnsignedInt16 subDeviceId = null;
		subDeviceId = (UnsignedInt16)slot.getProperty("SubsystemDeviceID");
		slotdData.setProperty("pci_subs_device_id",subDeviceId, slotIndex);
		UnsignedInt16 pciClass = null;
		pciClass = (UnsignedInt16)slot.getProperty("PCIClassCode");
		slotdData.setProperty("pci_class",pciClass, slotIndex);
		UnsignedInt8 revId = null;
		revId = (UnsignedInt8)slot.getProperty("RevisionID");
		slotdData.setProperty("pci_revision_id",revId, slotIndex);
		UnsignedInt8 busGrouping = null;
		busGrouping = (UnsignedInt8)slot.getProperty("BusGrouping");
		slotdData.setProperty("bus_grouping",busGrouping, slotIndex);
		UnsignedInt16 IOPInfo = null;
		IOPInfo = (UnsignedInt16)slot.getProperty("IOPInfo");
		if(IOPInfo != null) {
			// IOPInfo is stored only when present, turned into a bit set through its int byte
			// array; otherwise iop_info is not set for this entry.
			java.util.BitSet info = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(IOPInfo.intValue()));
			slotdData.setProperty("iop_info",info, slotIndex);
		}

		UnsignedInt8 os400VPD = null;
		os400VPD = (UnsignedInt8)slot.getProperty("HasOS400VPD");
		slotdData.setProperty("has_os400_vpd",os400VPD, slotIndex);
		String type = " ";
		type = (String)slot.getProperty("VPDType");
		slotdData.setProperty("vpd_type",type, slotIndex);
		String model = " ";
		model = (String)slot.getProperty("VPDModel");
		slotdData.setProperty("vpd_model",model, slotIndex);
		String drcName = " ";
		drcName = (String)slot.getProperty("DrcName");
		slotdData.setProperty("drc_name",drcName, slotIndex);
		String serialNum = " ";
		serialNum = (String)slot.getProperty("VPDSerialNum");
		slotdData.setProperty("vpd_serial_num",serialNum, slotIndex);
		// Feature codes from the O, L and A lists are joined in that order, and each string is
		// turned into an UnsignedInt16 in the array.
		Vector featureCodes = new Vector();
		Vector temp = new Vector();
		temp = (Vector) slot.getProperty("FeatureCodesO");
		if(temp != null && temp.size() > 0) {
			featureCodes.addAll(temp);
		}
		temp = (Vector) slot.getProperty("FeatureCodesL");
		if(temp != null && temp.size() > 0 ) {
			featureCodes.addAll(temp);
		}
		temp = (Vector) slot.getProperty("FeatureCodesA");
		if(temp != null && temp.size() > 0) {
			featureCodes.addAll(temp);
		}
		UnsignedInt16 [] featuresArray = new UnsignedInt16[featureCodes.size()];
		for(int i=0;i<featuresArray.length;i++) {
			String string =(String) featureCodes.elementAt(i);
			System.out.println("DEVUSER:FeatureCode:string1:"+string);
			UnsignedInt16 featureCode = new UnsignedInt16(string);
			featuresArray[i]=featureCode;
		}
		slotdData.setProperty("feature_codes",featuresArray, slotIndex);
		UnsignedInt8 lockOwnerClass = null;
		lockOwnerClass = (UnsignedInt8)slot.getProperty("CurLockOwnerClass");
		slotdData.setProperty("owner_class",lockOwnerClass, slotIndex);
		UnsignedInt16 lockownerId = null;
		lockownerId = (UnsignedInt16)slot.getProperty("CurLockOwnerId");
		slotdData.setProperty("owner_id",lockownerId, slotIndex);
		
		// Defaults to "0" when the slot has no parent; otherwise the first parent's CollectionID
		// property is used.
		String parent_slot_drc_index = "0";
		Vector parentSlot = slot.associators(141);
		if(parentSlot!= null && parentSlot.size()>0) {
			RObject pslot = (RObject) parentSlot.get(0);
			String idx = (String) pslot.getProperty("CollectionID");
			parent_slot_drc_index = idx;
		}
		slotdData.setProperty("parent_slot_drc_index",parent_slot_drc_index,slotIndex);

		
		//  IOR device bean for this slot
		PIIORDeviceBean ioBean = slotBean.getDeviceBean(k);
		//  populate the missing parent information
		IORHelper.populateParentForIORDeviceBean(ioBean, slotLocation);
		// The collected device bean gets its parent information from this slot's location before
		// being placed at index 0 of the new bean.
		PIIORSlotBean ioSlot = new PIIORSlotBean();
		ioSlot.setDrcIndex((slotBean.getDrcIndex(k)), 0);
		ioSlot.setDrcName((slotBean.getDrcName(k)), 0);
		ioSlot.setDescription((slotBean.getDescription(k)), 0);
		ioSlot.setTimestamp((slotBean.getTimestamp(k)), 0);
		ioSlot.setSlotType((slotBean.getSlotType(k)), 0);
		ioSlot.setIsBusSlot((slotBean.getIsBusSlot(k)), 0);
		ioSlot.setDeviceBean(ioBean, 0);
		
		slotdData.setProperty("slot_ior_data", ioSlot, slotIndex);
	}
	
	/**
	 * Counts slots whose PCI device id is present and whose short value is not -1. The scope
	 * depends on bConnect and on the profile mode. An RException while reading objects gives 0.
	 */
	public int getNumbOfEmptySlots(boolean bConnect, RObjectId objId) throws PIHscServerException, RException {
		short prof_mode_type = 0;
		int numEmptySlots = 0;
		 
	 //  no profile means full system mode
	 if (objId == null) {
		 // A null profile id counts as full-system mode (1). A profile without the FullSysPartProf
		 // property stays at 0 and is treated as partition mode.
		 prof_mode_type = 1;
	 } else {
		 // The profile object is read even when bConnect is false, so an RException here is thrown
		 // to the caller and not caught by the try below.
		 UnsignedInt8 fullSysPartProf = (UnsignedInt8) (objId.getObject().getProperty(R50LparProfile.Index_FullSysPartProf));
		 if (null != fullSysPartProf) {
			 prof_mode_type = fullSysPartProf.shortValue();
		 }
	 }

	 try {
	 	 // With bConnect false, only the slots tied to this partition are counted, whatever the
	 	 // profile mode.
	 	 if (false == bConnect) {
	 	 	 HMCLogger.log("OmLparIorAct: getNumOfEmptySlots = no resource allocation");
	 		Vector vsms = mLparMgr.getObject().associators(90);
	 		if (vsms != null) {
	 			for (int i = 0; i < vsms.size(); i++) {
	 				RObject slot = (RObject) vsms.get(i);
	 				UnsignedInt16 devId = null;
	 				devId = (UnsignedInt16)slot.getProperty(R50PCISlot.Index_PCIDeviceID);
	 				if (null != devId) {
	 					// A null device id or a device id of -1 is not counted.
	 					if (-1 != devId.shortValue()) {
	 						numEmptySlots++;
	 					}
	 				}
	 			}
	 		}
	 	} else if (1 == prof_mode_type) {
	 		// Full-system mode counts every slot under every bus of every system slot on the CEC.
	 		HMCLogger.log("OmLparIorAct: getNumOfEmptySlots = FullSystem Mode");
	 		Vector vsms = mCecMgr.getObject().associators(143);
	 		Enumeration enumeration;
	 		if (vsms != null) {
	 			for (int i = 0; i < vsms.size(); i++) {
	 				RObject rSms = (RObject) vsms.elementAt(i);
	 				Vector busses = rSms.associators(115);
	 				if (busses != null) {
	 					int ibuss;
	 					if(busses.size()>0) {
	 						for (ibuss = 0; ibuss < busses.size(); ibuss++) {
		 		 	 	 	 	RObject rbus = (RObject) busses.elementAt(ibuss);
		 		 	 	 	 	Vector slots = rbus.associators(139);
		 		 	 	 	 	if (null != slots) {
		 		 	 	 	 		enumeration = slots.elements();
		 		 	 	 	 		while (enumeration.hasMoreElements()) {
				 		 	 	 	 	RObject slotInst = (RObject)enumeration.nextElement();
				 		 	 	 	 	UnsignedInt16 devId = null;
				 		 	 	 	 	devId = (UnsignedInt16)slotInst.getProperty(R50PCISlot.Index_PCIDeviceID);
				 		 	 	 	 	if (null != devId) {
				 		 	 	 	 		if (-1 != devId.shortValue()) {
				 		 	 	 	 			numEmptySlots++;
				 		 	 	 	 		}
				 		 	 	 	 	}
		 		 	 	 	 		}
		 		 	 	 	 	} 			 
		 		 	 	 	}
	 					}		 	 	 	 	
	 		 	 	}
	 			}
	 		}	 
	 	} else {
	 		HMCLogger.log("OmLparIorAct: getNumOfEmptySlots = LPAR Mode");
	 		// Partition mode reads the profile's IOSlots list of UnsignedInt32 DRC indexes and
	 		// resolves each through OmCecIorUpdate.getSlotObj; ids that do not resolve are
	 		// skipped.
	 		Vector slots = (Vector) objId.getObject().getProperty(R50LparProfile.Index_IOSlots);
	 		HMCLogger.log("OmLparIorAct: slotInsts = " + slots);
	 		OmCecIorUpdate ior = new OmCecIorUpdate(mCecMgr);
	 	 	if (null != slots) {
	 	 		Enumeration enumeration = slots.elements();
	 	 		while (enumeration.hasMoreElements()) {
	 	 	 	 	RObject rslot = ior.getSlotObj(((UnsignedInt32) enumeration.nextElement()).toString());
	 	 	 	 	HMCLogger.log("OmLparIorAct: slotInst = " + rslot);
	 	 	 	 	UnsignedInt16 devId = null;
	 	 	 	 	
	 	 	 	 	if (rslot != null) {
		 	 	 	 	devId = (UnsignedInt16) rslot.getProperty(R50PCISlot.Index_PCIDeviceID);
		 	 	 	 	if (null != devId) {
		 	 	 	 		if (-1 != devId.shortValue()) {
		 	 	 	 			numEmptySlots++;
		 	 	 	 		}
		 	 	 	 	}
	 	 	 	 	}
	 	 		}
	 	 	} else {
		 	 	HMCLogger.log("OmLparIorAct: getNumOfEmptySlots:slotInsts = null");
	 	 		numEmptySlots = 0;
	 	 	}
	 	}
		 	 
	 	HMCLogger.log("OmLparIorAct: getNumOfEmptySlots:numSlots= " + numEmptySlots);
	 } catch (RException in4) {
		 in4.printStackTrace();
		 // On an RException the count falls back to 0 and is not passed on, so a failed count
		 // reads the same as no slots.
		 numEmptySlots = 0;
	 }
	
	return numEmptySlots;
	}	 
}
