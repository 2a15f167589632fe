/*
 * Drives a remote support session dialog. On the first request it builds a bean describing the
 * console and each managed system, with its partitions, service processor and frame controller
 * addresses, and shows the main panel. Later requests are routed by the "Source" data item to one
 * handler per panel and then by "Command". The session panel handler starts a RssfSessionThread,
 * stops or cancels it, and pushes status changes into the session bean. The thread is kept in a
 * field so Stop, Cancel and destroy can reach it, and address entries come from parsing
 * colon-separated lssyscfg output.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.conndata.LparInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Panel tasklet for the remote support session panels; it holds the model built on the first
 * request and the session thread started from the session panel.
 */
public class RssfTasklet extends PanelTasklet implements
		InboundConnectivityConstants {

	/**
	 * The trace constants.
	 */

	private static final String TRACE_MASKT = "JRCSRSTT";

	private static final String TRACE_MASKF = "JRCSRSTF";

	private static final String TRACE_MASKD = "JRCSRSTD";

	/**
	 * Log identity used for every microcode log entry this class writes, from command failures and
	 * from logException.
	 */
	private static final ClassLogInfo classLogInfo = new ClassLogInfo(
			(byte) -88, (byte) 132, "RCS-RssfTskl");

	/**
	 * Rebuilt on each initial request; it carries the console entry and one entry per managed
	 * system to the main panel.
	 */
	private RssfBean rssfBean;

	/**
	 * Assigned on each Start, so Stop, Cancel and destroy reach the most recently started thread;
	 * stays null until the first Start.
	 */
	private RssfSessionThread rssfSessionThread;

	/**
	 * Default constructor
	 */
	public RssfTasklet() {

		Trace.trace(TRACE_MASKT, "<> RssfTasklet()");
	}

	@Override
	public void init() throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> init()");

		Trace.trace(TRACE_MASKT, "<- init()");
	}

	@Override
	public void destroy() {

		Trace.trace(TRACE_MASKT, "-> destroy()");

		// Cancels any session thread before superclass cleanup, so a session started from the
		// panel does not outlive the tasklet.
		deactiviateSessionThread();

		super.destroy();

		Trace.trace(TRACE_MASKT, "<- destroy()");
	}

	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> service(" + request + ", " + response
				+ ")");

		try {

			// The first request builds the whole model and replaces the panel with RssfPanel; any
			// later request is an event from one of the two panels.
			if (request.isInitialRequest()) {

				rssfBean = new RssfBean();

				rssfBean.setBeanName("RssfBean");

				// The console entry comes from the HMC overload and carries no partition entries.
				rssfBean.setConsoleInfo(createCecInfo(HMC.getHMC()));

				List cecInfo = new ArrayList();

				// Each computer system in the inventory becomes one CecInfo, built by the
				// CvComputerSystem overload with its sorted entry list.
				Set cvCS = ManagedObjectManager
						.getManagedObjectManager().getInventory(
								new ClassId(CvComputerSystem.class));

				for (Iterator iter = cvCS.iterator(); iter.hasNext();) {

					CvComputerSystem cvComputerSystem = (CvComputerSystem) iter
							.next();

					cecInfo.add(createCecInfo(cvComputerSystem));
				}

				rssfBean.setManagedSystems(cecInfo);

				response
						.replace(
								"com.ibm.hsc.remotesupport.inconn.res.InboundConnRes2",
								"RssfPanel", rssfBean);
			} else if (request.isDisposed() || request.isCanceled()) {

				response.terminate();
			} else {

				// Names the panel that sent the event; null is treated like an empty value and
				// gets noAction.
				String source = (String) request.getData("Source");

				if (source == null) {

					source = "";
				}

				Trace.trace(TRACE_MASKF, "source=" + source);

				if (source.equals("")) {

					Trace.trace(TRACE_MASKF, "Unspecified source");

					response.noAction();
				} else if (source.equals("RssfPanel")) {

					serviceRssfPanel(request, response);
				} else if (source.equals("RssfSessionPanel")) {

					serviceRssfSessionPanel(request, response);
				} else {

					Trace.trace(TRACE_MASKF, "Unknown source");

					response.noAction();
				}
			}
		} catch (TaskletException te) {

			// A TaskletException passes through unchanged, while any other exception is wrapped,
			// so callers only see TaskletException.
			throw te;
		} catch (Exception e) {

			throw new TaskletException(e);
		}

		Trace.trace(TRACE_MASKT, "<- service()");
	}

	@Override
	public void logException(Throwable t) {

		Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");

		// Writes the throwable to the microcode log under this class's log identity.
		new AusMicrocodeLog(classLogInfo,
				(short) 4, t).writeEntry(
				null);

		Trace.trace(TRACE_MASKT, "<- logException()");
	}

	private void serviceRssfPanel(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> serviceRssfPanel()");

		// A missing Command is treated as empty, and empty or unknown commands give noAction.
		String command = (String) request.getData("Command");

		if (command == null) {

			command = "";
		}

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals("")) {

			Trace.trace(TRACE_MASKF, "Unspecified command");

			response.noAction();
		} else if (command.equals("OpenSessionPanel")) {

			// Copies the values chosen on the main panel into a fresh session bean and opens
			// RssfSessionPanel as a modal child with it.
			RssfSessionBean bean = new RssfSessionBean();

			bean.setBeanName("RssfSessionBean");

			bean.setConnectionType((String) request.getData("ConnectionType"));

			bean.setPppAddress((String) request.getData("PppAddress"));

			bean.setConsoleAccess((Boolean) request.getData("AllowConsole"));

			bean.setLparAccess((Boolean) request.getData("AllowLpar"));

			bean.setConsoleInfo((CecInfo) request.getData("ConsoleInfo"));

			bean.setManagedSystemInfo((CecInfo) request.getData("CecInfo"));

			response.openModalChild(
					"com.ibm.hsc.remotesupport.inconn.res.InboundConnRes2",
					"RssfSessionPanel", bean);
		} else if (command.equals("Commit")) {

			RssfBean bean = (RssfBean) request.getData("Bean");

			if (bean != null) {
			}

			response.noAction();
		} else {

			Trace.trace(TRACE_MASKF, "Unknown command");

			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceRssfPanel()");
	}

	private void serviceRssfSessionPanel(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> serviceRssfSessionPanel()");

		String command = (String) request.getData("Command");

		if (command == null) {

			command = "";
		}

		Trace.trace(TRACE_MASKF, "command=" + command);

		if (command.equals("")) {

			Trace.trace(TRACE_MASKF, "Unspecified command");

			response.noAction();
		} else if (command.equals("Start")) {

			String connectionType = (String) request
					.getData("ConnectionType");

			String pppAddress = (String) request.getData("PppAddress");

			// Unboxing needs AllowConsole to be present; if it is missing the NullPointerException
			// is wrapped by service into a TaskletException.
			boolean accessConsole = ((Boolean) request.getData("AllowConsole"))
					.booleanValue();

			CecInfo consoleInfo = (CecInfo) request.getData("ConsoleInfo");

			CecInfo cecInfo = (CecInfo) request.getData("CecInfo");

			// The new thread replaces the one in the field, so a later Stop or Cancel reaches this
			// one.
			rssfSessionThread = new RssfSessionThread(this, connectionType,
					pppAddress, accessConsole, consoleInfo, cecInfo);

			rssfSessionThread.start();

			response.noAction();
		} else if (command.equals("Stop")) {

			deactiviateSessionThread();

			response.noAction();
		} else if (command.equals("UpdateStatus")) {

			// The changed attributes update the bean named RssfSessionBean; Command is included so
			// the panel can tell which event produced the change.
			Map changedAttributeMap = new HashMap();

			changedAttributeMap.put("Command", command);

			changedAttributeMap.put("StatusInfo", request.getData("StatusInfo"));

			response.update("RssfSessionBean", changedAttributeMap);
		} else if (command.equals("SessionOpen")) {

			Map changedAttributeMap = new HashMap();

			changedAttributeMap.put("Command", command);

			response.update("RssfSessionBean", changedAttributeMap);
		} else if (command.equals("SessionComplete")) {

			Map changedAttributeMap = new HashMap();

			changedAttributeMap.put("Command", command);

			response.update("RssfSessionBean", changedAttributeMap);
		} else if (command.equals("Cancel")) {

			// Cancel stops the session before disposing the panel, unlike Stop, which leaves the
			// panel open.
			deactiviateSessionThread();

			response.dispose();
		} else {

			Trace.trace(TRACE_MASKF, "Unknown command");

			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- serviceRssfSessionPanel()");
	}

	private void deactiviateSessionThread() {

		Trace.trace(TRACE_MASKT, "-> deactivateSessionThread()");

		// The field is not cleared after cancel, so a Stop followed by Cancel calls cancel on the
		// same thread twice.
		if (rssfSessionThread != null) {

			rssfSessionThread.cancel();
		} else {

			Trace.trace(TRACE_MASKF, "No session thread active");
		}

		Trace.trace(TRACE_MASKT, "<- deactivateSessionThread()");
	}

	private CecInfo createCecInfo(HMC hmc) {

		Trace.trace(TRACE_MASKT, "-> createCecInfo()");

		String machineType = hmc.getMachineType();

		String machineModel = hmc.getMachineModel();

		String machineSerial = hmc.getMachineSerial();

		hmc.getName();

		List lparInfo = new ArrayList();
		
		// The console entry uses the fixed name "HMC" and an empty entry list.
		CecInfo cecInfo = new CecInfo(machineType, machineModel,
				machineSerial, "HMC", lparInfo);

		Trace.trace(TRACE_MASKT, "<- createCecInfo()");

		return cecInfo;
	}

	private CecInfo createCecInfo(CvComputerSystem cvComputerSystem) {

		Trace.trace(TRACE_MASKT, "-> createCecInfo(" +
				getCecMTMS(cvComputerSystem) + ")");

		String machineType = cvComputerSystem.getMachineType();

		String machineModel = cvComputerSystem.getModel();

		String machineSerial = cvComputerSystem.getSerialNumber();

		String machineName = cvComputerSystem.getUserDefinedName();

		List lparInfo = new ArrayList();

		// The hypervisor is added as partition "0"; partition numbers are strings, and the added
		// entries use "0", 8192/8193 for FSP and 8208/8209 for BPC.
		lparInfo.add(new LparInfo("0", machineType, machineModel, machineSerial,
				"POWER Hypervisor"));

		Set cvPartition = cvComputerSystem.getLparImages();

		for (Iterator iter = cvPartition.iterator(); iter.hasNext();) {

			CvPartition _cvPartition = (CvPartition) iter
					.next();

			String partitionNumber = _cvPartition.getPartitionNumber();

			String _machineType = _cvPartition.getMachineType();

			String _model = _cvPartition.getModel();

			String _serialNumber = _cvPartition.getSerialNumber();

			String _userDefinedName = _cvPartition.getUserDefinedName();

			lparInfo.add(new LparInfo(partitionNumber, _machineType, _model,
					_serialNumber, _userDefinedName));
		}

		// The locale comes from the client so the FSP and BPC labels are localized for the user.
		Locale locale = clientInformation.getLocale();

		List fspInfo = getFSPInfo(cvComputerSystem, locale);

		if (!fspInfo.isEmpty()) {

			lparInfo.addAll(fspInfo);
		}

		List bpcInfo = getBPCInfo(cvComputerSystem, locale);

		if (!bpcInfo.isEmpty()) {

			lparInfo.addAll(bpcInfo);
		}

		// The sort relies on LparInfo's natural ordering, so the final order of hypervisor,
		// partition, FSP and BPC entries is decided by that compareTo.
		Collections.sort(lparInfo);

		CecInfo cecInfo = new CecInfo(machineType, machineModel,
				machineSerial, machineName, lparInfo);

		Trace.trace(TRACE_MASKT, "<- createCecInfo()");

		return cecInfo;
	}

	private List getFSPInfo(CvComputerSystem cvComputerSystem, Locale locale) {

		Trace.trace(TRACE_MASKT, "-> getFSPInfo(" +
				getCecMTMS(cvComputerSystem) + ", " + locale + ")");

		List fspInfo = new ArrayList(2);

		String _machineType = cvComputerSystem.getMachineType();

		String _model = cvComputerSystem.getModel();

		String _serialNumber = cvComputerSystem.getSerialNumber();

		String stdOut = "";

		try {

			// Lists every managed system as type_model:serial_num:ipaddr:ipaddr_secondary; if the
			// command fails, stdOut stays empty and the method returns an empty list.
			stdOut = Command.exec(
					"/opt/hsc/bin/lssyscfg -r sys -F "
					+ "type_model:serial_num:ipaddr:ipaddr_secondary").getStdOut();

		} catch (CommandException ce) {

			AusMicrocodeLog log = new AusMicrocodeLog(classLogInfo,
					(short) 4, ce);

			log.writeEntry(null);
		}

		// Every line is examined without an early exit, so every line matching this system adds
		// its entries; lines without a colon are skipped.
		for (StringTokenizer tokens1 = new StringTokenizer(stdOut, "\n"); tokens1
				.hasMoreTokens();) {

			String type_model = null;

			String serial_num = null;

			String ipaddr = null;

			String ipaddr_secondary = null;

			String outputLine = tokens1.nextToken();

			Trace.trace(TRACE_MASKF, outputLine);

			if (outputLine.indexOf(":") != -1) {

				for (StringTokenizer tokens2 = new StringTokenizer(outputLine,
						":"); true;) {

					if (tokens2.hasMoreTokens()) {

						type_model = tokens2.nextToken();
					} else {

						break;
					}

					if (tokens2.hasMoreTokens()) {

						serial_num = tokens2.nextToken();
					} else {

						break;
					}

					if (tokens2.hasMoreTokens()) {

						ipaddr = tokens2.nextToken();
					} else {

						break;
					}

					if (tokens2.hasMoreTokens()) {

						ipaddr_secondary = tokens2.nextToken();
					}

					break;
				}

				if (type_model != null && serial_num != null) {

					// Matches the line against this system, e.g. type "1234" and model "ABC" must
					// equal "1234-ABC" and the serial must match exactly.
					if (type_model.equals(_machineType + "-" + _model)
							&& serial_num.equals(_serialNumber)) {

						// An address counts only if it contains a dot; anything else adds no
						// entry.
						if (ipaddr != null && ipaddr.indexOf(".") != -1) {

							LocalizableText bundleText = new LocalizableText(
									"com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", "FSP_PRIMARY");

							String msg = bundleText.toString(locale);

							// The label is the localized FSP_PRIMARY text, a space and the
							// address, and the address is also stored separately on the entry.
							LparInfo lparInfo = new LparInfo("8192",
									_machineType, _model, _serialNumber, msg
											+ " " + ipaddr);

							lparInfo.setIpAddress(ipaddr);

							fspInfo.add(lparInfo);
						}

						if (ipaddr_secondary != null
								&& ipaddr_secondary.indexOf(".") != -1) {

							LocalizableText bundleText = new LocalizableText(
									"com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", "FSP_SECONDARY");

							String msg = bundleText.toString(locale);

							LparInfo lparInfo = new LparInfo("8193",
									_machineType, _model, _serialNumber, msg
											+ " " + ipaddr_secondary);

							lparInfo.setIpAddress(ipaddr_secondary);

							fspInfo.add(lparInfo);
						}
					}
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- getFSPInfo() " + fspInfo.size());

		return fspInfo;
	}

	private List getBPCInfo(CvComputerSystem cvComputerSystem, Locale locale) {

		Trace.trace(TRACE_MASKT, "-> getBPCInfo(" +
				getCecMTMS(cvComputerSystem) + ", " + locale + ")");

		List bpcInfo = new ArrayList(2);

		String _machineType = cvComputerSystem.getMachineType();

		String _model = cvComputerSystem.getModel();

		String _serialNumber = cvComputerSystem.getSerialNumber();

		String stdOut = "";

		boolean found = false;

		try {

			// Lists frames as ipaddr_a:ipaddr_b:name; on failure the output stays empty and no BPC
			// entries are returned.
			stdOut = Command.exec(
					"/opt/hsc/bin/lssyscfg -r frame -F "
					+ "ipaddr_a:ipaddr_b:name").getStdOut();

		} catch (CommandException ce) {

			AusMicrocodeLog log = new AusMicrocodeLog(classLogInfo,
					(short) 4, ce);

			log.writeEntry(null);
		}

		// Stops after the first frame that isCECFrame reports as holding this system.
		for (StringTokenizer tokens1 = new StringTokenizer(stdOut,
				"\n"); tokens1.hasMoreTokens()
				&& !found;) {

			String ipaddr_a = null;

			String ipaddr_b = null;

			String name = null;

			String outputLine = tokens1.nextToken();

			Trace.trace(TRACE_MASKF, outputLine);

			if (outputLine.indexOf(":") != -1) {

				for (StringTokenizer tokens2 = new StringTokenizer(outputLine,
						":"); true;) {

					if (tokens2.hasMoreTokens()) {

						ipaddr_a = tokens2.nextToken();
					} else {

						break;
					}

					if (tokens2.hasMoreTokens()) {

						ipaddr_b = tokens2.nextToken();
					} else {

						break;
					}

					if (tokens2.hasMoreTokens()) {

						name = tokens2.nextToken();
					}

					break;
				}

				if (name != null) {

					// Runs another lssyscfg command for each frame line examined until a match is
					// found.
					if (isCECFrame(name, cvComputerSystem)) {

						if (ipaddr_a != null && ipaddr_a.indexOf(".") != -1) {

							LocalizableText bundleText = new LocalizableText(
									"com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", "BPC_A");

							String msg = bundleText.toString(locale);

							LparInfo lparInfo = new LparInfo("8208",
									_machineType, _model, _serialNumber, msg
											+ " " + ipaddr_a);

							lparInfo.setIpAddress(ipaddr_a);

							bpcInfo.add(lparInfo);
						}

						if (ipaddr_b != null && ipaddr_b.indexOf(".") != -1) {

							LocalizableText bundleText = new LocalizableText(
									"com.ibm.hwmca.fw.rcs.inconn.res.InboundConnMsgs", "BPC_B");

							String msg = bundleText.toString(locale);

							LparInfo lparInfo = new LparInfo("8209",
									_machineType, _model, _serialNumber, msg
											+ " " + ipaddr_b);

							lparInfo.setIpAddress(ipaddr_b);

							bpcInfo.add(lparInfo);
						}

						// found is set even when neither address contains a dot, so the search
						// ends with an empty list in that case.
						found = true;
					}
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- getBPCInfo() " + bpcInfo.size());

		return bpcInfo;
	}

	private boolean isCECFrame(String frameName,
			CvComputerSystem cvComputerSystem) {

		Trace.trace(TRACE_MASKT, "-> isCECFrame(" + frameName + ", " +
				getCecMTMS(cvComputerSystem) + ")");

		boolean isCecFrame = false;

		String _machineType = cvComputerSystem.getMachineType();

		String _model = cvComputerSystem.getModel();

		String _serialNumber = cvComputerSystem.getSerialNumber();

		String stdOut = "";

		boolean found = false;

		try {

			// Arguments go as an array, so the frame name reaches lssyscfg as one argument even if
			// it contains spaces.
			stdOut = execCommand(new String[] { "/opt/hsc/bin/lssyscfg",
					"-r", "cage", "-e", frameName, "-F",
					"contents:type_model_serial_num" });

		} catch (IOException ioe) {

			AusMicrocodeLog log = new AusMicrocodeLog(classLogInfo,
					(short) 4, ioe);

			log.writeEntry(null);
		}

		for (StringTokenizer tokens1 = new StringTokenizer(stdOut,
				"\n"); tokens1.hasMoreTokens()
				&& !found;) {

			String contents = null;

			String type_model_serial_num = null;

			String outputLine = tokens1.nextToken();

			Trace.trace(TRACE_MASKF, outputLine);

			if (outputLine.indexOf(":") != -1) {

				for (StringTokenizer tokens2 = new StringTokenizer(outputLine,
						":"); true;) {

					if (tokens2.hasMoreTokens()) {

						contents = tokens2.nextToken();
					} else {

						break;
					}

					if (tokens2.hasMoreTokens()) {

						type_model_serial_num = tokens2.nextToken();
					}

					break;
				}

				// Only a cage whose contents is "sys" and whose identifier equals the getCecMTMS
				// format, e.g. "1234-ABC*0001234", marks this frame.
				if (contents != null && contents.equals("sys")
						&& type_model_serial_num != null && type_model_serial_num
						.equals(_machineType + "-" + _model +
								"*" + _serialNumber)) {

					isCecFrame = true;

					found = true;
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- isCECFrame() " + isCecFrame);

		return isCecFrame;
	}

	private static String execCommand(String[] cmd) throws IOException {

		// Merging stderr into stdout means a single reader drains both, so the process cannot
		// block on a full error pipe, and error text is returned with the output.
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
				.start();

		StringBuffer out = new StringBuffer();

		BufferedReader reader = new BufferedReader(new InputStreamReader(
				process.getInputStream()));

		try {

			String line;

			while ((line = reader.readLine()) != null) {

				// Each line is re-terminated with '\n' so callers can split the result the same
				// way they split Command.exec output.
				out.append(line).append('\n');
			}
		} finally {

			reader.close();
		}

		try {

			// Waits only after the output is fully read; the exit code is not checked, and on
			// interrupt the flag is restored and the collected output is still returned.
			process.waitFor();
		} catch (InterruptedException ie) {

			Thread.currentThread().interrupt();
		}

		return out.toString();
	}

	private String getCecMTMS(CvComputerSystem cvComputerSystem) {

		// A null system yields an empty string, so trace calls never fail here.
		if (cvComputerSystem == null)

			return "";

		String _machineType = cvComputerSystem.getMachineType();

		String _model = cvComputerSystem.getModel();

		String _serialNumber = cvComputerSystem.getSerialNumber();

		return _machineType + "-" + _model + "*" + _serialNumber;
	}
}
