/*
 * Stand-in for interface CaptionValuePairing of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.panel;

public interface CaptionValuePairing
{

    com.ibm.hwmca.fw.util.LocalizableText getCaption();

    int getDisplayMode();

    com.ibm.hwmca.xfw.panel.PanelValue getValue();
}
