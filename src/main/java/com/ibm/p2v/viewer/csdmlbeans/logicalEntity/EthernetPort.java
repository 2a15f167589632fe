/*
 * Models a logical Ethernet port whose values live in the generic property and reference storage
 * that LogicalEntity provides over a DataStore. Each getter reads the first value of a named
 * property list. Each setter may check the value against a fixed allowed-value list when
 * validateInSetters() is true, then removes the property and adds the new value, so after a setter
 * call the property holds just that value. A single reference kind, "physicalPort", links this
 * port to a hardware EthernetPort. validate() checks each property and the reference once per
 * shared validTypes set, adds messages to the passed ValidationException instead of throwing,
 * checks the parent and then hands the same set and exception to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.util.HexString;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class definition for EthernetPort.
 * 
 */
public class EthernetPort extends LogicalEntity {
 
	//Constants for EthernetPort object
	static final public String TYPE = "EthernetPort";
	
	// Enum values for property 'flow_control'
	static public String FLOW_CONTROL_ENABLED = new String("enabled");
	/**
	 * Membership is tested with List.contains, which compares with equals, so a caller's own
	 * "disabled" string matches even though these constants are separate String instances made
	 * with new String.
	 */
	static public String FLOW_CONTROL_DISABLED = new String("disabled");
	
	/**
	 * Allowed values for flow_control, read directly by the setter and by validate; outside
	 * callers only ever get a copy through the accessor below.
	 */
	private static ArrayList FLOW_CONTROL_EnumValues = new ArrayList();
	static {
		FLOW_CONTROL_EnumValues.add(FLOW_CONTROL_ENABLED);
		FLOW_CONTROL_EnumValues.add(FLOW_CONTROL_DISABLED);
	}
	
	public static List FLOW_CONTROL_EnumValues() {
		// ArrayList.clone makes a shallow copy, so a caller who adds to or removes from the
		// returned list cannot change what the setter and validate accept.
		return (List)FLOW_CONTROL_EnumValues.clone();
}
	// Enum values for property 'maximum_receiving_packet_size'
	static public Integer MAXIMUM_RECEIVING_PACKET_SIZE_1500 = new Integer("1500");
	/**
	 * These are Integer values and contains uses Integer.equals, so an Integer 9000 matches while
	 * a Long 9000 or the String "9000" does not.
	 */
	static public Integer MAXIMUM_RECEIVING_PACKET_SIZE_9000 = new Integer("9000");
	
	private static ArrayList MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues = new ArrayList();
	static {
		MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues.add(MAXIMUM_RECEIVING_PACKET_SIZE_1500);
		MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues.add(MAXIMUM_RECEIVING_PACKET_SIZE_9000);
	}
	
	public static List MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues() {
		return (List)MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues.clone();
}
	// Enum values for property 'connection_speed'
	static public String CONNECTION_SPEED_10000 = new String("10000");
	static public String CONNECTION_SPEED_1000 = new String("1000");
	static public String CONNECTION_SPEED_100 = new String("100");
	static public String CONNECTION_SPEED_10 = new String("10");
	/**
	 * "auto" also appears in the duplex list; the two lists are separate, so changing one does not
	 * affect the other.
	 */
	static public String CONNECTION_SPEED_AUTO = new String("auto");
	
	private static ArrayList CONNECTION_SPEED_EnumValues = new ArrayList();
	static {
		CONNECTION_SPEED_EnumValues.add(CONNECTION_SPEED_10000);
		CONNECTION_SPEED_EnumValues.add(CONNECTION_SPEED_1000);
		CONNECTION_SPEED_EnumValues.add(CONNECTION_SPEED_100);
		CONNECTION_SPEED_EnumValues.add(CONNECTION_SPEED_10);
		CONNECTION_SPEED_EnumValues.add(CONNECTION_SPEED_AUTO);
	}
	
	public static List CONNECTION_SPEED_EnumValues() {
		return (List)CONNECTION_SPEED_EnumValues.clone();
}
	// Enum values for property 'duplex'
	static public String DUPLEX_FULL = new String("full");
	static public String DUPLEX_HALF = new String("half");
	static public String DUPLEX_AUTO = new String("auto");
	
	private static ArrayList DUPLEX_EnumValues = new ArrayList();
	static {
		DUPLEX_EnumValues.add(DUPLEX_FULL);
		DUPLEX_EnumValues.add(DUPLEX_HALF);
		DUPLEX_EnumValues.add(DUPLEX_AUTO);
	}
	
	public static List DUPLEX_EnumValues() {
		return (List)DUPLEX_EnumValues.clone();
}
	
	
	public EthernetPort(DataStore datastore) throws ValidationException {
		// Takes a fresh id from the datastore's id generator and fixes the type to TYPE; the
		// DataStore must not be null, since its generator is read before the superclass
		// constructor runs.
		this(datastore, TYPE, datastore.getIdGen().getNextId());
	}
	
	public EthernetPort(DataStore datastore, String id) throws ValidationException {
		this(datastore, TYPE, id);
	}

	/**
	 * Package-private form that lets code in this package pass a type string other than TYPE; both
	 * public constructors pass TYPE.
	 */
	EthernetPort(DataStore datastore, String type, String id) throws ValidationException {
		super(datastore, type, id);
	}
	
	//References for reference named 'physicalPort'
	
	public void setReference_EthernetPort_physicalPort(com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort hardwareObj) {
		// Removes existing physicalPort references to hardware EthernetPorts before adding the new
		// one, so calling this setter again replaces the link rather than adding a second one that
		// validate would report under MaxOccurs[1].
		super.removeAllReferencesByType(com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort.CATEGORY, "EthernetPort", "physicalPort");
		super.addRef(hardwareObj, "physicalPort");
			
	}
	
	public com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort getReference_EthernetPort_physicalPort() {
		// Fetches every reference to a hardware EthernetPort, whatever its refType, and then
		// filters by refType in the loop below.
		List refList =  super.getRefs(com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort.CATEGORY, "EthernetPort");
		
		// No references of this category and type have been stored.
		if (refList == null){
			return null;			
		}
		
		// Returns the first physicalPort reference in list order; if more than one exists, later
		// ones are ignored here, although validate reports them.
		for(int i = 0; i < refList.size(); i++) {
			Reference ref = (Reference) refList.get(i);
			String refType = ref.get_refType();
			
			if (refType.equals("physicalPort")) {
				// The stored system object is cast to the hardware EthernetPort type, so it must
				// be an instance of that class.
				return (com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort)ref.get_systemObject();
			}
		}
		
		return null;	
	}
	//Property accessors for property 'flow_control'
	public String getPropValue_flow_control() {
		List list = super.getPropertyValues("flow_control");
		if (list == null)
			return null;
	
		// Only the first value is returned. A list that is present must hold at least one value,
		// because get(0) on an empty list throws IndexOutOfBoundsException.
		return (String)list.get(0);
	}
	
	public void setPropValue_flow_control(String value) throws ValidationException {		
		// When validateInSetters() returns false, any value, including one outside the list, is
		// stored without a check. When it returns true, setPropValue_flow_control("on") throws,
		// and the message lists the allowed values [enabled, disabled].
		if (validateInSetters()) {
			if(FLOW_CONTROL_EnumValues.contains(value) != true) {
				throw new ValidationException(value + " is not a valid value for property 'flow_control'. Valid values include " + FLOW_CONTROL_EnumValues + ".");
			} 
		}
		// Removing first makes the new value replace any earlier values instead of joining them,
		// which keeps the list within validate's MaxValues[1] limit.
		super.removeProperty("flow_control");
	
		super.addPropertyValue("flow_control", value);
	}
	
	
	//Property accessors for property 'portName'
	public String getPropValue_portName() {
		List list = super.getPropertyValues("portName");
		if (list == null)
			return null;
	
		return (String)list.get(0);
	}
	
	/**
	 * portName has no allowed-value list, so any string is stored whatever validateInSetters()
	 * returns.
	 */
	public void setPropValue_portName(String value) throws ValidationException {		
		
		super.removeProperty("portName");
	
		super.addPropertyValue("portName", value);
	}
	
	
	//Property accessors for property 'maximum_receiving_packet_size'
	public Integer getPropValue_maximum_receiving_packet_size() {
		List list = super.getPropertyValues("maximum_receiving_packet_size");
		if (list == null)
			return null;
	
		// The stored value must be an Integer for this cast to succeed.
		return (Integer)list.get(0);
	}
	
	public void setPropValue_maximum_receiving_packet_size(Integer value) throws ValidationException {		
		if (validateInSetters()) {
			// For example, Integer 1500 and Integer 9000 pass, while Integer 4000 throws when
			// setter validation is on.
			if(MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues.contains(value) != true) {
				throw new ValidationException(value + " is not a valid value for property 'maximum_receiving_packet_size'. Valid values include " + MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues + ".");
			} 
		}
		super.removeProperty("maximum_receiving_packet_size");
	
		super.addPropertyValue("maximum_receiving_packet_size", value);
	}
	
	
	//Property accessors for property 'location_code'
	public String getPropValue_location_code() {
		List list = super.getPropertyValues("location_code");
		if (list == null)
			return null;
	
		return (String)list.get(0);
	}
	
	/**
	 * location_code is free-form: there is no enum check in the setter or in validate.
	 */
	public void setPropValue_location_code(String value) throws ValidationException {		
		
		super.removeProperty("location_code");
	
		super.addPropertyValue("location_code", value);
	}
	
	
	//Property accessors for property 'connection_speed'
	public String getPropValue_connection_speed() {
		List list = super.getPropertyValues("connection_speed");
		if (list == null)
			return null;
	
		return (String)list.get(0);
	}
	
	public void setPropValue_connection_speed(String value) throws ValidationException {		
		if (validateInSetters()) {
			// For example, "100" passes, while "1G" throws when setter validation is on; "auto" is
			// also accepted.
			if(CONNECTION_SPEED_EnumValues.contains(value) != true) {
				throw new ValidationException(value + " is not a valid value for property 'connection_speed'. Valid values include " + CONNECTION_SPEED_EnumValues + ".");
			} 
		}
		super.removeProperty("connection_speed");
	
		super.addPropertyValue("connection_speed", value);
	}
	
	
	//Property accessors for property 'macAddress'
	public HexString getPropValue_macAddress() {
		List list = super.getPropertyValues("macAddress");
		if (list == null)
			return null;
	
		return (HexString)list.get(0);
	}
	
	/**
	 * The MAC address is stored as given; neither this setter nor validate checks its length or
	 * content.
	 */
	public void setPropValue_macAddress(HexString value) throws ValidationException {		
		
		super.removeProperty("macAddress");
	
		super.addPropertyValue("macAddress", value);
	}
	
	
	//Property accessors for property 'duplex'
	public String getPropValue_duplex() {
		List list = super.getPropertyValues("duplex");
		if (list == null)
			return null;
	
		return (String)list.get(0);
	}
	
	public void setPropValue_duplex(String value) throws ValidationException {		
		if (validateInSetters()) {
			if(DUPLEX_EnumValues.contains(value) != true) {
				throw new ValidationException(value + " is not a valid value for property 'duplex'. Valid values include " + DUPLEX_EnumValues + ".");
			} 
		}
		super.removeProperty("duplex");
	
		super.addPropertyValue("duplex", value);
	}
	
	

	//Property accessors for property 'config_connection_speed'
	public String getPropValue_config_connection_speed() {
		List list = super.getPropertyValues("config_connection_speed");
		if (list == null)
			return null;
	
		return (String)list.get(0);
	}
	
	/**
	 * config_connection_speed shares the connection_speed allowed-value list, so both properties
	 * accept exactly the same five strings.
	 */
	public void setPropValue_config_connection_speed(String value) throws ValidationException {		
		if (validateInSetters()) {
			if(CONNECTION_SPEED_EnumValues.contains(value) != true) {
				throw new ValidationException(value + " is not a valid value for property 'config_connection_speed'. Valid values include " + CONNECTION_SPEED_EnumValues + ".");
			} 
		}
		super.removeProperty("config_connection_speed");
	
		super.addPropertyValue("config_connection_speed", value);
	}
	
	
	//Property accessors for property 'config_duplex'
	public String getPropValue_config_duplex() {
		List list = super.getPropertyValues("config_duplex");
		if (list == null)
			return null;
	
		return (String)list.get(0);
	}
	
	/**
	 * config_duplex shares the duplex list, so it accepts "full", "half" or "auto".
	 */
	public void setPropValue_config_duplex(String value) throws ValidationException {		
		if (validateInSetters()) {
			if(DUPLEX_EnumValues.contains(value) != true) {
				throw new ValidationException(value + " is not a valid value for property 'config_duplex'. Valid values include " + DUPLEX_EnumValues + ".");
			} 
		}
		super.removeProperty("config_duplex");
	
		super.addPropertyValue("config_duplex", value);
	}
	
	
	/**
	 * Adds each problem found to e and throws nothing, so the caller collects every message in one
	 * pass. The validTypes set is changed: each check adds its key ("r-" for the reference, "p-"
	 * plus the property name for properties), and any later call that uses the same set skips the
	 * checks whose keys are already present.
	 */
	@Override
	public void validate(Set validTypes, ValidationException e) {
		boolean v;

		// Only too many physicalPort references is an error; a port with none passes this check.
		if (!validTypes.contains("r-Hardware:EthernetPortphysicalPort")) {
			List r = super.getRefs(com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort.CATEGORY, "EthernetPort");
            int refCount = 0;
			// The r != null condition in the loop lets a null reference list count as zero
			// references.
			for (int i=0; ((r != null) && (i < r.size())); i++) {
				Reference ref = (Reference) r.get(i);
				if (ref.get_refType().equals("physicalPort")) {
					refCount++;
				}
			}
			// For example, two physicalPort references give refCount 2 and one MaxOccurs message;
			// references of other refTypes to hardware EthernetPorts are not counted.
			if (refCount > 1) {
				e.addExceptionMessage(this, "MaxOccurs[1] for Reference Hardware:EthernetPort refType=physicalPort has been exceeded.");
			}
			validTypes.add("r-Hardware:EthernetPortphysicalPort");
		}
		if (!validTypes.contains("p-flow_control")) {
			List l = super.getPropertyValues("flow_control");
	    	// An absent property is not an error. MinValues is reported only when the property key
	    	// exists but its list is null or empty.
	    	if (super.containsProperty("flow_control") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property flow_control has not been met."); 
			if (super.containsProperty("flow_control") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property flow_control has been exceeded.");
			// Each value is checked separately, so a list of "enabled" and "on" gives one
			// MaxValues message plus one enum message for "on".
			for(int i=0; ((l != null) && (i < l.size())); i++){
				v = false;
				if(FLOW_CONTROL_EnumValues.contains(l.get(i))== true)
					v = true;
				if(v == false)
					e.addExceptionMessage(this, "Value for property 'flow_control' is not in Enum list: " + l.get(i));
			}
			validTypes.add("p-flow_control");
		}
		if (!validTypes.contains("p-portName")) {
			// portName only gets the count checks, because it has no allowed-value list.
			List l = super.getPropertyValues("portName");
	    	if (super.containsProperty("portName") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property portName has not been met."); 
			if (super.containsProperty("portName") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property portName has been exceeded.");
			validTypes.add("p-portName");
		}
		if (!validTypes.contains("p-maximum_receiving_packet_size")) {
			List l = super.getPropertyValues("maximum_receiving_packet_size");
	    	if (super.containsProperty("maximum_receiving_packet_size") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property maximum_receiving_packet_size has not been met."); 
			if (super.containsProperty("maximum_receiving_packet_size") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property maximum_receiving_packet_size has been exceeded.");
			// Values are compared as Integers, so a stored value of another type, such as a
			// String, is reported as not in the enum list.
			for(int i=0; ((l != null) && (i < l.size())); i++){
				v = false;
				if(MAXIMUM_RECEIVING_PACKET_SIZE_EnumValues.contains(l.get(i))== true)
					v = true;
				if(v == false)
					e.addExceptionMessage(this, "Value for property 'maximum_receiving_packet_size' is not in Enum list: " + l.get(i));
			}
			validTypes.add("p-maximum_receiving_packet_size");
		}
		if (!validTypes.contains("p-location_code")) {
			List l = super.getPropertyValues("location_code");
	    	if (super.containsProperty("location_code") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property location_code has not been met."); 
			if (super.containsProperty("location_code") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property location_code has been exceeded.");
			validTypes.add("p-location_code");
		}
		if (!validTypes.contains("p-connection_speed")) {
			List l = super.getPropertyValues("connection_speed");
	    	if (super.containsProperty("connection_speed") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property connection_speed has not been met."); 
			if (super.containsProperty("connection_speed") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property connection_speed has been exceeded.");
			for(int i=0; ((l != null) && (i < l.size())); i++){
				v = false;
				if(CONNECTION_SPEED_EnumValues.contains(l.get(i))== true)
					v = true;
				if(v == false)
					e.addExceptionMessage(this, "Value for property 'connection_speed' is not in Enum list: " + l.get(i));
			}
			validTypes.add("p-connection_speed");
		}
		if (!validTypes.contains("p-macAddress")) {
			// The count checks are the only checks applied to macAddress.
			List l = super.getPropertyValues("macAddress");
	    	if (super.containsProperty("macAddress") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property macAddress has not been met."); 
			if (super.containsProperty("macAddress") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property macAddress has been exceeded.");
			validTypes.add("p-macAddress");
		}
		if (!validTypes.contains("p-duplex")) {
			List l = super.getPropertyValues("duplex");
	    	if (super.containsProperty("duplex") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property duplex has not been met."); 
			if (super.containsProperty("duplex") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property duplex has been exceeded.");
			for(int i=0; ((l != null) && (i < l.size())); i++){
				v = false;
				if(DUPLEX_EnumValues.contains(l.get(i))== true)
					v = true;
				if(v == false)
					e.addExceptionMessage(this, "Value for property 'duplex' is not in Enum list: " + l.get(i));
			}
			validTypes.add("p-duplex");
		}
				
		if (!validTypes.contains("p-config_connection_speed")) {
			List l = super.getPropertyValues("config_connection_speed");
	    	if (super.containsProperty("config_connection_speed") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property config_connection_speed has not been met."); 
			if (super.containsProperty("config_connection_speed") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property config_connection_speed has been exceeded.");
			for(int i=0; ((l != null) && (i < l.size())); i++){
				// This is the same per-value test as the other enum loops, written as a direct !=
				// true check instead of through the flag v.
				if(CONNECTION_SPEED_EnumValues.contains(l.get(i)) != true)
					e.addExceptionMessage(this, "Value for property 'config_connection_speed' is not in Enum list: " + l.get(i));
			}
			validTypes.add("p-config_connection_speed");
		}
		if (!validTypes.contains("p-config_duplex")) {
			List l = super.getPropertyValues("config_duplex");
	    	if (super.containsProperty("config_duplex") && ((l == null) || (l.size() < 1)))
				e.addExceptionMessage(this, "MinValues[1] for Property config_duplex has not been met."); 
			if (super.containsProperty("config_duplex") && ((l != null) && (l.size() > 1))) 
				e.addExceptionMessage(this, "MaxValues[1] for Property config_duplex has been exceeded.");
			for(int i=0; ((l != null) && (i < l.size())); i++){
				// Checks config_duplex values against the shared duplex list.
				if(DUPLEX_EnumValues.contains(l.get(i)) != true)
					e.addExceptionMessage(this, "Value for property 'config_duplex' is not in Enum list: " + l.get(i));
			}
			validTypes.add("p-config_duplex");
		}
		//Validate the parent is not null.
		if (super.getParent() == null )	{
			// The parent check has no validTypes key, so it runs on every call. The superclass
			// validate then runs with the same set and exception, so its messages are added to the
			// ones collected here.
			e.addExceptionMessage(this, "Parent is null.");
		}
		//Call the validate on super.
		super.validate(validTypes, e);	
	}
}
