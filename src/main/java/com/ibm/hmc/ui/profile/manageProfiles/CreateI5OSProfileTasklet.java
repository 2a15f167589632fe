package com.ibm.hmc.ui.profile.manageProfiles;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.common.vio.VIORule;
import com.ibm.hmc.ui.profile.createprofile.CreateLparProfileTasklet;
import com.ibm.hmc.ui.profile.createprofile.ProfileMemoryBasicPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileTagPanelBean;
import com.ibm.hmc.ui.profile.createprofile.i5os.ProfileIOI5OSPanelBean;
import com.ibm.hmc.ui.profile.createprofile.i5os.ProfileLHEAI5OSPanelBean;
import com.ibm.hmc.ui.profile.createprofile.i5os.ProfileVirtualIOI5OSPanelBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;

import java.util.List;

/**
 * This tasklet implements the Create Profile option for Partition Profiles
 * for I5OS partitions. It overrides the base feature tasklet to provide
 * the specialized I5OS panels that know how to work with adapter tagging.
 *
 * Rule configurations: 
 *       On Eclipz systems, VSCSI and VFC client adapter rules are added.
 */
public final class CreateI5OSProfileTasklet extends CreateLparProfileTasklet {
	
	/**
	 * One container per tasklet, shared by the IO, virtual IO, HEA and tag panel beans so the tag
	 * panel sees what each of them saves.
	 */
	private final TaggedIOContainer m_taggedIOContainer;
	
    public CreateI5OSProfileTasklet(PIHSCLPARClient lparClient, PIHSCCECClient cecClient) {
    		// Uses 129 for both flags; the same value is passed to the VIO rules in createRules.
    		super(129, 129);
            createGroup("ProfGen");
            createGroup("ProfileP03Processing");
            createGroup("ProfileP03Processing2");
            // Unlike the AIX and VIOS tasklets, this list adds the interactive, OptiConnect and
            // tag panels and leaves out memory type, SNI and IB.
            createGroup("ProfileP04Interactive");
            createGroup("ProfileP02Memory");
            createGroup("IOSlotPanel");
            createGroup("VIOMainPanel");
            createGroup("HEAProfCreateProps");
            createGroup("OptiConnectPanel");            
            createGroup("ProfileP05bTags");
            createGroup("ProfileP08Other");
            createGroup("Summary");
            addStateMachineRule((byte) 1, true, false, (byte) -1, "ProfGen", "Summary");
            addStateMachineRule((byte) 2, true, false, (byte) -1, "Summary", "ProfGen");
            this.m_lparClient = lparClient;
            this.m_cecClient = cecClient;
            // Created last, so the container is never null once construction finishes and before
            // any createXxx override runs.
            m_taggedIOContainer = new TaggedIOContainer();
    }

	/**
	 * Takes care of the I5OS-specific parts of creating the Adapter panel
	 */
	@Override
	protected void createIOPanel(List<PIIOSlotDataBean> systemSlots, List<DisplayAreaDescriptorData> vec, int profilePanelInstanceId, ProfileMemoryBasicPanelBean memPanelBean){
		//Use our special version of the bean that has the adapter tagging information
		ProfileIOI5OSPanelBean IOPanelBean = new ProfileIOI5OSPanelBean(m_taggedIOContainer, systemSlots, m_systemSlots, m_newProfileBean, memPanelBean);
		// The descriptor and the bean group entry must both reference the same bean so the
		// displayed panel and the saved bean match.
		vec.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.profile.createprofile.res.LparProfWizard","IOSlotPanel",IOPanelBean,null,"IOSlotPanel","PartProfWiz"));  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
		m_beanGroup.setProfilePanelBean("IOSlotPanel", profilePanelInstanceId, IOPanelBean);  //$NON-NLS-1$
	}
	
	/**
	 * Adds the base virtual adapter panel, then registers the I5OS version of the Virtual I/O bean
	 */
	@Override
	protected void addVirtualAdapterPanel(List<DisplayAreaDescriptorData> vec, int profPanelInstanceId){
		// The base panel is added first; the bean registered below then replaces, under the same
		// group name and instance id, whatever the base registered for VIOMainPanel.
		super.addVirtualAdapterPanel(vec, profPanelInstanceId);
		//Now do the part that is I5OS specific...we want to add the I5OS version of the Virtual I/O bean so the
		//SCSI client adapters are saved into the tagged adapter container.
		ProfileVirtualIOI5OSPanelBean virtIO5OS = new ProfileVirtualIOI5OSPanelBean(getAdapterHashMap(), m_taggedIOContainer);
		m_beanGroup.setProfilePanelBean("VIOMainPanel", profPanelInstanceId, virtIO5OS);  //$NON-NLS-1$
	}
	
	@Override
	protected void createTaggedIO(List<PIIOSlotDataBean> systemSlots, List<DisplayAreaDescriptorData> vec, int profilePanelInstanceId){
		// The full system slot list is set on the container before the tag bean is built so it can
		// resolve tagged slots.
		m_taggedIOContainer.setFullSystemIoSlots(systemSlots);
		ProfileTagPanelBean tagBean = new ProfileTagPanelBean(m_newProfileBean, m_taggedIOContainer);
		vec.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.profile.createprofile.res.LparProfWizard","ProfileP05bTags",tagBean,null,"ProfileP05bTags","PartProfWiz"));  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
		m_beanGroup.setProfilePanelBean("ProfileP05bTags", profilePanelInstanceId, tagBean);  //$NON-NLS-1$
	} 
	
	/**
	 * Takes care of the I5OS specific parts of creating the HEA panel--I5OS saves the HEAs
	 * into the tagged adapter container.
	 * @param vec                  descriptor vector
	 * @param profilePanelId       id 
	 * @param memPanelBean         The MemoryPanelBean 
	 */
	 @Override
	 protected void createHEAPanel(List<DisplayAreaDescriptorData> vec, int profilePanelId, ProfileMemoryBasicPanelBean memPanelBean){
	    	// The memory bean is passed through so this LHEA bean is built with memory
	    	// information.
	    	ProfileLHEAI5OSPanelBean lheaBean = new ProfileLHEAI5OSPanelBean(m_taggedIOContainer, m_newProfileBean, m_cecClient, memPanelBean);
			vec.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs","HEAProfCreateProps",lheaBean,null,"HEAProfCreateProps","PartProfWiz"));  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$
	    	m_beanGroup.setProfilePanelBean("HEAProfCreateProps", profilePanelId, lheaBean);  //$NON-NLS-1$
	    }
	 
	
	 /**
	 * Override the base createRules() method to add the special behaviors for I5OS use
	 * Specifically, on Eclipz systems add the VSCSI and VFC client adapter rules
     */
    @Override
    protected void createRules() {
    	// Base rules come first; the VIO rules below are appended only on Eclipz systems.
    	super.createRules();
    	if(m_cecBean.isEclipzSystem()){
    		//Add client adapter support for virtual SCSI and virtual FC
			log("   createRules() adding SCSI Client support");  //$NON-NLS-1$
			// Rule codes 1 and 21 are for the SCSI and FC client adapters, both bound to profile
			// type 129.
			m_rules.add(new VIORule((byte) 1, 129, MY_LOCATION));
			log("   createRules() adding FC Client support");  //$NON-NLS-1$
			m_rules.add(new VIORule((byte) 21, 129, MY_LOCATION));
    	}
    }
}
