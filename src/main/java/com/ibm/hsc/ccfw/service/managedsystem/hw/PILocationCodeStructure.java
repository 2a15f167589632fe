/*
 * Holds one location code entry, its CCIN, resource status flags, identify indicator state and
 * location code, set once by the constructor and returned unchanged by the getters. equals accepts
 * any LocationCodeStructure whose four getters return equal values, and hashCode sums the four
 * field hash codes, so equal instances of this class hash alike.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorState;
import com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure;
import com.ibm.hwmca.p.service.managedsystem.hw.ResourceStatusFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * The definition class for record the location code information returned by
 * getServerLocationCodes call.
 */
public class PILocationCodeStructure implements LocationCodeStructure {

	private String ccin = null;

	private ResourceStatusFlags resourceStatusFlags = null;

	private IdentifyIndicatorState identifyIndicatorState = null;

	private String locationCode = null;

	public PILocationCodeStructure(String ccin, ResourceStatusFlags resourceStatusFlags,
			IdentifyIndicatorState identifyIndicatorState, String locationCode) {
		this.ccin = ccin;
		this.identifyIndicatorState = identifyIndicatorState;
		this.locationCode = locationCode;
		this.resourceStatusFlags = resourceStatusFlags;
	}

	@Override
	public String getCCIN() {
		return ccin;
	}

	@Override
	public ResourceStatusFlags getResourceStatusFlags() {
		return resourceStatusFlags;
	}

	@Override
	public IdentifyIndicatorState getIndicatorState() {
		return identifyIndicatorState;
	}

	@Override
	public String getLocationCode() {
		return locationCode;
	}

	public Map traceObjectAttributes() {
		// HashMap gives no fixed iteration order, so traced attributes may appear in any order.
		Map attrs = new HashMap();
		attrs.put("ccin", this.ccin);
		attrs.put("identifyIndicatorState", this.identifyIndicatorState);
		attrs.put("locationCode", this.locationCode);
		attrs.put("resourceStatusFlags", this.resourceStatusFlags);
		return attrs;
	}

	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false; any LocationCodeStructure
		// implementation can match, not only this class.
		boolean res = obj instanceof LocationCodeStructure;
		if (res) {
			LocationCodeStructure other = (LocationCodeStructure) obj;
			// This instance's four fields are the receivers here, so they are expected to be
			// non-null; a null value from the other side just compares unequal.
			res = this.ccin.equals(other.getCCIN())
					&& this.identifyIndicatorState.equals(other.getIndicatorState())
					&& this.locationCode.equals(other.getLocationCode())
					&& this.resourceStatusFlags.equals(other.getResourceStatusFlags());
		}
		return res;
	}

	public int hashCode() {
		// Int overflow in the sum wraps around, which still yields the same hash for the same
		// field values.
		return this.ccin.hashCode() + this.identifyIndicatorState.hashCode() + this.locationCode.hashCode()
				+ this.resourceStatusFlags.hashCode();
	}

	public String toString() {
		// Gives Object's class name plus hex hash form, and since hashCode is overridden the hex
		// part is the summed field hash, so instances with equal fields print alike.
		return super.toString();
	}
}
