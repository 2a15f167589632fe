/*
 * Lets the user choose a locale in a panel and applies it through HmcLocale.setLocale. showDialog
 * builds a LanguageSetBean from the locale descriptions and default locales, and takes the current
 * language from the current locale description. It shows the panel with OK disabled when that
 * language is UNSUPPORTED. taskCompleted then enables OK only while the changed element's value is
 * supported, and actionPerformed applies the chosen locale on OK or closes on CANCEL. _utm also
 * serves as an "open" flag: while it is non-null, showDialog does nothing, and it is cleared after
 * a successful change or a cancel.
 */
package com.ibm.hsc.util.launch.hscmgt;

import com.ibm.hmc.client.platform.HmcLocale;
import com.ibm.hmc.ui.hmcmanagement.locale.LanguageSetBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.common.util.LocaleSettingUtilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class LanguageSetDialog implements TaskActionListener,
        TaskNotifyCompleteListener
{
    private LanguageSetBean _bean = null;
    UserTaskManager _utm = null;
    String UNSUPPORTED = HSCResourceBundleUtil.getMessage("PlatformBundle","UNSUPPORTED_LOCALE","Unsupported Locale");
    private Map _localeTable = null;
    private Map _defaultLocaleList = null;


    public String getLocale()
    {
        return LocaleSettingUtilities.getCurLocaleDescription();
    }

    public Map getLocaleTable()
    {
        // Fetched again on every call, overwriting the field each time.
        _localeTable = LocaleSettingUtilities.getInstance().getLocaleTable();
        return _localeTable;
    }

    public Map getDefaultLocaleList()
    {
        // Fetched once and then reused. A null result is fetched again on the next call.
        if (_defaultLocaleList == null) {
            _defaultLocaleList =
                    LocaleSettingUtilities.getInstance().getDefaultLocales();
        }
        return _defaultLocaleList;
    }

    public void showDialog()
    {
        // is the dialog already up?
        if( _utm != null )
            return;

        List localeDescList = null;
        Map defaultLocaleList = null;

        try
        {
            // If this step throws, either value may still be null; the bean below is built with
            // whatever was obtained.
            localeDescList = HmcLocale.getLocaleDescriptionList();
            defaultLocaleList = this.getDefaultLocaleList();
            System.out.println("localeDescList = " + localeDescList);
            System.out.println("defaultLocaleList = " + defaultLocaleList);
        }
        catch (Exception ex)
        {
            System.err.println( "ERROR_ex1: " + ex.getMessage() );
        }

        try
        {
            _bean =
                    new LanguageSetBean(localeDescList, defaultLocaleList);
            _bean.load();
        }
        catch(Exception ex)
        {
            System.err.println("ERROR_ex2: " + ex.getMessage());
            // If the constructor throws, _bean keeps its earlier value, and the method returns
            // only when that value is null. If load throws, the new bean is kept and setup
            // continues.
            if (_bean == null)
                return;
        }
        String locale = null;
        String language = null;

        // the language is the text between the last blank and the '(' of the description
        try
        {
            // If this throws, locale stays null and the outer catch sets language to UNSUPPORTED.
            locale = LocaleSettingUtilities.getCurLocaleDescription();
            try
            {
                // For a description such as "en_US English (United States)", the text before "("
                // is trimmed and the word after its last blank, "English", is taken. Without a
                // "(", substring throws and the language becomes UNSUPPORTED.
                language = locale.substring(0,locale.indexOf('(')).trim();
                language = language.substring(language.lastIndexOf(' ')+1);
            }
            catch(Throwable ex)
            {
                System.err.println("ERROR_t: " + ex.getMessage());
                language = UNSUPPORTED;
            }
        }
        catch(Exception e1)
        {
            language = UNSUPPORTED;
        }

        // If the bean constructor threw above, showDialog has already returned with the error
        // logged.
        _bean.setLanguage(language);
        _bean.setLocale(locale);

        try
        {
            DataBean[] data = new DataBean[1];
            data[0] = _bean;
            AuimlAdapter auimlAdapter = new AuimlAdapter(
                    "com.ibm.hmc.ui.hmcmanagement.locale.res.LanguageSet",
		    "LangSetPanel", data);
	    auimlAdapter.init();
	    _utm = auimlAdapter.getUserTaskManager();
            // OK stays disabled until taskCompleted reports a supported value.
            if (language.equals(UNSUPPORTED))
            {
                _utm.setEnabled("OK",false);
            }
	    _utm.addTaskActionListener(this);
            // Completion events from both elements go to taskCompleted, which tells them apart by
            // element name.
            _utm.addTaskNotifyCompleteListener(this, "ChangeLocale");
            _utm.addTaskNotifyCompleteListener(this, "Language");
            _utm.addCancelListener(this);
            // hide the help button
            _utm.setShown("HELP", false);
	    auimlAdapter.showIt();
	}
        catch( Exception e )
	{
	    System.err.println("ERROR: " + e.getMessage());
	    e.printStackTrace();
	}
    }
    public void taskCompleted(TaskNotifyCompleteEvent tnce)
    {
        String elementName = tnce.getElementName();
        String value = tnce.getValue();
        if(elementName.equals("Language"))
        {
            // A Language change makes the ChangeLocale element redraw from the bean.
            _utm.refreshElement("ChangeLocale");
        }
	// The value of whichever element just completed decides whether OK is enabled.
	if (value.equals(UNSUPPORTED))
        {
            _utm.setEnabled("OK",false);
        }
        else
        {
            _utm.setEnabled("OK",true);
        }

    }
    public void actionPerformed(TaskActionEvent event)
    {
        String actionCommand = event.getActionCommand();
	if (actionCommand.compareTo("OK") == 0)
	{
	    // 'String locale'-  NOTE- this is a description, not the locale
	    String locale = _bean.getLocale();
            String setLocale;
            int rc = 1;
            try 
            {
              // The first blank-separated word of the description is used as the locale; for
              // example, "en_US English (United States)" gives "en_US". A null description makes
              // StringTokenizer throw NullPointerException, and the code falls back to "en_US".
              StringTokenizer st = new StringTokenizer(locale," "); 
              setLocale = (st.nextToken()).trim();
            } 
            catch (NullPointerException npe)
            {
	      setLocale = "en_US";
            }

            try
            {
                // An exception is handled the same as a nonzero return code.
                rc = HmcLocale.setLocale(setLocale,false);
            }
            catch (Exception ex)
            {
                rc = 1;
            }
            // On failure the panel stays open and _utm is kept, so the user can try again or
            // cancel.
            if (rc != 0)
            {
                String optionError = HSCResourceBundleUtil.getMessage("PlatformBundle","ERROR_SETTING_OPTION","Error setting new locale, probable causes are\n1. command failure\n2.No permissions to run command ");
		String errTitle = HSCResourceBundleUtil.getMessage("PlatformBundle","LOCALE_ERROR_TITLE","Locale Change Error ");
		InfoPanel infoPanel = new InfoPanel(optionError, errTitle, "");
		infoPanel.show();
            }
            else
            {
                // do the quiet shutdown and return
                _utm.dispose();
                // Cleared so that a later showDialog call can open the panel again.
                _utm = null;
            }
        }
        else if( actionCommand.compareTo( "CANCEL" ) == 0 )
        {   
            // do the quiet shutdown and return
            _utm.dispose();
            _utm = null;
        }
    }
}
