/*
 * Applies a memory change to a running partition and reports failure through a boolean result and
 * getStdErr. execute picks a path by partition type. A partition for which isThisOs400Lpar is true
 * goes through PhypPipeUtils. An RPA partition goes through an RMC DLPAR command when a connection
 * exists. Any other partition does nothing and succeeds. m_vrmType selects the kind of change: on
 * the pipe path, type 1 is checked against the amount the pipe call returns, and rollback reverses
 * only type 1, over RMC.
 */
package com.ibm.hmc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIVRMUtils;
import com.ibm.hsc.cim.provider.pi.PhypPipeUtils;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class VaryOnOffMem extends CommandDefaultImpl
{
    private boolean                      m_status         = false;
    private long                         m_memNum         = 0;
    private UnsignedInt16                m_lparIDVal      = null;
    private PIHSCRMCClient               m_rmcClient      = null;
    private boolean                      m_noRMCConnection = false;
    private byte                         m_vrmType        = 0;
    private OmCecMgr                     m_cecMgr         = null;
    private UnsignedInt16                m_timeout        = null;
    private short                        m_detail         = 0;
    private ProviderCIMOMHandle          m_cimHandle      = null;
    private boolean                      m_isVIO          = false;
    /**
     * The requested entitled memory for type 1, compared after the pipe call with the returned
     * amount in units of 1048576.
     */
    private UnsignedInt32 m_pendEntMem     = null;
    private PIVRMUtils                   m_vrmUtils       = null;
    /**
     * Sent again in place of m_pendEntMem when a VIO partition gets back an amount that differs
     * from the request.
     */
    private UnsignedInt32 m_pendEntMemOld  = null;
    private UnsignedInt16  m_memWeight      = null;
    private String 				   m_strErr = "";
    
    public VaryOnOffMem(boolean status, long memNum, UnsignedInt16 lparIDVal, PIHSCRMCClient rmcClient,
            boolean noRMCConnect, UnsignedInt16 timeout, short detail, byte vrmtype,
            OmCecMgr cecMgr, ProviderCIMOMHandle cimHandle, boolean isVIO, UnsignedInt32 pendEntMem, PIVRMUtils vrmUtils,
            UnsignedInt32 pendEntMemOld, UnsignedInt16  memWeight) {
        this.m_status       = status;
        this.m_memNum       = memNum;
        this.m_lparIDVal    = lparIDVal;
        this.m_rmcClient    = rmcClient;
        this.m_noRMCConnection = noRMCConnect;
        this.m_timeout      = timeout;
        this.m_detail       = detail;
        this.m_vrmType      = vrmtype;
        this.m_cecMgr       = cecMgr;
        this.m_cimHandle    = cimHandle;
        this.m_isVIO        = isVIO;
        this.m_pendEntMem   = pendEntMem;
        this.m_vrmUtils     = vrmUtils;
        this.m_pendEntMemOld = pendEntMemOld;
        this.m_memWeight    = memWeight;
    }

    public boolean execute() throws CommandException, RException {
        boolean returnval = true;
        // Looked up once and used only to choose the path by partition type.
        OmLparMgr lparMgr_i = OmLparMgr.getLparMgr(m_cecMgr, m_lparIDVal.intValue());
        HMCLogger.log("inside varyOnOffMem execute() m_noRMCConnection = "+m_noRMCConnection);
	if (lparMgr_i.isThisOs400Lpar()) {
		PhypPipeUtils pipeUtils = new PhypPipeUtils(m_cecMgr);
		try
		{
		    m_cecMgr.getLparMgr(m_lparIDVal.intValue());
		    HMCLogger.log("m_lparIDVal =  " +m_lparIDVal);
		    HMCLogger.log("m_timeout =  " +m_timeout );
		    HMCLogger.log("m_pendEntMem =  " +m_pendEntMem );
		    HMCLogger.log("m_detail =  " +m_detail);
		    if (m_vrmType == 1)
		    {
			int i = m_memWeight.intValue();
			HMCLogger.log("m_memWeight i = " +i);
			Hashtable successHashTable = pipeUtils.varyOnOffEntitledMemory(m_lparIDVal
					.intValue(), m_timeout.intValue(), m_pendEntMem
					.intValue(), m_memWeight.intValue(), m_cimHandle,
					m_cecMgr.getCmdHelper());
			HMCLogger.log("success hash tabel =  "+successHashTable);
			// Converts the returned amount to units of 1048576, rounding up. 3145729 gives
			// (3145729 + 1048575) / 1048576 = 4, while 3145728 gives exactly 3.
			int newEntValue = (int) (((pipeUtils.getReturnMemoryAmount(
					successHashTable).longValue())
					+ 1048576L - 1L) / 1048576L);// round
			// off
			// unit
			// conversion
			if (m_pendEntMem.intValue() != newEntValue)
			{
				// When the result differs from the request, a VIO partition has the old pending
				// value sent again, and execute returns false with m_strErr unchanged. Any other
				// partition has the obtained value stored as its pending entitled memory and then
				// fails with A45C, which the catch below turns into false with the message saved.
				if (m_isVIO)
				{
					successHashTable = pipeUtils.varyOnOffEntitledMemory(
							m_lparIDVal.intValue(), m_timeout
									.intValue(), m_pendEntMemOld
									.intValue(), m_memWeight
									.intValue(), m_cimHandle,
							m_cecMgr.getCmdHelper());
					return false;
				}
				else{
					m_vrmUtils.setPendingMem(PIVRMUtils.NO_CHANGE_PEND_MEM,
							new UnsignedInt32(newEntValue), m_lparIDVal, 
							m_vrmUtils.NO_CHANGE_ENT_USAGE, 
							m_vrmUtils.NO_CHANGE_VRM_WEIGHT);
	
					throw new PIHscServerException("A45C",
							new String[] { m_vrmUtils.m_lparName,
									Integer.toString(newEntValue) },
							null);
				}
			}
		    }
		    else 
		    {
				// On this path any type other than 1 re-sends the partition's current runtime
				// entitled memory with m_memWeight and reports success without checking the
				// returned table.
				UnsignedInt32 runtimeEntMem = (UnsignedInt32)lparMgr_i.getProperty(R50Partition.Index_RuntimeEntMem);
				pipeUtils.varyOnOffEntitledMemory(
							m_lparIDVal.intValue(), m_timeout
									.intValue(), runtimeEntMem
									.intValue(), m_memWeight
									.intValue(), m_cimHandle,
							m_cecMgr.getCmdHelper());
				return true;
		    }
		}
		catch (PIHscServerException e)
		{
		    // Only PIHscServerException is caught here, including the A45C thrown above; other
		    // exceptions leave execute.
		    e.printStackTrace();
		    m_strErr = e.getMessage();
		    return false;
		}	
	}
        else if (lparMgr_i.isThisRpaLpar())
        {
            // With no RMC connection the RPA path skips the command, and execute still returns
            // true.
            if(!m_noRMCConnection) {
                try
                {
                    // Sends m_status, the change type and m_memNum as a 64-bit unsigned value in
                    // one RMC call; rollback sends the same call with the status inverted.
                    m_rmcClient.rmcVrmDlparCommand(null, m_status, new UnsignedInt8((short) m_vrmType),
                            new UnsignedInt64(Long.toString(m_memNum)));
                }
                catch (Exception e) 
                {
                    String errMsg = e.getMessage();
                    // Keeps only the text between the last "standard error is:" and the last "The
                    // RMC return code is"; if the second marker is missing, the rest of the message is kept.
                    String stdErr = stdErrText(errMsg);
                    // If no stderr text is found, m_strErr keeps its earlier value, but false is
                    // still returned.
                    if(stdErr != null) {
                        m_strErr = stdErr;
                    }
                    return false;
                }
            }
        }
        
        return returnval;
    }

    public boolean rollback() throws CommandException {

        // Only the dynamic change of amount is rolled back.
        if (m_vrmType == 0x01) {
            try
            {
                // Sends !m_status to reverse the change. This runs for type 1 whatever the
                // partition type, so m_rmcClient must be set whenever the type is 1.
                m_rmcClient.rmcVrmDlparCommand(null, !m_status, new UnsignedInt8((short) m_vrmType),
                        new UnsignedInt64(Long.toString(m_memNum)));
            }
            catch (Exception e) 
            {
                String errMsg = e.getMessage();
                String stdErr = stdErrText(errMsg);
                if(stdErr != null) {
                    m_strErr = stdErr;
                }
                return false;
            }
        }
        return true;
    }
    public String getErrorMsg() 
    {
        // Type 1 reports A45B, the same code SetPendingVRMMem uses; any other type reports A452.
        if(m_vrmType==1) {
           return "A45B"; 
        } else {
            return "A452";
        }
    
    }
    public String getStdErr() {
        return m_strErr;
    }

    /**
     * Returns the text after the last "standard error is:" in the message, up to the last "The
     * RMC return code is" after it or else to the end; null when the message or the first marker
     * is missing.
     */
    private static String stdErrText(String errMsg) {
        int errIndex = (errMsg == null) ? -1 : errMsg.lastIndexOf("standard error is:");
        if (errIndex < 0) {
            return null;
        }
        int start = errIndex + "standard error is:".length();
        int end = errMsg.lastIndexOf("The RMC return code is");
        // For "x standard error is: bad The RMC return code is 2", start points just past the
        // colon and the result is " bad " with its spaces kept. If the second marker occurs only
        // before start, the text runs to the end of the message.
        return errMsg.substring(start, end >= start ? end : errMsg.length());
    }

}
