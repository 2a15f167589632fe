package com.ibm.hsc.objmgr.lpar.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.client.migration.PIMigSrcPartitionData;
import com.ibm.hsc.client.migration.PIMigVfcBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.dir.impl.VNetworkFacade;
import com.ibm.hsc.fsp.FspSvrAsyncSubscription;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspInactMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspMigState;
import com.ibm.hsc.fsp.cmdhelpers.FspVSwitchCmds;
import com.ibm.hsc.fsp.cmdhelpers.FspVioConnStatus;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspVioScsiConfig;
import com.ibm.hsc.fsp.cmdhelpers.FspVirtualFCConfig;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.prof.OmProfMgr;
import com.ibm.hsc.objmgr.sys.OmSysAsyncEvtHandler;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50LparProfile;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;
import com.ibm.hsc.rep.v50.R50VirtualFC;
import com.ibm.hsc.rep.v50.R50WLMCluster;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class provides partition mobility related actions for a given partition
 */
public class OmLparMigParActs extends OmLparMigActs
{
	private OmProfMgr mNewProfMgr = null;

	private FspSvrAsyncSubscription mServerEveSub = null;
	private boolean mForceStopWaiting = false;
	private boolean mInWaiting = false;
	private Hashtable mVSwitchIdNameMap = null;
	private VNetworkFacade mPersistenceLayer = null;

	/**
	 * OmLparMigParActs Constructor
	 */
	OmLparMigParActs(OmLparMgr lparMgr, OmLparMigControllerBase controller)
	{
		super(lparMgr, controller);
	}

	/**
	 * All the partition check will be conducted by the method.
	 * @param migType the type of migration
	 * @param migCheckFlags the check flags for this partition
	 * @param migCapabilities capabilities of the partition
	 * @throws RException R exception
	 * @throws PIHscServerException 
	 */
	public void partitionCheck(int migType, int migCheckFlags, int migCapabilities) throws RException, PIHscServerException
	{
		// Types 0 and 1 get the running-state checks. Every other type gets the not-powered
		// checks. The base partition checks always run afterwards.
		if (migType == 1
		|| migType == 0) {
			activeChecking(migCheckFlags, migCapabilities);
		} else {
			inActiveChecking(migCheckFlags);
		}

		lparChecking(migCheckFlags);
	}
	
	@Override
	public boolean exchangeRmcMigCapabilities() throws PIHscServerException
	{
		return true;
	}

	/**
	 * All the active partition checks are performed by the method
	 * @param migCheckFlags the check flags for this partition
	 * @param migCapabilities capabilities of the partition
	 * @throws RException R exception
	 * @throws PIHscServerException 
	 */
	public void activeChecking(int migCheckFlags, int migCapabilities) throws RException, PIHscServerException
	{
		// Bit 0x10 enables the state checks. The readiness check runs only when the partition is
		// in state 2 and the RMC check passes.
		if ((migCheckFlags & 0x10) != 0) {
			// check partition state is running
			if (getLparState() != 2) {
				String partitionName = mLparMgr.getUserDefinedName()
					+ " (Partition ID: " 
					+ mLparMgr.getLparIndex() + ")";
				String[] pars = new String[] {mLparMgr.getUserDefinedName()};
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A256", 
					null,
					pars); 
				HMCLogger.log("The migrating partition is not in Running state");
				mController.getMigPropBean().addError(errorDetails);
			}
			
			else if (rmcCheck(0, true)) {
				if (!isMigrationReady(migCapabilities)) {
					String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						"A257"); 
					HMCLogger.log("The migrating partition is is not ready for migration.");
					mController.getMigPropBean().addError(errorDetails);
				}
			}
		}
	}
	
	/**
	 * All the inactive partition checks are performed by the method.
	 * @param migCheckFlags the check flags for this partition
	 * @throws RException R exception
	 */
	public void inActiveChecking(int migCheckFlags) throws RException
	{
		// In the inactive path, any state other than 0 is reported as error A258.
		if ((migCheckFlags & 0x10) != 0) {
			if (getLparState() != 0) {
				String partitionName = mLparMgr.getUserDefinedName()
					+ " (Partition ID: " 
					+ mLparMgr.getLparIndex() + ")";
					String[] pars = new String[] {mLparMgr.getUserDefinedName()};

				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A258", 
					null,
					pars); 
				HMCLogger.log("The migrating partition is not in No Power state");
				mController.getMigPropBean().addError(errorDetails);		
			}
		}
	}

	/**
	 * Checks the base attributes for this partition
	 * @param migCheckFlags the check flags for this partition
	 * @throws RException R exception
	 * @throws PIHscServerException 
	 */
	private void lparChecking(int migCheckFlags) throws RException, PIHscServerException
	{
		// check for pending errors, if found, add to error array of migration
		// properties bean
		if ((migCheckFlags & 0x80) != 0) {
			userDefProfileNameCheck();
		}
		
		// user defined name defaults to src user defined name
		if (mController.getMigPropBean().getDestLparUserDefName() == null) {
			HMCLogger.log("use src user defined lpar name");
			String userDefName = (String)mController.getLparMgr().getProperty(R50Partition.Index_UserDefinedName);
			mController.getMigPropBean().setDestLparUserDefName(userDefName);
		}
		
		// Get the partition mig compatibility data
		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		UnsignedInt16 parIndex = mController.getLparMgr().getLparIndexUint16();
		byte[] migCompatibility = cmdHelper.getParMigCompatibilityData(parIndex);
		if (null == migCompatibility) {
			HMCLogger.log("cannot get src mig data");
		} else {
			mController.getMigPropBean().setPhypCompatibilityData(migCompatibility);			
		}

		int lparType = getLparType();
		String lparTypeStr = "";
		switch (lparType)
		{
			case 1 :
			case 2:
				break;
			case 129 :
			case 130:
				lparTypeStr = "i5/OS";
				break;
			case 3 :
			case 4:
				lparTypeStr = "virtual IO server";
				break;
			case 65 :
			case 66:
				lparTypeStr = "RPA MegaMouth";
				break;	
				
			default :
				break;		
		}
		// Only types 1 and 2 may migrate. Unlisted types get error A259 with an empty type string.
		if (lparType != 1
			&& lparType != 2) {
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A259",
				null, 
				new String[]{lparTypeStr}); 
			HMCLogger.log("The partition type " 
				+ lparType
				+ " is not valid for migration.");
			HMCLogger.log("The partition type " 
				+ lparTypeStr
				+ " is not valid for migration.");
			mController.getMigPropBean().addError(errorDetails);
		}

		// Bit 8 makes any non-final or unreadable migration state an error.
		if ((migCheckFlags & 8) != 0) {
			if (isPhypInMigration()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A206"); 
				HMCLogger.log("The partition already in the middle of an migration or we cannot get its migration state");
				mController.getMigPropBean().addError(errorDetails);
			}
		}

		// Bit 0x40 enables the adapter, pool and resource checks. Physical IO, huge pages and BSR
		// produce errors for an active migration and warnings for an inactive one.
		if ((migCheckFlags & 0x40) != 0) {
			if (isInSystemProfile()) {
				String warnDetail = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle",
					"A2E9"); 	
				HMCLogger.log("The migrating partition belongs to a system profile. After the migration, it will be deleted from that system profile.");
				mController.getMigPropBean().addWarning(warnDetail);		
			}

			if (isErrReportPar()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A217"); 
				HMCLogger.log("The selected partition is a redundant error reporting path.");
				mController.getMigPropBean().addError(errorDetails);		
			}

			// check for activation profile
			if (getActivateProfile() == null) {
				if (lparType == 1) {
					String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						"A25A"); 
					HMCLogger.log("The selected partition is not bootable and activated profile does not exist.");
					mController.getMigPropBean().addError(errorDetails);		
				}
			}

			// if partition used physical IO, add error for active migration, otherwise warning
			if (hasPhysicalIo()) {
				HMCLogger.log("The selected partition was using an IO slot");
				if (mController.isActiveMigration()) {
					mController.getMigPropBean().addErrorUsingId("A25B", null);
				} else {
					mController.getMigPropBean().addWarningUsingId("A210", null);
				}
			}

			// if partition used hea adapter, add error
			if (mLparMgr.getCecMgr().isHEASupported()) {
				if (isUsingHeaAdapter()) {
					String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						"A2E7");
					HMCLogger.log("The selected partition was using an HEA adapter");
					mController.getMigPropBean().addError(errorDetails);		
				}
			}

			if (isUsingSmaAdapter()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A25C"); 
				HMCLogger.log("The selected partition was using a SNI adapter");
				mController.getMigPropBean().addError(errorDetails);		
			}
			if (isUsingHcaAdapter()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A25D");
				HMCLogger.log("The selected partition was using a HCA adapter");
				mController.getMigPropBean().addError(errorDetails);		
			}

			if (hasInHslOpti()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A25E"); 
				HMCLogger.log("The selected partition was using an Opti-Connect adapter.");
				mController.getMigPropBean().addError(errorDetails);		
			}
			if (hasVirOpti()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A25F"); 
				HMCLogger.log("The selected partition was using a virtual Opti-Connect adapter.");
				mController.getMigPropBean().addError(errorDetails);		
			}
			if (hasVirSmcaAdapter()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A260"); 
				HMCLogger.log("The selected partition was using a SMCA adapter.");
				mController.getMigPropBean().addError(errorDetails);		
			}
			if (hasServiceAuthority()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A20F");
				HMCLogger.log("The selected partition is a service partition.");
				mController.getMigPropBean().addError(errorDetails);		
			}
			if (isInWlmCluster()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A214");
				HMCLogger.log("The selected partition is a member of a WLM cluster.");
				mController.getMigPropBean().addError(errorDetails);
				HMCLogger.log("add warning for WLM member");		
			}
			if (isInFailoverPool()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A261");
				HMCLogger.log("The selected partition is a member of a failover pool.");
				mController.getMigPropBean().addError(errorDetails);		
			}
			if (isInIoGroup()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A262");
				HMCLogger.log("The selected partition is a member of an IO group.");
				mController.getMigPropBean().addError(errorDetails);		
			}
			// vterm session need to be closed, message is just notification
			if (hasVirtualSerial()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A263");
				HMCLogger.log("The selected partition was using a non-default viotual serial adapter.");
				mController.getMigPropBean().addError(errorDetails);		
			} else if (hasVtermOpen()) {
				String warnDetail = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A291"); 
				HMCLogger.log("The selected partition may has a vterm open. Open vterm will be force closed after the migration completes.");
				mController.getMigPropBean().addWarning(warnDetail);
			}
			// report warning while hosting partitions list is not empty
			if (hasHostPartitions()) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle",
					"A292");
				HMCLogger.log("The selected partition's power control partition list is not empty.");
				mController.getMigPropBean().addWarning(errorDetails);
			}
			// report error or warning while partition is using huge page allocation
			if (hasHugePageAllocation()) {
				HMCLogger.log("The selected partition is using huge page memory.");
				if (mController.isActiveMigration()) {
					mController.getMigPropBean().addErrorUsingId("A213", null);
				} else {
					mController.getMigPropBean().addWarningUsingId("A293", null);					
				}
			}
			// report error or warning while partition has bsr allocation
			if (hasBsrAllocation()) {
				HMCLogger.log("The selected partition has bsr allocation.");
				if (mController.isActiveMigration()) {
					mController.getMigPropBean().addErrorUsingId("A211", null);
				} else {
					mController.getMigPropBean().addWarningUsingId("A294", null);					
				}
			}
		}
		
		// Bit 0x200 adds the "shared_memory" capability required for the remote session.
		// isInSharedMemoryPool() also fills or clears the shared-memory bean as a side effect.
		if ((migCheckFlags & 0x200) != 0) {
			HMCLogger.log("Checking for shared mem pool partition.");
			if (isInSharedMemoryPool()) {
				mController.getMigPropBean().addRmtMigSessionRequiredCap(
					"shared_memory");
			}	
		}
	} 


	public void activeChecking() throws RException
	{
		if (getLparState() != 2) {
			String partitionName = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " 
				+ mLparMgr.getLparIndex() + ")";
				String[] pars = new String[] {mLparMgr.getUserDefinedName()};
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A256", 
				null,
				pars); 
			HMCLogger.log("The migrating partition is not running");
			mController.getMigPropBean().addError(errorDetails);
		}
	}

	/**
	 * Depending on the partition type, get current cpu settings
	 * or get cpu settings from its activate profile
	 * @return current cpu usage Vector [currentCpuUsage, min, desired, max]
	 * @throws RException R exception
	 */
	public Vector getCpuUsage() throws RException
	{

		Vector retData = new Vector();
		int lparType = getLparType();
		if (lparType == 2) {
			UnsignedInt8 currProcMode =  (UnsignedInt8)mLparMgr.getProperty("CurProcMode");
			retData.addElement(currProcMode);
			if (currProcMode.intValue() != 255) {
				retData.addElement(new Integer(((UnsignedInt32)mLparMgr.getProperty("CurMinProcUnits")).intValue()));
				retData.addElement(new Integer(((UnsignedInt32)mLparMgr.getProperty("CurAllocProcUnits")).intValue()));
				retData.addElement(new Integer(((UnsignedInt32)mLparMgr.getProperty("CurMaxProcUnits")).intValue()));		
			} else {
				retData.addElement(new Integer(((UnsignedInt16)mLparMgr.getProperty("CurMinProcs")).intValue()));
				retData.addElement(new Integer(((UnsignedInt16)mLparMgr.getProperty("CurAllocProcs")).intValue()));
				retData.addElement(new Integer(((UnsignedInt16)mLparMgr.getProperty("CurMaxProcs")).intValue()));						
			}
		} else if (lparType == 1) {
			RObject activateProfile = getActivateProfile();
			if (activateProfile == null) {
				return retData;
			}

			// A full-system profile cannot be used for a non-running partition. Error A264 is
			// recorded and the partially built vector is returned.
			if (((UnsignedInt8)activateProfile.getProperty("FullSysPartProf")).intValue() == 1) {
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A264"); 
				HMCLogger.log("The migrating partition is not bootable and the activate profile is a full system profile");
				mController.getMigPropBean().addError(errorDetails);
				return retData;		
			}
			// get proc mode
			UnsignedInt8 procMode =  (UnsignedInt8)activateProfile.getProperty("ProcMode");
			retData.addElement(procMode);
			if (procMode.intValue() != 255) {
				retData.addElement(new Integer(((UnsignedInt32)activateProfile.getProperty("MinProcUnit")).intValue()));
				retData.addElement(new Integer(((UnsignedInt32)activateProfile.getProperty("DesiredProcUnit")).intValue()));
				retData.addElement(new Integer(((UnsignedInt32)activateProfile.getProperty("MaxProcUnit")).intValue()));		
			} else {
				retData.addElement(new Integer(((UnsignedInt16)activateProfile.getProperty("MinimumCPUCount")).intValue()));
				retData.addElement(new Integer(((UnsignedInt16)activateProfile.getProperty("DesiredCPUCount")).intValue()));
				retData.addElement(new Integer(((UnsignedInt16)activateProfile.getProperty("MaximumCPUCount")).intValue()));						
			}	
		}

		return retData;
	}

	public FspLparCompatibilityModes getLparCompatibilityModes()
		throws PIHscServerException
	{
		return mLparMgr.getCecMgr().getCmdHelper()
			.getLparCompatibilityModes(mLparMgr.getLparIndexUint16());
	}
	/**
	 * Depending on the partition type, get current memory settings
	 * or get memory settings from its activate profile
	 * @return current memory Vector [min, desired, max]
	 * @throws RException R exception
	 */

	public Vector getMemoryUsage() throws RException
	{
		// memory 
		Vector retData = new Vector();
		int lparType = getLparType();
		if (lparType == 2) {
			retData.addElement(mLparMgr.getProperty("CurMinMem"));
			retData.addElement(mLparMgr.getProperty("CurAllocMem"));
			retData.addElement(mLparMgr.getProperty("CurMaxMem"));
		} else if (lparType == 1) {
			RObject activateProfile = getActivateProfile();
			if (activateProfile == null) {
				return retData;
			}
			retData.addElement(activateProfile.getProperty("MinimumMemory"));
			retData.addElement(activateProfile.getProperty("DesiredMemory"));
			retData.addElement(activateProfile.getProperty("MaximumMemory"));	
		}

		return retData;
	}

	/**
	 * If the partition has service authority, return true.
	 * @return true if the partition has any service authority, else false
	 * @throws RException R exception
	 */
	public boolean hasServiceAuthority() throws RException
	{
		Boolean sa = (Boolean)mLparMgr.getObject().getProperty("ServiceAuthority");
		return (sa != null && sa.booleanValue());
	}

	/**
	 * If the partition contains any vir opti adapter, return true.
	 * @return true if the partition has virtual opti adapter, else false
	 * @throws RException R exception
	 */
	public boolean hasVirOpti() throws RException
	{
		Vector vios = mLparMgr.getObject().associators(128);
		return (vios != null && vios.size() > 0);
	}

	/**
	 * If the partition contains any HSL opti adapter, return true.
	 * @return true if the partition has HSL opti adapter, else false
	 * @throws RException R exception
	 */
	public boolean hasInHslOpti() throws RException
	{
		Vector vios = mLparMgr.getObject().associators(124);
		return (vios != null && vios.size() > 0);
	}

	/**
	 * If the partition belongs to failover pool, return true.
	 * @return true if the partition belongs to failover pool, else false
	 * @throws RException R exception
	 */
	public boolean isInFailoverPool() throws RException
	{
		Vector vios = mLparMgr.getObject().associators(125);
		return (vios != null && vios.size() > 0);
	}


	/**
	 * If the partition belongs to shared memory pool, return true.
	 * @return true if the partition belongs to shared memory pool, else false
	 * @throws RException R exception
	 */
	public boolean isInSharedMemoryPool() throws RException
	{
		if (mLparMgr.isVrmPartition(true))
		{
			// for vrm & shared mem
			RObject object = mLparMgr.getObject();
			UnsignedInt32 memEnt = (UnsignedInt32)object.getProperty(
				"PendEntMem");
			UnsignedInt8 pendVrmWeight = (UnsignedInt8)object.getProperty(
				"PendVRMWeight");
			
			UnsignedInt8 pspUsage = (UnsignedInt8)mLparMgr.getProperty(
				R50Partition.Index_PSPUsage);

			UnsignedInt8 entUsage = (UnsignedInt8)object.getProperty(
				"EntUsage");	

			// for mig or act type without a current memory mode,
			// get the settings from the active profile
			int migType = mController.getMigPropBean().getMigrationType();
			// For migration types 2 and 3, when the current memory mode is missing or 255, all
			// four values come from the active profile instead.
			if (migType == 3
				|| migType == 2) {
				UnsignedInt8 currMemMode = (UnsignedInt8)mLparMgr.getProperty(
					R50Partition.Index_CurrMemMode);
				
				if (null == currMemMode 
					|| currMemMode.intValue() == 255) {
					RObject pendProf = mLparMgr.getActiveProfileObject();
					pspUsage = (UnsignedInt8)pendProf.getProperty(
						R50LparProfile.Index_PSPUsage);
					pendVrmWeight = (UnsignedInt8)pendProf.getProperty(
						R50LparProfile.Index_VRMWeight);
					memEnt = (UnsignedInt32)pendProf.getProperty(
						R50LparProfile.Index_EntMem);	
					entUsage = (UnsignedInt8)pendProf.getProperty(
						R50LparProfile.Index_EntitledMode);
				}
			}
			
			HMCLogger.log("entMem: " + memEnt);
			HMCLogger.log("vrmWeight: " + pendVrmWeight);
			HMCLogger.log("pspUsage: " + pspUsage);
			HMCLogger.log("entUsage: " + entUsage);
			
			if (pendVrmWeight == null 
				|| pspUsage == null 
				|| entUsage == null) {
				HMCLogger.log("at least one shared mem property is null");	
				return false;
			}
			
			// memEnt can be null for pending memory mode of shared mem
			if ((migType == 3
				|| migType == 2)
				&& memEnt == null) {
				memEnt = new UnsignedInt32(0L);
				HMCLogger.log("entMem is null for act chk or mig");
			}
			
			// get the shared mem lpar bean in case not null
			PIMigSharedMemLparBean smlBean
				= mController.getMigPropBean().getSharedMemLparBean();
			// A paging-device usage the caller already chose is kept. Otherwise, a source usage
			// above 1 selects redundant (2) and anything else selects single (1). For example, a
			// source usage of 3 gives 2.
			int uponMigPspUsage = 0;
			int srcPriPspId = -1;
			String srcPriPspUserDefName = null;
			if (smlBean == null) {
				HMCLogger.log("the incoming sml bean is null");
				smlBean = new PIMigSharedMemLparBean();
			} else {
				//  keep current primary info
				srcPriPspId = smlBean.getSelPriPspId();
				srcPriPspUserDefName = smlBean.getSelPriPspUsrDefName();
				uponMigPspUsage = smlBean.getUseRedundantPsp();
			}

			// set entMem or update existing data
			if (uponMigPspUsage == 0) {
				uponMigPspUsage = pspUsage.intValue() > 1 
					? 2 : 1;
			}

			smlBean.setData(memEnt.longValue(), pendVrmWeight.intValue(), 
				entUsage.intValue() == 0, uponMigPspUsage);
			smlBean.setSelPriPspId(srcPriPspId);
			smlBean.setSelPriPspUsrDefName(srcPriPspUserDefName);
			smlBean.setSrcPspUsage(pspUsage.intValue());
			mController.getMigPropBean().setSharedMemLparBean(smlBean);	
			HMCLogger.log("after set sml bean: " + smlBean);
			
			return true;	
		}
		else
		{
			// old style
			HMCLogger.log("not vrm partition");
			if (mController.getMigPropBean().getSharedMemLparBean() != null)
			{
				// reset previous filled sml bean
				// add warning in case set to null
				HMCLogger.log("shared mem lpar bean is not null, add warning");
				mController.getMigPropBean().addWarningUsingId("A33F", null);
				mController.getMigPropBean().setSharedMemLparBean(null);
			}
			
			// return false anyway
			return false;
		}
		
	}


	/**
	 * If the partition belongs to io group, return true.
	 * @return true if the partition belongs to io group, else false
	 * @throws RException R exception
	 */
	public boolean isInIoGroup() throws RException
	{
		Vector vios = mLparMgr.getObject().associators(123);
		return (vios != null && vios.size() > 0);
	}

	/**
	 * If the partition belongs to wlm cluster, and the cluster is dynamic wlm, return true.
	 * @return true if the partition belongs to dynamic wlm cluster, else false
	 * @throws RException R exception
	 */
	public boolean isInWlmCluster() throws RException
	{
		Vector wlms = mLparMgr.getObject().associators(129);
		if (wlms != null && wlms.size() >= 1) {
			RObject wlmObj = (RObject)wlms.elementAt(0);
			// get collection id
			// for static cluster, collection id should be larger than 32K
			return (Integer.parseInt((String)wlmObj.getProperty(R50WLMCluster.Index_CollectionID)) < 32768);
		}

		return false;
	}


	/**
	 * If the partition uses SMA adapter, return true.
	 * @return true if the partition uses SMA adapter, else false
	 * @throws RException R exception
	 */
	public boolean isUsingSmaAdapter() throws RException
	{
		Vector optis = mLparMgr.getObject().associators(89);
		return (optis != null && optis.size() > 0);
	}

	/**
	 * If the partition uses hca adapter, return true.
	 * @return true if the partition uses hca adapter, else false
	 * @throws RException R exception
	 */
	public boolean isUsingHcaAdapter() throws RException
	{
		Vector hcas = mLparMgr.getObject().associators(88);
		return (hcas != null && hcas.size() > 0);
	}
	
	/**
	 * If the partition uses HEA adapter, return true.
	 * @return true if the partition uses HEA adapter, else false
	 * @throws RException R exception
	 */
	public boolean isUsingHeaAdapter() throws RException
	{
		Vector hea = mLparMgr.getObject().associators(121);
		return (hea != null && hea.size() > 0);
	}
	
	/**
	 * get the partition's activate profile.
	 * @return its activate profile, if none exists, return null
	 * @throws RException R exception
	 */
	public RObject getActivateProfile() throws RException
	{
		Vector profiles = mLparMgr.getObject().associators(87);
		if (profiles != null && profiles.size() > 0) {
			HMCLogger.log("act profile: " + profiles.elementAt(0));
			return (RObject)profiles.elementAt(0);
		}

		return null;
	}

	/**
	 * If the partition contains physical IO, return true.
	 * @return true if the partition contains physical IO, else false
	 * @throws RException R exception
	 */
	public boolean hasPhysicalIo() throws RException
	{
		Vector ios = mLparMgr.getObject().associators(90);
		return (ios != null && ios.size() > 0);
	}

	@Override
	public OmLparMgr getLparMgr()
	{
		return mLparMgr;
	}

	/**
	 * If the partition contains any non-default virtual serial adapter, return true.
	 * @return true if the partition has more than the two default virtual serial adapters, else false
	 * @throws RException R exception
	 */
	public boolean hasVirtualSerial() throws RException
	{
		Vector vios = mLparMgr.getObject()
			.associators(134);
		// Two serial adapters are treated as the default, so only a third or later one counts.
		return (vios != null && vios.size() > 2);
	}


	/**
	 * If the partition contains any smca adapter, return true.
	 * @return true if the partition has smca adapter, else false
	 * @throws RException R exception
	 */
	public boolean hasVirSmcaAdapter() throws RException
	{
		Vector vios = mLparMgr.getObject().associators(133);
		return (vios != null && vios.size() > 0);
	}

	/**
	 * Determine whether the partition is a redundant error path partition.
	 * @return true if the partition is a redundant path, else false
	 * @throws RException R exception
	 */
	public boolean isErrReportPar() throws RException
	{
		UnsignedInt8 errReportState = (UnsignedInt8)mLparMgr.getObject().getProperty(
			"RedundantPath");
		// Assumes the property is always present; a null value throws NullPointerException.
		return (errReportState.intValue() != 0);
	}

	/**
	 * Determine whether the partition has hosting partitions.
	 * @return true if power control partition list is not empty.
	 * @throws RException R exception
	 */
	public boolean hasHostPartitions() throws RException 
	{
		Vector hostPars = (Vector)mLparMgr.getObject().getProperty("HostingPartitions");
		return (hostPars != null && hostPars.size() > 0);
	}

	/**
	 * Determine whether the partition is allocated with huge memory or not.
	 * @return true if huge page allocated
	 * @throws RException R exception
	 */
	public boolean hasHugePageAllocation() throws RException
	{
		UnsignedInt16 hugePage = (UnsignedInt16)mLparMgr.getObject().getProperty(
			"CurAllocHugePageRegions");
		UnsignedInt16 pendHugePage = (UnsignedInt16)mLparMgr.getObject().getProperty(
			"PendAllocHugePageRegions");

		return ((hugePage != null && hugePage.intValue() > 0)
			|| (pendHugePage != null && pendHugePage.intValue() > 0));
	}

	/**
	 * Determine the BSR allocation or not.
	 * @return true if BSR arrays allocated
	 * @throws RException R exception
	 */
	public boolean hasBsrAllocation() throws RException
	{
		UnsignedInt32 bsrArrays = (UnsignedInt32)mLparMgr.getObject()
			.getProperty("CurAllocBSRArrays");

		return (bsrArrays != null && bsrArrays.intValue() != 0);
	}
	
	/**
	 * Creates a hashtable populated with partition migration data
	 */
	public Hashtable createNewProfileHashtable() {
		OmLparMigProfGen profGen = new OmLparMigProfGen();

		try {
			String newProfName = mController.getMigPropBean().getNewProfName();
			if (null == newProfName) {
				newProfName = mController.getMigPropBean().generateNewProfName();
			}
			// On failure, error A265 is recorded and null is returned. Callers must check for
			// null.
			return profGen.genMigrateProfile(newProfName, mLparMgr);
		} catch (Exception e) {
			e.printStackTrace();
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A265"); 
			HMCLogger.log("Create new migration profile failed.");
			mController.getMigPropBean().addError(errorDetails);		
		}
		
		return null;
	}
	/**
	 * creates a profile for the partition and associates the profile with the partition. This
	 * profile is the one that partition will use when partition mobility opertaions are performed
	 * @return true if profile created successfully, else false
	 */
	public boolean createNewProfileByHashtable(Hashtable newProfHasht) {
		
		OmLparMigProfGen profGen = new OmLparMigProfGen();

		try {
			OmProfMgr newProfMgr = profGen.createProfByHashtable(newProfHasht,
				this.mLparMgr, 
				this.mController.getMigPropBean().getVscsiBean(),
				mController.getMigPropBean().getNewProfName());
			// Check to see if the par has activation profile or not.
			Vector vProfiles = this.mLparMgr.getObject().associators(87);
			// The new profile becomes the activation or default profile only when the partition
			// has none of that kind.
			if(vProfiles == null || (vProfiles != null && vProfiles.size() < 1)){
				newProfMgr.setActivateProfile();
			}
			// Check to see if the par has default profile or not.
			vProfiles = this.mLparMgr.getObject().associators(108);
			if(vProfiles == null || (vProfiles != null && vProfiles.size() < 1)){
				newProfMgr.setDefaultProfile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A265"); 
			HMCLogger.log("Create new migration profile failed.");
			mController.getMigPropBean().addError(errorDetails);			
			return false;
		}
		return true;
	}

	public FspLparCompatibilityModes getCompatibilityNodes()
		throws PIHscServerException
	{
		OmCecMgr cecMgr = mLparMgr.getCecMgr();
		UnsignedInt16 parIndex = mLparMgr.getLparIndexUint16();
		return cecMgr.getCmdHelper()
			.getLparCompatibilityModes(parIndex);
	}

	
	/**
	 * set processor and memory compatibility data
	 */
	public void setDestPartitionData(OmLparMigParActs migActObj)
		throws PIHscServerException
	{
		// Get the src par compatibility modes info and set the data on the
		// dest par
		OmCecMgr cecMgr = mLparMgr.getCecMgr();
		UnsignedInt16 parIndex = mLparMgr.getLparIndexUint16();
		// The compatibility modes are read from the given object's partition and written to this
		// object's partition.
		FspLparCompatibilityModes modes = migActObj.getCompatibilityNodes();
		
		cecMgr.getCmdHelper().setParCompatibilityModes(parIndex,
			modes.getProcessorMode(), modes.getFirmwareMode(),
			modes.getViosMode());
	}

	/**
	 * remove src partition
	 */
	public void removePartition()
	{
		try {
			// close vterm before removing the partition
			mLparMgr.closeVterm();
			mLparMgr.deleteLparWithPhypDeletion(true);
		} catch (Exception e) {
			String partitionName = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " 
				+ mLparMgr.getLparIndex() + ")";
				String[] pars = new String[] {mLparMgr.getUserDefinedName()};
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A269", 
					null,
					pars); 
				HMCLogger.log("Unable to remove partition " + partitionName);
				mController.getMigPropBean().addError(errorDetails);		
				e.printStackTrace();
		}
	}
	
	/**
	 * read the inactive migration state of the partition
	 */
	public FspInactMigState readPartitionData() throws PIHscServerException
	{
		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		UnsignedInt16 parIndex = mLparMgr.getLparIndexUint16();
		return cmdHelper.extractInactMigState(parIndex);
	}
	
	public void writeParData( byte[] rawSuspensionData, boolean suspended )
		throws PIHscServerException
	{
		// 1 marks the partition as suspended, 0 as not suspended.
		UnsignedInt8 parState = new UnsignedInt8(
			(short) (suspended ? 1 : 0));

		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		UnsignedInt16 parIndex = mLparMgr.getLparIndexUint16();

		cmdHelper.insertInactMigState(parIndex, parState, rawSuspensionData);
	}

	/** 
	 * start suspension for src par without exception
	 */
	public boolean startSuspension(int suspendMode, int timeoutMode, UnsignedInt64 timeout, UnsignedInt16 maxWait) 
		throws PIHscServerException
	{
		// A null maxWait defaults to 65535, the largest value an unsigned 16-bit integer can hold.
		if (maxWait == null) {
			maxWait = new UnsignedInt16(65535);		
		}
		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		UnsignedInt16 parIndex = mLparMgr.getLparIndexUint16();
		cmdHelper.setSuspensionEnableMode(parIndex,
			new UnsignedInt8((short) suspendMode),
			new UnsignedInt8((short) timeoutMode),
			timeout, maxWait);
					
		// update migration state changes
		try {
			// The suspension mode has already been sent to the hypervisor at this point. A failure
			// here only records A26F and returns false; it does not undo that setting.
			mLparMgr.updateMigChanges(1);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			String partitionName = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " 
				+ mLparMgr.getLparIndex() + ")";
				String[] pars = new String[] {mLparMgr.getUserDefinedName()};
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A26F", 
				null,
				pars); 
			HMCLogger.log("Update migration state for partition " + partitionName + " failed ");
			mController.getMigPropBean().addError(errorDetails);
		}	
		
		return false;
	}
	
	/**
	 * disable suspension for src par without exception
	 */
	public boolean clearSuspension()
	{
		// Disable the suspension before stoping the migration so that
		// the partition is able to cleanup itself and go back to
		// running state
		if( !isPhypInMigration() ){
			return false;		
		}
		
		try {
			// hack put an idle here
			HMCLogger.log("sleep 5 sec before clear suspension");
			try {
				// Fixed 5 second pause before the clear. The clear still runs if the sleep is
				// interrupted.
				Thread.currentThread().sleep(5000);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			mLparMgr.getCecMgr().getCmdHelper()
				.clearSuspensionEnableMode(mLparMgr.getLparIndexUint16());
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			String partitionName = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " 
				+ mLparMgr.getLparIndex() + ")";
				String[] pars = new String[] {mLparMgr.getUserDefinedName()};
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A270", 
				null,
				pars); 
			HMCLogger.log("clear suspension for partition " + partitionName + " failed ");
			mController.getMigPropBean().addError(errorDetails);
		}
		
		return false;
	}

	
	/**
	 * Sets the final migration mode: 1 when isErr is true, 255 otherwise. On failure it records
	 * A271, as an error when isErr is true and as a detail error otherwise, then returns false.
	 */
	public boolean finalizeSuspension( boolean isErr )
	{
		// Lets update the mig state on the par
		try {
			UnsignedInt8 migMode = new UnsignedInt8(
				(short) (isErr ? 1 : 255) );
			mLparMgr.getCecMgr().getCmdHelper()
				.setFinalParMigMode(mLparMgr.getLparIndexUint16(), migMode);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			String partitionName = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " 
				+ mLparMgr.getLparIndex() + ")";
				String[] pars = new String[] {mLparMgr.getUserDefinedName()};
				String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
					"HSCCIMExceptionBundle", 
					"A271", 
					null,
					pars); 
				HMCLogger.log("finalize suspension for partition " + partitionName + " failed ");
				if( isErr ){
					// add error
					mController.getMigPropBean()
						.addError(errorDetails);
				} else {
					// add detail error
					mController.getMigPropBean()
						.addDetailError(errorDetails);
				}
		}
		
		return false;
	}
	
	/**
	 * Returns true for any state other than 9, including -1 for a failed read and any value with
	 * the lost-connection bit set. An unreadable partition is therefore treated as still
	 * migrating.
	 */
	public boolean isPhypInMigration()
	{
		int migState = getMigState();
		
		if( migState == -1 ){
			// Some error happened at PHYP
			return true;
		}
		
		if( migState != 9 ){
			return true;
		}
		
		return false;
	}
	
	public boolean hasCorrelationData()
	{
		try {
			return !mLparMgr.getCecMgr().getCmdHelper().getMigCorrelationData( 
				mLparMgr.getLparIndexUint16()).isEmpty();
		} catch (Exception e) {
			e.printStackTrace();
			String partitionName = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " 
				+ mLparMgr.getLparIndex() + ")";	
			String[] pars = new String[] {mLparMgr.getUserDefinedName()};
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A272", 
				null,
				pars); 
			HMCLogger.log("get migration correlation data for partition " + partitionName + " failed ");
			mController.getMigPropBean().addError(errorDetails);
		}
		
		return false;
	}

	/**
	 * Returns the migration state of the partition
	 * @return the migration state, or -1 if it cannot be read
	 */
	public int getMigState()
	{
		if (mLparMgr == null) {
			HMCLogger.log("get mig state, mLparMgr is null");
			return -1;
		}

		try {
			FspMigState migState = mLparMgr.getCecMgr().getCmdHelper()
				.getLparMigState(mLparMgr.getLparIndexUint16());
				
			int errorCode = migState.getMigState().intValue();
			
			if (errorCode != 9) {
				// If migration hasn't completed we might not 
				// have a valid error code
				if( migState.getHmcLostConn().intValue() == 255 ){
					// Sets bit 31. Callers must mask it off with 0x7fffffff before comparing
					// against state codes.
					errorCode |= 0x80000000;	
				}
			}
					
			return errorCode;
		} catch (Exception e) {
			e.printStackTrace();
			String partitionName = mLparMgr.getUserDefinedName()
				+ " (Partition ID: " 
				+ mLparMgr.getLparIndex() + ")";
				String[] pars = new String[] {mLparMgr.getUserDefinedName()};
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A273", 
				null,
				pars); 
			HMCLogger.log("get migration state for partition " + partitionName + " failed ");
			mController.getMigPropBean().addError(errorDetails);
		}
		return -1;
	}

	/**
	 * get src client vscsi and vfc adapter data
	 */
	public void getSrcVscsiData()
	{
		// Association 132 is for vscsi client adapters and 131 for vfc client adapters. Both
		// append to the same bean after its existing entries.
		getSrcVscsiData(132);
		getSrcVscsiData(131);
	}
	
	/**
	 * get src client adapter data for the given association, 132 for vscsi,
	 * otherwise vfc
	 */
	private void getSrcVscsiData(int assoClassName)
	{
		HMCLogger.log("assoClassName: " + assoClassName);
		Vector cltAdapters = null;
		try {
			// get client adapters
			cltAdapters = mLparMgr.getObject().associators(assoClassName);
		} catch (Exception e) {
			e.printStackTrace();
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A274"); 
			HMCLogger.log("Error happens when try to get the client scsi adapter info ");
			mController.getMigPropBean().addError(errorDetails);
			return;
		}
		if (cltAdapters != null && cltAdapters.size() >= 1) {
			PIMigVfcBean vscsiBean = mController.getMigPropBean().getVscsiBean();
			// Entries are stored at i plus the current bean size, so the vfc pass does not
			// overwrite the vscsi entries.
			int currentAdapters = vscsiBean.size();
			HMCLogger.log("src client vscsi adapters: " + cltAdapters.size());
			for (int i = 0; i < cltAdapters.size(); i++) {
				RObject cltAdapter = (RObject)cltAdapters.elementAt(i);
				try {
					String cltAdapterName = (String)cltAdapter.getProperty("Name");
					UnsignedInt16 vioServerLparId = (UnsignedInt16)cltAdapter.getProperty("RemoteLparID");
					UnsignedInt16 vioServerSlotId = (UnsignedInt16)cltAdapter.getProperty("RemoteSlotID");
					HMCLogger.log("checking mig client adapter: " + cltAdapterName + " svr adapter: " + vioServerSlotId + " vioServerId " + vioServerLparId);
					// VIOS managers are looked up by a key of the form "lparId*systemName";
					// migrateVscsiAdapter() later splits the id back out at the '*'.
					String vioServerName = vioServerLparId.intValue() + "*" + mLparMgr.getCecMgr().getSysName();
					HMCLogger.log("viosName: " + vioServerName);

					if(assoClassName != 132){
						// VFC case
						if(i == 0){
							mController.getMigPropBean().addRmtMigSessionRequiredCap("vfc");
						}
						String[] wwpn = new String[2];
						if(cltAdapter.getProperty(R50VirtualFC.Index_WWPN1) != null){
							HMCLogger.log("wwpn1 class: " + cltAdapter.getProperty("WWPN1").getClass().getName());
						}
						wwpn[0] = "" + (UnsignedInt64) cltAdapter.getProperty("WWPN1");
						wwpn[1] = "" + (UnsignedInt64) cltAdapter.getProperty("WWPN2");
						vscsiBean.setSrcVfcInfo(cltAdapterName, vioServerName, vioServerSlotId.toString(), wwpn, i + currentAdapters);
					}else{
						vscsiBean.setSrcVscsiInfo(cltAdapterName, vioServerName, vioServerSlotId.toString(), i + currentAdapters);
					}

					// associated vios
					OmLparMgr viosMgr = mLparMgr.getCecMgr().getLparMgr(vioServerName);
					if (viosMgr != null) {
						vscsiBean.setSrcViosParUsrDefName(viosMgr.getUserDefinedName(), i + currentAdapters);

						// To find out the correct vios and vios svr scsi adapters, again we need to check
						// the adapters on vios
						boolean checkPass = false;
						Vector viosAdapters = viosMgr.getObject().associators(assoClassName);
						if (viosAdapters == null || viosAdapters.size() <= 0) {
							HMCLogger.log("no any vscsi adapters for " + viosMgr.getLparName());
						} else {
							for (int j = 0; j < viosAdapters.size(); j++) {
								RObject viosAdapter = (RObject)viosAdapters.elementAt(j);
								String viosSvrAdpterName = (String)viosAdapter.getProperty("Name");
								HMCLogger.log("check vios adapter id " + viosSvrAdpterName);
								// A server adapter whose slot matches is accepted if it is free
								// (remote slot 65535) or points back to this partition and client
								// slot. Otherwise error A2BF is recorded and checkPass stays
								// false, so A275 is also added.
								if (viosSvrAdpterName.equals(vioServerSlotId.toString())) {
									UnsignedInt16 vioSvrCltLparId = (UnsignedInt16)viosAdapter.getProperty("RemoteLparID");
									UnsignedInt16 vioSvrCltAdapterId = (UnsignedInt16)viosAdapter.getProperty("RemoteSlotID");
									// a free server adapter has remote slot id 65535
									if (vioSvrCltAdapterId.intValue() == 65535)
									{
										checkPass = true;
										break;
									}
									
									if (vioSvrCltLparId.intValue() != mLparMgr.getLparIndex() 
										|| !vioSvrCltAdapterId.toString().equals(cltAdapterName)) {
										// error
										String partitionName = mLparMgr.getUserDefinedName()
											+ " (Partition ID: " 
											+ mLparMgr.getLparIndex() + ")";
										String viosPartitionName = viosMgr.getUserDefinedName()
											+ " (Partition ID: " 
											+ viosMgr.getLparIndex() + ")";
										String[] pars = new String[] {cltAdapterName, mLparMgr.getUserDefinedName(),
											viosMgr.getUserDefinedName(),
											viosSvrAdpterName,
											vioSvrCltLparId.toString() + "*" + mLparMgr.getCecMgr().getSysName(),
											vioSvrCltAdapterId.toString()};
										String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
											"HSCCIMExceptionBundle", 
											"A2BF", 
											null,
											pars); 
										mController.getMigPropBean().addError(errorDetails);

										break;
									} else {
										checkPass = true;
										break;
									}
								}
							}
						}
						// if no matching server adapter was found, add an error
						if (!checkPass) {
							String[] pars = new String[] {cltAdapterName};
							String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
								"HSCCIMExceptionBundle", 
								"A275", 
								null,
								pars); 
							HMCLogger.log("Cannot find the source vio server adapter for client vscsi apapter " + cltAdapterName);
							mController.getMigPropBean().addError(errorDetails);		
						}

					} else {
						HMCLogger.log("cannot find lparmgr for vios " + vioServerName);

						String[] pars = new String[] {cltAdapterName};
						String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle", 
							"A276", 
							null,
							pars); 
						HMCLogger.log("Cannot find the source vio server for client vscsi apapter " + cltAdapterName);
						mController.getMigPropBean().addError(errorDetails);
					}

				} catch (Exception e) {
					e.printStackTrace();
					String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						"A277"); 
					HMCLogger.log("Error happens when trying to get the server scsi adapter info.");
					mController.getMigPropBean().addError(errorDetails);
				}
			}		
		} else {
				HMCLogger.log("Cannot found any src client vscai adapter");
		}
		return;
	}

	/**
	 * get vlan data
	 */
	public void getSrcVlanData()
	{
		Vector cltAdapters = null;

		// get vlan data
		try {
			// get vether client adapter
			cltAdapters = mLparMgr.getObject().associators(130); // veths

		} catch (Exception e) {
			e.printStackTrace();
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A278");
			HMCLogger.log("Error happens when trying to get the client vether adapter info.");
			mController.getMigPropBean().addError(errorDetails);				
			return;
		}
		if (cltAdapters != null && cltAdapters.size() >= 1) {
			PIMigVlanBean vlanBean = mController.getMigPropBean().getVlanBean();
			HMCLogger.log("src client vethernets: " + cltAdapters.size());
			Hashtable vlans = new Hashtable();
			for (int i = 0; i < cltAdapters.size(); i++) {
				RObject vlanObj = (RObject)cltAdapters.elementAt(i);
				try {
					String clientAdapterId = (String)vlanObj.getProperty("Name");	
					boolean isIeee = ((UnsignedInt8)vlanObj.getProperty("IsIEEE")).intValue() == 1;
					String macAddress = (String)vlanObj.getProperty("MACAddress");
					UnsignedInt8 vSwitchSrcId = (UnsignedInt8)vlanObj.getProperty("vSwitchID");
					// Any adapter on a non-default vswitch adds the "veth_switch" capability once.
					if (vSwitchSrcId.intValue() != 0 
						&& !mController.getMigPropBean().findRmtMigSessionRequiredCap(
							"veth_switch")) {
						mController.getMigPropBean().addRmtMigSessionRequiredCap(
							"veth_switch");	
					}
					HMCLogger.log("clientAdapterId = " + clientAdapterId + ", vSwitchSrcId = " + vSwitchSrcId);
					// get all associated vlans
					Vector vlans4Adapter = vlanObj.associators(144);
					if (vlans4Adapter == null) {
						HMCLogger.log("vlans is null");
					} else {
						HMCLogger.log("vlans size = " + vlans4Adapter.size());
					}
					if (vlans4Adapter != null && vlans4Adapter.size() != 0) {
						for (int j = 0; j < vlans4Adapter.size(); j++) {
							RObject vlanSubObj = (RObject)vlans4Adapter.elementAt(j);
							int ndx = getVlanBeanNdx(vlanBean, vlanSubObj, vSwitchSrcId);
							vlanBean.addVethClient(clientAdapterId, isIeee, macAddress, ndx);
							// Keyed by bean index, so each distinct VLAN and vswitch pair is
							// resolved only once in the second pass.
							vlans.put(new Integer(ndx), vlanSubObj);

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						"A279"); 
					HMCLogger.log("Error happens when trying to get the vlan info ");
					mController.getMigPropBean().addError(errorDetails);	
				}
			}

			Enumeration enu = vlans.keys();
			while (enu.hasMoreElements()) {
				try {
					Integer index = (Integer)enu.nextElement();
					int ndx = index.intValue();

					// find corresponding vlan id
					int cltVSwitchSrcId = vlanBean.getVSwitchSrcId(ndx);
					RObject vlanValue = (RObject)vlans.get(index);
					// check through all vether adapters of the vlan and find
					// the vios owning a matching trunk adapter
					Vector ethAdapters = vlanValue.associators(145);
					if (ethAdapters != null && ethAdapters.size() > 0) {
						boolean found = false;
						HMCLogger.log("ethAdapters.size(): " + ethAdapters.size());
						for (int k = 0; k < ethAdapters.size(); k++) {
							RObject ethAdapter = (RObject)ethAdapters.elementAt(k);
							// check if the vSwitchId matches with the Trunk virtual adapter id
							// if the associated vSwitch Source id's are different, skip that trunk.
							UnsignedInt8 vSwitchId = (UnsignedInt8) ethAdapter.getProperty(R50VirtualEthernet.Index_vSwitchID);
							HMCLogger.log("vSwitchId: " + vSwitchId + ",  cltVSwitchSrcId = " + cltVSwitchSrcId);
							// A missing vswitch id is the default switch 0, the same value
							// getVlanBeanNdx stores for a null client id; otherwise the ids must be equal.
							if(vSwitchId == null && cltVSwitchSrcId == 0 ||
								vSwitchId != null && vSwitchId.intValue() == cltVSwitchSrcId){
								// only vios related objects
								Vector vioses = ethAdapter.associators(130);
								HMCLogger.log("svrVios.size(): " + vioses.size());
								for (int l = 0; l < vioses.size(); l++) {
									RObject vios = (RObject)vioses.elementAt(l);
									String viosName = (String)vios.getProperty("Name");
									OmLparMgr viosMgr = mLparMgr.getCecMgr().getLparMgr(viosName);
									// viosMgr is not checked for null, so an unknown name throws
									// and the whole VLAN is reported with warning A279.
									if(viosMgr.isVios()){
										vlanBean.setSrcViosParName((String)vios.getProperty("Name"), ndx);
										vlanBean.setSrcServerAdapterId((String)ethAdapter.getProperty("Name"), ndx);

										// we should make sure the vios which is actually pointed to by the
										// trunk adapter is up/running
										UnsignedInt8 viosState = (UnsignedInt8)viosMgr.getProperty("PartitionState");
										UnsignedInt32 vDLPARCapabilities = (UnsignedInt32)viosMgr.getProperty("DLPARCapabilities");
										// A VIOS counts only in state 2 with capability bit 0x80
										// set; otherwise the next VIOS is tried.
										if (viosState.intValue() != 2 || vDLPARCapabilities == null || (vDLPARCapabilities.intValue() & 0x80) == 0) {
											HMCLogger.log("for VIOS " + viosMgr.getLparName() + " state: " + viosState + " cap " + vDLPARCapabilities);
											continue;

										}
										OmLparMigViosActs viosAct = mController.getViosActObj(
											viosMgr.getLparName());
										if (viosAct == null) {
											HMCLogger.log("cannot find vios mig obj for: " + viosMgr.getLparName());
											continue;
										}
										String desc = viosAct.getVlanDecs(vlanBean.getVlanId(ndx), 
											vlanBean.getVSwitchSrcId(ndx), vlanBean.getVSwitchName(ndx));
										if (desc != null) {
											vlanBean.setSrcViosDesc(desc, ndx);
											vlanBean.setSrcViosParUsrDefName(viosMgr.getUserDefinedName(), ndx);
											found = true;
											break;
										} else {
											HMCLogger.log("cannot get the desc for " + viosMgr.getLparName());
										}
									}else{
										HMCLogger.log("Skip none vios trunk par: " + viosName);
									}
								}
								if (found) {
									break;
								}
							}
							else{
								HMCLogger.log("Trunck adapter has different vswitch, just skip.");
							}
						}
						// If no trunk VIOS is found, this is only logged; no warning or error is
						// added.
						if (!found) {
							RObject vlanSubObj = ((RObject)vlans.get(index));
							HMCLogger.log("No trunk vios for vlan " + (String)vlanSubObj.getProperty("Name")); 
						}
					} else {
						// error
						RObject vlanSubObj = ((RObject)vlans.get(index));
						String[] pars = new String[] {(String)vlanSubObj.getProperty("Name")};
						String warnDetails = HSCResourceBundleUtil.encodeNLSMsg(
							"HSCCIMExceptionBundle",
							"A27A",
							null, 
							pars);
						HMCLogger.log("Cannot find server adapter for vlan " + vlanSubObj.getProperty("Name")); 
						mController.getMigPropBean().addWarning(warnDetails);
					}				
				} catch (Exception e) {
					e.printStackTrace();
					String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
						"HSCCIMExceptionBundle", 
						"A279");
					HMCLogger.log("Error happens when try to get the vlan info ");
					mController.getMigPropBean().addWarning(errorDetails);	
				}
			}
		} else {
			HMCLogger.log("Cannot fount any src client vlan adapter");
		}
		return;
	}


	private static final String ORIGINAL_ETHERNET_SWITCH_NAME = "ETHERNET0";

	private String getVSwitchName(UnsignedInt8 vSwitchId)
		throws RException 
	{
		Hashtable vSwitchIdToNameMap = getVSwitchIdToNameMap();
		// An empty map is seeded with id 0 as "ETHERNET0", and a null id is treated as 0. The
		// cached map is changed in place.
		if (vSwitchIdToNameMap.size() == 0) {
			// first time initialization before maps are created
			vSwitchIdToNameMap.put(
				new UnsignedInt8((short) 0),
				ORIGINAL_ETHERNET_SWITCH_NAME);
		}
		if (null == vSwitchId) {
			vSwitchId = new UnsignedInt8((short) 0);
		}
		String vSwitchName = (String) vSwitchIdToNameMap.get(vSwitchId);
		HMCLogger.log("getVSwitchName() <- vSwitchName = " + vSwitchName + " for vSwitchSrcId: " + vSwitchId);
	
		return vSwitchName;
	}

	protected Hashtable getVSwitchIdToNameMap() throws RException
	{
		if (null == mVSwitchIdNameMap) {
			mVSwitchIdNameMap = mLparMgr.getCecMgr().getVSwitchIdToNameMap();
		}
		return mVSwitchIdNameMap;
	}
	
	
	/**
	 * Returns the bean index for this VLAN and vswitch pair, adding a new entry at the end if
	 * there is none. A null vswitch id counts as 0.
	 */
	private int getVlanBeanNdx(PIMigVlanBean vlanBean, RObject vlanSubObj, UnsignedInt8 vSwitchId)
		throws RException
	{
		String vlanId = (String) vlanSubObj.getProperty("Name");
		int vSwitchIdInt = (null == vSwitchId) ? 0 : vSwitchId.intValue();
		// go through existing vlan info, if same vlan and vswitch,
		// then return that index in vlan bean
		int size = vlanBean.size();
		HMCLogger.log("getVlanBeanNdx() <> vlanId = " + vlanId 
			+ ", switchIdInt = " + vSwitchIdInt 
			+ ", size = " + size);
		for (int i = 0; i < size; i++) {
			String currVlan = vlanBean.getVlanId(i);
			int srcVSwitchId = vlanBean.getVSwitchSrcId(i);
			if (vlanId.equals(currVlan)) {
				if (vSwitchIdInt == srcVSwitchId) {
					// matching
					HMCLogger.log("Found matching index for vlanId = " + vlanId 
						+ " and switchId = " + srcVSwitchId);
					return i;
				}
			}
		}

		// no match found, add a new one at the end
		String vSwitchName = getVSwitchName(vSwitchId);
		vlanBean.setVlanId(vlanId, size);
		vlanBean.setVSwitchSrcId(vSwitchIdInt, size);
		vlanBean.setVSwitchName(vSwitchName, size);
		HMCLogger.log("Add new VlanBean with size = " + size
			+ ", vlanId = " + vlanId  + ", switchId = " + vSwitchIdInt);		
		return size;
	}

	/**
	 * Has an effect only while waitingForComplete() is running. It returns false if no wait is in
	 * progress or the subscription has not been created yet.
	 */
	public boolean forceStopWaiting()
	{
		//halt the waiting process.
		if (mInWaiting) {
			if (mServerEveSub == null) {
				HMCLogger.log("mServerEveSub is null");
				return false;
			}
			
			// The flag is set before forceStop(), so the woken loop sees it and exits after its
			// final 15 second pause.
			mForceStopWaiting = true;
			mServerEveSub.forceStop();
			return true;
		}
		
		HMCLogger.log("mInWaiting is false for " + mLparMgr.getLparName());
		return false;
	}

	/**
	 * Blocks until the migration state reaches 9, 12 or 16, the state cannot be read, or
	 * forceStopWaiting() is called. Returns the state with its top bit masked off, so an
	 * unreadable state (-1) comes back as Integer.MAX_VALUE.
	 */
	public int waitingForComplete()
	{
		// reached a final state, return now
		int curState = getMigState() & 0x7fffffff;
		if (curState == 9
			|| curState == 12
			|| curState == 16) {
			return curState;
		}

		// use FspSvrAsyncSubscription to wait for event
		OmSysAsyncEvtHandler asyncEvtHdlr = mLparMgr.getCecMgr().getAsyncEvtHandler();
		// Set before subscribing so forceStopWaiting() from another thread can see that a wait is
		// in progress.
		mInWaiting = true;
		HMCLogger.log("set mInWaiting to true for " + mLparMgr.getLparName());

		while(true) {
			if (mServerEveSub == null) {
				// The subscription is created once and reused on later loop passes; it is keyed by
				// Integer.MIN_VALUE plus the partition index.
				mServerEveSub = new FspSvrAsyncSubscription(asyncEvtHdlr, Integer.MIN_VALUE + mLparMgr.getLparIndex(),
					1, 
					-1);
			
				asyncEvtHdlr.subscribe(mServerEveSub);
			}
		
			// After a forced stop, the state is read once more after the pause, so a migration
			// that finishes in that window still reports its final state.
			if (mForceStopWaiting) {
				// give 15 sec time for the migration. 
				try {
					Thread.currentThread().sleep(15000);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			// The state is read again after subscribing, so a change that happens between the
			// first read and the subscription is not missed.
			curState = getMigState() & 0x7fffffff;

			// also stop when the mig state cannot be read or the waiting is forced to stop,
			// since then the mig state may never reach a final state
			if (curState == 9
				|| curState == 12
				|| curState == 16|| curState == Integer.MAX_VALUE
				|| mForceStopWaiting) {
				break;
			}
		
			// Blocks until the next event or until forceStop() releases it, then the loop reads
			// the state again.
			mServerEveSub.getNextEvent();
			HMCLogger.log("mForceStopWaiting: " + mForceStopWaiting);
		}

		HMCLogger.log("in waitingForComplete, mig state:" + curState);
		// The subscription is closed but not set to null, so a later call to this method reuses
		// the closed object.
		if (mServerEveSub != null) {
			mServerEveSub.close();
		}
		mInWaiting = false;
		HMCLogger.log("set mInWaiting to false for " + mLparMgr.getLparName());
		return curState;
	}
	
	/**
	 * This method allocates the processor and memory resources of the destination
	 * partition for an active migration.
	 * @return true if resource assignment is success and false if resource assignment fails.
	 */
	public boolean assignActMigResources(PIMigSrcPartitionData genLparData, int targetLparId) 
	{
		HMCLogger.log("assignActMigResources() -> destLparId = " + targetLparId);

		boolean success = true;

		try {
			
			// get the selected shared proc pool id, if not existing, set default 0
			int selProcPoolId = ((OmLparMigDestController)mController).getSrcMigPropBean().getSelectedProcPoolId();
		
			// -1 means no pool was selected, so the default pool 0 is used.
			if (selProcPoolId == -1) {
				selProcPoolId = 0;
			}
			HMCLogger.log("assignActMigResources() selProcPoolId = " + selProcPoolId);
						
			// Create resource allocator component
			OmLparMigResourceAlloc resAlloc;
			OmCecMgr cecMgr = mController.getCecMgr();
			if (cecMgr.getPhypExchangeCapabilities().isSharedProcPoolSupported()) {
				resAlloc = new OmLparMigSPPResourceAlloc(genLparData, cecMgr);
			
			} else {
				resAlloc = new OmLparMigResourceAlloc(genLparData, cecMgr);
			}
			resAlloc.setDestLparId(targetLparId);
			HMCLogger.log("assignActMigResources() <> resAlloc = " + resAlloc);

			PIMigPropBean migPropBean = ((OmLparMigDestController)mController).getMigPropBean();
			// Allocate memory for the partition, allocate proc and set capacity

			UnsignedInt8 procPoolIdU8 = new UnsignedInt8((short) selProcPoolId);
			Hashtable response = resAlloc.allocProcMem(procPoolIdU8, migPropBean);		
			// check exceptions
			Exception exc = (Exception)response.remove("EXCEPTION");

			if (null != exc) {
				HMCLogger.log("assignActMigResources() <> exc = " + exc);
				if (exc instanceof PIHscServerException) {
					exc.printStackTrace();
					String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
							((PIHscServerException) exc).getBundleName(),
							((PIHscServerException) exc).getHscExId(), 
							null,
							((PIHscServerException) exc).getArgs());
					mController.getMigPropBean().addError(errorDetails);
					success = false;
				} else {
					throw exc;
				}

			} 
		} catch (Exception e) {
			e.printStackTrace();
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"A27B"); 
			HMCLogger.log("Assignment of resources to target shell partition failed.");
			mController.getMigPropBean().addError(errorDetails);		
			success = false;
		}
		return success;
	}

	/**
	 * Checks THE USER DEFINED NAME FOR THE NEW PROFILE TO BE CREATED
	 * IF THE PROFILE NAME IS NULL, RETURN TRUE. 
	 * If the name for the new profile contains invalid characters, then the method returns false.
	 * If profile name is valid, but the profile containing the name already exists,
	 * then add warning to the mPropBean and return true.
	 * If the profile name is valid and no profile with that name also exist, then return true. 
	 */
	private boolean userDefProfileNameCheck() throws RException {
	 
		// get the user specified new profile name, if null, its no problem. just return true.
		String newProfName = mController.getMigPropBean().getNewProfName();
	
		if (null == newProfName){
			return true;
		}
		
		String newProfileUserDefName = newProfName;
		// First validate the user defined name
		String nameRet = mLparMgr.getCecMgr().validateUserDefName(newProfName);
		// A null result means the name is invalid. Otherwise the returned name may differ from the
		// input, and that returned name is stored and used for the lookup below.
		if (nameRet == null) {
			String errorDetails = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle", 
				"0236", 
				null,
				new String[] {newProfileUserDefName, PIHscConstants.INVALID_CHARS}); 
			mController.getMigPropBean().addError(errorDetails);
			return false;
		} else {
			// The valid name maybe hashified
			mController.getMigPropBean().setNewProfName(nameRet);
		}
	
		RObject profMgr = mLparMgr.findProfileByProfileName(nameRet);
		if (null != profMgr) {
			String warnDetail = HSCResourceBundleUtil.encodeNLSMsg(
				"HSCCIMExceptionBundle",
				"A295"); 
			HMCLogger.log("The given new migration profile name already exists. After migration the old profile will be replaced by the newly created migration profile.");
			mController.getMigPropBean().addWarning(warnDetail);
		}
		return true;
	}
	
	/** Change the boot state of the par to bootable or non-bootable
	 * @param newState true for bootable and false for non-bootable
	 * @throws PIHscServerException
	 */
	public void changeLparBootState(boolean newState)
		throws PIHscServerException
	{
		// true maps to slot definition state 2 (bootable) and false to 1 (non-bootable).
		UnsignedInt8 lparBootState = new UnsignedInt8(
			(short) (newState ? 2 : 1));
		mLparMgr.getCecMgr().getCmdHelper()
			.setLparSlotDefinitionState(mLparMgr.getLparIndexUint16(), lparBootState);
	}

	public Hashtable getPartitionMigData()
	{
		return null;
	}

	public FspVioScsiConfig getVscsiConfig(UnsignedInt16 cltSlotId)
		throws PIHscServerException
	{
		return mLparMgr.getCecMgr().getCmdHelper()
			.getVirtualScsiSerialConfig(mLparMgr.getLparIndexUint16(), cltSlotId);
	}

	public void migrateVscsiAdapter(UnsignedInt16 cltSlotId, String newViosServerId,
		String newViosServerSlotId, FspVioScsiConfig vscsiConfig)
		throws PIHscServerException
	{
		// get newVioServerId from VIOS*CEC
		vscsiConfig.setVioServerInfo(
			new UnsignedInt16(newViosServerId.substring(0, newViosServerId.indexOf("*"))), 
			new UnsignedInt16(newViosServerSlotId));
		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		try{
			cmdHelper.setVirtualScsiSerialConfig(mLparMgr.getLparIndexUint16(),
				cltSlotId, vscsiConfig); 
		}catch(PIHscCmdMgrException e){
			boolean isAdmin = false;
			if (e.isExtendedError())
			{
				CmdExtendedError[] error = e.getExtendedError().getErrorArray();
				// Extended error code 0x4000E002 is turned into server exception 3656. All other
				// command errors are rethrown unchanged.
				if (null != error && error.length > 0 && error[0].extractErrorCode() 
					== 0x4000E002L) {
					isAdmin = true;
				}
			}

			if (isAdmin) {
				throw new PIHscServerException("3656");
			} else {
				throw e;
			}
		}
	}

	public void migrateVfcAdapter(UnsignedInt16 cltSlotId, String remoteLparId,
		String remoteSlotId, FspVirtualFCConfig config)
		throws PIHscServerException
	{
		// get the remote partition id from VIOS*CEC
		config.setRemoteLparId(new UnsignedInt16(remoteLparId.substring(0, remoteLparId.indexOf("*"))));
		config.setRemoteVirSlotNum(new UnsignedInt16(remoteSlotId));
		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		try {
			cmdHelper.setVirtualFCConfigCmd(mLparMgr.getLparIndexUint16(), cltSlotId, config); 
		} catch(PIHscCmdMgrException e){
			boolean isAdmin = false;
			if (e.isExtendedError())
			{
				CmdExtendedError[] error = e.getExtendedError().getErrorArray();
				if (null != error && error.length > 0 && error[0].extractErrorCode() 
					== 0x4000E002L) {
					isAdmin = true;
				}
			}

			if (isAdmin) {
				throw new PIHscServerException("3656");
			} else {
				throw e;
			}
		}
	}

	public Hashtable getSrcVlanConfigs()
		throws RException, PIHscServerException
	{
		Hashtable vlanConfigs = new Hashtable();
		// The result maps each slot id, parsed from the adapter's Name, to its current ethernet
		// configuration. It is empty when there are no adapters.
		Vector vetherAdapters = mLparMgr.getObject().associators(130); 
		if (vetherAdapters == null || vetherAdapters.size() < 1){
			return vlanConfigs;
		}

		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		UnsignedInt16 lparIndex = mLparMgr.getLparIndexUint16();
		for(int i = 0; i < vetherAdapters.size(); i++){
			RObject vlan = (RObject)vetherAdapters.elementAt(i);
			UnsignedInt16 slotId = new UnsignedInt16((String)vlan.getProperty("Name"));
			FspVioEtherConfig vlanData = mLparMgr.getVirtualEthernetSlotConfiguration(
				lparIndex, slotId);
			vlanConfigs.put(slotId, vlanData);
		}
		return vlanConfigs;
	}

	public void migrateVlanAdapters(Hashtable vlanData, Hashtable newVSwitchMap) 
		throws RException, PIHscServerException
	{
		if (vlanData == null || vlanData.size() < 1)
			return;

		FspCmdHelper cmdHelper = mLparMgr.getCecMgr().getCmdHelper();
		UnsignedInt16 lparIndex = mLparMgr.getLparIndexUint16();
		Enumeration enu = vlanData.keys();
		while (enu.hasMoreElements()) {
			UnsignedInt16 slotId = (UnsignedInt16)enu.nextElement();	
			FspVioEtherConfig ethData = (FspVioEtherConfig)vlanData.get(slotId);
			// Rewrites the configuration's vswitch id in place to the matching destination id
			// before it is written.
			mapVSwitchId(ethData, newVSwitchMap);
			try {
				mLparMgr.setVirtualEthernetSlotConfiguration(lparIndex, slotId, ethData);
			} catch (PIHscCmdMgrException e) {
				boolean isAdmin = false;
				if (e.isExtendedError())
				{
					CmdExtendedError[] error = e.getExtendedError().getErrorArray();
					if (null != error && error.length > 0 && error[0].extractErrorCode() 
						== 0x4000E002L) {
						isAdmin = true;
					}
				}
				if (isAdmin) {
					throw new PIHscServerException("3656");
				} else {
					throw e;
				}
			}
		}
	}

	public boolean isMigrationReady(int migCapabilities)
		throws PIHscServerException
	{
		return getRmcCmdHelper().checkMigration(mLparMgr, migCapabilities);
	}

	/**
	 * Invoke the milestone II request of pre migration phase
	 * @throws PIHscServerException
	 */
	public void prepareMigration(UnsignedInt64 signature, int migCapabilities)
		throws PIHscServerException
	{
		boolean success = getRmcCmdHelper().prepareForMigration(mLparMgr, migCapabilities, signature,
			new UnsignedInt16(mController.getMigPropBean().getDestLparId()));
		
		if(success == false){
			// not able to initiate migration
			HMCLogger.log("Prepare migration failed");
			throw new PIHscServerException("A22E");
		}
	}

	private boolean hasVtermOpen()
		throws PIHscServerException
	{
		// vtermCheck
		Vector connStatuses = mLparMgr.getCecMgr().getCmdHelper()
			.getVioConnStatus(mLparMgr.getLparIndexUint16());
		// if no serial vios, means no vterm open
		// return false
		if (connStatuses == null || connStatuses.size() < 1) {
			return false;
		}

		for (int i = 0; i < connStatuses.size(); i++) {
			FspVioConnStatus connStatus = (FspVioConnStatus)connStatuses.elementAt(i);
			// Adapter type 3 with a nonzero connection status counts as an open console.
			if (connStatus.getVioAdapterType().intValue() == 3
				&& connStatus.getConnStatus().intValue() != 0) {
				// one console open
				return true;
			}
		}
		return false;
	}


	private boolean isInSystemProfile()
		throws RException
	{
		OmCecMgr cecMgr = mLparMgr.getCecMgr();

		Vector sysProfiles = cecMgr.getObject()
			.associators(100);
		if (null == sysProfiles || sysProfiles.size() == 0) {
			return false;
		}

		for (int i = 0; i < sysProfiles.size(); i++) {
			RObject sysProfile = (RObject)sysProfiles.elementAt(i); 
			Vector sysProfileParProfiles = sysProfile.associators(120);
			if (null != sysProfileParProfiles && sysProfileParProfiles.size() != 0)
			{
				for (int j = 0; j < sysProfileParProfiles.size(); j++) {
					RObject sysProfPProfilePParProfile = (RObject)sysProfileParProfiles.elementAt(j); 
					// check par name with profile's par name
					String parName = (String)sysProfPProfilePParProfile
						.getProperty(R50LparProfile.Index_PartitionName);

					// A match is by partition name against the partition name stored in any system
					// profile's partition profiles.
					if (parName.equals(mLparMgr.getLparName())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	protected String getHmcRmcCapability()
	{
		return "8";
	}

	private void mapVSwitchId(
		FspVioEtherConfig ethData, Hashtable vSwitchIdNameMap)
		throws PIHscServerException, RException 
	{
		// The source id is resolved to a name, then to a destination id. If the name is unknown,
		// original switch 0 is used. If there is no destination match, the id from the new-vswitch
		// map is used. If there is no id at all, error 3643 is recorded and the configuration
		// keeps its source id.
		UnsignedInt8 vSwitchSrcId = ethData.getVSwitch();

		if (vSwitchIdNameMap.size() == 0) {
			// first time initialization before maps are created
			vSwitchIdNameMap.put(
				new UnsignedInt8((short) 0),
				ORIGINAL_ETHERNET_SWITCH_NAME);
		}
		if (vSwitchSrcId == null){
			vSwitchSrcId = new UnsignedInt8((short) 0);
		}

		String srcVSwitchName = (String) vSwitchIdNameMap.get(vSwitchSrcId);
		HMCLogger.log("mapSwitchId() <> vSwitchSrcId = " + vSwitchSrcId
			+ " source vSwitchName = " + srcVSwitchName);

		UnsignedInt8 vSwitchDestId;
		Hashtable vSwitchNameIdMap = getVSwitchNameToIdMap();
		if (vSwitchNameIdMap.size() == 0) {
			// first time initialization before maps are created
			vSwitchNameIdMap.put(ORIGINAL_ETHERNET_SWITCH_NAME, 
				new UnsignedInt8((short) 0));
		}
		if (null == srcVSwitchName) {
			// must be original switch so set to be id for original
			vSwitchDestId 
				= new UnsignedInt8((short) 0);
		} else {
			// Now find a matching vSwitchId on the destination
			vSwitchDestId
				= (UnsignedInt8) vSwitchNameIdMap.get(srcVSwitchName);
			if (null == vSwitchDestId) {
				// No match found, need to create a new vSwitch with the
				// same name as on the source and return the assigned id
				vSwitchDestId 
					= addNewVSwitch(srcVSwitchName, vSwitchNameIdMap);
			}
		}
		HMCLogger.log("mapSwitchId() <- vSwitchSrcId = " + vSwitchSrcId
			+ ", matching vSwitchDestId = " + vSwitchDestId);
		if (null != vSwitchDestId) {
			ethData.setVSwitch(vSwitchDestId);
		} else {
			HMCLogger.log("mapSwitchId() <> ERROE vSwitchDestId is null for vSwitchName = " + srcVSwitchName);
			UnsignedInt8 maxVswitch = (UnsignedInt8) mLparMgr.getCecMgr().getObject().getProperty("MaxVSwitches");
			mController.getMigPropBean().addErrorUsingId("3643", 
				new String[] {maxVswitch.toString()});			
		}
	}

	private UnsignedInt8 addNewVSwitch(String vSwitchName, Hashtable vSwitchNameIdMap)
		throws PIHscServerException, RException 
	{
		if (!mLparMgr.getCecMgr().isVirtualEthernetSwitchSupported())
		{
			// Without vswitch support, everything goes to switch 0.
			return new UnsignedInt8((short) 0);
		}
		// look up the vSwitch id chosen for this name
		Hashtable newVSwitchMap = mController.getMigPropBean().getNewVSwitchMap();
		HMCLogger.log("addNewVSwitch() <> newVSwitchMap = " + newVSwitchMap);
		UnsignedInt8 matchVSwitchId = (UnsignedInt8) newVSwitchMap.get(vSwitchName);
		HMCLogger.log("addNewVSwitch() <> matchVSwitchId = " + matchVSwitchId);
		if (matchVSwitchId != null) {
			HMCLogger.log("addNewVSwitch() <> with vSwitchName = " + vSwitchName  + ", matchVSwitchId = " + matchVSwitchId);
		
			// The switch is configured on the platform, recorded in the bean, persisted, and then
			// cached, in that order. A directory failure is rethrown as 3670 after the platform is
			// already configured.
			FspVSwitchCmds.setVSwitchInfo(mLparMgr.getCecMgr().getCmdMgr(), matchVSwitchId, vSwitchName);

			// record the new VSwitch
			mController.getMigPropBean()
				.addNewVirtualSwitch(matchVSwitchId, vSwitchName);
			
			try {
				getPersistenceLayer().setVSwitch(matchVSwitchId, vSwitchName);	
			} catch (DirectoryException de) {
				throw new PIHscServerException("3670", de);			
			}
			vSwitchNameIdMap.put(vSwitchName, matchVSwitchId);
			return matchVSwitchId;
		}
		return null;
	}
	

	private VNetworkFacade getPersistenceLayer() throws DirectoryException
	{
		if (mPersistenceLayer == null)
			mPersistenceLayer = new VNetworkFacade(mLparMgr.getCecMgr());
		
		return mPersistenceLayer;
	}
}
