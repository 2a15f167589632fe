package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A group may have any number of LogicalVolume children and must reference at least one
 * PhysicalVolume. The size_metric property, when present, must be MB, GB or TB.
 */
public class VolumeGroup extends LogicalEntity {

	public static final String TYPE = "VolumeGroup";
	public static String SIZE_METRIC_MB = new String("MB");
	public static String SIZE_METRIC_GB = new String("GB");
	public static String SIZE_METRIC_TB = new String("TB");

	private static ArrayList SIZE_METRIC_EnumValues = new ArrayList();

	static {
		SIZE_METRIC_EnumValues.add(SIZE_METRIC_MB);
		SIZE_METRIC_EnumValues.add(SIZE_METRIC_GB);
		SIZE_METRIC_EnumValues.add(SIZE_METRIC_TB);
	}
	/**
	 * Returns a copy, so callers cannot change the shared list of allowed units.
	 */
	static public List SIZE_METRIC_EnumValues() {
		return (List) SIZE_METRIC_EnumValues.clone();
	}

	/**
	 * Constructor that generates id
	 * 
	 * @param dataStore the dataStore that contains the system def for this object
	 * 
	 * @throws ValidationException if unexpected problems occur during instance
	 *         initialization
	 */
	public VolumeGroup(DataStore dataStore) throws ValidationException {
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
	public VolumeGroup(DataStore dataStore, String id) throws ValidationException {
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
	VolumeGroup(DataStore dataStore, String subType, String id) throws ValidationException {
		super(dataStore, subType, id);
	}
	/** 
	 * Adds an instance of LogicalVolume
	 * 
	 * @param logicalVolume
	 *            the LogicalVolume to add
	 */
	public void addChild_LogicalVolume(LogicalVolume logicalVolume) {
		super.addChild(logicalVolume);
	}
	
	/**
	 * Gets the children objects of LogicalVolume
	 * 
	 * @returns the children objects of LogicalVolume contained in this object in
	 *          a list
	 */
	public List getChildren_LogicalVolume() {
		return super.getChildren(LogicalVolume.CATEGORY,"LogicalVolume");
	}
	/**
	 * Adds an instance of LogicalEntity reference
	 * 
	 * @param physicalVolume the reference to add
	 */
	public void addReference_PhysicalVolume_AssociatedPhysicalVolume(PhysicalVolume physicalVolume) {
		// Appends without removing anything, so a group can hold many physical volume references,
		// including duplicates.
		super.addRef(physicalVolume, "AssociatedPhysicalVolume"); 
	}

	/**
	 * Returns the AssociatedPhysicalVolume references contained in this
	 * object
	 * 
	 * @returns the list of references. Returns null if there is no
	 *          AssociatedPhysicalVolume reference in this object
	 */
	public List getReferences_PhysicalVolume_AssociatedPhysicalVolume() {
		// Returns the Reference objects themselves, not the PhysicalVolumes. It returns null
		// rather than an empty list when nothing matches, so callers must check for null.
		List ref_PhysicalVolume_AssociatedPhysicalVolume = super.getRefs(PhysicalVolume.CATEGORY,"PhysicalVolume");
		if (ref_PhysicalVolume_AssociatedPhysicalVolume == null) {   
			return null;
		}
		ArrayList retval=null;
		for(int i = 0;i<ref_PhysicalVolume_AssociatedPhysicalVolume.size();i++) {
			Reference aRef=(Reference) ref_PhysicalVolume_AssociatedPhysicalVolume.get(i);
			if (aRef.get_refType().equals("AssociatedPhysicalVolume") ) {
				// The list is created only on the first match, which is what makes the result null
				// when there are no matches.
				if (retval==null)
					retval=new ArrayList();
				retval.add(aRef);
			}
		}
		return retval;
	}
	/**
	 * Returns the property size_metric contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          size_metric property in this object
	 */
	public String getPropValue_size_metric() {
		List prop_size_metric = super.getPropertyValues("size_metric");
		if (prop_size_metric == null) {
			return null;
		} else {
			return (String) prop_size_metric.get(0);
		}
	}

	public void  setPropValue_size_metric(String value) throws ValidationException {
		// Allowed values are "MB", "GB" and "TB", compared by equals(). The check runs only when
		// validateInSetters() is true.
		if ( validateInSetters() && !SIZE_METRIC_EnumValues.contains(value) )
			throw new ValidationException(value + " is not a valid value for property 'size_metric'. Valid values include "+SIZE_METRIC_EnumValues+".");
		super.removeProperty("size_metric");
		super.addPropertyValue("size_metric",value);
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
			return (String) prop_name.get(0);
		}
	}

	public void  setPropValue_name(String value) throws ValidationException {
		super.removeProperty("name");
		super.addPropertyValue("name",value);
	}
	/**
	 * Returns the property size contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          size property in this object
	 */
	public Integer getPropValue_size() {
		List prop_size = super.getPropertyValues("size");
		if (prop_size == null) {
			return null;
		} else {
			return (Integer) prop_size.get(0);
		}
	}

	public void  setPropValue_size(Integer value) throws ValidationException {
		super.removeProperty("size");
		super.addPropertyValue("size",value);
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

		// check Children
		if (!alreadyValidated.contains("c-LogicalEntity:LogicalVolume")) {
			// No count limit is placed on children; the key is recorded only so that later passes
			// skip this step.
			alreadyValidated.add("c-LogicalEntity:LogicalVolume");
		}
		// check Reference
		if (!alreadyValidated.contains("r-LogicalEntity:PhysicalVolumeAssociatedPhysicalVolume")) {
			List ref_PhysicalVolume_AssociatedPhysicalVolume = super.getRefs(PhysicalVolume.CATEGORY,"PhysicalVolume");
			int count=0;
			for(int i = 0;ref_PhysicalVolume_AssociatedPhysicalVolume!=null&&i<ref_PhysicalVolume_AssociatedPhysicalVolume.size();i++) {
				if (((Reference) ref_PhysicalVolume_AssociatedPhysicalVolume.get(i)).get_refType().equals("AssociatedPhysicalVolume")) count++;
			}
			// At least one reference is required, with no upper limit, which matches the add-only
			// setter.
			if (count < 1) {
				exception.addExceptionMessage(this,"MinOccurs[" + 1 + "] for Reference LogicalEntity:PhysicalVolume refType=AssociatedPhysicalVolume has not been met.");
			}
			alreadyValidated.add("r-LogicalEntity:PhysicalVolumeAssociatedPhysicalVolume");
		}
		// check property
		if (!alreadyValidated.contains("p-size_metric")) {
			List prop_size_metric = super.getPropertyValues("size_metric");
			if (super.containsProperty("size_metric") && (prop_size_metric == null || prop_size_metric.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property size_metric has not been met.");
			}
			if (super.containsProperty("size_metric") && prop_size_metric !=  null && prop_size_metric.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property size_metric has been exceeded.");
			}
			// Each stored unit value is checked against the enum list, one message per bad value.
			for (int i=0; prop_size_metric != null && i<prop_size_metric.size(); i++) {
				if (!SIZE_METRIC_EnumValues.contains(prop_size_metric.get(i))) {
					exception.addExceptionMessage(this,"Value for property 'size_metric' is not in Enum list: "+prop_size_metric.get(i));
				}
			}
			alreadyValidated.add("p-size_metric");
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
		if (!alreadyValidated.contains("p-size")) {
			// Only the number of values is checked. The size is never checked against a range or
			// paired with size_metric here.
			List prop_size = super.getPropertyValues("size");
			if (super.containsProperty("size") && (prop_size == null || prop_size.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property size has not been met.");
			}
			if (super.containsProperty("size") && prop_size !=  null && prop_size.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property size has been exceeded.");
			}
			alreadyValidated.add("p-size");
		}
		// The parent check is not recorded in alreadyValidated, so it runs on every call.
		if (super.getParent()==null) 
			exception.addExceptionMessage(this, "Parent is null.");
		
		// check super class
		super.validate(alreadyValidated, exception);
	}
}
