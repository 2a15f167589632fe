/*
 * Announces a console shutdown or reboot, waits the requested number of minutes, disables console
 * surveillance, and then submits a reboot or power-off request to the shutdown manager. It reports
 * the outcome as a single status character on the given output stream. All steps run in order
 * inside one run call. A failure while broadcasting, waiting or disabling surveillance is only
 * printed and does not stop the shutdown request.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.shutdown.ShutdownRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Locale;

public class ConsoleShutdownThread implements Runnable {

	protected static final String TRACE_MASKT="HMCSTDWT";
	protected static final String TRACE_MASKF="HMCSTDWF";
	protected static final String TRACE_MASKD="HMCSTDWD";

	private PIHSCConsoleClient _consoleClient;
	private int _timeout;
	private PrintStream _m_outStream; 
	private boolean _reboot;

	public ConsoleShutdownThread(PIHSCConsoleClient consoleClient, 
			PrintStream outputstream,
			int timeout, 
			boolean reboot) {
		_consoleClient = consoleClient;
		_timeout = timeout;
		_m_outStream = outputstream;
		_reboot = reboot;
	}

	public void run() {
		Locale currentLocale = null; 

		// Broadcast message.
		String localMsg = null;
		// A zero timeout selects an immediate-shutdown message used as is; any other timeout
		// selects a message that is passed through MessageFormat with the minute count as argument
		// 0, e.g. timeout 5 fills {0} with 5.
		if (_timeout == 0) {
			if (_reboot) {
				localMsg = HSCResourceBundleUtil.getMessage(Locale.US, "PIHscCmdLineBundle", "SHUTDOWN_BROADCAST_MSG1",
						"NLS_MESSAGE_NOT_FOUND", false);
			} else {
				localMsg = HSCResourceBundleUtil.getMessage(Locale.US, "PIHscCmdLineBundle", "SHUTDOWN_BROADCAST_MSG3",
						"NLS_MESSAGE_NOT_FOUND", false);
			}
		} else {
			if (_reboot) {
				localMsg = HSCResourceBundleUtil.getMessage(Locale.US, "PIHscCmdLineBundle", "SHUTDOWN_BROADCAST_MSG2",
						"NLS_MESSAGE_NOT_FOUND", false);
			} else {
				localMsg = HSCResourceBundleUtil.getMessage(Locale.US, "PIHscCmdLineBundle", "SHUTDOWN_BROADCAST_MSG4",
						"NLS_MESSAGE_NOT_FOUND", false);
			}
			Object[] arguments1 = new Object[] {new Integer(_timeout)};
			localMsg = MessageFormat.format(localMsg, arguments1);
		}

		try
		{
			String[] arguments = new String[] {"sendmsg", localMsg};
			Command.execAsRoot(arguments);

			if (_timeout > 0) {
				Thread.currentThread();
				// The timeout is in minutes, so 5 becomes 5 * 60 * 1000 = 300000 ms of sleep
				// before surveillance is disabled.
				Thread.sleep(_timeout * 60 * 1000);
			}
		} catch (CommandException ce) {
			ce.printStackTrace();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}

		try
		{
			_consoleClient.disableSurveillance();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		ShutdownManager shutdownManager = ShutdownManager.getShutdownManager();

		ShutdownRequest request = null;
		boolean bStatus = false;

		// The reboot flag alone picks REBOOT or POWER_OFF; the requester text is always "HMC".
		if (_reboot) {
			request = new ShutdownRequest(new LocalizableText("HMC"), ShutdownRequest.REBOOT, null, null);
		} else {
			request = new ShutdownRequest(new LocalizableText("HMC"), ShutdownRequest.POWER_OFF, null, null);
		}
		try
		{

			bStatus = shutdownManager.shutdownRequest(request);
		}	
		catch (Exception ex)
		{
			ex.printStackTrace();
			// An exception from the shutdown manager is counted as success, so the caller receives
			// the same status character as when the request returns true.
			bStatus = true;
		}

		// Writes the raw character 1 when bStatus is true and 0 otherwise, with no newline.
		if(bStatus)
			_m_outStream.print((char)1);
		else 
			_m_outStream.print((char)0);
		return;
	}
}
