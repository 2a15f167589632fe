/*
 * Answers yes-or-no capability questions about a managed system from a capability bit array held
 * by the Capabilities superclass. Each query passes one fixed bit index to the inherited get. Two
 * clear methods switch single bits off through the inherited clear, which changes the answer of
 * every later query on the same object that reads that bit. Two queries combine bits: federation
 * support needs two bits set, and administrative failover accepts either of two bits.
 */
package com.ibm.hmc.common.sys;

import com.ibm.hmc.common.util.Capabilities;
import com.ibm.hmc.logger.HMCLogger;

import org.snia.wbem.cim.UnsignedInt8;

public class SysCapabilities extends Capabilities{
	/**
	 * These are the bit indexes passed to get and clear. The constants are not kept in numeric
	 * order, so check the whole list for an index before adding a new one.
	 */
	private static final int GET_CEC_STATE_V3_BIT17=17;
	private static final int HMC_BROADCAST_MSG_V2_BIT=19;
	private static final int GET_STORAGE_VPD_BIT=28;
	private static final int FEDERATION_COMMAND_SUPPORT_1_BIT34=34;
	private static final int FEDERATION_COMMAND_SUPPORT_2_BIT36=36; 
	private static final int CONCURRENT_MAINTENACE_COMMAND_BIT81=81;
	private static final int STATIC_PASSWD_REQ_BY_BPC_BIT43 = 43;
	private static final int INIFINIBAND_SUPPORT_BIT44=44;
	private static final int EFW24_VERSION_CHANGE_BIT=45;
	private static final int CLICK_TO_ACCEPT_CAPABILITY_BIT=46;
	private static final int GET_FRAME_INFO_SUPPORT_2_BIT49=49;
	private static final int DYNAMIC_FSP_FAILOVER_BIT50=50;
	private static final int P1_MARKER_LID_BIT51=51;
	private static final int HUGE_PAGE_COMMAND_BIT53=53;
	private static final int FEDERATION_SMA_ADAPTERS_BIT55=55;
	private static final int INFINIBAND_SUPPORTED_BIT56=56;
	private static final int SNI_MSG_PASSING_CAPABLE_BIT_SUPPORTED_BIT58=58;
	private static final int LONG_RUNNING_START_CODE_UPDATE_BIT59=59;
	private static final int EFW31_DUMP_BIT60=60;
	private static final int GET_REDUNDENT_FSP_INFOMATION_V2_BIT62=62;
	private static final int NON_CONCURRENT_SUPPORT_BIT68=68;
	private static final int EVENT_SUBSCRIPTION_64BITS_BIT73=73;
	private static final int FSP_IOR_SAVEAREA_SUPPORT_BIT76=76;
	private static final int GET_REDUNDENT_FSP_INFOMATION_V3_BIT77 = 77;
	private static final int INITIATE_ADMINISTRATIVE_FAILOVER_BIT84 = 84;
	private static final int INITIATE_CODEUPDATE_FAILOVER_BIT85 = 85;
	private static final int SET_REDUNDANT_FSP_POLICIES_BIT86 = 86;
	private static final int PASS_THRU_IPMI_CMD_BIT87 = 87;
	private static final int POWER_SAVING_MODE_BIT88 = 88;
	private static final int SPCN_LOOP_STATUS_BIT89 = 89;
	private static final int BPC_CAPABILITY_BIT90=90;
	private static final int PERF_POLICIES_BIT91 = 91;
	private static final int NODE_CONTROLLER_CAPABILITY_BIT93 = 93;
	/**
	 * Two separate indexes, 92 and 102, back the first and second NETV queries.
	 */
	private static final int NETV_VALIDATIONBIT92 = 92;
	private static final int NETV_VALIDATIONBIT102 = 102;
	private static final int GET_CEC_PRIMARY_OS = 95;
	private static final int GET_NODES_WITH_CM_ELIGIBLE_DCAS = 96;
	private static final int SET_FRAME_SERVICE_POWER_SAVE_MODE = 97;
	private static final int QUERY_SYSTEM_PROPERTIES = 99;
	private static final int GET_REDUNDENT_FSP_INFO_V4_SUPPORT = 101;
	private static final int DUMP_ENHANCED_READ_ERROR_HANDLING = 103;
	
	/**
	 * Builds the object on the superclass's EMPTY_CAPABILITIES value instead of on an array
	 * supplied by the caller.
	 */
	public SysCapabilities() {
		super(EMPTY_CAPABILITIES);
	}
	
	/**
	 * Hands the caller's array straight to the superclass constructor, which decides how the bits
	 * are stored and read.
	 */
	public SysCapabilities(UnsignedInt8[] caps){
		super(caps);
	}
	
	/**
	 * Reads bit 17. Every single-bit query below has this shape, returning the inherited get
	 * result for one constant.
	 */
	public boolean isGetCecStateV3Supported() {
		return get(GET_CEC_STATE_V3_BIT17);
	}
	
	public boolean isMessagePassingCapable() {
		return get(HMC_BROADCAST_MSG_V2_BIT);
	}
	
	public boolean isGetStorageClusterVPDCapable(){
		return get(GET_STORAGE_VPD_BIT);
	}
	
	public boolean isFederationD1CommandSupported(){
		return get(FEDERATION_COMMAND_SUPPORT_1_BIT34);
	}
	
	public boolean isFederationD2CommandSupported(){
		return get(FEDERATION_COMMAND_SUPPORT_2_BIT36);
	}
	
	/**
	 * True only when both bit 34 and bit 36 are set; for example, bit 34 on and bit 36 off gives
	 * false.
	 */
	public boolean isFederationCommandSupported(){
		return isFederationD1CommandSupported()&&isFederationD2CommandSupported();
	}
	
	public boolean isFspCmCommandSupported(){
		return get(CONCURRENT_MAINTENACE_COMMAND_BIT81);
	}
	
	public boolean isStaticPasswdReqByBPC() {
		return get(STATIC_PASSWD_REQ_BY_BPC_BIT43);
	}
	
	public boolean isInfinibandSupported(){
		return get(INIFINIBAND_SUPPORT_BIT44);
	}
	
	public boolean eFW24VersionChange(){
		return get(EFW24_VERSION_CHANGE_BIT);
	}
	
	public boolean clickToAcceptCapable() {
		return get(CLICK_TO_ACCEPT_CAPABILITY_BIT);
	}
	
	public boolean isGetFrameInfoV2Supported() {
		return get(GET_FRAME_INFO_SUPPORT_2_BIT49);
	}
	
	public boolean isSquadronDynamicFSPFailoverSupported() {
		return get(DYNAMIC_FSP_FAILOVER_BIT50);
	}
	
	/**
	 * Turns bit 50 off on this object. This also changes isAdministrativeFailoverSupported, since
	 * that query falls back to bit 50.
	 */
	public void clearSquadronDynamicFSPFailoverSupported() {
		clear(DYNAMIC_FSP_FAILOVER_BIT50);
	}
	
	public boolean isP1MarkerCapable(){
		return get(P1_MARKER_LID_BIT51);
	}
	
	public boolean isHugePageCommandSupported(){
		return get(HUGE_PAGE_COMMAND_BIT53);
	}
	
	public boolean isFederationSMAInstallable(){
		return get(FEDERATION_SMA_ADAPTERS_BIT55);
	}
	
	public boolean isInfinibandInstallable(){
		return get(INFINIBAND_SUPPORTED_BIT56);
	}
	
	public boolean isSNIMsgPassingCapableBitSupported(){
		return get(SNI_MSG_PASSING_CAPABLE_BIT_SUPPORTED_BIT58);
	}
	
	public boolean isLongStartCodeUpdateSupported(){
		return get(LONG_RUNNING_START_CODE_UPDATE_BIT59);
	}

	public boolean isDumpeFW31Capable(){
		return get(EFW31_DUMP_BIT60);
	}
	
	public boolean isGetRedundentFspInfoV2Supported() {
		return get(GET_REDUNDENT_FSP_INFOMATION_V2_BIT62);
	}
	
	public boolean isNonConcurrentOperationSupported() {
		return get(NON_CONCURRENT_SUPPORT_BIT68);
	}
	
	public boolean is64BitEventSupported() {
		return get (EVENT_SUBSCRIPTION_64BITS_BIT73);
	}
	
	public boolean isIORSaveAreaSupported() {
		return get (FSP_IOR_SAVEAREA_SUPPORT_BIT76);
	}
	
	public boolean isGetRedundentFspInfoCommandSupported() {
		return get(GET_REDUNDENT_FSP_INFOMATION_V3_BIT77);
	}
	
	/**
	 * Turns bit 77 off, after which isGetRedundentFspInfoCommandSupported reports false for this
	 * object.
	 */
	public void clearGetRedundentFspInfoV3Supported () {
		clear(GET_REDUNDENT_FSP_INFOMATION_V3_BIT77);
	}
	
	/**
	 * True when bit 84 is set, otherwise falls back to the dynamic failover bit 50. For example,
	 * bit 84 off and bit 50 on gives true, and after clearSquadronDynamicFSPFailoverSupported only
	 * bit 84 decides.
	 */
	public boolean isAdministrativeFailoverSupported() {
		boolean rc = get(INITIATE_ADMINISTRATIVE_FAILOVER_BIT84);
		if(rc == false) {
			rc = isSquadronDynamicFSPFailoverSupported();
		}
		return rc;
	}
	
	public boolean isCodeUpdateFailoverSupported() {
		return get(INITIATE_CODEUPDATE_FAILOVER_BIT85);
	}
	
	public boolean isSetRedundantFspPoliciesV2Supported() {
		return get(SET_REDUNDANT_FSP_POLICIES_BIT86);
	}
	
	public boolean isGetRedundentFspInfoSupported() {
		return get(SET_REDUNDANT_FSP_POLICIES_BIT86);
	}
	
	public boolean isPassThruIPMICmdSupported() {
		return get(PASS_THRU_IPMI_CMD_BIT87);
	}
	
	public boolean isPowerSavingModeSupported() {
		return get(POWER_SAVING_MODE_BIT88);
	}
	
	public boolean isSPCNLoopStatusSupported() {
		return get(SPCN_LOOP_STATUS_BIT89);
	}
	
	public boolean isBPCCapabilitySupported() {
		return get(BPC_CAPABILITY_BIT90);
	}
	
	public boolean isPerfPoliciesSupported() {
		return get(PERF_POLICIES_BIT91);
	}
	
	public boolean isNodeControllerDumpSupported() {
		return get(NODE_CONTROLLER_CAPABILITY_BIT93);
	}
	
	public boolean isNETVSupported() {
		return get(NETV_VALIDATIONBIT92);
	}
	
	public boolean isNETV2Supported() {
		return get(NETV_VALIDATIONBIT102);
	}
	
	public boolean isGetCecOSSupported() {
		return get(GET_CEC_PRIMARY_OS);
	}
	
	public boolean isGetNodesWithEligibleDCAsSupported() {
		return get(GET_NODES_WITH_CM_ELIGIBLE_DCAS);
	}
	
	public boolean isSetFrameServicePowerSaveModeSupported() {
		return get(SET_FRAME_SERVICE_POWER_SAVE_MODE);
	}
	
	public boolean isQuerySysPropertiesSupported() {
		return get(QUERY_SYSTEM_PROPERTIES);
	}
	
	/**
	 * Logs the bit value through HMCLogger on every call before returning it, so frequent polling
	 * adds a log line each time.
	 */
	public boolean isGetRedundentFspInfoV4Supported() {
		HMCLogger.log("GetRedundentFspInfoV4Supported " + get(GET_REDUNDENT_FSP_INFO_V4_SUPPORT));
		return get(GET_REDUNDENT_FSP_INFO_V4_SUPPORT);
	}
	
	/**
	 * Follows the same log-then-return pattern as the V4 query, for bit 103.
	 */
	public boolean isEnhancedDumpReadErrorHandlingSupported() {
		HMCLogger.log("EnhancedDumpReadErrorHandlingSupported " + get(DUMP_ENHANCED_READ_ERROR_HANDLING));
		return get(DUMP_ENHANCED_READ_ERROR_HANDLING);			
	}
}
