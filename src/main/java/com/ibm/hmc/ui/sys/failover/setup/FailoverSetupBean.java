package com.ibm.hmc.ui.sys.failover.setup;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides the setup-related data used for service processor failover:
 * <ul>
 * <li><b>PrimaryFSP</b> - String for primary service processor IP address</li>
 * <li><b>SecondaryFSP</b> - String for secondary service processor IP address</li>
 * <li><b>FailoverStatus</b> - String indicating current status of failover for the selected
 * server</li>
 * </ul>
 * <p>
 * The update method is used as a callback to update data in the bean with information about
 * redundant FSPs.
 */

public class FailoverSetupBean
    extends PanelBean
{
    private static final String TRACE_MASKT = "JFSPFOTT"; // Trace Class Name & Method Name
                                                          // Const.
    private static final String TRACE_MASKF = "JFSPFOTF"; // Trace Tracef Const.
    private static final String TRACE_MASKD = "JFSPFOTD"; // Trace Debug Const.

    private String m_sSelectedSystem;
    private String m_sPrimaryFSP;

    private String m_sSecondaryFSP;
    private String m_sFailoverStatus;
    private ArrayList m_alCECConnections = null;
    private String m_sUserDefinedName = null;
    private HashMap m_hRedundantFspInfo;
    public static final String CANCEL = "CANCEL";
    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String OK_BUTTON = "OkButton";
    public static final String FAILOVER_STATUS = "FailoverStatus";
    public static final String SETUP_MSG = "SetupMsg";

    // constants for the keys in the frameworks hashtable
    static final String KEY_COMMAND = "Command";
    static final String KEY_BEAN = "DataBean";

    // sets properties file for NLV

    private static final String PANEL_PROPERTIES_FILE = "com.ibm.hmc.ui.sys.failover.setup.res.FspSetupFailover";

    private Locale clientLocale = Locale.US;

    /**
     * Sets the MTMS of the selected system.
     */
    public void setSelectedSystem(String sSelectedSystem)
        throws IllegalUserDataException
    {
        m_sSelectedSystem = sSelectedSystem;
    }

    /**
     * Gets the MTMS of the selected system.
     */
    public String getSelectedSystem()
    {
        return m_sSelectedSystem;
    }

    /**
     * Sets the primary Service Processor ID.
     */
    public void setPrimaryFSP(String sPrimaryFSP)
        throws IllegalUserDataException
    {
        m_sPrimaryFSP = sPrimaryFSP;
    }

    /**
     * Gets the primary Service Processor ID.
     */
    public String getPrimaryFSP()
    {
        return m_sPrimaryFSP;
    }

    /**
     * Sets the secondary Service Processor ID.
     */
    public void setSecondaryFSP(String sSecondaryFSP)
        throws IllegalUserDataException
    {
        m_sSecondaryFSP = sSecondaryFSP;
    }

    /**
     * Gets the secondary Service Processor ID.
     */
    public String getSecondaryFSP()
    {
        return m_sSecondaryFSP;
    }

    /**
     * Sets the failover status.
     */
    public void setFailoverStatus(String sFailoverStatus)
        throws IllegalUserDataException
    {
        m_sFailoverStatus = sFailoverStatus;
    }

    /**
     * Gets the failover status.
     */
    public String getFailoverStatus()
    {
        return m_sFailoverStatus;
    }

    /**
     * Sets the user-defined name of the selected system.
     */
    public void setUserDefinedName(String sUserDefinedName)
        throws IllegalUserDataException
    {
        m_sUserDefinedName = sUserDefinedName;
    }

    /**
     * Gets the user-defined name of the selected system.
     */
    public String getUserDefinedName()
    {
        return m_sUserDefinedName;
    }

    /**
     * Sets the CEC connection information
     */
    public void setCECConnections(ArrayList alCECConnections)
    {
        m_alCECConnections = alCECConnections;
    }

    /**
     * Gets the CEC connection information
     */
    public ArrayList getCECConnections()
    {
        return m_alCECConnections;
    }

    /**
     * Sets the redundant service processor information
     */
    public void setRedundantFspInfo(HashMap hRedundantFspInfo)
    {
        m_hRedundantFspInfo = hRedundantFspInfo;
    }

    /**
     * Gets the redundant service processor information
     */
    public HashMap getRedundantFspInfo()
    {
        return m_hRedundantFspInfo;
    }

    /**
     * Indicates what "capabilities" are supported by this XML data bean.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Verifies UI model changes; nothing is verified by this bean.
     * 
     * @see com.ibm.ui.framework.UserDataBean#verifyChanges
     */
    @Override
    public void verifyChanges()
        throws IllegalUserDataException
    {
    }

    /**
     * Reads values from persistent data storage; nothing is loaded by this bean.
     * 
     * @see com.ibm.ui.framework.UserDataBean#load()
     */
    @Override
    public void load()
    {
    }

    /**
     * Saves UI data elements back into persistent storage; nothing is saved by this bean.
     * 
     * @see com.ibm.ui.framework.UserDataBean#save()
     */
    @Override
    public void save()
    {
    }

    /**
     * Prepares the bean for inclusion in a page.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#prepare()
     */
    @Override
    public void prepare()
    {
        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "-> FailoverSetupBean.prepare()" );

        // Locale is read before any lookup so that the caption and every SFPResourceBundle message
        // in this bean use the client's language; until prepare runs it stays US.
        UserTaskManager utm = getUserTaskManager();

        // obtain the client's locale
        clientLocale = utm.getLocale();

        // Stays empty when the caption key is missing, so the caption then begins with " - " and
        // the user-defined name.
        String caption = "";

        // get the panel caption from the properties file
        try
        {
            caption = ResourceBundle.getBundle( PANEL_PROPERTIES_FILE, clientLocale ).getString( "set_up_service_processor_failover.TEXT" );
        }
        catch (MissingResourceException mre)
        {
            if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "Error fetching caption value from properties file: "
                                                                  + mre );
        }

        if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- caption is : " + caption );

        // A null user-defined name is appended as the text "null".
        utm.setCaptionText( "set_up_service_processor_failover", caption + " - " + getUserDefinedName() );

        ArrayList alCECConnections = getCECConnections();

        HashMap secondaryFSPHM = null;

        // specify "not available" by default for the secondary FSP
        setSecondaryFSP( HSCResourceBundleUtil.getMessage( clientLocale,
            "SFPResourceBundle", "NOT_AVAILABLE" ) );

        // With a null or empty connection list, only the default secondary text is set and the
        // scan is skipped.
        if ( alCECConnections != null
             && !alCECConnections.isEmpty() )
        {
            int iCECConnections = alCECConnections.size();

            if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- number of CEC connections is " + iCECConnections );

            for ( int i = 0; i < iCECConnections; i++ )
            {
                // Each entry must be a HashMap; any other element type throws ClassCastException
                // out of prepare.
                HashMap hCECConn = (HashMap) alCECConnections.get( i );
                String mtms = (String) hCECConn.get( "type_model_serial_num" ); // TYPE*MODEL*SERIAL

                if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                {
                    com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- mtms from CEC[" + i
                                                                      + "] is " + mtms );
                }

                if ( mtms != null )
                {
                    // convert type*model*serial to TYPE/MODEL/SERIAL
                    String mtmsWithSlash = mtms.replace( '*', '/' );

                    String selSystem = getSelectedSystem(); // e.g. TYPE/MODEL/SERIAL

                    if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                        com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- mtmsWithSlash:selSystem are: " + mtmsWithSlash
                                                                          + ":" + selSystem );

                    // Matching is exact and case-sensitive, so a selected system in another case
                    // or separator format matches no connection.
                    if ( mtmsWithSlash.equals( selSystem ) )
                    {
                        String fspSide = (String) hCECConn.get( "sp" );
                        String state = (String) hCECConn.get( "state" );
                        String ipAddr = (String) hCECConn.get( "ipaddr" );

                        if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- mtms/fspSide[" + i
                                                                              + "] read from map are " + mtms
                                                                              + "/" + fspSide + "/" + state + "/" + ipAddr );

                        // A matching entry without an "sp" value throws NullPointerException. A
                        // side other than "primary" or "secondary" is ignored, and when several
                        // entries share a side, the last one wins.
                        if ( fspSide.equals( "primary" ) )
                            setPrimaryFSP( ipAddr );
                        if ( fspSide.equals( "secondary" ) )
                            setSecondaryFSP( ipAddr );
                    }
                }
            }
        }

        // The redundant FSP info must already be set before prepare, because updateFields
        // dereferences it without a null check.
        HashMap redundantFspInfo = getRedundantFspInfo();

        updateFields( redundantFspInfo );

        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "<- FailoverSetupBean.prepare()" );
    }

    /**
     * Updates the bean with new data when a callback has response data, refreshing the panel with
     * the redundant FSP information it contains.
     */
    @Override
    public void update( Object o )
    {
        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "-> FailoverSetupBean.update()" );

        // The callback object must be a HashMap; the bean under KEY_BEAN is the one posted by the
        // OK action in panelAction.
        HashMap hm = (HashMap) o;

        FailoverSetupBean fsb = (FailoverSetupBean) hm.get( KEY_BEAN );

        // Without a returned bean the fields keep their earlier values and only the OK button is
        // re-enabled, undoing the disable done when OK was pressed.
        if ( fsb != null )
        {
            if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- hashmap contained updated redundant FSP info" );

            // get the returned data from the tasklet
            HashMap redundantFspInfo = fsb.getRedundantFspInfo();

            // save returned redundant FSP info even though it may not be valid
            setRedundantFspInfo( redundantFspInfo );

            // load the data fields with updated redundant FSP info
            updateFields( redundantFspInfo );
        }
        else
        {
            if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- update(), re-enable OK button only" );
        }

        // get a reference to the task manager
        UserTaskManager mgr = getUserTaskManager();

        // enable the OK button
        mgr.setEnabled( OK_BUTTON, true );

        // refresh all panel elements
        mgr.refreshAllElements();

        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "<- FailoverSetupBean.update()" );
    }

    /**
     * Updates the data beans fields when redundant FSP information is returned or updated
     * 
     * @param hRedundantFspInfo
     *            Redundant FSP information
     */
    private void updateFields( HashMap hRedundantFspInfo )
    {
        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "-> FailoverSetupBean.updateFields()" );

        UserTaskManager mgr = getUserTaskManager();

        // current failover enablement for this CEC
        Integer enablement = (Integer) hRedundantFspInfo.get( "enablement" );

        if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- updateFields, enablement is : " + enablement );

        String failoverStatus = "";

        // Only 1 counts as enabled. Every other value shows the disabled label and offers to
        // enable.
        if ( enablement.intValue() == 1 )
        {
            setFailoverStatus( HSCResourceBundleUtil.getMessage( clientLocale,
                "SFPResourceBundle", "ENABLED_LBL" ) );
            mgr.setValue( SETUP_MSG, HSCResourceBundleUtil.getMessage( clientLocale,
                "SFPResourceBundle", "CLICK_OK_DISABLE_MSG" ) );
        }
        else
        {
            setFailoverStatus( HSCResourceBundleUtil.getMessage( clientLocale,
                "SFPResourceBundle", "DISABLED_LBL" ) );
            mgr.setValue( SETUP_MSG, HSCResourceBundleUtil.getMessage( clientLocale,
                "SFPResourceBundle", "CLICK_OK_ENABLE_MSG" ) );
        }

        // dis/enable the OK button depending upon redundant FSP status
        Integer redundantFspStatus = (Integer) hRedundantFspInfo.get( "status" );

        if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- updateFields, status is : " + redundantFspStatus );

        // status 1: redundant FSP installed
        if ( redundantFspStatus.intValue() == 1 )
        {
            // enable the OK and failover status buttons
            mgr.setEnabled( OK_BUTTON, true );
            mgr.setEnabled( FAILOVER_STATUS, true );
        }
        else
        {
            // disable the OK and failover status buttons
            mgr.setEnabled( OK_BUTTON, false );
            mgr.setEnabled( FAILOVER_STATUS, false );

            String sMsg = "";

            // Unboxes the Integer; 0 means not installed, 2 means not supported, and any other
            // value other than 1 shows the unknown-status text.
            switch (redundantFspStatus)
            {
                case 0:
                    sMsg = HSCResourceBundleUtil.getMessage( clientLocale,
                        "SFPResourceBundle", "REDUNDANT_FSP_NOT_INSTALLED" );
                    break;
                case 2:
                    sMsg = HSCResourceBundleUtil.getMessage( clientLocale,
                        "SFPResourceBundle", "REDUNDANT_FSP_NOT_SUPPORTED" );
                    break;
                default:
                    sMsg = HSCResourceBundleUtil.getMessage( clientLocale,
                        "SFPResourceBundle", "REDUNDANT_FSP_STATUS_UNKNOWN" );
                    break;
            }
            // Overwrites the enable/disable prompt set above, so the user sees only why setup is
            // unavailable.
            mgr.setValue( SETUP_MSG, sMsg );
        }

        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "<- FailoverSetupBean.updateFields()" );
    }

    /**
     * Performs some action on behalf of beanName (element name in usertaskmanager). Cancel disposes
     * the panel; OK disables the OK button and posts the command with this bean.
     * 
     * @param taskactionevent
     *            Action event issued from client
     */
    public void panelAction( TaskActionEvent taskactionevent )
    {
        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "-> FailoverSetupBean.panelAction() for " + getBeanName() );

        if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF,
                " panelAction() elementName is " + taskactionevent.getElementName()
                        + " and cmd is " + taskactionevent.getActionCommand() );

        PanelTaskletRequest request = new PanelTaskletRequest();

        try
        {
            // Cancel is recognised by either the element-name suffix or the action command, so any
            // button whose name ends in CancelButton also disposes the panel.
            if ( taskactionevent.getElementName().endsWith( CANCEL_BUTTON )
                 || taskactionevent.getActionCommand().equals( CANCEL ) )
            {
                if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
                    com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "-- about to post Cancel command, disposing " + this );

                request.setDisposed();

                postTaskletRequest( request );
            }
            else if ( taskactionevent.getElementName().equals( OK_BUTTON ) )
            {
                if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                    com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- about to post 'OK' button selection..." );

                // disable the OK button to avoid multiple command requests
                UserTaskManager mgr = getUserTaskManager();
                // Disabled before posting so a second click cannot queue another command; update
                // re-enables it when the callback arrives.
                mgr.setEnabled( OK_BUTTON, false );

                request.setData( KEY_COMMAND, taskactionevent.getElementName() );
                // The bean itself is posted, and update later reads a bean back under the same
                // key.
                request.setData( KEY_BEAN, this );

                postTaskletRequest( request );
            }
        }
        catch (IllegalUserDataException e)
        {
            if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
                com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- IllegalUserDataException detected, bypassing..." );
        }
        catch (Exception e)
        {
            if ( 2 <= com.ibm.hsc.common.util.Trace.LEVEL )
            {
                com.ibm.hsc.common.util.Trace.trace( TRACE_MASKF, "-- unexpected exception occurred, e is: " + e );
            }

            dispose();
        }

        if ( 1 <= com.ibm.hsc.common.util.Trace.LEVEL )
            com.ibm.hsc.common.util.Trace.trace( TRACE_MASKT, "<- FailoverSetupBean.panelAction()" );

    }
}
