package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Gets the reserve 1 and 2 memory for the given Lpar Id.
 */
public class FspLparMMReserveMemory {
    
    /**
     * The command manager and partition id are fixed at construction, and every later call to
     * getLparMMReserveMemoryCmd uses them.
     */
    private FSPCmdMgr mCmdMgr;
    private UnsignedInt16 mLparId;

    private static final String MM_GET_CURR_PEND_LPAR_MEM = "MM_GET_CURR_PEND_LPAR_MEM";
    private static final String RESER1_CUR_MIN_MEM = "RESER1_CUR_MIN_MEM";
    private static final String RESER1_CUR_MEM = "RESER1_CUR_MEM";
    private static final String RESER1_CUR_MAX_MEM = "RESER1_CUR_MAX_MEM";
    private static final String RESER1_PEND_MIN_MEM = "RESER1_PEND_MIN_MEM";
    private static final String RESER1_PEND_MEM = "RESER1_PEND_MEM";
    private static final String RESER1_PEND_MAX_MEM = "RESER1_PEND_MAX_MEM";
    private static final String RESER2_CUR_MIN_MEM = "RESER2_CUR_MIN_MEM";
    private static final String RESER2_CUR_MEM = "RESER2_CUR_MEM";
    private static final String RESER2_CUR_MAX_MEM = "RESER2_CUR_MAX_MEM";
    private static final String RESER2_PEND_MIN_MEM = "RESER2_PEND_MIN_MEM";
    private static final String RESER2_PEND_MEM = "RESER2_PEND_MEM";
    private static final String RESER2_PEND_MAX_MEM = "RESER2_PEND_MAX_MEM";
    
    /**
     * Constructor
     * @param pCmdMgr
     * @param pLparId
     */
    public FspLparMMReserveMemory(FSPCmdMgr pCmdMgr, UnsignedInt16 pLparId) {
        super();
        mCmdMgr = pCmdMgr;
        mLparId = pLparId;
    }

    /**
     * Every memory field stays null until getLparMMReserveMemoryCmd has run or a setter has been
     * called.
     */
    private UnsignedInt32 r1CurMinMem;
    private UnsignedInt32 r1CurMaxMem;
    private UnsignedInt32 r1CurMem;
    private UnsignedInt32 r1PendMinMem;
    private UnsignedInt32 r1PendMaxMem;
    private UnsignedInt32 r1PendMem;
    
    private UnsignedInt32 r2CurMinMem;
    private UnsignedInt32 r2CurMaxMem;
    private UnsignedInt32 r2CurMem;
    private UnsignedInt32 r2PendMinMem;
    private UnsignedInt32 r2PendMaxMem;
    private UnsignedInt32 r2PendMem;


    /**
     * One MM_GET_CURR_PEND_LPAR_MEM call fills all twelve fields, giving current and pending
     * minimum, assigned and maximum values for reserve 1 and reserve 2.
     */
    @SuppressWarnings("unchecked")
        public void getLparMMReserveMemoryCmd()
        throws PIHscServerException, PIHscCmdMgrException {

        Hashtable lMemPendHT = null;
        lMemPendHT = mCmdMgr.doPhypCommand(MM_GET_CURR_PEND_LPAR_MEM,
                                           new String[] {mLparId.toString()});

        // A key missing from the reply sets its field to null. Values set earlier through the
        // setters are overwritten.
        r1CurMinMem = (UnsignedInt32) lMemPendHT.get(RESER1_CUR_MIN_MEM);
        r1CurMem = (UnsignedInt32) lMemPendHT.get(RESER1_CUR_MEM);
        r1CurMaxMem = (UnsignedInt32) lMemPendHT.get(RESER1_CUR_MAX_MEM);
        r1PendMinMem = (UnsignedInt32) lMemPendHT.get(RESER1_PEND_MIN_MEM);
        r1PendMem = (UnsignedInt32) lMemPendHT.get(RESER1_PEND_MEM);
        r1PendMaxMem = (UnsignedInt32) lMemPendHT.get(RESER1_PEND_MAX_MEM);

        r2CurMinMem = (UnsignedInt32) lMemPendHT.get(RESER2_CUR_MIN_MEM);
        r2CurMem = (UnsignedInt32) lMemPendHT.get(RESER2_CUR_MEM);
        r2CurMaxMem = (UnsignedInt32) lMemPendHT.get(RESER2_CUR_MAX_MEM);
        r2PendMinMem = (UnsignedInt32) lMemPendHT.get(RESER2_PEND_MIN_MEM);
        r2PendMem = (UnsignedInt32) lMemPendHT.get(RESER2_PEND_MEM);
        r2PendMaxMem = (UnsignedInt32) lMemPendHT.get(RESER2_PEND_MAX_MEM);
    }

    /**
     * @return the r1CurMinMem
     */
    public UnsignedInt32 getR1CurMinMem() {
        return r1CurMinMem;
    }

    /**
     * @param pCurMinMem the r1CurMinMem to set
     */
    public void setR1CurMinMem(UnsignedInt32 pCurMinMem) {
        r1CurMinMem = pCurMinMem;
    }

    /**
     * @return the r1CurMaxMem
     */
    public UnsignedInt32 getR1CurMaxMem() {
        return r1CurMaxMem;
    }

    /**
     * @param pCurMaxMem the r1CurMaxMem to set
     */
    public void setR1CurMaxMem(UnsignedInt32 pCurMaxMem) {
        r1CurMaxMem = pCurMaxMem;
    }

    /**
     * @return the r1CurMem
     */
    public UnsignedInt32 getR1CurMem() {
        return r1CurMem;
    }

    /**
     * @param pCurMem the r1CurMem to set
     */
    public void setR1CurMem(UnsignedInt32 pCurMem) {
        r1CurMem = pCurMem;
    }

    /**
     * @return the r1PendMinMem
     */
    public UnsignedInt32 getR1PendMinMem() {
        return r1PendMinMem;
    }

    /**
     * @param pPendMinMem the r1PendMinMem to set
     */
    public void setR1PendMinMem(UnsignedInt32 pPendMinMem) {
        r1PendMinMem = pPendMinMem;
    }

    /**
     * @return the r1PendMaxMem
     */
    public UnsignedInt32 getR1PendMaxMem() {
        return r1PendMaxMem;
    }

    /**
     * @param pPendMaxMem the r1PendMaxMem to set
     */
    public void setR1PendMaxMem(UnsignedInt32 pPendMaxMem) {
        r1PendMaxMem = pPendMaxMem;
    }

    /**
     * @return the r1PendMem
     */
    public UnsignedInt32 getR1PendMem() {
        return r1PendMem;
    }

    /**
     * @param pPendMem the r1PendMem to set
     */
    public void setR1PendMem(UnsignedInt32 pPendMem) {
        r1PendMem = pPendMem;
    }

    /**
     * @return the r2CurMinMem
     */
    public UnsignedInt32 getR2CurMinMem() {
        return r2CurMinMem;
    }

    /**
     * @param pCurMinMem the r2CurMinMem to set
     */
    public void setR2CurMinMem(UnsignedInt32 pCurMinMem) {
        r2CurMinMem = pCurMinMem;
    }

    /**
     * @return the r2CurMaxMem
     */
    public UnsignedInt32 getR2CurMaxMem() {
        return r2CurMaxMem;
    }

    /**
     * @param pCurMaxMem the r2CurMaxMem to set
     */
    public void setR2CurMaxMem(UnsignedInt32 pCurMaxMem) {
        r2CurMaxMem = pCurMaxMem;
    }

    /**
     * @return the r2CurMem
     */
    public UnsignedInt32 getR2CurMem() {
        return r2CurMem;
    }

    /**
     * @param pCurMem the r2CurMem to set
     */
    public void setR2CurMem(UnsignedInt32 pCurMem) {
        r2CurMem = pCurMem;
    }

    /**
     * @return the r2PendMinMem
     */
    public UnsignedInt32 getR2PendMinMem() {
        return r2PendMinMem;
    }

    /**
     * @param pPendMinMem the r2PendMinMem to set
     */
    public void setR2PendMinMem(UnsignedInt32 pPendMinMem) {
        r2PendMinMem = pPendMinMem;
    }

    /**
     * @return the r2PendMaxMem
     */
    public UnsignedInt32 getR2PendMaxMem() {
        return r2PendMaxMem;
    }

    /**
     * @param pPendMaxMem the r2PendMaxMem to set
     */
    public void setR2PendMaxMem(UnsignedInt32 pPendMaxMem) {
        r2PendMaxMem = pPendMaxMem;
    }

    /**
     * @return the r2PendMem
     */
    public UnsignedInt32 getR2PendMem() {
        return r2PendMem;
    }

    /**
     * @param pPendMem the r2PendMem to set
     */
    public void setR2PendMem(UnsignedInt32 pPendMem) {
        r2PendMem = pPendMem;
    }
}
