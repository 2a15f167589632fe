package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.cim.provider.util.Access;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparCompatibilityModes;
import com.ibm.hsc.fsp.cmdhelpers.FspLparProcessingInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspRequiredMemoryInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVioSlotStates;
import com.ibm.hsc.fsp.cmdhelpers.FspTaggedIosForOs400;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparActResourceUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * The resource checks and pending-resource settings behind partition activation and DLPAR.
 * The check* methods work out whether the processors, memory, huge pages, interactive
 * performance, I/O slots and virtual slots a partition asks for are there: from the managed
 * system's free resources, the partition's own allocation and, when those are short, from the
 * pending allocation of partitions that are not activated (those lpars become not bootable, see
 * PILparActivateFunc.setStolenLparsToNotBootable). The set* and free* methods write the result
 * to the managed system through its command helper and then to the repository. Processing units
 * are hundredths of a processor, memory is in MB.
 */
public class PIResourcesAllocationUtils
{
	/** The processor compatibility mode a partition gets when it names none. */
	public static final UnsignedInt8 DEFAULT_COMPAT_MODE_UINT8 = FspLparCompatibilityModes.DEFAULT_PROC_COMPAT_MODE_UINT8;

	/** Processor type of a dedicated-processor partition; any other type is shared. */
	public static final short DEDICATED_PROC_TYPE = 255;

	/** Donor partition types, OR-ed into the allowed-donor mask of checkProcsForAlloc. */
	public static final int ALL_LPAR_TYPES = 0xFFFF;

	/** 0xFFFF/-1 leave a pending minimum or maximum as it is */
	private static final UnsignedInt16 UNSET16 = new UnsignedInt16(0xFFFF);
	private static final UnsignedInt32 UNSET32 = new UnsignedInt32(0xFFFFFFFFL);

	private static final String NAMESPACE = "root/ibmhscS1_0";

	// ------------------------------------------------------------------ result and table types

	/** Processors granted and the not-activated lpars they were taken from. */
	public static class AllocProcAndLparInfo
	{
		/** lpars processors are taken from; lparProcSettings/lparProcTypes are keyed by these */
		public UnsignedInt16 lparIDs[];
		/** lpar ID -> UnsignedInt32 processing units the lpar keeps */
		public Hashtable lparProcSettings = new Hashtable();
		/** lpar ID -> UnsignedInt8 processor type of the lpar */
		public Hashtable lparProcTypes = new Hashtable();
		public UnsignedInt32 allocatedProcUnits;
		public UnsignedInt16 allocatedProc;
		/** set when the i5/OS processor capacity limit would be passed */
		public boolean i5OSCapacityCheckingFailed = false;

		public String toString()
		{
			return "allocatedProcUnits = " + allocatedProcUnits + "; allocatedProc = " + allocatedProc
				+ "; lparIDs = " + (lparIDs == null ? null : Arrays.asList(lparIDs))
				+ "; lparProcSettings = " + lparProcSettings + "; lparProcTypes = " + lparProcTypes
				+ "; i5OSCapacityCheckingFailed = " + i5OSCapacityCheckingFailed + "\n";
		}
	}

	/** Memory granted and the lpars it was taken from (lparMem[i] is what lparIDs[i] keeps). */
	public static class AllocMemAndLparInfo
	{
		public UnsignedInt16 lparIDs[];
		public UnsignedInt32 lparMem[];
		public UnsignedInt32 lparReserv1Mem[];
		public UnsignedInt32 lparReserv2Mem[];
		public UnsignedInt32 allocatedMem;
		public UnsignedInt32 res1AllocatedMem;
		public UnsignedInt32 res2AllocatedMem;

		public String toString()
		{
			String s = "allocatedMem = " + allocatedMem + "; res1AllocatedMem = " + res1AllocatedMem
				+ "; res2AllocatedMem = " + res2AllocatedMem + "; lparIDs = ";
			if (lparIDs != null)
				for (int i = 0; i < lparIDs.length; i++)
					s += lparIDs[i] + ", " + lparMem[i] + "; ";
			return s + "\n";
		}
	}

	/** Interactive (5250 CPW) performance granted and the lpars it was taken from. */
	public static class Alloc5250CPWAndLparInfo
	{
		public UnsignedInt16 lparIDs[];
		/** lpar ID -> UnsignedInt16 interactive performance the lpar keeps */
		public Hashtable lpar5250CPWSettings = new Hashtable();
		public UnsignedInt16 allocated5250CPW;

		public String toString()
		{
			return "allocated5250CPW = " + allocated5250CPW + "; lparIDs = "
				+ (lparIDs == null ? null : Arrays.asList(lparIDs)) + "; settings = " + lpar5250CPWSettings + "\n";
		}
	}

	/** Huge page regions granted and the lpars they were taken from. */
	public static class AllocHugePageMemAndLparInfo
	{
		public UnsignedInt16 lparIDs[];
		public UnsignedInt16 lparMem[];
		public UnsignedInt16 allocatedHugePageMem;

		public String toString()
		{
			String s = "allocatedHugePageMem = " + allocatedHugePageMem + "; lparIDs = ";
			if (lparIDs != null)
				for (int i = 0; i < lparIDs.length; i++)
					s += lparIDs[i] + ", " + lparMem[i] + "; ";
			return s + "\n";
		}
	}

	/** I/O slots granted (DRC indexes) and the lpars whose pending slots they were. */
	public static class AllocIOAndLparInfo
	{
		public UnsignedInt16 lparIDs[];
		/** UnsignedInt32 DRC indexes of the slots to give the lpar */
		public Vector allocatedIOs = new Vector();
		/** UnsignedInt32 DRC index -> UnsignedInt16 I/O pool ID of the slot */
		public Hashtable ioPools = new Hashtable();

		public String toString()
		{
			return "allocatedIOs = " + allocatedIOs + "; ioPools = " + ioPools + "; lparIDs = "
				+ (lparIDs == null ? null : Arrays.asList(lparIDs)) + "\n";
		}
	}

	/** Virtual ethernet slots of other lpars that clash with the activating lpar's VLANs. */
	public static class AllocVethAndLparInfo
	{
		public UnsignedInt16 notBootableLpars[];
		/** UnsignedInt16[2] {lpar ID, slot ID} of each slot to clear */
		public Vector vethToClear = new Vector();

		public String toString()
		{
			return "notBootableLpars = " + (notBootableLpars == null ? null : Arrays.asList(notBootableLpars))
				+ "; vethToClear = " + vethToClear.size() + "\n";
		}
	}

	/** A partition's I/O slots: DRC index (UnsignedInt32) -> SlotInstLparIDPair. */
	public static class IOInfo
	{
		public Hashtable ioSlotInfoTable = new Hashtable();

		public String toString()
		{
			return "ioSlotInfoTable = " + ioSlotInfoTable.keySet() + "\n";
		}
	}

	/** One I/O slot instance, the bus it is on and the lpar that owns it (0xFFFF when none). */
	public static class SlotInstLparIDPair
	{
		public CIMInstance ioSlotInst;
		public CIMObjectPath busOP;
		public UnsignedInt16 lparID;

		public String toString()
		{
			return "lparID = " + lparID + "; busOP = " + busOP;
		}
	}

	/** The virtual I/O a profile asks for (as PILparActivateFunc.convertVirtualIOInfo reads it). */
	public static class VirtualIOInfo
	{
		public UnsignedInt16 maxVIOSlots;

		public UnsignedInt16 virSCSIAdapters[];
		public UnsignedInt8 virSCSIDeviceAttributes[];
		public UnsignedInt8 virSCSISupportHMCClients[];
		public UnsignedInt16 virSCSIServerLPARs[];
		public UnsignedInt16 virSCSIServerSlotNum[];
		public UnsignedInt8 virSCSIRequired[];

		public UnsignedInt16 virVASIAdapters[];

		public UnsignedInt16 virSerialAdapters[];
		public UnsignedInt8 virSerialDeviceAttributes[];
		public UnsignedInt8 virSerialSupportHMCClients[];
		public UnsignedInt16 virSerialServerLPARs[];
		public UnsignedInt16 virSerialServerSlotNum[];
		public UnsignedInt8 virSerialRequired[];

		public UnsignedInt16 virtualLanSlotIDs[];
		public UnsignedInt8 ieee[];
		public UnsignedInt8 trunk[];
		public UnsignedInt8 trunkPriority[];
		public UnsignedInt16 pVLANID[];
		public UnsignedInt16 addVlanNum[];
		public UnsignedInt16 addVlans[];
		public UnsignedInt8 vEthernetRequired[];

		public UnsignedInt16 virSMCASlotIDs[];
		public UnsignedInt32 virSMCAHubDrcIndices[];
		public UnsignedInt32 virSMCAIOBusIDs[];
		public UnsignedInt16 virSMCARemoteLparIDs[];
		public UnsignedInt16 virSMCARemoteSlotIDs[];
		public UnsignedInt8 virSMCARequired[];

		public String toString()
		{
			return "maxVIOSlots = " + maxVIOSlots
				+ "; virSCSIAdapters = " + str(virSCSIAdapters)
				+ "; virSerialAdapters = " + str(virSerialAdapters)
				+ "; virVASIAdapters = " + str(virVASIAdapters)
				+ "; virtualLanSlotIDs = " + str(virtualLanSlotIDs)
				+ "; pVLANID = " + str(pVLANID)
				+ "; virSMCASlotIDs = " + str(virSMCASlotIDs) + "\n";
		}

		private static String str(Object a[])
		{
			return a == null ? "null" : Arrays.asList(a).toString();
		}
	}

	/** One not-activated lpar's pending processors: units (procAmount), virtual processors, minimum. */
	public static class LparProcValuePair
	{
		public int lparID = 0;
		public long procAmount = 0;
		public long virProcAmount = 0;
		public long minProcAmount = 0;
		public short procType = 0;

		public String toString()
		{
			return "lparID = " + lparID + "; procAmount = " + procAmount + "; virProcAmount = "
				+ virProcAmount + "; minProcAmount = " + minProcAmount + "; procType = " + procType + "\n";
		}
	}

	/** One not-activated lpar's pending memory and its minimum. */
	public static class LparMemValuePair
	{
		public int lparID = 0;
		public long memAmount = 0;
		public long minMemAmount = 0;
		public long reserv1MemAmount = 0;
		public long reserv2MemAmount = 0;

		public String toString()
		{
			return "lparID = " + lparID + "; memAmount = " + memAmount + "; minMemAmount = " + minMemAmount
				+ "; reserv1MemAmount = " + reserv1MemAmount + "; reserv2MemAmount = " + reserv2MemAmount + "\n";
		}
	}

	/** One not-activated lpar's pending huge page regions and its minimum. */
	public static class LparHugePageMemValuePair
	{
		public int lparID = 0;
		public long memAmount = 0;
		public long minMemAmount = 0;

		public String toString()
		{
			return "lparID = " + lparID + "; memAmount = " + memAmount + "; minMemAmount = " + minMemAmount + "\n";
		}
	}

	/** The memory of the lpars memory may be taken from (see getLparMemInfo). */
	public static class MemoryTable
	{
		public LparMemValuePair lparMemValPairs[] = new LparMemValuePair[0];

		public String toString()
		{
			return "lparMemValPairs = " + Arrays.asList(lparMemValPairs);
		}
	}

	// ------------------------------------------------------------------ paths and lookups

	/**
	 * Builds a CIMObjectPath of the cec.
	 */
	public static CIMObjectPath constructCecPath(String cecName, String namespace)
	{
		CIMObjectPath path = new CIMObjectPath("IBMHSC_ComputerSystem", namespace);
		path.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		path.addKey("Name", new CIMValue(cecName));
		return path;
	}

	/**
	 * The IDs (UnsignedInt16) of the lpars of the cec the caller may act on, null when none can be read.
	 */
	public static Vector getAccessibleLparIds(String cecName, String namespace, ProviderCIMOMHandle handle)
		throws CIMException
	{
		Vector lpars = null;
		try
		{
			lpars = Access.getLparObjWithAuthFromCec(constructCecPath(cecName, namespace), "ActivateLparProfile", handle, false);
		}
		catch (Throwable t)
		{
			return null;
		}
		if (lpars == null) return null;
		Vector ids = new Vector();
		for (Enumeration e = lpars.elements(); e.hasMoreElements();)
		{
			int id = lparIdOf((CIMInstance) e.nextElement());
			if (id >= 0) ids.add(new UnsignedInt16(id));
		}
		return ids;
	}

	/** The numeric ID from an lpar instance's "<id>*<cec>" name, -1 when it has none. */
	static int lparIdOf(CIMInstance lpar)
	{
		try
		{
			String name = (String) lpar.getProperty("Name").getValue().getValue();
			return Integer.parseInt(name.substring(0, name.indexOf('*')));
		}
		catch (Throwable t)
		{
			return -1;
		}
	}

	private static long longProp(CIMInstance inst, String name)
	{
		try
		{
			CIMProperty p = inst.getProperty(name);
			if (p == null || p.getValue() == null || p.getValue().getValue() == null) return 0;
			Object v = p.getValue().getValue();
			if (v instanceof Number) return ((Number) v).longValue();
			return Long.parseLong(v.toString());
		}
		catch (Throwable t)
		{
			return 0;
		}
	}

	private static long longProp(RObject obj, String name)
	{
		try
		{
			Object v = obj.getProperty(name);
			return v instanceof Number ? ((Number) v).longValue() : 0;
		}
		catch (Throwable t)
		{
			return 0;
		}
	}

	private static CIMInstance getInstance(ProviderCIMOMHandle handle, CIMObjectPath path, String what)
		throws PIHscServerException
	{
		CIMInstance inst = null;
		try
		{
			inst = CimomWrapper.getInstance(handle, path, handle.getClass(path, false), false);
		}
		catch (CIMException e)
		{
			try { HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo); } catch (Throwable inner) {}
		}
		if (inst == null)
			throw new PIHscServerException("cec".equals(what) ? "0228" : "2916", null);
		return inst;
	}

	/** The lpar instances of the cec, other than lparID and the excluded ones. */
	private static Vector otherLpars(int lparID, String cecName, ProviderCIMOMHandle handle, String namespace, Vector excludedLparIDs)
	{
		Vector result = new Vector();
		Vector lpars = null;
		try
		{
			lpars = Access.getLparObjWithAuthFromCec(constructCecPath(cecName, namespace), "ActivateLparProfile", handle, false);
		}
		catch (Throwable t)
		{
			lpars = null;
		}
		if (lpars == null) return result;
		for (Enumeration e = lpars.elements(); e.hasMoreElements();)
		{
			CIMInstance lpar = (CIMInstance) e.nextElement();
			int id = lparIdOf(lpar);
			if (id < 0 || id == lparID) continue;
			if (excludedLparIDs != null && excludedLparIDs.contains(new UnsignedInt16(id))) continue;
			result.add(lpar);
		}
		return result;
	}

	/** An lpar holds resources that can be taken only while it is not activated (state 0). */
	private static boolean isNotActivated(CIMInstance lpar)
	{
		return longProp(lpar, "PartitionState") == 0;
	}

	private static UnsignedInt16[] ids(Vector v)
	{
		return (UnsignedInt16[]) v.toArray(new UnsignedInt16[v.size()]);
	}

	private static OmLparMgr lparMgr(UnsignedInt16 lparID, OmCecMgr cecMgr)
	{
		try
		{
			return cecMgr.getLparMgr(lparID + "*" + cecMgr.getCecName());
		}
		catch (Throwable t)
		{
			HMCLogger.log("PIResourcesAllocationUtils: no lpar " + lparID + " on " + cecMgr.getCecName());
			return null;
		}
	}

	private static UnsignedInt16 u16(long v)
	{
		return new UnsignedInt16((int) Math.max(0, Math.min(0xFFFF, v)));
	}

	// ------------------------------------------------------------------ processors

	/**
	 * The processing units (hundredths of a processor) the cec has free for the lpar: the cec's
	 * available units, in whole processors for a dedicated lpar (procMode 255).
	 */
	public static long getAvailProcessing(CIMInstance lparInst, CIMInstance cecInst, short procMode,
			ProviderCIMOMHandle handle, String namespace)
	{
		long avail = longProp(cecInst, "CurAvailProcUnits");
		if (procMode == DEDICATED_PROC_TYPE)
			avail = (avail / 100) * 100;
		return avail;
	}

	/** The pending processors of the not-activated lpars of the cec whose type the mask allows. */
	static LparProcValuePair[] getLparProcInfo(int lparID, String cecName, ProviderCIMOMHandle handle,
			String namespace, int donorTypes, Vector excludedLparIDs)
	{
		Vector pairs = new Vector();
		Vector lpars = otherLpars(lparID, cecName, handle, namespace, excludedLparIDs);
		for (int i = 0; i < lpars.size(); i++)
		{
			CIMInstance lpar = (CIMInstance) lpars.elementAt(i);
			if (!isNotActivated(lpar)) continue;
			if (!donorAllowed(lpar, donorTypes)) continue;
			LparProcValuePair p = new LparProcValuePair();
			p.lparID = lparIdOf(lpar);
			p.procType = (short) longProp(lpar, "PendProcMode");
			if (p.procType == DEDICATED_PROC_TYPE)
			{
				p.procAmount = longProp(lpar, "PendAllocProcs") * 100;
				p.minProcAmount = longProp(lpar, "PendMinProcs") * 100;
			}
			else
			{
				p.procAmount = longProp(lpar, "PendAllocProcUnits");
				p.minProcAmount = longProp(lpar, "PendMinProcUnits");
			}
			p.virProcAmount = longProp(lpar, "PendAllocProcs");
			if (p.procAmount > 0) pairs.add(p);
		}
		return (LparProcValuePair[]) pairs.toArray(new LparProcValuePair[pairs.size()]);
	}

	/**
	 * Whether the lpar's type is in the donor mask (PIBsrAllocationUtils' type bits: 1 RPA,
	 * 2 RPA megamouth, 4 OS/400, 8 I/O server). A mask of 0 or ALL_LPAR_TYPES allows any lpar.
	 */
	private static boolean donorAllowed(CIMInstance lpar, int donorTypes)
	{
		if (donorTypes == 0 || donorTypes == ALL_LPAR_TYPES) return true;
		int state = (int) longProp(lpar, "DefinitionState");
		int bit;
		if (state >= 1 && state <= 4) bit = PIBsrAllocationUtils.RPA_LPAR_BIT;
		else if (state == 65 || state == 66) bit = PIBsrAllocationUtils.RPA_MEGAMOUTH_LPAR_BIT;
		else if (state == 129 || state == 130) bit = PIBsrAllocationUtils.OS400_LPAR_BIT;
		else bit = PIBsrAllocationUtils.RPA_IOSERVER_LPAR_BIT;
		return (donorTypes & bit) != 0;
	}

	/**
	 * Takes processing units from the not-activated lpars, smallest first: first what each has
	 * above its minimum, then, if that is short, whole allocations. The result names each lpar and
	 * the units it keeps; allocatedProcUnits is what was found (at most amountNeeded).
	 */
	static AllocProcAndLparInfo checkProcsForSteal(long amountNeeded, LparProcValuePair pairs[])
	{
		AllocProcAndLparInfo ret = new AllocProcAndLparInfo();
		Vector lparIDs = new Vector();
		long found = 0;
		if (pairs != null && amountNeeded > 0)
		{
			Arrays.sort(pairs, new PIProcComparator());
			for (int pass = 0; pass < 2 && found < amountNeeded; pass++)
			{
				for (int i = 0; i < pairs.length && found < amountNeeded; i++)
				{
					LparProcValuePair p = pairs[i];
					UnsignedInt16 id = new UnsignedInt16(p.lparID);
					long keeps = ret.lparProcSettings.containsKey(id)
						? ((UnsignedInt32) ret.lparProcSettings.get(id)).longValue() : p.procAmount;
					long floor = pass == 0 ? Math.min(p.minProcAmount, keeps) : 0;
					long spare = keeps - floor;
					if (spare <= 0) continue;
					long take = Math.min(spare, amountNeeded - found);
					if (p.procType == DEDICATED_PROC_TYPE)
						take = Math.min(spare, ((take + 99) / 100) * 100);
					found += take;
					if (!lparIDs.contains(id)) lparIDs.add(id);
					ret.lparProcSettings.put(id, new UnsignedInt32(keeps - take));
					ret.lparProcTypes.put(id, new UnsignedInt8(p.procType));
				}
			}
		}
		ret.lparIDs = ids(lparIDs);
		ret.allocatedProcUnits = new UnsignedInt32(Math.min(found, Math.max(amountNeeded, 0)));
		return ret;
	}

	/**
	 * Checks that the lpar can have desiredProcUnits (at least requiredProcUnits) processing
	 * units, counting its own current units, the cec's free units and, when those are short, the
	 * pending units of not-activated lpars whose type donorTypes allows. Dedicated lpars (procMode
	 * 255) count whole processors. Throws 3622 when even the required amount is not there.
	 * With i5OSCheck the i5/OS processor capacity of the cec is checked too and a grant above it is
	 * flagged in i5OSCapacityCheckingFailed.
	 */
	public static AllocProcAndLparInfo checkProcsForAlloc(CIMInstance lparInst, short procMode, CIMInstance cecInst,
			int clusterID, long desiredProcUnits, ProviderCIMOMHandle handle, String namespace, short sharingMode,
			long requiredProcUnits, int desiredProcs, int requiredProcs, int donorTypes, boolean i5OSCheck)
		throws PIHscServerException
	{
		Trace.trace("appahscT", "-> PIResourcesAllocationUtils.checkProcsForAlloc");
		boolean dedicated = procMode == DEDICATED_PROC_TYPE;
		long current = dedicated ? longProp(lparInst, "CurAllocProcs") * 100 : longProp(lparInst, "CurAllocProcUnits");
		long available = current + getAvailProcessing(lparInst, cecInst, procMode, handle, namespace);

		AllocProcAndLparInfo ret;
		if (available >= desiredProcUnits)
		{
			ret = new AllocProcAndLparInfo();
			ret.lparIDs = new UnsignedInt16[0];
			ret.allocatedProcUnits = new UnsignedInt32(desiredProcUnits);
		}
		else
		{
			String cecName = (String) cecInst.getProperty("Name").getValue().getValue();
			LparProcValuePair pairs[] = getLparProcInfo(lparIdOf(lparInst), cecName, handle, namespace, donorTypes, null);
			ret = checkProcsForSteal(desiredProcUnits - available, pairs);
			long granted = available + ret.allocatedProcUnits.longValue();
			if (granted < requiredProcUnits)
			{
				HMCLogger.log("checkProcsForAlloc: " + granted + " of " + requiredProcUnits + " units");
				throw new PIHscServerException("3622",
					new String[] { Double.toString(granted / 100.0), Double.toString(requiredProcUnits / 100.0) }, null);
			}
			ret.allocatedProcUnits = new UnsignedInt32(Math.min(granted, desiredProcUnits));
		}
		long units = ret.allocatedProcUnits.longValue();
		int procs = dedicated ? (int) (units / 100) : desiredProcs;
		if (!dedicated && procs * 100L < units) procs = (int) ((units + 99) / 100);
		ret.allocatedProc = new UnsignedInt16(Math.max(procs, requiredProcs));
		if (i5OSCheck)
		{
			long i5Max = longProp(cecInst, "MaxI5OSProcUnits");
			if (i5Max > 0 && units > i5Max) ret.i5OSCapacityCheckingFailed = true;
		}
		Trace.trace("appahscT", "PIResourcesAllocationUtils.checkProcsForAlloc <- " + ret);
		return ret;
	}

	/**
	 * Activation's processor check: the profile's desired and minimum processors (units for a
	 * shared lpar) against what checkProcsForAlloc finds. Null when the minimum is not there.
	 */
	public static AllocProcAndLparInfo checkProcForAllocation(FspLparProcessingInfo profProcInfo, CIMObjectPath lparPath,
			String cecName, ProviderCIMOMHandle handle, Vector excludedLparIDs)
		throws PIHscServerException
	{
		String namespace = lparPath.getNameSpace();
		CIMInstance cec = getInstance(handle, constructCecPath(cecName, namespace), "cec");
		CIMInstance lpar = getInstance(handle, lparPath, "lpar");
		short procType = profProcInfo.getProcType() == null ? 0 : profProcInfo.getProcType().shortValue();
		boolean dedicated = procType == DEDICATED_PROC_TYPE;
		int desiredProcs = profProcInfo.getAllocProcs() == null ? 0 : profProcInfo.getAllocProcs().intValue();
		int minProcs = profProcInfo.getMinProcs() == null ? 0 : profProcInfo.getMinProcs().intValue();
		long desired = dedicated || profProcInfo.getAllocProcUnits() == null ? desiredProcs * 100L : profProcInfo.getAllocProcUnits().longValue();
		long required = dedicated || profProcInfo.getMinProcUnits() == null ? minProcs * 100L : profProcInfo.getMinProcUnits().longValue();
		long current = dedicated ? longProp(lpar, "CurAllocProcs") * 100 : longProp(lpar, "CurAllocProcUnits");
		long available = current + getAvailProcessing(lpar, cec, procType, handle, namespace);
		AllocProcAndLparInfo ret;
		if (available >= desired)
		{
			ret = new AllocProcAndLparInfo();
			ret.lparIDs = new UnsignedInt16[0];
			ret.allocatedProcUnits = new UnsignedInt32(desired);
		}
		else
		{
			LparProcValuePair pairs[] = getLparProcInfo(lparIdOf(lpar), cecName, handle, namespace, ALL_LPAR_TYPES, excludedLparIDs);
			ret = checkProcsForSteal(desired - available, pairs);
			long granted = available + ret.allocatedProcUnits.longValue();
			if (granted < required) return null;
			ret.allocatedProcUnits = new UnsignedInt32(Math.min(granted, desired));
		}
		long units = ret.allocatedProcUnits.longValue();
		ret.allocatedProc = new UnsignedInt16(dedicated ? (int) (units / 100) : Math.max(desiredProcs, (int) ((units + 99) / 100)));
		return ret;
	}

	/**
	 * Writes the processors activation found to the lpar's pending settings (profile's minimum and
	 * maximum, the granted amount).
	 */
	public static void setPendingProc(UnsignedInt16 lparID, AllocProcAndLparInfo procConfigData,
			FspLparProcessingInfo profProcInfo, OmCecMgr cecMgr) throws PIHscServerException
	{
		FspLparProcessingInfo info = new FspLparProcessingInfo();
		info.setProcType(profProcInfo.getProcType());
		info.setSharingMode(profProcInfo.getSharingMode());
		info.setUncappedWeight(profProcInfo.getUncappedWeight());
		info.setDonorMode(profProcInfo.getDonorMode());
		info.setMinProcs(profProcInfo.getMinProcs());
		info.setMaxProcs(profProcInfo.getMaxProcs());
		info.setMinProcUnits(profProcInfo.getMinProcUnits());
		info.setMaxProcUnits(profProcInfo.getMaxProcUnits());
		boolean dedicated = profProcInfo.getProcType() != null && profProcInfo.getProcType().shortValue() == DEDICATED_PROC_TYPE;
		if (dedicated)
		{
			info.setAllocProcs(procConfigData.allocatedProc != null ? procConfigData.allocatedProc
				: u16(procConfigData.allocatedProcUnits.longValue() / 100));
		}
		else
		{
			info.setAllocProcs(procConfigData.allocatedProc != null ? procConfigData.allocatedProc : profProcInfo.getAllocProcs());
			info.setAllocProcUnits(procConfigData.allocatedProcUnits);
		}
		setPendingProc(lparID, info, cecMgr);
	}

	/** Writes the given pending processor settings to the managed system and the repository. */
	public static void setPendingProc(UnsignedInt16 lparID, FspLparProcessingInfo info, OmCecMgr cecMgr)
		throws PIHscServerException
	{
		FspCmdHelper cmd = cecMgr.getCmdHelper();
		boolean dedicated = info.getProcType() != null && info.getProcType().shortValue() == DEDICATED_PROC_TYPE;
		UnsignedInt16 min = info.getMinProcs() != null ? info.getMinProcs() : UNSET16;
		UnsignedInt16 max = info.getMaxProcs() != null ? info.getMaxProcs() : UNSET16;
		try
		{
			if (dedicated)
			{
				if (cecMgr.isLPARSharedDedicatedProcSupported())
					cmd.setLparPendingSharedDedicatedProcessors(lparID, min, info.getAllocProcs(), max);
				else
					cmd.setLparPendingDedicatedProcessors(lparID, min, info.getAllocProcs(), max);
			}
			else
			{
				cmd.setLparPendingSharedProcessors(lparID, info.getProcType(), min, info.getAllocProcs(), max,
					info.getMinProcUnits() != null ? info.getMinProcUnits() : UNSET32, info.getAllocProcUnits(),
					info.getMaxProcUnits() != null ? info.getMaxProcUnits() : UNSET32,
					info.getUncappedWeight() != null ? info.getUncappedWeight() : new UnsignedInt8((short) 0));
			}
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("03F4", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null)
			new OmLparActResourceUpdater(mgr).updateLparPendProcInfo(info.getProcType(), info.getSharingMode(),
				info.getMinProcs(), info.getAllocProcs(), info.getMaxProcs(), info.getMinProcUnits(),
				info.getAllocProcUnits(), info.getMaxProcUnits(), info.getUncappedWeight());
	}

	/** Gives back the lpar's pending processors (all set to 0). */
	public static void freeProcs(UnsignedInt16 lparID, UnsignedInt8 procType, OmCecMgr cecMgr) throws PIHscServerException
	{
		UnsignedInt16 zero16 = new UnsignedInt16(0);
		UnsignedInt32 zero32 = new UnsignedInt32(0);
		try
		{
			if (procType != null && procType.shortValue() == DEDICATED_PROC_TYPE)
				cecMgr.getCmdHelper().setLparPendingDedicatedProcessors(lparID, zero16, zero16, zero16);
			else
				cecMgr.getCmdHelper().setLparPendingSharedProcessors(lparID, procType, zero16, zero16, zero16,
					zero32, zero32, zero32, new UnsignedInt8((short) 0));
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("03F4", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).freePendingProc(procType);
	}

	/**
	 * The compatibility-mode bit (0..63) as the mask the cec's supported modes are kept in.
	 */
	public static UnsignedInt64 convertProcCompatModeBit(UnsignedInt8 mode)
	{
		UnsignedInt64 mask = FspLparCompatibilityModes.uint8ToUint64(mode);
		return mask != null ? mask : new UnsignedInt64("0");
	}

	/**
	 * Sets the lpar's desired processor compatibility mode on the managed system (keeping its
	 * firmware and VIOS modes) and in the repository; a mode the cec does not support is refused
	 * with 05A1.
	 */
	public static void doProcCompatModeUpdate(UnsignedInt16 lparID, OmCecMgr cecMgr, UnsignedInt8 newMode)
		throws PIHscServerException
	{
		if (newMode == null) return;
		long supported = cecMgr.getSupportedProcCompatModes().longValue();
		long requested = convertProcCompatModeBit(newMode).longValue();
		if (!newMode.equals(DEFAULT_COMPAT_MODE_UINT8) && (supported & requested) != requested)
			throw new PIHscServerException("05A1", null);
		try
		{
			FspLparCompatibilityModes modes = cecMgr.getCmdHelper().getLparCompatibilityModes(lparID);
			if (modes.getProcModeUint8().equals(newMode)) return;
			cecMgr.getCmdHelper().setParCompatibilityModes(lparID, convertProcCompatModeBit(newMode),
				modes.getFirmwareMode(), modes.getViosMode());
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("05A2", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null)
		{
			try { mgr.getObject().setProperty(R50Partition.Index_ProcCompatMode, newMode); } catch (Throwable t) { t.printStackTrace(); }
		}
	}

	// ------------------------------------------------------------------ interactive performance

	/**
	 * Checks the interactive (5250 CPW) performance the lpar asks for, as a share of its
	 * processing units, against the cec's available interactive performance and what
	 * not-activated lpars hold. Null when not even the minimum is there.
	 */
	public static Alloc5250CPWAndLparInfo checkInterPerfForAlloc(UnsignedInt16 minPerf, UnsignedInt16 desiredPerf,
			UnsignedInt16 maxPerf, UnsignedInt32 allocatedProcUnits, CIMObjectPath lparPath, String cecName,
			ProviderCIMOMHandle handle, Vector excludedLparIDs) throws PIHscServerException
	{
		String namespace = lparPath.getNameSpace();
		CIMInstance cec = getInstance(handle, constructCecPath(cecName, namespace), "cec");
		CIMInstance lpar = getInstance(handle, lparPath, "lpar");
		int min = minPerf == null ? 0 : minPerf.intValue();
		int desired = desiredPerf == null ? min : desiredPerf.intValue();
		if (maxPerf != null && desired > maxPerf.intValue()) desired = maxPerf.intValue();
		long available = longProp(cec, "CurAvailInteractive") + longProp(lpar, "CurAllocInteractivePerf");
		Alloc5250CPWAndLparInfo ret = new Alloc5250CPWAndLparInfo();
		Vector lparIDs = new Vector();
		if (available < desired)
		{
			Vector lpars = otherLpars(lparIdOf(lpar), cecName, handle, namespace, excludedLparIDs);
			for (int i = 0; i < lpars.size() && available < desired; i++)
			{
				CIMInstance other = (CIMInstance) lpars.elementAt(i);
				if (!isNotActivated(other)) continue;
				long held = longProp(other, "PendAllocInteractivePerf");
				if (held <= 0) continue;
				long take = Math.min(held, desired - available);
				available += take;
				UnsignedInt16 id = new UnsignedInt16(lparIdOf(other));
				lparIDs.add(id);
				ret.lpar5250CPWSettings.put(id, new UnsignedInt16((int) (held - take)));
			}
		}
		if (available < min) return null;
		ret.lparIDs = ids(lparIDs);
		ret.allocated5250CPW = new UnsignedInt16((int) Math.min(available, desired));
		return ret;
	}

	/** The DLPAR form: the interactive performance granted (0 when there is none). */
	public static UnsignedInt16 checkInterPerfForAlloc(UnsignedInt16 minPerf, UnsignedInt16 desiredPerf,
			UnsignedInt16 maxPerf, UnsignedInt32 allocatedProcUnits, CIMObjectPath lparPath, String cecName,
			ProviderCIMOMHandle handle) throws PIHscServerException
	{
		Alloc5250CPWAndLparInfo info = checkInterPerfForAlloc(minPerf, desiredPerf, maxPerf, allocatedProcUnits,
			lparPath, cecName, handle, null);
		return info == null || info.allocated5250CPW == null ? new UnsignedInt16(0) : info.allocated5250CPW;
	}

	public static void setPendingInteractivePerf(UnsignedInt16 lparID, UnsignedInt16 min, UnsignedInt16 alloc,
			UnsignedInt16 max, OmCecMgr cecMgr) throws PIHscServerException
	{
		try
		{
			cecMgr.getCmdHelper().setLparPendingPerformance(lparID, min, alloc, max);
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("03F7", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).updateLparPendCPWInfo(min, alloc, max);
	}

	public static void free5250CPW(UnsignedInt16 lparID, OmCecMgr cecMgr) throws PIHscServerException
	{
		UnsignedInt16 zero = new UnsignedInt16(0);
		try
		{
			cecMgr.getCmdHelper().setLparPendingPerformance(lparID, zero, zero, zero);
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("03F7", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).free5250();
	}

	// ------------------------------------------------------------------ memory

	/**
	 * The memory (MB) the cec has free for the lpar: its current available memory.
	 */
	public static long getAvailableMem(CIMInstance lparInst, CIMInstance cecInst, ProviderCIMOMHandle handle, String namespace)
	{
		return longProp(cecInst, "CurAvailMem");
	}

	/**
	 * The memory of the not-activated lpars of the cec (other than lparID), for stealing. Only
	 * lpars whose ID is below maxLparID + 1 are listed (65535 lists all).
	 */
	public static MemoryTable getLparMemInfo(int lparID, String lparName, ProviderCIMOMHandle handle, String cecName, int maxLparID)
	{
		return getLparMemInfo(lparID, handle, cecName, NAMESPACE, maxLparID, null);
	}

	static MemoryTable getLparMemInfo(int lparID, ProviderCIMOMHandle handle, String cecName, String namespace,
			int maxLparID, Vector excludedLparIDs)
	{
		MemoryTable table = new MemoryTable();
		Vector pairs = new Vector();
		Vector lpars = otherLpars(lparID, cecName, handle, namespace, excludedLparIDs);
		for (int i = 0; i < lpars.size(); i++)
		{
			CIMInstance lpar = (CIMInstance) lpars.elementAt(i);
			int id = lparIdOf(lpar);
			if (id > maxLparID || !isNotActivated(lpar)) continue;
			LparMemValuePair p = new LparMemValuePair();
			p.lparID = id;
			p.memAmount = longProp(lpar, "PendAllocMem");
			p.minMemAmount = longProp(lpar, "PendMinMem");
			p.reserv1MemAmount = longProp(lpar, "Reserve1PendAllocMem");
			p.reserv2MemAmount = longProp(lpar, "Reserve2PendAllocMem");
			if (p.memAmount + p.reserv1MemAmount + p.reserv2MemAmount > 0) pairs.add(p);
		}
		table.lparMemValPairs = (LparMemValuePair[]) pairs.toArray(new LparMemValuePair[pairs.size()]);
		return table;
	}

	/**
	 * Takes amountNeeded MB from the lpars in the list, smallest first: first what each has above
	 * its minimum, then whole allocations (reserved memory included). The result names each lpar
	 * and the memory it keeps; allocatedMem is what was found. With allowPartial a shortfall still
	 * gives a result, without it a shortfall gives what was found as well (the caller compares).
	 */
	public static AllocMemAndLparInfo checkMemForSteal(int lparID, long amountNeeded, LparMemValuePair pairs[], boolean allowPartial)
	{
		AllocMemAndLparInfo ret = new AllocMemAndLparInfo();
		Vector idV = new Vector();
		Hashtable keeps = new Hashtable();
		Hashtable keeps1 = new Hashtable();
		Hashtable keeps2 = new Hashtable();
		long found = 0;
		if (pairs != null && amountNeeded > 0)
		{
			Arrays.sort(pairs, new PIMemoryComparator());
			for (int pass = 0; pass < 2 && found < amountNeeded; pass++)
			{
				for (int i = 0; i < pairs.length && found < amountNeeded; i++)
				{
					LparMemValuePair p = pairs[i];
					if (p.lparID == lparID) continue;
					UnsignedInt16 id = new UnsignedInt16(p.lparID);
					long has = keeps.containsKey(id) ? ((Long) keeps.get(id)).longValue() : p.memAmount;
					long floor = pass == 0 ? Math.min(p.minMemAmount, has) : 0;
					long take = Math.min(has - floor, amountNeeded - found);
					if (pass == 1)
					{
						// whole allocations: the reserved memory goes too
						found += p.reserv1MemAmount + p.reserv2MemAmount;
						keeps1.put(id, new Long(0));
						keeps2.put(id, new Long(0));
						take = Math.min(has, Math.max(0, amountNeeded - found));
					}
					if (take <= 0 && pass == 0) continue;
					found += take;
					if (!idV.contains(id)) idV.add(id);
					keeps.put(id, new Long(has - take));
				}
			}
		}
		ret.lparIDs = ids(idV);
		ret.lparMem = new UnsignedInt32[ret.lparIDs.length];
		ret.lparReserv1Mem = new UnsignedInt32[ret.lparIDs.length];
		ret.lparReserv2Mem = new UnsignedInt32[ret.lparIDs.length];
		for (int i = 0; i < ret.lparIDs.length; i++)
		{
			LparMemValuePair p = pairOf(pairs, ret.lparIDs[i].intValue());
			ret.lparMem[i] = new UnsignedInt32(((Long) keeps.get(ret.lparIDs[i])).longValue());
			ret.lparReserv1Mem[i] = new UnsignedInt32(keeps1.containsKey(ret.lparIDs[i]) ? 0 : p.reserv1MemAmount);
			ret.lparReserv2Mem[i] = new UnsignedInt32(keeps2.containsKey(ret.lparIDs[i]) ? 0 : p.reserv2MemAmount);
		}
		ret.allocatedMem = new UnsignedInt32(Math.max(0, Math.min(found, amountNeeded)));
		return ret;
	}

	private static LparMemValuePair pairOf(LparMemValuePair pairs[], int lparID)
	{
		for (int i = 0; i < pairs.length; i++)
			if (pairs[i].lparID == lparID) return pairs[i];
		return new LparMemValuePair();
	}

	/**
	 * Checks that the lpar can have its desired memory (at least the minimum), and the two
	 * reserved ranges of a megamouth lpar, from its own memory, the cec's available memory and the
	 * memory of not-activated lpars. Null when the minimum is not there.
	 */
	public static AllocMemAndLparInfo checkMemForAlloc(UnsignedInt32 minMem, UnsignedInt32 desiredMem, UnsignedInt32 maxMem,
			UnsignedInt32 res1MinMem, UnsignedInt32 res1DesiredMem, UnsignedInt32 res1MaxMem,
			UnsignedInt32 res2MinMem, UnsignedInt32 res2DesiredMem, UnsignedInt32 res2MaxMem,
			CIMObjectPath lparPath, String cecName, ProviderCIMOMHandle handle, boolean reservedMem, Vector excludedLparIDs)
		throws PIHscServerException
	{
		Trace.trace("appahscT", "-> PIResourcesAllocationUtils.checkMemForAlloc");
		String namespace = lparPath.getNameSpace();
		CIMInstance cec = getInstance(handle, constructCecPath(cecName, namespace), "cec");
		CIMInstance lpar = getInstance(handle, lparPath, "lpar");
		long min = minMem == null ? 0 : minMem.longValue();
		long desired = desiredMem == null ? min : desiredMem.longValue();
		long r1 = reservedMem && res1DesiredMem != null ? res1DesiredMem.longValue() : 0;
		long r2 = reservedMem && res2DesiredMem != null ? res2DesiredMem.longValue() : 0;
		long r1Min = reservedMem && res1MinMem != null ? res1MinMem.longValue() : 0;
		long r2Min = reservedMem && res2MinMem != null ? res2MinMem.longValue() : 0;
		long own = longProp(lpar, "CurAllocMem");
		if (reservedMem) own += longProp(lpar, "Reserve1CurAllocMem") + longProp(lpar, "Reserve2CurAllocMem");
		long available = own + getAvailableMem(lpar, cec, handle, namespace);
		long wanted = desired + r1 + r2;

		AllocMemAndLparInfo ret;
		if (available >= wanted)
		{
			ret = new AllocMemAndLparInfo();
			ret.lparIDs = null;
		}
		else
		{
			MemoryTable table = getLparMemInfo(lparIdOf(lpar), handle, cecName, namespace, 65535, excludedLparIDs);
			ret = checkMemForSteal(lparIdOf(lpar), wanted - available, table.lparMemValPairs, true);
			available += ret.allocatedMem.longValue();
			if (ret.lparIDs != null && ret.lparIDs.length == 0) ret.lparIDs = null;
		}
		if (available < min + r1Min + r2Min)
		{
			HMCLogger.log("checkMemForAlloc: " + available + " MB of " + (min + r1Min + r2Min) + " MB");
			return null;
		}
		// the reserved ranges get their desired amounts first when there is room, the rest is the lpar's
		long res1 = Math.min(r1, Math.max(r1Min, available - min - r2Min - r2));
		long res2 = Math.min(r2, Math.max(r2Min, available - min - res1));
		ret.res1AllocatedMem = new UnsignedInt32(res1);
		ret.res2AllocatedMem = new UnsignedInt32(res2);
		ret.allocatedMem = new UnsignedInt32(Math.min(desired, available - res1 - res2));
		Trace.trace("appahscT", "PIResourcesAllocationUtils.checkMemForAlloc <- " + ret);
		return ret;
	}

	/** The DLPAR form (no lpars left out). */
	public static AllocMemAndLparInfo checkMemForAlloc(UnsignedInt32 minMem, UnsignedInt32 desiredMem, UnsignedInt32 maxMem,
			UnsignedInt32 res1MinMem, UnsignedInt32 res1DesiredMem, UnsignedInt32 res1MaxMem,
			UnsignedInt32 res2MinMem, UnsignedInt32 res2DesiredMem, UnsignedInt32 res2MaxMem,
			CIMObjectPath lparPath, String cecName, ProviderCIMOMHandle handle, boolean reservedMem)
		throws PIHscServerException
	{
		return checkMemForAlloc(minMem, desiredMem, maxMem, res1MinMem, res1DesiredMem, res1MaxMem,
			res2MinMem, res2DesiredMem, res2MaxMem, lparPath, cecName, handle, reservedMem, null);
	}

	/**
	 * Finds memNeeded MB for the hypervisor: the cec's available memory first, then memory of
	 * not-activated lpars. Null when it is not there.
	 */
	public static AllocMemAndLparInfo setAsidePHYPMem(long memNeeded, CIMObjectPath lparPath, String cecName,
			ProviderCIMOMHandle handle, Vector excludedLparIDs) throws PIHscServerException
	{
		String namespace = lparPath.getNameSpace();
		CIMInstance cec = getInstance(handle, constructCecPath(cecName, namespace), "cec");
		long available = longProp(cec, "CurAvailMem");
		AllocMemAndLparInfo ret;
		if (available >= memNeeded)
		{
			ret = new AllocMemAndLparInfo();
			ret.allocatedMem = new UnsignedInt32(memNeeded);
			return ret;
		}
		int lparID = -1;
		try { lparID = lparIdOf(getInstance(handle, lparPath, "lpar")); } catch (PIHscServerException e) {}
		MemoryTable table = getLparMemInfo(lparID, handle, cecName, namespace, 65535, excludedLparIDs);
		ret = checkMemForSteal(lparID, memNeeded - available, table.lparMemValPairs, true);
		if (available + ret.allocatedMem.longValue() < memNeeded) return null;
		ret.allocatedMem = new UnsignedInt32(memNeeded);
		return ret;
	}

	/**
	 * The memory (MB) the hypervisor needs besides memNeeded when a partition's memory grows by
	 * memNeeded: the memory rounded up to whole memory blocks (lmbSize MB) plus the blocks the
	 * hypervisor asks for its page table of that memory.
	 */
	public static long getAdditionPhypMemNeeded(long memNeeded, long lmbSize, FspCmdHelper cmdHelper)
	{
		if (lmbSize <= 0) return memNeeded;
		long regions = (memNeeded + lmbSize - 1) / lmbSize;
		long phypRegions = 0;
		try
		{
			FspRequiredMemoryInfo info = cmdHelper.getRequiredMinimumMemoryForMaximum(new UnsignedInt8((short) 0),
				new UnsignedInt8((short) 0), new UnsignedInt32(regions), 0);
			if (info != null && info.getReqMemRegionsAssignedToPhyp() != null)
				phypRegions = info.getReqMemRegionsAssignedToPhyp().longValue();
		}
		catch (Throwable t)
		{
			HMCLogger.log("getAdditionPhypMemNeeded: no page-table size from the managed system: " + t);
		}
		return (regions + phypRegions) * lmbSize;
	}

	private static long lmbSize(OmCecMgr cecMgr)
	{
		long lmb = longProp(cecMgr.getObject(), "LMBSize");
		return lmb > 0 ? lmb : 1;
	}

	private static UnsignedInt32 regions(UnsignedInt32 mb, long lmb)
	{
		if (mb == null) return UNSET32;
		if (mb.longValue() == 0xFFFFFFFFL) return mb;
		return new UnsignedInt32(mb.longValue() / lmb);
	}

	/** Writes pending memory (MB) to the managed system (in memory blocks) and the repository. */
	public static void setPendingMemory(UnsignedInt16 lparID, UnsignedInt32 min, UnsignedInt32 alloc, UnsignedInt32 max,
			UnsignedInt8 hptRatio, OmCecMgr cecMgr) throws PIHscServerException
	{
		long lmb = lmbSize(cecMgr);
		try
		{
			cecMgr.getCmdHelper().setLparPendingMemory(lparID, hptRatio, regions(min, lmb), regions(alloc, lmb), regions(max, lmb));
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("0617", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).updateLparPendMem(min, alloc, max);
	}

	/** Writes a megamouth lpar's two reserved pending memory ranges. */
	public static void setMMLparPendingMemory(UnsignedInt16 lparID, UnsignedInt32 min1, UnsignedInt32 alloc1, UnsignedInt32 max1,
			UnsignedInt32 min2, UnsignedInt32 alloc2, UnsignedInt32 max2, OmCecMgr cecMgr) throws PIHscServerException
	{
		long lmb = lmbSize(cecMgr);
		try
		{
			cecMgr.getCmdHelper().setMMLparPendingMemory(lparID, regions(min1, lmb), regions(alloc1, lmb), regions(max1, lmb),
				regions(min2, lmb), regions(alloc2, lmb), regions(max2, lmb));
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("0617", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).updateMMLparPendMem(min1, alloc1, max1, min2, alloc2, max2);
	}

	public static void freeMem(UnsignedInt16 lparID, OmCecMgr cecMgr) throws PIHscServerException
	{
		UnsignedInt32 zero = new UnsignedInt32(0);
		try
		{
			cecMgr.getCmdHelper().setLparPendingMemory(lparID, new UnsignedInt8((short) 255), zero, zero, zero);
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("0617", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).freePendingMem();
	}

	/**
	 * Whether the pending memory of all lpars plus the cec's pending available memory is more
	 * than its configurable memory (pending settings then have to be brought back to current).
	 */
	public static boolean totalPendingOverConfigured(OmCecMgr cecMgr, boolean includeProcs)
	{
		RObject cec = cecMgr.getObject();
		long configurable = longProp(cec, "ConfigurableMem");
		long total = longProp(cec, "PendAvailMem");
		long configurableProcs = longProp(cec, "ConfigurableProcUnits");
		long totalProcs = longProp(cec, "PendAvailProcUnits");
		Hashtable lpars = cecMgr.getLparMgrHash();
		if (lpars != null)
		{
			for (Iterator i = lpars.values().iterator(); i.hasNext();)
			{
				Object o = i.next();
				if (!(o instanceof OmLparMgr)) continue;
				RObject lpar = ((OmLparMgr) o).getObject();
				total += longProp(lpar, "PendAllocMem") + longProp(lpar, "Reserve1PendAllocMem") + longProp(lpar, "Reserve2PendAllocMem");
				totalProcs += longProp(lpar, "PendAllocProcUnits");
			}
		}
		return total > configurable || (includeProcs && totalProcs > configurableProcs);
	}

	/** Sets the lpar's pending memory back to its current memory. */
	public static void syncPendMemToCur(OmCecMgr cecMgr, OmLparMgr lparMgr) throws PIHscServerException
	{
		if (lparMgr == null) return;
		RObject lpar = lparMgr.getObject();
		UnsignedInt16 id = idOf(lparMgr);
		long cur = longProp(lpar, "CurAllocMem");
		if (longProp(lpar, "PendAllocMem") == cur) return;
		setPendingMemory(id, new UnsignedInt32(longProp(lpar, "CurMinMem")), new UnsignedInt32(cur),
			new UnsignedInt32(longProp(lpar, "CurMaxMem")), cecMgr.getRecommandedHptRatio(), cecMgr);
	}

	/** Sets pending memory back to current for every lpar (other than lparMgr's) the caller may act on. */
	public static void syncAllAccessiblePendResToCur(OmCecMgr cecMgr, OmLparMgr lparMgr, ProviderCIMOMHandle handle, boolean includeProcs)
		throws PIHscServerException
	{
		Vector ids;
		try { ids = getAccessibleLparIds(cecMgr.getCecName(), NAMESPACE, handle); } catch (CIMException e) { return; }
		if (ids == null) return;
		UnsignedInt16 self = lparMgr == null ? null : idOf(lparMgr);
		for (int i = 0; i < ids.size(); i++)
		{
			UnsignedInt16 id = (UnsignedInt16) ids.elementAt(i);
			if (id.equals(self)) continue;
			OmLparMgr other = lparMgr(id, cecMgr);
			if (other == null) continue;
			syncPendMemToCur(cecMgr, other);
		}
	}

	private static UnsignedInt16 idOf(OmLparMgr lparMgr)
	{
		String name = lparMgr.getLparName();
		return new UnsignedInt16(Integer.parseInt(name.substring(0, name.indexOf('*'))));
	}

	// ------------------------------------------------------------------ huge pages

	/**
	 * Checks the huge page regions the lpar asks for against the cec's available regions and those
	 * of not-activated lpars. Null when the minimum is not there.
	 */
	public static AllocHugePageMemAndLparInfo checkHugePageMemForAlloc(UnsignedInt16 minPages, UnsignedInt16 desiredPages,
			UnsignedInt16 maxPages, CIMObjectPath lparPath, String cecName, ProviderCIMOMHandle handle, Vector excludedLparIDs)
		throws PIHscServerException
	{
		String namespace = lparPath.getNameSpace();
		CIMInstance cec = getInstance(handle, constructCecPath(cecName, namespace), "cec");
		CIMInstance lpar = getInstance(handle, lparPath, "lpar");
		int min = minPages == null ? 0 : minPages.intValue();
		int desired = desiredPages == null ? min : desiredPages.intValue();
		long available = longProp(cec, "CurAvailHugePageRegions") + longProp(lpar, "CurAllocHugePageRegions");
		AllocHugePageMemAndLparInfo ret = new AllocHugePageMemAndLparInfo();
		Vector idV = new Vector();
		Vector keepV = new Vector();
		if (available < desired)
		{
			Vector pairs = new Vector();
			Vector lpars = otherLpars(lparIdOf(lpar), cecName, handle, namespace, excludedLparIDs);
			for (int i = 0; i < lpars.size(); i++)
			{
				CIMInstance other = (CIMInstance) lpars.elementAt(i);
				if (!isNotActivated(other)) continue;
				LparHugePageMemValuePair p = new LparHugePageMemValuePair();
				p.lparID = lparIdOf(other);
				p.memAmount = longProp(other, "PendAllocHugePageRegions");
				p.minMemAmount = longProp(other, "PendMinHugePageRegions");
				if (p.memAmount > 0) pairs.add(p);
			}
			LparHugePageMemValuePair list[] = (LparHugePageMemValuePair[]) pairs.toArray(new LparHugePageMemValuePair[pairs.size()]);
			Arrays.sort(list, new PIHugePageMemoryComparator());
			for (int i = 0; i < list.length && available < desired; i++)
			{
				long take = Math.min(list[i].memAmount, desired - available);
				available += take;
				idV.add(new UnsignedInt16(list[i].lparID));
				keepV.add(new UnsignedInt16((int) (list[i].memAmount - take)));
			}
		}
		if (available < min) return null;
		ret.lparIDs = idV.isEmpty() ? null : ids(idV);
		ret.lparMem = (UnsignedInt16[]) keepV.toArray(new UnsignedInt16[keepV.size()]);
		ret.allocatedHugePageMem = new UnsignedInt16((int) Math.min(available, desired));
		return ret;
	}

	public static void setPendingHugePageMemory(UnsignedInt16 lparID, UnsignedInt16 min, UnsignedInt16 alloc, UnsignedInt16 max,
			OmCecMgr cecMgr) throws PIHscServerException
	{
		try
		{
			cecMgr.getCmdHelper().setLparPendingHugePageMemory(lparID, alloc, min, max);
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("0617", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).updateLparPendHugePageMem(min, alloc, max);
	}

	public static void freeHugePages(UnsignedInt16 lparID, OmCecMgr cecMgr) throws PIHscServerException
	{
		UnsignedInt16 zero = new UnsignedInt16(0);
		setPendingHugePageMemory(lparID, zero, zero, zero, cecMgr);
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).freePendingHugePages();
	}

	// ------------------------------------------------------------------ I/O

	/**
	 * The I/O slots of the cec: each slot instance with its bus and its owning lpar, keyed by
	 * DRC index. lparID is the lpar being worked on (kept for the callers' logs).
	 */
	public static IOInfo buildIOInfo(CIMObjectPath cecPath, UnsignedInt16 lparID, ProviderCIMOMHandle handle)
	{
		IOInfo info = new IOInfo();
		String ns = cecPath.getNameSpace() != null ? cecPath.getNameSpace() : NAMESPACE;
		try
		{
			Vector drawers = CimomWrapper.associators(handle, new CIMObjectPath("IBMHSC_UsingIODrawer", ns), cecPath,
				"IBMHSC_IODrawer", "Antecedent", "Dependent", false, false, null);
			for (int d = 0; drawers != null && d < drawers.size(); d++)
			{
				CIMInstance drawer = (CIMInstance) drawers.elementAt(d);
				CIMObjectPath drawerPath = new CIMObjectPath(drawer.getClassName(), drawer.getKeyValuePairs());
				drawerPath.setNameSpace(ns);
				Vector buses = CimomWrapper.associators(handle, new CIMObjectPath("IBMHSC_IODrawerPCIBus", ns), drawerPath,
					"IBMHSC_PCIBus", "GroupComponent", "PartComponent", false, false, null);
				for (int b = 0; buses != null && b < buses.size(); b++)
				{
					CIMInstance bus = (CIMInstance) buses.elementAt(b);
					CIMObjectPath busPath = new CIMObjectPath(bus.getClassName(), bus.getKeyValuePairs());
					busPath.setNameSpace(ns);
					Vector slots = CimomWrapper.associators(handle, new CIMObjectPath("IBMHSC_SlotInBus", ns), busPath,
						"IBMHSC_PCISlot", "Antecedent", "Dependent", false, false, null);
					for (int s = 0; slots != null && s < slots.size(); s++)
					{
						CIMInstance slot = (CIMInstance) slots.elementAt(s);
						SlotInstLparIDPair pair = new SlotInstLparIDPair();
						pair.ioSlotInst = slot;
						pair.busOP = busPath;
						long owner = longProp(slot, "CurLockOwnerId");
						pair.lparID = new UnsignedInt16((int) (owner > 0 ? owner : 0xFFFF));
						info.ioSlotInfoTable.put(new UnsignedInt32(drcIndexOf(slot)), pair);
					}
				}
			}
		}
		catch (Throwable t)
		{
			HMCLogger.log("buildIOInfo: " + t);
		}
		return info;
	}

	private static long drcIndexOf(CIMInstance slot)
	{
		try
		{
			String id = (String) slot.getProperty("DeviceID").getValue().getValue();
			return Long.parseLong(id.trim(), 16);
		}
		catch (Throwable t)
		{
			return longProp(slot, "DeviceID");
		}
	}

	/** A slot can be assigned when no lpar holds it (its current lock owner is 0 or unset). */
	public static boolean checkIOSlotStateStatus(CIMInstance ioSlotInst)
	{
		return longProp(ioSlotInst, "CurLockOwnerId") == 0;
	}

	/**
	 * Checks the profile's I/O slots: every required slot must be there and free or held
	 * (pending) by a not-activated lpar; desired slots are taken when they are. Throws 03F5 when a
	 * required slot is held by an activated lpar or is not on the cec.
	 */
	public static AllocIOAndLparInfo checkIOForAlloc(Vector requiredIOs, Vector requiredIOPools, Vector desiredIOs,
			Vector desiredIOPools, Vector profIOPools, UnsignedInt16 lparID, String cecName, ProviderCIMOMHandle handle,
			String namespace, Vector excludedLparIDs) throws PIHscServerException
	{
		AllocIOAndLparInfo ret = new AllocIOAndLparInfo();
		Vector stolen = new Vector();
		boolean any = (requiredIOs != null && !requiredIOs.isEmpty()) || (desiredIOs != null && !desiredIOs.isEmpty());
		if (!any)
		{
			ret.lparIDs = new UnsignedInt16[0];
			return ret;
		}
		IOInfo info = buildIOInfo(constructCecPath(cecName, namespace), lparID, handle);
		Hashtable states = new Hashtable();
		Vector lpars = otherLpars(lparID.intValue(), cecName, handle, namespace, null);
		for (int i = 0; i < lpars.size(); i++)
		{
			CIMInstance l = (CIMInstance) lpars.elementAt(i);
			states.put(new UnsignedInt16(lparIdOf(l)), Boolean.valueOf(isNotActivated(l)));
		}
		for (int pass = 0; pass < 2; pass++)
		{
			Vector slots = pass == 0 ? requiredIOs : desiredIOs;
			Vector pools = pass == 0 ? requiredIOPools : desiredIOPools;
			for (int i = 0; slots != null && i < slots.size(); i++)
			{
				UnsignedInt32 drc = toDrc(slots.elementAt(i));
				SlotInstLparIDPair pair = (SlotInstLparIDPair) info.ioSlotInfoTable.get(drc);
				boolean usable = pair != null;
				if (usable && pair.lparID.intValue() != 0xFFFF && !pair.lparID.equals(lparID))
				{
					Boolean notActive = (Boolean) states.get(pair.lparID);
					usable = notActive != null && notActive.booleanValue()
						&& (excludedLparIDs == null || !excludedLparIDs.contains(pair.lparID));
					if (usable && !stolen.contains(pair.lparID)) stolen.add(pair.lparID);
				}
				if (!usable)
				{
					if (pass == 0)
						throw new PIHscServerException("03F5", new String[] { String.valueOf(drc) }, null);
					continue;
				}
				ret.allocatedIOs.add(drc);
				if (pools != null && i < pools.size() && pools.elementAt(i) != null)
					ret.ioPools.put(drc, pools.elementAt(i));
			}
		}
		ret.lparIDs = ids(stolen);
		return ret;
	}

	private static UnsignedInt32 toDrc(Object o)
	{
		if (o instanceof UnsignedInt32) return (UnsignedInt32) o;
		if (o instanceof Number) return new UnsignedInt32(((Number) o).longValue());
		return new UnsignedInt32(Long.parseLong(o.toString().trim(), 16));
	}

	/** Gives the slots activation found to the lpar (tagged I/O of an OS/400 lpar with them). */
	public static void setPendingIO(UnsignedInt16 lparID, AllocIOAndLparInfo ioConfigData, UnsignedInt32 loadSource,
			UnsignedInt32 altLoadSource, UnsignedInt32 console, UnsignedInt32 altConsole, UnsignedInt32 opsConsole,
			OmCecMgr cecMgr) throws PIHscServerException
	{
		int n = ioConfigData == null ? 0 : ioConfigData.allocatedIOs.size();
		UnsignedInt32 slots[] = new UnsignedInt32[n];
		UnsignedInt8 states[] = new UnsignedInt8[n];
		UnsignedInt16 pools[] = new UnsignedInt16[n];
		for (int i = 0; i < n; i++)
		{
			slots[i] = (UnsignedInt32) ioConfigData.allocatedIOs.elementAt(i);
			states[i] = new UnsignedInt8((short) 1);
			Object pool = ioConfigData.ioPools.get(slots[i]);
			pools[i] = pool instanceof UnsignedInt16 ? (UnsignedInt16) pool : new UnsignedInt16(0xFFFF);
		}
		doSetPendingIO(lparID, slots, states, pools, null, loadSource, altLoadSource, console, altConsole, opsConsole, cecMgr);
	}

	/**
	 * Assigns each slot (DRC index) to the lpar on the managed system, in the state given for it,
	 * with its I/O pool, and records the tagged load source and consoles of an OS/400 lpar.
	 */
	public static void doSetPendingIO(UnsignedInt16 lparID, UnsignedInt32 slots[], UnsignedInt8 slotStates[],
			UnsignedInt16 pools[], Vector unused, UnsignedInt32 loadSource, UnsignedInt32 altLoadSource,
			UnsignedInt32 console, UnsignedInt32 altConsole, UnsignedInt32 opsConsole, OmCecMgr cecMgr)
		throws PIHscServerException
	{
		FspCmdHelper cmd = cecMgr.getCmdHelper();
		try
		{
			for (int i = 0; slots != null && i < slots.length; i++)
			{
				UnsignedInt16 pool = pools != null && i < pools.length && pools[i] != null ? pools[i] : new UnsignedInt16(0xFFFF);
				UnsignedInt8 state = slotStates != null && i < slotStates.length && slotStates[i] != null
					? slotStates[i] : new UnsignedInt8((short) 1);
				cmd.setIoSlotOwnerAndPoolId(slots[i], lparID, pool, state);
			}
			if (loadSource != null || altLoadSource != null || console != null || altConsole != null || opsConsole != null)
				cmd.setTaggedIosForOs400(lparID, new FspTaggedIosForOs400(loadSource, altLoadSource, console, altConsole, opsConsole));
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("03F5", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null && loadSource != null) new OmLparActResourceUpdater(mgr).updateTaggedIoForOS400();
	}

	/** Makes the lpar's I/O pools the given ones (UnsignedInt16 pool IDs) on the managed system and in the repository. */
	public static void setLparIOPools(UnsignedInt16 lparID, Vector ioPools, OmCecMgr cecMgr) throws PIHscServerException
	{
		UnsignedInt16 pools[] = ioPools == null ? new UnsignedInt16[0]
			: (UnsignedInt16[]) ioPools.toArray(new UnsignedInt16[ioPools.size()]);
		try
		{
			cecMgr.getCmdHelper().setLparIoPoolConfiguration(lparID, pools);
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("03F5", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).setLparIOPools(ioPools);
	}

	// ------------------------------------------------------------------ virtual I/O

	/**
	 * Checks the profile's virtual slots: no slot number may pass the maximum number of virtual
	 * slots, nor appear twice. Returns the lpar's current virtual slots (UnsignedInt16) the profile
	 * does not name, which activation clears.
	 */
	public static Set checkVIOForAlloc(UnsignedInt16 lparID, VirtualIOInfo vio, ProviderCIMOMHandle handle, OmCecMgr cecMgr)
		throws PIHscServerException
	{
		int max = vio.maxVIOSlots == null ? 0 : vio.maxVIOSlots.intValue();
		HashSet wanted = new HashSet();
		UnsignedInt16 lists[][] = { vio.virSCSIAdapters, vio.virSerialAdapters, vio.virVASIAdapters,
			vio.virtualLanSlotIDs, vio.virSMCASlotIDs };
		for (int l = 0; l < lists.length; l++)
		{
			for (int i = 0; lists[l] != null && i < lists[l].length; i++)
			{
				UnsignedInt16 slot = lists[l][i];
				if (slot.intValue() >= max)
					throw new PIHscServerException("0618", new String[] { slot.toString(), String.valueOf(max) }, null);
				if (!wanted.add(slot))
					throw new PIHscServerException("0619", new String[] { slot.toString() }, null);
			}
		}
		HashSet toClear = new HashSet();
		try
		{
			FspLparVioSlotStates states = cecMgr.getCmdHelper().getFspLparVioSlotStates(lparID, new UnsignedInt16(0),
				vio.maxVIOSlots == null ? new UnsignedInt16(0xFFFF) : vio.maxVIOSlots);
			VioSlotState current[] = states == null ? null : states.getVioSlotStates();
			for (int i = 0; current != null && i < current.length; i++)
			{
				if (current[i] == null || current[i].slotState == null || current[i].slotState.intValue() == 0) continue;
				if (!wanted.contains(current[i].slotNumber)) toClear.add(current[i].slotNumber);
			}
		}
		catch (Throwable t)
		{
			HMCLogger.log("checkVIOForAlloc: no current virtual slots of lpar " + lparID + ": " + t);
		}
		return toClear;
	}

	/** Trunk adapters of one VLAN must not share a priority. */
	public static void checkVLANPriority(VirtualIOInfo vio, OmCecMgr cecMgr) throws PIHscServerException
	{
		if (vio.virtualLanSlotIDs == null || vio.trunk == null || vio.trunkPriority == null) return;
		Hashtable seen = new Hashtable();
		for (int i = 0; i < vio.virtualLanSlotIDs.length && i < vio.trunk.length && i < vio.trunkPriority.length; i++)
		{
			if (vio.trunk[i].intValue() == 0) continue;
			String key = vio.pVLANID[i] + "/" + vio.trunkPriority[i];
			if (seen.containsKey(key))
				throw new PIHscServerException("061A", new String[] { vio.pVLANID[i].toString(), vio.trunkPriority[i].toString() }, null);
			seen.put(key, vio.virtualLanSlotIDs[i]);
		}
	}

	/**
	 * Checks the profile's virtual ethernet: a trunk adapter on a VLAN where a not-activated lpar
	 * also has a trunk adapter takes the VLAN from it (that lpar's slot is cleared and it becomes
	 * not bootable).
	 */
	public static AllocVethAndLparInfo checkVLANConfig(UnsignedInt16 lparID, VirtualIOInfo vio, OmCecMgr cecMgr)
		throws PIHscServerException
	{
		AllocVethAndLparInfo ret = new AllocVethAndLparInfo();
		Vector notBootable = new Vector();
		HashSet trunkVlans = new HashSet();
		for (int i = 0; vio.virtualLanSlotIDs != null && i < vio.virtualLanSlotIDs.length; i++)
			if (vio.trunk != null && i < vio.trunk.length && vio.trunk[i].intValue() != 0)
				trunkVlans.add(vio.pVLANID[i]);
		if (!trunkVlans.isEmpty())
		{
			Hashtable lpars = cecMgr.getLparMgrHash();
			for (Iterator it = lpars == null ? null : lpars.values().iterator(); it != null && it.hasNext();)
			{
				Object o = it.next();
				if (!(o instanceof OmLparMgr)) continue;
				OmLparMgr other = (OmLparMgr) o;
				UnsignedInt16 otherID = idOf(other);
				if (otherID.equals(lparID) || longProp(other.getObject(), "PartitionState") != 0) continue;
				for (int slot = 0; slot < 0xFFFF; slot++)
				{
					FspVioEtherConfig cfg;
					try
					{
						cfg = cecMgr.getCmdHelper().getVirtualEthernetSlotConfiguration(otherID, new UnsignedInt16(slot));
					}
					catch (Throwable t)
					{
						break;
					}
					if (cfg == null) break;
					UnsignedInt16 pvid = cfg.getPortVid();
					if (pvid != null && trunkVlans.contains(pvid) && cfg.getIsTrunk() != null && cfg.getIsTrunk().intValue() != 0)
					{
						ret.vethToClear.add(new UnsignedInt16[] { otherID, new UnsignedInt16(slot) });
						if (!notBootable.contains(otherID)) notBootable.add(otherID);
					}
				}
			}
		}
		ret.notBootableLpars = ids(notBootable);
		return ret;
	}

	/** Clears the listed virtual slots ({lpar ID, slot ID}) on the managed system and in the repository. */
	public static void clearVIOs(Vector vethToClear, OmCecMgr cecMgr) throws PIHscServerException
	{
		for (int i = 0; vethToClear != null && i < vethToClear.size(); i++)
		{
			UnsignedInt16 pair[] = (UnsignedInt16[]) vethToClear.elementAt(i);
			clearVIO(pair[0], pair[1], cecMgr);
		}
	}

	private static void clearVIO(UnsignedInt16 lparID, UnsignedInt16 slot, OmCecMgr cecMgr) throws PIHscServerException
	{
		try
		{
			cecMgr.getCmdHelper().clearVirtualIoSlotConfiguration(lparID, slot);
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("0618", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null) new OmLparActResourceUpdater(mgr).clearVIO(slot);
	}

	/**
	 * Clears the lpar's virtual slots activation found unused, then sets its pending number of
	 * virtual slots to the profile's maximum.
	 */
	public static void setPendingVIO(UnsignedInt16 lparID, VirtualIOInfo vio, Set vSlotsToClear, OmCecMgr cecMgr)
		throws PIHscServerException
	{
		if (vSlotsToClear != null)
			for (Iterator i = vSlotsToClear.iterator(); i.hasNext();)
				clearVIO(lparID, (UnsignedInt16) i.next(), cecMgr);
		if (vio.maxVIOSlots == null) return;
		try
		{
			cecMgr.getCmdHelper().setLparPendingNumberOfVirtualSlots(lparID, vio.maxVIOSlots);
		}
		catch (PIHscServerException e)
		{
			throw e;
		}
		catch (Throwable e)
		{
			throw new PIHscServerException("0618", e);
		}
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr != null)
		{
			try { mgr.getObject().setProperty(R50Partition.Index_PendMaxVirtualIOSlots, vio.maxVIOSlots); } catch (Throwable t) { t.printStackTrace(); }
		}
	}

	// ------------------------------------------------------------------ the rest of activation

	/**
	 * Sets the lpar's other activation settings: the boot mode, IPL source and keylock position a
	 * caller overrides, or the profile's. rbContaminate is taken and not read.
	 */
	public static void setOtherLparConfigInfo(UnsignedInt16 lparID, boolean rbContaminate, Hashtable profProps,
			UnsignedInt8 bootMode, UnsignedInt8 iplSource, UnsignedInt8 keylock, OmCecMgr cecMgr) throws PIHscServerException
	{
		if (bootMode == null && profProps != null) bootMode = (UnsignedInt8) profProps.get("BootMode");
		if (iplSource == null && profProps != null) iplSource = (UnsignedInt8) profProps.get("IPLSource");
		if (keylock == null && profProps != null) keylock = (UnsignedInt8) profProps.get("KeylockPosition");
		OmLparMgr mgr = lparMgr(lparID, cecMgr);
		if (mgr == null) return;
		RObject lpar = mgr.getObject();
		try
		{
			if (bootMode != null) lpar.setProperty("BootMode", bootMode);
			if (iplSource != null) lpar.setProperty("IPLSource", iplSource);
			if (keylock != null) lpar.setProperty("KeylockPosition", keylock);
		}
		catch (Throwable t)
		{
			HMCLogger.log("setOtherLparConfigInfo: " + t);
		}
	}
}
