package com.ibm.inventory;

/**
 * A system firmware resource.
 */
public class SystemFirmware extends Resource {
    static final long serialVersionUID = 3435908889719772841L;
    public static final String SYSTEM_FIRMWARE         = "MI"; //$NON-NLS-1$


    private static String getCopyright()
    {
    return "(C) Copyright Example Corp. 2002,2004";
    }

    /**
     * Constructs an empty System Firmware resource
     * @param serialNumber serial number used to build the resource identifier
     * @exception ResourceException    If an error occurs.
     */
    public SystemFirmware(String serialNumber) throws ResourceException {
	    // The identifier is the serial number with "-Y1" appended, for example "ABC" gives
	    // "ABC-Y1".
	    super("System Firmware", serialNumber+"-Y1");
    }
    /**
    * returns true
    */
    public boolean isCompleteReference()
    {
      return true;
    }

    @Override
    protected String getPropertyDisplayName(String name) throws ResourceException
    {
      // A null name skips the firmware check and goes to the inherited lookup.
      if(name != null)
        if(name.equals(SYSTEM_FIRMWARE))	return "System Firmware";
      return super.getPropertyDisplayName(name);
    }
 
}
