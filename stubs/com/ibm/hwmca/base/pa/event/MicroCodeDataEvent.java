/*
 * Stand-in for class MicroCodeDataEvent of the console's base problem analysis, the data event of
 * microcode errors; here only its helper that puts a localizable text into a log entry (as the
 * entry's text, in the console's locale).
 */
package com.ibm.hwmca.base.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.util.LocalizableText;

public class MicroCodeDataEvent
{
    public static void addLocalizableTextToLog(Log log, LocalizableText text)
    {
        log.add(text.toString());
    }
}
