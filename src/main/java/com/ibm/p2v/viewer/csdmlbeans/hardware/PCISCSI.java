package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.Set;

/**
   PCISCSI represents a PCI SCSI card.

 
*/
public class PCISCSI extends PCICard {

  /** ObjectStore TYPE value for PCISCSI.  **/
  public final static String TYPE = "Device:Card:PCICard:PCISCSI";

  /**
     Constructs a new instance of the PCISCSI class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCISCSI (DataStore dataStore ) throws ValidationException {
    // The id comes from the store's generator, in the same sequence as all other objects in that
    // store.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the PCISCSI class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCISCSI (DataStore dataStore, String id ) throws ValidationException {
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
  PCISCSI (DataStore dataStore, String type, String id ) throws ValidationException {
    // Package-private so that a subtype can keep its own type string.
    super(dataStore, type, id );
  }


  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {



    // PCISCSI adds no rules of its own. The inherited PCICard checks apply unchanged.
    super.validate( checked, exceptions );
  }



}
