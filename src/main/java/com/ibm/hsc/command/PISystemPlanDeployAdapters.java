package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualLAN;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSI;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSCSIClient;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerial;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualSerialClient;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Deploys the virtual adapters of one partition profile by adding them to the profile with a
 * single "chsyscfg -r prof" call. The command is built once, in the constructor, and run later by
 * deployPartitionProfileAdapters.
 */
public class PISystemPlanDeployAdapters extends PISystemPlanDeployItem implements Serializable{
	public static final String CMD_LINE_BUNDLE ="PIHscCmdLineBundle";
	
	private String							        _partOwnPartID = "";
	private String							        _partOwnProf = "";
	private String							        _sppName = "";
	private int							        _sppID = 0;
	private Vector							        _adaptersList = new Vector();
	private boolean							        _alreadyDeployed = false;
	private String									_vlanConsoleSlot = "";
	private String									_vSCSILoadSourceSlot = "";
	private String									_vSCSIAltRestartDevSlot = "";
	private static final String						server = "server";
	private static final String						client = "client";
	
	//constructor
	public PISystemPlanDeployAdapters(PIActionableItemProfileAdapters	adapters,
			String											mngSystemName,	
			DataStore										store,
			PIHSCCECClient									connection,
			PrintStream										out,
			boolean											buildCommandOnly)
			{

		//constructor parent
		super(adapters.getId(),adapters.getActionText(),adapters.getAdaptersType(),
				mngSystemName, connection, out, buildCommandOnly);
	
		//set Local Vars
		_partOwnPartID = Integer.toString(adapters.getOwningPartitionID());
		_partOwnProf = adapters.getOwningProfileName();
		_sppName = adapters.getSharedProcPoolName();
		_sppID = adapters.getSharedProcPoolID();
		_buildCommandOnly = buildCommandOnly;
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters: " + _partOwnPartID + "," + _partOwnProf);
		}
		
		// set command to deploy for this task
		super.setDeployAction(createCommand(adapters, store));
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters");;		
		}

		return;
	}

	
	
	// try to deploy the profile.  If an error occurs tell the caller
	public PIActionDeployResult deployPartitionProfileAdapters()
	throws PIHscClientException{
		

		
		//Local Defs
		String[]		cmdArray={""};
		String			results ="";
		PIActionDeployResult	resultsObj = null;
	
		
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:deployPartitionProfileAdapters");		
		}


		//deploy the profile adapters
		if (_alreadyDeployed) {
			//Nothing to do really but end operation
			

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:deployPartitionProfileAdapters: already deployed"); 
			}
			// In this path the result code is always 0 with no command run. Per-adapter messages
			// are added only when the command is not in build-only mode.
			resultsObj = new PIActionDeployResult(getItemUID(), 0, "");
			if(!isBuildCommandOnly()){
				//display to user we already deployed
				for(int i = 0; i < _adaptersList.size(); i++)
				{
					PIActionableItem item = (PIActionableItem)_adaptersList.get(i);
					String msg = "";
					String[] args = new String[]{item.getLabel(),_partOwnProf,_partOwnPartID,super.getMngSystemName()};
					msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ALREADYDEPLOYED_VSERIAL", "", args);
					resultsObj.addResultMessage(msg);
				}
			}
			else {
				if (PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PISystemPlanDeployVSerial:deployPartitionProfileVSerial: build only"); 
				}
			}
		} 
		// connect to  CE and get results
		else {
			// In the other path, messages are added only when the command returns 0, and only for
			// children that were not yet implemented, since those are the ones this command added.
			resultsObj = super.addItemAction(); 
			if(resultsObj.getRc()==0 && !isBuildCommandOnly() ){	
				for(int i = 0; i < _adaptersList.size(); i++)
				{
					PIActionableItem item = (PIActionableItem)_adaptersList.get(i);
					if( !item.isImplemented()) {
						String msg = "";
						String[] args = new String[]{item.getLabel(),_partOwnProf,_partOwnPartID,super.getMngSystemName()};
						if(getItemType().equals(PIActionableItemProfileAdapters.getVLANType())){
							msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYED_VLAN", "", args);
						}
						else if(getItemType().equals(PIActionableItemProfileAdapters.getVSCSIType())){
							msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYED_VSCSI", "", args);
						}
						else{
							msg = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOYED_VSERIAL", "", args);
						}
						resultsObj.addResultMessage(msg);
					}
				}
			}
	
		}
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters:deployPartitionProfileAdapters: " + resultsObj.toString());		
		}
		
		return resultsObj;
		
	}
	
	
	//create the command this action will process for deployment
	private String[] createCommand(PIActionableItemProfileAdapters	adapters,
			DataStore store)		 
	{
		
		//Local Defs
		String	cmd = "";
		String	infoParms = "";
		String	sppParms = "";
		String	taggedIO = "";
		String	cmdParms = "";
		String[] cmdArray;
		
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:createCommand");		
		}
		// getAdapterParms must run before taggedIOParms, because scanning the adapters is what
		// fills the console, load source and alternate restart slot fields.
		cmd = getAdapterParms(adapters, store);

		//check to see if anything to process
		if(!cmd.equals("")) {

			//continue setting parms
			infoParms = getInfoParms();
			sppParms = getSPPParms();
			taggedIO = taggedIOParms();
			//build parms into a final string
			cmdParms = infoParms + sppParms + cmd + taggedIO;

			//set up command array
			String[] cmdTempArray = new String[]{"chsyscfg", "-r", "prof", "-m", super.getMngSystemName(),
					"-i",cmdParms};
			cmdArray = cmdTempArray;

			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:createCommand: " + cmdArray);		
			}
			
		}
		// nothing to do so set flag that item processed and already done
		else {
			_alreadyDeployed = true;
			if (PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:createCommand: no adapter command");		
			}
			// This placeholder is set as the deploy action when nothing needs to run.
			// deployPartitionProfileAdapters then checks _alreadyDeployed and does not call
			// addItemAction.
			String[] cmdTempArray = new String[]{"DEFAULTED"};
			cmdArray = cmdTempArray;
		}

		return cmdArray;
	}

	
	
	
	//Build the group of parameters which identify the current deployed partition
	private String getInfoParms() {
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:getInfoParms");
		}
		String returnVal = "lpar_id=" + _partOwnPartID + ",name=" + _partOwnProf;
		if (PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters:getInfoParms: " + returnVal);
		}
		return returnVal;
	}
	
   	//Build the shared proc pool parms
  	private String getSPPParms() {

  		if (PISystemPlanUtils.isTracing()) {
  			PISystemPlanUtils.cliPushTrace("0SK PISystemPlanDeployAdapters:getSPPParms");
  		}
  		String returnVal = "";
	
  		// A negative pool ID leaves the pool clause out, so the profile keeps its current pool. ID
  		// 0 is still sent.
  		if (_sppID >= 0) {
  			returnVal =  ",shared_proc_pool_id="+ _sppID;
  		}
  		if (PISystemPlanUtils.isTracing()) {
  			PISystemPlanUtils.cliPopTrace("0SK PISystemPlanDeployAdapters:getSPPParms returning:" + returnVal);
  		}
  		return returnVal;
  	}
    
   //Build the tagged IO parms if they exist
    private String taggedIOParms() {
    	if (PISystemPlanUtils.isTracing()) {
    		PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:taggedIOParms");
    	}
		
    	StringBuffer taggedIO = new StringBuffer();
    	String consoleParm="";
    	// check to see if we have a console slot
    	if (!_vlanConsoleSlot.equals("")) {
    		if (PISystemPlanUtils.isTracing()) {
    			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:taggedIOParms: vlan is console_slot=" + _vlanConsoleSlot); 
    		}
    		taggedIO.append(",console_slot=" + _vlanConsoleSlot);
    		
    	}
    	// check to see if scsi selector was chosen
    	if(!_vSCSILoadSourceSlot.equals("")) {
    		if (PISystemPlanUtils.isTracing()) {
    			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:taggedIOParms: vlan is load_source_slot=" + _vSCSILoadSourceSlot); 
    		}
    		taggedIO.append(",load_source_slot=" + _vSCSILoadSourceSlot);
    	}
    	// check to see if alt_restart device is selected
    	if(!_vSCSIAltRestartDevSlot.equals("")) {
    		if (PISystemPlanUtils.isTracing()) {
    			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:taggedIOParms: vlan is alt_restart_device_slot=" + _vSCSIAltRestartDevSlot); 
    		}
    		taggedIO.append(",alt_restart_device_slot=" + _vSCSIAltRestartDevSlot);
    	}
    	String returnVal = taggedIO.toString();
    	if (PISystemPlanUtils.isTracing()) {
    		PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters:taggedIOParms: " + taggedIO);
    	}
    	return returnVal;
    }
    

    // build the adapter parms passed to the chsyscfg command
	private 
    String getAdapterParms(PIActionableItemProfileAdapters	adapter,
    		DataStore									store )
    {

    	// Local Definitions
    	StringBuffer							adapterString = new StringBuffer();
    	int										index = 0;
    	String									cmd="";
    	String									adaptersType ="";
    	VirtualLAN								vLAN;
    	PIActionableItemProfileVLAN				vLANi;
    	VirtualSCSI								vSCSI;
    	PIActionableItemProfileVSCSI			vSCSIi;
    	VirtualSerial							vSerial;
    	boolean									serialDeployed =false;
    	PIActionableItemProfileVSerial			vSerialI;
    																										
    	if (PISystemPlanUtils.isTracing()) {
    		PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:getAdapterParms");
    	}
    	
    	// determine type of adapters  
    	adaptersType = adapter.getAdaptersType();

    	// Each child is one adapter. All children share the adapter type of the parent item, so
    	// the type is read once, before the loop.
    	_adaptersList = adapter.getChildren();
    	for (index = 0; index < _adaptersList.size(); index++)
    	{     
    		PIActionableItem item = (PIActionableItem)_adaptersList.get(index);
    		// if this is a VLAN
    		if (adaptersType.equals(PIActionableItemProfileAdapters.getVLANType()))
    		{
    			if(!item.isImplemented() )
    			{
    				vLAN = (VirtualLAN)store.getSystemObject(item.getId());
    				// Entries are comma separated, so a comma is added only when some entry was
    				// already appended. Implemented adapters add nothing.
    				if(adapterString.length() > 0) {
    					adapterString.append(",");
    				}
    			
	    			adapterString.append(getVLANConParms(vLAN));
    			}
    			
    			
    			//need to add string last
    			if(index+1==_adaptersList.size()){
    				if(!_buildCommandOnly) {
    					// "+=" adds to the profile's existing adapters instead of replacing them.
    					// The quotes keep the inner commas inside one value of -i. When the
    					// command is written to a file, the quotes are escaped with backslashes.
    					cmd = ",virtual_eth_adapters+=\"" + adapterString.toString() +"\""; //add double quotes around String when programmatic execution
    						
    				} else {
    					cmd = ",virtual_eth_adapters+=\\\"" + adapterString.toString()+"\\\""; //add escaped (with backslashes) double quotes around String when sending to flat file
    				}
    			}	
    			
    			//check to see if this is console VLAN
    			vLANi = (PIActionableItemProfileVLAN)item;
    			if(vLANi.isConsole()) {
    				_vlanConsoleSlot = Integer.toString(vLANi.getSlot());
    				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getAdapterParms: found adapter with  "+
    						_vlanConsoleSlot +" as console ");
    			}
    		}
    		else if (adaptersType.equals(PIActionableItemProfileAdapters.getVSCSIType())){
    			if(!item.isImplemented() )
    			{
    				vSCSI = (VirtualSCSI)store.getSystemObject(item.getId());
    				if(adapterString.length() > 0) {
    					adapterString.append(",");
    				}
    				
	    			adapterString.append(getVSCSIConParms((PIActionableItemProfileVSCSI)item, vSCSI));
    			}
    			
    			
    			//need to add string last
    			if(index+1==_adaptersList.size()){
    				if(!_buildCommandOnly){
    					cmd = ",virtual_scsi_adapters+=\"" + adapterString.toString()+ "\"";
    				}
    				else{
    					cmd = ",virtual_scsi_adapters+=\\\"" + adapterString.toString()+ "\\\"";
    				}
    				
    			}
    			
    			//check to see if this is alt restart device or load source
    			vSCSIi = (PIActionableItemProfileVSCSI)item;
    			// When more than one child has the same flag, the last one wins.
    			if(vSCSIi.isLoadSource()) {
    				_vSCSILoadSourceSlot = Integer.toString(vSCSIi.getSlot());
    				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getAdapterParms: found adapter with  "+
    						_vSCSILoadSourceSlot +" as load source ");
    			}
    			if(vSCSIi.isAltRestart()) {
    				_vSCSIAltRestartDevSlot = Integer.toString(vSCSIi.getSlot());
    				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getAdapterParms: found adapter with  "+
    						_vSCSIAltRestartDevSlot +" as alt console ");
    			}
    		}
    		// if this is Virtual Serial
    		else{
    			if(!item.isImplemented() )
    			{
    				vSerial = (VirtualSerial)store.getSystemObject(item.getId());
    				vSerialI = (PIActionableItemProfileVSerial)item;
    				
    				// The default virtual serial adapter is skipped, so it never enters the list
    				// and never sets serialDeployed.
    				if (vSerialI.isDefault()){
						if (PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters: default Vserial already deployed.");		
						}
						
	    			}
	    			else {
	    				serialDeployed =true;
	    				if(adapterString.length() > 0) {
	    					adapterString.append(",");
	    				}
	    				adapterString.append(getVSerialConParms(vSerialI, vSerial));
	    			}
    			}
    			
    			
    			
    			//need to add string last
    			if(serialDeployed){
    				if(!_buildCommandOnly){
    					cmd = ",virtual_serial_adapters+=\"" + adapterString.toString()+ "\"";
    				}
    				else{
    					cmd = ",virtual_serial_adapters+=\\\"" + adapterString.toString()+ "\\\"";
    				}
    				
    			}
    		}
    		
    	}
    		
    	if (PISystemPlanUtils.isTracing())
    	{
    		PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters:getAdapterParms: " + cmd);		
    	}
    		    	
    	return(cmd);
    		}	


    // get the data in order for Virtual LAN information to be added
    // to the chsyscfg create profile command
    private  
    String getVLANConParms	(VirtualLAN									item)
    {
			// get the correct format of string for virtual lan
			// slot_num/is_ieee/port_vlan_id/addl_vlan_ids/is_trunk/
			//     is_trunk_and-required
    		
    		// local definitions
    		String							vLANParms = "";
    		String							slot = "";
    		String							isIEEE="";
    		String							portVLANID = "";
    		String							addtlVLANIDs = "";
    		String							isTrunk = "";
    		String							isTrunkRequired = "";
    		
    		
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:getVLANConParms");
    		}

    		
    		// cmdQuote wraps the whole entry, and quote wraps only the trunk priority list. In
    		// programmatic mode an entry looks like ""2/1/1/10,20/0/1"", and the doubled quotes
    		// keep the inner commas of the additional IDs inside that entry.
    		String quote = "";
    		String cmdQuote = "";
    		if(!_buildCommandOnly){
    			quote = Character.toString('"');
    			cmdQuote = quote + quote;
    		} else {
    			quote = Character.toString('\\') +Character.toString('"');
    			cmdQuote = quote + quote;
    		}
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getVLANConParms:stop 0");
    		}
    		
    		// check the isIEEE flag
    		if (item.getPropValue_ieee802_1Q())
    		{
    			isIEEE = "1";
    		}
    		else
    		{
    			isIEEE = "0";
    		}
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getVLANConParms:stop 1");
    		}
    		
    		// now work with the trunk priority setting
    		// if trunk priorities are given, the trunk field becomes
    		// "a,b,c"  a form of comma delimited list.
    		if (item.getPropValue_trunk() )
    		{
    			//set Trunk to true
    			isTrunk = "1";

    			StringBuffer trunkList = new StringBuffer();
    			
    			if (item.getPropValues_trunkpriority() != null)
    			{
    				List trunkl = item.getPropValues_trunkpriority();
    				
    				// first add the leading quote 
    				trunkList.append(quote);
    				
    				if (PISystemPlanUtils.isTracing())
    				{
    					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getVLANConParms: list start " + trunkList.toString().trim());
    				}
    				
    				// iterate through the list and separate by comma
    				for (int i = 0; i < trunkl.size(); i++) 
    				{
    					if(i!=0)
    					{
    						trunkList.append(",");
    					}
    					trunkList.append(((Integer) trunkl.get(i)).toString());
    					PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getVLANConParms: added " + trunkList.toString().trim());
    				}
    				
    				// add the end quote
    				trunkList.append(quote);
    				
    				//set and trim
    				
    				isTrunk = trunkList.toString().trim(); 
    				PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters:getVLANConParms: trunk is " + isTrunk);
    				
    			}
    		}
    		else 
    		{
    			//set as never trunk 
    			isTrunk = "0";
    		}
    		
    		// lastly first set required flag
    		if (item.getPropValue_required())
    		{
    			isTrunkRequired = "1";
    		}
    		else
    		{
    			isTrunkRequired = "0";
    		}
    		
    		// need to add the additional ids
    		StringBuffer additionalVIDList = new StringBuffer();
    		
    		// A null additional ID list gives an empty field, for example "2/0/1//0/0".
    		if (item.getPropValues_additionalids() != null)
    		{
    			List vlanae = item.getPropValues_additionalids();
    			
    			for (int i = 0; i < vlanae.size(); i++) 
    			{
    				if(i!=0)
    				{
    					additionalVIDList.append(",");
    				}
    				additionalVIDList.append(((Integer) vlanae.get(i)).toString());
    			}
    		}
    		
    		// get the slot id
    		slot = item.getPropValue_slot().toString();
    		
    		//now build the string to pass on
    	     
    		StringBuffer conParms= new StringBuffer();
    		// The field order is slot/is_ieee/port_vlan_id/addl_vlan_ids/is_trunk/is_required. The
    		// port VLAN ID comes from getPropValue_id.
    		conParms.append(cmdQuote
    				+ slot + "/"
    				+ isIEEE + "/"
    				+ item.getPropValue_id().toString() + "/"
    				+ additionalVIDList +"/"
    				+ isTrunk +"/"
    				+ isTrunkRequired + cmdQuote);
    					
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters:getVLANConParms: " + conParms);
    		}
    		
    		return conParms.toString().trim();
    	}

    	// get the data in order for Virtual SCSI information to be added
    	// to the chsyscfg create profile command
    	private 
    	String getVSCSIConParms	(PIActionableItemProfileVSCSI				item,
    			VirtualSCSI											scsi)
    	{
    		// get the correct format of string for virtual SCSI
    		// slot_num/client_or_server/remote_lpar_id/remote_lpar_name/remote_slot_num/is_required
    		
    		// Local Definitions
    		String										clientOrServer = "";
    		String										isRequired = "";
    		String										remoteLPARID = "";
    		String										remoteSlot = "";
    		StringBuilder								conParms;
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:getVSCSIConParms");
    		}
    		
    		// first set the remote part and slot
    		if (item.getRefPartID() != -1)
    		{
    			// set the values from the item
    			remoteLPARID = Integer.toString(item.getRefPartID());
    			remoteSlot = Integer.toString(item.getRefSlot());
    		}
    		else
    		{
    			// set these values as any
    			remoteLPARID = "any";
    			remoteSlot = "any";
    		}
    		
    		// set client or server
    		if (scsi instanceof VirtualSCSIClient)
    		{
    			clientOrServer = client;
    		}
    		else
    		{
    			clientOrServer = server;
    		}

    		if (scsi.getPropValue_required())
    		{
    			isRequired = "1";
    		}
    		else
    		{
    			isRequired = "0";
    		}
    		
    		// build the string parms
    		conParms = new StringBuilder();
    		// For example, slot 3 as a client, with remote partition 5, remote slot 2 and
    		// required, gives "3/client/5//2/1". The empty field is the remote partition name.
    		conParms.append(scsi.getPropValue_slot().toString()
    				+ "/"
    				+ clientOrServer + "/"
    				+ remoteLPARID + "/"
    				+ "/"   //no remote lpar name, so add extra slash
    				+ remoteSlot + "/"
    				+ isRequired);
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters:getVSCSIConParms: " + conParms);
    		}
    		
    		
    		return conParms.toString();
    	}
    	
    	// get the data in order for Virtual Serial information to be added
    	// to the chsyscfg create profile command
    	private 
    	String getVSerialConParms	(PIActionableItemProfileVSerial				vSerialI,
    			VirtualSerial											vSerial)
    	{
    		// get the correct format of string for virtual Serial
    		// slot_num/client_or_server/supports_hmc/remote_lpar_id/remote_lpar_name/remote_slot_num/is_required
    		
    		// Local Definitions
    		String										clientOrServer = "";
    		String										supportsHMC = "";
    		String										isRequired = "";
    		String										remoteLPARID = "";
    		String										remoteSlot = "";
    		StringBuilder								conParms;
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliPushTrace("PISystemPlanDeployAdapters:getVSerialConParms");
    		}
    		
    		// first set the remote part and slot
    		if (vSerialI.getRefPartID() != -1)
    		{
    			// set the values from the item
    			remoteLPARID = Integer.toString(vSerialI.getRefPartID());
    			remoteSlot = Integer.toString(vSerialI.getRefSlot());
    		}
    		else
    		{
    			// set these values as any
    			remoteLPARID = "any";
    			remoteSlot = "any";
    		}
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliAddTrace("PISystemPlanDeployAdapters: refID and slot: " + remoteLPARID + "," +remoteSlot);
    		}
    		
    		// Although the variable is named supportsHMC, this is the adapter's slot value, and it
    		// fills the slot_num field below.
    		supportsHMC = vSerial.getPropValue_slot().toString();
    		
    		// set client or server
    		if (vSerial instanceof VirtualSerialClient)
    		{
    			clientOrServer = client;
    		}
    		else
    		{
    			clientOrServer = server;
    		}

    		if (vSerial.getPropValue_required())
    		{
    			isRequired = "1";
    		}
    		else
    		{
    			isRequired = "0";
    		}
    		
    		// build the string parms
    		conParms = new StringBuilder();
    		// For example, slot 0 as a server, with no reference and required, gives
    		// "0/server/0/any//any/1". Here the third field is supports_hmc, which is fixed at 0.
    		conParms.append(supportsHMC
    				+ "/"
    				+ clientOrServer + "/"
    				+ "0"   //supports_hmc is always off
    				+ "/"
    				+ remoteLPARID + "/"
    				+ "/"   //no remote lpar name, so add extra slash
    				+ remoteSlot + "/"
    				+ isRequired);
    		
    		if (PISystemPlanUtils.isTracing())
    		{
    			PISystemPlanUtils.cliPopTrace("PISystemPlanDeployAdapters:getVSerialConParms: " + conParms);
    		}
    		
    		
    		return conParms.toString();
    	}

    
}
