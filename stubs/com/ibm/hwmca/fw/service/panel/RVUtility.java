/*
 * Stand-in for the service framework's repair-and-verify utilities: string-table lookups. A
 * string-table entry is read from the named resource bundle and its named substitutions are filled
 * from the map (each "{name}" becomes the map's value for name); a missing table or key gives the
 * key itself, which the callers test for. With raw set, the entry is given as it stands, without
 * substitution. getString reads the framework's own string table, which is not part of the
 * console, so its keys give themselves (with substitutions filled). resolvePlid finds the open
 * problem with a platform log id (a problem summary whose PLID, in hex, is that id), or null.
 */
package com.ibm.hwmca.fw.service.panel;

import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RVUtility
{
    private RVUtility()
    {
    }

    public static String getStrTableString(String key, String bundleName, Map subs)
    {
        return getStrTableString(key, bundleName, subs, false);
    }

    public static String getStrTableString(String key, String bundleName, Map subs, boolean raw)
    {
        String text;
        try
        {
            text = ResourceBundle.getBundle(bundleName).getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
        return raw ? text : substitute(text, subs);
    }

    public static String getString(String key)
    {
        return getString(key, null);
    }

    public static String getString(String key, Map subs)
    {
        return substitute(key, subs);
    }

    public static com.ibm.hwmca.xfw.pa.problem.CommonProblem resolvePlid(int plid)
    {
        java.util.List problems;
        try
        {
            problems = com.ibm.hwmca.fw.pa.problem.ProblemManager.getProblemManager().getAllProblems();
        }
        catch (com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException | com.ibm.hwmca.fw.pa.persist.ProblemPersistenceException e)
        {
            return null;
        }
        for (Iterator it = problems.iterator(); it.hasNext();)
        {
            Object p = it.next();
            if (p instanceof com.ibm.hwmca.xfw.pa.problem.CommonProblem && p instanceof com.ibm.hwmca.xfw.pa.problem.ProblemSummary)
            {
                String s = ((com.ibm.hwmca.xfw.pa.problem.ProblemSummary) p).getPLID();
                if (s == null)
                    continue;
                s = s.trim();
                if (s.startsWith("0x") || s.startsWith("0X"))
                    s = s.substring(2);
                try
                {
                    if ((int) Long.parseLong(s, 16) == plid)
                        return (com.ibm.hwmca.xfw.pa.problem.CommonProblem) p;
                }
                catch (NumberFormatException e)
                {
                }
            }
        }
        return null;
    }

    private static String substitute(String text, Map subs)
    {
        if (subs == null || text == null)
            return text;
        for (Iterator it = subs.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            text = text.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        return text;
    }
}
