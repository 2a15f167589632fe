/*
 * Represents the primary managed system as an updateable component by calling the
 * PIUpdateableComponent constructor with the flag true and then replacing the inherited name with
 * a localized label.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * FOR INTERNAL USE ONLY
 */
public class PIPrimaryCECUpdateableComponent extends PIUpdateableComponent
    implements PIUpdateErrorIds, PIUpdateDefines
{
    /**
     * Function string for Trace
     */
    private static final String TRACE_MASKT ="XUPDCOMT";
    private static final String TRACE_MASKF ="XUPDCOMF";
    private static final String TRACE_MASKD ="XUPDCOMD";

    public PIPrimaryCECUpdateableComponent(PIUpdatesOwner owner, TargettedFsp  client, String clientIP)
        throws HException
    {
        // Passing true here is the only difference in the superclass call from the secondary
        // component, which passes false.
        super(owner, client, true);
        Trace.trace(TRACE_MASKT, "->PIPrimaryCECUpdateableComponent()");
        // The name is assigned after super() returns, so the localized PRIMARY_MANAGED_SYSTEM text
        // replaces any name the superclass set.
        super.name = (new LocalizableText(
            "com.ibm.hsc.common.bundles.UpdatesBundle", "PRIMARY_MANAGED_SYSTEM")).toString();
        Trace.trace(TRACE_MASKT, "PIPrimaryCECUpdateableComponent() name=" + clientIP);
        Trace.trace(TRACE_MASKT, "<-PIPrimaryCECUpdateableComponent()");
    }
}
