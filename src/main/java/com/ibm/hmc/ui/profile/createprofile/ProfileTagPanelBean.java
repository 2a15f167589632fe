package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.common.TaggedIOContainer.TaggedIOType;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.List;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Panel bean that lets the user pick the tagged I/O devices (load source, alternate load source,
 * console, alternate console, ECS) of a profile, keeping each choice as its displayed description
 * and tagging the matching DRC in the shared container.
 */
public class ProfileTagPanelBean extends ProfAbstractPanelBean {
    
    // Strings obtained from Resource bundle
    private final String NONE = HSCResourceBundleUtil.getMessage("CECBundle", "NONE");
    private final String HMC = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "HMC_TITLE");
    
    /**
     * Holds the tags themselves; the m_*Slot strings only echo the description last set so the
     * getters can show it back.
     */
    private final TaggedIOContainer m_taggedIOContainer;

    private String m_loSlot;
    private String m_altLoSlot;
    private String m_conSlot;
    private String m_altConSlot;
    private String m_ecsSlot;
    
    // Cache the lists of descriptors last handed out, so a selected description can be
    // mapped back to its DRC.
    private List<ValueDescriptor> m_cachedLoadSourceList;  
    /**
     * Each setter looks up its description in the list cached here, so the matching get*List
     * method must run first; otherwise the lookup runs against null and throws.
     */
    private List<ValueDescriptor> m_cachedAltLoadSourceList;
    private List<ValueDescriptor> m_cachedConsoleList;
    private List<ValueDescriptor> m_cachedAltConsoleList;
    private List<ValueDescriptor> m_cachedECSList;

    public ProfileTagPanelBean(PILPARProfileDataBean newProfileBean, TaggedIOContainer taggedIO) {
        super(newProfileBean) ;  
        m_taggedIOContainer = taggedIO;
        
        // Initialize these fields to something sensible.
        m_loSlot = NONE;
        m_altLoSlot = NONE;
        // The console starts as the HMC title rather than NONE, so an untouched console selection
        // reads as the HMC.
        m_conSlot = HMC;
        m_altConSlot = NONE;
        m_ecsSlot = NONE;
        
        setBeanName("ProfileTagPanelBean");
    }

    @Override
    public void save() {
        log("-> save");
        super.save();
        // The tag info and the five DRC indexes below are all read from the container at save
        // time, so they reflect whatever setters ran last.
        m_newProfileBean.setTaggedIOInfo(m_taggedIOContainer.getTaggedIOInfo());
        
        // Set the index for each of the tagged devices drc location code index.
        m_newProfileBean.setLsDrcIndex(new UnsignedInt32(m_taggedIOContainer.getDrcIndex(TaggedIOType.LOAD_SOURCE)));
        // Each index is wrapped as UnsignedInt32, so getDrcIndex is expected to return a value
        // that fits that type.
        m_newProfileBean.setAltLsDrcIndex(new UnsignedInt32(m_taggedIOContainer.getDrcIndex(TaggedIOType.ALT_LOAD_SOURCE)));
        m_newProfileBean.setConsoleDrcIndex(new UnsignedInt32(m_taggedIOContainer.getDrcIndex(TaggedIOType.CONSOLE)));
        m_newProfileBean.setAltConsoleDrcIndex(new UnsignedInt32(m_taggedIOContainer.getDrcIndex(TaggedIOType.ALT_CONSOLE)));
        m_newProfileBean.setEcsDrcIndex(new UnsignedInt32(m_taggedIOContainer.getDrcIndex(TaggedIOType.ECS)));
     
        // For debugging..
        log("   save setEcsDrcIndex " + m_taggedIOContainer.getDrcIndex(TaggedIOType.ECS));
        log("   save TaggedIOInfo: " +  m_taggedIOContainer);       
        log("<- save");
    }
    
    @Override
    protected void init() {                
        // No-op
    }

    public ValueDescriptor[] getLoSlotList() {
        log("getLoSlotList");
        // Re-reads the list on every call and replaces the cache, so a later setLoSlot matches
        // against exactly the entries last shown.
        m_cachedLoadSourceList = m_taggedIOContainer.getLoadSourceDescriptorsList();
        return m_cachedLoadSourceList.toArray(new ValueDescriptor[m_cachedLoadSourceList.size()]);
    }

    public String getLoSlot() {
        // Returns the description of the selected load source
        log("getLoSlot");
        return m_loSlot;
    }

    public void setLoSlot(String value) {
        log("setLoSlot");
        m_loSlot = value;
        
        // Tag the DRC matching the selected description.
        m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOType.LOAD_SOURCE, getDrcFromDescription(m_cachedLoadSourceList, m_loSlot));
    }
    
    public ValueDescriptor[] getAltLoSlotList() {
        m_cachedAltLoadSourceList = m_taggedIOContainer.getAlternateLoadSourceDescriptorsList();
        return m_cachedAltLoadSourceList.toArray(new ValueDescriptor[m_cachedAltLoadSourceList.size()]);
    }
    
    public void setAltLoSlot(String value) {
        // Want to set the tag to the DRC given this localized string
        m_altLoSlot = value;
        m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOType.ALT_LOAD_SOURCE, getDrcFromDescription(m_cachedAltLoadSourceList, m_altLoSlot));
    }

    public String getAltLoSlot() {
        return m_altLoSlot;
    }
   
    
    public ValueDescriptor[] getConSlotList() {
        m_cachedConsoleList = m_taggedIOContainer.getConsoleDescriptorsList();
        return m_cachedConsoleList.toArray(new ValueDescriptor[m_cachedConsoleList.size()]);
    }

    public String getConSlot() {
        // Returns the localized description of the selected console, or HMC.
        return m_conSlot;
    }

    public void setConSlot(String value) {
        m_conSlot = value;
        m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOType.CONSOLE, getDrcFromDescription(m_cachedConsoleList, m_conSlot));
    }
    
    public ValueDescriptor[] getAltConSlotList() {
        m_cachedAltConsoleList = m_taggedIOContainer.getAlternateConsoleDescriptorsList();
        return m_cachedAltConsoleList.toArray(new ValueDescriptor[m_cachedAltConsoleList.size()]);
    }

    public void setAltConSlot(String value) {
        // Sets the tag to the device we are choosing.
        m_altConSlot = value;
        m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOType.ALT_CONSOLE, getDrcFromDescription(m_cachedAltConsoleList, m_altConSlot));
    }

    public String getAltConSlot() {
        // Returns the localized description of the selected alternate console.
        return m_altConSlot;
    }
   
    
    public ValueDescriptor[] getEcsSlotList() {
        m_cachedECSList = m_taggedIOContainer.getEcsDescriptorsList();
        return m_cachedECSList.toArray(new ValueDescriptor[m_cachedECSList.size()]);
    }

    public String getEcsSlot() {
        return m_ecsSlot;
    }

    public void setEcsSlot(String value) {        
        // Sets the tag to the device we are choosing.
        m_ecsSlot = value;
        m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOType.ECS, getDrcFromDescription(m_cachedECSList, m_ecsSlot));
    }
    
    //Given a description, tries to find the matching ValueDescriptor in the list, then returns just the name (drc) of that valueDescriptor, or NONE if there is no match. 
    private String getDrcFromDescription(List<ValueDescriptor> descriptors, String description) {

        // NONE is both the default result and a possible selection, so a match on a title equal to
        // NONE also yields NONE only if that descriptor's name is NONE.
        String drc = NONE;
        for (ValueDescriptor descriptor : descriptors) {
            // Compares titles with equals on the descriptor side, so a null description simply
            // matches nothing; a descriptor with a null title would throw.
            if (descriptor.getTitle().equals(description)) {
                // The first matching title wins; duplicate titles after it are ignored.
                drc = descriptor.getName();
                break;
            }
        }      
        return drc;
    }
    
}
