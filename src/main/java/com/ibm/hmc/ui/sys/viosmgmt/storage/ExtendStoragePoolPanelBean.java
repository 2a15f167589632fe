/*
 * Backs the panel for extending a storage pool, handling both file-backed pools and volume-group
 * pools. The constructor reads the pool record, builds a table of physical volumes with a
 * display-size column, and checks the pool type. For a file-backed pool it also looks up the
 * parent pool's free space and this pool's current size. load resets the inputs and unit choices,
 * prepare rebuilds the table and sets the caption and shown groups, and panelAction turns OK or
 * Cancel into a PanelTaskletRequest posted to the owning tasklet.
 */
package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.SortingValueDescriptor;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;

/**
 *         The Class ExtendStoragePoolPanelBean is used for interaction between
 *         the Extend Storage Pool task action and the main UI.
 */
public class ExtendStoragePoolPanelBean extends PanelBean
{

    /** The trm. */
    private String TRM = "ExtendStoragePoolPanelBean - ";

    /** The storage pool name. */
    private String m_sPoolName;

    /** The amount of space to extend by. */
    private double m_dSize;

    /** The selected units. */
    private String m_sUnits;

    /** The list of available units. */
    private SortingValueDescriptor[] m_vdUnits;
    /** The table of physical volumes. */
    private ItemDescriptor[][] m_idPhysVolmnTbl;

    /** The rows selected in the physical volumes table. */
    private int[] m_iPhysVolmnTblSelection;
    
    /**
     * sp is one pool record keyed by lssp field names, pv_info maps each volume name to its lspv
     * record, and sp_info maps pool names to pool records.
     */
    private HashMap sp; 
    private VIOS2DHashMap pv_info;
    private VIOS2DHashMap sp_info;
    private boolean is_fb_sp;
    private String parent_sp;
    private String parent_free;
    private String sp_name;
    private String current_size;

    /** The field names. */
    private static final String FNAMES[] =
    {
        VIOSlscmdFields.FIELD_LSPV.NAME.toString(), "VIOS_size_user",
                VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString()
    };

    public ExtendStoragePoolPanelBean(HashMap sp, VIOS2DHashMap info, VIOS2DHashMap sp_info)
    {
        this.sp = sp;
        this.sp_name = (String) sp.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
        // The returned map carries the "VIOS_size_user" column that FNAMES asks buildTable to show
        // beside each volume's name and location.
        this.pv_info = VIOSCommon.makeDisplayableSize(info, VIOSlscmdFields.FIELD_LSPV.SIZE.toString(), "VIOS_size_user");
        m_idPhysVolmnTbl = VIOSCommon.buildTable(FNAMES, this.pv_info);
        
        // The TYPE value is dereferenced directly, so a pool record without a type throws
        // NullPointerException here.
        this.is_fb_sp = sp.get(VIOSlscmdFields.FIELD_LSSP.TYPE.toString()).equals(VIOSlscmdFields.SP_TYPES.FBPOOL.toString());
        this.sp_info = sp_info;
        this.parent_sp = "";
        this.parent_free = "";
        

        // For a file-backed pool, NAME holds the parent pool and POOL holds the pool itself, so
        // parent free space and current size come from two different sp_info rows; for other pools
        // current_size stays null.
        if(this.is_fb_sp)
        {
        	this.parent_sp = (String) sp.get(VIOSlscmdFields.FIELD_LSSP.NAME.toString());
        	this.parent_free = (String) sp_info.get(this.parent_sp, 
        			VIOSlscmdFields.FIELD_LSSP.FREE.toString());
        	this.current_size = (String) sp_info.get(this.sp_name, VIOSlscmdFields.FIELD_LSSP.SIZE.toString());
        }
    }

    public String getCurrentSize()
    {
    	return VIOSCommon.makeDisplayableSize(this.current_size);
    }
    
    /**
     * Current size is taken from the constructor's pool data, so the value passed in is discarded.
     */
    public void setCurrentSize(String currentSize)
    {
    }
    
	/**
	 * Converts the entered amount to a whole number of MB; units other than GB or TB count as MB,
	 * for example 2.5 GB gives 2.5 * 1024 = 2560 and 1 TB gives "1048576".
	 */
	private String getSizeInMB() 
	{
		double factor = 1;
		if (m_sUnits.equals("GB"))
			factor = 1024;
		else if (m_sUnits.equals("TB"))	
			factor = 1024*1024;

		return String.valueOf(Math.round(m_dSize*factor));
	}	

    /**
     * Sets the extend amt.
     * 
     * @param diskName the extend amt
     * 
     * @throws IllegalUserDataException the illegal user data exception
     */
    public void setExtendAmt(double diskName) throws IllegalUserDataException
    {
        m_dSize = diskName;
    }

    /**
     * Gets the extend amt.
     * 
     * @return the extend amt
     */
    public double getExtendAmt()
    {
        return m_dSize;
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
    
    public String getParentPoolName()
    {
    	return this.parent_sp;
    }

    /**
     * Parent pool name and free space are read-only on this panel, so this setter and
     * setParentPoolFree ignore their input.
     */
    public void setParentPoolName(String parent_sp)
    {
    	return;
    }
       
    public String getParentPoolFree()
    {
    	return VIOSCommon.makeDisplayableSize(this.parent_free);
    }
    
    public void setParentPoolFree(String free)
    {
    	return;
    }
    
    /**
     * Shows only the group that fits the pool type, and shows the disk table only when a
     * volume-group pool has at least one volume. Otherwise it reports that no volumes are
     * available, and it does nothing while no task manager is attached.
     */
    private void updateElementVisibility()
    {
		if(userTaskManager != null)
		{
			userTaskManager.setShown("FileBasedGrp", this.is_fb_sp);
			userTaskManager.setShown("VolumeGroupBasedGrp", !this.is_fb_sp);
			userTaskManager.setShown("PhysicalDiskTbl", (!this.is_fb_sp && m_idPhysVolmnTbl.length > 0));
			if(!this.is_fb_sp && m_idPhysVolmnTbl.length <= 0)
			{
				LocalizableText msg = new LocalizableText ("com.ibm.hsc.common.bundles.CECBundle",
					"VIOS_ERROR_SP_CREATE_NO_PVS");
				showError(msg.toString());
			}
		}
    }

    /**
     * Sets the pool name.
     * 
     * @param poolName the new pool name
     */
    public void setPoolName(String poolName) throws IllegalUserDataException
    {
        return;
    }

    /**
     * Gets the pool name.
     * 
     * @return the pool name
     */
    public String getPoolName()
    {
        return m_sPoolName;
    }

    /**
     * Sets the physical volume table selection.
     * 
     * @param activeAttrSelection the new physical volume table selection
     */
    public void setPhysVolmnTblSelection(int[] activeAttrSelection) throws IllegalUserDataException
    {
        String TRM2 = "setPhysVolmnTblSelection";
        log("-> " + TRM2);

        // The indices are rows of m_idPhysVolmnTbl as it stands when OK is pressed, and
        // getSelectedPvInfo resolves them against that table.
        m_iPhysVolmnTblSelection = activeAttrSelection;

        log("<- " + TRM2);
    }

    /**
     * Gets the physical volume table selection.
     * 
     * @return the physical volume table selection
     */
    public int[] getPhysVolmnTblSelection()
    {
        String TRM2 = "getPhysVolmnTblSelection";
        log("-> " + TRM2);

        log("<- " + TRM2);

        return m_iPhysVolmnTblSelection;
    }

    /**
     * Sets a row in the physical volume table.
     * 
     * @param row the row
     * @param idArray the id array
     */
    public void setPhysVolmnTblRowAt(int row, ItemDescriptor[] idArray) throws IllegalUserDataException
    {
        return;
    }

    /**
     * Gets a row in the physical volume table.
     * 
     * @param row the row
     * 
     * @return the physical volume table row
     */
    public ItemDescriptor[] getPhysVolmnTblRowAt(int row)
    {
        String TRM2 = "getPhysVolmnTblRowAt";
        log("-> " + TRM2);

        log(TRM2 + "Responding with data for row " + row);

        log("<- " + TRM2);

        return m_idPhysVolmnTbl[row];
    }

    /**
     * Gets the physical volume table row count.
     * 
     * @return the physical volume table row count
     */
    public int getPhysVolmnTblRowCount()
    {
        String TRM2 = "getPhysVolmnTblRowCount";
        log("-> " + TRM2);

        log("<- " + TRM2 + "Returning row count as " + m_idPhysVolmnTbl.length);

        return m_idPhysVolmnTbl.length;
    }

    /**
     * Gets the physical volume table row status.
     * 
     * @return the physical volume table row status
     */
    public int getPhysVolmnTblRowStatus()
    {
        return 3;
    }
    
    /**
     * Takes the NAME column of each selected row as the volume name and copies that volume's full
     * lspv record from pv_info into a new map keyed by the same name. With an empty selection it
     * returns an empty map, which panelAction treats as nothing to extend.
     */
    private VIOS2DHashMap getSelectedPvInfo()
    {
    	String TRM2 = "getSelectedPvInfo";
        log("-> " + TRM2);
        
        int index = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSPV.NAME.toString(), ExtendStoragePoolPanelBean.FNAMES);
        if(m_iPhysVolmnTblSelection.length < 1)
        {
            log("<- " + TRM2 + " nothing selected, bailing.");
        	return new VIOS2DHashMap();
        }
        
        VIOS2DHashMap ret = new VIOS2DHashMap();
        for(int i=0; i<m_iPhysVolmnTblSelection.length; i++)
        {
            int selrow = m_iPhysVolmnTblSelection[i];
            String retKey = m_idPhysVolmnTbl[selrow][index].getTitle();
            
            log(TRM2 + " packaging a record for " + retKey);
            ret.insert(retKey, this.pv_info.getAll(retKey));
        }

        log("<- " + TRM2 + " returning map with " + ret.getLength() + " entries.");
    
        return ret;
    }
    
    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    public void load()
    {
        // load empties the volume table and selection, so for volume-group pools the table is
        // empty until prepare rebuilds it; m_sUnits must be set here before getSizeInMB can run.
        m_sPoolName = (String)sp.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
        m_idPhysVolmnTbl = new ItemDescriptor[0][0];
        m_iPhysVolmnTblSelection = new int[0];
        m_dSize = 0;
        m_sUnits = "MB";
        // The order here is the order the unit choices appear, with MB as the default.
        m_vdUnits = new SortingValueDescriptor[3];
        m_vdUnits[0] = new SortingValueDescriptor("MB", "MB");
        m_vdUnits[1] = new SortingValueDescriptor("GB", "GB");
        m_vdUnits[2] = new SortingValueDescriptor("TB", "TB");
    }

    public void save()
    {
    }

    public void prepare()
    {
    	// Only volume-group pools need disks, so file-backed pools keep the empty table left by
    	// load.
    	if(!this.is_fb_sp)
    	{
    		m_idPhysVolmnTbl = VIOSCommon.buildTable(FNAMES, this.pv_info);
    	}
    	
    	userTaskManager.setCaptionText("ExtendStoragePool", 
    		(new LocalizableText ("com.ibm.hsc.common.bundles.CECBundle",
    			"VIOS_SP_EXTEND_PANEL_NAME", new String[] { this.sp_name })).toString());
        updateElementVisibility();
    }

    public void update(Object arg)
    {
    }

    /**
     * Panel action.
     * 
     * @param taskActionEvent the task action event
     */
    public void panelAction(TaskActionEvent taskActionEvent) throws IllegalUserDataException
    {
        String TRM2 = "panelAction";
        log("-> " + TRM2);

        String command = taskActionEvent.getActionCommand();

        // Matching on the suffix lets both a button id and a framework CANCEL command end the
        // panel the same way.
        if (command.endsWith("CancelBtn") || command.endsWith("CANCEL"))
        {
        	
            log(TRM2 + " cancel event detected, requesting bean disposal.");

            PanelTaskletRequest taskRequest = new PanelTaskletRequest();
            
            taskRequest.setData("ACTION", "CancelBtn");
            taskRequest.setData("SourcePanel", "ExtendStoragePoolPanelBean");

            postTaskletRequest(taskRequest);
        }

        else if (command.endsWith("OKBtn"))
        {
            log(TRM2 + " ok event detected, requesting utm element store...");
            // Storing all elements first pushes the size, units and table selection from the UI
            // into the setters before they are read below.
            getUserTaskManager().storeAllElements();
    		PanelTaskletRequest taskRequest = new PanelTaskletRequest();
    		VIOS2DHashMap targets_selected = getSelectedPvInfo();
   	
   			taskRequest.setData("SourcePanel", "ExtendStoragePoolPanelBean");
    		
    		// A volume-group pool with no disks selected is sent back as a cancel, not reported as
    		// an error.
    		if(!this.is_fb_sp && (targets_selected.getLength() < 1))
    		{
            	taskRequest.setData("ACTION", "CancelBtn");
    		}
    		
    		else if(!this.is_fb_sp && (targets_selected.getLength() >= 1))
    		{    			
    			taskRequest.setData("ACTION", "OKBtn");
    			taskRequest.setData("VIOS_name", m_sPoolName);
    			// The type is passed as the enum constant itself, while VIOS_targets holds a map
    			// of volume records here and an MB string in the file-backed branch.
    			taskRequest.setData("VIOS_type", VIOSlscmdFields.SP_TYPES.LVPOOL);
    			taskRequest.setData("VIOS_targets", targets_selected);
    		}
    		
    		else if(this.is_fb_sp)
    		{
    			taskRequest.setData("ACTION", "OKBtn");
    			taskRequest.setData("VIOS_name", m_sPoolName);
    			taskRequest.setData("VIOS_type", VIOSlscmdFields.SP_TYPES.FBPOOL);
    			String to_add = getSizeInMB();
    			// If checkForSpace throws IllegalUserDataException, panelAction exits before the
    			// request is posted, so an oversize extension never reaches the tasklet.
    			VIOSCommon.checkForSpace(to_add, this.parent_free, "ExtendAmt");
    			taskRequest.setData("VIOS_targets", to_add);
    		}
    		
    		postTaskletRequest(taskRequest);
        }

        else
        {
            log(TRM2 + " unknown action found: " + command);
        }

        log("<- " + TRM2);

        return;
    }

	/**
	 * Builds element ids from the mount prefix, so the same warning group works wherever the panel
	 * is mounted. An empty message hides the group and any other text shows it, then all elements
	 * are refreshed so the change appears.
	 */
	private void showError(String errorMsg)
	{		
		String prefix = this.getMountPrefix();
		String warningTxtElemId = prefix + "WarningTxtMsg";
		String warningElemId = prefix + "WarningGrp";		
				
		boolean isErrorMsgPresent = !("".equals(errorMsg));
				
		userTaskManager.setValue(warningTxtElemId, errorMsg);
		userTaskManager.setShown(warningElemId, isErrorMsgPresent);
			
		userTaskManager.refreshAllElements();		
	}
	
    /**
     * Log.
     * 
     * @param message the message
     */
    protected void log(String message)
    {
        // Every message is tagged with the TRM prefix under the GUI_SERVER log component.
        HMCLogger.info("GUI_SERVER", TRM, message);
    }
}
