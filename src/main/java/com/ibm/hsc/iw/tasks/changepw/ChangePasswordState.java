/*
 * Snapshot of one page of the change-password wizard: the user id, the two typed passwords, the
 * user's roles and whether password comparison is case sensitive. There are no setters, so the
 * bean builds a new snapshot and stores it in place of the current one instead of changing it.
 * Roles travel as an array; the two static helpers flatten them to a comma-separated string and
 * split that string back into an array.
 */
package com.ibm.hsc.iw.tasks.changepw;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Components for tracking the state of ChangePassword passed between views 
 */
public class ChangePasswordState implements Serializable 
{
    private final static String TRACE_MASKD = "JIWZCPSD";   // Debug Level
    private final static String TRACE_MASKF = "JIWZCPSF";   // Function (entry/exit) Level
    private final static String TRACE_MASKT = "JIWZCPST";   // Trace Level

    // Do not set to true unless one is intending to debug the Wizard, since 
    // if on the password gets traced.
    private final static boolean SHOW_PASSWORDS = false;

    private String   userId              = null;
    private String   newPassword         = null;
    private String   newPasswordRetyped  = null;
    private String[] roles               = null;
    private boolean  caseSensitive       = false;

    public ChangePasswordState ( final String   userId,
                                 final String   newPassword,
                                 final String   newPasswordRetyped,
                                 final String[] roles,
                                 final boolean  caseSensitive
                             ) throws NullPointerException
    {
        this.userId             = userId;
        this.newPassword        = newPassword;
        this.newPasswordRetyped = newPasswordRetyped;
        // A null roles array is rejected, so getRoles and toString always have an array to work
        // with; an empty array is allowed.
        if (roles == null)
        {
            throw new NullPointerException();
        }
        this.roles              = roles;
        this.caseSensitive      = caseSensitive;
    }

    public static void main(String[] args)
    {
        String[]     roles       = null;
        // Round-trip check: "hmcsuperadmin, admin" splits into two roles and joins back to the
        // same string, and "" yields an empty array that joins back to "".
        String[] testRoles = {"hmcsuperadmin", "hmcsuperadmin, admin", ""};

        for (int i = 0; i < testRoles.length; i++)
        {
            roles = rolesAsArray(testRoles[i]);
            System.out.println("roles for " +testRoles[i]);
            for (int j = 0; j < roles.length; j++)
            {
                System.out.println(roles[j]);
            }
            if (!rolesAsString(roles).equals(testRoles[i]))
            {
                System.out.println("Roundtrip failed for roles string of "
                                   +testRoles[i]);
            }
        }
    }


    public String getUserId ( ) 
    { return userId; }
    
    public String getNewPassword ( ) 
    { return newPassword; }
    
    public String getNewPasswordRetyped ( ) 
    { return newPasswordRetyped; }
    
    public String[] getRoles ( ) 
    { return roles; }
    
    public boolean isCaseSensitive ( ) 
    { return caseSensitive; }
    
    public String toString()
    {
        StringBuffer sb = null;

        sb = new StringBuffer();
        sb.append("(userId = ");
        sb.append(userId);
        sb.append(", newPassword = ");

        // With the flag false, both passwords print as "..." so traced states never show them.
        if (SHOW_PASSWORDS)
        {
            sb.append(newPassword);
        }
        else
        {
            // To assist debugging set this final to true temporarily.
            sb.append("...");
        }

        sb.append(", newPasswordRetyped = ");
        if (SHOW_PASSWORDS)
        {
            sb.append(newPasswordRetyped);
        }
        else
        {
            // To assist debugging set this final to true temporarily.
            sb.append("...");
        }
        sb.append(", roles = (");
        sb.append(ChangePasswordState.rolesAsString(roles));
        sb.append(")");
        sb.append(", caseSensitive = ");
        sb.append(caseSensitive);
        sb.append(")");
        return sb.toString();
    }
    
    static String rolesAsString(final String[] roles)
    {
        StringBuffer sb = null;

        sb = new StringBuffer();
        if (null != roles)
        {
            for( int i = 0; i < roles.length; i++ )
            {
                // The empty buffer marks the first role, so ", " goes only between roles; a null
                // array yields "".
                if (0 < sb.length())
                {
                    sb.append(", ");
                }
                sb.append(roles[i]);
            }
        }
        return sb.toString();
    }
    
    static String[] rolesAsArray(final String string)
    {
        ArrayList  arrayList  =  null;
        StringTokenizer  st      =  null;

        //We parse the passed string and put the resulting tokens into the array 
        arrayList  = new ArrayList();           
        // Null or empty input gives a zero-length array, never null.
        if (null != string && 0 < string.length())
        {
            // The delimiters are comma and space as separate characters, and runs of them
            // collapse: "a,b" and "a , b" both give {"a", "b"}, which rolesAsString joins as "a,
            // b". Only strings already in that form round-trip exactly.
            st = new StringTokenizer(string, ", ");
            while(st.hasMoreElements()) 
              {
                  arrayList.add(st.nextElement());
              }
        }
        return (String[]) arrayList.toArray(new String[arrayList.size()]);
    }
}
