package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
   PCILAN represents a PCI LAN card, which may contain Ethernet ports.

 
*/
public class PCILAN extends PCICard {

  /** ObjectStore TYPE value for PCILAN.  **/
  public final static String TYPE = "Device:Card:PCICard:PCILAN";

  /**
     Constructs a new instance of the PCILAN class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCILAN (DataStore dataStore ) throws ValidationException {
    // The id comes from the store's generator, in the same sequence as all other objects in that
    // store.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the PCILAN class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCILAN (DataStore dataStore, String id ) throws ValidationException {
    // The fixed TYPE places this object under PCICard.
    super(dataStore, TYPE, id );
  }

  /**
     Constructs a new instance of the given type with the given id.
                                                                                
     @param dataStore store in which store the object
     @param type type of the instance to construct
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  PCILAN (DataStore dataStore, String type, String id ) throws ValidationException {
    // Package-private so that a subtype can keep its own type string.
    super(dataStore, type, id );
  }

  /** 
     addChild_EthernetPort method adds a single instance of the EthernetPort class to the set of children.                                                                 
     @param childEntity the business object for the child being added. 
  */
  public void addChild_EthernetPort(  EthernetPort  childEntity ) {
    // Children are only added here, never replaced, so any number of EthernetPort children may
    // accumulate.
    addChild(childEntity);
  }

  /** 
     getChildren_EthernetPort method returns all EthernetPort children of this parent.                                                               
     @return List list containing the EthernetPort children.
  */
  public List getChildren_EthernetPort() {
    // The type string must match the one under which the ports are stored, or this returns
    // nothing.
    return getChildren(EthernetPort.CATEGORY, "EthernetPort");
  }

  /** 
     getPropValue_type method returns the first value of the property type, or null if it has none.                                                              
  */
  public String getPropValue_type( ) {
    List list = getPropertyValues("type");
    // A null list means the property is absent.
    if (list == null) return null;
    // Only the first value is returned. Extra values are reported by validate.
    return (String) list.get(0);
  }

  /** 
     setPropValue_type method sets the value of the property type to the given value.                                                               
     The current value is deleted and the 
     property will be set to have a single value.                                                               
     @param value the value for the property.                                                                  
     @throws ValidationException if the value cannot be assigned to the property.
  */
  public void setPropValue_type(String value ) throws ValidationException {
    // The old values are cleared first, so the property ends up with exactly the one value given.
    removeProperty("type");
    addPropertyValue("type", value );
  }

  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {

    // child hardware:EthernetPort has no occurrence limit, only mark it as checked
    if (!checked.contains("c-Hardware:EthernetPort")) {

      // This key is only marked as checked, because the EthernetPort child has no occurrence
      // limit.
      checked.add("c-Hardware:EthernetPort");
    }

    // check property type
    if (!checked.contains("p-type")) { 
      List values = getPropertyValues("type");  // get all values for the property type
      // The property is optional: an absent property passes, but one that is present with no
      // values fails.
      if (containsProperty("type") && (values == null || values.size()<1)) {
        exceptions.addExceptionMessage(this, "MinValues[1] for Property type has not been met.");
      }
      // For example, two values fail with a single MaxValues message.
      if (containsProperty("type") && (values != null && values.size() > 1)) {
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property type has been exceeded." );
      }
      // The key is shared across the whole traversal, so later PCILAN objects skip this check.
      checked.add("p-type");
    }


    // The PCICard checks, including the required parent, run after this class's own checks.
    super.validate( checked, exceptions );
  }



}
