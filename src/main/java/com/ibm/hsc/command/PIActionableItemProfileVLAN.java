/*
 * Represents a virtual LAN adapter in a partition profile. To the virtual entity base it adds a
 * primary VLAN ID, which may be null, a list of additional VLAN IDs and a console flag. All three
 * are set once in the constructor and read back through getters that trace their result when
 * tracing is on.
 */
package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.Vector;

public class PIActionableItemProfileVLAN extends PIActionableItemProfileVirtualEntity implements Serializable
{
    /**
     * May be null.
     */
    Integer _vlanID;
    /**
     * Starts empty and is filled once by the constructor; a null argument leaves it empty instead
     * of null, so callers can always call size() on it.
     */
    Vector  _additionalvlanIDs = new Vector();
    boolean _isConsole = false;

    public PIActionableItemProfileVLAN(String name, int partitionID, String ownerName, int ownerID, String label,
                                       Integer vlanID, Vector additionalVlanIDs, boolean isSelected, String description, boolean isHidden,boolean isConsole)
    {
      super(name, partitionID, ownerName, ownerID, label, isSelected, description, isHidden);
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVLAN: vlan IDs " + (additionalVlanIDs == null ? 0 : additionalVlanIDs.size()) + " vlan is console: " + isConsole);
      
      _vlanID = vlanID;
      _isConsole = isConsole;
      // addAll copies the element references into this item's own vector, so later changes to the
      // caller's vector do not change this item.
      if(additionalVlanIDs != null)
    	  _additionalvlanIDs.addAll(additionalVlanIDs);
      if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVLAN");
    }

    public Integer getVlanID()
    {
    	String tracePrefix = "PIActionableItemProfileVLAN:getVlanID";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(tracePrefix + ": " + _vlanID);
    	return _vlanID;
    }
    /**
     * Returns the internal vector itself, not a copy, so a caller that changes it changes this
     * item's additional VLAN IDs.
     */
    public Vector getAdditionalvlanIDs()
    {
    	String tracePrefix = "PIActionableItemProfileVLAN:getVlanID";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _additionalvlanIDs.size();
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _additionalvlanIDs;
    }
    public boolean isConsole()
    {
    	String tracePrefix = "PIActionableItemProfileVLAN:isConsole";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _isConsole;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _isConsole;
    }
}
