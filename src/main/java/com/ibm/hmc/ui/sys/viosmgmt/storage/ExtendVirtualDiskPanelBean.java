package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 *         The Class ExtendVirtualDiskPanelBean is used for interaction between
 *         the Extend Virtual disk task action and the main controller.
 *
 */
public class ExtendVirtualDiskPanelBean extends PanelBean
{
	

    /** Prefix for log messages */
    private String TRM = "WAKA ExtendVirtualDiskPanelBean - ";
    
    /** Virtual disk name */
    private String m_sDiskName;
    
    /** Storage pool */
    private String m_sStoragePool;
    
    /** Free space in the storage pool */
    private String m_sAvailableSize;
    
    /** Size of the virtual disk */
    private String m_sCurrentSize;
    
    /** Size to extend the virtual disk by */
    private double m_dAmountToExtend;
    
    private HashMap<String, String> vd_info;
    private VIOS2DHashMap sp_info;
    
	/** The selected units. */
	private String m_sUnits;

	/** The list of available units. */
	private ValueDescriptor m_vdUnits[];

    public ExtendVirtualDiskPanelBean(HashMap<String, String> vinfo, VIOS2DHashMap spinfo)
    {
    	this.vd_info = vinfo;
    	this.sp_info = spinfo;
    	this.m_sDiskName = vd_info.get(VIOSlscmdFields.FIELD_LSSP.NAME.toString());
    	this.m_sStoragePool = vd_info.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
        this.m_sCurrentSize = vd_info.get(VIOSlscmdFields.FIELD_LSSP.SIZE.toString());
        // Free space is looked up by the disk's pool name; if that pool is not in spinfo, the
        // lookup yields whatever the map gives for a missing key.
        this.m_sAvailableSize = (String) spinfo.get(
        		this.m_sStoragePool, VIOSlscmdFields.FIELD_LSSP.FREE.toString());
    }
    
    public String getStoragePool()
    {
    	return this.m_sStoragePool;
    }
    
    public void setStoragePool()
    {
    	return;
    }
    
    public String getAvailableSize()
    {
    	return VIOSCommon.makeDisplayableSize(this.m_sAvailableSize);
    }
         
    public void setAvailableSize()
    {
    	return;
    }
    
    public String getCurrentSize()
    {
    	return VIOSCommon.makeDisplayableSize(this.m_sCurrentSize);
    }
    
    public void setCurrentSize()
    {
    	return;
    }
    
    public double getAmountToExtend()
    {
    	return this.m_dAmountToExtend;
    }
    
    public void setAmountToExtend(double amount)
    {
    	this.m_dAmountToExtend = amount;
    }
    
	/**
	 * Gets the units list.
	 * 
	 * @return the units list
	 */
	public ValueDescriptor[] getUnitsList() 
	{
		return m_vdUnits;
	}	

	/**
	 * Sets the units.
	 * 
	 * @param units the new units
	 */
	public void setUnits(String units) throws IllegalUserDataException
	{
		m_sUnits = units;
	}

	/**
	 * Gets the units.
	 * 
	 * @return the units
	 */
	public String getUnits() 
	{
		return m_sUnits;
	}		
	
	/**
	 * Rounds the amount to whole megabytes, for example 2.5 GB gives 2560. Any unit other than GB
	 * or TB counts as MB, and a null unit throws, so load() must have set m_sUnits first.
	 */
	private String getSizeInMB() 
	{
		double factor = 1;
		if (m_sUnits.equals("GB"))
			factor = 1024;
		else if (m_sUnits.equals("TB"))	
			factor = 1024*1024;
			
		return String.valueOf(Math.round(m_dAmountToExtend*factor));
	}		

    /**
     * Sets the disk name.
     * 
     * @param diskName the virtual disk name
     * 
     * @throws IllegalUserDataException the illegal user data exception
     */
    public void setDiskName(String diskName) throws IllegalUserDataException
    {
        m_sDiskName = diskName;
    }

    /**
     * Gets the disk name.
     * 
     * @return the virtual disk name
     */
    public String getDiskName()
    {
        return m_sDiskName;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * Resets the amount to 0 MB and rebuilds the units list each time the panel loads.
     */
    public void load()
    {
        m_dAmountToExtend = 0;
        m_sUnits = "MB";
        m_vdUnits = new ValueDescriptor[3];
        m_vdUnits[0] = new ValueDescriptor("MB", "MB");
        m_vdUnits[1] = new ValueDescriptor("GB", "GB");
        m_vdUnits[2] = new ValueDescriptor("TB", "TB");
    }

    public void save()
    {
    }

    public void prepare()
    {
        userTaskManager.setCaptionText("ExtendVirtualDisk", 
                (new LocalizableText ("com.ibm.hsc.common.bundles.CECBundle",
                    "VIOS_VD_EXTEND_PANEL_NAME", new String[] { getDiskName()})).toString());
    }

    public void update(Object arg)
    {
        return;
    }

    /**
     * Panel action.
     * 
     * @param taskActionEvent
     *            the task action event
     */
    public void panelAction(TaskActionEvent taskActionEvent) throws IllegalUserDataException
    {
        String TRM2 = "panelAction";
        log("-> " + TRM2);

        String command = taskActionEvent.getActionCommand();

        // Both the generic CANCEL and the button id end the task the same way.
        if (command.endsWith("CANCEL") || command.endsWith("CancelBtn"))
        {
            log(TRM2 + " cancel event detected, requesting bean disposal.");

            PanelTaskletRequest taskRequest = new PanelTaskletRequest();
            
            
            /* Set action command */
            taskRequest.setData("ACTION", "CancelBtn");
            taskRequest.setData("SourcePanel", "ExtendVirtualDiskPanelBean");

            postTaskletRequest(taskRequest);
        }
        else if (command.endsWith("OKBtn"))
        {
            log(TRM2 + " ok event detected, packaging info...");
            PanelTaskletRequest taskRequest = new PanelTaskletRequest();

            /* Set action command */
            taskRequest.setData("ACTION", "OKBtn");
            taskRequest.setData("SourcePanel", "ExtendVirtualDiskPanelBean");
            
            // The size is checked against the pool's free space before vd_info is changed or
            // anything is posted, so if the check rejects the amount the request is never sent.
            VIOSCommon.checkForSpace(this.getSizeInMB(), this.m_sAvailableSize, "AmountToExtend");
            // Writes the MB amount into the map passed to the constructor, so the caller's map is
            // changed too, and VIOS_targets stays in it after this call.
            vd_info.put("VIOS_targets", this.getSizeInMB());
            // Unlike the storage pool panel, the whole disk info map is sent as the target, with
            // the size carried inside it.
            taskRequest.setData("VIOS_targets", vd_info);
            postTaskletRequest(taskRequest);
        }
        else
        {
            log(TRM2 + "Unknown event encountered - " + command);
        }

        log("<- " + TRM2);

        return;
    }

    /**
     * Log.
     * 
     * @param message
     *            to be logged.
     */
    protected void log(String message)
    {
        HMCLogger.info("GUI_SERVER", TRM, message);
    }
}
