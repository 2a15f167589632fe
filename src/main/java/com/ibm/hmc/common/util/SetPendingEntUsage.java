/*
 * Records a new pending entitled-usage value for one partition through PIVRMUtils.setPendingMem
 * and can put the previous value back. execute sends the current value and rollback sends the
 * previous one. Both pass the NO_CHANGE constants for pending memory, entitled memory and weight,
 * so only the usage slot changes.
 */
package com.ibm.hmc.common.util;

import com.ibm.hsc.cim.provider.pi.PIVRMUtils;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class SetPendingEntUsage extends CommandDefaultImpl
{
    private UnsignedInt8                 m_prevEntUsage   = null;
    private UnsignedInt8                 m_currEntUsage   = null;
    private PIVRMUtils                   m_vrmUtils       = null;
    private UnsignedInt16                m_lparId         = null;
     
    public SetPendingEntUsage(UnsignedInt8 prevEntUsage,
            UnsignedInt8 currEntUsage, PIVRMUtils vrmUtils, 
            UnsignedInt16 lparId) {
        this.m_prevEntUsage = prevEntUsage; 
        this.m_currEntUsage = currEntUsage;
        this.m_vrmUtils     = vrmUtils;
        this.m_lparId       = lparId;
    }

    /**
     * Returns true once setPendingMem returns. Either of the two caught exceptions is printed and
     * turns into false, and no message is kept for the caller.
     */
    public boolean execute() throws CommandException, RException {
        try {
            m_vrmUtils.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM, 
                    m_vrmUtils.NO_CHANGE_ENT_MEM, m_lparId, 
                    m_currEntUsage, m_vrmUtils.NO_CHANGE_VRM_WEIGHT);
            return true;
        }
        catch (PIHscCmdMgrException e) {
            e.printStackTrace();
        }
        catch (PIHscServerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Makes the same call as execute but with the saved previous usage, so a successful execute
     * followed by rollback leaves the usage where it started.
     */
    public boolean rollback() throws CommandException, RException {
        try {
            m_vrmUtils.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM, m_vrmUtils.NO_CHANGE_ENT_MEM, 
                    m_lparId, m_prevEntUsage, m_vrmUtils.NO_CHANGE_VRM_WEIGHT);
            return true;
        }
        catch (PIHscCmdMgrException e) {
            e.printStackTrace();
        }
        catch (PIHscServerException e) {
            e.printStackTrace();
        }   
        return false;
    }

    public String getErrorMsg() 
    {    
        return "A451";
    }
}
