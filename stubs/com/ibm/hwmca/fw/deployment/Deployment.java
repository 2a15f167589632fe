/*
 * Stand-in for the console framework's deployment settings: the preferences of a package, as the
 * console deploys them in the framework's data, /opt/ccfw/data/deployment.properties (lines
 * "<package>.<preference>=<value>"). A package's preferences are read from the file when they
 * are asked for; a missing file holds none. Changes made to the preferences are kept in memory.
 */
package com.ibm.hwmca.fw.deployment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.AbstractPreferences;
import java.util.prefs.Preferences;

public class Deployment
{
    static final String FILE = "/opt/ccfw/data/deployment.properties";

    public static Preferences getPreferencesForPackage(Class c)
    {
        Properties all = new Properties();
        try (InputStream in = new FileInputStream(FILE))
        {
            all.load(in);
        }
        catch (IOException e)
        {
            // no deployment file: no preferences
        }
        String pkg = c.getPackage().getName();
        PackagePreferences p = new PackagePreferences();
        for (String name : all.stringPropertyNames())
        {
            if (name.startsWith(pkg + ".") && name.indexOf('.', pkg.length() + 1) < 0)
                p.values.setProperty(name.substring(pkg.length() + 1), all.getProperty(name));
        }
        return p;
    }

    /** A package's preferences, held in memory. */
    private static class PackagePreferences extends AbstractPreferences
    {
        final Properties values = new Properties();

        PackagePreferences()
        {
            super(null, "");
        }

        protected void putSpi(String key, String value) { values.setProperty(key, value); }
        protected String getSpi(String key) { return values.getProperty(key); }
        protected void removeSpi(String key) { values.remove(key); }
        protected void removeNodeSpi() { }
        protected String[] keysSpi() { return values.stringPropertyNames().toArray(new String[0]); }
        protected String[] childrenNamesSpi() { return new String[0]; }
        protected AbstractPreferences childSpi(String name) { throw new UnsupportedOperationException("a package's preferences have no children"); }
        protected void syncSpi() { }
        protected void flushSpi() { }
    }
}
