/*
 * Describes a physical hardware resource and links it to its associated logical resources. Like
 * LogicalHardwareResource, it keeps a static table from short attribute codes to {default, display
 * name} pairs and resolves labels there before falling back to Resource. The association is stored
 * through Resource's named resource lists under the RSCLIST_LOGICAL_RESOURCES key, which the
 * getter, both setters and the add method share.
 */
package com.ibm.inventory;

import java.util.Hashtable;
import java.util.Vector;

public  class PhysicalHardwareResource extends Resource 
{
    // UI Resource Lists
    public static final String RSCLIST_LOGICAL_RESOURCES = "Associated Logical Resources";

    public static final String ASSIGNED_PHYSICAL_NAME    = "AN";

    // Attributes (physical)
    public static final String DESCRIPTION               = "DS";
    public static final String LOCATION_CODE             = "YL";
    public static final String ENGINEERING_CHANGE_LEVEL  = "EC";
    public static final String FEATURE_CODE              = "FC";
    public static final String CARD_ID                   = "CD";
    public static final String DEVICE_POSITION           = "F4";
    public static final String FRAME_ID                  = "FI";
    public static final String PART_NUMBER               = "PN";
    public static final String FRU_PART_NUMBER           = "FN";
    public static final String MANUFACTURER_ID           = "MN";
    public static final String SERIAL_NUMBER             = "SN";
    public static final String MODEL_NUMBER              = "MD";
    public static final String CUSTOMER_CARD_ID          = "CC";

    // Miscellaneous Attributes
    public static final String EMULATING_MODEL           = "EM";
    public static final String EMULATING_TYPE            = "ET";

    /**
     * Separate from LogicalHardwareResource.props because each class declares its own static
     * field, so codes used by both, such as DS and F4, are labelled independently.
     */
    protected  static Hashtable props = new Hashtable();

    static
    {
        String defaultValue = "*NONE";
        props.put( ASSIGNED_PHYSICAL_NAME,   new String[] { defaultValue, "Assigned Physical Name" });
        props.put( DESCRIPTION,              new String[] { defaultValue, "Description" });
        props.put( LOCATION_CODE,            new String[] { defaultValue, "Hardware Location Code" });
        props.put( ENGINEERING_CHANGE_LEVEL, new String[] { defaultValue, "Engineering Change Level" });
        props.put( FEATURE_CODE,             new String[] { defaultValue, "Feature Code" });
        props.put( CARD_ID,                  new String[] { defaultValue, "Card ID" });
        props.put( FRAME_ID,                 new String[] { defaultValue, "Frame ID" });
        props.put( PART_NUMBER,              new String[] { defaultValue, "Part Number" });
        props.put( FRU_PART_NUMBER,          new String[] { defaultValue, "FRU Part Number" });
        props.put( MANUFACTURER_ID,          new String[] { defaultValue, "Manufacturer ID" });
        props.put( SERIAL_NUMBER,            new String[] { defaultValue, "Serial Number" });
        props.put( MODEL_NUMBER,             new String[] { defaultValue, "Model Number" });
        props.put( CUSTOMER_CARD_ID,         new String[] { defaultValue, "Customer Card Identification Number" });
        props.put( EMULATING_MODEL,          new String[] { defaultValue, "Emulating Model" });
        props.put( EMULATING_TYPE,           new String[] { defaultValue, "Emulating Type" });
    }

    private static String getCopyright()
    { return "(C) Copyright Example Corp. 2002,2004"; }

    public PhysicalHardwareResource( String systemName, String resourceName) throws ResourceException
    {
        super( systemName, resourceName );
    }

    @Override
    protected String getPropertyDisplayName( String property) throws ResourceException
    {
        String[] names = null;
        // Unknown codes go to Resource, and a null property throws NullPointerException from
        // Hashtable.get.
        if((names = (String[])props.get( property)) != null )
        {
            return names[1];
        }
        return super.getPropertyDisplayName( property);
    }

    public LogicalHardwareResource[] getAssociatedLogicalResources() throws ResourceException
    {
        // Returns null rather than an empty array when no list is stored, so callers must handle
        // both cases.
        Vector rsclist = getResourceList(RSCLIST_LOGICAL_RESOURCES);

        if (rsclist == null) 
            return null;

        // Copies the list into a new array, so replacing array slots does not alter the stored
        // list; every element must be a LogicalHardwareResource or the cast throws
        // ClassCastException.
        LogicalHardwareResource[] rsc = new LogicalHardwareResource[rsclist.size()];

        for(int i=0;i<rsclist.size();i++)
            rsc[i] = (LogicalHardwareResource)rsclist.elementAt(i);

        return rsc;
    }

    /**
     * Hands the Vector to Resource under the shared key.
     */
    public void setAssociatedLogicalResources(Vector rsclist) throws ResourceException
    {
        setResourceList(RSCLIST_LOGICAL_RESOURCES,rsclist);
    }

    public void setAssociatedLogicalResources(LogicalHardwareResource[] rsc) throws ResourceException
    {
        // Copies the array into a new Vector in order; an empty array stores an empty list, and a
        // null array throws NullPointerException at rsc.length.
        Vector rsclist = new Vector();
        for(int i=0;i<rsc.length;i++)
            rsclist.addElement(rsc[i]);
        setAssociatedLogicalResources(rsclist);
    }

    public void addAssociatedLogicalResource(LogicalHardwareResource rsc) throws ResourceException
    {
        // Appends one resource through Resource.addResource under the same key that
        // getAssociatedLogicalResources reads.
        addResource(RSCLIST_LOGICAL_RESOURCES,rsc);
    }
}
