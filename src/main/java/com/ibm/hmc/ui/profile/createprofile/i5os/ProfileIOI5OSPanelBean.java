package com.ibm.hmc.ui.profile.createprofile.i5os;

import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.profile.createprofile.ProfileIOPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileMemoryBasicPanelBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class is a modified version of the base feature IO Bean for use by I5OS It extends the base
 * class, and overrides the save operation in order to handle and save the 
 * tagged adapter information for i5os
 */
public final class ProfileIOI5OSPanelBean extends ProfileIOPanelBean{
	/**
	 * Shared with the other I5OS panel beans of the same tasklet, so each bean's save writes its
	 * own IO type into one common container.
	 */
	private final TaggedIOContainer m_taggedIOContainer;
	
	/**
	 * Creates a I5OS version of IO Panel bean, including memory information.
	 * @param taggedContainer The container with the tagged adapter information
	 * @param systemSlots     List of System IO Slots
	 * @param specialSlots    Map of slots
	 * @param newProfileBean  The associated profile data bean
	 * @param memBean         The memory panel bean for this profile
	 */
	public ProfileIOI5OSPanelBean(TaggedIOContainer taggedContainer, List<PIIOSlotDataBean> systemSlots,
			Map<String, PIIOSlotDataBean> specialSlots, PILPARProfileDataBean newProfileBean, ProfileMemoryBasicPanelBean memBean) {
		// The superclass is built first; the tagged container is only stored afterwards and is not
		// used until save.
		super(systemSlots, specialSlots, newProfileBean, memBean);
		m_taggedIOContainer = taggedContainer;
		setBeanName("ProfileIOI5OSPanelBean");  //$NON-NLS-1$
	}

	/**
	 * Creates a I5OS IO panel bean with no memory info.
	 * @param taggedContainer The container with the tagged adapter information
	 * @param systemSlots     List of System IO Slots
	 * @param specialSlots    Map of slots
	 * @param newProfileBean  The associated profile data bean
	 */
	public ProfileIOI5OSPanelBean(TaggedIOContainer taggedContainer, List<PIIOSlotDataBean> systemSlots,
			Map<String, PIIOSlotDataBean> specialSlots, PILPARProfileDataBean newProfileBean) {
		super(systemSlots, specialSlots, newProfileBean); 
		m_taggedIOContainer = taggedContainer;
		setBeanName("ProfileIOI5OSPanelBean");  //$NON-NLS-1$
	}

	/**
	 * Overrides the base class save to handle the adapter tagging information.
	 */
	@Override
	public void save() {
	    //First do the normal save
		super.save();
		
		//And now save the tagged adapter info
		List<Object> requiredAdapterList = new ArrayList<Object>();
		// Values are copied into a fresh List<Object> because updateAll takes a list of plain
		// objects; the slot maps themselves are not handed over.
		requiredAdapterList.addAll(m_requiredSlots.values());

		List<Object> desiredAdapterList = new ArrayList<Object>();
		desiredAdapterList.addAll(m_desiredSlots.values());
		// Required and desired slots go under separate IO types, so the same adapter can appear in
		// both lists without one call overwriting the other.
		m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.IO, requiredAdapterList);
		m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.IO_DESIRED, desiredAdapterList);
		// Logging comes after the container update so the logged container already reflects this
		// save.
		log("  save IO: " + m_requiredSlots);  //$NON-NLS-1$
		log("  save IO Desired: " + m_desiredSlots);  //$NON-NLS-1$
		log("  save container: " + m_taggedIOContainer);  //$NON-NLS-1$
	}

}
