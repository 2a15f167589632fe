package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * Bean for the SCSI enclosure services of a storage card: the enclosure's serial number, location
 * and FRU, its drive bay labels, the hops from the IOA, its CCIN, bay count, planar name and the
 * serial of its frame.
 */
public class SCSIEnclosureServices extends LogicalEntity {
	public static final String TYPE = "SCSIEnclosureServices";

	SCSIEnclosureServices(DataStore _store, String _type, String _systemId) throws ValidationException {
		super(_store, _type, _systemId);
	}

	public SCSIEnclosureServices(DataStore _store) throws ValidationException {
		super(_store, TYPE, _store.getIdGen().getNextId());
	}

	public SCSIEnclosureServices(DataStore _store, String _systemId) throws ValidationException {
		super(_store, TYPE, _systemId);
	}

	public String getPropValue_serial_number() {
		List _values = super.getPropertyValues("serial_number");
		if (_values == null) {
			return null;
		}
		return (String)_values.get(0);
	}

	public void setPropValue_serial_number(String _value) throws ValidationException {
		super.removeProperty("serial_number");
		super.addPropertyValue("serial_number", _value);
	}

	public String getPropValue_location_code() {
		List _values = super.getPropertyValues("location_code");
		if (_values == null) {
			return null;
		}
		return (String)_values.get(0);
	}

	public void setPropValue_location_code(String _value) throws ValidationException {
		super.removeProperty("location_code");
		super.addPropertyValue("location_code", _value);
	}

	public String getPropValue_fru_number() {
		List _values = super.getPropertyValues("fru_number");
		if (_values == null) {
			return null;
		}
		return (String)_values.get(0);
	}

	public void setPropValue_fru_number(String _value) throws ValidationException {
		super.removeProperty("fru_number");
		super.addPropertyValue("fru_number", _value);
	}

	public List getPropValues_drive_bay_labels() {
		return super.getPropertyValues("drive_bay_labels");
	}

	public void addPropValue_drive_bay_labels(String _value) throws ValidationException {
		super.addPropertyValue("drive_bay_labels", _value);
	}

	public Integer getPropValue_ioa_to_ses_hops() {
		List _values = super.getPropertyValues("ioa_to_ses_hops");
		if (_values == null) {
			return null;
		}
		return (Integer)_values.get(0);
	}

	public void setPropValue_ioa_to_ses_hops(Integer _value) throws ValidationException {
		super.removeProperty("ioa_to_ses_hops");
		super.addPropertyValue("ioa_to_ses_hops", _value);
	}

	public String getPropValue_ccin() {
		List _values = super.getPropertyValues("ccin");
		if (_values == null) {
			return null;
		}
		return (String)_values.get(0);
	}

	public void setPropValue_ccin(String _value) throws ValidationException {
		super.removeProperty("ccin");
		super.addPropertyValue("ccin", _value);
	}

	public Integer getPropValue_num_enclosure_bays() {
		List _values = super.getPropertyValues("num_enclosure_bays");
		if (_values == null) {
			return null;
		}
		return (Integer)_values.get(0);
	}

	public void setPropValue_num_enclosure_bays(Integer _value) throws ValidationException {
		super.removeProperty("num_enclosure_bays");
		super.addPropertyValue("num_enclosure_bays", _value);
	}

	public String getPropValue_ses_planar_name() {
		List _values = super.getPropertyValues("ses_planar_name");
		if (_values == null) {
			return null;
		}
		return (String)_values.get(0);
	}

	public void setPropValue_ses_planar_name(String _value) throws ValidationException {
		super.removeProperty("ses_planar_name");
		super.addPropertyValue("ses_planar_name", _value);
	}

	public String getPropValue_frame_serial() {
		List _values = super.getPropertyValues("frame_serial");
		if (_values == null) {
			return null;
		}
		return (String)_values.get(0);
	}

	public void setPropValue_frame_serial(String _value) throws ValidationException {
		super.removeProperty("frame_serial");
		super.addPropertyValue("frame_serial", _value);
	}

	public void validate(Set _validated, ValidationException _exception) {
		if (!_validated.contains("p-serial_number")) {
			List _values = super.getPropertyValues("serial_number");
			if (super.containsProperty("serial_number") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property serial_number has not been met.");
			}
			if (super.containsProperty("serial_number") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property serial_number has been exceeded.");
			}
			_validated.add("p-serial_number");
		}
		if (!_validated.contains("p-location_code")) {
			List _values = super.getPropertyValues("location_code");
			if (super.containsProperty("location_code") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property location_code has not been met.");
			}
			if (super.containsProperty("location_code") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property location_code has been exceeded.");
			}
			_validated.add("p-location_code");
		}
		if (!_validated.contains("p-fru_number")) {
			List _values = super.getPropertyValues("fru_number");
			if (super.containsProperty("fru_number") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property fru_number has not been met.");
			}
			if (super.containsProperty("fru_number") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property fru_number has been exceeded.");
			}
			_validated.add("p-fru_number");
		}
		if (!_validated.contains("p-drive_bay_labels")) {
			List _values = super.getPropertyValues("drive_bay_labels");
			if (super.containsProperty("drive_bay_labels") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property drive_bay_labels has not been met.");
			}
			_validated.add("p-drive_bay_labels");
		}
		if (!_validated.contains("p-ioa_to_ses_hops")) {
			List _values = super.getPropertyValues("ioa_to_ses_hops");
			if (super.containsProperty("ioa_to_ses_hops") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property ioa_to_ses_hops has not been met.");
			}
			if (super.containsProperty("ioa_to_ses_hops") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property ioa_to_ses_hops has been exceeded.");
			}
			_validated.add("p-ioa_to_ses_hops");
		}
		if (!_validated.contains("p-ccin")) {
			List _values = super.getPropertyValues("ccin");
			if (super.containsProperty("ccin") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property ccin has not been met.");
			}
			if (super.containsProperty("ccin") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property ccin has been exceeded.");
			}
			_validated.add("p-ccin");
		}
		if (!_validated.contains("p-num_enclosure_bays")) {
			List _values = super.getPropertyValues("num_enclosure_bays");
			if (super.containsProperty("num_enclosure_bays") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property num_enclosure_bays has not been met.");
			}
			if (super.containsProperty("num_enclosure_bays") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property num_enclosure_bays has been exceeded.");
			}
			_validated.add("p-num_enclosure_bays");
		}
		if (!_validated.contains("p-ses_planar_name")) {
			List _values = super.getPropertyValues("ses_planar_name");
			if (super.containsProperty("ses_planar_name") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property ses_planar_name has not been met.");
			}
			if (super.containsProperty("ses_planar_name") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property ses_planar_name has been exceeded.");
			}
			_validated.add("p-ses_planar_name");
		}
		if (!_validated.contains("p-frame_serial")) {
			List _values = super.getPropertyValues("frame_serial");
			if (super.containsProperty("frame_serial") && (_values == null || _values.size() < 1)) {
				_exception.addExceptionMessage(this, "MinValues[1] for Property frame_serial has not been met.");
			}
			if (super.containsProperty("frame_serial") && _values != null && _values.size() > 1) {
				_exception.addExceptionMessage(this, "MaxValues[1] for Property frame_serial has been exceeded.");
			}
			_validated.add("p-frame_serial");
		}
		if (super.getParent() == null) {
			_exception.addExceptionMessage(this, "Parent is null.");
		}
		super.validate(_validated, _exception);
	}
}
