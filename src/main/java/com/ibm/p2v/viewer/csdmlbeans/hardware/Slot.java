package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
   Class Slot represents a physical location/hole on a module (such as Central Electronics Module) 
   where cards , controllers(virtual and otherwise) may be placed. In general a Slot {\it installs}
   a {\tt Card} or {\tt Controller}.

 
*/
public abstract class Slot extends Hardware {

  /** ObjectStore TYPE value for Slot.  **/
  public final static String TYPE = "Slot";

  /**
     Constructs a new instance of the Slot class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public Slot (DataStore dataStore ) throws ValidationException {
    // The id comes from the store's generator, in the same sequence as all other objects in that
    // store.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the Slot class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public Slot (DataStore dataStore, String id ) throws ValidationException {
    // Slot is abstract, so this constructor only runs through a subclass, and it still records the
    // plain Slot TYPE.
    super(dataStore, TYPE, id );
  }

  /**
     Constructs a new instance of the given type with the given id.
                                                                                
     @param dataStore store in which store the object
     @param type type of the instance to construct
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  Slot (DataStore dataStore, String type, String id ) throws ValidationException {
    // Concrete slots pass their own type here, for example Slot:PCISlot.
    super(dataStore, type, id );
  }

  /**
     setReference_Slot_sharedSlot method replaces any existing Slot reference with
     discriminator sharedSlot by a reference to the given object.
     @param bo the Slot instance to reference
  */
  public void setReference_Slot_sharedSlot( Slot bo ) {
    // Only sharedSlot references are removed, so Slot references under other discriminators are
    // kept.
    removeAllReferencesByType(Slot.CATEGORY, Slot.TYPE, "sharedSlot");
    // Removal runs before adding, so the sharedSlot reference stays single-valued.
    addRef(bo, "sharedSlot");
  }

  /**
     getReference_Slot_sharedSlot method gets the reference object with discriminator sharedSlot
     @return Slot the instance being referenced by the reference 'Slot', or null if none
  */
  public Slot getReference_Slot_sharedSlot() {
    // This fetches every Slot reference, and the loop filters them by discriminator.
    List list = getRefs(Slot.CATEGORY, Slot.TYPE );
    if (list == null) return null;

    // The first sharedSlot match is returned. Duplicates are left to validate.
    for ( int i=0; i< list.size(); i++) {
      Reference ref = (Reference) list.get(i);
      if (ref.get_refType().equals("sharedSlot")) return (Slot) ref.get_systemObject();
    }
    // Null is returned both when there are no Slot references and when none of them is a
    // sharedSlot.
    return null;
  }

  /** 
     getPropValue_busNumber method returns the first value of the property busNumber, or null if it has none.                                                              
  */
  public Integer getPropValue_busNumber( ) {
    List list = getPropertyValues("busNumber");
    // A null list means busNumber is absent.
    if (list == null) return null;
    // The value is cast to Integer, so busNumber must be stored as an Integer and not as a String.
    return (Integer) list.get(0);
  }

  /** 
     setPropValue_busNumber method sets the value of the property busNumber to the given value.                                                               
     The current value is deleted and the 
     property will be set to have a single value.                                                               
     @param value the value for the property.                                                                  
     @throws ValidationException if the value cannot be assigned to the property.
  */
  public void setPropValue_busNumber(Integer value ) throws ValidationException {
    // The old values are cleared first, so the property ends up with exactly the one value given.
    removeProperty("busNumber");
    addPropertyValue("busNumber", value );
  }

  /** 
     getPropValue_number method returns the first value of the property number, or null if it has none.                                                              
  */
  public String getPropValue_number( ) {
    List list = getPropertyValues("number");
    // A null list means number is absent.
    if (list == null) return null;
    // Only the first value is returned. Extra values are reported by validate.
    return (String) list.get(0);
  }

  /** 
     setPropValue_number method sets the value of the property number to the given value.                                                               
     The current value is deleted and the 
     property will be set to have a single value.                                                               
     @param value the value for the property.                                                                  
     @throws ValidationException if the value cannot be assigned to the property.
  */
  public void setPropValue_number(String value ) throws ValidationException {
    // The old values are cleared first, so the property ends up with exactly the one value given.
    removeProperty("number");
    addPropertyValue("number", value );
  }

  /** 
     getPropValue_drc_index method returns the first value of the property drc_index, or null if it has none.                                                              
  */
  public String getPropValue_drc_index( ) {
    List list = getPropertyValues("drc_index");
    // A null list means drc_index is absent.
    if (list == null) return null;
    // Only the first value is returned. Extra values are reported by validate.
    return (String) list.get(0);
  }

  /** 
     setPropValue_drc_index method sets the value of the property drc_index to the given value.                                                               
     The current value is deleted and the 
     property will be set to have a single value.                                                               
     @param value the value for the property.                                                                  
     @throws ValidationException if the value cannot be assigned to the property.
  */
  public void setPropValue_drc_index(String value ) throws ValidationException {
    // The old values are cleared first, so the property ends up with exactly the one value given.
    removeProperty("drc_index");
    addPropertyValue("drc_index", value );
  }

  /** 
     getPropValue_drc_name method returns the first value of the property drc_name, or null if it has none.                                                              
  */
  public String getPropValue_drc_name( ) {
    List list = getPropertyValues("drc_name");
    // A null list means drc_name is absent.
    if (list == null) return null;
    // Only the first value is returned. Extra values are reported by validate.
    return (String) list.get(0);
  }

  /** 
     setPropValue_drc_name method sets the value of the property drc_name to the given value.                                                               
     The current value is deleted and the 
     property will be set to have a single value.                                                               
     @param value the value for the property.                                                                  
     @throws ValidationException if the value cannot be assigned to the property.
  */
  public void setPropValue_drc_name(String value ) throws ValidationException {
    // The old values are cleared first, so the property ends up with exactly the one value given.
    removeProperty("drc_name");
    addPropertyValue("drc_name", value );
  }

  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {

    // check max occurrence of reference hardware:Slot -  already done?
    if (!checked.contains("r-Hardware:SlotsharedSlot")) {
      // Every check key in this method is shared across the whole traversal, so each rule is
      // applied to the first Slot reached and skipped for every later slot.
      List ref = getRefs(Slot.CATEGORY, Slot.TYPE );
      int count = 0;
      // A null reference list counts as zero sharedSlot references.
      for (int i=0; ref!=null && i< ref.size(); i++) {
        Reference item = (Reference) ref.get(i);
        if (item.get_refType().equals( "sharedSlot" )) count++;
      }
      // Zero or one sharedSlot reference passes, and two produce one message.
      if (count > 1) {
        exceptions.addExceptionMessage(this,"MaxOccurs[1] for Reference Hardware:Slot refType=sharedSlot has been exceeded.");
      }
      checked.add("r-Hardware:SlotsharedSlot");
    }

    // check property busNumber
    if (!checked.contains("p-busNumber")) { 
      List values = getPropertyValues("busNumber");  // get all values for the property busNumber
      // busNumber is optional: an absent property passes, but one that is present with no values
      // fails.
      if (containsProperty("busNumber") && (values == null || values.size()<1)) {
        exceptions.addExceptionMessage(this, "MinValues[1] for Property busNumber has not been met.");
      }
      if (containsProperty("busNumber") && (values != null && values.size() > 1)) {
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property busNumber has been exceeded." );
      }
      checked.add("p-busNumber");
    }

    // check property number
    if (!checked.contains("p-number")) { 
      List values = getPropertyValues("number");  // get all values for the property number
      // number is the only required property here, so its absence adds a MinOccurs message.
      if (!containsProperty("number")) {
        exceptions.addExceptionMessage(this, "MinOccurs[1] for Property number has not been met."); 
      }

      
      // A property that is present but empty adds MinValues. An absent property gives only the
      // MinOccurs message above, because both checks are guarded by containsProperty.
      if (containsProperty("number") && (values == null || values.size()<1)) {
        exceptions.addExceptionMessage(this, "MinValues[1] for Property number has not been met.");
      }
      // For example, three values give one MaxValues message.
      if (containsProperty("number") && (values != null && values.size() > 1)) {
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property number has been exceeded." );
      }
      
      checked.add("p-number");
    }

    // check property drc_index
    if (!checked.contains("p-drc_index")) { 
      List values = getPropertyValues("drc_index");  // get all values for the property drc_index
      // drc_index is optional, so only an empty property that is present is reported.
      if (containsProperty("drc_index") && (values == null || values.size()<1)) {
        exceptions.addExceptionMessage(this, "MinValues[1] for Property drc_index has not been met.");
      }
      if (containsProperty("drc_index") && (values != null && values.size() > 1)) {
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property drc_index has been exceeded." );
      }
      checked.add("p-drc_index");
    }

    // check property drc_name
    if (!checked.contains("p-drc_name")) { 
      List values = getPropertyValues("drc_name");  // get all values for the property drc_name
      // drc_name follows the same optional, single-value rule as drc_index.
      if (containsProperty("drc_name") && (values == null || values.size()<1)) {
        exceptions.addExceptionMessage(this, "MinValues[1] for Property drc_name has not been met.");
      }
      if (containsProperty("drc_name") && (values != null && values.size() > 1)) {
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property drc_name has been exceeded." );
      }
      checked.add("p-drc_name");
    }



    // This check is not keyed, so every slot visited must have a parent.
    if (getParent() == null) {
      exceptions.addExceptionMessage(this,"Parent is null.");
    }



    // The Hardware checks run last, after all slot-level messages have been added.
    super.validate( checked, exceptions );
  }



}
