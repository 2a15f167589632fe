/*
 * State machine for the create-profile wizard. It adds nothing to the create-partition state
 * machine and passes the profile bean group, rules and new profile bean straight to it.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.ui.common.wizard.AbstractCreateLparAndProfileWizardTasklet;
import com.ibm.hmc.ui.lpar.createlpar.CreateLparStateMachine;
import com.ibm.hsc.client.PILPARProfileDataBean;

import java.util.List;

public final class CreateLparProfileStateMachine extends CreateLparStateMachine 
{

	public CreateLparProfileStateMachine( AbstractCreateLparAndProfileWizardTasklet.ProfilePanelBeanGroupContainer beanGroup, List rules, PILPARProfileDataBean newLparDataBean ) 
	{
		super( beanGroup, rules, newLparDataBean );
	}

}
