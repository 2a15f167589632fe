package com.ibm.inventory;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>A hardware enclosure partition resource.</p>
 *  
 */
public class HardwareEnclosurePartition extends Resource {
    
    //
    //                HardwareEnclosurePartition Resource List constants
    //
    /**
     * This resource list contains the hardware enclosure partition
     * physical resources.
     *
     * <p>Value = "Partition Resources" of the object type
     * PhysicalHardwareResource.</p>
     */
    public static final String RSCLIST_PARTITION_RESOURCES   = "Partition Resources";

    //
    //                HardwareEnclosurePartition Property constants
    //

   /**
    * This property contains the partition ID of the hardware enclosure partition.
    *
    * <p>Values = "PT" of type eString. HMC system-generated, read-only property.</p> 
    */
    public static final String PARTITION_ID = "PT";
  
   
  /**
   * Holds only the partition ID entry. Any other code falls through to Resource.
   */
  protected static Hashtable props = new Hashtable();

 static {
    //                                                    Display Name
    props.put(PARTITION_ID,           new String[] {  "*NONE",  "Partition ID"   });
 };

  private static String getCopyright() {
    return "(C) Copyright IBM Corp. 2002,2004";
  }

  /**
   * The identifier serves as both id and URI, and no partition ID property is set.
   */
  public HardwareEnclosurePartition(String ResourceId) throws ResourceException {
    super(ResourceId,ResourceId);
  }

  
  /**
   * The id and the URI are both built as ResourceId + "-" + partition. For example, "E1" with "2"
   * gives "E1-2". Two partitions of one enclosure therefore differ only by their partition value.
   * A null partition gives "E1-null" and then passes null to setPropertyValue.
   */
  public HardwareEnclosurePartition(String ResourceId, String partition) throws ResourceException {
      // The id is built inline because super must be the first statement, so it cannot be computed
      // into a local first.
      super(ResourceId + "-" + partition,ResourceId + "-" + partition);
      setPropertyValue(PARTITION_ID, partition);
  }

  /**
   * Method that returns the display name associated with a property name.
   *
   * @return The display name associated with a property name.
   *
   * @exception ResourceException if a generic resource exception occurs.
   */

  protected String getPropertyDisplayName(String PropName) throws ResourceException {
    // A code missing from this table, or a null code, behaves the same as in HardwareEnclosure.
    String [] displayParms = null;
            
    displayParms = (String [])props.get(PropName);

    if (displayParms != null)
      return displayParms[1];
    else
      return super.getPropertyDisplayName(PropName); // pass to base class
  }

  /**
   * Returns the physical hardware resources associated with the physical
   * hardware enclosure partition.
   *
   * @returns Array of PhysicalHardwareResource objects representing the 
   * physical hardware resources associated with the physical hardware
   * enclosure partition.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */
  
  public PhysicalHardwareResource[] getPartitionResources() throws ResourceException {

    // Null when the list is unset, otherwise a typed copy in list order. A wrong element type
    // throws ClassCastException.
    Vector     rle_others   = null;
    PhysicalHardwareResource[] others;
    
    rle_others = getResourceList(RSCLIST_PARTITION_RESOURCES);
    
    if (rle_others == null) return null;
    
    others = new PhysicalHardwareResource[rle_others.size()];
    
    // create an java array of these ...
    
    for (int nI=0;nI < rle_others.size();nI++) {
      
      others[nI] = (PhysicalHardwareResource)rle_others.elementAt(nI);
    }
    
    return others;
  }

  /**
   * Sets the physical resources associated with the physical hardware
   * enclosure partition.
   *
   * @param rlist The Vector of resources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setPartitionResources(Vector rlist) throws ResourceException {
    setResourceList(RSCLIST_PARTITION_RESOURCES, rlist);
  }

  /**
   * Sets the physical resources associated with the physical hardware
   * enclosure partition.
   *
   * @param others The array of PhysicalHardwareResources.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void setPartitionResources(PhysicalHardwareResource[] others) throws ResourceException {
    
    // Array-to-Vector copy. A null array throws NullPointerException.
    Vector rlist = new Vector();
    
    for (int nI=0;nI < others.length;nI++) {
      rlist.addElement(others[nI]);
    }
    setPartitionResources(rlist);
  }
  
  /**
   * <p>Adds a physical resource to the physical hardware enclosure partition.</p>
   *
   *  <blockquote><em>Can only be used with the CE put comman</em></blockquote> 
   *
   * @param o The PhysicalHardwareResource object to add.
   *
   * @throws ResourceException if a generic resource exception occurs.
   */

  public void addPartitionResource(PhysicalHardwareResource o) throws ResourceException {
     addResource(RSCLIST_PARTITION_RESOURCES, o);
  }
  
}
