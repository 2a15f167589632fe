/*
 * Records a Host Ethernet Adapter physical port as a plan object. The first constructor keys the
 * object by one port but judges implementation by another. It starts from the given flag and turns
 * it on when any object referring back to the referenced port is a HEA logical port. The second
 * constructor records a port as not implemented without checking references.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;

import java.util.Hashtable;
import java.util.List;

public class PISystemPlanObjHEAPhysPort extends PISystemPlanObj
{
	
    private String  _physPortEthCardUID = "";
	
	//constructor
    public  PISystemPlanObjHEAPhysPort(HostEthernetAdapterPhysicalPort physPort, HostEthernetAdapterPhysicalPort refedPhysPort, boolean implemented )
    {
        super( physPort.getID(), implemented );
        HostEthernetAdapterLogicalPort hEALogPort = null;
        Hashtable profAttr = new Hashtable();
        int profilesVecSize = 0;
        
        //check if any HEA logical ports reference this physical port
    	List refs = refedPhysPort.getReverseRefs();
	    if( refs != null && refs.size() >= 0 ) { 
	        // The loop stops at the first logical port found, and objects of other types are
	        // skipped; a flag that was already true stays true.
	        for( int i = 0; i < refs.size(); i++){
	            SystemObject sysObj = ((Reference)refs.get(i)).get_systemObject();
	            if(sysObj instanceof HostEthernetAdapterLogicalPort){
	            	// _implemented is the inherited flag, overwritten after the super call has set
	            	// it from the argument.
	            	_implemented = true;
	            	if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjHEAPhysPort: phys port: " + physPort.getPropValue_port_ID() + " was referenced by at least one HEA logical port so it is IMPLEMENTED." );
	            	break;           
	            }
	         }
	        }

    	 if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjHEAPhysPort" );
    }

    public  PISystemPlanObjHEAPhysPort(HostEthernetAdapterPhysicalPort refedPhysPort )
    {
        super( refedPhysPort.getID(), false );
     if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PISystemPlanObjHEAPhysPort: phys port (NOT implemented) : " + refedPhysPort.getPropValue_port_ID() );
	 if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PISystemPlanObjHEAPhysPort" );
    }



}
