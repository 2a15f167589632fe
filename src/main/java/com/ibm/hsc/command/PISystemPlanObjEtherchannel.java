/*
 * Holds the plan view of an Etherchannel: the slot DRC entries of its physical Ethernet adapters,
 * copied in at construction, and an optional backup adapter name set later.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.SystemObject;

import java.util.Vector;

public class PISystemPlanObjEtherchannel extends PISystemPlanObj
 {
    /**
     * The constructor adds the caller's elements one by one, so later changes to the caller's
     * vector do not reach this one; the getter, however, hands out this vector itself.
     */
    private Vector _physicalEthernetSlotDrcList = new Vector() ;
    /**
     * Null until setBackupAdapter is called.
     */
    private String m_backupAdapter ;

    public PISystemPlanObjEtherchannel( SystemObject etherchannelObj, Vector physicalEthernetSlotList, boolean implemented, boolean exists )
    {
        super( etherchannelObj.getID(), implemented, exists ) ;

        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPushTrace("PISystemPlanObjEtherchannel: channel physicalEthernetSlotDrc: "+physicalEthernetSlotList );
        // Each element goes to the same index, so order is kept; an empty list leaves this list
        // empty.
        for(int i=0; i<physicalEthernetSlotList.size(); i++) {
            _physicalEthernetSlotDrcList.add(i,physicalEthernetSlotList.get(i)) ;
        }

        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPopTrace("PISystemPlanObjEtherchannel" );
    }

    public Vector getPhysicalEthernetSlotDrcList()
    {
        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPushTrace("PISystemPlanObjEtherchannel:getPhysicalEthernetSlotDrc");
        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPopTrace("PISystemPlanObjEtherchannel:getPhysicalEthernetSlotDrc: " + _physicalEthernetSlotDrcList);

        return( _physicalEthernetSlotDrcList ) ;
    }
    public void setBackupAdapter(String backupAdapter) {
        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPushTrace("PISystemPlanObjEtherchannel:setBackupAdapter");
        m_backupAdapter = backupAdapter;
        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPopTrace("PISystemPlanObjEtherchannel:setBackupAdapter: " + m_backupAdapter);
    }
    public String getBackupAdapter() {
        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPushTrace("PISystemPlanObjEtherchannel:getBackupAdapter");
        if(PISystemPlanUtils.isTracing())  PISystemPlanUtils.cliPopTrace("PISystemPlanObjEtherchannel:getBackupAdapter: " + m_backupAdapter);

        return( m_backupAdapter ) ;

    }
}
