/*
 * Supplies the text of the service focal point messages as one static two-column table of key and
 * message pairs, and hands that table to the ResourceBundle lookup through getContents. The values
 * are returned exactly as stored. Placeholders such as {0} and {1} come back unfilled, and
 * substituting them is left to the caller. Some values are HTML fragments wrapped in html tags
 * with br line breaks, so they only display as intended where the caller renders HTML. A few
 * values end in a trailing space with no placeholder, as in "0060" and "0201", so that the caller
 * can append its own text directly after them. The static name constant and its accessor give
 * callers the base name for ResourceBundle.getBundle without needing an instance.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Default message bundle for the service focal point screens, looked up by four-digit string keys
 * such as "0001" or "0292". Being a ListResourceBundle, it has its key and value pairs read from
 * getContents() by the ResourceBundle machinery. That machinery loads them into an internal map on
 * the first lookup, and every later lookup is served from that map. A key that is not present
 * makes getString or getObject throw MissingResourceException rather than return null. Each key
 * must be unique across the whole table: if the same key appears twice, one entry silently
 * overrides the other in the map. Localized variants of this bundle would be classes named with a
 * locale suffix on this class name, and they fall back to this class for any key they lack.
 */
public class SFPResourceBundleMessages
    extends ListResourceBundle
{

    /**
     * Holds the fully qualified name of this class. ResourceBundle.getBundle takes this exact
     * string as the base name, so it has to be changed together with the package or class name. If
     * it no longer matches, lookups through it fail with MissingResourceException.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.SFPResourceBundleMessages";

    // the actual contents of this bundle...
    static final Object[][] _contents = new Object[][]{
                                                        { "0001",
                                                          "Unable to obtain Serviceable Events from the Problem Manager." },
                                                        { "0002", "Unable to process request." },
                                                        { "0003",
                                                          "Unable to update the attribute on the Serviceable Event." },
                                                        { "0004",
                                                          "At least one Serviceable Event you attempted to act on could not be "
                                                              + "located.  It may have expired from the Problem Manager.  Please do a "
                                                              + "new query to refresh the list of Serviceable Events and try your action again." },
                                                        { "0005",
                                                          "Function Failed: Error occurred attempting to display a Serviceable Event panel." },
                                                        { "0006",
                                                          "This Serviceable Event might contain more information than this version of the "
                                                              + "HMC can display.  You might want to upgrade your HMC to the latest version." },
                                                        { "0007",
                                                          "The system you have chosen ({0}) is not identified as the reporting system in any "
                                                              + "available serviceable events.  The default selection panel will be displayed so that "
                                                              + "you may search for other events." },
                                                        { "0008",
                                                          "Function Failed: An error occurred when retrieving machine names." },
                                                        { "0020",
                                                          "Function Failed: An error occurred when launching the Service Focal Point Settings panel." },
                                                        { "0021",
                                                          "Function Failed: Error occurred getting information to display the Service Focal Point settings." },
                                                        { "0022",
                                                          "Function Failed: An error occurred when updating Service Focal Point settings." },
                                                        { "0023",
                                                          "Function Failed: Error occurred processing button for the Service Focal Point Settings panel." },
                                                        { "0025",
                                                          "Function Failed: Error occurred while processing Double Click for the Service Focal Point Settings panel." },
                                                        { "0026",
                                                          "Service Focal Point settings have been saved successfully." },
                                                        { "0047",
                                                          "Function Failed: An error occurred when attempting to Close the Serviceable Event." },
                                                        { "0060",
                                                          "Cannot change state from Unknown for machine " },
                                                        { "0061",
                                                          "Insert scratch diskette number {0} of {1}." },
                                                        { "0062", "Insert DVD cartridge and press the {0} button." },
                                                        { "0064", "No extended error data available." },
                                                        { "0065", "Error writing to floppy diskette: {0}" },
                                                        { "0066", "Error writing to DVD cartridge: {0}" },
                                                        { "0067", "Error reading extended error data: {0}" },
                                                        { "0068", "Error creating temporary file: {0}" },
                                                        { "2069", "Error writing to temporary file: {0}" },
                                                        { "0070", "Error formatting floppy diskette: {0}" },
                                                        { "0071",
                                                          "Extended error data has been saved successfully." },
                                                        { "0072",
                                                          "The saving of extended error data has been cancelled." },
                                                        { "0080",
                                                          "Error encountered while getting the partition information." },
                                                        { "0081",
                                                          "Error encountered while reading the partition information." },
                                                        { "0082",
                                                          "Error encountered while getting the extended error data." },
                                                        { "0083",
                                                          "Unexpected error encountered while saving the extended error data." },
                                                        { "0084",
                                                          "Error encountered while attempting to call home with the extended error information." },
                                                        { "0085",
                                                          "Error encountered while attempting to call home with the extended error information. The callsa program returned a value of {0}." },
                                                        { "0086",
                                                          "Request to call home the extended error information has been successfully submitted." },
                                                        { "0087",
                                                          "Error encountered while attempting to call home the Serviceable Event." },
                                                        { "0088",
                                                          "Error encountered while attempting to call home the Serviceable Event. The callsa program returned a value of {0}." },
                                                        { "0089",
                                                          "Request to call home the Serviceable Event has been successfully submitted." },
                                                        { "0090",
                                                          "Unexpected return code encountered while creating a temporary packaging file: {0}" },
                                                        { "0096",
                                                          "No items selected when button was pressed." },
                                                        { "0099",
                                                          "Both connections to the HMC must be established for this task to operate properly. Ensure the connection state of the secondary Service Processor indicates that a valid connection is established." },
                                                        { "0100",
                                                          "Please wait while the extended error data is being saved." },
                                                        { "0101", "Error writing to DVD cartridge." },
                                                        { "0102",
                                                          "Error unmounting DVD cartridge after writing data successfully." },
                                                        { "0103", "DVD drive is already mounted." },
                                                        { "0104",
                                                          "<html>The LED request did not complete successfully.  Initiate the 'View<br> "
                                                              + "HMC Logs' task for detailed error<br> information.  A user with 'hmcpe' task role "
                                                              + "authority will be required.</html>" },
                                                        { "0105", "The LED request completed successfully." },
                                                        { "0107", "Error establishing RMC session {0}." },
                                                        { "0108",
                                                          "I/O error while creating a connection monitoring type serviceable event." },
                                                        { "0109",
                                                          "Communications to the SFP component on partition {0} are unavailable." },
                                                        { "0110",
                                                          "Error adding managed object to connection monitoring type serviceable event." },
                                                        { "0111",
                                                          "Error getting managed objects in connection monitoring type serviceable event." },
                                                        { "0112",
                                                          "Error incrementing duplicate count in connection monitoring type serviceable event." },
                                                        { "0113",
                                                          "Error getting connection monitoring type serviceable events." },
                                                        { "0114",
                                                          "Communications to the SFP component on partition {0} are unavailable. This is probably due to authentication problems." },
                                                        { "0115",
                                                          "Communications to the SFP component on partition {0} are unavailable. This is probably due to the RMC daemon on the HMC being down." },
                                                        { "0116",
                                                          "Communications to the SFP component on partition {0} are unavailable. However a network path to the partition is available." },
                                                        { "0117",
                                                          "Communications to the SFP component on partition {0} are unavailable. This is probably due to the partition being down." },
                                                        { "0118",
                                                          "Communications to the SFP component on partition {0} are unavailable. This is probably due to no network path being available." },
                                                        { "0119",
                                                          "Communications to the SFP component on partition {0} are unavailable. The return code on the call to start an RMC session was {1}." },
                                                        { "0120",
                                                          "Communications to the SFP component on partition {0} are unavailable. The return code for the session interruption was {1}." },
                                                        { "0121",
                                                          "Communications to the SFP component on partition {0} are unavailable due to no network path being available." },
                                                        { "0122",
                                                          "Communication lost with the ctrmc RMC subsystem on the HMC with a serial number of {0}. The communication error code was {1}." },
                                                        { "0125",
                                                          "I/O error while creating a customer upgrade on demand type serviceable event." },
                                                        { "0126",
                                                          "<html>An error occurred while attempting to connect to the HMC information<br> "
                                                              + "manager.  The LED command has failed.  Initiate the 'View HMC Logs'<br> "
                                                              + "task for detailed error<br> information.  "
                                                              + "A user with 'hmcpe' task role authority will be required.</html>" },
                                                        { "0127",
                                                          "<html>An unexpected internal error has occurred. The LED command has failed<br>"
                                                              + ".  Initiate the 'View HMC Logs' task<br>"
                                                              + "for detailed error information.  A user with 'hmcpe' task role authority will be required.</html>" },
                                                        { "0128",
                                                          "<html>An error occurred when attempting to query the HMC's hostname.<br> "
                                                              + "The LED processing cannot continue.</html>" },
                                                        { "0129",
                                                          "<html>An internal LED command processing error has occurred. The LED command<br>"
                                                              + " has failed.  Initiate the 'View HMC Logs' task for detailed error information.  A user with 'hmcpe' task role authority<br>"
                                                              + " will be required.</html>" },
                                                        { "0130",
                                                           "<html>The dump requested was successfully initiated. The resulting dump will<br>"
                                                              + " automatically be offloaded to the HMC. The amount of time required<br> "
                                                              + "for the offload will vary based on the system configuration.<br>"
                                                              + " To view this dump, refresh the main screen accordingly.</html>"
                                                        },
                                                        { "0131",
                                                          "<html>An error occurred while attempting to connect to the HMC information<br> "
                                                              + "manager. The dump command has failed.  Initiate the 'View HMC<br> Logs' "
                                                              + "task for detailed error<br> information.  "
                                                              + "A user with 'hmcpe' task role authority will be required.</html>"
                                                        },
                                                        { "0132",
                                                          "<html>An unexpected internal error has occurred. The dump command has<br> "
                                                              + "failed.  Initiate the 'View HMC Logs' task<br> for detailed error "
                                                              + "information.  A user with 'hmcpe' task role authority will be<br> required. "
                                                              + "Contact your service representative.</html>"
                                                        },
                                                        { "0133",
                                                          "<html>An error occurred when attempting to query the HMC's hostname.<br> "
                                                              + "The specified dump task cannot continue.</html>"
                                                        },
                                                        {
                                                          "0134",
                                                          "<html>An internal dump command processing error has occurred. The dump<br> command has failed.  Initiate the 'View HMC Logs' task for detailed error information.  A user with 'hmcpe' task role authority<br> will be required.</html>" },
                                                        {
                                                          "0135",
                                                          "The dump offload request was successful." },
                                                        { "0136",
                                                          "The DVD device could not be locked for writing. Try the operation again." },
                                                        { "0137",
                                                          "The DVD device is write protected. Remove the write protection and try the operation again." },
                                                        { "0138",
                                                          "No DVD media was found. Insert a properly formatted DVD and try the operation again." },
                                                        { "0139",
                                                          "The DVD device returned an error. Try the operation again." },
                                                        { "0140", "An unknown error occurred while accessing the DVD device. Try the operation again." },
                                                        { "0141",
                                                          "<html>An error occurred while copying the selected file to the DVD<br> media. Ensure there is available space on the media and try the operation again.</html>" },
                                                        { "0142",
                                                          "<html>A file system error has occurred on the DVD media. Try the operation<br> again with a properly formatted DVD.</html>" },
                                                        { "0143",
                                                          "The selected file was successfully copied to the DVD media." },
                                                        { "0144",
                                                          "The selected dump file was successfully deleted from the HMC." },
                                                        { "0145",
                                                          "<html>An error occurred while removing the dump file from the HMC.<br> "
                                                              + "Refresh the 'Manage Dumps' interface table to ensure the dump file still<br> exists on "
                                                              + "the HMC and try the operation again.</html>" },
                                                        {
                                                          "0146",
                                                          "<html>An unexpected error occurred while removing the dump file from the<br> "
                                                              + "HMC.  Initiate the 'View HMC Logs' task<br> for detailed error information.  A user with 'hmcpe' task role authority will be<br>"
                                                              + " required.</html>" },
                                                        { "0149",
                                                          "Error retrieving connection monitoring settings: {0}." },
                                                        { "0150",
                                                          "Error applying connection monitoring settings: {0}." },
                                                        { "0151",
                                                          "Connection monitoring settings were saved." },
                                                        { "0164",
                                                          "Your request was processed successfully." },
                                                        { "0170",
                                                          "Request to call home has been successfully submitted." },
                                                        { "0171",
                                                          "Error encountered while attempting to call home." },
                                                        { "0180",
                                                          "The ASM menu was launched successfully." },
                                                        { "0181",
                                                          "<html>An error occurred while attempting to launch the ASM menu. Try the<br> operation again. If the failure persists, initiate the 'View HMC<br> Logs' task for detailed error<br> information.  A user with 'hmcpe' task role authority will be required. Contact your service representative.</html>" },
                                                        { "0182",
                                                          "The Lamp Test command was successfully initiated." },
                                                        { "0183",
                                                          "<html>An error occurred while attempting to initiate the LED Lamp Test<br>. Try the operation again. If the failure persists, initiate the 'View<br> HMC Logs' task for detailed<br> error information.  A user with 'hmcpe' task role authority will be required. Contact your service representative.</html>" },
                                                        { "0184",
                                                          "The I/O unit ownership was successfully removed." },
                                                        { "0185",
                                                          "<html>An error occurred while removing the I/O unit ownership. Try the<br> operation again. If the failure persists, initiate the 'View HMC<br> Logs' task for detailed error<br> information.  A user with 'hmcpe' task role authority will be required.</html>" },
                                                        { "0186",
                                                          "<html>An error occurred when attempting to invoke the Repair/Verify<br> subsystem. Contact your service representative.</html>" },
                                                        { "0187",
                                                          "<html>An error occurred while retrieving the current list of problems<br> for this system. Try the operation again.</html>" },
                                                        {
                                                          "0200",
                                                          "The MTMS update was successful." },
                                                        {
                                                          "0201",
                                                          "The following error occurred while editing the MTMS: " },
                                                        {
                                                          "0202",
                                                          "The format of the MTMS is not correct." },
                                                        {
                                                          "0203",
                                                          "The format of the Config ID is not correct." },
                                                        {
                                                          "0204",
                                                          "The Config ID update was successful." },
                                                        {
                                                          "0205",
                                                          "The following error occurred while editing the Config ID: " },
                                                        {
                                                          "0206",
                                                          "View the system event log file for detailed error information." },
                                                        {
                                                          "0207",
                                                          "No changes to the MTMS or the Config ID were made." },
                                                        { "0208",
                                                          "{0}" },
                                                        { "0210",
                                                          "The FRU was successfully replaced." },
                                                        { "0211",
                                                          "<html>An error occurred while replacing the FRU. Try the operation again.<br> If the failure persists, initiate the 'View HMC Logs' task<br> for detailed error information. 'hmcpe'<br> authority will be required.</html>" },
                                                        { "0220",
                                                          "The enclosure was successfully replaced." },
                                                        { "0221",
                                                          "<html>An error occurred while replacing the enclosure. Try the operation again.<br> If the failure persists, initiate the 'View HMC Logs' task<br> for detailed error information.<br> "
                                                              + "A user with 'hmcpe' task role authority will be required.</html>" },
                                                        {
                                                          "0222",
                                                          "<html>The LED deactivation command completed successfully. Note: There<br> still may be open problems within the system and the System Attention<br>"
                                                              + " LED cannot be manually activated.</html>" },
                                                        {
                                                          "0223",
                                                          "<html>The LED deactivation command completed successfully. Note: There<br> still may be open problems within the logical partition and the <br>System Attention LED cannot be manually activated.</html>" },
                                                        {
                                                          "0224",
                                                          "<html>An error encountered while attempting to call home the selected dump<br>. Try the operation again. If the failure persists, initiate the<br> 'View HMC Logs' task for detailed<br> error information.  A user with 'hmcpe' task role authority will be required.</html>" },
                                                        {
                                                          "0225",
                                                          "The request to call home the selected dump has been successfully submitted." },
                                                        {
                                                          "0226",
                                                          "<html>The selected dump file size is too large to be called home. <br>Offload the dump to DVD media and contact your service representative.</html>" },
                                                        { "0227",
                                                          "The FRU was successfully removed." },
                                                        { "0228",
                                                          "<html>An error occurred while removing the FRU. Try the operation again. If<br> the failure persists, initiate the 'View HMC Logs' task<br> for detailed error information. 'hmcpe'<br> authority will be required.</html>" },
                                                        { "0229",
                                                          "The enclosure was successfully removed." },
                                                        { "0230",
                                                          "<html>An error occurred while removing the enclosure. Try the operation again.<br> If the failure persists, initiate the 'View HMC Logs' task<br> for detailed error information.<br> A user with 'hmcpe' task role authority will be required.</html>" },
                                                        {
                                                          "0231",
                                                          "<html>An error occurred while attempting to launch the selected task. Try<br> the operation again. If the failure persists, initiate the 'View<br> HMC Logs' task for detailed error<br> information.  A user with 'hmcpe' task role authority will be required.</html>" },
                                                        { "0232",
                                                          "The FRU was successfully added." },
                                                        { "0233",
                                                          "<html>An error occurred while adding the FRU. Try the operation again. If<br> the failure persists, initiate the 'View HMC Logs' task<br> for detailed error information. 'hmcpe'<br> authority will be required.</html>" },
                                                        { "0234",
                                                          "The enclosure was successfully added." },
                                                        { "0235",
                                                          "<html>An error occurred while adding the enclosure. Try the operation again.<br> If the failure persists, initiate the 'View HMC Logs' task<br> for detailed error information. 'hmcpe'<br> authority will be required.</html>" },
                                                        {
                                                          "0236",
                                                          "<html>An error occurred while determining the list of enclosures associated<br> with the system. Try the operation again. If the failure persists,<br> initiate the 'View HMC Logs' task<br> for detailed error information.  "
                                                              + "A user with 'hmcpe' task role authority will be required.</html>" },
                                                        {
                                                          "0237",
                                                          "<html>An error occurred while determining the list of FRUs contained within<br> the selected enclosure. Try the operation again. If the failure<br> persists, initiate the 'View HMC Logs' task for detailed error information.  "
                                                              + "A user with 'hmcpe' task role authority will"
                                                              + "<br> be required.</html>" },
                                                        {
                                                          "0238",
                                                          "<html>An error occurred while determining the list of installed components<br> within the system. Try the operation again. If the failure persists,<br> initiate the 'View HMC Logs' task<br> for detailed error information.  A user with 'hmcpe' task role authority will be required.</html>" },
                                                        {
                                                          "0239",
                                                          "<html>An unexpected error was return from the Repair/Verify subsystem.<br> Contact your service representative.</html>" },
                                                        {
                                                          "0240",
                                                          "An error occurred while attempting to launch the eServer Information Center task. Try the operation again. If the failure persists, initiate the<br> 'View HMC Logs' task for detailed<br> error information.  A user with 'hmcpe' task role authority will be required." },
                                                        {
                                                          "0241",
                                                          "<html>An invalid hostname was detected on the HMC. Verify the HMC's network<br> settings and try the operation again.</html>" },
                                                        {
                                                          "0242",
                                                          "<html>An unrecoverable error has occurred. Could not obtain a CIM client<br> instance. Try the operation again. If the failure persists, initiate<br> the 'View HMC Logs' task for<br> detailed error information.  A user with 'hmcpe' task role authority will be required.</html>" },
                                                        {
                                                          "0243",
                                                          "<html>An unrecoverable error has occurred. No CIM client instance was returned.<br> Try the operation again. If the failure persists, initiate<br> the 'View HMC Logs' task for<br> detailed error information.  "
                                                              + "A user with 'hmcpe' task role authority will be required.</html>" },
                                                        {
                                                          "0244",
                                                          "<html>An unrecoverable error has occurred. The Repair/Verify subsystem could<br> not be invoked.</html>" },
                                                        {
                                                          "0245",
                                                          "<html>An unrecoverable HMC internal error has occurred. Try the operation again. If the failure persists, initiate the 'View HMC Logs' task for detailed error information.  A user with 'hmcpe' task role authority will be required. Contact your next level of service.</html>" },
                                                        {
                                                          "0246",
                                                          "<html>A required parameter is missing to access the remote server.<br> Ensure all required fields are filled in and try the operation again.</html>" },
                                                        {
                                                          "0247",
                                                          "<html>The specified dump no longer resides on this HMC.</html>" },
                                                        {
                                                          "0248",
                                                          "<html>The user ID and password combination to login to the remote server is incorrect.<br> Ensure the combination is valid and try the operation again.</html>" },
                                                        {
                                                          "0249",
                                                          "<html>An error occurred attempting to change directories on the remote server.<br> Ensure the directory entry is valid and try the operation again.</html>" },
                                                        {
                                                          "0250",
                                                          "<html>An unrecoverable error occurred while transferring the file to the remote<br> server. Verify the target environment on the remote server<br> can accommodate the request and try the operation again.</html>" },
                                                        {
                                                          "0251",
                                                          "<html>An error occurred attempting to contact the remote system. Ensure a valid<br> hostname or IP address has been entered and try the operation again.</html>" },
                                                        {
                                                          "0252",
                                                          "The selected file was successfully copied to the remote server." },
                                                        {
                                                          "0253",
                                                          "<html>The managed system is not in the Operating or Standby state. Place the system in<br> the correct state and try the operation again.</html>" },
                                                        {
                                                          "0254",
                                                          "<html>This operation is not allowed when the managed system is in the current state.<br> The current state is: {0}.<br><br>After you have established a connection from the HMC to the managed system and<br> have entered a valid HMC access password, try the operation again.</html>" },
                                                        { "0255",
                                                          "This operation is not allowed when a FRU LED within the selected enclosure is active." },
                                                        { "0256",
                                                          "Service Processor failover command executed successfully" },
                                                        { "0257",
                                                          "Service Processor failover command failed. Try the operation again at a later time. If the failure persists, view the HMC events log file for detailed error information." },
                                                        { "0258",
                                                          "Unexpected exception occurred while initiating the Service Processor failover. View the HMC events log file for details." },
                                                        { "0259",
                                                          "Service Processor failover was enabled successfully" },
                                                        { "0260",
                                                          "Service Processor failover could not be enabled. Try the operation again at a later time. If the failure persists, view the HMC events log file for detailed error information." },
                                                        { "0261",
                                                          "Unexpected exception occurred while enabling or disabling the Service Processor failover. View the HMC events log file for details." },
                                                        { "0262",
                                                          "An error occurred while querying the redundant Service Processor information. Try the operation again. If the failure persists, initiate the 'View HMC Logs' task for detailed error information.  A user with 'hmcpe' task role authority will be required." },
                                                        { "0263",
                                                          "Service Processor failover was disabled successfully" },
                                                        { "0264",
                                                          "Service Processor failover could not be disabled. Try the operation again at a later time. If the failure persists, view the HMC events log file for detailed error information." },
                                                        { "0265",
                                                          "The managed system is not in a valid state to perform the operation.  Check the state of the managed system and retry the operation." },
                                                        { "0266",
                                                          "A Serviceable Event has been opened." },
                                                        { "0267",
                                                          "The System Processor did not reply to subsequent failover query commands within the allotted time-out.  Check the state of the managed system and retry the operation." },
                                                        { "0268",
                                                          "Administrative Service Processor failover enablement is prohibited while the system is in the process of initiating "
                                                              + "a dump. Re-launch this task when the dump has completed if this capability is required." },
                                                        { "0269",
                                                          "No service processors are currently connected. Verify the state of the managed system and try the operation again." },
                                                        { "0270",
                                                          "No connection between the primary service processor and the HMC can be established. Verify the state of the managed system and the physical network connections. Try the operation again." },
                                                        { "0271",
                                                          "No connection between the secondary service processor and the HMC can be established. Verify the state of the managed system and the physical network connections. Try the operation again." },
                                                        { "0272",
                                                          "The service processors' connection information has not changed after the failover completed. Contact your next level of support." },
                                                        { "0273",
                                                          "The USB attached device could not be locked for writing. Try the operation again." },
                                                        { "0274",
                                                          "The USB attached device is write protected. Remove the write protection and try the operation again." },
                                                        { "0275",
                                                          "No USB attached device was found. Insert a properly formatted USB device and try the operation again." },
                                                        { "0276",
                                                          "The USB attached device returned an unspecified error. Re-insert the device and try the operation again." },
                                                        { "0277",
                                                          "An unknown error occurred while accessing the USB attached device. Re-insert the device and try the operation again." },
                                                        {
                                                          "0278",
                                                          "An error occurred while copying the selected file to the USB attached device. Ensure there is available space on the device and try the operation again." },
                                                        {
                                                          "0279",
                                                          "A file system error has occurred on the USB attahced device. Try the operation again with a different USB device." },
                                                        {
                                                          "0280",
                                                          "The file was successfully copied to the USB attached device." },
                                                        {
                                                          "0281",
                                                          "The current dump policies cannot be read from the targetted system. Try the operation again." },
                                                        {
                                                          "0282",
                                                          "The targetted system's dump policies have successfully been updated." },
                                                        {
                                                          "0283",
                                                          "The dump policies cannot be saved to the targetted system. Try the operation again." },
                                                        {
                                                          "0284",
                                                          "The command to query the dump offload progress was successful. Current status is: \n\n {0}" },
                                                        {
                                                          "0285",
                                                          "The command to query the dump offload progress returned the following error: \n\n {0}" },
                                                        {
                                                          "0286",
                                                          "The command to query the dump offload progress failed. Try the operation again." },
                                                        {
                                                          "0287",
                                                          "This HMC's IP address could not be determined. Ensure the system's Network settings have been configured properly and try the operation again." },
                                                        {
                                                          "0288",
                                                          "There are no primary Service Processor connections detected. The ASM interface can not be launched from this HMC." },
                                                        {
                                                          "0289",
                                                          "The targetted system's machine type, model, and serial number is invalid. Correct this VPD information and try the operation again." },
                                                        {
                                                          "0290",
                                                          "An internal error has occurred determining the associated data from the targetted managed system. Contact your next level of support." },
                                                        {
                                                          "0291",
                                                          "No dumps available on this HMC" },
                                                        {
                                                          "0292",
                                                          "<html>A dump is already in progress on the selected service processor. Wait until the current dump completes before attempting to initiate a new dump.</html>" },
                                                        {
                                                          "0320",
                                                          "The network switch data could not be collected: the request timed out." },
                                                        {
                                                          "0321",
                                                          "The network switch data could not be collected: the operation is not valid for this frame." },
                                                        {
                                                          "0322",
                                                          "The network switch data could not be collected: communication with the frame failed." },
                                                        {
                                                          "0323",
                                                          "The network switch data could not be collected (return code {0})." },
                                                        {
                                                          "0324",
                                                          "The client for the frame could not be created." },
                                                        {
                                                          "0325",
                                                          "The network switch data is not available." },
                                                        {
                                                          "0326",
                                                          "An unexpected error occurred while collecting the network switch data." } };

    /**
     * Private static ResourceBundle reference, set to null when the class is initialized. Because
     * it is private, only code inside this class can read or assign it.
     */
    private static ResourceBundle _myResourceBundle = null;

    /**
     * Called by ListResourceBundle when it builds its lookup map on first use. Each call returns
     * the same static array, with no copy made here. _contents is package-private and its rows are
     * mutable arrays, so a change made to it before the first lookup ends up in the bundle. A
     * change made after the map has been built is not seen.
     */
    public Object[][] getContents()
    {
        // Every row must hold exactly a String key at index 0 and its value at index 1. A null key
        // or value, or a key that is not a String, makes ListResourceBundle fail when it loads the
        // table. Row order plays no part in lookup, so new keys can go anywhere in the table. For
        // example, getString("0061") returns "Insert scratch diskette number {0} of {1}."
        // unchanged. Passing it to MessageFormat.format with 2 and 5 yields "Insert scratch
        // diskette number 2 of 5." Key "0208" is just "{0}", so after formatting it shows whatever
        // its single argument is. Key "0284" carries two newlines before its placeholder.
        return _contents;
    }

    /**
     * Static accessor for the bundle base name, so callers can pass it to ResourceBundle.getBundle
     * without an instance. It always returns the same constant.
     */
    public static String getName()
    {
        // myName is a compile-time constant, so code that reads myName directly has its value
        // inlined when that code is compiled. Code that calls this method instead reads the value
        // at run time, so it sees a changed name without being recompiled.
        return ( myName );
    }

}
