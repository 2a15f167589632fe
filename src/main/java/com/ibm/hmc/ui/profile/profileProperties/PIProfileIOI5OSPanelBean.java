package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Backing bean for the i5/OS io adapter panel of the profile properties.
 * 
 */
public final class PIProfileIOI5OSPanelBean extends PIProfileIOPanelBean
{
    private final TaggedIOContainer m_taggedIOContainer;

    /**
     * Constructor.
     * 
     * @param readonly true if the panel must not be editable
     * 
     * @param propDataBean the profile data bean
     * 
     * @param ioSlots List containing the I/O slots
     * 
     * @param taggedIOContainer the tagged io container
     *
     * @param memPanelBean the PIProfileMemoryPanelBean
     */
    
    public PIProfileIOI5OSPanelBean(
            boolean readonly,
            PILPARProfileDataBean propDataBean,
            List<PIIOSlotDataBean> ioSlots,
            TaggedIOContainer taggedIOContainer,
            PIProfileMemoryPanelBean memPanelBean)
    {
        super(readonly, propDataBean, ioSlots, memPanelBean);
        m_taggedIOContainer = taggedIOContainer;
    }
    
    /**
     * Adds the given slot indices to the profile's list of required I/O slots
     * 
     * @param slotIds The slot indices to add
     * 
     * @param slotList The list of slot ids from which the slot ids being added are
     * currently maintained
     */
    protected void addIOSlots(int[] slotIds, String slotList)
    {
        log("-> addIOSlots i5");
        // The base class updates the slot maps first; the container is then refilled from them.
        super.addIOSlots(slotIds, slotList);
        
        // update partition tagged I/O list
        List tempList = new ArrayList();
        
        // The container gets every required slot followed by every desired slot, replacing its I/O
        // entries as a whole.
        tempList.addAll(m_requiredSlots.values());
        tempList.addAll(m_desiredSlots.values());
        m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.IO, tempList); // with required/desired ios
        log("<- addIOSlots i5");
    }
    
    /**
     * Removes the given slot indices from the profile's list of required and
     * desired slots.
     * 
     * @param slotIds The slot indices to be removed
     */
    protected void removeIOSlots(int[] slotIds)
    {
        log("-> removeIOSlots i5");
        // Removal happens first, so the rebuilt list no longer holds the removed slots.
        super.removeIOSlots(slotIds);
        
        // update partition tagged I/O list
        List tempList = new ArrayList();
        
        tempList.addAll(m_requiredSlots.values());
        tempList.addAll(m_desiredSlots.values());
        
        // with required/desired ios
        m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.IO, tempList); 
        log("<- removeIOSlots i5");
    }
}
