/*
 * Placeholder panel bean with no pool container: it reports itself empty with size zero, and its
 * save and refresh only log, so nothing reaches a task manager.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement;

public final class BasicPoolPanelBean extends AbstractPoolManagementPanelBean
{

    public BasicPoolPanelBean()
    {
        super(null);
        setBeanName( "BasicPoolPanelBean" );
    }

    @Override
    public void save()
    {
        log( "<> save nothing to save" );
    }

    @Override
    public void refresh()
    {
        log( "<> refresh nothing to refresh"  );
    }

    @Override
    protected boolean isPoolBeanEmpty()
    {
        return true;
    }

    @Override
    protected int getPoolBeanSize()
    {
        return 0;
    }

}
