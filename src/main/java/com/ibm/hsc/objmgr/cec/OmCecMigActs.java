/*
 * Runs the migration readiness checks for one managed system, acting as either the source or the
 * destination of a partition move. Each check reads properties, partitions or hypervisor
 * capabilities through mCecMgr and records problems as message ids on the controller's beans. Most
 * checks also return a boolean so callers can stop early. System-level checks write to the root
 * bean, while partition, adapter, virtual switch and mover service partition checks write to the
 * migration property bean or the root bean. srcCecLevelCheck stores the source LMB size on the
 * root bean, and destCecLevelCheck compares its own LMB size with a value passed in. The virtual
 * switch name maps are loaded once and then cached, and checkVSwitchResource adds entries to the
 * cached name-to-id map.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIResourcesAllocationUtils;
import com.ibm.hsc.client.migration.PIMigMspBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigVlanBean;
import com.ibm.hsc.client.migration.PIMigVscsiBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspPhypMigCapabilities;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigControllerBase;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigMspActs;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigViosActs;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigVscsi;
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

/**
 * One instance wraps one system manager and one migration controller, and every message it
 * produces goes to that controller's beans.
 */
public class OmCecMigActs
{

	/**
	 * Manager whose properties, partition list and command helper every check reads. It is set
	 * only by the constructor.
	 */
	private OmCecMgr			mCecMgr						= null;

	/**
	 * Controller that owns the beans collecting errors and warnings. System-level checks use its
	 * root bean and partition-level checks use its migration property bean.
	 */
	private OmLparMigControllerBase	mController					= null;

	private static boolean		mHmcCheck					= false;

	// True if there is an hmccheck file.

	// migration variables
	private Hashtable			mVSwitchNameToIdMap			= null;

	/**
	 * Both switch maps start null and are filled from the manager on first access, so this object
	 * keeps using the first snapshot it loaded.
	 */
	private Hashtable			mVSwitchIdToNameMap			= null;

	// =========================================================
	// start of the constructor
	// =========================================================

	static
	{
		// Runs once when the class loads. Any Throwable from the file lookup is printed and leaves
		// the flag false.
		try
		{
			File checkFile = new File("/opt/hsc/data/hmccheck");
			if (checkFile.exists())
			{
				mHmcCheck = true;
			}

		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

	}

	public OmCecMigActs(OmCecMgr cecMgr, OmLparMigControllerBase controller)
	{
		mCecMgr = cecMgr;
		mController = controller;
		HMCLogger.log("create OmCecMigActs");
	}

	// =========================================================
	// end of the constructor
	// =========================================================

	public boolean destCecLevelCheck(int srcLmbSize) throws RException
	{
		// Runs the shared state and capability check first. If that fails, its messages are
		// already recorded and the LMB comparison is skipped.
		if (!commonCecLevelCheck())
		{
			return false;
		}

		// The destination LMBSize is an UnsignedInt16 and the source size arrives as an int, so
		// they are compared through intValue. For example, destination 256 and source 128 add A21F
		// with the arguments "256" and "128", in that order.
		UnsignedInt16 lmbSize = (UnsignedInt16) mCecMgr.getProperty("LMBSize");
		HMCLogger.log("dest lmb size: " + lmbSize + " src lmb size: " + srcLmbSize);

		if (srcLmbSize != lmbSize.intValue())
		{
			HMCLogger.log("The src and target cec have different LMB sizes.");
			String msgA21F[] = { lmbSize.toString(), "" + srcLmbSize };
			mController.getRootBean().addErrorUsingId("A21F", msgA21F);
			return false;
		}

		// The temporary-partition support check applies only when the root bean is not a
		// PIMigPropBean. A350 is recorded but does not change the true result.
		if (!(mController.getRootBean() instanceof PIMigPropBean))
		{ // never do this check for migration

			if (!mCecMgr.isTempLparSupported())
			{
				mController.getRootBean().addErrorUsingId("A350", null);
			}
		}

		return true;
	}

	// check whether the current cec is an valid source candidate for migration
	public boolean srcCecLevelCheck() throws RException
	{
		// The source system must pass the same state and capability check before its LMB size is
		// recorded.
		if (!commonCecLevelCheck())
		{
			return false;
		}

		UnsignedInt16 lmbSize = (UnsignedInt16) mCecMgr.getProperty("LMBSize");
		// Saves the source LMB size on the root bean, which is where the destination comparison
		// value is expected to come from.
		mController.getRootBean().setSrcLmbSize(lmbSize.intValue());

		return true;
	}

	// check the status of the Cec
	public boolean commonCecLevelCheck() throws RException
	{

		// common checkings
		int cecState = ((UnsignedInt8) mCecMgr.getProperty("State")).intValue();
		HMCLogger.log(" cec " + mCecMgr.getSysName() + " state:" + cecState);
		// Only state 1 escapes the A2AC error, which carries the system's user-defined name.
		if (cecState != 1)
		{
			HMCLogger.log("The cec " + mCecMgr.getSysName() + " is not in the operating state");
			String msgA2AC[] = { (String) mCecMgr.getProperty("UserDefinedName") };
			mController.getRootBean().addErrorUsingId("A2AC", msgA2AC);
		}
		// State 0x11 continues past this point with A2AC already recorded, and any other state
		// stops here. For example, state 3 adds A2AC and returns false.
		if (cecState != 1 && cecState != 0x11)
		{
			HMCLogger.log("phyp is not up stop checking");
			return false;
		}
		Vector caps = (Vector) mCecMgr.getProperty(R50ComputerSystem.Index_PhypExCaps);
		HMCLogger.log(" phyp " + mCecMgr.getSysName() + " caps:" + caps);
		// Element 1 of the capability vector holds the extended migration capability byte. With
		// fewer than two elements that byte is absent and 029A is reported.
		if (caps.size() < 2)
		{
			HMCLogger.log("The cec " + mCecMgr.getSysName() + " is not capable of lpar migration");
			String msgA29A[] = { (String) mCecMgr.getProperty("UserDefinedName") };
			mController.getRootBean().addErrorUsingId("029A", msgA29A);
			return false;
		}
		int extendLparMigCaps = ((UnsignedInt8) caps.elementAt(1)).intValue();
		// At least one of bit 0x20 or bit 0x40 must be set, because commonLparLevelPhypCheck
		// requires 0x20 for types 0 and 1 and 0x40 for types 2 and 3. For example, a byte of 0x60
		// or 0x20 passes and 0x10 fails.
		if (((extendLparMigCaps & 0x20) == 0) && ((extendLparMigCaps & 0x40) == 0))
		{
			HMCLogger.log("The cec " + mCecMgr.getSysName() + " is not capable of lpar migration");
			String msgA29A[] = { (String) mCecMgr.getProperty("UserDefinedName") };
			mController.getRootBean().addErrorUsingId("029A", msgA29A);
			return false;
		}
		return true;
	}

	// check the phyp support on dest cec for different migration types
	// (types 0 and 1 are active migrations, 2 and 3 are inactive migrations)
	private boolean commonLparLevelPhypCheck(int migType) throws PIHscServerException, RException
	{
		// Unlike commonCecLevelCheck, this method reads element 1 directly and writes its errors
		// to the migration property bean.
		Vector caps = (Vector) mCecMgr.getProperty(R50ComputerSystem.Index_PhypExCaps);
		HMCLogger.log(" phyp " + mCecMgr.getSysName() + " caps:" + caps);
		int extendLparMigCaps = ((UnsignedInt8) caps.elementAt(1)).intValue();

		if ((migType == 0 || migType == 1)
				&& (extendLparMigCaps & 0x20) == 0)
		{
			mController.getMigPropBean().addErrorUsingId("029C",
					new String[] { (String) mCecMgr.getProperty("UserDefinedName") });
			return false;
		}
		if ((migType == 2 || migType == 3)
				&& (extendLparMigCaps & 0x40) == 0)
		{
			mController.getMigPropBean().addErrorUsingId("029B",
					new String[] { (String) mCecMgr.getProperty("UserDefinedName") });
			return false;
		}

		HMCLogger.log("check limitation for " + mCecMgr.getSysName());
		// Fetches the current migration counts from the hypervisor through the command helper, so
		// every call makes a new query.
		FspPhypMigCapabilities migCaps = mCecMgr.getCmdHelper().getPhypMigCapabilities();

		String phypName = "";
		// A failed name lookup falls back to the system name, so the limit messages always have an
		// argument.
		try
		{
			phypName = (String) mCecMgr.getProperty("UserDefinedName");
		}
		catch (RException re)
		{
			re.printStackTrace();
			// make up a name
			phypName = mCecMgr.getSysName();

		}

		if (migType == 0
				|| migType == 1)
		{
			HMCLogger.log("sup act mig: " + migCaps.getSupportedActMigs());
			HMCLogger.log("cur act mig: " + migCaps.getCurrentActMigs());
			// The limit counts as reached when the supported and current counts are equal. For
			// example, 4 supported and 4 running adds A204 and returns false.
			if (migCaps.getSupportedActMigs().intValue() == migCaps.getCurrentActMigs().intValue())
			{
				HMCLogger.log("The cec " + mCecMgr.getSysName()
						+ " already reached the max number of supported active migrations");
				mController.getMigPropBean().addErrorUsingId("A204", new String[]
				{ phypName });
				return false;
			}
		}
		else
		{
			// Types other than 0 and 1 are checked against the inactive migration counts,
			// including types that fall outside 2 and 3.
			HMCLogger.log("sup inact mig: " + migCaps.getSupportedInactMigs());
			HMCLogger.log("cur inact mig: " + migCaps.getCurrentInactMigs());
			if (migCaps.getSupportedInactMigs().intValue() == migCaps.getCurrentInactMigs().intValue())
			{
				HMCLogger.log("The cec " + mCecMgr.getSysName()
						+ " already reached the max number of supported inactive migrations");
				mController.getMigPropBean().addErrorUsingId("A205", new String[]
				{ phypName });
				return false;
			}
		}

		return true;
	}

	public boolean checkLimitations(int parMigType, Object compatMode) throws PIHscServerException
	{
		// The hypervisor's supported processor compatibility modes arrive as a 64-bit mask.
		FspPhypMigCapabilities migCaps = mCecMgr.getCmdHelper().getPhypMigCapabilities();
		UnsignedInt64 procModeUint64 = migCaps.getProcessorModes();
		HMCLogger.log("procModeUint64: " + procModeUint64);
		long phypProcModes = procModeUint64.longValue();

		if (mController.getMigPropBean().getSrcLparData() != null)
		{
			UnsignedInt8 desiredProcModeUint8 = (UnsignedInt8) mController.getMigPropBean().getSrcLparData()
					.getProperty("ProcCompatMode");
			HMCLogger.log("desiredProcModeUint8 : " + desiredProcModeUint8);

			// The partition's one-byte mode is turned into the same mask form. A result of
			// Long.MIN_VALUE is treated as having no mode to check.
			long lparProcMode = FspLparCompatibilityModes.uint8ToUint64(desiredProcModeUint8).longValue();

			HMCLogger.log("phypProcModes: " + phypProcModes + " lparProcMode: " + lparProcMode);
			if (lparProcMode != Long.MIN_VALUE)
			{
				// Every bit of the partition mode must be present in the hypervisor mask. For
				// example, a hypervisor mask of 0x3 and a partition mode of 0x4 give 0x0, which is
				// not equal to 0x4, so the mode is unsupported.
				if ((phypProcModes & lparProcMode) != lparProcMode)
				{
					// P6 architected mode
					if (lparProcMode == 4L)
					{
						// Instead of reporting an error, mode 4 is overwritten on the source
						// partition data with the default mode, so the migration goes ahead with a
						// changed property.
						HMCLogger
								.log("The lpar's proc compat mode is P6 architected, but is not supported on the target cec");
						HMCLogger.log("Changing the lpar's proc compat mode to default ...");
						UnsignedInt8 defaultMode = PIResourcesAllocationUtils.DEFAULT_COMPAT_MODE_UINT8;
						mController.getMigPropBean().getSrcLparData().setProperty("ProcCompatMode", defaultMode);
					}
					else
					{
						HMCLogger
								.log("The lpar's processor compatibility mode is not supported on the target cec");
						// Any other unsupported mode records A224, but the method continues and
						// can still return true. Callers must therefore also check the bean's
						// error list.
						mController.getMigPropBean().addErrorUsingId("A224");
					}

				}

			}
		}

		// check the hypervisor compatibility data
		if (compatMode == null)
		{
			// Without hypervisor compatibility data, only the processor mode check above applies.
			return true;
		}

		try
		{
			// compatMode must be a byte array. Any exception here, including a failed cast,
			// becomes A2AD and a false result.
			mCecMgr.getCmdHelper().checkParMigCompatibilityData(parMigType, (byte[]) compatMode);
		}
		catch(Exception e)
		{
			HMCLogger.log("Hypervisor compatibility data checking faild.");
			mController.getMigPropBean().addErrorUsingId("A2AD", null);
			return false;
		}
		return true;
	}

	/**
	 * Applies the same phyp capability and migration-count checks to whichever system this object
	 * wraps.
	 */
	public boolean migSrcLparLevelPhypCheck(int migType) throws RException, PIHscServerException
	{
		// common checkings
		return commonLparLevelPhypCheck(migType);
	}

	/**
	 * Bit 1 of lparRequiredCaps requires virtual Ethernet switch support and bit 2 requires
	 * virtual Fibre Channel support. The checks do not stop at the first failure, so every problem
	 * is reported. For example, caps of 3 on a system lacking both features add A2F3 and A2F2.
	 */
	public boolean migratingLparRequiredCapAndDataCheck(String lparName, int lparRequiredCaps, int parMigType,
			Object compatMode) throws RException, PIHscServerException
	{
		boolean retValue = true;

		if ((lparRequiredCaps & 1) != 0)
		{
			// check vs support on dest cec
			if (!mCecMgr.isVirtualEthernetSwitchSupported())
			{
				HMCLogger.log("The cec " + mCecMgr.getSysName() + " is not Virtual Ethernet Switch Supported");
				String msgA2F3[] = { lparName };
				mController.getMigPropBean().addErrorUsingId("A2F3", msgA2F3);
				retValue = false;
			}
		}

		if ((lparRequiredCaps & 2) != 0)
		{
			// check vf support on dest cec
			if (!mCecMgr.isVfcSupported())
			{
				HMCLogger.log("The cec " + mCecMgr.getSysName() + " is not Virtual FC Supported");
				String msgA2F2[] = { lparName };
				mController.getMigPropBean().addErrorUsingId("A2F2", msgA2F2);
				retValue = false;
			}
		}

		// The limitation check always runs, even when an earlier capability check has failed.
		if (!checkLimitations(parMigType, compatMode))
		{
			retValue = false;
		}

		return retValue;
	}

	/**
	 * For the destination, the phyp check comes first and stops the sequence, so the capability
	 * checks run only when capacity for the migration type is available.
	 */
	public boolean migDestDestLparLevelPhypCheck(String lparName, int lparRequiredCaps, int parMigType,
			Object compatMode) throws RException, PIHscServerException
	{
		// dest cec required common checkings
		if (!commonLparLevelPhypCheck(parMigType))
		{
			return false;
		}

		return migratingLparRequiredCapAndDataCheck(lparName, lparRequiredCaps, parMigType, compatMode);
	}

	/**
	 * procValues must hold the mode as an UnsignedInt8 at index 0 and the minimum, current and
	 * maximum as Integers at indexes 1 to 3. For active types 0 and 1 nothing is checked beyond
	 * logging.
	 */
	public void cpuCheck(int parMigType, Vector procValues) throws RException
	{
		UnsignedInt8 procMode = (UnsignedInt8) procValues.elementAt(0);
		HMCLogger.log("procMode: " + procMode);

		int minProcUnit = ((Integer) procValues.elementAt(1)).intValue();
		int curProcUnit = ((Integer) procValues.elementAt(2)).intValue();
		int maxProcUnit = ((Integer) procValues.elementAt(3)).intValue();

		if (procMode.intValue() == 0xff)
		{ // shared proc unit
			// Shared-processor values are scaled by 100 before the comparison. For example, 2
			// becomes 200.
			minProcUnit *= 100;
			curProcUnit *= 100;
			maxProcUnit *= 100;
		}

		HMCLogger.log("minProcUnit: " + minProcUnit);
		HMCLogger.log("curProcUnit: " + curProcUnit);
		HMCLogger.log("maxProcUnit: " + maxProcUnit);

		if ((parMigType != 0)
				&& (parMigType != 1))
		{ // inactive check or in shell
			inactiveCpuCheck(minProcUnit, curProcUnit, maxProcUnit);
		}
	}

	/**
	 * memory must hold UnsignedInt32 values for the minimum, current and maximum at indexes 0 to
	 * 2. As with cpuCheck, only non-active types are checked.
	 */
	public void memCheck(int parMigType, Vector memory) throws RException
	{
		int minMem = ((UnsignedInt32) memory.elementAt(0)).intValue();
		int curMem = ((UnsignedInt32) memory.elementAt(1)).intValue();
		int maxMem = ((UnsignedInt32) memory.elementAt(2)).intValue();
		HMCLogger.log("minMem: " + minMem);
		HMCLogger.log("curMem: " + curMem);
		HMCLogger.log("maxMem: " + maxMem);

		if ((parMigType != 0)
				&& (parMigType != 1))
		{ // inactive check or in shell
			inactiveMemCheck(minMem, curMem, maxMem);
		}
	}

	private void inactiveCpuCheck(int minProcUnit, int curProcUnit, int maxProcUnit) throws RException
	{
		// The minimum is compared with the configurable processor units and the maximum with the
		// system processor capacity. The current value is only logged. Failures add errors and
		// nothing is returned.
		UnsignedInt32 cfgProc = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_ConfigurableProcUnits);
		UnsignedInt32 tmpUint32 = (UnsignedInt32) mCecMgr
				.getProperty(R50ComputerSystem.Index_MaxSysProcUnitsCapacity);
		int installProc = tmpUint32.intValue();
		HMCLogger.log("minProcUnit: " + minProcUnit + " curProcUnit: " + curProcUnit + " maxProcUnit: "
				+ maxProcUnit);
		HMCLogger.log("cfgProc: " + cfgProc + " installProc: " + installProc);

		if (minProcUnit > cfgProc.intValue())
		{
			HMCLogger
					.log("the min required processor unit is larger then the configurable processor on the target cec");
			mController.getMigPropBean().addErrorUsingId("A2AE", null);
		}
		if (maxProcUnit > installProc)
		{
			HMCLogger
					.log("the max required processor unit is larger then the maximum processor capacity on the target cec");
			mController.getMigPropBean().addErrorUsingId("A2AF", null);
		}
	}

	public void inactiveMemCheck(int minMem, int curMem, int maxMem) throws RException
	{
		UnsignedInt32 cfgMem = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_ConfigurableMem);
		UnsignedInt32 tmpUint32 = (UnsignedInt32) mCecMgr.getProperty(R50ComputerSystem.Index_MaxSysMemCapacity);
		UnsignedInt32 capacityMem = tmpUint32;
		UnsignedInt16 lmbsize = (UnsignedInt16) mCecMgr.getProperty("LMBSize");
		HMCLogger.log("cfgMem: " + cfgMem + " capacity Mem: " + capacityMem + " lmbsize: " + lmbsize.intValue());

		// The minimum memory is compared directly with the configurable memory value.
		if (minMem > cfgMem.intValue())
		{
			HMCLogger.log("the min required memory is larger then the configurable memory on the target cec");
			mController.getMigPropBean().addErrorUsingId("A2B0", null);
		}
		// A capacity of -1 skips the maximum check. Otherwise the capacity is multiplied by the
		// LMB size before the comparison. For example, a capacity of 512 and an LMB size of 256
		// allow a maximum of up to 131072.
		if ((capacityMem.intValue() != -1) && (maxMem > (capacityMem.intValue() * lmbsize.intValue())))
		{
			HMCLogger.log("the max required memory is larger then the maximum memory capacity on the target cec");
			mController.getMigPropBean().addErrorUsingId("A2B1", null);
		}
	}

	/**
	 * All three checks always run, so every problem is reported together.
	 */
	public boolean shellParCheck() throws RException
	{
		boolean allOK = true;
		int lparId = mController.getMigPropBean().getDestLparId();

		// check the user defined lpar id
		if (!mCecMgr.validateLparId(lparId))
		{
			HMCLogger.log("usr defined lpar id " + lparId + " is invalid");
			mController.getMigPropBean().addWarningUsingId("A32F");

			int aLParId = mCecMgr.getNextAvailParId();
			if (aLParId == -1)
			{
				HMCLogger.log("no available next lpar id");
				mController.getMigPropBean().addErrorUsingId("A267", null);
				allOK = false;
			}
			else
			{
				HMCLogger.log("next available lpar id " + aLParId);
				mController.getMigPropBean().setDestLparId(aLParId);
			}
		}

		String usrDefLparName = mController.getMigPropBean().getDestLparUserDefName();
		HMCLogger.log("usrDefLparName: " + usrDefLparName);
		if (!validateUserDefName(usrDefLparName))
		{
			HMCLogger.log("usr def lpar name conflict");
			String msgA229[] =
			{ usrDefLparName };
			mController.getMigPropBean().addErrorUsingId("A229", msgA229);
			allOK = false;
		}

		if (!checkConflictMacAddrBase())
		{
			allOK = false;
		}

		return allOK;
	}

	/**
	 * Linear scan with an exact, case-sensitive match against each partition's user-defined name.
	 * A null or empty partition list counts as no conflict.
	 */
	private boolean validateUserDefName(String usrDefLparName) throws RException
	{
		Vector lpars = mCecMgr.getLPARObjects(null, null, false);
		if (lpars == null || lpars.size() < 1)
		{
			return true;
		}

		OmLparMgr oneLparMgr;
		for (int i = 0; i < lpars.size(); i++)
		{
			oneLparMgr = (OmLparMgr) lpars.elementAt(i);
			if (usrDefLparName.equals((String) oneLparMgr.getProperty(R50Partition.Index_UserDefinedName)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds to the table it is given, or to a new one if null, keyed by partition name. A partition
	 * is added only when createViosActObj returns an object and migCheck(1, true) passes. An
	 * existing entry with the same name is replaced.
	 */
	public Hashtable createViosMigActObjs(Hashtable actObjs) throws RException, PIHscServerException
	{

		if (actObjs == null)
		{
			actObjs = new Hashtable();
		}

		Hashtable lparMgrHash = mCecMgr.getLparMgrHash();
		if (lparMgrHash.size() == 0)
		{ // should never happen.
			return actObjs;
		}

		String lparName = null;
		OmLparMgr tmpLparMgr = null;
		Enumeration e = lparMgrHash.keys();
		OmLparMigViosActs actObj = null;
		while (e.hasMoreElements())
		{
			lparName = (String) e.nextElement();
			tmpLparMgr = (OmLparMgr) lparMgrHash.get(lparName);

			actObj = OmLparMigViosActs.createViosActObj(tmpLparMgr, mController);

			HMCLogger.log("createViosMigActObjs : lparName = " + lparName + ", lparMgr = " + tmpLparMgr + ", actObj = "
					+ actObj);

			if (actObj == null)
			{
				continue;
			}

			if (actObj.migCheck(1, true))
			{
				HMCLogger.log("createViosMigActObjs : add actObj for lpar: " + lparName);
				actObjs.put(lparName, actObj);
			}
			else
			{
				HMCLogger.log("createViosMigActObjs : skip actObj for lpar: " + lparName);
			}
		}
		return actObjs;
	}

	public void makeVscsiAssignment()
	{
		HMCLogger.log("assignning scsi selections");
		PIMigVscsiBean vscsiBean = mController.getMigPropBean().getVscsiBean();
		// Does nothing when there are no adapters or when errors have already been recorded, so
		// selection never runs on a request that has already failed.
		if (vscsiBean.size() < 1 || mController.getMigPropBean().getErrorListSize() > 0)
		{
			return;
		}
		HMCLogger.log("vscsiBean: " + vscsiBean);

		for (int i = 0; i < vscsiBean.size(); i++)
		{
			Vector destVioAdapterIdArr = vscsiBean.getDestVioParNames(i);
			if (destVioAdapterIdArr == null || destVioAdapterIdArr.size() < 1) // should never happen
			{
				// adapter type 1 is a virtual fibre channel adapter
				if (vscsiBean.getVirAdapterType(i) == 1)
				{
					HMCLogger.log("There is no target vios support for the vfc adapter " + vscsiBean.getSrcClientAdapterId(i));
					String[] msgA319 = { vscsiBean.getSrcClientAdapterId(i) }; 
					mController.getMigPropBean().addErrorUsingId("A319", msgA319);
				}
				else
				{
					// Any adapter type other than 1 is reported as a virtual SCSI adapter.
					HMCLogger.log("There is no target vios support for vscsi adapter " + vscsiBean.getSrcClientAdapterId(i));
					String[] msgA24E = { vscsiBean.getSrcClientAdapterId(i) }; 
					mController.getMigPropBean().addErrorUsingId("A24E", msgA24E);
				}
			}
		}

		// Selection uses the migration property bean together with the controller's multi-bean
		// state. On success, a bean that requests review gets warning A340.
		if (!OmLparMigVscsi.getInstance().doVscsiSelection(mController.getMigPropBean(),
				mController.getMultiBeanState()))
		{ 
			HMCLogger.log("Failed to find mappings for all of the vscsi and vfc adapters.");
			mController.getMigPropBean().addErrorUsingId("A2F4");
		}
		else
		{
			if (mController.getMigPropBean().getReviewRequired())
			{
				mController.getMigPropBean().addWarningUsingId("A340");
			}
			
		}

		// This second pass runs whatever the selection result, so an adapter can be reported both
		// by A2F4 and by A24F or A31A.
		for (int i = 0; i < vscsiBean.size(); i++)
		{
			if (vscsiBean.getSelDestViosParName(i) == null) // should never happen
			{
				if (vscsiBean.getVirAdapterType(i) == 1)
				{
					HMCLogger.log("There is no selected target vios host for vfc adapter " + vscsiBean.getSrcClientAdapterId(i));
					String[] msgA31A = { vscsiBean.getSrcClientAdapterId(i) }; 
					mController.getMigPropBean().addErrorUsingId("A31A", msgA31A);
				}
				else
				{
					HMCLogger.log("There is no selected target vios host for vscsi adapter " + vscsiBean.getSrcClientAdapterId(i));
					String[] msgA24F = { vscsiBean.getSrcClientAdapterId(i) }; 
					mController.getMigPropBean().addErrorUsingId("A24F", msgA24F);
				}
			}
		}
	}

	public void makeVlanAssignment()
	{
	}

	// check if the MAC address base is duplicate on the dest CEC
	public boolean checkConflictMacAddrBase() throws RException
	{
		// The manager looks for a partition on this system whose MAC address base matches. The
		// message shows the base in decimal together with the conflicting partition's user-defined
		// name.
		long macAddrBase = mController.getMigPropBean().getLparMacAddrBase();
		OmLparMgr conflictLparMgr = mCecMgr.findLparMgrWithDupMacAddrBase(macAddrBase);

		if (conflictLparMgr != null)
		{
			HMCLogger.log("MAC address base " + macAddrBase + " is used by " + conflictLparMgr.getLparName() + "("
					+ conflictLparMgr.getUserDefinedName() + ") on target cec");
			String msgA2B4[] =
			{ Long.toString(macAddrBase), conflictLparMgr.getUserDefinedName() };
			mController.getMigPropBean().addErrorUsingId("A2B4", msgA2B4);
			return false;
		}
		return true;
	}

	/**
	 * Collects the MACAddress property of every associated object of every partition. A failure on
	 * one partition adds A2B5 and the loop continues, so that partition's addresses are left out.
	 */
	public Vector getAllUsedMacAddresses() throws RException
	{
		Vector allMacAddresses = new Vector();

		Vector lparMgrs = mCecMgr.getLPARObjects(null, null, false);
		if (lparMgrs == null || lparMgrs.size() < 1)
		{
			return allMacAddresses;
		}

		for (int i = 0; i < lparMgrs.size(); i++)
		{
			OmLparMgr lparMgr = (OmLparMgr) lparMgrs.elementAt(i);
			try
			{
				// associated ethernet objects of the lpar
				Vector ethSrv = lparMgr.getObject().associators(130);
				if (ethSrv != null && ethSrv.size() >= 1)
				{
					for (int j = 0; j < ethSrv.size(); j++)
					{
						allMacAddresses.addElement(((RObject) ethSrv.elementAt(j)).getProperty("MACAddress"));
					}
				}
			}
			catch (Throwable t)
			{
				// should never happen
				t.printStackTrace();
				mController.getMigPropBean().addErrorUsingId("A2B5", null);
			}
		}
		return allMacAddresses;
	}

	/**
	 * Construct RObject for new VSwitch on the dest cec if needed.
	 * 
	 * @return True Or False
	 * @throws RException
	 */
	public boolean checkVSwitchResource(PIMigVlanBean vlanbean) throws RException
	{
		HMCLogger.log("checkVSwitchResource() ->");

		// A null or empty VLAN bean needs no switches and passes.
		if (vlanbean == null || vlanbean.size() == 0)
		{
			return true;
		}

		// Get the VSwitch Name to Id map for the dest cec
		Hashtable vSwitcNameToIdMap = getVSwitchNameToIdMap();
		// If vSwitcNameToIdMap is empty then assume the default ETHERNET0 switch
		if (vSwitcNameToIdMap.size() == 0)
		{
			// VSwitch0 always have 0 ID
			vSwitcNameToIdMap.put("ETHERNET0", new UnsignedInt8((short) 0));
		}
		// Taken after the default entry may have been inserted, so ETHERNET0 counts as an existing
		// switch. Entries added to this cached map persist for later calls on this object.
		int existingVSwchCount = vSwitcNameToIdMap.size();
		// check wheher migration can continue with a warning message
		boolean canContinue = true;
		// Keep track of warning of VSwitch0 Id 0
		boolean zeroIdMsg = false;
		// Keep track of vswitch names that needs to created
		Set<String> newVswitchNams = new HashSet<String>();

		String vSwitchName = null;
		for (int i = 0; i < vlanbean.size(); i++)
		{
			vSwitchName = vlanbean.getVSwitchName(i);
			HMCLogger.log("checkVSwitchResource() <> vSwitchName = " + vSwitchName);
			// Names already present on the destination, or already given an id earlier in this
			// loop, need no action.
			if (vSwitcNameToIdMap.containsKey(vSwitchName))
			{
				continue;
			}
			
			// A missing ETHERNET0 produces warning 3650 only once. Its second argument is the name
			// of the destination switch that has id 0, or null if there is none.
			if("ETHERNET0".equals(vSwitchName) && !zeroIdMsg)
			{
				zeroIdMsg = true;
				String msgArgs[] = { vSwitchName, getZeroIdVSwitchName(vSwitcNameToIdMap)}; 
				mController.getMigPropBean().addWarningUsingId("3650", msgArgs);
			}

			// When the destination lacks switch support, missing names are skipped without error
			// here and are not counted as new.
			if (mCecMgr.isVirtualEthernetSwitchSupported())
			{
				HMCLogger.log("checkVSwitchResource() <> add new VSwitch name: " + vSwitchName);
				// Duplicate names in the bean produce one 3651 warning and at most one id.
				if (newVswitchNams.contains(vSwitchName))
				{
					continue;
				}
				// Show a warning message that a new VSwitch is going to be created on the dest cec
				String msgArgs[] = { vSwitchName, vSwitchName};
				mController.getMigPropBean().addWarningUsingId("3651", msgArgs);
				// Added new VSwitch in the set
				newVswitchNams.add(vSwitchName);
				
				// get the available VSwitch id
				UnsignedInt8 vSwchId = getNextAvailVSwitchId(vSwitcNameToIdMap);
				HMCLogger.log("checkVSwitchResource() <> nextAvailVSwitchId = " + vSwchId + " for the vSwitchName = " + vSwitchName);
				// If no id is free, the name stays in the new-name set and still counts toward the
				// limit check below. It does not go into the map, so a later occurrence reaches
				// the duplicate check and is skipped.
				if (vSwchId == null)
				{
					continue;
				}
				mController.getMigPropBean().addNewVirtualSwitch(vSwchId, vSwitchName);
				// Add the VSwitch to the id map
				vSwitcNameToIdMap.put(vSwitchName, vSwchId);
			}

		}
		
		HMCLogger.log("checkVSwitchResource() <> newVswitchNams = " + newVswitchNams);

		// Check whether number of new VSwitches crosses the Maximum VSwitches supported by
		// the dest CEC.
		int newVSwchCount = newVswitchNams.size();
		// Free slots are counted from the map size taken before any new switches were added. For
		// example, with max 16, 14 existing and 2 new, 16 minus 14 is 2, which is not less than 2,
		// so no error is reported.
		if (newVSwchCount != 0 && mCecMgr.isVirtualEthernetSwitchSupported())
		{
			// The maximum is read from the system object. A null value means no switch support and
			// gives error 3640.
			UnsignedInt8 maxVSwitchCount = (UnsignedInt8) mCecMgr.getObject().getProperty("MaxVSwitches");
			HMCLogger.log("checkVSwitchResource() <>  maxVSwitchCount = " + maxVSwitchCount);
			if (maxVSwitchCount == null)
			{
				// VSwitch not supported on the dest cec
				HMCLogger.log("checkVSwitchResource() <> VSwitch not supported on the target system.");
				mController.getMigPropBean().addErrorUsingId("3640");
				canContinue = false;
			}
			// Check if available VSwitches count should be greater than the new VSwitches count
			else if ((maxVSwitchCount.intValue() - existingVSwchCount) < newVSwchCount)
			{
				mController.getMigPropBean().addErrorUsingId("3643", new String[]
				{ maxVSwitchCount.toString() });
				HMCLogger.log("checkVSwitchResource() <> The maximum number of virtual switches " + maxVSwitchCount
						+ " have already been created for this managed system.");
				canContinue = false;
			}
		}
		HMCLogger.log("checkVSwitchResource() <- NewVSwitchMap = " + mController.getMigPropBean().getNewVSwitchMap());

		return canContinue;
	}
	
	public boolean usrDefinedParNameCheck() throws RException
	{
		// A null name passes, because there is nothing to compare.
		String usrDefinedParName = mController.getMigPropBean().getDestLparUserDefName();
		if(usrDefinedParName == null)
		{
			return true;
		}
		// Uses the same A229 message as shellParCheck, but relies on the manager's lookup instead
		// of a scan here.
		if(mCecMgr.getLparMgrByUsrDefName(usrDefinedParName) != null)
		{
			HMCLogger.log("The given user defined dest lpar name already exists.");
			mController.getMigPropBean().addErrorUsingId("A229", new String[]{usrDefinedParName});
			return false;
		}
		return true;
	}

	public boolean msp1stCheck(Hashtable allViosHt, PIMigMspBean destFspBean, String usrSelectedMspName,
			String usrSelectedFspIpAddr) throws RException, PIHscServerException
	{
		HMCLogger.log("viosTable.size(): " + allViosHt.size());

		// An empty table records A2BD but does not return. The loop then does nothing and validFsp
		// stays false, which adds A2B7.
		if (allViosHt == null || allViosHt.size() <= 0)
		{ // should never happen
			HMCLogger.log("Cannot find any valid VIOS on Cec " + mCecMgr.getSysName());
			String msgA2BD[] = { (String) mCecMgr.getProperty("UserDefinedName") };
			mController.getRootBean().addDetailErrorUsingId("A2BD", msgA2BD);
		}

		Enumeration e = allViosHt.keys();
		OmLparMigViosActs destViosAct = null;
		boolean validFsp = false;
		// With no selected MSP name or IP address, the corresponding match counts as already
		// satisfied.
		boolean matchedFsp = (usrSelectedMspName == null) ? true : false;
		boolean matchedIp = (usrSelectedFspIpAddr == null) ? true : false;

		OmLparMgr lparMgr = null;

		while (e.hasMoreElements())
		{
			destViosAct = (OmLparMigViosActs) allViosHt.get((String) e.nextElement());
			boolean isAutoSel = true;
			// A server counts as user-selected when its partition name or its user-defined name
			// equals the selection. It then gets error-level messages from mspCheck, while the
			// other servers get warnings.
			if(usrSelectedMspName != null)
			{
				lparMgr = destViosAct.getLparMgr();
				if(lparMgr.getLparName().equals(usrSelectedMspName) ||
					lparMgr.getUserDefinedName().equals(usrSelectedMspName))
				{
					isAutoSel = false;
				}
			}
			
			if (destViosAct.mspCheck(isAutoSel ? OmLparMigViosActs.NEED_WARNING_MSG : OmLparMigViosActs.NEED_ERROR_MSG, destFspBean))
			{
				validFsp = true;
				if (isAutoSel == false)
				{
					matchedFsp = true;
				}

				// IP matching is only tried until the first match, and only when no MSP was
				// selected or this is the selected one. It reads the IP list of the last entry in
				// destFspBean.
				if (matchedIp == false && usrSelectedFspIpAddr != null &&
						(usrSelectedMspName == null || isAutoSel == false))
				{
					// already found a match msp
					Vector ipAddresses = destFspBean.getIpAddresses(destFspBean.size() - 1);
					for (int i = 0; i < ipAddresses.size(); i++)
					{
						if (usrSelectedFspIpAddr.equals((String) ipAddresses.elementAt(i)))
						{
							matchedIp = true;
							break;
						}
					}
				}
			}

			// Every OmLparMigMspActs also adds its IP addresses to the bean, whether or not
			// mspCheck passed. A plain VIOS instead records detail error A28D.
			if (destViosAct instanceof OmLparMigMspActs)
			{
				String foundMspName = destViosAct.getLparMgr().getLparName();
				HMCLogger.log("found a msp: " + foundMspName);
				((OmLparMigMspActs) destViosAct).getIpAddresses(destFspBean);
			}
			else
			{ // a vios, should be in shell only
				// scenario: found a vios with no free scsi
				String viodName = destViosAct.getLparMgr().getLparName() + "("
						+ destViosAct.getLparMgr().getUserDefinedName() + ")";
				HMCLogger.log("VIOS " + viodName + "is not an valid MSP.");
				mController.getRootBean().addDetailErrorUsingId("A28D", new String[]
				{ viodName });
			}
		}

		// Only one of these errors is added, checked in this order. Both mismatch cases use A2BC,
		// with the selected name or the selected IP address as the argument.
		if (validFsp == false)
		{
			HMCLogger.log("There is no valid msp on cec" + mCecMgr.getSysName());
			String msgA2B7[] = { (String) mCecMgr.getProperty("UserDefinedName") };
			mController.getRootBean().addErrorUsingId("A2B7", msgA2B7);
		}
		else if (matchedFsp == false)
		{
			String msgA2BC[] = { usrSelectedMspName };
			HMCLogger.log("The selected msp name: " + usrSelectedMspName + " is not an valid fsp name on "
					+ mCecMgr.getSysName());
			mController.getRootBean().addErrorUsingId("A2BC", msgA2BC);
		}
		else if (matchedIp == false)
		{
			String msgA2BC[] = { usrSelectedFspIpAddr };
			mController.getRootBean().addErrorUsingId("A2BC", msgA2BC);
		}

		HMCLogger.log("end dest msp check: " + destFspBean);
		return ((validFsp && matchedFsp) && matchedIp);
	}

	private boolean getMatchIpPairs(Hashtable allViosHt, PIMigMspBean srcMspBean, PIMigMspBean destMspBean)
			throws RException, PIHscServerException
	{
		boolean found = false;

		// Looks up each source MSP by name and asks it to match IP pairs into destMspBean. Every
		// index is processed, and the result is true if any index found a pair.
		for (int i = 0; i < srcMspBean.size(); i++)
		{
			OmLparMigMspActs mspAct = (OmLparMigMspActs) allViosHt.get(srcMspBean.getMspName(i));
			if (mspAct.getMatchedIpPairs(srcMspBean, i, destMspBean) == true)
			{
				found = true;
			}
		}
		return found;
	}

	public boolean msp2ndCheck(Hashtable allViosHt, PIMigMspBean srcMspBean, PIMigMspBean destMspBean)
			throws RException, PIHscServerException
	{
		// The second MSP pass consists only of the IP-pair matching.
		return (getMatchIpPairs(allViosHt, srcMspBean, destMspBean));
	}

	protected Hashtable getVSwitchNameToIdMap() throws RException
	{
		HMCLogger.log("getVSwitchNameToIdMap() -> for the cec: " + mCecMgr.getCecName());
		// The first call loads the map from the manager, and later calls return the same cached
		// table, including entries added by checkVSwitchResource.
		if (mVSwitchNameToIdMap == null)
		{
			mVSwitchNameToIdMap = mCecMgr.getVSwitchNameToIdMap();
		}
		HMCLogger.log("getVSwitchNameToIdMap() <- mVSwitchNameToIdMap = " + mVSwitchNameToIdMap);
		return mVSwitchNameToIdMap;
	}

	protected Hashtable getVSwitchIdToNameMap() throws RException
	{
		HMCLogger.log("getVSwitchIdToNameMap() -> for the cec: " + mCecMgr.getCecName());
		// Loaded once on first use, like the name-to-id map.
		if (mVSwitchIdToNameMap == null)
		{
			mVSwitchIdToNameMap = mCecMgr.getVSwitchIdToNameMap();
		}
		HMCLogger.log("getVSwitchIdToNameMap() <- mVSwitchIdToNameMap = " + mVSwitchIdToNameMap);
		return mVSwitchIdToNameMap;
	}

	protected String getZeroIdVSwitchName(Hashtable virSwitcNameToIdMap)
	{
		String retVSwitchName = null;
		String vSwitchName = null;
		UnsignedInt8 vSwitchId = null;

		// Returns the first name whose id is 0 in the table's enumeration order, or null if no
		// such name exists.
		Enumeration enumer = virSwitcNameToIdMap.keys();
		while (enumer.hasMoreElements())
		{
			vSwitchName = (String) enumer.nextElement();
			vSwitchId = (UnsignedInt8) virSwitcNameToIdMap.get(vSwitchName);
			if (vSwitchId != null && vSwitchId.intValue() == 0)
			{
				retVSwitchName = vSwitchName;
				break;
			}
		}
		HMCLogger.log("getZeroIdVSwitchName() <- retVSwitchName = " + retVSwitchName);
		return retVSwitchName;
	}

	private UnsignedInt8 getNextAvailVSwitchId(Hashtable virErSwitcNameToIdMap) throws RException
	{
		UnsignedInt8 retVSwitchId = null;

		UnsignedInt8 maxVSwitchCount = (UnsignedInt8) mCecMgr.getObject().getProperty("MaxVSwitches");
		HMCLogger.log("getNextAvailVSwitchId() <>  maxVSwitchCount = " + maxVSwitchCount);

		// A missing or zero maximum means no ids can be given out, so null is returned.
		if (maxVSwitchCount == null || maxVSwitchCount.intValue() == 0)
		{
			// Virtual switch not supported
			HMCLogger.log("getNextAvailVSwitchId() <- retVSwitchId = null");
			return retVSwitchId;
		}

		// check available VSwitch id
		for (int i = 0; i < maxVSwitchCount.intValue(); i++)
		{
			// Tries ids from 0 up to the maximum minus 1 and returns the lowest one not yet
			// present as a map value. For example, with ids 0, 1 and 3 in use and a maximum of 16,
			// it returns 2.
			retVSwitchId = new UnsignedInt8((short) i);
			if (!virErSwitcNameToIdMap.containsValue(retVSwitchId))
			{
				break;
			}
			// Reset after each used id, so if every id is taken the loop ends with null.
			retVSwitchId = null;
		}
		HMCLogger.log("getNextAvailVSwitchId() <- retVSwitchId = " + retVSwitchId);

		return retVSwitchId;
	}

}
