/*
 * Checks one managed system (cec) as the source or target of a partition migration and records
 * each failed rule as an error or warning id on the migration property bean that it takes from the
 * controller. migSrcCheck and migDestCheck run the state, capability and limit checks in a fixed
 * order and stop early when the hypervisor is not up or supports no migration. migSrcCheck returns
 * the partition's compatibility data, which checkLimitations casts back on the destination side.
 * Other public methods check processors, memory, the destination partition id and name, MAC
 * address bases, virtual switches, vscsi selection and msp choice. Most failed rules add an error
 * and let checking go on, so callers must read the bean's error list rather than rely on return
 * values alone.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.migration.ffj.OmLparMigController;
import com.ibm.hsc.objmgr.lpar.migration.ffj.OmLparMigMspActs;
import com.ibm.hsc.objmgr.lpar.migration.ffj.OmLparMigViosActs;
import com.ibm.hsc.objmgr.lpar.migration.ffj.OmLparMigVscsi;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;

import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmCecMigFfjActs {
	
	/**
	 * Cec being checked; every property read, capability test and partition lookup in this class
	 * goes through it.
	 */
	private  OmCecMgr mCecMgr = null;
	/**
	 * Supplies the property bean and the manager of the migrating partition, used by migSrcCheck
	 * and shellParCheck.
	 */
	private OmLparMigController mController;
	/**
	 * Shared result sink: errors and warnings pile up across calls, and makeVscsiAssignment reads
	 * the count, so the order in which checks run changes what it does.
	 */
	private PIMigPropBean mMigPropBean = null;
	/**
	 * Set once at class load and never changed; it picks whether compatibility data is a
	 * FspLparCompatibilityModes object or a byte array in migSrcCheck and checkLimitations.
	 */
	private static boolean mHmcCheck = false;
	static {
		// Any Throwable while probing the marker file is only printed, leaving the flag false.
		try {
			File check = new File("/opt/hsc/data/hmccheck");
			if(check.exists()) {
				mHmcCheck = true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	/**
	 * Lazily filled from mCecMgr on first use and then reused; checkVSwitchResource puts newly
	 * planned switch names into the cached name-to-id table, so later calls on this object see
	 * them as existing.
	 */
	private Hashtable mVSwitchNameToIdMap = null;
	private Hashtable mVSwitchIdToNameMap = null;

	/**
 	* constructor
 	*/
	public OmCecMigFfjActs(OmCecMgr cecMgr, 
			OmLparMigController ctrl) {
		// ctrl must be non-null because its bean is read here.
		mCecMgr = cecMgr;
		mController = ctrl;
		mMigPropBean = ctrl.getMigPropBean();
		HMCLogger.log("create OmCecMigActs mMigPropBean: " + mMigPropBean);
	}
	/**
 	* check lmb size
 	*/
	public boolean checkLMBSize(UnsignedInt16 srcLMBSize) 
		throws RException {
		
		// Compares the source size with this cec's LMBSize property; for example a destination of
		// 256 and a source of 128 records A21F with the destination value first and returns false.
		UnsignedInt16 lmbSize = (UnsignedInt16)
		mCecMgr.getProperty("LMBSize");
		HMCLogger.log("dest lmb size: " + lmbSize + " src lmb size: " + srcLMBSize);
		if (srcLMBSize.intValue() !=
				lmbSize.intValue()) {
				HMCLogger.log("The src and target cec have different LMB sizes.");
			mMigPropBean.addErrorUsingId(
				"A21F", 
				new String[] {lmbSize.toString(),
					srcLMBSize.toString()});
			return false;
		}
		return true;
	}
	
	/**
	 * Any state other than 1 records A2AC, yet state 17 still returns true, so callers keep
	 * checking while that error already sits in the bean.
	 */
	private boolean checkCecState() throws RException {
		UnsignedInt8 cecState = (UnsignedInt8)
		mCecMgr.getProperty("State");
		HMCLogger.log(" cec " + mCecMgr.getSysName() + " state:" +cecState.intValue());
		if (cecState.intValue() != 1) {
			HMCLogger.log("The cec " + mCecMgr.getSysName() +
					" is not in the operating state");	
			mMigPropBean.addErrorUsingId(
				"A2AC", new String[] {
					(String)mCecMgr.getProperty(
					"UserDefinedName")});
		}
		// keep checking as long as phyp is up (state 1 or 17)
		if(cecState.intValue() == 1
				|| cecState.intValue() == 17){
			return true;
		}
		HMCLogger.log("phyp is not up stop checking");
		return false;
		
	}
	private boolean checkVirSwitchCapability() {
		
		// Records 3640 and returns false when the cec has no virtual Ethernet switch support.
		if (!mCecMgr.isVirtualEthernetSwitchSupported()) {
			HMCLogger.log("The cec " + mCecMgr.getSysName() +
					" is not Virtual " +
					"Ethernet Switch Supported");
			mMigPropBean.addErrorUsingId(
				"3640");
			return false;
		}
		return true;
	}
	private boolean checkPhypCapability(int migrateType) 
		throws RException {
		// types 0 and 1 are active migrations, 2 and 3 inactive ones
		if (migrateType == 0 || migrateType == 1) {
			// A type-specific gap records an error but does not stop the method; false comes only
			// when neither migration kind is supported. For example type 0 on a cec with only
			// inactive support records 029C and returns true. Types outside 0 to 3 skip straight
			// to the combined test.
			if (!mCecMgr.isActiveLparMigrSupported()) {
				mMigPropBean.addErrorUsingId(
					"029C", new String[] {
					(String)mCecMgr.getProperty(
					"UserDefinedName")});
			}
		} else if (migrateType == 2 || migrateType == 3) {
			if (!mCecMgr.isInactiveLparMigrSupported()) {
				mMigPropBean.addErrorUsingId(
					"029B", new String[] {
					(String)mCecMgr.getProperty(
					"UserDefinedName")});
			}
		} 
		if (!mCecMgr.isInactiveLparMigrSupported() &&
			!mCecMgr.isActiveLparMigrSupported()) {
			HMCLogger.log("The cec " + mCecMgr.getSysName() +
				" is not capable of lpar migration");
			mMigPropBean.addErrorUsingId(
				"029A", new String[] {
				(String)mCecMgr.getProperty(
				"UserDefinedName")});
			return false;
		} 
	return true;
	}
	/**
 	* check to see if adding another active migration
 	* or another inactive migration will go over limit
 	*/
	public void checkLimitations(int migrateType, 
		Object compModeData) throws PIHscServerException {						
		
		// Limits count as reached only when the current count equals the supported count; any type
		// other than 0 or 1 is checked against the inactive limits.
		HMCLogger.log("check limitation for " + mCecMgr.getSysName());
		FspPhypMigCapabilities migCaps = 
			mCecMgr.getCmdHelper().getPhypMigCapabilities();
		String userName = "";
		try {
			// If the display name cannot be read, the system name is used in the error text
			// instead.
			userName = (String)mCecMgr.getProperty(
				"UserDefinedName");
		} catch (RException re) {
			re.printStackTrace();
			userName = mCecMgr.getSysName();	
		}
		if (migrateType == 0 || migrateType == 1) {
			HMCLogger.log("sup act mig: " + 
				migCaps.getSupportedActMigs());
			HMCLogger.log("cur act mig: " +
				migCaps.getCurrentActMigs());		
			if (migCaps.getSupportedActMigs().intValue() == 
				migCaps.getCurrentActMigs().intValue()) {
				HMCLogger.log("The cec " +
				mCecMgr.getSysName() + " already reached the " +
				"max number of supported active migrations");
				
				mMigPropBean.addErrorUsingId(
					"A204", new String[] {userName});
					
			}
		} else {
			HMCLogger.log("sup inact mig: " + 
				migCaps.getSupportedInactMigs());
			HMCLogger.log("cur inact mig: " +
				migCaps.getCurrentInactMigs());
			if (migCaps.getSupportedInactMigs().intValue() ==
				migCaps.getCurrentInactMigs().intValue()) {
				HMCLogger.log("The cec " +
				mCecMgr.getSysName() + " already reached the " +
				"max number of supported inactive migrations");
				mMigPropBean.addErrorUsingId(
					"A205", new String[] {userName});
					
			}
		}
		// The source side passes null, so only the migration-count limits apply there.
		if (compModeData == null) {
			HMCLogger.log("compModes is null");
			return;
		}
					
		if (mHmcCheck) {
			// compModeData must be a FspLparCompatibilityModes here. Each mode is a bit mask that
			// must be a subset of the hypervisor's mask: with hypervisor 0b0110 and partition
			// 0b0100 the AND gives 0b0100 and passes; partition 0b1000 gives 0 and records A224.
			// Long.MIN_VALUE skips the test.
			FspLparCompatibilityModes compMode = 
				(FspLparCompatibilityModes)compModeData;
			UnsignedInt64 procModeUint64 = 
				migCaps.getProcessorModes();
			HMCLogger.log("procModeUint64: " + procModeUint64);
			long phypProcModes = procModeUint64.longValue();
			long lparProcModes = 
			compMode.getProcessorMode().longValue();
			HMCLogger.log("phypProcModes: " + phypProcModes + " lparProcModes: " + lparProcModes);
			if(lparProcModes != Long.MIN_VALUE && 
				(phypProcModes & lparProcModes) !=
				lparProcModes) {
				HMCLogger.log("The lpar's processor " + 
					"compatibility mode is not supported on " +
					"the target cec");			
				mMigPropBean.addErrorUsingId(
					"A224");
			}	
			long phypFwModes = migCaps.getFirmwareModes().longValue();
			long lparFwModes =
			compMode.getFirmwareMode().longValue();
			HMCLogger.log("phypFwModes: " + phypFwModes + " lparFwModes: " + lparFwModes);
			if (lparFwModes != Long.MIN_VALUE &&
				(phypFwModes & lparFwModes) != 
				lparFwModes) {
				HMCLogger.log("The lpar's firmware " +
				"compatibility mode is not supported on " +
				"the target cec");
				mMigPropBean.addErrorUsingId(
				"A225", null);
			}
				
		} else {
			try {
				// Without the flag the data must be a byte array; any exception from the helper,
				// including a failed cast, is turned into A2AD.
				mCecMgr.getCmdHelper().checkParMigCompatibilityData(migrateType,(byte [])compModeData);
			} catch (Exception e) {
				HMCLogger.log("Hypervisor compatibility data checking faild.");
				mMigPropBean.addErrorUsingId("A2AD",null);
			}
		}
	}
	
	/**
 	* check if src cec is capable for migration
 	* get src lpars' compatibility modes and return for
 	* dependent destination checking
 	*/
	public Object migSrcCheck(int migrateType) 
		throws RException, PIHscServerException {
	// check to see if phyp is up
		if (!checkCecState()) {
			// Returns null both when the hypervisor is down and when the cec cannot migrate, so
			// callers cannot tell these cases apart from the return alone.
			HMCLogger.log("phyp is not up stop src cec checking");
			return null;	
		}
	// check to see if cec is capable
		if (!checkPhypCapability(migrateType)) {
			return null;
		}
	// check various cec capability to make sure they are not
	// over limit
		checkLimitations(migrateType, null);
		
		// The result is the migrating partition's compatibility data, keyed by the controller's
		// partition index, and is meant to be given to migDestCheck as compMode.
		if (mHmcCheck) {
			return mCecMgr.getCmdHelper().getLparCompatibilityModes(mController.getLparMgr().getLparIndexUint16());
		}
		
		return mCecMgr.getCmdHelper().getParMigCompatibilityData(mController.getLparMgr().getLparIndexUint16());
	}
	
	/**
 	* validate cec for dependent check and destination check
 	*/
	
	public boolean migDestCheck(
		int migrateType, Object compMode, boolean checkSwitchCap) 
		throws RException, PIHscServerException	{
		
	// check if the cec is virtual ethernet switch capable
		if (checkSwitchCap) {
			// The switch test runs before the state test only when asked, and a failure there
			// returns before any other check adds errors.
			if (!checkVirSwitchCapability()) {
			HMCLogger.log("phyp is not virtual switch capable");
			return false;
			}
		} 
	// check to see if phyp is up	
		if (!checkCecState()) {
			HMCLogger.log("phyp is not up stop dest cec checking");
			return false;	
		}
	// check to see if cec is capable
		if (!checkPhypCapability(migrateType)) {
			return false;
		}
	// check various cec capability to make sure they are not
	// over limit	
		checkLimitations(migrateType, compMode);		
		// True here does not mean the cec passed; checkLimitations may have recorded errors
		// without changing the result.
		return true;
	}
	
	/**
 	* return cec's allocated cpu units to the migration controller.
 	*/
	public void cpuCheck(int migrateType, Vector procUnits) 
		throws RException {
		
		// procUnits holds the mode as UnsignedInt8 at index 0, then Integer minimum, current and
		// maximum at 1 to 3. With mode 255 each value is scaled by 100, so 2 becomes 200 before
		// comparison.
		UnsignedInt8 procMode = (UnsignedInt8)procUnits.elementAt(0);
		HMCLogger.log("procMode: " + procMode);
		int minProcUnit = 
			((Integer)procUnits.elementAt(1)).intValue();
		int curProcUnit = 
			((Integer)procUnits.elementAt(2)).intValue();
		int maxProcUnit =
			((Integer)procUnits.elementAt(3)).intValue();
		if (procMode.intValue() == 255) {
			minProcUnit *= 100;
			curProcUnit *= 100;
			maxProcUnit *= 100;
		}
		HMCLogger.log("minProcUnit: " + minProcUnit);
		HMCLogger.log("curProcUnit: " + curProcUnit);
		HMCLogger.log("maxProcUnit: " + maxProcUnit);
		
		// Active types 0 and 1 only log the values; only other types are checked against capacity.
		if ( migrateType != 0 &&
			migrateType != 1) {
			inactiveCpuCheck(minProcUnit, 
			curProcUnit, maxProcUnit);
		}
	}
	
	/**
 	* return cec's allocated mem to the migration controller.
 	*/
	public void memCheck(int migrateType, Vector mems) 
		throws RException {
		// mems holds UnsignedInt32 minimum, current and maximum at indexes 0 to 2; as with
		// cpuCheck, only non-active types are checked.
		int minMem = 
			((UnsignedInt32)mems.elementAt(0)).intValue();
		int curMem = 
			((UnsignedInt32)mems.elementAt(1)).intValue();
		int maxMem =
			((UnsignedInt32)mems.elementAt(2)).intValue();
		HMCLogger.log("minMem: " + minMem);
		HMCLogger.log("curMem: " + curMem);
		HMCLogger.log("maxMem: " + maxMem);
		if ( migrateType != 0 &&
			migrateType != 1) {
			inactiveMemCheck(minMem, curMem, maxMem);
		}
	}
	
	private void inactiveCpuCheck(int minProcUnits, 
		int curProcUnits, int maxProcUnits) 
		throws RException {
		// only min and max are checked
		UnsignedInt32 cfgProcUnits = 
		(UnsignedInt32)mCecMgr.getProperty(
			R50ComputerSystem.Index_ConfigurableProcUnits);
		
		int installProc = ((UnsignedInt32)mCecMgr.getProperty(
			R50ComputerSystem.Index_MaxSysProcUnitsCapacity)).intValue();
		HMCLogger.log("minProcUnit: " + minProcUnits +
		" curProcUnit: " + curProcUnits + " maxProcUnit: " + maxProcUnits);
		HMCLogger.log("cfgProc: " + cfgProcUnits + " installProc: " + installProc);
		if (minProcUnits > cfgProcUnits.intValue()) {
			HMCLogger.log("the min required processor unit is larger" +
			" then the configurable processor on the target cec");
			mMigPropBean.addErrorUsingId(
				"A2AE", null);
		}	
		if (maxProcUnits > installProc) {
			HMCLogger.log("the max required processor unit is larger then " +
				"the maximum processor capacity on the target cec");
			mMigPropBean.addErrorUsingId(
				"A2AF", null);
		}	
	}
	
	public void inactiveMemCheck(int minMem, int curMem, int maxMem) 
			throws RException {
		// The minimum is compared with configurable memory as is, but the maximum with capacity
		// times the LMB size; for example capacity 64 and LMB size 256 allow a maximum up to
		// 16384.
		UnsignedInt32 cfgMem = 
			(UnsignedInt32) mCecMgr.getProperty(
		R50ComputerSystem.Index_ConfigurableMem);
		UnsignedInt32 capacityMem = 
			(UnsignedInt32) mCecMgr.getProperty(
			R50ComputerSystem.Index_MaxSysMemCapacity);
		UnsignedInt16 lmb = 
			(UnsignedInt16) mCecMgr.getProperty(
			"LMBSize");
		HMCLogger.log("cfgMem: " + cfgMem + " capacity Mem: " + capacityMem +
		" lmbsize: " + lmb.intValue());		
		if (minMem > cfgMem.intValue()) {
			HMCLogger.log("the min required memory is larger" +
				" then the configurable memory on the target cec");
			mMigPropBean.addErrorUsingId(
				"A2B0", null);
		}						
		// a capacity of -1 means there is no max memory capacity
		
		if (capacityMem.intValue() != -1 && maxMem > capacityMem.intValue() * lmb.intValue()) {
			HMCLogger.log("the max required memory is larger" +
			" then the maximum memory capacity on the target cec");
			mMigPropBean.addErrorUsingId(
				"A2B1", null);
		}	
	}
	
	public void shellParCheck() throws RException {
		
		// When an id is picked automatically it is written back to the bean, so later checks and
		// the migration itself use that id.
		int usrDefId = mMigPropBean.getDestLparId();

	// if (usrDefId == -1), the user has not yet defined
	// dest lpar id
		if (usrDefId == -1) {
			int nextAvailId = mCecMgr.getNextAvailParId();
			if (nextAvailId == -1) {
				HMCLogger.log("no available next lpar id");			
				mMigPropBean.addErrorUsingId(
					"A267", null);	
			} else {
				HMCLogger.log("next available lpar id " + nextAvailId);	
				mMigPropBean.setDestLparId(nextAvailId);		
			}
		} else {
		// validate if the user def'd lpar id is valid
			if (!mCecMgr.validateLparId(usrDefId)) {
				HMCLogger.log("usr defined lpar id " + usrDefId +
				" is invalid");
				mMigPropBean.addErrorUsingId(
					"A2B2", null);	
			}
		}
	
		// A missing name defaults to the source partition's name, stored back in the bean, and
		// must then not clash with any partition on this cec.
		String usrDefLparName =
 		mMigPropBean.getDestLparUserDefName();
 
 		if (usrDefLparName == null) {
 			HMCLogger.log("use src user defined lpar name");
 			usrDefLparName = (String)
 			mController.getLparMgr().getProperty(
				R50Partition.Index_UserDefinedName);	
 			mMigPropBean.setDestLparUserDefName(usrDefLparName); 			
 		}	
 		HMCLogger.log("usrDefLparName: " + usrDefLparName);
 		if (!validateUserDefName(usrDefLparName)) {
			HMCLogger.log("usr def lpar name conflict");
			mMigPropBean.addErrorUsingId(
				"A229", new String[] {usrDefLparName});	
 		}	
	}
	
	
	private boolean validateUserDefName(String lparUserDefName) 
		throws RException {
		// An empty or null partition list means no clash; otherwise the first exact,
		// case-sensitive match returns false.
		Vector lparMgrs = mCecMgr.getLPARObjects(null, null, false);
		if (lparMgrs == null || lparMgrs.size() < 1) {
			return true;
		}
		for (int i = 0; i < lparMgrs.size(); i++) {
			OmLparMgr lparMgr = (OmLparMgr)lparMgrs.elementAt(i);
			if (lparUserDefName.equals(
				(String)lparMgr.getProperty(
				R50Partition.Index_UserDefinedName))) {
				return false;
			}
		}
		return true;
	}
	
	public Hashtable createViosMigActObjs(Hashtable viosActs)
		throws RException, PIHscServerException {
		// Results go into the caller's table when given, or a new one, keyed by partition id
		// string; an existing entry with the same id is replaced.
		if (viosActs == null) {
			viosActs = new Hashtable();	
		}
		Hashtable lparMgrHash = mCecMgr.getLparMgrHash();
		if (lparMgrHash.size() == 0) {
			return viosActs;
		}
		Enumeration ids = lparMgrHash.keys();
		while (ids.hasMoreElements()) {
 			String parId = (String)ids.nextElement();
 			OmLparMgr lparMgr = (OmLparMgr)lparMgrHash.get(parId);
 			OmLparMigViosActs viosAct = 
 				OmLparMigViosActs.createViosActObj(lparMgr, mController);
			if (viosAct != null) {
				// Only partitions whose actor object exists and passes migCheck(1, true) are kept.
				if (viosAct.migCheck(1, true)) {
					// is a vios
					viosActs.put(parId, viosAct);
				}
			}
		}	
 		return viosActs;
	}
	
	public void makeVscsiAssignment()  {
		// only do scsi selection if all vios are capable 
		// of vscsi migration
		HMCLogger.log("assignning scsi selections"); 
		PIMigVscsiBean vscsiList = mMigPropBean.getVscsiBean();
		
		// Selection is skipped when there are no vscsi entries or any error is already recorded,
		// so this must run after the other checks to be useful.
		if (vscsiList.size() < 1 || 
			mMigPropBean.getErrorListSize() > 0) {
			return;
		}
		
		HMCLogger.log("vscsiBean: " + vscsiList); 
		// doVscsiSelection fills the target vios names for each entry; each entry left with none
		// then records A24E with its source client adapter id.
		OmLparMigVscsi.getInstance().doVscsiSelection(mMigPropBean);
		
		for (int i = 0; i < vscsiList.size(); i++) {
			Vector destVios = vscsiList.getDestVioParNames(i);
			// don't allow selection of none
		  	if (destVios == null || destVios.size() < 1) {
				HMCLogger.log("There is no target vios support for vscsi adapter " +
					vscsiList.getSrcClientAdapterId(i));
		 		mMigPropBean.addErrorUsingId(
					"A24E", new String[] {
						vscsiList.getSrcClientAdapterId(i)});
			}		 			
		}
	}
	
	public void makeVlanAssignment() {
		return; 
	}
	
	public boolean checkConflictMacAddrBase(long macAddrBase)
 		throws RException {
 		// find an lpar on the target cec whose mac addresses
 		// conflict with macBase
 		OmLparMgr lparMgr = mCecMgr.findLparMgrWithDupMacAddrBase(
 			macAddrBase);
 		// True when no partition on this cec uses the base; otherwise A2B4 names the base in
 		// decimal and the partition holding it.
 		if (lparMgr == null) {
 			return true;
 		}
 		HMCLogger.log("MAC address base " + macAddrBase + " is used by " 
 			+ lparMgr.getLparName() + "(" + lparMgr.getUserDefinedName() + ") on target cec"); 
 		mMigPropBean.addErrorUsingId(
 			"A2B4", new String[] {Long.toString(macAddrBase), lparMgr.getUserDefinedName() });
 			
 		return false;
 	}
 	
 	public Vector getAllUsedMacAddresses() throws RException {
		// Collects the MACAddress property of every object associated with each partition, as
		// returned and with duplicates kept; a failure on one partition records A2B5 and the loop
		// moves on to the next.
		Vector macAddrList = new Vector();
		Vector lparMgrs = mCecMgr.getLPARObjects(null, null, false);
		if (lparMgrs == null || lparMgrs.size() < 1) {
			return macAddrList;
		}
		for (int i = 0; i < lparMgrs.size(); i++) {
			OmLparMgr lparMgr = (OmLparMgr)lparMgrs.elementAt(i);
			try {
				Vector devs = lparMgr.getObject().associators(
				130);
				if (devs == null || devs.size() < 1) {
					continue;
				}
				for (int j = 0; j < devs.size(); j++) {
					Object mac = 
						((RObject)devs.elementAt(j)).getProperty(
						"MACAddress");
					macAddrList.addElement(mac);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				mMigPropBean.addErrorUsingId(
					"A2B5", null);
			}
		}
		return macAddrList;
	}
	/**
 	* checkVSwitchResource
 	* in this method, get dest virtual switchId -->> switch name
 	* check if it's same, if yes, keep; otherwise, create a new one on dest
 	* side.
 	* Note: when no switch names are known, ETHERNET0 with id 0 is
 	* used by default 
 	*/  
	public boolean checkVSwitchResource(Hashtable vEtherConfigs,Hashtable destV2NTable) 
			throws RException{
		HMCLogger.log("checkVSwitchResource()<> ->");
		// With no Ethernet configurations there is nothing to map and the check passes.
		if(vEtherConfigs == null || vEtherConfigs.size() == 0) {
			return true;
		}
		
		// The table passed as destV2NTable is read here as source switch id to name; when empty,
		// the caller's table itself gains ETHERNET0 with id 0.
		Hashtable srcId2VSwitchNameTable = destV2NTable;
		if (srcId2VSwitchNameTable.size() ==0 ) {
			srcId2VSwitchNameTable.put(new UnsignedInt8((short)0), "ETHERNET0");
		}
		
		Hashtable dstVSwitchNameToIdMap = getVSwitchNameToIdMap();
		if (dstVSwitchNameToIdMap.size() ==0 ) {
			dstVSwitchNameToIdMap.put("ETHERNET0", new UnsignedInt8((short)0));
		}
		
		// Taken after any default entry is added, so an empty destination map counts as one
		// existing switch.
		int existingSwitchCnt = dstVSwitchNameToIdMap.size();
		String vSwitchSrcName = "";
		UnsignedInt8 vSwitchSrcId = null;
		UnsignedInt8 vSwitchDestId = null;
		
		Set newSwitchNames = new HashSet();
		Boolean ethernet0Warned = false;
		
		Enumeration vCfgKeys = vEtherConfigs.keys();
		while(vCfgKeys.hasMoreElements()) {
						
			// Each configuration's switch id, with null treated as 0, must map to a name; an
			// unknown id records 3649 and returns at once, leaving switches already planned in the
			// bean.
			UnsignedInt16 vCfgKey = (UnsignedInt16) vCfgKeys.nextElement();
			FspVioEtherConfig vEtherConfig = (FspVioEtherConfig) vEtherConfigs.get(vCfgKey);		
			vSwitchSrcId = vEtherConfig.getVSwitch();	
			if (vSwitchSrcId ==null)
				vSwitchSrcId = new UnsignedInt8((short)0);
			
			vSwitchSrcName = (String)srcId2VSwitchNameTable.get(vSwitchSrcId);
			if(vSwitchSrcName == null) {
				HMCLogger.log("checkVSwitchResource() <> no matching switch name was found on the source cec for the switch Id: " 
									+ vSwitchSrcId);
				mMigPropBean.addErrorUsingId(
						"3649", new String[] {vSwitchSrcId.toString()});
				return false;
			}
			
			HMCLogger.log("checkVSwitchResource()<> vSwitchSrcId = " 
								+ vSwitchSrcId + " source vSwitchName = " + vSwitchSrcName);
			// A source name absent from the destination map means a new switch is needed; the 3650
			// warning is given once and names the destination's zero-id switch, which may be null.
			vSwitchDestId = (UnsignedInt8) dstVSwitchNameToIdMap.get(vSwitchSrcName);
			if(vSwitchDestId == null) {
				if("ETHERNET0".equals(vSwitchSrcName) && !ethernet0Warned){
					ethernet0Warned = true;
					String[] args = {vSwitchSrcName,
										getZeroIdVSwitchName(dstVSwitchNameToIdMap) };
					mMigPropBean.addWarningUsingId("3650", args);
				}
				if(mCecMgr.isVirtualEthernetSwitchSupported()){
					HMCLogger.log("checkVSwitchResource()<> add new VSwitch name: " + vSwitchSrcName);
					// step 1 keep vSwitch+ name into an unique set
					if(!newSwitchNames.contains(vSwitchSrcName)) {
						String[] args = {vSwitchSrcName, vSwitchSrcName};
						mMigPropBean.addWarningUsingId("3651", args);
						newSwitchNames.add(vSwitchSrcName);
						
						// get an ID 
						vSwitchDestId = 
							getNextAvailVSwitchId(dstVSwitchNameToIdMap);
					
						HMCLogger.log("checkVSwitchResource()<> nextAvailVSwitchId = " 
									+ vSwitchDestId + " for the vSwitchName = " + vSwitchSrcName);
										
						if (vSwitchDestId != null) {
							mMigPropBean.addNewVirtualSwitch(vSwitchDestId,vSwitchSrcName);
							dstVSwitchNameToIdMap.put(vSwitchSrcName,vSwitchDestId);
						}
					}	
				}
			}

			HMCLogger.log("checkVSwitchResource() <>  newVswitchNams = " + newSwitchNames);
		}	
				
		// max limitation
		int newSwitchCnt = newSwitchNames.size();
		// When switches are unsupported, names missing on the destination add no error here and
		// the check still passes.
		if (newSwitchCnt == 0 || !mCecMgr.isVirtualEthernetSwitchSupported()) {
			// no new VirtualSwitch to be created 
			HMCLogger.log("checkVSwitchResource() <- NewVSwitchMap = " 
					+ mMigPropBean.getNewVSwitchMap());
			return true;
		}
		UnsignedInt8 maxVSwitchCount ;
		// Read again from the cec object; null means switches are unsupported, recorded as 3640.
		maxVSwitchCount =
 				(UnsignedInt8)mCecMgr.getObject().getProperty("MaxVSwitches");
		HMCLogger.log ("checkVSwitchResource() <>  maxVSwitchCount = " + maxVSwitchCount);
		if (maxVSwitchCount == null) {
			HMCLogger.log ("VSwitch not supported on the target system.");
			mMigPropBean.addErrorUsingId("3640");
			HMCLogger.log("checkVSwitchResource() <- NewVSwitchMap = " 
					+ mMigPropBean.getNewVSwitchMap());
			return false;
		}
		// The switch count taken before the loop excludes the names added in it, so new switches
		// are counted only in newSwitchCnt. With a max of 16, 14 existing and 2 new, 16 - 14 = 2
		// passes.
		if((maxVSwitchCount.intValue()-existingSwitchCnt) < newSwitchCnt) {
			mMigPropBean.addErrorUsingId("3643", new String[] {maxVSwitchCount.toString()});
			HMCLogger.log ("The maximum number of virtual switches " + maxVSwitchCount +
			" have already been created for this managed system.");
			HMCLogger.log("checkVSwitchResource() <- NewVSwitchMap = " 
					+ mMigPropBean.getNewVSwitchMap());
			return false;
		}
		
		HMCLogger.log("checkVSwitchResource() <- NewVSwitchMap = " 
				+ mMigPropBean.getNewVSwitchMap());
			
		return true;
	}
	
	public boolean usrDefinedParNameCheck() throws RException {

		// Only a name given by the user is checked; an existing partition with that name records
		// A229.
		String destLparName = mMigPropBean.getDestLparUserDefName();

		if(destLparName == null) {
			// dest name not defined. Nothing to check
			return true;
		}
		
		if (mCecMgr.getLparMgrByUsrDefName(destLparName) != null) {
			HMCLogger.log("The given user defined dest lpar name already exists.");
			mMigPropBean.addErrorUsingId(
				"A229", new String[] {destLparName});
			return false;
		}
		return true;
	}
	
	public OmLparMigMspActs mspCheck(Hashtable mspActs, Hashtable ipActs,
		PIMigMspBean mspBean, String selectedMspName, int vasiSlot, 
		String ipProtocol, String ipAddr)
		throws RException, PIHscServerException {
		
		// if no msp given, nothing to be done, even user has selected the
		// ip and protocol
		if (selectedMspName == null && 
			(vasiSlot != -1 || ipProtocol != null || ipAddr != null)) {
			// better to tell the user, inconsistent selection is 
			// given and there is no msp selected
			HMCLogger.log("Need to select msp with the selected " + 
			"ip pair and vasi slot.");
			// An IP protocol, address or VASI slot without an msp records A2B6, but checking still
			// goes on.
			mMigPropBean.addErrorUsingId(
				"A2B6", null);
		}
		
		HMCLogger.log("viosTable.size(): " + mspActs.size());
		// loop through list of vios list and find valid msps
		Enumeration viosIds = mspActs.keys();;
		while (viosIds.hasMoreElements()) {
			OmLparMigViosActs act = (OmLparMigViosActs)mspActs.get(
				(String)viosIds.nextElement());	
			
			// Each vios actor is checked against the bean; actors that are msps add their matched
			// IP pairs to ipActs, while the rest record a detail error A28D.
			act.mspCheck(1, 
				mspBean);
			if (act instanceof OmLparMigMspActs) {				
				HMCLogger.log("found a msp: " + act.getLparMgr().getLparName());	
				// get both it to ip selection table
				((OmLparMigMspActs)act).getMatchedIpPairs(mspBean, ipActs);
			} else {
				String nameAndId = act.getLparMgr().getLparName() + "(" + 
				(act.getLparMgr().getUserDefinedName()) + ")";
				HMCLogger.log("VIOS " + nameAndId + "is not an MSP.");
				mMigPropBean.addDetailErrorUsingId("A28D", new String[] {nameAndId});			
			}	
		}
		if(mspActs.size() <=0) {
			HMCLogger.log("Cannot find any valid VIOS on Cec " 
			+ mCecMgr.getSysName());
			mMigPropBean.addDetailErrorUsingId("A2BD", new String[]{
						(String)mCecMgr.getProperty(
						"UserDefinedName")});			
		}
		
		// Without any valid msp in the bean, A2B7 is recorded and null returned even when the user
		// chose one.
		int validMspNdx = mspBean.getFirstValidMspNdx(); 
		String validMsp = null;
		if(validMspNdx != -1) {
			validMsp = mspBean.getMspName(validMspNdx);
		} 
		
		if (validMsp == null) {
			HMCLogger.log("There is no valid msp on cec" + 
				mCecMgr.getSysName());
			mMigPropBean.addErrorUsingId(
				"A2B7", new String[] {
					(String)mCecMgr.getProperty(
					"UserDefinedName")});
			return null;
		}	

		if (selectedMspName == null) {
			// With no choice from the user, the first valid msp is looked up in mspActs by its
			// name.
			return (OmLparMigMspActs)mspActs.get(validMsp);		
		}
		
		// The partition's display name is used in error text when it can be found, otherwise the
		// raw selected name.
		OmLparMgr lparMgr = mCecMgr.getLparMgr(selectedMspName);
		String userDefinedName =  null;
		String[] errorList = null;
		String[] errorWithoutCecName =null;
		
		if (lparMgr != null)	{
			userDefinedName = lparMgr.getUserDefinedName();
			errorList = new String[] {userDefinedName, 
								(String)mCecMgr.getProperty(
								"UserDefinedName")};
			errorWithoutCecName = new String[] { userDefinedName };
		} else {
			errorList = new String[] { selectedMspName, 
								(String)mCecMgr.getProperty(
								"UserDefinedName")};
			errorWithoutCecName = new String[] { selectedMspName };
		}
		
		// now if forced msp is given check to see if it's in the valid msp list
		// get the msp and its index to valid msp list
		int mspNdx = mspBean.getIndexByName(selectedMspName);
		if (mspNdx == -1) {
			HMCLogger.log("The given msp name " + selectedMspName +
				" for cec " + 
				mCecMgr.getSysName() + " is not a in the valid vios list");
			
			mMigPropBean.addErrorUsingId(
					"A2BA", errorList);
			return null;		
		}
		// Each usability code records its own error; only code 0 can return an actor, and only if
		// any given IP protocol, address or slot still matches. Codes not listed return null with
		// no error.
		int mspUsability = mspBean.isValid(mspNdx);  
		if (mspUsability == 7) {
			HMCLogger.log("The given msp name " + selectedMspName +
			" for cec " + 
			mCecMgr.getSysName() + " is not a in the valid vios list");
			
			mMigPropBean.addErrorUsingId(
				"A2BA", errorList);
		} else if (mspUsability == 2) {
			HMCLogger.log("The given msp " + 
			selectedMspName + " for cec " + 
			mCecMgr.getSysName() + " is not a migration service partition.");
			mMigPropBean.addErrorUsingId(
				"A2B9", errorList);
		} else if (mspUsability == 3) {
			HMCLogger.log("The given source msp " 
			+ selectedMspName + " for cec " + 
			mCecMgr.getSysName() + " does not support migration commands.");
			mMigPropBean.addErrorUsingId(
				"A2B8", errorList);
		} else if (mspUsability == 4) {
			HMCLogger.log("The given source msp " 
			+ selectedMspName + " for cec " + 
			mCecMgr.getSysName() + " is not a migration service partition and it doesn't support migration commands.");
			mMigPropBean.addErrorUsingId(
				"A2BB", errorList);
		} else if (mspUsability == 5) {
			HMCLogger.log("Cannot find a valid destination msp for the given source msp " 
			+ selectedMspName); 
			mMigPropBean.addErrorUsingId("A255",errorWithoutCecName);
		} else if (mspUsability == 6) {
			HMCLogger.log("There is no VASI slot available for the given msp " 
			+ selectedMspName);
			mMigPropBean.addErrorUsingId("A254",errorWithoutCecName);
		} else if (mspUsability == 0) {
			boolean retrn = true;
			if (ipProtocol != null || ipAddr != null || vasiSlot != -1) {
				// check if it's valid
				retrn = mspBean.checkMatchedIp(null,
					ipProtocol,
					ipAddr, vasiSlot, mspNdx);
				if (retrn == false) {
					HMCLogger.log("The select ip pair or vasi slot for " 
									+ selectedMspName + " is not valid any more.");
					mMigPropBean.addErrorUsingId("A2BC", errorWithoutCecName);
				}
			} 
			// returned user defined defined msp mgr
			if (retrn) {
				return (OmLparMigMspActs)mspActs.get(selectedMspName);
			}
		}
		return null;
	}
	protected Hashtable getVSwitchNameToIdMap() throws RException
	{
		HMCLogger.log("getVSwitchNameToIdMap() -> for the cec: " +
				mCecMgr.getCecName());
		// Fetched from the cec only on first call; later calls return the same cached table.
		if(mVSwitchNameToIdMap == null){
			mVSwitchNameToIdMap = mCecMgr.getVSwitchNameToIdMap();
		}
		HMCLogger.log("getVSwitchNameToIdMap() <- mVSwitchNameToIdMap = " +
				mVSwitchNameToIdMap);
		return mVSwitchNameToIdMap;
	}
	protected Hashtable getVSwitchIdToNameMap() throws RException
	{
		HMCLogger.log("getVSwitchIdToNameMap() -> for the cec: " +
				mCecMgr.getCecName());
		// Same lazy caching as the name-to-id table.
		if(mVSwitchIdToNameMap == null){
			mVSwitchIdToNameMap = mCecMgr.getVSwitchIdToNameMap();
		}
		HMCLogger.log("getVSwitchIdToNameMap() <- mVSwitchIdToNameMap = " +
				mVSwitchIdToNameMap);
		return mVSwitchIdToNameMap;
	}
	protected String getZeroIdVSwitchName(Hashtable vSwitchNameToIdMap)
	{
		// Returns the name whose id is 0, or null; clearing the name after each miss keeps a
		// failed search from returning the last key seen.
		String zeroVSwitchName = null;
		UnsignedInt8 zeroVSwitchId = null;
		Enumeration names  = vSwitchNameToIdMap.keys();
		while(names.hasMoreElements()){
			zeroVSwitchName = (String) names.nextElement();
			zeroVSwitchId = (UnsignedInt8)vSwitchNameToIdMap.get
				(zeroVSwitchName);
			if(zeroVSwitchId != null &&
					zeroVSwitchId.intValue() == 0){
				break;
			}
			zeroVSwitchName = null;
		}
		HMCLogger.log("getZeroIdVSwitchName() <- retVSwitchName = " +
				zeroVSwitchName);
		return zeroVSwitchName;
	}
	private UnsignedInt8 getNextAvailVSwitchId(Hashtable vNameToIdMap)
	throws RException
	{
		UnsignedInt8 retVSwitchId = null;
		// Tries ids 0 to MaxVSwitches - 1 and takes the lowest one not among the map's values,
		// using UnsignedInt8 equality; for example a maximum of 16 with ids 0, 1 and 3 in use
		// yields 2. It returns null when the maximum is missing or 0, or every id is taken.
		UnsignedInt8 maxVSwitchCount = (UnsignedInt8)mCecMgr.getObject()
			.getProperty("MaxVSwitches");
		HMCLogger.log("getNextAvailVSwitchId() <>  maxVSwitchCount = " + maxVSwitchCount);
		if(maxVSwitchCount == null || maxVSwitchCount.intValue() == 0){
			retVSwitchId = null;
			HMCLogger.log("getNextAvailVSwitchId() <- retVSwitchId = " +
					retVSwitchId);
			return retVSwitchId;
		}
		UnsignedInt8 tstVSwitchId = null;
		for(int vSwitchIdx=0;vSwitchIdx<maxVSwitchCount.intValue();
				vSwitchIdx++){
			tstVSwitchId = new UnsignedInt8((short)vSwitchIdx);
			if(vNameToIdMap.containsValue(tstVSwitchId) == false){
				retVSwitchId = tstVSwitchId;
				break;
			}
		}
		HMCLogger.log("getNextAvailVSwitchId() <- retVSwitchId = " +
				retVSwitchId);
		return retVSwitchId;
	}
}
