package com.ibm.hsc.iw.tasks.newusers;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardBaseTask;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.base.authtypes.localauth.LocalAuthenticationData;
import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.userprof.UserAttributes;
import com.ibm.hwmca.base.userprof.UserProfTasklet;
import com.ibm.hwmca.base.userprof.UserProfilesException;
import com.ibm.hwmca.base.userprof.UserProfilesPlugin;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Guided wizard task that collects user ids, passwords and task roles over two panels. It creates
 * the users only at commit.
 */
public class NewUsersTask extends WizardBaseTask implements NewUsersConstants {

	private static final String TRACE_MASKD = "JIWZNUTD";
	private static final String TRACE_MASKF = "JIWZNUTF";
	private static final String TRACE_MASKT = "JIWZNUTT";

	private static final String CUSTOMIZE_XML = "customize.xml";

	// contains the plugin within the UserProfilesTask
	UserProfilesPlugin userProfilesPlugin = null;

	// Holds the list of new possible roles
	List taskRolesList = new ArrayList();

	// List of the current users ids defined on the system.
	List curUsersList = new ArrayList();
	
	/**
	 * Constructor
	 */
	public NewUsersTask() {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->NewUsersTask()");}
	}

	public static void main(String[] args) {
		// Check for debug mode instruction
		if (3 <= Trace.LEVEL) {
			StringBuffer argsStr = new StringBuffer();
			for (int i = 0; i < args.length; i++) {
				argsStr.append(' ');
				argsStr.append(args[i]);
			}
			Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + argsStr.toString());
		}
	}

	@Override
	public LocalizableText getDescription() {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->getDescription()");}
		return new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "TASK_DESCRIPTION");
	}

	// **************************************************************** //
	// ** WizardBaseTask Method Implementation **
	// **************************************************************** //

	@Override
	public WizardTaskState init(WizardFrame wizardFrame) throws WizardTaskException {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->init(" + wizardFrame + ")");}

		// Create a reference to the UserProfilesPlugin so we can make calls to
		// it later on.
		userProfilesPlugin = UserProfTasklet.loadPlugin();

		if (null == userProfilesPlugin) {

			// It is unlikely that we'll ever get a null 'plugin' object, but in
			// the event at it might occur, make a microcode log entry and send
			// back to the user an unexpected error.
			new AusMicrocodeLog(LOG_INFO_TASK, (short) 2)
					.writeEntry(null);

			throw new WizardTaskException(new LocalizableText(
					"com.ibm.hsc.common.bundles.NewUsersText", "INTERNAL_ERROR_TITLE", null),
					new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
							"0208", null));
		}
		
		// Next, get the current roles
		try {
			// A failure here is only traced. taskRolesList keeps its earlier value, so the null
			// check below catches only a null return from getRoles.
			taskRolesList = userProfilesPlugin.getRoles(1);
		} catch (UserProfilesException e) {
			if (2 <= Trace.LEVEL) { Trace.trace(TRACE_MASKF, "UserProfilesException getting roles:" + e);
			Trace.trace(TRACE_MASKF, e);}
		}
		
		if (null == taskRolesList) {

			// unlikely we'll ever get a null 'List' object, but in the 
                        // event it might occur, make a microcode log entry and 
			// send back to the user an unexpected error.
			//
			new AusMicrocodeLog(LOG_INFO_TASK, (short) 3)
					.writeEntry(null); 

			throw new WizardTaskException(new LocalizableText(
					"com.ibm.hsc.common.bundles.NewUsersText", "INTERNAL_ERROR_TITLE", null),
					new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
							"0209", null));
		}

		// buildTopUsers calls the plugin, so it must run after the plugin null check above.
		curUsersList = this.buildTopUsers();
		WizardTaskPanel taskPanel = new WizardTaskPanel("com.ibm.hsc.iw.tasks.newusers.res.NewUsers",
				NewUsersState.NEWUSERPANEL1, "com.ibm.hsc.iw.tasks.newusers.NewUsers1Bean", new LocalizableText(
						"com.ibm.hsc.common.bundles.NewUsersText", "TITLE_BAR_EXT"));
		return new WizardTaskState(taskPanel, new NewUsersState(taskRolesList,
				curUsersList));
	}

	@Override
	public void exit() {
	}

	/*
	 * Move to the next panel. From the first panel, go on to the second panel
	 * once a user has been entered. From the second panel, either finish or
	 * return to the first panel to enter another user.
	 * 
	 * @see
	 * com.ibm.hsc.iw.WizardBaseTask#nextButtonHit(java.io.Serializable)
	 */
	@Override
	public WizardTaskState nextButtonHit(Serializable taskState) throws WizardTaskException {
		if (1 <= Trace.LEVEL) { Trace.trace(TRACE_MASKT, "<->nextButtonHit()");}
		NewUsersState workingState = (NewUsersState) taskState;
		WizardTaskPanel taskPanel = null;
		String[] selectedRadioButton = null;

		/*
		 * The new users wizard has 2 states. One state is when the task is
		 * asking for an new user id and password. The other state asks about
		 * adding another user id.
		 */
		if (workingState.getActivePanelName().equals(NewUsersState.NEWUSERPANEL1)) {
			if (3 <= Trace.LEVEL) { Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 1");}
			// Moving on from panel 1 to panel 2 needs at least one stored user. A stored user is
			// one counted by incrementState.
			if ( 0 < workingState.getNewUsersIndex() ) {
				if (3 <= Trace.LEVEL) { Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 1 - User entered.");}
				workingState.setActivePanelName(NewUsersState.NEWUSERPANEL2);
				taskPanel = new WizardTaskPanel("com.ibm.hsc.iw.tasks.newusers.res.NewUsers",
						NewUsersState.NEWUSERPANEL2, "com.ibm.hsc.iw.tasks.newusers.NewUsers2Bean", new LocalizableText(
								"com.ibm.hsc.common.bundles.NewUsersText", "TITLE_BAR_EXT"));
				return new WizardTaskState(taskPanel, taskState);
			} else {
				if (3 <= Trace.LEVEL) { Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 1 - No User entered.(index 0)");}
				// With no user entered, no new panel is returned and the state is unchanged.
				return new WizardTaskState(null, taskState);
			}
				
		} else {
			if (3 <= Trace.LEVEL) { Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 2");}
			// The panel name is reset before the branch, so both outcomes leave the state on panel
			// 1.
			workingState.setActivePanelName(NewUsersState.NEWUSERPANEL1);
			selectedRadioButton = workingState.getNewUsersRadioButton();
			// Only a selection whose id ends in "RadioButton2" ends the entry. Any other value,
			// including null, loops back to panel 1 for another user.
			if ((null != selectedRadioButton[0] ) && 
				(selectedRadioButton[0].endsWith("RadioButton2")) ) {
					// This is a NO addition to the NewUsers 
					if (3 <= Trace.LEVEL) { Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 2 - No more users to enter.");}
					return new WizardTaskState(null, taskState);
			} else {
				if (3 <= Trace.LEVEL) { 
					Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 2 - Query for more users.");
					if (null == selectedRadioButton[0]) {
						Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 2 - radio button NULL ptr");
					} else {
						Trace.trace(TRACE_MASKD, "nextButtonHit() - Panel 2 - radio button "
										+ selectedRadioButton[0]);
					}
				}
				taskPanel = new WizardTaskPanel("com.ibm.hsc.iw.tasks.newusers.res.NewUsers",
						NewUsersState.NEWUSERPANEL1, "com.ibm.hsc.iw.tasks.newusers.NewUsers1Bean", new LocalizableText(
								"com.ibm.hsc.common.bundles.NewUsersText", "TITLE_BAR_EXT"));
				return new WizardTaskState(taskPanel, taskState);
			}
		}

	}

	/**
	 * Return the state unchanged when the user goes backward.
	 */
	@Override
	public Object backButtonHit(Serializable taskState) {
		NewUsersState workingState = (NewUsersState) taskState;
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->backButtonHit()");}
		return workingState;
	}

	@Override
	public Object backedIntoPanel(WizardTaskState taskState) {
		// The token carried by the wizard state is the NewUsersState built in init.
		NewUsersState workingState = (NewUsersState) taskState.getToken();

		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "-->backedIntoPanel()");}

		// Going back from the second panel shows the first panel again. Going
		// back from the first panel shows the second panel, as long as a user
		// has already been entered.
		if (workingState.getActivePanelName().equals(NewUsersState.NEWUSERPANEL2)) {
			workingState.setActivePanelName(NewUsersState.NEWUSERPANEL1);
		} else {
			// With no user stored yet, the state stays on panel 1.
			if (workingState.getNewUsersIndex() > 0) {
				workingState.setActivePanelName(NewUsersState.NEWUSERPANEL2);
			}
		}

		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<--backedIntoPanel()");}
		return workingState;
	}

	@Override
	public LocalizableText[] prepareToCommit(Object taskToken) {
		NewUsersState workingState = (NewUsersState) taskToken;
		Object[] commitDescriptionValues = null;
		Object[][] cdv = (Object[][])null;
		
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<->prepareToCommit()");}
		// There is no cleanup to do before a commit. Let wizard call
		// commit but see
		// if we have any new users to add.
		int currentIndex = workingState.getNewUsersIndex();
		// Builds one description per counted user, slots 0 to index-1. Entries kept past the index
		// after going back are left out. For example, an index of 2 gives two descriptions.
		if ( 0 < currentIndex ) {
			String cd[][] = new String[currentIndex][2];
			LocalizableText descriptions[] = new LocalizableText[currentIndex];
			for (int i = 0; i < currentIndex; i++) {
				cd[i][0] = workingState.getNewUsername(i);
				cd[i][1] = workingState.getNewRole(i);
				if (3 <= Trace.LEVEL) {Trace.trace(TRACE_MASKD, "UserId: " + cd[i][0] + " role: " + cd[i][1]);}
				descriptions[i] = new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText",
						"COMMIT_DESCRIPTION", cd[i]);
			}
			return descriptions;
		} else {
			return null;
		}
	}

	@Override
	public WizardCommitStatus commit(Object taskToken) {
		NewUsersState workingState = (NewUsersState) taskToken;
		boolean commitSucceeded = true;
		HSCLocalizableMsg messages[] = null;
		Object[] messageValues			= null;
		Object[][] mv					= (Object[][])null;
		

		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "-->commit()");}

		int currentIndex = workingState.getNewUsersIndex();
		// messages holds one entry per counted user. Every user is attempted even after an earlier
		// one fails.
		messages = new HSCLocalizableMsg[currentIndex];
		String nm[][] = new String[currentIndex][2];

		for (int i = 0; i < currentIndex; i++) {
			boolean userAdded = addUserid(workingState.getNewUsername(i),
					workingState.getNewPassword(i), workingState.getNewRole(i));

			nm[i][0] = workingState.getNewUsername(i);
			nm[i][1] = workingState.getNewRole(i);
			// messageValues refers to the row nm[i], so the message shows this user's id and role.
			messageValues = nm[i];
			if (userAdded) {
				messages[i] = new HSCLocalizableMsg(
						MsgType.INFORMATION_MESSAGE, "W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0204", messageValues);
			} else {
				// A single failure marks the whole commit as failed, but the remaining users are
				// still added.
				commitSucceeded = false;
				messages[i] = new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0205", messageValues);
			}
		}
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<--commit()");}
		return new WizardCommitStatus(commitSucceeded, messages);
	}

	/**
	 * Create the given user id with its password and task role.
	 * 
	 * 
	 * @param usernm
	 * @param pswd
	 * @param role
	 * @return boolean true if successful add of user info.
	 */
	private boolean addUserid(String usernm, String pswd, String role) {
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "-->addUserid()");}

		// Create the user entry and set some information
		byte[] password = pswd.getBytes();
		UserAttributes userAttribs = new UserAttributes(usernm,
				password, new LocalizableText("new user from Wizard"));

		HashMap creds = new HashMap();
		// The password is given both as a String and as bytes, under the keys "password" and
		// "passwordbytes".
		creds.put("password", pswd);
		creds.put("passwordbytes", password);

		LocalAuthenticationData authData = new LocalAuthenticationData();
		authData.setKey("local");
		authData.setAuthenticationValues(creds);

		userAttribs.setAuthenticationData(authData);

		List roles = new ArrayList();
		RoleTree rt = null;

		// Get the key for the given task role name and add to the user.
		for (int j = 0; j < taskRolesList.size(); j++) {
			rt = (RoleTree) taskRolesList.get(j);
			if ( true == rt.getName().toString().equals(role)) {
				roles.add(rt.getKey());
				j = taskRolesList.size();
			}
		}
		userAttribs.setRoles(1, roles);
		
		try {
			this.userProfilesPlugin.addUser(userAttribs);
		} catch (UserProfilesException e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,"UserProfilesException adding user:"+e);
				Trace.trace(TRACE_MASKF,e);
			}
			new AusMicrocodeLog(LOG_INFO_TASK, (short) 4, e)
			.writeEntry(null);
			// The failure is traced and logged, and false makes commit report an error message for
			// this user.
			return false;
		}

		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<--addUserid()");}
		return true;
	}

	/**
	 * buildTopUsers. This method is used to get the users.
	 * 
	 * @return List of users defined to the user profile.
	 */
	public List buildTopUsers() {
		UserAttributes[] users = null;
		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "-->UserProfTasklet.buildTopUsers() ");}
		List usersList = new ArrayList();

		try {
			// If this throws, users stays null and an empty list is returned.
			users = userProfilesPlugin.getUsers();
		} catch (UserProfilesException e) {
			if (2 <= Trace.LEVEL) { 
				Trace.trace(TRACE_MASKF, "UserProfilesException getting users:" + e);
			  Trace.trace(TRACE_MASKF, e);
			}
			new AusMicrocodeLog(LOG_INFO_TASK, (short) 4, e)
			.writeEntry(null);
		}

		if (users != null) {
			for (int i = 0; i < users.length; i++) {
				usersList.add(users[i]);
			}
		}

		if (1 <= Trace.LEVEL) {Trace.trace(TRACE_MASKT, "<--UserProfTasklet.buildTopUsers() ");}

		return usersList;
	}
}
