/*
 * Defines the command subsystem's resource-type names and, for six of them, the command task names
 * each type covers, then registers these with AcmTable once when the class loads. The static block
 * sorts each task array in place before handing it to AcmTable.setResourceTaskMap, and marks user,
 * hmcconfig and help as no-instance types. A CMDPermission passes its arguments to AcmPermission
 * and then sets m_className to the subsystem name.
 */
package com.ibm.hsc.access.loadMod;

import com.ibm.hsc.access.server.AcmTable;

import java.util.Arrays;

public class CMDPermission extends AcmPermission {
    /**
     * Assigned to m_className by the constructor for every CMDPermission.
     */
    public static final String CMD_SUBSYS_NAME = "CMDPermission";
    public static final String CEC_RESTYPE = "cec";
    public static final String LPAR_RESTYPE = "lpar";
	public static final String USER_RESTYPE = "user";
    public static final String HMCCONFIG_RESTYPE = "hmcconfig";
    public static final String HELP_RESTYPE = "help";
    public static final String FRAME_RESTYPE = "frame";
 
	/**
	 * Each task array ends with the NOTASKS_ASSIGNED_AT_PRESENT entry, but that position is lost
	 * once the array is sorted.
	 */
	private static final String frameTasks[] = {
		"lssyscfg",
		"lshwinfo",
		"lsdump",
		"chsyscfg",
		"getdump",
		"startdump",
		"chsyspwd",
		"chsysstate",
		"lslock",
		"rmlock",
		"NOTASKS_ASSIGNED_AT_PRESENT"
	};

	private static final String cecTasks[] = {
		"lshwres",
		"lssyscfg",
		"lscod",
		"lsdump",
		"chcod",
		"chhwres",
		"chsysstate",
		"chsyscfg",
		"mksyscfg",
		"rmsplock",
		"rmsyscfg",
		"bkprofdata",
		"getdump",
		"lpcfgop",
		"rsthwres",
		"startdump",
		"lsled",
		"chled",
		"updlic",
		"chsyspwd",
		"rstprofdata",
		"lsrefcode",
		"lslic",
		"migrcfg",
		"lscuod",
		"chcuod",
		"lsvet",
		"chvet",
		"deploysysplan",
		"mksysplan",
		"rmsysplan",
		"rmsysplanres",
		"defsysplanres",
		"lssysplanres",
		"dump",
		"rmprofdata",
		"NOTASKS_ASSIGNED_AT_PRESENT"
	};
	
	/**
	 * After sorting, the 5250_ entries come first, since '5' sorts below 'N', and
	 * NOTASKS_ASSIGNED_AT_PRESENT comes next, since uppercase sorts below lowercase: 5250_C,
	 * 5250_D, 5250_W, NOTASKS_ASSIGNED_AT_PRESENT, chhwres.
	 */
	private static final String lparTasks[] = {
		"lshwres",
		"lssyscfg",
		"chhwres",
		"chsysstate",
		"chsyscfg",
		"mksyscfg",
		"mkvterm",
		"rmsyscfg",
		"rmvterm",
		"rsthwres",
		"lsled",
		"chled",
		"startdump",
		"lsrefcode",
		"5250_C",
		"5250_W",
		"5250_D",
		"viosvrcmd",
		"NOTASKS_ASSIGNED_AT_PRESENT"
	};
	
	private static final String userTasks[] = {
		"lshmcusr",
		"chhmcusr",
		"mkhmcusr",
		"rmhmcusr",
		"lsaccfg",
		"mkaccfg",
		"rmaccfg",
		"chaccfg",
		"NOTASKS_ASSIGNED_AT_PRESENT"
	};

	private static final String hmcconfigTasks[] = {
		"lshmc",
		"chhmc",
		"hmcshutdown",
		"mksysconn",
		"rmsysconn",
		"lssvcevents",
		"updhmc",
		"bkconsdata",
		"chsacfg",
		"lssacfg",
		"cpdump",
		"lsdump",
		"chsvcevent",
		"lssysconn",
		"cpsysplan",
		"lssysplan",
		"lsmediadev",
		"lslparutil",
		"chlparutil",
		"rmlparutil",
		"chusrtca",
		"saveupgdata",
		"getupgfiles",
		"migrlpar",
		"lslparmigr",
		"rstupgdata",
		"NOTASKS_ASSIGNED_AT_PRESENT"
	};

	/**
	 * The help type gets its own list; several names here also appear in the cec, lpar, user and
	 * hmcconfig lists.
	 */
	private static final String helpTasks[] = {
		"lshwres",
		"lssyscfg",
		"lscod",
		"lsdump",
		"lssvcevents",
		"chcod",
		"chhwres",
		"chsysstate",
		"chsyscfg",
		"mksyscfg",
		"mkvterm",
		"rmsplock",
		"rmsyscfg",
		"rmvterm",
		"bkprofdata",
		"getdump",
		"lpcfgop",
		"rsthwres",
		"startdump",
		"lsled",
		"chled",
		"updlic",
		"chsyspwd",
		"rstprofdata",
		"lshmcusr",
		"chhmcusr",
		"mkhmcusr",
		"rmhmcusr",
		"lsaccfg",
		"mkaccfg",
		"rmaccfg",
		"chaccfg",
		"lshmc",
		"chhmc",
		"hmcshutdown",
		"mksysconn",
		"rmsysconn",
		"lslic",
		"updhmc",
		"lsrefcode",
		"bkconsdata",
		"migrcfg",
		"lscuod",
		"chcuod",
		"chsacfg",
		"lssacfg",
		"viosvrcmd",
		"lsvet",
		"chvet",
		"cpdump",
		"lshwinfo",
		"chsvcevent",
		"lssysconn",
		"lslock",
		"rmlock",
		"deploysysplan",
		"mksysplan",
		"cpsysplan",
		"rmsysplan",
		"lssysplan",
		"rmsysplanres",
		"defsysplanres",
		"lssysplanres",
		"lsmediadev",
		"lslparutil",
		"chlparutil",
		"rmlparutil",
		"chusrtca",
		"saveupgdata",
		"getupgfiles",
		"migrlpar",
		"lslparmigr",
		"dump",
		"rstupgdata",
		"rmprofdata",
		"NOTASKS_ASSIGNED_AT_PRESENT"
	};
	
	//for each resource_type:
	// store the task map in AcmTable, sorted first so tasks can be found by binary search;
    static {
		// The sort runs before the array is registered, so AcmTable receives an array that is
		// already in order; swapping the two calls would register it unsorted.
		Arrays.sort(frameTasks);
		AcmTable.setResourceTaskMap(FRAME_RESTYPE, frameTasks);

		Arrays.sort(cecTasks);
		AcmTable.setResourceTaskMap(CEC_RESTYPE, cecTasks);
		
		Arrays.sort(lparTasks);
		AcmTable.setResourceTaskMap(LPAR_RESTYPE, lparTasks);
		
		Arrays.sort(userTasks);
		AcmTable.setResourceTaskMap(USER_RESTYPE, userTasks);
		
		Arrays.sort(hmcconfigTasks);
		AcmTable.setResourceTaskMap(HMCCONFIG_RESTYPE, hmcconfigTasks);
		
		Arrays.sort(helpTasks);
		AcmTable.setResourceTaskMap(HELP_RESTYPE, helpTasks);

		// Only user, hmcconfig and help are marked as no-instance types; frame, cec and lpar are
		// registered without this call.
		AcmTable.setNoInstanceType(USER_RESTYPE);
		AcmTable.setNoInstanceType(HMCCONFIG_RESTYPE);
		AcmTable.setNoInstanceType(HELP_RESTYPE);

    }

    /**
     * The arguments go to AcmPermission unchanged.
     */
    public CMDPermission(String mrType, String tasks, String options) {
        super(mrType, tasks, options);
        // Set after super returns, so this value replaces anything the AcmPermission constructor
        // stored in m_className.
        m_className = CMD_SUBSYS_NAME;
    }
}
