package com.ibm.hmc.ui.profile.createprofile.i5os;

import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.profile.createprofile.ProfileVirtualIOPanelBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * i5OS virtual IO bean whose save only pushes required virtual SCSI client adapters into the
 * tagged container; the base save is not called here.
 */
public final class ProfileVirtualIOI5OSPanelBean extends ProfileVirtualIOPanelBean{

	private final TaggedIOContainer m_taggedIOContainer;
	/**
	 * Kept as the passed reference, not copied, so adapters added to the map before save are seen
	 * by getSCSI.
	 */
	private final Map<Integer, PIVirtualSlotDataBean> m_adapterMap;
	
	/**
	 * Creates an i5OS-specific Virtual IO Panel bean, which tracks adapter tagging.
	 * @param ioMap              The Map of virtual adapters to be managed
	 * @param taggedIOContainer  The container with the tagged adapter information
	 */
	public ProfileVirtualIOI5OSPanelBean(Map<Integer, PIVirtualSlotDataBean> ioMap, TaggedIOContainer taggedIOContainer) {
	    m_taggedIOContainer = taggedIOContainer;
	    m_adapterMap = ioMap;
	}
	
	
	/**
	 * Replaces the base save entirely; any saving the base class does is not performed by this
	 * bean.
	 */
	@Override    
	public void save(){
		log("-> save");
		//only the required SCSI client adapters go into the tagged adapter container
		m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.VIO, getSCSI());
		log("<- save");
	}
	
	/**
	 * Return a List of PIVirtualSCSIDataBean representing all the required SCSI Client adapters
	 * in the virtual adapter map.
	 * @return the required SCSI client adapters
	 */
	private List<Object> getSCSI(){
		List<Object> result = new ArrayList<Object>();
		// All three checks must hold: server adapters, desired-only adapters and non-SCSI virtual
		// slots are left out.
		for(PIVirtualSlotDataBean bean : m_adapterMap.values()){
			if(bean instanceof PIVirtualSCSIDataBean){
				PIVirtualSCSIDataBean scsiAdapter = (PIVirtualSCSIDataBean) bean;
				if(scsiAdapter.isRequiredSlot()){
					if(scsiAdapter.isClientAdapter()){
						result.add(scsiAdapter);
					}
				}
			}
		}
		// Empty when the map has no required SCSI client adapters, which still updates the VIO
		// type with an empty list.
		return result;
	}

}
