/*
 * Records a Host Ethernet Adapter logical port as a plan object keyed by the port's model ID, with
 * the implemented flag passed straight through; the port ID is read only for tracing.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;

public class PISystemPlanObjHEALogPort extends PISystemPlanObj
{
   //constructor
    public  PISystemPlanObjHEALogPort(HostEthernetAdapterLogicalPort logPortObj, boolean implemented)
    {
        super(logPortObj.getID(), implemented);
        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjHEALogPort for logical port: " + logPortObj.getPropValue_port_ID() + " is implemented: " + implemented);

        if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjHEALogPort" );
    }
}
