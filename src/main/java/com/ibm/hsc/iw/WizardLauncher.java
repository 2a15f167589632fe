/*
 * Decides at startup whether to run the guided setup wizard and forwards wizard requests to a
 * WizardFrameTasklet that is created once and then reused. On the initial request it reads the
 * saved status. When no status file exists, a changed hscroot password or a tcp firewall rule for
 * port 443 or 8443 makes it save "disabled" instead of launching the wizard. Every later request
 * goes to the frame tasklet. The resulting status, or an end-of-hook flag that the frame tasklet
 * leaves in an ObjectWrapper, chooses the finished action. Some completed states are saved as
 * "done" through launchInfoCenter.
 */
package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.base.monitor.ObjectWrapper;
import com.ibm.hwmca.base.settings.network.FirewallAdmin;
import com.ibm.hwmca.base.settings.network.FirewallRule;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.system.StartupHook;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

/**
 * The inherited tasklet field is used to show the busy dialog and is handed to the frame tasklet
 * on every forwarded request.
 */
public class WizardLauncher extends StartupHook
                    implements WizardConstants
{

    /**
     * The T mask tags entry and exit traces in this class, and the F mask tags status and failure
     * traces.
     */
    private static final String TRACE_MASKT = "JIWZLCHT"; //$NON-NLS-1$
    private static final String TRACE_MASKD = "JIWZLCHD"; //$NON-NLS-1$
    private static final String TRACE_MASKF = "JIWZLCHF"; //$NON-NLS-1$

    /**
     * Created on the first request that must launch the wizard and kept for every later service
     * call, so the frame tasklet keeps its state between requests.
     */
    private WizardFrameTasklet wizardFrameTasklet;
    /**
     * Holds a failure from initFromHook; service rethrows it at the start of the next call, before
     * any other work.
     */
    private TaskletException taskletException;


    public WizardLauncher(PanelTasklet parm_tasklet)
    {
        super(parm_tasklet);
        Trace.trace(TRACE_MASKT,"<->WizardLauncher(" + parm_tasklet+")");
    }


    public static void main(String[] args)
    {
    }


    /**
     * The steps run in a fixed order. A stored init failure aborts first. Then the kind of request
     * decides whether to launch the wizard, and last the status is turned into a finished action.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
    {
        Trace.trace(TRACE_MASKT,"->service(" + request+","+response+")");

        String    theStatus = null;
        boolean   launchWizFrameTasklet = false;
        boolean   postProcessStatus = false;
        ObjectWrapper theOW = null;

        if(taskletException != null)
        {
            throw taskletException;
        }

        if (request.isInitialRequest())
        {
            // A missing file gives an empty string, and an unreadable or empty file gives null.
            // Any other text is a status saved earlier; it goes straight to post-processing
            // without launching the wizard.
            theStatus = getStatusFromFile();

            if(theStatus != null)
            {
                /*
                 * An empty status means the wizard has not been run yet.
                 */
                if (theStatus.length() == 0)
                {
                    String dialogTxt = null;


                    // The password check runs first, and the firewall check runs only when the
                    // hscroot login with the default password still succeeds.
                    if(changedHscrootPassword())
                    {
                        //Password was changed from the default installation
                        //  value.  Let's consider this as an optout for the
                        //  GSU Wizard
                        dialogTxt = "DISABLED_PW_CHANGED"; //$NON-NLS-1$
                    }
                    else if(enabledRemote())
                    {
                        //Remote access is already allowed by the firewall,
                        //  so consider the wizard "disabled"
                        dialogTxt = "DISABLED_REMOTE_ENABLED"; //$NON-NLS-1$
                    }
                    else
                    {
                        launchWizFrameTasklet = true;
                    }

                    // Both opt-out cases reach this point with dialogTxt set to one of the two
                    // bundle keys, which becomes the busy dialog message.
                    if(!launchWizFrameTasklet)
                    {
                        //In case we've forced the wiz status to disabled we need to
                        //  let user know why we are doing so for a while.
                        tasklet.showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.GuidedSetupWizardText","INFO_BOX_LABEL"), //$NON-NLS-1$ //$NON-NLS-2$
                                               new LocalizableText("com.ibm.hsc.common.bundles.GuidedSetupWizardText",dialogTxt )); //$NON-NLS-1$
                        try
                        {
                            // Blocks this request for 29 seconds so the message stays visible; an
                            // interrupt only ends the wait early.
                            Thread.sleep(29000);
                        }
                        catch(InterruptedException ex)
                        {
                            //Not going to worry about this one...
                        }
                        tasklet.destroyBusyDialog();

                        //Force GSU status to "disabled" to prevent our checks from ever
                        //  getting run again...
                        try
                        {
                            WizardFrameTasklet.saveWizardStatus("disabled"); //$NON-NLS-1$
                        }
                        catch(com.ibm.hwmca.fw.HException he)
                        {
                            //Just log it and continue...
                            Trace.trace(TRACE_MASKF,"HException thrown by saveWizardStatus call : "+he); //$NON-NLS-1$
                            new AusMicrocodeLog(LOG_INFO,
                                                (short)12,
                                                he).writeEntry(null);
                        }

                        // Setting the local status makes post-processing treat this case like a
                        // saved "disabled", which ends with action 1.
                        theStatus = "disabled"; //$NON-NLS-1$
                    }
                }

                // Reached for any non-null status, whether read from the file or forced to
                // "disabled". When launchWizFrameTasklet is false, the status is handled without
                // calling the frame tasklet.
                postProcessStatus = true;
            }
            else
            {
                //Unexpected
                Trace.trace(TRACE_MASKF,"Unknown status since null."); //$NON-NLS-1$
                // A null status means the file was empty or could not be read. The hook ends with
                // action 1, and postProcessStatus stays false, so the post-processing block does
                // not run.
                finished(1);
            }
        }
        else //NOT initial request
        {
            // Follow-up requests belong to the running wizard, so they are forwarded to the frame
            // tasklet without any status check.
            launchWizFrameTasklet = true;
            postProcessStatus = true;
        }

        if(launchWizFrameTasklet)
        {
            // A new wrapper is made for each call. The frame tasklet may put a Boolean in it
            // saying whether the hook should end, and that Boolean is read below only when no
            // status comes back.
            theOW = new ObjectWrapper();

            if(wizardFrameTasklet == null)
            {
                wizardFrameTasklet = new WizardFrameTasklet();
                try
                {
                    // If init fails, the exception is kept and serviceFromHook is still called for
                    // this request; the exception is thrown at the start of the next service call.
                    wizardFrameTasklet.initFromHook();
                    taskletException = null;
                }
                catch(TaskletException te)
                {
                    taskletException = te;
                }
            }

            // The returned status replaces any status read from the file, and null means the
            // wizard is still in progress.
            theStatus = wizardFrameTasklet.serviceFromHook(request,
                                                           response,
                                                           wizardFrameTasklet,
                                                           this.tasklet,
                                                           theOW);
        }

        if (postProcessStatus)
        {
            Trace.trace(TRACE_MASKF,"status at postProcessStatus is " + theStatus); //$NON-NLS-1$
            if(theStatus != null)
            {
                // Action 1 is the default for done, disabled, completed and unknown statuses.
                // Actions 2 and 3 are used only for completed_logout and completed_reboot when the
                // frame tasklet was called in this same request.
                int finishedAction = 1;

                if((theStatus.equals("done")) || //$NON-NLS-1$
                   (theStatus.equals("disabled")))
                {
                    //finishedAction left as is
                }
                else if(theStatus.equals("completed")) //$NON-NLS-1$
                {
                    launchInfoCenter();
                }
                else if(theStatus.equals("completed_reboot")) //$NON-NLS-1$
                {
                    // Example: completed_reboot returned by the frame tasklet gives action 3. The
                    // same value read from the file on a later initial request instead saves
                    // "done" through launchInfoCenter and ends with action 1.
                    if(launchWizFrameTasklet == true)
                        finishedAction = 3;
                    else
                        launchInfoCenter();
                }
                else if(theStatus.equals("completed_logout")) //$NON-NLS-1$
                {
                    if(launchWizFrameTasklet == true)
                        finishedAction = 2;
                    else
                        launchInfoCenter();
                }
                else
                {
                    Trace.trace(TRACE_MASKF,"Unknown status of "+theStatus); //$NON-NLS-1$
                }

                finished(finishedAction);
            }
            else if(theOW != null)
            {
                // Reached only when the frame tasklet was called and returned null. A true flag
                // ends the hook with action 1, and a false flag leaves it running for further
                // requests.
                Boolean isEndOfHook = (Boolean)theOW.getObject();

                Trace.trace(TRACE_MASKF,"isEndOfHook contains "+isEndOfHook); //$NON-NLS-1$
                if(isEndOfHook.booleanValue() == true)
                {
                    finished(1);
                }
            }
        }
    }

    /**
     * Maps the status file to three results. A missing file gives an empty string, meaning never
     * run. An empty file or a read error gives null. Otherwise the whole file text is returned
     * unchanged.
     */
    private static String getStatusFromFile()
    {
        String returnValue = null;

        try
        {
            returnValue = WizardLauncher.readFile(WizardFrameTasklet.getWizardStatusFileName()).toString();
            // An empty file is treated like a read error, not like a missing file, so it does not
            // trigger the first-run checks.
            if(returnValue.length() == 0)
            {
                returnValue = null;
            }
        }
        catch (FileNotFoundException e)
        {
            //No status file yet: the wizard has not been run
            returnValue = ""; //$NON-NLS-1$
        }
        catch (IOException e)
        {
            //reset value and return
            returnValue = null;
        }

       Trace.trace(TRACE_MASKT,"<-getStatusFromFile() returning "+returnValue); //$NON-NLS-1$

       return returnValue;
    }

    /**
     * A FileNotFoundException from opening the file reaches the caller, which uses it to detect
     * the first run. A failure while closing is only traced, so it cannot replace the result or an
     * earlier exception.
     */
    static java.lang.StringBuffer readFile(String fileName)
                                   throws FileNotFoundException, IOException
    {
        BufferedReader aFileReader = null;
        StringBuffer   returnValue;

        try
        {
            aFileReader = new BufferedReader(new FileReader(fileName));
            returnValue = readString(aFileReader);
        }
        finally
        {
            if(aFileReader != null)
            {
                try
                {
                    aFileReader.close();
                }
                catch(IOException e)
                {
                    Trace.trace(TRACE_MASKF,"Ignoring IOException closing file reader: "+e);
                }
            }
        }

       return returnValue;
    }

    /**
     * Reads chunks of up to 1024 characters until read returns -1. Each append uses count, because
     * the last chunk is usually shorter than the buffer.
     */
    private static java.lang.StringBuffer readString(Reader reader)
                                          throws IOException
    {
        int count = 0;
        StringBuffer sb = new StringBuffer();
        char[] c = new char[1024];

        while ((count = reader.read(c, 0, c.length)) != -1)
        {
          sb.append(c, 0, count);
        }

       return sb;
    }

    /**
     * A failure to save is traced and logged but not rethrown, so post-processing still calls
     * finished normally.
     */
    private static void launchInfoCenter()
    {
        // write to wizard status file to do not invoke wizard launcher at any further logins attempt
        try
        {
            WizardFrameTasklet.saveWizardStatus("done"); //$NON-NLS-1$
        }
        catch(com.ibm.hwmca.fw.HException he)
        {
            //Just log it and continue...
            Trace.trace(TRACE_MASKF,"HException thrown by saveWizardStatus call : "+he);
            new AusMicrocodeLog(LOG_INFO,
                                (short)12,
                                he).writeEntry(null);
        }
    }


    private static boolean changedHscrootPassword()
    {
       boolean returnValue = false;

       //In order to determine if password was really changed for the
       //  known hscroot account we'll run the LoginMOMIssue binary
       //  with the default password and take some action based on the
       //  return code.
       String command = "/opt/hsc/bin/LoginMOMIssue hscroot abc123"; //$NON-NLS-1$

       CommandResult commandResult = null;

       try
       {
           // If exec throws or returns null, the result stays false, so a failed check never opts
           // out of the wizard.
           commandResult = Command.exec(command);
       }
       catch(CommandException ce)
       {
           Trace.trace(TRACE_MASKF,"auth command failed with exception "+ce); //$NON-NLS-1$
           Trace.trace(TRACE_MASKF,ce);
       }

       if (commandResult != null)
       {
           Trace.trace(TRACE_MASKF,"auth command returned with a result of "+commandResult.getExitValue()); //$NON-NLS-1$
           //If the exit value is something other than 0 that indicates password was successfully changed
           if(commandResult.getExitValue() != 0)
               returnValue = true;
       }
       else
       {
           Trace.trace(TRACE_MASKF,"Command.exec() call returned null"); //$NON-NLS-1$
       }

       Trace.trace(TRACE_MASKT,"<->changedHscrootPassword() returning "+returnValue); //$NON-NLS-1$

       return returnValue;
    }


    /**
     * Checks whether any interface has a firewall rule allowing tcp on port 8443 or 443.
     *
     * @return boolean
     */
    private static boolean enabledRemote()
    {
        // Named interfaces are checked one by one against their own rule lists, and protocol and
        // port are compared as exact strings. A null settings object, interface list or rule list,
        // and any interface without a name, are skipped, which leaves the result false.
        boolean                          returnValue = false;
        NetworkSettings                  networkSettings = NetworkSettings.getNetworkSettings();

        if(networkSettings != null)
        {
            List                             networkInterfaces = networkSettings.getNetworkInterfaceInfo();

            if(networkInterfaces != null)
            {
                // The returnValue test in the loop condition stops the outer loop once the inner
                // loop has found a match and broken out.
                for(Iterator o = networkInterfaces.iterator();
                    o.hasNext() && (returnValue == false);
                    /* no "increment" */)
                {
                    NetworkInterfaceInformation curInterface = (NetworkInterfaceInformation)o.next();

                    if(curInterface != null)
                    {
                        String interfaceName = curInterface.getIfname();
                        if(interfaceName != null && interfaceName.length() > 0)
                        {
                            FirewallAdmin fwAdmin = FirewallAdmin.getFirewallAdmin();
                            List                             firewallRules = fwAdmin.getNetAppFirewallRules(interfaceName);
                            if(firewallRules != null)
                            {
                                for(Iterator p = firewallRules.iterator();
                                    p.hasNext() && (returnValue == false);
                                    /* no "increment" */)
                                 {
                                     FirewallRule currentFirewallRule = (FirewallRule)p.next();

                                     if(currentFirewallRule != null)
                                     {
                                         Trace.trace(TRACE_MASKF, "processing rule " + currentFirewallRule);
                                         //Port and protocol must match those used for remote access
                                         if(("tcp".equals(currentFirewallRule.getProtocol())) //$NON-NLS-1$
                                         &&
                                            (("8443".equals(currentFirewallRule.getPort())) //$NON-NLS-1$
                                            ||
                                             ("443".equals(currentFirewallRule.getPort()))) //$NON-NLS-1$
                                           )
                                         {
                                             returnValue = true;
                                             break;
                                         }
                                     }
                                 }
                            }
                        }
                    }
                }
            }
        }

       Trace.trace(TRACE_MASKT,"<->enabledRemote() returning "+returnValue); //$NON-NLS-1$

       return returnValue;
    }
}
