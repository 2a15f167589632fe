package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Typed wrapper over the generic object model. Each property is stored as a list of values under
 * its name, and each reference is stored by category together with a ref type string. The getters
 * return only the first value, and validate() reports a property that holds more than one.
 */
public class SANVolumeDriver extends DiskDriver {

	public static final String TYPE = "Driver:DiskDriver:SANVolumeDriver";
	/**
	 * Built with new String, so callers must compare with equals() and never with ==. The list
	 * below matches by equals() as well.
	 */
	public static String ALGORITHM_FAILOVER = new String("failover");
	public static String ALGORITHM_ROUND_ROBIN = new String("round_robin");

	private static ArrayList ALGORITHM_EnumValues = new ArrayList();

	static {
		ALGORITHM_EnumValues.add(ALGORITHM_FAILOVER);
		ALGORITHM_EnumValues.add(ALGORITHM_ROUND_ROBIN);
	}
	/**
	 * Returns a copy, so callers cannot add or remove allowed values from the shared list.
	 */
	static public List ALGORITHM_EnumValues() {
		return (List) ALGORITHM_EnumValues.clone();
	}

	public static String HEALTH_CHECK_MODE_NONACTIVE = new String("nonactive");
	public static String HEALTH_CHECK_MODE_ENABLED = new String("enabled");
	public static String HEALTH_CHECK_MODE_FAILED = new String("failed");

	private static ArrayList HEALTH_CHECK_MODE_EnumValues = new ArrayList();

	static {
		HEALTH_CHECK_MODE_EnumValues.add(HEALTH_CHECK_MODE_NONACTIVE);
		HEALTH_CHECK_MODE_EnumValues.add(HEALTH_CHECK_MODE_ENABLED);
		HEALTH_CHECK_MODE_EnumValues.add(HEALTH_CHECK_MODE_FAILED);
	}
	static public List HEALTH_CHECK_MODE_EnumValues() {
		return (List) HEALTH_CHECK_MODE_EnumValues.clone();
	}

	/**
	 * Constructor that generates id
	 * 
	 * @param dataStore the dataStore that contains the system def for this object
	 * 
	 * @throws ValidationException if unexpected problems occur during instance
	 *         initialization
	 */
	public SANVolumeDriver(DataStore dataStore) throws ValidationException {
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
	public SANVolumeDriver(DataStore dataStore, String id) throws ValidationException {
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
	SANVolumeDriver(DataStore dataStore, String subType, String id) throws ValidationException {
		super(dataStore, subType, id);
	}
	/**
	 * Sets the SANVolume reference, replacing any existing one
	 * 
	 * @param sANVolume the reference to set
	 */
	public void setReference_SANVolume_SANVolume(SANVolume sANVolume) {
		// The removal uses ref type "SANVolume", which is the same string the getter and
		// validate() look for. If one of the three is changed and the others are not, the old
		// reference survives and the getter can return it.
		super.removeAllReferencesByType(SANVolume.CATEGORY, "SANVolume","SANVolume");
		// A null argument still clears the old reference before it is passed on here.
		super.addRef(sANVolume, "SANVolume"); 
	}

	/**
	 * Returns the LogicalEntity reference instance, if any, contained in this
	 * object
	 * 
	 * @returns the LogicalEntity reference. Returns null if there is no
	 *          LogicalEntity reference in this object
	 */
	public SANVolume getReference_SANVolume_SANVolume() {
		// Refs are looked up by category and the type string "SANVolume", and then filtered by
		// refType. Only the first match is returned, even when several exist.
		List ref_SANVolume_SANVolume = super.getRefs(SANVolume.CATEGORY,"SANVolume");
		if (ref_SANVolume_SANVolume == null) {   
			return null;
		}
		for(int i = 0;i<ref_SANVolume_SANVolume.size();i++) {
			Reference aRef=(Reference) ref_SANVolume_SANVolume.get(i);
			if (aRef.get_refType().equals("SANVolume") ) {
				return(SANVolume) aRef.get_systemObject();
			}
		}
		return null;
	}
	/**
	 * Returns the property health_check_interval contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          health_check_interval property in this object
	 */
	public Integer getPropValue_health_check_interval() {
		List prop_health_check_interval = super.getPropertyValues("health_check_interval");
		if (prop_health_check_interval == null) {
			return null;
		} else {
			// A list that is present is assumed to hold at least one element; an empty list makes
			// get(0) throw. The cast fails if the stored value is not an Integer.
			return (Integer) prop_health_check_interval.get(0);
		}
	}

	public void  setPropValue_health_check_interval(Integer value) throws ValidationException {
		// The old value is removed first, so the property ends up with exactly one value. Passing
		// null still removes the old value before adding.
		super.removeProperty("health_check_interval");
		super.addPropertyValue("health_check_interval",value);
	}
	/**
	 * Returns the property algorithm contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          algorithm property in this object
	 */
	public String getPropValue_algorithm() {
		List prop_algorithm = super.getPropertyValues("algorithm");
		if (prop_algorithm == null) {
			return null;
		} else {
			return (String) prop_algorithm.get(0);
		}
	}

	public void  setPropValue_algorithm(String value) throws ValidationException {
		// Enum membership is checked only when validateInSetters() is true. Otherwise any string,
		// including null, is stored, and only validate() reports it. The check happens before the
		// removal, so a rejected value leaves the old one in place.
		if ( validateInSetters() && !ALGORITHM_EnumValues.contains(value) )
			throw new ValidationException(value + " is not a valid value for property 'algorithm'. Valid values include "+ALGORITHM_EnumValues+".");
		super.removeProperty("algorithm");
		super.addPropertyValue("algorithm",value);
	}
	/**
	 * Returns the property health_check_mode contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          health_check_mode property in this object
	 */
	public String getPropValue_health_check_mode() {
		List prop_health_check_mode = super.getPropertyValues("health_check_mode");
		if (prop_health_check_mode == null) {
			return null;
		} else {
			return (String) prop_health_check_mode.get(0);
		}
	}

	public void  setPropValue_health_check_mode(String value) throws ValidationException {
		// Same rule as the algorithm setter. A rejected value throws before the current mode is
		// removed.
		if ( validateInSetters() && !HEALTH_CHECK_MODE_EnumValues.contains(value) )
			throw new ValidationException(value + " is not a valid value for property 'health_check_mode'. Valid values include "+HEALTH_CHECK_MODE_EnumValues+".");
		super.removeProperty("health_check_mode");
		super.addPropertyValue("health_check_mode",value);
	}
	/**
	 * Returns the property mpio_enabled contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          mpio_enabled property in this object
	 */
	public Boolean getPropValue_mpio_enabled() {
		List prop_mpio_enabled = super.getPropertyValues("mpio_enabled");
		if (prop_mpio_enabled == null) {
			return null;
		} else {
			return (Boolean) prop_mpio_enabled.get(0);
		}
	}

	public void  setPropValue_mpio_enabled(Boolean value) throws ValidationException {
		super.removeProperty("mpio_enabled");
		super.addPropertyValue("mpio_enabled",value);
	}
	/**
	 * Returns the property reservation_policy contained in this object
	 * 
	 * @returns the property value. Returns null if there is no
	 *          reservation_policy property in this object
	 */
	public Boolean getPropValue_reservation_policy() {
		List prop_reservation_policy = super.getPropertyValues("reservation_policy");
		if (prop_reservation_policy == null) {
			return null;
		} else {
			return (Boolean) prop_reservation_policy.get(0);
		}
	}

	public void  setPropValue_reservation_policy(Boolean value) throws ValidationException {
		super.removeProperty("reservation_policy");
		super.addPropertyValue("reservation_policy",value);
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
		if (!alreadyValidated.contains("r-LogicalEntity:SANVolumeSANVolume")) {
			// This reference is optional, so zero matches are accepted and only more than one is
			// reported. The key added to alreadyValidated stops a later validate() pass from
			// checking it again.
			List ref_SANVolume_SANVolume = super.getRefs(SANVolume.CATEGORY,"SANVolume");
			int count=0;
			for(int i = 0;ref_SANVolume_SANVolume!=null&&i<ref_SANVolume_SANVolume.size();i++) {
				if (((Reference) ref_SANVolume_SANVolume.get(i)).get_refType().equals("SANVolume")) count++;
			}
			if (count > 1) {
				exception.addExceptionMessage(this,"MaxOccurs[" + 1 + "] for Reference LogicalEntity:SANVolume refType=SANVolume has been exceeded.");
			}
			alreadyValidated.add("r-LogicalEntity:SANVolumeSANVolume");
		}
		// check property
		if (!alreadyValidated.contains("p-health_check_interval")) {
			List prop_health_check_interval = super.getPropertyValues("health_check_interval");
			// Reports a property that is present but has no values. An absent property is allowed.
			if (super.containsProperty("health_check_interval") && (prop_health_check_interval == null || prop_health_check_interval.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property health_check_interval has not been met.");
			}
			if (super.containsProperty("health_check_interval") && prop_health_check_interval !=  null && prop_health_check_interval.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property health_check_interval has been exceeded.");
			}
			alreadyValidated.add("p-health_check_interval");
		}
		// check property
		if (!alreadyValidated.contains("p-algorithm")) {
			List prop_algorithm = super.getPropertyValues("algorithm");
			if (super.containsProperty("algorithm") && (prop_algorithm == null || prop_algorithm.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property algorithm has not been met.");
			}
			if (super.containsProperty("algorithm") && prop_algorithm !=  null && prop_algorithm.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property algorithm has been exceeded.");
			}
			// Every stored value is checked, not only the first. This catches values stored while
			// setter validation was off.
			for (int i=0; prop_algorithm != null && i<prop_algorithm.size(); i++) {
				if (!ALGORITHM_EnumValues.contains(prop_algorithm.get(i))) {
					exception.addExceptionMessage(this,"Value for property 'algorithm' is not in Enum list: "+prop_algorithm.get(i));
				}
			}
			alreadyValidated.add("p-algorithm");
		}
		// check property
		if (!alreadyValidated.contains("p-health_check_mode")) {
			List prop_health_check_mode = super.getPropertyValues("health_check_mode");
			if (super.containsProperty("health_check_mode") && (prop_health_check_mode == null || prop_health_check_mode.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property health_check_mode has not been met.");
			}
			if (super.containsProperty("health_check_mode") && prop_health_check_mode !=  null && prop_health_check_mode.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property health_check_mode has been exceeded.");
			}
			for (int i=0; prop_health_check_mode != null && i<prop_health_check_mode.size(); i++) {
				if (!HEALTH_CHECK_MODE_EnumValues.contains(prop_health_check_mode.get(i))) {
					exception.addExceptionMessage(this,"Value for property 'health_check_mode' is not in Enum list: "+prop_health_check_mode.get(i));
				}
			}
			alreadyValidated.add("p-health_check_mode");
		}
		// check property
		if (!alreadyValidated.contains("p-mpio_enabled")) {
			List prop_mpio_enabled = super.getPropertyValues("mpio_enabled");
			if (super.containsProperty("mpio_enabled") && (prop_mpio_enabled == null || prop_mpio_enabled.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property mpio_enabled has not been met.");
			}
			if (super.containsProperty("mpio_enabled") && prop_mpio_enabled !=  null && prop_mpio_enabled.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property mpio_enabled has been exceeded.");
			}
			alreadyValidated.add("p-mpio_enabled");
		}
		// check property
		if (!alreadyValidated.contains("p-reservation_policy")) {
			List prop_reservation_policy = super.getPropertyValues("reservation_policy");
			if (super.containsProperty("reservation_policy") && (prop_reservation_policy == null || prop_reservation_policy.size() < 1)) {
				exception.addExceptionMessage(this,"MinValues[" + 1 + "] for Property reservation_policy has not been met.");
			}
			if (super.containsProperty("reservation_policy") && prop_reservation_policy !=  null && prop_reservation_policy.size() > 1) {
				exception.addExceptionMessage(this,"MaxValues[" + 1 + "] for Property reservation_policy has been exceeded.");
			}
			alreadyValidated.add("p-reservation_policy");
		}
		// check super class
		super.validate(alreadyValidated, exception);
	}
}
