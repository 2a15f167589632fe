package com.ibm.hmc.ui.profile.createprofile.i5os;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.profile.createprofile.LHEACreateProfPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileMemoryBasicPanelBean;
import com.ibm.hsc.client.PILPARProfileDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the I5OS version of the LHEA bean for create profile
 */
public final class ProfileLHEAI5OSPanelBean extends LHEACreateProfPanelBean{
	/**
	 * The same container instance the tasklet passes to its IO and virtual IO beans; this bean
	 * only writes the HEA type.
	 */
	private final TaggedIOContainer m_taggedIOContainer;
	
	/**
	 * Creates a I5OS LHEA bean, including memory info, for use by the CreateI5OSProfileTasklet.
	 * @param taggedIOContainer  Container with the tagged adapter information
	 * @param bean               The associated profile data bean
	 * @param cecClient          The CEC client
	 * @param memBean            The Memory panel bean
	 */
	public ProfileLHEAI5OSPanelBean(TaggedIOContainer taggedIOContainer, PILPARProfileDataBean bean, PIHSCCECClient cecClient, ProfileMemoryBasicPanelBean memBean){
		super(bean, cecClient, memBean);
		m_taggedIOContainer = taggedIOContainer;
		setBeanName("ProfileLHEAI5OSPanelBean");  //$NON-NLS-1$
	}
	/**
	 * Creates an I5OS LHEA bean, without memory info.
	 * @param taggedIOContainer  Container with the tagged adapter information
	 * @param bean               The associated profile data bean
	 * @param cecClient          The CEC client
	 */
	public ProfileLHEAI5OSPanelBean(TaggedIOContainer taggedIOContainer, PILPARProfileDataBean bean, PIHSCCECClient cecClient){
		super(bean, cecClient);
		m_taggedIOContainer = taggedIOContainer;
		setBeanName("ProfileLHEAI5OSPanelBean");  //$NON-NLS-1$
	}

	/**
	 * Overrides the master save to also handle the adapter tagging information
	 */
	@Override
	public void save() {
		// The base save runs first so getAssignedLHEAs below reflects what the panel has just
		// stored.
		super.save();  //do regular stuff
		
		//and deal with the tagged adapter info
		List<Object> itemList = new ArrayList<Object>();
		Map<?, ?> adapters = getAssignedLHEAs();
		itemList.addAll(adapters.values());
		// updateAll receives the full current set of assigned HEAs; an empty map still passes an
		// empty list for the HEA type.
		m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.HEA, itemList);
		log("  save HEA: " + adapters.values());  //$NON-NLS-1$
		log("  save container: " + m_taggedIOContainer);  //$NON-NLS-1$
	}
}
