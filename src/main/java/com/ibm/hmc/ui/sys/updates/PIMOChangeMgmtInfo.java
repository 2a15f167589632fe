/*
 * Extends the inherited change-management info with a display name, a flag for CEC power selection
 * and a flag for a no-power state, each held in a field with a plain getter and setter and no
 * further logic. It also defines a status constant for an emergency fix pack being applied.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.updates.MOChangeMgmtInfo;

import java.io.Serializable;

public class PIMOChangeMgmtInfo extends MOChangeMgmtInfo implements Serializable
{
    private static final String TRACE_MASKT = "XUPDSMCT";
    private static final String TRACE_MASKF = "XUPDSMCF";
    private static final String TRACE_MASKD = "XUPDSMCD";
    
    public static final int PI_MOCS_STATUS_EMERGENCY_FIX_PACK_APPLIED = 20;
    
    private String name = null;
    /**
     * Starts true, so an entry counts as selected until setSelectedForCecPower(false) is called.
     */
    private boolean selectedForCecPower = true;
    
    private boolean isNoPowerState = false;
    
    
    public void setIsNoPowerState(boolean isNoPowerState)
    {
        this.isNoPowerState = isNoPowerState;
    }
    
    public boolean isNoPowerState()
    {
        return this.isNoPowerState;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setSelectedForCecPower(boolean selectedForCecPower)
    {
        this.selectedForCecPower = selectedForCecPower;
    }
    
    public boolean isSelectedForCecPower()
    {
        return selectedForCecPower;
    }

}
