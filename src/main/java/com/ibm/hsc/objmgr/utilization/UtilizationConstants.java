/*
 * Integer codes for utilization event types and for the hourly, daily, monthly and snapshot metric
 * types, numbered 1 to 4.
 */
package com.ibm.hsc.objmgr.utilization;

public class UtilizationConstants 
{
    // event type
    public final static int SAMPLING                = (0x8000 | 0xC304);
    /**
     * Every listed event code already has bit 0x8000 set, so the OR leaves it unchanged:
     * SYS_STATE_CHANGE equals 0x8201 and SAMPLING equals 0xC304.
     */
    public final static int SYS_STATE_CHANGE        = (0x8000 | 0x8201);
    public final static int SYS_CONFIG_CHANGE       = (0x8000 | 0x8202);
    public final static int SYS_UTILITY_COD_PROC_USAGE = (0x8000 | 0x8208);
    public final static int LPAR_STATE_CHANGE       = (0x8000 | 0x8101);
    public final static int LPAR_CONFIG_CHANGE      = (0x8000 | 0x8102);
    public final static int HMC_STATE_CHANGE        = (0x8000 | 0x8401);
    public final static int HMC_CONFIG_CHANGE       = (0x8000 | 0x8402);
    public final static int VSPP_CONFIG_CHANGE      = (0x8000 | 0x8502);
    public final static int MEM_POOL_CONFIG_CHANGE      = (0x8000 | 0x8602);

    // metric type
    public final static int UTILIZATION_HOURLY = 1;
    public final static int UTILIZATION_DAILY = 2;
    public final static int UTILIZATION_MONTHLY = 3;
    public final static int UTILIZATION_SNAPSHOT = 4;
}
