package com.ibm.hsc.iw.tasks.serviceagent;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class holds all the state data for the Service Agent task panels.
 * It is responsible for tracking the current data, as well as storing and comparing it 
 * to the original data when the task was entered. At commit time, it will be responsible 
 * for committing what has changed back into the HSC.
 */

public class ServiceAgentState implements ServiceAgentConstants, Serializable {
	// Tracing masks
	private static final String TRACE_MASKD = "JIWZSASD";	// debug
	private static final String TRACE_MASKF = "JIWZSASF";	// fine
	private static final String TRACE_MASKT = "JIWZSAST";	// tiny
	
	// The current panel to be displayed.
	private int panelIndex;
	
	// The original Service Agent values.
	private ServiceAgentConfigInfo originalValues;
	
	// User's new Service Agent values.
	private ServiceAgentConfigInfo newValues;
	
    // Flag to specify if service connectivity configuration is enabled or not.
    private boolean serviceConnectivityConfigured;

	
	/**
	 * Constructor for when a new ServiceAgentState object is created.
	 * @param panelIndex The current panel index.
	 * @param originalValues All original Service Agent values.
	 * @param newValues The values the user has provided for the Service Agent task.
     * @param serviceConnectivityConfigured Flag to specify if service connectivity configuration 
     *                                      is enabled or not.
	 */
	public ServiceAgentState (
			int panelIndex, 
			ServiceAgentConfigInfo originalValues, 
			ServiceAgentConfigInfo newValues,
            boolean serviceConnectivityConfigured)
			throws IllegalArgumentException 
	{
		// Only originalValues is checked; newValues may be null, meaning nothing has been edited
		// yet, and every setter later clones originalValues on first use.
		if (originalValues == null) {
			throw new IllegalArgumentException();
		}
		
		this.panelIndex = panelIndex;
		this.originalValues = originalValues;
		this.newValues = newValues;
		this.serviceConnectivityConfigured = serviceConnectivityConfigured;
	}
	
	
	public static void main (String [] args) {
		// method not supported
	}

	
	public int getPanelIndex() {
		return panelIndex;
	}
	
	
	private ServiceAgentConfigInfo getOriginalValues() {
		return originalValues;
	}
	
	
	private ServiceAgentConfigInfo getNewValues() {
		return newValues;
	}
	
	
	/**
	 * Returns the state of the serviceConnectivityConfigured flag.
	 * @return The serviceConnectivity configuration option.
	 *          true = configuration has been completed; 
	 *          false = configuration has not been completed.
	 */
	boolean isServiceConnectivityConfigured () {
		return serviceConnectivityConfigured;
	}
	
	
	/**
	 * Sets the configuration state of the serviceConnectivityConfigured flag.
	 * @param flag The serviceConnectivity configuration state.
	 */
	public void setServiceConnectivityConfigured (boolean flag) {
		serviceConnectivityConfigured = flag;
	}
	
	
	public void setPanelIndex(int panelIndex) {
		this.panelIndex = panelIndex;
	}
	
	
	/**
	 * Returns a string representation of the current state of this object,
	 * as represented by the object's private member variables.
	 */
	@Override
	public String toString() {
		StringBuffer result = null;
		for (;;) {
			result = new StringBuffer();
			result.append("(panelIndex = ");
			result.append(panelIndex);
			result.append(", originalValues = ");
			result.append(originalValues);
			result.append(", newValues = ");
			result.append(newValues);
			result.append(", serviceConnectivityConfigured = ");
			result.append(serviceConnectivityConfigured);
			result.append(")");
			break;
		}
		return result.toString();
	}
	
	
	/**
	 * Return the current value of Id1.
	 * It will return the new value, if there is one, otherwise
	 * the original value, or lacking an original value, "".
	 * @return the current value of Id1
	 */
	String getId1() {
		String id1 = null;
		if (newValues != null) {
			id1 = newValues.getId1();
		}
		if (id1 == null) {
			if (originalValues != null) {
				id1 = originalValues.getId1();
			}
		}
		if (id1 == null) {
			id1 = "";
		}
		return id1;
	}
	
	
	/**
	 * Return the current value of Id2.
	 * It will return the new value, if there is one, otherwise
	 * the original value, or lacking an original value, "".
	 * @return the current value of Id2
	 */
	String getId2() {
		String res = null;
		if (newValues != null) {
			res = newValues.getId2();
		}
		if (res == null) {
			if (originalValues != null) {
				res = originalValues.getId2();
			}
		}
		if (res == null) {
			res = "";
		}
		return res;
	}
	
	
	/**
	 * Return the current value of SMTPServerHostName.
	 * It will return the new value, if there is one, otherwise
	 * the original value, or lacking an original value, "".
	 * @return the current value of SMTPServerHostName
	 */
	String getSMTPServerHostName() {
		String res = null;
		if (newValues != null) {
			res = newValues.getSMTPServerHostName();
		}
		if (res == null) {
			if (originalValues != null) {
				res = originalValues.getSMTPServerHostName();
			}
		}
		if (res == null) {
			res = "";
		}
		return res;
	}
	
	
	/**
	 * Return the current value of SMTPServerPort
	 * It will return the new value, if there is one, otherwise
	 * the original value.
	 * @return the current value of SMTPServerPort
	 */
	int getSMTPServerPort() {
		// Unlike the string getters there is no fallback per field: once newValues exists its port
		// is returned even if it is zero, and the else branch relies on originalValues being
		// non-null, which the constructor enforces.
		int res = 0;
		if (newValues != null) {
			res = newValues.getSMTPServerPort();
		}
		else {
			res = originalValues.getSMTPServerPort();
		}
		return res;
	}
			
	
	/**
	 * Return the current value of EMailList
	 * It will return the new list, if there is one, otherwise
	 * the original list, or lacking an original list, 
	 * a new, empty list.
	 * @return the current value of EMailList
	 */
	ArrayList getEMailList() {
		ArrayList res = null;
		if (newValues != null) {
			res = newValues.getEMailList();
		}
		if (res == null) {
			if (originalValues != null) {
				res = originalValues.getEMailList();
			}
		}
		if (res == null) {
			res = new ArrayList();
		}
		return res;
	}
			
	
	/**
	 * Set a new value for Id1.  If we don't have a newValues object yet,
	 * create one with the original values and then update the new one.
	 * @param newId1 the value to be set
	 */
	void setId1(String newId1) {
		if (newValues == null) {
			// The first edit of any field clones the originals, so the other fields in newValues
			// start equal to the originals and showDifferences reports only the fields that really
			// changed.
			newValues = (ServiceAgentConfigInfo) originalValues.clone();
		}
		newValues.setId1(newId1);
	}
		
	
	/**
	 * Set a new value for Id2.  If we don't have a newValues object yet,
	 * create one with the original values and then update the new one.
	 * @param newId2 the value to be set
	 */
	void setId2(String newId2) {
		if (newValues == null) {
			newValues = (ServiceAgentConfigInfo) originalValues.clone();
		}
		newValues.setId2(newId2);
	}
		
	
	/**
	 * Set a new value for SMTPServerhostName. If we don't have a newValues object yet,
	 * create one with the original values and then update the new one.
	 * @param newSMTPServerHostName the value to be set
	 */
	void setSMTPServerHostName(String newSMTPServerHostName) {
		if (newValues == null) {
			newValues = (ServiceAgentConfigInfo) originalValues.clone();
		}
		newValues.setSMTPServerHostName(newSMTPServerHostName);
	}
		
	
	/**
	 * Set a new value for SMTPServerPort.
	 * If we don't have a newValues object yet, 
	 * create one with the original values and then update the new one.
	 * @param port The value of the new server's port to be set.
	 */
	void setSMTPServerPort(int port) {
		if (newValues == null) {
			newValues = (ServiceAgentConfigInfo) originalValues.clone();
		}
		newValues.setSMTPServerPort(port);
	}
		

	
	/**
	 * Set a new value for EMailList.  If we don't have a newValues object yet,
	 * create one with the original values and then update the new one.
	 * @param newEMailList the value to be set
	 */
	void setEMailList(ArrayList newEMailList) {
		if (newValues == null) {
			newValues = (ServiceAgentConfigInfo) originalValues.clone();
		}
		newValues.setEMailList(newEMailList);
	}
		
	
	/**
	 * Show which Service Agent items have changed.
	 * 
	 * Create a localizableText object for each change
	 * and add it to an ArrayList.  If there are any 
	 * items on the list, convert it the return Array and return it.
	 * @return An array of the localizable text objects describing the changes.
	 */
	LocalizableText [] showDifferences() {
		ArrayList messageList = null;
		LocalizableText [] out = null;
		ServiceAgentEMailInfo originalEMailInfo = null; 
		ServiceAgentEMailInfo newEMailInfo = null; 
		String newId1String = null;
		String newId2String = null;
		boolean foundMatch = false;
		int newSMTPServerPort = 0;
		int originalSMTPServerPort = 0;
		ArrayList originalEMailList = null;
		ArrayList newEMailList = null;
		String addEMailMsgID = null;
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "->showDifferences()");
		}

		if (newValues == null) {
			// nothing has changed
		}
		else {
			
			// we have new values, so find out what 
			// has changed and add the messages to a list
			messageList = new ArrayList();
			
			// Check to see if Id1 has been set.  If so, see if Id2 was also set
			// at the same time.  Keep these changes together, so that the callhome
			// server can be possibly set without being immediately unset.  Also
			// it makes more sense for the user to see them set together as well.
			newId1String = newValues.getId1();
			// Id1 and Id2 are reported only when newly non-empty and are not compared with the
			// originals, so clearing an Id never yields a message, and a non-empty Id1 left
			// unchanged is still reported once newValues exists. Id2 set without Id1 produces no
			// message at all.
			newId2String = newValues.getId2();
			if (newId1String != null && newId1String.length() > 0) {
				if (newId2String != null && newId2String.length() > 0) {
					// both Id1 and Id2 were set together
					messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
							"ID1_AND_ID2_SET",
							new Object[] {newId1String, newId2String}));
				}
				else {
					// only Id1 was set
					messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
							"ID1_SET",
							new Object[] {newId1String} ));
				}
			}
			
			// The result codes are 1 removed, 2 added, 3 changed and 0 unchanged; a null and an
			// empty string both count as empty, so a null changed to "" reports nothing.
			switch (compareValues(
					newValues.getSMTPServerHostName(), 
					originalValues.getSMTPServerHostName())) 
			{			
				case 1:
					// removed
					messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
						"SMTP_SERVER_HOST_NAME_REMOVE", 
						new Object[] {originalValues.getSMTPServerHostName()}));
					break;
					
				case 2:
					// added
					messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
						"SMTP_SERVER_HOST_NAME_SET", 
						new Object[] {newValues.getSMTPServerHostName()}));
					break;
				
				case 3:
					// changed
					messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
						"SMTP_SERVER_HOST_NAME_CHANGE", 
						new Object[] {originalValues.getSMTPServerHostName(),
										newValues.getSMTPServerHostName()} ));
					break;
					
				default:
					// intentionally do nothing.
					break;
			}

			
			newSMTPServerPort = newValues.getSMTPServerPort();
            originalSMTPServerPort = originalValues.getSMTPServerPort();
			// Any difference, zero included, gives a CHANGE message whose arguments are string
			// forms, e.g. 25 to 587 gives "25","587"; commitDifferences parses them back with new
			// Integer.
			if (newSMTPServerPort != originalSMTPServerPort) {
				messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
					"SMTP_SERVER_PORT_CHANGE",
					new Object[] {
						String.valueOf(originalSMTPServerPort), 
						String.valueOf(newSMTPServerPort)} 
					));
			}
			
			newEMailList = newValues.getEMailList();
				
			// A null new list is treated as no edit rather than as removal of every address:
			// originalEMailList stays null, so the removal pass below is skipped too.
			if (newEMailList == null) {
				// no new e-mail addresses provided
			}
			else {
				// did we have it before
				originalEMailList = originalValues.getEMailList();
				
				// see if we found a match for each of them
				for (int newIdx = 0; newIdx < newEMailList.size(); newIdx++) {
					newEMailInfo = (ServiceAgentEMailInfo) newEMailList.get(newIdx);
					foundMatch = false;
					if (originalEMailList != null) {
						for (int oldIdx = 0; oldIdx < originalEMailList.size(); oldIdx++ ) {
							// Addresses are matched by exact, case-sensitive equality; the first
							// original match wins and the inner loop breaks, so duplicate
							// addresses in the original list are not told apart.
							if (newEMailInfo.getEMailAddr().equals
									(((ServiceAgentEMailInfo)originalEMailList.get(oldIdx)).getEMailAddr() ))
							{
								// we found a match for it
								foundMatch = true;
								
								// now see if either of them have changed
								if ((newEMailInfo.getOnlyNotifyOfCallHomeEvents() ==
										((ServiceAgentEMailInfo)originalEMailList.get(oldIdx)).getOnlyNotifyOfCallHomeEvents()) ) 
								{
									// no change
								}
								else {
									// notification changed
									if (newEMailInfo.getOnlyNotifyOfCallHomeEvents()) {
										// notification changed to only notify of call homes
										messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
											"EMAIL_NOTIFICATION_CHANGE_TO_ONLY_CALL_HOMES", 
											new Object[] {newEMailInfo.getEMailAddr()} ));
									}
									else {
										// notification changed to all events
										messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
											"EMAIL_NOTIFICATION_CHANGE_TO_ALL",
											new Object[] {newEMailInfo.getEMailAddr()} ));
									}
								}
								// At most one notification message is produced for each new entry.
								break;
							}
						}
					}
					if (!foundMatch) {
						// this is a new entry
						if (newEMailInfo.getOnlyNotifyOfCallHomeEvents()) {
							addEMailMsgID = "NEW_EMAIL_ADDR_ONLY_CALL_HOMES";
						}
						else {
							addEMailMsgID = "NEW_EMAIL_ADDR_ALL";
						}
						
						messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
							addEMailMsgID,
							new Object[] {newEMailInfo.getEMailAddr() }));
						
					}
				}
			}
		
			// now check for removes
			if (originalEMailList != null) {
				// This pass runs only when the add pass has loaded originalEMailList, that is only
				// when the new list is non-null.
				for (int oldIdx = 0; oldIdx < originalEMailList.size(); oldIdx++ ) {
					originalEMailInfo = (ServiceAgentEMailInfo)originalEMailList.get(oldIdx);
					foundMatch = false;
					if (newEMailList != null) {
						for (int newIdx = 0; newIdx < newEMailList.size(); newIdx++) {
							newEMailInfo = (ServiceAgentEMailInfo) newEMailList.get(newIdx);
							if (originalEMailInfo.getEMailAddr().equals(newEMailInfo.getEMailAddr())) {
								// we found a match
								foundMatch = true;
								break;
							}
						}
					}
					if (!foundMatch) {
						// an e-mail address was deleted
						messageList.add(new LocalizableText("com.ibm.hsc.common.bundles.ServiceAgentText", 
								"DELETE_EMAIL_ADDR", new Object[] {originalEMailInfo.getEMailAddr()}));
					}
				}
			}

			// convert the list into an array.
			if (messageList.size() > 0) {
				// The result is null, never an empty array, when there are no changes, and callers
				// test for null.
				out = (LocalizableText []) messageList.toArray(new LocalizableText[messageList.size()]);
			}
		}
			
		if (Trace.LEVEL >= 1) {
			if (out != null) {
				Trace.trace(TRACE_MASKT, "<-showDifferences() returning:");
				
				// show the contents of the message array
				for (int idx = 0; idx < out.length; idx++) {
					Trace.trace(TRACE_MASKT, out[idx]);
				}
			}
			else {
				Trace.trace(TRACE_MASKT, "<-showDifferences() returning null.");
			}
		}
		
		return out;
	}
	
	
	/**
	 * Move the differences into the HSC.
	 * 
	 * @return WizardCommitStatus object describing the result 
	 * of the commit attempt.
	 */
	WizardCommitStatus commitDifferences() {
		ArrayList messageList = null;
		boolean status = false;
		LocalizableText [] changeMsgs = null;
		int i = 0;
		LocalizableText msg = null;
		String msgKey = null;
		Object [] msgArgs = null;
		HSCLocalizableMsg hscMsg = null;
		boolean sendEmailNotificationMsg = false;
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "->commitDifferences()");
		}
		messageList = new ArrayList();
		
		// get a list of the changes
		changeMsgs = showDifferences();
		
		if (changeMsgs != null) {
			// Status starts true and any HSC reply that is not an information message makes it
			// false; later changes are still applied after a failure.
			status = true;
			
			// process the differences
			for (i = 0; i < changeMsgs.length; i++) {
				msg = changeMsgs[i];
				msgKey = msg.getKey();
				msgArgs = msg.getSubstitutionData();
				hscMsg = null;
				
				// Keys are matched against the exact strings that showDifferences emits, and the
				// argument order of each key must agree with the Object[] built there.
				if (msgKey.equals("ID1_SET")) {
					hscMsg = ServiceAgentConfigInfo.setHMCAuthId1((String) msgArgs[0]);
				}
				else if (msgKey.equals("ID1_AND_ID2_SET")) {
					hscMsg = ServiceAgentConfigInfo.setHMCAuths(
							(String) msgArgs[0], (String) msgArgs[1]);
				}
				else if (msgKey.equals("SMTP_SERVER_HOST_NAME_SET")) {
					sendEmailNotificationMsg = true;
					hscMsg = ServiceAgentConfigInfo.setHMCSMTPServerHostName((String) msgArgs[0]);
				}
				else if (msgKey.equals("SMTP_SERVER_HOST_NAME_REMOVE")) {
					hscMsg = ServiceAgentConfigInfo.removeHMCSMTPServerHostName((String) msgArgs[0]);
				}
				else if (msgKey.equals("SMTP_SERVER_HOST_NAME_CHANGE")) {
					hscMsg = ServiceAgentConfigInfo.changeHMCSMTPServerHostName(
							(String) msgArgs[0], (String) msgArgs[1]);
				}
				else if (msgKey.equals("SMTP_SERVER_PORT_SET")) {
					sendEmailNotificationMsg = true;
					hscMsg = ServiceAgentConfigInfo.setHMCSMTPServerPort(new Integer((String) msgArgs[0]));
				}
				else if (msgKey.equals("SMTP_SERVER_PORT_CHANGE")) {
					hscMsg = ServiceAgentConfigInfo.changeHMCSMTPServerPort(new Integer((String) msgArgs[0]), new Integer((String) msgArgs[1]));
				}
				else if (msgKey.equals("EMAIL_NOTIFICATION_CHANGE_TO_ONLY_CALL_HOMES")) {
					hscMsg = ServiceAgentConfigInfo.changeHMCEMailInfo((String) msgArgs[0], true);
				}
				else if (msgKey.equals("EMAIL_NOTIFICATION_CHANGE_TO_ALL")) {
					hscMsg = ServiceAgentConfigInfo.changeHMCEMailInfo((String) msgArgs[0], false);
				}
				else if (msgKey.equals("NEW_EMAIL_ADDR_ONLY_CALL_HOMES")) {
					sendEmailNotificationMsg = true;
					hscMsg = ServiceAgentConfigInfo.addHMCEMailInfo((String) msgArgs[0], true);
				}
				else if (msgKey.equals("NEW_EMAIL_ADDR_ALL")) {
					sendEmailNotificationMsg = true;
					hscMsg = ServiceAgentConfigInfo.addHMCEMailInfo((String) msgArgs[0], false);
				}
				else if (msgKey.equals("DELETE_EMAIL_ADDR")) {
					hscMsg = ServiceAgentConfigInfo.removeHMCEMailInfo((String) msgArgs[0]);
				}
				else {
					// We don't recognize this message
					new AusMicrocodeLog(LOG_INFO, (short) 5, new Exception(msgKey)).writeEntry(null);
				}
				
				if (hscMsg != null) {
					if (!hscMsg.getType().equals(MsgType.INFORMATION_MESSAGE)) {
						status = false;
					}
					messageList.add(hscMsg);
				}
			}
			
			// This runs once after all the changes, so notifications are enabled only after any
			// new server or address has been stored.
			if (sendEmailNotificationMsg) {
				// we changed something about how e-mail notifications are sent,
				// so make sure we aren't disabling e-mail notifications
				hscMsg = ServiceAgentConfigInfo.ensureEmailNotificationEnabled();
				if (hscMsg != null) {
					if (!hscMsg.getType().equals(MsgType.INFORMATION_MESSAGE)) {
						status = false;
					}
					messageList.add(hscMsg);
				}
			}
		}
		
		if (Trace.LEVEL >= 1) {
			if (messageList != null && messageList.size() > 0) {
				Trace.trace(TRACE_MASKT, "<-commitDifferences() returning the following messages:");
				for (int idx = 0; idx < messageList.size(); idx++) {
					Trace.trace(TRACE_MASKT, messageList.get(idx));
				}
			}
			else {
				Trace.trace(TRACE_MASKT, "<-commitDifferences returning with no messages.");
			}
		}
		
        // When there are no changes, status is false and the message array is empty.
        return new WizardCommitStatus(status,
        		(HSCLocalizableMsg[])
        			messageList.toArray(new HSCLocalizableMsg[messageList.size()]));	
	}

	
	/**
	 * Compare two String values to determine if they've changed
	 * 	 
	 * @param newValue the new value
	 * @param origValue the original value
	 * @return int represents whether the value has been removed (1),
	 * added (2), changed (3), or stayed the same (0).
	 */
	private int compareValues (String newValue, String origValue) {
		int commitStatus = 0;
		
		// The empty test is length() == 0 here and length() <= 0 below; both mean empty.
		if (newValue == null || newValue.length() == 0) {
			if (origValue == null || origValue.length() <= 0) {
				// both were empty
			}
			else {
				// the value was removed
				commitStatus = 1;
			}				
		}
		else {
			if (origValue == null || origValue.length() == 0) {
				commitStatus = 2;
			}
			else {
				if (!newValue.equals(origValue)) {
					commitStatus = 3;
				}
			}
		}	
		return commitStatus;
	}

}
