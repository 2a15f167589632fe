package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * A slot holding at most one GXCard child.
 */
public class GXSlot extends  Slot
{
    /**
     * the type value pertaining to this instantiatable class
     */
    public static final String TYPE = "Slot:GXSlot";

    /**
     * Constructs a GXSlot object.
     *
     * @param dataStore reference to the datastore which this object should be part of
    * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
     public GXSlot(DataStore dataStore) throws ValidationException {
        // The id is drawn from the datastore generator.
        super(dataStore, TYPE, dataStore.getIdGen().getNextId());
    }

    /**
     * Constructs a GXSlot object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    public GXSlot(DataStore dataStore, String id) throws ValidationException {
        super(dataStore, TYPE, id);
    }

    
    /**
     * Constructs a GXSlot object.
     *
     * @param dataStore reference to the datastore which this object should be part of
     * @param type the type of this object
     * @param id the id to assign to this object
     * @throws com.ibm.p2v.csdml.exception.ValidationException
     */
    GXSlot(DataStore dataStore, String type, String id) throws ValidationException {
        super(dataStore, type, id);
    }
    

    /**
     * Sets just one child 
	 *
     * @param child
     */
    public void setChild_GXCard(GXCard child) {
        // Clears existing GXCard children so at most one remains.
        removeAllChildren(GXCard.CATEGORY, GXCard.TYPE);
        addChild(child);
    }

    /**
     * Returns the child
     *
     * @return the sole child
     */
    public GXCard getChild_GXCard() {
        // An empty non-null list would make get(0) throw; null is returned only for a null list.
        List list = getChildren(GXCard.CATEGORY, GXCard.TYPE);
        if (list == null) {
            return null;
        }
        return (GXCard) list.get(0);
    }



     /**
     * Validates the objects
     * @param neighbourhood keys of the children and properties already validated
     * @param ve collects the validation messages
     */
    public void validate(Set neighbourhood, ValidationException ve) {

	//c-GXCard
	if (!neighbourhood.contains("c-Hardware:Device:Card:GXCard")) {
		// Reports more than one GXCard; having none is allowed.
		List list = getChildren(GXCard.CATEGORY, GXCard.TYPE);
	    if (list != null && list.size() > 1) {
		ve.addExceptionMessage(this, "MaxOccurs[1] for Child Hardware:Device:Card:GXCard has been exceeded.");
	    }

	    // Recording the key stops Slot or a subclass checking this child again.
	    neighbourhood.add("c-Hardware:Device:Card:GXCard");
	}

        super.validate(neighbourhood,ve);
    }
}
