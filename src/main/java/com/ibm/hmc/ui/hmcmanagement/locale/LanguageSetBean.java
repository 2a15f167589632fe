package com.ibm.hmc.ui.hmcmanagement.locale;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** Local language & locale set panel */
public class LanguageSetBean extends PanelBean {

    /**
     * Matched with endsWith against the element name, so any element whose name ends in this text
     * counts as cancel.
     */
    private static final String CANCEL_BUTTON = "Button2";

    private static final String CANCEL_ACTION = "CANCEL";

    /**
     * Package-visible because the tasklet matches the action command against it to decide whether
     * to apply the change.
     */
    static final String OK_BUTTON = "OK";

    /** localized text shown for a locale that is not supported */
    private final String UNSUPPORTED;

    /**
     * Message carried by the exception thrown from save() when the chosen language is the
     * unsupported placeholder.
     */
    private final String CHANGE_SELECTION;

    private String m_sLanguage;

    private ValueDescriptor[] m_vdLanguage;

    private String m_sLocale;

    private ValueDescriptor[] m_vdLocale;

    /** sorted by language; maps each language to its locale descriptions */
    private final Map m_localeTable;

    /** default locales name,index(integer) pair */
    private final Map m_defaultLocaleTable;

    /** constructor */
    public LanguageSetBean(List list, Map defaultLocales, String language, String locale) {
        super();

        setBeanName("LanguageSetBean");

        // Must be set before build() runs, since build() compares descriptions and the current
        // language against it.
        UNSUPPORTED = HSCResourceBundleUtil.getMessage("PlatformBundle", "UNSUPPORTED_LOCALE", "Unsupported Locale");
        CHANGE_SELECTION = HSCResourceBundleUtil.getMessage("PlatformBundle", "CHANGE_LOCALE_SELECTION", "Can not set locale to an unsupported locale, please change the selection.");

        m_localeTable = new TreeMap();
        m_defaultLocaleTable = new HashMap();

        m_sLanguage = language;
        m_sLocale = locale;

        // After this call each value in m_localeTable is a ValueDescriptor array, no longer a Set.
        build(list, defaultLocales);

        log("LanaguageSetBean table: " + m_localeTable + " default table: " + m_defaultLocaleTable);
    }

    public LanguageSetBean(List list, Map defaultLocales) {
        // Empty language and locale mean no current selection, so prepare() falls through to
        // setLanguage("").
        this(list, defaultLocales, "", "");
    }

    /** called next to construct */
    @Override
    public void prepare() {
        log("prepare " + m_sLanguage);

        // The default state of the OK button is enabled so if our initial
        // language is unsupported set so the buttons enabled state.
        if (m_sLanguage.equals(UNSUPPORTED)) {
            userTaskManager.setEnabled(OK_BUTTON, false);
        }

        // An empty or unsupported locale goes to setLanguage, which falls back to the unsupported
        // entry when the language has no row.
        setLanguageAndLocale(m_sLanguage, m_sLocale);
    }

    private void setLanguageAndLocale(String language, String locale) {
        // Only a real locale is kept as is; otherwise setLanguage picks the language's default
        // locale.
        if (locale != null && !locale.equals(UNSUPPORTED) && !locale.equals("")) {
            m_sLanguage = language;
            m_sLocale = locale;


            // update locale list
            log("--- In LanguageSetBean.setLanguage(), s="+language);
            ValueDescriptor[] temp = (ValueDescriptor[]) m_localeTable.get(language);
            if (temp == null) {
                m_sLanguage = UNSUPPORTED;
                // Can be null when build() dropped the unsupported row, leaving the locale list
                // null.
                temp = (ValueDescriptor[]) m_localeTable.get(m_sLanguage);
            }
            setLocaleList(temp);
            if (userTaskManager != null) {
                userTaskManager.setEnabled(OK_BUTTON, !m_sLanguage.equals(UNSUPPORTED));
            }
        } else {
            setLanguage(language);
        }

    } // end setLanguageAndLocale(...)


    /** called back next to manipulate data */
    public void panelAction(TaskActionEvent e) {
        log(" panelAction() eltName is " + e.getElementName() + " and cmd is " + e.getActionCommand());
        PanelTaskletRequest tReq = new PanelTaskletRequest();

        // First set the flags that determines behavior in the SERVICE method.
        // Then post a tasklet request. We need not worry about detecting COM
        // failures in tasklets, since these failures will be detected in service().
        if (e.getElementName().endsWith(CANCEL_BUTTON) || e.getActionCommand().equals(CANCEL_ACTION)) {
            log("-> panelAction() CANCEL Button.");

            // If the user hits CANCEL, the panel must be disposed of.
            tReq.setDisposed();
        } else if (e.getActionCommand().endsWith(OK_BUTTON)) {
            log("-> panelAction() OK Button.");

            // If the user hits OK, save the updated information the back end. The
            // panel will be disposed of later.
            userTaskManager.storeAllElements();
        }

        // Post a task request down to the panel tasklet.
        tReq.setData(LanguageSetTasklet.EVENT_KEY, e);
        postTaskletRequest(tReq);
    } // end panelAction()


    /** call back next to retrieve data */
    @Override
    public void save() {
        // Blocks OK while the placeholder language is selected; the framework marks the Language
        // field as failing.
        if (m_sLanguage.equals(UNSUPPORTED)) {
            // cannot set to unsupported locales
            IllegalUserDataException illegalUserDataException = new IllegalUserDataException(CHANGE_SELECTION);
            illegalUserDataException.setFailingElement("Language");
            throw illegalUserDataException;
        }
    }

    /** retrieve language */
    public String getLanguage() {
        log("--- In LanguageSetBean.getLanguage(), m_sLanguage="+m_sLanguage);
        return m_sLanguage;
    }

    /** update language */
    public void setLanguage(String language) throws IllegalUserDataException {
        log("--- In LanguageSetBean.setLanguage(), s="+language);

        Integer idx;

        String defaultLocale = null;

        m_sLanguage = language;

        // update locale list
        ValueDescriptor[] temp = (ValueDescriptor[]) m_localeTable.get(language);
        if (temp == null) {
            m_sLanguage = UNSUPPORTED;
            // Null if the table has no unsupported row, and then an empty locale list is used.
            temp = (ValueDescriptor[]) m_localeTable.get(m_sLanguage);
            if (temp == null) {
                temp = new ValueDescriptor[0];
            }
        }
        setLocaleList(temp);

        // update default locale
        idx = (Integer) m_defaultLocaleTable.get(m_sLanguage);
        if (idx != null) {
            defaultLocale = temp[idx.intValue()].getName();
            setLocale(defaultLocale);
        } else {
            // With no recorded default, the first locale in sorted order is used.
            defaultLocale = temp.length > 0 ? temp[0].getName() : "";
            setLocale(defaultLocale);
        }

        if (userTaskManager != null) {
            userTaskManager.setEnabled(OK_BUTTON, !m_sLanguage.equals(UNSUPPORTED));
        }

    }

    /** retrieve language list */
    public ValueDescriptor[] getLanguageList() {
        for(int i=0;i<m_vdLanguage.length; i++) {
          log("--- In LanguageSetBean.getLanguageList(), languageList="+m_vdLanguage[i].getTitle());
        }
        return m_vdLanguage;
    }

    /** update language list */
    public void setLanguageList(ValueDescriptor[] vd) {
        for(int i=0;i<vd.length; i++) {
            log("--- In LanguageSetBean.setLanguageList(), languageList="+vd[i]);
        }
        m_vdLanguage = vd;
    }

    /** retrieve locale */
    public String getLocale() {
        log("--- In LanguageSetBean.getLocale(), m_sLocale="+m_sLocale);
        return m_sLocale;
    }

    /** update locale */
    public void setLocale(String locale) throws IllegalUserDataException {
        log("--- In LanguageSetBean.setLocale(), s="+locale);
        m_sLocale = locale;
    }

    /** retrieve locale list */
    public ValueDescriptor[] getLocaleList() {
        for(int i=0;i<m_vdLocale.length; i++) {
            log("--- In LanguageSetBean.getLocaleList(), m_vdLocale="+m_vdLocale[i].getTitle());
        }
        return m_vdLocale;
    }

    /** update locale list */
    public void setLocaleList(ValueDescriptor[] vd) {
        log("--- In LanguageSetBean.setLocaleList(), localeList="+vd);
        m_vdLocale = vd;
    }

    /** build resource table */
    private void build(List list, Map defaultLocales) {
        int i;
        int k;
        String key;
        Set resourceSet;
        String localeDes;
        String currentLocale;
        log("build()");

        // Replaces null with empty so the equals calls below and in prepare() cannot throw.
        if (m_sLanguage == null) {
            m_sLanguage = "";
        }

        if (m_vdLanguage == null) {
            m_vdLanguage = new ValueDescriptor[0];
        }

        if (m_sLocale == null) {
            m_sLocale = "";
        }

        if (m_vdLocale == null) {
            m_vdLocale = new ValueDescriptor[0];
        }

        if (defaultLocales == null) {
            defaultLocales = new HashMap();
        }

        for (i = 0; i < list.size(); i++) {
            key = null;
            localeDes = (String) list.get(i);
            log("localeDes = " + localeDes);

            if (localeDes != null) {
                if (localeDes.equals(UNSUPPORTED)) {
                    key = localeDes;
                } else {
                    // A description like "x German(de)" gives key "German": the word after the
                    // last space in the text before the last "(".
                    int endIdx = localeDes.lastIndexOf('(');
                    int begIdx = localeDes.substring(0, Math.max(endIdx, 0)).trim().lastIndexOf(' ');
                    // A description with no space, no "(", or either at position 0 is skipped and
                    // logged.
                    if ((begIdx > 0) && (endIdx > 0)) {
                        key = (localeDes.substring(begIdx + 1, endIdx).trim());
                    } else {
                        log("***Incorrect language ****");
                        continue;
                    }
                }

                // find locale
                resourceSet = (Set) m_localeTable.get(key);
                if (resourceSet == null) {
                    resourceSet = new TreeSet();
                    m_localeTable.put(key, resourceSet);
                }

                // A TreeSet keeps one copy of each description, sorted, so the indexes below are
                // stable.
                resourceSet.add(localeDes);
            } // end if not null
        } // end for each locale description

        // remove UNSUPPORTED only if we are using a language
        // that currently shows a real language/locale pair
        if (!m_sLanguage.equals(UNSUPPORTED)) {
            // Keeps the unsupported row only when the current language is itself unsupported, so
            // it can be shown.
            m_localeTable.remove(UNSUPPORTED);
        }

        log("build() localeTable so far: " + m_localeTable);

        i = 0;
        // construct locale table
        Iterator iter = m_localeTable.keySet().iterator();
        m_vdLanguage = new ValueDescriptor[m_localeTable.size()];
        while (iter.hasNext()) {
            key = (String) iter.next();
            m_vdLanguage[i] = new ValueDescriptor(key, key);

            // Gives "null " when the language has no default, which no description is expected to
            // start with; the trailing space stops "en" matching "en_US".
            currentLocale = (String) defaultLocales.get(key) + ' ';
            resourceSet = (Set) m_localeTable.get(key);

            k = 0;

            ValueDescriptor[] locales = new ValueDescriptor[resourceSet.size()];

            for (Iterator iter2 = resourceSet.iterator(); iter2.hasNext();) {
                localeDes = (String) iter2.next();
                locales[k] = new ValueDescriptor(localeDes, localeDes);

                if (currentLocale != null && localeDes.startsWith(currentLocale)) {
                    // If several descriptions match, the last one wins.
                    m_defaultLocaleTable.put(key, new Integer(k));
                }

                k++;
            }

            // Replaces the Set with the array while iterating keys; only values change, so the
            // iterator stays valid.
            m_localeTable.put(key, locales);
            localeDes = null;

            i++;
        } // end do as long as there are languages
    } // end build()

    private void log(String msg) {
        HMCLogger.info("GUI_SERVER", LanguageSetTasklet.TRACE_MASKD, getBeanName() + " " + msg);
    }
}
