package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.util.HexString;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class represents "VirtualEntity:EtherChannel".
 */
public class EtherChannel extends VirtualEntity {  

  public static final String TYPE = "EtherChannel";

	/**
	 * These are separate String instances. Membership tests use equals, so callers may pass a
	 * literal with the same text.
	 */
	public static String                  HASH_MODE_DEFAULT = new String("default");
	public static String                  HASH_MODE_SOURCE_PORT = new String("source_port");
	public static String                  HASH_MODE_DST_PORT = new String("Dst_port");
	public static String                  HASH_MODE_SOURCE_DST_PORT = new String("source_dst_port");
	/**
	 * The setters and validate() check hash_mode against this list. The static block fills it
	 * before any instance exists.
	 */
	private static ArrayList              HASH_MODE_EnumValues = new ArrayList();
	
	static {
		HASH_MODE_EnumValues.add(HASH_MODE_DEFAULT);
		HASH_MODE_EnumValues.add(HASH_MODE_SOURCE_PORT);
		HASH_MODE_EnumValues.add(HASH_MODE_DST_PORT);
		HASH_MODE_EnumValues.add(HASH_MODE_SOURCE_DST_PORT);
	}

	public static List HASH_MODE_EnumValues() {
        // Returns a copy, so callers cannot add or remove entries in the list the setters and
        // validate() check against.
        return (List)HASH_MODE_EnumValues.clone();
	}

	public static String                  MODE_STANDARD = new String("Standard");
	public static String                  MODE_ROUNDROBIN = new String("RoundRobin");
	public static String                  MODE_IEEE802_3AD = new String("IEEE802.3ad");
	/**
	 * The list of accepted mode values, filled by the static block below.
	 */
	private static ArrayList              MODE_EnumValues = new ArrayList();
	
	static {
		MODE_EnumValues.add(MODE_STANDARD);
		MODE_EnumValues.add(MODE_ROUNDROBIN);
		MODE_EnumValues.add(MODE_IEEE802_3AD);
	}

	public static List MODE_EnumValues() {
        // Returns a copy for the same reason as HASH_MODE_EnumValues(): the list used for checking
        // cannot be changed through it.
        return (List)MODE_EnumValues.clone();
	}
  
  /**
   * Constructor.
   * @param ds DataStore to which instance should be added.
   * @throws ValidationException indicating the uuid could not be generated.
   */
                                    
  public EtherChannel(DataStore ds) throws ValidationException {

    // The id comes from the store's own generator, so it is unique within that DataStore.
    super(ds, EtherChannel.TYPE, ds.getIdGen().getNextId());
	
  }  
  
  /**
   * Constructor.
   * @param ds DataStore to which instance should be added.
   * @param _objectId of instance.
   * @throws ValidationException indicating the uuid is not valid.
   */
    
  public EtherChannel(DataStore ds, String _objectId) throws ValidationException {

    // Will throw exception if _objectId is not valid.
    super(ds, EtherChannel.TYPE, _objectId);

  }

  /**
   * Package-level constructor that lets a subtype in this package pass its own type name while
   * reusing this class's accessors and checks.
   */
  EtherChannel(DataStore ds, String _type, String _objectId) throws ValidationException {

    super(ds, _type, _objectId);

  }
  
  

  
  /**
   * Sets reference to "LogicalEntity:EthernetPort" with "BackupAdapterPort".
   * @param ethernetport EthernetPort instance pointed to by reference.
   */
  public void setReference_EthernetPort_BackupAdapterPort(EthernetPort ethernetport) {
    // The old reference is removed before the new one is added, which keeps at most one
    // "BackupAdapterPort" reference. Adding first would let the remove delete the new reference
    // too.
    super.removeAllReferencesByType(EthernetPort.CATEGORY, "EthernetPort", "BackupAdapterPort");
    super.addRef(ethernetport, "BackupAdapterPort");
  }

  /**
   * Gets reference to "LogicalEntity:EthernetPort" with "BackupAdapterPort".
   * @return EthernetPort instance pointed to by reference.
   */
  public EthernetPort getReference_EthernetPort_BackupAdapterPort() {
    // getRefs returns EthernetPort references of every refType, so they are filtered here by
    // "BackupAdapterPort". Only the first match is returned; validate reports any extra ones.
    List refs = super.getRefs(EthernetPort.CATEGORY, "EthernetPort"); 
      
    if (refs == null)
      return null;
    
    for (int i = 0; i < refs.size(); i++) {

      Reference ref = (Reference)refs.get(i);
    
      if (ref.get_refType().equals("BackupAdapterPort")) {
        return ((EthernetPort)ref.get_systemObject());
      }
    }
    return null;
  }
  /**
   * Adds reference to "LogicalEntity:EthernetPort" with "PrimaryAdapterPort".
   * @param ethernetport EthernetPort instance pointed to by reference.
   */
  public void addReference_EthernetPort_PrimaryAdapterPort(EthernetPort ethernetport) {
    super.addRef(ethernetport, "PrimaryAdapterPort");
  }

  /**
   * Gets references to "LogicalEntity:EthernetPort" with "PrimaryAdapterPort".
   * @return List of Reference instances, or null if there are none.
   */
  public List getReferences_EthernetPort_PrimaryAdapterPort() {
    // The result holds Reference objects, not EthernetPort instances. Callers call
    // get_systemObject() to reach the port.
    List refs = super.getRefs(EthernetPort.CATEGORY, "EthernetPort"); 
      
    if (refs == null)
      return null;
    
    // The list is created only on the first match, so callers get null instead of an empty list
    // when nothing matches.
    List list = null;
    
    for (int i = 0; i < refs.size(); i++) {

      Reference ref = (Reference)refs.get(i);
    
      if (ref.get_refType().equals("PrimaryAdapterPort")) {
      
        if (list == null) {
          list = new ArrayList();
        }
        
        list.add(ref);
      }
    }

    return list;
  }
  /**
   * Sets reference to "LogicalEntity:HostEthernetAdapterLogicalPort" with "BackupLogicalAdapterPort".
   * @param hostethernetadapterlogicalport HostEthernetAdapterLogicalPort instance pointed to by reference.
   */
  public void setReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort(HostEthernetAdapterLogicalPort hostethernetadapterlogicalport) {
    // Same remove-then-add order as the EthernetPort backup setter, so there is at most one
    // "BackupLogicalAdapterPort" reference.
    super.removeAllReferencesByType(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort", "BackupLogicalAdapterPort");
    super.addRef(hostethernetadapterlogicalport, "BackupLogicalAdapterPort");
  }

  /**
   * Gets reference to "LogicalEntity:HostEthernetAdapterLogicalPort" with "BackupLogicalAdapterPort".
   * @return HostEthernetAdapterLogicalPort instance pointed to by reference.
   */
  public HostEthernetAdapterLogicalPort getReference_HostEthernetAdapterLogicalPort_BackupLogicalAdapterPort() {
    // getRefs returns references of every refType for this category, so they are filtered by
    // "BackupLogicalAdapterPort". Only the first match is returned.
    List refs = super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort"); 
      
    if (refs == null)
      return null;
    
    for (int i = 0; i < refs.size(); i++) {

      Reference ref = (Reference)refs.get(i);
    
      if (ref.get_refType().equals("BackupLogicalAdapterPort")) {
        return ((HostEthernetAdapterLogicalPort)ref.get_systemObject());
      }
    }
    return null;
  }
  /**
   * Adds reference to "LogicalEntity:HostEthernetAdapterLogicalPort" with "PrimaryLogicalAdapterPort".
   * @param hostethernetadapterlogicalport HostEthernetAdapterLogicalPort instance pointed to by reference.
   */
  public void addReference_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort(HostEthernetAdapterLogicalPort hostethernetadapterlogicalport) {
    super.addRef(hostethernetadapterlogicalport, "PrimaryLogicalAdapterPort");
  }

  /**
   * Gets references to "LogicalEntity:HostEthernetAdapterLogicalPort" with "PrimaryLogicalAdapterPort".
   * @return List of Reference instances, or null if there are none.
   */
  public List getReferences_HostEthernetAdapterLogicalPort_PrimaryLogicalAdapterPort() {
    List refs = super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort"); 
      
    if (refs == null)
      return null;
    
    // Same lazy creation: no matching reference gives null, not an empty list.
    List list = null;
    
    for (int i = 0; i < refs.size(); i++) {

      Reference ref = (Reference)refs.get(i);
    
      if (ref.get_refType().equals("PrimaryLogicalAdapterPort")) {
      
        if (list == null) {
          list = new ArrayList();
        }
        
        list.add(ref);
      }
    }

    return list;
  }
  /**
   * Gets "alternate_mac_address" property.
   * @return HexString property value.
   */
  public HexString getPropValue_alternate_mac_address() {

    List propValues = super.getPropertyValues("alternate_mac_address");

    if (propValues == null)
      return null;
    
    // Only the first stored value is returned. validate() reports when more than one is present.
    return((HexString)propValues.get(0));
  }

  /**
   * Sets "alternate_mac_address" property.
   * @param alternate_mac_address HexString property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_alternate_mac_address(HexString alternate_mac_address) throws ValidationException {
    // Every setter removes the property before adding, so a set replaces the value instead of
    // adding a second one.
    super.removeProperty("alternate_mac_address");
    super.addPropertyValue("alternate_mac_address", alternate_mac_address);
  }

  /**
   * Gets "name" property.
   * @return String property value.
   */
  public String getPropValue_name() {

    List propValues = super.getPropertyValues("name");

    if (propValues == null)
      return null;
    
    return((String)propValues.get(0));
  }

  /**
   * Sets "name" property.
   * @param name String property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_name(String name) throws ValidationException {
    super.removeProperty("name");
    super.addPropertyValue("name", name);
  }

  /**
   * Gets "retry_timeout" property.
   * @return Integer property value.
   */
  public Integer getPropValue_retry_timeout() {

    List propValues = super.getPropertyValues("retry_timeout");

    if (propValues == null)
      return null;
    
    return((Integer)propValues.get(0));
  }

  /**
   * Sets "retry_timeout" property.
   * @param retry_timeout Integer property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_retry_timeout(Integer retry_timeout) throws ValidationException {
    super.removeProperty("retry_timeout");
    super.addPropertyValue("retry_timeout", retry_timeout);
  }

  /**
   * Gets "interface_backup" property.
   * @return Boolean property value.
   */
  public Boolean getPropValue_interface_backup() {

    List propValues = super.getPropertyValues("interface_backup");

    if (propValues == null)
      return null;
    
    return((Boolean)propValues.get(0));
  }

  /**
   * Sets "interface_backup" property.
   * @param interface_backup Boolean property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_interface_backup(Boolean interface_backup) throws ValidationException {
    super.removeProperty("interface_backup");
    super.addPropertyValue("interface_backup", interface_backup);
  }

  /**
   * Gets "ping_address" property.
   * @return String property value.
   */
  public String getPropValue_ping_address() {

    List propValues = super.getPropertyValues("ping_address");

    if (propValues == null)
      return null;
    
    return((String)propValues.get(0));
  }

  /**
   * Sets "ping_address" property.
   * @param ping_address String property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_ping_address(String ping_address) throws ValidationException {
    super.removeProperty("ping_address");
    super.addPropertyValue("ping_address", ping_address);
  }

  /**
   * Gets "number_of_retries" property.
   * @return Integer property value.
   */
  public Integer getPropValue_number_of_retries() {

    List propValues = super.getPropertyValues("number_of_retries");

    if (propValues == null)
      return null;
    
    return((Integer)propValues.get(0));
  }

  /**
   * Sets "number_of_retries" property.
   * @param number_of_retries Integer property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_number_of_retries(Integer number_of_retries) throws ValidationException {
    super.removeProperty("number_of_retries");
    super.addPropertyValue("number_of_retries", number_of_retries);
  }

  /**
   * Gets "hash_mode" property.
   * @return String property value.
   */
  public String getPropValue_hash_mode() {

    List propValues = super.getPropertyValues("hash_mode");

    if (propValues == null)
      return null;
    
    return((String)propValues.get(0));
  }

  /**
   * Sets "hash_mode" property.
   * @param hash_mode String property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_hash_mode(String hash_mode) throws ValidationException {
	// Enum checking in the setter depends on the store's validateInSetters setting. When it is
	// off, any string is stored, and only validate() reports it later.
	if (super.validateInSetters()) {
		// contains compares with equals, so any string with the same characters matches, whether
		// or not it is the constant instance. A null value is never in the list, so it is rejected
		// when checking is on.
		if (!EtherChannel.HASH_MODE_EnumValues.contains(hash_mode)) {
			throw new ValidationException(hash_mode + " is not a valid value for property 'hash_mode'. Valid values include " + EtherChannel.HASH_MODE_EnumValues + ".");
		}
	}
    super.removeProperty("hash_mode");
    super.addPropertyValue("hash_mode", hash_mode);
  }

  /**
   * Gets "mode" property.
   * @return String property value.
   */
  public String getPropValue_mode() {

    List propValues = super.getPropertyValues("mode");

    if (propValues == null)
      return null;
    
    return((String)propValues.get(0));
  }

  /**
   * Sets "mode" property.
   * @param mode String property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_mode(String mode) throws ValidationException {
	// Same rule as hash_mode. With validateInSetters off, an unknown mode is stored and flagged
	// only by validate().
	if (super.validateInSetters()) {
		if (!EtherChannel.MODE_EnumValues.contains(mode)) {
			throw new ValidationException(mode + " is not a valid value for property 'mode'. Valid values include " + EtherChannel.MODE_EnumValues + ".");
		}
	}
    // Reached only after the enum check passes or is turned off. A thrown ValidationException
    // leaves the old mode unchanged.
    super.removeProperty("mode");
    super.addPropertyValue("mode", mode);
  }

  /**
   * Gets "enable_alternate_address" property.
   * @return Boolean property value.
   */
  public Boolean getPropValue_enable_alternate_address() {

    List propValues = super.getPropertyValues("enable_alternate_address");

    if (propValues == null)
      return null;
    
    return((Boolean)propValues.get(0));
  }

  /**
   * Sets "enable_alternate_address" property.
   * @param enable_alternate_address Boolean property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_enable_alternate_address(Boolean enable_alternate_address) throws ValidationException {
    super.removeProperty("enable_alternate_address");
    super.addPropertyValue("enable_alternate_address", enable_alternate_address);
  }

  /**
   * Gets "automatic_recover_to_main_channel" property.
   * @return Boolean property value.
   */
  public Boolean getPropValue_automatic_recover_to_main_channel() {

    List propValues = super.getPropertyValues("automatic_recover_to_main_channel");

    if (propValues == null)
      return null;
    
    return((Boolean)propValues.get(0));
  }

  /**
   * Sets "automatic_recover_to_main_channel" property.
   * @param automatic_recover_to_main_channel Boolean property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_automatic_recover_to_main_channel(Boolean automatic_recover_to_main_channel) throws ValidationException {
    super.removeProperty("automatic_recover_to_main_channel");
    super.addPropertyValue("automatic_recover_to_main_channel", automatic_recover_to_main_channel);
  }

  /**
   * Gets "enable_jumbo_frames" property.
   * @return Boolean property value.
   */
  public Boolean getPropValue_enable_jumbo_frames() {

    List propValues = super.getPropertyValues("enable_jumbo_frames");

    if (propValues == null)
      return null;
    
    return((Boolean)propValues.get(0));
  }

  /**
   * Sets "enable_jumbo_frames" property.
   * @param enable_jumbo_frames Boolean property value.
   * @throws ValidationException contains Exception Messages if value does not
   * conform to schema rules.
   */
  public void setPropValue_enable_jumbo_frames(Boolean enable_jumbo_frames) throws ValidationException {
    super.removeProperty("enable_jumbo_frames");
    super.addPropertyValue("enable_jumbo_frames", enable_jumbo_frames);
  }

  /**
   * Runs every schema check for this type and collects each failure into ve rather than throwing,
   * so one pass reports all problems. Each check is keyed in visitedObjects, with "r-" for
   * references and "p-" for properties, and runs only if its key is absent. The same set is then
   * passed to the superclass, so a check already done here is skipped there.
   */
  @Override
  public void validate(Set visitedObjects, ValidationException ve) {

    // At most one "LogicalEntity:EthernetPort" with "BackupAdapterPort".
    if (!visitedObjects.contains("r-LogicalEntity:EthernetPortBackupAdapterPort")) {

      List refs = super.getRefs(EthernetPort.CATEGORY, "EthernetPort"); 

      int count = 0;
      // A null refs list ends the loop at once, giving count 0 and no message.
      for (int i = 0; ((refs != null) && (i < refs.size())); i++) {

        Reference ref = (Reference)refs.get(i);
      
        if (ref.get_refType().equals("BackupAdapterPort")) {
          count++;
        }
      }

      // For example, two "BackupAdapterPort" references give count 2 and one MaxOccurs message.
      // The references themselves are left alone.
      if (count > 1) {
        ve.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:EthernetPort refType=BackupAdapterPort has been exceeded.");
      }

      visitedObjects.add("r-LogicalEntity:EthernetPortBackupAdapterPort");
    }
    // "LogicalEntity:EthernetPort" with "PrimaryAdapterPort" has no occurrence limits.
    if (!visitedObjects.contains("r-LogicalEntity:EthernetPortPrimaryAdapterPort")) {
      visitedObjects.add("r-LogicalEntity:EthernetPortPrimaryAdapterPort");
    }
    // At most one "LogicalEntity:HostEthernetAdapterLogicalPort" with "BackupLogicalAdapterPort".
    if (!visitedObjects.contains("r-LogicalEntity:HostEthernetAdapterLogicalPortBackupLogicalAdapterPort")) {

      List refs = super.getRefs(HostEthernetAdapterLogicalPort.CATEGORY, "HostEthernetAdapterLogicalPort"); 

      int count = 0;
      // A null refs list gives count 0, which is allowed.
      for (int i = 0; ((refs != null) && (i < refs.size())); i++) {

        Reference ref = (Reference)refs.get(i);
      
        if (ref.get_refType().equals("BackupLogicalAdapterPort")) {
          count++;
        }
      }

      if (count > 1) {
        ve.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:HostEthernetAdapterLogicalPort refType=BackupLogicalAdapterPort has been exceeded.");
      }

      visitedObjects.add("r-LogicalEntity:HostEthernetAdapterLogicalPortBackupLogicalAdapterPort");
    }
    // "LogicalEntity:HostEthernetAdapterLogicalPort" with "PrimaryLogicalAdapterPort" has no occurrence limits.
    if (!visitedObjects.contains("r-LogicalEntity:HostEthernetAdapterLogicalPortPrimaryLogicalAdapterPort")) {
      visitedObjects.add("r-LogicalEntity:HostEthernetAdapterLogicalPortPrimaryLogicalAdapterPort");
    }
    // "alternate_mac_address" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-alternate_mac_address")) {

      List propValues = super.getPropertyValues("alternate_mac_address");
      // An absent property passes. A property that is present but has no values fails MinValues,
      // because containsProperty is true while the list is null or empty.
      if ((super.containsProperty("alternate_mac_address")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property alternate_mac_address has not been met."); 
      }
      
      
      // For example, a property holding two values reports MaxValues once. The getter would still
      // return the first value.
      if ((super.containsProperty("alternate_mac_address")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property alternate_mac_address has been exceeded."); 
      }

      visitedObjects.add("p-alternate_mac_address");
    }
    // "name" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-name")) {

      List propValues = super.getPropertyValues("name");
      if ((super.containsProperty("name")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property name has not been met."); 
      }
      
      
      if ((super.containsProperty("name")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property name has been exceeded."); 
      }

      visitedObjects.add("p-name");
    }
    // "retry_timeout" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-retry_timeout")) {

      List propValues = super.getPropertyValues("retry_timeout");
      if ((super.containsProperty("retry_timeout")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property retry_timeout has not been met."); 
      }
      
      
      if ((super.containsProperty("retry_timeout")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property retry_timeout has been exceeded."); 
      }

      visitedObjects.add("p-retry_timeout");
    }
    // "interface_backup" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-interface_backup")) {

      List propValues = super.getPropertyValues("interface_backup");
      if ((super.containsProperty("interface_backup")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property interface_backup has not been met."); 
      }
      
      
      if ((super.containsProperty("interface_backup")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property interface_backup has been exceeded."); 
      }

      visitedObjects.add("p-interface_backup");
    }
    // "ping_address" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-ping_address")) {

      List propValues = super.getPropertyValues("ping_address");
      if ((super.containsProperty("ping_address")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property ping_address has not been met."); 
      }
      
      
      if ((super.containsProperty("ping_address")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property ping_address has been exceeded."); 
      }

      visitedObjects.add("p-ping_address");
    }
    // "number_of_retries" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-number_of_retries")) {

      List propValues = super.getPropertyValues("number_of_retries");
      if ((super.containsProperty("number_of_retries")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property number_of_retries has not been met."); 
      }
      
      
      if ((super.containsProperty("number_of_retries")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property number_of_retries has been exceeded."); 
      }

      visitedObjects.add("p-number_of_retries");
    }
    // "hash_mode" property, if present, must have exactly one value from the enum list
    if (!visitedObjects.contains("p-hash_mode")) {

      List propValues = super.getPropertyValues("hash_mode");
      if ((super.containsProperty("hash_mode")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property hash_mode has not been met."); 
      }
      
      
      if ((super.containsProperty("hash_mode")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property hash_mode has been exceeded."); 
      }

	  // Every stored value is checked, so a property holding two bad values gives two enum
	  // messages plus the MaxValues message. A null list skips the loop.
	  for (int i=0; ((propValues != null) && (i < propValues.size())); i++) {
	    if (!EtherChannel.HASH_MODE_EnumValues.contains(propValues.get(i))) {
	      ve.addExceptionMessage(this, "Value for property 'hash_mode' is not in Enum list: " + propValues.get(i));
	    }
	  }
      visitedObjects.add("p-hash_mode");
    }
    // "mode" property, if present, must have exactly one value from the enum list
    if (!visitedObjects.contains("p-mode")) {

      List propValues = super.getPropertyValues("mode");
      if ((super.containsProperty("mode")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property mode has not been met."); 
      }
      
      
      if ((super.containsProperty("mode")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property mode has been exceeded."); 
      }

	  // Same check per value as hash_mode. The values are compared with equals against the three
	  // mode constants.
	  for (int i=0; ((propValues != null) && (i < propValues.size())); i++) {
	    if (!EtherChannel.MODE_EnumValues.contains(propValues.get(i))) {
	      ve.addExceptionMessage(this, "Value for property 'mode' is not in Enum list: " + propValues.get(i));
	    }
	  }
      visitedObjects.add("p-mode");
    }
    // "enable_alternate_address" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-enable_alternate_address")) {

      List propValues = super.getPropertyValues("enable_alternate_address");
      if ((super.containsProperty("enable_alternate_address")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property enable_alternate_address has not been met."); 
      }
      
      
      if ((super.containsProperty("enable_alternate_address")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property enable_alternate_address has been exceeded."); 
      }

      visitedObjects.add("p-enable_alternate_address");
    }
    // "automatic_recover_to_main_channel" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-automatic_recover_to_main_channel")) {

      List propValues = super.getPropertyValues("automatic_recover_to_main_channel");
      if ((super.containsProperty("automatic_recover_to_main_channel")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property automatic_recover_to_main_channel has not been met."); 
      }
      
      
      if ((super.containsProperty("automatic_recover_to_main_channel")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property automatic_recover_to_main_channel has been exceeded."); 
      }

      visitedObjects.add("p-automatic_recover_to_main_channel");
    }
    // "enable_jumbo_frames" property, if present, must have exactly one value
    if (!visitedObjects.contains("p-enable_jumbo_frames")) {

      List propValues = super.getPropertyValues("enable_jumbo_frames");
      if ((super.containsProperty("enable_jumbo_frames")) && 
          ((propValues == null) || (propValues.size() < 1))) {
        ve.addExceptionMessage(this, "MinValues[1] for Property enable_jumbo_frames has not been met."); 
      }
      
      
      if ((super.containsProperty("enable_jumbo_frames")) && (propValues != null) && (propValues.size() > 1)) {
        ve.addExceptionMessage(this, "MaxValues[1] for Property enable_jumbo_frames has been exceeded."); 
      }

      visitedObjects.add("p-enable_jumbo_frames");
    }

      
    // Every EtherChannel must have a parent. This check runs every time, with no visitedObjects
    // key.
    if (super.getParent() == null) {
      ve.addExceptionMessage(this, "Parent is null."); 
    }

    // The superclass runs last, after this class has added its keys, so a check already done here
    // is not repeated there.
    super.validate(visitedObjects, ve);
  }
}
