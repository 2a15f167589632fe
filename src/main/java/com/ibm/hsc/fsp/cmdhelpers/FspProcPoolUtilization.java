/*
 * Fetches utilization figures for one processor pool through the command manager and keeps them
 * for later reading. A caller calls getProcessorPoolUtilizationCmd with a pool id, then reads the
 * six values through the getters; until then every getter returns null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class FspProcPoolUtilization
{
	/**
	 * Command name passed to doPhypCommand; the constants below are keys looked up in its response
	 * table.
	 */
	private static final String	GET_PROC_POOL_UTILIZATION = "GET_PROC_POOL_UTILIZATION";
	
	private static final String	CYCLE_PER_SND = "CYCLE_PER_SND";
	private static final String	TOT_SIZE_IN_PROC_UNIT = "TOT_SIZE_IN_PROC_UNIT";
	private static final String	CFG_SIZE_IN_PROC_UNIT = "CFG_SIZE_IN_PROC_UNIT";
	
	private static final String	TOT_CYCLES = "TOT_CYCLES";
	private static final String	UTILIZED_CYCLES = "UTILIZED_CYCLES";
	private static final String	CUR_CYCLES = "CUR_CYCLES";

	private UnsignedInt32        mCyclesPerSecond;
    private UnsignedInt32        mTotalSizeInProcUnit;
    private UnsignedInt32        mCfgSizeInProcUnit;
    private UnsignedInt64        mTotalCycles;
    private UnsignedInt64        mUtilizedCycles;
    private UnsignedInt64        mCurrentCycles; 
	
    FspProcPoolUtilization()
    {
    }

    /**
     * Sends the pool id's string form as the only argument, copies six response entries into the
     * fields and returns this so a getter can be chained. A key missing from the response leaves
     * its field null, and a value of another type throws ClassCastException.
     */
    FspProcPoolUtilization getProcessorPoolUtilizationCmd (FSPCmdMgr cmdMgr, UnsignedInt8 poolId)
		throws PIHscServerException, PIHscCmdMgrException
    {
        // If doPhypCommand throws, the fields keep their earlier values, since no assignment has
        // run yet.
        Hashtable resp = cmdMgr.doPhypCommand (GET_PROC_POOL_UTILIZATION, new String[] {poolId.toString ()});

        mCyclesPerSecond = (UnsignedInt32) resp.get(CYCLE_PER_SND);
        mTotalSizeInProcUnit = (UnsignedInt32) resp.get(TOT_SIZE_IN_PROC_UNIT);
        mCfgSizeInProcUnit = (UnsignedInt32) resp.get(CFG_SIZE_IN_PROC_UNIT);

        mTotalCycles = (UnsignedInt64) resp.get(TOT_CYCLES);
        mUtilizedCycles = (UnsignedInt64) resp.get(UTILIZED_CYCLES);
        mCurrentCycles = (UnsignedInt64) resp.get(CUR_CYCLES);
        
        return this;
    } 

    public UnsignedInt32 getCyclesPerSecond ()
	{
		return mCyclesPerSecond;
	}
    public UnsignedInt32 getTotalSizeInProcUnit ()
	{
		return mTotalSizeInProcUnit;
	}
    public UnsignedInt32 getConfigedSizeInProcUnit ()
	{
		return mCfgSizeInProcUnit;
	}
    public UnsignedInt64 getTotalCycles ()
	{
		return mTotalCycles;
	}
    public UnsignedInt64 getUtilizedCycles ()
	{
		return mUtilizedCycles;
	}
    public UnsignedInt64 getCurrentCycles ()
	{
		return mCurrentCycles;
	}
    
}
