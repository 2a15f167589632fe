package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SCSIEnclosureServices;

import java.util.List;
import java.util.Set;

/**
   PCICard is a class serving as a base for all non-generic PCI cards.

 
*/
public class PCICard extends Card {

  /** ObjectStore TYPE value for PCICard.  **/
  public final static String TYPE = "Device:Card:PCICard";

  /**
     Constructs a new instance of the PCICard class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCICard (DataStore dataStore ) throws ValidationException {
    // The id is drawn from the store's generator, so new cards share one id sequence with all
    // other objects in that store.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the PCICard class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public PCICard (DataStore dataStore, String id ) throws ValidationException {
    // The TYPE here is the PCICard one. Subclasses use the three-argument constructor instead, so
    // they keep their own type.
    super(dataStore, TYPE, id );
  }

  /**
     Constructs a new instance of the given type with the given id.
                                                                                
     @param dataStore store in which store the object
     @param type type of the instance to construct
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  PCICard (DataStore dataStore, String type, String id ) throws ValidationException {
    // Package-private so that PCIIOP, PCILAN and PCISCSI can record their more specific type
    // string.
    super(dataStore, type, id );
  }

  /**
     setReference_PCIIOP_Electrical method replaces any existing PCIIOP reference with
     discriminator Electrical by a reference to the given object.
     @param bo the PCIIOP instance to reference
  */
  public void setReference_PCIIOP_Electrical( PCIIOP bo ) {
    // Only references with the Electrical discriminator are removed, so PCIIOP references under
    // other discriminators survive.
    removeAllReferencesByType(PCIIOP.CATEGORY, PCIIOP.TYPE, "Electrical");
    // Removal runs before adding, so the Electrical reference stays single-valued.
    addRef(bo, "Electrical");
  }

  /**
     getReference_PCIIOP_Electrical method gets the reference object with discriminator Electrical
     @return PCIIOP the instance being referenced by the reference 'PCIIOP', or null if none
  */
  public PCIIOP getReference_PCIIOP_Electrical() {
    // This fetches every PCIIOP reference, and the loop below filters them by discriminator.
    List list = getRefs(PCIIOP.CATEGORY, PCIIOP.TYPE );
    if (list == null) return null;

    for ( int i=0; i< list.size(); i++) {
      Reference ref = (Reference) list.get(i);
      // The first match wins. If there are duplicates, validate reports them rather than this
      // getter.
      if (ref.get_refType().equals("Electrical")) return (PCIIOP) ref.get_systemObject();
    }
    // Null is returned both when there are no PCIIOP references and when none of them is marked
    // Electrical.
    return null;
  }

  /**
     addChild_SCSIEnclosureServices adds the enclosure services found behind this card.
     @param child the SCSIEnclosureServices to add
  */
  public void addChild_SCSIEnclosureServices( SCSIEnclosureServices child ) {
    addChild(child);
  }

  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {

    // check max occurrence of reference hardware:Device:Card:PCICard:PCIIOP -  already done?
    if (!checked.contains("r-Hardware:Device:Card:PCICard:PCIIOPElectrical")) {
      // The check key is global to the traversal, so only the first PCICard visited is counted
      // against this rule.
      List ref = getRefs(PCIIOP.CATEGORY, PCIIOP.TYPE );
      int count = 0;
      // A null list is treated as zero references.
      for (int i=0; ref!=null && i< ref.size(); i++) {
        Reference item = (Reference) ref.get(i);
        if (item.get_refType().equals( "Electrical" )) count++;
      }
      // Zero or one Electrical reference passes, and two produce one message.
      if (count > 1) {
        exceptions.addExceptionMessage(this,"MaxOccurs[1] for Reference Hardware:Device:Card:PCICard:PCIIOP refType=Electrical has been exceeded.");
      }
      checked.add("r-Hardware:Device:Card:PCICard:PCIIOPElectrical");
    }

    // The parent check is not guarded by a check key, so it runs for every card visited.
    if (getParent() == null) {
      exceptions.addExceptionMessage(this,"Parent is null.");
    }



    // The inherited Card checks run after this class's own checks.
    super.validate( checked, exceptions );
  }



}
