/*
 * Stand-in for the console framework's interface of a value that can be shown in a given locale.
 */
package com.ibm.hwmca.fw.util;

import java.util.Locale;

public interface Localizable
{
    String toString(Locale locale);
}
