/*
 * Sets up the create-profile wizard for Virtual I/O Server partitions with the same steps as the
 * AIX tasklet, but it registers no MemoryTypePanel group.
 */
package com.ibm.hmc.ui.profile.manageProfiles;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.profile.createprofile.CreateLparProfileTasklet;

/**
 * Create profile tasklet for Virtual I/O Server partitions.
 */
public final class CreateVIOSProfileTasklet extends CreateLparProfileTasklet{
	public CreateVIOSProfileTasklet(PIHSCLPARClient lparClient, PIHSCCECClient cecClient){
		// Unlike the AIX and i5OS tasklets, which pass a matching pair, this passes two different
		// values.
		super(65, 3);
		createGroup("ProfGen");
		createGroup("ProfileP03Processing");
		createGroup("ProfileP03Processing2");
		createGroup("ProfileP02Memory");
		createGroup("IOSlotPanel");
		createGroup("VIOMainPanel");
		createGroup("HEAProfCreateProps");
		createGroup("SNIAdapters");
		createGroup("IBProfCreateProps");
		createGroup("ProfileP08Other");
		createGroup("Summary");
	    
	    addStateMachineRule((byte) 1, true, false, (byte) -1, "ProfGen", "Summary"); 
        addStateMachineRule((byte) 2, true, false, (byte) -1, "Summary", "ProfGen"); 
        
        this.m_lparClient = lparClient;
        this.m_cecClient = cecClient;
	}
}
