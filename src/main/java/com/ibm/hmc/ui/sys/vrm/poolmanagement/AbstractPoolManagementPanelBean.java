/*
 * Base panel bean for the memory pool management panels: it turns panel actions into tasklet
 * requests, formats memory sizes for display, and hands save and refresh to the task manager.
 * Subclasses supply the pool container, which the emptiness and size checks read. panelAction
 * stores each event under HMC_EVENT_KEY, the same key DeletePoolTasklet reads it back from.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolStateMachine;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DecimalFormat;

public abstract class AbstractPoolManagementPanelBean extends PanelBean
{
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null.
     */
    private EditPoolStateMachine m_stateMachine;

    protected final static String CANCEL_BUTTON = "CancelBtn";
    protected static final String CANCEL_COMMAND = "CANCEL";
    protected final MemoryPoolContainer m_container;
    protected boolean valid = true;

    public AbstractPoolManagementPanelBean( MemoryPoolContainer container )
    {
        m_container = container;
        setBeanName( "AbstractPoolManagementPanelBean" );
    }

    public AbstractPoolManagementPanelBean( MemoryPoolContainer container, EditPoolStateMachine stateMachine )
    {
        m_container = container;
        m_stateMachine = stateMachine;
        setBeanName( "AbstractPoolManagementPanelBean" );
    }

    public boolean isValid()
    {
        return valid;
    }

    public void setValid( boolean valid )
    {
        this.valid = valid;
    }

    /**
     * Sizes above 1024 are divided by 1024 and shown in GB, the rest in MB, always with exactly
     * one decimal; for example 1600 gives 1.5625, shown as 1.6 GB, while 1024 itself stays in MB.
     */
    protected String formatSize( int size )
    {
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits( 1 );
        formatter.setMinimumFractionDigits( 1 );
        String SizeString = "";
        if( size > 1024 )
        {
            double dsize = size / 1024.0d;
            SizeString = formatter.format( dsize ) + " GB";

        }
        else
        {
            SizeString = formatter.format( size ) + " MB";
        }
        return SizeString;
    }

    /**
     * Always divides by 1024 and returns the number with one decimal and no unit, so 512 gives
     * 0.5.
     */
    protected String formatDeviceSize( int size )
    {
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits( 1 );
        formatter.setMinimumFractionDigits( 1 );
        double dsize = size / 1024.0d;
        return formatter.format( dsize );
    }

    /**
     * Every action is posted as a request. It is marked canceled when the element name ends with
     * CancelBtn or the command is CANCEL, and the command is checked only when the element name is
     * non-null.
     */
    public void panelAction( TaskActionEvent event )
    {
        log("-> panelAction() eltName is " + event.getElementName() + " and cmd is " +  event.getActionCommand());
        PanelTaskletRequest request = new PanelTaskletRequest();

        // Set some data into the request so the Tasklet can identify the event.
        request.setData( "HMC_EVENT_KEY", event );

        String eltName = event.getElementName();
        if( eltName != null)
        {
            if( eltName.endsWith( CANCEL_BUTTON ) || event.getActionCommand().equals(CANCEL_COMMAND ))
            {
                // The cancel button or cancel command marks the request as canceled.
                log("  panelAction() Cancel Button");
                request.setCanceled();
            }
        }
        postTaskletRequest( request );
        log("<- panelAction()");
    }

    @Override
    public void save()
    {
        log("-> save");
        // Without a task manager nothing is stored, and only the entry and exit are logged.
        if( userTaskManager != null )
        {
            userTaskManager.storeAllElements();
        }
        log("<- save");
    }

	public void refresh()
    {
    	log("-> refresh");
        if( userTaskManager != null )
        {
            userTaskManager.refreshAllElements();
        }
        log("<- refresh");
    }
    

    public void log(String message)
    {
        HMCLogger.info("GUI_SERVER", "MNG_POOL", getBeanName() + " " + message);
    }

    /**
     * A null container counts as empty, and the short-circuit keeps size() from being called on
     * it.
     */
    protected boolean isPoolBeanEmpty()
    {
        return ( m_container == null || getPoolBeanSize() == 0 );
    }

    protected int getPoolBeanSize()
    {
        return m_container.size();
    }

}
