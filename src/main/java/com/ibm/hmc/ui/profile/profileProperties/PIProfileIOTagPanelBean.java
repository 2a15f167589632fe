/*
 * Backs the partition profile panel that picks the tagged I/O slots: load source, alternate load
 * source, console, alternate console and ECS. Each slot is held as the title string shown to the
 * user, and the choice lists come straight from the shared TaggedIOContainer. init maps DRC
 * indexes stored in the profile bean to titles by matching descriptor names. save maps titles back
 * to DRC indexes, writes them to the profile bean and tags them in the container. load resets the
 * selections, prepare runs init and disables all five slot elements when read-only, and save
 * copies the container's tagged I/O info into the profile as its last step.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Panel Bean class for the profile IO slot tagging panel 
 *
 */
public class PIProfileIOTagPanelBean extends PIProfAbstractPanelBean {

    private UnsignedInt32 m_loSlotDRC;
    private String m_sLoSlot;
    private ValueDescriptor[] m_vdLoSlot;
    private UnsignedInt32 m_altLoSlotDRC;
    private String m_sAltLoSlot;
    private ValueDescriptor[] m_vdAltLoSlot;
    private UnsignedInt32 m_conSlotDRC;
    private String m_sConSlot;
    private ValueDescriptor[] m_vdConSlot;
    private UnsignedInt32 m_altConSlotDRC;
    private String m_sAltConSlot;
    private ValueDescriptor[] m_vdAltConSlot;
    private UnsignedInt32 m_ecsSlotDRC;
    private String m_sEcsSlot;
    private ValueDescriptor[] m_vdEcsSlot;
    /**
     * Localized display strings read once in the constructor; HMC is the default console title,
     * and NONE is the title that save treats as no selection.
     */
    private final String HMC;
    private final String NONE;
    
    protected boolean m_readOnly = false; 
    /**
     * Shared with whoever built this bean; it supplies every choice list and receives the tags
     * that save sets, so its state is not owned by this panel alone.
     */
    private final TaggedIOContainer m_taggedIOContainer;
    

    public PIProfileIOTagPanelBean(boolean readOnly, PILPARProfileDataBean profBean, TaggedIOContainer taggedIOContainer) {
    	super(profBean);
    	setBeanName("PIProfileIOTagPanelBean");
        m_readOnly = readOnly; 
        m_taggedIOContainer = taggedIOContainer;
        
        HMC = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "HMC_TITLE");
        NONE = HSCResourceBundleUtil.getMessage("CECBundle", "NONE");
    }

    /**
     * Asks the container for its list on each call rather than returning the m_vdLoSlot array
     * filled in init; the other list getters below work the same way.
     */
    public ValueDescriptor[] getLoSlotList() {
        return m_taggedIOContainer.getLoadSourceDescriptors(); 
    }

    public void setLoSlot(String sLoSlot) throws IllegalUserDataException {
        m_sLoSlot = sLoSlot;
    }

    public String getLoSlot() {
        return m_sLoSlot;
    }

    public ValueDescriptor[] getAltLoSlotList() {
        return m_taggedIOContainer.getAlternateLoadSourceDescriptors(); 
    }

    public void setAltLoSlot(String sAltLoSlot) throws IllegalUserDataException {
        m_sAltLoSlot = sAltLoSlot;
    }

    public String getAltLoSlot() {
        return m_sAltLoSlot;
    }

    public ValueDescriptor[] getConSlotList() {
        return m_taggedIOContainer.getConsoleDescriptors(); 
    }

    public void setConSlot(String sConSlot) throws IllegalUserDataException {
        m_sConSlot = sConSlot;
    }

    /**
     * Returns the console slot; an empty or "none" selection means the HMC console.
     */
    public String getConSlot() {
        // Rewrites the stored field as well as returning it, so after an empty or NONE value is
        // read once, later reads and save also see HMC.
        if (m_sConSlot.equals("") || m_sConSlot.equals(NONE)) {
            m_sConSlot = HMC;
        }
        return m_sConSlot;
    }

    public ValueDescriptor[] getAltConSlotList() {
        return m_taggedIOContainer.getAlternateConsoleDescriptors(); 
    }

    public void setAltConSlot(String sAltConSlot) throws IllegalUserDataException {
        m_sAltConSlot = sAltConSlot;
    }

    public String getAltConSlot() {
        return m_sAltConSlot;
    }

    public ValueDescriptor[] getEcsSlotList() {
        return m_taggedIOContainer.getEcsDescriptors(); 
    }

    public void setEcsSlot(String sEcsSlot) throws IllegalUserDataException {
        m_sEcsSlot = sEcsSlot;
    }

    public String getEcsSlot() {
        return m_sEcsSlot;
    }

    /**
     * Implementation of AbstractPanelBean
     */
    @Override
    public void load() {

        // Load the tables

        // Data table of Losource slot
        m_sLoSlot = "";
        // Every selection starts empty except the console; with an empty title, save finds no
        // matching descriptor unless one is titled empty, and stores a null DRC for that slot.
        m_vdLoSlot = new ValueDescriptor[0];

        // Data table of the alternate losource slot
        m_sAltLoSlot = "";
        m_vdAltLoSlot = new ValueDescriptor[0];

        // Data table of the console slot
        m_sConSlot = HMC;
        // The console alone defaults to HMC, which save maps to a fixed DRC of 1 instead of
        // looking it up.
        m_vdConSlot = new ValueDescriptor[0];

        // Data table of the alternate console slot
        m_sAltConSlot = "";
        m_vdAltConSlot = new ValueDescriptor[0];

        // Data table of the ecs slot
        m_sEcsSlot = "";
        m_vdEcsSlot = new ValueDescriptor[0];

    }

    @Override
    public void prepare() {
        log("->");
        super.prepare();
        // init overwrites a slot title only when the profile holds a DRC matching a descriptor
        // name, so the other slots keep whatever load or an earlier call left.
        init();
        if (m_readOnly) {
            // Element IDs are the mount prefix plus the slot property names; in read-only mode all
            // five slot elements are disabled so none can be changed.
            userTaskManager.setEnabled(getMountPrefix() + "LoSlot", false);
            userTaskManager.setEnabled(getMountPrefix() + "AltLoSlot", false);
            userTaskManager.setEnabled(getMountPrefix() + "ConSlot", false);
            userTaskManager.setEnabled(getMountPrefix() + "AltConSlot", false);
            userTaskManager.setEnabled(getMountPrefix() + "EcsSlot", false);
        }

    }

    @Override
    public void save() {
        log("->");

        // Losource Slot
        m_loSlotDRC = null;
        // The DRC is cleared first, so NONE or a title matching no descriptor saves no load
        // source; otherwise the matching descriptor's name is parsed, e.g. a descriptor named "21"
        // whose title equals the selection gives DRC 21 and tag "21".
        if (!NONE.equals(m_sLoSlot)) {
            for (final ValueDescriptor valueDescriptor : m_taggedIOContainer.getLoadSourceDescriptors()) {
                if (valueDescriptor.getTitle().equals(m_sLoSlot)) {
                    m_loSlotDRC = new UnsignedInt32(valueDescriptor.getName());
                    break;
                }
            }
        }
        // The profile always receives the DRC, even when null, but the container is tagged only
        // for a real DRC; the same pattern repeats for every slot below.
        m_newProfileBean.setLsDrcIndex(m_loSlotDRC);
        if (m_loSlotDRC != null) {
            m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOContainer.TaggedIOType.LOAD_SOURCE, m_loSlotDRC.toString());
        }

        // Alternate Losource Slot
        m_altLoSlotDRC = null;
        // Unlike the load source check, NONE is compared ignoring case here.
        if (!NONE.equalsIgnoreCase(m_sAltLoSlot)) {
            for (final ValueDescriptor valueDescriptor2 : m_taggedIOContainer.getAlternateLoadSourceDescriptors()) {
                if (valueDescriptor2.getTitle().equals(m_sAltLoSlot)) {
                    m_altLoSlotDRC = new UnsignedInt32(valueDescriptor2.getName());
                    break;
                }
            }
        }
        m_newProfileBean.setAltLsDrcIndex(m_altLoSlotDRC);
        if (m_altLoSlotDRC != null) {
            m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOContainer.TaggedIOType.ALT_LOAD_SOURCE, m_altLoSlotDRC.toString());
        }

        // Console Slot
        if (m_sConSlot == null || m_sConSlot.equals(NONE) || m_sConSlot.equals("")) {
            // Null, NONE and empty all fall back to HMC, so choosing nothing for the console still
            // stores a DRC.
            m_sConSlot = HMC;
        }
        
        // HMC is saved as the fixed DRC 1; any other title is looked up by descriptor title like
        // the load source.
        if (!m_sConSlot.equals(HMC)) {
            for (final ValueDescriptor valueDescriptor3 : m_taggedIOContainer.getConsoleDescriptors()) {
                if (valueDescriptor3.getTitle().equals(m_sConSlot)) {
                    m_conSlotDRC = new UnsignedInt32(valueDescriptor3.getName());
                    break;
                }
            }
        } else {
            m_conSlotDRC = new UnsignedInt32(1L);
        }
        m_newProfileBean.setConsoleDrcIndex(m_conSlotDRC);
        if (m_conSlotDRC != null) {
            m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOContainer.TaggedIOType.CONSOLE, m_conSlotDRC.toString());
        }

        // Alternate Console Slot
        m_altConSlotDRC = null;
        // Here NONE must match exactly, and m_sAltConSlot must be non-null because equals is
        // called on it directly; NONE saves a null DRC.
        if (!m_sAltConSlot.equals(NONE)) {
            for (final ValueDescriptor valueDescriptor4 : m_taggedIOContainer.getAlternateConsoleDescriptors()) {
                if (valueDescriptor4.getTitle().equals(m_sAltConSlot)) {
                    m_altConSlotDRC = new UnsignedInt32(valueDescriptor4.getName());
                    break;
                }
            }
        } else {
            m_altConSlotDRC = null;

        }
        m_newProfileBean.setAltConsoleDrcIndex(m_altConSlotDRC);
        if (m_altConSlotDRC != null) {
            m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOContainer.TaggedIOType.ALT_CONSOLE,m_altConSlotDRC.toString());
        }

        // ECS Slot
        if (!m_sEcsSlot.equals(NONE)) {
            // m_sEcsSlot must be non-null at this point for the same reason as the alternate
            // console; NONE gives a null ECS DRC.
            for (final ValueDescriptor valueDescriptor5 : m_taggedIOContainer.getEcsDescriptors()) {
                if (valueDescriptor5.getTitle().equals(m_sEcsSlot)) {
                    m_ecsSlotDRC = new UnsignedInt32(valueDescriptor5.getName());
                    break;
                }
            }
        } else {
            m_ecsSlotDRC = null;
        }
        m_newProfileBean.setEcsDrcIndex(m_ecsSlotDRC);
        if (m_ecsSlotDRC != null) {
            m_taggedIOContainer.setTagByDRCorSlotorPort(TaggedIOContainer.TaggedIOType.ECS, m_ecsSlotDRC.toString());
        }

        // Runs after all five tag calls, so the tagged I/O info copied into the profile includes
        // every tag set above.
        m_newProfileBean.setTaggedIOInfo(m_taggedIOContainer.getTaggedIOInfo());
        log("<-");
    }

    /**
     * Reads each slot's DRC from the profile bean, finds the descriptor with the same name in the
     * container's list and takes its title; a null DRC or no match leaves the title unchanged,
     * except for the console.
     */
    @Override
    protected void init() {
        log("->");
        // Losource Slot table
        m_vdLoSlot = m_taggedIOContainer.getLoadSourceDescriptors();
        m_loSlotDRC = m_newProfileBean.getLsDrcIndex();
        log("init ls " + m_loSlotDRC);
        if (m_loSlotDRC != null) {
            for (final ValueDescriptor element : m_vdLoSlot) {
                log("init find row " + element.getName() + "  " + element.getTitle());
                // Descriptor names hold the DRC as a decimal string, so DRC 21 matches the entry
                // named "21".
                if (element.getName().equals(m_loSlotDRC.toString())) {
                    m_sLoSlot = element.getTitle();
                    break;
                } /* End if the current entry is a match */
            } /* End for(each entry in the table) */
        } /* End if(one DRC was found) */

        // Alternate Losource Slot Table
        m_vdAltLoSlot = m_taggedIOContainer.getAlternateLoadSourceDescriptors();
        m_altLoSlotDRC = m_newProfileBean.getAltLsDrcIndex();
        if (m_altLoSlotDRC != null) {
            for (final ValueDescriptor element2 : m_vdAltLoSlot) {
                if (element2.getName().equals(m_altLoSlotDRC.toString())) {
                    m_sAltLoSlot = element2.getTitle();
                    break;
                } /* End if the current entry is a match */
            } /* End for(each entry in the table) */
        } /* End if(one DRC was found) */

        // Console Slot
        m_vdConSlot = m_taggedIOContainer.getConsoleDescriptors();
        m_conSlotDRC = m_newProfileBean.getConsoleDrcIndex();
        if (m_conSlotDRC != null) {
            for (final ValueDescriptor element3 : m_vdConSlot) {
                log("m_vdConSlot[i].getName() = " + element3.getName());
                if (element3.getName().equals(m_conSlotDRC.toString())) {
                    m_sConSlot = element3.getTitle();
                    break;
                } /* End if the current entry is a match */
                // Reached only for a non-matching entry, so when no descriptor matches, the
                // console title ends as HMC; a match overwrites it and breaks out of the loop.
                m_sConSlot = HMC;
            } /* End for(each entry in the table) */
        } /* End if(one DRC was found) */

        // Alternate Console Slot Table
        m_vdAltConSlot = m_taggedIOContainer.getAlternateConsoleDescriptors();
        m_altConSlotDRC = m_newProfileBean.getAltConsoleDrcIndex();
        if (m_altConSlotDRC != null) {
            for (final ValueDescriptor element4 : m_vdAltConSlot) {
                if (element4.getName().equals(m_altConSlotDRC.toString())) {
                    m_sAltConSlot = element4.getTitle();
                    break;
                } /* End if the current entry is a match */
            } /* End for(each entry in the table) */
        } /* End if(one DRC was found) */

        // Ecs Slot Table
        m_vdEcsSlot = m_taggedIOContainer.getEcsDescriptors();
        m_ecsSlotDRC = m_newProfileBean.getEcsDrcIndex();
        if (m_ecsSlotDRC != null) {
            for (final ValueDescriptor element5 : m_vdEcsSlot) {
                if (element5.getName().equals(m_ecsSlotDRC.toString())) {
                    m_sEcsSlot = element5.getTitle();
                    break;
                } /* End if the current entry is a match */
            } /* End for(each entry in the table) */
        } /* End if(one DRC was found) */

        log("<-");
    }
}
