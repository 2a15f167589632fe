/*
 * Turns a client-side redundant FSP information bean into an immutable response object for the
 * get-redundant-FSP-information command. The static parse method first builds the capability
 * restrictions bitmask, then reads the other fields only when that bitmask reports both redundant
 * FSP failover and redundancy enablement as supported; otherwise everything but the bitmask and
 * the command version stays null. Which bean fields are read depends on the command version, so
 * callers must expect different getters to be null for different versions. The getters, trace map,
 * toString and equals then work only on the values the constructor stored.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIFspConfigInfoBean;
import com.ibm.hsc.client.PIRedundantFspInfoBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessIndicator;
import com.ibm.hwmca.p.service.managedsystem.hw.FailoverReadinessReasonCode;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.FspInfoRecord;
import com.ibm.hwmca.p.service.managedsystem.hw.FspMasterRedundancyEnablementPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInformationCommandVersion;
import com.ibm.hwmca.p.service.managedsystem.hw.MasterFailoverEnablementPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.RedundantFspCapabilityRestrictionsBitmask;
import com.ibm.hwmca.p.service.managedsystem.hw.RedundantFspRestrictedFunctionsPolicy;
import com.ibm.hwmca.p.service.managedsystem.hw.SiblingFspCodeLevel;
import com.ibm.hwmca.p.service.managedsystem.hw.SiblingFspHardwareFunctionality;
import com.ibm.hwmca.p.service.managedsystem.hw.SiblingFspHardwarePresence;
import com.ibm.hwmca.p.service.managedsystem.hw.fsp.FspCommandResponseDataParseException;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PIGetRedundantFspInfoResponseData implements
		GetRedundantFspInfoResponseData {
	
	/**
	 * Always set by parse; the three capability queries near the end of the class read it without
	 * a null check.
	 */
	private RedundantFspCapabilityRestrictionsBitmask rfspCapRestrictionsBitmask = null;
	/**
	 * Only filled for VERSION_1 and VERSION_2 responses; VERSION_3 and VERSION_4 use
	 * fspMasterRedundancyEnablementPolicy instead.
	 */
	private MasterFailoverEnablementPolicy masterFailoverEnablementPolicy = null;
	/**
	 * Only filled for VERSION_3 and VERSION_4 responses, decoded from the same bean value that
	 * gives masterFailoverEnablementPolicy in the older versions.
	 */
	private FspMasterRedundancyEnablementPolicy fspMasterRedundancyEnablementPolicy = null;
	private RedundantFspRestrictedFunctionsPolicy redundantFspRestrictedFunctionsPolicy = null;
	private FailoverReadinessIndicator failoverReadinessIndicator = null;
	private FailoverReadinessReasonCode failoverReadinessReasonCode = null;
	private SiblingFspHardwarePresence siblingFspHardwarePresence = null;
	private SiblingFspHardwareFunctionality siblingFspHardwareFunctionality = null;
	private SiblingFspCodeLevel siblingFspCodeLevelMatches = null;
	/**
	 * Both sibling addresses are only parsed for VERSION_2; every other version leaves them null.
	 */
	private Inet4Address siblingFspEth0IPv4Address = null;
	private Inet4Address siblingFspEth1IPv4Address = null;
	/**
	 * Only filled for VERSION_3 and VERSION_4 when the bean carries FSP configuration data; a
	 * private copy made by the constructor.
	 */
	private FspInfoRecord[] fspInfoRecordsArray = null;
	/**
	 * Stored so equals can tell apart responses whose fields match but came from different command
	 * versions.
	 */
	private GetRedundantFspInformationCommandVersion cmdVersion = null;
	
	

	
	/**
	 * Both the failover-supported and enablement-supported bits must be set before any
	 * version-specific field is read. If either is clear, the switch is skipped entirely, so even
	 * an unsupported version gives back an object holding only the bitmask and the version.
	 */
	static final PIGetRedundantFspInfoResponseData parse(PIRedundantFspInfoBean bean, GetRedundantFspInformationCommandVersion cmdVersion) throws FspCommandResponseDataParseException {
		
		RedundantFspCapabilityRestrictionsBitmask rfspCapRestrictionsBitmask = PIRedundantFspCapabilityRestrictionsBitmask.valueOf(bean);
		MasterFailoverEnablementPolicy masterFailoverEnablementPolicy = null;
		RedundantFspRestrictedFunctionsPolicy redundantFspRestrictedFunctionsPolicy = null;
		FailoverReadinessIndicator failoverReadinessIndicator = null;
		FailoverReadinessReasonCode failoverReadinessReasonCode = null;
		SiblingFspHardwarePresence siblingFspHardwarePresence = null;
		SiblingFspHardwareFunctionality siblingFspHardwareFunctionality = null;
		SiblingFspCodeLevel siblingFspCodeLevelMatches = null;
		Inet4Address siblingFspEth0IPv4Address = null;
		Inet4Address siblingFspEth1IPv4Address = null;
		FspInfoRecord[] fspInfoRecordsArray = null;
		FspMasterRedundancyEnablementPolicy fspMasterRdncyEnablementPolicy = null;

		
		
		if (rfspCapRestrictionsBitmask.areRedundantFspsAndFailoverSupported() && rfspCapRestrictionsBitmask.isRedundancyEnablementSupported())
		{
			// Each supported version reads its own set of bean fields; any version not listed
			// reaches the default branch and fails with a parse exception instead of returning a
			// partly filled object.
			switch(cmdVersion)
			{
				// VERSION_1 reads the policy, readiness and sibling status fields but no addresses
				// and no FSP info records.
				case VERSION_1:
					redundantFspRestrictedFunctionsPolicy = RedundantFspRestrictedFunctionsPolicy.valueOf(bean.getRestricatedFuncPolicy());
					failoverReadinessIndicator = FailoverReadinessIndicator.valueOf(bean.getReadiness());
					failoverReadinessReasonCode = FailoverReadinessReasonCode.valueOf(bean.getReadinessReason());
					
					// Enablement Policy
					masterFailoverEnablementPolicy = MasterFailoverEnablementPolicy.valueOf(bean.getEnablementPolicy());
					
					siblingFspHardwarePresence = SiblingFspHardwarePresence.valueOf(bean.getSecFspStatus());
					siblingFspHardwareFunctionality = SiblingFspHardwareFunctionality.valueOf(bean.getSecFspState());
					siblingFspCodeLevelMatches = SiblingFspCodeLevel.valueOf(bean.getCodeLevelMatch());
					break;
					
				// VERSION_2 reads the same fields as VERSION_1 plus the two sibling Ethernet
				// addresses.
				case VERSION_2:
					
					// Enablement Policy
					masterFailoverEnablementPolicy = MasterFailoverEnablementPolicy.valueOf(bean.getEnablementPolicy());
					redundantFspRestrictedFunctionsPolicy = RedundantFspRestrictedFunctionsPolicy.valueOf(bean.getRestricatedFuncPolicy());
					failoverReadinessIndicator = FailoverReadinessIndicator.valueOf(bean.getReadiness());
					failoverReadinessReasonCode = FailoverReadinessReasonCode.valueOf(bean.getReadinessReason());
					siblingFspHardwarePresence = SiblingFspHardwarePresence.valueOf(bean.getSecFspStatus());
					siblingFspHardwareFunctionality = SiblingFspHardwareFunctionality.valueOf(bean.getSecFspState());
					siblingFspCodeLevelMatches = SiblingFspCodeLevel.valueOf(bean.getCodeLevelMatch());
		
					String ethernet0IpAddr = bean.getEthernet0IpAddr();
					String ethernet1IpAddr = bean.getEthernet1IpAddr();
		
					// A null address string is not an error: the matching field just stays null. A
					// string that Inet4Address.getByName cannot resolve is wrapped in the parse
					// exception, with the text and the cause kept for the trace.
					try {
						if (ethernet0IpAddr != null) {
							siblingFspEth0IPv4Address = (Inet4Address) Inet4Address
									.getByName(ethernet0IpAddr);
						}
					} catch (UnknownHostException e) {
						throw new FspCommandResponseDataParseException(
								"Caught exception converting eth0IpAddressString="
										+ ethernet0IpAddr + " to an InetAddress object:  "
										+ e.toString(), e);
					}
					try {
						if (ethernet1IpAddr != null) {
							siblingFspEth1IPv4Address = (Inet4Address) Inet4Address
									.getByName(ethernet1IpAddr);
						}
					} catch (UnknownHostException e) {
						throw new FspCommandResponseDataParseException(
								"Caught exception converting eth1IpAddressString="
										+ ethernet1IpAddr + " to an InetAddress object:  "
										+ e.toString(), e);
					}		
					break;
			
				// VERSION_4 swaps the two older policy fields for the FSP master redundancy policy
				// and adds the per-FSP info records. The enablement policy value is narrowed to a
				// byte before evaluate, so only its low eight bits count: for example 0x101 is
				// evaluated as 0x01.
				case VERSION_4:
					fspMasterRdncyEnablementPolicy = FspMasterRedundancyEnablementPolicy.evaluate((byte) bean.getEnablementPolicy());
					failoverReadinessIndicator = FailoverReadinessIndicator.valueOf(bean.getReadiness());
					failoverReadinessReasonCode = FailoverReadinessReasonCode.valueOf(bean.getReadinessReason());
					siblingFspHardwarePresence = SiblingFspHardwarePresence.valueOf(bean.getSecFspStatus());
					siblingFspHardwareFunctionality = SiblingFspHardwareFunctionality.valueOf(bean.getSecFspState());
					siblingFspCodeLevelMatches = SiblingFspCodeLevel.valueOf(bean.getCodeLevelMatch());
					PIFspConfigInfoBean fspConfigData = bean.getFspConfigData();
					// Without configuration data the records array stays null, and
					// getFspInfoRecords then returns null rather than an empty map.
					if(fspConfigData != null){
						fspInfoRecordsArray = PIInfoRecord.parse(cmdVersion, fspConfigData);
						fspMasterRdncyEnablementPolicy = FspMasterRedundancyEnablementPolicy.evaluate((byte) bean.getEnablementPolicy());
					}
					break;
				
				
				// VERSION_3 follows exactly the same steps as VERSION_4, including passing its
				// version to PIInfoRecord.parse.
				case VERSION_3:
				
					fspMasterRdncyEnablementPolicy = FspMasterRedundancyEnablementPolicy.evaluate((byte) bean.getEnablementPolicy());
					failoverReadinessIndicator = FailoverReadinessIndicator.valueOf(bean.getReadiness());
					failoverReadinessReasonCode = FailoverReadinessReasonCode.valueOf(bean.getReadinessReason());
					siblingFspHardwarePresence = SiblingFspHardwarePresence.valueOf(bean.getSecFspStatus());
					siblingFspHardwareFunctionality = SiblingFspHardwareFunctionality.valueOf(bean.getSecFspState());
					siblingFspCodeLevelMatches = SiblingFspCodeLevel.valueOf(bean.getCodeLevelMatch());
					PIFspConfigInfoBean pfspConfigData = bean.getFspConfigData();
					if(pfspConfigData != null){
						fspInfoRecordsArray = PIInfoRecord.parse(cmdVersion, pfspConfigData);
						fspMasterRdncyEnablementPolicy = FspMasterRedundancyEnablementPolicy.evaluate((byte) bean.getEnablementPolicy());
					}
					break;
				
				default:
					throw new FspCommandResponseDataParseException("Input cmdVersion=" + cmdVersion.toString()
							+ " is not supported by this object.");
			}
		}
		
		return new PIGetRedundantFspInfoResponseData(cmdVersion,
				rfspCapRestrictionsBitmask, masterFailoverEnablementPolicy,fspMasterRdncyEnablementPolicy,
				redundantFspRestrictedFunctionsPolicy, failoverReadinessIndicator, 
				failoverReadinessReasonCode, siblingFspHardwarePresence, 
				siblingFspHardwareFunctionality, siblingFspCodeLevelMatches, 
				siblingFspEth0IPv4Address, siblingFspEth1IPv4Address, fspInfoRecordsArray);
				
	}
	
	/**
	 * Takes every field ready-made, so the object can also be built directly, not only through
	 * parse.
	 */
	public PIGetRedundantFspInfoResponseData(GetRedundantFspInformationCommandVersion cmdVersion,
			RedundantFspCapabilityRestrictionsBitmask rfspCapRestrictionsBitmask,
			MasterFailoverEnablementPolicy masterFailoverEnablementPolicy,
			FspMasterRedundancyEnablementPolicy fspMasterRedundancyEnablementPolicy,
			RedundantFspRestrictedFunctionsPolicy redundantFspRestrictedFunctionsPolicy, 
			FailoverReadinessIndicator failoverReadinessIndicator,
			FailoverReadinessReasonCode failoverReadinessReasonCode,
			SiblingFspHardwarePresence siblingFspHardwarePresence,
			SiblingFspHardwareFunctionality siblingFspHardwareFunctionality,
			SiblingFspCodeLevel siblingFspCodeLevelMatches,
			Inet4Address siblingFspEth0IPv4Address,
			Inet4Address siblingFspEth1IPv4Address, FspInfoRecord[] fspInfoRecordsArray)
	{
		this.cmdVersion = cmdVersion;
		this.rfspCapRestrictionsBitmask = rfspCapRestrictionsBitmask;
		this.failoverReadinessIndicator = failoverReadinessIndicator;
		this.failoverReadinessReasonCode = failoverReadinessReasonCode;
		// The array is copied so later changes to the caller's array do not reach this object; the
		// FspInfoRecord elements themselves are shared, not copied. A null array stays null.
		if (fspInfoRecordsArray != null) {
			this.fspInfoRecordsArray = new FspInfoRecord[fspInfoRecordsArray.length];
			System.arraycopy(fspInfoRecordsArray, 0, this.fspInfoRecordsArray, 0,
					fspInfoRecordsArray.length);
		}
		this.masterFailoverEnablementPolicy = masterFailoverEnablementPolicy;
		this.fspMasterRedundancyEnablementPolicy = fspMasterRedundancyEnablementPolicy;
		this.redundantFspRestrictedFunctionsPolicy = redundantFspRestrictedFunctionsPolicy;
		this.siblingFspCodeLevelMatches = siblingFspCodeLevelMatches;
		this.siblingFspEth0IPv4Address = siblingFspEth0IPv4Address;
		this.siblingFspEth1IPv4Address = siblingFspEth1IPv4Address;
		this.siblingFspHardwareFunctionality = siblingFspHardwareFunctionality;
		this.siblingFspHardwarePresence = siblingFspHardwarePresence;
		this.rfspCapRestrictionsBitmask = rfspCapRestrictionsBitmask;
	}
	
	public RedundantFspCapabilityRestrictionsBitmask getCapabilityRestrictionsBitmask() {
		return rfspCapRestrictionsBitmask;
	}

	public FailoverReadinessIndicator getFailoverReadinessIndicator() {
		return failoverReadinessIndicator;
	}

	public FailoverReadinessReasonCode getFailoverReadinessReasonCode() {
		return failoverReadinessReasonCode;
	}

	/**
	 * Builds a new map on each call, keyed by each record's location code. If two records share a
	 * location code, the later one in the array replaces the earlier. An empty array gives an
	 * empty map, and a null array gives null.
	 */
	public Map getFspInfoRecords() {
		HashMap fspInfoRecordsMap = null;
		
		
		if (fspInfoRecordsArray != null) {
			fspInfoRecordsMap = new HashMap(fspInfoRecordsArray.length);
			for (int i = 0; i < fspInfoRecordsArray.length; ++i) {
				fspInfoRecordsMap.put(fspInfoRecordsArray[i].getLocationCode(), fspInfoRecordsArray[i]);
			}
		}
		
		return fspInfoRecordsMap;
	}

	public MasterFailoverEnablementPolicy getMasterFailoverEnablementPolicy() {
		return masterFailoverEnablementPolicy;
	}
	
	public FspMasterRedundancyEnablementPolicy getFspMasterRedundancyEnablementPolicy(){
		return fspMasterRedundancyEnablementPolicy;
	}

	public RedundantFspRestrictedFunctionsPolicy getRedundantFspRestrictedFunctionsPolicy() {
		return redundantFspRestrictedFunctionsPolicy;
	}

	public SiblingFspCodeLevel getSiblingCodeLevelMatches() {
		return siblingFspCodeLevelMatches;
	}

	public Inet4Address getSiblingFspEth0IPv4Address() {
		return siblingFspEth0IPv4Address;
	}

	public Inet4Address getSiblingFspEth1IPv4Address() {
		return siblingFspEth1IPv4Address;
	}

	public SiblingFspHardwareFunctionality getSiblingFspHardwareFunctionality() {
		return siblingFspHardwareFunctionality;
	}

	public SiblingFspHardwarePresence getSiblingFspHardwarePresence() {
		return siblingFspHardwarePresence;
	}

	/**
	 * These three queries pass straight through to the capability bitmask and work for every
	 * command version, since parse always sets the bitmask.
	 */
	public boolean isRedundancyEnablementSupported() {
		return rfspCapRestrictionsBitmask.isRedundancyEnablementSupported();
	}

	public boolean isRedundantFspFailoverSupported() {
		return rfspCapRestrictionsBitmask.areRedundantFspsAndFailoverSupported();
	}

	public boolean isRedundantFspPoliciesFieldSettable() {
		return rfspCapRestrictionsBitmask.canSetRedundantFspPoliciesCapabilitiesBit();
	}

	/**
	 * COMMAND_NAME is not declared in this class, so it comes from the implemented
	 * GetRedundantFspInfoResponseData interface.
	 */
	public FspCommandName getCommandName() {
		return COMMAND_NAME;
	}

	
	/**
	 * A LinkedHashMap keeps the insertion order below, so toString always prints the attributes in
	 * this fixed sequence.
	 */
	public Map traceObjectAttributes() {
		LinkedHashMap attrMap = new LinkedHashMap();
		
		attrMap.put("rfspCapRestrictionsBitmask",rfspCapRestrictionsBitmask);
		attrMap.put("masterFailoverEnablementPolicy",masterFailoverEnablementPolicy);
		attrMap.put("redundantFspRestrictedFunctionsPolicy",redundantFspRestrictedFunctionsPolicy);
		attrMap.put("failoverReadinessIndicator",failoverReadinessIndicator);
		attrMap.put("failoverReadinessReasonCode",failoverReadinessReasonCode);
		attrMap.put("siblingFspHardwarePresence",siblingFspHardwarePresence);
		attrMap.put("siblingFspHardwareFunctionality",siblingFspHardwareFunctionality);
		attrMap.put("siblingFspCodeLevelMatches",siblingFspCodeLevelMatches);
		attrMap.put("siblingFspEth0IPv4Address",siblingFspEth0IPv4Address);
		attrMap.put("siblingFspEth1IPv4Address",siblingFspEth1IPv4Address);
		
		// The trace map gets its own copy of the records array, so a caller changing the returned
		// map's array cannot change this object's records.
		FspInfoRecord[] fspInfoRecordsArrayCopy = null;
		
		if (fspInfoRecordsArray!= null) {
			fspInfoRecordsArrayCopy = new FspInfoRecord[fspInfoRecordsArray.length];
			System.arraycopy(fspInfoRecordsArray, 0, fspInfoRecordsArrayCopy, 0, fspInfoRecordsArray.length);
		}
			
		attrMap.put("fspInfoRecordsArray",fspInfoRecordsArrayCopy);
		
		return attrMap;
	}
	

	/**
	 * Non-short-circuit & is used throughout, so every comparison runs even after a mismatch is
	 * found. The policy, indicator and code-level values are compared with ==, by reference.
	 */
	public boolean equals(Object obj) {
		boolean responseDataEqual = (obj != null) && (obj instanceof PIGetRedundantFspInfoResponseData);

		if (responseDataEqual) {
			PIGetRedundantFspInfoResponseData other = (PIGetRedundantFspInfoResponseData) obj;
			responseDataEqual = responseDataEqual
					& (this.cmdVersion == other.cmdVersion)
					& (this.masterFailoverEnablementPolicy == other.masterFailoverEnablementPolicy)
					& (this.redundantFspRestrictedFunctionsPolicy == other.redundantFspRestrictedFunctionsPolicy)
					& (this.failoverReadinessIndicator == other.failoverReadinessIndicator)
					& (this.failoverReadinessReasonCode == other.failoverReadinessReasonCode)
					& (this.siblingFspHardwarePresence == other.siblingFspHardwarePresence)
					& (this.siblingFspHardwareFunctionality == other.siblingFspHardwareFunctionality)
					& (this.siblingFspCodeLevelMatches == other.siblingFspCodeLevelMatches);
			
			// A null address on one side only equals a null address on the other; two non-null
			// addresses are compared with InetAddress.equals, which compares the raw IP bytes.
			if (this.siblingFspEth0IPv4Address != null) {
				responseDataEqual = responseDataEqual
						& (other.siblingFspEth0IPv4Address != null && this.siblingFspEth0IPv4Address.equals(other.siblingFspEth0IPv4Address));
			}
			else {
				responseDataEqual = responseDataEqual & (other.siblingFspEth0IPv4Address == null); 
			}

			if (this.siblingFspEth1IPv4Address != null) {
				responseDataEqual = responseDataEqual
						& (other.siblingFspEth1IPv4Address != null && this.siblingFspEth1IPv4Address.equals(other.siblingFspEth1IPv4Address));
			}
			else {
				responseDataEqual = responseDataEqual & (other.siblingFspEth1IPv4Address == null);
			}
			
			// Records are compared pairwise in array order, so the same records in a different
			// order are not equal; a length difference or a null array on one side only makes the
			// result false.
			if (this.fspInfoRecordsArray != null) {
				if (other.fspInfoRecordsArray != null
						&& this.fspInfoRecordsArray.length == other.fspInfoRecordsArray.length) {
					for (int i = 0; i < this.fspInfoRecordsArray.length; ++i) {
						responseDataEqual = responseDataEqual
						& this.fspInfoRecordsArray[i].equals(other.fspInfoRecordsArray[i]);
					}
				}
				else {
					responseDataEqual = false;
				}
				
			}
			else {
				// == binds tighter than &, so this reads as the running result AND other's array
				// being null.
				responseDataEqual = responseDataEqual & other.fspInfoRecordsArray == null;
			}
		}

		return responseDataEqual;
	}
	
	/**
	 * Reuses the ordered trace map, so toString and traceObjectAttributes always report the same
	 * fields in the same order.
	 */
	public String toString() {
		Map attributes = traceObjectAttributes();
		return TraceUtil.getTraceUtil().buildTraceLineFromArray("",
				attributes.entrySet().toArray(new Map.Entry[0]));
	}


}
