package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspLparMemory {
    /**
     * Command names and reply keys passed to and read from doPhypCommand; they must match the
     * names the PHYP interface uses.
     */
    private static final String GET_CURRENT_AND_PENDING_LPAR_MEMORY = "GET_CURRENT_AND_PENDING_LPAR_MEMORY";
    private static final String GET_RUNTIME_LPAR_MEMORY = "GET_RUNTIME_LPAR_MEMORY";
    private static final String MEMORY = "MEMORY";
    private static final String RUNTIME_MIN_MEMORY = "RUNTIME_MIN_MEMORY";
    private static final String CURRENT_MIN_MEMORY = "CURRENT_MIN_MEMORY";
    private static final String CURRENT_MAX_MEMORY = "CURRENT_MAX_MEMORY";
    private static final String PENDING_MIN_MEMORY = "PENDING_MIN_MEMORY";
    private static final String PENDING_MAX_MEMORY = "PENDING_MAX_MEMORY";
    private static final String CURRENT_MEMORY = "CURRENT_MEMORY";
    private static final String PENDING_MEMORY = "PENDING_MEMORY";
    private static final String CUR_HPT_RATIO = "CUR_HPT_RATIO";
    private static final String PENDING_HPT_RATIO = "PENDING_HPT_RATIO";
    
    /**
     * Each field stays null until the command that fills it has run; the two commands fill
     * different fields, so an object filled by only one of them has nulls in the rest.
     */
    private UnsignedInt32 mCurMinMem;
    private UnsignedInt32 mCurAllocMem;
    private UnsignedInt32 mCurMaxMem;
    private UnsignedInt32 mPendMinMem;
    private UnsignedInt32 mPendAllocMem;
    private UnsignedInt32 mPendMaxMem;
    
    private UnsignedInt32 mRuntimeMem;
    private UnsignedInt32 mRuntimeMinMem;
    private UnsignedInt8  mCurrentHptRatioExponent;
    private UnsignedInt8  mPendingHptRatioExponent;
    
    public String toString()
    {
        String s1 = "curMinMem=";
        String s2 = "curAllocMem=";
        String s3 = "curMaxMem=";
        String s4 = "pendMinMem=";
        String s5 = "pendAllocMem=";
        String s6 = "pendMaxMem=";
        String s7 = "runtimeMem=";
        String s8 = "runtimeMinMem=";
        // Unlike the other labels these have no '=' and are joined with ';' without a space, so
        // the output format is not uniform.
        String s9 = "currentHptRatioExponent";
        String s10 = "pendingHptRatioExponent";
        
        if (mCurMinMem != null)
            s1 += mCurMinMem.toString();
        if (mCurAllocMem != null)
            s2 += mCurAllocMem.toString();
        if (mCurMaxMem != null)
            s3 += mCurMaxMem.toString();
        if (mPendMinMem != null)
            s4 += mPendMinMem.toString();
        if (mPendAllocMem != null)
            s5 += mPendAllocMem.toString();
        if (mPendMaxMem != null)
            s6 += mPendMaxMem.toString();
        if (mRuntimeMem != null)
            s7 += mRuntimeMem.toString();
        if (mRuntimeMinMem != null)
            s8 += mRuntimeMinMem.toString();
        if (mCurrentHptRatioExponent != null)
        	s9 += mCurrentHptRatioExponent;
        if (mPendingHptRatioExponent != null) 
        	s10 += mPendingHptRatioExponent;
        return s1 + "; " + s2 + "; " + s3 + "; " + s4 + "; " + s5 + "; " + s6 + "; " + s7 + "; " + s8 + ";" +s9+";"+s10;
    }

    /**
     * Default constructor
     *
     */
    public FspLparMemory() {}
    
    /**
     * Dedicated Constructor.
     * 
     * @param minMem             current minimum memory
     * @param allocMem           current allocated memory
     * @param maxMem             current maximum memory
     * @param pendMinMem         pending minimum memory
     * @param pendAllocMem       pending allocated memory
     * @param pendMaxMem         pending maximum memory
     * @param runtimeMinMem      runtime minimum memory
     * @param runtimeMem         runtime memory
     * @param curHptRatio        current HPT ratio exponent
     * @param pendingHptRatio    pending HPT ratio exponent
     */
    FspLparMemory(UnsignedInt32 minMem, UnsignedInt32 allocMem, UnsignedInt32 maxMem,
                  UnsignedInt32 pendMinMem, UnsignedInt32 pendAllocMem, UnsignedInt32 pendMaxMem, 
                  UnsignedInt32 runtimeMinMem, UnsignedInt32 runtimeMem,
                  UnsignedInt8 curHptRatio, UnsignedInt8 pendingHptRatio)
    {
        this.mCurMinMem      = minMem;
        this.mCurAllocMem    = allocMem; 
        this.mCurMaxMem      = maxMem;
        this.mPendMinMem     = pendMinMem;
        this.mPendAllocMem   = pendAllocMem; 
        this.mPendMaxMem     = pendMaxMem;
        this.mRuntimeMinMem  = runtimeMinMem; 
        this.mRuntimeMem     = runtimeMem;
        this.mCurrentHptRatioExponent = curHptRatio;
        this.mPendingHptRatioExponent = pendingHptRatio;
    }
    
    /**
     * The getCurrAndPendLparMemCmd method retrieves the current and pending allocation for the lpar 
     * whose LPAR ID is given, together with the HPT ratio exponents.
     * Note: if the current CEC is VRM-capable and the LPAR ID is not 0, the memory is taken from 
     * the partition info query instead of this command.
     * @param cmd
     * @param parId
     * @return Reference of this object, or the memory of the partition info query
     * @throws PIHscServerException 
     * @throws PIHscCmdMgrException 
     */
    public FspLparMemory getCurrAndPendLparMemCmd(FSPCmdMgr cmd, UnsignedInt16 parId)
        throws PIHscServerException, PIHscCmdMgrException
    {
    	// For a VRM-capable CEC and any partition other than 0, the result is a different object
    	// built by FspPartitionInfo, and this object is left unchanged. Callers must use the
    	// returned reference, not this.
    	if (((OmCecMgr) cmd.getOmSysMgr()).isVRMCapable() && parId.intValue() != 0) {  
        	HMCLogger.log ("VRMTRACE: CEC is VRM capable, use the Uber command: lparId:"+parId);
        	FspPartitionInfo fspPartitionInfo = new FspPartitionInfo(cmd, parId);	
    		fspPartitionInfo.getPartitionInfo();
    		HMCLogger.log ("VRMTRACE:Debug: get runtime lpar memory returns:" + fspPartitionInfo.getMemory());
    		
    		// getMemory() is called twice, once for the log and once for the return; the log shows
    		// the value from the first call.
    		return fspPartitionInfo.getMemory();
    	}
    	else{  
    		Hashtable ht = cmd.doPhypCommand(GET_CURRENT_AND_PENDING_LPAR_MEMORY, 
    				new String[] { parId.toString() });
    		// Keys missing from the reply leave null here, and a value of another type throws
    		// ClassCastException.
    		this.mCurMinMem   = (UnsignedInt32) ht.get(CURRENT_MIN_MEMORY);
    		this.mCurAllocMem = (UnsignedInt32) ht.get(CURRENT_MEMORY);
    		this.mCurMaxMem   = (UnsignedInt32) ht.get(CURRENT_MAX_MEMORY);
    	
    		this.mPendMinMem   = (UnsignedInt32) ht.get(PENDING_MIN_MEMORY);
    		this.mPendAllocMem = (UnsignedInt32) ht.get(PENDING_MEMORY);
    		this.mPendMaxMem   = (UnsignedInt32) ht.get(PENDING_MAX_MEMORY);

    		// The reply holds UnsignedInt8 exponents, not ratios; the names say exponent, but the
    		// conversion to a ratio is not done here.
    		this.mCurrentHptRatioExponent = (UnsignedInt8) ht.get(CUR_HPT_RATIO);
    		this.mPendingHptRatioExponent = (UnsignedInt8) ht.get(PENDING_HPT_RATIO);
    		return this;
    	}
    }
    
    /**
     * The getRuntimeLparMemCmd method retrieves the runtime allocation for the lpar 
     * whose LPAR ID is given.
     * Note: if the current CEC is VRM-capable and the LPAR ID is not 0, the memory is taken from 
     * the partition info query instead of this command.
     * @param cmd
     * @param parId
     * @return Reference of this object, or the memory of the partition info query
     * @throws PIHscServerException 
     * @throws PIHscCmdMgrException 
     */
    public FspLparMemory getRuntimeLparMemCmd(FSPCmdMgr cmd, UnsignedInt16 parId)
        throws PIHscServerException, PIHscCmdMgrException
    {
    	// Same redirect as getCurrAndPendLparMemCmd: the returned object may not be this one, and
    	// only the runtime fields are filled here when it is.
    	if (((OmCecMgr) cmd.getOmSysMgr()).isVRMCapable() && parId.intValue() != 0) {  // partition 0 always uses the direct command
        	HMCLogger.log ("VRMTRACE: CEC is VRM capable, use the Uber command: lparID:"+parId);
        	FspPartitionInfo fspPartitionInfo = new FspPartitionInfo(cmd, parId);	
    		fspPartitionInfo.getPartitionInfo();
    		HMCLogger.log ("VRMTRACE:Debug: get runtime lpar memory returns:" + fspPartitionInfo.getMemory());
    		
    		return fspPartitionInfo.getMemory();
    	}
    	else{  
    		Hashtable ht = cmd.doPhypCommand(GET_RUNTIME_LPAR_MEMORY, 
    				new String[] { parId.toString() });   
    		this.mRuntimeMem   = (UnsignedInt32) ht.get(MEMORY);
    		this.mRuntimeMinMem = (UnsignedInt32) ht.get(RUNTIME_MIN_MEMORY);
    		return this;
    	}
    }

    /**
     * Returns the current minimum memory.
     * @return Returns the minMem.
     */
    public UnsignedInt32 getCurMinMem() {
        return mCurMinMem;
    }

    /**
     * Returns the currently allocated memory size.
     * @return Returns the allocMem.
     */
    public UnsignedInt32 getCurAllocMem() {
        return mCurAllocMem;
    }

    /**
     * Returns the current maximum memory.
     * @return Returns the maxMem.
     */
    public UnsignedInt32 getCurMaxMem() {
        return mCurMaxMem;
    }

    /**
     * Returns the pending minimum memory.
     * @return Returns the minMem.
     */
    public UnsignedInt32 getPendMinMem() {
        return mPendMinMem;
    }

    /**
     * Returns the pending allocated memory size.
     * @return Returns the allocMem.
     */
    public UnsignedInt32 getPendAllocMem() {
        return mPendAllocMem;
    }

    /**
     * Returns the pending maximum memory.
     * @return Returns the maxMem.
     */
    public UnsignedInt32 getPendMaxMem() {
        return mPendMaxMem;
    }

    /**
     * Returns the runtime memory size of the LPAR.
     * @return Returns the runtimeMem.
     */
    public UnsignedInt32 getRuntimeMem() {
        return mRuntimeMem;
    }

    /**
     * Returns the runtime minimum memory of the LPAR.
     * @return Returns the runtimeMinMem.
     */
    public UnsignedInt32 getRuntimeMinMem() {
        return mRuntimeMinMem;
    }
    
    public UnsignedInt8 getCurrentHptRatioExponent() {
    	return mCurrentHptRatioExponent;
    }
    
    public UnsignedInt8 getPendingHptRatioExponent() {
    	return mPendingHptRatioExponent;
    }

}
