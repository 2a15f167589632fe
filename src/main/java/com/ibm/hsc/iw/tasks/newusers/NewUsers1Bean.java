package com.ibm.hsc.iw.tasks.newusers;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.userprof.UserAttributes;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;
import java.util.List;

/**
 * Panel bean for the first page of the new-users wizard. It holds the user name, passwords and
 * role entered for one user, and records them in the shared NewUsersState when Next or Back is
 * pressed.
 */
public class NewUsers1Bean
	extends WizardTaskBean
	implements NewUsersConstants
{
	/**
	 * This is the state object passed in by the wizard. It outlives the bean and is returned from
	 * every button callback, so values entered on this page reach later panels and later visits
	 * only through it.
	 */
	private NewUsersState newUsersState;
	private String 	m_sUserName;
	private String	m_sNewPassword;
	private String	m_sRetypedPassword;
	private String  m_sRoles;
	private ValueDescriptor[]   m_vdRoles;

	/** Trace method constant value for traceing actual data details with debug mode */
	private static final String TRACE_MASKD = "JIWZN1BD";
	/** Trace method constant value for traceing exceptions with fault mode */
	private static final String TRACE_MASKF = "JIWZN1BF";
	/** Trace method constant value for traceing the flow through the method with trace mode */
	private static final String TRACE_MASKT = "JIWZN1BT";




	/**
	* The constructor method for this bean class.
	*/
	public NewUsers1Bean(Object obj)
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->NewUsers1Bean()");

		// The cast assumes the wizard always constructs this bean with a NewUsersState. Any other
		// object fails here with a ClassCastException.
		newUsersState = (NewUsersState)obj;

		// if user was previously entered on this page then set initial value to the property that was saved

		java.lang.String newUsername = null;
		java.lang.String newPassword = null;
		java.lang.String retypedPassword = null;

		// Nulls from the state are replaced by "" because the setters call trim() and would throw
		// a NullPointerException on null.
		newUsername = newUsersState.getNewUsername();
		if (newUsername != null) {
			this.setUserName(newUsername);
		} else {
			this.setUserName("");
		}

		newPassword = newUsersState.getNewPassword();
		if (newPassword != null) {
			this.setNewPassword(newPassword);
		} else {
			this.setNewPassword("");
		}

		retypedPassword = newUsersState.getRetypedPassword();
		if (retypedPassword != null) {
			this.setRetypedPassword(retypedPassword);
		} else {
			this.setRetypedPassword("");
		}



		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--NewUsers1Bean()");
	}


	/** This method is called by UI to set the user name to submit.
	 *  @param desiredValue The user name entered on the panel; it is trimmed. */
	public void setUserName(String desiredValue)
		throws IllegalUserDataException
	{
		// The value is trimmed, so "  bob " is stored as "bob", and a name of only blanks becomes
		// "" and takes the blank-user path in nextButtonHit. A null argument throws a
		// NullPointerException.
		this.m_sUserName = desiredValue.trim();

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setUserName(" +
						this.m_sUserName + ")");
	}

	/** Returns the current value of User Name
	 * @return The current user name. */
	public String getUserName()
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getUserName() = " +
						this.m_sUserName);

		return m_sUserName;
	}

	/** This method is called by UI to set the new password to submit.
	 *  @param desiredValue The password entered on the panel; it is trimmed. */
	public void setNewPassword(String desiredValue)
		throws IllegalUserDataException
	{
		// Leading and trailing blanks are dropped from the password before it is compared and
		// validated. This means " abc" and "abc" count as the same password.
		this.m_sNewPassword = desiredValue.trim();

		// The password value is deliberately left out of the trace line.
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setNewPassword(...)");
	}

	/** Returns the current value of the new password
	 * @return The current new password. */
	public String getNewPassword()
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getNewPassword()");
		return this.m_sNewPassword;
	}

	/** This method is called by UI to set the retyped password to submit.
	 *  @param desiredValue The retyped password entered on the panel; it is trimmed. */
	public void setRetypedPassword(String desiredValue)
		throws IllegalUserDataException
	{
		this.m_sRetypedPassword = desiredValue.trim();

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setRetypedPassword(...)");
	}

	/** Returns the current value of the retyped password
	 * @return The current retyped password. */
	public String getRetypedPassword()
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getRetypedPassword()");
		return this.m_sRetypedPassword;
	}

	/** Returns the list of current ValueDescriptors for selection on panel.
	 * @return	The ValueDescriptor[] list of the current choice
	 * 			   of roles.
	 * @see	#setRoles */
	public ValueDescriptor[] getRolesList()
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getRolesList()");

		return m_vdRoles;
	}


	/** This method is called by UI to set the role to submit.
	 *  @param desiredValue The selected role name. */
	public void setRoles(String desiredValue)
		throws IllegalUserDataException
	{

		// Unlike the other setters, this one does not trim and accepts null. A null or empty role
		// is rejected later, in nextButtonHit.
		this.m_sRoles = desiredValue;

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setRoles(" +
						this.m_sRoles + ")");
	}

	/** Returns the current Role choice.
	 * @return The current Role. */
	public String getRoles()
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getRoles() = " +
						this.m_sRoles);

		return this.m_sRoles;
	}


	/**
	 * Returns the capabilities of this bean.
	 *
	 * @return Always null; this bean has no capabilities.
	 */
	public Capabilities getCapabilities()
	{
			return null;
	} // end getCapabilities

	/**
	 * This method is used to create values for creating
	 * a bean such as the state object this task may need to
	 * communicate internal stared data with other tasks.
	 */
	public void load()
	{
		/**
		* Nothing to do in this method.
		*/

	}

	/**
	 * This method is called when the WizardPanel is first being displayed
	 * to setup with controls for initial display.
	 */
	public void prepare()
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->prepare()");

		// The role list and the default role must be rebuilt each time the panel is shown, because
		// the state's task role selection may have changed on other panels.
		updateDataBeanInfo();

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--prepare()");
	}

	public void panelAction(TaskActionEvent ev)
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->panelAction() : \n"
											+ "\tBean Name     : " + getBeanName() +
											"\n\tCurrentElement: " + ev.getCurrentElement() +
											"\n\tElementName   : " + ev.getElementName() +
											"\n\tActionCommand : " + ev.getActionCommand());

		// no panel events are expected, so flag any event as unknown
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
		// write a log entry
		(new AusMicrocodeLog(LOG_INFO1, (short) 1)).writeEntryFromTaskletClient();

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--panelAction(...)");
	}

	/**
	 * This method is the callback method for the user pressing
	 * the left hand button(Next) in the wizard. This method
	 * returns the state object.
	 *
	 * Here we will:
	 *  1) check user inputs for this panel if they are valid and
	 * 	   throw a WizardTaskException if they are not.
	 *  2) for a valid user, add the user to the state bean and increment its index
	 *  3) for a blank user name, save the panel values in the state bean
	 *  4) return state bean back to panel
	 */
	public Serializable nextButtonHit()
		throws WizardTaskException

	{
		// The checks below run in a fixed order, and the first one that fails throws. The order
		// is: login format, duplicate against created users, duplicate against users entered so
		// far, password present, passwords match, password format, role chosen. Only when all of
		// them pass is the user added to the state.
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-->nextButtonHit()");


		// a blank user name is handled below
		if (this.m_sUserName != null && this.m_sUserName.length() > 0)
		{


			// check login name format
			try {

				PIUserUtils.validateLogin(m_sUserName);

			} catch (PIHscClientException pihe) {
				if (Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"validatePasswordInput() threw the exception: ",pihe);

				throw new WizardTaskException(
					new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "PASSWORD_ERROR_TITLE", null),
					new HSCLocalizableMsg(
						MsgType.ERROR_MESSAGE,
						"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0212",
						new String[] { pihe.getMessage() }));
			}

			// check if user id ALREADY exists

			if (this.doesUserIDAlreadyExist(m_sUserName) == true)
			{
				throw new WizardTaskException(
					new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "USERNAME_ERROR_TITLE", null),
					new HSCLocalizableMsg(
						MsgType.ERROR_MESSAGE,
						"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0211",
						null));
			}

			// check if user id has already been specified for creation ALREADY

			if (this.hasUserIDAlreadyBeenSpecified(m_sUserName) == true)
			{
				throw new WizardTaskException(
					new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "USERNAME_ERROR_TITLE", null),
					new HSCLocalizableMsg(
						MsgType.ERROR_MESSAGE,
						"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0210",
						null));
			}


			// a password is required and both passwords must match
			if (this.m_sNewPassword != null && this.m_sNewPassword.length() > 0)
			{

				if ((this.m_sNewPassword.equals(this.m_sRetypedPassword)) == false)
				{
					throw new WizardTaskException(
						new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "PASSWORD_ERROR_TITLE", null),
						new HSCLocalizableMsg(
							MsgType.ERROR_MESSAGE,
							"W",
							"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
							"0201",
							null));
				}
			}
			else
			{
				throw new WizardTaskException(
					new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "PASSWORD_ERROR_TITLE", null),
					new HSCLocalizableMsg(
						MsgType.ERROR_MESSAGE,
						"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0203",
						null));
			}


			// check password format, since passwords match we can use new password for both.
			try {

				// The new password is passed as both the entry and the confirmation. This is valid
				// only because the equality check above has already passed.
				PIUserUtils.validatePasswordInput(this.m_sUserName, this.m_sNewPassword, this.m_sNewPassword);

			} catch (PIHscClientException pihe) {
				if (Trace.LEVEL>=2) Trace.trace(TRACE_MASKF,"validatePasswordInput() threw the exception: ",pihe);

				throw new WizardTaskException(
					new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "PASSWORD_ERROR_TITLE", null),
					new HSCLocalizableMsg(
						MsgType.ERROR_MESSAGE,
						"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0108",
						new String[] { pihe.getMessage() }));
			}


			if (this.m_sRoles == null || this.m_sRoles.length() <= 0)
			{
				throw new WizardTaskException(
					new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "ROLE_ERROR_TITLE", null),
					new HSCLocalizableMsg(
						MsgType.ERROR_MESSAGE,
						"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0202",
						null));

			}



			// Adding the user advances the state's user index. On the next visit to this page, a
			// blank name is then refused rather than saved.
			this.newUsersState.incrementState(this.m_sUserName, this.m_sNewPassword, this.m_sRoles);

			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--nextButtonHit() - valid user");

			return this.newUsersState;
		}


		else
		{
			// is there a existing user
			if (this.newUsersState.getNewUsersIndex() > 0)
			{
				throw new WizardTaskException(
					new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "USERNAME_ERROR_TITLE", null),
					new HSCLocalizableMsg(
						MsgType.ERROR_MESSAGE,
						"W",
						"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
						"0206",
						null));
			}

			// We get here if the user put in blank username as the first user

			// now set data in state
			this.newUsersState.saveState(
				this.m_sUserName,
				this.m_sNewPassword,
				this.m_sRetypedPassword,
				this.m_sRoles);

			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<--nextButtonHit() - Blank user");


			return this.newUsersState;
		}

	}  // end nextButtonHit()


	/**
	 * This method will check if this username is already in the
	 * state's user list
	 **/
	private boolean doesUserIDAlreadyExist(String username)
	{
		List l_NewUser = null;
		UserAttributes userToCreate = null;
		boolean exists = false;

		// This loop compares user ids from the state's user list with the name using a
		// case-sensitive equals. A null userid in the list would throw a NullPointerException.
		l_NewUser = this.newUsersState.getUserList();

		for (int i = 0; i < l_NewUser.size(); i++)
		{
			userToCreate = (UserAttributes)l_NewUser.get(i);
			if (((userToCreate.getUserid()).equals(username)))
			{
				exists = true;
				// exit out of for loop
				i = l_NewUser.size();
			}
		}  // end for

		return exists;

	}



	/**
	 * This method will check if the user has already specified this username
	 * for one of the new users
	 **/
	private boolean hasUserIDAlreadyBeenSpecified(String username)
	{

		boolean bSpecified = false;

		// use for loop to interate over new users added thus far
		for (int i = 0; i < this.newUsersState.getNewUsersIndex(); i++)
		{
			if (((this.newUsersState.getNewUsername(i)).equals(username)))
			{
				bSpecified = true;
			}
		}  // end for

		return bSpecified;

	}



	/**
	 * This method is the callback method for the user pressing
	 * the right hand button(Back) in the wizard, if enabled.  This method
	 * returns the state object.
	 */
	public Serializable backButtonHit()
	{
		// use values *properties* object to pass data that needs to persist with the task panel
		this.newUsersState.saveState(
			this.m_sUserName,
			this.m_sNewPassword,
			this.m_sRetypedPassword,
			this.m_sRoles);

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->backButtonHit()");

		return this.newUsersState;
	}

	/**
	* This method fills the role choices for the panel and, when users
	* have already been entered, sets the panel intro text.
	*/
	private void updateDataBeanInfo()
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-->updateDataBeanInfo()");

		List taskRoles = null;
		int i = 0;
		int iNumOfRoles = 0;
		RoleTree roletreeRole = null;

		taskRoles = this.newUsersState.getTaskRoleSelection();

		// set up roles
		iNumOfRoles = taskRoles.size();
		// The array is sized to the number of task roles and filled in the same order, so
		// m_vdRoles[i] matches taskRoles.get(i).
		m_vdRoles = new ValueDescriptor[iNumOfRoles];

		ValueDescriptor vdRole = null;
		String sRole = null;
		String sTemp = null;


		sRole = this.newUsersState.getNewRole();
		// if panel was previously entered set initial role chosen previously
		if (sRole != null) {
			this.setRoles(sRole);
		} else {
			// set default to be the first role in the select roles task selection
			roletreeRole = (RoleTree)taskRoles.get(0);
			sTemp = roletreeRole.getName().toString();

			// assign default to the new role
			this.setRoles(sTemp);
		}






		// now set up list of selections
		for (i = 0; i < iNumOfRoles; i++)
		{
			// first get rolenode
			roletreeRole = (RoleTree)taskRoles.get(i);
			sTemp = roletreeRole.getName().toString();
			vdRole = new ValueDescriptor(null, sTemp);
			// create value descriptor and add it panel's value
			m_vdRoles[i] = vdRole;
		}



		// The alternate intro text is set only after one or more users have been entered. When the
		// index is 0, "String1" is left unchanged.
		if (this.newUsersState.getNewUsersIndex() > 0)
		{
			UserTaskManager utm = null;
			utm = getUserTaskManager();

			LocalizableText lText1 = null;
			lText1 = new LocalizableText("com.ibm.hsc.common.bundles.NewUsersText", "PANEL1_INTRO_TEXT", null);


			if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "panel string = " + lText1.toString() );

			utm.setValue(getMountPrefix() + "String1", lText1.toString());
		}



		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<--updateDataBeanInfo()");
	}

} // end class NewUsers1Bean.java
