/*
 * Stand-in for interface LocalizablePanelValue of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.panel;

public interface LocalizablePanelValue
{

    Object getBundleName();

    Object getKey();

    String toString(java.util.Locale locale);
}
