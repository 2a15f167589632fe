package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
   PCIGeneric represents a generic PCI card.

 
*/
public class PCIGeneric extends Card {

  /** ObjectStore TYPE value for PCIGeneric.  **/
  public final static String TYPE = "Device:Card:PCIGeneric";

  /**
     Constructs a new instance of the PCIGeneric class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCIGeneric (DataStore dataStore ) throws ValidationException {
    // The id comes from the store's shared generator.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the PCIGeneric class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCIGeneric (DataStore dataStore, String id ) throws ValidationException {
    // The fixed TYPE marks this object as a generic PCI card, separate from the PCICard subtree.
    super(dataStore, TYPE, id );
  }

  /**
     Constructs a new instance of the given type with the given id.
                                                                                
     @param dataStore store in which store the object
     @param type type of the instance to construct
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  PCIGeneric (DataStore dataStore, String type, String id ) throws ValidationException {
    // Package-private so that a subtype can supply its own type.
    super(dataStore, type, id );
  }


  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {



    // PCIGeneric declares no rules of its own, so validation is left entirely to Card.
    super.validate( checked, exceptions );
  }



}
