// Stand-in for the terminal emulator's trace sink, set up from properties ("enabled").
package com.ibm.eNetwork.HOD.trace;

import java.beans.PropertyVetoException;
import java.util.Properties;

public class RASTrace {
    private final boolean enabled;

    public RASTrace(Properties settings) throws PropertyVetoException {
        enabled = Boolean.parseBoolean(settings.getProperty("enabled", "false"));
    }

    public void trace(String text) {
        if (enabled) {
            System.err.println(text);
        }
    }
}
