/*
 * Holds the password values entered on a managed-system password panel or wizard and checks them
 * before a request is posted for processing. Each setter rejects a value whose length falls
 * outside a locale-dependent range by throwing IllegalUserDataException, and the message arguments
 * match those bounds. panelAction stores the panel elements, then checks that each new password
 * equals its verification copy. On a mismatch it throws, naming the failing element. In wizard
 * mode it also records failingPage, which the StateMachine installed by prepare uses to send the
 * user back to that page.
 */
package com.ibm.hmc.ui.sys.authpwd;

import java.util.Locale;

import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

public class UpdateManagedSystemPasswordBean extends PanelBean implements CecTaskConstants 
{
	private static final String TRACE_MASKT = "JUPDPWBT"; //trace
	private static final String TRACE_MASKF = "JUPDPWBF"; //traceflow
	private static final String TRACE_MASKD = "JUPDPWBD"; //tracedata
	
	/* Managed system data */
	String m_sManagedSysName;
	/**
	 * Internal name of the managed system, kept beside the display name in m_sManagedSysName.
	 */
	String m_sManagedSysIntName;
	
	/* New password values */
	String m_sNewAsmGeneralPassword;
	String m_sVerifyAsmGeneralPassword;
	String m_sNewPlatformPassword;
	String m_sVerifyPlatformPassword;
	String m_sNewAsmAdminPassword;
	String m_sVerifyAsmAdminPassword;
	
	/* Login passwords values */
	String m_sLoginPlatformPassword;
	String m_sCurrentPlatformPassword;
	
	/**
	 * Only 1 or 0 after construction; 1 turns on the state machine in prepare.
	 */
	int type;

	/**
	 * Zero-based wizard page of the first verification mismatch, or -1 for none. It is written by
	 * validateVerificationPasswords and read and cleared by the state machine.
	 */
	int failingPage = -1;

    /**
     * The system name
     */
    public String getManagedSysName() 
    {
		return m_sManagedSysName;
	}
	public void setManagedSysName(String sManagedSysName) 
	{
		m_sManagedSysName = sManagedSysName;
	}
	
    /**
     * The internal name
     */
    public String getManagedSysIntName() 
    {
		return m_sManagedSysIntName;
	}
    public void setManagedSysIntName(String managedSysIntName) 
    {
		m_sManagedSysIntName = managedSysIntName;
	}
	
    /**
     * New Platform Password
     */
	public String getNewPlatformPassword() 
	{
		return m_sNewPlatformPassword;
	}
	public void setNewPlatformPassword(String sNewPlatformPassword) 
	{
		Trace.trace(TRACE_MASKT,"-> setNewPlatformPassword()");
		// Null counts as length 0, so it is always rejected. When a value is rejected the field
		// keeps its previous value. For example, "abc" in an en_US locale has length 3, which is
		// below the minimum of 4, so the setter throws.
		if (isPasswordLengthOK(sNewPlatformPassword))
		{
			m_sNewPlatformPassword = sNewPlatformPassword;
			Trace.trace(TRACE_MASKT,"<- setNewPlatformPassword()");
		}
		else
		{
			// The 199B message takes the minimum and maximum lengths as arguments. The same key is
			// used by every platform-password setter.
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199B", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setNewPlatformPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}

    /**
     * Verified Platform Password
     */
	public String getVerifyPlatformPassword() {
		return m_sVerifyPlatformPassword;
	}
	public void setVerifyPlatformPassword(String sVerifyPlatformPassword) {
		Trace.trace(TRACE_MASKT,"-> setVerifyPlatformPassword()");
		
		if (isPasswordLengthOK(sVerifyPlatformPassword))
		{
			m_sVerifyPlatformPassword = sVerifyPlatformPassword;
			Trace.trace(TRACE_MASKT,"<- setVerifyPlatformPassword()");
		}
		else
		{
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199B", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setVerifyPlatformPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}
    
 
    /**
     * Login Platform Password
     */
	public String getLoginPlatformPassword() {
		return m_sLoginPlatformPassword;
	}
	public void setLoginPlatformPassword(String sLogin) {
		Trace.trace(TRACE_MASKT,"-> setLoginPlatformPassword()");

		if (isPasswordLengthOK(sLogin))
		{
			m_sLoginPlatformPassword = sLogin;

			Trace.trace(TRACE_MASKT,"<- setLoginPlatformPassword()");
		}
		else
		{
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199B", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setLoginPlatformPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}
    
    /**
     * New ASM ADMIN Password
     */
	public String getNewAsmAdminPassword() {
		return m_sNewAsmAdminPassword;
	}
	public void setNewAsmAdminPassword(String sNewAdminPassword) {
		Trace.trace(TRACE_MASKT,"-> setNewAsmAdminPassword()");

		if (isPasswordLengthOK(sNewAdminPassword))
		{
			m_sNewAsmAdminPassword = sNewAdminPassword;
			Trace.trace(TRACE_MASKT,"<- setNewAsmAdminPassword()");
		}
		else
		{
			// Both ASM admin setters use message 199D; both ASM general setters use 199C.
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199D", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setNewAsmAdminPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}

    /**
     * Verified ASM ADMIN Password
     */
	public String getVerifyAsmAdminPassword() {
		return m_sVerifyAsmAdminPassword;
	}
	public void setVerifyAsmAdminPassword(String sVerifyAdminPassword) {
		Trace.trace(TRACE_MASKT,"-> setVerifyAsmAdminPassword()");

		if (isPasswordLengthOK(sVerifyAdminPassword))
		{
			m_sVerifyAsmAdminPassword = sVerifyAdminPassword;
			Trace.trace(TRACE_MASKT,"<- setVerifyAsmAdminPassword()");
		}
		else
		{
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199D", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setVerifyAsmAdminPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}

    /**
     * New ASM GENERAL Password
     */
	public String getNewAsmGeneralPassword() {
		return m_sNewAsmGeneralPassword;
	}
	public void setNewAsmGeneralPassword(String sNGP) {
		Trace.trace(TRACE_MASKT,"-> setNewAsmGeneralPassword()");

		if (isPasswordLengthOK(sNGP))
		{
			m_sNewAsmGeneralPassword = sNGP;
			Trace.trace(TRACE_MASKT,"<- setNewAsmGeneralPassword()");
		}
		else
		{
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199C", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setNewAsmGeneralPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}

    /**
     * Verified ASM GENERAL Password
     */
	public String getVerifyAsmGeneralPassword() 
	{
		return m_sVerifyAsmGeneralPassword;
	}
	public void setVerifyAsmGeneralPassword(String sVerify)
	{
		Trace.trace(TRACE_MASKT,"-> setVerifyAsmGeneralPassword()");

		if (isPasswordLengthOK(sVerify))
		{
			m_sVerifyAsmGeneralPassword = sVerify;
			Trace.trace(TRACE_MASKT,"<- setVerifyAsmGeneralPassword()");
		}
		else
		{
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199C", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setVerifyAsmGeneralPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}


    /**
     * Current Platform Password
     */
	public String getCurrentPlatformPassword() 
	{
		return m_sCurrentPlatformPassword;
	}
	public void setCurrentPlatformPassword(String sCurrent) 
	{
		Trace.trace(TRACE_MASKT,"-> setCurrentPlatformPassword()");

		if (isPasswordLengthOK(sCurrent))
		{
			m_sCurrentPlatformPassword = sCurrent;
			Trace.trace(TRACE_MASKT,"<- setCurrentPlatformPassword()");
		}
		else
		{
			LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","199B", getNLSMessageArgs());

			Trace.trace(TRACE_MASKT,"<- setCurrentPlatformPassword() throwing IUDE " + lt.toString());
			throw new IllegalUserDataException(lt.toString());
		}
	}
	
	/**
	 * Any value other than 1 is stored as 0, so only 1 selects wizard behaviour.
	 */
	public UpdateManagedSystemPasswordBean(int type) 
	{
		Trace.trace(TRACE_MASKT,"<> c-tor " + (type == 1?"wizard":"non-wizard"));
		this.type = (type == 1) ? 1 : 0;
	}
	
	@Override
	public void prepare() 
	{
		Trace.trace(TRACE_MASKT,"-> prepare()");

		// The state machine is installed only when none exists yet, so calling prepare again does
		// not replace it.
		if (type == 1 && getUserTaskManager().getStateMachine() == null)
		{
			getUserTaskManager().setStateMachine(
				new StateMachine() 
				{
					public int getNextGroup(int index) 
					{
						// With no recorded failure, navigation keeps the requested index.
						// Otherwise it returns the failing page once and resets to -1, so the next
						// navigation proceeds normally.
						if (failingPage == -1) {
							return index;
						}
						else
						{
							int rc = failingPage;
							failingPage = -1;
							return rc;
						}
					}
	
					public int getGroupPosition(int arg0) 
					{
						// Returns 2 whatever the argument.
						return 2;
					}
				 }
			);
		}
		Trace.trace(TRACE_MASKT,"<- prepare()");
	}
	
	/**
	 * Which passwords are compared depends on which of the current and login passwords is set.
	 * With a current password, only the platform pair is checked. With neither, each non-null new
	 * password counts as one page. If only a login password is set, nothing is checked.
	 */
	private void validateVerificationPasswords()
	{
		Trace.trace(TRACE_MASKT,"-> validateVerificationPasswords()");

		String password, verifiedPassword;
		
		LocalizableText lt = null;

		String failingElement = null;
		
		// Cleared on every call so that a page recorded by an earlier failed check is not reused.
		failingPage = -1;
		int pageIndex = -1;
		

		if (getCurrentPlatformPassword() != null)
		{
			password = getNewPlatformPassword();
			verifiedPassword = getVerifyPlatformPassword();
			if (!password.equals(verifiedPassword))
			{
				lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","198D");
				// In this branch failingPage stays -1, so the state machine does not redirect.
				failingElement = new String("VerifyPlatformPassword");
			}
		}
		else if (getLoginPlatformPassword() == null)
		{
			// each entered new password counts as one wizard page
			password = getNewPlatformPassword();
			verifiedPassword = getVerifyPlatformPassword();
			if (password != null)
			{
				// The page index counts only the passwords that were entered. For example, if the
				// platform password is null and the general pair differs, pageIndex goes from -1
				// to 0 and failingPage becomes 0. If the platform pair matched first, failingPage
				// would be 1.
				pageIndex++;
				if (!password.equals(verifiedPassword))
				{
					lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","198D");
					failingElement = new String("UpdatePasswordMainPanel.PlatformPasswordPanel.VerifyPlatformPasswdLabel");
					failingPage = pageIndex;
				}
			}
			
			password = getNewAsmGeneralPassword();
			verifiedPassword = getVerifyAsmGeneralPassword();
			// The lt == null test stops checking after the first mismatch, so only one error is
			// reported.
			if ((lt == null) && (password != null))
			{
				pageIndex++;
				if (!password.equals(verifiedPassword))
				{
					lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","198E");
					failingElement = new String("UpdatePasswordMainPanel.ASMGeneralPanel.VerifyASMGeneralPasswdLabel");
					failingPage = pageIndex;
				}
			}
			
			password = getNewAsmAdminPassword();
			verifiedPassword = getVerifyAsmAdminPassword();
			if ((lt == null) && (password != null))
			{
				pageIndex++;
				if (!password.equals(verifiedPassword))
				{
					lt = new LocalizableText("com.ibm.hsc.common.bundles.HSCExceptionBundle","198F");
					failingElement = new String("UpdatePasswordMainPanel.ASMAdminPanel.VerifyASMAdminPasswdString");
					failingPage = pageIndex;
				}
			}
		}
 
		// The exception carries the failing element name so the panel can point at the field.
		if (lt != null)
		{
			Trace.trace(TRACE_MASKT,"<- validateVerificationPasswords() throwing IUDE " + lt.toString());
			
			IllegalUserDataException iude = new IllegalUserDataException(lt.toString());

			iude.setFailingElement(failingElement);
			throw iude;
		}
		else
		{
			Trace.trace(TRACE_MASKT,"<- validateVerificationPasswords()");
		}		
	}
	
	public void panelAction(TaskActionEvent event) 
	{
		Trace.trace(TRACE_MASKT,"-> panelAction() for " + getBeanName());
	
		Trace.trace(TRACE_MASKF, " panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());
		
		PanelTaskletRequest request = new PanelTaskletRequest();
		
		// Button2 or the CANCEL command disposes the task. The request is still posted, with the
		// event attached.
		if (event.getElementName().equals("Button2") || event.getActionCommand().equals("CANCEL")) 
		{
			request.setDisposed(); // Cancel pressed, dispose now
		} 
		else if (event.getElementName().equals("Button1") || event.getActionCommand().equals("UpdatePasswordMainPanel")) 
		{
			// Storing must come first, because validation reads the bean fields. If validation
			// throws, the request is never posted.
			getUserTaskManager().storeAllElements(); // store elements
			validateVerificationPasswords();
		} 
		else 
		{
			// Unknown events post nothing.
			Trace.trace(TRACE_MASKT,"<- panelAction() unknown command. Returning without posting request.");
			return;
		}
		
		request.setData("HMCTaskletData_Event",event);
		request.setData("HMCTaskletData_Bean",this);
		
		// The millisecond timestamp makes each request source distinct for the same bean name.
		request.setSource( "UpdateManagedSystemPasswordBean." + getBeanName() + "." + System.currentTimeMillis());
		
		postTaskletRequest(request);
		
		Trace.trace(TRACE_MASKT,"<- panelAction() for " + getBeanName());
	}
	
	/**
	 * These values must stay in step with the bounds in isPasswordLengthOK: 2 to 31 for the listed
	 * locales, otherwise 4 to 63.
	 */
	static String[] getNLSMessageArgs()
	{
		String[] args = null;
		
		if (isLocaleDBCS())
		{
			args = new String[] {"2","31"};
		}
		else
		{
			args = new String[] {"4","63"};
		}
		
		return args;
	}
	
	private static boolean isLocaleDBCS()
	{
		 // The locale comes from the current user context, not the JVM default.
		 Locale locale =UserContext.getCurrentUserContext().getLocale();
		 String sLocale = locale.toString();
		 // Matching is exact on the whole locale string, so "ja" alone or "ja_JP_JP" uses the
		 // other limits.
		 return (sLocale.equals("ja_JP") || sLocale.equals("ko_KR") || sLocale.equals("zh_CN") || sLocale.equals("zh_TW"));
	}
	
	private static boolean isPasswordLengthOK(String s)
	{
		boolean bIsOK = true;
		
		// Null is treated as an empty string, so it always fails the minimum length.
		int len = (s == null) ? 0 : s.length(); 
		
		if (isLocaleDBCS())
		{
		    // Both bounds are inclusive. For example, a 31-character value passes in ko_KR but 32
		    // characters fails.
		    if (len > 31 || len < 2)
			    bIsOK = false;
		}
		else
		{
			// A 63-character value passes and 64 fails; 4 is the shortest length accepted.
			if (len > 63 || len < 4)
				bIsOK = false;
		}
		
		return bIsOK;
	}
}
