/*
 * Represents a host Ethernet adapter logical port as a logical entity, storing its link to a
 * physical port and its properties in the inherited store. Single-valued setters replace whatever
 * is stored under their key, while allowed_VLAN_ids accumulates values up to twenty. validate()
 * later audits the record, requiring port_ID and a parent, and appends each problem to a shared
 * ValidationException before the superclass runs its own checks.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;

import java.util.List;
import java.util.Set;

/**
 * The physical port link is optional here; port_ID is the only property validate treats as
 * mandatory.
 */
public class HostEthernetAdapterLogicalPort extends LogicalEntity {
	public static final String TYPE = "HostEthernetAdapterLogicalPort";

	// Package-private constructor taking an explicit category
	HostEthernetAdapterLogicalPort(DataStore _store, String _category, String _systemId) throws ValidationException {
		super(_store, _category, _systemId);
	}

	public HostEthernetAdapterLogicalPort(DataStore _store) throws ValidationException {
		// Builds the entity under TYPE with the next id from the store's id generator.
		super(_store, TYPE, _store.getIdGen().getNextId());
	}

	public HostEthernetAdapterLogicalPort(DataStore _store, String _systemId) throws ValidationException {
		super(_store, TYPE, _systemId);
	}

	public void setReference_HostEthernetAdapterPhysicalPort(HostEthernetAdapterPhysicalPort _obj, String _name) {
		// Removing existing physical-port references first keeps at most one link when it is set
		// through this method.
		super.removeAllReferences(HostEthernetAdapterPhysicalPort.CATEGORY, "HostEthernetAdapterPhysicalPort");
		super.addRef(_obj, _name);
	}

	public HostEthernetAdapterPhysicalPort getReference_HostEthernetAdapterPhysicalPort() {
		List objects = super.getRefs(HostEthernetAdapterPhysicalPort.CATEGORY, "HostEthernetAdapterPhysicalPort");
		if (objects != null && objects.size() > 0) {
			Reference ref = (Reference)objects.get(0);
			// Returns the target of the first reference, or null when there is none.
			return (HostEthernetAdapterPhysicalPort)ref.get_systemObject();
		}
		else {
			return null;
		}
	}

	public Integer getPropValue_port_ID() {
		List _values = super.getPropertyValues("port_ID");
		if (_values == null) {
			return null;
		}
		else {
			return (Integer)_values.get(0);
		}
	}

	public void setPropValue_port_ID(Integer _value) throws ValidationException {
		// Replacing rather than appending keeps port_ID single-valued, which validate requires.
		super.removeProperty("port_ID");
		super.addPropertyValue("port_ID", _value);
	}

	public String getPropValue_location_code() {
		List _values = super.getPropertyValues("location_code");
		if (_values == null) {
			return null;
		}
		else {
			return (String)_values.get(0);
		}
	}

	public void setPropValue_location_code(String _value) throws ValidationException {
		super.removeProperty("location_code");
		super.addPropertyValue("location_code", _value);
	}

	public HexString getPropValue_macAddress() {
		List _values = super.getPropertyValues("macAddress");
		if (_values == null) {
			return null;
		}
		else {
			// The cast relies on the stored value being a HexString, as the setter below stores.
			return (HexString)_values.get(0);
		}
	}

	public void setPropValue_macAddress(HexString _value) throws ValidationException {
		super.removeProperty("macAddress");
		super.addPropertyValue("macAddress", _value);
	}

	public List getPropValues_allowed_VLAN_ids() {
		// Returns the store's list as given, which is null when no VLAN id was ever added.
		return super.getPropertyValues("allowed_VLAN_ids");
	}

	public void addPropValue_allowed_VLAN_ids(Integer _value) throws ValidationException {
		// The cap is enforced only when setter validation is on; with it off, more than twenty can
		// be stored and validate reports them.
		if (super.validateInSetters()) {
			List _allowed_VLAN_ids = super.getPropertyValues("allowed_VLAN_ids");
			int _ece = (_allowed_VLAN_ids == null ? 0 : _allowed_VLAN_ids.size());
			// Checked before adding: with 20 ids stored, the 21st call throws
			// IndexOutOfBoundsException rather than ValidationException, and the list stays at 20.
			if (_ece >= 20) {
				throw new IndexOutOfBoundsException("Max Values [20] for Property allowed_VLAN_ids has been exceeded.");
			}
		}
		// Appends without removing, and nothing here rejects a duplicate, so the same id can
		// appear twice.
		super.addPropertyValue("allowed_VLAN_ids", _value);
	}

	public Boolean getPropValue_allowed_all_VLAN_ids() {
		List _values = super.getPropertyValues("allowed_all_VLAN_ids");
		if (_values == null) {
			return null;
		}
		else {
			return (Boolean)_values.get(0);
		}
	}

	public void setPropValue_allowed_all_VLAN_ids(Boolean _value) throws ValidationException {
		super.removeProperty("allowed_all_VLAN_ids");
		super.addPropertyValue("allowed_all_VLAN_ids", _value);
	}

	/**
	* Ensures that the data model conforms to the schema rules for this CSE.
	*/
	@Override
	public void validate(Set _validatedIds, ValidationException e) {
		// Only the upper bound is checked, so a port with no physical-port link passes this rule.
		if (!_validatedIds.contains("r-Hardware:HostEthernetAdapterPhysicalPort")) {
			List objects = super.getRefs(HostEthernetAdapterPhysicalPort.CATEGORY, "HostEthernetAdapterPhysicalPort");
			int _ece = (objects == null ? 0 : objects.size());
			if (_ece > 1) {
				e.addExceptionMessage(this, "MaxOccurs[1] for Reference Hardware:HostEthernetAdapterPhysicalPort has been exceeded.");
			}
			_validatedIds.add("r-Hardware:HostEthernetAdapterPhysicalPort");
		}
		if (!_validatedIds.contains("p-port_ID")) {
			List _values = super.getPropertyValues("port_ID");
			// Absence of port_ID yields the MinOccurs message, while the following checks demand
			// exactly one value once the key exists.
			if (!super.containsProperty("port_ID")) {
				e.addExceptionMessage(this, "MinOccurs[1] for Property port_ID has not been met.");
			}
			if (super.containsProperty("port_ID") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property port_ID has not been met.");
			}
			if (super.containsProperty("port_ID") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property port_ID has been exceeded.");
			}
			_validatedIds.add("p-port_ID");
		}
		if (!_validatedIds.contains("p-location_code")) {
			List _values = super.getPropertyValues("location_code");
			if (super.containsProperty("location_code") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property location_code has not been met.");
			}
			if (super.containsProperty("location_code") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property location_code has been exceeded.");
			}
			_validatedIds.add("p-location_code");
		}
		if (!_validatedIds.contains("p-macAddress")) {
			List _values = super.getPropertyValues("macAddress");
			if (super.containsProperty("macAddress") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property macAddress has not been met.");
			}
			if (super.containsProperty("macAddress") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property macAddress has been exceeded.");
			}
			_validatedIds.add("p-macAddress");
		}
		if (!_validatedIds.contains("p-allowed_VLAN_ids")) {
			List _values = super.getPropertyValues("allowed_VLAN_ids");
			if (super.containsProperty("allowed_VLAN_ids") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property allowed_VLAN_ids has not been met.");
			}
			// The limit matches the adder: 20 values pass, 21 are reported.
			if (super.containsProperty("allowed_VLAN_ids") && (_values != null && _values.size() > 20)) {
				e.addExceptionMessage(this, "MaxValues[20] for Property allowed_VLAN_ids has been exceeded.");
			}
			_validatedIds.add("p-allowed_VLAN_ids");
		}
		if (!_validatedIds.contains("p-allowed_all_VLAN_ids")) {
			List _values = super.getPropertyValues("allowed_all_VLAN_ids");
			if (super.containsProperty("allowed_all_VLAN_ids") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property allowed_all_VLAN_ids has not been met.");
			}
			if (super.containsProperty("allowed_all_VLAN_ids") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property allowed_all_VLAN_ids has been exceeded.");
			}
			_validatedIds.add("p-allowed_all_VLAN_ids");
		}
		// A missing parent is recorded as a message, not thrown.
		if (super.getParent() == null) {
			e.addExceptionMessage(this, "Parent is null.");
		}

		// Superclass rules run last, sharing the id set and exception so all messages collect in
		// one place.
		super.validate(_validatedIds, e);
	}
}
