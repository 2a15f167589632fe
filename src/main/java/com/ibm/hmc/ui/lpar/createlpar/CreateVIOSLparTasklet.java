package com.ibm.hmc.ui.lpar.createlpar;

/**
 * CreateVIOSLparTasklet is a wizard for Creating a LPAR that hosts a VIO Server.  This is the top level class
 * that sets up the page groups and page rules for this wizard.  The base wizard code has most of the
 * pieces and parts to do the right thing.
 */
public final class CreateVIOSLparTasklet extends CreateLparTasklet {
    
    /**
     * Constructor which calls superclass 
     */
    public CreateVIOSLparTasklet() {
        // Title and help key ids are passed as numbers to the base wizard.
        super(65, 3);
        
        createGroup("LparGen");
        createGroup("ProfGen");
        createGroup("ProfileP03Processing");
        createGroup("ProfileP03Processing2");
        createGroup("ProfileP02Memory");
        createGroup("IOSlotPanel");
        createGroup("VIOMainPanel");
        createGroup("HEAProfCreateProps");

        // Groups are created in this order, which sets the page order of the wizard.
        createGroup("SNIAdapters");
        createGroup("IBProfCreateProps");
        createGroup("ProfileP08Other");
        createGroup("Summary");
        
        // Set logical page rules.
        // ProfGen -> Summary
        addStateMachineRule((byte) 1, true, false, (byte) -1, 
            "ProfGen", "Summary");
        // Summary -> ProfGen
        addStateMachineRule((byte) 2, true, false, (byte) -1, 
            "Summary", "ProfGen");
        
	}


}
