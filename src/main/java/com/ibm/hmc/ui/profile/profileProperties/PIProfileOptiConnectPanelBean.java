/*
 * Backs the OptiConnect panel of a partition profile, holding the virtual and HSL pool values as
 * shorts where zero means off. The constructor loads both pools from the profile bean through
 * init, leaving 0 for any pool the profile does not hold. Pools can be set as numbers, which are
 * rounded, or as on/off flags that store 1 or 0, and a pool reads as enabled when it is non-zero.
 * save writes both pools back only for OS400 profiles and sets them to null otherwise.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean class for the profile OptiConnect panel
 *
 */
public class PIProfileOptiConnectPanelBean extends PIProfAbstractPanelBean 
{
	
	private static final String TRACE_MASKT = "AGPROPTT";
	private static final String TRACE_MASKF = "AGPROPTF";
	private static final String TRACE_MASKD = "AGPROPTD";
	private short m_virtualOptiConnectPool;
	private short m_HSLOptiConnectPool;
	protected boolean m_readOnly = false;
	
	
    public PIProfileOptiConnectPanelBean(boolean readOnly, PILPARProfileDataBean profBean)
    {
        super(profBean);
        m_virtualOptiConnectPool = 0;
        m_HSLOptiConnectPool = 0;
        
        m_readOnly = readOnly;
        setBeanName("PIProfileOptiConnectPanelBean");
        // init runs here after the zero defaults, so a pool missing from the profile stays 0.
        init();
    }

    public void setVirtualOptiConnectPool(double pool) throws IllegalUserDataException
    {
        log("(" + pool + ")");
        // Math.rint rounds half to even before the cast, e.g. 2.5 gives 2 and 3.5 gives 4; values
        // beyond the short range wrap in the narrowing cast, e.g. 40000 becomes -25536.
        m_virtualOptiConnectPool =  (short) Math.rint(pool);  
    }
    public double getVirtualOptiConnectPool()
    {
        log("returns >" + m_virtualOptiConnectPool + "<" );
        return m_virtualOptiConnectPool;               
    }    

    public void setHSLOptiConnectPool(double pool) throws IllegalUserDataException
    {
        log("(" + pool + ")");
        m_HSLOptiConnectPool =  (short) Math.rint(pool);   
    }
    public double getHSLOptiConnectPool()
    {
        log("returns >" + m_HSLOptiConnectPool + "<" );
        return m_HSLOptiConnectPool;               
    }

    public boolean isHSLOptiConnect()
    {
        log("returns >" + (m_HSLOptiConnectPool != 0) + "<" );
        // Any non-zero pool counts as enabled, including a negative one.
        if (m_HSLOptiConnectPool != 0)						
		{
			return true;
		}
        else
        	return false;        
    }
    public boolean isVirtualOptiConnect()
    {
        log("returns >" + (m_virtualOptiConnectPool != 0) + "<" );
        if (m_virtualOptiConnectPool != 0)						
		{
			return true;
		}
        else
        	return false;        
    }
    public void setHSLOptiConnect(boolean enabled)throws IllegalUserDataException
    {
    	log("(" + enabled + ")");
    	// Turning the flag on replaces any pool size with 1, and turning it off stores 0.
    	if(enabled)
			m_HSLOptiConnectPool = (short)1;
		else			
			m_HSLOptiConnectPool = (short)0;
		return;
    	      
    }    
    public void setVirtualOptiConnect(boolean enabled)throws IllegalUserDataException
    {
    	log("(" + enabled + ")");
    	if(enabled)
			m_virtualOptiConnectPool = (short)1;
		else			
			m_virtualOptiConnectPool = (short)0;
		return;
    	      
    }
    
	/**
     * Initialize. Load panel from the profile data.
     */
    @Override
    protected void init()
    {
    	log("-> init");
		UnsignedInt8 virtualOptiConnectPool = m_newProfileBean.getVirtualOptiConnectPool();
		// A null pool from the profile leaves the constructor's 0 in place.
		if(virtualOptiConnectPool != null)
			m_virtualOptiConnectPool = virtualOptiConnectPool.shortValue();
		UnsignedInt8 hslOptiConnectPool = m_newProfileBean.getHslOptiConnectPool();
		if(hslOptiConnectPool != null)
			m_HSLOptiConnectPool = hslOptiConnectPool.shortValue();	
    }
    @Override
    public void prepare(){
    	

        super.prepare();
        
        if (m_readOnly) {        	
        	// Read-only mode disables both OptiConnect elements so neither pool can be changed.
        	userTaskManager.setEnabled(getMountPrefix() + "UseVirtualOpticonnect", false);
     	    userTaskManager.setEnabled(getMountPrefix() + "UseHSLOptiConnect", false);

        }
        
        
    }
    @Override
    public void save() {
        log("-> save");
 
        // The base save runs first, then the OS400 check decides whether the pools are written or
        // removed.
        super.save();
        if(m_newProfileBean.isOS400Prof())
        {
			m_newProfileBean.setVirtualOptiConnectPool(new UnsignedInt8(m_virtualOptiConnectPool));
			m_newProfileBean.setHslOptiConnectPool(new UnsignedInt8(m_HSLOptiConnectPool));
        }
        else
        {
			// OptiConnect data is kept only for OS400 partitions, for the other types remove the
			// data
			m_newProfileBean.setVirtualOptiConnectPool(null);
			m_newProfileBean.setHslOptiConnectPool(null);
        }
    }      
    

}
