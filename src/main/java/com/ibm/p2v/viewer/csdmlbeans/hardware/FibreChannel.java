package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * A PCICard subtype holding an ordered list of FibreChannelPort children and three single-valued
 * properties.
 */
public class FibreChannel extends  PCICard
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "Device:Card:PCICard:FibreChannel";

    /**
     * Constructs a FibreChannel object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public FibreChannel(DataStore dataStore) throws ValidationException {
        // The id is drawn from the datastore generator.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a FibreChannel object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public FibreChannel(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a FibreChannel object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    FibreChannel(DataStore dataStore, String type, String id) throws ValidationException {
        super(dataStore, type, id);
    }
    



//-----------  ordered N children --------------
    /**
     * Add children FibreChannelPort to the n children 
     * @param child
     * 
     */
    public void addChild_FibreChannelPort(FibreChannelPort child) {
        // Appends without clearing, so any number of ports may be held in insertion order.
        addChild(child);
    }

    /**
     * Returns an ordered list of children
     *
     * @return list of children
     */
    public List getChildren_FibreChannelPort() {
	// Uses the port class's own CATEGORY and TYPE, so only children stored under that type are
	// returned; the result may be null.
	return getChildren(FibreChannelPort.CATEGORY,FibreChannelPort.TYPE);
    }




    /**
     * Gets the value of property error_recovery.
     *
     * @return the value of property error_recovery.
     */
    public String getPropValue_error_recovery() {
        // Returns null when no list exists; otherwise the first value.
        List list = getPropertyValues("error_recovery");
        if (list == null) {
            return null;
        }
        return (String) list.get(0);
    }

    /**
     * Set the value for the property error_recovery, replacing any existing value.
     *
     * @param value for the property error_recovery.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_error_recovery(String value) throws ValidationException {
        // Removing first makes this a replace.
        removeProperty("error_recovery");
        addPropertyValue("error_recovery", value);
    }



    /**
     * Gets the value of property port_name.
     *
     * @return the value of property port_name.
     */
    public String getPropValue_port_name() {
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
        removeProperty("port_name");
        addPropertyValue("port_name", value);
    }



    /**
     * Gets the value of property dynamic_tracking.
     *
     * @return the value of property dynamic_tracking.
     */
    public Boolean getPropValue_dynamic_tracking() {
        // The stored value is cast to Boolean; any other stored type throws ClassCastException.
        List list = getPropertyValues("dynamic_tracking");
        if (list == null) {
            return null;
        }
        return (Boolean) list.get(0);
    }

    /**
     * Set the value for the property dynamic_tracking, replacing any existing value.
     *
     * @param value for the property dynamic_tracking.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_dynamic_tracking(Boolean value) throws ValidationException {
        removeProperty("dynamic_tracking");
        addPropertyValue("dynamic_tracking", value);
    }


     /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {

	//c-FibreChannelPort
	if (!neighbourhood.contains("c-Hardware:FibreChannelPort")) {
	    // Ports have no count limit, so the key is only recorded to stop subclasses or
	    // superclasses rechecking.
	    neighbourhood.add("c-Hardware:FibreChannelPort");
	}

	//p-error_recovery
	if (!neighbourhood.contains("p-error_recovery")) {
	    List list = getPropertyValues("error_recovery");
	    // Only a present but empty error_recovery is reported.
	    if (containsProperty("error_recovery") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property error_recovery has not been met.");
	    }

	   if (containsProperty("error_recovery") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property error_recovery has been exceeded.");
	    }

	    neighbourhood.add("p-error_recovery");
	}

	//p-port_name
	if (!neighbourhood.contains("p-port_name")) {
	    // port_name is checked under its own key, so a subclass that already checked it skips
	    // this.
	    List list = getPropertyValues("port_name");
	    if (containsProperty("port_name") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property port_name has not been met.");
	    }

	   if (containsProperty("port_name") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property port_name has been exceeded.");
	    }

	    neighbourhood.add("p-port_name");
	}

	//p-dynamic_tracking
	if (!neighbourhood.contains("p-dynamic_tracking")) {
	    List list = getPropertyValues("dynamic_tracking");
	    // An unset dynamic_tracking passes; one stored value is the only valid count.
	    if (containsProperty("dynamic_tracking") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property dynamic_tracking has not been met.");
	    }

	   if (containsProperty("dynamic_tracking") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property dynamic_tracking has been exceeded.");
	    }

	    neighbourhood.add("p-dynamic_tracking");
	}




        // Superclass validation runs after these keys are recorded.
        super.validate(neighbourhood,ve);
    }
}
