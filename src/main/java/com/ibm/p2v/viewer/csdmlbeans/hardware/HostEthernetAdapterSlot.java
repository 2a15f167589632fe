package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
   Class HostEthernetAdapterSlot represents a physical entity of

   a module on a CEC where Host Ethernet Adapter (HEA) also known as Integrated

   Virtual Ethernet (IVE) can be physically placed.

 
*/
public class HostEthernetAdapterSlot extends Slot {

  /** ObjectStore TYPE value for HostEthernetAdapterSlot.  **/
  public final static String TYPE = "Slot:HostEthernetAdapterSlot";

  /**
     Constructs a new instance of the HostEthernetAdapterSlot class with a newly generated id.
                                                                                
     @param dataStore datastore in which store the object
     @throws ValidationException error in interactions with object stores layer 
  */
  public HostEthernetAdapterSlot (DataStore dataStore ) throws ValidationException {
    // The id comes from the store's id generator, so each call takes the next id from the same
    // sequence used by every other object created in that store.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId() );
  }

  /**
     Constructs a new instance of the HostEthernetAdapterSlot class with the given id.
                                                                                
     @param dataStore store in which store the object
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  public HostEthernetAdapterSlot (DataStore dataStore, String id ) throws ValidationException {
    // The TYPE is fixed, so an object built from a stored id is always typed as a
    // HostEthernetAdapterSlot.
    super(dataStore, TYPE, id );
  }

  /**
     Constructs a new instance of the given type with the given id.
                                                                                
     @param dataStore store in which store the object
     @param type type of the instance to construct
     @param id id of the instance to construct
     @throws ValidationException error in interactions with object stores layer 
  */
  HostEthernetAdapterSlot (DataStore dataStore, String type, String id ) throws ValidationException {
    // Package-private so that subclasses can pass their own, more specific type string down the
    // chain.
    super(dataStore, type, id );
  }

  /** 
     setChild_HostEthernetAdapter method sets the singleton child in this parent.  
     Any pre-existing HostEthernetAdapter children are removed before the new child is added.                                                                
     @param childEntity the business object for the child being added. 
  */
  public void setChild_HostEthernetAdapter( HostEthernetAdapter childEntity ) {
    // Removal comes first so that at most one HostEthernetAdapter child exists after the call;
    // reversing the two steps would delete the child just added.
    super.removeAllChildren(HostEthernetAdapter.CATEGORY, "Device:HostEthernetAdapter");
    addChild( childEntity );
  }

  /** 
     getChild_HostEthernetAdapter method returns the first HostEthernetAdapter child of this parent.
     @return the HostEthernetAdapter child, or null if there are no children of that type
  */
  public HostEthernetAdapter getChild_HostEthernetAdapter() {
    // The lookup uses the same category and type string as the removal in the setter, so both
    // always act on the same set of children.
    List list = super.getChildren(HostEthernetAdapter.CATEGORY, "Device:HostEthernetAdapter");
    // A null list means there are no matching children. Only this case is mapped to null here.
    if (list == null) return null;
    // Only the first child is returned. Any further children are reported by validate as exceeding
    // MaxOccurs[1].
    return (HostEthernetAdapter) list.get(0); 
  }
  /**
     Validate instance per CSDML, then validate the superclass.
	  @param checked Set of check keys that have already been done during the graph traversal.
	  @param exceptions ValidationException into which messages can be added by method.
  */
  public void validate( Set checked, ValidationException exceptions  ) {

    // check cardinality/occurrence of child hardware:Device:HostEthernetAdapter
    // already check?
    if (!checked.contains("c-Hardware:Device:HostEthernetAdapter")) {
      // The key holds no instance id, so this block runs once per traversal sharing this set, not
      // once per slot.
      List children = super.getChildren(HostEthernetAdapter.CATEGORY, "Device:HostEthernetAdapter");
      // Zero or one child passes; for example, two children produce one message.
      if (children!=null && children.size()> 1) {
        exceptions.addExceptionMessage(this, "MaxOccurs[1]" + " for Child Hardware:Device:HostEthernetAdapter has been exceeded." );
      }

      // The key is recorded even when a message was added, so the same rule is not reported twice
      // in one traversal.
      checked.add("c-Hardware:Device:HostEthernetAdapter");
    }


    // The slot-level checks in Slot run after this class's own checks, so messages from this class
    // come first.
    super.validate( checked, exceptions );
  }



}
