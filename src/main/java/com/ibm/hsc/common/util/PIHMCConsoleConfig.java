/*
 * Lazily creates one shared Properties instance loaded from the file named by the hmc.cfg system
 * property, or a fixed default path when unset; getExtendedVersionClassName reads one key from it.
 */
package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Reads and stores the properties from the HMC console configuration file.
 */
@SuppressWarnings("serial")
public class PIHMCConsoleConfig extends Properties {
	private static PIHMCConsoleConfig _hmcCfg;

	public static PIHMCConsoleConfig getHMCCfg() {
		if (_hmcCfg != null) {
			return _hmcCfg;
		}
		_hmcCfg= new PIHMCConsoleConfig();
		return _hmcCfg;
    }

    private PIHMCConsoleConfig() {
    	String cfgFileName= System.getProperty("hmc.cfg");
    	if (cfgFileName == null) {
    		cfgFileName= "/opt/hsc/data/config/hmcconsole.cfg";
    	}
    	try {
	    	load(new FileInputStream(new File(cfgFileName)));
		} catch (IOException e) {
			// If the file cannot be opened or read, this key is set to an empty string, so the
			// getter returns empty rather than null.
			put("extendedHMCVersionClassName", "");
		}
	}

	public static String getExtendedVersionClassName() {
        if (_hmcCfg == null) {
            _hmcCfg = getHMCCfg();
        }
        return _hmcCfg.getProperty("extendedHMCVersionClassName");
    }
}
