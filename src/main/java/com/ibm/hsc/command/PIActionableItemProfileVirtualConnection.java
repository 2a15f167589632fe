/*
 * Serves as the base for the virtual connections in this document, the SCSI and serial items. It
 * extends the virtual entity with a connection type code, a referenced partition ID and a
 * referenced slot, all set by the constructor and otherwise never changed here. The public
 * constants are the client and server type codes and two -1 values for ID and slot. Each getter
 * traces its value when tracing is on and then returns the stored field; isServerType derives its
 * answer by comparing the stored type with the server code.
 */
package com.ibm.hsc.command;

import java.io.Serializable;

public class PIActionableItemProfileVirtualConnection extends PIActionableItemProfileVirtualEntity implements Serializable
{
    /**
     * The defaults are always replaced in the constructor, so a null connType passed in stays
     * null.
     */
    String  _connType = "";
    int     _refPartID = 0;
    int     _refSlot = 0;

    /**
     * The type codes that a stored connType is compared against; in the code shown, only
     * serverType is tested.
     */
    public final static String clientType = "c";
    public final static String serverType = "s";
    public final static int    anyID     = -1;
    public final static int    anySlot   = -1;

    public PIActionableItemProfileVirtualConnection
    (String name, int partitionID, String ownerName, int ownerID, String label, 
    		String connType, int refPartID, int refSlot, 
    		boolean isSelected, String description, boolean isHidden)
    {
        super(name, partitionID, ownerName, ownerID, label, isSelected, description, isHidden);
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVirtualConnection: " + connType + "," + refPartID + "," + refSlot);
        _connType = connType;
        _refPartID = refPartID;
        _refSlot = refSlot;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVirtualConnection");
    }

    public String getConnType() 
    {
    	String tracePrefix = "PIActionableItemProfileVirtualConnection:getConnType";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _connType;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _connType;
    }

    /**
     * The comparison is exact and case-sensitive: "s" gives true, while "S", "c" and "" give
     * false. A null connType makes this method throw NullPointerException even when tracing is
     * off, because the return check also calls equals.
     */
    public boolean isServerType() 
    {
    	String tracePrefix = "PIActionableItemProfileVirtualConnection:isServerType";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _connType.equals(serverType);
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	if (_connType.equals(serverType))
    	    return true;
    	return false;
    }

    /**
     * Returns the stored value unchanged; the -1 constants are not applied or checked here.
     */
    public int getRefPartID()
    {
    	String tracePrefix = "PIActionableItemProfileVirtualConnection:getRefPartID";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _refPartID;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _refPartID;
    }

    public int getRefSlot()
    {
    	String tracePrefix = "PIActionableItemProfileVirtualConnection:getRefSlot";
    	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace(tracePrefix);
        String traceSuffix = tracePrefix + ": " + _refSlot;
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace(traceSuffix);
    	return _refSlot;
    }
}
