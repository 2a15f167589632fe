/*
 * Base for clients that fetch system and partition information for one stored user and password
 * entry. newInstance chooses the concrete client from the helper's CIM and root flags and
 * delegates to that subclass's newInstance; the HS variant stores the client back into the entry.
 * authenticate runs a JAAS login with the entry's credentials and keeps the resulting Subject for
 * the subclasses.
 */
package com.ibm.hsc.vterm;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

abstract class VSerialInfoClient
{

	/**
	 * Static, so every construction replaces the helper for all instances; newInstance logs
	 * through the helper passed to it.
	 */
	protected static VSerialHelper m_helper = null;
	protected final VSerialHelper.UPMapEntry m_entry;

	protected Subject m_subject;

	protected VSerialInfoClient(VSerialHelper helper, VSerialHelper.UPMapEntry entry)
	{
		m_helper = helper;
		m_entry = entry;

		m_subject = null;
	}

	/**
	 * The flags are read from the static m_helper, not from the helper argument, so an earlier
	 * construction must already have set it.
	 */
	static void newInstance(VSerialHelper helper, Object obj) throws SecurityException
	{
		if (obj instanceof VSerialHelper.UPMapEntry)
		{
			VSerialHelper.UPMapEntry e = (VSerialHelper.UPMapEntry)obj;
			helper.logTrace("VSerialInfoClient in newInstance");
			// With CIM off, the HS client is chosen. With CIM on and a non-root user, the CMD
			// client is chosen. With CIM on, root allowed and user root, the HS client is chosen.
			// With CIM on, root not allowed and user root, the call throws.
			if (m_helper.s_useCIM && (!m_helper.s_allowRoot || !"root".equals(e.getU())))
			{
				if (m_helper.s_useCIM && !"root".equals(e.getU())) {
					VSerialInfoCMDClient.newInstance(helper, obj);
				} else {
					helper.logTrace("VserialInfoClient  newInstance Failed");
					throw new SecurityException("Failed");
				}
			} else {
				VSerialInfoHSClient.newInstance(helper, obj);
			}
		} else
		{
			helper.logTrace("VSerialInfoClientn newInstance Bad obj");
			throw new SecurityException("Bad obj");

		}
	}

	public abstract VSerialSystemInfo [] getSystemInformation()
			throws SecurityException, UnsupportedOperationException;

	public abstract VSerialPartitionInfo [] getPartitionInformation(String systemName, int vport, boolean isCDMVport)
			throws SecurityException, UnsupportedOperationException;

	/**
	 * configName names the JAAS login configuration entry. On a LoginException this returns false
	 * and leaves m_subject unchanged.
	 */
	protected boolean authenticate(String configName)
	{
		try
		{
			LoginContext lc = new LoginContext(configName,
					new VSerialCallbackHandler(m_entry.getU(), m_entry.getP()));
			lc.login();
			m_subject = lc.getSubject();
			return true;
		} catch (LoginException e)
		{
			return false;
		}
	}

	private static class VSerialCallbackHandler implements CallbackHandler
	{
		private String m_u, m_p;
		public VSerialCallbackHandler(String u, String p)
		{
			m_u = u;
			m_p = p;
		}
		/**
		 * Fills the name and password callbacks from the stored entry; any other callback type
		 * aborts the login with UnsupportedCallbackException.
		 */
		public void handle(Callback[] callbacks) throws UnsupportedCallbackException
		{
			for (int i = 0; i < callbacks.length; i++)
			 {
				 if (callbacks[i] instanceof NameCallback)
				 {
					 ((NameCallback)callbacks[i]).setName(m_u);
				 }
				 else if (callbacks[i] instanceof PasswordCallback)
				 {
					 ((PasswordCallback)callbacks[i]).setPassword(m_p.toCharArray());
				 }
				 else
				 {
					 throw new UnsupportedCallbackException (callbacks[i]);
				 }
			 }
		}
	}
}
