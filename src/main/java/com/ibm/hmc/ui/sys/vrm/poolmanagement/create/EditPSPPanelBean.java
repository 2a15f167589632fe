/*
 * Backs the PSP page of the pool edit wizard, adding what the pool held when editing began to the
 * create-time PSP panel. The constructor records the original primary and secondary PSP names and
 * whether each one has an entry in m_viosMap. prepare and the two spinner-list getters then use
 * those flags to disable a spinner, show a down warning and shape the choices offered. The
 * hasModified methods compare the current spinner picks with the recorded originals, so the code
 * that applies the edit can tell what changed.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EditPSPPanelBean extends PSPPanelBean {

	/**
	 * Tri-state per slot: true when the PSP named at open has an entry in m_viosMap, false when it
	 * has none, and null when the slot held no PSP (absent or named NONE).
	 */
	private Boolean primaryStatus;
	private Boolean secondaryStatus;
	private final String m_originalPrimaryPSP;
	private final String m_originalSecondaryPSP;

	
	 /**
	  * Number of slots (0 to 2) that held a PSP when the bean was built. prepare acts only when it
	  * is 2, and at that value both status flags are non-null before they are unboxed.
	  */
	 private int pspcount=0;
	    
	public EditPSPPanelBean(MemPoolClient client, MemoryPoolContainer container, List<PILPARDataBean> lparDataBeans) {
		super(client, container,lparDataBeans);		
		setBeanName("EditPSPPanelBean");
		MemoryPoolContainer.Pool pool = m_container.getCurrentMemoryPool();
		 // primary params	        
        MemoryPoolContainer.PSP primaryPSP = pool.getPrimaryPSP();
        // A slot counts as empty when the pool has no PSP object and also when its name is NONE.
        // In both cases the original is recorded as NONE, so picking NONE later is not seen as a
        // change.
        if(primaryPSP!=null && !NONE.equals(primaryPSP.getName())){
        	pspcount++;
            m_originalPrimaryPSP = primaryPSP.getName();
        if(m_viosMap.get(m_originalPrimaryPSP)==null)
        	primaryStatus = false;
        else
        	primaryStatus = true;
        }
        else{
        	 m_originalPrimaryPSP = NONE;
        	 primaryStatus = null;
        }
        
        
        MemoryPoolContainer.PSP secondaryPSP = pool.getSecondaryPSP();        
        if(secondaryPSP!=null && !NONE.equals(secondaryPSP.getName())){
           pspcount++;
           m_originalSecondaryPSP = secondaryPSP.getName();
           if(m_viosMap.get(m_originalSecondaryPSP)==null)
           	secondaryStatus=false;
           else
           	secondaryStatus=true;
        }
        else{
        	m_originalSecondaryPSP = NONE;
        	secondaryStatus=null;
        }
        
 		log("m_orginalPrimaryPSP "+m_originalPrimaryPSP);
 		log("m_orginalSecondaryPSP "+m_originalSecondaryPSP);
 		
	}
	
	public String getOriginalPrimaryPSP(){
		return m_originalPrimaryPSP;
	}

	public String getOriginalSecondaryPSP(){
		return m_originalSecondaryPSP;
	}
	
	/**
	 * True when the primary spinner's current pick differs from the name recorded at open. For a
	 * slot that was empty the original is NONE, so picking any PSP reports a change and picking
	 * NONE does not.
	 */
	public boolean hasModifiedPrimaryPSP(){
		return !getPrimaryPSPSpinner().equals(m_originalPrimaryPSP);
	}
	
	public boolean hasModifiedSecondaryPSP(){
		return !getSecondaryPSPSpinner().equals(m_originalSecondaryPSP);
	}
	
	/**
	 * Removes the PSP's devices by name, making one removeDevice call for each entry in the list
	 * that getDevices returns.
	 */
	public void removeDevices(MemoryPoolContainer.PSP psp){
		List<MemoryPoolContainer.Device> devices = psp.getDevices();
		Iterator<MemoryPoolContainer.Device> iter = devices.iterator();
		while(iter.hasNext()){
			MemoryPoolContainer.Device device = iter.next();
			psp.removeDevice(device.getName());
		}
	}

	public void prepare() {
		super.prepare();
		// Both slots held a PSP at open, so both flags are set. If only one PSP is mapped, the
		// spinner of the mapped one is disabled and the warning for the other is shown. If neither
		// is mapped, only the both-down warning is shown.
		if(pspcount>1){
		if(primaryStatus && !secondaryStatus){
			userTaskManager.setEnabled(getMountPrefix()+"PrimaryPSPSpinner", false);
			userTaskManager.setShown(getMountPrefix()+"SecondaryPSPDown",true);
		} 
		else if(!primaryStatus && secondaryStatus){
			userTaskManager.setEnabled(getMountPrefix()+"SecondaryPSPSpinner", false);
			userTaskManager.setShown(getMountPrefix()+"PrimaryPSPDown",true);
		}
		else if(!primaryStatus && !secondaryStatus){
			userTaskManager.setShown(getMountPrefix()+"BothPSPsDown",true);
		}
		}
	}
	
	public ValueDescriptor[] getPrimaryPSPSpinnerList() {
		// Starts from a copy of m_psps, so the edits below leave the parent's list unchanged.
		List<ValueDescriptor> spinnerList = new ArrayList<ValueDescriptor>(m_psps);
		if(primaryStatus!=null) {
			// Both slots held a PSP at open. If both are mapped, NONE is added. If neither is
			// mapped, NONE is the only choice. If the primary is mapped and the secondary is not,
			// the list is emptied, so only the original primary is offered after the final step:
			// primary A mapped with secondary B unmapped yields [A]. If the primary is unmapped
			// and the secondary is mapped, NONE is added.
			if(secondaryStatus!=null) {
				if(primaryStatus && secondaryStatus) {
					spinnerList.add(new ValueDescriptor(NONE,NONE));
				} else if(!primaryStatus && !secondaryStatus) {
					spinnerList.clear();
					spinnerList.add(new ValueDescriptor(NONE,NONE));
				} else if(primaryStatus && !secondaryStatus) {
					spinnerList.clear();
				} else {
					spinnerList.add(new ValueDescriptor(NONE,NONE));
				}
			} else {
				// No secondary at open, so NONE entries are stripped and NONE is not offered for
				// the primary.
				Iterator<ValueDescriptor> iterator = spinnerList.iterator();
				while(iterator.hasNext()) {
					ValueDescriptor valueDescriptor = iterator.next();
					if(NONE.equals(valueDescriptor.getName())) {
						iterator.remove();
					}
				}
			}
		} else if(Boolean.FALSE.equals(secondaryStatus)) { 
		}
		// Drops the PSP currently chosen as secondary, so the same PSP cannot be picked for both
		// slots.
		if (m_secondaryPSP != null) {
			Iterator<ValueDescriptor> iterator = spinnerList.iterator();
			while(iterator.hasNext()) {
				ValueDescriptor valueDescriptor = iterator.next();
				if(m_secondaryPSP.equals(valueDescriptor.getName())) {
					iterator.remove();
				}
			}
		}
		// Appends the original primary to the end of the list if earlier steps dropped it,
		// matching by title, so the recorded value stays selectable.
		if(m_originalPrimaryPSP!=null){
			boolean spinnerListContainsPrimaryPsp = false;
			for (ValueDescriptor valueDescriptor : spinnerList) {
				String title = valueDescriptor.getTitle();
				if(m_originalPrimaryPSP.equals(title)) {
					spinnerListContainsPrimaryPsp = true;
				}
			}
			if(!spinnerListContainsPrimaryPsp) {
				spinnerList.add(new ValueDescriptor(m_originalPrimaryPSP,m_originalPrimaryPSP));
			}
		}
		return spinnerList.toArray(new ValueDescriptor[spinnerList.size()]);
	}
	
	public ValueDescriptor[] getSecondaryPSPSpinnerList() {
		List<ValueDescriptor> spinnerList = new ArrayList<ValueDescriptor>(m_psps);
		
		// Mirrors the primary list with the roles swapped. Here the case of an unmapped primary
		// with a mapped secondary empties the list, so only the original secondary is offered once
		// it is re-added below.
		if(secondaryStatus!=null) {
			if(primaryStatus!=null) {
				if(primaryStatus && secondaryStatus) {
					spinnerList.add(new ValueDescriptor(NONE,NONE));
				} else if(!primaryStatus && !secondaryStatus) {
					spinnerList.clear();
					spinnerList.add(new ValueDescriptor(NONE,NONE));
				} else if(!primaryStatus && secondaryStatus) {
					spinnerList.clear();
				} else {
					spinnerList.add(new ValueDescriptor(NONE,NONE));
				}
			} else {
				Iterator<ValueDescriptor> iterator = spinnerList.iterator();
				while(iterator.hasNext()) {
					ValueDescriptor valueDescriptor = iterator.next();
					if(NONE.equals(valueDescriptor.getName())) {
						iterator.remove();
					}
				}
			}
		} else {
			// When neither slot held a PSP at open the list is left as is; otherwise
			// an unmapped primary leaves NONE as the only secondary choice.
			if(Boolean.FALSE.equals(primaryStatus)) {
				spinnerList.clear();
				spinnerList.add(new ValueDescriptor(NONE,NONE));
			}
		}
		
		// Drops the PSP currently chosen as primary, so the same PSP cannot be picked for both
		// slots.
		if (m_primaryPSP != null) {
			Iterator<ValueDescriptor> iterator = spinnerList.iterator();
			while(iterator.hasNext()) {
				ValueDescriptor valueDescriptor = iterator.next();
				if(m_primaryPSP.equals(valueDescriptor.getName())) {
					iterator.remove();
				}
			}
		}
		
		// Appends the original secondary if it is missing by title, so it stays selectable.
		if(m_originalSecondaryPSP!=null){
			boolean spinnerListContainsPrimaryPsp = false;
			for (ValueDescriptor valueDescriptor : spinnerList) {
				String title = valueDescriptor.getTitle();
				if(m_originalSecondaryPSP.equals(title)) {
					spinnerListContainsPrimaryPsp = true;
				}
			}
			if(!spinnerListContainsPrimaryPsp) {
				spinnerList.add(new ValueDescriptor(m_originalSecondaryPSP,m_originalSecondaryPSP));
			}
		}
		return spinnerList.toArray(new ValueDescriptor[spinnerList.size()]);
	}

}
