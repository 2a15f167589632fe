/*
 * Sets the pending entitled memory, entitled usage and memory weight of one partition in a single
 * setPendingMem call, and reverts them on rollback. execute sends the current memory and usage,
 * and rollback sends the previous ones. Both send the same m_VRMWeight and leave the
 * pending-memory slot unchanged. A failure message from either call is kept in m_strErr for
 * getStdErr.
 */
package com.ibm.hmc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIVRMUtils;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class SetPendingVRMMem extends CommandDefaultImpl
{
    private UnsignedInt32                m_prevMem        = null;
    private UnsignedInt32                m_currMem        = null;
    private UnsignedInt16                m_lparIDVal      = null;
    private UnsignedInt8                 m_prevEntUsage   = null;
    private UnsignedInt8                 m_CurrEntUsage   = null;
    private PIVRMUtils                   m_memUtils       = null;
    private UnsignedInt16                m_VRMWeight      = null;
    /**
     * Stays empty until a caught exception stores its message, and a later success does not clear
     * it.
     */
    private String                       m_strErr         = "";

    public SetPendingVRMMem(UnsignedInt32 prevMem, 
            UnsignedInt32 currMem, 
            UnsignedInt16 lparIDVal, 
            UnsignedInt8 prevEntUsage, 
            UnsignedInt8 CurrEntUsage,
            PIVRMUtils memUtils, 
            UnsignedInt16 VRMWeight) { 
        this.m_prevMem          = prevMem;
        this.m_currMem          = currMem;
        this.m_lparIDVal        = lparIDVal;
        this.m_prevEntUsage     = prevEntUsage;
        this.m_CurrEntUsage     = CurrEntUsage;
        this.m_memUtils         = memUtils;
        this.m_VRMWeight        = VRMWeight;
    }

    public boolean execute() throws CommandException, RException {
        try {
            HMCLogger.log("executin for setpentding vrm mem");
            HMCLogger.log("m_currMem = "+m_currMem);
            HMCLogger.log("m_lparIDVal = "+m_lparIDVal);
            HMCLogger.log("m_CurrEntUsage = "+m_CurrEntUsage);
            HMCLogger.log("m_VRMWeight = "+m_VRMWeight);
            // The second argument is the entitled-memory slot, the one SetPendingEntUsage fills
            // with NO_CHANGE_ENT_MEM.
            m_memUtils.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM, 
                    m_currMem, m_lparIDVal, 
                    m_CurrEntUsage, m_VRMWeight);
            return true;
        }
        catch (PIHscCmdMgrException e) {
            e.printStackTrace();
            m_strErr = e.getMessage();
            return false;
        }
        catch (PIHscServerException e){
            HMCLogger.log("not able to add ent mem");
            m_strErr = e.getMessage();
            return false;
        }
    }

    public boolean rollback() throws CommandException, RException {
        try {
            HMCLogger.log("set pend vrm mem roll back");
            // The weight is not rolled back: the same m_VRMWeight goes out as in execute, so only
            // memory and usage return to their previous values.
            m_memUtils.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM, 
                    m_prevMem, m_lparIDVal, m_prevEntUsage, m_VRMWeight);
            return true;
        }
        catch (PIHscCmdMgrException e) {
            e.printStackTrace();
            m_strErr = e.getMessage();
            return false;
        }
        catch (PIHscServerException e){
            e.printStackTrace();
            m_strErr = e.getMessage();
            return false;
        }
    }

    public String getErrorMsg() {
        return "A45B";
    }
    /**
     * Holds the message of the last failed execute or rollback, or an empty string if none has
     * failed.
     */
    public String getStdErr() {
        return m_strErr;
    }

}
