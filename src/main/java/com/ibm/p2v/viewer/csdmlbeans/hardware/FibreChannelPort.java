package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.util.HexString;

import java.util.List;
import java.util.Set;

/**
 * A port with two 8-octet HexString names and a text port_name, which must sit under a parent.
 */
public class FibreChannelPort extends  Hardware
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "FibreChannelPort";

    /**
     * Constructs a FibreChannelPort object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public FibreChannelPort(DataStore dataStore) throws ValidationException {
        // The id is drawn from the datastore generator.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a FibreChannelPort object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public FibreChannelPort(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a FibreChannelPort object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    FibreChannelPort(DataStore dataStore, String type, String id) throws ValidationException {
        super(dataStore, type, id);
    }
    



    /**
     * Gets the value of property worldwide_port_name.
     *
     * @return the value of property worldwide_port_name.
     */
    public HexString getPropValue_worldwide_port_name() {
        // Returns the first stored HexString, or null when no value list exists.
        List list = getPropertyValues("worldwide_port_name");
        if (list == null) {
            return null;
        }
        return (HexString) list.get(0);
    }

    /**
     * Set the value for the property worldwide_port_name, replacing any existing value.
     *
     * @param value for the property worldwide_port_name.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_worldwide_port_name(HexString value) throws ValidationException {

	// Validate if in-line validation is on
	if(validateInSetters()) {
	    // A null value throws NullPointerException here while setter validation is on; with it
	    // off, any length is stored and only validate reports it.
	    if(value.length() != 8)
		throw new ValidationException("Value for property 'worldwide_port_name' does not match the required octet length of 8: " + value);
	}

        // The length check above comes before removal, so a rejected value leaves the old one in
        // place.
        removeProperty("worldwide_port_name");
        addPropertyValue("worldwide_port_name", value);
    }



    /**
     * Gets the value of property worldwide_node_name.
     *
     * @return the value of property worldwide_node_name.
     */
    public HexString getPropValue_worldwide_node_name() {
        List list = getPropertyValues("worldwide_node_name");
        if (list == null) {
            return null;
        }
        return (HexString) list.get(0);
    }

    /**
     * Set the value for the property worldwide_node_name, replacing any existing value.
     *
     * @param value for the property worldwide_node_name.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_worldwide_node_name(HexString value) throws ValidationException {

	// Validate if in-line validation is on
	if(validateInSetters()) {
	    // Same 8-octet rule as the port name; a wrong length throws before the old value is
	    // removed.
	    if(value.length() != 8)
		throw new ValidationException("Value for property 'worldwide_node_name' does not match the required octet length of 8: " + value);
	}

        removeProperty("worldwide_node_name");
        addPropertyValue("worldwide_node_name", value);
    }



    /**
     * Gets the value of property port_name.
     *
     * @return the value of property port_name.
     */
    public String getPropValue_port_name() {
        // Returns null when no list exists.
        List list = getPropertyValues("port_name");
        if (list == null) {
            return null;
        }
        return (String) list.get(0);
    }

    /**
     * Set the value for the property port_name, replacing any existing value.
     *
     * @param value for the property port_name.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_port_name(String value) throws ValidationException {
        // Replaces any earlier value.
        removeProperty("port_name");
        addPropertyValue("port_name", value);
    }




    /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {

	//p-worldwide_port_name
	if (!neighbourhood.contains("p-worldwide_port_name")) {
	    List list = getPropertyValues("worldwide_port_name");
	    if (containsProperty("worldwide_port_name") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property worldwide_port_name has not been met.");
	    }

	   if (containsProperty("worldwide_port_name") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property worldwide_port_name has been exceeded.");
	    }

	    // Every stored value is checked, so two bad values give two messages besides the MaxValues
	    // one.
	    for (int i = 0; list != null && i < list.size(); i++) {
		HexString attribVal = (HexString) list.get(i);

		// Length is compared with 8 as octets per the message, so a 16-hex-digit value passes if
		// length counts bytes.
		if (attribVal.length() != 8) {
		    ve.addExceptionMessage(this, "Value for property 'worldwide_port_name' does not match the required octet length of 8: " + attribVal);
		}
	    }

	    neighbourhood.add("p-worldwide_port_name");
	}

	//p-worldwide_node_name
	if (!neighbourhood.contains("p-worldwide_node_name")) {
	    List list = getPropertyValues("worldwide_node_name");
	    if (containsProperty("worldwide_node_name") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property worldwide_node_name has not been met.");
	    }

	   if (containsProperty("worldwide_node_name") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property worldwide_node_name has been exceeded.");
	    }

	    for (int i = 0; list != null && i < list.size(); i++) {
		HexString attribVal = (HexString) list.get(i);

		// Same per-value octet check for the node name.
		if (attribVal.length() != 8) {
		    ve.addExceptionMessage(this, "Value for property 'worldwide_node_name' does not match the required octet length of 8: " + attribVal);
		}
	    }

	    neighbourhood.add("p-worldwide_node_name");
	}

	//p-port_name
	if (!neighbourhood.contains("p-port_name")) {
	    List list = getPropertyValues("port_name");
	    if (containsProperty("port_name") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property port_name has not been met.");
	    }

	   if (containsProperty("port_name") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property port_name has been exceeded.");
	    }

	    neighbourhood.add("p-port_name");
	}




	// Checked on every call, outside any neighbourhood guard.
	if (getParent() == null) {
	    ve.addExceptionMessage(this, "Parent is null.");
	}
        super.validate(neighbourhood,ve);
    }
}
