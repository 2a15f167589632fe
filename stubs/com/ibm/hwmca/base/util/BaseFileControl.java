/*
 * Stand-in for the console framework's lookup of where its data files live: every data file
 * of the console is kept in the framework's data directory, /opt/ccfw/data/ (the name returned
 * ends with the separator, the callers append the file name).
 */
package com.ibm.hwmca.base.util;

import com.ibm.hwmca.fw.HException;

public class BaseFileControl
{
    private static final String DATA_DIRECTORY = "/opt/ccfw/data/";

    public static String getFilePath(String fileName) throws HException
    {
        if (fileName == null)
            throw new HException("No data file named");
        return DATA_DIRECTORY;
    }
}
