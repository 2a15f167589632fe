/*
 * Shows a boot-time panel with a radio group of options and exits the JVM once the user acts, or
 * after 20 seconds with no action. showDialog builds the panel, registers this object for actions,
 * radio selections and cancel, and starts LocalTimer. selectionChanged records the chosen option
 * in the static _selectedName, and actionPerformed stops the timer before acting on it. OK with
 * exitRun or exitNoRun passes an option string to HmcLocale.setLocale and then exits. OK with
 * changeLocale opens LanguageSetDialog and keeps the process alive. CANCEL exits.
 */
package com.ibm.hsc.util.launch.hscmgt;

import com.ibm.hmc.client.platform.HmcLocale;
import com.ibm.hmc.ui.hmcmanagement.locale.LanguageSetBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BootLanguageSetDialog implements TaskActionListener,
                                                 TaskSelectionListener
{
    private UserTaskManager _utm = null;
    private LocalTimer _timer = null;
    String UNSUPPORTED = HSCResourceBundleUtil.getMessage("PlatformBundle","UNSUPPORTED_LOCALE","Unsupported Locale");

    public void showDialog() {
	try
	{
	     // The loaded bean is discarded and any exception from this step is ignored, so the panel
	     // below is shown either way.
	     new LanguageSetBean(new ArrayList(), new HashMap()).load();
	}
	catch(Exception ex)
	{
	}

	try
	{
	    AuimlAdapter auimlAdapter = new AuimlAdapter(
		                                "com.ibm.hsc.util.launch.hscmgt.locale.BootLanguageSet",
						"BootLanguagePanel",null);
	    auimlAdapter.init();
	    _utm = auimlAdapter.getUserTaskManager();
	    _utm.addTaskActionListener(this);
	    _utm.addTaskSelectionListener(this,"radioGroup");
	    _utm.addCancelListener(this);
            // The timer starts before showIt, so the 20-second countdown runs while the panel is
            // up.
            _timer = new LocalTimer();
            _timer.start();
	    auimlAdapter.showIt();
	}

	catch( Exception e )
	{
	    System.err.println("ERROR:  " + e.getMessage());
	    e.printStackTrace();
	}
    }

    private void terminateXServer()
    {
	// System.exit ends the whole JVM with status 0, whatever the outcome of the chosen option.
	System.exit(0);
    }

    private static int setLocaleExitRun()
    {
	int ret = 0;
	try 
	{
	    System.out.println("BootLanguageSetDialog:setLangOps -y");
	    // A nonzero return means failure. If the call throws, ret stays 0, so the method still
	    // returns 0.
	    ret = HmcLocale.setLocale("-y", false);
            System.out.println("BootLanguageSetDialog:setLangOps -y");
	}
	catch (Exception ex)
	{
	    System.err.println("setLocaleExitRun(): failed" + ex.getMessage());
	    ex.printStackTrace();
        }

	// Any nonzero code is reduced to -1; callers only test for nonzero.
	if (ret != 0) {
	    return (-1);
	}
	else	{
	    return (0);
	}
    }

    private static int setLocaleExitNoRun()
    {
	int ret = 0;
	try
	{
	System.out.println("BootLanguageSetDialog:setLangOps -n");
	    ret = HmcLocale.setLocale("-n", false);
            System.out.println("BootLanguageSetDialog:setLangOps -n");
	}
	catch (Exception ex)
	{
	    System.err.println("setLocaleExitNoRun(): failed " + ex.getMessage());
	    ex.printStackTrace();
        }

	if (ret != 0) {
	    return (-1);
	}
	else	{
	    return (0);
	}
    }

   
    public void actionPerformed(TaskActionEvent event)
    {
	String actionCommand = event.getActionCommand();
	LanguageSetDialog languageSetDialog = null;
        // The timer is stopped on every action, including changeLocale, so the automatic exit
        // cannot happen once the user has acted.
        _timer.interrupt();

	if (actionCommand.compareTo("OK") == 0)
	{
	    String errTitle = HSCResourceBundleUtil.getMessage("PlatformBundle","LOCALE_ERROR_TITLE","Locale Change Error");
	    if (_selectedName.equals("changeLocale"))
	    {
		// launch the language set dialog
		try
		{

		    languageSetDialog = new LanguageSetDialog();
		}
		catch (Exception ex)
		{
		    System.err.println("ERROR: " + ex.getMessage());
		}
		// Returns without exiting: the process keeps running with LanguageSetDialog as the active
		// panel.
		languageSetDialog.showDialog();
		return;
	    }
	    if ( _selectedName.equals("exitNoRun"))
	    {
		int rc = setLocaleExitNoRun() ;
		if (rc != 0) {
		    String optionError = HSCResourceBundleUtil.getMessage("PlatformBundle","ERROR_SETTING_OPTION","Error setting 'exit and no run' option, probable causes are\n1. command failure\n2.No permissions to run command ");
		    new ErrorPanel(optionError, errTitle).show();
		}
	    }
	    else
	    {
		if ( _selectedName.equals("exitRun"))
		{
		    int rc = setLocaleExitRun() ;
		    if (rc != 0) {
			String optionError = HSCResourceBundleUtil.getMessage("PlatformBundle","ERROR_SETTING_OPTION","Error setting 'exit and run' option, probable causes are\n1. command failure\n2.No permissions to run command ");	
			new ErrorPanel(optionError, errTitle).show();
		    }
		}
	    } 
	    // Reached for OK with any selection except changeLocale. It runs even after an error panel
	    // has been shown.
	    terminateXServer();
	}
	else if (actionCommand.compareTo("CANCEL") == 0)
	{   
	    terminateXServer();
	}
   }

    private class LocalTimer extends Thread
    {
        /**
         * This flag is set before super.interrupt, so run, woken by the InterruptedException, sees
         * it and skips the exit.
         */
        boolean _interrupted = false;
	
        public void run()
        {
            try
            {
                // Waits 20000 ms, which is 20 seconds.
                sleep(20000);
            }
            catch(InterruptedException ex)
            {
            }
            if(!_interrupted)
            {
		terminateXServer();
            }
	}
        public void interrupt()
	{
	    _interrupted = true;
	    super.interrupt();
	}
    }

    public void selectionChanged(TaskSelectionEvent event)
    {
       // Only the first selected name of the radio group is kept.
       _selectedName = _utm.getSelectedElementNames("radioGroup")[0];
    }

    public static void main(String args[])
    {
	BootLanguageSetDialog languageSetDialog = new BootLanguageSetDialog();
	languageSetDialog.showDialog();
    }
  /**
   * Static and preset to exitRun, so OK pressed without touching the radio group takes the exitRun
   * path.
   */
  private static String _selectedName="exitRun";
}
