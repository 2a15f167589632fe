/*
 * Models one Shared Ethernet Adapter as a generic entity whose references and properties live in
 * the VirtualEntity base, where they are addressed by category, type name and refType strings.
 * Single-valued reference setters remove existing links of one refType before adding the new one.
 * Reference getters scan the base's per-type list for the first link whose refType matches.
 * Property setters replace all values under a key, and property getters return the first value.
 * validate walks each reference and property constraint, marks each check as done in the shared
 * issue set, and collects messages into one ValidationException instead of throwing, then hands on
 * to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shared Ethernet Adapter entity with accessors for its references and
 * properties and validation of their multiplicity constraints.
 */
public class SharedEthernetAdapter extends VirtualEntity {


	/**
	 * Type name passed to the base by the two public constructors; the package-private constructor
	 * lets a caller supply a different type string instead.
	 */
	public static final String TYPE = "SharedEthernetAdapter";

// ENUM VALUES

	public static String HIGH_AVAILABILITY_MODE_DISABLED = new String("disabled");
	public static String HIGH_AVAILABILITY_MODE_AUTO = new String("auto");
	public static String HIGH_AVAILABILITY_MODE_BACKUP = new String("backup");

	/**
	 * Master list of allowed high_availability_mode values, filled once by the static block below.
	 * Membership is tested with contains, which uses equals, so any string equal to "auto" matches
	 * even though the constants are built with new String.
	 */
	private static ArrayList HIGH_AVAILABILITY_MODE_EnumValues = new ArrayList();

	static {
		HIGH_AVAILABILITY_MODE_EnumValues.add(HIGH_AVAILABILITY_MODE_DISABLED);
		HIGH_AVAILABILITY_MODE_EnumValues.add(HIGH_AVAILABILITY_MODE_AUTO);
		HIGH_AVAILABILITY_MODE_EnumValues.add(HIGH_AVAILABILITY_MODE_BACKUP);
	}

	public static List HIGH_AVAILABILITY_MODE_EnumValues() {
		// ArrayList.clone gives a shallow copy, so callers can add or remove entries in the
		// returned list without changing the list that the setter and validate consult.
		return (List) HIGH_AVAILABILITY_MODE_EnumValues.clone();
	}


///////////////////////////////////
//  CONSTRUCTORS                 //
///////////////////////////////////

	public SharedEthernetAdapter(DataStore dataStore) throws ValidationException {
		// The id is drawn from the data store's id generator before the base constructor runs, so
		// each call takes the next id from that store.
		super(dataStore, TYPE, dataStore.getIdGen().getNextId());
	}

	/**
	 * Uses the caller's id as given; this constructor does nothing besides pass it and the fixed
	 * TYPE to the base.
	 */
	public SharedEthernetAdapter(DataStore dataStore, String id) throws ValidationException {
		super(dataStore, TYPE, id);
	}

	/**
	 * Package-private so types in this package can reuse this class's accessors and validation
	 * under their own type string.
	 */
	SharedEthernetAdapter(DataStore dataStore, String type, String id) throws ValidationException {
		super(dataStore, type, id);
	}


///////////////////////////////////
//  REFERENCE ACCESSORS          //
///////////////////////////////////

	public void setReference_VirtualLAN_ControlChannelAdapter(
		VirtualLAN VirtualLAN_ControlChannelAdapter) {
		// Removal runs before the add, so this setter leaves at most one ControlChannelAdapter
		// link. The removal is passed the refType as well as category and type name, which narrows
		// it to that role among the VirtualLAN links.
		super.removeAllReferencesByType(
			VirtualLAN.CATEGORY, 
			"VirtualLAN", 
			"ControlChannelAdapter");
		super.addRef(VirtualLAN_ControlChannelAdapter, "ControlChannelAdapter");
	}

	public VirtualLAN getReference_VirtualLAN_ControlChannelAdapter() {
		// getRefs returns every VirtualLAN link of this entity whatever its role, so the loop
		// below filters by refType. A null list means there are no VirtualLAN links at all and
		// yields null.
		List refs = super.getRefs(
			VirtualLAN.CATEGORY, 
			"VirtualLAN");

		if (refs == null) return null;

		VirtualLAN rtn = null;
		for (int i = 0; i < refs.size(); i++) {
			Reference ref = (Reference)refs.get(i);
			// The first match wins and break stops the scan. If two ControlChannelAdapter links
			// exist, validate reports the excess, but this getter still returns only the earlier
			// one.
			if ( ref.get_refType().equals("ControlChannelAdapter") ) {
				rtn = (VirtualLAN)(ref).get_systemObject();
				break;
			}
		}

		return rtn;
	}


	public void setReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort(
		HostEthernetAdapterLogicalPort HostEthernetAdapterLogicalPort_LogicalAdapterPort) {
		// Same replace-then-add pattern as the control channel setter, scoped to the
		// LogicalAdapterPort refType of HostEthernetAdapterLogicalPort links.
		super.removeAllReferencesByType(
			HostEthernetAdapterLogicalPort.CATEGORY, 
			"HostEthernetAdapterLogicalPort", 
			"LogicalAdapterPort");
		super.addRef(HostEthernetAdapterLogicalPort_LogicalAdapterPort, "LogicalAdapterPort");
	}

	public HostEthernetAdapterLogicalPort getReference_HostEthernetAdapterLogicalPort_LogicalAdapterPort() {
		List refs = super.getRefs(
			HostEthernetAdapterLogicalPort.CATEGORY, 
			"HostEthernetAdapterLogicalPort");

		if (refs == null) return null;

		HostEthernetAdapterLogicalPort rtn = null;
		for (int i = 0; i < refs.size(); i++) {
			Reference ref = (Reference)refs.get(i);
			// Returns null both when no links of this type exist and when links exist but none has
			// the LogicalAdapterPort refType.
			if ( ref.get_refType().equals("LogicalAdapterPort") ) {
				rtn = (HostEthernetAdapterLogicalPort)(ref).get_systemObject();
				break;
			}
		}

		return rtn;
	}


	public void addReference_VirtualLAN_VirtualEthernetAdapter(
		VirtualLAN VirtualLAN_VirtualEthernetAdapter) {
		// Unlike the set methods, nothing is removed first, so each call adds one more
		// VirtualEthernetAdapter link; adding the same VirtualLAN twice is not prevented here.
		// validate requires at least one such link and sets no upper bound.
		super.addRef(VirtualLAN_VirtualEthernetAdapter, "VirtualEthernetAdapter");
	}

	public List getReferences_VirtualLAN_VirtualEthernetAdapter() {
		List refs = super.getRefs(
			VirtualLAN.CATEGORY, 
			"VirtualLAN");

		if (refs == null) return null;

		// The result stays null until a match is found, so callers get null rather than an empty
		// list when there are no VirtualEthernetAdapter links.
		List rtn = null;
		for (int i = 0; i < refs.size(); i++) {
			Reference ref = (Reference)refs.get(i);
			if ( ref.get_refType().equals("VirtualEthernetAdapter") ) {
				if (rtn == null) rtn = new ArrayList();
				// Adds the Reference wrapper itself, not the VirtualLAN from get_systemObject, so
				// callers must unwrap each element; for example, two matching links give a list of
				// two Reference objects.
				rtn.add(ref);
			}
		}

		return rtn;
	}


	public void setReference_EthernetPort_PhysicalAdapterPort(
		EthernetPort EthernetPort_PhysicalAdapterPort) {
		// Replaces any existing PhysicalAdapterPort link, so after a call this setter leaves at
		// most one EthernetPort in that role.
		super.removeAllReferencesByType(
			EthernetPort.CATEGORY, 
			"EthernetPort", 
			"PhysicalAdapterPort");
		super.addRef(EthernetPort_PhysicalAdapterPort, "PhysicalAdapterPort");
	}

	public EthernetPort getReference_EthernetPort_PhysicalAdapterPort() {
		List refs = super.getRefs(
			EthernetPort.CATEGORY, 
			"EthernetPort");

		if (refs == null) return null;

		EthernetPort rtn = null;
		for (int i = 0; i < refs.size(); i++) {
			Reference ref = (Reference)refs.get(i);
			// EthernetPort links are tested for the PhysicalAdapterPort refType only; the first
			// match is cast and returned.
			if ( ref.get_refType().equals("PhysicalAdapterPort") ) {
				rtn = (EthernetPort)(ref).get_systemObject();
				break;
			}
		}

		return rtn;
	}


	public void setReference_VirtualLAN_DefaultEthernetAdapter(
		VirtualLAN VirtualLAN_DefaultEthernetAdapter) {
		// validate requires exactly one DefaultEthernetAdapter link, so an entity built without
		// this link fails the MinOccurs check.
		super.removeAllReferencesByType(
			VirtualLAN.CATEGORY, 
			"VirtualLAN", 
			"DefaultEthernetAdapter");
		super.addRef(VirtualLAN_DefaultEthernetAdapter, "DefaultEthernetAdapter");
	}

	public VirtualLAN getReference_VirtualLAN_DefaultEthernetAdapter() {
		List refs = super.getRefs(
			VirtualLAN.CATEGORY, 
			"VirtualLAN");

		if (refs == null) return null;

		VirtualLAN rtn = null;
		for (int i = 0; i < refs.size(); i++) {
			Reference ref = (Reference)refs.get(i);
			// Shares the VirtualLAN list with the control channel and VirtualEthernetAdapter
			// roles, so this refType test is what tells the roles apart.
			if ( ref.get_refType().equals("DefaultEthernetAdapter") ) {
				rtn = (VirtualLAN)(ref).get_systemObject();
				break;
			}
		}

		return rtn;
	}


	public void setReference_EtherChannel_TargetDevice(
		EtherChannel EtherChannel_TargetDevice) {
		// Replaces any TargetDevice link before adding the new EtherChannel, keeping the role at
		// no more than one link, as validate expects.
		super.removeAllReferencesByType(
			EtherChannel.CATEGORY, 
			"EtherChannel", 
			"TargetDevice");
		super.addRef(EtherChannel_TargetDevice, "TargetDevice");
	}

	public EtherChannel getReference_EtherChannel_TargetDevice() {
		List refs = super.getRefs(
			EtherChannel.CATEGORY, 
			"EtherChannel");

		if (refs == null) return null;

		EtherChannel rtn = null;
		for (int i = 0; i < refs.size(); i++) {
			Reference ref = (Reference)refs.get(i);
			if ( ref.get_refType().equals("TargetDevice") ) {
				rtn = (EtherChannel)(ref).get_systemObject();
				break;
			}
		}

		return rtn;
	}



///////////////////////////////////
//  PROPERTY ACCESSORS           //
///////////////////////////////////
			
	public String getPropValue_subnet_mask() {
		// Only a null list counts as missing; otherwise the first stored value is returned and any
		// further values are ignored here, though validate reports them.
		List values = super.getPropertyValues("subnet_mask");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_subnet_mask(String x) 
		throws ValidationException {
		// Removing the whole property before adding makes the setter replace rather than append,
		// so repeated calls do not pile values onto earlier ones.
		super.removeProperty("subnet_mask");

		super.addPropertyValue("subnet_mask", x);
	}
			
			
	public String getPropValue_name_server_domain() {
		List values = super.getPropertyValues("name_server_domain");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_name_server_domain(String x) 
		throws ValidationException {
		super.removeProperty("name_server_domain");

		super.addPropertyValue("name_server_domain", x);
	}
			
			
	public String getPropValue_name() {
		List values = super.getPropertyValues("name");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_name(String x) 
		throws ValidationException {
		super.removeProperty("name");

		super.addPropertyValue("name", x);
	}
			
			
	public String getPropValue_high_availability_mode() {
		List values = super.getPropertyValues("high_availability_mode");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_high_availability_mode(String x) 
		throws ValidationException {
		// Enumeration validation
		if (validateInSetters()) {
			// Checking happens only when validateInSetters() is true; otherwise any string is
			// stored and is caught later by the enum loop in validate. A null argument is not in
			// the list, so with checking on it throws, and the message begins with "null".
			if (HIGH_AVAILABILITY_MODE_EnumValues.contains(x) == false) {
				throw new ValidationException(x + " is not a valid value for property 'high_availability_mode'. Valid values include " + HIGH_AVAILABILITY_MODE_EnumValues + ".");
			}
		}
		// Removal comes after the check, so a rejected value leaves the previous mode in place.
		super.removeProperty("high_availability_mode");

		super.addPropertyValue("high_availability_mode", x);
	}
			
			
	public String getPropValue_inet_address() {
		List values = super.getPropertyValues("inet_address");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_inet_address(String x) 
		throws ValidationException {
		super.removeProperty("inet_address");

		super.addPropertyValue("inet_address", x);
	}
			
			
	public String getPropValue_default_ID() {
		List values = super.getPropertyValues("default_ID");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_default_ID(String x) 
		throws ValidationException {
		super.removeProperty("default_ID");

		super.addPropertyValue("default_ID", x);
	}
			
			
	public Boolean getPropValue_threading() {
		List values = super.getPropertyValues("threading");

		if (values == null)
			return null;

		// Cast to Boolean, unlike the other getters, so a non-Boolean value stored under threading
		// makes this cast throw ClassCastException.
		return (Boolean)values.get(0);
	}
	public void setPropValue_threading(Boolean x) 
		throws ValidationException {
		super.removeProperty("threading");

		super.addPropertyValue("threading", x);
	}
			
			
	public String getPropValue_name_server() {
		List values = super.getPropertyValues("name_server");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_name_server(String x) 
		throws ValidationException {
		super.removeProperty("name_server");

		super.addPropertyValue("name_server", x);
	}
			
			
	public String getPropValue_default_gateway() {
		List values = super.getPropertyValues("default_gateway");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_default_gateway(String x) 
		throws ValidationException {
		super.removeProperty("default_gateway");

		super.addPropertyValue("default_gateway", x);
	}
			
			
	public String getPropValue_ping_address_for_failover() {
		List values = super.getPropertyValues("ping_address_for_failover");

		if (values == null)
			return null;

		return (String)values.get(0);
	}
	public void setPropValue_ping_address_for_failover(String x) 
		throws ValidationException {
		super.removeProperty("ping_address_for_failover");

		super.addPropertyValue("ping_address_for_failover", x);
	}
			
			


	/**
	 * Checks are grouped per reference role and per property, each keyed in validationIssues. A
	 * key already present skips its check, and each block adds its key after running, so a second
	 * call with the same set repeats none of them. Problems are added to ex as messages instead of
	 * being thrown.
	 */
	@Override
	public void validate(Set validationIssues, ValidationException ex) {
		List refs;

		if (!validationIssues.contains("r-VirtualEntity:VirtualLANControlChannelAdapter")) {
			// VALIDATE REFERENCE MULTIPLICITY CONSTRAINTS
			refs = super.getRefs(VirtualLAN.CATEGORY, "VirtualLAN");
			// Counts only ControlChannelAdapter links among all VirtualLAN links; zero is allowed,
			// and two or more add a MaxOccurs message.
			int refCount = 0;
			if (refs != null) {
				for (int i = 0; i < refs.size(); i++) {
					if ( ((Reference)refs.get(i)).get_refType().equals("ControlChannelAdapter") ) {
						refCount++;
					}
				}
			}

			if (refCount > 1) {
				ex.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:VirtualLAN refType=ControlChannelAdapter has been exceeded.");
			}

			// The key is recorded whether or not a message was added, since it marks the check as
			// done, not as passed.
			validationIssues.add("r-VirtualEntity:VirtualLANControlChannelAdapter");
		}

		if (!validationIssues.contains("r-LogicalEntity:HostEthernetAdapterLogicalPortLogicalAdapterPort")) {
			// VALIDATE REFERENCE MULTIPLICITY CONSTRAINTS
			refs = super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort");
			int refCount = 0;
			if (refs != null) {
				for (int i = 0; i < refs.size(); i++) {
					if ( ((Reference)refs.get(i)).get_refType().equals("LogicalAdapterPort") ) {
						refCount++;
					}
				}
			}

			if (refCount > 1) {
				ex.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:HostEthernetAdapterLogicalPort refType=LogicalAdapterPort has been exceeded.");
			}

			validationIssues.add("r-LogicalEntity:HostEthernetAdapterLogicalPortLogicalAdapterPort");
		}

		if (!validationIssues.contains("r-VirtualEntity:VirtualLANVirtualEthernetAdapter")) {
			// VALIDATE REFERENCE MULTIPLICITY CONSTRAINTS
			refs = super.getRefs(VirtualLAN.CATEGORY, "VirtualLAN");
			int refCount = 0;
			if (refs != null) {
				for (int i = 0; i < refs.size(); i++) {
					if ( ((Reference)refs.get(i)).get_refType().equals("VirtualEthernetAdapter") ) {
						refCount++;
					}
				}
			}

			// Only a lower bound applies here: zero VirtualEthernetAdapter links give the
			// MinOccurs message, while any positive count passes.
			if (refCount < 1) {
				ex.addExceptionMessage(this, "MinOccurs[1] for Reference VirtualEntity:VirtualLAN refType=VirtualEthernetAdapter has not been met.");
			}
			validationIssues.add("r-VirtualEntity:VirtualLANVirtualEthernetAdapter");
		}

		if (!validationIssues.contains("r-LogicalEntity:EthernetPortPhysicalAdapterPort")) {
			// VALIDATE REFERENCE MULTIPLICITY CONSTRAINTS
			refs = super.getRefs(EthernetPort.CATEGORY, "EthernetPort");
			int refCount = 0;
			if (refs != null) {
				for (int i = 0; i < refs.size(); i++) {
					if ( ((Reference)refs.get(i)).get_refType().equals("PhysicalAdapterPort") ) {
						refCount++;
					}
				}
			}

			if (refCount > 1) {
				ex.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:EthernetPort refType=PhysicalAdapterPort has been exceeded.");
			}

			validationIssues.add("r-LogicalEntity:EthernetPortPhysicalAdapterPort");
		}

		if (!validationIssues.contains("r-VirtualEntity:VirtualLANDefaultEthernetAdapter")) {
			// VALIDATE REFERENCE MULTIPLICITY CONSTRAINTS
			refs = super.getRefs(VirtualLAN.CATEGORY, "VirtualLAN");
			int refCount = 0;
			if (refs != null) {
				for (int i = 0; i < refs.size(); i++) {
					if ( ((Reference)refs.get(i)).get_refType().equals("DefaultEthernetAdapter") ) {
						refCount++;
					}
				}
			}

			// Both bounds apply, so the count must be exactly 1: a count of 0 gives the MinOccurs
			// message and a count of 2 gives the MaxOccurs message.
			if (refCount < 1) {
				ex.addExceptionMessage(this, "MinOccurs[1] for Reference VirtualEntity:VirtualLAN refType=DefaultEthernetAdapter has not been met.");
			}
			if (refCount > 1) {
				ex.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:VirtualLAN refType=DefaultEthernetAdapter has been exceeded.");
			}

			validationIssues.add("r-VirtualEntity:VirtualLANDefaultEthernetAdapter");
		}

		if (!validationIssues.contains("r-VirtualEntity:EtherChannelTargetDevice")) {
			// VALIDATE REFERENCE MULTIPLICITY CONSTRAINTS
			refs = super.getRefs(EtherChannel.CATEGORY, "EtherChannel");
			int refCount = 0;
			if (refs != null) {
				for (int i = 0; i < refs.size(); i++) {
					if ( ((Reference)refs.get(i)).get_refType().equals("TargetDevice") ) {
						refCount++;
					}
				}
			}

			if (refCount > 1) {
				ex.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:EtherChannel refType=TargetDevice has been exceeded.");
			}

			validationIssues.add("r-VirtualEntity:EtherChannelTargetDevice");
		}

		// Property checks fire only when containsProperty reports the key, so an absent property
		// passes. A key that is present with a null or empty value list breaks MinValues, and more
		// than one value breaks MaxValues.
		List values;

		if (!validationIssues.contains("p-subnet_mask")) {
			values = super.getPropertyValues("subnet_mask");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("subnet_mask") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property subnet_mask has not been met.");
			}
			if (super.containsProperty("subnet_mask") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property subnet_mask has been exceeded.");
			}
			validationIssues.add("p-subnet_mask");
		}

		if (!validationIssues.contains("p-name_server_domain")) {
			values = super.getPropertyValues("name_server_domain");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("name_server_domain") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property name_server_domain has not been met.");
			}
			if (super.containsProperty("name_server_domain") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property name_server_domain has been exceeded.");
			}
			validationIssues.add("p-name_server_domain");
		}

		if (!validationIssues.contains("p-name")) {
			values = super.getPropertyValues("name");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("name") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property name has not been met.");
			}
			if (super.containsProperty("name") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property name has been exceeded.");
			}
			validationIssues.add("p-name");
		}

		if (!validationIssues.contains("p-high_availability_mode")) {
			values = super.getPropertyValues("high_availability_mode");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("high_availability_mode") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property high_availability_mode has not been met.");
			}
			if (super.containsProperty("high_availability_mode") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property high_availability_mode has been exceeded.");
			}
			// Each stored value is tested, not just the first, so with values "auto" and "x" one
			// message is added for "x". This also catches values stored while validateInSetters()
			// was false.
			for (int i = 0; values != null && i < values.size(); i++) {
				if (HIGH_AVAILABILITY_MODE_EnumValues.contains(values.get(i)) == false) {
					ex.addExceptionMessage(this, "Value for property 'high_availability_mode' is not in Enum list: " + values.get(i));
				}
			}
			validationIssues.add("p-high_availability_mode");
		}

		if (!validationIssues.contains("p-inet_address")) {
			values = super.getPropertyValues("inet_address");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("inet_address") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property inet_address has not been met.");
			}
			if (super.containsProperty("inet_address") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property inet_address has been exceeded.");
			}
			validationIssues.add("p-inet_address");
		}

		if (!validationIssues.contains("p-default_ID")) {
			values = super.getPropertyValues("default_ID");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("default_ID") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property default_ID has not been met.");
			}
			if (super.containsProperty("default_ID") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property default_ID has been exceeded.");
			}
			validationIssues.add("p-default_ID");
		}

		if (!validationIssues.contains("p-threading")) {
			values = super.getPropertyValues("threading");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("threading") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property threading has not been met.");
			}
			if (super.containsProperty("threading") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property threading has been exceeded.");
			}
			validationIssues.add("p-threading");
		}

		if (!validationIssues.contains("p-name_server")) {
			values = super.getPropertyValues("name_server");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("name_server") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property name_server has not been met.");
			}
			if (super.containsProperty("name_server") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property name_server has been exceeded.");
			}
			validationIssues.add("p-name_server");
		}

		if (!validationIssues.contains("p-default_gateway")) {
			values = super.getPropertyValues("default_gateway");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("default_gateway") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property default_gateway has not been met.");
			}
			if (super.containsProperty("default_gateway") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property default_gateway has been exceeded.");
			}
			validationIssues.add("p-default_gateway");
		}

		if (!validationIssues.contains("p-ping_address_for_failover")) {
			values = super.getPropertyValues("ping_address_for_failover");

			// VALIDATE PROPERTY MULTIPLICITY CONSTRAINTS
			if (super.containsProperty("ping_address_for_failover") && (values == null || values.size() < 1)) {
				ex.addExceptionMessage(this, "MinValues[1] for Property ping_address_for_failover has not been met.");
			}
			if (super.containsProperty("ping_address_for_failover") && values != null && values.size() > 1) {
				ex.addExceptionMessage(this, "MaxValues[1] for Property ping_address_for_failover has been exceeded.");
			}
			validationIssues.add("p-ping_address_for_failover");
		}

		// VALIDATE ANCHOR IN HIERARCHY
		if (super.getParent() == null) {
			// The parent check is not keyed in validationIssues, so it runs and can add its
			// message on every call, even when all the other checks are skipped.
			ex.addExceptionMessage(this, "Parent is null.");
		}

		// Runs last and passes the same set and exception, so the superclass's checks add to the
		// same collected messages.
		super.validate(validationIssues, ex);
	}

}
