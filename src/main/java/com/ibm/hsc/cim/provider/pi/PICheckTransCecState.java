/*
 * Brings a CEC to state 17 or 1 before later work. checkAndTransitProperState accepts only states
 * 17, 1, 6 and 3. For state 3 it first sends platform IPL parameters with hypervisor state value 1
 * and marks the manager powered on. It then waits through performLongRunningTask, either as a
 * long-running task under a named lock or directly on the calling thread, rebuilds the manager
 * from power on and checks the state again. performLongRunningTask polls every five minutes at
 * most 10 times and always returns null, leaving the final decision to the recheck.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecLongRunningTask;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Checks the CEC state, transitions it if needed and waits until it is on.
 */
public class PICheckTransCecState implements OmCecLongRunningTask {
    private static final String MOF_CHANGE_MASK = "ChangeMask"; //$NON-NLS-1$
    private static final String MOF_NEXT_KEYLOCK_POS = "NextKeylockPos"; //$NON-NLS-1$
    private static final String MOF_NEXT_IPL_SIDE = "NextIplSide"; //$NON-NLS-1$
    private static final String MOF_NEXT_FSPM_OS_IPL_MODE = "NextFspmOsIplMode"; //$NON-NLS-1$
    private static final String MOF_NEXT_IPL_SPEED = "NextIplSpeed"; //$NON-NLS-1$
    private static final String MOF_NEXT_IPL_SPEED_OVERRIDE = "NextIplSpeedOverride"; //$NON-NLS-1$
    private static final String MOF_NEXT_HYPERVISOR_IPL_STATE = "NextHypervisorIplState"; //$NON-NLS-1$
    private static final String MOF_NEXT_FSPM_LPAR_BOOT_MODE = "NextFspmLparBootMode"; //$NON-NLS-1$
    
    /**
     * Package-private, so only classes in this package can create the task.
     */
    PICheckTransCecState() {
    }
    /**
     * Long-running-task entry point; parameters[0] must be the OmCecMgr, which is what
     * checkAndTransitProperState passes.
     */
    public Object performLongRunningTask(Object[] parameters) throws Throwable {
        return performLongRunningTask  ((OmCecMgr)parameters[0]) ;
    }
    
    public Object performLongRunningTask( OmCecMgr cecMgr) throws PIHscServerException, CIMException {
        
        // At most 10 polls five minutes apart, so the wait ends after about 50 minutes whatever
        // the state.
        int retryCount = 0;
        while( retryCount < 10){

            try {
                int cecState = cecMgr.getCecState();
                HMCLogger.log("cecState = "+cecState);

                //Either already good....
                if (cecState == 17
                        || cecState == 1
                        ){
                    return null;

                }else if( (cecState == 3)
                        && ( retryCount>1 ) ){
                    return null;
                }
            } catch (PIHscServerException e) {
                // Only id "A33E" is swallowed so polling goes on; any other server exception
                // leaves the loop and reaches the caller.
                if ( "A33E".equals(e.getHscExId()) ){
                    HMCLogger.log("Throwing away a PIHscBaseException.INVALID_POWER_STATE exception and polling again.");
                }else{
                    throw e;
                }
                
            }
            try {
                // Any Throwable during the sleep, including an interrupt, ends the wait with null
                // and skips the rest of the polls.
                Thread.sleep(1000*60*5);
                retryCount++;

            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
        // Returning null after the last poll does not report failure; checkAndTransitProperState
        // finds it when it reads the state again.
        return null;
    }

    void checkAndTransitProperState( OmCecMgr cecMgr, CIMObjectPath cecObjPath, ProviderCIMOMHandle handler, FspLockHelper aLockHelper, boolean transitStandbyToPowerOn)
    throws PIHscServerException, CIMException {
        Trace.trace("apprhscT", "-> _checkAndTransitProperState");
        Trace.trace("apprhscF", "cecMgr for = "+ cecMgr.getCecName());
        
        FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
        
        int cecState = cecMgr.getCecState() ;

        // Any state other than 17, 1, 6 or 3 fails at once with "022E", before any parameters are
        // sent or any waiting starts.
        if (cecState != 17 
                && cecState != 1
                && cecState != 6 
                && cecState != 3 ){

            throw new PIHscServerException("022E", null); //$NON-NLS-1$
            
        }
        // Only state 3 gets the IPL parameter change and the power-on mark; states 6, 17 and 1 go
        // straight to the wait.
        if (cecState == 3 ){
            Vector iplPlatformInParams = null;

            iplPlatformInParams = getInParams(
                new UnsignedInt8((short) 1));
            
            PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, cecMgr.getCmdMgr(),
                iplPlatformInParams);
            cecMgr.setState( PIHscProviderConstants.CEC_POWER_ON );

            
        }

        // The lock is named by the namespace and the CEC name, so long-running work on the same
        // CEC is serialized.
        Lock aLock = Lock.getInstance("root/ibmhscS1_0", cecMgr.getCecName());
        // When transitStandbyToPowerOn is true the wait runs through the manager's
        // long-running-task mechanism under aLock; when false it runs on the calling thread
        // without that lock.
        if ( transitStandbyToPowerOn )
            cecMgr.doLongRunningTask( this, new Object[]{cecMgr}, aLock);
        else
            performLongRunningTask( cecMgr );
        // The manager is rebuilt from power on whether the wait succeeded or ran out.
        cecMgr.rebuildFromPowerOn( aLockHelper );

        
        cecState = cecMgr.getCecState() ; 
        HMCLogger.log("cecState = "+cecState);
        // Only 17 or 1 counts as success; a state still at 3 or 6 after the wait throws "022E".
        if (cecState != 17 
                    && cecState != 1 ){

                throw new PIHscServerException("022E", null); //$NON-NLS-1$
                
            }
    }
    
    /**
     * Generate instance parameter setting for hypervisor state
     * @return the IPL parameter properties
     */
    private Vector getInParams(UnsignedInt8 hypervisorState) {
        // Builds the same eight properties in the same order as PICecIorIpl.getInParams; only the
        // hypervisor state comes from the caller and the other fields are zero.
        Vector inParams = new Vector();
        
        // set mask to lparIPLState
        BitSet mask = new BitSet();
        // This uses a local BitSet, so the shared constant IPLPARMS_CHANGEMASK is untouched.
        // Only bit 25 is set for the hypervisor IPL state.
        mask.set(25);
        
        // The change mask is the BitSet with only bit 25 set, converted to an UnsignedInt32 by
        // ByteUtilities.
        UnsignedInt32 changeMsk = ByteUtilities.bitSetToUnsignedInt32(mask);
        UnsignedInt8 keylockPos = new UnsignedInt8((short)0);
        UnsignedInt8 iplSide = new UnsignedInt8((short)0);
        UnsignedInt8 iplMode = new UnsignedInt8((short)0);
        UnsignedInt8 iplSpeed = new UnsignedInt8((short)0);
        UnsignedInt8 iplSpeedOvrd = new UnsignedInt8((short)0);
        UnsignedInt8 hypState = hypervisorState;
        UnsignedInt8 fspmLparBootMode = new UnsignedInt8((short)0);
        inParams.addElement(new CIMProperty(MOF_CHANGE_MASK,
        		new CIMValue(changeMsk)));
        inParams.addElement(new CIMProperty(MOF_NEXT_KEYLOCK_POS,
        		new CIMValue(keylockPos)));
        inParams.addElement(new CIMProperty(MOF_NEXT_IPL_SIDE,
        		new CIMValue(iplSide)));
        inParams.addElement(new CIMProperty(MOF_NEXT_FSPM_OS_IPL_MODE,
        		new CIMValue(iplMode)));
        inParams.addElement(new CIMProperty(MOF_NEXT_IPL_SPEED,
        		new CIMValue(iplSpeed)));
        inParams.addElement(new CIMProperty(MOF_NEXT_IPL_SPEED_OVERRIDE,
        		new CIMValue(iplSpeedOvrd)));
        inParams.addElement(new CIMProperty(MOF_NEXT_HYPERVISOR_IPL_STATE,
        		new CIMValue(hypState)));
        inParams.addElement(new CIMProperty(MOF_NEXT_FSPM_LPAR_BOOT_MODE,
        		new CIMValue(fspmLparBootMode)));
        
        return inParams;
    }
   
}
