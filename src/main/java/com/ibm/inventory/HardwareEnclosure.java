package com.ibm.inventory;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>A Hardware Enclosure resource.</p>
 * 
 */
public class HardwareEnclosure extends Resource {
    
    //
    //                Hardware Enclosure Resource List constants
    //
    /**
     * This resource list contains the global resources associated with the hardware
     * enclosure.
     *
     * <p>Value = "Global Resources" of the object type
     * PhysicalHardwareResource.</p>
     */
    public static final String RSCLIST_GLOBAL_RESOURCES      = "Global Resources";
    /**
     * This resource list contains the hardware enclosure partitions.
     *
     * <p>Value = "Enclosure Partitions" of the object type
     * HardwareEnclosurePartition.</p>
     */
    public static final String RSCLIST_ENCLOSURE_PARTITIONS  = "Enclosure Partitions";
    /**
     * This resource list contains the hardware enclosure physical resources
     * not currently allocated to any partition.
     *
     * <p>Value = "Unallocated Resources" of the object type
     * PhysicalHardwareResource.</p>
     */
    public static final String RSCLIST_UNALLOCATED_RESOURCES = "Unallocated Resources";
    /**
     * This resource list contains the logical resources associated directly with
     * the hardware enclosure.
     *
     * <p>Value = "Associated Logical Resources" of the object type
     * LogicalHardwareResource.</p>
     */
    public static final String RSCLIST_LOGICAL_RESOURCES = "Associated Logical Resources";

    //
    //                Hardware Enclosure Property constants
    //
    /**
     * This property contains the physical resource assigned name of the hardware
     * enclosure, used only by the CE. The HMC does not specify this value.
     *
     * <p>Value = "AN" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String ASSIGNED_PHYSICAL_NAME = "AN";
    /**
     * This property contains the system controlling ID of the hardware
     * enclosure. This ID is the enclosure serial number of the first
     * enclosure in a frame.
     *
     * <p>Value = "CI" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String SYSTEM_CONTROLLING_ID = "CI";
    /**
     * This property contains the description of the hardware enclosure.
     * If the description is not available, the HMC provides a description
     * based on the enclosure model and serial number.
     *
     * <p>Values = "DS" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String DESCRIPTION = "DS";
    /**
     * This property contains the power domain ID of the hardware enclosure.
     * The ID identifies which enclosures are powered by the same power
     * subsystem, so that they can be powered off or shutdown together.
     *
     * <p>Value = "RD" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String POWER_DOMAIN_ID = "RD";
    /**
     * This property contains the rack unique ID of the hardware enclosure.
     * This number identifies which rack the enclosure is currently installed in.
     *
     * <p>Value = "RK" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String RACK_UNIQUE_ID = "RK";
    /**
     * This property contains the hardware location code of the hardware
     * enclosure.
     *
     * <p>Value = "YL" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String LOCATION_CODE = "YL";
    /**
     * This property contains the feature code of the hardware enclosure.
     * The CE provides this value if it is available.
     *
     * <p>Values = "FC" of type eString. Obtained from the CE.</p>
     */
    public static final String FEATURE_CODE = "FC";
    /**
     * This property contains the frame ID of the hardware enclosure.
     * This ID is the frame serial number of the Livorno frame
     * that contains the enclosure. For Yasemite frames, the frame ID
     * equals the system controlling ID.
     *
     * <p>Values = "FI" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String FRAME_ID = "FI";
    /**
     * This property contains the part number of the hardware enclosure.
     * If a value for this property is not provided, the HMC will provide the
     * enclosure model as the part number.
     *
     * <p>Values = "PN" of type eString. Obtained from the CE.</p>
     */
    public static final String PART_NUMBER = "PN";
    /**
     * This property contains the machine serial number or serial number for
     * the hardware enclosure. If a value for this property is not provided, the
     * HMC will provide the serial number specified by the CE.
     *
     * <p>Values = "SE" of type eString. Obtained from the CE.</p>
     */
    public static final String MACHINE_SERIAL_NUMBER = "SE";
    /**
     * This property contains the machine type-model of the hardware enclosure.
     *
     * <p>Value = "TM" of type eString. HMC system-generated, read-only property.</p>
     */
    public static final String MACHINE_TYPE_MODEL = "TM";

    /**
     * Display-name table for this class, keyed by property code. Each value is a two-element
     * String array, and only index 1, the display name, is read here. Being static, it is shared
     * by every HardwareEnclosure. Subclasses of Resource each declare their own props, which hides
     * this field rather than merging with it.
     */
    protected static Hashtable props = new Hashtable();

 static {
    //                                                    Display Name
    props.put(ASSIGNED_PHYSICAL_NAME,   new String[] {  "*NONE",  "Assigned Physical Name"   });
    // Entries can go in any order because lookup is by key. Putting a code twice keeps only the
    // last array.
    props.put(DESCRIPTION,              new String[] {  "*NONE",  "Description"              });
    props.put(LOCATION_CODE,            new String[] {  "*NONE",  "Hardware Location Code"   });
    props.put(SYSTEM_CONTROLLING_ID,    new String[] {  "*NONE",  "System Controlling ID"    });
    props.put(POWER_DOMAIN_ID,          new String[] {  "*NONE",  "Power Domain ID"          });
    props.put(RACK_UNIQUE_ID,           new String[] {  "*NONE",  "Rack Unique ID"           });
    props.put(FEATURE_CODE,             new String[] {  "*NONE",  "Feature Code"             });
    props.put(FRAME_ID,                 new String[] {  "*NONE",  "Frame ID"                 });
    props.put(PART_NUMBER,              new String[] {  "*NONE",  "Part Number"              });
    props.put(MACHINE_SERIAL_NUMBER,    new String[] {  "*NONE",  "Machine Serial Number"    });
    props.put(MACHINE_TYPE_MODEL,       new String[] {  "*NONE",  "Machine type-model"       });
 };

  private static String getCopyright() {
    return "(C) Copyright IBM Corp. 2002,2004";
  }

  /**
   * The one identifier is passed as both the id and the URI arguments of Resource, so an enclosure
   * has no separate URI.
   */
  public HardwareEnclosure(String ResourceId) throws ResourceException {
    super(ResourceId,ResourceId);
  }

  /**
   * Method that returns the display name associated with a property name.
   *
   * @return The display name associated with a property name.
   *
   * @exception ResourceException if a generic resource exception occurs.
   */

  protected String getPropertyDisplayName(String PropName) throws ResourceException {
    // A code missing from this class's table falls through to Resource, so the caller gets
    // whatever the base class maps it to.
    String [] displayParms = null;
            
    displayParms = (String [])props.get(PropName);

    // A null get means the code is not in the table. Hashtable.get throws NullPointerException on
    // a null PropName, so that input never reaches the base class.
    if (displayParms != null)
      return displayParms[1];
    else
      return super.getPropertyDisplayName(PropName); // pass to base class
  }

  /**
   * Returns the global resources associated with the hardware enclosure.
   *
   * @returns Array of PhysicalHardwareResource objects representing the 
   * global resources associated with the enclosure.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */
  
  public PhysicalHardwareResource[] getGlobalResources() throws ResourceException {

    // A null list returns null, not an empty array. Callers must tell "list never set" apart from
    // "list set but empty".
    Vector     rle_others   = null;
    PhysicalHardwareResource[] others;
    
    rle_others = getResourceList(RSCLIST_GLOBAL_RESOURCES);
    
    if (rle_others == null) return null;
    
    // Every element is cast to PhysicalHardwareResource. An element of another type put in through
    // the Vector setter throws ClassCastException here, not when it was stored.
    others = new PhysicalHardwareResource[rle_others.size()];
    
    // create an java array of these ...
    
    for (int nI=0;nI < rle_others.size();nI++) {
      
      others[nI] = (PhysicalHardwareResource)rle_others.elementAt(nI);
    }
    
    return others;
  }

  /**
   * Sets the global resources associated with the hardware enclosure.
   *
   * @param rlist The Vector of resources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setGlobalResources(Vector rlist) throws ResourceException {
    // The Vector goes to setResourceList as given. Whether it is copied or kept by reference
    // depends on Resource.
    setResourceList(RSCLIST_GLOBAL_RESOURCES, rlist);
  }

  /**
   * Sets the global resources associated with the hardware enclosure.
   *
   * @param others The array of PhysicalHardwareResources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setGlobalResources(PhysicalHardwareResource[] others) throws ResourceException {
    
    // Copies the array into a new Vector in the same order. A null array throws
    // NullPointerException. Null elements are copied through as they are.
    Vector rlist = new Vector();
    
    for (int nI=0;nI < others.length;nI++) {
      rlist.addElement(others[nI]);
    }
    setGlobalResources(rlist);
  }
  
  /**
   * <p>Adds a global resource associated with the hardware enclosure.</p>
   *
   *  <blockquote><em>Can only be used with the CE put comman</em></blockquote> 
   *
   * @param o The PhysicalHardwareResource object.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void addGlobalResource(PhysicalHardwareResource o) throws ResourceException {
     // Appends one element to the named list. Nothing here checks for duplicates.
     addResource(RSCLIST_GLOBAL_RESOURCES, o);
  }

 
  /**
   * Returns the enclosure partitions associated with the hardware enclosure.
   *
   * @returns Array of HardwareEnclosurePartition objects representing the 
   * hardware enclosure partitions associated with the enclosure.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */
  
  public HardwareEnclosurePartition[] getEnclosurePartitions() throws ResourceException {

    // Same pattern as getGlobalResources: null when the list is unset, otherwise a typed copy in
    // list order. Elements that are not HardwareEnclosurePartition fail the cast.
    Vector     rle_others   = null;
    HardwareEnclosurePartition[] others;
    
    rle_others = getResourceList(RSCLIST_ENCLOSURE_PARTITIONS);
    
    if (rle_others == null) return null;
    
    others = new HardwareEnclosurePartition[rle_others.size()];
    
    // create an java array of these ...
    
    for (int nI=0;nI < rle_others.size();nI++) {
      
      others[nI] = (HardwareEnclosurePartition)rle_others.elementAt(nI);
    }
    
    return others;
  }

  /**
   * Sets the enclosure partitions associated with the hardware enclosure.
   *
   * @param rlist The Vector of resources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setEnclosurePartitions(Vector rlist) throws ResourceException {
    setResourceList(RSCLIST_ENCLOSURE_PARTITIONS, rlist);
  }

  /**
   * Sets the enclosure partitions associated with the hardware enclosure.
   *
   * @param others The array of HardwareEnclosurePartitions.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setEnclosurePartitions(HardwareEnclosurePartition[] others) throws ResourceException {
    
    // Array-to-Vector copy. A null array throws NullPointerException.
    Vector rlist = new Vector();
    
    for (int nI=0;nI < others.length;nI++) {
      rlist.addElement(others[nI]);
    }
    setEnclosurePartitions(rlist);
  }

  /**
   * <p>Adds an enclosure partition associated with the hardware enclosure.</p>
   *
   *  <blockquote><em>Can only be used with the CE put comman</em></blockquote> 
   *
   * @param o The HardwareEnclosurePartition object.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void addEnclosurePartition(HardwareEnclosurePartition o) throws ResourceException {
     addResource(RSCLIST_ENCLOSURE_PARTITIONS, o);
  }
  

  /**
   * Returns the unallocated resources associated with the hardware enclosure.
   *
   * @returns Array of PhysicalHardwareResource objects representing the 
   * unallocated resources associated with the enclosure.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */
  
  public PhysicalHardwareResource[] getUnallocatedResources() throws ResourceException {

    // Same pattern: null when unset, and a ClassCastException for elements of the wrong type.
    Vector     rle_others   = null;
    PhysicalHardwareResource[] others;
    
    rle_others = getResourceList(RSCLIST_UNALLOCATED_RESOURCES);
    
    if (rle_others == null) return null;
    
    others = new PhysicalHardwareResource[rle_others.size()];
    
    // create an java array of these ...
    
    for (int nI=0;nI < rle_others.size();nI++) {
      
      others[nI] = (PhysicalHardwareResource)rle_others.elementAt(nI);
    }
    
    return others;
  }

  /**
   * Sets the unallocated resources associated with the hardware enclosure.
   *
   * @param rlist The Vector of resources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setUnallocatedResources(Vector rlist) throws ResourceException {
    setResourceList(RSCLIST_UNALLOCATED_RESOURCES, rlist);
  }

  /**
   * Sets the unallocated resources associated with the hardware enclosure.
   *
   * @param others The array of PhysicalHardwareResources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setUnallocatedResources(PhysicalHardwareResource[] others) throws ResourceException {
    
    // Array-to-Vector copy. A null array throws NullPointerException.
    Vector rlist = new Vector();
    
    for (int nI=0;nI < others.length;nI++) {
      rlist.addElement(others[nI]);
    }
    setUnallocatedResources(rlist);
  }
  
  /**
   * <p>Adds an unallocated resource associated with the hardware enclosure.</p>
   *
   *  <blockquote><em>Can only be used with the CE put comman</em></blockquote> 
   *
   * @param o The PhysicalHardwareResource object.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void addUnallocatedResource(PhysicalHardwareResource o) throws ResourceException {
     addResource(RSCLIST_UNALLOCATED_RESOURCES, o);
  }
  
  /**
   * Returns an array containing all of the PhysicalHardwareResource objects
   * associated with the enclosure (i.e. global resources, unallocated resources,
   * and all resources associated with any enclosure partitions).
   *
   * @returns Array of PhysicalHardwareResource objects representing the 
   * PhysicalHardwareResource objects associated with the enclosure.
   * 
   * @throws ResourceException if a generic resource exception occurs.
   */
  
  public PhysicalHardwareResource[] getAllPhysicalResources() throws ResourceException {
  
    // Collects physical resources in a fixed order: global, then unallocated, then each
    // partition's own list in partition order. For example, 2 global, 1 unallocated and partitions
    // holding 3 and 0 give an array of 6. No duplicates are removed, so a resource listed in two
    // places appears twice.
    Vector resources = new Vector();
    PhysicalHardwareResource[] phr_array; 
    
    // Unlike the single-list getters, this never returns null. Missing lists are skipped and the
    // result can be an empty array.
    Vector global_list = getResourceList(RSCLIST_GLOBAL_RESOURCES);
    Vector partition_list = getResourceList(RSCLIST_ENCLOSURE_PARTITIONS);
    Vector unallocated_list = getResourceList(RSCLIST_UNALLOCATED_RESOURCES);
    if (global_list != null) {
      resources.addAll(global_list);
    }
    if (unallocated_list != null) {
      resources.addAll(unallocated_list);
    }
    // The null test sits in the loop condition, so an unset partition list ends the loop at once.
    // Each element is cast to HardwareEnclosurePartition, and a partition that is null throws
    // NullPointerException.
    for (int i=0; partition_list != null && i<partition_list.size(); i++) {
      Vector partition_rscs = ((HardwareEnclosurePartition)partition_list.elementAt(i))
          .getResourceList(HardwareEnclosurePartition.RSCLIST_PARTITION_RESOURCES);
      if (partition_rscs != null) {
        resources.addAll(partition_rscs);
      }
    }
    
    // Every gathered element is cast to PhysicalHardwareResource. A wrong type in any of the lists
    // throws ClassCastException at this step.
    phr_array = new PhysicalHardwareResource[resources.size()];
    for (int i=0; i<resources.size(); ++i) {
      phr_array[i] = (PhysicalHardwareResource)resources.elementAt(i);
    }
    return phr_array;
  }
  
  /**
   * Returns an array containing all of the LogicalHardwareResource objects
   * associated with the enclosure (i.e. those associated directly with the
   * hardware enclosure and that associated with any physical hardware
   * resources).
   *
   * @returns Array of LogicalHardwareResource objects representing the 
   * LogicalHardwareResource objects associated with the enclosure.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */
  
  public LogicalHardwareResource[] getAllLogicalResources() throws ResourceException {
  
    // The enclosure's own logical list comes first, then each physical resource's logical list, in
    // the order returned by getAllPhysicalResources. Nothing is deduplicated, so a logical
    // resource listed both directly and under a physical resource appears twice.
    Vector result = new Vector();
    LogicalHardwareResource[] lhr_array1; 
    
    Vector logical_list = getResourceList(RSCLIST_LOGICAL_RESOURCES);
    if (logical_list != null) {
      result.addAll(logical_list);
    }
    
    // This depends on getAllPhysicalResources never returning null. A null element inside that
    // array would throw NullPointerException on the next call.
    PhysicalHardwareResource[] phr_array = getAllPhysicalResources();
    for (int i=0; i<phr_array.length; ++i) {
      Vector phr_logical_list = phr_array[i].getResourceList(PhysicalHardwareResource.RSCLIST_LOGICAL_RESOURCES);
      if (phr_logical_list != null) {
        result.addAll(phr_logical_list);
      }
    }
    
    // Always returns an array, possibly empty, never null.
    lhr_array1 = new LogicalHardwareResource[result.size()];
    for (int i=0; i<result.size(); ++i) {
      lhr_array1[i] = (LogicalHardwareResource)result.elementAt(i);
    }
    return lhr_array1;
  }

  /**
   * Returns an array with the logical resources associated directly with the enclosure.
   *
   * @returns Array of LogicalHardwareResource objects representing the 
   * LogicalHardwareResource objects associated with the enclosure.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */
  
  public LogicalHardwareResource[] getAssociatedLogicalResources() throws ResourceException {

    // Only the enclosure's direct list is read here. The result is null when that list is unset.
    // Use getAllLogicalResources to include the lists under physical resources.
    Vector     rle_others   = null;
    LogicalHardwareResource[] others;
    
    rle_others = getResourceList(RSCLIST_LOGICAL_RESOURCES);
    
    if (rle_others == null) return null;
    
    others = new LogicalHardwareResource[rle_others.size()];
    
    // create an java array of these ...
    
    for (int nI=0;nI < rle_others.size();nI++) {
      
      others[nI] = (LogicalHardwareResource)rle_others.elementAt(nI);
    }
    
    return others;
  }

  /**
   * Sets the logical resources associated directly with the enclosure.
   *
   * @param rlist The Vector of resources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setAssociatedLogicalResources(Vector rlist) throws ResourceException {
    setResourceList(RSCLIST_LOGICAL_RESOURCES, rlist);
  }

  /**
   * Sets the logical resources associated directly with the enclosure.
   *
   * @param others The array of LogicalHardwareResources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setAssociatedLogicalResources(LogicalHardwareResource[] others) throws ResourceException {
    
    // Array-to-Vector copy. A null array throws NullPointerException.
    Vector rlist = new Vector();
    
    for (int nI=0;nI < others.length;nI++) {
      rlist.addElement(others[nI]);
    }
    setAssociatedLogicalResources(rlist);
  }
  
  /**
   * <p>Adds a logical supported resource to the Hardware Enclosure.</p>
   *
   *  <blockquote><em>Can only be used with the CE put comman</em></blockquote> 
   *
   * @param o The LogicalHardwareResource object to add.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void addAssociatedLogicalResource(LogicalHardwareResource o) throws ResourceException {
     addResource(RSCLIST_LOGICAL_RESOURCES, o);
  }
}
