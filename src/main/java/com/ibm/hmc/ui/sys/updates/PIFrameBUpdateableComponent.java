package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * The PIFrameBUpdateableComponent class represents an abstraction of the Power subsystem
 * for unit B.
 * 
 */
public class PIFrameBUpdateableComponent extends PIUpdateableComponent implements PIUpdateErrorIds, PIUpdateDefines 
{

    /**
     * Constructor.
     */
    public PIFrameBUpdateableComponent(PIUpdatesOwner owner, TargettedFsp fsp, String key) throws HException 
    {
        super(owner, fsp, false);
        // Sets the unit B display name from the updates bundle after the base constructor has run.
        super.name = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","POWER_SUBSYSTEM_B").toString();
    }
}
