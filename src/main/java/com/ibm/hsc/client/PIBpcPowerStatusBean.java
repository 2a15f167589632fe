/*
 * Stores power-status readings for each BPC connection in the parent connection-status bean's
 * keyed property table, then classifies them. Callers first call addConn, which records the base
 * connection fields plus the BPA type at a cabinet position. They then call setReturnData with the
 * same index to record the returned readings. getGoodPowerStatus reads these values back through
 * the typed getters and reduces them to one of the result codes, so each value should be set at a
 * position before it is read.
 */
package com.ibm.hsc.client;

public class PIBpcPowerStatusBean extends PISysConnStatusBean
{
    public static final String PROP_BPA_TYPE = "PROP_BPA_TYPE";
    public static final String PROP_SYS_STATUS = "PROP_SYS_STATUS";
    public static final String PROP_BPA_STATUS = "PROP_BPA_STATUS";
    public static final String PROP_BPC_DCVP = "PROP_BPC_DCVP";
    public static final String PROP_BPD1_DCVP = "PROP_BPD1_DCVP";
    public static final String PROP_BPD2_DCVP = "PROP_BPD2_DCVP";
    public static final String PROP_BPD3_DCVP = "PROP_BPD3_DCVP";
    public static final String PROP_RTN_CODE = "PROP_RTN_CODE";

    /**
     * Keys handed to the parent constructor: six connection fields followed by the eight readings
     * named by the constants above.
     */
    private static final String[] BPC_POWER_STATUS_KEYS = new String[] {
    /* cec mtms */
    "PROP_MTMS",
    /* location code */
    "PROP_LOC_CODE",
    /* connection state */
    "PROP_CONN_STATE",
    /* error reason */
    "PROP_ERR_REASON",
    /* ip address */
    "PROP_IP_ADDR",
    /* command failed */
    "PROP_CMD_FAILED",
    /* bpa type */
    PROP_BPA_TYPE, PROP_SYS_STATUS, PROP_BPA_STATUS, PROP_BPC_DCVP, PROP_BPD1_DCVP,
    PROP_BPD2_DCVP, PROP_BPD3_DCVP, PROP_RTN_CODE, };

    /* results of getGoodPowerStatus */
    public static final int GOOD_POWER_STATUS = 0;
    public static final int BAD_CONN_STATUS = 1;
    public static final int CMD_FAILED = 2;
    public static final int BAD_RTN_CODE = 3;
    public static final int SYS_FAULT_1 = 4;
    public static final int SYS_ALL_GOOD_0 = 5;
    public static final int SYS_MAILBOX_NOT_PRESENT_0 = 6;
    public static final int BPA_BPF_GOOD_0 = 7;

    public PIBpcPowerStatusBean()
    {
        super(BPC_POWER_STATUS_KEYS);
    }

    public void addConn(String mtms, String locCode, int connState, String errReason,
        String ipAddr, int bpaType, int cabPosit)
    {
        super.addConn(mtms, locCode, connState, errReason, ipAddr, cabPosit);

        // Stored at cabPosit, the same index the parent uses, so getBpaType(cabPosit) later reads
        // it back.
        setProperty(PROP_BPA_TYPE, new Integer(bpaType), cabPosit);
    }

    public void setReturnData(int sysPower, int bpaStatus, int bpcDcvp, int bpd1Dcvp, int bpd2Dcvp,
        int bpd3Dcvp, int rtnCode, int connNum)
    {
        // connNum must be the position given to addConn, or the readings land in a different slot
        // than that connection's state and BPA type.
        setProperty(PROP_SYS_STATUS, new Integer(sysPower), connNum);
        setProperty(PROP_BPA_STATUS, new Integer(bpaStatus), connNum);
        setProperty(PROP_BPC_DCVP, new Integer(bpcDcvp), connNum);
        setProperty(PROP_BPD1_DCVP, new Integer(bpd1Dcvp), connNum);
        setProperty(PROP_BPD2_DCVP, new Integer(bpd2Dcvp), connNum);
        setProperty(PROP_BPD3_DCVP, new Integer(bpd3Dcvp), connNum);
        setProperty(PROP_RTN_CODE, new Integer(rtnCode), connNum);
    }

    /*
     * evaluate the data.
     */
    public int getGoodPowerStatus(int pos)
    {
        // Checks run in a fixed order and the first one that matches decides the result; a
        // connection state of anything but 0 returns BAD_CONN_STATUS.
        if (getConnState(pos) != GOOD_POWER_STATUS)
            return BAD_CONN_STATUS;

        if (isCmdFailed(pos))
            return CMD_FAILED;

        if (getRtnCode(pos) != 0)
            return BAD_RTN_CODE;

        // Example: a system status of 0x44 has bit 0x40 set, so SYS_FAULT_1 is returned before the
        // BPA type is consulted.
        if ((0x40 & getSysStatus(pos)) != 0)
            return SYS_FAULT_1;

        /* check if mailbox is operable */
        int bpaType = getBpaType(pos);

        /* bpa types 1 and 3 without the 0x10 status bit */
        if (((bpaType == 1) || (bpaType == 3))
            && ((0x10 & getSysStatus(pos)) == 0))
        {
            // Example: BPA type 3 with status 0x04 returns here, because 0x10 is clear, even
            // though bit 4 is set; other BPA types skip this test.
            return SYS_ALL_GOOD_0;
        }

        if ((4 & getSysStatus(pos)) == 0)
        {
            // Example: BPA type 1 with status 0x14 passes the 0x10 test, and bit 4 is set, so the
            // code moves on to the BPA status.
            return SYS_MAILBOX_NOT_PRESENT_0;
        }

        /* good status for BPA */
        if ((getBpaStatus(pos) & 1) == 0)
            return BPA_BPF_GOOD_0;

        // Reached only when BPA status bit 0 is set; for example, type 1, system status 0x14 and
        // BPA status 1 give 0.
        return GOOD_POWER_STATUS;
    }

    public int getBpaType(int pos)
    {
        // Each getter casts the stored value to Integer and unboxes it.
        return ((Integer) getProperty(PROP_BPA_TYPE, pos)).intValue();
    }

    public int getRtnCode(int pos)
    {
        return ((Integer) getProperty(PROP_RTN_CODE, pos)).intValue();
    }

    public int getSysStatus(int pos)
    {
        return ((Integer) getProperty(PROP_SYS_STATUS, pos)).intValue();
    }

    public int getBpaStatus(int pos)
    {
        return ((Integer) getProperty(PROP_BPA_STATUS, pos)).intValue();
    }

    public int getBpcDcvp(int pos)
    {
        return ((Integer) getProperty(PROP_BPC_DCVP, pos)).intValue();
    }

    public int getBpd1Dcvp(int pos)
    {
        return ((Integer) getProperty(PROP_BPD1_DCVP, pos)).intValue();
    }

    public int getBpd2Dcvp(int pos)
    {
        return ((Integer) getProperty(PROP_BPD2_DCVP, pos)).intValue();
    }

    public int getBpd3Dcvp(int pos)
    {
        return ((Integer) getProperty(PROP_BPD3_DCVP, pos)).intValue();
    }
}
