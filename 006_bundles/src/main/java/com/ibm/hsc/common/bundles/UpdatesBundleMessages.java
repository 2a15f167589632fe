package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Numbered messages (UPDnnnn) of the licensed internal code update tasks.
 */
public class UpdatesBundleMessages extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.UpdatesBundleMessages";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "UPD0002", "Do you want to activate the licensed internal code from the temporary side? The managed system must be restarted to activate it." },
        { "UPD0003", "Do you want to activate the licensed internal code from the permanent side? The managed system must be restarted to activate it." },
        { "UPD0007", "The update could not be completed: {0}" },
        { "UPD0010", "There are no I/O details to show for this system." },
        { "UPD0011", "Select a level from the table." },
        { "UPD0039", "Loading {0} of {1} FRUs ({2}) on {3}." },
        { "UPD0044", "Select only one level from the table." },
        { "UPD0067", "Writing LID {0}: {1}% complete." },
        { "UPD0068", "The command to the service processor failed." },
        { "UPD0069", "There is no connection to the service processor." },
        { "UPD0070", "{0} cannot install the update with deferred disruptive activation because the level does not support deferred activation." },
        { "UPD0071", "The service processor {0} of {1} is not connected: {2}" },
        { "UPD0079", "The state {0} of managed system {1} is not one an update can start from. The allowed states are: {2}." },
        { "UPD0083", "The service processor {0} of {1} is not ready for the update: {2}" },
        { "UPD0088", "the secondary service processor is not functional" },
        { "UPD0089", "the secondary service processor is garded" },
        { "UPD0090", "Frame {1} is in state {0}; the update needs the state {2}." },
        { "UPD0100", "No updates are needed: the managed system is at the selected level." },
        { "UPD0101", "No updates are needed: the component is at the selected level." },
        { "UPD0106", "none" },
        { "UPD0119", "Activating the firmware of partition {0} failed with codes {1} and {2} on {3} {4}." },
        { "UPD0121", "The changes being installed cannot be activated concurrently. Continue to install them for a later disruptive activation, or switch to remove and activate." },
        { "UPD0130", "The secondary service processor was deconfigured manually." },
        { "UPD0131", "A service processor failover is in progress." },
        { "UPD0132", "The configuration of the redundant service processors does not match." },
        { "UPD0133", "The managed system is being started or powered off." },
        { "UPD0134", "A code update is already in progress." },
        { "UPD0135", "A system dump is in progress." },
        { "UPD0136", "The service processor reported an error." },
        { "UPD0137", "The states of the redundant service processors do not match." },
        { "UPD0138", "The redundant service processors cannot communicate with each other." },
        { "UPD0139", "A concurrent maintenance operation is in progress." },
        { "UPD0140", "The devices of the redundant service processors do not match." },
        { "UPD0141", "The service processor redundancy check returned the unexpected code {0}." },
        { "UPD0143", "The secondary service processor is garded." },
        { "UPD0152", "Managed system {0} cannot be updated: it is in a partial genesis state." },
        { "UPD0160", "The task {0} holds the lock of the managed system." },
        { "UPD0168", "The service processor {0} of {1} reports a problem (reference code 140*)." },
        { "UPD0170", "Service processor failover is temporarily disabled." },
        { "UPD0171", "The service processor has no path to the hypervisor." },
        { "UPD0185", "The component did not reach a stable state in the time allowed after it was restarted." },
        { "UPD0188", "The component is not in a stable state." },
        { "UPD8001", "Licensed internal code updates" },
        { "UPD8002", "Confirm activation" },
        { "UPD8004", "Update error" },
        { "UPD8008", "Concurrent update not possible" },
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
