/*
 * Exposes a system resource's location code, CCIN, presence, concurrency and indicator details,
 * all read from one location-code structure. The status flags are fetched from that structure
 * once, in the constructor, and kept in their own field. The presence, concurrency and
 * indicator-presence getters read that stored flags reference. The location code, CCIN and
 * indicator state are read from the structure on every call.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw.info;

import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorState;
import com.ibm.hwmca.p.service.managedsystem.hw.IndicatorPresenceFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourceConcurrencyFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourcePresenceFlag;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourceStatusFlags;
import com.ibm.hwmca.p.service.managedsystem.hw.info.SystemResourceInfo;

import java.util.HashMap;
import java.util.Map;

public class PISystemResourceInfo implements SystemResourceInfo
{
	private LocationCodeStructure locationCodeStruct = null;
	private ResourceStatusFlags resourceStatusFlags = null;
	
	public PISystemResourceInfo(LocationCodeStructure locationCodeStruct)
	{
		this.locationCodeStruct = locationCodeStruct;
		// This dereferences the argument, so a null structure throws NullPointerException during
		// construction. If the structure returns null flags, the three flag getters throw instead.
		this.resourceStatusFlags = this.locationCodeStruct.getResourceStatusFlags();
	}

	public String getLocationCode()
	{
		return this.locationCodeStruct.getLocationCode();
	}

	public String getCCIN()
	{
		return this.locationCodeStruct.getCCIN();
	}

	public ResourcePresenceFlag getResourcePresenceFlag()
	{
		return this.resourceStatusFlags.getResourcePresenceFlag();
	}

	public ResourceConcurrencyFlag getResourceConcurrencyFlag()
	{
		return this.resourceStatusFlags.getResourceConcurrencyFlag();
	}

	public IndicatorPresenceFlag getIndicatorPresenceFlag()
	{
		return this.resourceStatusFlags.getIndicatorPresenceFlag();
	}

	/**
	 * Unlike the flag getters, this reads the structure directly rather than the flags captured at
	 * construction.
	 */
	public IdentifyIndicatorState getIndicatorState()
	{
		return this.locationCodeStruct.getIndicatorState();
	}
	
	/**
	 * Returns a new map with two entries, "locationCodeStruct" and "resourceStatusFlags", for
	 * tracing.
	 */
	public Map traceObjectAttributes()
	{
		Map objectAttributes = new HashMap();
		objectAttributes.put("locationCodeStruct", this.locationCodeStruct);
		objectAttributes.put("resourceStatusFlags", this.resourceStatusFlags);
		return objectAttributes;
	}

}
