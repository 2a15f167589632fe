/*
 * Backs the page where the user picks a primary and a secondary paging service partition (PSP) for
 * the current memory pool. The constructors collect the PSP-capable VIOSes into two structures: an
 * option list that ends with the localized NONE option, and a name-to-VIOS map. prepare() loads
 * the pool's current choices into m_primaryPSP and m_secondaryPSP. The spinner getters and setters
 * read those two strings and check them against option lists that each leave out the other slot's
 * choice. save() uses the map to turn the names back into PSP objects on the pool, then hands the
 * pool to the container.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolStateMachine;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;

public class PSPPanelBean extends AbstractPoolManagementPanelBean {

    /**
     * Element id suffixes; each is prefixed with getMountPrefix() before being passed to
     * userTaskManager.setShown.
     */
    static final String SECONDARY_PSP_DOWN = "SecondaryPSPDown";
    static final String PRIMARY_PSP_DOWN = "PrimaryPSPDown";
    static final String BOTH_PSPS_DOWN = "BothPSPsDown";
    static final String PRIMARY_PSP = "PrimaryPSPSpinner";
    static final String SECONDARY_PSP = "SecondaryPSPSpinner";

    // PSP-capable VIOSes, by name
    List<ValueDescriptor> m_psps; // list of all possible PSPs

    // Names of the PSPs the user selects.
    String m_primaryPSP;
    String m_secondaryPSP;

    /**
     * Keyed by user-defined name, so a later VIOS with the same name replaces an earlier one here
     * while both stay in m_psps. Any name missing from the map, NONE included, makes the update
     * methods clear that PSP slot.
     */
    Map<String, PILPARDataBean> m_viosMap; // mapping of PSP name to vios
    List<PILPARDataBean> viosList;

    /**
     * Localized label from CECBundle that is both the displayed option and the value stored in
     * m_primaryPSP or m_secondaryPSP when no PSP is chosen.
     */
    public String NONE;

    MemPoolClient mempoolclient;

    /**
     * Differs from the other constructor only in passing the state machine to the superclass.
     */
    public PSPPanelBean(MemPoolClient memPoolClient, MemoryPoolContainer membean,
            EditPoolStateMachine stateMachine, List<PILPARDataBean> vioses) {
        super(membean, stateMachine);
        setBeanName("PSPPanelBean");
        mempoolclient = memPoolClient;
        viosList = vioses;
        m_psps = new ArrayList<ValueDescriptor>();
        m_viosMap = new HashMap<String, PILPARDataBean>();
        // NONE is set before buildPSPs runs, so the option added there has NONE as its name and
        // title. getSecondaryPSPSpinnerList adds its own NONE entry.
        NONE = HSCResourceBundleUtil.getMessage("CECBundle", "NONE");
        // Collect the PSP capable vioses.
        buildPSPs(vioses);
    }

    public PSPPanelBean(MemPoolClient memPoolClient, MemoryPoolContainer membean,
            List<PILPARDataBean> vioses) {
        super(membean);
        setBeanName("PSPPanelBean");
        mempoolclient = memPoolClient;
        viosList = vioses;
        m_psps = new ArrayList<ValueDescriptor>();
        m_viosMap = new HashMap<String, PILPARDataBean>();
        NONE = HSCResourceBundleUtil.getMessage("CECBundle", "NONE");
        // Collect the PSP capable vioses.
        buildPSPs(vioses);
    }

    /**
     * 
     * @param vioses - vioses in partition
     */
    private void buildPSPs(List<PILPARDataBean> vioses) {

        String name;

        // Only PSP-capable VIOSes become options, in list order, with name and title both set to
        // the user-defined name; the NONE entry is appended after the loop, so it is always last.
        for (PILPARDataBean vios : vioses) {
            if (vios.isVIOSPSPCapable()) {
                name = vios.getUserDefinedName();

                m_psps.add(new ValueDescriptor(name, name));
                m_viosMap.put(name, vios);
            }
        }
        // Now add none option
        m_psps.add(new ValueDescriptor(NONE, NONE));
    }

    /**
     * Both selections are reset to NONE first so a pool without PSPs doesn't keep names from an
     * earlier prepare call; the pool's current PSP names then overwrite them.
     */
    public void prepare() {
        MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();

        m_primaryPSP = NONE;
        m_secondaryPSP = NONE;

        if (pool.hasPrimaryPSP()) {
            m_primaryPSP = pool.getPrimaryPSP().getName();
        }

        if (pool.hasSecondaryPSP())
            m_secondaryPSP = pool.getSecondaryPSP().getName();

        /**
         * If PSP_1 isn't set and PSP capable vioses exist, select the first one.
         */
        if (((m_primaryPSP == null) || (m_primaryPSP.equals(""))
                || (m_primaryPSP.equals(NONE))) && !m_viosMap.isEmpty()) {
            // Uses whichever VIOS the HashMap iteration yields first, not the first in the VIOS
            // list. Going through the setter checks the name and, when the secondary is still null
            // or NONE, also fills in a secondary.
            setPrimaryPSPSpinner(m_viosMap.values().iterator().next().getUserDefinedName());
        }
        /**
         * If PSP_2 isn't set, use NONE
         */
        if (m_secondaryPSP == null || m_secondaryPSP.length() == 0) {
            m_secondaryPSP = NONE;
        }

        log("setting psp to " + m_primaryPSP);

        // The secondary spinner is always shown and all three PSP-down messages are always hidden,
        // whatever the pool state.
        userTaskManager.setShown(getMountPrefix() + SECONDARY_PSP, true);
        userTaskManager.setShown(getMountPrefix() + BOTH_PSPS_DOWN, false);
        userTaskManager.setShown(getMountPrefix() + PRIMARY_PSP_DOWN, false);
        userTaskManager.setShown(getMountPrefix() + SECONDARY_PSP_DOWN, false);
    }

    /**
     * Save page information
     */
    public void save() {

        // Primary is written before secondary, both onto the same current pool object, which then
        // goes back to the container in one update.
        updatePrimaryPSP();
        updateSecondaryPSP();
        MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
        m_container.updatePool(pool);
        log("<- save psp: " + pool);
    }
    
    
    /**
     * Update the primary PSP value in cache if necessary. Does nothing if values match
     */
    public void updatePrimaryPSP(){
        
        MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
        
      
        String userSelectedPSPName = getPrimaryPSPSpinner();
       
        MemoryPoolContainer.PSP currPSPSetting = pool.getPrimaryPSP();
        
        // The lookup uses the exact name, so NONE or any unmapped name yields null and clears the
        // primary PSP below.
        PILPARDataBean vios = m_viosMap.get(userSelectedPSPName);
        
        if (vios != null) {
            UnsignedInt16 id = vios.getLparID();
            if (currPSPSetting != null){
                // Compares LPAR ids, not names, so the existing PSP object is kept when the id
                // matches; a new PSP is built only when the id changes or none was set.
                if(!id.equals(currPSPSetting.getId())){
                    pool.setPrimaryPSP(m_container.new PSP(id, vios.getUserDefinedName()));
                }
            }
            else{
                pool.setPrimaryPSP(m_container.new PSP(id, vios.getUserDefinedName()));
            }
        } else {
            pool.setPrimaryPSP(null);
        }
        
    }
    
    /**
     * Update the secondary psp value in cache if necessary. 
     */
    public void updateSecondaryPSP(){
        
        // Mirrors updatePrimaryPSP for the secondary slot: an unmapped name clears it, and a new
        // PSP replaces the current one only when the LPAR id differs.
        MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
        
        MemoryPoolContainer.PSP currPSPSetting = pool.getSecondaryPSP();
        
        String userSelectedPSPName = getSecondaryPSPSpinner();
        
        PILPARDataBean vios = m_viosMap.get(userSelectedPSPName);
        
        if (vios != null) {
            UnsignedInt16 id = vios.getLparID();
            if (currPSPSetting != null){
                if(!id.equals(currPSPSetting.getId())){
                    pool.setSecondaryPSP(m_container.new PSP(id, vios.getUserDefinedName()));
                }
            }
            else{
                pool.setSecondaryPSP(m_container.new PSP(id, vios.getUserDefinedName()));
            }
        } else {
            pool.setSecondaryPSP(null);
        }
        
    }

    // **************************************
    // PSP 1 Getters/setters
    // **************************************
    public ValueDescriptor[] getPrimaryPSPSpinnerList() {

        // Works on a copy so removing the current secondary's entry never changes m_psps. When the
        // secondary is NONE, the NONE option itself is removed, so the primary list then offers
        // only VIOS names.
        List<ValueDescriptor> PSPList = new ArrayList<ValueDescriptor>(m_psps);

        // Check to see if there is a secondary assigned

        if (m_secondaryPSP != null) { // Secondary is defined

            for (Iterator<ValueDescriptor> valIt = PSPList.iterator(); valIt.hasNext();) {
                ValueDescriptor val = valIt.next();
                if (m_secondaryPSP.equals(val.getName())) {
                    valIt.remove();
                }
            }
        }
        return PSPList.toArray(new ValueDescriptor[PSPList.size()]);
    }

    /**
     * @return NONE or an exact vios LPAR name depending on user selection of Primary PSP
     */
    public String getPrimaryPSPSpinner() {

        return m_primaryPSP;
    }

    /**
     * 
     * @param pspSelName - vios lpar name if user changes radio selection or NONE
     * @throws IllegalUserDataException
     */
    public void setPrimaryPSPSpinner(final String pspSelName) throws IllegalUserDataException {

        // A null name becomes NONE without any check; any other name must match an option title in
        // the primary list, which leaves out the current secondary.
        if (pspSelName != null) {
            boolean pspsFound = false;
            // Ensure the input is a valid PSP
            ValueDescriptor[] PSPList = getPrimaryPSPSpinnerList();

            for (ValueDescriptor val : PSPList) {
                // Matching ignores case but stores the caller's string as given. The loop also
                // keeps going over every entry after a match.
                if (pspSelName.equalsIgnoreCase(val.getTitle())) {
                    m_primaryPSP = pspSelName;
                    pspsFound = true;
                    // If the secondary psp is not set or none...set it
                    if ((m_secondaryPSP == null) || (NONE.equals(m_secondaryPSP))) {
                        // With no break, the last candidate that is neither the primary nor NONE
                        // wins: with options A, B, C and NONE and primary A, the secondary becomes
                        // C. If no other VIOS exists, the secondary stays as it was.
                        for (ValueDescriptor valSecondary : m_psps) {
                            String sec_val = valSecondary.getName();
                            if ((sec_val != null) && (!m_primaryPSP.equals(sec_val))
                                    && (!NONE.equals(sec_val))) {
                                m_secondaryPSP = sec_val;
                            }
                        }
                        // Runs only on this auto-fill path, refreshing every element on the page
                        // after the secondary may have changed.
                        userTaskManager.refreshAllElements();
                    }
                }
            }
            if (!pspsFound) {
                throw new IllegalUserDataException("\"" + pspSelName
                        + "\" is not a valid PSP selection!");
            }
        } else {
            m_primaryPSP = NONE;
        }

    }

    // **************************************
    // PSP 2 Getters/setters
    // **************************************
    public ValueDescriptor[] getSecondaryPSPSpinnerList() {

        // Copy of m_psps without the current primary's entry. NONE is appended after the filter,
        // so it stays offered even when the primary is NONE and the original NONE entry was
        // removed.
        List<ValueDescriptor> PSPList = new ArrayList<ValueDescriptor>(m_psps);

        // Check to see if there is a primary assigned

        if (m_primaryPSP != null) { // Primary is defined

            for (Iterator<ValueDescriptor> valIt = PSPList.iterator(); valIt.hasNext();) {
                ValueDescriptor val = valIt.next();
                if (m_primaryPSP.equals(val.getName())) {
                    valIt.remove();
                }
            }
        }
        PSPList.add(new ValueDescriptor(NONE, NONE));
        return PSPList.toArray(new ValueDescriptor[PSPList.size()]);

    }

    public String getSecondaryPSPSpinner() {

        return m_secondaryPSP;
    }

    /**
     * Checks the name the same way the primary setter does, against the secondary list, but
     * changes nothing else; a null name becomes NONE.
     */
    public void setSecondaryPSPSpinner(final String pspSelName) throws IllegalUserDataException {

        if (pspSelName != null) {
            // Ensure the input is a valid PSP
            boolean pspsFound = false;
            ValueDescriptor[] PSPList = getSecondaryPSPSpinnerList();
            for (ValueDescriptor val : PSPList) {
                if (pspSelName.equalsIgnoreCase(val.getTitle())) {
                    m_secondaryPSP = pspSelName;
                    pspsFound = true;
                }
            }
            if (!pspsFound) {
                throw new IllegalUserDataException("\"" + pspSelName
                        + "\" is not a valid PSP selection!");
            }
        } else {
            m_secondaryPSP = NONE;
        }

    }

}
