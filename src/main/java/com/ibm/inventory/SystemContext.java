package com.ibm.inventory;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A system context.
 */
public class SystemContext extends Resource
{
  static final long serialVersionUID = -6362804101739129090L;
  /**
   * User defined resource names.
   * <p>Value = {@value}
   */
  public static final String RSCLIST_PARTITIONS = "Partitions"; //$NON-NLS-1$

  /**
   * Contact information property group name.
   * <p>Value = {@value}
   */
  public static final String PROPGRP_CONTACT_INFO = "Contact Information"; //$NON-NLS-1$
  /**
   * User defined property Group names.
   * <p>Value = {@value}
   */
  public static final String PROPGRP_NET_ATTRIBUTES = "Network Attributes"; //$NON-NLS-1$
  /**
   * User defined property Group names.
   * <p>Value = {@value}
   */
  public static final String PROPGRP_SVC_ATTRIBUTES = "Service Attributes"; //$NON-NLS-1$
  /**
   * User defined property Group names.
   * <p>Value = {@value}
   */
  public static final String PROPGRP_SYSTEM_VALUES = "System Values"; //$NON-NLS-1$
  /**
   * User defined property Group names.
   * <p>Value = {@value}
   */
  public static final String PROPGRP_MC_PROPERTIES = "Management Central Properties"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String HOST_NAME = "HN"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String OPERATING_SYSTEM = "OS"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String MACHINE_TYPE_MODEL = "TM"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String SERIAL_NUMBER = "SE"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String FEATURE_CODE = "FC"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String PROC_CUOD_CAPACITY = "N5"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String MEMORY_CUOD_CAPACITY = "N6"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String POINT_OF_ORIGIN = "PG";
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String PARTITION_ID = "PT";
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String FIX_LEVEL = "XFL"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String PROC_FEATURE_CODE = "XFC"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String SYSTEM_ASP_CAPACITY = "XSC"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String SYSTEM_ASP_USED = "XSU"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String INSTALLED_MEMORY = "XIM"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String NUMBER_OF_PARTITIONS = "XNP"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String PRIMARY_PARTITION_ID = "XPP"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String ACTIVE_PROCESSORS = "XAP"; //$NON-NLS-1$
  /**
   * Predefined properties.
   * <p>Value = {@value}
   */
  public static final String TOTAL_PROCESSORS = "XTP"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_COMPANY_NAME = "L1"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_COMPANY_ADDRESS1 = "L2"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_COMPANY_ADDRESS2 = "L22"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_COMPANY_ADDRESS3 = "L23"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_COMPANY_ADDRESS4 = "L24"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_EMAIL_ADDRESS = "L2E"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_ADDITIONAL_INFO = "L2X"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_PRIMARY_CON_NAME = "L5"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_PRIMARY_CON_PHONE = "L6"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_ALT_CONTACT_PHONE = "L62"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_PREFERRED_LANG = "L8"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_COUNTRY = "L3"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_ZIP_CODE = "L4"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_FAX_NUMBER = "L7"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_ALT_FAX_NUMBER = "L72"; //$NON-NLS-1$
  /**
   * Contact information properties.
   * <p>Value = {@value}
   */
  public static final String CON_MEDIA_FIXES = "L9"; //$NON-NLS-1$

  /**
   * Property group and display name, keyed by property name.
   */
  protected static Hashtable props = new Hashtable();
  /**
   * Each entry holds the property group, with "*NONE" meaning the ungrouped set, and the display
   * name at index 1.
   */
  static
  {
	props.put(HOST_NAME, new String[]   { "*NONE" , "HostName" });
	props.put(OPERATING_SYSTEM, new String[]   { "*NONE" , "Operating System" });
	props.put(MACHINE_TYPE_MODEL, new String[]   { "*NONE" , "Machine type-model" });
	props.put(SERIAL_NUMBER, new String[]   { "*NONE" , "Machine Serial Number" });
	props.put(FEATURE_CODE, new String[]   { "*NONE" , "Feature Code" });
	props.put(PROC_FEATURE_CODE, new String[]   { "*NONE" , "Processor Feature Code" });
	props.put(PROC_CUOD_CAPACITY, new String[]   { "*NONE" , "Processor CUoD Capacity Card Info"});
	props.put(MEMORY_CUOD_CAPACITY, new String[]   { "*NONE" , "Memory CUoD Capacity Card Info" });
	props.put(FIX_LEVEL, new String[]  { "*NONE" , "Fix Level" } );
	props.put(SYSTEM_ASP_CAPACITY, new String[]  { "*NONE" , "Storage Capacity" }  );
	props.put(SYSTEM_ASP_USED, new String[]  { "*NONE" , "Storage Used(%)" }  );
	props.put(INSTALLED_MEMORY, new String[]  { "*NONE" , "Installed Memory" });
	props.put(NUMBER_OF_PARTITIONS, new String[]  { "*NONE" , "Number of Partitions" } );
	props.put(PRIMARY_PARTITION_ID, new String[]  { "*NONE" , "Primary Partition ID" });
    props.put(POINT_OF_ORIGIN, new String[]  { "*NONE" , "Point Of Origin" });
	props.put(PARTITION_ID, new String[]  { "*NONE" , "Partition ID" });
	props.put(ACTIVE_PROCESSORS, new String[]  { "*NONE" , "Active Processors" });
	props.put(TOTAL_PROCESSORS, new String[]  { "*NONE" , "Total Processors" });
	
	props.put(CON_COMPANY_NAME, new String[]   { PROPGRP_CONTACT_INFO , "Company Name" });
	props.put(CON_COMPANY_ADDRESS1, new String[]   { PROPGRP_CONTACT_INFO , "Company Address 1" });
	props.put(CON_COMPANY_ADDRESS2, new String[]   { PROPGRP_CONTACT_INFO , "Company Address 2" });
	props.put(CON_COMPANY_ADDRESS3, new String[]   { PROPGRP_CONTACT_INFO , "Company Address 3" });
	props.put(CON_COMPANY_ADDRESS4, new String[]   { PROPGRP_CONTACT_INFO , "Company Address 4" });
	props.put(CON_EMAIL_ADDRESS, new String[]   { PROPGRP_CONTACT_INFO , "Email Address" });
	props.put(CON_ADDITIONAL_INFO, new String[]   { PROPGRP_CONTACT_INFO , "Additional Contact Info" });
	props.put(CON_PRIMARY_CON_NAME, new String[]   { PROPGRP_CONTACT_INFO , "Primary Contact Name" });
	props.put(CON_PRIMARY_CON_PHONE, new String[]   { PROPGRP_CONTACT_INFO , "Primary Contact Phone" });
	props.put(CON_ALT_CONTACT_PHONE, new String[]   { PROPGRP_CONTACT_INFO , "Alternate Contact Phone" });
	props.put(CON_PREFERRED_LANG, new String[]   { PROPGRP_CONTACT_INFO , "Preferred Language" });
	props.put(CON_COUNTRY, new String[]   { PROPGRP_CONTACT_INFO , "Country" });
	props.put(CON_ZIP_CODE, new String[]   { PROPGRP_CONTACT_INFO , "Zip Code" });
	props.put(CON_FAX_NUMBER, new String[]   { PROPGRP_CONTACT_INFO , "Fax Number" });
	props.put(CON_ALT_FAX_NUMBER, new String[]   { PROPGRP_CONTACT_INFO , "Alternate Fax Number" });
	props.put(CON_MEDIA_FIXES , new String[]   { PROPGRP_CONTACT_INFO , "Media Fixes" });
  }
  
  private static String getCopyright()
  {
    return "(C) Copyright Example Corp. 2002,2004";
  }


 /**
   * Constructs a system context object.
   *
   * @param systemName       The name of the system.
   * @param systemIdentifier The identifier of the system.
   *
   * @exception ResourceException    If an error occurs.
   */
  public SystemContext(String systemName, String systemIdentifier) throws ResourceException
  {
    super(systemName, systemIdentifier);
  }


  /**
   * Returns the system name.
   *
   * @return    The system name.
   */
  public String getSystemName()
  {
    return getResourceName();
  }

  
  /**
   * Returns the system identifier.
   *
   * @return    The system identifier.
   */
  public String getSystemIdentifier()
  {
    return getResourceIdentifier();
  }
    

  /**
   * Sets the system name.
   *
   * @param systemName    The system name.
   */
  public void setSystemName(String systemName)
  {
    setResourceName(systemName);
  }

  
  /**
   * Sets the system identifier.
   *
   * @param systemIdentifier    The system identifier.
   */
  public void setSystemIdentifier(String systemIdentifier)
  {
    setResourceIdentifier(systemIdentifier);
  }
  
  /**
  * Need to override this to return the appropriate display name for the property
  */
  @Override
  protected String getPropertyDisplayName(String name) throws ResourceException
  {
	String [] result = null;
    // Properties not in the table fall back to the inherited display name.
    if ((result = (String[] )props.get(name)) != null )
		return result[1];
	
	return super.getPropertyDisplayName(name);
  }


  /**
   * Returns false; a system context object is not a complete representation.
   */
  public boolean isCompleteRepresentation()
  {
	  return false;
  }
  
  protected boolean allowEmptyValue(String name) throws ResourceException {
	  // Only the "QDECFMT" property may keep an empty value; every other name returns false.
	  if(name.equals("QDECFMT")) return true;
	  return false;
  }


  
  /**
   * Retrieves the partition resources for the system.
   *
   * @return   The partitions.
   *
   * @exception ResourceException  If an error occurs.
   */
  public SystemContext[] getPartitions() throws ResourceException
  {
    Vector resources = getResourceList(RSCLIST_PARTITIONS);
    // Returns null, not an empty array, when no partition list has been set.
    if (resources == null) return null;
    SystemContext[] partitions = new SystemContext[resources.size()];
    for (int i = 0; i < resources.size(); ++i)
    {
      // Throws ClassCastException if the list holds anything other than SystemContext.
      partitions[i] = (SystemContext) resources.elementAt(i);
    }
    return partitions;
  }


  /**
   * Sets the partitions.
   *
   * @param partitions The partitions.
   *
   * @exception ResourceException  If an error occurs.
   */
  public void setPartitions(Vector partitions) throws ResourceException
  {
    setResourceList(RSCLIST_PARTITIONS, partitions);
  }


  /**
   * Sets the partitions.
   *
   * @param partitions The partitions.
   *
   * @exception ResourceException  If an error occurs.
   */
  public void setPartitions(SystemContext[] partitions) throws ResourceException
  {
    // The array is copied into a new Vector, so later changes to the array do not reach the list.
    Vector resources = new Vector();
    for (int i = 0; i < partitions.length; ++i)
    {
      resources.addElement(partitions[i]);
    }
    setPartitions(resources);
  }


  /**
   * Adds a partition to the partition list.
   *
   * @param partition    The partition resource.
   *
   * @exception ResourceException    If an error occurs.
   */
  public void addPartition(SystemContext partition) throws ResourceException
  {
    addResource(RSCLIST_PARTITIONS, partition);
  }

}
