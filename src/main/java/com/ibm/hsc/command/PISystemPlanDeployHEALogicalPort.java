/*
 * Builds and runs a profile-change command that adds one logical port to the profile of the
 * partition that owns it. The constructor copies the port identifiers and owning-partition data
 * from the action node into fields. It then calls createCommand, which joins three string builders
 * into the single -i value and passes the argument array to setDeployAction. deployLogPort is
 * called later; it returns the inherited addItemAction result and, on success, appends a localized
 * message naming the port. The builders read the copied fields and isBuildCommandOnly, so the
 * fields must be filled before createCommand runs.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterCapabilities;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;

import java.io.PrintStream;
import java.util.List;

/**
 * Deploys one HEA logical port by adding it to the owning partition's profile with a chsyscfg
 * command built in the constructor.
 */
public class PISystemPlanDeployHEALogicalPort extends PISystemPlanDeployItem
{
   private boolean                               _commandOnly = false;
   /**
    * The owning partition id is kept as text, converted from the int in the constructor, so
    * getInfoParms can append it directly. With id 3 and profile default, the identity part reads
    * lpar_id=3,name=default.
    */
   private String                                _partOwnPartID = "";
   private String                                _partOwnProf = "";
   private String                                _sppName = "";
   private int                                   _sppID = 0;
   /**
    * The adapter id, port group and physical port number come from the action node and are used
    * twice: as the first three slash fields of the lhea_logical_ports value and as the first three
    * arguments of the success message.
    */
   private String                                _physPort = "";
   private String                                _portGroup = "";
   private String                                _portHEAid = "";
   public final static String                    CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
   
   // constructor
   //----------------------------------------------------------------------------
   // public PISystemPlanDeployHEALogicalPort
   //----------------------------------------------------------------------------
   public PISystemPlanDeployHEALogicalPort(PIActionableItemHEALogicalPortConfig aHEALPNode, 
                                           String owningMng, 
                                           DataStore store,
                                           PIHSCCECClient aHSCServerConnector,
                                           PrintStream out,
                                           boolean commandOnly)
   {
      super(aHEALPNode.getId(), 
            aHEALPNode.getLogicalPortNumber(), 
            aHEALPNode.getActionText(), 
            owningMng, 
            aHSCServerConnector, out, commandOnly);
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEALogicalPort: " + aHEALPNode.getActionText());  
      _commandOnly = commandOnly;
      _physPort = aHEALPNode.getPhysicalPortNumber();
      _portGroup = aHEALPNode.getPhysicalPortGroup();
      _portHEAid = aHEALPNode.getAdapterID();
      _partOwnPartID = Integer.toString(aHEALPNode.getOwningPartitionID());
      _partOwnProf = aHEALPNode.getOwningProfileName();
      _sppName = aHEALPNode.getSharedProcPoolName();
      _sppID = aHEALPNode.getSharedProcPoolID();
      // The fields above must be set before createCommand runs, because the parameter builders
      // read them.
      super.setDeployAction(createCommand(aHEALPNode, store));  
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEALogicalPort");
   }
   
   //----------------------------------------------------------------------------
   // public deployLogPort
   //----------------------------------------------------------------------------
   public PIActionDeployResult deployLogPort() throws PIHscClientException
   {
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEALogicalPort:deployLogPort");  
      // The result comes from the inherited addItemAction. The extra message is added only when
      // its return code is 0 and the item is not in build-command-only mode, so failed or
      // command-only runs return just the base result.
      PIActionDeployResult res = addItemAction();
      if ( (res.getRc() == 0) &&
           (!this.isBuildCommandOnly()))
      {
         // The four message arguments are, in this order, the adapter id, port group, physical
         // port and item name; the bundle key's placeholders are filled in that order.
         String addRedundSrc = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_LOG_PORT_LABEL_PORTID", "",
                        new String[]{_portHEAid, _portGroup, _physPort, this.getItemName()});
         res.addResultMessage(addRedundSrc);
      }
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEALogicalPort:deployLogPort: " + res.toString());  
      return res;
   }
   
   // private String[] createCommand(PIActionableItemHEALogicalPortConfig aHEALPNode, DataStore store)
   //---------------------------------------------------------------------------
   //  Builds a chsyscfg command that adds the logical port to the
   //  owning partition's profile.
   //
   private String[] createCommand(PIActionableItemHEALogicalPortConfig aHEALPNode, DataStore store)
   {
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEALogicalPort:createCommand for HEA log port ID: " + aHEALPNode.getId());  
  
      // The logical port object is fetched from the store by the action node's id and cast; only
      // its VLAN settings are read, in getLogPortParms.
      HostEthernetAdapterLogicalPort LPort = (HostEthernetAdapterLogicalPort) store.getSystemObject(aHEALPNode.getId());
      // The -i value is the profile identity, then the optional shared pool id, then the LHEA
      // settings. Each later part starts with a comma so they can be concatenated directly.
      String args[] =
      {    
         "chsyscfg",         
         "-r",
         "prof",
         "-m",
         this.getMngSystemName(),
         "-i",
         (getInfoParms() + getSPPParms() + getLHEAParms(aHEALPNode, LPort, store) )      
      };
      
      if ( PISystemPlanUtils.isTracing() )
         PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEALogicalPort:createCommand: " + args);  
      
      return args;
   }

   
   //
   /////// private String getInfoParms()
   //
   private String getInfoParms()
   {
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployAdapters:getInfoParms");   
      
      StringBuffer parms = new StringBuffer();
        
      parms.append("lpar_id=");
         parms.append(_partOwnPartID);
      parms.append(",name=");
         parms.append(_partOwnProf);

      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployAdapters:getInfoParms: " + parms);   
      
      return parms.toString();
   }
   //
   /////// private String getSPPParms()
   //
   private String getSPPParms()
   {
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "0SK PISystemPlanDeployHEALogicalPort:getSPPParms");   

      StringBuffer parms = new StringBuffer();

      // A negative pool id leaves shared_proc_pool_id out of the command.
      if (_sppID >= 0)
      {
         // A pool id of 0 passes the check, so pool 0 is written explicitly. _sppID 0 returns
         // ,shared_proc_pool_id=0 and -1 returns an empty string.
         parms.append(",shared_proc_pool_id=");
            parms.append(_sppID);
      }

      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "0SK PISystemPlanDeployHEALogicalPort:getSPPParms returning:" + parms);   

      return parms.toString();
   }
   //
   /////// private String getLHEAParms(PIActionableItemHEALogicalPortConfig aHEALPNode, HostEthernetAdapterLogicalPort aLHEA, DataStore store)
   //
   private String getLHEAParms(PIActionableItemHEALogicalPortConfig aHEALPNode, HostEthernetAdapterLogicalPort aLHEA, DataStore store)
   {
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployAdapters:getLHEAParms");   
      
      StringBuffer parms = new StringBuffer();
      
      // The leading comma lets this part follow the identity or pool part directly. Outside
      // build-only mode, adapter A, group 1, port 0, item 2 and all VLANs give
      // ,"lhea_logical_ports+=""A/1/0/2/all". In build-only mode each of those quotes is written
      // as a backslash followed by a quote.
      parms.append(",");
      // A quote goes both before and after the attribute name. Together with the two quotes around
      // the value, this doubled quoting keeps the commas inside the value from splitting
      // attributes.
      if (!this.isBuildCommandOnly ())
      {
         parms.append("\"");
      }
      else
      {
         parms.append("\\\"");
      }
      parms.append("lhea_logical_ports+=");
      if (!this.isBuildCommandOnly ())
      {
         parms.append("\"");
      }
      else
      {
         parms.append("\\\"");
      }
      if (!this.isBuildCommandOnly ())
      {
         parms.append("\"");
      }
      else
      {
         parms.append("\\\"");
      }
      // The value has five slash-separated fields: adapter id, port group, physical port, item
      // name, then the VLAN list from getLogPortParms.
      parms.append(_portHEAid + "/");
      parms.append(_portGroup + "/");
      parms.append(_physPort + "/");
      parms.append(this.getItemName() + "/");
      parms.append(getLogPortParms(aLHEA));
      if (!this.isBuildCommandOnly ())
      {
         parms.append("\"");
      }
      else
      {
         parms.append("\\\"");
      }
      // The UID FFFFFFFF marks a port with no capabilities, so no lhea_capabilities is added and
      // no lookup in the store is done.
      if (! (aHEALPNode.getCapabilitiesUID().equals("FFFFFFFF") ) )  // FFFFFFFF means no capabilities
      {
         // The capabilities object is looked up in the store by that same UID and cast.
         // getCapabilitiesUID must return non-null, because equals is called on it.
         parms.append(getHEACapParms( (HostEthernetAdapterCapabilities) store.getSystemObject(aHEALPNode.getCapabilitiesUID() ) ) );
      }
      if (aHEALPNode.isConsole()) // LHEA is the partition's console
      {
         // The slot number is the index from getLHEAdrcIndex. It is appended after any
         // lhea_capabilities part, so it is always the last attribute in the value.
         parms.append(",console_slot=");
         parms.append(aHEALPNode.getLHEAdrcIndex());
         if ( PISystemPlanUtils.isTracing() )
               PISystemPlanUtils.cliAddTrace( "PISystemPlanDeployAdapters:getLHEAParms: LHEA for parms " + parms + " is also console for partition");    
      }
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployAdapters:getLHEAParms: " + parms);   

      // trim removes only surrounding whitespace; the leading comma and the quote characters stay
      // in place.
      return parms.toString ().trim();
   }
   //
   /////// private String getLogPortParms(HostEthernetAdapterLogicalPort aLHEA)
   //
   private String getLogPortParms(HostEthernetAdapterLogicalPort aLHEA)
   {
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployHEALogicalPort:getLogPortParms");   
      
      StringBuffer parms = new StringBuffer();
      // An allow-all flag that is true gives all. A false or null flag falls through to the id
      // list, and only a null list gives none.
      if ((aLHEA.getPropValue_allowed_all_VLAN_ids() != null) && (aLHEA.getPropValue_allowed_all_VLAN_ids().booleanValue()))
      {
         parms.append("all");
      }
      else if (aLHEA.getPropValues_allowed_VLAN_ids() != null)
      {
         List vids = aLHEA.getPropValues_allowed_VLAN_ids();
         // Ids are joined with commas and no trailing comma, so ids 2 and 10 give 2,10. An empty
         // list leaves the VLAN field empty rather than writing none.
         for(int i = 0; i < vids.size(); ++i)
         {
            if (i >= 1)
            {
               parms.append(",");
            }           
            parms.append(vids.get(i).toString ());
         }
      }
      else
      {
         parms.append("none");
      }
      
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployHEALogicalPort:getLogPortParms: " + parms);   
      
      return parms.toString ().trim();
   }
   //
   /////// private String getHEACapParms(HostEthernetAdapterCapabilities aCap)
   //
   private String getHEACapParms(HostEthernetAdapterCapabilities aCap)
   {
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPushTrace( "PISystemPlanDeployPartition:getHEACapParms");   
      
      StringBuffer parms = new StringBuffer();
      
      // A non-null easy setting maps to a fixed code followed by five empty fields: base minimum
      // 0, low 1, medium 2, high 3, dedicated 4. Any other value is treated as custom code 5 with
      // explicit queue values.
      if (aCap.getPropValue_easy_setting () != null)
      {
         parms.append(",lhea_capabilities=");
         parms.append(_portHEAid + "/");
         if (aCap.getPropValue_easy_setting ().equals(HostEthernetAdapterCapabilities.EASY_SETTING_BASE_MINIMUM))
         {
            parms.append("0/////");
         }
         else if (aCap.getPropValue_easy_setting ().equals(HostEthernetAdapterCapabilities.EASY_SETTING_DEDICATED))
         {
            parms.append("4/////");
         }      
         else if (aCap.getPropValue_easy_setting ().equals(HostEthernetAdapterCapabilities.EASY_SETTING_HIGH))
         {
            parms.append("3/////");
         }      
         else if (aCap.getPropValue_easy_setting ().equals(HostEthernetAdapterCapabilities.EASY_SETTING_MEDIUM))
         {
            parms.append("2/////");
         }      
         else if (aCap.getPropValue_easy_setting ().equals(HostEthernetAdapterCapabilities.EASY_SETTING_LOW))
         {
            parms.append("1/////");
         }      
         else
         {
            // The custom layout is 5, then interruptible event queue, non-interruptible event
            // queue, queue pair, completion queue and memory regions. A null value leaves its
            // field empty but keeps the slash. Adapter A with 8, 4, 16, 32 and no memory regions
            // gives ,lhea_capabilities=A/5/8/4/16/32/.
            parms.append("5/");
            if (aCap.getPropValue_interruptible_event_queue() != null)
            {
               parms.append(aCap.getPropValue_interruptible_event_queue().toString() + "/");
            }
            else
            {
               parms.append("/");
            }
            if (aCap.getPropValue_non_interruptible_event_queue() != null)
            {
               parms.append(aCap.getPropValue_non_interruptible_event_queue().toString() + "/");
            }
            else
            {
               parms.append("/");
            }
            if (aCap.getPropValue_queue_pair() != null)
            {
               parms.append(aCap.getPropValue_queue_pair().toString() + "/");
            }
            else
            {
               parms.append("/");
            }
            if (aCap.getPropValue_completion_queue() != null)
            {
               parms.append(aCap.getPropValue_completion_queue().toString() + "/");
            }
            else
            {
               parms.append("/");
            }            
            // memory_regions is the last field, so no trailing slash is written after it.
            if (aCap.getPropValue_memory_regions() != null)
            {
               parms.append(aCap.getPropValue_memory_regions().toString());
            }
         }      
      }        
      else
      {
         // With no easy setting, the capabilities fall back to code 0 with all five fields empty.
         parms.append(",lhea_capabilities=0/////");
      }
      
      
      if ( PISystemPlanUtils.isTracing() )
            PISystemPlanUtils.cliPopTrace( "PISystemPlanDeployPartition:getHEACapParms: " + parms);   
 
      return parms.toString ().trim();
   }
}
