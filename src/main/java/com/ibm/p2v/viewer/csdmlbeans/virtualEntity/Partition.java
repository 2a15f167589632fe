/*
 * A partition entity stored in a DataStore. Its typed getters and setters wrap the generic
 * property, child and reference storage inherited from VirtualEntity, and fix the property names
 * and value casts. validate checks how many values and references are stored, adds any failures to
 * a shared ValidationException instead of throwing, and records each check's signature in a set
 * that it passes on to the superclass's validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;

import java.util.List;
import java.util.Set;

public abstract class Partition extends VirtualEntity  {

	/**
	 * Both public constructors pass this as the entity type; subclasses pass their own type
	 * through the package-private constructor instead.
	 */
	public final static String TYPE = "Partition";
	
	/**
	 * Draws the id from the store's id generator, so each call uses up one id.
	 */
	public Partition (DataStore dataStore) throws ValidationException {
		super(dataStore, Partition.TYPE, dataStore.getIdGen().getNextId() );
	}

	/**
	 * Takes the caller's id as given instead of drawing one from the generator.
	 */
	public Partition (DataStore dataStore, String id) throws ValidationException {
		super(dataStore, Partition.TYPE, id );
	}
		
	/**
	 * Package-private, so only classes in this package can give a type other than TYPE.
	 */
	Partition(DataStore dataStore, String type, String id) throws ValidationException {
		super(dataStore,type,id);
	}
		

	/**
	 * Children go into the inherited generic child list; the getter below filters that list by
	 * HostEthernetAdapterCapabilities category and type name.
	 */
	public void addChild_HostEthernetAdapterCapabilities(HostEthernetAdapterCapabilities child) {
		super.addChild(child);
	}
	
	public List getChildren_HostEthernetAdapterCapabilities() {
		return(super.getChildren(HostEthernetAdapterCapabilities.CATEGORY,"HostEthernetAdapterCapabilities"));
	}

	/**
	 * Removes every existing defaultProfile reference before adding, so one call leaves a single
	 * defaultProfile reference, which the MaxOccurs check in validate expects.
	 */
	public void setReference_PartitionProfile_defaultProfile(PartitionProfile pp) {
		super.removeAllReferencesByType(PartitionProfile.CATEGORY, "PartitionProfile", "defaultProfile");
		super.addRef(pp, "defaultProfile");
	}
	
	/**
	 * Scans all PartitionProfile references and returns the first whose refType is defaultProfile,
	 * skipping other ref types; returns null when no list is stored or nothing matches.
	 */
	public PartitionProfile getReference_PartitionProfile_defaultProfile() {
		List list = super.getRefs(PartitionProfile.CATEGORY,"PartitionProfile");
		if(list == null) {
			return null;
		}
		for(int i=0; i < list.size(); i++ ) {
			Reference ref = (Reference)list.get(i);
				if( ref.get_refType().equals("defaultProfile") ) {
					return (PartitionProfile)ref.get_systemObject();
				}
		}
		return null;
	}

	/**
	 * Each property getter returns the first stored value and null when no list is stored; if a
	 * list is stored but empty, get(0) throws IndexOutOfBoundsException.
	 */
	public String getPropValue_processor_compatibility_mode() {
		List list = super.getPropertyValues("processor_compatibility_mode");
		if(list == null) {
			return null;
		}
		return (String)list.get(0);
	}

	/**
	 * Each setter removes the property, then adds the new value, so the property holds exactly one
	 * value instead of appending; reversing the two calls would erase the value just added.
	 */
	public void setPropValue_processor_compatibility_mode(String value) throws ValidationException {
		super.removeProperty("processor_compatibility_mode");
		super.addPropertyValue("processor_compatibility_mode", value);
	}

	/**
	 * The cast to Integer throws ClassCastException if a value of another type was stored under
	 * id.
	 */
	public Integer getPropValue_id() {
		List list = super.getPropertyValues("id");
		if(list == null) {
			return null;
		}
		return (Integer)list.get(0);
	}

	public void setPropValue_id(Integer value) throws ValidationException {
		super.removeProperty("id");
		super.addPropertyValue("id", value);
	}

	public String getPropValue_name() {
		List list = super.getPropertyValues("name");
		if(list == null) {
			return null;
		}
		return (String)list.get(0);
	}

	public void setPropValue_name(String value) throws ValidationException {
		super.removeProperty("name");
		super.addPropertyValue("name", value);
	}

	public Integer getPropValue_work_group_id() {
		List list = super.getPropertyValues("work_group_id");
		if(list == null) {
			return null;
		}
		return (Integer)list.get(0);
	}

	public void setPropValue_work_group_id(Integer value) throws ValidationException {
		super.removeProperty("work_group_id");
		super.addPropertyValue("work_group_id", value);
	}

	public Integer getPropValue_availability_priority() {
		List list = super.getPropertyValues("availability_priority");
		if(list == null) {
			return null;
		}
		return (Integer)list.get(0);
	}

	public void setPropValue_availability_priority(Integer value) throws ValidationException {
		super.removeProperty("availability_priority");
		super.addPropertyValue("availability_priority", value);
	}

	public String getPropValue_current_processor_compatibility_mode() {
		List list = super.getPropertyValues("current_processor_compatibility_mode");
		if(list == null) {
			return null;
		}
		return (String)list.get(0);
	}

	public void setPropValue_current_processor_compatibility_mode(String value) throws ValidationException {
		super.removeProperty("current_processor_compatibility_mode");
		super.addPropertyValue("current_processor_compatibility_mode", value);
	}

	/**
	 * Boolean getters cast the stored value the same way, so a stored non-Boolean value fails at
	 * the cast.
	 */
	public Boolean getPropValue_hosting_partition() {
		List list = super.getPropertyValues("hosting_partition");
		if(list == null) {
			return null;
		}
		return (Boolean)list.get(0);
	}

	public void setPropValue_hosting_partition(Boolean value) throws ValidationException {
		super.removeProperty("hosting_partition");
		super.addPropertyValue("hosting_partition", value);
	}

	public Boolean getPropValue_shared_proc_pool_util_auth() {
		List list = super.getPropertyValues("shared_proc_pool_util_auth");
		if(list == null) {
			return null;
		}
		return (Boolean)list.get(0);
	}

	public void setPropValue_shared_proc_pool_util_auth(Boolean value) throws ValidationException {
		super.removeProperty("shared_proc_pool_util_auth");
		super.addPropertyValue("shared_proc_pool_util_auth", value);
	}

	/**
	 * Keys in sigSet start with c- for children, r- for references and p- for properties. Each
	 * block runs only when its key is absent and then adds the key, so a later validate call that
	 * gets the same set skips those checks.
	 */
	@Override
	public void validate(Set sigSet, ValidationException ex) {

		// Only records the child signature; no count of HostEthernetAdapterCapabilities children
		// is checked here.
		if(! sigSet.contains("c-LogicalEntity" + ":" + "HostEthernetAdapterCapabilities")) {
			sigSet.add("c-LogicalEntity" + ":" + "HostEthernetAdapterCapabilities");
		}

		// Exactly one defaultProfile reference is needed: zero adds the MinOccurs message, and two
		// add the MaxOccurs message. A missing list counts as zero.
		if(! sigSet.contains("r-VirtualEntity" + ":" + "PartitionProfiledefaultProfile")) {
			List list = super.getRefs(PartitionProfile.CATEGORY,"PartitionProfile");

			int count=0;

			for(int i=0; list != null && i < list.size(); i++) {
				Reference ref = (Reference)list.get(i);
				if(ref.get_refType().equals("defaultProfile")) {
					count++;
				}
			}
			if(count < 1 ) {
				ex.addExceptionMessage(this,"MinOccurs[1] for Reference VirtualEntity:PartitionProfile refType=defaultProfile has not been met.");
			}
			if(count > 1 ) {
				ex.addExceptionMessage(this,"MaxOccurs[1] for Reference VirtualEntity:PartitionProfile refType=defaultProfile has been exceeded.");
			}
			sigSet.add("r-VirtualEntity" + ":" + "PartitionProfiledefaultProfile");
		}

		// An optional property: both checks run only when containsProperty is true, so an absent
		// property passes. If present with an empty or null list, it fails MinValues; with two
		// values, it fails MaxValues.
		if(! sigSet.contains("p-processor_compatibility_mode")) {
			List list = super.getPropertyValues("processor_compatibility_mode");
			if(super.containsProperty("processor_compatibility_mode")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property processor_compatibility_mode has not been met.");
				}
			}
			if(super.containsProperty("processor_compatibility_mode")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property processor_compatibility_mode has been exceeded.");
				}
			}
			sigSet.add("p-processor_compatibility_mode");
		}

		// Unlike the other properties, id must be present, and an absent id adds the MinOccurs
		// message; a present id then faces the same value-count checks.
		if(! sigSet.contains("p-id")) {
			List list = super.getPropertyValues("id");
			if(super.containsProperty("id")) {
			}
			else {
				ex.addExceptionMessage(this,"MinOccurs[1] for Property id has not been met.");
			}
			if(super.containsProperty("id")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property id has not been met.");
				}
			}
			if(super.containsProperty("id")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property id has been exceeded.");
				}
			}
			sigSet.add("p-id");
		}

		// name follows the optional pattern: checked only when present, and it needs exactly one
		// value.
		if(! sigSet.contains("p-name")) {
			List list = super.getPropertyValues("name");
			if(super.containsProperty("name")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property name has not been met.");
				}
			}
			if(super.containsProperty("name")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property name has been exceeded.");
				}
			}
			sigSet.add("p-name");
		}

		// work_group_id is optional and must hold exactly one value if present.
		if(! sigSet.contains("p-work_group_id")) {
			List list = super.getPropertyValues("work_group_id");
			if(super.containsProperty("work_group_id")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property work_group_id has not been met.");
				}
			}
			if(super.containsProperty("work_group_id")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property work_group_id has been exceeded.");
				}
			}
			sigSet.add("p-work_group_id");
		}

		// availability_priority is optional and must hold exactly one value if present.
		if(! sigSet.contains("p-availability_priority")) {
			List list = super.getPropertyValues("availability_priority");
			if(super.containsProperty("availability_priority")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property availability_priority has not been met.");
				}
			}
			if(super.containsProperty("availability_priority")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property availability_priority has been exceeded.");
				}
			}
			sigSet.add("p-availability_priority");
		}

		// current_processor_compatibility_mode is optional and must hold exactly one value if
		// present.
		if(! sigSet.contains("p-current_processor_compatibility_mode")) {
			List list = super.getPropertyValues("current_processor_compatibility_mode");
			if(super.containsProperty("current_processor_compatibility_mode")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property current_processor_compatibility_mode has not been met.");
				}
			}
			if(super.containsProperty("current_processor_compatibility_mode")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property current_processor_compatibility_mode has been exceeded.");
				}
			}
			sigSet.add("p-current_processor_compatibility_mode");
		}

		// hosting_partition is optional and must hold exactly one value if present.
		if(! sigSet.contains("p-hosting_partition")) {
			List list = super.getPropertyValues("hosting_partition");
			if(super.containsProperty("hosting_partition")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property hosting_partition has not been met.");
				}
			}
			if(super.containsProperty("hosting_partition")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property hosting_partition has been exceeded.");
				}
			}
			sigSet.add("p-hosting_partition");
		}

		// shared_proc_pool_util_auth is optional and must hold exactly one value if present.
		if(! sigSet.contains("p-shared_proc_pool_util_auth")) {
			List list = super.getPropertyValues("shared_proc_pool_util_auth");
			if(super.containsProperty("shared_proc_pool_util_auth")) {
				if(list == null || list.size() < 1) {
					ex.addExceptionMessage(this,"MinValues[1] for Property shared_proc_pool_util_auth has not been met.");
				}
			}
			if(super.containsProperty("shared_proc_pool_util_auth")) {
				if(list != null && list.size() > 1) {
					ex.addExceptionMessage(this,"MaxValues[1] for Property shared_proc_pool_util_auth has been exceeded.");
				}
			}
			sigSet.add("p-shared_proc_pool_util_auth");
		}

		// Every partition must have a parent; unlike the checks above, this one has no signature
		// key, so it runs on every call.
		if(super.getParent() == null) { 
			ex.addExceptionMessage(this,"Parent is null.");
		}

		// Runs last, so the superclass's validate gets the set with this class's keys already
		// added and skips any check with a matching key.
		super.validate(sigSet, ex);
	}
}
