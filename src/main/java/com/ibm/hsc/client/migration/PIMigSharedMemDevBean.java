package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

import java.math.BigInteger;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * This class holds the information of what are the available devices on the destination pool.
 */
public class PIMigSharedMemDevBean extends PropertyBean 
{
    public static final String MIG_DEV_SIZE_IN_MB = "MIG_DEV_SIZE_IN_MB";
    public static final String MIG_DEV_PSP1_STREAM_ID = "MIG_DEV_PSP1_STREAM_ID";
    public static final String MIG_DEV_PSP2_STREAM_ID = "MIG_DEV_PSP2_STREAM_ID";
    public static final String MIG_DEV_DESC = "MIG_DEV_DESC";
    public static final String MIG_PSP1_DEV_NAME = "MIG_PSP1_DEV_NAME";
    public static final String MIG_PSP2_DEV_NAME = "MIG_PSP2_DEV_NAME";

    public static final String MIG_PSP1_DEV_STATE = "MIG_PSP1_DEV_STATE";
    public static final String MIG_PSP2_DEV_STATE = "MIG_PSP2_DEV_STATE";
    public static final String MIG_PSP1_DEV_LPAR_USAGE = "MIG_PSP1_DEV_LPAR_USAGE";
    public static final String MIG_PSP2_DEV_LPAR_USAGE = "MIG_PSP2_DEV_LPAR_USAGE";
    public static final String MIG_PSP1_DEV_LPAR_ID = "MIG_PSP1_DEV_LPAR_ID";
    public static final String MIG_PSP2_DEV_LPAR_ID = "MIG_PSP2_DEV_LPAR_ID";

    public static final int MIG_DEV_STATE_INACTIVE = 0;
    public static final int MIG_DEV_STATE_ACTIVE = 1;

    public static final int MIG_DEV_LPAR_USAGE_NOTUSED = 0;
    public static final int MIG_DEV_LPAR_USAGE_PAR_OFF = 1;
    public static final int MIG_DEV_LPAR_USAGE_PAR_NOTOFF = 2;

    protected static final String[] MIG_SMD_KEYS =
    {
    	MIG_DEV_SIZE_IN_MB,
    	MIG_DEV_PSP1_STREAM_ID,
    	MIG_DEV_PSP2_STREAM_ID,
    	MIG_DEV_DESC,
    	MIG_PSP1_DEV_NAME,
    	MIG_PSP2_DEV_NAME,
    	MIG_PSP1_DEV_STATE,
    	MIG_PSP2_DEV_STATE,
    	MIG_PSP1_DEV_LPAR_USAGE,
    	MIG_PSP2_DEV_LPAR_USAGE,
    	MIG_PSP1_DEV_LPAR_ID,
    	MIG_PSP2_DEV_LPAR_ID
    };

        // Results of isSameDevice
        public static final int MIG_NOT_SAME_STREAM = 0;

        public static final int MIG_SAME_FOR_PSP1 = 1;
        public static final int MIG_SAME_FOR_PSP2 = 2;
        public static final int MIG_CANNOT_DETERMINE = 3;

    public PIMigSharedMemDevBean() 
    {
            super(MIG_SMD_KEYS);
    }

    /**
     * Add shared memory pool devices object
     *
     * @param deviceSize size in MB
     * @param devDesc device description
     * @param psp1DevName psp1 device name
     * @param psp2DevName psp2 device name
     * @param psp1StreamId psp1 streamId
     * @param psp2StreamId psp2 streamId
     */
    public void addDevice(int deviceSize, String devDesc, String psp1DevName,
                        String psp2DevName, String psp1StreamId, String psp2StreamId) 
    {
        // The new entry goes at index size(), the current row count. State, LPAR usage and LPAR id
        // are not set here, so their getters return -1 or null until a caller sets them.
        int ndx = this.size();
        setDeviceSizeInMB(deviceSize, ndx);
        setDeviceDesc(devDesc, ndx);
        setPsp1StreamId(psp1StreamId, ndx);
        setPsp2StreamId(psp2StreamId, ndx);
        setPsp1DevName(psp1DevName, ndx);
        setPsp2DevName(psp2DevName, ndx);
    }

    /**
     * Get the PSP1's dev name at the specified index.
     * @param ndx index
     * @return the PSP1's dev name at the specified index.
     */
    public String getPsp1DevName(int ndx) 
    {
        return (String) this.getProperty(MIG_PSP1_DEV_NAME, ndx);
    }

    public void setPsp1DevName(String psp1Name, int ndx) 
    {
        this.setProperty(MIG_PSP1_DEV_NAME, psp1Name, ndx);
    }

    /**
     * Get the PSP2's dev name at the specified index.
     * @param ndx index
     * @return the PSP2's dev name at the specified index.
     */
    public String getPsp2DevName(int ndx) 
    {
        return (String) this.getProperty(MIG_PSP2_DEV_NAME, ndx);
    }

    public void setPsp2DevName(String psp2Name, int ndx) 
    {
        this.setProperty(MIG_PSP2_DEV_NAME, psp2Name, ndx);
    }

    /**
     * Get the dev desc at the specified index.
     * @param ndx index
     * @return the dev desc at the specified index.
     */
    public String getDeviceDesc(int ndx) 
    {
        return (String) this.getProperty(MIG_DEV_DESC, ndx);
    }

    public void setDeviceDesc(String deviceDesc, int ndx) 
    {
        this.setProperty(MIG_DEV_DESC, deviceDesc, ndx);
    }
    /**
     * Get the PSP1 dev state at the specified index.
     * @param ndx index
     * @return the PSP1 dev state at the specified index, or -1 if not set.
     */
    public int getPsp1DevState(int ndx) 
    {
        // -1 stands for "not set"; it lies outside the MIG_DEV_STATE_* values. The other int
        // getters in this class follow the same rule.
        Integer state = (Integer) this.getProperty(MIG_PSP1_DEV_STATE, ndx);
        if(state == null) 
        {
            return -1;
        }
            return state.intValue();
    }

    /**
    * set the PSP1 dev state at the specified index.
    */
    public void setPsp1DevState(int state, int ndx) 
    {
        this.setProperty(MIG_PSP1_DEV_STATE, new Integer(state), ndx);
    }

    /**
     * Get the PSP2 dev state at the specified index.
     * @param ndx index
     * @return the PSP2 dev state at the specified index, or -1 if not set.
     */
    public int getPsp2DevState(int ndx) 
    {
        Integer state = (Integer) this.getProperty(MIG_PSP2_DEV_STATE, ndx);
        if(state == null) 
        {
            return -1;
        }
            return state.intValue();
    }

    /**
     * set the PSP2 dev state at the specified index.
     */
    public void setPsp2DevState(int state, int ndx) 
    {
        this.setProperty(MIG_PSP2_DEV_STATE, new Integer(state), ndx);
    }

    public void setPsp1DevLparUsage(int usage, int ndx) 
    {
        this.setProperty(MIG_PSP1_DEV_LPAR_USAGE, new Integer(usage), ndx);
    }

    public int getPsp1DevLparUsage(int ndx) 
    {
        Integer usage = (Integer) this.getProperty(MIG_PSP1_DEV_LPAR_USAGE, ndx);
        if(usage == null) 
        {
            return -1;
        }
            return usage.intValue();
    }

    public void setPsp2DevLparUsage(int usage, int ndx) 
    {
        this.setProperty(MIG_PSP2_DEV_LPAR_USAGE, new Integer(usage), ndx);
    }

    public int getPsp2DevLparUsage(int ndx) 
    {
        Integer usage = (Integer) this.getProperty(MIG_PSP2_DEV_LPAR_USAGE, ndx);
        if(usage == null) 
        {
            return -1;
        }
            return usage.intValue();
    }

    public void setPsp1DevLparID(UnsignedInt16 lparID, int ndx) 
    {
            // A null id is ignored rather than stored, so it cannot clear an existing entry. This
            // matters because isNeedSteal treats any non-null id as present.
            if (lparID != null) this.setProperty(MIG_PSP1_DEV_LPAR_ID, lparID, ndx);
    }

    public UnsignedInt16 getPsp1DevLparID(int ndx) 
    {
            return ((UnsignedInt16) this.getProperty(MIG_PSP1_DEV_LPAR_ID, ndx));
    }

    public void setPsp2DevLparID(UnsignedInt16 lparID, int ndx) 
    {
            if (lparID != null) this.setProperty(MIG_PSP2_DEV_LPAR_ID, lparID, ndx);
    }

    public UnsignedInt16 getPsp2DevLparID(int ndx) 
    {
            return ((UnsignedInt16) this.getProperty(MIG_PSP2_DEV_LPAR_ID, ndx));
    }

    /**
     * Get the device size in MB at the specified index.
     * @param ndx index
     * @return the device size in MB at the specified index, or -1 if not set.
     */
    public int getDeviceSizeInMB(int ndx) 
    {
        Integer size = (Integer) this.getProperty(MIG_DEV_SIZE_IN_MB, ndx);
        if(size == null) 
        {
            return -1;
        }
            return size.intValue();
    }
    
    public boolean isSupportRedundancy(int ndx) 
    {
    		// Redundancy needs both stream ids. An entry with only one stream id counts as
    		// non-redundant.
    		return ((getPsp1StreamId(ndx) != null) && (getPsp2StreamId(ndx) != null));
    }

    public void setDeviceSizeInMB(int sizeInMB, int ndx) 
    {
        this.setProperty(MIG_DEV_SIZE_IN_MB, new Integer(sizeInMB), ndx);
    }

    /**
     * Get PSP1' stream id at the specified index.
     * @param ndx index
     * @return PSP1' stream id at the specified index.
     */
    public String getPsp1StreamId(int ndx) 
    {
        return (String) this.getProperty(MIG_DEV_PSP1_STREAM_ID, ndx);
    }

    public void setPsp1StreamId(String psp1StreamId, int ndx) 
    {
        this.setProperty(MIG_DEV_PSP1_STREAM_ID, psp1StreamId, ndx);
    }

    /**
     * Get PSP2' stream id at the specified index.
     * @param ndx index
     * @return PSP2' stream id at the specified index.
     */
    public String getPsp2StreamId(int ndx) 
    {
        return (String) this.getProperty(MIG_DEV_PSP2_STREAM_ID, ndx);
    }

    public void setPsp2StreamId(String psp2StreamId, int ndx) 
    {
        this.setProperty(MIG_DEV_PSP2_STREAM_ID, psp2StreamId, ndx);
    }

    @Override
    public String toString() 
    {
        // Each entry adds a fixed number of lines, so the output grows linearly with the number of
        // devices.
        String out = "Number Of Available Devices: " + this.size() + "\n";
        for (int ndx = 0; ndx < this.size(); ndx++) 
        {
            out += this.toString(ndx) + "\n";
        }
        return out;
    }

    // Rule for getting the other psp stream id --> Only swap the 60th bit
    public static String getOtherStreamId(String streamId) 
    {
        return getOtherStreamId(new UnsignedInt64(streamId)).toString();
    }

    /**
     * Toggles only bit 60 (mask 0x1000000000000000), so the result stays the same 64-bit value
     * with that one bit flipped and every other bit untouched. Calling it twice gives back the
     * starting value.
     */
    public static UnsignedInt64 getOtherStreamId(UnsignedInt64 streamId) 
    {
        BigInteger otherPspSrc = null;
        long streamLong = 0;
        if ((streamId.longValue() & 0x1000000000000000L) == 0) 
        {
            streamLong = streamId.longValue() | 0x1000000000000000L;
        } 
        else 
        {
            streamLong = streamId.longValue() & 0xEFFFFFFFFFFFFFFFL;
        }

        UnsignedInt64 out = null;
        // A value with bit 63 set reads as negative once held in a long, so it cannot go through
        // the decimal string path and takes the byte path below.
        if (streamLong >= 0) 
        {
            out = new UnsignedInt64(""+streamLong);
        } 
        else 
        {
            // Negative as a signed long: build the unsigned value from its big-endian bytes
            byte[] bytes = new byte[8];
            // Fills the array from the last byte backwards, so bytes[0] ends up holding the most
            // significant byte (big-endian order).
            for (int i = 0; i < 8; i++) 
            {
                bytes[7-i] = (byte)(streamLong & 0xff);
                streamLong = streamLong >> 8;
            }
            // The shift is arithmetic, but all eight bytes are already copied before the sign bits
            // matter. The signum-and-magnitude BigInteger constructor reads the array as an
            // unsigned magnitude, so with bit 63 set it still yields a positive BigInteger.
            otherPspSrc = new BigInteger(1, bytes);
            out = new UnsignedInt64(otherPspSrc);
        }
        return out;
    }

    /**
     * Check if the stream id matches
     * @param srcPspStreamId
     * @return MIG_SAME_FOR_PSP1, MIG_SAME_FOR_PSP2, MIG_NOT_SAME_STREAM or MIG_CANNOT_DETERMINE
     */
    public int isSameDevice(String srcPspStreamId, int ndx) 
    {
        return isSameDevice(new UnsignedInt64(srcPspStreamId), ndx);
    }

    /**
     * Checks run in a fixed order: exact match on psp1, then exact match on psp2, then the
     * sibling-id rule. The sibling rule is used only when exactly one destination stream id is
     * set.
     */
    public int isSameDevice(UnsignedInt64 srcStreamId, int ndx) 
    {
        String destPsp1StreamId = this.getPsp1StreamId(ndx);
        String destPsp2StreamId = this.getPsp2StreamId(ndx);

        if(destPsp1StreamId != null &&
                srcStreamId.equals(new UnsignedInt64(destPsp1StreamId))) 
        {
            return MIG_SAME_FOR_PSP1; // Same pri psp
        }

        if(destPsp2StreamId != null && 
                srcStreamId.equals(new UnsignedInt64(destPsp2StreamId))) 
        {
            return MIG_SAME_FOR_PSP2; // Same sec psp
        }

        // With both ids set and neither one matching exactly, a sibling match is never tried.
        if ( (destPsp1StreamId != null && destPsp2StreamId != null) ) 
        {
            return MIG_NOT_SAME_STREAM;
        }

        if ( (destPsp1StreamId == null && destPsp2StreamId == null) ) 
        {
            return MIG_CANNOT_DETERMINE;
        }

        // Note both destPsp1StreamId and destPsp2StreamId cannot be null here
        if (destPsp1StreamId != null) 
        {
            // If the source id differs from the psp1 id only in bit 60, the source is psp1's
            // partner stream, so the answer is PSP2. The next branch mirrors this.
            if (compareStream(new UnsignedInt64(destPsp1StreamId), srcStreamId))
                return MIG_SAME_FOR_PSP2;
        }

        if (destPsp2StreamId != null) 
        {
            if (compareStream(new UnsignedInt64(destPsp2StreamId), srcStreamId))
                return MIG_SAME_FOR_PSP1;
        }
        return MIG_NOT_SAME_STREAM;
    }

    // Rule for getting the other psp stream id --> Only swap the 60th bit
    // Therefore this routine only compare all other bits except the 60th bit
    private boolean compareStream(UnsignedInt64 streamId1, UnsignedInt64 streamId2) 
    {
        // Forces bit 60 on in both values, so ids that differ only in that bit count as equal. For
        // example, 0x0000000000000005 and 0x1000000000000005 match.
        return ((streamId1.longValue() | 0x1000000000000000L) == (streamId2.longValue() | 0x1000000000000000L));
        
    }

    /**
     * Returns -1 only when both states are unset. If one side is unset, the other side's state is
     * returned. If the two sides disagree, the result is ACTIVE.
     */
    public int getDevState(int ndx) 
    {
        if(getPsp1DevState(ndx) == -1) 
        {
            return getPsp2DevState(ndx);
        } 
        else if(getPsp2DevState(ndx) == -1) 
        {
            return getPsp1DevState(ndx);
        } 
        else if(getPsp1DevState(ndx) == getPsp2DevState(ndx)) 
        {
            return getPsp2DevState(ndx);
        } 
        else 
        {
            return MIG_DEV_STATE_ACTIVE;
        }

    }

    /**
     * True when either side has an LPAR id recorded at this index.
     */
    public boolean isNeedSteal(int ndx) 
    {
        return (getPsp1DevLparID(ndx) != null) || (getPsp2DevLparID(ndx) != null);
    }

    public String toString(int ndx) 
    {
        return "Dev Size in MB: " + this.getDeviceSizeInMB(ndx) + "\n"
                + "Psp1 Stream Id: " + this.getPsp1StreamId(ndx) + "\n"
                + "Psp2 Stream Id: " + this.getPsp2StreamId(ndx) + "\n"
                + "dev desc: " + this.getDeviceDesc(ndx) + "\n"
                + "psp1 dev name: " + this.getPsp1DevName(ndx) + "\n"
                + "psp2 dev name: " + this.getPsp2DevName(ndx) + "\n"
                + "psp1 dev state: " + this.getPsp1DevState(ndx) + "\n"
                + "psp2 dev state: " + this.getPsp2DevState(ndx) + "\n"
                + "psp1 dev lpar usage: " + this.getPsp1DevLparUsage(ndx) + "\n"
                + "psp2 dev lpar usage: " + this.getPsp2DevLparUsage(ndx) + "\n"
                + "psp1 dev lpar Id: " + this.getPsp1DevLparID(ndx) + "\n"
                + "psp2 dev lpar Id: " + this.getPsp2DevLparID(ndx);
    }

}
