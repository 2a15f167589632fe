/*
 * Runs the panel tasklet that lets a user pick the console's language and locale and then applies
 * the choice. An initial request checks access, shows a busy dialog while it fetches the locale
 * descriptions and default locales, derives the current language, and shows the panel backed by a
 * new LanguageSetBean. A later OK event reads the locale from that same bean, applies it through
 * HmcLocale.setLocale, reports the result and records a system event, so it must follow an initial
 * request. Dispose or cancel requests tear the panel down. Every request gets a response, with
 * noAction as the fallback.
 */
package com.ibm.hmc.ui.hmcmanagement.locale;

import com.ibm.hmc.client.platform.HmcLocale;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.logoff.HMCLogoffHook;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.LocaleSettingUtilities;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class LanguageSetTasklet extends LoggingEnabledTasklet {

    /**
     * Also used by LanguageSetBean's log, so both classes trace under one mask.
     */
    static final String TRACE_MASKD = "JSETLNGD"; // Trace mask

    private static final String AUIML_FILE = "com.ibm.hmc.ui.hmcmanagement.locale.res.LanguageSet";

    private static final short TASKLET_ERRID = 0x0101;

    /**
     * LanguageSetBean.panelAction stores the TaskActionEvent under this key, and service reads it
     * back from the request.
     */
    static final String EVENT_KEY = "HMCTaskletData_Event";

    private static final String PANELNAME = "LangSetPanel";

    static final String PLATFORM_BUNDLE = "PlatformBundle";

    /**
     * Prefixed to each message text shown by processLanguageChange.
     */
    private static final String BLANK_PATCH = "          ";

    private static final String TASK_TYPE = "Task";

    private static final String FRAMEWORK_PACKAGE = "com.ibm.hwmca.fw.managed";

    private static final String PROPERTY_KEY_NAME = "Name";

    private static final String CHANGE_LOCALE_KEY = "p.task.langlocale";

    /**
     * Built from the same bundle key and fallback as the bean's UNSUPPORTED, so a language set to
     * this value here matches the bean's sentinel comparisons.
     */
    protected final String UNSUPPORTED = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE,
            "UNSUPPORTED_LOCALE",
            "Unsupported Locale");

    /**
     * Supplies the pending-change file and the X restart.
     */
    private final HMCLogoffHook m_hook = new HMCLogoffHook();

    /**
     * Null until processInitialRequest assigns it; processLanguageChange reads the chosen locale
     * from it.
     */
    private LanguageSetBean m_langBean;


    /** constructor */
    public LanguageSetTasklet() {
        super();
    }

    /**
     * <p>
     * Provide a callback method implementation which will receive whatever data
     * the client provides. The client can provide any non-null data for wakeup
     * and client done; null data is assumed to be an initial request.
     * </p>
     * <p>
     * This method must not execute any potentially time-consuming operations
     * such as fault-prone backend interactions, since this would block the
     * entire HMC user interface. Instead, to work in response to the client
     * request, a worker function should be called and this .service( request )
     * method should return immediately.
     * </p>
     */
    public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {
        log("-> service()");

        // Null when the request carries no event, so it is checked before its action command is
        // read.
        final TaskActionEvent taskEvent = (TaskActionEvent) req.getData(EVENT_KEY);

        try {
            // Checked first, so a dispose or cancel wins over any event the request carries.
            if (req.isDisposed() || req.isCanceled()) {
                // Service the request asynchronously on wake-up or client done.
                // This is the request from client done.
                // Tear down what was constructed.
                log( "  disposing" );
                resp.dispose();
            } //end if client done
            else {
                if (req.isInitialRequest()) {
                    processInitialRequest(resp);
                } else if (taskEvent != null && taskEvent.getActionCommand().endsWith(LanguageSetBean.OK_BUTTON)) {
                    log("Clicked OK, processing changes.");

                    processLanguageChange();
                    // The panel is disposed even when setLocale failed, because
                    // processLanguageChange reports that failure in a message box and returns
                    // normally.
                    resp.dispose();
                    
                }
            } //end if wakeup
        } catch (PIHscClientException pihe) {
            showErrorBox(pihe);
            resp.terminate();
        } finally {
            // Guarantees a response on every path, including after an exception, without
            // overwriting one already set.
            if (!resp.isResponseSet()) {
                resp.noAction();
            }
        } //end try.. finally

        log("<- service()");
    } // end service()

    /**
     * showErrorBox that parses the PIHscClientException and treats the error
     * box as OK.
     */
    private void showErrorBox(PIHscClientException pihe) throws TaskletException {
        log("<- showErrorBox()" + pihe.getMessage());

        // The message is built from the exception's bundle name, message id and arguments.
        MessageText mtext = CecTaskAssistant.createErrorMessageText(pihe.getBundleName(),
                pihe.getMsgId(),
                pihe.getArgs());

        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "SYS_PROFILE_VIEW"), // Title
                mtext, null, null);
    }


    private void processLanguageChange() throws TaskletException {
        String locale = m_langBean.getLocale();

        UserContext userctx = UserContext.getCurrentUserContext();

        String newLocale;

        try {
            // Takes the first blank-delimited token of the description: "x German(de)" gives "x".
            // A null locale (NullPointerException) or one that is empty or all blanks
            // (NoSuchElementException) falls back to en_US.
            newLocale = (new StringTokenizer(locale, " ")).nextToken().trim();
        } catch (NullPointerException npe) {
            newLocale = "en_US";
        } catch(NoSuchElementException nse) {
            newLocale =  "en_US";
        }
        log("processLanguageChange() newLocale is " + newLocale);
        // A nonzero return means the locale could not be set.
        int retval = HmcLocale.setLocale(newLocale);

        String userid = userctx.getUserid();

        if (retval != 0) {
            String errmesg = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE,
                    "ERROR_SETTING_OPTION");
            String title = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE,
                    "LOCALE_ERROR_TITLE",
                    "Locale Change Error ");
            showMessageBox(true,
                    new LocalizableText(title),
                    new MessageText(null, BLANK_PATCH + errmesg),
                    MsgType.ERROR_MESSAGE,
                    null);
            
            // The failure is recorded as a system event with the locale as its argument, under the
            // current user id.
            HSCLogUtils.logSystemEvent( (short) 0x08d4, "Changing HMC locale to " + newLocale + "failed.",
                                        new String[] { newLocale }, userid );
        } else {
            String msg = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE, "CHANGE_LOCALE_INFO");
            String title = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE,
                    "CHANGE_LOCALE_INFO_TITLE");
            // Only a local context gets the warning box and the pending-change file. A remote
            // context only logs, but both still record the success event.
            if(userctx.isLocalContext()) {
            	log("processLanguageChange() context is local");
            	showMessageBox(true,
                    new LocalizableText(title),
                    new MessageText(null, BLANK_PATCH + msg),
                    MsgType.WARNING_MESSAGE,
                    new LocalizableText[] { CommonMsgInterface.OK_BUTTON } );
            	// Written after the warning box so the pending change is recorded only once the
            	// user has been told.
            	writePendingLocaleChange();
            }
            else {
        		log("processLanguageChange() context is remote");
        	}
            HSCLogUtils.logSystemEvent( (short) 0x08d3, "Changed HMC locale to "+ newLocale,
                                        new String[] { newLocale }, userid );
        }
    }

    private void writePendingLocaleChange() {
    	File pending = m_hook.contructPendingFile();
    	try {
    		// createNewFile returns false without error if the file already exists. An IOException
    		// is only logged, and the user sees no error.
    		pending.createNewFile();
    	} catch(IOException e) {
    		log("writePendingLocaleChange() Exception: " + e.getMessage());
    		e.printStackTrace();
    	}
    }
    
    private void logoutAndRestartX() {
    	// The pending file is written before X is restarted, so the change is on record first.
    	writePendingLocaleChange();
    	m_hook.restartX();
    }
    
    private void processInitialRequest(PanelTaskletResponse resp) throws TaskletException, PIHscClientException {
        log("-> processInitialRequest()");
        
        // Checked before any backend call; the exception is handled in service, which shows it and
        // terminates.
        if(!checkAccess()) throw new PIHscClientException("PIHSCCommonBundle", "PE_UNAUTHORIZED_USE", new Vector());
        
        String busyInfo = HSCResourceBundleUtil.getMessage(PLATFORM_BUNDLE, "CHANGE_LOCALE");
        String busyText = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "GENERIC_BUSY");
        LocalizableText lbusyInfo = new LocalizableText(busyInfo);
        LocalizableText lbusyText = new LocalizableText(busyText);
        
        // Covers the two backend fetches below; it is removed after the bean is built.
        showBusyDialog(lbusyInfo, lbusyText);
        log("   processInitialRequest() start getLocaleDescList");
        List localeListVec = HmcLocale.getLocaleDescriptionList();
        log("   processInitialRequest() end getLocaleDescList");
        log("   processInitialRequest() start getDefaultLocales");
        Map defaultLocales = LocaleSettingUtilities.getInstance().getDefaultLocales();
        log("   processInitialRequest() end getDefaultLocales");
        
        String language;
        String currentLocale = LocaleSettingUtilities.getCurLocaleDescription();
        	        
        // Strip the language from the locale description. A description
        // without the expected format is treated as unsupported.
        log("locale = " + currentLocale);

        if (currentLocale != null) {
            // Strip the language part
            try {
                // For "x German(de)" this gives "German": the word after the last blank in the
                // text before the first "(" (build() uses the last "(").
                language = currentLocale.substring(0, currentLocale.indexOf('(')).trim();
                language = language.substring(language.lastIndexOf(' ') + 1);
                log("language = " + language);
            } catch (IndexOutOfBoundsException e) {
                log("processInitialRequest() IndexOutOfBoundsException: " + e.getLocalizedMessage());
                currentLocale = language = UNSUPPORTED;
            }
        } else {
            currentLocale = language = UNSUPPORTED;
        }

        // create bean
        m_langBean = new LanguageSetBean(localeListVec, defaultLocales, language, currentLocale);
        destroyBusyDialog();

        // Shows the LangSetPanel panel from the AUIML resource, bound to the new bean.
        resp.replace(AUIML_FILE, PANELNAME, m_langBean);
    }


    @Override
    public void logException(Throwable t) {
        log("-> logException()" + t.getMessage());
        t.printStackTrace();
        HException ex = new HException(t);
        AusMicrocodeLog mlogs = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, ex);
        mlogs.log();
        log("<- logException()");
    }

    /**
     * Builds the managed-object id of the Task whose Name is CHANGE_LOCALE_KEY and returns true
     * only when the manager returns an object for it.
     */
    private boolean checkAccess() {
        boolean retval;
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        ObjectId task_id = new ObjectId(FRAMEWORK_PACKAGE, TASK_TYPE);
        task_id.setKeyProperty(PROPERTY_KEY_NAME, CHANGE_LOCALE_KEY);
        retval = (mom.get(task_id) != null);
        return retval;
    }

    /**
     * Same trace mask as the bean, prefixed with the class name.
     */
    private void log(String msg) {
        HMCLogger.info("GUI_SERVER", LanguageSetTasklet.TRACE_MASKD, "LanguageSetTasklet " + msg);
    }


} // end class LanguageSetTasklet
