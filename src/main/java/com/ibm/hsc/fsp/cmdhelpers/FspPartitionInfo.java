/*
 * Issues one GET_PARTITION_INFO hypervisor command for a single partition and exposes the returned
 * Hashtable through typed getters that group related entries into helper objects. The constructor
 * only stores the command manager and partition id, so getPartitionInfo must run before any
 * getter, since every getter reads m_response. Most getters only cast table entries and pass them
 * to a constructor. getLparAttributes and getVPDData can instead hand the same manager and
 * partition id to another helper when a flag in the response points elsewhere. toString joins the
 * raw table with these grouped views.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspPartitionInfo
{
	/**
	 * Pool id that the three processor getters compare against to choose the dedicated form of
	 * FspLparProcessingInfo, which carries no processing units or uncapped weight.
	 */
	private static final int DEDICATED_POOL_ID			= 255;

	/**
	 * Command name sent through doPhypCommand; each KEY_ constant below is a key looked up in the
	 * Hashtable that this command returns.
	 */
	private static final String GET_PARTITION_INFO		= "GET_PARTITION_INFO";

	private static final String KEY_VERSION				= "VERSION";
	private static final String KEY_LENGTH				= "LENGTH";
	private static final String KEY_START_OFFSET		= "START_OFFSET";
	private static final String KEY_DATA_LENGTH			= "DATA_LENGTH";
	private static final String KEY_LPAR_STATE			= "LPAR_STATE";
	private static final String KEY_REDUNDANT_ERROR_PATH = "REDUNDANT_ERROR_PATH";
	private static final String KEY_CLUSTER_LPAR_ID		= "CLUSTER_LPAR_ID";
	private static final String KEY_SHARED_POOL_UTIL_AUTH = "SHARED_POOL_UTIL_AUTH";
	private static final String KEY_NUM_POWER_CNTL_PARTITIONS = "NUM_POWER_CNTL_PARTITIONS";
	private static final String KEY_LPAR_AVAIL_PRIORITY	= "LPAR_AVAIL_PRIORITY";
	private static final String KEY_POWER_CNTL_PARTITION = "POWER_CNTL_PARTITION";
	private static final String KEY_ELECT_ERR_REPORTING	= "ELECT_ERR_REPORTING";
	private static final String KEY_MSP_ATTR			= "MSP_ATTR";
	private static final String KEY_NUMBER_OF_BSR_ARRAYS = "NUMBER_OF_BSR_ARRAYS";
	private static final String KEY_LPAR_NAME			= "LPAR_NAME";
	private static final String KEY_VPD_VERSION			= "VPD_VERSION";
	private static final String KEY_LONG_SERIAL_NUMBER	= "LONG_SERIAL_NUMBER";
	private static final String KEY_SERIAL_NUMBER		= "SERIAL_NUMBER";
	private static final String KEY_TIME_REF_ATTR		= "TIME_REF_ATTR";
	private static final String KEY_PROC_MODE			= "PROC_MODE";
	private static final String KEY_FIRMWARE_MODE		= "FIRMWARE_MODE";
	private static final String KEY_VIOS_MODE			= "VIOS_MODE";
	private static final String KEY_EFFECT_PROC_MODE	= "EFFECT_PROC_MODE";
	private static final String KEY_EFFECT_FIRMWARE_MODE = "EFFECT_FIRMWARE_MODE";
	private static final String KEY_CURR_VIRT_POOL_ID	= "CURR_VIRT_POOL_ID";
	private static final String KEY_CURR_MODE			= "CURR_MODE";
	private static final String KEY_CURR_MIN_PROCS		= "CURR_MIN_PROCS";
	private static final String KEY_CURR_PROCS			= "CURR_PROCS";
	private static final String KEY_CURR_MAX_PROCS		= "CURR_MAX_PROCS";
	private static final String KEY_CURR_DONOR_MODE		= "CURR_DONOR_MODE";
	private static final String KEY_CURR_MIN_PROC_UNITS	= "CURR_MIN_PROC_UNITS";
	private static final String KEY_CURR_PROC_UNITS		= "CURR_PROC_UNITS";
	private static final String KEY_CURR_MAX_PROC_UNITS	= "CURR_MAX_PROC_UNITS";
	private static final String KEY_CURR_UNCAPPED_WEIGHT = "CURR_UNCAPPED_WEIGHT";

	private static final String KEY_PEND_VIRT_POOL_ID	= "PEND_VIRT_POOL_ID";
	private static final String KEY_PEND_MODE			= "PEND_MODE";
	private static final String KEY_PEND_MIN_PROCS		= "PEND_MIN_PROCS";
	private static final String KEY_PEND_PROCS			= "PEND_PROCS";
	private static final String KEY_PEND_MAX_PROCS		= "PEND_MAX_PROCS";
	private static final String KEY_PEND_DONOR_MODE		= "PEND_DONOR_MODE";
	private static final String KEY_PEND_MIN_PROC_UNITS	= "PEND_MIN_PROC_UNITS";
	private static final String KEY_PEND_PROC_UNITS		= "PEND_PROC_UNITS";
	private static final String KEY_PEND_MAX_PROC_UNITS	= "PEND_MAX_PROC_UNITS";
	private static final String KEY_PEND_UNCAPPED_WEIGHT = "PEND_UNCAPPED_WEIGHT";

	private static final String KEY_RUN_VIRT_POOL_ID	= "RUN_VIRT_POOL_ID";
	private static final String KEY_RUN_MODE			= "RUN_MODE";
	private static final String KEY_RUN_DEDICATED_PROCS	= "RUN_DEDICATED_PROCS";
	private static final String KEY_RUN_DONOR_MODE		= "RUN_DONOR_MODE";
	private static final String KEY_RUN_SHARED_PROCS	= "RUN_SHARED_PROCS";
	private static final String KEY_RUN_SHARED_PROC_UNITS= "RUN_SHARED_PROC_UNITS";
	private static final String KEY_RUN_UNCAPPED_WEIGHT	= "RUN_UNCAPPED_WEIGHT";
	private static final String KEY_CURR_MIN_MEMORY		= "CURR_MIN_MEMORY";
	private static final String KEY_CURR_MEMORY			= "CURR_MEMORY";
	private static final String KEY_CURR_MAX_MEMORY		= "CURR_MAX_MEMORY";

	private static final String KEY_PEND_MIN_MEMORY		= "PEND_MIN_MEMORY";
	private static final String KEY_PEND_MEMORY			= "PEND_MEMORY";
	private static final String KEY_PEND_MAX_MEMORY		= "PEND_MAX_MEMORY";

	private static final String KEY_CURR_HPT_RATIO		= "CURR_HPT_RATIO";
	private static final String KEY_PEND_HPT_RATIO		= "PEND_HPT_RATIO";

	private static final String KEY_CURR_MIN_HUGE_PAGE	= "CURR_MIN_HUGE_PAGE";
	private static final String KEY_CURR_HUGE_PAGE		= "CURR_HUGE_PAGE";
	private static final String KEY_CURR_MAX_HUGE_PAGE	= "CURR_MAX_HUGE_PAGE";

	private static final String KEY_PEND_MIN_HUGE_PAGE	= "PEND_MIN_HUGE_PAGE";
	private static final String KEY_PEND_HUGE_PAGE		= "PEND_HUGE_PAGE";
	private static final String KEY_PEND_MAX_HUGE_PAGE	= "PEND_MAX_HUGE_PAGE";
	private static final String KEY_RUN_HUGE_PAGE		= "RUN_HUGE_PAGE";

	private static final String KEY_RUN_MEMORY			= "RUN_MEMORY";
	private static final String KEY_RUN_MIN_MEMORY		= "RUN_MIN_MEMORY";
	private static final String KEY_LS_DRC				= "LS_DRC";
	private static final String KEY_ALT_LS_DRC			= "ALT_LS_DRC";
	private static final String KEY_CONSOLE_DRC			= "CONSOLE_DRC";
	private static final String KEY_ALT_CONSOLE_DRC		= "ALT_CONSOLE_DRC";
	private static final String KEY_ECS_DRC				= "ECS_DRC";
	private static final String KEY_OLD_ALT_LS_DRC		= "OLD_ALT_LS_DRC";
	private static final String KEY_VRM_POOL_ID			= "VRM_POOL_ID";
	private static final String KEY_RUN_ENTITLED_MEMORY	= "RUN_ENTITLED_MEMORY";
	private static final String KEY_RUN_VRM_WEIGHT		= "RUN_VRM_WEIGHT";
	private static final String KEY_ENT_USAGE_SCHEME	= "ENT_USAGE_SCHEME";
	private static final String KEY_CURR_ENTITLED_MEMORY= "CURR_ENTITLED_MEMORY";
	private static final String KEY_PEND_ENTITLED_MEMORY= "PEND_ENTITLED_MEMORY";
	private static final String KEY_PRIMARY_STREAM_ID	= "PRIMARY_STREAM_ID";
	private static final String KEY_SECONDARY_STREAM_ID	= "SECONDARY_STREAM_ID";

	private static final String KEY_PSP_USAGE_SCHEME					= "PSP_USAGE_SCHEME";

	private static final String KEY_CURR_VRM_WEIGHT						= "CURR_VRM_WEIGHT";
	private static final String KEY_PEND_VRM_WEIGHT						= "PEND_VRM_WEIGHT";
	private static final String KEY_CURR_PSP_SERVING_PARTITION			= "CURR_PSP_SERVING_PARTITION";
	private static final String KEY_PRIMARY_STREAM_STATE				= "PRIMARY_STREAM_STATE";
	private static final String KEY_SECONDARY_STREAM_STATE				= "SECONDARY_STREAM_STATE";
	private static final String KEY_PSP_ATTR								= "PSP_ATTR";

	/**
	 * Response table from the latest getPartitionInfo call, null before the first one. Every
	 * getter casts its entries to a fixed wrapper type, so a missing key gives null and a value of
	 * another type throws ClassCastException.
	 */
	private Hashtable	m_response;
	private UnsignedInt16	mLparId;
	private FSPCmdMgr mCmdMgr;
	/**
	 * Sends nothing; the instance holds no data until getPartitionInfo is called.
	 */
	FspPartitionInfo(FSPCmdMgr CmdMgr, UnsignedInt16 LparId) {
		mLparId = LparId;
		mCmdMgr = CmdMgr;
	}

	/**
	 * Passes the partition id's string form and "0" as the command arguments. If doPhypCommand
	 * throws, the assignment never happens and any earlier response stays in place; a successful
	 * second call replaces the data every getter sees.
	 */
	void getPartitionInfo() throws PIHscCmdMgrException {
		m_response = mCmdMgr.doPhypCommand(GET_PARTITION_INFO,
			new String[] {mLparId.toString(), "0" });
	}

	public UnsignedInt16 getResponseVersion() {
		return (UnsignedInt16) m_response.get(KEY_VERSION);
	}

	public UnsignedInt8 getPartitionState() {
		return (UnsignedInt8) m_response.get(KEY_LPAR_STATE);
	}

	public UnsignedInt8 getRedundantErrorData() {
		return (UnsignedInt8) m_response.get(KEY_REDUNDANT_ERROR_PATH);
	}

	/**
	 * One shared zero-length array serves as the control-partition id list whenever the response
	 * reports no power control partitions.
	 */
	private static final UnsignedInt16[] EMPTY_CNTL_LPARS= new UnsignedInt16[0];

	public FspLparAttributes getLparAttributes() throws PIHscCmdMgrException {
		FspLparAttributes lparAttrs;

		// Unless there are some control partitions, everything comes from the keys in GET_PARTITION_INFO;
		// otherwise the attributes are queried with a separate command.
		UnsignedInt8 numPowerPartitions =
			(UnsignedInt8) this.m_response.get(KEY_NUM_POWER_CNTL_PARTITIONS);
		// The count is unboxed here, so a response without NUM_POWER_CNTL_PARTITIONS throws
		// NullPointerException before either branch runs.
		if (0 == numPowerPartitions.intValue()) {
			lparAttrs = new FspLparAttributes(
				(UnsignedInt16) this.m_response.get(KEY_CLUSTER_LPAR_ID),	// clusterLparId
				EMPTY_CNTL_LPARS,											// cntlLparIds
				(UnsignedInt8) this.m_response.get(KEY_SHARED_POOL_UTIL_AUTH),	// sharedPoolAuth
				(UnsignedInt8) this.m_response.get(KEY_ELECT_ERR_REPORTING),
				(UnsignedInt16) this.m_response.get(KEY_LPAR_AVAIL_PRIORITY));
		} else {
			// Any nonzero count, e.g. 2, ignores the attribute keys in this response and builds
			// the result with getLparAttributesV2Cmd on a new object, using this instance's
			// manager and partition id. Nothing is cached, so every call runs it again, and its
			// exception reaches the caller.
			lparAttrs = new FspLparAttributes().getLparAttributesV2Cmd(mCmdMgr, mLparId);
		}
		return lparAttrs;
	}

	public UnsignedInt8 getMspAttribute() {
		return (UnsignedInt8) m_response.get(KEY_MSP_ATTR);
	}

	public UnsignedInt32 getBSRArrayCount() {
		return (UnsignedInt32) m_response.get(KEY_NUMBER_OF_BSR_ARRAYS);
	}

	/**
	 * Strips leading and trailing whitespace from the stored name; throws NullPointerException if
	 * the response has no LPAR_NAME entry.
	 */
	public String getUserDefinedName() {
		return ((String) m_response.get(KEY_LPAR_NAME)).trim();
	}

	public FspLparConfigVpd getVPDData() throws PIHscCmdMgrException {
		FspLparConfigVpd	vpd;
		// Without a long serial number the VPD data is taken from this response
		UnsignedInt8 isLongSn = (UnsignedInt8) this.m_response.get(KEY_LONG_SERIAL_NUMBER);
		// Any nonzero flag value, not only 1, takes the second branch. Like the count in
		// getLparAttributes, a missing flag throws NullPointerException here.
		if (0 == isLongSn.intValue()) {
			byte[] versions = (byte[]) this.m_response.get(KEY_VPD_VERSION);
			String serNum = ((String) this.m_response.get(KEY_SERIAL_NUMBER)).trim();
			vpd = new FspLparConfigVpd(versions, serNum);
		} else {
			// The object starts empty and is filled by getLparConfigVpdCmd with the same manager
			// and partition id. If that call throws, the exception propagates and the partly built
			// object is never returned.
			vpd = new FspLparConfigVpd();
			vpd.getLparConfigVpdCmd(mCmdMgr, mLparId);
		}
		return vpd;
	}

	public UnsignedInt8 getTimeReference() {
		return (UnsignedInt8) m_response.get(KEY_TIME_REF_ATTR);
	}

	/**
	 * All five values are UnsignedInt64, so the compiler cannot catch a swapped argument; the
	 * trailing comments give the constructor parameter each entry feeds.
	 */
	public FspLparCompatibilityModes getCompatibilityModes() {
		return new FspLparCompatibilityModes(
			(UnsignedInt64) m_response.get(KEY_PROC_MODE),			// curr_proc_mode
			(UnsignedInt64) m_response.get(KEY_FIRMWARE_MODE),		// curr_firmware_mode
			(UnsignedInt64) m_response.get(KEY_VIOS_MODE),			// curr_vios_mode
			(UnsignedInt64) m_response.get(KEY_EFFECT_PROC_MODE),	// eff_proc_mode
			(UnsignedInt64) m_response.get(KEY_EFFECT_FIRMWARE_MODE));	// eff_firmware_mode
	}

	public FspLparProcessingInfo getCurrentProcessor() {
		// Pool 255 selects the six-argument dedicated form of min, current and max processors plus
		// donor mode. Any other pool, e.g. 0, falls through to the nine-argument shared form,
		// which drops donor mode and adds min, current and max processing units and the uncapped
		// weight.
		if (((UnsignedInt8) m_response.get(KEY_CURR_VIRT_POOL_ID)).intValue() == DEDICATED_POOL_ID) {
			return new FspLparProcessingInfo(
				(UnsignedInt8) m_response.get(KEY_CURR_VIRT_POOL_ID),
				(UnsignedInt8) m_response.get(KEY_CURR_MODE),
				(UnsignedInt16) m_response.get(KEY_CURR_MIN_PROCS),
				(UnsignedInt16) m_response.get(KEY_CURR_PROCS),
				(UnsignedInt16) m_response.get(KEY_CURR_MAX_PROCS),
				(UnsignedInt8) m_response.get(KEY_CURR_DONOR_MODE));
		}
		return new FspLparProcessingInfo(
			(UnsignedInt8) m_response.get(KEY_CURR_VIRT_POOL_ID),
			(UnsignedInt8) m_response.get(KEY_CURR_MODE),
			(UnsignedInt16) m_response.get(KEY_CURR_MIN_PROCS),
			(UnsignedInt16) m_response.get(KEY_CURR_PROCS),
			(UnsignedInt16) m_response.get(KEY_CURR_MAX_PROCS),
			(UnsignedInt32) m_response.get(KEY_CURR_MIN_PROC_UNITS),
			(UnsignedInt32) m_response.get(KEY_CURR_PROC_UNITS),
			(UnsignedInt32) m_response.get(KEY_CURR_MAX_PROC_UNITS),
			(UnsignedInt8) m_response.get(KEY_CURR_UNCAPPED_WEIGHT));
	}
	public FspLparProcessingInfo getPendingProcessor() {
		// Same selection as getCurrentProcessor, applied to the pending keys.
		if (((UnsignedInt8) m_response.get(KEY_PEND_VIRT_POOL_ID)).intValue() == DEDICATED_POOL_ID) {
			return new FspLparProcessingInfo(
				(UnsignedInt8) m_response.get(KEY_PEND_VIRT_POOL_ID),
				(UnsignedInt8) m_response.get(KEY_PEND_MODE),
				(UnsignedInt16) m_response.get(KEY_PEND_MIN_PROCS),
				(UnsignedInt16) m_response.get(KEY_PEND_PROCS),
				(UnsignedInt16) m_response.get(KEY_PEND_MAX_PROCS),
				(UnsignedInt8) m_response.get(KEY_PEND_DONOR_MODE));
		}
		return new FspLparProcessingInfo(
			(UnsignedInt8) m_response.get(KEY_PEND_VIRT_POOL_ID),
			(UnsignedInt8) m_response.get(KEY_PEND_MODE),
			(UnsignedInt16) m_response.get(KEY_PEND_MIN_PROCS),
			(UnsignedInt16) m_response.get(KEY_PEND_PROCS),
			(UnsignedInt16) m_response.get(KEY_PEND_MAX_PROCS),
			(UnsignedInt32) m_response.get(KEY_PEND_MIN_PROC_UNITS),
			(UnsignedInt32) m_response.get(KEY_PEND_PROC_UNITS),
			(UnsignedInt32) m_response.get(KEY_PEND_MAX_PROC_UNITS),
			(UnsignedInt8) m_response.get(KEY_PEND_UNCAPPED_WEIGHT));
	}
	public FspLparProcessingInfo getRuntimeProcessor() {
		// Runtime keys carry no min or max. The dedicated form, at pool 255, takes pool, mode,
		// dedicated processor count and donor mode. The shared form takes pool, mode, shared
		// processor count, shared processing units and uncapped weight.
		if (((UnsignedInt8) m_response.get(KEY_RUN_VIRT_POOL_ID)).intValue() == DEDICATED_POOL_ID) {
			return new FspLparProcessingInfo(
				(UnsignedInt8) m_response.get(KEY_RUN_VIRT_POOL_ID),
				(UnsignedInt8) m_response.get(KEY_RUN_MODE),
				(UnsignedInt16) m_response.get(KEY_RUN_DEDICATED_PROCS),
				(UnsignedInt8) m_response.get(KEY_RUN_DONOR_MODE));
		}
		return new FspLparProcessingInfo(
			(UnsignedInt8) m_response.get(KEY_RUN_VIRT_POOL_ID),
			(UnsignedInt8) m_response.get(KEY_RUN_MODE),
			(UnsignedInt16) m_response.get(KEY_RUN_SHARED_PROCS),
			(UnsignedInt32) m_response.get(KEY_RUN_SHARED_PROC_UNITS),
			(UnsignedInt8) m_response.get(KEY_RUN_UNCAPPED_WEIGHT));
	}
	/**
	 * Argument order must match the FspLparMemory constructor: current min, value and max, then
	 * pending min, value and max, then runtime min and value, then the current and pending HPT
	 * ratios. The first eight are all UnsignedInt32, so a swap would still compile.
	 */
	public FspLparMemory getMemory() {
		return new FspLparMemory(
			(UnsignedInt32) m_response.get(KEY_CURR_MIN_MEMORY),
			(UnsignedInt32) m_response.get(KEY_CURR_MEMORY),
			(UnsignedInt32) m_response.get(KEY_CURR_MAX_MEMORY),

			(UnsignedInt32) m_response.get(KEY_PEND_MIN_MEMORY),
			(UnsignedInt32) m_response.get(KEY_PEND_MEMORY),
			(UnsignedInt32) m_response.get(KEY_PEND_MAX_MEMORY),

			(UnsignedInt32) m_response.get(KEY_RUN_MIN_MEMORY),
			(UnsignedInt32) m_response.get(KEY_RUN_MEMORY),
			(UnsignedInt8)  m_response.get(KEY_CURR_HPT_RATIO),
			(UnsignedInt8)  m_response.get(KEY_PEND_HPT_RATIO)
		);
	}

	/**
	 * Passes three current values (min, value, max), three pending values in the same order, and
	 * one runtime value, all UnsignedInt16, in constructor order.
	 */
	public FspHugePageMemory getHugePageMemory() {
		return new FspHugePageMemory(
			(UnsignedInt16) m_response.get(KEY_CURR_MIN_HUGE_PAGE),
			(UnsignedInt16) m_response.get(KEY_CURR_HUGE_PAGE),
			(UnsignedInt16) m_response.get(KEY_CURR_MAX_HUGE_PAGE),
			(UnsignedInt16) m_response.get(KEY_PEND_MIN_HUGE_PAGE),
			(UnsignedInt16) m_response.get(KEY_PEND_HUGE_PAGE),
			(UnsignedInt16) m_response.get(KEY_PEND_MAX_HUGE_PAGE),
			(UnsignedInt16) m_response.get(KEY_RUN_HUGE_PAGE)
		);
	}

	/**
	 * Passes the six DRC entries, all UnsignedInt32, in the order the FspTaggedIosForOs400
	 * constructor expects.
	 */
	public FspTaggedIosForOs400 getTaggedIO() {
		return new FspTaggedIosForOs400(
			(UnsignedInt32) m_response.get(KEY_LS_DRC),
			(UnsignedInt32) m_response.get(KEY_ALT_LS_DRC),
			(UnsignedInt32) m_response.get(KEY_CONSOLE_DRC),
			(UnsignedInt32) m_response.get(KEY_ALT_CONSOLE_DRC),
			(UnsignedInt32) m_response.get(KEY_ECS_DRC),
			(UnsignedInt32) m_response.get(KEY_OLD_ALT_LS_DRC)
		);
	}

	/**
	 * Fourteen entries mixing runtime, current and pending values. Several neighbouring arguments
	 * share the same wrapper type, for example the four UnsignedInt8 weights and states near the
	 * end, so their order has to follow the FspLparVRMMemory constructor exactly.
	 */
	public FspLparVRMMemory getVRMMemory() {
		return new FspLparVRMMemory(
			(UnsignedInt8) m_response.get(KEY_VRM_POOL_ID),
			(UnsignedInt32) m_response.get(KEY_RUN_ENTITLED_MEMORY),
			(UnsignedInt8) m_response.get(KEY_RUN_VRM_WEIGHT),
			(UnsignedInt8) m_response.get(KEY_ENT_USAGE_SCHEME),
			(UnsignedInt32) m_response.get(KEY_CURR_ENTITLED_MEMORY),
			(UnsignedInt32) m_response.get(KEY_PEND_ENTITLED_MEMORY),
			(UnsignedInt64) m_response.get(KEY_PRIMARY_STREAM_ID),
			(UnsignedInt64) m_response.get(KEY_SECONDARY_STREAM_ID),
			(UnsignedInt8) m_response.get(KEY_PSP_USAGE_SCHEME),
			(UnsignedInt8) m_response.get(KEY_CURR_VRM_WEIGHT),
			(UnsignedInt8) m_response.get(KEY_PEND_VRM_WEIGHT),
			(UnsignedInt8) m_response.get(KEY_CURR_PSP_SERVING_PARTITION),
			(UnsignedInt8) m_response.get(KEY_PRIMARY_STREAM_STATE),
			(UnsignedInt8) m_response.get(KEY_SECONDARY_STREAM_STATE)
		);
	}

	public UnsignedInt8 getPspAttribute() {
		return (UnsignedInt8) m_response.get(KEY_PSP_ATTR);
	}

	@Override
	public String toString() {
		String lparAttrs = "";
		// Only the two getters that can call another helper throw the checked exception. Because
		// the string is assigned in one step, if getLparAttributes succeeds but getVPDData then
		// throws, lparAttrs stays empty and the attributes are left out of the output too.
		try {
			lparAttrs = "lpar attributes: " + getLparAttributes() + "\nvpd info: " + getVPDData();
		} catch (PIHscCmdMgrException e) {
			e.printStackTrace();
		}

		// The raw table comes first with no separator before lparAttrs. Called before
		// getPartitionInfo, this method throws NullPointerException from getLparAttributes, which
		// the catch above does not handle.
		return m_response.toString() +
				lparAttrs +
				"\ncomp modes: " + getCompatibilityModes() +
				"\ncurr proc: " + getCurrentProcessor() +
				"\npend proc: " + getPendingProcessor() +
				"\nrun proc: " + getRuntimeProcessor() +
				"\nmem: " + getMemory() +
				"\nvrm mem: " + getVRMMemory() +
				"\nhuge page: " + getHugePageMemory() +
				"\ntagged IO: " + getTaggedIO();
	}
}
