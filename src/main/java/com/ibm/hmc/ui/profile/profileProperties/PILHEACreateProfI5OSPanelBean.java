package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hsc.client.PILPARProfileDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * This bean is used to create a HEA I/O resource for an I5 OS profile
 */
public final class PILHEACreateProfI5OSPanelBean extends PILHEACreateProfPanelBean {

	private final TaggedIOContainer m_taggedIOContainer;

	public PILHEACreateProfI5OSPanelBean(boolean isCreateFlag, final PILPARProfileDataBean profile, final PIHSCCECClient systemManager, 
					TaggedIOContainer taggedIOContainer, PIProfileMemoryPanelBean memoryPanel) {
		super(isCreateFlag, profile, systemManager, memoryPanel);
		m_taggedIOContainer = taggedIOContainer;
		
		setBeanName("PILHEACreateProfPanelBean");
	}
		
	/**
	 * Confirms the configuration and updates the tagged I/O container.
	 * 
	 * @return the result of the base class confirmation
	 */
	@Override
	public boolean configConfirmed() {
		
		log("-> configConfirmed i5");
		
		// Let the base class confirm the configuration
		boolean returnFlag = super.configConfirmed();

		//add the ioadapters to taggedIOContainer
		List currentHEAsForProfile = new ArrayList();
		// Copied into a new list so the container gets a snapshot, not the live map values view.
		currentHEAsForProfile.addAll(m_assignedAdapters.values());
		
		m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.HEA, currentHEAsForProfile);

		return returnFlag;
	}

	/**
	 * Each override lets the base class change m_assignedAdapters first, then pushes the result to
	 * the container; reversing the order would publish stale adapters.
	 */
	@Override
	protected void createAssignedAdapters() {
		
		log("-> createAssignedAdapters i5");
		
		// Allow the base class to manage the mechanics
		super.createAssignedAdapters();
		
		// Reflect the changes to the TaggedIOContainer
		List currentHEAsForProfile = new ArrayList();
		currentHEAsForProfile.addAll(m_assignedAdapters.values());
		m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.HEA, currentHEAsForProfile);
		
		log("<- createAssignedAdapters i5");
	}

	@Override
	protected void performClearBtnAction() {
		
		log("-> performClearBtnAction i5");

		super.performClearBtnAction();

		// Update the TaggedIOContainer as well
		List currentHEAsForProfile = new ArrayList();
		currentHEAsForProfile.addAll(m_assignedAdapters.values());
		m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.HEA, currentHEAsForProfile);

		log("<- performClearBtnAction i5");
	}
}
