package com.ibm.hsc.client.migration;

import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.objmgr.lpar.migration.OmLparMigViosActs;

/**
 * A PropertyBean representing a list of shared mem pools.
 **/

public class PIMigSharedMemPoolBean extends PropertyBean {

    public static final String MIG_SHARED_MEM_POOL_ID = "MIG_SHARED_MEM_POOL_ID";
    public static final String MIG_DEST_PSP1_INT_NAME = "MIG_DEST_PSP1_INT_NAME";
    public static final String MIG_DEST_PSP2_INT_NAME = "MIG_DEST_PSP2_INT_NAME";
    public static final String MIG_DEST_PSP1_USER_DEF_NAME = "MIG_DEST_PSP1_USER_DEF_NAME";
    public static final String MIG_DEST_PSP2_USER_DEF_NAME = "MIG_DEST_PSP2_USER_DEF_NAME";
    public static final String MIG_DEST_PSP1_SEL_STREAM_ID = "MIG_DEST_PSP1_SEL_STREAM_ID";
    public static final String MIG_DEST_PSP2_SEL_STREAM_ID = "MIG_DEST_PSP2_SEL_STREAM_ID";
    public static final String MIG_DEST_PSP1_SEL_DEV_NDX = "MIG_DEST_PSP1_SEL_DEV_NDX";
    public static final String MIG_DEST_PSP2_SEL_DEV_NDX = "MIG_DEST_PSP2_SEL_DEV_NDX";
    public static final String MIG_DEST_PSP1_SEL_VASI_SLOT_ID = "MIG_DEST_PSP1_SEL_VASI_SLOT_ID";
    public static final String MIG_DEST_PSP2_SEL_VASI_SLOT_ID = "MIG_DEST_PSP2_SEL_VASI_SLOT_ID";
    public static final String MIG_DEST_PSP1_STREAM_CNT = "MIG_DEST_PSP1_STREAM_CNT";
    /**
     * The two stream-count keys sit after MIG_DEST_AVAILABLE_DEV_BEAN in MIG_SMP_KEYS, so their
     * order there differs from the order of these declarations.
     */
    public static final String MIG_DEST_PSP2_STREAM_CNT = "MIG_DEST_PSP2_STREAM_CNT";
    public static final String MIG_DEST_AVAILABLE_DEV_BEAN = "MIG_DEST_AVAILABLE_DEV_BEAN";
    public static final String MIG_DEST_REDUNDANCY_CONFIGURED = "MIG_DEST_REDUNDANCY_CONFIGURED";

    /**
     * This is the key set handed to PropertyBean in the constructor. A new per-index property
     * needs its key added here as well as a constant.
     */
    protected static final String[] MIG_SMP_KEYS = { 
        MIG_SHARED_MEM_POOL_ID, 
        MIG_DEST_PSP1_INT_NAME, 
        MIG_DEST_PSP2_INT_NAME, 
        MIG_DEST_PSP1_USER_DEF_NAME, 
        MIG_DEST_PSP2_USER_DEF_NAME,
        MIG_DEST_PSP1_SEL_STREAM_ID, 
        MIG_DEST_PSP2_SEL_STREAM_ID,
        MIG_DEST_PSP1_SEL_DEV_NDX, 
        MIG_DEST_PSP2_SEL_DEV_NDX, 
        MIG_DEST_PSP1_SEL_VASI_SLOT_ID,
        MIG_DEST_PSP2_SEL_VASI_SLOT_ID, 
        MIG_DEST_AVAILABLE_DEV_BEAN,
        MIG_DEST_PSP1_STREAM_CNT,
        MIG_DEST_PSP2_STREAM_CNT,
        MIG_DEST_REDUNDANCY_CONFIGURED
    };

    /**
     * Transient, so this is dropped when the bean is serialized and reads back as null after
     * deserialization. It is one value for the whole bean, not one per index like the keyed
     * properties.
     */
    private transient OmLparMigViosActs m_destPsp1ViosActs;
    private transient OmLparMigViosActs m_destPsp2ViosActs;

    /**
     * Constructor.
     */

    public PIMigSharedMemPoolBean() {
        super(MIG_SMP_KEYS);
    }

    /**
     * Add a shared mem pool entry at the end of the list.
     * @param sharedMemPoolId - The shared mem pool id.
     * @param destPsp1IntName - The psp1 internal name.
     * @param destPsp2IntName - The psp2 internal name.
     * @param destPsp1UsrDefName - The psp1 user defined name.
     * @param destPsp2UsrDefName - The psp2 user defined name.
     */
    public void addSharedMemPool(int sharedMemPoolId, String destPsp1IntName, String destPsp2IntName, String destPsp1UsrDefName, String destPsp2UsrDefName) {
        // The new entry takes index size(), the position just past the current last one. Adding a
        // pool id already in the list makes a second entry, and lookups by id then only find the
        // first.
        int ndx = size();
        setSharedMemPoolId(sharedMemPoolId, ndx);
        setDestPsp1IntName(destPsp1IntName, ndx);
        setDestPsp2IntName(destPsp2IntName, ndx);
        setDestPsp1UsrDefName(destPsp1UsrDefName, ndx);
        setDestPsp2UsrDefName(destPsp2UsrDefName, ndx);
        // Each new entry gets its own empty PIMigSharedMemDevBean, so getDestAvailableDevBean
        // returns an object for every entry added through this method. Stream ids, device indexes,
        // VASI slots, stream counts and redundancy stay unset here.
        setDestAvailableDevBean(new PIMigSharedMemDevBean(), ndx);
    }

    
    /**
     * Get the index for the specified shared mem pool id.
     * @return The matching index, or -1 if none matches.
     */
    public int getMatchNdx(int sharedMemPoolId) {
        // A -1 result means no match, which callers must check before using it as an index. An
        // entry whose id is unset reads as -1 from getSharedMemPoolId, so searching for -1 matches
        // the first such entry.
        int ndx, idx = -1;
        
        // This is a linear scan, and the break keeps the lowest index when ids repeat.
        for (ndx = 0; ndx < size(); ndx++) {
            if (sharedMemPoolId == getSharedMemPoolId(ndx)) {
                idx = ndx;
                break;
            }
        }
        
        return idx;
    }

 
    /**
     * Get the psp1AvailableStreamCnt for this object.
     * @return The psp1AvailableStreamCnt for this object.
     */
    public int getPsp1AvailableStreamCnt(int ndx) {
        // An unset count reads as -1, so a stored count of -1 and a missing count look the same to
        // callers.
        Integer availStreamCnt = (Integer)getProperty(MIG_DEST_PSP1_STREAM_CNT, ndx);
        if (availStreamCnt == null) {
            return -1;
        }
        return availStreamCnt.intValue();
    }

    /**
     * Set the psp1AvailableStreamCnt for this object.
     * @param psp1AvailableStreamCnt The psp1AvailableStreamCnt for this object.
     */
    public void setPsp1AvailableStreamCnt(int psp1AvailableStreamCnt, int ndx) {
        setProperty(MIG_DEST_PSP1_STREAM_CNT, new Integer(psp1AvailableStreamCnt), ndx);
    }

    /**
     * Get the psp2AvailableStreamCnt for this object.
     * @return The psp2AvailableStreamCnt for this object.
     */
    public int getPsp2AvailableStreamCnt(int ndx) {
        // An unset count reads as -1, so callers cannot tell it apart from a stored -1.
        Integer availStreamCnt = (Integer)getProperty(MIG_DEST_PSP2_STREAM_CNT, ndx);
        if (availStreamCnt == null) {
            return -1;
        }

        return availStreamCnt.intValue();
    }

    /**
     * Set the psp2AvailableStreamCnt for this object.
     * @param psp2AvailableStreamCnt The psp2AvailableStreamCnt for this object.
     */
    public void setPsp2AvailableStreamCnt(int psp2AvailableStreamCnt, int ndx) {
        setProperty(MIG_DEST_PSP2_STREAM_CNT, new Integer(psp2AvailableStreamCnt), ndx);
    }

    /**
     * Get the index's shared mem pool id.
     * @return The index's shared mem pool id, or -1 if not set.
     */
    public int getSharedMemPoolId(int ndx) {
        // An unset id reads as -1, which is also what getMatchNdx and getSelPoolBeanNdx compare
        // against.
        Integer sharedMemPoolId = (Integer)getProperty(MIG_SHARED_MEM_POOL_ID, ndx);
        if (sharedMemPoolId == null) {
            return -1;
        }
        return sharedMemPoolId.intValue();
    }

    /**
     * Set the index's shared mem pool id for this object.
     * @param sharedMemPoolId The shared mem pool id for this object.
     */
    public void setSharedMemPoolId(int sharedMemPoolId, int ndx) {
        setProperty(MIG_SHARED_MEM_POOL_ID, new Integer(sharedMemPoolId), ndx);
    }

    /**
     * Get the index's psp 1 internal name.
     * @return The index's psp 1 internal name.
     */
    public String getDestPsp1IntName(int ndx) {
        return (String)getProperty(MIG_DEST_PSP1_INT_NAME, ndx);
    }

    /**
     * Set index's psp 1 internal name for this object.
     * @param psp1IntName The psp 1 internal name for this object.
     */
    public void setDestPsp1IntName(String psp1IntName, int ndx) {
        setProperty(MIG_DEST_PSP1_INT_NAME, psp1IntName, ndx);
    }

    /**
     * Get the index's psp 2 internal name.
     * @return The index's psp 2 internal name.
     */
    public String getDestPsp2IntName(int ndx) {
        return (String)getProperty(MIG_DEST_PSP2_INT_NAME, ndx);
    }

    /**
     * Set index's psp 2 internal name for this object.
     * @param psp2IntName The psp 2 internal name for this object.
     */
    public void setDestPsp2IntName(String psp2IntName, int ndx) {
        setProperty(MIG_DEST_PSP2_INT_NAME, psp2IntName, ndx);
    }

    /**
     * Get the index's psp 1 user defined name.
     * @return The index's psp 1 user defined name.
     */
    public String getDestPsp1UsrDefName(int ndx) {
        return (String)getProperty(MIG_DEST_PSP1_USER_DEF_NAME, ndx);
    }

    /**
     * Set index's psp 1 user defined name for this object.
     * @param usrDefName The psp 1 user defined name for this object.
     */
    public void setDestPsp1UsrDefName(String usrDefName, int ndx) {
        setProperty(MIG_DEST_PSP1_USER_DEF_NAME, usrDefName, ndx);
    }

    /**
     * Get the index's psp 2 user defined name.
     * @return The index's psp 2 user defined name.
     */
    public String getDestPsp2UsrDefName(int ndx) {
        return (String)getProperty(MIG_DEST_PSP2_USER_DEF_NAME, ndx);
    }

    /**
     * Set index's psp 2 user defined name for this object.
     * @param usrDefName The psp 2 user defined name for this object.
     */
    public void setDestPsp2UsrDefName(String usrDefName, int ndx) {
        setProperty(MIG_DEST_PSP2_USER_DEF_NAME, usrDefName, ndx);
    }

    /**
     * Get the destination psp1 VIOS acts for this object.
     * @return The destination psp1 VIOS acts for this object.
     */
    public OmLparMigViosActs getDestPsp1ViosActs() {
        return m_destPsp1ViosActs;
    }

    /**
     * Set the destination psp1 VIOS acts for this object.
     * @param destPsp1ViosActs The destination psp1 VIOS acts for this object.
     */
    public void setDestPsp1ViosActs(OmLparMigViosActs destPsp1ViosActs) {
        m_destPsp1ViosActs = destPsp1ViosActs;
    }

    /**
     * Get the destination psp2 VIOS acts for this object.
     * @return The destination psp2 VIOS acts for this object.
     */
    public OmLparMigViosActs getDestPsp2ViosActs() {
        return m_destPsp2ViosActs;
    }

    /**
     * Set the destination psp2 VIOS acts for this object.
     * @param destPsp2ViosActs The destination psp2 VIOS acts for this object.
     */
    public void setDestPsp2ViosActs(OmLparMigViosActs destPsp2ViosActs) {
        m_destPsp2ViosActs = destPsp2ViosActs;
    }

    /**
     * Get the psp1SelStreamId for this object.
     * @return The psp1SelStreamId for this object.
     */
    public String getDestPsp1SelStreamId(int ndx) {
        return (String)getProperty(MIG_DEST_PSP1_SEL_STREAM_ID, ndx);
    }

    /**
     * Set the psp1SelStreamId for this object.
     * @param psp1SelStreamId The psp1SelStreamId for this object.
     */
    public void setDestPsp1SelStreamId(String psp1SelStreamId, int ndx) {
        setProperty(MIG_DEST_PSP1_SEL_STREAM_ID, psp1SelStreamId, ndx);
    }

    /**
     * Get the psp2SelStreamId for this object.
     * @return The psp2SelStreamId for this object.
     */
    public String getDestPsp2SelStreamId(int ndx) {
        return (String)getProperty(MIG_DEST_PSP2_SEL_STREAM_ID, ndx);
    }

    /**
     * Set the psp2SelStreamId for this object.
     * @param psp2SelStreamId The psp2SelStreamId for this object.
     */
    public void setDestPsp2SelStreamId(String psp2SelStreamId, int ndx) {
        setProperty(MIG_DEST_PSP2_SEL_STREAM_ID, psp2SelStreamId, ndx);
    }

    /**
     * Get the psp1SelDevNdx for this object.
     * @return The psp1SelDevNdx for this object.
     */
    public int getDestPsp1SelDevNdx(int ndx) {
        // An unset device index reads as -1, so -1 means no device selected and cannot be used as
        // an index.
        Integer selDevNdx = (Integer)getProperty(MIG_DEST_PSP1_SEL_DEV_NDX, ndx);
        if(selDevNdx == null)
            return -1;
        return selDevNdx.intValue();
    }

    /**
     * Set the psp1SelDevNdx for this object.
     * @param psp1SelDevNdx The psp1SelDevNdx for this object.
     */
    public void setDestPsp1SelDevNdx(int psp1SelDevNdx, int ndx) {
        setProperty(MIG_DEST_PSP1_SEL_DEV_NDX, new Integer(psp1SelDevNdx), ndx);
    }

    /**
     * Get the psp2SelDevNdx for this object.
     * @return The psp2SelDevNdx for this object.
     */
    public int getDestPsp2SelDevNdx(int ndx) {
        Integer selDevNdx = (Integer)getProperty(MIG_DEST_PSP2_SEL_DEV_NDX, ndx);
        if(selDevNdx == null)
            return -1;

        return selDevNdx.intValue();
    }

    /**
     * Set the psp2SelDevNdx for this object.
     * @param psp2SelDevNdx The psp2SelDevNdx for this object.
     */
    public void setDestPsp2SelDevNdx(int psp2SelDevNdx, int ndx) {
        setProperty(MIG_DEST_PSP2_SEL_DEV_NDX, new Integer(psp2SelDevNdx), ndx);
    }

    /**
     * Get the psp1SelVasiSlotId for this object.
     * @return The psp1SelVasiSlotId for this object.
     */
    public int getDestPsp1SelVasiSlotId(int ndx) {
        // An unset slot id reads as -1.
        Integer selVasiSlotId = (Integer)getProperty(MIG_DEST_PSP1_SEL_VASI_SLOT_ID, ndx);
        if (selVasiSlotId == null) {
            return -1;
        }
        return selVasiSlotId.intValue();
    }

    /**
     * Set the psp1SelVasiSlotId for this object.
     * @param psp1SelVasiSlotId The psp1SelVasiSlotId for this object.
     */
    public void setDestPsp1SelVasiSlotId(int psp1SelVasiSlotId, int ndx) {
        setProperty(MIG_DEST_PSP1_SEL_VASI_SLOT_ID, new Integer(psp1SelVasiSlotId), ndx);
    }

    /**
     * Get the psp2SelVasiSlotId for this object.
     * @return The psp2SelVasiSlotId for this object.
     */
    public int getDestPsp2SelVasiSlotId(int ndx) {
        Integer selVasiSlotId = (Integer)getProperty(MIG_DEST_PSP2_SEL_VASI_SLOT_ID, ndx);
        if (selVasiSlotId == null) {
            return -1;
        }
        return selVasiSlotId.intValue();
    }

    /**
     * Set the psp2SelVasiSlotId for this object.
     * @param psp2SelVasiSlotId The psp2SelVasiSlotId for this object.
     */
    public void setDestPsp2SelVasiSlotId(int psp2SelVasiSlotId, int ndx) {
        setProperty(MIG_DEST_PSP2_SEL_VASI_SLOT_ID, new Integer(psp2SelVasiSlotId), ndx);
    }

    /**
     * Get the DestAvailableDevBean for this object.
     * @return The DestAvailableDevBean for this object.
     */
    public PIMigSharedMemDevBean getDestAvailableDevBean(int ndx) {
        return (PIMigSharedMemDevBean)getProperty(MIG_DEST_AVAILABLE_DEV_BEAN, ndx);
    }

    /**
     * Set the DestAvailableDevBean for this object.
     * @param destAvailableDevBean The DestAvailableDevBean for this object.
     */
    public void setDestAvailableDevBean(PIMigSharedMemDevBean destAvailableDevBean, int ndx) {
        setProperty(MIG_DEST_AVAILABLE_DEV_BEAN, destAvailableDevBean, ndx);
    }
    
    /**
     * Get the destRedundancyConfigured for this object.
     * @return The destRedundancyConfigured for this object.
     */
    public Boolean getDestRedundancyConfigured(int ndx) {
        // Unlike the int getters, this returns null when unset instead of a default, so callers
        // must null-check before unboxing.
        return (Boolean)getProperty(MIG_DEST_REDUNDANCY_CONFIGURED, ndx);
    }

    /**
     * Set the destRedundancyConfigured for this object.
     * @param destRedundancyConfigured The destRedundancyConfigured for this object.
     */
    public void setDestRedundancyConfigured(boolean destRedundancyConfigured, int ndx) {
        setProperty(MIG_DEST_REDUNDANCY_CONFIGURED, new Boolean (destRedundancyConfigured), ndx);
    }
    
    /** Returns a string representation of this object. */
    public String toString() {
        int ndx;

        // The count and the first entry are not separated by a newline, so "...pools:
        // 2SharedMemPoolId: 5" runs together on one line.
        String s = "Number Of Available Shared Mem pools: " + size();
        for (ndx = 0 ; ndx < size(); ndx++) {
            // toString(ndx) already ends in a newline, so the extra one leaves a blank line
            // between entries.
            s += toString(ndx) + "\n";
        }
        return s;
    }

    /** Returns a string representation of the entry at the given index. */
    public String toString(int ndx) {

        // Unset ints print as -1 and unset strings print as "null". The device indexes and stream
        // counts are not included in this output.
        String s = "SharedMemPoolId: " + getSharedMemPoolId(ndx) + "\n" + 
                   "Psp1 Internal Name: " + getDestPsp1IntName(ndx) + "\n" +
                   "Psp2 Internal Name: " + getDestPsp2IntName(ndx) + "\n" +
                   "Psp1 User Def Name: " + getDestPsp1UsrDefName(ndx) + "\n" +
                   "Psp2 User Def Name: " + getDestPsp2UsrDefName(ndx) + "\n" +
                   "Psp1 sel Stream Id: " + getDestPsp1SelStreamId(ndx) + "\n" +
                   "Psp2 sel Stream Id: " + getDestPsp2SelStreamId(ndx) + "\n" +
                   "Psp1 Sel Vasi Slot Id: " + getDestPsp1SelVasiSlotId(ndx) + "\n" +
                   "Psp2 Sel Vasi Slot Id: " + getDestPsp2SelVasiSlotId(ndx) + "\n" +
                   "Avaliable Dev Bean : " + getDestAvailableDevBean(ndx) + "\n";
        // The redundancy line is printed only when the value has been set, which avoids passing
        // null to convertBooleanToString.
        if (getDestRedundancyConfigured(ndx) != null) {
            s += "Redundancy Configured: " + PIHMCCommandUtils.convertBooleanToString(getDestRedundancyConfigured(ndx)) + "\n";
        }
        return s;
    }
    
    /**
     * Returns the first index whose pool id matches, or -1 when none does. Its results are the
     * same as getMatchNdx.
     */
    public int getSelPoolBeanNdx(int sharedMemPoolId) {
        int poolNdx = -1;
        // An empty list returns -1 here, the same result the loop alone would give.
        if (this.size() < 1) {
                return -1;
        }
        
        for(int ndx = 0; ndx < size(); ndx++) {
            if(sharedMemPoolId == getSharedMemPoolId(ndx)) {
                poolNdx = ndx;
                break;
            }
        }
    
        return poolNdx;
    }

}
