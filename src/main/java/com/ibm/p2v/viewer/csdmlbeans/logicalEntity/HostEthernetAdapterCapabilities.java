/*
 * Models the capabilities record of a host Ethernet adapter as a logical entity whose data lives
 * in the inherited reference and property store. Typed setters replace the single value or single
 * reference held under a fixed key, and getters read back the first entry or null. Only
 * easy_setting is checked against a fixed list, at set time and only when the store enables setter
 * validation. validate() later audits the whole record and appends messages to a shared
 * ValidationException instead of throwing. It marks each checked rule in the shared id set before
 * delegating to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each instance is bound to a DataStore through the superclass constructor, and validate expects
 * it to point at exactly one HostEthernetAdapter and one PartitionProfile and to have a parent.
 */
public class HostEthernetAdapterCapabilities extends LogicalEntity {
	public static final String TYPE = "HostEthernetAdapterCapabilities";
	public static String EASY_SETTING_BASE_MINIMUM = new String("base_minimum");
	public static String EASY_SETTING_LOW = new String("low");
	public static String EASY_SETTING_MEDIUM = new String("medium");
	public static String EASY_SETTING_HIGH = new String("high");
	public static String EASY_SETTING_DEDICATED = new String("dedicated");
	public static String EASY_SETTING_CUSTOM = new String("custom");
	/**
	 * Holds the six easy_setting strings in declaration order; membership tests use String.equals,
	 * so the separate String instances created above still match equal literals such as "low".
	 */
	private static ArrayList EASY_SETTING_EnumValues = new ArrayList();
	
	static {
		// Fills the allowed list once at class load, before any setter or validate can consult it.
		EASY_SETTING_EnumValues.add(EASY_SETTING_BASE_MINIMUM);
		EASY_SETTING_EnumValues.add(EASY_SETTING_LOW);
		EASY_SETTING_EnumValues.add(EASY_SETTING_MEDIUM);
		EASY_SETTING_EnumValues.add(EASY_SETTING_HIGH);
		EASY_SETTING_EnumValues.add(EASY_SETTING_DEDICATED);
		EASY_SETTING_EnumValues.add(EASY_SETTING_CUSTOM);
	}

	/**
	 * Returns a copy of the List of allowed values for Enumerated Property
	 * easy_setting
	 */
	public static List EASY_SETTING_EnumValues() {
		// Cloning gives callers their own list, so adding or removing entries there leaves the
		// list used by the setter and by validate unchanged.
		return (List)EASY_SETTING_EnumValues.clone();
	}

	// Package-private constructor taking an explicit category
	HostEthernetAdapterCapabilities(DataStore _store, String _category, String _systemId) throws ValidationException {
		// Lets code in this package store the entity under a category other than TYPE.
		super(_store, _category, _systemId);
	}

	public HostEthernetAdapterCapabilities(DataStore _store) throws ValidationException {
		// Draws a fresh system id from the store's id generator, so each object built this way
		// gets the next id that generator hands out.
		super(_store, TYPE, _store.getIdGen().getNextId());
	}

	public HostEthernetAdapterCapabilities(DataStore _store, String _systemId) throws ValidationException {
		super(_store, TYPE, _systemId);
	}

	public void setReference_HostEthernetAdapter(HostEthernetAdapter _obj, String _name) {
		// Clearing every existing HostEthernetAdapter reference first means repeated calls replace
		// rather than accumulate, which keeps the MaxOccurs[1] check in validate satisfied.
		super.removeAllReferences(HostEthernetAdapter.CATEGORY, "Device:HostEthernetAdapter");
		super.addRef(_obj, _name);
	}

	public HostEthernetAdapter getReference_HostEthernetAdapter() {
		List objects = super.getRefs(HostEthernetAdapter.CATEGORY, "Device:HostEthernetAdapter");
		if (objects != null && objects.size() > 0) {
			// Only the first reference is read; if more than one exists, the rest are ignored here
			// and flagged only by validate.
			Reference ref = (Reference)objects.get(0);
			return (HostEthernetAdapter)ref.get_systemObject();
		}
		else {
			return null;
		}
	}

	public void setReference_PartitionProfile(PartitionProfile _obj, String _name) {
		// Same replace-not-append rule as the adapter reference, applied to the single
		// PartitionProfile link.
		super.removeAllReferences(PartitionProfile.CATEGORY, "PartitionProfile");
		super.addRef(_obj, _name);
	}

	public PartitionProfile getReference_PartitionProfile() {
		List objects = super.getRefs(PartitionProfile.CATEGORY, "PartitionProfile");
		if (objects != null && objects.size() > 0) {
			Reference ref = (Reference)objects.get(0);
			return (PartitionProfile)ref.get_systemObject();
		}
		else {
			return null;
		}
	}

	public Integer getPropValue_completion_queue() {
		// Returns null when the property has never been set; otherwise it returns the first stored
		// value cast to Integer, so a value of another type stored under this key would fail the
		// cast.
		List _values = super.getPropertyValues("completion_queue");
		if (_values == null) {
			return null;
		}
		else {
			return (Integer)_values.get(0);
		}
	}

	public void setPropValue_completion_queue(Integer _value) throws ValidationException {
		// Removing before adding keeps at most one value under the key, so calling with 8 after 4
		// leaves only 8.
		super.removeProperty("completion_queue");
		super.addPropertyValue("completion_queue", _value);
	}

	public Integer getPropValue_queue_pair() {
		List _values = super.getPropertyValues("queue_pair");
		if (_values == null) {
			return null;
		}
		else {
			return (Integer)_values.get(0);
		}
	}

	public void setPropValue_queue_pair(Integer _value) throws ValidationException {
		super.removeProperty("queue_pair");
		super.addPropertyValue("queue_pair", _value);
	}

	public String getPropValue_easy_setting() {
		List _values = super.getPropertyValues("easy_setting");
		if (_values == null) {
			return null;
		}
		else {
			return (String)_values.get(0);
		}
	}

	public void setPropValue_easy_setting(String _value) throws ValidationException {
		// The check runs only when the superclass reports setter validation enabled; otherwise any
		// string is stored and only validate reports it.
		if (super.validateInSetters()) {
			// Case matters: "medium" passes, while "Medium" or null is rejected with a message
			// that lists the allowed values.
			if (!EASY_SETTING_EnumValues.contains(_value)) {
				throw new ValidationException(_value + " is not a valid value for property 'easy_setting'. Valid values include " + EASY_SETTING_EnumValues + ".");
			}
		}

		// The old value is dropped only after the check passes, so a rejected value leaves the
		// previous setting in place.
		super.removeProperty("easy_setting");
		super.addPropertyValue("easy_setting", _value);
	}

	public Integer getPropValue_non_interruptible_event_queue() {
		List _values = super.getPropertyValues("non-interruptible_event_queue");
		if (_values == null) {
			return null;
		}
		else {
			return (Integer)_values.get(0);
		}
	}

	public void setPropValue_non_interruptible_event_queue(Integer _value) throws ValidationException {
		super.removeProperty("non-interruptible_event_queue");
		super.addPropertyValue("non-interruptible_event_queue", _value);
	}

	public Integer getPropValue_interruptible_event_queue() {
		List _values = super.getPropertyValues("interruptible_event_queue");
		if (_values == null) {
			return null;
		}
		else {
			return (Integer)_values.get(0);
		}
	}

	public void setPropValue_interruptible_event_queue(Integer _value) throws ValidationException {
		super.removeProperty("interruptible_event_queue");
		super.addPropertyValue("interruptible_event_queue", _value);
	}

	public Integer getPropValue_memory_regions() {
		List _values = super.getPropertyValues("memory_regions");
		if (_values == null) {
			return null;
		}
		else {
			return (Integer)_values.get(0);
		}
	}

	public void setPropValue_memory_regions(Integer _value) throws ValidationException {
		super.removeProperty("memory_regions");
		super.addPropertyValue("memory_regions", _value);
	}

	/**
	* Ensures that the data model conforms to the schema rules for this CSE.
	*/
	@Override
	public void validate(Set _validatedIds, ValidationException e) {
		// Each rule runs once per id set; the "r-" prefix marks reference rules and "p-" property
		// rules, so a set shared across calls skips rules already recorded.
		if (!_validatedIds.contains("r-Hardware:Device:HostEthernetAdapter")) {
			List objects = super.getRefs(HostEthernetAdapter.CATEGORY, "Device:HostEthernetAdapter");
			// A missing reference list counts as zero, so an unset adapter link yields the
			// MinOccurs message and two links yield the MaxOccurs message.
			int _ece = (objects == null ? 0 : objects.size());
			if (_ece < 1) {
				e.addExceptionMessage(this, "MinOccurs[1] for Reference Hardware:Device:HostEthernetAdapter has not been met.");
			}
			if (_ece > 1) {
				e.addExceptionMessage(this, "MaxOccurs[1] for Reference Hardware:Device:HostEthernetAdapter has been exceeded.");
			}
			// The id is recorded even when messages were added, so a later pass with the same set
			// will not repeat them.
			_validatedIds.add("r-Hardware:Device:HostEthernetAdapter");
		}
		if (!_validatedIds.contains("r-VirtualEntity:PartitionProfile")) {
			List objects = super.getRefs(PartitionProfile.CATEGORY, "PartitionProfile");
			int _ece = (objects == null ? 0 : objects.size());
			if (_ece < 1) {
				e.addExceptionMessage(this, "MinOccurs[1] for Reference VirtualEntity:PartitionProfile has not been met.");
			}
			if (_ece > 1) {
				e.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:PartitionProfile has been exceeded.");
			}
			_validatedIds.add("r-VirtualEntity:PartitionProfile");
		}
		if (!_validatedIds.contains("p-completion_queue")) {
			List _values = super.getPropertyValues("completion_queue");
			// These properties are optional: the checks apply only when the key exists, and then
			// demand exactly one value.
			if (super.containsProperty("completion_queue") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property completion_queue has not been met.");
			}
			if (super.containsProperty("completion_queue") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property completion_queue has been exceeded.");
			}
			_validatedIds.add("p-completion_queue");
		}
		if (!_validatedIds.contains("p-queue_pair")) {
			List _values = super.getPropertyValues("queue_pair");
			if (super.containsProperty("queue_pair") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property queue_pair has not been met.");
			}
			if (super.containsProperty("queue_pair") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property queue_pair has been exceeded.");
			}
			_validatedIds.add("p-queue_pair");
		}
		if (!_validatedIds.contains("p-easy_setting")) {
			List _values = super.getPropertyValues("easy_setting");
			if (super.containsProperty("easy_setting") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property easy_setting has not been met.");
			}
			if (super.containsProperty("easy_setting") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property easy_setting has been exceeded.");
			}
			// Every stored value is checked, catching ones stored while setter validation was off;
			// a null list skips the loop.
			for (int i = 0; _values != null && i < _values.size(); ++i) {
				if (!EASY_SETTING_EnumValues.contains(_values.get(i))) {
					e.addExceptionMessage(this, "Value for property 'easy_setting' is not in Enum list: " + _values.get(i));
				}
			}
			_validatedIds.add("p-easy_setting");
		}
		if (!_validatedIds.contains("p-non-interruptible_event_queue")) {
			List _values = super.getPropertyValues("non-interruptible_event_queue");
			if (super.containsProperty("non-interruptible_event_queue") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property non-interruptible_event_queue has not been met.");
			}
			if (super.containsProperty("non-interruptible_event_queue") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property non-interruptible_event_queue has been exceeded.");
			}
			_validatedIds.add("p-non-interruptible_event_queue");
		}
		if (!_validatedIds.contains("p-interruptible_event_queue")) {
			List _values = super.getPropertyValues("interruptible_event_queue");
			if (super.containsProperty("interruptible_event_queue") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property interruptible_event_queue has not been met.");
			}
			if (super.containsProperty("interruptible_event_queue") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property interruptible_event_queue has been exceeded.");
			}
			_validatedIds.add("p-interruptible_event_queue");
		}
		if (!_validatedIds.contains("p-memory_regions")) {
			List _values = super.getPropertyValues("memory_regions");
			if (super.containsProperty("memory_regions") && (_values == null || _values.size() < 1)) {
				e.addExceptionMessage(this, "MinValues[1] for Property memory_regions has not been met.");
			}
			if (super.containsProperty("memory_regions") && (_values != null && _values.size() > 1)) {
				e.addExceptionMessage(this, "MaxValues[1] for Property memory_regions has been exceeded.");
			}
			_validatedIds.add("p-memory_regions");
		}
		// A parent is required; its absence is reported as a message rather than an exception.
		if (super.getParent() == null) {
			e.addExceptionMessage(this, "Parent is null.");
		}

		// Superclass rules run last, with the same id set and exception, so messages from both
		// levels accumulate together.
		super.validate(_validatedIds, e);
	}
}
