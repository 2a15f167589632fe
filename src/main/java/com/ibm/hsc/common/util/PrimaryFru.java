package com.ibm.hsc.common.util;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;

/**
 * Enumeration-like class of primary FRU call-out values. Each value is
 * identified by a cage type and a FRU type.
 * <li> <strong>PrimaryFru.SWITCH_DCA:</strong> switch cage, "dca".</li>
 * <li> <strong>PrimaryFru.SWITCH_PLANAR:</strong> switch cage, "planar".</li>
 * <li> <strong>PrimaryFru.SWITCH_RISER:</strong> switch cage, "riser".</li>
 * <li> <strong>PrimaryFru.CEC_ADAPTER:</strong> CEC cage, "adapter".</li>
 * <li> <strong>PrimaryFru.BPA_BPC:</strong> BPA cage, "bpc".</li>
 * <li> <strong>PrimaryFru.BPA_BPD:</strong> BPA cage, "bpd".</li>
 * <li> <strong>PrimaryFru.BPA_BPR:</strong> BPA cage, "bpr".</li>
 * <li> <strong>PrimaryFru.BPA_IBF:</strong> BPA cage, "Ibf".</li>
 * <li> <strong>PrimaryFru.BPA_EPO_SW:</strong> BPA cage, "epo_sw".</li>
 */
public class PrimaryFru implements Comparable {
    /**
     * Call-out FRU for the switch DCA.
     */
    public static final PrimaryFru SWITCH_DCA = new PrimaryFru(
            "switch", "dca");
    /**
     * Call-out FRU for the switch planar.
     */
    public static final PrimaryFru SWITCH_PLANAR = new PrimaryFru(
            "switch",
            "planar");
    /**
     * Call-out FRU for the switch riser.
     */
    public static final PrimaryFru SWITCH_RISER = new PrimaryFru("switch",
            "riser");

    /**
     * Call-out FRU for the CEC I/O adapter.
     */
    public static final PrimaryFru CEC_ADAPTER = new PrimaryFru("cec",
            "adapter");
    /**
     * Call-out FRU BPC.
     */
    public static final PrimaryFru BPA_BPC = new PrimaryFru("bpa",
            "bpc");
    /**
     * Call-out FRU BPD.
     */
    public static final PrimaryFru BPA_BPD = new PrimaryFru("bpa",
            "bpd");
    /**
     * Call-out FRU BPR.
     */
    public static final PrimaryFru BPA_BPR = new PrimaryFru("bpa",
            "bpr");

    /**
     * Call-out FRU IBF. Note the FRU type string is "Ibf".
     */
    public static final PrimaryFru BPA_IBF = new PrimaryFru("bpa",
            "Ibf");

    /**
     * Call-out FRU EPO switch.
     */
    public static final PrimaryFru BPA_EPO_SW = new PrimaryFru("bpa",
            "epo_sw");

    /**
     * FRU type and cage type strings of this value.
     */
    private String strPrimaryFru = null;
    private String strCageType = null;

    /**
     * Use factory values instead!
     * 
     * @param cageType
     * @param primaryFru
     */
    private PrimaryFru(String cageType, String primaryFru) {
        this.strCageType = cageType;
        this.strPrimaryFru = primaryFru;
    }

    /**
     * @return The FRU identification string
     */
    public String getFruType() {
        return strPrimaryFru;
    }

    /**
     * @return The cage type string: "switch", "cec" or "bpa"
     */
    public String getCageType() {
        return strCageType;
    }

    /**
     * @return the cageType & primaryFru names pair  
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("cageType=\"").append(strCageType).append("\", ");
        sb.append("primaryFru=\"").append(strPrimaryFru).append("\"");        
        return sb.toString();
    }

    /**
     * Hash of the string form.
     */
    @Override
    public int hashCode() {
        // Built from the same string that compareTo uses, so values that compare as equal also
        // hash alike.
        return this.toString().hashCode();
    }

    /**
     * Lite version. Just compare objects as strings
     */
    @Override
    public int compareTo(Object obj) {
        // Ordering is by cage type first, because the cage type comes first in toString. obj must
        // not be null.
        return this.toString().compareTo(obj.toString());
    }

    /** 
     * Mimic the functionality of Java 1.5 enumerations 
     * @return a PrimaryFru based on the <code>stringToGetFru</code> string 
     */
    public static final PrimaryFru valueOf(String stringToGetFru) {
        // The input is matched against the full toString form, not the bare FRU type, and a null
        // argument throws. Any unmatched text throws IllegalArgumentException.
        PrimaryFru primaryFru = null;

        if (stringToGetFru.equals(SWITCH_DCA.toString())) {
            primaryFru = SWITCH_DCA;
        } else if (stringToGetFru.equals(SWITCH_PLANAR.toString())) {
            primaryFru = SWITCH_PLANAR;
        } else if (stringToGetFru.equals(SWITCH_RISER.toString())) {
            primaryFru = SWITCH_RISER;
        } else if (stringToGetFru.equals(CEC_ADAPTER.toString())) {
            primaryFru = CEC_ADAPTER;
        } else if (stringToGetFru.equals(BPA_BPC.toString())) {
            primaryFru = BPA_BPC;
        } else if (stringToGetFru.equals(BPA_BPD.toString())) {
            primaryFru = BPA_BPD;
        } else if (stringToGetFru.equals(BPA_BPR.toString())) {
            primaryFru = BPA_BPR;
        } else if (stringToGetFru.equals(BPA_IBF.toString())) {
            primaryFru = BPA_IBF;
        } else if (stringToGetFru.equals(BPA_EPO_SW.toString())) {
            primaryFru = BPA_EPO_SW;
        } else {
            StringBuffer sb = new StringBuffer("My strPrimaryFru attribute value=");
            sb.append(stringToGetFru).append(" is not valid PrimaryFru.");
            throw new IllegalArgumentException(sb.toString());
        }
        return primaryFru;
    }
    
    /**
     * Resolves to one of the static values.
     */
    public Object readResolve() throws ObjectStreamException {
        PrimaryFru fru = null;

        if (strPrimaryFru.equals(SWITCH_DCA.toString())) {
            fru = SWITCH_DCA;
        } else if (strPrimaryFru.equals(SWITCH_PLANAR.toString())) {
            fru = SWITCH_PLANAR;
        } else if (strPrimaryFru.equals(SWITCH_RISER.toString())) {
            fru = SWITCH_RISER;
        } else if (strPrimaryFru.equals(CEC_ADAPTER.toString())) {
            fru = CEC_ADAPTER;
        } else {
            StringBuffer sb = new StringBuffer("My strPrimaryFru attribute value=");
            sb.append(strPrimaryFru).append(" is not valid.");
            throw new InvalidObjectException(sb.toString());
        }

        return fru;
    }
}
