/*
 * Represents a virtual serial connection in a partition profile. It adds a default flag to the
 * connection base, worked out from the slot number when the object is constructed and read back
 * through a traced getter.
 */
package com.ibm.hsc.command;

import java.io.Serializable;

public class PIActionableItemProfileVSerial extends PIActionableItemProfileVirtualConnection implements Serializable
{
    boolean _isDefault = false;

    public PIActionableItemProfileVSerial(String name, int slotNumber, String ownerName, int ownerID, String label,
                                          String connType, int refPartID, int refSlot, boolean isSelected,
                                          String description, boolean isHidden)
    {
      super(name, slotNumber, ownerName, ownerID, label, connType, refPartID, refSlot, isSelected, description, isHidden);
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVSerial: " + slotNumber);
      // Only slots 0 and 1 count as default: slot 1 gives true, while slot 2 and any negative slot
      // give false.
      if(slotNumber == 0 || slotNumber == 1) 
    	  _isDefault = true;
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVSerial");
    }

    public boolean isDefault()
    {
    	String tracePrefix = "PIActionableItemProfileVSerial:isDefault";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _isDefault;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _isDefault;
    }
}
