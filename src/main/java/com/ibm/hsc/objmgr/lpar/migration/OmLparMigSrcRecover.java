/*
 * Recovers a partition migration that stopped on the source system, either reverting it or letting
 * the source finish by removing its partition. recover() runs internalRecover(), deletes the
 * stored progress bean and returns a PIMigPropBean carrying the phase, stream id and collected
 * detail messages. internalRecover() first asks the destination controller to abort or recover its
 * side through recoverOtherSide(), which refreshes mOtherMigState. It then looks up an action in
 * RECOVER_ACTS_SRC from the source and destination migration states. The chosen action runs while
 * both the HMC lock and the FSP lock are held; action 1 goes through sourceKeepGoing(), which
 * clears the adapters that serving VIOS partitions hold for this partition and then deletes it.
 */
package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigProgressBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.dlpar.OmLparVioDlparAct;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50VirtualSCSI;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 *
 * This class is used when partition migration have been terminated in the source CEC, use this class to recover.
 */


public class OmLparMigSrcRecover extends OmLparMigRecoverBase
{
	// recover action for each combination of migration states
	private static final int RECOVER_ACTS_SRC[][] = new int[][] 	{
		{3, 2, 2, 2, 2, 8, 1, 3},
		{6, 6, 6, 4, 4, 4, 1, 3},
		{6, 6, 6, 6, 6, 6, 1, 6},
		{8, 7, 6, 8, 8, 8, 1, 6},
		{8, 7, 6, 7, 7, 7, 1, 6},
		{3, 7, 6, 7, 7, 7, 1, 6},
		{1, 1, 6, 1, 1, 1, 1, 2},
		{4, 4, 4, 4, 4, 4, 4, 4},
	};
	

	/**
	 * Setting mRecoverType to 1 is what lets recoverOtherSide() contact the destination.
	 * mOtherMigState starts as the destination state stored in the progress bean, and
	 * recoverOtherSide() may replace it with the state the destination reports.
	 */
	OmLparMigSrcRecover(OmLparMgr omLparMgr, OmLparMigControllerContainer container, PIMigProgressBean bean, boolean autoRecover, boolean forceRecover) throws PIHscServerException, RException{
		super(omLparMgr, container, bean, autoRecover, forceRecover);
		mRecoverType = 1;
		
		HMCLogger.log("Starts src migration recover:" + omLparMgr.getLparName() +" auto " + autoRecover + " force " + forceRecover);
		mMigState = getMigState(omLparMgr);
		mOtherMigState = mProgBean.getDestMigState();

	}

/**
 * Recover the migration
 * @return PIMigPropBean
 */
	@Override
	public Object recover() throws PIHscServerException, RException {
		// Exceptions from internalRecover() propagate, so the progress bean is deleted and a
		// result is built only after a recovery that did not throw; a failure inside this block is
		// caught and the method returns null.
		internalRecover();
		try{
			//delete the progress bean
			HMCLogger.log("delete the progress bean");
			String streamId = null, cecName=mLparMgr.getLparName(), destLparName=null;
			if (mProgBean != null){
				streamId = mProgBean.getStreamId();
				// The destination partition is named as id, "*", MTMS, so id 5 gives "5*" followed
				// by the destination MTMS.
				destLparName = mProgBean.getDestLparId() + "*" + mProgBean.getDestCecMtms();
			}
			PIMigProgressBean.delete(streamId, cecName, destLparName);
			PIMigPropBean migPropBean = new PIMigPropBean(null, null, mProgBean.getSrcCecMtms(), mProgBean.getDestCecMtms(), mProgBean.getDestLparId(), mProgBean.getMigrationType());
			migPropBean.setDetailErrorList(mDetailedInfoList);
			migPropBean.setMigPhase(mProgBean.getStatus());
			migPropBean.setMigStreamId(mProgBean.getStreamId());
			return migPropBean;	
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Recover the other side
	 * @return false if recovering the other side failed
	 * @throws PIHscServerException
	 * @throws RException
	 */
		private boolean recoverOtherSide() throws PIHscServerException, RException{
			// Any recover type other than 1 skips the destination entirely and reports success.
			if (mRecoverType != 1){
				HMCLogger.log("mRecoverType: " + mRecoverType);
				return true;
			}
			PIMigPropBean otherSidemigPropBean = null;
			// Phases 2 to 4 only abort the destination; the abort result is not read, so
			// mOtherMigState keeps its earlier value.
			if (mProgBean.getStatus() >= 2 && mProgBean.getStatus() < 5){
				otherSidemigPropBean = new PIMigPropBean(mLparMgr.getLparName(), mLparMgr.getUserDefinedName(), mLparMgr.getCecMgr().getSysName(), mProgBean.getDestCecMtms(), mProgBean.getDestLparId(), mProgBean.getMigrationType());
				otherSidemigPropBean.setMigPhase(mProgBean.getStatus());
				otherSidemigPropBean.setMigStreamId(mProgBean.getStreamId());
				otherSidemigPropBean.setMigForce(mForce);
				otherSidemigPropBean.setMigAuto(mAutoRecover);
				if (mContainer.getDestMigController() != null ){
					HMCLogger.log("aborting the other side");
					PIMigPropBean returnBean = (PIMigPropBean)mContainer.getDestMigController().abortMigration(otherSidemigPropBean);
				}
			}
			else if (mProgBean.getStatus() >= 5 && mProgBean.getStatus() < 29){
				HMCLogger.log("recover other side");
				otherSidemigPropBean = new PIMigPropBean(mLparMgr.getLparName(), mLparMgr.getUserDefinedName(), mLparMgr.getCecMgr().getSysName(), mProgBean.getDestCecMtms(), mProgBean.getDestLparId(), mProgBean.getMigrationType());
				// The destination's mover service partition is passed as id "*" MTMS only when one
				// was recorded, meaning the id is not -1.
				otherSidemigPropBean.setVscsiBean((PIMigVfcBean) mProgBean.getVscsiBean());
				if (mProgBean.getDestMspId() != -1){
					otherSidemigPropBean.setDestSelMspName(mProgBean.getDestMspId() + "*" + mProgBean.getDestCecMtms());
				}
				otherSidemigPropBean.setSrcMigState(mProgBean.getSrcMigState());
				otherSidemigPropBean.setMigPhase(mProgBean.getStatus());
				otherSidemigPropBean.setMigStreamId(mProgBean.getStreamId());
				otherSidemigPropBean.setMigForce(mForce);
				otherSidemigPropBean.setMigAuto(mAutoRecover);
				HMCLogger.log("autoRecover:" + mAutoRecover);
				HMCLogger.log("forceRecover:" + mForce);
				HMCLogger.log("mig phase: " + mProgBean.getStatus());
				HMCLogger.log("before recover dest: " + otherSidemigPropBean.toString());
				if (mContainer.getDestMigController() != null ){

					try{
						// The returned destination state becomes mOtherMigState, the second index
						// of the action lookup, and is stored back in the progress bean.
						PIMigPropBean returnBean = (PIMigPropBean)mContainer.getDestMigController().recoverMigration(otherSidemigPropBean);
						HMCLogger.log("the other mig prop bean: " + returnBean);
						mOtherMigState = returnBean.getDestMigState();
						mProgBean.setDestMigState(mOtherMigState);
						// The phase only moves forward, so a destination that reports phase 12
						// raises a stored phase of 9 but never lowers it.
						if (mProgBean.getStatus() < returnBean.getMigPhase()){
							mProgBean.setStatus(returnBean.getMigPhase());
						}
						// An empty error list from the destination counts as success.
						if (returnBean.getErrorListSize() == 0){ 					//successful
							HMCLogger.log("bo need to recover other side");
							return true;
						} else{
							HMCLogger.log("recover other side failed");
							return false;
						}
					}
					catch(Throwable e){
						e.printStackTrace();
						if (mForce){
							HMCLogger.log("return failed recover other side for force");
							return false;
						}
						if (e instanceof PIHscServerException){
							throw (PIHscServerException)e;
						}
						else  {
							throw new PIHscServerException("A32E");
						}
					}
				}
				else if (!mForce){
					throw new PIHscServerException("A32D");
				}
				
			}
			HMCLogger.log("finished recover the other side");
			return true;
		}

	private Vector internalRecover() throws PIHscServerException, RException
	{
		// Without a progress bean only the source side can be recovered, and only with force or
		// auto: it records A2A7, finalizes the suspension with false and clears it.
		if (mProgBean == null){
			HMCLogger.log("mAutoRecover: " + mAutoRecover);
			if (mForce || mAutoRecover){ //single side recover for source
					addDetailInfo("A2A7", new String[]{mLparMgr.getLparName()});
				finalizeSuspension(false);
				clearSuspension(true);
				return mDetailedInfoList;
			}
			else{
				throw new PIHscServerException("A2CE");						//single side recover needs the force or auto flag
			}
		}

		HMCLogger.log("mStatus: " + mProgBean.getStatus());
		// recoverOtherSide() always runs before the force check; a false result stops recovery
		// with A32E unless force is set.
		if (!recoverOtherSide() && !mForce){ //recover the dest side
			throw new PIHscServerException("A32E");
		}
		// Action codes handled below: 4 is an invalid state pair, 7 and 8 mean the migration is
		// still running, 3 is treated as 2, 1 lets the source finish, and every other code
		// reverts.
		int recoverAct = getRecoverAct(mProgBean.getSrcBeanMigState(), mOtherMigState);
		HMCLogger.log("recoverAct: " + recoverAct);
		if (recoverAct == 4){
			HMCLogger.log(
				"Invalid migration state combination. migState: " + mMigState +
				" otherMigState: " + mOtherMigState);
			// Auto recovery reports the A238 text wrapped inside an A2E8 message instead of
			// throwing A238 directly.
			if (!mAutoRecover){
				throw new PIHscServerException("A238");
			}
			String head = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", "A238");
			throw new PIHscServerException("A2E8", new String[]{head}, null);
		}
		
		// With force, a migration still running is finalized anyway and handled as action 6, the
		// revert path.
		if (recoverAct == 7 || recoverAct == 8){
			if (!mForce){
				HMCLogger.log("recoverAct is 7, need to recover later");
				HMCLogger.log("Migration still in progress." + " cannot recover." + " Redo the recover later.");
				if (!mAutoRecover){
					throw new PIHscServerException("A239");	//Migration still in progress. cannot recover. Redo the recover later.
				}
				String head = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", "A239");
				throw new PIHscServerException("A2E8", new String[]{head}, null);
			}
			finalizeSuspension(false);
			recoverAct = 6;
		}
		// Locks are taken in a fixed order: the HMC lock on the system name, then the FSP lock on
		// the CEC object. They are released in reverse order.
		Lock CEClock = null;
		String CECName = mLparMgr.getCecMgr().getCecName();
		FspLockHelper fspLockHelper = new FspLockHelper(mLparMgr.getCecMgr().getFspLockMgr(), 64);
		try{
			CEClock = Lock.getInstance("root/ibmhscS1_0", mLparMgr.getCecMgr().getSysName());
			CEClock.lock(4);
			HMCLogger.log("OmLparMigRollback: recover - lock HMC for " + CECName);
			mLparMgr.getCecMgr().getFspLockMgr();
			fspLockHelper.addCecLock(mLparMgr.getCecMgr().getObject().getObjectId());
			fspLockHelper.lock();
			HMCLogger.log("OmLparMigRollback: recover - lock fsp " + CECName);
			//delete all the temporary partitions of this CEC;
			mLparMgr.getCecMgr().clearTempPartitions();
			if (recoverAct == 3){
				boolean hasActiveAdapters = false;
				if (mProgBean.getStatus() > 17){
					hasActiveAdapters = true;
				}
				recoverAct = 2;
				HMCLogger.log("change recoverAct to " + recoverAct);
			}
			// Action 1 means the migration is past the point where it can be reverted, so the
			// suspension is finalized with true and the source partition is torn down.
			if (recoverAct == 1){
				HMCLogger.log("migration cannot be reverted at this point.");
				finalizeSuspension(true);
				HMCLogger.log("source keep going");
				
				addDetailInfo("A2A5", new String[]{mLparMgr.getLparName()});
				sourceKeepGoing();

			}
			else { 
				finalizeSuspension(false);
				// Action 0 only finalizes the suspension; every other revert action also clears it
				// with a migration query and clears the correlation data.
				if (recoverAct != 0){
					clearSuspensionWithMigQuery();
					clearCorrelationData();
				}
			}
		}
		finally{
			// The FSP unlock sits in its own try block, so the HMC lock is still released if the
			// FSP unlock throws.
			try{
				fspLockHelper.unlock();
				HMCLogger.log("OmLparMigRollback: recover - unlock fsp " + CECName);
			}
			finally{
				if (CEClock != null){
					CEClock.unlock();
					HMCLogger.log("OmLparMigRollback: recover - unlock HMC for " + CECName);
				}
			}
		}
		return mDetailedInfoList;
	}

	/**
	 * Supplies the source-side action table, with rows and columns indexed by migration state.
	 */
	@Override
	protected int[][] getRecoverActTable() {
		return RECOVER_ACTS_SRC;
	}


	private String getOtherSideMtms(){
		return mProgBean.getDestCecMtms();
	}
	/**
	 * 0xFFFF means no destination partition id is recorded, so the method returns null; id 3 gives
	 * "3*" followed by the destination MTMS.
	 */
	private String getOtherSideLparName(){
		int destLparId = mProgBean.getDestLparId();
		if (destLparId != 0xFFFF){
			return destLparId + "*" + mProgBean.getDestCecMtms();
		}
		HMCLogger.log("the dest lpar id in prog bean is 0xFFFF");
		return null;
	}


	/**
	 * The migration is queried before any adapter is touched, so without force a VIOS that fails
	 * the query stops the teardown before anything changes.
	 */
	private void sourceKeepGoing() throws PIHscServerException, RException{
		queryMigration(); //source query migration
		//clear the virtual adapters of each vios serving this lpar and remove them from the active profile
		Hashtable viosIds = new Hashtable(); //lparid*cecname -> Vector(0) is vscsi Vector(1) is vfc
		// These associator objects are read with the VirtualSCSI property indices to find the
		// serving partition and its slot.
		Vector scsiSlots = mLparMgr.getObject().associators(132);
		if (scsiSlots != null && scsiSlots.size() > 0){
			for (int i=0; i<scsiSlots.size(); i++){
				RObject scsi = (RObject)scsiSlots.elementAt(i);
				UnsignedInt16 remoteLpar = (UnsignedInt16)scsi.getProperty(R50VirtualSCSI.Index_RemoteLparID);
				String remoteName = remoteLpar + "*" + mLparMgr.getCecMgr().getCecName();
				UnsignedInt16 slot = (UnsignedInt16)scsi.getProperty(R50VirtualSCSI.Index_RemoteSlotID);
				
					// The list pair is created once per VIOS and filled across adapters, so two
					// SCSI adapters served by VIOS 1 on CEC C give "1*C" mapped to two SCSI slots
					// and an empty FC list.
					Vector toBeAdded = (Vector)viosIds.get(remoteName);
					if (toBeAdded == null){
						toBeAdded = new Vector();
						toBeAdded.addElement(new Vector());
						toBeAdded.addElement(new Vector());
					}
					((Vector)toBeAdded.elementAt(0)).add(slot);
					viosIds.put(remoteName, toBeAdded);
			}
		}
		// Same grouping for the adapters read with the VirtualFC property indices, which fill the
		// list at index 1.
		Vector fcSlots = mLparMgr.getObject().associators(131);
		if (fcSlots != null && fcSlots.size() > 0){
			for (int i=0; i<fcSlots.size(); i++){
				RObject fc = (RObject)fcSlots.elementAt(i);
				UnsignedInt16 remoteLpar = (UnsignedInt16)fc.getProperty(R50VirtualFC.Index_RemoteLparID);
				String remoteName = remoteLpar + "*" + mLparMgr.getCecMgr().getCecName();
				UnsignedInt16 slot = (UnsignedInt16)fc.getProperty(R50VirtualFC.Index_RemoteSlotID);
				
					Vector toBeAdded = (Vector)viosIds.get(remoteName);
					if (toBeAdded == null){
						toBeAdded = new Vector();
						toBeAdded.addElement(new Vector());
						toBeAdded.addElement(new Vector());
					}
					((Vector)toBeAdded.elementAt(1)).add(slot);
					viosIds.put(remoteName, toBeAdded);
			}
		}
		
		Enumeration vioServerIds = viosIds.keys();
		while(vioServerIds.hasMoreElements()){
			String vioServerID = (String)vioServerIds.nextElement();
			Vector vioServerSlots = (Vector)viosIds.get(vioServerID);
			Vector vioScsiSlots = (Vector)vioServerSlots.elementAt(0);
			Vector vioFcSlots = (Vector)vioServerSlots.elementAt(1);
			
			// A VIOS key with no partition manager is logged and skipped, so its adapters are left
			// untouched.
			OmLparMgr vioServer = mLparMgr.getCecMgr().getLparMgr(vioServerID);
			if (vioServer == null){
				HMCLogger.log("cannot find the lpar mgr for vios " + vioServerID);
				continue;
			}
			checkVios(vioServer);
			OmLparMigProfUtils migProfUtils = new OmLparMigProfUtils(vioServer);
			OmLparVioDlparAct viodlparact = new OmLparVioDlparAct(vioServer);

			for (int i =0; i<vioScsiSlots.size(); i++){
				UnsignedInt16 localSlot = (UnsignedInt16)vioScsiSlots.elementAt(i);
            	// Builds the key of the VIOS-side SCSI adapter object from the slot number and the
            	// VIOS name so its current properties can be read.
            	RObjectId objectId = new RObjectId("root/ibmhscS1_0", 61);
            	objectId.setKeyValue(R50VirtualSCSI.Key_CreationClassName, "IBMHSC_VirtualSCSI");
            	objectId.setKeyValue(R50VirtualSCSI.Key_Name, localSlot.toString());
            	objectId.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName, "IBMHSC_Partition");
				objectId.setKeyValue(R50VirtualSCSI.Key_SystemName, vioServerID);

            	RObject slotObj = objectId.getObject();
				if (slotObj != null){
					UnsignedInt16 remoteLparId = (UnsignedInt16)slotObj.getProperty(R50VirtualSCSI.Index_RemoteLparID);
					Boolean required = (Boolean)slotObj.getProperty(R50VirtualSCSI.Index_Required);
					// Slots whose remote id is 0xFFFF or that are marked required are dropped from
					// the vector, so they are not removed from the profile. The i-- keeps the next
					// element from being skipped after the removal.
					if (remoteLparId.intValue() == 0xFFFF || (required != null && required.booleanValue())){
						vioScsiSlots.remove(i);
						i--;
						continue;
					}
					String drcName = (String)slotObj.getProperty(R50VirtualSCSI.Index_DrcName);
					UnsignedInt8 lparState = vioServer.getLparState();
					// Only when the VIOS state is 2 and it reports this migration stream is the
					// adapter cleared through RMC and its slot configuration reverted. In any
					// other state, A2AB is thrown unless force is set; under force A2AA is
					// recorded.
					if (lparState != null &&  lparState.intValue() == 2){
						if (getRmcCmdHelper().queryMigration(vioServer, mProgBean.getStreamIdUint64())){
							HMCLogger.log("clear adapters");
							getRmcCmdHelper().clearAdapter(vioServer, drcName);
							viodlparact.revertTheSetSlotConfig(localSlot);
						}
					}
					else{
						if (!mForce){
							throw new PIHscServerException("A2AB", new String[]{vioServer.getLparName()}, null);
						}
						else{
							addDetailInfo("A2AA", new String[]{vioServer.getLparName()});
						}
					}
				}
				else{
					HMCLogger.log("the slot object for " + localSlot + " is null, skip it");
				}
			}
			// The slots still in the vector, that is every slot not dropped above, are removed
			// from the VIOS active profile.
			if (vioScsiSlots.size() > 0){ //remove from active profile
				migProfUtils.removeVscsiAdaptersFromActiveProfile(vioScsiSlots);
			}
			for (int i =0; i<vioFcSlots.size(); i++){
				UnsignedInt16 localSlot = (UnsignedInt16)vioFcSlots.elementAt(i);
            	// FC objects are keyed with the same key constants as SCSI but with the VirtualFC
            	// class name; the loop mirrors the SCSI loop, including the same skip and state
            	// rules.
            	RObjectId objectId = new RObjectId("root/ibmhscS1_0", 59);
            	objectId.setKeyValue(R50VirtualSCSI.Key_CreationClassName, "IBMHSC_VirtualFC");
            	objectId.setKeyValue(R50VirtualSCSI.Key_Name, localSlot.toString());
            	objectId.setKeyValue(R50VirtualSCSI.Key_SystemCreationClassName, "IBMHSC_Partition");
				objectId.setKeyValue(R50VirtualSCSI.Key_SystemName, vioServerID);

				RObject slotObj = objectId.getObject();
				if (slotObj != null){
					UnsignedInt16 remoteLparId = (UnsignedInt16)slotObj.getProperty(R50VirtualFC.Index_RemoteLparID);
					Boolean required = (Boolean)slotObj.getProperty(R50VirtualFC.Index_Required);
					if (remoteLparId.intValue() == 0xFFFF || (required != null && required.booleanValue())){
						vioFcSlots.remove(i);
						i--;
						continue;
					}
					String drcName = (String)slotObj.getProperty(R50VirtualFC.Index_DrcName);
					UnsignedInt8 lparState = vioServer.getLparState();
					if (lparState != null &&  lparState.intValue() == 2){
						if (getRmcCmdHelper().queryMigration(vioServer, mProgBean.getStreamIdUint64())){
							HMCLogger.log("clear adapters");
							getRmcCmdHelper().clearAdapter(vioServer, drcName);
							viodlparact.revertTheSetSlotConfig(localSlot);
						}
					}
					else{
						if (!mForce){
							throw new PIHscServerException("A2AB", new String[]{vioServer.getLparName()}, null);
						}
						else{
							addDetailInfo("A2AA", new String[]{vioServer.getLparName()});
						}
					}
				}
				else{
					HMCLogger.log("the slot object for " + localSlot + " is null, skip it");
				}
			}
			if (vioFcSlots.size() > 0){ //remove from active profile
				migProfUtils.removeVfcAdaptersFromActiveProfile(vioFcSlots);
			}
		}
		// After every VIOS is handled, the suspension is cleared, the virtual terminal is closed
		// and the source partition is deleted.
		clearSuspension(true);
		mLparMgr.closeVterm();
		mLparMgr.deleteLparWithPhypDeletion(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void queryMigration() throws PIHscServerException, RException {			
		// Phase 30 or later needs no source query, so the method returns at once.
		if (mProgBean.getStatus() >= 30){
			HMCLogger.log("Ne need to do src query migration mProgBean.getStatus(): " + mProgBean.getStatus());
			return ;
		}
		HMCLogger.log("srcQueryMigration");
		//get the src vios server slot info
		Vector queriedViosLpars = new Vector();
		Vector scsiObjects = mLparMgr.getObject().associators(132);
		if (scsiObjects != null && scsiObjects.size() > 0){
			HMCLogger.log("src vioserver num: " + scsiObjects.size());
			OmCecMgr cecMgr = mLparMgr.getCecMgr();
			for (int j=0; j<scsiObjects.size(); j++){
				UnsignedInt16 remoteLparId = (UnsignedInt16)((RObject)scsiObjects.elementAt(j)).getProperty(R50VirtualSCSI.Index_RemoteLparID);
				String remoteLparName = remoteLparId + "*" + mLparMgr.getCecMgr().getCecName();
				// Each VIOS is queried only once even when it serves several of this partition's
				// adapters.
				if (queriedViosLpars.indexOf(remoteLparName) != -1){
					continue;
				}
				queriedViosLpars.addElement(remoteLparName);
				OmLparMgr viosLpar = cecMgr.getLparMgr(remoteLparName);
				// A VIOS with no partition manager is skipped. A failed query throws A23E naming
				// that VIOS unless force is set.
				if (viosLpar != null){
					if (!getRmcCmdHelper().queryMigration(viosLpar, mProgBean.getStreamIdUint64())){
						if (!mForce){
							HMCLogger.log("Src query migration for lpar " + remoteLparName + " failed");
							throw new PIHscServerException("A23E", new String[]{remoteLparName}, null);
						}
					}
				}
			}
		}
	}


}
