/*
 * Holds the data behind the power management panel: the CEC name, the current and requested power
 * saving mode strings, and a read-only flag. The tasklet builds it either from a name alone or
 * from a CEC data bean. prepare enables the requested-settings drop-down only for users allowed to
 * change it, and panelAction forwards every panel event to the tasklet.
 */
package com.ibm.hmc.ui.sys.powermgmt;

import com.ibm.hmc.common.cec.CecModes;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

public class PowerMgmtBean extends PanelBean 
{
	/**
	 * Set once by either constructor; prepare reads it to enable or disable the ReqSettings
	 * drop-down.
	 */
	private boolean m_isReadOnly;
    private String  m_sCECName;

    private String  m_sSettings;
    private ValueDescriptor[] m_vdSettings;
    private String m_sCurSettings;
    
    /**
     * Localized mode string chosen on the panel; the tasklet compares it with the localized name
     * of mode 1 to decide between disabling and enabling power saving.
     */
    private String m_sRequestedSettings;
    private ValueDescriptor[] m_vdRequestedSettings;
    
    private final static String TRACE_MASKD = "JREBULDD";
    private static final String NO_BUTTON = "CancelButton";
    private static final String REQSETTINGS_DROPBOX = "ReqSettings";

    
    /**
     * Used by the tasklet when it does not have exactly one target, so no mode strings are filled
     * in.
     */
    public PowerMgmtBean( String sCECName, boolean isReadOnly ) 
    {
    	super();
    	
    	m_isReadOnly = isReadOnly;
        setCECName( sCECName );        
        
        setBeanName( "PowerMgmtBean" );
    }
    
    /**
     * Turns the CEC's current and requested uint8 power saving modes into strings in the user's
     * locale, the same form the tasklet compares against later.
     */
    public PowerMgmtBean( PICECDataBean dataBean, boolean isReadOnly )
    {
    	super();

    	m_isReadOnly = isReadOnly;
        setCECName( dataBean.getUserDefinedName() );
        
        String currentModeStr = CecModes.getPowerSavingModeStrFromUint8InUserLocale( dataBean.getCurPowerSavingMode() );
        setCurSettings( currentModeStr );
        
        String requestedModeStr = CecModes.getPowerSavingModeStrFromUint8InUserLocale( dataBean.getReqPowerSavingMode() );
        setRequestedSettings( requestedModeStr );
    }

    /**
     * The event is always attached under the key the tasklet reads back; only the Cancel element
     * also marks the request disposed, and the tasklet checks that before it looks at the event.
     */
    public void panelAction( TaskActionEvent ev ) 
    {
        HMCLogger.info( TRACE_MASKD," panelAction() eltName is " + ev.getElementName() +
                        " and cmd is " + ev.getActionCommand() );

        // Request that carries the event to the tasklet
        PanelTaskletRequest req = new PanelTaskletRequest();

        // See if they click the cancel button
        if ( ev.getElementName().equals(NO_BUTTON) )
        {
        	HMCLogger.info( TRACE_MASKD, "-> panelAction() NO Button." );

            req.setDisposed();
        }

        req.setData( "HMCTaskletData_Event", ev );
        postTaskletRequest( req );

        HMCLogger.info( TRACE_MASKD, "<- panelAction() for " + this.getBeanName() );
    }    
    
    public ValueDescriptor[] getSettingsList() {
        return m_vdSettings;
    }

    public void setSettings(String sValue) throws IllegalUserDataException {
    	m_sSettings = sValue;
    }

    public String getSettings() {

        return m_sSettings;
    }
    
    public Capabilities getCapabilities() {
        return null;
    }
    
    @Override
    public void verifyChanges() throws IllegalUserDataException {

    }

    public void setCurSettings( String sValue ) throws IllegalUserDataException 
    {
    	m_sCurSettings = sValue;
    }

    public String getCurSettings() {

        return m_sCurSettings;
    }

    
    public ValueDescriptor[] getRequestedSettingsList() {
        return m_vdRequestedSettings;
    }

    public void setRequestedSettings(String sValue) throws IllegalUserDataException {
    	m_sRequestedSettings = sValue;
    }

    public String getRequestedSettings() {

        return m_sRequestedSettings;
    }

    
    @Override
    public void load() 
    {
    	// Leaves the settings value empty and its list with no entries, so neither is null for the
    	// panel.
    	m_sSettings = "";
    	m_vdSettings = new ValueDescriptor[0];
    }

    @Override
    public void save() {
    	
    }

    public String getCECName() {

        return m_sCECName;
    }
    
    public void setCECName( String sCECName ) {

    	m_sCECName = sCECName;
    }
	
    @Override
    public void prepare()
    {
    	// For read-only users the drop-down is disabled, so the requested mode stays as loaded.
    	userTaskManager.setEnabled( REQSETTINGS_DROPBOX, !m_isReadOnly );
    }        

}
