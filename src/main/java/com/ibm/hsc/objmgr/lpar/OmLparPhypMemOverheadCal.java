/*
 * Estimates how much hypervisor memory a partition configuration uses, from per-item costs read
 * from one FspCecHvMemoryStats snapshot held for the life of the object. getInstance gets that
 * snapshot through the CEC manager's command helper and wraps it. The two public methods add a
 * base cost for the partition to adapter costs, one for a client partition and one for a server
 * partition. Each adapter cost is the shared per-virtual-slot cost plus a type-specific cost,
 * multiplied by the adapter count, and any statistic missing from the snapshot counts as zero.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCecHvMemoryStats;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class OmLparPhypMemOverheadCal {

	/**
	 * Snapshot that every cost is read from; it is assigned only in the constructor, so results
	 * reflect the statistics at construction time and newer statistics need a new instance.
	 */
	private FspCecHvMemoryStats m_memStats = null;

	//For Hypervisor memory statistics
	private static final int LPAR_TYPE_RPA = 0;
	private static final int LPAR_TYPE_OS400 = 1;
	private static final int LPAR_TYPE_RPA_MEGAMOUTH = 2;
	/**
	 * Adapter kinds used only as switch keys in getPhypMemOverheadForAdapters; their values have
	 * meaning only inside this class.
	 */
	private static final int ADAPTER_TYPE_VSCSI_SERVER = 0;
	private static final int ADAPTER_TYPE_VSCSI_CLIENT = 1;
	private static final int ADAPTER_TYPE_VFC_SERVER = 2;
	private static final int ADAPTER_TYPE_VFC_CLIENT = 3;
	private static final int ADAPTER_TYPE_VETHER = 4;
	private static final int ADAPTER_TYPE_VSERIAL = 5;
	private static final int ADAPTER_TYPE_VSMC = 6;
	private static final int ADAPTER_TYPE_VASI = 7;

	public OmLparPhypMemOverheadCal(FspCecHvMemoryStats memStats) {

		m_memStats = memStats;
	}

	/**
	 * Queries the V2 hypervisor memory statistics on every call, so each instance holds its own
	 * snapshot; a PIHscServerException from the query propagates to the caller.
	 */
	public static OmLparPhypMemOverheadCal getInstance(OmCecMgr cecMgr) throws PIHscServerException{
		FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
		FspCecHvMemoryStats memStats = cmdHelper.getHypervisorMemoryStatisticsV2();
		return new OmLparPhypMemOverheadCal(memStats);
	}

	/**
	 * Client partition total: base cost for defState, two virtual serial adapters counted every
	 * time, then VETHER, VSCSI client, VFC client and VSMC adapters. Example: per-LPAR 400,
	 * per-RPA 100, slot 10, serial 5, VETHER 20, one VETHER adapter and other counts zero, with
	 * defState 1 gives 500 + 2*(10+5) + 1*(10+20) = 560.
	 */
	public long getPhypMemOverheadClt(UnsignedInt8 defState, int etherCount, int scsiCount, int vfcCount, int smcCount){

		HMCLogger.log("getPhypMemOverheadClt() -> defState = " + defState + ", etherCount = " + etherCount + ",  scsiCount = " + scsiCount + ", vfcCount = " +
				vfcCount + ", smcCount = " + smcCount);

		long retValue = 0L;
		long memPerLpar = getPhypMemOverheadPerLpar(defState);
		long memForVSerial = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VSERIAL, 2);
		long memForVEther = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VETHER, etherCount);
		long memForVSCSIClt = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VSCSI_CLIENT, scsiCount);
		long memForVFCClt = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VFC_CLIENT, vfcCount);
		long memForVSMC = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VSMC, smcCount);

		retValue = memPerLpar + memForVSerial + memForVEther + memForVSCSIClt + memForVFCClt + memForVSMC;

		HMCLogger.log("getPhypMemOverheadClt() <> memPerLpar = " + memPerLpar + ", memForVSerial = " + memForVSerial + ", memForVEther = " + memForVEther +
				", memForVSCSIClt = " + memForVSCSIClt + ", memForVFCClt = " + memForVFCClt + ", memForVSMC = " + memForVSMC + ", retValue = " + retValue);

		return retValue;
	}

	public long getPhypMemOverheadServ(boolean includeServLpar, int etherCount, int scsiCount, int vfcCount, int vasiCount, int smcCount){

		// State 4 falls in the group that getPartitionType maps to LPAR_TYPE_RPA, so the server's
		// base cost is per-LPAR plus per-RPA.
		UnsignedInt8 servState = new UnsignedInt8((short)4);

		HMCLogger.log("getPhypMemOverheadServ() -> includeServLpar = " + includeServLpar + ", etherCount = " + etherCount + ",  scsiCount = " + scsiCount + ", vfcCount = " +
				vfcCount + ", vasiCount = " + vasiCount + ", smcCount = " + smcCount);

		long retValue = 0L;
		// When includeServLpar is false, the base cost and the two serial adapters are left out
		// and only the listed adapter costs are summed.
		long memPerLpar = (includeServLpar ? getPhypMemOverheadPerLpar(servState) : 0L);
		long memForVSerial = (includeServLpar ? getPhypMemOverheadForAdapters(ADAPTER_TYPE_VSERIAL, 2) : 0L);
		long memForVEther = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VETHER, etherCount);
		long memForVSCSI = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VSCSI_SERVER, scsiCount);
		long memForVFC = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VFC_SERVER, vfcCount);
		long memForVASI = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VASI, vasiCount);
		long memForVSMC = getPhypMemOverheadForAdapters(ADAPTER_TYPE_VSMC, smcCount);

		retValue = memPerLpar + memForVSerial + memForVEther + memForVSCSI + memForVFC + memForVASI + memForVSMC;

		HMCLogger.log("getPhypMemOverheadServ() <> memPerLpar = " + memPerLpar +
				", memForVSerial = " + memForVSerial +
				", memForVEther = " + memForVEther +
				", memForVSCSI = " + memForVSCSI +
				", memForVFC = " + memForVFC +
				", memForVASI = " + memForVASI +
				", memForVSMC = " + memForVSMC +
				", retValue = " + retValue);

		return retValue;
	}

	/**
	 * Unit cost is per-slot plus the type's own cost, multiplied by count; for example slot 10,
	 * VETHER 20 and count 3 give 90. A count of zero yields 0, and an adapterType with no case
	 * still pays the per-slot cost.
	 */
	private long getPhypMemOverheadForAdapters(int adapterType, int count){
		long memory = getLongFromUint64(m_memStats.getHypMemPerVSlot());
		switch(adapterType){
		case ADAPTER_TYPE_VSCSI_SERVER:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVSCSI());
			break;
		case ADAPTER_TYPE_VSCSI_CLIENT:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVSCSIClt());
			break;
		case ADAPTER_TYPE_VFC_SERVER:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVFC());
			break;
		case ADAPTER_TYPE_VFC_CLIENT:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVFCClt());
			break;
		case ADAPTER_TYPE_VETHER:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVEth());
			break;
		case ADAPTER_TYPE_VSERIAL:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVSerial());
			break;
		case ADAPTER_TYPE_VSMC:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVSMC());
			break;
		case ADAPTER_TYPE_VASI:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerVASI());
			break;
		}
		return memory * count;
	}

	/**
	 * Base cost is per-LPAR plus the extra cost for the partition type; a state that
	 * getPartitionType does not recognise gives -1, matches no case and gets only the per-LPAR
	 * cost.
	 */
	private long getPhypMemOverheadPerLpar(UnsignedInt8 state){
		int partitionType = getPartitionType(state.intValue());
		long memory = getLongFromUint64(m_memStats.getHypMemPerLpar());
		switch(partitionType){
		case LPAR_TYPE_RPA:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerRPA());
			break;
		case LPAR_TYPE_OS400:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerOS400());
			break;
		case LPAR_TYPE_RPA_MEGAMOUTH:
			memory = memory + getLongFromUint64(m_memStats.getHypMemPerMM());
			break;
		}
		return memory;
	}

	/**
	 * Groups raw state values into three partition types: 1 to 4, 129 and 130, and 65 and 66; any
	 * other value returns -1.
	 */
	private int getPartitionType(int stateValue){
		int partitionType = -1;
		switch(stateValue){
		case 2:
		case 1:
		case 4:
		case 3:
			partitionType = LPAR_TYPE_RPA;
			break;
		case 130:
		case 129:
			partitionType = LPAR_TYPE_OS400;
			break;
		case 66:
		case 65:
			partitionType = LPAR_TYPE_RPA_MEGAMOUTH;
			break;
		}
		return partitionType;
	}

	/**
	 * A null statistic becomes zero, so an absent field adds nothing to any sum.
	 */
	private long getLongFromUint64(UnsignedInt64 value){
		return value == null ? 0L : value.longValue();
	}

}
