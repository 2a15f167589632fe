package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.DeviceSupportRole;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponseData;

import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the support masks returned for the platform service action support query. Every mask stays
 * null unless the return code is 0, so the support queries below expect a successful response.
 */
public class PIQueryPlatformServiceActionSupportResponseData implements
		QueryPlatformServiceActionSupportResponseData {
	private short rc = 0;
	private BitSet bsPlatformProtocolSupport;
	private BitSet bsPlatformInterfaceSupport;
	private BitSet bsPlatformInterfaceEfw33Support;

	private BitSet bsConcAddFruSupport;
	private BitSet bsConcRepairFruSupport;
	private BitSet bsConcRemoveFruSupport;
	private BitSet bsNonConcAddFruSupport;
	private BitSet bsNonConcRepairFruSupport;
	private BitSet bsNonConcRemoveFruSupport;

	/**
	 * Builds a new instance from the bean.
	 */
	static final PIQueryPlatformServiceActionSupportResponseData parse(
			PICmDataBean pimbean) {
		return new PIQueryPlatformServiceActionSupportResponseData(pimbean);
	}

	public PIQueryPlatformServiceActionSupportResponseData(PICmDataBean pimbean) {
		// Only a return code of 0 loads the masks. Any other code leaves them null, so later bit
		// lookups would throw a NullPointerException.
		this.rc = pimbean.getRc().shortValue();
		if (this.rc == 0) {
			bsPlatformProtocolSupport = pimbean.getProtocolSupportMask();
			bsPlatformInterfaceSupport = pimbean.getInterfaceSupportMask();
			// If bit 29 of the protocol mask is set, the second interface mask is read with no
			// fallback. An exception from the bean propagates out of the constructor.
			if (bsPlatformProtocolSupport.get(29)) {
				//get mask for new version
				bsPlatformInterfaceEfw33Support = pimbean.getInterfaceSupportMask(1);
			} else {
				// If bit 31 is set without bit 29, the second mask is read, but a RuntimeException
				// is replaced by an empty mask. This keeps isGetNodeConfigV3Supported from
				// failing.
				if(bsPlatformProtocolSupport.get(31)){
					try{
					    bsPlatformInterfaceEfw33Support = pimbean.getInterfaceSupportMask(1);				
					}catch(RuntimeException e){
						bsPlatformInterfaceEfw33Support = new BitSet(31);
						bsPlatformInterfaceEfw33Support.clear();
					}
				}else{
					// When neither bit is set, an empty mask makes every query on the second
					// interface mask report false.
					bsPlatformInterfaceEfw33Support = new BitSet(31);
					bsPlatformInterfaceEfw33Support.clear();
				}
			}

			bsConcAddFruSupport = pimbean.getConcAddFruSupportMask();
			bsConcRemoveFruSupport = pimbean.getConcRemoveFruSupportMask();
			bsConcRepairFruSupport = pimbean.getConcRepairFruSupportMask();
			bsNonConcAddFruSupport = pimbean.getNonConcAddFruSupportMask();
			bsNonConcRepairFruSupport = pimbean
					.getNonConcRepairFruSupportMask();
			bsNonConcRemoveFruSupport = pimbean
					.getNonConcRemoveFruSupportMask();
		}
	}

	public boolean isConcurrentMaintenanceSupported() {
		// Bit 31 of the protocol mask is also one of the bits that decides how the second
		// interface mask is obtained in the constructor.
		return bsPlatformProtocolSupport.get(31);
	}

	public boolean isServiceActionReadinessSupported() {
		return bsPlatformInterfaceSupport.get(31);
	}

	public boolean isGetNodeConfigV2Supported() {
		return bsPlatformInterfaceSupport.get(30);
	}
	
	/**
	 * Reads the second interface mask, which is never null after a successful parse because of the
	 * empty-mask fallback.
	 */
	public boolean isGetNodeConfigV3Supported(){
		return bsPlatformInterfaceEfw33Support.get(27);

	}

	public boolean isGetGXPlusConfigV2Supported() {
		return bsPlatformInterfaceSupport.get(29);

	}

	public boolean isQueryServiceActionFruDependenciesSupported() {
		return bsPlatformInterfaceSupport.get(28);
	}

	public boolean isQueryFSPServiceLockV2Supported() {
		return bsPlatformInterfaceSupport.get(27);
	}

	public boolean isAcquireFSPServiceLockV2Supported() {
		return bsPlatformInterfaceSupport.get(26);
	}

	public boolean isReleaseFSPServiceLockV2Supported() {
		return bsPlatformInterfaceSupport.get(25);
	}

	public boolean isActivatePowerDomainV3Supported() {
		return bsPlatformInterfaceSupport.get(24);
	}

	public boolean isDeactivatePowerDomainV2Supported() {
		return bsPlatformInterfaceSupport.get(23);
	}

	
	/**
	 * This method returns the platform interface support mask.
	 */
	
	public BitSet getPlatformInterfaceSupportBitMask() {
		return this.bsPlatformInterfaceSupport;
	}
	
	/**
	 * This method returns the platform protocol support mask.
	 */
	public BitSet getPlatformProtocolSupportBitMask() {
		return this.bsPlatformProtocolSupport;
	}

	/**
	 * A "true" with boolean return type from any of the following field support
	 * queries indicates that the corresponding field includes the FruType
	 * associated with the FruRole identified by the input argument.
	 */
	public boolean getConcAddFruSupport(DeviceSupportRole requestedDeviceRole) {
		// The initial true is always replaced by the bit lookup. A roleId above 32 gives a
		// negative index and BitSet.get throws IndexOutOfBoundsException.
		boolean toReturn = true;

		//getting the bit that is the inverse of the roleId, wrt, 32
		//ex: roleId = 1 -> bit 31, having roleId = 31 -> bit 1
		toReturn = bsConcAddFruSupport.get(32 - requestedDeviceRole.getRoleId());
		return toReturn;
	}

	public boolean getConcRemoveFruSupport(DeviceSupportRole requestedDeviceRole) {
		boolean toReturn = true;

		//getting the bit that is the inverse of the roleId, wrt, 32
		//ex: roleId = 1 -> bit 31, having roleId = 31 -> bit 1
		toReturn = bsConcRemoveFruSupport.get(32 - requestedDeviceRole.getRoleId());

		return toReturn;

	}

	public boolean getConcRepairFruSupport(DeviceSupportRole requestedDeviceRole) {
		boolean toReturn = true;

		//getting the bit that is the inverse of the roleId, wrt, 32
		//ex: roleId = 1 -> bit 31, having roleId = 31 -> bit 1
		toReturn = bsConcRepairFruSupport.get(32 - requestedDeviceRole.getRoleId());

		return toReturn;

	}

	public boolean getNonConcAddFruSupport(
			DeviceSupportRole requestedDeviceRole) {
		boolean toReturn = true;

		//getting the bit that is the inverse of the roleId, wrt, 32
		//ex: roleId = 1 -> bit 31, having roleId = 31 -> bit 1
		toReturn = bsNonConcAddFruSupport.get(32 - requestedDeviceRole.getRoleId());

		return toReturn;

	}

	public boolean getNonConcRemoveFruSupport(
			DeviceSupportRole requestedDeviceRole) {
		boolean toReturn = true;

		//getting the bit that is the inverse of the roleId, wrt, 32
		//ex: roleId = 1 -> bit 31, having roleId = 31 -> bit 1
		toReturn = bsNonConcRemoveFruSupport.get(32 - requestedDeviceRole.getRoleId());

		return toReturn;

	}

	public boolean getNonConcRepairFruSupport(
			DeviceSupportRole requestedDeviceRole) {
		boolean toReturn = true;

		//getting the bit that is the inverse of the roleId, wrt, 32
		//ex: roleId = 1 -> bit 31, having roleId = 31 -> bit 1
		toReturn = bsNonConcRepairFruSupport.get(32 - requestedDeviceRole.getRoleId());

		return toReturn;

	}
	
	public FspCommandName getCommandName() {
		return COMMAND_NAME;

	}

	/**
	 * The second interface mask is not included in this trace map.
	 */
	public Map traceObjectAttributes() {
		LinkedHashMap hm = new LinkedHashMap();
		hm.put("rc", new Short(this.rc));
		hm.put("PlatformProtocolSupport", this.bsPlatformProtocolSupport);
		hm.put("PlatformInterfaceSupport", this.bsPlatformInterfaceSupport);
		hm.put("ConcAddFruSupport", this.bsConcAddFruSupport);
		hm.put("ConcRepairFruSupport", this.bsConcRepairFruSupport);
		hm.put("ConcRemoveFruSupport", this.bsConcRemoveFruSupport);
		hm.put("NonConcAddFruSupport", this.bsNonConcAddFruSupport);
		hm.put("NonConcRepairFruSupport", this.bsNonConcRepairFruSupport);
		hm.put("NonConcRemoveFruSupport", this.bsNonConcRemoveFruSupport);
		return hm;
	}

}
