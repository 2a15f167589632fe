package com.ibm.hmc.ui.profile.createprofile;

/*************************************************************************************/
/* Panel bean for virtual adapters of the LPAR. All of its operations are no-ops.    */
/**************************************************************************************/
public class ProfileVirtualIOPanelBean extends ProfAbstractPanelBean {
   
    /**
     * Passes null as the profile bean, so nothing here may use the inherited profile bean; every
     * override below is empty for that reason.
     */
    public ProfileVirtualIOPanelBean () {
        super(null);
        setBeanName("ProfileVIOPanelBean");    
    }

    @Override
    public void prepare() {
        // No-op
    }

    @Override
    public void save() {
        // No-op
    }

    @Override
    protected void init() {
        // No-op;
    }
    
    @Override
    public void refresh() {
        // No op.
    }

}
