package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * A pool must reference exactly one VolumeGroup through ref type "AssociatedVolumeGroup", and it
 * must have a parent, or validate() reports problems.
 */
public class StoragePool extends LogicalEntity {

	public static final String TYPE = "StoragePool";

	/**
	 * Constructor that generates id
	 * 
	 * @param dataStore the dataStore that contains the system def for this object
	 * 
	 * @throws ValidationException if unexpected problems occur during instance
	 *         initialization
	 */
	public StoragePool(DataStore dataStore) throws ValidationException {
		super(dataStore, TYPE, dataStore.getIdGen().getNextId());
	}

	/**
	 * Constructor
	 * 
	 * @param dataStore the dataStore that contains the system def for this object
	 * @param id the id for this object
	 * 
	 * @throws ValidationException if unexpected problems occur during instance
	 *         initialization
	 */
	public StoragePool(DataStore dataStore, String id) throws ValidationException {
		super(dataStore, TYPE, id);
	}

	/**
	 * Constructor for use by sub classes that want to generate their own id
	 * value
	 * 
	 * @param dataStore the dataStore that contains the system def for this object
	 * @param subType the sub type to use for base class initialization
	 * @param id the id for this object
	 * 
	 * @throws ValidationException if unexpected problems occur during instance
	 *         initialization
	 */
	StoragePool(DataStore dataStore, String subType, String id) throws ValidationException {
		super(dataStore, subType, id);
	}
	/**
	 * Sets the AssociatedVolumeGroup reference, replacing any existing one
	 * 
	 * @param volumeGroup the reference to set
	 */
	public void setReference_VolumeGroup_AssociatedVolumeGroup(VolumeGroup volumeGroup) {
		// Removal goes by VolumeGroup.TYPE together with ref type "AssociatedVolumeGroup". The
		// getter and validate() filter on that same ref type string.
		super.removeAllReferencesByType(VolumeGroup.CATEGORY, VolumeGroup.TYPE,"AssociatedVolumeGroup");
		super.addRef(volumeGroup, "AssociatedVolumeGroup"); 
	}

	/**
	 * Returns the LogicalEntity reference instance, if any, contained in this
	 * object
	 * 
	 * @returns the LogicalEntity reference. Returns null if there is no
	 *          LogicalEntity reference in this object
	 */
	public VolumeGroup getReference_VolumeGroup_AssociatedVolumeGroup() {
		// Refs are fetched by VolumeGroup.TYPE and then filtered by refType. Only the first match
		// is returned.
		List ref_VolumeGroup_AssociatedVolumeGroup = super.getRefs(VolumeGroup.CATEGORY,VolumeGroup.TYPE);
		if (ref_VolumeGroup_AssociatedVolumeGroup == null) {   
			return null;
		}
		for(int i = 0;i<ref_VolumeGroup_AssociatedVolumeGroup.size();i++) {
			Reference aRef=(Reference) ref_VolumeGroup_AssociatedVolumeGroup.get(i);
			if (aRef.get_refType().equals("AssociatedVolumeGroup") ) {
				return(VolumeGroup) aRef.get_systemObject();
			}
		}
		return null;
	}
	/**
	 * Returns the property name contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          name property in this object
	 */
	public String getPropValue_name() {
		List prop_name = super.getPropertyValues("name");
		if (prop_name == null) {
			return null;
		} else {
			// get(0) assumes the list is non-empty whenever it is present.
			return (String) prop_name.get(0);
		}
	}

	public void  setPropValue_name(String value) throws ValidationException {
		super.removeProperty("name");
		super.addPropertyValue("name",value);
	}
	/**
	 * Returns the property default contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          default property in this object
	 */
	public Boolean getPropValue_default() {
		List prop_default = super.getPropertyValues("default");
		if (prop_default == null) {
			return null;
		} else {
			return (Boolean) prop_default.get(0);
		}
	}

	public void  setPropValue_default(Boolean value) throws ValidationException {
		super.removeProperty("default");
		super.addPropertyValue("default",value);
	}
	/**
	 * Validates this objects state according to the csdml metadata
	 * 
	 * @param alreadyValidated This is a Set of String that identify what portions of
	 *            this object have already been checked. Each check performed here
	 *            adds its identifying String to this Set so that subsequent
	 *            validations skip that portion of code
	 * @param exception This is the object the calling code uses to collect
	 *            validation messages for any problems found
	 */
	@Override
	public void validate(Set alreadyValidated, ValidationException exception) {

		// check Reference
		if (!alreadyValidated.contains("r-LogicalEntity:VolumeGroupAssociatedVolumeGroup")) {
			List ref_VolumeGroup_AssociatedVolumeGroup = super.getRefs(VolumeGroup.CATEGORY,VolumeGroup.TYPE);
			int count=0;
			for(int i = 0;ref_VolumeGroup_AssociatedVolumeGroup!=null&&i<ref_VolumeGroup_AssociatedVolumeGroup.size();i++) {
				if (((Reference) ref_VolumeGroup_AssociatedVolumeGroup.get(i)).get_refType().equals("AssociatedVolumeGroup")) count++;
			}
			// This reference is required: zero matches and more than one match are both reported.
			if (count < 1) {
				exception.addExceptionMessage(this,"MinOccurs[" + 1 + "] for Reference LogicalEntity:VolumeGroup refType=AssociatedVolumeGroup has not been met.");
			}
			if (count > 1) {
				exception.addExceptionMessage(this,"MaxOccurs[" + 1 + "] for Reference LogicalEntity:VolumeGroup refType=AssociatedVolumeGroup has been exceeded.");
			}
			alreadyValidated.add("r-LogicalEntity:VolumeGroupAssociatedVolumeGroup");
		}
		// check property
		if (!alreadyValidated.contains("p-name")) {
			List prop_name = super.getPropertyValues("name");
			if (super.containsProperty("name") && (prop_name == null || prop_name.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property name has not been met.");
			}
			if (super.containsProperty("name") && prop_name !=  null && prop_name.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property name has been exceeded.");
			}
			alreadyValidated.add("p-name");
		}
		// check property
		if (!alreadyValidated.contains("p-default")) {
			List prop_default = super.getPropertyValues("default");
			if (super.containsProperty("default") && (prop_default == null || prop_default.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property default has not been met.");
			}
			if (super.containsProperty("default") && prop_default !=  null && prop_default.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property default has been exceeded.");
			}
			alreadyValidated.add("p-default");
		}
		// The parent check runs on every call. It is not recorded in alreadyValidated, so it is
		// never skipped.
		if (super.getParent()==null) 
			exception.addExceptionMessage(this, "Parent is null.");
		
		// check super class
		super.validate(alreadyValidated, exception);
	}
}
