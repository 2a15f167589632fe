package com.ibm.hsc.dir.impl;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.dir.fe.Directory;
import com.ibm.hsc.dir.fe.DirectoryManager;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is a temporary facade for managing Virtual Network stored in the 
 * new file-based persistent storage
 */

public class VNetworkFacade 
{
	public static final byte CEC_PRIORITY = (byte) 1;
	public static final byte FILE_PRIORITY = (byte) 2;
    Directory directory = null;
    
    public VNetworkFacade(OmCecMgr cecMgr) throws DirectoryException
    {
        FspLockMgr fspLockMgr = cecMgr.getFspLockMgr();
        // Same lock helper setup as VMemPoolFacade; failure below is only logged, leaving the
        // directory null.
        FspLockHelper fspLockStickyHelper = new FspLockHelper(fspLockMgr, 64);
        try
        {
        	directory = DirectoryManager.getInstance(cecMgr,fspLockStickyHelper).getDirectory();
        }
        catch (Throwable t)
        {
        	t.printStackTrace();
        }
    }
    
   
  /**
   * Remove a vswitch from the store maintained by CEC today
   * @param VSwitch_Id_ui
   * @throws DirectoryException
   */
    public void deleteVSwitch(UnsignedInt8 VSwitch_Id_ui) throws DirectoryException {
        HMCLogger.log(this.getClass().getName() + ".deleteVSwitch( " + VSwitch_Id_ui + " )");
        // No try/finally here, so an exception after open leaves the file open.
        directory.getFile().open();
        directory.sync();
        // Nothing to remove if no vswitch was ever stored.
        VSwitchData vSData_o = (VSwitchData) directory.getObject(VSwitchData.OBJECT_NAME);
        if(null != vSData_o)
        {
            HashMap vSwitchMap_o = vSData_o.getData(VSwitchData.VSWITCH_MAP);
            vSwitchMap_o.remove(VSwitch_Id_ui);
            vSData_o.setData(VSwitchData.VSWITCH_MAP, vSwitchMap_o);
            directory.setObject(vSData_o);
        }
        directory.sync();
        directory.getFile().close();
    }

  /**
   * Add a vswitch to the store maintained by CEC today
   * @param VSwitch_Id_ui
   * @param VSwitchName
   * @throws DirectoryException
   */
    public void setVSwitch(UnsignedInt8 VSwitch_Id_ui, String VSwitchName) throws DirectoryException {
        HMCLogger.log(this.getClass().getName() + ".addVSwitch( " + VSwitch_Id_ui + " ," +VSwitchName+ " )");
        directory.getFile().open();
        directory.sync();
        VSwitchData vSData_o = (VSwitchData) directory.getObject(VSwitchData.OBJECT_NAME);
        // First store on this CEC: start from an empty object whose map is non-null.
        if(null == vSData_o)
        {
        	vSData_o = new VSwitchData();
        }
         
        HashMap vSwitchMap_o = vSData_o.getData(VSwitchData.VSWITCH_MAP);
        vSwitchMap_o.put(VSwitch_Id_ui, VSwitchName);
        vSData_o.setData(VSwitchData.VSWITCH_MAP, vSwitchMap_o);
        directory.setObject(vSData_o);
        directory.sync();
        directory.getFile().close();
    }

}
