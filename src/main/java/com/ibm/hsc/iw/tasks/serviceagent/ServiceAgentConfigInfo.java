package com.ibm.hsc.iw.tasks.serviceagent;

import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * The Service Agent settings the wizard shows and edits: the two IBM IDs, the SMTP server host
 * name and port, and the list of e-mail addresses (ServiceAgentEMailInfo) notified of problem
 * events. The static operations read these settings from the console and write single changes
 * back, through the platform's service agent (ServiceAgentUtils) as the chsacfg and lssacfg
 * commands do; each write returns an HSCLocalizableMsg that says whether the change was made.
 * <p>
 * The platform service agent offers no operation here to read or store the authorized IBM IDs,
 * so getCurrent leaves them empty and the two ID operations report that they were not saved.
 */
public class ServiceAgentConfigInfo implements Cloneable, Serializable
{
	private static final String TRACE_MASKT = "JIWZSACT";	// tiny

	private static final String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.ServiceAgentText";
	private static final String MSG_BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";
	private static final String MSG_ID = "W";
	private static final String MSG_CHANGED = "0430";
	private static final String MSG_NOT_CHANGED = "0431";
	private static final String MSG_IDS_NOT_SAVED = "0432";
	private static final String MSG_NOTIFICATION_ENABLED = "0433";

	/** The notification types of an e-mail entry of the service agent, as chsacfg sets them. */
	private static final String NOTIFY_CALL_HOME_ONLY = "ESA.CallHomeOnly";
	private static final String NOTIFY_ALL = "ESA.All";

	private String id1;
	private String id2;
	private String smtpServerHostName;
	private int smtpServerPort;
	private ArrayList eMailList;

	public ServiceAgentConfigInfo()
	{
	}

	public String getId1() { return id1; }
	public void setId1(String id1) { this.id1 = id1; }

	public String getId2() { return id2; }
	public void setId2(String id2) { this.id2 = id2; }

	public String getSMTPServerHostName() { return smtpServerHostName; }
	public void setSMTPServerHostName(String smtpServerHostName) { this.smtpServerHostName = smtpServerHostName; }

	public int getSMTPServerPort() { return smtpServerPort; }
	public void setSMTPServerPort(int smtpServerPort) { this.smtpServerPort = smtpServerPort; }

	/** The ServiceAgentEMailInfo entries; null when none were set. */
	public ArrayList getEMailList() { return eMailList; }
	public void setEMailList(ArrayList eMailList) { this.eMailList = eMailList; }

	/**
	 * A copy whose e-mail list is a list of its own, so editing the copy's list leaves this one
	 * as it is (the entries themselves are never changed, only replaced).
	 */
	@Override
	public Object clone()
	{
		try {
			ServiceAgentConfigInfo copy = (ServiceAgentConfigInfo) super.clone();
			if (eMailList != null) {
				copy.eMailList = new ArrayList(eMailList);
			}
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	@Override
	public String toString()
	{
		return "(id1 = " + id1 + ", id2 = " + id2 + ", SMTPServerHostName = " + smtpServerHostName
			+ ", SMTPServerPort = " + smtpServerPort + ", EMailList = " + eMailList + ")";
	}

	/**
	 * The settings as the console has them now: SMTP server, port and the e-mail entries of the
	 * service agent. A port that is not a number is taken as 0.
	 */
	public static ServiceAgentConfigInfo getCurrent()
	{
		ServiceAgentConfigInfo info = new ServiceAgentConfigInfo();
		info.setSMTPServerHostName(ServiceAgentUtils.getEmailSMTPServer());
		try {
			info.setSMTPServerPort(Integer.parseInt(String.valueOf(ServiceAgentUtils.getEmailPort()).trim()));
		}
		catch (NumberFormatException e) {
			info.setSMTPServerPort(0);
		}
		ArrayList list = new ArrayList();
		Map emailMap = ServiceAgentUtils.getEmailList();
		if (emailMap != null) {
			for (Iterator it = emailMap.values().iterator(); it.hasNext();) {
				ServiceAgentUtils.EmailValueObject email = (ServiceAgentUtils.EmailValueObject) it.next();
				list.add(new ServiceAgentEMailInfo(email.EmailAddress, NOTIFY_CALL_HOME_ONLY.equals(email.EmailSetting)));
			}
		}
		info.setEMailList(list);
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<->getCurrent() returning " + info);
		}
		return info;
	}

	/** Authorizes the IBM ID; see the class comment. */
	public static HSCLocalizableMsg setHMCAuthId1(String id1)
	{
		return new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, MSG_ID, MSG_BUNDLE_NAME, MSG_IDS_NOT_SAVED,
			new Object[] {change("ID1_SET", new Object[] {id1})});
	}

	/** Authorizes the IBM ID and the second IBM ID; see the class comment. */
	public static HSCLocalizableMsg setHMCAuths(String id1, String id2)
	{
		return new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, MSG_ID, MSG_BUNDLE_NAME, MSG_IDS_NOT_SAVED,
			new Object[] {change("ID1_AND_ID2_SET", new Object[] {id1, id2})});
	}

	public static HSCLocalizableMsg setHMCSMTPServerHostName(String hostName)
	{
		return result(setSMTPServer(hostName), change("SMTP_SERVER_HOST_NAME_SET", new Object[] {hostName}));
	}

	/** Removes the SMTP server: the service agent is left with an empty host name. */
	public static HSCLocalizableMsg removeHMCSMTPServerHostName(String hostName)
	{
		return result(setSMTPServer(""), change("SMTP_SERVER_HOST_NAME_REMOVE", new Object[] {hostName}));
	}

	public static HSCLocalizableMsg changeHMCSMTPServerHostName(String oldHostName, String newHostName)
	{
		return result(setSMTPServer(newHostName),
			change("SMTP_SERVER_HOST_NAME_CHANGE", new Object[] {oldHostName, newHostName}));
	}

	public static HSCLocalizableMsg setHMCSMTPServerPort(Integer port)
	{
		return result(setPort(port.intValue()), change("SMTP_SERVER_PORT_SET", new Object[] {port.toString()}));
	}

	public static HSCLocalizableMsg changeHMCSMTPServerPort(Integer oldPort, Integer newPort)
	{
		return result(setPort(newPort.intValue()),
			change("SMTP_SERVER_PORT_CHANGE", new Object[] {oldPort.toString(), newPort.toString()}));
	}

	public static HSCLocalizableMsg addHMCEMailInfo(String eMailAddr, boolean onlyCallHome)
	{
		int rc;
		try {
			rc = ServiceAgentUtils.addEmailEntry(eMailAddr, onlyCallHome ? NOTIFY_CALL_HOME_ONLY : NOTIFY_ALL);
		}
		catch (RuntimeException e) {
			rc = failed("addEmailEntry", e);
		}
		return result(rc, change(onlyCallHome ? "NEW_EMAIL_ADDR_ONLY_CALL_HOMES" : "NEW_EMAIL_ADDR_ALL",
			new Object[] {eMailAddr}));
	}

	/** Sets which events the address is notified of: the entry is removed and added again. */
	public static HSCLocalizableMsg changeHMCEMailInfo(String eMailAddr, boolean onlyCallHome)
	{
		int rc;
		try {
			rc = ServiceAgentUtils.removeEmailEntry(eMailAddr.toUpperCase());
			if (rc == 0) {
				rc = ServiceAgentUtils.addEmailEntry(eMailAddr, onlyCallHome ? NOTIFY_CALL_HOME_ONLY : NOTIFY_ALL);
			}
		}
		catch (RuntimeException e) {
			rc = failed("changeHMCEMailInfo", e);
		}
		return result(rc, change(onlyCallHome ? "EMAIL_NOTIFICATION_CHANGE_TO_ONLY_CALL_HOMES" : "EMAIL_NOTIFICATION_CHANGE_TO_ALL",
			new Object[] {eMailAddr}));
	}

	public static HSCLocalizableMsg removeHMCEMailInfo(String eMailAddr)
	{
		int rc;
		try {
			rc = ServiceAgentUtils.removeEmailEntry(eMailAddr.toUpperCase());
		}
		catch (RuntimeException e) {
			rc = failed("removeEmailEntry", e);
		}
		return result(rc, change("DELETE_EMAIL_ADDR", new Object[] {eMailAddr}));
	}

	/**
	 * Turns e-mail notification on when it is off. Returns null when it was already on, else the
	 * outcome of turning it on.
	 */
	public static HSCLocalizableMsg ensureEmailNotificationEnabled()
	{
		int rc;
		try {
			if (ServiceAgentUtils.getEmailSetting()) {
				return null;
			}
			rc = ServiceAgentUtils.setEmailSetting(true);
		}
		catch (RuntimeException e) {
			rc = failed("setEmailSetting", e);
		}
		if (rc == 0) {
			return new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, MSG_ID, MSG_BUNDLE_NAME, MSG_NOTIFICATION_ENABLED, null);
		}
		return new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, MSG_ID, MSG_BUNDLE_NAME, MSG_NOT_CHANGED,
			new Object[] {new LocalizableText(MSG_BUNDLE_NAME, MSG_NOTIFICATION_ENABLED), String.valueOf(rc)});
	}

	private static int setSMTPServer(String hostName)
	{
		try {
			return ServiceAgentUtils.setEmailSMTPServer(hostName);
		}
		catch (RuntimeException e) {
			return failed("setEmailSMTPServer", e);
		}
	}

	private static int setPort(int port)
	{
		try {
			return ServiceAgentUtils.setEmailPort(port);
		}
		catch (RuntimeException e) {
			return failed("setEmailPort", e);
		}
	}

	/** A service agent call that threw: traced, and counted as return code -1. */
	private static int failed(String operation, RuntimeException e)
	{
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, operation + " failed: " + e);
		}
		return -1;
	}

	private static LocalizableText change(String key, Object[] args)
	{
		return new LocalizableText(TEXT_BUNDLE_NAME, key, args);
	}

	/** Return code 0 of the service agent means the change was made. */
	private static HSCLocalizableMsg result(int rc, LocalizableText change)
	{
		if (rc == 0) {
			return new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, MSG_ID, MSG_BUNDLE_NAME, MSG_CHANGED, new Object[] {change});
		}
		return new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, MSG_ID, MSG_BUNDLE_NAME, MSG_NOT_CHANGED,
			new Object[] {change, String.valueOf(rc)});
	}
}
