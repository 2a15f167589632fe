/*
 * Exposes DLPAR recovery operations as provider methods on PIHscMProviderBase. Each method is a
 * thin forwarder that returns the CIMValue produced by PIDlparRecovery or PIHEADlparRecovery. The
 * METHOD_ constants hold the names of the matching methods. Some forwarders pass the inherited
 * m_CimomHandle and some do not. Both recoverHEAResources overloads build a PIHEADlparRecovery and
 * pass "recoverHEAResources" as the operation name.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.ProviderCIMOMHandle;

/*
   #snippet:name:   PIDlparRecoveryMethProv
   #snippet:type:   Class
   #snippet:used-by:
                      This class extends PIHscMProviderBase and is used in method calls.
   #snippet:description:
                       This class extends PIHscMProviderBase and is used in method calls.
 */
public class PIDlparRecoveryMethProv extends PIHscMProviderBase
{
    /**
     * Method memRecovery
     */
    public static String METHOD_MEM_RECOVERY = "memRecovery";
    /**
     * Memory recovery is the only forwarder that passes both the inherited CIMOM handle and the
     * target object path.
     */
    public CIMValue memRecovery(CIMObjectPath op, OmCecMgr cm,Vector inParams,Vector outParams)
        throws PIHscServerException, CIMException 
    {
        return PIDlparRecovery.memDlparRecovery(inParams,outParams,cm,m_CimomHandle,op);
    }

    /**
     * Method cpuRecovery
     */
    public static String METHOD_CPU_RECOVERY = "cpuRecovery";
    public CIMValue cpuRecovery(CIMObjectPath op, OmCecMgr cm,Vector inParams,Vector outParams)
        throws PIHscServerException, CIMException 
    {
        // CPU recovery receives only the parameter vectors and the CEC manager, with no CIMOM
        // handle or path.
        return PIDlparRecovery.cpuDlparRecovery(inParams,outParams,cm);
    }

    /**
     * Method ioRecovery
     */
    public static String METHOD_IO_RECOVERY = "ioRecovery";
    public CIMValue ioRecovery(CIMObjectPath op, OmCecMgr cm,Vector inParams,Vector outParams)
        throws PIHscServerException, CIMException 
    {
        // I/O recovery receives the inherited CIMOM handle but not the target object path.
        return PIDlparRecovery.ioDlparRecovery(inParams,outParams,cm,m_CimomHandle);
    }

	/**
	 * In this overload the caller supplies the CIMOM handle and the invoker path explicitly
	 * instead of using m_CimomHandle.
	 */
	public CIMValue recoverHEAResources(Vector inVec, Vector outVec,
                                        OmCecMgr cecMgr, ProviderCIMOMHandle cimomHandle,
                                        CIMObjectPath invokerCimObjectPath)
        throws PIHscServerException, RException
    {

        PIHEADlparRecovery heaDlparRecovery=new PIHEADlparRecovery(cecMgr, cimomHandle, invokerCimObjectPath);
        return heaDlparRecovery.heaRecoverableLogicalPorts(inVec, outVec,"recoverHEAResources");	
    }

    
	public CIMValue recoverHEAResources(CIMObjectPath op,
		OmCecMgr cecMgr, Vector inVec, Vector outVec)
        throws PIHscServerException, RException
    {
        System.out.println("********************tester*************** reaching recover provider code ********");
            // This overload follows the (path, manager, in, out) argument order of the other
            // methods and uses the inherited m_CimomHandle, with op serving as the invoker path.
            PIHEADlparRecovery heaDlparRecovery=new PIHEADlparRecovery(cecMgr, m_CimomHandle, op);
            return heaDlparRecovery.heaRecoverableLogicalPorts(inVec, outVec,"recoverHEAResources");
	}		
}
