/*
 * Keeps one UserInfo per thread in a shared static Hashtable keyed by the Thread object. addUser
 * stores an entry for the calling thread, getUser reads it and removeUser drops it, so each thread
 * sees only the user it registered itself. Building an entry looks up a login key by user name
 * through reflection and keeps UI_NOKEY when that lookup returns null. getUser and rootUser need a
 * prior addUser on the same thread.
 */
package com.ibm.hsc.common.util;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Holds information about the user logged in to this application, kept per thread.
 * 
 */

public class UserInfo
{

    public final static String UI_NOKEY = "NO_LOGINKEY_SET";

    private static final String ROOT_USER = "root";

    /**
     * Entries stay until removeUser runs on the owning thread.
     */
    private static Hashtable s_userHash = new Hashtable();

    private String m_userName;

    private Locale m_locale;

    /**
     * toString prints UI_NOKEY as is but masks any real key as ****.
     */
    private String m_loginKey = UI_NOKEY;

    private UserInfo(String userName)
    {
        this(userName, null);
    }

    private UserInfo(String userName, Locale locale)
    {
        String loginKey = null;
        m_userName = userName;
        m_locale = locale;

        // look up the login key through AcaUtils

        loginKey = (String) com.ibm.hsc.common.util.GeneralUtil.invokeStaticMethod("com.ibm.hsc.access.api.AcaUtils","getPwdkeyByName",new Class[] {String.class},new Object[] {userName});		
				
        if (loginKey != null)
        {
            m_loginKey = loginKey;
        }
    }

    public static void addUser(String userName)
    {
        addUser(userName, null);
    }

    public static void addUser(String userName, Locale locale)
    {
        Thread threadId = Thread.currentThread();

        UserInfo ui;

        // A null name is stored as "unknownuser" with no locale, even when a locale is passed.
        if (userName == null)
        {
            ui = new UserInfo("unknownuser");
        }
        else
        {
            ui = new UserInfo(userName, locale);
        }

        // A second addUser on the same thread replaces the earlier entry, as main shows with larry
        // and then moe.
        s_userHash.put(threadId, ui);
    }

    public static void removeUser()
    {
        Thread threadId = Thread.currentThread();

        s_userHash.remove(threadId);
    }

    public static UserInfo getUser()
    {
        Thread threadId = Thread.currentThread();

        return ((UserInfo) s_userHash.get(threadId));
    }

    public String getUserName()
    {
        return (m_userName);
    }

    public Locale getLocale()
    {
        return (m_locale);
    }

    String getLoginKey()
    {
        return (m_loginKey);
    }

    public static boolean rootUser()
    {
        boolean rooted = false;
        // getUser returns null when the current thread has no entry, so this needs addUser to have
        // run on the same thread first.
        if (getUser().m_userName.equals(ROOT_USER))
            rooted = true;
        return rooted;
    }

    public String toString()
    {
        return ("UserInfo: user name:[" + m_userName + "] " + "locale: [" + m_locale + "] " + "login key: [" + (UI_NOKEY.equals(m_loginKey) ? UI_NOKEY : "****") + "]");
    }

    public static void main(String args[])
    {
        addUser("curly", null);

        UserInfo thisUser = UserInfo.getUser();

        System.out.println("UserInfo: " + thisUser.toString());

        UserInfo.removeUser();

        // After removeUser this is null, so the next println prints "null".
        thisUser = UserInfo.getUser();

        System.out.println(thisUser);

        UserInfo.addUser("larry");

        // can use toString explicetly or implicetly
        System.out.println("UserInfo: " + UserInfo.getUser());

        UserInfo.addUser("moe");

        System.out.println("UserInfo: " + UserInfo.getUser());

    }

}
