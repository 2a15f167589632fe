/*
 * Supplies the English text for short error codes through Java's ListResourceBundle lookup.
 * getContents hands the static _contents table to the framework, and getName gives callers the
 * base name to pass to ResourceBundle.getBundle. The usual path is therefore getBundle(getName()),
 * then getString(code), then a MessageFormat pass with the arguments when the text has numbered
 * placeholders. The table and the name constant are static, so each instance of this class reads
 * the same rows, as does any locale lookup that falls back to it.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Base message table for HSC error text, keyed by short code strings such as "1965" or "8001".
 * Callers look a code up with getString and get the message text back. Each key must be unique
 * within the table: ListResourceBundle loads the pairs into a map, so a repeated key would
 * silently replace the earlier text. A null key or null value makes that load throw
 * NullPointerException. A key that is absent makes getString throw MissingResourceException
 * instead of returning null. Locale-specific subclasses named with a suffix, such as
 * HSCExceptionBundle_de, are chosen by ResourceBundle.getBundle ahead of this class. Any key they
 * lack falls back to this table.
 */
public class HSCExceptionBundle extends ListResourceBundle {
   /**
    * Must stay identical to this class's fully qualified name, because ResourceBundle.getBundle
    * resolves a bundle by loading the class of that name. Renaming or moving the class without
    * updating this string makes lookups through myName fail with MissingResourceException.
    */
   public static final String myName =
      "com.ibm.hsc.common.bundles.HSCExceptionBundle";
   /**
    * Each row is {key, message}, and the order of rows has no effect on lookup. Many messages
    * carry {0}, {1} and {2} placeholders. When the text goes through java.text.MessageFormat, each
    * placeholder takes the argument at that index, for example {0}=sysA and {1}=backup1 turn
    * "11A3" into "...for managed system sysA to file backup1.". Under MessageFormat a doubled
    * apostrophe ('') prints as one apostrophe, and a single apostrophe starts a quoted section
    * whose braces are printed literally. Keep that rule in mind when editing text that contains
    * apostrophes. Embedded \n sequences are deliberate line breaks in dialog or terminal output.
    * The leading and trailing blank lines on the 0FAx entries are part of the displayed text. This
    * array is static and shared, so changing a row changes the text for every bundle instance
    * created after the change.
    */
   static final Object[][] _contents = { {"1965",
                                          "Unable to determine the Hardware Management Console server's host name. Check the Hardware Management Console network settings under System Configuration and verify that they are correct."},
                                         {"1966",
                                          "You must select one profile for powering on the Full System Partition (SMP) or select Cancel."},
                                         {"1967",
                                          "You must select one system profile to power on with or select Cancel."},
                                         {"1968",
                                          "You must select a power on option or select Cancel."},
                                         {"196A",
                                          "Choose a new default profile from the list or select Cancel."},
                                         {"1969",
                                          "Could not retrieve information from the GUI server. " +
                                          "Check your network configuration and connection."},
                                         //Profile modification/creation specific
                                         {"07DB",
                                          "An attempt to create a profile failed."},
                                         {"07DC",
                                          "An attempt to modify a profile failed."},
                                         {"07E4",
                                          "The virtual processor values on the Advanced page are set inappropriately " +
                                          "for the processing units values set on the Processing Settings wizard page. " +
                                          "To correct the problem, change virtual processor and/or processing units values accordingly."},
                                         {"11A2",
                                          "Could not display the backup dialog for managed system {0}.  " +
                                          "Try the operation again."},
                                         {"11A3",
                                          "Could not backup the profile data task for managed system {0} " +
                                          "to file {1}."},
                                         {"11A4",
                                          "Cannot backup profile data to the default backup file name {0}."},
                                         {"11A5",
                                          "Could not display the remove backup dialog for managed system {0}. " +
                                          "Try the operation again."},
                                         {"11A6",
                                          "Could not remove the backup file {0} from managed system {1}."},
                                         {"11A7",
                                          "No backup file has been selected for the operation. " +
                                          "Select a backup file."},
                                         {"11A8",
                                          "Could not display the restore profile data dialog for managed system {0}. " +
                                          "Try the operation again."},
                                         {"11AB",
                                          "Could not display the recover partition data dialog for managed system {0}."},
                                         {"11AD",
                                          "Could not display the Rebuild Computer System dialog for managed system {0}."},
                                         {"11AC",
                                          "Could not execute the recover partition data task on managed system {0}."},
                                         {"05F5",
                                          "Could not display the create partition dialog for managed system {0}. " +
                                          "Try the operation again."},
                                         {"09C8",
                                          "Could not open the Copy System Profile dialog. " +
                                          "Try the operation again."},
                                         {"05F2",
                                          "No port or session number information for opening a " +
                                          "virtual terminal partition on {0} with id {1}. " +
                                          "Try the operation again."},
                                         {"05F3",
                                          "Could not display the OS reset dialog for partition {0}. " +
                                          "Try the operation again."},
                                         {"05F4",
                                          "Could not display the partition activate dialog for partition {0}. " +
                                          "Try the operation again."},
                                         {"1395",
                                          "Unable to launch the confirmation dialog. " +
                                          "Try the operation again."},
                                         {"11A9",
                                          "Could not initialize the profile data task on managed system {0}. " +
                                          "Refresh the interface and check whether the operation was performed. " +
                                          "If not, try the operation again."},
                                         {"11AA",
                                          "Could not restore the profile data task on managed system {0} " +
                                          "with backup file {1} of {2} option. Refresh the interface and check " +
                                          "whether the operation was performed. If not, try the operation again."},
                                         {"05F6",
                                          "Could not create the partition on managed system {0} with " +
                                          "partition name {1}. Refresh the interface and check whether " +
                                          "the operation was performed. If not, try the operation again."},
                                         {"05F7",
                                          "Could not open the virtual terminal for partition {0} with ID {1}."},
                                         {"05F8",
                                          "Could not perform the OS reset {0} reset on partition {1} with ID {2}."},
                                         {"0589",
                                          "Could not delete partition {0}. Refresh the interface and check whether " +
                                          "the operation was performed. If not, try the operation again."},
                                         {"058A",
                                          "Could not activate the partition on partition {0} with ID {1}. " +
                                          "Refresh the interface and check whether the operation was performed. " +
                                          "If not, try the operation again."},
                                         {"058B",
                                          "Could not read the boot error value task on partition {0} with ID {1}. " +
                                          "Refresh the interface and check whether the operation was performed. " +
                                          "If not, try the operation again."},
                                         {"196E",
                                          "Could not display the Operating System Shutdown dialog. " +
                                          " Try the operation again."},
                                         {"196F",
                                          "{0}"},
                                         {"09C9",
                                          "Could not copy the system profile {0}. " +
                                          " Try the operation again."},
                                         {"09CA",
                                          "Could not delete the system profile. " +
                                          "Try the operation again."},
                                         {"09E2",
                                          "Validation results for system profile {0}:\n{1}"},
                                         {"09E3",
                                          "Activation results for system profile {0}:\n{1}"},
                                         { "232A",
                                          "The user name specified already exists or may be reserved by the Hardware Management Console.  Choose another user name." },
                                         { "2329",
                                           "The following characters cannot be used in the login name: \nspace , : # ( ) [ ] ' | & ; $ \\ \" ." },
                                         { "232C",
                                           "The user must have a role.  Select a role from the list." },
                                         { "232B",
                                           "The user login name cannot be longer than 32 characters.  Chose another name with less than 32 characters." },
                                         { "232D",
                                           "Could not modify user's property." },
                                         { "232E",
                                           "Could not create user." },
                                         { "232F",
                                           "The Hardware Management Console user cannot be deleted." },
                                         { "2330",
                                           "The new password and confirmation password do not match. " +
                                           "Try the operation again." },
                                         { "2331",
                                           "Change user password failed." },
                                         { "2332",
                                           "The Hardware System Console user properties cannot be changed." },
                                         { "2333",
                                           "Multiple roles are not allowed. Select only one role from the role list." },
                                         { "2334",
                                           "Cannot create or modify the user due to the following reasons:\n" +
                                           "1. May not be able to locate the file ''rmcadduser'' in /opt/hsc/bin directory\n" +
                                           "2. May not be able to locate the file ''ctrmc.acls'' file in /var/ct/cfg directory.\n" +
                                           "3. Service Focal Point functionality may not be installed." },
                                         { "2335",
                                           "Login name should start with hsc\n\n" +
                                           "Usage : hsc<user name>\n\n" +
                                           "For example : hscsysadmin\n" +
                                           "                     hscuseradmin\n" +
                                           "                     hscoperator" },
                                         { "2336",
                                           "The user name specified is not valid. " +
                                           "The user name should not start with \n" +
                                           "0 1 2 3 4 5 6 7 8 9 ! @ # $ % ^ & * - + = / | '{ }' [ ] : ; '' , < > .  ? ~ ` _ \\ DOUBLE QUOTE." },
                                         { "2337",
                                           "Cannot delete the user due to the following reason:\n" +
                                           "1. May not be able to locate the file ''rmcremoveuser'' in /opt/hsc/bin directory\n" +
                                           "2. May not be able to locate the file ''ctrmc.acls'' in /var/ct/cfg directory. \n" +
                                           "3. Service Focal Point functionality may not be installed." },
                                         { "2338",
                                           "User name is required." },
                                         { "2339",
                                           "Password cannot be empty." },
                                         { "233A",
                                           "Could not find the file /usr/bin/expect." },
                                         { "233B",
                                           "Sorry, could not find the file /usr/bin/expect." },
                                         { "2945",
                                           "The shutdown operation on the logical partition failed. The return code is {0}.\n" },
                                         { "2946",
                                           "The logical partition could not be shut down because the HMC''s communication to the partition failed.  The return code is {0}.\n" },
                                         { "296C",
                                           "The partition {0} is in the middle of an OS shut down.\n" },
                                         {"11AE",
                                          "The backup profile data name must start with a numeric or alphabetic character."},
                                         {"11AF",
                                          "The backup profile data name must not contain /  \\  ' ; , blank spaces or \" characters."},
                                         {"196B",
                                          "The object is not found in the data area. Please refresh the interface."},
                                         {"196C",
                                          "Problem obtaining object information. Please refresh the interface."},
                                         {"196D",
                                          "System profile {0} was not created because the following partition profiles " +
                                          "could not be found : {1}.\nTo verify that they have not been deleted, execute a rebuild " +
                                          "managed system operation, or choose another partition profile."},
                                         {"251E",
                                          "Failed to set the 'enable remote virtual terminal' option."},
                                         {"0209",
                                          "Remote virtual terminal sessions are not allowed. " +
                                          "Please check the remote virtual terminal settings."},
                                         {"251F",
                                          "The following error was encountered: \n{0}\n. Retry the operation."},
                                         {"020A",
                                          "The power on system profile operation timed out. " +
                                          "Activate the system profile manually once the managed system is powered on."},
                                         {"0232",
                                          "Rebuild managed system operation failed. " +
                                          "Try the operation again."},
                                         {"1972",
                                          "Unable to power on system.\n\n"},
                                         {"1973", "Unable to power off system.\n\n"},
                                         {"1974", "Unable to remove machine.\n\n"},
                                         {"1975",
                                          "The HMC Access Password has been set from another HMC or ASM screen before " +
                                          "this Update Password task completed.  You must cancel out of the Update Password - Authentication " +
                                          "Pending dialog and reselect this managed object to proceed."},
                                         {"1976",
                                          "The ASM General Password has been set from another HMC or ASM screen before " +
                                          "this Update Password task completed.  You must cancel out of the Update Password - Authentication " +
                                          "Pending dialog and reselect this managed object to proceed."},
                                         {"1977",
                                          "The ASM Administrator Password has been set from another HMC or ASM screen before " +
                                          "this Update Password task completed. You must cancel out of the Update Password - Authentication " +
                                          "Pending dialog and reselect this managed object to proceed."},
                                         {"1978",
                                          "An error occurred while attempting to update the HMC Access Password.  Try to update the password again by " +
                                          "either entering it again here or by cancelling out of this dialog and reselecting this " +
                                          "managed system and its Update Managed System Password task."},
                                         {"1979",
                                          "An error occurred while attempting to update the ASM General Password.  Try to update the password again by " +
                                          "either entering it again here or by cancelling out of this dialog and reselecting this managed system and " +
                                          "its Update Managed System Password task."},
                                         {"197A",
                                          "An error occurred while attempting to update the ASM Administrator Password.  Try to update the password again by " +
                                          "either entering it again here or by cancelling out of this dialog and reselecting this managed system and " +
                                          "its Update Managed System Password task."},
                                         {"198D",
                                          "The New HMC Access Password and Verify HMC Access Password do not match. " +
                                          "Enter matching passwords to proceed."},
                                         {"198E",
                                          "The New ASM General Password and Verify ASM General Password do not match.  " +
                                          "Enter matching passwords to proceed."},
                                         {"198F",
                                          "The New ASM Administrator Password and Verify ASM Administrator Password do not match.  " +
                                          "Enter matching passwords to proceed."},
                                         {"1990",
                                          "You have entered an incorrect password.  Either the Current HMC Access password specified " +
                                          "is incorrect, or the HMC Access password has been changed already at another HMC and the New HMC Access " +
                                          "password you specified here is wrong.  Correct the password(s), then select OK once again from this dialog " +
                                          "to retry the operation."},
                                         {"1991",
                                          "The HMC Access Password you specified is incorrect.  Enter the correct HMC Access Password " +
                                          "to login."},
                                         {"1992",
                                          "The HMC Access Password specified is invalid.  The new password must be at least {0} and no greater than {1} characters " +
                                          "in length. Enter the new password again to proceed."},
                                         {"1993",
                                          "The ASM General Password specified is invalid.  The new password must be at least {0} and no greater than {1} characters " +
                                          "in length. Enter the new password again to proceed."},
                                         {"1994",
                                          "The ASM Administrator Password specified is invalid.  The new password must be at least {0} and no greater than {1} characters " +
                                          "in length. Enter the new password again to proceed."},
                                         {"1995",
                                          "Your attempt to update the {0} password(s) has failed, " +
                                          "because a successful attempt to update these passwords has taken place elsewhere " +
                                          "during the time that has elapsed since this HMC last connected to the managed system.  " +
                                          "A reconnection to the managed system has been initiated to reset the " +
                                          "password status, and the managed system state will be updated to reflect " +
                                          "the true authentication state once this has completed.  " +
                                          "Note that none of the passwords stored on the managed system are what you " +
                                          "attempted to set them to in this dialog."},
                                         {"1996",
                                          "Your attempt to update the {0} password(s) has succeeded.  However, " +
                                          "your attempt to update the {1} password(s) has failed, " +
                                          "because an update on this(these) password(s) has already happened successfully " +
                                          "elsewhere during the time that has elapsed since this HMC last connected to the managed system.  " +
                                          "A reconnection to the managed system has been initiated to reset the " +
                                          "password status, and the managed system state will be updated to reflect " +
                                          "the true authentication state once this has completed.  Note that for " +
                                          "the failure cases, the password(s) stored on the managed system are not " +
                                          "what you attempted to set them to in this dialog."},
                                         {"1997",
                                          "Your attempt to update the {0} password(s) has failed, " +
                                          "because a successful attempt to update these passwords has taken place elsewhere " +
                                          "during the time that has elapsed since this HMC last connected to the managed system.  " +
                                          "A subsequent attempt to reconnect to the managed system and reset the " +
                                          "authentication state has also failed.  Please exit the " +
                                          "Update Password - Pending Authentication dialog and " +
                                          "retry the connection reset operation by selecting the " +
                                          "''Reset or Remove Connection'' managed system task.  " +
                                          "If the problem persists, contact your software support representative. "},
                                         {"1998",
                                          "Your attempt to update the {0} password(s) has passed.  " +
                                          "However, your attempt to update the {1} password(s) has failed, " +
                                          "because an update on this(these) passwords has already happened successfully " +
                                          "elsewhere during the time that has elapsed since this HMC last connected " +
                                          "to the managed system.  A subsequent attempt to reconnect to the " +
                                          "managed system and reset the authentication state has also failed.  " +
                                          "Please exit the Update Password - Pending AUthentication dialog and " +
                                          "retry the connection reset operation by selecting the " +
                                          "''Reset or Remove Connection'' managed system task.  " +
                                          "If the problem persists, contact your software support representative. "},
                                         {"1999",
                                          "Your attempt to update the {0} password(s) has failed, " +
                                          "because a successful attempt to update these passwords has taken place elsewhere " +
                                          "during the time that has elapsed since this HMC last connected to the managed system.  " +
                                          "A reconnection to the managed system will be " +
                                          "initiated to reset the password status once you exit this dialog, " +
                                          "and the managed system state will be updated to reflect " +
                                          "the true authentication state once this has completed.  " +
                                          "Note that none of the passwords stored on " +
                                          "the managed system are what you attempted to set them to in this dialog."},
                                         {"199A",
                                          "Your attempt to update the {0} password(s) has succeeded.  However, " +
                                          "your attempt to update the {1} password(s) has failed, " +
                                          "because an update on this(these) password(s) has already happened successfully " +
                                          "elsewhere during the time that has elapsed since this HMC last connected to the managed system.  " +
                                          "A reconnection to the managed system will be " +
                                          "initiated to reset the password status once you exit this dialog, " +
                                          "and the managed system state will be updated to reflect " +
                                          "the true authentication state once this has completed.  " +
                                          "Note that for the failure cases, the password(s) stored on " +
                                          "the managed system are not what you attempted to set them to in this dialog."},
                                         {"199B",
                                          "The HMC Access Password specified is invalid.  The password must be at least {0} and no greater than {1}" +
                                          " characters in length. Re-enter a password of the correct length in this field to proceed."},
                                         {"199C",
                                          "The ASM General Password specified is invalid.  The password must be at least {0} and no greater than {1}" +
                                          " characters in length. Re-enter a password of the correct length in this field to proceed."},
                                         {"199D",
                                          "The ASM Administrator Password specified is invalid.  The password must be at least {0} and no greater than {1}" +
                                          " characters in length.  Re-enter a password of the correct length in this field to proceed."},
                                         {"199E",
                                          "An error occurred while trying to open the 5250 console.  The error code is {0}.  " +
                                          "Please contact your service provider."},
                                         {"199F",
                                          "An error occurred while trying to open the 5250 console.  The error code is {0}, " +
                                          "the additional data is {1}.  Please contact your service provider."},
                                         {"19A0",
                                          "An error occurred while trying to open the 5250 console.  The operation timed out.  " +
                                          "The time out value used was {0} seconds.  Try the operation again.  If the problem " +
                                          "persists, contact your service provider."},
                                         {"19A1",
                                          "An error occurred while trying to open the 5250 console.  " +
                                          "Please try the operation again, or contact your service provider."},

                                         {"197B",
                                          "Failed to backup the profile data {0} to file: {1}."},
                                         {"197C",
                                          "Failed to remove backup file {0} from Managed System: {1}."},
                                         {"197D",
                                          "Failed to initialize profile data at Managed System: {0}."},
                                         {"197E",
                                          "Failed to restore Managed System {0} from backup file {1} with {2}."},
                                         {"197F",
                                          "Frame operation failed.\n Exception: {0}"},
                                         {"1980",
                                          "Failed to copy profile: {0}."},
                                         {"19A2",
                                          "Failed to save profile: {0}."},
                                         {"1981",
                                          "Failed to delete selected system profile(s)."},
                                         {"1982",
                                          "Profile Property Display failed. \n Exception: {0}"},
                                         {"1983",
                                          "An error occurred trying to validate the system profile."},
                                         {"1984",
                                          "Failed to open terminal on partition {0} with ID {1}."},
                                         {"1985",
                                          "The following error(s) occurred during the operating system shutdown of partition {0} :\n{1}\n"},
                                         {"1986",
                                          "There was an unknown error while changing the default profile."},
                                         {"1987",
                                          "{0} Failed to delete managed system: {1}."},
                                         {"1988",
                                          "{0} Failed to power off {1}."},
                                         {"1989",
                                          "{0} Failed to power on {1}."},

                                         {"198A",
                                          "No objects were found in the database.\n\nPossible problems and solutions are:\n\n" +
                                          "1. The database is currently being populated.\n   The object(s) should appear automatically when the database is fully populated,\n " +
                                          "or you can retry later by clicking on Reload.\n" +
                                          "2. There is a problem with the connection between the Console and the Managed System.\n   " +
                                          "Make sure the network is properly configured between the Console and the Managed System."},
                                         {"198B",
                                          "Failed to delete the selected profile(s)."},
                                         {"198C",
                                          "Failed to refresh the GUI for the deletion of the profile."},
                                         {"059B",
                                          "The group number is invalid. Group numbers cannot contain any letters or characters other than the numbers 0 thru 9."},
                                         {"059C",
                                          "The Workload Management group number has to be between {0} and {1}."},
                                         {"062C",
                                          "The partition cannot be deleted."},
                                         {"062D",
                                          "The partition is currently in a state of Running, Initializing or Open Firmware, and cannot be deleted."},
                                         {"062F",
                                          "You must select one profile to activate the partition with or select Cancel."},
                                         {"0630",
                                          "Could not display the partition activate advance dialog for partition: {0}. " +
                                          "Try the operation again."},
                                         {"0631",
                                          "Could not display the partition reboot dialog. " +
                                          "Try the operation again."},
                                         {"0632",
                                          "Could not execute the reboot partition operations. " +
                                          "Refresh the interface and check whether the operation was performed. " +
                                          "If not, try the operation again."},
                                         {"0633",
                                          "Could not display the partition shut down dialog. " +
                                          "Try the operation again."},
                                         {"0634",
                                          "Could not execute the shut down partition operations. " +
                                          "Refresh the interface and check whether the operation was performed. " +
                                          "If not, try the operation again."},
                                         {"0635",
                                          "Could not display the change default profile dialog. " +
                                          "Try the operation again."},
                                         {"0643",
                                          "Virtual I/O server command {0} for partition {1} failed."},
                                         {"0BBA",
                                          "There was an error while invoking CIM method."},
                                         {"233C",
                                          "Sorry, passwords do not match."},
                                         {"233D",
                                          "Setting user password failed."},
                                         {"233E",
                                          "User {0} does not exist or is not an HMC user.  Please retry the command."},
                                         {"233F",
                                          "The operation is invalid for root or hscroot user."},
                                         {"2340",
                                          "Bad password: it is too simplistic/systematic."},
                                         {"2524",
                                          "Invalid subscription id {0}"},
                                         {"2525",
                                          "Authentication failed."},
                                         {"8001",
                                          "The frame entered was not found. Please check your entry and retry the command."},
                                         {"8002",
                                          "The managed system entered was not found. Please check your entry and retry the command."},
                                         {"8003",
                                          "The partition entered was not found. Please check your entry and retry the command."},
                                         {"8004",
                                          "An error occurred while trying to perform this command. {0} cannot be specified with {1}."},
                                         {"8005",
                                          "{0} could not be deleted because it was not found in the search order.  Please retry the command."},
                                         {"8006",
                                          "An error occurred while trying to perform this command. A profile with the file name specified already exists. " +
                                          "Please change the file name and retry the command."},
                                         {"8007",
                                          "An error occurred while unpacking the corrective service file. " +
                                          "The file may be corrupted or the HMC may have run out of disk space. Please retry the command."},
                                         {"8008",
                                          "An error occurred while trying to run corrective services. Please check your entry and retry the command."},
                                         {"8009",
                                          "An error occurred while attempting to remotely connect to the server. Please retry the command."},
                                         {"800A",
                                          "An error occured while attempting to change web server settings. Please retry the command."},
                                         {"800B",
                                          "An error occured while attempting to change user interface server settings. Please retry the command."},
                                         {"800C",
                                          "An error occured while attempting to change syslogd settings. Please retry the command."},
                                         {"800D",
                                          "Cannot specify both IP address and hostname."},
                                         {"800E",
                                          "An I/O exception occurred reading the file named: {0}.  Please check the file and try again."},
                                         {"800F",
                                          "The partition profile named {0} was not found.  Please check your entry and retry the command."},
                                         {"8010",
                                          "The system profile named {0} was not found.  Please check your entry and retry the command."},
                                         {"8011",
                                          "The partition with ID {0} was not found.  Please check your entry and retry the command."},
                                         {"8012",
                                          "The partition named {0} was not found.  Please check your entry and retry the command."},
                                         {"8013",
                                          "The partition specified for the {0} attribute was not found.  Please correct the configuration data and retry the command."},
                                         {"8014",
                                          "Error reading password.  Please retry the command."},
                                         {"8015",
                                          "Licensed Internal Code cannot be updated; {0}."},
                                         {"8016",
                                          "An unknown error occurred while trying to perform this command.  Retry the command.  If the error persists, contact your software support representative."},
                                         {"8017",
                                          "This command is not allowed when the Hardware Management Console is in Cluster-Ready Hardware Server mode."},
                                         {"8018",
                                          "The managed system {0} was not found."},
                                         {"0DB7",
                                          "Fail to shutdown partition through operation system command due to following reasons:\n{0}"},
                                         {"1403",
                                          "Could not display the {0} dialog. " +
                                          "Try the operation again."},
                                         {"3076",
                                          "An error has occurred while attempting the bulk power assembly connection operation. Please retry the operation. If the problem persists, contact your service representative"},
                                         {"2400",
                                          "The command failed during a HCA related operation."},
                                         {"2401",
                                          "The specified HCA data {0} is not valid because it has been assigned to the profile already. " +
                                          "Please select another adapter or remove the current assignment of the adapter and retry the operation."},
                                         {"2402",
                                          "The specified HCA data {0} is not valid for the operation. " +
                                          "Either the adapter ID or GUID does not exist, the resource capability is not valid, or the data is not in the format ''Adapter ID/GUID/Capabilities''. " +
                                          "Please correct and retry the operation."},
                                         {"2403",
                                          "i5/OS partitions do not support HCA adapter in this release. Please remove the HCA adapter and retry the operation."},
                                         {"2404",
                                          "The GUID index {0} is out of valid range."},
                                         {"2410",
                                          "Currently, there isn''t enough huge page memory to activate partition {0} using profile {1}. " +
                                          "Activation of the system profile may fail."},
                                         {"2411",
                                          "The system profile needs a minimum of {0} regions to activate all profiles, " +
                                          "and currently, there are only {1} regions of free huge page memory in the system.  Activation of this system profile may fail."},
                                         {"2412",
                                          "There is a huge page memory resource conflict within the system profile.  " +
                                          "The system profile needs a minimum of {0} regions to activate all profiles, " +
                                          "and there are only {1} regions of huge page memory for use in the system. Activation of this system profile may fail."},
                                         {"2413",
                                          "Currently, there is probably not enough huge page memory to activate all profiles in this system profile. " +
                                          "The system profile needs a minimum of {0} regions to activate all profiles, " +
                                          "and currently, there are only {1} regions of free huge page memory in the system. " +
                                          "Activation of this system profile may fail; however, due to the complex nature of huge page memory allocation and fragmentation issues, " +
                                          "this is just an estimate. Since this estimate of huge page memory needed by the system profile is only {2} percent over the total amount of huge page memory in the system, " +
                                          "there is a chance that activation may still be successful. To reduce the likelihood of huge page memory resource conflicts, " +
                                          "make your last profile''s minimum amount of huge page memory as low as you can."},
                                         {"2414",
                                          "There is probably a huge page memory resource conflict within the system profile.  " +
                                          "The system profile needs a minimum of {0} regions to activate all profiles, " +
                                          "and there are only {1} regions of huge page memory for use in the system.  " +
                                          "Activation of this system profile may fail; however, due to the complex nature of huge page memory allocation and fragmentation issues, this is just an estimate. Since this estimate of huge page memory needed by the system profile is only {2} percent over the total amount of huge page memory in the system, " +
                                          "there is a chance that activation may still be successful.  " +
                                          "To reduce the likelihood of huge page memory resource conflicts, " +
                                          "make your last profile''s minimum amount of huge page memory as low as you can."},
                                         {"2415",
                                          "There should be no huge page memory resource conflict within the system profile. " +
                                          " The system profile needs a minimum of {0} regions of huge page memory to activate all profiles, " +
                                          "and there are {1} regions of huge page memory in the system. However, due to the complex nature of huge page memory allocation and fragmentation issues, " +
                                          "this is just an estimate. Since the system profile will use all huge page memory regions in the system except {2}, " +
                                          "there is still a chance of huge page memory resource conflicts upon activation.  To reduce the likelihood of huge page memory resource conflicts, " +
                                          "make your last profile''s minimum amount of huge page memory as low as you can."},
                                         {"2416",
                                          "There should be no memory resource conflict within the system profile. " +
                                          " The system profile needs a minimum of {0} Mb of memory to activate all profiles, " +
                                          "and there are {1} Mb of memory in the system. However, due to the complex nature of memory allocation and fragmentation issues, " +
                                          "this is just an estimate. Since the amount of memory used by the system profile is over {2} percent of the total amount of memory in the system, " +
                                          "there is still a chance of memory resource conflicts upon activation.  To reduce the likelihood of memory resource conflicts, " +
                                          "make your last profile''s minimum amount of memory as low as you can."},
                                         {"2417",
                                          "There should be no huge page memory resource conflict within the system profile. " +
                                          " The system profile needs a minimum of {0} regions of huge page memory to activate all profiles, " +
                                          "and there are {1} regions of huge page memory in the system. " +
                                          "However, due to the complex nature of huge page memory allocation and fragmentation issues, " +
                                          "this is just an estimate.  Since the amount of huge page memory used by the system profile is so close to the total amount of huge page memory in the system, " +
                                          "there is still a chance of huge page memory resource conflicts upon activation.  To reduce the likelihood of huge page memory resource conflicts, " +
                                          "make your last profile''s minimum amount of huge page memory as low as you can."},
                                         {"2418",
                                          "There should be no huge page memory resource conflict with huge page memory resources currently used by the system. " +
                                          " The system profile needs a minimum of {0} regions of huge page memory to activate all profiles, " +
                                          "and there are currently {1} regions of free huge page memory in the system. " +
                                          "However, due to the complex nature of huge page memory allocation and fragmentation issues, " +
                                          "this is just an estimate.  Since the system profile will use all free huge page memory regions in the system except {2}, " +
                                          "there is still a chance of huge page memory resource conflicts upon activation.  To reduce the likelihood of huge page memory resource conflicts, " +
                                          "make your last profile''s minimum amount of huge page memory as low as you can."},
                                         {"2419",
                                          "There should be no huge page memory resource conflict with huge page memory resources currently used by the system. " +
                                          " The system profile needs a minimum of {0} regions of huge page memory to activate all profiles, " +
                                          "and there are currently {1} regions of free huge page memory in the system. " +
                                          "However, due to the complex nature of huge page memory allocation and fragmentation issues, " +
                                          "this is just an estimate.  Since the amount of used system huge page memory will be over {2} percent of the total huge page memory in the system, " +
                                          "there is still a chance of huge page memory resource conflicts upon activation.  To reduce the likelihood of huge page memory resource conflicts, " +
                                          "make your last profile''s minimum amount of huge page memory as low as you can."},
                                         {"241A",
                                          "There should be no huge page memory resource conflict with huge page memory resources currently used by the system. " +
                                          " The system profile needs a minimum of {0} regions of huge page memory to activate all profiles, " +
                                          "and there are {1} regions of huge page memory in the system. " +
                                          "However, due to the complex nature of huge page memory allocation and fragmentation issues, " +
                                          "this is just an estimate.  Since the amount of huge page memory used by the system profile is so close to the amount of free huge page memory in the system, " +
                                          "there is still a chance of huge page memory resource conflicts upon activation.  To reduce the likelihood of huge page memory resource conflicts, " +
                                          "make your last profile''s minimum amount of huge page memory as low as you can."},
                                         { "0FA6",
                                           "\n\n Connection has closed \n\n" },
                                         { "0FA7",
                                           "\n\n The open failed. \n\n " +
                                           "  1) The session may already be open on another management console \n\n " +
                                           "  2) The server may not be ready to accept connections. \n\n" },
                                         { "0FA8",
                                           "\n\n Error in communication path to the partition \n\n" },
                                         { "0FA9",
                                           "\n\n Internal error encountered \n\n" },
                                         { "0FAA",
                                           "\n\n Lost connection to the Managed System... \n\n Attempting to reconnect \n\n " },
                                         { "0FAB",
                                           "\n\n A terminal session is already open for this partition. \n\n Only one open session is allowed for a partition. \n\n" },
                                         { "0FAC",
                                           "\n\n A terminal session is already open for this partition. \n\n Only one open session is allowed for a partition. \n\n Exiting. " },
                                         { "0FAD",
                                           "\n\n The connection to the server is not available. \n\n Exiting. " },
                                         { "0FAE",
                                           "\n\n The connection to the server is not available. \n\n " },
                                         { "0FAF",
                                           "\n\n Received invalid connection information. Operation cancelled. \n\n" },
                                         { "0FB0",
                                           "\n\n Received invalid connection information. Operation cancelled. \n\n Exiting." }
   };
   private static ResourceBundle _myResourceBundle = null;

   /**
    * Returns the message key/text pairs of this bundle.
    */
   public Object[][] getContents() {
      // Returns the shared static array itself, not a copy, so a caller that writes into it alters
      // the table for later bundle instances. ListResourceBundle calls this once per instance, on
      // the first lookup, and caches the result as a map.
      return _contents;
   }

   /**
    * Method to get the name of this bundle
    * @return  The name of this bundle
    */
   public static String getName() {
      // Gives callers the base name to pass to ResourceBundle.getBundle, which keeps that name in
      // step with the class.
      return myName;
   } //getName
} // End HSCExceptionBundle class definition
