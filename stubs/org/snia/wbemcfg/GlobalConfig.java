// Stand-in for the CIM object manager's configuration: read once from the properties file named
// by the system property org.snia.wbem.cimom.properties (keys SocketProvider, CallMethodsWithValues,
// DebugLevel, Port); the CIM server sets pluginAccessModule when it loads one.
package org.snia.wbemcfg;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.snia.wbemcmd.cimom.PermissionModule;

public class GlobalConfig {
    public static final Properties properties = new Properties();

    /** Class name of the socket provider the server and clients use. */
    public static String SocketProvider;

    /** When true, method parameters travel as bare CIMValues; else as named CIMProperties. */
    public static boolean callMethodsWithValues;

    /** The access-control plugin, null when none is configured. */
    public static PermissionModule pluginAccessModule;

    static {
        String file = System.getProperty("org.snia.wbem.cimom.properties");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (Exception e) {
                System.err.println("GlobalConfig: cannot read " + file + ": " + e);
            }
        }
        SocketProvider = properties.getProperty("SocketProvider", "org.snia.wbemcmd.xml.PlainSocketProvider").trim();
        callMethodsWithValues = Boolean.parseBoolean(properties.getProperty("CallMethodsWithValues", "false").trim());
    }

    /** The debug level set for a trace area (key DebugLevel.area, else DebugLevel), 0 when none. */
    public static int debugLevel(int area) {
        String v = properties.getProperty("DebugLevel." + area, properties.getProperty("DebugLevel", "0"));
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
