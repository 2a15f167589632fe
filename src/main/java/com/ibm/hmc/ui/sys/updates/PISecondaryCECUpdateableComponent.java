/*
 * Represents the secondary managed system as an updateable component, passing false to the
 * superclass and naming itself with the localized SECONDARY_MANAGED_SYSTEM text.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * FOR INTERNAL USE ONLY
 */
public class PISecondaryCECUpdateableComponent extends PIUpdateableComponent
    implements PIUpdateErrorIds, PIUpdateDefines
{
    public PISecondaryCECUpdateableComponent(PIUpdatesOwner owner, TargettedFsp client,
                                             String clientIP) throws HException {
        super(owner, client, false);
        // This runs after super(), so the localized label replaces any name the superclass set.
        super.name = (new LocalizableText(
            "com.ibm.hsc.common.bundles.UpdatesBundle", "SECONDARY_MANAGED_SYSTEM")).toString();
    }
}
