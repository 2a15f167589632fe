/*
 * Holds one adapter's description taken from a key-value table: the constructor pulls five entries
 * by fixed keys and casts each to its CIM unsigned type or to String, and the getters then return
 * those references unchanged; no method reassigns a field after construction.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspHEAInfo
{
    private UnsignedInt8 mAdapterState;
    private UnsignedInt32 mDrcIndex;
    private UnsignedInt16 mLocCodeLength;
    private UnsignedInt8 mDaughterType;
    private String mLocCode;
    private static final String ADAPTER_STATE = "ADAPTER_STATE";
    private static final String LOCATION_CODE = "LOCATION_CODE";
    private static final String DRC_INDEX = "DRC_INDEX";
    private static final String LOC_CODE_LENGTH = "LOC_CODE_LENGTH";
    private static final String DAUGHTER_CARD_TYPE = "DAUGHTER_CARD_TYPE";
    
    /**
     * A key that is absent leaves its field null, while a value of another type makes the cast
     * throw ClassCastException; the table itself must be non-null.
     */
    protected FspHEAInfo(final Hashtable HEACapCables) {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEAInfo contructor()");
        this.mAdapterState = (UnsignedInt8)HEACapCables.get("ADAPTER_STATE");
        this.mDrcIndex = (UnsignedInt32)HEACapCables.get("DRC_INDEX");
        this.mLocCode = (String)HEACapCables.get("LOCATION_CODE");
        this.mLocCodeLength = (UnsignedInt16)HEACapCables.get("LOC_CODE_LENGTH");
        this.mDaughterType = (UnsignedInt8)HEACapCables.get("DAUGHTER_CARD_TYPE");
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit OmCecHEAUpdate UPDATE()");
    }
    
    public UnsignedInt8 getDaughterType() {
        return this.mDaughterType;
    }
    
    public UnsignedInt8 getAdapterState() {
        return this.mAdapterState;
    }
    
    public UnsignedInt32 getDrcIndex() {
        return this.mDrcIndex;
    }
    
    /**
     * Returned as read; nothing here checks it against the actual length of getLocCode().
     */
    public UnsignedInt16 getLocCodeLength() {
        return this.mLocCodeLength;
    }
    
    public String getLocCode() {
        return this.mLocCode;
    }
}
