/*
 * Changes the pending memory weight of one partition through setPendingMem and sets it back on
 * rollback. Both calls send the previous entitled memory and usage captured at construction, so
 * only the weight differs between execute and rollback. Exception messages are kept for getStdErr.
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

public class SetPendingVRMWeight extends CommandDefaultImpl
{
    private UnsignedInt32         m_prevMem       = null;
    private UnsignedInt16         m_lparIDVal     = null;
    private UnsignedInt8          m_prevEntUsage  = null;
    private UnsignedInt16         m_prevVRMWeight = null;
    private UnsignedInt16         m_currVRMWeight = null;
    private PIVRMUtils            m_memUtils      = null;
    private int m_errCode       = 0;
    private String                m_strErr        = "";

    public SetPendingVRMWeight(UnsignedInt32 prevMem, UnsignedInt16 lparIDVal, UnsignedInt8 prevEntUsage,
            UnsignedInt16 prevVRMWeight, UnsignedInt16 currVRMWeight, PIVRMUtils memUtils, int errCode) {
        this.m_prevMem = prevMem;
        this.m_lparIDVal = lparIDVal;
        this.m_prevEntUsage = prevEntUsage;
        this.m_prevVRMWeight = prevVRMWeight;
        this.m_currVRMWeight = currVRMWeight;
        this.m_memUtils = memUtils;
        this.m_errCode = errCode;
    }

    public boolean execute() throws CommandException, RException {
        try {
            // m_prevMem and m_prevEntUsage are sent here as well, which rewrites memory and usage
            // to their captured values instead of passing the NO_CHANGE constants.
            m_memUtils.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM, 
                    m_prevMem, m_lparIDVal, 
                    m_prevEntUsage, m_currVRMWeight);
            return true;
        }
        catch (PIHscCmdMgrException e) {
            e.printStackTrace();
            m_strErr = e.getMessage();
        }
        catch (PIHscServerException e) {
            e.printStackTrace();
            m_strErr = e.getMessage();
        }
        // Reached only after one of the two caught exceptions, when m_strErr holds that
        // exception's message.
        return false;
    }

    public boolean rollback() throws CommandException, RException {
        try {
            HMCLogger.log("executin rollback for setpentding vrmweight");
            // Identical to execute except for the weight argument, which is the previous weight.
            m_memUtils.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM, 
                    m_prevMem, m_lparIDVal, 
                    m_prevEntUsage, m_prevVRMWeight);
            return true;
        }
        catch (PIHscCmdMgrException e) {
            e.printStackTrace();
            m_strErr = e.getMessage();
        }
        catch (PIHscServerException e) {
            e.printStackTrace();
            m_strErr = e.getMessage();
        }
        return false;
    }

    public String getErrorMsg() 
    {
        return "A43D";
    }
    /**
     * Returns an empty string until execute or rollback fails; each later failure's message
     * replaces the earlier one.
     */
    public String getStdErr() {
        return m_strErr;
    }
}
