package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Shows one partition information string, given at construction, on its own panel.
 */
public class SFPServiceableEventPartitionInfoBean extends SFPBean{

	/**
	 * Trace identifier, debug.
	 */
	private static final String TRACE_MASKD="JSEVENTD";
	/**
	 * Trace identifier, functional calls.
	 */
	private static final String TRACE_MASKF="JSEVENTF";
	/**
	 * Trace identifier, temporary and debug use only.
	 */
	private static final String TRACE_MASKT="JSEVENTT";

	public static final String PANEL_NAME = "PartitionInfoPanel";

	private String m_sPartitionInfoList = null;
	
	public SFPServiceableEventPartitionInfoBean(String partitionInfo, boolean qualifyBeanName, boolean manageErrors) throws SFPException {
		super(qualifyBeanName,manageErrors);
		// The string is stored as given; null is allowed.
		m_sPartitionInfoList = partitionInfo;
	}

	
	/**
	 * @see SFPBean#save()
	 */
	public void save() {
	}
	/**
	 * @see SFPBean#verifyChanges()
	 */
	public void verifyChanges() throws com.ibm.ui.framework.IllegalUserDataException {
	}
	/**
	 * @see SFPBean#load()
	 */
	public void load() {
	}
	
	public Capabilities getCapabilities()
	{
		return null;
	}
    public void prepare()
    {
       // Only the title is set here; the list string is already held from the constructor.
       this.setTitle();
    }
    /**
     * Returns the Partition info list string.
     * @return string
     */
    public String getPartitionInfoList()
    {
       return m_sPartitionInfoList;
    }
    
    /**
     * Sets the string Partition info List.
     * @param value
     * @throws IllegalUserDataException
     */
    public void setPartitionInfoList(String value)
    throws IllegalUserDataException
    {
       m_sPartitionInfoList = value;
    }
    
	/**
	 * @see SFPBean#getPanelName()
	 */
	public String getPanelName() {
		return PANEL_NAME;
	}

}
