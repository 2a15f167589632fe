/*
 * Reads the properties file at the given filesystem path into a new Properties object and returns
 * it.
 */
package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public abstract class PropertiesLoader {
    public static final Properties openPropFile(String filename) throws IOException {
        Properties properties = new Properties();
        File file = null;
        FileInputStream fis = null;
        file = new File(filename);
        // A missing or unreadable file throws FileNotFoundException, which the method passes on as
        // an IOException.
        fis = new FileInputStream(file);
        properties.load(fis);
        fis.close();

        return properties;
    }
}
