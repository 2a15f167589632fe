/*
 * Serves two CIM methods on IBMHSC_ComputerSystem, listing the partitions whose memory can be
 * released and releasing memory, by passing decoded inputs to the OmCecMgr for the target system.
 * invokeMethodImpl checks the object class, picks a handler by case-insensitive method name and
 * maps RException to PIHscServerException. Both handlers read and write parameters either as bare
 * CIMValues or as named CIMProperties, as set by GlobalConfig.callMethodsWithValues. Results
 * travel in outParms, and each handler returns a uint8 0.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class ReleaseResourceMethProv extends PIHscMProviderBase
{

 
        private static final String CLASS = "ReleaseResourceMethProv";


        public CIMValue invokeMethodImpl(CIMObjectPath cop, String methodName, Vector inParms, Vector outParms) throws PIHscServerException, CIMException
        {

            HMCLogger.log("ReleaseResourceMethProv : invokeMethodImpl : methodName = " + methodName + "  cop = " +
                                  cop);

            OmCecMgr cecMgr = OmCecMgr.getCecMgr(cop);

            // Any other object class is refused with 1583 before a method is chosen.
            if (!"IBMHSC_ComputerSystem".equalsIgnoreCase(cop.getObjectName())) {
                throw new PIHscServerException("1583", null);
            }

            try {
                if ("ListMemoryReleasablePartitions".equalsIgnoreCase(methodName)) {
                    return listMemoryReleasablePartitions(cecMgr, inParms, outParms);
                } else if ("ReleaseMemoryResource".equalsIgnoreCase(methodName)) {
                    return releaseMemoryResource(cecMgr, inParms, outParms);
                } else {
                    HMCLogger.log("Unknown method invoked");
                    // The unknown method name is passed as the message argument.
                    throw new PIHscServerException("1581", new String[]{methodName}, null);
                }
            } catch(RException e) {
                 
                // An RException from either handler becomes PIHscServerException 1585; the finally
                // log runs on every path.
                throw new PIHscServerException("1585", e);
            } finally {
                HMCLogger.log("SharedMemPoolProvider : invokeMethodImpl : methodName = " + methodName +
                                      " done");
            }
        }

	//ReleaseMemoryResource([Out]uint32 TotalMemoryReleased, [In]string MemoryReleaseBean, [In]uboolean releaseFramePinnedMemory);
	private CIMValue releaseMemoryResource(OmCecMgr cecMgr,  Vector inParms, Vector outParms) throws PIHscServerException, RException
        {

            // Inputs are positional: index 0 holds the encoded bean string and index 1 the Boolean
            // flag. The reading mode must match how the caller packed them, or the casts throw
            // ClassCastException.
            Boolean releaseFramePinnedMemory = Boolean.FALSE;           
            long totMemReleased = 0;
            String str = null;
            if(GlobalConfig.callMethodsWithValues) {
                str = (String) ((CIMValue)inParms.elementAt(0)).getValue();
                releaseFramePinnedMemory = (Boolean) ((CIMValue)inParms.elementAt(1)).getValue();              
            }else {
                str = (String) ((CIMProperty)inParms.elementAt(0)).getValue().getValue();
                releaseFramePinnedMemory = (Boolean) ((CIMProperty)inParms.elementAt(1)).getValue().getValue();               
            }

            // The string is decoded back into a ReleasePartitionBean, and the manager returns the
            // released total as a long.
            long totalMemoryReleased = cecMgr.releaseMemoryResource((ReleasePartitionBean)PropertyBean.decode(str), releaseFramePinnedMemory);

            // The long is wrapped as UnsignedInt32 for the TotalMemoryReleased output.
            UnsignedInt32 totalMemReleased = new UnsignedInt32(totalMemoryReleased);

            
            // data type 5 is uint32
            if(GlobalConfig.callMethodsWithValues) {
                outParms.add(new CIMValue(totalMemReleased, new CIMDataType(CIMDataType.UINT32)));
            }else {
                outParms.add(new CIMProperty("TotalMemoryReleased", new CIMValue(totalMemReleased, new CIMDataType(CIMDataType.UINT32))));
            }
	       
            // The method's own return value is 0 on every normal exit; the real result is only in
            // outParms.
            return new CIMValue(new UnsignedInt8((short)0));
        }
                 
                
        private CIMValue listMemoryReleasablePartitions(OmCecMgr cecMgr, Vector inParms, Vector outParms) throws PIHscServerException, RException
        {

            UnsignedInt8 config = null;
            // Index 0 holds a uint8, which is handed to the manager with null as the second
            // argument.
            if(GlobalConfig.callMethodsWithValues) {
                config = (UnsignedInt8) ((CIMValue)inParms.elementAt(0)).getValue();
            }else{
                config = (UnsignedInt8) ((CIMProperty)inParms.elementAt(0)).getValue().getValue();
            }

            ReleasePartitionBean bean = cecMgr.listMemoryReleasablePartitions(config, null);
            String encodedVal = null;

            if (bean != null) {
              encodedVal = bean.encode();
            } else {
              // A null bean is reported as an empty string, so an output value is still added.
              encodedVal = "";
            }
            // data type 9 is string
            if(GlobalConfig.callMethodsWithValues) {
                outParms.add(new CIMValue(encodedVal, new CIMDataType(CIMDataType.STRING)));
            }else {
                outParms.add(new CIMProperty("ReleasePartitionBean", new CIMValue(encodedVal, new CIMDataType(CIMDataType.STRING))));
            }
	    
            return new CIMValue(new UnsignedInt8((short)0));
         
       }

}
