package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
   Class PCISlot represents a physical entity of a module on a CEC where PCI based cards may be placed/mounted/installed.

 
*/
public class PCISlot extends Slot {

  /** ObjectStore TYPE value for PCISlot.  **/
  public final static String TYPE = "Slot:PCISlot";

  /**
     Constructs a new instance of the PCISlot class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCISlot (DataStore dataStore ) throws ValidationException {
    // The id comes from the store's generator, in the same sequence as all other objects in that
    // store.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the PCISlot class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCISlot (DataStore dataStore, String id ) throws ValidationException {
    // An object rebuilt from an existing id always gets the PCISlot TYPE.
    super(dataStore, TYPE, id );
  }

  /**
     Constructs a new instance of the given type with the given id.
                                                                                
     @param dataStore store in which store the object
     @param type type of the instance to construct
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  PCISlot (DataStore dataStore, String type, String id ) throws ValidationException {
    // Package-private so that subtypes can pass their own type string.
    super(dataStore, type, id );
  }

  /** 
     setChild_PCICard method sets the singleton child in this parent.  
     Any pre-existing PCICard children are removed before the new child is added.                                                                
     @param childEntity the business object for the child being added. 
  */
  public void setChild_PCICard( PCICard childEntity ) {
    // Removal by PCICard.TYPE clears the existing card before the new one is added, so the slot
    // holds at most one card.
    super.removeAllChildren(PCICard.CATEGORY, PCICard.TYPE);
    // The add must follow the removal, or the new child would be deleted along with the old ones.
    addChild( childEntity );
  }

  /** 
     getChild_PCICard method returns the first PCICard child of this parent.
     @return the PCICard child, or null if there are no children of that type
  */
  public PCICard getChild_PCICard() {
    // This uses the same category and type as the setter, so both act on the same children.
    List list = super.getChildren(PCICard.CATEGORY, PCICard.TYPE);
    // A null list means the slot holds no card.
    if (list == null) return null;
    // Only the first card is returned. Extra cards are reported by validate.
    return (PCICard) list.get(0); 
  }
  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {

    // check cardinality/occurrence of child hardware:Device:Card:PCICard -  already checked?
    if (!checked.contains("c-Hardware:Device:Card:PCICard")) {
      // The check key has no instance id, so only the first PCISlot in a traversal is checked
      // against this rule.
      List children = super.getChildren(PCICard.CATEGORY, PCICard.TYPE);
      // An empty slot or a slot with one card passes, and two cards produce one message.
      if (children!=null && children.size()> 1) {
        exceptions.addExceptionMessage(this, "MaxOccurs[1]" + " for Child Hardware:Device:Card:PCICard has been exceeded." );
      }

      // The key is recorded even after a failure, so the message is not repeated in the same
      // traversal.
      checked.add("c-Hardware:Device:Card:PCICard");
    }


    // The slot-level rules in Slot run next.
    super.validate( checked, exceptions );
  }



}
