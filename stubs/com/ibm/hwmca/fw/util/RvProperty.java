/*
 * Stand-in for the console framework's named settings of the service interface code. Each
 * setting is read from the Java system property of its name and falls back to its default:
 * the factory's trace file under the console's data/service directory (CONSOLE_PATH ends in a
 * separator), one megabyte per trace file and three files.
 */
package com.ibm.hwmca.fw.util;

import java.io.File;

public final class RvProperty
{
    public static final RvProperty SERVICE_INTERFACE_FACTORY_PETRACE_FILEPATH = new RvProperty(
        "rv.serviceInterfaceFactory.peTrace.filePath",
        (System.getenv("CONSOLE_PATH") != null ? System.getenv("CONSOLE_PATH") + "data" + File.separator + "service"
            : System.getProperty("java.io.tmpdir")) + File.separator + "ServiceInterfaceObjectFactory");

    public static final RvProperty SERVICE_INTERFACE_FACTORY_PETRACE_MAX_FILE_SIZE = new RvProperty(
        "rv.serviceInterfaceFactory.peTrace.maxFileSize", "1000000");

    public static final RvProperty SERVICE_INTERFACE_FACTORY_PETRACE_MAX_FILES = new RvProperty(
        "rv.serviceInterfaceFactory.peTrace.maxFiles", "3");

    private final String name;
    private final String defaultValue;

    private RvProperty(String name, String defaultValue)
    {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getValue()
    {
        return System.getProperty(name, defaultValue);
    }

    public String toString()
    {
        return name + "=" + getValue();
    }
}
