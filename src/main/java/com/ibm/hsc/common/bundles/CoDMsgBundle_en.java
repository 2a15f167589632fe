/*
 * Supplies English text for Capacity on Demand messages as a ListResourceBundle whose keys are
 * four-character codes and whose values are message templates. The keys fall into numbered ranges:
 * 00xx notices about active, expiring or reclaimed capacity; 02xx confirmation prompts; 03xx
 * one-line event records; 04xx advanced function records; 05xx and 10xx feedback on entering and
 * validating codes. ListResourceBundle calls getContents once per instance to build its lookup
 * table and then answers each getString by exact key. getName returns the class name as a string.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This class is the English resource bundle for the Capacity on Demand
 * (CoD) messages
 */


public class CoDMsgBundle_en extends ListResourceBundle
{
    /**
     * Fully qualified name of this class. It ends in the _en locale suffix, so
     * ResourceBundle.getBundle finds this class for English locales from the base name
     * com.ibm.hsc.common.bundles.CoDMsgBundle. Moving or renaming the class without changing this
     * string leaves getName returning a name that no longer loads.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.CoDMsgBundle_en";

    /**
     * Key/value rows for the bundle. Keys are compared as exact, case-sensitive strings, so "030B"
     * matches but "030b" and "30B" do not. Values follow java.text.MessageFormat syntax: {0}, {1}
     * and so on are argument slots, and a doubled apostrophe stands for one literal apostrophe,
     * because a single one would start quoted text. For example, formatting "0013" with 2, 5 and 3
     * yields "2 Trial CoD processors are currently active.  Before the Trial CoD period expires in
     * 5 days and 3 hours, ...", and "0036" prints system's with one apostrophe. Printing a value
     * without formatting leaves the braces and both apostrophes visible.
     */
    static final Object[][] _contents = {
        {"0013", "{0} Trial CoD processors are currently active.  Before the Trial CoD period expires in {1} days and {2} hours, you must enter a CUoD processor activation code to permanently activate this capacity.   Otherwise, you must make this capacity available to be reclaimed by the system by removing the processors from partitions.", },
        {"0014", "{0} GB of Trial CoD memory are currently active.  Before the Trial CoD period expires in {1} days and {2} hours, you must enter a CUoD memory activation code to permanently activate this capacity.  Otherwise, you must make this capacity available to be reclaimed by the system by removing the memory from partitions.", },
        {"0015", "The Trial CoD activation period has expired, and all Trial CoD processors have been successfully reclaimed.", },
        {"0016", "The Trial CoD activation period has expired, and all Trial CoD memory has been successfully reclaimed.", },
        {"0017", "{0} Trial CoD processors are still in use after the Trial CoD activation period has expired.  Immediately make this capacity available to be reclaimed by the system by removing the processors from partitions, or enter a CUoD processor activation code to permanently activate this capacity.", },
        {"0018", "{0} GB of Trial CoD memory are still in use after the Trial CoD activation period has expired.  Immediately make this capacity available to be reclaimed by the system by removing the memory from partitions, or enter a CUoD memory activation code to permanently activate this capacity.", },
        {"0019", "{0} On/Off CoD processors are currently active.  Before the On/Off CoD request period expires in {1} days and {2} hours, you must make this capacity available to be reclaimed by the system by removing the processors from partitions.", },
        {"0020", "{0} GB of On/Off CoD memory are currently active.  Before the On/Off CoD request period expires in {1} days and {2} hours, you must make this capacity available to be reclaimed by the system by removing the memory from partitions.", },
        {"0021", "The On/Off CoD request period has expired, and all On/Off CoD processors have been successfully reclaimed.", },
        {"0022", "The On/Off CoD request period has expired, and all On/Off CoD memory has been successfully reclaimed.", },
        {"0023", "{0} On/Off CoD processors are still in use after the On/Off CoD request period has expired.  If this capacity remains assigned to partitions, at the beginning of each 24-hour period, the system will record {1} unreturned processor days of capacity.  You will be charged for the unreturned processor days at the end of the On/Off CoD billing cycle.", },
        {"0024", "{0} GB of On/Off CoD memory are still in use after the On/Off CoD request period has expired.  If this capacity remains assigned to partitions, at the beginning of each 24-hour period, the system will record {1} unreturned memory days of capacity.  You will be charged for the unreturned memory days at the end of the On/Off CoD billing cycle.", },
        {"0025", "{0} On/Off CoD processors are still in use after the On/Off CoD request period has expired.  {1} unreturned processor days of capacity have been recorded for billing at the end of the On/Off CoD billing cycle.", },
        {"0026", "{0} GB of On/Off CoD memory are still in use after the On/Off CoD request period has expired.  {1} unreturned memory days of capacity have been recorded for billing at the end of the On/Off CoD billing cycle.", },
        {"0027", "The capacity limit of {0} processor days for On/Off CoD has been reached.  To reestablish your capability to request On/Off CoD processors in the future, purchase a new On/Off Processor Enablement feature and enter its On/Off processor enablement code.", },
        {"0028", "The capacity limit of {0} memory days for On/Off CoD has been reached.  To reestablish your capability to request On/Off CoD memory in the future, purchase a new On/Off Memory Enablement feature and enter its On/Off memory enablement code.", },
        {"0029", "{0} Reserve CoD processors have been put into use in the shared processor pool.  This capacity will be available for the next 24 hours. As a result of this Reserve CoD capacity being put into use, the number of available prepaid processor days for Reserve CoD has been reduced.  You now have a total of {1} prepaid processor days remaining for Reserve CoD.", },
        {"0030", "The system has removed {0} Reserve CoD processors from the shared processor pool because you do not have enough prepaid processor days remaining for Reserve CoD.", },
        {"0031", "The capacity limit of {0} prepaid processor days for Reserve CoD has been reached.  To reestablish your capability to request Reserve CoD processors in the future, purchase a new Reserve Capacity Prepaid feature and enter its Reserve capacity prepaid code.", },
        {"0032", "There are {0} days and {1} hours remaining for Utility CoD.   To ensure future availability of Utility CoD capacity, request a new Utility CoD enablement code at the CoD website.  Then enter this code on the Hardware Management Console.", },
        {"0033", "The limit of {0} days for Utility CoD has been reached.   To reestablish your capability to request Utility CoD processors, request a new Utility CoD enablement code at the CoD website.  Then enter this code on the Hardware Management Console.", },
        {"0034", "{0} Utility CoD processor minutes have been used since you set your Utility CoD processor minute usage limit to {1} processor minutes.  When this limit is reached, all Utility CoD processors will be removed from the shared processor pool, and you will not be able to request any more Utility CoD processors until you reset or disable this limit.", },
        {"0035", "Your Utility CoD processor minute usage limit of {0} processor minutes has been reached.  All Utility CoD processors have been removed from the shared processor pool.", },
        {"0036", "{0} unreported Utility CoD processor minutes have been used, which is approaching the system''s Utility CoD reporting threshold of {1} unreported processor minutes.  Report your Utility CoD processor minutes at the CoD website to obtain a Utility CoD reporting code.  Enter this code on the Hardware Management Console as soon as possible to ensure continued availability of your Utility CoD capacity.", },
        {"0037", "{0} unreported Utility CoD processor minutes have been used, which meets or exceeds the system''s Utility CoD reporting threshold of {1} unreported processor minutes.  Report your Utility CoD processor minutes at the CoD website to obtain a Utility CoD reporting code.  Enter this code on the Hardware Management Console as soon as possible to ensure continued availability of your Utility CoD capacity.  If you do not report your usage within {2} days or prior to reaching the system''s Utility CoD reporting limit of {3} unreported processor minutes, all Utility CoD processors will be removed from the shared processor pool.  In addition, Utility CoD will be disabled and you will not be able to request any more Utility CoD processors until a Utility CoD reporting code and a new Utility CoD enablement code have been entered.", },
        {"0038", "{0} days have elapsed since the number of unreported Utility CoD processor minutes exceeded the system''s Utility CoD reporting threshold of {1} unreported processor minutes.  The required usage reporting has not been done.  All Utility CoD processors have been removed from the shared processor pool and Utility CoD has been disabled.  To reestablish your capability to request Utility CoD processors, report your Utility CoD processor minutes and request a new Utility CoD enablement code at the CoD website.  Enter the Utility CoD reporting code first and then enter the Utility CoD enablement code on the HMC.", },
        {"0039", "The system''s Utility CoD reporting limit of {0} unreported processor minutes has been reached.  All Utility CoD processors have been removed from the shared processor pool and Utility CoD has been disabled.  To reestablish your capability to request Utility CoD processors, report your Utility CoD processor minutes and request a new Utility CoD enablement code at the CoD website.  Enter the Utility CoD reporting code first and then enter the Utility CoD enablement code on the HMC.", },
        {"0040", "The system has removed all Utility CoD processors from the shared processor pool.", },
        {"0041", "The Utility CoD reporting threshold and reporting limit have been reduced due to the activation of permanent processors on your system.  The new reporting threshold is {0} unreported processor minutes, and the new reporting limit is {1} unreported processor minutes.", },
        {"0042", "Utility CoD is now disabled and unreported Utility CoD processor minutes exist.  Report all of your unreported Utility CoD processor minutes at the CoD website as soon as possible to obtain a Utility CoD reporting code.  Then enter this code on the Hardware Management Console.", },
        {"0200", "If the managed system determines that this CoD code is not valid, you will need to power off the managed system and then power it back on before another CoD code will be accepted.  Do you want to continue?.", },
        {"0201", "Trial CoD capacity is currently active.  Do you want the managed system to end the Trial CoD period and permanently activate your Trial CoD capacity?.", },
        {"0202", "After you confirm this request for Trial CoD capacity, by clicking ''OK'', the newly activated processors will be made available for use by uncapped partitions.  You can choose to assign these processors to the partition(s) of your choice.  If there are no uncapped partitions, then you must assign these processors to the partition(s) to actually begin using them.  Before {0} days have passed, you must either enter a CUoD processor activation code to permanently activate the temporarily activated processors, or make the temporarily activated processors available by removing them  from partitions so that they can be reclaimed by the system.  In the event you fail to permanently activate such capacity or make such capacity available to be reclaimed, per your entitlement for Trial CoD capacity,  the system will reclaim these processors on the next system IPL.  This may result in partitions that were running prior to the system IPL not being restarted.", },
        {"0203", "After you confirm this request for Trial CoD capacity, by clicking ''OK'', you must assign the newly activated memory to the partition(s) of your choice to actually begin using this memory.  Before {0} days have passed, you must either enter a CUoD memory activation code to permanently activate the temporarily activated memory, or make the temporarily activated memory available by removing it from partitions so that it can be reclaimed by the system.  In the event you fail to permanently activate such capacity or make such capacity available to be reclaimed, per your entitlement for Trial CoD capacity, the system will reclaim this memory on the next system IPL.  This may result in partitions that were running prior to the system IPL not being restarted.", },
        {"0301", "CUoD processor activation code entered, number of processors: {0}, index: {1}.", },
        {"0302", "CUoD memory activation code entered, GB of memory: {0}, index: {1}.", },
        {"0303", "On/Off processor enablement code entered, maximum number of processor days: {0}.", },
        {"0304", "On/Off memory enablement code entered, maximum number of memory days: {0}.", },
        {"0305", "Reserve capacity prepaid code entered, number of processor days: {0}.", },
        {"0307", "Trial processor code entered, number of processors: {0}, number of days: {1}.", },
        {"0308", "Trial memory code entered, GB of memory: {0}, number of days: {1}.", },
        {"030B", "On/Off capacity termination code entered.", },
        {"030C", "Trial CoD processors deactivated.", },
        {"030D", "Trial CoD memory deactivated.", },
        {"030E", "On/Off CoD processors activated, number of processors: {0}, number of days: {1}.", },
        {"030F", "On/Off CoD memory activated, GB of memory: {0}, number of days: {1}.", },
        {"0310", "Reserve CoD processors activated, number of processors: {0}.", },
        {"0312", "On/Off CoD processors deactivated.", },
        {"0313", "On/Off CoD memory deactivated.", },
        {"0314", "Reserve CoD processors deactivated.", },
        {"0316", "On/Off CoD processor request period expired.", },
        {"0317", "On/Off CoD memory request period expired.", },
        {"0318", "On/Off CoD enablement processor day limit reached.", },
        {"0319", "On/Off CoD enablement memory day limit reached.", },
        {"031A", "Reserve CoD prepaid processor day limit reached.", },
        {"031C", "Trial CoD processor activation period expired.", },
        {"031D", "Trial CoD memory activation period expired.", },
        {"031E", "Unreturned On/Off CoD processors in use, number of processors: {0}, number of days: {1}.", },
        {"031F", "Unreturned On/Off CoD memory in use, GB of memory: {0}, number of days: {1}.", },
        {"0320", "{0} Trial CoD processors are still in use after the Trial CoD activation period has expired.  Immediately make this capacity available to be reclaimed by the system by removing the processors from partitions, or enter a CUoD processor activation code to permanently activate this capacity.", },
        {"0321", "{0} GB of Trial CoD memory are still in use after the Trial CoD activation period has expired.  Immediately make this capacity available to be reclaimed by the system by removing the memory from partitions, or enter a CUoD memory activation code to permanently activate this capacity.", },
        {"0322", "Reserve CoD processor days counted down, number of processor days: {0}.", },
        {"0323", "All unreturned On/Off CoD processors have been reclaimed.", },
        {"0324", "All unreturned On/Off CoD memory has been reclaimed.", },
        {"0325", "All unreturned Trial CoD processors have been reclaimed.", },
        {"0326", "All unreturned Trial CoD memory has been reclaimed.", },
        {"0327", "Remove processor code entered, number of permanent processors: {0}, index: {1}.", },
        {"0328", "Remove memory code entered, GB of permanent memory: {0}, index: {1}.", },
        {"0329", "On/Off CoD processors changed, number of processors: {0}, number of days: {1}.", },
        {"032A", "On/Off CoD memory changed, GB of memory: {0}, number of days: {1}.", },
        {"032B", "{0} additional processor days will be billed for the hours remaining in the current processor day for the additional processors.", },
        {"032C", "{0} additional memory days will be billed for the hours remaining in the current memory day for the additional memory.", },
        {"0330", "Utility CoD enablement code entered, reporting threshold: {0}, reporting limit: {1}.", },
        {"0331", "Utility CoD reporting code entered, number of processor minutes: {0}.", },
        {"0332", "Utility CoD termination code entered.", },
        {"0333", "Utility CoD processors activated, number activated: {0}, new total: {1}.", },
        {"0334", "Utility CoD processors deactivated, number deactivated: {0}, new total: {1}.", },
        {"0335", "Utility CoD enablement expired.", },
        {"0336", "Utility CoD processor minutes used during last hour: {0}.", },
        {"0337", "Utility CoD reporting threshold reached, number of unreported processor minutes: {0}.", },
        {"0338", "Utility CoD {0} day reporting period expired.", },
        {"0339", "Utility CoD reporting limit reached, number of unreported processor minutes: {0}.", },
        {"033A", "Utility CoD reporting threshold and reporting limit adjusted, new threshold: {0}, new limit: {1}.", },
        {"033B", "Utility CoD processor minute usage limit set, number of processor minutes: {0}.", },
        {"033C", "Utility CoD processor minute usage limit disabled.", },
        {"033D", "Utility CoD processor minute usage limit reached.", },
        {"033E", "Utility CoD disabled.", },
        {"0400", "CoD advanced functions activation code entered, resource ID: {0}, capabilities: {1}.", },
        {"0403", "Virtual I/O server capability enabled.", },
        {"0405", "Micro-partitioning capability enabled.", },
        {"0406", "Multiple partitions enabled.", },
        {"0409", "i5/OS capability enabled.", },
        {"040A", "i5/OS processor capacity limit enabled.", },
        {"040C", "5250 capacity for application processing enabled.", },
        {"0420", "Advanced POWER Virtualization code entered.", },
        {"0421", "POWER Hypervisor code entered.", },
        {"0422", "Enterprise Enablement code entered.", },
        {"0500", "A CUoD processor activation code to permanently activate {0} processors has been entered.  ", },
        {"0501", "A CUoD memory activation code to permanently activate {0} GB of memory has been entered.  ", },
        {"0502", "An On/Off processor enablement code for a maximum limit of {0} processor days of capacity has been entered.  ", },
        {"0503", "An On/Off memory enablement code for a maximum limit of {0} memory days of capacity has been entered.  ", },
        {"0504", "An On/Off capacity termination code has been entered.  ", },
        {"0505", "A Reserve capacity prepaid code for {0} additional processor days of capacity has been entered.  ", },
        {"0506", "A Trial processor code to temporarily activate {0} processors for {1} days has been entered.  ", },
        {"0507", "A Trial memory code to temporarily activate {0} GB of memory for {1} days has been entered.  ", },
        {"0508", "Please wait while the CoD code is being validated and the resources are being activated.", },
        {"0509", "Please wait while the CoD code is being validated.", },
        {"050A", "The CoD code has been accepted and the memory has been activated.  You must assign this memory to the partition(s) to begin using it.", },
        {"050B", "The CoD code has been accepted and the processors have been activated.  These processors are now available for use by uncapped partitions.  You can choose to assign these processors to the partition(s) of your choice.  If there are no uncapped partitions, then you must assign these processors to the partition(s) to begin using them.", },
        {"050C", "The CoD code has been accepted.", },
        {"050D", "The CoD code has been rejected by the managed system.", },
        {"050E", "The CoD code has been rejected by the managed system because it is not valid.", },
        {"050F", "The CoD code has been rejected by the managed system because it is not valid.  Contact your CoD administrator.", },
        {"0510", "A Remove processor code to remove {0} permanent processors has been entered.  ", },
        {"0511", "A Remove memory code to remove {0} GB of permanent memory has been entered.  ", },
        {"0512", "A Utility CoD enablement code to enable Utility CoD for {0} days has been entered.", },
        {"0513", "A Utility CoD reporting code for {0} processor minutes has been entered.", },
        {"0514", "A Utility CoD termination code has been entered.", },
        {"1000", "If the managed system determines that this activation code is not valid, you will need to power off the managed system and then power it back on before another activation code will be accepted.  Do you want to continue?", },
        {"1001", "The activation code was accepted.", },
        {"1002", "The activation code was rejected by the managed system.", },
        {"1003", "The activation code was rejected by the managed system because it is not valid.", },
        {"1004", "The activation code was rejected by the managed system because it is not valid.  Contact your system administrator.", },
        {"1005", "Please wait while the activation code is being validated.", },
        {"1006", "A code to activate micro-partitioning capability was accepted by the managed system.  The micro-partitioning capability is enabled.", },
        {"1007", "A code to activate Virtual I/O Server capability was accepted by the managed system.  The Virtual I/O Server capability is enabled.", },
        {"1008", "The Advanced POWER Virtualization activation code has been accepted by the managed system.  Micro-partitioning and virtual I/O server capabilities have been enabled.", },
        {"1009", "A code to activate micro-partitioning capability was entered.  ", },
        {"100A", "A code to activate Virtual I/O Server capability was entered.  ", },
        {"100B", "An Advanced POWER Virtualization activation code was entered.  ", },
        {"100C", "The POWER Hypervisor activation code has been accepted by the managed system.  Multiple partitions, micro-partitioning, and virtual I/O server capabilities have been enabled.", },
        {"100D", "The Enterprise Enablement activation code has been accepted by the managed system.  5250 capacity for application processing has been enabled.", },
        {"100E", "The CoD advanced functions activation code has been accepted by the managed system.", },
        {"100F", "A POWER Hypervisor activation code was entered.  ", },
        {"1010", "An Enterprise Enablement activation code was entered.  ", },
        {"1011", "A CoD advanced functions activation code was entered.  ", },
    };
    private static ResourceBundle _myResourceBundle = null;

    /**
     * ListResourceBundle calls this the first time a key is looked up on an instance. It copies
     * the rows into its own table and serves later lookups from that table, so each row must hold
     * a non-null String key and a non-null value. Several values end in two spaces, which lookups
     * return unchanged: "0500" through "0507", "0510", "0511", "1009" through "100B", and "100F"
     * through "1011". Trimming them changes any text built by appending more text to them.
     */
    public Object[][] getContents()
    {
    	// Returns the shared static array itself, not a copy. Because static final fixes only the
    	// reference, code in this package can still change a row. Such a change does not reach
    	// instances that have already built their table, but instances created afterwards would
    	// see it.
    	return _contents;
    }

    /**
     * Static, so callers can get the bundle's class name without creating an instance. It returns
     * myName unchanged. Passing the result to ResourceBundle.getBundle loads this class directly,
     * because getBundle ends its search with the bare name, which has no further locale suffix.
     */
    public static String getName()
    {
    	return myName;
    }
}
