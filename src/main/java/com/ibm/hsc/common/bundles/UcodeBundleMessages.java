/*
 * Holds the numbered error and status messages for the survey and update tasks as a
 * ListResourceBundle whose keys are four-digit strings from "0001" to "0062".
 * ResourceBundle.getBundle finds it by the name in myName, calls getContents on the first lookup,
 * and then answers getString with the text for a key. Most texts are MessageFormat patterns with
 * slots {0} to {2}; the caller formats the looked-up pattern with its own arguments.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * As the base class for its name, it sits at the end of the parent chain that getBundle builds. A
 * locale variant such as UcodeBundleMessages_en is searched first, and only keys that variant
 * lacks fall through to here; a key missing here too ends in MissingResourceException. getBundle
 * creates it through the implicit public no-argument constructor.
 */
public class UcodeBundleMessages extends ListResourceBundle
{
    /**
     * Equal to the fully-qualified class name and usable as the base name for
     * ResourceBundle.getBundle. With an English locale, that call yields the
     * UcodeBundleMessages_en class, with this class linked as its parent.
     */
    public static final String  myName = "com.ibm.hsc.common.bundles.UcodeBundleMessages";
    /**
     * Keys are compared as strings, so the leading zeros matter: "0006" finds a row but "6" does
     * not. For example, getString("0006") gives "Error {0} occurred processing update for {1}.",
     * and MessageFormat.format with "12" and "frame1" yields "Error 12 occurred processing update
     * for frame1.". Slot numbers count arguments from zero, so "0041" needs three arguments. A
     * literal apostrophe added to any pattern must be written twice, and a new key must not repeat
     * an existing one, since a later duplicate row replaces the earlier one.
     */
    static final Object[][] _contents =
    {
        {"0001", "An error occurred downloading information from ftp site: {0}"},
        {"0002", "An error occurred getting the license file."},
        {"0003", "Error {0} occurred while copying a file from CDROM."},
        {"0004", "An error occurred processing survey for {0}:\n{1}"},
        {"0005", "An error occurred closing file {0}."},
        {"0006", "Error {0} occurred processing update for {1}."},
        {"0007", "Error {0} occurred processing the update file."},
        {"0008", "An error occurred attempting to get information for machines & resources.\nTry the operation again. If the operation fails, contact your service/support organization."},
        {"0009", "Error occurred processing update for {0}:{1}"},
        {"0010", "Function completed successfully."},
        {"0011", "Select one line only to view information from the table. "},
        {"0012", "Error occurred loading properties file: {0}"},
        {"0013", "Error occurred discovering resources: {0}"},
        {"0014", "Error: No row selected in the resource Table."},
        {"0015", "An error occurred getting catalog file from {0}:\n {1}"},
        {"0016", "An error occurred getting catalog file from CDROM:\n {0}"},
        {"0017", "An error occurred getting license file from {0}:\n {1}"},
        {"0018", "An error occurred getting license file from CDROM."},
        {"0019", "An error occurred getting the license file: {0}"},
        {"0020", "An incorrect user ID and password combination was entered. Specify a valid user ID and password and try the operation again."},
        {"0021", "The corrective service file was not found on the server. Ensure the correct fully qualified path name has been specified and retry the operation."},
        {"0022", "An error occurred while attempting to remotely connect to the server. Ensure the correct fully qualified path name has been specified and retry the operation."},
        {"0023", "Cannot mount the CDROM. Verify the media is inserted properly in the drive and try the operation again."},
        {"0024", "An unspecified error occurred while retrieving the corrective service file. Try the operation again. If the problem continues, contact your service/support organization."},
        {"0025", "An unrecoverable error occurred during the microcode update processing. Try the operation again. If the operation continues to fail, contact your service/support organization."},
        {"0026", "An error occurred.  Unable to display message {0}."},
        {"0027", "Function Failed: An error occurred when launching the Microcode Updates panel."},
        {"0028", "Error loading Service Level info into panel."},
        {"0029", "Internal Error: Group not found error for Selected Group."},
        {"0030", "Select one line only to view information from the table. "},
        {"0031", "Function Failed: Error occurred getting information to display Microcode Download panel."},
        {"0032", "An error {0} occurred getting catalog file from {1}."},
        {"0033", "An error occurred getting license file from {0}\n{1}"},
        {"0034", "An error occurred reading the license file: {0}"},
        {"0035", "No devices were selected to install."},
        {"0036", "Error Updating device {0}, error information:\n {1} \n"},
        {"0037", "An error occurred updating the application properties on the server: {0}."},
        {"0038", "An error occurred obtaining the file from the repository which contains the service information for: {0}."},
        {"0039", "An error occurred attempting to download data from the service website.\n\nUnexpected response code of {0} received. \nTry the operation again. If the operation fails, contact your service/support organization."},
        {"0040", "An error occurred attempting to download data from the service website.\n\nAn unexpected response content type received.  Expected \"application/octet-stream\"; got {0}.\nTry the operation again. If the operation fails, contact your service/support organization."},
        {"0041", "The Inventory Scout command {0} failed with a return code of {1}.\n{2}\nCheck to see if the device or partition is active.\nTry the operation again. If the operation fails, contact your service/support organization."},
        {"0042", "An unexpected error occurred: {0}.\nTry the operation again. If the operation fails, contact your service/support organization."},
        {"0043", "An error occurred reading the license file, the file was null.  The file was either not found or was empty.\n\nTry the operation again. If the operation fails, contact your service/support organization."},
        {"0044", "File {0} was not found or was empty."},
        {"0045", "The Model, Type and Serial Number {0} used to do a survey is not correct.  Contact your service/support organization."},
        {"0046", "The service file {0} used to do a service update is in error.  Contact your service/support organization."},
        {"0047", "One or more of the following are missing or invalid:  FTP Site, userid, password.\n"},
        {"0048", "An RPM service file could not be erased.  This will not cause an error but may cause an unnecessary amount of disk space to be used."},
        {"0049", "Internal error, device {0} was not found."},
        {"0050", "An RPM service file could not be read to determine the information to display regarding this device.\nTry the operation again. If the operation continues to fail, contact your service/support organization."},
        {"0051", "Internal error, device {0} was not found.\nTry the operation again. If the operation fails, contact your service/support organization."},
        {"0052", "An error occurred copying a file from the CDROM.  First verify the correct media is inserted in the drive, that there is space available on the target system, then try the operation again."},
        {"0053", "Device to be updated is at the same level as the update being applied. \nTo reapply the current level, contact your service/support organization."},
        {"0054", "Device to be updated is at a level which is higher than the update being applied. \nTo backlevel a device level, contact your service/support organization."},
        {"0055", "An error occurred attempting to download data from the service website {0}.\nTry the operation again. If the operation continues to fail, contact your service/support organization."},
        {"0056", "System firmware being updated is at a release lower than the update that will be applied.\n"},
        {"0057", "The Inventory Scout command {0} completed with a return code of {1}.\n{2}\nThe operation continued, take the appropriate action to prevent this warning in the future."},
        {"0058", "The system firmware has been applied.  It may take up to 30 minutes for the system to process this update and reboot.\nMonitor the system status using the Server Management functions on the HMC."},
        {"0059", "No resources have been successfully surveyed.  There may be devices off line or other errors displayed."},
        {"0060", "Selected device {0} can not be serviced using the selected repository."},
        {"0061", "The frucode command {0} failed with a return code of {1}.  Check to see if the device or partition is active.\nTry the operation again. If the operation fails, use the Frame function under Licensed Internal Code Maintenance for more information."},
        {"0062", "There were no fixpacks found for this device."},

    };

    private static ResourceBundle _myResourceBundle = null;
    /**
     * Function to get bundle contents.
     *
     * @return <code>Object[][]</code>
     */
    public Object[][] getContents()
    {
        // Returns the static array itself. ListResourceBundle calls this when a key is first
        // requested from an instance and copies the rows into its own map, so that instance does
        // not read the array again.
        return _contents;
    } // function getContents()
    /**
     * Static accessor for myName, so a caller can pass the base name to ResourceBundle.getBundle
     * without first creating an instance.
     */
    public static String getName()
    {
        return myName;
    }
}
