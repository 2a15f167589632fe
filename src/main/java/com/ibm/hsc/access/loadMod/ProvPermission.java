/*
 * Defines the provider-side permission class and registers four resource types with AcmTable:
 * frameProv, cecProv, lparProv and hscProv, each mapped to its own list of task names. The
 * registration runs in the static block when the class is initialized. That block sorts each task
 * array in place and hands it to AcmTable.setResourceTaskMap, and it also passes hscProv to
 * setNoInstanceType. The public Strings are compile-time constants, so reading one from another
 * class does not initialize this class or run the registration. Constructing a ProvPermission
 * does.
 */
package com.ibm.hsc.access.loadMod;

import com.ibm.hsc.access.server.AcmTable;

import java.util.Arrays;

public class ProvPermission extends AcmPermission {


    /**
     * Same text as the value the constructor assigns to m_className, though the constructor writes
     * its own literal rather than using this constant.
     */
    public static final String PROVIDER_SUBSYS_NAME = "ProvPermission";

    public static final String FRAMEPROV_RESTYPE = "frameProv";
    public static final String CECPROV_RESTYPE = "cecProv";
    public static final String LPARPROV_RESTYPE = "lparProv";
    public static final String HSCPROV_RESTYPE = "hscProv";

    /**
     * The arrays below hold these values, not the Java names. The names mix cases
     * (getEventLog_TASK, GetSrc_TASK), but every value begins with a lowercase letter, and that
     * governs the sort order.
     */
    public static final String Create_TASK     = "create";
    public static final String Delete_TASK     = "delete";
    public static final String Read_TASK       = "read";
    public static final String Write_TASK      = "write";
    public static final String Start_TASK      = "start";
    public static final String Stop_TASK       = "stop";
    public static final String Restart_TASK    = "restart";

    public static final String getEventLog_TASK = "getEventLog";
    public static final String GetSrc_TASK      = "getSrcInfo";
    public static final String ExecDump_TASK    = "execDump";
    public static final String ReadDump_TASK    = "readDump";
    public static final String CodeUpdate_TASK  = "codeUpdate";
    public static final String IOCcMaintain_TASK = "ioConcMaintain";

    public static final String LparMigrate_TASK = "lparMigrate";
    public static final String MegaRio_TASK = "megaRio";
    public static final String MegaDump_TASK = "megaDump";
    public static final String GetCoD_TASK = "getCoDInfo";
    public static final String SetCoD_TASK = "setCoDData";
    public static final String RebuildCec_TASK = "rebuildCec";
    public static final String SetConnect_TASK = "setHmcConnStat";
    public static final String SetIPLParam_TASK = "setIplParam";
    public static final String RecoverHwRes_TASK = "recoverHdwrRes";
    public static final String VerifySysProf_TASK = "verifySysProfile";
    public static final String UnlockSP_TASK = "unlockSP";
    public static final String SysProfOps_TASK = "sysProfileOps";
    public static final String ProfileDataOps_TASK = "profileDataOps";
    public static final String DlparOp_TASK = "dlparOperation";

    /**
     * None of the four provider task arrays below contains this placeholder name.
     */
    public static final String NO_ASSIGNED_TASK = "NOTASKS_ASSIGNED_AT_PRESENT";

    private static final String[] noAssignedTasks = {NO_ASSIGNED_TASK};

    /**
     * The declared order has no effect at run time, because the static block reorders this array
     * in place before registering it.
     */
    private static final String frameProvTasks[] = {Create_TASK, Delete_TASK,
                                                    Read_TASK, Write_TASK,
                                                    Start_TASK, Stop_TASK,
                                                    Restart_TASK,
                                                    RebuildCec_TASK,
                                                    IOCcMaintain_TASK,
                                                    ReadDump_TASK,
                                                    ExecDump_TASK,
                                                    CodeUpdate_TASK};


    /**
     * The largest provider list, with 26 entries. It is the only one holding the CoD,
     * megaRio/megaDump, setIplParam and profileDataOps tasks.
     */
    private static final String cecProvTasks[] = {Create_TASK, Delete_TASK,
                                                  Read_TASK, Write_TASK,
                                                  Start_TASK, Stop_TASK,
                                                  Restart_TASK,
                                                  RebuildCec_TASK,
                                                  getEventLog_TASK,
                                                  GetSrc_TASK,
                                                  ExecDump_TASK,
                                                  ReadDump_TASK,
                                                  CodeUpdate_TASK,
                                                  IOCcMaintain_TASK,
                                                  MegaRio_TASK,
                                                  MegaDump_TASK,
                                                  GetCoD_TASK,
                                                  SetCoD_TASK,
                                                  SetIPLParam_TASK,
                                                  SetConnect_TASK,
                                                  ProfileDataOps_TASK,
                                                  RecoverHwRes_TASK,
                                                  UnlockSP_TASK,
                                                  LparMigrate_TASK,
                                                  VerifySysProf_TASK,
                                                  SysProfOps_TASK};

    /**
     * The only list with dlparOperation. It shares lparMigrate and getSrcInfo with cecProvTasks.
     */
    private static final String lparProvTasks[] = {Create_TASK, Delete_TASK,
                                                   Read_TASK, Write_TASK,
                                                   Start_TASK, Stop_TASK,
                                                   Restart_TASK,
                                                   LparMigrate_TASK,
                                                   DlparOp_TASK,
                                                   GetSrc_TASK};

    /**
     * The seven basic lifecycle tasks plus ioConcMaintain.
     */
    private static final String hscProvTasks[] = {Create_TASK, Delete_TASK,
                                                  Read_TASK, Write_TASK,
                                                  Start_TASK, Stop_TASK,
                                                  Restart_TASK,
                                                  IOCcMaintain_TASK};

    static {

        // Sorting uses String.compareTo, which compares UTF-16 code units. Afterwards this array
        // begins codeUpdate, create, delete, because at the second character 'o' (111) precedes
        // 'r' (114). The sort comes before the registration, so AcmTable receives the array
        // already ordered, and the same pair of steps repeats for each type below.
        Arrays.sort(frameProvTasks);
        AcmTable.setResourceTaskMap(FRAMEPROV_RESTYPE, frameProvTasks);

        Arrays.sort(cecProvTasks);
        AcmTable.setResourceTaskMap(CECPROV_RESTYPE, cecProvTasks);

        Arrays.sort(lparProvTasks);
        AcmTable.setResourceTaskMap(LPARPROV_RESTYPE, lparProvTasks);

        Arrays.sort(hscProvTasks);
        AcmTable.setResourceTaskMap(HSCPROV_RESTYPE, hscProvTasks);
        // Only hscProv gets this extra call, made after its task map is registered. The other
        // three types are never passed to setNoInstanceType.
        AcmTable.setNoInstanceType(HSCPROV_RESTYPE);
    }

    /**
     * Takes actions before resource, the reverse of WUIPermission and WebSMPermission, and
     * forwards them to AcmPermission in the order received.
     */
    public ProvPermission(String name, String actions, String resource) {
        super(name, actions, resource);
        // Assigned only after super returns, so code inside the AcmPermission constructor sees the
        // field as it stood before this line.
        m_className = "ProvPermission";
    }
}
