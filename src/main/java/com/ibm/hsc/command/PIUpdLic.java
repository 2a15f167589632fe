/*
 * Runs one Licensed Internal Code command. mapParameters turns the parsed options into operation,
 * target, level and repository fields. performCommand then finds a managed system or a switch,
 * wraps it in a PIUpdatesOwner and its PIUpdater, checks readiness, and takes the branch for the
 * chosen operation. checkCECPower and checkIO decide which components get which levels and whether
 * the work can run concurrently, and they leave their answers in shared fields that later steps
 * read. Each long-running updater call sits between preTask and postTask while holding the
 * updUtils lock, and postTask turns the combined task status into cmdRC. printResults and
 * callCommandFromRouter turn cmdRC and cmdOutput into a status byte and text, and mapParameters
 * must run before performCommand because every branch depends on the fields it sets.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFederationSwitches;
import com.ibm.hmc.cv.mom.CvFederationSwitchesProvider;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.updates.FirmwareUpdateConstants;
import com.ibm.hmc.ui.sys.updates.PIUpdateDefines;
import com.ibm.hmc.ui.sys.updates.PIUpdateException;
import com.ibm.hmc.ui.sys.updates.PIUpdateableComponent;
import com.ibm.hmc.ui.sys.updates.PIUpdateableComponentList;
import com.ibm.hmc.ui.sys.updates.PIUpdater;
import com.ibm.hmc.ui.sys.updates.PIUpdatesOwner;
import com.ibm.hmc.ui.sys.updates.RepositoryItem;
import com.ibm.hmc.ui.sys.updates.ResourceItem;
import com.ibm.hmc.ui.sys.updates.UpdatePanelUtilities;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.updates.UCConcurrencyInfo;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.hwmca.xfw.updates.UpdateLevel;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Constants such as WUISUBSYS, used in the permission check, and helpers such as logInfo,
 * ciCheckPermit and the stream accessors are not declared here; they come from the superclass or
 * the implemented interfaces.
 */
public class PIUpdLic extends CommandImpl implements PIUpdateDefines, FirmwareUpdateConstants {

    // Trace task mask subsets
    private static final String TRACE_MASKD = "JCUPLICD";
    /**
     * TRACE_MASKF tags the level-2 traces of level selection and readiness decisions; TRACE_MASKT
     * tags entry and exit traces and the logInfo calls.
     */
    private static final String TRACE_MASKF = "JCUPLICF";
    private static final String TRACE_MASKT = "JCUPLICT";

    /**
     * Accepted -t values. mapParameters treats cpc and sys alike (CEC target only) and cpcpower
     * and syspower alike (CEC and power targets), while all also adds I/O; several operations
     * overwrite the type with syspower or sys whatever the user gave.
     */
    private static final String CPC_PARAM           = "cpc";
    private static final String SYS_PARAM           = "sys";
    private static final String POWER_PARAM         = "power";
    private static final String CPCPOWER_PARAM      = "cpcpower";
    private static final String SYSPOWER_PARAM      = "syspower";
    private static final String IO_PARAM            = "io";
    private static final String ALL_PARAM           = "all";
    /**
     * Accepted -o values. mapParameters sets one operation flag from them; h and o both set
     * opSource and differ only in sourceIsHMC.
     */
    private static final String ACTIVATE_PARAM      = "a";
    private static final String INSTALL_PARAM       = "i";
    private static final String REMOVE_PARAM        = "r";
    private static final String SOURCE_HMC_PARAM    = "h";
    private static final String SOURCE_OS_PARAM     = "o";
    private static final String DISR_ACT_PARAM      = "d";
    private static final String REBOOT_SECONDARY_PARAM = "b";
    private static final String ACCEPT_PARAM        = "c";
    private static final String REJECT_PARAM        = "j";
    private static final String UPGRADE_PARAM       = "u";
    private static final String CHECK_PARAM         = "k";
    private static final String SYNC_PARAM          = "s";
    private static final String REACTIVATE_PARAM    = "v";
    /**
     * Keyword -l values; any other -l value is parsed as explicit levels. The match uses equals,
     * so latest does not match latestconcurrent.
     */
    private static final String CONCURRENT_PARAM    = "latestconcurrent";
    private static final String LATEST_PARAM        = "latest";
    /**
     * Accepted -r values; mapParameters turns each into a reposType number and, for dvd and usb,
     * also into a removeableMediaType.
     */
    private static final String RETAIN_PARAM        = "ibmretain";
    private static final String WEBSITE_PARAM       = "ibmwebsite";
    private static final String FTP_PARAM           = "ftp";
    private static final String DVD_PARAM           = "dvd";
    private static final String DISK_PARAM          = "disk";
    private static final String MOUNTPOINT_PARAM    = "mountpoint";
    private static final String USB_PARAM           = "usb";

    // Define parameter lists for invalid parm combination verification
    private static final String[] FTP_PARAMS = {"-h", "-u", "--passwd"};
    /**
     * Option groups handed to PIHMCCommandUtils.checkInvalidCombination for operations or
     * repositories that must not be given them; FTP_PARAMS covers host, user and password as one
     * group.
     */
    private static final String[] DIR_PARAMS = {"-d"};
    private static final String[] TYPE_PARAMS = {"-t"};
    private static final String[] QUERY_PARAMS = {"-q"};
    private static final String[] LEVEL_PARAMS = {"-l"};
    private static final String[] REPOS_PARAMS = {"-r"};
    private static final String[] SWITCH_PARAMS = {"-w"};
    private static final String[] ALLOWPOWEROFF_PARAMS = {"--allowpoweroff"};

    // instance data, add corresponding reset code in mapParameters()
    private String password;
    /**
     * FTP and mountpoint repository settings from -h, -u, --passwd and -d, trimmed in
     * mapParameters. The password is read from the input stream when ftp is chosen without
     * --passwd, and performCommand fills directory with a default file path when ftp has no -d.
     */
    private String hostname;
    private String username;
    private String directory;
    /**
     * Repository kind from -r: 1 for dvd or usb, 2 mountpoint, 3 disk, 4 ftp, 5 ibmretain, 0
     * ibmwebsite, and -1 when -r is absent. checkCECPower requires the remote support system for
     * 5, 0 and 4.
     */
    private int reposType;

    /**
     * Operation flags. mapParameters clears them all and sets one. performCommand tests check,
     * source, disruptive activate, reboot secondary, reactivate, sync and accept/reject in that
     * order and returns from each branch, so install, activate, upgrade and remove share the path
     * at the end.
     */
    private boolean opActivate;
    private boolean opInstall;
    private boolean opRemove;
    private boolean opSource;
    private boolean opDisrAct;
    private boolean opRebootSecondary;
    private boolean opReactivate;
    private boolean opAccept;
    private boolean opReject;
    private boolean opUpgrade;
    private boolean opCheck;
    private boolean opSync;
    private boolean sourceIsHMC;
    /**
     * doQuery makes performCommand report concurrency as a return code instead of acting. The
     * three target flags choose which component groups checkCECPower and checkIO look at.
     */
    private boolean doQuery;
    private boolean targetCEC;
    private boolean targetPower;
    private boolean targetIO;
    private boolean doSwitches;
    /**
     * Level selection modes from -l: getLatest uses each component's disruptive stagable level,
     * getConcurrent its last concurrent level, and getSpecific the user's levels; the if/else in
     * mapParameters sets at most one of them.
     */
    private boolean getLatest;
    private boolean getConcurrent;
    private boolean getSpecific;
    /**
     * Bare numeric levels from the short -l form, used only when requestedLevels is empty:
     * specificPower for components whose getFsp().isForBpa() is true, specificCEC for the rest.
     */
    private int specificCEC;
    private int specificPower;
    /**
     * Results of checkCECPower and checkIO. performCommand sets updatesAvailable to false and both
     * concurrency flags to true before the checks; the checks can only set updatesAvailable and
     * clear the concurrency flags, and the query return code is derived from all three.
     */
    private boolean updatesAvailable;
    private boolean CecPowerConcurrent;
    private boolean ioConcurrent;
    private String managedSystem;
    /**
     * compList is fetched again from the owner in each performCommand branch and is the list
     * preTask registers. specificLevelsList collects the UpdateLevel values to import, and every
     * add is guarded by a contains check, so no level is listed twice.
     */
    private List compList;
    private List specificLevelsList;
    private PIUpdatesOwner updatesOwner;
    /**
     * Device table for a disruptive I/O update. checkIO builds it only when querying, and
     * performCommand puts it first in cmdOutput for printResults.
     */
    private HMCFormatTable IOtable;
    /**
     * Set for the dvd, usb and mountpoint repositories and passed to getNewGAEcStream when
     * choosing an upgrade stream.
     */
    private boolean allowMESDowngrade;

    /**
     * Read by callCommandFromRouter and printResults. Element 0 of cmdOutput is a message String,
     * or the I/O table in query mode; for return code 8, element 1 is a Vector of formatted
     * serviceable events, and printResults depends on those positions.
     */
    public Vector cmdOutput;
    public int cmdRC;


    /**
     * Explicit levels from the long -l form, keyed by the 7-character EC number with the level
     * digits as a String. mapParameters rejects an EC number given twice, and checkCECPower fails
     * the command when an entry is not used by any component.
     */
    private Hashtable requestedLevels = new Hashtable();

    private UpdatePanelUtilities updUtils;

    /**
     * Activation type handed to the updater. Each branch that performs work picks 1, 2, 3 or 4
     * from the concurrency flags just before calling the updater.
     */
    private int activationType = 1;
    private CvComputerSystem cecObj;
    private PIUpdater updater;
    /**
     * Set by checkCECPower when any marked component reports a disruptive power update. It forces
     * activation type 4 and makes preTask run the disruptive power check, which honours
     * allowPowerOff from --allowpoweroff.
     */
    private boolean hasDisruptivePower = false;
    private boolean allowPowerOff = false;
    /**
     * Not reassigned in this class, so postTask maps task statuses 1 and 2 to return code 0
     * instead of 14 and 13.
     */
    private boolean rc0ForDeferredAndPartial = true;
    /**
     * Set by checkCECPower in sync mode when at least one targeted component has a peer; without
     * it, sync fails with UPDLIC_NO_REDUNDANT_COMPONENTS.
     */
    private boolean componentsToSync = false;

    /**
     * track goes to initializeTargets in preTask, and each branch sets it before preTask: 2 apply,
     * 3 remove, 4 accept, 5 disruptive activate, reboot secondary and reactivate, 6 sync, 7
     * reject. removeableMediaType is 7 for dvd, 8 for usb and 0 otherwise, and it is passed to
     * initRepositoryItem.
     */
    private int track = 0;
    private int removeableMediaType = 0;

    /** Number of valid command parms. */
    private static final int NUM_VALID_PARMS = 13;

    // command parms for this command
    /** List of valid parameters. */
    private HashMap m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1,
                                               (float) 0.5);

    // whether status byte is returned as a first byte or not
    private boolean m_writeStatus = false;

    // command name given from the command line
    private String m_commandName = null;

    // command parameters
    private HashMap m_inputParameters = null;

    /**
     * Constructor: initialize simple data fields, create map et al.
     *
     * @param writeStatus true if we should write a status byte
     *
     */
    public PIUpdLic(boolean writeStatus) {
        // When true, printResults, printHelp and the error handlers in callCommandFromRouter write
        // the return code as a single char before any text.
        this.m_writeStatus = writeStatus;

        // These keys are the options parseParameters may accept for this command; only the keys
        // matter and the values stay null.
        m_validParms.put("-m",       null);
        m_validParms.put("-t",       null);
        m_validParms.put("-o",       null);
        m_validParms.put("-l",       null);
        m_validParms.put("-r",       null);
        m_validParms.put("-q",       null);
        m_validParms.put("-h",       null);
        m_validParms.put("-u",       null);
        m_validParms.put("--passwd", null);
        m_validParms.put("-d",       null);
        m_validParms.put("--help",   null);
        m_validParms.put("-w",       null);
        m_validParms.put("--allowpoweroff", null);

        // updUtils is shared by every later step and is also the object each branch locks while a
        // task runs, so all task work of one instance is serialized on it.
        this.updUtils = new UpdatePanelUtilities(false);
        this.updUtils.setDefaultTitle(new LocalizableText("updlic"));
    }

    /**
     * Prompts with ENTER_OLD_PASSWORD, filling in the user name, then reads one line from the
     * command's input stream and stores it trimmed in password. mapParameters calls it only for an
     * ftp repository given without --passwd, so username has already been checked and trimmed.
     */
    private void readPassword() throws PIHscClientException {

        String methodName = "readPassword";
        logInfo(TRACE_MASKT, null, methodName, "->");

        try {
            String enterPassword[] = new String[1];
            enterPassword[0] = username;
            String msgEnterPassword = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ENTER_OLD_PASSWORD", null, enterPassword);

            // Only the prompt is traced; the entered password itself is not written to the trace.
            logInfo(TRACE_MASKT, null, methodName,"Writing msg = " + msgEnterPassword);
            InteractiveCmdImpl.writeMessage(6, getOutputStream(), msgEnterPassword);

            password = InteractiveCmdImpl.readInput(getInputStream());
            password = password.trim();
            logInfo(TRACE_MASKT, null, methodName,"Got the password.");
        } catch (Exception e) {
            // Any failure while writing the prompt or reading input becomes ERROR_READING_PASSWORD
            // and the original exception is dropped; if readInput returned null, the trim throws
            // and ends up here too.
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "ERROR_READING_PASSWORD");
        }

        logInfo(TRACE_MASKT, null, methodName,"<-");
    }

    /**
     * Method to populate the component list and check the associated concurrency information.
     * This method sets the values for CecPowerConcurrent and updatesAvailable.
     */
    private void checkCECPower() throws PIHscClientException, HException {

        // Decides, for each CEC and/or frame component, whether it gets an update, at which level,
        // and whether that work can run concurrently. Results go into the component objects (new
        // level, being-updated flag) and into shared fields: updatesAvailable, CecPowerConcurrent,
        // hasDisruptivePower, componentsToSync and specificLevelsList. Upgrade levels are only
        // chosen after the main loop, and the checks on requested levels and install-only run
        // last. Any rule break throws PIHscClientException with id 8000.
        PIUpdateableComponent component;
        UpdateLevel newGAEcStream = null;
        UpdateLevel newLevel;
        UCConcurrencyInfo concurrencyInfo = null;
        int concurrencyType;

        // Maps the first four characters of an EC number to a TreeSet of new GA UpdateLevels; only
        // the upgrade path fills it and reads it.
        Hashtable releaseTable = new Hashtable();   // used to consider all fsps in managed system
        String ecStream;
        TreeSet levels;

        // Remember the first EC number seen among power components and among the other components.
        // A bare numeric -l level can then only be applied when every component in a group shares
        // one EC number.
        String bpaECNumber = null, cecECNumber = null, ecNumber;
        String[] insertArgs;
        LocalizableText updatingDisabledReason;

        // Find out what sort of disruption we are looking for
        if (opRemove) {
            // Picks the concurrency question passed to extractConcurrencyInfo; the first match in
            // the order remove, upgrade, sync, disruptive activate wins, and install and activate
            // fall through to 1.
            concurrencyType = 2;
        } else if (opUpgrade) {
            concurrencyType = 12;
        } else if (opSync) {
            concurrencyType = 11;
        } else if (opDisrAct) {
            concurrencyType = 10;
        } else {
            concurrencyType = 1;
        }

        // Select frames for target
        PIUpdateableComponentList componentWrapper = new PIUpdateableComponentList(compList);
        // CEC components come first, then frame components; with neither target set the list is
        // empty, so only the closing checks run, and those also see updatesAvailable unchanged.
        List targetComponentList = new ArrayList();
        if (targetCEC == true) {
            targetComponentList.addAll(componentWrapper.getAllCECComponents());
        }

        if (targetPower == true) {
            targetComponentList.addAll(componentWrapper.getAllFrameComponents());
        }

        // Clear any existing update levels and updating flags
        for (int i = 0; i < targetComponentList.size(); i++) {
            // All targets are cleared before any is evaluated. The second loop lets a master set
            // its peer's level, and the "already set by master" test relies on a non-null level
            // meaning it was set during this pass.
            component = (PIUpdateableComponent)targetComponentList.get(i);
            component.setNewUpdateLevel(null);
            component.setBeingUpdated(false);
        }

        for (int i = 0; i < targetComponentList.size(); i++) {
            component = (PIUpdateableComponent)targetComponentList.get(i);

            // init all variables
            String compName = component.getName();
            int stagable = component.getStagableLevel();
            int activated = component.getAppliedLevel();
            ecNumber = component.getECNumber();
            String mtms = component.getMTMS();
            int installed = component.getApplyInProgressLevel();
            int accepted = component.getCommittedLevel();
            int concurrentStagable = component.getNonDisruptiveStagableLevel();
            // The allowMESDowngrade flag from the repository choice decides which new GA stream,
            // if any, the component offers; the value is read here for tracing and used only by
            // the upgrade branch.
            newGAEcStream = component.getNewGAEcStream(this.allowMESDowngrade);

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Component name            <" + compName + ">");
                Trace.trace(TRACE_MASKF, "ECNumber                  <" + ecNumber + ">");
                Trace.trace(TRACE_MASKF, "MTMS                      <" + mtms + ">");
                Trace.trace(TRACE_MASKF, "Activated level           " + activated); // from appliedLevel info
                Trace.trace(TRACE_MASKF, "Installed level           " + installed); // from apply in progress level info
                Trace.trace(TRACE_MASKF, "Accepted level            " + accepted); // from committed level info
                Trace.trace(TRACE_MASKF, "Concurrent stagable level " + concurrentStagable);
                Trace.trace(TRACE_MASKF, "Disruptive stagable level " + stagable);
                Trace.trace(TRACE_MASKF, "NewGA                     " + newGAEcStream);
            }

            // Check for readiness issues
            if (component.isUpdatingEnabled() == false) {
                // A component with updating disabled stops the whole command with that component's
                // own reason text and substitutions.
                updatingDisabledReason = component.getUpdatingDisabledReason();
                throw new PIHscClientException("8000", updatingDisabledReason.getResourceBundleName(),
                                               updatingDisabledReason.getKey(), (String[])updatingDisabledReason.getSubstitutionData(), null);
            }

            // In latestconcurrent mode, every targeted component must allow concurrent updating,
            // or the command fails before any level is chosen.
            if ((getConcurrent) && component.isConcurrentUpdatingEnabled() == false) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CONCURRENT_UPDATE_DISABLED", null, null);
            }

            // Disruptive activate and sync skip level selection. They only mark components, and in
            // sync only those with a peer, then classify concurrency to learn whether any power
            // update is disruptive.
            if (opDisrAct || opSync) {
                // -o d, don't do any checks, just get the activation type needed

                if (opSync) {
                    // A peer marks the component as redundant, and finding one is what later lets
                    // sync proceed.
                    if (component.getPeerUpdateableComponent() != null) {
                        // Look for redundant components
                        component.setBeingUpdated(true);
                        componentsToSync = true;
                    }
                } else {
                    component.setBeingUpdated(true);
                }

                // Classify the concurrency info so we can determine if we have
                // a disruptive update
                this.updUtils.extractConcurrencyInfo(component, concurrencyType);

                // The disruptive-power flag is read after extractConcurrencyInfo has classified
                // the component, so that call has to come first.
                if (component.isDisruptivePower()) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Found a disruptive Power update, setting has disruptive flag");
                    }
                    hasDisruptivePower = true;
                }
            } else {

                // Check for readiness issues
                if (((reposType == 5) || (reposType == 0) || (reposType == 4)) && (component.isRemoteSupportSystemAvailable() == false)) {
                    // Repository types 5, 0 and 4 (ibmretain, ibmwebsite, ftp) need the remote
                    // support system. The check runs per component, and the first component
                    // without it fails the whole command.
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REMOTE_REPOSITORY_UNAVAILABLE", null, null);
                }

                // If it has been set, modify update collection for master component
                if (component.getNewUpdateLevel() != null) {
                    // A level found here was set in this pass by a master for its peer, so the
                    // peer keeps that level and is not evaluated again.
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Update level already set by master");
                    }

                } else {

                    // Upgrade only collects candidate new GA levels per EC stream here; which
                    // level each component gets is decided after the loop, once every component's
                    // candidate is known.
                    if (opUpgrade) {
                        // Upgrade to the new GA stream if there is one
                        if (newGAEcStream != null) {

                            // Each component that offers a new GA stream is marked and counted as
                            // non-concurrent, whatever the concurrency classification says.
                            component.setBeingUpdated(true);

                            // Classify the concurrency info so we can determine if we have
                            // a disruptive update
                            this.updUtils.extractConcurrencyInfo(component, concurrencyType);
                            if (component.isDisruptivePower()) {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace(TRACE_MASKF, "Found a disruptive Power update, setting has disruptive flag");
                                }
                                hasDisruptivePower = true;
                            }
                            CecPowerConcurrent = false;
                            updatesAvailable = true;

                            // check for latest levels from the same EC stream
                            ecStream = ecNumber.substring(0, 4);   // 4 -> exclusive

                            // The stream key is the first four characters of the EC number; for
                            // example "ABCD123" gives "ABCD", and two components whose EC numbers
                            // start alike share one set of candidates. An EC number shorter than
                            // four characters makes substring throw.
                            if (releaseTable.containsKey(ecStream)) {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace(TRACE_MASKF, "EC Stream " + ecStream + " already in release table");
                                }
                                levels = (TreeSet) releaseTable.get(ecStream);
                            } else {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace(TRACE_MASKF, "EC Stream " + ecStream + " not found in release table");
                                }
                                levels = new TreeSet();
                            }

                            // add new ecStream to the levels for this FSP
                            if (2 <= Trace.LEVEL) {
                                Trace.trace(TRACE_MASKF, "Adding " + newGAEcStream + " for ecStream " + ecStream);
                            }

                            // The TreeSet orders UpdateLevel by its natural ordering and collapses
                            // equal levels, so last() later returns the highest candidate for the
                            // stream.
                            levels.add(newGAEcStream);

                            releaseTable.put(ecStream, levels);
                        }
                    } else {
                        // getObject records whether this component is taken for the update;
                        // newLevelInt stays -1 when no level has been chosen.
                        boolean getObject = false;
                        int newLevelInt = -1;

                        // Keyword modes classify concurrency by operation type. Specific mode
                        // first resolves the wanted level and then classifies against that exact
                        // level through a one-entry desired-level map.
                        if (getSpecific == false) {
                            concurrencyInfo = this.updUtils.extractConcurrencyInfo(component, concurrencyType);
                        } else {
                            if (requestedLevels.size() != 0) {
                                // check for specific levels
                                String specificLevel = (String) requestedLevels.get(ecNumber);
                                // A component whose EC number is not in requestedLevels keeps
                                // newLevelInt at -1 and is not checked for availability.
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace(TRACE_MASKF, "User specified level " + specificLevel + " for ecnumber " + ecNumber);
                                }

                                if (specificLevel != null) {
                                    newLevelInt = Integer.parseInt(specificLevel);
                                }
                            } else {  // No specific levels defined, use desired level

                                // Short numeric form: power components take specificPower and the
                                // others take specificCEC. A second EC number within either group
                                // is rejected with UPDLIC_NEW_LEVELS_FORMAT, naming the power
                                // subsystem or the managed system.
                                if ((component.getFsp()).isForBpa()) {

                                    if (bpaECNumber == null) {
                                        bpaECNumber = ecNumber;
                                    } else {
                                        if (bpaECNumber.equals(ecNumber) == false) {
                                            insertArgs = new String[1];
                                            insertArgs[0] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "POWER_SUBSYSTEM").toString();

                                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_NEW_LEVELS_FORMAT", insertArgs, null);
                                        }
                                    }

                                    newLevelInt = specificPower;
                                } else {
                                    if (cecECNumber == null) {
                                        cecECNumber = ecNumber;
                                    } else {
                                        if (cecECNumber.equals(ecNumber) == false) {
                                            insertArgs = new String[1];
                                            insertArgs[0] = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "MANAGED_SYSTEM").toString();
                                            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_NEW_LEVELS_FORMAT", insertArgs, null);
                                        }
                                    }
                                    newLevelInt = specificCEC;
                                }
                            }

                            // Verify the specified level is available
                            if (newLevelInt != -1) {
                                // The requested level must appear in the component's update
                                // collections. For example, EC number X with level text "045"
                                // parses to 45, and if 45 is missing the error shows "X_45".
                                List levelList = component.getUpdateCollections();
                                if ((levelList.size() == 0) || (levelList.contains(new Integer(newLevelInt)) == false)) {
                                    insertArgs = new String[1];
                                    insertArgs[0] =  ecNumber + "_" + String.valueOf(newLevelInt);
                                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "LIC_TARGET_NOT_AVAILABLE", insertArgs, null);
                                }

                            } else {
                                if (2 <= Trace.LEVEL) {
                                    Trace.trace(TRACE_MASKF, "targetLevel = -1.  No update.");
                                }
                            }

                            // The map is built even when newLevelInt is -1, so
                            // extractConcurrencyInfo always receives this component's wanted level
                            // in specific mode.
                            Map desiredLevels = new HashMap(1);
                            desiredLevels.put(component, new Integer(newLevelInt));
                            concurrencyInfo = this.updUtils.extractConcurrencyInfo(component, desiredLevels);
                        }

                        // Status 1 leaves the component untouched. For other statuses the mode
                        // decides below whether the component is taken and whether
                        // CecPowerConcurrent is cleared.
                        int concurrencyStatus = concurrencyInfo.getStatus();

                        if (concurrencyStatus != 1) {
                            // Remove takes every component whose status is not 1; statuses 3 and 4
                            // also clear CecPowerConcurrent.
                            if (opRemove) {
                                getObject = true;

                                if ((concurrencyStatus == 3) || (concurrencyStatus == 4)) {
                                    CecPowerConcurrent = false;
                                }
                            } else {
                                // latest takes the component at its disruptive stagable level, so
                                // the classification only decides concurrency; statuses 3 and 4
                                // mark it non-concurrent.
                                if (getLatest) {
                                    getObject = true;
                                    newLevelInt = stagable;

                                    if ((concurrencyStatus == 3) || (concurrencyStatus == 4)) {
                                        CecPowerConcurrent = false;
                                    }
                                } else {
                                    if (getConcurrent) {
                                        // latestconcurrent skips a component with status 3 and
                                        // otherwise uses its last concurrent level; this branch
                                        // never clears CecPowerConcurrent.
                                        if (concurrencyStatus != 3) {
                                            getObject = true;

                                            newLevelInt = concurrencyInfo.getLastConcurrent();
                                        }
                                    } else {
                                        // Specific mode keeps the level already checked for
                                        // availability and only clears CecPowerConcurrent for
                                        // statuses 3 and 4.
                                        if (getSpecific) {
                                            // We have already verified the availablity, so just reset
                                            // the flag to get the update
                                            getObject = true;

                                            if ((concurrencyStatus == 3) || (concurrencyStatus == 4)) {
                                                CecPowerConcurrent = false;
                                            }
                                        }
                                    }
                                }
                            }

                            // Removal marks the component but sets no new level, because nothing
                            // is imported for a remove.
                            if (getObject) {
                                component.setBeingUpdated(true);

                                // check for disruptive power
                                if (component.isDisruptivePower()) {
                                    if (2 <= Trace.LEVEL) {
                                        Trace.trace(TRACE_MASKF, "Found a disruptive Power update, setting has disruptive flag");
                                    }
                                    hasDisruptivePower = true;
                                }
                                if (opRemove == false) {
                                    // Build description of update
                                    UpdateLevel setLevel = new UpdateLevel(ecNumber, newLevelInt);

                                    // set the new level on the component
                                    component.setNewUpdateLevel(setLevel);

                                    // Also add this to the list we'll use during the import
                                    if (specificLevelsList.contains(setLevel) == false) {
                                        if (2 <= Trace.LEVEL) {
                                            Trace.trace(TRACE_MASKF, "Adding " + setLevel + " to specificLevelsList");
                                        }
                                        // Several components on the same EC level add one entry,
                                        // so the later import fetches each level once.
                                        specificLevelsList.add(setLevel);
                                    }

                                    // For the master, look for a peer that we need to update now too
                                    if (component.isMasterFSP() == true) {
                                        // A master passes its level to its peer and marks it, so
                                        // the peer is updated even when it would not be chosen on
                                        // its own.
                                        PIUpdateableComponent peer = component.getPeerUpdateableComponent();

                                        if (peer != null) {
                                            if (2 <= Trace.LEVEL) {
                                                Trace.trace(TRACE_MASKF, "Adding peer to be updated");
                                            }

                                            // Make sure this component is included in the update process now in case it
                                            // is not in the available list.
                                            peer.setNewUpdateLevel(setLevel);
                                            // If the peer is later in targetComponentList, its
                                            // non-null level sends it through the "already set by
                                            // master" branch.
                                            peer.setBeingUpdated(true);
                                        }
                                    }
                                }
                            }

                            // OR across components: once one component is taken, updatesAvailable
                            // stays true for the rest of the run.
                            updatesAvailable = updatesAvailable | getObject;
                        }
                    }

                }

            }
        }


        // Second upgrade pass: each component gets the highest candidate of its EC stream unless
        // that equals its applied level; components whose stream has no candidate are left
        // unchanged.
        if (opUpgrade && updatesAvailable) {
            // For upgrades, set the latest release for each component
            // from the list we built up before.
            for (int i = 0; i < targetComponentList.size(); i++) {
                component = (PIUpdateableComponent)compList.get(i);
                ecNumber = component.getECNumber();

                // check for latest levels from the same EC stream
                ecStream = ecNumber.substring(0, 4);   // 4 -> exclusive
                newLevel = null;

                // Candidates from one component's stream apply to every component with the same
                // first four EC characters.
                if (releaseTable.containsKey(ecStream)) {

                    levels = (TreeSet) releaseTable.get(ecStream);
                    // For example, a stream set holding levels 30 and 35 gives 35; a component
                    // already applied at 35 compares equal and is skipped.
                    newLevel = (UpdateLevel) levels.last(); // use the latest level

                    // Check if the new level is the same as the current level
                    UpdateLevel appliedLevel = new UpdateLevel(ecNumber, component.getAppliedLevel());

                    // if they're the same, don't upgrade EC Stream
                    if (newLevel.compareTo(appliedLevel) != 0) {
                        // Add it!
                        if (2 <= Trace.LEVEL) {
                            Trace.trace(TRACE_MASKF, "Adding " + component + " to component list.  New release is: " + newLevel);
                        }
                        // Components are marked here, not in the first loop, so a component whose
                        // stream has no newer level is not updated.
                        component.setBeingUpdated(true);
                        component.setNewUpdateLevel(newLevel);

                        // Also add this to the list we'll use during the import
                        if (specificLevelsList.contains(newLevel) == false) {
                            if (2 <= Trace.LEVEL) {
                                Trace.trace(TRACE_MASKF, "Adding " + newLevel + " to specificLevelsList");
                            }
                            specificLevelsList.add(newLevel);
                        }
                    } else if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "New GA level is same as current - no upgrade for " + component);
                    }
                } else if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "No new GA level for EC stream " + ecStream);
                }
            }
        }

        // Every EC_level the user gave must be used by some component; an unused one is reported
        // as an invalid -l. This runs only when at least one component is taken.
        if ((getSpecific) && updatesAvailable) {
            // For specific level updates check to make sure all the specified levels
            // were used by some component
            Map.Entry tableEntry;
            for (Iterator i = requestedLevels.entrySet().iterator(); i.hasNext(); ) {
                tableEntry = (Map.Entry)i.next();
                ecNumber = (String) tableEntry.getKey();
                String level = (String) tableEntry.getValue();

                // The stored text is parsed the same way as during selection, for example "045" to
                // 45, so it matches the UpdateLevel added to specificLevelsList for that EC.
                newLevel = new UpdateLevel(ecNumber, Integer.parseInt(level));
                if (specificLevelsList.contains(newLevel) == false) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Specified level " + newLevel + " was not used for any component");
                    }

                    insertArgs = new String[1];
                    insertArgs[0] = "-l";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", insertArgs, null);
                }
            }
        }

        // Finally, if we're just doing an import, make sure we can support this
        if (opInstall && updatesAvailable) {
            // Install-only is refused when any targeted component must commit its new level in
            // order to activate it.
            for (int i = 0; i < targetComponentList.size(); i++) {
                // Only the targeted components are checked.
                component = (PIUpdateableComponent) targetComponentList.get(i);
                // Both arguments are passed as true; the result alone decides whether install-only
                // is refused.
                if (component.mustCommitNewLevel(true, true)) {
                    // We must commit here to activate, so we don't support install only
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_NO_INSTALL_ONLY", null, null);
                }
            }
        }
    }

    /**
     * Reads the owner's I/O impact summary. A summary of 3 marks updates available, and 4 marks
     * them available and disruptive; if querying, 4 also builds the device table. Any other value
     * leaves all flags unchanged.
     */
    private void checkIO() throws PIHscClientException {

        ResourceItem device;
        String name;
        String partition;
        String deviceName;
        String machineName;

        int IOImpactSummary = updatesOwner.getIoImpactSummary();
        if (IOImpactSummary == 3) {
            updatesAvailable = true;
        } else if (IOImpactSummary == 4) {

            updatesAvailable = true;
            ioConcurrent = false;

            // If this IO update is disruptive, generate the table of devices that need removed.
            if (doQuery == true) {
                // The table has a header row and then one row per device the owner lists to take
                // offline, with four columns each.
                List resList = updatesOwner.getIoToTakeOffline();
                String[] row = new String[4];
                IOtable = new HMCFormatTable(4);
                row[0] = "Name";
                row[1] = "Partition ID";
                row[2] = "Device Name";
                row[3] = "Machine Name";
                IOtable.addEntry(row);

                for (int i = 0; i < resList.size(); i++) {
                    device = (ResourceItem) resList.get(i);

                    name = device.getName();
                    partition = device.getPARID();
                    deviceName = device.getDEVNM();
                    machineName = device.getMachine();

                    row[0] = name;
                    row[1] = partition;
                    row[2] = deviceName;
                    row[3] = machineName;

                    IOtable.addEntry(row);
                }
            }
        }

    }

    /**
     * Convenience form with standAlone false, so the configured readiness overrides are honoured.
     */
    private boolean readyForUpdate(PIUpdatesOwner updatesOwner, boolean secondarySideOK) {
        return readyForUpdate(updatesOwner, secondarySideOK, false);
    }

    /**
     * Runs the readiness checks for the owner and records any errors in the command output.
     *
     * @param updatesOwner owner to check
     * @param secondarySideOK passed to the owner's readiness check
     * @param standAlone true to ignore the readiness overrides
     * @return true if the update may go ahead
     */
    private boolean readyForUpdate(PIUpdatesOwner updatesOwner, boolean secondarySideOK, boolean standAlone) {

        // Without stand-alone mode, a disabled readiness check returns true at once. Otherwise the
        // owner's check runs, and a failure can still be accepted when readiness errors are set to
        // be ignored. A final failure puts the owner's error text in cmdOutput element 0 and sets
        // cmdRC to 8 with events in element 1, or to 9 without them; callers return at once so
        // printResults sees that state.
        ProblemSummary[] events = null;
        ArrayList interesting = new ArrayList();
        ArrayList fixable = new ArrayList();

        StringBuffer errMsg = new StringBuffer();
        boolean ret = true, overrideExists;


        // Stand-alone mode (the -o k check) skips both override lookups, so the user sees the real
        // readiness result.
        if (standAlone == false) {
            overrideExists = updUtils.isReadinessCheckDisabled();

            if (overrideExists) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Override exists, skip readiness checks");
                }
                return true;
            }
        } else {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Stand-alone readiness check - don't look for overrides");
            }
        }

        // The owner fills errMsg with its reasons and the two lists with problems that are later
        // matched to serviceable events.
        ret = updatesOwner.readyForUpdate(secondarySideOK, errMsg, interesting, fixable);

        if (ret == false) {

            boolean ignoreReadinessError;

            if (standAlone == false) {
                ignoreReadinessError = updUtils.isReadinessErrorIgnored();

                if (ignoreReadinessError) {
                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "Override exists, allow update");
                    }
                    ret = true;
                }
            } else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Stand-alone readiness check - don't look for overrides");
                }
            }
        }

        // A failure that was not overridden is recorded here. Because the callers return right
        // after, no task is started.
        if (ret == false) {
            events = UpdatePanelUtilities.findServiceableEvents(interesting, fixable);

            cmdOutput.addElement(errMsg.toString());
            if (events != null) {
                // The events Vector must be element 1, because printResults reads it by position
                // for return code 8.
                cmdRC = 8;

                Vector formattedSE = new Vector();
                HMCEventsList.formatServiceableEvents(events, HMCEventsList.validHardware, formattedSE);

                cmdOutput.addElement(formattedSE);
            } else {
                cmdRC = 9;
            }
        }

        return ret;
    }




    /**
     * Runs the requested Licensed Internal Code operation.
     */
    public void performCommand() throws Exception {

        // Per-run state is reset first, so calling performCommand again on the same instance
        // starts without results or import levels from an earlier run.
        RepositoryItem repository = null;
        cmdRC = 0;
        cmdOutput = new Vector();
        compList = null;
        this.updatesOwner = null;
        this.specificLevelsList = new ArrayList();

        // The command name saved by callCommandFromRouter and the parsed options are part of this
        // permission check.
        if (!this.ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
            //Must have access to the WUI Subsystem to run the Update Management Console
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        // The stand-alone check ignores overrides, so they are only loaded for the other
        // operations.
        if (opCheck == false) {
            this.updUtils.initReadinessCheckOverrides();
        }

        // In switch mode, the first inventory entry becomes the owner, and an empty inventory
        // fails the command; cecObj is not set in this path.
        if (doSwitches) {
            // find the high performance switch....

            CvFederationSwitches fedSwitches = null;

            ClassId scID = new ClassId(CvFederationSwitches.class);
            Iterator iterator = CvFederationSwitchesProvider.getCvFederationSwitchesProvider().getInventory(scID).iterator();

            if (iterator.hasNext()) {
                // we found a switch
                fedSwitches = (CvFederationSwitches) (iterator.next());

                this.updatesOwner = new PIUpdatesOwner(fedSwitches);

                if (iterator.hasNext()) {
                    // Only ONE switch is supported
                }
            } else {
                // We didn't find the Switch
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "HIGH_PERFORMANCE_SWITCH_NOT_FOUND");
            }
        } else {
            // Get the system to check
            this.cecObj = UpdatePanelUtilities.getMObjectForCEC(managedSystem);
            // getMObjectForCEC returns null for an unknown -m name, which is reported as
            // MANAGED_SYSTEM_NOT_FOUND.
            if (this.cecObj == null) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MANAGED_SYSTEM_NOT_FOUND");
            }

            this.updatesOwner = new PIUpdatesOwner(this.cecObj);
        }

        // The source branch sets this back to false after its readiness check; every other path
        // keeps it true.
        this.updatesOwner.setLogErrorsAsInfo(true);

        if (this.updatesOwner.isFrameInfoError() == true) {
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FRAME_INFO_ERROR");
        }

        this.updatesOwner.setPowerInterlock(false); // allow the power updates
        updater = (PIUpdater) this.updatesOwner.getUpdaterInstance();
        // Any exception from here on releases frame locks and the repository before it is
        // rethrown, so a failed run does not keep locks taken by preTask.
        try {

            // Insure we're ready for an update
            if (opCheck == true) {
                // We just need the list to do checking for readiness
                compList = this.updatesOwner.getUpdateableComponents();
                if (readyForUpdate(this.updatesOwner, false, true) == false) {
                    return;
                }
                // We are ready, so return.
                return;
            }

            // Source selection: after readiness, every component's updating-enabled flag is set
            // from sourceIsHMC; nothing else changes.
            if (opSource == true) {
                // We just need the list to do checking for readiness
                compList = this.updatesOwner.getUpdateableComponents();
                if (readyForUpdate(this.updatesOwner, false) == false) {
                    return;
                }

                this.updatesOwner.setLogErrorsAsInfo(false);
                int nList = compList.size();

                for (int i = 0; i < nList; i++) {
                    PIUpdateableComponent ucComp = (PIUpdateableComponent) compList.get(i);
                    // updating is enabled only when the HMC is the source
                    ucComp.setUpdatingEnabled(this.sourceIsHMC == true);
                }

                return;
            }

            // Disruptive activate: checkCECPower marks all targets and notes disruptive power. A
            // query always returns 4, and otherwise reiplSystem runs with type 4 if power is
            // disruptive and 3 if not.
            if (opDisrAct) {

                compList = this.updatesOwner.getUpdateableComponents();

                if (readyForUpdate(this.updatesOwner, false) == false) {
                    return; // do not perform concurrency checks
                }

                checkCECPower();

                if (doQuery) {
                    cmdRC = 4;
                    return;
                }

                // The pattern repeats in every branch: set track, run preTask, return if it fails
                // (cmdRC is then 8 or 9), run the updater call, then postTask sets the final
                // cmdRC.
                synchronized (this.updUtils) {

                    track = 5;

                    if (!preTask()) {
                        return;
                    }

                    // Get just the list of selected components
                    PIUpdateableComponentList list = this.updUtils.getComponentsWithUpdates(compList);

                    if (hasDisruptivePower) {
                        this.activationType = 4;
                    } else {
                        this.activationType = 3;
                    }

                    updater.reiplSystem(list, activationType);
                    postTask();
                }

                return;
            }

            // Reboot secondary runs readiness with secondarySideOK true, returns 1 for a query,
            // and passes every component to rebootSecondary.
            if (opRebootSecondary) {

                // We just need the list to do checking for readiness
                compList = this.updatesOwner.getUpdateableComponents();

                if (this.readyForUpdate(this.updatesOwner, true) == false) {
                    return;
                }

                if (doQuery) {
                    cmdRC = 1;
                    return;
                }

                PIUpdateableComponentList fspList = new PIUpdateableComponentList(compList);

                synchronized (this.updUtils) {
                    track = 5;

                    if (!preTask()) {
                        return;
                    }

                    this.updater.rebootSecondary(fspList);
                    postTask();
                }

                return;
            }

            // Reactivate follows the reboot-secondary pattern, with reactivatePlatform on all
            // components.
            if (opReactivate) {
                compList = this.updatesOwner.getUpdateableComponents();

                if (this.readyForUpdate(this.updatesOwner, false) == false) {
                    return;
                }

                if (doQuery) {
                    cmdRC = 1;
                    return;
                }

                PIUpdateableComponentList cecList = new PIUpdateableComponentList(compList);

                synchronized (this.updUtils) {

                    track = 5;

                    if (!preTask()) {
                        return;
                    }

                    this.updater.reactivatePlatform(cecList);
                    postTask();
                }

                return;
            }

            // Sync: checkCECPower marks only components with a peer. A query returns 1, no peer
            // fails the command, and applyStaged runs with an empty level list on the marked
            // components.
            if (opSync) {

                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKT, "-> synchFSPsSynchronously()");
                }

                compList = this.updatesOwner.getUpdateableComponents();

                if (readyForUpdate(this.updatesOwner, false) == false) {
                    return; // do not perform concurrency checks
                }

                // Mark the components that have a redundant peer
                checkCECPower();

                if (doQuery) {
                    cmdRC = 1;
                    return;
                }

                if (this.componentsToSync == false) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_NO_REDUNDANT_COMPONENTS", null, null);
                }

                List noLevels = new ArrayList();

                synchronized (this.updUtils) {
                    track = 6;

                    if (!preTask()) {
                        return;
                    }

                    PIUpdateableComponentList allComps = this.updUtils.getComponentsWithUpdates(compList);

                    this.updater.applyStaged(1, false, 1, noLevels, allComps);
                    postTask();
                }

                return;
            }

            // Accept and reject mark every component and differ in side and track: accept uses
            // side 1 and track 4, reject side 2 and track 7. checkActiveSides then refuses accept
            // when it returns 2 and reject when it returns 1.
            if (opAccept || opReject) {

                compList = this.updatesOwner.getUpdateableComponents();
                if (this.readyForUpdate(this.updatesOwner, false) == false) {
                    return;
                }

                // Check if the command makes sense based on the code levels
                this.updUtils.setBeingUpdated(true, compList);

                int side = 1;
                track = 4;

                if (opReject) {
                    side = 2;
                    track = 7;
                }

                // The same side value goes to commitAllApplied below, cast to short.
                int activeSide = UpdatePanelUtilities.checkActiveSides(compList, side);

                if (opAccept) {
                    if (activeSide == 2) {
                        // The P side is running already
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_ACCEPT_ALL_ON_P", null, null);
                    }
                } else {
                    if (activeSide == 1) {
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_REJECT_ALL_ON_T", null, null);
                    }
                }

                synchronized (this.updUtils) {

                    if (!preTask()) {
                        return;
                    }

                    PIUpdateableComponentList allComps = this.updUtils.getComponentsWithUpdates(compList);

                    this.updater.commitAllApplied((short) side, allComps);
                    postTask();
                }

                return;
            }


            // Install, activate, upgrade and remove all reach this point with overrides honoured.
            if (readyForUpdate(this.updatesOwner, false) == false) {
                return; // do not perform concurrency checks
            }

            // Only activate, install and upgrade read staged levels through a repository. For ftp
            // it gets host, user, password and a directory (with a default path when -d is
            // missing), and for mountpoint the directory becomes its location. The repository is
            // released once the components are read and prepared again later for the import.
            if (opActivate || opInstall || opUpgrade) {
                // Initialize the repository
                repository = this.updUtils.initRepositoryItem(reposType, removeableMediaType);
                if (reposType == 4) {
                    repository.setLocation(hostname);
                    repository.setFTPUSER(username);
                    repository.setFTPPW(password);
                    if (directory == null) {
                        directory = BaseFileControl.getFilePath("iqzmsupd.dat");
                    }
                    repository.setDirPath(directory);
                } else if (reposType == 2) {
                    repository.setLocation(directory);
                }

                repository.prepare(); // make the repository ready

                // staged levels fetched from the m-o via the repository.
                repository.resetSurvey();
                compList = this.updatesOwner.getUpdateableComponents(repository, targetIO);
                repository.release();
            } else {
                compList = this.updatesOwner.getUpdateableComponents(); // WITHOUT repository
            }

            // The check flags start in the concurrent, nothing-available state, because
            // checkCECPower and checkIO can only lower concurrency and raise availability.
            updatesAvailable = false;
            CecPowerConcurrent = true;
            ioConcurrent = true;
            IOtable = null;

            // Determine the concurrency saving the code levels for later import
            if ((targetCEC) || (targetPower)) {
                checkCECPower();
            }

            if (targetIO) {
                checkIO();
            }

            // Report the concurrency
            if (doQuery) {

                // Determine what we must return
                if (updatesAvailable == false) {
                    cmdRC = 0;
                } else if ((CecPowerConcurrent == true) && (ioConcurrent == true)) {
                    cmdRC = 1;
                } else if (((CecPowerConcurrent == false) && (ioConcurrent == false)) || ((CecPowerConcurrent == false) && (targetIO == false)) ||
                           ((targetCEC == false) && (targetPower == false) && (ioConcurrent == false))) {
                    cmdRC = 4;
                } else if ((CecPowerConcurrent == true) && (ioConcurrent == false)) {
                    cmdRC = 2;
                } else if ((CecPowerConcurrent == false) && (ioConcurrent == true)) {
                    cmdRC = 3;
                }

                // Add io table
                if ((targetIO == true) && (ioConcurrent == false)) {
                    cmdOutput.addElement(IOtable);
                }

                return;
            } else {

                // Without a query, nothing to update ends the run with return code 10 before any
                // task starts.
                if (updatesAvailable == false) {
                    cmdRC = 10;

                    if (2 <= Trace.LEVEL) {
                        Trace.trace(TRACE_MASKF, "No updates available for target - returning");
                    }

                    return;
                }
            }

            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Importing the following update levels: " + specificLevelsList);
            }

            // Remove requires checkActiveSides(..., 4) to return 1 and the inactive flash side to
            // be valid. It activates with type 1, or 3 when not concurrent, raised to 4 when power
            // is also disruptive, using track 3.
            if (opRemove) {
                // Verify that we have the correct sides available

                if (UpdatePanelUtilities.checkActiveSides(compList, 4) != 1) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_NOT_ON_T_SIDE", null, null);
                }

                if (UpdatePanelUtilities.isInactiveFlashSideValid(compList) == false) {
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "UPDLIC_P_SIDE_NOT_VALID", null, null);
                }

                activationType = 1;

                if (CecPowerConcurrent == false) {
                    activationType = 3;

                    if (hasDisruptivePower) {
                        activationType = 4;
                    }
                }

                synchronized (this.updUtils) {
                    track = 3;

                    if (!preTask()) {
                        return;
                    }

                    PIUpdateableComponentList list = this.updUtils.getComponentsWithUpdates(compList);

                    updater.removeAndActivate(activationType, list);
                    postTask();
                }

                return;
            } else {

                // I/O updates set owner flags with mask 2, plus 8 when I/O is the only target; for
                // example -t io gives mask 10, and -t all gives 2.
                if (targetIO) {

                    // Set the I/O update flags on the owner
                    int mask = 2;
                    if ((targetCEC == false) && (targetPower == false)) {
                        mask += 8;
                    }

                    this.updatesOwner.setFlags(true, mask);
                }

                // Only activate, install and upgrade reach this point (remove returned above), so
                // repository was created in the earlier block.
                repository.prepare();
                PIUpdater[] resources = new PIUpdater[1];
                resources[0] = updater;
                List[] ucCollections = new ArrayList[1];
                ucCollections[0] = specificLevelsList;

                // A single updater and its single level collection are passed as one-element
                // arrays, and the import finishes before the activation type is chosen.
                updater.importUpdatesSynchronously(false, repository, specificLevelsList,
                                                   resources, ucCollections);

                repository.release();

                // Determine the activation type based on the concurrency
                activationType = 1;

                // Later rules override earlier ones: any non-concurrent target gives 3, install
                // gives 2 whatever the concurrency, and disruptive power gives 4 above all. For
                // example, install with disruptive I/O goes 1, then 3, then 2.
                if ((CecPowerConcurrent == false) || (ioConcurrent == false)) {
                    activationType = 3;
                }

                if ((opUpgrade == false) && (opActivate == false)) {
                    activationType = 2;
                }

                if (hasDisruptivePower) {
                    activationType = 4;
                }

            }

            // Final apply for install, activate and upgrade, using track 2 and the import list
            // built by checkCECPower.
            synchronized (this.updUtils) {

                track = 2;

                if (!preTask()) {
                    return;
                }

                PIUpdateableComponentList list = this.updUtils.getComponentsWithUpdates(compList);

                updater.applyStaged(activationType, true, 0, specificLevelsList, list);
                postTask();
            }

        } catch (Exception e) {
            // Locks and the repository are released before rethrowing; callCommandFromRouter turns
            // the exception into return code 8.
            this.updUtils.releaseFrameLocks();

            if (repository != null) {
                repository.release();
            }

            throw e;
        }
    }


    /**
     * Registers this run's single target with updUtils, then runs the disruptive power check when
     * needed. A failed check records errors, sets cmdRC to 8 or 9 and returns false before any
     * lock is taken. On success it prepares frames, takes frame locks (except for reboot secondary
     * and reactivate), handles power control and starts the task; postTask then waits and releases
     * the locks.
     */
    private boolean preTask() throws HException {

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> preTask()");
        }

        boolean balanceReady = true;
        // One-element arrays because initializeTargets takes parallel arrays of managed objects,
        // owners, updaters and component lists, one slot per target.
        ManagedObject[] mOs = {this.cecObj};
        PIUpdatesOwner[] owners = {this.updatesOwner};
        PIUpdater[] ifis = {this.updater};
        List[] lists = {compList};

        this.updUtils.initializeTargets(mOs, owners, ifis, lists, track);

        if (hasDisruptivePower) {
            // Check for readiness before carrying out the balancing.
            balanceReady = this.updUtils.doDisruptivePowerCheck(this.allowPowerOff);

            if (balanceReady == false) {
                // Same output layout as readyForUpdate: the error text in element 0 and formatted
                // events in element 1 for return code 8.
                cmdOutput.addElement(this.updUtils.getReadinessErrors());

                ProblemSummary[] events = this.updUtils.getReadinessProblems();
                if (events != null) {
                    cmdRC = 8;

                    Vector formattedSE = new Vector();
                    HMCEventsList.formatServiceableEvents(events, HMCEventsList.validHardware, formattedSE);

                    cmdOutput.addElement(formattedSE);
                } else {
                    cmdRC = 9;
                }
            }
        }

        if (balanceReady) {

            this.updUtils.handleCommonFrames();

            if (opRebootSecondary || opReactivate) {
                // We don't want to involve the updates lock code
                // for reboot secondary or reactivate no matter what target is specified
            } else {
                // Locks are taken after common frames are handled and before the task starts; the
                // catch in performCommand and postTask both release them.
                this.updUtils.getFrameLocks(compList);
            }

            this.updUtils.handleUserPowerControl();  // make sure power on to start
            this.updUtils.createProgressObjects(); // returned value currently ignored
            this.updUtils.taskStarted();
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- preTask() " + balanceReady);
        }

        return balanceReady;
    }


    /**
     * Handles power-cycle targets, waits for every task, releases frame locks, and then derives
     * cmdRC from the combined task status. Status 4 gives 12; statuses 2 and 1 give 13 and 14 only
     * when rc0ForDeferredAndPartial is false; everything else gives 0. Any non-zero status also
     * appends the combined message, which printResults prints after its status text.
     */
    private void postTask() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> postTask()");
        }

        this.updUtils.processPowerCycleTargets();

        // Wait for the tasks to finish
        this.updUtils.waitForTasksToComplete();

        // free the locks
        this.updUtils.releaseFrameLocks();

        int status = this.updUtils.getCombinedTaskStatus();
        String errMsg = this.updUtils.getCombinedTaskMessage();

        // Appending even when cmdRC ends up 0 means partial or deferred results still print their
        // message.
        if (status != 0) {
            cmdOutput.addElement(errMsg);
        }

        // Determine the return code
        cmdRC = 0;
        if (status == 4) {
            cmdRC = 12;
        } else if ((status == 2) && (this.rc0ForDeferredAndPartial == false)) {
            cmdRC = 13;
        } else if ((status == 1) && (this.rc0ForDeferredAndPartial == false)) {
            cmdRC = 14;
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- postTask()");
        }
    }

    /**
     * mapParameters Map and edit the parameters passed to us.
     *
     * @param inputParameters  command parameters
     * @throws PIHscClientException
     */
    public void mapParameters(HashMap inputParameters) throws PIHscClientException {

        // Checks and translates the options: required and mutually exclusive options,
        // operation-specific bans through checkInvalidCombination, forced target types, level
        // parsing and repository setup. Every rule break throws PIHscClientException with id 8000
        // and the offending text as insert.
        String methodName = "mapParameters";

        int nParams = 0;
        if (inputParameters != null) {
            nParams = inputParameters.size();
        }

        logInfo(TRACE_MASKT, null, methodName, "-> paramCount = " + nParams);

        m_inputParameters = inputParameters;

        String type = null, operation = null, reposDesc = null, managedSys = null;
        String switches = null, levels = null, queryFlag = null, allowpoweroff = null;

        // The flags are cleared on each call so a reused instance does not keep an operation or
        // target from an earlier call.
        opActivate = opInstall = opRemove = opSource = opDisrAct = opRebootSecondary = opAccept = opReject =
                                 opUpgrade = opCheck = opSync = opReactivate = false;
        sourceIsHMC = doQuery = targetCEC = targetPower = targetIO =
                                            doSwitches = getLatest = getConcurrent = getSpecific = false;
        reposType = -1;

        managedSystem = null;

        allowMESDowngrade = false;

        // A missing option yields null; flag-style options (-w, -q, --allowpoweroff) appear as an
        // empty string.
        type = (String) inputParameters.get("-t");
        managedSys = (String) inputParameters.get("-m");
        switches = (String) inputParameters.get("-w");
        operation = (String) inputParameters.get("-o");
        reposDesc = (String) inputParameters.get("-r");
        levels = (String) inputParameters.get("-l");
        queryFlag = (String) inputParameters.get("-q");
        hostname = (String) inputParameters.get("-h");
        username = (String) inputParameters.get("-u");
        directory = (String) inputParameters.get("-d");
        password = (String) inputParameters.get("--passwd");
        allowpoweroff = (String) inputParameters.get("--allowpoweroff");

        // The operation parameter is required
        if (operation == null) {
            String reqParms[] = new String[1];
            reqParms[0] = "-o";
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", reqParms, null);
        }

        operation = operation.trim();

        // The trimmed -o value must match one operation exactly; anything else, such as "-o x", is
        // reported as INVALID_PARM with "-o x".
        if (operation.equals(INSTALL_PARAM)) {
            opInstall = true;
        } else if (operation.equals(ACTIVATE_PARAM)) {
            opActivate = true;
        } else if (operation.equals(REMOVE_PARAM)) {
            opRemove = true;
        } else if (operation.equals(SOURCE_HMC_PARAM)) {
            opSource = true;
            sourceIsHMC = true;
        } else if (operation.equals(SOURCE_OS_PARAM)) {
            opSource = true;
            sourceIsHMC = false;
        } else if (operation.equals(DISR_ACT_PARAM)) {
            opDisrAct = true;
        } else if (operation.equals(REBOOT_SECONDARY_PARAM)) {
            opRebootSecondary = true;
        } else if (operation.equals(REACTIVATE_PARAM)) {
            opReactivate = true;
        } else if (operation.equals(ACCEPT_PARAM)) {
            opAccept = true;
        } else if (operation.equals(REJECT_PARAM)) {
            opReject = true;
        } else if (operation.equals(UPGRADE_PARAM)) {
            opUpgrade = true;
        } else if (operation.equals(CHECK_PARAM)) {
            opCheck = true;
        } else if (operation.equals(SYNC_PARAM)) {
            opSync = true;
        } else {
            String insertArgs[] = {"-o " + operation};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", insertArgs, null);
        }


        // Either a managed system or a HighPerformance-switch must be
        // specified for all operations. For -o h and -o o only managed system is relevant.
        if (managedSys == null && switches == null) {
            String reqParms = "-m | -w";
            if (opSource) {
                reqParms = "-m";
            }
            String insertArgs[] = {reqParms};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", insertArgs, null);
        }

        // They are mutually exclusive.
        if (managedSys != null && switches != null) {
            String insertArgs[] = {"-m, -w"};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", insertArgs, null);
        }

        if (managedSys != null) {
            managedSystem = managedSys.trim();
        }

        // -w takes no value: only the empty string enables switch mode, and "-w x" is reported as
        // invalid.
        if (switches != null) {
            if (switches.equals("")) {
                doSwitches = true;
            } else {
                String insertArgs[] = {"-w " + switches};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", insertArgs, null);
            }
        }

        // Each non-update operation bans the options it does not use and fixes its own target
        // type, overriding any -t check that comes later.
        if (opSource) {
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, SWITCH_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, QUERY_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, ALLOWPOWEROFF_PARAMS);

            // For -o h and -o o, hardcode default to syspower
            type = SYSPOWER_PARAM;
        }

        // Accept/reject are not valid with -t, -q, -l or -r
        if (opAccept || opReject) {
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, QUERY_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, ALLOWPOWEROFF_PARAMS);

            // For -o c and -o j, hardcode default to syspower
            type = SYSPOWER_PARAM;
        }

        // Check is not valid with -t or -q or -l or -r
        if (opCheck) {
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, QUERY_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, ALLOWPOWEROFF_PARAMS);

            // For -o k, hardcode default to syspower
            type = SYSPOWER_PARAM;
        }


        // the -t parameter is not valid for HMC-specific operations
        if (opDisrAct) {
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
            type = SYSPOWER_PARAM;
        }

        // Reboot secondary and reactivate use the sys type, so only the CEC target is set.
        if (opRebootSecondary) {
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, SWITCH_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, ALLOWPOWEROFF_PARAMS);
            type = SYS_PARAM;
        }

        if (opReactivate) {
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, SWITCH_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, ALLOWPOWEROFF_PARAMS);
            type = SYS_PARAM;
        }

        // Verify sync parms
        if (opSync) {
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, ALLOWPOWEROFF_PARAMS);

            // For -o s, hardcode default to syspower
            type = SYSPOWER_PARAM;
        }


        // Remove is valid with -t [cpcpower | syspower] or -q
        if (opRemove) {
            if (doSwitches) {
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);

                // Switches are always the power target
                type = POWER_PARAM;
            } else if (type == null) {
                // Not doing switch, so use syspower

                type = SYSPOWER_PARAM;
            }

            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, REPOS_PARAMS);
        }

        // Both installing and activating need target
        if (opInstall || opActivate) {
            if (doSwitches) {
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);

                // Switches are always the power target
                type = POWER_PARAM;
            } else if (type == null) {
                // Not doing switch, so -t is required

                String reqParms[] = {"-t"};

                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", reqParms, null);
            }

            if (levels == null) {
                String reqParms[] = new String[1];
                reqParms[0] = "-l";

                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", reqParms, null);
            }

            if (reposDesc == null) {
                String reqParms[] = new String[1];
                reqParms[0] = "-r";

                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", reqParms, null);
            }

            if (opInstall) {
                // --allowpoweroff is not valid with -o i

                PIHMCCommandUtils.checkInvalidCombination(inputParameters, ALLOWPOWEROFF_PARAMS);
            }
        }

        // Upgrade needs -r, bans -t and -l, and always targets syspower; its levels come from new
        // GA streams, not from -l.
        if (opUpgrade) {
            if (reposDesc == null) {
                String insertArgs[] = new String[1];
                insertArgs[0] = "-r";
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", insertArgs, null);
            }

            // Also verify that we aren't supplied -t or -l and force the target to syspower
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, TYPE_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, LEVEL_PARAMS);
            type = SYSPOWER_PARAM;
        }

        // The -t parameter determines target...
        if ((type != null)) {
            type = type.trim();

            if (type.equals(CPCPOWER_PARAM) || type.equals(SYSPOWER_PARAM)) {
                // Codelevels for both but concurrent status for CEC only

                targetCEC = true;
                targetPower = true;
            } else if ((opRemove == false) || doSwitches) {
                if ((type.equals(CPC_PARAM)) || (type.equals(SYS_PARAM))) {
                    targetCEC = true;
                } else if (type.equals(POWER_PARAM)) {
                    targetPower = true;
                } else if (type.equals(IO_PARAM)) {
                    targetIO = true;
                } else if (type.equals(ALL_PARAM)) {

                    targetCEC = true;
                    targetPower = true;
                    targetIO = true;
                } else {
                    String insertArgs[] = {"-t " + type};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "INVALID_PARM", insertArgs, null);
                }
            } else {
                String insertArgs[] = {"-o " + operation + " -t " + type};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", insertArgs, null);
            }
        }

        // We just need to know if the query parameter is there, not the
        // value.
        if (queryFlag != null) {
            // -q is a flag: only the empty value turns on query mode.
            if (queryFlag.equals("")) {
                doQuery = true;
            } else {
                String insertArgs[] = {"-q " + queryFlag};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", insertArgs, null);
            }
        }


        // add new latest flag
        if (levels != null) {
            // Runs after the target flags are set, because the explicit level forms are checked
            // against the chosen targets.
            levels = levels.trim();

            if (levels.equals(CONCURRENT_PARAM)) {
                getConcurrent = true;
            } else if (levels.equals(LATEST_PARAM)) {
                getLatest = true;
            } else {

                // Explicit levels need a CEC or power target; for example, -t io with -l 12 is
                // invalid.
                if ((targetCEC == false) && (targetPower == false)) {
                    String insertArgs[] = {"-l " + levels};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                   "INVALID_PARM", insertArgs, null);
                }

                getSpecific = true;

                String firstLevel = "";
                StringTokenizer st = new StringTokenizer(levels, ",");
                if (st.hasMoreTokens()) {
                    firstLevel = st.nextToken().trim().toUpperCase();
                }

                // Parse the levels based on the first argument
                if (firstLevel.length() <= 3) {   // 3-char input assumed to be version numbers
                    try {
                        // With both targets, exactly one "cec,power" pair is expected: "12,34"
                        // gives specificCEC 12 and specificPower 34, while "12", ",34" and "12,"
                        // are rejected. Spaces are not trimmed inside, so "12, 34" fails in
                        // parseInt.
                        if ((targetCEC == true) && (targetPower == true)) {
                            // request for specific version for cec and power
                            // must be in y,x form (e.g. cec,power)

                            int cpEntryPos = levels.indexOf(',');
                            // entry must be 0 < x < (len-1)
                            if ((cpEntryPos == -1) || (cpEntryPos == 0) || (cpEntryPos == (levels.length() - 1))) {
                                String insertArgs[] = {"-l " + levels};
                                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                               "INVALID_PARM", insertArgs, null);
                            }

                            specificCEC = Integer.parseInt(levels.substring(0, cpEntryPos));
                            specificPower = Integer.parseInt(levels.substring(cpEntryPos + 1));
                        } else if (targetCEC == true) {
                            // individual version for cec
                            specificCEC = Integer.parseInt(levels);
                        } else if (targetPower == true) {
                            // individual version for power
                            specificPower = Integer.parseInt(levels);
                        }
                    } catch (NumberFormatException nfe) {
                        // With one target, a value like "12,34" also ends here, because the whole
                        // string is parsed as one number.
                        String insertArgs[] = {"-l " + levels};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                       "INVALID_PARM", insertArgs, null);
                    }
                } else {
                    // Levels given as <ec number>_<level> entries

                    // added to validate level values specified for each ECNumber
                    boolean energyScaleEcSpecified = false;
                    boolean eServerEcSpecified = false;

                    st = new StringTokenizer(levels, ",");
                    while (st.hasMoreTokens()) {
                        String thisLevel = st.nextToken();
                        thisLevel = thisLevel.trim().toUpperCase();

                        // Each token is validated as a fix-pack name by appending "_001.rpm"; a
                        // token that fails is reported with the full -l value.
                        if (UpdatePanelUtilities.isValidFixpackFilename(thisLevel + "_001." + "rpm",
                                                                        "rpm") == false) {
                            String insertArgs[] = {"-l " + levels};
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                           "INVALID_PARM", insertArgs, null);
                        }

                        // Fixed offsets: characters 0 to 6 are the EC number, character 7 is
                        // skipped, and the rest is the level, so "ABCDEFG_045" gives "ABCDEFG" and
                        // "045".
                        String ecNumber = thisLevel.substring(0, 7);
                        String level = thisLevel.substring(8);

                        if (this.requestedLevels.containsKey(ecNumber)) {

                            // the same EC has been specified more than once
                            String insertArgs[] = {"-l " + levels};
                            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                           "INVALID_PARM", insertArgs, null);
                        }
                        this.requestedLevels.put(ecNumber, level);

                        // Only the prefixes "01" and "02" are tracked, for the target check below;
                        // other prefixes are stored without affecting it.
                        if (ecNumber.startsWith("01")) {
                            energyScaleEcSpecified = true;
                        } else if (ecNumber.startsWith("02")) {
                            eServerEcSpecified = true;
                        }
                    }

                    // Invalid if:
                    // - Requested target is CEC, but no "01" ec num specified OR
                    // - Requested target is Power, but no "02" ec num specified OR
                    // - Requested target is NOT CEC, but a "01" ec num was specified OR
                    // - Requested target is NOT Power, but a "02" ec num was specified

                    if (((targetCEC == true) && (energyScaleEcSpecified == false)) ||
                        ((targetPower == true) && (eServerEcSpecified == false)) ||
                        ((targetCEC == false) && (energyScaleEcSpecified)) ||
                        ((targetPower == false) && (eServerEcSpecified))) {
                        String insertArgs[] = {"-l " + levels};
                        throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                                       "INVALID_PARM_COMBINATION", insertArgs, null);


                    }
                }
            }
        }

        // If the repository is specified, validate the terms
        if (reposDesc != null) {
            // Each repository bans the options it does not use. Mountpoint needs -d naming an
            // existing directory, and ftp needs -h, then -u, and reads the password when --passwd
            // is missing. Without -r, host, user, password and directory are all banned.
            reposDesc = reposDesc.trim();

            if ((reposDesc.equals(DVD_PARAM))) {
                reposType = 1;
                removeableMediaType = 7;
                this.allowMESDowngrade = true;

                // The remote support parameters should not be entered
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, DIR_PARAMS);
            } else if ((reposDesc.equals(USB_PARAM))) {
                reposType = 1;
                removeableMediaType = 8;
                this.allowMESDowngrade = true;

                // The remote support parameters should not be entered
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, DIR_PARAMS);
            } else if (reposDesc.equals(MOUNTPOINT_PARAM)) {
                reposType = 2;
                this.allowMESDowngrade = true;

                // A directory is required
                if (directory == null) {
                    String reqParms[] = new String[1];
                    reqParms[0] = "-d";
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", reqParms, null);
                }

                directory = directory.trim();
                File dir = new File(directory);

                if (dir.isDirectory() == false) {
                    String insertArgs[] = {"-d " + directory};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", insertArgs, null);
                }

                PIHMCCommandUtils.checkInvalidCombination(inputParameters, FTP_PARAMS);
            } else if (reposDesc.equals(RETAIN_PARAM)) {
                reposType = 5;

                // The remote support parameters should not be entered
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, DIR_PARAMS);
            } else if (reposDesc.equals(WEBSITE_PARAM)) {
                reposType = 0;

                // The remote support parameters should not be entered
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, DIR_PARAMS);
            } else if (reposDesc.equals(FTP_PARAM)) {
                reposType = 4;

                if (hostname == null) {
                    String insertArgs[] = {"-h"};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                                                   insertArgs, null);
                } else if (username == null) {
                    String insertArgs[] = {"-u"};
                    throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
                                                   insertArgs, null);
                }

                hostname = hostname.trim();
                username = username.trim();

                if (directory != null) {
                    directory = directory.trim();
                }

                if (password != null) {
                    password = password.trim();
                } else {
                    readPassword();
                }
            } else if (reposDesc.equals(DISK_PARAM)) {
                reposType = 3;

                // The remote support parameters should not be entered
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, FTP_PARAMS);
                PIHMCCommandUtils.checkInvalidCombination(inputParameters, DIR_PARAMS);
            } else {
                String insertArgs[] = {"-r " + reposDesc};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_PARM", insertArgs, null);
            }
        } else {
            // The remote support parameters should not be entered
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, FTP_PARAMS);
            PIHMCCommandUtils.checkInvalidCombination(inputParameters, DIR_PARAMS);
        }

        // --allowpoweroff is a flag: only the empty value sets allowPowerOff, which preTask passes
        // to the disruptive power check.
        if (allowpoweroff != null) {
            if (allowpoweroff.equals("")) {
                allowPowerOff = true;
            } else {
                String insertArgs[] = {"--allowpoweroff " + allowpoweroff};
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM", insertArgs, null);
            }
        }


        logInfo(TRACE_MASKT, null, methodName, "<-");
    } // end of method mapParameters(HashMap)


    /**
     * Prints the result of the command for the given return code.
     */
    public void printResults(int resultStatus,
                             PrintStream outStream) throws PIHscClientException {

        // The code is written as one char, so return code 4 becomes the character with value 4,
        // ahead of any text.
        if (this.m_writeStatus == true) {
            // Write the return status code to the first byte
            outStream.print((char) resultStatus);
        }

        // Return code 0 prints "none available" only in query mode; after a completed task, code 0
        // prints only any message postTask stored.
        if (resultStatus == 0) {
            if (doQuery == true) {
                String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LIC_NONE_AVAILABLE");
                outStream.println(msg);
            }
        } else if (resultStatus == 1) {
            String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LIC_ALL_CONCURRENT");
            outStream.println(msg);
        } else if (resultStatus == 2) {
            String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LIC_IO_DISRUPTIVE",
                                                          "Managed System and Power updates are concurrent; I/O updates are disruptive.", null);
            outStream.println(msg);
        } else if (resultStatus == 3) {
            String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LIC_SYS_DISRUPTIVE",
                                                          "Managed System and Power updates are disruptive; I/O updates are concurent.", null);
            outStream.println(msg);
        } else if (resultStatus == 4) {
            String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LIC_ALL_DISRUPTIVE");
            outStream.println(msg);
        } else if ((resultStatus == 9) || (resultStatus == 8)) {
            String msgKey = "UPDLIC_NOT_READY";
            String defaultText = "The requested Licensed Internal Code operation cannot be started due \nto the following errors \n{0} \nCorrect the errors and retry the operation.  If the error persists, \ncontact your next level of support.\n";

            if (opCheck) {
                msgKey = "UPDLIC_CHECK_FAILED";
                defaultText = "Licensed Internal Code Readiness Check detected the following errors: \n{0} \nThese errors must be corrected before updating Licensed Internal Code.\n";
            }

            // For codes 8 and 9, element 0 is the readiness error text and is placed into the
            // message; the stand-alone check uses its own wording.
            String substitutions[] = {(String) cmdOutput.elementAt(0)};
            String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", msgKey, defaultText, substitutions);
            outStream.println(msg);

            if (resultStatus == 8) {
                msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "UPDLIC_SE_LIST", "Related Serviceable Events: \n", null);
                outStream.println(msg);
                PICmdOutputUtils.printResults(outStream, false, (Vector) cmdOutput.elementAt(1), HMCEventsList.validHardware, ",", false, true);
            }

            // Clearing the output here stops the closing block from printing the error text a
            // second time or reading the events Vector as element 0.
            cmdOutput.clear();
        } else if (resultStatus == 12) {
            // The first element contains the status message
        } else if (resultStatus == 13) {
            // The first element contains the status message
        } else if (resultStatus == 14) {
            // The first element contains the status message
        } else if (resultStatus == 10) {
            String msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LIC_NONE_AVAILABLE");
            outStream.println(msg);
        } else {
            // A return code with no branch here, for example 5, is reported as COMMAND_LINE_ERROR
            // with id 8016.
            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null, null);
        }

        // In query mode element 0 is read as the I/O table, and otherwise as a message String,
        // matching what performCommand and postTask place there.
        if (cmdOutput.isEmpty() == false) {
            // Print the first element for the op
            if (doQuery == true) {
                outStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LIC_TAKE_OFFLINE"));

                String[] IOtableStrs = ((HMCFormatTable) cmdOutput.firstElement()).getTable();

                for (int i = 0; i < IOtableStrs.length; i++) {
                    outStream.println(IOtableStrs[i]);
                }
            } else {
                String msg = (String) cmdOutput.firstElement();
                outStream.println(msg);
            }
        }
    }


    /**
     * Prints out the arguments usage.
     * @param out output stream for the result of the command
     * @param writeStatus true if the status byte should be included
     */
    public static void printHelp(PrintStream out, boolean writeStatus) {
        // The status byte for help is the value 0, written before the help text.
        if (writeStatus) {
            out.print('\0');
        }

        String helpMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "UPDLIC_HELP_34");
        out.println(helpMsg);
    }


    /**
     * This returns the standard exit code for this command when it is called from
     * the command router.
     *
     * @return the command's return code
     */
    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argv, InputStream in, PrintStream out,
                                            boolean status, String sttyId) {
        // Builds one command object, prints help when argv is empty or "--help" follows the
        // command name, and otherwise runs mapParameters, performCommand and printResults in that
        // order. Every exception ends in return code 8: the status byte is written when requested,
        // followed by the exception's message, or COMMAND_LINE_ERROR when that is null. The
        // returned code is the process's standard exit code.
        String methodName = "callCommandFromRouter";

        int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null, methodName,
                "-> cecClient = " + cecClient +
                ", argc = " + argc +
                ", in = " + in +
                ", out = " + out +
                ", status = " + status +
                ", sttyId = " + sttyId);

        boolean help = false;
        List argvList = new ArrayList();
        int rc = 0;

        PIUpdLic command = new PIUpdLic(status);
        command.setSttyId(sttyId);
        command.setInputStream(in);
        command.setOutputStream(out);

        try {
            // Save the command name for the permission check later
            if (0 == argv.length) {
                // Nothing passed in, we print help.
                printHelp(out, status);
                help = true;
            } else {
                // argv[0] is the command name, and performCommand uses it in the permission check;
                // options start at argv[1].
                command.m_commandName = argv[0];
            }

            for (int i = 1; i < argv.length; i++) {
                String parm = argv[i];
                argvList.add(parm);
                // "--help" anywhere after the name prints help and stops; the options are then
                // neither parsed nor run.
                if (parm.equals("--help")) {
                    printHelp(out, status);
                    help = true;
                    break;
                }
            }

            if (!help) {
                // parse parameters according to flags and put parameters with
                // values into the map.

                HashMap params = PIHMCCommandUtils.parseParameters(argvList,
                                                                   command.m_validParms);
                command.mapParameters(params);

                // call the command
                command.performCommand();

                // print out the results
                rc = command.cmdRC;
                // printResults reads the cmdRC and cmdOutput left by performCommand, so it must
                // come after it.
                command.printResults(rc, out);
            }
        } catch (PIUpdateException pue) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught PIUpdateException:", pue);
            }

            // Failures override any return code performCommand had set; the caller only sees 8.
            rc = 8;
            if (status) {
                out.print((char) rc);
            }

            // PIUpdateException supplies its text through getMessageString, with
            // COMMAND_LINE_ERROR as the fallback.
            String msg = pue.getMessageString();
            if (msg == null) {
                msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            out.println(msg);
        } catch (PIHscClientException phce) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught PIHscClientException:", phce);
            }

            rc = 8;
            if (status) {
                out.print((char) rc);
            }

            // Ids 8000 and 350B print only getMessage(); other ids use the same text but fall back
            // to COMMAND_LINE_ERROR when it is null.
            if ("8000".equals(phce.getHscExId())) {
                // For a PIHscClientException specified with this id, the only message the user
                // needs to see is the one that comes back as the result of calling
                // getMessage().
                out.println(phce.getMessage());

            } else if ("350B".equals(phce.getHscExId())) {
                // we just want to display the message
                out.println(phce.getMessage());
            } else {
                String msg = phce.getMessage();
                if (msg == null) {
                    msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
                }
                out.println(msg);
            }

            // end processing the PIHscClientException
        } catch (Exception e) {
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "Caught Exception:", e);
            }

            // Exceptions of any other type are handled like the ones above: code 8, status byte,
            // then their message.
            rc = 8;
            if (status) {
                out.print((char) rc);
            }

            String msg = null;
            if ((msg = e.getMessage()) == null) {
                msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            out.println(msg);
        }

        logInfo(TRACE_MASKT, null, methodName,
                "<- (rc=" + rc + ')');
        return rc;
    }
}
