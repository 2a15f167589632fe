package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * wrapper class from FspCmdMgr to get HEA assign information.
 */
public class FspHEAAssignInfo {

    /**
     * Wraps a HEA assignment reply; VLAN ids are kept only when a specific list is given.
     */
    private UnsignedInt16 mLHEADrcNameLen;
    private UnsignedInt16 mNumIntEQs;
    private UnsignedInt16 mNumNonIntEQs;
    private UnsignedInt32 mNumQPs;
    private UnsignedInt32 mNumCQs;
    private UnsignedInt32 mNumMRs;
    private UnsignedInt32 mLHEADrcIndex;
    private String    mLHEADrcName;
    private UnsignedInt32 mLPDrcIndex;
    private UnsignedInt16 mLPDrcNameLen;
    private String mLPDrcName;
    private UnsignedInt8 mPhyPortId;
    private UnsignedInt16 mNumAllowVLANId;
    private UnsignedInt8 mEasySetting;
    private UnsignedInt16[] mAllowVLANId;

    // PHYP constants

    private final String DRC_INDEX          = "DRC_INDEX";
    private final String NUM_INT_EQS        = "NUM_INT_EQS";
    private final String NUM_NONINT_EQS     = "NUM_NONINT_EQS";
    private final String NUM_QPS            = "NUM_QPS";
    private final String NUM_CQS            = "NUM_CQS";
    private final String NUM_MRS            = "NUM_MRS";
    private final String DRC_NAME_LEN       = "DRC_NAME_LEN" ;
    private final String DRC_NAME           = "DRC_NAME";
    /**
     * The spelling "LOGIGAL" is kept exactly as written, since the key must match the reply text
     * character for character.
     */
    private final String LOGICAL_PORT_LIST  = "LOGIGAL_PORT_LIST";
    private final String LP_DRC_INDEX       = "LP_DRC_INDEX";
    private final String LP_DRC_NAME_LEN    = "LP_DRC_NAME_LEN";
    private final String LP_DRC_NAME        =  "LP_DRC_NAME";
    private final String PPID                = "PPID";
    private final String NUM_ALLOW_VLAN_IDS = "NUM_ALLOW_VLAN_IDS";
    private final String VLAN_LIST          = "VLAN_LIST";
    private final String VLAN_ID            = "VLAN_ID";
    private final String RESOURCE_LEVEL     = "RESOURCE_LEVEL";
    /**
     * A VLAN count of 0xffff (65535) means all VLAN ids are allowed, so no list is read.
     */
    private final int    ALL_VLAN_IDS = 0xffff;
    /**
     * Constructor
     * @param info HEA port attributes.
     */
    protected FspHEAAssignInfo(Hashtable info) {
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "ENTERING FspHEAAssignInfo constructor");

        this.mLHEADrcIndex     = (UnsignedInt32)info.get(DRC_INDEX);

        // RESOURCE_LEVEL may be left out of the reply; in that case the easy setting is null.
        if(info.get(RESOURCE_LEVEL) != null) {
            this.mEasySetting      = (UnsignedInt8) info.get(RESOURCE_LEVEL);
        } else {
            this.mEasySetting = null;
        }

        this.mNumIntEQs        = (UnsignedInt16)info.get(NUM_INT_EQS);
        this.mNumNonIntEQs     = (UnsignedInt16)info.get(NUM_NONINT_EQS);
        this.mNumQPs           = (UnsignedInt32)info.get(NUM_QPS);
        this.mNumCQs           = (UnsignedInt32)info.get(NUM_CQS);
        this.mNumMRs           = (UnsignedInt32)info.get(NUM_MRS);
        this.mLHEADrcNameLen   = (UnsignedInt16)info.get(DRC_NAME_LEN);
        this.mLHEADrcName      = (String)info.get(DRC_NAME);
        this.mLPDrcIndex       = (UnsignedInt32)info.get(LP_DRC_INDEX);
        this.mLPDrcNameLen     = (UnsignedInt16)info.get(LP_DRC_NAME_LEN);
        this.mLPDrcName        = (String)info.get(LP_DRC_NAME);
        this.mPhyPortId        = (UnsignedInt8)info.get(PPID);
        // This is read without a check, so a reply missing NUM_ALLOW_VLAN_IDS throws
        // NullPointerException on the line below.
        this.mNumAllowVLANId   = (UnsignedInt16)info.get(NUM_ALLOW_VLAN_IDS);

        // For a count of 0 or 0xffff the id array stays null, and getVLANIDs() then returns null.
        if (mNumAllowVLANId.intValue() != ALL_VLAN_IDS && mNumAllowVLANId.intValue() != 0) {
            // The array is sized from the reported count but filled from the list length; a list
            // longer than the count throws, and a shorter one leaves null slots.
            this.mAllowVLANId      = new UnsignedInt16[mNumAllowVLANId.intValue()];
            Object[] vlanList        = (Object[])info.get(VLAN_LIST);

            for (int i = 0; i < vlanList.length; i++){
                Hashtable tuple = (Hashtable)vlanList[i];
                mAllowVLANId[i] = (UnsignedInt16)tuple.get(VLAN_ID);
            }
        }
        HMCLogger.info("CIM_SERVER", "AHeaANKT", "Exit FspHEAAssignInfo constructor");
    }


    /**
     * Get the HEA easy setting.
     * @return Easy Setting.
     */
    public UnsignedInt8 getEasySetting() { return this.mEasySetting;  }

     /**
     * Gets the logical port's DRC_INDEX.
     * @return DRC_INDEX
     */
    public UnsignedInt32 getLPDrcIndex() {return  this.mLPDrcIndex;  }


    /**
     * Gets the Physical port's index.
     * @return the physical port's index.
     */
    public UnsignedInt8 getPhyPortId(){ return this.mPhyPortId;}

    /**
     * Get the logical port's DRC Name
     * @return the logical port's DRC Name
     */
    public String getLPDrcName(){
        return this.mLPDrcName;
    }

    /**
     * Gets array of VLAN ids attached to the Logical port.
     * @return array of VLAN ids
     */
    public UnsignedInt16[] getVLANIDs(){ return this.mAllowVLANId; }

    /**
     * Gets the number of VLAN IDs in the array getVLANIDs().
     * @return the number of VLAN IDs.
     */
    public UnsignedInt16 getNumVLANIDs(){ return this.mNumAllowVLANId ; }

     /**
     * Gets the Logical host ethernet adapter DRC index.
     *
     * @return Logical host ethernet adapter DRC index
     */
    public UnsignedInt32 getLHEADrcIndex(){
        return mLHEADrcIndex;
    }

    /**
     * Gets the number of Interrupt mode of the Event Queues.
     *
     * @return number of Interrupt mode Event Queues.
     */
    public UnsignedInt16 getNumOfIntEQs(){
        return this.mNumIntEQs;
    }

    /**
     * Gets the number of non-Interrupt mode of the Event Queues.
     *
     * @return number of non-Interrupt mode Event Queues.
     */
    public UnsignedInt16 getNumOfNonIntEQs(){
        return this.mNumNonIntEQs;
    }

    /**
      * Gets the Number of Queue Pairs assigned to this partition for the assigned
      * Host Ethernet Adapter.
      *
      * @return Number of Queue Pairs.
      */
    public UnsignedInt32 getNumOfQPs(){
        return mNumQPs;
    }

    /**
      * Gets the Number of Completion Queues assigned to this partition for the assigned
      * Host Ethernet Adapter.
      *
      * @return Number of Completion Queues.
      */
    public UnsignedInt32 getNumOfCQs(){
        return mNumCQs;
    }

     /**
     * Gets the Number of Memory Regions assigned to this partition for the assigned
     * Host Ethernet Adapter.
     *
     * @return Number of Memory Regions
     */
    public UnsignedInt32 getNumOfMRS(){
        return mNumMRs;
    }


     /**
     * Gets the Logical host ethernet adapter DRC Name
     *
     * @return Logical host ethernet adapter DRC Name
     */
    public String getLHEADrcName(){
        return this.mLHEADrcName;
    }

    /**
     * Gets the Logical host ethernet adapter DRC Name Length
     *
     * @return Logical host ethernet adapter DRC Name Length
     */
    public UnsignedInt16 getLHEADrcNameLen(){
        return mLHEADrcNameLen;
    }


}
