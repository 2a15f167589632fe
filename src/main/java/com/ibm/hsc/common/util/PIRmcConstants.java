/*
 * Gathers the constants that code talking to partitions over RMC shares: resource class and action
 * names, capability and request bit masks, return codes, attribute names read from command
 * results, fixed index positions into the input and output arrays of the DLPAR, migration and VIOS
 * manager sub-commands, and the marker strings that frame packaged messages. Senders and readers
 * must use the same values, so changing a constant here changes what is sent or how a reply is
 * read.
 */
package com.ibm.hsc.common.util;

/**
 * Holds only static final primitive and String fields set from constant expressions, so the
 * compiler copies each value into every class that uses it; after changing a value, every user
 * must be recompiled or it keeps the old one.
 */
public abstract class PIRmcConstants {
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Generic RMC
    ////////////////////////////////////////////////////////////////////////////////////////////// 
    public static final String IBM_LPARCMD        = "IBM.LparCmd";
    /**
     * Same text as LPARCMD_DLPARCMD below, so either name yields an identical action string.
     */
    public static final String LPARCMD_DLPARCOMMAND = "DLParCommand";
    public static final String LPARCMD_QUERY    	 = "QueryPartition";
    /**
     * Same text as LPARCMD_REMOTECOMMAND further down.
     */
    public static final String REMOTE_CMD         = "RemoteCommand";
    
    public static final String PMIGRATION         = "PMigration";
    public static final String LPARCMD_DLPARCMD = "DLParCommand";
    public static final String VIOS_CMD_LARGE   = "ViosCommandLarge";
    public static final String VIOSMGR            = "ViosMgr";
   
    /**
     * Zero means success both here and in DLPAR_RC_SUCCESS.
     */
    public static final int RC_SUCCESS	            = 0x00;
    
    public static final int DLPAR_RC_SUCCESS	               = 0x00;	
    /**
     * Each value from here to DLPAR_VRME is a single bit, so several can be combined with | and
     * tested with &; for example DLPAR_PROCESSOR | DLPAR_MEMORY | DLPAR_IO is 0x07, and (0x07 &
     * DLPAR_MEMORY) != 0 is true.
     */
    public static final int DLPAR_PROCESSOR	               = 0x01;	
    public static final int DLPAR_MEMORY		   = 0x02;
    public static final int DLPAR_IO			   = 0x04;
    public static final int DLPAR_PIC_BRIDGE	               = 0x08;
    public static final int SPLPAR_ENTITLED             = 0x10;
    public static final int MULT_CPU_DRMGR             = 0x20;
    public static final int DLPAR_PMIG                  = 0x40;
    public static final int DLPAR_VIOS                  = 0x80;
    public static final int DLPAR_MSP                  = 0x100;
    public static final int DLPAR_VMGR                 = 0x200;
    public static final int VIOS_LARGE_BUFFER          = 0x200;
    public static final int DLPAR_VRME                 = 0x400;

    // Migration Capability 1
    public static final int MIG_VIOS_VSWITCH      = 4;

    ////////////////////////////////////////////////////////////////////////////////////////////// 
    // DLPAR Capability 1
    //////////////////////////////////////////////////////////////////////////////////////////////
    public static final int CAP1_SHUTDOWN         = 0x1;
    /**
     * Capability bits are tested with & against a capability word; CAP1_RTIME_MSG and
     * CAP1_VIOS_LARGE_BUFFER both use 0x2, and CAP1_VIOS_SUPPORT and DRM_VIOCLIENT_CAP both use
     * 0x8, so the same set bit answers a test for either name of a pair.
     */
    public static final int CAP1_RTIME_MSG        = 0x2;
    public static final int CAP1_MSGRETRIEVE      = 0x4;
    public static final int CAP1_VIOS_LARGE_BUFFER = 0x2;
    public static final int CAP1_VIOS_SUPPORT     = 0x8;
    public static final int DRM_VIOCLIENT_CAP           = 0x8;  
    public static final int CAP1_VIOS2_CMD        = 0x10;
    /**
     * 0x80000000 is the sign bit of a Java int, so this constant equals Integer.MIN_VALUE and is
     * negative; test it with (caps & CAP1_PMIG_NO_WAIT) != 0, since a check such as > 0 is false
     * for it.
     */
    public static final int CAP1_PMIG_NO_WAIT   = 0x80000000;
    
    // The following commands are broadcast to all of DRM daemon 
    public static final String RTIME_MSG                            = "##_RTIME_MSG_##";
    /**
     * Same text as REMOTE_CMD above.
     */
    public static final String LPARCMD_REMOTECOMMAND                = "RemoteCommand";
    /**
     * These identifiers are consecutive numbers, not bits, so ORing them gives no usable mask: 1 |
     * 2 is 3, which is CMD_CMDDEBUG_ID.
     */
    public static final int CMD_SHUTDOWN_ID                 = 1;        
    public static final int CMD_RESETDCAPS_ID               = 2;        
    public static final int CMD_CMDDEBUG_ID                 = 3;
    

    ////////////////////////////////////////////////////////////////////////////////////////////// 
    // RMC Shutdown Options
    ////////////////////////////////////////////////////////////////////////////////////////////// 
    public static final int SHUTDOWN_NOWAIT = 0x10000;

    
    ////////////////////////////////////////////////////////////////////////////////////////////// 
    // DLPAR Error Return codes  
    ////////////////////////////////////////////////////////////////////////////////////////////// 
    public static final int RC_ERR_INVALID_INPUT  = 1021;    
    /**
     * Error codes are plain numbers in the thousands, not bit flags, and stay apart from the zero
     * success values.
     */
    public static final int RC_ERR_RMC	            = 1023;
    public static final int RC_MIDDLE_SHUTDOWN		   = 1045;
    public static final int RC_DRM_ERROR			   = 1141;


    //////////////////////////////////////////////////////////////////////////////////////////////
    // RMC Output
    ///////////////////////////////////////////////////////////////////////////////////////////// 
    public static final String RC 	  = "Rc";
    /**
     * RC and CMDRC hold the same text as RMC_RETURN_CODE and RMC_CMD_RETURN_CODE, and STDOUT and
     * STDERR the same as RMC_OP_CMD_RET_MSG and RMC_OP_CMD_ERR_MSG.
     */
    public static final String CMDRC 	  = "CmdRc";
    public static final String STDOUT	  = "Stdout";
    public static final String STDERR	  = "Stderr";
    public static final String LPAR_MTMS  = "LparMTMS"; 
    public static final String VIOSCAPS	  = "VIOSCaps";
    public static final String MSPCAPS	  = "MSPCaps";	
    public static final String CMDEVENT	  = "CmdEvent";
    public static final String MINVIOSLVL = "MinVIOSLevel";
    public static final String MAXVIOSLVL = "MaxVIOSLevel";
    public static final String DEVDESCR   = "DeviceDescr";
    
    /**
     * These migration progress names match the bodies of the TAG_ strings further down;
     * TAG_BYTES_SENT, for example, wraps "BytesSent" in PREFIX and SUFFIX.
     */
    public static final String REMAIN_BYTES = "RemainBytes";
    public static final String TOTAL_BYTES  = "TotalBytes";
    public static final String BYTES_SENT   = "BytesSent";
    public static final String BYTES_RECV   = "BytesReceived";
    public static final String ACTIVE_MIG   = "ActiveMigs";
    public static final String MAX_POOLS    = "MaxRecvPools";
    public static final String MAX_MIGS     = "MaxMigs";
    public static final String MIG_STATE     = "MigState";	
    public static final String MIG_PORT     = "MigPort";
    public static final String VIOS_DETAIL_ERROR = "VIOSDtlError";
    
    public static final String STREAMID	  = "StreamID";
    
    public static final String XMLDATA	  = "XmlData";
    
    /**
     * Device type bits; DEV_VSCSI | DEV_VETH is 0x03.
     */
    public static final int DEV_VSCSI	= 0x01;
    public static final int DEV_VETH	= 0x02;
    
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Sub-Command Inputs/Outputs
    //////////////////////////////////////////////////////////////////////////////////////////////    

    // Inputs to the dynamic logical partitioning sub-commands
    public static final int IN_OPCODE	  = 0;
    /**
     * Positions in the DLPAR sub-command input array; index 0 is IN_OPCODE, and 8 and 9 have no
     * name here before IN_MMGR_LANG at 10.
     */
    public static final int IN_MMGR_MT	  = 1;
    public static final int IN_MMGR_MS	  = 2;
    public static final int IN_MMGR_LPARID = 3;
    public static final int IN_MMGR_CMD	  = 4;
    public static final int IN_MMGR_DEVDESC = 5;	
    public static final int IN_MMGR_DRMDBG  = 6;
    public static final int IN_MMGR_SUBCMD	= 7;	
    public static final int IN_MMGR_LANG  = 10;
    
    // Outputs from the dynamic logical partitioning sub-commands
    public static final int OUT_RC        = 0;
    public static final int OUT_CMDRC	  = 1;
    public static final int OUT_STDOUT	  = 2;
    public static final int OUT_STDERR	  = 3;
    /**
     * OUT_XMLDATA and OUT_VIOSCAPS both refer to slot 4, so reading either name reads the same
     * element.
     */
    public static final int OUT_XMLDATA	  = 4;	
    public static final int OUT_VIOSCAPS  = 4;
    public static final int OUT_DEVDESC = 5;
    public static final int OUT_MINVIOSLVL= 6;
    public static final int OUT_MAXVIOSLVL= 7;	
    /**
     * Index 15 lies past OUT_MAXVIOSLVL at 7; slots 8 to 14 have no DLPAR output name here.
     */
    public static final int OUT_VIOS_DETAIL_ERR     = 15;
    
    
    
    // Inputs to the migration sub-commands
    public static final int IN_MV_MT      = 1;
    /**
     * Migration input positions match the DLPAR input positions 1 to 7 and 10 one for one; index 0
     * has no migration name here.
     */
    public static final int IN_MV_MS      = 2;
    public static final int IN_MV_LPARID  = 3;
    public static final int IN_MV_CMD     = 4;
    public static final int IN_MV_STREAMID	= 5;
    public static final int IN_MV_DRMDBG 	= 6;
    public static final int IN_MV_SUBCMD  = 7;  
    public static final int IN_MV_LANG    = 10; 
    
    // Outputs from the migration sub-commands
    public static final int OUT_MV_RC      = 0;
    /**
     * Stderr precedes stdout in this array, the reverse of OUT_STDOUT at 2 and OUT_STDERR at 3, so
     * DLPAR and migration output indexes are not interchangeable.
     */
    public static final int OUT_MV_CMDRC	  = 1;
    public static final int OUT_MV_STDERR	  = 2;    
    public static final int OUT_MV_STDOUT	  = 3;
    public static final int OUT_MV_MSPCAPS = 4;
    public static final int OUT_MV_MIGSTATE = 5;
    public static final int OUT_MV_CMDEVENT = 6;
    public static final int OUT_MV_ACTIVE	 	 = 7;
    public static final int OUT_MV_MAXMIG	= 8;
    public static final int OUT_MV_MAXPOOLS 	 = 9;
    public static final int OUT_MV_MIGPORT 	 = 10;
    /**
     * The four byte counters take indexes 11 to 14, the highest migration output positions.
     */
    public static final int OUT_MV_REMAIN_BYTES      = 11;
    public static final int OUT_MV_TOTAL_BYTES       = 12;
    public static final int OUT_MV_BYTES_SENT        = 13;
    public static final int OUT_MV_BYTES_RECV        = 14;   
    
    
    // Inputs to the viosMgr sub-commands
    public static final int IN_VMGR_MT      = 0;
    /**
     * The VIOS manager input array has no opcode slot: machine type starts at 0, so each position
     * up to the command at 3 is one lower than its DLPAR counterpart, and the language moves from
     * 10 to 4.
     */
    public static final int IN_VMGR_MS      = 1;
    public static final int IN_VMGR_LPARID  = 2;
    public static final int IN_VMGR_CMD     = 3;
    public static final int IN_VMGR_LANG    = 4; 
    public static final int IN_VMGR_DBGLVL	= 5;
    public static final int IN_VMGR_XML    = 6; 


    // Outputs from the viosMgr sub-commands
    public static final int OUT_VMGR_RC      = 0;
    /**
     * Output positions 0 to 3 match the DLPAR outputs; XML takes 4, the same slot number as
     * OUT_XMLDATA.
     */
    public static final int OUT_VMGR_CMDRC    = 1;
    public static final int OUT_VMGR_STDOUT    = 2;
    public static final int OUT_VMGR_STDERR    = 3;
    public static final int OUT_VMGR_XML       = 4;
 
    /**
     * 5+10 is 15, so input indexes run 0 to 14 and IN_MV_LANG at 10 fits; 6+10 is 16, covering
     * output indexes 0 to 15 and OUT_MV_BYTES_RECV at 14. Arrays sized by these values throw
     * ArrayIndexOutOfBoundsException for any new index at or above them.
     */
    public static final int DMIGRATION_NUM_IN		= 5+10;             // expandable input array
    public static final int DMIGRATION_NUM_OUT	= 6+10;             // expandable output array

    /**
     * VIOSMGR_NUM_IN is the highest VIOS manager input index, IN_VMGR_XML at 6, plus one;
     * VIOSMGR_NUM_OUT is OUT_VMGR_XML at 4 plus one.
     */
    public static final int VIOSMGR_NUM_IN       = 7;
    public static final int VIOSMGR_NUM_OUT       = 5;


    // Op-codes
    public static final int OP_MIGMGR		= 1; // enumeration of op-code values
    /**
     * Op-codes are consecutive values from 1 to 4, not bits, so each one stands alone.
     */
    public static final int OP_MIGMOVER	= 2;
    public static final int OP_DRMGR		= 3;
    public static final int OP_VIOSMGR        = 4;

    // subCmds for DrmGr
    public static final int DRM_CMDDEBUG_DEBUG       = 0x1;
    /**
     * Debug sub-command bits; both together give 0x3.
     */
    public static final int DRM_CMDDEBUG_RTR         = 0x2;

    //Bit field values for cmdEvent
    public static final int CMDEVENT_STARTED		= 0x01;
    /**
     * Event bits tested with &; a value of 0x03 has both CMDEVENT_STARTED and CMDEVENT_COMPLETE
     * set.
     */
    public static final int CMDEVENT_COMPLETE		= 0x02;		
    public static final int CMDEVENT_PORT_DEFINED   = 0x04;

    
    /**
     * FINAL_PKG and END_PKG are bare markers; only END_PKG is also wrapped, in TAG_ENDPKG.
     */
    public static final String FINAL_PKG = "###_GOODBYE_###";
    public static final String END_PKG = "#_ENDPKG_#";
    public static final String PREFIX  = "#;=";
    public static final String SUFFIX  = "==";
    /**
     * TAG_ENDPKG gets PREFIX but no SUFFIX, giving "#;=#_ENDPKG_#", while each named tag below
     * ends with SUFFIX, as TAG_OPCODE gives "#;=Opcode==".
     */
    public static final String TAG_ENDPKG         = PREFIX+END_PKG;
    public static final String TAG_OPCODE         = PREFIX+"Opcode"+SUFFIX;
    public static final String TAG_MIGCMD         = PREFIX+"MigCmd"+SUFFIX;
    public static final String TAG_CECMT          = PREFIX+"CecMT"+SUFFIX;
    public static final String TAG_CECMS          = PREFIX+"CecMS"+SUFFIX;			
    public static final String TAG_LPARID         = PREFIX+"LparID"+SUFFIX;
    public static final String TAG_MSG            = PREFIX+"CmdMsg"+SUFFIX;
    public static final String TAG_TOTAL_BYTES    = PREFIX+"TotalBytes"+SUFFIX;
    public static final String TAG_ACTIVE_MIG     = PREFIX+"ActiveMigs"+SUFFIX;
    public static final String TAG_MAX_MIGS       = PREFIX+"MaxMigs"+SUFFIX;
    public static final String TAG_MAX_POOLS      = PREFIX+"MaxRecvPools"+SUFFIX;
    public static final String TAG_BYTES_RECV     = PREFIX+"BytesReceived"+SUFFIX;
    public static final String TAG_MIG_STATE      = PREFIX+"MigState"+SUFFIX;
    public static final String TAG_BYTES_SENT     = PREFIX+"BytesSent"+SUFFIX;
    public static final String TAG_REMAIN_BYTES   = PREFIX+"RemainBytes"+SUFFIX;
    public static final String TAG_CMDRC          = PREFIX+"CmdRc"+SUFFIX;
    public static final String TAG_STREAMID       = PREFIX+"StreamID"+SUFFIX;
    
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // RMC Generic
    //////////////////////////////////////////////////////////////////////////////////////////////

    public static final String RMC_RETURN_CODE        = "Rc";
    /**
     * Several names here repeat strings defined earlier, and RMC_OP_CMD_RET_MSG and
     * RMC_SHUTDOWN_OP_CMD_RET_MSG are both "Stdout", so these constants compare equal to one
     * another.
     */
    public static final String RMC_EXCEPTION          = "Exception";
    public static final String RETURN_CODE_ERR_TYPE   = "ErrType";
    public static final String RMC_CMD_RETURN_CODE    = "CmdRc";
    public static final String RMC_OP_CMD_ERR_MSG     = "Stderr";
    public static final String RMC_OP_CMD_RET_MSG     = "Stdout";
    public static final String RMC_SHUTDOWN_OP_CMD_RET_MSG = "Stdout";
    
    public static final String RMC_CMD_SUCC_NUM              = "CmdSuccNum";
    public static final String RMC_CMD_POPT_SUCC_NUM         = "CmdPOptSuccNum";
    

}
