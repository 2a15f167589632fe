/*
 * Builds the AIX create-partition wizard by registering its panel groups in display order. It then
 * adds two navigation rules linking ProfGen and Summary, using direction code 1 (one page forward)
 * and 2 (one page back) as CreateLparStateMachine computes them.
 */
package com.ibm.hmc.ui.lpar.createlpar;

public final class CreateAIXLparTasklet extends CreateLparTasklet {

    public CreateAIXLparTasklet()
    {
        super(1, 1);

        createGroup("LparGen");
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
        addStateMachineRule((byte) 1, true, false, (byte) -1, "ProfGen", "Summary");
        addStateMachineRule((byte) 2, true, false, (byte) -1, "Summary", "ProfGen");
        
    }

}
