package com.ibm.hmc.ui.sys.vpd;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel bean for the VPD offload choice; it hands the OK selection to the tasklet.
 */
public class VpdBean extends PanelBean
{


    /*-------------------------------------------------------------------  -----
     * Trace categories.
     *---------------------------------------------------------------------------
     */
    private static final String TRACE_MASKD = "JISCVPDD";
    private static final String TRACE_MASKF = "JISCVPDF";
    private static final String TRACE_MASKT = "JISCVPDT";

    /**
     * Default offload choice, set in prepare() before each display.
     */
    static final String DISKETTE_RADIO_BUTTON = "DisketteRadioButton";
    static final String DVD_RADIO_BUTTON = "DVDRadioButton";
    static final String MEMKEY_RADIO_BUTTON = "MemKeyRadioButton";

    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL = "CANCEL";

    /**
     * Data keys shared with the tasklet; the names must match what the tasklet reads.
     */
    static final String KEY_COMMAND   = "cmd";
    static final String KEY_SELECTION = "sel";
    static final String KEY_BEAN      = "bean";
    static final String KEY_PARTIAL   = "partial";
    static final String KEY_CMDERRNUM = "intErrNum";
    static final String KEY_CMDERRKEY = "intErrKey";
    static final String KEY_CMDERRMSG = "strErrMsg";
    static final String KEY_OFFLOAD   = "offload";
    static final String KEY_MEDIA_ERROR = "media";
    
    /**
     * Set by the framework, but this bean never reads it.
     */
    private String m_sSelectedSystem;
    private String [] m_sOffloadGroupSelection;


    /**
     * Sets the selected system.
     */
    public void setSelectedSystem( final String sSelectedSystem )
        throws IllegalUserDataException
    {
        m_sSelectedSystem = sSelectedSystem;
    }

    /**
     * Returns the selected system.
     */
    public String getSelectedSystem()
    {
        return m_sSelectedSystem;
    }

    /**
     * Sets the offload radio button group selection.
     */
    public void setOffloadGroupSelection( final String [] sOffloadGroupSelection )
        throws IllegalUserDataException
    {
        // The array is kept as given, not copied.
        m_sOffloadGroupSelection = sOffloadGroupSelection;
    }
    
    /**
     * Returns the offload radio button group selection.
     */
    public String[] getOffloadGroupSelection()
    {
        return m_sOffloadGroupSelection;
    }

    /**
     * This method notifies the bean of actions that have occured. We
     * only catch actions that happen in object embedded in the bean.
     * @param  taskActionEvent  the task action event
     */
    public void panelAction( final TaskActionEvent taskActionEvent )
    {
        if ( 1 <= Trace.LEVEL )
        {
            // Trace level 1 covers entry and exit, level 2 covers details.
            Trace.trace( TRACE_MASKT, "-> VpdBean.panelAction(TaskActionEvent) for " + getBeanName() );
        }

        // Get the name of the element that caused the action.
        final String strElement = taskActionEvent.getElementName();
        if ( 2 <= Trace.LEVEL )
        {
            Trace.trace( TRACE_MASKF, "-- element name is: " + strElement + ", 'this (bean)' is: " + this );
        }

        // Created up front and posted only for Cancel or OK; any other element posts nothing.
        final PanelTaskletRequest taskletCmd = new PanelTaskletRequest();
        
        try
        {
            // Was the bean closed or did the user click cancel?
            if ( strElement.endsWith( CANCEL_BUTTON ) || taskActionEvent.getActionCommand().equals(CANCEL) )
            {
                if ( 1 <= Trace.LEVEL )
                {
                    Trace.trace( TRACE_MASKT, "-- about to post Cancel command, disposing " + this );
                }
                taskletCmd.setDisposed();
                postTaskletRequest( taskletCmd );
            }
            else
            {
                // Ok pressed
                if ( strElement.equals( OK_BUTTON ) )
                {
                    if ( 2 <= Trace.LEVEL )
                    {
                        Trace.trace( TRACE_MASKF, "-- about to post 'OK' button selection..." );
                    }
                    
                    // Save the changes made to the panel.
                    getUserTaskManager().storeAllElements();

                    // Read only after storeAllElements(), so it holds the user's radio choice and
                    // not just the default from prepare().
                    final String [] sOffloadGroupSelection = getOffloadGroupSelection();

                    // Find out which radio button was selected. These are
                    // commands passed to the tasklet.                   
                    if ( 2 <= Trace.LEVEL )
                    {
                        // Index 0 must exist. An empty array throws here, and the general catch
                        // then closes the window without posting anything.
                        Trace.trace( TRACE_MASKF, "-- radio button selection to be passed to tasklet is <" + sOffloadGroupSelection[ 0 ] + ">" );
                    }

                    // Pass the bean, command and selection to the tasklet.
                    taskletCmd.setData( KEY_BEAN, this );
                    taskletCmd.setData( KEY_COMMAND, OK_BUTTON );
                    // Only the first element is passed, because a radio group yields one
                    // selection.
                    taskletCmd.setData( KEY_SELECTION, sOffloadGroupSelection[ 0 ] );
                    postTaskletRequest( taskletCmd );
                }
            }
        }
        catch ( final IllegalUserDataException iude )
        {
            // Rethrow
            throw iude;
        }
        catch ( final Exception ex )
        {
            // Close the window on an error
            dispose();
        }

        // Also reached after dispose(), so the exit trace is written on every path.
        if ( 1 <= Trace.LEVEL )
        {
            Trace.trace( TRACE_MASKT, "<- VpdBean.panelAction()" );
        }
    }



    /**
     *  Since information for this bean is transient, there is nothing to
     *  verify.
     *
     * @throws IllegalUserDataException
     *            occurs when the bean's data does not meet its
     *            requirements.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        // Nothing to do.
    }

    /**
     * Loads the bean's data; this bean has nothing to load.
     */
    public void load()
    {
        // Nothing to do.
    }

    /**
     * Saves the bean's data; this bean has nothing to save.
     */
    public void save()
    {
        // Nothing to do.
    }

    /**
     * This method is called when the bundle is being prepared for
     * display. Usually the prepare() method changes embedded
     * components based on current data.
     */
    public void prepare()
    {
        if ( 1 <= Trace.LEVEL )
        {
            Trace.trace( TRACE_MASKT, "-> VpdBean.prepare()" );
        }

        // Set default for disk button to be selected
        m_sOffloadGroupSelection = new String []
        {
            DISKETTE_RADIO_BUTTON
        };

        if ( 1 <= Trace.LEVEL )
        {
            Trace.trace( TRACE_MASKT, "<- VpdBean.prepare()" );
        }
    }

    /**
     * This method returns the capabilities of this bean; there are none.
     */
    public Capabilities getCapabilities()
    {
        // Null means this bean declares no capabilities.
        return null;
    }

}
