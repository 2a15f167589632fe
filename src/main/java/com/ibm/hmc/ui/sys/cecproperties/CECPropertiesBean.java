package com.ibm.hmc.ui.sys.cecproperties;

/**
 * Main CEC Properties panel UI definition
 */
public class CECPropertiesBean
    extends CECPropertiesAbstractBean
{
    public CECPropertiesBean()
    {
        // No bean to save into and not marked powered off, because this panel only displays and
        // routes events.
        super(null, false);
    }
}
