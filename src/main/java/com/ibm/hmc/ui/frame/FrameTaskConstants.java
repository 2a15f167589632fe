/*
 * Holds the short error IDs that frame tasks and their tasklets report, and passes on every
 * constant of LparTaskConstants to implementers. The IDs come in seven pairs, running from 0x901
 * to 0x90E.
 */
package com.ibm.hmc.ui.frame;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;

public interface FrameTaskConstants extends LparTaskConstants
{
    // Task Error IDs
    public static final short TASKLET_CONNECTION_ERRID = 0x901;
    public static final short TASK_CONNECTION_ERRID = 0x902;            

    public static final short TASKLET_REBUILD_ERRID = 0x903;
    public static final short TASK_REBUILD_ERRID = 0x904;

    public static final short TASKLET_INITIALIZE_ERRID = 0x905;
    public static final short TASK_INITIALIZE_ERRID = 0x906;

    public static final short TASKLET_POWEROFF_IO_ERRID = 0x907;
    public static final short TASK_POWEROFF_IO_ERRID = 0x908;

    public static final short TASKLET_PROPERTIES_ERRID = 0x909;
    public static final short TASK_PROPERTIES_ERRID = 0x90A;

    public static final short TASKLET_AUTHPWD_ERRID = 0x90B;
    public static final short TASK_AUTHPWD_ERRID = 0x90C;

    public static final short TASKLET_STATUS_ERRID = 0x90D;
    public static final short TASK_STATUS_ERRID = 0x90E;
}
