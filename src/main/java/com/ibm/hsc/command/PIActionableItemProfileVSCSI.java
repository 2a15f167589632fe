/*
 * Represents a virtual SCSI connection in a partition profile. To the connection base, which holds
 * the connection type and the referenced partition and slot, it adds two flags: load source and
 * alternate restart. Both flags are fixed by the constructor and returned by traced getters.
 * Nothing here checks them against the connection type or against each other.
 */
package com.ibm.hsc.command;

import java.io.Serializable;

public class PIActionableItemProfileVSCSI extends PIActionableItemProfileVirtualConnection implements Serializable
{
    boolean _isLoadSource = false;
    boolean _isAltRestart = false;

    public PIActionableItemProfileVSCSI(String name, int partitionID, String ownerName, int ownerID, String label,
                                        String connType, int refPartID, int refSlot, boolean isSelected, String description, boolean isHidden,
                                        boolean isLoadSource, boolean isAltRestart)
    {
      // The base stores connType, refPartID and refSlot, so isServerType and the reference getters
      // work on this item too.
      super(name, partitionID, ownerName, ownerID, label, connType, refPartID, refSlot, isSelected, description, isHidden);
      
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVSCSI: vSCSI is load source: " + isLoadSource + " is alt restart " + isAltRestart);
      
      // Both flags are taken as given, so a connection can be marked as load source and alternate
      // restart at once.
      _isLoadSource = isLoadSource;
      _isAltRestart = isAltRestart;
      
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVSCSI");
    }

    public boolean isLoadSource()
    {
    	String tracePrefix = "PIActionableItemProfileVSCSI:isLoadSource";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _isLoadSource;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _isLoadSource;
    }

    public boolean isAltRestart()
    {
    	String tracePrefix = "PIActionableItemProfileVSCSI:isAltRestart";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _isAltRestart;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _isAltRestart;
    }
}
