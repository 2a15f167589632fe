package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * A slot that holds at most one Drive child and a single-valued logical_path property; its TYPE is
 * the slot-qualified type name.
 */
public class DriveSlot extends  Slot
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "Slot:DriveSlot";

    /**
     * Constructs a DriveSlot object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public DriveSlot(DataStore dataStore) throws ValidationException {
        // Draws a fresh id from the datastore's generator before the superclass registers the
        // object.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a DriveSlot object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public DriveSlot(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a DriveSlot object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    DriveSlot(DataStore dataStore, String type, String id) throws ValidationException {
        super(dataStore, type, id);
    }
    

    /**
     * Sets just one child 
	 *
     * @param child
     */
    public void setChild_Drive(Drive child) {
        // Clears any earlier Drive children first so the slot keeps one Drive, as validate
        // expects; the category and type must match those used in getChild_Drive.
        removeAllChildren(Drive.CATEGORY, "Device:Drive");
        addChild(child);
    }

    /**
     * Returns the child
     *
     * @return the sole child
     */
    public Drive getChild_Drive() {
        // The shown code returns null only when getChildren gives null; an empty list would make
        // get(0) throw IndexOutOfBoundsException.
        List list = getChildren(Drive.CATEGORY, "Device:Drive");
        if (list == null) {
            return null;
        }
        // When several Drive children exist, only the first in list order is returned.
        return (Drive) list.get(0);
    }



    /**
     * Gets the value of property logical_path.
     *
     * @return the value of property logical_path.
     */
    public String getPropValue_logical_path() {
        List list = getPropertyValues("logical_path");
        if (list == null) {
            return null;
        }
        return (String) list.get(0);
    }

    /**
     * Set the value for the property logical_path, replacing any existing value.
     *
     * @param value for the property logical_path.
     * @exception com.ibm.p2v.csdml.exception.ValidationException
     */
    public void setPropValue_logical_path(String value) throws ValidationException {
        // Removing first makes this a replace, so repeated calls leave one value rather than
        // several.
        removeProperty("logical_path");
        addPropertyValue("logical_path", value);
    }






    /**
     * Validates the object and contained objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {

	//c-Drive
	if (!neighbourhood.contains("c-Hardware:Device:Drive")) {
				// The neighbourhood key is checked and then added, so an overriding subclass that
				// has already checked this child is not checked again here.
				List list = getChildren(Drive.CATEGORY, "Device:Drive");
	    if (list != null && list.size() > 1) {
		ve.addExceptionMessage(this, "MaxOccurs[1] for Child Hardware:Device:Drive has been exceeded.");
	    }

	    neighbourhood.add("c-Hardware:Device:Drive");
	}

	//p-logical_path
	if (!neighbourhood.contains("p-logical_path")) {
	    List list = getPropertyValues("logical_path");
	    // Only a property that is present but empty is reported; an absent logical_path raises no
	    // message.
	    if (containsProperty("logical_path") && (list == null || list.size() < 1 )) {
		ve.addExceptionMessage(this, "MinValues[1] for Property logical_path has not been met.");
	    }

	   if (containsProperty("logical_path") && list != null && list.size() > 1 ) {
		ve.addExceptionMessage(this, "MaxValues[1] for Property logical_path has been exceeded.");
	    }

	    neighbourhood.add("p-logical_path");
	}




        // The superclass runs last, so keys added here stop it from repeating the same checks.
        super.validate(neighbourhood,ve);
    }
}
