package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
   Class Other is the abstract representation of unidentifiable (i.e.already freed from the operating system) 
   card that utilize PCI slots.

 
*/
public class Other extends Card {

  /** ObjectStore TYPE value for Other.  **/
  public final static String TYPE = "Device:Card:Other";

  /**
     Constructs a new instance of the Other class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public Other (DataStore dataStore ) throws ValidationException {
    // The id is taken from the store's generator, so it follows the same sequence as every other
    // new object in that store.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the Other class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public Other (DataStore dataStore, String id ) throws ValidationException {
    // An object rebuilt from an existing id always gets the fixed TYPE of Other.
    super(dataStore, TYPE, id );
  }

  /**
     Constructs a new instance of the given type with the given id.
                                                                                
     @param dataStore store in which store the object
     @param type type of the instance to construct
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  Other (DataStore dataStore, String type, String id ) throws ValidationException {
    // Package-private so that a subtype can pass its own type string.
    super(dataStore, type, id );
  }


  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {



    // Other adds no rules of its own. Only the inherited Card and Hardware checks apply.
    super.validate( checked, exceptions );
  }



}
