package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * A port with a single portName property that must sit under a parent object.
 */
public class EthernetPort extends  Hardware
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "EthernetPort";

    /**
     * Constructs a EthernetPort object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public EthernetPort(DataStore dataStore) throws ValidationException {
        // A fresh id is drawn from the datastore generator for each object.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a EthernetPort object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public EthernetPort(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a EthernetPort object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    EthernetPort(DataStore dataStore, String type, String id) throws ValidationException {
        super(dataStore, type, id);
    }
    



    /**
     * Gets the value of property portName.
     *
     * @return the value of property portName.
     */
    public String getPropValue_portName() {
        // Returns null when no value list exists; only the first value is returned if several are
        // stored.
        List list = getPropertyValues("portName");
        if (list == null) {
            return null;
        }
        return (String) list.get(0);
    }

    /**
     * Set the value for the property portName, replacing any existing value.
     *
     * @param value for the property portName.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_portName(String value) throws ValidationException {
        // Removing before adding keeps portName single-valued.
        removeProperty("portName");
        addPropertyValue("portName", value);
    }




    /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {

	//p-portName
	if (!neighbourhood.contains("p-portName")) {
	    List list = getPropertyValues("portName");
	    // An unset portName passes; only a present but empty list is reported.
	    if (containsProperty("portName") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property portName has not been met.");
	    }

	   if (containsProperty("portName") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property portName has been exceeded.");
	    }

	    neighbourhood.add("p-portName");
	}




	// The parent check sits outside the neighbourhood guard, so each class in the chain that has
	// this check runs it again.
	if (getParent() == null) {
	    ve.addExceptionMessage(this, "Parent is null.");
	}
        super.validate(neighbourhood,ve);
    }
}
