/*
 * Names and labels the attributes of a logical hardware resource. Each public constant is a short
 * code used as a property key. A static table, built once at class load, maps each code to a
 * two-element array holding a default value and a display name. getPropertyDisplayName answers
 * from that table and hands unknown codes to Resource, so this class only adds labels on top of
 * the base lookup.
 */
package com.ibm.inventory;

import java.util.Hashtable;

public  class LogicalHardwareResource extends Resource 
{
    /**
     * Each constant's value is the key used in props and passed to getPropertyDisplayName; several
     * codes, such as DS, YL and F4, carry the same display names in PhysicalHardwareResource.
     */
    public static final String ASSIGNED_LOGICAL_NAME    = "F0";

    // Attributes (Logical)
    public static final String DESCRIPTION              = "DS";
    public static final String LOCATION_CODE            = "YL";
    public static final String ENGINEERING_CHANGE_LEVEL = "EC";
    public static final String FEATURE_CODE             = "FC";
    public static final String CARD_ID                  = "CD";
    public static final String FRAME_ID                 = "FI";
    public static final String PART_NUMBER              = "PN";
    public static final String FRU_PART_NUMBER          = "FN";
    public static final String MANUFACTURER_ID          = "MN";
    public static final String MODEL_NUMBER             = "MD";
    public static final String SERIAL_NUMBER            = "SN";
    public static final String MACHINE_TYPE_MODEL       = "TM";
    public static final String CUSTOMER_CARD_ID         = "CC";
    public static final String NETWORK_ADDRESS          = "NA";
    public static final String RESOURCE_KIND            = "RR";
    public static final String STATUS                   = "ST";

    // Miscellaneous Attributes
    public static final String EMULATING_MODEL          = "EM";
    public static final String EMULATING_TYPE           = "ET";

    // Logical Attributes
    public static final String LOGICAL_HIERARCHY        = "F1";
    public static final String LOGICAL_CATEGORIES       = "F2";
    public static final String LOGICAL_ADDRESS          = "F3";
    public static final String DEVICE_POSITION          = "F4";
    public static final String BOARD_NUMBER             = "F5";
    public static final String BUS_NUMBER               = "F6";
    public static final String CARD_NUMBER              = "F7";
    public static final String PORT_NUMBER              = "F8";
    public static final String SESSION_NUMBER           = "F9";
    public static final String RCTT_LEVEL               = "FA";
    public static final String REPORTED_THIS_IPL        = "FB";
    public static final String IS_OEM                   = "G1";
    public static final String CONSOLE_USAGE            = "G2";

    public static final String TAPE_READ_DENSITIES      = "TA";
    public static final String TAPE_WRITE_DENSITIES     = "TB";
    public static final String TAPE_CAPABILITIES        = "TC";

    /**
     * Shared by every instance and filled by the static block; keys are code strings and values
     * are String[] {default, display name}. Because it is protected and static, a subclass or
     * same-package code can add entries, and those entries then affect all lookups.
     */
    protected  static Hashtable props = new Hashtable();

    static
    {
        // Every entry shares this default text; getPropertyDisplayName reads only index 1.
        String defaultValue = "*NONE";
        // Each constant declared above gets an entry, so every one of them resolves to a label
        // here without reaching the superclass.
        props.put( ASSIGNED_LOGICAL_NAME,    new String[] { defaultValue, "Assigned Logical Name" });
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
        props.put( MACHINE_TYPE_MODEL,       new String[] { defaultValue, "Machine type-model" });
        props.put( CUSTOMER_CARD_ID,         new String[] { defaultValue, "Customer Card Identification Number" });
        props.put( MODEL_NUMBER,             new String[] { defaultValue, "Model Number" });
        props.put( NETWORK_ADDRESS,          new String[] { defaultValue, "Network Address" });
        props.put( RESOURCE_KIND,            new String[] { defaultValue, "Resource Kind" });
        props.put( STATUS,                   new String[] { defaultValue, "Status" });
        props.put( LOGICAL_HIERARCHY,        new String[] { defaultValue, "Logical Hierarchy" });
        props.put( LOGICAL_CATEGORIES,       new String[] { defaultValue, "Logical Categories" });
        props.put( LOGICAL_ADDRESS,          new String[] { defaultValue, "Logical Address" });
        props.put( DEVICE_POSITION,          new String[] { defaultValue, "Device Position" });
        props.put( BOARD_NUMBER,             new String[] { defaultValue, "Board Number" });
        props.put( BUS_NUMBER,               new String[] { defaultValue, "Bus Number" });
        props.put( CARD_NUMBER,              new String[] { defaultValue, "Card Number" });
        props.put( PORT_NUMBER,              new String[] { defaultValue, "Port Number" });
        props.put( SESSION_NUMBER,           new String[] { defaultValue, "Session Number" });
        props.put( RCTT_LEVEL,               new String[] { defaultValue, "RCTT Level" });
        props.put( REPORTED_THIS_IPL,        new String[] { defaultValue, "Reported This IPL" });
        props.put( TAPE_READ_DENSITIES,      new String[] { defaultValue, "Tape Read Densities" });
        props.put( TAPE_WRITE_DENSITIES,     new String[] { defaultValue, "Tape Write Densities" });
        props.put( TAPE_CAPABILITIES,        new String[] { defaultValue, "Tape Capabilities" });
        props.put( EMULATING_MODEL,          new String[] { defaultValue, "Emulating Model" });
        props.put( EMULATING_TYPE,           new String[] { defaultValue, "Emulating Type" });
        props.put( IS_OEM,                   new String[] { defaultValue, "Original Equipment Manufacturer" });
        props.put( CONSOLE_USAGE,            new String[] { defaultValue, "Console Usage" });
    }

    private static String getCopyright()
    { return "(C) Copyright Example Corp. 2002,2004"; }

    /**
     * Only forwards the system and resource names to Resource, which may throw ResourceException.
     */
    public LogicalHardwareResource( String systemName, String resourceName) throws ResourceException
    {
        super( systemName, resourceName );
    }

    @Override
    protected String getPropertyDisplayName( String property) throws ResourceException
    {
        String[] names = null;
        // The lookup result is assigned inside the condition, and a null from Hashtable.get means
        // the code is not in this class's table; a null property makes Hashtable.get throw
        // NullPointerException before the superclass is consulted.
        if((names = (String[])props.get( property)) != null )
        {
            // Index 1 is the display name; index 0 holds the default text.
            return names[1];
        }
        return super.getPropertyDisplayName( property);
    }
}
