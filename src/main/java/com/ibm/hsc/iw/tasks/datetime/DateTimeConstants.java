/*
 * Constants shared by the date/time code: the resource bundle names for its text, messages and
 * time zone list, the name of the time zone drop-down, the location of the time zone properties
 * file, a message id prefix, a run of short error ids, and the logging descriptor. Each field is
 * implicitly static and final, so classes can read them directly.
 */
package com.ibm.hsc.iw.tasks.datetime;

import com.ibm.hwmca.fw.log.ClassLogInfo;

public interface DateTimeConstants {

    public static final String TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.DateTimeText";
    public static final String MSG_BUNDLE_NAME = "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages";
    public static final String TIMEZONE_BUNDLE_NAME = "com.ibm.hsc.common.bundles.TimezoneList";
    public static final String TIMEZONE_DROP_DOWN_NAME = "TimeZoneSelection";
    /**
     * The directory ends with a separator, so appending TZ_PROPERTIES_FILE directly gives the full
     * file path.
     */
    public static final String TZ_PROPERTIES_PATH = "/opt/hsc/data/";
    public static final String TZ_PROPERTIES_FILE = "TimezoneList.properties";
    public static final String MSG_ID = "W";
    /**
     * The error ids run from 0 to 19, and the hex suffix of each name equals its value, e.g.
     * ERRID_000A is 10 and ERRID_0013 is 19.
     */
    public static final short ERRID_0000 = 0;
    public static final short ERRID_0001 = 1;
    public static final short ERRID_0002 = 2;
    public static final short ERRID_0003 = 3;
    public static final short ERRID_0004 = 4;
    public static final short ERRID_0005 = 5;
    public static final short ERRID_0006 = 6;
    public static final short ERRID_0007 = 7;
    public static final short ERRID_0008 = 8;
    public static final short ERRID_0009 = 9;
    public static final short ERRID_000A = 10;
    public static final short ERRID_000B = 11;
    public static final short ERRID_000C = 12;
    public static final short ERRID_000D = 13;
    public static final short ERRID_000E = 14;
    public static final short ERRID_000F = 15;
    public static final short ERRID_0010 = 16;
    public static final short ERRID_0011 = 17;
    public static final short ERRID_0012 = 18;
    public static final short ERRID_0013 = 19;
    /**
     * Created once, when the interface is initialized, and shared by every reader.
     */
    public static final ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xA8, (byte) 0x60, "hscDateTime");
}
