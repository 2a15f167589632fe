/*
 * Builds and runs the command that deploys one backing device of a virtual I/O server partition
 * from a system plan. The constructor records the partition name and id and fetches a fresh data
 * store. It then checks that the disk-based and SAN-volume-based physical volumes can be found,
 * throwing with the list of missing ones if not. Next it fills a parameter map through
 * createConfigObject and only then forms the command text with formViosCommand, which reads that
 * map. deployBD runs the item through the inherited viosDeployItemAction and turns a null result,
 * a nonzero return code or build-only mode into an exception; otherwise it adds a success message.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.ViosUtils;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalEntity;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.StoragePool;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.vSCSIVolumeMapping;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable deploy item for a backing device; its only per-instance state here is the partition
 * id string, and everything else goes through the superclass.
 */
public class PISystemPlanVIOSDeployBD extends PISystemPlanVIOSDeployItem implements Serializable {

	/**
	 * Partition id as a decimal string, such as "5" for id 5. It is handed to the superclass and
	 * used as the second replacement in every error and success message.
	 */
	private String mPartId;
	private static final String label = "BD";
	/**
	 * Code passed to formViosCommand at the end of the constructor.
	 */
	private static final short cmdcode = 104;
	/**
	 * Keys of the map built by createConfigObject. A non-null map holds either STORAGEPOOL and
	 * BDSIZE, plus LVNAME when the logical volume has a name, or SLOT_SIZE_MODEL with no pool.
	 * SLOT is always present and VTDNAME is present when the mapping names one.
	 */
	private static final String STORAGEPOOL = "storagepool";
	private static final String SLOT_SIZE_MODEL = "slot:size:model";
	private static final String BDSIZE = "bdsize";
	private static final String SLOT = "slot";
	private static final String VTDNAME = "vtdname";
	private static final String LVNAME = "lvname";
	private String[] insufficientparametersfordisplay = null;

	public PISystemPlanVIOSDeployBD(PIActionableItemVIOSBD ai, String filename, PIActionHandle ah,
			DataStore mngSystemDataStore, PIHSCCECClient client, PrintStream printStream, boolean buildCommandOnly, OSInstallStatusMessageStore statusVecs) 
				throws PIHscClientException{

		// The label "BD" and the partition name go to the superclass together with the streams,
		// client and status store.
		super(ai, filename, client, mngSystemDataStore, printStream, buildCommandOnly,	label, ah,statusVecs, ai.getPartitionName());
		
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployBD:constructor");

		super.setpartitionName(ai.getPartitionName());
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:constructor" + "partitionname " + ai.getPartitionName());
		
		mPartId = Integer.toString(ai.getPartitionId());
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:constructor" + "mPartId " + mPartId);
		
		super.setPartitionID(mPartId);
		/*
		 * Get the latest data store
		 */
		getRefreshedDataStore();
		int partId = Integer.parseInt(mPartId);
		
		// Both the constructor's data store and the one now held by the superclass are passed in.
		// The returned list holds location code strings of disks that were not matched.
		List unfoundLocCodeList = validateDiskBasedPhysicalVolumes(mngSystemDataStore, this.getMngSystemDataStore());
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:constructor" + "UNFOUND Disks size " + unfoundLocCodeList.size());

		// The missing codes are joined with a trailing separator, so "U1" and "U2" give "U1 , U2 ,
		// ", and the partition name is the second replacement.
		if (unfoundLocCodeList.size() > 0){
			StringBuffer strbuf = new StringBuffer();
			for (int i = 0; i < unfoundLocCodeList.size(); i++){
				String locCode = (String) unfoundLocCodeList.get(i);
				strbuf.append(locCode + " , ");
			}
			// UNFOUND Disks
			String[] replstrings = new String[] {strbuf.toString(), getpartitionName()};

			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_VIOS_DISK_NOT_FOUND", replstrings);
		}
		
		try {
			// This list holds Integer ids rather than location codes, so the loop below casts to
			// Integer.
			unfoundLocCodeList = validateSANVolumeBasedPhysicalVolumes(mngSystemDataStore, this.getMngSystemDataStore());
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:constructor" + "UNFOUND Disks size " + unfoundLocCodeList.size());

			if (unfoundLocCodeList.size() > 0){
				StringBuffer strbuf = new StringBuffer();
				for (int i = 0; i < unfoundLocCodeList.size(); i++){
					Integer luId = (Integer) unfoundLocCodeList.get(i);
					strbuf.append(luId.toString() + " , ");
				}
				String[] replstrings = new String[] {strbuf.toString(), getpartitionName()};

				throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_VIOS_SANVOLUME_NOT_FOUND", replstrings);
			}
		} catch (PIHscClientException e) {
			throw e;
		}
		
		try {
			// This must run before formViosCommand, since that call reads the map this method
			// sets.
			createConfigObject(ai, mngSystemDataStore);
		} catch (PIHscClientException e1) {
			throw e1;
		}
		
		// This needs the config map set by createConfigObject, which may be null when the device
		// has no supported layout.
		String viocli = super.formViosCommand(cmdcode);
		setVIOCLI(viocli);

		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployBD:constructor");

	}

	/**
	 * Returns the result only when the command ran with return code 0 and build-only mode is off.
	 * Every other outcome throws IVM_BD_DEPLOY_ERROR with partition name, id, system name and a
	 * reason.
	 */
	public PIActionDeployResult deployBD() throws PIHscClientException {

		String[] replstrings = {""};
		String resultstr = "";
		
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployBD:deployBD");

		PIActionDeployResult result = viosDeployItemAction();
		
		// A null result carries no messages, so the fixed text "command error" is used as the
		// reason.
		if (result == null){
			replstrings = new String[] {getpartitionName(), mPartId, getMngSystemName(), "command error"};
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployBD:deployBD: command error");
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_BD_DEPLOY_ERROR", replstrings, null);
		} else 
			if (result.getRc()!=0 || isBuildCommandOnly())  {
			resultstr = (String)result.getResultMessages().elementAt(0);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace(": " + resultstr);
			replstrings = new String[] {getpartitionName(), mPartId, getMngSystemName(), resultstr};
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_BD_DEPLOY_ERROR", replstrings, null);
		} 
		else {
			// The success text is built from partition name, id and system name, then added to the
			// result that is returned.
			String message = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
					"IVM_CSDML_FILE_DEPLOYED_VIOS_BD", "",
					new String[] {this.getpartitionName(), mPartId, getMngSystemName()});
			
			result.addResultMessage(message);
			if (PISystemPlanUtils.isTracing()){
				PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployBD : " + message);
			}
		
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployBD:deployBD");
			return result;
		}
	}
	
	/**
	 * Fills a map of command parameters for this backing device. Any exception is passed to the
	 * caller as a PIHscClientException.
	 */
	private void createConfigObject (PIActionableItemVIOSBD ai, DataStore mngSystemDataStore) throws PIHscClientException
	{

		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployBD:createConfigObject");
		try{
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject getting backing device from confg item with id "+ ai.getId());

			// The actionable item's id is looked up in the plan's data store. A missing or
			// non-BackingDevice object fails here and is wrapped by the outer catch as
			// IVM_BD_DEPLOY_ERROR.
			BackingDevice bd =(BackingDevice)mngSystemDataStore.getSystemObject(ai.getId());

			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject backing device from confg item with id "+ ai.getId()+" is " + bd.getID());

			List vscsilist;
			// The redundant device is only used later, to decide whether SAN volume attributes are
			// changed.
			BackingDevice redundantBD = null;
			if(bd.getReference_BackingDevice_RedundantBackingDevice() != null)
				redundantBD = bd.getReference_BackingDevice_RedundantBackingDevice();
			// These are the vSCSI volume mappings that point at this backing device.
			vscsilist=bd.getReverseRefs(LogicalEntity.CATEGORY, "vSCSIVolumeMapping");

			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject vscsilist is "+ vscsilist);

			// This takes the first mapping only. An empty list throws here and is passed on by the
			// outer catch.
			vSCSIVolumeMapping vscsiVolumeMapping = 
				(vSCSIVolumeMapping) ((Reference)vscsilist.get(0)).get_systemObject();

			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject"+
						"vscsivolumemapping uid is "+ai.getId() +
						"vscsivolumemapping system object is "+vscsiVolumeMapping);

			HashMap configmap = new HashMap();
			// Starts true and is cleared only when no storage pool matches the logical volume's
			// volume group.
			boolean foundParent=true;
			StoragePool storagePool = null;
			LogicalVolume lv = null;
			Integer lvSize=null;
			String lvName = null;
			VolumeGroup logVol = null;
			
			/*
			 * Check if lv & parent VG exists.
			 */
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject  643145" +
						" getting logical volume from backing device with id "+bd.getID());

			// The logical volume's parent is cast to VolumeGroup. Its size and name are kept for
			// BDSIZE and LVNAME.
			lv = bd.getReference_LogicalVolume_LogicalVolumeBackingDevice();
			if(lv != null) {
				logVol = (VolumeGroup)lv.getParent();
				lvSize=lv.getPropValue_size();
				lvName = lv.getPropValue_name();
			}
			if (PISystemPlanUtils.isTracing()) {
		      PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject  643145" +
		      " HAVE logical volume from backing device with id "+bd.getID());
			}
	      	
			if (PISystemPlanUtils.isTracing()) {
			      PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject  643145" +
			      " getting " +
			      " storage pool list using dt.getSystemObjects(StoragePool.CATEGORY, StoragePool.TYPE)");				
			}
		    // All storage pools known to the data store are searched for the one tied to the
		    // logical volume's group.
		    List storagePools = mngSystemDataStore.getSystemObjects(StoragePool.CATEGORY, "StoragePool");
			if (storagePools != null) {
				if (PISystemPlanUtils.isTracing()) {
		          PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject  643145" +
		          " HAVE storage pool list with "+storagePools.size()+ " entries ");				
				}
			}
			else {
				if (PISystemPlanUtils.isTracing()) {
			          PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject  643145" +
			        	      " storage pool list was null - has no entries ");				
				}
			}
			if (storagePools != null) {
				for(int j = 0; j < storagePools.size(); j++) {
					StoragePool sp = (StoragePool)storagePools.get(j);
					// This is an identity comparison. When there is no logical volume, no pool
					// matches.
					if(logVol != null && sp.getReference_VolumeGroup_AssociatedVolumeGroup() == logVol) {
						storagePool = sp;
						break;
					}
				}
			}
			if(storagePool != null)
				configmap.put(STORAGEPOOL, storagePool.getPropValue_name());
			else //if the storage pool doesn't exist on target VIOS, no storage pool name is sent
				foundParent=false;

	       	SANVolume sv = null;
	       	Disk phVol = null;
	       	// A physical volume may point at a local disk, a SAN volume or both. A disk takes
	       	// priority in the branches below.
	       	PhysicalVolume pv = bd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice();
			if(pv != null) {
		      phVol = pv.getReference_Disk_AssociatedDisk();
		      sv = pv.getReference_SANVolume_AssociatedSANVolume();
			}

			// Exactly one of a physical volume or a logical volume in a storage pool is expected
			if (((phVol != null || sv != null) && foundParent)
				|| phVol == null && sv == null && !foundParent) {
				// Both paths, a device with a pool plus a disk or SAN volume, or one with neither,
				// leave the map null.
				setConfigObjectMap(null);
				if (PISystemPlanUtils.isTracing()) 
					PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployBD:createConfigObject: null");

				return;
			}
			
			
	       	// A disk with no location code gets one from getSASDiskLocCode instead.
	       	if(phVol != null) {
	       		String slotSize;
	       		String physName = phVol.getPropValue_location_code();
	       		if (physName == null){
	       			physName = PISystemPlanUtils.getSASDiskLocCode(phVol);
	       		}
		       	 Integer size = phVol.getPropValue_size();
	       		// For example, location "P1-D3" and size 300 give "P1-D3:300". A null size throws
	       		// and is passed on by the outer catch.
	       		slotSize = physName + ":" + size.toString();
	       		if (PISystemPlanUtils.isTracing()) 
					PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject Storing " +
							"slotSize is  " + slotSize);

	       		configmap.put(SLOT_SIZE_MODEL, slotSize);
	       	} else if (sv != null){
				// changeAttributes runs when there is a redundant device or when the
				// reverse-reference lookup returns any list, even an empty one, since only null is
				// checked.
				if ((redundantBD != null) || bd.getReverseRefs(BackingDevice.CATEGORY, "BackingDevice") != null){
		    		try {
		    			if (PISystemPlanUtils.isTracing()) 
		    				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject "+"Trying to change attribute for " + 
		    					sv.getPropValue_location_code());
		       			changeAttributes(sv);
		       			if (PISystemPlanUtils.isTracing()) 
		       				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject "+"Attribute change for " + 
		    					sv.getPropValue_location_code() + " succeeded");
		    		}catch (PIHscClientException e){
		       			if (PISystemPlanUtils.isTracing()) 
		       				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject "+"Exception when trying to change FC and SV attributes for san volume " + 
		    					sv.getPropValue_location_code() + " Exception is " + e.getMessage());
		    			// This rethrow, and the wrapped one below, is passed on to the caller by the
		    			// enclosing catch.
		    			throw e;
		    		}
		    		catch (Exception e){
		    			if (PISystemPlanUtils.isTracing()) 
		    				PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployBD:createConfigObject "+"Exception when trying to change FC and SV attributes for san volume " + 
		    					sv.getPropValue_location_code() + " Exception is " + e.getMessage());
		    			String strb[] = new String[1];
		    			strb[0] = sv.getPropValue_location_code();
		    			throw new PIHscClientException("8016", "PIHscCmdLineBundle","VIOS_UNABLE_TO_PROVISION_MPIO_SANVOLUME_ATTRIBUTE_CHANGE_FAILED", strb);
		    		}
		       	}
	       		// The entry is the location code and size joined by a colon. A null size throws on
	       		// intValue and is wrapped by the outer catch.
	       		Integer size;
	       		size = sv.getPropValue_size();
	       		String slotSize;
	       		String physName = sv.getPropValue_location_code();
	       		slotSize = physName + ":" + size.intValue();
	       		if (PISystemPlanUtils.isTracing()) 
					PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeploySP:createConfigObject Storing " +
							"slotSize[] is  " + slotSize);

	       		configmap.put(SLOT_SIZE_MODEL, slotSize);
	       	} else {
	       		// Here the device is a logical volume in a found pool. Size 1024 gives "1024", and
	       		// a logical volume without a size gives an empty string.
	       		String bdSize;
	       		if(lvSize != null)
	       			bdSize  = Integer.toString(lvSize.intValue());
	       		else
	       			bdSize = new String();

	       		configmap.put(BDSIZE, bdSize);
	       	}

	        // A missing server adapter or slot throws here, which is also passed on.
	        String nameSlot = Integer.toString(vscsiVolumeMapping.getReference_VirtualSCSIServer_VSCSIServerAdapter()
	        		.getPropValue_slot().intValue());
	        // The adapter's slot number is passed with the system and partition names to
	        // ViosUtils.getDrc_Name, and its result is stored as SLOT.
	        nameSlot = ViosUtils.getDrc_Name(nameSlot, 
            		3, getMngSystemName(), getpartitionName());
	        configmap.put(SLOT, nameSlot);

	        
	       	String targetDevice = vscsiVolumeMapping.getPropValue_virtual_target_device_adapter_name();
	       	if(targetDevice != null)
	       		configmap.put(VTDNAME, targetDevice);
	        
	       	// LVNAME is sent only alongside a storage pool, so a map without STORAGEPOOL never
	       	// carries a logical volume name.
	       	if(lvName != null && foundParent)
	       		configmap.put(LVNAME, lvName);
	       	
	        // The map becomes visible only after every entry is in place, so a failure above never
	        // leaves a partly built map.
	        setConfigObjectMap(configmap);
		}catch (Exception e1){
			if (PISystemPlanUtils.isTracing()) 
				PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployBD:createConfigObject: in the catch for exception >> " + e1.getMessage());
			setConfigObjectMap(null);
			if (e1 instanceof PIHscClientException)
				throw (PIHscClientException) e1;
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_BD_DEPLOY_ERROR",
					new String[] {getpartitionName(), mPartId, getMngSystemName(), e1.toString()});
		}

		// This trace pop runs only when the map was stored; the null-map return and the catch each
		// pop their own trace.
		if (PISystemPlanUtils.isTracing()) 
			PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployBD:createConfigObject");
	}
}
