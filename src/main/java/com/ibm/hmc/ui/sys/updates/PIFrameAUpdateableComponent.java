/*
 * Builds the update component for power subsystem unit A: the constructor hands the owner and the
 * FSP to the base class, then sets the display name from the updates bundle and traces its entry,
 * the resulting name and its exit.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The PIFrameAUpdateableComponent class represents an abstraction of the Power subsystem
 * for unit A.
 * 
 */
public class PIFrameAUpdateableComponent extends PIUpdateableComponent implements PIUpdateErrorIds, PIUpdateDefines 
{
   /**
    * Mask given to every Trace.trace call in the constructor.
    */
   private static final String TRACE_MASKT = "XUPDCOMT";
   private static final String TRACE_MASKF = "XUPDCOMF";
   private static final String TRACE_MASKD = "XUPDCOMD";
    
   /**
    * Constructor.
    */
    public PIFrameAUpdateableComponent(PIUpdatesOwner owner, TargettedFsp fsp, String key) throws HException 
    {
        // Passes true as the third argument, where the unit B component passes false.
        super(owner, fsp, true);
        Trace.trace(TRACE_MASKT, "->PFrameAUpdateableComponent()" );
        // Assigned after the base constructor returns, so this localized text replaces any name
        // set during base construction.
        super.name = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","POWER_SUBSYSTEM_A").toString();
        Trace.trace(TRACE_MASKT, "PIFrameAUpdateableComponent() name is: "+ super.name);
        Trace.trace(TRACE_MASKT, "<-PIFrameAUpdateableComponent()" );
    }
}
