/*
 * Collects the data group ids of the profile creation panels as string constants. They are grouped
 * as general info, memory and processing, interactive, IO, tagged popups, hosting and other,
 * summary, and HEA ids.
 */
package com.ibm.hmc.ui.profile.createprofile;

/**
 * Datagroup ids for the Profile create panels
 */
public final class ProfGenConstants {
    // Datagroup ids
    public static final String DATAGROUP_LPAR_GEN = "LparGen";

    public static final String DATAGROUP_PROF_GEN = "ProfGen";

    /**
     * The three processing values differ only by suffix: ProfileP03Processing, then 2 and 3
     * appended.
     */
    public static final String DATAGROUP_PROF_MEMORY_TYPE = "MemoryTypePanel";
    public static final String DATAGROUP_PROF_P02_MOMORY = "ProfileP02Memory";
    public static final String DATAGROUP_HUGE_PAGE = "HugePagePanel";
    public static final String DATAGROUP_PROF_P03_PROC = "ProfileP03Processing";
    public static final String DATAGROUP_PROF_P03_PROC2 = "ProfileP03Processing2";
    public static final String DATAGROUP_PROF_P03_PROC3 = "ProfileP03Processing3";

    public static final String DATAGROUP_PROF_P04_INTER = "ProfileP04Interactive";

    //Lpar IO
    public static final String DATAGROUP_SNI_ADAPTER = "SNIAdapters";
    /**
     * The IO values follow no single pattern; some end in Panel, one in Props, and one is a bare
     * name, so each must be copied exactly.
     */
    public static final String DATAGROUP_PROF_IB = "IBProfCreateProps";
    public static final String DATAGROUP_PROF_IO_SLOT = "IOSlotPanel";
    public static final String DATAGROUP_PROF_IO_POOL = "LparIOPool";
    public static final String DATAGROUP_OPTIC_CONNECT = "OptiConnectPanel";

    /* Tagged popups for the Profile gen panels */

    public static final String DATAGROUP_TAG_LO_SOURCE = "Tag01LoSource";
    /**
     * Tagged popup values all begin with Tag and a two-digit number from 01 to 06, and those
     * numbers are not in declaration order here.
     */
    public static final String DATAGROUP_TAG_ALT_LO_SOURCE = "Tag02AltLoSource";

    public static final String DATAGROUP_CONSOLE_SELECTION = "Tag04ConSelection";

    public static final String DATAGROUP_TAG_CONSOLE_DEVICE = "Tag05Console";
    public static final String DATAGROUP_TAG_ALT_CONSOLE_DEVICE = "Tag06AltConsole";

    public static final String DATAGROUP_TAG_ECS_DEVICE = "Tag03Ecs";

    public static final String DATAGROUP_PROF_HOST = "ProfileP07Hosting";
    public static final String DATAGROUP_PROF_P08_OTHER = "ProfileP08Other";

    //The summary panel
    public static final String DATAGROUP_PROF_SUMMARY = "Summary";

    //HEA
    public static final String DATAGROUP_PROF_HEA = "HEAProfCreateProps";
    /**
     * These reuse the Tag05 and Tag06 prefixes of the console device values and add LogicalPort,
     * so each pair differs only by that suffix.
     */
    public static final String DATAGROUP_TAG_ALT_CONSOLE_LP = "Tag06AltConsoleLogicalPort";
    public static final String DATAGROUP_TAG_CONSOLE_LP = "Tag05ConsoleLogicalPort";

    //Tag IO
    public static final String DATAGROUP_TAGGED_IO = "ProfileP05bTags";

}
