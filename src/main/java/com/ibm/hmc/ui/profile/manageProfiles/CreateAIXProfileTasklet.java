/*
 * Sets up the create-profile wizard for AIX partitions on top of the shared parent tasklet: it
 * passes two fixed values to the parent, registers the panel group names the wizard uses, adds two
 * rules over the ProfGen and Summary groups, and keeps the two clients in inherited fields.
 */
package com.ibm.hmc.ui.profile.manageProfiles;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.profile.createprofile.CreateLparProfileTasklet;

/**
 * Create profile tasklet for AIX partitions.
 */
public final class CreateAIXProfileTasklet extends CreateLparProfileTasklet{
	public CreateAIXProfileTasklet(PIHSCLPARClient lparClient, PIHSCCECClient cecClient){
	    // The numbers passed to the super are the profile type flags
		super(1, 1);
		createGroup("ProfGen");
		createGroup("ProfileP03Processing");
		createGroup("ProfileP03Processing2");
		createGroup("MemoryTypePanel");
		createGroup("ProfileP02Memory");
		createGroup("IOSlotPanel");
		createGroup("VIOMainPanel");
		createGroup("HEAProfCreateProps");
		createGroup("SNIAdapters");
		createGroup("IBProfCreateProps");
		createGroup("ProfileP08Other");
		createGroup("Summary");
	    
	    // Rules 1 and 2 name the same two groups in opposite order.
	    addStateMachineRule((byte) 1, true, false, (byte) -1, "ProfGen", "Summary"); 
        addStateMachineRule((byte) 2, true, false, (byte) -1, "Summary", "ProfGen"); 
        
        // These fields are set only after the parent constructor has returned.
        this.m_lparClient = lparClient;
        this.m_cecClient = cecClient;
	}

}
