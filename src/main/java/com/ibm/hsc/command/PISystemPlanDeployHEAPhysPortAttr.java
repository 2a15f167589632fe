/*
 * Builds and runs a hardware-change command that sets the link attributes of one physical port on
 * an adapter. The constructor copies the port group from the action node and resolves the adapter
 * id from the store's object tree. It then calls createCommand, which turns the port's attribute
 * object into the -a value through getPhysPortParms and passes the argument array to
 * setDeployAction. deployPhysPortAttr later returns the inherited chgResAction result and, on
 * success outside build-only mode, adds a localized message naming the port.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * Deploys attribute settings for one HEA physical port with a chhwres set (-o s) command built in
 * the constructor.
 */
public class PISystemPlanDeployHEAPhysPortAttr extends PISystemPlanDeployItem implements Serializable
{
   private boolean                               _commandOnly = false;
   private String                                _portGroup = "";
   /**
    * Set in the constructor from the adapter above the physical port, not from the action node. It
    * fills the -l argument and the first message argument.
    */
   private String                                _portHEAid = "";
   public final static String                    CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
   
   // constructor
   //----------------------------------------------------------------------------
   // public PISystemPlanDeployHEAPhysPortAttr
   //----------------------------------------------------------------------------
   public PISystemPlanDeployHEAPhysPortAttr(PIActionableItemHEAPhysPortConfig aHEAPPNode, 
                                           String owningMng, 
                                           DataStore store,
                                           PIHSCCECClient aHSCServerConnector,
                                           PrintStream out,
                                           boolean commandOnly)
   {
      super(aHEAPPNode.getId(), 
            aHEAPPNode.getPhysicalPortNumber(), 
            aHEAPPNode.getActionText(), 
            owningMng,              //Mngdsys
            aHSCServerConnector, out, commandOnly);
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEAPhysPortAttr: " + aHEAPPNode.getActionText());  
      _commandOnly = commandOnly;
      _portGroup = aHEAPPNode.getPhysicalPortGroup();
      // The adapter id is not on the action node. It is found by walking up from the physical port
      // through its port group to the adapter, and the casts assume that parent chain.
      HostEthernetAdapterPhysicalPort HEAPP = (HostEthernetAdapterPhysicalPort)store.getSystemObject(aHEAPPNode.getId());
      HostEthernetAdapterPortGroup portGroup = (HostEthernetAdapterPortGroup)HEAPP.getParent();
      HostEthernetAdapter theHEA = (HostEthernetAdapter)portGroup.getParent();
      _portHEAid = theHEA.getPropValue_adapter_identifier();
      // This call must come after _portHEAid is assigned, because the -l argument of the command
      // reads it.
      super.setDeployAction(createCommand(aHEAPPNode, store));  
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEAPhysPortAttr");
   }
   
   //----------------------------------------------------------------------------
   // public deployPhysPortAttr
   //----------------------------------------------------------------------------
   public PIActionDeployResult deployPhysPortAttr() throws PIHscClientException
   {
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEAPhysPortAttr:deployPhysPortAttr");  
      // The message is added only when the return code is 0 outside build-only mode. Its three
      // arguments are the adapter id, port group and item name, in that order.
      PIActionDeployResult res = chgResAction();
      if ( (res.getRc() == 0) &&
           (!this.isBuildCommandOnly()))
      {
         String addRedundSrc = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PHYS_PORT_LABEL_PORTID", "",
                        new String[]{_portHEAid, _portGroup, this.getItemName()});
         res.addResultMessage(addRedundSrc);
      }
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEAPhysPortAttr:deployPhysPortAttr: " + res.toString());  
      return res;
   }
   
   // private String[] createCommand(PIActionableItemHEAPhysPortConfig aHEAPPNode, DataStore store)
   //---------------------------------------------------------------------------
   //  Builds a chhwres command that sets the physical port attributes.
   //
   private String[] createCommand(PIActionableItemHEAPhysPortConfig aHEAPPNode, DataStore store)
   {
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEAPhysPortAttr:createCommand");  
  
      HostEthernetAdapterPhysicalPort HEAPP = (HostEthernetAdapterPhysicalPort)store.getSystemObject(aHEAPPNode.getId());
      // The attribute object reached through the port's EthernetPort reference must be non-null,
      // because getPhysPortParms reads it without a check.
      EthernetPort ethPort = HEAPP.getReference_EthernetPort_portAttributes ();
      
      String args[] =
      {    
         "chhwres",         
         "-m",
         this.getMngSystemName(),
         "-r",
         "hea",
         "-l",
         _portHEAid,
         "-g",
         _portGroup,
         "--physport",
         this.getItemName(),
         "-o",
         "s",
         "-a",
         getPhysPortParms(HEAPP, ethPort)
         
      };
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEAPhysPortAttr:createCommand: " + args);  
      
      return args;
   }

   
   //
   //private String getPhysPortParms(HostEthernetAdapterPhysicalPort HEAPP, EthernetPort ethPort)
   //
   private String getPhysPortParms(HostEthernetAdapterPhysicalPort HEAPP, EthernetPort ethPort)
   {
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEAPhysPortAttr:getPhysPortParms");   
      
      StringBuffer parms = new StringBuffer();
         //conn_speed=auto,duplex=full,max_recv_packet_size=1500,flow_control=1,promisc_lpar_id=3
      if (ethPort.getPropValue_config_connection_speed() != null)
      {
         parms.append("conn_speed=" + ethPort.getPropValue_config_connection_speed ());
         if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliAddTrace( "PISystemPlanDeployHEAPhysPortAttr:getPhysPortParms: using current_conn_speed=" + ethPort.getPropValue_config_connection_speed ());
      }
      else if (ethPort.getPropValue_connection_speed() != null)
      {
         parms.append("conn_speed=" + ethPort.getPropValue_connection_speed ());
      }       
      else
      {
         parms.append("conn_speed=auto");
      }
      
      if (ethPort.getPropValue_config_duplex () != null)
      {
         parms.append(",duplex=" + ethPort.getPropValue_config_duplex ());
         if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliAddTrace( "PISystemPlanDeployHEAPhysPortAttr:getPhysPortParms: using config_duplex=" + ethPort.getPropValue_config_duplex ());
      }
      else if (ethPort.getPropValue_duplex () != null)
      {
         parms.append(",duplex=" + ethPort.getPropValue_duplex ());
      }    
      else
      {
         parms.append(",duplex=auto");
      }
      
      // Packet size has one source; when it is null the default 1500 is written.
      if (ethPort.getPropValue_maximum_receiving_packet_size () != null)
      {
         parms.append(",max_recv_packet_size=" + ethPort.getPropValue_maximum_receiving_packet_size ());
      }           
      else
      {
         parms.append(",max_recv_packet_size=1500");
      }
      // flow_control is 0 only when it is explicitly disabled. Both an unset value and any other
      // value give 1.
      if (ethPort.getPropValue_flow_control () != null)
      {
        if (ethPort.getPropValue_flow_control().equals(EthernetPort.FLOW_CONTROL_DISABLED))
        {
          parms.append(",flow_control=0");
        }
        else
        {
          parms.append(",flow_control=1");
        }
      }
      else
      {
        parms.append(",flow_control=1");
      }
 
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliAddTrace( "PISystemPlanDeployHEAPhysPortAttr:getPhysPortParms: 673896 fix for flow_control - parms are now set to: "+ parms);   
 
      // promisc_lpar_id is added only when a promiscuous partition is referenced. It uses that
      // partition's id, so the id must be non-null.
      if (HEAPP.getReference_Partition_promiscuous_LPAR() != null)
      {
         Partition promiscLpar = HEAPP.getReference_Partition_promiscuous_LPAR();
         // For a referenced partition with id 3 this appends ,promisc_lpar_id=3 as the last
         // attribute.
         parms.append(",promisc_lpar_id=" + promiscLpar.getPropValue_id().toString () );
      }           
   
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEAPhysPortAttr:getPhysPortParms: " + parms);   
      
      // Example: config speed null, current speed 1000, config duplex full, packet size null, flow
      // control disabled and no promiscuous partition give
      // conn_speed=1000,duplex=full,max_recv_packet_size=1500,flow_control=0.
      return parms.toString ().trim();
   }
}
