/*
 * Drives a multi-panel firmware update dialog. Each client request enters service(), which first
 * checks for keys that child panels post ("repos", "ftp", "refresh", "adv", "level", "terminate")
 * and otherwise passes the request to the PanelHandler held in currentPanel. Every handler sets
 * currentPanel before it opens, disposes or replaces a panel, which keeps the routing of the next
 * request correct. The main panel's choice becomes a numeric savedTrack, is surveyed against a
 * repository, and passes through option, level, install-type, power-control and confirm panels. On
 * confirmation a daemon thread runs doOperation, which starts the updaters and then waits on this
 * object until progressEnded wakes it, while operationCompleted reports each updater result and
 * counts finished starts down to cleanup.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements ProgressEndedListener so the end of the progress window can wake the worker thread
 * blocked in doOperation. Each PanelHandler field below is an anonymous inner class whose service
 * method reads and writes this object's fields (some declared here, such as returnFromConfirm, and
 * some inherited, such as currentPanel and savedTrack), so handlers communicate only through that
 * shared state.
 */
public class AdvFeaturesTasklet extends UpdatePanelUtilities implements ProgressEndedListener {
    /**
     * Trace masks passed to Trace.trace: the T mask carries entry and exit traces and major
     * decisions, the F mask carries flow detail inside handlers, and the D mask is used only by
     * buildComponentLists for component list detail.
     */
    private static final String TRACE_MASKT = "XUPDAFTT";
    private static final String TRACE_MASKF = "XUPDAFTF";
    private static final String TRACE_MASKD = "XUPDAFTD";

    private static final String INDENT = "-- ";

    /**
     * Redirect data captured in init before the superclass runs its own init; it is handed back
     * unchanged on every redirect to ChangeInternalCodeTasklet, whether the main panel is
     * cancelled or a 'terminate' request arrives.
     */
    private Object savedRedirectData;
    /**
     * Name of the last radio button or command taken from the main panel; getMainReposBean and
     * surveyAndProcessRequest branch on its suffix, so it must be set before either runs. Starting
     * as an empty string means suffix tests simply fail instead of meeting null before the first
     * choice.
     */
    private String savedActionButton = "";

    /**
     * Set when the user cancels the FTP panel and cleared when OK is accepted; service() reads it
     * when an 'ftp' request arrives to decide between surveying and waiting for a new action.
     */
    private boolean isUserCanceledFTP = false;
    /**
     * Repository panel counterpart of isUserCanceledFTP: set on cancel, cleared on OK, and read by
     * service() when a 'repos' request arrives.
     */
    private boolean isUserCanceledRepos = false;

    /**
     * Default FTP directory found by getFtpBean; ChangeFTPPanelHandler sends it back to its panel
     * when a command other than OK arrives.
     */
    private String defaultPath = "";

    /**
     * Directory text entered in the change-directory panel; kept here until service() handles the
     * posted 'refresh' request and pushes it into the FTP panel.
     */
    private String changedFtpSite = "";
    /**
     * When true, ConfirmPanelHandler asks one more OK or Cancel question (UPD0055) before running
     * the operation. Only the disruptive activate path and finishDisruptiveInstallAndActivate set
     * it; most handlers clear it on entry so a value from an earlier path does not reach a later
     * confirm panel.
     */
    private boolean need2ndConfirmPanel = false;

    /**
     * Handler restored as currentPanel when the confirm panel is cancelled or the extra question
     * is declined. Every path that opens ConfirmPanel sets it first, so cancelling always returns
     * to the panel that led there.
     */
    private PanelHandler returnFromConfirm;

    /**
     * Display text of the selected repository type, copied from reposItem whenever a new item is
     * created and shown on the retrieve and implied retrieve panels.
     */
    private String reposTypeText;
    /**
     * Disabled options value handed to the is...Disabled helpers and to the main panel bean. It is
     * read from the 'redir' data on the first request (0 when absent) and recomputed from the
     * targets when the 'adv' refresh arrives after an operation.
     */
    private int savedDisabledOptions = 0;
    private boolean isRedundantFsp = false;

    /**
     * Components of the first target in the same order as the rows of changeLevelTable, so one row
     * index selects both the component and its table row.
     */
    List changeLevelTableComponents;
    /**
     * Rows of the specific levels table; each Object[] holds EC number, name, MTMS, selected level
     * (-1 for none) and the row index. It starts as the shared immutable empty list and is
     * replaced by getChangeLevelTableData before any row is edited.
     */
    List changeLevelTable = Collections.EMPTY_LIST;
    /**
     * Row picked with ChangeLevelButton, kept so SelectChangeLevelPanelHandler knows which row's
     * EC number to update.
     */
    int changeLevelTableIndex;
    /**
     * Levels offered in the level chooser for that row, with -1 appended last as the no-level
     * choice; the chooser's selected index is looked up in this list.
     */
    List levelsOnRepository;

    /**
     * Component-to-level map built only by combineConcurrencyInfo(8) from the specific levels
     * table; every other operation code leaves it null, so getSpecificUpdateLevels,
     * getLevelTableData and buildComponentLists read it only on the specific levels path.
     */
    private Map specificLevelMap = null;

    /**
     * Wait condition for the worker thread in doOperation; it is set false and read inside
     * synchronized(this) there and set true under the same monitor in progressEnded.
     */
    private boolean progressDismissed;
    /**
     * Per-target lists of UpdateLevel built by getRepositoryLevels and indexed like
     * cecConcurrencyInfo; a target without an owner keeps a null entry.
     */
    private List[] repositoryLevels;

    /**
     * Whether the install type panel offers deferred activation; getRepositoryLevels resets it to
     * true and clears it when any component on any target must commit its new level.
     */
    private boolean allowDeferred = true;

    /**
     * Log identity used by logException when it writes FrameworkLog entries.
     */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "AdvFeaturesTasklet");

    /**
     * Constructor
     */
    public AdvFeaturesTasklet() {
        super(true);
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet constructor");

        // use explicit terminate processing
        this.setExplicitTerminate(true);

        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet constructor");
    }

    /**
     * Initialize the tasklet and remember the redirect data.
     */
    public void init(Object data) throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.init("
                + (data == null ? "null" : data.getClass().getName()) + ")");

        // Read before super.init(data) runs, so the value kept is the one present on entry; it is
        // reused for each redirect back to ChangeInternalCodeTasklet.
        savedRedirectData = getRedirectData();
        Trace.trace(TRACE_MASKF, "AdvFeaturesTasklet.init() redirectData=" + (savedRedirectData == null
                ? "null" : savedRedirectData.getClass().getName()));

        super.init(data);

        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.init()");
    }

    /**
     * Panel handler for the main Advanced Features panel
     */
    private PanelHandler AdvFeaturesPanelHandler = new PanelHandler() {
        // Handles the main panel. Cancel or dispose redirects back to the calling tasklet; the two
        // command buttons open child tasks or the repository panel; any other command is treated
        // as OK and dispatched on the suffix of the selected radio button.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.AdvFeaturesPanelHandler.service()");

            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [AdvFeaturesPanelHandler.service()] Redirect task back to main tasklet because the main panel is being disposed.");
                    // The parent task is resumed with the same redirect data and task parameters
                    // it gave this tasklet, so nothing chosen here is passed back.
                    response.redirect("com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet", savedRedirectData,
                            getPresentationTaskParms(), null);

                } else {
                    boolean proceed = true;
                    // Runs for every request that is not a cancel, before the command is examined,
                    // with the same initialTargets that the readiness check below receives.
                    forceComponentListCreation(initialTargets);
                    // The panel is expected to send 'command' on every non-cancel request; a
                    // missing value makes the suffix test throw and ends in the catch below with
                    // code -1591.
                    String command = (String) request.getData("command");
                    Trace.trace(TRACE_MASKF,
                            " [AdvFeaturesPanelHandler.service()] The selected command button is '" + command + "'");

                    // Commands and radio buttons are matched by suffix only, so any prefix the
                    // client puts in front of the control name does not change the branch.
                    if (command.endsWith("AdvTargetButton")) {
                        Trace.trace(TRACE_MASKF,
                                " [AdvFeaturesPanelHandler.service()] the Advanced Targeting Button was selected");
                        // Advanced targeting runs as its own modal child tasklet; currentPanel is
                        // left as this handler, so the next request from the main panel still
                        // comes here.
                        response.openModalChild(new DisplayAreaDescriptorDelegate(
                                "com.ibm.hmc.ui.sys.updates.AdvTargetingTasklet", null));

                    } else if (command.endsWith("SysInfoButton")) {
                        // System information reuses the repository panel: saving the command makes
                        // getMainReposBean set the system-info flag, and once a repository is
                        // chosen surveyAndProcessRequest opens SysInfoTasklet for this suffix.
                        savedActionButton = (String) request.getData("command");
                        currentPanel = MainReposPanelHandler;
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                "MainReposPanel", getMainReposBean());

                    } else {
                        Trace.trace(TRACE_MASKF,
                                " [AdvFeaturesPanelHandler.service()] The OK button was selected");
                        // For OK the radio selection is read from 'button', not from 'command',
                        // and kept for the survey step that follows later requests.
                        savedActionButton = (String) request.getData("button");
                        Trace.trace(TRACE_MASKF,
                                " [AdvFeaturesPanelHandler.service()] The selected radio button is '" + savedActionButton + "'");

                        // Actions that change installed code (install and activate, remove,
                        // accept, accept PT, disruptive activate, synchronize) must pass the
                        // readiness check first; retrieve and flash side selection skip it.
                        if (savedActionButton.endsWith("InstActItem")
                                || savedActionButton.endsWith("RemActItem")
                                || savedActionButton.endsWith("AcceptItem")
                                || savedActionButton.endsWith("AcceptPTItem")
                                || savedActionButton.endsWith("DisruptiveItem")
                                || savedActionButton.endsWith("SynchItem")) {
                            // Called right before each readiness check, so every check starts from
                            // the same override state.
                            initReadinessCheckOverrides();
                            // A false result leaves proceed false, which keeps this panel current
                            // and opens no child panel.
                            proceed = readyForUpdate(false, response, initialTargets);
                        }

                        if (proceed) {
                            // Retrieve and install both need a repository, so the repository panel
                            // opens first; the survey runs later, when that panel posts its
                            // 'repos' request back to service().
                            if (savedActionButton.endsWith("RetrieveItem")
                                    || savedActionButton.endsWith("InstActItem")) {
                                currentPanel = MainReposPanelHandler;
                                response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                        "MainReposPanel",
                                        getMainReposBean());

                            } else if (savedActionButton.endsWith("RemActItem")
                                    || savedActionButton.endsWith("AcceptItem")
                                    || savedActionButton.endsWith("AcceptPTItem")
                                    || savedActionButton.endsWith("DisruptiveItem")
                                    || savedActionButton.endsWith("SynchItem")) {
                                // Accept and Accept PT ask before continuing unless the matching
                                // warning is disabled in savedDisabledOptions: Accept PT checks
                                // the reject warning flag and uses UPD0153, Accept checks the
                                // accept warning flag and uses UPD0063.
                                if (savedActionButton.endsWith("AcceptItem")
                                        || savedActionButton.endsWith("AcceptPTItem")) {
                                    String warningMsgId = null;
                                    // ask for permission to continue unless the warning is disabled
                                    if (savedActionButton.endsWith("AcceptPTItem")
                                            && !isRejectMixedSideWarningDisabled(savedDisabledOptions)) {
                                        warningMsgId = "UPD0153";

                                    } else if (savedActionButton.endsWith("AcceptItem")
                                            && !isAcceptMixedSideWarningDisabled(savedDisabledOptions)) {
                                        warningMsgId = "UPD0063";
                                    }

                                    if (warningMsgId != null) {
                                        // Declining redisplays this panel with noAction and clears
                                        // proceed, so neither the repository item nor the survey
                                        // below is touched.
                                        if (!isUserContinuingAfterMsg("UPD8010",
                                                warningMsgId,
                                                new String[] { CommonMsgApp.OK_BUTTON.toString(),
                                                               CommonMsgApp.CANCEL_BUTTON.toString() },
                                                new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                                        CommonMsgApp.CANCEL_BUTTON })) {
                                            currentPanel = AdvFeaturesPanelHandler;
                                            response.noAction(); // re-display the panel

                                            proceed = false; // will skip the rest of processing
                                        }
                                    }

                                }

                                if (proceed) {
                                    // These actions work on code already on the system, so no
                                    // repository panel is shown; an item with type code -1 is
                                    // created so the survey has one to prepare and release.
                                    reposItem = initRepositoryItem(-1);
                                    // Cleared so an export destination chosen during an earlier
                                    // retrieve cannot be used by this action.
                                    exportDestRepos = null;
                                    reposTypeText = reposItem.getRepositoryTypeText();
                                    // The survey then sets savedTrack and opens the confirm panel
                                    // for the chosen action.
                                    surveyAndProcessRequest(response);
                                }
                            } else if (savedActionButton.endsWith("FlashSideItem")) {
                                Trace.trace(TRACE_MASKF,
                                        " [surveyAndProcessRequest()] User selected flash side selection.");
                                // Flash side selection runs in its own modal child tasklet; no
                                // survey or track change happens here.
                                response.openModalChild(new DisplayAreaDescriptorDelegate(
                                        "com.ibm.hmc.ui.sys.updates.FlashTasklet", null));

                            } else {
                                Trace.trace(TRACE_MASKF,
                                        " [AdvFeaturesPanelHandler.service()] Ignore unknown radio button '"
                                                + savedActionButton
                                                + "'");
                                // An unrecognised radio button leaves the panel unchanged.
                                response.noAction();
                            }
                        } else { // don't proceed, back up to the AdvFeatures panel
                            // After a failed readiness check the main panel stays current and no
                            // child panel is opened from here.
                            currentPanel = AdvFeaturesPanelHandler;
                        }
                    }
                }
            } catch (Throwable t) {
                // Any Throwable raised while handling the panel, for example a ClassCastException
                // from request data, is passed to displayErrorAndTerminate with code -1591.
                displayErrorAndTerminate(t, (short) -1591, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.AdvFeaturesPanelHandler.service()");
        }
    };

    /**
     * Panel handler for the repository selection panel
     */
    private PanelHandler MainReposPanelHandler = new PanelHandler() {
        // Handles the repository location panel: the selected radio button becomes a repository
        // type code, reposItem is rebuilt from it, and a 'repos' request is posted so service()
        // continues once this panel is gone.
        public void service(final PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.MainReposPanelHandler");

            // Cleared on every visit so a true value left by an earlier path cannot reach the next
            // confirm panel.
            need2ndConfirmPanel = false;

            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [MainReposPanelHandler.service()] Dispose repos panel because user has canceled.");
                    // Cancel posts no 'repos' request; the flag still stops service() from
                    // continuing should a 'repos' request arrive before the next OK resets it.
                    isUserCanceledRepos = true;
                    currentPanel = AdvFeaturesPanelHandler;
                    response.dispose();

                } else { // user hit the OK button
                    String location = (String) request.getData("location");
                    Trace.trace(TRACE_MASKF,
                            " [MainReposPanelHandler.service()] The selected repository location radio button is '" + location + "'");

                    // Location suffix to type code: IbmServiceItem 0, IbmSupportItem 5, MediaItem
                    // 1, HardDriveItem 3, FtpItem 4, anything else -1. Later code treats 4 as FTP
                    // (service() opens the FTP panel), 3 as hard drive on the retrieve panel, and
                    // 1 as media when export compares locations.
                    int reposTypeCode;
                    if (location.endsWith("IbmServiceItem")) {
                        reposTypeCode = 0;

                    } else if (location.endsWith("IbmSupportItem")) {
                        reposTypeCode = 5;

                    } else if (location.endsWith("MediaItem")) {
                        reposTypeCode = 1;

                    } else if (location.endsWith("FtpItem")) {
                        reposTypeCode = 4;

                    } else if (location.endsWith("HardDriveItem")) {
                        reposTypeCode = 3;

                    } else { // safe guard
                        reposTypeCode = -1;
                    }
                    // The new item replaces any earlier one, so repository details chosen on a
                    // previous visit, including FTP settings, are not kept.
                    reposItem = initRepositoryItem(reposTypeCode);
                    exportDestRepos = null;
                    reposTypeText = reposItem.getRepositoryTypeText();
                    // Reset so a cancel from an earlier visit does not stop service() from
                    // continuing with this choice.
                    isUserCanceledRepos = false;

                    // Refresh the initial panel by posting a message.
                    // The message must be sent after the dispose is processed and this panel is
                    // redisplayed.
                    PanelTaskletRequest message = new PanelTaskletRequest();
                    // The posted request reaches service() as a new request whose 'repos' key is
                    // checked before currentPanel, so it continues with the FTP panel or the
                    // survey after this child panel has been disposed.
                    message.setData("repos", "repos");
                    try {
                        postRequest(
                                "AdvFeaturesPanel", message);
                    } catch (TaskletException e) {
                        // A failed post is only logged; this panel still closes and the user is
                        // left on the main panel with no survey started.
                        logException(e);
                    }
                    // The main handler becomes current before dispose, so the next user action on
                    // the main panel is routed to it.
                    currentPanel = AdvFeaturesPanelHandler;
                    response.dispose();
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1612.
                displayErrorAndTerminate(t, (short) -1612, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.MainReposPanelHandler");
        }
    };

    /**
     * Panel handler for FTP site specification
     */
    private PanelHandler FtpPanelHandler = new PanelHandler() {
        // Handles the FTP details panel. ChangeButton opens the directory editor; OK copies site,
        // user ID, password, directory and the discovery CD toggle into reposItem, saves site,
        // user and directory for next time, and posts 'ftp' so service() runs the survey.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.FtpPanelHandler.service()");

            need2ndConfirmPanel = false;

            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [FtpPanelHandler.service()] Dispose FTP panel because user has canceled.");
                    // Cancel posts nothing; the flag is what service() checks if an 'ftp' request
                    // still arrives, and it is cleared again on the next accepted OK.
                    isUserCanceledFTP = true;
                    currentPanel = AdvFeaturesPanelHandler;
                    response.dispose();

                } else { // user hit the OK button
                    String command = (String) request.getData("command");
                    Trace.trace(TRACE_MASKF,
                            " [FtpPanelHandler.service()] The selected command button is '" + command + "'");
                    // The FTP panel stays open beneath a ChangeFtpPanel child whose field starts
                    // with the directory currently typed on the FTP panel.
                    if (command.endsWith("ChangeButton")) {
                        Trace.trace(TRACE_MASKF,
                                " [FtpPanelHandler.service()] The User Selected the Change Directory Button");
                        // Set before opening the child so the child's next request is routed to
                        // its own handler.
                        currentPanel = ChangeFTPPanelHandler;
                        ChangeFTPBean changeBean = new ChangeFTPBean();
                        changeBean.setDirectoryEdit((String) request.getData("directory"));
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                "ChangeFtpPanel", changeBean);

                    } else {
                        Trace.trace(TRACE_MASKF,
                                " [FtpPanelHandler.service()] OK Button selected");
                        /*
                         * Get host name and persist
                         */
                        String site = (String) request.getData("site");
                        // Site, user, password and directory are stored on reposItem exactly as
                        // typed; no format check is made in this handler.
                        reposItem.setLocation(site);
                        Trace.trace(TRACE_MASKF,
                                " [FtpPanelHandler.service()] The FTP site is '" + site + "'");

                        /*
                         * Get user ID and persist
                         */
                        String id = (String) request.getData("id");
                        reposItem.setFTPUSER(id);
                        Trace.trace(TRACE_MASKF,
                                " [FtpPanelHandler.service()] The FTP user ID is '" + id + "'");

                        /*
                         * Get password and persist
                         */
                        String ftpPassword = (String) request.getData("password");
                        // The password is stored only on reposItem; it is neither passed to
                        // FtpSiteData nor written to the trace.
                        reposItem.setFTPPW(ftpPassword);

                        /*
                         * Get directory and persist
                         */
                        String directory = (String) request.getData("directory");
                        reposItem.setDirPath(directory);
                        Trace.trace(TRACE_MASKF,
                                " [FtpPanelHandler.service()] The FTP directory is '" + directory + "'");

                        // A fresh instance is asked for existing site data; when none comes back a
                        // new empty instance is used, and either way the new site, user and
                        // directory are stored through it for getFtpBean to prefill next time.
                        FtpSiteData siteData = new FtpSiteData().getSiteData();
                        if (siteData == null) {
                            siteData = new FtpSiteData();
                        }
                        siteData.setSiteData(site, id, directory);

                        // The panel must send a Boolean under 'toggle'; any other type throws a
                        // ClassCastException that ends in the catch below with code -1610.
                        Boolean discoveryCd = (Boolean) request.getData("toggle");
                        reposItem.setDiscoveryCD(discoveryCd);
                        Trace.trace(TRACE_MASKF,
                                " [FtpPanelHandler.service()] The Discovery CD toggle status is: " + discoveryCd);
                        boolean proceed = true;

                        if (proceed) {
                            isUserCanceledFTP = false;

                            // Refresh the initial panel by posting a message.
                            // The message must be sent after the dispose is processed and this panel is
                            // redisplayed.
                            PanelTaskletRequest message = new PanelTaskletRequest();
                            // The 'ftp' request reaches service(), which starts the survey because
                            // isUserCanceledFTP was cleared just above.
                            message.setData("ftp", "ftp");
                            try {
                                postRequest(
                                        "AdvFeaturesPanel", message);
                            } catch (TaskletException e) {
                                logException(e);
                            }
                            currentPanel = AdvFeaturesPanelHandler;
                            // The main handler is made current before dispose so later main panel
                            // actions are routed to it.
                            response.dispose();
                        } else {
                            Trace.trace(TRACE_MASKF,
                                    "Information provided not correct, have them try again (no action)");
                            response.noAction();
                        }
                    }
                }
            } catch (Throwable t) {
                displayErrorAndTerminate(t, (short) -1610, response);
            }

            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.FtpPanelHandler.service()");
        }
    };

    /**
     * Panel handler for Change FTP site request
     */
    private PanelHandler ChangeFTPPanelHandler = new PanelHandler() {
        // Handles the directory editor opened from the FTP panel. Cancel returns to the FTP
        // handler; OK stores the entered text and posts 'refresh' to FtpPanel so service() updates
        // that panel with it; any other command resets the editor to defaultPath.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ChangeFTPPanelHandler.service()");

            need2ndConfirmPanel = false;
            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [ChangeFTPPanelHandler.service()] Dispose the panel and return to the main FTP Panel");
                    // Returning to the FTP handler, not the main one, because the FTP panel is
                    // still open under this child.
                    currentPanel = FtpPanelHandler;
                    response.dispose();

                } else { // user hit the OK button
                    String command = (String) request.getData("command");
                    Trace.trace(TRACE_MASKF,
                            " [ChangeFTPPanelHandler.service()] The selected command button is '" + command + "'");
                    if (command.endsWith("OKButton")) {
                        Trace.trace(TRACE_MASKF,
                                " [ChangeFTPPanelHandler.service()] The User Selected the OK Button");
                        // The entered text is kept in changedFtpSite without any check; service()
                        // pushes it into the FTP panel when the 'refresh' request arrives.
                        changedFtpSite = (String) request.getData("field");
                        Trace.trace(TRACE_MASKF,
                                " [ChangeFTPPanelHandler.service()] The FTP address entered is: '" + changedFtpSite + "'");
                        boolean proceed = true;

                        if (proceed) {
                            Trace.trace(TRACE_MASKF,
                                    " [ChangeFTPPanelHandler.service()] A valid address provided, proceed.  Dispose this panel.");

                            // Refresh the selected panel by posting a message.
                            // The message must be sent after the dispose is processed and this panel is
                            // redisplayed.
                            PanelTaskletRequest message = new PanelTaskletRequest();
                            message.setData("refresh", "refresh");
                            try {
                                postRequest(
                                        "FtpPanel", message);
                            } catch (TaskletException e) {
                            }
                            // The FTP handler becomes current again so the FTP panel's next OK or
                            // cancel is routed correctly.
                            currentPanel = FtpPanelHandler;
                            response.dispose();
                        } else {
                            Trace.trace(TRACE_MASKF,
                                    " [ChangeFTPPanelHandler.service()] Address provided not valid; have user try again (no action)");
                            response.noAction();
                        }
                    } else { // redisplay the default directory
                        // defaultPath holds what getFtpBean found when the FTP panel opened, or an
                        // empty string if that lookup failed.
                        response.update(defaultPath);
                    }
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1611.
                displayErrorAndTerminate(t, (short) -1611, response);
            }

            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ChangeFTPPanelHandler.service()");
        }
    };

    /**
     * Panel handler for the Retrieve request
     */
    private PanelHandler RetrievePanelHandler = new PanelHandler() {
        // Handles the retrieve panel. The drive choice sets driveToCopyTo to 1 (copy to the
        // internal drive) or 2 (export to media), the level choice sets levelTypeSelection to 1
        // (latest concurrent) or 2 (latest even if disruptive), then component lists are built and
        // the confirm panel opens.
        public void service(final PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.RetrievePanelHandler.service()");

            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [RetrievePanelHandler.service()] Dispose the panel and return to AdvancedFeatures Panel");
                    currentPanel = AdvFeaturesPanelHandler;
                    response.dispose();

                } else { // user hit OK and needs to acknowledge confirmation box
                    Trace.trace(TRACE_MASKF, "OK button selected");
                    String driveSelection = (String) request.getData("button");
                    String levelTypeSelectionButton = (String) request.getData("addtlButton");
                    Trace.trace(TRACE_MASKF,
                            " [RetrievePanelHandler.service()] The Drive selection is '" + driveSelection + "'");
                    Trace.trace(TRACE_MASKF,
                            " [RetrievePanelHandler.service()] The Level Type selection is '" + levelTypeSelectionButton + "'");
                    //We need to make sure that the repository is not the same place as the export destination
                    boolean proceed = true;

                    // Only HardDriveItem copies to the internal drive; every other drive selection
                    // is treated as export.
                    if (driveSelection.endsWith("HardDriveItem")) {
                        // copying to internal drive (applied) for later activation
                        Trace.trace(TRACE_MASKF,
                                " [RetrievePanelHandler.service()] User selected Hard Drive as the drive to copy to.");
                        driveToCopyTo = 1;
                    } else {
                        // Export to a media of some sort
                        Trace.trace(TRACE_MASKF,
                                " [RetrievePanelHandler.service()] User selected Media as the location to copy to. This is EXPORT.");
                        driveToCopyTo = 2;
                        // The export destination is created with type code 1, the same code the
                        // repository panel uses for MediaItem.
                        exportDestRepos = initDestRepositoryItem(1);
                        // When the source is also a media item at the same location, export would
                        // copy onto itself, so UPD0194 is shown and the panel stays open; other
                        // source types skip the comparison.
                        if (reposItem.getReposType() == 1) {
                            String destLocation = exportDestRepos.getLocation();
                            if (reposItem.getLocation().equals(destLocation)) {
                                proceed = false;
                                Trace.trace(TRACE_MASKF, "Same repository specified for source and destination.");
                                showMessage("UPD8001", "UPD0194");
                                response.noAction();
                            }
                        }
                    }
                    if (proceed) {
                        // Only LatestConItem gives 1; any other value, including unexpected ones,
                        // gives 2.
                        if (levelTypeSelectionButton.endsWith("LatestConItem")) {
                            Trace.trace(TRACE_MASKF,
                                    " [RetrievePanelHandler.service()] User selected to retrieve the latest concurrent updates.");
                            levelTypeSelection = 1; // LATEST
                        } else { // Latest even if disruptive
                            Trace.trace(TRACE_MASKF,
                                    " [RetrievePanelHandler.service()] User selected to retrieve the latest updates, even if they are disruptive");
                            levelTypeSelection = 2; // LATEST_DISRUPTIVE
                        }

                        /*
                         * Get the confirmation and the user's desired responses properly set up
                         */
                        buildComponentLists();
                        //Go to confirm panel
                        returnFromConfirm = RetrievePanelHandler;

                        /*
                         * Set up confirmation panel
                         */
                        ConfirmBean bean = getConfirmBean();
                        // The confirmation text depends on the concurrency status only
                        // when copying to the internal drive.
                        LocalizableText confirmMsg;
                        // Export accepts any level, so its text ignores concurrency. For the
                        // internal drive, status 1 shows the no-applicable text and disables OK,
                        // status 3 or 4 shows the plain changes text, and any other status shows
                        // the concurrent changes text.
                        if (driveToCopyTo != 1) { // copy to media, accept any level
                            confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "CONFIRM_ADV_RETRIEVE_CHANGES");

                        } else {
                            // combinedConcurrencyInfo was computed by combineConcurrencyInfo(1)
                            // during the survey that opened this panel, so it covers all targets.
                            switch (combinedConcurrencyInfo
                                    .getCecPowerConcurrencyStatus()) {
                            case 1:
                                confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                        "CONFIRM_ADV_RETRIEVE_NO_APPLICABLE");
                                bean.setOkButtonStatus(false);
                                break;
                            case 3:
                            case 4:
                                confirmMsg = new LocalizableText(
                                        "com.ibm.hsc.common.bundles.UpdatesBundle",
                                        "CONFIRM_ADV_RETRIEVE_CHANGES");
                                break;
                            default:
                                Trace.trace(TRACE_MASKF,
                                        " [RetrievePanelHandler.service()] Selected updates are concurrent.");
                                confirmMsg = new LocalizableText(
                                        "com.ibm.hsc.common.bundles.UpdatesBundle",
                                        "CONFIRM_ADV_RETRIEVE_CONCURRENT_CHANGES");
                                break;
                            }
                        }
                        // Exactly one of the texts above is chosen on every path, so confirmMsg is
                        // never null here.
                        bean.setMsgOutput(confirmMsg.toString());

                        // Applied to every retrieve confirmation, whichever text was chosen.
                        bean.setHideEverythingFlag(true);

                        /*
                         * Go to the confirm panel; the panel handler for confirm will handle the
                         * operation
                         */
                        Trace.trace(TRACE_MASKF,
                                " [RetrievePanelHandler.service()] Go to the confirm panel");
                        // returnFromConfirm was set to this handler above, so cancelling the
                        // confirm panel comes back to the retrieve panel.
                        currentPanel = ConfirmPanelHandler;
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                "ConfirmPanel", bean);
                    }
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1590.
                displayErrorAndTerminate(t, (short) -1590, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.RetrievePanelHandler.service()");
        }
    };

    /**
     * Panel handler for the Implied Retrieve request
     */
    private PanelHandler ImpliedRetrievePanelHandler = new PanelHandler() {
        // Handles the install and activate options panel. The accept option sets autoAccept;
        // SpecificItem opens the per-component level table, LatestItem goes to a concurrent
        // confirmation, and any other choice follows the disruptive route through the install type
        // panel, the disruptive finish or a concurrent confirmation, depending on options and
        // concurrency status.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ImpliedRetrievePanelHandler.service()");

            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [ImpliedRetrievePanelHandler.service()] Dispose the panel and return to AdvancedFeatures Panel");
                    currentPanel = AdvFeaturesPanelHandler;
                    response.dispose();

                } else { // user hit OK and needs to acknowledge confirmation box
                    Trace.trace(TRACE_MASKF, " [ImpliedRetrievePanelHandler.service()] OK button selected");
                    // Concurrent activation type is the starting point; only the disruptive branch
                    // below changes it to 3.
                    currentCecPowerActType = 1;
                    String levelType = (String) request.getData("button");
                    String acceptOption = (String) request.getData("addtlButton");
                    Trace.trace(TRACE_MASKF,
                            " [ImpliedRetrievePanelHandler.service()] The Level type selection is '" + levelType + "'");
                    Trace.trace(TRACE_MASKF,
                            " [ImpliedRetrievePanelHandler.service()] The Accept option selection is '" + acceptOption + "'");

                    // Only NotAutoItem turns auto-accept off; any other value turns it on.
                    if (acceptOption.endsWith("NotAutoItem")) {
                        autoAccept = false;
                    } else { // auto accept
                        autoAccept = true;
                    }

                    if (levelType.endsWith("SpecificItem")) {
                        // Building the list on the current System
                        Trace.trace(TRACE_MASKF,
                                " [ImpliedRetrievePanelHandler.service()] User selected the Specific levels option");
                        // Specific levels: the table is built from the first target's components,
                        // and the bean is given the rows only when at least one exists, otherwise
                        // it keeps its own default list.
                        levelTypeSelection = 3;
                        currentPanel = ChangeLevelsPanelHandler;
                        ChangeLevelsBean changeLevelsBean = new ChangeLevelsBean();
                        changeLevelTable = getChangeLevelTableData();
                        if (changeLevelTable.size() > 0) {
                            changeLevelsBean.setChangeLevelTableList(changeLevelTable);
                        }
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                "ChangeLevelsPanel", changeLevelsBean);

                    } else if (levelType.endsWith("LatestItem")) {
                        Trace.trace(TRACE_MASKF,
                                " [ImpliedRetrievePanelHandler.service()] The Lastest Concurent option was selected");
                        levelTypeSelection = 1; // LATEST
                        // Levels are gathered first so repositoryLevels and allowDeferred reflect
                        // the latest concurrent choice before the confirm panel opens.
                        getRepositoryLevels();
                        // displayLicenseRequested stays 0 when no license is shown, which lets the
                        // confirm panel open for status 1 even though no license was accepted.
                        int displayLicenseRequested = 0;
                        boolean licenseAgreementAccepted = false;

                        // Always confirm before proceeding.
                        returnFromConfirm = ImpliedRetrievePanelHandler;
                        /*
                         * Set up confirmation panel
                         */
                        ConfirmBean bean = getConfirmBean();
                        // Status 1 gets the no-applicable text with OK disabled and skips the
                        // license; any other status builds the component lists, adds the terminal
                        // and hands-off notes, and shows the license.
                        if (combinedConcurrencyInfo
                                .getCecPowerConcurrencyStatus() != 1) {
                            Trace.trace(TRACE_MASKF,
                                    " [ImpliedRetrievePanelHandler.service()] Selected updates are concurrent.");
                            buildComponentLists();
                            LocalizableText confirmMsg = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "CONFIRM_ADV_INSTALL_CONCURRENT");
                            bean.setMsgOutput(confirmMsg.toString());
                            LocalizableText messageOutput2 = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "VTERM_MESSAGE");
                            bean.setMsgOutput2(messageOutput2.toString());
                            bean.setHideMsgOutput2Flag(false);
                            LocalizableText messageOutput3 = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "HANDSOFF_MESSAGE");
                            bean.setMsgOutput3(messageOutput3.toString());
                            bean.setHideMsgOutput3Flag(false);

                            displayLicenseRequested = 1;
                            // The license is shown before the confirm panel; its result decides
                            // between opening that panel and ending the task.
                            licenseAgreementAccepted = displayLicenseAgreement();

                        } else {
                            LocalizableText confirmMsg = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "CONFIRM_ADV_INSTALL_NO_APPLICABLE");
                            bean.setMsgOutput(confirmMsg.toString());
                            bean.setOkButtonStatus(false);
                        }

                        if (displayLicenseRequested == 0 || licenseAgreementAccepted) {
                            Trace.trace(TRACE_MASKF,
                                    " [ImpliedRetrievePanelHandler.service()] License accepted. Go to the confirm panel");
                            currentPanel = ConfirmPanelHandler;
                            response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                    "ConfirmPanel", bean);

                        } else {  // user didn't accept license; terminate
                            Trace.trace(TRACE_MASKT,
                                    " [ImpliedRetrievePanelHandler.service()] Terminate task because user didn't accept license.");
                            // Declining the license ends the whole task rather than returning to
                            // an earlier panel.
                            response.terminate();
                        }

                    } else { // Latest even disruptive
                        Trace.trace(TRACE_MASKF,
                                " [ImpliedRetrievePanelHandler.service()] The Latest, even if disruptive option was selected");
                        levelTypeSelection = 2; // LATEST_DISRUPTIVE
                        // Activation type 3 is set before the levels are gathered and stays for
                        // the disruptive branches; the concurrent branch below puts it back to 1.
                        currentCecPowerActType = 3;
                        getRepositoryLevels();

                        // When concurrent updating is disabled in savedDisabledOptions,
                        // concurrency status is not consulted and the disruptive finish runs
                        // directly, with this handler as the confirm return point.
                        if (isConcurrentUpdatingOptionDisabled(savedDisabledOptions)) {
                            returnFromConfirm = ImpliedRetrievePanelHandler;
                            finishDisruptiveInstallAndActivate(response);
                        } else {

                            // Status 3 or 4 marks disruptive changes: with auto-accept the user
                            // picks the install type, otherwise the disruptive finish runs. Every
                            // other status takes the same concurrent confirmation as the
                            // LatestItem branch.
                            switch (combinedConcurrencyInfo
                                    .getCecPowerConcurrencyStatus()) {
                                case 3:
                                case 4:
                                    if (autoAccept) {
                                        Trace.trace(TRACE_MASKF,
                                                " [ImpliedRetrievePanelHandler.service()] Selected updates include disruptive changes; 'auto accept' selected.");
                                        /*
                                         * Set up the install type panel
                                         */
                                        InstallTypeBean bean = new InstallTypeBean();
                                        // allowDeferred was just recomputed by
                                        // getRepositoryLevels; it is false when any component must
                                        // commit its new level, and the install type panel then
                                        // withholds the deferred choice.
                                        bean.setDeferredAllowed(allowDeferred);

                                        /*
                                         * Go to the install type panel
                                         */
                                        currentPanel = InstallTypePanelHandler;
                                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                                "InstallTypePanel", bean);

                                    } else { // don't auto accept changes
                                        Trace.trace(TRACE_MASKF,
                                                " [ImpliedRetrievePanelHandler.service()] Selected updates include disruptive changes; 'don't auto accept' selected.");
                                        returnFromConfirm = ImpliedRetrievePanelHandler;
                                        // Without auto-accept there is no install type choice;
                                        // activation type 3, set above, is used.
                                        finishDisruptiveInstallAndActivate(response);
                                    }
                                    break;
                                default: { // no disruptive changes
                                    int displayLicenseRequested = 0;
                                    boolean licenseAgreementAccepted = false;

                                    // Always confirm before proceeding.
                                    returnFromConfirm = ImpliedRetrievePanelHandler;
                                    /*
                                     * Set up confirmation panel
                                     */
                                    ConfirmBean bean = getConfirmBean();
                                    if (combinedConcurrencyInfo
                                            .getCecPowerConcurrencyStatus() != 1) {
                                        Trace.trace(TRACE_MASKF,
                                                " [ImpliedRetrievePanelHandler.service()] Selected updates are concurrent.");
                                        // Concurrent confirmation here resets the activation type
                                        // from 3 back to 1 before the component lists are built
                                        // with it.
                                        currentCecPowerActType = 1;
                                        buildComponentLists();
                                        LocalizableText confirmMsg = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "CONFIRM_ADV_INSTALL_CONCURRENT");
                                        bean.setMsgOutput(confirmMsg.toString());
                                        LocalizableText messageOutput2 = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "VTERM_MESSAGE");
                                        bean.setMsgOutput2(messageOutput2.toString());
                                        bean.setHideMsgOutput2Flag(false);
                                        LocalizableText messageOutput3 = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "HANDSOFF_MESSAGE");
                                        bean.setMsgOutput3(messageOutput3.toString());
                                        bean.setHideMsgOutput3Flag(false);

                                        displayLicenseRequested = 1;
                                        licenseAgreementAccepted = displayLicenseAgreement();

                                    } else {
                                        LocalizableText confirmMsg = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "CONFIRM_ADV_INSTALL_NO_APPLICABLE");
                                        bean.setMsgOutput(confirmMsg.toString());
                                        bean.setOkButtonStatus(false);
                                    }

                                    if (displayLicenseRequested == 0 || licenseAgreementAccepted) {
                                        Trace.trace(TRACE_MASKF,
                                                " [ImpliedRetrievePanelHandler.service()] License accepted. Go to the confirm panel");
                                        currentPanel = ConfirmPanelHandler;
                                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                                "ConfirmPanel", bean);

                                    } else {  // user did not accept license terms
                                        Trace.trace(TRACE_MASKT,
                                                " [ImpliedRetrievePanelHandler.service()] Terminate task because user didn't accept license.");
                                        // Declining the license ends the task here as well.
                                        response.terminate();
                                    }

                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1589.
                displayErrorAndTerminate(t, (short) -1589, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ImpliedRetrievePanelHandler.service()");
        }
    };

    /**
     * Panel handler for the Change Levels request
     */
    private PanelHandler ChangeLevelsPanelHandler = new PanelHandler() {
        // Handles the specific levels table. ViewLevelsButton shows cover letter text for the
        // selected row, ChangeLevelButton opens the level chooser, OKButton checks the chosen
        // levels and continues like the implied retrieve panel, and RemActItem sends the user back
        // to the main panel with Remove and Activate selected.
        @SuppressWarnings("null")
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ChangeLevelsPanelHandler.service()");

            need2ndConfirmPanel = false;
            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    // Cancel drops the table and its component list, so a later SpecificItem
                    // choice rebuilds both from the targets.
                    changeLevelTable = null;
                    changeLevelTableComponents = null;
                    Trace.trace(TRACE_MASKF,
                            " [ChangeLevelsPanelHandler.service()] Dispose the panel and return to Implied Retrieve Panel");
                    currentPanel = ImpliedRetrievePanelHandler;
                    response.dispose();

                } else { // user hit OK and needs to acknowledge confirmation box
                    String command = (String) request.getData("command");
                    Trace.trace(TRACE_MASKF,
                            " [ChangeLevelsPanelHandler.service()] The Button Command is '" + command + "'");

                    if (command.endsWith("ViewLevelsButton")) {
                        Trace.trace(TRACE_MASKF,
                                " [ChangeLevelsPanelHandler.service()] User wants to view cover letter information.");
                        // tableSelection indexes both changeLevelTableComponents and
                        // changeLevelTable, which getChangeLevelTableData builds in the same
                        // order.
                        int tableRow = ((Integer) request.getData("tableSelection")).intValue();
                        PIUpdateableComponent component = (PIUpdateableComponent) changeLevelTableComponents.get(tableRow);
                        Object[] data = (Object[]) changeLevelTable.get(tableRow);
                        boolean showCoverLetter = true;
                        // Column 3 holds the selected level; -1 means no newer level was chosen,
                        // so there is no cover letter to show.
                        Integer lvlOnRepos = (Integer) data[3];
                        if (lvlOnRepos.intValue() == -1) {
                            showCoverLetter = false;
                        }
                        //If there are no applicable fixes, then popup a message
                        if (showCoverLetter) {
                            // The range runs from one above the lower of the two levels to the
                            // higher one. Example: applied 5 and selected 8 give 6 - 8; applied 8
                            // and selected 5 also give 6 - 8. If both are equal, say 6, start
                            // becomes 7 and end 6, and no cover letter entry falls inside.
                            int startLevel = 0;
                            int endLevel = 0;
                            int committedLvl = component.getAppliedLevel();

                            if (lvlOnRepos.intValue() > committedLvl) {
                                startLevel = committedLvl + 1;
                                endLevel = lvlOnRepos.intValue();
                            } else {
                                startLevel = lvlOnRepos.intValue() + 1;
                                endLevel = committedLvl;
                            }
                            Trace.trace(TRACE_MASKF,
                                    " [ChangeLevelsPanelHandler.service()] Cover letter showCoverLetter:[" + showCoverLetter + "] start:[" + startLevel + "] end:[" + endLevel + "]");

                            // The busy dialog covers the repository access below and is closed
                            // just before the details panel opens.
                            showBusyDialog(
                                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                            "CHANGE_INT_CODE_TITLE"),
                                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                            "PLEASE_WAIT"));

                            FixDetailsBean fixDetailsBean = new FixDetailsBean();
                            // Column 1 of the row is the component name shown as the type.
                            fixDetailsBean.setTypeOutput((String) data[1]);
                            // Equal ends print as one number, for example 6; otherwise they print
                            // as a range such as 6 - 8.
                            fixDetailsBean.setLevelsOutput(
                                    (startLevel == endLevel ? Integer.toString(startLevel)
                                            : Integer.toString(startLevel) + " - "
                                                    + Integer.toString(endLevel)));

                            // reposItem is prepared only for the cover letter read and released
                            // right after it.
                            reposItem.prepare();
                            // This allows us to get the cover letter information from the repository
                            List coverLetterInfo = component.getStagableCoverLetterInfo(lvlOnRepos.intValue());
                            reposItem.release();

                            String coverOutput = "";
                            // An empty result shows COVER_LETTER_READ_FAILURE with the selected
                            // level as its argument in place of fix text.
                            if (coverLetterInfo.isEmpty()) {
                                Integer[] args = new Integer[1];
                                args[0] = lvlOnRepos;
                                LocalizableText coverMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                        "COVER_LETTER_READ_FAILURE", args);
                                coverOutput = coverMsg.toString();
                            }

                            // Entries inside [start, end] are appended in list order, and the loop
                            // stops at the first entry at or above end, so entries after that
                            // point are never read.
                            for (int idx = 0; idx < coverLetterInfo.size(); idx++) {
                                CoverLetterInformation info = (CoverLetterInformation) coverLetterInfo.get(idx);
                                int level = info.getLevel();
                                if ((startLevel <= level) && (level <= endLevel)) {
                                    coverOutput += info.getFixInformation().toString();
                                }
                                if (level >= endLevel) {
                                    break;
                                }
                            }
                            fixDetailsBean.setCoverOutput(coverOutput);
                            // The additional levels area of the details panel is hidden for cover
                            // letter views.
                            fixDetailsBean.setHideAddtlLevelsFlag(true);

                            destroyBusyDialog();
                            currentPanel = FixDetailsPanelHandler;
                            response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                    "FixDetailsPanel", fixDetailsBean);

                        } else {
                            Trace.trace(TRACE_MASKF,
                                    " [ChangeLevelsPanelHandler.service()] No applicable cover letter information is available.");
                            // UPD0013 is shown and the table stays open when the selected row has
                            // no level.
                            showMessage("UPD8001", "UPD0013");
                            response.noAction();
                        }
                    } else if (command.endsWith("ChangeLevelButton")) {
                        Trace.trace(TRACE_MASKF,
                                " [ChangeLevelsPanelHandler.service()] The change level button was selected");

                        // Remembered for SelectChangeLevelPanelHandler, which writes the chosen
                        // level back into this row and every row with the same EC number.
                        changeLevelTableIndex =
                                ((Integer) request.getData("tableSelection")).intValue();
                        levelsOnRepository = ((PIUpdateableComponent) changeLevelTableComponents.get(
                                changeLevelTableIndex)).getUpdateCollections();
                        // An empty result is replaced by a new list; a non-empty list returned by
                        // the component is appended to directly.
                        if (levelsOnRepository.size() == 0) {
                            levelsOnRepository = new ArrayList();
                        }
                        // -1 is always the last choice, letting the user pick no level for this
                        // component.
                        levelsOnRepository.add(new Integer(-1));

                        //Going to the select change level panel
                        SelectChangeLevelBean selectChangeLevelBean = new SelectChangeLevelBean();
                        selectChangeLevelBean.setSelectChangeLevelTableList(levelsOnRepository);
                        currentPanel = SelectChangeLevelPanelHandler;
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                "SelectChangeLevelPanel", selectChangeLevelBean);

                    } else if (command.endsWith("OKButton")) {
                        Trace.trace(TRACE_MASKF,
                                " [ChangeLevelsPanelHandler.service()] OK Button selected");

                        // changingLICCollision starts true and stays true only while every row's
                        // selected level equals that component's non-disruptive reject level; the
                        // loop stops at the first row that differs or has -1. Example: levels 7
                        // and 9 with reject levels 7 and 9 keep it true; a row at -1 makes it
                        // false.
                        boolean changingLICCollision = true;
                        int componentIndex = -1;
                        int rejectLevel = -1;
                        PIUpdateableComponent component = null;
                        Object[] changeLevelTableRow = null;
                        for (int index = 0; (index < changeLevelTableComponents.size())
                                && (changingLICCollision == true); index++) {
                            component = (PIUpdateableComponent) changeLevelTableComponents.get(index);
                            changeLevelTableRow = (Object[]) changeLevelTable.get(index);
                            int stagableLevel = ((Integer) changeLevelTableRow[3]).intValue();

                            if (stagableLevel != -1) {
                                rejectLevel = component.getNonDisruptiveRejectLevel();
                                if (stagableLevel == rejectLevel) {
                                    Trace.trace(TRACE_MASKF,
                                            " [ChangeLevelsPanelHandler.service()] Can be done concurrently."
                                                    + " Selected Level:" + stagableLevel
                                                    + " Reject Level: " + rejectLevel);
                                } else {
                                    Trace.trace(TRACE_MASKF,
                                            " [ChangeLevelsPanelHandler.service()] Disruptive."
                                                    + " Selected Level:" + stagableLevel
                                                    + " Reject Level: " + rejectLevel);
                                    changingLICCollision = false;
                                }
                            } else {
                                Trace.trace(TRACE_MASKF,
                                        " [ChangeLevelsPanelHandler.service()] No level selected."
                                                + " Selected Level:" + stagableLevel);
                                changingLICCollision = false;
                            }
                        }

                        // Get the button output text
                        LocalizableText okButtonText = new LocalizableText(
                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                "CONTINUE_BUTTON");
                        LocalizableText switchToDisruptiveButtonText = new LocalizableText(
                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                "SWITCH_TO_REMOVE_AND_ACTIVATE_BUTTON");

                        LocalizableText[] msgBoxButtons = null;
                        LocalizableText msgBoxResult = null;

                        // When it stays true, warning UPD0121 offers Continue or switching to
                        // Remove and Activate, with default button 1; otherwise the result is
                        // treated as Continue without asking.
                        if (changingLICCollision == true) {
                            int defaultButton = 1;
                            msgBoxButtons = new LocalizableText[] { okButtonText, switchToDisruptiveButtonText };
                            // Display the message
                            msgBoxResult = showMessageBox(
                                    true,
                                    new LocalizableText(
                                            "com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                            "UPD8008"),
                                    new MessageText(
                                            "com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                            "UPD0121"),
                                    "HSCF0121W",
                                    MsgType.WARNING_MESSAGE,
                                    msgBoxButtons,
                                    defaultButton);
                        } else {
                            msgBoxResult = okButtonText; // No Disruptive LIC found so treat as Continue Button is hit.
                        }

                        // The result is compared with equals against the LocalizableText objects
                        // passed as buttons.
                        if (msgBoxResult.equals(okButtonText)) {
                            Trace.trace(TRACE_MASKF,
                                    " [ChangeLevelsPanelHandler.service()] Continue Task");

                            // Code 8 builds specificLevelMap from column 3 of the table before
                            // concurrency is computed; getRepositoryLevels then uses that map
                            // because levelTypeSelection is 3.
                            combineConcurrencyInfo(8);
                            getRepositoryLevels();

                            // Status 3 or 4 with auto-accept opens the install type panel; without
                            // auto-accept it forces activation type 3 and runs the disruptive
                            // finish with this handler as the confirm return point. Other statuses
                            // get the concurrent confirmation, or the no-applicable text with OK
                            // disabled for status 1.
                            switch (combinedConcurrencyInfo
                                    .getCecPowerConcurrencyStatus()) {
                                case 3:
                                case 4:
                                    if (autoAccept) {
                                        Trace.trace(TRACE_MASKF,
                                                " [ChangeLevelsPanelHandler.service()] Selected updates include disruptive changes; 'auto accept' selected.");
                                        /*
                                         * Set up the install type panel
                                         */
                                        InstallTypeBean bean = new InstallTypeBean();
                                        // allowDeferred was just recomputed by getRepositoryLevels
                                        // for the selected specific levels.
                                        bean.setDeferredAllowed(allowDeferred);

                                        /*
                                         * Go to the install type panel
                                         */
                                        currentPanel = InstallTypePanelHandler;
                                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                                "InstallTypePanel", bean);

                                    } else { // don't auto accept changes
                                        Trace.trace(TRACE_MASKF,
                                                " [ChangeLevelsPanelHandler.service()] Selected updates include disruptive changes; 'don't auto accept' selected.");
                                        currentCecPowerActType = 3;
                                        returnFromConfirm = ChangeLevelsPanelHandler;
                                        finishDisruptiveInstallAndActivate(response);
                                    }
                                    break;
                                default: { // no disruptive changes
                                    int displayLicenseRequested = 0;
                                    boolean licenseAgreementAccepted = false;

                                    // Always confirm before proceeding.
                                    returnFromConfirm = ChangeLevelsPanelHandler;
                                    /*
                                     * Set up confirmation panel
                                     */
                                    ConfirmBean bean = getConfirmBean();
                                    if (combinedConcurrencyInfo
                                            .getCecPowerConcurrencyStatus() != 1) {
                                        Trace.trace(TRACE_MASKF,
                                                " [ChangeLevelsPanelHandler.service()] Selected updates are concurrent.");
                                        // A concurrent confirmation always uses activation type 1,
                                        // whatever an earlier path left.
                                        currentCecPowerActType = 1;
                                        buildComponentLists();
                                        LocalizableText confirmMsg = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "CONFIRM_ADV_INSTALL_CONCURRENT");
                                        bean.setMsgOutput(confirmMsg.toString());
                                        LocalizableText messageOutput2 = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "VTERM_MESSAGE");
                                        bean.setMsgOutput2(messageOutput2.toString());
                                        bean.setHideMsgOutput2Flag(false);
                                        LocalizableText messageOutput3 = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "HANDSOFF_MESSAGE");
                                        bean.setMsgOutput3(messageOutput3.toString());
                                        bean.setHideMsgOutput3Flag(false);

                                        displayLicenseRequested = 1;
                                        licenseAgreementAccepted = displayLicenseAgreement();

                                    } else {
                                        LocalizableText confirmMsg = new LocalizableText(
                                                "com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "CONFIRM_ADV_INSTALL_NO_APPLICABLE");
                                        bean.setMsgOutput(confirmMsg.toString());
                                        bean.setOkButtonStatus(false);
                                    }

                                    if (displayLicenseRequested == 0 || licenseAgreementAccepted) {
                                        Trace.trace(TRACE_MASKF,
                                                " [ChangeLevelsPanelHandler.service()] License accepted. Go to the confirm panel");
                                        currentPanel = ConfirmPanelHandler;
                                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                                "ConfirmPanel", bean);

                                    } else {  // user did not accept license terms
                                        Trace.trace(TRACE_MASKT,
                                                " [ChangeLevelsPanelHandler.service()] Terminate task because user didn't accept license.");
                                        // Declining the license ends the task.
                                        response.terminate();
                                    }

                                    break;
                                }
                            }

                        } else if (msgBoxResult.equals(switchToDisruptiveButtonText)) {
                            Trace.trace(TRACE_MASKF,
                                    " [ChangeLevelsPanelHandler.service()] Switch to Remove and Activate Task.");

                            // Refresh the main panel by posting a message.
                            // The message must be sent after the dispose is processed and this panel is
                            // redisplayed.
                            PanelTaskletRequest message = new PanelTaskletRequest();
                            message.setData("command", "RemActItem");
                            try {
                                postRequest(
                                        "ChangeLevelsPanel", message);
                            } catch (TaskletException e) {
                                logException(e);
                            }
                            response.update("AdvFeaturesPanel", "RemActItem");

                        } else {
                            // Unknown result from the message box
                            Trace.trace(TRACE_MASKF,
                                    " [ChangeLevelsPanelHandler.service()] Unknown Message Button:" + msgBoxResult);
                            // Any other result redisplays the level table.
                            response.noAction(); // Redisplay Change Lvls panel.
                        }

                    } else if (command.endsWith("RemActItem")) {
                        Trace.trace(TRACE_MASKF,
                                " [ChangeLevelsPanelHandler.service()] Remove and Activate Command after Response Update.");

                        // Refresh the main panel by posting a message.
                        // The message must be sent after the dispose is processed and this panel is
                        // redisplayed.
                        PanelTaskletRequest message = new PanelTaskletRequest();
                        message.setData("command", "RemActItem");
                        message.setData("button", "RemActItem");
                        try {
                            postRequest(
                                    "AdvFeaturesPanel", message);
                        } catch (TaskletException e) {
                            logException(e);
                        }

                        // Back up to the initial panel to refresh it.
                        currentPanel = AdvFeaturesPanelHandler;
                        // The dispose names ImpliedRetrievePanel, the panel that opened this
                        // table; the main handler was made current just before.
                        response.dispose("ImpliedRetrievePanel");

                    } else {   // Unknown request from UI
                        Trace.trace(TRACE_MASKT,
                                " [ChangeLevelsPanelHandler.service()] Unknown Button Command: " + command);
                        // Unknown commands leave the table as it is.
                        response.noAction();
                    }
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1588.
                displayErrorAndTerminate(t, (short) -1588, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ChangeLevelsPanelHandler.service()");
        }
    };

    /**
     * Panel handler for the Select Change Level request
     */
    private PanelHandler SelectChangeLevelPanelHandler = new PanelHandler() {
        // Handles the level chooser: the chosen level is written into column 3 of every row whose
        // EC number matches the edited row, then 'level' is posted so service() refreshes
        // ChangeLevelsPanel with the edited table.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.SelectChangeLevelPanelHandler.service()");

            need2ndConfirmPanel = false;
            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [SelectChangeLevelPanelHandler.service()] Dispose the panel and return to Change Levels Panel");
                    currentPanel = ChangeLevelsPanelHandler;
                    response.dispose();

                } else { // user hit OK and needs to acknowledge confirmation box
                    Trace.trace(TRACE_MASKF, " [SelectChangeLevelPanelHandler.service()] OK Button was selected");
                    int stagableLevelIndex = ((Integer) request.getData("tableSelection")).intValue();
                    // Example: rows 0 and 2 share one EC number, row 0 was edited and index 1 is
                    // picked, so both rows get levelsOnRepository entry 1; rows with other EC
                    // numbers are untouched.
                    String ec = (String) ((Object[]) changeLevelTable.get(changeLevelTableIndex))[0];
                    Object[] data;
                    for (int index = 0; index < changeLevelTable.size(); index++) {
                        data = (Object[]) changeLevelTable.get(index);
                        if (((String) data[0]).equals(ec)) {
                            // Rows are edited in place, and set() stores the same array back at
                            // its index.
                            data[3] = (Integer) levelsOnRepository.get(stagableLevelIndex);
                            changeLevelTable.set(index, data);
                        }
                    }

                    // Refresh the change levels panel by posting a message.
                    // The message must be sent after the dispose is processed and this panel is
                    // redisplayed.
                    PanelTaskletRequest message = new PanelTaskletRequest();
                    // service() answers a 'level' request by sending changeLevelTable to
                    // ChangeLevelsPanel.
                    message.setData("level", "level");
                    try {
                        postRequest(
                                "ChangeLevelsPanel", message);
                    } catch (TaskletException e) {
                    }
                    currentPanel = ChangeLevelsPanelHandler;
                    // The table handler becomes current again so the table's next command is
                    // routed to it.
                    response.dispose();
                }
            } catch (Throwable t) {
                // Errors in the chooser are reported with code -1587.
                displayErrorAndTerminate(t, (short) -1587, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.SelectChangeLevelPanelHandler.service()");
        }
    };

    /**
     * Panel handler for the install type request
     */
    private PanelHandler InstallTypePanelHandler = new PanelHandler() {
        // Handles the install type choice for disruptive updates. ConcurrentItem means concurrent
        // install with deferred activation (type 2), confirmed after the license; any other choice
        // means disruptive install and activate (type 3) through
        // finishDisruptiveInstallAndActivate.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.InstallTypePanelHandler.service()");

            need2ndConfirmPanel = false;

            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    // Cancel goes back to whichever panel opened this one: the level table when
                    // specific levels were chosen (3), otherwise the implied retrieve panel.
                    if (levelTypeSelection == 3) {
                        Trace.trace(TRACE_MASKF,
                                " [InstallTypePanelHandler.service()] Dispose the panel and return to ChangeLevels Panel");
                        currentPanel = ChangeLevelsPanelHandler;
                    } else {
                        Trace.trace(TRACE_MASKF,
                                " [InstallTypePanelHandler.service()] Dispose the panel and return to ImpliedRetrieve Panel");
                        currentPanel = ImpliedRetrievePanelHandler;
                    }
                    // put us back to where we came from
                    response.dispose();

                } else { // user hit OK
                    Trace.trace(TRACE_MASKF,
                            " [InstallTypePanelHandler.service()] OK Button was selected");
                    String installType = (String) request.getData("button");
                    Trace.trace(TRACE_MASKF,
                            " [InstallTypePanelHandler.service()] The selected installation type is '" + installType + "'");
                    //The confirmation bean
                    returnFromConfirm = InstallTypePanelHandler;
                    ConfirmBean confirmBean = getConfirmBean();
                    if (installType.endsWith("ConcurrentItem")) {
                        Trace.trace(TRACE_MASKF,
                                " [InstallTypePanelHandler.service()] The User wants concurrent install and deferred activate.");
                        // Component lists are built after the activation type is set, so they
                        // match deferred activation.
                        currentCecPowerActType = 2;
                        buildComponentLists();

                        // Always confirm before proceeding.
                        confirmBean.setMsgOutput(
                                (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                        "CONFIRM_ADV_INSTALL_DEFERRED")).toString());

                        // Declining the license ends the task; accepting opens the confirm panel.
                        if (!displayLicenseAgreement()) {
                            Trace.trace(TRACE_MASKT,
                                    " [InstallTypePanelHandler.service()] Terminate task because user didn't accept license.");
                            response.terminate();
                        } else {
                            Trace.trace(TRACE_MASKF,
                                    " [InstallTypePanelHandler.service()] License accepted. Go to the confirm panel");
                            currentPanel = ConfirmPanelHandler;
                            response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                    "ConfirmPanel", confirmBean);
                        }
                    } else {
                        Trace.trace(TRACE_MASKF,
                                " [InstallTypePanelHandler.service()] The User wants disruptive install/activate.");
                        currentCecPowerActType = 3;
                        // The disruptive finish sets need2ndConfirmPanel, which was cleared on
                        // entry to this handler.
                        finishDisruptiveInstallAndActivate(response);
                    }
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1586.
                displayErrorAndTerminate(t, (short) -1586, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.InstallTypePanelHandler.service()");
        }
    };

    /**
     * Panel handler for the Fix Details request
     */
    private PanelHandler FixDetailsPanelHandler = new PanelHandler() {
        // The fix details panel is read-only, so every request, including OK, disposes it and
        // returns to the level table.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.FixDetailsPanelHandler.service()");

            need2ndConfirmPanel = false;

            try {
                Trace.trace(TRACE_MASKF,
                        " [FixDetailsPanelHandler.service()] Dispose the panel and return to the CEC/Power LIC Level Details panel.");
                currentPanel = ChangeLevelsPanelHandler;
                response.dispose();

            } catch (Throwable t) {
                displayErrorAndTerminate(t, (short) -1585, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.FixDetailsPanelHandler.service()");
        }
    };

    /**
     * Panel handler for the confirm request
     */
    private PanelHandler ConfirmPanelHandler = new PanelHandler() {
        // Handles the confirm panel shared by all tracks. ViewLevelsButton shows per-target
        // component levels; any other command runs the operation, after the extra question when
        // need2ndConfirmPanel is set.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.ConfirmPanelHandler.service()");

            try {
                /*
                 * Check if main panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [ConfirmPanelHandler.service()] Dispose the panel and return to the preceding panel.");
                    // Cancel returns to whichever handler the opening path stored in
                    // returnFromConfirm.
                    currentPanel = returnFromConfirm;
                    response.dispose();

                } else { // user hit OK
                    String command = (String) request.getData("command");
                    Trace.trace(TRACE_MASKF,
                            " [ConfirmPanelHandler.service()] The command button selected is: '" + command + "'");
                    if (command.endsWith("ViewLevelsButton")) {
                        Trace.trace(TRACE_MASKF,
                                " [ConfirmPanelHandler.service()] View Levels button was selected");
                        // 'row' is the index getConfirmBean put in column 1, so it indexes
                        // cecConcurrencyInfo directly.
                        int tableRow = ((Integer) request.getData("row")).intValue();
                        LevelDetailsBean levelDetailsBean = new LevelDetailsBean();
                        levelDetailsBean.setTargetOutput(
                                cecConcurrencyInfo[tableRow].getName());

                        // An empty level list leaves the details bean with its default table.
                        List data = getLevelTableData(tableRow);
                        // Testing if table list is not empty
                        if (data.size() > 0) {
                            levelDetailsBean.setLevelTableList(data);
                        }
                        currentPanel = LevelDetailsPanelHandler;
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                "LevelDetailsPanel", levelDetailsBean);
                    } else {
                        Trace.trace(TRACE_MASKF,
                                " [ConfirmPanelHandler.service()] need2ndConfirmPanel=" + need2ndConfirmPanel);
                        // Without the extra question the answer counts as yes.
                        boolean ynResponse = true;
                        if (need2ndConfirmPanel) {
                            ynResponse = isUserContinuingAfterMsg("UPD8020",
                                    "UPD0055",
                                    new String[] { CommonMsgApp.OK_BUTTON.toString(),
                                                   CommonMsgApp.CANCEL_BUTTON.toString() },
                                    new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                            CommonMsgApp.CANCEL_BUTTON });
                        }

                        if (ynResponse) {
                            // Retrieve (track 1) skips frame handling and locks; every other track
                            // handles common frames and takes locks on componentsToUpdate before
                            // the worker starts.
                            if (savedTrack != 1) { // if retrieving, we skip this stuff
                                handleCommonFrames();
                                getFrameLocks(componentsToUpdate);
                            }
                            // The operation itself runs on a worker thread, so this request
                            // returns while it is still running.
                            doTaskletCommand(response);
                        } else {
                            // Declining the extra question returns to the previous panel without
                            // running anything.
                            currentPanel = returnFromConfirm;
                            response.dispose();
                        }
                    }
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1584.
                displayErrorAndTerminate(t, (short) -1584, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.ConfirmPanelHandler.service()");
        }
    };

    /**
     * Panel handler for the Level Details request
     */
    private PanelHandler LevelDetailsPanelHandler = new PanelHandler() {
        // The level details panel is read-only, so any request disposes it and returns to the
        // confirm panel.
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.LevelDetailsPanelHandler.service()");

            need2ndConfirmPanel = false;
            try {
                Trace.trace(TRACE_MASKF,
                        " [LevelDetailsPanelHandler.service()] Dispose the panel and return to the Confirm Panel.");

                currentPanel = ConfirmPanelHandler;
                response.dispose();
            } catch (Throwable t) {
                displayErrorAndTerminate(t, (short) -1583, response);
            }
            Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.LevelDetailsPanelHandler.service()");
        }
    };

    /**
     * This is the one and only service() method for this tasklet. This method is invoked to
     * initialize the tasklet on first start, as well as on all subsequent requests from the client
     * presentation.
     */
    @SuppressWarnings("null")
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.service()");

        try {
            // The initial request resolves targets, reads disabled options from 'redir' and
            // replaces the task bar window with the main panel. Later requests are checked for
            // posted keys in a fixed order (repos, ftp, refresh, adv, level, terminate) and only
            // the first key found is handled before the rest fall through to currentPanel.
            if (request.isInitialRequest()) {
                // Show busy dialog
                showBusyDialog(
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "CHANGE_INT_CODE_TITLE"),
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "PLEASE_WAIT"));
                Trace.trace(TRACE_MASKF, "Initial Request for Advanced Features");

                // Get targetIds out of the task parms
                initialTargets =
                        (ManagedObject[]) getObjectsForIds(
                                getPresentationTaskParms().getTargetIds(),
                                Class.forName("com.ibm.hmc.cv.mom.CvProvidedObject"));
                // A missing 'redir' value means nothing is disabled; a value of another type
                // throws and is reported with code -1592.
                UpdatesRedirectData redirectData = (UpdatesRedirectData) request.getData("redir");
                if (null != redirectData) {
                    savedDisabledOptions = redirectData.getDisabledOptions();

                } else { // got null
                    Trace.trace(TRACE_MASKT, " [AdvFeaturesTasklet.service()] got null for redirect data - assume nothing disabled");
                    savedDisabledOptions = 0; // assume nothing disabled
                }

                // The main handler becomes current before the panel is shown so the first user
                // action is routed to it.
                currentPanel = AdvFeaturesPanelHandler;

                // Define and initialize the beans to be passed to the panels
                AdvFeaturesBean advFeaturesBean = new AdvFeaturesBean();
                advFeaturesBean.setTargetOutput(
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "STANDARD_TARGETING").toString());
                // The bean carries the same disabled options value the handlers test later.
                advFeaturesBean.setDisabledOptions(savedDisabledOptions);

                destroyBusyDialog();

                // Replace the task bar window with the "Advanced Features" window.
                response.replace(
                        "com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "AdvFeaturesPanel",
                        advFeaturesBean);
            } else if (request.getData("repos") != null) {
                //Back from the Specify Repository panel.  Continue on with next step
                if (!isUserCanceledRepos) {
                    Trace.trace(TRACE_MASKF,
                            " [AdvFeaturesTasklet.service()] Back from specify repository panel.  Continue processing.");

                    // Display the FTP panel
                    if (reposItem.getReposType() == 4) {
                        currentPanel = FtpPanelHandler;
                        response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                "FtpPanel", getFtpBean());
                    } else {
                        surveyAndProcessRequest(response);
                    }
                } else {
                    //Back from repository panel. We do nothing and wait for user to pick another action
                    Trace.trace(TRACE_MASKF,
                            " [AdvFeaturesTasklet.service()] Back from specify repository panel.  User canceled.  Wait for user to pick new action.");
                    // After a cancel the main panel stays as it is and waits for another action.
                    response.noAction();
                }
            } else if (request.getData("ftp") != null) {
                //Back from the FTP panel.  Continue on with next step
                if (!isUserCanceledFTP) {
                    Trace.trace(TRACE_MASKF,
                            " [AdvFeaturesTasklet.service()] Back from FTP panel.  Continue with next step.");
                    // The survey uses the FTP details just stored on reposItem.
                    surveyAndProcessRequest(response);
                } else {
                    //Back from FTP panel.  We do nothing and wait for user to pick another action
                    Trace.trace(TRACE_MASKF,
                            " [AdvFeaturesTasklet.service()] Back from FTP panel.  User canceled.  Wait for user to pick new action.");
                    response.noAction();
                }
            } else if (request.getData("refresh") != null) {
                //Send update response to refresh main FTP panel with current directory value
                Trace.trace(TRACE_MASKF,
                        " [AdvFeaturesTasklet.service()] Send update response to refresh main FTP panel with current directory value.");
                // Carries the text ChangeFTPPanelHandler stored into the FTP panel's directory
                // field.
                response.update("FtpPanel", changedFtpSite);
            } else if (((String) request.getData("adv")) != null) {
                //This is where we refresh the initial panel after the operation has finished
                Trace.trace(TRACE_MASKF,
                        " [AdvFeaturesTasklet.service()]  Redisplay the main Advanced Features panel.");
                // Reached after doOperation posts 'adv' once the progress window closes; the main
                // panel is rebuilt so it reflects the targets after the operation.
                showBusyDialog(
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "CHANGE_INT_CODE_TITLE"),
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "PLEASE_WAIT"));
                currentPanel = AdvFeaturesPanelHandler;
                AdvFeaturesBean advFeaturesBean = new AdvFeaturesBean();
                advFeaturesBean.setTargetOutput(
                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "STANDARD_TARGETING").toString());
                // Disabled options are recomputed from initialTargets rather than taken from the
                // redirect data, and the new value is kept for the next round of checks.
                savedDisabledOptions = getOptionsToDisable(initialTargets);
                advFeaturesBean.setDisabledOptions(savedDisabledOptions);
                destroyBusyDialog();
                response.replace(
                        "com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "AdvFeaturesPanel",
                        advFeaturesBean);
            } else if (request.getData("level") != null) {
                //Send update response to refresh Specify LIC Levels panel with current table
                Trace.trace(TRACE_MASKF,
                        " [AdvFeaturesTasklet.service()] Send update response to refresh Specify LIC Levels panel with current table.");
                // Carries the table edited by SelectChangeLevelPanelHandler.
                response.update("ChangeLevelsPanel", changeLevelTable);
            } else if (((String) request.getData("terminate")) != null) {
                //We've completed and should just terminate the tasklet.
                Trace.trace(TRACE_MASKF,
                        " [AdvFeaturesTasklet.service()] Redirect task back to main tasklet because work has completed.");
                try {
                    // A 'terminate' request hands control back to the calling tasklet with the
                    // saved redirect data; a failing redirect is reported with code -1613.
                    response.redirect("com.ibm.hmc.ui.sys.updates.ChangeInternalCodeTasklet",
                            savedRedirectData,
                            getPresentationTaskParms(),
                            null);
                } catch (Throwable t) {
                    displayErrorAndTerminate(t, (short) -1613, response);
                }
            } else {
                /*
                 * Let the current panel handler take care of the request
                 */
                currentPanel.service(request, response);
            }
        } catch (Throwable t) {
            // Catches failures from the routing above and from the delegated handler, reporting
            // them with code -1592.
            displayErrorAndTerminate(t, (short) -1592, response);
        }
        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.service()");
    }

    /**
     * Clean up resources
     */
    public void destroy() {
        Trace.trace(TRACE_MASKF, "<> AdvFeaturesTasklet.destroy()");
        // doCleanup is also called by doOperation and by operationCompleted when the start count
        // reaches zero, so it can run more than once per task.
        doCleanup();
    }

    private MainReposBean getMainReposBean() {
        Trace.trace(TRACE_MASKF, "-> AdvFeaturesTasklet.getMainReposBean()");

        // The system-info flag is set only when SysInfoButton started this visit to the repository
        // panel.
        MainReposBean bean = new MainReposBean();
        bean.setSysInfoTrackStatus(savedActionButton.endsWith("SysInfoButton"));

        Trace.trace(TRACE_MASKF, "<- AdvFeaturesTasklet.getMainReposBean()");
        return bean;
    }

    /**
     * Builds the FTP panel bean. The directory starts as the value BaseFileControl.getFilePath
     * returns for iqzmsupd.dat (also kept in defaultPath); site and user start empty; stored
     * FtpSiteData, when present, replaces site, user and directory. The password field is never
     * prefilled.
     */
    private FtpBean getFtpBean() {
        Trace.trace(TRACE_MASKF, "-> AdvFeaturesTasklet.getFtpBean()");

        /*
         * The default directory is determined directly here instead of relying on the
         * location in reposItem.
         */
        FtpBean bean = new FtpBean();
        try {
            defaultPath = BaseFileControl.getFilePath("iqzmsupd.dat");  // get default directory
        } catch (HException e) {  // shouldn't fail but just in case
            Trace.trace(TRACE_MASKT, " [getFtpBean()] Failed to get default directory; caught exception: " + e);
            logException(e); // to give us some info
            defaultPath = "";  // set to blank to prevent display of "null" in the field
        }

        Trace.trace(TRACE_MASKF, " [getFtpBean()] Default FTP directory identified as: '" + defaultPath + "'");

        bean.setDirectoryOutput(defaultPath);
        bean.setSiteEdit("");
        bean.setIdEdit("");

        // A failure loading stored site data is traced only, and the defaults set above remain.
        try {
            // Use previously provided data, if any.
            FtpSiteData siteData = new FtpSiteData().getSiteData();
            if (siteData != null) {
                bean.setSiteEdit(siteData.getHostName());
                bean.setIdEdit(siteData.getUserid());
                bean.setDirectoryOutput(siteData.getDirectory());
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "getFtpBean failed to load persistent data, caught exception:", e);
        }

        Trace.trace(TRACE_MASKF, "<- AdvFeaturesTasklet.getFtpBean()");
        return bean;
    }

    /**
     * Builds the confirm bean with one target row per cecConcurrencyInfo entry, holding the name
     * and its index; ConfirmPanelHandler reads that index back as 'row'. With no entries the bean
     * keeps its own default table.
     */
    private ConfirmBean getConfirmBean() {
        //Define and initialize the bean to be passed to the confirm panel
        ConfirmBean confirmBean = new ConfirmBean();

        //Setting up the table structure
        List targetTableData = new ArrayList(initialTargets.length);
        for (int i = 0; i < cecConcurrencyInfo.length; i++) {
            // Object [] defines the content of each table row entry.
            Object[] tableRow = new Object[2];
            tableRow[0] = cecConcurrencyInfo[i].getName();
            // Boxed index stored as the row's second column.
            tableRow[1] = new Integer(i);
            targetTableData.add(tableRow);
        }

        // Testing if table list is not empty
        if (targetTableData.size() > 0) {
            confirmBean.setTargetTableList(targetTableData);
        }

        return confirmBean;
    }

    private List getChangeLevelTableData() {

        // Only the first target is used, and changeLevelTableComponents is replaced here so it
        // stays aligned with the rows returned.
        changeLevelTableComponents = getComponentsByManagedObject(initialTargets[0]);

        List componentsTableList = new ArrayList(changeLevelTableComponents.size());
        int index = 0;

        for (Iterator iter = changeLevelTableComponents.iterator(); iter.hasNext(); ) {
            PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
            // Object [] defines the content of each table row entry.

            Object[] tableRow = new Object[5];
            // Row columns: EC number, name, MTMS, selected level, row index.
            tableRow[0] = component.getECNumber();
            tableRow[1] = component.getName();
            tableRow[2] = component.getMTMS();
            int lvl = component.getAppliedLevel();
            int chgLvl = component.getStagableLevel();
            // Column 3 starts as the stagable level only when it is above the applied level.
            // Example: applied 12 and stagable 15 give 15; stagable 12 gives -1.
            if (chgLvl > lvl) {
                tableRow[3] = new Integer(chgLvl);
            } else {
                tableRow[3] = new Integer(-1);
            }
            // The row index matches the position in changeLevelTableComponents.
            tableRow[4] = new Integer(index);
            index++;
            componentsTableList.add(tableRow);
        }

        // An empty result is the shared immutable Collections.EMPTY_LIST; callers that edit rows
        // only index into non-empty tables.
        return ((componentsTableList.size() > 0 ? componentsTableList : Collections.EMPTY_LIST));
    }

    /**
     * Returns the data necessary to build the "View Levels" table of the confirm panel.
     *
     * @param index
     *        The index into the cecConcurrencyInfo[] array (the selected table row).
     *
     * @return The EC number, name, MTMS and level of each component.
     */
    private List getLevelTableData(int index) throws HException {

        List tempComponentList = null;
        // For install with specific levels the components come from specificLevelMap instead of
        // the selected target, so every target row lists the same specific level components.
        if ((savedTrack == 2) && (levelTypeSelection == 3)) {
            tempComponentList = new ArrayList(specificLevelMap.keySet());
        } else {
            tempComponentList =
                       getComponentsByManagedObject(cecConcurrencyInfo[index].getUpdateTarget());
        }

        List componentsTableList = new ArrayList(tempComponentList.size());

        for (Iterator iter = tempComponentList.iterator(); iter.hasNext(); ) {
            PIUpdateableComponent component = (PIUpdateableComponent) iter.next();

            String[] tableRow = new String[4];
            tableRow[0] = component.getECNumber();
            tableRow[1] = component.getName();
            tableRow[2] = component.getMTMS();

            // If the status of the target is 1 or 0 then show the applied level.
            if ((cecConcurrencyInfo[index].getStatus() == 1)
                    || (cecConcurrencyInfo[index].getStatus() == 0)) {
                // Targets with status 0 or 1 show the applied level with no projection.
                tableRow[3] = Integer.toString(component.getAppliedLevel());
            } else {
                // Otherwise the projected level depends on the track: install shows the latest
                // non-disruptive level, the full stagable level for latest even if disruptive when
                // status is 3 or 4, or the mapped level for specific levels, each falling back to
                // the applied level on -1; sync shows peer data; other tracks show the committed
                // level.
                int lvl = -1;
                if (savedTrack == 2) {
                    if (levelTypeSelection == 1) {   // latest concurrent
                        lvl = component.getNonDisruptiveStagableLevel();
                        if (lvl != -1) {
                            tableRow[3] = Integer.toString(lvl);
                        } else {
                            tableRow[3] = Integer.toString(component.getAppliedLevel());
                        }
                    } else if (levelTypeSelection == 2) {  // latest even if disruptive
                        if (combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 3
                                || combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 4) {
                            // stagable level is a valid level for the latest even if disruptive
                            tableRow[3] = Integer.toString(component.getStagableLevel());
                        } else {
                            lvl = component.getNonDisruptiveStagableLevel();
                            if (lvl != -1) {
                                tableRow[3] = Integer.toString(lvl);
                            } else {
                                tableRow[3] = Integer.toString(component.getAppliedLevel());
                            }
                        }
                    } else { // specific
                        // specificLevelMap exists only after combineConcurrencyInfo(8), which the
                        // specific levels OK path runs before this panel can open.
                        lvl = ((Integer) specificLevelMap.get(component)).intValue();
                        if (lvl != -1) {
                            tableRow[3] = Integer.toString(lvl);
                        } else {
                            // use the Applied Level for the projected level
                            tableRow[3] = Integer.toString(component.getAppliedLevel());
                        }
                    }

                } else if (savedTrack == 6) {  // sync
                    // For sync, a non-master component shows its peer's EC number and applied
                    // level; a master component shows its own applied level.
                    if (!component.isMasterFSP()) {
                        PIUpdateableComponent peerComponent =
                            component.getPeerUpdateableComponent();
                        if (peerComponent != null) {
                            tableRow[0] = peerComponent.getECNumber();
                            tableRow[3] = Integer.toString(peerComponent.getAppliedLevel());
                        } else {
                            // A non-master component without a peer raises -1688, which the
                            // confirm handler's catch reports.
                            throw new PIUpdateException((short) -1688,
                                    "Updateable component is null");
                        }
                    } else {
                        tableRow[3] = Integer.toString(component.getAppliedLevel());
                    }

                } else { // remaining tracks use the committed level
                    // Remaining tracks (remove, accept, accept PT, disruptive activate) show the
                    // committed level, or 0 when it is -1.
                    lvl = component.getCommittedLevel();

                    if (lvl != -1) {
                        tableRow[3] = Integer.toString(lvl);

                    } else {
                        tableRow[3] = "0";
                    }

                }

            }

            // Any -1 still present, such as a stagable level of -1 on the disruptive branch, is
            // replaced by the applied level.
            if (tableRow[3].equals("-1")) {
                tableRow[3] = Integer.toString(component.getAppliedLevel());
            }

            componentsTableList.add(tableRow);

        }

        return ((componentsTableList.size() > 0 ? componentsTableList : Collections.EMPTY_LIST));
    }

    /**
     * Do actual work for the request.
     */
    private void doOperation() throws HException {
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.doOperation()");
        // intStartCount counts updater operations started; operationCompleted decrements it and
        // runs doCleanup when it reaches zero.
        intStartCount = 0;

        // Display the busy dialog
        displayBusyDialog(true);

        //Concurrent or disruptive
        handleUserPowerControl();
        File mediaLocation = null;
        // The source repository is prepared for the whole operation; an export also prepares the
        // destination and passes its location as a File.
        reposItem.prepare();
        if ((savedTrack == 1) && (driveToCopyTo == 2)) {  //only for export
            exportDestRepos.prepare();
            mediaLocation = new File(exportDestRepos.getLocation());
        }
        int numItems = cecConcurrencyInfo.length;

        createProgressObjects();

        // The busy dialog is closed before updaters start, leaving the progress objects created
        // just above to show progress.
        displayBusyDialog(false);

        Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] Starting operation for each target object.");

        // The monitor is held while updaters start, so operationCompleted's synchronized sections
        // cannot run until every start is issued; wait() below releases it.
        synchronized (this) {

            try {
                // With no targets a single success report says the targets are up to date, and no
                // updater is started.
                if (numItems == 0) {
                    // nothing to update; report success
                    CompletionReport report = new CompletionReport();
                    report.setCompletionCode(CompletionReportCode.SUCCESS);
                    report.setText(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                            "PROGRESS_PANEL_TARGET_UP_TO_DATE"));
                    reportListener.completeReport(report);

                } else {
                // Tracks other than retrieve (1) and install (2) start each target's updater
                // separately; retrieve and install make one call on the first non-null updater and
                // hand it the whole piUpdater array.
                if ((savedTrack != 1) && (savedTrack != 2)) {
                    //For accept, reject, remove, activate, and synchronize to peer

                    //Start each updater
                    for (int i = 0; i < numItems; i++) {
                        if (null != piUpdater[i]) {
                            try {
                                PIUpdateableComponentList uL = getComponentsWithUpdates(updaterComponents[i]);

                                // Track 3 calls removeAndActivate only when some component has
                                // updates; track 5 always calls reiplSystem, even with an empty
                                // list; track 6 applies staged levels for non-empty lists; tracks
                                // 4 and 7 commit all applied levels with action code 1 or 2; any
                                // other track throws.
                                switch (savedTrack) {
                                case 3: //remove and activate
                                    if (uL.size() > 0) {
                                        intStartCount++;
                                        piUpdater[i].removeAndActivate(
                                            currentCecPowerActType, uL);

                                    } else {
                                        // Targets with nothing to do are reported through
                                        // noUpdateNeeded and not added to intStartCount.
                                        noUpdateNeeded(piUpdater[i]);
                                    }
                                    break;

                                case 5:  //disruptive activate of LIC changes
                                    intStartCount++;
                                    piUpdater[i].reiplSystem(uL,
                                        currentCecPowerActType);
                                    break;

                                case 6:
                                    if (uL.size() > 0) {
                                        intStartCount++;
                                        ArrayList updateLevels = new ArrayList();
                                        piUpdater[i].applyStaged(1,
                                                false, 1, updateLevels, uL);
                                    } else {
                                        noUpdateNeeded(piUpdater[i]);
                                    }
                                    break;

                                default:
                                    int actonWhat = 0;
                                    if (savedTrack == 4) { // accept
                                        actonWhat = 1;
                                    } else if (savedTrack == 7) {
                                        actonWhat = 2;
                                    } else {
                                        throw new HException("savedTrack ["
                                            + savedTrack
                                            + "] is not correct");
                                    }

                                    intStartCount++;
                                    int actionOnWhat = 1;
                                    piUpdater[i].commitAllApplied(
                                            (short) actonWhat, uL);
                                }
                            } catch (Exception t) {
                                HException ht = null;
                                if (t instanceof HException) {
                                    ht = (HException) t;
                                } else {
                                    ht = new PIUpdateException(
                                        (short) -1569,
                                        t);
                                }
                                piUpdater[i].failOneUpdate(ht);
                            }
                        } else { // piUpdater[i] is null
                            // A target without an owner gets a FAIL report with
                            // PROGRESS_PANEL_CANNOT_UPDATE.
                            CompletionReport report =
                                new CompletionReport(
                                        cecConcurrencyInfo[i].getUpdateTarget().getObjectId());
                            report.setCompletionCode(CompletionReportCode.FAIL);
                            report.setData(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "PROGRESS_PANEL_CANNOT_UPDATE"));
                            reportListener.completeReport(report);
                        }
                    }

                } else {

                    //This action is Install and Activate or Install only

                    int j = 0;
                    // find the first valid updater
                    for (j = 0; j < numItems && piUpdater[j] == null; j++);

                    // When every updater is null nothing is started and no report is sent from
                    // this branch.
                    if (j < numItems) {
                        try {
                            intStartCount++;
                            if (savedTrack == 1) {
                                // Retrieve to the internal drive and install both call
                                // importUpdatesThroughLevel; export calls exportUpdatesToMedia
                                // with the destination File prepared above.
                                if (driveToCopyTo == 1) { // from media to hmc applied
                                    piUpdater[j].importUpdatesThroughLevel(
                                        false, reposItem, importLevels,
                                        componentsToUpdate, piUpdater,
                                        updaterLevels);

                                } else { // export to removable media
                                    piUpdater[j].exportUpdatesToMedia(
                                            mediaLocation, importLevels,
                                            reposItem, piUpdater, componentsToUpdate);
                                }

                            } else { // track 2; install
                                piUpdater[j].importUpdatesThroughLevel(
                                    false, reposItem, importLevels,
                                    componentsToUpdate, piUpdater, updaterLevels);
                            }
                        } catch (Exception t) {
                            HException ht = null;
                            if (t instanceof HException) {
                                ht = (HException) t;
                            } else {
                                ht =
                                        new PIUpdateException(
                                                (short) -1569,
                                                t);
                            }
                            // One call covers every target here, so a failure to start it fails
                            // all updates.
                            failAllUpdates(ht);
                        }
                    }
                }

                // Runs after all starts and still under the monitor.
                processPowerCycleTargets();
                } // end else
            } catch (Exception t) {
                // Failures outside the per-target catches fail every update, using the same -1569
                // wrapping for non-HException causes.
                Trace.trace(TRACE_MASKF, "caught exception ", t);
                HException ht = null;
                if (t instanceof HException) {
                    ht = (HException) t;
                } else {
                    ht = new PIUpdateException((short) -1569, t);
                }
                failAllUpdates(ht);
            }

            //Now wait until the progress window is dismissed; progressEnded()
            //triggers the wake up
            progressDismissed = false;

            // Only progressEnded, which sets the flag under the same monitor and calls notifyAll,
            // ends the loop; interrupts and spurious wakeups simply wait again.
            while (progressDismissed == false) {
                try {
                    {
                        Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] entering wait()");
                        this.wait();
                        Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] leaving wait()");
                    }
                } catch (InterruptedException ie) {
                    // keep waiting
                }
            }

            Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.doOperation()] progress window has been dismissed");
        }
        // Cleanup runs after the progress window is gone, outside the monitor.
        doCleanup();

        // Refresh the initial panel by posting a message.
        // The message must be sent after the dispose is processed and this panel is redisplayed.
        PanelTaskletRequest message = new PanelTaskletRequest();
        message.setData("adv", "adv");
        try {
            // service() answers the 'adv' key by rebuilding the main panel with freshly computed
            // disabled options.
            postRequest(null, message);
        } catch (TaskletException e) {
            logException(e);
        }

        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.doOperation()");
    }

    /**
     * Gets the possible update levels for this operation
     */
    private void getRepositoryLevels() throws HException {
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.getRepositoryLevels()");

        // Fills repositoryLevels per target and decides allowDeferred; targets without an owner
        // are skipped and their entries stay null.
        repositoryLevels = new List[cecConcurrencyInfo.length];
        allowDeferred = true;
        //Get the repository levels
        for (int index = 0; index < cecConcurrencyInfo.length; index++) {

            PIUpdatesOwner piUpdOwner = null;
            PIUpdateableComponent component = null;
            piUpdOwner =
                    getPIOwnerForManagedObject(
                        cecConcurrencyInfo[index].getUpdateTarget());

            if (null == piUpdOwner) {
                continue;
            }

            List components = piUpdOwner.getUpdateableComponents();

            // For specific levels every target receives the list from getSpecificUpdateLevels,
            // which also marks those components as being updated.
            if (levelTypeSelection == 3) {
                repositoryLevels[index] = getSpecificUpdateLevels();

            } else {
                repositoryLevels[index] = new ArrayList();
                for (Iterator iter = components.iterator(); iter.hasNext(); ) {

                    component = (PIUpdateableComponent) iter.next();
                    Trace.trace(TRACE_MASKT, "Getting levelToUpdateTo for: " + component.getMTMS());

                    String ec = component.getECNumber();
                    int stagableLevel = 0;
                    // Only levels above the applied level are added, each EC and level pair at
                    // most once per target as judged by UpdateLevel.equals. Example: applied 20
                    // with non-disruptive stagable 22 under LATEST adds (ec, 22); a stagable of 20
                    // or -1 adds nothing.
                    if (levelTypeSelection == 1) { //LATEST
                        stagableLevel = component.getNonDisruptiveStagableLevel();
                    } else { //LATEST_DISRUPTIVE
                        stagableLevel = component.getStagableLevel();
                    }

                    if (stagableLevel > component.getAppliedLevel()) {
                        UpdateLevel updateLevel = new UpdateLevel(ec, stagableLevel);
                        if (!repositoryLevels[index].contains(updateLevel)) {
                            repositoryLevels[index].add(updateLevel);
                        }
                        Trace.trace(TRACE_MASKT, "Will update to ECNumber:" + ec + ", and Level:" + stagableLevel);
                    }
                }
            }
            // Deferred activation is not allowed if any component must commit the new level
            for (int idx = 0; idx < components.size(); idx++) {

                component = (PIUpdateableComponent) components.get(idx);
                // allowDeferred is only ever cleared in this loop, so one component on any target
                // disables deferred activation for the whole operation.
                if (component.mustCommitNewLevel(false, true, repositoryLevels[index])) {
                    Trace.trace(TRACE_MASKT, "Deferred Activate has been disabled");
                    allowDeferred = false;
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.getRepositoryLevels()");
    }

    /**
     * Picks at most one component per EC number from specificLevelMap, skipping those at -1, sets
     * each picked component's new level and marks it as being updated, and returns the distinct
     * levels. HashMap key order decides which component is picked when two share an EC number.
     */
    private List getSpecificUpdateLevels() {
        List result = new ArrayList();
        Set components = specificLevelMap.keySet();
        UpdateLevel updateLevel = null;
        List componentsForSpecificLevels = new ArrayList();
        Set ecs = new HashSet(components.size());
        for (Iterator iter = components.iterator(); iter.hasNext(); ) {
            PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
            String ec = component.getECNumber();
            int level = ((Integer) this.specificLevelMap.get(component)).intValue();
            if ((level != -1) && (!(ecs.contains(ec)))) {
                ecs.add(ec);
                componentsForSpecificLevels.add(component);
            }
        }

        //Now add the components to select

        for (Iterator iter = componentsForSpecificLevels.iterator(); iter.hasNext(); ) {
            PIUpdateableComponent component = (PIUpdateableComponent) iter.next();
            int levelToUpdateTo = ((Integer) this.specificLevelMap.get(component)).intValue();
            component.setNewUpdateLevel(component.getECNumber(), levelToUpdateTo);
            component.setBeingUpdated(true);

            String ec = component.getECNumber();
            updateLevel = new UpdateLevel(ec, levelToUpdateTo);
            if (!result.contains(updateLevel)) {
                result.add(updateLevel);
            }
        }
        // An empty result is the shared immutable Collections.EMPTY_LIST.
        return ((result.size() > 0 ? result : Collections.EMPTY_LIST));
    }

    /**
     * Surveys the repository for all targets, then sets savedTrack and the concurrency data
     * according to the suffix of savedActionButton and opens the next panel: retrieve and install
     * open their option panels; remove, accept, disruptive activate and sync open the confirm
     * panel; SysInfoButton opens its own tasklet.
     */
    private void surveyAndProcessRequest(PanelTaskletResponse response) {
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.surveyAndProcessRequest()");

        try {
            int reposType = reposItem.getReposType();
            boolean proceed = true;
            boolean noNeedToRedraw = false;
            /*
             * Run the survey on the location
             */
            showBusyDialog(
                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                            "CHANGE_INT_CODE_TITLE"),
                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                            "PLEASE_WAIT"));

            // The repository is prepared only for the survey and released right after; it is
            // released once more on the stop path at the end.
            reposItem.prepare();
            Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()]  Run the survey.");
            runSurvey();

            reposItem.release();
            destroyBusyDialog();

            // Reset for each new request; PowerControlPanelHandler is where it can become true.
            userPowerControl = false; //Concurrent or disruptive
            if (savedActionButton.endsWith("RetrieveItem")) {
                Trace.trace(TRACE_MASKF,
                        " [surveyAndProcessRequest()] User selected the Retrieve option");
                savedTrack = 1; //RETRIEVE
                currentPanel = RetrievePanelHandler;

                RetrieveBean retrieveBean = new RetrieveBean();
                retrieveBean.setLocationOutput(reposTypeText);
                retrieveBean.setConcurrentUpdateEnabledStatus(!isConcurrentUpdatingOptionDisabled(savedDisabledOptions));

                // Code 1 is used for both retrieve and install; for retrieve, status 3 also turns
                // the concurrent update option off.
                combineConcurrencyInfo(1);
                if (combinedConcurrencyInfo
                        .getCecPowerConcurrencyStatus() == 3) {
                    retrieveBean.setConcurrentUpdateEnabledStatus(false);
                }

                // Hard drive repositories (type 3) are flagged on the retrieve panel.
                if (reposType == 3) {
                    retrieveBean.setFromHardDriveFlag(true);
                }
                // Display the 'Retrieve Latest Levels' panel.
                // The panel handler for this panel will handle the particular user request.
                response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "RetrievePanel", retrieveBean);

            } else if (savedActionButton.endsWith("InstActItem")) {
                Trace.trace(TRACE_MASKF,
                        " [surveyAndProcessRequest()] User selected the Install and Activate option");
                savedTrack = 2; // INSTALL/ACTIVATE
                currentPanel = ImpliedRetrievePanelHandler;

                ImpliedRetrieveBean bean = new ImpliedRetrieveBean();
                bean.setLocationOutput(reposTypeText);
                bean.setConcurrentUpdateEnabledStatus(!isConcurrentUpdatingOptionDisabled(savedDisabledOptions));

                combineConcurrencyInfo(1);

                // For install, status 3 or 1 turns the concurrent option off, as does a disabled
                // option in savedDisabledOptions.
                if (combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 3) {
                    bean.setConcurrentUpdateEnabledStatus(false);
                } else if (combinedConcurrencyInfo.getCecPowerConcurrencyStatus() == 1) {
                    bean.setConcurrentUpdateEnabledStatus(false);
                }

                // The multiple targets flag is set when more than one target was passed in.
                if (initialTargets.length > 1) {
                    bean.setMultipleTargetsFlag(true);
                }

                response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "ImpliedRetrievePanel", bean);

            } else if (savedActionButton.endsWith("RemActItem")) {
                Trace.trace(TRACE_MASKF,
                        " [surveyAndProcessRequest()] User selected the Remove and Activate option");
                savedTrack = 3; //REMOVE
                // Remove uses concurrency code 2 and starts with activation type 1.
                combineConcurrencyInfo(2);
                currentCecPowerActType = 1;

                buildComponentLists();

                ConfirmBean confirmBean = null;
                //Go to confirm panel
                returnFromConfirm = AdvFeaturesPanelHandler;

                /*
                 * Set up confirmation panel
                 */
                confirmBean = getConfirmBean();
                LocalizableText confirmMsg = null;

                // Status 1 disables OK; status 3 or 4 switches to activation type 3 and runs the
                // disruptive power check, listing the systems from getSystemsToPowerOff and
                // choosing the RED text when any exist; other statuses get the concurrent remove
                // text.
                switch (combinedConcurrencyInfo.getCecPowerConcurrencyStatus()) {
                    case 1:
                        confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "CONFIRM_ADV_REMOVE_NO_APPLICABLE");
                        confirmBean.setOkButtonStatus(false);
                        break;

                    case 3:
                    case 4:
                        currentCecPowerActType = 3;
                        proceed = doDisruptivePowerCheck(response);
                        if (proceed) {
                            targetsNotInNoPowerState = getSystemsToPowerOff();
                            if (targetsNotInNoPowerState.size() > 0) {
                                confirmBean.setSystemTableList(targetsNotInNoPowerState);
                                confirmMsg =
                                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "CONFIRM_ADV_REMOVE_DISRUPTIVE_RED");
                            } else {
                                confirmMsg =
                                        new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                                "CONFIRM_ADV_REMOVE_DISRUPTIVE");
                            }

                            LocalizableText messageOutput2 = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "VTERM_MESSAGE");
                            confirmBean.setMsgOutput2(messageOutput2.toString());
                            confirmBean.setHideMsgOutput2Flag(false);
                        } else { // don't continue
                            // A refused power check opens no panel and also sets noNeedToRedraw,
                            // so the stop path below sends no noAction.
                            noNeedToRedraw = true; // don't redraw panel
                        }
                        break;

                    default:
                        Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Selected updates are concurrent.");
                        confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "CONFIRM_ADV_REMOVE_CONCURRENT");
                        break;
                }

                // confirmMsg is set on every path that keeps proceed true.
                if (proceed) {
                    confirmBean.setMsgOutput(confirmMsg.toString());

                    /*
                     * Go to the confirm panel; the panel handler for confirm will handle the
                     * operation
                     */
                    Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Go to the confirm panel");
                    currentPanel = ConfirmPanelHandler;
                    response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                            "ConfirmPanel", confirmBean);
                }

            } else if (savedActionButton.endsWith("AcceptItem")
                    || savedActionButton.endsWith("AcceptPTItem")) {
                Trace.trace(TRACE_MASKF,
                        " [surveyAndProcessRequest()] User selected the Accept/Accept_PT option"
                        + " Option=" + savedActionButton);
                // Accept gives track 4 and Accept PT gives track 7; doOperation maps them to
                // commit action codes 1 and 2.
                if (savedActionButton.endsWith("AcceptItem")) {
                    savedTrack = 4;
                } else { //  accept PT
                    savedTrack = 7;
                }
                // Accept and Accept PT use concurrency code 9; status 1 disables OK, and the text
                // otherwise depends only on the track.
                combineConcurrencyInfo(9);
                buildComponentLists();
                ConfirmBean confirmBean = null;
                //Go to confirm panel
                returnFromConfirm = AdvFeaturesPanelHandler;

                /*
                 * Set up confirmation panel
                 */
                confirmBean = getConfirmBean();
                LocalizableText confirmMsg;

                switch (combinedConcurrencyInfo.getCecPowerConcurrencyStatus()) {
                    case 1:
                        confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                "CONFIRM_ADV_ACCEPT_NO_APPLICABLE");
                        confirmBean.setOkButtonStatus(false);
                        break;

                    default:
                        if (savedTrack == 4) {
                            Trace.trace(TRACE_MASKF,
                                    " [surveyAndProcessRequest()] Accepting previously activated LIC changes.");
                            confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "CONFIRM_ADV_ACCEPT");
                        } else { // rejecting LIC changes
                            Trace.trace(TRACE_MASKF,
                                    " [surveyAndProcessRequest()] Rejecting LIC changes.");
                            confirmMsg = new LocalizableText(
                                    "com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "CONFIRM_ADV_REJECT");
                        }
                        break;
                }
                confirmBean.setMsgOutput(confirmMsg.toString());
                // The View Levels button is hidden on accept and reject confirmations.
                confirmBean.setHideViewLevelFlag(true);
                /*
                 * Go to the confirm panel; the panel handler for confirm will handle the
                 * operation
                 */
                Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Go to the confirm panel");
                currentPanel = ConfirmPanelHandler;
                response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "ConfirmPanel", confirmBean);
            } else if (savedActionButton.endsWith("DisruptiveItem")) {
                Trace.trace(TRACE_MASKF,
                        " [surveyAndProcessRequest()] User selected the Disruptive Activate option");
                savedTrack = 5;
                // Disruptive activate uses track 5 and concurrency code 10.
                combineConcurrencyInfo(10);
                buildComponentLists();
                ConfirmBean confirmBean = null;
                // Go to confirm panel
                returnFromConfirm = AdvFeaturesPanelHandler;

                /*
                 * Set up confirmation panel
                 */
                confirmBean = getConfirmBean();
                // Replaces the target rows getConfirmBean filled with an empty list, so the
                // confirm panel shows no per-target levels.
                confirmBean.setTargetTableList(Collections.EMPTY_LIST);
                // The need2ndConfirmPanel flag must be set before opening the confirm panel.
                Trace.trace(TRACE_MASKF,
                        " [ChangeLevelsPanelHandler.surveyAndProcessRequest()] setting need2ndConfirmPanel to true");
                // Set before the power check and before the confirm panel opens, so
                // ConfirmPanelHandler asks the extra question.
                need2ndConfirmPanel = true;

                proceed = doDisruptivePowerCheck(response);
                if (proceed) {
                    targetsNotInNoPowerState = getSystemsToPowerOff();

                    // The RED text is used when systems to power off are found; they are also
                    // listed on the confirm panel.
                    LocalizableText confirmMsg = new LocalizableText();
                    if (targetsNotInNoPowerState.size() > 0) {
                        confirmBean.setSystemTableList(targetsNotInNoPowerState);
                        confirmMsg =
                            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "CONFIRM_ADV_ACTIVATE_DISRUPTIVE_RED");
                    } else {
                        confirmMsg =
                            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                                    "CONFIRM_ADV_ACTIVATE_DISRUPTIVE");
                    }
                    confirmBean.setMsgOutput(confirmMsg.toString());

                    LocalizableText messageOutput2 = new LocalizableText(
                            "com.ibm.hsc.common.bundles.UpdatesBundle",
                            "VTERM_MESSAGE");
                    confirmBean.setMsgOutput2(messageOutput2.toString());
                    confirmBean.setHideMsgOutput2Flag(false);

                    /*
                     * Go to the confirm panel; the panel handler for confirm will handle the
                     * operation
                     */
                    Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Go to the confirm panel");
                    currentPanel = ConfirmPanelHandler;
                    response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                            "ConfirmPanel", confirmBean);

                } else {
                    // A refused check leaves the response to that check and opens nothing here.
                    noNeedToRedraw = true; // because we will not open another panel
                }
            } else if (savedActionButton.endsWith("SysInfoButton")) {
                Trace.trace(TRACE_MASKF,
                        " [surveyAndProcessRequest()] User selected the "
                        + "System Information option");
                // Reached after the repository panel when SysInfoButton started the flow;
                // savedTrack and concurrency data are left as they were.
                response.openModalChild(new DisplayAreaDescriptorDelegate(
                        "com.ibm.hmc.ui.sys.updates.SysInfoTasklet", null));

            } else if (savedActionButton.endsWith("SynchItem")) {
                // Synchronize uses track 6, concurrency code 11, activation type 1 and auto-accept
                // on, with no option panel before the confirm panel.
                savedTrack = 6;
                combineConcurrencyInfo(11);
                currentCecPowerActType = 1;
                autoAccept = true;
                buildComponentLists();

                ConfirmBean confirmBean = getConfirmBean();
                LocalizableText confirmMsg =
                    new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                            "CONFIRM_ADV_SYNC");
                confirmBean.setMsgOutput(confirmMsg.toString());

                /*
                 * Go to the confirm panel; the panel handler for confirm will handle the
                 * operation
                 */
                Trace.trace(TRACE_MASKF, " [surveyAndProcessRequest()] Go to the confirm panel");
                returnFromConfirm = AdvFeaturesPanelHandler;
                currentPanel = ConfirmPanelHandler;
                response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "ConfirmPanel", confirmBean);
            }

            // proceed is cleared only by a refused disruptive power check, and those paths also
            // set noNeedToRedraw, so here the repository is simply released again.
            if (!proceed) {  // we are all done
                Trace.trace(TRACE_MASKT, " [surveyAndProcessRequest()] Stopping processing due to error.");
                reposItem.release();
                if (!noNeedToRedraw) {
                    response.noAction();
                }
            }
        } catch (Throwable t) {
            // Errors during the survey or panel setup are reported with code -1613.
            displayErrorAndTerminate(t, (short) -1613, response);
        }
        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.surveyAndProcessRequest()");
    }

    private void runSurvey() throws PIUpdateException {
        // The caller must have prepared reposItem; each target is surveyed in turn against the
        // same item after the reset.
        reposItem.resetSurvey();
        for (int index = 0; index < initialTargets.length; index++) {
            doSurvey(initialTargets[index], reposItem, false);
        }
    }

    /**
     * Sets up the concurrency information, the owners and the updaters for the
     * targets and the given operation.
     */
    private void combineConcurrencyInfo(int concOper) {
        // specificLevelMap is cleared for every code and rebuilt only for code 8, from column 3 of
        // changeLevelTable in row order, which needs both table lists present and aligned.
        this.specificLevelMap = null;
        if (concOper == 8) {
            this.specificLevelMap = new HashMap(changeLevelTableComponents.size());
            for (int idx = 0; idx < changeLevelTableComponents.size(); idx++) {
                PIUpdateableComponent component =
                        (PIUpdateableComponent) changeLevelTableComponents.get(idx);
                Integer lvl = (Integer) ((Object[]) changeLevelTable.get(idx))[3];
                this.specificLevelMap.put(component, lvl);
            }
        }

        // Per-target concurrency info, the combined status and the parallel owner and updater
        // arrays are all rebuilt and indexed like cecConcurrencyInfo; a null owner gives a null
        // updater, which later steps skip or report as failed.
        cecConcurrencyInfo = getConcurrencyInfo(initialTargets, concOper,
                specificLevelMap);

        combinedConcurrencyInfo = new PICombinedChangeMgmtInfo();
        combinedConcurrencyInfo.combineCecPowerInfo(cecConcurrencyInfo, concOper);

        int numItems = cecConcurrencyInfo.length;

        //The managed object owners
        piUpdOwner = new PIUpdatesOwner[numItems];

        //The managed object updaters
        piUpdater = new PIUpdater[numItems];

        for (int index = 0; index < numItems; index++) {
            piUpdOwner[index] =
                    getPIOwnerForManagedObject(
                        cecConcurrencyInfo[index].getUpdateTarget());

            if (null == piUpdOwner[index]) {
                piUpdater[index] = null;
            } else {
                //Get the updater
                piUpdater[index] = (PIUpdater) piUpdOwner[index].getUpdaterInstance();
            }
        }
    }

    /**
     * Logs the given exception.
     */
    public void logException(Throwable t) {
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.logException()");
        Trace.trace(TRACE_MASKT, "   processing exception: " + t);
        // The exception is logged with code -1569 under classLogInfo and not rethrown, so callers
        // carry on.
        new FrameworkLog(classLogInfo, (short) -1569, t).log();
        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.logException()");
    }

    /**
     * Handles the completion of an updater operation and reports its result.
     */
    public void operationCompleted(UpdaterEvent event) {
        // Handles an updater's completion event. Status 2, 1 and 4 send partial success, success
        // (UPD0118) or failure; status 3 asks about power off and sends nothing; other statuses
        // report final success (UPD0094) or, after a first step, start the apply step on every
        // updater. Completion reduces intStartCount and cleanup runs at zero.
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.operationCompleted()", new Object[] { event });
        boolean sendReport = true;
        boolean completeOperation = true;
        int updaterLength = piUpdater.length;

        ObjectId failObjectId = null;

        // Get the updater that issued the report
        PIUpdater updaterKey = (PIUpdater) event.getSource();
        // Each updater carries an OperationCompletedInfo attachment naming its target and whether
        // the step just finished is its final one.
        OperationCompletedInfo oci = (OperationCompletedInfo) updaterKey.getAttachment();
        ObjectId reportObjectId = oci.getObjectId();

        CompletionReport failReport = new CompletionReport(reportObjectId);
        CompletionReport[] tempReport = new CompletionReport[piUpdater.length];

        //Get the completion status
        int status = event.getCompletionStatus();

        //Get the response message text
        LocalizableText msg = event.getMessage();

        Trace.trace(TRACE_MASKF, new StringBuilder().append("   AdvFeaturesTasklet.operationCompleted()")
                .append("   PIUpdater: [").append(piUpdater).append("],")
                .append("   objectId: [").append(reportObjectId).append("],")
                .append("   status: [").append(status).append("],")
                .toString());

        if (null != msg) {
            Trace.trace(TRACE_MASKF, "   msg: [" + msg + "]");
        } else {
            Trace.trace(TRACE_MASKF,
                    " [operationCompleted()] The completion message is null.");
        }

        /*
         * Determine which report to send
         */
        if (2 == status) { // partial success
            failReport.setCompletionCode(CompletionReportCode.PARTIAL_SUCCESS);
            LocalizableText completionMsg = event.getDetailsMessage();
            if (null != completionMsg) {
                msg = completionMsg;
                Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" + msg + "'.");
            }
            failReport.setData(msg);

        } else if (1 == status) { // success
            failReport.setCompletionCode(CompletionReportCode.SUCCESS);
            String rc2100MsgKey = new String("UPD0118");
            failReport.setText(new MessageText(
                    "com.ibm.hsc.common.bundles.UpdatesBundleMessages", rc2100MsgKey));
            LocalizableText completionMsg = event.getDetailsMessage();
            if (null != completionMsg) {
                msg = completionMsg;
                Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" + msg + "'.");
            }
            failReport.setData(msg);

        } else if (4 == status) { // failure
            failReport.setCompletionCode(CompletionReportCode.FAIL);
            LocalizableText completionMsg = event.getDetailsMessage();
            if (null != completionMsg) {
                msg = completionMsg;
                Trace.trace(TRACE_MASKF, " [operationCompleted()] The detailed message is '" + msg + "'.");
            }
            failReport.setData(msg);

        } else if (3 == status) { // system needs to be powered off
            // A power off prompt is not a completion: no report is sent and intStartCount is left
            // unchanged for this event.
            sendReport = false;
            completeOperation = false;
            if (msg != null) {
                reportListener.intermediateReport(new StepReport(reportObjectId, msg));
            }
            PIUpdatesOwner updatesOwner = (PIUpdatesOwner) updaterKey.getOwner();
            // The system name shown in both prompts is the owner's user name and CEC MTMS joined
            // by a dash.
            String systemName = updatesOwner.getUserName() + "  -  " + updatesOwner.getCECMTMS();

            Trace.trace(TRACE_MASKF, "operationCompleted() - need to power off " + systemName);
            // ask the user to confirm the power off
            int selection = 0;
            boolean nextStepSelection = isUserContinuingAfterMsg(
                    "UPD8020",
                    "UPD0107",
                    new String[] { systemName, CommonMsgApp.OK_BUTTON.toString(),
                                   CommonMsgApp.CANCEL_BUTTON.toString() },
                    new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                            CommonMsgApp.CANCEL_BUTTON });
            // UPD0110 is asked only after UPD0107 was accepted; declining either one clears the
            // owner's power interlock, accepting both leaves it as it was.
            if (nextStepSelection) {
                nextStepSelection = isUserContinuingAfterMsg(
                        "UPD8020",
                        "UPD0110",
                        new String[] { systemName, CommonMsgApp.OK_BUTTON.toString(),
                                       CommonMsgApp.CANCEL_BUTTON.toString() },
                        new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                CommonMsgApp.CANCEL_BUTTON });
            }

            if (!nextStepSelection) {
                updatesOwner.setPowerInterlock(false);
            }
            Trace.trace(TRACE_MASKF, "operationCompleted() - resume install/activate for " + systemName);

        } else {
            // The attachment decides whether this was the last step; the final step reports
            // success with UPD0094.
            if (oci.isFinalOperation()) {
                sendReport = true;
                failReport.setCompletionCode(CompletionReportCode.SUCCESS);
                String rc2200MsgKey = new String("UPD0094");
                failReport.setText(new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                        rc2200MsgKey));

            } else {
                // first step done; start the apply step for each updater
                sendReport = false;
                if (null != msg) {
                    reportListener.intermediateReport(new StepReport(reportObjectId, msg));
                }
                // After a first step every updater's attachment is marked final and its apply step
                // starts with the current activation type, auto-accept setting and levels; each
                // start adds to intStartCount, and targets without updates go to noUpdateNeeded.
                // Example: count 1, two apply steps start, giving 3, then the decrement below
                // leaves 2.
                synchronized (this) {
                    for (int idx = 0; idx < updaterLength; idx++) {
                        try {
                            OperationCompletedInfo attach =
                                    (OperationCompletedInfo) piUpdater[idx].getAttachment();
                            attach.setFinalOperationFlag(true);
                            piUpdater[idx].setAttachment(attach);
                            PIUpdateableComponentList uL =
                                    getComponentsWithUpdates(updaterComponents[idx]);
                            if (uL.size() > 0) {
                                intStartCount++;
                                new ChangeIntStartApply(
                                        piUpdater[idx], currentCecPowerActType,
                                        autoAccept, updaterLevels[idx], reportListener, uL);
                            } else {
                                noUpdateNeeded(piUpdater[idx]);
                            }
                        } catch (Exception ex) {
                            // A failure starting one apply step is traced and printed; the other
                            // updaters still start.
                            Trace.trace(TRACE_MASKT, "exception " + ex + " caught attempting to start apply");
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        if (sendReport == true) {
            reportListener.completeReport(failReport);
        }
        // complete the overall operation
        if (completeOperation == true) {
            // Example: two targets started give a count of 2; the first completion leaves 1, and
            // the second reaches 0 and runs doCleanup.
            synchronized (this) {
                intStartCount--;
                Trace.trace(TRACE_MASKF, "intStartCount = " + intStartCount);
                if (intStartCount == 0) {
                    doCleanup();
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.operationCompleted()");
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.task.ProgressEndedListener#progressEnded(java.lang.String)
     */
    public void progressEnded(String progressId) {
        // Called when the progress window ends; the flag is set and waiting threads are woken
        // under the same monitor doOperation waits on.
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.progressEnded()");
        synchronized (this) {
            progressDismissed = true;
            Trace.trace(TRACE_MASKF, " [progressEnded()] entering notifyAll()");
            this.notifyAll();
            Trace.trace(TRACE_MASKF, " [progressEnded()]  leaving notifyAll()");
        }
        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.progressEnded()");
    }

    /**
     * Run the actual operation in a worker thread.
     */
    private void doTaskletCommand(PanelTaskletResponse response) {
        // Runs doOperation on a new daemon thread so this request can return, then disposes back
        // to the main panel at once. Errors inside the thread cannot use this response, so they go
        // to displayErrorAndSendTerminateRequest with code -1613.
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.doTaskletCommand()");

        try {
            //Do the work
            final Runnable work = new Runnable() {
                public void run() {
                    Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.doTaskletCommand.run()");
                    try {
                        doOperation();
                    } catch (Throwable t) {
                        displayErrorAndSendTerminateRequest(t, (short) -1613);
                    }
                    Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.doTaskletCommand.run()");
                }

            };
            //Start the worker thread to do the work
            Thread workThread = new Thread(work, "AdvFeaturesTasklet");
            // Daemon thread, so under Java rules it does not keep the virtual machine running on
            // its own.
            workThread.setDaemon(true);
            workThread.start();

            // The main handler becomes current while the operation runs, and the 'adv' request
            // rebuilds it afterwards.
            currentPanel = AdvFeaturesPanelHandler;
            response.dispose("AdvFeaturesPanel");
        } catch (Throwable t) {
            displayErrorAndTerminate(t, (short) -1584, response);
        }

        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.doTaskletCommand()");
    }

    /**
     * Complete disruptive install
     *
     * @param response
     *        - The <code>TaskletResponse</code> object used to send a response to the client for
     *        the current request.
     *
     * @exception TaskletException
     */
    private void finishDisruptiveInstallAndActivate(PanelTaskletResponse response) throws
            TaskletException {
        // Builds component lists and runs the disruptive power check. When the check passes and no
        // system needs powering off, the license and confirmation follow at once; otherwise
        // PowerControlPanel replaces the current panel. In both cases need2ndConfirmPanel is set
        // afterwards, within the same request, so the confirm panel asks again.
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.finishInstallAndActivate()");
        boolean doConfirm = true;
        boolean noNeedToRedraw = false;
        HException displayException = null;

        try {
            buildComponentLists();
            doConfirm = doDisruptivePowerCheck(response);
            if (doConfirm) {
                targetsNotInNoPowerState = getSystemsToPowerOff();
            } else { // don't continue
                noNeedToRedraw = true; // don't redraw panel
            }

        } catch (HException hE) {
            // An HException from building the lists or from the check is shown with code -1569 and
            // ends the task.
            doConfirm = false;
            displayException = hE;
        }

        if (doConfirm) {
            if (targetsNotInNoPowerState.isEmpty()) {
                handleLicenseAndConfirmation(response);
            } else {
                PowerControlBean bean = new PowerControlBean();
                currentPanel = PowerControlPanelHandler;
                response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "PowerControlPanel", bean);
            }

            Trace.trace(TRACE_MASKF,
                    "finishDisruptiveInstallAndActivate - setting need2ndConfirmPanel to true");
            need2ndConfirmPanel = true;

        } else {
            Trace.trace(TRACE_MASKF, " [AdvFeaturesTasklet.service()] Terminate task.");
            if (displayException != null) {
                // A refused check without an exception leaves the response to the check; only a
                // case that is neither would terminate here.
                displayErrorAndTerminate(displayException, (short) -1569, response);
            } else if (!noNeedToRedraw) {
                response.terminate();
            }
        }

        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.finishInstallAndActivate()");
    }

    /**
     * Builds the disruptive confirm bean: the plain text when no system needs powering off,
     * otherwise the RED text plus the systems table unless the user chose to control power. The
     * license follows; declining ends the task and accepting opens the confirm panel.
     */
    private void handleLicenseAndConfirmation(PanelTaskletResponse response)
                                       throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.handleLicenseAndConfirmation()");

        try {
            ConfirmBean bean = getConfirmBean();
            if (targetsNotInNoPowerState.isEmpty()) {  // no need to solicit system control mode
                LocalizableText confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                        "CONFIRM_ADV_INSTALL_DISRUPTIVE");
                bean.setMsgOutput(confirmMsg.toString());

            } else {
                if (!userPowerControl && (targetsNotInNoPowerState.size() > 0)) {
                    bean.setSystemTableList(targetsNotInNoPowerState); // Add the Systems table
                }

                LocalizableText confirmMsg = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
                        "CONFIRM_ADV_INSTALL_DISRUPTIVE_RED");
                bean.setMsgOutput(confirmMsg.toString());
            }

            LocalizableText messageOutput2 = new LocalizableText(
                    "com.ibm.hsc.common.bundles.UpdatesBundle",
                    "VTERM_MESSAGE");
            bean.setMsgOutput2(messageOutput2.toString());
            bean.setHideMsgOutput2Flag(false);

            // The license is shown before the confirm panel opens, so its result decides whether
            // the panel appears at all.
            if (!displayLicenseAgreement()) {
                Trace.trace(TRACE_MASKT,
                        " [ImpliedRetrievePanelHandler.service()] Terminate task because user didn't accept license.");
                response.terminate();

            } else {
                Trace.trace(TRACE_MASKF,
                        " [ImpliedRetrievePanelHandler.service()] License accepted. Go to the confirm panel");
                currentPanel = ConfirmPanelHandler;
                response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "ConfirmPanel", bean);
            }

        } catch (Throwable t) {
            // Errors here are reported with code -1625.
            displayErrorAndTerminate(t, (short) -1625, response);
        }

        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.handleLicenseAndConfirmation()");
    }

    /**
     * Panel handler for the power control request
     */
    private PanelHandler PowerControlPanelHandler = new PanelHandler() {
        // Handles the power control choice. currentPanel is cleared first, so only a successful
        // handleLicenseAndConfirmation sets a new handler; cancel ends the task. HMCControlItem
        // sets userPowerControl false and any other choice sets it true, which decides whether the
        // systems table appears on the confirm panel.
        @Override
        public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                throws TaskletException {
            Trace.trace(TRACE_MASKT,
                    "-> AdvFeaturesTasklet.PowerControlPanelHandler");
            currentPanel = null;

            try {
                /*
                 * Check if selected panel has been disposed or was cancelled
                 */
                if (request.isDisposed() || request.isCanceled()) {
                    Trace.trace(TRACE_MASKF,
                            " [PowerControlPanelHandler.service()] Dispose panel because user has canceled.");
                    response.terminate();

                } else { // user hit OK
                    String button = (String) request.getData("button");
                    Trace.trace(TRACE_MASKF,
                            " [PowerControlPanelHandler.service()] The selected radio button is '" + button + "'");
                    if (button.endsWith("HMCControlItem")) {
                        userPowerControl = false;
                    } else {
                        userPowerControl = true;
                    }

                    handleLicenseAndConfirmation(response);
                }
            } catch (Throwable t) {
                // Errors on this panel are reported with code -1624.
                displayErrorAndTerminate(t, (short) -1624, response);
            }
            Trace.trace(TRACE_MASKT,
                    "<- AdvFeaturesTasklet.PowerControlPanelHandler");
        }
    };

    /**
     * Prepares the lists of the updateable components for the current track.
     *
     * @throws HException
     */
    private void buildComponentLists() throws HException {
        // Rebuilds componentsToUpdate (each component once across all targets), the per-target
        // updaterComponents and updaterLevels, and importLevels (each level once across targets)
        // for the current savedTrack, and recomputes hasDisruptivePower. Targets with a null
        // updater keep null per-target entries. Components may get new levels and being-updated
        // marks as a side effect.
        Trace.trace(TRACE_MASKT, "-> AdvFeaturesTasklet.buildComponentLists");
        AdvFeaturesTasklet.this.hasDisruptivePower = false;
        int numItems = cecConcurrencyInfo.length;
        componentsToUpdate = new ArrayList();
        this.updaterComponents = new ArrayList[numItems];
        updaterLevels = new ArrayList[numItems];
        importLevels = new ArrayList();
        for (int i = 0; i < numItems; i++) {
            if (null != piUpdater[i]) {
                PIUpdateableComponent uc = null;
                List uL = null;
                updaterComponents[i] = new ArrayList();
                updaterLevels[i] = new ArrayList();
                List targetFSPComponents = null;
                switch (savedTrack) {
                case 1: // Retrieve (/copy Levels)
                    // Retrieve to the internal drive: levelTypeSelection 1 uses the non-disruptive
                    // stagable level, otherwise the full one, and a level is recorded only when
                    // not -1 and above applied. Example: applied 3 and stagable 5 record (ec, 5)
                    // in both level lists; stagable 3 records nothing, though the component still
                    // joins both component lists.
                    if (driveToCopyTo == 1) { // from media to hmc applied
                        boolean updateToApplied = false;
                        if (levelTypeSelection == 1) {
                            updateToApplied = true;
                        }
                        List componentsInUpdater =
                            piUpdOwner[i].getUpdateableComponents();
                        for (Iterator iter = componentsInUpdater.iterator();
                                iter.hasNext();) {
                            uc = (PIUpdateableComponent) iter.next();
                            int stagableLevel = uc.getNonDisruptiveStagableLevel();
                            if (!updateToApplied) {
                                stagableLevel = uc.getStagableLevel();
                            }
                            if (!componentsToUpdate.contains(uc)) {
                                componentsToUpdate.add(uc);
                            }
                            updaterComponents[i].add(uc);
                            if ((stagableLevel != -1)
                                    && (stagableLevel > uc.getAppliedLevel())) {
                                uc.setNewUpdateLevel(uc.getECNumber(), stagableLevel);
                                Trace.trace(TRACE_MASKD,
                                        "1 " + "[AdvFeaturesTasklet.buildComponentLists()] "
                                        + "adding component to components to update list");
                                if (!updaterLevels[i].contains(uc.getNewUpdateLevel())) {
                                    updaterLevels[i].add(uc.getNewUpdateLevel());
                                }
                                if (!importLevels.contains(uc.getNewUpdateLevel())) {
                                    importLevels.add(uc.getNewUpdateLevel());
                                }
                            }
                        }
                    } else { // export
                        Trace.trace(TRACE_MASKD,
                                "[AdvFeaturesTasklet.buildComponentLists()] "
                                + "Operation is copy to media");
                        List componentsInUpdater =
                                piUpdOwner[i].getUpdateableComponents();
                        for (Iterator iter = componentsInUpdater.iterator();
                                iter.hasNext();) {
                            uc = (PIUpdateableComponent) iter.next();
                            if (!componentsToUpdate.contains(uc)) {
                                componentsToUpdate.add(uc);
                            }
                            updaterComponents[i].add(uc);
                            // Export records any level other than -1, even one not above the
                            // applied level; the full stagable level is used only when
                            // isSomethingStagable, otherwise -1 remains.
                            int stagableLevel = -1;
                            if (levelTypeSelection == 1) {  // concurrent
                                stagableLevel = uc.getNonDisruptiveStagableLevel();
                            } else {
                                if (uc.isSomethingStagable()) {
                                    stagableLevel = uc.getStagableLevel();
                                }
                            }
                            if (stagableLevel != -1) {
                                UpdateLevel updateLevel =
                                    new UpdateLevel(uc.getECNumber(), stagableLevel);
                                uc.setNewUpdateLevel(uc.getECNumber(), stagableLevel);
                                Trace.trace(TRACE_MASKD,
                                        "2 " + "[AdvFeaturesTasklet.buildComponentLists()] "
                                        + "adding component to components to update list");
                                if (!updaterLevels[i].contains(uc.getNewUpdateLevel())) {
                                    updaterLevels[i].add(uc.getNewUpdateLevel());
                                }
                                if (!importLevels.contains(uc.getNewUpdateLevel())) {
                                    importLevels.add(uc.getNewUpdateLevel());
                                }
                            }
                        }//for all components
                    } // else export
                    break;
                case 2: // Install (/activate)
                    Trace.trace(TRACE_MASKD,
                            "[AdvFeaturesTasklet.buildComponentLists()] "
                            + "Operation is INSTALL");
                    List selectedComponents = new ArrayList();
                    // Latest and latest even if disruptive hand the target to
                    // getComponentsToBeUpdated with the non-disruptive flag; specific levels add
                    // every key of specificLevelMap to each target's list.
                    switch (levelTypeSelection) {
                    case 1: // Latest
                        Trace.trace(TRACE_MASKD,
                                "[AdvFeaturesTasklet.buildComponentLists()] "
                                + "INSTALL LATEST CONCURRENT");
                        boolean updateNonDisruptive = true;
                        Trace.trace(TRACE_MASKD,
                                "3 " + "[AdvFeaturesTasklet.buildComponentLists()] "
                                + "adding component to components to update list");
                        getComponentsToBeUpdated(i, updateNonDisruptive);
                        break;
                    case 2: // Latest even if disruptive
                        Trace.trace(TRACE_MASKD,
                                "[AdvFeaturesTasklet.buildComponentLists()] "
                                + "INSTALL LATEST DISRUPTIVE");
                        updateNonDisruptive = false;
                        Trace.trace(TRACE_MASKD,
                                "4 " + "[AdvFeaturesTasklet.buildComponentLists()] "
                                + "adding component to components to update list");
                        getComponentsToBeUpdated(i, updateNonDisruptive);
                        break;
                    default: // Specific levels
                        Trace.trace(TRACE_MASKD,
                                "[AdvFeaturesTasklet.buildComponentLists()] "
                                + "INSTALL SPECIFIC LEVELS");

                        Set components = AdvFeaturesTasklet.this.specificLevelMap.keySet();
                        for (Iterator iter = components.iterator(); iter.hasNext();) {
                            PIUpdateableComponent component =
                                    (PIUpdateableComponent) iter.next();
                            updaterComponents[i].add(component);
                            if (!componentsToUpdate.contains(component)) {
                                componentsToUpdate.add(component);
                            }
                            int lvl = ((Integer) AdvFeaturesTasklet.this.specificLevelMap.get(component)).
                                    intValue();
                            // A level of -1 clears the component's new level and being-updated
                            // mark; any other level sets both, joins the import and updater level
                            // lists once, and sets hasDisruptivePower when the component reports
                            // disruptive power.
                            if (lvl != -1) {
                                UpdateLevel featureLevel =
                                        new UpdateLevel(component.getECNumber(), lvl);
                                component.setNewUpdateLevel(featureLevel);
                                component.setBeingUpdated(true);
                                if (!importLevels.contains(featureLevel)) {
                                    importLevels.add(featureLevel);
                                }
                                if (!(updaterLevels[i].contains(featureLevel))) {
                                    updaterLevels[i].add(featureLevel);
                                }

                                if (component.isDisruptivePower()) {
                                    Trace.trace(TRACE_MASKF,
                                            "Found a disruptive Power update, " +
                                            "setting has disruptive flag");
                                    hasDisruptivePower = true;
                                }

                            } else {
                                component.setNewUpdateLevel((UpdateLevel) null);
                                component.setBeingUpdated(false);
                            }
                        }
                        break;
                    }//end switch

                    break;
                case 3: // Remove
                    Trace.trace(TRACE_MASKD,
                            "[AdvFeaturesTasklet.buildComponentLists()] "
                            + "Operation is REMOVE");
                    uL = piUpdOwner[i].getUpdateableComponents();
                    for (ListIterator it = uL.listIterator(); it.hasNext();) {
                        uc = (PIUpdateableComponent) it.next();
                        Trace.trace(TRACE_MASKT,
                                "AdvFeaturesTasklet.buildComponentLists" +
                                " found a component to remove");
                        if (!componentsToUpdate.contains(uc)) {
                            componentsToUpdate.add(uc);
                        }
                        updaterComponents[i].add(uc);
                        // Remove marks a component only when its applied level differs from its
                        // committed level, though all components join the lists. Example:
                        // committed 4 and applied 6 is marked; committed 6 and applied 6 is not.
                        int lvl = uc.getAppliedLevel();
                        if (uc.getCommittedLevel() != lvl) {
                            Trace.trace(TRACE_MASKT,
                                    "AdvFeaturesTasklet.doOperation" +
                                    " found a component to remove");
                            uc.setBeingUpdated(true);
                            if (uc.isDisruptivePower()) {
                                Trace.trace(TRACE_MASKF,
                                        "Found a disruptive Power update, " +
                                        "setting has disruptive flag");
                                AdvFeaturesTasklet.this.hasDisruptivePower = true;
                            }
                        }
                    }
                    break;
                case 4: // Accept
                case 7: // Accept_PT
                    Trace.trace(TRACE_MASKD,
                            "[AdvFeaturesTasklet.buildComponentLists()] "
                            + "Operation is ACCEPT");
                    uL = piUpdOwner[i].getUpdateableComponents();
                    for (ListIterator it = uL.listIterator(); it.hasNext();) {
                        uc = (PIUpdateableComponent) it.next();
                        Trace.trace(TRACE_MASKT,
                                "AdvFeaturesTasklet.buildComponentLists" +
                                " found a component to update");
                        if (!componentsToUpdate.contains(uc)) {
                            componentsToUpdate.add(uc);
                        }
                        updaterComponents[i].add(uc);
                        // Accept and Accept PT mark every component as being updated and never set
                        // hasDisruptivePower.
                        uc.setBeingUpdated(true);
                    }
                    break;
                case 5: // Activate
                    Trace.trace(TRACE_MASKD,
                            "[AdvFeaturesTasklet.buildComponentLists()] "
                            + "Operation is ACTIVATE");
                    uL = piUpdOwner[i].getUpdateableComponents();
                    for (ListIterator it = uL.listIterator(); it.hasNext();) {
                        uc = (PIUpdateableComponent) it.next();
                        Trace.trace(TRACE_MASKT,
                                "AdvFeaturesTasklet.buildComponentLists" +
                                " found a component to remove");
                        if (!componentsToUpdate.contains(uc)) {
                            componentsToUpdate.add(uc);
                        }
                        updaterComponents[i].add(uc);
                        // Disruptive activate marks every component, and any component reporting
                        // disruptive power sets hasDisruptivePower.
                        uc.setBeingUpdated(true);
                        if (uc.isDisruptivePower()) {
                            Trace.trace(TRACE_MASKF,
                                    "Found a disruptive Power update, " +
                                    "setting has disruptive flag");
                            hasDisruptivePower = true;
                        }
                    }
                    break;
                case 6: // Synch
                    Trace.trace(TRACE_MASKF,
                            "[AdvFeaturesTasklet.buildComponentLists()] " +
                            "Operation is Synchronize");
                    uL = piUpdOwner[i].getUpdateableComponents();
                    for (ListIterator it = uL.listIterator(); it.hasNext();) {
                        uc = (PIUpdateableComponent) it.next();
                        // Synchronize marks only components that have a peer, while all components
                        // still join the lists.
                        if (uc.getPeerUpdateableComponent() != null) {
                            uc.setBeingUpdated(true);
                            if (uc.isDisruptivePower()) {
                                Trace.trace(TRACE_MASKF,
                                        "Found a disruptive Power update, " +
                                        "setting has disruptive flag");
                                AdvFeaturesTasklet.this.hasDisruptivePower = true;
                            }
                        }
                        if (!componentsToUpdate.contains(uc)) {
                            componentsToUpdate.add(uc);
                        }
                        updaterComponents[i].add(uc);
                    }
                    break;
                }
            }

        }
        Trace.trace(TRACE_MASKT, "<- AdvFeaturesTasklet.buildComponentLists");
    }
}
