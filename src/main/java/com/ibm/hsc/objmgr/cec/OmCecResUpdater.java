package com.ibm.hsc.objmgr.cec;

/**
 * Updater for CEC resource info. The update currently does nothing.
 */
public class OmCecResUpdater
{

    private OmCecMgr mCecMgr;

    /**
     * The constructor keeps the CEC manager, but update does not use it.
     */
    public OmCecResUpdater(OmCecMgr cecMgr) {
        mCecMgr = cecMgr;
    }

    public void update()
    {
    }
}
