package com.ibm.hmc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Names and column headings of the managed objects (servers, frames, partitions, system plans) shown in the console's navigation and tables.
 */
public class CvUIBundle extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hmc.common.bundles.CvUIBundle";

    static final Object[][] _contents =
    {
        { "CvComputerSystem.uiinfo.tname", "Server" },
        { "CvComputerSystemsGroup.uiinfo.name", "Servers" },
        { "CvComputerSystemsGroup.uiinfo.caption", "Servers" },
        { "CvFederationSwitches.caption", "Switches" },
        { "CvFrame.uiinfo.tname", "Frame" },
        { "CvFramesGroup.uiinfo.name", "Frames" },
        { "CvFramesGroup.uiinfo.caption", "Frames" },
        { "CvPartition.uiinfo.tname", "Partition" },
        { "CvPartitionsGroup.uiinfo.name", "Partitions" },
        { "CvPartitionsGroup.uiinfo.caption", "Partitions" },
        { "CvSystemPlan.caption", "System Plan" },
        { "CvSystemPlansGroup.uiinfo.name", "System Plans" },
        { "CvSystemPlansGroup.uiinfo.caption", "System Plans" },
        { "bpc.ui.columns.framenum", "Frame Number" },
        { "cec.ui.columns.availmem", "Available Memory (MB)" },
        { "cec.ui.columns.availprocunits", "Available Processing Units" },
        { "cec.ui.columns.codmemcap", "CoD Memory Capable" },
        { "cec.ui.columns.codprocscap", "CoD Processor Capable" },
        { "cec.ui.columns.configuredmem", "Configurable Memory (MB)" },
        { "cec.ui.columns.configuredprocunits", "Configurable Processing Units" },
        { "cec.ui.columns.currpowersavermode", "Current Power Saver Mode" },
        { "cec.ui.columns.desiredpowersavermode", "Requested Power Saver Mode" },
        { "cec.ui.columns.memsummary", "Memory (Available/Configurable)" },
        { "cec.ui.columns.meteredprocsstate", "Metered CoD Processor State" },
        { "cec.ui.columns.onoffmemstate", "On/Off CoD Memory State" },
        { "cec.ui.columns.onoffprocsstate", "On/Off CoD Processor State" },
        { "cec.ui.columns.permmem", "Permanent Memory (MB)" },
        { "cec.ui.columns.permprocs", "Permanent Processors" },
        { "cec.ui.columns.procsummary", "Processing Units (Available/Configurable)" },
        { "cec.ui.columns.serialnum", "Serial Number" },
        { "cec.ui.columns.trialmemstate", "Trial CoD Memory State" },
        { "cec.ui.columns.trialprocsstate", "Trial CoD Processor State" },
        { "cec.ui.columns.typemodel", "Type-Model" },
        { "cec.ui.columns.utilprocsstate", "Utility CoD Processor State" },
        { "common.ui.columns.activatedlevel", "Activated Level" },
        { "common.ui.columns.attentionled", "Attention LED" },
        { "common.ui.columns.connstatus", "Connection Status" },
        { "common.ui.columns.deferredlevel", "Deferred Level" },
        { "common.ui.columns.ecnumber", "EC Number" },
        { "common.ui.columns.name", "Name" },
        { "common.ui.columns.platformipllevel", "Platform IPL Level" },
        { "common.ui.columns.refcode", "Reference Code" },
        { "common.ui.columns.state", "Status" },
        { "common.ui.columns.type", "Type" },
        { "common.ui.columns.userdefname", "User-Defined Name" },
        { "lpar.ui.columns.activeprof", "Active Profile" },
        { "lpar.ui.columns.cecname", "Server Name" },
        { "lpar.ui.columns.configured", "Configured" },
        { "lpar.ui.columns.curmem", "Memory (MB)" },
        { "lpar.ui.columns.curproc", "Processors" },
        { "lpar.ui.columns.curprocunits", "Processing Units" },
        { "lpar.ui.columns.defaultprof", "Default Profile" },
        { "lpar.ui.columns.id", "ID" },
        { "lpar.ui.columns.iplsource", "IPL Source" },
        { "lpar.ui.columns.lparenv", "Environment" },
        { "lpar.ui.columns.osversion", "OS Version" },
        { "lpar.ui.columns.servlpar", "Service Partition" },
        { "sysplan.ui.columns.description", "Description" },
        { "sysplan.ui.columns.lastmoddate", "Last Modified Date" },
        { "sysplan.ui.columns.source", "Source" },
        { "sysplan.ui.columns.version", "Version" },
    };

    public Object[][] getContents()
    {
        return _contents;
    }

    public static String getName()
    {
        return myName;
    }
}
