/*
 * Runs an install command on a background thread while a progress panel owned by the starting
 * tasklet shows the command's output, then runs a second, define command only when the install
 * exited with 0 and was not cancelled. run() opens the panel, registers this object as the
 * command's listener and executes the command; the stdout and stderr callbacks pass each trimmed
 * chunk to showMessage. showMessage splits off "id: " prefixes, appends ordinary lines to the
 * panel and, for prompt ids, opens a message box whose answer is written to the input stream
 * captured in execStarted. The prompt flags persist between chunks, so a prompt and its text may
 * arrive in separate chunks.
 */
package com.ibm.hmc.ui.irm;

import com.ibm.hmc.ui.irm.beans.AddRscBean;
import com.ibm.hmc.ui.irm.utils.ManageUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandListener;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.fw.util.cmd.EndEvent;
import com.ibm.hwmca.fw.util.cmd.OutputEvent;
import com.ibm.hwmca.fw.util.cmd.StartEvent;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

/**
 * This class executes the install command in the background, so the GUI
 * can show progress messages of the command while it runs.
 */

public class AddInstallRscThread extends Thread implements CommandListener, ProgressEndedListener
{

    /**
     * TRACE_MASKT carries entry, exit and general trace at level 1; TRACE_MASKF carries failure
     * trace at level 2.
     */
    protected static final String TRACE_MASKT = "LDWGUI T";

    protected static final String TRACE_MASKD = "LDWGUI D";

    protected static final String TRACE_MASKF = "LDWGUI F";

    private PanelTasklet m_originTasklet = null; // The tasklet which starts the thread

    private String[] m_command = null;

    private String m_commandStr = null; // The command String to launch to install an os on the lpar

    private String m_commandDefStr = null; // The command String to launch to define an lpar and os to an hmc

    /**
     * Each non-empty output chunk sets this to true, and prompt ids clear it; showMessage updates
     * the panel at its end only while it is still true.
     */
    private boolean _updateProgress = true;

    /**
     * Set when the user picks Cancel or closes the dialog; afterwards showMessage returns at once
     * and run skips the define command.
     */
    private boolean _cancelled = false;

    private Command _command; // the running command

    private Thread m_thread = null;

    private String _actionMsg = null; // any msg that require a user action

    /**
     * Reset at the start of each showMessage call, so a prompt seen in one chunk does not post by
     * itself in the next; the carried-over case is covered by _hasUserAction and
     * _printedUserAction.
     */
    private boolean _actionPost = false; // post dialog flag

    private CommandResult m_execResult = null; // The returned command execution result

    private LocalizableText m_cumulativeMsg = null; // Message concatenation for the progress panel

    private StringBuffer m_cumulativeBufMsg = new StringBuffer();

    /**
     * Starts as true, so no dialog is pending before the first prompt id arrives.
     */
    private boolean _printedUserAction = true; // prompts and post dialog flag

    private boolean _hasUserAction = false; // only post for actions once

    /**
     * Answers from showMessage are written here, so a dialog can only answer the command after
     * execStarted has stored the stream.
     */
    private OutputStream m_commandOutputStream; // output stream, after execing

    /**
     * Computed once, when the class is loaded, so every instance in the same JVM uses the same
     * progress id.
     */
    public static final String PROGRESS_ID = "AddInstallRsc" + System.currentTimeMillis();

    private final static int TWOHOURS = 7200000; // 2 Hours in mseconds

    private static final LocalizableText[] OK_CANCEL_BUTTON =
    { CommonMsgInterface.OK_BUTTON, CommonMsgInterface.CANCEL_BUTTON };

    /**
     * The Force entry is a new LocalizableText, which showMessage recognizes later by its text
     * "Force" rather than by object.
     */
    private static final LocalizableText[] OK_FORCE_CANCEL_BUTTONS =
    { CommonMsgInterface.OK_BUTTON, new LocalizableText("Force"), CommonMsgInterface.CANCEL_BUTTON };

    private static final LocalizableText[] OK_CANCEL_BUTTONS =
    { CommonMsgInterface.OK_BUTTON, CommonMsgInterface.CANCEL_BUTTON };

    /**
     * This array form stores m_command, but run() only executes m_commandStr. With this
     * constructor m_commandStr is built by joining the array elements with spaces.
     */
    public AddInstallRscThread(PanelTasklet originTasklet, String[] command, String commandDefStr, AddRscBean rscBean)
    {
        m_originTasklet = originTasklet;
        m_command = command;
        if (command != null)
        {
            // For example {"a", "b c"} gives "a b c": elements are joined as they are, with no
            // quoting. A null array leaves m_commandStr null.
            m_commandStr = String.join(" ", command);
        }
        m_commandDefStr = commandDefStr;
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<> AddInstallRscThread()");
    }

    /**
     * constructor for install command
     * @param originTasklet
     * @param command
     */
    public AddInstallRscThread(PanelTasklet originTasklet, String command, String commandDefStr, AddRscBean rscBean)
    {  
        // This form leaves m_command null; run only needs m_commandStr.
        m_originTasklet = originTasklet;
        m_commandStr = command;
        m_commandDefStr = commandDefStr;
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<> AddInstallRscThread()");
    }

    /**
     * This method launches the install command while a progress panel is shown, and defines
     * the resource to the HMC once the command has succeeded.
     */
    @Override
    public void run()
    {

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> AddInstallRscThread[" + Thread.currentThread().getName() + "].run()");

        // Starts the progress panel
        try
        {
            // updateProgressMsg builds its text from m_cumulativeBufMsg, not from this value, so
            // this only sets the panel's first text.
            m_cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "ADD_RESOURCE_TITLE");

            ProgressStartEvent pStart = new ProgressStartEvent(new LocalizableText(
                        "com.ibm.hsc.common.bundles.SysPlanBundle", "ADD_RESOURCE_TITLE"), new ProgressData[] { new ProgressData(
                        (ObjectId) null) }, 0L, m_cumulativeMsg, PROGRESS_ID);
            // The listener is progressEnded below, which only traces.
            pStart.setProgressEndedListener(this);
            m_originTasklet.startProgress(pStart);

            try
            {
                // Launch the command
                Map env = NativeProcessParameters.getEnv();

                // The variable is added to the map before the map is turned into the array given
                // to the command.
                env.put("CSM_MESSAGE_DEBUG", "1");
                String[] envp = NativeProcessParameters.makeEnvFromMap(env); // String[]
                CommandSettings commandSettings = new CommandSettings();

                commandSettings.setEnv(envp);
                commandSettings.setResponse(true);
                commandSettings.setTimeout(TWOHOURS); // Wait two hours
                _command = new Command(m_commandStr, commandSettings);
                _command.addListener(this);
                // The result kept here is read after the outer try to decide whether the define
                // command runs.
                m_execResult = _command.exec();

            }
            catch (CommandException cex)
            {
                // The exception message becomes the argument of MSGTXT_CMD_FAILURE and is appended
                // to the panel; m_execResult stays null, so the define step is skipped.
                Object[] objects = new Object[]
                { cex.getMessage() };
                updateProgressMsg(new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_CMD_FAILURE", objects)
                            .toString());

            }
        }
        catch (Exception exc)
        {
            // Any other exception, including a failed startProgress, is only traced at level 2;
            // run still goes on to end the progress.
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught executing create system plan run thread. e is: "
                            + exc);
        }

        try
        {

            // For example exit value 1 skips the define command, and so does a cancelled run even
            // if the install later exits with 0.
            if ((m_execResult != null) && (m_execResult.getExitValue() == 0) && (!_cancelled))
            {
                ManageUtils m = new ManageUtils();
                m.runCommand(m_commandDefStr);
            }

            ProgressEndEvent progressEnd = new ProgressEndEvent(PROGRESS_ID);
            progressEnd.setAutoDismissal(-1);

            m_originTasklet.endProgress(progressEnd);
        }
        catch (TaskletException taskletException)
        {
            // A TaskletException raised while ending the panel is only traced, so run still
            // reaches its exit trace.
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT, "TaskletException: " + taskletException.getMessage());
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- AddInstallRscThread.run()");
    }

    /**
     * Appends the given message to the message displayed on the progress panel.
     * Requires the tasklet and the name of the tasklet to be set and accessible.
     *
     * @param msg
     */
    protected void updateProgressMsg(String msg)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> AddInstallRscThread.updateProgressMsg");

        if (msg != null)
        {
            // Messages are separated by "<br>", so appending "A" and then "B" gives "A<br>B". An
            // empty msg, as showMessage passes when no line had an id, is not null, so it still
            // adds a "<br>" and sends an update.
            if ( m_cumulativeBufMsg.length()>0 )
            {
                m_cumulativeBufMsg.append("<br>" + msg);
            }
            else
            { m_cumulativeBufMsg.append(msg);
            }  
            try
            {
                // The whole buffer is sent with each update, not just the new message.
                m_originTasklet.updateProgress(new ProgressUpdateEvent(new ProgressData(new LocalizableText(
                            m_cumulativeBufMsg.toString())), PROGRESS_ID));
            }
            catch (TaskletException taskletException)
            {
                if (2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF, "Exception caught while updating the progress panel. exc is " + taskletException);
            }
        }

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- AddInstallRscThread.updateProgressMsg");
    }

    /**
     * Notification that the command has started.
     */
    public void execStarted(StartEvent event)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<> AddInstallRscThread.execStarted()");
        // This stream is the command's input, used later to send OK, Force or the cancel newline.
        m_commandOutputStream = event.getOutputStream();
    }

    /**
     * Notification that output has been added to standard output listener.
     *
     * @param event
     *            Standard Output event.
     */
    public void addStdOut(OutputEvent event)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> AddInstallRscThread.addStdOut()");
        if (event != null)
        {
            // Trimming removes leading and trailing blank lines before the chunk is split on "\n";
            // a chunk that is only white space is ignored.
            String outs = event.getChars().trim(); // eliminate trailing and ending white spaces
            if ((outs != null) && (outs.length() > 0))
            {
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKT, "out=" + outs);
                // Set before showMessage, so a chunk without prompts updates the panel even after
                // an earlier chunk's prompt cleared the flag.
                _updateProgress = true;
                showMessage(outs.split("\n"), outs);
            }
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- AddInstallRscThread.addStdOut()");
    }

    /**
     * Notification of error output to standard error listener.
     *
     * @param event
     *            Error Output event.
     */
    public void addStdErr(OutputEvent event)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> AddInstallRscThread.addStdErr()");
        // Error output is handled exactly like standard output, so it is shown on the panel and
        // can carry prompt ids as well.
        String errs = event.getChars();
        if (errs != null)
        {
            errs = errs.trim(); // eliminate trailing and ending white spaces
            if ((errs != null) && (errs.length() > 0))
            {
                _updateProgress = true;
                showMessage(errs.split("\n"), errs);
            }
        }
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- AddInstallRscThread.addStdErr()");
    }

    /**
     * Notification of command completion.
     *
     * @param event
     *            OS command ending event.
     */
    public void execEnded(EndEvent event)
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<> AddInstallRscThread.execEnded() rc= " + event.getExitValue());

    }

    /**
     * Only traces; nothing here stops the running command when the panel ends.
     */
    public void progressEnded(String progressId)
    {
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF, "<> AddInstallRscThread.progressEnded()");
    }

    /**
     * Parses the messages written by the command, asks the user for an answer when the
     * command needs an action, and updates the progress panel with the remaining messages.
     */
    public void showMessage(String[] msgs, String outs)
    {
        // Collects the text of this chunk's ordinary lines, one line each ending in "\n", for the
        // single panel update at the end.
        String msg = "";

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> AddInstallRscThread.showMessage()");

        // Once cancelled, later output is neither parsed nor shown.
        if (_cancelled)
        {
            return;
        }
        _actionPost = false;

        if (msgs.length < 1)
        {
            msgs[0] = outs;
            int pos = outs.indexOf(": ");
            if (pos != -1)
                msgs[0] = outs.substring(pos + 2);
        }

        for (int i = 0; ((msgs != null) && (i < msgs.length)); ++i)
        {
            // The id is the text before the first ": "; for "IMsgPERCENT_COMPLETE: 40% complete (3
            // of 7)" the id is "IMsgPERCENT_COMPLETE". Lines without ": " have no id and add
            // nothing.
            int pos = msgs[i].indexOf(": ");
            String msgId = null;

            if (pos != -1)
            {
                msgId = msgs[i].substring(0, pos);
            }

            if (msgId != null)
            {

                StringBuffer s;
                // Disk prompts keep their text in _actionMsg for the dialog and stop the panel
                // update for this chunk, but do not by themselves request a dialog.
                if (msgId.equals("IMsgINSERT_DISK") || msgId.equals("EMsgWRONG_DISK") || msgId.equals("IMsgNO_DISK_INSERTED"))
                {
                    if (1 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): Insert disk message");
                    // stop updating message
                    _actionMsg = msgs[i].substring(pos + 2);
                    _updateProgress = false;
                }
                else if (msgId.equals("IMsgPRESS_ENTER") || msgId.equals("IMsgPRESS_ENTER_OR_EXIT")
                            || msgId.equals("IMsgPRESS_ENTER_OR_FORCE"))
                {
                    if (1 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): Action buttons");
                    // stop updating message
                    _updateProgress = false;
                    // flag that the action panel has to be posted
                    _actionPost = true;
                    _printedUserAction = false;
                    _hasUserAction = true;
                }
                else
                {
                    if (msgId.equals("IMsgPERCENT_COMPLETE"))
                    {
                        // cut the percentage message after "complete"
                        int pos2 = msgs[i].indexOf("complete", 0);
                        // For "IMsgPERCENT_COMPLETE: 40% complete (3 of 7)" this keeps
                        // "IMsgPERCENT_COMPLETE: 40% complete", and "40% complete" is appended to
                        // msg.
                        msgs[i] = msgs[i].substring(0, pos2 + "complete".length());
                    }

                    s = new StringBuffer(msg);
                    s.append(msgs[i].substring(pos + 2) + "\n");
                    msg = s.toString();
                }
            }

            // determine which buttons are appropriate for the panel
            // and which response to send back to the command
            if ((msgId != null) && (_actionMsg != null) && (_actionPost || (_hasUserAction && !_printedUserAction)))
            {
                // A dialog needs both the text from a disk message and a posted or pending enter
                // prompt. For the chunk "IMsgINSERT_DISK: Insert disk 2\nIMsgPRESS_ENTER: Press
                // enter", the first line only stores "Insert disk 2"; the second sets _actionPost
                // and opens the dialog with that text and OK and Cancel.
                try
                {
                    LocalizableText titleMsg = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle",
                                "TITLE_ACTION_REQUIRED");
                    Object[] objects = new Object[]
                    { _actionMsg };
                    MessageText msgTxt = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_ACTION_REQUIRED",
                                objects);
                    // Determine what buttons are available
                    LocalizableText selectedButton = null;
                    // IMsgPRESS_ENTER_OR_EXIT gets OK and Cancel, IMsgPRESS_ENTER_OR_FORCE adds
                    // Force, and any other id, including a later line that triggers a pending
                    // prompt, gets OK and Cancel.
                    if (msgId.equals("IMsgPRESS_ENTER_OR_EXIT"))
                    {
                        selectedButton = m_originTasklet.showMessageBox(true, titleMsg, msgTxt,
                                    MsgType.INFORMATION_MESSAGE, OK_CANCEL_BUTTONS);
                    }
                    else if (msgId.equals("IMsgPRESS_ENTER_OR_FORCE"))
                    {
                        selectedButton = m_originTasklet.showMessageBox(true, titleMsg, msgTxt,
                                    MsgType.INFORMATION_MESSAGE, OK_FORCE_CANCEL_BUTTONS);
                    }
                    else
                    {
                        selectedButton = m_originTasklet.showMessageBox(true, titleMsg, msgTxt, MsgType.INFORMATION_MESSAGE,
                                    OK_CANCEL_BUTTON);
                    }
                    // The flags below are reset before the answer is written, so a failed write
                    // still clears the pending prompt.
                    BufferedWriter uiWriter = new BufferedWriter(new OutputStreamWriter(m_commandOutputStream), 1024);
                    // reset bag for next batch of output messages
                    _actionMsg = null;
                    _actionPost = false;
                    _printedUserAction = true;
                    _hasUserAction = false;
                    try
                    {
                        // The Cancel button is matched by its button object. A dialog closed
                        // without a button counts as Cancel.
                        if ((selectedButton == null) || CommonMsgInterface.CANCEL_BUTTON.equals(selectedButton))
                        {
                            if (1 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): Cancelled operation");

                            // Setting the flag first makes every later showMessage call return at
                            // once and makes run skip the define command.
                            _cancelled = true;

                            // user cancelled, kill the running command
                            String killCmd = "kill_OS_install /usr/bin/perl " + m_commandStr;

                            // The kill command is the fixed prefix followed by the full install
                            // command string, run as root; its failure is only traced and does not
                            // undo the cancel.
                            try
                            {

                                if (1 <= Trace.LEVEL)
                                    Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): Killing OS_install");

                                CommandResult cmdResult = Command.execAsRoot(killCmd);

                                if (1 <= Trace.LEVEL)
                                    Trace.trace(TRACE_MASKT,
                                                "AddInstallRscThread.showMessage(): Killing the command - execAsRoot exitvalue="
                                                            + cmdResult.getExitValue());

                            }
                            catch (Exception exc)
                            {
                                if (1 <= Trace.LEVEL)
                                    Trace.trace(TRACE_MASKT,
                                                "AddInstallRscThread.showMessage(): Killing OS install failed " + exc);
                            }
                        }
                        else if (selectedButton.toString().equals("Force"))
                        {
                            // Force is recognized by its text, and the command is answered with
                            // the letter F.
                            if (1 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): Force operation");
                            uiWriter.write("F");
                        }
                        else
                        {
                            if (1 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): Continue operation");
                            // OK is answered with a carriage return (0x0D); the newLine below then
                            // adds the platform line separator.
                            uiWriter.write(0x0D);
                        }
                        // This newline and flush also follow the cancel branch, so a newline is
                        // written to the command's input even after the kill command.
                        uiWriter.newLine();
                        uiWriter.flush();
                        if (_cancelled)
                        {
                            if (1 <= Trace.LEVEL)
                                Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): Cancelling");
                            // After a cancel the rest of this chunk's lines are not examined.
                            break;
                        }
                    }
                    catch (IOException e)
                    {
                        // Only printed; the prompt flags were already reset, so the same prompt
                        // will not be posted again.
                        e.printStackTrace();
                    }
                }

                catch (TaskletException taskletException)
                {
                    if (1 <= Trace.LEVEL)
                        Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): TaskletException: "
                                    + taskletException.getMessage());
                }

            }

        }
        // The panel is updated once per chunk with all of its ordinary lines. If a prompt in the
        // chunk cleared the flag, those lines are dropped: for "IMsgPERCENT_COMPLETE: 10%
        // complete\nIMsgPRESS_ENTER: ...", "10% complete" is never shown.
        if (_updateProgress)
        {
            if (1 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKT, "AddInstallRscThread.showMessage(): updating progress panel");
            updateProgressMsg(msg);
        }

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- AddInstallRscThread.showMessage()");
    }

}
