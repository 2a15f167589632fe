/*
 * Builds the I5OS create-partition wizard. Besides the common groups it adds interactive,
 * OptiConnect and tagged I/O groups, plus four navigation rules that route through ProfileP05bTags
 * between ProfGen and Summary in both directions. One TaggedIOContainer is passed to the I/O slot,
 * virtual I/O, HEA, tag and summary panel beans, so tag-related choices made on one page are
 * visible to the others. Each overridden panel hook builds its bean, adds a display descriptor to
 * panelList and registers the bean with m_beanGroup under its group name and page.
 * CreateLparStateMachine later finds the bean that way to verify, save and refresh it.
 */
package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.common.vio.VIORule;
import com.ibm.hmc.ui.profile.createprofile.ProfileMemoryBasicPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileTagPanelBean;
import com.ibm.hmc.ui.profile.createprofile.SummaryPanelBean;
import com.ibm.hmc.ui.profile.createprofile.i5os.ProfileIOI5OSPanelBean;
import com.ibm.hmc.ui.profile.createprofile.i5os.ProfileLHEAI5OSPanelBean;
import com.ibm.hmc.ui.profile.createprofile.i5os.ProfileVirtualIOI5OSPanelBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;

import java.util.List;

public final class CreateI5OSLparTasklet extends CreateLparTasklet
{
    /**
     * Created once in the constructor and shared by every panel bean built in the overrides below.
     */
    final private TaggedIOContainer m_taggedIOContainer;
    
    public CreateI5OSLparTasklet() 
	{
		super(129, 129);
		
		createGroup("LparGen");
		createGroup("ProfGen");
		createGroup("ProfileP03Processing");
		createGroup("ProfileP03Processing2");    
		createGroup("ProfileP04Interactive");

		createGroup("MemoryTypePanel");
		createGroup("ProfileP02Memory");
		createGroup("IOSlotPanel");
		createGroup("VIOMainPanel");
		createGroup("HEAProfCreateProps");
		createGroup("OptiConnectPanel");
		// The tagged I/O group comes after IO Slots, but before Summary
		createGroup("ProfileP05bTags");
		createGroup("ProfileP08Other");
		createGroup("Summary");
		
		// Direction 1 rules apply when moving one page forward and direction 2 rules when moving
		// one page back, the two codes CreateLparStateMachine passes to its validator.
		addStateMachineRule((byte) 1, true, false, (byte) -1, "ProfGen", "ProfileP05bTags");
		addStateMachineRule((byte) 1, true, false, (byte) -1, "ProfileP05bTags", "Summary");
		addStateMachineRule((byte) 2, true, false, (byte) -1, "Summary", "ProfileP05bTags");
		addStateMachineRule((byte) 2, true, false, (byte) -1, "ProfileP05bTags", "ProfGen");
		
        m_taggedIOContainer = new TaggedIOContainer();
	}
    
    @Override
    protected void createRules() {
        super.createRules();
        // Two VIORules are appended after the base rules only when m_cecBean.isEclipzSystem() is
        // true; the log text names them SCSI and FC client support.
        if(m_cecBean.isEclipzSystem()) {
            log ("   createRules() adding SCSI Client support");        
            m_rules.add(new VIORule((byte) 1, 129, MY_LOCATION));
            log ("   createRules() adding FC Client support");        
            m_rules.add(new VIORule((byte) 21, 129, MY_LOCATION));
        }
    }

    @Override
    protected void createIOPanel(List<PIIOSlotDataBean> assignableIO,
            List<DisplayAreaDescriptorData> panelList, int pageNumber, final ProfileMemoryBasicPanelBean memoryBean) {
        ProfileIOI5OSPanelBean ioBean = new ProfileIOI5OSPanelBean(m_taggedIOContainer, 
                                                             assignableIO, 
                                                             m_systemSlots, 
                                                             m_newProfileBean, memoryBean);
        // The descriptor's group name matches the name given to setProfilePanelBean and
        // createGroup, so this page's bean is the one the state machine verifies and saves.
        panelList.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.profile.createprofile.res.LparProfWizard", "IOSlotPanel", ioBean, null, "IOSlotPanel", "PartProfWiz"));
        m_beanGroup.setProfilePanelBean("IOSlotPanel", pageNumber, ioBean);
    }
    
    @Override
    protected void addVirtualAdapterPanel(List<DisplayAreaDescriptorData> panelList, int pageNumber) 
	{
    	super.addVirtualAdapterPanel(panelList, pageNumber);
    	// Runs after the base method, then registers a bean built from the adapter map and the
    	// shared container for VIOMainPanel on the same page.
    	ProfileVirtualIOI5OSPanelBean virtualStorageBean = new ProfileVirtualIOI5OSPanelBean(getAdapterHashMap(), m_taggedIOContainer); 
        this.m_beanGroup.setProfilePanelBean("VIOMainPanel", pageNumber, virtualStorageBean);	   
	}

    @Override
    protected void createTaggedIO(List<PIIOSlotDataBean> assignableIO, 
                                  List<DisplayAreaDescriptorData> panelList, 
                                  int pageNumber) {
        // Loads the full assignable slot list into the shared container before the tag bean is
        // built from it.
        m_taggedIOContainer.setFullSystemIoSlots(assignableIO);
        ProfileTagPanelBean ptpb = new ProfileTagPanelBean(m_newProfileBean, m_taggedIOContainer);
        panelList.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.profile.createprofile.res.LparProfWizard", "ProfileP05bTags", ptpb, null, "ProfileP05bTags", "PartProfWiz"));
        this.m_beanGroup.setProfilePanelBean("ProfileP05bTags", pageNumber, ptpb);
    }
    
    @Override
    protected void createHEAPanel(final List<DisplayAreaDescriptorData> panelList, final int pageNumber, final ProfileMemoryBasicPanelBean memoryBean) {
        ProfileLHEAI5OSPanelBean lheaBean = new ProfileLHEAI5OSPanelBean(m_taggedIOContainer, m_newProfileBean, m_cecClient, memoryBean);
        panelList.add(new DisplayAreaDescriptorData
                              ("com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs", "HEAProfCreateProps", lheaBean, null, "HEAProfCreateProps", "PartProfWiz"));
        m_beanGroup.setProfilePanelBean("HEAProfCreateProps", pageNumber, lheaBean);
    }
    
    @Override
    protected SummaryPanelBean createProfileSummaryPanel(List<DisplayAreaDescriptorData> panelList, int pageNumber, String profileName) {
        // The summary bean receives the shared container and the adapter map, so tagged I/O and
        // virtual adapter choices from earlier pages appear on it.
        SummaryPanelBean sumBean = new SummaryPanelBean(profileName, m_systemSlots, m_newProfileBean, m_taggedIOContainer);
        // Put the adapter map that is maintained in our beans into the summary page bean
        // This will help to pull all the Virtual IO adapter info in for the summary page
        sumBean.setAdapterMap(getAdapterHashMap());
        
        panelList.add(new DisplayAreaDescriptorData("com.ibm.hmc.ui.profile.createprofile.res.LparProfWizard", "Summary",
                                                    sumBean, null, "Summary", "PartProfWiz"));
        m_beanGroup.setProfilePanelBean("Summary", pageNumber, sumBean);
        return sumBean;
    }

}
