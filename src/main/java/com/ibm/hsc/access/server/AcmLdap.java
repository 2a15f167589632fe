/*
 * Looks up one user on a remote LDAP server through a shared, lazily created client and copies the
 * returned fields into a user bean at index 0. Failures are reported inside the bean, through its
 * LDAP return code and messages, rather than thrown to the caller.
 */
package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaRoleBean;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.client.PIHmcUserBean;
import com.ibm.hsc.ldap.PILdapClient;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * ACM LDAP 
 * 
 * This class contains methods to look up users from a remote LDAP server. 
 */ 

class AcmLdap {
	
	
	static Vector mLdapUserList = new Vector ();

	/**
	 * Created on the first queryUser call and reused by every later call.
	 */
	static PILdapClient mLdapCl = null;
	
	protected static PIHmcUserBean queryUser (String name) throws Exception {
		AcaTrace.TRC_LDAP ("->> AcmLdap.queryUsers user="+name);
	
		PIHmcUserBean uBean= new PIHmcUserBean ();
		Hashtable hash = null;
		
		try {
			if ( mLdapCl == null) {
				mLdapCl = new PILdapClient ();
			}
			hash = mLdapCl.getUser (name);

		} catch (Throwable t) {
			t.printStackTrace ();
			String msg="Getting exception "+ t.getMessage ();
			if (hash!=null) {
				msg += "\n"+hash.get ("Messages");
			}
			// A failure to create the client or fetch the user gives rc 1 plus the exception
			// message, and the bean is returned without a user entry.
			uBean.setLdapRc (new Integer (1));
			uBean.setLdapMsgs (msg);
			return uBean;
		}
		
		// The user goes in at index 0, which every setter below addresses.
		uBean.addUser (name,"Remote LDAP user.");
	
		
		AcaTrace.TRC_LDAP ("result data="+hash);
		try {
			Integer errNo = (Integer)hash.get ("Rc");
			uBean.setLdapRc (errNo);
			uBean.setLdapMsgs ((String)hash.get("Messages"));
			// A nonzero Rc keeps only the messages and a description; a zero Rc also fills the
			// numeric ids and fixed ldap settings.
			if (errNo.intValue () != 0)	{
				uBean.setDescription (0, (String)hash.get(""));
			}
			else {
				// The ids arrive as strings, so a missing or non-numeric value throws here and
				// leaves the bean partly filled.
				uBean.setGidNum (0, new Integer ((String)hash.get("gidNumber")));
				uBean.setUidNum (0, new Integer ((String)hash.get("uidNumber")));
				uBean.setDescription (0, (String)hash.get("description"));
				uBean.setPasswordAge (0, 180);
				uBean.setAuthenticationType (0, "ldap");
				uBean.setManagedType (0, "ldap");
				uBean.setLdapRc ((Integer)hash.get("Rc"));
				uBean.setAssignedAll (0, new Boolean(true));
				uBean.setTaskRole (0, "");
			}
		}
		catch (Throwable t1) {
			// Errors while reading the result are only traced, and the bean is still returned as
			// filled so far.
			t1.printStackTrace (AcaTrace.getOutWriter ());
		}
		
		
		AcaTrace.TRC_LDAP ("<<- AcmLdap.queryUser uBean="+uBean);
		
		return uBean;
	}
	
	
	/*
	 * query a single resource for the resource roles
	 * 
	 */
	 
	protected static Hashtable queryRsrcRole (String rName) throws Exception
	{
		AcaTrace.TRC_LDAP ("->> getLdapUser.queryRsrcRole "+rName);
		return null;
	}

	/*
	 * query a resource role 
	 */
	 
	protected static AcaRoleBean queryResourceRole (String rName) throws Exception {
		AcaTrace.TRC_LDAP ("->> getLdapUser.queryResourceRole "+rName);
		AcaRoleBean rBean = new AcaRoleBean ();
		rBean.setMessages ("queryResourceRle Method is not implemented!");
		return rBean;
	}

	/*
	 * This class contains only static methods 
	 * 
	 * We do not want to make instance of this class
	 * 
	 */
	
	protected AcmLdap () {
		/*do nothing */
	}
	
   /*
    * String rep of the class
    */
	public String toString () {
		return "AcmLdap";
	}
}
