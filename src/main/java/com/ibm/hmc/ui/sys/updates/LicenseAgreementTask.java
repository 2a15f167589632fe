/*
 * Shows a license agreement panel and blocks the task thread until the user acts on it or the task
 * is forcibly ended, then returns whether the license was accepted. runTask first traces each
 * class path entry. It then builds the panel model with itself as listener, renders it and waits
 * on this object's monitor. actionPerformed records an accept, disposes the panel and wakes the
 * waiter; forceTermination only wakes it. The result is a Boolean, or an HException when setting
 * up the panel fails.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.LicenseManager;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Shows the license agreement panel and waits until the user accepts or dismisses it.
 */
public class LicenseAgreementTask extends PresentationTask implements PIUpdateErrorIds, ModelActionListener
{

    private static final String TRACE_MASKT = "XUPDLATT",
                                TRACE_MASKF = "XUPDLATF",
                                TRACE_MASKD = "XUPDLATD";
    // class log object
    private static FrameworkClassLogInfo classLogInfo = new
                                           FrameworkClassLogInfo((byte) 2,
                                                                 "LicenseAgreementTask");
    /**
     * Written by actionPerformed outside the monitor, but before that method sets panelDismissed
     * inside synchronized(this). runTask therefore sees the value once it reacquires the monitor
     * after wait().
     */
    boolean acceptedLicense = false;
    /**
     * Guards the wait loop in runTask; actionPerformed or forceTermination sets it true under the
     * same monitor.
     */
    private boolean panelDismissed = false;
    LicenseManager lcmgr = null;
    protected PanelModel mainPanelModel;
    String url = null;

    /**
     * Constructor to provide Task Parameters
     * 
     * @param parms the PresentationTaskParms object for this task.
     */
    public LicenseAgreementTask(PresentationTaskParms parms)
    {
        super(parms);
        Trace.trace(TRACE_MASKT, "<> LicenseAgreementTask constructor");
    }

    /**
     * Initiate the task run
     * 
     * @see com.ibm.hwmca.fw.task.PresentationTask#runTask()
     */
    public Object runTask()
    {
        Trace.trace(TRACE_MASKT, "-> LicenseAgreementTask.runTask()");
        Trace.trace(TRACE_MASKF, "Classpath = ");
        String classpath = System.getProperty("java.class.path");
        // A trailing separator is appended, which adds no entry because StringTokenizer skips
        // empty tokens. For example, "a.jar:b.jar" becomes "a.jar:b.jar:", counts two tokens and
        // traces "1   a.jar" and "2   b.jar".
        classpath = classpath + ":";
        StringTokenizer patchesToken = new StringTokenizer(classpath, ":");
        try
         {
        int patchCount = patchesToken.countTokens();
        int i = 1;
        for (i = 1; i <= patchCount; i++)
        {
                    Trace.trace(TRACE_MASKF, i + "   " + patchesToken.nextToken());
            }
         }
          catch (Exception e1)
        {
              Trace.trace(TRACE_MASKF, "Got exception", e1);
          }
        Object result = null;
        Locale locale = getLocale();
        Trace.trace(TRACE_MASKF, " [LicenseAgreementTask.runTask()] locale = ", locale);
        try
        {
            Trace.trace(TRACE_MASKF, " [LicenseAgreementTask.runTask()] creating LicenseManager()");
            // the license manager and validator object
            lcmgr = new LicenseManager(new Boolean(false), null, null, locale);
            mainPanelModel = new PanelModel("com.ibm.hmc.ui.sys.updates.res.license", lcmgr, this.getHMCSession().getUserContext().getLocales());
            mainPanelModel.addModelActionListener(this);
            mainPanelModel.render();
            // wait until the panel is dismissed or the task is terminated
            synchronized (this)
            {
                panelDismissed = false;
                // The flag is rechecked after each wake-up, so a wake-up without a dismissal, or
                // an interrupt swallowed below, sends the thread back into wait().
                while (!panelDismissed)
                {
                    try
                    {
                        Trace.trace(TRACE_MASKF, " [LicenseAgreementTask.runTask()] entering wait()");
                        this.wait();
                        Trace.trace(TRACE_MASKF, " [LicenseAgreementTask.runTask()] leaving wait()");
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
            // If the task was ended through forceTermination before any accept arrived, this is
            // false.
            result = new Boolean(acceptedLicense);
            Trace.trace(TRACE_MASKF, "LicenseAgreementTask.runTask() returning " + acceptedLicense);
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, "Exception occurred: ", e);
            HException he;
            if (e instanceof HException)
            {
                he = (HException) e;
            }
            else
            {
                // Exceptions that are not already an HException are wrapped with id -1633, so the
                // caller receives any setup failure as an HException instead of a Boolean.
                he = new PIUpdateException((short) -1633, e);
            }
            result = he;
            Trace.trace(TRACE_MASKF, "LicenseAgreementTask.runTask() returning exception");
        }
        Trace.trace(TRACE_MASKT, "<- LicenseAgreementTask.runTask()");
        return result;
    }

    // ############################################################################
    // Method: actionPerformed <P>
    /**
     * Invoked when the user acts on the license panel. The event type is contained in the <TT>ModelActionEvent</TT> object.
     * 
     * @param e The event.
     */
    public void actionPerformed(ModelActionEvent e)
    // ============================================================================
    {
        String action = e.getActionCommand();
        Trace.trace(TRACE_MASKT, "-> LicenseAgreementTask.actionPerformed() command= \"" + action + "\".");
        // Switch based on the action type
        if (action.equals("accept"))
        {
            acceptedLicense = true;
        }
        mainPanelModel.dispose();
        synchronized (this)
        {
            panelDismissed = true;
            this.notifyAll();
        }
        Trace.trace(TRACE_MASKT, "<- LicenseAgreementTask.actionPerformed()");
    }

    // end actionPerformed

    /**
     * Used to log exceptions.
     * 
     * @param e The exception.
     */
    public void logException(Throwable e)
    {
        Trace.trace(TRACE_MASKT, "<> LicenseAgreementTask.logException() processing exception: ", e);
        // Uses the same id -1633 as the wrapped failures in runTask.
        new FrameworkLog(classLogInfo, (short) -1633, e).log();
    }

    /**
     * Wakes runTask without touching acceptedLicense, so runTask returns Boolean false unless an
     * accept had already arrived.
     */
    protected void forceTermination(String errMessage)
    {
        Trace.trace(TRACE_MASKT, "<> LicenseAgreementTask.forceTermination: reason=" + errMessage);
        // wake up the thread waiting in runTask()
        synchronized (this)
        {
            panelDismissed = true;
            this.notifyAll();
        }
    }
}
